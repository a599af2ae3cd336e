// Stand-in for Android-PickerView (not served here): the date wheels of TimePickerView. The
// field names wv_year ... wv_seconds are read by reflection from WheelPickerHelper.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Six wheels (year, month, day, hours, minutes, seconds); the ones not in the options' type are
 * hidden but keep their values. Years run over the range dates (1900-2100 without one); a date
 * turned outside the range is put back to the nearest end.
 */
public class WheelTime {
    private final PickerOptions options;
    private final WheelView wv_year;
    private final WheelView wv_month;
    private final WheelView wv_day;
    private final WheelView wv_hours;
    private final WheelView wv_minutes;
    private final WheelView wv_seconds;
    private int startYear = 1900;
    private int endYear = 2100;

    WheelTime(BasePickerView picker, PickerOptions options) {
        this.options = options;
        if (options.startDate != null) startYear = options.startDate.get(Calendar.YEAR);
        if (options.endDate != null) endYear = options.endDate.get(Calendar.YEAR);
        if (endYear < startYear) endYear = startYear;
        wv_year = picker.addWheel();
        wv_month = picker.addWheel();
        wv_day = picker.addWheel();
        wv_hours = picker.addWheel();
        wv_minutes = picker.addWheel();
        wv_seconds = picker.addWheel();
        WheelView[] wheels = {wv_year, wv_month, wv_day, wv_hours, wv_minutes, wv_seconds};
        for (int i = 0; i < wheels.length; i++) {
            boolean shown = options.type != null && i < options.type.length && options.type[i];
            wheels[i].setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        wv_year.setItems(numbers(startYear, endYear, label(0)));
        wv_month.setItems(numbers(1, 12, label(1)));
        wv_hours.setItems(numbers(0, 23, label(3)));
        wv_minutes.setItems(numbers(0, 59, label(4)));
        wv_seconds.setItems(numbers(0, 59, label(5)));
        // Only year, month and day are made non-cyclic here, so hours, minutes and seconds keep
        // the wheel's wrapping default; the library applies the options' cyclic flag, off by
        // default, to all six wheels.
        wv_year.setCyclic(false);
        wv_month.setCyclic(false);
        wv_day.setCyclic(false);
        refillDays();
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker wheel, int oldVal, int newVal) {
                onWheelTurned();
            }
        };
        for (WheelView wheel : wheels) wheel.setOnValueChangedListener(onChange);
    }

    private String label(int index) {
        // A missing label becomes an empty suffix on every item here; the library falls back to
        // its own year, month and day strings and draws the label on the wheel rather than in each
        // item's text.
        return options.labels != null && index < options.labels.length && options.labels[index] != null
                ? options.labels[index] : "";
    }

    private static List<String> numbers(int from, int to, String label) {
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) items.add(i + label);
        return items;
    }

    private void refillDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(startYear + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
        wv_day.setItems(numbers(1, c.getActualMaximum(Calendar.DAY_OF_MONTH), label(2)));
    }

    private void onWheelTurned() {
        refillDays();
        Calendar date = Calendar.getInstance();
        date.setTime(getDate());
        if (options.startDate != null && date.before(options.startDate)) {
            setPicker(options.startDate);
        } else if (options.endDate != null && date.after(options.endDate)) {
            setPicker(options.endDate);
        }
        if (options.timeSelectChangeListener != null) {
            options.timeSelectChangeListener.onTimeSelectChanged(getDate());
        }
    }

    /** Turns the wheels to date (years outside the wheel go to its nearest end). */
    public void setPicker(Calendar date) {
        int year = Math.max(startYear, Math.min(endYear, date.get(Calendar.YEAR)));
        wv_year.setCurrentItem(year - startYear);
        wv_month.setCurrentItem(date.get(Calendar.MONTH));
        refillDays();
        wv_day.setCurrentItem(Math.min(date.get(Calendar.DAY_OF_MONTH), wv_day.getItemsCount()) - 1);
        wv_hours.setCurrentItem(date.get(Calendar.HOUR_OF_DAY));
        wv_minutes.setCurrentItem(date.get(Calendar.MINUTE));
        wv_seconds.setCurrentItem(date.get(Calendar.SECOND));
    }

    public Date getDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(startYear + wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem() + 1,
                wv_hours.getCurrentItem(), wv_minutes.getCurrentItem(), wv_seconds.getCurrentItem());
        return c.getTime();
    }
}
