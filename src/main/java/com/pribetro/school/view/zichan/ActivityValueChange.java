/*
 * Shows per-row asset value change totals for one department and month, with drill-down and
 * export. The department id, name path and month come from intent extras. A missing month defaults
 * to the current one as "yyyy-MM", and a missing name hides the name label. requestData fetches
 * totals for departmentId and dateStr into the adapter, and the month picker changes dateStr and
 * fetches again. Tapping a sub-organization opens this activity one level down, while tapping a
 * count opens ActivityValueChangeList; both pass a longer name path and the same month. Export
 * asks the server for a file, downloads it with okdownload and opens it in another app.
 */
package com.pribetro.school.view.zichan;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.databinding.ActivityValueChangeBinding;
import com.pribetro.school.download.DownloadHelper;
import com.pribetro.school.file.FileUtil;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.permission.PermissionHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.view.zichan.adapter.ValueChangeAdapter;
import com.pribetro.school.view.zichan.rep.ExportValueChangeRep;
import com.pribetro.school.view.zichan.rep.ValueChangeRep;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * an activity for 资产价值变更
 */
public class ActivityValueChange extends BaseActivity {

    /**
     * Data-binding object for the layout. It also carries the bound month text and the click
     * listener set in bindListener.
     */
    private ActivityValueChangeBinding binding;

    private ValueChangeAdapter adapter;

    /**
     * Stays null when no department extra was passed. requestData sends it as it is, while export
     * replaces null with an empty string.
     */
    private String departmentId;

    /**
     * Name path shown in the label. When it is null, child paths are built from the stored
     * unitNameTwo value instead.
     */
    private String departmentName;

    /**
     * Selected month in "yyyy-MM" form, used by the totals request, the export and both drill-down
     * screens.
     */
    private String dateStr;


    /**
     * Puts the three values under the extra keys that initView reads. Any of them may be null, and
     * initView supplies the defaults.
     */
    public static void startActivity(Context context, String departmentId, String departmentName, String dateStr) {
        Intent intent = new Intent(context, ActivityValueChange.class);
        intent.putExtra("departmentId", departmentId);
        intent.putExtra("departmentName", departmentName);
        intent.putExtra("dateStr", dateStr);
        context.startActivity(intent);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_value_change);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        departmentName = getIntent().getStringExtra("departmentName");
        if (departmentName != null) binding.tvDepartmentName.setText(departmentName);
        else binding.tvDepartmentName.setVisibility(View.GONE);
        departmentId = getIntent().getStringExtra("departmentId");
        dateStr = getIntent().getStringExtra("dateStr");
        if (dateStr == null) dateStr = DateUtil.dateFormate(new Date(), "yyyy-MM");

        // The header shows the stored unit name, and its right-hand text action starts the export.
        setTitleHeader("资产价值变动", spUtil.getValue("unitNameTwo", ""), "数据表导出", v -> {
            export();
        });

