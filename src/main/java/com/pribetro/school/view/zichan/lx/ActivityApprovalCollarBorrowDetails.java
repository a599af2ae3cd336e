/*
 * Shows one 领借 request in detail and lets the user act on it in one of two modes, chosen by the
 * "grant" intent extra. getDataInfo loads the request by its "applyId" and fills the text fields,
 * the optional expected-return and issue-record rows and a three-column grid of approval log
 * entries; it then hides buttons once approveStatus is "3". With grant 0, both buttons open a
 * comment popup, approveApply posts the result as an approval or rejection, and the screen
 * reloads. With grant 1, reject does the same against a manager endpoint and then closes the
 * screen, while the pass button hands off to ActivitySelectAsset. Every completed action sets
 * RESULT_OK for the caller.
 */
package com.pribetro.school.view.zichan.lx;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.popup.PopupWorkContent;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zichan.lx.adapter.AdapterApprovalCollarBorrowDetails;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 办理的审批
 */

public class ActivityApprovalCollarBorrowDetails extends BaseActivity {

    /**
     * Text fields filled by getDataInfo. btv_approve_title also heads the approval log and is
     * hidden while that log is empty.
     */
    private BaseTextView btv_approveUserName,btv_approveTime,btv_approveDesc,btv_departmentName,btv_applyUserName,btv_createTime,btv_borrowTime,btv_predictReturnTime,btv_goodsName,btv_applyType,btv_applyReason,btv_approve_title;

    private TextView ui_header_titleBar_unit;
    /**
     * ll_fafang holds the issue record from provideLog and ll_yuji holds the expected return time.
     * Each is shown only when its data is present.
     */
    private LinearLayout ll_fafang,ll_yuji;
    private BaseTextView btv_reject,btv_adopt;
    private BaseRecyclerView brv_list;
    /**
     * Rows of approveLogList. getDataInfo clears and refills this same instance, which was handed
     * to the adapter, and then notifies the adapter, so reloads replace the entries instead of
     * stacking them.
     */
    private List list;
    private AdapterApprovalCollarBorrowDetails adapter;
    /**
     * Applicant and department taken from the loaded detail and forwarded to ActivitySelectAsset.
     * They stay empty strings until the first load completes.
     */
    private String usePeople="", usePeopleId="", useDepartmentName="", useDepartment="";
    /**
     * Both popups use the content key approveDesc and differ only in title and hint. Their submit
     * listeners are set in bindListener.
     */
    private PopupWorkContent popupWorkContentReject, popupWorkContentAdopt;


