/*
 * RecyclerView adapter for the role-switch list. Each entry is converted to a map and shown as
 * name, a student or staff label, college and identity number. Tapping an item hands that entry,
 * cast to a Map, to the hosting ActivityChangeRole through onItemClick. Because of that cast, the
 * context must be that activity and the list entries must already be Maps.
 */
package com.pribetro.school.view.wode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 切换角色
 */

public class AdapterChangerole extends RecyclerView.Adapter {
    private List list;
    private Context context;

    public AdapterChangerole(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with a null parent, so the layout params on the item's root are not
        // applied.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_changerole, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;

        // Display converts the entry with objToMap, while the click handler casts it directly to
        // Map.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Only a userType of "1" gives 学生; any other value, including a missing one that becomes
        // "null", gives 职工.
        String role = ("" + map.get("userType")).equals("1") ? "学生" : "职工";
        vh.item_changerole_name.setText(StringUtil.formatNullTo_("" + map.get("name")));
        vh.item_changerole_role.setText(role);
        vh.item_changerole_unit.setText(StringUtil.formatNullTo_("" + map.get("collegeName")));
        vh.item_changerole_idnum.setText(StringUtil.formatNullTo_("" + map.get("identityNo")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        public VH(View itemView) {
            super(itemView);
            item_changerole_name = (BaseTextView) itemView.findViewById(R.id.item_changerole_name);
            item_changerole_role = (BaseTextView) itemView.findViewById(R.id.item_changerole_role);
            item_changerole_unit = (BaseTextView) itemView.findViewById(R.id.item_changerole_unit);
            item_changerole_idnum = (BaseTextView) itemView.findViewById(R.id.item_changerole_idnum);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time rather than captured in onBindViewHolder, so the position
                    // stays right after items move.
                    int position = getAdapterPosition();
                    // NO_POSITION is returned while the item is removed or its
                    // layout is pending.
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    ((ActivityChangeRole) context).onItemClick(map);
                }
            });
        }

        BaseTextView item_changerole_name;
        BaseTextView item_changerole_role;
        BaseTextView item_changerole_unit;
        BaseTextView item_changerole_idnum;
    }
}
