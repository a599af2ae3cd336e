/*
 * Shows education-history rows, each with a start to end period, a college name and an education
 * level, taken from a map that objToMap produces. The adapter only displays data and holds no
 * click handling or state beyond its context and list.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSInfoJyjl extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterSInfoJyjl(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_sinfo_jyjl, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Map data = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // The "" + concatenation turns a missing date into the text "null" before formatNullTo_
        // receives it. A row with both dates reads "start - end".
        vh.item_sinfo_jyjl_time.setText(StringUtil.formatNullTo_("" + data.get("startDate")) + " - " + StringUtil.formatNullTo_("" + data.get("endDate")));
        vh.item_sinfo_jyjl_danwei.setText(StringUtil.formatNullTo_("" + data.get("collegeName")));
        vh.item_sinfo_jyjl_nianji.setText(StringUtil.formatNullTo_("" + data.get("educationName")));


    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_sinfo_jyjl_time;
        BaseTextView item_sinfo_jyjl_danwei;
        BaseTextView item_sinfo_jyjl_nianji;

        public VH(@NonNull View itemView) {
            super(itemView);
            item_sinfo_jyjl_time = itemView.findViewById(R.id.item_sinfo_jyjl_time);
            item_sinfo_jyjl_danwei = itemView.findViewById(R.id.item_sinfo_jyjl_danwei);
            item_sinfo_jyjl_nianji = itemView.findViewById(R.id.item_sinfo_jyjl_nianji);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
