/*
 * Offers a choice of which account type to manage, hiding the student and parent tiles when
 * LoginStateHelper reports a non-school login. Each tile opens its own management screen and
 * forwards every extra this screen received, with type set to "1".
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.util.LoginStateHelper;

/**
 * 账号管理
 * activity_ktzh_choose
 */

public class ActivityKtzhChoose extends BaseActivity{
    private FrameLayout activity_ktzh_choose_xs;
    private FrameLayout activity_ktzh_choose_zg;
    private FrameLayout activity_ktzh_choose_jz;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ktzh_choose);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("账号管理",null,null);
        // Each tile is a FrameLayout matched by its id in onClick.
        activity_ktzh_choose_xs=(FrameLayout)findViewById(R.id.activity_ktzh_choose_xs);//学生
        activity_ktzh_choose_zg=(FrameLayout)findViewById(R.id.activity_ktzh_choose_zg);//教职工
        activity_ktzh_choose_jz=(FrameLayout)findViewById(R.id.activity_ktzh_choose_jz);//家长
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_ktzh_choose_jz,true);
        setClickListener(activity_ktzh_choose_xs,true);
        setClickListener(activity_ktzh_choose_zg,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //非学校隐藏学生和家长按钮
        if(!LoginStateHelper.isSchool()){
            activity_ktzh_choose_xs.setVisibility(View.GONE);
            activity_ktzh_choose_jz.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent=new Intent();
        // All extras that started this screen are copied, so the chosen screen gets the same
        // context data.
        intent.putExtras(getIntent());//当前数据
        // This put runs after the copy, so an incoming "type" extra is always replaced by "1".
        intent.putExtra("type","1");
        // An intent is built on every click, but one is started only for the three tile ids.
        switch (v.getId()) {
            case R.id.activity_ktzh_choose_xs:
                intent.setClass(activity, ActivityAccountManage.class);
                startActivity(intent);
                break;
            case R.id.activity_ktzh_choose_zg:
                intent.setClass(activity, ActivityZGAccountManage.class);
                startActivity(intent);
                break;
            case R.id.activity_ktzh_choose_jz:
                intent.setClass(activity, ActivityParentManage.class);
                startActivity(intent);
                break;
        }
    }

}
