/*
 * Drives a three-level drill-down: a grade list handed in through setData (level 0), a class list
 * fetched from getAllClass (level 1) and a student list fetched from getAllXuesheng (level 2). A
 * horizontal title row built by AdapterLevelName records each step, and levelSpare keeps the
 * request map behind each step so a tapped title can replay that request. The lower list swaps
 * adapters: initSt shows AdapterStudentMGrade under the grade header, and initCls shows
 * AdapterStudentClsGrade under the class header. The level type stored on studentMGrade decides
 * whether a tapped row loads classes or students.
 */
package com.pribetro.school.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterLevelName;
import com.pribetro.school.adapter.AdapterStudentClsGrade;
import com.pribetro.school.adapter.AdapterStudentMGrade;
import com.pribetro.school.adapter.GradeListBean;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.bean.AllClassBean;
import com.pribetro.school.bean.AllXueshengBean;
import com.pribetro.school.bean.ApiResponseEntity;
import com.pribetro.school.bean.StudentListBean;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.GsonUtil;
import com.pribetro.school.view.sudent.StudentManageActivity;
import com.pribetro.school.widget.RecyclerViewSpacesItemDecoration;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 本单位
 */
public class BenUnitFragment extends BaseFragment implements AdapterStudentMGrade.OnItemClickListener, AdapterStudentClsGrade.OnItemClickListener, AdapterLevelName.OnItemClickListener {
    @BindView(R.id.recycleTopView)
    RecyclerView recycleTopView;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.ll_grade)
    LinearLayout llGrade;
    @BindView(R.id.ll_cls)
    LinearLayout llCls;
    /**
     * Shared by initSt and initCls, which both remove it before adding it, so switching lists back
     * and forth never stacks the spacing twice.
     */
    private RecyclerViewSpacesItemDecoration decoration;
    private AdapterStudentMGrade studentMGrade;
    private AdapterStudentClsGrade clsGrade;
    private Unbinder unBind;
    private AdapterLevelName adapterLevelName;
    /**
     * Keyed by title position (0, 1 or 2); each value is the request map that produced that level,
     * so onItem(View, String, int) can rerun it.
     */
    private SparseArray<Map> levelSpare = new SparseArray<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.fragment_unit_ben, null);
        unBind = ButterKnife.bind(this, view);
        // Must exist before initSt, which adds it to the list.
        decoration = new RecyclerViewSpacesItemDecoration(3);
        // setData, addTitle and onItem use the adapters created here, so they rely on onCreateView
        // having run first.
        initSt();
        initTop();
        return view;
    }

    private void initTop() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        recycleTopView.setLayoutManager(linearLayoutManager);
        adapterLevelName = new AdapterLevelName();
        recycleTopView.setAdapter(adapterLevelName);
        adapterLevelName.setOnItemClickListener(this);
    }

    private void initSt() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.removeItemDecoration(decoration);
        recycleView.addItemDecoration(decoration);
        studentMGrade = new AdapterStudentMGrade();
        recycleView.setAdapter(studentMGrade);
        studentMGrade.setOnItemClickListener(this);
        llGrade.setVisibility(View.VISIBLE);
        llCls.setVisibility(View.GONE);
    }

    private void initCls() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(linearLayoutManager);
        recycleView.removeItemDecoration(decoration);
        recycleView.addItemDecoration(decoration);
        clsGrade = new AdapterStudentClsGrade();
        recycleView.setAdapter(clsGrade);
        clsGrade.setOnItemClickListener(this);
        llGrade.setVisibility(View.GONE);
        llCls.setVisibility(View.VISIBLE);
    }

    /**
     * Only the first call stores a map at key 0 and adds the fixed root title; later calls just
     * refill the grade adapter with the new type and list.
     */
    public void setData(Map map, int type, List<GradeListBean> list) {
        Map top = levelSpare.get(0);
        if (top == null) {
            levelSpare.put(0, map);
            addTitle("未分配");
        }
        studentMGrade.setLevelType(type);
        studentMGrade.setList(list);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is why both request callbacks check recycleView before
        // touching the UI.
        unBind.unbind();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    public void queryAllClass(String Id, String Type, String name) {
        Map map = new HashMap();
        // userId comes from stored preferences, with an empty string if none is saved.
        map.put("userId", spUtil.getValue("userId", ""));
        map.put("unitType", Type);
        map.put("collegeId", Id);
        map.put("sessionName", name);
        queryAllClass(map);
    }

    /**
     * The map is final so the callback can store it as level 1 once the reply arrives.
     */
    public void queryAllClass(final Map map) {
        askServer.request_content(activity, "POST_CONTENT", "string", AskServer.url_pro + "/app/eduction/newjiankang/getAllClass", new HashMap(),
                map, new AskServer.OnResult() {
                    @Override
                    public void success(Object data1) {

                        String result = (String) data1;
                        L.i("TAG", result);
                        JsonElement jsonElement = new JsonParser().parse(result);
                        Type type = new TypeToken<ApiResponseEntity<AllClassBean>>() {
                        }.getType();
                        ApiResponseEntity<AllClassBean> communitysPage = GsonUtil.getInstance().getGson().fromJson(jsonElement, type);
                        // Handles only a 200 code with a body while the view is still bound;
                        // anything else leaves the list and levelSpare unchanged.
                        if (communitysPage.getCode() == 200 && communitysPage.getBody() != null && recycleView != null) {
                            levelSpare.put(1, map);
                            // Reinstalls the grade adapter, because the list may be showing the
                            // class adapter after a level-2 query.
                            initSt();
                            studentMGrade.setLevelType(1);
                            setData(map, 1, communitysPage.getBody().getList());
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

    public void queryAllXuesheng(String Id, String Type, String sessionName, String className, String keyWord, String nationId, String pageNo, String sex, String departMentId) {
        Map map = new HashMap();
        map.put("userId", spUtil.getValue("userId", ""));
        map.put("collegeId", Id);
        map.put("unitType", Type);
        // TextUtils.isEmpty treats null and "" alike, so omitted filters are left out of the
        // request instead of being sent empty; for example, the call from onItem passes null for
        // the last five filters, so only userId, collegeId, unitType, sessionName and className
        // are sent.
        if (!TextUtils.isEmpty(sessionName)) {
            map.put("sessionName", sessionName);
        }
        if (!TextUtils.isEmpty(className)) {
            map.put("className", className);
        }
        if (!TextUtils.isEmpty(keyWord)) {
            map.put("name", keyWord);
        }
        if (!TextUtils.isEmpty(nationId)) {
            map.put("nationId", nationId);
        }
        if (!TextUtils.isEmpty(pageNo)) {
            map.put("pageNo", pageNo);
        }
        if (!TextUtils.isEmpty(sex)) {
            map.put("sex", sex);
        }
        if (!TextUtils.isEmpty(departMentId)) {
            map.put("departMentId", departMentId);
        }
        queryAllXuesheng(map);
    }


    /**
     * On a 200 reply with a body, stores the map as level 2 and replaces the list with the class
     * adapter filled with the returned entries.
     */
    public void queryAllXuesheng(final Map map) {
        askServer.request_content(activity, "POST_CONTENT", "string", AskServer.url_pro + "/app/eduction/newjiankang/getAllXuesheng", new HashMap(),
                map, new AskServer.OnResult() {
                    @Override
                    public void success(Object data1) {

                        String result = (String) data1;
                        L.i("TAG", result);
                        JsonElement jsonElement = new JsonParser().parse(result);
                        Type type = new TypeToken<ApiResponseEntity<AllXueshengBean>>() {
                        }.getType();
                        ApiResponseEntity<AllXueshengBean> xueshengBeanApiResponseEntity = GsonUtil.getInstance().getGson().fromJson(jsonElement, type);
                        if (xueshengBeanApiResponseEntity.getCode() == 200 && xueshengBeanApiResponseEntity.getBody() != null && recycleView != null) {
                            levelSpare.put(2, map);
                            initCls();
                            clsGrade.setList(xueshengBeanApiResponseEntity.getBody().getList());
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

    @Override
    public void onItem(View view, GradeListBean bean, int pos) {
        // At level 0 the tapped row is a grade, so its name becomes a title and its classes are
        // fetched; at level 1 its sessionName and name are used as the session and class filters
        // for the student query. Other level types do nothing.
        if (studentMGrade.getLevelType() == 0) {
            addTitle(bean.getName());
            queryAllClass(bean.getCollegeId(), bean.getUnitType(), bean.getName());
        } else if (studentMGrade.getLevelType() == 1) {
            addTitle(bean.getName());
            queryAllXuesheng(bean.getCollegeId(), bean.getUnitType(), bean.getSessionName(), bean.getName(), null, null, null, null, null);
        }
    }

    public void addTitle(String name) {
        adapterLevelName.add(name);
    }

    /**
     * Taps on rows of the class adapter are ignored.
     */
    @Override
    public void onItem(View view, StudentListBean bean, int pos) {
    }

    @Override
    public void onItem(View view, String name, int pos) {
        // Runs only when hosted by StudentManageActivity, since position 0 is reloaded by that
        // activity.
        if (activity instanceof StudentManageActivity) {
            // Taken before the branch; positions 1 and 2 replay their stored map, and any position
            // above 2 only reaches clearEnd.
            Map map = levelSpare.get(pos);
            if (pos == 0) {
                if (activity instanceof StudentManageActivity) {
                    ((StudentManageActivity) activity).requestLevel(0);
                }
            } else if (pos == 1) {
                queryAllClass(map);
            } else if (pos == 2) {
                queryAllXuesheng(map);
            }
            // Runs right away, while the replayed request is still in flight.
            clearEnd(pos);
        }
    }

    /**
     * Clears only the title row; levelSpare keeps its entries, so a later setData will not re-add
     * the root title.
     */
    public void clear() {
        adapterLevelName.clear();
    }

    public void clearEnd(int pos) {
        adapterLevelName.clearEnd(pos);
    }
}
