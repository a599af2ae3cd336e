/*
 * Shows staff records as editable rows and writes each edit straight back into the caller's list.
 * Binding fills sort number, name, telephone, work type and labour level from the record. The text
 * watchers on the three edit fields then store the typed text into the list element at the
 * holder's current adapter position, so the list itself becomes the edited data. The type string
 * decides whether the level and work-type views appear. A tap on the level asks the hosting
 * ActivitySetPersonInfo to choose a level for that record.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.weixiu.ActivitySetPersonInfo;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSetPersonInfo extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Must be non-null, since binding calls equals on it; "1" hides the level views and "2" shows
     * them.
     */
    private String type;

    public AdapterSetPersonInfo(Context context, List list,String type) {
        this.context = context;
        this.list = list;
        this.type=type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_setpinfo, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // A missing sortNo displays as "null", and because setText fires the watcher, "null" is
        // then written back into the map.
        vh.item_setpinfo_num.setText("" + map.get("sortNo"));
        vh.item_setpinfo_name.setText("" + map.get("name"));
        // A missing telephone is shown as an empty string, and the watcher then stores "" under
        // telephone.
        vh.item_setpinfo_tel.setText(map.get("telephone") == null ? "" : "" + map.get("telephone"));
        vh.item_setpinfo_type.setText(map.get("workType") == null ? "" : "" + map.get("workType"));
        // The level is a plain text view with no watcher, so its text is never written back.
        vh.item_setpinfo_level.setText("" + map.get("laborName"));
        // Any value other than "1" or "2" changes neither view, so they keep whatever visibility
        // the recycled row last had.
        if(type.equals("1")){
            vh.item_setpinfo_level.setVisibility(View.GONE);
            ((ViewGroup)(vh.item_setpinfo_type.getParent())).setVisibility(View.GONE);
        }else if(type.equals("2")){
            vh.item_setpinfo_level.setVisibility(View.VISIBLE);
            ((ViewGroup)(vh.item_setpinfo_type.getParent())).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseEditText item_setpinfo_num;
        BaseTextView item_setpinfo_name;
        BaseEditText item_setpinfo_tel;
        BaseEditText item_setpinfo_type;
        BaseTextView item_setpinfo_level;

        /**
         * The watchers are attached here, once per holder, so each one acts on whichever record
         * the holder is bound to when the text changes.
         */
        public VH(View itemView) {
            super(itemView);
            item_setpinfo_num = (BaseEditText) itemView.findViewById(R.id.item_setpinfo_num);
            item_setpinfo_name = (BaseTextView) itemView.findViewById(R.id.item_setpinfo_name);
            item_setpinfo_tel = (BaseEditText) itemView.findViewById(R.id.item_setpinfo_tel);
            item_setpinfo_type = (BaseEditText) itemView.findViewById(R.id.item_setpinfo_type);
            item_setpinfo_level = (BaseTextView) itemView.findViewById(R.id.item_setpinfo_level);
            item_setpinfo_num.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after){
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The position is looked up on each change, so edits land in the record
                    // currently shown even after the row is recycled.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    // The value is stored as a String, replacing whatever type sortNo had before,
                    // for example a number.
                    map.put("sortNo", item_setpinfo_num.getText().toString());
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            item_setpinfo_tel.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after){
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    // Each keystroke overwrites the whole telephone value with the field's full
                    // current text.
                    map.put("telephone", item_setpinfo_tel.getText().toString());
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            item_setpinfo_type.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after){
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    // Only the display text is stored, so a missing workType is written back as
                    // an empty string.
                    map.put("workType", item_setpinfo_type.getText().toString());
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            item_setpinfo_level.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    ((ActivitySetPersonInfo)context).chooseLevel(map);
                }
            });
        }
    }
}
