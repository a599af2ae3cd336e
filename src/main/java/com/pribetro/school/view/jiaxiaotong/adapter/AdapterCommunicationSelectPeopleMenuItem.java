/*
 * Shows the classes of one session group, one cell each, with a check icon driven by "isChecked".
 * A tap flips that class's flag and reports it to the hosting
 * ActivityCommunicationSelectPeopleSchool through onItemClicMenuItem(0 or 1, map). It then calls
 * onCancelMenuCheck with the index of the parent group row. The context must be that activity.
 */
package com.pribetro.school.view.jiaxiaotong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jiaxiaotong.ActivityCommunicationSelectPeopleSchool;

import java.util.List;
import java.util.Map;

public class  AdapterCommunicationSelectPeopleMenuItem extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * This holds the parent group's row index in the menu list, not this cell's index.
     * onBindViewHolder's own position parameter hides it inside that method.
     */
    private int position;

    /**
     * Returns this so the parent adapter can set the index in the same expression that builds the
     * adapter.
     */
    public AdapterCommunicationSelectPeopleMenuItem setPosition(int position) {
        this.position = position;
        return this;
    }

    public AdapterCommunicationSelectPeopleMenuItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_communication_select_people_menu_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("className")));
        // Any value other than "1", including a missing one, shows the unchecked icon.
        if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
            vh.iv_checked.setImageResource(R.mipmap.choosen_yellow);
        }else{
            vh.iv_checked.setImageResource(R.mipmap.unchoosen_gray);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView iv_checked;

        public VH(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_checked = itemView.findViewById(R.id.iv_checked);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cell index comes from the holder at click time, while the group index
                    // comes from the field.
                    int adapterPosition = getAdapterPosition();
                    if(adapterPosition == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map =(Map) list.get(adapterPosition);
                    if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                        map.put("isChecked",0);
                        ((ActivityCommunicationSelectPeopleSchool)context).onItemClicMenuItem(0,map);
                    }else {
                        map.put("isChecked",1);
                        ((ActivityCommunicationSelectPeopleSchool)context).onItemClicMenuItem(1,map);
                    }
                    ((ActivityCommunicationSelectPeopleSchool)context).onCancelMenuCheck( position);
                }
            });
        }
    }
}