    PopupWindow popupWindow;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_approval_collar_borrow_details);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("领借申请详情", null, null);
        btv_approveUserName=findViewById(R.id.btv_approveUserName);
        btv_approveTime=findViewById(R.id.btv_approveTime);
        btv_approveDesc=findViewById(R.id.btv_approveDesc);
        ll_fafang=findViewById(R.id.ll_fafang);
        ll_yuji=findViewById(R.id.ll_yuji);
        btv_departmentName=findViewById(R.id.btv_departmentName);
        btv_applyUserName=findViewById(R.id.btv_applyUserName);
        btv_createTime=findViewById(R.id.btv_createTime);
        btv_borrowTime=findViewById(R.id.btv_borrowTime);
        btv_goodsName=findViewById(R.id.btv_goodsName);
        btv_applyType=findViewById(R.id.btv_applyType);
        btv_applyReason=findViewById(R.id.btv_applyReason);
        btv_predictReturnTime=findViewById(R.id.btv_predictReturnTime);

        ui_header_titleBar_unit=findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText("" + spUtil.getValue("unitNameTwo", ""));
        btv_approve_title=findViewById(R.id.btv_approve_title);
        brv_list=findViewById(R.id.brv_list);

        // Lays the approval log entries out three per row.
        GridLayoutManager manager = new GridLayoutManager(activity, 3);
        brv_list.setLayoutManager(manager);
        btv_reject=findViewById(R.id.btv_reject);
        btv_adopt=findViewById(R.id.btv_adopt);


        popupWorkContentReject=new PopupWorkContent(activity);
        popupWorkContentReject.setContentKey("approveDesc");
        popupWorkContentReject.setHint("请输入驳回说明");
        popupWorkContentReject.setTitle("驳回");

        popupWorkContentAdopt=new PopupWorkContent(activity);
        popupWorkContentAdopt.setContentKey("approveDesc");
        popupWorkContentAdopt.setHint("请输入通过说明");
        popupWorkContentAdopt.setTitle("通过");


    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_adopt, true);
        setClickListener(btv_reject, true);
        // The popup passes back its values as selectItem. approveApply adds keys to that same map
        // and posts it, with 2 as the reject value.
        popupWorkContentReject.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, Map selectItem) {
                inputManager.hideSoftInput(100);
                approveApply(2,selectItem);
            }
        });
        popupWorkContentAdopt.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(View v, Map selectItem) {
                inputManager.hideSoftInput(100);
                // 1 is the pass value sent to the server.
                approveApply(1,selectItem);
            }
        });
    }
    /**
     * Example: with grant 1, a reject posts the popup's values plus approveType 2 and applyId to
     * refuseApplyByManager. With grant 0, a pass posts them with approveStatus 1 to approveApply.
     * In grant mode this method is reached only from the reject popup, because the pass button
     * opens ActivitySelectAsset instead.
     */
    private void approveApply(int type,Map map){
        Map<String, Object> postInfo = askServer.getPostInfo();
        String url="";
        if(getIntent().getIntExtra("grant",0)==1){
            map.put("approveType",type);
            url="/app/asset/assetUseApply/refuseApplyByManager";
        }else{
            map.put("approveStatus",type);
            url = "/app/asset/assetUseApply/approveApply";
        }
        map.put("applyId",getIntent().getStringExtra("applyId"));
        requestPostData(postInfo, map,url, new RequestData() {
            @Override
            public void onObject(Object bean) {
                ToastUtil.showToast("提交成功");
                // RESULT_OK tells the starting screen that something changed.
                // ActivityApprovalAsset, for one, reloads its current tab when it receives it.
                setResult(RESULT_OK);
                if(getIntent().getIntExtra("grant",0)==1){
                    finish();
                }else{
                    // The screen stays open and reloads, so that the new approveStatus can hide
                    // the buttons.
                    getDataInfo();
                }
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapter = new AdapterApprovalCollarBorrowDetails(activity, list);
        brv_list.setAdapter(adapter);
        // Builds popupWindow, which showView needs before it can show anything.
        showMenuPop();
        if(getIntent().getIntExtra("grant",0)==1) {
            // In grant mode, a nonzero operateType relabels the pass button as 发放. The same value
            // is forwarded to ActivitySelectAsset.
            if(getIntent().getIntExtra("operateType",0)!=0){
                btv_adopt.setText("发放");
            }
        }
        getDataInfo();

    }

    private void getDataInfo() {
        showLoading();
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("id",getIntent().getStringExtra("applyId"));
        // isOwn is grant plus one: grant 0 sends 1 and grant 1 sends 2.
        postInfo.put("isOwn",getIntent().getIntExtra("grant",0)+1);

        requestGetData(postInfo,
                "/app/asset/assetUseApply/getMyApproveApplyDetail", new RequestData() {
                    @Override
                    public void onObject(Object bean) {
                        Map map = objToMap(bean);
                        //视情况隐藏审批按钮
                        btv_applyUserName.setText(StringUtil.formatNullTo_(map.get("applyUserName")));
                        btv_departmentName.setText(StringUtil.formatNullTo_(map.get("departmentName")));
                        usePeople=StringUtil.formatNullTo_(map.get("applyUserName"));
                        usePeopleId=StringUtil.formatNullTo_(map.get("memberId"));
                        useDepartmentName=StringUtil.formatNullTo_(map.get("departmentName"));
                        useDepartment=StringUtil.formatNullTo_(map.get("departmentId"));

                        btv_createTime.setText(StringUtil.formatNullTo_(map.get("applyTime")));
                       // Only applyType "1" gives the 借用 labels; any other value shows 领用.
                       if("1".equals(StringUtil.formatNullTo_(map.get("applyType")))){
                            btv_applyType.setText("借用");
                           btv_approve_title.setText("借用审批");
                        }else{
                            btv_applyType.setText("领用");
                           btv_approve_title.setText("领用审批");
                        }
                        btv_goodsName.setText(StringUtil.formatNullTo_(map.get("goodsName")));
                        btv_applyReason.setText(StringUtil.formatNullTo_(map.get("applyReason")));
                        btv_borrowTime.setText(StringUtil.formatNullTo_(map.get("borrowTime")));
                        btv_predictReturnTime.setText(StringUtil.formatNullTo_(map.get("predictReturnTime")));
                        // The expected return row is hidden when the formatted value is the empty
                        // string.
                        if(StringUtil.formatNullTo_(map.get("predictReturnTime")).equals("")){
                            ll_yuji.setVisibility(View.GONE);
                        }else{
                            ll_yuji.setVisibility(View.VISIBLE);
                        }
                        Map provideLog = objToMap(map.get("provideLog"));
                        // The issue record section appears only when provideLog converts to a map
                        // that has entries.
                        if(!provideLog.isEmpty()){
                            ll_fafang.setVisibility(View.VISIBLE);
                            btv_approveUserName.setText(StringUtil.formatNullTo_(provideLog.get("approveUserName")));
                            btv_approveTime.setText(StringUtil.formatNullTo_(provideLog.get("approveTime")));
                            btv_approveDesc.setText(StringUtil.formatNullTo_(provideLog.get("approveDesc")));
                        }else{
                            ll_fafang.setVisibility(View.GONE);
                        }
                        list.clear();
                        list.addAll(objToList(map.get("approveLogList")));
                        if(list.size()>0){
                            btv_approve_title.setVisibility(View.VISIBLE);
                        }else{
                            btv_approve_title.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                        // Status "3" hides only reject in grant mode, which leaves the pass button
                        // free to open asset selection; in the other mode it hides both buttons.
                        // Nothing here makes a button visible again, so a hidden button stays
                        // hidden across reloads.
                        if(getIntent().getIntExtra("grant",0)==1){
                            if ("3".equals(StringUtil.formatNullTo_(map.get("approveStatus")))) {
                                btv_reject.setVisibility(View.GONE);
                            }
                        }else{
                            if ("3".equals(StringUtil.formatNullTo_(map.get("approveStatus")))) {
                                btv_reject.setVisibility(View.GONE);
                                btv_adopt.setVisibility(View.GONE);
                            }
                        }

                    }
                });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btv_reject:
                popupWorkContentReject.toShow();
                break;
            case R.id.btv_adopt:
                // Passes the request, its goods name as the search text, and the applicant and
                // department loaded earlier. Request code 1 is matched in onActivityResult.
                if(getIntent().getIntExtra("grant",0)==1){
                    Intent intent = new Intent();
                    intent.putExtra("applyId", getIntent().getStringExtra("applyId"));
                    intent.putExtra("collect",1);
                    intent.putExtra("search",btv_goodsName.getText().toString().trim());
                    intent.putExtra("operateType",getIntent().getIntExtra("operateType",0));
                    intent.putExtra("usePeopleId",usePeopleId);
                    intent.putExtra("usePeople",usePeople);
                    intent.putExtra("useDepartmentName",useDepartmentName);
                    intent.putExtra("useDepartment",useDepartment);
                    intent.setClass(activity, ActivitySelectAsset.class);
                    startActivityForResult(intent,1);
                }else{
                    popupWorkContentAdopt.toShow();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the asset selection started with code 1 counts. Its success is passed on as
        // RESULT_OK and this screen closes.
        if(requestCode==1&&resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }




    /**
     * Shows popupWindow below the given view with no offset.
     */
    public void showView(View view) {
        popupWindow.showAsDropDown(view, 0, 0, Gravity.TOP);
    }

    private void showMenuPop() {
        //设置contentView
        View contentView = LayoutInflater.from(activity).inflate(R.layout.item_textview_5dp, null, false);
        // The true argument makes the popup focusable, which setFocusable(false) below turns off
        // again.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        BaseTextView btv_btv5 = contentView.findViewById(R.id.btv_btv5);
        btv_btv5.setText("asdfaslfdafdlasfl");
        popupWindow.setOutsideTouchable(true);//点击外面popwindow消失
        popupWindow.setFocusable(false);//不获取焦点
    }

}
