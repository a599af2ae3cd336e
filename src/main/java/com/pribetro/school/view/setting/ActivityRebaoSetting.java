/*
 * Edits the hot-report entries for one college and type. It loads a list of rows plus a shared
 * time value, lets super managers add rows, remove rows by swiping and pick start and end times,
 * and then save. Save first checks that each row has both times or neither. It then posts the
 * whole row list as JSON along with type and time, and closes the screen on success. For users who
 * are not super managers, swipe-delete is not bound, the time field is disabled, and the add
 * button and btv_menu are hidden. Rows are plain maps shared with AdapterRebaoSetting and changed
 * in place.
 */
package com.pribetro.school.view.setting;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterRebaoSetting;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityRebaoSetting extends BaseActivity {

    /**
     * Built from the "type" intent extra, so it holds "null" when the extra is missing. It is sent
     * with every load and save and written into each new row.
     */
    private String type = "";
    private AdapterRebaoSetting adapterRebaoSetting;
    private List list;
    /**
     * College map from the "data" extra; its id becomes collegeId when the map is present.
     */
    private Map data;
    private BaseSwipRecyclerView activity_rebao_setting_rv;
    private BaseEditText activity_rebao_setting_time;
    private BaseTextView activity_rebao_setting_add;
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rebao_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header action button runs save, which validates the rows before anything is sent.
        setTitleHeader("热报设置", showCollageName(), "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        activity_rebao_setting_rv = findViewById(R.id.activity_rebao_setting_rv);
        activity_rebao_setting_rv.setLayoutManager(new LinearLayoutManager(activity));

        activity_rebao_setting_time = findViewById(R.id.activity_rebao_setting_time);
        activity_rebao_setting_add = findViewById(R.id.activity_rebao_setting_add);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);//不要上拉分页
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Only super managers get swipe-delete. For everyone else the add button is hidden here,
        // and initData also disables the time field and hides btv_menu.
        if (LoginStateHelper.isSuperManager()) {
            SwipeRvHelper.setDel(activity, activity_rebao_setting_rv, new SwipeRvHelper.OnDelListener() {
                @Override
                public void onDel(int posi) {
                    del(posi);
                }
            });
        } else {
            activity_rebao_setting_add.setVisibility(View.GONE);//隐藏添加按钮
        }

        setClickListener(activity_rebao_setting_add, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting isRefresh to true makes setData clear the rows before adding the
                // reloaded ones.
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                isRefresh = false;
                getData();
            }
        });
    }

    /**
     * Removal is only local. save serialises the list as it then stands, so the removed row is
     * absent from the next beachUpdate body.
     */
    private void del(int posi) {//删除
        Map item = (Map) list.get(posi);
        list.remove(posi);
        adapterRebaoSetting.notifyItemRemoved(posi);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        // Sets up the keyboard listener before the list is built.
        KeyBoardUtil.setKeyboard(activity);//设置软键盘弹出再收回事件监听

        type = "" + getIntent().getStringExtra("type");

        list = new ArrayList();
        adapterRebaoSetting = new AdapterRebaoSetting(activity, list);
        activity_rebao_setting_rv.setAdapter(adapterRebaoSetting);

        // autoRefresh fires the refresh listener, which runs getData for the first load.
        refreshLoadmoreLayout.autoRefresh();//自动刷新

        if (!LoginStateHelper.isSuperManager()) {//如果不是超级管理员，那么不能设置
            activity_rebao_setting_time.setEnabled(false);
            activity_rebao_setting_add.setVisibility(View.GONE);
            btv_menu.setVisibility(View.GONE);
        }
    }

    private void getData() {//获取数据
        Map res = new HashMap();
        Map post = new HashMap();
        // The base parameters are copied into a new map, so the puts below change only this
        // request's map.
        post.putAll(askServer.getPostInfo());
        if (data != null) {
            post.put("collegeId", "" + data.get("id"));
        }
        post.put("type", type);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/info/hotReport/getListForSet", res, post, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity result = (ApiResultEntity) object;
                if (result.getCode() == 200) {
                    // setData expects the body map to carry "time" and "list".
                    setData(objToMap(result.getBody()));
                } else {
                    apiNotDone(result);
                }
            }

            @Override
            public void complete() {
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }

    private void setData(Map data) {
        // An empty body changes nothing: both the time field and the rows stay as they were.
        if (data.isEmpty()) {
            return;
        }

        // A missing time becomes the text "null" through "" + ... before formatNullTo_ receives
        // it.
        String time = StringUtil.formatNullTo_("" + data.get("time"));
        activity_rebao_setting_time.setText(time);

        // A reply without "list" still updates the time field but keeps the rows. Otherwise rows
        // are replaced on refresh and appended on load-more.
        List result = (List) data.get("list");
        if (result != null) {
            if (isRefresh) {
                list.clear();
            }
            list.addAll(result);
            adapterRebaoSetting.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.activity_rebao_setting_add) {//添加
            add();
        }
    }

    /**
     * A new row starts with empty fields, is disabled ("0"), and carries the screen's type. It is
     * inserted at the top, so every position shifts and the whole list is redrawn.
     */
    private void add() {//添加一个
        Map item = new HashMap();
        item.put("sort", "");//排序
        item.put("content", "");//描述
        item.put("startTime", "");//开始时间
        item.put("endTime", "");//结束时间
        item.put("url", "");//跳转链接
        item.put("isEnable", "0");//是否启用
        item.put("type", type);

        list.add(0, item);
        adapterRebaoSetting.notifyDataSetChanged();
    }

    /**
     * The "null" check catches values built with "" + ... from absent keys. For example, a row
     * with no endTime gives "null", which counts as not set.
     */
    private boolean isTimeOk(String t) {
        if (t == null || t.equals("") || t.equals("null")) {
            return false;
        }
        return true;
    }

    private void save() {//保存、提交
        //判断时间是否都选择好
        for (int i = 0; i < list.size(); i++) {
            Map data = (Map) list.get(i);
            String st = "" + data.get("startTime");
            String et = "" + data.get("endTime");
            if ((isTimeOk(st) && !isTimeOk(et)) || (!isTimeOk(st) && isTimeOk(et))) {
                ToastUtil.showToast("开始和结束时间需要同时设置");
                return;
            }
        }
        // The loading indicator starts only after validation passes, and complete stops it.
        showLoading();

        // The time field is sent as it is, so an empty field sends an empty time.
        String time = activity_rebao_setting_time.getText().toString();
        // The entire row list, including new and edited rows, becomes the request body.
        String content = JsonHelper.getInstance().listToJson(list);
        Map post = new HashMap();
        post.putAll(askServer.getPostInfo());
        if (data != null) {
            post.put("collegeId", "" + data.get("id"));
        }
        post.put("type", type);
        post.put("time", time);

        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/info/hotReport/beachUpdate", content, post, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity result = (ApiResultEntity) object;
                if (result.getCode() == 200) {
                    ToastUtil.showToast("操作成功");
                    // The screen closes on success without reloading.
                    finish();
                } else {
                    apiNotDone(result);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    public void onTimeClick(Map data, boolean isStartTime) {//时间轴选择器
        InputManager inputManager = new InputManager(activity);
        // The soft keyboard is hidden before the picker opens.
        inputManager.hideSoftInput(100);

        // The picker runs from the current moment up to endDate.
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(2090, 1, 1);

        WheelPickerHelper wphelper = new WheelPickerHelper();
        wphelper.showTimePicker(activity, selectedDate, endDate, true, true, true, true, true, true, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The time is formatted with the same pattern that compareTime uses below, so the
                // stored string and the comparison agree.
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd HH:mm:ss");
                if (isStartTime) {//如果选择的是开始时间，判断时间是否小于结束时间
                    String et = "" + data.get("endTime");
                    // Equal times are rejected too, so the start must be strictly earlier. The
                    // check runs only once the other time is set.
                    if (isTimeOk(et) && DateUtil.compareTime("yyyy-MM-dd HH:mm:ss", time, et)>=0) {
                        ToastUtil.showToast("开始时间必须小于结束时间");
                        return;
                    }

                    data.put("startTime", time);
                } else {
                    // This mirrors the start-time check, so the chosen end must be strictly later
                    // than a start that is already set. For example, a start of 10:00 with an end
                    // picked at 10:00 is rejected and the row is left unchanged.
                    String st = "" + data.get("startTime");
                    if (isTimeOk(st) && DateUtil.compareTime("yyyy-MM-dd HH:mm:ss", st, time)>=0) {
                        ToastUtil.showToast("开始时间必须小于结束时间");
                        return;
                    }
                    data.put("endTime", time);
                }
                // The row map is the same object held in the list, so the put above already
                // updated the list; indexOf only finds its position for a single-row redraw.
                adapterRebaoSetting.notifyItemChanged(list.indexOf(data));
            }
        });
    }

}
