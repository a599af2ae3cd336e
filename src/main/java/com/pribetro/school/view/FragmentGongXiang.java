/*
 * Renders a vertical RecyclerView through AdapterGongXiang and serves as one of the two pages
 * FragmentBanGong places in its pager. initView sets the layout manager, and initData, which needs
 * the RecyclerView from initView, attaches the adapter over a list holding one placeholder entry.
 */
package com.pribetro.school.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterGongXiang;
import com.pribetro.school.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentGongXiang extends BaseFragment {

    private RecyclerView fragment_gongxiang_rv;
    private AdapterGongXiang adapterGongXiang;
    private List list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView holds the inflated layout that initView searches for the RecyclerView.
        mView = inflater.inflate(R.layout.fragment_gongxiang, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_gongxiang_rv=mView.findViewById(R.id.fragment_gongxiang_rv);
        fragment_gongxiang_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        // Runs once: one empty string, so the list shows one row.
        for(int i=0;i<1;i++){
            list.add("");
        }
        adapterGongXiang = new AdapterGongXiang(activity, list);
        fragment_gongxiang_rv.setAdapter(adapterGongXiang);
    }

    @Override
    public void onVisible() {
        super.onVisible();
    }
}
