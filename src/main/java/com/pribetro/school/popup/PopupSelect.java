/*
 * Shows a centered selection list whose rows are drawn by AdapterPopupSelect using a key the
 * caller chooses, and returns the whole list on confirm. toShow turns each incoming element into
 * its own HashMap through JsonHelper.objToMap and stores these in the list created in
 * onViewCreated. The same list object goes to the adapter and, on a btv_queding click, into the
 * result map under "list". The listener therefore sees the entries the adapter worked on. Either
 * button dismisses the popup.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.popup.adapter.AdapterPopupSelect;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupSelect extends BasePopupWindow implements View.OnClickListener {
    public int gravity= Gravity.CENTER;
    public BasePopupWindow.GravityMode gravityMode = BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR;
    private Context context;
    private BaseRecyclerView brv_list;
    private BaseTextView btv_quxiao;
    private BaseTextView btv_queding;
    private OnItemClickListener onItemClickListener;
    private List list;
    private int type = 0;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PopupSelect(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_select);
    }

    @Override
    public void onViewCreated(View contentView) {
        // Looked up through the popup rather than contentView. list is created here, so toShow can
        // only run after this method.
        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(context));
        list = new ArrayList<>();

        btv_quxiao = contentView.findViewById(R.id.btv_quxiao);
        btv_queding = contentView.findViewById(R.id.btv_queding);

        btv_quxiao.setOnClickListener(this);
        btv_queding.setOnClickListener(this);

    }
    public void toShow(List list,String key) {
        this.type=type;
        Log.e("=====>>>",key+"selectModel: "+list);
        // Clearing first means each show holds only the elements just passed. An empty argument
        // shows an empty list.
        this.list.clear();
        for (Object o : list) {
            // Using putAll into a new HashMap gives every row a map of its own, whatever type
            // objToMap returns.
            Map map= new HashMap();
            map.putAll(JsonHelper.getInstance().objToMap(o));
            this.list.add(map);
        }
        brv_list.setAdapter(new AdapterPopupSelect(context,this.list,key));

        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btv_queding) {
            Map map= new HashMap();
            // Puts the list field itself into the result, not a copy.
            map.put("list",list);
            onItemClickListener.onItemClick(v,map);
        }

        dismiss();
    }
}
