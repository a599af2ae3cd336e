/*
 * Lists weighting parameters as numbered rows whose weight can be edited in place.
 * onBindViewHolder fills the number, name and current weight. A TextWatcher, added once per
 * holder, writes each edit under the weight key of the map that JsonHelper returns for the row's
 * current element.
 */
package com.pribetro.school.view.teache.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

/*  成绩加权参数设置*/
public class AdapterScoreWeightingParameterSetting extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterScoreWeightingParameterSetting(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_score_weighting_parameter_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map item = JsonHelper.getInstance().objToMap(list.get(position));
        // Numbered from the position, so the first row shows 1.
        vh.tv_num.setText(StringUtil.formatNullTo_(position + 1));
        vh.tv_name.setText(StringUtil.formatNullTo_(item.get("name")));
        // setText also fires the watcher's onTextChanged, so the watcher runs during binding as
        // well as when the user types.
        vh.et_weight.setText(StringUtil.formatNullTo_(item.get("weight")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_num, tv_name;
        private EditText et_weight;

        public VH(View itemView) {
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            et_weight = (EditText) itemView.findViewById(R.id.et_weight);
            // The typed weight goes into the row's map, which the fragment posts back on save.
            et_weight.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Read on each change, so a recycled holder writes to the element it shows
                    // now, not the one it was created for.
                    int position = getAdapterPosition();
                    // Skips the edit while the holder is detached or the data has changed but is
                    // not yet laid out, since no valid index exists then.
                    if (position == RecyclerView.NO_POSITION) return;
                    Map m1 = JsonHelper.getInstance().objToMap(list.get(position));
                    // Stores the trimmed text, so " 0.3 " is kept as "0.3". An empty box stores an
                    // empty string rather than removing the key.
                    m1.put("weight", et_weight.getText().toString().trim());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }
}
