/*
 * An Android screen where the user picks, in order, a school stage with cohort, a school year, an
 * exam type and, when a cohort exists, a level, then posts those choices to a score-calculation
 * endpoint. Server responses fill list fields: getGrade fills list_grade at start, choosing a
 * grade resets later choices and calls getXuenian to fill list_time, and choosing a year calls
 * getExamLeft and getExamRight to fill list_exam1 and list_level. Pickers read these lists and
 * store the chosen ids in string fields, which later requests and js() send. Click handlers check
 * the lists for null, so the pickers open only in that order.
 */
package com.pribetro.school.view.teache;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.ListUtil;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityWcf extends BaseActivity {
    RelativeLayout activity_wcf_xueduan;
    RelativeLayout activity_wcf_xuenian;
    RelativeLayout activity_wcf_exam;
    RelativeLayout activity_wcf_cengji;
    BaseTextView activity_wcf_xueduan_tv;
    BaseTextView activity_wcf_xuenian_tv;
    BaseTextView activity_wcf_exam_tv;
    BaseTextView activity_wcf_cengji_tv;
    BaseTextView activity_wcf_ok;

    /**
     * Raw list of maps from getKemuList; selectGrade reads gradeName, gradeId and a nested "list"
     * of maps carrying sessionId. It stays null until the first successful response.
     */
    private List list_grade;
    /**
     * Year entries taken from "xuenianList" and shown as they are in the picker. Null until
     * getXuenian succeeds, and set back to null whenever a new grade is picked.
     */
    private List list_time;
    /**
     * Exam-type maps read by selectExam for "name", "id" and "fenke".
     */
    private List list_exam1;
    private List list_kemu1;
    /**
     * Level maps read by selectExam for "name" and "id"; getExamRight may overwrite "id" with
     * "level".
     */
    private List list_level;
    /**
     * Current selections, sent as request parameters; an empty string means not chosen yet, except
     * that selectGrade turns an empty sessionId into "-1".
     */
    private String gradeId = "";
    private String time = "";
    private String examId = "";
    private String kemuId = "";
    private String sessionId = "";
    private String fenke = "";
    private String level = "";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wcf);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("位次分计算", null, null);
        activity_wcf_xueduan = (RelativeLayout) findViewById(R.id.activity_wcf_xueduan);
        activity_wcf_xuenian = (RelativeLayout) findViewById(R.id.activity_wcf_xuenian);
        activity_wcf_exam = (RelativeLayout) findViewById(R.id.activity_wcf_exam);
        activity_wcf_cengji = (RelativeLayout) findViewById(R.id.activity_wcf_cengji);

        activity_wcf_xueduan_tv = (BaseTextView) findViewById(R.id.activity_wcf_xueduan_tv);
        activity_wcf_xuenian_tv = (BaseTextView) findViewById(R.id.activity_wcf_xuenian_tv);
        activity_wcf_exam_tv = (BaseTextView) findViewById(R.id.activity_wcf_exam_tv);
        activity_wcf_cengji_tv = (BaseTextView) findViewById(R.id.activity_wcf_cengji_tv);

        activity_wcf_ok = (BaseTextView) findViewById(R.id.activity_wcf_ok);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_wcf_xueduan, true);
        setClickListener(activity_wcf_xuenian, true);
        setClickListener(activity_wcf_exam, true);
        setClickListener(activity_wcf_cengji, true);
        setClickListener(activity_wcf_ok, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Loads the grade list up front; until it returns, tapping the stage row only shows a
        // still-loading toast.
        getGrade();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.activity_wcf_xueduan) {
            selectGrade();
        } else if (v.getId() == R.id.activity_wcf_xuenian) {
            // Only getXuenian sets list_time, and only selectGrade calls it, so a non-null
            // list_time also shows that a grade has been picked.
            if (list_grade == null) {
                ToastUtil.showToast("请先选择学段");
                return;
            }
            selectTime(activity_wcf_xuenian_tv, 0);
        } else if (v.getId() == R.id.activity_wcf_exam) {
            if (list_grade == null) {
                ToastUtil.showToast("请先选择学段");
                return;
            }
            if (list_time == null) {
                ToastUtil.showToast("请先选择学年");
                return;
            }
            // Type 0 makes the picker store its choice in examId and fenke.
            selectExam(activity_wcf_exam_tv, list_exam1, 0);
        } else if (v.getId() == R.id.activity_wcf_cengji) {
            if (list_grade == null) {
                ToastUtil.showToast("请先选择学段");
                return;
            }
            if (list_time == null) {
                ToastUtil.showToast("请先选择学年");
                return;
            }
            // Type 1 makes the picker store its choice in level; this row is hidden when the
            // chosen cohort is "-1".
            selectExam(activity_wcf_cengji_tv, list_level, 1);
        } else if (v.getId() == R.id.activity_wcf_ok) {
            // Sends whatever the selection fields hold at this moment.
            js();
        }
    }

    private void js() {
        HashMap options = new HashMap<>();
        // Here gradeId goes out as "unitType" and the exam id as "type", unlike getXuenian, where
        // gradeId is sent as "unitType2".
        Map params = askServer.getPostInfo();
        params.put("sessionId", sessionId);
        params.put("time", time);
        params.put("type", examId);
        params.put("unitType", gradeId);
        params.put("level", level);
        // Paired with stopLoading in complete(), which runs for both outcomes of the request.
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/score/calculateScore", options, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object res) {
                ApiResultEntity entity = (ApiResultEntity) res;
                // A code of 200 counts as success and only shows a toast; the response body is not
                // read. Any other code is passed to apiNotDone.
                if (entity.getCode() == 200) {
                    ToastUtil.showToast("计算成功");
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    private void getGrade() {
        HashMap options = new HashMap<>();
        Map params = new HashMap<>();
        // The post info is copied into a new map before the extra keys are added.
        params.putAll(askServer.getPostInfo());
        // collegeId is added only when the launching intent carries one.
        if (getIntent().getStringExtra("collegeId") != null) {
            params.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        // Uses the unitType stored in preferences, with "" as the default, and fixes "type" to "1"
        // for this list.
        params.put("unitType", spUtil.getValue("unitType", ""));
        params.put("type", "1");
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/kemu/getKemuList", options, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object res) {
                ApiResultEntity entity = (ApiResultEntity) res;
                if (entity.getCode() == 200) {
                    list_grade = objToList(entity.getBody());
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }


    /**
     * 选择考试
     */
    private void selectExam(final TextView textView, final List finalList_exam, final int type) {
        // Null means the list was never fetched or its request did not succeed; an empty list
        // means the server returned no entries. Each case gets its own toast.
        if (finalList_exam == null) {
            ToastUtil.showToast("考试数据获取失败");
            return;
        }
        if (finalList_exam.size() == 0) {
            ToastUtil.showToast("考试数据为空");
            return;
        }

        //隐藏键盘
        new InputManager(activity).hideSoftInput(100);

        // Labels are built in list order, so the picker index maps straight back to the same map.
        // A missing name shows as "null", because "" + null gives that text.
        List options1Items = new ArrayList<>();
        for (int i = 0; i < finalList_exam.size(); i++) {
            Map map = (Map) finalList_exam.get(i);
            options1Items.add("" + map.get("name"));
        }
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, options1Items, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                Map map = (Map) finalList_exam.get(options1);
                textView.setText("" + map.get("name"));
                // type selects which field receives the chosen id: 0 writes examId and fenke, and
                // any other value writes level.
                if(type==0){
                    examId = "" + map.get("id");
                    fenke=""+map.get("fenke");
                }else{
                    level = "" + map.get("id");
                }
            }
        });
    }

    /**
     * 选择年级
     */
    private void selectGrade() {
        //隐藏键盘
        inputManager.hideSoftInput(100);
        // Null here means the getGrade response has not arrived or did not succeed.
        if (list_grade == null) {
            ToastUtil.showToast("年级数据获取中");
            return;
        }
        if (list_grade.size() == 0) {
            ToastUtil.showToast("年级数据为空");
            return;
        }

        //三级联动效果
        ArrayList<String> list1 = new ArrayList<>();
        //选项2的数据
        List<List<String>> list2 = new ArrayList<>();
        // The helper is given the keys "list", "gradeName" and "sessionId" to build the first and
        // second picker columns. The loop below then shows any second-column entry equal to "-1"
        // as a blank line.
        ListUtil.formatList1To2(list_grade, list1, list2, "list", "gradeName", "sessionId");
        for (int i = 0; i < list2.size(); i++) {
            List<String> list = list2.get(i);
            for (int i1 = 0; i1 < list.size(); i1++) {
                String name = "" + list.get(i1);
                if (name.equals("-1")) {
                    list.set(i1, "");
                }
            }
        }

        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        // The third column is passed as null, so the picker works with two columns.
        wheelPickerHelper.showThreePicker(activity, list1, list2, null, false, false, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The picker indexes are used to read back into list_grade and its nested "list",
                // so both columns must keep the same order as the source lists.
                Map map = (Map) list_grade.get(options1);
                String gradeName = "" + map.get("gradeName");
                gradeId = "" + map.get("gradeId");

                List list = (List) map.get("list");
                map = (Map) list.get(option2);
                sessionId = "" + map.get("sessionId");
                // An empty or "-1" sessionId both mean no cohort: the label shows only the grade
                // name and the level row is hidden. A cohort of "2021" gives the grade name
                // followed by " 2021级", and the level row is shown.
                if (sessionId.equals("")) sessionId = "-1";
                if (sessionId.equals("-1")) {
                    activity_wcf_xueduan_tv.setText("" + gradeName);
                    activity_wcf_cengji.setVisibility(View.GONE);
                } else {
                    activity_wcf_xueduan_tv.setText(gradeName + " " + sessionId + "级");
                    activity_wcf_cengji.setVisibility(View.VISIBLE);
                }
                // Clears every later choice and its data so an old year, exam or level is not sent
                // for the new grade, and the year and exam rows wait for fresh lists.
                time = "";
                examId = "";
                fenke = "";
                level = "";
                list_time = null;
                list_exam1 = null;
                list_level = null;
                activity_wcf_xuenian_tv.setText("");
                activity_wcf_exam_tv.setText("");
                activity_wcf_cengji_tv.setText("");
                //根据年级重新获取学年
                getXuenian(true);
            }
        });
    }

    /**
     * Fetches the levels for the chosen year with no loading indicator. Its time argument is the
     * same value selectTime has just stored in the field.
     */
    public void getExamRight(String time, boolean isLoading) {
        HashMap options = new HashMap<>();
        Map params = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            params.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        params.put("sessionId", sessionId);
        params.put("time", time);
        params.put("unitType", gradeId);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/score/getExamLevel", options, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object res) {
                ApiResultEntity entity = (ApiResultEntity) res;
                if (entity.getCode() == 200) {
                    List list = objToList(entity.getBody());
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            Map map = (Map) list.get(i);
                            // With a real cohort, each map's "level" is copied into "id", so a
                            // type-1 pick stores that value in level. With "-1", the server's own
                            // "id" is kept.
                            if (!sessionId.equals("-1")) {
                                map.put("id", map.get("level"));
                            }
                        }
                    }
                    // Only a 200 response reaches this line. Other codes leave list_level
                    // unchanged and show nothing to the user.
                    list_level = list;
                }
            }

            @Override
            public void complete() {
            }
        }, 0);
    }

    /**
     * 获取学年
     */
    public void getXuenian(boolean isLoading) {
        // Sends the chosen gradeId as "unitType2" and the stored preference as "unitType",
        // together with the chosen cohort.
        HashMap options = new HashMap<>();
        Map params = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            params.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        params.put("unitType2", gradeId);
        params.put("unitType", spUtil.getValue("unitType", ""));
        params.put("sessionId", sessionId);
        // The loading view is shown only when asked for, but complete() always calls stopLoading.
        if (isLoading) {
            showLoading();
        }
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/score/getExamTime", options, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object res) {
                ApiResultEntity entity = (ApiResultEntity) res;
                if (entity.getCode() == 200) {
                    Map map = objToMap(entity.getBody());
                    if (map != null) {
                        // Year entries come from the body's "xuenianList"; if the body does not
                        // convert to a map, list_time stays null.
                        list_time = (List) map.get("xuenianList");
                    }
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    private void selectTime(final TextView textView, final int type) {
        if (list_time == null) {
            ToastUtil.showToast("时间数据获取失败");
            return;
        }
        if (list_time.size() == 0) {
            ToastUtil.showToast("时间数据为空");
            return;
        }


        // The raw year entries are used directly as picker items and later converted to text with
        // "" +.
        List list = list_time;

        //隐藏键盘
        new InputManager(activity).hideSoftInput(100);

        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String name = "" + list.get(options1);
                textView.setText("" + name);
                //按所选学年获取考试类型和层级
                time = name;
                // Both requests start at once and neither waits for the other. An exam or level
                // tap before its response arrives finds a null list and shows the fetch-failed
                // toast.
                getExamLeft(name, false);
                getExamRight(name, false);

            }
        });
    }

    /**
     * 根据学年获取考试类型
     */
    public void getExamLeft(String time, boolean isLoading) {
        // Uses the same parameters as getXuenian plus the chosen year, and shows no loading view.
        HashMap options = new HashMap<>();
        Map params = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            params.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        params.put("sessionId", sessionId);
        params.put("unitType2", gradeId);
        params.put("time", time);
        params.put("unitType", spUtil.getValue("unitType", ""));
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/score/getExamType", options, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object res) {
                ApiResultEntity entity = (ApiResultEntity) res;
                if (entity.getCode() == 200) {
                    // Only a 200 response replaces list_exam1; other codes are ignored with no
                    // message.
                    list_exam1 = objToList(entity.getBody());
                }
            }

            @Override
            public void complete() {
            }
        }, 0);
    }
}
