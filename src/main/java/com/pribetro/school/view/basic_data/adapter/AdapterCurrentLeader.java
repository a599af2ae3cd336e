/*
 * Binds one row per leader map, showing its name and two nested lists built from its partyList and
 * businessList entries. Each row gets fresh AdapterCurrentLeaderItem instances that share this
 * adapter's context and fragment, so taps and selection toggles inside nested rows reach the same
 * fragment. Both nested lists are padded with empty maps to the same length so the two columns
 * line up row by row.
 */
package com.pribetro.school.view.basic_data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.L;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.FragmentCurrentLeader;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterCurrentLeader extends RecyclerView.Adapter {
    private Context context;
    /**
     * Every entry must be a Map, because onBindViewHolder casts each one without a check.
     */
    private List list;
    private FragmentCurrentLeader fragment;

    public AdapterCurrentLeader(Context context, List list,FragmentCurrentLeader fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context)
                .inflate(R.layout.item_current_leader, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));

        // An empty list gets one empty map, so every leader shows at least one nested row; an
        // empty map renders with blank text and a hidden photo.
        List partyList = JsonHelper.getInstance().objToList(map.get("partyList"));
        if (partyList.size() == 0) {
            partyList.add(new HashMap());
        }
        List businessList = JsonHelper.getInstance().objToList(map.get("businessList"));
        if (businessList.size() == 0) {
            businessList.add(new HashMap());
        }

        // Pad the shorter list with empty entries so both lists have the same length
        int partySize = partyList.size();
        int businessSize = businessList.size();

        // Example: 3 party entries and 1 business entry give partySize 3 and businessSize 1, so
        // two empty maps are added to businessList and both lists end at size 3.
        if (partySize > businessSize) {
            for (int i = 0; i < partySize - businessSize; i++) {
                businessList.add(new HashMap());
            }
        }

        if (businessSize > partySize) {
            for (int i = 0; i < businessSize - partySize; i++) {
                partyList.add(new HashMap());
            }
        }

        L.i(partyList.size());
        L.i(businessList.size());

        // New nested adapters are built on every bind, so a recycled row never keeps the previous
        // leader's lists; the outer row index is handed to each through setPosition.
        vh.brv_vice.setAdapter(new AdapterCurrentLeaderItem(context, partyList,fragment).setPosition(position));
        vh.brv_other.setAdapter(new AdapterCurrentLeaderItem(context, businessList,fragment).setPosition(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private BaseRecyclerView brv_vice, brv_other;
        TextView tv_name;

        public VH(View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            brv_vice = itemView.findViewById(R.id.brv_vice);
            brv_other = itemView.findViewById(R.id.brv_other);

            // Each nested list needs its own layout manager; setting it once per holder here keeps
            // it out of the bind path.
            brv_vice.setLayoutManager(new LinearLayoutManager(context));
            brv_other.setLayoutManager(new LinearLayoutManager(context));
        }
    }
}
