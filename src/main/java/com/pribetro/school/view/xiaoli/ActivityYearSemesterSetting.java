/*
 * Loads calendar entries for the college named in the "collegeId" extra, or with no college when
 * that extra is absent, and lists them. Only super managers get swipe-delete and the add button.
 * Deleting a row, renaming a holiday from a row, and returning OK from the add screen each end by
 * calling getData. getData empties the list and then refills it from the "schoolCalendarList"
 * entry of the reply.
 */
package com.pribetro.school.view.xiaoli;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterYearSemesterSetting;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityYearSemesterSetting extends BaseActivity {

    private BaseSwipRecyclerView bsrv_year_semester;
    private ImageView iv_add;
    private List list;
    /**
     * The adapter shows list directly, so every change to list must be followed by a notify call.
     */
    private AdapterYearSemesterSetting adapterFaceEquipment;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_year_semester_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("设置学年学期", showCollageName());
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load-more is turned off right away, so only refresh loads data on this screen.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        bsrv_year_semester = (BaseSwipRecyclerView) findViewById(R.id.bsrv_year_semester);
        bsrv_year_semester.setLayoutManager(new LinearLayoutManager(activity));
        // Without super-manager rights no delete swipe is attached, and the add button is hidden.
        if (LoginStateHelper.isSuperManager()) {
            SwipeRvHelper.setDel(activity, bsrv_year_semester, "删除", new SwipeRvHelper.OnDelListener() {
                @Override
                public void onDel(final int posi) {
                    Map map = askServer.getPostInfo();
                    // collegeId is added only when the extra is present, the same way getData does
                    // it.
                    if (getIntent().getStringExtra("collegeId") != null) {
                        map.put("collegeId", getIntent().getStringExtra("collegeId"));
                    }
                    // A row whose isHoliday reads as "1" is refused with a toast, and no request
                    // is sent.
                    if ("1".equals(StringUtil.formatNullTo_(objToMap(list.get(posi)).get("isHoliday")))) {
                        ToastUtil.showToast("假期不能删除");
                        return;
                    } else {
                        // The row's "id" is sent under the parameter name calendarId.
                        map.put("calendarId", objToMap(list.get(posi)).get("id"));
                        requestDeleteData(map, "/app/kalendar/deleteCalendar", new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                // After a delete the whole list is reloaded instead of removing
                                // the one row.
                                getData();
                            }
                        });
                    }
                }
            });
        } else {
            iv_add.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Every extra of this screen's intent, collegeId included, is copied to the add
                // screen.
                intent.putExtras(getIntent());
                intent.setClass(activity, ActivityAddYearSemester.class);
                startActivityForResult(intent, 1);
            }
        });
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
        // The add button is hidden again here for users without super-manager rights.
        if (!LoginStateHelper.isSuperManager()) {
            iv_add.setVisibility(View.GONE);
        }
        list = new ArrayList();
        adapterFaceEquipment = new AdapterYearSemesterSetting(activity, list);
        bsrv_year_semester.setAdapter(adapterFaceEquipment);
        // The map the adapter hands over is merged with askServer's parameters and posted to the
        // holiday-rename endpoint. After success the list reloads.
        adapterFaceEquipment.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Map map) {
                map.putAll(askServer.getPostInfo());
                requestPostData(map, map, "/app/kalendar/updateHolidayName", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        getData();
                    }
                });

            }
        });
        // Shows the first load through the refresh listener, so isRefresh is true and page is 1.
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * The list is emptied and redrawn before the request goes out, so it stays empty while the
     * request is running and stays empty if the request fails.
     */
    private void getData() {
        list.clear();
        adapterFaceEquipment.notifyDataSetChanged();
        Map<String, Object> postInfo = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") !=null) {
            postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        requestGetData(postInfo, "/app/kalendar/getCalendarSetByCollegeId", new RequestData() {
            @Override
            public void onObject(Object object) {
                setData(objToMap(object));
            }
        });
    }

    /**
     * An empty reply map or a reply without "schoolCalendarList" returns early, leaving the list
     * empty after getData has cleared it.
     */
    private void setData(Map map) {
        if (map.isEmpty()) {
            return;
        }
        List temList = (List) map.get("schoolCalendarList");
        if (temList == null) {
            return;
        }
        // getData has already cleared the list. This clear matters only if setData is called from
        // somewhere else.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(temList);
        adapterFaceEquipment.notifyDataSetChanged();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the add screen. After it returns OK the list reloads and the OK is
        // passed on to this screen's caller.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getData();
            setResult(RESULT_OK);
        }
    }
}
