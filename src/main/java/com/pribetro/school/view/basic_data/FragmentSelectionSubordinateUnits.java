/*
 * Lists a given set of units in a plain recycler view. The list comes from outside through
 * setList, and the adapter is told to redraw whenever the fragment becomes visible.
 */
package com.pribetro.school.view.basic_data;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.view.basic_data.adapter.AdapterSelectionSubordinateUnits;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FragmentSelectionSubordinateUnits extends BaseFragment{

    private BaseRecyclerView brv_list;
    private List list = new ArrayList();
    private AdapterSelectionSubordinateUnits adapter;

    /**
     * This replaces the reference only. Call it before initData, because the adapter keeps
     * whichever list object it was built with, and a later call does not reach it.
     */
    public void setList(List list) { this.list = list; }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_recycler, container , false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    protected void initView(Bundle savedInstanceState) {
        brv_list = mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
    }

    protected void bindListener(Bundle savedInstanceState) {
    }
    protected void setFieldData(Bundle savedInstanceState) {}
    protected void initData(Bundle savedInstanceState) {
        adapter = new AdapterSelectionSubordinateUnits(activity, list);
        brv_list.setAdapter(adapter);
    }
    public void onVisible() {
        super.onVisible();
        // Redraws from the list the adapter already holds, so in-place changes to that list show
        // up here. This relies on initData having created the adapter first.
        adapter.notifyDataSetChanged();
    }

}
