/*
 * Shows an editable list of maps where each row has a sequence number starting at 1, a code field
 * bound to "sortNo" and a name field bound to "name" or "unit". Edits are written back into the
 * same map objects the list holds, so the caller reads its results from its own list. The host
 * Activity's intent extra "isDM" (default true) picks the mode: false hides the code field and
 * uses "unit". Binding and the text watchers run the same check, so both use the same key. The
 * code field can be edited only for maps without an "id".
 */
package com.pribetro.school.view.canyin.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class FileFlowAdapter extends RecyclerView.Adapter {
    /**
     * Has to be an Activity, because both binding and the text watchers cast it to read the
     * intent.
     */
    private Context context;
    /**
     * Shared with the caller and changed in place by the text watchers, and its elements have to
     * be Maps.
     */
    private List list;

    public FileFlowAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_fileflow, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Rows are numbered from one, e.g. position 0 shows "1". Setting text during bind also
        // runs the watchers added in VH, which copy the shown text back into the map at the
        // holder's adapter position.
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        // 序号
        vh.item_fileflow_sort.setText(position + 1 + "");
        // 编号
        vh.item_fileflow_code.setText(StringUtil.formatNullTo_(map.get("sortNo") + ""));
        // A map without an "id" gets an editable code field, while a map that has one is locked.
        if (map.get("id") == null) {
            vh.item_fileflow_code.setEnabled(true);
        } else {
            vh.item_fileflow_code.setEnabled(false);

        }
        // getBooleanExtra defaults to true, so without the extra the row uses "name" and shows the
        // code field.
        if (!((Activity) context).getIntent().getBooleanExtra("isDM", true)) {
            vh.item_fileflow_code.setVisibility(View.GONE);
            //单位名称
            vh.item_fileflow_name.setText(StringUtil.formatNullTo_(map.get("unit") + ""));
        } else {
            vh.item_fileflow_name.setText(StringUtil.formatNullTo_(map.get("name") + ""));
        }


    }

    @Override
    public int getItemCount() {
        // list has to be non-null, since its size is read directly.
        return list.size();
    }

    /**
     * The watchers are added once per holder in the constructor, not per bind, so recycling does
     * not stack them. They look up the row through getAdapterPosition at edit time instead of
     * keeping a map reference.
     */
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_fileflow_sort;
        BaseEditText item_fileflow_name;
        BaseEditText item_fileflow_code;

        public VH(View itemView) {
            super(itemView);
            item_fileflow_sort = itemView.findViewById(R.id.item_fileflow_sort);
            item_fileflow_name = itemView.findViewById(R.id.item_fileflow_name);
            item_fileflow_code = itemView.findViewById(R.id.item_fileflow_code);
            item_fileflow_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int adapterPosition = getAdapterPosition();
                    // NO_POSITION (-1) means the holder is not tied to a row, and returning here
                    // avoids list.get(-1).
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);
                    // This check repeats the one in binding, so an edit goes to the same key the
                    // field was filled from.
                    if (!((Activity) context).getIntent().getBooleanExtra("isDM", true)) {
                        map.put("unit", item_fileflow_name.getText().toString());

                    } else {
                        map.put("name", item_fileflow_name.getText().toString());

                    }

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
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);
                    // The code is stored as the text typed in, so after an edit "sortNo" holds a
                    // String whatever type it had before.
                    map.put("sortNo", item_fileflow_code.getText().toString());

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }
    }
}
