/*
 * Shows the details of one asset use application, loaded by the "id" intent extra, and lets the
 * user edit or revoke it from a popup menu in the title bar. initView binds the widgets. initData
 * attaches the approval-log adapter to the shared list, then either loads the details through
 * getDataInfo or, when no id was passed, only fills the borrow time with today's date. Editing
 * opens ActivityAddCollarBorrow with request code 1, and a RESULT_OK return makes onActivityResult
 * reload the details. Revoking asks for confirmation in delete, posts the id to the revoke
 * endpoint, sets RESULT_OK for the caller and closes the screen.
 */
package com.pribetro.school.view.zichan.lx;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zichan.lx.adapter.AdapterApprovalCollarBorrowDetails;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//领借申请详情
public class ActivityCollarBorrowDetails extends BaseActivity {
    private BaseTextView btv_status,btv_borrowTime,btv_goodsName,btv_applyType,btv_applyReason,btv_predictReturnTime,btv_approve_title;
    private BaseTextView btv_approveDesc,btv_approveTime,btv_approveUserName;
    private BaseRecyclerView brv_list;
    private AdapterApprovalCollarBorrowDetails adapter;
    /**
     * Approval log rows, handed to the adapter in initData; getDataInfo refills this same list in
     * place and then calls notifyDataSetChanged, so the field must not be reassigned.
     */
    private List list=new ArrayList();
    /**
     * One popup helper for the title-bar menu; showMenuPop reads its window to tell whether the
     * menu is already open.
     */
    private PopUtil popUtil = new PopUtil();
    /**
     * ll_fafang is the issue-record section, shown only when provideLog converts to a non-empty
     * map; ll_yuji is the expected-return row, shown only when predictReturnTime is not blank.
     */
    private LinearLayout ll_fafang,ll_yuji;
    private TextView ui_header_titleBar_unit;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collar_borrow_details);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The right-hand title action opens the edit/revoke popup menu.
        setTitleParams("领借申请详情","", v-> showMenuPop());
        btv_status=findViewById(R.id.btv_status);
        btv_borrowTime=findViewById(R.id.btv_borrowTime);
        btv_goodsName=findViewById(R.id.btv_goodsName);
        btv_applyType=findViewById(R.id.btv_applyType);
        btv_applyReason=findViewById(R.id.btv_applyReason);
        btv_predictReturnTime=findViewById(R.id.btv_predictReturnTime);
        ui_header_titleBar_unit=findViewById(R.id.ui_header_titleBar_unit);
        // Shows the unit name stored under "unitNameTwo"; appending "" makes the argument a
        // String.
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo","")+"");
        btv_approve_title=findViewById(R.id.btv_approve_title);
        brv_list=findViewById(R.id.brv_list);
        // Approval log entries are laid out three per row.
        brv_list.setLayoutManager(new GridLayoutManager(activity,3));

        btv_approveDesc=findViewById(R.id.btv_approveDesc);
        btv_approveUserName=findViewById(R.id.btv_approveUserName);
        btv_approveTime=findViewById(R.id.btv_approveTime);
        ll_fafang=findViewById(R.id.ll_fafang);
        ll_yuji=findViewById(R.id.ll_yuji);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        adapter=new AdapterApprovalCollarBorrowDetails(activity,list);
        brv_list.setAdapter(adapter);
        // A missing id means nothing is requested from the server, so only the borrow time is
        // filled and every other field keeps its layout default.
        if(getIntent().getStringExtra("id")==null){
            btv_borrowTime.setText(DateUtil.getToday(  ));
        }else{
            getDataInfo();
        }
    }

    private void getDataInfo(){
        showLoading();
        Map<String,Object>params=askServer.getPostInfo();
        params.put("id",getIntent().getStringExtra("id"));
        // The request is built from the base post parameters plus the application id; onObject
        // receives the detail object and fills the whole screen from it.
        requestGetData(params, "/app/asset/assetUseApply/getMyAssetApplyDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map=objToMap(object);
                // Status code picks both label and color: "0" pending, "1" in approval, "2"
                // issued, "3" rejected. A value outside these four matches no case and leaves the
                // status text and color as they were.
                switch (StringUtil.formatNullTo_(map.get("status"))){
                    case "0":
                        btv_status.setText("待审批");
                        btv_status.setTextColor(activity.getResources().getColor(R.color.c438FE2));
                        break;
                    case "1":
                        btv_status.setText("审批中");
                        btv_status.setTextColor(activity.getResources().getColor(R.color.c00A17A));
                        break;
                    case "2":
                        btv_status.setText("已发放");
                        btv_status.setTextColor(activity.getResources().getColor(R.color.text_gray));
                        break;
                    case "3":
                        btv_status.setText("驳回");
                        btv_status.setTextColor(activity.getResources().getColor(R.color.cF15A4A));
                        break;

                }

                // Only applyType "1" counts as borrowing; any other value is shown as collection,
                // and the approval section title follows the same choice.
                if("1".equals(StringUtil.formatNullTo_(map.get("applyType")))){
                    btv_applyType.setText("借用");
                    btv_approve_title.setText("借用审批");
                }else{
                    btv_applyType.setText("领用");
                    btv_approve_title.setText("领用审批");
                }
                // Clearing first keeps a reload after an edit from appending a second copy of the
                // approval log.
                list.clear();
                list.addAll(objToList(map.get("approveLogList")));
                // The approval title is hidden when the log is empty, so no heading appears above
                // an empty grid.
                if (list.size()>0){
                    btv_approve_title.setVisibility(View.VISIBLE);
                }else{
                    btv_approve_title.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                btv_goodsName.setText(StringUtil.formatNullTo_(map.get("goodsName")));
                btv_applyReason.setText(StringUtil.formatNullTo_(map.get("applyReason")));
                btv_borrowTime.setText(StringUtil.formatNullTo_(map.get("borrowTime")));
                // Only the row's visibility depends on the blank check; the text is still set on
                // the next line either way.
                if (StringUtil.formatNullTo_(map.get("predictReturnTime")).equals("")){
                    ll_yuji.setVisibility(View.GONE);
                }else{
                    ll_yuji.setVisibility(View.VISIBLE);
                }
                btv_predictReturnTime.setText(StringUtil.formatNullTo_(map.get("predictReturnTime")));
                // provideLog holds the issuing record: who approved, when, and the remark. An
                // empty converted map hides the whole section instead of showing blank fields.
                Map provideLogMap=objToMap(map.get("provideLog"));
                if (!provideLogMap.isEmpty()){
                    ll_fafang.setVisibility(View.VISIBLE);
                    btv_approveUserName.setText(StringUtil.formatNullTo_(provideLogMap.get("approveUserName")));
                    btv_approveTime.setText(StringUtil.formatNullTo_(provideLogMap.get("approveTime")));
                    btv_approveDesc.setText(StringUtil.formatNullTo_(provideLogMap.get("approveDesc")));
                }else{
                    ll_fafang.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Returns early while the menu is already showing, so repeated taps do not open a second
     * popup.
     */
    private void showMenuPop(){
        if( popUtil . getmPopWindow ( ) != null&&popUtil . getmPopWindow ( ).isShowing()){
            return;
        }
        // Reuses the shared team-menu layout anchored under the title bar's right area. Four of
        // its six entries are hidden and blanked, and the first two are relabelled as edit and
        // revoke.
        popUtil. showAsDropDown ( activity, R.layout.pop_team_menu,   findViewById( R.id.ui_header_titleBar_rightrl ),0,0, new PopUtil.OnGetPopViewListener ( ) {
            @Override
            public void onGetPopView(View view) {
                BaseTextView tv_sys,tv_wd,tv_sb,tv_kp,tv_bg,tv_fkyq;
                tv_sys=view.findViewById(R.id.pop_teammenu_sys);
                tv_wd=view.findViewById(R.id.pop_teammenu_wd);
                tv_sb=view.findViewById(R.id.pop_teammenu_sb);
                tv_kp=view.findViewById(R.id.pop_teammenu_kp);
                tv_bg=view.findViewById(R.id.pop_teammenu_bg);
                tv_fkyq=view.findViewById(R.id.pop_teammenu_fkyq);
                tv_sb.setVisibility(View.GONE);
                tv_kp.setVisibility(View.GONE);
                tv_bg.setVisibility(View.GONE);
                tv_fkyq.setVisibility(View.GONE);
                tv_sys.setText("编辑");
                tv_wd.setText("撤销");
                tv_sb.setText("");
                tv_kp.setText("");
                tv_bg.setText("");
                tv_fkyq.setText("");

                // Edit dismisses the menu and opens the edit screen with the same id; request code
                // 1 is the code onActivityResult checks before reloading.
                tv_sys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if( popUtil . getmPopWindow ( ) != null){
                            popUtil . getmPopWindow ( ).dismiss();
                        }
                        Intent intent=new Intent();
                        intent.putExtra("id",getIntent().getStringExtra("id"));
                        intent.setClass(activity,ActivityAddCollarBorrow.class);
                        startActivityForResult(intent,1);
                    }
                });
                // Revoke dismisses the menu and hands off to delete, which asks for confirmation
                // before any request is sent.
                tv_wd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if( popUtil . getmPopWindow ( ) != null){
                            popUtil . getmPopWindow ( ).dismiss();
                        }
                        delete();
                    }
                });

                // The hidden entries keep click handlers that only dismiss the menu.
                tv_sb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if( popUtil . getmPopWindow ( ) != null){
                            popUtil . getmPopWindow ( ).dismiss();
                        }
                    }
                });
                tv_kp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if( popUtil . getmPopWindow ( ) != null){
                            popUtil . getmPopWindow ( ).dismiss();
                        }
                    }
                });
                tv_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if( popUtil . getmPopWindow ( ) != null){
                            popUtil . getmPopWindow ( ).dismiss();
                        }
                    }
                });
                tv_fkyq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if( popUtil . getmPopWindow ( ) != null){
                            popUtil . getmPopWindow ( ).dismiss();
                        }
                    }
                });

                // Tapping pop_setting_m only closes the menu.
                view.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if( popUtil . getmPopWindow ( ) != null){
                            popUtil . getmPopWindow ( ).dismiss();
                        }
                    }
                });
            }
        } );
    }
    /**
     * Builds a yes/no confirmation; "否" has a null listener and just closes the dialog. Only "是"
     * sends the revoke request for the current id.
     */
    public void delete( ){
        AlertDialog dialog =  new AlertDialog.Builder ( activity )
                .setTitle ( "提示" )
                .setMessage ( "删除后不可恢复，相关数据将会受到影响，请慎重操作！" )
                .setNegativeButton ( "否" ,  null )
                .setPositiveButton ( "是" ,   new DialogInterface.OnClickListener ( ) {
                    @Override
                    public void onClick(DialogInterface dialog , int which)
                    {
                        Map<String, Object>params=askServer.getPostInfo();
                        params.put("id",getIntent().getStringExtra("id"));
                        requestPostData(params, new HashMap() , "/app/asset/assetUseApply/revokeApply", new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                // RESULT_OK tells the caller the application was
                                // revoked, then this screen closes.
                                setResult(RESULT_OK);
                                ToastUtil.showToast("删除成功");
                                finish();
                            }
                        });
                    }
                }).create (  );
        dialog.show(   );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for request code 1 with RESULT_OK, so an edit that is backed out of leaves
        // the shown data as it is.
        if(requestCode==1&&resultCode==RESULT_OK){
            getDataInfo();
        }
    }
}
