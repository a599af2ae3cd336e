/*
 * Hosts two roster fragments of the same class in one container and switches between them with two
 * radio buttons, plus a drop-down menu that opens related screens. initData builds both fragments
 * from this screen's intent extras, adds them to R.id.ll_fragment and shows fragmentOne first. The
 * rb1 and rb2 click handlers then hide one fragment and show the other through the shared
 * transaction field. Menu entries start other screens with request code 1, and onActivityResult
 * passes a successful result for that code on to both fragments.
 */
package com.pribetro.school.view.jjyy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.view.person_mag.lx.ActivityPersonAuthorizationSettings;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

public class ActivityPatienRoster extends BaseActivity {

    private RadioButton rb1;
    private RadioButton rb2;
    /**
     * Shown at start and when rb1 is clicked, and built with type 2. It stays null until initData
     * runs, so the click handlers and onActivityResult rely on initData having run first.
     */
    FragmentPatienRoster fragmentOne;
    /**
     * Hidden at start and shown when rb2 is clicked, and built with type 1.
     */
    FragmentPatienRoster fragmentTwo;
    /**
     * Reused field: initData and each radio click overwrite it with a fresh transaction that is
     * committed in the same call, so it carries no state between calls.
     */
    FragmentTransaction transaction;
    private PopUtil popUtil =new PopUtil();
    private ImageView iv_search;
    /**
     * Copied from the launching intent's "isManage" extra, which is 0 when absent. Only the value
     * 1 makes the first two menu entries visible.
     */
    private int isManage;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_patient_roster);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iv_search = findViewById(R.id.iv_search);
        // The search icon is hidden as soon as the view is set up.
        iv_search.setVisibility(View.GONE);
        rb1 = findViewById(R.id.rb_1);
        rb2 = findViewById(R.id.rb_2);
        // The click listener passed here opens the drop-down menu each time it fires.
        setTitleHeader("咨询者名单",showCollageName(),1,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuPop();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        rb1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取fragment管理者
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                //开启事物
                transaction = supportFragmentManager.beginTransaction();
                //判断fragment是否添加
                if (fragmentTwo.isAdded()) {
                    //隐藏
                    transaction.hide(fragmentTwo);
                }

                //展示
                transaction.show(fragmentOne);

                //提交事务
                transaction.commit();
                // Called directly each time this tab is chosen, in addition to the onReady
                // callback used for the first display.
                fragmentOne.onVisible();
            }
        });

        rb2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //获取fragment管理者
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                //开启事物
                transaction = supportFragmentManager.beginTransaction();
                //判断fragment是否添加
                if (fragmentOne.isAdded()) {
                    //隐藏
                    transaction.hide(fragmentOne);

                }

                //展示
                transaction.show(fragmentTwo);

                //提交事务
                transaction.commit();
                fragmentTwo.onVisible();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        isManage=getIntent().getIntExtra("isManage",0);
        transaction = getSupportFragmentManager().beginTransaction();

        fragmentTwo = new FragmentPatienRoster();
        // Both fragments get the same extras Bundle from this screen's intent and differ only in
        // the type set next: 1 here, 2 for fragmentOne.
        fragmentTwo.setArguments(getIntent().getExtras());
        fragmentTwo.setType(1);
        fragmentOne = new FragmentPatienRoster();
        fragmentOne.setArguments(getIntent().getExtras());
        fragmentOne.setType(2);
        // Only fragmentOne gets a ready listener, and it calls onVisible once the fragment reports
        // it is ready. fragmentTwo first gets onVisible from the rb2 handler instead.
        fragmentOne.setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                fragmentOne.onVisible();
            }
        });
        // Both fragments go into the same container in one transaction, and fragmentTwo is hidden
        // before the commit, so only fragmentOne is visible at start.
        transaction.add(R.id.ll_fragment, fragmentOne);
        transaction.add(R.id.ll_fragment, fragmentTwo);
        transaction.hide(fragmentTwo);
        transaction.show(fragmentOne);
        transaction.commit();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three menu screens are started with request code 1, so RESULT_OK from any of them
        // reaches both fragments. Other codes or a cancelled result are only passed to super.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            fragmentOne.onActivityResult(requestCode,resultCode,data);
            fragmentTwo.onActivityResult(requestCode,resultCode,data);
        }
    }

    private void showMenuPop() {
        // Returns early while the menu is already showing, so a second tap on the header does not
        // open another popup.
        if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing()) {
            return;
        }
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, findViewById(R.id.iv_menu), 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View contentView) {
                BaseTextView tv_sz = ((BaseTextView) contentView.findViewById(R.id.pop_teammenu_sys));
                BaseTextView tv_wd = ((BaseTextView) contentView.findViewById(R.id.pop_teammenu_wd));
                BaseTextView tv_sb = ((BaseTextView) contentView.findViewById(R.id.pop_teammenu_sb));
                BaseTextView tv_sk = ((BaseTextView) contentView.findViewById(R.id.pop_teammenu_kp));
                BaseTextView tv_bj = ((BaseTextView) contentView.findViewById(R.id.pop_teammenu_bg));
                BaseTextView tv_yq = ((BaseTextView) contentView.findViewById(R.id.pop_teammenu_fkyq));
                // The menu layout has six entries, but this screen uses three of them and hides
                // and blanks the rest.
                tv_sk.setVisibility(View.GONE);
                tv_bj.setVisibility(View.GONE);
                tv_yq.setVisibility(View.GONE);
                tv_sz.setText("授权设置");
                tv_wd.setText("医生管理");
                tv_sb.setText("我的");
                tv_sk.setText("");
                tv_bj.setText("");
                tv_yq.setText("");
                // When isManage is 1, all three used entries show. For any other value, such as
                // the default 0, only tv_sb remains.
                if (isManage == 1) {
                    tv_sz.setVisibility(View.VISIBLE);
                    tv_wd.setVisibility(View.VISIBLE);
                }else{
                    tv_sz.setVisibility(View.GONE);
                    tv_wd.setVisibility(View.GONE);
                }
                tv_sz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each entry dismisses the popup before launching its screen, and this one
                        // passes "model" as the string "2".
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.putExtra("model", "2");
                        intent.setClass(activity, ActivityPersonAuthorizationSettings.class);
                        startActivityForResult(intent, 1);
                    }
                });
                tv_wd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityDoctorManagement.class);
                        startActivityForResult(intent, 1);
                    }
                });
                tv_sb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        // Forwards this screen's own "isDoctor" extra, defaulting to 0 when it was
                        // not supplied.
                        intent.putExtra("isDoctor",getIntent().getIntExtra("isDoctor",0));
                        intent.setClass(activity, ActivityDoctorPatientOnlineManagement.class);
                        startActivityForResult(intent, 1);
                    }
                });
                // This view only closes the menu and starts nothing.
                contentView.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                    }
                });
            }
        });
    }
}
