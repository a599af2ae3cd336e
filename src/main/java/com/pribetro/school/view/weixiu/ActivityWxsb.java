/*
 * A form that collects a repair request and posts it to /app/repairNew/createRepair. initView
 * binds the widgets and bindListener sets up clicks and the media container, and initData
 * pre-fills the date and start time. onClick opens date and time wheels, a paid-channel wheel, or
 * a selection screen launched for request code 0 or 1. onActivityResult reads that screen's single
 * JSON entry into the id and coordinate fields. save() checks the fields in a fixed order and
 * sends one POST. The activity finishes with RESULT_OK only when the server answers code 200.
 */
package com.pribetro.school.view.weixiu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.swh.SwitchHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/*
 *报修
 */
public class ActivityWxsb extends BaseActivity {
    private BaseTextView btv_date;
    private BaseTextView btv_startTime;
    private BaseTextView btv_endTime;
    private BaseTextView btv_paidChannel;//付费渠道
    private BaseEditText activity_wxsb_name;
    private BaseEditText activity_wxsb_tel;
    private RelativeLayout activity_wxsb_quyu_rl;
    private BaseTextView activity_wxsb_quyu_tv;
    private BaseEditText activity_wxsb_address;
    private RelativeLayout activity_wxsb_xiangmu_rl;
    private BaseTextView activity_wxsb_xiangmu_tv;
    private BaseEditText activity_wxsb_del_et;
    private MediaContainer activity_wxsb_mc;
    private ChooseMedia activity_wxsb_cm;
    private SwitchCompat activity_wxsb_taren_tv;

    private LinearLayout activity_wxsb_otherll;

    /**
     * Mirrors the switch. When true, the extra name and phone section is shown, save() requires
     * both fields, and the request carries them with isHelp 1.
     */
    private boolean isOtherPeople = false;
    /**
     * The id, coordinate and category fields start empty and are filled only by onActivityResult.
     * A request saved before a selection sends them as empty strings. A key missing from the
     * result map turns into the text "null", because each value is concatenated with "".
     */
    private String projectId = "";//报修项目id
    private String categoryId = "";
    private String premisesId = "";//场所id
    private String areaId = "";//区域（楼栋id）


