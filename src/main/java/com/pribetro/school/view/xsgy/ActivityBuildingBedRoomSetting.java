/*
 * Edits bed settings (bed count, male/female dorm type, toilet flag and fee) either for one room
 * or for a batch of rooms. A single room is passed as the "roomId" and "roomNum" extras; a batch
 * comes as a JSON room list in the "json" extra and is shown in a four-column grid. The title-bar
 * save button gathers the form into one request to the bedSetting endpoint. On a successful
 * response it finishes with RESULT_OK.
 */
package com.pribetro.school.view.xsgy;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterBedRoomSetting;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.swh.SwitchHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 床位设置
 */
public class ActivityBuildingBedRoomSetting extends BaseActivity {

    private List list = new ArrayList();
    private BaseRecyclerView brv_room;
    private AdapterBedRoomSetting adapter;
    private BaseEditText bet_bedNum;
    private BaseTextView btv_dormType;
    private BaseTextView btv_roomNum;
    private BaseEditText bet_feeScale;
    private SwitchCompat activity_team_info_mianshenpi;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_building_bed_room_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("床位设置", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the bed count is required; the fee and dorm type may be sent empty or left
                // at their default.
                if ("".equals(bet_bedNum.getText().toString().trim())) {
                    ToastUtil.showToast("请输入如床位数");
                    return;
                }
                Map postInfo = askServer.getPostInfo();
                List roomIds = new ArrayList();
                // With no "roomId" extra the ids come from every room in the batch list. If the
                // "json" extra was missing, the list stays empty and an empty id list is sent.
                if (getIntent().getStringExtra("roomId") == null) {
                    for (Object o : list) {
                        roomIds.add(StringUtil.formatNullTo_(objToMap(o).get("id")));
                    }
                }else{
                    roomIds.add(getIntent().getStringExtra("roomId"));
                }
                Map map = new HashMap();
                map.put("roomIds", roomIds);
                map.put("bedNum", bet_bedNum.getText().toString().trim());
                // Dorm type is sent as 1 only when the label reads "男生宿舍"; any other text,
                // including an unpicked label, sends 2.
                map.put("dormType", "男生宿舍".equals(btv_dormType.getText().toString().trim()) ? 1 : 2);
                map.put("isHaveToilet", activity_team_info_mianshenpi.isChecked() ? 1 : 0);
                map.put("feeScale", bet_feeScale.getText().toString().trim());
                requestPostData(postInfo, map, "/apartment/studentApartment/bedSetting", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        // The caller is told of success only after the server responds; a failed
                        // request leaves the screen open.
                        setResult(RESULT_OK);
                        finish();
                        ToastUtil.showToast("保存成功");
                    }
                });
            }
        });
        bet_bedNum = findViewById(R.id.bet_bedNum);//床位数
        btv_roomNum = findViewById(R.id.btv_roomNum);
        bet_feeScale = findViewById(R.id.bet_feeScale);//费用
        activity_team_info_mianshenpi = findViewById(R.id.activity_team_info_mianshenpi);
        btv_dormType = findViewById(R.id.btv_dormType);
        brv_room = findViewById(R.id.brv_room);
        brv_room.setLayoutManager(new GridLayoutManager(activity,4));
        SwitchHelper switchHelper = new SwitchHelper(activity_team_info_mianshenpi);
        switchHelper.setClassicalStyle();
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_dormType, false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The keyboard helper is set up before the data branches because initData may return
        // early.
        KeyBoardUtil.setKeyboard(activity);
        if (getIntent().getStringExtra("roomId") == null) {
            // Without room data the method returns here and no adapter is attached, so the grid
            // stays empty.
            if (getIntent().getStringExtra("json") == null || "".equals(getIntent().getStringExtra("json")))return;
            list = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("json"));
            adapter = new AdapterBedRoomSetting(activity, list);
            brv_room.setAdapter(adapter);
        } else {
            // Single-room mode only shows that room's number; the grid is not used.
            btv_roomNum.setText(getIntent().getStringExtra("roomNum"));
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_dormType:
                List strList = new ArrayList();
                strList.add("男生宿舍");
                strList.add("女生宿舍");
                // The picker's first index selects from the two labels above, so options1 is 0 for
                // male and 1 for female, which the save handler maps to 1 or 2.
                new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        btv_dormType.setText(StringUtil.formatNullTo_(strList.get(options1)));
                    }
                });
                break;
        }
    }
}
