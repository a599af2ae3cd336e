/*
 * Shows the balance and profit of an account plus either a transaction ledger or a per-person
 * tally, filtered by payment direction and a date range. Two inputs choose which endpoints are
 * called: type, which is kept across recreation through the saved state, and an optional "userId"
 * argument that switches from the platform's own account to one target user's account. Every
 * refresh calls getPlatformAccount for the summary and getData for the list. The visibility of
 * ll_lsz acts as the mode flag. getData reads it to pick the adapter, the endpoint and the request
 * fields, and reads it again when the response arrives to decide how to parse it.
 */
package com.pribetro.school.view.setting.lx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.adapter.AdapterDailyAccount;
import com.pribetro.school.view.setting.lx.adapter.AdapterPersonnelAccount;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FragmentPlatformAccount extends BaseFragment{
    /**
     * Chooses the balance title in initData and is sent as type in every request; it is set
     * through setType rather than the arguments bundle, so onSaveInstanceState stores it.
     */
    private int type;

    private TextView tv_title_je, tv_title, tv_payType, tv_startDate, tv_endDate, tv_income, tv_expend, tv_balance, tv_profit;
    private RadioGroup rg_type;
    private LinearLayout ll_rytjz, ll_lsz;
    private BaseRecyclerView brv_list;
    /**
     * This fragment keeps its own page counter, starting at 1 and sent as pageNum.
     */
    private int page = 1;
    /**
     * One list backs both adapters, and getData attaches whichever adapter matches the visible
     * section; a mode change triggers a refresh, which clears the list so rows of the previous
     * mode are dropped.
     */
    private List list;
    private AdapterDailyAccount adapter;//流水账
    private AdapterPersonnelAccount adapter1;//人员统计账

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Restores the type saved by onSaveInstanceState after recreation, falling back to the
        // current value when the key is absent.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type", type);
        }
        mView = inflater.inflate(R.layout.fragment_platform_account, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tv_title_je = mView.findViewById(R.id.tv_title_je);
        tv_title = mView.findViewById(R.id.tv_title);
        tv_payType = mView.findViewById(R.id.tv_payType);
        // The tag holds the chosen pay-type index that is sent as payType; 0 matches the first
        // picker entry until the user picks another.
        tv_payType.setTag(0);
        ll_rytjz = mView.findViewById(R.id.ll_rytjz);
        rg_type = mView.findViewById(R.id.rg_type);
        tv_income = mView.findViewById(R.id.tv_income);
        tv_expend = mView.findViewById(R.id.tv_expend);
        tv_startDate = mView.findViewById(R.id.tv_startDate);
        tv_endDate = mView.findViewById(R.id.tv_endDate);
        tv_balance = mView.findViewById(R.id.tv_balance);
        tv_profit = mView.findViewById(R.id.tv_profit);
        ll_lsz = mView.findViewById(R.id.ll_lsz);
        brv_list = mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        // Load-more is switched off, so list requests go through the refresh path with page 1 and
        // pageSize 20.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(@Nullable Bundle savedInstanceState) {
        setClickListener(tv_payType, true);
        setClickListener(tv_startDate, true);
        setClickListener(tv_endDate, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh reloads both the summary and the list from page 1.
                isRefresh = true;
                page = 1;
                getPlatformAccount();
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_1 shows the ledger section and any other button shows the per-person section;
                // the refresh then fetches data for the section that is now visible.
                if (checkedId == R.id.rb_1) {
                    ll_lsz.setVisibility(View.VISIBLE);
                    ll_rytjz.setVisibility(View.GONE);
                } else {
                    ll_rytjz.setVisibility(View.VISIBLE);
                    ll_lsz.setVisibility(View.GONE);
                }
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapter = new AdapterDailyAccount(activity, list);
        adapter1 = new AdapterPersonnelAccount(activity, list);

        // Types 1 and 2 get their own balance titles, and any other type keeps the layout's title.
        if (type == 1) {
            tv_title_je.setText("微信余额（元）");
        } else if (type == 2) {
            tv_title_je.setText("支付宝余额（元）");
        }
        // With a "userId" argument the mode switch is hidden, so the mode can no longer be
        // changed, and the title text changes; this line requires the fragment to have an
        // arguments bundle.
        if (getArguments().getString("userId") != null) {
            rg_type.setVisibility(View.GONE);
            tv_title.setText("付款方");
        }
    }

    @Override
    protected void setFieldData(@Nullable Bundle savedInstanceState) {

    }

    /**
     * 可见才执行
     */
    @Override
    public void onVisible() {
        super.onVisible();
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getPlatformAccount() {
        Map m = askServer.getPostInfo();
        m.put("type", type);
        m.put("pageNum", page);
        m.put("pageSize", 20);

        String url = "";
        // A "userId" argument is sent as targetUserId and selects the per-user endpoint; without
        // it, the platform account is read.
        if (getArguments().getString("userId") != null) {
            m.put("targetUserId", getArguments().getString("userId"));
            url = "/social/platform/account/getUserAccount";
        } else {
            url = "/social/platform/account/getPlatformAccount";
        }

        requestGetData(m, url, new RequestData() {
            @Override
            public void onObject(Object o) {
                // Missing values pass through formatNullTo_ before being shown.
                tv_balance.setText(StringUtil.formatNullTo_(objToMap(o).get("balance")));
                tv_profit.setText(StringUtil.formatNullTo_(objToMap(o).get("profit")));
            }
        });
    }

    private void getData() {
        Map m = askServer.getPostInfo();
        m.put("type", type);
        m.put("pageNum", page);
        m.put("pageSize", 20);

        String url = "";
        // In ledger mode the request carries payType from the tag, plus start and end times taken
        // as the trimmed text of the date views; in per-person mode only type and paging are sent.
        if (ll_lsz.getVisibility() == View.VISIBLE) {//流水账
            brv_list.setAdapter(adapter);
            m.put("payType", tv_payType.getTag());
            m.put("startTime", tv_startDate.getText().toString().trim());
            m.put("endTime", tv_endDate.getText().toString().trim());

            if (getArguments().getString("userId") != null) {
                m.put("targetUserId", getArguments().getString("userId"));
                url = "/social/platform/account/getUserAccountRecord";
            } else {
                url = "/social/platform/account/getDailyAccount";
            }
        } else {//人员统计账
            brv_list.setAdapter(adapter1);
            url = "/social/platform/account/getUserAccountCount";
        }
        requestGetData(m, url, new RequestData() {
            @Override
            public void onObject(Object o) {
                Map map = objToMap(o);
                // The visible mode is read again here to pick how the response is parsed.
                if (isRefresh) {
                    list.clear();
                }
                if (ll_lsz.getVisibility() == View.VISIBLE) {//流水账
                    // Income and expense are shown as an amount and a count, so income 120 with
                    // incomeCount 3 gives "120元,3笔".
                    tv_income.setText(StringUtil.formatNullTo_(map.get("income")) + "元," + StringUtil.formatNullTo_(map.get("incomeCount")) + "笔");
                    tv_expend.setText(StringUtil.formatNullTo_(map.get("expend")) + "元," + StringUtil.formatNullTo_(map.get("expendCount")) + "笔");

                    // Ledger rows sit under payRecord.list, while per-person rows sit directly
                    // under list.
                    Map map1 = objToMap(map.get("payRecord"));
                    list.addAll(objToList(map1.get("list")));
                    adapter.notifyDataSetChanged();
                } else {//人员统计账
                    list.addAll(objToList(map.get("list")));
                    adapter1.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_payType:
                // The picked index, 0, 1 or 2, sets both the label and the tag that is sent as
                // payType.
                final List strList = new ArrayList();
                strList.add("收支");
                strList.add("收入");
                strList.add("支出");
                new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        tv_payType.setText(StringUtil.formatNullTo_(strList.get(options1)));
                        tv_payType.setTag(options1);
                        refreshLoadmoreLayout.autoRefresh();
                    }
                });
                break;
            case R.id.tv_startDate:
                showDatePicker(tv_startDate);
                break;
            case R.id.tv_endDate:
                showDatePicker(tv_endDate);
                break;
        }
    }

    private void showDatePicker(final TextView textView) {
        InputManager mInputManager = new InputManager(activity);
        // The soft keyboard is hidden before the picker opens.
        mInputManager.hideSoftInput(100);

        // The selectable range runs from 1 January 1900 (Calendar months start at 0) to the
        // current moment.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();

        //弹出picker
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, true, true, true, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen moment is formatted as yyyy-MM-dd HH:mm:ss and shown in the tapped
                // view, whose text getData later sends as startTime or endTime.
                String pickerTime = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd HH:mm:ss");
                textView.setText(pickerTime);
                // A reload happens only once both dates are set, so picking just one bound does
                // not refetch.
                if (!tv_startDate.getText().toString().equals("") && !tv_endDate.getText().toString().equals("")) {
                    refreshLoadmoreLayout.autoRefresh();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1 reloads the data; other results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                refreshLoadmoreLayout.autoRefresh();
            }
        }
    }
}
