/*
 * Shows a two-level wheel picker whose second wheel is filled from a sub-list inside the item
 * chosen on the first wheel. The constructor stores the first-level data and two field keys.
 * toShow, which must run after onViewCreated has bound the wheels, builds the adapters, preloads
 * the second wheel from item 0 and shows the popup. A click on btv_queding hands the chosen pair
 * to the listener as a Map. Every click on either button dismisses the popup.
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

public class PopupSelectTwoString extends BasePopupWindow implements View.OnClickListener {

    private BaseTextView btv_quxiao;
    private BaseTextView btv_queding;


    public int gravity = Gravity.BOTTOM;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;

    private Context context;
    private OnItemClickListener onItemClickListener;

    private WheelView wv_1;
    private WheelView wv_2;
    /**
     * First-level items; the constructor replaces this default with the caller's list, which may
     * be null.
     */
    private List list = new ArrayList<>();
    /**
     * Entries of the second wheel. The same instance is cleared and refilled on each first-wheel
     * change, and onClick reads it.
     */
    private List listTwo = new ArrayList<>();
    /**
     * keyOne is handed to the first wheel's adapter for each item. keyList names the field in a
     * first-level item that holds its sub-list.
     */
    private String keyOne;
    private String keyList;


    public PopupSelectTwoString(Context context, List list, String keyOne, String keyList) {
        super(context);
        this.context = context;
        this.list = list;
        this.keyOne = keyOne;
        this.keyList = keyList;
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
        btv_quxiao = contentView.findViewById(R.id.btv_quxiao);
        btv_queding = contentView.findViewById(R.id.btv_queding);

        btv_quxiao.setOnClickListener(this);
        btv_queding.setOnClickListener(this);

        wv_1 = findViewById(R.id.wv_1);
        wv_2 = findViewById(R.id.wv_2);

    }

    public void toShow() {
        ArrayWheelSelectPickerAdapter adapter = new ArrayWheelSelectPickerAdapter(list, keyOne);
        wv_1.setAdapter(adapter);
        wv_1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Cleared before the empty check, so an empty or null first list leaves listTwo
                // empty and onClick then omits "two".
                listTwo.clear();
                if (list == null || list.size() <= 0)
                    return;
                // The selected item is turned into a Map so its keyList value can be read. That
                // value is then converted to a list. For example, index 2 loads the sub-list
                // stored under keyList in list.get(2).
                Map model = JsonHelper.getInstance().objToMap(list.get(index));
                listTwo.addAll(JsonHelper.getInstance().objToList(model.get(keyList)));
                wv_2.setAdapter(new ArrayWheelAdapter(listTwo));
                // Resets to the top so the second wheel's index stays within the new, possibly
                // shorter listTwo.
                wv_2.setCurrentItem(0);
            }
        });
        wv_1.setCurrentItem(0);
        // The first sub-list is filled directly here, rather than left to the selection listener,
        // so the second wheel has content as soon as the popup opens.
        if (list != null && list.size() > 0) {
            listTwo.clear();
            Map model = JsonHelper.getInstance().objToMap(list.get(0));
            listTwo.addAll(JsonHelper.getInstance().objToList(model.get(keyList)));
            wv_2.setAdapter(new ArrayWheelAdapter(listTwo));
            wv_2.setCurrentItem(0);
        }

        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        // Only btv_queding reports a result; btv_quxiao just falls through to dismiss.
        if (v.getId() == R.id.btv_queding) {
            Map model = new HashMap();
            // "one" carries the whole selected first-level item, not only the text the wheel
            // displays.
            model.put("one", list.get(wv_1.getCurrentItem()));
            // "two" is present only when the sub-list has entries, so the receiver must handle its
            // absence.
            if (listTwo.size() > 0) {
                model.put("two", listTwo.get(wv_2.getCurrentItem()));
            }
            onItemClickListener.onItemClick(v, model);
        }
        dismiss();
    }
}
