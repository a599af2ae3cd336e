/*
 * Shows one repair order in detail and lets the current user move it through its workflow.
 * initData parses the intent's "data" JSON, and getData fetches the detail for its id. setData
 * then fills every view and stores the whole response in repairInfo, which later steps read for
 * teamId, costs, attachments and edit records. The primary button's label comes from the first
 * code in "actions", and operate() dispatches on that label; showPop builds the top-right menu
 * from "menuActions" and "availableActions". Most steps open another screen for a result, and
 * onActivityResult turns request codes 1 to 6 into requests through caozuo or saveStepInfo.
 */
package com.pribetro.school.view.weixiu;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterProgress;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.popup.PopupPay;
import com.pribetro.school.util.RatingBar;
import com.pribetro.school.util.ResourcesUtil;
import com.pribetro.school.util.StrUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.pay.PayUtil;
import com.pribetro.school.view.basic_data.ActivityPersonnelManagementStatistics;
import com.pribetro.school.view.oa.lx.rep.MuenValue;
import com.pribetro.school.view.repair.ActivityRepairWorkDispatch;
import com.pribetro.school.view.weixiu.rep.CompleteLogRep;
import com.pribetro.school.view.weixiu.rep.CostRep;
import com.pribetro.school.view.weixiu.rep.SignInLogRep;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;
import com.pribetro.school.widget.pop.PopWindowHelp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityWeiXiuDetail extends BaseActivity {

    /**
     * Parsed from the intent's "data" extra; this screen reads only its "id", for the detail
     * request and for payment.
     */
    private Map data;//这个页面要用的数据
    private String type;
    /**
     * description and option are set by a dialog right before saveStepInfo is called, because
     * saveStepInfo reads both fields rather than taking them as arguments; option decides which
     * extra keys go into its request body.
     */
    private String description = "";//操作中用到的原因
    private int option;
    private String phone;

    /**
     * Both are refreshed by each setData; operatType holds the first code of the server's
     * "actions" list and is sent back as the operation when accepting an order and when
     * evaluating.
     */
    private String repairId = "";//维修单Id
    private String operatType = "";//维修单需要进行操作的类型

    private BaseTextView activity_wxd_name;//报修人姓名
    private BaseTextView activity_wxd_code;//编号
    private BaseTextView activity_wxd_team;//所属维修组
    private BaseTextView activity_wxd_xiangmu;//报修项目
    private BaseTextView activity_wxd_content;//报修内容
    private BaseTextView activity_wxd_address;//报修地址
    private BaseTextView activity_wxd_time;//到达时间
    private BaseTextView btv_paidChannel;//付款类型
    private TextView activity_wxd_operate;//操作
    private TextView activity_wxd_call;//打电话
    private MediaContainer activity_wxd_mc;//图片容器
    private MediaContainer mc_wxq;//维修前图片容器
    private MediaContainer mc_wxh;//维修后图片容器
    private MediaContainer mc_pj;//评价图片容器
    private BaseTextView btv_wxq;//维修前
    private BaseTextView btv_wxh;//维修后
    private BaseTextView btv_description;//评论内容
    private LinearLayout activity_wxd_addressll;

    private LinearLayout activity_wxd_namell;

    private RecyclerView activity_wxd_progress_rv;//步骤progress
    /**
     * Backing list shared with adapterProgress; setData replaces its contents in place and then
     * notifies the adapter, so this list object must stay the one handed to the adapter in
     * initData.
     */
    private List progress;
    private AdapterProgress adapterProgress;
    /**
     * Stay 0.0 until a response carries parsable latitude and longitude; a failed parse keeps the
     * previous values.
     */
    private double lat;
    private double lng;

    private RatingBar repairStarlevel;//评价
    private RatingBar repairSpeedStarLevel;//速度
    private RatingBar repairQualityStarLevel;//质量
    private RatingBar serviceStarLevel;//服务
    private LinearLayout ll_pingja;

    private BaseTextView btv_wxq_content;//维修前描述
    private BaseTextView btv_wxh_content;//维修后描述

    /**
     * Accumulates every detail response with putAll, so keys dropped by a later response keep
     * their older values; the workflow steps and the sub-screens they open all read from this map.
     */
    private Map repairInfo;
    private BaseTextView tv_totalCost;//总金额
    private BaseTextView tv_laborCost;//人工费
    private BaseTextView tv_materialCost;//材料费
    private BaseTextView tv_otherCost;//其他费用
    private BaseTextView tv_payStatus;//支付状态

    private RelativeLayout right;
    private PopUtil popUtil;
    /**
     * Codes from the "menuActions" field of the last response; showPop turns cancel, delete and
     * the two edit codes into menu entries.
     */
    private List menuActions;
    private BaseTextView tv_workerPaidChannel;
    /**
     * Raw "availableActions" list from the last response, possibly null; showPop checks it for the
     * string codes "2", "5", "1" and "6".
     */
    private List availableActions;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wxd);
    }

    /**
     * Binds all views once; the progress list gets a vertical LinearLayoutManager here so it can
     * render as soon as its adapter is attached.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("维修详情",null,null);
        btv_description = findViewById(R.id.btv_description);
        repairStarlevel = findViewById(R.id.repairStarlevel);
        repairSpeedStarLevel = findViewById(R.id.repairSpeedStarLevel);
        repairQualityStarLevel = findViewById(R.id.repairQualityStarLevel);
        serviceStarLevel = findViewById(R.id.serviceStarLevel);
        ll_pingja = findViewById(R.id.ll_pingja);

        activity_wxd_operate = findViewById(R.id.activity_wxd_operate);
        activity_wxd_addressll = findViewById(R.id.activity_wxd_addressll);
        activity_wxd_call = findViewById(R.id.activity_wxd_call);
        activity_wxd_namell = findViewById(R.id.activity_wxd_namell);
        right = findViewById(R.id.ui_header_titleBar_rightrlfacemenu);
        activity_wxd_name = findViewById(R.id.activity_wxd_name);
        activity_wxd_code = findViewById(R.id.activity_wxd_code);
        activity_wxd_team = findViewById(R.id.activity_wxd_team);
        activity_wxd_xiangmu = findViewById(R.id.activity_wxd_xiangmu);
        activity_wxd_content = findViewById(R.id.activity_wxd_content);
        activity_wxd_address = findViewById(R.id.activity_wxd_address);
        activity_wxd_time = findViewById(R.id.activity_wxd_time);
        mc_wxq = findViewById(R.id.mc_wxq);
        mc_wxh = findViewById(R.id.mc_wxh);
        mc_pj = findViewById(R.id.mc_pj);
        btv_wxq = findViewById(R.id.btv_wxq);
        btv_wxh = findViewById(R.id.btv_wxh);
        activity_wxd_progress_rv = findViewById(R.id.activity_wxd_progress_rv);
        activity_wxd_progress_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        activity_wxd_mc = findViewById(R.id.activity_wxd_mc);
        btv_paidChannel = findViewById(R.id.btv_paidChannel);
        btv_wxq_content = findViewById(R.id.btv_wxq_content);
        btv_wxh_content = findViewById(R.id.btv_wxh_content);

        tv_workerPaidChannel = findViewById(R.id.tv_workerPaidChannel);
        tv_laborCost = findViewById(R.id.tv_laborCost);
        tv_materialCost = findViewById(R.id.tv_materialCost);
        tv_otherCost = findViewById(R.id.tv_otherCost);
        tv_totalCost = findViewById(R.id.tv_totalCost);
        tv_payStatus = findViewById(R.id.tv_payStatus);
    }

    /**
     * Registers clicks for the name row, address row, primary button, menu anchor and paid-channel
     * text, all routed to onClick. The four image containers are made view-only, with no delete
     * icon and no add cell, so their onDelete callbacks stay empty and a tap only opens the media
     * viewer at the tapped position.
     */
    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(right,true);
        setClickListener(activity_wxd_namell, true);
        setClickListener(activity_wxd_addressll, true);
        setClickListener(activity_wxd_operate, true);
        setClickListener(btv_paidChannel, true);
        activity_wxd_mc.setShowDelIcon(false);
        activity_wxd_mc.setShowAdd(false);
        activity_wxd_mc.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mc, List datas, int position, Map data) {
                mc.showMedia(datas, position, data);
            }

            @Override
            public void onDelete(MediaContainer mc, List datas, Map data) {

            }
        });
        mc_wxq.setShowDelIcon(false);
        mc_wxq.setShowAdd(false);
        mc_wxq.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mc, List datas, int position, Map data) {
                mc.showMedia(datas, position, data);
            }

            @Override
            public void onDelete(MediaContainer mc, List datas, Map data) {

            }
        });
        mc_wxh.setShowDelIcon(false);
        mc_wxh.setShowAdd(false);
        mc_wxh.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mc, List datas, int position, Map data) {
                mc.showMedia(datas, position, data);
            }

            @Override
            public void onDelete(MediaContainer mc, List datas, Map data) {

            }
        });
        mc_pj.setShowDelIcon(false);
        mc_pj.setShowAdd(false);
        mc_pj.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mc, List datas, int position, Map data) {
                mc.showMedia(datas, position, data);
            }

            @Override
            public void onDelete(MediaContainer mc, List datas, Map data) {

            }
        });
    }

    /**
     * repairInfo, the progress list and its adapter are created before getData runs, because the
     * response callback writes into all of them. The "type" extra is concatenated with "", so a
     * missing extra becomes the text "null" rather than a null reference.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        repairInfo = new HashMap();
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        type = getIntent().getStringExtra("type") + "";

        popUtil =new PopUtil();

        progress = new ArrayList();
        adapterProgress = new AdapterProgress(activity, progress);
        activity_wxd_progress_rv.setAdapter(adapterProgress);

        getData();
    }

    /**
     * Loads the detail with a GET for data's "id". A 200 code passes the converted body to
     * setData; any other code goes to apiNotDone, and complete() hides the loading view. It runs
     * again after each successful caozuo and after payment, so the screen reflects the new state.
     */
    private void getData() {
        showLoading();
        Map map = askServer.getPostInfo();
        // The id is turned into text with + "", so a missing id is sent as "null".
        map.put("repairId", data.get("id") + "");
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/repairNew/getRepairDetail", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity resultEntity = (ApiResultEntity) result;
                if (resultEntity.getCode() == 200) {
                    setData(objToMap(resultEntity.getBody()));
                } else {
                    apiNotDone(resultEntity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    /**
     * Fills the screen from one detail response. An empty map returns at once and leaves every
     * view and field as it was.
     */
    private void setData(Map bodyData) {
        if (bodyData.isEmpty()) return;
        repairInfo.putAll(bodyData);
        availableActions = (List) bodyData.get("availableActions");
        // Only the first code of "actions" drives the primary button. For example, actions
        // ["dispatch", ...] sets operatType to "dispatch", setParamsByOption labels the button 派工,
        // and a tap on it runs paigong. An empty list hides the button.
        List actions = JsonHelper.getInstance().objToList(bodyData.get("actions"));
        if (actions.size() > 0) {
            activity_wxd_operate.setVisibility(View.VISIBLE);
            operatType = StringUtil.formatNullTo_(actions.get(0));
            setParamsByOption(operatType);
        }else {
            activity_wxd_operate.setVisibility(View.GONE);
        }
        // The menu anchor is shown only when there is at least one menu code; showPop repeats the
        // same check each time it opens.
        menuActions = JsonHelper.getInstance().objToList(bodyData.get("menuActions"));
        if (menuActions.size() > 0) {
            right.setVisibility(View.VISIBLE);
        }else {
            right.setVisibility(View.GONE);
        }
        repairId = StringUtil.formatNullTo_(bodyData.get("id"));
        btv_paidChannel.setText(StringUtil.formatNullTo_(bodyData.get("paidChannel")));
        activity_wxd_name.setText(StringUtil.formatNullTo_(bodyData.get("name")));
        activity_wxd_code.setText(StringUtil.formatNullTo_(bodyData.get("serialNumber")));
        activity_wxd_team.setText(StringUtil.formatNullTo_(bodyData.get("teamName")));
        activity_wxd_xiangmu.setText(StringUtil.formatNullTo_(bodyData.get("repairProject")));
        // String concatenation shows a missing description or arrival time as the text "null",
        // unlike the fields passed through formatNullTo_.
        activity_wxd_content.setText(bodyData.get("description") + "");
        // Area and premises are joined with no separator and a dash goes before the street part:
        // area "A", premises "B" and address "12" give "AB-12".
        activity_wxd_address.setText(StringUtil.formatNullTo_(bodyData.get("areaName")) + StringUtil.formatNullTo_(bodyData.get("premisesName")) + "-" + StringUtil.formatNullTo_(bodyData.get("address")));
        activity_wxd_time.setText(bodyData.get("arrivalTime") + "");
        // The general attachments go through an extra StringUtil step before parsing, unlike the
        // before and after lists. When the parsed list is null or empty this container is left
        // untouched, so images from an earlier load stay on screen.
        String listStr = StringUtil.disloadLayerOfList(StringUtil.formatNullTo_(bodyData.get("attached")));
        List attached = JsonHelper.getInstance().jsonToList(listStr);
        if (attached != null && attached.size() > 0) {
            activity_wxd_mc.clearData();
            activity_wxd_mc.addAll(attached);
            activity_wxd_mc.getAdapter().notifyDataSetChanged();
        }
        // Before-repair and after-repair images each show their label and container only when the
        // list has items; otherwise both are hidden.
        List beforeAttached = JsonHelper.getInstance().jsonToList(StringUtil.formatNullTo_(bodyData.get("beforeAttached")));
        if (beforeAttached != null && beforeAttached.size() > 0) {
            mc_wxq.clearData();
            mc_wxq.addAll(beforeAttached);
            mc_wxq.getAdapter().notifyDataSetChanged();
            btv_wxq.setVisibility(View.VISIBLE);
            mc_wxq.setVisibility(View.VISIBLE);
        } else {
            btv_wxq.setVisibility(View.GONE);
            mc_wxq.setVisibility(View.GONE);
        }
        List afterAttached = JsonHelper.getInstance().jsonToList(StringUtil.formatNullTo_(bodyData.get("afterAttached")));
        if (afterAttached != null && afterAttached.size() > 0) {
            mc_wxh.clearData();
            mc_wxh.addAll(afterAttached);
            mc_wxh.getAdapter().notifyDataSetChanged();
            btv_wxh.setVisibility(View.VISIBLE);
            mc_wxh.setVisibility(View.VISIBLE);
        } else {
            btv_wxh.setVisibility(View.GONE);
            mc_wxh.setVisibility(View.GONE);
        }
        // A missing "repairLogs" keeps the old progress steps; a present list replaces them.
        List repairLogs = (List) bodyData.get("repairLogs");
        if (repairLogs != null) {
            progress.clear();
            progress.addAll(repairLogs);
            adapterProgress.notifyDataSetChanged();
        }
        // The call button becomes visible once a phone value is present, and no branch hides it
        // again on later reloads.
        if (bodyData.get("phone") != null) {
            activity_wxd_call.setVisibility(View.VISIBLE);
            phone = StringUtil.formatNullTo_(bodyData.get("phone"));
        }
        // The evaluation block is shown and filled only when the response has an evaluation
        // object.
        if(bodyData.get("repairNewEvaluate") != null){//评论
            ll_pingja.setVisibility(View.VISIBLE);
            showPingJia(objToMap(bodyData.get("repairNewEvaluate")));
        }else{
            ll_pingja.setVisibility(View.GONE);
        }
        // Coordinates are parsed from text; missing or malformed values throw and are ignored, so
        // lat and lng keep what they had (0.0 at first), and the map screen opens with those
        // values.
        try {
            lat = Double.parseDouble(bodyData.get("latitude") + "");
            lng = Double.parseDouble(bodyData.get("longitude") + "");
        } catch (Exception e) {
        }

        // Kept as text for pay(); a missing total becomes "null" through concatenation. The cost
        // views use StrUtil.formatPrice instead.
        totalCost = ""+bodyData.get("totalCost");
        tv_workerPaidChannel.setText(StringUtil.formatNullTo_(bodyData.get("workerPaidChannel")));

        tv_laborCost.setText(StrUtil.formatPrice(bodyData.get("laborCost")));
        tv_materialCost.setText(StrUtil.formatPrice(bodyData.get("materialCost")));
        tv_otherCost.setText(StrUtil.formatPrice(bodyData.get("otherCost")));
        tv_totalCost.setText(StrUtil.formatPrice(bodyData.get("totalCost")));
        // Only payStatus "2" counts as paid, in yellow; any other value, including a missing one,
        // shows unpaid in red.
        if("2".equals(StringUtil.formatNullTo_(bodyData.get("payStatus")))){
            tv_payStatus.setText("已支付");
            tv_payStatus.setTextColor(ResourcesUtil.getColor(ActivityWeiXiuDetail.this, R.color.yellow));
        }else {
            tv_payStatus.setText("未支付");
            tv_payStatus.setTextColor(ResourcesUtil.getColor(ActivityWeiXiuDetail.this, R.color.red));
        }

        // The before and after description texts are hidden when empty and shown with their text
        // otherwise.
        String beforeDescription = StringUtil.formatNullTo_(bodyData.get("beforeDescription"));
        if(StrUtil.isEmpty(beforeDescription)){
            btv_wxq_content.setVisibility(View.GONE);
        }else{
            btv_wxq_content.setVisibility(View.VISIBLE);
            btv_wxq_content.setText(beforeDescription);
        }

        String afterDescription = StringUtil.formatNullTo_(bodyData.get("afterDescription"));
        if(StrUtil.isEmpty(afterDescription)){
            btv_wxh_content.setVisibility(View.GONE);
        }else{
            btv_wxh_content.setVisibility(View.VISIBLE);
            btv_wxh_content.setText(afterDescription);
        }
    }

    /**
     * Routes the clicks registered in bindListener. The paid-channel text has no case in this
     * switch, so only super.onClick sees it.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.activity_wxd_namell:
                call();//拨打电话
                break;
            case R.id.activity_wxd_addressll:
                // Opens the marker screen with the coordinates from the last setData, which are
                // 0.0 if none were parsed.
                Intent intent = new Intent(activity, ActivityShowMarker.class);//定位地址
                intent.putExtra("lat", lat);
                intent.putExtra("lng", lng);
                startActivity(intent);
                break;
            case R.id.activity_wxd_operate:
                operate();
                break;
            case R.id.ui_header_titleBar_rightrlfacemenu:
                showPop();
                break;
        }
    }

    /**
     * Chooses the step from the button's visible label, which setParamsByOption set from
     * operatType. Only the six labels handled here start anything; labels such as 报修, 取消, 上传 or 关闭
     * fall through and the tap does nothing. A label changed in setParamsByOption must be changed
     * here too.
     */
    private void operate() {
        String trim = activity_wxd_operate.getText().toString().trim();
        switch (trim) {
            case "接单":
                new AlertDialog.Builder(activity)
                        .setTitle("提示")//设置对话框标题
                        .setMessage("是否要接受此项维修工作？")//设置显示的内容
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Accepting sends the current operatType, which is receiveOrder
                                // for this label, together with teamId straight to caozuo without
                                // opening another screen.
                                Map map = new HashMap<>();
                                map.put("repairId", repairId);
                                map.put("operatType", operatType);
                                map.put("teamId", repairInfo.get("teamId"));
                                caozuo(map);
                            }
                        }).create().show();
                break;
            case "派工":
                paigong();
                break;
            case "签到":
                qiandao();
                break;
            case "完工":
                wangong();
                break;
            case "去支付":
                pay();
                break;
            case "评价":
                pingjia();
                break;
        }
    }

    /**
     * Opens the evaluation screen with the full detail as JSON; its result arrives as request code
     * 6.
     */
    private void pingjia() {
        Intent it = new Intent(activity, ActivityWxPingjia.class);
        it.putExtra("data", JsonHelper.getInstance().mapToJson(repairInfo));
        startActivityForResult(it, 6);
    }

    /**
     * Opens the upload screen with the full detail as JSON; its result arrives as request code 5
     * and is passed to saveStepInfo with whatever option is set at that moment.
     */
    private void uploadInfo() {
        Intent it = new Intent(activity, ActivityWxUploadTime_Metarial.class);
        it.putExtra("data", JsonHelper.getInstance().mapToJson(repairInfo));
        startActivityForResult(it, 5);
    }

    /**
     * Asks for confirmation first; only the OK button opens the sign-in location screen, under
     * request code 2. setCancelable(false) means back press or an outside touch cannot close the
     * dialog, so the user must pick one of the two buttons.
     */
    private void qiandao() {
        try {
            DiyDialog diyDialog = new DiyDialog();
            Bundle bundle = new Bundle();
            // DiyDialog reads its layout resource from the "R_LAYOUT_" argument and hands the
            // inflated view to getView, where the title and buttons are wired.
            bundle.putInt("R_LAYOUT_", R.layout.dialog_conf);
            diyDialog.setArguments(bundle);
            diyDialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View view, DiyDialog diyDialog) {
                    BaseTextView btv_title = view.findViewById(R.id.dialog_conf_title);
                    btv_title.setText("是否确认您已到达维修地点并签到?");
                    BaseTextView btv_quxiao = view.findViewById(R.id.dialog_conf_quxiao);
                    BaseTextView btv_ok = view.findViewById(R.id.dialog_conf_ok);
                    btv_quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            diyDialog.dismiss();
                        }
                    });
                    btv_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            diyDialog.dismiss();
                            Intent it = new Intent(activity, ActivitySignAddress.class);
                            startActivityForResult(it, 2);
                        }
                    });
                }
            });
            diyDialog.setCancelable(false);
            diyDialog.show(getSupportFragmentManager(), "");
            // show() only commits a fragment transaction; executing it now creates the dialog, so
            // getDialog() is non-null when the 0.5 dim is set. Any exception in this block is
            // caught and ignored.
            getSupportFragmentManager().executePendingTransactions();
            diyDialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {
        }
    }

    /**
     * Same confirmation flow as sign-in, but OK opens the completion screen under request code 4.
     */
    private void wangong() {
        try {
            DiyDialog diyDialog = new DiyDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("R_LAYOUT_", R.layout.dialog_conf);
            diyDialog.setArguments(bundle);
            diyDialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View view, DiyDialog diyDialog) {
                    BaseTextView btv_title = view.findViewById(R.id.dialog_conf_title);
                    btv_title.setText("当前维修是否已经完工?");
                    BaseTextView btv_quxiao = view.findViewById(R.id.dialog_conf_quxiao);
                    BaseTextView btv_ok = view.findViewById(R.id.dialog_conf_ok);
                    btv_quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            diyDialog.dismiss();
                        }
                    });
                    btv_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            diyDialog.dismiss();

                            // The completion screen receives the before-repair attachment string
                            // as "data" and the six current cost and payment values as a CostRep
                            // for prefilling; the edit path in showPop sends the same two extras
                            // plus the stored completion record.
                            String beforeAttached = StringUtil.formatNullTo_(repairInfo.get("beforeAttached"));
                            CostRep costRep = new CostRep(
                                    StringUtil.formatNullTo_(repairInfo.get("laborCost")),
                                    StringUtil.formatNullTo_(repairInfo.get("materialCost")),
                                    StringUtil.formatNullTo_(repairInfo.get("otherCost")),
                                    StringUtil.formatNullTo_(repairInfo.get("totalCost")),
                                    StringUtil.formatNullTo_(repairInfo.get("workerPaidChannel")),
                                    StringUtil.formatNullTo_(repairInfo.get("payStatus"))
                            );

                            Intent it = new Intent(activity, ActivityWxWangong.class);
                            it.putExtra("data",beforeAttached);
                            it.putExtra("costRep",costRep);
                            startActivityForResult(it, 4);
                        }
                    });
                }
            });
            diyDialog.setCancelable(false);
            diyDialog.show(getSupportFragmentManager(), "");
            getSupportFragmentManager().executePendingTransactions();
            diyDialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {
        }
    }


    /**
     * Turns each sub-screen result into a request. Codes 1, 2, 4 and 6 post through caozuo, code 3
     * first asks for a reason, and code 5 goes to saveStepInfo. Results other than RESULT_OK are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //派工
            String workerId = data.getStringExtra("data");
            // The dispatch screen returns the selected worker ids as a JSON list; if it cannot be
            // parsed to a list, nothing is sent.
            List workIds = JsonHelper.getInstance().jsonToList(workerId);
            if(workIds == null) return;
            Map map = new HashMap<>();
            map.put("repairId", repairId);
            // The operation is fixed to dispatch rather than taken from operatType, so a
            // re-dispatch started from the menu, while the primary action is something else, is
            // still sent as a dispatch.
            map.put("operatType", at_dispatch);
            map.put("teamId", repairInfo.get("teamId"));
            map.put("workerId", workIds);
            caozuo(map);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            //签到
            Map sdata = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
            Map map = new HashMap();
            map.put("repairId", repairId);
            map.put("teamId", repairInfo.get("teamId"));
            // The sign-in result is merged last, so any repairId or teamId it carries replaces the
            // values put above. No operatType is put by this branch.
            map.putAll(sdata);
            caozuo(map);
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            //转单
            Map zdata = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data") + "");
            // The transfer screen's result becomes the base map for showZhuanDialog, which adds
            // the reason and sends it with option 2.
            if(zdata == null) return;
            showZhuanDialog(zdata);
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            //完工
            Map wgdata = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data") + "");
            Map wgmap = new HashMap();
            wgmap.put("repairId", repairId);
            wgmap.put("teamId", repairInfo.get("teamId"));
            // Both a first completion and a completion edit from the menu come back here; the
            // returned map is merged over repairId and teamId.
            wgmap.putAll(wgdata);
            caozuo(wgmap);
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            //完工费用物料
            Map sdata = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data") + "");
            // A map that fails to parse stops here; otherwise saveStepInfo uses the current option
            // value, and option 7 copies the whole map into the request body.
            if(sdata == null) return;
            saveStepInfo(null, sdata);
        } else if (requestCode == 6 && resultCode == RESULT_OK) {
            //评价
            Map wgdata = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data") + "");
            Map wgmap = new HashMap();
            wgmap.put("repairId", repairId);
            // The evaluation reuses operatType, the first action from the last load, as the
            // operation code.
            wgmap.put("operatType", operatType);
            wgmap.put("teamId", repairInfo.get("teamId"));
            wgmap.putAll(wgdata);
            caozuo(wgmap);
        }
    }

    /**
     * Posts one workflow operation to operatRepairProcess. On success it shows a toast, reloads
     * the detail and sets RESULT_OK so the calling screen can refresh; a "delete" operation also
     * closes this screen, since the order it showed is gone.
     */
    private void caozuo(Map map) {
        requestPostData(askServer.getPostInfo(), map, "/app/repairNew/operatRepairProcess", new RequestData() {
            @Override
            public void onObject(Object o) {
                ToastUtil.showToast("操作成功");
                showLoading();
                getData();
                setResult(RESULT_OK);
                if("delete".equals(StringUtil.formatNullTo_(map.get("operatType")))){
                    finish();
                }
            }
        });
    }

    /**
     * Sends a step to /app/repair/complete as a PUT_CONTENT request, with the base post info plus
     * taskId as pm and the step fields as bm. option and description must be set before the call;
     * se may be null only for options that never read it, such as 1 and 5.
     */
    private void saveStepInfo(String workerUserId, Map se) {
        // Concatenation turns a missing currTaskId into the text "null", which is what this check
        // tests; the upload task id is then used instead, and it too becomes "null" if absent.
        String taskId = repairInfo.get("currTaskId") + "";
        if (taskId.equals("null")) {
            taskId = repairInfo.get("currUploadTaskId") + "";
        }
        Map pm = new HashMap();
        pm.putAll(askServer.getPostInfo());
        pm.put("taskId", taskId);

        Map bm = new HashMap();
        bm.put("option", option);//操作类型
        bm.put("description", description);//操作描述
        bm.put("userId", spUtil.getValue("userId", ""));
        // Options 1, 2, 4, 5, 7 and 8 are handled; any other value sends just option, description
        // and userId. Options 1 and 2 take location and image fields from repairInfo, while 8
        // takes them from se.
        switch (option) {
            case 1://派工
                bm.put("workerUserId", workerUserId);
                bm.put("latitude", repairInfo.get("latitude") + "");//纬度
                bm.put("longitude", repairInfo.get("longitude") + "");//经度
                bm.put("smallImageUrl", repairInfo.get("smallImgs") + "");
                bm.put("largeImageUrl", repairInfo.get("largeImgs") + "");
                break;
            case 2://转单
                bm.put("premisesId", se.get("premisesId") + "");
                bm.put("projectId", se.get("projectId") + "");
                bm.put("parcelReason", se.get("parcelReason") + "");
                bm.put("latitude", repairInfo.get("latitude") + "");//纬度
                bm.put("longitude", repairInfo.get("longitude") + "");//经度
                bm.put("smallImageUrl", repairInfo.get("smallImgs") + "");
                bm.put("largeImageUrl", repairInfo.get("largeImgs") + "");
                break;
            case 4://评价
                // The evaluation scores are read from se's "list" key.
                bm.put("scores", (List) se.get("list"));
                break;
            case 5://关闭
                break;
            case 7://上传
                bm.putAll(se);
                break;
            case 8://完成
                bm.put("latitude", se.get("latitude") + "");//纬度
                bm.put("longitude", se.get("longitude") + "");//经度
                bm.put("smallImageUrl", se.get("smallImageUrl") + "");
                bm.put("largeImageUrl", se.get("largeImageUrl") + "");
                break;
        }

        showLoading();
        // Errors go to onFailer or apiNotDone, and complete() hides the loading view started just
        // above.
        askServer.request_content(activity, "PUT_CONTENT", "api", AskServer.url_pro + "/app/repair/complete", bm, pm, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity resultEntity = (ApiResultEntity) result;
                if (resultEntity.getCode() == 200) {
                    // The body is converted to a list and handed to handleSaveSuccessInfo, which
                    // decides whether the screen closes.
                    handleSaveSuccessInfo(objToList(resultEntity.getBody()));
                } else {
                    apiNotDone(resultEntity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    /**
     * A null list leaves the screen open with no message; any other list, even an empty one, sets
     * RESULT_OK and closes the screen, whereas caozuo reloads and stays.
     */
    private void handleSaveSuccessInfo(List list) {
        if (list == null) return;
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Maps a server operation code to the primary button label. An unknown code matches no case,
     * and the button keeps whatever text it had before.
     */
    private void setParamsByOption(String option) {
        switch (option) {
            case at_startRepair:
                activity_wxd_operate.setText("报修");
                break;
            case at_cancel:
                activity_wxd_operate.setText("取消");
                break;
            case at_receiveOrder:
                activity_wxd_operate.setText("接单");
                break;
            case at_dispatch:
                activity_wxd_operate.setText("派工");
                break;
            case at_upload:
                activity_wxd_operate.setText("上传");
                break;
            case at_signIn:
                activity_wxd_operate.setText("签到");
                break;
            case at_complete:
                activity_wxd_operate.setText("完工");
                break;
            case at_evaluate:
                activity_wxd_operate.setText("评价");
                break;
            case at_close:
                activity_wxd_operate.setText("关闭");
                break;
            case at_repairUserWaitPay:
                activity_wxd_operate.setText("去支付");
                break;
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and waits for the user, so no call
     * permission is needed. phone is set only when the response had a phone value.
     */
    private void call() {
        Intent tel = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        startActivity(tel);
    }

    /**
     * Set in setData and passed as text to the payment popup and both PayUtil calls.
     */
    private String totalCost;

    /**
     * Rebuilds the top-right menu each time it opens, in a fixed order: cancel and delete from
     * menuActions, then transfer, close, re-dispatch and cancel from availableActions, then the
     * two edit entries from menuActions. Each entry's id picks a branch in the click handler
     * below, so ids and branches must change together.
     */
    private void showPop(){
        if(menuActions.size() > 0) {
            right.setVisibility(View.VISIBLE);
        }else {
            right.setVisibility(View.GONE);
        }

        List<MuenValue> list = new ArrayList<>();
        // This loop compares the code string to each element, so only elements that are strings
        // can match; the later loop converts each element with String.valueOf first.
        for(Object action : menuActions){
            if(cancel.equals(action)){
                list.add(new MuenValue(1,"取消报修单"));
            } else if(delete.equals(action)){
                list.add(new MuenValue(2,"删除"));
            }
        }
        if(availableActions != null) {
            if (availableActions.contains("2")) {//转单
                list.add(new MuenValue(3, "转单"));
            }
            if (availableActions.contains("5")) {//关闭
                list.add(new MuenValue(4, "关闭报修单"));
            }
            if (availableActions.contains("1")) {//再次派工
                list.add(new MuenValue(5, "再次派工"));
            }
            if (availableActions.contains("6")) {//取消
                list.add(new MuenValue(6, "取消报修单"));
            }
        }
        for(Object action : menuActions){
            if(updateSignInLogMenu.equals(String.valueOf(action))){//签到编辑
                list.add(new MuenValue(7,"签到编辑"));
            }
            if(updateCompleteLogMenu.equals(String.valueOf(action))){//完工编辑
                list.add(new MuenValue(8,"编辑完工"));
            }

        }
        // The popup is one third of the screen wide, for example 360 px on a 1080 px screen, and
        // its height wraps the entries.
        PopWindowHelp popWindowHelp = new PopWindowHelp.PopupWindowBuilder()
                .width(mScreenWidth/3).height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .outsideTouchable(true)
                .offsetX(0)
                .offsetY(0)
                .alpha(0.5f)
                .build();
        popWindowHelp.showAsDropDown(this,right,list,(item)->{
            switch (item.getId()){
                case 1://取消
                    showCancelDialog();
                    break;
                case 2://删除
                    showDeleteDialog();
                    break;
                case 3://转单
                    zhuandan();
                    break;
                case 4://关闭
                    showCloseDialog();
                    break;
                case 5://再次派工
                    // Re-dispatch sets option to 1 and opens the dispatch screen; its result
                    // returns as request code 1 and is posted through caozuo as a dispatch.
                    option = 1;
                    paigong();
                    break;
                case 6://取消
                    showCancelDialog();
                    break;
                case 7://签到编辑

                    Intent intent = new Intent(activity, ActivitySignAddress.class);
                    Gson gson = new Gson();
                    // The stored sign-in record is copied into a SignInLogRep by a Gson round
                    // trip, map to JSON to object, and then the current cost and payment values
                    // are set on it as text, where a missing value becomes "null". The edit opens
                    // the same sign-in screen under request code 2, so its result follows the
                    // normal sign-in path.
                    SignInLogRep signInLogRep = gson.fromJson(gson.toJson(repairInfo.get("updateSignInLogMenu")),SignInLogRep.class);
                    signInLogRep.setLaborCost(String.valueOf(repairInfo.get("laborCost")));
                    signInLogRep.setMaterialCost(String.valueOf(repairInfo.get("materialCost")));
                    signInLogRep.setOtherCost(String.valueOf(repairInfo.get("otherCost")));
                    signInLogRep.setTotalCost(String.valueOf(repairInfo.get("totalCost")));
                    signInLogRep.setPayStatus(String.valueOf(repairInfo.get("payStatus")));
                    signInLogRep.setWorkerPaidChannel(String.valueOf(repairInfo.get("workerPaidChannel")));
                    intent.putExtra("signEditor",signInLogRep);
                    startActivityForResult(intent, 2);
                    break;
                case 8://完工编辑

                    String beforeAttached = StringUtil.formatNullTo_(repairInfo.get("beforeAttached"));
                    CostRep costRep = new CostRep(
                            StringUtil.formatNullTo_(repairInfo.get("laborCost")),
                            StringUtil.formatNullTo_(repairInfo.get("materialCost")),
                            StringUtil.formatNullTo_(repairInfo.get("otherCost")),
                            StringUtil.formatNullTo_(repairInfo.get("totalCost")),
                            StringUtil.formatNullTo_(repairInfo.get("workerPaidChannel")),
                            StringUtil.formatNullTo_(repairInfo.get("payStatus"))
                    );
                    Gson gson1 = new Gson();
                    // Same round trip for the stored completion record; with the extra
                    // "completeLogRep", the completion screen opens under request code 4, like a
                    // first completion.
                    CompleteLogRep completeLogRep = gson1.fromJson(gson1.toJson(repairInfo.get("updateCompleteLogMenu")),CompleteLogRep.class);

                    Intent it = new Intent(activity, ActivityWxWangong.class);
                    it.putExtra("data",beforeAttached);
                    it.putExtra("costRep",costRep);
                    it.putExtra("completeLogRep",completeLogRep);
                    startActivityForResult(it, 4);
                    break;
            }
        });
    }

    /**
     * Opens the worker selection screen for the order's team; a missing teamId is sent as "null".
     * The choice returns as request code 1.
     */
    private void paigong() {
        Intent intent = new Intent();
        intent.setClass(activity, ActivityRepairWorkDispatch.class);
        intent.putExtra("teamId", repairInfo.get("teamId") + "");
        startActivityForResult(intent, 1);
    }

    /**
     * Opens the transfer screen with the full detail as JSON; its result returns as request code
     * 3.
     */
    private void zhuandan() {
        Intent it = new Intent(activity, ActivityWxZhuan.class);
        it.putExtra("data", JsonHelper.getInstance().mapToJson(repairInfo));
        startActivityForResult(it, 3);
    }

    /**
     * Operation codes the server puts in "actions"; setParamsByOption turns each into a button
     * label, and at_dispatch is also sent as the operation for a dispatch result.
     */
    private static final String at_startRepair = "startRepair";//报修
    private static final String at_cancel = "cancel";//取消
    private static final String at_receiveOrder = "receiveOrder";//接单
    private static final String at_dispatch = "dispatch";//派工
    private static final String at_upload = "upload";//上传
    private static final String at_signIn = "signIn";//签到
    private static final String at_complete = "complete";//完工
    private static final String at_evaluate = "evaluate";//评价
    private static final String at_close = "close";//关闭
    private static final String at_repairUserWaitPay = "repairUserWaitPay";//去支付

    /**
     * Codes matched against menuActions in showPop. cancel and delete are also sent as operatType
     * by the cancel and delete dialogs, and caozuo closes the screen after a successful "delete".
     */
    private static String cancel = "cancel";//取消
    private static String updateSignInLogMenu = "updateSignInLogMenu";//签到编辑
    private static String updateCompleteLogMenu = "updateCompleteLogMenu";//编辑完工
    private static String delete = "delete";//删除
    /**
     * Asks for a reason to close the order. An empty reason shows a toast and keeps the dialog
     * open; otherwise the reason goes into description, option becomes 5, and saveStepInfo is
     * called with a null se, which case 5 never reads.
     */
    private void showCloseDialog() {
        try {
            DiyDialog diyDialog = new DiyDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("R_LAYOUT_", R.layout.dialog_wx_close);
            diyDialog.setArguments(bundle);
            diyDialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View view, DiyDialog diyDialog) {
                    BaseEditText et = view.findViewById(R.id.dialog_wxclose_et);
                    BaseTextView btv_cancle = view.findViewById(R.id.dialog_wxclose_cancle);
                    BaseTextView btv_ok = view.findViewById(R.id.dialog_wxclose_ok);

                    btv_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Hides the soft keyboard before dismissing, since the dialog holds a
                            // text field that may have focus.
                            inputManager.hideSoftInput(100);
                            diyDialog.dismiss();
                        }
                    });
                    btv_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String text = et.getText().toString();
                            if (text.equals("")) {
                                ToastUtil.showToast("原因不能为空");
                            } else {
                                description = text;
                                option = 5;
                                saveStepInfo(null, null);
                                inputManager.hideSoftInput(100);
                                diyDialog.dismiss();
                            }
                        }
                    });
                }
            });
            diyDialog.setCancelable(false);
            diyDialog.show(getSupportFragmentManager(), "");
            getSupportFragmentManager().executePendingTransactions();
            diyDialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {
        }
    }

    /**
     * 取消
     */
    private void showCancelDialog() {
        // Asks for a cancel reason and posts a cancel operation through caozuo. The text is sent
        // as typed, including an empty string, and is also stored in description.
        try {
            DiyDialog diyDialog = new DiyDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("R_LAYOUT_", R.layout.dialog_wx_cancel);
            diyDialog.setArguments(bundle);
            diyDialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View view, DiyDialog diyDialog) {
                    BaseEditText et = view.findViewById(R.id.dialog_wxcancel_et);
                    BaseTextView btv_cancle = view.findViewById(R.id.dialog_wxcancel_cancel);
                    BaseTextView btv_ok = view.findViewById(R.id.dialog_wxcancel_ok);

                    btv_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            inputManager.hideSoftInput(100);
                            diyDialog.dismiss();
                        }
                    });
                    btv_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String text = et.getText().toString();
                                description = text;
                                Map map = new HashMap<>();
                                map.put("repairId", repairId);
                                map.put("operatType", cancel);
                                map.put("teamId", repairInfo.get("teamId"));
                                map.put("description",description);
                                caozuo(map);
                                inputManager.hideSoftInput(100);
                                diyDialog.dismiss();
                        }
                    });
                }
            });
            diyDialog.setCancelable(false);
            diyDialog.show(getSupportFragmentManager(), "");
            getSupportFragmentManager().executePendingTransactions();
            diyDialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {
        }
    }

    /**
     * Reuses the cancel dialog layout with a new title and posts a "delete" operation with the
     * typed reason; after success, caozuo closes this screen.
     */
    private void showDeleteDialog() {
        try {
            DiyDialog diyDialog = new DiyDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("R_LAYOUT_", R.layout.dialog_wx_cancel);
            diyDialog.setArguments(bundle);
            diyDialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View view, DiyDialog diyDialog) {
                    BaseEditText et = view.findViewById(R.id.dialog_wxcancel_et);
                    BaseTextView title = view.findViewById(R.id.btv_title);
                    BaseTextView btv_cancle = view.findViewById(R.id.dialog_wxcancel_cancel);
                    BaseTextView btv_ok = view.findViewById(R.id.dialog_wxcancel_ok);
                    title.setText("请输入删除报修单原因");
                    btv_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            inputManager.hideSoftInput(100);
                            diyDialog.dismiss();
                        }
                    });
                    btv_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String text = et.getText().toString();
                            description = text;
                            Map map = new HashMap<>();
                            map.put("repairId", repairId);
                            map.put("operatType", delete);
                            map.put("teamId", repairInfo.get("teamId"));
                            map.put("description",description);
                            caozuo(map);
                            inputManager.hideSoftInput(100);
                            diyDialog.dismiss();
                        }
                    });
                }
            });
            diyDialog.setCancelable(false);
            diyDialog.show(getSupportFragmentManager(), "");
            getSupportFragmentManager().executePendingTransactions();
            diyDialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {
        }
    }

    /**
     * Asks for a transfer reason to add to the map returned by the transfer screen. An empty
     * reason shows a toast and keeps the dialog open; otherwise the map gets "parcelReason",
     * option becomes 2, and saveStepInfo reads premisesId, projectId and parcelReason from it.
     */
    private void showZhuanDialog(Map datas) {
        try {
            DiyDialog diyDialog = new DiyDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("R_LAYOUT_", R.layout.dialog_wx_zhuan);
            diyDialog.setArguments(bundle);
            diyDialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View view, DiyDialog diyDialog) {
                    BaseEditText et = view.findViewById(R.id.dialog_wxzhuan_et);
                    BaseTextView btv_cancle = view.findViewById(R.id.dialog_wxzhuan_cancle);
                    BaseTextView btv_ok = view.findViewById(R.id.dialog_wxzhuan_ok);

                    btv_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            inputManager.hideSoftInput(100);
                            diyDialog.dismiss();
                        }
                    });
                    btv_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String text = et.getText().toString();
                            if (text.equals("")) {
                                ToastUtil.showToast("原因不能为空");
                            } else {
                                datas.put("parcelReason", text);
                                option = 2;
                                saveStepInfo(null, datas);
                                inputManager.hideSoftInput(100);
                                diyDialog.dismiss();
                            }
                        }
                    });
                }
            });
            diyDialog.setCancelable(false);
            diyDialog.show(getSupportFragmentManager(), "");
            getSupportFragmentManager().executePendingTransactions();
            diyDialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {
        }
    }

    /**
     * Fills the evaluation block. The four rating bars are made non-clickable, so they only
     * display values. Evaluation images are shown only when the parsed list has items; with none,
     * this method does not change the container's visibility.
     */
    public void showPingJia(Map pj) {
        btv_description.setText(StringUtil.formatNullTo_(pj.get("description")));
        repairStarlevel.setClickable(false);
        repairSpeedStarLevel.setClickable(false);
        repairQualityStarLevel.setClickable(false);
        serviceStarLevel.setClickable(false);

        List attached = JsonHelper.getInstance().jsonToList(StringUtil.formatNullTo_(pj.get("attached")));
        if (attached != null && attached.size() > 0) {
            mc_pj.setShowDelIcon(false);
            mc_pj.clearData();
            mc_pj.addAll(attached);
            mc_pj.getAdapter().notifyDataSetChanged();
            mc_pj.setVisibility(View.VISIBLE);
        }

        // Each star value from the server is halved before display, for example "8" becomes 4.0
        // stars and "7" becomes 3.5; an empty value shows 0.
        if(!"".equals(StringUtil.formatNullTo_(pj.get("repairStarlevel")))){
            repairStarlevel.setStar(Float.parseFloat(StringUtil.formatNullTo_(pj.get("repairStarlevel")))/2);
        }else {
            repairStarlevel.setStar(0);
        }
        if(!"".equals(StringUtil.formatNullTo_(pj.get("repairSpeedStarLevel")))){
            repairSpeedStarLevel.setStar(Float.parseFloat(StringUtil.formatNullTo_(pj.get("repairSpeedStarLevel")))/2);
        }else {
            repairSpeedStarLevel.setStar(0);
        }
        if(!"".equals(StringUtil.formatNullTo_(pj.get("repairQualityStarLevel")))){
            repairQualityStarLevel.setStar(Float.parseFloat(StringUtil.formatNullTo_(pj.get("repairQualityStarLevel")))/2);
        }else {
            repairQualityStarLevel.setStar(0);
        }
        if(!"".equals(StringUtil.formatNullTo_(pj.get("serviceStarLevel")))){
            serviceStarLevel.setStar(Float.parseFloat(StringUtil.formatNullTo_(pj.get("serviceStarLevel")))/2);
        }else {
            serviceStarLevel.setStar(0);
        }
    }

    /**
     * Builds a small menu from operatType: "complete" and "repairUserWaitPay" each add entries,
     * any other type returns without showing anything, and two more entries are then appended.
     * Only an entry with id 1 reacts, opening the personnel statistics screen with employeeStatus
     * "1".
     */
    private void showMuen(View v) {
        int w = mScreenWidth / 3;
        List<MuenValue> list = new ArrayList<>();

        switch (operatType) {
            case "complete"://完工后
                list.add(new MuenValue(1, "签到编辑"));
                list.add(new MuenValue(2, "编辑完工"));
                break;
            case "repairUserWaitPay"://待支付
                list.add(new MuenValue(1, "签到编辑"));
                break;
            default:
                return;
        }
        list.add(new MuenValue(1, "签到编辑"));
        list.add(new MuenValue(2, "签到完工"));

        PopWindowHelp popWindowHelp = new PopWindowHelp.PopupWindowBuilder()
                .width(w).height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .outsideTouchable(true)
                .offsetX(0)
                .offsetY(0)
                .alpha(0.5f)
                .build();
        popWindowHelp.showAsDropDown(this, v, list, (item) -> {
            if (item.getId() == 1) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), ActivityPersonnelManagementStatistics.class);
                intent.putExtra("employeeStatus", "1");
                startActivity(intent);
            }
        });

    }

    /**
     * Shows the payment popup with the total as text. A chosen payType of "1" selects turePay and
     * any other value selects pay; both get the order id from the intent data and reload the
     * detail in their callback. The two PayUtil methods take the amount and the fixed code in
     * opposite argument positions.
     */
    private void pay() {
        PopupPay popupPay = new PopupPay(ActivityWeiXiuDetail.this);
        popupPay.setOnItemClickListener((view, map) -> {
            if("1".equals(StringUtil.formatNullTo_(map.get("payType")))){//转账
                PayUtil.getInstance().turePay(ActivityWeiXiuDetail.this, data.get("id") + "", totalCost, "13",()->{getData();});
            }else{
                PayUtil.getInstance().pay(ActivityWeiXiuDetail.this, data.get("id") + "", "13", totalCost,()->{getData();});
            }
        });
        popupPay.toShow(totalCost);

    }

    /**
     * Left empty; the views are filled by setData once the detail request returns.
     */
    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
