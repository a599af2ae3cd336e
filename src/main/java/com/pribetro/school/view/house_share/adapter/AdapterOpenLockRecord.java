/*
 * Shows lock-open records in item_open_lock_record rows. Each element of the caller's list is cast
 * to a map, and its values fill five text views: number, date, open type, and two cells that each
 * hold two lines.
 */
package com.pribetro.school.view.house_share.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterOpenLockRecord extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterOpenLockRecord(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 绑定要显示的item布局
        View view = LayoutInflater.from(context).inflate(R.layout.item_open_lock_record, parent, false);
        return new lockRecord(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast is unchecked, so an element that is not a Map throws ClassCastException here.
        Map<String, Object> map = (Map<String, Object>) list.get(position);
        lockRecord mHolder = (lockRecord) holder;

        mHolder.tv_num.setText(StringUtil.formatNullTo_(map.get("num")));
        mHolder.tv_date.setText(StringUtil.formatNullTo_(map.get("lockDate")));
        mHolder.tv_open_type.setText(StringUtil.formatNullTo_(map.get("recordTypeName")));
        // The two values are joined before formatNullTo_ runs, so a missing key shows as the text
        // "null" on its line. For example, collegeName "A" with no lockAliasName shows "A\nnull".
        mHolder.tv_lockAliasName.setText(StringUtil.formatNullTo_(map.get("collegeName") + "\n" +
                map.get("lockAliasName")));
        mHolder.tv_name.setText(StringUtil.formatNullTo_(map.get("name") + "\n" +
                map.get("model")));

    }

    @Override
    public int getItemCount() {
        // The count comes from the caller's list, so rows added there appear after the caller
        // sends a notify call.
        return list.size();
    }

    private class lockRecord extends RecyclerView.ViewHolder {
        TextView tv_num, tv_date, tv_open_type, tv_lockAliasName, tv_name;

        public lockRecord(View itemView) {
            super(itemView);

            tv_num = itemView.findViewById(R.id.tv_num);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_open_type = itemView.findViewById(R.id.tv_open_type);
            tv_lockAliasName = itemView.findViewById(R.id.tv_lockAliasName);
            tv_name = itemView.findViewById(R.id.tv_name);

        }
    }
}
