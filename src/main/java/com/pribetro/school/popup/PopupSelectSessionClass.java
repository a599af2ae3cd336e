/*
 * Shows a bottom popup with two linked wheels over a list of sessions. The first wheel shows each
 * item's sessionName field. The second shows the plain values under that item's classNames field.
 * toShow must follow onViewCreated: it fills both wheels from the first session, and changing the
 * first wheel rebuilds the second. Pressing btv_queding sends the chosen class and session names
 * to the listener; every click then closes the popup.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.kebiao.pickerview.ArrayWheelAdapter;
import com.pribetro.school.view.kebiao.pickerview.ArrayWheelSelectPickerAdapter;
import com.pribetro.school.view.kebiao.pickerview.OnItemSelectedListener;
import com.pribetro.school.view.kebiao.pickerview.WheelView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupSelectSessionClass extends BasePopupWindow implements View.OnClickListener {
    public int gravity = Gravity.BOTTOM;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private BaseTextView btv_quxiao, btv_queding;
    private List list = new ArrayList();
    private List listTwo = new ArrayList();

    private String listKey, keyOne;
    private WheelView wv_1, wv_2;

    /**
     * Keeps the caller's list itself; the field names read from each item are fixed in toShow.
     */
    public PopupSelectSessionClass(Context context, List list) {
        super(context);
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_select_picker);
    }

    @Override
    public void onViewCreated(View contentView) {
        btv_quxiao = (BaseTextView) contentView.findViewById(R.id.btv_quxiao);
        btv_queding = (BaseTextView) contentView.findViewById(R.id.btv_queding);
        btv_quxiao.setOnClickListener(this);
        btv_queding.setOnClickListener(this);

        wv_1 = (WheelView) findViewById(R.id.wv_1);
        wv_2 = (WheelView) findViewById(R.id.wv_2);
    }

    public void toShow() {
        // The first wheel reads the fixed sessionName key from each item.
        wv_1.setAdapter(new ArrayWheelSelectPickerAdapter(list, "sessionName"));
        wv_1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                listTwo.clear();
                Map map = JsonHelper.getInstance().objToMap(list.get(index));
                listTwo.addAll(JsonHelper.getInstance().objToList(map.get("classNames")));
                // ArrayWheelAdapter takes the classNames entries as they are, unlike the keyed
                // adapter used for sessions, so each entry is shown and returned directly.
                wv_2.setAdapter(new ArrayWheelAdapter(listTwo));
                wv_2.setCurrentItem(0);
            }
        });
        wv_1.setCurrentItem(0);

        // Initial fill for the first session, done directly rather than through the listener. It
        // is skipped for a null or empty list.
        if (list != null && list.size() > 0) {
            listTwo.clear();
            Map map = JsonHelper.getInstance().objToMap(list.get(0));
            listTwo.addAll(JsonHelper.getInstance().objToList(map.get("classNames")));
            wv_2.setAdapter(new ArrayWheelAdapter(listTwo));
            wv_2.setCurrentItem(0);
        }

        setBlurBackgroundEnable(false);//是否背景模糊

        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View view) {
        // Reports only when listTwo is nonempty, which requires the current session to have at
        // least one class. For example, sessions [{sessionName S1, classNames [C1, C2]}] with wv_2
        // at 1 give {className C2, sessionName S1}.
        if (view.getId() == R.id.btv_queding && !listTwo.isEmpty()) {
            Map map = new HashMap();
            map.put("className",listTwo.get(wv_2.getCurrentItem()));
            map.put("sessionName",JsonHelper.getInstance().objToMap(list.get(wv_1.getCurrentItem())).get("sessionName"));
            onItemClickListener.onItemClick(view, map);
        }
        dismiss();
    }
}
