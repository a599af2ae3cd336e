/*
 * Shows a team's sign-in records for one chosen date and shift, in two tabs backed by two adapters
 * and two lists. Whenever the fragment becomes visible or the date changes, getCatalogByUserId
 * loads that date's shifts, selects the first one, builds the column headers for the second tab
 * and then calls getData for page 1. getData posts the team, date, shiftId and page to one of two
 * endpoints chosen by type, and setData either replaces or extends the matching list depending on
 * isRefresh. The fields type, page, isRefresh and shiftId are shared by the click handlers, the
 * refresh callbacks and the network callbacks. Clicks on result items open an approval popup, and
 * its buttons post the approval and then refresh the list.
 */
package com.pribetro.school.view.oa.lx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterWorkAdministrationClock;
import com.pribetro.school.adapter.AdapterWorkMyClock;
import com.pribetro.school.adapter.AdapterWorkRVMyClockTiaoMu;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupWorkApproval;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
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

/**
 * 行政考勤打卡
 */
public class FragmentWorkAdministrationClock extends BaseFragment implements OnItemClickListener {

    /**
     * btv_jhnr and btv_sdqk are the two tab headers, activity_time holds the yyyy-MM-dd date that
     * requests read back, and btv_commute shows the name of the selected shift.
     */
    private BaseTextView btv_jhnr,
            btv_sdqk,
            activity_time,
            btv_commute;
    private ImageView activity_increase,
            activity_reduce;
    private BaseSwipRecyclerView fragment_oa_flow_rv;//0
    private BaseSwipRecyclerView bsrv_two;//1
    private BaseRecyclerView brv_tiaomu;//1
    private LinearLayout ll_yiqiandao;
    private AdapterWorkAdministrationClock adapterOAFlow;
    private AdapterWorkMyClock adapterOAFlowTwo;
    /**
     * list backs adapterOAFlow (type 0) and listTwo backs adapterOAFlowTwo (type 1); both are
     * created in initData, so the refresh listener depends on initData having run first.
     */
    private List list, listTwo;

