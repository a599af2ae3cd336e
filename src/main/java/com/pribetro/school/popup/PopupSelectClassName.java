/*
 * Shows a centered list of classes drawn by AdapterPopupSelectClassName on the popup_select
 * layout. It reports the names of the ticked classes as one comma-separated string. toShow
 * rebuilds the list as one HashMap per incoming element, so the adapter and onClick work on the
 * same maps. On btv_queding, each entry whose "isChecked" formats to "1" contributes its
 * "className", and the listener is called only when at least one is found. Every click dismisses
 * the popup.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.popup.adapter.AdapterPopupSelectClassName;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupSelectClassName extends BasePopupWindow implements View.OnClickListener {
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

    public PopupSelectClassName(Context context) {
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
     * Each call replaces the previous entries, and a new adapter is built over the same list
     * object.
     */
    public void toShow(int type,List list) {
        this.type=type;
        this.list.clear();
        for (Object o : list) {
            Map map= new HashMap();
            map.putAll(JsonHelper.getInstance().objToMap(o));
            this.list.add(map);
        }
        brv_list.setAdapter(new AdapterPopupSelectClassName(context,this.list));

        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btv_queding) {
            // The string is built as ",A,B" and its leading comma is dropped below.
            String classNames="";
            for (Object o : list) {
                Map map = JsonHelper.getInstance().objToMap(o);
                // StringUtil.formatNullTo_ turns the stored value into a String so it can be
                // compared with "1".
                String isChecked = StringUtil.formatNullTo_(map.get("isChecked"));
                if("1".equals(isChecked)){
                    classNames += ","+map.get("className");
                }
            }
            // For example, ticks on A and C out of A, B, C give ",A,C", which is sent as "A,C".
            // With nothing ticked, the listener is not called but the popup still closes.
            if(classNames.length()>0) {
                Map map= new HashMap();
                map.put("classNames",classNames.substring(1));
                onItemClickListener.onItemClick(v,map);
            }
        }

        dismiss();
    }
}
