/*
 * Builds one category row that contains its own nested grid: the category name sits above a
 * four-column RecyclerView of child items taken from the record's "list" entry. Each bind creates
 * a new YingYangYuanSuErJiAdapter over that same list. Tapping a child switches its isChecked
 * between "1" and "0" in the shared map, so the choice survives rebinding and can be read back
 * from the parent data.
 */
package com.pribetro.school.view.canyin.activity.adapter;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;

import java.util.HashMap;
import java.util.List;

public class YingYangYuanSuAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {

    public YingYangYuanSuAdapter(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {


        // The record must carry a non-null list under "list", because the loop below iterates it
        // directly.
        List<HashMap> list = (List<HashMap>) item.get("list");

        // The name is cast to String, so any other type stored under "name" throws
        // ClassCastException.
        helper.setText(R.id.tv_name,(String)item.get("name"));

        RecyclerView rv_recyclerview = helper.getView(R.id.rv_recyclerview);

        // Every bind defaults child items without a state to unchecked, which also guarantees
        // isChecked is set before the click handler calls equals on it.
        for (HashMap hashMap : list) {
            if (hashMap.get("isChecked") == null) {
                hashMap.put("isChecked", "0");
            }
        }

        YingYangYuanSuErJiAdapter mAdapter = new YingYangYuanSuErJiAdapter(R.layout.item_erjisaixuan, list);

        // Four columns means child items 0 to 3 fill the first line and items 4 to 7 fill the
        // second.
        rv_recyclerview.setLayoutManager(new GridLayoutManager(mContext, 4));
        rv_recyclerview.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // list is the same object the child adapter displays, so position finds the tapped
                // map. A value of "1" becomes "0", and any other value becomes "1".
                HashMap hashMap = list.get(position);
                if (hashMap.get("isChecked").equals("1")) {
                    hashMap.put("isChecked", "0");
                } else {
                    hashMap.put("isChecked", "1");
                }
                // Only the nested grid is redrawn; the outer row is not rebound.
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
