/*
 * Shows the details of an asset-use application (return, repair or scrap) and lets the user
 * approve, reject, finish or withdraw it. The "return" argument picks which child fragment fills
 * ll_fragment and which server endpoints are used. The "operateType", "status" and "open"
 * arguments set the text and visibility of the action buttons in initData. onClick then routes
 * btv_adopt taps by that text. getDataInfo loads the application, its approval log, its
 * attachments and the asset info. Each server action ends by setting RESULT_OK and then either
 * closing the host activity or reloading the details.
 */
package com.pribetro.school.view.zichan.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupWorkContent;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zichan.lx.adapter.AdapterApprovalCollarBorrowDetails;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentApprovalRepairScrapReturnDetails extends BaseFragment {
    private BaseTextView btv_approveUserName,btv_approveTime,btv_approveDesc;
    private LinearLayout ll_fafang,ll_shenpi,ll_return,ll_scrapTime;
    private BaseTextView btv_scrapTime;
    private ImageView iv_delete;
    private BaseTextView btv_return,btv_applyReason_ts;
    /**
     * Approval-log entries shared with adapter. getDataInfo clears and refills this same instance,
     * so the adapter's reference stays valid.
     */
    private List list;
    private AdapterApprovalCollarBorrowDetails adapter;
    private BaseRecyclerView brv_list;
    private NestedScrollView mScrollview;
    /**
     * Its concrete type depends on the "return" argument. Several click paths cast it to
     * FragmentRegisterWarehousing to call save or read dataMap.
     */
    private BaseFragment fragmentOne;
    private BaseTextView btv_reject,btv_adopt;
    /**
     * Both popups use the content key "approveDesc", so the map each delivers holds the typed text
     * under that key; approveApply then adds its own fields to that same map.
     */
    private PopupWorkContent popupWorkContentReject, popupWorkContentAdopt;
    private BaseTextView btv_applyReason, btv_title,btv_title2,btv_title3,btv_title_bf;
    private MediaContainer activity_wangong_mc_hou;
    private RadioGroup rg_type;
    /**
     * Set in initData when in return mode with status "3". The iv_delete handler reads it so the
     * reject button stays hidden after the return panel is closed.
     */
    private boolean isReject=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into mView before delegating to the base class; initView later
        // finds every widget through mView.
        mView = inflater.inflate(R.layout.fragment_approval_repair_scrap_return_details, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        btv_title3 = mView.findViewById(R.id.btv_title3);
        ll_shenpi = mView.findViewById(R.id.ll_shenpi);
        btv_title_bf = mView.findViewById(R.id.btv_title_bf);
        btv_approveUserName = mView.findViewById(R.id.btv_approveUserName);
        btv_approveTime = mView.findViewById(R.id.btv_approveTime);
        btv_approveDesc = mView.findViewById(R.id.btv_approveDesc);
        ll_fafang = mView.findViewById(R.id.ll_fafang);
        ll_scrapTime = mView.findViewById(R.id.ll_scrapTime);
        btv_scrapTime = mView.findViewById(R.id.btv_scrapTime);
        iv_delete = mView.findViewById(R.id.iv_delete);
        btv_return = mView.findViewById(R.id.btv_return);
        ll_return = mView.findViewById(R.id.ll_return);
        rg_type = mView.findViewById(R.id.rg_type);
        btv_applyReason_ts = mView.findViewById(R.id.btv_applyReason_ts);
        btv_title = mView.findViewById(R.id.btv_title);
        btv_title2 = mView.findViewById(R.id.btv_title2);
        activity_wangong_mc_hou = mView.findViewById(R.id.activity_wangong_mc_hou);
        btv_applyReason = mView.findViewById(R.id.btv_applyReason);
        mScrollview = mView.findViewById(R.id.mScrollview);
        brv_list = mView.findViewById(R.id.brv_list);
        // The approval log is shown as a three-column grid.
        brv_list.setLayoutManager(new GridLayoutManager(activity, 3));
        btv_reject = mView.findViewById(R.id.btv_reject);
        btv_adopt = mView.findViewById(R.id.btv_adopt);

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // getArguments() is used without a null check, so this fragment needs an arguments bundle.
        // A "return" value of 1 embeds FragmentRegisterWarehousing; anything else, including a
        // missing key, embeds FragmentRegisterWarehousingDetail.
        if(getArguments().getInt("return",0)==1){
            fragmentOne = new FragmentRegisterWarehousing();
        }else{
            fragmentOne = new FragmentRegisterWarehousingDetail();
        }
        // The child gets the same bundle, so it sees the same applyId, id, operateType and status
        // values.
        fragmentOne.setArguments(getArguments());

        transaction.replace(R.id.ll_fragment, fragmentOne);
        transaction.commit();
        // commit() only schedules the transaction, so the child is not yet created here. The
        // listener lets onVisible run once the child reports it is ready.
        fragmentOne.setFragmentListener(new FragmentListener() {
            @Override
            public void onReady() {
                fragmentOne.onVisible();
            }
        });


        // bindListener attaches click handlers to these popups, so they must be created first.
        popupWorkContentReject = new PopupWorkContent(activity);
        popupWorkContentReject.setContentKey("approveDesc");
        popupWorkContentReject.setHint("请输入驳回说明");
        popupWorkContentReject.setTitle("驳回");

        popupWorkContentAdopt = new PopupWorkContent(activity);
        popupWorkContentAdopt.setContentKey("approveDesc");
        popupWorkContentAdopt.setHint("请输入通过说明");
        popupWorkContentAdopt.setTitle("通过");
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_delete,true);
        setClickListener(btv_scrapTime,true);
        setClickListener(btv_return,true);
        setClickListener(btv_adopt,true);
        setClickListener(btv_reject,true);
        // The media container only displays attachments: no add button and no delete icon. Tapping
        // an item previews it.
        activity_wangong_mc_hou.setShowAdd(false);
        activity_wangong_mc_hou.setDelResId(R.drawable.delred);
        activity_wangong_mc_hou.setShowDelIcon(false);
        activity_wangong_mc_hou.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mContainer, List mList, int position, Map itemInfo) {
                mContainer.showMedia(mList, position, itemInfo);
            }

            @Override
            public void onDelete(MediaContainer mContainer, List mList, Map itemInfo) {
                mContainer.delMedia(mList, itemInfo);

            }
        });
        // A reject confirmation sends status 2 to approveApply and an adopt confirmation sends
        // status 1; the popup's map carries the description text.
        popupWorkContentReject.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Map bean) {
                approveApply(2,bean);
            }
        });
        popupWorkContentAdopt.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Map bean) {
                approveApply(1,bean);
            }
        });
        // Fires on every layout pass and is never removed. Each change, such as a log refresh or
        // the return panel appearing, scrolls to the bottom; post defers the scroll until layout
        // has finished.
        mScrollview.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            //布局变化时滑动到底部
            @Override
            public void onGlobalLayout() {
                mScrollview.post(new Runnable() {
                    @Override
                    public void run() {
                        mScrollview.fullScroll(NestedScrollView.FOCUS_DOWN);
                    }
                });
            }
        });
    }

    /**
     * In return mode the status is sent as "approveType" to refuseApplyByManager; otherwise it is
     * sent as "approveStatus" to approveApply. Example: a normal-mode reject posts
     * approveStatus=2, approveDesc=<text> and applyId. The popup's own map is modified and sent.
     */
    private void approveApply(int status, Map bean) {//审核
        Map postMap = askServer.getPostInfo();
        String url="";
        if(getArguments().getInt("return",0)==1){
            bean.put("approveType",status);
            url="/app/asset/assetUseApply/refuseApplyByManager";
        }else{
            bean.put("approveStatus",status);
            url="/app/asset/assetUseApply/approveApply";
        }
        bean.put("applyId",getArguments().getString("applyId"));
        requestPostData(postMap, bean, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("提交成功");
                // RESULT_OK is set before either branch, so the caller can refresh even when this
                // page stays open and only reloads.
                activity.setResult(activity.RESULT_OK);
                if(getArguments().getInt("return",0)==1){
                    activity.finish();
                }else{
                    getDataInfo();
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapter = new AdapterApprovalCollarBorrowDetails(activity, list);
        brv_list.setAdapter(adapter);

        // getInt without a default still yields 0 for a missing key, which matches the checks that
        // pass 0 explicitly.
        if(getArguments().getInt("return")==1){
            // Sets the adopt button's text from operateType: 5 with open=1 gives "维修", 5 otherwise
            // gives "同意维修", 6 gives "报废" and shows the scrap-date row, and any other value gives
            // "退还" and shows the return-status radio group. onClick matches on these exact
            // strings.
            if(getArguments().getInt("operateType")==5){
                if(getArguments().getInt("open")==1){
                    btv_adopt.setText("维修");
                }else{
                    btv_adopt.setText("同意维修");
                }
            }else if(getArguments().getInt("operateType")==6){
                btv_adopt.setText("报废");
                ll_scrapTime.setVisibility(View.VISIBLE);
                rg_type.setVisibility(View.GONE);
                btv_title_bf.setVisibility(View.INVISIBLE);
            }else{
                ll_scrapTime.setVisibility(View.GONE);
                rg_type.setVisibility(View.VISIBLE);
                btv_title_bf.setVisibility(View.VISIBLE);
                btv_adopt.setText("退还");
            }
            // The return panel starts hidden in both modes; only the default branch of the
            // btv_adopt click reveals it.
            ll_return.setVisibility(View.GONE);

        }else{
            ll_return.setVisibility(View.GONE);
        }
        // The request is asynchronous, so the status checks below run before any data arrives. An
        // empty applyId, however, hides btv_reject right away.
        getDataInfo();


        // Status "3" hides reject for good. Statuses "0" to "3" keep the labels set above. Any
        // other status hides reject and swaps in a direct-action label, and "5" also hides adopt.
        // Example: return mode, operateType 6, status "4" gives the label "撤回报废", whose tap calls
        // recallGrant.
        if(getArguments().getInt("return",0)==1){
            if("3".equals(getArguments().getString("status"))){
                btv_reject.setVisibility(View.GONE);
                isReject=true;
            }else{
                isReject=false;
            }
            if("0".equals(getArguments().getString("status"))||"1".equals(getArguments().getString("status"))||"2".equals(getArguments().getString("status"))||"3".equals(getArguments().getString("status"))){
            }else{
                btv_reject.setVisibility(View.GONE);
                if(getArguments().getInt("operateType")==5){
                    btv_adopt.setText("同意维修");
                }else if(getArguments().getInt("operateType")==6){
                    btv_adopt.setText("撤回报废");
                }else{
                    btv_adopt.setText("撤回退还");
                }

                if("5".equals(getArguments().getString("status"))){
                    btv_adopt.setVisibility(View.GONE);
                }
            }
        }else{
            // Outside return mode, any status other than "0" to "3" leaves no action buttons.
            if("0".equals(getArguments().getString("status"))||"1".equals(getArguments().getString("status"))||"2".equals(getArguments().getString("status"))||"3".equals(getArguments().getString("status"))){
            }else{
                btv_reject.setVisibility(View.GONE);
                btv_adopt.setVisibility(View.GONE);
            }
        }
    }

    private void getDataInfo() {
        // A missing or empty applyId skips the request and hides ll_shenpi and the reject button.
        if("".equals(getArguments().getString("applyId",""))){
            ll_shenpi.setVisibility(View.GONE);
            btv_reject.setVisibility(View.GONE);
            return;
        }
        showLoading();
        Map postMap = askServer.getPostInfo();
        postMap.put("id", getArguments().getString("applyId"));
        // isOwn is always sent as 1 together with the application id.
        postMap.put("isOwn",1);
        requestGetData(postMap, "/app/asset/assetUseApply/getMyApproveApplyDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map bean = objToMap(object);

                btv_applyReason.setText(StringUtil.formatNullTo_(bean.get("applyReason")));
                // applyType "3" and "4" get identical texts; any other value leaves the headings
                // as the layout set them.
                switch (StringUtil.formatNullTo_(bean.get("applyType"))) {

                    case "3":
                        btv_title.setText("退还申请");
                        btv_title2.setText("退还审批");
                        btv_title3.setText("退还");
                        btv_applyReason_ts.setText("退还说明");

                        break;
                    case "4":
                        btv_title.setText("退还申请");
                        btv_title2.setText("退还审批");
                        btv_title3.setText("退还");
                        btv_applyReason_ts.setText("退还说明");
                        break;
                    case "5":
                        btv_title.setText("维修申请");
                        btv_title2.setText("维修审批");
                        btv_title3.setText("维修");
                        btv_applyReason_ts.setText("维修说明");
                        break;
                    case "6":
                        btv_title.setText("报废申请");
                        btv_title2.setText("报废审批");
                        btv_title3.setText("报废");
                        btv_applyReason_ts.setText("报废说明");
                        break;
                }
                list.clear();
                list.addAll(objToList(bean.get("approveLogList")));
                adapter.notifyDataSetChanged();
                // btv_title2 is shown only when the approval log has at least one entry.
                if(list.size()>0){
                    btv_title2.setVisibility(View.VISIBLE);
                }else{
                    btv_title2.setVisibility(View.GONE);
                }
                Map bean2 = objToMap(bean.get("provideLog"));
                // An empty provideLog map hides the ll_fafang block; otherwise its three fields
                // are copied as text, with nulls formatted by formatNullTo_.
                if(!bean2.isEmpty()){
                    ll_fafang.setVisibility(View.VISIBLE);
                    btv_approveUserName.setText(StringUtil.formatNullTo_(bean2.get("approveUserName")));
                    btv_approveTime.setText(StringUtil.formatNullTo_(bean2.get("approveTime")));
                    btv_approveDesc.setText(StringUtil.formatNullTo_(bean2.get("approveDesc")));
                }else{
                    ll_fafang.setVisibility(View.GONE);
                }
                // The attachment string is normalised with disloadLayerOfList and then parsed as a
                // JSON list. Only a non-empty result replaces the container's media; a null or
                // empty list keeps what was shown before.
                String applyAttached = StringUtil.disloadLayerOfList(StringUtil.formatNullTo_(bean.get("applyAttached")));
                List lsit2 = JsonHelper.getInstance().jsonToList(applyAttached);
                if (lsit2 != null && lsit2.size() > 0) {
                    activity_wangong_mc_hou.clearData();
                    activity_wangong_mc_hou.addAll(lsit2);
                    activity_wangong_mc_hou.getAdapter().notifyDataSetChanged();
                }
                // Kept for the ll_open click, which passes it to getUserAssetPower.
                assetInfo=objToMap(bean.get("assetInfo"));
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Closes the return panel and restores the buttons; reject reappears only if the
            // status did not hide it.
            case R.id.iv_delete:
                ll_return.setVisibility(View.GONE);
                if (!isReject) {
                    btv_reject.setVisibility(View.VISIBLE);
                }
                btv_adopt.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_open:
                // Until getDataInfo succeeds, assetInfo is the empty map, so the extras passed on
                // come from empty values.
                getUserAssetPower(assetInfo);
                break;
            case R.id.btv_scrapTime:
                showDatePicker(btv_scrapTime);
                break;
            case R.id.btv_return:
                Map map = new HashMap();
                // Scrapping (operateType 6) needs a picked date; an empty date shows a toast and
                // nothing is saved.
                if(getArguments().getInt("operateType")==6){
                    if("".equals(btv_scrapTime.getText().toString().trim())){
                        ToastUtil.showToast("报废日期不能为空");
                        return;
                    }
                    map.put("scrapTime",btv_scrapTime.getText().toString().trim());
                }else{
                    // rb_1 maps to returnStatus 1 and rb_2 to 2; any other checked id, including
                    // none (-1), maps to 3.
                    if (rg_type.getCheckedRadioButtonId() == R.id.rb_1) {
                        map.put("returnStatus", 1);
                    } else if (rg_type.getCheckedRadioButtonId() == R.id.rb_2) {
                        map.put("returnStatus", 2);
                    } else {
                        map.put("returnStatus", 3);
                    }
                }
                ((FragmentRegisterWarehousing) fragmentOne).save(map);
                break;
            case R.id.btv_adopt:
                // Dispatches on the button's current text, so these cases must match the labels
                // set in initData exactly. "撤回退还" and "撤回报废" both call recallGrant.
                switch (btv_adopt.getText().toString().trim()) {
                    case "撤回退还":
                        recallGrant();
                        break;
                    case "同意维修":
                        ((FragmentRegisterWarehousing) fragmentOne).save(new HashMap<String, Object>());
                        break;
                    case "维修":
                        // Opens the repair screen with repairType 2 and request code 1, taking
                        // assetNum and goodsName from the child's dataMap.
                        Intent intent1 = new Intent();
                        intent1.setClass(activity, ActivityAddMaintainRepair.class);
                        intent1.putExtra("id", getArguments().getString("id"));
                        intent1.putExtra("repairType", 2);
                        intent1.putExtra("assetNum",StringUtil.formatNullTo_(((FragmentRegisterWarehousing) fragmentOne).dataMap.get("assetNum")));
                        intent1.putExtra("goodsName",StringUtil.formatNullTo_(((FragmentRegisterWarehousing) fragmentOne).dataMap.get("assetName")));
                        activity.startActivityForResult(intent1, 1);
                        break;
                    case "撤回报废":
                        recallGrant();
                        break;
                    // Covers "退还", "报废" and any label left from the layout. In return mode it
                    // swaps the buttons for the return panel; otherwise it opens the adopt popup.
                    default:
                        if (getArguments().getInt("return", 0) == 1) {
                            ll_return.setVisibility(View.VISIBLE);
                            btv_reject.setVisibility(View.GONE);
                            btv_adopt.setVisibility(View.GONE);
                        } else {
                            popupWorkContentAdopt.toShow();
                        }
                        break;
                }
                break;
            case R.id.btv_reject: {
                popupWorkContentReject.toShow();
                break;
            }
        }
    }

    /**
     * The picked date is written to view as "yyyy-MM-dd"; the btv_return handler later reads that
     * text back trimmed.
     */
    private void showDatePicker(TextView view) {
        Calendar endDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2100, 1, 1);
        endDate.set(1920, 1, 1);
        new WheelPickerHelper().showTimePicker(activity, endDate, startDate, true, true,
                true, false, false, false, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                        view.setText(time);
                    }
                });
    }

    /**
     * Starts as an empty map, so getUserAssetPower never gets a null map even before the details
     * load.
     */
    private Map assetInfo = new HashMap();
    private void getUserAssetPower(Map map) {
        Map postMap = askServer.getPostInfo();
        // The response text "1" adds isUserApply=1 to the intent; any other value leaves it out.
        // The asset id, number and name always come from map.
        requestGetData(postMap, "/app/asset/assetRole/getUserAssetPower", new RequestData() {
            @Override
            public void onObject(Object object) {
                Intent intent = new Intent();
                intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                if ("1".equals(StringUtil.formatNullTo_(object))) {
                    intent.putExtra("isUserApply", 1);
                }
                intent.putExtra("assetNum", StringUtil.formatNullTo_(map.get("assetNum")));
                intent.putExtra("assetName", StringUtil.formatNullTo_(map.get("assetName")));
                intent.setClass(activity, ActivityRegisterWarehousingDetail.class);
                // Uses the fragment's startActivityForResult, so the result comes back to this
                // fragment's onActivityResult with request code 1.
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled: the OK result passes up to the host's
        // caller and the host closes.
        if (requestCode == 1 && resultCode == activity.RESULT_OK) {
            activity.setResult(activity.RESULT_OK);
            activity.finish();
        }
    }

    /**
     * Posts applyId, approveType equal to operateType (0 if missing) and assetId taken from the
     * "id" argument. On success it sets RESULT_OK and closes the host.
     */
    private void recallGrant() {
        Map postMap = askServer.getPostInfo();
        Map newMap = new HashMap();
        newMap.put("applyId",getArguments().getString("applyId"));
        newMap.put("approveType",getArguments().getInt("operateType",0));
        newMap.put("assetId", getArguments().getString("id"));
        requestPostData(postMap, newMap, "/app/asset/assetUseApply/recallGrant", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("撤回成功");
                activity.setResult(activity.RESULT_OK);
                activity.finish();
            }
        });
    }
}
