/*
 * Displays a list that the caller hands over through setList, on a vertical recycler view. The
 * fragment makes no requests itself, and its listener, data and click hooks add nothing.
 */
package com.pribetro.school.view.oa.lx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWorkFileDispatch;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.List;

public class FragmentWorkFileDispatch extends BaseFragment {
    private BaseSwipRecyclerView fragment_oa_flow_rv;
    private AdapterWorkFileDispatch adapterOAFlow;

    /**
     * Builds a new adapter around the given list on each call. It depends on initView having
     * already assigned fragment_oa_flow_rv, and on activity being set for the adapter. Calling it
     * again swaps in a fresh adapter instead of updating the old one.
     */
    public void setList(List list) {
        adapterOAFlow = new AdapterWorkFileDispatch(activity, list);
        fragment_oa_flow_rv.setAdapter(adapterOAFlow);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        mView = inflater.inflate(R.layout.fragment_work_file_dispatch, null);
        return super.onCreateView(inflater, viewGroup, bundle);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_oa_flow_rv =  mView.findViewById(R.id.fragment_rv);
        fragment_oa_flow_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {


    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }


}
