/*
 * Builds and shows bottom pickers from the pickerview library: a time picker with a custom layout
 * that clamps to a date range, and a linked options picker with one to three levels. The most
 * recently built pickers are kept in fields, and the Cancel and Submit buttons of the custom
 * layouts and the time-change listener act on whatever those fields hold when they fire. After a
 * time picker is built, the looping of its wheels is set by reflection into the library's private
 * fields. Layout resource ids are held in fields with setters, so they can be swapped before a
 * picker is built.
 */
package com.pribetro.school.picker.wheelpicker;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bigkoo.pickerview.view.WheelTime;
import com.pribetro.school.R;
import com.pribetro.school.util.ReflectHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WheelPickerHelper {
    /**
     * Reassigned by each showThreePicker call. The button listeners read it at click time, so they
     * act on the latest picker.
     */
    private OptionsPickerView threeCombinedPicker;//3联动选择器
    /**
     * Reassigned by each showTimePicker call. The range clamp and the buttons read this field, not
     * a captured picker.
     */
    private TimePickerView timePickerView;//时间选择器
    private int layout_Res_Time = R.layout.pickerview_time_c;
    private int layout_Res_Options = R.layout.pickerview_options_c;
    private int layout_Res_Topbar = R.layout.include_pickerview_topbar_c;

    public void showTimePicker(Context context, final Calendar startDate, final Calendar endDate, Calendar defaultDate, OnTimeSelectListener listener) {
        //(年、月、日、时、分、秒)
        TimePickerBuilder builder = getTimePickerBulider(context, layout_Res_Time, getCustomTimeListener(), startDate, endDate, true, true, true, false, false, false, listener);
        timePickerView = builder.build();//底部弹出
        // Must follow build(), because the reflection reads wheels that build creates. Year, month
        // and day stop at their ends, while hour, minute and second loop.
        setTimePickerCyclic(timePickerView, false, false, false, true, true, true);//年月日不循环
        timePickerView.setDate(defaultDate);
        timePickerView.show();
    }

    /**
     * 显示时间选择器
     */
    public void showTimePicker(Context context, final Calendar startDate, final Calendar endDate, boolean isYear, boolean isMonth, boolean isDay, boolean isHour, boolean isMinute, boolean isSecond, OnTimeSelectListener listener) {
        //(年、月、日、时、分、秒)
        TimePickerBuilder builder = getTimePickerBulider(context, layout_Res_Time, getCustomTimeListener(), startDate, endDate, isYear, isMonth, isDay, isHour, isMinute, isSecond, listener);
        timePickerView = builder.build();//底部弹出
        setTimePickerCyclic(timePickerView, false, false, false, true, true, true);//年月日不循环
        // Starts at the current time instead of a caller-supplied default.
        timePickerView.setDate(Calendar.getInstance());
        timePickerView.show();
    }

    public TimePickerBuilder getTimePickerBulider(Context context, int layoutID, CustomListener listener,
                                                  final Calendar startDate,
                                                  final Calendar endDate,
                                                  boolean isYear, boolean isMonth, boolean isDay, boolean isHour, boolean isMinute, boolean isSecond,
                                                  OnTimeSelectListener onTimeSelectListener
    ) {
        // layoutID must contain btnCancel and btnSubmit, which the CustomListener wires. The type
        // array order is year, month, day, hour, minute, second.
        return new TimePickerBuilder(context, onTimeSelectListener)
                .setLayoutRes(layoutID, listener)
                .setType(new boolean[]{isYear, isMonth, isDay, isHour, isMinute, isSecond})
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        // Scrolling past endDate snaps back to endDate, and scrolling before
                        // startDate snaps back to startDate. This acts on the timePickerView
                        // field, so a builder that is built into some other variable still clamps
                        // that field's picker. Both dates must be non-null.
                        if (date.getTime() > endDate.getTimeInMillis())
                            timePickerView.setDate(endDate);
                        if (date.getTime() < startDate.getTimeInMillis())
                            timePickerView.setDate(startDate);
                    }
                })
                .isDialog(false)
                .setTextColorCenter(0xFF000000)
                .setTextColorOut(0xFF888888)
                .setContentTextSize(16)
                .setRangDate(startDate, endDate)
                .isCenterLabel(false)
                .setLunarCalendar(false)
                .setLabel("年", "月", "日", "时", "分", "秒");
    }

    /**
     * 选择器（1级）
     */
    public void showOnePicker(Context context, List<String> items, boolean isCyclic, OnOptionsSelectListener listener) {
        // Passing null for levels two and three selects the single-level setPicker branch.
        showThreePicker(context, items, null, null, isCyclic, false, false, listener);
    }

    /**
     * 选择器（3级）
     */
    public void showThreePicker(Context context, List<String> options1Items, List<List<String>> options2Items, List<List<List<String>>> options3Items, boolean isCyclicPersonality_1, boolean isCyclicPersonality_2, boolean isCyclicPersonality_3, OnOptionsSelectListener listener) {

        threeCombinedPicker = new OptionsPickerBuilder(context, listener)
                .setLayoutRes(layout_Res_Options, getOptionsCustomListener())
                .isDialog(false)
                .setCyclic(isCyclicPersonality_1, isCyclicPersonality_2, isCyclicPersonality_3)
                .setTextColorCenter(0xFF000000)
                .setTextColorOut(0xFF888888)
                .setContentTextSize(16)
                .isCenterLabel(false)
                .build();
        // The setPicker overload is chosen by which lists are non-null. Any other combination,
        // such as a null first list, sets no data, and the picker is shown without items.
        if (options1Items != null && options2Items != null && options3Items != null)
            threeCombinedPicker.setPicker(options1Items, options2Items, options3Items);
        else if (options1Items != null && options2Items != null && options3Items == null)
            threeCombinedPicker.setPicker(options1Items, options2Items);
        else if (options1Items != null && options2Items == null && options3Items == null)
            threeCombinedPicker.setPicker(options1Items);

        threeCombinedPicker.show();
    }

    /**
     * 解析三级选择结果
     */
    public String[] getThreeCombinedResult(List<String> options1Items, List<List<String>> options2Items, List<List<List<String>>> options3Items, int options1, int options2, int options3, View v) {
        // Each level yields "" when its list is null, the index is not below the size, or the
        // entry is null. Only upper bounds are checked. options1 also selects the sublists of
        // levels two and three. Example: with (2, 0, 5) and three areas under city 0 of province
        // 2, the third value is "".
        String opt1tx = options1Items != null && options1 < options1Items.size() && options1Items.get(options1) != null ? options1Items.get(options1) : "";

        String opt2tx = options2Items != null && options1 < options2Items.size() && options2Items.get(options1) != null
                && options2 < options2Items.get(options1).size() && options2Items.get(options1).get(options2) != null ?
                options2Items.get(options1).get(options2) : "";

        String opt3tx = options3Items != null && options1 < options3Items.size() && options3Items.get(options1) != null
                && options2 < options3Items.get(options1).size() && options3Items.get(options1).get(options2) != null
                && options3 < options3Items.get(options1).get(options2).size() && options3Items.get(options1).get(options2).get(options3) != null
                ? options3Items.get(options1).get(options2).get(options3) : "";
        return new String[]{opt1tx, opt2tx, opt3tx};
    }

    public CustomListener getOptionsCustomListener() {
        return new CustomListener() {

            @Override
            public void customLayout(View v) {
                // The options layout must contain these ids, or setOnClickListener throws.
                final Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                final Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                final TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        threeCombinedPicker.dismiss();
                    }
                });
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData passes the current selection to the OnOptionsSelectListener
                        // given at build time, and then the picker is dismissed.
                        threeCombinedPicker.returnData();
                        threeCombinedPicker.dismiss();
                    }
                });

            }
        };
    }

    public void setTimePickerCyclic(TimePickerView timePickerView, boolean isCyclic_year, boolean isCyclic_month, boolean isCyclic_day, boolean isCyclic_hour, boolean isCyclic_minute, boolean isCyclic_second) {
        // Reads TimePickerView's private wheelTime field, then its six WheelView fields, and calls
        // setCyclic on each. These names belong to the library's internals. Exceptions inside the
        // try are printed, and the wheels keep whatever looping they already had.
        Class timePickerClass = ReflectHelper.getClazz("com.bigkoo.pickerview.view.TimePickerView");
        Field wheelTimeFile = ReflectHelper.getFieldFromClass(timePickerClass, "wheelTime");
        Class wheelTimeClass = ReflectHelper.getClazz("com.bigkoo.pickerview.view.WheelTime");
        Field wv_yearFile = ReflectHelper.getFieldFromClass(wheelTimeClass, "wv_year");
        Field wv_monthFile = ReflectHelper.getFieldFromClass(wheelTimeClass, "wv_month");
        Field wv_dayFile = ReflectHelper.getFieldFromClass(wheelTimeClass, "wv_day");
        Field wv_hoursFile = ReflectHelper.getFieldFromClass(wheelTimeClass, "wv_hours");
        Field wv_minutesFile = ReflectHelper.getFieldFromClass(wheelTimeClass, "wv_minutes");
        Field wv_secondsFile = ReflectHelper.getFieldFromClass(wheelTimeClass, "wv_seconds");
        try {
            WheelTime wheelTime = (WheelTime) wheelTimeFile.get(timePickerView);
            Class wheelViewTime = ReflectHelper.getClazz("com.contrarywind.view.WheelView");
            // One Method object serves all six wheels, whatever its name says.
            Method setCyclicMethod_year = ReflectHelper.getMethodFromClass(wheelViewTime, "setCyclic", boolean.class);
            setCyclicMethod_year.invoke(wv_yearFile.get(wheelTime), isCyclic_year);
            setCyclicMethod_year.invoke(wv_monthFile.get(wheelTime), isCyclic_month);
            setCyclicMethod_year.invoke(wv_dayFile.get(wheelTime), isCyclic_day);
            setCyclicMethod_year.invoke(wv_hoursFile.get(wheelTime), isCyclic_hour);
            setCyclicMethod_year.invoke(wv_minutesFile.get(wheelTime), isCyclic_minute);
            setCyclicMethod_year.invoke(wv_secondsFile.get(wheelTime), isCyclic_second);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same wiring as getOptionsCustomListener, but for timePickerView. The time layout needs the
     * same button ids.
     */
    public CustomListener getCustomTimeListener() {
        return new CustomListener() {
            @Override
            public void customLayout(View v) {
                final Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                final Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                final TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePickerView.dismiss();
                    }
                });
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData delivers the selected date to the OnTimeSelectListener, and
                        // then the picker closes.
                        timePickerView.returnData();
                        timePickerView.dismiss();
                    }
                });

            }
        };
    }

    public int getLayout_Res_Time() {
        return layout_Res_Time;
    }

    /**
     * Setters take effect only for pickers built after the call.
     */
    public void setLayout_Res_Time(int layout_Res_Time) {
        this.layout_Res_Time = layout_Res_Time;
    }

    public int getLayout_Res_Options() {
        return layout_Res_Options;
    }

    public void setLayout_Res_Options(int layout_Res_Options) {
        this.layout_Res_Options = layout_Res_Options;
    }

    public int getLayout_Res_Topbar() {
        return layout_Res_Topbar;
    }

    public void setLayout_Res_Topbar(int layout_Res_Topbar) {
        this.layout_Res_Topbar = layout_Res_Topbar;
    }
}
