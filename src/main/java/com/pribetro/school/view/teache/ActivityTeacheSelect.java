/*
 * Builds a checkable list of options, picked by the "type" intent extra, and returns the checked
 * rows as JSON to the calling screen. initData parses the intent extras and creates the shared
 * list and adapter, then addDataByType fills the list. Types 3, 6, 12 and 13 load rows from the
 * server; types 4 and 7 build year labels locally; types 5 and 8 derive grade and class rows from
 * the passed settings. Each row is a Map with "name", usually "id", and a Boolean "c" check flag
 * that save reads. Rows from the server are pre-checked against the matching field of the passed
 * settings.
 */
package com.pribetro.school.view.teache;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterTeacheRjxxSettingSelect;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SystemBarHelper;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.DateUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 设置教务内容选择
 */
public class ActivityTeacheSelect extends BaseActivity {
	private RecyclerView activity_teache_select_rv;
	
	private AdapterTeacheRjxxSettingSelect adapterTeacheRjxxSettingSelect;
	/**
	 * Shared with the adapter, so adding rows here and calling notifyDataSetChanged is how the
	 * screen refreshes. Every row must hold a Boolean "c", because save casts it directly.
	 */
	private List list;
	/**
	 * Prefixed with "", so a missing extra becomes the text "null", which matches no case in
	 * addDataByType and leaves the list empty.
	 */
	private String type = "";
	/**
	 * When present, its "id" is sent as collegeId and its "unitType" replaces the unitType stored
	 * in spUtil.
	 */
	private Map cData;
	/**
	 * Earlier saved settings. They are the source for pre-checking in setC and for the grade and
	 * session fields in types 5 and 8; those paths check it for null first.
	 */
	private Map data;
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_teache_select);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		activity_teache_select_rv = (RecyclerView)findViewById(R.id.activity_teache_select_rv);
		activity_teache_select_rv.setLayoutManager(new LinearLayoutManager(activity));
		// The title-bar button is the only path to save.
		setTitleParams("参数选择", "确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		SystemBarHelper.hideNavigationBar(activity, false);
		cData = JsonHelper.getInstance().jsonToMap(""+getIntent().getStringExtra("cData"));
		type = ""+getIntent().getStringExtra("type");
		data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
		list = new ArrayList();
		adapterTeacheRjxxSettingSelect = new AdapterTeacheRjxxSettingSelect(activity, list);
		activity_teache_select_rv.setAdapter(adapterTeacheRjxxSettingSelect);
		// Must run after the list and adapter exist, because both the local builders and the
		// request callbacks add to list and notify the adapter.
		addDataByType();
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {

	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	public String getType() {
		return type;
	}

	/**
	 * Changing the type after initData does not reload the list.
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Set by addDataByType just before getData: "1" for type 3 and "2" for type 6.
	 */
	private String postType;
	/**
	 * POSTs postType, collegeId and unitType to getAllKemu; the params map stays empty. unitType
	 * first comes from spUtil and is then overwritten by cData's when cData exists. A 200 code
	 * passes the body list to setData, any other code goes to apiNotDone, and complete always
	 * hides the loading view.
	 */
	public void getData() {
		Map params = new HashMap();
		Map postContent = askServer.getPostInfo();
		postContent.put("type", postType);
		if (cData!=null){
			postContent.put("collegeId", cData.get("id"));
		}
		String unitType = spUtil.getValue("unitType","");
		postContent.put("unitType", unitType);
		if (cData!=null){
			postContent.put("unitType", cData.get("unitType"));
		}
		if (type.equals("3")){
		}else {
		}
		showLoading();
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/app/eduction/teacher/getAllKemu", params, postContent, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
			}
			@Override
			public void success(Object s) {
				ApiResultEntity apiResultEntity = (ApiResultEntity)s;
				if (apiResultEntity.getCode()==200){
					setData(objToList(apiResultEntity.getBody()));
				}else {
					apiNotDone(apiResultEntity);
				}
			}

			@Override
			public void complete() {
				stopLoading();
			}
		},0);
	}

	/**
	 * A null body returns early and leaves the list unchanged. Otherwise each row is reset to
	 * unchecked before appending, then pre-checked by "subject" for type 3 or "jobId" for type 6.
	 */
	private void setData(List data) {
		if (data==null)return;
		for (int i = 0; i < data.size(); i++) {
			Map map = (Map)data.get(i);
			map.put("c", false);
		}
		list.addAll(data);
		if (type.equals("3")){
			setC("subject");
		}else if(type.equals("6")){
			setC("jobId");
		}
		adapterTeacheRjxxSettingSelect.setCanMulti(true);
		adapterTeacheRjxxSettingSelect.notifyDataSetChanged();
	}
	/**
	 * Same request flow as getData, but with a fixed type "2" and only collegeId, against the
	 * college setup list.
	 */
	public void getSchoolData() {
		Map params = new HashMap();
		Map postContent = askServer.getPostInfo();
		postContent.put("type", "2");
		if (cData!=null){
			postContent.put("collegeId", cData.get("id"));
		}
		showLoading();
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/app/college/setUp/getList", params, postContent, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
			}
			@Override
			public void success(Object s) {
				ApiResultEntity apiResultEntity = (ApiResultEntity)s;
				if (apiResultEntity.getCode()==200){
					setSchoolData(objToList(apiResultEntity.getBody()));
				}else {
					apiNotDone(apiResultEntity);
				}
			}

			@Override
			public void complete() {
				stopLoading();
			}
		},0);
	}

	/**
	 * The first row is the current college from spUtil (collegeId, unitNameTwo). It is followed by
	 * one row per returned link, renamed from toCollegeId/toCollegeName to id/name; a body of two
	 * links gives three rows.
	 */
	private void setSchoolData(List data) {
		if (data==null)return;
		List list2 = new ArrayList();
		Map map = new HashMap();
		map.put("id", spUtil.getValue("collegeId",""));
		map.put("name", spUtil.getValue("unitNameTwo",""));
		map.put("c", false);
		list2.add(map);
		for (int i = 0; i < data.size(); i++) {
			Map map1 = (Map)data.get(i);
			map1.put("c", false);
			Map map2 = new HashMap();
			map2.put("id", map1.get("toCollegeId"));
			map2.put("name", map1.get("toCollegeName"));
			map2.put("c", false);
			list2.add(map2);
		}
		list.addAll(list2);

		// Pre-checks against masterSchoolId for type 12 and allSchoolId for type 13.
		if (type.equals("12")){
			setC("masterSchoolId");
		}else if (type.equals("13")){
			setC("allSchoolId");
		}
		adapterTeacheRjxxSettingSelect.setCanMulti(true);
		adapterTeacheRjxxSettingSelect.notifyDataSetChanged();
	}


	/**
	 * Dispatches on type; any type not listed adds no rows.
	 */
	private void addDataByType() {
		switch (type){
			case "3":
				postType = "1";
				getData();
				break;
			case "6":
				postType = "2";
				getData();
				break;
			case "7":
				setNj();
				break;
			case "4":
				setNj();
				break;
			case "12":
				getSchoolData();
				break;
			case "13":
				getSchoolData();
				break;
			case "5":
				// The "null" comparisons below catch keys missing from data, since ""+null gives
				// "null".
				if (data==null){
					ToastUtil.showToast("请先设置学年和管理年级");
					return;
				}
				String allClassGrade = ""+data.get("allClassGrade");
				String sessionName = ""+data.get("sessionName");
				String unitType = spUtil.getValue("unitType","");
				if (cData!=null){
					unitType = ""+cData.get("unitType");
				}
				if (allClassGrade.equals("")||allClassGrade.equals("null")||sessionName.equals("")||sessionName.equals("null")){
					ToastUtil.showToast("请先设置学年和管理年级");
					return;
				}
				String[] allClassGrades = allClassGrade.split(",");
				Map mapOne = new HashMap();
				// The "所有班级" row is added only when there are at least two grades. Its id is
				// filled later with every class id of every grade.
				if (allClassGrades.length>1){
					mapOne.put("id", "");
					mapOne.put("name", "所有班级");
					mapOne.put("c", false);
					list.add(mapOne);
				}
				for (int i = 0; i < allClassGrades.length; i++) {
					String element = allClassGrades[i];
					int gradeYear = -1;
					// Only 5-character grade codes are read: the last character is dropped and the
					// rest is parsed, so "20213" gives 2021.
					if (element.length()==5?true:false){
						String substring = element.substring(0, element.length() - 1);
						try {
							int i1 = Integer.parseInt(substring);
							gradeYear = i1;
						} catch (Exception e) {
						}
					}
					// break, not continue: a bad code stops the whole loop, so later grades are
					// skipped, while rows already added stay.
					if (gradeYear==-1)break;
					int jbsNns = -1;
					// Takes the number after the first "-": "2023-2024" gives 2024. A value like
					// "2023-" makes result[1] throw, which is caught and leaves -1.
					if (sessionName.contains("-")){
						String[] result = sessionName.split("-");
						try {
							int i1 = Integer.parseInt(result[1]);
							jbsNns = i1;
						} catch (Exception e) {
						}
					}
					if (jbsNns==-1)break;
					// Example: 2024 - 2021 = 3, deffString gives "三", and unitType "2" makes "高三".
					int nj = jbsNns-gradeYear;
					String njString = deffString(nj);
					String njTextAll = "";
					// An unitType outside these cases, or a grade past 3 for "9", leaves the label
					// empty, so names start with "-".
					switch (unitType){
						case "2":
							njTextAll = "高"+njString;
							break;
						case "3":
							njTextAll = "初"+njString;
							break;
						case "4":
							njTextAll = njString+"年级";
							break;
						case "9":
							if (njString.equals("一")){
								njTextAll = "小班";
							}else if(njString.equals("二")){
								njTextAll = "中班";
							}else if(njString.equals("三")){
								njTextAll = "大班";
							}
							break;
					}
					// The grade's "-全部" row goes before its class rows. Its id is set after the
					// loop to all of that grade's class ids.
					Map map = new HashMap();
					map.put("id", "");
					map.put("name", njTextAll+"-全部");
					map.put("c", false);
					list.add(map);
					StringBuilder stringBuilder = new StringBuilder();
					// Always 30 classes per grade, with ids like "20213-1班".
					for (int j = 1; j < 31; j++) {
						stringBuilder.append(element+"-"+j+"班"+",");
						Map map1 = new HashMap();
						map1.put("id", element+"-"+j+"班");
						map1.put("name", njTextAll+"-"+j+"班");
						map1.put("c", false);
						list.add(map1);
					}
					String ids = "";
					// Removes the trailing comma. The builder always has 30 entries here, so the
					// empty branch is not reached.
					ids = stringBuilder.length()!=0?stringBuilder.substring(0, stringBuilder.length()-1):stringBuilder.toString();
					map.put("id", ids);
					// Appends this grade's ids to the all-classes row, comma-joined after the
					// first grade.
					mapOne.put("id", "".equals(mapOne.get("id"))?ids:mapOne.get("id")+","+ids);
				}
				adapterTeacheRjxxSettingSelect.setCanMulti(true);
				adapterTeacheRjxxSettingSelect.notifyDataSetChanged();
				break;
			// Same derivation as type 5, but reads masterClassGrade and shows its own toast.
			case "8":
				if (data==null){
					ToastUtil.showToast("请先设置学年和任教年级");
					return;
				}
				String masterClassGrade = ""+data.get("masterClassGrade");
				String sessionName2 = ""+data.get("sessionName");
				String unitType2 = spUtil.getValue("unitType","");
				if (cData!=null){
					unitType2 = ""+cData.get("unitType");
				}
				if (masterClassGrade.equals("")||masterClassGrade.equals("null")||sessionName2.equals("")||sessionName2.equals("null")){
					ToastUtil.showToast("请先设置学年和任教年级");
					return;
				}
				String[] masterClassGrades = masterClassGrade.split(",");
				Map mapOne2 = new HashMap();
				if (masterClassGrades.length>1){
					mapOne2.put("id", "");
					mapOne2.put("name", "所有班级");
					mapOne2.put("c", false);
					list.add(mapOne2);
				}
				for (int i = 0; i < masterClassGrades.length; i++) {
					String element = masterClassGrades[i];
					int gradeYear = -1;
					if (element.length()==5?true:false){
						String substring = element.substring(0, element.length() - 1);
						try {
							int i1 = Integer.parseInt(substring);
							gradeYear = i1;
						} catch (Exception e) {
						}
					}
					if (gradeYear==-1)break;
					int jbsNn2s = -1;
					if (sessionName2.contains("-")){
						String[] result = sessionName2.split("-");
						try {
							int i1 = Integer.parseInt(result[1]);
							jbsNn2s = i1;
						} catch (Exception e) {
						}
					}
					if (jbsNn2s==-1)break;
					int nj = jbsNn2s-gradeYear;
					String njString = deffString(nj);
					String njTextAll = "";
					switch (unitType2){
						case "2":
							njTextAll = "高"+njString;
							break;
						case "3":
							njTextAll = "初"+njString;
							break;
						case "4":
							njTextAll = njString+"年级";
							break;
						case "9":
							if (njString.equals("一")){
								njTextAll = "小班";
							}else if(njString.equals("二")){
								njTextAll = "中班";
							}else if(njString.equals("三")){
								njTextAll = "大班";
							}
							break;
					}
					Map map = new HashMap();
					map.put("id", "");
					map.put("name", njTextAll+"-全部");
					map.put("c", false);
					list.add(map);
					StringBuilder stringBuilder = new StringBuilder();
					for (int j = 1; j < 31; j++) {
						stringBuilder.append(element+"-"+j+"班"+",");
						Map map1 = new HashMap();
						map1.put("id", element+"-"+j+"班");
						map1.put("name", njTextAll+"-"+j+"班");
						map1.put("c", false);
						list.add(map1);
					}
					String ids = "";
					ids = stringBuilder.length()!=0?stringBuilder.substring(0, stringBuilder.length()-1):stringBuilder.toString();
					map.put("id", ids);
					mapOne2.put("id", "".equals(mapOne2.get("id"))?ids:mapOne2.get("id")+","+ids);
				}
				adapterTeacheRjxxSettingSelect.setCanMulti(true);
				adapterTeacheRjxxSettingSelect.notifyDataSetChanged();
				break;
		}
	}
	/**
	 * Maps 1 to 7 to Chinese numerals. Any other value, including zero or a negative difference,
	 * gives "".
	 */
	private String deffString(int nj) {
		switch (nj){
			case 1:
				return "一";
			case 2:
				return "二";
			case 3:
				return "三";
			case 4:
				return "四";
			case 5:
				return "五";
			case 6:
				return "六";
			case 7:
				return "七";
		}
		return "";
	}
	/**
	 * Adds six year rows, from the current year back five years: in 2025 that is 2025级 down to
	 * 2020级. The rows have no "id", so save returns only name and flag.
	 */
	private void setNj() {
		int year = Integer.parseInt(""+ DateUtil.getCurrentTime("yyyy"));
		String unitType = spUtil.getValue("unitType","");
		if (cData!=null){
			unitType = ""+cData.get("unitType");
		}
		Map map = new HashMap();
		map.put("name", (year+0)+"级");
		map.put("c", false);
		Map map1 = new HashMap();
		map1.put("name", (year-1)+"级");
		map1.put("c", false);
		Map map2 = new HashMap();
		map2.put("name", (year-2)+"级");
		map2.put("c", false);
		Map map3 = new HashMap();
		map3.put("name", (year-3)+"级");
		map3.put("c", false);
		Map map4 = new HashMap();
		map4.put("name", (year-4)+"级");
		map4.put("c", false);
		Map map5 = new HashMap();
		map5.put("name", (year-5)+"级");
		map5.put("c", false);
		list.add(map);
		list.add(map1);
		list.add(map2);
		list.add(map3);
		list.add(map4);
		list.add(map5);
		adapterTeacheRjxxSettingSelect.setCanMulti(true);
		adapterTeacheRjxxSettingSelect.notifyDataSetChanged();
	}

	/**
	 * Splits the field's value on commas and checks every row whose id, as text, equals a piece. A
	 * missing field gives the text "null". Rows are never unchecked here.
	 */
	private void setC(String field) {
		if (data==null)return;
		String dataS = ""+data.get(field);
		String[] split = dataS.split(",");
		if (list==null||split==null)return;
		for (int i = 0; i < split.length; i++) {
        for (int j = 0; j < list.size(); j++) {
			Map map = (Map)list.get(j);
			if ((""+map.get("id")).equals(split[i])){
				map.put("c", true);
			}
		}
		}
	}
	/**
	 * Gathers the checked rows in list order. With none checked, it shows a toast and stays open;
	 * otherwise it returns them as JSON under "data" with RESULT_OK and closes.
	 */
	private void save() {
		List newL = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			Map map = (Map)list.get(i);
			if ((Boolean)map.get("c")){
				newL.add(map);
			}
		}
		if (newL.size()==0){
			ToastUtil.showToast("请选择内容");
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("data", JsonHelper.getInstance().listToJson(newL));
		setResult(RESULT_OK, intent);
		finish();
	}

}
