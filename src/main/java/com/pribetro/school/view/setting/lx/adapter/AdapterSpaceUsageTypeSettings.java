/*
 * Lists one card per top-level entry, showing its name, its structure and four room counts. Each
 * card also holds a vertical nested list built from the entry's "premises" value by
 * AdapterSpaceUsageTypeSettingsItem. Entries are converted to maps on every bind and are only read
 * here, never changed.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSpaceUsageTypeSettings extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Starts at 1 and changes only through setType.
     */
    private int type = 1;

    public AdapterSpaceUsageTypeSettings(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_space_usage_type_settings, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        // A single space is put before the name, so a name "A" renders as " A".
        vh.btv_name.setText(" " + StringUtil.formatNullTo_(map.get("name")));
        vh.btv_structure.setText(StringUtil.formatNullTo_(map.get("structure")));

        // All four counts are shown as they come in the entry; none is computed from the others.
        vh.btv_roomAllCount.setText(StringUtil.formatNullTo_(map.get("roomAllCount")));
        vh.btv_functionCount.setText(StringUtil.formatNullTo_(map.get("functionCount")));
        vh.btv_setUseTypeCount.setText(StringUtil.formatNullTo_(map.get("setUseTypeCount")));
        vh.btv_unSetUseTypeCount.setText(StringUtil.formatNullTo_(map.get("unSetUseTypeCount")));

        // A new nested adapter is created on every bind, so a recycled card never keeps the
        // premises of the entry it showed before.
        AdapterSpaceUsageTypeSettingsItem adapterSpaceUsageTypeSettingsItem = new AdapterSpaceUsageTypeSettingsItem(context, JsonHelper.getInstance().objToList(map.get("premises")));
        vh.brv_list.setAdapter(adapterSpaceUsageTypeSettingsItem);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_name, btv_structure, btv_roomAllCount, btv_functionCount, btv_setUseTypeCount, btv_unSetUseTypeCount;
        BaseRecyclerView brv_list;
        public VH(View itemView) {
            super(itemView);
            btv_name = (BaseTextView) itemView.findViewById(R.id.btv_name);
            btv_structure = (BaseTextView) itemView.findViewById(R.id.btv_structure);
            btv_roomAllCount = (BaseTextView) itemView.findViewById(R.id.btv_roomAllCount);
            btv_functionCount = (BaseTextView) itemView.findViewById(R.id.btv_functionCount);
            btv_setUseTypeCount = (BaseTextView) itemView.findViewById(R.id.btv_setUseTypeCount);
            btv_unSetUseTypeCount = (BaseTextView) itemView.findViewById(R.id.btv_unSetUseTypeCount);
            brv_list = (BaseRecyclerView) itemView.findViewById(R.id.brv_list);

            // The layout manager is attached once per holder here, so binding only has to swap in
            // a new adapter.
            brv_list.setLayoutManager(new LinearLayoutManager(context));

        }
    }
}
