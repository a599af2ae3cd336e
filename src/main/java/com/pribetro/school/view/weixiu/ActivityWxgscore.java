/*
 * Shows a ranking of repair workers grouped by team, with like and unlike actions on single
 * workers. A refresh empties the shared list and calls getData, which requests the workers with
 * sortKey "1". setData passes the rows through parseData, which turns them into alternating
 * team-header and team-group entries for AdapterWxgscore. zan and quxiaoZan send a like or an
 * unlike, then update the given worker map in place and notify the AdapterWxg passed in at that
 * position. The right header button switches rangeType between two values and updates its label.
 */
package com.pribetro.school.view.weixiu;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWxg;
import com.pribetro.school.adapter.AdapterWxgscore;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//维修工排名
public class ActivityWxgscore extends BaseActivity {



    private RecyclerView activity_wxgdz_rv;
    private TextView rightTv;
    private RelativeLayout back,right;
    private AdapterWxgscore adapterWxgscore;
    private List list;
    /**
     * 0 means whole school and 1 means by unit; the right header button changes it and
     * setRangeType shows it, but getData does not send it.
     */
    private int rangeType=0;//0全校  1单位
    private int page=1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView( R.layout.activity_wxgdz );
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        rightTv = findViewById(R.id.ui_header_titleBar_righttv);
        activity_wxgdz_rv = findViewById(R.id.activity_wxgdz_rv);
        ( (SimpleItemAnimator) activity_wxgdz_rv.getItemAnimator() ).setSupportsChangeAnimations(false);
        activity_wxgdz_rv.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        // Builder(0) pins view type 0, the same "type" value that parseData gives to team-header
        // entries.
        activity_wxgdz_rv.addItemDecoration(new PinnedHeaderItemDecoration.Builder(0).create());
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
                // The old ranking is cleared and rebound before the request so it disappears at
                // once; setData then only appends.
                list.clear();
                adapterWxgscore.notifyDataSetChanged();
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The request carries no page and the workers come back whole, so fetching again
                // would append the same rows twice.
                refreshLoadmoreLayout.finishLoadMore();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Needs rightTv, which initView has already found.
        setRangeType();
        list = new ArrayList();
        adapterWxgscore = new AdapterWxgscore(activity, list);
        activity_wxgdz_rv.setAdapter(adapterWxgscore);
        refreshLoadmoreLayout.autoRefresh();
    }




    private void getData() {
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        // Unlike the team screen, no teamId is sent here; only sortKey is added to the common
        // fields.
        map.put("sortKey","1");


        askServer.request_get(activity, "api", AskServer.url_pro+"/app/repair/setting/team/worker/get", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }
            @Override
            public void success(Object data_) {
                ApiResultEntity entity=(ApiResultEntity)data_;
                if(entity.getCode()==200){
                    setData(objToList(entity.getBody()));
                }else
                    apiNotDone(entity);
            }
            @Override
            public void complete() {
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        },60);
    }
    private void setData(List data) {
        // A null body adds nothing, so after a refresh the list stays empty.
        if(data==null)
            return;
        List<Map> data_=parseData(data);
        list.addAll(data_);
        adapterWxgscore.notifyDataSetChanged();
    }

    //按单位分组
    private List<Map> parseData(List data) {
        // Parallel lists: teamNames.get(i) is the name of teamIds.get(i), and teams are ordered by
        // where they first appear in data.
        List<String> teamIds=new ArrayList<>();
        List<String> teamNames=new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            Map map=(Map)data.get(i);
            // Ids are compared as strings, so a numeric 3 and the string "3" end up in the same
            // team.
            String teamId=""+map.get("teamId");
            // Each row must carry a nested "team" map; the name is read from it.
            String teamName=""+((Map)map.get("team")).get("name");

            // Only the first row of a team records the name, so later rows cannot change it.
            if(!teamIds.contains(teamId)){
                teamIds.add(teamId);
                teamNames.add(teamName);
            }
        }
        // Two entries per team: rows A (team 1), B (team 2) and C (team 1) give [header 1, group
        // {A, C}, header 2, group {B}].
        List<Map> data_=new ArrayList();
        for (int i = 0; i < teamIds.size(); i++) {
            Map nameMap=new HashMap();
            nameMap.put("type",0);
            nameMap.put("name",teamNames.get(i));
            data_.add(nameMap);
            Map map=new HashMap();
            List list_=new ArrayList();
            // Scans every row for each team, so a group keeps the rows in their original order,
            // which is the server's sort order.
            for (int j = 0; j < data.size(); j++) {
                Map map_=(Map)data.get(j);
                String teamId=""+map_.get("teamId");
                if(teamId.equals(""+teamIds.get(i)))
                    list_.add(map_);
            }
            map.put("group",list_);
            map.put("type",1);

            data_.add(map);
        }
        return data_;
    }

    /**
     * Values other than 0 or 1 leave the label text unchanged.
     */
    private void setRangeType() {
        if(rangeType==0)
            rightTv.setText("全校排名");
        else if(rangeType==1)
            rightTv.setText("单位排名");
    }





    //赞
    public void zan(Map data, int posi, AdapterWxg adapterWxg) {
        // data is the worker row that adapterWxg shows at posi; on success it is changed in place
        // so no refetch is needed.
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        map.put("workerUserId", "" + data.get("id"));
        map.put("teamId", "" + data.get("teamId"));


        // The same map is given as both the headers and the params argument.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/app/repair/worker/like/create", map, map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object data_) {
                ApiResultEntity entity=(ApiResultEntity)data_;
                if(entity.getCode()==200){
                    int i=0;
                    try{
                        // A missing or non-numeric likeCount is treated as 0, so the first like
                        // shows a count of 1.
                        i=Integer.parseInt(""+data.get("likeCount"));
                    }catch (Exception e){

                    }
                    // Marks the row as liked so the adapter can draw that state at posi.
                    data.put("isLiked", 1);
                    data.put("likeCount",i+1);
                    adapterWxg.notifyItemChanged(posi);
                }else
                    apiNotDone(entity);
            }

            @Override
            public void complete() {

            }
        },0);

    }

    //取消赞
    public void quxiaoZan(Map data, int posi, AdapterWxg adapterWxg) {
        // Does the same as zan but calls the delete endpoint and reverses the row change.
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        map.put("workerUserId", "" + data.get("id"));
        map.put("teamId", "" + data.get("teamId"));
        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro+"/app/repair/worker/like/delete", map, map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object data_) {
                ApiResultEntity entity=(ApiResultEntity)data_;
                if(entity.getCode()==200){
                    int i=0;
                    try{
                        i=Integer.parseInt(""+data.get("likeCount"));
                    }catch (Exception e){

                    }
                    // Parses likeCount the same way as zan, then marks the row as not liked and
                    // lowers the count by one.
                    data.put("isLiked", 0);
                    data.put("likeCount",i-1);
                    adapterWxg.notifyItemChanged(posi);
                }else
                    apiNotDone(entity);
            }

            @Override
            public void complete() {

            }
        },0);

    }


    @Override
    public void onClick(View v) {
        super.onClick( v );
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                // Switches between 0 and 1 and updates the label; the list is not reloaded.
                if(rangeType==0)
                    rangeType=1;
                else if(rangeType==1)
                    rangeType=0;
                setRangeType();
                ToastUtil.showToast("逻辑暂时需要梳理!");
                break;

        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
