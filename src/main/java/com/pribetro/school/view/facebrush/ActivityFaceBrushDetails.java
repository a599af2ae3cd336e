/*
 * Shows the records of one face-brush system, identified by the "id" intent extra, as a paged
 * list. The list is filtered by date range, person category and in/out event type, and sits beside
 * a collapsible list of the system's devices. Every filter change, the refresh gesture and a
 * RESULT_OK from a started screen go through autoRefresh, which runs the refresh listener: it
 * resets the page to 1 and calls getData. The getData callback replaces the device list, then
 * either replaces or appends the records depending on the inherited isRefresh flag. Users flagged
 * as device managers, and super managers, also get a header menu that leads to whitelist and
 * blacklist management.
 */
package com.pribetro.school.view.facebrush;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.facebrush.adapter.AdapterFaceBrushDetailsCardSafeRecords;
import com.pribetro.school.view.facebrush.adapter.AdapterFaceBrushDetailsDevices;
import com.pribetro.school.view.oa.lx.ActivityFaceEquipment;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 刷脸系统详情
 */
public class ActivityFaceBrushDetails extends BaseActivity {
    private BaseRecyclerView activity_apply_rv;
    private AdapterFaceBrushDetailsCardSafeRecords adapter;
    /**
     * Records behind the main list adapter. getData clears this list only on a refresh and
     * otherwise appends to it, then notifies the adapter.
     */
    private List list;
    /**
     * Sent as pageNum with a fixed pageSize of 20. The refresh listener resets it to 1 and load
     * more increments it before the request, so two load mores after a refresh request page 3.
     */
    private int page = 1;//页码
    private LinearLayout ll_devices;
    private BaseRecyclerView brv_devices;
    private AdapterFaceBrushDetailsDevices adapterDevices;
    /**
     * Device entries for the collapsible device list. Every response replaces them wholesale,
     * including load-more responses.
     */
    private List listDevices;
    private ImageView iv_search;
    private BaseTextView btv_startDate, btv_endDate, btv_userType, btv_inout, btv_open_devices;
    /**
     * Filter codes sent with each request. An empty string means no filter, which is also the
     * starting state; only the two picker callbacks change them.
     */
    private String userType = "", inout = "";
    /**
     * One popup helper kept for the whole activity, so showMenuPop can tell whether its window is
     * already showing.
     */
    private PopUtil popUtil = new PopUtil();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_face_brush_details);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // 设备管理员或超级管理员显示右侧菜单
        if (getIntent().getIntExtra("isDeviceManager", 0) == 1 || LoginStateHelper.isSuperManager()) {
            // Managers get a header with a click handler that opens the menu, and the stored
            // unitNameTwo value as the subtitle. Everyone else gets showCollageName() as the
            // subtitle and no menu handler.
            setTitleHeader(getIntent().getStringExtra("title"), spUtil.getValue("unitNameTwo",""), 1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenuPop();
                }
            });
        } else {
            setTitleHeader(getIntent().getStringExtra("title"), showCollageName());
        }
        iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_search.setVisibility(View.VISIBLE);

        btv_startDate = (BaseTextView) findViewById(R.id.btv_startDate);
        btv_endDate = (BaseTextView) findViewById(R.id.btv_endDate);
        btv_userType = (BaseTextView) findViewById(R.id.btv_userType);
        btv_inout = (BaseTextView) findViewById(R.id.btv_inout);
        btv_open_devices = (BaseTextView) findViewById(R.id.btv_open_devices);
        ll_devices = (LinearLayout) findViewById(R.id.ll_devices);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        activity_apply_rv = (BaseRecyclerView) findViewById(R.id.brv_floor);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));

        brv_devices = (BaseRecyclerView) findViewById(R.id.brv_devices);
        brv_devices.setLayoutManager(new LinearLayoutManager(activity));

        // Both the container and the list start hidden. onClick expands them only when the toggle
        // button reads 展开, so this starting state has to agree with the button's starting text.
        ll_devices.setVisibility(View.GONE);
        brv_devices.setVisibility(View.GONE);
    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_search, true);
        setClickListener(btv_open_devices, true);
        setClickListener(btv_startDate, true);
        setClickListener(btv_endDate, true);
        setClickListener(btv_userType, true);
        setClickListener(btv_inout, true);
        // A refresh restarts from page 1 and sets isRefresh so the response replaces the records.
        // Load more advances the page and clears isRefresh so the response is appended. The flag
        // is read later, inside the asynchronous callback.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // Both date filters default to today, so the first load covers a single day.
        btv_startDate.setText(DateUtil.getToday());
        btv_endDate.setText(DateUtil.getToday());

        listDevices = new ArrayList();
        adapterDevices = new AdapterFaceBrushDetailsDevices(activity, listDevices);
        brv_devices.setAdapter(adapterDevices);

        list = new ArrayList();
        adapter = new AdapterFaceBrushDetailsCardSafeRecords(activity, list);
        activity_apply_rv.setAdapter(adapter);


        // Starts the first load through the refresh listener bound in bindListener, so both
        // adapters must already be attached when this runs.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * Builds the request from the base post info, the system id, the text currently shown in both
     * date views, both filter codes and the paging values. Whatever the date views display at call
     * time is what gets queried.
     */
    private void getData() {
        Map<String, Object> map = askServer.getPostInfo();
        map.put("systemId", getIntent().getStringExtra("id"));
        map.put("startDate", btv_startDate.getText().toString().trim());
        map.put("endDate", btv_endDate.getText().toString().trim());
        map.put("userType", userType);
        map.put("inout", inout);
        map.put("pageNum", page);
        map.put("pageSize", 20);
        requestGetData(map, "/cardsafe/faceBrushSystem/getFaceSystemRecord", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The response is a map holding a "devices" list and a "cardSafeRecords" map,
                // whose "list" entry holds this page of records.
                Map<String, Object> map = objToMap(object);
                listDevices.clear();
                listDevices.addAll(objToList(map.get("devices")));
                adapterDevices.notifyDataSetChanged();
                // Only a refresh drops the existing rows; on load more, the new page is appended
                // after them.
                if(isRefresh) {
                    list.clear();
                }
                Map<String, Object> cardSafeRecords = objToMap(map.get("cardSafeRecords"));
                list.addAll(objToList(cardSafeRecords.get("list")));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_search://搜索
                startActivity(ActivitySearchFaceBrushDetails.class, "id", getIntent().getStringExtra("id"), false);
                break;
            case R.id.btv_open_devices://展开所有设备
                Drawable drawable = null;
                // The button's own text is the expanded or collapsed state. 展开 means the area is
                // currently collapsed, so a click expands it and relabels the button 收起, and the
                // reverse.
                if ("展开".equals(btv_open_devices.getText().toString().trim())) {
                    btv_open_devices.setText("收起");
                    ll_devices.setVisibility(View.VISIBLE);
                    brv_devices.setVisibility(View.VISIBLE);
                    drawable = getResources().getDrawable(R.mipmap.office_arrow_up);
                } else {
                    ll_devices.setVisibility(View.GONE);
                    brv_devices.setVisibility(View.GONE);
                    btv_open_devices.setText("展开");
                    drawable = getResources().getDrawable(R.mipmap.office_arrow_down);
                }
                // setCompoundDrawables draws a drawable only within its bounds, so the bounds are
                // first set to its minimum size. The arrow is placed on the right side of the
                // text.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                btv_open_devices.setCompoundDrawables(null, null, drawable, null);
                break;
            case R.id.btv_startDate://开始日期
                showDatePicker(btv_startDate);
                break;
            case R.id.btv_endDate://结束日期
                showDatePicker(btv_endDate);
                break;
            case R.id.btv_userType://人员分类
                getUserType();
                break;
            case R.id.btv_inout://事件类型
                getInout();
                break;
        }
    }

    private void getUserType() {
        List<String> list = new ArrayList<>();
        list.add("全部类别");
        list.add("学生");
        list.add("职工");
        list.add("校友");
        list.add("职工家属");
        // Index 0 clears the filter, and any other index is sent as the category code itself. For
        // example, picking 职工 at index 2 sends userType "2". Each selection reloads from page 1.
        new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                btv_userType.setText(StringUtil.formatNullTo_((Object) list.get(options1)));
                if(options1 == 0) {
                    userType = "";
                } else {
                    userType = "" + options1;
                }
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    private void getInout() {
        List<String> list = new ArrayList<>();
        list.add("所有出入");
        list.add("仅看入");
        list.add("仅看出");
        list.add("进入失败");
        list.add("出去失败");
        // Unlike the category picker, the codes after 所有出入 are shifted down by one: 仅看入 sends "0",
        // 仅看出 "1", 进入失败 "2" and 出去失败 "3".
        new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                btv_inout.setText(StringUtil.formatNullTo_((Object) list.get(options1)));
                if(options1 == 0) {
                    inout = "";
                } else {
                    inout = "" + (options1 - 1);
                }
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    private void showDatePicker(final BaseTextView textView) {
        // Hides the soft keyboard before the wheel picker opens, passing 100 through to
        // InputManager.
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this sets 1 January 1900 as the earliest selectable
        // date. The latest is the current moment.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the yyyy-MM-dd part is kept, which is the same text getData reads back as
                // startDate or endDate. The picked date is not compared with the other bound.
                String longTo_yyyyMMdd = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(longTo_yyyyMMdd);
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so a RESULT_OK from any screen this activity started reloads
        // the records from page 1.
        if (resultCode == Activity.RESULT_OK) {//刷新本页数据
            refreshLoadmoreLayout.autoRefresh();
        }
    }


    //右侧菜单点击事件
    private void showMenuPop() {
        // Returns early while the popup is open, so a second tap does not stack another popup.
        if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing()) {
            return;
        }
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, findViewById(R.id.iv_menu), 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View view) {
                BaseTextView pop_teammenu_sys = (BaseTextView) view.findViewById(R.id.pop_teammenu_sys);// 白名单管理
                BaseTextView pop_teammenu_wd = (BaseTextView) view.findViewById(R.id.pop_teammenu_wd);//黑名单管理
                BaseTextView pop_teammenu_sb = (BaseTextView) view.findViewById(R.id.pop_teammenu_sb);//人脸授权
                BaseTextView pop_teammenu_kp = (BaseTextView) view.findViewById(R.id.pop_teammenu_kp);//系统设置
                BaseTextView pop_teammenu_bg = (BaseTextView) view.findViewById(R.id.pop_teammenu_bg);//设备管理
                BaseTextView pop_teammenu_fkyq = (BaseTextView) view.findViewById(R.id.pop_teammenu_fkyq);//邀请访客
                // Only the whitelist and blacklist entries stay visible. The other four are hidden
                // and blanked, although click handlers are still attached to them below.
                pop_teammenu_sb.setVisibility(View.GONE);
                pop_teammenu_kp.setVisibility(View.GONE);
                pop_teammenu_bg.setVisibility(View.GONE);
                pop_teammenu_fkyq.setVisibility(View.GONE);
                pop_teammenu_sys.setText("白名单管理");
                pop_teammenu_wd.setText("黑名单管理");
                pop_teammenu_sb.setText("");
                pop_teammenu_kp.setText("");
                pop_teammenu_bg.setText("");
                pop_teammenu_fkyq.setText("");
                pop_teammenu_sys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//白名单管理
                        // Each visible entry closes the popup and then passes the title and system
                        // id on, so the next screen works on the same system. It starts that
                        // screen for result with request code 1, so a RESULT_OK it returns
                        // triggers the reload in onActivityResult.
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityFaceSamplesWhite.class);
                        intent.putExtra("title", getIntent().getStringExtra("title"));
                        intent.putExtra("id", getIntent().getStringExtra("id"));
                        startActivityForResult(intent, 1);
                    }
                });
                pop_teammenu_wd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//黑名单管理
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityFaceSamplesBlack.class);
                        intent.putExtra("title", getIntent().getStringExtra("title"));
                        intent.putExtra("id", getIntent().getStringExtra("id"));
                        startActivityForResult(intent, 1);
                    }
                });
                pop_teammenu_sb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//人脸授权
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityFaceBrushAuthorization.class);
                        intent.putExtra("page", 1);
                        startActivityForResult(intent, 1);
                    }
                });
                pop_teammenu_kp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//系统设置
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityFaceBrushSetting.class);
                        intent.putExtra("page", 1);
                        startActivityForResult(intent, 1);
                    }
                });
                pop_teammenu_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//设备管理
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityFaceEquipment.class);
                        intent.putExtra("page", 1);
                        startActivityForResult(intent, 1);
                    }
                });
                pop_teammenu_fkyq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//邀请访客
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                    }
                });
                // Tapping the popup's pop_setting_m view only closes the popup.
                view.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                    }
                });
            }
        });
    }
}
