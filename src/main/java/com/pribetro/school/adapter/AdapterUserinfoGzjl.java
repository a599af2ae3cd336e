/*
 * Shows work-history entries in a RecyclerView and passes a tapped entry back to the hosting
 * screen. onCreateViewHolder inflates item_userinfo_gzjl, and VH looks up its four text views once
 * per holder. onBindViewHolder turns the element at the position into a Map and fills in company,
 * date range, duty and description. A row tap reads the same list element and passes it to
 * ActivityUserInfo.setWorkExp, so the context given to the constructor must be that activity.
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

public class AdapterUserinfoGzjl extends RecyclerView.Adapter {
    private Context context;
    /**
     * The caller's list is kept by reference and read by both binding and clicks, so the adapter
     * shows changes to it after a notify call.
     */
    private List list;
    public AdapterUserinfoGzjl(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_userinfo_gzjl, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each value is joined to an empty string before formatting, so a missing key reaches
        // formatNullTo_ as the text "null" rather than as a null reference.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        vh.item_userinfo_gzjl_name.setText(StringUtil.formatNullTo_(""+map.get("companyName")));
        // The range is start and end joined by a bare hyphen: startDate 2018.07 and endDate
        // 2021.03 give 2018.07-2021.03. Each side is formatted on its own, so a missing end still
        // leaves the start intact.
        vh.item_userinfo_gzjl_time.setText(StringUtil.formatNullTo_(""+map.get("startDate"))+"-"+StringUtil.formatNullTo_(""+map.get("endDate")));
        vh.item_userinfo_gzjl_zhiwu.setText(StringUtil.formatNullTo_(""+map.get("duty")));
        vh.item_userinfo_gzjl_content.setText(StringUtil.formatNullTo_(""+map.get("dutyDesc")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_userinfo_gzjl_name;BaseTextView item_userinfo_gzjl_time;BaseTextView item_userinfo_gzjl_zhiwu;BaseTextView item_userinfo_gzjl_content;
        public VH(View itemView) {
            super(itemView);
            item_userinfo_gzjl_name = (BaseTextView) itemView.findViewById(R.id.item_userinfo_gzjl_name);
            item_userinfo_gzjl_time = (BaseTextView) itemView.findViewById(R.id.item_userinfo_gzjl_time);
            item_userinfo_gzjl_zhiwu = (BaseTextView) itemView.findViewById(R.id.item_userinfo_gzjl_zhiwu);
            item_userinfo_gzjl_content = (BaseTextView) itemView.findViewById(R.id.item_userinfo_gzjl_content);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is no longer tied to a row, e.g. right after a removal,
                    // so there is no element to pass on.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Binding converts elements with objToMap, but this line casts straight to
                    // Map, so a tap needs every element to already be a Map.
                    Map map = (Map) list.get(position);
                    ((ActivityUserInfo)context).setWorkExp(map);
                }
            });
        }
    }
}
