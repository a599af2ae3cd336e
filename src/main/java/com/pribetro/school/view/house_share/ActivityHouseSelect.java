/*
 * Filter screen for shared-house resources. The user picks a house type and a date, enters a name
 * and number, ticks service facilities in a three-column grid, and confirms to return the filter
 * to the caller. On entry it fetches the type options into two parallel lists, typeNames and
 * listType, and loads the facility list for type "1". Choosing a type in the picker reloads the
 * facilities for that type's code, and reset clears the inputs and reloads type "1". On confirm,
 * the checked facility names go to DataTransfer, while the name, number, date and type code go
 * back in the result intent.
 */
package com.pribetro.school.view.house_share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;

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
 * 房屋资源共享——房屋资源筛选
 */
public class ActivityHouseSelect extends BaseActivity {

    private LinearLayout ly_house_type;
    private LinearLayout ly_data, ly_num;
    private BaseRecyclerView house_list_ry;
    private TextView tv_house_type, tv_data, tv_rest, tv_ok;
    private EditText house_name_ed, house_num_ed;
    /**
     * list is the facility data given to the adapter; each element is read as a map with name and
     * isChecked entries.
     */
    private List newTypeNames, list;
    private List typeNames;//房屋类型名称列表
    /**
     * Selected day as yyyy-MM-dd text; it is null until a date is picked and again after reset.
     */
    private String time;
    private String houseName;
    private String houseNum;
    private String houseTypeName;
    private List newTypeCodes;
    /**
     * Selected type code, first taken from the type extra and then from the picker; reset sets it
     * back to null.
     */
    private String type;
    private List listType;//房屋类型编码列表
    private AdapterServiceFacility adapter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_house_select);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

        setClickListener(ly_house_type, true);
        setClickListener(ly_data, true);
        setClickListener(ly_num, true);
        setClickListener(tv_rest, true);
        setClickListener(tv_ok, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("房屋资源共享", "");
        ly_house_type = findViewById(R.id.ly_house_type);
        ly_data = findViewById(R.id.ly_data);
        ly_num = findViewById(R.id.ly_num);
        house_list_ry = findViewById(R.id.house_list_ry);
        tv_house_type = findViewById(R.id.tv_house_type);
        tv_data = findViewById(R.id.tv_data);
        tv_rest = findViewById(R.id.tv_rest);
        tv_ok = findViewById(R.id.tv_ok);
        house_name_ed = findViewById(R.id.house_name_ed);
        house_num_ed = findViewById(R.id.house_num_ed);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        house_list_ry.setLayoutManager(layoutManager);

        // getData starts the requests here, while list and the adapter are created in initData.
        // serviceData needs both to exist by the time a facility response is handled.
        getData();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        // strType is the category text cut from a tab label in ActivityHouseAssetsShare. It is
        // only displayed and does not set type.
        houseTypeName = getIntent().getStringExtra("strType");
        // ActivityHouseAssetsShare sends no type extra, so when started from there type begins as
        // null.
        type = getIntent().getStringExtra("type");
        tv_house_type.setText(houseTypeName);
        adapter = new AdapterServiceFacility(activity, list);
        house_list_ry.setAdapter(adapter);
    }

    private void getData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", spUtil.getValue("userId", ""));
        map.put("tokenId", spUtil.getValue("tokenId", ""));
        map.put("collegeId", SPUtil.getInstance().getValue("collegeIdTwo", ""));
        map.put("model", "55");
        askServer.request_get(activity, "api", AskServer.url_pro + "/common/config/getConfigDetailByModel", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    Object body = apiResultEntity.getBody();
                    // The body is expected as a list of entries carrying value and key, which
                    // setData turns into names and codes. On a non-200 code apiNotDone runs
                    // instead and typeNames stays unset.
                    List valueList = objToList(body);
                    setData(valueList);
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
        // Facilities load for type "1" right away, alongside the config request and regardless of
        // the strType shown in the header.
        getServeData("1");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.ly_house_type:
                getType();
                break;
            case R.id.ly_data:
                showDatePicker(tv_data);
                break;
            // Reset clears both text fields, the date and type labels and their backing values,
            // then reloads facilities for type "1", the same list loaded on entry.
            case R.id.tv_rest:
                house_name_ed.setText("");
                house_num_ed.setText("");
                tv_data.setText("");
                tv_house_type.setText("");
                time = null;
                type = null;
                getServeData("1");
                break;
            case R.id.tv_ok:
                // The trimmed name and number may be empty strings, while time and type stay null
                // if they were never chosen or were reset.
                houseName = house_name_ed.getText().toString().trim();
                houseNum = house_num_ed.getText().toString().trim();
                List checkedNames = new ArrayList();
                // Only entries whose isChecked formats to "1" are collected; for example, three
                // entries marked 1, 0 and 1 yield two names.
                for (Object o : list) {
                    Map<String, Object> objectMap = objToMap(o);
                    String isChecked = StringUtil.formatNullTo_(objectMap.get("isChecked"));
                    if ("1".equals(isChecked)) {
                        checkedNames.add(objectMap.get("name"));
                    }
                }
                // The checked names travel through DataTransfer instead of the result intent.
                DataTransfer.setData(checkedNames);

                //返回需要的数据至上一个界面
                Intent intent = new Intent();
                intent.putExtra("houseName", houseName);
                intent.putExtra("houseNum", houseNum);
                intent.putExtra("time", time);
                intent.putExtra("type", type);
                // RESULT_OK with these extras answers the startActivityForResult call made from
                // ActivityHouseAssetsShare.
                activity.setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void showDatePicker(TextView textView) {
        //隐藏输入法
        InputManager manager = new InputManager(activity);
        manager.hideSoftInput(100);
        // The picker range starts at the current moment and ends at the value set on endDate,
        // whose month argument is zero-based, as Calendar.set requires.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(2030, 1, 1);
        WheelPickerHelper helper = new WheelPickerHelper();
        helper.showTimePicker(activity, startDate, endDate,
                true, true, true,
                false, false, false,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The picked Date's milliseconds are formatted with the yyyy-MM-dd
                        // pattern, so time and the label hold the same day-only text.
                        time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                        textView.setText(time);
                    }
                });
    }

    /**
     * Rebuilds typeNames (names) and listType (codes) side by side, so index i names the same entry in
     * both. A null or empty input leaves both empty.
     */
    private void setData(List valueList) {
        typeNames=new ArrayList();
        listType=new ArrayList();
        if (valueList==null || valueList.size()<=0){
            return;
        }
        for (int i = 0; i < valueList.size(); i++) {
            // newTypeNames and newTypeCodes hold exactly one element per pass before being appended.
            newTypeNames=new ArrayList();
            newTypeCodes=new ArrayList();
            Object o = valueList.get(i);
            // Each entry is cast to Map, with value as the shown name and key as the code. Both
            // adds run on every pass, so one entry always yields exactly one name and one code,
            // even when a field is missing. For example, entries {key 1, value A} and {key 2,
            // value B} give typeNames [A, B] and listType [1, 2].
            Map map= (Map) o;
            Object value = map.get("value");
            String strValue = StringUtil.formatNullTo_(value);
            newTypeNames.add(strValue);
            Object key = map.get("key");
            String stKey=StringUtil.formatNullTo_(key);
            newTypeCodes.add(stKey);
            typeNames.addAll(newTypeNames);
            listType.addAll(newTypeCodes);
        }
    }

    private void getType() {
        WheelPickerHelper helper = new WheelPickerHelper();
        // The picked index is used on both typeNames and listType, so the two lists must keep the same
        // length and order.
        helper.showOnePicker(activity, typeNames, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the picked row. typeNames is null until setData has handled the
                // config response.
                tv_house_type.setText(String.valueOf(typeNames.get(options1)));
                type= String.valueOf(listType.get(options1));
                // A successful response for the chosen code replaces list, including any isChecked
                // marks the old entries carried.
                getServeData(type);
            }
        });
    }

    private void getServeData(String s) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", spUtil.getValue("userId", ""));
        map.put("tokenId", spUtil.getValue("tokenId", ""));
        map.put("collegeId", SPUtil.getInstance().getValue("collegeIdTwo", ""));
        // s is the type code: "1" on entry and on reset, otherwise a code taken from listType.
        map.put("type", s);

        askServer.request_get(activity, "api", AskServer.url_pro + "/app/resource/deviceService/config/getList", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                // Unlike getData there is no apiNotDone call here, so a non-200 code leaves the
                // current list untouched.
                if (apiResultEntity.getCode() == 200) {
                    List strList = objToList(apiResultEntity.getBody());
                    serviceData(strList);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    private void serviceData(List strList) {
        // A null body leaves the previous entries shown, while an empty list empties the grid.
        if (strList == null) {
            return;
        }
        // The list field is emptied and refilled in place. It is the same object handed to
        // AdapterServiceFacility in initData and read by the confirm loop, and the adapter is then
        // told to redraw.
        list.clear();
        list.addAll(objToList(strList));
        adapter.notifyDataSetChanged();
    }
}
