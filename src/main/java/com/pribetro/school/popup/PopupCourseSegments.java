/*
 * Bottom picker for a timetable slot: a weekday, a first section and a last section, returned as a
 * weekDay number and a comma-separated section list. toShow rebuilds all three wheels through
 * getData, then positions them. Changing the start wheel rebuilds the end wheel so it only offers
 * sections from that start onward. Confirm hands the result map to the listener, and every click
 * dismisses.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.view.kebiao.pickerview.ArrayWheelAdapter;
import com.pribetro.school.view.kebiao.pickerview.OnItemSelectedListener;
import com.pribetro.school.view.kebiao.pickerview.WheelView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupCourseSegments extends BasePopupWindow implements View.OnClickListener {
    private Context context;
    public int gravity = Gravity.BOTTOM;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private OnItemClickListener onItemClickListener;
    private BaseTextView btv_quxiao;
    private BaseTextView btv_queding;
    /**
     * Number of sections in a day; sizes both the start and end wheels.
     */
    private int sectionNum;
    private WheelView wv_1;
    private WheelView wv_2;
    private WheelView wv_3;

    public PopupCourseSegments(Context context,int sectionNum) {
        super(context);
        this.context = context;
        this.sectionNum = sectionNum;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_course_segments);
    }

    @Override
    public void onViewCreated(View contentView) {
        btv_quxiao =  findViewById(R.id.btv_quxiao);
        btv_queding =  findViewById(R.id.btv_queding);
        wv_1 =  findViewById(R.id.wv_1);
        wv_2 =  findViewById(R.id.wv_2);
        wv_3 =  findViewById(R.id.wv_3);
        btv_queding.setOnClickListener(this);
        btv_quxiao.setOnClickListener(this);
    }

    /**
     * one is the zero-based weekday index for the first wheel, so 0 selects 周一. The other two
     * wheels start at section 1.
     */
    public void toShow(int one) {
        getData();
        wv_1.setCurrentItem(one);
        wv_2.setCurrentItem(0);
        wv_3.setCurrentItem(0);
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    private void getData() {
        final List mOptionsItems1 = new ArrayList<>();//一级数据
        mOptionsItems1.add("周一");
        mOptionsItems1.add("周二");
        mOptionsItems1.add("周三");
        mOptionsItems1.add("周四");
        mOptionsItems1.add("周五");
        mOptionsItems1.add("周六");
        mOptionsItems1.add("周日");
        final List mOptionsItems2 = new ArrayList<>();//二级数据
        for (int i = 0; i < sectionNum; i++) {
            mOptionsItems2.add((i + 1) + "");
        }
        // Initially covers all sections, because the start wheel begins at index 0.
        final List mOptionsItems3 = new ArrayList<>();//三级数据
        for (int i = 0; i < sectionNum; i++) {
            mOptionsItems3.add("到" + (i + 1));
        }

        wv_3.setAdapter(new ArrayWheelAdapter(mOptionsItems3));
        wv_1.setAdapter(new ArrayWheelAdapter(mOptionsItems1));
        wv_2.setAdapter(new ArrayWheelAdapter(mOptionsItems2));

        wv_2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The end list is rebuilt from the chosen start, so its index is an offset: with
                // start index 2, entry 0 is 到3.
                mOptionsItems3.clear();
                for (int i = index; i < sectionNum; i++) {
                    mOptionsItems3.add("到" + (i + 1));
                }
                wv_3.setAdapter(new ArrayWheelAdapter(mOptionsItems3));
                // Reset to the first entry, since the old position may exceed the shorter list.
                wv_3.setCurrentItem(0);
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btv_queding) {
            Map map = new HashMap();
            // Wheel index plus one, so 周一 gives 1 and 周日 gives 7.
            map.put("weekDay", wv_1.getCurrentItem() + 1);
            String section = "";
            // Walks from the start index through the start plus the end wheel's offset. With
            // sectionNum 8, start index 2 and end index 1 (到4), i runs 2 to 3 and section becomes
            // ",3,4".
            for (int i = wv_2.getCurrentItem(); i <= wv_2.getCurrentItem() + wv_3.getCurrentItem(); i++) {
                section += "," + (i + 1);
            }
            // Drops the leading comma, turning ",3,4" into "3,4".
            section = section.substring(1);
            map.put("section",  section);
            onItemClickListener.onItemClick(v, map);
        }
        dismiss();
    }

}
