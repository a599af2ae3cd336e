package com.pribetro.school.view.jjyy;

import android.os.Bundle;

import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;

/**
 * 医生诊疗：医生从咨询者名单打开的患者页。与患者自己的健康服务咨询页相同，但患者取自名单行
 * （"data" 扩展里的 JSON），"isDoctor" 为 1 时是该患者的医生。
 */
public class ActivityPhysicianDiagnosisTreatment extends ActivityDoctorPatientOnlineManagement {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        btv_header_title1.setText("医生诊疗");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The row's "id" makes getInfo load this patient instead of the signed-in user.
        cMap.putAll(JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data")));
        btv_header_title2.setText(StringUtil.formatNullTo_(cMap.get("name")));
        // Reading the chat and editing drugs change the roster's counts, so it reloads on return.
        setResult(RESULT_OK);
        super.initData(savedInstanceState);
    }
}
