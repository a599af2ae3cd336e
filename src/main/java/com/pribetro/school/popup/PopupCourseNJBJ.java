/*
 * Bottom picker with up to three wheels, each fed from one list given to a constructor; a wheel
 * whose list is null or empty is hidden. For each visible wheel, the selected element is kept as a
 * map converted by JsonHelper.objToMap and updated on every wheel change. Confirm turns the first
 * two selections' name values into a sessionName/className map for the listener, and every click
 * dismisses. toShow reruns getData, so each opening starts back at the first entry of every wheel.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.popup.adapter.AdapterWheel;
import com.pribetro.school.view.kebiao.pickerview.OnItemSelectedListener;
import com.pribetro.school.view.kebiao.pickerview.WheelView;
import com.pribetro.school.widget.BaseTextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupCourseNJBJ extends BasePopupWindow implements View.OnClickListener {
    private Context context;
    public int gravity = Gravity.BOTTOM;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private OnItemClickListener onItemClickListener;
    private BaseTextView btv_quxiao;
    private BaseTextView btv_queding;
    private List list1;
    private List list2;
    private List list3;
    private WheelView wv_1;
    private WheelView wv_2;
    private WheelView wv_3;
    /**
     * Current selection of each wheel as a map. It is null while that wheel's list is null or
     * empty.
     */
    private Map map1;
    private Map map2;
    private Map map3;

    /**
     * The three constructors differ only in how many lists they take. Lists not passed stay null,
     * which hides their wheels.
     */
    public PopupCourseNJBJ(Context context, List list1) {
        super(context);
        this.context = context;
        this.list1 = list1;
    }
    public PopupCourseNJBJ(Context context, List list1, List list2) {
        super(context);
        this.context = context;
        this.list1 = list1;
        this.list2 = list2;
    }
    public PopupCourseNJBJ(Context context, List list1, List list2, List list3) {
        super(context);
        this.context = context;
        this.list1 = list1;
        this.list2 = list2;
        this.list3 = list3;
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
        btv_quxiao = findViewById(R.id.btv_quxiao);
        btv_queding = findViewById(R.id.btv_queding);
        wv_1 = findViewById(R.id.wv_1);
        wv_2 = findViewById(R.id.wv_2);
        wv_3 = findViewById(R.id.wv_3);
        btv_queding.setOnClickListener(this);
        btv_quxiao.setOnClickListener(this);
    }

    public void toShow() {
        getData();
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    private void getData() {
        if (list1 != null && list1.size() > 0) {
            // Preset to the first element so confirming without touching the wheel still returns
            // its entry.
            map1 = JsonHelper.getInstance().objToMap(list1.get(0));
            wv_1.setAdapter(new AdapterWheel(list1));

            wv_1.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    map1 = JsonHelper.getInstance().objToMap(list1.get(index));
                }
            });

            wv_1.setCurrentItem(0);
        } else {
            // Hidden when its list is null or empty. map1 then stays null, and confirm sends an
            // empty string for sessionName.
            wv_1.setVisibility(View.GONE);
        }
        if (list2 != null && list2.size() > 0) {
            map2 = JsonHelper.getInstance().objToMap(list2.get(0));
            wv_2.setAdapter(new AdapterWheel(list2));

            wv_2.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    map2 = JsonHelper.getInstance().objToMap(list2.get(index));
                }
            });

            wv_2.setCurrentItem(0);
        } else {
            wv_2.setVisibility(View.GONE);
        }
        if (list3 != null && list3.size() > 0) {
            map3 = JsonHelper.getInstance().objToMap(list3.get(0));
            wv_3.setAdapter(new  AdapterWheel(list3));

            wv_3.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    map3 = JsonHelper.getInstance().objToMap(list3.get(index));
                }
            });

            wv_3.setCurrentItem(0);
        } else {
            wv_3.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btv_queding) {

            // Values are whatever objToMap stored under name, so they need not be strings, with ""
            // as the fallback. Example: if the second list is null, className is "" while
            // sessionName is the first wheel's name.
            Map m = new HashMap();

            m.put("sessionName", map1!=null?map1.get("name"):"");
            m.put("className", map2!=null?map2.get("name"):"");

            // setOnItemClickListener must have been called before confirm is tapped; the listener
            // is invoked directly.
            onItemClickListener.onItemClick(v, m);
        }
        // Reached for cancel as well as confirm.
        dismiss();

    }

}
