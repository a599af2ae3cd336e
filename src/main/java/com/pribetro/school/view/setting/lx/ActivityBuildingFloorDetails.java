/*
 * Shows one floor of a building as two room columns, lets a super manager add or delete rooms, and
 * lets them assign a usage type to checked rooms. initData attaches two AdapterBuildingFloors to
 * the left and right lists, then getData fetches the floor detail, refills both lists and calls
 * getStatistics to collect checked rooms into rooms. The header's right button opens a menu that
 * enters either add/delete mode (isEdit) or usage-setting mode (isSetting), and pressing it again
 * leaves that mode. In setting mode the save button loads usage options once, shows a picker,
 * posts the choice with rooms and reloads. Added or deleted rooms reload the floor and set
 * RESULT_OK for the caller.
 */
package com.pribetro.school.view.setting.lx;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterBuildingFloors;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Also acts as the item click listener of both adapters, so a room tap in either column opens the
 * delete dialog in onItemClick.
 */
public class ActivityBuildingFloorDetails extends BaseActivity implements OnItemClickListener {

    private BaseTextView btv_save;
    private BaseTextView btv_floorCount, btv_roomAllCount, btv_floorPosition;
    private TextView ui_header_titleBar_righttv;
    private ImageView iv_muen;
    private ImageView iv_add_left;
    private ImageView iv_add_right;
    private LinearLayout ll_left;
    private RelativeLayout right;

    private BaseRecyclerView brv_left;
    private BaseRecyclerView brv_right;
    private AdapterBuildingFloors adapterBuildingFloors;
    private AdapterBuildingFloors adapterBuildingFloorsTwo;
    /**
     * True while add/delete mode is on; set from the menu and cleared by the header button.
     */
    private boolean isEdit = false;
    /**
     * True while usage-setting mode is on; the menu is only reachable when this and isEdit are
     * both false, so the two modes never overlap.
     */
    private boolean isSetting = false;
    /**
     * Backing lists owned by the two adapters; getData clears and refills them in place so the
     * adapters keep the same references.
     */
    private List leftRooms, rightRooms;

    /**
     * Rebuilt by getStatistics after each load as id/roomName maps of checked rooms; this is the
     * payload sent with the chosen usage type.
     */
    private List rooms = new ArrayList();

