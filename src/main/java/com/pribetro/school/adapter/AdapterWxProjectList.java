/*
 * Renders an expandable two-level list. Each top-level row shows a name and an expand/collapse
 * marker, and when expanded it hosts a nested RecyclerView driven by AdapterWxProjectList2 over
 * the row's "projectList". Expansion state lives in each element's "zk" entry. Tapping a row flips
 * that entry in the list and calls notifyItemChanged, which rebinds the row. Each element must be
 * a Map with a Boolean "zk".
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

//维修-项目列表
public class AdapterWxProjectList extends RecyclerView.Adapter
{
    private Context context;
    private List list;

    public AdapterWxProjectList(Context context, List list)
    {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_prolist, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        vh.item_prolist_name.setText("" + map.get("name"));
        // Unboxing a missing "zk" throws NullPointerException and a non-Boolean value throws
        // ClassCastException, so every row needs a Boolean there before its first bind.
        if ((boolean) map.get("zk"))
        {
            vh.item_prolist_state.setBackgroundResource(R.drawable.zhankai);
            vh.item_prolist_rv.setVisibility(View.VISIBLE);
            // A null "projectList" hides the nested list even though the row is marked expanded;
            // an empty list shows an empty nested view.
            vh.list2 = (List) map.get("projectList");
            if (vh.list2 == null)
            {
                vh.item_prolist_rv.setVisibility(View.GONE);
            } else
            {
                vh.item_prolist_rv.setVisibility(View.VISIBLE);
                // A new nested adapter is built on every expanded bind, so the nested rows follow
                // this row's current "projectList", not one left over from a recycled holder.
                vh.adapterWxProjectList2 = new AdapterWxProjectList2(context, vh.list2);
                vh.item_prolist_rv.setAdapter(vh.adapterWxProjectList2);
            }
        } else
        {
            vh.item_prolist_state.setBackgroundResource(R.drawable.zhedie);
            vh.item_prolist_rv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder
    {
        BaseTextView item_prolist_name;
        TextView item_prolist_state;
        RecyclerView item_prolist_rv;
        /**
         * The nested adapter and list come from the latest expanded bind; collapsing hides the
         * view but does not clear them.
         */
        AdapterWxProjectList2 adapterWxProjectList2;
        List list2;

        public VH(View itemView)
        {
            super(itemView);

            item_prolist_name = itemView.findViewById(R.id.item_prolist_name);
            item_prolist_state = itemView.findViewById(R.id.item_prolist_state);
            item_prolist_rv = itemView.findViewById(R.id.item_prolist_rv);
            // Set once per holder, because the nested RecyclerView needs a layout manager before
            // it can show the adapter set during binding.
            item_prolist_rv.setLayoutManager(new LinearLayoutManager(context));

            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int position = getAdapterPosition();
                    // Clicks on a holder no longer tied to a row are ignored.
                    if (position == RecyclerView.NO_POSITION)
                    {
                        return;
                    }

                    Map map = (Map) list.get(position);
                    // Example: a row with zk=false becomes zk=true, and the rebind switches the
                    // marker to zhankai and shows the nested list.
                    map.put("zk", !(boolean) map.get("zk"));
                    notifyItemChanged(position);
                }
            });
        }
    }


}
