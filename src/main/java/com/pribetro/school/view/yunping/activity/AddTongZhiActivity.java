/*
 * Lets the user write a campus notice and post it to the server as a create request. The title and
 * content come from text fields, and the release and expiry times come from two wheel pickers that
 * refuse an expiry earlier than the release. The target screens come from a result returned by
 * SheBeiGuanLiActivity, and attachments come from the ChooseMedia and MediaContainer pair. The
 * header's save button calls onSave, which checks the title, gathers every value into one map and
 * posts it; on success the screen returns RESULT_OK and closes. The pickers, the result handler
 * and onSave share startTime, endTime and mac.
 */
package com.pribetro.school.view.yunping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.swh.SwitchHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.ChooseMedia;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddTongZhiActivity extends BaseActivity {


    private EditText et_title;
    private EditText et_content;
    private TextView tv_createTime;
    private TextView tv_endTime;
    private TextView tv_fanwei;
    /**
     * Screen-selection string returned by SheBeiGuanLiActivity. It stays null until a selection
     * comes back, and onSave turns it into the macList entry.
     */
    private String mac;
    SwitchCompat sc_isEnable;

    private RelativeLayout fragment_yhs_container;
    private ChooseMedia fragment_yhs_choosemedia;
    private MediaContainer fragment_yhs_mediacontainer;

    /**
     * Replaced with the chosen media each time ChooseMedia reports completion in onActivityResult.
     */
    private List mediaList =new ArrayList();
    /**
     * 1L marks a time that has not been picked yet; both picker callbacks test for this value
     * before they compare start and end.
     */
    private Long startTime =1L;
    private Long endTime =1L;

    @Override
    protected void setView(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_add_tong_zhi);
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        // The header's right-hand "保存" action is the only path to onSave.
        setTitleHeader("添加校园通知","","保存", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onSave();
            }
        });
        et_title =findViewById(R.id.et_title);
        et_content =findViewById(R.id.et_content);

        tv_createTime =findViewById(R.id.tv_createTime);
        tv_endTime =findViewById(R.id.tv_endTime);
        tv_fanwei =findViewById(R.id.tv_fanwei);

        sc_isEnable = (SwitchCompat) findViewById(R.id.sc_isEnable);
        SwitchHelper switchHelper = new SwitchHelper(sc_isEnable);
        switchHelper.setClassicalStyle();

        tv_createTime.setOnClickListener(this);
        tv_endTime.setOnClickListener(this);
        tv_fanwei.setOnClickListener(this);

        fragment_yhs_container = (RelativeLayout) findViewById(R.id.fragment_yhs_container);
        fragment_yhs_choosemedia = (ChooseMedia) findViewById(R.id.fragment_yhs_choosemedia);
        fragment_yhs_mediacontainer = (MediaContainer) findViewById(R.id.fragment_yhs_mediacontainer);
    }

    private void onSave()
    {
        // sendMap carries the common request info from askServer, while hashMap holds the notice
        // fields posted with it.
        Map<String, Object> sendMap = askServer.getPostInfo();
        HashMap hashMap =new HashMap();

        // A blank or whitespace-only title stops the save with a toast. The text is trimmed only
        // for this check; the untrimmed text is what gets sent.
        if ("".equals(et_title.getText().toString().trim()))
        {
            ToastUtil.showToast("请输入标题");
            return ;
        }
        hashMap.put("title", et_title.getText().toString());

        hashMap.put("content",et_content.getText().toString());

        // Attachments are read from the container's current list at save time and sent as a JSON
        // string.
        hashMap.put("attached",JsonHelper.getInstance().listToJson(fragment_yhs_mediacontainer.getPureList()));

        // The switch state is sent as the string "1" or "0".
        String isSyncToActivity = sc_isEnable.isChecked() ? "1" : "0";
        hashMap.put("isSyncToActivity",isSyncToActivity);

        // Both times are sent as the text currently shown, so a time never picked sends whatever
        // the layout initially displays.
        hashMap.put("releaseTime",tv_createTime.getText().toString());

        hashMap.put("maturityTime",tv_endTime.getText().toString());

        // formatNullTo_ runs before jsonToList, so a scope that was never chosen (mac still null)
        // is parsed from formatNullTo_'s output rather than from null.
        hashMap.put("macList", JsonHelper.getInstance().jsonToList(StringUtil.formatNullTo_(mac)));

        requestPostData(sendMap,hashMap, "/app/cloudScreen/screenNotice/create", new RequestData() {
            @Override
            public void onObject(Object object)
            {
                // RESULT_OK tells the launching screen that a notice was created.
                setResult(RESULT_OK);
                finish();
            }

        });

    }


    @Override
    protected void bindListener(Bundle savedInstanceState) {
        fragment_yhs_choosemedia.init(activity);
        fragment_yhs_mediacontainer.setShowDelIcon(true);
        fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
        // The container shows no add tile; media enter it through fragment_yhs_choosemedia's
        // result handling in onActivityResult.
        fragment_yhs_mediacontainer.setShowAdd(false);
        // Tapping an item previews it, and the delete icon removes it from the container's list.
        fragment_yhs_mediacontainer.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List mediaList, int position, Map item) {
                mediaContainer.showMedia(mediaList, position, item);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List mediaList, Map item) {
                mediaContainer.delMedia(mediaList, item);
            }
        });

    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        switch (view.getId()) {

            case R.id.tv_createTime:
            {
                showDatePicker(tv_createTime);
                break;
            }
            case R.id.tv_endTime:
            {
                showDatePicker1(tv_endTime);
                break;
            }

            case R.id.tv_fanwei:
            {
                Intent intent = new Intent();
                intent.setClass(this, SheBeiGuanLiActivity.class);
                intent.putExtra("type", "tongzhi");
                // Request code 1 is the value onActivityResult matches to read the selected
                // screens.
                startActivityForResult(intent, 1);
                break;
            }


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the screen picker updates mac and the scope label. For
        // example, num "3" shows "已选3个云屏幕".
        if (requestCode == 1 && resultCode == RESULT_OK) {
            mac = data.getStringExtra("mac");
            String num = data.getStringExtra("num");
            tv_fanwei.setText("已选" + num + "个云屏幕");
        }
        // Every result, including request 1, is also handed to ChooseMedia, which gets the
        // container to update with the chosen media.
        fragment_yhs_choosemedia.handOnActivityResult(fragment_yhs_mediacontainer, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack() {
            @Override
            public void onComplete(List<Map> mediaList) {
                AddTongZhiActivity.this.mediaList.clear();
                AddTongZhiActivity.this.mediaList.addAll(mediaList);
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState)
    {

    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {

    }


    private void showDatePicker(final TextView textView) {
        // The soft keyboard is hidden first so it does not cover the picker.
        inputManager.hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this bound is 1 January 1900.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Because Calendar months are zero-based, this upper bound is 1 February 2100. Only year,
        // month and day are set, so the current time of day is kept.
        endDate.set(2100, 1, 1);

        WheelPickerHelper helper = new WheelPickerHelper();
        helper.showTimePicker(activity, startDate, endDate, true, true, true, true, true, true, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Long previousStart = startTime;
                // Formatting to seconds and parsing back drops the milliseconds. For example, a
                // pick at 08:30:45.678 is stored as 08:30:45.000, so equal start and end picks
                // compare as equal.
                startTime = getStringToDate(DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
                // The start is written first, and is kept and shown only when no end time exists
                // yet or the end time is not before the start; otherwise the previous start returns.
                if (startTime.longValue() == 1 && endTime.longValue() == 1) {
                    textView.setText(DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd HH:mm:ss"));
                } else if (endTime.longValue() == 1) {
                    textView.setText(DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd HH:mm:ss"));
                } else if (endTime >= startTime) {
                    textView.setText(DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd HH:mm:ss"));
                } else {
                    startTime = previousStart;
                    ToastUtil.showToast("到期时间不得小于获证时间");
                }
            }
        });
    }
    private void showDatePicker1(final TextView textView) {
        inputManager.hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2100, 1, 1);

        WheelPickerHelper helper = new WheelPickerHelper();
        helper.showTimePicker(activity, startDate, endDate, true, true, true, true, true, true, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Long previousEnd = endTime;
                endTime = getStringToDate(DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
                // Mirror of the start picker. The end time is written first and then kept and shown
                // only if the start is unset or not later than the end; otherwise the previous end returns.
                if (startTime.longValue() == 1 && endTime.longValue() == 1) {
                    textView.setText(DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd HH:mm:ss"));
                } else if (startTime.longValue() == 1) {
                    textView.setText(DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd HH:mm:ss"));
                } else if (endTime >= startTime) {
                    textView.setText(DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd HH:mm:ss"));
                } else {
                    endTime = previousEnd;
                    ToastUtil.showToast("到期时间不得小于获证时间");
                }
            }
        });
    }
    /**
     * Parses dateString with pattern and returns epoch milliseconds. If parsing fails, the stack
     * trace is printed and the current time is returned instead.
     */
    public long getStringToDate(String dateString, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date = new Date();
        try{
            date = dateFormat.parse(dateString);
        } catch(ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }
}
