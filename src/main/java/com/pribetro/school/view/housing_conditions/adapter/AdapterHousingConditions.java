/*
 * Binds a list of building-group records to rows that show a name, a structure value and three
 * room counts. Each row nests a vertical list of premises, built by AdapterHousingConditionsItem
 * from the record's "premises" entry. Each element is converted to a map with JsonHelper at bind
 * time. The list given to the constructor is kept by reference, so later changes to it show only
 * after the caller notifies the adapter.
 */
package com.pribetro.school.view.housing_conditions.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterHousingConditions extends RecyclerView.Adapter{
    private Context context;
    private List list;
    private int type=1;
    /**
     * The list is stored as passed, not copied. getItemCount reads its size on every layout, so a
     * null list fails on the first layout pass.
     */
    public AdapterHousingConditions(Context context,List list){
        this.context=context;
        this.list=list;
    }

    public void setType(int type) {
        this.type= type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_housing_conditions,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;

                // The conversion is redone on every bind, including when a recycled holder is
                // rebound. The keys read below are looked up on the map form, and an absent key
                // reaches formatNullTo_ as null.
                Map map = JsonHelper.getInstance().objToMap(list.get(position));

        // The single leading space indents the group name; the nested premises rows use three
        // spaces for their names.
        vh.btv_name.setText(" "+ StringUtil.formatNullTo_(map.get("name")));
        vh.btv_structure.setText(StringUtil.formatNullTo_(map.get("structure"))  );
        vh.btv_typeRoomCount.setText(StringUtil.formatNullTo_(map.get("typeRoomCount"))  );
        vh.btv_useRoomCount.setText(StringUtil.formatNullTo_(map.get("useRoomCount"))  );
        vh.btv_unUseRoomCount.setText(StringUtil.formatNullTo_(map.get("unUseRoomCount"))  );


        // A fresh nested adapter is built on each bind, so a recycled holder never keeps the
        // previous row's premises.
        vh.brv_list.setAdapter(new AdapterHousingConditionsItem(context, JsonHelper.getInstance().objToList(map.get("premises"))));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Views are looked up once per holder and reused on every rebind of that holder.
     */
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_name,btv_structure,btv_typeRoomCount,btv_useRoomCount,btv_unUseRoomCount;
        BaseRecyclerView brv_list;
        public VH(View itemView) {
            super(itemView);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_structure = itemView.findViewById(R.id.btv_structure);
            btv_typeRoomCount = itemView.findViewById(R.id.btv_typeRoomCount);
            btv_useRoomCount = itemView.findViewById(R.id.btv_useRoomCount);
            btv_unUseRoomCount = itemView.findViewById(R.id.btv_unUseRoomCount);
            brv_list = itemView.findViewById(R.id.brv_list);
            // The layout manager is set here, before any bind, so the nested list already has one
            // when onBindViewHolder gives it an adapter. LinearLayoutManager defaults to vertical
            // orientation.
            brv_list.setLayoutManager(new LinearLayoutManager(context));
        }

    }
}
