/*
 * Lists award entries, each row showing the award text and its time, and passes a tapped entry to
 * ActivityUserInfo.setHjjl. Rows come from item_userinfo_hjjl, and VH finds the two text views
 * once. onBindViewHolder converts the element with JsonHelper.objToMap and fills the views. The
 * click listener set in VH reads the list element at the holder's current adapter position, so the
 * constructor's context must be an ActivityUserInfo.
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

public class AdapterUserinfoHjjl extends RecyclerView.Adapter {
    private Context context;
    private List list;
    public AdapterUserinfoHjjl(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_userinfo_hjjl, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // A missing award or awardTime key becomes the string "null" through the concatenation
        // before formatNullTo_ sees it.
        vh.item_userinfo_hjjl_name.setText(StringUtil.formatNullTo_(""+map.get("award")));
        vh.item_userinfo_hjjl_time.setText(StringUtil.formatNullTo_(""+map.get("awardTime")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_userinfo_hjjl_name;BaseTextView item_userinfo_hjjl_time;
        public VH(View itemView) {
            super(itemView);
            item_userinfo_hjjl_name = (BaseTextView) itemView.findViewById(R.id.item_userinfo_hjjl_name);
            item_userinfo_hjjl_time = (BaseTextView) itemView.findViewById(R.id.item_userinfo_hjjl_time);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is detached from any row, so there is nothing to hand to
                    // setHjjl.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The element is cast to Map directly rather than converted as in binding, so
                    // tapping a row requires list elements that are Map instances.
                    Map map = (Map) list.get(position);
                    ((ActivityUserInfo)context).setHjjl(map);
                }
            });
        }
    }

}
