/*
 * Shows a status-bar spacer, a search field and a vertical list fed by AdapterFaXian. initView
 * wires the views and turns off both pull-to-refresh and load-more, and initData then fills the
 * list with one placeholder row; becoming visible logs a tag.
 */
package com.pribetro.school.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterFaXian;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseEditText;

import java.util.ArrayList;
import java.util.List;

public class FragmentFaXian extends BaseFragment {
    private BaseEditText fragment_faxian_search_et;
    private RecyclerView fragment_faxian_list_rv;
    private List list;
    private AdapterFaXian adapterFaXian;

    private int page=1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_faxian, null);
        return super.onCreateView(inflater,container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarHeight(mView.findViewById(R.id.fragment_faxian_statusbar));
        fragment_faxian_search_et = mView.findViewById(R.id.fragment_faxian_search_et);
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        // With both gestures off, the inherited refreshLoadmoreLayout only hosts the list and
        // never starts a reload on its own.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        refreshLoadmoreLayout.setEnableRefresh(false);
        fragment_faxian_list_rv = mView.findViewById(R.id.fragment_faxian_list_rv);
        fragment_faxian_list_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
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
        // One empty-string entry, so the adapter renders a single item.
        for(int i=0;i<1;i++){
            list.add("");
        }
        // Besides the data list, the adapter gets the base class's mScreenWidth and mDensity
        // fields; the RecyclerView it attaches to must already be set up by initView.
        adapterFaXian = new AdapterFaXian(activity, list,mScreenWidth,mDensity);
        fragment_faxian_list_rv.setAdapter(adapterFaXian);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        L.i("发现");
    }



}