    private String latitude = "";//纬度
    private String longitude = "";//经度


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wxsb);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title bar's right-hand button is the only trigger for save().
        setTitleParams("我要报修", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        activity_wxsb_name = (BaseEditText) findViewById(R.id.activity_wxsb_name);
        activity_wxsb_tel = (BaseEditText) findViewById(R.id.activity_wxsb_tel);
        activity_wxsb_quyu_rl = (RelativeLayout) findViewById(R.id.activity_wxsb_quyu_rl);
        activity_wxsb_quyu_tv = (BaseTextView) findViewById(R.id.activity_wxsb_quyu_tv);
        activity_wxsb_address = (BaseEditText) findViewById(R.id.activity_wxsb_address);
        activity_wxsb_xiangmu_rl = (RelativeLayout) findViewById(R.id.activity_wxsb_xiangmu_rl);
        activity_wxsb_xiangmu_tv = (BaseTextView) findViewById(R.id.activity_wxsb_xiangmu_tv);
        activity_wxsb_del_et = (BaseEditText) findViewById(R.id.activity_wxsb_del_et);
        activity_wxsb_mc = (MediaContainer) findViewById(R.id.activity_wxsb_mc);
        activity_wxsb_cm = (ChooseMedia) findViewById(R.id.activity_wxsb_cm);
        activity_wxsb_taren_tv = (SwitchCompat) findViewById(R.id.activity_wxsb_taren_tv);
        activity_wxsb_otherll = (LinearLayout) findViewById(R.id.activity_wxsb_otherll);
        btv_date = findViewById(R.id.btv_date);//日期
        btv_startTime = findViewById(R.id.btv_startTime);//起始时间
        btv_endTime = findViewById(R.id.btv_endTime);//截止时间
        btv_paidChannel = findViewById(R.id.btv_paidChannel);//付费渠道

        new SwitchHelper(activity_wxsb_taren_tv).setClassicalStyle();
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Each view registered here has an id handled by the switch in onClick below, so the two
        // lists must stay in step.
        setClickListener(btv_paidChannel, true);
        setClickListener(btv_date, true);
        setClickListener(btv_startTime, true);
        setClickListener(btv_endTime, true);
        setClickListener(activity_wxsb_quyu_rl, true);
        setClickListener(activity_wxsb_xiangmu_rl, true);
        setClickListener(activity_wxsb_taren_tv, true);
        // ChooseMedia adds the picked files to this container in onActivityResult, which is why
        // its add tile is hidden. Tapping an item previews it and the delete icon removes it from
        // the container's list.
        activity_wxsb_cm.init(activity);
        activity_wxsb_mc.setShowAdd(false);
        activity_wxsb_mc.setDelResId(R.drawable.delred);
        activity_wxsb_mc.setShowDelIcon(true);
        activity_wxsb_mc.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List list, int position, Map model) {
                mediaContainer.showMedia(list, position, model);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List list, Map model) {
                mediaContainer.delMedia(list, model);
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The end time is left blank on purpose, so the user must pick one before save() passes
        // its check. The switch starts unchecked, so the last call hides the other-person section.
        KeyBoardUtil.setKeyboard(activity);
        btv_date.setText(DateUtil.getToday());
        btv_startTime.setText(DateUtil.getCurrentTime("HH:mm"));
        setIsOtherPelple();
    }

    /**
     * Brings the switch background and the section's visibility in line with isOtherPeople. It is
     * called once on start and again after every switch click.
     */
    private void setIsOtherPelple() {
        if (isOtherPeople) {
            activity_wxsb_taren_tv.setBackgroundResource(R.mipmap.pess);
            activity_wxsb_otherll.setVisibility(View.VISIBLE);
        } else {
            activity_wxsb_taren_tv.setBackgroundResource(R.mipmap.normol);
            activity_wxsb_otherll.setVisibility(View.GONE);
        }


    }

    @Override
    public void onClick(View v) { //点击事件
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_date://日期
                showDatePicker(btv_date);
                break;
            case R.id.btv_startTime://起始时间
                showTimePicker(btv_startTime);
                break;
            case R.id.btv_endTime://截止时间
                showTimePicker(btv_endTime);
                break;
            case R.id.btv_paidChannel://付费渠道
                List<String> strList = new ArrayList<>();
                strList.add("公费");
                strList.add("私费");
                // options1 is the index of the chosen entry in strList. Picking the second wheel
                // row writes "私费", and that text is sent as paidChannel.
                new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        btv_paidChannel.setText(StringUtil.formatNullTo_(strList.get(options1)));
                    }
                });

                break;
            case R.id.activity_wxsb_quyu_rl:
                // The "type" extra tells the selection screen what to list. Request code 0 is
                // handled by the place branch of onActivityResult, and code 1 further down is
                // handled by the project branch.
                Intent intentp = new Intent(activity, ActivityTwoLayerSelect.class);
                intentp.putExtra("type", "4");
                startActivityForResult(intentp, 0);
                break;
            case R.id.activity_wxsb_taren_tv:
                // The click fires after the switch has toggled itself, so isChecked() already
                // holds the new state.
                isOtherPeople = activity_wxsb_taren_tv.isChecked();
                setIsOtherPelple();
                break;
            case R.id.activity_wxsb_xiangmu_rl:
                Intent intent = new Intent(activity, ActivityTwoLayerSelect.class);
                intent.putExtra("type", "3");
                startActivityForResult(intent, 1);
                break;
        }

    }



    /**
     * 展示日期控件
     */
    private void showDatePicker(BaseTextView activity_wxsb_time_tv) {
        // The earliest selectable value is now. The latest comes from DateUtil.getTime with 100,
        // whose first three entries are used as year, month and day.
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        int[] time = DateUtil.getTime(endCalendar, 100);
        endCalendar.set(time[0], time[1], time[2]);

        new WheelPickerHelper().showTimePicker(activity, startCalendar, endCalendar, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date time, View v) {
                // Only the date part is kept from the pick, so the text takes the form yyyy-MM-dd.
                String dateStr = DateUtil.formateLongTo_yyyyMMddHHmmss(time.getTime(), "yyyy-MM-dd");
                activity_wxsb_time_tv.setText(dateStr);

            }
        });
    }

    /**
     * 展示时间控件
     */
    private void showTimePicker(BaseTextView activity_wxsb_time_tv) {
        // The soft keyboard is closed first so the wheel is not covered by it.
        new InputManager(activity).hideSoftInput(100);
        Calendar startCalendar = Calendar.getInstance();
        // Calendar months are zero-based, so 0 means January. Only hour and minute are kept from
        // the pick, so these bounds just give the wheel a range.
        startCalendar.set(1900, 0, 1);

        Calendar endCalendar = Calendar.getInstance();
        // This is the upper bound for the time wheel's range.
        endCalendar.set(2099, 1, 1);

        new WheelPickerHelper().showTimePicker(activity, startCalendar, endCalendar, false, false, false, true, true, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date time, View v) {
                // Only the hour and minute are written. A pick of 9:05 in the morning shows
                // "09:05", which save() joins into arrivalTime.
                String timeStr = DateUtil.formateLongTo_yyyyMMddHHmmss(time.getTime(), "HH:mm");
                activity_wxsb_time_tv.setText(timeStr);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first passed to ChooseMedia so that media it launched lands in
        // activity_wxsb_mc. The request-code checks below deal with the two selection screens.
        activity_wxsb_cm.handOnActivityResult(activity_wxsb_mc, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack() {
            @Override
            public void onComplete(List<Map> uploadFileList) {

            }
        });
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (data != null) {//单选
                // The "data" extra is a JSON list. It is used only when it holds exactly one
                // entry, and lists of any other length change nothing.
                List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
                if (list != null && list.size() == 1) {
                    Map map = (Map) list.get(0);
                    if (map != null) {
                        // Comparing the text of "cy" with "true" matches both a Boolean true and
                        // the string "true". In that branch the label becomes
                        // "areaName-premisesName", for example "A-B", and the address box is
                        // overwritten with detailAddress. The other branch labels the row with
                        // "name" and leaves the address the user typed alone.
                        if (("" + map.get("cy")).equals("true")) {
                            activity_wxsb_quyu_tv.setText(map.get("areaName") + "-" + map.get("premisesName"));
                            activity_wxsb_address.setText(map.get("detailAddress") + "");
                            premisesId = map.get("id") + "";
                            areaId = map.get("areaId") + "";
                            latitude = map.get("latitude") + "";
                            longitude = map.get("longitude") + "";
                        } else {
                            activity_wxsb_quyu_tv.setText(map.get("name") + "");
                            premisesId = map.get("id") + "";
                            areaId = map.get("areaId") + "";
                            latitude = map.get("latitude") + "";
                            longitude = map.get("longitude") + "";
                        }
                    }

                }

            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // Project pick: the label shows the name. projectId and categoryId are what save()
            // sends.
            List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
            if (list != null && list.size() == 1) {
                Map map = (Map) list.get(0);
                if (map != null) {
                    activity_wxsb_xiangmu_tv.setText(map.get("name") + "");
                    activity_wxsb_xiangmu_tv.setTag(map.get("id") + "");
                    projectId = map.get("id") + "";
                    categoryId = map.get("categoryId") + "";
                }
            }
        }

    }

    private void save() {
        // Each check shows one toast and returns on the first failure, in the order the fields
        // appear. The name and phone checks come last and run only for the other-person case.
        String quyu = activity_wxsb_quyu_tv.getText().toString();
        String address = activity_wxsb_address.getText().toString();
        String xiangmu = activity_wxsb_xiangmu_tv.getText().toString();
        String desc = activity_wxsb_del_et.getText().toString();
        String name = activity_wxsb_name.getText().toString();
        String tel = activity_wxsb_tel.getText().toString();
        // These first four checks compare the text without trimming it. The time and channel
        // checks below trim first.
        if (quyu.equals("")) {
            ToastUtil.showToast("请先选择故障区域");
            return;
        } else if (address.equals("")) {
            ToastUtil.showToast("请填写详细地址");
            return;
        } else if (xiangmu.equals("")) {
            ToastUtil.showToast("请选择故障项目");
            return;
        } else if (desc.equals("")) {
            ToastUtil.showToast("请填写故障描述");
            return;
        }else if ("".equals(btv_startTime.getText().toString().trim())){
            ToastUtil.showToast("请选择起始时刻");
            return;
        }else if ("".equals(btv_endTime.getText().toString().trim())){
            ToastUtil.showToast("请选择截止时刻");
            return;
        }else if ("".equals(btv_paidChannel.getText().toString().trim())){
            ToastUtil.showToast("请选择付费渠道");
            return;
        }
        if (isOtherPeople) {
            if (name.equals("")) {
                ToastUtil.showToast("请填写报修人姓名");
                return;
            } else if (tel.equals("")) {
                ToastUtil.showToast("请填写报修人电话");
                return;
            }
        }

        // Attachments are taken from the media container and sent as a JSON string under
        // "attached".
        List pureList = activity_wxsb_mc.getPureList();
        Map map = new HashMap();

        // A copy of the shared post info supplies collegeId and userId for the body. The same copy
        // is also passed to the request itself.
        Map postInfo = new HashMap();
        postInfo.putAll(askServer.getPostInfo());
        map.put("collegeId", postInfo.get("collegeId"));
        map.put("userId", postInfo.get("userId"));

        map.put("premisesId", premisesId);
        map.put("areaId", areaId);
        map.put("projectId", projectId);
        map.put("categoryId", categoryId);

        map.put("address", address);
        map.put("description", desc);
        // The date, start time and end time are joined into one string of the form yyyy-MM-dd
        // HH:mm~HH:mm.
        map.put("arrivalTime", btv_date.getText().toString().trim() + " " + btv_startTime.getText().toString().trim() + "~" + btv_endTime.getText().toString().trim());
        // isHelp is 1 only when reporting for someone else. Only then are phone and name added, so
        // the body has no such keys otherwise.
        map.put("isHelp", isOtherPeople ? 1 : 0);
        if (isOtherPeople) {
            map.put("phone", tel);
            map.put("name", name);
        }
        map.put("paidChannel", btv_paidChannel.getText().toString().trim());
        map.put("attached", JsonHelper.getInstance().listToJson(pureList));
        // showLoading is paired with stopLoading in complete(), which clears the indicator after
        // the request ends.
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/repairNew/createRepair", map, postInfo, new AskServer.OnResult<ApiResultEntity>() {

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(ApiResultEntity apiResultEntity) {
                // Code 200 reports success to the launching screen with RESULT_OK and closes the
                // form. Any other code is passed to apiNotDone and the form stays open.
                if (apiResultEntity.getCode() == 200) {
                    ToastUtil.showToast("报修成功！");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }
}
