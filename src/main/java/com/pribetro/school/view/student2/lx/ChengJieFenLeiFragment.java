/*
 * Shows the reward and punishment types fetched from the server in a vertical list, and lets the
 * adapter's callbacks add or delete a type. Each successful add or delete calls getData again,
 * which refills mListData and hands it back to the adapter, so the list is reloaded from the
 * server after a change. Requests carry the entries from askServer.getPostInfo() alongside their
 * own parameters.
 */
package com.pribetro.school.view.student2.lx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.ChengJieFenLei1Adapter;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 奖惩方式的fragment
 */
public class ChengJieFenLeiFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    /**
     * Shared with the adapter from its construction; getData clears and refills this same list
     * rather than replacing it.
     */
    private ArrayList mListData = new ArrayList();
    private ChengJieFenLei1Adapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept in mView, which initView searches, before delegating to the
        // base class whose result is returned.
        mView = inflater.inflate(R.layout.fragment_cheng_jie_fen_lei, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_recyclerview);
        mAdapter = new ChengJieFenLei1Adapter(R.layout.item_chengjiefenlei1, mListData);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Uses mAdapter, so initView must have run before this method.
        mAdapter.setOnAddClickListener(new ChengJieFenLei1Adapter.OnAddClickListener() {
            @Override
            public void onItemdelete(String id) {
                getDeleteData(id);
            }

            @Override
            public void onAddData(String type, String rewardType, String namr, String orderNum) {
                // Post info goes as its own argument, separate from the form fields placed in the
                // map below.
                Map postInfo = askServer.getPostInfo();
                Map map = new HashMap();
                map.put("type", type);
                map.put("rewardType", rewardType);
                // The namr argument is sent under the key name.
                map.put("name", namr);
                map.put("orderNum", orderNum);
                requestPostData(postInfo, map, "/app/rewardPunish/type/add", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        // Reloads the full list instead of inserting the new item locally.
                        getData();
                        ToastUtil.showToast("添加成功");
                    }
                });
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }


    private void getData() {
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        requestGetData(map, "/app/rewardPunish/type/getRewardType", new RequestData() {
            @Override
            public void onObject(Object object) {
                mListData.clear();
                mListData.addAll(objToList(object));
                mAdapter.setData(mListData);
            }
        });
    }

    private void getDeleteData(String id) {
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        // The id goes into the new map filled by putAll, so the map returned by getPostInfo never
        // gains an id entry.
        map.put("id", id);
        requestDeleteData(map, "/app/rewardPunish/type/deleteById", new RequestData() {
            @Override
            public void onObject(Object object) {
                getData();
            }
        });
    }
}
