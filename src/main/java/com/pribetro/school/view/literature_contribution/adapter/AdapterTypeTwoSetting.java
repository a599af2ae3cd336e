/*
 * Binds each entry, mapped through JsonHelper, into the same row layout the column setting list
 * uses, and writes unitTypeName to the name cell.
 */
package com.pribetro.school.view.literature_contribution.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * The unit types of the selected unit category ("unitTypeName"). With type 1 each row is
 * numbered from 1 in front of its name; otherwise the number column is hidden.
 */
public class AdapterTypeTwoSetting extends RecyclerView.Adapter {

    private Context context;
    private List list;
    private int type = 0;

    public AdapterTypeTwoSetting(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_type_column_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // GONE removes the number cell from the row's layout instead of leaving a gap; setType
        // does not notify, so rows already bound keep their old visibility until they are bound
        // again.
        vh.btv_num.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        // The number comes from the adapter position, e.g. the third row shows 3, and it is set
        // even while the cell is hidden.
        vh.btv_num.setText(String.valueOf(position + 1));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("unitTypeName")));
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because size() is called on it directly.
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num;
        BaseTextView btv_name;

        public VH(View itemView) {
            super(itemView);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_name = itemView.findViewById(R.id.btv_name);
        }
    }
}
