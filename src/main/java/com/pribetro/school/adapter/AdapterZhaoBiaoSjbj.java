/*
 * Lists records with a full name, a status label and start and end times, and opens a detail
 * screen when a row is tapped. The offerStatus codes "1" to "4" each pick a label and a text
 * colour. The click handler turns the tapped item into JSON and picks one of two detail activities
 * from the fragment's getType(). The adapter assumes its Context is an ActivityZhaoBiaoSjbj, which
 * receives the result under request code 1.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhaobiao.ActivityZhaoBiaoSjbj;
import com.pribetro.school.view.zhaobiao.ActivityZhaoBiaoSjbjDetail;
import com.pribetro.school.view.zhaobiao.ActivityZhaoBiaoSjbjDetail1;
import com.pribetro.school.view.zhaobiao.FragmentZhaoBiaoSjbj;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterZhaoBiaoSjbj extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Its type is read on each tap, not when the adapter is built, so a type change in the
     * fragment applies to later taps.
     */
    private FragmentZhaoBiaoSjbj fragmentZhaoBiaoSjbj;

    public AdapterZhaoBiaoSjbj(Context context, List list, FragmentZhaoBiaoSjbj fragmentZhaoBiaoSjbj) {
        this.context = context;
        this.list = list;
        this.fragmentZhaoBiaoSjbj = fragmentZhaoBiaoSjbj;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row keeps the layout params
        // declared in the item layout.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_sjbj, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        vh.item_zhaobiao_sjbj_name_code.setText(StringUtil.formatNullTo_("" + map.get("bidFullName")));
        String offerStatus = StringUtil.formatNullTo_(map.get("offerStatus"));

        // Stays empty when offerStatus matches none of the four codes, so the state view then
        // shows no text.
        String stats = "";
        // The labels are "1" not started, "2" started, "3" ended and "4" in bidding, each with its
        // own colour resource.
        switch (offerStatus) {
            case "1":
                vh.item_zhaobiao_sjbj_state.setTextColor(context.getResources().getColor(R.color.cFF9600));
                stats = "未开始";
                break;
            case "2":
                vh.item_zhaobiao_sjbj_state.setTextColor(context.getResources().getColor(R.color.blue));
                stats = "已开始";
                break;
            case "3":
                vh.item_zhaobiao_sjbj_state.setTextColor(context.getResources().getColor(R.color.text_gray));
                stats = "已结束";
                break;
            case "4":
                vh.item_zhaobiao_sjbj_state.setTextColor(context.getResources().getColor(R.color.blue));
                stats = "招标中";
                break;
        }
        vh.item_zhaobiao_sjbj_state.setText(stats);

        // Both times are passed through DateUtil.showDateTime as the raw strings held in the item.
        vh.item_zhaobiao_sjbj_startTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("startTime"))));
        vh.item_zhaobiao_sjbj_endTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("endTime"))));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_zhaobiao_sjbj_name_code, item_zhaobiao_sjbj_state, item_zhaobiao_sjbj_startTime, item_zhaobiao_sjbj_endTime;

        public VH(View itemView) {
            super(itemView);
            item_zhaobiao_sjbj_name_code = itemView.findViewById(R.id.item_zhaobiao_sjbj_name_code);
            item_zhaobiao_sjbj_state = itemView.findViewById(R.id.item_zhaobiao_sjbj_state);
            item_zhaobiao_sjbj_startTime = itemView.findViewById(R.id.item_zhaobiao_sjbj_startTime);
            item_zhaobiao_sjbj_endTime = itemView.findViewById(R.id.item_zhaobiao_sjbj_endTime);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the row was removed or is not laid out yet.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent();
                    // Type 1 opens ActivityZhaoBiaoSjbjDetail and every other value opens
                    // ActivityZhaoBiaoSjbjDetail1; both get the same type and data extras.
                    if (fragmentZhaoBiaoSjbj.getType() == 1) {
                        intent.setClass(context, ActivityZhaoBiaoSjbjDetail.class);
                    } else {
                        intent.setClass(context, ActivityZhaoBiaoSjbjDetail1.class);
                    }
                    intent.putExtra("type", fragmentZhaoBiaoSjbj.getType());
                    // The detail screen gets the row as a JSON string built by
                    // JsonHelper.mapToJson, not as the Map itself.
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    ((ActivityZhaoBiaoSjbj) context).startActivityForResult(intent, 1);
                }
            });

        }
    }

}
