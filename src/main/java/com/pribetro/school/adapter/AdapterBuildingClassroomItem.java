/*
 * Shows one row per premises with a position-numbered name, classroom counts, usage rate and a
 * label for its structure code, and opens the classroom screen for a tapped premises. It reuses
 * the building list's row layout but hides that layout's nested list, so the rows are flat. The
 * tap handler forwards teamId, page and collegeId from the host activity's intent and starts the
 * next screen through it, so context has to be an Activity.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.ActivityBuildingClassroom;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterBuildingClassroomItem extends RecyclerView.Adapter {


    private Context context;
    private List list;


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public AdapterBuildingClassroomItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_building_classroom,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VH vh = (VH) holder;
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        // The number is 1-based, e.g. position 0 with name "A" shows "   1  A".
        vh.btv_name.setText("   "+(position+1)+"  "+StringUtil.formatNullTo_(map.get("name")+""));
        vh.btv_classRoomCount.setText(StringUtil.formatNullTo_(map.get("classRoomCount")));
        vh.btv_useClassRoomCount.setText(StringUtil.formatNullTo_(map.get("useClassRoomCount")));
        vh.btv_noUseClassRoomCount.setText(StringUtil.formatNullTo_(map.get("noUseClassRoomCount")));
        vh.btv_usageRate.setText(StringUtil.formatNullTo_(map.get("usageRate")));

        // Any code outside 1 to 5, including none, clears the label so a recycled row does not
        // keep the previous row's type.
        if ("1".equals(StringUtil.formatNullTo_(map.get("structure")))){
            //结构  1:过道筒子楼 2板式楼3:点式楼4楼外设施5:单面楼
            vh.btv_type.setText("过道筒子楼");
        }else if ("2".equals(StringUtil.formatNullTo_(map.get("structure")))){
            vh.btv_type.setText("板式楼");
        }else if ("3".equals(StringUtil.formatNullTo_(map.get("structure")))){
            vh.btv_type.setText("点式楼");
        }else if ("4".equals(StringUtil.formatNullTo_(map.get("structure")))){
            vh.btv_type.setText("楼外设施");
        }else if ("5".equals(StringUtil.formatNullTo_(map.get("structure")))){
            vh.btv_type.setText("单面楼");
        }else {
            vh.btv_type.setText("");
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder{

        BaseTextView btv_type;
        BaseTextView btv_useClassRoomCount;
        BaseTextView btv_name;
        BaseTextView btv_noUseClassRoomCount;
        BaseTextView btv_usageRate;
        BaseTextView btv_classRoomCount;
        /**
         * Bound from the shared layout only so it can be configured and hidden.
         */
        BaseRecyclerView brv_day;

        public VH(View itemView) {
            super(itemView);
            btv_type=itemView.findViewById(R.id.btv_type);
            btv_useClassRoomCount=itemView.findViewById(R.id.btv_useClassRoomCount);
            btv_name=itemView.findViewById(R.id.btv_name);
            btv_noUseClassRoomCount=itemView.findViewById(R.id.btv_noUseClassRoomCount);
            btv_usageRate=itemView.findViewById(R.id.btv_usageRate);
            btv_classRoomCount=itemView.findViewById(R.id.btv_classRoomCount);
            brv_day=itemView.findViewById(R.id.brv_day);

            LinearLayoutManager manager =new LinearLayoutManager(context);
            brv_day.setLayoutManager(manager);

            // Hidden because a premises row has no nested list of its own.
            brv_day.setVisibility(View.GONE);
            // One listener per holder; the row's data is looked up by adapter position at click
            // time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // list.get(-1) would throw.
                    if (position == RecyclerView.NO_POSITION) return;

                    Map map=(Map)list.get(position);

                    Intent intent =new Intent();
                    // The premises id is sent twice, as id and as premisesId.
                    intent.putExtra("id",StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("name",StringUtil.formatNullTo_(map.get("name")));
                    intent.putExtra("teamId", ((Activity)context).getIntent().getStringExtra("teamId"));
                    // page falls back to 0 when the host intent does not carry it.
                    intent.putExtra("page",((Activity)context).getIntent().getIntExtra("page",0));
                    intent.putExtra("premisesId",StringUtil.formatNullTo_(map.get("id")));
                    // Structure 5 is sent as structure "1" plus isDanBian 1, so the next screen
                    // gets code 1 with a flag instead of 5; every other code, empty included,
                    // passes through unchanged.
                    if ("5".equals(StringUtil.formatNullTo_(map.get("structure")))){
                        intent.putExtra("structure","1");
                        intent.putExtra("isDanBian",1);
                    }else {
                        intent.putExtra("structure",StringUtil.formatNullTo_(map.get("structure")));
                    }
                    intent.putExtra("collegeId", ((Activity)context).getIntent().getStringExtra("collegeId"));
                    // Started for result with request code 1, the same code the room adapter's
                    // screens use.
                    intent.setClass(context, ActivityBuildingClassroom.class);
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });

        }
    }
}
