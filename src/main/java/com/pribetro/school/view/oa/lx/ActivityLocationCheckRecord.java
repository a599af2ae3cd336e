/*
 * Shows a team's location sign-in records page by page, filtered by sign-in type and a start/end
 * date range kept in three TextViews. Pull-to-refresh sets page to 1 and isRefresh to true, so
 * getData replaces the list. Load-more increments page and leaves isRefresh false, so results are
 * appended. Changing any filter calls autoRefresh, which runs the refresh path again. Tapping a
 * record posts it for range approval and then reloads from page 1.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.oa.adapter.AdapterLocationCheckRecord;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

//手机定位签到记录界面
public class ActivityLocationCheckRecord extends BaseActivity {

    private BaseRecyclerView brv_list;
    private AdapterLocationCheckRecord adapter;
    /**
     * This list is shared with the adapter. getData changes it in place and then notifies the
     * adapter, so it must never be replaced.
     */
    private List list;
    /**
     * After two load-mores, page is 3 and getData sends pageNum = 3 with pageSize 20. Every
     * refresh resets it to 1.
     */
    private int page = 1;   //页码
    /**
     * tv_inOutType's tag holds the picked option index. It stays null until a pick is made, and
     * getData sends that null as inOutType.
     */
    private TextView tv_inOutType, tv_startDate, tv_endDate;    //查询条件

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_location_check_record);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header's right-hand action opens the personal record screen with this screen's
        // extras.
        setTitleHeader("定位签到记录", "我的记录",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtras(getIntent());
                        intent.setClass(activity, ActivityLocationCheckRecordMy.class);
                        startActivity(intent);
                    }
                });
        tv_inOutType = ((TextView) findViewById(R.id.tv_inOutType));
        tv_startDate = ((TextView) findViewById(R.id.tv_startDate));
        tv_endDate = ((TextView) findViewById(R.id.tv_endDate));
        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_inOutType, true);
        setClickListener(tv_startDate, true);
        setClickListener(tv_endDate, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isRefresh is read later in getData's response callback, so it must be set before
                // the request is sent.
                isRefresh = true;
                page = 1;
                getData();
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapter = new AdapterLocationCheckRecord(activity, list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Map bean) {
                // The approval request carries every field of the tapped record's map plus teamId.
                // If a record key were also named teamId, the intent's value would replace it.
                Map<String, Object> info5 = askServer.getPostInfo();
                info5.putAll(bean);
                info5.put("teamId", getIntent().getStringExtra("teamId"));
                requestPostData(info5, "/smartoffice/workAttendance/approveOutRange", new RequestData() {
                    @Override
                    public void onObject(Object bean) {
                        ToastUtil.showToast("提交成功");
                        showLoading();
                        // Reloads from page 1 with the current filters, replacing the list.
                        isRefresh = true;
                        page = 1;
                        getData();
                    }
                });
            }
        });

        brv_list.setAdapter(adapter);
        // Both dates start as today, so the first automatic load asks only for today's records.
        tv_startDate.setText(DateUtil.getToday());
        tv_endDate.setText(DateUtil.getToday());
        // autoRefresh starts the onRefresh path, which fetches page 1 and fills the empty list.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void getData() {
        Map<String, Object> info = askServer.getPostInfo();
        info.put("teamId", getIntent().getStringExtra("teamId"));
        info.put("startDate", tv_startDate.getText().toString().trim());
        info.put("endDate", tv_endDate.getText().toString().trim());
        // The value is the index from selectType: 0 = 所有签到, 1 = 上班签到, 2 = 下班签到, following the
        // option list order in onClick.
        info.put("inOutType", tv_inOutType.getTag());
        info.put("pageNum", page);
        info.put("pageSize", 20);
        requestGetData(info, "/smartoffice/workAttendance/getTeamLocationSignRecord", new RequestData() {
            @Override
            public void onObject(Object bean) {
                // A refresh clears the list before adding the new rows. A load-more keeps the
                // existing rows and appends after them.
                if (isRefresh) {
                    list.clear();
                }
                // Rows are read from the "list" entry of the response map.
                list.addAll(objToList(objToMap(bean).get("list")));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        Calendar today = Calendar.getInstance();
        List list;
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_startDate:
                showDatePicker(tv_startDate);
                break;

            case R.id.tv_endDate:
                showDatePicker(tv_endDate);
                break;

            case R.id.tv_inOutType:
                // The order of this list fixes the index stored as tv_inOutType's tag and sent as
                // inOutType.
                list = new ArrayList();
                list.add("所有签到");
                list.add("上班签到");
                list.add("下班签到");
                selectType(list, tv_inOutType);
                break;
        }
    }

    private void showDatePicker(final TextView textView) {
        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.YEAR, -10);//可选范围：前后10年
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.YEAR, +10);
        new WheelPickerHelper().showTimePicker(activity, minDate, maxDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The date is written as yyyy-MM-dd, the same form that getData sends as startDate
                // and endDate. Start and end are picked separately.
                textView.setText(DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd"));

                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    private void selectType(final List list, final TextView tv) {
        new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv.setText(list.get(options1).toString());
                // The tag stores the option index, so the request carries a number rather than the
                // label text.
                tv.setTag(options1);
                // Each new pick reloads from page 1 with the updated filter.
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }
}
