/*
 * Shows a bottom-anchored exam list with a select-all box and a running count of included exams,
 * and returns the list on confirm. An entry whose "isChecked" is "1" counts as excluded. The box
 * therefore starts checked, and the count covers every entry not marked 1. toShow copies the data
 * into the list field, creates the adapter on the first call and reuses it afterwards, then
 * refreshes the count. Row clicks and the select-all box also refresh the count through
 * getStatistics. tv_queding sends the list under "list" to the listener, and both text buttons
 * close the popup.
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
import com.pribetro.school.popup.adapter.AdapterPopupSelectExamination;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupSelectExamination extends BasePopupWindow implements View.OnClickListener {
    public int gravity= Gravity.BOTTOM;
    public BasePopupWindow.GravityMode gravityMode = BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR;
    private Context context;
    private BaseRecyclerView brv_list;
    private TextView tv_quxiao;
    private TextView tv_queding;
    private OnItemClickListener onItemClickListener;
    /**
     * Created once with the field and never replaced, so an adapter built over it stays valid
     * across shows.
     */
    private List list=new ArrayList();
    private TextView tv_statistics;
    private CheckBox cb_all;
    private AdapterPopupSelectExamination adapter;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PopupSelectExamination(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_select_examination);
    }

    @Override
    public void onViewCreated(View contentView) {
        tv_statistics = (TextView) contentView.findViewById(R.id.tv_statistics);
        cb_all = (CheckBox) contentView.findViewById(R.id.cb_all);
        tv_quxiao = contentView.findViewById(R.id.tv_quxiao);
        tv_queding = contentView.findViewById(R.id.tv_queding);
        brv_list = (BaseRecyclerView) contentView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(context));
        tv_queding.setOnClickListener(this);
        tv_quxiao.setOnClickListener(this);

        // Starts checked, to match entries that carry no "isChecked" of 1 and so count as
        // included.
        cb_all.setChecked(true);
        cb_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "isChecked" = 1 marks an excluded item, so a checked box clears it
                for (Object o : list) {
                    Map map = JsonHelper.getInstance().objToMap(o);
                    map.put("isChecked",cb_all.isChecked()?0:1);
                }
                // Relies on toShow having created the adapter before the box can be clicked.
                adapter.notifyDataSetChanged();
                getStatistics();
            }
        })
        ;

    }
    public void toShow(List dataList) {
        list.clear();
        // Empty input returns before anything is shown. The list is left cleared and the popup
        // stays hidden.
        if (dataList.size() == 0) {
            return;
        }
        // Serialising to JSON and parsing it back fills the list with entries that JsonHelper
        // builds, not the caller's own objects.
        list.addAll(JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(dataList)));
        // The adapter is built once over the list field. Later calls only tell it that the data
        // changed.
        if (adapter==null){
            adapter =new AdapterPopupSelectExamination(context,list);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, Map map) {
                    // Recomputes the count after each row event the adapter reports.
                    getStatistics();
                }
            });
        }else {
            adapter.notifyDataSetChanged();
        }
        // Set on every call, including when the adapter already existed.
        brv_list.setAdapter(adapter);
        getStatistics();
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_queding) {
            Map map= new HashMap();
            map.put("list",list);
            onItemClickListener.onItemClick(v,map);
        }

        dismiss();
    }

    /**
     * Counts the entries not marked "1". For example, five exams with two marked 1 give 3 followed
     * by the fixed label. list1 is used only for counting.
     */
    public void getStatistics() {
        List list1 =new ArrayList();
        for (Object o : list) {
            Map map=JsonHelper.getInstance().objToMap(o);
            if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){

            }else {
                list1.add(o);
            }
        }

        tv_statistics.setText(list1.size()+"次考试");
    }
}
