/*
 * Lists face recognition devices from findPageByCollegeId, ten per page, with pull-to-refresh,
 * load-more and swipe-to-delete. Both gestures go through getData, which keeps the page counter in
 * step. getData hands the reply body to setData, which replaces or appends rows according to
 * isRefresh. A delete calls the server first and removes the row locally only on success.
 * Returning with RESULT_OK from either child screen triggers a full refresh.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterFaceEquipment;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.yihaopin.lx.ActivityApplyUse;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityFaceEquipment extends BaseActivity {

    private BaseTextView activity_apply_toapply;
    private AdapterFaceEquipment adapterFaceEquipment;
    private BaseSwipRecyclerView activity_apply_rv;
    private ImageView iv_add;
    /**
     * Device row maps backing the adapter; setData clears or extends it, and del removes by
     * position.
     */
    private List list;

    /**
     * Page number shared by the refresh and load-more listeners and read by getData.
     */
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_face_equipment);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        /****标题栏参数***/
        setTitleParams("识别设备设置", null, null);
        iv_add = (ImageView) findViewById(R.id.iv_add);

        activity_apply_toapply = (BaseTextView) findViewById(R.id.activity_apply_toapply);
        activity_apply_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        /*** 上部刷新布局****/
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);

        // posi is the swiped adapter position, and del looks up that row's id by the same index.
        SwipeRvHelper.setDel(activity, activity_apply_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_apply_toapply, true);
        setClickListener(iv_add, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList<>();
        adapterFaceEquipment = new AdapterFaceEquipment(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);

        refreshLoadmoreLayout.autoRefresh();

        // The apply button stays disabled until the first request's complete callback enables it.
        disabled(activity_apply_toapply);
    }

    private void getData() {
        Map params = new HashMap();
        Map<String, Object> post = askServer.getPostInfo();
        post.put("pageNum", page);
        post.put("pageSize", 10);
        askServer.request_get(activity, "api", AskServer.url_pro + "/cardsafe/devices/findPageByCollegeId", post, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // Load-more has already advanced page, so it is stepped back on failure. For
                // example, a failed load of page 3 leaves page at 2, so the next load-more asks
                // for page 3 again. A refresh keeps page at 1.
                if (!isRefresh) page--;
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity entity = (ApiResultEntity) result;
                if (entity.getCode() == 200) {
                    setData(objToMap(entity.getBody()));
                } else {
                    // Same rollback when the server answers with a code other than 200.
                    if (!isRefresh) page--;
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                // Both indicators are finished, since this callback does not track whether a
                // refresh or a load-more started the call.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
                enabled(activity_apply_toapply);
            }
        }, 0);
    }

    private void del(int posi) {
        // The row's id is concatenated into a string and sent with the DELETE_CONTENT request; the
        // same map is passed for both map arguments.
        Map map = (Map) this.list.get(posi);
        Map params = new HashMap();
        Map<String, Object> post = askServer.getPostInfo();
        post.put("id",map.get("id")+"");
        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro +"/cardsafe/devices/deleteById", post, post, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity entity = (ApiResultEntity) result;
                // The row is removed only after a 200 code, so a failed delete leaves it in the
                // list.
                if (entity.getCode() == 200) {
                    ActivityFaceEquipment.this.list.remove(posi);
                    adapterFaceEquipment.notifyItemRemoved(posi);
                } else apiNotDone(entity);
            }

            @Override
            public void complete() {

            }
        },0);
    }

    private void setData(Map map) {
        if (map == null) return;
        List list = (List) map.get("list");
        if (list == null) return;
        // isRefresh, set by whichever listener started the request, decides between replacing and
        // appending.
        if (isRefresh) {
            this.list.clear();
        }
        this.list.addAll(list);
        adapterFaceEquipment.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_apply_toapply:
                Intent intent = new Intent(activity, ActivityApplyUse.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_add:
                intent = new Intent(activity, ActivityAddFaceEquipment.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The apply screen and the add screen both use request code 1, so RESULT_OK from either
        // reloads from page 1 through the refresh listener.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
