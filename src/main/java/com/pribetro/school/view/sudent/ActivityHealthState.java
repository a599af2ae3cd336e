/*
 * Shows one person's health declarations for a chosen month, with per-symptom totals. initData
 * reads userId and name from the intent and sets the month label, then calls autoRefresh. The
 * refresh listener sets page to 1 and isRefresh to true, then calls getData. getData posts
 * personId and the label's tag month to the history endpoint and passes the reply body to setData,
 * which replaces or appends rows in the shared list and fills the total TextViews. The title-bar
 * button and onItemClick both open ActivityAddHealthState with request code 1, and a RESULT_OK
 * return reloads the month.
 */
package com.pribetro.school.view.sudent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterHealthState;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//健康申报(学生详情)
public class ActivityHealthState extends BaseActivity {
    private RecyclerView activity_healthstate_rv;
    private LinearLayout activity_healthstate_timell;
    private BaseTextView activity_healthstate_timetv;
    private int page = 1;
    /**
     * Filled in initData with + "", so a missing "userId" extra is sent as the string "null".
     */
    private String userId = "";
    /**
     * The same instance is handed to the adapter in initData; setData changes it in place instead
     * of replacing it.
     */
    private List list;
    private AdapterHealthState adapterHealthState;
    /**
     * These four layouts are hidden in initData unless the stored unitTypeTwo is "4" or "9".
     */
    private RelativeLayout rl_szpz;
    private RelativeLayout rl_sbzd;
    private RelativeLayout rl_szpz2;
    private RelativeLayout rl_sbzd2;
    private BaseTextView activity_healthstate_name;
    private String name = "";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_healthstate);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The "添加" button opens the add screen with request code 1, the code onActivityResult
        // checks before reloading.
        setTitleParams("健康申报详情", "添加", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ActivityAddHealthState.class);
                startActivityForResult(intent, 1);
            }
        });
        rl_szpz = findViewById(R.id.rl_szpz);
        rl_sbzd = findViewById(R.id.rl_sbzd);
        rl_szpz2 = findViewById(R.id.rl_szpz2);
        rl_sbzd2 = findViewById(R.id.rl_sbzd2);
        activity_healthstate_name = findViewById(R.id.activity_healthstate_name);
        activity_healthstate_rv = findViewById(R.id.activity_healthstate_rv);
        activity_healthstate_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // With load-more switched off, data arrives only through the refresh path, and each
        // refresh clears the list before adding rows.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        activity_healthstate_timell = findViewById(R.id.activity_healthstate_timell);
        activity_healthstate_timetv = findViewById(R.id.activity_healthstate_timetv);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_healthstate_timell, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isRefresh tells setData to clear the old rows; it must be set before getData
                // runs.
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more keeps the current rows, because isRefresh is false and setData then
                // appends.
                page++;
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra becomes "null" here rather than null, because of the + "" concatenation.
        userId = getIntent().getStringExtra("userId") + "";
        name = getIntent().getStringExtra("name") + "";
        activity_healthstate_name.setText(name);
        //单位类型不是4或9时隐藏按钮
        if (!"4".equals(SPUtil.getInstance().getValue("unitTypeTwo", "")) && !"9".equals(SPUtil.getInstance().getValue("unitTypeTwo", ""))) {
            rl_szpz.setVisibility(View.GONE);
            rl_sbzd.setVisibility(View.GONE);
            rl_szpz2.setVisibility(View.GONE);
            rl_sbzd2.setVisibility(View.GONE);
        }
        // The text uses yyyy/MM for display, while the tag holds the yyyy-MM form that getData
        // sends as createTime. Both must be set before autoRefresh, because getData calls
        // getTag().toString().
        activity_healthstate_timetv.setText(DateUtil.getCurrentTime("yyyy/MM"));
        activity_healthstate_timetv.setTag(DateUtil.getCurrentTime("yyyy-MM"));
        list = new ArrayList();
        adapterHealthState = new AdapterHealthState(activity, list);
        activity_healthstate_rv.setAdapter(adapterHealthState);
        // autoRefresh fires the OnRefreshListener set in bindListener, so it must come after the
        // adapter is attached.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both entry points to ActivityAddHealthState use request code 1, so a RESULT_OK from
        // either one reloads the selected month.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        // The time row is registered through setClickListener in bindListener.
        if (viewId == R.id.activity_healthstate_timell) {
            showDatePicker(activity_healthstate_timetv);
        }
    }

    /***
     * 时间选择器
     */
    private void showDatePicker(BaseTextView activity_addhealthstate_timetv) {
        //隐藏键盘
        InputManager inputManager = new InputManager(activity);
        inputManager.hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();//起始日期
        // Calendar months count from zero, so month index 1 is the second month. endDate is left
        // at the current time, so future months cannot be picked.
        startDate.set(2000, 1, 1);
        Calendar endDate = Calendar.getInstance();
        OnTimeSelectListener onTimeSelectListener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked month is stored twice, as slashed display text and as the dashed tag
                // used in requests. autoRefresh then reloads the data for that month.
                String s = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy/MM");
                activity_addhealthstate_timetv.setText(s);
                s = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM");
                activity_addhealthstate_timetv.setTag(s);
                refreshLoadmoreLayout.autoRefresh();
            }
        };
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(
                activity,
                startDate, endDate,
                true, true,
                false, false,
                false, false,
                onTimeSelectListener);

    }


    /**
     * 获取数据
     */
    private void getData() {
        // params stays empty; all request fields go into info, which starts from
        // askServer.getPostInfo().
        Map<String, String> params = new HashMap<>();
        Map info = askServer.getPostInfo();
        info.put("personId", userId);
        info.put("createTime", activity_healthstate_timetv.getTag().toString());
        askServer.request_content(
                activity,
                "POST_CONTENT",
                "api",
                AskServer.url_pro + "/app/eduction/shenbao/getHistotyList",
                params,
                info,
                new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object obj) {
                        ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
                        // Only code 200 reaches setData. Any other code goes to apiNotDone, and
                        // the current rows stay on screen.
                        if (apiResultEntity.getCode() == 200) {
                            setData(objToMap(apiResultEntity.getBody()));
                        } else {
                            apiNotDone(apiResultEntity);
                        }
                    }

                    @Override
                    public void complete() {
                        // Both indicators are stopped here, whichever one started the request.
                        refreshLoadmoreLayout.finishRefresh();
                        refreshLoadmoreLayout.finishLoadMore();
                    }
                }, 0
        );
    }

    private void setData(Map map) {
        // If the body has no "list", the method returns early, so the old rows and totals stay as
        // they were.
        List l = (List) map.get("list");
        if (l == null) return;
        if (isRefresh) {
            list.clear();
        }
        list.addAll(l);
        adapterHealthState.notifyDataSetChanged();
        // Each total is turned into a string with "" +, so a missing key yields "null" before it
        // is passed to StringUtil.formatNullTo_.
        Map map2 = (Map) map.get("count");
        if (map2 != null) {
            ((TextView) findViewById(R.id.activity_healthstate_hj_zhengchang)).setText(StringUtil.formatNullTo_("" + map2.get("isNormalCount")));
            ((TextView) findViewById(R.id.activity_healthstate_hj_fare)).setText(StringUtil.formatNullTo_("" + map2.get("isHotCount")));
            ((TextView) findViewById(R.id.activity_healthstate_hj_touteng)).setText(StringUtil.formatNullTo_("" + map2.get("isHeadacheCount")));
            ((TextView) findViewById(R.id.activity_healthstate_hj_kesou)).setText(StringUtil.formatNullTo_("" + map2.get("isCoughCount")));
            ((TextView) findViewById(R.id.activity_healthstate_hj_yanhong)).setText(StringUtil.formatNullTo_("" + map2.get("isThroatCount")));
            ((TextView) findViewById(R.id.activity_healthstate_hj_liuti)).setText(StringUtil.formatNullTo_("" + map2.get("isNoseCount")));
            ((TextView) findViewById(R.id.activity_healthstate_hj_bise)).setText(StringUtil.formatNullTo_("" + map2.get("isNasalCount")));
            ((TextView) findViewById(R.id.activity_healthstate_hj_qsbs)).setText(StringUtil.formatNullTo_("" + map2.get("isBodyCount")));
            ((TextView) findViewById(R.id.activity_healthstate_hj_shuoming)).setText(StringUtil.formatNullTo_("" + map2.get("remarkCount")));
        }
    }

    /**
     * Sends the row to the add screen as a JSON string in the "data" extra. It uses request code
     * 1, so a RESULT_OK return reloads the month.
     */
    public void onItemClick(Map map) {
        Intent intent = new Intent(activity, ActivityAddHealthState.class);
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
        startActivityForResult(intent, 1);
    }
}
