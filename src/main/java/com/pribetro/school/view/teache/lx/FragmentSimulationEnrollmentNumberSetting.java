/*
 * Edits the simulated enrollment counts for one unit type, school year and exam level. initData
 * labels the current school year, for example "Y-(Y+1)" for calendar year Y, and asks getModel for
 * the exam levels. Its callback caches the levels in modelMap, writes the first level's name onto
 * tv_level with its level and branch values in view tags, and then loads the rows. getData and
 * save both read the school year from tv_schoolYear's text and the level from tv_level's tags.
 * Either picker updates those views and triggers autoRefresh. Rows can be added empty, or swiped
 * away unless they are marked default, and save checks every row's gradeCount before posting.
 */
package com.pribetro.school.view.teache.lx;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.teache.adapter.AdapterSimulationEnrollmentNumberSetting;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentSimulationEnrollmentNumberSetting extends BaseFragment {
    private int type;
    private ImageView iv_add;
    private BaseSwipRecyclerView brv_list;
    private TextView tv_schoolYear;
    private TextView tv_level;
    private List list;
    private AdapterSimulationEnrollmentNumberSetting adapter;
    private String typeName;
    /**
     * Calendar year read once in initData; it is the base for the initial school-year label and
     * for all seven picker options.
     */
    private int year;

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_simulation_enrollment_number_setting, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iv_add = (ImageView) mView.findViewById(R.id.iv_add);
        tv_schoolYear = (TextView) mView.findViewById(R.id.tv_schoolYear);
        tv_level = (TextView) mView.findViewById(R.id.tv_level);
        brv_list = (BaseSwipRecyclerView) mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);
        // A swipe removes the row only from the local list; the change reaches the server only
        // when save posts the shorter list. Rows whose isDefault formats to "1" are kept, and a
        // toast is shown instead.
        SwipeRvHelper.setDel(activity, brv_list, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                if ("1".equals(StringUtil.formatNullTo_(objToMap(list.get(posi)).get("isDefault")))) {
                    ToastUtil.showToast("默认数据不能删除");
                } else {
                    list.remove(posi);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_add, true);
        setClickListener(tv_schoolYear, true);
        setClickListener(tv_level, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }


    protected void initData(Bundle savedInstanceState) {
        // With year Y, the label reads "Y-(Y+1)", which matches index 0 of the school-year picker
        // built in onClick.
        year = Calendar.getInstance().get(Calendar.YEAR);
        tv_schoolYear.setText(year + "-" + (year + 1));
        getModel(1, tv_level);
        list = new ArrayList();
        adapter = new AdapterSimulationEnrollmentNumberSetting(activity, list);
        brv_list.setAdapter(adapter);
    }

    /**
     * Level lists cached by model number; each call shown here uses key 1, so there is one cached
     * list. A second tap on tv_level then opens the picker instead of fetching again.
     */
    Map<Integer, List> modelMap = new HashMap();

    @Override
    public void onClick(View view) {
        super.onClick(view);
        List options1Items = new ArrayList();
        switch (view.getId()) {
            case R.id.iv_add:
                // Adds a blank row for the user to fill in; save refuses to post until its
                // gradeCount passes the check.
                list.add(new HashMap());
                adapter.notifyDataSetChanged();
                break;
            case R.id.tv_schoolYear:
                // Builds seven labels, newest first. Index 0 is "Y-(Y+1)" and index 6 is
                // "(Y-6)-(Y-5)".
                for (int i = 0; i < 7; i++) {
                    options1Items.add((year - i) + "-" + (year + 1 - i));
                }
                selectType(options1Items, tv_schoolYear);
                break;
            case R.id.tv_level:
                getModel(1, tv_level);
                break;
        }
    }

    private void getModel(Integer model, TextView tv) {
        // Fetches when nothing is cached or the cached list is empty, so an empty server answer is
        // retried on the next tap instead of opening an empty picker. On the fetch path, no picker
        // is shown; the first level is simply applied.
        if (modelMap.get(model) == null || modelMap.get(model).size() == 0) {
            Map<String, Object> m = askServer.getPostInfo();
            m.put("unitType", type);
            requestGetData(m, "/app/teachEvaluate/simulatedAdmission/getConfigExamLevel", new RequestData() {
                @Override
                public void onObject(Object object) {
                    List tempList = objToList(object);
                    modelMap.put(model, tempList);
                    // With no levels, tv_level keeps its previous text and tags, and getData still
                    // runs with them. On the very first load those tags are unset.
                    if (tempList.size() > 0) {
                        tv.setText(StringUtil.formatNullTo_(objToMap(tempList.get(0)).get("levelName")));
                        // tag_first holds the level and tag_second the branch; getData sends both
                        // as query values, and save posts both.
                        tv.setTag(R.id.tag_first, objToMap(tempList.get(0)).get("level"));
                        tv.setTag(R.id.tag_second, objToMap(tempList.get(0)).get("branch"));
                    }
                    // The rows depend on the chosen level, so they are loaded only after the level
                    // has been applied.
                    showLoading();
                    getData();
                }
            });
        } else {
            selectModel(model, tv);
        }
    }

    private void selectModel(Integer model, TextView tv) {
        List strList = new ArrayList<>();
        // Picker labels are built in the same order as the cached list, so the selected index
        // options1 maps straight back to its level and branch.
        for (Object o : modelMap.get(model)) {
            strList.add(objToMap(o).get("levelName"));
        }
        new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv.setText(StringUtil.formatNullTo_(strList.get(options1)));
                tv.setTag(R.id.tag_first, objToMap(modelMap.get(model).get(options1)).get("level"));
                tv.setTag(R.id.tag_second, objToMap(modelMap.get(model).get(options1)).get("branch"));
                // autoRefresh leads to onRefresh and then getData, which reloads the rows with the
                // new tags.
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    @Override
    public void onVisible() {
        super.onVisible();
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> m = askServer.getPostInfo();
        m.put("unitType", type);
        // The school year is sent as the label text itself, for example "Y-(Y+1)".
        m.put("schoolYear", tv_schoolYear.getText().toString().trim());
        m.put("level", tv_level.getTag(R.id.tag_first));
        m.put("branch", tv_level.getTag(R.id.tag_second));
        requestGetData(m, "/app/teachEvaluate/simulatedAdmission/getSimulatedAdmissionConfig", new RequestData() {
            @Override
            public void onObject(Object object) {
                list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The parameter list hides the field of the same name: inside this method, list is the
     * picker's option list, not the rows.
     */
    private void selectType(List list, TextView tv) {
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv.setText(list.get(options1).toString());
                // the three most recent school years are tagged "3", older ones "2"
                if (options1 < 3) {
                    tv.setTag("3");
                } else {
                    tv.setTag("2");
                }
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    public void save() {
        // If even one row's gradeCount matches the check, the whole save stops with a toast and no
        // request is sent.
        for (Object o : list) {
            if ("".equals(StringUtil.formatNullTo_(objToMap(o).get("gradeCount")))) {
                ToastUtil.showToast("数据不能为空");
                return;
            }
        }
        Map<String, Object> m = askServer.getPostInfo();
        Map map = new HashMap();
        map.put("unitType", type);
        // The stage is sent as typeName, which the host passes in through setTypeName.
        map.put("stage", typeName);
        map.put("schoolYear", tv_schoolYear.getText().toString().trim());
        // The level name, level and branch come from tv_level's text and tags, so the saved config
        // carries the same keys that getData queries by.
        map.put("levelName", tv_level.getText().toString().trim());
        map.put("level", tv_level.getTag(R.id.tag_first));
        map.put("branch", tv_level.getTag(R.id.tag_second));
        map.put("configs", list);
        requestPostData(m, map, "/app/teachEvaluate/simulatedAdmission/addSimulatedAdmissionConfig", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("保存成功");
                // Reports the change to the hosting activity, then reloads to show the stored
                // rows.
                activity.setResult(Activity.RESULT_OK);
                showLoading();
                getData();
            }
        });
    }
}
