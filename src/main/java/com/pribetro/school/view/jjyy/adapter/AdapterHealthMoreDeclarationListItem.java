/*
 * Binds one entry per declared value, showing the value entry as text. Its colour sets abnormal
 * values (isAbnormal "1") apart from normal ones, and its weight marks unread values by drawing
 * anything other than isRead "1" in bold.
 */
package com.pribetro.school.view.jjyy.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * The list is kept as passed; the outer declaration adapter creates one of these per row from that
 * record's values.
 */
public class AdapterHealthMoreDeclarationListItem extends RecyclerView.Adapter {

    private List list;
    private Context context;

    private OnItemClickListener onItemClickListener;
    public AdapterHealthMoreDeclarationListItem setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public AdapterHealthMoreDeclarationListItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_health_more_declaration_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("value")));

        // Both branches set the colour, because a reused holder would otherwise keep the previous
        // value's colour.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isAbnormal")))) {//是异常的
            vh.tv_name.setTextColor(context.getResources().getColor(R.color.cF15A4A));
        } else {
            vh.tv_name.setTextColor(context.getResources().getColor(R.color.text_black));
        }

        // Only an isRead of exactly "1" gives normal weight; "0", "2" or any other text is drawn
        // bold.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isRead")))) {//已读
            vh.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {//未读
            vh.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_name;

        public VH(View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
        }

    }
}
