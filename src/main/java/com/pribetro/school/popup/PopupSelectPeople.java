/*
 * Shows a centered list of people drawn by AdapterPopupSelectPeople on the popup_select layout. On
 * confirm it hands the list back to the hosting activity instead of to a listener. toShow records
 * a type code and rebuilds the list as one HashMap per incoming element, so the adapter and the
 * activity see the same maps. A btv_queding click calls ActivityCommunicationSelectPeople.show
 * with that type and list, and any click dismisses the popup.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.popup.adapter.AdapterPopupSelectPeople;
import com.pribetro.school.view.jiaxiaotong.ActivityCommunicationSelectPeople;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupSelectPeople extends BasePopupWindow implements View.OnClickListener {
    public int gravity= Gravity.CENTER;
    public BasePopupWindow.GravityMode gravityMode = BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR;
    private Context context;
    private BaseRecyclerView brv_list;
    private BaseTextView btv_quxiao;
    private BaseTextView btv_queding;
    private List list;
    private int type = 0;

    /**
     * context must be an ActivityCommunicationSelectPeople, because onClick casts it to that type.
     */
    public PopupSelectPeople(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_select);
    }

    @Override
    public void onViewCreated(View contentView) {
        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(context));
        list = new ArrayList<>();

        btv_quxiao = contentView.findViewById(R.id.btv_quxiao);
        btv_queding = contentView.findViewById(R.id.btv_queding);

        btv_quxiao.setOnClickListener(this);
        btv_queding.setOnClickListener(this);

    }
    /**
     * type is kept only so it can be passed back with the list on confirm.
     */
    public void toShow(int type, List list) {
        this.type=type;
        // The list object stays the same across calls; only its contents are replaced.
        this.list.clear();
        for (Object o : list) {
            Map map= new HashMap();
            map.putAll(JsonHelper.getInstance().objToMap(o));
            this.list.add(map);
        }
        brv_list.setAdapter(new AdapterPopupSelectPeople(context,this.list));

        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        // The list passed back is the field itself, holding the maps the adapter showed.
        if(v.getId()==R.id.btv_queding) {
            ((ActivityCommunicationSelectPeople) context).show(type,list);
        }

        dismiss();
    }
}
