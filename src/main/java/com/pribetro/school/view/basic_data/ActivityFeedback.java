/*
 * Lists website feedback entries page by page, with pull-to-refresh, load-more, swipe-to-delete,
 * dialing the sender and replying through a dialog. refresh and loadMore set the shared page and
 * isRefresh fields and then reuse initData as the fetch routine. Its callback turns the response's
 * "list" into FeedbackRep objects and either replaces or appends the adapter's data. Delete and
 * reply each send a request and, on success, call refresh to reload from page one. A touch
 * listener lets a row keep drag gestures that start inside its inner scroll area.
 */
package com.pribetro.school.view.basic_data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.ReplyDialog;
import com.pribetro.school.util.ObjectUtil;
import com.pribetro.school.view.basic_data.adapter.AdapterFeedback;
import com.pribetro.school.view.basic_data.rep.FeedbackRep;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityFeedback extends BaseActivity {
    /**
     * Launches this screen with no extras, since nothing here reads the Intent.
     */
    public static void startActivity(Context context) {
        final Intent intent = new Intent(context, ActivityFeedback.class);
        context.startActivity(intent);
    }

    private BaseSwipRecyclerView recyclerView;

    private AdapterFeedback adapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feed_back);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("官网意见反馈", showCollageName());
        recyclerView = findViewById(R.id.rv_feedback);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdapterFeedback();
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(refreshLayout -> {
            //1.下拉刷新
            refresh();
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(refreshLayout -> {
            //1.上拉加载
            loadMore();
        });
        // The swipe helper hands del an adapter position, which del uses as an index into the
        // adapter's current data.
        SwipeRvHelper.setDel(activity, recyclerView, this::del);
        adapter.setClickListener(new AdapterFeedback.FeedbackClickListener() {
            @Override
            public void call(FeedbackRep rep, int position) {
                Log.d("TAG", "打电话");
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call itself.
                final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + rep.getTelephone()));
                startActivity(intent);
            }

            @Override
            public void answer(FeedbackRep rep, int position) {
                // 回复处理
                Log.d("TAG", "回复处理/修改处理");
                Log.d("TAG", "" + Thread.currentThread().getName());
                // The dialog is three quarters of the screen width and a third of its height, e.g.
                // a 1080 px width gives 1080/4*3 = 810. It is pre-filled with the entry's existing
                // acceptMessage.
                new ReplyDialog.Builder().width(mScreenWidth/4*3).height(mScreenHeight / 3).title("回复" + rep.getName()).content(rep.getAcceptMessage()).listener(content -> {
                    //回复
                    accept(rep.getId(), content);
                }).build().show(getSupportFragmentManager(), "dialogFragment");
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Finds the row under the touch point; touches between rows leave the gesture
                // alone.
                View childView = rv.findChildViewUnder(e.getX(), e.getY());
                if (childView != null) {
                    // The cast assumes every row holder is a MyViewHolder.
                    AdapterFeedback.MyViewHolder vh = (AdapterFeedback.MyViewHolder) rv.getChildViewHolder(childView);
                    // When vh.isTouchNsv reports true for the raw screen point, parents are told
                    // not to intercept, so the row's inner view gets the drag. Otherwise
                    // interception is allowed again. Returning false means the RecyclerView itself
                    // never consumes the event here.
                    rv.requestDisallowInterceptTouchEvent(vh.isTouchNsv(e.getRawX(), e.getRawY()));
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void del(int poi) {
        final Map<String, Object> postInfo = askServer.getPostInfo();
        // Sends the id of the entry at the swiped position; the data must not have changed since
        // the swipe for this to be the right entry.
        postInfo.put("id", adapter.getData().get(poi).getId());
        requestDeleteData(postInfo, "/website/advice/delete", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("操作成功");
                refresh();
            }
        });
    }

    private void refresh() {
        isRefresh = true;
        page = 1;
        // initData is reused as the fetch routine and does not read its Bundle, so null is passed.
        initData(null);
    }

    private void loadMore() {
        isRefresh = false;
        page++;
        // E.g. with page 1 loaded, page becomes 2 and that page is appended.
        initData(null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        final Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", pageSize);
        requestGetData(postInfo, "/website/advice/getByPage", new RequestData() {
            @Override
            public void onObject(Object pObject) {
                final Gson gson = new Gson();
                // The untyped "list" value is written back to JSON and parsed with a TypeToken to
                // get a typed List<FeedbackRep>.
                final List<FeedbackRep> list = gson.fromJson(gson.toJson(ObjectUtil.castMap(pObject, String.class, Object.class).get("list")), new TypeToken<List<FeedbackRep>>() {
                }.getType());
                // A refresh replaces the adapter's data, while load-more appends to it.
                if (isRefresh) {
                    adapter.setData(list);
                } else {
                    adapter.addData(list);
                }
                // Both finish calls are made because the callback does not track which action
                // started the request.
                if (refreshLoadmoreLayout != null) {
                    refreshLoadmoreLayout.finishLoadMore();
                    refreshLoadmoreLayout.finishRefresh();
                }
            }
        });
    }

    /**
     * 回复
     *
     * @param id      ID
     * @param content 消息
     */
    private void accept(String id, String content) {
        final Map<String, Object> postInfo = askServer.getPostInfo();
        // Sized for its two entries. The reply fields go in this separate map, apart from the
        // common post info.
        final Map<String, Object> parameter = new HashMap<>(2);
        parameter.put("id", id);
        parameter.put("acceptMessage", content);
        requestPostData(postInfo, parameter, "/website/advice/accept", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("操作成功");
                refresh();
            }
        });
    }
}
