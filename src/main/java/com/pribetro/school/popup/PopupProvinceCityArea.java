/*
 * Bottom popup with up to three linked wheel pickers over a nested list, where each chosen item
 * holds the list for the next level. The constructor stores the top list and the keys: keyOneList
 * and keyTwoList name the child-list field of a chosen item, and keyOne, keyTwo and keyThree go to
 * each wheel's adapter. toShow(boolean, boolean, boolean) hides the unused wheels and fills each
 * lower level from index 0 of the level above. It also wires selection listeners, so a pick in
 * wheel 1 refills wheels 2 and 3, and a pick in wheel 2 refills wheel 3. listTwo and listThree are
 * shared state that these listeners rebuild in place and that confirm reads.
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

public class PopupProvinceCityArea extends BasePopupWindow implements View.OnClickListener {

    public int gravity = Gravity.BOTTOM;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;

    private Context context;
    private OnItemClickListener onItemClickListener;
    private BaseTextView btv_quxiao;
    private BaseTextView btv_queding;
    private WheelView wv_1;
    private WheelView wv_2;
    private WheelView wv_3;

    /**
     * listTwo and listThree are filled in place by toShow and the wheel listeners, so confirm
     * reads the same items the lower wheels display.
     */
    private List list = new ArrayList();
    private List listTwo = new ArrayList();
    private List listThree = new ArrayList();

    private String keyOne;
    private String keyOneList;
    private String keyTwo;
    private String keyTwoList;
    private String keyThree;


    public PopupProvinceCityArea(Context context, List list,String keyOne,String keyOneList,String keyTwo,String keyTwoList,String keyThree) {
        super(context);
        this.context =context;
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
     * The flags choose which wheels are shown and filled. A level whose flag is false stays empty,
     * so toShow(true, true, false) never fills listThree, and confirm then leaves out "three".
     */
    public void toShow(boolean one,boolean two,boolean three){
        wv_1.setVisibility(one?View.VISIBLE:View.GONE);
        wv_2.setVisibility(two?View.VISIBLE:View.GONE);
        wv_3.setVisibility(three?View.VISIBLE:View.GONE);
        if(one){
            wv_1.setAdapter(new ArrayWheelSelectPickerAdapter(list,keyOne));
            wv_1.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // Both lower levels are cleared first, so a pick with no children, or a lower
                    // wheel that is turned off, leaves nothing stale for confirm.
                    listTwo.clear();
                    listThree.clear();
                    if(list!=null && list.size()>0 && two){
                        // Each item is converted to a map only to read its keyOneList field, and
                        // that value is then turned into the next level's list.
                        Map mapone = JsonHelper.getInstance().objToMap(list.get(index));
                        listTwo.addAll(JsonHelper.getInstance().objToList(mapone.get(keyOneList)));
                        wv_2.setAdapter(new ArrayWheelSelectPickerAdapter(listTwo,keyTwo));
                        // Wheel 2 is reset to 0, so wheel 3 is filled from item 0 of the new
                        // listTwo to match it.
                        wv_2.setCurrentItem(0);
                        if(listTwo!=null && listTwo.size()>0 && three){
                            Map maptwo = JsonHelper.getInstance().objToMap(listTwo.get(0));
                            listThree.addAll(JsonHelper.getInstance().objToList(maptwo.get(keyTwoList)));
                            wv_3.setAdapter(new ArrayWheelSelectPickerAdapter(listThree,keyThree));
                            wv_3.setCurrentItem(0);
                        }
                    }
                }
            });
            wv_1.setCurrentItem(0);
        }
        // Initial fill, mirroring the wheel 1 listener for index 0, so the lower wheels have
        // content when the popup opens whether or not setCurrentItem triggers that listener.
        listTwo.clear();
        listThree.clear();
        if(list!=null && list.size()>0 && two){
            Map mapone = JsonHelper.getInstance().objToMap(list.get(0));
            listTwo.addAll(JsonHelper.getInstance().objToList(mapone.get(keyOneList)));
            wv_2.setAdapter(new ArrayWheelSelectPickerAdapter(listTwo,keyTwo));
            // A pick in wheel 2 refills only the third level, from the chosen item's keyTwoList
            // field.
            wv_2.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    listThree.clear();
                    if(listTwo!=null && listTwo.size()>0 && three){
                        Map maptwo = JsonHelper.getInstance().objToMap(listTwo.get(index));
                        listThree.addAll(JsonHelper.getInstance().objToList(maptwo.get(keyTwoList)));
                        wv_3.setAdapter(new ArrayWheelSelectPickerAdapter(listThree,keyThree));
                        wv_3.setCurrentItem(0);
                    }
                }
            });
            wv_2.setCurrentItem(0);
            if(listTwo!=null && listTwo.size()>0 && three){
                Map maptwo = JsonHelper.getInstance().objToMap(listTwo.get(0));
                listThree.addAll(JsonHelper.getInstance().objToList(maptwo.get(keyTwoList)));
                wv_3.setAdapter(new ArrayWheelSelectPickerAdapter(listThree,keyThree));
                wv_3.setCurrentItem(0);
            }
        }
        toShow();
    }
    /**
     * Shared show path: applies the gravity fields and opens the popup without changing any list.
     */
    public void toShow(){
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btv_queding:
                // Adds a level only when its list is non-empty, and puts in the raw list items
                // rather than the converted maps. With three off, picking item 2 and then item 0
                // gives {one=list[2], two=listTwo[0]}.
                Map map = new HashMap();
                if(list.size()>0){
                    map.put("one",list.get(wv_1.getCurrentItem()));
                }
                if(listTwo.size()>0){
                    map.put("two",listTwo.get(wv_2.getCurrentItem()));
                }
                if(listThree.size()>0){
                    map.put("three",listThree.get(wv_3.getCurrentItem()));
                }
                onItemClickListener.onItemClick(v,map);
                break;
        }
        dismiss();
    }

}
