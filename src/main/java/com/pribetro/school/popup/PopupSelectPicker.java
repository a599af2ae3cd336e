/*
 * Shows a bottom popup with two linked wheels over a caller-supplied list of items. The first
 * wheel shows each item's keyOne field. The second shows a leading "all" entry followed by that
 * item's children from keyList. Items and children are read as maps through JsonHelper. The
 * constructor stores the data and onViewCreated binds the views; toShow then fills the wheels and
 * opens the popup. Pressing btv_queding reports a name/id map to the listener and then closes the
 * popup.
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

public class PopupSelectPicker extends BasePopupWindow implements View.OnClickListener {
    /**
     * Public so a caller can change placement before toShow, which passes both values to
     * setPopupGravity.
     */
    public int gravity = Gravity.BOTTOM;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private BaseTextView btv_quxiao, btv_queding;
    private List list = new ArrayList();
    /**
     * Second-wheel entries, cleared and refilled in place, so the wv_2 adapter and onClick always
     * read the same list.
     */
    private List listTwo = new ArrayList();

    private String keyOne, keyList, keyTwo;
    private WheelView wv_1, wv_2;

    /**
     * Keeps the caller's list itself. keyOne names the field shown on wv_1, keyList the field
     * holding each item's children, and keyTwo the field shown on wv_2.
     */
    public PopupSelectPicker(Context context, List list, String keyOne, String keyList, String keyTwo) {
        super(context);
        this.context = context;
        this.list = list;
        this.keyOne = keyOne;
        this.keyList = keyList;
        this.keyTwo = keyTwo;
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

    /**
     * Must run after onViewCreated, because it uses wv_1 and wv_2. Each time the first wheel
     * selects an index, the listener rebuilds listTwo and gives wv_2 a new adapter starting at
     * index 0.
     */
    public void toShow() {
        wv_1.setAdapter(new ArrayWheelSelectPickerAdapter(list, keyOne));
        wv_1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                listTwo.clear();
                Map map = JsonHelper.getInstance().objToMap(list.get(index));
                // The leading entry carries the parent's id under a fixed label, so choosing index
                // 0 on wv_2 stands for the whole first-level item.
                Map mapQuanbu = new HashMap();
                mapQuanbu.put("name", "全部类别");
                mapQuanbu.put("id", map.get("id"));
                listTwo.add(mapQuanbu);
                listTwo.addAll(JsonHelper.getInstance().objToList(map.get(keyList)));
                wv_2.setAdapter(new ArrayWheelSelectPickerAdapter<>(listTwo, keyTwo));
                wv_2.setCurrentItem(0);
            }
        });
        wv_1.setCurrentItem(0);

        // Fills wv_2 for the first item here rather than through the listener. With a null or
        // empty list this step is skipped and wv_2 gets no adapter from this call.
        if (list != null && list.size() > 0) {
            listTwo.clear();
            Map map = JsonHelper.getInstance().objToMap(list.get(0));
            Map mapQuanbu = new HashMap();
            mapQuanbu.put("name", "全部类别");
            mapQuanbu.put("id", map.get("id"));
            listTwo.add(mapQuanbu);
            listTwo.addAll(JsonHelper.getInstance().objToList(map.get(keyList)));
            wv_2.setAdapter(new ArrayWheelSelectPickerAdapter<>(listTwo, keyTwo));
            wv_2.setCurrentItem(0);
        }

        setBlurBackgroundEnable(false);//是否背景模糊

        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View view) {
        // A choice is reported only for btv_queding with a nonempty list and a filled listTwo.
        // Every click, including btv_quxiao, then dismisses.
        if (view.getId() == R.id.btv_queding && list != null && list.size() > 0 && listTwo.size() > 0) {
            Map map = new HashMap();
            // At index 0 the name comes from the first-level item, while the id still comes from
            // listTwo, where the parent's id was copied. For example, parent {id 5, name A} gives
            // {name A, id 5}. Any other index gives the child's own name and id.
            if(wv_2.getCurrentItem()==0){
                map.put("name", JsonHelper.getInstance().objToMap(list.get(wv_1.getCurrentItem())).get("name"));
            }else {
                map.put("name", JsonHelper.getInstance().objToMap(listTwo.get(wv_2.getCurrentItem())).get("name"));
            }
            map.put("id", JsonHelper.getInstance().objToMap(listTwo.get(wv_2.getCurrentItem())).get("id"));
            onItemClickListener.onItemClick(view, map);
        }
        dismiss();
    }
}
