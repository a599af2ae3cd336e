/*
 * Shows a per-worker repair statistics table. onCreateView wires the date and category pickers, a
 * horizontal title row and a vertical data list, and sets the default range to run from
 * DateUtil.getYearStart() to today. Each picker choice, and each time the fragment is shown again,
 * calls requestData. requestData rebuilds the nine fixed column titles and queries countByWorker
 * sorted by the total column. Tapping a title queries again with that title as the sort column.
 * startDateStr, endDateStr and categoryId are shared state that every request reads, and
 * categoryList caches the category options once they have loaded.
 */
package com.pribetro.school.view.weixiu.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.pribetro.school.view.weixiu.adapter.WorkerEfficacyAdapter;
import com.pribetro.school.view.weixiu.rep.CategoryTitleRep;
import com.pribetro.school.view.weixiu.rep.WorkerEfficacyRep;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * @描述 楼宇维修统计，工人效能统计模块的fragment
 *
 * 实体类：WorkerEfficacyRep
 */

public class MaintenanceWorkerEfficacyFragment extends Fragment {
    private final static String TAG = "WorkerFragment";
    /**
     * Flags passed to showTimePicker; any value other than START_DATA updates the end date.
     */
    private final static int START_DATA = 2;
    private final static int END_DATA = 3;

