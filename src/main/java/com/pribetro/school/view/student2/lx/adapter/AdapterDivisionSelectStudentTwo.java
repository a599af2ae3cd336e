/*
 * Shows selectable class rows and turns taps into selection changes or navigation. Each row is a
 * Map in the shared list, and the check icon follows its isChecked entry. A row tap flips
 * isChecked between 1 and 0 in that same Map, so the caller sees the selection in its own list.
 * Taps on the child count or the student count open further screens through startActivityForResult
 * with request code 1, so the hosting Activity receives their results.
 */
package com.pribetro.school.view.student2.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.lx.ActivityDivisionSelectStudent;
import com.pribetro.school.view.student2.lx.ActivityDivisionSelectStudentList;

import java.util.List;
import java.util.Map;

public class AdapterDivisionSelectStudentTwo extends RecyclerView.Adapter {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private Context context;
    /**
     * Rows are Maps. The adapter keeps the caller's list reference and does not copy it, so
     * isChecked values written here are visible to the caller, and the caller's own changes need a
     * notify call before they show.
     */
    private List list;

    public AdapterDivisionSelectStudentTwo(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_division_select_student, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("className")));
        vh.tv_childCount.setText(StringUtil.formatNullTo_(map.get("childCount")));
        vh.tv_studentCount.setText(StringUtil.formatNullTo_(map.get("studentCount")));
        // lastUpdateTime is still bound here, although the view holder hides this field when it is
        // created.
        vh.tv_lastUpdateTime.setText(StringUtil.formatNullTo_(map.get("lastUpdateTime")));

        // isChecked may hold the Integer written by the click handler or a value from the data. It
        // is read through formatNullTo_ and matched against "1". Any other result shows the
        // unchosen icon.
        if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        } else {
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView iv_checked;
        TextView tv_childCount;
        TextView tv_studentCount;
        TextView tv_lastUpdateTime;
        TextView tv_name;

        public VH(View itemView) {
            super(itemView);
            iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);
            tv_childCount = (TextView) itemView.findViewById(R.id.tv_childCount);
            tv_studentCount = (TextView) itemView.findViewById(R.id.tv_studentCount);
            tv_lastUpdateTime = (TextView) itemView.findViewById(R.id.tv_lastUpdateTime);
            // Hidden once, when the holder is created. Nothing in the adapter shows it again, so
            // every recycled row keeps it hidden.
            tv_lastUpdateTime.setVisibility(View.GONE);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);

            // Listeners are attached once per holder. They read the position at click time, not at
            // bind time, so they act on the row the holder currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is seen when the row is being removed or laid
                    // out; the click is ignored then.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(adapterPosition);
                    if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                        map.put("isChecked",0);
                    } else {
                        map.put("isChecked",1);
                    }
                    // Only this row is rebound, which reruns onBindViewHolder and swaps the check
                    // icon.
                    notifyItemChanged(adapterPosition);
                }
            });

            tv_childCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(adapterPosition);
                    // A child count of "0" means there is nothing to open, so the tap does
                    // nothing.
                    if("0".equals(StringUtil.formatNullTo_(map.get("childCount")))) return;
                    Intent intent = new Intent();
                    intent.putExtra("sessionName",StringUtil.formatNullTo_(map.get("sessionName")));
                    // The context must be an Activity for the cast below. Request code 1 is also
                    // used by the student-count tap, so the host cannot tell the two results apart
                    // by code alone.
                    intent.setClass(context, ActivityDivisionSelectStudent.class);
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });

            tv_studentCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(adapterPosition);
                    Intent intent = new Intent();
                    // Passes both sessionName and className, while the child-count tap passes only
                    // sessionName.
                    intent.putExtra("sessionName",StringUtil.formatNullTo_(map.get("sessionName")));
                    intent.putExtra("className",StringUtil.formatNullTo_(map.get("className")));
                    intent.setClass(context, ActivityDivisionSelectStudentList.class);
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });
        }
    }
}
