/*
 * Lets the user review a batch of chosen people before adding them, either as acceptors (type "1")
 * or as repair workers (type "2"), and returns the edited rows. initData takes the row list left
 * in DataTransfer, clears it, fills missing fields with defaults and hands the same list to the
 * adapter. For workers it also shows two extra sections and loads the level list into price in the
 * background. chooseLevel turns that list into a one-column picker and writes the pick into a row.
 * save wraps the rows with a result type and puts them back into DataTransfer.
 */
package com.pribetro.school.view.weixiu;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterSetPersonInfo;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DataTransfer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivitySetPersonInfo extends BaseActivity {
    private RecyclerView activity_setPersoninfo_rv;
    private AdapterSetPersonInfo adapterSetPersonInfo;
    private RelativeLayout back, right;
    private TextView title;
    /**
     * Rows taken from DataTransfer and shared with the adapter, so edits to a row map show up in
     * save.
     */
    private List data;
    private String type;
    /**
     * Level entries with id, name and rate; the list is created and filled only for type "2".
     */
    private List price;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setwxginfo);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_setPersoninfo_rv = findViewById(R.id.activity_setPersoninfo_rv);
        activity_setPersoninfo_rv.setLayoutManager(new LinearLayoutManager(activity));
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        title = findViewById(R.id.ui_header_titleBar_midtv);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        data = new ArrayList();
        type = "" + getIntent().getStringExtra("type");
        switch (type) {
            //添加维修工
            case "2":
                title.setText("批量添加维修工");
                findViewById(R.id.activity_setPersoninfo_gz).setVisibility(View.VISIBLE);
                findViewById(R.id.activity_setPersoninfo_jb).setVisibility(View.VISIBLE);
                price = new ArrayList();
                getPrice();
                break;
            //添加受理人
            case "1":
                title.setText("批量添加受理人");
                findViewById(R.id.activity_setPersoninfo_gz).setVisibility(View.GONE);
                findViewById(R.id.activity_setPersoninfo_jb).setVisibility(View.GONE);
                break;
        }
        // The rows are copied into data and the transfer slot is cleared, so later readers of
        // DataTransfer do not see this list.
        data.addAll((List) DataTransfer.getData());
        DataTransfer.clearData();
        for (int i = 0; i < data.size(); i++) {
            Map one = (Map) data.get(i);
            // A nested labor object is flattened into laborId and laborName, so the adapter and
            // save read flat keys.
            Map labor = (Map) one.get("labor");
            if (labor != null) {
                one.put("laborId", labor.get("id"));
                one.put("laborName", labor.get("name"));
            }
            // Missing fields default to empty text, so the rows never hold null for these keys.
            if (one.get("laborId") == null) {
                one.put("laborId", "");
            }
            if (one.get("laborName") == null) {
                one.put("laborName", "");
            }
            if (one.get("workType") == null) {
                one.put("workType", "");
            }
            // sortNo defaults to the 1-based position, e.g. the third row without one gets "3".
            if (one.get("sortNo") == null) {
                one.put("sortNo", "" + (i + 1));
            }
        }
        adapterSetPersonInfo = new AdapterSetPersonInfo(activity, data, type);
        activity_setPersoninfo_rv.setAdapter(adapterSetPersonInfo);
    }

    private void getPrice() {
        Map map = new HashMap();
        // collegeId comes from stored preferences, not from the intent.
        map.put("collegeId", spUtil.getValue("collegeId", ""));
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/repair/setting/labor/get", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    List list = objToList(apiResultEntity.getBody());
                    if (list != null) {
                        // Levels are appended to price; chooseLevel checks its size to know
                        // whether they have arrived.
                        price.addAll(list);
                    }
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {

            }
        }, 60);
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
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    private void save() {
        Map map = new HashMap();
        // Type "1" is reported back as "4" and type "2" as "5"; any other type puts no "type"
        // entry.
        if (type.equals("1")) {
            map.put("type", "4");
        } else if (type.equals("2")) {
            map.put("type", "5");
        }
        map.put("list", data);
        DataTransfer.setData(map);
        setResult(RESULT_OK);
        finish();
    }

    public void chooseLevel(Map map) {
        // Until getPrice has filled price, a toast says levels are still loading and no picker
        // opens.
        if (price.size() == 0) {
            ToastUtil.showToast("获取级别数据中...");
            return;
        }
        inputManager.hideSoftInput(100);
        List priceLabels = new ArrayList();
        for (int i = 0; i < price.size(); i++) {
            Map one = (Map) price.get(i);
            // Each label joins a level name with its rate, in the same order as price, so the
            // picker index maps back to it.
            priceLabels.add((one.get("name") + "    工价：" + one.get("rate")));
        }
        new WheelPickerHelper().showOnePicker(activity, priceLabels, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes price directly, e.g. picking the second label selects
                // price.get(1).
                Map one = (Map) price.get(options1);
                // The choice is stored as text in the row passed in, and notifyDataSetChanged
                // redraws the list with the new level.
                map.put("laborId", "" + one.get("id"));
                map.put("laborName", "" + one.get("name"));
                adapterSetPersonInfo.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
