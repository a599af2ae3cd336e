/*
 * Shows a ranked table. Each row holds its one-based position, the entry's industryName and its
 * count, all read from a map that JsonHelper builds from the entry. Rows have no click handling.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterXyByJob extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterXyByJob(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_xybyjob, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VH vh = (VH) viewHolder;

        Map map = JsonHelper.getInstance().objToMap(list.get(i));
        // The rank comes from the adapter position, not from the data, so position 0 shows 1 and
        // the numbers follow list order.
        vh.item_xybyjob_num.setText(""+(i+1));
        // Concatenating with an empty string shows the text "null" when a key is absent.
        vh.item_xybyjob_hangye.setText(map.get("industryName")+"");
        vh.item_xybyjob_count.setText(map.get("count")+"");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView item_xybyjob_num;
        BaseTextView item_xybyjob_hangye;
        BaseTextView item_xybyjob_count;

        public VH(View itemView) {
            super(itemView);
            item_xybyjob_num = itemView.findViewById(R.id.item_xybyjob_num);
            item_xybyjob_hangye = itemView.findViewById(R.id.item_xybyjob_hangye);
            item_xybyjob_count = itemView.findViewById(R.id.item_xybyjob_count);
        }
    }
}
