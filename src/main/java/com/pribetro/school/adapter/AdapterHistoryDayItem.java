/*
 * Lists dated entries as numbered rows. The type set through setType picks both which map keys
 * fill the two text views and which screen a tap opens. Type 0 shows a start date and then the end
 * date joined to a name, type 1 a date and abbreviation, type 2 a date and title, and type 3 a
 * time and title. Taps start the chosen activity for result with request code 1, so the context
 * must be an Activity.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xiaoli.ActivityAddSchedule;
import com.pribetro.school.view.xiaoli.ActivityAddSchoolArranges;
import com.pribetro.school.view.xiaoli.ActivityCommemorationDetails;
import com.pribetro.school.view.xiaoli.ActivityMemorabiliaDetail;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterHistoryDayItem extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Read on every bind and every click, so a change affects rows bound afterwards and all later
     * taps.
     */
    private int type=0;

    public AdapterHistoryDayItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Returns this so the adapter can be built and configured in one expression, as
     * AdapterHistoryDayList does.
     */
    public AdapterHistoryDayItem setType(int i) {
        type = i;
        return this;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_history_day_item, viewGroup, false);
        VH vh = new VH(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final VH vh = (VH) viewHolder;
        final Map map = (Map) list.get(i);
        if(type==0) {
            // Rows are numbered from 1 by position, so the third row's date line starts with "3、".
            vh.btv_date.setText((i + 1) + "、" + StringUtil.formatNullTo_(map.get("startDate")));
            // The second line starts with "至" and joins the end date and the name with no
            // separator between them.
            vh.btv_resultStr.setText("至" + StringUtil.formatNullTo_(map.get("endDate")) + StringUtil.formatNullTo_(map.get("name")));
        }else if(type==1){
            vh.btv_date.setText((i + 1) + "、" + StringUtil.formatNullTo_(map.get("date")));
            vh.btv_resultStr.setText(StringUtil.formatNullTo_(map.get("abbreviation")));
        }else if(type==2){
            vh.btv_date.setText((i + 1) + "、" + StringUtil.formatNullTo_(map.get("date")));
            vh.btv_resultStr.setText(StringUtil.formatNullTo_(map.get("title")));
        }else if(type==3){

            vh.btv_date.setText((i + 1) + "、" + StringUtil.formatNullTo_(map.get("time")));
            vh.btv_resultStr.setText(StringUtil.formatNullTo_(map.get("title")));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_date, btv_resultStr;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_date = itemView.findViewById(R.id.btv_date);
            btv_resultStr = itemView.findViewById(R.id.btv_resultStr);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent();
                    // A null row is ignored on tap. Type 0 passes arrangeId with page 1, types 1
                    // and 2 pass id, and type 3 passes the whole row as JSON under "data".
                    if(map!=null){
                        switch (type){
                            case 0:
                                // Appending "" turns a missing id into the text "null" rather than
                                // a null extra.
                                intent.putExtra("arrangeId", map.get("arrangeId")+"");
                                intent.putExtra("page", 1);
                                intent.setClass(context, ActivityAddSchoolArranges.class);
                                break;
                            case 1:
                                intent.putExtra("id", map.get("id")+"");
                                intent.setClass(context, ActivityCommemorationDetails.class);
                                break;
                            case 2:
                                intent.putExtra("id", map.get("id")+"");
                                intent.setClass(context, ActivityMemorabiliaDetail.class);
                                break;
                            case 3:
                                intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                                intent.setClass(context, ActivityAddSchedule.class);
                                break;
                        }
                        ((Activity)context).startActivityForResult(intent, 1);
                    }
                }
            });
        }
    }
}
