/*
 * Form fragment for posting or editing an event. It collects a title with a live length counter, a
 * description, a theme, start and end times from a wheel picker, a place, a member limit and
 * images added through ChooseMedia into a MediaContainer. setData fills the widgets from an
 * existing record and keeps its id and createTime. getResultMap reads the widgets back, requires
 * only title and description, and builds the map to submit. The times exist only as text on the
 * two time views, so whatever they show is what gets sent.
 */
package com.pribetro.school.view.rebang;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//发布活动
public class FragmentHuoDong extends BaseFragment {
    private EditText fragment_huodong_title_et;
    private EditText fragment_huodong_des_et;
    private EditText fragment_huodong_zhuti_et;
    private BaseTextView fragment_huodong_stime;
    private BaseTextView fragment_huodong_etime;
    private EditText fragment_huodong_address_et;
    private EditText fragment_huodong_renshu_et;
    private ChooseMedia fragment_huodong_choosemedia;
    private MediaContainer fragment_huodong_mc;
    private BaseTextView fragment_huodong_textnum;
    private String id;
    private String createTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is set before the super call; initView looks every widget up in it.
        mView = inflater.inflate(R.layout.fragment_huodong, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only image results are handled here; the callback is empty, so nothing more happens
        // after ChooseMedia processes the result.
        fragment_huodong_choosemedia.handOnActivityResult(fragment_huodong_mc, requestCode, resultCode, data, activity, new ChooseMedia.CallBack() {
            @Override
            public void onComplete(List<Map> result) {
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_huodong_textnum = (BaseTextView) mView.findViewById(R.id.fragment_huodong_textnum);
        fragment_huodong_title_et = (EditText) mView.findViewById(R.id.fragment_huodong_title_et);
        fragment_huodong_des_et = (EditText) mView.findViewById(R.id.fragment_huodong_des_et);
        fragment_huodong_zhuti_et = (EditText) mView.findViewById(R.id.fragment_huodong_zhuti_et);
        fragment_huodong_stime = (BaseTextView) mView.findViewById(R.id.fragment_huodong_stime);
        fragment_huodong_etime = (BaseTextView) mView.findViewById(R.id.fragment_huodong_etime);
        fragment_huodong_address_et = (EditText) mView.findViewById(R.id.fragment_huodong_address_et);
        fragment_huodong_renshu_et = (EditText) mView.findViewById(R.id.fragment_huodong_renshu_et);
        fragment_huodong_choosemedia = mView.findViewById(R.id.fragment_huodong_choosemedia);
        fragment_huodong_choosemedia.init(activity);
        fragment_huodong_mc = (MediaContainer) mView.findViewById(R.id.fragment_huodong_mc);
        fragment_huodong_mc.setShowDelIcon(true);
        fragment_huodong_mc.setDelResId(R.drawable.rc_cs_delete);
        fragment_huodong_mc.setShowAdd(false);
        fragment_huodong_mc.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mc, List list, int pos, Map item) {
                mc.showMedia(list, pos, item);
            }

            @Override
            public void onDelete(MediaContainer mc, List list, Map item) {
                mc.delMedia(list, item);
            }
        });

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_huodong_stime, true);
        setClickListener(fragment_huodong_etime, true);
        fragment_huodong_title_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 100, e.g. 12 characters gives "12/100"; the
                // setText on the title in setData also triggers it.
                fragment_huodong_textnum.setText(fragment_huodong_title_et.getText().length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    public void setData(Map data) {
        if (data == null) return;
        fragment_huodong_title_et.setText("" + data.get("title"));
        // content is preferred over description; "" + null yields "null", which triggers the
        // fallback.
        String des = "" + data.get("content");
        if (des.equals("null")) {
            des = "" + data.get("description");
        }
        fragment_huodong_des_et.setText(des);

        // The container is cleared and refilled only when parsing yields a list.
        List<Map> imageUrlList = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList("" + data.get("imageUrl")));
        if (imageUrlList != null) {
            fragment_huodong_mc.clearData();
            fragment_huodong_mc.addAll(imageUrlList);
            fragment_huodong_mc.getAdapter().notifyDataSetChanged();
        }
        //开始和结束时间
        fragment_huodong_stime.setText("" + data.get("startTime"));
        // endTime falls back to expireTime, the key getResultMap sends.
        String etime = "" + data.get("endTime");
        if (etime.equals("null")) {
            etime = "" + data.get("expireTime");
        }
        fragment_huodong_etime.setText(etime);
        //位置
        fragment_huodong_address_et.setText("" + data.get("address"));
        //人数
        fragment_huodong_renshu_et.setText(""+data.get("memberLimit"));

        id = "" + data.get("id");
        createTime = "" + data.get("createTime");
    }

    /**
     * Opens a wheel picker ranging from today to the first day of the same month two years ahead,
     * and writes the chosen time into tv.
     */
    public void showTimePicker(final TextView tv) {
        Calendar selectedDate = Calendar.getInstance();
        // set only changes year, month and day, so the hour and minute stay at the current time.
        selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));//当前时间
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR) + 2, selectedDate.get(Calendar.MONTH), 1);//当前时间再加两年
        WheelPickerHelper wp = new WheelPickerHelper();
        wp.showTimePicker(activity, selectedDate, endDate, true, true, true, true, true, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The pattern's seconds field is the literal "00", so a pick at 14:35 is written
                // as "… 14:35:00".
                String timeStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd HH:mm:00");
                tv.setText(timeStr);
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_huodong_stime:
                // The soft keyboard is hidden before the picker opens.
                new InputManager(activity).hideSoftInput(100);
                showTimePicker(fragment_huodong_stime);
                break;
            case R.id.fragment_huodong_etime:
                new InputManager(activity).hideSoftInput(100);

                showTimePicker(fragment_huodong_etime);
                break;
        }
    }

    //===============对外公开方法=========
    public Map getResultMap() {
        // Returns null after a toast when title or description is empty; every other field is sent
        // unchecked, so an empty time, address or limit goes out as an empty string.
        Map map = new HashMap();
        String title = fragment_huodong_title_et.getText().toString();
        String des = fragment_huodong_des_et.getText().toString();
        String stime = fragment_huodong_stime.getText().toString();
        String etime = fragment_huodong_etime.getText().toString();
        String address = fragment_huodong_address_et.getText().toString();
        String memnum = fragment_huodong_renshu_et.getText().toString();
        if (title.equals("")) {
            ToastUtil.showToast("请输入通知公告标题");
            return null;
        }
        if (des.equals("")) {
            ToastUtil.showToast("请输入通知公告描述");
            return null;
        }
        map.put("type", "07");
        map.put("id", id);
        map.put("createTime", createTime);
        map.put("content", des);
        map.put("title", title);
        // The theme text is sent under typeName.
        map.put("typeName", fragment_huodong_zhuti_et.getText().toString());
        map.put("startTime", stime);
        // The end time goes out as expireTime, the key setData also reads as its fallback.
        map.put("expireTime", etime);
        map.put("address", address);
        map.put("memberLimit", memnum);
        map.put("imageUrl", JsonHelper.getInstance().listToJson(fragment_huodong_mc.getPureList()));
        // putAll after the form fields lets getPostInfo replace same-named keys; allowComment,
        // targetId and subject are put last and so keep these values.
        map.putAll(askServer.getPostInfo());
        map.put("allowComment", "1");
        map.put("targetId", "");
        map.put("subject", "");
        return map;
    }


}
