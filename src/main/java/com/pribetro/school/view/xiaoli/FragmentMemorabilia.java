/*
 * Shows a refreshable list of event entries in one of five modes picked by `type`: a single day, a
 * history date range, an industry range with scope and category filters, a unit's events, or a
 * keyword search. bindListener shows the filter controls for the current mode and wires
 * pull-to-refresh and load-more. initData builds the adapter over the shared `list`. Each filter
 * change, and each onVisible outside search mode, calls autoRefresh, which leads to getData.
 * getData sends a GET to the endpoint for the mode and passes the rows to setData. `type` is read
 * in bindListener, initData and getData, so setType has to be called before those run.
 */
package com.pribetro.school.view.xiaoli;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterMemorabilia;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivitySettingUnit;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/*校历 日期 0
 * 历史 1
 * 行业 2
 */
public class FragmentMemorabilia extends BaseFragment {
    /**
     * Shown only in mode 4; its trimmed text is sent as searchContent, and its IME search action
     * starts a refresh.
     */
    private BaseEditText bet_search;//搜索、
    /**
     * The adapter holds this exact instance, and setData changes it in place before notifying, so
     * it must not be reassigned after initData.
     */
    private List list;
    private AdapterMemorabilia adapterOAFlow;
    private BaseSwipRecyclerView fragment_oa_flow_rv;
    /**
     * The page to request: reset to 1 on refresh, raised before a load-more and lowered again if
     * that load-more fails.
     */
    private int page = 1;
    private BaseTextView fragment_oa_flow_startTime;//开始时间
    private BaseTextView fragment_oa_flow_endTime;//结束时间
    private RelativeLayout rl_time;//搜索日期范围
    private LinearLayout ll_section_date;
    private LinearLayout ll_range_type;//范围
    private String teamId;
    /**
     * Mode selector; each of 0 to 4 picks its own visible filters, request endpoint and response
     * shape in getData.
     */
    private int type;
    private ImageView activity_increase;
    private ImageView activity_reduce;
    private BaseTextView activity_time;
    /**
     * Config key chosen in the industry-category picker; it stays an empty string until a choice
     * is made and is sent as-is in modes 2 and 3.
     */
    private String eventType = "";
    /**
     * Config key chosen in the event-scope picker; like eventType, it is empty until chosen and is
     * sent only in modes 2 and 3.
     */
    private String eventRange = "";
    private BaseTextView btv_sjfw;
    private BaseTextView btv_dwmc;
    private BaseTextView btv_hylx;
    /**
     * Sent only in mode 3; it is first read from stored preferences, then replaced by the unit
     * picked in ActivitySettingUnit.
     */
    private String collegeId = "";
    private String collegeName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into mView before calling super, whose result is returned; every
        // child view below is looked up through mView.
        mView = inflater.inflate(R.layout.fragment_memorabilia, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_sjfw = mView.findViewById(R.id.btv_sjfw);
        btv_dwmc = mView.findViewById(R.id.btv_dwmc);
        btv_hylx = mView.findViewById(R.id.btv_hylx);
        bet_search = mView.findViewById(R.id.bet_search);
        ll_range_type = mView.findViewById(R.id.ll_range_type);
        rl_time = mView.findViewById(R.id.rl_time);
        ll_section_date = mView.findViewById(R.id.ll_section_date);
        fragment_oa_flow_startTime = mView.findViewById(R.id.fragment_oa_flow_startTime);
        fragment_oa_flow_endTime = mView.findViewById(R.id.fragment_oa_flow_endTime);
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        fragment_oa_flow_rv = mView.findViewById(R.id.fragment_oa_flow_rv);
        // A RecyclerView shows no items until it has a layout manager, so one is set as soon as
        // the view is found.
        fragment_oa_flow_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_time = mView.findViewById(R.id.activity_time);
        activity_increase = mView.findViewById(R.id.activity_increase);
        activity_reduce = mView.findViewById(R.id.activity_reduce);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_reduce, true);
        setClickListener(activity_increase, true);
        setClickListener(activity_time, true);
        setClickListener(btv_hylx, true);
        setClickListener(btv_sjfw, true);
        setClickListener(fragment_oa_flow_startTime, true);
        setClickListener(fragment_oa_flow_endTime, true);
        // A refresh restarts at page 1 and sets isRefresh, so setData replaces the list instead of
        // appending to it.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        // Load-more raises page before the request; the fail callback in getData lowers it again
        // so the same page can be retried.
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
        // Mode 0 turns off load-more because its request has no curPage and its response is read
        // as a plain list, not a paged map.
        switch (type) {
            case 0:
                rl_time.setVisibility(View.VISIBLE);
                refreshLoadmoreLayout.setEnableLoadMore(false);
                break;
            case 1:
                ll_section_date.setVisibility(View.VISIBLE);
                break;
            case 2:
                ll_section_date.setVisibility(View.VISIBLE);
                ll_range_type.setVisibility(View.VISIBLE);
                break;
            case 3:
                ll_section_date.setVisibility(View.VISIBLE);
                ll_range_type.setVisibility(View.VISIBLE);
                btv_dwmc.setText("单位名称：");
                // Mode 3 fills the unit label and id from stored values "unitNameTwo" and
                // "collegeIdTwo", falling back to empty strings.
                btv_sjfw.setText(SPUtil.getInstance().getValue("unitNameTwo",""));
                collegeId = SPUtil.getInstance().getValue("collegeIdTwo","");
                break;
            case 4://搜索
                bet_search.setVisibility(View.VISIBLE);
                break;
        }
        // Only the IME search action is handled: it hides the keyboard and goes through
        // autoRefresh, and so through onRefresh. Other actions return false so normal handling
        // continues.
        bet_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(bet_search);
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    public void hideKeyboard(View v) {
        // Hides the soft keyboard by passing the window token of the given view to the input
        // method service.
        InputMethodManager imm = (InputMethodManager) v.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The single-day mode starts on today's date, and the day-step buttons read and rewrite
        // this text.
        activity_time.setText(DateUtil.getToday());
        list = new ArrayList();
        adapterOAFlow = new AdapterMemorabilia(activity, list);
        // The adapter gets the mode too, since the row layout can differ between modes.
        adapterOAFlow.setType(type);
        fragment_oa_flow_rv.setAdapter(adapterOAFlow);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Every mode except search reloads each time the fragment becomes visible; search waits
        // for the user to press the IME search key.
        if (type != 4) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_increase:
                // Despite its id, this button moves the date one day earlier, for example
                // 2020-05-10 to 2020-05-09, and then reloads.
                activity_time.setText(DateUtil.getSpecifiedDayBefore(activity_time.getText().toString().trim()));
                refreshLoadmoreLayout.autoRefresh();
                break;

            case R.id.activity_reduce:
                // The other button moves one day later but refuses when the shown date equals
                // today in yyyy-MM-dd, so the step buttons never go past today.
                if (DateUtil.getCurrentTime("yyyy-MM-dd").equals(activity_time.getText().toString().trim())) {
                    ToastUtil.showToast("已经是最新日期");
                } else {
                    activity_time.setText(DateUtil.getSpecifiedDayAfter(activity_time.getText().toString().trim()));
                    refreshLoadmoreLayout.autoRefresh();
                }
                break;
            case R.id.activity_time:
                showDate(activity_time);
                break;
            case R.id.btv_hylx:
                getHYLX();
                break;
            case R.id.btv_sjfw:
                // In mode 3 the scope label opens a unit chooser with request code 1, and
                // onActivityResult handles the answer; other modes show the scope picker.
                if (type == 3){
                    Intent intent = new Intent(activity, ActivitySettingUnit.class);
                    intent.putExtra("type","0");
                    intent.putExtra("page",1);
                    startActivityForResult(intent,1);
                }else {
                    getSJFW();
                }
                break;
            case R.id.fragment_oa_flow_endTime:
                showDatePicker(fragment_oa_flow_endTime);
                break;
            case R.id.fragment_oa_flow_startTime:
                showDatePicker(fragment_oa_flow_startTime);
                break;
        }
    }

    /**
     * Builds the query for the mode and sends it. Mode 0 uses a fresh map holding only the date;
     * the other modes start from askServer.getPostInfo() and add their filters and curPage. Dates
     * are sent as their label text, which is empty until a date is picked.
     */
    private void getData() {
        Map map = new HashMap();
        String createUrl = "";
        switch (type) {
            case 0:
                createUrl = "/social/memorabilia/getTodayEvent";
                map.put("date", activity_time.getText().toString().trim());
                break;
            case 1:
                createUrl = "/social/memorabilia/getHistoryEventByPage";
                map = askServer.getPostInfo();
                map.put("startDate", fragment_oa_flow_startTime.getText().toString());
                map.put("endDate", fragment_oa_flow_endTime.getText().toString());
                map.put("curPage", page);
                break;
            case 2:
                createUrl = "/social/memorabilia/getIndustyEventByPage";
                map = askServer.getPostInfo();
                map.put("startDate", fragment_oa_flow_startTime.getText().toString());
                map.put("endDate", fragment_oa_flow_endTime.getText().toString());
                map.put("eventRange", eventRange);
                map.put("eventType", eventType);
                map.put("curPage", page);
                break;
            case 3:
                createUrl = "/social/memorabilia/getCollegeEventByPage";
                map = askServer.getPostInfo();
                map.put("collegeId", collegeId);
                map.put("startDate", fragment_oa_flow_startTime.getText().toString());
                map.put("endDate", fragment_oa_flow_endTime.getText().toString());
                map.put("eventRange", eventRange);
                map.put("eventType", eventType);
                map.put("curPage", page);
                break;
            case 4:
                createUrl = "/social/memorabilia/getEventBySearchContentAndPage";
                map = askServer.getPostInfo();
                map.put("searchContent", bet_search.getText().toString().trim());
                map.put("curPage", page);
                break;
        }
        askServer.request_get(activity, "api"
                , AskServer.url_pro+createUrl
                , map
                , new AskServer.OnResult() {

                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        // Only a failed load-more rolls back: if page 3 fails, page goes back to
                        // 2, so the next load-more asks for 3 again. A failed refresh keeps page
                        // at 1.
                        if (!isRefresh && page > 1) {
                            page--;
                        }
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object body) {
                        ApiResultEntity result = (ApiResultEntity) body;
                        if (result.getCode() == 200) {
                                // The body shape depends on the mode: mode 0 returns a bare list,
                                // while the paged modes return a map holding curPage, totalPage
                                // and list.
                                if (type == 0){
                                    setData(objToList(result.getBody()));
                                }else{
                                    Map map = objToMap(result.getBody());
                                    // Both values are formatted to strings before comparing. When
                                    // curPage equals totalPage, for example 3 and 3, load-more is
                                    // turned off; otherwise it is turned back on.
                                    if (StringUtil.formatNullTo_(map.get("curPage")).equals(StringUtil.formatNullTo_(map.get("totalPage")))) {
                                        refreshLoadmoreLayout.setEnableLoadMore(false);
                                    } else {
                                        refreshLoadmoreLayout.setEnableLoadMore(true);
                                    }
                                    setData(objToList(map.get("list")));
                                }
                        } else {
                            apiNotDone(result);
                        }
                    }

                    @Override
                    public void complete() {
                        // Both indicators are stopped after each request, success or failure,
                        // because this callback does not know whether a refresh or a load-more
                        // started it.
                        refreshLoadmoreLayout.finishRefresh();
                        refreshLoadmoreLayout.finishLoadMore();
                    }

                }
                , 0);
    }

    /**
     * A null row list returns early, leaving the list and adapter unchanged. Otherwise a refresh
     * clears the list first, a load-more appends, and the adapter is told to redraw the whole
     * list.
     */
    private void setData(List rows) {
        if (rows == null){
            return;
        }
        if (isRefresh) {
            list.clear();
        }
        list.addAll(rows);
        adapterOAFlow.notifyDataSetChanged();
    }

    /**
     * 时间范围
     *
     * @param time 日期
     */
    private void showDatePicker(BaseTextView time) {
        // The soft keyboard is hidden first so it does not cover the wheel picker.
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so this is 1 January of year 1, and the end below is 31
        // December 2220.
        startDate.set(1, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2220, 11, 31);

        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The picked date is written as yyyy-MM-dd. A reload starts only once both
                        // the start and end labels are filled, so picking just one end of the
                        // range does not send a half-empty query.
                        String s = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                        time.setText(s);
                        if (!fragment_oa_flow_startTime.getText().toString().equals("") && !fragment_oa_flow_endTime.getText().toString().equals("")) {
                            refreshLoadmoreLayout.autoRefresh();
                        }
                    }
                });
    }
    /**
     * 选择日期
     *
     * @param time 日期
     */
    private void showDate(BaseTextView time) {
        // Unlike showDatePicker, this sets the single day used by mode 0 and reloads straight away
        // after each pick.
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        startDate.set(1, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2220, 11, 31);

        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String s = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                        time.setText(s);
                        refreshLoadmoreLayout.autoRefresh();
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled. In mode 3 the "data" extra is parsed as
        // JSON, and its name and id are stored through string concatenation, so a missing key
        // becomes the text "null".
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (type == 3){
                Map unitMap = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
                collegeName = "" + unitMap.get("name");
                btv_sjfw.setText(collegeName);
                collegeId = "" + unitMap.get("id");
            }
            refreshLoadmoreLayout.autoRefresh();
            // The host activity's result is also set to OK, so whoever opened it can tell a unit
            // was chosen here.
            activity.setResult(Activity.RESULT_OK);
        }
    }

    /**
     * 获取事件范围
     */
    private void getSJFW() {
        // Config model "30" supplies the scope options. Their display values go to the picker in
        // the same order as the rows, so the picked index finds the matching row and its key
        // becomes eventRange.
        Map<String, Object> param = askServer.getPostInfo();
        param.put("model", "30");
        requestGetData(param, "/common/config/getConfigDetailByModel", new RequestData() {
            @Override
            public void onObject(Object result) {
                List<Map> list = objToList(result);
                List strList = new ArrayList();
                for (Map map : list) {
                    strList.add(map.get("value"));
                }
                new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        Map map = list.get(options1);
                        btv_sjfw.setText("" + strList.get(options1));
                        eventRange = "" + map.get("key");
                        refreshLoadmoreLayout.autoRefresh();
                    }
                });
            }
        });
    }

    /**
     * 获取行业类型
     */
    private void getHYLX() {
        // Config model "31" supplies the industry categories. As in getSJFW, the picked index
        // picks the row whose key becomes eventType, and the list then reloads.
        Map<String, Object> param = askServer.getPostInfo();
        param.put("model", "31");
        requestGetData(param, "/common/config/getConfigDetailByModel", new RequestData() {
            @Override
            public void onObject(Object result) {
                List<Map> list = objToList(result);
                List strList = new ArrayList();
                for (Map map : list) {
                    strList.add(map.get("value"));
                }
                new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        Map map = list.get(options1);
                        btv_hylx.setText("" + strList.get(options1));
                        eventType = "" + map.get("key");
                        refreshLoadmoreLayout.autoRefresh();
                    }
                });
            }
        });
    }
}
