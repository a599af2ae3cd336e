/*
 * Shows rows of a section label and a time. Tapping the time opens a PopupTimePicker with that
 * row's entry, and when the picker reports a choice, every row is redrawn. Binding expects list
 * elements to be Maps, while the picker gets the element converted by JsonHelper. The adapter
 * writes nothing back itself, so a redraw shows whatever the list's maps hold at that moment.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.popup.PopupTimePicker;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterNumberSegments extends RecyclerView.Adapter {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private Context context;
    private List list;

    public AdapterNumberSegments(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the XML root's layout params are kept.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_number_segments, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        vh.btv_sectionStr.setText(StringUtil.formatNullTo_(map.get("sectionStr")));
        vh.btv_time.setText(StringUtil.formatNullTo_(map.get("time")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_sectionStr;
        BaseTextView btv_time;
        /**
         * One picker is created per holder when the holder is made, and it is reused for whatever
         * row the holder later shows.
         */
        PopupTimePicker popupTimePicker;// 时间选择控件

        public VH(View itemView) {
            super(itemView);
            btv_sectionStr = itemView.findViewById(R.id.btv_sectionStr);
            btv_time = itemView.findViewById(R.id.btv_time);
            popupTimePicker = new PopupTimePicker(context);
            popupTimePicker.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, final Map map) {
                    // The map the picker passes is not used here; every row is rebound from the
                    // list.
                    notifyDataSetChanged();
                }
            });
            btv_time.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker is shown first, then given the current row's entry as converted
                    // by objToMap, on each tap.
                    popupTimePicker.toShow();
                    popupTimePicker.setMap(JsonHelper.getInstance().objToMap(list.get(getAdapterPosition())));
                }
            });
        }
    }

}
