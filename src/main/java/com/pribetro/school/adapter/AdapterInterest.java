/*
 * Shows a list of selectable interests, each row a Map holding a display value and a boolean flag
 * under "c". Tapping a row flips that flag in the map itself and rebinds the row, so the caller's
 * list holds the current selection. The check icon is chosen from the flag on every bind.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterInterest extends RecyclerView.Adapter {

    private Context context;
    /**
     * Each element is a Map with "value" for the label and an optional Boolean "c" for the
     * selected state.
     */
    private List list;

    public AdapterInterest(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_interest_select, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;

        Map data = JsonHelper.getInstance().objToMap(list.get(position));

        // A missing flag reads as false; a present one is cast to boolean, so it has to be a
        // Boolean.
        boolean c = (data.get("c") != null) ? (boolean) data.get("c") : false;

        // Setting the background in both branches keeps a recycled row from showing another row's
        // state.
        if (c) {
            vh.item_interest_select_check.setBackgroundResource(R.mipmap.pess);
        } else {
            vh.item_interest_select_check.setBackgroundResource(R.drawable.uncheck);
        }

        // The label is value joined to an empty string, so a missing value prints as "null".
        vh.item_interest_select_name.setText(data.get("value") + "");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_interest_select_check, item_interest_select_name;

        public VH(View itemView) {
            super(itemView);
            item_interest_select_check = itemView.findViewById(R.id.item_interest_select_check);
            item_interest_select_name = itemView.findViewById(R.id.item_interest_select_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    if (posi == RecyclerView.NO_POSITION) {
                        return;
                    }

                    Map data = (Map) list.get(posi);

                    // a missing flag counts as unchecked, as in onBindViewHolder
                    data.put("c", !Boolean.TRUE.equals(data.get("c")));

                    // Only the tapped row is rebound; other rows are unaffected because each keeps
                    // its own flag.
                    notifyItemChanged(posi);
                }
            });
        }
    }
}
