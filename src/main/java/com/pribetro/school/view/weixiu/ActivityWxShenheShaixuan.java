/*
 * Builds a filter for the repair review list and hands it back to the screen that opened it. Each
 * filter row opens ActivityWxOneSelect for a result, or a date wheel for the two time rows.
 * onActivityResult writes the chosen name into the row's text and its id into the row's tag. Some
 * rows depend on another: building needs area, sub-project needs project, and acceptor and repair
 * worker need the repair unit. Changing a parent clears its dependents. save() reads the texts and
 * tags back into the result Intent and closes the screen.
 */
package com.pribetro.school.view.weixiu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

//维修审核筛选
public class ActivityWxShenheShaixuan extends BaseActivity {

    private RelativeLayout back;//返回
    private RelativeLayout right;//保存
    private RelativeLayout activity_wxshsx_startTimeRl;//开始时间
    private RelativeLayout activity_wxshsx_endTimeRl;//结束时间
    private RelativeLayout activity_wxshsx_cxdwRl;//承修单位
    private RelativeLayout activity_wxshsx_wxqyRl;//维修区域
    private RelativeLayout activity_wxshsx_wxlyRl;//维修楼宇
    private RelativeLayout activity_wxshsx_wxxmRl;//维修项目
    private RelativeLayout activity_wxshsx_wxzxmRl;//维修子项目
    private RelativeLayout activity_wxshsx_wxztRl;//维修状态
    private RelativeLayout activity_wxshsx_slrRl;//受理人
    private RelativeLayout activity_wxshsx_wxgRl;//维修工
    private RelativeLayout activity_wxshsx_shztRl;//审核状态
    /**
     * Each selector view below keeps the display name as its text and the chosen id as a String
     * tag; a null tag means nothing is chosen yet, and the dependency checks in onClick rely on
     * that. The start and end time views keep only text.
     */
    private BaseTextView activity_wxshsx_startTime;//开始时间
    private BaseTextView activity_wxshsx_endTime;//结束时间
    private BaseTextView activity_wxshsx_cxdw;//承修单位
    private BaseTextView activity_wxshsx_wxqy;//维修区域
    private BaseTextView activity_wxshsx_wxly;//维修楼宇
    private BaseTextView activity_wxshsx_wxxm;//维修项目
    private BaseTextView activity_wxshsx_wxzxm;//维修子项目
    private BaseTextView activity_wxshsx_wxzt;//维修状态
    private BaseTextView activity_wxshsx_slr;//受理人
    private BaseTextView activity_wxshsx_wxg;//维修工
    private BaseTextView activity_wxshsx_shzt;//审核状态

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wxshsx);
    }

    /**
     * Binds every field to its view in activity_wxshsx; back and save come from the shared title
     * bar ids rather than screen-specific ones.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_wxshsx_startTimeRl = (RelativeLayout) findViewById(R.id.activity_wxshsx_startTimeRl);//开始时间
        activity_wxshsx_endTimeRl = (RelativeLayout) findViewById(R.id.activity_wxshsx_endTimeRl);//结束时间
        activity_wxshsx_cxdwRl = (RelativeLayout) findViewById(R.id.activity_wxshsx_cxdwRl);//承修单位
        activity_wxshsx_wxqyRl = (RelativeLayout) findViewById(R.id.activity_wxshsx_wxqyRl);//维修区域
        activity_wxshsx_wxlyRl = (RelativeLayout) findViewById(R.id.activity_wxshsx_wxlyRl);//维修楼宇
        activity_wxshsx_wxxmRl = (RelativeLayout) findViewById(R.id.activity_wxshsx_wxxmRl);//维修项目
        activity_wxshsx_wxzxmRl = (RelativeLayout) findViewById(R.id.activity_wxshsx_wxzxmRl);//维修子项目
        activity_wxshsx_wxztRl = (RelativeLayout) findViewById(R.id.activity_wxshsx_wxztRl);//维修状态
        activity_wxshsx_slrRl = (RelativeLayout) findViewById(R.id.activity_wxshsx_slrRl);//受理人
        activity_wxshsx_wxgRl = (RelativeLayout) findViewById(R.id.activity_wxshsx_wxgRl);//维修工
        activity_wxshsx_shztRl = (RelativeLayout) findViewById(R.id.activity_wxshsx_shztRl);//审核状态
        activity_wxshsx_startTime = (BaseTextView) findViewById(R.id.activity_wxshsx_startTime);//开始时间
        activity_wxshsx_endTime = (BaseTextView) findViewById(R.id.activity_wxshsx_endTime);//结束时间
        activity_wxshsx_cxdw = (BaseTextView) findViewById(R.id.activity_wxshsx_cxdw);//承修单位
        activity_wxshsx_wxqy = (BaseTextView) findViewById(R.id.activity_wxshsx_wxqy);//维修区域
        activity_wxshsx_wxly = (BaseTextView) findViewById(R.id.activity_wxshsx_wxly);//维修楼宇
        activity_wxshsx_wxxm = (BaseTextView) findViewById(R.id.activity_wxshsx_wxxm);//维修项目
        activity_wxshsx_wxzxm = (BaseTextView) findViewById(R.id.activity_wxshsx_wxzxm);//维修子项目
        activity_wxshsx_wxzt = (BaseTextView) findViewById(R.id.activity_wxshsx_wxzt);//维修状态
        activity_wxshsx_slr = (BaseTextView) findViewById(R.id.activity_wxshsx_slr);//受理人
        activity_wxshsx_wxg = (BaseTextView) findViewById(R.id.activity_wxshsx_wxg);//维修工
        activity_wxshsx_shzt = (BaseTextView) findViewById(R.id.activity_wxshsx_shzt);//审核状态
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);//返回
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);//保存
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Registers the two title-bar rows and all eleven filter rows; onClick tells them apart by
     * view id.
     */
    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
        setClickListener(activity_wxshsx_startTimeRl,true);//开始时间
        setClickListener(activity_wxshsx_endTimeRl,true);//结束时间
        setClickListener(activity_wxshsx_cxdwRl,true);//承修单位
        setClickListener(activity_wxshsx_wxqyRl,true);//维修区域
        setClickListener(activity_wxshsx_wxlyRl,true);//维修楼宇
        setClickListener(activity_wxshsx_wxxmRl,true);//维修项目
        setClickListener(activity_wxshsx_wxzxmRl,true);//维修子项目
        setClickListener(activity_wxshsx_wxztRl,true);//维修状态
        setClickListener(activity_wxshsx_slrRl,true);//受理人
        setClickListener(activity_wxshsx_wxgRl,true);//维修工
        setClickListener(activity_wxshsx_shztRl,true);//审核状态
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One Intent is built per click but launched only by the picker branches. Each branch puts
        // the same number in the "type" extra and the request code (1 to 9), so onActivityResult
        // can tell which row a result belongs to; "t" carries the picker's title text.
        Intent intent=new Intent(activity,ActivityWxOneSelect.class);
        switch (v.getId()){
            case R.id.ui_header_titleBar_leftrl://返回
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl://保存
                save();
                break;
            case R.id.activity_wxshsx_startTimeRl://开始时间
                showDatePicker(activity_wxshsx_startTime);
                break;
            case R.id.activity_wxshsx_endTimeRl://结束时间
                showDatePicker(activity_wxshsx_endTime);
                break;
            case R.id.activity_wxshsx_cxdwRl://承修单位
                intent.putExtra("type","1");
                intent.putExtra("t","选择承修单位");
                startActivityForResult(intent,1);
                break;
            case R.id.activity_wxshsx_wxqyRl://维修区域
                intent.putExtra("type","2");
                intent.putExtra("t","选择维修区域");
                startActivityForResult(intent,2);
                break;
            case R.id.activity_wxshsx_wxlyRl://维修楼宇
                // Buildings are listed per area, so the area id from the area row's tag must exist
                // first; without it the picker would get "null" as areaId.
                if (activity_wxshsx_wxqy.getTag() == null) {
                    ToastUtil.showToast("请先选择维修区域");
                    return;
                }
                intent.putExtra("type","3");
                intent.putExtra("t","选择维修楼宇");
                // The tag is already a String such as "12"; concatenating with "" keeps the extra
                // a String.
                intent.putExtra("areaId",activity_wxshsx_wxqy.getTag()+"");
                startActivityForResult(intent,3);
                break;
            case R.id.activity_wxshsx_wxxmRl://维修项目
                intent.putExtra("type","4");
                intent.putExtra("t","选择维修项目");
                startActivityForResult(intent,4);
                break;
            case R.id.activity_wxshsx_wxzxmRl://维修子项目
                // Sub-projects are listed under a project, so the project id from the project
                // row's tag is required and sent as categoryId.
                if (activity_wxshsx_wxxm.getTag() == null) {
                    ToastUtil.showToast("请先选择维修项目");
                    return;
                }
                intent.putExtra("type","5");
                intent.putExtra("t","选择维修子项目");
                intent.putExtra("categoryId",activity_wxshsx_wxxm.getTag()+"");
                startActivityForResult(intent,5);
                break;
            case R.id.activity_wxshsx_wxztRl://维修状态
                intent.putExtra("type","6");
                intent.putExtra("t","选择维修状态");
                startActivityForResult(intent,6);
                break;
            case R.id.activity_wxshsx_slrRl://受理人
                // Acceptor and repair worker are both chosen from the selected repair unit, so
                // this guard and the one below require the unit's tag, which is sent as teamId.
                if (activity_wxshsx_cxdw.getTag() == null) {
                    ToastUtil.showToast("请先选择承修单位");
                    return;
                }
                intent.putExtra("type","7");
                intent.putExtra("t","选择受理人");
                intent.putExtra("teamId",activity_wxshsx_cxdw.getTag()+"");
                startActivityForResult(intent,7);
                break;
            case R.id.activity_wxshsx_wxgRl://维修工
                if (activity_wxshsx_cxdw.getTag() == null) {
                    ToastUtil.showToast("请先选择承修单位");
                    return;
                }
                intent.putExtra("type","8");
                intent.putExtra("t","选择维修工");
                intent.putExtra("teamId",activity_wxshsx_cxdw.getTag()+"");
                startActivityForResult(intent,8);
                break;
            case R.id.activity_wxshsx_shztRl://审核状态
                intent.putExtra("type","9");
                intent.putExtra("t","选择审核状态");
                startActivityForResult(intent,9);
                break;
            default:
                break;
        }
    }

    /**
     * Every branch parses the picker's "data" extra as JSON into a map and stops on a null map. A
     * cancelled picker fails the RESULT_OK check and leaves the row unchanged. For person rows,
     * realName and userId are read instead of name and id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==1&&resultCode==RESULT_OK) {//承修单位
            Map map= JsonHelper.getInstance().jsonToMap(data.getStringExtra("data")+"");
            if(map==null)return;
            // Dependents are cleared only when the unit id changes. Example: the tag is "3", and
            // picking id 5 compares "5" with "3", so acceptor and worker are emptied. Picking 3
            // again keeps them. On the first pick the tag is null, equals returns false, and the
            // already empty rows are cleared.
            if (!(""+map.get("id")).equals(activity_wxshsx_cxdw.getTag())) {
                activity_wxshsx_slr.setText("");
                activity_wxshsx_slr.setTag(null);
                activity_wxshsx_wxg.setText("");
                activity_wxshsx_wxg.setTag(null);
            }
            activity_wxshsx_cxdw.setText(""+map.get("name"));
            activity_wxshsx_cxdw.setTag(""+map.get("id"));
        }else if (requestCode==2&&resultCode==RESULT_OK) {//维修区域
            Map map= JsonHelper.getInstance().jsonToMap(data.getStringExtra("data")+"");
            if(map==null)return;
            // A new area clears the building, since a building id belongs to the old area.
            if (!(""+map.get("id")).equals(activity_wxshsx_wxqy.getTag())) {
                activity_wxshsx_wxly.setText("");
                activity_wxshsx_wxly.setTag(null);
            }
            activity_wxshsx_wxqy.setText(""+map.get("name"));
            activity_wxshsx_wxqy.setTag(""+map.get("id"));
        }else if (requestCode==3&&resultCode==RESULT_OK) {//维修楼宇
            Map map= JsonHelper.getInstance().jsonToMap(data.getStringExtra("data")+"");
            if(map==null)return;
            activity_wxshsx_wxly.setText(""+map.get("name"));
            activity_wxshsx_wxly.setTag(""+map.get("id"));
        }else if (requestCode==4&&resultCode==RESULT_OK) {//维修项目
            Map map= JsonHelper.getInstance().jsonToMap(data.getStringExtra("data")+"");
            if(map==null)return;
            // A new project clears the sub-project, for the same reason as area and building.
            if (!(""+map.get("id")).equals(activity_wxshsx_wxxm.getTag())) {
                activity_wxshsx_wxzxm.setText("");
                activity_wxshsx_wxzxm.setTag(null);
            }
            activity_wxshsx_wxxm.setText(""+map.get("name"));
            activity_wxshsx_wxxm.setTag(""+map.get("id"));
        }else if (requestCode==5&&resultCode==RESULT_OK) {//维修子项目
            Map map= JsonHelper.getInstance().jsonToMap(data.getStringExtra("data")+"");
            if(map==null)return;
            activity_wxshsx_wxzxm.setText(""+map.get("name"));
            activity_wxshsx_wxzxm.setTag(""+map.get("id"));
        }else if (requestCode==6&&resultCode==RESULT_OK) {//维修状态
            Map map= JsonHelper.getInstance().jsonToMap(data.getStringExtra("data")+"");
            if(map==null)return;
            activity_wxshsx_wxzt.setText(""+map.get("name"));
            activity_wxshsx_wxzt.setTag(""+map.get("id"));
        }else if (requestCode==7&&resultCode==RESULT_OK) {//受理人
            Map map= JsonHelper.getInstance().jsonToMap(data.getStringExtra("data")+"");
            if(map==null)return;
            // Person results are keyed by realName and userId, not name and id.
            activity_wxshsx_slr.setText(""+map.get("realName"));
            activity_wxshsx_slr.setTag(""+map.get("userId"));
        }else if (requestCode==8&&resultCode==RESULT_OK) {//维修工
            Map map= JsonHelper.getInstance().jsonToMap(data.getStringExtra("data")+"");
            if(map==null)return;
            activity_wxshsx_wxg.setText(""+map.get("realName"));
            activity_wxshsx_wxg.setTag(""+map.get("userId"));
        }else if (requestCode==9&&resultCode==RESULT_OK) {//审核状态
            Map map= JsonHelper.getInstance().jsonToMap(data.getStringExtra("data")+"");
            if(map==null)return;
            activity_wxshsx_shzt.setText(""+map.get("name"));
            activity_wxshsx_shzt.setTag(""+map.get("id"));
        }
    }

    /**
     * Shows a year-to-day wheel and writes the picked date into the given text view as yyyy-MM-dd.
     * The time rows store no tag, so save() reads their text directly.
     */
    private void showDatePicker(final BaseTextView textView) {
        InputManager inputManager=new InputManager(activity);
        inputManager.hideSoftInput(100);
        WheelPickerHelper timePicker = new WheelPickerHelper();
        Calendar startDate = Calendar.getInstance();
        // Calendar months count from 0, so the range runs from 1 Jan 1900 to 1 Feb 2090.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2090, 1, 1);
        // The six flags are passed in the order the helper takes them; only the first three are
        // true, and the chosen value is formatted to the day, so only the date matters.
        boolean[] datePickerType = new boolean[]{true, true, true, false, false, false};
        timePicker.showTimePicker(activity, startDate, endDate,
                datePickerType[0], datePickerType[1], datePickerType[2],
                datePickerType[3], datePickerType[4], datePickerType[5], new OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String res;
                        // The Date is turned into epoch milliseconds and formatted with the
                        // "yyyy-MM-dd" pattern, e.g. a pick of 5 March 2021 shows "2021-03-05".
                        res = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                        textView.setText(res);
                    }
                });
    }

    //保存
    private void save(){
        // Collects the whole filter into the result Intent. Times come from the views' text, so an
        // unpicked time is an empty string; every other value comes from a tag.
        Intent intent=new Intent();
        intent.putExtra("startTime",activity_wxshsx_startTime.getText().toString());//开始时间
        intent.putExtra("endTime",activity_wxshsx_endTime.getText().toString());//结束时间
        // An unset tag concatenated with "" yields the string "null", not an empty string, so the
        // receiving screen gets "null" for every row left unchosen.
        intent.putExtra("unit",activity_wxshsx_cxdw.getTag()+"");//承修单位
        intent.putExtra("area",activity_wxshsx_wxqy.getTag()+"");//维修区域
        intent.putExtra("premises",activity_wxshsx_wxly.getTag()+"");//维修楼宇
        intent.putExtra("category",activity_wxshsx_wxxm.getTag()+"");//维修项目
        intent.putExtra("project",activity_wxshsx_wxzxm.getTag()+"");//维修子项目
        intent.putExtra("state",activity_wxshsx_wxzt.getTag()+"");//维修状态
        intent.putExtra("accept",activity_wxshsx_slr.getTag()+"");//受理人
        intent.putExtra("maintainer",activity_wxshsx_wxg.getTag()+"");//维修工
        intent.putExtra("reviewstates",activity_wxshsx_shzt.getTag()+"");//审核状态
        // The result is set before finish so the opener receives RESULT_OK with these extras;
        // leaving by the back row calls finish without setResult, so the opener gets
        // RESULT_CANCELED.
        setResult(RESULT_OK,intent);
        finish();
    }
}
