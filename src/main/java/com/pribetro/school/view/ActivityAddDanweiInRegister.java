/*
 * Form for adding a unit during registration: a typed name, a province-city-county area and a unit
 * type. Area data loads in the background when the screen starts. Each picker writes display text
 * into its view and codes into the view's tag. Tapping the header's right area validates the
 * fields and returns them to the caller as RESULT_OK extras, and then the screen closes.
 */
package com.pribetro.school.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.picker.wheelpicker.ParsePickerData;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityAddDanweiInRegister extends BaseActivity {
    private RelativeLayout back;
    private RelativeLayout right;
    private BaseEditText activity_adddanwei_inregister_name;
    private BaseTextView activity_adddanwei_inregister_area;
    private BaseTextView activity_adddanwei_inregister_type;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_adddanwei_inregister);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back=(RelativeLayout)findViewById(R.id.ui_header_titleBar_leftrl);
        right=(RelativeLayout)findViewById(R.id.ui_header_titleBar_rightrl);
        activity_adddanwei_inregister_name=(BaseEditText)findViewById(R.id.activity_adddanwei_inregister_name);
        activity_adddanwei_inregister_area=(BaseTextView)findViewById(R.id.activity_adddanwei_inregister_area);
        activity_adddanwei_inregister_type=(BaseTextView)findViewById(R.id.activity_adddanwei_inregister_type);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
        setClickListener(activity_adddanwei_inregister_area,true);
        setClickListener(activity_adddanwei_inregister_type,true);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts loading the area data as the screen opens. showAreaPicker refuses to open until
        // the data has arrived.
        parsePickerData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
            case R.id.activity_adddanwei_inregister_area:
                showAreaPicker(activity_adddanwei_inregister_area);
                break;
            case R.id.activity_adddanwei_inregister_type:
                showDanWeiTypePicker(activity_adddanwei_inregister_type);
                break;
        }
    }
    /**
     * getTag()+"" turns an unset tag into the string "null", which is why the area and type checks
     * also reject "null".
     */
    private void save() {
        String name=activity_adddanwei_inregister_name.getText().toString();
        String area=activity_adddanwei_inregister_area.getText().toString();
        // The area tag holds three codes joined by dashes, as written by showAreaPicker.
        String areaCode=activity_adddanwei_inregister_area.getTag()+"";
        String type=activity_adddanwei_inregister_type.getTag()+"";
        // The checks run in the order name, area, type. The first failure shows its toast and
        // returns, so no result is set and the screen stays open.
        if(name.equals("")){
            ToastUtil.showToast("名称不能为空");
            return;
        }
        if(area.equals("")|| area.equals("null")){
            ToastUtil.showToast("请选择所在区域");
            return;
        }
        if(type.equals("")|| type.equals("null")){
            ToastUtil.showToast("请选择单位类型");
            return;
        }

        // The caller reads five extras: the name, the trimmed type label, the area text, the area
        // codes and the type code.
        Intent intent=new Intent();
        intent.putExtra("name",name);
        intent.putExtra("unitTypeName",activity_adddanwei_inregister_type.getText().toString().trim());
        intent.putExtra("addressName",area);
        intent.putExtra("addressCode",areaCode);
        intent.putExtra("type",type);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    /**
     * 省-->市-->县 3级联动
     */
    private List<String> options1Items;//省
    private List<List<String>> options2Items;//市
    private List<List<List<String>>> options3Items;//县
    /**
     * Raw area records. A non-null value means loading succeeded, and
     * ParsePickerData.getValueByIndex reads the codes from it.
     */
    private List<Map> areaData;

    private void parsePickerData() {
        ParsePickerData parsePickerData = new ParsePickerData(activity, new ParsePickerData.ParseDataListener() {
            @Override
            public void onSuccess(List<String> options1Items, List<List<String>> options2Items, List<List<List<String>>> options3Items, List<Map> data) {
                // The three option lists and the raw data are stored together, so picker indexes
                // line up with entries in areaData.
                ActivityAddDanweiInRegister.this.options1Items = options1Items;
                ActivityAddDanweiInRegister.this.options2Items = options2Items;
                ActivityAddDanweiInRegister.this.options3Items = options3Items;
                areaData = data;
            }

            // On failure nothing is stored, so areaData stays null and every tap on the area field
            // only shows the loading toast.
            @Override
            public void onFailed() {

            }
        });
        parsePickerData.start();
    }

    private void showAreaPicker(final TextView tv) {
        // Hides the soft keyboard before the picker opens.
        inputManager.hideSoftInput(100);
        if (areaData == null) {
            ToastUtil.showToast("省市区数据加载中...请稍后");
            return;
        }

        final WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showThreePicker(activity, options1Items, options2Items, options3Items, false, false, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The three picked indexes select the names for display and, through the citylist
                // and arealist levels nested in areaData, the matching code fields. Example:
                // indexes 0, 2, 1 show three names joined by dashes and tag the view with their
                // three codes, also joined by dashes.
                String[] comStr = wheelPickerHelper.getThreeCombinedResult(options1Items, options2Items, options3Items, options1, option2, options3, v);
                String[] codeStr = ParsePickerData.getValueByIndex(areaData, "citylist", "arealist",  options1, option2, options3, "code", "code", "code");
                tv.setText(comStr[0] + "-" + comStr[1] + "-" + comStr[2]);
                tv.setTag(codeStr[0] + "-" + codeStr[1] + "-" + codeStr[2]);//code
            }
        });
    }

    private void showDanWeiTypePicker(final TextView tv) {
        inputManager.hideSoftInput(100);
        // job and code are parallel lists: the picked index selects the label for the text and the
        // code for the tag, so both lists must keep the same order. Example: index 4 shows the
        // kindergarten label and stores 9.
        final List<String> job = new ArrayList<>();
        final List<String> code = new ArrayList<>();
        //1大学 2高中 3初中 4小学 9幼儿园 5政府 6企业 7事业单位 10居民小区 8其他单位

        code.add("1");
        code.add("2");
        code.add("3");
        code.add("4");
        code.add("9");
        code.add("5");
        code.add("6");
        code.add("7");
        code.add("10");
        code.add("8");

        job.add("大学");
        job.add("高中");
        job.add("初中");
        job.add("小学");
        job.add("幼儿园");
        job.add("政府");
        job.add("企业");
        job.add("事业单位");
        job.add("居民小区");
        job.add("其他单位");

        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, job, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv.setText("" + job.get(options1));
                tv.setTag("" + code.get(options1));
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
