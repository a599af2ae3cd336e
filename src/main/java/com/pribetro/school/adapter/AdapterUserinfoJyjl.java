/*
 * Shows education entries, each with the college name, a date range and the type value, and passes
 * a tapped entry to ActivityUserInfo.setStudyExp. Rows are inflated from item_userinfo_jyjl, and
 * VH looks up the three text views once. onBindViewHolder converts the list element into a Map
 * with JsonHelper before reading its keys. The click path instead casts the element to Map and the
 * context to ActivityUserInfo, so both must be those types.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.wode.ActivityUserInfo;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterUserinfoJyjl extends RecyclerView.Adapter {
    private Context context;
    private List list;
    public AdapterUserinfoJyjl(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_userinfo_jyjl, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // objToMap lets binding accept elements that are not yet Maps; every key read below goes
        // through this converted copy.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        vh.item_userinfo_jyjl_name.setText(StringUtil.formatNullTo_(""+map.get("collegeName")));

        // Start and end are formatted separately and joined with a spaced hyphen: 2015.09 and
        // 2019.06 become "2015.09 - 2019.06". A null date reaches formatNullTo_ as "null" on its
        // side only.
        String st = StringUtil.formatNullTo_(""+map.get("startDate"));
        String et = StringUtil.formatNullTo_(""+map.get("endDate"));
        vh.item_userinfo_jyjl_time.setText(st+" - "+et);
        vh.item_userinfo_jyjl_xueli.setText(StringUtil.formatNullTo_(""+map.get("type")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_userinfo_jyjl_name;BaseTextView item_userinfo_jyjl_time;BaseTextView item_userinfo_jyjl_xueli;
        public VH(View itemView) {
            super(itemView);
            item_userinfo_jyjl_name = (BaseTextView) itemView.findViewById(R.id.item_userinfo_jyjl_name);
            item_userinfo_jyjl_time = (BaseTextView) itemView.findViewById(R.id.item_userinfo_jyjl_time);
            item_userinfo_jyjl_xueli = (BaseTextView) itemView.findViewById(R.id.item_userinfo_jyjl_xueli);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder has no row, e.g. during a pending removal, so the click
                    // is dropped.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The cast requires the element to be a Map itself, unlike binding, which goes
                    // through objToMap.
                    Map map = (Map) list.get(position);
                    ((ActivityUserInfo)context).setStudyExp(map);
                }
            });
        }
    }

}
