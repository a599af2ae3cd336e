/*
 * Feeds an endless-looking text list by reporting Integer.MAX_VALUE items and wrapping each
 * position back into the backing list. With an empty list every row shows a placeholder instead.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;

public class AdapterJingXuan extends RecyclerView.Adapter {
    private Context context;
    private List list;
    public AdapterJingXuan(Context context, List list){
        this.context=context;
        this.list=list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_jingxuan,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // The empty check also keeps formatIndex from taking a modulo by zero.
        if(list.size()!=0){
            vh.item_jingxuan_infotv.setText(""+list.get(formatIndex(position)));
        }else{
            vh.item_jingxuan_infotv.setText("暂无内容");
        }
    }
    /**
     * Positions past the end wrap with modulo: with 3 items, position 7 maps to 7 % 3 = 1;
     * positions inside the range pass through unchanged.
     */
    public int formatIndex(int arg){
        return arg>list.size()-1?arg%list.size():arg;
    }

    @Override
    public int getItemCount() {
        // The fixed huge count lets the list keep scrolling; it does not depend on the backing
        // list's size.
        return Integer.MAX_VALUE;
    }
    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_jingxuan_infotv;
        public VH(View itemView) {
            super(itemView);
            item_jingxuan_infotv=itemView.findViewById(R.id.item_jingxuan_infotv);
        }
    }
}
