/*
 * Shows reward-type groups, each with a name and a nested RecyclerView of its "types" maps.
 * Selection is a single "tag" value of "1" across all groups, stored in the maps themselves rather
 * than in any adapter. Tapping a nested row resets every type in every group to "0", marks the
 * tapped one "1", then refreshes both lists. Each bind also appends a footer view to the nested
 * list.
 */
package com.pribetro.school.adapter;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil_LX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JiangLiTypeDialogAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {
    OnAddClickListener onItemAddClick;
    /**
     * This is the same list object handed to super, so the click handler can walk every group, not
     * just the one being bound.
     */
    private List<HashMap>list=new ArrayList<>();
    public JiangLiTypeDialogAdapter(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
        list=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        RecyclerView rv = helper.getView(R.id.rv_recyclerview);
        helper.setText(R.id.tv_name,StringUtil_LX.toNull(item.get("name")));
        // Both variables refer to the same "types" list. The loop below needs it to be non-null.
        List<HashMap>itemList=(List<HashMap>)item.get("types");
        List types=(List) item.get("types");
        // Every bind marks types of this group that have no tag yet as "0" (unselected).
        for(HashMap type:itemList){
            if(type.get("tag")==null) type.put("tag","0");
        }
       // A fresh inner adapter is built on every bind, so the checkmarks depend only on the "tag"
       // values in the maps.
       JiangLiTypeDialogAdapter1  mAdapter = new JiangLiTypeDialogAdapter1(R.layout.item_dialog_jianglityape2, types);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing every group, not only this one, keeps at most one type selected across
                // the whole dialog.
                for(HashMap group:list){
                    for(HashMap type:(List<HashMap>)group.get("types")){
                        type.put("tag","0");
                    }
                }
                HashMap selected = itemList.get(position);
                selected.put("tag","1");
                // The outer refresh rebinds every group with new inner adapters, so checkmarks
                // that were cleared in other groups are redrawn too.
                JiangLiTypeDialogAdapter.this.notifyDataSetChanged();
                mAdapter.notifyDataSetChanged();
            }
        });
        View headView = LayoutInflater.from(mContext).
                inflate(R.layout.item_fouter_jiangchengtype, null);
        headView.findViewById(R.id.ll_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Because the inner adapter is new on each bind, each nested list gets exactly one footer.
        mAdapter.addFooterView(headView);
    }

    public void setOnAddClickListener(OnAddClickListener onItemAddClick) {
        this.onItemAddClick = onItemAddClick;
    }

    public interface OnAddClickListener{
        void onItemItemClink();
    }
}
