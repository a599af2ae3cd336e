/*
 * Lists editable measurement rows, each showing a name, a value, a unit and a lower and upper
 * limit taken from a Map per row. The value field writes every edit straight back into that row's
 * map under "resule". The caller's list therefore always holds the latest entered values, without
 * any separate save step.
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
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterAddBodyLog extends RecyclerView.Adapter {
    private Context context;
    /**
     * Entries are cast to Map when edited, so each element must be a mutable Map for the edits to
     * be stored.
     */
    private List list;
    public AdapterAddBodyLog(Context context, List list) {
        super();
        this.context=context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_addbodylog,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.item_addbodylog_name.setText(StringUtil.formatNullTo_(map.get("name")+""));
        // The value is read from, and written back under, the key "resule".
        vh.item_addbodylog_value.setText(StringUtil.formatNullTo_(map.get("resule")+""));
        vh.item_addbodylog_unit.setText(StringUtil.formatNullTo_(map.get("unit")+""));
        vh.item_addbodylog_di.setText(StringUtil.formatNullTo_(map.get("lowerLimit")+""));
        vh.item_addbodylog_gao.setText(StringUtil.formatNullTo_(map.get("upperLimit")+""));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_addbodylog_name;
        BaseEditText item_addbodylog_value;
        BaseTextView item_addbodylog_unit,item_addbodylog_di,item_addbodylog_gao;

        public VH(View itemView) {
            super(itemView);

            item_addbodylog_name=(BaseTextView)itemView.findViewById(R.id.item_addbodylog_name);

            item_addbodylog_value=(BaseEditText)itemView.findViewById(R.id.item_addbodylog_value);

            item_addbodylog_unit=(BaseTextView)itemView.findViewById(R.id.item_addbodylog_unit);
            item_addbodylog_di=(BaseTextView)itemView.findViewById(R.id.item_addbodylog_di);
            item_addbodylog_gao=(BaseTextView)itemView.findViewById(R.id.item_addbodylog_gao);
            // The watcher is added once per holder and finds its row through getAdapterPosition(),
            // so it keeps working when the holder is recycled for a different row.
            item_addbodylog_value.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Calling setText in onBindViewHolder also fires this callback, so binding
                    // writes the displayed text back into the row's map.
                    int posi=getAdapterPosition();
                    if(posi==RecyclerView.NO_POSITION)
                        return;
                    Map map = (Map) list.get(posi);
                    // The map is changed in place, so there is no notify call and the shown text
                    // and the stored value stay the same.
                    map.put("resule",""+item_addbodylog_value.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }
    }
}
