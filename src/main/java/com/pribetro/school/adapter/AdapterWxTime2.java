/*
 * Shows one editable row per list entry with a name and an hours value, and keeps edits in step
 * with the list. Binding reads each entry through JsonHelper's objToMap and fills the two views,
 * showing 0.0 when hours is missing. The watcher attached in the view holder writes every change
 * of the hours field back into the list entry. List entries must themselves be Map instances,
 * because the watcher casts them directly.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWxTime2 extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterWxTime2(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_wxtime2, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        vh.item_wxtime2_name.setText(map.get("name") + "");
        // A missing or null hours value concatenates to the text "null", which is why that literal
        // is tested beside the empty string. Both are replaced by 0.0, and the default is put into
        // the map that objToMap returned.
        String hours = map.get("hours") + "";
        if (hours.equals("") || hours.equals("null")) {
            hours = "0.0";
            map.put("hours", hours);
        }
        vh.item_wxtime2_timeet.setText(hours);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_wxtime2_name;
        BaseEditText item_wxtime2_timeet;
        public VH(View itemView) {
            super(itemView);
            item_wxtime2_name = itemView.findViewById(R.id.item_wxtime2_name);
            item_wxtime2_timeet = itemView.findViewById(R.id.item_wxtime2_timeet);
            // The watcher is attached once per holder, so it looks up the row when each edit
            // happens. NO_POSITION means the holder has no adapter position, and the edit is
            // dropped.
            item_wxtime2_timeet.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The edited text is stored as typed, so "", "1." or non-numeric input reaches
                    // the map unchanged; nothing here parses it.
                    Map map = (Map) list.get(adapterPosition);
                    map.put("hours", item_wxtime2_timeet.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }
    }
}
