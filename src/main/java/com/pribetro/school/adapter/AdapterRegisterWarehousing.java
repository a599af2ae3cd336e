/*
 * Binds a list of Map entries to rows showing the name, assetName, parentName and brandName
 * values, each passed through StringUtil.formatNullTo_. Row taps go to the OnItemClickListener set
 * through setOnItemClickListener, with the tapped view and the entry's map. onClick calls the
 * listener without a null check, so it must be set before any row can be tapped.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterRegisterWarehousing extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AdapterRegisterWarehousing(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Inflating against the parent with attachToRoot false gives the row its layout parameters
        // from the RecyclerView, which attaches the view itself later.
        VH viewHolder = new VH(LayoutInflater.from(context).inflate(R.layout.item_register_warehousing, viewGroup, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        VH vh = (VH) viewHolder;
        // Entries are cast straight to Map, so the list must hold Maps.
        Map map = (Map) list.get(i);
        // Map values go to formatNullTo_ as objects, with no string concatenation first.
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.btv_assetName.setText(StringUtil.formatNullTo_(map.get("assetName")));
        vh.btv_parentName.setText(StringUtil.formatNullTo_(map.get("parentName")));
        vh.btv_brandName.setText(StringUtil.formatNullTo_(map.get("brandName")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView btv_assetName;
        BaseTextView btv_parentName;
        BaseTextView btv_brandName;
        BaseTextView btv_name;


        public VH(View itemView) {
            super(itemView);
            btv_assetName = itemView.findViewById(R.id.btv_assetName);
            btv_parentName = itemView.findViewById(R.id.btv_parentName);
            btv_brandName = itemView.findViewById(R.id.btv_brandName);
            btv_name = itemView.findViewById(R.id.btv_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Skips taps on a holder that has no adapter position, such as one that is
                    // being removed.
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    onItemClickListener.onItemClick(v, map);
                }
            });
        }
    }
}
