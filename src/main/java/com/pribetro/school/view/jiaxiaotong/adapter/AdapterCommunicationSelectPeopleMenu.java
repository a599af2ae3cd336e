/*
 * Lists session groups, each with a name, a check icon and a two-column grid of its "classInfos"
 * drawn by AdapterCommunicationSelectPeopleMenuItem. Tapping a group's check icon writes the same
 * "isChecked" value to the group map and to every class map under it. It then reports the change
 * to the hosting ActivityCommunicationSelectPeopleSchool through onItemClicMenu(0 or 1, map). The
 * context must be that activity, because the click handler casts to it.
 */
package com.pribetro.school.view.jiaxiaotong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jiaxiaotong.ActivityCommunicationSelectPeopleSchool;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.List;
import java.util.Map;

public class AdapterCommunicationSelectPeopleMenu extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Only set, never read in this class.
     */
    private int type =1;


    public void setType(int type) {
        this.type = type;
    }

    public AdapterCommunicationSelectPeopleMenu(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_communication_select_people_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("sessionName")));
        if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
            vh.iv_checked.setImageResource(R.mipmap.choosen_yellow);
        }else{
            vh.iv_checked.setImageResource(R.mipmap.unchoosen_gray);
        }
        List classInfos = JsonHelper.getInstance().objToList(map.get("classInfos"));
        // A new nested adapter is built on every bind and told its parent row index through
        // setPosition, which it later passes to onCancelMenuCheck.
        vh.brv_list.setAdapter(new AdapterCommunicationSelectPeopleMenuItem(context,classInfos).setPosition(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView iv_checked;
        private BaseRecyclerView brv_list;

        public VH(View itemView) {
            super(itemView);
            brv_list=itemView.findViewById(R.id.brv_list);
            // The two-column grid manager is attached once per holder. Binding only swaps
            // adapters.
            brv_list.setLayoutManager(new GridLayoutManager(context,2));
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_checked = itemView.findViewById(R.id.iv_checked);
            // Only the check icon toggles the group. Taps elsewhere on the row do nothing here.
            iv_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = VH.this.getAdapterPosition();
                    if(adapterPosition == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map =(Map) list.get(adapterPosition);
                    List classInfos = JsonHelper.getInstance().objToList(map.get("classInfos"));
                    // The value cascades to the children. For example, a checked group with 3
                    // classes sets all 4 maps to 0, then reports 0 to the activity.
                    if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                        map.put("isChecked",0);
                        for(Object o:classInfos){
                            JsonHelper.getInstance().objToMap(o).put("isChecked",0);
                        }
                        ((ActivityCommunicationSelectPeopleSchool)context).onItemClicMenu(0,map);
                    }else {
                        map.put("isChecked",1);
                        for(Object o:classInfos){
                            JsonHelper.getInstance().objToMap(o).put("isChecked",1);
                        }
                        ((ActivityCommunicationSelectPeopleSchool)context).onItemClicMenu(1,map);
                    }
                    // Rebinding the row rebuilds the nested adapter from the updated classInfos,
                    // so the class icons show the cascade too.
                    notifyItemChanged(adapterPosition);
                }
            });
        }
    }
}
