/*
 * Lets the user pick a lesson's start hour, start minute and duration on three wheels, and updates
 * a label with the start~end range each time a wheel changes. hh, mm and duration are the shared
 * state; getTime recomputes startTime, endTime and time from them on every change. toShow resets
 * the wheels and state to 08:00 for 45 minutes. Confirm writes the results into the caller's map
 * and hands it to the OnItemClickListener, so setMap and setOnItemClickListener must be called
 * before confirm is tapped.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.kebiao.pickerview.ArrayWheelAdapter;
import com.pribetro.school.view.kebiao.pickerview.WheelView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupTimePicker extends BasePopupWindow implements View.OnClickListener{

    public int gravity = Gravity.CENTER;
    public BasePopupWindow.GravityMode gravityMode = BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR;
    private BaseTextView tv_quxiao;
    private BaseTextView btv_queding;
    private OnItemClickListener onItemClickListener;
    private Map map;

    //选择器
    private WheelView wheelView,wheelView2,wheelView3;
    /**
     * Selected hour and minute. Wheel callbacks and toShow write them; getTime reads them.
     */
    int hh,mm;
    private BaseTextView tv_item_1;
    private String time;
    /**
     * Defaults held until getTime first runs; getTime overwrites startTime, endTime and time on
     * every call.
     */
    private String startTime = "08:00";
    private String endTime = "08:45";
    private int duration = 45;


    public PopupTimePicker(Context context) {
        super(context);
        this.context = context;
    }
    private Context context;

    public void setMap(Map map){
        this.map = map;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_time_picker);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        tv_quxiao = contentView.findViewById(R.id.btv_quxiao);
        btv_queding = contentView.findViewById(R.id.btv_queding);
        tv_quxiao.setOnClickListener(this);
        btv_queding.setOnClickListener(this);

        tv_item_1 = (BaseTextView) findViewById(R.id.tv_item_1);//课程时间
        wheelView = (WheelView)findViewById(R.id.wheelview);//时
        wheelView2 = (WheelView)findViewById(R.id.wheelview2);
        wheelView3 = (WheelView)findViewById(R.id.wheelview3);//时长

        // The hour wheel offers 1 to 23, so index i holds hour i+1; for example, index 7 is hour
        // 8.
        final List mOptionsItems = new ArrayList<>();
        for (int i=1;i<24;i++){
            mOptionsItems.add(i);
        }
        // The minute wheel's index equals the minute, 0 to 59.
        final List mOptionsItems2 = new ArrayList<>();
        for (int i=0;i<60;i++){
            mOptionsItems2.add(i);
        }
        // Durations in 5-minute steps from 5 to 180: 36 entries, with index i holding 5*(i+1).
        final List mOptionsItems3 = new ArrayList<>();
        for (int i=5;i<=180;i+=5){
            mOptionsItems3.add(i);
        }
        wheelView.setAdapter(new ArrayWheelAdapter(mOptionsItems));
        wheelView.setOnItemSelectedListener(new com.pribetro.school.view.kebiao.pickerview.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                // Each list holds Integers, cast back to int here. Every wheel change redraws the
                // label from the latest values of all three wheels.
                hh = (int) mOptionsItems.get(i);
                tv_item_1.setText(getTime());
            }
        });
        wheelView2.setAdapter(new ArrayWheelAdapter(mOptionsItems2));
        wheelView2.setOnItemSelectedListener(new com.pribetro.school.view.kebiao.pickerview.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                mm = (int) mOptionsItems2.get(i);
                tv_item_1.setText(getTime());
            }
        });
        wheelView3.setAdapter(new ArrayWheelAdapter(mOptionsItems3));
        wheelView3.setOnItemSelectedListener(new com.pribetro.school.view.kebiao.pickerview.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int i) {
                duration = (int) mOptionsItems3.get(i);
                tv_item_1.setText(getTime());
            }
        });
    }

    /**
     * startTime is zero-padded from hh and mm through DateUtil. It is turned into a Date, the
     * duration is added in milliseconds, and the sum is formatted back as HH:mm for endTime.
     */
    private String getTime(){
        startTime = DateUtil.formatNum(hh)+":"+DateUtil.formatNum(mm);//开始时间 HH:mm

        Date st = DateUtil.formate_yyyyMMddHHmmssToDate("HH:mm",startTime);
        // Even the largest duration, 180*60*1000 = 10,800,000 ms, fits in int before it is added
        // to the long. 45 minutes adds 2,700,000.
        long et = st.getTime()+duration*60*1000;
        endTime = DateUtil.formateLongTo_yyyyMMddHHmmss(et,"HH:mm");
        time = startTime+"~"+endTime;
        return "课程时间："+time;
    }

    public void toShow(){
        // Indices match the values assigned below: hour index 7 is 8, minute index 0 is 0, and
        // duration index 8 is 45 minutes.
        wheelView.setCurrentItem(7);
        wheelView2.setCurrentItem(0);
        wheelView3.setCurrentItem(8); //5分钟为一个单位，8是45分钟

        // Set directly so the label and the confirm results match the wheels even if no wheel is
        // moved.
        hh = 8;
        mm = 0;
        duration = 45;
        tv_item_1.setText(getTime());


        setBlurBackgroundEnable(false); // 背景不模糊
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();  //显示
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only confirm fills the map and notifies the listener; cancel goes straight to dismiss.
        // duration is stored as an Integer and the other three values as strings.
        if (id == R.id.btv_queding){
            map.put("startTime",startTime);
            map.put("endTime",endTime);
            map.put("duration",duration);
            map.put("time",time);
            onItemClickListener.onItemClick(view,map);
        }
        dismiss();
    }
}
