/*
 * Shows a paged list of employee salary accounts for one department, employee title and
 * year-month, all taken from the launching Intent and sent to the server with each page request.
 * Pull-to-refresh resets page to 1 and replaces the rows, while load-more increments page and
 * appends. The inherited isRefresh and page fields are shared between the listeners and the
 * response callbacks, so each trigger sets them before calling requestData, and the callbacks read
 * them again when the reply arrives. Picking a new month or coming back from the verification
 * screen with RESULT_OK reloads from page 1. The header action asks for confirmation and then
 * starts a batch calculation for the same filters, reporting only with a toast.
 */
package com.pribetro.school.view.person_mag;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.databinding.ActivityPersonSalaryListBinding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.http.rep.BaseListRep;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.person_mag.adapter.PersonSalaryAdapter;
import com.pribetro.school.view.person_mag.rep.PersonSalaryRep;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ActivityPersonSalaryList extends BaseActivity {
    /**
     * Request code given to the verification screen and matched again in onActivityResult to
     * decide whether to reload.
     */
    private static final int RESULT_CODE_VERIFICATION = 33;
    private ActivityPersonSalaryListBinding binding;
    private PersonSalaryAdapter adapter;
    /**
     * Month filter in yyyy-MM form once the picker sets it; until then it holds whatever string
     * the caller passed.
     */
    private String dateStr;
    private String departmentId;
    private String employeeTitle;

    /**
     * The extra keys must match the ones read in initData, and navigation must contain a "/"
     * because initData splits it at the last slash.
     */
    public static void startActivity(Context context, String departmentId, String employeeTitle,String navigation, String dateStr) {
        Intent it = new Intent(context, ActivityPersonSalaryList.class);
        it.putExtra("departmentId", departmentId);
        it.putExtra("employeeTitle", employeeTitle);
        it.putExtra("navigation", navigation);
        it.putExtra("dateStr", dateStr);
        context.startActivity(it);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_person_salary_list);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header's right-hand action opens the batch calculation confirmation instead of
        // sending the request directly.
        setTitleHeader("薪资编制", spUtil.getValue("unitNameTwo",""), "批量计算", v -> showBatchCalculationDialog());
        binding.rvPersonSalary.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PersonSalaryAdapter();
        adapter.setItemClickListener((view, position, o) -> {
            // The month shown on this screen is passed on so the verification screen works on the
            // same period; its result comes back through onActivityResult.
            ActivitySalaryVerification.startActivityForResult(this, o.getId(),dateStr, RESULT_CODE_VERIFICATION);
        });
        binding.rvPersonSalary.setAdapter(adapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        //选择时间
        binding.setClickListener(v -> {
            showTimePicker();
        });
        //刷新监听
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more appends the next page; if the request fails, finishRequestFailed steps
                // page back so the same page is asked for again.
                isRefresh = false;
                page++;
                requestData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts over from page 1 and replaces the adapter contents when the reply
                // arrives.
                isRefresh = true;
                page = 1;
                requestData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        departmentId = getIntent().getStringExtra("departmentId");
        employeeTitle = getIntent().getStringExtra("employeeTitle");
        dateStr = getIntent().getStringExtra("dateStr");
        binding.setDateStr(dateStr);
        String navigation = getIntent().getStringExtra("navigation");
        // Colors everything before the last "/" and leaves the slash and the last segment plain,
        // so "A/B/C" becomes a green "A/B" followed by "/C". Without a "/", lastIndexOf returns -1
        // and substring(0, -1) throws, so callers must always include one.
        String newNavigation = "<font color='#01A07A'>" + navigation.substring(0, navigation.lastIndexOf("/")) + "</font>" + navigation.substring(navigation.lastIndexOf("/"));
        binding.tvDepartmentName.setText(Html.fromHtml(newNavigation));

        // The overload taking FROM_HTML_MODE_LEGACY exists only from API 24, so older devices fall
        // back to the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.tvDepartmentName.setText(Html.fromHtml(newNavigation, Html.FROM_HTML_MODE_LEGACY));
        } else {
            binding.tvDepartmentName.setText(Html.fromHtml(newNavigation));
        }
        // The first page is requested with the starting page and isRefresh values, and the loading
        // indicator is shown before the request begins.
        showLoading();
        requestData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case RESULT_CODE_VERIFICATION:
                    // A confirmed verification may change rows on the server, so the list reloads
                    // from page 1 and replaces what is shown.
                    isRefresh = true;
                    page = 1;
                    requestData();
                    break;
            }
        }
    }

    /**
     * Builds the query from the current fields each time, so filter or page changes must be made
     * before this call. The reply is applied according to isRefresh as it stands when the callback
     * runs.
     */
    private void requestData() {
        String url = AskServer.url_pro + "/app/hrs/salary/getEmployeeSalaryAccountList";
        Map<String, Object> map = askServer.getPostInfo();
        map.put("departmentId", departmentId);
        map.put("employeeTitle", employeeTitle);
        map.put("yearMonth", dateStr);
        map.put("pageNum", page);
        map.put("pageSize", pageSize);

        // Every callback path calls stopLoading, and both failure paths also call
        // finishRequestFailed so the refresh layout never stays in its loading state.
        HttpUtil.getInstance().httpGet(url, map, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
                showLoading();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                stopLoading();
                ToastUtil.showToast(e.getMessage());
                finishRequestFailed();
            }

            @Override
            public void onSuccess(Response response, String strRep) {
                stopLoading();
                //解析
                Type THIS = new TypeToken<BaseListRep<List<PersonSalaryRep>>>() {}.getType();
                BaseListRep baseListRep = new Gson().fromJson(strRep, THIS);
                List<PersonSalaryRep> dataList = (List<PersonSalaryRep>) baseListRep.getList();
                // The adapter and refresh layout are touched only inside runOnUiThread, which runs
                // them on the main thread.
                runOnUiThread(() -> {
                    // A refresh replaces the rows and ends the refresh indicator; a load-more
                    // appends and ends the load-more indicator.
                    if (isRefresh) {
                        adapter.setData(dataList);
                        binding.refreshLayout.finishRefresh();
                    } else {
                        adapter.addData(dataList);
                        binding.refreshLayout.finishLoadMore();
                    }
                });
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                stopLoading();
                showError(errorCode, e.getMessage());
                finishRequestFailed();
            }
        });
    }

    /**
     * Ends whichever indicator matches isRefresh. On a failed load-more it decrements page but
     * never below 1, so if page 3 fails, page goes back to 2 and the next load-more asks for 3
     * again.
     */
    private void finishRequestFailed() {
        runOnUiThread(() -> {
            if (isRefresh) {
                binding.refreshLayout.finishRefresh();
            } else {
                if (page > 1) {
                    page--;
                }
                binding.refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 时间选择器
     */
    private void showTimePicker() {
        // Hides the soft keyboard before the wheel picker opens over the screen.
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // The picker range runs from the same moment ten years earlier up to now; if the current
        // year is Y, the earliest selectable year is Y-10.
        startDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR) - 10);
        Calendar endDate = Calendar.getInstance();
        // The chosen date is formatted as yyyy-MM, becomes the new month filter and is shown
        // through the binding, and the list reloads from page 1.
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, false, false, false, false, (date, view) -> {
            dateStr = DateUtil.dateFormate(date, "yyyy-MM");
            binding.setDateStr(dateStr);
            isRefresh = true;
            page = 1;
            requestData();
        });
    }

    /**
     * 批量计算
     */
    private void showBatchCalculationDialog() {
        // Asks before sending the batch request; the negative button has no listener, so it only
        // closes the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("是否批量计算该月所有未核算人员薪资")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        batchCalculation();
                    }
                }).setNegativeButton("取消", null).create();
        alertDialog.show();
    }

    /**
     * Sends the same month, department and title filters as the list request. On success it only
     * shows a toast and does not reload the list.
     */
    private void batchCalculation() {
        String url = AskServer.url_pro + "/app/hrs/salary/batchComputing";
        Map<String, Object> map = askServer.getPostInfo();
        map.put("yearMonth", dateStr);
        map.put("departmentId", departmentId);
        map.put("employeeTitle", employeeTitle);

        HttpUtil.getInstance().httpGet(url, map, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
                showLoading();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                stopLoading();
                ToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String rep) {
                stopLoading();
                ToastUtil.showToast("操作成功");
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                stopLoading();
                showError(errorCode, e.getMessage());
            }
        });
    }
}
