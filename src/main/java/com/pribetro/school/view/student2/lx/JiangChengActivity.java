/*
 * Hosts three tabs in a sliding tab layout: commendations and punishments, both
 * JiangCheng1Fragment with type "1" and "2", and the rules list in JiangCheng3Fragment. The header
 * also has an add button and a menu button. For users who are not super managers, both buttons
 * stay hidden unless a server purview check for model 7 returns "1". verifyPurview runs when data
 * is first set up and again each time the menu is opened. The add button opens a different screen
 * for each current tab, and the menu popup offers category management and, if permitted,
 * authorization settings.
 */
package com.pribetro.school.view.student2.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.glzd.ActivityAddManagementSystem;
import com.pribetro.school.view.person_mag.lx.ActivityPersonAuthorizationSettings;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.Map;

public class JiangChengActivity extends BaseActivity {
    private ImageView mMenu;
    private BaseTextView pop_teammenu_wd;
    private SlidingTabLayout mTablayout ;
    /**
     * The title order must match the order of fragments added in initData, and onClick relies on
     * these indexes: 0 is awards, 1 is punishments, 2 is rules.
     */
    private String[] mTitles = {"表彰奖励", "惩戒", "奖惩制度"};
    private NoScrollViewPager mViewpager ;
    private ImageView iv_add;
    private ArrayList mFragments = new ArrayList();
    /**
     * Holds 1 when the server grants purview and 0 otherwise. It starts at 0, so the buttons stay
     * hidden until a reply of "1" arrives.
     */
    private int isVerifyPurview = 0; // 是否管理授权
    /**
     * A single PopUtil is reused, and showMenuPop checks its window before opening another.
     */
    PopUtil popUtil= new PopUtil();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jiang_cheng);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tv1 = findViewById(R.id.btv_header_title1);
        TextView tv2 = findViewById(R.id.btv_header_title2);

        mMenu= (ImageView) findViewById(R.id.iv_menu);
        mMenu.setOnClickListener(this);
        tv1.setText("奖励与惩戒");
        tv2.setText( spUtil.getValue("unitName", "") );
        mTablayout=  findViewById(R.id.st_tablayout);
        mViewpager=  findViewById(R.id.vp_viewpager);
        iv_add=  findViewById(R.id.iv_add);
        iv_add.setOnClickListener(this);



    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The purview reply arrives asynchronously. The visibility check below therefore sees the
        // value from before this call, normally 0, and the callback shows the buttons later if
        // permission is granted.
        verifyPurview();
        mFragments.add(JiangCheng1Fragment.newInstance("1"));
        mFragments.add(JiangCheng1Fragment.newInstance("2"));
        mFragments.add(new JiangCheng3Fragment());

        // Binds the titles and the three fragments to the pager, in matching order.
        mTablayout.setViewPager(mViewpager, mTitles, this, mFragments);


        // Super managers skip this hiding step, and verifyPurview sends them no request.
        if ( ! LoginStateHelper.isSuperManager() ) {
            if ( isVerifyPurview == 0) {
                iv_add.setVisibility(View.GONE);
                mMenu.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                // Tabs 0 and 1 open the same submit screen, with type "1" for awards and "2" for
                // punishments.
                if( mTablayout.getCurrentTab() == 0 ) {
                    Intent intent = new Intent(JiangChengActivity.this, JiangChengTiJiaoActivity.class);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }else if( mTablayout.getCurrentTab() == 1 ) {
                    Intent intent = new Intent(JiangChengActivity.this, JiangChengTiJiaoActivity.class);
                    intent.putExtra("type", "2");
                    startActivity(intent);
                }else if( mTablayout.getCurrentTab() == 2 ) {
                    // On the rules tab, the add button opens the management-system editor with
                    // xingzhi "leibie" instead of the submit screen.
                    Intent intent = new Intent();
                    intent.setClass(activity, ActivityAddManagementSystem.class);
                    intent.putExtra("xingzhi", "leibie");
                    startActivity(intent);
                }
                break;
            case R.id.iv_menu:
                //更多操作弹框
                verifyPurview();
                showMenuPop();
                break;
        }
    }

    private void showMenuPop() {

        // A popup is built only when no window exists or the current one is not showing, so
        // tapping the menu while the popup is open does nothing.
        if ( popUtil == null || popUtil.getmPopWindow() == null || ! popUtil.getmPopWindow().isShowing() ) {

            popUtil.showAsDropDown(activity, R.layout.pop_team_menu, mMenu, 0, 0, new PopUtil.OnGetPopViewListener() {
                @Override
                public void onGetPopView(View contentview) {
                    //更多操作弹框的点击事件
                    BaseTextView pop_teammenu_sys = (BaseTextView) contentview.findViewById(R.id.pop_teammenu_sys);
                    // Kept in a field rather than a local, so verifyPurview's callback can make
                    // this entry visible later.
                    pop_teammenu_wd = (BaseTextView) contentview.findViewById(R.id.pop_teammenu_wd);
                    BaseTextView pop_teammenu_sb = (BaseTextView) contentview.findViewById(R.id.pop_teammenu_sb);
                    BaseTextView pop_teammenu_kp = (BaseTextView) contentview.findViewById(R.id.pop_teammenu_kp);
                    BaseTextView pop_teammenu_bg = (BaseTextView) contentview.findViewById(R.id.pop_teammenu_bg);
                    BaseTextView pop_teammenu_fkyq = (BaseTextView) contentview.findViewById(R.id.pop_teammenu_fkyq);


                    // The shared menu layout has more entries than this screen uses, so four are
                    // hidden and the other two are relabelled.
                    pop_teammenu_sb.setVisibility(View.GONE);
                    pop_teammenu_kp.setVisibility(View.GONE);
                    pop_teammenu_bg.setVisibility(View.GONE);
                    pop_teammenu_fkyq.setVisibility(View.GONE);

                    pop_teammenu_sys.setText("奖惩分类");
                    pop_teammenu_wd.setText("管理授权");
                    // The authorization entry is hidden for users who are not super managers and
                    // lack purview.
                    if (!LoginStateHelper.isSuperManager()) {
                        if (isVerifyPurview == 0) {
                            pop_teammenu_wd.setVisibility(View.GONE);
                        }
                    }

                    pop_teammenu_sys.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //惩戒分类
                            if (popUtil != null && popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }

                            Intent intent = new Intent();
                            intent.setClass(activity, ChengJieFenLeiActivity.class);
                            startActivity(intent);
                        }
                    });
                    pop_teammenu_wd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //管理授权
                            if (popUtil != null && popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }
                            Intent intent = new Intent();
                            // Model "7" matches the model number sent in the purview check.
                            intent.putExtra("model", "7");
                            intent.setClass(activity, ActivityPersonAuthorizationSettings.class);
                            startActivity(intent);
                        }
                    });

                    // This area only closes the popup.
                    contentview.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popUtil != null && popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }
                        }
                    });

                }
            });


        }

    }
    /**
     * Asks whether the current user has purview for model 7, then shows or hides the add button,
     * the menu button and the popup's authorization entry to match.
     */
    private void verifyPurview() {
        if( ! LoginStateHelper.isSuperManager() ) {
            Map<String, Object> urlParams = askServer.getPostInfo();
            urlParams.put("model", 7);
            requestGetData(urlParams, "/app/common/modelManager/verifyPurview", new RequestData() {
                @Override
                public void onObject(Object object) {
                    // A reply of "1" grants purview, and any other formatted reply sets 0.
                    if( "1".equals( StringUtil.formatNullTo_(object) ) ) {
                        isVerifyPurview = 1;
                    }else {
                        isVerifyPurview = 0;
                    }
                    if (!LoginStateHelper.isSuperManager()) {
                        if (isVerifyPurview == 0) {
                            iv_add.setVisibility(View.GONE);
                            mMenu.setVisibility(View.GONE);
                        } else {
                            // The popup entry exists only once the menu has been opened, so it is
                            // null-checked before being shown.
                            if (pop_teammenu_wd != null) {
                                pop_teammenu_wd.setVisibility(View.VISIBLE);
                            }
                            iv_add.setVisibility(View.VISIBLE);
                            mMenu.setVisibility(View.VISIBLE);
                        }

                    }
                }
            });
        }
    }
}
