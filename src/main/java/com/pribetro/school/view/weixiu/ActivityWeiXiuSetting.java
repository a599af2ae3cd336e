/*
 * Lists seven repair settings rows and opens a separate screen for each one when tapped. initView
 * looks up the rows by id and bindListener registers them, so each tap reaches onClick, which
 * calls super.onClick first and then picks the screen by the row's id. Six rows use the base
 * startActivity helper. The item row instead goes through ActivityMaintenanceItemSetting's own
 * static starter, and the material row also passes an extra named type.
 */
package com.pribetro.school.view.weixiu;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.view.repair.ActivityAcceptanceSetting;
import com.pribetro.school.view.repair.ActivityRepairGroup;
import com.pribetro.school.view.repair.ActivityWorkTypeSetting;

public class ActivityWeiXiuSetting extends BaseActivity {

    /**
     * Each row's id has a case in onClick; adding a row needs the field, its lookup in initView,
     * its registration in bindListener and a case there.
     */
    private RelativeLayout activity_weixiu_setting_cxxz;
    private RelativeLayout activity_weixiu_setting_wxxm;
    private RelativeLayout activity_weixiu_setting_material;
    private RelativeLayout activity_weixiu_setting_time;
    private RelativeLayout activity_weixiu_setting_price;
    private RelativeLayout activity_weixiu_setting_syssetting;
    private RelativeLayout activity_weixiu_setting_bxslsz;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_weixiu_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("维修设置", null, null);

        activity_weixiu_setting_cxxz = (RelativeLayout) findViewById(R.id.activity_weixiu_setting_cxxz);
        activity_weixiu_setting_wxxm = (RelativeLayout) findViewById(R.id.activity_weixiu_setting_wxxm);
        activity_weixiu_setting_material = (RelativeLayout) findViewById(R.id.activity_weixiu_setting_material);
        activity_weixiu_setting_time = (RelativeLayout) findViewById(R.id.activity_weixiu_setting_time);
        activity_weixiu_setting_price = (RelativeLayout) findViewById(R.id.activity_weixiu_setting_price);
        activity_weixiu_setting_syssetting = (RelativeLayout) findViewById(R.id.activity_weixiu_setting_syssetting);
        activity_weixiu_setting_bxslsz = (RelativeLayout) findViewById(R.id.activity_weixiu_setting_bxslsz);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_weixiu_setting_cxxz, true);
        setClickListener(activity_weixiu_setting_wxxm, true);
        setClickListener(activity_weixiu_setting_material, true);
        setClickListener(activity_weixiu_setting_time, true);
        setClickListener(activity_weixiu_setting_price, true);
        setClickListener(activity_weixiu_setting_syssetting, true);
        setClickListener(activity_weixiu_setting_bxslsz, true);
    }

    /**
     * Nothing is loaded here; the screen only routes taps to other screens.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.activity_weixiu_setting_cxxz:
                startActivity(ActivityRepairGroup.class, false);
                break;
            case R.id.activity_weixiu_setting_wxxm:
                // This row is started through the target's static helper with this activity as
                // context, not through the base startActivity.
                ActivityMaintenanceItemSetting.startActivity(ActivityWeiXiuSetting.this);
                break;
            case R.id.activity_weixiu_setting_material:
                // The material screen is the only one opened with an extra: key type, value the
                // string 1.
                startActivity(ActivityMaterial.class, "type", "1", false);
                break;
            case R.id.activity_weixiu_setting_time:
                startActivity(ActivityWxTime.class, false);
                break;
            case R.id.activity_weixiu_setting_price:
                startActivity(ActivityWorkTypeSetting.class, false);
                break;
            case R.id.activity_weixiu_setting_syssetting:
                startActivity(ActivityWxSystemSetting.class, false);
                break;
            case R.id.activity_weixiu_setting_bxslsz:
                startActivity(ActivityAcceptanceSetting.class, false);
                break;
            // Ids without a case here do nothing beyond what super.onClick already did.
            default:
                break;
        }
    }

}
