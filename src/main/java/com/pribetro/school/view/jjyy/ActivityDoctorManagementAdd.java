/*
 * Registers a new doctor record or edits an existing one, and keeps an employee id, photo URL,
 * department, job title, job name, specialty text, certificate fields, fee, fee type and a patient
 * list. Picker screens are started from onClick with request codes 1–5 and 1001. onActivityResult
 * writes each pick back onto the form, with the display name as a view's text and the id as that
 * view's tag. The header's save action then reads those tags, text fields and shared fields into
 * one map and posts it. initData decides the mode: a parsed "data" extra means edit, and triggers
 * getData to fill the same views and tags from the server.
 */
package com.pribetro.school.view.jjyy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.pribetro.school.util.StrUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jjyy.adapter.AdapterDoctorManagementAdd;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.setting.lx.ActivityTitlePostTypeSetting;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ActivityDoctorManagementAdd extends BaseActivity {

    private TextView tv_add_student, tv_patients_count;
    private BaseSwipRecyclerView brv_list;
    private AdapterDoctorManagementAdd adapter;
    private List list;
    private TextView tv_add_workers;
    private ImageView iv_photo;
    private TextView tv_name, tv_departmentName, tv_jobTitle, tv_jobName;
    private EditText et_goodAt;
    private Map cMap;
    private String imageUrl = "";
    private LinearLayout ll_patient;

    /**
     * Puts only the empId and photo extras, never "data", so a screen opened this way is in add
     * mode with the doctor preselected; the caller receives RESULT_OK after a successful save.
     */
    public static void startActivityForResult(Activity context,String empId,String photo,int reqCode) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityDoctorManagementAdd.class);
        intent.putExtra("empId",empId);
        intent.putExtra("photo",photo);
        context.startActivityForResult(intent,reqCode);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_doctor_management_add);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("注册医生", showCollageName(), "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The doctor's id lives in tv_name's tag, not its text; it is set by initData from
                // empId, by getData, or by request code 2's result, so saving is refused until one
                // of those has run.
                if (StrUtil.isEmpty(StringUtil.formatNullTo_(tv_name.getTag()))) {
                    ToastUtil.showToast("请选择医生");
                    return;
                }
                Map<String, Object> postInfo = askServer.getPostInfo();
                String url = "/app/homeCare/doctor/addDoctor";
                Map map = new HashMap();
                // In edit mode every field of the original record is copied first, so keys the
                // form does not show, such as the record's own id, travel to the update endpoint;
                // the puts below then overwrite the form-owned keys.
                if (cMap != null) {
                    map.putAll(cMap);
                    url = "/app/homeCare/doctor/updateDoctor";
                }
                map.put("empId", StringUtil.formatNullTo_(tv_name.getTag()));
                // imageUrl may come from the launch extra, the server detail, the employee picker
                // or an upload, and whichever of these ran last wins.
                map.put("photo", imageUrl);
                map.put("departmentId", StringUtil.formatNullTo_(tv_departmentName.getTag()));
                map.put("jobNameCode", StringUtil.formatNullTo_(tv_jobName.getTag()));
                map.put("jobTitleCode", StringUtil.formatNullTo_(tv_jobTitle.getTag()));
                map.put("goodAt", et_goodAt.getText().toString().trim());
                // The patient maps are sent as they stand, after the deduplication done in
                // onActivityResult and any swipe deletions.
                map.put("patients", list);
                map.put("certNumber", etCertNumber.getText().toString());
                map.put("institution", etInstitution.getText().toString());
                map.put("licenseAgencies", etLicenseAgencies.getText().toString());
                map.put("fee", etFee.getText().toString());
                // feeType is set by the spinner listener or by getData, whichever ran last.
                map.put("feeType", feeType);
                showLoading();
                requestPostData(postInfo, map, url, new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("操作成功");
                        // RESULT_OK tells the caller that started this screen for a result that
                        // the record changed.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });
        tv_add_student = (TextView) findViewById(R.id.tv_add_student);
        tv_patients_count = (TextView) findViewById(R.id.tv_patients_count);
        et_goodAt = (EditText) findViewById(R.id.et_goodAt);
        ll_patient = (LinearLayout) findViewById(R.id.ll_patient);

        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_departmentName = (TextView) findViewById(R.id.tv_departmentName);
        tv_jobTitle = (TextView) findViewById(R.id.tv_jobTitle);
        tv_jobName = (TextView) findViewById(R.id.tv_jobName);
        tv_add_workers = (TextView) findViewById(R.id.tv_add_workers);


        //滑动删除患者
        brv_list = (BaseSwipRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        // Swipe deletion removes the entry from the shared list first and then notifies the
        // adapter at the same position, so list and adapter indices stay in step.
        SwipeRvHelper.setDel(activity, brv_list, "删除", new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                list.remove(posi);
                adapter.notifyItemRemoved(posi);
            }
        });

        spinnerFeeType = findViewById(R.id.spinner_fee_type);
        etCertNumber = findViewById(R.id.et_cert_number);
        etInstitution = findViewById(R.id.et_institution);
        etLicenseAgencies = findViewById(R.id.et_license_agencies);
        etFee = findViewById(R.id.et_fee);
        spinnerFeeType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner position indexes the date_arr string array that initData loads, so
                // that array must have at least as many entries as the spinner shows.
                feeType = dateArr[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    /**
     * Shared with the save action: holds the selected or server-supplied fee type string.
     */
    private String  feeType;
    /**
     * Loaded from resources in initData and only read by the spinner listener.
     */
    private String[] dateArr;
    private Spinner spinnerFeeType;
    private BaseEditText etCertNumber;
    private BaseEditText etInstitution;
    private BaseEditText etLicenseAgencies;
    private BaseEditText etFee;

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Each view registered here is routed through the base class to this activity's onClick,
        // where the view id selects the picker to start.
        setClickListener(iv_photo, true);
        setClickListener(tv_name, true);
        setClickListener(tv_departmentName, true);
        setClickListener(tv_jobTitle, true);
        setClickListener(tv_jobName, true);

        setClickListener(tv_add_workers, true);
        setClickListener(tv_add_student, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A non-empty empId means the doctor was chosen before launch, so the id goes straight
        // into tv_name's tag and the name row is hidden so the doctor cannot be changed here.
        String empId = getIntent().getStringExtra("empId");
        if (!StrUtil.isEmpty(empId)) {
            tv_name.setTag(empId);
            imageUrl = getIntent().getStringExtra("photo");
            GlideUtil.getTransImageView(iv_photo, imageUrl);
            findViewById(R.id.ll_name).setVisibility(View.GONE);
        }
        dateArr = getResources().getStringArray(R.array.date_arr);
        KeyBoardUtil.setKeyboard(activity);
        // Edit mode is chosen only when the "data" extra parses to a map; then the title changes,
        // the stored detail is fetched and the patient section is shown, while add mode hides the
        // patient section.
        cMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        if (cMap != null) {
            btv_header_title1.setText("医生详情");
            getData();
            ll_patient.setVisibility(View.VISIBLE);
        } else {
            ll_patient.setVisibility(View.GONE);
        }
        // The adapter is built on this same list object, so every later change to list must be
        // followed by an adapter notify call to show up.
        list = new ArrayList();
        adapter = new AdapterDoctorManagementAdd(activity, list);
        brv_list.setAdapter(adapter);

    }

    /**
     * Fetches the record by the id taken from cMap and fills each view's text with the display
     * value and its tag with the id or code that save sends. It replaces the patient list and
     * shows its size, so three patients read "(3)".
     */
    private void getData() {
        Map<String, Object> getInfo = askServer.getPostInfo();
        getInfo.put("id", cMap.get("id"));
        showLoading();
        requestGetData(getInfo, "/app/homeCare/doctor/getDoctorDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
                tv_name.setTag(StringUtil.formatNullTo_(map.get("empId")));
                imageUrl = StringUtil.formatNullTo_(map.get("photo"));
                GlideUtil.setNormalBmp_fitCenter(activity, imageUrl, R.drawable.default_head, R.drawable.default_head, iv_photo, true);
                et_goodAt.setText(StringUtil.formatNullTo_(map.get("goodAt")));
                tv_departmentName.setText(StringUtil.formatNullTo_(map.get("departmentName")));
                tv_departmentName.setTag(map.get("departmentId"));
                tv_jobName.setText(StringUtil.formatNullTo_(map.get("jobName")));
                tv_jobName.setTag(map.get("jobNameCode"));
                tv_jobTitle.setText(StringUtil.formatNullTo_(map.get("jobTitle")));
                tv_jobTitle.setTag(map.get("jobTitleCode"));
                list.clear();
                list.addAll(objToList(map.get("patients")));
                adapter.notifyDataSetChanged();
                tv_patients_count.setText("(" + list.size() + ")");
                etCertNumber.setText(StringUtil.formatNullTo_(map.get("certNumber")));
                etInstitution.setText(StringUtil.formatNullTo_(map.get("institution")));
                etLicenseAgencies.setText(StringUtil.formatNullTo_(map.get("licenseAgencies")));
                etFee.setText(StringUtil.formatNullTo_(map.get("fee")));
                // The spinner selection is not moved here, so feeType keeps the server value until
                // the user picks an item.
                feeType =  StringUtil.formatNullTo_(map.get("feeType"));

            }
        });
    }

    /**
     * Request codes map to pickers: 1 for patients (userType 2 from the workers button, 1 from the
     * student button, both handled by one result branch), 2 for the employee, 3 for the
     * department, 4 for job title, 5 for job name and 1001 for the photo.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_photo:
                ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), true, true, false, 1, 1001);
                break;
            case R.id.tv_add_workers://加入患者
                intent.setClass(activity, ActivitySelecPatients.class);
                intent.putExtra("userType", 2);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_add_student:
                intent.setClass(activity, ActivitySelecPatients.class);
                intent.putExtra("userType", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_name:
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                intent.putExtra("type", 6);
                intent.putExtra("isInput", 1);
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_departmentName:
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                intent.putExtra("isOrganization", 1);
                startActivityForResult(intent, 3);
                break;
            case R.id.tv_jobTitle:
                intent.setClass(activity, ActivityTitlePostTypeSetting.class);
                intent.putExtra("isSelect", 1);
                startActivityForResult(intent, 4);
                break;
            case R.id.tv_jobName:
                intent.setClass(activity, ActivityTitlePostTypeSetting.class);
                intent.putExtra("isSelect", 1);
                intent.putExtra("content", 1);
                startActivityForResult(intent, 5);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers fall through here, leaving the form as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // Picked patients arrive through DataTransfer rather than the result intent. They
                // are appended and then passed through distinct(), which keeps the first of any
                // maps that are equal in all entries. Example: existing [A, B] plus picked [B, C]
                // gives [A, B, B, C], which becomes [A, B, C] and shows "(3)".
                List l = objToList(DataTransfer.getData());
                list.addAll(l);
                l = objToList(((List<Map<String, Object>>) list.stream().distinct().collect(Collectors.toList())));
                list.clear();
                list.addAll(l);

                adapter.notifyDataSetChanged();
                tv_patients_count.setText("(" + list.size() + ")");
            } else if (requestCode == 2) {
                if (data == null) {
                    return;
                }
                // Choosing an employee overwrites the photo, department, job name and job title
                // with that employee's values from the "data" JSON. The photo is taken from
                // largeImageUrl, so any earlier upload is replaced.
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
            } else if (requestCode == 3) {
                // Department picks store the organisation id as the tag that save sends as
                // departmentId.
                String orgId = "" + data.getStringExtra("orgId");
                String name = "" + data.getStringExtra("orgName");
                tv_departmentName.setText(name);
                tv_departmentName.setTag(orgId);
            } else if (requestCode == 4 && resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                // The job title picker returns a JSON record; an absent or empty one leaves the
                // current title untouched.
                Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
                if (map == null || map.isEmpty()) {
                    return;
                }
                // The post name becomes the visible text and its id the tag sent as jobTitleCode.
                tv_jobTitle.setText(StringUtil.formatNullTo_(map.get("postName")));
                tv_jobTitle.setTag(StringUtil.formatNullTo_(map.get("id")));
            } else if (requestCode == 5 && resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
                if (map == null || map.isEmpty()) {
                    return;
                }
                // Same record shape as the job title picker; the id becomes the tag sent as
                // jobNameCode.
                tv_jobName.setText(StringUtil.formatNullTo_(map.get("postName")));
                tv_jobName.setTag(StringUtil.formatNullTo_(map.get("id")));
            } else if (requestCode == 1001) {
                if (data == null) {
                    return;
                }
                // Selected image paths are compressed and then uploaded. Only the first uploaded
                // result's "url" is used, matching the single-image selection. onCompleted
                // dismisses the loading indicator that was shown before compression began.
                List<String> imgStrList = Matisse.obtainPathResult(data);
                if (imgStrList == null || imgStrList.size() == 0) {
                    return;
                }
                showLoading();
                ImgCompressHelper.compressImgs(activity, imgStrList, new ImgCompressHelper.OnCompressCompleteListener() {
                    @Override
                    public void OnCompressComplete(List<File> imgs) {
                        ALiUploadHelper.getInstance().asyncUpload(activity, imgs, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                            @Override
                            public void onSuccess(List<Map> result) {
                                if (result.size() > 0) {
                                    Map map = result.get(0);
                                    imageUrl = StringUtil.formatNullTo_(objToMap(map).get("url"));
                                    GlideUtil.setNormalBmp_fitCenter(activity, imageUrl, R.drawable.default_head, R.drawable.default_head, iv_photo, true);
                                }
                            }

                            @Override
                            public void onFail(List<Map> successed, List<Map> failed) {
                                // On failure imageUrl keeps its previous value, so saving sends
                                // the old photo.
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
