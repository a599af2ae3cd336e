/*
 * Lists named groups, each with a nested list of its "premisesList" entries shown by
 * AdapterSelectFloorItem, and lets the user tick whole groups. Tapping a group flips its
 * "isChecked" flag, copies the new value to each child entry, redraws the row and then asks
 * ActivitySelectFloor.getStatistics to recount. The hosting context must be an
 * ActivitySelectFloor, and its intent's "single" extra decides whether group checkboxes are shown.
 */
package com.pribetro.school.view.facebrush.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.facebrush.ActivitySelectFloor;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSelectFloor extends RecyclerView.Adapter  {

    private Context context;
    private List list;

    public AdapterSelectFloor(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_select_floor, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VH vh = (VH)viewHolder;
        Map m =JsonHelper.getInstance().objToMap(list.get(i));
        vh.btv_name.setText(StringUtil.formatNullTo_(m.get("name")));
        // A new child adapter is built on every bind from the current premisesList, so after a
        // group tap the children are drawn from their updated entries.
        vh.brv_day.setAdapter(new AdapterSelectFloorItem(context, JsonHelper.getInstance().objToList(m.get("premisesList"))));

        if("1".equals(StringUtil.formatNullTo_(m.get("isChecked")))){
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        }else{
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }
        // In single mode (1) the group checkbox is removed with GONE, though a tap on the row
        // still toggles the group's flag.
        int s = ((Activity)context).getIntent().getIntExtra("single",0);//是否单选 0多选,1单选
        if(s ==1){
            vh.iv_checked.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{

        private ImageView iv_checked;
        BaseTextView btv_name;
        BaseRecyclerView brv_day;

        public VH(@NonNull View itemView) {
            super(itemView);
            iv_checked = itemView.findViewById(R.id.iv_checked);
            btv_name = itemView.findViewById(R.id.btv_name);
            brv_day = itemView.findViewById(R.id.brv_day);
            // Layout manager is set once per holder; the child adapter is swapped on each bind.
            LinearLayoutManager m = new LinearLayoutManager(context);
            brv_day.setLayoutManager(m);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = (Map)list.get(position);
                    if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                        map.put("isChecked",0);
                    }else{
                        map.put("isChecked",1);
                    }
                    // This local list shadows the adapter's field for the rest of the handler: it
                    // holds the group's children, not the groups.
                    List list =JsonHelper.getInstance().objToList(map.get("premisesList"));
                    for(Object child:list){
                        // Each child gets the parent's new value regardless of its own, e.g.
                        // ticking a group with 3 children sets all 3 to 1 and unticking sets all 3
                        // to 0.
                        JsonHelper.getInstance().objToMap(child).put("isChecked",map.get("isChecked"));
                    }
                    // getStatistics runs only after the group flag and every child flag have been
                    // written.
                    notifyItemChanged(position);
                    ((ActivitySelectFloor)context).getStatistics();
                }
            });
        }
    }
}
