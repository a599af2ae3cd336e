/*
 * Shows one patient's health declarations for a chosen month. The patient comes from the JSON
 * "data" extra, and the month comes from btv_select as yyyy-MM text, starting at the current
 * month. getPatientDeclareItem fills a horizontal menu, and getMorePatientDeclare fills
 * declarationList, which two vertical lists render side by side through different adapters.
 * Picking another month reruns both requests. The two vertical lists are kept scrolled together by
 * a pair of listeners that mirror each other's movement.
 */
package com.pribetro.school.view.jjyy;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jjyy.adapter.AdapterHealthMore;
import com.pribetro.school.view.jjyy.adapter.AdapterHealthMoreDeclarationList;
import com.pribetro.school.view.jjyy.adapter.AdapterHealthMoreDeclarationMenu;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActivityHealthMore extends BaseActivity {
    private BaseTextView btv_select;
    private BaseRecyclerView brv_declaration_menu;//申报菜单
    private BaseRecyclerView brv_declaration_list;//申报列表
    private BaseRecyclerView brv_menu;//滚动菜单
    /**
     * Filled by getPatientDeclareItem and rendered by the horizontal menu.
     */
    private List declarationMenuList;
    /**
     * Shared by adapterDeclarationList and adapterMenu, so one refill updates both views once each
     * is notified.
     */
    private List declarationList;
    private AdapterHealthMoreDeclarationMenu adapterDeclarationMenu;//申报菜单
    private AdapterHealthMoreDeclarationList adapterDeclarationList;//申报列表
    private AdapterHealthMore adapterMenu;//滚动菜单
    private Map cMap;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_health_more);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_select=(BaseTextView)findViewById(R.id.btv_select);
        btv_select.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        Drawable drawable = getResources().getDrawable(R.mipmap.education_arrow_down);
        // setCompoundDrawables uses the drawable's existing bounds, so they must be set first or
        // the arrow is drawn with empty bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btv_select.setCompoundDrawables(null,null,drawable,null);
        brv_declaration_menu=(BaseRecyclerView)findViewById(R.id.brv_declaration_menu);
        brv_declaration_menu.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false));
        brv_declaration_list=(BaseRecyclerView)findViewById(R.id.brv_declaration_list);
        brv_declaration_list.setLayoutManager(new LinearLayoutManager(activity));
        brv_menu=(BaseRecyclerView)findViewById(R.id.brv_menu);
        brv_menu.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_select, true);

        // An array lets each anonymous listener reach the other, which a local variable assigned
        // later could not do.
        RecyclerView.OnScrollListener scrollListeners[]=new RecyclerView.OnScrollListener[2];
        scrollListeners[0]=new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Detaching brv_menu's own listener while it is scrolled stops that movement from
                // echoing back into brv_declaration_list and looping. The listener is re-added
                // right after.
                brv_menu.removeOnScrollListener(scrollListeners[1]);
                brv_menu.scrollBy(dx,dy);
                brv_menu.addOnScrollListener(scrollListeners[1]);
            }
        };
        scrollListeners[1]=new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This is the mirror of the other listener: brv_declaration_list's listener is
                // detached while it follows brv_menu, then re-added.
                brv_declaration_list.removeOnScrollListener(scrollListeners[0]);
                brv_declaration_list.scrollBy(dx,dy);
                brv_declaration_list.addOnScrollListener(scrollListeners[0]);
            }
        };
        // Initial registration. From here on, each listener only removes and re-adds the other
        // one.
        brv_menu.addOnScrollListener(scrollListeners[1]);
        brv_declaration_list.addOnScrollListener(scrollListeners[0]);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // The month starts as the current one in yyyy-MM form, and both requests read it from
        // btv_select's text.
        btv_select.setText(DateUtil.getCurrentTime("yyyy-MM"));
        cMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        // cMap's name is shown in the header and also written under "name" into this activity's
        // Intent, where code holding the activity can read it through getIntent().
        setTitleHeader("健康状况",StringUtil.formatNullTo_(cMap.get("name")));
        getIntent().putExtra("name",StringUtil.formatNullTo_(cMap.get("name")));
        declarationMenuList=new ArrayList();
        adapterDeclarationMenu=new AdapterHealthMoreDeclarationMenu(activity,declarationMenuList);
        brv_declaration_menu.setAdapter(adapterDeclarationMenu);

        declarationList=new ArrayList();
        adapterDeclarationList=new AdapterHealthMoreDeclarationList(activity,declarationList);
        brv_declaration_list.setAdapter(adapterDeclarationList);

        // adapterMenu gets the same declarationList as adapterDeclarationList, so the two vertical
        // lists have the same number of rows and can scroll in step.
        adapterMenu=new AdapterHealthMore(activity,declarationList);
        brv_menu.setAdapter(adapterMenu);
        getPatientDeclareItem();
        getMorePatientDeclare();
    }

    private void getPatientDeclareItem(){
        Map form=askServer.getPostInfo();
        // The patient id here comes from cMap's "id", and the date sent is the selected month
        // text.
        form.put("patientId",StringUtil.formatNullTo_(cMap.get("id")));
        form.put("doctorId",StringUtil.formatNullTo_(cMap.get("doctorId")));
        form.put("date", btv_select.getText().toString().trim());
        form.put("type",3);
        showLoading();
        requestGetData(form,"/app/homeCare/patient/getPatientDeclareItem", new RequestData() {
            @Override
            public void onObject(Object object) {
                declarationMenuList.clear();
                declarationMenuList.addAll(objToList(object));
                adapterDeclarationMenu.notifyDataSetChanged();
            }

        });
    }

    private void getMorePatientDeclare(){
        // The selected month is also stored on this activity's Intent under "time" before the
        // request is made.
        getIntent().putExtra("time", btv_select.getText().toString().trim());
        Map form=askServer.getPostInfo();
        form.put("patientId",StringUtil.formatNullTo_(cMap.get("id")));
        form.put("doctorId",StringUtil.formatNullTo_(cMap.get("doctorId")));
        form.put("date", btv_select.getText().toString().trim());
        showLoading();
        requestGetData(form,"/app/homeCare/doctor/getMorePatientDeclare", new RequestData() {
            @Override
            public void onObject(Object object) {
                declarationList.clear();
                declarationList.addAll(objToList(object));
                // Both adapters are notified because both render declarationList.
                adapterMenu.notifyDataSetChanged();
                adapterDeclarationList.notifyDataSetChanged();
            }

        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        if (vId == R.id.btv_select) {
            showDatePicker(btv_select);
        }
    }

    private void showDatePicker(BaseTextView view) {
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();// 起始日期
        // Calendar months start at 0, so (1900, 0, 1) is 1 January 1900. The end of the range is
        // the current time.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true,
                true, false, false, false, false,new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The picked date is reduced to year and month with the yyyy-MM pattern
                        // and written to btv_select. Both requests then rerun for that month.
                        String text = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM");
                        view.setText(text);
                        getPatientDeclareItem();
                        getMorePatientDeclare();
                    }
                });
    }
}
