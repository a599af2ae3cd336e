/*
 * Shows a single-choice list in which each row displays one name, and a tap hands that row's map
 * back to the hosting ActivityWxOneSelect. The type given at construction picks which key supplies
 * the name: "7" and "8" use realName, and any other value uses name.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.weixiu.ActivityWxOneSelect;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWxOneSelect extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Must not be null, because onBindViewHolder calls equals on it for every row.
     */
    private String type;

    public AdapterWxOneSelect(Context context, List list, String type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_wxoneselect, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // Types "7" and "8" take the same path. For example, type "3" falls through to the last
        // branch and shows "name".
        if (type.equals("7")) {
            vh.item_wxoneselect_name.setText(StringUtil.formatNullTo_("" + map.get("realName")));
        } else if (type.equals("8")) {
            vh.item_wxoneselect_name.setText(StringUtil.formatNullTo_("" + map.get("realName")));
        } else {
            vh.item_wxoneselect_name.setText(StringUtil.formatNullTo_("" + map.get("name")));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_wxoneselect_name;

        public VH(View itemView) {
            super(itemView);
            item_wxoneselect_name = itemView.findViewById(R.id.item_wxoneselect_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    if (posi == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map m = (Map) list.get(posi);
                    ((ActivityWxOneSelect) context).onItemClick(m);
                }
            });
        }
    }
}
