/*
 * Shows one building's details, loaded from the server, and lets a manager assign a room-use type
 * to selected floors or rooms. The "structure" intent extra chooses the endpoint, the labels and
 * which lists are filled, and getData rebuilds every view and adapter from each response. The menu
 * popup either opens the edit screen, whose OK result triggers a reload, or enters selection mode.
 * In selection mode getStatistics grows the shared rooms list, save fetches the use-type options
 * once, and the picked option is posted before reloading.
 */
package com.pribetro.school.view.setting.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterBuildingDanYuan;
import com.pribetro.school.adapter.AdapterBuildingDetails;
import com.pribetro.school.adapter.AdapterBuildingDetailsDanYuan;
import com.pribetro.school.adapter.AdapterWorkRVMyClockTiaoMu;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StrUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivityFence;
import com.pribetro.school.view.setting.lx.adapter.AdapterSZXXSYXX;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房屋设置：楼宇详情
 */

public class ActivityBuildingDetails extends BaseActivity implements OnItemClickListener {
    /**
     * Labelled info rows; most texts are built as grey hint text followed by the server value.
     */
    private BaseTextView btv_save,
            btv_num, btv_typeName, btv_builtDay, btv_builtArea, btv_floorCount, btv_oneFloorRoomCount, btv_roomArea, btv_roomAreaTotal,
            btv_floorPosition, btv_address, btv_coordinates, btv_description;
    /**
     * Lists for the title row, unit strip, two summary tables, floor content (structure "1") and
     * per-unit floors (other structures).
     */
    private BaseRecyclerView brv_tiaomu, brv_danyan, brv_szqk, brv_syqk, brv_neirong, brv_dianzilou;
    /**
     * Door direction row; despite the prefix it is a text view, filled through showFX.
     */
    private BaseTextView brv_doorPosition;

