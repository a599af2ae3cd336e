/*
 * Android screen for adding a patient or, when a record arrives in the "data" extra, showing and
 * updating it. Each field is filled by starting a picker activity with its own request code, and
 * onActivityResult writes the returned values into a TextView's text for display and its tag for
 * the id. The save button reads those tags back into one request body. That body goes to the
 * update endpoint when cMap is set and to the add endpoint otherwise. The disease labels come from
 * the shared list, whose index 0 is always the "+添加" entry that opens the disease picker;
 * rendering, deleting, merging and saving all work on that list.
 */
package com.pribetro.school.view.jjyy;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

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
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;
import com.pribetro.school.view.kebiao.ActivityChoosingStudents;
import com.pribetro.school.view.kebiao.ActivitySelectClass;
import com.pribetro.school.view.kebiao.LabelsView;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.setting.lx.ActivityDiseasSetting;
import com.pribetro.school.view.setting.lx.ActivityTitlePostTypeSetting;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

//添加患者
public class ActivityPatientAdd extends BaseActivity {
    private LabelsView lv_list;
    /**
     * Disease labels in display order: index 0 is the "+添加" entry and every later index holds one
     * disease name. Rendering, long-press deletion, the picker merge and the save join all use it,
     * so index 0 must stay in place.
     */
    private List list;
    /**
     * The text is what the user sees and the tag holds the value sent on save.
     * tv_sessionName_className instead keeps five keyed tags (session, class, stage, major id,
     * major name).
     */
    private TextView tv_departmentName, tv_sessionName_className, tv_jobTitle, tv_jobName, tv_name, tv_doctorId;
    private RadioGroup rg_type;
    private ImageView iv_photo;
    /**
     * Record parsed from the "data" extra. Non-null means edit mode: it supplies the id for the
     * detail request and the base fields for the update body.
     */
    private Map cMap;
    /**
     * Photo URL sent on save. It is set by a person pick, by the detail load or by a finished
     * upload, and starts empty.
     */
    private String imageUrl = "";
    /**
     * Field groups for the two patient types; the radio listener shows one group and hides the
     * other.
     */
    private LinearLayout ll_sessionName_className, ll_jobTitle_jobName;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_patient_add);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("添加患者", showCollageName(), "保存", new View.OnClickListener() {//save
            @Override
            public void onClick(View v) {
                // Saving only goes ahead once tv_name has text, meaning a person was picked or
                // loaded. Every other field is sent as whatever its tag holds.
                if ("".equals(tv_name.getText().toString().trim())) {
                    ToastUtil.showToast("请选择医生");
                    return;
                } else {
                    // Base request info from askServer is passed with the body; the endpoint below
                    // decides add or update.
                    Map<String, Object> data = askServer.getPostInfo();
                    Map map = new HashMap();
                    String url;
                    // In edit mode the loaded record is copied first, so its fields that are not
                    // overwritten below still go with the update. The nested doctor object is
                    // dropped because doctorId is sent on its own.
                    if (cMap != null) {
                        map.putAll(cMap);
                        map.remove("doctor");
                        url = "/app/homeCare/patient/updatePatient";
                    } else {
                        url = "/app/homeCare/patient/addPatient";
                    }
                    map.put("personId", StringUtil.formatNullTo_(tv_name.getTag()));
                    map.put("photo", imageUrl);
                    map.put("doctorId", StringUtil.formatNullTo_(tv_doctorId.getTag()));
                    // Index 0 is skipped. Each name is prefixed with a comma and the leading comma
                    // is cut off, so ["+添加","A","B"] gives ",A,B" and then "A,B". With only the
                    // add entry the buffer stays empty and no disease key is written, so in edit
                    // mode any disease copied from cMap is sent unchanged.
                    StringBuffer diseases = new StringBuffer();
                    for (Object str : list.subList(1, list.size())) {
                        diseases.append("," + StringUtil.formatNullTo_(str));
                    }
                    if (diseases.length() > 0) {
                        map.put("disease", diseases.substring(1));
                    }
                    // Student body: the class values are read raw from the keyed tags filled by
                    // the class pick, student pick or detail load, without null formatting.
                    if (rg_type.getCheckedRadioButtonId() == R.id.rb_1) {//学生
                        map.put("userType", 1);
                        map.put("sessionName", tv_sessionName_className.getTag(R.id.tag_first));
                        map.put("className", tv_sessionName_className.getTag(R.id.tag_second));
                        map.put("stage", tv_sessionName_className.getTag(R.id.tag_third));
                        map.put("majorId", tv_sessionName_className.getTag(R.id.tag_fifth));
                        map.put("majorName", tv_sessionName_className.getTag(R.id.tag_fourth));
                    } else {
                        // Staff body: the job and department ids come from the tags set by their
                        // pickers, a staff pick or the detail load.
                        map.put("userType", 2);
                        map.put("jobNameCode", StringUtil.formatNullTo_(tv_jobName.getTag()));
                        map.put("jobTitleCode", StringUtil.formatNullTo_(tv_jobTitle.getTag()));
                        map.put("departmentId", StringUtil.formatNullTo_(tv_departmentName.getTag()));
                    }
                    // On success the screen reports RESULT_OK to its caller and closes.
                    showLoading();
                    requestPostData(data, map, url, new RequestData() {
                        @Override
                        public void onObject(Object x) {
                            ToastUtil.showToast("保存成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
            }
        });
        tv_departmentName = (TextView) findViewById(R.id.tv_departmentName);
        tv_sessionName_className = (TextView) findViewById(R.id.tv_sessionName_className);
        ll_sessionName_className = (LinearLayout) findViewById(R.id.ll_sessionName_className);
        ll_jobTitle_jobName = (LinearLayout) findViewById(R.id.ll_jobTitle_jobName);
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        tv_doctorId = (TextView) findViewById(R.id.tv_doctorId);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_jobTitle = (TextView) findViewById(R.id.tv_jobTitle);
        tv_jobName = (TextView) findViewById(R.id.tv_jobName);
        lv_list = (LabelsView) findViewById(R.id.lv_list);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Clicks on these views are handled by the onClick override below, which switches on the
        // view id.
        setClickListener(tv_departmentName, true);//选择部门
        setClickListener(tv_doctorId, true);//选择医生
        setClickListener(tv_sessionName_className, true);//选择班级
        setClickListener(iv_photo, true);//照片
        setClickListener(tv_name, true);//姓名
        setClickListener(tv_jobTitle, true);//职务
        setClickListener(tv_jobName, true);//职称
        // The radio group decides which field group is shown. Only tv_name's text is cleared,
        // because a person picked under one type does not belong to the other.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {//类型
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_1) {
                    ll_sessionName_className.setVisibility(View.VISIBLE);
                    ll_jobTitle_jobName.setVisibility(View.GONE);
                } else {
                    ll_sessionName_className.setVisibility(View.GONE);
                    ll_jobTitle_jobName.setVisibility(View.VISIBLE);
                }
                tv_name.setText("");
            }
        });
        lv_list.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {//点击病种
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // Only the add entry reacts to a tap. It opens the disease picker under request
                // code 7 and, when editing a record with a non-empty doctorId, passes that id
                // along.
                switch (position) {
                    case 0://添加
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityDiseasSetting.class);//病种选择
                        if (cMap != null) {
                            if (!"".equals(StringUtil.formatNullTo_(cMap.get("doctorId")))) {
                                intent.putExtra("doctorId", StringUtil.formatNullTo_(cMap.get("doctorId")));
                            }
                        }
                        intent.putExtra("isSelect", 1);
                        startActivityForResult(intent, 7);
                        break;
                }
            }
        });
        lv_list.setOnLabelLongClickListener(new LabelsView.OnLabelLongClickListener() {//长按病种
            @Override
            public boolean onLabelLongClick(TextView label, Object data, int position) {
                // Long-press on any real disease asks for confirmation; the add entry at position
                // 0 is ignored.
                switch (position) {
                    case 0://添加
                        break;
                    default:
                        new AlertDialog.Builder(activity)
                                .setTitle("是否删除病症")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {//确定按钮的点击事件
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // remove(int) removes by index. position equals the list
                                        // index because getAdapterLabels builds the labels from
                                        // list in order.
                                        list.remove(position);
                                        getAdapterLabels();
                                    }
                                }).show();
                        break;
                }
                // Returns false from the long-click callback on every path.
                return false;
            }
        });
    }

    //条目数据填充
    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // A caller can fix the doctor in advance: the id goes to the tag, the name is shown, and
        // the field is disabled with its drawables removed so it cannot be picked again.
        if (getIntent().getStringExtra("doctorId") != null) {
            tv_doctorId.setTag(getIntent().getStringExtra("doctorId"));
            tv_doctorId.setText(getIntent().getStringExtra("name"));
            tv_doctorId.setEnabled(false);
            tv_doctorId.setCompoundDrawables(null, null, null, null);
        }
        // The list is rebuilt with only the add entry and drawn before any record loads; getData
        // later appends to it.
        list = new ArrayList<>();
        list.add("+添加");
        getAdapterLabels();
        // A missing or unparseable "data" extra leaves cMap null, which means add mode everywhere
        // else in the class.
        cMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        if (cMap != null) {
            // In edit mode the type comes from the server, so the radio is hidden and getData
            // checks the matching button.
            rg_type.setVisibility(View.GONE);
            btv_header_title1.setText("患者详情");
            getData();
        } else {
            // In add mode a "type" extra of 1 selects student. Any other value, including the
            // default 0 when the extra is absent, selects staff. Checking fires the listener,
            // which sets the group visibility.
            if (getIntent().getIntExtra("type", 0) != 1) {
                rg_type.check(R.id.rb_2);
            } else {
                rg_type.check(R.id.rb_1);
            }
        }

    }

    /**
     * Replaces every label from list, so it must run after each change to list. Position 0 gets
     * the add-entry background and colour; every other label gets the disease style.
     */
    private void getAdapterLabels() {
        lv_list.setLabels(list, new LabelsView.LabelTextProvider<Object>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Object data) {
                if (position == 0) {
                    label.setBackgroundResource(R.drawable.bg_hui_xian);
                    label.setTextColor(getResources().getColor(R.color.c00A17A));
                } else {
                    label.setBackgroundResource(R.drawable.bg_qianhui_yuan2);
                    label.setTextColor(getResources().getColor(R.color.text_black));
                }
                return StringUtil_LX.toNull(data);
            }
        });
    }

    /**
     * Loads the full record by cMap's id and fills every field, both type groups included, so
     * switching nothing still keeps all values.
     */
    private void getData() {
        Map data = askServer.getPostInfo();
        data.put("id", cMap.get("id"));
        showLoading();
        requestGetData(data, "/app/homeCare/patient/getInfo", new RequestData() {
            @Override
            public void onObject(Object x) {
                Map map = objToMap(x);
                // The radio is checked before tv_name is set. Its listener clears tv_name, so
                // reversing this order would blank the loaded name.
                if ("1".equals(StringUtil.formatNullTo_(map.get("userType")))) {
                    rg_type.check(R.id.rb_1);
                } else {
                    rg_type.check(R.id.rb_2);
                }
                tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
                tv_name.setTag(StringUtil.formatNullTo_(map.get("personId")));
                imageUrl = StringUtil.formatNullTo_(map.get("photo"));
                GlideUtil.setNormalBmp_fitCenter(activity, imageUrl, R.drawable.default_head, R.drawable.default_head, iv_photo, true);

                tv_departmentName.setText(StringUtil.formatNullTo_(map.get("departmentName")));
                tv_departmentName.setTag(map.get("departmentId"));
                tv_jobName.setText(StringUtil.formatNullTo_(map.get("jobName")));
                tv_jobName.setTag(map.get("jobNameCode"));
                tv_jobTitle.setText(StringUtil.formatNullTo_(map.get("jobTitle")));
                tv_jobTitle.setTag(map.get("jobTitleCode"));

                String doctorId2 = StringUtil.formatNullTo_(map.get("doctorId"));
                // The display text joins stage, major, session and class with no separator, while
                // the keyed tags keep each part on its own for the save.
                tv_sessionName_className.setText(StringUtil.formatNullTo_(map.get("stage")) + StringUtil.formatNullTo_(map.get("major")) + StringUtil.formatNullTo_(map.get("sessionName")) + StringUtil.formatNullTo_(map.get("className")));
                tv_sessionName_className.setTag(R.id.tag_first, StringUtil.formatNullTo_(map.get("sessionName")));
                tv_sessionName_className.setTag(R.id.tag_second, StringUtil.formatNullTo_(map.get("className")));
                tv_sessionName_className.setTag(R.id.tag_third, StringUtil.formatNullTo_(map.get("stage")));
                tv_sessionName_className.setTag(R.id.tag_fifth, StringUtil.formatNullTo_(map.get("majorId")));
                tv_sessionName_className.setTag(R.id.tag_fourth, StringUtil.formatNullTo_(map.get("majorName")));

                // The comma-separated disease string is split and appended after the add entry.
                // For example "A,B" turns the list into ["+添加","A","B"].
                if (!"".equals(StringUtil.formatNullTo_(map.get("disease")))) {
                    for (String disease : StringUtil.formatNullTo_(map.get("disease")).split(",")) {
                        list.add(disease);
                    }
                    getAdapterLabels();
                }
                // When the record carries a doctor object, the doctor field is filled and locked
                // the same way as a doctor passed in by the caller.
                if (!"".equals(StringUtil.formatNullTo_(map.get("doctor")))) {
                    Map doctor = objToMap(map.get("doctor"));
                    tv_doctorId.setText(StringUtil.formatNullTo_(doctor.get("name")));
                    tv_doctorId.setTag(StringUtil.formatNullTo_(doctor.get("id")));
                    tv_doctorId.setEnabled(false);
                    tv_doctorId.setCompoundDrawables(null, null, null, null);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A fresh Intent per click. Request codes: 1 staff person, 2 student, 3 job title, 4 job
        // name, 5 doctor, 6 class, 8 department, 1001 photo; 7 is used by the disease label.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_photo://照片
                // Restricts the picker to JPEG, PNG and WEBP. The result comes back under 1001,
                // where it is compressed and uploaded.
                ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), true, true, false, 1, 1001);
                break;
            case R.id.tv_departmentName:
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                intent.putExtra("isOrganization", 1);
                startActivityForResult(intent, 8);
                break;
            case R.id.tv_doctorId://医生
                intent.setClass(activity, ActivityDoctorManagement.class);
                intent.putExtra("isSelect", 1);
                startActivityForResult(intent, 5);
                break;
            case R.id.tv_sessionName_className:
                intent.putExtra("isSingle", 1);
                intent.setClass(activity, ActivitySelectClass.class);
                startActivityForResult(intent, 6);
                break;
            case R.id.tv_name:
                // The person picker depends on the patient type: students come back under 2 and
                // staff under 1, each with the extra "isInput" set to 1.
                if (rg_type.getCheckedRadioButtonId() == R.id.rb_1) {//学生
                    intent.setClass(activity, ActivityChoosingStudents.class);
                    intent.putExtra("isInput", 1);
                    startActivityForResult(intent, 2);
                } else {
                    intent.setClass(activity, ActivitySelectMechanismPeople.class);
                    intent.putExtra("type", 6);
                    intent.putExtra("isInput", 1);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.tv_jobName://职称
                // The job-name and job-title pickers share one activity. Only the job-name request
                // adds "content" = 1, and the two results come back under 4 and 3.
                intent.setClass(activity, ActivityTitlePostTypeSetting.class);
                intent.putExtra("isSelect", 1);
                intent.putExtra("content", 1);
                startActivityForResult(intent, 4);
                break;
            case R.id.tv_jobTitle://职务
                intent.setClass(activity, ActivityTitlePostTypeSetting.class);
                intent.putExtra("isSelect", 1);
                startActivityForResult(intent, 3);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result returns here, so the resultCode checks in the branches below always
        // hold once reached.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A staff pick supplies the name and memberId from the extras, and the photo, department
        // and job fields from the JSON in "data". The photo uses its largeImageUrl entry.
        if (requestCode == 1) {//老师返回
            if (data == null) {
                return;
            }
            tv_name.setText(StringUtil.formatNullTo_(data.getStringExtra("name")));
            tv_name.setTag(StringUtil.formatNullTo_(data.getStringExtra("memberId")));
            Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
            imageUrl = StringUtil.formatNullTo_(map.get("largeImageUrl"));
            GlideUtil.setNormalBmp_fitCenter(activity, imageUrl, R.drawable.default_head, R.drawable.default_head, iv_photo, true);

            tv_departmentName.setText(StringUtil.formatNullTo_(map.get("departmentName")));
            tv_departmentName.setTag(map.get("departmentId"));
            tv_jobName.setText(StringUtil.formatNullTo_(map.get("jobName")));
            tv_jobName.setTag(map.get("jobNameCode"));
            tv_jobTitle.setText(StringUtil.formatNullTo_(map.get("jobTitle")));
            tv_jobTitle.setTag(map.get("jobTitleCode"));
        }            //学生返回
        else if (requestCode == 2) {
            if (data == null) {
                return;
            }
            tv_name.setText(StringUtil.formatNullTo_(data.getStringExtra("name")));
            tv_name.setTag(StringUtil.formatNullTo_(data.getStringExtra("studentId")));
            Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
            imageUrl = StringUtil.formatNullTo_(map.get("imageUrl"));
            GlideUtil.setNormalBmp_fitCenter(activity, imageUrl, R.drawable.default_head, R.drawable.default_head, iv_photo, true);

            tv_sessionName_className.setText(StringUtil.formatNullTo_(map.get("stage")) + StringUtil.formatNullTo_(map.get("majorName")) + StringUtil.formatNullTo_(map.get("sessionName")) + StringUtil.formatNullTo_(map.get("className")));
            tv_sessionName_className.setTag(R.id.tag_first, StringUtil.formatNullTo_(map.get("sessionName")));
            tv_sessionName_className.setTag(R.id.tag_second, StringUtil.formatNullTo_(map.get("className")));
            tv_sessionName_className.setTag(R.id.tag_third, StringUtil.formatNullTo_(map.get("stage")));
            tv_sessionName_className.setTag(R.id.tag_fifth, StringUtil.formatNullTo_(map.get("majorId")));
            tv_sessionName_className.setTag(R.id.tag_fourth, StringUtil.formatNullTo_(map.get("major")));
        }                   //职务设置
        else if (requestCode == 3 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
            // The job title only changes when the returned JSON has entries; its postName becomes
            // the text and its id the tag.
            if (map != null && !map.isEmpty()) {
                tv_jobTitle.setText(StringUtil.formatNullTo_(map.get("postName")));
                tv_jobTitle.setTag(StringUtil.formatNullTo_(map.get("id")));
            }
        }                //职称
        else if (requestCode == 4 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
            // The job name uses the same rule as the job title: postName becomes the text and id
            // the tag, and only when the map has entries.
            if (map != null && !map.isEmpty()) {
                tv_jobName.setText(StringUtil.formatNullTo_(map.get("postName")));
                tv_jobName.setTag(StringUtil.formatNullTo_(map.get("id")));
            }
        }                  //医生
        else if (requestCode == 5 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // The doctor's name and id come straight from the intent extras.
            tv_doctorId.setText(StringUtil.formatNullTo_(data.getStringExtra("name")));
            tv_doctorId.setTag(StringUtil.formatNullTo_(data.getStringExtra("id")));
        }                 //班级
        else if (requestCode == 6 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // A class pick fills the display text and the five keyed tags read by the student save
            // branch.
            Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
            tv_sessionName_className.setText(StringUtil.formatNullTo_(map.get("stage")) + StringUtil.formatNullTo_(map.get("majorName")) + StringUtil.formatNullTo_(map.get("sessionName")) + StringUtil.formatNullTo_(map.get("className")));
            tv_sessionName_className.setTag(R.id.tag_first, StringUtil.formatNullTo_(map.get("sessionName")));
            tv_sessionName_className.setTag(R.id.tag_second, StringUtil.formatNullTo_(map.get("className")));
            tv_sessionName_className.setTag(R.id.tag_third, StringUtil.formatNullTo_(map.get("stage")));
            tv_sessionName_className.setTag(R.id.tag_fifth, StringUtil.formatNullTo_(map.get("majorId")));
            tv_sessionName_className.setTag(R.id.tag_fourth, StringUtil.formatNullTo_(map.get("major")));
        }                  //病种
        else if (requestCode == 7 && resultCode == RESULT_OK) {
            // Picked diseases arrive through DataTransfer, not the intent. They are appended and
            // then made unique with distinct, which keeps the first occurrence, so the add entry
            // stays at index 0. Example: ["+添加","A"] plus ["A","B"] becomes ["+添加","A","B"].
            list.addAll(objToList(DataTransfer.getData()));
            List newList = objToList(list.stream().distinct().collect(Collectors.toList()));
            list.clear();
            list.addAll(newList);
            getAdapterLabels();
        }                     //机构选择
        else if (requestCode == 8 && resultCode == RESULT_OK) {
            // The organization id and name from the picker become the department tag and text.
            String mechanismId = "" + data.getStringExtra("orgId");//学院id
            String mechanismName = "" + data.getStringExtra("orgName");
            tv_departmentName.setText(mechanismName);
            tv_departmentName.setTag(mechanismId);
        }                           //头像
        else if (requestCode == 1001) {
            if (data != null) {
                // Matisse turns the result into file paths. With none selected the branch ends
                // before the loading indicator is shown.
                List<String> uriList = Matisse.obtainPathResult(data);//获取相册后的图片情况
                if (uriList == null || uriList.size() == 0) {
                    return;
                }
                // The loading indicator shown here is stopped only in the upload's onCompleted,
                // after the images are compressed and then sent to the OSS bucket.
                showLoading();
                ImgCompressHelper.compressImgs(activity, uriList, new ImgCompressHelper.OnCompressCompleteListener() {
                    @Override
                    public void OnCompressComplete(List<File> fileList) {
                        //图片上传阿里OSS
                        ALiUploadHelper.getInstance().asyncUpload(activity, fileList, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {

                            @Override
                            public void onSuccess(List<Map> array) {
                                // Only the first uploaded file's url is used; it replaces imageUrl
                                // and is shown in the photo view.
                                if (array.size() > 0) {
                                    imageUrl = StringUtil.formatNullTo_(objToMap(array.get(0)).get("url"));
                                    GlideUtil.setNormalBmp_fitCenter(activity, imageUrl, R.drawable.default_head, R.drawable.default_head, iv_photo, true);
                                }
                            }

                            @Override
                            public void onFail(List<Map> array, List<Map> errorDataArray) {
                                // On a failed upload imageUrl keeps its earlier value and only a
                                // toast is shown.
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
}
