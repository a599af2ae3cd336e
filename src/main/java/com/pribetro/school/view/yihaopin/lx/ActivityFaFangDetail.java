/*
 * Shows the details of one issue request and lets the user issue its goods. initData parses the
 * request passed in the intent as JSON and, if that parses, getData loads the full detail from the
 * server into the header views and the row list. Each row is filled in through a bottom sheet
 * opened by onCheckClick. That sheet loads stock entries through getClassData, checks the entered
 * amounts against stock and the approved quantity, and then stores them on the row and marks it
 * checked. save() submits only when every row is checked, then returns RESULT_OK and closes the
 * screen.
 */
package com.pribetro.school.view.yihaopin.lx;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.BottomSheetDialogHelper;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.lx.adapter.AdapterFaFangDetail;
import com.pribetro.school.view.yihaopin.lx.adapter.AdapterFaFangDetailInDialog;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityFaFangDetail extends BaseActivity {

    /**
     * Lists the requested goods rows; the same row maps are edited by the bottom sheet and read
     * back by save().
     */
    private BaseRecyclerView brv_list;
    private List list;
    private AdapterFaFangDetail adapterFaFangDetail;
    /**
     * The request passed in the intent as JSON; its id keys both server calls and its status picks
     * the header layout.
     */
    private Map data;
    private BaseTextView btv_approveDesc, btv_name1, btv_name2, btv_time1, btv_time2, activity_ff_detail_tongyi;
    private ImageView iv_1, iv_2;
    private TextView ui_header_titleBar_unit;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ffdetail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("发放详情", null, null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("baseName", ""));
        btv_approveDesc = findViewById(R.id.btv_approveDesc);
        iv_1 = findViewById(R.id.iv_1);
        iv_2 = findViewById(R.id.iv_2);
        btv_name1 = findViewById(R.id.btv_name1);
        btv_name2 = findViewById(R.id.btv_name2);
        btv_time1 = findViewById(R.id.btv_time1);
        btv_time2 = findViewById(R.id.btv_time2);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        activity_ff_detail_tongyi = findViewById(R.id.activity_ff_detail_tongyi);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_ff_detail_tongyi, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // If the extra is missing or does not parse and data stays null, getData is skipped and
        // the screen stays empty.
        String dataStr = getIntent().getStringExtra("data");
        data = JsonHelper.getInstance().jsonToMap(dataStr);
        // Uses brv_list, so this assumes initView has already found the views.
        list = new ArrayList();
        adapterFaFangDetail = new AdapterFaFangDetail(activity, list);
        brv_list.setAdapter(adapterFaFangDetail);
        if(data != null)
        getData();
        // onCheckClick dismisses and shows through this helper, so it must exist before any row
        // can open the sheet.
        bottomSheetDialogHelper = new BottomSheetDialogHelper();
    }

    /**
     * Asks for the current base's detail of this request and refreshes the header views and the
     * rows in one pass.
     */
    private void getData() {
        Map postInfo = askServer.getPostInfo();
        postInfo.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
        postInfo.put("id", data.get("id"));
        requestGetData(postInfo, "/app/lowValue/apply/getMyApplyDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                btv_approveDesc.setText(StringUtil.formatNullTo_(map.get("approveDesc")));
                // The branch is chosen by the status carried in the intent, not by anything in the
                // response.
                String status = StringUtil.formatNullTo_(data.get("status"));
                // For status "2" the header shows the approver and the issuer and hides the issue
                // button; for any other status it shows the applicant and the approver and keeps
                // the button visible.
                if ("2".equals(status)) {
                    GlideUtil.setRoundBmp_centerCrop(activity, StringUtil.formatNullTo_(map.get("approveUserPhoto")), R.drawable.default_head, R.drawable.default_head, iv_1, true);
                    SingleImgScan.scan(activity, iv_1,  StringUtil.formatNullTo_(map.get("approveUserPhoto")));
                    GlideUtil.setRoundBmp_centerCrop(activity, StringUtil.formatNullTo_(map.get("giveUserPhoto")), R.drawable.default_head, R.drawable.default_head, iv_2, true);
                    SingleImgScan.scan(activity, iv_2,  StringUtil.formatNullTo_(map.get("giveUserPhoto")));
                    btv_name1.setText(Html.fromHtml("<font color='#999999'>审批人：</font>" + StringUtil.formatNullTo_(map.get("approveUserName"))));
                    btv_name2.setText(Html.fromHtml("<font color='#999999'>发放人：</font>" + StringUtil.formatNullTo_(map.get("giveUserName"))));
                    btv_time1.setText(StringUtil.formatNullTo_(map.get("approveTime")));
                    btv_time2.setText(StringUtil.formatNullTo_(map.get("giveTime")));
                    activity_ff_detail_tongyi.setVisibility(View.GONE);
                } else {
                    GlideUtil.setRoundBmp_centerCrop(activity, StringUtil.formatNullTo_(map.get("applyUserPhoto")), R.drawable.default_head, R.drawable.default_head, iv_1, true);
                    SingleImgScan.scan(activity, iv_1,  StringUtil.formatNullTo_(map.get("applyUserPhoto")));
                    GlideUtil.setRoundBmp_centerCrop(activity, StringUtil.formatNullTo_(map.get("approveUserPhoto")), R.drawable.default_head, R.drawable.default_head, iv_2, true);
                    SingleImgScan.scan(activity, iv_2,  StringUtil.formatNullTo_(map.get("approveUserPhoto")));
                    btv_name1.setText(Html.fromHtml("<font color='#999999'>申请人：</font>" + StringUtil.formatNullTo_(map.get("applyUserName"))));
                    btv_name2.setText(Html.fromHtml("<font color='#999999'>审批人：</font>" + StringUtil.formatNullTo_(map.get("approveUserName"))));
                    btv_time1.setText(StringUtil.formatNullTo_(map.get("applyTime")));
                    btv_time2.setText(StringUtil.formatNullTo_(map.get("approveTime")));
                    activity_ff_detail_tongyi.setVisibility(View.VISIBLE);

                }
                // Clears before adding, so a repeated load replaces the rows instead of appending
                // them.
                list.clear();
                List applyDetails = objToList(map.get("applyDetails"));
                list.addAll(applyDetails);
                // The adapter gets the same status string that chose the header branch.
                adapterFaFangDetail.setStatus(status);
                adapterFaFangDetail.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.activity_ff_detail_tongyi) {
            save();
        }
    }

    /**
     * Checks that every row is ticked, then posts each row's id and baseGoods to the issue
     * endpoint.
     */
    private void save() {
        boolean allChecked = true;
        // A row counts as ticked only when its isChecked formats to "1". With an empty list the
        // loop never runs, allChecked stays true, and an empty applyDetails is posted.
        for (int i = 0; i < list.size(); i++) {
            if (!"1".equals(StringUtil.formatNullTo_(((Map) list.get(i)).get("isChecked"))))
                allChecked = false;
        }
        if (!allChecked) {
            ToastUtil.showToast("勾选全部发放物品后才可以发放");
            return;
        }
        Map map = new HashMap();
        map.put("id", data.get("id"));
        List<Map> applyDetails = new ArrayList();
        // Only id and baseGoods are copied, so other row fields such as isChecked are not sent;
        // baseGoods is the list built by the bottom sheet.
        for (Object obj : list) {
            Map map1 = objToMap(obj);
            Map map2 = new HashMap();
            map2.put("id", map1.get("id"));
            map2.put("baseGoods", map1.get("baseGoods"));
            applyDetails.add(map2);
        }
        map.put("applyDetails", applyDetails);
        Map postInfo = askServer.getPostInfo();
        postInfo.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
        requestPostData(postInfo, map, "/app/lowValue/apply/give", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("发放成功");
                // Reports RESULT_OK to the caller before finishing, but only after the server
                // accepts the request.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private BottomSheetDialogHelper bottomSheetDialogHelper;

    /**
     * Opens a bottom sheet for one row (map) where issue amounts are entered per stock entry.
     * Confirming writes them into that same map.
     */
    public void onCheckClick(Map map) {

        // Closes any sheet still open before showing a new one on the shared helper.
        bottomSheetDialogHelper.dismiss();
        bottomSheetDialogHelper.show(activity, R.layout.dialog_fafangdetail, (int) dp2dx(600), true, true, true, false, false, new BottomSheetDialogHelper.OnGetViewListener() {
            @Override
            public void onGetView(View view) {
                final int[] page = {1};
                final boolean[] isRefreshInDialog = {false};
                // These stock entries belong to this sheet only; the save listener, refresh
                // listener and getClassData all share this list.
                List list_class = new ArrayList();
                RecyclerView recyclerView1 = view.findViewById(R.id.dialog_fafangdetail_rv);
                recyclerView1.setLayoutManager(new LinearLayoutManager(activity));
                AdapterFaFangDetailInDialog adapterFaFangDetailInDialog = new AdapterFaFangDetailInDialog(activity, list_class);
                recyclerView1.setAdapter(adapterFaFangDetailInDialog);
                view.findViewById(R.id.dialog_fafangdetail_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inputManager.hideSoftInput(100);
                        bottomSheetDialogHelper.dismiss();
                    }
                });
                BaseTextView dialog_fafangdetail_save = view.findViewById(R.id.dialog_fafangdetail_save);
                dialog_fafangdetail_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A missing approveNum becomes the text "null", parsing fails, approveNum
                        // stays null, and the total check below is skipped.
                        String giveNumApproveNum = "" + map.get("approveNum");
                        Float approveNum = null;
                        try {
                            approveNum = Float.parseFloat(giveNumApproveNum);
                        } catch (Exception e) {
                        }
                        float totalGiveNum = 0;

                        List list_ = new ArrayList();
                        // Builds one {id, giveNum} entry for each stock row, including rows with
                        // no amount entered, while adding up the total.
                        for (int i = 0; i < list_class.size(); i++) {
                            Map map1 = new HashMap();
                            list_.add(map1);
                            Map map2 = (Map) list_class.get(i);
                            map1.put("id", map2.get("id"));
                            map1.put("giveNum", map2.get("giveNum"));
                            String giveNum = "" + map2.get("giveNum");
                            //验证库存数量
                            String stockNum = "" + map2.get("stockQuantity");
                            // A blank amount skips the stock check, and an unparsable amount or
                            // stock value is ignored. Example: giveNum 5 with stockQuantity 3
                            // shows the toast and returns, leaving the row unchanged.
                            if (!giveNum.trim().equals(""))
                                try {
                                    if (Float.parseFloat(giveNum)
                                            > Float.parseFloat(stockNum)
                                    ) {
                                        ToastUtil.showToast("发放数量不能大于库存数量");
                                        return;
                                    }
                                } catch (Exception e) {
                                }
                            // A blank or null amount fails to parse and adds 0. Example: amounts 2
                            // and 3 give a total of 5; with approveNum 4 the check below rejects
                            // it.
                            try {
                                totalGiveNum += Float.parseFloat(giveNum);
                            } catch (Exception e) {
                            }
                        }
                        if (approveNum != null && totalGiveNum > approveNum) {
                            ToastUtil.showToast("发放数量不能大于审批数量");
                            return;
                        }
                        // Writes the result onto the row object itself, so save() sees baseGoods
                        // and isChecked without any other copy.
                        map.put("baseGoods", list_);
                        map.put("isChecked", 1);
                        // Finds the row in list by equality and redraws only that item.
                        adapterFaFangDetail.notifyItemChanged(list.indexOf(map));
                        inputManager.hideSoftInput(100);
                        bottomSheetDialogHelper.dismiss();
                    }
                });

                // Only pull-to-refresh is enabled; each refresh reloads the whole stock list for
                // this row.
                RefreshLoadmoreLayout ref = view.findViewById(R.id.refreshLayout);
                ref.setEnableLoadMore(false);
                ref.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        page[0] = 1;
                        isRefreshInDialog[0] = true;
                        getClassData(map, list_class, adapterFaFangDetailInDialog, ref,  page[0],isRefreshInDialog[0], view);
                    }
                });
                ImageView dialog_fafangdetail_img = view.findViewById(R.id.dialog_fafangdetail_img);
                BaseTextView dialog_fafangdetail_name = view.findViewById(R.id.dialog_fafangdetail_name);
                BaseTextView dialog_fafangdetail_gys = view.findViewById(R.id.dialog_fafangdetail_gys);
                BaseTextView dialog_fafangdetail_xinghao_guige = view.findViewById(R.id.dialog_fafangdetail_xinghao_guige);
                BaseTextView dialog_fafangdetail_shenpiNum = view.findViewById(R.id.dialog_fafangdetail_shenpiNum);
                // Kept in a field so that onChangeNum can update the chosen total of the open
                // sheet.
                dialog_fafangdetail_chooseNum = view.findViewById(R.id.dialog_fafangdetail_chooseNum);
                dialog_fafangdetail_name.setText(StringUtil.formatNullTo_(
                        StringUtil.formatNullTo_(map.get("goodsName"))));
                dialog_fafangdetail_gys.setText(StringUtil.formatNullTo_(
                        StringUtil.formatNullTo_(map.get("brandName"))));
                dialog_fafangdetail_xinghao_guige.setText(StringUtil.formatNullTo_(map.get("modelName")));
                dialog_fafangdetail_shenpiNum.setText(StringUtil.remove0(StringUtil.formatNullTo_(
                        "" + map.get("approveNum"))));//审批数量
                // Starts the first load through the refresh listener above.
                ref.autoRefresh();
            }
        }, new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View view, int i) {
                // When the sheet is swiped away, the helper is dismissed as well.
                if (i == BottomSheetBehavior.STATE_HIDDEN) {
                    bottomSheetDialogHelper.dismiss();
                }
            }

            @Override
            public void onSlide(View view, float v) {

            }
        });
    }

    /**
     * Loads the stock entries matching the row's baseId, goodsId, brandId and modelId, all taken
     * from the row rather than the saved preferences.
     */
    private void getClassData(Map map, List list_class, AdapterFaFangDetailInDialog adapterFaFangDetailInDialog, RefreshLoadmoreLayout ref, int page, boolean isRefreshInDialog, View view) {
        Map postInfo = askServer.getPostInfo();
        postInfo.put("baseId", map.get("baseId"));
        postInfo.put("goodsId", map.get("goodsId"));
        postInfo.put("brandId", map.get("brandId"));
        postInfo.put("modelId", map.get("modelId"));
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/lowValue/base/getStockInfoDetailForGive", postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                // Only code 200 replaces the sheet's entries; any other code is passed to
                // apiNotDone and the list is left as it was.
                if (apiResultEntity.getCode() == 200) {
                    Map map1 = objToMap(apiResultEntity.getBody());
                    List list1 = objToList(map1.get("lowValueBaseGoods"));
                    list_class.clear();
                    list_class.addAll(list1);
                    adapterFaFangDetailInDialog.notifyDataSetChanged();
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Runs after both success and failure, so the refresh indicator always stops.
                ref.finishLoadMore();
                ref.finishRefresh();
            }
        }, 0);


    }

    private BaseTextView dialog_fafangdetail_chooseNum;

    /**
     * Adds up giveNum across the given rows and shows the total in the sheet's chosen-quantity
     * field. It does nothing until a sheet has set that field. Example: amounts "2", "" and "1.5"
     * give 3.5, and a null amount becomes "null", fails to parse and is skipped.
     */
    public void onChangeNum(List list) {
        if (dialog_fafangdetail_chooseNum == null)
            return;
        float chooseNum = 0;
        for (int i = 0; i < list.size(); i++) {
            String data_ = "" + ((Map) list.get(i)).get("giveNum");
            if (!data_.trim().equals(""))
                try {
                    chooseNum += Float.parseFloat(data_);
                } catch (Exception e) {
                }
        }
        // The float sum is turned into text, such as "3.0" for 1 + 2, before remove0 formats it.
        dialog_fafangdetail_chooseNum.setText(StringUtil.remove0( "" + chooseNum));
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }
}
