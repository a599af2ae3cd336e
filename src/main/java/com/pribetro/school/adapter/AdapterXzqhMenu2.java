/*
 * Middle level of the expandable menu. Each map is shown by name, with a nested AdapterXzqhMenu3
 * list bound to its "arealist". This list is the "citylist" object of a top-level row, so the
 * flags set here live in shared data that AdapterXzqhMenu1 also resets when its rows are tapped.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivitySettingUnit;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/*
* 行政区划 - 市
* */
public class AdapterXzqhMenu2 extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterXzqhMenu2(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_xzqh_menu2, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VH vh=(VH)viewHolder;

        Map map= (Map) list.get(i);

        vh.item_xzqh_menu2_name.setText(StringUtil.formatNullTo_(map.get("name")+""));
        if(map.get("arealist")==null){
            // Storing an empty list back into the shared map makes "arealist" non-null both for
            // the child adapter and for the click loop below.
            map.put("arealist",new ArrayList());
        }
        vh.list3= (List) map.get("arealist");
        // A fresh child adapter on each bind makes a recycled holder show this row's arealist and
        // not an earlier row's.
        vh.adapterXzqhMenu3=new AdapterXzqhMenu3(context,vh.list3);
        vh.item_xzqh_menu2_rv.setAdapter(vh.adapterXzqhMenu3);
        // INVISIBLE keeps the arrow's space, so the names line up whether or not a row has
        // children.
        if(vh.list3.size()==0){
            vh.item_xzqh_menu2_arr.setVisibility(View.INVISIBLE);
        }else{
            vh.item_xzqh_menu2_arr.setVisibility(View.VISIBLE);
        }

        boolean c=false;
        if(map.get("c")!=null)
            c=(boolean)map.get("c");

        // An expanded row shows its child list, yellow text and the xiangshang arrow. Otherwise
        // the child list is removed with GONE.
        if(c){
            vh.item_xzqh_menu2_rv.setVisibility(View.VISIBLE);
            vh.item_xzqh_menu2_name.setTextColor(context.getResources().getColor(R.color.yellow));
            vh.item_xzqh_menu2_arr.setBackgroundResource(R.drawable.xiangshang);
        }else{
            vh.item_xzqh_menu2_rv.setVisibility(View.GONE);
            vh.item_xzqh_menu2_name.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.item_xzqh_menu2_arr.setBackgroundResource(R.drawable.xiangxia);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView item_xzqh_menu2_name;
        BaseTextView item_xzqh_menu2_arr;
        RecyclerView item_xzqh_menu2_rv;

        AdapterXzqhMenu3 adapterXzqhMenu3;
        List list3;

        public VH(View itemView) {
            super(itemView);

            item_xzqh_menu2_name=itemView.findViewById(R.id.item_xzqh_menu2_name);
            item_xzqh_menu2_arr=itemView.findViewById(R.id.item_xzqh_menu2_arr);
            item_xzqh_menu2_rv=itemView.findViewById(R.id.item_xzqh_menu2_rv);
            item_xzqh_menu2_rv.setLayoutManager(new LinearLayoutManager(context));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int posi = getAdapterPosition();
                    if(posi==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = (Map) list.get(posi);

                    ((ActivitySettingUnit) context).onMenuClick(2,map);

                    for(int i=0;i<list.size();i++){
                        Map m = (Map) list.get(i);
                        if(i==posi){
                            // The tapped row flips: absent or false becomes true, and true becomes
                            // false. Its siblings are set to false. Tapping an expanded row twice
                            // collapses it again.
                            m.put("c",m.get("c")==null||!(boolean)m.get("c"));
                        }else{
                            m.put("c",false);
                        }
                        // Third-level highlights are cleared in every row of this list, including
                        // the tapped one.
                        List list3 = (List) m.get("arealist");
                        if(list3!=null){
                            for(int m3=0;m3<list3.size();m3++){
                                Map map3 = (Map) list3.get(m3);
                                map3.put("c",false);
                            }
                        }

                    }
                    // Only this level is rebound. The top-level flags are untouched, so the parent
                    // row stays expanded.
                    notifyDataSetChanged();

                }
            });
        }
    }

}
