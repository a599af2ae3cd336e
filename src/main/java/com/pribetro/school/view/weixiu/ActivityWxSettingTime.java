/*
 * Lets the user edit a list of repair time windows. Each row is a map whose startTime and endTime
 * are minutes after midnight, stored as strings. The automatic refresh started in initData fetches
 * the rows into the shared list that the adapter displays. Swiping a row deletes it, the add
 * button appends a full-day row locally, and the time pickers rewrite a row's start or end in
 * place. Added or edited rows reach the server only when the right title-bar button posts the
 * whole list in one save request.
 */
package com.pribetro.school.view.weixiu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWxSettingTime;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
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

//维修设置
public class ActivityWxSettingTime extends BaseActivity {

    private RelativeLayout back;
    private RelativeLayout right;

    private BaseSwipRecyclerView activity_wxsetting_time_rv;
    /**
     * Rows shown by the adapter. The same list object is handed to the adapter in initData, so
     * every add, remove or clear here needs a notify call for the screen to match.
     */
    private List list;
    private AdapterWxSettingTime adapterWxSettingTime;
    private int page = 1;
    private BaseTextView activity_wxsetting_time_add;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wxsetting_time);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        activity_wxsetting_time_rv = this.findViewById(R.id.activity_wxsetting_time_rv);
        activity_wxsetting_time_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableRefresh(true);
        // Load-more is off because getData fetches every row in one request, so only
        // pull-to-refresh reloads.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        activity_wxsetting_time_add = findViewById(R.id.activity_wxsetting_time_add);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_wxsetting_time_add, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // Setting isRefresh makes setData replace the current rows instead of appending
                // the response to them.
                isRefresh = true;
                getData();
            }
        });

        // A swipe-delete passes the row's adapter position, which del uses directly as the index
        // into list.
        SwipeRvHelper.setDel(activity, activity_wxsetting_time_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);

        // The adapter must be attached before autoRefresh, because the refresh's response fills
        // this list and notifies that adapter.
        list = new ArrayList();
        adapterWxSettingTime = new AdapterWxSettingTime(activity, list);
        activity_wxsetting_time_rv.setAdapter(adapterWxSettingTime);

        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * Rows without an id were only added locally by add and never saved, so they are simply
     * dropped. Rows with an id are deleted on the server by repairHourId. They leave the list only
     * after a 200 reply, so a failed delete keeps the row on screen.
     */
    private void del(int posi) {
        Map map = (Map) list.get(posi);
        if (map.get("id") == null) {
            list.remove(posi);
            adapterWxSettingTime.notifyItemRemoved(posi);
            return;
        }
        Map entityMap = new HashMap();
        Map postInfo = new HashMap();
        postInfo.putAll(askServer.getPostInfo());
        postInfo.put("repairHourId", map.get("id"));
        // Paired with stopLoading in the complete callback below.
        showLoading();
        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/app/repair/hour/delete", entityMap, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                if (apiResultEntity.getCode() == 200) {
                    list.remove(posi);
                    adapterWxSettingTime.notifyItemRemoved(posi);
                } else apiNotDone(apiResultEntity);
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    /**
     * Requests all time windows with only the shared parameters from askServer. A 200 body is
     * converted with objToList and passed to setData, and any other code goes to apiNotDone.
     */
    private void getData() {
        Map postInfo = new HashMap();
        postInfo.putAll(askServer.getPostInfo());
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/repair/hour/getByCollegeId", postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                if (apiResultEntity.getCode() == 200) {
                    setData(objToList(apiResultEntity.getBody()));
                } else apiNotDone(apiResultEntity);
            }

            @Override
            public void complete() {
                // Ends the refresh animation, including the one that autoRefresh started.
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    /**
     * A null result leaves the current rows untouched rather than clearing them.
     */
    private void setData(List data) {
        if (data == null) return;
        if (isRefresh) list.clear();
        list.addAll(data);
        adapterWxSettingTime.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int vId = view.getId();
        if (vId == R.id.ui_header_titleBar_leftrl) {
            finish();
        } else if (vId == R.id.ui_header_titleBar_rightrl) {
            save();
        } else if (vId == R.id.activity_wxsetting_time_add) {
            add();
        }
    }

    /**
     * New rows carry no id, which is how del tells them apart from saved rows. The values 0 and
     * 1439 are what stringToMinites gives for 00:00 and 23:59 (23*60+59), so a new row covers the
     * whole day until it is edited.
     */
    private void add() {
        Map entityMap = new HashMap();
        entityMap.put("startTime", "0");
        entityMap.put("endTime", "1439");
        list.add(entityMap);
        adapterWxSettingTime.notifyDataSetChanged();
    }

    /**
     * Posts the entire list as repairHourList, including unsaved rows without an id and rows
     * changed by the pickers. On a 200 reply it shows a success toast and closes the screen.
     * Otherwise the screen stays open with the edits kept.
     */
    private void save() {
        Map entityMap = new HashMap();
        entityMap.put("repairHourList", list);
        Map postInfo = new HashMap();
        postInfo.putAll(askServer.getPostInfo());
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/repair/hour/save", entityMap, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                if (apiResultEntity.getCode() == 200) {
                    ToastUtil.showToast("保存成功");
                    finish();
                } else apiNotDone(apiResultEntity);
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    /**
     * Opens the picker so the chosen time replaces this row's startTime.
     */
    public void onStartTimeClick(Map map) {
        showTimePicker(map,true);
    }

    public void onEndTimeClick(Map map) {
        showTimePicker(map,false);
    }

    /**
     * The 2010 to 2070 range only bounds the picker's date part. The listener keeps just the hour
     * and minute of the chosen Date, converts them to minutes after midnight, and writes the
     * result into the given map in place. notifyDataSetChanged then redraws the rows.
     */
    private void showTimePicker(Map map,boolean isStartTime) {
        Calendar startDate = Calendar.getInstance();
        startDate.set(2010, 1, 1);
        Calendar endDate = Calendar.getInstance();//选择器结束时间
        endDate.set(2070, 1, 1);

        OnTimeSelectListener onTimeSelectListener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String timeStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "HH:mm");
                if(isStartTime)map.put("startTime", "" + stringToMinites(timeStr));
                else map.put("endTime", "" + stringToMinites(timeStr));
                adapterWxSettingTime.notifyDataSetChanged();
            }
        };

        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, false, false, false, true, true, false, onTimeSelectListener);
    }

    /**
     * Turns an HH:mm string into minutes after midnight: for example, 08:30 gives 8*60+30 = 510.
     * An empty string or one without a colon gives 0, and a non-numeric part makes
     * Integer.parseInt throw.
     */
    private int stringToMinites(String minStr) {
        int mins = 0;
        if (!TextUtils.isEmpty(minStr)) {
            String arr[] = minStr.split(":");
            if (arr != null && arr.length > 1) {
                if (!TextUtils.isEmpty(arr[0])) {
                    mins = Integer.parseInt(arr[0]) * 60;
                }
                if (!TextUtils.isEmpty(arr[1])) {
                    mins += Integer.parseInt(arr[1]);
                }
            }
        }
        return mins;
    }

}
