/*
 * Lists idle-asset activity entries in a vertical RecyclerView through AdapterZshd with a
 * pinned-header decoration. Unlike the maintenance list, the adapter is attached in initData
 * rather than bindListener. It works over an empty list that nothing here fills.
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
import com.pribetro.school.adapter.AdapterZshd;
import com.pribetro.school.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 闲置活动（租售互动）
 */

public class FragmentZcglInfoZshd extends BaseFragment {
    private RecyclerView fragment_zcgl_info_zshd_rv;
    private AdapterZshd adapterZshd;
    /**
     * Backing list handed to adapterZshd, created empty in initData.
     */
    private List list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_zcgl_info_zshd, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Looks up id fragment_zcgl_info_zshd, which must be a RecyclerView in this layout or the
        // cast fails.
        fragment_zcgl_info_zshd_rv = (RecyclerView) mView.findViewById(R.id.fragment_zcgl_info_zshd);
        fragment_zcgl_info_zshd_rv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
    }


    @Override
    protected void bindListener(Bundle savedInstanceState) {
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Uses the RecyclerView from initView, so this must run after initView. The decoration is
        // added after the adapter.
        list = new ArrayList();
        adapterZshd = new AdapterZshd(activity, list);
        fragment_zcgl_info_zshd_rv.setAdapter(adapterZshd);
        fragment_zcgl_info_zshd_rv.addItemDecoration(new PinnedHeaderItemDecoration.Builder(0).create());
    }
}
