/*
 * Shows two buttons for data import. One fetches a template URL from the server, downloads the
 * file and opens it in another app. The other opens ActivityFileHandle with the import context.
 * The static add methods pass a "type" code and a JSON "cData" string as arguments and place the
 * fragment in a container. initData turns those arguments back into fields: getUrls reads them to
 * build the template request, and download reads type to choose a file name. The download button
 * is disabled while a download runs and enabled again when it ends, whatever the outcome.
 */
package com.pribetro.school.view.setting;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.download.DownloadHelper;
import com.pribetro.school.file.ActivityFileHandle;
import com.pribetro.school.file.FileUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.permission.PermissionHelper;
import com.pribetro.school.util.OperateFragments;
import com.pribetro.school.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据导入：下载导入模板、上传导入文件
 */
public class FragmentDownloadUploadTemp extends BaseFragment {
    private LinearLayout fragment_addperson_multi_out, fragment_addperson_multi_in;
    private String type = "";
    /**
     * Holds the import context parsed from the "cData" argument. Its "id" is sent as collegeId,
     * and the whole map is forwarded to the file screen.
     */
    private Map cData;

    /**
     * Replaces whatever is in container id with a new instance and passes type and cData as
     * arguments for initData to read.
     */
    public static void add(Fragment fragment, int id, String type, String cData) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("cData", cData);
        FragmentDownloadUploadTemp fragmentAddStaffBatches = new FragmentDownloadUploadTemp();
        fragmentAddStaffBatches.setArguments(bundle);
        OperateFragments operateFragments = new OperateFragments(fragment);
        // The tag is the current time in milliseconds, so adds made in different milliseconds get
        // different tags.
        operateFragments.replace(id, fragmentAddStaffBatches, "" + System.currentTimeMillis());
        operateFragments.commit();
    }

    /**
     * Works like the fragment overload, but the transaction is built from the activity.
     */
    public static void add(BaseActivity activity, int id, String type, String cData) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("cData", cData);
        FragmentDownloadUploadTemp fragmentAddStaffBatches = new FragmentDownloadUploadTemp();
        fragmentAddStaffBatches.setArguments(bundle);
        OperateFragments operateFragments = new OperateFragments(activity);
        operateFragments.replace(id, fragmentAddStaffBatches, "" + System.currentTimeMillis());
        operateFragments.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so its root layout params are not resolved
        // against container.
        mView = inflater.inflate(R.layout.fragment_download_upload_temp, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_addperson_multi_out = (LinearLayout) mView.findViewById(R.id.fragment_addperson_multi_out);
        fragment_addperson_multi_in = (LinearLayout) mView.findViewById(R.id.fragment_addperson_multi_in);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_addperson_multi_out, true);
        setClickListener(fragment_addperson_multi_in, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Prefixing "" turns a missing argument into the text "null". That matches no type case,
        // so no type or id is sent and the file name stays empty.
        type = "" + getArguments().getString("type");
        cData = JsonHelper.getInstance().jsonToMap("" + getArguments().getString("cData"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_addperson_multi_in:
                importt();
                break;
            case R.id.fragment_addperson_multi_out:
                report();
                break;
        }
    }

    /**
     * 导入
     */
    private void importt() {
        Intent intent = new Intent(activity, ActivityFileHandle.class);
        intent.putExtra("cData", JsonHelper.getInstance().mapToJson(cData));
        startActivityForResult(intent, 1);
    }

    /**
     * 下载
     */
    private void report() {
        getUrls();
    }

    private void getUrls() {
        Map cData = new HashMap();
        // The fields below are put straight into the map that getPostInfo returns.
        Map postInfo = askServer.getPostInfo();
        // collegeId comes from the passed context's "id" when a context exists, and otherwise from
        // the stored "collegeId" value.
        if (this.cData != null) {
            postInfo.put("collegeId", "" + this.cData.get("id"));
        } else {
            postInfo.put("collegeId", spUtil.getValue("collegeId", ""));
        }
        postInfo.put("userId", spUtil.getValue("userId", ""));
        // The screen type picks the server's template selector: "1" sends type 2, "2" sends type 1
        // and "10" sends type 3, while "3" and "11" send id 3 and id 6. Any other value adds
        // neither.
        switch (type) {
            case "1":
                postInfo.put("type", "2");
                break;
            case "2":
                postInfo.put("type", "1");
                break;
            case "10":
                postInfo.put("type", "3");
                break;
            case "3":
                postInfo.put("id", "3");
                break;
            case "11":
                postInfo.put("id", "6");
                break;
        }
        String url = "/data/import/getTemplateInfo";
        showLoading();
        requestGetData(postInfo, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // Only a value starting with "http" is downloaded, and any other value shows the
                // error toast instead.
                String url = "" + StringUtil.formatNullTo_(map.get("url"));
                if (url.startsWith("http") || url.startsWith("https")) {
                    download(url);
                } else {
                    ToastUtil.showToast("文件下载异常");
                }
            }
        });
    }

    private void download(final String url) {
        // The button stays disabled until taskEnd, which enables it again whether or not the
        // download completed.
        disabled(fragment_addperson_multi_out);
        String fileName = "";
        // Uses the same type codes as getUrls, and an unmatched type leaves the name empty.
        switch (type) {
            case "1":
                fileName = "学生数据导入模板.xlsx";
                break;
            case "2":
                fileName = "职工数据导入模板.xlsx";
                break;
            case "10":
                fileName = "teache_info.xlsx";
                break;
            case "3":
                fileName = "student_score.xlsx";
                break;
            case "11":
                fileName = "student_class_change.xlsx";
                break;
        }
        // The file is saved under the chosen name in the app's external files "download" folder.
        DownloadHelper.startOneTaskAsynchronous(DownloadHelper.createDownloadTask(url, getActivity().getExternalFilesDir("download"), fileName, 500, false), new DownloadListener1() {
            @Override
            public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {
            }

            @Override
            public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {

            }

            @Override
            public void progress(DownloadTask task, long currentOffset, long totalLength) {
                L.i("currentOffset" + currentOffset + "----totalLength" + totalLength);
            }

            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {
                L.i(task.getFile().getPath());
                enabled(fragment_addperson_multi_out);
                // Only the "COMPLETED" result leads to opening the file, and every other end cause
                // shows the failure toast.
                if (DownloadHelper.getTaskResult(cause).equals("COMPLETED")) {
                    ToastUtil.showToast("文件下载完成");
                    sendFile(task.getFile());
                } else {
                    ToastUtil.showToast("文件下载失败");
                }
            }

            @Override
            public void retry(DownloadTask task, ResumeFailedCause cause) {
            }
        });
    }

    /**
     * Requests storage read and write permissions first. When they are granted, the file is
     * exposed through a content URI from the packageName + ".imgProvider" authority and offered to
     * other apps. When they are refused, a toast asks the user to enable them.
     */
    private void sendFile(final File file) {
        //分享
        PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object o) {
                Uri fileUri = FileUtil.getFileUri(activity, file, activity.getPackageName() + ".imgProvider");
                FileUtil.openUriByOtherApps(fileUri, activity);
            }
        }, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object o) {
                ToastUtil.showToast("请开启读写内存卡权限");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
