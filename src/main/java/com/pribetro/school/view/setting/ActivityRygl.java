/*
 * Builds a personnel-management screen whose tab set depends on a unit type, and routes add,
 * import, filter and transfer actions to other screens. initData parses the "data" extra into a
 * map and gives five fragments shared arguments and type codes. addFragmentByUnitType then picks
 * which fragments become tabs, binds them to the pager and indicator, and wires tab clicks to
 * button visibility. Click handlers and onActivityResult find the current fragment by pager
 * position and read its type code through getFragmentType. The titles and fragments lists must
 * stay index-aligned.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.lx.rep.MuenValue;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationAlumnus;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationEmployees;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationStudents;
import com.pribetro.school.view.setting.lx.ActivityPersonnelOrganizationTransfer;
import com.pribetro.school.view.setting.lx.FragmentPersonnelManagementAlumnus;
import com.pribetro.school.view.setting.lx.FragmentPersonnelManagementDoubleStaff;
import com.pribetro.school.view.setting.lx.FragmentPersonnelManagementFamilyMembers;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;
import com.pribetro.school.widget.pop.PopWindowHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Host activity for the tabbed personnel lists; it also reloads or notifies the current tab after
 * screens it launched return.
 */
public class ActivityRygl extends BaseActivity {

    private MagicIndicator activity_setting_rygl_indicator;
    private NoScrollViewPager activity_setting_rygl_vp;
    private BaseTextView activity_rygl_add;
    private BaseTextView activity_rygl_addmulit;
    private BaseTextView activity_rygl_addone;
    /**
     * Tab titles, index-aligned with fragments; the indicator click handler switches on these
     * strings to decide which fragment field and which button set to use.
     */
    List titles = new ArrayList();
    /**
     * Fragments actually shown as pages, in tab order; rebuilt only by addFragmentByUnitType, and
     * indexed by the pager's current item everywhere else.
     */
    private List<Fragment> fragments;
    /**
     * Map parsed from the launching intent's "data" extra; it is the first source of unitType and
     * is re-serialised as the "cData" extra for several launched screens.
     */
    private Map data;
    /**
     * Type 2 in initData; the "职工" tab and the only one that shows iv_menu and receives setOrgId
     * for staff results.
     */
    private FragmentRygl fragmentZhigong;
    /**
     * Type 1 in initData; the "学生" tab, present only for unit types 1 to 4 and 9.
     */
    private FragmentRygl fragmentXueSheng;
    private FragmentPersonnelManagementAlumnus fragmentXiaoYou;
    private FragmentPersonnelManagementFamilyMembers fragmentZhiGongJiaShu;
    private FragmentPersonnelManagementDoubleStaff fragmentPersonnelManagementDoubleStaff;
    /**
     * Header menu icon; hidden on every tab click except the "职工" tab.
     */
    private ImageView iv_menu;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_rygl);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header's right action is the popup menu only when the launcher sets "isShowMenu" to
        // true; otherwise it gets whatever showCollageName() returns.
        if (getIntent().getBooleanExtra("isShowMenu", false)) {
            setTitleHeader("人员管理", v -> showMenu(v));
        } else {
            setTitleHeader("人员管理", showCollageName());
        }
        iv_menu = (ImageView) findViewById(R.id.iv_menu);
        activity_rygl_add = (BaseTextView) findViewById(R.id.activity_rygl_add);
        activity_setting_rygl_indicator = (MagicIndicator) findViewById(R.id.activity_setting_rygl_indicator);
        activity_setting_rygl_vp = (NoScrollViewPager) findViewById(R.id.activity_setting_rygl_vp);
        activity_setting_rygl_vp.setScanScroll(false);
        activity_rygl_addmulit = (BaseTextView) findViewById(R.id.activity_rygl_addmulit);
        activity_rygl_addone = (BaseTextView) findViewById(R.id.activity_rygl_addone);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_rygl_add, true);
        setClickListener(activity_rygl_addmulit, true);
        setClickListener(activity_rygl_addone, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Parsed before any fragment is built, because both the shared bundle and
        // addFragmentByUnitType read this map.
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        fragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        // Prefixing with "" turns a null mapToJson result into the string "null" rather than
        // storing null under "data".
        bundle.putString("data", "" + JsonHelper.getInstance().mapToJson(data));

        // Each fragment gets the same bundle object and a type code: staff 2, students 1, alumni
        // 3, family members 4, double staff 5. The codes drive the branches in onClick and
        // onActivityResult.
        fragmentZhigong = new FragmentRygl();
        fragmentZhigong.setArguments(bundle);
        fragmentZhigong.setType(2);

        fragmentXueSheng = new FragmentRygl();
        fragmentXueSheng.setArguments(bundle);
        fragmentXueSheng.setType(1);

        fragmentXiaoYou = new FragmentPersonnelManagementAlumnus();
        fragmentXiaoYou.setArguments(bundle);
        fragmentXiaoYou.setType(3);

        fragmentZhiGongJiaShu = new FragmentPersonnelManagementFamilyMembers();
        fragmentZhiGongJiaShu.setArguments(bundle);
        fragmentZhiGongJiaShu.setType(4);

        fragmentPersonnelManagementDoubleStaff = new FragmentPersonnelManagementDoubleStaff();
        fragmentPersonnelManagementDoubleStaff.setArguments(bundle);
        fragmentPersonnelManagementDoubleStaff.setType(5);

        // Must run after all five fragments are built, since it writes "unitType" into each one's
        // arguments and copies some of them into fragments.
        addFragmentByUnitType();

        // The first tab is always "职工" for every handled unit type, so the initial button set
        // matches the staff tab without a tab click.
        showTwo();
    }

    /**
     * Fills titles and fragments for the unit type and connects them to the pager and indicator;
     * clears titles first but appends to the existing fragments list.
     */
    private void addFragmentByUnitType() {
        titles.clear();
        // Preference value under "unitTypeTwo" is only the fallback; a non-null data map always
        // overrides it.
        String unitType = spUtil.getValue("unitTypeTwo", "");
        if (data == null) {
            unitType = spUtil.getValue("unitTypeTwo", "");
        } else {
            // When the map lacks "unitType", concatenation yields the string "null", which matches
            // no case below, so no title or fragment is added.
            unitType = "" + data.get("unitType");
        }

        // Written before the fragments are attached, so each fragment can read the unit type from
        // its arguments.
        fragmentZhigong.getArguments().putString("unitType", unitType);
        fragmentXueSheng.getArguments().putString("unitType", unitType);
        fragmentXiaoYou.getArguments().putString("unitType", unitType);
        fragmentZhiGongJiaShu.getArguments().putString("unitType", unitType);
        fragmentPersonnelManagementDoubleStaff.getArguments().putString("unitType", unitType);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Unit types 1, 2, 3, 4 and 9 give five tabs: staff, students, alumni, family members and
        // double staff. Types 5, 6, 7, 8 and 10 give three tabs: staff, family members and double
        // staff. For example, "7" gives titles "职工", "家属", "双职工" at positions 0, 1 and 2.
        switch (unitType) {
            case "1":
                titles.add("职工");
                titles.add("学生");
                titles.add("校友");
                titles.add("家属");
                titles.add("双职工");
                // Fragment arguments follow the title order exactly; the indicator maps a clicked
                // position to a title, and the rest of the class maps the pager position to a
                // fragment.
                addFragmentToList(activity, fragments, supportFragmentManager, fragmentZhigong, fragmentXueSheng, fragmentXiaoYou, fragmentZhiGongJiaShu, fragmentPersonnelManagementDoubleStaff);
                // Fields are re-read from the list by position, so they rely on addFragmentToList
                // leaving the passed fragments at indices 0 upward in call order; later onVisible
                // and setOrgId calls use these fields.
                fragmentZhigong = (FragmentRygl) fragments.get(0);
                fragmentXueSheng = (FragmentRygl) fragments.get(1);
                fragmentXiaoYou = (FragmentPersonnelManagementAlumnus) fragments.get(2);
                fragmentZhiGongJiaShu = (FragmentPersonnelManagementFamilyMembers) fragments.get(3);
                fragmentPersonnelManagementDoubleStaff = (FragmentPersonnelManagementDoubleStaff) fragments.get(4);
                break;
            case "2":
                titles.add("职工");
                titles.add("学生");
                titles.add("校友");
                titles.add("家属");
                titles.add("双职工");
                addFragmentToList(activity, fragments, supportFragmentManager, fragmentZhigong, fragmentXueSheng, fragmentXiaoYou, fragmentZhiGongJiaShu, fragmentPersonnelManagementDoubleStaff);
                fragmentZhigong = (FragmentRygl) fragments.get(0);
                fragmentXueSheng = (FragmentRygl) fragments.get(1);
                fragmentXiaoYou = (FragmentPersonnelManagementAlumnus) fragments.get(2);
                fragmentZhiGongJiaShu = (FragmentPersonnelManagementFamilyMembers) fragments.get(3);
                fragmentPersonnelManagementDoubleStaff = (FragmentPersonnelManagementDoubleStaff) fragments.get(4);
                break;
            case "3":
                titles.add("职工");
                titles.add("学生");
                titles.add("校友");
                titles.add("家属");
                titles.add("双职工");
                addFragmentToList(activity, fragments, supportFragmentManager, fragmentZhigong, fragmentXueSheng, fragmentXiaoYou, fragmentZhiGongJiaShu, fragmentPersonnelManagementDoubleStaff);
                fragmentZhigong = (FragmentRygl) fragments.get(0);
                fragmentXueSheng = (FragmentRygl) fragments.get(1);
                fragmentXiaoYou = (FragmentPersonnelManagementAlumnus) fragments.get(2);
                fragmentZhiGongJiaShu = (FragmentPersonnelManagementFamilyMembers) fragments.get(3);
                fragmentPersonnelManagementDoubleStaff = (FragmentPersonnelManagementDoubleStaff) fragments.get(4);
                break;
            case "4":
                titles.add("职工");
                titles.add("学生");
                titles.add("校友");
                titles.add("家属");
                titles.add("双职工");
                addFragmentToList(activity, fragments, supportFragmentManager, fragmentZhigong, fragmentXueSheng, fragmentXiaoYou, fragmentZhiGongJiaShu, fragmentPersonnelManagementDoubleStaff);
                fragmentZhigong = (FragmentRygl) fragments.get(0);
                fragmentXueSheng = (FragmentRygl) fragments.get(1);
                fragmentXiaoYou = (FragmentPersonnelManagementAlumnus) fragments.get(2);
                fragmentZhiGongJiaShu = (FragmentPersonnelManagementFamilyMembers) fragments.get(3);
                fragmentPersonnelManagementDoubleStaff = (FragmentPersonnelManagementDoubleStaff) fragments.get(4);
                break;
            case "5":
                titles.add("职工");
                titles.add("家属");
                titles.add("双职工");
                // Student and alumni fragments are left out of the list here, so for these unit
                // types their fields still point to the unattached instances from initData.
                addFragmentToList(activity, fragments, supportFragmentManager, fragmentZhigong, fragmentZhiGongJiaShu, fragmentPersonnelManagementDoubleStaff);
                fragmentZhigong = (FragmentRygl) fragments.get(0);
                fragmentZhiGongJiaShu = (FragmentPersonnelManagementFamilyMembers) fragments.get(1);
                fragmentPersonnelManagementDoubleStaff = (FragmentPersonnelManagementDoubleStaff) fragments.get(2);
                break;
            case "6":
                titles.add("职工");
                titles.add("家属");
                titles.add("双职工");
                addFragmentToList(activity, fragments, supportFragmentManager, fragmentZhigong, fragmentZhiGongJiaShu, fragmentPersonnelManagementDoubleStaff);
                fragmentZhigong = (FragmentRygl) fragments.get(0);
                fragmentZhiGongJiaShu = (FragmentPersonnelManagementFamilyMembers) fragments.get(1);
                fragmentPersonnelManagementDoubleStaff = (FragmentPersonnelManagementDoubleStaff) fragments.get(2);
                break;
            case "7":
                titles.add("职工");
                titles.add("家属");
                titles.add("双职工");
                addFragmentToList(activity, fragments, supportFragmentManager, fragmentZhigong, fragmentZhiGongJiaShu, fragmentPersonnelManagementDoubleStaff);
                fragmentZhigong = (FragmentRygl) fragments.get(0);
                fragmentZhiGongJiaShu = (FragmentPersonnelManagementFamilyMembers) fragments.get(1);
                fragmentPersonnelManagementDoubleStaff = (FragmentPersonnelManagementDoubleStaff) fragments.get(2);
                break;
            case "8":
                titles.add("职工");
                titles.add("家属");
                titles.add("双职工");
                addFragmentToList(activity, fragments, supportFragmentManager, fragmentZhigong, fragmentZhiGongJiaShu, fragmentPersonnelManagementDoubleStaff);
                fragmentZhigong = (FragmentRygl) fragments.get(0);
                fragmentZhiGongJiaShu = (FragmentPersonnelManagementFamilyMembers) fragments.get(1);
                fragmentPersonnelManagementDoubleStaff = (FragmentPersonnelManagementDoubleStaff) fragments.get(2);
                break;
            case "9":
                titles.add("职工");
                titles.add("学生");
                titles.add("校友");
                titles.add("家属");
                titles.add("双职工");
                addFragmentToList(activity, fragments, supportFragmentManager, fragmentZhigong, fragmentXueSheng, fragmentXiaoYou, fragmentZhiGongJiaShu, fragmentPersonnelManagementDoubleStaff);
                fragmentZhigong = (FragmentRygl) fragments.get(0);
                fragmentXueSheng = (FragmentRygl) fragments.get(1);
                fragmentXiaoYou = (FragmentPersonnelManagementAlumnus) fragments.get(2);
                fragmentZhiGongJiaShu = (FragmentPersonnelManagementFamilyMembers) fragments.get(3);
                fragmentPersonnelManagementDoubleStaff = (FragmentPersonnelManagementDoubleStaff) fragments.get(4);
                break;
            case "10":
                titles.add("职工");
                titles.add("家属");
                titles.add("双职工");
                addFragmentToList(activity, fragments, supportFragmentManager, fragmentZhigong, fragmentZhiGongJiaShu, fragmentPersonnelManagementDoubleStaff);
                fragmentZhigong = (FragmentRygl) fragments.get(0);
                fragmentZhiGongJiaShu = (FragmentPersonnelManagementFamilyMembers) fragments.get(1);
                fragmentPersonnelManagementDoubleStaff = (FragmentPersonnelManagementDoubleStaff) fragments.get(2);
                break;
        }
        ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            // The indicator click handler is the only other place that calls onVisible, so without
            // this callback the first tab would never get it on first display.
            @Override
            public void onReady() {
                ((BaseFragment) fragments.get(0)).onVisible();
            }
        });

        // The second constructor argument, 1, is passed through to CFragmentPagerAdapter as given.
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(supportFragmentManager, 1, fragments);
        // A limit equal to the page count keeps every page within the offscreen range, so
        // switching tabs does not tear down neighbouring fragments.
        activity_setting_rygl_vp.setOffscreenPageLimit(fragments.size());
        activity_setting_rygl_vp.setAdapter(adapter);
        // Selected titles use R.color.green and the others R.color.gray; the listener does the
        // real page switch and button update.
        IndicatorHelper.bindIndicator(activity, activity_setting_rygl_indicator, getResources().getColor(R.color.green), getResources().getColor(R.color.gray), activity_setting_rygl_vp, titles, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List data, int position, ViewPager activity_setting_rygl_vp) {
                // Uses the activity's own pager field, not the callback parameter of the same
                // name, to change the page.
                ActivityRygl.this.activity_setting_rygl_vp.setCurrentItem(position);
                // Hidden first, so only the "职工" branch below makes the menu icon visible again.
                iv_menu.setVisibility(View.GONE);
                // Branches on the title text, not the position, because the same position holds
                // different tabs in the three-tab and five-tab layouts. For example, position 1 is
                // "学生" for unit type 1 but "家属" for unit type 6.
                switch (StringUtil.formatNullTo_(titles.get(position))) {
                    case "职工":
                        fragmentZhigong.onVisible();
                        showTwo();
                        iv_menu.setVisibility(View.VISIBLE);
                        break;
                    case "学生":
                        fragmentXueSheng.onVisible();
                        showTwo();
                        break;
                    case "校友":
                        fragmentXiaoYou.onVisible();
                        showOne();
                        break;
                    case "家属":
                        fragmentZhiGongJiaShu.onVisible();
                        showNone();
                        break;
                    case "双职工":
                        fragmentPersonnelManagementDoubleStaff.onVisible();
                        showNone();
                        break;

                }

            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView commonPagerTitleView, int index) {

            }

        });
    }


    /**
     * Launches per-type add screens with request code 6, so their results are forwarded to the
     * current fragment in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();

                break;
            // Shown only on the alumni tab (showOne), so it always opens the alumni form with type
            // 3.
            case R.id.activity_rygl_add:
                intent = new Intent();
                intent.putExtra("type", 3);
                intent.setClass(ActivityRygl.this, ActivityBasicInformationAlumnus.class);
                startActivityForResult(intent, 6);
                break;
            // Staff and student tabs only, via showTwo; type 1 (students) first asks
            // import-or-change in a dialog, type 2 (staff) goes straight to import.
            case R.id.activity_rygl_addmulit:
                // getFragmentType uses the absolute value, so a tab whose type was made negative
                // after a filter still lands in the right case.
                switch (getFragmentType((FragmentRygl) fragments.get(activity_setting_rygl_vp.getCurrentItem()))) {
                    case 1:
                        multiAdd();

                        break;
                    case 2:
                        plAdd();
                        break;
                }
                break;
            case R.id.activity_rygl_addone:
                intent = new Intent();
                // ActivityAddPerson is the default target and is kept only for type 4; types 1 to
                // 3 replace it with their own form class.
                intent.setClass(ActivityRygl.this, ActivityAddPerson.class);
                switch (getFragmentType((FragmentRygl) fragments.get(activity_setting_rygl_vp.getCurrentItem()))) {
                    case 1:
                        intent.putExtra("type", 1);
                        intent.setClass(ActivityRygl.this, ActivityBasicInformationStudents.class);
                        startActivityForResult(intent, 6);
                        break;
                    case 2:
                        intent.putExtra("type", 2);
                        intent.setClass(ActivityRygl.this, ActivityBasicInformationEmployees.class);
                        startActivityForResult(intent, 6);
                        break;
                    case 3:
                        intent.putExtra("type", 3);
                        intent.setClass(ActivityRygl.this, ActivityBasicInformationAlumnus.class);
                        startActivityForResult(intent, 6);
                        break;
                    case 4:
                        intent.putExtra("type", 4);
                        // Only the type 4 path passes the unit map as "cData"; the other forms get
                        // just the type code.
                        intent.putExtra("cData", JsonHelper.getInstance().mapToJson(data));
                        startActivityForResult(intent, 6);
                        break;
                }
                break;
        }
    }

    /**
     * Opens the search screen with the raw "data" extra, not the re-serialised map; its result
     * code 7 is ignored in onActivityResult.
     */
    private void search() {
        Intent intent = new Intent(ActivityRygl.this, ActivityRyglSearch.class);
        intent.putExtra("cData", getIntent().getStringExtra("data"));
        startActivityForResult(intent, 7);
    }

    /**
     * Dialog with import, change and cancel actions; each action dismisses the dialog after
     * starting its screen.
     */
    private void multiAdd() {
        DiyDialog.show(ActivityRygl.this, R.layout.dialog_pl_choose, new DiyDialog.OnGetViewListener() {
            @Override
            public void getView(View view, DiyDialog diyDialog) {
                TextView dialog_pl_choose_add = (TextView) view.findViewById(R.id.dialog_pl_choose_add);
                TextView dialog_pl_choose_change = (TextView) view.findViewById(R.id.dialog_pl_choose_change);
                TextView dialog_pl_choose_cancle = (TextView) view.findViewById(R.id.dialog_pl_choose_cancle);

                // The change action is offered only when LoginStateHelper reports a super manager
                // or a school login; otherwise only import and cancel remain.
                if (LoginStateHelper.isSuperManager() || LoginStateHelper.isSchool()) {
                    dialog_pl_choose_change.setVisibility(View.VISIBLE);
                } else {
                    dialog_pl_choose_change.setVisibility(View.GONE);
                }

                dialog_pl_choose_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        plAdd();
                        diyDialog.dismiss();
                    }
                });

                dialog_pl_choose_change.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        change();
                        diyDialog.dismiss();
                    }
                });
                dialog_pl_choose_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        diyDialog.dismiss();
                    }
                });
            }
        }, true);
    }

    /**
     * Opens the template screen in mode "11" with request code 5, so a successful return refreshes
     * the current tab.
     */
    private void change() {
        Intent intent = new Intent(ActivityRygl.this, ActivityDownloadUploadTemp.class);
        intent.putExtra("type", "11");
        intent.putExtra("cData", JsonHelper.getInstance().mapToJson(data));
        startActivityForResult(intent, 5);

    }

    /**
     * Opens the template screen for bulk import with request code 5, so a successful return
     * refreshes the current tab. The "type" extra is the tab type, sometimes with ",10" appended.
     */
    private void plAdd() {
        Intent intent = new Intent(ActivityRygl.this, ActivityDownloadUploadTemp.class);
        // Only the staff and student tabs expose this action, and both hold FragmentRygl
        // instances.
        FragmentRygl fragmentRygl = (FragmentRygl) fragments.get(activity_setting_rygl_vp.getCurrentItem());
        String unitType = "";
        // Unlike addFragmentByUnitType, the fallback reads preference key "unitType" rather than
        // "unitTypeTwo"; either way a non-null data map overrides it.
        unitType = spUtil.getValue("unitType", "");
        if (data == null) {
            unitType = spUtil.getValue("unitType", "");
        } else {
            unitType = "" + data.get("unitType");
        }
        switch (unitType) {
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "9":
                // Staff tabs in unit types 1 to 5 and 9 get the combined code. For example,
                // unitType "3" on the staff tab sends "2,10", unitType "7" sends "2", and the
                // student tab always sends "1".
                if (("" + getFragmentType(fragmentRygl)).equals("2")) {
                    intent.putExtra("type", getFragmentType(fragmentRygl) + ",10");
                } else {
                    intent.putExtra("type", getFragmentType(fragmentRygl) + "");
                }
                break;
            default:
                intent.putExtra("type", getFragmentType(fragmentRygl) + "");
        }
        intent.putExtra("cData", JsonHelper.getInstance().mapToJson(data));
        startActivityForResult(intent, 5);
    }

    /**
     * Only RESULT_OK results are handled. Codes 1 and 2 update the current tab's filter or org, 5
     * refreshes it, 6 and unknown codes go to the current fragment, and 7 is dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Code 1 comes from both popup menu entries. The returned "data" JSON becomes a filter
            // bundle for the current tab, and then search() runs on it.
            if (requestCode == 1) {
                if (data == null) {
                    return;
                }
                Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
                if (map == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                // Each branch negates the tab's type code and replaces its arguments with a bundle
                // holding only the listed keys. Since getFragmentType strips the sign, a student
                // tab set to -1 still reads as 1 here and in onClick.
                switch (getFragmentType((FragmentRygl) fragments.get(activity_setting_rygl_vp.getCurrentItem()))) {
                    case 1:
                        ((FragmentRygl) fragments.get(activity_setting_rygl_vp.getCurrentItem())).setType(-1);
                        // Absent keys become the string "null" through concatenation, so the
                        // bundle never holds a null value for these keys.
                        bundle.putString("name", "" + map.get("name"));
                        bundle.putString("sex", "" + map.get("sex"));
                        bundle.putString("age", "" + map.get("age"));
                        bundle.putString("stuNum", "" + map.get("stuNum"));
                        bundle.putString("tel", "" + map.get("tel"));
                        bundle.putString("nation", "" + map.get("nation"));
                        bundle.putString("jiguan", "" + map.get("jiguan"));
                        bundle.putString("zzmm", "" + map.get("zzmm"));
                        bundle.putString("hhzk", "" + map.get("hhzk"));
                        ((FragmentRygl) fragments.get(activity_setting_rygl_vp.getCurrentItem())).setArguments(bundle);
                        break;
                    case 2:
                        ((FragmentRygl) fragments.get(activity_setting_rygl_vp.getCurrentItem())).setType(-2);
                        bundle.putString("name", "" + map.get("name"));
                        bundle.putString("sex", "" + map.get("sex"));
                        bundle.putString("age", "" + map.get("age"));
                        bundle.putString("empNum", "" + map.get("empNum"));
                        bundle.putString("tel", "" + map.get("tel"));
                        bundle.putString("nation", "" + map.get("nation"));
                        bundle.putString("jiguan", "" + map.get("jiguan"));
                        bundle.putString("zzmm", "" + map.get("zzmm"));
                        bundle.putString("hhzk", "" + map.get("hhzk"));
                        bundle.putString("szbm", "" + map.get("szbm"));
                        bundle.putString("rylb", "" + map.get("rylb"));
                        bundle.putString("ryzt", "" + map.get("ryzt"));
                        ((FragmentRygl) fragments.get(activity_setting_rygl_vp.getCurrentItem())).setArguments(bundle);
                        break;
                    case 3:
                        ((FragmentRygl) fragments.get(activity_setting_rygl_vp.getCurrentItem())).setType(-3);
                        bundle.putString("name", "" + map.get("name"));
                        bundle.putString("sex", "" + map.get("sex"));
                        bundle.putString("age", "" + map.get("age"));
                        bundle.putString("stuNum", "" + map.get("stuNum"));
                        bundle.putString("tel", "" + map.get("tel"));
                        bundle.putString("nation", "" + map.get("nation"));
                        bundle.putString("jiguan", "" + map.get("jiguan"));
                        bundle.putString("zzmm", "" + map.get("zzmm"));
                        bundle.putString("hhzk", "" + map.get("hhzk"));
                        ((FragmentRygl) fragments.get(activity_setting_rygl_vp.getCurrentItem())).setArguments(bundle);
                        break;
                    // Family members only get the negated type, with no filter bundle, so that
                    // fragment keeps its previous arguments.
                    case 4:
                        ((FragmentRygl) fragments.get(activity_setting_rygl_vp.getCurrentItem())).setType(-4);
                        break;
                }
                ((FragmentRygl) fragments.get(activity_setting_rygl_vp.getCurrentItem())).search();
            } else if (requestCode == 2) {
                // A missing "orgId" extra becomes the string "null"; the "orgName" value is read
                // and not used.
                String schoolId = data.getStringExtra("orgId") + "";
                data.getStringExtra("orgName");
                FragmentRygl fragmentRygl = (FragmentRygl) fragments.get(activity_setting_rygl_vp.getCurrentItem());

                // On the staff tab, a returned "data" extra also opens the person detail screen
                // with that JSON as both "cData" and "data" and the type "2". The staff fragment
                // then gets the org id either way.
                if (getFragmentType(fragmentRygl) == 2) {
                    if (data.getStringExtra("data") != null) {
                        Intent intent = new Intent();
                        intent.setClass(ActivityRygl.this, ActivityPersonInfo.class);
                        intent.putExtra("cData", data.getStringExtra("data"));
                        intent.putExtra("data", data.getStringExtra("data"));
                        intent.putExtra("type", getFragmentType(fragmentRygl) + "");
                        startActivity(intent);
                    }

                    //通知职工页面
                    fragmentZhigong.setOrgId(schoolId);
                } else if (getFragmentType(fragmentRygl) == 1) {
                    //通知学生页面
                    fragmentXueSheng.setOrgId(schoolId);
                }
            } else if (requestCode == 5) {
                ((FragmentRygl) fragments.get(activity_setting_rygl_vp.getCurrentItem())).refresh();
            } else if (requestCode == 6) {
                ((BaseFragment) fragments.get(activity_setting_rygl_vp.getCurrentItem())).onActivityResult(requestCode, resultCode, data);
            } else if (requestCode == 7) {
                // search results need no handling here
            } else {
                // Unknown request codes are passed to the current page so results of screens it
                // started through the activity still reach it.
                fragments.get(activity_setting_rygl_vp.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    /**
     * Strips the sign that onActivityResult adds after a filter, so -2 and 2 both give 2; the cast
     * needed at call sites assumes the page is a FragmentRygl.
     */
    public int getFragmentType(FragmentRygl fragmentRygl) {
        return Math.abs(fragmentRygl.getType());
    }

    /**
     * Button set for the alumni tab: only the single add button.
     */
    public void showOne() {
        activity_rygl_add.setVisibility(View.VISIBLE);
        activity_rygl_addone.setVisibility(View.GONE);
        activity_rygl_addmulit.setVisibility(View.GONE);
    }

    /**
     * Button set for the staff and student tabs: add-one and bulk actions, no single alumni
     * button.
     */
    public void showTwo() {
        activity_rygl_add.setVisibility(View.GONE);
        activity_rygl_addone.setVisibility(View.VISIBLE);
        activity_rygl_addmulit.setVisibility(View.VISIBLE);
    }

    /**
     * Button set for the family-member and double-staff tabs, which have no add actions here.
     */
    public void showNone() {
        activity_rygl_add.setVisibility(View.GONE);
        activity_rygl_addone.setVisibility(View.GONE);
        activity_rygl_addmulit.setVisibility(View.GONE);
    }


    /**
     * Shown only when "isShowMenu" was set. Both entries return with request code 1, which
     * onActivityResult turns into a filter on the current tab.
     */
    private void showMenu(View v) {
        List<MuenValue> muenValues = new ArrayList();
        muenValues.add(new MuenValue(1, "人员机构调动"));
        muenValues.add(new MuenValue(2, "按条件筛选"));
        // Popup is one third of the screen wide, dims the background to 0.5 alpha and closes on
        // outside touches.
        PopWindowHelp.PopupWindowBuilder builder = new PopWindowHelp.PopupWindowBuilder()
                .width(mScreenWidth / 3).height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .outsideTouchable(true)
                .offsetX(0)
                .offsetY(0)
                .alpha(0.5f);
        builder.build().showAsDropDown(ActivityRygl.this, v, muenValues, item -> {
            if (item.getId() == 1) {
                Intent intent = new Intent();
                intent.setClass(ActivityRygl.this, ActivityPersonnelOrganizationTransfer.class);
                startActivityForResult(intent, 1);

            } else if (item.getId() == 2) {//按条件筛选
                Intent intent = new Intent(ActivityRygl.this, ActivityPersonChoose.class);
                // Sends the pager position, not the tab type code. For example, position 1 means
                // "学生" in the five-tab layout but "家属" in the three-tab layout.
                intent.putExtra("type", activity_setting_rygl_vp.getCurrentItem() + "");
                startActivityForResult(intent, 1);

            }
        });
    }


}
