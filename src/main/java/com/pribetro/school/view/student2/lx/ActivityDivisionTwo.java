/*
 * Shows a student list handed over through DataTransfer under "data" and moves on to the next
 * division step. When rb_2 is checked, the user picks a school year, then an exam name, then
 * subjects, and the server re-sorts the list by score. Each picker fetches its options once into a
 * cached list, and that cache is emptied when an earlier choice changes. The choices live in the
 * TextViews (the exam type in a tag), and later requests read them from there. A RESULT_OK from
 * ActivityDivisionThree also finishes this screen with RESULT_OK.
 */
package com.pribetro.school.view.student2.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupSelectAll;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.lx.adapter.AdapterDivisionTwo;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityDivisionTwo extends BaseActivity {
    private BaseSwipRecyclerView brv_list;
    private AdapterDivisionTwo adapter;
    /**
     * Backs the adapter. Its contents are only ever cleared and refilled in place, because the
     * adapter holds this same list object.
     */
    private List list;
    private RadioGroup rg_type;
    /**
     * Set true only when a sortByScore reply arrives, and reset when another radio option is
     * chosen. In rb_2 mode it gates the next step.
     */
    private boolean isPX = false;//是否排序
    private LinearLayout ll_select;
    private PopupSelectAll popupSelectPeople;
    /**
     * Option caches for year, exam name and subjects. Each is null until first used, and is
     * cleared when an earlier choice changes so the next tap fetches again.
     */
    private List xnList, ksmcList, kskmList;
    private TextView tv_px, tv_xn, tv_ksmc, tv_kskm, tv_fb, tv_open_next, tv_statistics;
    private TextView btv_header_title1;
    private ImageView iv_back;
    /**
     * id and sessionName pairs taken from the initial data. They are sent with every server
     * request on this screen.
     */
    private List studentInfos;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_division_two);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        popupSelectPeople = new PopupSelectAll(activity);
        ll_select = (LinearLayout) findViewById(R.id.ll_select);
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        tv_px = (TextView) findViewById(R.id.tv_px);
        tv_xn = (TextView) findViewById(R.id.tv_xn);
        tv_ksmc = (TextView) findViewById(R.id.tv_ksmc);
        tv_kskm = (TextView) findViewById(R.id.tv_kskm);
        tv_fb = (TextView) findViewById(R.id.tv_fb);
        tv_open_next = (TextView) findViewById(R.id.tv_open_next);
        tv_statistics = findViewById(R.id.tv_statistics);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        btv_header_title1 = findViewById(R.id.btv_header_title1);
        // Title is the stored unit name followed by a fixed suffix, or just the suffix if nothing
        // is stored.
        btv_header_title1.setText(spUtil.getValue("unitNameTwo", "") + "分班");
        brv_list = (BaseSwipRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // rb_2 shows the exam filters and the sort button. Any other option drops the sort
                // flag and restores the order first handed in.
                if (i == R.id.rb_2) {
                    ll_select.setVisibility(View.VISIBLE);
                    tv_px.setVisibility(View.VISIBLE);
                } else {
                    isPX = false;
                    //还原
                    List list = DataTransfer.getList("data");
                    // If DataTransfer no longer returns a list, the current (possibly sorted)
                    // contents stay on screen.
                    if (list != null) {
                        ActivityDivisionTwo.this.list.clear();
                        ActivityDivisionTwo.this.list.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                    ll_select.setVisibility(View.GONE);
                    tv_px.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_px, true);
        setClickListener(tv_xn, true);
        setClickListener(tv_ksmc, true);
        setClickListener(tv_kskm, true);
        setClickListener(iv_back, true);
        setClickListener(tv_open_next, true);
        popupSelectPeople.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Map data) {
                kskmList.clear();
                kskmList.addAll(objToList(data.get("list")));
                StringBuffer sb = new StringBuffer();
                for (Object o : kskmList) {
                    Map map = objToMap(o);
                    // Only entries whose isChecked formats to "1" count as selected.
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        sb.append(",").append(map.get("value"));
                    }
                }
                if (sb.length() > 0) {
                    // Each value was prefixed with a comma, so the first one is dropped. For
                    // example ",Math,English" becomes "Math,English".
                    tv_kskm.setText(sb.toString().substring(1));
                } else {
                    tv_kskm.setText("");
                }
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // fb and tj arrive from the caller. They are shown here, and fb is forwarded unchanged to
        // the next step.
        tv_fb.setText(getIntent().getStringExtra("fb"));
        list = new ArrayList();
        adapter = new AdapterDivisionTwo(activity, list);
        brv_list.setAdapter(adapter);
        studentInfos = new ArrayList();
        tv_statistics.setText(getIntent().getStringExtra("tj"));
        // The passed list fills the adapter. studentInfos is built from it once, so sorting later
        // does not change what is sent to the server.
        List list = DataTransfer.getList("data");
        if (list != null) {
            this.list.addAll(list);
            adapter.notifyDataSetChanged();
            for (Object o : this.list) {
                Map map = objToMap(o);
                Map map2 = new HashMap();
                map2.put("id", map.get("id"));
                map2.put("sessionName", map.get("sessionName"));
                studentInfos.add(map2);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            default:
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_xn://学年
                getXN();
                break;
            case R.id.tv_ksmc://考试名称
                getKSMC();
                break;
            case R.id.tv_kskm://考试科目
                getKSKM();
                break;
            case R.id.tv_px://排序
                // Subjects can only be filled after a year and an exam name are chosen, so a
                // non-empty subject field means all three filters are set.
                if ("".equals(tv_kskm.getText().toString().trim())) {
                    ToastUtil.showToast("请先选择考试信息");
                    return;
                }
                showLoading();
                getData();
                break;
            case R.id.tv_open_next://开启下一步
                // Only the sorted mode requires a finished sort. Other modes go on with the
                // original order.
                if (rg_type.getCheckedRadioButtonId() == R.id.rb_2 && !isPX) {
                    ToastUtil.showToast("请先排序");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("sessionName", getIntent().getStringExtra("sessionName"));
                intent.putExtra("fb", getIntent().getStringExtra("fb"));
                // tj is read back from the view, while sessionName and fb are copied from the
                // incoming intent.
                intent.putExtra("tj", tv_statistics.getText().toString().trim());
                intent.setClass(activity, ActivityDivisionThree.class);
                // Request code 1 is matched in onActivityResult.
                startActivityForResult(intent, 1);
                break;
        }
    }

    private void getData() {
        Map<String, Object> map = askServer.getPostInfo();
        Map data = new HashMap();
        data.put("studentInfos", studentInfos);
        data.put("time", tv_xn.getText().toString().trim());
        // The exam type comes from the tag set in seleteKSMC, not from the displayed name.
        data.put("type", tv_ksmc.getTag());
        // The joined subject text is split back into an array, so "Math,English" is sent as two
        // entries.
        data.put("subjects", tv_kskm.getText().toString().trim().split(","));
        requestPostData(map, data, "/app/studentManage/devide/sortByScore", new RequestData() {
            @Override
            public void onObject(Object data) {
                // The sorted reply replaces the list in place and unlocks the next step.
                isPX = true;
                ActivityDivisionTwo.this.list.clear();
                ActivityDivisionTwo.this.list.addAll(objToList(data));
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void getXN() {
        // Fetches only when the cache is empty. An empty reply shows no picker and leaves the
        // cache empty, so the next tap asks again.
        if (xnList == null || xnList.size() == 0) {
            // Assigned before the request so the callback fills this same list.
            xnList = new ArrayList<>();
            Map<String, Object> map = askServer.getPostInfo();
            Map data = new HashMap();
            data.put("studentInfos", studentInfos);
            requestPostData(map, data, "/app/studentManage/devide/getTimesByStudent", new RequestData() {
                @Override
                public void onObject(Object data) {
                    xnList.clear();
                    xnList.addAll(objToList(data));
                    if (xnList.size() > 0) {
                        seleteXN();
                    }
                }
            });
        } else {
            seleteXN();
        }
    }

    private void seleteXN() {
        new WheelPickerHelper().showOnePicker(activity, xnList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The picked year is shown via the item's toString. Exam name and subjects are
                // blanked because they depend on the year.
                tv_xn.setText(xnList.get(options1).toString());
                tv_ksmc.setText("");
                tv_kskm.setText("");
                // 学年变化后，考试名称和科目需重新加载
                if (ksmcList != null) {
                    ksmcList.clear();
                }
                if (kskmList != null) {
                    kskmList.clear();
                }
            }
        });
    }

    private void getKSMC() {
        // The year must be chosen first, since the exam list is queried by year.
        if ("".equals(tv_xn.getText().toString().trim())) {
            ToastUtil.showToast("请先选择学年");
            return;
        }
        if (ksmcList == null || ksmcList.size() == 0) {
            ksmcList = new ArrayList<>();
            Map<String, Object> map = askServer.getPostInfo();
            Map data = new HashMap();
            data.put("studentInfos", studentInfos);
            data.put("time", tv_xn.getText().toString().trim());
            requestPostData(map, data, "/app/studentManage/devide/getTypesByTime", new RequestData() {
                @Override
                public void onObject(Object data) {
                    ksmcList.clear();
                    ksmcList.addAll(objToList(data));
                    if (ksmcList.size() > 0) {
                        seleteKSMC();
                    }
                }
            });
        } else {
            seleteKSMC();
        }
    }

    private void seleteKSMC() {
        // Labels are built in the same order as ksmcList, so the picker index also indexes
        // ksmcList.
        List strList = new ArrayList();
        for (Object o : ksmcList) {
            strList.add(StringUtil.formatNullTo_(objToMap(o).get("name")));
        }
        new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv_ksmc.setText(StringUtil.formatNullTo_(strList.get(options1)));
                // The exam type is kept as the tag and read by the subject and sort requests.
                tv_ksmc.setTag(objToMap(ksmcList.get(options1)).get("type"));
                tv_kskm.setText("");
                // 考试名称变化后，科目需重新加载
                if (kskmList != null) {
                    kskmList.clear();
                }
            }
        });
    }

    private void getKSKM() {
        // An exam name must be chosen first, since subjects are queried by year and type.
        if ("".equals(tv_ksmc.getText().toString().trim())) {
            ToastUtil.showToast("请先选择考试名称");
            return;
        }
        if (kskmList == null || kskmList.size() == 0) {
            kskmList = new ArrayList<>();
            Map<String, Object> map = askServer.getPostInfo();
            Map data = new HashMap();
            data.put("studentInfos", studentInfos);
            data.put("time", tv_xn.getText().toString().trim());
            data.put("type", tv_ksmc.getTag());
            requestPostData(map, data, "/app/studentManage/devide/getSubjectsByType", new RequestData() {
                @Override
                public void onObject(Object data) {
                    kskmList.clear();
                    // The server returns bare subject values. Each is wrapped in a map under
                    // "value" so the popup can show it by that key and mark it checked.
                    for (Object o : objToList(data)) {
                        Map map2 = new HashMap();
                        map2.put("value", o);
                        kskmList.add(map2);
                    }
                    if (kskmList.size() > 0) {
                        popupSelectPeople.toShow(kskmList, "value");
                    }
                }
            });
        } else {
            // The cached list is shown again, keeping the previous check marks.
            popupSelectPeople.toShow(kskmList, "value");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 1 closes this screen too. Any other result leaves it open.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
