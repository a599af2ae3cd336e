/*
 * Shows an outer list in which each entry is itself a list, displayed as a horizontal inner
 * RecyclerView driven by AdapterWtqx_wplb_item. Each bind builds a fresh inner adapter from the
 * row's data and gives it the row's position through setPosi.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;

import java.util.ArrayList;
import java.util.List;

/*
* 系统权限 - 角色管理
* */
public class AdapterXtqx_jsgl extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterXtqx_jsgl(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null root, the layout_* attributes of the item's root view are ignored, and the
        // LayoutManager's default layout params apply.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_xtqx_wplb, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        VH vh=(VH)viewHolder;
        List list_data= (List) list.get(position);
        if(list_data!=null){
            // A new inner adapter on each bind keeps a recycled holder from showing the earlier
            // row's items when the entry is non-null. A null entry skips this rebinding step.
            vh.adapterWtqx_wplb_item=new AdapterWtqx_wplb_item(context,list_data);
            vh.adapterWtqx_wplb_item.setPosi(position);
            vh.item_xtqx_wplb_rv.setAdapter(vh.adapterWtqx_wplb_item);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        RecyclerView item_xtqx_wplb_rv;
        List list_data;
        AdapterWtqx_wplb_item adapterWtqx_wplb_item;

        public VH( View itemView) {
            super(itemView);

            item_xtqx_wplb_rv=itemView.findViewById(R.id.item_xtqx_wplb_rv);
            item_xtqx_wplb_rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL,false));

            // This empty placeholder gives the inner list an adapter before the first bind
            // replaces it.
            list_data=new ArrayList();
            adapterWtqx_wplb_item=new AdapterWtqx_wplb_item(context,list_data);
            item_xtqx_wplb_rv.setAdapter(adapterWtqx_wplb_item);

        }
    }

}
