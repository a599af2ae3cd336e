/*
 * Shows one low-value item request in detail and lets the user reject or approve it. initData
 * parses the "data" intent extra into a map and binds the shared list to the adapter. It then
 * calls getData, which fetches the detail and fills the avatars, names, times and note according
 * to status "2", "1" or any other value, then refills the list. getData makes the note editable
 * and shows the button bar only when status is neither "2" nor "1". Button clicks pass through
 * checkNum and a confirm dialog in shenPi, which posts each row's id and approveNum and finishes
 * with RESULT_OK on success.
 */
package com.pribetro.school.view.yihaopin.lx;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.lx.adapter.AdapterShenPiDetail;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 低值品 申请审批详情
  */
public class ActivityShenPiDetail extends BaseActivity {

    private LinearLayout activity_ff_detail_operatell;
    private BaseTextView activity_shenpi_detail_bohui;
    private BaseTextView activity_shenpi_detail_tongyi;
    private TextView ui_header_titleBar_unit;
    private AdapterShenPiDetail adapterShenPiDetail;

    /**
     * Request map parsed from the "data" intent extra; its "id" and "status" drive both the fetch
     * and the submit.
     */
    private Map data;
    /**
     * Rows of the request; the same instance is held by the adapter and read by checkNum and
     * shenPi, so it must be mutated in place, never reassigned.
     */
    private List list;

    private BaseEditText bet_approveDesc;//信息

    private BaseTextView btv_lowestQuantity;//商品数量
    private BaseTextView btv_giveNum;//发放数量

    /**
     * The two avatar slots change meaning with status: applicant/approver for "1", approver/giver
     * for "2".
     */
    private ImageView iv_1;//第一个头像
    private ImageView iv_2;//第二个头像
    private BaseTextView btv_name1;//人名
    private BaseTextView btv_name2;//人名
    private BaseTextView btv_time1;//时间
    private BaseTextView btv_time2;//时间
    private BaseRecyclerView brv_list;//商品


