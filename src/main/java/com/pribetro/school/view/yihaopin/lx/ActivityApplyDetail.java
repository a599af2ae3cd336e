/*
 * Shows the details of one application. Its status and id come from a JSON map passed in the
 * "data" extra, and getData fetches the approval details and item rows from the server. The status
 * is read once from that map. A value of "2" shows the issued-quantity label plus a second avatar,
 * name and time for the person who handed out the goods; any other status shows only the approver.
 * The item rows go into a list shared with AdapterApplyDetail, which is also given the status.
 */
package com.pribetro.school.view.yihaopin.lx;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.lx.adapter.AdapterApplyDetail;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityApplyDetail extends BaseActivity {
    private TextView ui_header_titleBar_unit;
    private BaseRecyclerView brv_list;
    private List list;
    private AdapterApplyDetail adapterApplyDetail;
    /**
     * Application map parsed from the "data" extra; getData reads its "id" and "status", so it
     * must be set before the request is made.
     */
    private Map data;
    private BaseTextView btv_giveNum;
    private BaseTextView btv_approveDesc;
    private ImageView iv_1, iv_2;
    private BaseTextView btv_name1, btv_name2, btv_time1, btv_time2;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_applydetail);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("申请详情", null, null);
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("baseName", ""));
        btv_approveDesc = findViewById(R.id.btv_approveDesc);
        iv_1 = findViewById(R.id.iv_1);
        iv_2 = findViewById(R.id.iv_2);
        btv_name1 = findViewById(R.id.btv_name1);
        btv_name2 = findViewById(R.id.btv_name2);
        btv_time1 = findViewById(R.id.btv_time1);
        btv_time2 = findViewById(R.id.btv_time2);
        brv_list = findViewById(R.id.brv_list);
        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        btv_giveNum = (BaseTextView) findViewById(R.id.btv_giveNum);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        list = new ArrayList();
        adapterApplyDetail = new AdapterApplyDetail(activity, list);
        brv_list.setAdapter(adapterApplyDetail);
        // When the parsed map is null, no status is applied and no request is made, so the list
        // stays empty.
        if (data != null) {
            String status = StringUtil.formatNullTo_(data.get("status"));
            // The adapter receives the status before any rows are loaded.
            adapterApplyDetail.setStatus(status);
            if ("2".equals(status)) {
                btv_giveNum.setVisibility(View.VISIBLE);
            } else {
                btv_giveNum.setVisibility(View.GONE);
            }
            getData();
        }
    }

    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        // The storeroom id comes from shared preferences and the application id from the map that
        // was passed in.
        postInfo.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
        postInfo.put("id", data.get("id"));
        requestGetData(postInfo, "/app/lowValue/apply/getMyApplyDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                btv_approveDesc.setText(StringUtil.formatNullTo_(map.get("approveDesc")));
                // The status comes from the map that was passed in, not from the response; "2"
                // fills both the approver and the giver rows.
                if ("2".equals(StringUtil.formatNullTo_(data.get("status")))) {
                    // Each avatar is loaded round and centre-cropped with default_head as the
                    // placeholder and error image, and SingleImgScan is attached with the same
                    // photo URL.
                    GlideUtil.setRoundBmp_centerCrop(activity, StringUtil.formatNullTo_(map.get("approveUserPhoto")), R.drawable.default_head, R.drawable.default_head, iv_1, true);
                    SingleImgScan.scan(activity, iv_1, StringUtil.formatNullTo_(map.get("approveUserPhoto")));
                    iv_2.setVisibility(View.VISIBLE);
                    GlideUtil.setRoundBmp_centerCrop(activity, StringUtil.formatNullTo_(map.get("giveUserPhoto")), R.drawable.default_head, R.drawable.default_head, iv_2, true);
                    SingleImgScan.scan(activity, iv_2, StringUtil.formatNullTo_(map.get("giveUserPhoto")));
                    // Html.fromHtml colours the "审批人：" (approver) label grey, while the name keeps
                    // the default text colour.
                    btv_name1.setText(Html.fromHtml("<font color='#999999'>审批人：</font>" + StringUtil.formatNullTo_(map.get("approveUserName"))));
                    btv_name2.setText(Html.fromHtml("<font color='#999999'>发放人：</font>" + StringUtil.formatNullTo_(map.get("giveUserName"))));
                    btv_time1.setText(StringUtil.formatNullTo_(map.get("approveTime")));
                    btv_time2.setText(StringUtil.formatNullTo_(map.get("giveTime")));
                }else {
                    GlideUtil.setRoundBmp_centerCrop(activity, StringUtil.formatNullTo_(map.get("approveUserPhoto")), R.drawable.default_head, R.drawable.default_head, iv_1, true);
                    SingleImgScan.scan(activity, iv_1, StringUtil.formatNullTo_(map.get("approveUserPhoto")));
                    // Any other status hides the giver's avatar; the giver name and time views are
                    // left unfilled here.
                    iv_2.setVisibility(View.GONE);
                    btv_name1.setText(Html.fromHtml("<font color='#999999'>审批人：</font>" + StringUtil.formatNullTo_(map.get("approveUserName"))));
                    btv_time1.setText(StringUtil.formatNullTo_(map.get("approveTime")));
                }
                // Rows are replaced rather than appended, so a repeated response does not
                // duplicate them.
                list.clear();
                list.addAll(objToList(map.get("applyDetails")));
                adapterApplyDetail.notifyDataSetChanged();
            }
        });
    }
}
