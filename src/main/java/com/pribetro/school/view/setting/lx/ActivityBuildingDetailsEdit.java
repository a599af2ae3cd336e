/*
 * Shows an editable form for one premises record, loads it from the server and saves the edits
 * back. initData reads the "structure" extra, sets which rows are visible and calls getData.
 * getData's response fills the form and keeps the premises map in editMap. The listener given to
 * setTitleParams with the "保存" label checks the inputs, writes them into that same map and posts
 * it. Door direction comes from an in-page wheel picker, while floor direction and coordinates
 * come back from other screens through onActivityResult, which stores codes in view tags and
 * points in latlngs.
 */
package com.pribetro.school.view.setting.lx;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterBuildingDanYuan;
import com.pribetro.school.adapter.AdapterBuildingDetails;
import com.pribetro.school.adapter.AdapterBuildingDetailsDanYuan;
import com.pribetro.school.adapter.AdapterWorkRVMyClockTiaoMu;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivityFence;
import com.pribetro.school.view.setting.ActivityFloorDirection;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Also acts as the item click listener for the unit adapter, so tapping a unit swaps the floor
 * list shown below it.
 */
public class ActivityBuildingDetailsEdit extends BaseActivity implements OnItemClickListener {

    private RelativeLayout right;
    private TextView title;
    private LinearLayout ll_oneFloorRoomCount, ll_ly, ll_lwss;
    private BaseEditText btv_name;
    private BaseTextView btv_coordinates;
    private BaseTextView btv_address;
    private BaseTextView btv_doorPosition;
    private BaseTextView btv_floorPosition;
    private BaseTextView btv_ldfw;
    private BaseEditText btv_floorCount2;

    private BaseEditText btv_num;
    private BaseEditText bet_sort;
    private BaseEditText btv_builtArea, btv_builtArea2;
    private BaseEditText btv_floorCount;
    private BaseEditText btv_roomArea;
    private BaseEditText btv_description, bet_oneFloorRoomCount;
    private BaseRecyclerView brv_neirong, brv_dianzilou, brv_tiaomu, brv_danyan;
    private AdapterBuildingDanYuan adapterBuildingDanYuan;

    private BaseTextView btv_builtDay, btv_builtDay2;//建成时间
    /**
     * The "premises" map from the last getData response, reused as the update request body so that
     * keys the form never shows are sent back unchanged; null until the first response arrives.
     */
    private Map editMap;

