/*
 * Shows a bottom-anchored wheel picker over a caller's list and reports the chosen element as a
 * map. The popup_select_picker layout holds two wheels, but wv_2 is hidden and only wv_1 is used.
 * toShow keeps the caller's list by reference, builds an ArrayWheelSelectPickerAdapter with the
 * given key and turns the wheel back to its first item. On btv_queding, the element at the wheel's
 * current index goes through JsonHelper.objToMap to the listener. Both buttons dismiss the popup.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.kebiao.pickerview.ArrayWheelSelectPickerAdapter;
import com.pribetro.school.view.kebiao.pickerview.WheelView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PopupSelectOne extends BasePopupWindow implements View.OnClickListener {
    public int gravity= Gravity.BOTTOM;
    public BasePopupWindow.GravityMode gravityMode = BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR;
    private Context context;
    private BaseTextView btv_quxiao;
    private BaseTextView btv_queding;
    private OnItemClickListener onItemClickListener;
    private WheelView wv_1;
    private List list=new ArrayList();
    private WheelView wv_2;
    private List listTwo=new ArrayList();

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PopupSelectOne(Context context) {
        super(context);
        this.context=context;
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
        wv_1 = (WheelView) findViewById(R.id.wv_1);
        wv_2 = (WheelView) findViewById(R.id.wv_2);
        // Hidden when the view is created and never shown again here, so only one wheel is
        // visible.
        wv_2.setVisibility(View.GONE);


    }
    public void toShow(List list,String key) {
        // Stored by reference, so onClick reads the element from the caller's list as it stands at
        // click time.
        this.list=list;
        wv_1.setAdapter(new ArrayWheelSelectPickerAdapter(list,key));
        // Each show starts at index 0, not at the previous choice.
        wv_1.setCurrentItem(0);
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btv_queding) {
            // Needs a non-empty list and a set listener. For example, with three items and the
            // wheel on the second, list.get(1) is converted and sent.
            onItemClickListener.onItemClick(v,JsonHelper.getInstance().objToMap(list.get(wv_1.getCurrentItem())));
        }

        dismiss();
    }
}
