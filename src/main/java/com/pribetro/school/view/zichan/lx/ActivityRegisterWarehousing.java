/*
 * Shows one asset record as swipeable tabs: basic info, additional info, and, for existing records
 * or approval, a management log. Intent extras pick the mode: new registration with a header
 * submit action, approval with approve and reject popups, a return bar, or a check bar. Every
 * submit path takes fragmentTwo's save map, adds a status key on all paths except the header
 * submit, and passes it to fragmentOne.save. fragmentOne and fragmentTwo are assigned only in
 * initData, so the click and popup handlers wired earlier depend on initData having run first. The
 * type field holds the selected tab index, used to call onVisible on that tab's fragment.
 */
package com.pribetro.school.view.zichan.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.popup.PopupWorkContent;
import com.pribetro.school.popup.PopupWorkMessage;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivityRegisterWarehousing extends BaseActivity {

	private NoScrollViewPager aactivity_oaface_vp;
	private MagicIndicator activity_oaface_indicator;
	private List<Fragment> fragments;
	FragmentRegisterWarehousing fragmentOne;   //基本信息
	FragmentWareHouserAdditional fragmentTwo;  //附加信息
	/**
	 * Index of the selected tab in fragments. The constructor sets it to 0, so the first ready
	 * callback targets the basic-info tab.
	 */
	private int type;
	private TextView ui_header_titleBar_midtv;  //标题
	private LinearLayout ll_caozuo,ll_return;   //底部栏
	private RadioGroup rg_check,rg_type;  //审核状态、返还状态
	private BaseTextView btv_return,btv_save;
	private String teamId;   //部门id
	private RelativeLayout right;
	private LinearLayout ll_bohui;

	private BaseTextView btv_approveUserName,btv_approveTime,btv_approveReason,btv_reject,btv_adopt;
	private PopupWorkMessage popupWorkMessage;
	private PopupWorkContent popupWorkContent;
	private TextView ui_header_titleBar_unit;

	public ActivityRegisterWarehousing(){
		type=0;
	}
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register_warehousin);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		rg_check = findViewById(R.id.rg_check);

		ui_header_titleBar_midtv = findViewById(R.id.ui_header_titleBar_midtv);

		ll_caozuo = findViewById(R.id.ll_caozuo);
		ll_return = findViewById(R.id.ll_return);
		btv_return = findViewById(R.id.btv_return);
		rg_type = findViewById(R.id.rg_type);

		ll_bohui = findViewById(R.id.ll_bohui);
		btv_approveUserName = findViewById(R.id.btv_approveUserName);
		btv_approveTime = findViewById(R.id.btv_approveTime);
		btv_approveReason = findViewById(R.id.btv_approveReason);

		btv_save = findViewById(R.id.btv_save);
		btv_reject = findViewById(R.id.btv_reject);
		btv_adopt = findViewById(R.id.btv_adopt);
		// When page is 1 (approval), the header gets no action and the reject and adopt buttons
		// show. Otherwise the title depends on the id extra: no id means a new registration. The
		// header action submits fragmentTwo's map with no status key added.
		if (getIntent().getIntExtra("page", 0) == 1) {
			setTitleParams("资产详情",null,null);
			btv_reject.setVisibility(View.VISIBLE);
			btv_adopt.setVisibility(View.VISIBLE);
		} else {
			setTitleParams(getIntent().getStringExtra("id") == null ? "登记入库" : "资产详情", "提交", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fragmentOne.save(fragmentTwo.getSaveMap());
				}
			});
			btv_reject.setVisibility(View.GONE);
			btv_adopt.setVisibility(View.GONE);
		}

		ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
		ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo","")+"");

		activity_oaface_indicator = findViewById(R.id.activity_oaface_indicator);
		aactivity_oaface_vp = findViewById(R.id.aactivity_oaface_vp);
		right = this.findViewById(R.id.ui_header_titleBar_rightrlfacemenu);
		//采用确认弹框
		popupWorkMessage=new PopupWorkMessage(activity);
		popupWorkMessage.setTitle("提示");
		popupWorkMessage.setMessage("请确认资产信息是否填写真实和完整，无误后方可入库。");
		//驳回入库弹框
		popupWorkContent=new PopupWorkContent(activity);
		popupWorkContent.setContentKey("approveReason");
		popupWorkContent.setTitle("驳回入库申请");
		popupWorkContent.setHint("请输入驳回原因");
		//返还
		if (getIntent().getIntExtra("return", 0) == 1) {
			setTitleParams("资产详情",null,null);
			ll_return.setVisibility(View.VISIBLE);
		} else {
			ll_return.setVisibility(View.GONE);
		}

		//入库审批
		if (getIntent().getIntExtra("check", 0) == 1) {
			setTitleParams("资产详情",null,null);
			ll_caozuo.setVisibility(View.VISIBLE);
		} else {
			ll_caozuo.setVisibility(View.GONE);
		}

		// Only the title text changes here. Whatever action an earlier setTitleParams call
		// attached is left as it was.
		if (getIntent().getIntExtra("collect", 0) == 1) {
			ui_header_titleBar_midtv.setText("资产详情");
		}
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(btv_save,true);
		setClickListener(btv_return,true);
		setClickListener(right,true);
		setClickListener(btv_adopt,true);
		setClickListener(btv_reject,true);

		popupWorkMessage.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, Map itemData) {
				// Approval confirmed: the map from fragmentTwo gets approveStatus 1 before saving
				// through fragmentOne.
				Map map = fragmentTwo.getSaveMap();
				map.put("approveStatus", 1);
				fragmentOne.save(map);
			}
		});

		popupWorkContent.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(View view, Map itemData) {
				// itemData is the map the reject popup returns. fragmentTwo's fields are merged
				// into it, so on a shared key the additional-info value overwrites the popup's
				// value. approveStatus 2 marks the rejection.
				itemData.putAll(fragmentTwo.getSaveMap());
				itemData.put("approveStatus", 2);
				fragmentOne.save(itemData);
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
		// The status is read as a String extra and compared with "2". The rejection panel shows
		// only when approveStatus was passed as the String "2".
		if ("2".equals(getIntent().getStringExtra("approveStatus"))) {
			ll_bohui.setVisibility(View.VISIBLE);
			btv_approveUserName.setText("库    管：" + getIntent().getStringExtra("approveUserName"));
			btv_approveTime.setText("驳回时间：" + getIntent().getStringExtra("approveTime"));
			btv_approveReason.setText("驳回原因：" + getIntent().getStringExtra("approveReason"));
		}

		fragments = new ArrayList<>();
		teamId = getIntent().getStringExtra("teamId");
		fragmentOne = new FragmentRegisterWarehousing();
		// All three fragments receive the same intent extras, so each one sees the record id and
		// mode flags.
		fragmentOne.setArguments(getIntent().getExtras());
		fragmentTwo = new FragmentWareHouserAdditional();
		fragmentTwo.setArguments(getIntent().getExtras());

		FragmentWarehousingManagementLog fragmentWarehousingManagementLog = new FragmentWarehousingManagementLog();
		fragmentWarehousingManagementLog.setArguments(getIntent().getExtras());
		FragmentManager fm = getSupportFragmentManager();
		List<String> titles = new ArrayList<>();
		titles.add("基本信息");
		titles.add("附加信息");
		// Tab titles and fragments are added in the same order, and both lists must keep the same
		// length. For example, with an id present there are three titles and three fragments. With
		// neither page nor id there are two of each.
		if (getIntent().getIntExtra("page", 0) == 1 || getIntent().getStringExtra("id") != null) {   //审批
			titles.add("管理日志");
			addFragmentToList(activity,fragments, fm, fragmentOne, fragmentTwo,fragmentWarehousingManagementLog);
		} else {
			addFragmentToList(activity,fragments, fm, fragmentOne, fragmentTwo);
		}
		CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
		// The limit equals the fragment count, so once pages are created they stay attached while
		// the user switches tabs. fragmentOne and fragmentTwo then keep their state for submits
		// made from any tab.
		aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
		aactivity_oaface_vp.setAdapter(adapter);
		activity_oaface_indicator.setBackgroundResource(R.color.white);
		IndicatorHelper.bindIndicator(activity, activity_oaface_indicator,
				getResources().getColor(R.color.green_s),
				getResources().getColor(R.color.text_gray),
				aactivity_oaface_vp, titles, true, new IndicatorHelper.IndicatorListener() {
					@Override
					public void onItemClick(List dataList, int position, ViewPager vp) {
						vp.setCurrentItem(position);
						L.i(position+"=====");
						// type is updated before the lookup, so fragments.get(type) returns the
						// tab just tapped, and that fragment's onVisible is then invoked directly.
						type = position;
						BaseFragment fragment = (BaseFragment) fragments.get(type);
						fragment.onVisible();
					}

					@Override
					public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int i) {

					}
				});

		// The listener is set only on the fragment at the current type, which is 0 at this point.
		// onReady reads type again, so it notifies whichever tab is selected when it fires.
		BaseFragment fragment = (BaseFragment) fragments.get(type);
		fragment.setFragmentListener(new BaseFragment.FragmentListener() {
			@Override
			public void onReady() {
				BaseFragment fragment = (BaseFragment) fragments.get(type);
				fragment.onVisible();
			}
		});
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.btv_reject:
				popupWorkContent.toShow();
				break;
			case R.id.btv_adopt:
				popupWorkMessage.toShow();
				break;
			case R.id.btv_return://返还
				// Return choice: rb_1 gives 1 and rb_2 gives 2. Any other state gives 3, including
				// no button checked (id -1).
				Map map = fragmentTwo.getSaveMap();
				if (rg_type.getCheckedRadioButtonId() == R.id.rb_1) {
					map.put("returnStatus", 1);
				} else if (rg_type.getCheckedRadioButtonId() == R.id.rb_2) {
					map.put("returnStatus", 2);
				} else {
					map.put("returnStatus", 3);
				}
				fragmentOne.save(map);
				break;
			case R.id.btv_save:
				// Check choice: rb1, rb2 and rb3 give 1, 2 and 3. Anything else, including no
				// selection, gives 4.
				Map map_1 = fragmentTwo.getSaveMap();
				if (rg_check.getCheckedRadioButtonId() == R.id.rb1) {
					map_1.put("checkStatus", 1);
				} else if (rg_check.getCheckedRadioButtonId() == R.id.rb2) {
					map_1.put("checkStatus", 2);
				} else if (rg_check.getCheckedRadioButtonId() == R.id.rb3) {
					map_1.put("checkStatus", 3);
				} else {
					map_1.put("checkStatus", 4);
				}
				fragmentOne.save(map_1);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are forwarded, and only to
		// fragmentOne.
		if (resultCode == RESULT_OK) {
			// requestCode is passed unchanged, so fragmentOne must recognise its own codes.
			// fragmentTwo never receives results from this method.
			fragmentOne.onActivityResult(requestCode,resultCode,data);
		}
	}
}
