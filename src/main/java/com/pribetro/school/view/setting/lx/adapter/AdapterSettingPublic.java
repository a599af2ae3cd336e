/*
 * Shows public dictionary entries as numbered rows. The number comes from the row's position and
 * the name from the element's typeName key. The host's list is kept by reference, so a removal
 * made there shows once the host notifies the adapter.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * Public dictionary entries (e.g. exam names): a row number counted from 1 and the entry's
 * typeName. Rows are removed by the host's swipe delete.
 */
public class AdapterSettingPublic extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterSettingPublic(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_setting_public, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // The number is position plus one at bind time, so the first row reads 1 and the fifth
        // reads 5. It follows list order, not any id of the entry, and a row shows a new number
        // only when it is bound again.
        vh.tv_num.setText(StringUtil.formatNullTo_(position + 1));
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("typeName")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_num;
        private TextView tv_name;

        public VH(View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
