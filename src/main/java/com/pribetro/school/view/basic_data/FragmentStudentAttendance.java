/*
 * Shows and edits a college's student commute settings as a swipeable list of row maps. Each row
 * holds a to-school commute map and a leave-school commute map. Each time the fragment becomes
 * visible, the list is replaced from the server, so rows added but not yet saved are lost then.
 * Super managers can append blank rows and swipe rows away; other users get neither. save() checks
 * every row's times, strips the unused time fields, posts the whole list and then reloads it.
 */
package com.pribetro.school.view.basic_data;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.adapter.AdapterStudentAttendance;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentStudentAttendance extends BaseFragment {

	private LinearLayout ll_add;
	private BaseSwipRecyclerView brv_list;
	private AdapterStudentAttendance adapter;
	/**
	 * Raw list of row maps that the adapter also holds, so every add, remove or clear here needs
	 * an adapter notify call for the screen to match.
	 */
	private List list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_student_attendance, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		ll_add =  mView.findViewById(R.id.ll_add);
		brv_list = mView.findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(activity));
		//是否有删除按钮
		if(LoginStateHelper.isSuperManager()){
			SwipeRvHelper.setDel(activity, brv_list, new SwipeRvHelper.OnDelListener() {
				@Override
				public void onDel(final int position) {
					// A row whose id formats to an empty string counts as never saved, such as one
					// made by the add button. It is dropped locally without a server call.
					if("".equals(StringUtil.formatNullTo_(objToMap(list.get(position)).get("id")))){//未保存的
						list.remove(position);
						adapter.notifyItemRemoved(position);

					}else{
						Map<String, Object> info = askServer.getPostInfo();
						// The host activity's collegeId extra is added to every request here when
						// present; otherwise the request carries only the base post info.
						if (activity.getIntent().getStringExtra("collegeId")!=null){
							info.put("collegeId",activity.getIntent().getStringExtra("collegeId"));
						}
						info.put("id",objToMap(list.get(position)).get("id"));
						final Object row = list.get(position);
						requestDeleteData(info, "/app/sign/set/deleteStuCommute", new RequestData() {
							@Override
							public void onObject(Object object) {
								ToastUtil.showToast("删除成功");
								// The row is removed only in the success callback, after the
								// server has confirmed the delete, at its position then.
								int index = list.indexOf(row);
								// indexOf gives -1 when the row is no longer in the list, for
								// example after a reload replaced it, and then nothing is removed.
								if (index >= 0) {
									list.remove(index);
									adapter.notifyItemRemoved(index);
								}
							}
						});
					}

				}
			});
		}else{
			ll_add.setVisibility(View.GONE);
		}


	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(ll_add, true);

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
		list = new ArrayList();
		adapter = new AdapterStudentAttendance(activity, list);
		brv_list.setAdapter(adapter);
	}

	@Override
	public void onVisible() {
		super.onVisible();
		// Runs on every visibility change, not just the first, and getData clears the list, so
		// rows added but not saved vanish when the user leaves and returns.
		showLoading();
		getData();
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
		case R.id.ll_add:
			// A new row holds two commute maps. The to-school one has toOrLeave 1 and the
			// leave-school one has toOrLeave 2; both have isUnify 1 and no id or commuteTime, so
			// save() rejects the row until each gets a time.
			Map map=new HashMap();
			Map map1=new HashMap();
			map1.put("toOrLeave",1);
			map1.put("isUnify",1);
			map.put("toSchoolCommute",map1);
			Map map2=new HashMap();
			map2.put("toOrLeave",2);
			map2.put("isUnify",1);
			map.put("leaveSchoolCommute",map2);
			list.add(map);
			adapter.notifyDataSetChanged();
			break;
		}
	}

	/***
	 *  获取数据
	 */
	private void getData(){
		Map<String, Object> info = askServer.getPostInfo();
		if (activity.getIntent().getStringExtra("collegeId")!=null){
			info.put("collegeId",activity.getIntent().getStringExtra("collegeId"));
		}
		requestGetData(info, "/app/sign/set/getStuCommute", new RequestData() {
			@Override
			public void onObject(Object object) {
				list.clear();
				// The response is a map: its stuCommuteVos entry becomes the rows, and its
				// sessionNames entry goes to the adapter before the refresh.
				list.addAll(objToList(objToMap(object).get("stuCommuteVos")));
				adapter.setSessionNames(objToMap(object).get("sessionNames"));
				adapter.notifyDataSetChanged();

			}
		});
	}


	/***
	 * 选择时间
	 * @param textView
	 */
	private void showDatePicker(TextView textView) {
		Calendar cal = Calendar.getInstance();
		// Calendar months are zero-based, so the range runs from 1 January 1900 to ten years from
		// now. Only "HH:mm" is kept from the chosen date.
		cal.set(1900, 0, 1);
		Calendar calLast = Calendar.getInstance();
		calLast.add(Calendar.YEAR, 10);
		new WheelPickerHelper().showTimePicker(activity, cal, calLast, false, false, false, true, true, false, new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "HH:mm");
				textView.setText(time);
			}
		});
	}

	public void save() {
		Map<String, Object> info = askServer.getPostInfo();
		if (activity.getIntent().getStringExtra("collegeId")!=null){
			info.put("collegeId",activity.getIntent().getStringExtra("collegeId"));
		}
		// Checking and stripping happen row by row in one pass. Rows checked before a failing row
		// have already lost stuCommuteDetails or commuteTime, even though nothing is posted.
		for (Object o : list) {
			Map map = objToMap(o);
			Map map1 = objToMap(map.get("toSchoolCommute"));
			Map map2 = objToMap(map.get("leaveSchoolCommute"));
			// With isUnify "1", the map needs a non-empty commuteTime, and its stuCommuteDetails
			// list is removed. Any other value needs a time in each detail and drops the single
			// commuteTime; an empty details list passes.
			if("1".equals(StringUtil.formatNullTo_(map1.get("isUnify")))){
				if("".equals(StringUtil.formatNullTo_(map1.get("commuteTime")))){
					ToastUtil.showToast("请选择时间");
					return;
				}
				map1.remove("stuCommuteDetails");
			}else{
				List details = objToList(map1.get("stuCommuteDetails"));
				for (Object detail : details) {
					if("".equals(StringUtil.formatNullTo_(objToMap(detail).get("commuteTime")))){
						ToastUtil.showToast("请选择时间");
						return;
					}
				}
				map1.remove("commuteTime");
			}
			// The leave-school map follows the same rule, checked after the to-school map of the
			// same row.
			if("1".equals(StringUtil.formatNullTo_(map2.get("isUnify")))){
				if("".equals(StringUtil.formatNullTo_(map2.get("commuteTime")))){
					ToastUtil.showToast("请选择时间");
					return;
				}

				map2.remove("stuCommuteDetails");
			}else{
				List details = objToList(map2.get("stuCommuteDetails"));
				for (Object detail : details) {
					if("".equals(StringUtil.formatNullTo_(objToMap(detail).get("commuteTime")))){
						ToastUtil.showToast("请选择时间");
						return;
					}
				}
				map2.remove("commuteTime");
			}

		}

		// The whole list is sent as the body, saved rows with their ids and new rows without.
		requestPostData(info, list, "/app/sign/set/setStuCommute", new RequestData() {
			@Override
			public void onObject(Object object) {
				ToastUtil.showToast("保存成功");
				// RESULT_OK tells the host activity the data changed. The activity stays open, and
				// the list is reloaded so new rows get their ids.
				activity.setResult(Activity.RESULT_OK);
				getData();
			}
		});
	}

}
