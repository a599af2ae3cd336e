/*
 * Lists document groups, one row per group, each showing the group's name above a three-column
 * grid of its sub-types. The rows' "typeList" entries are handed to a fresh
 * AdapterDocumentSharingItem on every bind. That adapter styles its tiles by a colour index taken
 * from the row position.
 */
package com.pribetro.school.view.literature_contribution.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterDocumentSharing extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterDocumentSharing(Context context, List list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_document_sharing,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // A new nested adapter is created on each bind, so the grid always shows the bound row's
        // own "typeList".
        AdapterDocumentSharingItem adapter = new AdapterDocumentSharingItem(context, JsonHelper.getInstance().objToList(map.get("typeList")));
        // position % 3 cycles the rows through styles 0, 1 and 2. For example, row 4 gets style 1,
        // so style 3 is never chosen here.
        adapter.setType(position%3);
        vh.brv_item.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder{
        BaseTextView btv_name;
        BaseRecyclerView brv_item;

        public VH(View itemView) {
            super(itemView);
            btv_name=itemView.findViewById(R.id.btv_name);
            brv_item=itemView.findViewById(R.id.brv_item);

            // The grid manager is set once per holder, in the constructor, and reused as holders
            // are recycled.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
            brv_item.setLayoutManager(gridLayoutManager);
        }
    }
}
