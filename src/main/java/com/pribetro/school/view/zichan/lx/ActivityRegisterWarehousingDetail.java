/*
 * Shows one asset's details in three tabbed fragments (basic info, additional info and management
 * log) and lets the user file an apply request or recall a grant. BaseActivity drives the setView,
 * initView, bindListener and initData hooks. initData builds the pager and opens the tab given by
 * the "glrz" extra, and the "grant" extra decides whether the recall button or the title-bar menu
 * is shown. The menu, or a nonzero "applyType" extra, calls show() to open the ll_caozuo form and
 * record applyType. save() then posts that type with the reason text.
 */
package com.pribetro.school.view.zichan.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.indicator.IndicatorHelper.IndicatorListener;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia;
import com.pribetro.school.widget.NoScrollViewPager;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ActivityRegisterWarehousingDetail extends BaseActivity{
	private TextView ui_header_titleBar_unit;
	private NoScrollViewPager aactivity_oaface_vp;
							
	private MagicIndicator activity_oaface_indicator;
	
	/**
	 * Index of the tab on screen. It is set from "glrz" and then updated on each indicator click,
	 * and the onReady callback reads it when that callback fires.
	 */
	private int type=0;//当前页签
	private BaseTextView btv_save,btv_adopt,btv_title;
	private ImageView iv_delete;
	/**
	 * Holds the dropdown menu window; showMenuPop checks it first so a second menu is not opened
	 * over the first.
	 */
	private PopUtil popUtil=new PopUtil();
	private List<Fragment> fragments;//存储fragment的数组
	/**
	 * Its dataMap supplies "assetStatus" and "useType" to the menu, and it receives every
	 * request-code-1 result.
	 */
	private FragmentRegisterWarehousingDetail fragmentOne;//基本信息
	private FragmentWareHouserAdditional fragmentTwo;//附加信息
	private FragmentWarehousingManagementLog fragmentThree;//管理日志
	private RelativeLayout right;
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register_warehousin_detail);
	}
	@Override
	protected void initView(Bundle savedInstanceState) {
		// The title bar's right button opens the action menu dropdown through showMenuPop.
		setTitleParams("资产详情",null,new OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenuPop();
			}
		});
		ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
		ui_header_titleBar_unit.setText(""+spUtil.getValue("unitNameTwo",""));
		activity_oaface_indicator=(MagicIndicator)findViewById(R.id.activity_oaface_indicator);
		aactivity_oaface_vp=(NoScrollViewPager)findViewById(R.id.aactivity_oaface_vp);
		right=(RelativeLayout)findViewById(R.id.ui_header_titleBar_rightrl);
		iv_delete=(ImageView)findViewById(R.id.iv_delete);
		btv_save=(BaseTextView)findViewById(R.id.btv_save);
		btv_adopt=(BaseTextView)findViewById(R.id.btv_adopt);
		ll_caozuo=(LinearLayout)findViewById(R.id.ll_caozuo);
		// The form panel starts hidden. Only show() makes it visible, and either iv_delete or a
		// successful save hides it again.
		ll_caozuo.setVisibility(View.GONE);
		btv_title=(BaseTextView)findViewById(R.id.btv_title);
		activity_wangong_mc_hou=(MediaContainer)findViewById(R.id.activity_wangong_mc_hou);
		activity_wxsb_cm=(ChooseMedia)findViewById(R.id.activity_wxsb_cm);
		bet_applyReason=(BaseEditText)findViewById(R.id.bet_applyReason);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
		
	}
	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(btv_adopt,true);
		setClickListener(iv_delete,true);
		setClickListener(btv_save,true);
		// The chooser is tied to the activity here so that handOnActivityResult can later put
		// picked media into activity_wangong_mc_hou.
		activity_wxsb_cm.init(activity);
		activity_wangong_mc_hou.setShowAdd(false);
		activity_wangong_mc_hou.setDelResId(R.drawable.delred);
		activity_wangong_mc_hou.setShowDelIcon(true);
		// The container has no add tile and shows a red delete icon, so items arrive only through
		// chooser results. A click previews an item and delete removes it from the list.
		activity_wangong_mc_hou.init(activity, 10, 3,new MediaContainer.MediaContainerListener() {
			@Override
			public void onItemClick(MediaContainer mediaContainer, List dataList, int position, Map data) {
				mediaContainer.showMedia(dataList, position, data);
			}

			@Override
			public void onDelete(MediaContainer mediaContainer, List dataList, Map data) {
				mediaContainer.delMedia(dataList, data);
			}
		});
	}
	@Override
	protected void initData(Bundle savedInstanceState) {
		// When grant is 1, only the recall button is shown and the menu area is hidden. Any other
		// value, including the default 0, shows the menu and hides recall.
		if (getIntent().getIntExtra("grant",0)==1){
			btv_adopt.setVisibility(View.VISIBLE);
			right.setVisibility(View.GONE);
		}else {
			right.setVisibility(View.VISIBLE);
			btv_adopt.setVisibility(View.GONE);
		}
		// A nonzero applyType opens the form at once. For example, applyType 5 opens the repair
		// form with the cFFF2E0 background.
		if (getIntent().getIntExtra("applyType",0)!=0){
			show(getIntent().getIntExtra("applyType",0));
		}
		fragments = new ArrayList<>();

		fragmentOne = new FragmentRegisterWarehousingDetail();
		// All three fragments get the same intent extras, so each sees the same "id" and other
		// keys.
		fragmentOne.setArguments(getIntent().getExtras());
		fragmentTwo = new FragmentWareHouserAdditional();
		fragmentTwo.setArguments(getIntent().getExtras());
		fragmentThree = new FragmentWarehousingManagementLog();
		fragmentThree.setArguments(getIntent().getExtras());
		FragmentManager fm = getSupportFragmentManager();
		List<String> list=new ArrayList<>();
		list.add("基本信息");
		list.add("附加信息");
		list.add("管理日志");
		addFragmentToList(activity,fragments,fm,fragmentOne,fragmentTwo,fragmentThree);
		CFragmentPagerAdapter adapter = new CFragmentPagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,fragments);
		// The offscreen limit equals the page count (3), so every fragment stays alive. With
		// BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the current one is resumed, which is why
		// onVisible is called by hand on tab changes.
		aactivity_oaface_vp.setOffscreenPageLimit(fragments.size());
		aactivity_oaface_vp.setAdapter(adapter);
		activity_oaface_indicator.setBackgroundResource(R.color.white);
		IndicatorHelper.bindIndicator(activity, activity_oaface_indicator,getResources().getColor(R.color.green_s)
				,getResources().getColor(R.color.text_gray), aactivity_oaface_vp, list, true, new IndicatorListener() {
			@Override
			public void onItemClick(List list, int index, ViewPager mViewPage) {
				// A tab click moves the pager, records the index in type and calls onVisible on
				// that fragment.
				mViewPage.setCurrentItem(index);
				type=index;
				((BaseFragment) fragments.get(index)).onVisible();
			}

			@Override
			public void onGetIPagerTitleView(IPagerTitleView iPagerTitleView, int index) {
			}
		});
		// The start tab comes from "glrz" (default 0). It must be 0, 1 or 2 because it indexes
		// fragments directly.
		type=getIntent().getIntExtra("glrz",0);
		aactivity_oaface_vp.setCurrentItem(type);
		((BaseFragment) fragments.get(type)).setFragmentListener(new BaseFragment.FragmentListener() {
			@Override
			public void onReady() {
				((BaseFragment) fragments.get(type)).onVisible();
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled. Request 1 comes from the edit screen opened by the "更改信息"
		// menu item; it is forwarded to fragmentOne, and this activity's own result is set to OK.
		if (resultCode==RESULT_OK){
			if (requestCode==1){
				fragmentOne.onActivityResult(requestCode, resultCode, data);
				setResult(RESULT_OK);
			}else {
				// Any other request code is treated as a media pick, and its files are added to
				// activity_wangong_mc_hou. The onComplete list is ignored.
				activity_wxsb_cm.handOnActivityResult(activity_wangong_mc_hou,requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack() {
					@Override
					public void onComplete(List<Map> showList) {
					}
				});
			}
		}
	}

	/**
	 * Hides the title bar's right-hand menu area when called.
	 */
	public void getMenuVisibility(){
		findViewById(R.id.ui_header_titleBar_rightrl).setVisibility(View.GONE);
	}
	private void showMenuPop(){
		// Returns early while the menu is already showing, so repeated taps do not stack windows.
		if (popUtil.getmPopWindow()!=null&&popUtil.getmPopWindow().isShowing()){
			return;
		}
		popUtil.showAsDropDown(activity, R.layout.pop_team_menu, findViewById(R.id.ui_header_titleBar_rightrl), 0, 0, new PopUtil.OnGetPopViewListener() {
			@Override
			public void onGetPopView(View popView) {
				BaseTextView sysItem = popView.findViewById(R.id.pop_teammenu_sys);//弹窗更改信息按钮
				BaseTextView wdItem = popView.findViewById(R.id.pop_teammenu_wd);//申请归还
				BaseTextView sbItem = popView.findViewById(R.id.pop_teammenu_sb);//申请退还
				BaseTextView kpItem = popView.findViewById(R.id.pop_teammenu_kp);//申请维修弹窗按钮
				BaseTextView bgItem = popView.findViewById(R.id.pop_teammenu_bg);//申请报废弹窗按钮
				BaseTextView fkyqItem = popView.findViewById(R.id.pop_teammenu_fkyq);//隐藏的空白按钮
				if ("0".equals(StringUtil.formatNullTo_(fragmentOne.dataMap.get("assetStatus")))){
					sbItem.setVisibility(View.VISIBLE);
				}else {
					sbItem.setVisibility(View.VISIBLE);
				}

				// The blank item and the "申请归还" item are hidden, so the menu offers change info,
				// return, repair and scrap.
				fkyqItem.setVisibility(View.GONE);
				wdItem.setVisibility(View.GONE);
				sysItem.setText("更改信息");
				wdItem.setText("申请归还");
				sbItem.setText("申请退还");
				kpItem.setText("申请维修");
				bgItem.setText("申请报废");
				fkyqItem.setText("");
				sysItem.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (null != popUtil.getmPopWindow())
							popUtil.getmPopWindow().dismiss();
						Intent intent=new Intent();
						intent.putExtra("id",getIntent().getStringExtra("id"));
						intent.putExtra("isUserApply",getIntent().getIntExtra("isUserApply",0));
						intent.setClass(activity,ActivityRegisterWarehousing.class);
						// Request code 1 links this edit screen's result to the branch in
						// onActivityResult that forwards it to fragmentOne.
						startActivityForResult(intent,1);
					}
				});
				wdItem.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (null != popUtil.getmPopWindow())
							popUtil.getmPopWindow().dismiss();
						show(3);
					}
				});
				sbItem.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (null != popUtil.getmPopWindow())
							popUtil.getmPopWindow().dismiss();
						// useType "1" opens form type 3 ("申请归还"). Any other value, including a
						// missing one, opens type 4 ("申请退还").
						if ("1".equals(StringUtil.formatNullTo_(fragmentOne.dataMap.get("useType")))){
							show(3);
						}else {
							show(4);
						}

					}
				});
				kpItem.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (null != popUtil.getmPopWindow())
							popUtil.getmPopWindow().dismiss();
						show(5);
					}
				});
				bgItem.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (null != popUtil.getmPopWindow())
							popUtil.getmPopWindow().dismiss();
						show(6);
					}
				});
				fkyqItem.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (null != popUtil.getmPopWindow())
							popUtil.getmPopWindow().dismiss();
					}
				});
				popView.findViewById(R.id.pop_setting_m).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (null != popUtil.getmPopWindow())
							popUtil.getmPopWindow().dismiss();
					}
				});
			}
		});
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Routes clicks from the three views registered in bindListener, matching on view id.
		switch (v.getId()){
			case R.id.btv_save:
				save();
				break;
			case R.id.btv_adopt:
				recallGrant();
				break;
			case R.id.iv_delete:
				ll_caozuo.setVisibility(View.GONE);
				break;
		}
	}

	/**
	 * The picker runs from now to 1 Feb 2100; month index 1 is February because Calendar months
	 * start at 0. The chosen date is written into tv as yyyy-MM-dd.
	 */
	private void showDatePicker(final TextView tv) {
		Calendar startDate = Calendar.getInstance();
		//结束日期：2100年2月1日（月份从0开始）
		Calendar endDate = Calendar.getInstance();
		endDate.set(2100, 1, 1);
		WheelPickerHelper picker = new WheelPickerHelper();
		picker.showTimePicker(activity, startDate, endDate, true, true, true,false, false, false,
				new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				String firstDate = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
				tv.setText(firstDate);
			}
		});
	}
	/**
	 * Stays 0 until show() runs; save() posts whatever value is current.
	 */
	private int applyType=0;//申请类型 3申请归还 4申请退还 5申请维修 6申请报废
	private BaseEditText bet_applyReason;//说明
	private ChooseMedia activity_wxsb_cm;//维修设备上传图片容器
	private MediaContainer activity_wangong_mc_hou;
	private LinearLayout ll_caozuo;
	/**
	 * Stores the type, clears the reason, then sets the hint, title and background for that type.
	 * A value outside 3–6 still shows the panel but keeps the previous title and hint.
	 */
	private void show(int applyType){
		this.applyType=applyType;
		ll_caozuo.setVisibility(View.VISIBLE);
		bet_applyReason.setText("");
		switch (applyType){
			case 3:
				bet_applyReason.setHint("请输入备注");
				btv_title.setText("申请归还");
				activity_wangong_mc_hou.setVisibility(View.VISIBLE);
				activity_wxsb_cm.setVisibility(View.VISIBLE);
				ll_caozuo.setBackgroundResource(R.color.cE3F0FF);
				break;
			case 4:
				bet_applyReason.setHint("请输入备注");
				btv_title.setText("申请退还");
				activity_wangong_mc_hou.setVisibility(View.VISIBLE);
				activity_wxsb_cm.setVisibility(View.VISIBLE);
				ll_caozuo.setBackgroundResource(R.color.cE3F0FF);
				break;
			case 5:
				bet_applyReason.setHint("请输入维修说明");
				btv_title.setText("申请维修");
				activity_wangong_mc_hou.setVisibility(View.VISIBLE);
				activity_wxsb_cm.setVisibility(View.VISIBLE);
				ll_caozuo.setBackgroundResource(R.color.cFFF2E0);
				break;
			case 6:
				bet_applyReason.setHint("请输入报废说明");
				btv_title.setText("申请报废");
				activity_wangong_mc_hou.setVisibility(View.VISIBLE);
				activity_wxsb_cm.setVisibility(View.VISIBLE);
				ll_caozuo.setBackgroundResource(R.color.cFFEDEB);
				break;
		}

	}
	/**
	 * Types 3 and 4 skip the reason check and send no attachments. Any other type needs a
	 * non-blank reason and sends the container's media as JSON; for example, type 5 with reason "
	 * " trims to "", shows a toast and sends nothing.
	 */
	private void save(){
		Map<String, Object> postInfo = askServer.getPostInfo();
		Map map=new HashMap();
		if (applyType==3||applyType==4){
		}else {
			if ("".equals(bet_applyReason.getText().toString().trim())){
				ToastUtil.showToast("请输入说明");
				return;
			}
			map.put("applyAttached", JsonHelper.getInstance().listToJson(activity_wangong_mc_hou.getPureList()));
		}
		map.put("applyType",applyType);
		map.put("applyReason",bet_applyReason.getText().toString().trim());
		map.put("assetId", getIntent().getStringExtra("id"));
		// On success the result is set to OK and the form is hidden, but the activity stays open.
		requestPostData(postInfo,map,"/app/asset/assetUseApply/addAssetApply",new RequestData() {
			@Override
			public void onObject(Object o) {
				ToastUtil.showToast("提交成功");
				setResult(RESULT_OK);
				ll_caozuo.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Posts the intent's "applyId", its "operateType" as approveType (default 0) and the asset
	 * "id". On success it returns RESULT_OK and closes the activity.
	 */
	private void recallGrant(){
		Map<String, Object> postInfo = askServer.getPostInfo();
		Map map=new HashMap();
		map.put("applyId", getIntent().getStringExtra("applyId"));
		map.put("approveType", getIntent().getIntExtra("operateType",0));
		map.put("assetId", getIntent().getStringExtra("id"));
		requestPostData(postInfo,map,"/app/asset/assetUseApply/recallGrant",new RequestData() {
			@Override
			public void onObject(Object o) {
				ToastUtil.showToast("撤回成功");
				setResult(RESULT_OK);
				finish();
			}
		});
	}
}
