/*
 * Top level of a three-level expandable menu. Each level is a list of maps with a "name" and a
 * Boolean "c" flag. Each row nests a child list bound to its "citylist", and those maps hold
 * "arealist" for the third level. Child adapters get these same list objects, so flags written
 * here are what the lower levels read on their next bind. A tap reports the row to the host
 * ActivitySettingUnit, then updates flags across all levels and rebinds.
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
* 行政区划 - 省
* */
public class AdapterXzqhMenu1 extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterXzqhMenu1(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_xzqh_menu1, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VH vh=(VH)viewHolder;

        Map map= (Map) list.get(i);

        vh.item_xzqh_menu1_name.setText(StringUtil.formatNullTo_(map.get("name")+""));
        if(map.get("citylist")==null){
            // Storing an empty list back into the shared map makes "citylist" non-null for the
            // child adapter and for the click loop.
            map.put("citylist",new ArrayList());
        }
        vh.list2= (List) map.get("citylist");
        vh.adapterXzqhMenu2=new AdapterXzqhMenu2(context,vh.list2);
        vh.item_xzqh_menu1_rv.setAdapter(vh.adapterXzqhMenu2);
        // INVISIBLE keeps the arrow's space, so the names stay aligned whether or not a row has
        // children.
        if(vh.list2.size()==0){
            vh.item_xzqh_menu1_arr.setVisibility(View.INVISIBLE);
        }else{
            vh.item_xzqh_menu1_arr.setVisibility(View.VISIBLE);
        }



        boolean c=false;
        if(map.get("c")!=null)
            c=(boolean)map.get("c");

        // An expanded row shows its child list, yellow text and the xiangshang arrow. A collapsed
        // row removes the child list with GONE.
        if(c){
            vh.item_xzqh_menu1_rv.setVisibility(View.VISIBLE);
            vh.item_xzqh_menu1_name.setTextColor(context.getResources().getColor(R.color.yellow));
            vh.item_xzqh_menu1_arr.setBackgroundResource(R.drawable.xiangshang);
        }else{
            vh.item_xzqh_menu1_rv.setVisibility(View.GONE);
            vh.item_xzqh_menu1_name.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.item_xzqh_menu1_arr.setBackgroundResource(R.drawable.xiangxia);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView item_xzqh_menu1_name;
        BaseTextView item_xzqh_menu1_arr;
        RecyclerView item_xzqh_menu1_rv;

        AdapterXzqhMenu2 adapterXzqhMenu2;
        List list2;

        public VH(View itemView) {
            super(itemView);

            item_xzqh_menu1_name=itemView.findViewById(R.id.item_xzqh_menu1_name);
            item_xzqh_menu1_arr=itemView.findViewById(R.id.item_xzqh_menu1_arr);
            item_xzqh_menu1_rv=itemView.findViewById(R.id.item_xzqh_menu1_rv);
            item_xzqh_menu1_rv.setLayoutManager(new LinearLayoutManager(context));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int posi = getAdapterPosition();
                    if(posi==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = (Map) list.get(posi);

                    ((ActivitySettingUnit) context).onMenuClick(1,map);

                    for(int i=0;i<list.size();i++){
                        Map m = (Map) list.get(i);
                        if(i==posi){
                            // An absent or false flag becomes true, and true becomes false.
                            // Example: with A(c=true) and B(absent), tapping B gives A=false and
                            // B=true. Tapping B again gives B=false, so at most one row is
                            // expanded.
                            m.put("c",m.get("c")==null||!(boolean)m.get("c"));
                        }else{
                            m.put("c",false);
                        }
                        // Any top-level tap clears the flags at both lower levels, so a reopened
                        // row starts with nothing highlighted.
                        List list2 = (List) m.get("citylist");
                        if(list2!=null){
                            for(int m2=0;m2<list2.size();m2++){
                                Map map2 = (Map) list2.get(m2);
                                map2.put("c",false);
                                List list3 = (List) map2.get("arealist");
                                if(list3!=null){
                                    for(int m3=0;m3<list3.size();m3++){
                                        Map map3 = (Map) list3.get(m3);
                                        map3.put("c",false);
                                    }
                                }
                            }
                        }

                    }
                    // Every row's flag may have changed. Rebinding also rebuilds each child
                    // adapter from the cleared lists.
                    notifyDataSetChanged();

                }
            });
        }
    }

}
