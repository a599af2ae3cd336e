/*
 * Lists one person's reward records (type "1") or punishment records (any other type), with
 * paging, swipe-to-delete and tap-to-edit. The type and a JSON user string arrive as fragment
 * arguments. The user string is parsed into a map, and its "id" is sent as personId on every page
 * request. The column headers depend on the type. Refresh reloads page 1 and replaces the rows,
 * load-more appends the next page, and a named RxBus message starts a refresh.
 */
package com.pribetro.school.view.student2.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.JiangChengUser1Adapter;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.entity.event.NameListBean;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.RxBus;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 某人员的表彰奖励或惩戒记录
 */
public class JiangChengUser1Fragment extends BaseFragment {

    /**
     * The adapter wraps mListData, which is set by its field initializer when the fragment is
     * constructed, so the list already exists when initView runs.
     */
    JiangChengUser1Adapter mAdapter;
    private Subscription rxSbscription;
    private BaseSwipRecyclerView mRecycler;
    private TextView tv_1, tv_2, tv_3, tv_4;
    /**
     * Parsed from the "user" argument in initData. The refresh and load-more listeners read its
     * "id", so it must be set before they fire.
     */
    private Map userData;
    /**
     * "1" selects the reward headers. The same value is sent as the request type and passed on to
     * the edit screen.
     */
    private String type;

    /**
     * Arguments must come through this factory, because initData reads both strings from
     * getArguments. The user string should be JSON with an "id" field.
     */
    public static JiangChengUser1Fragment newInstance(String type, String user) {
        JiangChengUser1Fragment f = new JiangChengUser1Fragment();
        Bundle b = new Bundle();
        b.putString("type", type);
        b.putString("user", user);
        f.setArguments(b);
        return f;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_jiang_cheng2, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecycler = (BaseSwipRecyclerView) mView.findViewById(R.id.rv_recyclerview);
        mAdapter = new JiangChengUser1Adapter(R.layout.item_jiangchenguser1, mListData);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        tv_1 = (TextView) mView.findViewById(R.id.tv_1);
        tv_2 = (TextView) mView.findViewById(R.id.tv_2);
        tv_3 = (TextView) mView.findViewById(R.id.tv_3);
        tv_4 = (TextView) mView.findViewById(R.id.tv_4);
        // A swipe deletes the row at the position reported by the helper.
        SwipeRvHelper.setDel(activity, mRecycler, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                delete(posi);
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData((String) userData.get("id"));
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Each load-more requests the next page.
                page++;
                getData((String) userData.get("id"));
            }
        });

        rxSbscription = RxBus.getInstance().toObserverable(NameListBean.class)
                .subscribe(new Action1<NameListBean>() {
                    @Override
                    public void call(NameListBean message) {
                        // Only this exact name triggers a refresh, presumably after a record is
                        // added or edited elsewhere.
                        if (message.getName().equals("添加界面通知刷新")) {
                            refreshLoadmoreLayout.autoRefresh();
                        }
                    }
                });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), JiangChengTiJiaoActivity.class);
                intent.putExtra("type", type);
                // The tapped row's id and typeId, together with xiugai "item", open the submit
                // screen on that existing record.
                intent.putExtra("id", (String) mListData.get(position).get("id"));
                intent.putExtra("typeId", (String) mListData.get(position).get("typeId"));
                intent.putExtra("xiugai", "item");
                startActivity(intent);
            }
        });
    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * These row maps are shared with the adapter, and getData and delete change this list in
     * place.
     */
    private List<HashMap> mListData = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        type = getArguments().getString("type");
        String user = getArguments().getString("user");
        userData = JsonHelper.getInstance().jsonToMap(user);
        // Any type other than "1", including "2", gets the punishment labels.
        if (type.equals("1")) {
            tv_1.setText("奖励名称");
            tv_2.setText("奖励类别");
            tv_3.setText("奖励等级");
            tv_4.setText("奖励时间");
        } else {
            tv_1.setText("惩戒名称");
            tv_2.setText("惩戒类别");
            tv_3.setText("惩戒等级");
            tv_4.setText("惩戒时间");
        }
        // The first page loads here; later pages come from the refresh and load-more listeners.
        getData((String) userData.get("id"));
    }


    void getData(String id) {

        // The entries go into a new map, so the keys added below belong only to this request.
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        map.put("type", type);
        map.put("personId", id);
        map.put("typeId", "");
        map.put("object", "");
        map.put("pageNum", page);
        // typeId and object are sent empty, and pageSize goes as the string "20".
        map.put("pageSize", "20");
        requestGetData(map, "/app/rewardPunish/getByPage", new RequestData() {
            @Override
            public void onObject(Object object) {
                // A refresh replaces all rows; a load-more appends to them.
                if (isRefresh) {
                    mListData.clear();
                }
                Object list = objToMap(object).get("list");
                mListData.addAll(objToList(list));
                // Hands the same accumulated list back to the adapter after the clear or append.
                mAdapter.replaceData(mListData);
            }
        });


    }

    /**
     * Reads the row's id before removing it, so the request still targets the deleted record.
     */
    private void delete(int posi) {
        Map urlParams = askServer.getPostInfo();
        urlParams.put("id", mListData.get(posi).get("id"));
        // The row leaves the screen before the request is sent; the toast appears only when
        // onObject is called.
        mListData.remove(posi);
        mAdapter.notifyDataSetChanged();
        requestDeleteData(urlParams, "/app/rewardPunish/delete", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("删除成功");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the RxBus subscription so later messages no longer call autoRefresh on this
        // destroyed view.
        if (rxSbscription != null && !rxSbscription.isUnsubscribed()) {
            rxSbscription.unsubscribe();
        }
    }

}
