/*
 * Shows a team's attendance statistics for one year, month, week or day, sorted by a chosen
 * column. The radio group picks the kind of period, the two arrow buttons and the day picker move
 * it, and each change rewrites the text in tv_date together with the startDate and endDate
 * strings. getData posts teamId, both dates, sortType and sortWay to the statistics endpoint and
 * puts the result into two lists on screen. tv_date holds the period being viewed, and the arrow
 * handlers read the next period back from its text, so that text must stay in the format the
 * checked button expects.
 */
package com.pribetro.school.view.oa.lx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterWorkAttendanceScale;
import com.pribetro.school.adapter.WorkAttendanceScaleAdapter;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FragmentWorkAttendanceScale extends BaseFragment {
    private int page = 1;
    private AdapterWorkAttendanceScale adapterFaceEquipment;
    private BaseRecyclerView activity_apply_rv;
    private BaseTextView activity_apply_toapply;
    private RelativeLayout right;
    /**
     * One raw list instance is handed to both adapters in initData; getData clears and refills it
     * in place, so it must not be replaced by a new list.
     */
    private List list;
    private String teamId;
    private RadioGroup rg_type;
    private ImageView iv_increase, iv_reduce;
    private TextView tv_date;
    /**
     * Both dates are "yyyy-MM-dd" strings sent unchanged to the server; for the day view they are
     * equal, and for the week view they are the two halves of tv_date split at "~".
     */
    private String startDate;
    private String endDate;
    private LinearLayout ll_gzzsc, ll_fzzsc, ll_qd, ll_qd1, ll_qd2, ll_cdzt, ll_zdyc, ll_kg, ll_gc, ll_gchu, ll_jb, ll_qj;
    /**
     * Sort column code, from 1 to 12, set by setSortTypeSortStatus; it starts at 1, the column
     * behind ll_gzzsc.
     */
    private int sortType = 1;
    /**
     * Sort direction flag, 0 or 1, sent with sortType; setSortTypeSortStatus flips it on every
     * click of a column header.
     */
    private int sortWay = 0;
    private ImageView iv_gzzsc, iv_fzzsc, iv_qd, iv_cdzt, iv_zdyc, iv_qj, iv_gc, iv_gchu, iv_kg, iv_jb, iv_qd2, iv_qd1;
    WorkAttendanceScaleAdapter mAdapter;
    private RecyclerView rv_recyclerview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView has to be set before initView runs, because every lookup there goes through
        // mView.findViewById.
        mView = inflater.inflate(R.layout.fragment_work_attendance_scale, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_apply_toapply = (BaseTextView) mView.findViewById(R.id.activity_apply_toapply);
        activity_apply_rv = (BaseRecyclerView) mView.findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        right = (RelativeLayout) mView.findViewById(R.id.ui_header_titleBar_rightrlfacemenu);
        rg_type = (RadioGroup) mView.findViewById(R.id.rg_type);
        iv_increase = (ImageView) mView.findViewById(R.id.iv_increase);
        iv_reduce = (ImageView) mView.findViewById(R.id.iv_reduce);
        tv_date = (TextView) mView.findViewById(R.id.tv_date);
        rg_type = (RadioGroup) mView.findViewById(R.id.rg_type);
        ll_gzzsc = (LinearLayout) mView.findViewById(R.id.ll_gzzsc);
        ll_fzzsc = (LinearLayout) mView.findViewById(R.id.ll_fzzsc);
        iv_gzzsc = (ImageView) mView.findViewById(R.id.iv_gzzsc);
        iv_fzzsc = (ImageView) mView.findViewById(R.id.iv_fzzsc);
        ll_qd = (LinearLayout) mView.findViewById(R.id.ll_qd);
        ll_qd1 = (LinearLayout) mView.findViewById(R.id.ll_qd1);
        ll_qd2 = (LinearLayout) mView.findViewById(R.id.ll_qd2);
        ll_cdzt = (LinearLayout) mView.findViewById(R.id.ll_cdzt);
        ll_zdyc = (LinearLayout) mView.findViewById(R.id.ll_zdyc);
        ll_qj = (LinearLayout) mView.findViewById(R.id.ll_qj);
        ll_jb = (LinearLayout) mView.findViewById(R.id.ll_jb);
        ll_gc = (LinearLayout) mView.findViewById(R.id.ll_gc);
        ll_gchu = (LinearLayout) mView.findViewById(R.id.ll_gchu);
        ll_kg = (LinearLayout) mView.findViewById(R.id.ll_kg);
        iv_qd = (ImageView) mView.findViewById(R.id.iv_qd);
        iv_qd1 = (ImageView) mView.findViewById(R.id.iv_qd1);
        iv_qd2 = (ImageView) mView.findViewById(R.id.iv_qd2);
        iv_cdzt = (ImageView) mView.findViewById(R.id.iv_cdzt);
        iv_zdyc = (ImageView) mView.findViewById(R.id.iv_zdyc);
        iv_qj = (ImageView) mView.findViewById(R.id.iv_qj);
        iv_jb = (ImageView) mView.findViewById(R.id.iv_jb);
        iv_gc = (ImageView) mView.findViewById(R.id.iv_gc);
        iv_gchu = (ImageView) mView.findViewById(R.id.iv_gchu);
        iv_kg = (ImageView) mView.findViewById(R.id.iv_kg);
        rv_recyclerview = (RecyclerView) mView.findViewById(R.id.rv_recyclerview);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Each view registered here reaches onClick below, which switches on the view id.
        setClickListener(right, true);
        setClickListener(activity_apply_toapply, true);
        setClickListener(iv_increase, true);
        setClickListener(iv_reduce, true);
        setClickListener(tv_date, true);
        setClickListener(ll_gzzsc, true);
        setClickListener(ll_fzzsc, true);
        setClickListener(ll_cdzt, true);
        setClickListener(ll_jb, true);
        setClickListener(ll_qd, true);
        setClickListener(ll_qd1, true);
        setClickListener(ll_qd2, true);
        setClickListener(ll_qj, true);
        setClickListener(ll_zdyc, true);
        setClickListener(ll_gc, true);
        setClickListener(ll_gchu, true);
        setClickListener(ll_kg, true);
        // Choosing a period kind always resets to the current period of that kind, not one next to
        // the period being viewed.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Year view: tv_date shows "yyyy" and the range runs from January 1 to
                    // December 31 of that year.
                    case R.id.rb_1:
                        tv_date.setText(DateUtil.getCurrentTime("yyyy"));
                        startDate = tv_date.getText().toString().trim() + "-01-01";
                        endDate = tv_date.getText().toString().trim() + "-12-31";
                        break;
                    // Month view: tv_date shows "yyyy-MM", while the range comes straight from
                    // DateUtil's current-month bounds.
                    case R.id.rb_2:
                        tv_date.setText(DateUtil.getCurrentTime("yyyy-MM"));
                        startDate = DateUtil.getMonthStart();
                        endDate = DateUtil.getMonthEnd();
                        break;
                    // Week view: tv_date shows "start~end", both "yyyy-MM-dd"; the arrow handlers
                    // split on "~" to read the two ends back.
                    case R.id.rb_3:
                        tv_date.setText(DateUtil.getWeekStart("yyyy-MM-dd") + "~" + DateUtil.getWeekEnd("yyyy-MM-dd"));
                        startDate = DateUtil.getWeekStart("yyyy-MM-dd");
                        endDate = DateUtil.getWeekEnd("yyyy-MM-dd");
                        break;
                    // Day view: start and end are both today's date as shown in tv_date.
                    case R.id.rb_4:
                        tv_date.setText(DateUtil.getCurrentTime("yyyy-MM-dd"));
                        startDate = tv_date.getText().toString().trim();
                        endDate = tv_date.getText().toString().trim();
                        break;
                }
                // Reloads at once with the new range; sortType and sortWay are kept as they were.
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // getArguments() must be non-null here, so the fragment has to be created with a Bundle; a
        // missing "teamId" key leaves teamId null, and that null goes into every request.
        teamId = getArguments().getString("teamId");
        // The first range is the current week, built the same way as the rb_3 case above.
        tv_date.setText(DateUtil.getWeekStart("yyyy-MM-dd") + "~" + DateUtil.getWeekEnd("yyyy-MM-dd"));
        startDate = DateUtil.getWeekStart("yyyy-MM-dd");
        endDate = DateUtil.getWeekEnd("yyyy-MM-dd");
        list = new ArrayList();
        adapterFaceEquipment = new AdapterWorkAttendanceScale(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);

        // Both RecyclerViews show the same statistics: activity_apply_rv through the shared list,
        // rv_recyclerview through replaceData in getData.
        mAdapter = new WorkAttendanceScaleAdapter(R.layout.item_attendance_scale1, list);
        rv_recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        rv_recyclerview.setAdapter(mAdapter);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Fetches again each time the fragment becomes visible, so the screen reflects the current
        // range and sort after returning to it.
        getData();
    }

    private void getData() {
        // Adds the query fields to the map from askServer.getPostInfo(); the five values are read
        // from fields when this runs, so callers must update startDate, endDate, sortType and
        // sortWay before calling.
        Map info = askServer.getPostInfo();
        info.put("teamId", teamId);
        info.put("startDate", startDate);
        info.put("endDate", endDate);
        info.put("sortType", sortType);
        info.put("sortWay", sortWay);

        requestGetData(info, "/smartoffice/workAttendance/getTeamAttendanceStatistics", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Clear then addAll keeps the list instance that adapterFaceEquipment holds, so
                // notifyDataSetChanged redraws the new rows.
                list.clear();
                list.addAll(objToList(object));
                adapterFaceEquipment.notifyDataSetChanged();

                // objToList is called a second time here, so mAdapter gets its own result built
                // from the same response object.
                mAdapter.replaceData(objToList(object));
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // iv_reduce moves the period with the Add/After helpers, but only when tv_date does
            // not already show the current period; in that case a toast refusing future dates is
            // shown and nothing is fetched.
            case R.id.iv_reduce:
                switch (rg_type.getCheckedRadioButtonId()) {
                    case R.id.rb_1:
                        // An exact string match against the current year, so the label must keep
                        // the "yyyy" format set by the rb_1 case.
                        if (tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy"))) {
                            ToastUtil.showToast("不能选择未来的日子");
                            return;
                        }
                        // The new year is read back from tv_date to build the range, so the text
                        // and the dates cannot drift apart.
                        tv_date.setText(DateUtil.getAddOneYear(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim() + "-01-01";
                        endDate = tv_date.getText().toString().trim() + "-12-31";
                        break;
                    case R.id.rb_2:
                        if (tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy-MM"))) {
                            ToastUtil.showToast("不能选择未来的日子");
                            return;
                        }
                        // Month start is the label plus "-01"; for a label "yyyy-MM" this gives
                        // "yyyy-MM-01", and getMonthEnd derives the last day from that string.
                        tv_date.setText(DateUtil.getSpecifiedMonthAfter(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim() + "-01";
                        endDate = DateUtil.getMonthEnd(startDate);
                        break;
                    case R.id.rb_3:
                        // The whole "start~end" text is compared with the current week's text
                        // built the same way, so both must use the "yyyy-MM-dd" pattern and the
                        // "~" separator.
                        if (tv_date.getText().toString().trim().equals(DateUtil.getWeekStart("yyyy-MM-dd") + "~" + DateUtil.getWeekEnd("yyyy-MM-dd"))) {
                            ToastUtil.showToast("不能选择未来的日子");
                            return;
                        }
                        // Only the week start, part [0] of the split, is given to the helper; the
                        // new label must again contain "~", or index [1] below fails.
                        tv_date.setText(DateUtil.getAddOneWeek(tv_date.getText().toString().trim().split("~")[0]));
                        startDate = tv_date.getText().toString().trim().split("~")[0];
                        endDate = tv_date.getText().toString().trim().split("~")[1];
                        break;
                    case R.id.rb_4:
                        if (tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy-MM-dd"))) {
                            ToastUtil.showToast("不能选择未来的日子");
                            return;
                        }
                        // Day view moves one day with getSpecifiedDayAfter and uses the new label
                        // for both ends of the range.
                        tv_date.setText(DateUtil.getSpecifiedDayAfter(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim();
                        endDate = tv_date.getText().toString().trim();
                        break;
                }
                getData();
                break;
            // iv_increase moves with the Reduce/Before helpers and has no guard, so it can go back
            // with no limit.
            case R.id.iv_increase:
                switch (rg_type.getCheckedRadioButtonId()) {
                    case R.id.rb_1:
                        tv_date.setText(DateUtil.getReduceOneYear(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim() + "-01-01";
                        endDate = tv_date.getText().toString().trim() + "-12-31";
                        break;
                    case R.id.rb_2:
                        tv_date.setText(DateUtil.getSpecifiedMonthBefore(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim() + "-01";
                        endDate = DateUtil.getMonthEnd(startDate);
                        break;
                    case R.id.rb_3:
                        // As in the iv_reduce branch, only part [0] of the label is given to the
                        // helper, and the result must be "start~end" for the split that follows.
                        tv_date.setText(DateUtil.getReduceOneWeek(tv_date.getText().toString().trim().split("~")[0]));
                        startDate = tv_date.getText().toString().trim().split("~")[0];
                        endDate = tv_date.getText().toString().trim().split("~")[1];
                        break;
                    case R.id.rb_4:
                        tv_date.setText(DateUtil.getSpecifiedDayBefore(tv_date.getText().toString().trim()));
                        startDate = tv_date.getText().toString().trim();
                        endDate = tv_date.getText().toString().trim();
                        break;
                }
                getData();
                break;
            case R.id.tv_date:
                // The date picker opens only in day view; in the other views a tap on tv_date does
                // nothing.
                if (rg_type.getCheckedRadioButtonId() == R.id.rb_4) {
                    showDatePicker(tv_date);
                }
                break;
            case R.id.ll_gzzsc:
                // The column codes do not follow the field names: ll_qd1 sends 3, ll_qd sends 4
                // and ll_qd2 sends 5.
                setSortTypeSortStatus(1, iv_gzzsc);
                break;
            case R.id.ll_fzzsc:
                setSortTypeSortStatus(2, iv_fzzsc);
                break;
            case R.id.ll_qd:
                setSortTypeSortStatus(4, iv_qd);
                break;
            case R.id.ll_qd1:
                setSortTypeSortStatus(3, iv_qd1);
                break;
            case R.id.ll_qd2:
                setSortTypeSortStatus(5, iv_qd2);
                break;
            case R.id.ll_cdzt:
                setSortTypeSortStatus(6, iv_cdzt);
                break;
            case R.id.ll_zdyc:
                setSortTypeSortStatus(7, iv_zdyc);
                break;
            case R.id.ll_qj:
                setSortTypeSortStatus(8, iv_qj);
                break;
            case R.id.ll_jb:
                setSortTypeSortStatus(9, iv_jb);
                break;
            case R.id.ll_gc:
                setSortTypeSortStatus(10, iv_gc);
                break;
            case R.id.ll_gchu:
                setSortTypeSortStatus(11, iv_gchu);
                break;
            case R.id.ll_kg:
                setSortTypeSortStatus(12, iv_kg);
                break;
        }
    }

    /*
        设置排序状态
     */
    private void setSortTypeSortStatus(int position, ImageView sortImageView) {
        // All twelve header icons are reset to the neutral image, so only the clicked column shows
        // an arrow.
        iv_gzzsc.setImageResource(R.mipmap.multiple_sort_none);
        iv_fzzsc.setImageResource(R.mipmap.multiple_sort_none);
        iv_qd.setImageResource(R.mipmap.multiple_sort_none);
        iv_cdzt.setImageResource(R.mipmap.multiple_sort_none);
        iv_zdyc.setImageResource(R.mipmap.multiple_sort_none);
        iv_qj.setImageResource(R.mipmap.multiple_sort_none);
        iv_jb.setImageResource(R.mipmap.multiple_sort_none);
        iv_gc.setImageResource(R.mipmap.multiple_sort_none);
        iv_gchu.setImageResource(R.mipmap.multiple_sort_none);
        iv_kg.setImageResource(R.mipmap.multiple_sort_none);
        iv_qd1.setImageResource(R.mipmap.multiple_sort_none);
        iv_qd2.setImageResource(R.mipmap.multiple_sort_none);

        //排序类型变动，重置排序方向
        if (sortType != position) {
            sortWay = 1;
        }
        sortType = position;

        // Flips the direction and shows the arrow for the new value: down for 0, up for 1.
        if (sortWay == 1) {
            sortWay = 0;
            sortImageView.setImageResource(R.mipmap.multiple_sort_down);
        } else {
            sortWay = 1;
            sortImageView.setImageResource(R.mipmap.multilpe_sort_up);
        }
        // Fetches with the new sort but keeps the current date range.
        getData();
    }

    private void showDatePicker(final TextView textView) {
        // Hides the soft keyboard before the picker wheel opens so that it does not cover the
        // picker.
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so month 0 here is January. endDate is now, so the picker
        // offers no future date.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // The picker is limited to dates from 1900 through now, and its result replaces the range
        // without any check on tv_date.
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Keeps only the day part, so the label has the same "yyyy-MM-dd" form that the
                // rb_4 arrow handlers expect.
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(time);
                // The names are qualified because the local Calendar variables startDate and
                // endDate hide the String fields; both ends get the picked day.
                FragmentWorkAttendanceScale.this.startDate = time;
                FragmentWorkAttendanceScale.this.endDate = time;
                getData();
            }

        });
    }
}
