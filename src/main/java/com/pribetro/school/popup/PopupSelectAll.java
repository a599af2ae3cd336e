/*
 * Shows a centered, titled selection list with a select-all checkbox and returns the list on
 * confirm. toShow resets cb_all, rebuilds the list as one HashMap per incoming element and
 * attaches a new AdapterPopupSelect keyed by the given key. Clicking cb_all writes the box's state
 * into each entry's "isChecked" and redraws the rows. btv_queding passes the list under "list" to
 * the listener, and btv_quxiao only closes the popup. setTitle and toShow both use views bound in
 * onViewCreated, so they work only after it.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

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

public class PopupSelectAll extends BasePopupWindow implements View.OnClickListener {
    public int gravity= Gravity.CENTER;
    public BasePopupWindow.GravityMode gravityMode = BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR;
    private Context context;
    private BaseRecyclerView brv_list;
    private BaseTextView btv_quxiao;
    private BaseTextView btv_queding;
    private OnItemClickListener onItemClickListener;
    private List list;
    private TextView tv_title;
    private CheckBox cb_all;

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PopupSelectAll(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_select_all);
    }

    @Override
    public void onViewCreated(View contentView) {
        // These lookups go through the popup itself. Only the two buttons are looked up through
        // contentView.
        tv_title = (TextView) findViewById(R.id.tv_title);
        cb_all = (CheckBox) findViewById(R.id.cb_all);
        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(context));
        list = new ArrayList<>();

        btv_quxiao = contentView.findViewById(R.id.btv_quxiao);
        btv_queding = contentView.findViewById(R.id.btv_queding);

        btv_quxiao.setOnClickListener(this);
        btv_queding.setOnClickListener(this);
        cb_all.setOnClickListener(this);

    }
    public void toShow(List list,String key) {
        // cb_all starts unchecked on each show, whatever the incoming entries hold.
        cb_all.setChecked(false);
        this.list.clear();
        // Each element becomes a separate HashMap, so the adapter and the cb_all branch both work
        // on plain maps.
        for (Object o : list) {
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
        switch (v.getId()) {
            case R.id.btv_queding:
                Map map= new HashMap();
                map.put("list",list);
                onItemClickListener.onItemClick(v,map);
                dismiss();
                break;
            case R.id.btv_quxiao:
                dismiss();
                break;
            // Unlike the two buttons, this branch leaves the popup open.
            case R.id.cb_all:
                for (Object o : list) {
                    Map map1 = JsonHelper.getInstance().objToMap(o);
                    // Writes 1 when cb_all is now checked and 0 otherwise. For example, ticking it
                    // on a three-row list writes 1 into each of the three maps that objToMap
                    // returns.
                    map1.put("isChecked",cb_all.isChecked()?1:0);
                }
                // Redraws every row so each shows the new value. This relies on toShow having set
                // an adapter.
                brv_list.getAdapter().notifyDataSetChanged();
                break;
            default:
                break;
        }

    }
}
