/*
 * Edits each row's two commute settings, one for arriving at school and one for leaving, stored as
 * nested maps under toSchoolCommute and leaveSchoolCommute. For each setting, isUnify chooses
 * between a unified mode, which shows the ll_quanxiao layout with a time field, and a per-entry
 * list drawn by a nested AdapterStudentAttendanceItem. That list's data comes from
 * stuCommuteDetails or, when that is empty, from the value given to setSessionNames. VH wires up
 * editing only when LoginStateHelper.isSuperManager() is true at the moment the holder is created.
 * The radio groups then switch the mode and write isUnify, and tapping a time opens a wheel picker
 * that writes commuteTime, always into the maps JsonHelper.objToMap returns for that row.
 */
package com.pribetro.school.view.basic_data.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AdapterStudentAttendance extends RecyclerView.Adapter {
    private int type;
    private List list;
    private Context context;
    /**
     * Default list for a commute whose stuCommuteDetails is empty. Binding copies whatever value
     * this field holds at that moment, null included, so it needs to be set before the rows bind.
     */
    private Object sessionNames;

    public void setSessionNames(Object sessionNames) {
        this.sessionNames = sessionNames;
    }

    public AdapterStudentAttendance(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_student_attendance, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);

        // Both nested maps are fetched again on every bind; the listeners below look them up again
        // by position instead of keeping these references.
        Map toSchoolCommute = JsonHelper.getInstance().objToMap(map.get("toSchoolCommute"));
        Map leaveSchoolCommute = JsonHelper.getInstance().objToMap(map.get("leaveSchoolCommute"));


        // Any isUnify other than "0" counts as unified, so a missing or unknown value shows the
        // unified layout. Calling check here can fire the listener set up in VH when the checked
        // button changes.
        if (!"0".equals(StringUtil.formatNullTo_(toSchoolCommute.get("isUnify")))) {
            vh.ll_quanxiao1.setVisibility(View.VISIBLE);
            vh.brv_list1.setVisibility(View.GONE);
            vh.rg_type1.check(R.id.rb_1);
        } else {
            vh.rg_type1.check(R.id.rb_2);
            vh.ll_quanxiao1.setVisibility(View.GONE);
            vh.brv_list1.setVisibility(View.VISIBLE);
        }


        vh.tv_commuteTime1.setText(StringUtil.formatNullTo_(toSchoolCommute.get("commuteTime")));
        // An empty stuCommuteDetails is filled with sessionNames inside the nested map before the
        // list adapter is built, so the default also stays in that map. This path writes
        // sessionNames even when it is null, while the radio listeners skip that step in that
        // case.
        if ("".equals(StringUtil.formatNullTo_(toSchoolCommute.get("stuCommuteDetails")))){
            toSchoolCommute.put("stuCommuteDetails",sessionNames);
        }
        // A new item adapter is built on every bind rather than updated in place.
        vh.brv_list1.setAdapter(new AdapterStudentAttendanceItem(context, JsonHelper.getInstance().objToList(toSchoolCommute.get("stuCommuteDetails"))));

        // Same rules as the arrival block, using rb1 and rb2 of the second radio group.
        if (!"0".equals(StringUtil.formatNullTo_(leaveSchoolCommute.get("isUnify")))) {
            vh.ll_quanxiao2.setVisibility(View.VISIBLE);
            vh.rg_type2.check(R.id.rb1);
            vh.brv_list2.setVisibility(View.GONE);
        } else {
            vh.rg_type2.check(R.id.rb2);
            vh.ll_quanxiao2.setVisibility(View.GONE);
            vh.brv_list2.setVisibility(View.VISIBLE);
        }

        vh.tv_commuteTime2.setText(StringUtil.formatNullTo_(leaveSchoolCommute.get("commuteTime")));
        if ("".equals(StringUtil.formatNullTo_(leaveSchoolCommute.get("stuCommuteDetails")))){
            leaveSchoolCommute.put("stuCommuteDetails",sessionNames);
        }
        // The leaving list follows the same default and rebuild steps as the arrival list above.
        vh.brv_list2.setAdapter(new AdapterStudentAttendanceItem(context, JsonHelper.getInstance().objToList(leaveSchoolCommute.get("stuCommuteDetails"))));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_commuteTime1;
        private TextView tv_commuteTime2;
        private RadioGroup rg_type1;
        private RadioGroup rg_type2;
        private LinearLayout ll_quanxiao1;
        private LinearLayout ll_quanxiao2;
        private BaseRecyclerView brv_list1;
        private BaseRecyclerView brv_list2;

        public VH(View itemView) {
            super(itemView);
            tv_commuteTime1 = (TextView) itemView.findViewById(R.id.tv_commuteTime1);
            tv_commuteTime2 = (TextView) itemView.findViewById(R.id.tv_commuteTime2);
            // The first radio group is looked up by R.id.rg_type, not rg_type1.
            rg_type1 = (RadioGroup) itemView.findViewById(R.id.rg_type);
            rg_type2 = (RadioGroup) itemView.findViewById(R.id.rg_type2);
            ll_quanxiao1 = (LinearLayout) itemView.findViewById(R.id.ll_quanxiao1);
            ll_quanxiao2 = (LinearLayout) itemView.findViewById(R.id.ll_quanxiao2);
            brv_list1 = (BaseRecyclerView) itemView.findViewById(R.id.brv_list1);
            // Each nested list gets its own LinearLayoutManager, because one manager cannot be
            // attached to two RecyclerViews.
            brv_list1.setLayoutManager(new LinearLayoutManager(context));
            brv_list2 = (BaseRecyclerView) itemView.findViewById(R.id.brv_list2);
            brv_list2.setLayoutManager(new LinearLayoutManager(context));

            // The role is checked once, when the holder is built. For other users no listeners are
            // attached, so taps on the times do nothing and radio changes are not written back. A
            // reused holder keeps the listeners it was built with.
            if (LoginStateHelper.isSuperManager()) {
                tv_commuteTime1.setOnClickListener(this);
                tv_commuteTime2.setOnClickListener(this);
                rg_type1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Position at event time; NO_POSITION means the row is mid-removal or
                        // waiting for layout, and the change is dropped.
                        int p = getAdapterPosition();
                        if (p == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Map map = (Map) list.get(p);
                        Map toSchoolCommute = JsonHelper.getInstance().objToMap(map.get("toSchoolCommute"));

                        if (checkedId == R.id.rb_1) {
                            ll_quanxiao1.setVisibility(View.VISIBLE);
                            brv_list1.setVisibility(View.GONE);
                            // isUnify is stored as int 1 or 0 in the map returned for this row.
                            toSchoolCommute.put("isUnify", 1);
                        } else {
                            toSchoolCommute.put("isUnify", 0);
                            ll_quanxiao1.setVisibility(View.GONE);
                            brv_list1.setVisibility(View.VISIBLE);

                            // The per-entry list is rebuilt only when sessionNames is set; with
                            // sessionNames null the list keeps the adapter it got at the last
                            // bind.
                            if (sessionNames!=null) {
                                if ("".equals(StringUtil.formatNullTo_(toSchoolCommute.get("stuCommuteDetails")))){
                                    toSchoolCommute.put("stuCommuteDetails",sessionNames);
                                }
                                brv_list1.setAdapter(new AdapterStudentAttendanceItem(context, JsonHelper.getInstance().objToList(toSchoolCommute.get("stuCommuteDetails"))));
                            }
                        }
                    }
                });
                rg_type2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        int p = getAdapterPosition();
                        if (p == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Map map = (Map) list.get(p);
                        Map leaveSchoolCommute = JsonHelper.getInstance().objToMap(map.get("leaveSchoolCommute"));

                        if (checkedId == R.id.rb1) {
                            ll_quanxiao2.setVisibility(View.VISIBLE);
                            brv_list2.setVisibility(View.GONE);
                            leaveSchoolCommute.put("isUnify", 1);

                        } else {
                            leaveSchoolCommute.put("isUnify", 0);
                            ll_quanxiao2.setVisibility(View.GONE);
                            brv_list2.setVisibility(View.VISIBLE);
                            // Only the leaving block refreshes its time text when switching to
                            // list mode.
                            tv_commuteTime2.setText(StringUtil.formatNullTo_(leaveSchoolCommute.get("commuteTime")));

                            if (sessionNames!=null) {
                                if ("".equals(StringUtil.formatNullTo_(leaveSchoolCommute.get("stuCommuteDetails")))){
                                    leaveSchoolCommute.put("stuCommuteDetails",sessionNames);
                                }
                                brv_list2.setAdapter(new AdapterStudentAttendanceItem(context, JsonHelper.getInstance().objToList(leaveSchoolCommute.get("stuCommuteDetails"))));
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void onClick(View v) {
            // Both time fields share this handler; the tapped view decides which commute receives
            // the new time.
            showDatePicker((TextView) v);
        }

        private void showDatePicker(final TextView textView) {
            Calendar startDate = Calendar.getInstance();
            // Month 0 is January in Calendar, so the range runs from 1 January 1900 to ten years
            // from today.
            startDate.set(1900, 0, 1);
            Calendar endDate = Calendar.getInstance();
            endDate.add(Calendar.YEAR, 10);


            new WheelPickerHelper().showTimePicker(context, startDate, endDate, false, false, false, true, true, false, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Formatted with the pattern HH:mm; the same string is shown in the field and
                    // stored in the map.
                    String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "HH:mm");
                    // The text is set before the position check, so a row that is no longer bound
                    // still shows the pick even though nothing is stored.
                    textView.setText(time);
                    int p = getAdapterPosition();
                    if (p == RecyclerView.NO_POSITION) {
                        return;
                    }

                    Map map = (Map) list.get(p);
                    // The two fields are compared by identity with the holder's own views to pick
                    // the target map; a view that matches neither stores nothing.
                    if (textView == tv_commuteTime1) {
                        Map toSchoolCommute = JsonHelper.getInstance().objToMap(map.get("toSchoolCommute"));
                        toSchoolCommute.put("commuteTime", time);
                    }
                    if (textView == tv_commuteTime2) {
                        Map leaveSchoolCommute = JsonHelper.getInstance().objToMap(map.get("leaveSchoolCommute"));
                        leaveSchoolCommute.put("commuteTime", time);
                    }

                }
            });


        }
    }
}
