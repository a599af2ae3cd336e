package com.pribetro.school.view.yingyong;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterMyApplication;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用
 * The home's app-grid tab: one tile per module that ToMoudle opens, four to a row, under the name
 * of the current unit. A tile opens its module through ToMoudle once the user is logged in.
 */
public class FragmentApplication extends BaseFragment {
    /**
     * moudleId and name of every module ToMoudle opens.
     */
    private static final String[][] MODULES = {
            {"ZYGL001", "人事管理"},
            {"ZYGL002", "学生信息管理"},
            {"ZYGL004", "招标管理"},
            {"ZYGL005", "资产管理"},
            {"ZYGL006", "医耗品管理"},
            {"ZYGL008", "学生公寓管理"},
            {"ZYGL009", "办公空间管理"},
            {"ZYGL010", "住宅管理"},
            {"ZYGL011", "管理制度"},
            {"JCSJGL01", "基础数据管理"},
            {"ZNHQ001", "餐饮管理"},
            {"ZNHQ002", "维修管理"},
            {"ZNHQ006", "居家健康管理"},
            {"ZNHQ007", "云评"},
            {"ZNHQ008", "房屋共享"},
            {"ZNHQ009", "访客管理"},
            {"ZNJW001", "智慧校园日历"},
            {"ZNJW002", "智慧校园课表"},
            {"ZNJW004", "OA系统"},
            {"ZNJW005", "教学评估"},
            {"ZNJW008", "家校通"},
            {"ZNJW009", "人脸识别"},
            {"ZNJW010", "公文管理"},
            {"ZNJW011", "学生云办"},
            {"ZNHJ001", "文化景点"},
            {"ZNHJ002", "保洁绿化"},
            {"QT003", "文献分享"},
            {"QT004", "各类奖惩"},
    };

    private BaseTextView fragment_application_unit;
    private RecyclerView fragment_application_rv;
    private List list;
    private AdapterMyApplication adapterMyApplication;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_application, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarHeight(mView.findViewById(R.id.fragment_application_statusbar));
        fragment_application_unit = mView.findViewById(R.id.fragment_application_unit);
        fragment_application_rv = mView.findViewById(R.id.fragment_application_rv);
        fragment_application_rv.setLayoutManager(new GridLayoutManager(activity, 4));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = getModules();
        adapterMyApplication = new AdapterMyApplication(activity, list, this);
        fragment_application_rv.setAdapter(adapterMyApplication);
    }

    /**
     * Shows the unit chosen at login; empty when no one is logged in.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        L.i("应用");
        if (fragment_application_unit != null) {
            fragment_application_unit.setText(spUtil.getValue("unitNameTwo", ""));
        }
    }

    @Override
    public void update() {
        super.update();
        onVisible();
    }

    /**
     * 点击应用图标
     * A user who is not logged in is sent to the login page first.
     */
    public void onMyAppsIconClick(Map map, int position) {
        if (!LoginStateHelper.checkLoginState(activity)) {
            return;
        }
        ToMoudle.to(activity, map);
    }

    /**
     * One map per module: moudleId, name and img (a drawable id).
     */
    public static List getModules() {
        List modules = new ArrayList();
        for (String[] module : MODULES) {
            Map<String, Object> map = new HashMap<>();
            map.put("moudleId", module[0]);
            map.put("name", module[1]);
            map.put("img", R.mipmap.ic_launcher);
            modules.add(map);
        }
        return modules;
    }
}
