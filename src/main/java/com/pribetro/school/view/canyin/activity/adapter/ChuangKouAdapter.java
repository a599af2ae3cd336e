/*
 * Binds outer rows that each show a name, a count, two areas, a contact name and phone, and a
 * nested list taken from the map's "windows" key and drawn by ErJiAdapter. A tap on a nested row
 * is reported through the onClickMyTextView callback with the outer row's id and the tapped nested
 * map. Taps on tv_chuangkou go to the standard child-click listener. The callback field is read at
 * click time, so setOnClickMyTextView works even after rows are bound.
 */
package com.pribetro.school.view.canyin.activity.adapter;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class ChuangKouAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {
    /**
     * Stays null until setOnClickMyTextView is called, and nested-row taps are dropped while it is
     * null.
     */
    private onClickMyTextView mListener;


    public interface onClickMyTextView {
        /**
         * id is the outer row's "id" passed through formatNullTo_, and bean is the nested map that
         * was tapped.
         */
        void myTextViewClick(String id, HashMap bean);
    }

    public ChuangKouAdapter(int layoutResId, @Nullable List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        helper.setText(R.id.tv_name, StringUtil.formatNullTo_(item.get("name")));
        helper.setText(R.id.tv_chuangkoushu, StringUtil.formatNullTo_(item.get("windowCount")));
        //buildArea
        if (!StringUtil.formatNullTo_(item.get("buildArea")).equals("")) {
            helper.setText(R.id.tv_mianji, StringUtil.formatNullTo_(item.get("buildArea")) + "m²");
        } else {
            helper.setText(R.id.tv_mianji, StringUtil.formatNullTo_(item.get("buildArea")));
        }

        //eatArea
        if (!StringUtil.formatNullTo_(item.get("eatArea")).equals("")) {
            helper.setText(R.id.tv_jiucan, StringUtil.formatNullTo_(item.get("eatArea")) + "m²");
        } else {
            helper.setText(R.id.tv_jiucan, StringUtil.formatNullTo_(item.get("eatArea")));
        }
        helper.setText(R.id.tv_fuzeren, StringUtil.formatNullTo_(item.get("principalName")));
        helper.setText(R.id.tv_dianhua, StringUtil.formatNullTo_(item.get("telephone")));

        RecyclerView rv_recyclerview = helper.getView(R.id.rv_recyclerview);
        // This unchecked cast throws ClassCastException if "windows" holds something other than a
        // List.
        List<HashMap> data = (List<HashMap>) item.get("windows");
        // A new nested adapter and layout manager are made on each bind, so a recycled holder
        // always shows the current row's list.
        ErJiAdapter erJiAdapter = new ErJiAdapter(R.layout.item_chuangkouerji, data);
        rv_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        rv_recyclerview.setAdapter(erJiAdapter);
        helper.addOnClickListener(R.id.tv_chuangkou);
        erJiAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mListener != null) {
                    // position indexes the list captured for this row at bind time, which is the
                    // same list the nested adapter shows.
                    mListener.myTextViewClick(StringUtil.formatNullTo_(item.get("id")), data.get(position));
                }
            }
        });
    }

    public void setOnClickMyTextView(onClickMyTextView listener) {
        mListener = listener;
    }
}
