/*
 * Shows the fragment_ban_pai_xiao_li layout and nothing more: newInstance attaches an empty
 * Bundle, and every lifecycle hook left to the base class is empty.
 */
package com.pribetro.school.view.yunping.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseFragment;

public class BanPaiXiaoLiFragment extends BaseFragment {


    public static BanPaiXiaoLiFragment newInstance() {
        BanPaiXiaoLiFragment fragment = new BanPaiXiaoLiFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout goes into the inherited mView before the base class builds the returned view.
        mView = inflater.inflate(R.layout.fragment_ban_pai_xiao_li, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }
}
