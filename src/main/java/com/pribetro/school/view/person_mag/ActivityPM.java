/*
 * Shows staff grouped by unit as tabs over a pager, with one FragmentPM per unit, a breadcrumb of
 * the units drilled through, and an employment status picker. Startup runs in a fixed chain.
 * initData reads the path and any page data from the launching intent, and getPersonStatus fetches
 * the status list. setPersonStatus then picks the starting status, and the page data passed in (or
 * else the result of getTitles) goes to loadPageData, which builds the tabs. show() stacks a new
 * instance with one more path node, and tapping an earlier breadcrumb node closes pages one by one
 * through results carrying a "num" count. The chosen status is kept in fields, pushed into every
 * fragment, and forwarded to deeper pages through the personStatusCount intent extra.
 */
package com.pribetro.school.view.person_mag;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivityPersonChoose;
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

public class ActivityPM extends BaseActivity {

    /**
     * Breadcrumb adapter over listPath; its click callback routes to clickPath.
     */
    private AdapterPath adapterPath;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pm);
    }

    private MagicIndicator activity_pm_indicator;
    private NoScrollViewPager activity_pm_vp;
    /**
     * Stays null until loadPageData runs with non-empty data, which is why the picker callback
     * checks it before touching any fragment.
     */
    private List<Fragment> fragments;
    private ImageView iv_search;
    private BaseTextView btv_select;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header's right-hand action opens the condition filter with request code 1, so a
        // result from it that carries a positive num is handled in onActivityResult exactly like a
        // breadcrumb close.
        setTitleHeader(getIntent().getStringExtra("title"), showCollageName(), "按条件筛选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_school = new Intent(activity, ActivityPersonChoose.class);
                intent_school.putExtra("type", "0");
                startActivityForResult(intent_school, 1);
            }
        });
        btv_select = findViewById(R.id.btv_select);
        // Default label. setPersonStatus matches status names against this text to fill
        // employeeStatus, and replaces it when personStatusCount indexes an existing status.
        btv_select.setText("在职");
        Drawable drawable1 = getResources().getDrawable(R.mipmap.education_arrow_down);
        // setCompoundDrawables draws nothing without bounds, so the arrow is given its minimum
        // size first.
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        btv_select.setCompoundDrawables(null, null, drawable1, null);
        iv_search = findViewById(R.id.iv_search);
        iv_search.setVisibility(View.VISIBLE);
        activity_pm_mulu_rv = findViewById(R.id.activity_pm_mulu_rv);
        activity_pm_mulu_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity_pm_indicator = (MagicIndicator) findViewById(R.id.activity_pm_indicator);
        activity_pm_vp = (NoScrollViewPager) findViewById(R.id.activity_pm_vp);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_search, true);
        setClickListener(btv_select, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // The type extra is read as a string, falling back to the int extra only if that read
        // throws.
        try {
            type = "" + getIntent().getStringExtra("type");
        } catch (Exception e) {
            type = "" + getIntent().getIntExtra("type", 0);
        }
        //页面数据
        pageData = JsonHelper.getInstance().jsonToList("" + getIntent().getStringExtra("pageData"));
        //基础线
        listPath = JsonHelper.getInstance().jsonToList("" + getIntent().getStringExtra("path"));
        //为防止空指针
        if (listPath == null) {
            listPath = new ArrayList<>();
        }
        //当前线
        if (listPath.size() != 0) {
            Map mapTemp = (Map) listPath.get(listPath.size() - 1);
        }
        //渲染路径
        adapterPath = new AdapterPath(activity, listPath);
        // Breadcrumb taps go to clickPath together with the adapter's own path list.
        adapterPath.setOnPathClickListener(new AdapterPath.OnPathClickListener() {
            @Override
            public void onPathClick(Map map, int posi, List listPath) {
                clickPath(map, posi, listPath);
            }
        });
        activity_pm_mulu_rv.setAdapter(adapterPath);
        // With more than one node the breadcrumb replaces the second header title; a single-node
        // path hides the breadcrumb instead.
        if (listPath.size() > 1) {
            btv_header_title2.setVisibility(View.GONE);
        } else {
            activity_pm_mulu_rv.setVisibility(View.GONE);
        }
        // Pages are built only after the status request finishes, so each unit map can carry the
        // chosen status.
        getPersonStatus(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_select:
                showStatusPicker(btv_select);
                break;
            case R.id.iv_search:
                search();
                break;
        }
    }

    /**
     * The picker lists names in list_status order, so the selected index options1 maps straight
     * back to the same status entry.
     */
    private void showStatusPicker(final TextView textView) {
        // Hides the soft keyboard so it does not cover the wheel picker.
        inputManager.hideSoftInput(100);
        // list_status stays null when no status list was received, which is reported instead of
        // opening an empty picker.
        if (list_status == null) {
            ToastUtil.showToast("人员状态获取失败");
            return;
        }
        if (list_status.size() == 0) {
            ToastUtil.showToast("人员状态数据为空");
            return;
        }
        List list_status1 = new ArrayList();
        for (int i = 0; i < list_status.size(); i++) {
            Map map = (Map) list_status.get(i);
            list_status1.add("" + map.get("name"));
        }
        WheelPickerHelper wheelPicker = new WheelPickerHelper();
        wheelPicker.showOnePicker(activity, list_status1, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                Map map = (Map) list_status.get(options1);
                textView.setText("" + map.get("name"));
                personStatus = "" + map.get("id");
                personStatusName = "" + map.get("name");
                //给Fragment设置personStatus
                getIntent().putExtra("personStatusCount", options1);
                if (fragments == null || fragments.isEmpty()) {
                    return;
                }
                // Every page gets the new status, but only the page currently shown reloads here.
                for (int i = 0; i < fragments.size(); i++) {
                    FragmentPM fragmentPM = (FragmentPM) fragments.get(i);
                    fragmentPM.setPersonStatus(personStatus);
                }
                //重新打开当前Fragment
                FragmentPM fragmentPM = (FragmentPM) fragments.get(activity_pm_vp.getCurrentItem());
                fragmentPM.refresh();
            }
        });
    }

    /**
     * Opens a deeper page. The path is serialized and parsed back, then a node named pathName is
     * appended, so the new page's breadcrumb is one node longer than the list passed in. type,
     * title and personStatusCount are copied from the calling activity's intent. onActivityResult
     * only acts on request code 1, so the close chain needs callers to use that code.
     */
    public static void show(Activity activity, String collageId, String pathName, List listPath, List listData, int requestCode) {
        //路径
        listPath = JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(listPath));
        //当前节点
        Map map = new HashMap();
        map.put("name", pathName);
        listPath.add(map);
        //启动页
        Intent intent = new Intent(activity, ActivityPM.class);
        intent.putExtra("type", "" + activity.getIntent().getStringExtra("type"));
        intent.putExtra("pageData", JsonHelper.getInstance().listToJson(listData));//页面数据
        intent.putExtra("path", JsonHelper.getInstance().listToJson(listPath));//基础路径节点数据
        intent.putExtra("collegeId", collageId);
        intent.putExtra("title", "" + activity.getIntent().getStringExtra("title"));
        intent.putExtra("personStatusCount", activity.getIntent().getIntExtra("personStatusCount", 0));
        L.i(Integer.valueOf(activity.getIntent().getIntExtra("personStatusCount", 0)));
        activity.startActivityForResult(intent, requestCode);
    }

    private BaseRecyclerView activity_pm_mulu_rv;

    private List listPath;
    private List pageData;//页面渲染数据
    private String type = "";
    private String personStatus = "";
    private String personStatusName = "";

    private void clickPath(Map map, int posi, List listPath) {
        //不重新加载
        if (posi == listPath.size() - 1) {
            return;
        }
        //关闭流程，结束当前页面
        Intent intent = new Intent();
        // Pages still to close after this one. Example: a path of 4 nodes with node 1 tapped gives
        // 4 - 1 - 2 = 1, so this page closes, the page for node 2 receives 1 and closes passing 0,
        // and the page for node 1 stays.
        int num = (listPath.size() - posi - 2);//关闭的页数
        intent.putExtra("num", num);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A positive num means more pages must close: this page finishes and passes num - 1 back,
        // so the chain stops on the page that receives 0.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            int num = data.getIntExtra("num", 0);
            if (num > 0) {
                //关闭流程，结束当前页面
                Intent intent = new Intent();
                intent.putExtra("num", num - 1);
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Static, so the value is shared by every instance and overwritten by each status load.
     */
    public static String employeeStatus = "";//状态

    /**
     * Every outcome still goes on to build the pages. A failed request or a non-200 code skips the
     * status step, and success goes through setPersonStatus. complete() hides the loading
     * indicator either way.
     */
    private void getPersonStatus(final Bundle savedInstanceState) {
        Map<String, String> pram = new HashMap<>();
        Map postInfo = askServer.getPostInfo();
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/education/humen/queryEmplStatus", pram, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, final Response response) {
                onFailer(call, e, response);
                //没有状态数据
                if (pageData == null) {
                    getTitles(savedInstanceState);
                } else {
                    loadPageData(pageData, savedInstanceState);
                }
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
                if (apiResultEntity.getCode() == 200) {
                    Map infoMap = objToMap(apiResultEntity.getBody());
                    setPersonStatus(infoMap, savedInstanceState);
                } else {
                    apiNotDone(apiResultEntity);
                    if (pageData == null) {
                        getTitles(savedInstanceState);
                    } else {
                        loadPageData(pageData, savedInstanceState);
                    }
                }
            }

            @Override
            public void complete() {
                //完成加载
                stopLoading();
            }
        }, 0);
    }

    /**
     * Copy of the server status list in server order; picker indexes and personStatusCount both
     * point into it.
     */
    private List list_status;

    private void setPersonStatus(Map infoMap, final Bundle savedInstanceState) {
        // A null body or a missing list loads the pages without status data.
        List list = infoMap == null ? null : (List) infoMap.get("list");
        if (list == null) {
            if (pageData == null) {
                getTitles(savedInstanceState);
            } else {
                loadPageData(pageData, savedInstanceState);
            }
            return;
        }
        //默认为“在职”的id
        for (int i = 0; i < list.size(); i++) {
            // No break, so if names repeat the last match wins. The match uses the label before
            // personStatusCount changes it, so on a fresh page it is the default label.
            HashMap map = (HashMap) list.get(i);
            if (StringUtil.formatNullTo_(map.get("name")).equals(btv_select.getText().toString())) {
                employeeStatus = StringUtil.formatNullTo_(map.get("id"));
            }
        }
        list_status = new ArrayList<>();
        list_status.addAll(list);
        //设置人员状态
        int personStatusCount = getIntent().getIntExtra("personStatusCount", 0);
        // An index at or beyond the list size is ignored, leaving personStatus empty and the label
        // unchanged.
        if (list.size() > personStatusCount) {
            Map map = (Map) list.get(personStatusCount);
            if (map != null) {
                personStatus = "" + map.get("id");
                personStatusName = "" + map.get("name");
                btv_select.setText(personStatusName);
            }
        }
        //没有标题数据
        if (pageData == null) {
            getTitles(savedInstanceState);
        } else {
            loadPageData(pageData, savedInstanceState);
        }
    }

    /**
     * Fetches the units, narrowed to collegeId when the intent carries one. Only a 200 response
     * builds the pages; on failure or any other code the pager stays empty.
     */
    private void getTitles(final Bundle savedInstanceState) {
        Map<String, String> pram = new HashMap<>();
        Map postInfo = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/education/humen/getAllUnitName", pram, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, final Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
                if (apiResultEntity.getCode() == 200) {
                    List list = objToList(apiResultEntity.getBody());
                    loadPageData(list, savedInstanceState);
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                //完成加载
                stopLoading();
            }
        }, 0);
    }

    /**
     * Null or empty data returns before anything is built, leaving fragments null and pageData
     * unchanged.
     */
    private void loadPageData(List listData, final Bundle savedInstanceState) {
        if (listData == null || listData.size() == 0) {
            return;
        }
        L.i("页面数据:" + JsonHelper.getInstance().listToJson(listData));
        // pageData gets its own list, but the unit maps inside are shared with listData and are
        // changed in place below.
        this.pageData = new ArrayList<>();
        this.pageData.addAll(listData);
        //标签标题
        List<String> titles1 = new ArrayList<>();
        //创建fragment清单
        fragments = new ArrayList<>();
        FragmentManager fm = getSupportFragmentManager();
        final FragmentPM[] fragmentPMArr = new FragmentPM[listData.size()];
        for (int i = 0; i < listData.size(); i++) {
            Map map = (Map) listData.get(i);
            // Each unit map carries the status chosen at build time; later picker choices reach
            // fragments through their setPersonStatus instead.
            map.put("personStatus", personStatus);
            Bundle bundle_PMF = new Bundle();
            FragmentPM fragmentPMF = new FragmentPM();
            fragmentPMF.setArguments(bundle_PMF);
            fragmentPMArr[i] = fragmentPMF;
            // Units with unitType "0" get a plain title and the department staff url. Other units
            // show their count, e.g. unitName A with totalUnit 3 gives the tab A(3).
            if ("0".equals(StringUtil.formatNullTo_(map.get("unitType")))) {
                titles1.add("" + map.get("unitName"));
                map.put("url", "/app/education/humen/getAllHumenForDepartMent");
            } else {
                titles1.add(map.get("unitName") + "(" + map.get("totalUnit") + ")");
            }
            //传递参数
            bundle_PMF.putString("data", JsonHelper.getInstance().mapToJson(map));
        }
        addFragmentToList(activity, fragments, fm, fragmentPMArr);
        //首个Fragment准备完毕
        final FragmentPM fragmentPMF_0 = (FragmentPM) fragments.get(0);
        // The first page is not opened by a tab tap, so it is made visible once it reports ready.
        fragmentPMF_0.setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                L.i("onReady=============");
                fragmentPMF_0.onVisible();
            }
        });
        //适配器
        CFragmentPagerAdapter mAdapter2 = new CFragmentPagerAdapter(fm, 1, fragments);
        //滑动效果
        activity_pm_vp.setOffscreenPageLimit(fragments.size());
        // The offscreen limit set just above equals the page count, so switching tabs keeps every
        // page alive.
        activity_pm_vp.setAdapter(mAdapter2);
        //布局指示器
        IndicatorHelper.bindIndicator(activity, activity_pm_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), activity_pm_vp, titles1, false, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onGetIPagerTitleView(IPagerTitleView indicatorTitleView, int index) {

            }

            @Override
            public void onItemClick(List titles, int index, ViewPager viewPager) {
                // A tab tap both switches the page and calls onVisible on the tapped fragment.
                viewPager.setCurrentItem(index);
                final BaseFragment baseFragment = (BaseFragment) fragments.get(index);
                baseFragment.onVisible();
            }
        });
        // After a restore the indicator is synced to the pager's current item and that page is
        // made visible, since the onReady hook covers only the first page.
        if (savedInstanceState != null) {
            FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper(activity_pm_indicator);
            mFragmentContainerHelper.handlePageSelected(activity_pm_vp.getCurrentItem(), false);
            BaseFragment baseFragment = (BaseFragment) fragments.get(activity_pm_vp.getCurrentItem());
            baseFragment.onVisible();
        }
        // A single unit needs no tab strip, so the indicator is hidden.
        if (listData.size() < 2) {
            activity_pm_indicator.setVisibility(View.GONE);
        } else {
            activity_pm_indicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the search page without passing any path or status.
     */
    private void search() {
        Intent intent_search = new Intent(activity, ActivityPMSearch.class);
        startActivity(intent_search);
    }

    /**
     * Path nodes as read in initData; the last node is this page's own.
     */
    public List getListPath() {
        return listPath;
    }

    public void setListPath(List listPath) {
        this.listPath = listPath;
    }

    /**
     * Name of the chosen status, empty until a status is chosen from the list or picker.
     */
    public String getPersonStatusName() {
        return personStatusName;
    }

    public void setPersonStatusName(String personStatusName) {
        this.personStatusName = personStatusName;
    }
}
