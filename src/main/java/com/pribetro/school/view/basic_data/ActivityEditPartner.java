/*
 * Edits or creates a partner organization record, held in a PartnerRep that is bound to the
 * layout. Callers open the screen through startActivityForResult, and setView reads the record
 * before the layout is bound. Without a record, initView creates an empty one and titles the
 * screen for adding. Taps either choose a logo, which is compressed and uploaded before its URL is
 * stored in the record, or pick start and end dates written in yyyy-MM-dd form. The header's
 * submit action posts the record's request body and, on success, returns RESULT_OK and closes.
 */
package com.pribetro.school.view.basic_data;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.databinding.ActivityEditPartnerBinding;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.rep.PartnerRep;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 添加或编辑合作单位
 */
public class ActivityEditPartner extends BaseActivity implements View.OnClickListener {
    /**
     * Date kinds passed to showDatePicker, plus the request code used for the image picker.
     */
    private static final int START_DATE = 1, END_DATE = 2, PIC_REQUEST_CODE = 78;
    private ActivityEditPartnerBinding binding;
    private PartnerRep partnerRep;

    /**
     * Entry point for callers: pass null to add a new partner, or an existing record to edit it.
     */
    public static void startActivityForResult(FragmentActivity activity, PartnerRep partnerRep, int requestCode) {
        Intent intent = new Intent(activity, ActivityEditPartner.class);
        intent.putExtra("partnerRep", partnerRep);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        // The record is read here so initView can already choose between add and edit mode.
        partnerRep =  getIntent().getParcelableExtra("partnerRep");
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_partner);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (partnerRep == null) {
            partnerRep = new PartnerRep();
            setTitleHeader("添加合作单位",showCollageName(),"提交",view -> { saveOrUpdata();});
        } else  setTitleHeader("编辑合作单位",showCollageName(),"提交",view -> { saveOrUpdata();});
        // Binding the record gives the layout its field values.
        binding.setPartner(partnerRep);
        // An existing logo is loaded only when the record has a non-empty URL.
        if (!StringUtil.isEmpty(partnerRep.getLogo()))GlideUtil.showImageView(this,partnerRep.getLogo(),binding.ivAddPic);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        binding.setClickListener(view -> {
            switch (view.getId()) {
                case R.id.iv_add_pic:   //添加图片
                    ImgSelector.select(activity, MimeType.ofImage(),false,true,false,1,PIC_REQUEST_CODE);
                    break;
                case R.id.tv_start_date:   //开始时间
                    showDatePicker(START_DATE);
                    break;
                case R.id.tv_end_time:   //结束时间
                    showDatePicker(END_DATE);
                    break;

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that returns data continues. The picked paths are compressed
        // first, then uploaded.
        if (requestCode == PIC_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            List<String> list = Matisse.obtainPathResult(data);
            ImgCompressHelper.compressImgs(activity, list, list1 -> {
                // The loading state starts once compression has finished and ends in onCompleted.
                showLoading();
                ALiUploadHelper.getInstance().asyncUpload(activity, list1,ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                    @Override
                    public void onSuccess(List<Map> result) {
                        // Only the first uploaded file's url is used. An empty result leaves the
                        // logo unchanged.
                        if (result == null||result.size()==0) return;
                        // Concatenating with an empty string turns the map value into a String for
                        // the record.
                        String url = result.get(0).get("url")+"";
                        partnerRep.setLogo(url);
                        GlideUtil.showImageView(ActivityEditPartner.this,url,binding.ivAddPic);
                    }

                    @Override
                    public void onFail(List<Map> successed, List<Map> failed) {
                        ToastUtil.showToast("上传失败");
                    }

                    @Override
                    public void onCompleted() {
                        stopLoading();
                    }
                });
            });
        }
    }
    private void showDatePicker(int dateType) {
        // The soft keyboard is hidden first so it does not cover the picker.
        new InputManager(this).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the range runs from 1 January 1900 to 31 December
        // 3000.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(3000, 11, 31);

        new WheelPickerHelper().showTimePicker(this, startDate, endDate
                , true, true, true, false,
                false, false, (date, view) -> {

                    // The chosen date is formatted as a day with no time part. dateType decides
                    // whether it becomes the start or the end date.
                    String dateStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                    if (dateType == START_DATE) {
                        partnerRep.setStartDate(dateStr);
                    } else if (dateType == END_DATE) {
                        partnerRep.setEndDate(dateStr);
                    }
                });
    }
    private void saveOrUpdata() {
        Log.d("TAG", partnerRep.toString());
        Map<String, Object> map = askServer.getPostInfo();
        // The same save endpoint serves both adding and editing. The record's getReq supplies the
        // body.
        requestPostData(map, partnerRep.getReq(), "/app/college/cooperationUnit/save", new RequestData() {
            @Override
            public void onObject(Object object) {
                // An empty result intent signals success to the caller before the screen closes.
                setResult(RESULT_OK,new Intent());
                finish();
            }
        });
    }
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

}
