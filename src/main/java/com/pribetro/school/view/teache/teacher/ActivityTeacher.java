/*
 * Shows one teacher's detail screen, using the "identityId" and "collegeId" intent extras for
 * every request. On start it fetches the profile and the level list for all subjects. The profile
 * fills a header card, one row per taught subject with class chips, two adapter lists and a
 * subject chip list, then requests progress data for two line charts. Chart 1 is drawn with no
 * subject, and chart 2 follows the subject from getData2 type 2, which also reloads that subject's
 * levels into kemu2. Two pickers choose a level from kemuAll or kemu2 and redraw the matching
 * chart, and unitType2 from the profile is sent with every progress request.
 */
package com.pribetro.school.view.teache.teacher;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterTeacheType;
import com.pribetro.school.adapter.AdapterTeacher;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.ActivityEmpInfo;
import com.pribetro.school.view.teache.ChartConfig;
import com.pribetro.school.view.teache.progress.ActivityTeacheProgress;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityTeacher extends BaseActivity {

    /**
     * Tappable rows that open the level pickers, and the labels that show the chosen level, for
     * chart 1 and chart 2.
     */
    private LinearLayout activity_teache_teacher_typell1, activity_teache_teacher_typell2;
    private BaseTextView activity_teache_teacher_typetv1, activity_teache_teacher_typetv2;
    private LinearLayout activity_teache_er_more;
    private BaseTextView activity_teache_er_unit, activity_teache_er_name, activity_teache_er_info;
    private BaseTextView activity_teache_er_rjkm;
    private BaseTextView activity_teache_er_zhiwu;
    private BaseTextView activity_teache_er_zhicheng;
    private ImageView activity_teache_er_icon;
    /**
     * rv1 and linechart1 show the "headmaster" list and the progress chart with no subject; rv2
     * and linechart2 show the "teachassess" list and the progress chart for the current subject.
     */
    private RecyclerView fragment_teacher_rv1;
    private LineChart fragment_teacher_linechart1;
    private RecyclerView fragment_teacher_rv2;
    private LineChart fragment_teacher_linechart2;
    private RecyclerView fragment_teacher_type_rv;
    /**
     * Container that setData1 appends one generated row to for each entry of "teachClass".
     */
    private LinearLayout activity_teacher_ll;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_teache_teacher);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("教师详情", null, null);
        activity_teache_teacher_typell1 = findViewById(R.id.activity_teache_teacher_typell1);
        activity_teache_teacher_typell2 = findViewById(R.id.activity_teache_teacher_typell2);
        activity_teache_teacher_typetv1 = findViewById(R.id.activity_teache_teacher_typetv1);
        activity_teache_teacher_typetv2 = findViewById(R.id.activity_teache_teacher_typetv2);

        activity_teache_er_more = findViewById(R.id.activity_teache_er_more);
        activity_teache_er_unit = findViewById(R.id.activity_teache_er_unit);
        activity_teache_er_name = findViewById(R.id.activity_teache_er_name);
        activity_teache_er_info = findViewById(R.id.activity_teache_er_info);
        activity_teache_er_rjkm = findViewById(R.id.activity_teache_er_rjkm);
        activity_teache_er_zhiwu = findViewById(R.id.activity_teache_er_zhiwu);
        activity_teache_er_zhicheng = findViewById(R.id.activity_teache_er_zhicheng);
        activity_teache_er_icon = findViewById(R.id.activity_teache_er_icon);
        activity_teache_er_name = findViewById(R.id.activity_teache_er_name);

        fragment_teacher_rv1 = findViewById(R.id.fragment_teacher_rv1);
        fragment_teacher_linechart1 = findViewById(R.id.fragment_teacher_linechart1);
        // An empty no-data text keeps each chart blank until progress data arrives, and after a
        // reply whose list parses to no points.
        fragment_teacher_linechart1.setNoDataText("");
        fragment_teacher_rv2 = findViewById(R.id.fragment_teacher_rv2);
        fragment_teacher_linechart2 = findViewById(R.id.fragment_teacher_linechart2);
        fragment_teacher_linechart2.setNoDataText("");

        fragment_teacher_rv1.setLayoutManager(new LinearLayoutManager(activity));
        fragment_teacher_rv2.setLayoutManager(new LinearLayoutManager(activity));

        fragment_teacher_type_rv = findViewById(R.id.fragment_teacher_type_rv);
        // Subject chips flow left to right from the start edge, wrapping to new rows and
        // stretching to each row's height.
        FlexboxLayoutManager flexLayoutManager = new FlexboxLayoutManager(activity);
        flexLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexLayoutManager.setAlignItems(AlignItems.STRETCH);
        fragment_teacher_type_rv.setLayoutManager(flexLayoutManager);

        activity_teacher_ll = findViewById(R.id.activity_teacher_ll);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // These three views are the ones onClick switches on.
        setClickListener(activity_teache_er_more, true);
        setClickListener(activity_teache_teacher_typell1, true);
        setClickListener(activity_teache_teacher_typell2, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both requests run at once, and each shows the loading indicator and stops it in its own
        // complete callback.
        getData1();
        getCengji("");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_teache_er_more:
                // data is only set by setData1 after the profile reply, so until then the toast
                // replaces a launch with missing ids.
                if (data == null) {
                    ToastUtil.showToast("教师数据获取中...");
                    return;
                }
                Intent intent = new Intent(activity, ActivityEmpInfo.class);
                // Concatenating with "" turns a missing key into the text "null" rather than
                // passing a null extra.
                intent.putExtra("employyeeId", data.get("employeeId") + "");
                intent.putExtra("collegeId", data.get("collegeId") + "");
                intent.putExtra("departMentId", data.get("departMentId") + "");
                startActivity(intent);
                break;

            case R.id.activity_teache_teacher_typell1:
                showOnePicker(activity_teache_teacher_typetv1, 1);
                break;
            case R.id.activity_teache_teacher_typell2:
                showOnePicker(activity_teache_teacher_typetv2, 2);
                break;
        }
    }


    /**
     * Type 1 offers the all-subject levels in kemuAll and type 2 the levels of the current subject
     * in kemu2. A list that has not arrived or is empty gives a toast. The wheel lists each
     * level's "name" in list order, so the selected index options1 maps back to the same map in
     * finalSex.
     */
    private void showOnePicker(BaseTextView textView, int type) {
        inputManager.hideSoftInput(100);

        List<Map> finalSex = type == 1 ? kemuAll : kemu2;
        if (finalSex == null || finalSex.size() == 0) {
            ToastUtil.showToast("数据为空");
            return;
        }
        List<String> names = new ArrayList<>();
        for (Map m : finalSex) names.add(StringUtil.formatNullTo_(m.get("name")));
        new WheelPickerHelper().showOnePicker(activity, names, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                Map map = finalSex.get(options1);
                textView.setText(StringUtil.formatNullTo_(map.get("name")));
                // Chart 1 sends no subject; chart 2 sends subId2, the subject last chosen for
                // chart 2. Both send the picked level.
                getData2(type == 1 ? "" : subId2, map.get("level") + "", type);
            }
        });
    }

    /**
     * The "teacherInfo" map from the profile reply, or null until a reply that has one.
     */
    private Map data;
    /**
     * Sent as "unitType2" with every getData2 request. It stays empty until setData1 copies a
     * unitType from the first "headmaster" entry, or else from the first "teachassess" entry.
     */
    private String unitType2 = "";

    /**
     * Fetches the level list for one subject, sent under the key "identityid" with kemu. An empty
     * kemu means all subjects and the reply replaces kemuAll, and any other value replaces kemu2.
     * A non-200 code goes to apiNotDone and leaves both lists as they were.
     */
    private void getCengji(String kemu) {
        Map postMap = new HashMap();
        Map map = askServer.getPostInfo();
        map.put("identityid", getIntent().getStringExtra("identityId"));
        map.put("collegeId", getIntent().getStringExtra("collegeId"));
        map.put("kemu", kemu);
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/teacherAssess/getTeacherProgressLevel", postMap, map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    List list = objToList(apiResultEntity.getBody());
                    // kemu is captured by the callback, so the target list is chosen by the value
                    // passed when the request was made.
                    if (kemu.equals("")) {
                        kemuAll = list;
                    } else {
                        kemu2 = list;
                    }
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    /**
     * Fetches the teacher profile. A 200 reply is converted to a map and handed to setData1, which
     * draws the screen and starts the chart requests, and other codes go to apiNotDone.
     */
    private void getData1() {
        Map postMap = new HashMap();
        Map map = askServer.getPostInfo();
        map.put("identityId", getIntent().getStringExtra("identityId"));
        map.put("collegeId", getIntent().getStringExtra("collegeId"));
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/teacherAssess/getTeacherInfo", postMap, map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    setData1(objToMap(apiResultEntity.getBody()));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    /**
     * kemuAll holds the levels for all subjects and kemu2 the levels for the subject in subId2;
     * both stay null until getCengji replies.
     */
    private AdapterTeacher adapterTeacher1;
    private AdapterTeacher adapterTeacher2;
    private List kemu2;
    private List kemuAll;

    /**
     * Expects the keys teacherInfo, teachClass, headmaster, teachassess, isHeadMaster and
     * subjectList, and skips each section whose value is null. A null map draws nothing and starts
     * no chart request.
     */
    private void setData1(Map map3) {
        if (map3 == null) {
            return;
        }
        Map map = (Map) map3.get("teacherInfo");
        // Assigned even when null, so the "more" button keeps refusing until a teacherInfo map
        // exists.
        data = map;
        if (map != null) {
            activity_teache_er_name.setText(StringUtil.formatNullTo_(map.get("name")));
            String strSex = StringUtil.formatNullTo_(map.get("sex") + "");
            // Sex code "0" and "1" map to the two labels, and any other value, including a missing
            // key, gets the unknown label.
            strSex = strSex.equals("0") ? "男" : strSex.equals("1") ? "女" : "性别未知";
            String age = StringUtil.formatNullTo_(map.get("age") + "");
            // The age suffix is added only to a non-empty age. For example sex "0", age 35 and
            // nation "X" give the info line "男.35岁.X".
            age = "".equals(age) ? age : age + "岁";
            String nation = StringUtil.formatNullTo_(map.get("nation") + "");
            activity_teache_er_info.setText(strSex + "." + age + "." + nation);
            activity_teache_er_rjkm.setText(StringUtil.formatNullTo_(map.get("subjectName") + ""));
            activity_teache_er_zhiwu.setText(StringUtil.formatNullTo_(map.get("jobTitle") + ""));
            activity_teache_er_zhicheng.setText(StringUtil.formatNullTo_(map.get("jobName") + ""));
            activity_teache_er_unit.setText(StringUtil.formatNullTo_(map.get("school") + ""));

            // The avatar is loaded rounded and center-cropped, with default_head given for both
            // drawable arguments.
            GlideUtil.setRoundBmp_centerCrop(activity, map.get("imageUrl"), R.drawable.default_head, R.drawable.default_head, activity_teache_er_icon, true);
        }

        //任教信息
        List<Map> teachClass = (List<Map>) map3.get("teachClass");
        // Each taught subject becomes a horizontal row: an 80dp-wide subject label, then a
        // wrapping flexbox of class chips.
        if (teachClass != null) {
            for (int i = 0; i < teachClass.size(); i++) {
                Map item = teachClass.get(i);
                String kemuName = StringUtil.formatNullTo_(item.get("kemuName"));
                LinearLayout ll = new LinearLayout(activity);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                // setPadding takes raw pixels, so this 15 is not scaled by screen density, unlike
                // the dp2dx values below.
                ll.setPadding(0, 15, 0, 15);
                activity_teacher_ll.addView(ll);

                BaseTextView tv = new BaseTextView(activity);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv.setTextColor(Color.parseColor("#333333"));
                tv.setText(kemuName);
                ll.addView(tv);
                // Layout params are read after addView because the parent assigns default params
                // when the view is added. Before that, getLayoutParams returns null.
                ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
                layoutParams.width = (int) dp2dx(80);
                tv.setLayoutParams(layoutParams);

                FlexboxLayout flexboxLayout = new FlexboxLayout(activity);
                flexboxLayout.setFlexWrap(FlexWrap.WRAP);
                ll.addView(flexboxLayout);
                List classNames = (List) item.get("classNames");
                if (classNames != null) {
                    for (int j = 0; j < classNames.size(); j++) {
                        Object clsItem = classNames.get(j);
                        BaseTextView tv2 = new BaseTextView(activity);
                        tv2.setBackgroundResource(R.drawable.bg_light_green);
                        tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                        tv2.setTextColor(activity.getResources().getColor(R.color.green_s));
                        tv2.setText(clsItem + "");
                        tv2.setPadding(9, 3, 9, 3);
                        flexboxLayout.addView(tv2);
                        // The cast holds because FlexboxLayout gives its children margin-capable
                        // layout params. It is done after addView for the same reason as above.
                        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tv2.getLayoutParams();
                        marginLayoutParams.setMargins((int) dp2dx(5), (int) dp2dx(0), (int) dp2dx(5), (int) dp2dx(0));
                        tv2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // data is the same object as map here, so this check also keeps
                                // map.get from running on null. A tap opens the progress screen
                                // for the chip's class name.
                                if (data == null) {
                                    return;
                                }
                                ActivityTeacheProgress.show(activity, map.get("collegeId") + "", data.get("identityId") + "", ((TextView) v).getText().toString());
                            }
                        });
                    }
                }
            }
        }

        List<Map> headmaster = (List<Map>) map3.get("headmaster");
        if (headmaster != null) {
            for (int i = 0; i < headmaster.size(); i++) {
                Map item = headmaster.get(i);
            }
            // A new adapter is created for each profile reply rather than updating an existing
            // one.
            adapterTeacher1 = new AdapterTeacher(activity, headmaster);
            fragment_teacher_rv1.setAdapter(adapterTeacher1);
        }

        List<Map> teachassess = (List<Map>) map3.get("teachassess");
        if (teachassess != null) {
            adapterTeacher2 = new AdapterTeacher(activity, teachassess);
            fragment_teacher_rv2.setAdapter(adapterTeacher2);
        }

        // unitType2 must be set before the getData2 calls at the end of this method, because they
        // read it. A missing key in the first entry gives "null", which is not empty, so no
        // fallback to teachassess happens.
        if (headmaster != null && headmaster.size() != 0) {
            unitType2 = headmaster.get(0).get("unitType") + "";
        }
        if (unitType2.equals("") && teachassess != null && teachassess.size() != 0) {
            unitType2 = teachassess.get(0).get("unitType") + "";
        }

        // Comparing the text form accepts both a Boolean true and the string "true".
        if ((map3.get("isHeadMaster") + "").equals("true")) {
            findViewById(R.id.fragment_teacher_glll).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.fragment_teacher_glll).setVisibility(View.GONE);
        }

        // Each subject is copied in place: "c" is true only for the first item, and kemuName and
        // kemuCode are copied under "name" and "id", the key onTypeClick reads.
        List<Map> subjectList = (List<Map>) map3.get("subjectList");
        if (subjectList != null) {
            for (int i = 0; i < subjectList.size(); i++) {
                Map item = subjectList.get(i);
                if (i == 0) {
                    item.put("c", true);
                } else {
                    item.put("c", false);
                }
                item.put("name", item.get("kemuName"));
                item.put("id", item.get("kemuCode"));

            }
            AdapterTeacheType adapterTeacheType = new AdapterTeacheType(activity, subjectList);
            fragment_teacher_type_rv.setAdapter(adapterTeacheType);
            if (subjectList.size() != 0) {
                // The first subject is loaded into chart 2 with no level. Through getData2 this
                // also sets subId2 and refreshes kemu2.
                getData2(subjectList.get(0).get("id") + "", "", 2);
            }
        }

        // Chart 1 is always requested with an empty subject and level.
        getData2("", "", 1);
    }

    /**
     * The subject last passed to getData2 with type 2, which the chart-2 picker sends back with
     * its chosen level.
     */
    private String subId2 = "";

    /**
     * For type 2, the subject is recorded and its level list re-fetched before the progress
     * request, so picker 2 offers that subject's levels. The progress request sends the teacher
     * under "identityNo", with empty times. It shows no loading indicator, and a 200 reply is
     * drawn on the chart chosen by type.
     */
    private void getData2(String subjectId, String level, int type) {
        if (type == 2) {
            subId2 = subjectId;
            getCengji(subjectId);
        }
        Map postMap = new HashMap();
        Map map = askServer.getPostInfo();
        map.put("identityNo", getIntent().getStringExtra("identityId"));
        map.put("collegeId", getIntent().getStringExtra("collegeId"));
        map.put("times", "");
        map.put("level", level);
        map.put("subjectId", subjectId);
        map.put("unitType2", unitType2);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/education/progress/getPersonTeacherProgressList", postMap, map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    setData2(objToMap(apiResultEntity.getBody()), type);
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
            }
        }, 0);
    }

    /**
     * Each item's "xBaiFenWei" becomes a point at x = its index, labelled index + 1. An item that
     * fails to parse is skipped, but the index still advances. For example, if item 1 of 3 fails,
     * the points sit at x 0 and 2 with labels "1" and "3". A missing "list" leaves the chart
     * unchanged.
     */
    private void setData2(Map map, int typeIndex) {
        List list = (List) map.get("list");
        if (list == null) {
            return;
        }
        List<Entry> entryList = new ArrayList<>();
        List<String> xList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            Map item = (Map) list.get(i);
            try {
                entryList.add(new Entry(i, Float.parseFloat(item.get("xBaiFenWei") + "")));
                xList.add((i + 1) + "");
            } catch (Exception e) {
            }
        }
        // typeIndex 1 draws chart 1, 2 draws chart 2, and any other value draws nothing. Both
        // charts use the same ChartConfig setup.
        if (typeIndex == 1) {
            new ChartConfig().setLineChart1(fragment_teacher_linechart1, entryList, xList, list);
        } else if (typeIndex == 2) {
            new ChartConfig().setLineChart1(fragment_teacher_linechart2, entryList, xList, list);
        }
    }

    /**
     * Posts the subject under "kemu" to the progress-list endpoint and draws the reply like
     * getData2 does. For type 2 it records subId2, but it does not re-fetch the level list.
     */
    private void getLevel(String subjectId, String level, int type) {
        if (type == 2) {
            subId2 = subjectId;
        }
        Map postMap = new HashMap();
        Map map = askServer.getPostInfo();
        map.put("identityid", getIntent().getStringExtra("identityId"));
        map.put("collegeId", getIntent().getStringExtra("collegeId"));
        map.put("kemu", subjectId);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/education/progress/getPersonTeacherProgressList", postMap, map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    setData2(objToMap(apiResultEntity.getBody()), type);
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
            }
        }, 0);
    }


    /**
     * Selecting a subject reloads chart 2 for its "id" with no level, which also refreshes kemu2
     * and subId2.
     */
    public void onTypeClick(Map item) {
        getData2(item.get("id") + "", "", 2);
    }
}
