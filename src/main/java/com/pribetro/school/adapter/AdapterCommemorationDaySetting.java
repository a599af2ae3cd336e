/*
 * Shows an editable list of commemoration days, one row per Map in the shared list, and writes the
 * user's edits straight back into those same Maps. onBindViewHolder copies the date, name,
 * abbreviation and the two checkbox states into a row. The holder's text watchers, click handler
 * and date picker then update the Map at the holder's current adapter position. Every interaction
 * also stores isEdit = 1 in that row's Map. Ticking the explanation checkbox opens
 * ActivityAddCommemorationExplain for a result, so the context passed in must be an Activity.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xiaoli.ActivityAddCommemorationExplain;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AdapterCommemorationDaySetting extends RecyclerView.Adapter {
    private Context context;
    /**
     * Rows are raw Maps read under keys such as date, festivalName, abbreviation, isText, text,
     * annex and remarks; the adapter puts new values into these Maps in place.
     */
    private List list;

    public AdapterCommemorationDaySetting(Context context, List list) {
        this.context = context;
        this.list = list;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_commemoration_day_setting, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VH vh = (VH) viewHolder;
        //纪念日列表
        Map map = (Map) list.get(i);
        // Row numbers are 1-based: position 0 shows 1.
        vh.btv_num.setText((i + 1) + "");
        vh.btv_date.setText(StringUtil.formatNullTo_(map.get("date")));
        vh.bet_festivalName.setText(StringUtil.formatNullTo_(map.get("festivalName")));
        vh.bet_abbreviation.setText(StringUtil.formatNullTo_(map.get("abbreviation")));

        // The explanation box is checked when isText is "1", or when isText is neither "0" nor "1"
        // and text formats to a non-empty string; for example, isText "0" leaves it unchecked even
        // when text is present.
        String isText = StringUtil.formatNullTo_(map.get("isText"));
        if ("0".equals(isText) || (!"1".equals(isText) && "".equals(StringUtil.formatNullTo_(map.get("text"))))) {
            vh.cb_text.setChecked(false);
        } else {
            vh.cb_text.setChecked(true);
        }
        // Only a remarks value that formats to "1" checks the box; every other value unchecks it,
        // so a recycled row never keeps an earlier row's state.
        if ("1".equals(StringUtil.formatNullTo_(map.get("remarks")))) {
            vh.cb_remarks.setChecked(true);
        } else {
            vh.cb_remarks.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The holder both displays a row and owns its listeners. The listeners are attached once here
     * and always resolve their row through getAdapterPosition, so they follow the holder as it is
     * rebound to other positions.
     */
    private class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        BaseTextView btv_num;
        BaseTextView btv_date;
        BaseEditText bet_festivalName;
        BaseEditText bet_abbreviation;
        CheckBox cb_text;
        CheckBox cb_remarks;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_date = itemView.findViewById(R.id.btv_date);
            bet_festivalName = itemView.findViewById(R.id.bet_festivalName);
            bet_abbreviation = itemView.findViewById(R.id.bet_abbreviation);
            cb_text = itemView.findViewById(R.id.cb_text);
            cb_remarks = itemView.findViewById(R.id.cb_remarks);

            bet_festivalName.setOnClickListener(this);
            bet_abbreviation.setOnClickListener(this);
            btv_date.setOnClickListener(this);
            cb_text.setOnClickListener(this);
            cb_remarks.setOnClickListener(this);

            bet_festivalName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // NO_POSITION means the holder has no current row, so the edit is dropped
                    // rather than indexing the list with it.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    // The name is stored trimmed, so spaces the user types at either end never
                    // reach the Map, even though the field still shows them.
                    map.put("festivalName", bet_festivalName.getText().toString().trim());

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            bet_abbreviation.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    map.put("abbreviation", bet_abbreviation.getText().toString().trim());

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // The Map is looked up before the switch, so every branch edits the row this holder
            // currently shows.
            Map map = (Map) list.get(position);
            switch (v.getId()) {
                //日期
                case R.id.btv_date:
                    showDatePicker(btv_date, map);
                    break;
                //说明
                case R.id.cb_text:
                    // The checked state has already toggled when onClick runs, so isChecked is the
                    // new state; only ticking the box, not unticking it, launches the explanation
                    // editor.
                    if (cb_text.isChecked()) {
                        Intent intent = new Intent();
                        intent.setClass(context, ActivityAddCommemorationExplain.class);
                        intent.putExtra("position", position);
                        intent.putExtra("text", StringUtil.formatNullTo_(map.get("text")));
                        intent.putExtra("annex", StringUtil.formatNullTo_(map.get("annex")));
                        intent.putExtra("position", position);

                        ((Activity) context).startActivityForResult(intent, 1);

                    }
                    map.put("isEdit", 1);
                    // isText records the new checkbox state as 1 or 0.
                    map.put("isText", cb_text.isChecked() ? 1 : 0);

                //备注
                case R.id.cb_remarks:
                    map.put("remarks", cb_remarks.isChecked() ? 1 : 0);
                    map.put("isEdit", 1);
                    break;
                case R.id.bet_festivalName:
                case R.id.bet_abbreviation:
                    map.put("isEdit", 1);
                    break;


            }

        }

        private void showDatePicker(BaseTextView textView, Map map) {
            Calendar startDate = Calendar.getInstance();
            startDate.set(1, 1, 1);
            Calendar endDate = Calendar.getInstance();
            // Calendar months are zero-based, so 11 here is December; the picker cannot go past 31
            // December 2220.
            endDate.set(2220, 11, 31);

            new WheelPickerHelper().showTimePicker(context, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The chosen date is stored and shown as a yyyy-MM-dd string, the same form
                    // onBindViewHolder reads back from the date key.
                    String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                    textView.setText(time+"");
                    map.put("date",time);
                    map.put("isEdit", 1);

                }
            });

        }
    }
}
