/*
 * Fragment that only inflates the fragment_teache_scorein_m layout. Its listener, view, data and
 * argument hooks from BaseFragment are all empty, so it adds no behaviour beyond that layout.
 */
package com.pribetro.school.view.teache;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseFragment;

public class FragmentTeache_ScoreIn_M extends BaseFragment {

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        // Assigned to mView before calling the superclass, which builds the fragment view from
        // that field.
        mView = inflater.inflate(R.layout.fragment_teache_scorein_m, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