    private String floorId;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_building_floor_details);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("楼层查看", "保存", null);
        ui_header_titleBar_righttv = findViewById(R.id.ui_header_titleBar_righttv);
        iv_muen = findViewById(R.id.iv_muen);
        // isEdit is still false when initView runs, so the menu icon is shown and the text button
        // hidden at start.
        if (isEdit) {
            ui_header_titleBar_righttv.setVisibility(View.VISIBLE);
            iv_muen.setVisibility(View.GONE);
        } else {
            iv_muen.setVisibility(View.VISIBLE);
            ui_header_titleBar_righttv.setVisibility(View.GONE);
        }

        btv_save = (BaseTextView) findViewById(R.id.btv_save);

        iv_add_left = (ImageView) findViewById(R.id.iv_add_left);
        iv_add_right = (ImageView) findViewById(R.id.iv_add_right);
        ll_left = (LinearLayout) findViewById(R.id.ll_left);

        brv_left = (BaseRecyclerView) findViewById(R.id.brv_left);
        brv_left.setLayoutManager(new LinearLayoutManager(activity));
        brv_right = (BaseRecyclerView) findViewById(R.id.brv_right);
        brv_right.setLayoutManager(new LinearLayoutManager(activity));

        btv_floorCount = (BaseTextView) findViewById(R.id.btv_floorCount);
        btv_roomAllCount = (BaseTextView) findViewById(R.id.btv_roomAllCount);
        btv_floorPosition = (BaseTextView) findViewById(R.id.btv_floorPosition);

        // The header's right container; its click is handled in onClick under
        // ui_header_titleBar_rightrlpop.
        right = findViewById(R.id.ui_header_titleBar_rightrlpop);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_save, true);
        setClickListener(right, true);
        setClickListener(iv_add_left, true);
        setClickListener(iv_add_right, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With isDanBian equal to 1 the floor is single-sided: the left column is hidden and
        // getData puts every room into the right list.
        if (getIntent().getIntExtra("isDanBian", 0) == 1) {
            ll_left.setVisibility(View.GONE);
        }

        leftRooms = new ArrayList();
        rightRooms = new ArrayList();
        // Type 0 marks the left column and type 1 the right.
        adapterBuildingFloors = new AdapterBuildingFloors(activity, leftRooms).setType(0);
        adapterBuildingFloors.setOnItemClickListener(this);
        adapterBuildingFloorsTwo = new AdapterBuildingFloors(activity, rightRooms).setType(1);
        adapterBuildingFloorsTwo.setOnItemClickListener(this);
        brv_left.setAdapter(adapterBuildingFloors);
        brv_right.setAdapter(adapterBuildingFloorsTwo);

        showLoading();
        getData();

        // Non-super-managers lose the header button, so neither edit nor setting mode can be
        // entered.
        if (!LoginStateHelper.isSuperManager()) {
            right.setVisibility(View.GONE);
        }

    }

    /**
     * Loads the floor given by the intent's id and premisesId, fills the summary fields and both
     * room lists, then refreshes the selection count. Called on start, after a usage update, after
     * a room is added and after a delete.
     */
    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("floorId", getIntent().getStringExtra("id"));
        postInfo.put("premisesId", getIntent().getStringExtra("premisesId"));
        requestGetData(postInfo, "/app/houseManage/getApartmentFloorDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // floorRate is read as a nested map and its id kept in floorId.
                floorId = StringUtil.formatNullTo_(objToMap(map.get("floorRate")).get("id"));
                // The field's hint is drawn in grey before the value, with a unit suffix; for
                // currentFloorNum 5 the text becomes the hint followed by 5层. The next line does
                // the same for allRoomCount with 间.
                btv_floorCount.setText(Html.fromHtml("<font color='#999999'>" + btv_floorCount.getHint() + "</font>" + StringUtil.formatNullTo_(map.get("currentFloorNum")) + "层"));
                btv_roomAllCount.setText(Html.fromHtml("<font color='#999999'>" + btv_roomAllCount.getHint() + "</font>" + StringUtil.formatNullTo_(map.get("allRoomCount")) + "间"));
                // Codes 1 to 8 map to the eight compass directions; any other value leaves the
                // field's text unchanged.
                switch (StringUtil.formatNullTo_(map.get("floorPosition"))) {
                    case "1":
                        btv_floorPosition.setText("东");
                        break;
                    case "2":
                        btv_floorPosition.setText("南");
                        break;
                    case "3":
                        btv_floorPosition.setText("西");
                        break;
                    case "4":
                        btv_floorPosition.setText("北");
                        break;
                    case "5":
                        btv_floorPosition.setText("东南");
                        break;
                    case "6":
                        btv_floorPosition.setText("东北");
                        break;
                    case "7":
                        btv_floorPosition.setText("西南");
                        break;
                    case "8":
                        btv_floorPosition.setText("西北");
                        break;
                }

                // Lists are cleared before refilling so repeated loads replace, not append.
                leftRooms.clear();
                leftRooms.addAll(objToList(map.get("leftRooms")));
                rightRooms.clear();
                // A single-sided floor reads allRooms into the right list; otherwise leftRooms and
                // rightRooms go to their own columns.
                if (getIntent().getIntExtra("isDanBian", 0) == 1) {
                    rightRooms.addAll(objToList(map.get("allRooms")));
                } else {
                    rightRooms.addAll(objToList(map.get("rightRooms")));
                }
                adapterBuildingFloors.notifyDataSetChanged();
                adapterBuildingFloorsTwo.notifyDataSetChanged();
                // Recomputed only after both adapters are refreshed so the count matches the
                // displayed data.
                getStatistics();
            }
        });
    }

    /**
     * 控件点击会调用此方法(id 是xml中设置的 ，用switch（id） 区分不同的点击事件)
     *
     * @param v 点击的控件
     **/
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            // Both add buttons open ActivityBuildingRoomEdit with type 1 and the same floor and
            // premises ids; position tells that screen which side the room belongs to, 0 for left
            // here and 1 for right below.
            case R.id.iv_add_left:
                intent.putExtra("floorId", getIntent().getStringExtra("id"));
                intent.putExtra("premisesId", getIntent().getStringExtra("premisesId"));
                intent.putExtra("type", 1);
                intent.putExtra("position", 0);
                startActivityForResult(ActivityBuildingRoomEdit.class, intent, false);
                break;
            case R.id.iv_add_right:
                intent.putExtra("floorId", getIntent().getStringExtra("id"));
                intent.putExtra("type", 1);
                intent.putExtra("position", 1);
                intent.putExtra("premisesId", getIntent().getStringExtra("premisesId"));
                startActivityForResult(ActivityBuildingRoomEdit.class, intent, false);
                break;
            case R.id.btv_save:
                // rooms reflects the last getStatistics call; with no checked room the usage
                // picker is not opened.
                if (rooms.size() == 0) {
                    ToastUtil.showToast("请先选择房间");
                    return;
                }
                getFJYT();
                break;
            case R.id.ui_header_titleBar_rightrlpop:
                // When add/delete mode is on, this press leaves it: the menu icon returns, the
                // adapters stop showing their edit state and the add buttons hide.
                if (isEdit) {
                    isEdit = false;
                    iv_muen.setVisibility(View.VISIBLE);
                    ui_header_titleBar_righttv.setVisibility(View.GONE);
                    adapterBuildingFloors.setChecked(false);
                    adapterBuildingFloorsTwo.setChecked(false);
                    iv_add_left.setVisibility(View.GONE);
                    iv_add_right.setVisibility(View.GONE);
                    return;
                }
                // When usage-setting mode is on, this press leaves it and hides the save button.
                if (isSetting) {
                    isSetting = false;
                    iv_muen.setVisibility(View.VISIBLE);
                    btv_save.setVisibility(View.GONE);
                    ui_header_titleBar_righttv.setVisibility(View.GONE);
                    adapterBuildingFloors.setSetting(false);
                    adapterBuildingFloorsTwo.setSetting(false);
                    return;
                }
                // Reached only when neither mode is active.
                showMenuPop();
                break;
        }

    }

    /**
     * Cached usage-type options as key/value maps; filled once and reused by later saves.
     */
    private List fjytList = new ArrayList();

    private void getFJYT() {
        // An empty cache triggers the config request for model 45; otherwise the picker opens
        // straight away.
        if (fjytList.size() == 0) {
            Map<String, Object> postInfo = askServer.getPostInfo();
            postInfo.put("model", "45");
            requestGetData(postInfo, "/common/config/getConfigDetailByModel", new RequestData() {
                @Override
                public void onObject(Object object) {
                    fjytList.clear();
                    // A local entry with key 0 and the label 待用空房 is put first, ahead of the
                    // server's options, so index 0 of the picker always selects it.
                    Map map = new HashMap(5);
                    map.put("key", "0");
                    map.put("value", "待用空房");
                    fjytList.add(map);
                    fjytList.addAll(objToList(object));

                    // The prepended entry makes the list non-empty, so the picker opens even when
                    // the server returns no options.
                    if (fjytList.size() > 0) {
                        selectFJYT();
                    }

                }
            });
        } else {
            selectFJYT();
        }

    }

    /**
     * Shows the option labels in a one-column wheel and, on selection, posts the chosen key as
     * useType with rooms to setRoomUseType, then reloads the floor.
     */
    private void selectFJYT() {
        List list = new ArrayList();
        for (Object o : fjytList) {
            // Labels are added in the same order as fjytList, so the picker index maps back to the
            // same option.
            list.add(objToMap(o).get("value"));
        }
        new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the index of the chosen label; picking index 0 sends useType 0 from
                // the local entry.
                Map map = (Map) fjytList.get(options1);
                Map<String, Object> postInfo = askServer.getPostInfo();
                Map map1 = new HashMap();
                map1.put("useType", map.get("key"));
                // rooms holds only id and roomName for each checked room.
                map1.put("roomList", rooms);
                requestPostData(postInfo, map1, "/app/roomset/setRoomUseType", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("提交成功");
                        // Reloading also recomputes rooms from the fresh data.
                        showLoading();
                        getData();
                    }
                });
            }
        });
    }

    /**
     * Merges left then right rooms and keeps those whose isChecked is 1, then writes the count on
     * the save button. For example, two checked rooms on the left and one on the right give three
     * entries and the text 下一步(已选房间3间).
     */
    public void getStatistics() {
        rooms.clear();
        List list = new ArrayList();
        list.addAll(leftRooms);
        list.addAll(rightRooms);
        for (Object o : list) {
            Map map = objToMap(o);
            // isChecked is normalised to a string before comparing, so only the value 1 counts as
            // checked.
            if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                Map map1 = new HashMap();
                map1.put("id", map.get("id"));
                map1.put("roomName", map.get("roomName"));
                rooms.add(map1);
            }
        }
        btv_save.setText("下一步(已选房间" + rooms.size() + "间)");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK reloads; other results are ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            showLoading();
            getData();
            // Marks this screen's result as OK so the screen that opened it knows rooms changed.
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onItemClick(View view, Map map) {
        new AlertDialog.Builder(activity)
                .setTitle("提示").setMessage("是否删除房间")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Merging puts the common request fields into the same map that carries
                        // the room's data, and that map is sent as both arguments of
                        // request_content.
                        map.putAll(askServer.getPostInfo());
                        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/app/houseManage/deleteRoomById", map, map, new AskServer.OnResult() {
                            @Override
                            public void fail(Call call, IOException e, Response response) {
                                onFailer(call, e, response);
                            }

                            @Override
                            public void success(Object result) {
                                ApiResultEntity entity = (ApiResultEntity) result;
                                // Only code 200 counts as success; other codes go to apiNotDone
                                // without reloading.
                                if (entity.getCode() == 200) {
                                    setResult(RESULT_OK);
                                    getData();
                                } else {
                                    apiNotDone(entity);
                                }
                            }

                            @Override
                            public void complete() {

                            }
                        }, 0);
                    }
                }).show();
    }

    /**
     * Builds a dropdown under the header button from a shared menu layout, keeping two entries:
     * add/delete and room usage setting.
     */
    private void showMenuPop() {

        final PopUtil popUtil = new PopUtil();
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, right, 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View pop) {
                BaseTextView btv_sys = pop.findViewById(R.id.pop_teammenu_sys);
                BaseTextView btv_wd = pop.findViewById(R.id.pop_teammenu_wd);
                BaseTextView btv_sb = pop.findViewById(R.id.pop_teammenu_sb);
                BaseTextView btv_kp = pop.findViewById(R.id.pop_teammenu_kp);
                BaseTextView btv_bg = pop.findViewById(R.id.pop_teammenu_bg);
                BaseTextView btv_fkyq = pop.findViewById(R.id.pop_teammenu_fkyq);


                // The layout has six entries; the four not used by this screen are hidden.
                btv_sb.setVisibility(View.GONE);
                btv_kp.setVisibility(View.GONE);
                btv_bg.setVisibility(View.GONE);
                btv_fkyq.setVisibility(View.GONE);


                btv_sys.setText("添加删除");
                btv_wd.setText("房间用途设置");


                btv_sys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                        // Enters add/delete mode: the header text becomes 保存, both adapters show
                        // their edit state and the add buttons appear; pressing the header again
                        // exits via onClick.
                        isEdit = true;
                        iv_muen.setVisibility(View.GONE);
                        ui_header_titleBar_righttv.setText("保存");
                        ui_header_titleBar_righttv.setVisibility(View.VISIBLE);
                        adapterBuildingFloors.setChecked(true);
                        adapterBuildingFloorsTwo.setChecked(true);
                        iv_add_left.setVisibility(View.VISIBLE);
                        iv_add_right.setVisibility(View.VISIBLE);
                    }
                });


                btv_wd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                        // Enters usage-setting mode: the header text becomes 取消, the save button
                        // appears and both adapters switch to setting state for picking rooms.
                        isSetting = true;
                        iv_muen.setVisibility(View.GONE);
                        ui_header_titleBar_righttv.setText("取消");
                        ui_header_titleBar_righttv.setVisibility(View.VISIBLE);
                        btv_save.setVisibility(View.VISIBLE);
                        adapterBuildingFloors.setSetting(true);
                        adapterBuildingFloorsTwo.setSetting(true);

                    }
                });

                // Tapping this view only dismisses the popup.
                pop.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                    }
                });
            }

        });
    }

    /**
     * Required by BaseActivity; this screen needs no extra field setup here.
     */
    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }


}
