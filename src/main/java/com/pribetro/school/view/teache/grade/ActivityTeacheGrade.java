/*
 * Activity showing grade-level status for a teacher: it reads the starting grade, subject list,
 * time and exam from the launching intent, hosts FragmentTeacheGrade in its container, and fetches
 * the grade list, year lists and exam list from the server. Picking another grade in the header
 * updates gradeId and gradeName, hands that grade's subject list to the fragment and reloads the
 * year lists. The query state lives in fields exposed through public getters and setters. Every
 * request adds collegeId when the intent carries it, plus unitType.
 */
package com.pribetro.school.view.teache.grade;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.OperateFragments;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityTeacheGrade extends BaseActivity {
	private LinearLayout ui_header_titleBar_left_gradell;
	private BaseTextView ui_header_titleBar_left_gradetv;
	/**
	 * Stays null until getGrade succeeds, so selectGrade can tell "still loading" apart from
	 * "loaded but empty".
	 */
	private List list_grade;// 年级列表
	/**
	 * This and the next list are replaced wholesale by each successful getXuenian call.
	 */
	private List list_xn_one;// 年份列表
	private List list_xn_two;// 学年列表
	private List list_exam;// 考试列表
	/**
	 * Starts from the intent and changes on each picker selection; getExam reads this field rather
	 * than taking a parameter.
	 */
	private String gradeId = "";
	private String gradeName = "";
	private String kemuId = "";// 科目id
	private String time1 = "";// 查询当前内容的时间
	private String examId1 = "";// 查询当前内容的考试id
	private String examName1 = "";// 查询当前内容的考试名称
	private FragmentTeacheGrade fragmentTeacheGrade;
	/**
	 * Sent unchanged with all three requests.
	 */
	private String unitType="";
	
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_teache_grade);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		ui_header_titleBar_left_gradell = (LinearLayout) findViewById(R.id.ui_header_titleBar_left_gradell);
		ui_header_titleBar_left_gradetv = (BaseTextView) findViewById(R.id.ui_header_titleBar_left_gradetv);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(ui_header_titleBar_left_gradell, true);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Appending "" turns a missing extra into the text "null"; only time and examName are
		// reset to empty below, so gradeId, examId and unitType keep "null" when absent.
		gradeId = getIntent().getStringExtra("gradeId") + "";
		gradeName = getIntent().getStringExtra("gradeName") + "";
		ui_header_titleBar_left_gradetv.setText(gradeName);
		// Local and never reassigned, so the onReady callback below can capture it.
		List list_kemu = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("list_kemu"));
		time1 = getIntent().getStringExtra("time") + "";
		if (time1.equals("null"))
			time1 = "";
		examId1 = getIntent().getStringExtra("examId") + "";
		unitType = getIntent().getStringExtra("unitType") + "";
		examName1 = getIntent().getStringExtra("examName") + "";
		if (examName1.equals("null"))
			examName1 = "";
		
		
		setTitleParams("年级状况", null, null);
		fragmentTeacheGrade = new FragmentTeacheGrade();
		OperateFragments operateFragments = new OperateFragments(this);
		operateFragments.replace(R.id.activity_teache_student_container, fragmentTeacheGrade, "FragmentTeacheGrade");
		operateFragments.commit();
		// The subject list and exam name/time reach the fragment only when it calls onReady, not
		// straight after commit.
		fragmentTeacheGrade.setFragmentListener(new BaseFragment.FragmentListener() {
			public void onReady() {
				fragmentTeacheGrade.setKemuData(list_kemu);
				fragmentTeacheGrade.setExamNameTime(examName1,time1);
			}
		});
		// The three requests start together with no ordering between their replies; this first
		// year load shows no loading indicator.
		getXuenian(gradeId, false);
		getExam(time1);
		getGrade();
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.ui_header_titleBar_left_gradell) {
			selectGrade();
		}
	}

	
	
	private void getGrade() {
		HashMap<String, String> filePaths = new HashMap<>();
		Map<String, String> params = new HashMap<String, String>();
		// Copies the shared post info into a fresh map before adding keys.
		params.putAll(askServer.getPostInfo());
		if(getIntent().getStringExtra("collegeId")!=null)
		{
			params.put("collegeId", getIntent().getStringExtra("collegeId"));
		}
		params.put("unitType", unitType);
		params.put("type", "1");
		
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/kemu/getKemuList", filePaths, params, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
			}

			@Override
			public void success(Object obj) {
				ApiResultEntity entity = (ApiResultEntity) obj;
				if (entity.getCode() == 200) {
					Object body = entity.getBody();
					// The body is used as a list of grade maps carrying gradeName, gradeId and a
					// "list" of subjects.
					List list = objToList(body);
					setGradeData(list);
				} else {
					apiNotDone(entity);
				}
			}

			@Override
			public void complete() {
			}
		}, 0);
	}
	/**
	 * Gives each grade a non-null "list" so a later selection always hands the fragment a list;
	 * clear plus addAll keeps the same list_grade instance once created.
	 */
	private void setGradeData(List list) {
		// A null body leaves list_grade untouched, so the picker keeps reporting data as loading.
		if(list==null)return;
		for (int i = 0; i < list.size(); i++) {
			Map map = (Map) list.get(i);
			if (map.get("list") == null) {
				List list_test = new ArrayList<>();
				map.put("list", list_test);
			}
		}
		if (list_grade == null) {
			list_grade = new ArrayList<>();
		}
		list_grade.clear();
		list_grade.addAll(list);
	}
	/**
	 * Shows a single-column picker of grade names and applies the choice.
	 */
	private void selectGrade() {
		inputManager.hideSoftInput(100);
		if (list_grade == null) {
			ToastUtil.showToast("年级数据获取中");
			return;
		}
		if (list_grade.size() == 0) {
			ToastUtil.showToast("年级数据为空");
			return;
		}
		
		List list = new ArrayList<>();
		for (int i = 0; i < list_grade.size(); i++) {
			// Labels follow list_grade order, so the picker index maps straight back to a grade; a
			// missing name shows as "null".
			list.add(((Map) list_grade.get(i)).get("gradeName") + "");
		}
		WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
		wheelPickerHelper.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View v) {
				// options1 is the index of the chosen label, e.g. 2 selects the third grade map.
				Map gradeMap = (Map) list_grade.get(options1);
				String gradetv = gradeMap.get("gradeName") + "";
				gradeId = gradeMap.get("gradeId") + "";
				gradeName = gradeMap.get("gradeName") + "";
				ui_header_titleBar_left_gradetv.setText(gradetv);
				List list_kemu = (List) gradeMap.get("list");
				// The subject list goes through listToJson and jsonToList, so the fragment gets a
				// list rebuilt from JSON text instead of the instance held in list_grade.
				fragmentTeacheGrade.setKemuData(JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(list_kemu)));
				// Only the year lists are reloaded for the new grade; the exam list is not
				// refetched here.
				getXuenian(gradeId, true);
			}
		});
	}
	/**
	 * Loads the year and school-year lists for the given grade; isLoading decides whether a
	 * loading indicator is shown while the request runs.
	 */
	public void getXuenian(String gradeId, boolean isLoading) {
		HashMap<String, String> filePaths = new HashMap<>();
		Map<String, String> params = askServer.getPostInfo();
		params.put("gradeId", gradeId);
		if(getIntent().getStringExtra("collegeId")!=null)
		{
			params.put("collegeId", getIntent().getStringExtra("collegeId"));
		}
		params.put("unitType", unitType);
		if (isLoading)
			showLoading();
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/score/getExamTime", filePaths, params, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
			}

			@Override
			public void success(Object obj) {
				ApiResultEntity entity = (ApiResultEntity) obj;
				if (entity.getCode() == 200) {
					Object body = entity.getBody();
					Map map = objToMap(body);
					// If the body is not a map the previous lists are kept.
					if (map != null) {
						list_xn_one = (List) map.get("nianList");
						list_xn_two = (List) map.get("xuenianList");
					}
				} else {
					apiNotDone(entity);
				}
			}

			@Override
			public void complete() {
				// Runs after both success and failure, so an indicator shown above is always
				// dismissed; it is also called when none was shown.
				stopLoading();
			}
		}, 0);
	}
	/**
	 * Loads the exams for the given time and the current gradeId field into list_exam.
	 */
	public void getExam(String time) {
		HashMap<String, String> filePaths = new HashMap<>();
		Map<String, String> params = askServer.getPostInfo();
		if(getIntent().getStringExtra("collegeId")!=null)
		{
			params.put("collegeId", getIntent().getStringExtra("collegeId"));
		}
		params.put("gradeId", gradeId);
		params.put("time", time);
		params.put("unitType", unitType);
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/score/getExamType", filePaths, params, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
			}

			@Override
			public void success(Object obj) {
				ApiResultEntity entity = (ApiResultEntity) obj;
				if (entity.getCode() == 200) {
					Object body = entity.getBody();
					list_exam = objToList(body);
				} else {
					apiNotDone(entity);
				}
			}

			@Override
			public void complete() {
			}
		}, 0);
	}
	/**
	 * Plain accessors over the shared query state; the list getters return null until the matching
	 * request has succeeded.
	 */
	public String getGradeId() {
		return gradeId;
	}
	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}
	public String getGradeName() {
		return gradeName;
	}
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
	public List getList_xn_one() {
		return list_xn_one;
	}
	public void setList_xn_one(List list_xn_one) {
		this.list_xn_one = list_xn_one;
	}
	public List getList_xn_two() {
		return list_xn_two;
	}
	public void setList_xn_two(List list_xn_two) {
		this.list_xn_two = list_xn_two;
	}
	public String getTime1() {
		return time1;
	}
	public void setTime1(String time1) {
		this.time1 = time1;
	}
	public String getExamId1() {
		return examId1;
	}
	public void setExamId1(String examId1) {
		this.examId1 = examId1;
	}
	public String getKemuId() {
		return kemuId;
	}
	public void setKemuId(String kemuId) {
		this.kemuId = kemuId;
	}
	public List getList_exam() {
		return list_exam;
	}
	public void setList_exam(List list_exam) {
		this.list_exam = list_exam;
	}
	public String getExamName1() {
		return examName1;
	}
	public void setExamName1(String examName1) {
		this.examName1 = examName1;
	}
	
}
