/*
 * A form screen that adds a new recognition device record or edits an existing one, then sends it
 * to the server. initData reads the int extra "type". When type is 1, it parses the JSON extra
 * "data" into mapData and fills every field from it. The brand picker, the in/out picker, the date
 * picker and the system-selection screen fill view text and tags, plus the brand and model fields.
 * save validates the required values in a fixed order and builds a request map. It POSTs to the
 * insert path in add mode or PUTs to the update path otherwise, and finishes with RESULT_OK only
 * on a 200 response.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.facebrush.ActivitySelectFaceBrush;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 *
 * 添加摄像头设备
 */
public class ActivityAddFaceEquipment extends BaseActivity {

    private BaseEditText activity_num;
    private BaseEditText activity_name;
    private BaseTextView activity_system;
    private BaseTextView activity_brand;
    private BaseTextView activity_maker;
    private BaseEditText activity_macAddress;
    private BaseEditText activity_ip;
    private BaseTextView activity_password;
    private BaseTextView activity_location;
    private BaseTextView activity_uploadUrl;
    private BaseEditText activity_remarks;
    private BaseEditText bet_mappingUrl;
    private BaseTextView activity_installationTime;
    /**
     * Filled only in edit mode; save later reads "id" and "collegeId" from it, so the update path
     * depends on initData having run with type 1.
     */
    private Map mapData;
    /**
     * save treats any value other than 0 as the edit path.
     */
    private int type;//0 添加 1修改
    /**
     * Brand and model are kept apart from activity_brand, which shows them joined as
     * "brand/model"; save validates and sends these fields, not the view text.
     */
    private String brand = "";
    private String model = "";
    /**
     * Its text shows the direction label, while its tag holds the value that save sends: "0" for 入
     * or "1" for 出.
     */
    private BaseTextView activity_inout;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_face_equipment);
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title bar's action button is the only trigger for save.
        setTitleParams("添加识别设备设置", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        activity_num = findViewById(R.id.activity_num);
        activity_name = findViewById(R.id.activity_name);
        activity_brand = findViewById(R.id.activity_brand);
        activity_maker = findViewById(R.id.activity_maker);
        activity_macAddress = findViewById(R.id.activity_macAddress);
        activity_ip = findViewById(R.id.activity_ip);
        activity_password = findViewById(R.id.activity_password);
        activity_location = findViewById(R.id.activity_location);
        activity_system = findViewById(R.id.activity_system);
        activity_inout = findViewById(R.id.activity_inout);
        activity_installationTime = findViewById(R.id.activity_installationTime);
        activity_uploadUrl = findViewById(R.id.activity_uploadUrl);
        activity_remarks = findViewById(R.id.activity_remarks);
        bet_mappingUrl = findViewById(R.id.bet_mappingUrl);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Only these four views open pickers or another screen through onClick; the other fields
        // are typed in directly.
        setClickListener(activity_system, true);
        setClickListener(activity_inout, true);
        setClickListener(activity_brand, true);
        setClickListener(activity_installationTime, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // A missing extra defaults to 0, so the screen opens in add mode.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            // Prefixing "" makes the argument a non-null String even when the extra is absent.
            mapData = JsonHelper.getInstance().jsonToMap("" + getIntent().getStringExtra("data"));
            activity_name.setText(StringUtil.formatNullTo_(mapData.get("name")));
            model = StringUtil.formatNullTo_(mapData.get("model"));
            brand = StringUtil.formatNullTo_(mapData.get("brand"));
            // With brand "A" and model "B" the view shows "A/B", matching the label format built
            // in getBrandInfoByName.
            activity_brand.setText(brand + "/" + model);
            activity_system.setText(StringUtil.formatNullTo_(mapData.get("faceSystemName")));
            // The system id is stored as the view's tag because save sends the tag, not the
            // displayed name.
            activity_system.setTag(StringUtil.formatNullTo_(mapData.get("systemId")));
            activity_maker.setText(StringUtil.formatNullTo_(mapData.get("maker")));
            activity_macAddress.setText(StringUtil.formatNullTo_(mapData.get("macAddress")));
            activity_ip.setText(StringUtil.formatNullTo_(mapData.get("ip")));
            activity_password.setText(StringUtil.formatNullTo_(mapData.get("password")));
            activity_location.setText(StringUtil.formatNullTo_(mapData.get("location")));
            activity_system.setText(StringUtil.formatNullTo_(mapData.get("faceSystemName")));
            activity_system.setTag(StringUtil.formatNullTo_(mapData.get("systemId")));
            activity_inout.setTag(StringUtil.formatNullTo_(mapData.get("inout")));
            activity_num.setText(StringUtil.formatNullTo_(mapData.get("num")));
            bet_mappingUrl.setText(StringUtil.formatNullTo_(mapData.get("mappingUrl")));
            // Only the exact string "0" shows 入; any other value, including an empty one, shows 出.
            if ("0".equals(StringUtil.formatNullTo_(mapData.get("inout")))) {
                activity_inout.setText("入");
            } else {
                activity_inout.setText("出");
            }
            activity_installationTime.setText(StringUtil.formatNullTo_(mapData.get("installationTime")));
            activity_uploadUrl.setText(StringUtil.formatNullTo_(mapData.get("uploadUrl")));
            activity_remarks.setText(StringUtil.formatNullTo_(mapData.get("remarks")));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_brand:
                getBrandInfoByName();
                break;
            case R.id.activity_inout:
                showInoutPicker(activity_inout);
                break;
            case R.id.activity_installationTime:
                showDatePicker(activity_installationTime);
                break;
            // Request code 1 is the one onActivityResult checks before reading the selected
            // system.
            case R.id.activity_system:
                Intent intent = new Intent();
                intent.setClass(activity, ActivitySelectFaceBrush.class);
                intent.putExtra("single", 1);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    private void save() {
        String name = activity_name.getText().toString().trim();
        String maker = activity_maker.getText().toString().trim();
        String macAddress = activity_macAddress.getText().toString().trim();
        String ip = activity_ip.getText().toString().trim();
        String location = activity_location.getText().toString().trim();
        String password = activity_password.getText().toString().trim();
        String installationTime = activity_installationTime.getText().toString().trim();
        String uploadUrl = activity_uploadUrl.getText().toString().trim();
        String num = activity_num.getText().toString().trim();
        // An unset tag becomes "" so the required-field chain below reports it instead of sending
        // the text "null".
        String inout = activity_inout.getTag() == null ? "" : "" + activity_inout.getTag();
        String remarks = activity_remarks.getText().toString().trim();
        String mappingUrl = bet_mappingUrl.getText().toString().trim();
        // The checks run in order and stop at the first empty value, showing that field's hint (or
        // a fixed message for the number). The location and remarks fields are not checked.
        if ("".equals(name)) {
            ToastUtil.showToast(activity_name.getHint());
        } else if ("".equals(num)) {
            ToastUtil.showToast("请输入设备编号");
        } else if ("".equals(maker)) {
            ToastUtil.showToast(activity_maker.getHint());
        } else if ("".equals(brand)) {
            ToastUtil.showToast(activity_brand.getHint());
        } else if ("".equals(macAddress)) {
            ToastUtil.showToast(activity_macAddress.getHint());
        } else if ("".equals(ip)) {
            ToastUtil.showToast(activity_ip.getHint());
        } else if ("".equals(password)) {
            ToastUtil.showToast(activity_password.getHint());
        } else if ("".equals(installationTime)) {
            ToastUtil.showToast(activity_installationTime.getHint());
        } else if ("".equals(uploadUrl)) {
            ToastUtil.showToast(activity_uploadUrl.getHint());
        } else if ("".equals(mappingUrl)) {
            ToastUtil.showToast(bet_mappingUrl.getHint());
        } else if ("".equals(inout)) {
            ToastUtil.showToast(activity_inout.getHint());
        } else {
            Map map = new HashMap();
            map.put("name", name);
            map.put("num", num);
            map.put("brand", brand);
            map.put("maker", maker);
            map.put("model", model);
            map.put("macAddress", macAddress);
            map.put("ip", ip);
            map.put("location", location);
            map.put("password", password);
            map.put("installationTime", installationTime);
            map.put("uploadUrl", uploadUrl);
            map.put("mappingUrl", mappingUrl);
            map.put("inout", inout);
            map.put("remarks", remarks);
            // The system id goes into the map as the raw tag object and is not among the checked
            // values.
            map.put("systemId", activity_system.getTag());
            String path;
            String requestType;
            if (type == 0) {
                // In add mode the collegeId comes from the shared request info on askServer.
                map.put("collegeId", askServer.getPostInfo().get("collegeId"));
                path = "/cardsafe/devices/insert";
                requestType = "POST_CONTENT";
            } else {
                // In edit mode the record's id and collegeId come from the loaded record, so the
                // server can match the row being updated.
                map.put("id", "" + mapData.get("id"));
                map.put("collegeId", mapData.get("collegeId"));
                path = "/cardsafe/devices/update";
                requestType = "PUT_CONTENT";
            }
            // The requestType string picks the HTTP method for the call; a transport failure is
            // passed to onFailer.
            askServer.request_content(activity, requestType, "api", AskServer.url_pro + path, map, null, new AskServer.OnResult() {
                @Override
                public void fail(Call call, IOException e, Response response) {
                    onFailer(call, e, response);
                }

                @Override
                public void success(Object result) {
                    ApiResultEntity entity = ((ApiResultEntity) result);
                    // Only code 200 closes the screen with RESULT_OK so the caller can refresh.
                    // Any other code is handed to apiNotDone and the form stays open.
                    if (entity.getCode() == 200) {
                        ToastUtil.showToast("添加成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        apiNotDone(entity);
                    }
                }

                @Override
                public void complete() {

                }
            }, 0);
        }
    }

    /**
     * The tag is the selected index as a string, so 入 gives "0" and 出 gives "1". This matches the
     * "0" test in initData.
     */
    private void showInoutPicker(TextView textView) {
        inputManager.hideSoftInput(100);
        List inoutList = new ArrayList();
        inoutList.add("入");
        inoutList.add("出");
        new WheelPickerHelper().showOnePicker(activity, inoutList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                textView.setText("" + inoutList.get(options1));
                textView.setTag("" + options1);
            }
        });
    }

    private void showDatePicker(TextView textView) {
        inputManager.hideSoftInput(100);
        Calendar startCalendar = Calendar.getInstance();
        // Calendar months are zero-based, so this sets the earliest selectable day to February 1,
        // 1920. The end calendar is the current moment, so future dates cannot be chosen.
        startCalendar.set(1920, 1, 1);
        Calendar endCalendar = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, startCalendar, endCalendar, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked time is reduced to the yyyy-MM-dd pattern, which is the text that
                // save sends as installationTime.
                String dateStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(dateStr);
            }
        });
    }

    /**
     * Fetches the brand list from the server using the shared request info and shows it in a
     * picker.
     */
    private void getBrandInfoByName() {
        requestGetData(askServer.getPostInfo(), "/cardsafe/devices/getBrandInfoByName", new RequestData() {
            @Override
            public void onObject(Object obj) {
                List data = objToList(obj);
                List dataList = new ArrayList();
                for (Object item : data) {
                    // Labels are built in the same order as data, so the picker index also indexes
                    // data. The name is concatenated as is, while a null model is passed through
                    // formatNullTo_.
                    dataList.add(objToMap(item).get("name") + "/" + StringUtil.formatNullTo_(objToMap(item).get("model")));
                }
                new WheelPickerHelper().showOnePicker(activity, dataList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Choosing an entry overwrites the maker, upload URL and password fields
                        // with that entry's values, replacing anything typed earlier.
                        Map map = objToMap(data.get(options1));
                        model = StringUtil.formatNullTo_((objToMap(data.get(options1))).get("model"));
                        brand = StringUtil.formatNullTo_((objToMap(data.get(options1))).get("name"));
                        activity_brand.setText(brand + "/" + model);
                        activity_maker.setText(StringUtil.formatNullTo_(map.get("maker")));
                        activity_uploadUrl.setText(StringUtil.formatNullTo_(map.get("uploadUrl")));
                        activity_password.setText(StringUtil.formatNullTo_(map.get("password")));
                    }
                });
            }
        });
    }

    /**
     * Handles the return from the system-selection screen started with request code 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            // The selection is read from the shared DataTransfer holder rather than from the
            // result Intent; a null value leaves the fields unchanged.
            Map resultData = (Map) DataTransfer.getData();
            if (resultData == null) {
                return;
            }
            List list = objToList(resultData.get("list"));
            // Only the first item of the returned list is used. It sets the system name, the id
            // tag read by save, and the location from its install address.
            if (list.size() > 0) {
                activity_system.setText(StringUtil.formatNullTo_((objToMap(list.get(0))).get("faceSystemName")));
                activity_system.setTag(StringUtil.formatNullTo_((objToMap(list.get(0))).get("id")));
                activity_location.setText(StringUtil.formatNullTo_((objToMap(list.get(0))).get("installAddress")));
            }
        }
    }
}
