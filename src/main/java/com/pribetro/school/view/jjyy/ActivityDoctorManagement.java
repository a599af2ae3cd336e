/*
 * Lists doctors page by page with pull-to-refresh and load-more, in one of two modes chosen by the
 * "isSelect" extra. In management mode the rows can be swiped to delete, and the add icon opens
 * ActivityDoctorManagementAdd. In both modes, tapping a row opens that screen with the row's data,
 * and an OK result from it reloads the list. In selection mode the add icon is hidden, and an
 * empty-choice view clears the patient's doctor. Choosing a doctor creates an order: if no order
 * id comes back, the doctor is returned at once; otherwise a pay popup runs the payment first. In
 * either case the chosen doctor's fields go back in the result intent and the screen finishes.
 */
package com.pribetro.school.view.jjyy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.popup.PopupPay;
import com.pribetro.school.util.StrUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.pay.PayUtil;
import com.pribetro.school.view.jjyy.adapter.AdapterDoctorManagement;
import com.pribetro.school.view.jjyy.rep.GenerateOrderRep;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ActivityDoctorManagement extends BaseActivity {

    /**
     * Swipe-capable list; in management mode SwipeRvHelper attaches a delete action to it.
     */
    private BaseSwipRecyclerView brv_list;
    private ImageView iv_add;
    private List list;
    private AdapterDoctorManagement adapter;

    /**
     * 1-based page sent as pageNum; reset by refresh and raised by load-more.
     */
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_doctor_management);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iv_add = findViewById(R.id.iv_add);
        brv_list = findViewById(R.id.brv_list);

        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        // Inherited field, assigned here because bindListener, initData and onActivityResult all
        // use it.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // "isSelect" equal to 1 turns the screen into a picker for a patient, who is identified by
        // the "patientId" extra.
        if(getIntent().getIntExtra("isSelect",0)==1){
            iv_add.setVisibility(View.GONE);
            setTitleHeader("选择医生",showCollageName());

            BaseTextView tv_empty = findViewById(R.id.tv_empty);
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setOnClickListener(view -> empty());
        }else{
            setTitleHeader("医生管理",showCollageName());

            // Swipe-to-delete exists only in management mode; it deletes by the row's "id", then
            // removes that position locally without reloading.
            SwipeRvHelper.setDel(activity, brv_list, "删除", position -> {
                Map postInfo = askServer.getPostInfo();
                postInfo.put("id",objToMap(list.get(position)).get("id"));
                requestDeleteData(postInfo, "/app/homeCare/doctor/deleteDoctor", object -> {
                    ToastUtil.showToast("删除成功");
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                });
            });
        }

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Refresh sets page back to 1 and marks isRefresh, so getData replaces the list instead of
        // appending.
        refreshLoadmoreLayout.setOnRefreshListener(refreshLayout -> {
            isRefresh = true;
            page = 1;
            getData();
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(refreshLayout -> {
            isRefresh = false;
            page++;
            getData();
        });

        iv_add.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(activity, ActivityDoctorManagementAdd.class);
            // Unlike a row tap, no "data" extra is passed here.
            intent.putExtra("type", 6);
            intent.putExtra("isInput", 1);
            startActivityForResult(intent,1);
        });
    }



    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);

        list = new ArrayList();
        adapter = new AdapterDoctorManagement(activity, list);
        adapter.setOnItemClickListener((position, item) -> {
            Intent intent = new Intent();
            intent.setClass(activity, ActivityDoctorManagementAdd.class);
            intent.putExtra("type", 6);
            intent.putExtra("data", JsonHelper.getInstance().mapToJson(item));
            intent.putExtra("isInput", 1);
            startActivityForResult(intent,1);
        });
        // The selection callback starts order creation for the chosen doctor row.
        adapter.setSelDoctorListener(item-> creatOrder(item));

        brv_list.setAdapter(adapter);
        refreshLoadmoreLayout.autoRefresh();
    }

    //创建订单
    private void creatOrder(Map map) {
        // This call goes through HttpUtil directly rather than requestPostData, so it builds the
        // full URL from AskServer.url_pro and handles loading and errors itself.
        String url = AskServer.url_pro + "/app/homeCare/pay/generateOrder";//创建订单
        Map<String, Object> postInfo = askServer.getPostInfo();
        Map params = new HashMap<>(2);
        // The body pairs the patient from this screen's extras with the chosen row's "id".
        params.put("patientId", getIntent().getStringExtra("patientId"));
        params.put("doctorId", map.get("id"));//医生id
        HttpUtil.getInstance().httpJsonPost(url, postInfo, params, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
                showLoading();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                stopLoading();
                ToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String t) {
                stopLoading();
                GenerateOrderRep generateOrderRep = new Gson().fromJson(t, GenerateOrderRep.class);
                // An empty orderId means no payment is required, and the doctor is returned
                // immediately; otherwise payment must finish first.
                if (StrUtil.isEmpty(generateOrderRep.getOrderId())) {
                    bindingSuccessful(map);
                } else {//支付弹窗
                    // The popup is posted with runOnUiThread before being shown.
                    runOnUiThread(() -> showPopupPay(map,generateOrderRep));
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                stopLoading();
                showError(code, e.getMessage());
            }
        });
    }

    private void showPopupPay(Map doctorMap, GenerateOrderRep generateOrderRep) {
        PopupPay popupPay = new PopupPay(this);
        popupPay.setOnItemClickListener((position, item) -> {
            // A payType of "1" uses turePay and any other value uses pay; both get the order id,
            // the doctor's fee and "14", and both return the doctor through bindingSuccessful when
            // they complete.
            if("1".equals(StringUtil.formatNullTo_(item.get("payType")))){
                // The instance is kept in the payUtil field so onDestroy can cancel it.
                payUtil = PayUtil.getInstance();
                payUtil.turePay(this, generateOrderRep.getOrderId(), StringUtil.formatNullTo_(doctorMap.get("fee")), "14", () -> {
                    bindingSuccessful(doctorMap);
                });
            }else {
                payUtil = PayUtil.getInstance();
                payUtil.pay(this, generateOrderRep.getOrderId(), StringUtil.formatNullTo_(doctorMap.get("fee")), "14", () -> {
                    bindingSuccessful(doctorMap);
                });
            }
        });
        popupPay.toShow(StringUtil.formatNullTo_(doctorMap.get("fee")));
    }

    /**
     * Hands the chosen doctor back to the caller, with each field converted by
     * StringUtil.formatNullTo_, then closes the screen.
     */
    private void bindingSuccessful(Map map) {
        Intent intent = new Intent();
        intent.putExtra("id",StringUtil.formatNullTo_(map.get("id")));//医生id
        intent.putExtra("name",StringUtil.formatNullTo_(map.get("name")));//医生名字
        intent.putExtra("departmentName",StringUtil.formatNullTo_(map.get("departmentName")));//所属科室
        intent.putExtra("jobTitle",StringUtil.formatNullTo_(map.get("jobTitle")));
        intent.putExtra("jobName",StringUtil.formatNullTo_(map.get("jobName")));//职位名称
        setResult(RESULT_OK, intent);
        finish();
    }

    private void getData() {
        Map postInfo = askServer.getPostInfo();
        // Fixed 20-row pages with an empty search. For example, load-more after the first page
        // sends pageNum 2 and appends rows 21 to 40.
        postInfo.put("search", "");
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", 20);
        requestGetData(postInfo, "/app/homeCare/doctor/getDoctorByPage", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Only a refresh clears the list; load-more appends to what is already shown.
                if (isRefresh) {
                    list.clear();
                }
                list.addAll(objToList(objToMap(object).get("list")));
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Set only when a payment starts, so it stays null if the user never pays; onDestroy checks
     * for that.
     */
    private PayUtil payUtil;

    //暂不选择
    private void empty() {
        String url = AskServer.url_pro + "/app/homeCare/patient/emptyPatientDoctor";
        Map<String, Object> postInfo = askServer.getPostInfo();
        // The body map stays empty: the patientId goes into postInfo instead.
        Map<String, String> params = new HashMap<>(2);
        postInfo.put("patientId", getIntent().getStringExtra("patientId"));
        HttpUtil.getInstance().httpJsonPost(url, postInfo, params, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
                showLoading();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                stopLoading();
                ToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String t) {
                // Any success response finishes with RESULT_OK and an empty intent, which tells
                // the caller that no doctor was chosen.
                stopLoading();
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                stopLoading();
                showError(code, e.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // After an add or edit returns OK, the list reloads and this screen's result
                    // is set to OK without finishing, so the caller later learns that doctors
                    // changed.
                    refreshLoadmoreLayout.autoRefresh();
                    setResult(RESULT_OK);
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any payment started from the popup when the screen is destroyed.
        if (payUtil != null) {
            payUtil.cancel();
        }
    }
}
