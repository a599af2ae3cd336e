/*
 * Builds rank-range division rules for a set of students and submits them to the server. initData
 * collects student ids from the list left in DataTransfer under "data" and starts the rule list
 * with one empty row; tv_add_fd appends rows and swipe removes them. Rows get their chosen classes
 * through onActivityResult with request code 2. Starting the division validates every row, posts
 * rules, limit and ids to the divide endpoint and, on success, sets isKSFB and stores the reply as
 * "data2". The next step opens only after that flag is set, and its RESULT_OK closes this screen
 * too.
 */
package com.pribetro.school.view.student2.lx;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.popup.PopupSelectAll;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.lx.adapter.AdapterDivisionThree;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityDivisionThree extends BaseActivity {
	private BaseSwipRecyclerView brv_list;

	private EditText et_limitCount;
	private TextView tv_ksfb;
	private TextView tv_add_fd;
	private TextView tv_px;
	private TextView tv_fb;
	private TextView tv_open_next;
	private TextView tv_statistics;
	private ImageView iv_back;
	private TextView btv_header_title1;

	private AdapterDivisionThree adapter;
	private List list;
	/**
	 * String ids of the passed-in students, sent unchanged in every divide request.
	 */
	private List studentIds;//学生id
	private PopupSelectAll popupSelectPeople;
	/**
	 * Set only by a successful divide response and cleared by edits to et_limitCount; tv_open_next
	 * checks it.
	 */
	private boolean isKSFB=false;//判断是否有开始分班
	private int position=0;
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_division_three);
	}
	protected void initView(Bundle savedInstanceState) {
		et_limitCount=findViewById(R.id.et_limitCount);
		tv_ksfb=findViewById(R.id.tv_ksfb);
		tv_add_fd=findViewById(R.id.tv_add_fd);
		tv_px=findViewById(R.id.tv_px);
		tv_fb=findViewById(R.id.tv_fb);
		tv_open_next=findViewById(R.id.tv_open_next);
		tv_statistics=findViewById(R.id.tv_statistics);
		iv_back=findViewById(R.id.iv_back);
		btv_header_title1=findViewById(R.id.btv_header_title1);
		btv_header_title1.setText(spUtil.getValue("unitNameTwo", "")+"分班");

		brv_list =findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(activity));
		popupSelectPeople=new PopupSelectAll(activity);
		popupSelectPeople.setTitle("选择班级");
		// A swiped row's rule map is removed by its position and the whole list is redrawn, so
		// later rows shift up.
		SwipeRvHelper.setDel(activity, brv_list, new SwipeRvHelper.OnDelListener() {
			@Override
			public void onDel(int position) {
				list.remove(position);
				adapter.notifyDataSetChanged();
			}
		});
	}
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(tv_ksfb, true);
		setClickListener(tv_add_fd, true);
		setClickListener(tv_px, true);
		setClickListener(iv_back, true);
		setClickListener(tv_open_next, true);
		et_limitCount.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A new limit voids a previous successful division, so the next step needs another
				// divide call.
				getIsKSFB();
			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}
	protected void setFieldData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
	}
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
		tv_fb.setText(getIntent().getStringExtra("fb"));
		List studentList=DataTransfer.getList("data");
		studentIds=new ArrayList();
		for (int i = 0; i < studentList.size(); i++) {
			Map tempMap=objToMap(studentList.get(i));
			// Each student map contributes its id as a string, in the order of the incoming list.
			studentIds.add(StringUtil.formatNullTo_(tempMap.get("id")));
		}
		list=new ArrayList();
		// One blank segment row is present from the start so there is always a row to fill in.
		list.add(new HashMap());
		adapter=new AdapterDivisionThree(activity,list);
		brv_list.setAdapter(adapter);
		tv_statistics.setText(getIntent().getStringExtra("tj"));
	}
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_add_fd:
				list.add(new HashMap());
				adapter.notifyDataSetChanged();
				break;
			case R.id.tv_ksfb:
				List rules=new ArrayList();
				// Rows are checked in order, and the first incomplete one stops the whole
				// submission with a toast; if row 1 is complete but row 2 lacks endIndex, nothing
				// is sent.
				for (int i = 0; i < list.size(); i++) {
					Map map = objToMap(list.get(i));
					if ("".equals(StringUtil.formatNullTo_(map.get("startIndex")))) {
						ToastUtil.showToast("请输入起始名次");
						return;
					}
					if("".equals(StringUtil.formatNullTo_(map.get("endIndex")))){
						ToastUtil.showToast("请输入结束名次");
						return;
					}
					List timeTableClasses=objToList(map.get("timeTableClasses"));
					if(timeTableClasses.size()==0){
						ToastUtil.showToast("请选择班级");
						return;
					}
					// Only stage, majorId, sessionName and className of each picked class go to
					// the server; any other keys of the class maps are dropped.
					List classInfos=new ArrayList();
					for (int j = 0; j < timeTableClasses.size(); j++) {
						Map tempMap=new HashMap();
						tempMap.put("stage",objToMap(timeTableClasses.get(j)).get("stage"));
						tempMap.put("majorId",objToMap(timeTableClasses.get(j)).get("majorId"));
						tempMap.put("sessionName",objToMap(timeTableClasses.get(j)).get("sessionName"));
						tempMap.put("className",objToMap(timeTableClasses.get(j)).get("className"));
						classInfos.add(tempMap);
					}
					Map fdMap=new HashMap();
					fdMap.put("startIndex",StringUtil.formatNullTo_(map.get("startIndex")));
					fdMap.put("endIndex",StringUtil.formatNullTo_(map.get("endIndex")));
					fdMap.put("classInfos",classInfos);
					rules.add(fdMap);
				}
				Map<String, Object> postInfo = askServer.getPostInfo();
				Map map=new HashMap();
				map.put("sessionName",getIntent().getStringExtra("sessionName"));
				map.put("rules",rules);
				// limitCount is sent as trimmed text, not parsed to a number, so an empty field
				// goes up as an empty string.
				map.put("limitCount",et_limitCount.getText().toString().trim());
				map.put("studentIds",studentIds);
				showLoading();
				requestPostData(postInfo,map,"/app/studentManage/devide/divide", new RequestData() {
					@Override
					public void onObject(Object object) {
						ToastUtil.showToast("分班成功");
						// RESULT_OK is set while the screen stays open, so the caller sees success
						// even if the user leaves through iv_back instead of continuing.
						setResult(RESULT_OK);
						isKSFB=true;
						// The division reply is kept under "data2" for the next screen, which gets
						// it from DataTransfer rather than from the intent.
						DataTransfer.setList("data2", objToList(object));
					}
				});
				break;
			case R.id.tv_px:
				showLoading();
				break;
			case R.id.tv_open_next:
				if(!isKSFB){
					ToastUtil.showToast("请先分班");
					return;
				}
				Intent intent=new Intent();
				// The fb and statistics texts are forwarded so the next screen shows the same
				// header data; request code 1 is what onActivityResult uses to close this screen
				// in turn.
				intent.putExtra("fb",getIntent().getStringExtra("fb"));
				intent.putExtra("tj",tv_statistics.getText().toString().trim());
				intent.setClass(activity, ActivityDivisionFour.class);
				startActivityForResult(intent,1);
				break;
		}
	}
	//条件变化后重置开始分班状态
	public void getIsKSFB() {
		isKSFB=false;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both handled request codes require RESULT_OK; a cancelled return changes nothing.
		if(resultCode==RESULT_OK){
			if(requestCode==1){
				setResult(RESULT_OK);
				finish();
			}else if(requestCode==2){
				// The row index comes back in the "position" extra, defaulting to 0, and the
				// picked classes come from DataTransfer under "timeTableClasses". That row's map
				// stores them as timeTableClasses, which tv_ksfb later requires to be non-empty.
				Map map= objToMap(list.get(data.getIntExtra("position",0)));
				map.put("timeTableClasses",DataTransfer.getList("timeTableClasses"));
				adapter.notifyItemChanged(data.getIntExtra("position",0));
			}
		}
	}
}
