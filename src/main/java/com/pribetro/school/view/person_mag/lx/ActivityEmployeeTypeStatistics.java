/*
 * Shows a paginated list of one person's sign-in records for a chosen date range, loaded from the
 * server. The range comes from a radio group (year, month, week, day), two arrow buttons that step
 * it, or a day picker. Three tab texts pick a subcategory. Every change writes startDate and
 * endDate, then calls autoRefresh. The refresh listener resets the page and calls getData, which
 * sends the range, the page and a server type code derived from the count key.
 */
package com.pribetro.school.view.person_mag.lx;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.person_mag.lx.adapter.AdapterEmployeeTypeStatistics;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActivityEmployeeTypeStatistics extends BaseActivity{
    private BaseRecyclerView activity_apply_rv;
    /**
     * Raw list shared with the adapter; getData clears it on refresh, appends each fetched page,
     * then notifies the adapter.
     */
    private List list;
    private BaseTextView btv_0,btv_1,btv_2;
    private RadioGroup rg_type;
    private ImageView iv_increase,iv_reduce;
    private TextView tv_date;
    private AdapterEmployeeTypeStatistics adapterFaceEquipment;
    /**
     * One-based page number sent as pageNum with a fixed page size of 20; reset to 1 on refresh
     * and incremented on load more.
     */
    private int page=1;
    /**
     * Inclusive yyyy-MM-dd bounds sent to the server; every range change must set both before
     * autoRefresh because getData reads them.
     */
    private String startDate,endDate;
    /**
     * Taken from the "type" extra, default 0; only 3 and 4 relabel the tabs and set count.
     */
    private int type=0;
    /**
     * Two-character key made of the type digit followed by the selected tab digit, e.g. type 4
     * with btv_2 gives "42", which getData maps to server type 2; keys such as "01" match no case,
     * so no type is sent.
     */
    private String count="0";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_employee_type_statistics);
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Screen title comes from the "title" intent extra.
        setTitleParams(getIntent().getStringExtra("title"),null,null);

        btv_0=(BaseTextView)findViewById(R.id.btv_0);
        btv_1=(BaseTextView)findViewById(R.id.btv_1);
        btv_2=(BaseTextView)findViewById(R.id.btv_2);
        iv_increase=findViewById(R.id.iv_increase);
        iv_reduce=(ImageView)findViewById(R.id.iv_reduce);
        tv_date=(TextView)findViewById(R.id.tv_date);
        rg_type=(RadioGroup)findViewById(R.id.rg_type);
        activity_apply_rv=(BaseRecyclerView)findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        // Assigned here because bindListener and initData both dereference it.
        refreshLoadmoreLayout=(RefreshLoadmoreLayout)findViewById(R.id.refreshLayout);
    }
    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Clicks on these views are dispatched to onClick below.
        setClickListener(btv_0,true);
        setClickListener(btv_1,true);
        setClickListener(btv_2,true);
        setClickListener(iv_increase,true);
        setClickListener(iv_reduce,true);
        setClickListener(tv_date,true);
        // Switching granularity always jumps to the current period of that granularity, then
        // reloads.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group,int checkedId) {
                switch (checkedId){
                    case R.id.rb_1://年
                        tv_date.setText(DateUtil.getCurrentTime("yyyy"));
                        // Year mode covers the whole shown year, from its first to its last day.
                        startDate=tv_date.getText().toString().trim()+"-01-01";
                        endDate=tv_date.getText().toString().trim()+"-12-31";
                        break;
                    case R.id.rb_2://月
                        tv_date.setText(DateUtil.getCurrentTime("yyyy-MM"));
                        startDate=DateUtil.getMonthStart();
                        endDate=DateUtil.getMonthEnd();
                        break;
                    case R.id.rb_3://本周
                        // The week label is "start~end"; the arrow handlers split on "~", so this
                        // format must be kept.
                        tv_date.setText(DateUtil.getWeekStart("yyyy-MM-dd")+"~"+DateUtil.getWeekEnd("yyyy-MM-dd"));
                        startDate=DateUtil.getWeekStart("yyyy-MM-dd");
                        endDate=DateUtil.getWeekEnd("yyyy-MM-dd");
                        break;
                    case R.id.rb_4://日
                        tv_date.setText(DateUtil.getCurrentTime("yyyy-MM-dd"));
                        // Day mode uses the shown day for both bounds.
                        startDate=tv_date.getText().toString().trim();
                        endDate=tv_date.getText().toString().trim();
                        break;
                }
                // autoRefresh triggers the refresh listener, so the list reloads from page 1 with
                // the new range.
                refreshLoadmoreLayout.autoRefresh();
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Tells the response callback to clear old rows before adding the first page.
                isRefresh=true;
                page=1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load more keeps existing rows and appends the next page.
                isRefresh=false;
                page++;
                getData();
            }
        });
    }
    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        type=getIntent().getIntExtra("type",0);
        list=new ArrayList();
        adapterFaceEquipment=new AdapterEmployeeTypeStatistics(activity,list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);
        // A nonzero "CheckedRadioButtonId" extra means the caller passes the mode, label and
        // range; otherwise the current week is used. If the change listener is already set,
        // check() fires it and sets the current period, and the next lines then overwrite text and
        // range with the passed values.
        if (getIntent().getIntExtra("CheckedRadioButtonId",0)!=0){
            rg_type.check(getIntent().getIntExtra("CheckedRadioButtonId",0));
            tv_date.setText(getIntent().getStringExtra("date"));
            startDate=getIntent().getStringExtra("startDate");
            endDate=getIntent().getStringExtra("endDate");
        }else {
            tv_date.setText(DateUtil.getWeekStart("yyyy-MM-dd")+"~"+DateUtil.getWeekEnd("yyyy-MM-dd"));
            startDate=DateUtil.getWeekStart("yyyy-MM-dd");
            endDate=DateUtil.getWeekEnd("yyyy-MM-dd");
        }
        // Type 3 relabels the tabs as late and leave-early; type 4 as early-arrival and overtime,
        // and also switches the adapter to its type 1 layout.
        if (type==3){
            // Key "30" or "40" selects tab 0 at start.
            count=type+"0";
            btv_1.setText("迟到");
            btv_2.setText("早退");
        }else if (type==4){
            count=type+"0";
            btv_1.setText("早到");
            btv_2.setText("延时");
            adapterFaceEquipment.setType(1);
        }
        refreshLoadmoreLayout.autoRefresh();
    }
    private void getData(){
        // Base parameters come from askServer; the person id comes from the "id" intent extra.
        Map<String,Object> map=askServer.getPostInfo();
        map.put("personId",getIntent().getStringExtra("id"));
        map.put("startDate",startDate);
        map.put("endDate",endDate);
        map.put("pageNum",page);
        map.put("pageSize",20);
        // Maps the count key to the server's type code; an unmatched key leaves type out of the
        // request.
        switch (count){
            case "30":
                map.put("type",22);
                break;
            case "31":
                map.put("type",3);
                break;
            case "32":
                map.put("type",4);
                break;
            case "40":
                map.put("type",11);
                break;
            case "41":
                map.put("type",1);
                break;
            case "42":
                map.put("type",2);
                break;
        }
        requestGetData(map, "/app/humanResources/sign/getEmpUnNormalSignInRecord", new RequestData() {
            @Override
            public void onObject(Object object) {
                if (isRefresh)
                    ActivityEmployeeTypeStatistics.this.list.clear();
                // Rows are read from the "list" entry of the response object.
                list.addAll(objToList(objToMap(object).get("list")));
                adapterFaceEquipment.notifyDataSetChanged();
            }
        });
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // Each tab sets its digit in count, turns its own text white and the other two
            // c97CABE, then reloads.
            case R.id.btv_0:
                count=type+"0";
                btv_0.setTextColor(getResources().getColor(R.color.white));
                btv_1.setTextColor(getResources().getColor(R.color.c97CABE));
                btv_2.setTextColor(getResources().getColor(R.color.c97CABE));
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.btv_1:
                count=type+"1";
                btv_0.setTextColor(getResources().getColor(R.color.c97CABE));
                btv_1.setTextColor(getResources().getColor(R.color.white));
                btv_2.setTextColor(getResources().getColor(R.color.c97CABE));
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.btv_2:
                count=type+"2";
                btv_0.setTextColor(getResources().getColor(R.color.c97CABE));
                btv_1.setTextColor(getResources().getColor(R.color.c97CABE));
                btv_2.setTextColor(getResources().getColor(R.color.white));
                refreshLoadmoreLayout.autoRefresh();
                break;
            // iv_reduce refuses to step when the shown period is the current one: it shows a toast
            // and returns without reloading.
            case R.id.iv_reduce:
                switch (rg_type.getCheckedRadioButtonId()){
                    case R.id.rb_1://年
                        // The check compares the displayed text with the current period in the
                        // same format; in week mode the whole "start~end" label is compared.
                        if (tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy"))){
                            ToastUtil.showToast("不能选择未来的日子");
                            return;
                        }
                        tv_date.setText(DateUtil.getAddOneYear(tv_date.getText().toString().trim()));
                        startDate=tv_date.getText().toString().trim()+"-01-01";
                        endDate=tv_date.getText().toString().trim()+"-12-31";
                        break;
                    case R.id.rb_2://月
                        if (tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy-MM"))){
                            ToastUtil.showToast("不能选择未来的日子");
                            return;
                        }
                        tv_date.setText(DateUtil.getSpecifiedMonthAfter(tv_date.getText().toString().trim()));
                        // The month label is yyyy-MM, so appending "-01" gives the first day, and
                        // getMonthEnd derives the last day from it.
                        startDate=tv_date.getText().toString().trim()+"-01";
                        endDate=DateUtil.getMonthEnd(startDate);
                        break;
                    case R.id.rb_3://本周
                        if (tv_date.getText().toString().trim().equals(DateUtil.getWeekStart("yyyy-MM-dd")+"~"+DateUtil.getWeekEnd("yyyy-MM-dd"))){
                            ToastUtil.showToast("不能选择未来的日子");
                            return;
                        }
                        // The step is computed from the start part of the label; the new label is
                        // then split again, and index 1 needs the "~" to be present.
                        tv_date.setText(DateUtil.getAddOneWeek(tv_date.getText().toString().trim().split("~")[0]));
                        startDate=tv_date.getText().toString().trim().split("~")[0];
                        endDate=tv_date.getText().toString().trim().split("~")[1];
                        break;
                    case R.id.rb_4://日
                        if (tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy-MM-dd"))){
                            ToastUtil.showToast("不能选择未来的日子");
                            return;
                        }
                        tv_date.setText(DateUtil.getSpecifiedDayAfter(tv_date.getText().toString().trim()));
                        startDate=tv_date.getText().toString().trim();
                        endDate=tv_date.getText().toString().trim();
                        break;
                }
                refreshLoadmoreLayout.autoRefresh();
                break;
            // iv_increase has no current-period check, so it can step any number of times.
            case R.id.iv_increase:
                switch (rg_type.getCheckedRadioButtonId()){
                    case R.id.rb_1://年
                        // Each mode recomputes both bounds from the new label, the same way as in
                        // iv_reduce.
                        tv_date.setText(DateUtil.getReduceOneYear(tv_date.getText().toString().trim()));
                        startDate=tv_date.getText().toString().trim()+"-01-01";
                        endDate=tv_date.getText().toString().trim()+"-12-31";
                        break;
                    case R.id.rb_2://月
                        tv_date.setText(DateUtil.getSpecifiedMonthBefore(tv_date.getText().toString().trim()));
                        startDate=tv_date.getText().toString().trim()+"-01";
                        endDate=DateUtil.getMonthEnd(startDate);
                        break;
                    case R.id.rb_3://本周
                        tv_date.setText(DateUtil.getReduceOneWeek(tv_date.getText().toString().trim().split("~")[0]));
                        startDate=tv_date.getText().toString().trim().split("~")[0];
                        endDate=tv_date.getText().toString().trim().split("~")[1];
                        break;
                    case R.id.rb_4://日
                        tv_date.setText(DateUtil.getSpecifiedDayBefore(tv_date.getText().toString().trim()));
                        startDate=tv_date.getText().toString().trim();
                        endDate=tv_date.getText().toString().trim();
                        break;
                }
                refreshLoadmoreLayout.autoRefresh();
                break;
            // The picker opens only in day mode; taps on the date text in other modes do nothing.
            case R.id.tv_date:
                if (rg_type.getCheckedRadioButtonId()==R.id.rb_4){
                    showDatePicker(tv_date);
                }
                break;
        }
    }

    /**
     * 时间选择器
     */
    private void showDatePicker(TextView t){
        // Hides the soft keyboard before the picker opens.
        new InputManager(activity).hideSoftInput(100);
        // These local Calendars shadow the String fields; the picker range runs from the start of
        // year 1900 up to the current time.
        Calendar startDate = Calendar.getInstance();//起始时间
        startDate.set(1900,0, 1);
        Calendar endDate = Calendar.getInstance();//终止时间
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true,true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date, formatted as yyyy-MM-dd, becomes both bounds. The qualified
                // this is needed because the locals shadow the fields.
                String time=DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(),"yyyy-MM-dd");
                t.setText(time);
                ActivityEmployeeTypeStatistics.this.startDate=time;
                ActivityEmployeeTypeStatistics.this.endDate=time;
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }
}
