/*
 * Adds or edits one seal (a name, an enabled flag and an uploaded image) and, when the type is not
 * 0, also the list of people attached to it. initView takes the SealRep passed in, or makes a new
 * one with the enabled flag set to "1", and reads the type. initData then either shows that object
 * or, if it already has an id, loads the stored copy from the server. Picking an image compresses
 * it, uploads it and writes the returned URL into sealRep, and picking people fills the adapter.
 * save checks sealRep, posts it as JSON and returns RESULT_OK.
 */
package com.pribetro.school.view.wode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribetro.school.R;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.databinding.ActivityEidtSealBinding;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.ObjectUtil;
import com.pribetro.school.util.StrUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.wode.adapter.AdapterSealPerson;
import com.pribetro.school.view.wode.rep.SealPersonRep;
import com.pribetro.school.view.wode.rep.SealRep;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ActivityEidtSeal extends BaseActivity {
    private ActivityEidtSealBinding binding;

    /**
     * The two request codes tell onActivityResult which picker answered: the person picker uses 1
     * and the image selector uses 3.
     */
    private static final int REQUEST_CODE_SELECT_PERSON = 1;
    private static final int REQUEST_CODE_SELECT_IMAGE = 3;
    /**
     * 0 hides the company section and creates no adapter. Any other value shows that section and
     * creates the person adapter. In save, only 1 selects the college endpoint.
     */
    private int type;
    /**
     * The one object that the switch, the image upload, initData, requestData and save all read
     * and write. requestData replaces it with the server's copy.
     */
    private SealRep sealRep;
    private AdapterSealPerson adapter;

    /**
     * Pass null as sealRep to add a seal and a non-null one to edit it. The caller gets RESULT_OK
     * with requestCode once a save succeeds.
     */
    public static void startActivityForResult(Activity activity, int type, SealRep sealRep, int requestCode) {
        Intent intent = new Intent(activity, ActivityEidtSeal.class);
        intent.putExtra("sealRep", sealRep);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_eidt_seal);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing extra means "add". The new object starts enabled ("1"), which is the value
        // initData checks for when it sets the switch.
        sealRep = getIntent().getParcelableExtra("sealRep");
        if (sealRep == null) {
            sealRep = new SealRep();
            sealRep.setIsEnable("1");
            setTitleHeader("添加印章", "保存", v -> save());
        } else {
            setTitleHeader("编辑印章", "保存", v -> save());
        }

        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            binding.llCompany.setVisibility(View.GONE);
        } else {
            binding.llCompany.setVisibility(View.VISIBLE);
            // The adapter exists only in this branch, so every later use of adapter depends on
            // type not being 0.
            binding.rvPerson.setLayoutManager(new LinearLayoutManager(this));
            adapter = new AdapterSealPerson();
            binding.rvPerson.setAdapter(adapter);
        }
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Stores the state as the strings "1" and "0" instead of a boolean, which matches the
        // "1".equals check in initData.
        binding.scEnable.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                sealRep.setIsEnable("1");
            } else {
                sealRep.setIsEnable("0");
            }
        });
        binding.ivSeal.setOnClickListener(v -> ImgSelector.select(activity, MimeType.ofImage(), false, true, false, 1, REQUEST_CODE_SELECT_IMAGE));
        // The chosen people do not come back in the result Intent. onActivityResult reads them
        // from DataTransfer under the key "list".
        binding.tvSelPerson.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(activity, ActivitySelectMechanismPeople.class);
            intent.putExtra("type", 6);
            intent.putExtra("isUser", 1);
            startActivityForResult(intent, REQUEST_CODE_SELECT_PERSON);
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (type == 0) {
            binding.setSeal(sealRep);
            // Only the type 0 path sets the switch from sealRep. The other branches bind sealRep
            // without touching the switch.
            binding.scEnable.setChecked("1".equals(sealRep.getIsEnable()));
            if (!StrUtil.isEmpty(sealRep.getSeal())) {
                GlideUtil.loadImageUrl(binding.ivSeal, sealRep.getSeal());
            }
        } else {
            // A company seal with no id has never been saved, so the local object is shown. One
            // that has an id is loaded from the server so that its person list is current.
            if (StrUtil.isEmpty(sealRep.getId())) {
                binding.setSeal(sealRep);
                if (!StrUtil.isEmpty(sealRep.getSeal())) {
                    GlideUtil.loadImageUrl(binding.ivSeal, sealRep.getSeal());
                }
            } else {
                requestData();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers (any result other than RESULT_OK) change nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_IMAGE) {//图片选择
                if (data != null) {
                    List<String> images = Matisse.obtainPathResult(data);
                    uploadImage(images);
                }
            } else if (requestCode == REQUEST_CODE_SELECT_PERSON) {
                Map<String, Object> mapData = ObjectUtil.castMap(DataTransfer.getData(), String.class, Object.class);
                Gson gson = new Gson();
                // The "list" value is an untyped structure from DataTransfer. Converting it back
                // to JSON and parsing it with a TypeToken turns it into typed SealPersonRep
                // objects. The result replaces the adapter's rows instead of adding to them.
                List<SealPersonRep> sealPersonReps = gson.fromJson(gson.toJson(mapData.get("list")), new TypeToken<List<SealPersonRep>>() {
                }.getType());
                adapter.setData(sealPersonReps);
            }
        }
    }

    /*上传图片*/
    private void uploadImage(List<String> images) {
        // Compresses the images first and uploads the compressed paths. The loading indicator
        // appears only after compression has finished.
        ImgCompressHelper.compressImgs(activity, images, resultPathList -> {
            showLoading();
            ALiUploadHelper.getInstance().asyncUpload(activity, resultPathList, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                @Override
                public void onSuccess(List<Map> successed) {
                    if (successed != null && successed.size() > 0) {
                        // Only the URL of the first uploaded entry is used. The + "" turns a
                        // missing "url" value into the text "null" instead of a null reference.
                        String url = successed.get(0).get("url") + "";
                        sealRep.setSeal(url);
                        GlideUtil.loadImageUrl(binding.ivSeal, url);
                    }
                }

                @Override
                public void onFail(List<Map> successed, List<Map> faild) {
                    ToastUtil.showToast("上传失败");
                }

                @Override
                public void onCompleted() {
                    // Hides the loader whichever of onSuccess or onFail ran.
                    stopLoading();
                }
            });

        });
    }

    private void requestData() {
        // Sends the seal id to the college getById endpoint. It runs only when type is not 0 and
        // the seal already has an id.
        String url = AskServer.url_pro + "/app/college/seal/getById";
        Map map = askServer.getPostInfo();
        map.put("id", sealRep.getId());
        HttpUtil.getInstance().httpGet(url, map, new BaseCallBack() {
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
                Gson gson = new Gson();
                // The parsed object replaces sealRep, so later switch changes, uploads and save
                // all act on the server's copy.
                sealRep = gson.fromJson(strRep, SealRep.class);
                // Binding, image and adapter changes are posted with runOnUiThread so that they
                // run on the UI thread.
                runOnUiThread(() -> {
                    binding.setSeal(sealRep);
                    if (!StrUtil.isEmpty(sealRep.getSeal())) {
                        GlideUtil.loadImageUrl(binding.ivSeal, sealRep.getSeal());
                    }
                    adapter.setData(sealRep.getCollegeSealPersonList());
                });
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                stopLoading();
                showError(errorCode, e.getMessage());
            }
        });
    }

    private void save() {
        // Checks in order: name first, then image. The first missing value shows its toast and
        // stops the save. The name is read from sealRep, not from a view.
        if (StrUtil.isEmpty(sealRep.getName())) {
            ToastUtil.showToast("请输入印章名称");
            return;
        }
        if (StrUtil.isEmpty(sealRep.getSeal())) {
            ToastUtil.showToast("请选择印章图片");
            return;
        }
        String url;
        // Only a company seal (type 1) copies the adapter's rows into sealRep before sending.
        // Every other type posts to the personal endpoint without a person list.
        if (type == 1) {
            url = AskServer.url_pro + "/app/college/seal/save";
            sealRep.setCollegeSealPersonList(adapter.getData());
        } else
            url = AskServer.url_pro + "/app/person/seal/save";
        Map map = askServer.getPostInfo();
        HttpUtil.getInstance().httpJsonPost(url, map, sealRep, new BaseCallBack() {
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
                ToastUtil.showToast("操作成功");
                // Signals the caller, which started this screen for a result, that the seal list
                // changed.
                setResult(RESULT_OK, new Intent());
                finish();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                stopLoading();
                showError(errorCode, e.getMessage());
            }
        });
    }
}
