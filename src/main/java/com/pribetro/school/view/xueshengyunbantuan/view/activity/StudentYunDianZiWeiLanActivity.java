/*
 * Keeps a list of fence rows, each a HashMap holding a name, an id, a point count and a fence
 * string, and hands the list back as JSON to the screen that opened it. Rows arrive as a JSON list
 * in the "fence" extra, and a "合计" summary row is inserted at the front. Adding a fence or tapping
 * a row opens StudentYunFenceActivity, with mEditPos recording which row its result should
 * replace, and onActivityResult writes that result into the list. A swipe removes a row at once
 * when it has no id, and otherwise only after the server confirms the deletion. The back button
 * returns every row except the summary row.
 */
package com.pribetro.school.view.xueshengyunbantuan.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil_LX;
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

public class StudentYunDianZiWeiLanActivity extends BaseActivity {
    private BaseSwipRecyclerView mRecycler;
    /**
     * Rows in display order, using the keys name, id, fence, pointNum and area; a row is treated
     * as saved on the server only when its id is neither missing nor empty.
     */
    private List<HashMap> mListData = new ArrayList<>();
    private DianZiWeiLanAdapter mAdapter;
    /**
     * Index of the row the child screen is editing, or -1 to append its result as a new row; it is
     * set just before each launch and reset to -1 once a result is applied.
     */
    private int mEditPos = -1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dian_zi_wei_lan1);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("单位边界电子围栏", spUtil.getValue("unitNameTwo", ""));
        mRecycler = findViewById(R.id.rv_recyclerview);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(true);
        refreshLoadmoreLayout.setEnableRefresh(true);

        findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, StudentYunFenceActivity.class);
                // Clearing the edit index makes onActivityResult append the drawn fence instead of
                // overwriting the row that was last tapped.
                mEditPos = -1;
                intent.putExtra("fence",intent.getExtras());
                startActivityForResult(intent, 1);
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Drops the summary row added in initData, when it is still first, so the returned
                // JSON holds only fence rows; for example, four rows on screen return three.
                if (!mListData.isEmpty() && mListData.get(0).get("id") == null && "合计".equals(mListData.get(0).get("name"))) {
                    mListData.remove(0);
                }
                intent.putExtra("data",JsonHelper.getInstance().listToJson(mListData));
                intent.putExtra("adCode","");
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        // The swiped position is used by del directly as an index into mListData.
        SwipeRvHelper.setDel(activity, mRecycler, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });
        mAdapter = new DianZiWeiLanAdapter(R.layout.item_dianziweilan, mListData);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        // Incoming rows come as a JSON list in the "fence" extra; when that extra is absent, no
        // rows are loaded here.
        String fence = getIntent().getStringExtra("fence");
        if (fence != null) {
            mListData.addAll(JsonHelper.getInstance().jsonToList(fence));
            mAdapter.replaceData(mListData);
        }
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, StudentYunFenceActivity.class);
                // The summary row is no fence: a fence drawn from it is added as a new row.
                mEditPos = "合计".equals(mListData.get(position).get("name")) ? -1 : position;
               // The tapped row's id and fence string go to the child screen, together with isEdit
               // set to 0.
               intent.putExtra("id", StringUtil_LX.toNull(mListData.get(position).get("id")));
               intent.putExtra("isEdit",0);
               intent.putExtra("fence",(String) mListData.get(position).get("fence"));
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The summary row has a name but no id key, which is how the back button and del recognise
        // it; it is added to the list without notifying the adapter.
        HashMap map = new HashMap();
        map.put("name", "合计");
        mListData.add(0, map);
    }


    /**
     * Shows the loading indicator, then replaces the whole list, summary row included, with the
     * rows the server returns.
     */
    private void getData() {
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());

        showLoading();
        requestGetData(map, "/app/college/fence/getByCollegeId", new RequestData() {
            @Override
            public void onObject(Object data) {

                mListData.clear();
                mListData.addAll(objToList(data));
                mAdapter.replaceData(mListData);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent replaces the edited row, or appends a new row when none is being
        // edited, whatever the request or result code; closing the child screen with no intent
        // adds nothing.
        if (data != null) {
            String rangeList = data.getStringExtra("data");
            data.getStringExtra("adCode");
            String s = data.getStringExtra("size");

            String name = data.getStringExtra("name");
            HashMap map = new HashMap();
            map.put("name", name);

            map.put("pointNum", s);
            map.put("area", "");
            map.put("fence", rangeList);
            // New rows built here carry an empty-string id rather than no id; edited rows keep
            // their id.
            map.put("id","");
            // The bounds check keeps a stale index from writing outside the list; for example,
            // mEditPos 3 on a three-row list falls through to append instead.
            if (mEditPos >= 0 && mEditPos < mListData.size()) {
                map.put("id", mListData.get(mEditPos).get("id"));
                mListData.set(mEditPos, map);
            } else {
                mListData.add(map);
            }
            // Reset so that a later result, such as one from the add button, cannot overwrite this
            // row.
            mEditPos = -1;
            mAdapter.replaceData(mListData);
        }
    }

    private void del(int posi) {//posi表示被删除数据的位置，带0
        Map map = mListData.get(posi);
        // Only a row with no "id" key or an empty id is removed locally without a server call, as
        // with the summary row.
        if (map.get("id") == null || "".equals(map.get("id"))) {
            mListData.remove(posi);
            mAdapter.notifyItemRemoved(posi);
        } else {
            HashMap headMap = new HashMap();
            Map map1 = new HashMap();
            map1.putAll(askServer.getPostInfo());
            // Only the row id, as a string, is added to the common post parameters.
            map1.put("id", "" + map.get("id"));
            askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/app/college/fence/deleteById", headMap, map1, new AskServer.OnResult() {
                @Override
                public void success(Object ob) {
                    ApiResultEntity apiResultEntity = (ApiResultEntity) ob;
                    if (apiResultEntity.getCode() == 200) {
                        // The row is found again by content equality instead of using posi,
                        // because rows may have been added or removed while the request ran; if
                        // several rows are equal, the first one is removed.
                        int i = mListData.indexOf(map);
                        if (i >= 0) {
                            mListData.remove(i);
                            mAdapter.notifyItemRemoved(i);
                        }

                    } else {
                        // On any code other than 200, the row stays in the list.
                        apiNotDone(apiResultEntity);
                    }
                }

                @Override
                public void fail(Call call, IOException e, Response response) {
                    // A network failure also leaves the row in place; the call details are passed
                    // to the shared failure handler.
                    onFailer(call, e, response);
                }

                @Override
                public void complete() {

                }
            }, 0);
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