    /**
     * Backing list for adapterBuildingDanYuan; it is cleared and refilled in place so that the
     * adapter keeps seeing the same list object.
     */
    private List premisesUnits;
    /**
     * Boundary points of the building, loaded from the response, replaced by ActivityFence results
     * and sent as "coordinates" on save.
     */
    private List latlngs;
    /**
     * Structure code from the launching intent; it chooses the load URL, the visible rows, the
     * extra save checks and the floor adapter type.
     */
    private String structure;
    private BaseTextView btv_mpgz;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_building_details_edit);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The click listener runs the save: empty-field checks in order (only the first missing
        // field is toasted), then copying the values into editMap and posting the update.
        setTitleParams(getIntent().getStringExtra("name"), "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name=btv_name.getText().toString();
                String sort=bet_sort.getText().toString();
                String num=btv_num.getText().toString();
                String builtDay=btv_builtDay.getText().toString();
                String builtDay2=btv_builtDay2.getText().toString();
                String builtArea=btv_builtArea.getText().toString();
                String builtArea2=btv_builtArea2.getText().toString();
                String roomArea=btv_roomArea.getText().toString();
                String oneFloorRoomCount=bet_oneFloorRoomCount.getText().toString();
                String floorCount=btv_floorCount.getText().toString();
                String floorCount2=btv_floorCount2.getText().toString();
                // The tag holds the code chosen in the picker, so a picked value is sent as its
                // code; if nothing was picked this session, the text loaded from the server is
                // sent as it stands.
                String doorPosition=btv_doorPosition.getTag()!=null?btv_doorPosition.getTag().toString():btv_doorPosition.getText().toString().trim();
                if("".equals(name)){
                    ToastUtil.showToast("请输入楼宇名称");
                    return;
                }
                if("".equals(sort)){
                    ToastUtil.showToast("请输入排序码");
                    return;
                }
                if("".equals(num)){
                    ToastUtil.showToast("请输入门牌冠字");
                    return;
                }
                if("".equals(builtArea)){
                    ToastUtil.showToast("请输入建筑面积");
                    return;
                }
                if("".equals(roomArea)){
                    ToastUtil.showToast("请输入房间面积");
                    return;
                }
                if("".equals(floorCount)){
                    ToastUtil.showToast("请输入楼层数");
                    return;
                }
                if("".equals(oneFloorRoomCount)){
                    ToastUtil.showToast("请输入每层房间数");
                    return;
                }
                // Saving needs the loaded record, so a tap made before getData has answered passes
                // the checks but sends nothing.
                if (editMap != null) {
                    editMap.put("name", name);
                    editMap.put("sort", sort);
                    editMap.put("num", num);
                    editMap.put("builtDay", builtDay);
                    editMap.put("builtArea", builtArea);
                    editMap.put("oneFloorRoomCount", oneFloorRoomCount);
                    editMap.put("doorPosition", doorPosition);
                    // The floor direction is sent only after ActivityFloorDirection has returned a
                    // code into the tag; otherwise editMap keeps the value loaded from the server.
                    if ("1".equals(structure) && btv_floorPosition.getTag() != null) {
                        editMap.put("floorPosition", btv_floorPosition.getTag());
                    }
                    editMap.put("floorCount", floorCount);
                    editMap.put("roomArea", roomArea);
                    editMap.put("coordinates", latlngs);
                    editMap.put("description", btv_description.getText().toString().trim());
                    // For structure "4" the second set of fields is visible instead, so their
                    // values overwrite the builtDay, builtArea and floorCount entries written just
                    // above, and those two fields must also be non-empty.
                    if ("4".equals(structure)) {
                        if("".equals(floorCount2)){
                            ToastUtil.showToast("请输入内部分区");
                            return;
                        }
                        if("".equals(builtArea2)){
                            ToastUtil.showToast("请输入占地面积");
                            return;
                        }
                        editMap.put("builtDay", builtDay2);
                        editMap.put("builtArea", builtArea2);
                        editMap.put("floorCount", floorCount2);
                    }
                    Map map=askServer.getPostInfo();
                    // The areaId from the loaded record is also sent with the common post info,
                    // not only in the body.
                    map.put("areaId",editMap.get("areaId"));
                    requestPostData(map, editMap, "/app/areaPremises/updatePremises", new RequestData() {
                        @Override
                        public void onObject(Object m) {
                            // RESULT_OK tells the screen that started this one that the record
                            // changed.
                            setResult(RESULT_OK);
                            ToastUtil.showToast("保存成功");
                            finish();
                        }
                    });
                }
            }
        });
        // Views are looked up here, so every field used by the listeners and by getData must exist
        // in activity_building_details_edit.
        ll_oneFloorRoomCount = findViewById(R.id.ll_oneFloorRoomCount);
        ll_ly = findViewById(R.id.ll_ly);
        ll_lwss = findViewById(R.id.ll_lwss);
        btv_num = findViewById(R.id.btv_num);
        title = findViewById(R.id.ui_header_titleBar_midtv);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        bet_sort = findViewById(R.id.bet_sort);
        btv_builtDay = findViewById(R.id.btv_builtDay);
        btv_builtDay2 = findViewById(R.id.btv_builtDay2);
        btv_builtArea = findViewById(R.id.btv_builtArea);
        btv_builtArea2 = findViewById(R.id.btv_builtArea2);
        btv_floorCount = findViewById(R.id.btv_floorCount);
        btv_floorCount2 = findViewById(R.id.btv_floorCount2);
        btv_roomArea = findViewById(R.id.btv_roomArea);
        bet_oneFloorRoomCount = findViewById(R.id.bet_oneFloorRoomCount);
        btv_doorPosition = findViewById(R.id.btv_doorPosition);
        btv_floorPosition = findViewById(R.id.btv_floorPosition);
        btv_ldfw = findViewById(R.id.btv_ldfw);
        btv_address = findViewById(R.id.btv_address);
        btv_mpgz = findViewById(R.id.btv_mpgz);
        btv_coordinates = findViewById(R.id.btv_coordinates);
        btv_description = findViewById(R.id.btv_description);
        btv_name = findViewById(R.id.btv_name);
        // The titles list and the unit tabs scroll sideways; the content and floor lists below
        // scroll down.
        brv_tiaomu = findViewById(R.id.brv_tiaomu);
        LinearLayoutManager lm = new LinearLayoutManager(activity);
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        brv_tiaomu.setLayoutManager(lm);
        brv_danyan = findViewById(R.id.brv_danyan);
        LinearLayoutManager lmdanyan = new LinearLayoutManager(activity);
        lmdanyan.setOrientation(LinearLayoutManager.HORIZONTAL);
        brv_danyan.setLayoutManager(lmdanyan);
        brv_neirong = findViewById(R.id.brv_neirong);
        brv_neirong.setLayoutManager(new LinearLayoutManager(activity));
        brv_dianzilou = findViewById(R.id.brv_dianzilou);
        brv_dianzilou.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Only these five views open pickers or other screens; the rest are typed in directly.
        setClickListener(btv_doorPosition, true);
        setClickListener(btv_floorPosition, true);
        setClickListener(btv_coordinates, true);
        setClickListener(btv_builtDay, true);
        setClickListener(btv_builtDay2, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts empty so that opening the fence screen before the response arrives sends an empty
        // list.
        latlngs = new ArrayList();
        structure = getIntent().getStringExtra("structure");
        // Structure "1" shows the floor direction and rooms-per-floor rows; structure "4" relabels
        // the number prefix hint and swaps the ll_ly row for ll_lwss.
        if ("1".equals(structure)) {
            btv_floorPosition.setVisibility(View.VISIBLE);
            btv_ldfw.setVisibility(View.VISIBLE);
            ll_oneFloorRoomCount.setVisibility(View.VISIBLE);
        } else if ("4".equals(structure)) {
            btv_mpgz.setHint("名称冠字：");
            ll_ly.setVisibility(View.GONE);
            ll_lwss.setVisibility(View.VISIBLE);
        }
        premisesUnits = new ArrayList();
        // The adapter is made before the request so that getData only has to refill premisesUnits
        // and notify it.
        adapterBuildingDanYuan = new AdapterBuildingDanYuan(activity, premisesUnits);
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both date fields open the same picker, which writes the chosen day into both fields
            // at once.
            case R.id.btv_doorPosition://门口朝向
                showChaoXiangPicker();
                break;
            case R.id.btv_floorPosition://楼栋朝向
                Intent intentFloor = new Intent(activity, ActivityFloorDirection.class);
                // Request code 2 comes back in onActivityResult with the direction code and name.
                startActivityForResult(intentFloor, 2);
                break;
            case R.id.btv_builtDay://建成时间
                showTimePicker();
                break;
            case R.id.btv_builtDay2://建成时间
                showTimePicker();
                break;
            case R.id.btv_coordinates://建筑坐标
                Intent intentFence = new Intent(activity, ActivityFence.class);

                // The current points are sent as JSON so the fence screen can show them; its
                // result comes back with request code 3.
                intentFence.putExtra("fence", JsonHelper.getInstance().listToJson(latlngs));
                startActivityForResult(intentFence, 3);
                break;
        }
    }

    /**
     * Hides the keyboard, then offers eight directions and stores each choice as a one-based code
     * matched by position.
     */
    private void showChaoXiangPicker() {
        inputManager.hideSoftInput(100);
        List list = new ArrayList();
        list.add("东");
        list.add("南");
        list.add("西");
        list.add("北");
        list.add("东南");
        list.add("东北");
        list.add("西南");
        list.add("西北");
        // Codes line up with list positions: picking "东南" at index 4 shows that text and puts tag
        // "5" on btv_doorPosition.
        String[] codes = {"1", "2", "3", "4", "5", "6", "7", "8",};
        new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                btv_doorPosition.setText(list.get(options1) + "");
                btv_doorPosition.setTag("" + codes[options1]);
            }
        });
    }

    /**
     * Lets the user pick a date from 1900 up to today.
     */
    private void showTimePicker() {
        Calendar startCal = Calendar.getInstance();
        // Calendar months count from zero, so this start is 1 January 1900; the end is the
        // current time.
        startCal.set(1900, 0, 1);
        Calendar endCal = Calendar.getInstance();
        WheelPickerHelper wh = new WheelPickerHelper();
        // The three true flags come before the three false ones, in line with the picker showing a
        // date only, and the selection is formatted as yyyy-MM-dd.
        wh.showTimePicker(activity, startCal, endCal, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String day = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                btv_builtDay.setText(day);
                // Both fields get the same day, so the value saved is the same whichever field set
                // is active for the structure.
                btv_builtDay2.setText(day);
            }
        });
    }

    /**
     * Loads the premises by the "premisesId" extra and refills every field and list; it is called
     * again after each room change and when request code 1 returns OK.
     */
    private void getData() {
        Map map = askServer.getPostInfo();
        map.put("premisesId", getIntent().getStringExtra("premisesId"));
        String url = "/app/areaPremises/getPremisesHasUnitById";
        // Structure "1" uses an endpoint without units; every other structure gets the record
        // together with its premisesUnits.
        if ("1".equals(structure)) {
            url = "/app/areaPremises/getPremisesById";
        }
        requestGetData(map, url, new RequestData() {
            @Override
            public void onObject(Object m) {
                Map allMap = ((Map) m);
                Map map = objToMap(allMap.get("premises"));
                // Keeping this map lets the save send back fields this form never edits.
                editMap = map;
                title.setText(StringUtil.formatNullTo_(map.get("name")));
                bet_sort.setText(StringUtil.formatNullTo_(map.get("sort")));
                btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
                btv_num.setText(StringUtil.formatNullTo_(map.get("num")));
                btv_builtDay.setText(StringUtil.formatNullTo_(map.get("builtDay")));
                btv_builtDay2.setText(StringUtil.formatNullTo_(map.get("builtDay")));
                btv_builtArea.setText(StringUtil.formatNullTo_(map.get("builtArea")));
                btv_builtArea2.setText(StringUtil.formatNullTo_(map.get("builtArea")));
                btv_floorCount.setText(StringUtil.formatNullTo_(map.get("floorCount")));
                btv_floorCount2.setText(StringUtil.formatNullTo_(map.get("floorCount")));
                btv_roomArea.setText(StringUtil.formatNullTo_(map.get("roomArea")));
                bet_oneFloorRoomCount.setText(StringUtil.formatNullTo_(map.get("oneFloorRoomCount")));
                btv_doorPosition.setText(StringUtil.formatNullTo_(map.get("doorPosition")));
                btv_floorPosition.setText(StringUtil.formatNullTo_(map.get("floorPosition")));
                btv_address.setText(StringUtil.formatNullTo_(map.get("address")));
                // The list is replaced here, so later fence results go into this new list object.
                latlngs = objToList(map.get("coordinates"));
                if (latlngs.size() > 0) {
                    btv_coordinates.setText("已设置");
                } else {
                    btv_coordinates.setText("未设置");
                }
                btv_description.setText(StringUtil.formatNullTo_(map.get("description")));
                // Structure "1" shows title and content lists; the title row is hidden when there
                // is no content to go with it.
                if ("1".equals(structure)) {
                    brv_tiaomu.setAdapter(new AdapterWorkRVMyClockTiaoMu(activity, objToList(allMap.get("titleList"))).setType(0));
                    if (objToList(allMap.get("contentList")).size() == 0) {
                        brv_tiaomu.setVisibility(View.GONE);
                    }
                    brv_neirong.setAdapter(new AdapterBuildingDetails(activity, objToList(allMap.get("contentList"))).setType(1));
                } else {
                    premisesUnits.clear();
                    premisesUnits.addAll(objToList(allMap.get("premisesUnits")));
                    // The first unit is marked checked and its floors are shown; with no units the
                    // floor list keeps its old adapter.
                    for (int i = 0; i < premisesUnits.size(); i++) {
                        Map unitMap = (Map) premisesUnits.get(i);
                        if (i == 0) {
                            unitMap.put("isChecked", true);
                            // Integer.parseInt requires structure to be a numeric string on this
                            // path; a null or non-numeric value throws NumberFormatException.
                            brv_dianzilou.setAdapter(new AdapterBuildingDetailsDanYuan(activity, objToList(unitMap.get("floorList"))).setType(Integer.parseInt(structure)).setIsEdit(1));
                        } else {
                            unitMap.put("isChecked", false);
                        }
                    }
                    // Only structure "2" shows unit tabs; for other structures the units are
                    // loaded but only the first unit's floors appear.
                    if ("2".equals(structure)) {
                        adapterBuildingDanYuan.setOnItemClickListener(ActivityBuildingDetailsEdit.this);
                        brv_danyan.setAdapter(adapterBuildingDanYuan);
                        adapterBuildingDanYuan.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch runs only on RESULT_OK, so a cancelled picker screen leaves the fields
        // unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getData();
            setResult(RESULT_OK);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // Prefixing "" turns a missing extra into the text "null" instead of a null reference.
            String direction = "" + data.getStringExtra("direction");
            String directionName = "" + data.getStringExtra("directionName");
            btv_floorPosition.setText(directionName);
            btv_floorPosition.setTag(direction);
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
            // A null parse result leaves the old points and the label unchanged.
            if (list != null) {
                // Clearing and refilling keeps the same list that editMap may already hold under
                // "coordinates".
                latlngs.clear();
                latlngs.addAll(list);
                btv_coordinates.setText("已设置");
            }
        }
    }

    @Override
    public void onItemClick(View view, Map map) {
        // Shows the floors of the tapped unit in edit mode.
        brv_dianzilou.setAdapter(new AdapterBuildingDetailsDanYuan(activity, objToList(map.get("floorList"))).setIsEdit(1));
    }

    /**
     * Adds the common post info into the caller's map, which then serves as both request
     * parameters and body; success marks the result OK and reloads.
     */
    public void addRoom(Map map) {
        map.putAll(askServer.getPostInfo());
        requestPostData(map, map, "/app/areaPremises/addPremisesRoom", new RequestData() {
            @Override
            public void onObject(Object m) {
                showLoading();
                setResult(RESULT_OK);
                getData();
                ToastUtil.showToast("添加成功");
            }
        });
    }

    /**
     * Asks for confirmation first; only the positive button sends the delete request built from
     * the caller's map plus the common post info.
     */
    public void deleteRoom(Map map) {
        new AlertDialog.Builder(activity).setTitle("提示").setMessage("请确认是否删除").setNegativeButton("取消", null).setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                map.putAll(askServer.getPostInfo());
                askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/app/houseManage/deleteRoomById", map, map,
                        new AskServer.OnResult() {
                            @Override
                            public void success(Object object) {
                                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                                // A response code of 200 counts as success and triggers a reload;
                                // any other code goes to apiNotDone.
                                if (apiResultEntity.getCode() == 200) {
                                    setResult(RESULT_OK);
                                    showLoading();
                                    getData();
                                    ToastUtil.showToast("删除成功");
                                } else {
                                    apiNotDone(apiResultEntity);
                                }
                            }

                            @Override
                            public void fail(Call call, IOException e, Response response) {
                                // Transport failures go to the shared onFailer handler.
                                onFailer(call, e, response);
                            }

                            @Override
                            public void complete() {

                            }
                        }, 0);
            }
        }).show();
    }
}
