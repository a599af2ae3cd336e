package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.List;

/**
 * Breadcrumb bar: the path labels of the screens opened so far, e.g. "unit", "/grade", "/class".
 * The last label (the current level) is drawn black and every label above it in the accent colour.
 */
public class AdapterNavigation extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterNavigation(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_navigation, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        vh.tv_name.setText(StringUtil.formatNullTo_(list.get(position)));
        if (position == list.size() - 1) {
            vh.tv_name.setTextColor(context.getResources().getColor(R.color.text_black));
        } else {
            vh.tv_name.setTextColor(context.getResources().getColor(R.color.c00A17A));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_name;

        public VH(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
