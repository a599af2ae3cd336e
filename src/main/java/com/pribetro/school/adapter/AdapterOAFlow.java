/*
 * Shows a numbered list of entry and exit records, converting each list element to a Map. Each row
 * gets a photo, name, sex, the two time parts, the in/out status and a temperature whose color
 * depends on the record's tempState. The context is cast to Activity for image preview, so it must
 * be an Activity.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.TimeTo2;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterOAFlow extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterOAFlow(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_oaflow, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // Numbering starts at one, so position 0 shows "1".
        vh.item_oaflow_sort.setText("" + (position + 1));
        GlideUtil.setRoundBmp_centerCrop(context, "" + map.get("scenePhotoUrl"), R.drawable.default_head, R.drawable.default_head, vh.item_oaflow_icon, true);
        // Makes the photo open in a preview on tap, using the same URL that was just loaded.
        SingleImgScan.scan((Activity) context, vh.item_oaflow_icon, "" + map.get("scenePhotoUrl"));
        vh.item_oaflow_name.setText(StringUtil.formatNullTo_("" + map.get("name")));
        vh.item_oaflow_sex.setText(StringUtil.formatNullTo_("" + map.get("sex")));
        // timeTo2Nospace is called once for each half: index 0 feeds time1 and index 1 feeds
        // time2.
        vh.item_oaflow_time1.setText(TimeTo2.timeTo2Nospace("" + map.get("time"))[0]);
        vh.item_oaflow_time2.setText(TimeTo2.timeTo2Nospace("" + map.get("time"))[1]);
        vh.item_oaflow_cr.setText(StringUtil.formatNullTo_("" + map.get("inoutStatus")));
        // Only the exact string "0" counts as normal. A missing tempState becomes "null" through
        // the string concatenation, so it is shown red, as is any other value such as "1".
        if (("" + map.get("tempState")).equals("0")) {
            // Both branches set a color so that a recycled row does not keep the red of an earlier
            // record.
            vh.item_oaflow_tw.setTextColor(context.getResources().getColor(R.color.text_black));
        } else {
            vh.item_oaflow_tw.setTextColor(context.getResources().getColor(R.color.red));
        }
        vh.item_oaflow_tw.setText(StringUtil.formatNullTo_("" + map.get("temp")));

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        /**
         * One field per row view, each found once in the constructor.
         */
        BaseTextView item_oaflow_sort, item_oaflow_name, item_oaflow_sex, item_oaflow_time1, item_oaflow_time2, item_oaflow_cr, item_oaflow_tw;
        ImageView item_oaflow_icon;

        public VH(View itemView) {
            super(itemView);
            item_oaflow_sort = itemView.findViewById(R.id.item_oaflow_sort);
            item_oaflow_icon = itemView.findViewById(R.id.item_oaflow_icon);
            item_oaflow_name = itemView.findViewById(R.id.item_oaflow_name);
            item_oaflow_sex = itemView.findViewById(R.id.item_oaflow_sex);
            item_oaflow_time1 = itemView.findViewById(R.id.item_oaflow_time1);
            item_oaflow_time2 = itemView.findViewById(R.id.item_oaflow_time2);
            item_oaflow_cr = itemView.findViewById(R.id.item_oaflow_cr);
            item_oaflow_tw = itemView.findViewById(R.id.item_oaflow_tw);
        }
    }
}