    //日期切换
    private String todayTime;
    /**
     * commuteList holds the raw shift entries and commuteStrList holds their names in the same
     * order, so a picker index selects the matching entry in both lists.
     */
    private List commuteList = new ArrayList(), commuteStrList = new ArrayList();
    /**
     * Empty when the chosen date has no shifts; it is still sent as the shiftId request parameter.
     */
    private String shiftId = "";
    /**
     * page is 1-based; load-more increments it, and a failed load-more decrements it again.
     */
    private int page = 1, type = 0;//0计划内容，1事实情况
    private PopupWorkApproval popupWorkApproval;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigns mView, the view that initView searches with findViewById, before the base class
        // handles creation.
        mView = inflater.inflate(R.layout.fragment_work_administration_clock, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_jhnr = mView.findViewById(R.id.btv_jhnr);
        btv_sdqk = mView.findViewById(R.id.btv_sdqk);
        activity_increase = mView.findViewById(R.id.activity_increase);
        activity_reduce = mView.findViewById(R.id.activity_reduce);
        activity_time = mView.findViewById(R.id.activity_time);
        btv_commute = mView.findViewById(R.id.btv_commute);
        brv_tiaomu = mView.findViewById(R.id.brv_tiaomu);
        ll_yiqiandao = mView.findViewById(R.id.ll_yiqiandao);
        // refreshLoadmoreLayout is an inherited field; it must be set here before bindListener
        // attaches callbacks to it.
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        fragment_oa_flow_rv = mView.findViewById(R.id.fragment_oa_flow_rv);
        fragment_oa_flow_rv.setLayoutManager(new LinearLayoutManager(activity));
        bsrv_two = mView.findViewById(R.id.bsrv_two);
        bsrv_two.setLayoutManager(new LinearLayoutManager(activity));
        // One popup instance is reused for every item, and it reports its button clicks back to
        // onItemClick.
        popupWorkApproval = new PopupWorkApproval(activity);
        popupWorkApproval.setOnItemClickListener(this);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_increase, true);
        setClickListener(activity_reduce, true);
        setClickListener(activity_time, true);
        setClickListener(btv_commute, true);
        setClickListener(btv_jhnr, true);
        setClickListener(btv_sdqk, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Only the list of the current tab is cleared right away, so old rows disappear
                // before the reload of page 1 arrives.
                isRefresh = true;
                page = 1;
                if (type == 0) {
                    list.clear();
                    adapterOAFlow.notifyDataSetChanged();
                } else {
                    listTwo.clear();
                    adapterOAFlowTwo.notifyDataSetChanged();
                }
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With isRefresh false, setData appends the next page instead of replacing the
                // rows already shown.
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        todayTime = getArguments().getString("todayTime");
        // The date always starts at the current day, in the same yyyy-MM-dd form that the date
        // buttons compare against.
        todayTime = DateUtil.getCurrentTime("yyyy-MM-dd");
        activity_time.setText(todayTime);
        list = new ArrayList();
        listTwo = new ArrayList();
        adapterOAFlow = new AdapterWorkAdministrationClock(activity, list);
        adapterOAFlow.setType(0);
        adapterOAFlow.setOnItemClickListener(this);
        fragment_oa_flow_rv.setAdapter(adapterOAFlow);

        adapterOAFlowTwo = new AdapterWorkMyClock(activity, listTwo);
        adapterOAFlowTwo.setType(1);
        bsrv_two.setAdapter(adapterOAFlowTwo);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible, the shifts are reloaded, and that reload in turn
        // reloads the list.
        getCatalogByUserId();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_increase:
                // This button moves the date one day earlier, then reloads the shifts, which also
                // resets the list to page 1.
                todayTime = DateUtil.getSpecifiedDayBefore(todayTime);
                activity_time.setText(todayTime);
                getCatalogByUserId();
                break;
            case R.id.activity_reduce:
                // Stops the date from going past today; the check is a string comparison, which
                // works because both sides use the yyyy-MM-dd format.
                if (DateUtil.getCurrentTime("yyyy-MM-dd").equals(todayTime)) {
                    ToastUtil.showToast("已经是最新日期");
                    return;
                }
                todayTime = DateUtil.getSpecifiedDayAfter(todayTime);
                activity_time.setText(todayTime);
                getCatalogByUserId();
                break;
            case R.id.activity_time:
                showDatePicker(activity_time);
                break;
            case R.id.btv_commute:
                wheelPickerCommute();
                break;
            case R.id.btv_jhnr:
                // type is set before autoRefresh so that the refresh callback clears the list of
                // the newly chosen tab and fetches from its endpoint.
                type = 0;
                refreshLoadmoreLayout.autoRefresh();
                btv_jhnr.setTextColor(getResources().getColor(R.color.green));
                btv_sdqk.setTextColor(getResources().getColor(R.color.text_black));
                bsrv_two.setVisibility(View.GONE);
                brv_tiaomu.setVisibility(View.GONE);
                fragment_oa_flow_rv.setVisibility(View.VISIBLE);
                ll_yiqiandao.setVisibility(View.VISIBLE);
                break;
            case R.id.btv_sdqk:
                type = 1;
                refreshLoadmoreLayout.autoRefresh();
                btv_sdqk.setTextColor(getResources().getColor(R.color.green));
                btv_jhnr.setTextColor(getResources().getColor(R.color.text_black));
                fragment_oa_flow_rv.setVisibility(View.GONE);
                ll_yiqiandao.setVisibility(View.GONE);
                bsrv_two.setVisibility(View.VISIBLE);
                brv_tiaomu.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void showDatePicker(final TextView textView) {
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the earliest date that can be picked is 1 February
        // 1920; the end date is now, so future dates cannot be picked.
        startDate.set(1920, 1, 1);
        Calendar endDate = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true,
                false, false, false, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(java.util.Date date, View v) {
                        // The picked date is stored, shown in yyyy-MM-dd form, and the shifts are
                        // reloaded for it.
                        todayTime = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                        textView.setText(todayTime);
                        getCatalogByUserId();
                    }
                });
    }

    /**
     * 获取列表
     */
    private void getData() {
        Map paramMap = askServer.getPostInfo();
        paramMap.put("teamId", getArguments().getString("teamId"));
        // The date is read from the text view rather than from todayTime; every date change
        // updates both, so the two stay equal.
        paramMap.put("date", activity_time.getText().toString().trim());
        paramMap.put("shiftId", shiftId);
        paramMap.put("pageSize", 100);
        paramMap.put("pageNum", page);
        String url;
        if (type == 0)
            url = "/smartoffice/mobilesign/getAlreadySignFlowRecord";
        else
            url = "/smartoffice/mobilesign/getLackSignFlowRecord";
        // Records the tab that was active when the request was sent; success ignores the response
        // if the user has switched tabs since, so rows never land in the wrong list.
        final int requestType = type;
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + url, paramMap, paramMap, new AskServer.OnResult() {
            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                if (apiResultEntity.getCode() == 200 && requestType == type) {
                    setData(objToMap(apiResultEntity.getBody()));
                }
            }

            @Override
            public void complete() {
                // Both finish calls are made no matter which gesture started the request, so
                // neither the refresh indicator nor the load-more indicator is left spinning.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                // Rolls back a failed load-more, so the next attempt asks for the same page again;
                // for example, page 2 fails and page returns to 1.
                if (!isRefresh && page > 1) {
                    page--;
                }
                onFailer(call, e, response);
            }
        }, 0);
    }

    /**
     * 设置列表数据
     */
    private void setData(Map map) {
        // A response without "list" adds no rows.
        List list1 = (List) map.get("list");
        if (list1 == null)
            return;
        // type here matches the requesting tab, because getData only calls setData after checking
        // that.
        if (type == 0) {
            // A refresh replaces the rows and a load-more appends to them.
            if (isRefresh)
                list.clear();
            list.addAll(list1);
            adapterOAFlow.notifyDataSetChanged();
        } else {
            if (isRefresh)
                listTwo.clear();
            listTwo.addAll(list1);
            adapterOAFlowTwo.notifyDataSetChanged();
        }
    }

    /**
     * 获取行政排班表
     */
    private void getCatalogByUserId() {
        Map resultMap = new HashMap();
        Map<String, Object> paramMap = askServer.getPostInfo();
        paramMap.put("teamId", getArguments().getString("teamId"));
        paramMap.put("startDate", activity_time.getText().toString().trim());
        paramMap.put("endDate", activity_time.getText().toString().trim());
        paramMap.put("type", 0);
        requestPostData(paramMap, paramMap, "/smartoffice/mobilesign/getShiftByDate", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The response body is converted to the list of shifts that exist for the selected
                // date.
                List list = objToList(object);
                commuteList.clear();
                commuteStrList.clear();
                commuteList.addAll(list);
                if (commuteList.size() > 0) {
                    String mstr = "";
                    for (int i = 0; i < commuteList.size(); i++) {
                        Map map = JsonHelper.getInstance().objToMap(commuteList.get(i));
                        commuteStrList.add(map.get("name"));
                        // The first shift becomes the default selection, and its shiftId is used
                        // by the getData call made at the end of this method.
                        if (i == 0) {
                            btv_commute.setText(map.get("name") + "");
                            shiftId = map.get("shiftId") + "";
                        }
                        // Keeps the commuteTime string with the most comma-separated entries; mstr
                        // starts as "", which splits into 1 element, so a value is only taken if
                        // it has at least 2 entries.
                        if ((map.get("commuteTime") + "").split(",").length > mstr.split(",").length) {
                            mstr = map.get("commuteTime") + "";
                        }
                    }
                    List headerList = new ArrayList();
                    headerList.add("序号");
                    headerList.add("姓名");
                    // Each entry adds a pair of columns, one for sign-in and one for sign-out; for
                    // example, "a,b" gives 2 + 2×2 = 6 headers, and if no value was kept the
                    // single empty element still gives 4.
                    String[] split = mstr.split(",");
                    for (int i = 0; i < split.length; i++) {
                        headerList.add("上班签到" + (i + 1));
                        headerList.add("下班签到" + (i + 1));
                    }
                    // The grid's span count equals the header count, so all headers sit in a
                    // single row.
                    brv_tiaomu.setLayoutManager(new GridLayoutManager(activity, headerList.size()));
                    brv_tiaomu.setAdapter(new AdapterWorkRVMyClockTiaoMu(activity, headerList));
                } else {
                    // When there are no shifts, the label shows "无" and shiftId is cleared, so the
                    // records are requested without a shift.
                    btv_commute.setText("无");
                    shiftId = "";
                }
                // Whatever shifts came back, the list is reloaded from page 1 with replace
                // semantics.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }

    private void wheelPickerCommute() {
        new WheelPickerHelper().showOnePicker(activity, commuteStrList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes commuteList and commuteStrList together, which relies on both
                // lists having been filled in the same order.
                Map map = (Map) commuteList.get(options1);
                btv_commute.setText(commuteStrList.get(options1) + "");
                shiftId = map.get("shiftId") + "";
                // autoRefresh triggers onRefresh, which resets the page and fetches records for
                // the newly chosen shift.
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    @Override
    public void onItemClick(View v, Map map) {
        switch (v.getId()) {
            // The confirm and cancel buttons share one request; the map supplied by the popup is
            // given the team id and the common post parameters before it is sent.
            case R.id.btv_queding:
            case R.id.btv_quxiao:
                map.put("teamId", getArguments().getString("teamId"));
                map.putAll(askServer.getPostInfo());
                requestPostData(map, map, "/smartoffice/mobilesign/approveVaild", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        refreshLoadmoreLayout.autoRefresh();
                    }
                });
                break;
            case R.id.btv_result:
                // The popup opens only when valid is "0"; it opens with type 1 when validApprove
                // is also "0", and with type 0 otherwise.
                if ("0".equals(StringUtil.formatNullTo_(map.get("valid") + "")))
                    if ("0".equals(StringUtil.formatNullTo_(map.get("validApprove") + "")))
                        popupWorkApproval.setMap(map).setType(1).toShow();
                    else
                        popupWorkApproval.setMap(map).setType(0).toShow();
                break;
        }

    }
}
