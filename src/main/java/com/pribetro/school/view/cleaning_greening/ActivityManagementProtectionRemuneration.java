/*
 * Lists care pay records for a date range and a type filter. The range starts as the first of the
 * month through today. The type options are built once from the "types" extra, with 全部 always
 * first. Picking a date or a type writes the choice into a view's text or tag and calls
 * autoRefresh, whose listener runs getData. getData reads the range from the two date texts and
 * the type from tv_type's tag, so those views hold all the filter state. Each response replaces
 * the whole list.
 */
package com.pribetro.school.view.cleaning_greening;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.cleaning_greening.adapter.AdapterManagementProtectionRemuneration;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

// 管护劳酬列表
public class ActivityManagementProtectionRemuneration extends BaseActivity {
    private BaseSwipRecyclerView brv_list;
    /**
     * Shows the chosen label and carries its type code in the tag that getData sends.
     */
    private TextView tv_type;
    private BaseTextView btv_startDate;
    private BaseTextView btv_endDate;
    private AdapterManagementProtectionRemuneration adapter;
    private List list;

    /**
     * Labels offered by the type picker, filled in initData. Their positions depend on the "types"
     * extra, so they are not type codes.
     */
    List strList = new ArrayList();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_management_protection_remuneration);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("管护劳酬列表");

        tv_type = (TextView) findViewById(R.id.tv_type);
        // The tag holds the type code of the chosen option, and it is sent as "type". 0 is "全部",
        // which is always first.
        tv_type.setTag(0);
        brv_list = (BaseSwipRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);

        btv_startDate = (BaseTextView) findViewById(R.id.btv_startDate);
        btv_endDate = (BaseTextView) findViewById(R.id.btv_endDate);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_type, true);
        setClickListener(btv_startDate, true);
        setClickListener(btv_endDate, true);
        // Every reload goes through this listener to getData, whether it comes from initData, a
        // filter change or an activity result.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // These defaults are set before the first autoRefresh, so the first request already
        // carries a range from the month start to today.
        btv_startDate.setText(DateUtil.getMonthStart());
        btv_endDate.setText(DateUtil.getToday());
        // A "power" extra of "2" or "3" hides the menu icon. Any other value, or none, leaves it
        // as the layout has it.
        if ("2".equals(getIntent().getStringExtra("power"))) {
            findViewById(R.id.iv_menu).setVisibility(View.GONE);
        } else if ("3".equals(getIntent().getStringExtra("power"))) {
            findViewById(R.id.iv_menu).setVisibility(View.GONE);
        }
        // The "types" extra must be present, because indexOf on null throws. Matching is by
        // substring, so "12" adds both 保洁 and 绿化. Option positions shift with what is present:
        // with types "2" the list is [全部, 绿化], and choosing 绿化 still sends type 2.
        String types = getIntent().getStringExtra("types");
        strList.add("全部");
        // Each digit is checked on its own, so the options keep this order whatever the digit
        // order in types: "31" gives [全部, 保洁, 保洁+绿化].
        if (types.indexOf("1") != -1) {
            strList.add("保洁");
        }
        if (types.indexOf("2") != -1) {
            strList.add("绿化");
        }
        if (types.indexOf("3") != -1) {
            strList.add("保洁+绿化");
        }

        list = new ArrayList();
        adapter = new AdapterManagementProtectionRemuneration(activity, list);
        brv_list.setAdapter(adapter);

        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> map = askServer.getPostInfo();
        // Dates are sent as the trimmed text of the two views, whether it came from initData's
        // defaults or from the picker.
        map.put("startDate", btv_startDate.getText().toString().trim());
        map.put("endDate", btv_endDate.getText().toString().trim());
        // The tag is an Integer code, 0 until a type is picked.
        map.put("type", tv_type.getTag());

        requestGetData(map, "/app/cg/salary/getSalaryList", new RequestData() {
            @Override
            public void onObject(Object object) {
                list.clear();
                // Clearing and then calling addAll keeps the list object the adapter was given,
                // and each response replaces all rows.
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (R.id.tv_type == id) {
            seleteTepe();
        } else if (R.id.btv_startDate == id) {
            // Each date view passes itself, so the callback writes back to whichever end of the
            // range was tapped.
            showDatePicker(btv_startDate);
        } else if (R.id.btv_endDate == id) {
            showDatePicker(btv_endDate);
        }
    }

    private void showDatePicker(final BaseTextView textView) {
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this is 1 January 1900. The end bound is now.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Kept as yyyy-MM-dd, the text getData sends; the refresh applies the new range.
                textView.setText(DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd"));
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    private void seleteTepe() {
        new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes strList, not the fixed code list. With types "13", strList is
                // [全部, 保洁, 保洁+绿化], so option 2 shows 保洁+绿化 and stores code 3.
                tv_type.setText(StringUtil.formatNullTo_(strList.get(options1)));
                // The type code stored here is what getData sends. The refresh then applies the new
                // filter right away.
                tv_type.setTag(Arrays.asList("全部", "保洁", "绿化", "保洁+绿化").indexOf(strList.get(options1)));
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK reloads and passes it on to the caller.
        if (1 == requestCode && RESULT_OK == resultCode) {
            refreshLoadmoreLayout.autoRefresh();

            setResult(RESULT_OK);
        }
    }
}
