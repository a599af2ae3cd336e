/*
 * Shows a list of maps as toggleable chips, each with its "name" text. An "isChecked" value of "1"
 * selects the orange background with white text, and any other value selects the gray style. A tap
 * flips isChecked inside the backing map itself and rebinds only that row, so whoever holds the
 * list can read the selection straight from its maps.
 */
package com.pribetro.school.view.teache.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterExamSubject extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private String status;

    public void setStatus(String status) {
        this.status = status;
    }

    public AdapterExamSubject(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_exam_subject, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // The flag is compared as text after formatNullTo_. A missing key therefore falls to the
        // unchecked style.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            vh.tv_name.setBackgroundResource(R.drawable.bg_cheng_yuan2);
            vh.tv_name.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            vh.tv_name.setBackgroundResource(R.drawable.bg_qianhui_yuan2);
            vh.tv_name.setTextColor(context.getResources().getColor(R.color.text_gray));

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
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // A tap on a holder that is being removed or
                    // rebound is ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        // The toggle stores the integer 0 or 1, not a string. Checked becomes 0,
                        // and anything else, including a missing key, becomes 1.
                        map.put("isChecked",0);
                    } else {
                        map.put("isChecked",1);
                    }

                    // Only the tapped row is rebound to show its new style.
                    notifyItemChanged(position);
                }
            });
        }
    }

}
