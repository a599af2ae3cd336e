/*
 * Shows a school calendar screen with a header giving today's date, weekday and lunar date, two
 * selectors for academic year and term, and a vertical list of month calendars. Loading starts
 * with the year and term list, which then chains the festival-set request; that request rebuilds
 * the shared holiday list before the month list is built. Text watchers on the two selector views
 * drive the later requests: a new year picks its first term, and a new term id fetches that term's
 * calendar. The textwatcherEnable flag lets code change selector text without firing those
 * watchers, and tapping a day requests that date's festival and memo data.
 */
package com.pribetro.school.view.xiaoliyuan;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.xiaoli.SchoolTerm;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ActivitySchoolCalendarJiu extends BaseActivity {


    public static String termStartDate = "";
    public static int termWeekSpan = 1;
    public static List<VacationSet> vocationsList = new ArrayList<>();
    /**
     * Replaced by a fresh list, not cleared, each time the festival set arrives, so a holder of an
     * earlier reference keeps the earlier contents.
     */
    public static List<Holiday> holidayList = new ArrayList<>();
    public static boolean isNeedRefresh = false;

    TextView selCollegeYear;
    TextView selTerm;
    TextView todayInfo;
    TextView todayFestival;
    LinearLayout todayFestivalLay;
    TextView futureFestival;
    LinearLayout futureFestivalLay;
    BaseRecyclerView recyclerView;

    /**
     * Null until showData first runs; a new adapter is created on every showData call.
     */
    private CollegeCalendarListAdapter adapter;//校历适配器对象
    private List<DiaryCalendarItem> data = new ArrayList<>();
    private List<NameAndTerm> collegeYearsAndTerms = new ArrayList<>();
    /**
     * Parallel to collegeYearsCode: entry i is the name of collegeYearsAndTerms[i], and its code
     * is the string of i, the same index format stored in selCollegeYear's tag.
     */
    private String[] collegeYears = new String[1];//校历年
    private String[] collegeYearsCode = new String[1];
    private List<SchoolTerm> curSchoolTerms = new ArrayList<>();
    /**
     * Parallel to termCode and rebuilt from curSchoolTerms whenever the selected year changes or
     * is resynced.
     */
    private String[] termNames = new String[1];//学期
    private String[] termCode = new String[1];
    private String collegeId = "";
    private List<SchoolCalendar> schoolCalendarList;//校历列表
    private List<Festival> festivals;//节假日列表

    /**
     * While false, both selector watchers ignore text changes; code sets it false around its own
     * setText calls so clearing a field does not start another request.
     */
    private boolean textwatcherEnable = true;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_school_calendar_jiu);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("校历", null, null);
        selCollegeYear = findViewById(R.id.sel_college_year);
        selTerm = findViewById(R.id.sel_term);
        todayInfo = findViewById(R.id.today_info);
        todayFestival = findViewById(R.id.today_festival);
        todayFestivalLay = findViewById(R.id.today_festival_lay);
        futureFestival = findViewById(R.id.future_festival);
        futureFestivalLay = findViewById(R.id.future_festival_lay);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The guard reads collegeId from the request parameters held by askServer; an empty value
        // shows an error toast and closes the screen, otherwise the views are wired and the year
        // and term request starts.
        collegeId = getIntent().getStringExtra("collegeId");
        if (!TextUtils.isEmpty(askServer.getPostInfo().get("collegeId") + "")) {
            initViews();
            getCollegeYearsAndTerms();
        } else {
            ToastUtil.showToast("参数传递错误");
            finish();
        }
    }

    private void initViews() {
        ButterKnife.bind(this);

        // The header joins the current date string, its weekday, and the lunar date reported by a
        // freshly created CalendarView.
        String currentDateString = TimeUtils.getDateString();
        CalendarView calendarView = new CalendarView(activity);
        String lunarAllString = calendarView.getLunarAllString();
        todayInfo.setText("今天是  " + currentDateString +"" + TimeUtils.getWeekOfDate(currentDateString)+" " + "   农历 " + lunarAllString);

        selCollegeYear.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The year selector's tag holds an index into collegeYearsAndTerms as text, so
                // parseInt turns "2" back into 2 to look up that year's terms.
                if (textwatcherEnable) {
                    if (selCollegeYear.getTag() != null) {
                        int pos = Integer.parseInt(selCollegeYear.getTag().toString());
                        curSchoolTerms = collegeYearsAndTerms.get(pos).getSchoolTermList();
                        if (curSchoolTerms != null && curSchoolTerms.size() > 0) {
                            termNames = new String[curSchoolTerms.size()];
                            termCode = new String[curSchoolTerms.size()];
                            for (int i = 0; i < curSchoolTerms.size(); i++) {
                                termNames[i] = curSchoolTerms.get(i).getTermName();
                                termCode[i] = curSchoolTerms.get(i).getId();
                            }
                        }
                        if (curSchoolTerms != null && curSchoolTerms.size() > 0) {
                            SchoolTerm schoolTerm = curSchoolTerms.get(0);
                            // The tag must be set before the text, because the term watcher reads
                            // the tag in afterTextChanged and uses it as the id to fetch.
                            selTerm.setTag(schoolTerm.getId());
                            selTerm.setText(schoolTerm.getTermName());
                        } else {
                            // Muting the watchers keeps the cleared term text from reaching the
                            // term watcher; the month list is emptied instead.
                            textwatcherEnable = false;
                            selTerm.setText("");
                            textwatcherEnable = true;
                            data.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        });

        selTerm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A term fetch starts only when the watchers are enabled and the term tag holds a
                // non-empty id.
                if (textwatcherEnable) {
                    if (selTerm.getTag() != null) {
                        String termId = selTerm.getTag().toString();
                        if (!TextUtils.isEmpty(termId)) {
                            getTermData(termId);
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Fetches the festival set, converts each festival into a Holiday (abbreviation as name, date,
     * remarks as repeat rule), then builds the month list and the today-festival row.
     */
    private void getData() {
        requestGetData(askServer.getPostInfo(), "/app/kalendar/getFestivalSetByCollegeId", new RequestData() {

            @Override
            public void onObject(Object object) {
                L.i(object);
                SchoolCalendarBean schoolCalendarBean = JSONBuilder.getBuilder()
                        .jsonToObject(JsonHelper.getInstance().mapToJson(objToMap(object)), SchoolCalendarBean.class);
                if (schoolCalendarBean != null) {
                    schoolCalendarList = schoolCalendarBean.getSchoolCalendarList();
                    festivals = schoolCalendarBean.getFestivals();

                    holidayList = new ArrayList<>();
                    if (festivals != null && festivals.size() > 0) {
                        for (Festival festival : festivals) {
                            Holiday holiday = new Holiday();
                            holiday.setName(festival.getAbbreviation());
                            holiday.setDate(festival.getDate());
                            holiday.setRepeat(festival.getRemarks());
                            holidayList.add(holiday);
                        }
                    }

                    // The month list is built once with no calendar, then again with the first
                    // calendar if any; with none, both selector texts are cleared while muted and
                    // the list is emptied through the current adapter.
                    showData(null);

                    if (schoolCalendarList != null && schoolCalendarList.size() > 0) {
                        showData(schoolCalendarList.get(0));
                    } else {
                        textwatcherEnable = false;
                        selCollegeYear.setText("");
                        selTerm.setText("");
                        textwatcherEnable = true;
                        data.clear();

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // Only the value 1 shows today's festival row; any other value hides it.
                    int ifFestival = schoolCalendarBean.getIfFestival();
                    if (ifFestival == 1) {
                        todayFestivalLay.setVisibility(View.VISIBLE);
                        todayFestival.setText(schoolCalendarBean.getTodayFestival());
                    } else {
                        todayFestivalLay.setVisibility(View.GONE);
                    }


                }
            }

        });
    }

    /**
     * Clears and refills the year and term list; only a non-empty reply rebuilds the year arrays
     * and chains the festival request, so an empty reply leaves the old arrays and fetches nothing
     * further.
     */
    private void getCollegeYearsAndTerms() {
        requestGetData(askServer.getPostInfo(), "/app/kalendar/getNameByCollegeId", new RequestData() {

            @Override
            public void onObject(Object object) {

                List<NameAndTerm> list = JSONBuilder.getBuilder()
                        .jsonToObjects(JsonHelper.getInstance().listToJson(objToList(object)), NameAndTerm.class);
                collegeYearsAndTerms.clear();
                if (list != null && list.size() > 0) {
                    collegeYearsAndTerms.addAll(list);
                    collegeYears = new String[collegeYearsAndTerms.size()];
                    collegeYearsCode = new String[collegeYearsAndTerms.size()];
                    for (int i = 0; i < collegeYearsAndTerms.size(); i++) {
                        collegeYears[i] = collegeYearsAndTerms.get(i).getName();
                        collegeYearsCode[i] = i + "";
                    }
                    getData();
                }
            }

        });
    }

    private void getTermData(String termId) {
        // The term id is sent as the "id" parameter alongside the other request parameters.
        Map postInfo = askServer.getPostInfo();
        postInfo.put("id", termId);
        requestGetData(postInfo, "/app/kalendar/getCalendarById", new RequestData() {

            @Override
            public void onObject(Object object) {
                SchoolCalendar schoolCalendar = JSONBuilder.getBuilder().jsonToObject(JsonHelper.getInstance().mapToJson(objToMap(object)), SchoolCalendar.class);
                if (schoolCalendar != null) {
                    ActivitySchoolCalendarJiu.this.showData(schoolCalendar);
                }
            }

        });
    }

    /**
     * When both selector texts are set, resyncs their tags: the year tag becomes the index of the
     * year whose name matches, its terms reload the term arrays, and the term tag becomes the id
     * of the term whose name matches (the last match wins). It then rebuilds one list item per
     * month and installs a new adapter.
     */
    private void showData(SchoolCalendar schoolCalendar) {

        textwatcherEnable = false;

        textwatcherEnable = true;

        if (!TextUtils.isEmpty(selCollegeYear.getText().toString()) && !TextUtils.isEmpty(selTerm.getText().toString())) {
            for (int i = 0; i < collegeYearsAndTerms.size(); i++) {
                NameAndTerm nameAndTerm = collegeYearsAndTerms.get(i);
                if (selCollegeYear.getText().toString().equals(nameAndTerm.getName())) {
                    selCollegeYear.setTag(i + "");
                    curSchoolTerms = nameAndTerm.getSchoolTermList();
                    if (curSchoolTerms != null && curSchoolTerms.size() > 0) {
                        termNames = new String[curSchoolTerms.size()];
                        termCode = new String[curSchoolTerms.size()];
                        for (int j = 0; j < curSchoolTerms.size(); j++) {
                            termNames[j] = curSchoolTerms.get(j).getTermName();
                            termCode[j] = curSchoolTerms.get(j).getId();
                        }
                    }

                    break;
                }
            }

            if (curSchoolTerms != null) {
                for (SchoolTerm schoolTerm : curSchoolTerms) {
                    if (selTerm.getText().toString().equals(schoolTerm.getTermName())) {
                        selTerm.setTag(schoolTerm.getId());
                    }
                }
            }
        }

        // The loop runs len + 1 times, producing one item per month starting at the start date's
        // month; nextMonth advances cUtil after each item.
        int len = CalendarUtils.getMonthSpan("2019-06-23", "2020-02-26");
        data.clear();
        CalendarUtils cUtil = new CalendarUtils();
        cUtil.setCurrentDate("2019-06-23");
        for (int i = 0; i < len + 1; i++) {
            int year = cUtil.getCurrentYear();
            int month = cUtil.getCurrentMonth();
            int dayOfMoth = cUtil.getCurrentFirstWeekdayOfMoth();
            int currentMonthNum = cUtil.getCurrentMaxNumOfMonth();

            DiaryCalendarItem item = new DiaryCalendarItem();
            // Each item stands for the first day of its month, with the weekday of that first day
            // and the month's day count as the grid layout values.
            item.setTday(1);
            item.setTyear(year);
            item.setTdayOfWeek(dayOfMoth);
            item.setTmaxDayNum(currentMonthNum);
            item.setTmonth(month);
            data.add(item);
            cUtil.nextMonth();
        }

        // Day taps are dropped when UIUtil reports a fast double click; otherwise they request
        // that date's data.
        adapter = new CollegeCalendarListAdapter(activity, data, new onPositionClickListener() {
            public void onClick(CalendarView cv, Date date) {
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                ActivitySchoolCalendarJiu.this.getDateData(cv, date);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

    }

    /**
     * Dispatches taps on the year and term selectors, ignoring rapid repeat taps.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sel_college_year:
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }
                showSelectCollegeYears(selCollegeYear);
                break;
            case R.id.sel_term:
                if (UIUtil.isFastDoubleClick()) {
                    return;
                }

                showSelectTerms(selTerm);
                break;
        }
    }

    /**
     * 显示院校年份
     */
    private void showSelectCollegeYears(final TextView tv) {
        if (collegeYearsAndTerms != null && collegeYearsAndTerms.size() > 0) {

        }
    }

    /**
     * 显示学期
     */
    private void showSelectTerms(final TextView tv) {
        if (curSchoolTerms != null && curSchoolTerms.size() > 0) {
            if (termNames != null && termNames.length > 0) {
                return;
            }

        }
    }

    /**
     * Requests the festival and memo data for a tapped day and parses the reply into a
     * FestivalAndMem.
     */
    private void getDateData(final CalendarView cv, final Date date) {
        requestGetData(askServer.getPostInfo(), "/app/kalendar/getFestivalAndMemByDate", new RequestData() {

            @Override
            public void onObject(Object object) {
                FestivalAndMem festivalAndMem = JSONBuilder.getBuilder()
                        .jsonToObject(JsonHelper.getInstance().mapToJson(objToMap(object)), FestivalAndMem.class);
            }

        });
    }

    /**
     * Holds the same list object as the activity's data field, so clearing or filling data and
     * calling notifyDataSetChanged updates the shown months.
     */
    class CollegeCalendarListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private LayoutInflater inflater;
        private List<DiaryCalendarItem> stateList = new ArrayList<DiaryCalendarItem>();
        private onPositionClickListener listener;

        public CollegeCalendarListAdapter(Context context, List<DiaryCalendarItem> sList, onPositionClickListener listener) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
            this.stateList = sList;
            this.listener = listener;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(inflater.inflate(R.layout.college_calendar_listview_itemjiu, parent, false));
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ViewHolder) holder).bindHolder(stateList.get(position));
        }

        @Override
        public int getItemCount() {
            return stateList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private CalendarView calView;
            private TextView monthTxt;

            public ViewHolder(View v) {
                super(v);
                calView = (CalendarView) v.findViewById(R.id.id_calendar);
                monthTxt = (TextView) v.findViewById(R.id.month_txt);
            }

            public void bindHolder(DiaryCalendarItem item) {

                // The month and day are zero-padded into a yyyy-MM-dd string; for example year
                // 2019, month 6, day 1 becomes "2019-06-01".
                Calendar ca = CalendarUtils.getCalendarByString(
                        item.getTyear() + "-"
                                + (item.getTmonth() < 10 ? ("0" + item.getTmonth()) : item.getTmonth()) + "-"
                                + (item.getTday() < 10 ? ("0" + item.getTday()) : item.getTday())
                );
                calView.initCalendar(ca);
                calView.setBackgroundColor(Color.parseColor("#ffffff"));
                // Calendar.MONTH is zero-based, so one is added to show the month number as
                // written in the date string.
                monthTxt.setText((ca.get(Calendar.MONTH) + 1) + "");

                // A new listener is set on every bind, so a recycled view forwards day taps to the
                // adapter's current click listener.
                calView.setOnCalendarViewListener(new CalendarView.OnCalendarViewListener() {
                    public void onCalendarItemClick(CalendarView cv, Date date) {
                        listener.onClick(cv, date);
                    }
                });
            }

        }

    }

    /**
     * Receives the calendar view and the date of a tapped day.
     */
    public interface onPositionClickListener {
        void onClick(CalendarView cv, Date date);
    }
}
