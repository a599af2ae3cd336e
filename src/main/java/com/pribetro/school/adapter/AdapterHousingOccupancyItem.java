/*
 * Renders the premises of one occupancy group with the outer row layout, hiding that layout's
 * nested list. Each row shows room counts, a numbered name and a building-type label chosen from
 * the "structure" code. Tapping a row opens ActivityBuildingHousingRoom for result, forwarding the
 * hosting activity's extras plus the row's id, name and structure. The context passed in must
 * therefore be an Activity.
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
import com.pribetro.school.view.zhuzhai.ActivityBuildingHousingRoom;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterHousingOccupancyItem extends RecyclerView.Adapter {
    private Context context;
    private List list;

    /**
     * Stored by the setter; the row click below starts the next screen itself.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AdapterHousingOccupancyItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same layout as AdapterHousingOccupancy, which is why the holder also finds and hides
        // brv_day.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_housing_occupancy,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh= (VH) holder;
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_staffRoomCount.setText(StringUtil.formatNullTo_(map.get("staffRoomCount")));
        vh.btv_useRoomCount.setText(StringUtil.formatNullTo_(map.get("useRoomCount")));
        vh.btv_unUseRoomCount.setText(StringUtil.formatNullTo_(map.get("unUseRoomCount")));
        vh.btv_usageRate.setText(StringUtil.formatNullTo_(map.get("usageRate")));
        // Numbers rows from one: position 0 with name "A" reads three spaces, "1", two spaces,
        // then the formatted "A". A missing name is concatenated as the string "null" before
        // formatting.
        vh.btv_name.setText("   "+(position+1)+"  "+StringUtil.formatNullTo_(""+map.get("name")));
        if("1".equals(StringUtil.formatNullTo_(map.get("structure")))){//1:过道筒子楼，2：板式楼，3：点式楼，4：楼外设施，5：单面楼
            vh.btv_type.setText("过道筒子楼");
        }else if("2".equals(StringUtil.formatNullTo_(map.get("structure")))){
            vh.btv_type.setText("板式楼");
        }else if("3".equals(StringUtil.formatNullTo_(map.get("structure")))){
            vh.btv_type.setText("点式楼");
        }else if("4".equals(StringUtil.formatNullTo_(map.get("structure")))){
            vh.btv_type.setText("楼外设施");
        }else if("5".equals(StringUtil.formatNullTo_(map.get("structure")))){
            vh.btv_type.setText("单面楼");
        }else{
            vh.btv_type.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_staffRoomCount;
        BaseTextView btv_useRoomCount;
        BaseTextView btv_unUseRoomCount;
        BaseTextView btv_usageRate;
        BaseTextView btv_name;
        BaseTextView btv_type;
        BaseRecyclerView brv_day;

        public VH(View itemView) {
            super(itemView);
            btv_staffRoomCount=itemView.findViewById(R.id.btv_staffRoomCount);
            btv_useRoomCount=itemView.findViewById(R.id.btv_useRoomCount);
            btv_unUseRoomCount=itemView.findViewById(R.id.btv_unUseRoomCount);
            btv_usageRate=itemView.findViewById(R.id.btv_usageRate);
            btv_name=itemView.findViewById(R.id.btv_name);
            btv_type=itemView.findViewById(R.id.btv_type);
            brv_day=itemView.findViewById(R.id.brv_day);

            LinearLayoutManager lm = new LinearLayoutManager(context);
            brv_day.setLayoutManager(lm);
            // Rows at this level show no nested list.
            brv_day.setVisibility(View.GONE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int curPosition = getAdapterPosition();
                    // A tap that lands while the row is being
                    // removed or rebound is ignored.
                    if (curPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Casts directly, so the clicked element must already be a Map, unlike
                    // binding, which converts through objToMap.
                    Map map= (Map) list.get(curPosition);
                    Intent intent=new Intent();
                    // Copies every extra of the hosting activity's intent first; the puts that
                    // follow replace any entries with the same key.
                    intent.putExtras(((Activity)context).getIntent());
                    intent.putExtra("id",StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("name",StringUtil.formatNullTo_(map.get("name")));
                    intent.putExtra("teamId",((Activity)context).getIntent().getStringExtra("teamId"));
                    // Defaults to 0 when the hosting intent carries no page.
                    intent.putExtra("page",((Activity)context).getIntent().getIntExtra("page",0));
                    intent.putExtra("premisesId",StringUtil.formatNullTo_(map.get("id")));
                    // Structure code 5 is forwarded as structure "1" together with isDanBian set
                    // to 1; every other code is forwarded unchanged.
                    if("5".equals(StringUtil.formatNullTo_(map.get("structure")))){
                        intent.putExtra("structure","1");
                        intent.putExtra("isDanBian",1);
                    }else {
                        intent.putExtra("structure",StringUtil.formatNullTo_(map.get("structure")));
                    }
                    intent.putExtra("collegeId",((Activity)context).getIntent().getStringExtra("collegeId"));
                    // Request code 1 is reported back to the hosting activity's onActivityResult.
                    intent.setClass(context, ActivityBuildingHousingRoom.class);
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });

        }
    }
}
