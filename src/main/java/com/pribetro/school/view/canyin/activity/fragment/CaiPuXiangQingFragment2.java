/*
 * Shows a list that arrives as a JSON string under the argument "elementTotalList". newInstance
 * stores the string, and initData parses it with JsonHelper and builds a YiYangXiangQingAdapter
 * that uses the item_yingyang_yuansu row layout. Pull-to-refresh and load-more are both switched
 * off, so the list is fixed once it has been bound.
 */
package com.pribetro.school.view.canyin.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.canyin.activity.adapter.YiYangXiangQingAdapter;
import com.pribetro.school.view.canyin.activity.utlis.ViewPagerForScrollView;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.List;

public class CaiPuXiangQingFragment2 extends BaseFragment  {
    private BaseSwipRecyclerView mRecycler;
    private YiYangXiangQingAdapter mAdapter;



    /**
     * The string is stored under the same key that initData reads, which is why instances should
     * be created here.
     */
    public static CaiPuXiangQingFragment2  newInstance(String elementTotalList, ViewPagerForScrollView pagerScholl) {
            CaiPuXiangQingFragment2 fragment = new CaiPuXiangQingFragment2(pagerScholl);
        Bundle args = new Bundle();
        args.putString("elementTotalList", elementTotalList);
        fragment.setArguments(args);
        return fragment;
    }

    public CaiPuXiangQingFragment2(ViewPagerForScrollView pagerScholl) {
    }


    /**
     * Android recreates fragments through a public no-argument constructor and restores the
     * arguments Bundle afterwards, so this constructor must exist.
     */
    public CaiPuXiangQingFragment2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_cai_pu_xiang_qing2, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mRecycler = mView.findViewById(R.id.rv_recyclerview);
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        // Both gestures are turned off because the data comes only from the arguments and nothing
        // is ever reloaded.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        refreshLoadmoreLayout.setEnableRefresh(false);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // getArguments() is null for an instance not made through newInstance, and this line would
        // then throw.
        String elementTotalList = getArguments().getString("elementTotalList");
        List elementTotalReps = JsonHelper.getInstance().jsonToList(elementTotalList);
        // The adapter is created here rather than in initView because it needs the parsed list at
        // construction time.
        mAdapter = new YiYangXiangQingAdapter(R.layout.item_yingyang_yuansu, elementTotalReps);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setAdapter(mAdapter);
    }




    @Override
    protected void bindListener(@Nullable Bundle savedInstanceState) {

    }


    @Override
    protected void setFieldData(@Nullable Bundle savedInstanceState) {

    }


}
