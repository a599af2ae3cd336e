/*
 * Binds a list of maps into rows of item_student_statistics_caidan, one row per map, with the row
 * at index 0 drawn bold on a transparent background as a header. The type field chooses which of
 * two text views is shown and which key feeds it: type 5 shows "name" in tv_name, any other value
 * shows "sessionName" in tv_name2. Only for type 5 does a tap on a row other than 0 open
 * ActivityStudentInformationManagementMenu, passing on the host Activity's extras plus that row's
 * identifiers.
 */
package com.pribetro.school.view.student2.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.lx.ActivityStudentInformationManagementMenu;

import java.util.List;
import java.util.Map;

public class AdapterStudentStatisticsCaiDan extends RecyclerView.Adapter  {
    /**
     * Read both when binding and when a holder is built. Set it before the RecyclerView creates
     * holders, because the click listener is attached only in the VH constructor and existing
     * holders are not revisited.
     */
    private int type;//什么级别

    public void setType(int type) {
        this.type = type;
    }

    private Context context;
    private List list;
    public AdapterStudentStatisticsCaiDan(Context context, List list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_student_statistics_caidan, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map cMap=(Map) list.get(position);
        VH vh=(VH) holder;

        // Both branches set the background and the typeface, so a recycled holder that last showed
        // the header does not carry its bold, transparent look into a body row, and the reverse.
        if (position == 0) {
            holder.itemView.setBackgroundResource(R.color.transparent);
            vh.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            vh.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.itemView.setBackgroundResource(R.color.white);
        }

        // Visibility is reset on every bind, so a holder reused after a type change still shows
        // only one of the two names.
        if(type==5){
            vh.tv_name.setVisibility(View.VISIBLE);
            vh.tv_name2.setVisibility(View.GONE);
            vh.tv_name.setText(StringUtil.formatNullTo_(cMap.get("name")));
        }else {
            vh.tv_name.setVisibility(View.GONE);
            vh.tv_name2.setVisibility(View.VISIBLE);
            vh.tv_name2.setText(StringUtil.formatNullTo_(cMap.get("sessionName")));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        TextView tv_name,tv_name2;
        public VH(View itemView) {
            super(itemView);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_name2=itemView.findViewById(R.id.tv_name2);
            if(type==5){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position=getAdapterPosition();
                        // NO_POSITION means the holder no longer has an adapter position, for example while
                        // it is being removed.
                        if(position==RecyclerView.NO_POSITION){
                            return;
                        }
                        // Row 0 is the header and ignores taps.
                        if(position==0){
                            return;
                        }
                        Map cMap = (Map)list.get(position);
                        Intent intent=new Intent();
                        // All extras of the host intent are copied first, so the three row values
                        // and labels put afterwards replace any extras of the same name. The
                        // context must be an Activity, or these casts fail.
                        intent.putExtras(((Activity)context).getIntent());
                        intent.putExtra("collegeId", StringUtil.formatNullTo_(cMap.get("collegeId")));
                        intent.putExtra("name", StringUtil.formatNullTo_(cMap.get("name")));
                        intent.putExtra("unitType", StringUtil.formatNullTo_(cMap.get("unitType")));
                        intent.putExtra("labels", ((Activity)context).getIntent().getStringExtra("labels"));
                        intent.setClass(context, ActivityStudentInformationManagementMenu.class);
                        ((Activity)context).startActivityForResult(intent,1);
                    }
                });
            }
        }
    }
}
