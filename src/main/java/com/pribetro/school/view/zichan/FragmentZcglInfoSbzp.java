/*
 * Inflates the device photo layout and nothing more: initView, bindListener, setFieldData and
 * initData are all empty, so no views are bound and no data is requested.
 */
package com.pribetro.school.view.zichan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseFragment;

/**
 * 设备照片
 */

public class FragmentZcglInfoSbzp extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the root's layout parameters from the XML are not resolved against
        // container.
        mView = inflater.inflate(R.layout.fragment_zcgl_info_sbzp, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
