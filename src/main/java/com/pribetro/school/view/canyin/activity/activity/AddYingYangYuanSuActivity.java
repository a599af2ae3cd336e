/*
 * Creates or edits one nutrient element with name, sort code, unit and function text, saved to the
 * nutrient element endpoint. A non-empty "data" extra switches to edit mode by filling the fields
 * and keeping the parsed map for its id. Tapping the unit field loads the unit list from the
 * server each time and opens a single-column wheel picker; the chosen unit's name becomes the text
 * and its id goes into the view's tag. onSave reads text and tag back, checks the three required
 * fields and posts them.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//新建营养元素
public class AddYingYangYuanSuActivity extends BaseActivity {

    private EditText et_name;
    private EditText tv_paixu;
    private EditText et_remark;
    private TextView tv_danwei;
    /**
     * Non-null only in edit mode; its id is copied into the saved record.
     */
    private HashMap data;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_ying_yang_yuan_su);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        setTitleHeader("营养元素设置", "", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSave();
            }
        });
        et_name = (EditText) findViewById(R.id.et_name);
        tv_paixu = (EditText) findViewById(R.id.tv_paixu);
        et_remark = (EditText) findViewById(R.id.et_remark);
        tv_danwei = (TextView) findViewById(R.id.tv_danwei);

    }

    /**
     * Checks run in the order name, sort code, unit, and the first blank one shows its toast and
     * stops the save. The body has the shape {list: [record]}, a list holding exactly one record.
     */
    private void onSave() {
        Map<String, Object> map = askServer.getPostInfo();
        HashMap data2 = new HashMap();
        List list = new ArrayList();
        HashMap hashMap = new HashMap();
        if (StringUtil.formatNullTo_(et_name.getText().toString()).equals("")) {
            ToastUtil.showToast("输入营养元素名称");
            return;
        }
        if (StringUtil.formatNullTo_(tv_paixu.getText().toString()).equals("")) {
            ToastUtil.showToast("输入排序码");
            return;
        }
        if (StringUtil.formatNullTo_(tv_danwei.getText().toString()).equals("")) {
            ToastUtil.showToast("请选择数量单位");
            return;
        }
        if (data != null) {
            hashMap.put("id", StringUtil.formatNullTo_(data.get("id")));
        }
        hashMap.put("name", et_name.getText().toString());
        hashMap.put("sortNo", tv_paixu.getText().toString());
        // The unit id comes from the tag, set either by initData or by the picker, not from the
        // visible text.
        hashMap.put("unitId", StringUtil.formatNullTo_(tv_danwei.getTag()));
        hashMap.put("unit", tv_danwei.getText().toString());
        hashMap.put("function", StringUtil.formatNullTo_(et_remark.getText().toString()));
        list.add(hashMap);
        data2.put("list", list);
        // askServer's post info goes as the first argument and data2 as the body; on success the
        // screen closes with RESULT_OK.
        requestPostData(map, data2, "/app/repast/nutrientelement/save", new RequestData() {
            @Override
            public void onObject(Object object) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        tv_danwei.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (!StringUtil.formatNullTo_(getIntent().getStringExtra("data")).equals("")) {
            data = JsonHelper.getInstance().
                    jsonToMap(StringUtil.formatNullTo_(getIntent().getStringExtra("data")));
            et_name.setText(StringUtil.formatNullTo_(data.get("name")));
            tv_danwei.setText(StringUtil.formatNullTo_(data.get("unit")));
            // The tag must hold the unit id so that saving without reopening the picker still
            // sends it.
            tv_danwei.setTag(data.get("unitId"));
            tv_paixu.setText(StringUtil.formatNullTo_(data.get("sortNo")));
            et_remark.setText(StringUtil.formatNullTo_(data.get("function")));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_danwei) {
            getYuanSu();
        }
    }

    /**
     * Requests the unit list anew on every tap, so the picker follows the server's current units.
     */
    private void getYuanSu(){
        Map<String, Object> map = askServer.getPostInfo();
        requestGetData(map, "/app/repast/unit/get", new RequestData() {
            @Override
            public void onObject(Object object) {
                List list = objToList(object);
                // keep names aligned with the freshly loaded unit list
                mTypeList.clear();
                // Each entry's "unit" value is cast to String, so the picker labels keep the order
                // of the server list.
                for (HashMap data : (List<HashMap>) list) {
                    String unit = (String) data.get("unit");
                    mTypeList.add(unit);
                }
                selectNations(mTypeList, list);
            }
        });
    }

    /**
     * Kept index-aligned with the unit list passed to selectNations.
     */
    private List<String> mTypeList = new ArrayList<>();
    private void selectNations(final List<String> strList, final List objList) {
        // The selected index options1 is used in both lists: picking the third label, index 2,
        // shows strList.get(2) and tags the view with the id of objList.get(2).
        new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tv_danwei.setText(StringUtil.formatNullTo_(strList.get(options1)));
                tv_danwei.setTag(objToMap(objList.get(options1)).get("id"));
            }
        });
    }
}
