/*
 * Shows a numbered list of face-recognition attendance records, one row per list element, each
 * converted to a Map through JsonHelper before its fields are read. onBindViewHolder fills the
 * photo, name, sex, two time parts, attendance status and interval. It colors the status and
 * interval by the status value and sizes a divider from the record's "line" field. The context is
 * cast to Activity for image preview, so the adapter must be created with an Activity.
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

public class AdapterOAFaceRecord extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterOAFaceRecord(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false lets the row root keep its XML
        // layout params, while RecyclerView still does the attaching itself.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_face_record, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Elements need not already be Maps; objToMap converts each one before any field is read.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // Rows are numbered from one: position 0 shows "1", position 4 shows "5".
        vh.item_oaflow_sort.setText("" + (position + 1));
        GlideUtil.setRoundBmp_centerCrop(context, "" + map.get("scenePhotoUrl"), R.drawable.default_head, R.drawable.default_head, vh.item_oaflow_icon, true);
        // Registers the same photo URL for tap-to-preview; the cast fails unless the context is an
        // Activity.
        SingleImgScan.scan((Activity) context, vh.item_oaflow_icon, "" + map.get("scenePhotoUrl"));
        vh.item_oaflow_name.setText(StringUtil.formatNullTo_("" + map.get("name")));
        vh.item_oaflow_sex.setText(StringUtil.formatNullTo_("" + map.get("sex")));
        // The time string is split in two, with index 0 going to time1 and index 1 to time2; the
        // split runs twice because the result is not kept.
        vh.item_oaflow_time1.setText(TimeTo2.timeTo2Nospace("" + map.get("time"))[0]);
        vh.item_oaflow_time2.setText(TimeTo2.timeTo2Nospace("" + map.get("time"))[1]);
        // The status text and the interval take the cF15A4A color only for the two status strings
        // named here. Every other value, including a missing one, resets them to text_black, which
        // a recycled holder needs so it does not keep its last row's color.
        if ("迟到".equals(StringUtil.formatNullTo_(map.get("attendanceStatus"))) || "早退".equals(StringUtil.formatNullTo_(map.get("attendanceStatus")))) {
            vh.item_oaflow_cr.setTextColor(context.getResources().getColor(R.color.cF15A4A));
            vh.item_oaflow_tw.setTextColor(context.getResources().getColor(R.color.cF15A4A));
        } else {
            vh.item_oaflow_cr.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.item_oaflow_tw.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        vh.item_oaflow_cr.setText(StringUtil.formatNullTo_("" + map.get("attendanceStatus")));
        vh.item_oaflow_tw.setText(StringUtil.formatNullTo_("" + map.get("intervalMin")));

        // The last row always gets the thin line_gray divider, whatever its "line" field says.
        if (position != list.size() - 1) {

            // "1" gives a one-unit divider and "2" a ten-unit divider, both in c88BAF1; any other
            // value falls to the thin line_gray divider.
            switch (StringUtil.formatNullTo_(map.get("line"))) {
                case "1":
                    vh.btv_xian.setHeight(1);
                    vh.btv_xian.setBackgroundColor(context.getResources().getColor(R.color.c88BAF1));
                    break;
                case "2":
                    vh.btv_xian.setHeight(10);
                    vh.btv_xian.setBackgroundColor(context.getResources().getColor(R.color.c88BAF1));
                    break;
                case "":
                default:
                    vh.btv_xian.setHeight(1);
                    vh.btv_xian.setBackgroundColor(context.getResources().getColor(R.color.line_gray));
                    break;
            }
        } else {
            vh.btv_xian.setHeight(1);
            vh.btv_xian.setBackgroundColor(context.getResources().getColor(R.color.line_gray));
        }


    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row views once per holder, so binding only has to set their content.
     */
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_xian, item_oaflow_sort, item_oaflow_name, item_oaflow_sex, item_oaflow_time1, item_oaflow_time2, item_oaflow_cr, item_oaflow_tw;
        ImageView item_oaflow_icon;

        public VH(View itemView) {
            super(itemView);
            btv_xian = itemView.findViewById(R.id.btv_xian);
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
