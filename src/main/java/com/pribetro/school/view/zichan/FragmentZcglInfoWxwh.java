/*
 * Lists maintenance records in a vertical RecyclerView through AdapterWxwh with a pinned-header
 * decoration. The view is found in initView and the adapter is attached in bindListener over an
 * empty list. Nothing in this class fills the list or loads data.
 */
package com.pribetro.school.view.zichan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWxwh;
import com.pribetro.school.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修维护
 */

public class FragmentZcglInfoWxwh extends BaseFragment {

    private RecyclerView fragment_zcgl_info_wxwh_rv;
    private AdapterWxwh adapterWxwh;
    /**
     * Backing list shared with adapterWxwh. It starts empty and is created only in bindListener.
     */
    private List list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_zcgl_info_wxwh, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_zcgl_info_wxwh_rv = (RecyclerView) mView.findViewById(R.id.fragment_zcgl_info_wxwh_rv);
        fragment_zcgl_info_wxwh_rv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Uses the RecyclerView found in initView, so this must run after initView.
        list = new ArrayList();
        adapterWxwh = new AdapterWxwh(activity, list);
        fragment_zcgl_info_wxwh_rv.setAdapter(adapterWxwh);
        // Each call to addItemDecoration adds another decoration, so this must run only once per
        // view.
        fragment_zcgl_info_wxwh_rv.addItemDecoration(new PinnedHeaderItemDecoration.Builder(0).create());
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
