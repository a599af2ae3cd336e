/*
 * Shows one shared literature document, fetched by the "id" intent extra, and lets the user view
 * it, download it, or pay for it through WeChat or Alipay, plus edit or delete it from a header
 * menu. getData stores the server record in cMap and fills the views. The save button's click
 * handler reads cMap and the button's own label to choose between opening a downloaded file,
 * paying, previewing media, or downloading. A successful payment, signalled by an EventBus
 * MessageBean or an Alipay result, calls successPay to reload the record. The file and fileUrl
 * fields are set only when a download completes.
 */
package com.pribetro.school.view.literature_contribution;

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
import android.widget.TextView;

import androidx.annotation.NonNull;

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
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.ActivityWeb;
import com.pribetro.school.view.alipay.PayResult;
import com.pribetro.school.view.facebrush.ActivityFaceBrushSetting;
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

public class ActivityDocumentSharingDetails extends BaseActivity {

    /**
     * Tag the Alipay worker thread puts on its result message; handleMessage acts only on messages
     * carrying this value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private TextView ui_header_titleBar_unit;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_document_sharing_details);
        // Registering lets onGetMessage receive MessageBean posts; the matching unregister in
        // onDestroy stops the bus from holding this activity after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any MessageBean posted on the default bus counts as a finished payment, whatever it
     * contains; delivery on the main thread is needed because the reload updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageBean message) {
        successPay();
    }

    /**
     * The null check covers the first load from initData, when no record has arrived yet;
     * afterwards the old record's fields are emptied until getData's reply replaces cMap.
     */
    public void successPay() {
        if (cMap != null)
            cMap.clear();
        getData();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title bar's right-hand action opens the edit and delete menu built in showMenuPop.
        setTitleParams("文献详情", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuPop();
            }
        });
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        // Appending "" turns the stored value into a String for setText.
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo","") + "");
        btv_headline = (BaseTextView) findViewById(R.id.btv_headline);
        btv_columnName = (BaseTextView) findViewById(R.id.btv_columnName);
        btv_typeName = (BaseTextView) findViewById(R.id.btv_typeName);
        btv_keywords = (BaseTextView) findViewById(R.id.btv_keywords);
        btv_prettySize = (BaseTextView) findViewById(R.id.btv_prettySize);
        btv_downloadCount = (BaseTextView) findViewById(R.id.btv_downloadCount);
        btv_summary = (BaseTextView) findViewById(R.id.btv_summary);
        btv_fee = (BaseTextView) findViewById(R.id.btv_fee);
        btv_save = (BaseTextView) findViewById(R.id.btv_save);
        // bindListener attaches its item listener to this instance, so the popup must already
        // exist when that runs.
        popupPay = new PopupPay(activity);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Taps on the save button reach this activity's onClick override.
        setClickListener(btv_save, true);
        popupPay.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Map map) {
                // A payType of "1" selects Alipay through turePay; any other value, or a missing
                // one, selects WeChat Pay through pay.
                if ("1".equals(StringUtil.formatNullTo_(map.get("payType"))))
                    turePay();
                else
                    pay();
            }
        });
    }

    private void pay() {
        // WeChat Pay path: the fee is sent as an integer count of hundredths, e.g. fee "12.5"
        // becomes 1250. If the fee is empty, no fee key is sent. A non-numeric fee makes
        // parseDouble throw NumberFormatException.
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("orderId", cMap.get("docOrderId"));
        String fee = StringUtil.formatNullTo_(cMap.get("fee"));
        if (!"".equals(fee))
            postInfo.put("fee", (int) (Double.parseDouble(fee) * 100));
        postInfo.put("orderType", 11);
        postInfo.put("ip", AskServer.url_ip);
        postInfo.put("appId", "YOUR_WECHAT_APP_ID");
        requestGetData(postInfo, "/app/wepay/pay", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The server's reply carries the prepared payment fields. Two keys differ from the
                // PayReq names: "pkg" maps to packageValue and "paySign" maps to sign.
                msgApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);

                Map m = objToMap(object);
                req = new PayReq();
                req.appId = StringUtil.formatNullTo_(m.get("appId"));
                req.partnerId = StringUtil.formatNullTo_(m.get("partnerId"));
                req.prepayId = StringUtil.formatNullTo_(m.get("prepayId"));
                req.packageValue = StringUtil.formatNullTo_(m.get("pkg"));
                req.nonceStr = StringUtil.formatNullTo_(m.get("nonceStr"));
                req.timeStamp = StringUtil.formatNullTo_(m.get("timeStamp"));
                req.sign = StringUtil.formatNullTo_(m.get("paySign"));

                // 发送调启微信支付的请求
                msgApi.sendReq(req);
            }
        });
    }

    private void turePay() {
        // Alipay path: unlike pay, the fee is passed exactly as cMap holds it. The server returns
        // a payInfo string, which alipay hands to the Alipay SDK.
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("orderId", cMap.get("docOrderId"));
        postInfo.put("fee", cMap.get("fee"));
        postInfo.put("orderType", 11);
        requestGetData(postInfo, "/app/alipay/turePay", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                String pay = StringUtil.formatNullTo_(map.get("payInfo"));
                alipay(pay);
            }
        });
    }

    // 支付宝
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the thread that created the activity. This is how the Alipay result,
            // produced on a worker thread, gets back to where views and toasts may be touched.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // Only the status "9000" counts as success. Any other status just shows a
                    // failure toast and leaves the page as it was.
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        L.i(getString(R.string.pay_success) + payResult);
                        ToastUtil.showToast("支付成功");
                        // Reloading the record refreshes cMap, so the next tap on the save button
                        // sees the record's updated docOrderId.
                        successPay();
                    } else {
                        ToastUtil.showToast("支付失败");
                        L.i(getString(R.string.pay_failed) + payResult);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public void alipay(String authInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread; the second argument
        // asks the SDK to show its loading indicator.
        final String orderInfo = authInfo;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(ActivityDocumentSharingDetails.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // The raw result map travels in msg.obj; handleMessage casts it back to
                // Map<String, String> to build a PayResult.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付弹出框
     **/
    private PopupPay popupPay;
    /**
     * IWXAPI 是第三方app和微信通信的openapi接口
     */
    public IWXAPI msgApi;
    /**
     * 微信支付
     */
    private PayReq req;

    /**
     * Shortcut for a one-button dialog with no dismiss callback.
     */
    private static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    /**
     * Shows a message with a single confirm button; onDismiss may be null, and then nothing runs
     * when the dialog closes.
     */
    private static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(onDismiss)
                .show();
    }

    private BaseTextView btv_headline, btv_columnName, btv_typeName, btv_keywords, btv_prettySize, btv_downloadCount, btv_summary, btv_fee, btv_save;
    /**
     * Latest document record from "/app/document/getById". Its "docOrderId" and "fee" keys drive
     * onClick and both payment calls.
     */
    private Map cMap;

    @Override
    protected void initData(Bundle savedInstanceState) {
        successPay();
    }

    /**
     * The same intent "id" identifies the document here and in the download, edit and delete
     * requests.
     */
    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("id", getIntent().getStringExtra("id"));
        requestGetData(postInfo, "/app/document/getById", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // cMap is assigned before any view is filled, so the stored record is current even
                // if filling a view throws.
                cMap = map;

                btv_headline.setText(StringUtil.formatNullTo_(map.get("headline")));
                btv_columnName.setText(StringUtil.formatNullTo_(map.get("columnName")));
                btv_typeName.setText(StringUtil.formatNullTo_(map.get("typeName")));
                btv_downloadCount.setText(StringUtil.formatNullTo_(map.get("downloadCount")));

                // An empty summary, and below an empty keywords value, shows "无" instead of a
                // blank field.
                if ("".equals(StringUtil.formatNullTo_(map.get("summary"))))
                    btv_summary.setText("无");
                else
                    btv_summary.setText(StringUtil.formatNullTo_(map.get("summary")));

                if ("".equals(StringUtil.formatNullTo_(map.get("keywords"))))
                    btv_keywords.setText("无");
                else
                    btv_keywords.setText(StringUtil.formatNullTo_(map.get("keywords")));

                btv_fee.setText(StringUtil.formatNullTo_(map.get("fee")));
                // Size and file extension come from the nested "metadata" map, not from the
                // top-level record.
                Map map2 = objToMap(map.get("metadata"));
                btv_prettySize.setText(StringUtil.formatNullTo_(map2.get("prettySize")));

                // Only the exact fee text "0.0" is shown as "免费" in blue; any other text is shown
                // as the price in red.
                if ("0.0".equals(StringUtil.formatNullTo_(map.get("fee"))))
                {
                    btv_fee.setText("免费");
                    btv_fee.setTextColor(getResources().getColor(R.color.c438FE2));
                }
                else
                {
                    btv_fee.setTextColor(getResources().getColor(R.color.cF15A4A));
                    btv_fee.setText(StringUtil.formatNullTo_(map.get("fee")));
                }

                String ext = StringUtil.formatNullTo_(map2.get("ext"));
                // These extensions are previewed online by onClick rather than downloaded, so the
                // button reads "查看" (view); the list matches the image and media branches there.
                if ("img".equals(ext) || "jpg".equals(ext) || "png".equals(ext) || "video".equals(ext) || "audio".equals(ext) || "mp4".equals(ext) || "mp3".equals(ext))
                {
                    btv_save.setText("查看");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The label on btv_save also works as state, so changing the texts set in getData,
        // progress or taskEnd changes what a tap does.
        if (v.getId() == R.id.btv_save) {
            // The button label doubles as state: "打开" is set only after a download completes and means
            // the saved file is opened locally; any other label ("查看", a progress percentage or
            // the layout default) goes on to the server path below.
            if ("打开".equals(btv_save.getText().toString().trim()))
                startActivity(FileUtils.openFile(file));
            else {
                if (cMap == null) {
                } else {
                    // With no docOrderId, the server is asked for the download location. With a
                    // docOrderId, the payment popup opens with the record instead, and success
                    // later reloads through successPay.
                    if ("".equals(StringUtil.formatNullTo_(cMap.get("docOrderId")))) {
                        Map<String, Object> postInfo = askServer.getPostInfo();
                        postInfo.put("id", getIntent().getStringExtra("id"));
                        requestGetData(postInfo, "/app/document/downloadNew", new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                Map map = objToMap(object);
                                Map map2 = objToMap(map.get("metadata"));
                                // An empty fileUrl stops here with a toast, so neither preview nor
                                // download starts.
                                if ("".equals(StringUtil.formatNullTo_(map2.get("fileUrl"))))
                                    ToastUtil.showToast("无下载地址");
                                else {
                                    String ext = StringUtil.formatNullTo_(map2.get("ext"));
                                    // An image opens in ActivityScanMedia as a one-item JSON list
                                    // at index 0; the viewer reads the keys "type", "img_url" and
                                    // "suffix".
                                    if ("img".equals(ext) || "jpg".equals(ext) || "png".equals(ext)) {
                                        List imgList = new ArrayList();
                                        Map map4 = new HashMap();
                                        map4.put("type", "type_img");
                                        map4.put("img_url", StringUtil.formatNullTo_(map2.get("fileUrl")));
                                        map4.put("suffix", "img");
                                        imgList.add(map4);
                                        Intent intent = new Intent();
                                        intent.setClass(activity, ActivityScanMedia.class);
                                        intent.putExtra("imgs", JsonHelper.getInstance().listToJson(imgList));
                                        intent.putExtra("index", 0);
                                        activity.startActivity(intent);
                                        // Passing 0 for both animations shows the viewer without a
                                        // transition.
                                        activity.overridePendingTransition(0, 0);
                                    } else if ("video".equals(ext) || "audio".equals(ext) || "mp4".equals(ext) || "mp3".equals(ext)) {
                                        // Video and audio are not saved; their URL is loaded in
                                        // ActivityWeb.
                                        ActivityWeb.show(activity, "网页", StringUtil.formatNullTo_(map2.get("fileUrl")), true);
                                    } else {
                                        // Every other extension is downloaded to FileUtils.SDPATH,
                                        // and the button shows progress.
                                        download(StringUtil.formatNullTo_(map2.get("fileUrl")));
                                    }
                                }
                            }
                        });
                    } else {
                        popupPay.toShow(cMap);
                    }
                }
            }
        }
    }

    /**
     * Set only after a completed download; onClick opens it once the label reads "打开". fileUrl
     * keeps the same file's path.
     */
    File file;
    private String fileUrl;

    private void download(String url) {
        // If the last segment has no dot, split returns the whole segment, so ".../abc" with
        // headline "Notes" is saved as "Notes.abc".
        String[] ss=url.substring(url.lastIndexOf('/') + 1).split("\\.");
        // The saved file is named after the headline plus the text after the last dot in the URL's last segment,
        // e.g. ".../report.v2.pdf" with headline "Notes" gives "Notes.pdf".
        DownloadTask task = DownloadHelper.createDownloadTask(url,FileUtils.SDPATH, btv_headline.getText().toString().trim() + "."+ ss[ss.length - 1], 500, false);
        DownloadHelper.startOneTaskAsynchronous(task, new DownloadListener1() {

            @Override
            public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
            }
            /**
             * 实时更新下载进度
             * @param task
             * @param currentOffset 下载好的
             * @param totalLength
             */
            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                L.i("currentOffset" + currentOffset + "----totalLength" + totalLength);
                // With an unknown length of 0, the label keeps its previous text. Otherwise, e.g.
                // 512 of 2048 bytes shows "25%".
                if (totalLength > 0)
                    btv_save.setText((int) ((currentOffset * 1.0f / totalLength) * 100) + "%");
            }

            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, @NonNull Listener1Assist.Listener1Model model) {
                // On failure or cancel the label stays at the last percentage, which is not "打开",
                // so the next tap asks the server again and restarts the download.
                if (cause != EndCause.COMPLETED) {
                    ToastUtil.showToast("下载失败");
                    return;
                }
                L.i(task.getFile().getPath());
                if (cause == EndCause.COMPLETED) {
                    file = task.getFile();
                    fileUrl = task.getFile().getPath();

                    // This label switch is what makes the next tap open the local file instead of
                    // downloading again.
                    btv_save.setText("打开");
                }
            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {

            }

            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is used by every menu entry. A RESULT_OK reply reloads the record, and
        // RESULT_OK is passed on to this page's own caller so it can refresh as well.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getData();
            setResult(RESULT_OK);
        }
    }

    private PopUtil popUtil = new PopUtil();
    private void showMenuPop() {
        // Returning early keeps a second menu from stacking on one that is already open.
        if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing()) {
            return;
        }
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, findViewById(R.id.ui_header_titleBar_rightrl), 0,
                0, new PopUtil.OnGetPopViewListener() {
                    @Override
                    public void onGetPopView(final View view) {
                        BaseTextView pop_teammenu_sys = (BaseTextView) view.findViewById(R.id.pop_teammenu_sys);
                        BaseTextView pop_teammenu_wd = (BaseTextView) view.findViewById(R.id.pop_teammenu_wd);
                        BaseTextView pop_teammenu_sb = (BaseTextView) view.findViewById(R.id.pop_teammenu_sb);
                        BaseTextView pop_teammenu_kp = (BaseTextView) view.findViewById(R.id.pop_teammenu_kp);
                        BaseTextView pop_teammenu_bg = (BaseTextView) view.findViewById(R.id.pop_teammenu_bg);
                        BaseTextView pop_teammenu_fkyq = (BaseTextView) view.findViewById(R.id.pop_teammenu_fkyq);

                        // Only the edit and delete entries stay visible; the other four are hidden
                        // and blanked, though their click handlers are still attached below.
                        pop_teammenu_sb.setVisibility(View.GONE);
                        pop_teammenu_kp.setVisibility(View.GONE);
                        pop_teammenu_bg.setVisibility(View.GONE);
                        pop_teammenu_fkyq.setVisibility(View.GONE);

                        pop_teammenu_sys.setText("编辑");
                        pop_teammenu_wd.setText("删除");
                        pop_teammenu_sb.setText("");
                        pop_teammenu_kp.setText("");
                        pop_teammenu_bg.setText("");
                        pop_teammenu_fkyq.setText("");

                        // 编辑文献
                        pop_teammenu_sys.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (popUtil.getmPopWindow() != null) {
                                    popUtil.getmPopWindow().dismiss();
                                }
                                Intent intent = new Intent();
                                intent.setClass(activity, ActivityAddDocumentSharing.class);
                                intent.putExtra("id", getIntent().getStringExtra("id"));
                                // Code 1 ties the editor's result to the reload in
                                // onActivityResult.
                                startActivityForResult(intent, 1);
                            }
                        });
                        // 删除
                        pop_teammenu_wd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (popUtil.getmPopWindow() != null) {
                                    popUtil.getmPopWindow().dismiss();
                                }
                                // The popup is closed first, and delete then asks for confirmation
                                // before anything is sent.
                                delete();
                            }
                        });
                        pop_teammenu_sb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (popUtil.getmPopWindow() != null) {
                                    popUtil.getmPopWindow().dismiss();
                                }
                                Intent intent = new Intent();
                                intent.setClass(activity, ActivityTypeColumnSetting.class);
                                // Reachable only if this entry is made visible again; its result
                                // goes through the same code-1 reload.
                                startActivityForResult(intent, 1);
                            }
                        });
                        pop_teammenu_kp.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (popUtil.getmPopWindow() != null) {
                                    popUtil.getmPopWindow().dismiss();
                                }
                                Intent intent = new Intent();
                                // The "page" extra of 1 is passed unchanged to the target screen.
                                intent.setClass(activity, ActivityFaceBrushSetting.class);
                                intent.putExtra("page", 1);
                                startActivityForResult(intent, 1);
                            }
                        });
                        pop_teammenu_bg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (popUtil.getmPopWindow() != null) {
                                    popUtil.getmPopWindow().dismiss();
                                }
                                Intent intent = new Intent();
                                intent.setClass(activity, ActivityFaceEquipment.class);
                                intent.putExtra("page", 1);
                                startActivityForResult(intent, 1);
                            }
                        });
                        pop_teammenu_fkyq.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This entry only closes the menu.
                                if (popUtil.getmPopWindow() != null) {
                                    popUtil.getmPopWindow().dismiss();
                                }
                            }
                        });
                        // Tapping the pop_setting_m view only dismisses the menu.
                        view.findViewById(R.id.pop_setting_m).setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (popUtil.getmPopWindow() != null) {
                                            popUtil.getmPopWindow().dismiss();
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Asks for confirmation first; "否" just closes the dialog. After "是", the server deletes the
     * document by its intent id, and only a successful reply sets RESULT_OK and closes this page
     * so the caller can refresh its list.
     */
    private void delete() {
        new androidx.appcompat.app.AlertDialog.Builder(activity).setTitle("提示")
                .setMessage("删除后不可恢复，相关数据将会受到影响，请慎重操作！")
                .setNegativeButton("否", null).setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                Map<String, Object> postInfo = askServer.getPostInfo();
                postInfo.put("id", getIntent().getStringExtra("id"));
                requestDeleteData(postInfo, "/app/document/delete", new RequestData() {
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
