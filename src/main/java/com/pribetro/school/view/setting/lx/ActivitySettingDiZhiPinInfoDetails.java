/*
 * Shows one record fetched by the "id" extra: its name, its "parent/child" category, a status
 * label with an icon, and a swipeable list taken from its "goodsBrands". getData is the single
 * load path: it fills the header, stores the id in assetNameId and the whole response in dataMap,
 * and refills the list the adapter shares. Adding an entry, deleting a swiped entry, approving,
 * and picking a new category each post to the server and then call getData again. Deletes,
 * approvals and category changes also set RESULT_OK.
 */
package com.pribetro.school.view.setting.lx;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.popup.PopupSettingDiZhiPinDetails;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.adapter.AdapterSettingDiZhiPinDetails;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*******************************************
 * 功能说明	: 低值品资产详情
 *
 ******************************************/

public class ActivitySettingDiZhiPinInfoDetails extends BaseActivity{
	private BaseTextView btv_status,btv_add,btv_typeName;
	private BaseSwipRecyclerView brv_list;
	private BaseTextView btv_name;
	private TextView ui_header_titleBar_unit;
	/**
	 * Backing list shared with the adapter; getData clears and refills this same instance, so the
	 * adapter never needs a new list.
	 */
	private List list;
	private AdapterSettingDiZhiPinDetails adapter;
	/**
	 * Id of the loaded record, set by each getData response; add sends it as goodsId, so adding
	 * before the first response arrives sends the initial empty string.
	 */
	private String assetNameId="";
	@Override
	protected void setView(Bundle savedInstanceState) {
		activity.setContentView(R.layout.activity_setting_dizhipininfo_details);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitleParams("低值品名称详情", null,null);
		ui_header_titleBar_unit=((TextView) findViewById(R.id.ui_header_titleBar_unit));
		ui_header_titleBar_unit.setText(""+spUtil.getValue("unitNameTwo",""));
		btv_name=((BaseTextView) findViewById(R.id.btv_name));
		btv_typeName=((BaseTextView) findViewById(R.id.btv_typeName));
		btv_status=((BaseTextView) findViewById(R.id.btv_status));
		btv_add=((BaseTextView) findViewById(R.id.btv_add));
		brv_list=(BaseSwipRecyclerView)findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(activity));
		// A swiped row only opens the confirmation; isItem 0 picks the brand-delete endpoint
		// rather than the model one.
		SwipeRvHelper.setDel(activity, brv_list, new SwipeRvHelper.OnDelListener() {
			@Override
			public void onDel(int position) {
				// The position indexes list directly, which holds because the adapter was built on
				// this same list.
				Map map= (Map) list.get(position);
				delete(0,StringUtil.formatNullTo_(map.get("id")));
			}
		});
		// Created once and reused by each tap on the status view.
		popupSettingAssetsDetails=new PopupSettingDiZhiPinDetails(activity);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(btv_add,true);
		setClickListener(btv_status,true);
		setClickListener(btv_typeName,true);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
		list=new ArrayList();
		adapter=new AdapterSettingDiZhiPinDetails(activity,list);
		brv_list.setAdapter(adapter);
		getData();
	}
	private void getData(){
		showLoading();
		Map<String,Object> map = askServer.getPostInfo();
		map.put("id",getIntent().getStringExtra("id"));
		requestGetData(map,"/app/lv/goods/getLvNameDetail",new RequestData(){
			@Override
			public void onObject(Object object) {
				// The category shows as "parent/child": parentCategoryName "A" and categoryName
				// "B" give "A/B".
				Map omap=objToMap(object);
				dataMap=omap;
				assetNameId=StringUtil.formatNullTo_(omap.get("id"));
				btv_name.setText(StringUtil.formatNullTo_(omap.get("name")));
				btv_typeName.setText(StringUtil.formatNullTo_(omap.get("parentCategoryName"))+"/"+StringUtil.formatNullTo_(omap.get("categoryName")));
				// Status "0" shows a left icon, "2" shows a right icon, "3" shows text only, and
				// "1" clears both; any other value leaves the previous text and icon in place.
				switch (StringUtil.formatNullTo_(omap.get("status"))) {
					case "1":
						btv_status.setText("");
						btv_status.setCompoundDrawables(null, null,null,null);
						break;
					case "0":
						btv_status.setText("待通过");
						Drawable drawable = getResources().getDrawable(R.mipmap.asset_name_stayby);
						// setCompoundDrawables draws with the drawable's own bounds, so they are
						// set here first, or the icon would not appear.
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						btv_status.setCompoundDrawables(drawable, null,null,null);
						break;
					case "2":
						btv_status.setText("通过");
						Drawable drawable1 = getResources().getDrawable(R.mipmap.asset_name_detail);
						drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
						btv_status.setCompoundDrawables(null, null,drawable1,null);
						break;
					case "3":
						btv_status.setText("未通过");
						btv_status.setCompoundDrawables(null, null,null,null);
						break;
				}
				// Clearing first replaces the rows instead of appending to them on each reload.
				list.clear();
				list.addAll(objToList(omap.get("goodsBrands")));
				adapter.notifyDataSetChanged();
			}
		});
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()) {
			case R.id.btv_add:
				// A brandId of "0" means a new brand for this record, not a model under an
				// existing brand.
				add("0");
				break;
			case R.id.btv_status:
				// The popup shows the loaded record and, while it waits, offers approve and reject.
				popupSettingAssetsDetails.toShow(1,dataMap);
				break;
			case R.id.btv_typeName:
				Intent intent=new Intent();
				intent.setClass(activity,ActivitySelectDiZhiPinType.class);
				// Request code 1 is the one onActivityResult checks.
				activity.startActivityForResult(intent,1);
				break;
		}
	}
	/**
	 * A brandId of "0" posts goodsId and brandName to insertLvNameBrand; any other value posts
	 * brandId and name to insertLvNameBrandModel. Input that is blank after trim only shows a
	 * toast and sends nothing.
	 */
	public void add(final String brandId){
		final String title = "0".equals(brandId) ? "添加品牌" : "添加型号规格";
		View inflate = LayoutInflater.from(activity).inflate(R.layout.item_edittext, null);
		final BaseEditText baseEditText = (BaseEditText) inflate.findViewById(R.id.bet_text);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setMessage(title)
				.setView(inflate)
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if ("".equals(baseEditText.getText().toString().trim())) {
							ToastUtil.showToast("输入信息不能为空！");
						} else {
							String url="";
							final Map<String, Object> postInfo = askServer.getPostInfo();
							Map map= new HashMap();
							// Each new entry is sent with status 1, whichever endpoint is used.
							map.put("status",1);
							if("0".equals(brandId)){
								map.put("goodsId",assetNameId);
								map.put("brandName",baseEditText.getText().toString().trim());
								url="/app/lv/goods/insertLvNameBrand";
							}else{
								map.put("brandId",brandId);
								map.put("name",baseEditText.getText().toString().trim());
								url="/app/lv/goods/insertLvNameBrandModel";
							}
							requestPostData(postInfo,map,url, new RequestData() {
								@Override
								public void onObject(Object object) {
									// On success the keyboard is hidden and the record reloaded,
									// so the new entry appears in the list.
									inputManager.hideSoftInput(100);
									ToastUtil.showToast("添加成功");
									getData();
								}
							});
						}
					}
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}
	/**
	 * An isItem of 1 deletes a model and any other value deletes a brand. The id goes into the
	 * base post info and the body map stays empty. Nothing is sent unless "是" is pressed.
	 */
	public void delete(final int isItem, final String id){
		new AlertDialog.Builder(activity)
				.setTitle("提示")
				.setMessage("删除后不可恢复，相关数据将会受到影响，请慎重操作！")
				.setNegativeButton("否", null)
				.setPositiveButton("是", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						final Map<String, Object> postInfo = askServer.getPostInfo();
						postInfo.put("id",id);
						String url="";
						if(isItem==1){
							url="/app/lv/goods/deleteLvNameBrandModelById";
						}else{
							url="/app/lv/goods/deleteLvNameBrandById";
						}
						requestPostData(postInfo,new HashMap(),url, new RequestData() {
							@Override
							public void onObject(Object object) {
								// RESULT_OK tells the caller that its data changed.
								setResult(RESULT_OK);
								ToastUtil.showToast("删除成功");
								getData();
							}
						});
					}
				}).create().show();
	}
	/******************************公共调用接口*************************************/
	public void approveAssetSet(Map map){
		// The caller's map is posted as the body to approveLvSet. On success this returns
		// RESULT_OK and reloads, so the status label shows the new state.
		final Map<String, Object> postInfo = askServer.getPostInfo();
		requestPostData(postInfo,map,"/app/lv/goods/approveLvSet", new RequestData() {
			@Override
			public void onObject(Object object) {
				setResult(RESULT_OK);
				ToastUtil.showToast("审批成功");
				getData();
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==1&&resultCode==RESULT_OK){
			// Assumes a non-null result intent whenever resultCode is RESULT_OK.
			String json=data.getStringExtra("list");
			List list= JsonHelper.getInstance().jsonToList(json);
			// An empty or unparsable selection leaves the category unchanged and sends no request.
			if(list==null||list.size()==0){
				return;
			}
			// Each entry overwrites the text and the tag, so only the last selected category
			// counts; with two entries, the second one is kept.
			for (Object object:list) {
				btv_typeName.setText(StringUtil.formatNullTo_(objToMap(object).get("parentName"))+"/"+StringUtil.formatNullTo_(objToMap(object).get("name")));
				btv_typeName.setTag(StringUtil.formatNullTo_(objToMap(object).get("id")));
			}
			final Map<String, Object> postInfo = askServer.getPostInfo();
			Map map=new HashMap();
			// The tag carries the chosen category id into the request, alongside the record's own
			// id; the body map is empty.
			postInfo.put("categoryId",btv_typeName.getTag());
			postInfo.put("id",getIntent().getStringExtra("id"));
			requestPostData(postInfo,map,"/app/lv/goods/updateLvGoodsType", new RequestData() {
				@Override
				public void onObject(Object object) {
					ToastUtil.showToast("修改成功");
					setResult(RESULT_OK);
					getData();
				}
			});
		}
	}
	/**
	 * Shared by initView, which creates it, and onClick, which shows it.
	 */
	private PopupSettingDiZhiPinDetails popupSettingAssetsDetails;
	/** The record getData last loaded, which the status popup shows. */
	private Map dataMap=new HashMap();
}
