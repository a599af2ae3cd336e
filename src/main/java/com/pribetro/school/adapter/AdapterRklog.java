/*
 * Binds a list of log records to rows with alternating background colours, showing time, goods
 * name, model/specs and quantity, and opens ActivityAddPurchaseGoods for a tapped row.
 * onBindViewHolder reads each record through JsonHelper.objToMap, while the click handler casts
 * the list entry straight to Map and sends it on as JSON. The list is held by reference, so the
 * owner has to call the adapter's notify methods after changing it.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.ActivityRklog;
import com.pribetro.school.view.yihaopin.lx.ActivityAddPurchaseGoods;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterRklog extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterRklog(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_rklog, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // Even positions get light grey and odd ones white, so row 0 is grey and row 1 is white.
        // Both branches set a colour because a recycled holder keeps the colour of the row it last
        // showed.
        if (position % 2 == 0) {
            vh.item_rklog_ll.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
        } else {
            vh.item_rklog_ll.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // Built as model, then a slash, then specs, with a missing part left out. Model "X1" with
        // no specs gives "X1/", and a row with neither gives just "/".
        String gg_xh = "";
        if (map.get("model") != null) {
            gg_xh += map.get("model");
        }
        gg_xh += "/";
        if (map.get("specs") != null) {
            gg_xh += map.get("specs");
        }
        // Prefixing "" turns the value into a string first, so a missing key reaches
        // StringUtil.formatNullTo_ as the text "null", not as null.
        vh.item_rklog_time.setText(StringUtil.formatNullTo_("" + map.get("inOutTime")));
        vh.item_rklog_name.setText(StringUtil.formatNullTo_("" + map.get("goodsName")));
        vh.item_rklog_gg_xh.setText(gg_xh);
        String numStr = StringUtil.formatNullTo_("" + map.get("num"));
        vh.item_rklog_num.setText(StringUtil.remove0(numStr));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView item_rklog_time;
        BaseTextView item_rklog_name;
        BaseTextView item_rklog_gg_xh;
        BaseTextView item_rklog_num;
        LinearLayout item_rklog_ll;

        public VH(View itemView) {
            super(itemView);
            item_rklog_time = itemView.findViewById(R.id.item_rklog_time);
            item_rklog_name = itemView.findViewById(R.id.item_rklog_name);
            item_rklog_gg_xh = itemView.findViewById(R.id.item_rklog_gg_xh);
            item_rklog_num = itemView.findViewById(R.id.item_rklog_num);
            item_rklog_ll = itemView.findViewById(R.id.item_rklog_ll);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION means the holder has no adapter position, for example while it is being
                    // removed. Indexing list with it would throw.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);

                    // The cast below means this adapter must be constructed with an ActivityRklog
                    // as its context; any other context fails the cast on click. The row goes over
                    // as JSON under "data", with "type" set to "1", and request code 1 lets
                    // ActivityRklog pick out this result.
                    Intent intent = new Intent(context, ActivityAddPurchaseGoods.class);
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    intent.putExtra("type", "1");
                    ((ActivityRklog) context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}
