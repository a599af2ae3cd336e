/*
 * Shows goods as selectable rows, using a Boolean under the key c inside each caller-owned map as
 * the selection state. Binding draws the check view from that flag and shows the name,
 * categoryName and lowNum values. A tap rewrites the flag in every map, leaving exactly one row
 * marked, and redraws the whole list.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 选择物品-适配器
 */
public class AdapterSelectGoods extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterSelectGoods(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_selectgoods, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);

        // A missing c counts as unchecked; a present value is cast to boolean, so anything but a
        // Boolean throws ClassCastException.
        boolean checked = map.get("c") != null ? (boolean) map.get("c") : false;
        if (checked) {
            vh.item_selectgoods_check.setBackgroundResource(R.mipmap.pess);
        } else {
            vh.item_selectgoods_check.setBackgroundResource(R.drawable.uncheck);
        }

        // These three values use plain concatenation with no null handling, so a missing key shows
        // the text null.
        vh.item_selectgoods_name.setText("" + map.get("name"));
        vh.item_selectgoods_leibie.setText("" + map.get("categoryName"));
        vh.item_selectgoods_kucun.setText("" + map.get("lowNum"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        TextView item_selectgoods_check;
        BaseTextView item_selectgoods_name;
        BaseTextView item_selectgoods_leibie;
        BaseTextView item_selectgoods_kucun;

        public VH(View view) {
            super(view);
            item_selectgoods_check = view.findViewById(R.id.item_selectgoods_check);
            item_selectgoods_name = view.findViewById(R.id.item_selectgoods_name);
            item_selectgoods_leibie = view.findViewById(R.id.item_selectgoods_leibie);
            item_selectgoods_kucun = view.findViewById(R.id.item_selectgoods_kucun);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    // Every map is rewritten, not only the old and new choices, so the caller can
                    // find the selection by scanning for c equal to true. With three rows and a
                    // tap on position 1, the flags become false, true, false.
                    for (int i = 0; i < list.size(); i++) {
                        Map m_r = (Map) list.get(i);
                        if (i == position) {//选中
                            m_r.put("c", true);
                        } else {//未选中
                            m_r.put("c", false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });

        }
    }

}
