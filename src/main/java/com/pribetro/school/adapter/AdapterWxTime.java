/*
 * Renders an expandable two-level list. Each row shows a name and a marker and, when its "zk" flag
 * is true, a nested RecyclerView over "projectList" driven by AdapterWxTime2. This adapter never
 * changes "zk" or notifies itself. Tapping a row hands the element to
 * ActivityWxTime.getDeatilData, so any change to expansion or content must be made elsewhere and
 * followed by an adapter notification. Each element must be a Map with a Boolean "zk".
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
import com.pribetro.school.view.weixiu.ActivityWxTime;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

//维修-维修时间
public class AdapterWxTime extends RecyclerView.Adapter
{
    private Context context;
    private List list;

    public AdapterWxTime(Context context, List list)
    {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // A null parent means the root's layout_* attributes from item_wxtime are dropped in
        // favour of the layout manager's defaults.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_wxtime, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        vh.item_wxtime_name.setText("" + map.get("name"));
        // A missing "zk" throws NullPointerException on unboxing and a non-Boolean one throws
        // ClassCastException, so every row needs a Boolean flag before it is bound.
        if ((boolean) map.get("zk"))
        {
            vh.item_wxtime_state.setBackgroundResource(R.drawable.zhankai);
            vh.item_wxtime_rv.setVisibility(View.VISIBLE);
            // A null "projectList" hides the nested view even when "zk" is true; an empty list
            // leaves an empty visible nested view.
            vh.list2 = (List) map.get("projectList");
            if (vh.list2 == null)
            {
                vh.item_wxtime_rv.setVisibility(View.GONE);
            } else
            {
                vh.item_wxtime_rv.setVisibility(View.VISIBLE);
                // A new nested adapter on every expanded bind keeps a recycled holder from showing
                // another row's nested entries.
                vh.adapterWxTime2 = new AdapterWxTime2(context, vh.list2);
                vh.item_wxtime_rv.setAdapter(vh.adapterWxTime2);
            }
        } else
        {
            vh.item_wxtime_state.setBackgroundResource(R.drawable.zhedie);
            vh.item_wxtime_rv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder
    {
        BaseTextView item_wxtime_name;
        TextView item_wxtime_state;
        RecyclerView item_wxtime_rv;
        /**
         * Both are reassigned on each expanded bind and left as they are when the row is
         * collapsed.
         */
        AdapterWxTime2 adapterWxTime2;
        List list2;

        public VH(View itemView)
        {
            super(itemView);

            item_wxtime_name = itemView.findViewById(R.id.item_wxtime_name);
            item_wxtime_state = itemView.findViewById(R.id.item_wxtime_state);
            item_wxtime_rv = itemView.findViewById(R.id.item_wxtime_rv);
            // Each holder's nested RecyclerView gets its layout manager once here, before any
            // adapter is attached during binding.
            item_wxtime_rv.setLayoutManager(new LinearLayoutManager(context));

            itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int position = getAdapterPosition();
                    // Clicks on an unbound holder are ignored.
                    if (position == RecyclerView.NO_POSITION)
                    {
                        return;
                    }

                    // The list's own element is passed as it stands, so the activity works on the
                    // same Map this adapter binds from.
                    Map map = (Map) list.get(position);
                    ((ActivityWxTime) context).getDeatilData(map);
                }
            });
        }
    }


}
