/*
 * Shows one group per college, each with a label and a nested list of that college's arrangements.
 * Each list element is converted to a Map with JsonHelper. Its "collegeName" gives the label, and
 * its "collegeArranges" becomes the rows of a type-0 AdapterHistoryDayItem, which handles taps on
 * those rows using this adapter's context.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterHistoryDayList extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterHistoryDayList(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_title_recycler, viewGroup, false);
        VH vh = new VH(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final VH vh = (VH) viewHolder;
        final Map map = JsonHelper.getInstance().objToMap(list.get(i));
        // The full-width colon is appended before formatting, so a missing name shows as "null：".
        vh.btv_resultStr.setText(StringUtil.formatNullTo_(map.get("collegeName") + "："));
        vh.btv_resultStr.setVisibility(View.VISIBLE);
        // A new inner adapter is built on every bind, so a recycled holder shows the new college's
        // arrangements rather than the previous ones.
        vh.brv_day.setAdapter(new AdapterHistoryDayItem(context,JsonHelper.getInstance().objToList(map.get("collegeArranges"))).setType(0));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_resultStr;
        BaseRecyclerView brv_day;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_resultStr = itemView.findViewById(R.id.btv_resultStr);
            brv_day = itemView.findViewById(R.id.brv_day);
            // Set once per holder because the nested list view is reused across binds and only its
            // adapter changes.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            brv_day.setLayoutManager(linearLayoutManager);
        }
    }
}
