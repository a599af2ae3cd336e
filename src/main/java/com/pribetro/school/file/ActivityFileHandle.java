/*
 * Lists the files kept in the app's external "receivedFiles" directory, newest first, and uploads
 * a chosen one as a multipart request to one of five import endpoints. initData parses the "cData"
 * intent extra into a map, binds the shared list to the adapter and scans the directory. When the
 * intent carries a data Uri, its content is first copied into that directory and the scan runs
 * again. onItemClick opens the endpoint choice, upload sends the file with askServer's POST fields
 * plus a collegeId taken from cData, and showSuccessDialog reports the counts the server returns.
 */
package com.pribetro.school.file;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterFileList;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.http.ProgressRequestBody;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivityUploadFiledList;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityFileHandle extends BaseActivity {
    private RelativeLayout back;
    private RelativeLayout right;
    private ProgressBar activity_filehandle_progressbar;
    private BaseSwipRecyclerView activity_filehandle_rv;
    private AdapterFileList adapterFileList;
    /**
     * Rows shown by adapterFileList, each a map with "fileName" and "file" (the File itself);
     * getFiles is the only code here that fills it, and it always clears it first.
     */
    private List list;
    /**
     * Parsed from the "cData" extra; its "id" becomes the collegeId upload field, and the whole
     * map is passed on as JSON to the error list screen.
     */
    private Map cData;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_filehandle);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrlfile);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        activity_filehandle_progressbar = (ProgressBar) findViewById(R.id.activity_filehandle_progressbar);
        activity_filehandle_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_filehandle_rv);
        activity_filehandle_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Appending "" turns a missing extra into the text "null" instead of a null reference, so
        // jsonToMap always receives a String.
        String s = getIntent().getStringExtra("cData") + "";
        cData = JsonHelper.getInstance().jsonToMap(s);
        // The list and adapter must exist before getFiles runs, because its UI-thread step writes
        // to this same list and notifies this adapter.
        list = new ArrayList();
        adapterFileList = new AdapterFileList(activity, list);
        activity_filehandle_rv.setAdapter(adapterFileList);

        getFiles();

        Uri fileUri = getIntent().getData();
        if (fileUri != null) {
            showLoading();
            // Copies the shared content into receivedFiles on a worker thread; both callbacks are
            // posted to the UI thread, so stopLoading and getFiles can run there directly.
            FileUtil.getPathFromUri(activity, fileUri, getExternalFilesDir("receivedFiles").getPath(), new FileUtil.FileHandleListener() {
                @Override
                public void onSuccess(File file) {
                    stopLoading();
                    // Stamping the copy with the current time puts it at the top, since getFiles
                    // sorts by last-modified descending, even when a file of that name was already
                    // there.
                    file.setLastModified(System.currentTimeMillis());
                    List<File> files = new ArrayList<>();
                    files.add(file);
                    // Rescans the whole directory rather than inserting the file, so an
                    // overwritten file of the same name still shows only once.
                    getFiles();
                }

                @Override
                public void onFail(String resson) {
                    stopLoading();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the left header area has a case here; clicks on the right area get only what
        // super.onClick does.
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrlfile:
                finish();
                break;
        }
    }

    //------------------------------------------自定义方法------------------------------------------
    //获取收到的文件列表
    private void getFiles() {
        // The directory listing runs off the UI thread; the list and adapter are then changed only
        // inside runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                List<File> files = FileUtil.findFilesInDir(getExternalFilesDir("receivedFiles"));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first matters because initData can trigger two scans; without
                        // it each scan would append duplicate rows.
                        list.clear();
                        for (int i = 0; i < files.size(); i++) {
                            File file = files.get(i);
                            Map map = new HashMap();
                            map.put("fileName", file.getName());
                            map.put("file", file);
                            list.add(map);
                        }

                        Collections.sort(list, new Comparator<Map>() {
                            @Override
                            public int compare(Map o1, Map o2) {
                                File file1 = (File) o1.get("file");
                                File file2 = (File) o2.get("file");
                                // Arguments are swapped to sort newest first: with A modified at
                                // 2000 and B at 1000, compare(A, B) returns Long.compare(1000,
                                // 2000) = -1, so A comes before B.
                                return Long.compare(file2.lastModified(), file1.lastModified());
                            }
                        });
                        adapterFileList.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    //显示上传文件弹
    private void showUploadDialog(List list) {
        try {
            DiyDialog dialog = new DiyDialog();
            Bundle bundle = new Bundle();
            // DiyDialog is told which layout to inflate through this argument; the buttons below
            // are looked up in that view inside the OnGetViewListener callback.
            bundle.putInt("R_LAYOUT_", R.layout.dialog_choose_uploadtype);
            dialog.setArguments(bundle);
            dialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View view, DiyDialog dialog) {
                    BaseTextView dialog_choose_uploadtype_ryglzhigong = (BaseTextView) view.findViewById(R.id.dialog_choose_uploadtype_ryglzhigong);
                    BaseTextView dialog_choose_uploadtype_ryglxuesheng = (BaseTextView) view.findViewById(R.id.dialog_choose_uploadtype_ryglxuesheng);
                    BaseTextView dialog_choose_uploadtype_jxpgcjd = (BaseTextView) view.findViewById(R.id.dialog_choose_uploadtype_jxpgcjd);
                    BaseTextView dialog_choose_uploadtype_rjxx = (BaseTextView) view.findViewById(R.id.dialog_choose_uploadtype_rjxx);
                    BaseTextView dialog_choose_uploadtype_ggbj = (BaseTextView) view.findViewById(R.id.dialog_choose_uploadtype_ggbj);

                    //上传职工
                    dialog_choose_uploadtype_ryglzhigong.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The five buttons differ only in the path appended to
                            // AskServer.url_pro. Here list is the method parameter, which shadows
                            // the field, so only the files passed in are sent, and the dialog is
                            // dismissed right after the upload starts.
                            upload(AskServer.url_pro + "/data/import/importEmployee", list);
                            dialog.dismiss();
                        }
                    });
                    //上传学生
                    dialog_choose_uploadtype_ryglxuesheng.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            upload(AskServer.url_pro + "/data/import/importStudent", list);
                            dialog.dismiss();
                        }
                    });
                    //上传评估得分
                    dialog_choose_uploadtype_jxpgcjd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            upload(AskServer.url_pro + "/app/teachEvaluate/scoreImport/importScoreTemplate", list);
                            dialog.dismiss();
                        }
                    });
                    //上传教学信息
                    dialog_choose_uploadtype_rjxx.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            upload(AskServer.url_pro + "/data/import/importTeachingInfo", list);
                            dialog.dismiss();
                        }
                    });
                    //上传行政班
                    dialog_choose_uploadtype_ggbj.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            upload(AskServer.url_pro + "/app/education/fenban/importStudent", list);
                            dialog.dismiss();
                        }
                    });
                }
            });
            dialog.setCancelable(true);
            dialog.showNow(getSupportFragmentManager(), "");
            // getDialog() is read right after showNow(). The dim amount 0.5 darkens the screen behind
            // the dialog to half strength.
            Window window = dialog.getDialog().getWindow();
            window.setDimAmount(0.5f);
        } catch (Exception e) {
        }
    }

    //上传文件
    private void upload(String url, List<File> list) {
        // A null list returns before the loading state or progress bar is shown.
        if (list == null) {
            return;
        }
        List<String> par_files = new ArrayList<String>();
        List<String> file_filenames = new ArrayList<>();
        List<String> file_contentType = new ArrayList<>();
        List<File> files1 = new ArrayList<>();
        // Null or missing files are skipped. Each kept file appends one entry to all four lists at
        // the same index, which keeps files, part names, file names and content types aligned. If
        // every entry is skipped, the request call still runs with empty file lists.
        for (int i = 0; i < list.size(); i++) {
            File file_head1 = list.get(i);
            if (file_head1 == null) {
                continue;
            }
            if (!file_head1.exists()) {
                continue;
            }
            files1.add(file_head1);
            par_files.add("attachments");
            // The sent name is the current time in milliseconds, an underscore and the local name:
            // at 123 ms, a.xlsx goes up as 123_a.xlsx.
            file_filenames.add(System.currentTimeMillis() + "_" + file_head1.getName());
            file_contentType.add("*/*");
        }
        HashMap<String, String> headers = new HashMap<>();
        Map<String,String> params = new HashMap();
        // askServer's base fields go in first, so a collegeId already among them is replaced by
        // the one from cData.
        params.putAll(askServer.getPostInfo());
        if(cData!=null){
            // A cData without "id" still adds collegeId, with the text "null" as its value.
            params.put("collegeId",cData.get("id")+"");
        }
        showLoading();
        ProgressRequestBody.OkhttpProgressListener okhttpProgressListener = new ProgressRequestBody.OkhttpProgressListener() {
            @Override
            public void onProgress(long currentBytesLength, long totalLength, boolean done) {
                // Percentage of bytes sent: 512 of 2048 bytes gives 512 * 100.0 / 2048 = 25.
                int i = (int) (currentBytesLength * 100.0 / totalLength);
                activity_filehandle_progressbar.setProgress(i);
                L.i("文件上传进度：" + i);
            }
        };
        // The bar is reset to 0 of 100 before each request, so a previous upload's value does not
        // show.
        activity_filehandle_progressbar.setMax(100);
        activity_filehandle_progressbar.setVisibility(View.VISIBLE);
        activity_filehandle_progressbar.setProgress(0);
        askServer.request_multipart_noheader(activity, url, "api",
                headers,
                params,
                files1,
                par_files,
                file_filenames,
                file_contentType,
                okhttpProgressListener,
                new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, okhttp3.Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object objectResult) {
                        ApiResultEntity apiResultEntity = (ApiResultEntity) objectResult;
                        // Only code 200 counts as success; any other code goes to apiNotDone.
                        if (apiResultEntity.getCode() == 200) {
                            // objToMap never gives null; a body that is no map goes on as null.
                            showSuccessDialog(apiResultEntity.getBody() instanceof Map ? (Map) apiResultEntity.getBody() : null);
                        } else {
                            apiNotDone(apiResultEntity);
                        }
                    }

                    @Override
                    public void complete() {
                        // Fills the bar, hides it, and ends the loading state opened before the
                        // request.
                        activity_filehandle_progressbar.setProgress(100);
                        activity_filehandle_progressbar.setVisibility(View.GONE);
                        stopLoading();
                    }
                }, 0);
    }

    //显示成功弹框
    private void showSuccessDialog(Map map) {
        // A null map, as passed when the body was not a map, only shows a toast saying the result
        // could not be read.
        if (map == null) {
            ToastUtil.showToast("上传结果获取错误");
            return;
        }
        // Missing keys become the text "null" before formatNullTo_; with success 10 and wrongCount
        // 2, the message reads 10 rows uploaded and 2 failed.
        String success = map.get("success") + "";
        String wrongCount = map.get("wrongCount") + "";
        String content = "上传成功" + StringUtil.formatNullTo_(success) + "条数据，上传失败" + StringUtil.formatNullTo_(wrongCount) + "条数据";
        // failDetail decides the dialog: when it is missing or empty there is only a confirm
        // button, otherwise a second button opens the error list. A value that is not a List
        // throws ClassCastException here.
        List failDetail = (List) map.get("failDetail");
        if (failDetail == null || failDetail.size() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setMessage(content);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                    .setMessage(content);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.setNegativeButton("查看错误信息", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // cData travels in the intent as JSON, while the whole result map, failDetail
                    // included, is handed over through DataTransfer.setData before startActivity.
                    Intent intent = new Intent(activity, ActivityUploadFiledList.class);
                    intent.putExtra("cData", JsonHelper.getInstance().mapToJson(cData));
                    DataTransfer.setData(map);
                    startActivity(intent);

                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Takes a row map as built by getFiles and offers its "file" entry for upload as a one-element
     * list.
     */
    public void onItemClick(Map map) {
        List<File> files = new ArrayList<>();
        files.add((File) map.get("file"));
        showUploadDialog(files);
    }
}
