/*
 * Shows entries as rows with a round logo and a name, each entry read as a map through JsonHelper.
 * The adapter itself never changes data on a tap. A tap on a row's state area hands the entry map,
 * its position, the whole list and this adapter to the OnGuanZhuClickListener installed with
 * setOnGuanZhuClickListener. That listener can then change the list and refresh this adapter.
 * Until a listener is set, those taps do nothing. Binding fills only the name and the logo.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterDanweiMaybe extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Null until setOnGuanZhuClickListener is called; the click handler checks for null before
     * use.
     */
    private OnGuanZhuClickListener onGuanZhuClickListener;
    /**
     * Receives the entry as stored in the list, its adapter position, the list itself and the
     * adapter, which is enough for the callback to change the entry and notify the adapter.
     */
    public interface OnGuanZhuClickListener {
        void onGuanzhuClick(Map map,int position,List list2,AdapterDanweiMaybe adapterDanweiMaybe);
    }
    public AdapterDanweiMaybe(Context context, List list){
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_danwei_maybe, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH viewHolder = (VH)holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        viewHolder.item_danweimaybe_name.setText(StringUtil.formatNullTo_(""+map.get("name")));

        // A missing logo becomes the string "null"; default_head is passed for both drawable
        // arguments of GlideUtil.
        GlideUtil.setRoundBmp_centerCrop(context, ""+map.get("logo"), R.drawable.default_head, R.drawable.default_head, viewHolder.item_danweimaybe_icon, true);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView item_danweimaybe_icon;
        BaseTextView item_danweimaybe_name;
        LinearLayout item_danweimaybe_statell;
        TextView item_danweimaybe_stateicon;
        BaseTextView item_danweimaybe_statename;

        public VH(View itemView) {
            super(itemView);
            item_danweimaybe_icon = (ImageView)itemView.findViewById(R.id.item_danweimaybe_icon);
            item_danweimaybe_name = (BaseTextView)itemView.findViewById(R.id.item_danweimaybe_name);
            item_danweimaybe_statell = (LinearLayout)itemView.findViewById(R.id.item_danweimaybe_statell);
            item_danweimaybe_stateicon = (TextView) itemView.findViewById(R.id.item_danweimaybe_stateicon);
            item_danweimaybe_statename = (BaseTextView) itemView.findViewById(R.id.item_danweimaybe_statename);

            // Only the state area reacts to taps; the rest of the row has no click listener.
            item_danweimaybe_statell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Taps on a holder with no adapter position are dropped.
                    if (position == RecyclerView.NO_POSITION){
                        return;
                    }
                    // The entry is cast directly, so entries must be Map instances for the
                    // callback to receive them.
                    Map map = (Map) list.get(position);
                    if(onGuanZhuClickListener != null){
                        onGuanZhuClickListener.onGuanzhuClick(map,position,list,AdapterDanweiMaybe.this);
                    }
                }
            });
        }
    }

    public OnGuanZhuClickListener getOnGuanZhuClickListener() {
        return onGuanZhuClickListener;
    }

    /**
     * Replaces any earlier listener; passing null turns the state-area taps back into no-ops.
     */
    public void setOnGuanZhuClickListener(OnGuanZhuClickListener onGuanZhuClickListener) {
        this.onGuanZhuClickListener = onGuanZhuClickListener;
    }
}