    /**
     * The "premises" map from the latest getData response; the coordinates click handler reads its
     * "coordinates" list.
     */
    private Map premises;//楼宇信息
    /**
     * Structure code from the intent: "1" uses the floor endpoint and brv_neirong, "2" also shows
     * the unit strip, "4" swaps the labels and hides the room rows, and the rest use the unit
     * endpoint; it must parse as an integer for the per-unit adapter.
     */
    private String structure;//楼宇结构类型
    /**
     * Use-type options, each read through its "key" and "value" entries; loaded lazily by getFJYT
     * and then reused.
     */
    private List fjytList;//房间用途选择列表
    /**
     * Current selection, changed by getStatistics and cleared on every reload; with structure "1"
     * it is posted as-is, otherwise it is reduced to id and roomName.
     */
    private List rooms = new ArrayList();//被选中的房间信息
    private AdapterBuildingDanYuan adapterBuildingDanYuan; //单元列表适配器
    private PopUtil popUtil = new PopUtil();
    /**
     * The same list instance is handed to adapterBuildingDanYuan, so getData refills it in place
     * instead of replacing it.
     */
    private List premisesUnits;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_building_details);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fjytList = new ArrayList();

        // The header shows the "name" extra until the response's name replaces it, and the
        // listener passed with it opens the menu popup.
        setTitleHeader(getIntent().getStringExtra("name"), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenuPop();
            }
        });
        btv_save = findViewById(R.id.btv_save);

        btv_num = findViewById(R.id.btv_num);
        btv_typeName = findViewById(R.id.btv_typeName);
        btv_builtDay = findViewById(R.id.btv_builtDay);
        btv_builtArea = findViewById(R.id.btv_builtArea);
        btv_floorCount = findViewById(R.id.btv_floorCount);
        btv_oneFloorRoomCount = findViewById(R.id.btv_oneFloorRoomCount);
        btv_roomArea = findViewById(R.id.btv_roomArea);
        btv_roomAreaTotal = findViewById(R.id.btv_roomAreaTotal);
        brv_doorPosition = findViewById(R.id.brv_doorPosition);
        btv_floorPosition = findViewById(R.id.btv_floorPosition);
        btv_address = findViewById(R.id.btv_address);
        btv_coordinates = findViewById(R.id.btv_coordinates);
        btv_description = findViewById(R.id.btv_description);

        brv_tiaomu = findViewById(R.id.brv_tiaomu);
        // The horizontal row has scrolling turned off, so its items stay fixed in a single
        // non-swipeable line.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        brv_tiaomu.setLayoutManager(layoutManager);

        brv_danyan = findViewById(R.id.brv_danyan);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        brv_danyan.setLayoutManager(layoutManager2);

        brv_szqk = findViewById(R.id.brv_szqk);
        // The remaining lists use the default vertical layout.
        brv_szqk.setLayoutManager(new LinearLayoutManager(activity));

        brv_syqk = findViewById(R.id.brv_syqk);
        brv_syqk.setLayoutManager(new LinearLayoutManager(activity));

        brv_neirong = findViewById(R.id.brv_neirong);
        brv_neirong.setLayoutManager(new LinearLayoutManager(activity));

        brv_dianzilou = findViewById(R.id.brv_dianzilou);
        brv_dianzilou.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Cancel leaves selection mode by setting the isChecked extra to 0, restoring the menu
        // icon and refreshing the visible list; the rooms already selected are kept until the next
        // reload.
        btv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getIntent().putExtra("isChecked", 0);
                iv_menu.setVisibility(View.VISIBLE);
                btv_menu.setVisibility(View.GONE);
                btv_save.setVisibility(View.GONE);
                // With structure "1" brv_neirong is assumed to have an adapter, while
                // brv_dianzilou only gets one when at least one unit came back, hence the null
                // check.
                if ("1".equals(structure)) {
                    brv_neirong.getAdapter().notifyDataSetChanged();
                } else if (brv_dianzilou.getAdapter() != null) {
                    brv_dianzilou.getAdapter().notifyDataSetChanged();
                }
            }
        });

        btv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving needs at least one selected room; otherwise only a toast is shown.
                if (rooms.size() == 0) {
                    ToastUtil.showToast("请先选择房间");
                } else {
                    getFJYT();
                }
            }
        });
        btv_coordinates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ActivityFence.class);
                intent.putExtra("isEdit", 1);
                // The coordinate list is serialised to JSON and passed as "fence" with isEdit 1;
                // the fence screen is started without a result, so nothing reloads on return.
                intent.putExtra("fence", JsonHelper.getInstance().listToJson((List) premises.get("coordinates")));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Structure must be read before getData, because it selects the endpoint.
        structure = getIntent().getStringExtra("structure");
        premisesUnits = new ArrayList();
        // The adapter starts over the still-empty premisesUnits and is filled when the response
        // arrives.
        adapterBuildingDanYuan = new AdapterBuildingDanYuan(activity, premisesUnits);
        // The floor-position row is only meaningful for structure "1".
        if (!"1".equals(structure)) {
            btv_floorPosition.setVisibility(View.GONE);
        }
        showLoading();
        getData();

        // Only super managers see the menu icon.
        if (!LoginStateHelper.isSuperManager())
            iv_menu.setVisibility(View.GONE);
    }

    private void getData() {
        Map map = askServer.getPostInfo();
        // The building id comes from the "premisesId" intent extra and is added to the common post
        // info.
        map.put("premisesId", getIntent().getStringExtra("premisesId"));
        // Structure "1" loads floors directly; every other value loads the building with its
        // units.
        requestGetData(map, "1".equals(structure) ? "/app/areaPremises/getPremisesById" : "/app/areaPremises/getPremisesHasUnitById", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = (Map) object;
                // Every list is rebuilt below, so the previous selection is dropped and the
                // counter reset to 0.
                rooms.clear();
                btv_save.setText("下一步(已选房间" + rooms.size() + "间)");
                brv_szqk.setAdapter(new AdapterSZXXSYXX(activity, objToList(map.get("setValues"))));
                brv_syqk.setAdapter(new AdapterSZXXSYXX(activity, objToList(map.get("useValues"))));
                premises = objToMap(map.get("premises"));
                // Structure "4" uses its own fixed labels instead of the view hints and hides room
                // area, room total, door position and floor position.
                if ("4".equals(structure)){
                    btv_num.setText(StrUtil.getHtmlText("<font color='#999999'>名称冠字：</font>" + StringUtil.formatNullTo_(premises.get("num"))));
                    btv_builtDay.setText(StrUtil.getHtmlText("<font color='#999999'>建成日期：</font>" + StringUtil.formatNullTo_(premises.get("builtDay"))));
                    btv_builtArea.setText(StrUtil.getHtmlText("<font color='#999999'>占地面积：</font>" + StringUtil.formatNullTo_(premises.get("builtArea")) + "m\u00B2"));
                    btv_floorCount.setText(StrUtil.getHtmlText("<font color='#999999'>内部分区“</font>" + StringUtil.formatNullTo_(premises.get("floorCount"))));
                    btv_oneFloorRoomCount.setText(StrUtil.getHtmlText("<font color='#999999'>区内个数：</font>" + StringUtil.formatNullTo_(premises.get("oneFloorRoomCount"))));
                    btv_roomArea.setVisibility(View.GONE);
                    btv_roomAreaTotal.setVisibility(View.GONE);
                    brv_doorPosition.setVisibility(View.GONE);
                    btv_floorPosition.setVisibility(View.GONE);
                }else {
                    btv_num.setText(StrUtil.getHtmlText("<font color='#999999'>门牌冠字：</font>" + StringUtil.formatNullTo_(premises.get("num"))));
                    btv_builtDay.setText(StrUtil.getHtmlText("<font color='#999999'>建筑日期：</font>" + StringUtil.formatNullTo_(premises.get("builtDay"))));
                    btv_builtArea.setText(StrUtil.getHtmlText("<font color='#999999'>建筑面积：</font>" + StringUtil.formatNullTo_(premises.get("builtArea")) + "m\u00B2"));
                    // Label and unit are joined around the value; a floorCount of 6 shows the hint
                    // followed by "6层".
                    btv_floorCount.setText(StrUtil.getHtmlText("<font color='#999999'>" + btv_floorCount.getHint() + "</font>" + StringUtil.formatNullTo_(premises.get("floorCount")) + "层"));
                    btv_oneFloorRoomCount.setText(StrUtil.getHtmlText("<font color='#999999'>" + btv_oneFloorRoomCount.getHint() + "</font>" + StringUtil.formatNullTo_(premises.get("oneFloorRoomCount")) + "间"));
                }
                btv_header_title1.setText(StringUtil.formatNullTo_(premises.get("name")));
                btv_typeName.setText(StrUtil.getHtmlText("<font color='#999999'>" + btv_typeName.getHint() + "</font>" + StringUtil.formatNullTo_(premises.get("typeName"))));
                btv_roomArea.setText(StrUtil.getHtmlText("<font color='#999999'>" + btv_roomArea.getHint() + "</font>" + StringUtil.formatNullTo_(premises.get("roomArea")) + "m\u00B2"));
                btv_roomAreaTotal.setText(StrUtil.getHtmlText("<font color='#999999'>" + btv_roomAreaTotal.getHint() + "</font>" + StringUtil.formatNullTo_(premises.get("roomAllCount")) + "间"));
                // Direction codes are shown as words through showFX, so "5" becomes 东南.
                brv_doorPosition.setText(StrUtil.getHtmlText("<font color='#999999'>" + brv_doorPosition.getHint() + "</font>" + showFX(StringUtil.formatNullTo_(premises.get("doorPosition")))));
                btv_floorPosition.setText(StrUtil.getHtmlText("<font color='#999999'>" + btv_floorPosition.getHint() + "</font>" + showFX(StringUtil.formatNullTo_(premises.get("floorPosition")))));
                btv_address.setText(StrUtil.getHtmlText("<font color='#999999'>" + btv_address.getHint() + "</font>" + StringUtil.formatNullTo_(premises.get("address"))));
                // The coordinates row only says set or not set, depending on whether the formatted
                // value is non-empty.
                if (!"".equals(StringUtil.formatNullTo_(premises.get("coordinates"))))
                    btv_coordinates.setText(StrUtil.getHtmlText("<font color='#999999'>" + btv_coordinates.getHint() + "</font>已设置"));
                else
                    btv_coordinates.setText(StrUtil.getHtmlText("<font color='#999999'>" + btv_coordinates.getHint() + "</font>未设置"));

                btv_description.setText(StrUtil.getHtmlText("<font color='#999999'>" + btv_description.getHint() + "</font>" + StringUtil.formatNullTo_(premises.get("description"))));
                if ("1".equals(structure)) {
                    // The title row takes "titleList" as returned and is hidden when "contentList"
                    // is empty.
                    brv_tiaomu.setAdapter(new AdapterWorkRVMyClockTiaoMu(activity, (List) map.get("titleList")).setType(0));
                    if (objToList(map.get("contentList")).size() == 0){
                        brv_tiaomu.setVisibility(View.GONE);
                    }
                    // Each content row index starts with value 0, so three rows give {0:0, 1:0,
                    // 2:0}, passed to the adapter through setMap.
                    Map m = new HashMap();
                    List list = objToList(map.get("contentList"));
                    for (int i = 0; i < list.size(); i++) {
                        m.put(i, 0);
                    }
                    brv_neirong.setAdapter(new AdapterBuildingDetails(activity, list).setType(1).setMap(m));
                } else {
                    premisesUnits.clear();
                    premisesUnits.addAll(objToList(map.get("premisesUnits")));
                    // The first unit is marked checked and its floorList is shown; all others are
                    // marked unchecked. With no units, brv_dianzilou keeps whatever adapter it
                    // had.
                    for (int i = 0; i < premisesUnits.size(); i++) {
                        Map danYuan = (Map) premisesUnits.get(i);
                        if (i == 0) {
                            danYuan.put("isChecked", true);
                            brv_dianzilou.setAdapter(new AdapterBuildingDetailsDanYuan(activity, objToList(danYuan.get("floorList"))).setType(Integer.parseInt(structure)));
                        } else {
                            danYuan.put("isChecked", false);
                        }
                    }
                    // Only structure "2" shows the unit strip and handles unit clicks; other
                    // structures only ever show the first unit's floors.
                    if ("2".equals(structure)) {
                        adapterBuildingDanYuan.setOnItemClickListener(ActivityBuildingDetails.this);
                        brv_danyan.setAdapter(adapterBuildingDanYuan);
                        adapterBuildingDanYuan.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Maps direction codes "1"–"8" to compass names; any other string, empty included, gives an
     * empty string.
     */
    private String showFX(String s) {
        switch (s) {
            case "1":
                return "东";
            case "2":
                return "南";
            case "3":
                return "西";
            case "4":
                return "北";
            case "5":
                return "东南";
            case "6":
                return "东北";
            case "7":
                return "西南";
            case "8":
                return "西北";
            default:
                return "";
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the edit screen; on OK the details are reloaded and RESULT_OK is
        // passed back to this screen's caller.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            showLoading();
            getData();
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onItemClick(View view, Map item) {
        // A unit tapped in the strip replaces the floor list with a new adapter over that unit's
        // floorList; the units' isChecked flags are not changed here.
        brv_dianzilou.setAdapter(new AdapterBuildingDetailsDanYuan(activity, objToList(item.get("floorList"))).setType(Integer.parseInt(structure)));

    }

    private void showMenuPop() {
        // Returns early while the popup is already showing, so repeated taps don't stack windows.
        if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing()) {
            return;
        }
        popUtil.showAsDropDown(activity,
                R.layout.pop_team_menu,
                findViewById(R.id.iv_menu),
                0, 0,
                new PopUtil.OnGetPopViewListener() {
                    @Override
                    public void onGetPopView(View view) {
                        BaseTextView sysView = view.findViewById(R.id.pop_teammenu_sys);
                        BaseTextView wdView = view.findViewById(R.id.pop_teammenu_wd);
                        BaseTextView sbView = view.findViewById(R.id.pop_teammenu_sb);
                        BaseTextView kpView = view.findViewById(R.id.pop_teammenu_kp);
                        BaseTextView bgView = view.findViewById(R.id.pop_teammenu_bg);
                        BaseTextView fkyqView = view.findViewById(R.id.pop_teammenu_fkyq);
                        // The shared team menu layout is reused: four entries are hidden and the
                        // remaining two are relabelled as edit building and room-use setting.
                        sbView.setVisibility(View.GONE);
                        kpView.setVisibility(View.GONE);
                        bgView.setVisibility(View.GONE);
                        fkyqView.setVisibility(View.GONE);
                        sysView.setText("编辑楼宇");
                        wdView.setText("房屋用途设置");
                        sysView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (popUtil.getmPopWindow() != null) {
                                    popUtil.getmPopWindow().dismiss();
                                }
                                Intent intent = new Intent();
                                // All extras of this screen, including premisesId and structure,
                                // are copied to the edit screen, which is started with request
                                // code 1 so onActivityResult can reload.
                                intent.putExtras(getIntent());
                                intent.setClass(activity, ActivityBuildingDetailsEdit.class);
                                startActivityForResult(intent, 1);
                            }
                        });
                        wdView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (popUtil.getmPopWindow() != null) {
                                    popUtil.getmPopWindow().dismiss();
                                }
                                // Enters selection mode: isChecked becomes 1, the menu icon gives
                                // way to a cancel button, save appears and the visible list is
                                // refreshed.
                                getIntent().putExtra("isChecked", 1);
                                iv_menu.setVisibility(View.GONE);
                                btv_menu.setVisibility(View.VISIBLE);
                                btv_save.setVisibility(View.VISIBLE);
                                btv_menu.setText("取消");
                                if ("1".equals(structure)) {
                                    brv_neirong.getAdapter().notifyDataSetChanged();
                                } else if (brv_dianzilou.getAdapter() != null) {
                                    brv_dianzilou.getAdapter().notifyDataSetChanged();
                                }
                            }
                        });
                        // Tapping the popup's pop_setting_m view just closes it.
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

    private void getFJYT() {
        // Options are fetched once for config model 45; if the response is empty the picker is
        // skipped and the list stays empty, so the next save asks again.
        if (fjytList.size() == 0) {
            Map map = askServer.getPostInfo();
            map.put("model", "45");
            requestGetData(map, "/common/config/getConfigDetailByModel", new RequestData() {
                @Override
                public void onObject(Object object) {
                    fjytList.clear();
                    fjytList.addAll(objToList(object));
                    if (fjytList.size() > 0) {
                        selectFJYT();
                    }
                }
            });
        } else {
            selectFJYT();
        }
    }

    private void selectFJYT() {
        List list = new ArrayList();
        // Picker labels are taken from each option's "value" in list order, so the selected
        // position options1 indexes the same entry in fjytList.
        for (Object value : fjytList)
            list.add(objToMap(value).get("value"));
        new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                final Map map = (Map) fjytList.get(options1);
                Map m = askServer.getPostInfo();
                Map data = new HashMap();
                // The option's "key" is sent as the use type.
                data.put("useType", map.get("key"));//用途类型
                // For structure "1" the selection goes out unchanged as floorIds with type 1;
                // otherwise each room is reduced to its id and roomName in roomList.
                if ("1".equals(structure)) {
                    data.put("type", 1);//楼层
                    data.put("floorIds", rooms);
                } else {
                    List roomList = new ArrayList();
                    for (Object object : rooms) {
                        Map f = objToMap(object);
                        Map map1 = new HashMap();
                        map1.put("id", f.get("id"));
                        map1.put("roomName", f.get("roomName"));
                        roomList.add(map1);
                    }
                    data.put("roomList", roomList);
                }
                requestPostData(m, data, "/app/roomset/setRoomUseType", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        // After a successful post the data is reloaded, which clears the
                        // selection; selection mode and its buttons stay as they are.
                        ToastUtil.showToast("提交成功");
                        showLoading();
                        getData();
                    }
                });
            }
        });
    }

    /**
     * b equal to 1 adds the room and any other value removes its first equal entry; adding the
     * same room twice keeps both. The save label then shows the count, e.g. three rooms give
     * "下一步(已选房间3间)".
     */
    public void getStatistics(Object room, int b) {
        if (b == 1)
            rooms.add(room);//选中则添加
        else
            rooms.remove(room);//没有选中就移除
        btv_save.setText("下一步(已选房间" + rooms.size() + "间)");
    }
}
