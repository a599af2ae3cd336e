/*
 * Shows one room change record that arrives whole as a JSON string in the "json" extra, so no
 * request is made. getData runs from initData after initView has bound the text views. It parses
 * that string into a map and writes each labelled field.
 */
package com.pribetro.school.view.xsgy;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.Map;

public class ActivityDormitoryExchangeRecordsDetails extends BaseActivity {

    private TextView ui_header_titleBar_unit;
    private BaseTextView btv_createName,btv_remark,btv_createTime,btv_before,btv_after;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dormitory_exchange_records_details);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        setTitleParams("寝室调换记录", null, null);
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(getIntent().getStringExtra("name"));
        btv_createName = findViewById(R.id.btv_createName);
        btv_remark = findViewById(R.id.btv_remark);
        btv_createTime = findViewById(R.id.btv_createTime);
        btv_before = findViewById(R.id.btv_before);
        btv_after = findViewById(R.id.btv_after);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        KeyBoardUtil.setKeyboard(activity);
        getData();
    }

    private void getData(){

        Map map = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("json"));
        // Html.fromHtml lets the label be drawn grey while the value keeps the view's own colour.
        btv_createName.setText(Html.fromHtml("<font color='#999999'>经办人："+"</font>"+ StringUtil.formatNullTo_(map.get("createName"))));
        btv_createTime.setText(Html.fromHtml("<font color='#999999'>操作时间："+"</font>"+StringUtil.formatNullTo_(map.get("createTime"))));
        // Room, bed, area and building are joined as room-bed(area/building). For example, room
        // 301, bed 2, area East and building B read as 301-2(East/B) after the grey label.
        btv_after.setText(Html.fromHtml("<font color='#999999'>调换后："+"</font>"+StringUtil.formatNullTo_(map.get("afterRoomNum"))+"-"+StringUtil.formatNullTo_(map.get("afterBedNum"))+"("+StringUtil.formatNullTo_(map.get("afterAreaName"))+"/"+StringUtil.formatNullTo_(map.get("afterPremisesName"))+")"));
        btv_before.setText(Html.fromHtml("<font color='#999999'>调换前："+"</font>"+StringUtil.formatNullTo_(map.get("beforeRoomNum"))+"-"+StringUtil.formatNullTo_(map.get("beforeBedNum"))+"("+StringUtil.formatNullTo_(map.get("beforeAreaName"))+"/"+StringUtil.formatNullTo_(map.get("beforePremisesName"))+")"));

        // A remark that formats to an empty string shows the fixed "暂无" text instead of a blank
        // reason. Both branches set plain text with no colour markup.
        if("".equals(StringUtil.formatNullTo_(map.get("remark")))){
            btv_remark.setText("换宿理由："+"暂无");
        }else{
            btv_remark.setText("换宿理由："+StringUtil.formatNullTo_(map.get("remark")));
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
