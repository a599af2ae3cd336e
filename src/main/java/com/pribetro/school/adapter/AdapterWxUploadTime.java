/*
 * Shows a numbered list of rows, each with a name and an editable hours value, inside
 * ActivityWxUploadTime_Metarial. Binding reads entries through objToMap and colours the name by
 * the entry's "c" flag. Tapping the name passes the entry to the activity's chooseWxg. Typing in
 * the hours field writes the raw text back into the entry. Both listeners cast list entries to Map
 * and the context to ActivityWxUploadTime_Metarial.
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
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.weixiu.ActivityWxUploadTime_Metarial;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWxUploadTime extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterWxUploadTime(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_wxupload_time, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // Numbering is one-based and taken from the bound position, so position 0 shows "1 ." and
        // position 4 shows "5 .".
        vh.item_wxupload_time_num.setText((position + 1) + " .");
        vh.item_wxupload_time_name.setText(StringUtil.formatNullTo_(map.get("name") + ""));
        vh.item_wxupload_time_time.setText(StringUtil.formatNullTo_(map.get("hours")+""));
        // An absent or null "c" counts as false; any value that is present must be a Boolean,
        // since the cast unboxes it.
        boolean isM = map.get("c") == null ? false : (boolean) map.get("c");//为false时将姓名标记为蓝色
        // The colour is set in both branches, so a recycled view never carries over the previous
        // row's colour.
        if (isM) {
            vh.item_wxupload_time_name.setTextColor(context.getResources().getColor(R.color.text_black));
        } else {
            vh.item_wxupload_time_name.setTextColor(context.getResources().getColor(R.color.blue));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView item_wxupload_time_num;
        BaseTextView item_wxupload_time_name;
        BaseEditText item_wxupload_time_time;

        public VH(View itemView) {
            super(itemView);
            item_wxupload_time_num = itemView.findViewById(R.id.item_wxupload_time_num);
            item_wxupload_time_name = itemView.findViewById(R.id.item_wxupload_time_name);
            item_wxupload_time_time = itemView.findViewById(R.id.item_wxupload_time_time);
            // The name acts as the picker trigger, and the activity receives the list's own entry
            // object.
            item_wxupload_time_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);
                    ((ActivityWxUploadTime_Metarial) context).chooseWxg(map);
                }
            });
            item_wxupload_time_time.addTextChangedListener(new TextWatcher() {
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
                    // Stores the text unparsed, so an emptied field leaves "" under hours, and
                    // that is what formatNullTo_ receives on the next bind.
                    map.put("hours",item_wxupload_time_time.getText().toString());

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }
}
