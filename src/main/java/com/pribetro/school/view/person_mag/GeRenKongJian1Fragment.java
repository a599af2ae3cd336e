/*
 * Lists the articles a person has shared, fetched from /app/myinfo/article/getList with that
 * person's id, in a list whose rows can be swiped to delete them on the server. The person id is
 * stored in the fragment arguments by newInstance and is read back on every request and click.
 * initView builds the list and adapter over mListData, and bindListener wires pull-to-refresh,
 * load-more, item clicks and an RxBus refresh event. initData makes the first request. Every fetch
 * replaces mListData wholesale, while a delete removes one row after the server answers.
 */
package com.pribetro.school.view.person_mag;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.entity.event.NameListBean;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.RxBus;
import com.pribetro.school.view.person_mag.lx.adapter.GeRenKongJian1Adapter;
import com.pribetro.school.view.wode.lx.ActivityAddArticle;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class GeRenKongJian1Fragment extends BaseFragment {


    /**
     * Stores personId under the "personId" argument key, which getData, del and the click handler
     * all read back. A fragment made without this factory has no arguments to read.
     */
    public static GeRenKongJian1Fragment newInstance(String personId) {
        GeRenKongJian1Fragment fragment = new GeRenKongJian1Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("personId",personId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private BaseSwipRecyclerView mRecycler;
    private GeRenKongJian1Adapter mAdapter;
    /**
     * The adapter and this fragment share this list. Rows are changed here and the adapter is told
     * afterwards, so the list object itself must not be replaced.
     */
    private List<HashMap> mListData = new ArrayList<>();
    private Subscription mRefreshSubscription;

    @Override
    public void onDestroyView() {
        // Cancels the bus subscription so later events no longer call autoRefresh on a layout
        // whose view is gone.
        if (mRefreshSubscription != null && !mRefreshSubscription.isUnsubscribed()) {
            mRefreshSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is set before the super call because initView looks up every view through it.
        mView = inflater.inflate(R.layout.fragment_ge_ren_kong_jian1, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        mRecycler = (BaseSwipRecyclerView) mView.findViewById(R.id.rv_recyclerview);
        // The swipe helper reports the swiped position, and del turns it into a server delete for
        // that row.
        SwipeRvHelper.setDel(activity, mRecycler, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });
        mAdapter = new GeRenKongJian1Adapter(R.layout.item_gerenkongjian_1, mListData);
        mRecycler.setLayoutManager(new LinearLayoutManager(activity));
        mRecycler.setAdapter(mAdapter);
    }

    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                // Load-more only asks again when more than 20 rows are shown. With exactly 20
                // rows, page goes from 1 to 2 and back to 1, and the footer is closed without a
                // request.
                if (mListData.size() > 20) {
                    getData();
                } else {
                    page--;
                    refreshLoadmoreLayout.finishLoadMore();
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Map map = mListData.get(position);
                Intent intent = new Intent();
                intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                // The personId extra is added when the shown person is not the logged-in user, or
                // when GeRenKongJianActivity.isHavePower is anything other than "1".
                if (!LoginStateHelper.isSelf(getArguments().getString("personId")) || !GeRenKongJianActivity.isHavePower.equals("1")) {
                    intent.putExtra("personId", getArguments().getString("personId"));
                }
                intent.setClass(activity, ActivityAddArticle.class);
                startActivityForResult(intent, 1);
            }
        });
        // The subscription is kept so onDestroyView can cancel it. Only an event whose name equals
        // this exact string triggers the refresh.
        mRefreshSubscription = RxBus.getInstance().toObserverable(NameListBean.class).subscribe(new Action1<NameListBean>() {
            @Override
            public void call(NameListBean message) {
                if (message.getName().equals("个人空间文章界面通知刷新"))
                    refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void getData() {
        Map postInfo = askServer.getPostInfo();
        postInfo.put("personId", getArguments().getString("personId"));
        postInfo.put("isShare", "1");
        requestPostData(postInfo, "/app/myinfo/article/getList", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The request names no page, so each answer is the whole list and replaces the old rows.
                mListData.clear();
                mListData.addAll(objToList(object));
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    private void del(int posi) {
        Map postInfo = askServer.getPostInfo();
        // The row object is captured now because, by the time the answer arrives, a refresh may
        // have shifted or replaced the list.
        final HashMap row = mListData.get(posi);
        postInfo.put("id", objToMap(row).get("id"));
        requestPostData(postInfo, "/app/myinfo/article/deleteById", new RequestData() {
            @Override
            public void onObject(Object object) {
                // indexOf compares maps by content, so a re-fetched identical row is still found.
                // If the row is gone, indexOf returns -1 and nothing is removed.
                int index = mListData.indexOf(row);
                if (index >= 0) {
                    mListData.remove(index);
                    mAdapter.notifyItemRemoved(index);
                }
            }
        });
    }

}
