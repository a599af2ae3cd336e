/*
 * Lists named entries with a check mark on each row; each row map's boolean c says whether that
 * row is ticked. Tapping a row flips c in the shared list's map and rebinds that row. Any number
 * of rows can be ticked at once, and callers read the choices back from the same list.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterTxdx extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterTxdx(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_txdx, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VH vh = (VH) viewHolder;
        Map map = JsonHelper.getInstance().objToMap(list.get(i));
        // c must be present and a Boolean, because a missing value fails when it is unboxed. Every
        // row map therefore needs c set before it is first bound.
        boolean c = (boolean) map.get("c");
        if (c) {
            vh.item_txdx_check.setBackgroundResource(R.mipmap.pess);
        } else {
            vh.item_txdx_check.setBackgroundResource(R.drawable.uncheck);
        }
        // The string concatenation shows a missing name as the text "null".
        vh.item_txdx_name.setText("" + map.get("name"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView item_txdx_check;
        BaseTextView item_txdx_name;


        public VH(@NonNull View itemView) {
            super(itemView);
            item_txdx_check = itemView.findViewById(R.id.item_txdx_check);
            item_txdx_name = itemView.findViewById(R.id.item_txdx_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Unlike bind, the click casts the list entry straight to Map and writes to
                    // it. Entries must already be Map instances, and the new c lands in the
                    // caller's list.
                    Map map = (Map) list.get(position);
                    boolean c = (boolean) map.get("c");
                    map.put("c", !c);
                    notifyItemChanged(position);
                }
            });
        }
    }
}
