/*
 * Shows the signed-in user's own face sample record and lets them pick, upload and submit a new
 * sample photo. On start, getData fetches the record from the server, fills the profile rows, and
 * shows or hides the review views according to the record's status. Tapping the sample image or
 * the open-photo icon opens a one-image picker. onActivityResult compresses the chosen image,
 * uploads it, and stores the returned URL in faceSample. The save button posts that URL, the
 * record id and the replace-photo checkbox back to the server, then finishes with RESULT_OK.
 */
package com.pribetro.school.view.facebrush;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityFaceSamples extends BaseActivity {
    private TextView ui_header_titleBar_midtv;
    private TextView ui_header_titleBar_unit;
    private BaseTextView btv_name;
    private BaseTextView btv_sex_age;
    private BaseTextView btv_identityNo;
    private BaseTextView btv_jobTitleName;
    private ImageView iv_photo;
    private ImageView iv_samples;
    private ImageView iv_openPhoto;
    private BaseTextView btv_save;
    private CheckBox cb_isReplacePhoto;

    private BaseTextView btv_ts;
    private BaseTextView btv_approveStatus;
    private BaseTextView btv_approveDesc;
    private LinearLayout ll_approveStatus, ll_approveDesc;

    /**
     * URL of the current sample image, shared by getData, the upload callback and the save
     * handler; an empty string means no sample yet, and save refuses to submit in that state.
     */
    private String faceSample = "";
    /**
     * Record id from the last fetch, sent back unchanged on save; it stays empty if the server
     * returned none.
     */
    private String id = "";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_face_samples);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("我的人脸样本", null, null);
        ui_header_titleBar_midtv = findViewById(R.id.ui_header_titleBar_midtv);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", "") + "");

        btv_name = findViewById(R.id.btv_name);
        btv_sex_age = findViewById(R.id.btv_sex_age);
        btv_identityNo = findViewById(R.id.btv_identityNo);
        btv_jobTitleName = findViewById(R.id.btv_jobTitleName);
        iv_photo = findViewById(R.id.iv_photo);

        iv_samples = findViewById(R.id.iv_samples);
        btv_save = findViewById(R.id.btv_save);
        cb_isReplacePhoto = findViewById(R.id.cb_isReplacePhoto);

        btv_ts = findViewById(R.id.btv_ts);
        btv_approveStatus = findViewById(R.id.btv_approveStatus);
        btv_approveDesc = findViewById(R.id.btv_approveDesc);
        ll_approveStatus = findViewById(R.id.ll_approveStatus);
        ll_approveDesc = findViewById(R.id.ll_approveDesc);
        iv_openPhoto = findViewById(R.id.iv_openPhoto);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_samples, true);
        setClickListener(btv_save, true);
        setClickListener(iv_openPhoto, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        getData();
    }

    /**
     * Loads the record in one request; every view update happens inside onObject, so nothing here
     * runs before the response arrives.
     */
    private void getData() {
        showLoading();
        requestGetData(askServer.getPostInfo(), "/cardsafe/faceSampleEntry/getMyFaceSample", new RequestData() {
            @Override
            public void onObject(Object o) {
                Map map = objToMap(o);
                Map info;
                // A record carries either an employee bean or a student bean; the student bean is
                // used only when the employee bean formats to an empty string.
                if ("".equals(StringUtil.formatNullTo_(map.get("organEmployeeBean")))) {
                    info = objToMap(map.get("organStudentBean"));
                } else {
                    info = objToMap(map.get("organEmployeeBean"));
                }
                // The name and ethnicity come from the top-level record, while sex, age, ID number
                // and the job or class fields come from the chosen bean.
                id = StringUtil.formatNullTo_(map.get("id"));
                btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
                // Only a sex value of exactly "1" picks the first label; any other value,
                // including a missing one, falls to the second.
                btv_sex_age.setText(("1".equals(StringUtil.formatNullTo_(info.get("sex"))) ? "女/" : "男/") + StringUtil.formatNullTo_(info.get("age")) + "/" + StringUtil.formatNullTo_(map.get("peoplesName")));
                btv_identityNo.setText("身份证：" + StringUtil.formatNullTo_(info.get("identityNo")));
                // A stored userType of "2" shows the job title row; every other value shows the
                // grade and class row built from sessionName and classRealName.
                if ("2".equals(SPUtil.getInstance().getValue("userType", ""))) {
                    btv_jobTitleName.setText("职务/职称：" + StringUtil.formatNullTo_(info.get("jobTitle")));
                } else {
                    btv_jobTitleName.setText("年级班级：" + StringUtil.formatNullTo_(info.get("sessionName")) + "/" + StringUtil.formatNullTo_(info.get("classRealName")));
                }

                GlideUtil.setRoundBmp_fitCenter(activity, info.get("largeImageUrl") + "", R.drawable.default_head, R.drawable.default_head, iv_photo, true);
                // Registers the profile image URL with SingleImgScan for iv_photo, separate from
                // the Glide load above, which uses default_head as placeholder and error image.
                SingleImgScan.scan(activity, iv_photo, info.get("largeImageUrl") + "");

                // Status "1" is a reviewed record: the review rows are shown and the hint is
                // hidden. Status "2" shows the stored sample with only the hint. Any other status
                // hides all three and leaves faceSample empty.
                if ("1".equals(StringUtil.formatNullTo_(map.get("status")))) {
                    // Only approveStatus "1" counts as passed; every other value, including a
                    // missing one, gets the rejected text and red color.
                    if ("1".equals(StringUtil.formatNullTo_(map.get("approveStatus")))) {
                        btv_approveStatus.setText("通过");
                        btv_approveStatus.setTextColor(getResources().getColor(R.color.c00A17A));
                    } else {
                        btv_approveStatus.setTextColor(getResources().getColor(R.color.cF15A4A));
                        btv_approveStatus.setText("驳回");
                    }
                    // An empty description leaves the description view with whatever text it
                    // already had.
                    if (!"".equals(StringUtil.formatNullTo_(map.get("approveDesc")))) {
                        btv_approveDesc.setText(StringUtil.formatNullTo_(map.get("approveDesc")));
                    }
                    btv_ts.setVisibility(View.GONE);
                    ll_approveStatus.setVisibility(View.VISIBLE);
                    ll_approveDesc.setVisibility(View.VISIBLE);

                    // Loading the stored URL into faceSample lets the user press save again
                    // without picking a new image.
                    faceSample = StringUtil.formatNullTo_(map.get("faceSample"));
                    GlideUtil.setRoundBmp_fitCenter(activity, faceSample, R.mipmap.sample_collection, R.mipmap.sample_collection, iv_samples, true);
                    SingleImgScan.scan(activity, iv_samples, faceSample);

                    iv_openPhoto.setVisibility(View.VISIBLE);
                } else if ("2".equals(StringUtil.formatNullTo_(map.get("status")))) {
                    faceSample = StringUtil.formatNullTo_(map.get("faceSample"));
                    GlideUtil.setRoundBmp_fitCenter(activity, faceSample, R.mipmap.sample_collection, R.mipmap.sample_collection, iv_samples, true);
                    SingleImgScan.scan(activity, iv_samples, faceSample);

                    btv_ts.setVisibility(View.VISIBLE);
                    ll_approveStatus.setVisibility(View.GONE);
                    ll_approveDesc.setVisibility(View.GONE);

                    iv_openPhoto.setVisibility(View.VISIBLE);
                } else {
                    btv_ts.setVisibility(View.GONE);
                    ll_approveStatus.setVisibility(View.GONE);
                    ll_approveDesc.setVisibility(View.GONE);

                    iv_openPhoto.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both views open the same picker, limited to JPEG, PNG and WEBP with one item; the
            // result comes back through onActivityResult.
            case R.id.iv_samples:
            case R.id.iv_openPhoto:
                ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP),
                        true, true, false, 1, 1);
                break;
            case R.id.btv_save:
                // Blocks the request when no URL has been fetched or uploaded yet.
                if ("".equals(faceSample)) {
                    ToastUtil.showToast("请选择人脸样本图片");
                    return;
                }
                Map<String, Object> postInfo = askServer.getPostInfo();
                Map<String, Object> map = new HashMap<>();
                map.put("id", id);
                map.put("faceSample", faceSample);
                // The checkbox is sent as 1 or 0 rather than a boolean.
                map.put("isReplacePhoto", cb_isReplacePhoto.isChecked() ? 1 : 0);
                requestPostData(postInfo, map, "/cardsafe/faceSampleEntry/submitMyFaceSample", new RequestData() {
                    @Override
                    public void onObject(Object o) {
                        ToastUtil.showToast("操作成功");
                        // RESULT_OK tells the calling screen the sample was submitted before this
                        // screen closes.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for request code 1 with RESULT_OK and a non-null intent; a cancelled picker
        // changes nothing.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            List<String> imgList = Matisse.obtainPathResult(data);
            // An empty selection returns before showLoading, so no spinner is left running.
            if (imgList == null || imgList.size() == 0) return;

            // The spinner started here is stopped only in the upload's onCompleted callback, after
            // compression and upload have both run.
            showLoading();
            ImgCompressHelper.compressImgs(activity, imgList, new ImgCompressHelper.OnCompressCompleteListener() {
                @Override
                public void OnCompressComplete(List<File> fileList) {
                    ALiUploadHelper.getInstance().asyncUpload(activity, fileList, ALiUploadHelper.bucketName,
                            null, new ALiUploadHelper.OSSListResultListener() {
                                @Override
                                public void onSuccess(List<Map> list) {
                                    // Only the first uploaded file's URL is used, matching the
                                    // one-image picker; an empty result list leaves the previous
                                    // faceSample in place.
                                    if (list.size() > 0) {
                                        Map map = objToMap(list.get(0));
                                        // The new URL is only held here and shown in iv_samples;
                                        // it reaches the server when the user presses save.
                                        faceSample = StringUtil.formatNullTo_(map.get("url"));

                                        GlideUtil.setRoundBmp_fitCenter(activity, faceSample, R.mipmap.sample_collection, R.mipmap.sample_collection, iv_samples, true);
                                    }
                                }

                                @Override
                                public void onFail(List<Map> list, List<Map> errors) {
                                    // A failed upload keeps the earlier faceSample, so a later
                                    // save submits the previous image, if there is one.
                                    ToastUtil.showToast("上传失败");
                                }

                                @Override
                                public void onCompleted() {
                                    stopLoading();
                                }
                            });
                }
            });
        }
    }
}
