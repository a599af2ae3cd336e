/*
 * Shows a numbered list of named items, each a Map, with an optional check icon for picking
 * several at once. The icon is shown only when the hosting Activity was started with isSelect
 * equal to 1, and tapping it flips that row's isChecked flag in place. Tapping anywhere else on
 * the row passes the row Map to the OnItemClickListener set through the fluent setter.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;

import java.util.List;
import java.util.Map;

public class AdapterDiseaseSetting extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterDiseaseSetting(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    private OnItemClickListener onItemClickListener;
    /**
     * Returns the adapter itself so the call can be chained onto the constructor. The listener has
     * to be set before a row is tapped.
     */
    public AdapterDiseaseSetting setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
        return AdapterDiseaseSetting.this;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_disease_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Numbering is 1-based from the adapter position, so the first row shows 1 and the tenth
        // shows 10.
        vh.tv_num.setText(StringUtil_LX.toNull(position+1));
        vh.tv_name.setText(StringUtil_LX.toNull(map.get("name")));
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        } else {
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private ImageView iv_checked;
        private TextView tv_num;
        private TextView tv_name;

        public VH(View itemView) {
            super(itemView);
            iv_checked = itemView.findViewById(R.id.iv_checked);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_name = itemView.findViewById(R.id.tv_name);
            // This is read once per holder, when the holder is created. INVISIBLE hides the icon
            // but still reserves its space in the row. The context must be an Activity for this
            // cast.
            if(((Activity)context).getIntent().getIntExtra("isSelect",0)!=1){
                iv_checked.setVisibility(View.INVISIBLE);
            }
            iv_checked.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);
                    // Toggles between 1 and 0. Other rows are untouched, so several rows can be
                    // checked together.
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        map.put("isChecked",0);
                    }else{
                        map.put("isChecked",1);
                    }
                    // Only this row's icon changes, so a single-item refresh is enough.
                    notifyItemChanged(adapterPosition);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map=(Map)list.get(adapterPosition);
                    // The listener gets the Map held in the list itself, so any changes it makes
                    // show up in this adapter's data.
                    onItemClickListener.onItemClick(v,map);
                }
            });

        }
    }
}
