/*
 * Creates or edits one school-year-and-term record through a form of pickers and posts it to the
 * server. initData picks the mode from the json intent extra. Without it the form starts blank;
 * with it the fields are prefilled and the record id is kept, and only super managers keep the
 * save action while other users get the four pickers disabled. Each picker writes its text
 * straight into its field, and choosing either date recomputes the week count once both dates are
 * set. save reads the fields back as strings, validates them, and closes the screen with RESULT_OK
 * only when the server answers code 200.
 */
package com.pribetro.school.view.xiaoli;

import android.os.Bundle;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityAddYearSemester extends BaseActivity {

    /**
     * btv_weekNum is display-only: it is never bound as a click target and only getWeek writes to
     * it.
     */
    private BaseTextView btv_year, btv_schoolTerm, btv_startDate, btv_endDate, btv_weekNum;
    /**
     * Record id from the json extra; it stays empty in add mode, and save sends an id entry only
     * when it is non-empty.
     */
    private String id = "";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_year_semester);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_year = (BaseTextView) findViewById(R.id.btv_year);
        btv_schoolTerm = (BaseTextView) findViewById(R.id.btv_schoolTerm);
        btv_startDate = (BaseTextView) findViewById(R.id.btv_startDate);
        btv_endDate = (BaseTextView) findViewById(R.id.btv_endDate);
        btv_weekNum = (BaseTextView) findViewById(R.id.btv_weekNum);

        // This header and save action are provisional, because initData always calls
        // setTitleParams afterwards and sets the final title for the mode.
        setTitleHeader("添加学年学期", showCollageName(), "保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_year, true);
        setClickListener(btv_schoolTerm, true);
        setClickListener(btv_startDate, true);
        setClickListener(btv_endDate, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // A null extra and an empty extra both count as add mode.
        if (getIntent().getStringExtra("json") != null && !"".equals(getIntent().getStringExtra("json"))) {
            Map map = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("json"));
            id = StringUtil.formatNullTo_(map.get("id"));
            btv_year.setText(StringUtil.formatNullTo_(map.get("name")));
            btv_schoolTerm.setText(StringUtil.formatNullTo_(map.get("schoolTerm")));
            btv_startDate.setText(StringUtil.formatNullTo_(map.get("startDate")));
            btv_endDate.setText(StringUtil.formatNullTo_(map.get("endDate")));
            // Runs before any picker is used, so an existing record shows its week count at once;
            // if either date is empty or unparseable, getWeek catches the ParseException and
            // leaves the field as it was.
            getWeek(btv_weekNum, btv_startDate.getText().toString().trim(), btv_endDate.getText().toString().trim());
            if (LoginStateHelper.isSuperManager()) {
                setTitleParams("修改学年学期", "保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        save();
                    }
                });
            } else {
                setTitleParams("添加学年学期", null, null);
                // Non-super managers get a read-only view: the header has no save action and the
                // pickers cannot be opened, but the values stay visible.
                btv_year.setEnabled(false);
                btv_schoolTerm.setEnabled(false);
                btv_startDate.setEnabled(false);
                btv_endDate.setEnabled(false);
            }
        } else {
            setTitleParams("添加学年学期", "保存", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    save();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btv_year:
                // Only the year column is shown; the callback turns the chosen year into a
                // two-year span.
                showDatePicker(btv_year, true, false, false);
                break;
            case R.id.btv_schoolTerm:
                // The term comes from a fixed list rather than from a date picker.
                getConfigDetailByModel(btv_schoolTerm);
                break;
            case R.id.btv_startDate:
                showDatePicker(btv_startDate, true, true, true);
                break;
            case R.id.btv_endDate:
                showDatePicker(btv_endDate, true, true, true);
                break;
        }
    }

    private void showDatePicker(BaseTextView textView, boolean paramsYear, boolean paramsMonth, boolean paramsDay) {
        // The selectable range runs from 1 January 2000 to 31 December twenty years after the
        // current year; Calendar months are zero-based, so 0 is January and 11 is December.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(endDate.get(Calendar.YEAR) + 20, 11, 31);
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate,
                paramsYear, paramsMonth, paramsDay, false, false, false, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        switch (textView.getId()) {
                            case R.id.btv_year:
                                // Example: picking any date in 2023 writes 2023-2024, which is the
                                // year formatted as yyyy, a dash, and that number plus one.
                                textView.setText(DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy") + "-" + (Integer.parseInt((DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy"))) + 1));
                                break;
                            case R.id.btv_startDate:
                            case R.id.btv_endDate:
                                // Dates are stored as zero-padded yyyy-MM-dd text, which getWeek
                                // parses and save compares as strings.
                                String dateStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                                textView.setText(dateStr);
                                // The week count needs both ends, so picking only the first date
                                // leaves the week field unchanged.
                                if (!"".equals(btv_startDate.getText().toString().trim()) && !"".equals(btv_endDate.getText().toString().trim())) {
                                    getWeek(btv_weekNum, btv_startDate.getText().toString().trim(), btv_endDate.getText().toString().trim());
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
        );
    }

    /**
     * Shows the number of calendar weeks (starting on Monday) covered by the range startDate..endDate.
     */
    public void getWeek(BaseTextView tv, String startDate, String endDate) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");//创建格式化工具
        try {
            long date1 = format.parse(startDate).getTime();
            long date2 = format.parse(endDate).getTime();
            // Adds one day so the end date itself is counted: the same start and end date give one
            // day.
            long diff = date2 - date1 + 24 * 3600 * 1000;
            // 加上开始日期距本周一的天数
            diff = diff + dateWeek(startDate) * 24 * 3600 * 1000;
            // Example: start Wed 2023-09-06, end Sun 2023-09-17 gives 12 days counting both ends,
            // plus 2 back to Monday, so 14 days. That is 2 full weeks, so 2.
            long weeks = diff / (7 * 24 * 60 * 60 * 1000);
            // A remainder rounds up, so 15 days are 2 full weeks plus 1 day and give 3. The day
            // and week products are int arithmetic and stay in range, since a week is 604,800,000
            // ms and six days are less.
            if (diff % (7 * 24 * 60 * 60 * 1000) > 0)//不满一周的部分按一周计
            {
                weeks++;
            }
            tv.setText(weeks + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the number of days since Monday (Monday = 0, Sunday = 6).
     */
    public int dateWeek(String todayTime) {
        // Appending -01 to a yyyy-MM-dd string still yields that day, because
        // DateFormat.parse(String) stops once the pattern is matched and ignores the trailing
        // text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");//格式化时间
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};//一周的7天
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(todayTime + "-01"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Example: Wednesday has DAY_OF_WEEK 4, so w is 3 and the method returns 2; Sunday has 1,
        // so w is 0, is moved to 7 and the method returns 6.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;//周日为0
        if (w < 0) {
            w = 0;
        }
        if (w == 0) {//周日
            w = 7;
        }
        return w - 1;
    }


    private void getConfigDetailByModel(BaseTextView tv_schoolTerm) {
        // The four fixed term labels; the picker's first-column index options1 indexes directly
        // into this list.
        List strList = new ArrayList();
        strList.add("第一学期");
        strList.add("第二学期");
        strList.add("第三学期");
        strList.add("第四学期");
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv_schoolTerm.setText(StringUtil.formatNullTo_(strList.get(options1)));
            }
        });
    }

    private void save() {
        // The form is read back from the views rather than from fields, so prefilled values and
        // picked values are handled the same way.
        String year = btv_year.getText().toString().trim();
        String schoolTerm = btv_schoolTerm.getText().toString().trim();
        String startTime = btv_startDate.getText().toString().trim();
        String endTime = btv_endDate.getText().toString().trim();
        if ("".equals(year)) {
            ToastUtil.showToast("请选择学年");
            return;
        }
        if ("".equals(schoolTerm)) {
            ToastUtil.showToast("请选择学期");
            return;
        }
        if ("".equals(startTime)) {
            ToastUtil.showToast("请选择开始时间");
            return;
        }

        if ("".equals(endTime)) {
            ToastUtil.showToast("请选择截至时间");
            return;
        }
        // Lexical comparison matches date order for zero-padded yyyy-MM-dd text, which is what the
        // pickers write; equal dates pass.
        if (endTime.compareTo(startTime) < 0) {
            ToastUtil.showToast("截至时间不能早于开始时间");
            return;
        }

        Map params = askServer.getPostInfo();
        // A collegeId intent extra overrides the one already in params, and the form copies its
        // collegeId from params below, so the extra reaches both maps.
        if(getIntent().getStringExtra("collegeId") != null){
            params.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        Map formMap = new HashMap();
        if (!"".equals(id)) {
            formMap.put("id", id);
        }
        formMap.put("collegeId", params.get("collegeId"));
        formMap.put("name", year);
        formMap.put("schoolTerm", schoolTerm);
        formMap.put("startDate", startTime);
        formMap.put("endDate", endTime);
        // Adding and editing use the same endpoint; the only difference in the request is the id
        // entry.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/kalendar/createCalendarNew", formMap, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
                if (apiResultEntity.getCode() == 200) {
                    // The screen only closes on code 200 and otherwise
                    // stays open for another try.
                    setResult(RESULT_OK, getIntent());
                    finish();
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

}
