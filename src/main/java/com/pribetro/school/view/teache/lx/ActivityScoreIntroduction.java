/*
 * Score import screen that can open manual entry, a template chooser or a file picker, and
 * downloads the file the chooser or picker returns. Unit type, page type, college id and college
 * name from the Intent are forwarded to the manual entry and template screens. The template and
 * file screens are both started with request code 1, so a RESULT_OK from either is read for
 * templateName and url and downloaded into the app's external files download folder. Once storage
 * permissions are granted, the downloaded file is handed to another app to open, and a loading
 * indicator covers the screen until the download ends.
 */
package com.pribetro.school.view.teache.lx;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.download.DownloadHelper;
import com.pribetro.school.file.ActivityFileHandle;
import com.pribetro.school.file.FileUtil;
import com.pribetro.school.permission.PermissionHelper;

import java.io.File;

/**
 * 成绩导入
 */
public class ActivityScoreIntroduction extends BaseActivity {
    private TextView tv_djzz, tv_xzwj;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_score_introduction);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header action opens manual entry with request code 2, which onActivityResult does
        // not act on.
        setTitleHeader("成绩导入", "手工录入", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                L.i(getIntent().getStringExtra("pageType"));
                intent.putExtra("pageType", getIntent().getStringExtra("pageType"));
                intent.putExtra("unitType", getIntent().getStringExtra("unitType"));
                intent.putExtra("collegeId", getIntent().getStringExtra("collegeId"));
                intent.putExtra("collegeName", getIntent().getStringExtra("collegeName"));
                intent.setClass(activity, ActivityScoreManualImport.class);
                startActivityForResult(intent, 2);
            }
        });
        tv_djzz = findViewById(R.id.tv_djzz);
        tv_xzwj = findViewById(R.id.tv_xzwj);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_djzz, true);
        setClickListener(tv_xzwj, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One Intent is shared; only the branch for the tapped id fills it and starts it.
        Intent intent = new Intent();
        int id = v.getId();
        if (id == R.id.tv_djzz) {
            intent.setClass(activity, ActivityScoreIntroductionAddTemplate.class);
            L.i(getIntent().getStringExtra("pageType"));
            intent.putExtra("unitType", getIntent().getStringExtra("unitType"));
            intent.putExtra("pageType", getIntent().getStringExtra("pageType"));
            intent.putExtra("collegeId", getIntent().getStringExtra("collegeId"));
            intent.putExtra("collegeName", getIntent().getStringExtra("collegeName"));
            startActivityForResult(intent, 1);
        } else if (id == R.id.tv_xzwj) {
            // The file screen gets no extras, but it shares request code 1, so its result follows
            // the same download path as a template.
            intent.setClass(activity, ActivityFileHandle.class);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Both extras are read from the returned Intent and passed straight to download as
            // file name and source URL.
            download(data.getStringExtra("templateName"), data.getStringExtra("url"));
        }
    }

    private void download(String name, String url) {
        // The indicator stays up until taskEnd calls stopLoading, on success or failure.
        showLoading();
        // The task takes the URL, the app-specific external download folder and the name; the last
        // two arguments are passed as given.
        DownloadHelper.startOneTaskAsynchronous(
                DownloadHelper.createDownloadTask(url, activity.getExternalFilesDir("download"), name, 500, false),
                new DownloadListener1() {
                    @Override
                    public void progress(DownloadTask task, long currentOffset, long totalLength) {
                        // Progress is only logged, and nothing on screen changes while bytes
                        // arrive.
                        L.i("currentOffset" + currentOffset + "----totalLength" + totalLength);
                    }

                    @Override
                    public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {
                        L.i(task.getFile().getPath());
                        // Any end cause that getTaskResult does not map to COMPLETED counts as a
                        // failure and only shows the failure toast.
                        if (DownloadHelper.getTaskResult(cause).equals("COMPLETED")) {
                            ToastUtil.showToast("文件下载完成");
                            sendFile(task.getFile());
                        } else {
                            ToastUtil.showToast("文件下载失败");
                        }
                        // Runs after both branches, so the loading indicator is removed whenever
                        // the task ends.
                        stopLoading();
                    }

                    @Override
                    public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {

                    }

                    @Override
                    public void retry(DownloadTask task, ResumeFailedCause cause) {

                    }

                    @Override
                    public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {

                    }
                });
    }

    private void sendFile(File file) {
        // Both storage permissions are requested; the first callback opens the file, and the
        // second asks the user to enable read and write storage access.
        PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object object) {
                // The file is exposed through a content URI whose authority is the package name
                // plus .imgProvider, and other apps are offered the URI to open it.
                FileUtil.openUriByOtherApps(FileUtil.getFileUri(activity, file,
                        activity.getPackageName() + ".imgProvider"), activity);
            }
        }, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object object) {
                ToastUtil.showToast("请开启读写内存卡权限");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }
}
