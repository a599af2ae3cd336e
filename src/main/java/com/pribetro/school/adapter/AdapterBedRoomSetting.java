/*
 * Shows room numbers as removable chips, each converted with JsonHelper's objToMap and labelled
 * from its "roomNum" entry. The delete icon removes its element from the caller's list and then
 * rebinds all rows, so positions stay in step with the list. setChecked and setType only store
 * their values. setChecked also rebinds every row, and setType returns the adapter for chaining.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterBedRoomSetting extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private OnItemClickListener onItemClickListener;
    private boolean isChecked = false;
    private int type;

    public AdapterBedRoomSetting(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        notifyDataSetChanged();
    }

    public int getType() {
        return type;
    }

    public AdapterBedRoomSetting setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Uses the shared delete-item layout, whose text view has the id btv_resultStr.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_textview_delete, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_name.setBackgroundResource(R.drawable.bg_tuoyuan);

        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("roomNum")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_name;
        private ImageView iv_delete;

        public VH(View itemView) {
            super(itemView);
            btv_name = itemView.findViewById(R.id.btv_resultStr);
            iv_delete = itemView.findViewById(R.id.iv_delete);
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // position is an int, so List.remove(int) deletes by index rather than
                    // searching for an equal element, and the caller's list shrinks too.
                    list.remove(position);
                    // A full rebind refreshes every holder's position; removing index 1 of 3 moves
                    // the old index 2 to 1, which the next tap then reads.
                    notifyDataSetChanged();
                }
            });
        }
    }


}
