/*
 * Bottom popup with two wheel pickers over two caller-supplied lists; confirming hands the pair of
 * selected items to a listener. The constructor stores the lists, and onViewCreated binds the
 * buttons and wheels. toShow installs fresh adapters and starts both wheels at index 0. Cancel,
 * and any other click routed here, only dismisses.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.view.kebiao.pickerview.ArrayWheelAdapter;
import com.pribetro.school.view.kebiao.pickerview.WheelView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupOneTwoList extends BasePopupWindow implements View.OnClickListener {

    public int gravity = Gravity.BOTTOM;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;

    private Context context;
    private OnItemClickListener onItemClickListener;
    private BaseTextView btv_quxiao;
    private BaseTextView btv_queding;
    private WheelView wv_1;
    private WheelView wv_2;

    /**
     * These empty lists are replaced by the constructor's arguments, which are stored as given
     * rather than copied.
     */
    private List list = new ArrayList();
    private List listTwo = new ArrayList();


    public PopupOneTwoList(Context context,List list, List listTwo) {
        super(context);
        this.context =context;
        this.list = list;
        this.listTwo = listTwo;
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
     * Builds new adapters on each call and puts both wheels back at index 0, so no earlier
     * selection survives between shows; the wheels must already be bound by onViewCreated.
     */
    public void toShow(){
        wv_1.setAdapter(new ArrayWheelAdapter(list));
        wv_1.setCurrentItem(0);
        wv_2.setAdapter(new ArrayWheelAdapter(listTwo));
        wv_2.setCurrentItem(0);
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }


    /**
     * Confirm returns the raw items at each wheel's index under "one" and "two": with lists [A, B]
     * and [x, y, z] and the wheels at 1 and 2, the map is {one=B, two=z}. The listener must be set
     * before confirm. Every click, confirm included, ends in dismiss.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btv_queding:
                Map map = new HashMap();
                map.put("one",list.get(wv_1.getCurrentItem()));
                map.put("two",listTwo.get(wv_2.getCurrentItem()));
                onItemClickListener.onItemClick(v,map);
                break;
        }
        dismiss();
    }

}
