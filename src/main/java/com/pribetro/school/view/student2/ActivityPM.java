/*
 * Shows people grouped by unit as swipeable tabs, under a tappable breadcrumb path and a
 * person-status filter. initData reads the path, title and optional unit list from the Intent,
 * then requests the menu flags and the status list. Once the status request ends, loadPageData
 * builds one FragmentPM per unit, whether from the passed list or from a unit list fetched by
 * getTitles. Picking a status pushes its id into every fragment. Going deeper uses show() with
 * request code 1, and a breadcrumb tap unwinds the stack through the "num" result that each level
 * decrements in onActivityResult.
 */
package com.pribetro.school.view.student2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterPath;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.view.sudent.ActivityHealthState;
import com.pribetro.school.view.sudent.ActivityHealthStateHuizong;
import com.pribetro.school.view.sudent.ActivityHealthStateTotal;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;
import com.pribetro.school.widget.PopUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityPM extends BaseActivity {
	private RelativeLayout back, menu,search; // 返回按钮
	private TextView title;
	private BaseTextView activity_pm_status;
	private BaseRecyclerView activity_pm_mulu_rv;
	private AdapterPath adapterPath;
	private List<Fragment> fragments;
	private MagicIndicator activity_pm_indicator;
	private NoScrollViewPager activity_pm_vp;
	/**
	 * Unit maps (unitName, optional totalUnit) that become the tabs; it stays null when no list
	 * was passed, and that null later selects fetching units from the server.
	 */
	private List pageData;
	/**
	 * Breadcrumb entries, each a map with a "name"; the last entry is the current level.
	 */
	private List listPath;

	private String type = "";
	/**
	 * Id of the selected status. It stays "" if the status request fails or returns an empty list,
	 * and is copied into every unit map that is handed to a fragment.
	 */
	private String personStatus = "";
	private String personStatusName = "";

	/**
	 * Menu flags from the server; menu() checks it for the strings "1", "2" and "3", and it stays
	 * null when the request fails.
	 */
	private List list_menu;
	/**
	 * Status maps with "id" and "name", in the order the picker shows them.
	 */
	private List list_status;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_pm2);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		back = findViewById(R.id.ui_header_titleBar_left_back);
		title = findViewById(R.id.ui_header_titleBar_midtv);
		search = findViewById(R.id.ui_header_titleBar_right_search);
		// Search and menu are hidden here even though bindListener still wires their clicks.
		search.setVisibility(View.GONE);
		menu = findViewById(R.id.ui_header_titleBar_right_menu);
		activity_pm_status = findViewById(R.id.activity_pm_status);
		activity_pm_mulu_rv = findViewById(R.id.activity_pm_mulu_rv);
		activity_pm_mulu_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
		activity_pm_indicator = findViewById(R.id.activity_pm_indicator);
		activity_pm_vp = findViewById(R.id.activity_pm_vp);
		findViewById(R.id.ui_header_titleBar_right_menu).setVisibility(View.GONE);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(back, true);
		setClickListener(search, true);
		setClickListener(menu, true);
		setClickListener(activity_pm_status, true);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		try {
			type = getIntent().getStringExtra("type") + "";
		} catch (Exception e) {
			type = getIntent().getIntExtra("type", 0) + "";
		}
		// pageData and the path travel as JSON strings written by show(); a missing extra is
		// passed on as the text "null".
		pageData = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("pageData") + "");
		listPath = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("path") + "");
		// An empty path keeps the adapter usable; the title is only set when the path has at least
		// one entry.
		if (listPath == null) {
			listPath = new ArrayList();
		}
		if (listPath.size() != 0) {
			Map map = (Map) listPath.get(listPath.size() - 1);
			title.setText(getIntent().getStringExtra("title"));
		}

		adapterPath = new AdapterPath(activity, listPath);
		adapterPath.setOnPathClickListener(new AdapterPath.OnPathClickListener() {
			@Override
			public void onPathClick(Map map, int posi, List listPath) {
				clickPath(map, posi, listPath);
			}
		});
		activity_pm_mulu_rv.setAdapter(adapterPath);
		// The menu request runs alongside the status request, and only list_menu depends on its
		// result.
		getMenu();
		// The person status list is loaded first; then the unit list is fetched without passed
		// page data, otherwise the passed list builds the tabs.
		getPersonStatus(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.ui_header_titleBar_left_back:
				finish();
				break;
			case R.id.ui_header_titleBar_right_menu:
				menu();
				break;
			case R.id.ui_header_titleBar_right_search:
				search();
				break;
			case R.id.activity_pm_status:
				showStatusPicker(activity_pm_status);
				break;
		}

	}

	/**
	 * 展示人员状态选择器
	 *
	 * @param textView 显示所选状态的控件
	 */
	private void showStatusPicker(final TextView textView) {
		// Hides the keyboard before the wheel picker opens over the screen.
		inputManager.hideSoftInput(100);
		if (list_status == null) {
			ToastUtil.showToast("人员状态获取失败");
			return;
		}
		if (list_status.size() == 0) {
			ToastUtil.showToast("人员状态数据为空");
			return;
		}
		// Names are copied in list_status order, so the picker's options1 index maps straight back
		// to the matching status map.
		List list = new ArrayList();
		for (int i = 0; i < list_status.size(); i++) {
			list.add(((Map) list_status.get(i)).get("name") + "");
		}
		new WheelPickerHelper().showOnePicker(activity, list, false,
				new OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int options1, int option2, int options3, View v) {
						Map m = (Map) list_status.get(options1);
						textView.setText(m.get("name") + "");
						personStatus = m.get("id") + "";
						personStatusName = m.get("name") + "";
						// Every fragment gets the new status because the offscreen limit keeps
						// them all alive, but only the visible one is refreshed at once.
						for (int i = 0; i < fragments.size(); i++) {
							((FragmentPM) fragments.get(i)).setPersonStatus(personStatus);
						}
						((FragmentPM) fragments.get(activity_pm_vp.getCurrentItem())).refresh();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results from levels opened with request code 1 are handled. A positive num means
		// more levels must close: this one passes num-1 up and finishes without animation, and num
		// 0 stops the unwinding here.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
			int num = data.getIntExtra("num", 0);
			if (num > 0) {
				Intent intent = new Intent();
				intent.putExtra("num", num - 1);
				setResult(Activity.RESULT_OK, intent);
				finish();
				overridePendingTransition(0, 0);
			}
		}
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

	/**
	 * The tabs are built only after this request ends. On failure or a non-200 code they are built
	 * with an empty personStatus, and on success setPersonStatus builds them once the status list
	 * is stored.
	 */
	private void getPersonStatus(final Bundle savedInstanceState) {
		Map data = new HashMap();
		Map info = askServer.getPostInfo();
		// The college id comes from the Intent only when a caller supplied one; otherwise the
		// request goes out with the default post info.
		if (getIntent().getStringExtra("collegeId") != null) {
			info.put("collegeId", getIntent().getStringExtra("collegeId"));
		}
		showLoading();
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/education/humen/queryEmplStatus", data, info, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
				if (pageData == null) {
					getTitles(savedInstanceState);
				} else {
					loadPageData(pageData, savedInstanceState);
				}
			}

			@Override
			public void success(Object t) {
				ApiResultEntity data = (ApiResultEntity) t;
				if (data.getCode() == 200) {
					setPersonStatus(objToMap(data.getBody()), savedInstanceState);
				} else {
					apiNotDone(data);
					if (pageData == null) {
						getTitles(savedInstanceState);
					} else {
						loadPageData(pageData, savedInstanceState);
					}
				}
			}

			@Override
			public void complete() {
				stopLoading();
			}
		}, 0);
	}

	/**
	 * A null body or a missing "list" returns here, so neither getTitles nor loadPageData runs and
	 * no tabs appear.
	 */
	private void setPersonStatus(Map map, Bundle savedInstanceState) {
		if (map == null) {
			return;
		}
		List list = (List) map.get("list");
		if (list == null) {
			return;
		}
		list_status = new ArrayList();
		list_status.addAll(list);
		//默认使用第一个状态
		if (list.size() != 0) {
			Map m = (Map) list.get(0);
			if (m != null) {
				personStatus = m.get("id") + "";
				personStatusName = m.get("name") + "";
			}
		}
		if (pageData == null) {
			getTitles(savedInstanceState);
		} else {
			loadPageData(pageData, savedInstanceState);
		}

	}

	/**
	 * Fetches the unit list when none was passed in, scoped by the stored unitTypeTwo preference
	 * and the optional college id; only a 200 response builds the tabs.
	 */
	private void getTitles(final Bundle savedInstanceState) {
		Map data = new HashMap();
		Map info = askServer.getPostInfo();
		if (getIntent().getStringExtra("collegeId") != null) {
			info.put("collegeId", getIntent().getStringExtra("collegeId"));
		}
		info.put("unitType", spUtil.getValue("unitTypeTwo", ""));
		showLoading();
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/newjiankang/getAllUnitName", data, info, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
			}

			@Override
			public void success(Object t) {
				ApiResultEntity data = (ApiResultEntity) t;
				if (data.getCode() == 200) {
					loadPageData(objToList(data.getBody()), savedInstanceState);
				} else {
					apiNotDone(data);
				}
			}

			@Override
			public void complete() {
				stopLoading();
			}
		}, 0);
	}

	/**
	 * Turns each unit map into a FragmentPM tab and stores a fresh copy of the list in pageData.
	 * Each map is changed in place to carry personStatus before it is serialized into the
	 * fragment's "data" argument.
	 */
	private void loadPageData(List list, Bundle savedInstanceState) {
		if (list == null) {
			return;
		}
		L.i("页面数据:" + JsonHelper.getInstance().listToJson(list));
		pageData = new ArrayList();
		pageData.addAll(list);
		List titles = new ArrayList();
		fragments = new ArrayList<>();
		FragmentManager fragmentManager = getSupportFragmentManager();

		FragmentPM fragmentPMS[] = new FragmentPM[list.size()];
		for (int i = 0; i < list.size(); i++) {
			Map m = (Map) list.get(i);
			m.put("personStatus", personStatus);
			Bundle bundle = new Bundle();
			bundle.putString("data", JsonHelper.getInstance().mapToJson(m));
			FragmentPM fragmentPM = new FragmentPM();
			fragmentPM.setArguments(bundle);
			fragmentPMS[i] = fragmentPM;
			// Tab label example: unitName "Class 1" with totalUnit 30 gives "Class 1(30)", and
			// without totalUnit it gives just "Class 1".
			if (m.get("totalUnit") == null) {
				titles.add(m.get("unitName") + "");
			} else {
				titles.add(m.get("unitName") + "(" + m.get("totalUnit") + ")");
			}

		}
		// addFragmentToList fills fragments from the array; an empty result stops here before any
		// adapter or indicator is bound.
		addFragmentToList(activity, fragments, fragmentManager, fragmentPMS);
		if (fragments.size() == 0) {
			return;
		}
		final FragmentPM fragmentPM = (FragmentPM) fragments.get(0);
		// The first page gets no selection event when the pager opens, so it is made visible once
		// its fragment reports ready.
		fragmentPM.setFragmentListener(new BaseFragment.FragmentListener() {
			@Override
			public void onReady() {
				L.i("onReady=============");
				fragmentPM.onVisible();
			}
		});
		CFragmentPagerAdapter cFragmentPagerAdapter = new CFragmentPagerAdapter(fragmentManager, 1, fragments);
		// A limit equal to the tab count keeps every fragment alive, which the status picker
		// relies on when it casts and updates each one.
		activity_pm_vp.setOffscreenPageLimit(fragments.size());
		activity_pm_vp.setAdapter(cFragmentPagerAdapter);
		IndicatorHelper.bindIndicator(activity, activity_pm_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), activity_pm_vp, titles, false, new IndicatorHelper.IndicatorListener() {
			@Override
			public void onItemClick(List datas, final int position, ViewPager viewPager) {
				// Tab clicks switch the page and then trigger onVisible on the chosen fragment.
				viewPager.setCurrentItem(position);
				((BaseFragment) fragments.get(position)).onVisible();
			}

			@Override
			public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int i) {
			}
		});
		// After recreation the pager may restore a page other than the first, so the indicator is
		// moved to it and that fragment is made visible.
		if (savedInstanceState != null) {
			FragmentContainerHelper helper = new FragmentContainerHelper(activity_pm_indicator);
			helper.handlePageSelected(activity_pm_vp.getCurrentItem(), false);
			((BaseFragment) fragments.get(activity_pm_vp.getCurrentItem())).onVisible();
		}
		// A single unit needs no tab bar, so it is hidden below two entries.
		if (list.size() < 2) {
			activity_pm_indicator.setVisibility(View.GONE);
		} else {
			activity_pm_indicator.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Opens the next level. The caller's path is copied through a JSON round trip, so appending
	 * {"name": pathName} leaves the caller's list untouched. "type" and "title" are forwarded from
	 * the caller's own Intent.
	 */
	public static void show(Activity activity, final String collegeId, String pathName, List listPath, final List pageData, final int requestCode) {
		List list = JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(listPath));
		Map map = new HashMap();
		map.put("name", pathName);
		list.add(map);
		Intent intent = new Intent(activity, ActivityPM.class);
		intent.putExtra("type", activity.getIntent().getStringExtra("type") + "");
		intent.putExtra("pageData", JsonHelper.getInstance().listToJson(pageData));
		intent.putExtra("path", JsonHelper.getInstance().listToJson(list));
		intent.putExtra("collegeId", collegeId);
		intent.putExtra("title", activity.getIntent().getStringExtra("title") + "");
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Tapping the current (last) crumb does nothing. Example: with a path of 4 entries and a tap
	 * on index 1, num is 4-1-2=1, so this level closes, the level below closes after passing 0,
	 * and the level for index 1 stays open.
	 */
	private void clickPath(Map map, int posi, List listPath) {
		if (posi == listPath.size() - 1) {
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("num", listPath.size() - posi - 2);
		setResult(Activity.RESULT_OK, intent);
		finish();
		overridePendingTransition(0, 0);
	}

	/**
	 * Fills list_menu with the flags used by menu(); it shows no loading indicator and does
	 * nothing on completion.
	 */
	private void getMenu() {
		Map data = new HashMap();
		Map info = askServer.getPostInfo();
		info.put("unitType", spUtil.getValue("unitTypeTwo", ""));
		info.put("userType", spUtil.getValue("userType", ""));
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/jiankang/studentMenu", data, info, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
			}

			@Override
			public void success(Object t) {
				ApiResultEntity data = (ApiResultEntity) t;
				if (data.getCode() == 200) {
					list_menu = objToList(data.getBody());
				} else {
					apiNotDone(data);
				}
			}

			@Override
			public void complete() {

			}
		}, 0);
	}

	private void menu() {
		PopUtil popUtil = new PopUtil();
		popUtil.showAsDropDown(activity, R.layout.pop_studentmanage, findViewById(R.id.activity_teache_home_rightll), 0, 0, new PopUtil.OnGetPopViewListener() {
			@Override
			public void onGetPopView(View view) {
				BaseTextView pop_smag_grjksb = view.findViewById(R.id.pop_smag_grjksb);
				BaseTextView pop_smag_jkzk = view.findViewById(R.id.pop_smag_jkzk);
				BaseTextView pop_smag_ttjksb = view.findViewById(R.id.pop_smag_ttjksb);
				// With no menu data every entry is hidden and a toast explains it, leaving only
				// the dismiss area.
				if(list_menu == null) {
					pop_smag_grjksb.setVisibility(View.GONE);
					pop_smag_jkzk.setVisibility(View.GONE);
					pop_smag_ttjksb.setVisibility(View.GONE);
					ToastUtil.showToast("菜单数据获取失败");
				}else{
					if (list_menu.contains("1")) {
						pop_smag_grjksb.setVisibility(View.VISIBLE);
					} else {
						pop_smag_grjksb.setVisibility(View.GONE);
					}
					if (list_menu.contains("2")) {
						pop_smag_ttjksb.setVisibility(View.VISIBLE);
					} else {
						pop_smag_ttjksb.setVisibility(View.GONE);
					}
					if (list_menu.contains("3")) {
						pop_smag_jkzk.setVisibility(View.VISIBLE);
					} else {
						pop_smag_jkzk.setVisibility(View.GONE);
					}
				}
				// The pop-up's outer area dismisses it.
				view.findViewById(R.id.pop_zcgl_m).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popUtil.getmPopWindow().dismiss();
					}
				});
				//健康申报
				pop_smag_grjksb.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popUtil.getmPopWindow().dismiss();
						Intent intent = new Intent(activity, ActivityHealthState.class);
						intent.putExtra("userId", spUtil.getValue("userId", "") + "");
						intent.putExtra("name", spUtil.getValue("realName", "") + "");
						startActivity(intent);
					}
				});
				//健康情况统计
				pop_smag_ttjksb.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popUtil.getmPopWindow().dismiss();
						Intent intent = new Intent(activity, ActivityHealthStateTotal.class);
						startActivity(intent);
					}
				});
				//查看汇总
				pop_smag_jkzk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popUtil.getmPopWindow().dismiss();
						// Both preference readers are used here, and the value of unitTypeTwo
						// picks the extras below.
						String isCenter = SPUtil.getInstance().getValue("isCenter", "");
						String unitTypeTwo = spUtil.getValue("unitTypeTwo", "");
						Intent intent = new Intent(activity, ActivityHealthStateHuizong.class);
				// Non-school logins get an extra "net" flag.
				if (!LoginStateHelper.isSchool()) {
					intent.putExtra("net", "net");
				}
				intent.putExtra("showType", unitTypeTwo);
				// For types 1, 2, 3 and 4, a center user gets type "1", isCenter true and the
				// stored college id; other users get type "2". Type 5 always gets type "1" with an
				// empty collegeId2, and type 9 always gets type "2". Any other value sends no type
				// or collegeId2 extras.
				switch (unitTypeTwo) {
					case "1":
						if (isCenter.equals("1")) {
							intent.putExtra("isCenter", true);
							intent.putExtra("type", "1");
							intent.putExtra("collegeId2", SPUtil.getInstance().getValue("collegeId", ""));
						} else {
							intent.putExtra("type", "2");
							intent.putExtra("collegeId2", spUtil.getValue("collegeId", ""));
						}
						break;
					case "4":
						if (isCenter.equals("1")) {
							intent.putExtra("isCenter", true);
							intent.putExtra("type", "1");
							intent.putExtra("collegeId2", SPUtil.getInstance().getValue("collegeId", ""));
						} else {
							intent.putExtra("type", "2");
							intent.putExtra("collegeId2", spUtil.getValue("collegeId", ""));
						}
						break;
					case "5":
						intent.putExtra("type", "1");
						intent.putExtra("collegeId2", "");
						break;
					case "9":
						intent.putExtra("type", "2");
						intent.putExtra("collegeId2", spUtil.getValue("collegeId", ""));
						break;
					case "2":
						if (isCenter.equals("1")) {
							intent.putExtra("isCenter", true);
							intent.putExtra("type", "1");
							intent.putExtra("collegeId2", SPUtil.getInstance().getValue("collegeId", ""));
						} else {
							intent.putExtra("type", "2");
							intent.putExtra("collegeId2", spUtil.getValue("collegeId", ""));
						}
						break;
					case "3":
						if (isCenter.equals("1")) {
							intent.putExtra("isCenter", true);
							intent.putExtra("type", "1");
							intent.putExtra("collegeId2", SPUtil.getInstance().getValue("collegeId", ""));
						} else {
							intent.putExtra("type", "2");
							intent.putExtra("collegeId2", spUtil.getValue("collegeId", ""));
						}
						break;
				}
				startActivity(intent);
					}
				});
			}
		});
	}

	private void search() {
		Intent intent = new Intent(activity, ActivityPMSearch.class);
		startActivity(intent);
	}


	public List getListPath() {
		return listPath;
	}

	public void setListPath(List listPath) {
		this.listPath = listPath;
	}


	public String getPersonStatusName() {
		return personStatusName;
	}

	public void setPersonStatusName(String personStatusName) {
		this.personStatusName = personStatusName;
	}
}
