/*
 * Lists the app's modules, grouped, for either the help documents or the module introductions,
 * chosen by the "title" extra. setApplicationList builds five group maps in a fixed order. Each
 * group has a name, a module code and a list of item maps holding a name, an image resource, the
 * module code and a numbered moudleId. The nested list goes to AdapterApplication, whose mode is
 * "1" for help documents and "2" otherwise.
 */
package com.pribetro.school.view.setting.lx;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterApplication;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：应用模块简介和帮助文档
 */

public class ActivityApplicationIntroduction extends BaseActivity {
	private BaseRecyclerView brv_application;
	private AdapterApplication adapterApplication;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_application_inroduction);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The "title" extra must be present; equals on a null extra throws.
		if (getIntent().getStringExtra("title").equals("帮助文档")) {
			setTitleParams("帮助文档", null, null);
		} else {
			setTitleParams("应用模块简介", null, null);
		}
		brv_application = (BaseRecyclerView) findViewById(R.id.brv_application);
		brv_application.setLayoutManager(new LinearLayoutManager(activity));
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setApplicationList();
	}

	private void setApplicationList() {
		List typeList = new ArrayList();
		List typeList0 = new ArrayList();
		Map map = new HashMap();
		map.put("name", "基础数据管理");
		// This first item is added before the loop. It has its own fixed id and a "num" entry, and
		// no "moudle" key, unlike the looped items.
		map.put("moudleId", "JCSJGL01");
		map.put("img", R.mipmap.basic_data_management);
		map.put("num", 0);
		typeList0.add(map);
		String[] moduleNames = new String[]{"人力资源", "学生管理", "竞价采购", "固定资产","低值品库房","学生公寓","办公用房","住宅管理","管理制度"};
		// Must stay in step with moduleNames: ids[i] is the image for moduleNames[i], and a shorter array throws
		// inside the loop.
		int[] ids = new int[]{R.drawable.renli, R.mipmap.apply_student, R.drawable.caigou, R.mipmap.apply_equipment, R.mipmap.consumable, R.drawable.gongyu, R.mipmap.office_house_manage, R.drawable.zhuzhai, R.mipmap.management_syetem};
		for (int i = 0; i < moduleNames.length; i++) {
			Map m = new HashMap();
			m.put("name", moduleNames[i]);
			m.put("img", ids[i]);
			m.put("moudle", "zygl");
			// The number passed to formatNum is 1-based, so the first looped item uses 1.
			m.put("moudleId", "ZYGL0"+DateUtil.formatNum(i+1));
			typeList0.add(m);
		}
		Map map0 = new HashMap();
		map0.put("name", "资源管理");
		map0.put("list", typeList0);
		map0.put("moudle", "zygl");
		typeList.add(map0);

		List typeList1 = new ArrayList();
		// The stored value must parse as an integer, or parseInt throws. The default is "0" when
		// nothing is stored.
		int unitType = Integer.parseInt(spUtil.getValue("unitType", "0"));
		String[] moduleNames1;
		// Unit types 1 to 4 get a different first label; the other seven labels are the same in
		// both sets.
		if (unitType == 1 || unitType == 2 || unitType == 3 || unitType == 4) {
			moduleNames1 = new String[]{"智慧校历", "智能课表", "智能云办公", "教学评估", "家校通", "刷脸通", "文件流转", "社团云活动"};
		} else {
			moduleNames1 = new String[]{"行事历", "智能课表", "智能云办公", "教学评估", "家校通", "刷脸通", "文件流转", "社团云活动"};
		}
		// Paired by index with moduleNames1, so it needs eight entries to match either label set.
		int[] ids1 = new int[]{R.drawable.fill, R.drawable.kebiao, R.mipmap.apply_office_cloud, R.drawable.kaoszuoy, R.mipmap.apply_home_school, R.mipmap.apply_face_swiping, R.mipmap.document_circulation, R.mipmap.ic_xuesehng};
		for (int i = 0; i < moduleNames1.length; i++) {
			Map m = new HashMap();
			m.put("name", moduleNames1[i]);
			m.put("img", ids1[i]);
			m.put("moudle", "znjw");
			m.put("moudleId", "ZNJW0"+DateUtil.formatNum(i+1));
			typeList1.add(m);
		}
		Map map1 = new HashMap();
		map1.put("name", "智能教务");
		map1.put("moudle", "znjw");
		map1.put("list", typeList1);
		typeList.add(map1);

		List typeList2 = new ArrayList();
		// The trailing comma adds no element, so this array has four entries, matching ids2.
		String[] moduleNames2 = new String[]{"餐饮管理", "维修管理", "居家健康管理", "智慧云屏管理", };
		// Paired by index with moduleNames2.
		int[] ids2 = new int[]{R.drawable.canyin, R.drawable.weixiuguanli, R.mipmap.patient_management, R.mipmap.ic_yunping};
		for (int i = 0; i < moduleNames2.length; i++) {
			Map m = new HashMap();
			m.put("name", moduleNames2[i]);
			m.put("img", ids2[i]);
			m.put("moudle", "znhq");
			m.put("moudleId", "ZNHQ0"+DateUtil.formatNum(i+1));
			typeList2.add(m);
		}
		Map map2 = new HashMap();
		map2.put("name", "智能后勤");
		map2.put("list", typeList2);
		map2.put("moudle", "znhq");
		typeList.add(map2);


		List typeList3 = new ArrayList();
		String[] moduleNames3 = new String[]{"文化景观", "保洁绿化", "房屋资源共享"};
		// Paired by index with moduleNames3.
		int[] ids3 = new int[]{R.mipmap.apply_cultural_landscape, R.mipmap.cleaning_greening, R.mipmap.fangwu_gongxiang};
		for (int i = 0; i < moduleNames3.length; i++) {
			Map m = new HashMap();
			m.put("name", moduleNames3[i]);
			m.put("img", ids3[i]);
			m.put("moudle", "znhj");
			m.put("moudleId", "ZNHJ0"+DateUtil.formatNum(i+1));
			typeList3.add(m);
		}
		Map map3 = new HashMap();
		map3.put("name", "智能环境");
		map3.put("moudle", "znhj");
		map3.put("list", typeList3);
		typeList.add(map3);

		List typeList4 = new ArrayList();
		String[] moduleNames4 = new String[]{"数字文献共享","数字文献共享"};
		// Paired by index with moduleNames4; the two items share a name but get different images and
		// moudleIds.
		int[] ids4 = new int[]{R.mipmap.apply_literature,R.mipmap.award_and_disciplinary};
		for (int i = 0; i <moduleNames4.length ; i++) {
			Map m = new HashMap();
			m.put("name", moduleNames4[i]);
			m.put("moudle", "qt");
			m.put("img", ids4[i]);
			m.put("moudleId", "QT0"+DateUtil.formatNum(i+1));
			typeList4.add(m);
		}
		Map map4 = new HashMap();
		map4.put("name", "其他");
		map4.put("moudle", "qt");
		map4.put("list", typeList4);
		typeList.add(map4);
		// The order of typeList is the order the five groups reach the adapter.
		adapterApplication = new AdapterApplication(activity, typeList);
		// This reads the same "title" extra as initView, so the mode always agrees with the screen
		// title.
		if (getIntent().getStringExtra("title").equals("帮助文档")) {
			adapterApplication.setIsleixing("1");
		} else {
			adapterApplication.setIsleixing("2");
		}
		brv_application.setAdapter(adapterApplication);
	}

}
