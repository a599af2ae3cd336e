/*
 * Lowest level of the menu: a flat list of maps in which the "c" flag only colours the name. A tap
 * reports the row to ActivitySettingUnit as level 3, then makes the tapped row the only one that
 * can be highlighted.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivitySettingUnit;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/*
* 行政区划 - 区
* */
public class AdapterXzqhMenu3 extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterXzqhMenu3(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_xzqh_menu3, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VH vh=(VH)viewHolder;

        Map map= (Map) list.get(i);

        vh.item_xzqh_menu3_name.setText(StringUtil.formatNullTo_(map.get("name")+""));

        boolean c=false;
        if(map.get("c")!=null)
            c=(boolean)map.get("c");

        // Yellow marks the selected row and text_black the others. There are no children to show
        // or hide here.
        if(c){
            vh.item_xzqh_menu3_name.setTextColor(context.getResources().getColor(R.color.yellow));
        }else{
            vh.item_xzqh_menu3_name.setTextColor(context.getResources().getColor(R.color.text_black));
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView item_xzqh_menu3_name;
        BaseTextView item_xzqh_menu3_arr;


        public VH(View itemView) {
            super(itemView);

            item_xzqh_menu3_name=itemView.findViewById(R.id.item_xzqh_menu3_name);
            item_xzqh_menu3_arr=itemView.findViewById(R.id.item_xzqh_menu3_arr);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int posi = getAdapterPosition();
                    if(posi==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = (Map) list.get(posi);

                    ((ActivitySettingUnit) context).onMenuClick(3,map);

                    for(int i=0;i<list.size();i++){
                        Map m = (Map) list.get(i);
                        if(i==posi){
                            // Example: tapping an unselected row sets it true and clears the
                            // others. Tapping it again sets it false, so zero or one row is
                            // highlighted.
                            m.put("c",m.get("c")==null||!(boolean)m.get("c"));
                        }else{
                            m.put("c",false);
                        }
                    }
                    // Every sibling's flag may have changed, so all rows are rebound.
                    notifyDataSetChanged();

                }
            });
        }
    }

}
