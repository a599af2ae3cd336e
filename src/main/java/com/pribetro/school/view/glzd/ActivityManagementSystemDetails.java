/*
 * Shows one management-system document fetched by the intent's "id" extra, and lets the user view,
 * download, pay for, edit or delete it. getData loads the record into cMap and fills the labels.
 * The save button then branches on its own label and on cMap's docOrderId: it opens a finished
 * download, fetches a download link, or opens the pay popup. A payment goes either through the
 * WeChat SDK (pay) or through the Alipay SDK on a worker thread whose result comes back through
 * mHandler. Alipay success, or any MessageBean event, reloads the record through successPay, and
 * the edit/delete menu shows only for the uploader, a super manager, or a server reply of "1" from
 * verifyPurview.
 */
package com.pribetro.school.view.glzd;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alipay.sdk.app.PayTask;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.download.DownloadHelper;
import com.pribetro.school.eventbus.MessageBean;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.ActivityScanMedia;
import com.pribetro.school.popup.PopupPay;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.ActivityWeb;
import com.pribetro.school.view.alipay.PayResult;
import com.pribetro.school.view.facebrush.ActivityFaceBrushSetting;
import com.pribetro.school.view.literature_contribution.ActivityTypeColumnSetting;
import com.pribetro.school.view.literature_contribution.util.FileUtils;
import com.pribetro.school.view.oa.lx.ActivityFaceEquipment;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 制度详情
 */
public class ActivityManagementSystemDetails extends BaseActivity {

