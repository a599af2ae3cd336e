package com.pribetro.school.view.yunping.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BanPaiRightTopAdapter extends BaseQuickAdapter<HashMap,BaseViewHolder> {

    List<HashMap> mRightTopList = new ArrayList<>();

    public BanPaiRightTopAdapter(int layoutResId, @Nullable List<HashMap> data) {
        super(layoutResId, data);
        // The field and the base adapter start from the same list reference.
        mRightTopList = data;
    }

    public void setDataList(List<HashMap> mdata){
        // clear() empties the list the field held before it is pointed at mdata. The base adapter
        // then takes mdata as its list, and setNewData redraws.
        mRightTopList.clear();
        mRightTopList = mdata;
        setNewData(mdata);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        helper.setText(R.id.tv_name,StringUtil.formatNullTo_(item.get("title")));
        helper.setText(R.id.tv_time,StringUtil.formatNullTo_(item.get("releaseDay")));
        helper.setText(R.id.tv_context,StringUtil.formatNullTo_(item.get("content")));
    }
}
