/*
 * A form that adds or edits an award record for a member: date, name, money, remark and photos.
 * The intent supplies the existing record as data (null means a new record), a college map as
 * cData, memberId and type. initData fills the form from data when it is present. Picked images
 * are compressed, uploaded, and added to the media container as URLs. save checks the form, joins
 * the photo URLs, and sends an insert or an update, then finishes with RESULT_OK on success.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityAddHjjl extends BaseActivity {
    private BaseTextView activity_addhjjl_timetv;
    private BaseEditText activity_addhjjl_name, activity_addhjjl_jiangjin, activity_addhjjl_remark;
    private MediaContainer activity_addhjjl_mc;
    /**
     * data is the record being edited, or null when adding. cData supplies the collegeId used in
     * save.
     */
    private Map data;
    private Map cData;
    private String memberId;
    private String type;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_addhjjl);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title bar's right-hand "保存" button runs save.
        setTitleParams("添加获奖记录", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        activity_addhjjl_timetv = findViewById(R.id.activity_addhjjl_timetv);
        activity_addhjjl_name = findViewById(R.id.activity_addhjjl_name);
        activity_addhjjl_jiangjin = findViewById(R.id.activity_addhjjl_jiangjin);
        activity_addhjjl_remark = findViewById(R.id.activity_addhjjl_remark);
        activity_addhjjl_mc = findViewById(R.id.activity_addhjjl_mc);
        activity_addhjjl_mc.setShowAdd(true);
        activity_addhjjl_mc.setAddResId(R.mipmap.property_add_picture);
        activity_addhjjl_mc.setShowDelIcon(true);
        activity_addhjjl_mc.setDelResId(R.drawable.delred);
        // The media container mixes an add tile (type "type_add") with image tiles (type
        // "type_img"). Tapping the add tile opens the image picker, and tapping an image shows it.
        activity_addhjjl_mc.init(activity, 5, 4, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List list, int i, Map map) {
                if ((map.get("type") + "").equals("type_add")) {
                    selectImage();
                } else {
                    mediaContainer.showMedia(list, i, map);
                }
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List list, Map map) {
                mediaContainer.delMedia(list, map);
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_addhjjl_timetv, true);
    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        cData = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("cData"));
        // Both memberId and type become the text "null" when their extras are missing.
        memberId = getIntent().getStringExtra("memberId") + "";
        type = getIntent().getStringExtra("type") + "";
        // Without an existing record, the form stays empty and save takes the insert path.
        if (data != null) {
            setData();
        }
    }

    private void setData() {
        activity_addhjjl_timetv.setText(StringUtil.formatNullTo_(data.get("awardTime") + ""));
        activity_addhjjl_name.setText(StringUtil.formatNullTo_(data.get("award") + ""));
        activity_addhjjl_jiangjin.setText(StringUtil.formatNullTo_(data.get("money") + ""));
        activity_addhjjl_remark.setText(StringUtil.formatNullTo_(data.get("remark") + ""));
        // photo holds comma-separated URLs, the same format save builds. For example, "a,b"
        // becomes two type_img entries.
        if (!"".equals(StringUtil.formatNullTo_(data.get("photo")))) {
            String[] ss = (data.get("photo") + "").split(",");
            List list = new ArrayList();
            for (int i = 0; i < ss.length; i++) {
                Map map = new HashMap();
                map.put("type", "type_img");
                map.put("img_url", ss[i]);
                list.add(map);
            }
            // clearData runs before addAll, so the record's photos replace anything already in the
            // container.
            activity_addhjjl_mc.clearData();
            activity_addhjjl_mc.addAll(list);
            activity_addhjjl_mc.getAdapterImgVideo().notifyDataSetChanged();
        }
    }

    private void selectImage() {
        // The final argument 1 matches the requestCode that onActivityResult checks.
        ImgSelector.select(activity, MimeType.ofImage(), true,
                true, true, 9, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code, a cancelled pick, or no intent are ignored.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            List<String> paths = Matisse.obtainPathResult(data);
            showLoading();
            //压缩图片
            ImgCompressHelper.compressImgs(activity, paths, new ImgCompressHelper.OnCompressCompleteListener() {
                @Override
                public void OnCompressComplete(List<File> result) {
                    // Each uploaded file comes back as a map with a "url" key, which is turned
                    // into a type_img entry and appended to the container.
                    ALiUploadHelper.getInstance().asyncUpload(activity, result, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                        @Override
                        public void onSuccess(List<Map> list) {
                            List list1 = new ArrayList();
                            for (int i = 0; i < list.size(); i++) {
                                Map map = list.get(i);
                                Map map1 = new HashMap();
                                map1.put("type", "type_img");
                                map1.put("img_url", map.get("url") + "");
                                list1.add(map1);
                            }
                            activity_addhjjl_mc.addAll(list1);
                            activity_addhjjl_mc.getAdapterImgVideo().notifyDataSetChanged();
                        }

                        @Override
                        public void onFail(List<Map> list, List<Map> list1) {
                            // After a failed upload no entries are added. onCompleted still ends
                            // the loading shown before compression.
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
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_addhjjl_timetv:
                showDatePicker(activity_addhjjl_timetv);
                break;
        }
    }

    private void showDatePicker(BaseTextView textView) {
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this is 1 January 1900. endDate is now, so no future
        // date can be picked.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The date is shown in yyyy-MM-dd form, which save sends unchanged as awardTime.
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(time);
            }
        });
    }

    private void save() {
        Map map = new HashMap();
        String url;
        String contentType;
        // A new record goes to insertAward as POST_CONTENT. An existing one goes to updateAward as
        // PUT_CONTENT and carries its id.
        if (data == null) {
            // type "1" maps to memberType "1" and type "2" maps to "0". Any other value leaves
            // memberType out.
            switch (type) {
                case "1":
                    map.put("memberType", "1");
                    break;
                case "2":
                    map.put("memberType", "0");
                    break;
            }
            map.put("memberId", memberId);
            // creator is the userId stored in spUtil, or "" if none is stored.
            map.put("creator", spUtil.getValue("userId", ""));
            url = "/app/orgMember/insertAward";
            contentType = "POST_CONTENT";
        } else {
            switch (type) {
                case "1":
                    map.put("memberType", "1");
                    break;
                case "2":
                    map.put("memberType", "0");
                    break;
            }
            map.put("memberId", memberId);
            map.put("creator", spUtil.getValue("userId", ""));
            // The id comes from the record passed in, so the server updates that record.
            map.put("id", data.get("id") + "");
            url = "/app/orgMember/updateAward";
            contentType = "PUT_CONTENT";
        }
        String awardTime = activity_addhjjl_timetv.getText().toString();
        String award = activity_addhjjl_name.getText().toString();
        String money = activity_addhjjl_jiangjin.getText().toString();
        String remark = activity_addhjjl_remark.getText().toString();
        // Only the award date and the award name are required, and money and remark may be empty.
        // The check runs before any request, so a failed check sends nothing.
        if (awardTime.equals("")) {
            ToastUtil.showToast("请输入获奖时间");
            return;
        }
        if (award.equals("")) {
            ToastUtil.showToast("请输入获奖名称");
            return;
        }
        map.put("awardTime", awardTime);
        map.put("award", award);
        map.put("money", money);
        map.put("remark", remark);

        // The img_url of each entry from getPureList is joined with a comma after each one.
        List pureList = activity_addhjjl_mc.getPureList();
        String paths = "";
        for (int i = 0; i < pureList.size(); i++) {
            Map map1 = (Map) pureList.get(i);
            paths += map1.get("img_url") + ",";
        }
        // The trailing comma is removed, so "a,b," becomes "a,b". An empty list stays "".
        paths = paths.length() != 0 ? paths.substring(0, paths.length() - 1) : paths;
        map.put("photo", paths);

        Map map2 = askServer.getPostInfo();
        // collegeId is added only when a college map was passed in.
        if (cData != null) {
            map2.put("collegeId", cData.get("id") + "");
        }
        showLoading();
        // contentType and url come from the insert or update branch above, and map is the request
        // body.
        askServer.request_content(activity, contentType, "api", AskServer.url_pro + url, map, map2, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    ToastUtil.showToast("操作成功");
                    // RESULT_OK is set before finishing so the caller receives it.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }
}
