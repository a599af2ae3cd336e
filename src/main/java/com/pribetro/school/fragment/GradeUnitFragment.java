/*
 * Shows a vertical list of StudentListBean rows through AdapterStudentClsGrade, filled from
 * outside with setData. Unlike BenUnitFragment, it registers no item click listener and makes no
 * requests.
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
import com.pribetro.school.adapter.AdapterStudentClsGrade;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.bean.StudentListBean;
import com.pribetro.school.widget.RecyclerViewSpacesItemDecoration;

import java.util.List;

public class GradeUnitFragment extends BaseFragment {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private Unbinder unBind;
    private AdapterStudentClsGrade studentMGrade;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container is passed with attach set to false, so the root gets its layout params and
        // the fragment system attaches it.
        View view = inflater.inflate(R.layout.fragment_grade_unit, container, false);
        unBind = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(linearLayoutManager);
        // A new decoration per view creation; each RecyclerView receives exactly one, so spacing
        // is not doubled.
        RecyclerViewSpacesItemDecoration decoration = new RecyclerViewSpacesItemDecoration(3);
        recycleView.addItemDecoration(decoration);
        studentMGrade = new AdapterStudentClsGrade();
        recycleView.setAdapter(studentMGrade);
    }

    /**
     * studentMGrade exists only after onCreateView, so calling this earlier throws a
     * NullPointerException.
     */
    public void setData(List<StudentListBean> list) {
        studentMGrade.setList(list);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound RecyclerView; setData must not be called after this, since the
        // adapter is no longer attached to a live list.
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
