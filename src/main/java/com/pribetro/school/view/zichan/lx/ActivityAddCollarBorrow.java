/*
 * Form for creating or editing a single use or borrow application and posting it to the server.
 * The "id" extra picks the mode. When it is absent, this is a new application: the borrow date
 * defaults to today and the add endpoint is used. When it is present, the details are fetched into
 * the form and submission goes to the update endpoint with that id. The radio group sets the
 * applyType sent and whether the expected return date row is shown and required. Both date fields
 * are filled through a wheel picker that writes yyyy-MM-dd text.
 */
package com.pribetro.school.view.zichan.lx;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/*
 *  @描述：   领用、借用申请 界面
 *
 */
public class ActivityAddCollarBorrow extends BaseActivity {

    private LinearLayout ll_predictReturnTime;
    private BaseEditText bet_goodsName;
    private BaseEditText bet_applyReason;
    private BaseTextView btv_predictReturnTime;
    private BaseTextView btv_borrowTime;
    private RadioGroup rg_type;
    private TextView ui_header_titleBar_unit;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_collar_borrow);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("领用借用申请", "提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goods name is the only field required for both types; blank or whitespace-only
                // input stops submission.
                if ("".equals(bet_goodsName.getText().toString().trim())) {
                    ToastUtil.showToast("请输入物品名称");
                    return;
                }
                // The expected return date is required only when rb_1 is checked, the same state
                // in which its row is visible.
                if (rg_type.getCheckedRadioButtonId() == R.id.rb_1 && "".equals(btv_predictReturnTime.getText().toString().trim())) {
                    ToastUtil.showToast("请选择归还时间");
                    return;
                }

                Map<String, Object> postInfo = askServer.getPostInfo();
                Map<String, Object> infoMap = new HashMap<>();
                // Any checked id other than rb_1, including no selection (-1), is sent as type 2.
                infoMap.put("applyType", rg_type.getCheckedRadioButtonId() == R.id.rb_1 ? 1 : 2);
                infoMap.put("goodsName", bet_goodsName.getText().toString().trim());
                infoMap.put("borrowTime", btv_borrowTime.getText().toString().trim());
                // Sent for both types; while the row is hidden the field keeps whatever text it
                // last had.
                infoMap.put("predictReturnTime", btv_predictReturnTime.getText().toString().trim());
                infoMap.put("applyReason", bet_applyReason.getText().toString().trim());

                String url = "";
                // The same extra that made initData load details decides here between update (with
                // the id in the body) and add.
                if (getIntent().getStringExtra("id") != null) {
                    infoMap.put("id", getIntent().getStringExtra("id"));
                    url = "/app/asset/assetUseApply/updateAssetApply";
                } else {
                    url = "/app/asset/assetUseApply/addAssetApply";
                }

                requestPostData(postInfo, infoMap, url, new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("提交成功");
                        // RESULT_OK is reported to the caller only after a successful response,
                        // and the screen then closes.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });

        ll_predictReturnTime = findViewById(R.id.ll_predictReturnTime);
        rg_type = findViewById(R.id.rg_type);
        bet_goodsName = findViewById(R.id.bet_goodsName);
        btv_borrowTime = findViewById(R.id.btv_borrowTime);
        bet_applyReason = findViewById(R.id.bet_applyReason);
        btv_predictReturnTime = findViewById(R.id.btv_predictReturnTime);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        // The + "" turns the stored value into a String before setText.
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", "") + "");
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_borrowTime, true);
        setClickListener(btv_predictReturnTime, true);

        // Choosing rb_2 hides the return date row and any other choice shows it. Once this
        // listener is registered, the rg_type.check calls in getDataInfo fire it as well, so a
        // loaded record also sets the row.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_2) {
                    ll_predictReturnTime.setVisibility(View.GONE);
                } else {
                    ll_predictReturnTime.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The id extra decides the mode. A new application gets today's date as the borrow date,
        // and an existing one is fetched instead.
        if (getIntent().getStringExtra("id") == null) {
            btv_borrowTime.setText(DateUtil.getToday());
        } else {
            getDataInfo();
        }
    }

    /**
     * Fetches the application named by the id extra and fills the form; an applyType of "1" checks
     * rb_1 and any other value checks rb_2.
     */
    private void getDataInfo() {
        showLoading();
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("id", getIntent().getStringExtra("id"));
        requestGetData(postInfo, "/app/asset/assetUseApply/getMyAssetApplyDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                if ("1".equals(StringUtil.formatNullTo_(map.get("applyType")))) {
                    rg_type.check(R.id.rb_1);
                } else {
                    rg_type.check(R.id.rb_2);
                }
                bet_goodsName.setText(StringUtil.formatNullTo_(map.get("goodsName")));
                bet_applyReason.setText(StringUtil.formatNullTo_(map.get("applyReason")));
                btv_borrowTime.setText(StringUtil.formatNullTo_(map.get("borrowTime")));
                btv_predictReturnTime.setText(StringUtil.formatNullTo_(map.get("predictReturnTime")));
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btv_borrowTime:
                showDatePicker(btv_borrowTime);
                break;
            case R.id.btv_predictReturnTime:
                showDatePicker(btv_predictReturnTime);
                break;
        }
    }

    /**
     * For the return date, the first calendar stays at now and the second moves to 2100-02-01. For
     * the borrow date, the first moves to 1920-02-01 and the second stays at now. Calendar months
     * count from 0, so month 1 is February.
     */
    private void showDatePicker(final TextView textView) {
        final Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        if (textView.getId() == R.id.btv_predictReturnTime) {
            endDate.set(2100, 1, 1);
        } else {
            selectedDate.set(1920, 1, 1);
        }

        new WheelPickerHelper().showTimePicker(activity, selectedDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the date part of the choice is kept, as yyyy-MM-dd text, and that text is
                // what submission sends.
                String timeString = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(timeString);
            }
        });
    }
}
