/*
 * An activity shown as a dialog that asks for a date range, posts it to an asset export endpoint
 * and downloads the file the server names. Tapping either date field opens a wheel picker that
 * writes the chosen day into that field as yyyy-MM-dd text. Confirm requires both fields to be
 * non-empty, then sends the request. The response's fileName and url drive an asynchronous
 * download into FileUtils.SDPATH, and a completed file is opened with another app. The text held
 * by the two date views is the only state passed from picking to exporting.
 */
package com.pribetro.school.widget;

import android.os.Bundle;
import android.view.View;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.download.DownloadHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.literature_contribution.util.FileUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class DaoChuZiChanDialog extends BaseActivity {
    /**
     * Holds the picked start date as text; getData sends this text unchanged as startDate.
     */
    private BaseTextView btv_starttime;
    private BaseTextView btv_endtime;
    private BaseTextView btv_quxiao,btv_queding;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_zicandaochu);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_starttime=(BaseTextView)findViewById(R.id.btv_starttime);
        btv_endtime=(BaseTextView)findViewById(R.id.btv_endtime);
        btv_quxiao=(BaseTextView)findViewById(R.id.btv_quxiao);
        btv_queding=(BaseTextView)findViewById(R.id.btv_queding);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

        btv_starttime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the field itself so the picker callback writes the chosen date straight
                // into it.
                showDatePicker(btv_starttime);
            }
        });

        btv_endtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(btv_endtime);
            }
        });

        btv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without sending any request.
                finish();
            }
        });

        btv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A field counts as unset when its text, after formatNullTo_, equals the empty
                // string; returning here means no request is sent until both dates are chosen.
                if (StringUtil.formatNullTo_(btv_starttime.getText().toString()).equals("")) {
                    ToastUtil.showToast("请选择开始时间");
                    return;
                }

                if (StringUtil.formatNullTo_(btv_endtime.getText().toString()).equals("")) {
                    ToastUtil.showToast("请选择结束时间");
                    return;
                }

                getData();
            }
        });

    }

    private void getData(){
        // Starts from the common post parameters and adds the two dates as the yyyy-MM-dd strings
        // the picker wrote.
        Map map = askServer.getPostInfo();
        map.put("startDate", btv_starttime.getText().toString());
        map.put("endDate", btv_endtime.getText().toString());

        showLoading();
        requestPostData(map, "/app/assetInfo/export/exportByDate", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Reads fileName and url from the response; formatNullTo_ is applied to each value
                // before download uses it.
                Map objMap = objToMap(object);
                download(StringUtil.formatNullTo_(objMap.get("fileName")), StringUtil.formatNullTo_(objMap.get("url")));
            }
        });

    }

    private void showDatePicker(final BaseTextView textView) {
        // Hides the soft keyboard first so it does not cover the wheel picker.
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from zero, so month 0 is January and the earliest pickable date
        // is 1 January 1900.
        startDate.set(1900, 0, 1);
        // Left at the current moment, so the picker's upper bound is now.
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper helper = new WheelPickerHelper();
        //时间选择后回调
        OnTimeSelectListener listener = new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // Keeps only the day part of the chosen date in yyyy-MM-dd form, since the export
                // request sends dates without a time.
                String timeStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(timeStr);
            }
        };

        //显示弹框
        helper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, listener);
    }

    /**
     * 下载文件
     *
     * @param filename
     * @param url
     */
    private void download(String filename, final String url) {
        // The extension is whatever follows the last dot of the url, so a url ending in
        // report.xlsx with fileName assets saves as assets.xlsx; a url with no dot yields the
        // whole url as the extension.
        String[] str = url.split("\\.");
        //获取文件后缀
        String exStr = str[str.length - 1];
        // The file is saved under FileUtils.SDPATH with the server's file name plus the url's
        // extension.
        DownloadTask task = DownloadHelper.createDownloadTask(url, FileUtils.SDPATH, filename + "." + exStr, 500, false);
        DownloadHelper.startOneTaskAsynchronous(task, new DownloadListener1() {
            // Start, connect, progress and retry events are ignored; only taskEnd reacts to the
            // download.
            @Override
            public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {

            }

            @Override
            public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {

            }

            @Override
            public void progress(DownloadTask task, long currentOffset, long totalLength) {
            }

            @Override
            public void retry(DownloadTask task, ResumeFailedCause cause) {

            }

            @Override
            public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {
                // This runs once the task ends. Only a completed file is handed to an app that
                // can open it.
                if (cause != EndCause.COMPLETED) {
                    ToastUtil.showToast("下载失败");
                    return;
                }
                startActivity(FileUtils.openFile(task.getFile()));
            }
        });
    }
}
