/*
 * Binds a list of map rows into numbered abnormal-record items showing name, sex, age, job title
 * and job name, and forwards a tapped row's map to ActivityAbnormalCondition. The list is held by
 * reference, so the owner fills it and then notifies the adapter.
 */
package com.pribetro.school.view.person_mag.lx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.lx.ActivityAbnormalCondition;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**@Description:异常记录
 */
public class AdapterAbnormalCondition extends RecyclerView.Adapter {

    /**
     * Used to inflate rows and, in the click handler, cast to ActivityAbnormalCondition, so it
     * must be that activity.
     */
    private Context context;
    /**
     * Held by reference and never copied; each element must be a Map, because binding and clicks
     * cast it.
     */
    private List list;

    public AdapterAbnormalCondition(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_abnormal_condition, viewGroup, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VH holder = (VH) viewHolder;
        Map map = (Map) list.get(i);
        // The row number is 1-based, so position 0 shows 1.
        holder.btv_num.setText(StringUtil.formatNullTo_(i + 1));
        holder.btv_name.setText(StringUtil.formatNullTo_( map.get("name")));
        // Only a sex value of "1" gets the first label. Any other value, including a missing one,
        // gets the second.
        holder.btv_sex.setText("1".equals( StringUtil.formatNullTo_(map.get("sex"))) ? "女" : "男");
        holder.btv_age.setText(StringUtil.formatNullTo_(map.get("age")));
        holder.btv_jobTitle.setText(StringUtil.formatNullTo_(map.get("jobTitle")));
        holder.btv_jobName.setText(StringUtil.formatNullTo_(map.get("jobName")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the six text views once per inflated row, so binding only sets text.
     */
    private class VH extends RecyclerView.ViewHolder{
        private BaseTextView btv_num;
        private BaseTextView btv_name;
        private BaseTextView btv_sex;
        private BaseTextView btv_age;
        private BaseTextView btv_jobTitle;
        private BaseTextView btv_jobName;
        public VH(@NonNull View itemView) {
            super(itemView);
            btv_sex = itemView.findViewById(R.id.btv_sex);
            btv_age = itemView.findViewById(R.id.btv_age);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_jobTitle = itemView.findViewById(R.id.btv_jobTitle);
            btv_jobName = itemView.findViewById(R.id.btv_jobName);

            // The listener is set once per holder and reads the position at click time, so a
            // recycled view always reports its current row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A position of RecyclerView.NO_POSITION means the row was removed or a
                    // layout update is pending, so the click is dropped instead of indexing the
                    // list.
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    ((ActivityAbnormalCondition) context).itemOnClick(map);
                }
            });
        }
    }
}
