/*
 * Form that either edits an existing room or creates a new one, chosen by the int extra "type": 0
 * or missing means edit, anything else means create. initData loads the prefill. Edit fetches the
 * room by roomId, and create fetches the floor's next room number and area. Either response map is
 * kept in cData; save overwrites the form fields in it and sends it as "roomBasic", so fields save
 * does not touch go back as loaded. Two pickers set spaceType and useType from server lists. On a
 * 200 reply the screen returns RESULT_OK and finishes.
 */
package com.pribetro.school.view.setting.lx;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 房间编辑
 */
public class ActivityBuildingRoomEdit extends BaseActivity {
    private EditText et_roomName;
    private BaseTextView btv_fjyt;
    private BaseTextView btv_lx;
    private EditText et_num;
    private BaseEditText bet_bl;
    private BaseEditText bet_mj;
    private BaseEditText bet_dbh;
    private BaseEditText bet_sbh;
    private BaseEditText bet_remark;
    private String type = "";
    /**
     * Key of the chosen space type, set by both loads and both pickers. save writes it into cData
     * only when the space-type row is visible.
     */
    private String spaceType = "";
    /**
     * The map returned by whichever load ran. It is null until that response arrives, and both the
     * usage picker and save write into it.
     */
    private Map cData;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_building_room_edit);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams(getIntent().getIntExtra("type", 0) == 0 ? "修改房间" : "添加房间", "提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        et_roomName = (EditText) findViewById(R.id.et_roomName);
        btv_fjyt = (BaseTextView) findViewById(R.id.btv_fjyt);
        btv_lx = (BaseTextView) findViewById(R.id.btv_lx);
        et_num = (EditText) findViewById(R.id.et_num);

        bet_bl = (BaseEditText) findViewById(R.id.bet_bl);
        bet_mj = (BaseEditText) findViewById(R.id.bet_mj);
        bet_dbh = (BaseEditText) findViewById(R.id.bet_dbh);
        bet_sbh = (BaseEditText) findViewById(R.id.bet_sbh);
        bet_remark = (BaseEditText) findViewById(R.id.bet_remark);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_lx, true);
        setClickListener(btv_fjyt, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        type = getIntent().getStringExtra("type") + "";

        // When isNoType is 1, the usage row is disabled and its compound drawables are removed.
        if (getIntent().getIntExtra("isNoType", 0) == 1) {
            btv_fjyt.setEnabled(false);
            btv_fjyt.setCompoundDrawables(null, null, null, null);
        }
        // Type 1 loads create defaults. Any other value, including the default 0, loads the
        // existing room.
        if (getIntent().getIntExtra("type", 0) == 1) {
            getData();
        } else {
            getDetailByRoom();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_lx: //空间类型
                getConfigDetailByModel();
                break;
            case R.id.btv_fjyt:
                getConfigDetailByModel2();
                break;
        }
    }

    /**
     * Each item in the reply is a map with a "value" label and a "key". strList keeps list order,
     * so the picker's options1 indexes both lists.
     */
    private void getConfigDetailByModel() {
        Map parms = askServer.getPostInfo();
        requestGetData(parms, "/app/apartment/setting/space/type/get", new RequestData() {
            @Override
            public void onObject(Object object) {
                List list = objToList(object);
                List strList = new ArrayList<>();
                for (Object o : list) {
                    Map map = (Map) o;
                    strList.add(map.get("value"));
                }
                WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
                wheelPickerHelper.showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Only the label and spaceType change here; cData receives spaceType
                        // later, in save.
                        Map map = (Map) list.get(options1);
                        btv_lx.setText("" + strList.get(options1));
                        spaceType = map.get("key") + "";
                    }
                });
            }
        });
    }

    /**
     * Loads the config list for model 45 into the usage picker.
     */
    private void getConfigDetailByModel2() {
        Map parms = askServer.getPostInfo();
        parms.put("model", 45);
        requestGetData(parms, "/common/config/getConfigDetailByModel", new RequestData() {
            @Override
            public void onObject(Object object) {
                List list = objToList(object);
                // A fixed entry with key 0 is put at index 0, which moves every server entry down
                // by one. save also maps this label to useType "0".
                Map map1 = new HashMap();
                map1.put("value", "待用空房");
                map1.put("key", 0);
                list.add(0, map1);
                List strList = new ArrayList<>();
                for (Object o : list) {
                    Map map = (Map) o;
                    strList.add(map.get("value"));
                }
                WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
                wheelPickerHelper.showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        Map map = (Map) list.get(options1);
                        btv_fjyt.setText("" + strList.get(options1));
                        // Unlike the space-type picker, this choice sets spaceType and also writes
                        // the key as a string into cData's "useType".
                        spaceType = map.get("key") + "";
                        cData.put("useType", map.get("key") + "");
                    }
                });
            }
        });
    }

    /**
     * In create mode, the floor and premises ids are posted and the reply supplies the default
     * roomNum, area and spaceType. Only those are shown, and the whole reply becomes cData.
     */
    private void getData() {
        Map parms = askServer.getPostInfo();
        parms.put("floorId", getIntent().getStringExtra("floorId"));
        parms.put("premisesId", getIntent().getStringExtra("premisesId"));
        requestGetData(parms, "/app/houseManage/getMaxRoomNumAndArea", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                cData = map;
                et_num.setText(StringUtil.formatNullTo_(map.get("roomNum")));
                bet_mj.setText(StringUtil.formatNullTo_(map.get("area")));
                spaceType = StringUtil.formatNullTo_(map.get("spaceType"));
            }
        });
    }

    /**
     * In edit mode, roomId is sent only when the extra exists. The room fields come from the
     * "roomBasic" part of the response.
     */
    private void getDetailByRoom() {
        Map parms = askServer.getPostInfo();
        if (getIntent().getStringExtra("roomId") != null) {
            parms.put("roomId", getIntent().getStringExtra("roomId"));
        }
        requestGetData(parms, "/app/houseManage/getRoomDetailByRoomId", new RequestData() {
            @Override
            public void onObject(Object object) {


                Map map = objToMap(object);
                Map roomBasic = objToMap(map.get("roomBasic"));
                cData = roomBasic;
                et_num.setText(StringUtil.formatNullTo_(roomBasic.get("roomNum")));
                et_roomName.setText(StringUtil.formatNullTo_(roomBasic.get("roomName")));
                bet_remark.setText(StringUtil.formatNullTo_(roomBasic.get("remark")));
                bet_mj.setText(StringUtil.formatNullTo_(roomBasic.get("area")));
                bet_bl.setText(StringUtil.formatNullTo_(roomBasic.get("ratio")));
                btv_lx.setText(StringUtil.formatNullTo_(roomBasic.get("spaceTypeName")));
                spaceType = StringUtil.formatNullTo_(roomBasic.get("spaceType"));
                // Both the space-type row and the usage row start with spaceTypeName; only one of
                // them stays visible.
                btv_fjyt.setText(StringUtil.formatNullTo_(roomBasic.get("spaceTypeName")));
                bet_dbh.setText(StringUtil.formatNullTo_(roomBasic.get("electricity")));
                bet_sbh.setText(StringUtil.formatNullTo_(roomBasic.get("water")));
                // If useType is "0" or empty, the layout's default rows stay as they are.
                // Otherwise the space-type row is hidden and the usage row is shown, and save
                // later branches on that visibility.
                if ("0".equals(StringUtil.formatNullTo_(cData.get("useType"))) || "".equals(StringUtil.formatNullTo_(cData.get("useType")))) {
                    return;
                }
                findViewById(R.id.fl_kjlx).setVisibility(View.GONE);
                findViewById(R.id.fl_fjyt).setVisibility(View.VISIBLE);

            }
        });
    }

    private void save() {
        // All values are read as raw text. The three checks below stop at the first empty one with
        // a toast; room number, name, meters and remark are not checked.
        String roomNum = et_num.getText().toString();
        String spaceTypeName = btv_lx.getText().toString();
        String ratio = bet_bl.getText().toString();
        String area = bet_mj.getText().toString();
        String electricity = bet_dbh.getText().toString();
        String water = bet_sbh.getText().toString();
        if (spaceTypeName.equals("")) {
            ToastUtil.showToast("请选择空间类型");
            return;
        }
        if (ratio.equals("")) {
            ToastUtil.showToast("请输入比例");
            return;
        }
        if (area.equals("")) {
            ToastUtil.showToast("请输入面积");
            return;
        }
        // The visible row decides what is written. In the usage branch spaceType is not put into
        // the map, and useType holds the key picked in the usage picker.
        if (findViewById(R.id.fl_kjlx).getVisibility() == View.GONE) {
            // Choosing the fixed key-0 entry sets useType to "0". Any other label keeps whatever
            // useType cData already holds, whether from the load or from the usage picker.
            if (btv_fjyt.getText().toString().trim().equals("待用空房")) {
                cData.put("useType", "0");
            } else {
                cData.put("useType", cData.get("useType"));
            }
            cData.put("spaceTypeName", btv_fjyt.getText().toString().trim());
        } else {
            // useType is left as it is, and the current spaceType and space-type label are
            // written.
            cData.put("useType", cData.get("useType"));
            cData.put("spaceType", spaceType);
            cData.put("spaceTypeName", spaceTypeName);
        }
        // Remark and room name are trimmed; the other fields are sent exactly as typed.
        cData.put("remark", bet_remark.getText().toString().trim());
        cData.put("roomName", et_roomName.getText().toString().trim());
        cData.put("roomNum", roomNum);
        cData.put("ratio", ratio);
        cData.put("area", area);
        cData.put("water", water);
        cData.put("electricity", electricity);
        // The floor and premises ids from the intent replace whatever the loaded map held.
        cData.put("floor", getIntent().getStringExtra("floorId"));
        cData.put("premisesId", getIntent().getStringExtra("premisesId"));

        // The room data is wrapped under the key "roomBasic" as the content body. The base post
        // info plus floor and premises ids goes as a separate map.
        Map parms1 = new HashMap();
        parms1.put("roomBasic", cData);


        Map parms = askServer.getPostInfo();
        parms.put("floorId", getIntent().getStringExtra("floorId"));
        parms.put("premisesId", getIntent().getStringExtra("premisesId"));


        String path = "";
        String type = "";
        // Type 0 updates with PUT_CONTENT. Create uses POST_CONTENT and first adds the intent's
        // "position" to cData, with 0 as the default.
        if (getIntent().getIntExtra("type", 0) == 0) {
            path = "/app/houseManage/room/update";
            type = "PUT_CONTENT";
        } else {
            cData.put("position", getIntent().getIntExtra("position", 0));
            path = "/app/houseManage/room/create";
            type = "POST_CONTENT";
        }

        askServer.request_content(activity, type, "api", AskServer.url_pro + path, parms1, parms, new AskServer.OnResult() {
            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                // Only code 200 counts as success: it shows a toast, returns RESULT_OK and
                // finishes. Any other code goes to apiNotDone, and transport errors go to
                // onFailer.
                if (apiResultEntity.getCode() == 200) {
                    ToastUtil.showToast("提交成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {

            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);

            }
        }, 0);
    }
}
