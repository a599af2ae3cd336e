/*
 * Fragment listing teachers, with its behavior chosen by the "page" argument, which must be
 * present. Mode 0 labels the column "总课时量", other modes "职务/职称". Mode 2 calls a paged
 * teaching-info endpoint that returns a map with a "list". Other modes call the
 * timetable-by-teacher endpoint, which returns a plain list. The search action and the reset
 * button both call autoRefresh, onVisible loads directly, and every load goes through getData,
 * whose callback clears the rows on a refresh and then appends.
 */
package com.pribetro.school.view.kebiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.kebiao.adapter.AdapterChoosingTeachers;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentChoosingTeachers extends BaseFragment {

    private BaseRecyclerView brv_list;
    private EditText et_search;
    private AdapterChoosingTeachers adapter;
    private int page = 1;
    private List list;
    private int type;
    private String calendarId = "";

    public void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching, so the root keeps its XML layout
        // parameters.
        mView = inflater.inflate(R.layout.fragment_choosing_teachers, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    /**
     * @see 初始化View
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        et_search = mView.findViewById(R.id.et_search);
        brv_list = (BaseRecyclerView) mView.findViewById(R.id.brv_list);
        TextView tv_zhiwu = (TextView) mView.findViewById(R.id.tv_zhiwu);

        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        // getArguments() is null if no arguments were set, so this fragment must be created with a
        // Bundle containing "page".
        if (getArguments().getInt("page") == 0) {
            tv_zhiwu.setText("总课时量");
        } else {
            tv_zhiwu.setText("职务/职称");
        }

    }

    /**
     * @see 绑定控件监听器
     */
    @Override
    protected void bindListener(Bundle savedInstanceState) {

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Only mode 2 pages; other modes return the full list, so it replaces the rows.
                isRefresh = getArguments().getInt("page") != 2;
                // In mode 2 this becomes pageNum. Example: the third load sends pageNum 3 with
                // pageSize 20, asking for rows 41 to 60.
                page += 1;
                getData();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action reloads; returning true consumes it, and other
                // actions are left to the default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        mView.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is cleared before the refresh, so the next request sends an empty
                // search.
                et_search.setText("");
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    /**
     * @see 绑定数据
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        //注册软键盘的改变监听
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapter = new AdapterChoosingTeachers(activity, list);
        brv_list.setAdapter(adapter);
        // The adapter gets the same mode number that chooses the endpoint and header.
        adapter.setType(getArguments().getInt("page"));
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Loads directly instead of through autoRefresh, starting again from the first page.
        isRefresh = true;
        page = 1;
        getData();
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    private void getData() {

        Map<String, Object> param = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            param.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        // The search text is read and trimmed on every request, so load more keeps the current
        // filter.
        param.put("search", et_search.getText().toString().trim());
        param.put("subject", getArguments().getString("subjectName"));
        // Overwritten in mode 2 by the calendarId argument, so in that mode the setter's value is
        // not sent.
        param.put("calendarId", calendarId);

        String path = "/timetable/course/getSchoolTimeTableByTeacher";
        if (getArguments().getInt("page") == 2) {
            param.put("pageNum", page);
            // The page size is fixed at 20; only pageNum changes between loads.
            param.put("pageSize", 20);
            param.put("calendarId", getArguments().getString("calendarId"));
            path = "/app/orgMember/teachingInfo/getTeachingInfoBySchoolYear";
        }
        requestGetData(param, path, new RequestData() {
            @Override
            public void onObject(Object object) {
                // Clearing happens in the callback, so the old rows stay visible until the new
                // response arrives.
                if (isRefresh) {
                    list.clear();
                }
                if (getArguments().getInt("page") == 2) {
                    Map map = objToMap(object);
                    // Mode 2 wraps its rows in the "list" field of a map; other modes return the
                    // list itself.
                    list.addAll(objToList(map.get("list")));
                } else {
                    list.addAll(objToList(object));
                }
                // The adapter is given the setter's calendarId, even in mode 2 where the request
                // used the argument's.
                adapter.setCalendarId(calendarId);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 用户回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK reloads through the refresh listener; other results are
        // ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
