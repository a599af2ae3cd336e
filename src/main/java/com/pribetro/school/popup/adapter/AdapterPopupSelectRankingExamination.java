/*
 * Lists exam entries in a popup, each row showing a name, an exam date and a "levelName/stuCount"
 * pair, and hands the tapped entry's map to a listener. The adapter only reads the list; what a
 * tap does is decided by the OnItemClickListener the caller sets. setOnItemClickListener must be
 * called before rows are tapped, as the click handler calls the listener directly.
 */
package com.pribetro.school.popup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterPopupSelectRankingExamination extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * On each tap it receives the list's own row map together with the tapped row view.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AdapterPopupSelectRankingExamination(Context context, List list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = new VH(LayoutInflater.from(context).inflate(R.layout.item_popup_select_ranking_examination, parent, false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap( list.get(position));
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.tv_examDate.setText(StringUtil.formatNullTo_(map.get("examDate")));
        // Joins two fields with a slash, so levelName "L1" and stuCount 30 render as "L1/30".
        vh.tv_levelName.setText(StringUtil.formatNullTo_(map.get("levelName"))+"/"+StringUtil.formatNullTo_(map.get("stuCount")));
    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {

        private TextView tv_name,tv_levelName,tv_examDate;


        public VH(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_levelName = (TextView) itemView.findViewById(R.id.tv_levelName);
            tv_examDate = (TextView) itemView.findViewById(R.id.tv_examDate);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is NO_POSITION when the row is no longer in the adapter;
                    // list.get would then throw.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // The map passed here is the list element itself, so changes the listener
                    // makes to it are read again on the row's next bind.
                    onItemClickListener.onItemClick(v,map);
                }
            });
        }

    }
}
