/*
 * Shows school arrangement records as a numbered list, one row per map in the supplied list,
 * reading startDate, endDate, abbreviation and name from each map. onCreateViewHolder inflates the
 * row, and the holder looks up its text views once. onBindViewHolder then fills those views from
 * the map at that position. A row click reopens ActivityAddSchoolArranges for that record's
 * arrangeId through startActivityForResult, so the context passed in must be an Activity. The
 * adapter keeps the caller's list reference, so the caller changes rows by editing that list and
 * notifying the adapter.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xiaoli.ActivityAddSchoolArranges;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSchoolArranges extends RecyclerView.Adapter {

    /**
     * Used both to inflate rows and as the Activity that launches the edit screen; a context that
     * is not an Activity makes the cast in the click handler fail.
     */
    private Context context;
    /**
     * Each element is cast to Map<String, Object> on bind and on click, so every item must be such
     * a map.
     */
    private List list;

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AdapterSchoolArranges(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_school_arranges, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderOrg, int position) {
        final VH holder = (VH) holderOrg;
        final Map<String, Object> map = (Map<String, Object>) list.get(position);


        // Numbers are 1-based: position 0 shows "1", and position 4 shows "5".
        int num = position+ 1;
        holder.btv_num.setText(""+num);


        String startDate = StringUtil.formatNullTo_(map.get("startDate"));
        holder.btv_startDate.setText(startDate);

        String endDate = StringUtil.formatNullTo_(map.get("endDate"));
        holder.btv_endDate.setText(endDate);

        String abbreviation = StringUtil.formatNullTo_(map.get("abbreviation"));
        holder.btv_abbreviation.setText(abbreviation);

        String name = StringUtil.formatNullTo_(map.get("name"));
        holder.btv_name.setText(name);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num;
        BaseTextView btv_startDate;
        BaseTextView btv_endDate;
        BaseTextView btv_abbreviation;
        BaseTextView btv_name;

        public VH(View itemView) {
            super(itemView);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_startDate = itemView.findViewById(R.id.btv_startDate);
            btv_endDate = itemView.findViewById(R.id.btv_endDate);
            btv_abbreviation = itemView.findViewById(R.id.btv_abbreviation);
            btv_name = itemView.findViewById(R.id.btv_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // RecyclerView.NO_POSITION means the holder is being removed or rebound,
                    // so the click is dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map<String, Object> map = (Map<String, Object>) list.get(position);
                    if (map != null) {
                        Intent intent = new Intent();
                        // Copies all extras of the host activity's intent first, so the opened
                        // screen receives the same values the host got, plus arrangeId.
                        intent.putExtras(((Activity) context).getIntent());
                        intent.setClass(context, ActivityAddSchoolArranges.class);
                        // The id is sent as a string built by concatenation, and the launch that
                        // follows uses request code 1, which the host's onActivityResult can
                        // match.
                        intent.putExtra("arrangeId", map.get("arrangeId") + "");
                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                }
            });
        }
    }
}
