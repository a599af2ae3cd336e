/*
 * Lists identities the user can switch to and reports the tapped one to a listener. Each row's
 * label comes from its "userType": three known values get a fixed switch prompt, and any other
 * value falls back to the row's "name". The list is only read; the switch itself is done by
 * whoever set the OnItemClickListener, which must be set before rows are tapped because the click
 * handler calls it directly.
 */
package com.pribetro.school.popup.adapter;

import android.content.Context;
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

public class AdapterSwitchIdentities extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private OnItemClickListener onItemClickListener;

    /**
     * Returns this so the listener can be set in the same expression that creates the adapter.
     */
    public AdapterSwitchIdentities setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }


    public AdapterSwitchIdentities(Context context, List list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = new VH(LayoutInflater.from(context).inflate(R.layout.item_popup_switch_identities, parent, false));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Set first as the fallback label; the branches below overwrite it for userType 1, 2 and
        // 5.
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // userType 1 reads as switching to student, 2 as switching to staff, and 5 builds a prompt
        // for switching to the parent of the row's studentName.
        if ("1".equals(StringUtil.formatNullTo_(map.get("userType")))) {
            vh.tv_name.setText("切换为“学生”");
        } else if ("2".equals(StringUtil.formatNullTo_(map.get("userType")))) {
            vh.tv_name.setText("切换为“职工”");
        } else if ("5".equals(StringUtil.formatNullTo_(map.get("userType")))) {
            vh.tv_name.setText("切换为“"+StringUtil.formatNullTo_(map.get("studentName"))+"家长”");
        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {
        TextView tv_name;


        public VH(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is NO_POSITION when the row is no longer in the adapter;
                    // list.get would then throw.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // Hands over the list's own row map, so the listener can read fields such as
                    // userType and studentName.
                    onItemClickListener.onItemClick(v, map);
                }
            });
        }

    }
}
