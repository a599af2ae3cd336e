/*
 * Shows a list of map rows, each holding four commute times, and lets a super manager change any
 * of them with a wheel time picker. onBindViewHolder copies the four map values into text views. A
 * tap opens the picker, and the chosen time is written both into the tapped view and back into the
 * same row's map, so the list the caller passed in ends up holding the edits. Role checks run once
 * per holder, when it is created, so they decide which views react to taps and which layouts show.
 */
package com.pribetro.school.view.basic_data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AdapterEmployeeAttendance extends RecyclerView.Adapter {
    private Context context;
    /**
     * Kept by reference from the constructor; each element must be a Map, and picker edits are put
     * straight into these maps.
     */
    private List list;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterEmployeeAttendance(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_employee_attendance, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast throws ClassCastException for any element that is not a Map; each value goes
        // through StringUtil.formatNullTo_ before display.
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        vh.tv_toCommuteTime.setText(StringUtil.formatNullTo_(map.get("toCommuteTime")));
        vh.tv_masterToCommuteTime.setText(StringUtil.formatNullTo_(map.get("masterToCommuteTime")));
        vh.tv_leaveCommuteTime.setText(StringUtil.formatNullTo_(map.get("leaveCommuteTime")));
        vh.tv_masterLeaveCommuteTime.setText(StringUtil.formatNullTo_(map.get("masterLeaveCommuteTime")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The holder is also the click listener for its own four time views, so one onClick serves all
     * of them.
     */
    private class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_toCommuteTime;
        TextView tv_masterToCommuteTime;
        TextView tv_leaveCommuteTime;
        TextView tv_masterLeaveCommuteTime;
        private LinearLayout ll_bzrsb;
        private LinearLayout ll_bzrxb;

        public VH(View itemView) {
            super(itemView);
            ll_bzrsb = itemView.findViewById(R.id.ll_bzrsb);
            ll_bzrxb = itemView.findViewById(R.id.ll_bzrxb);
            tv_toCommuteTime = itemView.findViewById(R.id.tv_toCommuteTime);
            tv_masterToCommuteTime = itemView.findViewById(R.id.tv_masterToCommuteTime);
            tv_leaveCommuteTime = itemView.findViewById(R.id.tv_leaveCommuteTime);
            tv_masterLeaveCommuteTime = itemView.findViewById(R.id.tv_masterLeaveCommuteTime);
            // Taps are wired only for a super manager; other users get the same text views with no
            // listener, so they cannot open the picker.
            if (LoginStateHelper.isSuperManager()) {
                tv_toCommuteTime.setOnClickListener(this);
                tv_masterToCommuteTime.setOnClickListener(this);
                tv_leaveCommuteTime.setOnClickListener(this);
                tv_masterLeaveCommuteTime.setOnClickListener(this);
            }
            // ll_bzrsb and ll_bzrxb are shown only when LoginStateHelper.isSchool() is true and
            // removed from layout (GONE) otherwise.
            if (LoginStateHelper.isSchool()) {
                ll_bzrsb.setVisibility(View.VISIBLE);
                ll_bzrxb.setVisibility(View.VISIBLE);
            } else {
                ll_bzrsb.setVisibility(View.GONE);
                ll_bzrxb.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Only the four TextViews are registered with this listener, so the cast to TextView
            // holds.
            showDatePicker((TextView) v);
        }

        private void showDatePicker(TextView textView) {
            Calendar selectedDate = Calendar.getInstance();
            // Calendar months are zero-based, so this is 1 January 1900. The end bound below is
            // ten years from now.
            selectedDate.set(1900, 0, 1);
            // The picker range runs from the 1900 start set above to the current moment plus ten
            // years.
            Calendar endDate = Calendar.getInstance();
            endDate.add(Calendar.YEAR, 10);
            WheelPickerHelper wph = new WheelPickerHelper();
            wph.showTimePicker(context, selectedDate, endDate, false, false, false, true, true, false, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The picked Date is formatted with the HH:mm pattern, so only hour and minute
                    // reach the view and the map.
                    String timeStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "HH:mm");
                    textView.setText(timeStr);
                    // The view text is already updated; when the holder is no longer bound,
                    // the map is left unchanged.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);
                    // The tapped view is matched by reference against the four fields; they are
                    // distinct views, so exactly one of these checks puts the time under its map
                    // key.
                    if(textView==tv_leaveCommuteTime){
                        map.put("leaveCommuteTime",timeStr);
                    }
                    if(textView==tv_toCommuteTime){
                        map.put("toCommuteTime",timeStr);
                    }
                    if(textView== tv_masterLeaveCommuteTime){
                        map.put("masterLeaveCommuteTime",timeStr);
                    }
                    if(textView== tv_masterToCommuteTime){
                        map.put("masterToCommuteTime",timeStr);
                    }
                }
            });
        }
    }
}
