/*
 * Shows project-experience entries and passes a tapped entry to ActivityUserInfo.setProExp. Rows
 * come from item_userinfo_xmjl, but the holder reuses the gzjl view names and ids, so that layout
 * has to declare those four ids. onBindViewHolder converts each element with JsonHelper.objToMap
 * and writes the project name, time range, describes and achievement. Clicks read the raw list
 * element at the holder's adapter position.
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

public class AdapterUserinfoXmjl extends RecyclerView.Adapter {
    private Context context;
    private List list;
    public AdapterUserinfoXmjl(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_userinfo_xmjl, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // The gzjl-named views hold project fields here: name, then the startTime/endTime range,
        // then describes and then achievement.
        vh.item_userinfo_gzjl_name.setText(StringUtil.formatNullTo_(""+map.get("name")));
        // The range joins the two formatted times with a bare hyphen, so startTime 2020.01 and
        // endTime 2020.12 show as 2020.01-2020.12.
        vh.item_userinfo_gzjl_time.setText(StringUtil.formatNullTo_(""+map.get("startTime"))+"-"+StringUtil.formatNullTo_(""+map.get("endTime")));
        vh.item_userinfo_gzjl_zhiwu.setText(StringUtil.formatNullTo_(""+map.get("describes")));
        vh.item_userinfo_gzjl_content.setText(StringUtil.formatNullTo_(""+map.get("achievement")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_userinfo_gzjl_name;BaseTextView item_userinfo_gzjl_time;BaseTextView item_userinfo_gzjl_zhiwu;BaseTextView item_userinfo_gzjl_content;
        public VH(View itemView) {
            super(itemView);
            // The ids are looked up in item_userinfo_xmjl; if that layout lacks one, findViewById
            // returns null and the matching setText in binding throws.
            item_userinfo_gzjl_name = (BaseTextView) itemView.findViewById(R.id.item_userinfo_gzjl_name);
            item_userinfo_gzjl_time = (BaseTextView) itemView.findViewById(R.id.item_userinfo_gzjl_time);
            item_userinfo_gzjl_zhiwu = (BaseTextView) itemView.findViewById(R.id.item_userinfo_gzjl_zhiwu);
            item_userinfo_gzjl_content = (BaseTextView) itemView.findViewById(R.id.item_userinfo_gzjl_content);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is detached, so the click is ignored. Otherwise the
                    // element is cast to Map and context to ActivityUserInfo.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The tap needs each element to be a Map and the context to be an
                    // ActivityUserInfo, since both are cast without checks.
                    Map map = (Map) list.get(position);
                    ((ActivityUserInfo)context).setProExp(map);
                }
            });
        }
    }
}
