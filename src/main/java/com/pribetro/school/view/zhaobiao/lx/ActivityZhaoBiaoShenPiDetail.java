/*
 * Shows one tender plan awaiting or past approval, lets the approver trim or extend its goods
 * list, and sends an approve or reject decision. initData parses the "data" extra into cMap and
 * uses its status to choose between an editable pending view and a read-only view with approver
 * details. getData then asks the server for the full record by id, replaces cMap with the response
 * and fills list from its "planDetails". Swipe deletions and goods picked in
 * ActivityBiddingSelectGoods update both list and cMap. shenPi posts whatever cMap holds at that
 * moment, with the new status and remark written into it.
 */
package com.pribetro.school.view.zhaobiao.lx;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhaobiao.lx.adapter.AdapterZhaoBiaoShenPiDetail;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//采购计划审批详情
public class ActivityZhaoBiaoShenPiDetail extends BaseActivity {
    /**
     * tv_bh and tv_tg act as the reject and approve buttons: onClick sends them to shenPi(2) and
     * shenPi(1).
     */
    private TextView tv_bh, tv_tg,tv_name;//name采购计划名
    private EditText et_remark;//remark采购计划备注

    private BaseSwipRecyclerView brv_list;
    private ImageView iv_add, iv_userPhoto, iv_approverPhoto;
    private TextView tv_userName, tv_createTime,tv_approvrerName,tv_approveTime;

    /**
     * Rows shown by the adapter, filled by copying "planDetails" into a new list, so edits must be
     * applied here and in cMap separately.
     */
    private List list;
    private AdapterZhaoBiaoShenPiDetail adapter;
    /**
     * The plan record: first the intent's map, then the server's detail map, and finally the
     * request body posted by shenPi.
     */
    private Map cMap;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_shenpi_detail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("审批详情");
        iv_userPhoto=findViewById(R.id.iv_userPhoto);
        iv_approverPhoto=findViewById(R.id.iv_approverPhoto);
        tv_userName =  findViewById(R.id.tv_userName);
        tv_createTime = findViewById(R.id.tv_createTime);
        tv_approvrerName=findViewById(R.id.tv_approvrerName);
        tv_approveTime=findViewById(R.id.tv_approveTime);

        iv_add = (ImageView) findViewById(R.id.iv_add);
        et_remark = (EditText)findViewById(R.id.et_remark);
        // The layout is shared with the other tender screen, whose remark field shows instead of this one.
        et_remark.setVisibility(View.VISIBLE);
        tv_name = (TextView)findViewById(R.id.tv_name);
        tv_bh = (TextView) findViewById(R.id.tv_bh);
        tv_tg = (TextView) findViewById(R.id.tv_tg);

        brv_list = (BaseSwipRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_add, true);
        setClickListener(tv_bh, true);
        setClickListener(tv_tg, true);

        SwipeRvHelper.setDel(activity, brv_list, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                Map map = (Map) list.get(posi);
                // A row whose "status" value is non-null cannot be swiped away; a row without one,
                // such as a good just added from the picker, can.
                if (map.get("status") != null) {
                    ToastUtil.showToast("此选项不可删除");
                    return;
                }
                // Removal touches both the displayed list and cMap's "planDetails".
                list.remove(posi);
                List details = objToList(cMap.get("planDetails"));
                // remove(Object) drops the first entry equal to the row map; the list is then
                // stored back under "planDetails" so the approval body leaves it out.
                details.remove(map);
                cMap.put("planDetails", details);
                adapter.notifyItemRemoved(posi);
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        cMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        String status = StringUtil.formatNullTo_(cMap.get("status"));
        // Any status other than "0" makes the screen read-only and keeps the approver fields; "0"
        // hides those fields because there is no approver yet.
        if (!"0".equals(status)) {  //0是待处理   1通过 2拒绝
            et_remark.setEnabled(false);
            iv_add.setVisibility(View.GONE);
            tv_bh.setVisibility(View.GONE);
            tv_tg.setVisibility(View.GONE);
        }else{
            iv_approverPhoto.setVisibility(View.GONE);
            tv_approvrerName.setVisibility(View.GONE);
            tv_approveTime.setVisibility(View.GONE);
        }

        list = new ArrayList();
        adapter = new AdapterZhaoBiaoShenPiDetail(activity, list);
        // The adapter gets the status from the intent map; it is not set again after getData
        // replaces cMap.
        adapter.setStatus(StringUtil.formatNullTo_(cMap.get("status")));
        brv_list.setAdapter(adapter);

        getData();
    }

