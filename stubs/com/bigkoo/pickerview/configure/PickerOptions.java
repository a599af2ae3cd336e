// Stand-in for Android-PickerView (not served here): the settings a builder hands to its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public int layoutRes;
    public CustomListener customListener;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public OnOptionsSelectListener optionsSelectListener;
    /** year, month, day, hours, minutes, seconds shown */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar startDate;
    public Calendar endDate;
    public String[] labels = new String[]{"", "", "", "", "", ""};
    public boolean cyclic1, cyclic2, cyclic3;
    public int textColorCenter = 0xFF2A2A2A;
    /**
     * BasePickerView's addWheel never applies this colour; the library uses it for the items off
     * the wheel's centre.
     */
    public int textColorOut = 0xFFA8A8A8;
    /** sp */
    public int textSizeContent = 18;
    public boolean isDialog;
    public boolean isCenterLabel = true;
    public boolean isLunarCalendar;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
