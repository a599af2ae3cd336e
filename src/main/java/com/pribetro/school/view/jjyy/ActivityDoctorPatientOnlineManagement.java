/*
 * Shows one patient's home-care consultation screen: the patient's profile and diseases, the
 * assigned doctor, the declaration items and entries for a chosen day, the prescribed drugs with
 * advice and attachments, and an unread-chat badge. getData loads the profile into cMap and then
 * starts the four follow-up requests, which read patientId and doctorId back from cMap. The day
 * shown in activity_time is shared state: the date picker, the previous and next day buttons and
 * returning from a declaration all reload the two day-bound lists from it. Drug edits stay local
 * in medicationList until tv_save posts them, and results from the launched screens come back
 * through onActivityResult by request code.
 */
package com.pribetro.school.view.jjyy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;
import com.pribetro.school.view.jjyy.adapter.AdapterDeclarationList;
import com.pribetro.school.view.jjyy.adapter.AdapterDeclarationMenu;
import com.pribetro.school.view.jjyy.adapter.AdapterMedication;
import com.pribetro.school.view.kebiao.LabelsView;
import com.pribetro.school.view.oa.lx.rep.MuenValue;
import com.pribetro.school.view.setting.lx.ActivitySettingHealthIndicators;
import com.pribetro.school.view.zhaobiao.lx.ActivityBiddingSelectGoods;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia;
import com.pribetro.school.widget.pop.PopWindowHelp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityDoctorPatientOnlineManagement extends BaseActivity {
    /**
     * Holds the merged profile reply plus patientId and doctorId; it is serialised to JSON and
     * passed as the "data" extra to the record, chat, declaration and indicator screens.
     */
    protected Map cMap = new HashMap();
    private TextView tv_lookNum, tv_sel_doctor, tv_medication_record, tv_save, tv_drugs_edit;
    private LinearLayout ll_jiaoliu, ll_medical_archives;
    private TextView tv_daily_health_declaration, tv_doctorAdvice;
    private BaseTextView activity_time;
    private ImageView activity_increase, activity_reduce;
    private BaseRecyclerView brv_declaration_menu;
    private BaseRecyclerView brv_declaration_list;
    private BaseRecyclerView brv_medication;
    private AdapterDeclarationMenu adapterDeclarationMenu;
    /**
     * The three list fields below are handed to their adapters once in initData and are later
     * cleared and refilled in place, so each adapter keeps pointing at the same list object.
     */
    private List declarationMenuList;
    private AdapterDeclarationList adapterDeclarationList;
    private List declarationList;
    private AdapterMedication adapterMedication;
    private List medicationList;

    /**
     * Request code for the doctor registration screen; a successful return sets isDoctor, which
     * hides the registration entry from the header menu.
     */
    private static final int RESULT_REGISTERED_DOCTOR = 100;
    /**
     * Starts from the "isDoctor" extra (1 means true) and decides whether showMuen offers the
     * registration entry.
     */
    private boolean isDoctor;
    private ImageView iv_photo;
    private TextView tv_name;
    private TextView tv_sex_age;
    private TextView tv_jobName_jobTitle;
    private TextView tv_doctor_name;
    private TextView tv_doctor_department;
    private LabelsView lv_disease;
    /**
     * Disease names parsed from the comma-separated "disease" field; rebuilt on every profile load
     * and rendered by getAdapterLabels.
     */
    private List diseaseList = new ArrayList();
    private MediaContainer activity_wangong_mc_hou;
    private ChooseMedia activity_wxsb_cm;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_doctor_patient_online_management);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header's menu button opens the popup built in showMuen.
        setTitleHeader("健康服务咨询", showCollageName(), 1, view -> {
            showMuen(view);
        });

        tv_lookNum = (TextView) findViewById(R.id.tv_lookNum);
        ll_jiaoliu = (LinearLayout) findViewById(R.id.ll_jiaoliu);
        ll_medical_archives = (LinearLayout) findViewById(R.id.ll_medical_archives);
        tv_sel_doctor = (TextView) findViewById(R.id.tv_sel_doctor);
        tv_drugs_edit = (TextView) findViewById(R.id.tv_drugs_edit);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_medication_record = (TextView) findViewById(R.id.tv_medication_record);
        tv_daily_health_declaration = (TextView) findViewById(R.id.tv_daily_health_declaration);
        activity_time = (BaseTextView) findViewById(R.id.activity_time);
        activity_increase = (ImageView) findViewById(R.id.activity_increase);
        activity_reduce = (ImageView) findViewById(R.id.activity_reduce);
        tv_doctorAdvice = (TextView) findViewById(R.id.tv_doctorAdvice);

        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sex_age = (TextView) findViewById(R.id.tv_sex_age);
        tv_jobName_jobTitle = (TextView) findViewById(R.id.tv_jobName_jobTitle);

        tv_doctor_name = (TextView) findViewById(R.id.tv_doctor_name);
        tv_doctor_department = (TextView) findViewById(R.id.tv_doctor_department);
        lv_disease = (LabelsView) findViewById(R.id.lv_disease);
        brv_declaration_menu = (BaseRecyclerView) findViewById(R.id.brv_declaration_menu);
        brv_declaration_menu.setLayoutManager(new LinearLayoutManager(activity));
        brv_declaration_list = (BaseRecyclerView) findViewById(R.id.brv_declaration_list);
        // The declaration entries scroll horizontally; the menu and medication lists scroll
        // vertically.
        brv_declaration_list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        brv_medication = (BaseRecyclerView) findViewById(R.id.brv_medication);
        brv_medication.setLayoutManager(new LinearLayoutManager(activity));

        activity_wangong_mc_hou = (MediaContainer) findViewById(R.id.activity_wangong_mc_hou);
        activity_wxsb_cm = (ChooseMedia) findViewById(R.id.activity_wxsb_cm);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_medication_record, true);
        setClickListener(ll_jiaoliu, true);
        setClickListener(ll_medical_archives, true);
        setClickListener(tv_sel_doctor, true);
        setClickListener(tv_drugs_edit, true);
        setClickListener(tv_save, true);
        setClickListener(activity_time, true);
        setClickListener(activity_increase, true);
        setClickListener(activity_reduce, true);
        setClickListener(tv_daily_health_declaration, true);
        // The chooser is initialised here because onActivityResult routes any request code it does
        // not know to it, filling activity_wangong_mc_hou.
        activity_wxsb_cm.init(activity);
        // The container shows no add tile of its own; its pictures come from the drug reply or
        // from the chooser's result.
        activity_wangong_mc_hou.setShowAdd(false);
        activity_wangong_mc_hou.setDelResId(R.drawable.delred);
        activity_wangong_mc_hou.setShowDelIcon(true);
        // Tapping an item previews it, and the delete icon removes it from the container's data;
        // removal is only sent to the server when saveDrugs posts the container's list.
        activity_wangong_mc_hou.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer container, List data, int position, Map map) {
                container.showMedia(data, position, map);
            }

            @Override
            public void onDelete(MediaContainer container, List data, Map map) {
                container.delMedia(data, map);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Any value other than 1, including a missing extra, means the user is not a doctor.
        isDoctor = getIntent().getIntExtra("isDoctor", 0) == 1;
        KeyBoardUtil.setKeyboard(activity);
        // The day is set before any request runs, because the declaration requests read "day" from
        // this view's text.
        activity_time.setText(DateUtil.getToday());
        declarationMenuList = new ArrayList();
        adapterDeclarationMenu = new AdapterDeclarationMenu(activity, declarationMenuList);
        brv_declaration_menu.setAdapter(adapterDeclarationMenu);
        declarationList = new ArrayList();
        adapterDeclarationList = new AdapterDeclarationList(activity, declarationList);
        adapterDeclarationList.setIsDay(1);
        brv_declaration_list.setAdapter(adapterDeclarationList);
        medicationList = new ArrayList();
        // Each medication row's stop action is routed to stopDrug, which posts that row's map and
        // reloads the drugs.
        adapterMedication = new AdapterMedication(activity, medicationList, this::stopDrug);
        brv_medication.setAdapter(adapterMedication);
        // getUnReadCount reads patientId and doctorId from cMap, which getData's answer fills.
        getData();
    }

    /**
     * True once the latest declaration-item reply for the current patient and day held at least
     * one item; it gates dailyHealthDeclaration.
     */
    private boolean isSettingDeclareItem;

    private void getData() {
        Map<String, Object> post = askServer.getPostInfo();
        post.put("id", StringUtil.formatNullTo_(cMap.get("id")));
        showLoading();
        // The reply is merged into cMap with putAll, so keys from an earlier load that the new
        // reply also has are overwritten, and others stay.
        requestGetData(post, "/app/homeCare/patient/getInfo", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                cMap.putAll(map);
                GlideUtil.setRoundBmp_centerCrop(activity, map.get("photo") + "", R.drawable.default_head,
                        R.drawable.default_head, iv_photo, true);
                SingleImgScan.scan(activity, iv_photo, map.get("photo") + "");
                tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
                // A sex value of "0" shows 男; any other value, including a missing one, shows 女.
                // The age is appended after a slash, for example "男/35".
                tv_sex_age.setText(("0".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "男" : "女") + "/" + StringUtil.formatNullTo_(map.get("age")));
                tv_jobName_jobTitle.setText(StringUtil.formatNullTo_(map.get("departmentName")));
                //疾病
                diseaseList.clear();
                // Empty pieces are skipped, so "a,,b" gives two labels and a missing field, which
                // splits to one empty string, gives none.
                String[] disease = StringUtil.formatNullTo_(map.get("disease")).split(",");
                for (String s : disease) {
                    if (!"".equals(s)) diseaseList.add(s);
                }
                getAdapterLabels();
                // The nested doctor object supplies the name line and a "department
                // jobTitle/jobName" line, and its id becomes cMap's doctorId.
                Map doctor = objToMap(map.get("doctor"));
                tv_doctor_name.setText(StringUtil.formatNullTo_(doctor.get("name")));
                tv_doctor_department.setText(StringUtil.formatNullTo_(doctor.get("departmentName")) + " " + StringUtil.formatNullTo_(doctor.get("jobTitle")) + "/" + StringUtil.formatNullTo_(doctor.get("jobName")));
                // patientId and doctorId have to be stored before the four requests below,
                // because each of them reads its ids from cMap.
                cMap.put("patientId", map.get("id"));
                cMap.put("doctorId", doctor.get("id"));
                getPatientDeclareItem();
                getFiveNewestPatientDeclare();
                getPatientDrugs();
                getUnReadCount();
            }
        });
    }

    // 获取该患者申报项
    private void getPatientDeclareItem() {
        Map<String, Object> post = askServer.getPostInfo();
        // Posts the patient, the doctor, the shown day and a type of 1.
        post.put("patientId", StringUtil.formatNullTo_(cMap.get("patientId")));
        post.put("doctorId", StringUtil.formatNullTo_(cMap.get("doctorId")));
        post.put("day", activity_time.getText().toString().trim());
        post.put("type", 1);
        showLoading();
        requestGetData(post, "/app/homeCare/patient/getPatientDeclareItem", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The flag is set only when the response holds at least one item.
                // dailyHealthDeclaration checks only this flag.
                isSettingDeclareItem = !objToList(object).isEmpty();
                declarationMenuList.clear();
                declarationMenuList.addAll(objToList(object));
                adapterDeclarationMenu.notifyDataSetChanged();
            }
        });
    }

    // 获取此患者所选日期的申报信息
    private void getFiveNewestPatientDeclare() {
        Map<String, Object> post = askServer.getPostInfo();
        post.put("id", StringUtil.formatNullTo_(cMap.get("patientId")));
        post.put("day", activity_time.getText().toString().trim());
        showLoading();
        requestGetData(post, "/app/homeCare/patient/getDeclareInfoByDate", new RequestData() {
            @Override
            public void onObject(Object object) {
                declarationList.clear();
                declarationList.addAll(objToList(object));
                adapterDeclarationList.notifyDataSetChanged();
            }
        });
    }

    // 获取该患者的用药信息
    private void getPatientDrugs() {
        Map<String, Object> post = askServer.getPostInfo();
        post.put("patientId", StringUtil.formatNullTo_(cMap.get("patientId")));
        post.put("doctorId", StringUtil.formatNullTo_(cMap.get("doctorId")));
        showLoading();
        requestGetData(post, "/app/homeCare/patient/getPatientDrugs", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The reply is one object: "doctorAdvice" fills the advice text, "drugs" replaces
                // the medication list, and "adviceAttached" holds the attachment pictures.
                Map map = objToMap(object);
                tv_doctorAdvice.setText(StringUtil.formatNullTo_(map.get("doctorAdvice")));
                medicationList.clear();
                medicationList.addAll(objToList(map.get("drugs")));
                adapterMedication.notifyDataSetChanged();

                //附件 adviceAttached
                String adviceAttached = StringUtil.formatNullTo_(map.get("adviceAttached"));
                // The attachment string is passed through disloadLayerOfList before being parsed
                // as a JSON list of picture maps.
                adviceAttached = StringUtil.disloadLayerOfList(adviceAttached);
                List pictures = JsonHelper.getInstance().jsonToList(adviceAttached);
                // When the parsed list is null or empty the container is left untouched, so
                // pictures already shown stay; only a non-empty list clears and replaces them.
                if (pictures != null && pictures.size() > 0) {
                    activity_wangong_mc_hou.clearData();
                    activity_wangong_mc_hou.addAll(pictures);
                    activity_wangong_mc_hou.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    private void getAdapterLabels() {
        // Every label gets the same rounded grey background, grey text and 12sp size; the label
        // text is the list entry passed through StringUtil_LX.toNull.
        lv_disease.setLabels(diseaseList, new LabelsView.LabelTextProvider<Object>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Object data) {
                label.setBackgroundResource(R.drawable.bg_qianhui_yuan2);
                label.setTextColor(getResources().getColor(R.color.text_gray));
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                return StringUtil_LX.toNull(data);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One Intent is created up front and each branch fills in its own target and extras; the
        // branch for medical archives does not use it.
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            // Opens goods selection with request code 2; the chosen goods come back as a JSON
            // "list" extra and are appended to medicationList in onActivityResult.
            case R.id.tv_drugs_edit:
                intent.putExtra("page", 1);
                intent.setClass(activity, ActivityBiddingSelectGoods.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_medication_record:
                intent.putExtra("data", JsonHelper.getInstance().mapToJson(cMap));
                intent.setClass(activity, ActivityMedicationRecord.class);
                startActivity(intent);
                break;
            // Request code 10 makes onActivityResult refresh the unread count when the chat closes
            // with RESULT_OK.
            case R.id.ll_jiaoliu:
                intent.putExtra("data", JsonHelper.getInstance().mapToJson(cMap));
                intent.putExtra("userIden", 2);
                intent.setClass(activity, ActivityDoctorPatientCommunication.class);
                startActivityForResult(intent, 10);
                break;
            case R.id.ll_medical_archives:
                ActivityMedicalArchives.startActivity(activity);
                break;
            // Request code 5 brings the chosen doctor's name, department, job title, job name and
            // id back as string extras.
            case R.id.tv_sel_doctor: {
                intent.setClass(activity, ActivityDoctorManagement.class);
                intent.putExtra("isSelect", 1);
                intent.putExtra("patientId", StringUtil.formatNullTo_(cMap.get("patientId")));
                startActivityForResult(intent, 5);
                break;
            }
            case R.id.tv_save:
                saveDrugs();
                break;
            case R.id.activity_time:
                showDatePicker(activity_time);
                break;
            // Moves the shown day one day back and reloads both day-bound lists; with an empty day
            // nothing happens.
            case R.id.activity_increase: // 前一天
                if ("".equals(activity_time.getText().toString().trim())) return;
                activity_time.setText(DateUtil.getSpecifiedDayBefore(activity_time.getText().toString().trim()));
                getPatientDeclareItem();
                getFiveNewestPatientDeclare();
                break;
            case R.id.activity_reduce: // 后一天
                // The next-day step stops at today: when the shown day equals today's yyyy-MM-dd
                // date only a toast is shown and nothing reloads.
                if (DateUtil.getCurrentTime("yyyy-MM-dd").equals(activity_time.getText().toString().trim())) {
                    ToastUtil.showToast("已经是最新日期");
                    return;
                }
                activity_time.setText(DateUtil.getSpecifiedDayAfter(activity_time.getText().toString().trim()));
                getPatientDeclareItem();
                getFiveNewestPatientDeclare();
                break;
            case R.id.tv_daily_health_declaration:
                dailyHealthDeclaration();
                break;
        }
    }

    /**
     * Sends the whole local drug state in one POST: the medication list as it stands, the advice
     * text, and the container's pictures as a JSON list; on success it reloads the drugs so the
     * screen shows the server's copy.
     */
    private void saveDrugs() {
        Map<String, Object> post = askServer.getPostInfo();
        Map<String, Object> params = new HashMap<>();
        // The patient id here comes from cMap's "id", the key the profile reply filled, not from
        // "patientId".
        params.put("patientId", StringUtil.formatNullTo_(cMap.get("id")));
        params.put("doctorId", StringUtil.formatNullTo_(cMap.get("doctorId")));
        params.put("doctorAdvice", tv_doctorAdvice.getText().toString().trim());
        params.put("drugs", medicationList);
        params.put("adviceAttached", JsonHelper.getInstance().listToJson(activity_wangong_mc_hou.getPureList()));
        showLoading();
        requestPostData(post, params, "/app/homeCare/doctor/updateDrugs", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("保存成功");
                getPatientDrugs();
            }
        });
    }

    /**
     * Without at least one declaration item for the current day only a toast is shown; otherwise
     * the add screen opens with request code 1 so both day-bound lists reload on return.
     */
    private void dailyHealthDeclaration() {
        if (!isSettingDeclareItem) {
            ToastUtil.showToast("请先设置申报项");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, ActivityDailyHealthDeclarationAdd.class);
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(cMap));
        startActivityForResult(intent, 1);
    }

    private void showDatePicker(BaseTextView baseTextView) {
        // The keyboard is hidden before the wheel opens.
        new InputManager(activity).hideSoftInput(100);
        // 起始日期
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this start date is 1 January 1900. The end date is
        // now, so future days cannot be picked.
        startDate.set(1900, 0, 1);
        // 终止日期
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate,
                endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The picked date is written back in yyyy-MM-dd form, and then only the
                        // two day-bound requests reload; drugs and the unread count do not depend
                        // on the day.
                        baseTextView.setText(DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd"));
                        getPatientDeclareItem();
                        getFiveNewestPatientDeclare();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch below runs only for RESULT_OK, including the media chooser fallback at the
        // end.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) { // 日常健康申报
                getPatientDeclareItem();
                getFiveNewestPatientDeclare();
            } else if (requestCode == 10) { // 沟通
                getUnReadCount();
            } else if (requestCode == 99) {
                // The chosen health-index ids arrive through DataTransfer rather than the Intent;
                // they are posted as the patient's declaration items, and on success both
                // day-bound lists reload.
                List ids = objToList(DataTransfer.getData());
                Map<String, Object> post = askServer.getPostInfo();
                Map<String, Object> params = new HashMap<>();
                params.put("patientId", StringUtil.formatNullTo_(cMap.get("id")));
                params.put("doctorId", StringUtil.formatNullTo_(cMap.get("doctorId")));
                params.put("healthIndexIds", ids);
                requestPostData(post, params, "/app/homeCare/doctor/setPatientDeclareItem", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("保存成功");
                        getPatientDeclareItem();
                        getFiveNewestPatientDeclare();
                    }
                });
            } else if (requestCode == RESULT_REGISTERED_DOCTOR) {
                isDoctor = true;
            } else if (requestCode == 2) {
                // Each selected goods map is copied into a medication row with renamed keys, for
                // example nameId becomes goodsId and name becomes goodsName; rows are appended to
                // the existing ones and reach the server only through saveDrugs.
                String resultContent = data.getStringExtra("list");
                List list = JsonHelper.getInstance().jsonToList(resultContent);
                for (Object o : list) {
                    Map oo = objToMap(o);
                    Map map = new HashMap();
                    map.put("goodsId", oo.get("nameId"));
                    map.put("goodsName", oo.get("name"));
                    map.put("brandId", oo.get("brandId"));
                    map.put("brandName", oo.get("brandName"));
                    map.put("modelId", oo.get("modelId"));
                    map.put("modelName", oo.get("modelName"));
                    map.put("minUnit", oo.get("minUnit"));
                    medicationList.add(map);
                }
                adapterMedication.notifyDataSetChanged();
            } else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
                if (data == null)
                    return;
                // Shows the chosen doctor's name and a "department jobTitle/jobName" line, and
                // keeps the chosen id as the tag of tv_doctor_name.
                tv_doctor_name.setText(StringUtil.formatNullTo_(data.getStringExtra("name")));
                String department = StringUtil.formatNullTo_(data.getStringExtra("departmentName")) + " " +
                        StringUtil.formatNullTo_(data.getStringExtra("jobTitle")) + "/" +
                        StringUtil.formatNullTo_(data.getStringExtra("jobName"));
                tv_doctor_department.setText(department);
                tv_doctor_name.setTag(StringUtil.formatNullTo_(data.getStringExtra("id")));
            } else {
                // Any other request code is assumed to belong to the media chooser, which puts the
                // picked media into the attachment container; the completion callback does nothing
                // more.
                activity_wxsb_cm.handOnActivityResult(activity_wangong_mc_hou, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack() {
                    @Override
                    public void onComplete(List<Map> data) {

                    }
                });
            }
        }
    }

    private void getUnReadCount() {
        Map<String, Object> post = askServer.getPostInfo();
        post.put("patientId", StringUtil.formatNullTo_(cMap.get("patientId")));
        post.put("doctorId", StringUtil.formatNullTo_(cMap.get("doctorId")));
        showLoading();
        requestGetData(post, "/app/homeCare/chat/getUnReadCount", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The reply is parsed as a plain integer count and handed to lookNum for the
                // badge.
                int unReadCount = Integer.parseInt(StringUtil.formatNullTo_(object));
                lookNum(unReadCount, tv_lookNum);
            }
        });
    }

    /**
     * Hides the badge for counts below 1, shows the number padded with spaces for 1 to 99 (for
     * example " 7 "), and shows "99+" for 100 or more.
     */
    private void lookNum(int unReadCount, TextView btv) {
        if (unReadCount < 1) {
            btv.setVisibility(View.GONE);
        } else {
            if (unReadCount < 100) {
                btv.setVisibility(View.VISIBLE);
                btv.setText(" " + unReadCount + " ");
            } else {
                btv.setVisibility(View.VISIBLE);
                btv.setText("99+");
            }
        }
    }

    private void showMuen(View v) {
        // Entry 1, registering as a doctor, is listed only when isDoctor is false; entry 2,
        // declaration indicator settings, is always listed.
        List<MuenValue> dataList = new ArrayList<>();
        if (!isDoctor) {
            dataList.add(new MuenValue(1, "注册医生"));
        }
        dataList.add(new MuenValue(2, "申报指标设置"));
        // The popup is a third of the screen wide, as tall as its content, closes on outside touch
        // and shows with alpha 0.5.
        PopWindowHelp.PopupWindowBuilder builder = new PopWindowHelp.PopupWindowBuilder()
                .width(mScreenWidth / 3)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .outsideTouchable(true)
                .offsetX(0)
                .offsetY(0)
                .alpha(0.5f);
        builder.build().showAsDropDown(this, v, dataList, value -> {
            if (value.getId() == 1) {
                // Registration takes personId and photo from cMap and uses
                // RESULT_REGISTERED_DOCTOR so a successful return sets isDoctor.
                ActivityDoctorManagementAdd.startActivityForResult(activity, StringUtil.formatNullTo_(cMap.get("personId")), StringUtil.formatNullTo_(cMap.get("photo")), RESULT_REGISTERED_DOCTOR);
            } else {
                Intent intent = new Intent(activity, ActivitySettingHealthIndicators.class);
                intent.putExtra("data", JsonHelper.getInstance().mapToJson(cMap));
                // doctorId is passed only when cMap holds a non-empty one; the settings screen
                // returns through request code 99.
                if (!"".equals(StringUtil.formatNullTo_(cMap.get("doctorId"))))
                    intent.putExtra("doctorId", StringUtil.formatNullTo_(cMap.get("doctorId")));
                intent.putExtra("isSelect", 1);
                startActivityForResult(intent, 99);
            }
        });
    }

    /**
     * Posts the row map exactly as the adapter hands it over, with no extra keys, and reloads the
     * drug list and advice once the server answers.
     */
    public void stopDrug(Map map) {
        Map<String, Object> post = askServer.getPostInfo();
        requestPostData(post, map, "/app/homeCare/patient/stopDrug", object -> {
            getPatientDrugs();
        });
    }
}
