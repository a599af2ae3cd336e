/*
 * Form for creating or editing one organization record. initData reads "cData", the parent college
 * record, and "data", the record to edit. When "data" is present, setData fills the form from it
 * and save() sends an update that carries its id; otherwise save() sends an insert. The parent
 * picker shows the chosen organization's name and stores its id in the view's tag, and save()
 * sends that tag as parentId. On a 200 response the screen sets RESULT_OK and closes, which makes
 * the list screen reload.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.swh.SwitchHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivitySettingYuanxiAdd extends BaseActivity {
    

    private RelativeLayout back;
    private RelativeLayout right;
    private BaseEditText activity_setting_yuanxi_name;
    private BaseTextView activity_setting_yuanxi_jigou;
    private BaseEditText activity_setting_yuanxi_tel1;
    private BaseEditText activity_setting_yuanxi_tel2;
    private SwitchCompat activity_setting_yuanxi_1switch_gk;
    private SwitchCompat activity_setting_yuanxi_1switch_ty;
    private SwitchCompat activity_setting_yuanxi_2switch_gk;
    private SwitchCompat activity_setting_yuanxi_2switch_ty;
    private BaseEditText activity_setting_yuanxi_address;
    private BaseEditText activity_setting_yuanxi_zzfw;
    private SwitchCompat activity_setting_yuanxi_isyuanxi;
    private BaseEditText activity_setting_yuanxi_sort;
    private BaseEditText activity_setting_yuanxi_beizhu;
    /**
     * Record being edited; null means a new record, which decides the url and HTTP method in
     * save().
     */
    private Map data;
    /**
     * Parent college record; when present its id replaces the stored collegeId in both the body
     * and orgParams of save().
     */
    private Map cData;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_yuanxi_add);
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        activity_setting_yuanxi_name = (BaseEditText) findViewById(R.id.activity_setting_yuanxi_name);
        activity_setting_yuanxi_tel1 = (BaseEditText) findViewById(R.id.activity_setting_yuanxi_tel1);
        activity_setting_yuanxi_tel2 = (BaseEditText) findViewById(R.id.activity_setting_yuanxi_tel2);
        activity_setting_yuanxi_jigou = (BaseTextView) findViewById(R.id.activity_setting_yuanxi_jigou);
        activity_setting_yuanxi_1switch_gk = (SwitchCompat) findViewById(R.id.activity_setting_yuanxi_1switch_gk);
        activity_setting_yuanxi_1switch_ty = (SwitchCompat) findViewById(R.id.activity_setting_yuanxi_1switch_ty);
        activity_setting_yuanxi_2switch_gk = (SwitchCompat) findViewById(R.id.activity_setting_yuanxi_2switch_gk);
        activity_setting_yuanxi_2switch_ty = (SwitchCompat) findViewById(R.id.activity_setting_yuanxi_2switch_ty);
        activity_setting_yuanxi_isyuanxi = (SwitchCompat) findViewById(R.id.activity_setting_yuanxi_isyuanxi);
        // The helpers only apply a style to each switch and are not kept; the switches' checked
        // state is read directly in save().
        SwitchHelper switchHelper1 = new SwitchHelper(activity_setting_yuanxi_1switch_gk);
        switchHelper1.setClassicalStyle();
        SwitchHelper switchHelper2 = new SwitchHelper(activity_setting_yuanxi_1switch_ty);
        switchHelper2.setClassicalStyle();
        SwitchHelper switchHelper3 = new SwitchHelper(activity_setting_yuanxi_2switch_gk);
        switchHelper3.setClassicalStyle();
        SwitchHelper switchHelper4 = new SwitchHelper(activity_setting_yuanxi_2switch_ty);
        switchHelper4.setClassicalStyle();
        SwitchHelper switchHelper5 = new SwitchHelper(activity_setting_yuanxi_isyuanxi);
        switchHelper5.setClassicalStyle();
        activity_setting_yuanxi_address = (BaseEditText) findViewById(R.id.activity_setting_yuanxi_address);
        activity_setting_yuanxi_zzfw = (BaseEditText) findViewById(R.id.activity_setting_yuanxi_zzfw);
        activity_setting_yuanxi_sort = (BaseEditText) findViewById(R.id.activity_setting_yuanxi_sort);
        activity_setting_yuanxi_beizhu = (BaseEditText) findViewById(R.id.activity_setting_yuanxi_beizhu);
    }
    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_setting_yuanxi_jigou, true);
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        cData = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("cData"));
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));

        if(data!=null){
            // Filling the form only happens once, in initData, so values chosen in the picker are
            // not overwritten later.
            setData(data);
        }
    }
    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void setData(Map data) {
        if(data==null){
            return;
        }
        // Each value is turned into a string with +"" first, so a missing key reaches
        // formatNullTo_ as the text "null".
        activity_setting_yuanxi_name.setText(StringUtil.formatNullTo_(data.get("name")+""));
        activity_setting_yuanxi_jigou.setText(StringUtil.formatNullTo_(data.get("parentNameAll")+""));
        // The tag carries the parent id to save(); a missing parentId becomes the tag "null",
        // which save() sends as an empty parentId.
        activity_setting_yuanxi_jigou.setTag(data.get("parentId")+"");
        activity_setting_yuanxi_tel1.setText(StringUtil.formatNullTo_(data.get("workPhone1")+""));
        // The switch is on only when the value's string form is exactly "1": Integer 1 gives "1"
        // (on), while Double 1.0 gives "1.0" and Boolean true gives "true" (both off).
        if((data.get("open1")+"").equals("1")){
            activity_setting_yuanxi_1switch_gk .setChecked(true);
        }else{
            activity_setting_yuanxi_1switch_gk .setChecked(false);
        }
        if((data.get("common1")+"").equals("1")){
            activity_setting_yuanxi_1switch_ty .setChecked(true);
        }else{
            activity_setting_yuanxi_1switch_ty .setChecked(false);
        }
        activity_setting_yuanxi_tel2.setText(StringUtil.formatNullTo_(data.get("workPhone2")+""));
        if((data.get("open2")+"").equals("1")){
            activity_setting_yuanxi_2switch_gk .setChecked(true);
        }else{
            activity_setting_yuanxi_2switch_gk .setChecked(false);
        }
        if((data.get("common2")+"").equals("1")){
            activity_setting_yuanxi_2switch_ty .setChecked(true);
        }else{
            activity_setting_yuanxi_2switch_ty .setChecked(false);
        }
        activity_setting_yuanxi_address.setText(StringUtil.formatNullTo_(data.get("workAddress")+""));
        activity_setting_yuanxi_zzfw.setText(StringUtil.formatNullTo_(data.get("workDuty")+""));
        activity_setting_yuanxi_sort.setText(StringUtil.formatNullTo_(data.get("orderNum")+""));
        activity_setting_yuanxi_beizhu.setText(StringUtil.formatNullTo_(data.get("description")+""));
        // Unlike the four phone switches, this flag is compared with "true", so a Boolean true
        // turns it on and a value of 1 does not.
        if((data.get("department")+"").equals("true")){
            activity_setting_yuanxi_isyuanxi .setChecked(true);
        }else{
            activity_setting_yuanxi_isyuanxi .setChecked(false);
        }
    }

    /******************** 点击事件 **********************/
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.ui_header_titleBar_leftrl) {
            finish();
        } else if (id == R.id.ui_header_titleBar_rightrl) {
            save();
        } else if (id == R.id.activity_setting_yuanxi_jigou) {
            selectOrg();
        }
    }

    /**
     * Opens the picker in organization mode; request code 1 routes its result to onActivityResult.
     */
    private void selectOrg() {
        Intent i = new Intent();
        i.setClass(activity, ActivitySelectMechanismPeople.class);
        i.putExtra("isOrganization", 1);
        startActivityForResult(i, 1);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only orgName and orgId are applied: the name becomes the visible text and the id the tag
        // that save() reads.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            String id = data.getStringExtra("id");
            String orgIdAll = data.getStringExtra("orgIdAll");
            String orgNameAll = data.getStringExtra("orgNameAll");
            // The +"" turns a missing orgId into "null", which becomes the tag; save() sends it
            // as an empty parentId.
            String orgId = data.getStringExtra("orgId")+"";
            String orgName = data.getStringExtra("orgName")+"";
            activity_setting_yuanxi_jigou.setText(orgName);
            activity_setting_yuanxi_jigou.setTag(orgId);

        }
    }

    /**
     * Fields are read as they stand and sent without checks, so empty inputs go to the server as
     * empty strings.
     */
    private void save() {
        String name = activity_setting_yuanxi_name.getText().toString();
        // The tag is null until setData or a picker result sets it, so a new record with no parent
        // picked has no parent id; a null or "null" tag is sent as an empty parentId.
        String parentId = activity_setting_yuanxi_jigou.getTag()+"";
        if ("null".equals(parentId)) {
            parentId = "";
        }
        String workPhone1 = activity_setting_yuanxi_tel1.getText().toString();
        String workPhone2 = activity_setting_yuanxi_tel2.getText().toString();
        boolean isOpen1 = activity_setting_yuanxi_1switch_gk.isChecked();
        boolean isCommon1 = activity_setting_yuanxi_1switch_ty.isChecked();
        boolean isOpen2 = activity_setting_yuanxi_2switch_gk.isChecked();
        boolean isCommon2 = activity_setting_yuanxi_2switch_ty.isChecked();
        String workAddress = activity_setting_yuanxi_address.getText().toString();
        String workDuty = activity_setting_yuanxi_zzfw.getText().toString();
        boolean isDepartment = activity_setting_yuanxi_isyuanxi.isChecked();
        String orderNum = activity_setting_yuanxi_sort.getText().toString();
        String description = activity_setting_yuanxi_beizhu.getText().toString();
        Map map = new HashMap();
        String url;
        String method;
        // A null data means insert via POST_CONTENT; otherwise the record's id is added and the
        // update goes via PUT_CONTENT.
        if(data==null){
            url = "/app/orgMember/insertOrganization";
            method = "POST_CONTENT";
        }else{
            map.put("id",data.get("id")+"");
            url = "/app/orgMember/updateOrganization";
            method = "PUT_CONTENT";
        }

        // The stored collegeId is the default; a parent record's id overwrites it as the raw map
        // value, not stringified.
        map.put("collegeId",spUtil.getValue("collegeId",""));
        if(cData!=null){
            map.put("collegeId",cData.get("id"));
        }
        map.put("parentId",parentId);
        map.put("name",name);
        map.put("workPhone1",workPhone1);
        // Each switch state is sent twice as a Boolean, under the isX key and under the plain key
        // that setData reads back (open1, common1, and so on).
        map.put("isOpen1",isOpen1);
        map.put("isCommon1",isCommon1);
        map.put("open1",isOpen1);
        map.put("common1",isCommon1);
        map.put("workPhone2",workPhone2);
        map.put("isOpen2",isOpen2);
        map.put("isCommon2",isCommon2);
        map.put("open2",isOpen2);
        map.put("common2",isCommon2);
        map.put("workAddress",workAddress);
        map.put("workDuty",workDuty);
        // Sent as a Boolean, matching setData's check for "true".
        map.put("department",isDepartment);
        map.put("orderNum",orderNum);
        map.put("description",description);
        // The stored userId is sent as creator on both insert and update.
        map.put("creator",spUtil.getValue("userId",""));

        // A second map, separate from the record body: post info plus the parent's collegeId,
        // passed to request_content alongside the body.
        Map orgParams = new HashMap();
        orgParams.putAll(askServer.getPostInfo());
        if(cData!=null){
            orgParams.put("collegeId",cData.get("id"));
        }
        askServer.request_content(activity, method,"api", AskServer.url_pro + url, map, orgParams, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }
            @Override
            public void success(Object obj) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
                // The same toast is shown for insert and update; any code other than 200 goes to
                // apiNotDone and the form stays open.
                if (apiResultEntity.getCode() == 200) {
                    ToastUtil.showToast("添加成功");
                    // RESULT_OK is what the list screen's onActivityResult checks, with request
                    // code 1, before reloading.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    apiNotDone(apiResultEntity);
                }
            }
            @Override
            public void complete() {
            }
        }, 0);
    }
}
