/*
 * Renders a list whose elements each become either a group-name header row or a row holding a
 * nested two-column grid. Every element is converted to a Map through JsonHelper.objToMap, once in
 * getItemViewType to read "type" and again in onBindViewHolder to read "name" for headers or the
 * "group" list for grids. Each grid holder owns one AdapterWxg and the list it was given. Binding
 * refills that list and notifies the nested adapter instead of building a new one.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdapterWxgscore extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterWxgscore(Context context,List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 gets the header holder and 1 the grid holder; getItemViewType only ever
        // returns these two values.
        if(viewType == 0){
            return new VH_mark(LayoutInflater.from(context).inflate(R.layout.item_wxgscore_mark,null));
        } else if (viewType == 1) {
            return new VH(LayoutInflater.from(context).inflate(R.layout.item_wxgscore,null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof VH){
            Object obj = list.get(position);
            Map map = JsonHelper.getInstance().objToMap(obj);
            VH vh = (VH) holder;
            // The local list shadows the field, and "group" must be a non-null List or addAll
            // below throws.
            List list = (List) map.get("group");
            // Clearing and refilling the same person list keeps the object AdapterWxg was built
            // with, so the notify call below redraws the nested grid with this row's members.
            vh.person.clear();
            vh.person.addAll(list);
            vh.adapterWxg.notifyDataSetChanged();
        }else if(holder instanceof VH_mark){
            Object obj = list.get(position);
            Map map = JsonHelper.getInstance().objToMap(obj);
            VH_mark vh_mark = (VH_mark) holder;
            // Concatenating with an empty string turns a missing name into the text "null" rather
            // than throwing.
            vh_mark.item_wxgscore_groupName.setText(""+map.get("name"));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = list.get(position);
        Map map = JsonHelper.getInstance().objToMap(obj);
        // The value must unbox to an int, so a missing "type" throws. 0 selects the header layout,
        // and any other number, e.g. 2, falls through to the grid layout.
        int type = (int) map.get("type");
        if(type == 0){
            return 0;
        }
        return 1;
    }

    private class VH extends RecyclerView.ViewHolder{
        RecyclerView item_wxgscore_rv;
        List person;
        AdapterWxg adapterWxg;
        public VH(@NonNull View itemView) {
            super(itemView);
            person = new ArrayList();
            adapterWxg = new AdapterWxg(context,person);
            item_wxgscore_rv = itemView.findViewById(R.id.item_wxgscore_rv);
            // The cast relies on the default animator being a SimpleItemAnimator. Turning off
            // change animations stops notify calls on the nested grid from cross-fading its cells.
            SimpleItemAnimator itemAnimator = (SimpleItemAnimator) item_wxgscore_rv.getItemAnimator();
            itemAnimator.setSupportsChangeAnimations(false);
            // Members are laid out two per grid row, so five members fill three rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context,2);
            item_wxgscore_rv.setLayoutManager(gridLayoutManager);
            item_wxgscore_rv.setAdapter(adapterWxg);
        }
    }

    private class VH_mark extends RecyclerView.ViewHolder{
        BaseTextView item_wxgscore_groupName;
        public VH_mark(@NonNull View itemView) {
            super(itemView);
            item_wxgscore_groupName = itemView.findViewById(R.id.item_wxgscore_groupName);
        }
    }
}
