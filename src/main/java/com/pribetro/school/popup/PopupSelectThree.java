/*
 * Shows a bottom popup with up to three linked wheels over a nested list. Level one shows keyOne
 * of each item. Level two shows the children under keyOneList, read by keyTwo. Level three shows
 * the grandchildren under keyTwoList, read by keyThree. toShow(boolean, boolean, boolean) hides
 * the levels not requested and loads the visible ones from index 0; moving a higher wheel refills
 * the lower ones. Pressing btv_queding returns the chosen raw items under one, two and three, and
 * every click closes the popup.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.kebiao.pickerview.ArrayWheelSelectPickerAdapter;
import com.pribetro.school.view.kebiao.pickerview.OnItemSelectedListener;
import com.pribetro.school.view.kebiao.pickerview.WheelView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupSelectThree extends BasePopupWindow implements View.OnClickListener {
    public int gravity = Gravity.BOTTOM;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private BaseTextView btv_quxiao, btv_queding;
    private List list = new ArrayList();
    private List listTwo = new ArrayList();
    /**
     * Lower levels are cleared and refilled in place, so the listeners, adapters and onClick all
     * see the current children.
     */
    private List listThree = new ArrayList();

    private String keyOne, keyOneList, keyTwo, keyTwoList, keyThree;
    private WheelView wv_1, wv_2, wv_3;

    /**
     * Keeps the caller's list itself. Each pair of keys names the field shown on a wheel and the
     * field holding that level's children.
     */
    public PopupSelectThree(Context context, List list, String keyOne, String keyOneList, String keyTwo, String keyTwoList, String keyThree) {
        super(context);
        this.context = context;
        this.list = list;
        this.keyOne = keyOne;
        this.keyOneList = keyOneList;
        this.keyTwo = keyTwo;
        this.keyTwoList = keyTwoList;
        this.keyThree = keyThree;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_select_three);
    }

    @Override
    public void onViewCreated(View contentView) {
        btv_quxiao = (BaseTextView) contentView.findViewById(R.id.btv_quxiao);
        btv_queding = (BaseTextView) contentView.findViewById(R.id.btv_queding);
        btv_quxiao.setOnClickListener(this);
        btv_queding.setOnClickListener(this);

        wv_1 = (WheelView) findViewById(R.id.wv_1);
        wv_2 = (WheelView) findViewById(R.id.wv_2);
        wv_3 = (WheelView) findViewById(R.id.wv_3);
    }

    /**
     * Must run after onViewCreated. A level whose flag is off is hidden and its list stays empty,
     * which also leaves it out of the onClick result. Level three is loaded only when isTwo is
     * also true, because it is filled inside the isTwo branch.
     */
    public void toShow(boolean isOne, boolean isTwo, boolean isThree) {
        wv_1.setVisibility(isOne ? View.VISIBLE : View.GONE);
        wv_2.setVisibility(isTwo ? View.VISIBLE : View.GONE);
        wv_3.setVisibility(isThree ? View.VISIBLE : View.GONE);
        if (isOne) {
            wv_1.setAdapter(new ArrayWheelSelectPickerAdapter(list, keyOne));
            wv_1.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // Both lower lists are emptied first, so an empty first level leaves no stale
                    // children behind.
                    listTwo.clear();
                    listThree.clear();
                    if (list == null || list.size() <= 0) {
                        return;
                    }
                    if (isTwo) {
                        Map map = JsonHelper.getInstance().objToMap(list.get(index));
                        listTwo.addAll(JsonHelper.getInstance().objToList(map.get(keyOneList)));
                        wv_2.setAdapter(new ArrayWheelSelectPickerAdapter<>(listTwo, keyTwo));
                        wv_2.setCurrentItem(0);
                        if (listTwo == null || listTwo.size() <= 0) {
                            return;
                        }
                        // After a first-level change, the third wheel follows the first child,
                        // matching wv_2 having been reset to index 0.
                        if (isThree) {
                            Map mapTwo = JsonHelper.getInstance().objToMap(listTwo.get(0));
                            listThree.addAll(JsonHelper.getInstance().objToList(mapTwo.get(keyTwoList)));
                            wv_3.setAdapter(new ArrayWheelSelectPickerAdapter<>(listThree, keyThree));
                            wv_3.setCurrentItem(0);
                        }
                    }
                }
            });
            wv_1.setCurrentItem(0);
        }

        // Initial fill for the first item, done here rather than through the listener. This step
        // also installs wv_2's listener, so wv_2 refills level three only when isTwo is set and
        // the first level is nonempty.
        listTwo.clear();
        listThree.clear();
        if (list != null && list.size() > 0 && isTwo) {
            Map map = JsonHelper.getInstance().objToMap(list.get(0));
            listTwo.addAll(JsonHelper.getInstance().objToList(map.get(keyOneList)));
            wv_2.setAdapter(new ArrayWheelSelectPickerAdapter<>(listTwo, keyTwo));
            wv_2.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    listThree.clear();
                    if (listTwo == null || listTwo.size() <= 0) {
                        return;
                    }
                    if (isThree) {
                        Map mapTwo = JsonHelper.getInstance().objToMap(listTwo.get(index));
                        listThree.addAll(JsonHelper.getInstance().objToList(mapTwo.get(keyTwoList)));
                        wv_3.setAdapter(new ArrayWheelSelectPickerAdapter<>(listThree, keyThree));
                        wv_3.setCurrentItem(0);
                    }
                }
            });
            wv_2.setCurrentItem(0);

            // Loads level three for the first child only when that child exists and isThree is
            // set.
            if (listTwo != null && listTwo.size() > 0 && isThree) {
                Map mapTwo = JsonHelper.getInstance().objToMap(listTwo.get(0));
                listThree.addAll(JsonHelper.getInstance().objToList(mapTwo.get(keyTwoList)));
                wv_3.setAdapter(new ArrayWheelSelectPickerAdapter<>(listThree, keyThree));
                wv_3.setCurrentItem(0);
            }
        }
        // The actual display is done by the no-argument toShow, which only sets placement and
        // opens the popup without touching the wheels.
        toShow();
    }

    public void toShow() {
        setBlurBackgroundEnable(false);//是否背景模糊

        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    /**
     * For example, with all levels on and the wheels at 1, 0 and 2, the result is {one: list[1],
     * two: listTwo[0], three: listThree[2]}. A level with an empty list gets no key, so the
     * listener must check for each key.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btv_queding) {
            Map map = new HashMap();
            if (list.size() > 0) {
                map.put("one", list.get(wv_1.getCurrentItem()));
            }
            if (listTwo.size() > 0) {
                map.put("two", listTwo.get(wv_2.getCurrentItem()));
            }
            if (listThree.size() > 0) {
                map.put("three", listThree.get(wv_3.getCurrentItem()));
            }
            onItemClickListener.onItemClick(view, map);
        }
        dismiss();
    }
}
