/*
 * Shows a paged, sortable list of per-student attendance totals for a chosen date range, filtered
 * by optional extras carried in the launching intent. The radio group picks a year, month, week or
 * single-day range, the two arrow buttons step that range, and in day mode a date picker sets it.
 * Each such change rewrites startDate/endDate and calls autoRefresh, whose refresh listener resets
 * the page and calls getData, which posts the range, sort and filters and merges the returned rows
 * into the list the adapter shares. Tapping a row field opens a detail screen carrying the current
 * range and radio selection, and onActivityResult passes a countdown of finish requests back up
 * the screen stack.
 */
package com.pribetro.school.view.student2.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterNavigation;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.lx.adapter.AdapterStudentAttendanceTotalList;
import com.pribetro.school.view.wode.lx.ActivityStudentAttendanceRecord;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActivityStudentAttendanceTotalList extends BaseActivity {
   /**
    * Backing list handed to the adapter in initData; getData clears and appends to this same
    * instance and then notifies the adapter, so it must not be reassigned once the adapter holds
    * it.
    */
   private List list;
   /**
    * Breadcrumb labels shown in the horizontal navigation bar, parsed from the "labels" extra and
    * extended with this screen's name.
    */
   List labels;
   private BaseRecyclerView brv_list,brv_navigation;
   private AdapterStudentAttendanceTotalList adapter;
   private ImageView iv_qd, iv_cd, iv_zt, iv_qj, iv_kk;
   private LinearLayout ll_qd, ll_cd, ll_zt, ll_qj, ll_kk;
   private ImageView iv_increase, iv_reduce;
   private RadioGroup rg_type;
   /**
    * Range sent to the server as "startDate"/"endDate"; year and month modes span a whole period,
    * while day mode and the date picker set both to the same yyyy-MM-dd string.
    */
   private String startDate, endDate;
   private TextView tv_date;
   private int sortType = 1; //排序类型 1签到次数，2迟到时长 3早退时长 4请假时长  5旷课次数
   private int sortStatus = 0; //排序方式 0降序，1升序

   @Override
   protected void setView(Bundle savedInstanceState) {
      setContentView(R.layout.activity_student_attendance_total_list);

   }


   @Override
   protected void initView(Bundle savedInstanceState) {
      setTitleHeader("学生考勤统计");
      ll_qd = (LinearLayout) findViewById(R.id.ll_qd);
      ll_cd = (LinearLayout) findViewById(R.id.ll_cd);
      ll_zt = (LinearLayout) findViewById(R.id.ll_zt);
      ll_qj = (LinearLayout) findViewById(R.id.ll_qj);
      ll_kk = (LinearLayout) findViewById(R.id.ll_kk);
      iv_qd = (ImageView) findViewById(R.id.iv_qd);
      iv_cd = (ImageView) findViewById(R.id.iv_cd);
      iv_zt = (ImageView) findViewById(R.id.iv_zt);
      iv_qj = (ImageView) findViewById(R.id.iv_qj);
      iv_kk = (ImageView) findViewById(R.id.iv_kk);
      iv_increase = (ImageView) findViewById(R.id.iv_increase);
      iv_reduce = findViewById(R.id.iv_reduce);
      tv_date = (TextView) findViewById(R.id.tv_date);
      rg_type = (RadioGroup) findViewById(R.id.rg_type);
      brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
      brv_list.setLayoutManager(new LinearLayoutManager(activity));
      // refreshLoadmoreLayout is inherited, not declared here; every reload in this class goes
      // through it.
      refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
      brv_navigation=(BaseRecyclerView)findViewById(R.id.brv_navigation);
      // Horizontal so the breadcrumb labels run left to right in one row.
      brv_navigation.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
   }

   @Override
   protected void bindListener(Bundle savedInstanceState) {
      // Each registered view is dispatched through onClick below by its id.
      setClickListener(ll_cd, true);
      setClickListener(ll_kk, true);
      setClickListener(ll_qd, true);
      setClickListener(ll_qj, true);
      setClickListener(ll_zt, true);
      setClickListener(iv_increase, true);
      setClickListener(iv_reduce, true);
      setClickListener(tv_date, true);
      rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
         @Override
         public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Each mode resets the range to the period containing today, so switching modes
            // discards any stepping done earlier; a year Y gives Y-01-01 to Y-12-31.
            switch (checkedId){
               case R.id.rb_1:
                  tv_date.setText(DateUtil.getCurrentTime("yyyy"));
                  startDate=tv_date.getText().toString().trim()+"-01-01";
                  endDate=tv_date.getText().toString().trim()+"-12-31";
                  break;
               case R.id.rb_2:
                  tv_date.setText(DateUtil.getCurrentTime("yyyy-MM"));
                  startDate=DateUtil.getMonthStart();
                  endDate=DateUtil.getMonthEnd();
                  break;
               case R.id.rb_3:
                  // Week mode stores both ends in the text joined by "~", and the arrow handlers
                  // split on that character to read them back.
                  tv_date.setText(DateUtil.getWeekStart("yyyy-MM-dd")+"~"+ DateUtil.getWeekEnd("yyyy-MM-dd"));
                  startDate=DateUtil.getWeekStart("yyyy-MM-dd");
                  endDate=DateUtil.getWeekEnd("yyyy-MM-dd");
                  break;
               case R.id.rb_4:
                  tv_date.setText(DateUtil.getCurrentTime("yyyy-MM-dd"));
                  startDate=tv_date.getText().toString().trim();
                  endDate=tv_date.getText().toString().trim();
                  break;
               default:
                  break;
            }
            // Runs on every checked change, including the programmatic check in initData.
            refreshLoadmoreLayout.autoRefresh();
         }
      });
      refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
         @Override
         public void onRefresh(RefreshLayout refreshLayout) {
            // isRefresh tells getData to replace the list rather than append, and page 1 restarts
            // paging.
            isRefresh = true;
            page = 1;
            getData();
         }
      });
      refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
         @Override
         public void onLoadMore(RefreshLayout refreshLayout) {
            // Load-more keeps the rows and asks for the next page; getData appends its results.
            isRefresh = false;
            page++;
            getData();
         }
      });
   }

   @Override
   protected void initData(Bundle savedInstanceState) {

      // A missing or empty "labels" extra yields an empty list without this screen's name, while a
      // non-empty one gets "/" plus the "name" extra appended.
      labels = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
      if (labels == null || labels.size() == 0) {
         labels = new ArrayList<>();
      } else
         labels.add("/" + getIntent().getStringExtra("name"));
      // Writes the extended list back into this activity's own intent so later reads of the
      // "labels" extra see the path including this screen.
      getIntent().putExtra("labels", JsonHelper.getInstance().listToJson(labels));

      // With only one label or none there is no path to show, so the bar is made visible only when
      // at least two exist.
      if (labels.size() > 1) {
         brv_navigation.setVisibility(View.VISIBLE);
      }
      brv_navigation.setAdapter(new AdapterNavigation(activity, labels));
      // Zero stands for "no saved selection", since the intent lookup returns the default 0 when
      // the extra is absent.
      if(getIntent().getIntExtra("CheckedRadioButtonId",0)!= 0){
         // check() fires the radio listener, which overwrites the text and dates with the current
         // period; the three lines after it must follow it to restore the values passed in.
         rg_type.check(getIntent().getIntExtra("CheckedRadioButtonId",0));
         tv_date.setText(getIntent().getStringExtra("date"));
         startDate=getIntent().getStringExtra("startDate");
         endDate=getIntent().getStringExtra("endDate");
      }else {
         // Without a saved selection the screen opens on the current week, in the same "start~end"
         // text form week mode uses.
         tv_date.setText(DateUtil.getWeekStart("yyyy-MM-dd")+"~"+ DateUtil.getWeekEnd("yyyy-MM-dd"));
         startDate=DateUtil.getWeekStart("yyyy-MM-dd");
         endDate=DateUtil.getWeekEnd("yyyy-MM-dd");
      }
      list = new ArrayList();
      adapter = new AdapterStudentAttendanceTotalList(activity, list);
      brv_list.setAdapter(adapter);
      // Loads the first page once the list and adapter exist.
      refreshLoadmoreLayout.autoRefresh();


   }

   private void getData() {
      // The base request map comes from askServer; range, sort and paging are added on top, with a
      // fixed page size of 20.
      Map<String, Object> postInfo = askServer.getPostInfo();
      postInfo.put("startDate", startDate);
      postInfo.put("endDate", endDate);
      postInfo.put("sortType", sortType);
      postInfo.put("sortStatus", sortStatus);
      postInfo.put("pageNum", page);
      postInfo.put("pageSize", 20);
      // Each filter is sent only when its extra is present, so an absent extra leaves that filter
      // out of the request.
      if (getIntent().getStringExtra("collegeId") != null) {
         postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
      }
      if (getIntent().getStringExtra("stage") != null) {
         postInfo.put("stage", getIntent().getStringExtra("stage"));
      }
      if (getIntent().getStringExtra("majorId") != null) {
         postInfo.put("majorId", getIntent().getStringExtra("majorId"));
      }
      if (getIntent().getStringExtra("sessionName") != null) {
         postInfo.put("sessionName", getIntent().getStringExtra("sessionName"));
      }
      if (getIntent().getStringExtra("className") != null) {
         postInfo.put("className", getIntent().getStringExtra("className"));
      }
      requestGetData(postInfo, "/app/studentManage/attendance/getStuAttendanceCountList", new RequestData() {
         @Override
         public void onObject(Object object) {
            // The rows are read from the "list" entry of the response object.
            Map map = objToMap(object);
            List data = objToList(map.get("list"));
            // On refresh the old rows are dropped before adding page 1; on load-more the new page
            // is appended after the existing rows.
            if (isRefresh)
               list.clear();
            list.addAll(data);
            adapter.notifyDataSetChanged();
         }
      });
   }


   @Override
   public void onClick(View v) {
      // The base class handles its own clicks first; ids not matched below are ignored here.
      super.onClick(v);
      switch (v.getId()) {
         // The numbers passed match the sortType codes described at the field.
         case R.id.ll_qd://签到次数
            setSortTypeSortStatus(1, iv_qd);
            break;
         case R.id.ll_cd://迟到时长
            setSortTypeSortStatus(2, iv_cd);
            break;
         case R.id.ll_zt://早退时长
            setSortTypeSortStatus(3, iv_zt);
            break;
         case R.id.ll_qj://请假时长
            setSortTypeSortStatus(4, iv_qj);
            break;
         case R.id.ll_kk://旷课次数
            setSortTypeSortStatus(5, iv_kk);
            break;
         // iv_reduce moves with the DateUtil add/after helpers and is refused with a toast when
         // the shown value already equals the current period, so it cannot pass today.
         case R.id.iv_reduce:
            switch (rg_type.getCheckedRadioButtonId()){
               case R.id.rb_1:
                  if (tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy"))) {
                     ToastUtil.showToast("不能选择未来的日子");
                     return;
                  }
                  tv_date.setText(DateUtil.getAddOneYear(tv_date.getText().toString().trim()));
                  startDate=tv_date.getText().toString().trim()+"-01-01";
                  endDate=tv_date.getText().toString().trim()+"-12-31";
                  break;
               case R.id.rb_2:
                  if (tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy-MM"))) {
                     ToastUtil.showToast("不能选择未来的日子");
                     return;
                  }
                 // Month mode keeps "yyyy-MM" in the text, so the start is that text plus "-01"
                 // and the end comes from getMonthEnd of that start.
                 tv_date.setText(DateUtil.getSpecifiedMonthAfter(tv_date.getText().toString().trim()));
                  startDate=tv_date.getText().toString().trim()+"-01";
                  endDate= DateUtil.getMonthEnd(startDate);
                  break;
               case R.id.rb_3:
                  if (tv_date.getText().toString().trim().equals(DateUtil.getWeekStart("yyyy-MM-dd")+"~"+ DateUtil.getWeekEnd("yyyy-MM-dd"))) {
                     ToastUtil.showToast("不能选择未来的日子");
                     return;
                  }
                 // Only the part before "~" is passed to the week helper; the new text is split
                 // again to get both ends.
                 tv_date.setText(DateUtil.getAddOneWeek(tv_date.getText().toString().trim().split("~")[0]));
                  startDate=tv_date.getText().toString().trim().split("~")[0];
                  endDate=tv_date.getText().toString().trim().split("~")[1];
                  break;
               case R.id.rb_4:
                  if (tv_date.getText().toString().trim().equals(DateUtil.getCurrentTime("yyyy-MM-dd"))) {
                     ToastUtil.showToast("不能选择未来的日子");
                     return;
                  }
                  tv_date.setText(DateUtil.getSpecifiedDayAfter(tv_date.getText().toString().trim()));
                  startDate=tv_date.getText().toString().trim();
                  endDate=tv_date.getText().toString().trim();
                  break;
               default:
                  break;
            }
            // Reached for every mode, including an unchecked group where no case matched, so the
            // list reloads even if the range did not change.
            refreshLoadmoreLayout.autoRefresh();
            break;
         // iv_increase moves with the DateUtil reduce/before helpers and has no bound check,
         // unlike iv_reduce.
         case R.id.iv_increase:
            switch (rg_type.getCheckedRadioButtonId()){
               case R.id.rb_1:
                  tv_date.setText(DateUtil.getReduceOneYear(tv_date.getText().toString().trim()));
                  startDate=tv_date.getText().toString().trim()+"-01-01";
                  endDate=tv_date.getText().toString().trim()+"-12-31";
                  break;
               case R.id.rb_2:
                  tv_date.setText(DateUtil.getSpecifiedMonthBefore(tv_date.getText().toString().trim()));
                  startDate=tv_date.getText().toString().trim()+"-01";
                  endDate= DateUtil.getMonthEnd(startDate);
                  break;
               case R.id.rb_3:
                  tv_date.setText(DateUtil.getReduceOneWeek(tv_date.getText().toString().trim().split("~")[0]));
                  startDate=tv_date.getText().toString().trim().split("~")[0];
                  endDate=tv_date.getText().toString().trim().split("~")[1];
                  break;
               case R.id.rb_4:
                  tv_date.setText(DateUtil.getSpecifiedDayBefore(tv_date.getText().toString().trim()));
                  startDate=tv_date.getText().toString().trim();
                  endDate=tv_date.getText().toString().trim();
                  break;
               default:
                  break;
            }
            refreshLoadmoreLayout.autoRefresh();
            break;
         // Only day mode opens the picker; taps on the date text in year, month or week mode do
         // nothing.
         case R.id.tv_date:
            switch (rg_type.getCheckedRadioButtonId()){
               case R.id.rb_1:
               case R.id.rb_2:
               case R.id.rb_3:
                  break;
               case R.id.rb_4:
                  showDatePicker(tv_date);
                  break;
            }
            break;
      }
   }

   private void showDatePicker(TextView textView) {
      // Hides the soft keyboard before the wheel picker appears.
      new InputManager(activity).hideSoftInput(100);
      Calendar startDate = Calendar.getInstance();
      // Calendar months are zero-based, so month 0 here is January. The upper bound is the
      // current moment, so a later day cannot be picked.
      startDate.set(1900, 0, 1);
      Calendar endDate = Calendar.getInstance();
      WheelPickerHelper wph = new WheelPickerHelper();
      wph.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
         @Override
         public void onTimeSelect(Date date, View v) {
            // The picked date is reduced to yyyy-MM-dd and used as both ends, giving a one-day
            // range.
            String s = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
            textView.setText(s);
            // The local Calendar variables shadow the fields of the same name, so the fields are
            // reached through the outer instance.
            ActivityStudentAttendanceTotalList.this.startDate = s;
            ActivityStudentAttendanceTotalList.this.endDate = s;
            refreshLoadmoreLayout.autoRefresh();
         }
      });
   }

   private void setSortTypeSortStatus(int sortType, ImageView iv) {
      // Every column icon is cleared first so only the tapped column shows a direction.
      iv_qd.setImageResource(R.mipmap.multiple_sort_none);
      iv_cd.setImageResource(R.mipmap.multiple_sort_none);
      iv_zt.setImageResource(R.mipmap.multiple_sort_none);
      iv_qj.setImageResource(R.mipmap.multiple_sort_none);
      iv_kk.setImageResource(R.mipmap.multiple_sort_none);
      if (this.sortType != sortType) {//点击了其他排序 默认使用降序
         sortStatus = 1;
      }
      // Tapping a new column forces sortStatus to 1, which the toggle below turns into 0
      // (descending, down icon); tapping the same column again flips 0 to 1 (ascending, up icon),
      // and a third tap goes back to 0.
      this.sortType = sortType;
      //切换降序升序
      if (sortStatus == 1) {
         sortStatus = 0;
         iv.setImageResource(R.mipmap.multiple_sort_down);
      } else {
         sortStatus = 1;
         iv.setImageResource(R.mipmap.multilpe_sort_up);
      }
      // A sort change reloads from page 1 so rows from the old order are not mixed in.
      refreshLoadmoreLayout.autoRefresh();

   }

   /**
    * Receives the tapped view and its row map; which view was tapped decides the destination
    * screen.
    */
   public void itemOnClick(View v, Map map) {
      Intent intent=new Intent();
      intent.putExtra("collegeId",StringUtil.formatNullTo_(map.get("collegeId")));
      intent.putExtra("id",StringUtil.formatNullTo_(map.get("id")));
      // These keys match the ones initData reads, so a screen of this kind opened with them
      // restores the same mode, date text and range.
      intent.putExtra("startDate",startDate);
      intent.putExtra("endDate",endDate);
      intent.putExtra("date", tv_date.getText().toString().trim());
      intent.putExtra("CheckedRadioButtonId",rg_type.getCheckedRadioButtonId());
      // Name and sign-in count open the full record; each other count opens the type record with
      // its own title suffix, column labels and type code.
      switch (v.getId()){
         case R.id.tv_name:
         case R.id.tv_signCount:
            intent.putExtra("title", StringUtil.formatNullTo_(map.get("name")));
            intent.setClass(activity,ActivityStudentAttendanceRecord.class);
            startActivity(intent);
            break;
         case R.id.tv_lateCount: //迟到
            intent.putExtra("title", StringUtil.formatNullTo_(map.get("name"))+"的迟到");
            intent.putExtra("count", "时长（分钟）");
            intent.putExtra("time", "到校时间");
            // Type codes sent here: 1 late, 2 early leave, 3 leave, 4 truancy.
            intent.putExtra("type",1);
            intent.setClass(activity,ActivityStudentAttendanceTypeRecord.class);
            startActivity(intent);
            break;
         case R.id.tv_leaveEarlyCount://早退
            intent.putExtra("title", StringUtil.formatNullTo_(map.get("name"))+"的早退");
            intent.putExtra("count", "时长（分钟）");
            intent.putExtra("time", "离校时间");
            intent.putExtra("type",2);
            intent.setClass(activity,ActivityStudentAttendanceTypeRecord.class);
            startActivity(intent);
            break;
         case R.id.tv_truancyCount:
            intent.putExtra("title", StringUtil.formatNullTo_(map.get("name"))+"的旷课");
            intent.putExtra("count", "时长（天）");
            intent.putExtra("time", "起止时间");
            intent.putExtra("type",4);
            intent.setClass(activity,ActivityStudentAttendanceTypeRecord.class);
            startActivity(intent);
            break;
         case R.id.tv_leaveCount:
            intent.putExtra("title", StringUtil.formatNullTo_(map.get("name"))+"的请假");
            intent.putExtra("count", "时长（小时）");
            intent.putExtra("time", "起止时间");
            intent.putExtra("type",3);
            intent.setClass(activity,ActivityStudentAttendanceTypeRecord.class);
            startActivity(intent);
            break;
      }


   }

   /**
    * Required by the base class; this screen has nothing to fill here.
    */
   @Override
   protected void setFieldData(Bundle savedInstanceState) {

   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Acts only on request code 1 with an OK result whose data carries isFinish set to true.
      if(requestCode==1&&resultCode==RESULT_OK&&data!=null&&data.getBooleanExtra("isFinish",false)) {
         // finishNumber counts screens still to close: a value of 3 makes this one pass 2 up and
         // finish, a parent with the same logic passes 1 and finishes, and the screen that
         // receives 1 stays open.
         if(data.getIntExtra("finishNumber",0)>1){
            data.putExtra("finishNumber",data.getIntExtra("finishNumber",0)-1);
            setResult(RESULT_OK,data);
            finish();
         }
      }
   }
}
