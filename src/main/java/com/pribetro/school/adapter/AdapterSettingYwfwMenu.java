/*
 * Draws a menu of parent type names with one entry highlighted, and tells ActivitySettingYwfw
 * which entry was tapped. Selection lives in each entry's isChecked key. A tap sets it to 0 on all
 * entries and 1 on the tapped one, redraws every row, then calls the activity's onCleckItem with
 * the entry and its position. The checked entry is drawn white with c00A17A text, and the rest use
 * cF6F6F6 with text_black.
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
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivitySettingYwfw;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSettingYwfwMenu extends RecyclerView.Adapter {

    private List list;
    private Context context;

    public AdapterSettingYwfwMenu(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the row root's layout attributes
        // while leaving the attaching to RecyclerView.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_setting_ywfw_menu,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Entries are cast straight to Map here, so the list must hold Map instances.
        Map map = (Map) list.get(position);

        vh.btv_parentTypeName.setText(StringUtil.formatNullTo_(map.get("parentTypeName")));
        // The click handler stores the integers 1 and 0, while this test compares text, so
        // highlighting depends on formatNullTo_ rendering the value as "1".
        if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
            vh.btv_parentTypeName.setBackgroundResource(R.color.white);
            vh.btv_parentTypeName.setTextColor(context.getResources().getColor(R.color.c00A17A));
        }else {
            vh.btv_parentTypeName.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.btv_parentTypeName.setBackgroundResource(R.color.cF6F6F6);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView btv_parentTypeName;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_parentTypeName = itemView.findViewById(R.id.btv_parentTypeName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = getAdapterPosition();
                    if(p==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map item = (Map) list.get(p);

                    for (Object o : list) {//重置全部
                        Map m = JsonHelper.getInstance().objToMap(o);
                        m.put("isChecked",0);
                    }
                    // Set after the reset loop so the loop's 0 cannot overwrite the tapped entry's
                    // 1.
                    item.put("isChecked",1);

                    // All rows are rebound, not just the old and new selection, so the previous
                    // highlight clears wherever it was. The activity is called afterwards with the
                    // position p read before the change.
                    AdapterSettingYwfwMenu.this.notifyDataSetChanged();

                    ((ActivitySettingYwfw)context).onCleckItem(item,p);
                }
            });

        }
    }
}
