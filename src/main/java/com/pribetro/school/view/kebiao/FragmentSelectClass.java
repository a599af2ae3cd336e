/*
 * Lets the user pick one or more classes of a college and hands them back to the hosting activity.
 * Loading is a chain of requests, each started from the previous callback: the faculty list comes
 * first, then the college's system parameters, which decide whether stages and/or majors are
 * fetched before the class list. The current filters live on the three text views: stage as text,
 * faculty and major ids as tags. Later requests and the confirm handler read them back from there.
 * Choosing a new faculty, stage or major re-runs the tail of that chain. On confirm, the checked
 * classes go out through DataTransfer and a comma-joined names extra, and the activity finishes
 * with RESULT_OK.
 */
package com.pribetro.school.view.kebiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterSelectClassItem;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentSelectClass extends BaseFragment {

  private BaseRecyclerView brv_school_timetable;
  /**
   * Rows from getCollegeGradeClass, shared by reference with the adapter, so they are cleared and
   * refilled in place. Each row carries a sessionName and a classList whose entries hold isChecked
   * and className.
   */
  private List list;

  private TextView tv_faculty, tv_stage, tv_major;
  /**
   * Raw server rows behind the three pickers; selectType reads the picker's returned index back
   * into these lists.
   */
  private List listFaculty = new ArrayList<>();
  private List listStage = new ArrayList<>();
  private List listMajors = new ArrayList<>();
  /**
   * Set to 1 when the parameter response flags isMajor, after which faculty and stage changes
   * reload majors before classes.
   */
  private int isMajor = 0;//0 专业不可选，1专业可选
  private BaseTextView btv_queding;
  private AdapterSelectClassItem classroomItem;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mView = inflater.inflate(R.layout.fragment_select_class, container, false);
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    btv_queding = (BaseTextView) mView.findViewById(R.id.btv_queding);
    brv_school_timetable = (BaseRecyclerView) mView.findViewById(R.id.brv_school_timetable);
    brv_school_timetable.setLayoutManager(new LinearLayoutManager(activity));

    refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
    // With load-more off, the class list is reloaded by pull-to-refresh, the request chain and
    // picker selections.
    refreshLoadmoreLayout.setEnableLoadMore(false);

    tv_faculty = (TextView) mView.findViewById(R.id.tv_faculty);
    tv_stage = (TextView) mView.findViewById(R.id.tv_stage);
    tv_major = (TextView) mView.findViewById(R.id.tv_major);
  }

  @Override
  protected void setFieldData(Bundle savedInstanceState) {
  }

  @Override
  protected void bindListener(Bundle savedInstanceState) {
    setClickListener(tv_faculty, true);
    setClickListener(tv_stage, true);
    setClickListener(tv_major, true);
    setClickListener(btv_queding, false);
    refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        isRefresh = true;
        page = 1;
        // getData sends the current stage text and major tag, so a refresh keeps the chosen
        // filters.
        getData();
      }
    });
    refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        isRefresh = false;
        page++;
        getData();
      }
    });
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    KeyBoardUtil.setKeyboard(activity);
    list = new ArrayList();
    // The adapter gets the same list instance that getData later refills, which is why getData
    // only needs notifyDataSetChanged.
    classroomItem = new AdapterSelectClassItem(activity, list);
    brv_school_timetable.setAdapter(classroomItem);

    //学院列表
    getFacultyByCollege();
  }

  /**
   * 获取学制参数配置
   */
  private void getCollegeStuSystemParam() {
    showLoading();
    Map<String, Object> postInfo = askServer.getPostInfo();
    // collegeId is sent only when the activity was started with that extra; the same check repeats
    // before each request below.
    if (activity.getIntent().getStringExtra("collegeId") != null) {
      postInfo.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
    }

    requestGetData(postInfo, "/app/org/student/getCollegeStuSystemParam", new RequestData() {
      @Override
      public void onObject(Object object) {
        // Branches on the response. With isLearnStage "1", stages are loaded, and isMajor "1" also
        // enables majors. Otherwise, with isMajor "1", the stage view is hidden and majors load
        // directly. With neither flag, stage and major views are hidden and classes load at once.
        if ("1".equals(StringUtil.formatNullTo_(objToMap(object).get("isLearnStage")))) {
          //是否需要关联专业
          if ("1".equals(StringUtil.formatNullTo_(objToMap(object).get("isMajor")))) {
            isMajor = 1;
          }
          getStagesByCollege();

        } else if ("1".equals(StringUtil.formatNullTo_(objToMap(object).get("isMajor")))) {
          isMajor = 1;
          tv_stage.setVisibility(View.GONE);
          getMajorsByCollege();

        } else {
          isMajor = 0;
          tv_major.setVisibility(View.GONE);
          tv_stage.setVisibility(View.GONE);
          getData();
        }
      }
    });
  }

  /**
   * 获取阶段列表
   */
  private void getStagesByCollege() {
    showLoading();
    Map<String, Object> postInfo = askServer.getPostInfo();
    if (activity.getIntent().getStringExtra("collegeId") != null) {
      postInfo.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
    }

    requestGetData(postInfo, "/app/baseDate/stuSystem/getStagesByCollege", new RequestData() {
      @Override
      public void onObject(Object object) {
        // Clearing first keeps repeated loads from duplicating picker entries.
        listStage.clear();
        listStage.addAll(objToList(object));
        //设置默认阶段
        for (Object objt : listStage) {
          if ("1".equals(StringUtil.formatNullTo_(objToMap(objt).get("isDefault")))) {
            tv_stage.setText(StringUtil.formatNullTo_(objToMap(objt).get("stage")));
          }
        }
        if (listStage.size() > 0) {
          tv_stage.setVisibility(View.VISIBLE);

        } else {
          tv_stage.setVisibility(View.GONE);

        }
        // Continues the chain: majors (which then load classes) or classes directly.
        if (isMajor == 1) {
          getMajorsByCollege();

        } else {
          tv_major.setVisibility(View.GONE);
          showLoading();
          getData();
        }
      }
    });
  }

  /**
   * 获取学院列表
   */
  private void getFacultyByCollege() {
    showLoading();
    Map<String, Object> postInfo = askServer.getPostInfo();
    if (activity.getIntent().getStringExtra("collegeId") != null) {
      postInfo.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
    }
    requestGetData(postInfo, "/app/baseDate/stuSystem/getFacultyByCollege", new RequestData() {
      @Override
      public void onObject(Object object) {
        listFaculty.clear();
        listFaculty.addAll(objToList(object));
        if (listFaculty.size() > 0) {
          // The first faculty is preselected; its id goes into the tag, read later as departmentId
          // and as faculty in the result.
          Map map = objToMap(listFaculty.get(0));
          tv_faculty.setText(StringUtil.formatNullTo_(map.get("name")));
          tv_faculty.setTag(StringUtil.formatNullTo_(map.get("id")));
          tv_faculty.setVisibility(View.VISIBLE);
        } else {
          tv_faculty.setVisibility(View.GONE);
        }
        // The parameter request waits for this callback, so the faculty tag is already set when
        // majors are requested.
        getCollegeStuSystemParam();
      }
    });
  }

  /**
   * 获取专业列表
   */
  private void getMajorsByCollege() {
    showLoading();
    Map<String, Object> postInfo = askServer.getPostInfo();
    if (activity.getIntent().getStringExtra("collegeId") != null) {
      postInfo.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
    }
    // Majors are filtered by the current stage text and faculty id tag.
    postInfo.put("stage", tv_stage.getText().toString().trim());
    postInfo.put("departmentId", StringUtil.formatNullTo_(tv_faculty.getTag()));
    requestGetData(postInfo, "/app/baseDate/stuSystem/getMajorsByCollege", new RequestData() {
      @Override
      public void onObject(Object object) {
        listMajors.clear();
        listMajors.addAll(objToList(object));
        if (listMajors.size() > 0) {
          // The first major is preselected; its majorId tag becomes the majorId filter in getData.
          Map map = objToMap(listMajors.get(0));
          tv_major.setText(StringUtil.formatNullTo_(map.get("majorName")));
          tv_major.setTag(StringUtil.formatNullTo_(map.get("majorId")));
        } else {
          // With no majors, text and tag are cleared, so getData sends formatNullTo_ of a null tag
          // as majorId.
          tv_major.setText("");
          tv_major.setTag(null);
        }
        getData();
      }
    });
  }

  private void getData() {
    showLoading();
    Map<String, Object> postInfo = askServer.getPostInfo();
    if (activity.getIntent().getStringExtra("collegeId") != null) {
      postInfo.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
    }
    // Stage and major are read from the views even when they are hidden, so whatever they last
    // held is sent.
    postInfo.put("stage", tv_stage.getText().toString().trim());
    postInfo.put("majorId", StringUtil.formatNullTo_(tv_major.getTag()));
    requestGetData(postInfo, "/app/baseData/gradeClass/getCollegeGradeClass", new RequestData() {
      @Override
      public void onObject(Object object) {
        // Contents are replaced, not appended, whatever the page value.
        list.clear();
        list.addAll(objToList(object));
        classroomItem.notifyDataSetChanged();
      }
    });
  }

  @Override
  public void onVisible() {
    super.onVisible();
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.btv_queding:
        StringBuffer buffer = new StringBuffer();
        List listClasses = new ArrayList<>();
        for (Object objects : list) {
          // Walks every class in every row. For example, two checked classes with
          // sessionName+className "S1A" and "S2B" build ",S1A,S2B". Here sessionName comes from
          // the class map, while the result map below takes it from the row.
          for (Object objectts : objToList(objToMap(objects).get("classList"))) {
            Map mapClass = objToMap(objectts);
            if ("1".equals(StringUtil.formatNullTo_(mapClass.get("isChecked")))) {
              buffer.append("," + StringUtil.formatNullTo_(mapClass.get("sessionName")) + StringUtil.formatNullTo_(mapClass.get("className")));
              Map map = new HashMap<>();
              map.put("stage", tv_stage.getText().toString().trim());
              map.put("majorName", tv_major.getText().toString().trim());
              map.put("majorId", StringUtil.formatNullTo_(tv_major.getTag()));
              map.put("facultyName", tv_faculty.getText().toString().trim());
              map.put("faculty", StringUtil.formatNullTo_(tv_faculty.getTag()));
              map.put("className", StringUtil.formatNullTo_(mapClass.get("className")));
              map.put("sessionName", StringUtil.formatNullTo_(objToMap(objects).get("sessionName")));
              listClasses.add(map);
            }
          }
        }
        // Each checked class appends a leading comma, so length above 1 means some name text was
        // added; otherwise the tap does nothing. substring(1) drops the first comma.
        if (buffer.length() > 1) {
          DataTransfer.setList("timeTableClasses", listClasses);
          // Reusing the activity's own intent sends its existing extras, such as collegeId, back
          // with the result.
          Intent intent = activity.getIntent();
          intent.putExtra("classNames", buffer.substring(1));
          activity.setResult(Activity.RESULT_OK, intent);
          activity.finish();
        }
        break;
      case R.id.tv_faculty:
        selectType(listFaculty, tv_faculty);
        break;
      case R.id.tv_stage:
        selectType(listStage, tv_stage);
        break;
      case R.id.tv_major:
        selectType(listMajors, tv_major);
        break;

    }
  }

  private void selectType(List list, TextView tv) {
    // Builds the picker labels in list order, choosing the key by which view was tapped, so the
    // picked index maps straight back to the same row.
    List typeList = new ArrayList();
    for (Object object : list) {
      switch (tv.getId()) {
        case R.id.tv_faculty:
          typeList.add(objToMap(object).get("name"));
          break;
        case R.id.tv_stage:
          typeList.add(objToMap(object).get("stage"));
          break;
        case R.id.tv_major:
          typeList.add(objToMap(object).get("majorName"));
          break;
      }
    }
    new WheelPickerHelper().showOnePicker(activity, typeList, false, new OnOptionsSelectListener() {
      @Override
      public void onOptionsSelect(int options1, int options2, int options3, View v) {
        // An empty source list has nothing to select, so the view and filters stay unchanged.
        if (list.size() == 0) {
          return;
        }
        tv.setText(list.get(options1).toString());
        if (tv == tv_faculty) {
          // The faculty id tag feeds departmentId. With majors enabled, getMajorsByCollege reloads
          // majors and then classes; otherwise classes reload directly.
          Map map = objToMap(listFaculty.get(options1));
          tv_faculty.setText(StringUtil.formatNullTo_(map.get("name")));
          tv_faculty.setTag(StringUtil.formatNullTo_(map.get("id")));
          // A new faculty reloads the majors, and that request then reloads the class list; without
          // majors the class list reloads directly.
          if (isMajor == 1) {
            getMajorsByCollege();
          } else {
            getData();
          }

        } else if (tv == tv_stage) {
          // A new stage changes both the major and class filters, hence the same routing as for
          // faculty.
          Map map = objToMap(listStage.get(options1));
          tv_stage.setText(StringUtil.formatNullTo_(map.get("stage")));
          if (isMajor == 1) {
            getMajorsByCollege();
          } else {
            getData();
          }

        } else if (tv == tv_major) {
          //选择专业对应专业列表
          Map map = objToMap(listMajors.get(options1));
          // A major only filters classes, so the class list reloads without touching the other
          // lists.
          tv_major.setText(StringUtil.formatNullTo_(map.get("majorName")));
          tv_major.setTag(StringUtil.formatNullTo_(map.get("majorId")));
          getData();
        }
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // For request code 1 with RESULT_OK, autoRefresh fires the refresh listener, which reloads
    // classes with the current filters.
    if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
      refreshLoadmoreLayout.autoRefresh();
    }
  }
}
