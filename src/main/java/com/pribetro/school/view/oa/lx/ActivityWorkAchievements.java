/*
 * Lists per-day work assessment states for one team between a start date and an end date, fetched
 * page by page from the getWorkAssessState endpoint. The two date labels are both the visible
 * filter and the request parameters: initData fills them with the month start and today, and the
 * picker overwrites either one. Pull-to-refresh resets page to 1 and replaces the rows. Load more
 * increments page and appends, and setData turns load more off once a short page arrives. Tapping
 * a row's unsubmitted count opens ActivityWorkUncommittedLog for that row's date, and the
 * title-bar menu opens the statistics screen or the auto-evaluation settings screen, both with the
 * teamId.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWorkAchiecements;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @description 工作绩效考评
 */
public class ActivityWorkAchievements extends BaseActivity implements  OnItemClickListener {
    private BaseRecyclerView activity_apply_rv;
    private AdapterWorkAchiecements adapterFaceEquipment;
    /**
     * Shared with the adapter; setData clears and appends in place so the adapter's reference
     * stays valid.
     */
    private List list;
    private BaseTextView activity_apply_toapply;
    private RelativeLayout ui_header_titleBar_rightrlfacemenu;
    private String teamId;
    private BaseTextView fragment_oa_flow_startTime;
    private BaseTextView fragment_oa_flow_endTime;
    /**
     * One-based page number sent as pageNum; it is reset on refresh, incremented on load more and
     * decremented again when a load more fails.
     */
    private int page = 1;
    private RelativeLayout right;
    private TextView ui_header_titleBar_unit;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_achievements);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("工作绩效考评", null, null);
        ui_header_titleBar_rightrlfacemenu = findViewById(R.id.ui_header_titleBar_rightrlfacemenu);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        // Title-bar subtitle from stored preferences; it is empty when no teamName has been saved.
        ui_header_titleBar_unit.setText(""+spUtil.getValue("teamName", ""));
        activity_apply_toapply = findViewById(R.id.activity_apply_toapply);
        activity_apply_rv = findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Looks up the same view id as ui_header_titleBar_rightrlfacemenu; showMenuPop anchors its
        // popup to this view.
        right = findViewById(R.id.ui_header_titleBar_rightrlfacemenu);
        fragment_oa_flow_startTime = findViewById(R.id.fragment_oa_flow_startTime);
        fragment_oa_flow_endTime = findViewById(R.id.fragment_oa_flow_endTime);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(ui_header_titleBar_rightrlfacemenu, true);
        setClickListener(right, true);
        setClickListener(activity_apply_toapply, true);
        setClickListener(fragment_oa_flow_startTime, true);
        setClickListener(fragment_oa_flow_endTime, true);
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
                // With isRefresh false, setData appends the new page and fail() rolls page back.
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        teamId = getIntent().getStringExtra("teamId");
        // The default range runs from the first day of this month to today, and getData reads
        // these label texts as startTime and endTime.
        fragment_oa_flow_startTime.setText(DateUtil.getMonthStart());
        fragment_oa_flow_endTime.setText(DateUtil.getToday());
        list = new ArrayList();
        adapterFaceEquipment = new AdapterWorkAchiecements(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);
        refreshLoadmoreLayout.autoRefresh();
        adapterFaceEquipment.setOnItemClickListener(this);
        // The button stays disabled until the first request finishes, because getData's complete()
        // enables it.
        disabled(activity_apply_toapply);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void getData() {
        Map params = new HashMap();
        // Filters and paging are added to the map returned by getPostInfo, and that map is passed
        // as both parameter arguments.
        Map postInfo = askServer.getPostInfo();
        postInfo.put("teamId", teamId);//所属组织团队ID
        postInfo.put("startTime", fragment_oa_flow_startTime.getText().toString());//开始时间
        postInfo.put("endTime", fragment_oa_flow_endTime.getText().toString());//结束时间
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", pageSize);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/smartoffice/workjournal/getWorkAssessState", postInfo, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // Only a failed load more rolls back, so the next attempt asks for the same page
                // again; for example, if page 3 fails, page drops to 2 and the retry requests 3.
                if (!isRefresh)
                    page--;
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity entity = (ApiResultEntity) obj;
                if (entity.getCode() == 200) {
                    setData(objToMap(entity.getBody()));
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
                // Re-enables the button that initData disabled, whether the request succeeded or
                // not.
                enabled(activity_apply_toapply);
            }
        }, 0);
    }


    /**
     * Expects the response body as a map with a "list" entry; a null map or a missing list leaves
     * the rows and the load-more state unchanged.
     */
    private void setData(Map map) {
        if (map == null)
            return;
        List list = (List) map.get("list");
        if (list == null)
            return;
        if (isRefresh) {
            this.list.clear();
            // A refresh turns load more back on, because an earlier short page may have switched
            // it off.
            refreshLoadmoreLayout.setEnableLoadMore(true);
        }
        this.list.addAll(list);
        adapterFaceEquipment.notifyDataSetChanged();
        // Compares only this page's size: with a pageSize of 20, a full page of 20 keeps load more
        // on, while 12 rows or an empty page switches it off.
        if (list.size() != pageSize)
            refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the menu button and the two date labels are handled here, and each date label opens
        // the picker bound to itself.
        switch (v.getId()) {
            case R.id.ui_header_titleBar_rightrlfacemenu:
                showMenuPop();
                break;
            case R.id.fragment_oa_flow_startTime:
                showDatePicker(fragment_oa_flow_startTime);
                break;
            case R.id.fragment_oa_flow_endTime:
                showDatePicker(fragment_oa_flow_endTime);
                break;
        }
    }

    private void showDatePicker(final BaseTextView textView) {
        InputManager inputManager = new InputManager(activity);
        // Hides any open soft keyboard before the wheel picker appears.
        inputManager.hideSoftInput(100);
        //控制时间范围
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so this lower bound is 1900-01-01.
        calendar.set(1900, 0, 1);
        Calendar today = Calendar.getInstance();
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(
                activity,
                calendar,//起始时间
                today,//终止时间
                true,
                true,
                true,
                false,
                false,
                false,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The picked Date is cut to yyyy-MM-dd and written into whichever label
                        // opened the picker.
                        String s = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                        textView.setText(s);
                        // Reloads only when both dates are non-empty; initData's defaults already
                        // fill both, so in practice each pick triggers a refresh.
                        if (!fragment_oa_flow_startTime.getText().toString().equals("") && !fragment_oa_flow_endTime.getText().toString().equals("")) {
                            refreshLoadmoreLayout.autoRefresh();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    refreshLoadmoreLayout.autoRefresh();
                }
                break;
        }
    }
    @Override
    public void onItemClick(View view, Map map) {
        // Only the unsubmitted-count view inside a row starts navigation; taps on other ids are
        // ignored.
        switch (view.getId()) {
            case R.id.item_unSubmitCount:
                if (map!= null){
                    // Reuses this screen's own Intent so its teamId extra travels along, and adds
                    // the row's "date" as todayTime.
                    Intent intent = getIntent();
                    intent.putExtra("todayTime",""+map.get("date"));
                    startActivityForResult(ActivityWorkUncommittedLog.class,intent, false);
                }
                break;
        }
    }
    
    /**
     * Builds the title-bar dropdown from pop_team_menu, keeps two entries with new labels and
     * wires each entry to close the popup before it acts.
     */
    private void showMenuPop() {
        PopUtil popUtil = new PopUtil();
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, right, 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View v) {
                BaseTextView sysView = v.findViewById(R.id.pop_teammenu_sys);
                BaseTextView wdView = v.findViewById(R.id.pop_teammenu_wd);
                BaseTextView sbView = v.findViewById(R.id.pop_teammenu_sb);
                BaseTextView kpView = v.findViewById(R.id.pop_teammenu_kp);
                BaseTextView bgView = v.findViewById(R.id.pop_teammenu_bg);
                BaseTextView fkyqView = v.findViewById(R.id.pop_teammenu_fkyq);
                // Four of the six menu entries are hidden, so only the two relabelled ones remain.
                sbView.setVisibility(View.GONE);
                kpView.setVisibility(View.GONE);
                bgView.setVisibility(View.GONE);
                fkyqView.setVisibility(View.GONE);
                sysView.setText("绩效考评统计");
                wdView.setText("自动考评参数设置");
                sysView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The window is dismissed before navigating so the popup does not stay
                        // over the screen when the user comes back; it is checked for null first.
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        // Forwards the teamId from this screen's launching Intent to the
                        // statistics screen.
                        intent.putExtra("teamId", getIntent().getStringExtra("teamId"));//所属组织团队ID
                        intent.setClass(activity, ActivityWorkStatisticsLog.class);
                        startActivity(intent);
                    }
                });
                wdView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        // Forwards the same teamId to the auto-evaluation settings screen.
                        intent.putExtra("teamId", getIntent().getStringExtra("teamId"));//所属组织团队ID
                        intent.setClass(activity, ActivityAutomaticEvaluationSetting.class);
                        startActivity(intent);
                    }
                });
                // This entry only closes the popup.
                v.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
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
