/*
 * Lists course setting entries, each with a 1-based sequence number, a subject name and a sort
 * number, the last two in edit fields. The name field is disabled for every row. The sort-number
 * field is enabled only for entries whose map has no "id".
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterCollegeKechengSettingDetail extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterCollegeKechengSettingDetail(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_college_kecheng_settingdetail, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Elements are converted with objToMap, so they need not already be Map instances.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // The sequence number is the position plus one; position 0 shows "1".
        vh.item_fileflow_sort.setText((position + 1 + ""));
        vh.item_fileflow_name.setText(StringUtil.formatNullTo_(map.get("subjectName") + ""));
        vh.item_fileflow_code.setText(StringUtil.formatNullTo_(map.get("sortNum") + ""));
        if (map.get("id") == null){//为新增项
            // Both branches set the enabled state because holders are recycled, and an editable
            // holder could otherwise be reused for a row that has an id.
            vh.item_fileflow_code.setEnabled(true);
        }else {
            vh.item_fileflow_code.setEnabled(false);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 绑定视图item
     */
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_fileflow_sort;
        BaseEditText item_fileflow_name;
        BaseEditText item_fileflow_code;
        public VH(View itemView) {
            super(itemView);
            item_fileflow_sort = itemView.findViewById(R.id.item_fileflow_sort);
            item_fileflow_name = itemView.findViewById(R.id.item_fileflow_name);
            // The name field is disabled once per holder and binding never re-enables it.
            item_fileflow_name.setEnabled(false);
            item_fileflow_code = itemView.findViewById(R.id.item_fileflow_code);
            // Starts disabled; onBindViewHolder then enables it only for rows without an id.
            item_fileflow_code.setEnabled(false);
        }
    }
}
