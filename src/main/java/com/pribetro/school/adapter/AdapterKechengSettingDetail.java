/*
 * Shows a numbered, read-only list of course entries with name and code fields. Both fields start
 * disabled when the holder is built, and binding enables the code field only for entries whose Map
 * has no id.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterKechengSettingDetail extends RecyclerView.Adapter {
    private Context context;
    private List list;
    public AdapterKechengSettingDetail(Context context, List list){
        this.context=context;
        this.list=list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_kecheng_settingdetail,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // Numbering is 1-based, so position 0 shows "1".
        vh.item_fileflow_sort.setText(""+(position+1));
        // The value is concatenated before formatNullTo_ sees it, so a missing key arrives as the
        // text "null" rather than null.
        vh.item_fileflow_name.setText(StringUtil.formatNullTo_(""+map.get("name")));
        vh.item_fileflow_code.setText(StringUtil.formatNullTo_(""+map.get("code")));

        // Enabled state is set on every bind in both directions, so a recycled holder never keeps
        // the previous row's setting.
        if(map.get("id")==null){
            vh.item_fileflow_code.setEnabled(true);
        }else{
            vh.item_fileflow_code.setEnabled(false);

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_fileflow_sort;
        BaseEditText item_fileflow_name;
        BaseEditText item_fileflow_code;

        public VH(@NonNull View itemView) {
            super(itemView);
            item_fileflow_sort=itemView.findViewById(R.id.item_fileflow_sort);
            item_fileflow_name=itemView.findViewById(R.id.item_fileflow_name);
            item_fileflow_code=itemView.findViewById(R.id.item_fileflow_code);
            // The name field is never enabled by binding, so it stays read-only for every row.
            item_fileflow_name.setEnabled(false);
            item_fileflow_code.setEnabled(false);


        }
    }
}
