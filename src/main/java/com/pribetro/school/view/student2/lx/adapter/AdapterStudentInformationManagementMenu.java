/*
 * Binds a list of unit rows, with row 0 acting as a header, each showing a name and the employee,
 * male, female and nation totals taken from map keys. Tapping a data row forwards the current
 * activity's launch extras plus the row's collegeId, name, unitType and labels to the next screen.
 * That screen is chosen from type and the page extra, and it is started for a result with request
 * code 1.
 */
package com.pribetro.school.view.student2.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.kebiao.ActivityChoosingStudents;
import com.pribetro.school.view.student2.lx.ActivityStudentInformationManagement;
import com.pribetro.school.view.student2.lx.ActivityStudentInformationManagementMenu;

import java.util.List;
import java.util.Map;

import static com.pribetro.school.util.StringUtil.formatNullTo_;

public class AdapterStudentInformationManagementMenu extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * A type of 5 makes a row tap open this same menu screen again one level down, and any other
     * value leads to a student screen. The value is read at tap time, so setType takes effect
     * without rebinding.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterStudentInformationManagementMenu(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_student_information_management_menu, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Elements are cast to Map directly, so the list must hold maps.
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        vh.tv_name.setText(formatNullTo_(map.get("name")));
        // Row 0 gets a transparent background to mark it as the header; the background is set on
        // every bind because holders are recycled.
        if (position == 0) {
            vh.itemView.setBackgroundResource(R.color.transparent);
        } else {
            vh.itemView.setBackgroundResource(R.color.white);
        }
        vh.tv_totalEmpl.setText(formatNullTo_(map.get("totalEmpl")));
        vh.tv_menTotal.setText(formatNullTo_(map.get("menTotal")));
        vh.tv_womenTotal.setText(formatNullTo_(map.get("womenTotal")));
        vh.tv_nationCount.setText(formatNullTo_(map.get("nationTotal")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView tv_name, tv_nationCount,tv_totalEmpl,tv_menTotal,tv_womenTotal;

        public VH(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_nationCount = itemView.findViewById(R.id.tv_nationCount);
            tv_totalEmpl = itemView.findViewById(R.id.tv_totalEmpl);
            tv_menTotal = itemView.findViewById(R.id.tv_menTotal);
            tv_womenTotal = itemView.findViewById(R.id.tv_womenTotal);
            // Listener for the whole row; the header row and holders not bound to a position are
            // ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (position == 0) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent();
                    // The context is cast to Activity both to read its launch intent and to start
                    // the next screen for a result, so the adapter needs an Activity as its
                    // context.
                    intent.putExtras(((Activity) context).getIntent());
                    intent.putExtra("collegeId", formatNullTo_(map.get("collegeId")));
                    intent.putExtra("name", formatNullTo_(map.get("name")));
                    intent.putExtra("unitType", formatNullTo_(map.get("unitType")));
                    intent.putExtra("labels", ((Activity) context).getIntent().getStringExtra("labels"));
                    if (type == 5) {
                        intent.setClass(context, ActivityStudentInformationManagementMenu.class);
                    } else {
                        // page is read from the new intent, so its value is the one copied from
                        // the launching intent. Page 1 leads to ActivityChoosingStudents, and any
                        // other value, including an absent page that defaults to 0, leads to
                        // ActivityStudentInformationManagement.
                        if(intent.getIntExtra("page",0) ==1){
                            intent.setClass(context, ActivityChoosingStudents.class);
                        }else {
                            intent.setClass(context, ActivityStudentInformationManagement.class);
                        }

                    }
                    ((Activity) context).startActivityForResult(intent,1);
                }
            });
        }
    }
}
