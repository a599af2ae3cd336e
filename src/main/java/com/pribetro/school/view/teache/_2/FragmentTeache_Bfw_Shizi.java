/*
 * Shows a teacher ranking list filtered by values from the hosting ActivityTeacheHome2 and from
 * this fragment's arguments, and refreshes it each time the fragment becomes visible. getData
 * builds the request from those values. setData copies the reply's IsInterschool flag into every
 * row, fills the list shared with the adapter and switches the column headings between the
 * interschool and in-school forms. The adapter receives this fragment in initData, which gives it
 * access to the public setLable and onItemClick; onItemClick opens a teacher detail screen.
 */
package com.pribetro.school.view.teache._2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterTeache_Bfw_Shizi;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.teache.ActivityTeacheHome2;
import com.pribetro.school.view.teache.teacher.ActivityTeacher;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentTeache_Bfw_Shizi extends BaseFragment {
    private AdapterTeache_Bfw_Shizi adapterTeache_bfw_shizi;
    private ActivityTeacheHome2 activityTeacheHome;//用来取要传递的参数
    private BaseTextView fragment_teache_bfw_shizi_lookinfo;//查看详情
    private RecyclerView fragment_teache_bfw_shizi_rv;//列表
    private String showType = "";//状态类型
    private List list;
    /**
     * One-based page number, sent as pageNum with a page size of 20.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_teache_bfw_shizi1, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        // With load more turned off, the layout can only trigger the refresh path, and that path
        // sets page back to 1.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        fragment_teache_bfw_shizi_rv = mView.findViewById(R.id.fragment_teache_bfw_shizi_rv);
        fragment_teache_bfw_shizi_rv.setLayoutManager(new LinearLayoutManager(activity));
        fragment_teache_bfw_shizi_lookinfo = mView.findViewById(R.id.fragment_teache_bfw_shizi_lookinfo);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_teache_bfw_shizi_lookinfo, true);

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
                isRefresh = false;
                page = page + 1;
                getData();
            }
        });
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        activityTeacheHome = (ActivityTeacheHome2) getActivity();//用来取要传递的参数
        // The concatenation turns a missing argument into the text "null" rather than null.
        showType = getArguments().getString("showType") + "";
        list = new ArrayList();
        adapterTeache_bfw_shizi = new AdapterTeache_Bfw_Shizi(activity, list);
        adapterTeache_bfw_shizi.setFragmentTeache_bfw_shizi(this);
        fragment_teache_bfw_shizi_rv.setAdapter(adapterTeache_bfw_shizi);
    }
    /**
     * 点击
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }
    @Override
    public void onVisible() {
        super.onVisible();
        refreshLoadmoreLayout.autoRefresh();
    }

    public void refreshData() {
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * 获取数据
     */
    private void getData() {
        Map api_info = new HashMap();
        // The post parameters start from askServer.getPostInfo() and gain only the paging keys;
        // every filter value goes into api_info instead.
        final Map post_parmas = askServer.getPostInfo();
        post_parmas.put("pageNum", page);
        post_parmas.put("pageSize", 20);
        // A collegeId passed in the arguments takes priority over the one in the post info; userId
        // comes from the post info in both branches.
        if(getArguments().getString("collegeId")!=null) {
            api_info.put("collegeId", getArguments().getString("collegeId"));
            api_info.put("userId", post_parmas.get("userId"));
        }else {
            api_info.put("collegeId", post_parmas.get("collegeId"));
            api_info.put("userId", post_parmas.get("userId"));
        }
        api_info.put("unitType", activityTeacheHome.getGradeId());
        api_info.put("sessionName", activityTeacheHome.getSessionId());
        api_info.put("schoolYear", activityTeacheHome.getTime1());
        api_info.put("typeId", activityTeacheHome.getTypeId());
        api_info.put("branch", activityTeacheHome.getExamId1());
        api_info.put("subject", activityTeacheHome.getExamName2());
        requestPostData(post_parmas, api_info, "/app/teachEvaluate/rankStatus/getTeacherStandard", new RequestData() {
            @Override
            public void onObject(Object object) {
                // setNeedRefresh(false) runs before the rows are applied, whether or not setData
                // then finds any rows.
                setNeedRefresh(false);
                Map msg = objToMap(object);
                setData(msg);
            }
        });
    }

    /**
     * 设置数据
     */
    private void setData(Map msg) {
        // An empty reply or a missing teacherAsses returns before the clear, so a refresh that
        // brings no rows leaves the earlier rows on screen.
        if (msg.isEmpty())
            return;
        String teachCount= msg.get("teachCount")+"";
        List missionsList = (List) msg.get("teacherAsses");
        if (missionsList == null)
            return;
        //每一项加上IsInterschool
        for (int i = 0; i < missionsList.size(); i++) {
            ((Map) (missionsList.get(i))).put("IsInterschool", msg.get("IsInterschool")+"");
        }
        // The clear happens only once rows are known to be present. Each row now carries
        // IsInterschool as text, e.g. "true", and the heading check below compares it the same
        // way.
        if (isRefresh)
            list.clear();
        list.addAll(missionsList);
        // The headings follow the flag: "true" shows the interschool ranking column with the
        // teachCount value in its heading, e.g. 35 shows (35人); any other value, including "null",
        // hides that column and uses the in-school label.
        adapterTeache_bfw_shizi.notifyDataSetChanged();
        //设置校际排名
        if ((msg.get("IsInterschool")+"").equals("true")) {
            ((TextView) mView.findViewById(R.id.fragment_changename)).setText("校际\n位次分");
            ((TextView) mView.findViewById(R.id.fragment_teacht_bfw_shizi_shi)).setText("校际排名\n(" + msg.get("teachCount") + "人)");
            ((TextView) mView.findViewById(R.id.fragment_teacht_bfw_shizi_shi)).setVisibility(View.VISIBLE);

        }
        //设置校级排名
        else {
            ((TextView) mView.findViewById(R.id.fragment_changename)).setText("校级\n位次分");
            ((TextView) mView.findViewById(R.id.fragment_teacht_bfw_shizi_shi)).setVisibility(View.GONE);
        }
    }

    /**
     * 设置标签
     */
    public void setLable(String teacherRole) {
        //含逗号为班主任，否则为代课老师
        if(teacherRole.contains(",")){
            ((BaseTextView) mView.findViewById(R.id.item_teacht_bfw_shizi_name)).setText("班主任");
        }else
            ((BaseTextView) mView.findViewById(R.id.item_teacht_bfw_shizi_name)).setText("代课老师");
    }

    /**
     * item 点击
     */
    public void onItemClick(Map map) {
        // Passes the tapped row's collegeId and identityId; a missing key becomes the text "null"
        // through concatenation.
        Intent intent = new Intent(activity, ActivityTeacher.class);
        intent.putExtra("collegeId", ""+map.get("collegeId"));
        intent.putExtra("identityId", ""+map.get("identityId"));
        startActivity(intent);
    }

    public void setLookInfoType(Map map) {
    }
}
