/*
 * Shows a score-assessment screen that hosts FragmentTeacheStudent and loads two comparison sides,
 * left and right, each with its own year, exam type and subject fields. When the "page" extra is
 * 1, it first loads the students linked to the user and takes the first one; the wheel picker on
 * btv_select can switch to another. Otherwise it builds the fragment at once from the extras it
 * was given. Loading always runs as a chain: getXuenian, then setDefTime, then getExamLeft and
 * getExamRight, then setDefaultExam, then getSubject, then setDefaultKemuId, and finally the
 * fragment. The activity's own intent extras (collegeId, identityId, sessionId, unitType) serve as
 * shared state: every request reads them, and picking a student rewrites them. Exam types chosen
 * in another screen come back through onActivityResult and fill the right-side exam fields.
 */
package com.pribetro.school.view.teache.student;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.OperateFragments;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 学生
 */
public class ActivityTeacheStudent extends BaseActivity{
	/**
	 * Sent as unitType to the year request and as unitType2 or gradeId to the exam requests; an
	 * empty value makes getXuenian show the loading indicator.
	 */
	private String gradeId="";//年级id
	/**
	 * Year list taken from "xuenianList"; setDefTime reads only its first and last entries.
	 */
	private List list_time;
	private String sessionId="";
	/**
	 * Subject code of the first left subject, taken from kemuCode by setDefaultKemuId and passed
	 * to the fragment along with the left subject list.
	 */
	private String kemuId1="";
	private String kemuId2="";
	
	/**
	 * Left-side year; stays "" until it is filled from the "time" extra or by setDefTime, which
	 * only fills it while it is empty.
	 */
	private String time1="";
	/**
	 * Right-side time; by default the last year joined to the first with "-", and it is shortened
	 * before being sent.
	 */
	private String time2="";
	private String typeId ="";
	/**
	 * Left exam type, taken from the "examId" and "examName" extras or from the first entry of
	 * list_exam1.
	 */
	private String examId1="";
	private String examName1="";
	/**
	 * Right exam type; onActivityResult can make it a comma-joined id list, and getSubject sends
	 * it as level.
	 */
	private String examId2="";
	private String examName2="";
	
	private List list_exam1;//左侧考试类型list
	private List list_exam2;//右侧考试类型list
	private List list_kemu1;//左侧科目list
	private List list_kemu2;//右侧科目list
	
	
	private BaseTextView btv_select;
	/**
	 * Chooses which side's subject response is forwarded to the fragment: 0 for left, 1 for right;
	 * it starts at 0 and nothing in this class assigns it again.
	 */
	private int innerPage = 0;
	/**
	 * Parsed "data" extra; its "name" entry builds the title.
	 */
	private Map data;
	
