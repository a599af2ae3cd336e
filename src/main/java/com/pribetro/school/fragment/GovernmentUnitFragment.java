/*
 * Shows a plain vertical list of GradeListBean rows through AdapterGovernmentMGrade. The owner
 * pushes rows with setData once the view exists; no click listener is registered, and there is no
 * network access here.
 */
package com.pribetro.school.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterGovernmentMGrade;
import com.pribetro.school.adapter.GradeListBean;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.widget.RecyclerViewSpacesItemDecoration;

import java.util.List;

public class GovernmentUnitFragment extends BaseFragment {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private Unbinder unBind;
    private AdapterGovernmentMGrade governmentMGrade;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing the container with false gives the root its layout params without attaching it;
        // the fragment system adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_government_unit, container, false);
        unBind = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(linearLayoutManager);
        // Created on every init, which is safe because each onCreateView inflates a fresh
        // RecyclerView with no decorations yet.
        RecyclerViewSpacesItemDecoration decoration = new RecyclerViewSpacesItemDecoration(3);
        recycleView.addItemDecoration(decoration);
        governmentMGrade = new AdapterGovernmentMGrade();
        recycleView.setAdapter(governmentMGrade);
    }

    /**
     * governmentMGrade is set only in onCreateView, so calling this before the view is created
     * throws a NullPointerException.
     */
    public void setData(List<GradeListBean> list) {
        governmentMGrade.setList(list);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound RecyclerView is null, while governmentMGrade still holds the last
        // adapter.
        unBind.unbind();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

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


}
