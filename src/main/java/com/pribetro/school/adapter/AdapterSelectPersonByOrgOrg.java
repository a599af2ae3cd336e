/*
 * Renders organization records as numbered rows and sends taps on two cells back to the owning
 * fragment. onBindViewHolder fills each row from the map at its position: name, child-organization
 * count and employee count. The VH constructor attaches the click listeners once. Each listener
 * looks up the holder's adapter position at tap time, so a recycled row acts on the record it
 * currently shows rather than the one it was created for. A tap on the child count is refused with
 * a toast when the count is "0". A tap on the total count is always passed to the fragment.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.FragmentSelectPersonByOrgPerson;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSelectPersonByOrgOrg extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds the caller's list object itself, not a copy. Every element must be a Map, since
     * binding and each click handler cast it to one.
     */
    private List list;
    private FragmentSelectPersonByOrgPerson fragment;

    public AdapterSelectPersonByOrgOrg(Context context, List list, FragmentSelectPersonByOrgPerson fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_selectpbyorg_org, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        // The shown number is one-based, so position 0 displays "1".
        vh.item_selectp_byorg_org_num.setText("" + (position + 1));
        vh.item_selectp_byorg_org_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.item_selectp_byorg_zinum.setText(StringUtil.formatNullTo_(map.get("childOrgCount")));
        vh.item_selectp_byorg_totalnum.setText(StringUtil.formatNullTo_(map.get("empCount")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_selectp_byorg_org_num;
        BaseTextView item_selectp_byorg_org_name;
        BaseTextView item_selectp_byorg_zinum;
        BaseTextView item_selectp_byorg_totalnum;

        public VH(View itemView) {
            super(itemView);
            item_selectp_byorg_org_num = (BaseTextView) itemView.findViewById(R.id.item_selectp_byorg_org_num);
            item_selectp_byorg_org_name = (BaseTextView) itemView.findViewById(R.id.item_selectp_byorg_org_name);
            item_selectp_byorg_zinum = (BaseTextView) itemView.findViewById(R.id.item_selectp_byorg_zinum);
            item_selectp_byorg_totalnum = (BaseTextView) itemView.findViewById(R.id.item_selectp_byorg_totalnum);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the row was removed or is not laid
                    // out yet. The tap is dropped rather than used to index the list.
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                }
            });
            item_selectp_byorg_zinum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    // Concatenating with "" turns both an Integer 0 and the text "0" into "0", so
                    // either stops the drill-down. A missing count becomes "null" and is passed on
                    // to the fragment.
                    if (("" + map.get("childOrgCount")).equals("0")) {
                        ToastUtil.showToast("当前机构无下级机构了");
                        return;
                    }
                    // Reached only when the record reports child organizations; the fragment
                    // receives the row's map itself.
                    fragment.onChildClick(map);
                }
            });
            item_selectp_byorg_totalnum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    // No count check is made here, so a record with zero employees still reaches
                    // onTotalnumClick.
                    fragment.onTotalnumClick(map);
                }
            });
        }
    }
}
