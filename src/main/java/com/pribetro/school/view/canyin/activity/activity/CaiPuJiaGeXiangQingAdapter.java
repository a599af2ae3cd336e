/*
 * Binds each row map of a recipe price breakdown and nests a second list inside the row. Rows
 * whose "name1" is "合计" hide the nested list and fill five columns from the row's own price
 * fields. Other rows show a nested list built from the row's "list" entry with
 * CaiPuJiaGeXiangQingErJiAdapter. A tap on tv_2 inside a nested row is passed, with that nested
 * row's map, to the listener set through setOnClickMyTextView.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.canyin.activity.adapter.CaiPuJiaGeXiangQingErJiAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaiPuJiaGeXiangQingAdapter extends BaseQuickAdapter<HashMap,BaseViewHolder> {

    /**
     * The nested click handler calls this without a null check, so it has to be set before the
     * list can be tapped.
     */
    private onClickMyTextView mListener;
    public CaiPuJiaGeXiangQingAdapter(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        RecyclerView recyclerView = (RecyclerView)helper.getView(R.id.rv_recyclerview);
        helper.setText(R.id.tv_name, StringUtil.formatNullTo_(item.get("name1")));
        Log.e(TAG, "convert: "+item );
        if (StringUtil.formatNullTo_(item.get("name1")).equals("合计")){
            recyclerView.setVisibility(View.GONE);
            helper.setText(R.id.tv_1, StringUtil.formatNullTo_(item.get("name"))).
                    setText(R.id.tv_2, StringUtil.formatNullTo_(item.get("price"))).
                    setText(R.id.tv_3, StringUtil.formatNullTo_(item.get("rateofNetPrice"))).
                    setText(R.id.tv_4, StringUtil.formatNullTo_(item.get("content"))).
                    setText(R.id.tv_5, StringUtil.formatNullTo_(item.get("recipeFoodMaterialPrice")));
        }else {
            // Detail rows still write all five columns, so a recycled view does not keep the
            // figures of an earlier total row.
            recyclerView.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_1, StringUtil.formatNullTo_(item.get(""))).
                setText(R.id.tv_2, StringUtil.formatNullTo_(item.get(""))).
                setText(R.id.tv_3, StringUtil.formatNullTo_(item.get(""))).
                setText(R.id.tv_4, StringUtil.formatNullTo_(item.get(""))).
                setText(R.id.tv_5, StringUtil.formatNullTo_(item.get("")));
        }
        // A new nested adapter and layout manager are made on every bind; the click handler
        // captures this row's list, so position indexes the nested data.
        if ((List<HashMap>)item.get("list")!=null) {
            final List<HashMap> list = (List<HashMap>) item.get("list");
            CaiPuJiaGeXiangQingErJiAdapter adapter = new CaiPuJiaGeXiangQingErJiAdapter(R.layout.item_caipinjiagexiangqing2, list);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.tv_2:
                            HashMap hashMap = list.get(position);
                            mListener.myTextViewClick(hashMap);
                            break;
                    }
                }
            });
        } else {
            // Dropping the adapter stops a recycled view from showing the nested items of a
            // previous row.
            recyclerView.setAdapter(null);
        }
    }

    public void setOnClickMyTextView(onClickMyTextView listener) {
        this.mListener = listener;
    }

    public interface onClickMyTextView {
        void myTextViewClick(Map item);
    }
}
