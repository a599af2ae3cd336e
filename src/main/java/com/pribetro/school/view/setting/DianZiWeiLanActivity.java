/*
 * Lists boundary fences for a unit, or for a commute shift when the launching intent carries a
 * "shiftId", and lets the user open, add and swipe-delete them. getData picks its endpoint from
 * that extra, then replaces mListData with the server rows and gives the same list to the adapter.
 * It runs on start, on pull-to-refresh, on load-more and after every return from ActivityFence1.
 * del picks its delete endpoint from the same extra, so reads and deletes stay on one kind of
 * fence. The add button is shown only to a super manager, while item taps and swipe-delete are set
 * up for every user.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil_LX;
import com.pribetro.school.view.setting.lx.ActivityFence1;
import com.pribetro.school.view.setting.lx.adapter.DianZiWeiLanAdapter;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class DianZiWeiLanActivity extends BaseActivity {
    private BaseSwipRecyclerView mRecycler;
    private DianZiWeiLanAdapter mAdapter;
    /**
     * url is set on every getData call from the "shiftId" extra, and url1 is the matching delete
     * path, set on each del.
     */
    private String url;
    private String url1;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dian_zi_wei_lan);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("单位边界电子围栏",spUtil.getValue("unitNameTwo", ""));
        mRecycler = (BaseSwipRecyclerView) findViewById(R.id.rv_recyclerview);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        ImageView add = (ImageView) findViewById(R.id.iv_add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ActivityFence1.class);
                intent.putExtra("fence", intent.getExtras());
                // The shift id is passed on only when this screen was opened with one, so the
                // editor gets the same mode this list uses.
                if (getIntent().getStringExtra("shiftId")!=null){
                    intent.putExtra("shiftId",getIntent().getStringExtra("shiftId"));
                }
                // onActivityResult ignores the request and result codes and reloads on any return,
                // including a cancel.
                startActivityForResult(intent, 1);
            }
        });
        if (LoginStateHelper.isSuperManager()){
            add.setVisibility(View.VISIBLE);
        }else {
            add.setVisibility(View.GONE);
        }
        // The swipe gives an adapter position, and del uses it as an index into mListData, which
        // backs the adapter.
        SwipeRvHelper.setDel(activity, mRecycler, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });
        mAdapter = new DianZiWeiLanAdapter(R.layout.item_dianziweilan, mListData);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);


    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });

        // Load-more runs the same full fetch as refresh rather than asking for a next page, so the
        // rows are replaced, not appended.
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getData();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, ActivityFence1.class);
                // isEdit 0 together with the row's own id and fence string opens the editor on an
                // existing fence, and no shiftId is passed from this path.
                intent.putExtra("id", StringUtil_LX.toNull(mListData.get(position).get("id")));
                intent.putExtra("isEdit", 0);
                intent.putExtra("fence",(String) mListData.get(position).get("fence"));
                startActivityForResult(intent,1);
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Holds the server rows as maps, and this class reads their "id" and "fence" keys.
     */
    private List<HashMap> mListData = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    private void getData(){
        // The post info is copied into a new map, so the added "shiftId" goes only into this
        // request's parameters.
        Map cData = new HashMap();
        cData.putAll(askServer.getPostInfo());
        showLoading();
        if (getIntent().getStringExtra("shiftId")!=null){
            url="/smartoffice/attendanceset/getCommuteFenceByShiftId";
            cData.put("shiftId",getIntent().getStringExtra("shiftId"));

        }else{
            url="/app/college/fence/getByCollegeId";

        }
        requestGetData(cData, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                // The list is cleared and refilled in place, so the adapter and del keep working
                // on the same list object.
                mListData.clear();
                mListData.addAll(objToList(object));
                mAdapter.replaceData(mListData);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getData();
    }



    /**
     * 删除
     */
    private void del(int posi) {
        Map jsonMap = mListData.get(posi);
        // A row without an id exists only on this screen, so it is dropped without any request.
        if (jsonMap.get("id") == null) {
            mListData.remove(posi);
            mAdapter.notifyItemRemoved(posi);
        } else {
            Map cData = new HashMap();
            Map postInfo = new HashMap();
            postInfo.putAll(askServer.getPostInfo());
            // The id is sent as text, so a numeric id such as 12 becomes "12".
            postInfo.put("id", "" + jsonMap.get("id"));
            if (getIntent().getStringExtra("shiftId")!=null){
                url1="/smartoffice/attendanceset/deleteCommuteFenceById";
            }else{
                url1="/app/college/fence/deleteById";
            }
            askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + url1, cData, postInfo, new AskServer.OnResult() {

                @Override
                public void fail(Call call, IOException e, Response response) {
                    onFailer(call, e, response);
                }

                @Override
                public void success(Object in) {
                    ApiResultEntity resultEntity = (ApiResultEntity) in;
                    if (resultEntity.getCode() == 200) {
                        // The row is looked up again instead of reusing posi, because a getData
                        // reply may have rebuilt the list during the request. If the row is gone,
                        // index is -1 and nothing is removed.
                        int index = mListData.indexOf(jsonMap);
                        if (index >= 0) {
                            mListData.remove(index);
                            mAdapter.notifyItemRemoved(index);
                        }
                    } else {
                        apiNotDone(resultEntity);
                    }
                }

                @Override
                public void complete() {

                }
            },0);
        }
    }
}
