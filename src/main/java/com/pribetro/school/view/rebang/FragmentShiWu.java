/*
 * Edits a lost-or-found item post: the user picks whether the item was lost or found, enters a
 * title, description and place, chooses a time and attaches media. setData fills the form from an
 * existing record map, and getResultMap validates the fields and builds the map to submit. The
 * shared lostType field drives both the toggle styling in setShiWuStyle and the submitted value.
 * The id and createTime fields are only set by setData and are echoed back unchanged, so a form
 * never filled from a record submits them as null.
 */
package com.pribetro.school.view.rebang;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentShiWu extends BaseFragment {

    private BaseTextView fragment_shiwu_textnum, fragment_shiwu_lost, fragment_shiwu_get, fragment_shiwu_lostTime;
    private BaseEditText fragment_shiwu_title_et, fragment_shiwu_des_et, fragment_shiwu_address_et;
    /**
     * Holds "1" or "2"; any other value, which setData can bring in, leaves setShiWuStyle changing
     * nothing.
     */
    private String lostType = "1";//失物类型 1：丢失 2：拾遗
    private ChooseMedia fragment_shiwu_choosemedia;
    private MediaContainer fragment_shiwu_mc;
    private String id, createTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept in mView because initView and every later lookup find their
        // widgets through it.
        mView = inflater.inflate(R.layout.fragment_shiwu, null);
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_shiwu_textnum = mView.findViewById(R.id.fragment_shiwu_textnum);
        fragment_shiwu_title_et = mView.findViewById(R.id.fragment_shiwu_title_et);
        fragment_shiwu_des_et = mView.findViewById(R.id.fragment_shiwu_des_et);
        fragment_shiwu_address_et = mView.findViewById(R.id.fragment_shiwu_address_et);
        fragment_shiwu_lost = mView.findViewById(R.id.fragment_shiwu_lost);
        fragment_shiwu_get = mView.findViewById(R.id.fragment_shiwu_get);
        fragment_shiwu_lostTime = mView.findViewById(R.id.fragment_shiwu_lostTime);
        fragment_shiwu_choosemedia = mView.findViewById(R.id.fragment_shiwu_choosemedia);
        fragment_shiwu_choosemedia.init(activity);
        fragment_shiwu_mc = mView.findViewById(R.id.fragment_shiwu_mc);
        fragment_shiwu_mc.setShowAdd(false);//隐藏添加按钮
        fragment_shiwu_mc.setShowDelIcon(true);//显示删除按钮
        fragment_shiwu_mc.setDelResId(R.drawable.rc_cs_delete);
        // The listener keeps tap and delete handling inside the container itself: a tap previews
        // the item and a delete removes it from the container's own list.
        fragment_shiwu_mc.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {

            @Override
            public void onItemClick(MediaContainer mc, List dataList, int position, Map item) {
                mc.showMedia(dataList, position, item);
            }

            @Override
            public void onDelete(MediaContainer mc, List dataList,  Map item) {
                mc.delMedia(dataList, item);
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Both type buttons and the time field route to onClick below, which switches on the view
        // id.
        setClickListener(fragment_shiwu_lost, true);
        setClickListener(fragment_shiwu_get, true);
        setClickListener(fragment_shiwu_lostTime, true);
        fragment_shiwu_des_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's full text rather than the change range, so the counter stays
                // correct for typing, pasting and setText alike, e.g. 15 characters shows
                // "15/200"; the 200 is only displayed here, not enforced.
                fragment_shiwu_textnum.setText(fragment_shiwu_des_et.getText().length() + "/" + 200);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Applies the default lostType "1" styling so the lost button starts selected before any
        // record is loaded.
        setShiWuStyle();
    }

    /**
     * Must run after initView, since it writes straight into the bound widgets; a null map leaves
     * the form as it is.
     */
    public void setData(Map map) {
        if (map == null) {
            return;
        }
        // Concatenating with "" turns a missing key into the literal text "null", which is why
        // content is compared with "null" just below.
        fragment_shiwu_title_et.setText("" + map.get("lostName"));
        fragment_shiwu_lostTime.setText("" + map.get("lostTime"));
        fragment_shiwu_address_et.setText("" + map.get("address"));
        String content = "" + map.get("content");
        // Records without a content key fall back to their description value.
        if (content.equals("null")) {
            content = "" + map.get("description");
        }
        fragment_shiwu_des_et.setText(content);
        lostType = "" + map.get("lostType");
        // Restyles after lostType is replaced so the toggle matches the loaded record.
        setShiWuStyle();
        // The stored imageUrl string is passed through StringUtil before JSON parsing; only a
        // non-null list replaces the container's items, so a failed parse keeps the current media.
        List<Map> list = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList("" + map.get("imageUrl")));
        if (list != null) {
            fragment_shiwu_mc.clearData();
            fragment_shiwu_mc.addAll(list);
            fragment_shiwu_mc.getAdapter().notifyDataSetChanged();
        }
        id = "" + map.get("id");
        createTime = "" + map.get("createTime");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Chosen media are handed over together with the container; the completion callback is
        // empty, so this fragment does nothing further afterwards.
        fragment_shiwu_choosemedia.handOnActivityResult(fragment_shiwu_mc, requestCode, resultCode, data, activity, new ChooseMedia.CallBack() {
            @Override
            public void onComplete(List<Map> dataList) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.fragment_shiwu_lost:
                lostType = "1";
                setShiWuStyle();
                break;
            case R.id.fragment_shiwu_get:
                lostType = "2";
                setShiWuStyle();
                break;
            case R.id.fragment_shiwu_lostTime:
                // The keyboard is hidden first so it does not sit over the wheel picker.
                new InputManager(activity).hideSoftInput(100);
                showTimePicker();
                break;
            default:
                break;
        }
    }

    private void showTimePicker() {
        // 时间选择器
        Calendar startCalendar = Calendar.getInstance();
        // The selectable range runs from this fixed start up to the current moment taken in
        // endCalendar.
        startCalendar.set(2019, 1, 1);
        Calendar endCalendar = Calendar.getInstance();
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startCalendar, endCalendar, true, true, true, true, true, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // 选中事件回调
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd HH:mm:00");
                fragment_shiwu_lostTime.setText(time);
            }
        });
    }

    /**
     * Exactly one button looks selected, and the time and place hints follow the chosen type.
     */
    private void setShiWuStyle() {
        if (lostType.equals("1")) {
            fragment_shiwu_lost.setTextColor(getResources().getColor(R.color.white));
            fragment_shiwu_lost.setBackgroundResource(R.drawable.bg_green_solid);
            fragment_shiwu_get.setTextColor(getResources().getColor(R.color.text_lightgray));
            fragment_shiwu_get.setBackgroundResource(R.drawable.bg_gray_line);

            fragment_shiwu_lostTime.setHint("请选择丢失时间");
            fragment_shiwu_address_et.setHint("请输入丢失地点");
        } else if (lostType.equals("2")) {
            fragment_shiwu_get.setTextColor(getResources().getColor(R.color.white));
            fragment_shiwu_get.setBackgroundResource(R.drawable.bg_green_solid);
            fragment_shiwu_lost.setTextColor(getResources().getColor(R.color.text_lightgray));
            fragment_shiwu_lost.setBackgroundResource(R.drawable.bg_gray_line);

            fragment_shiwu_lostTime.setHint("请选择拾物时间");
            fragment_shiwu_address_et.setHint("请输入拾物地点");
        }
    }

    //获取信息
    public Map getResultMap() {
        // Checks run in order and the first empty field shows its toast and returns null, so
        // callers must treat null as "not ready" rather than submit it.
        String title = fragment_shiwu_title_et.getText().toString();
        String des = fragment_shiwu_des_et.getText().toString();
        String address = fragment_shiwu_address_et.getText().toString();
        String lostTime = fragment_shiwu_lostTime.getText().toString();
        if (title.equals("")) {
            ToastUtil.showToast("请输入标题");
            return null;
        }
        if (des.equals("")) {
            ToastUtil.showToast("请输入描述");
            return null;
        }
        if (address.equals("")) {
            ToastUtil.showToast("请输入丢失地点");
            return null;
        }
        if (lostTime.equals("")) {
            ToastUtil.showToast("请选择丢失时间");
            return null;
        }
        Map map = new HashMap();
        // Each submission carries the fixed type code, the record identity from setData and the
        // current form values.
        map.put("type", "09");
        map.put("id", id);
        map.put("createTime", createTime);
        map.put("lostName", title);
        map.put("address", address);
        map.put("lostTime", lostTime);
        map.put("content", des);
        map.put("lostType", lostType);
        map.put("tokenId", spUtil.getValue("tokenId", ""));

        // The media list is serialized to a JSON string, the form that setData parses back.
        map.put("imageUrl", JsonHelper.getInstance().listToJson(fragment_shiwu_mc.getPureList()));
        // The token, user and college come from stored preferences and default to "" when absent;
        // targetId and subject are always sent empty.
        map.put("userId", spUtil.getValue("userId", ""));
        map.put("collegeId", spUtil.getValue("collegeId", ""));
        map.put("targetId", "");
        map.put("subject", "");
        return map;
    }
}
