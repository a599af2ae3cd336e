/*
 * Renders a numbered roster of students from Maps in item_division rows: index, name, sex, age,
 * session name, class name and a round photo. Each bind loads the photo through GlideUtil with
 * default_head as both placeholder and error image. It also registers the same photo view and URL
 * with SingleImgScan.
 */
package com.pribetro.school.view.student2.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterDivision  extends RecyclerView.Adapter {
    /**
     * Read directly on each bind, so changes made by the caller need a notify call before they
     * show.
     */
    private List list;
    /**
     * Cast to Activity for SingleImgScan on every bind, so it must be an Activity.
     */
    private Context context;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterDivision(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_division, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Map item = (Map) list.get(position);
        VH vh = (VH) holder;
        // Shows a 1-based number from the row position: the first row, at position 0, reads 1.
        vh.tv_num.setText(StringUtil.formatNullTo_(position + 1));
        vh.tv_name.setText(StringUtil.formatNullTo_(item.get("name")));
        // Only a sex value that formats to "1" shows 女; every other value, including a missing
        // one, shows 男.
        vh.tv_sex.setText("1".equals(StringUtil.formatNullTo_(item.get("sex")))?"女":"男");
        vh.tv_age.setText(StringUtil.formatNullTo_(item.get("age")));
        vh.tv_sessionName.setText(StringUtil.formatNullTo_(item.get("sessionName")));
        vh.tv_className.setText(StringUtil.formatNullTo_(item.get("className")));
        // String concatenation turns a missing imageUrl into the text "null", which is then passed
        // on as the URL.
        GlideUtil.setRoundBmp_centerCrop(context, ""+item.get("imageUrl"), R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);
        SingleImgScan.scan((Activity) context, vh.iv_photo, ""+item.get("imageUrl"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {

        ImageView iv_photo;
        TextView tv_num, tv_sex, tv_name,tv_age,tv_sessionName,tv_className;

        public VH(View itemView) {
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            tv_sex = (TextView) itemView.findViewById(R.id.tv_sex);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_age = (TextView) itemView.findViewById(R.id.tv_age);
            tv_sessionName = (TextView) itemView.findViewById(R.id.tv_sessionName);
            tv_className = (TextView) itemView.findViewById(R.id.tv_className);
        }
    }
}
