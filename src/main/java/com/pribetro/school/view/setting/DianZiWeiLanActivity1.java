/*
 * Edits a local list of boundary fences and hands it back to the caller instead of saving it here.
 * Rows arrive as JSON in the "fence" extra, initData inserts a "合计" summary row at index 0, and
 * the back button returns the list as JSON under "data". The add button and item taps open
 * ActivityFence2. onActivityResult uses the request code to turn each returned polygon into a new
 * row or merge it into the tapped row. Swipe-delete drops rows without an id locally and asks the
 * server to delete the others. Refresh and load-more are switched on, but their listeners do
 * nothing.
 */
package com.pribetro.school.view.setting;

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

public class DianZiWeiLanActivity1 extends BaseActivity {
    private BaseSwipRecyclerView mRecycler;
    private DianZiWeiLanAdapter mAdapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dian_zi_wei_lan1);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("单位边界电子围栏",spUtil.getValue("unitNameTwo", ""));
        mRecycler = (BaseSwipRecyclerView) findViewById(R.id.rv_recyclerview);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(true);
        refreshLoadmoreLayout.setEnableRefresh(true);
        findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is below 2, so onActivityResult appends the returned polygon as a
                // new row.
                Intent intent = new Intent(activity, ActivityFence2.class);
                intent.putExtra("fence", intent.getExtras());
                startActivityForResult(intent, 1);
            }
        });
        //回退
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Index 0 is the "合计" row that initData inserts, so it is stripped, if still
                // present, before the remaining rows are returned.
                if (!mListData.isEmpty() && "合计".equals(mListData.get(0).get("name"))) {
                    mListData.remove(0);
                }
                // The remaining rows go back as a JSON list under "data", with an empty "adCode".
                intent.putExtra("data", JsonHelper.getInstance().listToJson(mListData));
                intent.putExtra("adCode", "");
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // The swipe position indexes mListData directly. The summary row has no id, so swiping it
        // takes del's local branch.
        SwipeRvHelper.setDel(activity, mRecycler, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });
        mAdapter = new DianZiWeiLanAdapter(R.layout.item_dianziweilan, mListData);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        // The extra is a JSON list of row maps. When it is absent, no rows are loaded here.
        String fenxLei = getIntent().getStringExtra("fence");
        if (fenxLei != null) {
            mListData.addAll(JsonHelper.getInstance().jsonToList(fenxLei));
            mAdapter.replaceData(mListData);
        }


    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, ActivityFence2.class);
                intent.putExtra("id", StringUtil_LX.toNull(mListData.get(position).get("id")));
                intent.putExtra("isEdit", 0);
                intent.putExtra("fence",(String) mListData.get(position).get("fence"));
                // The request code is position + 2, so the add button's code 1 is never read as an
                // edit. For example, tapping row 3 sends 5, which onActivityResult maps back to
                // index 3.
                startActivityForResult(intent,position + 2);
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Backs the adapter and is also the list returned to the caller. While the summary row exists,
     * it sits at index 0.
     */
    private List<HashMap> mListData = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This summary row sits at index 0, and the back handler only looks for it at that
        // position, so it must stay first.
        HashMap hashMap = new HashMap();
        hashMap.put("name","合计");

        mListData.add(0,hashMap);
    }

    private void getData() {
        Map cData = new HashMap();
        cData.putAll(askServer.getPostInfo());
        showLoading();
        requestGetData(cData, "/app/college/fence/getByCollegeId", new RequestData() {
            @Override
            public void onObject(Object object) {
                mListData.clear();
                mListData.addAll(objToList(object));
                mAdapter.replaceData(mListData);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An editor return without data, such as a cancel, adds nothing. A polygon from the add
        // button becomes a new row and one from an edit updates the tapped row, keeping its id:
        // "size" is stored as pointNum, area stays empty and county holds the adCode.
        if (data!=null){
            String fance = data.getStringExtra("data");
            String adCode = data.getStringExtra("adCode");
            String size=data.getStringExtra("size");
            String polygonName=data.getStringExtra("name");
            // Every returned field is stored as a String. "id" is set to "" so that a new row
            // counts as local in del.
            HashMap<String, String> listData = new HashMap<>();
            listData.put("name",polygonName);
            listData.put("pointNum",size);
            listData.put("area","");
            listData.put("fence",fance);
            listData.put("id","");
            listData.put("county",adCode);
            // With 4 rows, code 5 edits index 3, while code 6 is out of range and the row is
            // appended, as is code 1 from the add button.
            if (requestCode >= 2 && requestCode - 2 < mListData.size()) {
                listData.remove("id");
                mListData.get(requestCode - 2).putAll(listData);
            } else {
                mListData.add(listData);
            }
            mAdapter.replaceData(mListData);
        }
    }


    /**
     * 删除
     */
    private void del(int posi) {
        Map jsonMap = mListData.get(posi);
        // A null or empty id means the row exists only on this screen, so it is removed without a request.
        if (jsonMap.get("id") == null || "".equals(jsonMap.get("id"))) {
            mListData.remove(posi);
            mAdapter.notifyItemRemoved(posi);
        } else {
            Map cData = new HashMap();
            Map postInfo = new HashMap();
            postInfo.putAll(askServer.getPostInfo());
            postInfo.put("id", "" + jsonMap.get("id"));
            askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/app/college/fence/deleteById", cData, postInfo, new AskServer.OnResult() {

                @Override
                public void fail(Call call, IOException e, Response response) {
                    onFailer(call, e, response);
                }

                @Override
                public void success(Object in) {
                    ApiResultEntity resultEntity = (ApiResultEntity) in;
                    // The row is removed at the position captured when the swipe happened.
                    if (resultEntity.getCode() == 200) {
                        mListData.remove(posi);
                        mAdapter.notifyItemRemoved(posi);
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
