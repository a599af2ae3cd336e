/*
 * Shows per-worker repair fee figures for a date range, reusing the building-repair layout: a
 * horizontal row of column titles over a vertical list of workers. Unlike the building view, the
 * titles are fixed and built locally by requestData. requestData then calls requestDataList with
 * the default sort column. Showing the fragment or picking a date rebuilds the titles and
 * re-fetches. startDateStr and endDateStr are shared by the fee request and the row-click
 * navigation.
 */
package com.pribetro.school.view.weixiu.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.databinding.FragmentBuildingMaintenanceBinding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.weixiu.ActivityItems;
import com.pribetro.school.view.weixiu.adapter.BuildingMaintenanceTitleAdapter;
import com.pribetro.school.view.weixiu.adapter.MaintenanceChargeAdapter;
import com.pribetro.school.view.weixiu.rep.CategoryTitleRep;
import com.pribetro.school.view.weixiu.rep.MaintenanceChargeRep;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 维修费用
 */
public class MaintenanceChargeFragment extends Fragment {

    /**
     * Log tag for lifecycle and visibility messages.
     */
    private static final String TAG = "ChargeFragment";
    private FragmentBuildingMaintenanceBinding binding;
    private BuildingMaintenanceTitleAdapter titleAdapter;
    private MaintenanceChargeAdapter dataAdapter;
    /**
     * Current range as yyyy-MM-dd strings. It is sent with each fee request and passed to the
     * detail screen.
     */
    private String startDateStr;
    private String endDateStr;
    /**
     * Selects which end of the range showTimePicker updates; any value other than START_DATA
     * updates the end date.
     */
    private static final int START_DATA = 2;
    private static final int END_DATA = 3;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // 复用楼宇报修加载界面
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_building_maintenance, container, false);
        Log.d(TAG, "onCreateView");
        // 开始日期
        binding.llStartData.setOnClickListener(v -> showTimePicker(START_DATA));
        // 结束日期
        binding.llEndData.setOnClickListener(v -> showTimePicker(END_DATA));
        // 维修工种或者公费自费维修工种
        binding.rvTitle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        titleAdapter = new BuildingMaintenanceTitleAdapter();
        // Tapping a column title re-queries the worker list sorted by that column with the current
        // range.
        titleAdapter.setItemClickListener(rep -> requestDataList(rep));
        binding.rvTitle.setAdapter(titleAdapter);
        // 维修工费用数据
        binding.rvData.setLayoutManager(new LinearLayoutManager(getContext()));
        dataAdapter = new MaintenanceChargeAdapter();
        // The adapter reports the tapped worker plus a charge type name and code. The detail title
        // joins them, so worker A with type name B opens as "A(B)"; the worker's user id and the
        // charge type are passed on as well.
        dataAdapter.setItemClickListener((rep, chargeTypeName, chargeType) -> {
            ActivityItems.chargeStartActivity(getContext(), rep.getName() + "(" + chargeTypeName + ")", startDateStr, endDateStr, chargeType, rep.getWorkerUserId());
        });
        binding.rvData.setAdapter(dataAdapter);
        // Defaults are year start and today; no request is made until the fragment is shown or a
        // date is picked.
        startDateStr = DateUtil.getYearStart();
        binding.tvDateStart.setText(startDateStr);
        endDateStr = DateUtil.dateFormate(new Date(), "yyyy-MM-dd");
        binding.tvDateEnd.setText(endDateStr);

        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            Log.d(TAG, "不可见");
        } else {
            Log.d(TAG, "可见");
            // Each reveal rebuilds the fixed titles and re-fetches the fee list for the current
            // range.
            requestData();
        }
    }

    /**
     * 打开时间选择器
     */
    private void showTimePicker(int type) {
        new InputManager(getActivity()).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        int year = startDate.get(Calendar.YEAR);
        // Earliest selectable date is today's month and day ten years back; latest is now.
        startDate.set(Calendar.YEAR, year - 10);
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper pickerHelper = new WheelPickerHelper();
        pickerHelper.showTimePicker(getContext(), startDate, endDate,
                true, true, false, false, false, false, (date, view) -> {

                    if (type == START_DATA) {
                        startDateStr = DateUtil.dateFormate(date, "yyyy-MM-dd");
                        binding.tvDateStart.setText(startDateStr);
                    } else {
                        endDateStr = DateUtil.dateFormate(date, "yyyy-MM-dd");
                        binding.tvDateEnd.setText(endDateStr);
                    }
                    // Any date change reloads with the new range, sorted again by the default
                    // column.
                    requestData();
                });
    }

    /**
     * 设置标题并请求维修工费用数据列表
     */
    private void requestData() {
        // Built fresh on every call, with no network request, so tapping a title and then changing
        // the date resets the sort to the default column.
        List<CategoryTitleRep> titleRepList = new ArrayList<>();
        // The worker-name column has a null id. Ids "1" to "6" are sent as sortModel when their
        // column is tapped.
        titleRepList.add(new CategoryTitleRep(null, "维修工", 0));
        // Only this column carries sort value 1, which requestDataList turns into sortType 0; the
        // others send sortType 1.
        titleRepList.add(new CategoryTitleRep( "1", "工单总数", 1));
        titleRepList.add(new CategoryTitleRep( "2", "总金额", 0));
        titleRepList.add(new CategoryTitleRep( "3", "公费工单数", 0));
        titleRepList.add(new CategoryTitleRep( "4", "公费金额", 0));
        titleRepList.add(new CategoryTitleRep( "5", "自费工单数", 0));
        titleRepList.add(new CategoryTitleRep( "6", "自费金额", 0));
        // Set directly, without posting, since callers here are the visibility callback and the
        // picker callback.
        titleAdapter.setData(titleRepList);
        // Default load sorts by 工单总数: sortModel "1" and sortType 0.
        requestDataList(titleRepList.get(1));
    }

    /**
     * 请求类别数据列表
     */
    private void requestDataList(CategoryTitleRep rep) {
        // Fetches each worker's order counts and fee totals for the range.
        String httpUrl = AskServer.url_pro + "/app/repair/count/countFeeByWorker";

        Map<String, Object> paramsMap = new HashMap<>(8);
        paramsMap.put("userId", SPUtil.getInstance().getValue("userId", ""));
        paramsMap.put("tokenId", SPUtil.getInstance().getValue("tokenId", ""));
        paramsMap.put("collegeId", SPUtil.getInstance().getValue("collegeIdTwo", ""));
        paramsMap.put("startDate", startDateStr);
        paramsMap.put("endDate", endDateStr);
        // The column id becomes the sort model; for the worker-name column it is null.
        paramsMap.put("sortModel", rep.getId());
        // Sort value 1 maps to sortType 0, and anything else maps to 1.
        paramsMap.put("sortType", rep.getSort() == 1 ? 0 : 1);

        HttpUtil.getInstance().httpGet(httpUrl, paramsMap, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    activity.showLoading();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {

                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    activity.stopLoading();
                }
            }

            @Override
            public void onSuccess(Response response, String rep) {

                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    activity.stopLoading();
                }
                Gson gson = new Gson();
                Type type = new TypeToken<List<MaintenanceChargeRep>>() {
                }.getType();
                // Parses the JSON array of worker fee rows from the response body.
                List<MaintenanceChargeRep> dataList = gson.fromJson(rep, type);
                // The list is posted to the main thread because the callback may run elsewhere.
                // Nothing is posted once the fragment is detached.
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        dataAdapter.setData(dataList);
                    });
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    // The error code and message go to the activity, which displays them.
                    activity.showError(errorCode, e.getMessage());
                }
            }
        });
    }
}
