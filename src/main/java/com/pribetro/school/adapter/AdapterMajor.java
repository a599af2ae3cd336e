/*
 * Lists entries by name and code in one of two modes fixed at construction. In menu mode one
 * tapped row is highlighted. In detail mode each row shows a check mark. The selection is kept in
 * each row map under the key "c": clicks write it and binding reads it. In menu mode the adapter
 * sets the selection itself and then calls FragmentMajor.onMenuClick. In detail mode it passes the
 * row, position, list and itself to onDetailClick and leaves any change and any refresh to the
 * fragment.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.setting.FragmentMajor;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterMajor  extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * True selects menu mode, where the check view is hidden and selection is shown by background
     * colour.
     */
    private boolean isMenu;
    private FragmentMajor fragmentMajor;
    public AdapterMajor(Context context, List list,boolean isMenu,FragmentMajor fragmentMajor) {
        this.context = context;
        this.list = list;
        this.isMenu=isMenu;
        this.fragmentMajor=fragmentMajor;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_major, null));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Binding reads a map that JsonHelper.objToMap builds from the element, but the click
        // handler casts the element to Map directly, so elements must be Maps for clicks to work.
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        // Concatenating with "" turns a missing key into the text "null" instead of throwing.
        vh.item_major_name.setText(""+map.get("name"));
        vh.item_major_code.setText(""+map.get("code"));
        if (isMenu) {
            vh.item_major_check.setVisibility(View.GONE);
            // In menu mode a missing "c" gives white, the same as true, and only an explicit false
            // gives light gray. In detail mode a missing "c" shows the unchosen mark.
            if(map.get("c")!=null){
                // A non-null "c" must be a Boolean, or the cast throws ClassCastException.
                if((Boolean)map.get("c")){
                    vh.item_major_ll.setBackgroundColor(context.getResources().getColor(R.color.white));
                }else{
                    vh.item_major_ll.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
                }
            }else{
                vh.item_major_ll.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }else{
            if(map.get("c")!=null){
                if((Boolean)map.get("c")){
                    vh.item_major_check.setBackgroundResource(R.mipmap.choosen_yellow);
                }else{
                    vh.item_major_check.setBackgroundResource(R.mipmap.unchoosen_gray);
                }
            }else{
                vh.item_major_check.setBackgroundResource(R.mipmap.unchoosen_gray);
            }
        }
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        LinearLayout item_major_ll;
        BaseTextView item_major_name;
        BaseTextView item_major_code;
        BaseTextView item_major_check;
        public VH(View itemView) {
            super(itemView);
            item_major_ll=(LinearLayout)itemView.findViewById(R.id.item_major_ll);
            item_major_name = (BaseTextView) itemView.findViewById(R.id.item_major_name);
            item_major_code = (BaseTextView) itemView.findViewById(R.id.item_major_code);
            item_major_check = (BaseTextView) itemView.findViewById(R.id.item_major_check);
            item_major_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position=getAdapterPosition();
                    if (position==RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map data=(Map)list.get(position);
                    if (isMenu) {
                        // Afterwards exactly one row has "c" true. Tapping position 2 of 4 leaves
                        // false, false, true, false. notifyDataSetChanged then rebinds every row,
                        // because any of them may have changed colour.
                        for(int i=0;i<list.size();i++){
                            Map map1=(Map)list.get(i);
                            if (i == position) {
                                map1.put("c", true);
                            } else {
                                map1.put("c", false);
                            }
                        }
                        notifyDataSetChanged();
                        // The fragment is called after the flags are updated, so it sees the new
                        // selection.
                        fragmentMajor.onMenuClick(data);
                    }else{
                        // No "c" value changes here. The fragment receives the list and this
                        // adapter so that it can update rows and refresh them.
                        fragmentMajor.onDetailClick(data,position,list,AdapterMajor.this);
                    }

                }
            });
        }
    }
}
