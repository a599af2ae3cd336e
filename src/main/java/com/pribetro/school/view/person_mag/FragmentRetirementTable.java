/*
 * Shows a retirement summary for one year and unit type: a month selector, per-month head counts,
 * job-name and job-title grids, and a table of people. initData builds 13 month entries, the whole
 * year first and then months 1 to 12. onItemClick turns the month entries' "isChecked" flags into
 * the month parameter and calls autoRefresh, whose listener runs getData with year, month and
 * unitType. year and unitType are read on every request, so values set through the setters apply
 * to the next refresh. getData builds new count and job adapters for each response but reuses the
 * table adapter by changing its shared list.
 */
package com.pribetro.school.view.person_mag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterJobNameTitele;
import com.pribetro.school.adapter.AdapterRetirementMonth;
import com.pribetro.school.adapter.AdapterRetirementPeopleNumber;
import com.pribetro.school.adapter.AdapterRetirementTable;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.pickerview.OnItemClickListener;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentRetirementTable extends BaseFragment implements OnItemClickListener {
	private BaseRecyclerView activity_apply_rv,brv_jobTitle,brv_jobName,brv_month,brv_people_Number;
	private List list, listMonth;
	private AdapterRetirementTable adapterFaceEquipment;
	private AdapterRetirementMonth adapterRetirementMonth;
	/**
	 * month "0" stands for the whole-year entry, which is the one ticked at start; otherwise month
	 * holds a comma-separated list of month numbers.
	 */
	private String month = "0", year = "", unitType =  "";


	public void setUnitType (String unitType){
		this.unitType = unitType;
	}

	public void setYear(String year) {
		this.year = year;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_retirement_table, null);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		activity_apply_rv = mView.findViewById(R.id.brv_floor);
		activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));

		refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
		refreshLoadmoreLayout.setEnableLoadMore(false);

		brv_jobTitle = mView.findViewById(R.id.brv_jobTitle);
		// Five columns per row in the job-title grid; the job-name grid below uses the same
		// layout.
		brv_jobTitle.setLayoutManager(new GridLayoutManager(activity, 5));

		brv_jobName = mView.findViewById(R.id.brv_jobName);
		brv_jobName.setLayoutManager(new GridLayoutManager(activity, 5));

		brv_month = mView.findViewById(R.id.brv_month);
		// Thirteen columns, one each for the whole-year entry and the twelve months; the
		// head-count grid below lines up with them.
		brv_month.setLayoutManager(new GridLayoutManager(activity, 13));

		brv_people_Number = mView.findViewById(R.id.brv_people_Number);
		brv_people_Number.setLayoutManager(new GridLayoutManager(activity, 13));
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				isRefresh = true;
				page = 1;
				getData();
			}
		});
		// Load-more is switched off in initView, so only refresh reaches getData in practice.
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				isRefresh = false;
				page++;
				getData();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
//全年 + 1~12个月
		listMonth = new ArrayList();
		// Index 0 is the whole-year entry and starts ticked; indexes 1 to 12 store the month
		// number as an Integer.
		for (int i = 0; i<13; i++) {
			Map map = new HashMap<>();
			if (i==0) {
				map.put("month","全年");
				map.put("isChecked",1);
			} else {
				map.put("month",i);
			}
			listMonth.add(map);
		}
		adapterRetirementMonth = new AdapterRetirementMonth(activity, listMonth);
		// Month taps come back to this fragment's onItemClick(int).
		adapterRetirementMonth.setOnItemClickListener(this);
		brv_month.setAdapter(adapterRetirementMonth);

		//退休人员表
		list = new ArrayList();
		adapterFaceEquipment = new AdapterRetirementTable(activity, list);
		activity_apply_rv.setAdapter(adapterFaceEquipment);

	}

	@Override
	public void onVisible() {
		super.onVisible();
		refreshLoadmoreLayout.autoRefresh();
	}

	//退休人员表
	private void getData() {

		Map<String, Object> requestMap = askServer.getPostInfo();
		requestMap.put("year", year);
		requestMap.put("month", month);
		requestMap.put("unitType", unitType);
		requestGetData(requestMap, "/app/retirement/getCollegeRetirePerson", new RequestData() {
			@Override
			public void onObject(Object object) {
				Map map = objToMap(object);
				List lt = new ArrayList();
				// The 13 values (annual, then _1month to _12month) fill the head-count grid in the
				// same order as the month columns; formatNullTo_ is applied to each value.
				lt.add(StringUtil.formatNullTo_(map.get("annual")));
				lt.add(StringUtil.formatNullTo_(map.get("_1month")));
				lt.add(StringUtil.formatNullTo_(map.get("_2month")));
				lt.add(StringUtil.formatNullTo_(map.get("_3month")));
				lt.add(StringUtil.formatNullTo_(map.get("_4month")));
				lt.add(StringUtil.formatNullTo_(map.get("_5month")));
				lt.add(StringUtil.formatNullTo_(map.get("_6month")));
				lt.add(StringUtil.formatNullTo_(map.get("_7month")));
				lt.add(StringUtil.formatNullTo_(map.get("_8month")));
				lt.add(StringUtil.formatNullTo_(map.get("_9month")));
				lt.add(StringUtil.formatNullTo_(map.get("_10month")));
				lt.add(StringUtil.formatNullTo_(map.get("_11month")));
				lt.add(StringUtil.formatNullTo_(map.get("_12month")));
				// New adapters are built for each response, so these three grids are fully
				// replaced rather than updated in place.
				brv_people_Number.setAdapter(new AdapterRetirementPeopleNumber(activity, lt));
				brv_jobName.setAdapter(new AdapterJobNameTitele(activity, objToList(map.get("jobNameValues"))));
				brv_jobTitle.setAdapter(new AdapterJobNameTitele(activity, objToList(map.get("countValues"))));
				// Unlike the grids above, the person table keeps its adapter and only its shared
				// list is replaced.
				list.clear();
				list.addAll(objToList(map.get("personInfos")));
				adapterFaceEquipment.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onItemClick(int position) {

		String mon = "";
		// Tapping the whole-year entry sends "0" no matter which months are ticked.
		if (position == 0) {
			month = position + "";
		} else {
			// Collects every ticked entry with a leading comma, then drops the first character:
			// months 3 and 5 ticked give ",3,5" and so "3,5".
			for (Object o : listMonth) {
				Map map = JsonHelper.getInstance().objToMap(o);
				if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
					mon += ("," + map.get("month"));
				}
			}

			month = mon.substring(1);
		}

		// Reloads through the refresh listener, so the new month value goes out in the next
		// getData.
		refreshLoadmoreLayout.autoRefresh();
	}
}
