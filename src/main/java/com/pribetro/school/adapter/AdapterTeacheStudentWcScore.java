/*
 * Shows a read-only list of subject scores, one row per element with its "kemu" and "score"
 * values. Rows have no click handling.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterTeacheStudentWcScore extends RecyclerView.Adapter{
    private Context context;
    private List list;

    public AdapterTeacheStudentWcScore(Context context, List list){
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_tswcscore, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // The label is the position offset by four, so index 0 shows "4:" and index 2 shows "6:".
        vh.item_tswcscore_num.setText((position+4)+":");
        // Values are joined to "" with no null handling, so a missing key appears as the text
        // "null".
        vh.item_tswcscore_name.setText(""+map.get("kemu"));
        vh.item_tswcscore_score.setText(""+map.get("score"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_tswcscore_num,item_tswcscore_name,item_tswcscore_score;

        public VH(View itemView) {
            super(itemView);
            item_tswcscore_num=(BaseTextView)itemView.findViewById(R.id.item_tswcscore_num);
            item_tswcscore_name=(BaseTextView)itemView.findViewById(R.id.item_tswcscore_name);
            item_tswcscore_score=(BaseTextView)itemView.findViewById(R.id.item_tswcscore_score);
        }
    }
}
