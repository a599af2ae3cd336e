/*
 * Displays the parent level of a two-level checklist. Each parent shows a name, a "c" checked
 * flag, a "zk" expanded flag and, under the key returned by the activity's getKey_list, a child
 * list rendered by a nested AdapterWxproject2. The Context must be an ActivityTwoLayerSelect,
 * which also supplies the type that picks the label field and the isOnlySelectOne mode that hides
 * the parent check area. Tapping the row toggles expansion, and tapping the check area toggles the
 * parent and copies its new state onto every child. Both handlers change the maps in place and
 * then rebind that row.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.weixiu.ActivityTwoLayerSelect;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWxproject extends RecyclerView.Adapter{

    private Context context;
    private List list;

    public AdapterWxproject(Context context,List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_wxproject,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object obj = list.get(position);
        Map map = JsonHelper.getInstance().objToMap(obj);
        VH vh = (VH) holder;
        String type = ((ActivityTwoLayerSelect)context).getType();
        String name = "";
        // Types "1" to "4" label rows with "name" and "5" or "6" with "postName". Any other type
        // leaves the label empty, and a null type makes the switch throw.
        switch (type){
            case "1":
            case "2":
            case "3":
            case "4":
                name = ""+map.get("name");
                break;
            case "5":
            case "6":
                name = ""+map.get("postName");
                break;
        }

        vh.item_wxproject_name.setText(name);
        // The child list is looked up by the key the activity chooses, and a new AdapterWxproject2
        // is created for it on every bind of this row.
        vh.list2 = (List) map.get(((ActivityTwoLayerSelect)context).getKey_list());
        if(vh.list2!=null){
            vh.item_wxproject_rv.setVisibility(View.VISIBLE);
            vh.adapterWxproject2 = new AdapterWxproject2(context,vh.list2);
            vh.item_wxproject_rv.setAdapter(vh.adapterWxproject2);
        }else{
            vh.item_wxproject_rv.setVisibility(View.GONE);
        }
        // In single-select mode the parent check area is hidden, so selection can only be made on
        // child rows.
        if(((ActivityTwoLayerSelect)context).isOnlySelectOne()){
            vh.item_wxproject_staterl.setVisibility(View.GONE);
        }else{
            vh.item_wxproject_staterl.setVisibility(View.VISIBLE);
        }

        // "c" and "zk" must both be non-null Booleans or unboxing throws.
        boolean c = (boolean) map.get("c");
        if(c){
            vh.item_wxproject_state.setBackgroundResource(R.mipmap.pess);
        }else{
            vh.item_wxproject_state.setBackgroundResource(R.drawable.uncheck);
        }

        // This block overrides the visibility set above. Expanded shows the children only when a
        // child list exists, and collapsed always hides them, e.g. zk false with three children
        // still shows none.
        boolean zk = (boolean) map.get("zk");
        if(zk){
            vh.item_wxproject_rv.setVisibility(vh.list2!=null ? View.VISIBLE : View.GONE);
            vh.item_wxproject_show.setBackgroundResource(R.drawable.zhankai);
        }else{
            vh.item_wxproject_rv.setVisibility(View.GONE);
            vh.item_wxproject_show.setBackgroundResource(R.drawable.zhedie);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        RelativeLayout item_wxproject_staterl;
        TextView item_wxproject_state;
        BaseTextView item_wxproject_name;
        TextView item_wxproject_show;

        RecyclerView item_wxproject_rv;
        AdapterWxproject2 adapterWxproject2;
        List list2;
        public VH(@NonNull View itemView) {
            super(itemView);

            item_wxproject_staterl = itemView.findViewById(R.id.item_wxproject_staterl);

            item_wxproject_state = itemView.findViewById(R.id.item_wxproject_state);
            item_wxproject_name = itemView.findViewById(R.id.item_wxproject_name);
            item_wxproject_show = itemView.findViewById(R.id.item_wxproject_show);

            item_wxproject_rv = itemView.findViewById(R.id.item_wxproject_rv);
            // The nested list stacks vertically; only its adapter changes between binds.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            item_wxproject_rv.setLayoutManager(manager);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = getAdapterPosition();
                    // -1 is RecyclerView.NO_POSITION, returned while the row is being removed or
                    // rebound, so such taps are ignored.
                    if(i==-1){
                        return;
                    }

                    // Click handlers cast elements straight to Map, unlike bind, so elements must
                    // be Map instances for these writes to work.
                    Map map = (Map) list.get(i);
                    boolean zk = (boolean) map.get("zk");
                    map.put("zk",!zk);

                    notifyItemChanged(i);
                }
            });

            item_wxproject_staterl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = getAdapterPosition();
                    if(i==-1){
                        return;
                    }

                    Map map = (Map) list.get(i);
                    boolean c = (boolean) map.get("c");
                    map.put("c",!c);
                    // Every child takes the parent's new value. For example, a parent going from
                    // false to true marks all children true even if only one was checked before.
                    List list2 = (List) map.get(((ActivityTwoLayerSelect)context).getKey_list());
                    if(list2!=null) {
                        for (int j = 0; j < list2.size(); j++) {
                            Map map2 = (Map) list2.get(j);
                            map2.put("c", (boolean)map.get("c"));
                        }
                    }

                    // Rebinding the parent also rebuilds its child adapter, so the changed child
                    // checks are redrawn.
                    notifyItemChanged(i);
                }
            });
        }
    }
}
