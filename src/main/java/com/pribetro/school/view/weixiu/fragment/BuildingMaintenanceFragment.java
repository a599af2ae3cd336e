/*
 * Shows repair counts per building for a date range, as a horizontal row of category titles over a
 * vertical list of building rows. Each time the fragment is shown, and after each date pick,
 * requestData fetches the titles from the server and adds two local header entries. It then calls
 * requestDataList, which fetches the building rows sorted by the chosen title. startDateStr and
 * endDateStr are shared by both requests and by the row-click navigation. titleRepList holds the
 * last title response, which the row-click listener reads.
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
import com.pribetro.school.view.weixiu.adapter.BuildingMaintenanceDataAdapter;
import com.pribetro.school.view.weixiu.adapter.BuildingMaintenanceTitleAdapter;
import com.pribetro.school.view.weixiu.rep.CategoryDataRep;
import com.pribetro.school.view.weixiu.rep.CategoryTitleRep;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 楼宇报修
 */
public class BuildingMaintenanceFragment extends Fragment {

    /**
     * Log tag for the lifecycle and visibility messages below.
     */
    private static final String TAG = "BuildingFragment";
    private FragmentBuildingMaintenanceBinding binding;
    private BuildingMaintenanceTitleAdapter titleAdapter;
    private BuildingMaintenanceDataAdapter dataAdapter;
    /**
     * Date range as yyyy-MM-dd strings. onCreateView sets the defaults and the picker callback
     * replaces them; both requests and the detail navigation read the current values.
     */
    private String startDateStr;
    private String endDateStr;
    /**
     * Tells showTimePicker which end of the range to update; any value other than START_DATA is
     * treated as the end date.
     */
    private static final int START_DATA = 2;
    private static final int END_DATA = 3;
    /**
     * Written only by requestData's success callback, so it is null until the first title response
     * arrives; indexes 0 and 1 are the local header entries.
     */
    private List<CategoryTitleRep> titleRepList;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager adds the returned root
        // view.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_building_maintenance, container, false);
        Log.d(TAG, "onCreateView");
        // 开始日期
        binding.llStartData.setOnClickListener(v -> showTimePicker(START_DATA));
        // 结束日期
        binding.llEndData.setOnClickListener(v -> showTimePicker(END_DATA));
        // 维修工种或者公费自费维修工种
        binding.rvTitle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        titleAdapter = new BuildingMaintenanceTitleAdapter();
        // Tapping a title re-queries the building rows sorted by that title, keeping the current
        // date range.
        titleAdapter.setItemClickListener(rep -> requestDataList(rep));
        binding.rvTitle.setAdapter(titleAdapter);
        // 楼宇数据
        binding.rvData.setLayoutManager(new LinearLayoutManager(getContext()));
        dataAdapter = new BuildingMaintenanceDataAdapter();
        // The position given by the data adapter is used as an index into titleRepList. The
        // title's name and id, the current range and the tapped row are passed on to the detail
        // screen.
        dataAdapter.setItemClickListener((rep, position) -> {

            CategoryTitleRep titleRep = titleRepList.get(position);
            ActivityItems.buildingstartActivity(getContext(), titleRep.getName(), startDateStr, endDateStr, rep, titleRep.getId());
        });
        binding.rvData.setAdapter(dataAdapter);
        // No request is made here; the list stays empty until the fragment is next shown or a date
        // is picked.
        startDateStr = DateUtil.getYearStart();
        binding.tvDateStart.setText(startDateStr);
        endDateStr = DateUtil.dateFormate(new Date(), "yyyy-MM-dd");
        binding.tvDateEnd.setText(endDateStr);


        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires on hide/show transactions, not on first creation, so the refresh
        // below runs on each reveal.
        if (hidden) {
            Log.d(TAG, "不可见");
        } else {
            Log.d(TAG, "可见");
            // Re-fetching on every reveal reloads both the titles and the rows for the current
            // range.
            requestData();
        }
    }

    /**
     * 打开时间选择器
     */
    private void showTimePicker(int type) {
        // The soft keyboard is hidden first so it does not cover the wheel picker.
        new InputManager(getActivity()).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        int year = startDate.get(Calendar.YEAR);
        // Selectable range runs from ten years before now up to now; setting YEAR keeps the
        // current month and day, so the earliest date is today's date ten years back.
        startDate.set(Calendar.YEAR, year - 10);
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper pickerHelper = new WheelPickerHelper();
        pickerHelper.showTimePicker(getContext(), startDate, endDate,
                true, true, false, false, false, false, (date, view) -> {

                    // The same picker serves both fields; type picks which string and text view
                    // receive the chosen date.
                    if (type == START_DATA) {
                        startDateStr = DateUtil.dateFormate(date, "yyyy-MM-dd");
                        binding.tvDateStart.setText(startDateStr);
                    } else {
                        endDateStr = DateUtil.dateFormate(date, "yyyy-MM-dd");
                        binding.tvDateEnd.setText(endDateStr);
                    }
                    // Any pick triggers the full reload, titles first and then rows, with the new
                    // range.
                    requestData();
                });
    }

    /**
     * 请求类别数据列表
     */
    private void requestData() {
        // Fetches the category titles; only the credentials and college id stored in SPUtil are
        // sent, with collegeId read from the "collegeIdTwo" key.
        String httpUrl = AskServer.url_pro + "/app/repair/count/getCategoryTitle";
        Map<String, Object> paramsMap = new HashMap<>(4);
        paramsMap.put("userId", SPUtil.getInstance().getValue("userId", ""));
        paramsMap.put("tokenId", SPUtil.getInstance().getValue("tokenId", ""));
        paramsMap.put("collegeId", SPUtil.getInstance().getValue("collegeIdTwo", ""));

        HttpUtil.getInstance().httpGet(httpUrl, paramsMap, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
                // getActivity() is null once the fragment is detached, so each callback checks it
                // before touching the loading UI.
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
                Type type = new TypeToken<List<CategoryTitleRep>>() {
                }.getType();
                // The response body is parsed as a JSON array into the shared field, replacing the
                // previous list.
                titleRepList = gson.fromJson(rep, type);
                // 头部增加顶部title
                titleRepList.add(0, new CategoryTitleRep("报修总数"));
                // Both inserts go to index 0, so the second lands first: a server list [A, B]
                // becomes [楼宇, 报修总数, A, B].
                titleRepList.add(0, new CategoryTitleRep("楼宇"));
                // Adapter updates are posted to the main thread because the callback may run
                // elsewhere. The update is skipped if the fragment is no longer attached by now.
                if (activity != null) activity.runOnUiThread(() -> {
                    titleAdapter.setData(titleRepList);
                });
                // Index 1 is the 报修总数 header, so after every title refresh the rows are first
                // requested sorted by that entry.
                requestDataList(titleRepList.get(1));
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    // The error code and exception message are handed to the activity for display.
                    activity.showError(errorCode, e.getMessage());
                }
            }
        });
    }

    /**
     * 请求类别数据列表
     */
    private void requestDataList(CategoryTitleRep rep) {
        // Fetches per-building rows for the current range, sorted by the given title.
        String httpUrl = AskServer.url_pro + "/app/repair/count/countByPremises";

        Map<String, Object> paramsMap = new HashMap<>(8);
        paramsMap.put("userId", SPUtil.getInstance().getValue("userId", ""));
        paramsMap.put("tokenId", SPUtil.getInstance().getValue("tokenId", ""));
        paramsMap.put("collegeId", SPUtil.getInstance().getValue("collegeIdTwo", ""));
        paramsMap.put("startDate", startDateStr);
        paramsMap.put("endDate", endDateStr);
        // The title's id selects the sort column on the server side.
        paramsMap.put("sortCategoryId", rep.getId());
        // Sort flag is inverted from the title's sort value: getSort() of 1 sends 0, and any other
        // value, such as 0, sends 1.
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
                Type type = new TypeToken<List<CategoryDataRep>>() {
                }.getType();
                // The parsed list is captured by the posted lambda and handed to the adapter on
                // the main thread.
                List<CategoryDataRep> dataList = gson.fromJson(rep, type);
                if (activity != null) activity.runOnUiThread(() -> {
                    dataAdapter.setData(dataList);
                });
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    activity.showError(errorCode, e.getMessage());
                }
            }
        });
    }
}
