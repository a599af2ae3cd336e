/*
 * Shows everything recorded for one date, given as the "data" extra in yyyy-MM-dd form. That
 * string becomes the title, drives the lunar label in the header, and is sent as the date of each
 * request. Pull-to-refresh calls getData, which fills four sections from one response: personal
 * schedules, college arrangements, festivals and memorabilia. Each section is shown only when it
 * has items. The add icon opens organisation selection, and a tap on an item's unsubmitted count
 * opens the uncommitted work log for that item's date.
 */
package com.pribetro.school.view.xiaoli;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterHistoryDayItem;
import com.pribetro.school.adapter.AdapterHistoryDayList;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.oa.lx.ActivityWorkUncommittedLog;
import com.pribetro.school.view.weixiu.ActivitySelectOrg;
import com.pribetro.school.view.xiaolinew.CalendarNongLiUtils;
import com.pribetro.school.widget.BaseRecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

public class ActivityHistoryDay extends BaseActivity implements OnItemClickListener {

    private ImageView iv_add;

    private TextView ui_header_titleBar_unit;
    private LinearLayout ll_collegeArrange;
    private BaseRecyclerView brv_collegeArrange;
    private LinearLayout ll_mySchedules;
    private BaseRecyclerView brv_mySchedules;
    private LinearLayout ll_festivals;
    private BaseRecyclerView brv_festivals;
    private LinearLayout ll_memorabilias;
    private BaseRecyclerView brv_memorabilias;
    /**
     * The date string as received is used for the title, the lunar calculation and the request
     * parameter.
     */
    private String day;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_history_day);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        day = getIntent().getStringExtra("data");

        setTitleParams(day, null, null);

        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ll_collegeArrange = findViewById(R.id.ll_collegeArrange);
        ll_mySchedules = findViewById(R.id.ll_mySchedules);
        ll_festivals = findViewById(R.id.ll_festivals);
        ll_memorabilias = findViewById(R.id.ll_memorabilias);

        // If the date does not parse as yyyy-MM-dd, only the lunar label stays unset; the rest of
        // the screen still loads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Calendar calendar = Calendar.getInstance();

            calendar.setTime(sdf.parse(day));
            CalendarNongLiUtils messagecalendar = new CalendarNongLiUtils(calendar);

            // Show the lunar date next to the title
            ui_header_titleBar_unit.setText(messagecalendar.cyclical() + messagecalendar.getDay());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        iv_add = findViewById(R.id.iv_add);
        brv_mySchedules = findViewById(R.id.brv_mySchedules);
        brv_mySchedules.setLayoutManager(new LinearLayoutManager(activity));
        brv_collegeArrange = findViewById(R.id.brv_collegeArrange);
        brv_collegeArrange.setLayoutManager(new LinearLayoutManager(activity));
        brv_festivals = findViewById(R.id.brv_festivals);
        brv_festivals.setLayoutManager(new LinearLayoutManager(activity));
        brv_memorabilias = findViewById(R.id.brv_memorabilias);
        brv_memorabilias.setLayoutManager(new LinearLayoutManager(activity));

        // refreshLoadmoreLayout is an inherited field. Load-more is turned off, so pulling down to
        // refresh is the gesture that reloads.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_add, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh resets the inherited paging state to page 1 before reloading.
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
        // autoRefresh fires the onRefresh listener, so the first load takes the same path as a
        // manual pull.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void getData() {
        Map map = askServer.getPostInfo();
        // Only the postInfo entries and this date are sent; page is not part of the request.
        map.put("date", day);

        requestGetData(map, "/app/kalendar/getFestivalAndMemByDate", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);

                // Each section is made visible only when its list has items. A later empty result
                // hides a section already shown. setType selects the row style of the
                // shared item adapter.
                if (objToList(map.get("mySchedules")).size() > 0) {
                    ll_mySchedules.setVisibility(View.VISIBLE);
                    // Each result builds a new adapter over the returned list rather than updating
                    // an existing one.
                    brv_mySchedules.setAdapter(new AdapterHistoryDayItem(activity, objToList(map.get("mySchedules"))).setType(3));

                } else {
                    ll_mySchedules.setVisibility(View.GONE);
                }
                if (objToList(map.get("collegeArrange")).size() > 0) {
                    ll_collegeArrange.setVisibility(View.VISIBLE);
                    // College arrangements use the list adapter, while the other three sections
                    // share the item adapter.
                    brv_collegeArrange.setAdapter(new AdapterHistoryDayList(activity, objToList(map.get("collegeArrange"))));
                } else {
                    ll_collegeArrange.setVisibility(View.GONE);
                }
                if (objToList(map.get("festivals")).size() > 0) {
                    ll_festivals.setVisibility(View.VISIBLE);
                    brv_festivals.setAdapter(new AdapterHistoryDayItem(activity, objToList(map.get("festivals"))).setType(1));
                } else {
                    ll_festivals.setVisibility(View.GONE);
                }
                if (objToList(map.get("memorabilias")).size() > 0) {
                    ll_memorabilias.setVisibility(View.VISIBLE);
                    brv_memorabilias.setAdapter(new AdapterHistoryDayItem(activity, objToList(map.get("memorabilias"))).setType(2));
                } else {
                    ll_memorabilias.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The add icon opens organisation selection with selectType "1" and type "-1", using
        // request code 4.
        if (id == R.id.iv_add) {
            Intent intent = new Intent(activity, ActivitySelectOrg.class);
            intent.putExtra("selectType", "1");
            intent.putExtra("type", "-1");
            startActivityForResult(intent, 4);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 reloads this date through autoRefresh and passes RESULT_OK on so the
        // calling screen refreshes too.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onItemClick(View view, Map map) {
        // Only clicks on the unsubmitted-count view are handled, and a null row is ignored.
        if (view.getId() == R.id.item_unSubmitCount) {
            if (map == null) {
                return;
            }
            // This screen's own intent is reused with todayTime added. The value is the row's date
            // joined to "", so a missing date is sent as the text "null".
            Intent intent = getIntent();
            intent.putExtra("todayTime", map.get("date") + "");
            startActivityForResult(ActivityWorkUncommittedLog.class, intent, false);
        }
    }
}
