/*
 * Shows a striped table of entries, each with a code, a name and three counts, read through
 * JsonHelper's objToMap. Tapping a row turns that row's map into JSON and opens
 * ActivityZhaoBiaoZbqdDetail_Gys with it under the "data" extra.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhaobiao.ActivityZhaoBiaoZbqdDetail_Gys;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterZhaoBiaoZbqd extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterZhaoBiaoZbqd(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_zbqd, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Both branches set a colour because holders are recycled; a holder moved from position 2
        // to 3 would otherwise keep the grey. Even positions (0, 2, 4) are light grey, odd ones
        // white.
        if (position % 2 == 0) {
            vh.item_zhaobiao_zbqd_ll.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
        } else {
            vh.item_zhaobiao_zbqd_ll.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // "" + value turns a missing code or count into the text "null" before formatNullTo_
        // handles it.
        vh.item_zhaobiao_zbqd_code.setText(StringUtil.formatNullTo_("" + map.get("code")));
        vh.item_zhaobiao_zbqd_name.setText(StringUtil.formatNullTo_("" + map.get("name")));
        vh.item_zhaobiao_zbqd_totalNum.setText(StringUtil.formatNullTo_("" + map.get("approveCount")));
        vh.item_zhaobiao_zbqd_pinzhongNum.setText(StringUtil.formatNullTo_("" + map.get("typeCount")));
        vh.item_zhaobiao_zbqd_gys.setText(StringUtil.formatNullTo_("" + map.get("supplierCount")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_zhaobiao_zbqd_code;
        BaseTextView item_zhaobiao_zbqd_num, item_zhaobiao_zbqd_name;
        BaseTextView item_zhaobiao_zbqd_totalNum, item_zhaobiao_zbqd_pinzhongNum, item_zhaobiao_zbqd_gys;
        LinearLayout item_zhaobiao_zbqd_ll;

        public VH(View itemView) {
            super(itemView);
            item_zhaobiao_zbqd_ll = itemView.findViewById(R.id.item_zhaobiao_zbqd_ll);
            item_zhaobiao_zbqd_code = itemView.findViewById(R.id.item_zhaobiao_zbqd_code);
            item_zhaobiao_zbqd_num = itemView.findViewById(R.id.item_zhaobiao_zbqd_num);
            item_zhaobiao_zbqd_name = itemView.findViewById(R.id.item_zhaobiao_zbqd_name);
            item_zhaobiao_zbqd_totalNum = itemView.findViewById(R.id.item_zhaobiao_zbqd_totalNum);
            item_zhaobiao_zbqd_pinzhongNum = itemView.findViewById(R.id.item_zhaobiao_zbqd_pinzhongNum);
            item_zhaobiao_zbqd_gys = itemView.findViewById(R.id.item_zhaobiao_zbqd_gys);
            // The whole row is the click target.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder has no adapter position.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Here the entry is cast to Map directly, unlike onBindViewHolder, so opening
                    // details relies on entries being Map instances.
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent(context, ActivityZhaoBiaoZbqdDetail_Gys.class);
                    // The map travels as a JSON string in the "data" extra, so the detail screen
                    // has to parse it back.
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    context.startActivity(intent);
                }
            });
        }
    }
}