	/**
	 * Students returned by getUserRelateStudent, each a map read for name, id, sessionId,
	 * unitType, identityNo and collegeId; it stays null when page is not 1, so seleteKSMC does
	 * nothing in that case.
	 */
	private List ksmcList;
	/**
	 * Current fragment; it is replaced whenever a student is picked, and the request callbacks and
	 * onActivityResult call into it, so it must exist before those run.
	 */
	private FragmentTeacheStudent fragmentTeacheStudent;
	
	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_teache_student);		
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
		// When the JSON cannot be parsed into a map, the title falls back to the plain text
		// without a name.
		setTitleHeader((data != null ? data.get("name") + "成绩评估" : "成绩评估"));
		btv_select = (BaseTextView) findViewById(R.id.btv_select);
		Drawable drawable = getResources().getDrawable(R.mipmap.education_arrow_down);
		// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
		// to the drawable's minimum size first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		btv_select.setCompoundDrawables(null, null, drawable, null);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(btv_select,true);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
		// Joining with "" turns a missing extra into the text "null", which the grade check below
		// treats as empty.
		gradeId = "" + getIntent().getStringExtra("gradeId");
		sessionId = "" + getIntent().getStringExtra("sessionId");
		int page = getIntent().getIntExtra("page", 0);
		// In page mode, collegeId, identityId and sessionId must come from the chosen student, so
		// the student list loads before any score request; the other branch uses the extras as
		// they were passed.
		if(page==1){
			getUserRelateStudent();

		}else{
			btv_select.setVisibility(View.GONE);
			fragmentTeacheStudent = new FragmentTeacheStudent();
			OperateFragments operate = new OperateFragments(this);
			// The fragment is placed before the year request starts, because getSubject's callback
			// calls into it.
			operate.replace(R.id.activity_teache_student_container,fragmentTeacheStudent, "FragmentTeacheStudent");
			operate.commit();
			fragmentTeacheStudent.setFragmentListener(new BaseFragment.FragmentListener() {

				@Override
				public void onReady() {

				}
			});
			//检索条件初始化

			if(gradeId!=null&&!gradeId.equals("")&&!gradeId.equals("null")){
				time1="" + getIntent().getStringExtra("time");
				// A missing "time" extra arrives as "null" after the concatenation; resetting it
				// to "" lets setDefTime pick the first year.
				if(time1.equals("null")){
					time1="";
				}
				examId1 = "" + getIntent().getStringExtra("examId");
				examName1 ="" + getIntent().getStringExtra("examName");
				if(examName1.equals("null")){
					examName1="";

				}
				getXuenian(gradeId,false);
			}else{
				gradeId = "";
				getXuenian(gradeId,true);
			}
		}

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()){
			case R.id.btv_select:
				seleteKSMC();
				break;

		}
	}

	/***
	 * 获取当前人员关联的学生
	 */
	private void getUserRelateStudent(){
		// The list is created before the request, so the picker sees an empty list and shows
		// nothing until the response fills it.
		ksmcList = new ArrayList();
		Map<String,Object> askSet = askServer.getPostInfo();
		askSet.put("collegeId",getIntent().getStringExtra("collegeId"));
		requestGetData(askSet, "/app/homeSchoolConn/common/getUserRelateStudent", new RequestData() {
			@Override
			public void onObject(Object obj) {
				ksmcList.clear();
				ksmcList.addAll(objToList(obj));
				// If no student comes back, no fragment is created and no further request runs.
				if(ksmcList.size()>0){
					btv_select.setText(StringUtil.formatNullTo_(objToMap(ksmcList.get(0)).get("name")));
					btv_select.setTag(StringUtil.formatNullTo_(objToMap(ksmcList.get(0)).get("id")));
					// Copies the first student's values into the intent, because getXuenian,
					// getExamLeft, getExamRight and getSubject read them from there; identityNo is
					// stored under the key identityId.
					getIntent().putExtra("sessionId",StringUtil.formatNullTo_(objToMap(ksmcList.get(0)).get("sessionId")));
					// Read back from the intent so the field and the extra hold the same value.
					sessionId = getIntent().getStringExtra("sessionId");
					getIntent().putExtra("unitType",StringUtil.formatNullTo_(objToMap(ksmcList.get(0)).get("unitType")));
					getIntent().putExtra("identityId",StringUtil.formatNullTo_(objToMap(ksmcList.get(0)).get("identityNo")));
					getIntent().putExtra("collegeId",StringUtil.formatNullTo_(objToMap(ksmcList.get(0)).get("collegeId")));
					// The new fragment replaces any earlier one in the same container under the
					// same tag.
					fragmentTeacheStudent = new FragmentTeacheStudent();
					OperateFragments operate = new OperateFragments(ActivityTeacheStudent.this);
					operate.replace(R.id.activity_teache_student_container,fragmentTeacheStudent, "FragmentTeacheStudent");
					operate.commit();
					fragmentTeacheStudent.setFragmentListener(new BaseFragment.FragmentListener() {

						@Override
						public void onReady() {

						}
					});
					//检索条件初始化

					if(gradeId!=null&&!gradeId.equals("")&&!gradeId.equals("null")){
						time1="" + getIntent().getStringExtra("time");
						if(time1.equals("null")){
							time1="";
						}
						examId1 = "" + getIntent().getStringExtra("examId");
						examName1 ="" + getIntent().getStringExtra("examName");
						if(examName1.equals("null")){
							examName1="";

						}
						getXuenian(gradeId,false);
					}else{
						gradeId = "";
						getXuenian(gradeId,true);
					}
				}

			}
		});

	}

	/**
	 * Builds a name list in the same order as ksmcList, so the picker index options1 points to the
	 * same student in both lists.
	 */
	private void seleteKSMC(){
		if(ksmcList!=null&&ksmcList.size()>0){
			List strList = new ArrayList<>();
			for (Object obj:ksmcList){
				strList.add(StringUtil.formatNullTo_(objToMap(obj).get("name")));
			}
			WheelPickerHelper picker = new WheelPickerHelper();
			picker.showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int option2, int options3, View v) {
					btv_select.setText(StringUtil.formatNullTo_(strList.get(options1)));
					btv_select.setTag(objToMap(ksmcList.get(options1)).get("id"));
					// Rewrites the shared extras for the picked student before the year chain runs
					// again.
					getIntent().putExtra("sessionId",StringUtil.formatNullTo_(objToMap(ksmcList.get(options1)).get("sessionId")));
					sessionId = getIntent().getStringExtra("sessionId");
					getIntent().putExtra("unitType",StringUtil.formatNullTo_(objToMap(ksmcList.get(options1)).get("unitType")));
					getIntent().putExtra("identityId",StringUtil.formatNullTo_(objToMap(ksmcList.get(options1)).get("identityNo")));
					getIntent().putExtra("collegeId",StringUtil.formatNullTo_(objToMap(ksmcList.get(options1)).get("collegeId")));
					// A fresh fragment is created for each pick, so data shown for the previous
					// student is dropped.
					fragmentTeacheStudent = new FragmentTeacheStudent();
					OperateFragments operate = new OperateFragments(ActivityTeacheStudent.this);
					operate.replace(R.id.activity_teache_student_container,fragmentTeacheStudent, "FragmentTeacheStudent");
					operate.commit();
					fragmentTeacheStudent.setFragmentListener(new BaseFragment.FragmentListener() {

						@Override
						public void onReady() {

						}
					});
					//检索条件初始化

					if(gradeId!=null&&!gradeId.equals("")&&!gradeId.equals("null")){
						time1="" + getIntent().getStringExtra("time");
						if(time1.equals("null")){
							time1="";
						}
						examId1 = "" + getIntent().getStringExtra("examId");
						examName1 ="" + getIntent().getStringExtra("examName");
						if(examName1.equals("null")){
							examName1="";

						}
						getXuenian(gradeId,false);
					}else{
						gradeId = "";
						// Clearing both times makes setDefTime derive them from the new student's
						// year list instead of keeping the previous student's years.
						time1 = "";
						time2 = "";
						getXuenian(gradeId,true);
					}
				}
			});
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only request code 1 with RESULT_OK; the result's "data" extra is a JSON list of
		// maps that have "id" and "name".
		if(requestCode==1&&resultCode==RESULT_OK){
			if(data==null){
				return;
			}

			List mList = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
			if(mList==null||mList.size()==0){
				return;
			}
			//将返回数据转入到fragment 里面
			StringBuilder examType=new StringBuilder();
			StringBuilder examTypeId=new StringBuilder();
			// Each id and name is appended with a trailing comma, and that last comma is then cut
			// off; for example, ids 3 and 7 give "3,7," and then "3,7".
			for(int i=0;i<mList.size();i++){
				Map temp=(Map) mList.get(i);
				examTypeId.append(temp.get("id")+",");
				examType.append(temp.get("name")+",");
			}
			examId2 = examTypeId.toString();
			if(examId2.length()!=0){
				examId2=examId2.substring(0, examId2.length()-1);
			}
			examName2 = examType.toString();
				if(examName2.length()!=0){
					examName2=examName2.substring(0, examName2.length()-1);
				}

				// Only the name and the current right time reach the fragment; the subject list is
				// not requested again here.
				fragmentTeacheStudent.setExamNameTime(examName2,time2);
		}
	}

	/**
	 * 获取左右两侧学年
	 */
	public void getXuenian(String unitType2,boolean isLoading) {
		final HashMap newMap = new HashMap<>();
		Map<String, Object> askSet = askServer.getPostInfo();
		// collegeId is added only when the extra is present.
		String collegeId = getIntent().getStringExtra("collegeId");
		if(collegeId!=null){
			askSet.put("collegeId", collegeId);
		}
		// Every caller in this class passes gradeId here.
		askSet.put("unitType", unitType2);
		askSet.put("identityId", getIntent().getStringExtra("identityId"));
		if(isLoading){
			showLoading();
		}

		//获取学年*************************************************/
		askServer.request_content(activity, "POST_CONTENT", "api",
				AskServer.url_pro + "/app/eduction/studentassess/getStudentExamTime",
				newMap, askSet, new AskServer.OnResult() {
					@Override
					public void fail(Call call, IOException e, Response response) {
						onFailer(call, e, response);
					}

					@Override
					public void success(Object obj) {
						ApiResultEntity res = (ApiResultEntity) obj;
						if (res.getCode() == 200) {
							Map maps = objToMap(res.getBody());
							if (maps != null) {
								// A missing or empty year list ends the chain, so no exam or
								// subject request is made.
								list_time =(List) maps.get("xuenianList");
								if(list_time==null||list_time.size()==0){
									showStopDialog("学年数据为空");
									return;
								}
								//设置默认考试时间。。。
								setDefTime();
								// Both side chains start here with isFirst true; each callback
								// writes only its own side's fields.
								getExamLeft(time1,true);
								getExamRight(time2,true);
							}
						} else {//服务器错误
							showStopDialog("学年获取失败");
						}
					}

					@Override
					public void complete() {
						stopLoading();
					}
				}, 0);
	}

	/**
	 * 设置左右两侧考试时间
	 */
	private void setDefTime(){
		if(list_time==null||list_time.size()==0){
			return;
		}
		// Example: with the list [A, B, C], time1 becomes "A" and time2 becomes "C-A". With
		// entries like "2019-2020" and "2017-2018", time2 becomes "2017-2018-2019-2020", which is
		// 19 characters long and is later shortened to "2017-2020".
		String time0 ="" + list_time.get(list_time.size()-1);

		String year ="" + list_time.get(0);//左侧考试选择时间/左侧回显学年
		String time_two=time0+"-"+year;//右侧考试选择时间/右侧回显学年
		// Only empty values are filled, so a time taken from the "time" extra is kept.
		if(time1.equals("")){
			time1 = year;
		}
		if(time2.equals("")){
			time2 = time_two;
		}
	}

    /**
     * 获取考试左侧考试类型
     */
	public void getExamLeft(String sel_time1,boolean isFirst) {
		final HashMap newMap = new HashMap<>();
		Map<String, Object> askSet = askServer.getPostInfo();
		String collegeId = getIntent().getStringExtra("collegeId");
		if(collegeId!=null){
			askSet.put("collegeId", collegeId);
		}
		askSet.put("unitType2", gradeId);
		askSet.put("sessionId", sessionId);
		// The left year is sent as it is, without the 9- or 19-character reshaping used on the
		// right.
		askSet.put("times", sel_time1);//考试年份时间
		askSet.put("identityNo", getIntent().getStringExtra("identityId"));
		askServer.request_content(activity, "POST_CONTENT", "api",
				AskServer.url_pro + "/app/eduction/score/getPersonExamType",
				newMap, askSet, new AskServer.OnResult() {
					@Override
					public void fail(Call call, IOException e, Response response) {
						onFailer(call, e, response);
					}

					@Override
					public void success(Object obj) {
						ApiResultEntity res = (ApiResultEntity) obj;
						if (res.getCode() == 200) {
							list_exam1 = objToList(res.getBody());
							// An empty exam list stops the left chain before any subject request.
							if(list_exam1==null||list_exam1.size()==0){
								showStopDialog("考试数据为空");
								return;
							}
							// With isFirst false, the current examId1 is kept rather than replaced
							// by the first entry.
							setDefaultExam(list_exam1,true,isFirst);//设置考试默认选择
							// On the left, the exam id goes as type with an empty level, and the
							// field time1 is used rather than sel_time1.
							getSubject(gradeId,sessionId,examId1,"",time1,fragmentTeacheStudent,true,isFirst);
						} else {//服务器错误
							apiNotDone(res);
						}
					}

					@Override
					public void complete() {

					}
				}, 0);
	}
	/**
	 * 获取考试右侧考试类型
	 */
	public void getExamRight(final String sel_time2,boolean isFirst) {
		String time = sel_time2;
		// A 9-character time is kept; a 19-character one keeps its first and fourth dash-separated
		// pieces, so "2017-2018-2019-2020" becomes "2017-2020"; any other length is sent as "".
		if (time.length() != 9) {
			if (time.length() == 19) {
				// These locals hide the fields time1 and time2, which stay unchanged.
				String time1 = time.split("-")[0];
				String time2 = time.split("-")[3];
				time = time1 + "-" + time2;
			} else {
				time = "";
			}
		}
		final HashMap newMap = new HashMap<>();
		Map<String, Object> askSet = askServer.getPostInfo();
		String collegeId = getIntent().getStringExtra("collegeId");
		if(collegeId!=null){
			askSet.put("collegeId", collegeId);
		}
		askSet.put("gradeId", gradeId);
		askSet.put("time", time);//考试年份时间
		askSet.put("identityNo", getIntent().getStringExtra("identityId"));
		askServer.request_content(activity, "POST_CONTENT", "api", 
				AskServer.url_pro+"/app/eduction/score/getPersonExamLevel",
				newMap, askSet,new AskServer.OnResult() {

					@Override
					public void success(Object object) {
						ApiResultEntity apiResultEntity = (ApiResultEntity)object;
						if(apiResultEntity.getCode()==200){
							list_exam2 = objToList(apiResultEntity.getBody());
							if(list_exam2==null||list_exam2.size()==0){
								showStopDialog("考试数据为空");
								return;
							}
							// true is passed here, so every right response resets examId2 and
							// examName2 to the first entry, whatever isFirst is.
							setDefaultExam(list_exam2,false,true);
							// On the right, the exam id goes as level with an empty type, and the
							// field time2 is used.
							getSubject(gradeId,sessionId,"",examId2,time2,fragmentTeacheStudent,false,isFirst);
						}else{
							apiNotDone(apiResultEntity);
						}
					}

					@Override
					public void fail(Call call, IOException e, Response response) {
						onFailer(call, e, response);
					}

					@Override
					public void complete() {

					}
				} , 0);
	}
	/**
	 * 设置考试默认选择
	 * @param list
	 * @param left 是否是左侧
	 * @param isFirst
	 */
	public void setDefaultExam(List list,boolean left,boolean isFirst){
		// An empty list, or isFirst being false, keeps the current selection.
		if(list==null || list.size()==0||!isFirst){
			return;
		}
		Map hashMap = (Map) list.get(0);
		if(left){
			// Concatenating with "" stores a missing key as the text "null".
			examId1 =""+hashMap.get("id");
			examName1= ""+hashMap.get("name");
		}else{
			examId2 =""+hashMap.get("id");
			examName2= ""+hashMap.get("name");
		}
	}
	
	
	
	/**
	 * 获取科目列表
	 * @param gradeId2
	 * @param sessionId2
	 * @param examId
	 * @param level
	 * @param time
	 */
	public void getSubject(final String gradeId2, String sessionId2,String examId, final String level,String time,final FragmentTeacheStudent fragmentTeacheStudent,final boolean isLeft,boolean isSelect) {
		String time2 = time;
		// The time is reshaped with the same 9- and 19-character rule as in getExamRight.
		if (time2.length() != 9) {
			if (time2.length() == 19) {
				String time1 = time2.split("-")[0];
				String time3 = time2.split("-")[3];
				time2 = time1 + "-" + time3;
			} else {
				time2 = "";
			}
		}

		final HashMap newMap = new HashMap<>();
		Map<String, Object> askSet = askServer.getPostInfo();
		String collegeId = getIntent().getStringExtra("collegeId");
		if(collegeId!=null){
			askSet.put("collegeId", collegeId);
		}
		// A null sessionId, or one holding the text "null", is sent as "".
		if(sessionId2!=null&&!sessionId2.equals("null")){
			askSet.put("sessionId",sessionId2);
		}else{
			askSet.put("sessionId","");
		}
		askSet.put("type",examId);
		askSet.put("time",time2);//考试年份
		askSet.put("level",level);
		askSet.put("identityId", getIntent().getStringExtra("identityId"));
		askServer.request_content(activity, "POST_CONTENT", "api", 
				AskServer.url_pro+"/app/eduction/studentassess/getStudentExamSubject", 
				newMap, askSet,new AskServer.OnResult() {

					@Override
					public void success(Object object) {
						ApiResultEntity entity = (ApiResultEntity)object;
						if(entity.getCode()==200){
							Map map = objToMap(entity.getBody());
							List list = (List)map.get("SubjectList");
							//设置第一个科目默认
								setDefaultKemuId(list,isLeft);
							if(list!=null){
								if(isLeft){
									list_kemu1 = list;
									// The list is stored for both sides, but only the side that
									// matches innerPage is pushed to the fragment.
									if(innerPage!=0){//未选中左侧
										return;
									}

									fragmentTeacheStudent.setExamNameTime(examName1,time1);
										fragmentTeacheStudent.setKemuData(list,kemuId1);
										// isSelect asks the fragment to load data for the current
										// page as well.
										if(isSelect){
											fragmentTeacheStudent.addData(innerPage);
										}
								}else{
									list_kemu2 = list;
									if(innerPage!=1){//未选中右侧
										return;
									}

									// The qualified field is used because the local time2 holds
									// the shortened value; the fragment gets the full time.
									fragmentTeacheStudent.setExamNameTime(examName2,ActivityTeacheStudent.this.time2);
									fragmentTeacheStudent.setKemuData(list,kemuId2);
									if(isSelect){
										fragmentTeacheStudent.addData(innerPage);
									}
								}
								
							}
						}
					}

					@Override
					public void fail(Call call, IOException e, Response response) {
						onFailer(call, e, response);
					}

					@Override
					public void complete() {

					}
				} , 0);
	}

    /**
     * 设置科目默认选择
     * @param list
     * @param isLeft 是否是左侧
     */
    private void setDefaultKemuId(List list,boolean isLeft){
        // An empty or null list keeps the previous subject code.
        if(list==null|| list.size()==0){
            return;
        }
        Map hashMap = (Map) list.get(0);
        if(isLeft){
            kemuId1 =""+hashMap.get("kemuCode");
        }else{
            kemuId2 =""+hashMap.get("kemuCode");
        }
    }

	public String getGradeId() {
		return gradeId;
	}

	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}

	/**
	 * Exposes the year list under the name list_xn_two; the matching setter replaces the list that
	 * setDefTime reads.
	 */
	public List getList_xn_two() {
		return list_time;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setList_xn_two(List list_xn_two) {
		this.list_time = list_xn_two;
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

	public List getList_exam1() {
		return list_exam1;
	}

	public void setList_exam1(List list_exam1) {
		this.list_exam1 = list_exam1;
	}

	public String getTime2() {
		return time2;
	}

	public void setTime2(String time2) {
		this.time2 = time2;
	}

	public String getExamId2() {
		return examId2;
	}

	public void setExamId2(String examId2) {
		this.examId2 = examId2;
	}

	public String getExamName2() {
		return examName2;
	}

	public void setExamName2(String examName2) {
		this.examName2 = examName2;
	}

	public String getExamName1() {
		return examName1;
	}

	public void setExamName1(String examName1) {
		this.examName1 = examName1;
	}

	public List getList_exam2() {
		return list_exam2;
	}

	public void setList_exam2(List list_exam2) {
		this.list_exam2 = list_exam2;
	}

	public List getList_kemu1() {
		return list_kemu1;
	}

	public void setList_kemu1(List list_kemu1) {
		this.list_kemu1 = list_kemu1;
	}

	public String getKemuId1() {
		return kemuId1;
	}

	public void setKemuId1(String kemuId1) {
		this.kemuId1 = kemuId1;
	}

	public List getList_kemu2() {
		return list_kemu2;
	}

	public void setList_kemu2(List list_kemu2) {
		this.list_kemu2 = list_kemu2;
	}

	public String getKemuId2() {
		return kemuId2;
	}

	public void setKemuId2(String kemuId2) {
		this.kemuId2 = kemuId2;
	}

	/**-------------------------------对话框区------------------------------**/

	private void showStopDialog(String msg) {
	}


	@Override
	protected void setFieldData(Bundle savedInstanceState) {
		
	}
	
}