    @Override
    protected void setView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_shenpi_detail);
    }

    /**
     * Looks up every view used later and gives the item list a vertical layout manager; the title
     * bar unit shows the stored "baseName" value.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        setTitleParams("审批详情", null, null);
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("baseName", ""));

        btv_lowestQuantity = (BaseTextView) findViewById(R.id.btv_lowestQuantity);
        bet_approveDesc = (BaseEditText) findViewById(R.id.bet_approveDesc);

        btv_lowestQuantity = (BaseTextView) findViewById(R.id.btv_lowestQuantity);
        btv_giveNum = (BaseTextView) findViewById(R.id.btv_giveNum);

        iv_1 = (ImageView) findViewById(R.id.iv_1);
        iv_2 = (ImageView) findViewById(R.id.iv_2);

        btv_name1 = (BaseTextView) findViewById(R.id.btv_name1);
        btv_name2 = (BaseTextView) findViewById(R.id.btv_name2);

        btv_time1 = (BaseTextView) findViewById(R.id.btv_time1);
        btv_time2 = (BaseTextView) findViewById(R.id.btv_time2);

        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));

        activity_ff_detail_operatell = (LinearLayout) findViewById(R.id.activity_ff_detail_operatell);
        activity_shenpi_detail_bohui = (BaseTextView) findViewById(R.id.activity_shenpi_detail_bohui);
        activity_shenpi_detail_tongyi = (BaseTextView) findViewById(R.id.activity_shenpi_detail_tongyi);
    }

    /**
     * Both buttons are handled in onClick by view id.
     */
    @Override
    protected void bindListener(Bundle savedInstanceState) {

        setClickListener(activity_shenpi_detail_bohui, true);
        setClickListener(activity_shenpi_detail_tongyi, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * The adapter is created before any data arrives, so the list starts empty and is filled later
     * by getData's callback.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        list = new ArrayList();
        adapterShenPiDetail = new AdapterShenPiDetail(activity, list);
        brv_list.setAdapter(adapterShenPiDetail);

        // If the extra is missing or cannot be parsed, data is null, no request is sent and the
        // page stays empty.
        if (data != null) {
            // Approved requests show the given quantity instead of the requested quantity.
            if ("2".equals(StringUtil.formatNullTo_(data.get("status")))) {//审批通过
                btv_giveNum.setVisibility(View.VISIBLE);
                btv_lowestQuantity.setVisibility(View.GONE);
            } else {
                btv_giveNum.setVisibility(View.GONE);
                btv_lowestQuantity.setVisibility(View.VISIBLE);
            }
            getData();
        }
    }

    /**
     * Sends the stored baseId and the request id; everything on screen except the quantity labels
     * is filled in the callback.
     */
    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
        postInfo.put("id", data.get("id"));
        requestGetData(postInfo, "/app/lowValue/apply/getMyApplyDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);

                bet_approveDesc.setText(StringUtil.formatNullTo_(map.get("approveDesc")));

                // Status comes from the intent data, not from the response, so the branch follows
                // what the list page passed in.
                String status = StringUtil.formatNullTo_(data.get("status"));
                if ("2".equals(status)) {
                    //审批
                    GlideUtil.setRoundBmp_centerCrop(activity, StringUtil.formatNullTo_(map.get("approveUserPhoto")),
                            R.drawable.default_head, R.drawable.default_head, iv_1, true);
                    SingleImgScan.scan(activity, iv_1, StringUtil.formatNullTo_(map.get("approveUserPhoto")));

                    iv_2.setVisibility(View.VISIBLE);
                    //发放
                    GlideUtil.setRoundBmp_centerCrop(activity, StringUtil.formatNullTo_(map.get("giveUserPhoto")),
                            R.drawable.default_head, R.drawable.default_head, iv_2, true);
                    SingleImgScan.scan(activity, iv_2, StringUtil.formatNullTo_(map.get("giveUserPhoto")));

                    // Html.fromHtml renders only the label in grey; the name is appended as is,
                    // and a missing name is formatted by formatNullTo_.
                    btv_name1.setText(Html.fromHtml("<font color='#999999'>审批人：</font>" + StringUtil.formatNullTo_(map.get("approveUserName"))));
                    btv_name2.setText(Html.fromHtml("<font color='#999999'>发放人：</font>" + StringUtil.formatNullTo_(map.get("giveUserName"))));

                    btv_time1.setText(StringUtil.formatNullTo_(map.get("approveTime")));
                    btv_time2.setText(StringUtil.formatNullTo_(map.get("giveTime")));
                    // A decided request keeps its note read-only and hides the reject/approve bar.
                    bet_approveDesc.setEnabled(false);

                    activity_ff_detail_operatell.setVisibility(View.GONE);
                } else if ("1".equals(status)) {
                    //申请
                    GlideUtil.setRoundBmp_centerCrop(activity, StringUtil.formatNullTo_(map.get("applyUserPhoto")),
                            R.drawable.default_head, R.drawable.default_head, iv_1, true);
                    SingleImgScan.scan(activity, iv_1, StringUtil.formatNullTo_(map.get("applyUserPhoto")));

                    iv_2.setVisibility(View.VISIBLE);
                    //审批
                    GlideUtil.setRoundBmp_centerCrop(activity, StringUtil.formatNullTo_(map.get("approveUserPhoto")),
                            R.drawable.default_head, R.drawable.default_head, iv_2, true);
                    SingleImgScan.scan(activity, iv_2, StringUtil.formatNullTo_(map.get("approveUserPhoto")));

                    btv_name1.setText(Html.fromHtml("<font color='#999999'>申请人：</font>" + StringUtil.formatNullTo_(map.get("applyUserName"))));
                    btv_name2.setText(Html.fromHtml("<font color='#999999'>审批人：</font>" + StringUtil.formatNullTo_(map.get("approveUserName"))));

                    btv_time1.setText(StringUtil.formatNullTo_(map.get("applyTime")));
                    btv_time2.setText(StringUtil.formatNullTo_(map.get("approveTime")));

                    bet_approveDesc.setEnabled(false);
                    activity_ff_detail_operatell.setVisibility(View.GONE);
                } else {
                    //申请
                    GlideUtil.setRoundBmp_centerCrop(activity, StringUtil.formatNullTo_(map.get("applyUserPhoto")),
                            R.drawable.default_head, R.drawable.default_head, iv_1, true);
                    SingleImgScan.scan(activity, iv_1, StringUtil.formatNullTo_(map.get("applyUserPhoto")));

                    // Only the applicant is known for a pending request, so the second avatar slot
                    // is hidden.
                    iv_2.setVisibility(View.GONE);

                    btv_name1.setText(Html.fromHtml("<font color='#999999'>申请人：</font>" + StringUtil.formatNullTo_(map.get("applyUserName"))));

                    btv_time1.setText(StringUtil.formatNullTo_(map.get("applyTime")));
                    // Only in this branch can the user type a note and reach the buttons.
                    bet_approveDesc.setEnabled(true);
                    activity_ff_detail_operatell.setVisibility(View.VISIBLE);
                }
                // Clearing and refilling keeps the adapter's list reference valid; assigning a new
                // list to the field would leave the adapter showing the old rows.
                list.clear();
                list.addAll(objToList(map.get("applyDetails")));
                // The status is set before the notify so rebound rows use it.
                adapterShenPiDetail.setStatus(status);
                adapterShenPiDetail.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.activity_shenpi_detail_bohui:
                // Rejecting skips the quantity check because every row is sent with approveNum 0.
                shenPi(0);
                break;
            case R.id.activity_shenpi_detail_tongyi:
                // Approval is blocked with a toast if any row fails checkNum.
                if (checkNum()) {
                    shenPi(1);
                } else {
                    ToastUtil.showToast("审批数量不能大于申请数量");
                }
                break;
        }
    }

    /**
     * Walks every row and returns false at the first row whose approved number exceeds its stock,
     * or whose values do not parse. An empty list returns true. Example: stockQuantity 5 and
     * approveNum 5 pass; approveNum 6 fails.
     */
    private boolean checkNum() {
        for (int i = 0; i < list.size(); i++) {
            Map map = (Map) list.get(i);
            double stockQuantity = 0;
            double approveNum = 0;
            try {
                // Any parse failure, including a null value that becomes "null", fails the check
                // and blocks approval.
                stockQuantity = Double.parseDouble(map.get("stockQuantity") + "");
                approveNum = Double.parseDouble(map.get("approveNum") + "");
            } catch (Exception e) {
                return false;
            }

            // Equality is allowed; only a strictly larger approved number fails.
            if (approveNum > stockQuantity) {
                return false;
            }
        }
        return true;
    }

    /**
     * is is 1 for approve and 0 for reject; nothing is sent until the user confirms with "是".
     * Choosing "否" closes the dialog without a request.
     */
    private void shenPi(int is) {
        new AlertDialog.Builder(activity).setTitle("提示").setMessage("是否确认操作！").setNegativeButton("否", null).setPositiveButton("是", new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Request body: id, the typed note and one entry per row. It is sent separately
                // from postInfo.
                Map map = new HashMap();
                List list0 = new ArrayList();
                for (Object lis : list) {
                    Map map0 = objToMap(lis);
                    Map map1 = new HashMap();
                    map1.put("id", map0.get("id"));
                    // Approve forwards each row's approveNum as held in the list; reject sends 0
                    // for every row. Example: rows with approveNum 3 and 2 are sent as 3 and 2 on
                    // approve, and as 0 and 0 on reject.
                    if (is == 1) {
                        map1.put("approveNum", map0.get("approveNum"));
                    } else {
                        map1.put("approveNum", 0);
                    }
                    list0.add(map1);
                }
                map.put("applyDetails", list0);
                // The request id comes from the intent data, matching the id used in getData.
                map.put("id", data.get("id"));
                // The note is sent whether or not it was editable; in practice the buttons are
                // only visible when it was.
                map.put("approveDesc", bet_approveDesc.getText().toString());
                Map<String, Object> postInfo = askServer.getPostInfo();
                // baseId travels in postInfo, as in getData, rather than in the body map.
                postInfo.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
                showLoading();
                requestPostData(postInfo, map, "/app/lowValue/apply/approve", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("审批成功");
                        // RESULT_OK tells the starting activity that the approval succeeded;
                        // failure leaves this screen open.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        }).create().show();

    }
}
