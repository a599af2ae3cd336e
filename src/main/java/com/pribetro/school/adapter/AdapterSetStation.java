/*
 * Shows one editable row per room, each row being a Map taken from the list that the constructor's
 * caller passes in. Binding copies roomNum, roomName and stationCount into the row's views. On
 * every keystroke, the two text fields write their trimmed text straight back into that same Map,
 * so the caller's list already holds the edits when it reads them. setType and setChecked only
 * store values for the caller, and setChecked also redraws every row.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSetStation extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private boolean isChecked = false;
    private OnItemClickListener onItemClickListener;
    private int type;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        notifyDataSetChanged();
    }

    public int getType() {
        return this.type;
    }

    /**
     * Returns this so the call can be chained onto the constructor. The stored value is only read
     * back through getType.
     */
    public AdapterSetStation setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Keeps the caller's list itself rather than a copy made here, so row edits land in the
     * caller's Maps.
     */
    public AdapterSetStation(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView btv_num;
        BaseEditText bet_roomName,bet_stationCount;

        /**
         * The listeners are added once, when the holder is created, not in onBindViewHolder. Each
         * callback therefore looks up its row with getAdapterPosition when it fires, instead of
         * capturing a position that would go stale once the holder is recycled for another row.
         */
        public VH(View itemView) {
            super(itemView);
            btv_num= itemView.findViewById(R.id.btv_num);
            bet_roomName = itemView.findViewById(R.id.bet_roomName);
            bet_stationCount = itemView.findViewById(R.id.bet_stationCount);
            bet_roomName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The roomName value is replaced by the trimmed text as a String on each
                    // change, so "Lab 1 " is stored as "Lab 1".
                    int position = getAdapterPosition();
                    // NO_POSITION is returned while the holder is unbound or the adapter has
                    // pending changes. Writing at that point would hit the wrong row or an index
                    // out of range.
                    if(position == RecyclerView.NO_POSITION) return;
                    ((Map)list.get(position)).put("roomName" , bet_roomName.getText().toString().trim());

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            bet_stationCount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // As with roomName, the stored value becomes a trimmed String, so typing " 12
                    // " stores "12" and replaces whatever type the value had before, such as an
                    // Integer 12.
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION) return;
                    ((Map)list.get(position)).put("stationCount" , bet_stationCount.getText().toString().trim());

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_set_station,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH)holder;
        Map map = (Map)list.get(position);
        // roomNum is only displayed; no watcher is attached to btv_num, so it is never written
        // back.
        vh.btv_num.setText(StringUtil.formatNullTo_(map.get("roomNum")));
        vh.bet_roomName.setText(StringUtil.formatNullTo_(map.get("roomName")));
        vh.bet_stationCount.setText(StringUtil.formatNullTo_(map.get("stationCount")));

    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list, so the caller must notify the adapter after
        // adding or removing Maps.
        return list.size();
    }

}
