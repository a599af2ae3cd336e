/*
 * Shows the batch-import menu and turns each of its four entries into the launch of an import
 * screen. initView finds the entries and bindListener gives them click handling, so bindListener
 * depends on those fields already being set. Taps then arrive in onClick, which fills a fresh
 * Intent with the extras the target screen reads and starts it.
 */
package com.pribetro.school.view.basic_data;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.view.setting.ActivityDownloadUploadTemp;
import com.pribetro.school.view.teache.lx.ActivityScoreIntroduction;

/**
 * 批量导入  的主界面
 */
public class ActivityBatchDataImport extends BaseActivity {

    /**
     * Menu entries. onClick matches each view id to choose the target screen and its extras.
     */
    private TextView tv_zg;
    private TextView tv_xs,tv_cj,tv_rjxx;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_batch_data_import);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("批量数据导入");
        tv_zg = (TextView) findViewById(R.id.tv_zg);
        tv_xs = (TextView) findViewById(R.id.tv_xs);
        tv_cj = (TextView) findViewById(R.id.tv_cj);
        tv_rjxx = (TextView) findViewById(R.id.tv_rjxx);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_zg,true);
        setClickListener(tv_xs,true);
        setClickListener(tv_cj,true);
        setClickListener(tv_rjxx,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first. An id not listed below starts nothing, because the intent
        // is only launched inside a case.
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.tv_xs:    //学生
                intent.putExtra("type","1");
                intent.setClass(activity,ActivityDownloadUploadTemp.class);
                startActivity(intent);
                break;
            case R.id.tv_zg:    //职工
                // Staff import passes both codes as one comma-separated string.
                intent.putExtra("type","2,10");
                intent.setClass(activity, ActivityDownloadUploadTemp.class);
                startActivity(intent);
                break;
            case R.id.tv_cj:    //成绩
                intent.setClass(activity, ActivityScoreIntroduction.class);
                // pageType is "0" when the stored unitTypeTwo is "5", and "1" for a school login.
                // In any other case it is left unset, so the score screen sees no pageType extra.
                if("5".equals(spUtil.getValue("unitTypeTwo",""))){
                    intent.putExtra("pageType","0");
                }else if(LoginStateHelper.isSchool()) {
                    intent.putExtra("pageType", "1");
                }
                // These three values come from stored preferences and default to an empty string
                // when absent.
                intent.putExtra("unitType",spUtil.getValue("unitTypeTwo",""));//学校、学院标志
                intent.putExtra("collegeId",spUtil.getValue("collegeIdTwo",""));
                intent.putExtra("collegeName",spUtil.getValue("unitNameTwo",""));
                startActivity(intent);
                break;
            case R.id.tv_rjxx:
                // This opens the same template screen with the same type as the staff entry. Only
                // the extra page value of 1 tells the two apart.
                intent.putExtra("type","2,10");
                intent.putExtra("page",1);
                intent.setClass(activity, ActivityDownloadUploadTemp.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
