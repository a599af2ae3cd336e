/*
 * Lists examinations for selection. Each row shows the exam name, school year, date, level with
 * student count, and a selection icon. A tap toggles the row's isChecked flag in the caller's
 * list, rebinds the row, and then passes the view and the map to the listener, so the listener
 * sees the flag already updated. Several rows can be on at once, because nothing here clears the
 * other rows.
 */
package com.pribetro.school.popup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterPopupSelectExamination extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * This must be set before any row is tapped, because the click handler calls it without a
     * check.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AdapterPopupSelectExamination(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private TextView tv_schoolYear;
        private TextView tv_examDate;
        private TextView tv_levelName;
        private ImageView iv_checked;

        public VH(View itemView) {
            super(itemView);
            tv_schoolYear = itemView.findViewById(R.id.tv_schoolYear);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_levelName = itemView.findViewById(R.id.tv_levelName);
            tv_examDate = itemView.findViewById(R.id.tv_examDate);
            iv_checked = itemView.findViewById(R.id.iv_checked);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION) return;
                    Map map = (Map)list.get(position);
                    // A flag other than "1", such as null or 0, counts as off, so the first tap on
                    // a fresh entry stores 1.
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                        map.put("isChecked",0);
                    }else{
                        map.put("isChecked",1);
                    }
                    // The flag is changed and the row rebound before the listener runs, so the map
                    // the listener receives already holds the new value.
                    notifyItemChanged(position);
                    onItemClickListener.onItemClick(v,map);
                }
            });

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_popup_select_examination, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // The school year is shown with the 学年 suffix appended.
        vh.tv_schoolYear.setText(StringUtil.formatNullTo_(map.get("schoolYear")) + "学年");
        vh.tv_examDate.setText(StringUtil.formatNullTo_(map.get("examDate")));
        // Level and student count are joined with a slash: levelName "A" and stuCount 30 give
        // "A/30". A missing part shows whatever formatNullTo_ returns for null.
        vh.tv_levelName.setText(StringUtil.formatNullTo_(map.get("levelName")) + "/" + StringUtil.formatNullTo_(map.get("stuCount")));
        // The icon is picked from the isChecked flag with the same "1" text test the click handler
        // uses.
        if (!"1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            vh.iv_checked.setImageResource(R.mipmap.choosen_yellow);
        } else {
            vh.iv_checked.setImageResource(R.mipmap.unchoosen_gray);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
