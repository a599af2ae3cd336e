/*
 * Lists colleges for a teacher: with type 0, the schools the teacher works at or teaches in, and
 * with any other type, the subordinate units of that unit type. setType has to be called before
 * initData, because the adapter receives the type only once there, while getData reads the field
 * on every request. Each time the fragment becomes visible, autoRefresh fires the refresh
 * listener, which resets paging and calls getData.
 */
package com.pribetro.school.view.jiaxiaotong;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.view.jiaxiaotong.adapter.AdapterCommunicationSubordinateUnits;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**学校沟通-下属单位**/
public class FragmentCommunicationSubordinateUnits extends BaseFragment {
    private BaseRecyclerView brv_list;
    private List list;
    private AdapterCommunicationSubordinateUnits adapter;
    private int type = 0;//0获取老师工作或任教的学校,其他值按单位类型获取下属单位

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_refresh_recycler, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        brv_list = (BaseRecyclerView) mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh makes the response replace the list instead of appending; load-more is
                // disabled, so page stays 1.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapter = new AdapterCommunicationSubordinateUnits(activity, list);
        adapter.setType(type);
        brv_list.setAdapter(adapter);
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
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        // collegeId is sent only when the fragment argument is present.
        if (getArguments().getString("collegeId") != null) {
            postInfo.put("collegeId", getArguments().getString("collegeId"));
        }
        String url;
        if (type != 0) {
            postInfo.put("unitType", type);
            url = "/app/info/college/getSubordinateCollege";
        } else {
            // For type 0, the "type" parameter is taken from the int argument "page", which
            // defaults to 1.
            postInfo.put("type", getArguments().getInt("page", 1));
            url = "/app/homeSchoolConn/common/getWorkOrTeachColleges";
        }
        requestGetData(postInfo, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                // When isRefresh is false, new items are appended to the existing ones.
                if (isRefresh)
                    list.clear();
                // The two endpoints answer in different shapes: type 0 returns a map holding a
                // "colleges" list, and other types return a bare list.
                if (type == 0) {
                    list.addAll(objToList(objToMap(object).get("colleges")));
                } else {
                    list.addAll(objToList(object));
                }

                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
