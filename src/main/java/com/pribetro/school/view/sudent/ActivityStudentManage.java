/*
 * Shows a student-management screen as a pager of FragmentStudentManage pages, with a title bar, a
 * search box and a drop-down health menu. When the "net" extra is present, the pages and tab
 * titles come from a unit list fetched from the server. Otherwise the "showType" extra picks a
 * single page and the tab indicator is hidden. Each page gets its arguments from addData, which
 * copies the style field and several intent extras. getMenu fetches the menu codes into list_menu
 * at the end of initData, and showMenuPop reads them later. The search and onActivityResult paths
 * act on whichever page the pager currently shows.
 */
package com.pribetro.school.view.sudent;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;
import com.pribetro.school.widget.PopUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Each page is a FragmentStudentManage, and the code casts entries of fragments back to that type
 * or to BaseFragment, so only such fragments may be added.
 */
public class ActivityStudentManage extends BaseActivity {
    private RelativeLayout activity_student_man_addrl,activity_student_man_searchrl;
    private MagicIndicator activity_student_manage_indicator;
    private NoScrollViewPager activity_student_manage_vp;
    private RelativeLayout activity_studentman_searchrl;
    private BaseEditText activity_studentman_searchet;
    /**
     * Holds the pages in pager order, so a pager index is also an index into this list. It is
     * filled in initData: synchronously in the showType branch, and only after the server reply in
     * the network branch.
     */
    private List<Fragment> fragments;
    /**
     * Filled in initData from the "style" extra. addData hands it to every page, and the search
     * action maps it to the style extra for the list screen.
     */
    private String style="";
    public boolean showBack = false;
    /**
     * Stays null until getMenu gets a 200 reply, and it also stays null if that request fails.
     * showMenuPop treats null as "no menu" and tests the list with contains for the codes "1", "2"
     * and "3".
     */
    private List list_menu;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_manage);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_student_man_addrl = findViewById(R.id.activity_student_man_addrl);
        activity_student_manage_indicator = findViewById(R.id.activity_student_manage_indicator);
        activity_student_manage_vp = findViewById(R.id.activity_student_manage_vp);
        activity_studentman_searchrl = findViewById(R.id.activity_studentman_searchrl);
        activity_studentman_searchet = findViewById(R.id.activity_studentman_searchet);
        // Sets the search action on the keyboard, so the editor listener in bindListener receives
        // IME_ACTION_SEARCH.
        activity_studentman_searchet.showSearchOnKeyboard();
        activity_student_man_searchrl = findViewById(R.id.activity_student_man_searchrl);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        activity_student_man_addrl = findViewById(R.id.activity_student_man_addrl);
        // The onClick override below switches on these two view ids: the add area opens the menu
        // popup and the search area shows the search bar.
        setClickListener(activity_student_man_searchrl,true);
        setClickListener(activity_student_man_addrl,true);
        activity_studentman_searchet.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search key is handled, and returning false for any other action leaves
                // it to default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    InputManager inputManager = new InputManager(activity);
                    inputManager.hideSoftInput(100);
                    //从输入框获取要搜索的内容
                    String content = activity_studentman_searchet.getText().toString();
                    // With no pages there is no current fragment to read a name from. This happens
                    // when showType matched no case or the server list has not arrived, and the
                    // action is still reported as consumed.
                    if (fragments.isEmpty()) {
                        return true;
                    }
                    // The current pager item indexes fragments directly, because the adapter was
                    // built from this same list.
                    FragmentStudentManage studentManage = (FragmentStudentManage) fragments.get(activity_student_manage_vp.getCurrentItem());
                    Intent intent = new Intent(activity, ActivityStudentList.class);
                    intent.putExtra("name",studentManage.getName());
                    intent.putExtra("search",true);
                    // Maps the screen style to the list screen's style: "1" becomes "-1" and "2"
                    // becomes "13". Any other value, including the text "null", adds no style
                    // extra.
                    if(style.equals("1")){
                        intent.putExtra("style", "-1");
                    }else if(style.equals("2")){
                        intent.putExtra("style", "13");
                    }
                    intent.putExtra("content",content);
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Appending "" turns a missing extra into the text "null" instead of a null reference, so
        // the later equals calls on style cannot throw.
        style = getIntent().getStringExtra("style")+"";
        setTitleParams("","学生管理",null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        },null,null);
        // A long press on the left title-bar area also closes the screen. Returning false means
        // the long press is not reported as consumed.
        findViewById(R.id.ui_header_titleBar_leftrl).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                finish();
                return false;
            }
        });
        // The right title-bar area is shown because showMenuPop anchors its drop-down to it.
        findViewById(R.id.ui_header_titleBar_rightrl).setVisibility(View.VISIBLE);
        String showType = getIntent().getStringExtra("showType");
        fragments = new ArrayList<>();
        //传递参数
        Bundle bundle = new Bundle();
        FragmentStudentManage studentManage0 = new FragmentStudentManage();
        FragmentStudentManage studentManage1 = new FragmentStudentManage();
        FragmentStudentManage studentManage2 = new FragmentStudentManage();
        FragmentStudentManage studentManage3 = new FragmentStudentManage();
        FragmentManager fragmentManager = getSupportFragmentManager();
        List titles = new ArrayList();// 标题List集合
        // The presence of the "net" extra chooses the branch. With it, the tabs come from the
        // server unit list. Without it, showType picks one local page.
        if (getIntent().getStringExtra("net")!=null){//网络请求拿showType
            Map params = new HashMap();
            Map hearders = askServer.getPostInfo();
            // The request is asynchronous. fragments stays empty and the pager has no adapter
            // until success runs with code 200 and a non-null body list.
            askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/jiankang/getAllUnitName",params,hearders, new AskServer.OnResult() {
                @Override
                public void fail(Call call, IOException e, Response response) {
                    onFailer(call, e, response);
                }

                @Override
                public void success(Object obj) {
                    ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
                    // A non-200 code goes to apiNotDone, and no pages are built.
                    if (apiResultEntity.getCode() == 200) {
                        List list = objToList(apiResultEntity.getBody());
                        if (list!=null){
                            activity_student_manage_indicator.setVisibility(View.VISIBLE);
                            // The array is sized to the unit count, so slot i holds the page for
                            // list item i and matches title i.
                            Fragment[] unitFragments = new Fragment[list.size()];
                            for (int i = 0;i<list.size();i++){
                                Map itemMap = (Map) list.get(i);
                                FragmentStudentManage unitFragment = new FragmentStudentManage();
                                // When the page signals ready through FragmentListener, it calls
                                // its own onVisible, so the page loads itself once it is ready.
                                unitFragment.setFragmentListener(new BaseFragment.FragmentListener() {
                                    @Override
                                    public void onReady() {
                                        unitFragment.onVisible();
                                    }
                                });
                                // Refills the shared Bundle on every pass. The values do not
                                // depend on i, so each pass writes the same contents.
                                addData(bundle);
                                unitFragment.setArguments(bundle);
                                // unitType from the server item becomes this page's show type. A
                                // missing key becomes the text "null" through string
                                // concatenation.
                                unitFragment.setShowType(itemMap.get("unitType")+"");
                                // Tab text is the unit name followed by its total in parentheses.
                                // For example, unitName "A" with totalUnit 12 gives "A(12)".
                                titles.add(itemMap.get("unitName")+"("+itemMap.get("totalUnit")+")");
                                unitFragments[i] = unitFragment;
                            }
                            addFragmentToList(activity, fragments, fragmentManager, unitFragments);
                            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page being
                            // shown reaches the resumed state, and the other pages stop at
                            // started.
                            CFragmentPagerAdapter cFragmentPagerAdapter = new CFragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
                            // Setting the offscreen limit to the page count keeps every page in
                            // memory, so switching tabs does not destroy and rebuild a page.
                            activity_student_manage_vp.setOffscreenPageLimit(fragments.size());
                            activity_student_manage_vp.setAdapter(cFragmentPagerAdapter);
                            boolean fixedSize;
                            // Four or fewer tabs are laid out at fixed size. For example, 3 units
                            // gives true and 6 units gives false, which lets the indicator fit
                            // longer lists differently.
                            if (list.size()<=4){
                                fixedSize = true;
                            }else {
                                fixedSize = false;
                            }
                            IndicatorHelper.bindIndicator(activity, activity_student_manage_indicator, getResources().getColor(R.color.green_s),getResources().getColor(R.color.text_gray), activity_student_manage_vp, titles, fixedSize,new IndicatorHelper.IndicatorListener() {
                                @Override
                                public void onItemClick(List titles,int position, ViewPager vp) {
                                    // A tab click moves the pager and then calls onVisible on the
                                    // target page directly. This branch does not call stopR on the
                                    // page being left.
                                    vp.setCurrentItem(position);
                                    ((BaseFragment) fragments.get(position)).onVisible();
                                }
                                @Override
                                public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int i) {
                                }
                            });
                        }

                    } else {
                        apiNotDone(apiResultEntity);
                    }
                }
                @Override
                public void complete() {
                }
            },0);
        }else {
            // Each case builds one page and hides the indicator. Case "5" uses its own fragment
            // without a tab title, while "2", "3", "4" and "9" each add one title.
            switch (showType) {
                // Here the ready listener is attached to the new fragment before it is added. In
                // the other cases it is attached afterwards through fragments.get(0), which is the
                // page that was just added, since the list was empty before.
                case "5":
                    activity_student_manage_indicator.setVisibility(View.GONE);
                    FragmentStudentManage studentManage4 = new FragmentStudentManage();
                    studentManage4.setFragmentListener(new BaseFragment.FragmentListener() {
                        @Override
                        public void onReady() {
                            studentManage4.onVisible();
                        }
                    });
                    addData(bundle);
                    studentManage4.setArguments(bundle);
                    studentManage4.setShowType("5");
                    // The same addFragmentToList call takes either one fragment or the
                    // unitFragments array, and it appends to fragments in order.
                    addFragmentToList(activity, fragments, fragmentManager, studentManage4);
                    break;
                case "2":
                    activity_student_manage_indicator.setVisibility(View.GONE);
                    addData(bundle);
                    studentManage1.setArguments(bundle);
                    studentManage1.setShowType("2");
                    addFragmentToList(activity, fragments, fragmentManager, studentManage1);
                    ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
                        @Override
                        public void onReady() {
                            ((BaseFragment) fragments.get(0)).onVisible();
                        }
                    });
                    titles.add("高中");
                    break;
                case "3":
                    activity_student_manage_indicator.setVisibility(View.GONE);
                    addData(bundle);
                    studentManage2.setArguments(bundle);
                    studentManage2.setShowType("3");
                    addFragmentToList(activity, fragments, fragmentManager, studentManage2);
                    ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
                        @Override
                        public void onReady() {
                            ((BaseFragment) fragments.get(0)).onVisible();
                        }
                    });
                    titles.add("初中");
                    break;
                case "4":
                    activity_student_manage_indicator.setVisibility(View.GONE);
                    addData(bundle);
                    studentManage3.setArguments(bundle);
                    studentManage3.setShowType("4");
                    addFragmentToList(activity, fragments, fragmentManager, studentManage3);
                    ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
                        @Override
                        public void onReady() {
                            ((BaseFragment) fragments.get(0)).onVisible();
                        }
                    });
                    titles.add("中心小学");
                    break;
                case "9":
                    activity_student_manage_indicator.setVisibility(View.GONE);
                    addData(bundle);
                    studentManage0.setArguments(bundle);
                    studentManage0.setShowType("9");
                    addFragmentToList(activity, fragments, fragmentManager, studentManage0);
                    ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
                        @Override
                        public void onReady() {
                            ((BaseFragment) fragments.get(0)).onVisible();
                        }
                    });
                    titles.add("幼儿园");
                    break;
                // An unmatched showType adds no page. The adapter below is then built over an
                // empty list, and the search listener returns early.
                default:
                    break;
            }
            // This adapter setup runs for every showType outcome, including the empty one, so the
            // pager always gets an adapter in this branch.
            CFragmentPagerAdapter cFragmentPagerAdapter = new CFragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
            activity_student_manage_vp.setOffscreenPageLimit(fragments.size());
            activity_student_manage_vp.setAdapter(cFragmentPagerAdapter);
            // Fixed-size tabs are always used here because this branch yields at most one tab.
            IndicatorHelper.bindIndicator(activity, activity_student_manage_indicator, getResources().getColor(R.color.green_s),getResources().getColor(R.color.text_gray), activity_student_manage_vp, titles, true,new IndicatorHelper.IndicatorListener() {
                @Override
                public void onItemClick(List titles,int position, ViewPager vp) {
                    ((FragmentStudentManage) fragments.get(vp.getCurrentItem())).stopR();
                    // Before this, stopR is called on the page currently shown, then the pager
                    // moves to the clicked tab and its page gets onVisible.
                    vp.setCurrentItem(position);
                    ((BaseFragment) fragments.get(position)).onVisible();
                }
                @Override
                public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int i) {
                }
            });
        }
        // Runs after either branch. The menu request is independent of the page request, so the
        // two replies may arrive in any order.
        getMenu();
    }
    /**
     * The style text read from the "style" extra, or "null" when the extra was absent.
     */
    public String getStyle() {
        return style;
    }

    /**
     * Replaces the style that later search actions and later addData calls use. Pages that already
     * got their arguments are not updated.
     */
    public void setStyle(String style) {
        this.style = style;
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Fills the given Bundle in place. The isCenter extra defaults to false, and the other missing
     * extras are stored as null strings.
     */
    private void addData(Bundle bundle){
        bundle.putString("style",style);
        bundle.putString("type",getIntent().getStringExtra("type"));
        bundle.putString("collegeId2",getIntent().getStringExtra("collegeId2"));
        bundle.putBoolean("isCenter",getIntent().getBooleanExtra("isCenter",false));
        bundle.putString("centerName",getIntent().getStringExtra("centerName"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the add area and the search area are handled. super.onClick runs first for any
        // other view.
        switch (v.getId()){
            case R.id.activity_student_man_addrl:
                showMenuPop();
                break;
            case R.id.activity_student_man_searchrl:
                search();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards each result to the page at the current pager index, so the page on screen
        // handles it. This assumes at least one page exists, because get on an empty list throws.
        super.onActivityResult(requestCode, resultCode, data);
        ((BaseFragment)fragments.get(activity_student_manage_vp.getCurrentItem())).onActivityResult(requestCode,resultCode,data);
    }

    /**
     * A new PopUtil is made on each call. Every item listener dismisses through that instance's
     * popup window before acting.
     */
    private void showMenuPop(){
        PopUtil popUtil = new PopUtil();
        popUtil.showAsDropDown(activity, R.layout.pop_studentmanage, findViewById(R.id.ui_header_titleBar_rightrl), 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View view) {
                BaseTextView grjksb = view.findViewById(R.id.pop_smag_grjksb);
                BaseTextView jkzk = view.findViewById(R.id.pop_smag_jkzk);
                BaseTextView ttjksb = view.findViewById(R.id.pop_smag_ttjksb);
                // A null list_menu means the menu request has not succeeded yet. All three items
                // are hidden and a toast is shown, but the popup still opens.
                if (list_menu==null){
                    grjksb.setVisibility(View.GONE);
                    jkzk.setVisibility(View.GONE);
                    ttjksb.setVisibility(View.GONE);
                    ToastUtil.showToast("菜单数据获取失败");
                }else {
                    // Each item is shown only when its code is in the list: "1" is personal
                    // health, "2" is the total report and "3" is the status summary. For example,
                    // ["1","3"] shows personal and status and hides total.
                    if (list_menu.contains("1")){
                        grjksb.setVisibility(View.VISIBLE);
                    }else {
                        grjksb.setVisibility(View.GONE);
                    }
                    if (list_menu.contains("2")){
                        ttjksb.setVisibility(View.VISIBLE);
                    }else {
                        ttjksb.setVisibility(View.GONE);
                    }
                    if (list_menu.contains("3")){
                        jkzk.setVisibility(View.VISIBLE);
                    }else {
                        jkzk.setVisibility(View.GONE);
                    }
                }
                // Tapping this view in the popup layout only closes the popup.
                view.findViewById(R.id.pop_zcgl_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                    }
                });
                grjksb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                        Intent intent = new Intent(activity, ActivityHealthState.class);
                        // Passes the logged-in user's stored id and real name, with "" prepended
                        // so each value is sent as a string.
                        intent.putExtra("userId",""+spUtil.getValue("userId",""));
                        intent.putExtra("name",""+spUtil.getValue("realName",""));
                            startActivity(intent);
                    }
                });
                ttjksb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                        Intent intent = new Intent(activity, ActivityHealthStateTotal.class);
                        startActivity(intent);
                    }
                });
                jkzk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                        // isCenter and unitType both come from stored preferences rather than from
                        // this screen's intent.
                        String isCenter = SPUtil.getInstance().getValue("isCenter","");
                        String showType = spUtil.getValue("unitType","");
                        Intent intent = new Intent(activity, ActivityHealthStateHuizong.class);
                        // Adds the "net" extra only for a non-school login, and this screen uses
                        // that same extra to pick its server-driven branch.
                        if (!LoginStateHelper.isSchool()){
                            intent.putExtra("net","net");
                        }
                        intent.putExtra("showType",showType);
                        // Unit types "1" through "4" share one rule: when isCenter is "1", the
                        // extras are isCenter true and type "1", otherwise type "2", and in both
                        // cases collegeId2 comes from the stored collegeId. Type "9" always gives
                        // type "2".
                        switch (showType){
                            case "9":
                                intent.putExtra("type","2");
                                intent.putExtra("collegeId2",spUtil.getValue("collegeId",""));
                                break;
                            case "1":
                                if (isCenter.equals("1")){
                                    intent.putExtra("isCenter",true);
                                    intent.putExtra("type","1");
                                    intent.putExtra("collegeId2",SPUtil.getInstance().getValue("collegeId",""));
                                }else {
                                    intent.putExtra("type","2");
                                    intent.putExtra("collegeId2",spUtil.getValue("collegeId",""));
                                }
                                break;
                            case "2":
                                if (isCenter.equals("1")){
                                    intent.putExtra("isCenter",true);
                                    intent.putExtra("type","1");
                                    intent.putExtra("collegeId2",SPUtil.getInstance().getValue("collegeId",""));
                                }else {
                                    intent.putExtra("type","2");
                                    intent.putExtra("collegeId2",spUtil.getValue("collegeId",""));
                                }
                                break;
                            case "3":
                                if (isCenter.equals("1")){
                                    intent.putExtra("isCenter",true);
                                    intent.putExtra("type","1");
                                    intent.putExtra("collegeId2",SPUtil.getInstance().getValue("collegeId",""));
                                }else {
                                    intent.putExtra("type","2");
                                    intent.putExtra("collegeId2",spUtil.getValue("collegeId",""));
                                }
                                break;
                            case "4":
                                if (isCenter.equals("1")){
                                    intent.putExtra("isCenter",true);
                                    intent.putExtra("type","1");
                                    intent.putExtra("collegeId2",SPUtil.getInstance().getValue("collegeId",""));
                                }else {
                                    intent.putExtra("type","2");
                                    intent.putExtra("collegeId2",spUtil.getValue("collegeId",""));
                                }
                                break;
                            // Type "5" sends type "1" with an empty collegeId2. Any unit type not
                            // listed adds neither type nor collegeId2.
                            case "5":
                                intent.putExtra("type","1");
                                intent.putExtra("collegeId2","");
                                break;
                        }
                        startActivity(intent);
                    }
                });
            }
        });

    }

    /**
     * Asks the server for the menu codes this user may see and stores them in list_menu for
     * showMenuPop.
     */
    private void getMenu(){
        Map params = new HashMap();
        Map hearders = askServer.getPostInfo();
        // Besides the common post headers, the server receives the stored userType and unitType.
        // Missing values are sent as empty strings.
        hearders.put("userType",spUtil.getValue("userType",""));
        hearders.put("unitType",spUtil.getValue("unitType",""));
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/jiankang/studentMenu",params,hearders, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
                if (apiResultEntity.getCode() == 200) {
                    // The body is converted to a list and kept as is. Matching against "1", "2"
                    // and "3" happens only later, when the popup opens.
                    list_menu = objToList(apiResultEntity.getBody());
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {

            }
        },0);
    }

    /**
     * Only reveals the search bar. The query itself runs from the keyboard's search action in
     * bindListener.
     */
    private  void search(){
        activity_studentman_searchrl.setVisibility(View.VISIBLE);
    }

    /**
     * For style "2", shows a fixed header title and hides the right title-bar area. That area is
     * the anchor showMenuPop uses for its drop-down.
     */
    private void setPageByStyle(){
        switch (style){
            case "2":
                setTitleParams("健康状况申报",null,null);
                findViewById(R.id.ui_header_titleBar_rightrl).setVisibility(View.GONE);
                break;
        }
    }
}
