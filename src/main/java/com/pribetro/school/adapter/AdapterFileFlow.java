/*
 * Shows an editable, numbered list of rows held as maps with "value" and "key" entries, and writes
 * each edit straight back into the same map in the backing list. onBindViewHolder fills a row from
 * its map. Two TextWatchers are set up once per holder in VH; on each change they look up the
 * holder's current adapter position and put the new text into that row's map. The caller's list is
 * therefore both the data source and the place where edits land, so it must hold mutable maps. The
 * hosting Activity's intent extra "isDM" decides whether the code field is shown.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterFileFlow extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterFileFlow(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_fileflow,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The element is cast directly rather than converted, because the watchers below write
        // into this same map object.
        Map data = (Map) list.get(position);
        VH vh=(VH)holder;

        // The sort label is one-based, so position 0 shows "1".
        vh.item_fileflow_sort.setText(position + 1 + "");
        // Adding "" turns a missing entry into the string "null", so formatNullTo_ always receives
        // a String.
        vh.item_fileflow_name.setText(StringUtil.formatNullTo_(data.get("value") + ""));
        vh.item_fileflow_code.setText(StringUtil.formatNullTo_(data.get("key") + ""));
        // Rows without an "id" entry keep their code editable, while rows that have one show the
        // code read-only.
        if (data.get("id") == null) {
            vh.item_fileflow_code.setEnabled(true);
        } else {
            vh.item_fileflow_code.setEnabled(false);
        }
        //fileflow   isDM为true  显示编号，false        隐藏
        if(!((Activity)context).getIntent().getBooleanExtra("isDM",true)){
            vh.item_fileflow_code.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_fileflow_sort;
        BaseEditText item_fileflow_name;
        BaseEditText item_fileflow_code;

        public VH( View itemView) {
            super(itemView);
            item_fileflow_sort = itemView.findViewById(R.id.item_fileflow_sort);
            item_fileflow_name = itemView.findViewById(R.id.item_fileflow_name);
            item_fileflow_code = itemView.findViewById(R.id.item_fileflow_code);
            // The watcher is registered once per holder, so it follows whichever row the recycled
            // holder currently shows by reading getAdapterPosition at each change.
            item_fileflow_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A holder that is no longer bound to a row reports NO_POSITION, so skip the write.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map data = (Map) list.get(position);
                    data.put("value", item_fileflow_name.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            item_fileflow_code.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map data = (Map) list.get(position);
                    // Code edits are stored under "key", the same entry onBindViewHolder reads for
                    // the code field.
                    data.put("key", item_fileflow_code.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }
}
