// Stand-in for Android-PickerView (not served here): only the members this app calls. The field
// name wheelTime is read by reflection from WheelPickerHelper.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/** A date picker dialog; returnData() hands the wheels' date to the OnTimeSelectListener. */
public class TimePickerView extends BasePickerView {
    private final WheelTime wheelTime;

    public TimePickerView(PickerOptions options) {
        super(options);
        wheelTime = new WheelTime(this, options);
        setDate(null);
    }

    /** Turns the wheels to date; null means now. */
    public void setDate(Calendar date) {
        wheelTime.setPicker(date == null ? Calendar.getInstance() : date);
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(wheelTime.getDate(), null);
        }
    }
}
