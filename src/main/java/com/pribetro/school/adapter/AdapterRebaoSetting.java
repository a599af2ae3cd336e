/*
 * Edits a list of settings rows, each a Map<String, Object> with sort, content, startTime,
 * endTime, url and isEnable, in place. Listeners attached once per holder write every edit
 * straight back into the map at the holder's current adapter position, so the list itself is the
 * model that ActivityRebaoSetting reads. Choosing a time is handed to that activity's onTimeClick
 * with the row's map. The clear buttons blank the time and rebind the row. When the user is not a
 * super manager, every input is disabled and the switch and clear buttons are hidden.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.swh.SwitchHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.SpanUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivityRebaoSetting;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterRebaoSetting extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterRebaoSetting(Context context, List datas){
        this.context = context;
        this.list = datas;
    }

    /**
     * All listeners are attached in the constructor, so each one looks up getAdapterPosition()
     * when it fires, and that lookup finds the right map after the holder is recycled.
     */
    private class VH extends RecyclerView.ViewHolder{

        BaseEditText item_rebaosetting_sort, item_rebaosetting_et, item_rebaosetting_link;
        BaseTextView item_rebaosetting_startTime, item_rebaosetting_endTime;
        SwitchCompat item_rebaosetting_switch;
        RelativeLayout item_rebaosetting_startTimeClose, item_rebaosetting_endTimeClose;

        public VH(View itemView) {
            super(itemView);

            item_rebaosetting_sort = itemView.findViewById(R.id.item_rebaosetting_sort);
            item_rebaosetting_et = itemView.findViewById(R.id.item_rebaosetting_et);
            item_rebaosetting_startTime = itemView.findViewById(R.id.item_rebaosetting_startTime);
            item_rebaosetting_endTime = itemView.findViewById(R.id.item_rebaosetting_endTime);
            item_rebaosetting_link = itemView.findViewById(R.id.item_rebaosetting_link);
            item_rebaosetting_switch = itemView.findViewById(R.id.item_rebaosetting_switch);
            item_rebaosetting_startTimeClose = itemView.findViewById(R.id.item_rebaosetting_startTimeClose);
            item_rebaosetting_endTimeClose = itemView.findViewById(R.id.item_rebaosetting_endTimeClose);


            SwitchHelper switchHelper = new SwitchHelper(item_rebaosetting_switch);
            switchHelper.setClassicalStyle();


            //处理不是管理员的情况
            if (!LoginStateHelper.isSuperManager()) {
                item_rebaosetting_sort.setEnabled(false);
                item_rebaosetting_et.setEnabled(false);
                item_rebaosetting_startTime.setEnabled(false);
                item_rebaosetting_endTime.setEnabled(false);
                item_rebaosetting_link.setEnabled(false);
                item_rebaosetting_switch.setEnabled(false);
                item_rebaosetting_switch.setVisibility(View.GONE);
                item_rebaosetting_startTimeClose.setVisibility(View.GONE);
                item_rebaosetting_endTimeClose.setVisibility(View.GONE);
                item_rebaosetting_startTimeClose.setEnabled(false);
                item_rebaosetting_endTimeClose.setEnabled(false);
            }


            item_rebaosetting_startTimeClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    Map<String, Object> map = (Map<String, Object>) list.get(adapterPosition);
                    // The time is set to an empty string and not removed. notifyItemChanged
                    // rebinds the row, and the empty string fails the 19-character check, so it is
                    // shown as plain text.
                    map.put("startTime", "");
                    notifyItemChanged(adapterPosition);
                }
            });

            item_rebaosetting_endTimeClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    Map<String, Object> map = (Map<String, Object>) list.get(adapterPosition);
                    map.put("endTime", "");
                    notifyItemChanged(adapterPosition);
                }
            });

            item_rebaosetting_startTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    // The activity receives the list's own map together with true for the start
                    // time, so it can write the chosen time into that row.
                    Map<String, Object> map = (Map<String, Object>) list.get(adapterPosition);
                    ((ActivityRebaoSetting)context).onTimeClick(map, true);

                }
            });
            item_rebaosetting_endTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    Map<String, Object> map = (Map<String, Object>) list.get(adapterPosition);
                    ((ActivityRebaoSetting)context).onTimeClick(map, false);
                }
            });

            item_rebaosetting_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int adapterPosition = getAdapterPosition();
                    Map<String, Object> map = (Map<String, Object>) list.get(adapterPosition);
                    // The flag is stored as the string "1" or "0", which is exactly what
                    // onBindViewHolder compares against.
                    if(isChecked){
                        map.put("isEnable", "1");
                    } else {
                        map.put("isEnable", "0");
                    }
                }
            });

            //链接
            item_rebaosetting_link.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int adapterPosition = getAdapterPosition();
                    Map<String, Object> map = (Map<String, Object>) list.get(adapterPosition);
                    // On every keystroke the field's whole current text replaces "url" in the row
                    // map.
                    map.put("url", item_rebaosetting_link.getText().toString());

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            //内容
            item_rebaosetting_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int adapterPosition = getAdapterPosition();
                    Map<String, Object> map = (Map<String, Object>) list.get(adapterPosition);
                    map.put("content", item_rebaosetting_et.getText().toString());

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            //顺序
            item_rebaosetting_sort.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int adapterPosition = getAdapterPosition();
                    Map<String, Object> map = (Map<String, Object>) list.get(adapterPosition);
                    map.put("sort", item_rebaosetting_sort.getText().toString());

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item is inflated against the parent without attaching it, so the layout parameters
        // from item_rebao_setting apply to the row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rebao_setting, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Map<String, Object> map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;

        // setText fires this holder's text watchers, which store the shown string back into the
        // row map under "sort", "content" and "url" in the same way a user edit would.
        vh.item_rebaosetting_sort.setText(StringUtil.formatNullTo_("" + map.get("sort")));
        vh.item_rebaosetting_et.setText(StringUtil.formatNullTo_("" + map.get("content")));

        String startStr = StringUtil.formatNullTo_("" + map.get("startTime"));
        // A 19-character value is treated as "yyyy-MM-dd HH:mm:ss". Indices 0 to 9 (the date) are
        // coloured black and 11 to 18 (the clock) light grey, leaving the space at index 10
        // uncoloured. Other lengths, including an empty value, are shown as plain text.
        if(startStr.length() == 19){ //yyyy-MM-dd HH:mm:ss
            SpannableString spannableString = new SpanUtil().getSpannableString(startStr);
            spannableString.setSpan(new SpanUtil().getForegroundColorSpan(context.getResources().getColor(R.color.text_black)), 0, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new SpanUtil().getForegroundColorSpan(context.getResources().getColor(R.color.text_lightgray)), 11, startStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            vh.item_rebaosetting_startTime.setText(spannableString);
        } else {
            vh.item_rebaosetting_startTime.setText(startStr);
        }


        String endStr = StringUtil.formatNullTo_("" + map.get("endTime"));
        if(endStr.length() == 19){
            SpannableString spannableString = new SpanUtil().getSpannableString(endStr);
            spannableString.setSpan(new SpanUtil().getForegroundColorSpan(context.getResources().getColor(R.color.text_black)), 0, 10, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Here the grey span starts at index 10, so it covers the space before the clock as
            // well as indices 11 to 18.
            spannableString.setSpan(new SpanUtil().getForegroundColorSpan(context.getResources().getColor(R.color.text_lightgray)), 10, endStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            vh.item_rebaosetting_endTime.setText(spannableString);
        } else {
            vh.item_rebaosetting_endTime.setText(endStr);
        }

        vh.item_rebaosetting_link.setText(StringUtil.formatNullTo_("" + map.get("url")));
        // A missing isEnable becomes "null", so the switch is unchecked. setChecked triggers the
        // switch listener only when the checked state actually changes, and that listener then
        // writes "1" or "0" into the map.
        if((""+map.get("isEnable")).equals("1")){
            vh.item_rebaosetting_switch.setChecked(true);
        } else {
            vh.item_rebaosetting_switch.setChecked(false);
        }

    }

    @Override
    public int getItemCount() {
        // The count is read live from the shared list, so rows the activity adds or removes appear
        // only after it notifies the adapter.
        return list.size();
    }



}
