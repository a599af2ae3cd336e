/*
 * Captures a handwritten signature and uploads it as a PNG. It returns to the caller either the
 * image URL alone or the URL with a chosen seal, both through setResult. Confirm sets isFinish and
 * uploads. Add-seal records the tapped view and uploads; once the URL is stored it fetches the
 * seal list and shows it in a popup, and picking one finishes with both extras. picUrl, isFinish
 * and sealAnchor are the state that decides which path an upload result takes.
 */
package com.pribetro.school.view.wode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribetro.school.R;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.databinding.ActivityAutographBinding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.view.wode.adapter.AdapterAutographPop;
import com.pribetro.school.view.wode.rep.SealRep;
import com.pribetro.school.widget.pop.PopWindowHelp;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ActivityAutograph extends BaseActivity {
    private ActivityAutographBinding binding;
    private String picUrl;
    /**
     * Never reset once set, so after a confirm any later successful upload finishes with picUrl
     * alone.
     */
    private boolean isFinish = false;
    private int type;   // 0个人印章，其他为单位印章
    /**
     * The view the seal popup anchors to; non-null means a successful upload should be followed by
     * the seal request.
     */
    private View sealAnchor;

    /**
     * The result comes back to the caller's onActivityResult under requestCode.
     */
    public static void startActivityForResult(Activity activity, int type, int requestCode) {
        Intent intent = new Intent(activity, ActivityAutograph.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Uses type 0, the personal seal endpoint.
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        startActivityForResult(activity, 0, requestCode);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_autograph);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Falls back to 0 when the extra is absent.
        type = getIntent().getIntExtra("type",0);

        binding.lpvAutograph.setPenColor(Color.BLACK);
        binding.lpvAutograph.setPaintWidth(5);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // A single listener dispatches on the clicked view's id.
        binding.setClickListener((v) -> {
            int id = v.getId();
            if (id == R.id.tv_back) {
                finish();
            } else if (id == R.id.tv_rewrite) {
                binding.lpvAutograph.clear();
            } else if (id == R.id.tv_confirm) {
                isFinish = true;
                saveAutograph();
            } else if (id == R.id.tv_add_seal) {
                if (binding.lpvAutograph.isDraw()) {
                    // The seal request starts once the upload has stored picUrl, so the seal
                    // result always carries this signature.
                    sealAnchor = v;
                    saveAutograph();
                } else {
                    ToastUtil.showToast("请先签名");
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * 拉取印章列表
     */
    private void requestSealData(View v) {
        // Type 0 queries the personal seal endpoint, and any other value queries the college seal
        // endpoint.
        String url = type ==0?
                AskServer.url_pro + "/app/person/seal/get" : AskServer.url_pro + "/app/college/seal/getPersonPowerSeal";
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("isEnable","1"); // 查询启用状态的印章
        HttpUtil.getInstance().httpGet(url, postInfo, new BaseCallBack() {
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
            public void onSuccess(Response response, String strRep) {
                stopLoading();
                Type type = new TypeToken<List<SealRep>>() {
                }.getType();
                // The TypeToken keeps the generic element type that erasure would drop, so Gson
                // can parse the body as a JSON array of SealRep.
                List<SealRep> list = new Gson().fromJson(strRep, type);

                // The popup is built on the UI thread through runOnUiThread.
                runOnUiThread(() -> showSealDialog(v, list));

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                stopLoading();
                showError(errorCode, e.getMessage());
            }
        });
    }

    private void showSealDialog(View v, List<SealRep> data) {
        // Width is half of mScreenHeight and height wraps content. Picking a seal returns it
        // together with the stored signature URL.
        new PopWindowHelp.PopupWindowBuilder()
                .width(mScreenHeight / 2).height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .outsideTouchable(true).offsetX(0).offsetY(0)
                .alpha(0.5f).build()
                .showAtLocationRight(this, v, data, new AdapterAutographPop(), rep -> {
                    Intent intent = new Intent();
                    intent.putExtra("sealRep",rep);  // 印章
                    intent.putExtra("picUrl",picUrl);  // 签名
                    setResult(RESULT_OK, intent);
                    finish();
                });
    }

    /***
     * 保存签名并上传
     */
    private void saveAutograph() {
        // Named by the current time in milliseconds inside the app's external "download" files
        // directory.
        File autographImage = new File(getExternalFilesDir("download"), System.currentTimeMillis() + ".png");//保存文件名
        try {
            // A failed save is only logged; the upload is still attempted with that file path.
            binding.lpvAutograph.save(autographImage.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        List<File> list = new ArrayList<>();
        list.add(autographImage);
        ALiUploadHelper.getInstance().asyncUpload(activity, list, ALiUploadHelper.bucketName,
                null, new ALiUploadHelper.OSSListResultListener() {
                    @Override
                    public void onSuccess(List<Map> successed) {
                        // An empty success list does nothing, and only the first uploaded entry's
                        // url is used.
                        if (successed.size() != 0) {
                            Map m = successed.get(0);
                            picUrl = m.get("url") + "";
                            Log.i(TAG, "picUrl: " + picUrl);
                            // Without isFinish, as on the add-seal path, the seal list is
                            // requested once the URL is stored.
                            if (isFinish) {
                                Intent intent = new Intent();
                                intent.putExtra("picUrl", picUrl);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else if (sealAnchor != null) {
                                final View anchor = sealAnchor;
                                runOnUiThread(() -> requestSealData(anchor));
                            }
                        }
                    }

                    @Override
                    public void onFail(List<Map> successed, List<Map> failed) {
                        ToastUtil.showToast("上传失败");
                    }

                    @Override
                    public void onCompleted() {
                        // Runs however the upload ends, so any loading indicator is stopped.
                        stopLoading();
                    }
                });
    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