    private void getData() {
        Map postData = askServer.getPostInfo();
        // The id comes from the intent map; after the callback, cMap is the server's map instead.
        postData.put("id", cMap.get("id"));
        requestGetData(postData, "/app/bidPurchase/tenderPlan/getTenderPlayDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The whole map is replaced, so the approval request posts the server's record,
                // including its "planDetails".
                cMap = objToMap(object);

                tv_name.setText(StringUtil.formatNullTo_(cMap.get("name")));
                et_remark.setText(StringUtil.formatNullTo_(cMap.get("remark")));

                // Html.fromHtml renders the label in grey while the name keeps the view's own text
                // color.
                tv_userName.setText(Html.fromHtml("<font color='#999999'>申报人：</font>"+StringUtil.formatNullTo_(cMap.get("userName"))));
                tv_approvrerName.setText(Html.fromHtml("<font color='#999999'>审批人：</font>" +StringUtil.formatNullTo_(cMap.get("approvrerName"))));

                tv_createTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(cMap.get("createTime"))));
                tv_approveTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(cMap.get("approveTime"))));

                GlideUtil.setRoundBmp_centerCrop(activity,""+cMap.get("userPhoto"), R.drawable.default_head,R.drawable.default_head, iv_userPhoto,true);
                SingleImgScan.scan(activity,iv_userPhoto,""+cMap.get("userPhoto"));

                GlideUtil.setRoundBmp_centerCrop(activity,""+cMap.get("approverPhoto"), R.drawable.default_head,R.drawable.default_head, iv_approverPhoto,true);
                SingleImgScan.scan(activity,iv_approverPhoto,""+cMap.get("approverPhoto"));

                // Clearing first means a repeated load replaces the rows instead of adding them a
                // second time.
                list.clear();
                list.addAll(objToList(cMap.get("planDetails")));
                adapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.iv_add://选择货品分类
                Intent intent = new Intent(activity, ActivityBiddingSelectGoods.class);
                // Request code 1 is matched in onActivityResult, which merges the picked goods.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_bh:
                shenPi(2);
                break;
            case R.id.tv_tg:
                shenPi(1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {//选择商品
            String listStr = data.getStringExtra("list");
            List list = JsonHelper.getInstance().jsonToList(listStr);
            if (list == null) return;
            // The four category keys are removed from each picked good so that neither the rows
            // nor the posted "planDetails" carry them.
            for (HashMap m : (List<HashMap>) list) {
                m.remove("typeId");
                m.remove("parentTypeId");
                m.remove("typeName");
                m.remove("parentTypeName");
            }
            // Picked goods go to the end of both "planDetails" and list in the same order, so the
            // two stay in step.
            List list1 = objToList(cMap.get("planDetails"));
            list1.addAll(list);
            cMap.put("planDetails", list1);

            this.list.addAll(list);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * status follows the codes noted in initData: 1 approves, 2 rejects. Nothing is sent until the
     * user confirms the dialog.
     */
    private void shenPi(int status) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("是否确认操作！")
                .setNegativeButton("否", null)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map postData = askServer.getPostInfo();
                        // status and remark are written into cMap itself, so the map keeps them
                        // even if the request fails, and a second attempt sends them again.
                        cMap.put("status", status);
                        cMap.put("remark", et_remark.getText().toString().trim());

                        showLoading();
                        requestPostData(postData,cMap, "/app/bidPurchase/tenderPlan/approveTenderPlan", new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                ToastUtil.showToast("审批成功");
                                // RESULT_OK tells the screen that started this one that the plan
                                // changed.
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }
                }).create().show();
    }
}
