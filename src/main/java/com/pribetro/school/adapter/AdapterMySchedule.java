/*
 * Lists schedule rows with title, time and description, converting each element to a map through
 * JsonHelper. A tap turns that row back into JSON and starts ActivityAddSchedule for a result, so
 * the editing screen receives the full row.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xiaoli.ActivityAddSchedule;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 我的日程列表：标题、时间、内容；点击进入编辑（结果以请求码1回到列表页）
 */
public class AdapterMySchedule extends RecyclerView.Adapter {

    private Activity context;
    private List list;

    public AdapterMySchedule(Activity context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_my_schedule, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderOrg, int position) {
        VH holder = (VH) holderOrg;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        holder.btv_title.setText(StringUtil.formatNullTo_(map.get("title")));
        holder.btv_time.setText(StringUtil.formatNullTo_(map.get("time")));
        holder.btv_description.setText(StringUtil.formatNullTo_(map.get("description")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_title;
        BaseTextView btv_time;
        BaseTextView btv_description;

        public VH(View itemView) {
            super(itemView);
            btv_title = itemView.findViewById(R.id.btv_title);
            btv_time = itemView.findViewById(R.id.btv_time);
            btv_description = itemView.findViewById(R.id.btv_description);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION during layout changes drops the tap instead of reading the wrong
                    // row.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(context, ActivityAddSchedule.class);
                    // The whole row, not only an id, is sent as a JSON string under data, after
                    // the same objToMap conversion used for binding.
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(JsonHelper.getInstance().objToMap(list.get(position))));
                    // The host activity receives the edit's outcome in onActivityResult under
                    // request code 1.
                    context.startActivityForResult(intent, 1);
                }
            });
        }
    }
}
