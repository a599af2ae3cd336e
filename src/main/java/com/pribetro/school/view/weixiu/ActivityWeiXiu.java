/*
 * Shows a four-tab repair screen whose pages are all FragmentWeiXiuShow instances, each given a
 * type from 1 to 4 that is one more than its page index. initView finds the views, and
 * bindListener routes their clicks to onClick. initData builds the pages, attaches them to the
 * pager and selects page 0. changeType styles the views found in initView, so it must not run
 * before initView. Tab clicks and results from started screens both go through changeType and then
 * call onVisible on the chosen page, while the menu button opens a popup whose entries dismiss it
 * and open other repair screens.
 */
package com.pribetro.school.view.weixiu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityWeiXiu extends BaseActivity {
    private RelativeLayout back;
    private TextView ui_header_titleBar_unit;
    private RelativeLayout activity_weixiu_menu;
    private NoScrollViewPager activity_weixiu_vp;

    /**
     * Tab labels in page order 0 to 3; onClick maps each one to its page index, and changeType
     * colours the selected one green_s and the rest text_lightgray.
     */
    private BaseTextView activity_weixiu_zxsb;
    private BaseTextView activity_weixiu_wxzt;
    private BaseTextView activity_weixiu_cxdw;
    private BaseTextView activity_weixiu_wxxm;

    /**
     * Underline under each tab, in the same order; changeType makes exactly one of them VISIBLE
     * and the others INVISIBLE, which keeps their space so the tab row does not shift.
     */
    private BaseTextView activity_weixiu_zxsb_line;
    private BaseTextView activity_weixiu_wxzt_line;
    private BaseTextView activity_weixiu_cxdw_line;
    private BaseTextView activity_weixiu_wxxm_line;

    /**
     * Opens ActivityWxsb with request code 1, the same launch as the popup entry wybx, so a
     * RESULT_OK reply resets the screen to page 0 in onActivityResult.
     */
    private BaseTextView btv_openBX;

    /**
     * One PopUtil is reused for the menu; every popup handler asks it for the current window and
     * dismisses it only when that is not null.
     */
    private PopUtil popUtil = new PopUtil();



    /**
     * Pages in adapter order: wx_new is index 0 (type 1), wx_state index 1 (type 2), wx_team index
     * 2 (type 3) and wx_type index 3 (type 4). They stay null until initData runs, so onClick and
     * onActivityResult rely on initData having run.
     */
    private FragmentWeiXiuShow wx_new;
    private FragmentWeiXiuShow wx_state;
    private FragmentWeiXiuShow wx_team;
    private FragmentWeiXiuShow wx_type;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_weixiu);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        // Header text comes from the stored value unitNameTwo; when nothing is stored, the title
        // is the empty default.
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", ""));
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        activity_weixiu_menu = (RelativeLayout) findViewById(R.id.activity_weixiu_menu);
        activity_weixiu_vp = (NoScrollViewPager) findViewById(R.id.activity_weixiu_vp);
        activity_weixiu_vp.setScanScroll(false);
        activity_weixiu_zxsb = (BaseTextView) findViewById(R.id.activity_weixiu_zxsb);
        activity_weixiu_wxzt = (BaseTextView) findViewById(R.id.activity_weixiu_wxzt);
        activity_weixiu_cxdw = (BaseTextView) findViewById(R.id.activity_weixiu_cxdw);
        activity_weixiu_wxxm = (BaseTextView) findViewById(R.id.activity_weixiu_wxxm);
        activity_weixiu_zxsb_line = (BaseTextView) findViewById(R.id.activity_weixiu_zxsb_line);
        activity_weixiu_wxzt_line = (BaseTextView) findViewById(R.id.activity_weixiu_wxzt_line);
        activity_weixiu_cxdw_line = (BaseTextView) findViewById(R.id.activity_weixiu_cxdw_line);
        activity_weixiu_wxxm_line = (BaseTextView) findViewById(R.id.activity_weixiu_wxxm_line);
        btv_openBX = (BaseTextView) findViewById(R.id.btv_openBX);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Each of these seven views has a case in onClick below, which switches on the view id.
        setClickListener(btv_openBX, true);
        setClickListener(back, true);
        setClickListener(activity_weixiu_zxsb, true);
        setClickListener(activity_weixiu_wxzt, true);
        setClickListener(activity_weixiu_cxdw, true);
        setClickListener(activity_weixiu_wxxm, true);
        setClickListener(activity_weixiu_menu, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The order of the four page arguments to addFragmentToList fixes the page order that the
        // casts below, changeType and the array in onActivityResult all rely on.
        List<Fragment> list = new ArrayList<>();
        wx_new = new FragmentWeiXiuShow();
        wx_new.setType(1);
        wx_state = new FragmentWeiXiuShow();
        wx_state.setType(2);
        wx_team = new FragmentWeiXiuShow();
        wx_team.setType(3);
        wx_type = new FragmentWeiXiuShow();
        wx_type.setType(4);

        FragmentManager fm = getSupportFragmentManager();

        // The fields are read back from list afterwards so that they point at the objects the
        // adapter shows; each cast assumes the list holds FragmentWeiXiuShow pages at indices 0 to
        // 3.
        addFragmentToList(activity, list, fm, wx_new, wx_state, wx_team, wx_type);
        wx_new = (FragmentWeiXiuShow) list.get(0);
        wx_state = (FragmentWeiXiuShow) list.get(1);
        wx_team = (FragmentWeiXiuShow) list.get(2);
        wx_type = (FragmentWeiXiuShow) list.get(3);
        // The adapter and the pager share this list, so pager index n is list element n.
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fm, 1, list);
        // A limit equal to the page count, here 4, keeps all four pages attached while any one of
        // them is shown.
        activity_weixiu_vp.setOffscreenPageLimit(list.size());
        activity_weixiu_vp.setAdapter(adapter);
        // Each page calls onVisible on itself when its listener reports ready, so every page gets
        // that call, not only page 0.
        wx_new.setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                wx_new.onVisible();
            }
        });

        wx_state.setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                wx_state.onVisible();
            }
        });

        wx_team.setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                wx_team.onVisible();
            }
        });

        wx_type.setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                wx_type.onVisible();
            }
        });

        // Selects page 0 and styles its tab; this needs the views from initView and the adapter
        // set just above.
        changeType(0);
    }


    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click; the switch then handles the ids registered in
        // bindListener.
        super.onClick(v);
        switch (v.getId()) {
            // Request code 1 ties this launch to the RESULT_OK branch of onActivityResult.
            case R.id.btv_openBX:
                Intent intent = new Intent(activity, ActivityWxsb.class);
                startActivityForResult(intent, 1);
                break;
            // Each tab case calls changeType with the page index and then onVisible on that page,
            // so tapping the tab already shown still calls onVisible again. Example:
            // activity_weixiu_cxdw selects index 2 and calls wx_team, whose type is 3.
            case R.id.activity_weixiu_cxdw:
                changeType(2);
                wx_team.onVisible();
                break;
            case R.id.activity_weixiu_menu:
                showMenuPop();
                break;
            case R.id.activity_weixiu_wxxm:
                changeType(3);
                wx_type.onVisible();
                break;
            case R.id.activity_weixiu_wxzt:
                changeType(1);
                wx_state.onVisible();
                break;
            case R.id.activity_weixiu_zxsb:
                changeType(0);
                wx_new.onVisible();
                break;
            // The header back area closes this screen.
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
        }
    }


    /**
     * Shows pop_weixiu_menu as a drop-down under the menu button; the callback receives the
     * popup's view and sets the visibility and click handlers of its entries.
     */
    private void showMenuPop() {
        popUtil.showAsDropDown(activity, R.layout.pop_weixiu_menu, activity_weixiu_menu, 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View childView) {
                BaseTextView wybx = (BaseTextView) childView.findViewById(R.id.pop_wxmenu_wybx);
                BaseTextView wdbx = (BaseTextView) childView.findViewById(R.id.pop_wxmenu_wdbx);
                BaseTextView wdsl = (BaseTextView) childView.findViewById(R.id.pop_wxmenu_wdsl);
                BaseTextView wdwx = (BaseTextView) childView.findViewById(R.id.pop_wxmenu_wdwx);
                BaseTextView wxgdz = (BaseTextView) childView.findViewById(R.id.pop_wxmenu_wxgdz);
                BaseTextView sjhz = (BaseTextView) childView.findViewById(R.id.pop_wxmenu_sjhz);
                BaseTextView dyyl = (BaseTextView) childView.findViewById(R.id.pop_wxmenu_dyyl);
                BaseTextView shenhe = (BaseTextView) childView.findViewById(R.id.pop_wxmenu_shenhe);
                BaseTextView shenheCompleted = (BaseTextView) childView.findViewById(R.id.pop_wxmenu_shenhe_completed);
                BaseTextView bxsx = (BaseTextView) childView.findViewById(R.id.pop_wxmenu_bxsx);
                BaseTextView bxsz = (BaseTextView) childView.findViewById(R.id.pop_wxmenu_bxsz);
                // Seven entries, wybx included, are set GONE here; their click handlers below are
                // still attached but cannot be tapped while hidden. wdbx, wdsl and wdwx keep
                // whatever visibility the layout gives them.
                wxgdz.setVisibility(View.GONE);
                sjhz.setVisibility(View.GONE);
                dyyl.setVisibility(View.GONE);
                shenhe.setVisibility(View.GONE);
                shenheCompleted.setVisibility(View.GONE);
                bxsx.setVisibility(View.GONE);
                wybx.setVisibility(View.GONE);
                // The settings entry bxsz is visible only when LoginStateHelper reports a super
                // manager, and GONE otherwise.
                if (LoginStateHelper.isSuperManager()) {
                    bxsz.setVisibility(View.VISIBLE);
                }else{
                    bxsz.setVisibility(View.GONE);
                }

                // Tapping pop_setting_m only dismisses the popup.
                childView.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                    }
                });
                // Like btv_openBX, this opens ActivityWxsb with request code 1, after the popup is
                // dismissed.
                wybx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent(activity, ActivityWxsb.class);
                        startActivityForResult(intent, 1);
                    }
                });
                // This entry and the two after it dismiss the popup and open their screens with
                // startActivity, so no result comes back to onActivityResult from them.
                wdbx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        startActivity(ActivityWoDeBaoXiu.class, false);
                    }
                });
                wdsl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        startActivity(ActivityWoDeShouLi.class, false);
                    }
                });
                wdwx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        startActivity(ActivityWoDeWeiXiu.class, false);
                    }
                });
                wxgdz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        startActivity(ActivityWxgscore.class, false);
                    }
                });
                sjhz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                    }
                });
                dyyl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                    }
                });
                shenhe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        startActivity(ActivityWXShenHe.class,false);
                    }
                });

                shenheCompleted.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        startActivity(ActivityWXShenHeCompleted.class,false);
                    }
                });

                bxsx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                    }
                });
                // Opens ActivityWeiXiuSetting with request code 1, so a RESULT_OK reply from it
                // also returns the pager to page 0 and calls onVisible on wx_new.
                bxsz.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent(activity, ActivityWeiXiuSetting.class);
                        startActivityForResult(intent, 1);
                    }
                });
            }
        });
    }


    /**
     * Any RESULT_OK with code 1, from either ActivityWxsb or ActivityWeiXiuSetting, returns to the
     * first tab and reloads it. Code 100 (the repair detail) goes to the shown page; other codes
     * and cancelled results change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A page opens the repair detail through this activity with code 100; the shown page
        // refreshes its list on it.
        if (requestCode == 100) {
            // The array order must match the adapter list order, because getCurrentItem picks the
            // page by index: with the pager on index 1, wx_state receives the result.
            FragmentWeiXiuShow[] pages = {wx_new, wx_state, wx_team, wx_type};
            pages[activity_weixiu_vp.getCurrentItem()].onActivityResult(requestCode, resultCode, data);
        }
        // A request-code-100 result with RESULT_OK passes only through the branch above; only code
        // 1 reaches the reset below.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                changeType(0);
                // wx_new is given type 1 again before onVisible, the same type initData gave it,
                // so page 0 is shown with its original type.
                wx_new.setType(1);
                wx_new.onVisible();
            }
        }
    }

    /**
     * Moves the pager to the given page with a smooth scroll and restyles the tab row to match.
     * The argument is a page index from 0 to 3, not a page's type value; any other value matches
     * no case, so the tab styling stays as it was.
     */
    public void changeType(int type) {
        activity_weixiu_vp.setCurrentItem(type, true);
        switch (type) {
            // Every case follows one pattern: its own tab gets green_s and a VISIBLE underline,
            // and the other three get text_lightgray and INVISIBLE.
            case 0:
                activity_weixiu_zxsb.setTextColor(getResources().getColor(R.color.green_s));
                activity_weixiu_wxzt.setTextColor(getResources().getColor(R.color.text_lightgray));
                activity_weixiu_cxdw.setTextColor(getResources().getColor(R.color.text_lightgray));
                activity_weixiu_wxxm.setTextColor(getResources().getColor(R.color.text_lightgray));

                activity_weixiu_zxsb_line.setVisibility(View.VISIBLE);
                activity_weixiu_wxzt_line.setVisibility(View.INVISIBLE);
                activity_weixiu_cxdw_line.setVisibility(View.INVISIBLE);
                activity_weixiu_wxxm_line.setVisibility(View.INVISIBLE);
                break;
            case 1:
                activity_weixiu_zxsb.setTextColor(getResources().getColor(R.color.text_lightgray));
                activity_weixiu_wxzt.setTextColor(getResources().getColor(R.color.green_s));
                activity_weixiu_cxdw.setTextColor(getResources().getColor(R.color.text_lightgray));
                activity_weixiu_wxxm.setTextColor(getResources().getColor(R.color.text_lightgray));
                activity_weixiu_zxsb_line.setVisibility(View.INVISIBLE);
                activity_weixiu_wxzt_line.setVisibility(View.VISIBLE);
                activity_weixiu_cxdw_line.setVisibility(View.INVISIBLE);
                activity_weixiu_wxxm_line.setVisibility(View.INVISIBLE);
                break;
            case 2:
                activity_weixiu_zxsb.setTextColor(getResources().getColor(R.color.text_lightgray));
                activity_weixiu_wxzt.setTextColor(getResources().getColor(R.color.text_lightgray));
                activity_weixiu_cxdw.setTextColor(getResources().getColor(R.color.green_s));
                activity_weixiu_wxxm.setTextColor(getResources().getColor(R.color.text_lightgray));
                activity_weixiu_zxsb_line.setVisibility(View.INVISIBLE);
                activity_weixiu_wxzt_line.setVisibility(View.INVISIBLE);
                activity_weixiu_cxdw_line.setVisibility(View.VISIBLE);
                activity_weixiu_wxxm_line.setVisibility(View.INVISIBLE);
                break;
            case 3:
                activity_weixiu_zxsb.setTextColor(getResources().getColor(R.color.text_lightgray));
                activity_weixiu_wxzt.setTextColor(getResources().getColor(R.color.text_lightgray));
                activity_weixiu_cxdw.setTextColor(getResources().getColor(R.color.text_lightgray));
                activity_weixiu_wxxm.setTextColor(getResources().getColor(R.color.green_s));
                activity_weixiu_zxsb_line.setVisibility(View.INVISIBLE);
                activity_weixiu_wxzt_line.setVisibility(View.INVISIBLE);
                activity_weixiu_cxdw_line.setVisibility(View.INVISIBLE);
                activity_weixiu_wxxm_line.setVisibility(View.VISIBLE);
                break;
        }
    }


}
