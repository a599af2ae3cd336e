/*
 * Shows the "name" of each element of a nested list as one text row, with no click handling.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

//维修-项目列表（二级）
public class AdapterWxProjectList2 extends RecyclerView.Adapter
{
    private Context context;
    private List list;

    public AdapterWxProjectList2(Context context, List list)
    {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // A null parent means the root's layout_* attributes from item_prolist2 are dropped in
        // favour of the layout manager's defaults.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_prolist2, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Each element goes through JsonHelper.objToMap before its "name" is read.
        final Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // "" + null yields "null", so an element without "name" shows that word.
        vh.item_prolist2_name.setText("" + map.get("name"));
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder
    {
        BaseTextView item_prolist2_name;

        public VH(View itemView)
        {
            super(itemView);

            item_prolist2_name = itemView.findViewById(R.id.item_prolist2_name);
        }
    }


}
