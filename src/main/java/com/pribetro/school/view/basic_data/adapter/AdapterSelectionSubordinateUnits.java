/*
 * Lists units, each a Map, so the user can pick one inside an Activity that returns the choice to
 * whatever started it. A row whose isBub is "1" shows a drill-down text that opens
 * ActivitySelectionSubordinateUnits for that unit's id with request code 1. That result comes back
 * to the hosting Activity's onActivityResult. Tapping the row itself packs the unit's id, type and
 * name into a result Intent, sets RESULT_OK and finishes the hosting Activity. Both paths cast the
 * context to Activity.
 */
package com.pribetro.school.view.basic_data.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.ActivitySelectionSubordinateUnits;

import java.util.List;
import java.util.Map;

public class AdapterSelectionSubordinateUnits extends RecyclerView.Adapter{
    private List list;
    private Context context;
    private int type;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterSelectionSubordinateUnits(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdapterSelectionSubordinateUnits.VH(LayoutInflater.from(context).inflate(R.layout.item_selection_subordinate_units, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        // Concatenating with "" shows the text "null" for a missing name instead of throwing.
        vh.tv_collegeName.setText(""+map.get("name"));

        GlideUtil.setRoundBmp_centerCrop(context, map.get("logo") + "", R.drawable.default_head, R.drawable.default_head, vh.iv_logo,true);

        // Only the exact string "1" shows the drill-down text; a missing key concatenates to
        // "null" and hides it. Both branches set the visibility because rows are recycled.
        if (!("" + map.get("isBub")).equals("1")) {
            vh.item_teache_parts_xia.setVisibility(View.GONE);
        }else {
            vh.item_teache_parts_xia.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView iv_logo;
        TextView tv_collegeName;
        TextView item_teache_parts_xia;

        public VH(View itemView) {
            super(itemView);
            iv_logo = (ImageView) itemView.findViewById(R.id.iv_logo);
            tv_collegeName = (TextView) itemView.findViewById(R.id.tv_collegeName);
            item_teache_parts_xia = (TextView) itemView.findViewById(R.id.item_teache_parts_xia);

            item_teache_parts_xia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is resolved at click time, and a holder with NO_POSITION is
                    // ignored, so the id always comes from the item currently shown.
                    int p = getAdapterPosition();
                    if (p == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map)list.get(p);

                    Intent intent = new Intent(context, ActivitySelectionSubordinateUnits.class);
                    // The child screen receives the unit id under collegeId; request code 1 lets
                    // the hosting Activity tell this result apart from others.
                    intent.putExtra("collegeId", StringUtil.formatNullTo_(map.get("id")));
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int p = getAdapterPosition();
                    if (p == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(p);

                    // A bare Intent, with no target, that only carries result data back to the
                    // Activity that started the host.
                    Intent intent = new Intent();
                    intent.putExtra("collegeId", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("unitType", ""+map.get("unitType"));
                    // pageType is "0" only when unitType is exactly "5", and "1" for every other
                    // value, including a missing one, which concatenates to "null".
                    if ((""+map.get("unitType")).equals("5")){
                        intent.putExtra("pageType", "0");
                    }else {
                        intent.putExtra("pageType", "1");
                    }
                    // Both page indexes are always sent as int 0, unlike the string extras around
                    // them.
                    intent.putExtra("pageIndex", 0);
                    intent.putExtra("innerPageIndex", 0);
                    intent.putExtra("unitName", ""+map.get("name"));
                    ((Activity) context).setResult(Activity.RESULT_OK, intent);
                    ((Activity) context).finish();
                }
            });
        }
    }
}
