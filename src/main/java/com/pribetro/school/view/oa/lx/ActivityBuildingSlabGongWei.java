/*
 * Shows one room's number, name and station count, plus a four-column grid of the station entries
 * that the server returns under "stations". getData loads all of this from one of two endpoints,
 * chosen by the intent's "page" extra. With page equal to 1, the header's right control only
 * reloads. Otherwise it opens a popup menu that launches station setup or switches the grid into a
 * delete mode. Removing an entry through a confirmation dialog, or returning with request code 2,
 * posts changes to setSingleRoomStationUser and then calls getData again.
 */
package com.pribetro.school.view.oa.lx;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterRoomUser;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityBuildingSlabGongWei extends BaseActivity implements OnItemClickListener {
    private BaseTextView btv_roomNum;
    private BaseTextView btv_roomName;
    private BaseTextView btv_stationCount;
    private BaseRecyclerView brv_roomUser;
    private AdapterRoomUser adapterRoomUser;
    /**
     * True while the grid shows delete controls; the popup's second item sets it and the header's
     * right control clears it.
     */
    private boolean isEdit = false;
    private TextView ui_header_titleBar_righttv;
    private ImageView iv_muen;
    /**
     * Backing list handed to adapterRoomUser in initData; getData refills this same instance, so
     * the adapter never needs a new reference.
     */
    private List list = new ArrayList();
    /**
     * Clickable header region whose click behaviour in onClick depends on the page extra and on
     * isEdit.
     */
    private RelativeLayout right;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_building_slab_details_gongwei);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("房间详情", "取消", null);
        ui_header_titleBar_righttv = (TextView) findViewById(R.id.ui_header_titleBar_righttv);
        iv_muen = (ImageView) findViewById(R.id.iv_muen);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrlpop);
        // Page 1 is a refresh-only mode: the text label replaces the menu icon and edit mode is
        // never entered.
        if (getIntent().getIntExtra("page",0)==1){
            ui_header_titleBar_righttv.setText("刷新");
            iv_muen.setVisibility(View.GONE);
            ui_header_titleBar_righttv.setVisibility(View.VISIBLE);
        } else {
            // isEdit starts false, so on first setup this shows the menu icon and hides the text
            // label.
            if (isEdit) {
                ui_header_titleBar_righttv.setVisibility(View.VISIBLE);
                iv_muen.setVisibility(View.GONE);
            } else {
                iv_muen.setVisibility(View.VISIBLE);
                ui_header_titleBar_righttv.setVisibility(View.GONE);
            }
        }

        btv_roomNum = findViewById(R.id.btv_roomNum);
        btv_roomName = findViewById(R.id.btv_roomName);
        btv_stationCount = findViewById(R.id.btv_stationCount);
        brv_roomUser = findViewById(R.id.brv_roomUser);
        // Four station entries per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        brv_roomUser.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(right, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter must exist before getData runs, because the response callback refills list
        // and notifies this adapter.
        adapterRoomUser = new AdapterRoomUser(activity, list);
        brv_roomUser.setAdapter(adapterRoomUser);
        adapterRoomUser.setOnItemClickListener(this);
        getData();
    }

    private void getData() {
        // The same request map is passed as both the first and second argument of requestPostData
        // below, with the four intent extras added to the base post info.
        Map map1 = askServer.getPostInfo();
        map1.put("floorId", getIntent().getStringExtra("floorId"));
        map1.put("premisesId", getIntent().getStringExtra("premisesId"));
        map1.put("roomId", getIntent().getStringExtra("id"));
        map1.put("collegeId", getIntent().getStringExtra("collegeId"));
        String url = "";
        // Page 1 asks for the room's status; any other page value, including a missing extra
        // (default 0), asks for the room's detail.
        if (getIntent().getIntExtra("page", 0) == 1) {
            url = "/app/officeset/getSingleRoomOfficeStatus";
        } else {
            url = "/app/officeset/getSingleRoomDetail";
        }
        requestPostData(map1, map1, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                // Each label keeps its hint in grey and appends the server value, passed through
                // StringUtil.formatNullTo_. For example, a stationCount of 6 shows the grey hint
                // followed by "6个".
                Map map = objToMap(object);
                btv_roomNum.setText(Html.fromHtml("<font color='#999999'>" + btv_roomNum.getHint() + "</font>" + StringUtil.formatNullTo_(map.get("roomNum"))));
                btv_roomName.setText(Html.fromHtml("<font color='#999999'>" + btv_roomName.getHint() + "</font>" + StringUtil.formatNullTo_(map.get("roomName"))));
                btv_stationCount.setText(Html.fromHtml("<font color='#999999'>" + btv_stationCount.getHint() + "</font>" + StringUtil.formatNullTo_(map.get("stationCount")) + "个"));
                // Clearing before addAll replaces the previous load instead of appending to it, so
                // repeated refreshes do not duplicate entries.
                list.clear();
                list.addAll(objToList(map.get("stations")));
                adapterRoomUser.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Only the header's right region is handled here; other views fall through to the
        // superclass handling above.
        if (id == R.id.ui_header_titleBar_rightrlpop) {
            if (getIntent().getIntExtra("page", 0) == 1) {
                getData();
            } else {
                // In edit mode a click on the right control leaves delete mode: the menu icon
                // returns and the adapter clears its checked state.
                if (isEdit) {
                    isEdit = false;
                    iv_muen.setVisibility(View.VISIBLE);
                    ui_header_titleBar_righttv.setVisibility(View.GONE);
                    adapterRoomUser.setUserChecked(false);
                } else {
                    showMenuPop();
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; request code 1 simply reloads the room.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                getData();
            } else if (requestCode == 2) {
                // Request code 2 carries a JSON array in the "data" extra; if it cannot be parsed
                // into a list, nothing is sent.
                List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
                if (list == null) {
                    return;
                }
                List list1 = new ArrayList();
                // Each returned person becomes a station entry with operatType "2". Every entry
                // shares the result's "id" extra, and its photo comes from largePortrait. For
                // example, two people yield a stations list of two maps.
                for (int i = 0; i < list.size(); i++) {
                    Map map = (Map) list.get(i);
                    Map map2 = new HashMap();
                    map2.put("id", data.getStringExtra("id"));
                    map2.put("operatType", "2");
                    map2.put("userId", StringUtil.formatNullTo_(map.get("userId")));
                    map2.put("name", StringUtil.formatNullTo_(map.get("name")));
                    map2.put("photo", StringUtil.formatNullTo_(map.get("largePortrait")));
                    list1.add(map2);
                }
                Map map1 = askServer.getPostInfo();
                // Unlike getData, this request sends a separate payload map holding the stations
                // list, and the base post info goes only as the first argument.
                Map map = new HashMap();
                map.put("floorId", getIntent().getStringExtra("id"));
                map.put("premisesId", getIntent().getStringExtra("premisesId"));
                map.put("stations", list1);
                // After the server accepts the change, the room is reloaded so the grid reflects
                // the new assignments.
                requestPostData(map1, map, "/app/officeset/setSingleRoomStationUser", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        getData();
                    }
                });
            }
        }
    }

    @Override
    public void onItemClick(View view, Map map) {
        // Only clicks on an item's delete icon are acted on; other item clicks are ignored.
        if (view.getId() == R.id.iv_delete) {
            L.i(map);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示").setMessage("是否删除人员").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The payload is a single-entry stations list with operatType "1", copying the
                    // tapped item's id, userId and name, with largePortrait sent as photo.
                    List list = new ArrayList();
                    Map map2 = new HashMap();
                    map2.put("id", map.get("id"));
                    map2.put("operatType", "1");
                    map2.put("userId", map.get("userId"));
                    map2.put("name", map.get("name"));
                    map2.put("photo", map.get("largePortrait"));
                    list.add(map2);
                    Map map1 = askServer.getPostInfo();
                    Map map3 = new HashMap();
                    map3.put("floorId", getIntent().getStringExtra("id"));
                    map3.put("premisesId", getIntent().getStringExtra("premisesId"));
                    map3.put("stations", list);
                    // Reload after a successful removal so the deleted entry disappears from the
                    // grid.
                    requestPostData(map1, map3, "/app/officeset/setSingleRoomStationUser", new RequestData() {
                        @Override
                        public void onObject(Object object) {
                            getData();
                        }
                    });
                }
            }).show();
        }
    }

    /**
     * Reuses the pop_team_menu layout anchored under the right header region: four of its six
     * items are hidden and the remaining two are relabelled for station setup and for removing or
     * adding people.
     */
    private void showMenuPop() {
        PopUtil popUtil = new PopUtil();
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, right, 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View view) {
                BaseTextView sYS = (BaseTextView) view.findViewById(R.id.pop_teammenu_sys);
                BaseTextView wD = (BaseTextView) view.findViewById(R.id.pop_teammenu_wd);
                BaseTextView sB = (BaseTextView) view.findViewById(R.id.pop_teammenu_sb);
                BaseTextView kP = (BaseTextView) view.findViewById(R.id.pop_teammenu_kp);
                BaseTextView bG = (BaseTextView) view.findViewById(R.id.pop_teammenu_bg);
                BaseTextView fKYQ = (BaseTextView) view.findViewById(R.id.pop_teammenu_fkyq);
                sB.setVisibility(View.GONE);
                kP.setVisibility(View.GONE);
                bG.setVisibility(View.GONE);
                fKYQ.setVisibility(View.GONE);

                sYS.setText("工位设置");
                wD.setText("删除添加人员");

                sYS.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup window may be absent, so dismissal is guarded before acting.
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        // The room id from this screen's "id" extra is forwarded as "roomId".
                        intent.putExtra("roomId", getIntent().getStringExtra("id"));
                        startActivityForResult(ActivitySetStation.class, intent, false);
                    }
                });
                wD.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        // Enters delete mode: the header swaps to the text label, so the next
                        // right-control click exits the mode instead of reopening this menu.
                        isEdit = true;
                        iv_muen.setVisibility(View.GONE);
                        ui_header_titleBar_righttv.setVisibility(View.VISIBLE);
                        adapterRoomUser.setUserChecked(true);
                    }
                });
                // This element only closes the popup and triggers no other action.
                view.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                    }
                });
            }
        });
    }

}
