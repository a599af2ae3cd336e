/*
 * Shows one room's details, fetched from the server by the room id in the launching intent, and
 * gives super managers an edit action that opens ActivityBuildingRoomEdit. initView binds the
 * views and the header, then initData starts getData. The getData callback fills each row with its
 * grey label followed by the server value. It also stores the floor and premises ids that the edit
 * action forwards. When the edit screen returns OK, the details are reloaded and OK is passed on
 * to this screen's own caller.
 */
package com.pribetro.school.view.setting.lx;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.Map;

public class ActivityBuildingRoomDetails extends BaseActivity {
    /**
     * Filled from roomBasic in the getData callback and read by the edit action, so they stay null
     * until the first response arrives.
     */
    private String floorId;
    private String premisesId;
    private String json;

    private BaseTextView btv_remark;
    private BaseTextView btv_roomName;
    private BaseTextView btv_fjbh;
    private BaseTextView btv_fjh;
    private BaseTextView btv_lx;
    private BaseTextView btv_bl;
    private BaseTextView btv_mj;
    private BaseTextView btv_dbh;
    private BaseTextView btv_sbh;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_building_room_details);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Non-super managers get an empty header label, and initData also hides btv_menu for them.
        // The click copies every extra of this intent, then adds floorId, premisesId and the room
        // id, which arrives here as "id" and leaves as "roomId".
        setTitleHeader("房间详情", LoginStateHelper.isSuperManager() ? "编辑" : "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtras(getIntent());
                intent.putExtra("floorId", floorId);
                intent.putExtra("premisesId", premisesId);
                intent.putExtra("roomId", getIntent().getStringExtra("id"));
                startActivityForResult(ActivityBuildingRoomEdit.class, intent, false);
            }
        });

        btv_remark = (BaseTextView) findViewById(R.id.btv_remark);
        btv_roomName = (BaseTextView) findViewById(R.id.btv_roomName);
        btv_fjbh = (BaseTextView) findViewById(R.id.btv_fjbh);
        btv_fjh = (BaseTextView) findViewById(R.id.btv_fjh);
        btv_lx = (BaseTextView) findViewById(R.id.btv_lx);
        btv_bl = (BaseTextView) findViewById(R.id.btv_bl);
        btv_mj = (BaseTextView) findViewById(R.id.btv_mj);
        btv_dbh = (BaseTextView) findViewById(R.id.btv_dbh);
        btv_sbh = (BaseTextView) findViewById(R.id.btv_sbh);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
        if (!LoginStateHelper.isSuperManager()) {
            findViewById(R.id.btv_menu).setVisibility(View.GONE);
        }
    }

    private void getData() {
        Map parms = askServer.getPostInfo();
        // Each extra is added only when present, so a missing one is left out of the request
        // rather than sent as null.
        if (getIntent().getStringExtra("id") != null) {
            parms.put("roomId", getIntent().getStringExtra("id"));
        }
        if (getIntent().getStringExtra("collegeId") != null) {
            parms.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        requestGetData(parms, "/app/houseManage/getRoomDetailByRoomId", new RequestData() {
            @Override
            public void onObject(Object object) {

                // The room fields sit under the "roomBasic" key of the response, not at its top
                // level.
                Map map = objToMap(object);
                json = StringUtil.formatNullTo_(map.get("roomBasic"));
                Map roomBasic = objToMap(map.get("roomBasic"));
                floorId = StringUtil.formatNullTo_(roomBasic.get("floor"));
                premisesId = StringUtil.formatNullTo_(roomBasic.get("premisesId"));


                // Each row is built the same way: the view's hint, taken from the layout, is
                // rendered in grey (#999999) as the label, and the raw value follows it, all
                // passed through Html.fromHtml.
                btv_fjbh.setText(Html.fromHtml("<font color='#999999'>" + btv_fjbh.getHint() + "</font>" + StringUtil.formatNullTo_(roomBasic.get("roomAllNum"))));
                btv_fjh.setText(Html.fromHtml("<font color='#999999'>" + btv_fjh.getHint() + "</font>" + StringUtil.formatNullTo_(roomBasic.get("roomNum"))));
                btv_lx.setText(Html.fromHtml("<font color='#999999'>" + btv_lx.getHint() + "</font>" + StringUtil.formatNullTo_(roomBasic.get("spaceTypeName"))));

                // The ratio row is written only when the value is non-empty; otherwise it keeps
                // its layout text. The fraction is cut at the first dot, not rounded: "200.0"
                // shows "1:200", "99.9" shows "1:99", and "50" is used whole as "1:50".
                if (!StringUtil.formatNullTo_(roomBasic.get("ratio")).equals("")) {
                    String ratio = StringUtil.formatNullTo_(roomBasic.get("ratio"));
                    String ratioInt = ratio.indexOf(".") >= 0 ? ratio.substring(0, ratio.indexOf(".")) : ratio;
                    btv_bl.setText(Html.fromHtml("<font color='#999999'>" + btv_bl.getHint() + "</font>" + "1:" + ratioInt));
                }
                // The unit is appended whatever the value, so an empty area still shows "m²".
                btv_mj.setText(Html.fromHtml("<font color='#999999'>" + btv_mj.getHint() + "</font>" + StringUtil.formatNullTo_(roomBasic.get("area")) + "m²"));
                btv_dbh.setText(Html.fromHtml("<font color='#999999'>" + btv_dbh.getHint() + "</font>" + StringUtil.formatNullTo_(roomBasic.get("electricity"))));
                btv_sbh.setText(Html.fromHtml("<font color='#999999'>" + btv_sbh.getHint() + "</font>" + StringUtil.formatNullTo_(roomBasic.get("water"))));
                btv_remark.setText(Html.fromHtml("<font color='#999999'>" + btv_remark.getHint() + "</font>" + StringUtil.formatNullTo_(roomBasic.get("remark"))));
                btv_roomName.setText(Html.fromHtml("<font color='#999999'>" + btv_roomName.getHint() + "</font>" + StringUtil.formatNullTo_(roomBasic.get("roomName"))));
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 1 with RESULT_OK triggers a reload. setResult(RESULT_OK) lets whatever
        // opened this screen refresh as well.
        if (requestCode == 1&&resultCode==RESULT_OK) {
        getData();
            setResult(RESULT_OK);
        }

    }
}
