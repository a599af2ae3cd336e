/*
 * Shows one row of communication statistics per college and lets managers or leaders tap a row to
 * open a statistics screen for that college. Binding converts each element with
 * JsonHelper.objToMap and fills six text views. The click handler instead casts the element
 * straight to Map and reads collegeId and collegeName. Whether a tap does anything depends on the
 * host activity's "isManage" and "isLeader" int extras, and the type set through setType picks the
 * target screen.
 */
package com.pribetro.school.view.jiaxiaotong.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jiaxiaotong.ActivityCommunicationStatisticsCollege;
import com.pribetro.school.view.jiaxiaotong.ActivityManagementCommunicationStatistics;

import java.util.List;
import java.util.Map;

public class AdapterCommunicationCollege extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * 5 opens ActivityCommunicationStatisticsCollege and any other value opens
     * ActivityManagementCommunicationStatistics. It stays 0 if setType is never called.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public AdapterCommunicationCollege(Context context, List list){
        this.context = context;
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_communication_college, parent, false);
        VH vh = new VH(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Binding goes through objToMap, while the click handler casts the element directly. Bound
        // rows are therefore not guaranteed to be clickable unless the elements are already Maps.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.tv_subCount.setText(StringUtil.formatNullTo_(map.get("subCount")));
        vh.tv_teachCommCount.setText(StringUtil.formatNullTo_(map.get("teachCommCount")));
        vh.tv_avgCommCountStr.setText(StringUtil.formatNullTo_(map.get("avgCommCountStr")));
        vh.tv_rateStr.setText(StringUtil.formatNullTo_(map.get("rateStr")));
        vh.tv_parentCommCount.setText(StringUtil.formatNullTo_(map.get("parentCommCount")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        private TextView tv_name;
        private TextView tv_subCount;
        private TextView tv_teachCommCount;
        private TextView tv_avgCommCountStr;
        private TextView tv_rateStr;
        private TextView tv_parentCommCount;
        public VH(@NonNull View itemView) {
            super(itemView);
            this.tv_name = itemView.findViewById(R.id.tv_name);
            this.tv_subCount = itemView.findViewById(R.id.tv_subCount);
            this.tv_teachCommCount = itemView.findViewById(R.id.tv_teachCommCount);
            this.tv_avgCommCountStr = itemView.findViewById(R.id.tv_avgCommCountStr);
            this.tv_rateStr = itemView.findViewById(R.id.tv_rateStr);
            this.tv_parentCommCount = itemView.findViewById(R.id.tv_parentCommCount);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int potion = getAdapterPosition();
                    if(potion == RecyclerView.NO_POSITION){
                        return;
                    }
                    // Either flag equal to 1 enables navigation. When both extras are absent they
                    // read as 0, and the tap is ignored.
                    if(((Activity)context).getIntent().getIntExtra("isManage",0)==1 ||
                            ((Activity)context).getIntent().getIntExtra("isLeader",0)==1){
                        Map map = (Map) list.get(potion);
                        Intent intent = new Intent();
                        // The host's extras are copied first so the college fields put below
                        // override any same-named extras.
                        intent.putExtras(((Activity) context).getIntent());
                        intent.putExtra("collegeId", StringUtil.formatNullTo_(map.get("collegeId")));
                        intent.putExtra("collegeName", StringUtil.formatNullTo_(map.get("collegeName")));
                        // The college name is sent under both "collegeName" and "name".
                        intent.putExtra("name", StringUtil.formatNullTo_(map.get("collegeName")));
                        if(type==5){
                            intent.setClass(context,ActivityCommunicationStatisticsCollege.class);
                        }else{
                            intent.setClass(context,ActivityManagementCommunicationStatistics.class);
                        }
                        // Plain startActivity; no result is returned to the host.
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

}
