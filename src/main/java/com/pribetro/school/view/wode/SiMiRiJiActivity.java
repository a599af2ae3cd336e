/*
 * Lists the user's journal entries page by page from /app/user/journal/getByPage, filtered by
 * start and end dates taken from a wheel picker. mListData is one list shared by the adapter, the
 * paging callbacks, item taps and swipe-delete. The inherited page and isRefresh fields decide
 * whether a response replaces that list or extends it. Tapping an item opens the detail screen
 * with the item's map as JSON, and the menu button opens the editor with no data. Both use request
 * code 1, and any return with that code starts a fresh refresh.
 */
package com.pribetro.school.view.wode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.wode.adapter.SiMiRiJiAdapter;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SiMiRiJiActivity extends BaseActivity {
    private BaseTextView fragment_oa_flow_startTime, fragment_oa_flow_endTime;
    /**
     * The same list object is handed to the adapter, mutated in place and given back through
     * replaceData. Because of this, adapter positions index straight into it.
     */
    private List<HashMap> mListData = new ArrayList<>();
    private SiMiRiJiAdapter mAdapter;
    private BaseSwipRecyclerView mRecycler;
    private ImageView iv_search;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_si_mi_ri_ji);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {

        fragment_oa_flow_startTime = findViewById(R.id.fragment_oa_flow_startTime);
        fragment_oa_flow_endTime = findViewById(R.id.fragment_oa_flow_endTime);

        mRecycler = (BaseSwipRecyclerView) findViewById(R.id.rv_recyclerview);
        // refreshLoadmoreLayout, page and isRefresh are not declared in this class and come from
        // BaseActivity.
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);

        iv_search = (ImageView) findViewById(R.id.iv_search);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This button closes the screen, the same as the back icon.
        findViewById(R.id.btv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, RiJiXiangQingActivity.class);
                // Unlike the edit path on the detail screen, the editor is started without a
                // "data" extra.
                startActivityForResult(intent, 1);
            }
        });

        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SiMiRiJiSearchActivity.class);
                startActivity(intent);
            }
        });

        // The helper reports the adapter position of the swiped row, and del uses it both as the
        // list index and as the adapter index.
        SwipeRvHelper.setDel(activity, mRecycler, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });

        mAdapter = new SiMiRiJiAdapter(R.layout.item_simiriji, mListData);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
    }


    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Taps on both date fields arrive in onClick below, which opens the picker for whichever
        // field was tapped.
        setClickListener(fragment_oa_flow_startTime, true);
        setClickListener(fragment_oa_flow_endTime, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // A pull-to-refresh always goes back to page 1 and marks the response as a
                // replacement.
                page = 1;
                getData();
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // The page only advances when the list holds at least 20 items. Pages after the
                // first are added to the list. With fewer than 20 items, the same page is
                // requested again.
                if (mListData.size() >= 20) {
                    page++;
                }
                getData();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, RiJiXiangQingActivity2.class);
                // The position can index mListData directly because the adapter shows exactly that
                // list.
                HashMap map = mListData.get(position);
                intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // autoRefresh fires the refresh listener above, so the first load takes the same path as a
        // pull-to-refresh: page 1 with the list replaced.
        refreshLoadmoreLayout.autoRefresh();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_oa_flow_endTime:
                showDatePicker(fragment_oa_flow_endTime);
                break;
            case R.id.fragment_oa_flow_startTime:
                showDatePicker(fragment_oa_flow_startTime);
                break;
            default:
                break;
        }
    }


    private void getData() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map = askServer.getPostInfo();
        // Dates are sent as whatever text the fields hold, in yyyy-MM-dd form once a day has been
        // picked.
        map.put("startTime", fragment_oa_flow_startTime.getText().toString());
        map.put("endTime", fragment_oa_flow_endTime.getText().toString());
        map.put("pageNum", page);
        // A page size of 20 matches the 20-item threshold that onLoadMore uses before it advances
        // the page.
        map.put("pageSize", 20);


        requestGetData(map, "/app/user/journal/getByPage", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                List<HashMap> list = (List<HashMap>) map.get("list");
                // A refresh, or any response for page 1, replaces the list contents; later pages append.
                if (isRefresh || page == 1) {
                    mListData.clear();
                }
                mListData.addAll(list);
                // replaceData is given the same list the adapter already holds, after it has been
                // cleared or extended above.
                mAdapter.replaceData(mListData);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled, and the result code and data are ignored. Any return
        // from the detail screen or the editor, including after a delete, therefore reloads from
        // page 1.
        switch (requestCode) {
            case 1:
                refreshLoadmoreLayout.autoRefresh();//刷新列表数据
                break;

        }
    }


    private void showDatePicker(final BaseTextView textView) {
        // The soft keyboard is hidden before the picker opens so it does not cover the wheels.
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from zero, so this makes the earliest pickable day 1 January
        // 1900. The latest is now.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();

        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the day part is kept, so the time of day chosen on the wheel never reaches
                // the field or the request.
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(time);

                // The list reloads only once both fields hold text. Picking just one date fills
                // that field and waits.
                if (!(fragment_oa_flow_startTime.getText().toString().equals("")) && !(fragment_oa_flow_endTime.getText().toString().equals(""))) {
                    refreshLoadmoreLayout.autoRefresh();//筛选出结果
                }

            }
        });

    }

    /**
     * posi is captured when the swipe happens and used again in the callback, both to remove that
     * index from mListData and to animate that single row out with notifyItemRemoved instead of
     * rebinding the whole list.
     */
    private void del(final int posi) {
        Map postInfo = askServer.getPostInfo();
        postInfo.put("id", objToMap(mListData.get(posi)).get("id"));
        requestDeleteData(postInfo, "/app/user/journal/deleteById", new RequestData() {
            @Override
            public void onObject(Object object) {
                mListData.remove(posi);
                mAdapter.notifyItemRemoved(posi);
            }
        });
    }
}
