/*
 * Shows a list of departments as RecyclerView rows, each labelled with its element's "name". Only
 * the last row carries an add icon, which opens ActivitySelectDepartment for a result. Every other
 * row carries a delete icon that removes its element from the list and animates the removal. The
 * list is the caller's own object, so deletions show up there too. This adapter never adds to the
 * list; the picked department comes back through the hosting Activity's result handling.
 */
package com.pribetro.school.view.yihaopin.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.lx.ActivitySelectDepartment;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterAddDZPKFDepartment extends RecyclerView.Adapter {
    /**
     * Stored by reference, not copied: removals below change the caller's list, and outside
     * changes show only after a notify call.
     */
    private List list;
    private Context context;

    public AdapterAddDZPKFDepartment(Context context, List list) {
        this.context = context;
        this.list = list;
    }
    private int type = 0;
    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public AdapterAddDZPKFDepartment setType(int type) {
        this.type = type;
        return this;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_add_dzpkf_rule_delete, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Each element is turned into a Map by JsonHelper before its "name" is read, rather than
        // being cast to Map directly.
        Map item = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_value.setText(StringUtil.formatNullTo_(item.get("name")));
        // only the last row offers "add"; the others offer "delete"
        if(position==list.size()-1){
            vh.iv_add.setVisibility(View.VISIBLE);
            vh.iv_delete.setVisibility(View.GONE);
        }else {
            vh.iv_delete.setVisibility(View.VISIBLE);
            vh.iv_add.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_value;
        private ImageView iv_delete;
        private ImageView iv_add;


        public VH( View itemView) {
            super(itemView);
            btv_value = (BaseTextView)itemView.findViewById(R.id.btv_value);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            iv_add = (ImageView) itemView.findViewById(R.id.iv_add);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is not bound to an item (for
                    // example, mid-removal), so the click is ignored.
                    if(position  == RecyclerView.NO_POSITION){
                        return ;
                    }
                    // The data is removed before notifyItemRemoved so the item count the
                    // RecyclerView reads afterwards already matches; later rows shift down one and
                    // getAdapterPosition reports their new positions.
                    list.remove(position);
                    notifyItemRemoved(position);
                }
            });
            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position  == RecyclerView.NO_POSITION){
                        return ;
                    }
                    Intent it = new Intent();
                    it.setClass(context, ActivitySelectDepartment.class);
                    ((Activity)context).startActivityForResult(it,2);
                }
            });
        }
    }
}
