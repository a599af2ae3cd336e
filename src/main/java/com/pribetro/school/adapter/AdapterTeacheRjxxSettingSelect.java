/*
 * Shows a checkable list of named rows and keeps each row's checked state in the row map's "c"
 * key. onBindViewHolder reads that flag and picks the yellow or gray check image. The click
 * handler writes the flag and then refreshes the list. With canMulti false, a tap selects one row
 * only. With canMulti true, rows toggle on their own, and for activity types "5" and "8" extra
 * grouping rules also run.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.teache.ActivityTeacheSelect;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdapterTeacheRjxxSettingSelect extends RecyclerView.Adapter{
    private Context context;
    /**
     * The adapter holds the caller's list itself, so flags written into its maps are visible to
     * whoever owns that list.
     */
    private List list;
    /**
     * Defaults to false, so taps act as single choice until setCanMulti(true). It is read on every
     * tap, so a change applies from the next tap without rebinding.
     */
    private boolean canMulti;

    public AdapterTeacheRjxxSettingSelect(Context context, List list){
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_teache_rjxxsetting_select, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) list.get(position);
        VH vh=(VH)holder;
        // A missing "c" counts as unchecked. A value that is present must be a Boolean, or the
        // cast throws.
        boolean c = false;
        if(map.get("c")==null){
            c=false;
        }else{
            c = (boolean) map.get("c");
        }
        if(c){
            vh.item_teache_rjxxsetting_select_check.setBackgroundResource(R.mipmap.choosen_yellow);
        }else{
            vh.item_teache_rjxxsetting_select_check.setBackgroundResource(R.mipmap.unchoosen_gray);
        }
        vh.item_teache_rjxxsetting_select_name.setText(""+map.get("name"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_teache_rjxxsetting_select_check,item_teache_rjxxsetting_select_name;

        public VH(View itemView) {
            super(itemView);
            item_teache_rjxxsetting_select_check=(BaseTextView)itemView. findViewById(R.id.item_teache_rjxxsetting_select_check);
            item_teache_rjxxsetting_select_name=(BaseTextView)itemView. findViewById(R.id.item_teache_rjxxsetting_select_name);
           itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   int position = getAdapterPosition();
                   // NO_POSITION is reported while the row is being removed or
                   // laid out again; indexing the list with it would throw.
                   if (position == RecyclerView.NO_POSITION) return;
                   final Map map = (Map) list.get(position);
                   if(canMulti){
                       String name = ""+map.get("name");
                       // The tapped row's id is split on commas. For id "3,4" this gives
                       // ["3","4"], which is used below when a row whose name contains "全部" is
                       // toggled.
                       String ss[] = (""+map.get("id")).split(",");
                       // Boolean.TRUE.equals treats a missing flag as false, so the first tap on a
                       // fresh row checks it.
                       final boolean checked = Boolean.TRUE.equals(map.get("c"));
                       String itemId = ""+map.get("id");
                       // The grouping rules run only for types "5" and "8". The cast requires the
                       // context to be ActivityTeacheSelect whenever canMulti is true, or a
                       // ClassCastException is thrown.
                       if(((ActivityTeacheSelect) context).getType().equals("5")||((ActivityTeacheSelect) context).getType().equals("8")){
                           // Tapping the "所有班级" row toggles it and unchecks every other row, so it
                           // is never left checked alongside anything else.
                           if(name.equals("所有班级")){
                               for (int i = 0; i < list.size(); i++) {
                                   Map map1 = (Map) list.get(i);
                                   if(position==i){
                                       map1.put("c", !checked);
                                   }else{
                                       map1.put("c", false);
                                   }
                               }
                               notifyDataSetChanged();
                           }else{
                               //先关闭所有班级
                               for (int i = 0; i < list.size(); i++) {
                                   Map map1 = (Map) list.get(i);
                                   if((""+map1.get("name")).equals("所有班级")) {
                                       map1.put("c", false);
                                       notifyItemChanged(i);
                                   }
                               }
                               // The tapped row is toggled only after any "所有班级" row has been
                               // cleared. Its new value then drives the group checks below.
                               map.put("c", !checked);
                               // A name containing "全部" marks a group row. Every row whose whole
                               // id equals one of its comma parts is unchecked, e.g. group id
                               // "3,4" clears rows with id "3" and id "4".
                               if(name.contains("全部")){
                                   for (int i = 0; i < list.size(); i++) {
                                       Map map1 = (Map) list.get(i);
                                       String otherId = ""+map1.get("id");
                                       for (int k = 0; k < ss.length; k++) {
                                           if (otherId.equals(ss[k])) {
                                               map1.put("c", false);
                                           }
                                       }
                                   }
                                   notifyDataSetChanged();
                               }else{
                                   // For an ordinary row, each group row whose comma-split id list
                                   // contains this row's id is unchecked. Tapping id "4" clears
                                   // group "3,4" but not group "34", because whole parts are
                                   // compared.
                                   for (int i = 0; i < list.size(); i++) {
                                       Map map1 = (Map) list.get(i);
                                       String otherId = ""+map1.get("id");
                                       if((""+map1.get("name")).contains("全部")) {
                                           String cc[]=otherId.split(",");
                                           List clist=new ArrayList();
                                           for (int i1 = 0; i1 < cc.length; i1++) {
                                               clist.add(cc[i1]);
                                           }
                                           if (clist.contains(itemId)) {
                                               map1.put("c", false);
                                           }
                                       }
                                   }
                                   notifyDataSetChanged();
                               }
                           }
                       }else{
                           // Outside types "5" and "8", rows toggle independently and only the
                           // tapped row is redrawn.
                           map.put("c", !checked);
                           notifyItemChanged(position);
                       }
                   }else{
                       //单选
                       for (int i = 0; i < list.size(); i++) {
                           Map map1 = (Map) list.get(i);
                           // The tapped row is set to true even if it was already checked, so a
                           // second tap cannot clear it in single mode.
                           if (i == position) {
                               map1.put("c", true);
                           } else {
                               map1.put("c", false);
                           }
                       }
                       notifyDataSetChanged();
                   }
               }
           });
        }


    }

    public boolean isCanMulti() {
        return canMulti;
    }

    /**
     * Existing flags are left as they are. After switching from multi to single, several rows stay
     * checked until the next tap resets them.
     */
    public void setCanMulti(boolean canMulti) {
        this.canMulti = canMulti;
    }
}
