/*
 * Sets up a fragment layout with a wrapping subject chip list, a vertical list, a line chart and a
 * confirm button, all read from mView. initView attaches layout managers and bindListener
 * registers the button. initData creates an AdapterTeacheType over an empty list and links it back
 * to this fragment. The view fields are found through mView, which onCreateView assigns.
 */
package com.pribetro.school.view.teache.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterTeacheType;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Map;

@Deprecated
public class FragmentTeacherJxsp extends BaseFragment {

    private BaseTextView fragment_teacher_ok;
    private BaseRecyclerView fragment_teacher_rv;
    private BaseRecyclerView fragment_teacher_type_rv;
    private LineChart fragment_teacher_linechart;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is assigned before super.onCreateView runs, since initView reads every view
        // through it.
        mView = inflater.inflate(R.layout.fragment_teacher_jxsp, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Chips flow left to right from the start edge, wrapping to new rows and stretching to
        // each row's height.
        fragment_teacher_type_rv = (BaseRecyclerView) mView.findViewById(R.id.fragment_teacher_type_rv);
        FlexboxLayoutManager flexLayoutManager = new FlexboxLayoutManager(activity);
        flexLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexLayoutManager.setAlignItems(AlignItems.STRETCH);
        fragment_teacher_type_rv.setLayoutManager(flexLayoutManager);

        fragment_teacher_ok = (BaseTextView) mView.findViewById(R.id.fragment_teacher_ok);
        fragment_teacher_rv = (BaseRecyclerView) mView.findViewById(R.id.fragment_teacher_rv);
        fragment_teacher_rv.setLayoutManager(new LinearLayoutManager(activity));
        fragment_teacher_linechart = (LineChart) mView.findViewById(R.id.fragment_teacher_linechart);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Registers the confirm button, which onClick switches on.
        setClickListener(fragment_teacher_ok, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter is given this fragment through setFragmentTeacherJxsp, and is built over a
        // new empty list.
        AdapterTeacheType adapterTeacheType = new AdapterTeacheType(activity, new ArrayList());
        adapterTeacheType.setFragmentTeacherJxsp(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_teacher_ok:
                break;
        }
    }

    public void onTypeClick(Map map) {
    }
}