    private BaseTextView btv_department;
    private BaseTextView btv_categoryName;
    private BaseTextView btv_headline;
    private BaseTextView btv_uploadUserName;
    private BaseTextView btv_uploadTime;
    private BaseTextView btv_keywords;
    private BaseTextView btv_prettySize;
    private BaseTextView btv_downloadCount;
    private BaseTextView btv_summary;
    private BaseTextView btv_fee;
    /**
     * Record returned by getById. pay, turePay and onClick read its docOrderId and fee from it. It
     * stays null until the first response arrives, and onClick checks for that before using it.
     */
    private Map cMap;
    /**
     * Downloaded file, set only when a download completes. The "打开" branch of onClick passes it to
     * FileUtils.openFile.
     */
    File file;
    private BaseTextView btv_save;
    /**
     * Path of the same completed download, assigned together with file in taskEnd.
     */
    private String path;
    /**
     * WeChat pay request, rebuilt from the server's fields on each successful pay response.
     */
    private PayReq req;
    /**
     * WeChat API handle, created again with the app id on every pay response before the request is
     * sent.
     */
    public IWXAPI msgApi;
    private PopupPay popupPay;
    /**
     * Value of Message.what that marks an Alipay result. The worker thread in alipay posts it, and
     * handleMessage is the only place that reads it.
     */
    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by PayTask.payV2. PayResult wraps it to pull out
                    // the status code and the result text.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        L.i(getString(R.string.pay_success) + payResult);
                        ToastUtil.showToast("支付成功");
                        // Only the "9000" branch reloads the record, so a failed or cancelled
                        // payment leaves the screen unchanged.
                        successPay();
                    } else {
                        ToastUtil.showToast("支付失败");
                        L.i(getString(R.string.pay_failed) + payResult);
                    }
                    break;
                }
            }

        }

    };
    /**
     * Popup helper reused by showMenuPop. Its current window is checked there so a second menu is
     * not opened over the first.
     */
    private PopUtil popUtil = new PopUtil();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_management_system_details);
        // This registration pairs with the unregister in onDestroy, so onGetMessage can fire only
        // while this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageBean message) {
        successPay();
    }

    /**
     * Clears the old record in place rather than setting it to null, then requests it again.
     * getData replaces cMap with the new map once the response arrives. initData also uses this
     * method for the first load.
     */
    public void successPay() {
        if (cMap != null) {
            cMap.clear();
        }
        getData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header callback opens the edit/delete popup. getData and verifyPurview decide
        // whether the menu icon iv_menu is visible at all.
        setTitleHeader("制度详情", showCollageName(), 1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuPop();
            }
        });
        btv_department = (BaseTextView) findViewById(R.id.btv_department);
        btv_categoryName = (BaseTextView) findViewById(R.id.btv_categoryName);
        btv_headline = (BaseTextView) findViewById(R.id.btv_headline);
        btv_uploadUserName = (BaseTextView) findViewById(R.id.btv_uploadUserName);
        btv_uploadTime = (BaseTextView) findViewById(R.id.btv_uploadTime);
        btv_keywords = (BaseTextView) findViewById(R.id.btv_keywords);
        btv_prettySize = (BaseTextView) findViewById(R.id.btv_prettySize);
        btv_downloadCount = (BaseTextView) findViewById(R.id.btv_downloadCount);
        btv_summary = (BaseTextView) findViewById(R.id.btv_summary);
        btv_fee = (BaseTextView) findViewById(R.id.btv_fee);
        btv_save = (BaseTextView) findViewById(R.id.btv_save);
        // bindListener and onClick both dereference popupPay, so it must exist before either of
        // them runs.
        popupPay = new PopupPay(activity);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_save, true);
        // The popup reports the chosen method in the map's payType. "1" selects the Alipay path
        // turePay, and any other value selects the WeChat path pay.
        popupPay.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Map map) {
                if ("1".equals(StringUtil.formatNullTo_(map.get("payType")))) {
                    turePay();
                } else {
                    pay();
                }
            }
        });
    }

    /**
     * Requests a WeChat prepay order for the record's docOrderId, then launches the WeChat client
     * with the signed fields the server returns. The payment outcome is not handled in this
     * method.
     */
    private void pay() {
        Map map = askServer.getPostInfo();
        map.put("orderId", cMap.get("docOrderId"));

        String fee = StringUtil.formatNullTo_(cMap.get("fee"));
        if (!"".equals(fee)) {
            // The fee is sent as an integer in hundredths: "12.5" is scaled by 100 and truncated
            // to 1250. An empty fee leaves the key out of the request.
            map.put("fee", (int)(Double.parseDouble(fee)*100));
        }

        // Same orderType value that turePay sends.
        map.put("orderType", 11);
        map.put("ip", AskServer.url_ip);
        map.put("appId", "YOUR_WECHAT_APP_ID");
        requestGetData(map, "/app/wepay/pay", new RequestData() {
            @Override
            public void onObject(Object object) {
                msgApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
                Map map1 = objToMap(object);
                req = new PayReq();
                req.appId = StringUtil.formatNullTo_(map1.get("appId"));
                req.partnerId = StringUtil.formatNullTo_(map1.get("partnerId"));
                req.prepayId = StringUtil.formatNullTo_(map1.get("prepayId"));
                // The response key pkg fills packageValue and paySign fills sign. The other keys
                // match the PayReq field names.
                req.packageValue = StringUtil.formatNullTo_(map1.get("pkg"));
                req.nonceStr = StringUtil.formatNullTo_(map1.get("nonceStr"));
                req.timeStamp = StringUtil.formatNullTo_(map1.get("timeStamp"));
                req.sign = StringUtil.formatNullTo_(map1.get("paySign"));
                // sendReq only hands the request to the WeChat app. Its outcome does not come back
                // through this callback.
                msgApi.sendReq(req);
            }
        });
    }

    /**
     * Alipay variant of pay. Unlike pay, it sends fee unscaled, exactly as the record holds it. It
     * receives a signed payInfo string, which alipay passes to the SDK.
     */
    private void turePay() {
        Map map = askServer.getPostInfo();
        map.put("orderId", cMap.get("docOrderId"));
        map.put("fee", cMap.get("fee"));
        map.put("orderType", 11);
        requestGetData(map, "/app/alipay/turePay", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                String payInfo = StringUtil.formatNullTo_(map.get("payInfo"));
                alipay(payInfo);
            }
        });
    }

    /**
     * 调用支付宝支付
     *
     * @param authInfo
     */
    public void alipay(final String authInfo) {
        // 异步调用
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // PayTask.payV2 blocks until the user finishes in the Alipay UI, which is why it
                // runs on its own thread and not the main one. The argument true asks the SDK to
                // show its loading indicator.
                PayTask alipay = new PayTask(ActivityManagementSystemDetails.this);
                Map<String, String> result = alipay.payV2(authInfo, true);
                Log.i("msp", result.toString());

                // The result map travels as msg.obj with what set to SDK_PAY_FLAG, so
                // handleMessage can recognise it and cast it back.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // A new thread is started for each payment attempt.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Convenience overload that passes no dismiss listener.
     */
    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    /**
     * Builds and shows a message dialog with a single confirm button that only closes it.
     * onDismiss may be null.
     */
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(onDismiss)
                .show();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // First load goes through successPay. cMap is still null at this point, so the clear is
        // skipped and only getData runs.
        successPay();
    }

    /**
     * Sends model 3 to the permission check. A reply of "1" shows the menu icon and any other
     * reply hides it. getData calls this only when the user is neither the uploader nor a super
     * manager.
     */
    private void verifyPurview() {
        Map map = askServer.getPostInfo();
        map.put("model", 3);
        requestGetData(map, "/app/common/modelManager/verifyPurview", new RequestData() {
            @Override
            public void onObject(Object object) {
                String isSpecialApprove = StringUtil.formatNullTo_(object);
                if ("1".equals(isSpecialApprove)) {
                    iv_menu.setVisibility(View.VISIBLE);
                } else {
                    iv_menu.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getData() {
        Map map = askServer.getPostInfo();
        // The record id comes from the launching intent's "id" extra. download, edit and delete
        // use the same extra.
        map.put("id", getIntent().getStringExtra("id"));
        requestGetData(map, "/app/manageSystem/getById", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map dataMap = objToMap(object);
                // cMap is assigned before the labels are filled, so onClick sees the new
                // docOrderId and fee as soon as this callback runs.
                cMap = dataMap;
                // Prefixing with "" turns a null uploadUser into the text "null", so isSelf always
                // receives a string.
                if (LoginStateHelper.isSelf("" + cMap.get("uploadUser")) || LoginStateHelper.isSuperManager()) {
                    iv_menu.setVisibility(View.VISIBLE);
                } else {
                    verifyPurview();
                }
                btv_headline.setText(StringUtil.formatNullTo_(dataMap.get("name")));
                btv_department.setText(StringUtil.formatNullTo_(dataMap.get("departmentName")));
                btv_categoryName.setText(StringUtil.formatNullTo_(dataMap.get("categoryName")));
                btv_uploadUserName.setText(StringUtil.formatNullTo_(dataMap.get("uploadUserName")));
                btv_uploadTime.setText(StringUtil.formatNullTo_(dataMap.get("uploadTime")));
                btv_prettySize.setText(StringUtil.formatNullTo_(dataMap.get("prettySize")));
                btv_downloadCount.setText(StringUtil.formatNullTo_(dataMap.get("downloadCount")));
                // A blank summary or keyword is shown as "无" instead of an empty label.
                if ("".equals(StringUtil.formatNullTo_(dataMap.get("summary")))) {
                    btv_summary.setText("无");
                } else {
                    btv_summary.setText(StringUtil.formatNullTo_(dataMap.get("summary")));
                }
                if ("".equals(StringUtil.formatNullTo_(dataMap.get("keyWord")))) {
                    btv_keywords.setText("无");
                } else {
                    btv_keywords.setText(StringUtil.formatNullTo_(dataMap.get("keyWord")));
                }
                btv_fee.setText(StringUtil.formatNullTo_(dataMap.get("fee")));

                // metadata is a nested map inside the record. Its ext decides the button label
                // further down.
                Map metadata = objToMap(dataMap.get("metadata"));
                // Only the exact text "0.0" counts as free and is shown as "免费" in blue. Any other
                // value, for example "12.5", is shown as it is, in red.
                if ("0.0".equals(StringUtil.formatNullTo_(dataMap.get("fee")))) {
                    btv_fee.setText("免费");
                    btv_fee.setTextColor(getResources().getColor(R.color.c438FE2));
                } else {
                    btv_fee.setTextColor(getResources().getColor(R.color.cF15A4A));
                    btv_fee.setText(StringUtil.formatNullTo_(dataMap.get("fee")));
                }
                String ext = StringUtil.formatNullTo_(metadata.get("ext"));
                // Image, video and audio types get the label "查看", and every other type keeps the
                // layout's label. onClick never compares against "查看", so both labels lead into
                // the same fetch-or-pay branch.
                if ("img".equals(ext) || "jpg".equals(ext) || "png".equals(ext) || "video".equals(ext) || "audio".equals(ext) || "mp4".equals(ext) || "mp3".equals(ext)) {
                    btv_save.setText("查看");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_save:
                // The label acts as the state. "打开" means a download has finished. Anything else,
                // including a progress text such as "40%", starts the fetch-or-pay branch again.
                String btvString = btv_save.getText().toString().trim();
                if ("打开".equals(btvString)) {
                    if (FileUtils.openFile(file) != null) {
                        startActivity(FileUtils.openFile(file));
                    }
                } else {
                    // Taps that arrive before getData's first response are ignored.
                    if (cMap == null) {
                        return;
                    }
                    // An empty docOrderId goes straight to the download request. A non-empty one
                    // opens the pay popup with the whole record, so the user pays before getting a
                    // link.
                    if ("".equals(StringUtil.formatNullTo_(cMap.get("docOrderId")))) {
                        Map map = askServer.getPostInfo();
                        map.put("id", getIntent().getStringExtra("id"));
                        requestGetData(map, "/app/manageSystem/download", new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                Map map = objToMap(object);
                                // An empty path only shows a toast, and nothing is opened or
                                // saved.
                                if ("".equals(StringUtil.formatNullTo_(map.get("path")))) {
                                    ToastUtil.showToast("无下载地址");
                                } else {
                                    String ext = StringUtil.formatNullTo_(map.get("ext"));
                                    // Images open in ActivityScanMedia as a one-item JSON list,
                                    // shown at index 0. The item carries the path as img_url and
                                    // "img" as suffix.
                                    if ("img".equals(ext) || "jpg".equals(ext) || "png".equals(ext)) {
                                        List<Map> imgs = new ArrayList<>();
                                        Map map1 = new HashMap();
                                        map1.put("type", "type_img");
                                        map1.put("img_url", StringUtil.formatNullTo_(map.get("path")));
                                        map1.put("suffix", "img");
                                        imgs.add(map1);
                                        Intent intent = new Intent();
                                        intent.setClass(activity, ActivityScanMedia.class);
                                        intent.putExtra("imgs", JsonHelper.getInstance().listToJson(imgs));
                                        intent.putExtra("index", 0);
                                        activity.startActivity(intent);
                                        // Passing 0 for both resources disables the transition
                                        // animation.
                                        activity.overridePendingTransition(0, 0);
                                    } else if ("video".equals(ext) || "audio".equals(ext) || "mp4".equals(ext) || "mp3".equals(ext)) {
                                        // Video and audio play from the same path in the web view
                                        // and are not saved to disk.
                                        ActivityWeb.show(activity, "网页", StringUtil.formatNullTo_(map.get("path")), true);
                                    } else {
                                        // Any other extension, including an empty one, is saved to
                                        // disk through download.
                                        download(StringUtil.formatNullTo_(map.get("path")));
                                    }
                                }
                            }
                        });
                    } else {
                        popupPay.toShow(cMap);
                    }
                }
                break;
        }
    }

    private void download(String url) {
        // The suffix is whatever follows the last dot in the url, and the file is named after the
        // displayed title. For example ".../rule.pdf" with title "考勤制度" saves "考勤制度.pdf". A last
        // path segment with no dot makes the whole segment the suffix.
        String[] strs = url.substring(url.lastIndexOf('/') + 1).split("\\.");
        // The file is saved under FileUtils.SDPATH. Of the listener callbacks, only progress and
        // taskEnd do anything.
        DownloadHelper.startOneTaskAsynchronous(DownloadHelper.createDownloadTask(url, FileUtils.SDPATH, btv_headline.getText().toString().trim() + "." + strs[strs.length - 1], 500, false), new DownloadListener1() {
            @Override
            public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {

            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {

            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                L.i("currentOffset" + currentOffset + "----totalLength" + totalLength);
                // The division is done in float so the result is not truncated to 0: 512 of 2048
                // bytes gives 0.25, times 100, which shows "25%".
                int progress = (int) (((float) currentOffset / (float) totalLength) * 100);
                btv_save.setText(progress + "%");
            }

            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {

            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model model) {
                // The path is logged for every end cause, including errors and cancels.
                L.i(task.getFile().getPath());
                // file and path are set only when the download completed. The label switches to
                // "打开" only then; otherwise it keeps the progress text so a tap fetches again.
                if (cause == EndCause.COMPLETED) {
                    file = task.getFile();
                    path = task.getFile().getPath();
                    btv_save.setText("打开");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is shared by every screen the menu launches. Returning from any of them
        // with RESULT_OK reloads the record and passes RESULT_OK on to the screen that started
        // this one.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getData();
            setResult(RESULT_OK);
        }
    }

    private void showMenuPop() {
        // If the popup is already showing, the tap does nothing.
        if (null != popUtil.getmPopWindow() && popUtil.getmPopWindow().isShowing()) {
        } else {
            popUtil.showAsDropDown(activity, R.layout.pop_team_menu, findViewById(R.id.iv_menu), 0, 0, new PopUtil.OnGetPopViewListener() {

                @Override
                public void onGetPopView(View view) {
                    BaseTextView sys = (BaseTextView) view.findViewById(R.id.pop_teammenu_sys);
                    BaseTextView wd = (BaseTextView) view.findViewById(R.id.pop_teammenu_wd);
                    BaseTextView sb = (BaseTextView) view.findViewById(R.id.pop_teammenu_sb);
                    BaseTextView kp = (BaseTextView) view.findViewById(R.id.pop_teammenu_kp);
                    BaseTextView bg = (BaseTextView) view.findViewById(R.id.pop_teammenu_bg);
                    BaseTextView fkyq = (BaseTextView) view.findViewById(R.id.pop_teammenu_fkyq);
                    // Of the six entries, only sys and wd stay visible, relabelled 编辑 and 删除. The
                    // other four are hidden and blanked, although their listeners are still set
                    // below.
                    sb.setVisibility(View.GONE);
                    kp.setVisibility(View.GONE);
                    bg.setVisibility(View.GONE);
                    fkyq.setVisibility(View.GONE);
                    sys.setText("编辑");
                    wd.setText("删除");
                    sb.setText("");
                    kp.setText("");
                    bg.setText("");
                    fkyq.setText("");
                    sys.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != popUtil.getmPopWindow()) {
                                popUtil.getmPopWindow().dismiss();
                            }
                            Intent intent = new Intent();
                            intent.setClass(activity, ActivityAddManagementSystem.class);
                            intent.putExtra("id", getIntent().getStringExtra("id"));
                            // The edit screen receives the same id. A RESULT_OK coming back from
                            // it reloads the record through onActivityResult.
                            startActivityForResult(intent, 1);
                        }
                    });
                    wd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != popUtil.getmPopWindow()) {
                                popUtil.getmPopWindow().dismiss();
                            }
                            delete();
                        }
                    });
                    sb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (null != popUtil.getmPopWindow()) {
                                popUtil.getmPopWindow().dismiss();
                            }
                            Intent intent = new Intent();
                            intent.setClass(activity, ActivityTypeColumnSetting.class);
                            startActivityForResult(intent, 1);
                        }
                    });
                    kp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            {
                                if (null != popUtil.getmPopWindow()) {
                                    popUtil.getmPopWindow().dismiss();
                                }
                                Intent intent = new Intent();
                                intent.setClass(activity, ActivityFaceBrushSetting.class);
                                intent.putExtra("page", 1);
                                startActivityForResult(intent, 1);
                            }
                        }
                    });

                    bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            {
                                if (null != popUtil.getmPopWindow()) {
                                    popUtil.getmPopWindow().dismiss();
                                }
                                Intent intent = new Intent();
                                intent.setClass(activity, ActivityFaceEquipment.class);
                                intent.putExtra("page", 1);
                                startActivityForResult(intent, 1);
                            }
                        }
                    });
                    fkyq.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (null != popUtil.getmPopWindow()) {
                                popUtil.getmPopWindow().dismiss();
                            }
                        }
                    });
                    // A tap on pop_setting_m only dismisses the popup.
                    view.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != popUtil.getmPopWindow()) {
                                popUtil.getmPopWindow().dismiss();
                            }
                        }
                    });

                }
            });
        }
    }

    /**
     * Asks for confirmation first, and only "是" sends deleteById. On success the screen sets
     * RESULT_OK and closes.
     */
    private void delete() {
        new androidx.appcompat.app.AlertDialog.Builder(activity).setTitle("提示")
                .setMessage("删除后不可恢复，相关数据将会受到影响，请慎重操作！")
                .setNegativeButton("否", null)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map map = askServer.getPostInfo();
                        map.put("id", getIntent().getStringExtra("id"));
                        requestDeleteData(map, "/app/manageSystem/deleteById", new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }
                }).create().show();
    }
}
