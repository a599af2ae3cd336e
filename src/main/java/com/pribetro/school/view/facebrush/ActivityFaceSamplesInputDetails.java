/*
 * Shows one face-sample application and lets the user approve or reject it. The record arrives as
 * a JSON string in the "data" extra and is parsed into dataMap. Tapping the sample image picks one
 * picture, which is compressed and uploaded, and its URL is stored as faceSample. The switch
 * button copies one image URL into the other slot. Approve and reject open a popup, and its
 * onItemClick callback posts the description, status, record id and current faceSample. On success
 * it returns RESULT_OK and closes. getData redraws every view from dataMap and is called again
 * after each change.
 */
package com.pribetro.school.view.facebrush;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.popup.PopupRejectAdopt;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityFaceSamplesInputDetails extends BaseActivity implements OnItemClickListener {

    /**
     * iv_photo shows largeImageUrl and iv_faceSample shows faceSample, both read from dataMap.
     */
    private ImageView iv_photo, iv_faceSample;
    private PopupRejectAdopt popupWorkContent;
    /**
     * The record being viewed; the switch button and the upload callback write into it. The
     * onItemClick parameter of the same name hides it there, so that method reads this.dataMap.
     */
    private Map dataMap;
    private TextView ui_header_titleBar_midtv, ui_header_titleBar_unit;
    private BaseTextView btv_name2, btv_name, btv_sex_age, btv_identityNo, btv_jobTitleName, btv_switch, btv_createTime, btv_adopt, btv_reject;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_face_samples_input_details);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("人脸样本申请详情", null,null);
        ui_header_titleBar_midtv = (TextView) findViewById(R.id.ui_header_titleBar_midtv);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText("" + spUtil.getValue("unitNameTwo", ""));

        btv_adopt = (BaseTextView) findViewById(R.id.btv_adopt);
        btv_reject = (BaseTextView) findViewById(R.id.btv_reject);
        btv_name2 = (BaseTextView) findViewById(R.id.btv_name2);
        btv_name = (BaseTextView) findViewById(R.id.btv_name);
        btv_sex_age = (BaseTextView) findViewById(R.id.btv_sex_age);
        btv_identityNo = (BaseTextView) findViewById(R.id.btv_identityNo);
        btv_jobTitleName = (BaseTextView) findViewById(R.id.btv_jobTitleName);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        btv_switch = (BaseTextView) findViewById(R.id.btv_switch);
        iv_faceSample = (ImageView) findViewById(R.id.iv_faceSample);
        btv_createTime = (BaseTextView) findViewById(R.id.btv_createTime);
        popupWorkContent = new PopupRejectAdopt(activity);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_adopt, true);
        setClickListener(btv_reject, true);
        setClickListener(btv_switch, true);
        setClickListener(iv_faceSample, true);
        popupWorkContent.setOnItemClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // getData and every click path read dataMap, so this parse must come before them.
        dataMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        getData();
    }

    private void getData() {
        btv_identityNo.setText(StringUtil.formatNullTo_(dataMap.get("identityNo")));
        btv_name.setText(StringUtil.formatNullTo_(dataMap.get("name")));
        btv_name2.setText(StringUtil.formatNullTo_(dataMap.get("name")));
        btv_createTime.setText(StringUtil.formatNullTo_(dataMap.get("createTime")));
        // Only a sex value of "1" shows 女; any other formatted value shows 男. Example: sex "1",
        // age 30 and peoplesName X give "女/30/X".
        String sex = "1".equals(StringUtil.formatNullTo_(dataMap.get("sex"))) ? "女" : "男";
        btv_sex_age.setText(sex + "/" + StringUtil.formatNullTo_(dataMap.get("age")) + "/" + StringUtil.formatNullTo_(dataMap.get("peoplesName")));
        btv_jobTitleName.setText(StringUtil.formatNullTo_(dataMap.get("jobName")) + "/" + StringUtil.formatNullTo_(dataMap.get("jobTitle")));
        // Three cases: with both URLs empty the button is hidden, and INVISIBLE keeps its layout
        // space. With only faceSample empty it shows transform_right. Otherwise it shows
        // transform_left.
        if ("".equals(StringUtil.formatNullTo_(dataMap.get("largeImageUrl")))&&"".equals(StringUtil.formatNullTo_(dataMap.get("faceSample")))){
            btv_switch.setVisibility(View.INVISIBLE);
        }else if ("".equals(StringUtil.formatNullTo_(dataMap.get("faceSample")))){
            btv_switch.setVisibility(View.VISIBLE);
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.transform_right);
            // setCompoundDrawables draws nothing without bounds, so the drawable's own minimum
            // size is set first; it is placed above the text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            btv_switch.setCompoundDrawables(null, drawable, null, null);
        }else {
            btv_switch.setVisibility(View.VISIBLE);
            Drawable drawable = activity.getResources().getDrawable(R.mipmap.transform_left);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            btv_switch.setCompoundDrawables(null, drawable, null, null);
        }
        // Concatenating with "" turns the map value into a String for the image loader.
        GlideUtil.setRoundBmp_centerCrop(activity, dataMap.get("largeImageUrl") + "", R.drawable.default_head,R.drawable.default_head,iv_photo, true);
        GlideUtil.setRoundBmp_centerCrop(activity, dataMap.get("faceSample") + "", R.mipmap.add_face_sample,R.mipmap.add_face_sample,iv_faceSample, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_adopt://通过
                // The popup reports back through onItemClick with a map whose text and type become
                // approveDesc and approveStatus.
                popupWorkContent.toShow("请输入说明", "通过人脸样本", 1);
                break;
            case R.id.btv_reject://驳回
                popupWorkContent.toShow("请输入说明", "驳回人脸样本", 2);
                break;
            case R.id.btv_switch://切换
                String largeImageUrl= StringUtil.formatNullTo_(dataMap.get("largeImageUrl"));
                String faceSample = StringUtil.formatNullTo_(dataMap.get("faceSample"));
                // Example: largeImageUrl "a" and faceSample "" make faceSample "a", and the icon
                // turns to transform_left. A second tap copies "a" back into largeImageUrl, so
                // both slots now stay the same.
                if ("".equals(faceSample)){
                    dataMap.put("faceSample",largeImageUrl);
                }else {
                    dataMap.put("largeImageUrl",faceSample);
                }
                getData();
                break;
            case R.id.iv_faceSample://上传人脸样本
                // Opens the picker for one JPEG, PNG or WEBP image with request code 501, which
                // onActivityResult matches.
                ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), true, true, false, 1, 501);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 501 && resultCode == RESULT_OK && data != null) {
            // 图片选择完成回调
            List<String> imagePaths = Matisse.obtainPathResult(data);
            // An empty selection returns before showLoading, so no loading state is left open.
            if (imagePaths == null || imagePaths.size() == 0) {
                return;
            }
            showLoading();
            ImgCompressHelper.compressImgs(activity, imagePaths, new ImgCompressHelper.OnCompressCompleteListener() {
                @Override
                public void OnCompressComplete(List<File> files) {
                    // The new sample URL is kept in dataMap; approval posts it with the record id.
                    ALiUploadHelper.getInstance().asyncUpload(activity, files, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                        @Override
                        public void onSuccess(List<Map> result) {
                            // Only the first uploaded file's url is kept; it replaces faceSample,
                            // and getData redraws with the new image and switch icon.
                            if (result.size() > 0) {
                                Map objToMap=objToMap(result.get(0));
                                dataMap.put("faceSample", StringUtil.formatNullTo_(objToMap.get("url")));
                                getData();
                            }
                        }

                        @Override
                        public void onFail(List<Map> success, List<Map> fail) {
                            // The loading state is cleared in onCompleted, not here.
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

    @Override
    public void onItemClick(View view, Map dataMap) {
        // The server takes a list of ids; this screen always sends one, the viewed record's id.
        List<Object> idList=new ArrayList<>();
        idList.add(this.dataMap.get("id"));
        Map<String, Object> postInfo = askServer.getPostInfo();
        Map<String, Object> parms = new HashMap<>();
        parms.put("approveDesc", dataMap.get("text"));
        parms.put("approveStatus", dataMap.get("type"));
        parms.put("ids",idList);
        // Sends whatever faceSample holds now, including a newly uploaded or switched URL.
        parms.put("faceSample", this.dataMap.get("faceSample"));
        requestPostData(postInfo, parms, "/cardsafe/faceSampleEntry/approveFaceSample", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("操作成功");
                // RESULT_OK tells the opening screen to refresh before this one closes.
                activity.setResult(RESULT_OK);
                finish();
            }
        });
    }
}
