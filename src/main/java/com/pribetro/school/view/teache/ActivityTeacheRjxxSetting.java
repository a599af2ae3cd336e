/*
 * Edits one school-year entry and returns it to the caller as JSON. An optional "data" extra
 * pre-fills the form through setData. Clicks open pickers: year pickers for the two session years,
 * month pickers for the kaixue and fangjia fields, and a 1–3 list for xueqi. Each picker checks
 * its value against the paired field before writing it. save() checks the required fields, builds
 * a map with the same keys that setData reads, and finishes with RESULT_OK plus an "add" flag.
 * That flag is true when no entry came in.
 */
package com.pribetro.school.view.teache;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SystemBarHelper;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityTeacheRjxxSetting extends BaseActivity {
    private RelativeLayout back;
    private RelativeLayout right;
    private TextView ui_header_titleBar_name;
    private BaseTextView activity_teache_rjxxsetting_startTime;
    private BaseTextView activity_teache_rjxxsetting_endTime;
    private BaseTextView activity_teache_rjxxsetting_xueqi;
    private BaseTextView activity_teache_rjxxsetting_kaixue;
    private BaseTextView activity_teache_rjxxsetting_fangjia;
    private BaseEditText activity_teache_rjxxsetting_shuoming;
    /**
     * Parsed map from the incoming "data" extra. It stays null when creating a new entry, and
     * save() uses that null to choose the "add" flag.
     */
    private Map data;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_teache_rjxx_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        ui_header_titleBar_name = findViewById(R.id.ui_header_titleBar_name);
        activity_teache_rjxxsetting_startTime = findViewById(R.id.activity_teache_rjxxsetting_startTime);
        activity_teache_rjxxsetting_endTime = findViewById(R.id.activity_teache_rjxxsetting_endTime);
        activity_teache_rjxxsetting_xueqi = findViewById(R.id.activity_teache_rjxxsetting_xueqi);
        activity_teache_rjxxsetting_kaixue = findViewById(R.id.activity_teache_rjxxsetting_kaixue);
        activity_teache_rjxxsetting_fangjia = findViewById(R.id.activity_teache_rjxxsetting_fangjia);
        activity_teache_rjxxsetting_shuoming = findViewById(R.id.activity_teache_rjxxsetting_shuoming);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
        setClickListener(activity_teache_rjxxsetting_startTime,true);
        setClickListener(activity_teache_rjxxsetting_endTime,true);
        setClickListener(activity_teache_rjxxsetting_xueqi,true);
        setClickListener(activity_teache_rjxxsetting_kaixue,true);
        setClickListener(activity_teache_rjxxsetting_fangjia,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SystemBarHelper.hideNavigationBar(activity,false);
        // Only a non-null result triggers pre-filling, so an absent or unparsable extra leaves the
        // form empty.
        data=JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        if(data!=null){
            setData();
        }
    }

    private void setData(){
        // String concatenation turns a missing key into the text "null" before it reaches
        // StringUtil.formatNullTo_, so each field is cleaned the same way.
        String sessionName= StringUtil.formatNullTo_(""+data.get("sessionName"));
        String type=StringUtil.formatNullTo_(""+data.get("type"));
        String beginTime=StringUtil.formatNullTo_(""+data.get("beginTime"));
        String endTime=StringUtil.formatNullTo_(""+data.get("endTime"));
        String remark=StringUtil.formatNullTo_(""+data.get("remark"));

        // The session name is stored as "start-end", the same form save() builds. For example,
        // "2023-2024" splits into "2023" and "2024". Anything that does not split into exactly two
        // parts leaves both year fields blank.
        if(sessionName.contains("-")){
            String[] array=sessionName.split("-");
            if(array.length==2){
                activity_teache_rjxxsetting_startTime.setText(array[0]);
                activity_teache_rjxxsetting_endTime.setText(array[1]);
            }
        }
        activity_teache_rjxxsetting_xueqi.setText(type);
        activity_teache_rjxxsetting_kaixue.setText(beginTime);
        activity_teache_rjxxsetting_fangjia.setText(endTime);
        activity_teache_rjxxsetting_shuoming.setText(remark);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
            case R.id.activity_teache_rjxxsetting_startTime:
                showDatePicker(activity_teache_rjxxsetting_startTime,true);
                break;
            case R.id.activity_teache_rjxxsetting_endTime:
                showDatePicker(activity_teache_rjxxsetting_endTime,false);
                break;
            case R.id.activity_teache_rjxxsetting_xueqi:
                showOnePicker(activity_teache_rjxxsetting_xueqi);
                break;
            case R.id.activity_teache_rjxxsetting_kaixue:
                showDatePicker2(activity_teache_rjxxsetting_kaixue,true);
                break;
            case R.id.activity_teache_rjxxsetting_fangjia:
                showDatePicker2(activity_teache_rjxxsetting_fangjia,false);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a year-only picker for one of the two session-year fields. isStartTime says which
     * field is being set, and therefore which field it must be checked against.
     */
    private void showDatePicker(final BaseTextView textView,final boolean isStartTime) {
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 here is February. The picker range runs from
        // February 2000 to February 2090.
        startDate.set(2000, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2090, 1, 1);
        WheelPickerHelper wheelPickerHelper=new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true,false,false,false,false,false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the year is kept, for example "2023", because the session fields hold plain
                // years.
                String str=DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(),"yyyy");
                if(isStartTime){
                    String endTiem= activity_teache_rjxxsetting_endTime.getText().toString();

                    // The pick is rejected only when it is strictly later than the filled end
                    // year. Equal years pass, and an empty end year skips the check.
                    if(!endTiem.equals("") && DateUtil.compareTime("yyyy",str,endTiem)>0){
                        ToastUtil.showToast("开始时间必须小于结束时间");
                        return;
                    }
                }else {
                    String startTime=activity_teache_rjxxsetting_startTime.getText().toString();

                    // Mirror check for the end year: the pick is refused if the existing start
                    // year comes after it, and the field is left unchanged.
                    if(!startTime.equals("") && DateUtil.compareTime("yyyy",startTime,str)>0){
                        ToastUtil.showToast("开始时间必须小于结束时间");
                        return;
                    }
                }
                // The value is written only after validation passes; the earlier returns leave the
                // field as it was.
                textView.setText(str);
                try{
                    // The first year picked fills in its partner: choosing start 2023 with no end
                    // year sets the end to 2024, and choosing end 2024 with no start sets the
                    // start to 2023. If parsing fails, the exception is swallowed and the partner
                    // stays empty.
                    if(isStartTime && activity_teache_rjxxsetting_endTime.getText().toString().equals("")){
                        activity_teache_rjxxsetting_endTime.setText(""+(Integer.parseInt(str)+1));
                    }
                    if(!isStartTime && activity_teache_rjxxsetting_startTime.getText().toString().equals("")){
                        activity_teache_rjxxsetting_startTime.setText(""+(Integer.parseInt(str)-1));
                    }
                }catch (Exception e){
                }
                //默认开学和放寒假时间
                if(!activity_teache_rjxxsetting_startTime.getText().toString().equals("") && !activity_teache_rjxxsetting_endTime.getText().toString().equals("")){
                    // Once both years exist, empty month fields get defaults: the start year plus
                    // "-09" and the end year plus "-02". Values already in these fields are kept.
                    if(activity_teache_rjxxsetting_kaixue.getText().equals("")){
                        activity_teache_rjxxsetting_kaixue.setText(activity_teache_rjxxsetting_startTime.getText().toString()+"-09");
                    }
                    if(activity_teache_rjxxsetting_fangjia.getText().equals("")){
                        activity_teache_rjxxsetting_fangjia.setText(activity_teache_rjxxsetting_endTime.getText().toString()+"-02");
                    }
                    //默认说明
                    activity_teache_rjxxsetting_shuoming.setText(activity_teache_rjxxsetting_startTime.getText().toString()+"-09  至  "+activity_teache_rjxxsetting_endTime.getText().toString()+"-02");
                }
            }
        });
    }

    /**
     * Month picker for kaixue (isStartTime true) and fangjia (false). It uses the same range as
     * the year picker, a second picker flag set to true, and a "yyyy-MM" result. Nothing else is
     * filled in automatically.
     */
    private void showDatePicker2(final BaseTextView textView,final boolean isStartTime) {
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        startDate.set(2000, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2090, 1, 1);
        WheelPickerHelper wheelPickerHelper=new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true,true,false,false,false,false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String str=DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(),"yyyy-MM");
                if(isStartTime){
                    String endTiem= activity_teache_rjxxsetting_fangjia.getText().toString();

                    // Comparison uses "yyyy-MM" strings. kaixue "2024-03" against fangjia
                    // "2024-02" compares greater than zero and is refused. Equal months are
                    // allowed.
                    if(!endTiem.equals("") && DateUtil.compareTime("yyyy-MM",str,endTiem)>0){
                        ToastUtil.showToast("开学时间必须小于放假时间");
                        return;
                    }
                }else {
                    String startTime=activity_teache_rjxxsetting_kaixue.getText().toString();

                    if(!startTime.equals("") && DateUtil.compareTime("yyyy-MM",startTime,str)>0){
                        ToastUtil.showToast("放假时间必须小于开学时间");
                        return;
                    }
                }
                // Reached only when the paired field is empty or the order holds.
                textView.setText(str);
            }
        });
    }

    /**
     * Single-column picker offering "1", "2" and "3". The chosen index options1 maps straight back
     * into the same list.
     */
    private void showOnePicker(TextView textView){
        inputManager.hideSoftInput(100);
        final List blood = new ArrayList();
        blood.add("1");
        blood.add("2");
        blood.add("3");
        new WheelPickerHelper().showOnePicker(activity, blood, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                textView.setText(""+blood.get(options1));
            }
        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first empty one with its own toast.
     * shuoming is the only field allowed to be empty.
     */
    private void save(){
        String startTime=activity_teache_rjxxsetting_startTime.getText().toString();
        String endTime=activity_teache_rjxxsetting_endTime.getText().toString();
        String xueqi=activity_teache_rjxxsetting_xueqi.getText().toString();
        String kaixue=activity_teache_rjxxsetting_kaixue.getText().toString();
        String fangjia=activity_teache_rjxxsetting_fangjia.getText().toString();
        String shuoming=activity_teache_rjxxsetting_shuoming.getText().toString();
        if(startTime.equals("")){
            ToastUtil.showToast("请选择学年开始时间");
            return;
        }
        if(endTime.equals("")){
            ToastUtil.showToast("请选择学年结束时间");
            return;
        }
        if(xueqi.equals("")){
            ToastUtil.showToast("请选择学期");
            return;
        }
        if(kaixue.equals("")){
            ToastUtil.showToast("请选择开学时间");
            return;
        }
        if(fangjia.equals("")){
            ToastUtil.showToast("请选择放假时间");
            return;
        }

        // Rebuilds the "start-end" session name that setData splits, so an entry saved here
        // reloads into the same two fields.
        String sessionName=startTime+"-"+endTime;
        Map map=new HashMap();
        map.put("sessionName",sessionName);
        map.put("type",xueqi);
        map.put("beginTime",kaixue);
        map.put("endTime",fangjia);
        map.put("remark",shuoming);

        Intent intent=new Intent();
        // The map uses the same keys setData reads back: sessionName, type, beginTime, endTime and
        // remark.
        intent.putExtra("data",JsonHelper.getInstance().mapToJson(map));
        // The caller tells a new entry from an edit only through this flag, which is true when the
        // screen opened without "data".
        if(data==null){//添加
            intent.putExtra("add",true);
        }else {
            intent.putExtra("add",false);
        }
        setResult(RESULT_OK,intent);
        finish();
    }
}
