/*
 * Placeholder fragment that inflates the fragment_xuesheng layout and leaves every BaseFragment
 * setup hook empty, so it only shows static content.
 */
package com.pribetro.school.view.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseFragment;

public class FragmentXueSheng extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No view lookups, listeners or data loads follow, because each hook below is empty.
        mView = inflater.inflate(R.layout.fragment_xuesheng, null);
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