        binding.rvValueChange.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ValueChangeAdapter();
        adapter.setItemClickListener(new ValueChangeAdapter.ItemClickListener() {
            @Override
            public void clickSubOrganization(ValueChangeRep rep) {
                String temp;
                // Builds the breadcrumb for the child screen. For example, name path "A" and row
                // name "B" give "A/B", and at the top level with unit name "U" they give "U/B".
                if (departmentName == null)
                    temp = spUtil.getValue("unitNameTwo", "") + "/" + rep.getName();
                else
                    temp = departmentName + "/" + rep.getName();
                // Opens a new instance for the child row. This screen stays on the back stack and
                // keeps its own month.
                startActivity(ActivityValueChange.this, rep.getId(), temp, dateStr);
            }

            @Override
            public void clickQuantityTypeCount(ValueChangeRep rep) {
                String temp;
                if (departmentName == null)
                    temp = spUtil.getValue("unitNameTwo", "") + "/" + rep.getName();
                else
                    temp = departmentName + "/" + rep.getName();
                ActivityValueChangeList.startActivity(ActivityValueChange.this, rep.getId(), temp, dateStr);
            }
        });
        binding.rvValueChange.setAdapter(adapter);
    }

    private void export() {
        String url = AskServer.url_pro + "/app/assetInfo/export/exportValueByDate";
        Map<String, Object> params = askServer.getPostInfo();
        // A null department becomes an empty string here, unlike in requestData, which sends the
        // field unchanged.
        params.put("departmentId", departmentId == null ? "" : departmentId);
        params.put("yearMonth", dateStr);
        // JSON POST. On success the body is parsed as ExportValueChangeRep, and its file name and
        // URL are passed to download.
        HttpUtil.getInstance().httpJsonPost(url, params, null, new BaseCallBack() {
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
            public void onSuccess(Response response, String strRep) {
                stopLoading();
                ExportValueChangeRep rep = new Gson().fromJson(strRep, ExportValueChangeRep.class);
                download(rep.getFileName(), rep.getUrl());
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                stopLoading();
                showError(errorCode, e.getMessage());
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // The layout's bound click listener opens the month picker.
        binding.setClickListener(v -> {
            showTimePicker();
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        binding.setDateStr(dateStr);
        showLoading();
        requestData();
    }

    private void requestData() {
        String url = AskServer.url_pro + "/app/asset/value/countByDepartment";
        Map<String, Object> param = askServer.getPostInfo();
        // departmentId and yearMonth select which department's monthly totals the server counts.
        param.put("departmentId", departmentId);
        param.put("yearMonth", dateStr);

        HttpUtil.getInstance().httpGet(url, param, new BaseCallBack() {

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
            public void onSuccess(Response response, String strRep) {
                stopLoading();
                Type type = new TypeToken<List<ValueChangeRep>>() {
                }.getType();
                // The response body is a bare JSON array, so it is parsed with a TypeToken for
                // List<ValueChangeRep>.
                List<ValueChangeRep> list = new Gson().fromJson(strRep, type);
                // The adapter update goes through runOnUiThread, so it runs on the main thread
                // whichever thread delivers the callback.
                runOnUiThread(() -> adapter.setData(list));
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                stopLoading();
                showError(errorCode, e.getMessage());
            }
        });
    }

    private void showTimePicker() {
        // Hides the soft keyboard before the picker appears.
        new InputManager(activity).hideSoftInput(100);

        Calendar startDate = Calendar.getInstance();
        // The picker's range runs from ten years before the current date up to now.
        startDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR) - 10);

        Calendar endDate = Calendar.getInstance();

        WheelPickerHelper helper = new WheelPickerHelper();
        helper.showTimePicker(activity, startDate, endDate, true, true, false,
                false, false, false, (date, v) -> {
                    // Only year and month of the chosen date are kept. The bound text is updated
                    // and the totals reload for that month.
                    dateStr = DateUtil.dateFormate(date, "yyyy-MM");
                    binding.setDateStr(dateStr);
                    requestData();
                });
    }

    /**
     * 下载及打开
     *
     * @param url 文件路径
     */
    private void download(String fileName, String url) {
        showLoading();
        // Saves the file under the app's external files directory "download", using the file name
        // the server returned.
        DownloadTask task = DownloadHelper.createDownloadTask(url, activity.getExternalFilesDir("download"), fileName, 500, false);
        //异步执行任务
        DownloadHelper.startOneTaskAsynchronous(task, new DownloadListener1() {
            @Override
            public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                L.i("currentOffset" + currentOffset + "----totalLength" + totalLength);
            }

            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model model) {
                String result = DownloadHelper.getTaskResult(cause);
                // Only the "COMPLETED" result counts as success and opens the file. Every other
                // end cause shows the failure toast.
                if ("COMPLETED".equals(result)) {
                    ToastUtil.showToast("文件下载完成");
                    sendFile(task.getFile());
                } else {
                    ToastUtil.showToast("文件下载失败");
                }
                // Runs after both branches, ending the loading state that download started.
                stopLoading();
            }
        });
    }

    /**
     * 打开文件
     *
     * @param file
     */
    private void sendFile(File file) {
        // The file is opened only after the storage permissions are granted. A denial shows a
        // toast instead.
        PermissionHelper.requestRuntimePermission(activity, o -> {
            // Builds a content URI with an authority made from the package name plus
            // ".imgProvider", then hands it to other apps to open.
            Uri uri = FileUtil.getFileUri(activity, file, activity.getPackageName() + ".imgProvider");
            FileUtil.openUriByOtherApps(uri, activity);
        }, o -> {
            ToastUtil.showToast("请开启读写内存卡权限");
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
