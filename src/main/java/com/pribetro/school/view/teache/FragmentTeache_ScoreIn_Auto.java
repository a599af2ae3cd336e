/*
 * Fragment that inflates the fragment_teache_scorein_auto layout and, in initData, places a
 * FragmentDownloadUploadTemp inside that layout's container view. Its other BaseFragment hooks are
 * empty, and onClick simply passes clicks on to BaseFragment.
 */
package com.pribetro.school.view.teache;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.view.setting.FragmentDownloadUploadTemp;

public class FragmentTeache_ScoreIn_Auto extends BaseFragment {

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_teache_scorein_auto, null);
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
        // The container id must exist in the layout inflated in onCreateView; "3" and null are
        // passed through unchanged to FragmentDownloadUploadTemp.add.
        FragmentDownloadUploadTemp.add(this,R.id.fragment_teache_scorein_auto_container,"3",null);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick( View view) {
        super.onClick(view);
    }
}
