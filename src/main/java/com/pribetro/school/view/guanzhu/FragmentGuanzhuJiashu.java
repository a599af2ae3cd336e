/*
 * Inflates fragment_guanzhu_jiashu into mView before calling super.onCreateView. All four
 * lifecycle hooks are empty, so it looks up no views, binds no listeners and loads no data.
 */
package com.pribetro.school.view.guanzhu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseFragment;

public class FragmentGuanzhuJiashu extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_guanzhu_jiashu, null);
        return super.onCreateView(inflater, container, savedInstanceState);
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
