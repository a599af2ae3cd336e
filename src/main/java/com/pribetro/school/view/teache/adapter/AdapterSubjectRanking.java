/*
 * Shows subject rankings as rows of the form "N：subject" with the rank score in parentheses after
 * them. Numbering starts at 4, so the first list entry reads 4.
 */
package com.pribetro.school.view.teache.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterSubjectRanking extends RecyclerView.Adapter{
    private Context context;
    private List list;

    private String status;
    /**
     * Stores a status value that the binding code in this adapter does not read.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public AdapterSubjectRanking(Context context, List list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_subject_ranking,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH) holder;
        // Entries are cast straight to Map, so the list must hold Map objects or binding throws
        // ClassCastException.
        Map item = (Map) list.get(position);
        // Numbering starts at 4 and uses a full-width colon. For example, position 0 with subject
        // "Math" shows "4：Math".
        vh.tv_subject.setText((position+4)+"："+StringUtil.formatNullTo_(item.get("subject")));
        // The score is wrapped in parentheses, so 95 shows "(95)".
        vh.tv_rankScore.setText("("+StringUtil.formatNullTo_(item.get("rankScore"))+")");

    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_subject,tv_rankScore;

        public VH(View itemView) {
            super(itemView);
            tv_subject=(TextView)itemView.findViewById(R.id.tv_subject);
            tv_rankScore=(TextView)itemView.findViewById(R.id.tv_rankScore);
        }
    }
}
