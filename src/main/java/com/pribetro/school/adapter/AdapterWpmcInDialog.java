/*
 * Lists selectable items, each a map with a Boolean "c" check flag plus a name, category and
 * specs, and shows a checked or unchecked icon on each row. Tapping a row flips "c" in the list
 * element itself and asks RecyclerView to rebind only that row, so onBindViewHolder redraws the
 * new state. The flags live in the caller's list, so the caller can read the selected rows
 * straight from it.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWpmcInDialog extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterWpmcInDialog(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_wpmc_indialog, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // The row is read through JsonHelper.objToMap here, while the click handler casts the
        // element to Map directly, so elements must be Maps for taps to work.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        // Every element must hold "c" as a Boolean, because a missing value unboxes as null and
        // throws a NullPointerException.
        if (!(boolean) map.get("c")) {
            vh.item_wpmcindialog_state.setBackgroundResource(R.drawable.uncheck);
        } else {
            vh.item_wpmcindialog_state.setBackgroundResource(R.drawable.queren);
        }
        // Plain concatenation turns a missing entry into the text "null" on screen.
        vh.item_wpmcindialog_name.setText("" + map.get("name"));
        vh.item_wpmcindialog_leibie.setText("" + map.get("categoryName"));
        vh.item_wpmcindialog_guige.setText("" + map.get("specs"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView item_wpmcindialog_state;
        BaseTextView item_wpmcindialog_name;
        BaseTextView item_wpmcindialog_leibie;
        BaseTextView item_wpmcindialog_guige;

        public VH(View itemView) {
            super(itemView);
            item_wpmcindialog_name = itemView.findViewById(R.id.item_wpmcindialog_name);
            item_wpmcindialog_leibie = itemView.findViewById(R.id.item_wpmcindialog_leibie);
            item_wpmcindialog_guige = itemView.findViewById(R.id.item_wpmcindialog_guige);
            item_wpmcindialog_state = itemView.findViewById(R.id.item_wpmcindialog_state);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the view is no longer tied to an item, e.g. during
                    // removal. The list must not be read with it.
                    int posi = getAdapterPosition();
                    if (posi == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map m = (Map) list.get(posi);
                    // Inverts the stored flag, so true becomes false and false becomes true. This
                    // line also throws if "c" is absent.
                    m.put("c", !(boolean) m.get("c"));
                    // Rebinds this one row instead of the whole list, so only this row is redrawn.
                    notifyItemChanged(posi);
                }
            });
        }
    }
}
