/*
 * Shows one organisation level as a row of swipeable pages, one per unit, under a horizontal
 * breadcrumb of the path walked so far. initData reads the path, title and an optional page list
 * from the Intent; with no page list it posts to getAllUnitName and builds the pages from the
 * reply, so both routes end in loadPageData. show opens a deeper level with the chosen college
 * appended to the path. Breadcrumb taps unwind levels by passing a countdown "num" back through
 * setResult and onActivityResult. The status picker pushes the chosen personStatus to the pages
 * and refreshes the one on screen.
 */
package com.pribetro.school.view.person_mag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterPath;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 机构
 *
 */
public class ActivityJG extends BaseActivity {
    private RelativeLayout back, search, menu;
    private TextView title;
    private BaseTextView activity_pm_status;
    private BaseRecyclerView activity_pm_mulu_rv;
    private MagicIndicator activity_pm_indicator;
    private NoScrollViewPager activity_pm_vp;
    private List<Fragment> fragments;
    /**
     * personStatus stays empty until the picker sets it; loadPageData copies its current value
     * into each page's data map.
     */
    private String type = "", personStatus = "", personStatusName = "";
    private AdapterPath adapterPath;
    private TextView mCollegeNameTv;
    /**
     * Breadcrumb entries as maps, with this screen's own entry last; clickPath measures levels
     * against its size.
     */
    private List listPath;
    private List pageData;
    /**
     * Status choices as maps with "id" and "name" keys, read by the status picker.
     */
    private List list_status;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jg);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_left_back);
        title = (TextView) findViewById(R.id.ui_header_titleBar_midtv);
        search = findViewById(R.id.ui_header_titleBar_right_search);
        menu = findViewById(R.id.ui_header_titleBar_right_menu);
        activity_pm_status = findViewById(R.id.activity_pm_status);
        activity_pm_mulu_rv = findViewById(R.id.activity_pm_mulu_rv);
        // Horizontal, so the breadcrumb reads left to right in a single row.
        activity_pm_mulu_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity_pm_indicator = findViewById(R.id.activity_pm_indicator);
        activity_pm_vp = findViewById(R.id.activity_pm_vp);
        mCollegeNameTv = findViewById(R.id.ui_header_titleBar_collegenametv);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(search, true);
        setClickListener(menu, true);
        setClickListener(activity_pm_status, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        try {
            // The "" + prefix turns a missing extra into the text "null" instead of null.
            type = "" + getIntent().getStringExtra("type");
        } catch (Exception e) {
            type = "" + getIntent().getIntExtra("type", 0);
        }


        // The same prefix applies here: without a pageData extra, jsonToList receives "null", and
        // a null result sends initData down the network route below.
        pageData = JsonHelper.getInstance().jsonToList("" + getIntent().getStringExtra("pageData"));

        listPath = JsonHelper.getInstance().jsonToList("" + getIntent().getStringExtra("path"));
        // Guarantees a list for AdapterPath and for the size checks that follow.
        if (listPath == null) {
            listPath = new ArrayList();
        }
        if (listPath.size() != 0) {
            Map map = (Map) listPath.get(listPath.size() - 1);
            // The title extra is applied only when a path exists.
            title.setText(getIntent().getStringExtra("title"));
        }

        adapterPath = new AdapterPath(activity, listPath);
        // Breadcrumb taps go to clickPath with the tapped index and the full list.
        adapterPath.setOnPathClickListener(new AdapterPath.OnPathClickListener() {
            @Override
            public void onPathClick(Map datum, int posi, List data) {
                clickPath(datum, posi, data);
            }
        });
        activity_pm_mulu_rv.setAdapter(adapterPath);


        // Pages come either from the caller, through show, or from the server; both routes end in
        // loadPageData.
        if (pageData == null) {
            getTitles(savedInstanceState);
        } else {
            loadPageData(pageData, savedInstanceState);
        }
        mCollegeNameTv.setText("" + getIntent().getStringExtra("name"));
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first, then the header and status views are dispatched by id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_left_back:
                finish();
                break;
            case R.id.ui_header_titleBar_right_search:
                search();
                break;
            case R.id.ui_header_titleBar_right_menu:
                menu();
                break;
            case R.id.activity_pm_status:
                showStatusPicker(activity_pm_status);
                break;
        }
    }

    private void showStatusPicker(TextView textView) {
        // The keyboard is hidden before the picker opens.
        inputManager.hideSoftInput(100);
        // With no choices there is nothing to show, so a toast explains why and the picker stays
        // closed.
        if (list_status == null) {
            ToastUtil.showToast("人员状态获取失败");
            return;
        }
        if (list_status.size() == 0) {
            ToastUtil.showToast("人员状态数据为空");
            return;
        }
        // Labels are collected in list_status order, so the picker's options1 index maps straight
        // back to the matching status map.
        List list = new ArrayList();
        for (int i = 0; i < list_status.size(); i++) {
            list.add("" + ((Map) list_status.get(i)).get("name"));
        }
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                Map map = (Map) list_status.get(options1);
                textView.setText("" + map.get("name"));
                personStatus = "" + map.get("id");
                personStatusName = "" + map.get("name");

                // Each page gets the new status, but only the page on screen is refreshed at once.
                for (int i = 0; i < fragments.size(); i++) {
                    ((FragmentPM) fragments.get(i)).setPersonStatus(personStatus);
                }
                FragmentPM f = (FragmentPM) fragments.get(activity_pm_vp.getCurrentItem());
                f.refresh();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the unwind chain started by clickPath. When a child finishes with num
        // above zero, this screen passes num - 1 up and finishes too; at zero it stays open. Only
        // screens that opened their child with request code 1 take part.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        int num = data.getIntExtra("num", 0);
                        if (num > 0) {
                            Intent intent = new Intent();
                            intent.putExtra("num", num - 1);
                            setResult(RESULT_OK, intent);
                            finish();
                            // Zero animations keep a multi-level unwind from showing stacked
                            // transitions.
                            overridePendingTransition(0, 0);
                        }
                    }
                }
                break;
        }
    }

    private void getTitles(Bundle savedInstanceState) {
        // The header map stays empty; the body carries the post info, plus collegeId when the
        // Intent has one.
        Map<String, String> attribute = new HashMap<>();
        Map map = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            map.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        // Loading is stopped in complete.
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/education/humen/getAllUnitName", attribute, map, new AskServer.OnResult() {
            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                // Only code 200 builds pages; any other code goes to apiNotDone and no page is
                // built.
                if (apiResultEntity.getCode() == 200) {
                    loadPageData(objToList(apiResultEntity.getBody()), savedInstanceState);
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    /**
     * Null or empty data returns early and builds no pages, since fragments.get(0) below needs at
     * least one entry.
     */
    private void loadPageData(List data, Bundle savedInstanceState) {
        if (data == null || data.isEmpty()) {
            return;
        }
        L.i("页面数据:" + JsonHelper.getInstance().listToJson(data));
        // Keeps its own list of the pages in use, but the maps inside are the same ones modified
        // below.
        this.pageData = new ArrayList();
        this.pageData.addAll(data);
        List list = new ArrayList();
        fragments = new ArrayList<>();

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Filled slot by slot in data order, so tab i, title i and fragment i stay aligned.
        Fragment[] fragments1 = new Fragment[data.size()];


        for (int i = 0; i < data.size(); i++) {
            Map map = (Map) data.get(i);
            // Both branches build a FragmentSelf, and unitType "0" only changes the tab label.
            // Otherwise the label adds totalUnit: unitName "Science" with totalUnit 3 gives
            // "Science(3)".
            if (("" + map.get("unitType")).equals("0")) {
                // personStatus is written into the unit map before it is serialised into the
                // fragment's "data" argument.
                map.put("personStatus", personStatus);
                Bundle bundle = new Bundle();
                bundle.putString("data", JsonHelper.getInstance().mapToJson(map));
                FragmentSelf fragmentS = new FragmentSelf();
                fragmentS.setArguments(bundle);
                fragments1[i] = fragmentS;
                list.add("" + map.get("unitName"));
            } else {
                map.put("personStatus", personStatus);
                Bundle bundle = new Bundle();
                bundle.putString("data", JsonHelper.getInstance().mapToJson(map));
                FragmentSelf fragmentPM = new FragmentSelf();
                fragmentPM.setArguments(bundle);
                fragments1[i] = fragmentPM;
                list.add(map.get("unitName") + "(" + map.get("totalUnit") + ")");
            }
        }

        // From here on the code reads fragments, not fragments1, starting with index 0.
        addFragmentToList(activity, fragments, fragmentManager, fragments1);

        // The first page is made visible once it reports ready, since no indicator tap triggers
        // onVisible for it.
        BaseFragment baseFragment = (BaseFragment) fragments.get(0);
        baseFragment.setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                L.i("onReady=============");
                baseFragment.onVisible();
            }
        });

        // Only the current page is resumed, while an offscreen limit equal to the page count keeps
        // all created pages retained.
        CFragmentPagerAdapter fragmentPagerAdapter = new CFragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        activity_pm_vp.setOffscreenPageLimit(fragments.size());
        activity_pm_vp.setAdapter(fragmentPagerAdapter);
        IndicatorHelper.bindIndicator(activity, activity_pm_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), activity_pm_vp, list, false, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List datum, int pos, ViewPager vp) {
                // Tapping a tab both moves the pager and calls onVisible on that page.
                vp.setCurrentItem(pos);
                ((BaseFragment) fragments.get(pos)).onVisible();
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView simplePagerTitleView, int position) {

            }
        });

        // After recreation the indicator is realigned with the pager's restored page, which is
        // then made visible.
        if (savedInstanceState != null) {
            FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper(activity_pm_indicator);
            mFragmentContainerHelper.handlePageSelected(activity_pm_vp.getCurrentItem(), false);
            ((BaseFragment) fragments.get(activity_pm_vp.getCurrentItem())).onVisible();
        }

        // A single page needs no tabs, so the indicator is hidden.
        if (data.size() < 2) {
            activity_pm_indicator.setVisibility(View.GONE);
        } else {
            activity_pm_indicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the next level. The caller's path is rebuilt from its JSON form and an entry named
     * collegeName is appended, while type and title are forwarded from the caller's own Intent.
     * Breadcrumb unwinding reaches the caller only when requestCode is 1.
     */
    public static void show(Activity activity, String id, String collegeName, List path, List pageData, int requestCode) {
        List pathNew = JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(path));
        Map map = new HashMap();
        map.put("name", collegeName);
        pathNew.add(map);
        Intent starter = new Intent(activity, ActivityJG.class);
        starter.putExtra("type", "" + activity.getIntent().getStringExtra("type"));
        starter.putExtra("pageData", JsonHelper.getInstance().listToJson(pageData));
        starter.putExtra("path", JsonHelper.getInstance().listToJson(pathNew));
        starter.putExtra("collegeId", id);
        starter.putExtra("name", collegeName);
        starter.putExtra("title", "" + activity.getIntent().getStringExtra("title"));

        activity.startActivityForResult(starter, requestCode);
    }


    /**
     * Tapping the last entry, which is this screen, does nothing. Otherwise num counts the screens
     * above the tapped one still to close. With a path of 4 and a tap on index 1, this screen
     * returns 1, its parent sees 1 and closes with 0, and the grandparent, whose path ends at
     * index 1, stays open.
     */
    private void clickPath(Map datum, int posi, List data) {
        if (posi == data.size() - 1) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("num", data.size() - posi - 2);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }

    private void search() {
        // Opens the search screen with no extras.
        startActivity(new Intent(activity, ActivityPMSearch.class));
    }

    public List getListPath() {
        return listPath;
    }

    public void setListPath(List listPath) {
        this.listPath = listPath;
    }

    /**
     * The last status name picked, empty until the picker is used.
     */
    public String getPersonStatusName() {
        return personStatusName;
    }

    public void setPersonStatusName(String personStatusName) {
        this.personStatusName = personStatusName;
    }

    private void menu() {

    }
}
