/*
 * Edits a list of time ranges, each a Map with "s" and "x" HH:mm strings shown in two text views.
 * Tapping either surrounding RelativeLayout hides the soft keyboard and opens a wheel time picker.
 * The picked time is written back into that same Map under "s" or "x", and the row is rebound. The
 * elements are changed in place, so the caller's list, held by reference, sees every edit.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AdapterWorkTime extends RecyclerView.Adapter {

    private List list;
    private Context context;

    public AdapterWorkTime(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is null, so the item's root layout params from XML are not applied.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_worktime, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding goes through JsonHelper.objToMap, but the click handlers cast elements directly
        // to Map, so editing needs the elements to be Maps.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // A missing "s" or "x" key shows as the text "null".
        vh.item_worktime_s.setText(map.get("s") + "");
        vh.item_worktime_x.setText(map.get("x") + "");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_worktime_s;
        BaseTextView item_worktime_x;
        RelativeLayout item_worktime_srl;
        RelativeLayout item_worktime_xrl;

        public VH(View itemView) {
            super(itemView);
            item_worktime_s = itemView.findViewById(R.id.item_worktime_s);
            item_worktime_x = itemView.findViewById(R.id.item_worktime_x);
            item_worktime_srl = itemView.findViewById(R.id.item_worktime_srl);
            item_worktime_xrl = itemView.findViewById(R.id.item_worktime_xrl);
            item_worktime_srl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is ignored while the item is being removed or not yet laid out.
                    int posi = getAdapterPosition();
                    if (posi == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(posi);
                    // true selects the "s" field; the "x" handler below passes false.
                    showDatePicker(map, posi, true);
                }
            });
            item_worktime_xrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same guard as the "s" handler: no position means the click is ignored.
                    int posi = getAdapterPosition();
                    if (posi == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(posi);
                    showDatePicker(map, posi, false);
                }
            });
        }

        /**
         * map and posi are fixed when the picker opens, so the result goes into that Map and
         * refreshes that index even if the list changes before a time is picked.
         */
        private void showDatePicker(Map map, int posi, boolean isS) {
            InputManager inputManager = new InputManager((Activity) context);
            inputManager.hideSoftInput(100);
            Calendar startDate = Calendar.getInstance();
            // Calendar months are zero-based, so month value 0 here means January.
            startDate.set(1900, 0, 1);
            Calendar endDate = Calendar.getInstance();
            // With zero-based months, month 1 is February. set changes only year, month and day,
            // so both bounds keep the current time of day.
            endDate.set(2099, 1, 1);
            new WheelPickerHelper().showTimePicker((Activity) context, startDate, endDate, false, false, false, true, true, false, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The picked instant's millis are formatted with the "HH:mm" pattern passed
                    // in, giving the same form the two cells display.
                    String timeStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "HH:mm");
                    if (isS) {
                        map.put("s", timeStr);
                    } else {
                        map.put("x", timeStr);
                    }
                    // Rebinding the row makes onBindViewHolder read the updated Map; without it
                    // the cell would keep showing the old time.
                    notifyItemChanged(posi);
                }
            });
        }
    }
}