    private FragmentBuildingMaintenanceBinding binding;
    private WorkerEfficacyAdapter dataAdapter;//报修数据列表
    private BuildingMaintenanceTitleAdapter titleAdapter;//报修标题列表适配器
    private String startDateStr;
    private String endDateStr;
    /**
     * Stays null until a category is picked, and is sent as is in every countByWorker request.
     */
    private String categoryId;//报修类型id
    /**
     * Null means not yet loaded; once loaded, index 0 is the locally added "全部类型" entry and the
     * server's categories follow it.
     */
    private List<CategoryTitleRep> categoryList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_building_maintenance, container, false);
        Log.d(TAG, "onCreateView");
        binding.llStartData.setOnClickListener(v -> {
            showTimePicker(START_DATA);
        });
        binding.llEndData.setOnClickListener(v -> {
            showTimePicker(END_DATA);
        });
        binding.llCategory.setOnClickListener(v -> {
            showCategory();
        });

        binding.rvTitle.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        titleAdapter = new BuildingMaintenanceTitleAdapter();
        // A tapped title becomes the sort column of a new query; the date range and category stay
        // unchanged.
        titleAdapter.setItemClickListener((rep) -> {
            requestDataList(rep);
        });
        binding.rvTitle.setAdapter(titleAdapter);

        binding.rvData.setLayoutManager(new LinearLayoutManager(getContext()));
        dataAdapter = new WorkerEfficacyAdapter();
        // The detail screen gets the worker name with the tapped column label in parentheses, the
        // current date range, category and the row position.
        dataAdapter.setItemClickListener((rep, type, position) -> {
            ActivityItems.workerstartActivity(getContext(), rep.getName() + "(" + type + ")", startDateStr, endDateStr, rep.getWorkerUserId(), categoryId, position);
        });
        binding.rvData.setAdapter(dataAdapter);
        //默认本年
        startDateStr = DateUtil.getYearStart();
        binding.tvDateStart.setText(startDateStr);
        endDateStr = DateUtil.dateFormate(new Date(), "yyyy-MM-dd");
        binding.tvDateEnd.setText(endDateStr);

        binding.llCategory.setVisibility(View.VISIBLE);
        return binding.getRoot();
    }

    /**
     * Loads the category list once and reuses the cache afterwards; categoryList stays null until
     * the first response arrives, so a tap before then sends another request.
     */
    private void showCategory() {
        if (categoryList == null) {
            String url = AskServer.url_pro + "/app/repair/count/getCategoryTitle";
            // Capacity hint only; three entries follow.
            Map<String, Object> postMap = new HashMap<>(4);
            postMap.put("userId", SPUtil.getInstance().getValue("userId", ""));
            postMap.put("tokenId", SPUtil.getInstance().getValue("tokenId", ""));
            // The college id is read from the "collegeIdTwo" preference key, the same key
            // requestDataList uses.
            postMap.put("collegeId", SPUtil.getInstance().getValue("collegeIdTwo", ""));
            HttpUtil.getInstance().httpGet(url, postMap, new BaseCallBack() {
                @Override
                public void onRequestBefore() {
                    // getActivity() is null after detach, hence the null checks; the cast requires
                    // the host to be a BaseActivity.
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
                public void onSuccess(Response response, String result) {
                    BaseActivity activity = (BaseActivity) getActivity();
                    if (activity != null) {
                        activity.stopLoading();
                    }
                    // The response body is parsed as a JSON array of CategoryTitleRep.
                    categoryList = new Gson().fromJson(result, new TypeToken<List<CategoryTitleRep>>() {
                    }.getType());
                    // Prepending keeps categoryList indices equal to picker rows, with row 0
                    // meaning all types.
                    categoryList.add(0, new CategoryTitleRep("全部类型"));
                    // The picker opens only while the fragment is still attached, and
                    // runOnUiThread posts it to the UI thread.
                    if (activity != null) activity.runOnUiThread(() -> {
                        showCategoryId();
                    });


                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    BaseActivity activity = (BaseActivity) getActivity();
                    if (activity != null) {
                        activity.showError(code, e.getMessage());
                    }
                }
            });
        } else {
            showCategoryId();
        }
    }

    /**
     * Picker labels are built in categoryList order, so options1 indexes categoryList directly;
     * picking the second row gives options1 = 1, the first server category.
     */
    private void showCategoryId() {
        List<String> picks = new ArrayList<>();
        for (CategoryTitleRep ctr : categoryList) {
            picks.add(ctr.getName());
        }
        new WheelPickerHelper().showOnePicker(getContext(), picks, false, (options1, option2, options3, v) -> {
            categoryId = categoryList.get(options1).getId();
            binding.tvCategory.setText(categoryList.get(options1).getName());
            // A new category resets the titles and the sort through requestData.
            requestData();
        });
    }

    //显示时间选择器
    private void showTimePicker(int flag) {
        new InputManager(getActivity()).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from ten years before now up to now; for a current year Y the
        // earliest year is Y - 10.
        startDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR) - 10);
        Calendar endDate = Calendar.getInstance();

        new WheelPickerHelper().showTimePicker(getContext(), startDate, endDate, true, true, false, false, false, false, (date, v) -> {

            if (flag == START_DATA) {
                startDateStr = DateUtil.dateFormate(date, "yyyy-MM-dd");
                binding.tvDateStart.setText(startDateStr);
            } else {
                endDateStr = DateUtil.dateFormate(date, "yyyy-MM-dd");
                binding.tvDateEnd.setText(endDateStr);
            }
            // Every date pick triggers a fresh query with the default sort.
            requestData();
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fires when a transaction hides or shows this fragment; the data is queried again each
        // time it becomes visible.
        if (hidden) {
            Log.d(TAG, "不可见");
        } else {
            Log.d(TAG, "可见");
            requestData();
        }
    }


    /**
     * 查询数据
     */
    private void requestData() {
        //构造标题
        List<CategoryTitleRep> titles = new ArrayList<>();
        // Each title's id is sent as sortModel and its sort value decides sortType; the name
        // column has a null id.
        titles.add(new CategoryTitleRep(null, "负责人", 0));
        titles.add(new CategoryTitleRep("1", "总数", 1));
        titles.add(new CategoryTitleRep("2", "未接单", 0));
        titles.add(new CategoryTitleRep("3", "已接单", 0));
        titles.add(new CategoryTitleRep("4", "维修中", 0));
        titles.add(new CategoryTitleRep("5", "已完成", 0));
        titles.add(new CategoryTitleRep("6", "已评价", 0));
        titles.add(new CategoryTitleRep("7", "评价分值", 0));
        titles.add(new CategoryTitleRep("8", "平均时长", 0));
        titleAdapter.setData(titles);
        // Resets the title row, then queries with titles.get(1), the total column; its sort of 1
        // sends sortModel "1" and sortType 0.
        requestDataList(titles.get(1));
    }

    /**
     * 查询数据
     *
     * @param query 对应的标题
     */
    private void requestDataList(CategoryTitleRep query) {
        String url = AskServer.url_pro + "/app/repair/count/countByWorker";
        // Capacity hint; eight entries follow.
        Map<String, Object> postMap = new HashMap<>(8);
        postMap.put("userId", SPUtil.getInstance().getValue("userId", ""));
        postMap.put("tokenId", SPUtil.getInstance().getValue("tokenId", ""));
        postMap.put("collegeId", SPUtil.getInstance().getValue("collegeIdTwo", ""));
        // The dates and category come from the shared fields that the pickers set.
        postMap.put("startDate", startDateStr);
        postMap.put("endDate", endDateStr);
        postMap.put("categoryId", categoryId);

        postMap.put("sortModel", query.getId());
        // A sort of 1 maps to sortType 0 and any other value maps to 1; for example, 总数 (sort 1)
        // sends 0 and 未接单 (sort 0) sends 1.
        postMap.put("sortType", query.getSort() == 1 ? 0 : 1);

        HttpUtil.getInstance().httpGet(url, postMap, new BaseCallBack() {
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
            public void onSuccess(Response response, String result) {
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    activity.stopLoading();
                }
                // The response is parsed as a JSON array of WorkerEfficacyRep and handed to the
                // adapter on the UI thread.
                List<WorkerEfficacyRep> list = new Gson().fromJson(result, new TypeToken<List<WorkerEfficacyRep>>() {
                }.getType());
                if (activity != null) activity.runOnUiThread(() -> {
                    dataAdapter.setData(list);
                });
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                BaseActivity activity = (BaseActivity) getActivity();
                if (activity != null) {
                    activity.showError(code, e.getMessage());
                }
            }
        });
    }
}
