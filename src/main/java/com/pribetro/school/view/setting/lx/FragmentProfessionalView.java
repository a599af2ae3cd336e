/*
 * Hosts four tabs of major lists for one college department, each a FragmentSettingMajor given a
 * degree type from "1" to "4" and shown under a tab indicator over a pager. The arguments supply
 * the college as JSON, the department id and name, and an edit flag. These values, together with
 * the host activity's intent extras, become the shared arguments of every tab. In edit mode, an
 * add button opens a multi-select major picker seeded with the current tab's ids, and the picker's
 * result is passed back to that tab. save() posts the current tab's rows for the college in one
 * request.
 */
package com.pribetro.school.view.setting.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.view.setting.ActivitySelectMajor;
import com.pribetro.school.view.setting.FragmentSettingMajor;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentProfessionalView extends BaseFragment {

    private MagicIndicator activity_settingmajor_indicator;
    private NoScrollViewPager activity_settingmajor_vp;
    private List<Fragment> fragments;
    private boolean isEdit = false;
    private BaseTextView activity_settingmajor_add;
    /**
     * College record parsed from the "cData" argument. Its "id" becomes the collegeId parameter in
     * save(), and the map is serialized again into each tab's "data" argument.
     */
    private Map cData;
    private String departmentId = "";
    private String departmentName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is stored in mView, and the base class call's result is returned as
        // this fragment's view.
        mView = inflater.inflate(R.layout.fragment_setting_major_menu, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_settingmajor_indicator = (MagicIndicator) mView.findViewById(R.id.activity_settingmajor_indicator);
        activity_settingmajor_vp = (NoScrollViewPager) mView.findViewById(R.id.activity_settingmajor_vp);
        activity_settingmajor_add = (BaseTextView) mView.findViewById(R.id.activity_settingmajor_add);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_settingmajor_add, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // getArguments() must not be null here, or this line throws before any tab is built.
        cData = (Map) JsonHelper.getInstance().jsonToMap(getArguments().getString("cData"));

        isEdit = getArguments().getBoolean("isEdit", false);
        // The add button is the only caller of add() shown, so adding majors is reachable only in
        // edit mode.
        if (isEdit) {
            activity_settingmajor_add.setVisibility(View.VISIBLE);
        } else {
            activity_settingmajor_add.setVisibility(View.GONE);
        }

        departmentId = getArguments().getString("departmentId") + "";
        departmentName = getArguments().getString("departmentName") + "";
        fragments = new ArrayList<>();

        // One bundle is shared by all four tabs, which differ only by the type given through
        // setType, so a per-tab argument would need a bundle of its own.
        Bundle bundle = new Bundle();
        bundle.putAll(activity.getIntent().getExtras());
        bundle.putBoolean("isEdit", isEdit);
        bundle.putString("data", JsonHelper.getInstance().mapToJson(cData));
        bundle.putString("departmentId", departmentId);
        bundle.putString("departmentName", departmentName);
        bundle.putString("data", JsonHelper.getInstance().mapToJson(cData));

        // 专科专业
        FragmentSettingMajor fragment = new FragmentSettingMajor();
        fragment.setArguments(bundle);
        fragment.setType("1");

        // 本科专业
        FragmentSettingMajor fragment2 = new FragmentSettingMajor();
        fragment2.setArguments(bundle);
        fragment2.setType("2");

        // 研究生专业
        FragmentSettingMajor fragment3 = new FragmentSettingMajor();
        fragment3.setArguments(bundle);
        fragment3.setType("3");

        // 博士专业
        FragmentSettingMajor fragment4 = new FragmentSettingMajor();
        fragment4.setArguments(bundle);
        fragment4.setType("4");

        FragmentManager fm = getChildFragmentManager();
        // The code below reads fragments by index, so it relies on this call filling the list in
        // the order given, with index 0 being the junior college tab.
        activity.addFragmentToList(activity, fragments, fm, fragment,
                fragment2, fragment3, fragment4);

        ((BaseFragment) fragments.get(0)).setFragmentListener(new BaseFragment.FragmentListener() {
            @Override
            public void onReady() {
                //第一次加载数据
                ((BaseFragment) fragments.get(0)).onVisible();
            }

        });

        // With this behavior only the shown page is resumed, so data loading is driven by the
        // explicit onVisible calls rather than by resume.
        CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);

        // A limit equal to the tab count (4) keeps every page alive, so rows a tab has loaded or
        // edited survive switching to another tab.
        activity_settingmajor_vp.setOffscreenPageLimit(fragments.size());
        activity_settingmajor_vp.setAdapter(adapter);
        List<String> tabList = new ArrayList<>();
        tabList.add("专科专业");
        tabList.add("本科专业");
        tabList.add("研究生专业");
        tabList.add("博士专业");

        // Titles map to pages by index, so tabList must stay in the same order as fragments. A tab
        // click both switches the page and calls onVisible on it, which is how tabs after the
        // first load their data.
        IndicatorHelper.bindIndicator(activity, activity_settingmajor_indicator, activity.getResources().getColor(R.color.green_s), activity.getResources().getColor(R.color.text_gray), activity_settingmajor_vp, tabList,
                true,
                new IndicatorHelper.IndicatorListener() {
                    @Override
                    public void onItemClick(List data, int i, ViewPager viewPager) {
                        viewPager.setCurrentItem(i);
                        ((FragmentSettingMajor) fragments.get(i)).onVisible();
                    }

                    @Override
                    public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int i) {

                    }
                });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_settingmajor_add:
                add();
                break;
        }
    }

    /**
     * 新增院系
     */
    private void add() {
        FragmentSettingMajor fragment = (FragmentSettingMajor) fragments.get(activity_settingmajor_vp.getCurrentItem());
        List listData = fragment.getListData();

        Intent intent = new Intent(activity, ActivitySelectMajor.class);
        intent.putExtra("canMultiSelect", true);
        List selectedIds = new ArrayList();
        // Each row's "faculty" value is collected as a string so the picker can mark what this tab
        // already holds. An empty tab sends an empty JSON list.
        for (int i = 0; i < listData.size(); i++) {
            selectedIds.add(((Map) listData.get(i)).get("faculty") + "");
        }
        intent.putExtra("selectedIds", JsonHelper.getInstance().listToJson(selectedIds));
        activity_settingmajor_vp.getCurrentItem();
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is forwarded to the fragment of the tab now
        // shown, which handles the picker reply for request code 1.
        fragments.get(activity_settingmajor_vp.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 保存
     */
    public void save() {
        FragmentSettingMajor fragment = (FragmentSettingMajor) fragments.get(activity_settingmajor_vp.getCurrentItem());
        List listData = fragment.getListData();
        // Any row without a "departmentId" stops the save with a toast asking to choose a
        // department first, and nothing is sent. An empty list passes the check and is posted as
        // an empty list.
        for (int i = 0; i < listData.size(); i++) {
            if (((Map) listData.get(i)).get("departmentId") == null) {
                ToastUtil.showToast("请先选择院系");
                return;
            }
        }
        // The body is {"list": rows}. The college id travels as a request parameter next to the
        // common post info and is left out when no college data was given.
        Map sendMap = new HashMap();
        sendMap.put("list", listData);
        Map params = new HashMap<>();
        params.putAll(askServer.getPostInfo());
        if (cData != null) params.put("collegeId", cData.get("id") + "");
        String sendJson = JsonHelper.getInstance().mapToJson(sendMap);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/social/college/faculty/saveOrUpdate", sendJson, params, new AskServer.OnResult() {
            @Override
            public void success(Object object) {
                ApiResultEntity res = (ApiResultEntity) object;
                // Only code 200 counts as success; other codes go to apiNotDone, and network or IO
                // failures go to onFailer.
                if (res.getCode() == 200) {
                    ToastUtil.showToast("操作成功!");
                } else {
                    apiNotDone(res);
                }
            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void complete() {
            }
        }, 0);
    }
}
