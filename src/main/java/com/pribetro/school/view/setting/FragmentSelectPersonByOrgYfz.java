/*
 * An empty placeholder fragment that only inflates the fragment_selectperson_byorg_yfz layout into
 * mView. Its initView, setFieldData, bindListener and initData hooks do nothing, so it loads no
 * data and binds no listeners.
 */
package com.pribetro.school.view.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseFragment;

public class FragmentSelectPersonByOrgYfz extends BaseFragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so no container layout params apply during inflation.
        mView =inflater.inflate(R.layout.fragment_selectperson_byorg_yfz , null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

}
