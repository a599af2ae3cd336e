/*
 * Shows majors as rows of code, name and department, and sends taps to FragmentSettingMajor by two
 * routes. A tap on the department cell calls onYuanXiClick, and a tap elsewhere on the row calls
 * onItemClick, each with the list entry at the holder's current position. The department text
 * turns blue when it equals a fixed marker string and stays text_black otherwise. These rows have
 * no striping.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.setting.FragmentSettingMajor;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSettingMajor extends RecyclerView.Adapter {

    private Context context;
    /**
     * Entries are read through objToMap when bound but cast straight to Map on click, so they must
     * be Map instances.
     */
    private List list;

    private FragmentSettingMajor fragmentSettingMajor;

    public AdapterSettingMajor(Context context, List list, FragmentSettingMajor fragmentSettingMajor) {
        this.context = context;
        this.list = list;
        this.fragmentSettingMajor = fragmentSettingMajor;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_setting_major,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;

        vh.item_setting_major_code.setText(map.get("faculty")+"");
        vh.item_setting_major_name.setText(map.get("facultyName")+"");
        // The value is kept in a variable because it is both shown and compared. A missing key
        // yields the text "null", which gets the black colour.
        String yuanxi = map.get("departmentName")+"";
        vh.item_setting_major_yuanxi.setText(yuanxi);
        // Both branches set a colour so that a recycled holder does not keep blue from an earlier
        // row.
        if(yuanxi.equals("未分配")){
            vh.item_setting_major_yuanxi.setTextColor(context.getResources().getColor(R.color.blue));
        }else {
            vh.item_setting_major_yuanxi.setTextColor(context.getResources().getColor(R.color.text_black));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_setting_major_code;
        BaseTextView item_setting_major_name;
        BaseTextView item_setting_major_yuanxi;

        public VH(@NonNull View itemView) {
            super(itemView);
            item_setting_major_code = itemView.findViewById(R.id.item_setting_major_code);
            item_setting_major_name = itemView.findViewById(R.id.item_setting_major_name);
            item_setting_major_yuanxi = itemView.findViewById(R.id.item_setting_major_yuanxi);
            // The department cell has its own listener, so it consumes taps on itself and those
            // taps do not reach the row listener set below.
            item_setting_major_yuanxi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = getAdapterPosition();
                    if(p==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map item = (Map) list.get(p);
                    // The fragment receives the list element itself rather than the map built
                    // during binding.
                    fragmentSettingMajor.onYuanXiClick(item);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that arrive after the row lost its adapter position are ignored.
                    int p = getAdapterPosition();
                    if(p==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map item = (Map) list.get(p);
                    fragmentSettingMajor.onItemClick(item);
                }
            });
        }
    }
}
