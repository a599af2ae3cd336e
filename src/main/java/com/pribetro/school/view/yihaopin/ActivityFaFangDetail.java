/*
 * Shows one record's detail and lets the user submit it to the approveOut endpoint. The JSON in
 * the intent extra "data" supplies the id. getData fetches the record, and setData lays out the
 * header sections by status and fills the shared row list that the adapter displays. Each row
 * carries a check flag "c", and save requires it on every row before posting the rows with id, no
 * and applyer. Rows whose isShowDialog is "1" are checked only through a bottom sheet built in
 * onCheckClick. In that sheet, batch rows loaded page by page by getClassData must have entered
 * quantities that sum to the row's numPass, and onChangeNum keeps the sheet's running total.
 */
package com.pribetro.school.view.yihaopin;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterFaFangDetail;
import com.pribetro.school.adapter.AdapterFaFangDetailInDialog;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.BottomSheetDialogHelper;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * onCheckClick and onChangeNum are public and take row maps and batch lists from outside this
 * class; they mutate the same maps that the adapters display.
 */
public class ActivityFaFangDetail extends BaseActivity{
	private RelativeLayout back,right;//标题栏
	private RecyclerView activity_ff_detail_rv;
	private AdapterFaFangDetail adapterFaFangDetail;
	/**
	 * Row maps from the record's detailList. The same list instance is given to
	 * adapterFaFangDetail, so it is cleared and appended in place rather than replaced.
	 */
	private List list;
	/**
	 * Parsed from the "data" intent extra and may be null; in that case no fetch happens and save
	 * sends no id, no or applyer.
	 */
	private Map data;
	private LinearLayout activity_ff_detail_applyll,activity_ff_detail_shenpill,activity_ff_detail_lingyongll;
	private ImageView activity_ff_detail_applyIcon,activity_ff_detail_shenpiIcon,activity_ff_detail_lingyongIcon;
	private BaseTextView activity_ff_detail_applyName,activity_ff_detail_applyTime,activity_ff_detail_lableNum,	
			activity_ff_detail_shenpiName,activity_ff_detail_shenpiTime,
			activity_ff_detail_lingyongName,activity_ff_detail_lingyongTime,activity_ff_detail_bohui,activity_ff_detail_tongyi;
	private BaseEditText activity_ffdetail_beizhu;
	private RelativeLayout activity_ffdetail_checkrllable;

	/**
	 * Reused for every sheet opened from onCheckClick, which calls dismiss before each show so
	 * only one sheet is open.
	 */
	private BottomSheetDialogHelper bottomSheetDialogHelper;
	/**
	 * Assigned when a sheet's view is built and left pointing at the last sheet's view. It is null
	 * until then, which makes onChangeNum do nothing.
	 */
	private BaseTextView dialog_fafangdetail_chooseNum;
	/**
	 * Aliases the page counter of the most recently opened sheet so that getClassData's failure
	 * path can step it back.
	 */
	private int[] dialogPage;

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_ffdetail);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		back=(RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
		right=(RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
		activity_ff_detail_lableNum=findViewById(R.id.activity_ff_detail_lableNum);

		activity_ff_detail_applyll=findViewById(R.id.activity_ff_detail_applyll);
		activity_ff_detail_applyIcon=findViewById(R.id.activity_ff_detail_applyIcon);
		activity_ff_detail_applyName=findViewById(R.id.activity_ff_detail_applyName);
		activity_ff_detail_applyTime=findViewById(R.id.activity_ff_detail_applyTime);

		activity_ff_detail_shenpill=findViewById(R.id.activity_ff_detail_shenpill);
		activity_ff_detail_shenpiIcon=findViewById(R.id.activity_ff_detail_shenpiIcon);
		activity_ff_detail_shenpiName=findViewById(R.id.activity_ff_detail_shenpiName);
		activity_ff_detail_shenpiTime=findViewById(R.id.activity_ff_detail_shenpiTime);

		activity_ff_detail_lingyongll=findViewById(R.id.activity_ff_detail_lingyongll);
		activity_ff_detail_lingyongIcon=findViewById(R.id.activity_ff_detail_lingyongIcon);
		activity_ff_detail_lingyongName=findViewById(R.id.activity_ff_detail_lingyongName);
		activity_ff_detail_lingyongTime=findViewById(R.id.activity_ff_detail_lingyongTime);

		activity_ff_detail_rv=(RecyclerView) findViewById(R.id.activity_ff_detail_rv);
		activity_ff_detail_rv.setLayoutManager(new LinearLayoutManager(activity));

		activity_ffdetail_beizhu=findViewById(R.id.activity_ffdetail_beizhu);
		// The remark field only displays the server's remark and cannot be edited here.
		activity_ffdetail_beizhu.setEnabled(false);
		activity_ffdetail_checkrllable=findViewById(R.id.activity_ffdetail_checkrllable);
		activity_ff_detail_bohui=findViewById(R.id.activity_ff_detail_bohui);
		activity_ff_detail_tongyi=findViewById(R.id.activity_ff_detail_tongyi);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) { 
		// Both title bar areas and the two bottom buttons are routed to onClick below.
		setClickListener(back, true);
		setClickListener(right, true);
		setClickListener(activity_ff_detail_bohui, true);
		setClickListener(activity_ff_detail_tongyi, true);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// A missing or unparseable extra leaves data null, which is checked before fetching.
		data=JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
		// The list and adapter are created before getData is called, so setData always has an
		// adapter to fill.
		list = new ArrayList<>();
		adapterFaFangDetail =new AdapterFaFangDetail(activity, list);
		activity_ff_detail_rv.setAdapter(adapterFaFangDetail);
		if (data!=null)
			getData();
		bottomSheetDialogHelper = new BottomSheetDialogHelper();
	}

	private void getData(){
		Map params = new HashMap<>();
		params.putAll(askServer.getPostInfo());
		if (data!=null){
			// String concatenation turns a missing id into the text "null" rather than leaving the
			// key out.
			params.put("id", data.get("id")+"");
		}
		showLoading();
		askServer.request_get(activity, "api", AskServer.url_pro + "/app/lv/apply/getById", params, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
			}
			@Override
			public void success(Object object) {
				ApiResultEntity apiResultEntity = (ApiResultEntity)object;
				if(apiResultEntity.getCode()==200) {
					// The body is converted to a map and handed to setData, which returns early on
					// null.
					setData(objToMap(apiResultEntity.getBody()));
				}else {
					apiNotDone(apiResultEntity);
				}
			}
			@Override
			public void complete() {
				stopLoading();
			}
		}, 0);
	}

	private void setData(Map map){
		if (map==null)return;
		// Because of the concatenation, a missing status becomes "null" and matches no branch, so,
		// like "0", it keeps the default layout; the remark and rows are still filled below.
		String status=map.get("status")+"";
		if(status.equals("0")) {
			// 状态 0 时保持默认界面
		}else if(status.equals("1")) {
			// Status "1" shows the applicant and approver sections and hides the lingyong section.
			// INVISIBLE keeps the space of the check label area while hiding it.
			activity_ff_detail_lableNum.setText("审批数量");
			activity_ffdetail_checkrllable.setVisibility(View.INVISIBLE);
			activity_ff_detail_applyll.setVisibility(View.VISIBLE);
			GlideUtil.setRoundBmp_centerCrop(activity, map.get("applyerPhoto")+"",R.drawable.default_head,R.drawable.default_head, activity_ff_detail_applyIcon, true);
			activity_ff_detail_applyName.setText(map.get("applyerName") + "");
			activity_ff_detail_applyTime.setText(map.get("createTime")+"");
			activity_ff_detail_shenpill.setVisibility(View.VISIBLE);
			GlideUtil.setRoundBmp_centerCrop(activity, map.get("approverPhoto")+"",R.drawable.default_head,R.drawable.default_head, activity_ff_detail_shenpiIcon, true);
			activity_ff_detail_shenpiName.setText(map.get("approverName")+"");
			activity_ff_detail_shenpiTime.setText(map.get("approveTime")+"");
			activity_ff_detail_lingyongll.setVisibility(View.GONE);
		}else if(status.equals("2")) {

			// Status "2" moves the applicant's photo, name and createTime into the lingyong
			// section, hides the applicant section and the tongyi button, and passes false to the
			// adapter's setNotReleaseGoods.
			activity_ff_detail_lableNum.setText("领用数量");
			activity_ffdetail_checkrllable.setVisibility(View.GONE);

			activity_ff_detail_applyll.setVisibility(View.GONE);
			activity_ff_detail_shenpill.setVisibility(View.VISIBLE);
			GlideUtil.setRoundBmp_centerCrop(activity, map.get("approverPhoto")+"",R.drawable.default_head,R.drawable.default_head, activity_ff_detail_shenpiIcon, true);
			activity_ff_detail_shenpiName.setText(map.get("approverName")+"");
			activity_ff_detail_shenpiTime.setText(map.get("approveTime")+"");
			activity_ff_detail_lingyongll.setVisibility(View.VISIBLE);
			GlideUtil.setRoundBmp_centerCrop(activity, map.get("applyerPhoto")+"",R.drawable.default_head,R.drawable.default_head, activity_ff_detail_lingyongIcon, true);
			activity_ff_detail_lingyongName.setText(map.get("applyerName") + "");
			activity_ff_detail_lingyongTime.setText(map.get("createTime")+"");
			activity_ff_detail_tongyi.setVisibility(View.GONE);
			adapterFaFangDetail.setNotReleaseGoods(false);
		}

		// The remark reaches formatNullTo_ as text, so a missing remark arrives as the string
		// "null".
		activity_ffdetail_beizhu.setText(StringUtil.formatNullTo_(map.get("remark")+""));
		// This local list shadows the field; its rows are prepared here and then appended to
		// this.list.
		List<Map> list = (List) map.get("detailList");
		if (list==null) {
			return;
		}
		// Every row starts unchecked, which save relies on when it casts "c" to boolean. numPass
		// falls back to the text of num, so the sheet's target sum is num when the server sends no
		// numPass.
		for (int i = 0; i < list.size(); i++) {
			Map serial_data = list.get(i);
			serial_data.put("c", false);
			if (serial_data.get("numPass")==null){
				serial_data.put("numPass",serial_data.get("num")+"");
			}
		}
		// isRefresh comes from the base class; when it is true the old rows are dropped, otherwise
		// the fetched rows are appended to those already shown.
		if(isRefresh) {
			this.list.clear();
		}
		this.list.addAll(list);
		adapterFaFangDetail.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		// The base handler runs first; after it, the title bar's right area and tongyi both lead
		// to the same save.
		super.onClick(view);
		switch (view.getId()){
			case R.id.ui_header_titleBar_leftrl:
				finish();
				break;
			case R.id.activity_ff_detail_tongyi://确认发放
			case R.id.ui_header_titleBar_rightrl://确定发放
				save();
				break;
		}
	}
	
	/**
	 * 保存
	 */
	private void save(){
		// Every row must be checked before anything is sent; an empty list passes this check.
		boolean ok=true;
		for (int i = 0; i < list.size(); i++) {
			Map map_item=(Map)list.get(i);
			boolean c=(boolean)map_item.get("c");
			if (!c){
				ok=false;
			}
		}
		if (!ok){
			ToastUtil.showToast("勾选全部发放物品后才可以发放");
			return;
		}
		Map params = new HashMap<>();
		// The rows are serialized and parsed back, and "c" is removed from the parsed items. The
		// request therefore carries each row's fields, plus any outList set by the sheet, without
		// the check flag.
		List details= JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(list));
		if (details!=null){
			for (int i = 0; i < details.size(); i++) {
				Map item = (Map) details.get(i);
				item.remove("c");
			}
			params.put("detailList",details);
		}
		if (data!=null) {
			params.put("no", data.get("no")+"");
			params.put("id", data.get("id")+"");
			params.put("applyer", data.get("applyer")+"");
		}
		// Unlike getData, save passes the session info from getPostInfo as a separate header map
		// instead of merging it into params.
		Map header = new HashMap<>();
		header.putAll(askServer.getPostInfo());
		showLoading();
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/lv/apply/approveOut", params,header, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
			}
			@Override
			public void success(Object object) {
				ApiResultEntity apiResultEntity = (ApiResultEntity)object;
				if(apiResultEntity.getCode()==200) {
					ToastUtil.showToast("发放成功");
					// RESULT_OK tells the launching activity that the submit succeeded before this
					// screen closes.
					setResult(RESULT_OK);
					finish();
				}else {
					apiNotDone(apiResultEntity);
				}
			}
			@Override
			public void complete() {
				stopLoading();
			}
		}, 0);
	}

	/**
	 * A missing isShowDialog counts as "0", which is a plain toggle of "c". The value "1" routes
	 * through the sheet, and any other value does nothing.
	 */
	public void onCheckClick(Map map) {
		String isShowDialog="0";
		if (map.get("isShowDialog")!=null)
			isShowDialog=map.get("isShowDialog")+"";
		if (isShowDialog.equals("1")){
			boolean c = (boolean) map.get("c");
			if (c){//当前是选择状态
				// Unchecking discards the batch quantities in outList, so they must be entered
				// again before the row can be rechecked.
				map.put("c",false);
				map.remove("outList");
				adapterFaFangDetail.notifyItemChanged(list.indexOf(map));
			}else {
				// Any sheet still open is dismissed first so that the helper holds only the new
				// one.
				bottomSheetDialogHelper.dismiss();
				// The sheet height is 600 dp, converted to pixels by dp2dx.
				bottomSheetDialogHelper.show(activity,R.layout.dialog_fafangdetail,(int) (dp2dx(600)),true,true,true,false,false,new BottomSheetDialogHelper.OnGetViewListener() {
					@Override
					public void onGetView(View view) {
						// One-element arrays let the refresh and load-more listeners change the
						// page and mode across calls. dialogPage shares this same array.
						final int[] page = {1};
						final boolean[] isRefreshInDialog = {false};
						dialogPage = page;
						 // Holds batch rows for this sheet only; the dialog adapter and the save
						 // handler below read the same instance.
						 List list_class = new ArrayList<>();

						RecyclerView recyclerView=view.findViewById(R.id.dialog_fafangdetail_rv);
						recyclerView.setLayoutManager(new LinearLayoutManager(activity));
						AdapterFaFangDetailInDialog adapterType =new AdapterFaFangDetailInDialog(activity, list_class);
						recyclerView.setAdapter(adapterType);
						//关闭
						RelativeLayout dialog_store_close = view.findViewById(R.id.dialog_fafangdetail_close);
						dialog_store_close.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								inputManager.hideSoftInput(100);
								bottomSheetDialogHelper.dismiss();
							}
						});

						//保存
						BaseTextView dialog_fafangdetail_save=view.findViewById(R.id.dialog_fafangdetail_save);
						dialog_fafangdetail_save.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Inside the loop, map is the batch row; after the loop, map is
								// again the detail row passed to onCheckClick.
								float numS=0f;
								// For rows that came through setData, numPass is present because
								// setData fills it from num when it is missing.
								float num_sp=Float.parseFloat(map.get("numPass")+"");
								List outList=new ArrayList<>();
								for (int i = 0; i < list_class.size(); i++) {
									// Each batch row, including those left at "0", becomes one
									// outList entry that carries its entered numf as num and its
									// id as streamId.
									Map item=new HashMap();
									outList.add(item);
									Map map=(Map)list_class.get(i);
									item.put("num",map.get("numf")+"");
									item.put("streamId",map.get("id")+"");
									item.put("productTime",map.get("productTime"));
									item.put("price",map.get("price")+"");
									item.put("goodsId",map.get("goodsId")+"");
									item.put("inOutTime",map.get("inOutTime")+"");
									String numf=map.get("numf")+"";
									if (!numf.trim().equals("")){
										try {
											numS+=Float.parseFloat(numf);
										}catch (Exception e){
											ToastUtil.showToast("发放数量必须等于审批数量");
											return;
										}
									}
								}
								// The sum must equal numPass exactly. For example, numPass "5"
								// with rows numf "2" and "3" gives 5.0 and passes, while "2" and
								// "2.5" is rejected. Blank entries count as 0; an unparseable one blocks the save.
								if (numS!=num_sp){
									ToastUtil.showToast("发放数量必须等于审批数量");
									return;
								}
								// Only a matching total stores outList and marks the row checked,
								// which is what allows save to proceed.
								map.put("outList",outList);
								map.put("c",true);
								adapterFaFangDetail.notifyItemChanged(list.indexOf(map));

								inputManager.hideSoftInput(100);
								bottomSheetDialogHelper.dismiss();
							}
						});

						RefreshLoadmoreLayout refreshLoadmore=view.findViewById(R.id.refreshLayout);
						//刷新、加载
						refreshLoadmore.setOnRefreshListener(new OnRefreshListener() {
							@Override
							public void onRefresh(RefreshLayout refreshLayout) {
								// A pull to refresh restarts at page 1 and replaces the batch
								// rows.
								page[0] =1;
								isRefreshInDialog[0] =true;
								getClassData(map.get("goodsId")+"",list_class,adapterType,refreshLoadmore,page[0], isRefreshInDialog[0],view);
							}
						});
						refreshLoadmore.setOnLoadMoreListener(new OnLoadMoreListener() {
							@Override
							public void onLoadMore(RefreshLayout refreshLayout) {
								// Load-more advances the counter first; getClassData steps it back
								// if that request fails.
								page[0] =page[0] +1;
								isRefreshInDialog[0] =false;
								getClassData(map.get("goodsId")+"",list_class,adapterType, refreshLoadmore, page[0],isRefreshInDialog[0],view);
							}
						});

						//物品信息
						ImageView dialog_fafangdetail_img=view.findViewById(R.id.dialog_fafangdetail_img);
						BaseTextView dialog_fafangdetail_name=view.findViewById(R.id.dialog_fafangdetail_name);
						BaseTextView dialog_fafangdetail_gys=view.findViewById(R.id.dialog_fafangdetail_gys);
						BaseTextView dialog_fafangdetail_xinghao_guige=view.findViewById(R.id.dialog_fafangdetail_xinghao_guige);
						BaseTextView dialog_fafangdetail_shenpiNum=view.findViewById(R.id.dialog_fafangdetail_shenpiNum);
						dialog_fafangdetail_chooseNum=view.findViewById(R.id.dialog_fafangdetail_chooseNum);

						// Only the first parsed image's img_url is shown; a missing or empty list
						// leaves the image view as it was.
						String img_json=StringUtil.disloadLayerOfList(map.get("imageUrl")+"");
						List<Map> img = JsonHelper.getInstance().jsonToList(img_json);
						if (img!=null && img.size()!=0){
							Map map=img.get(0);
							String url=map.get("img_url")+"";
							GlideUtil.setNormalBmp_centerCrop(activity,url, dialog_fafangdetail_img, true);
						}

						dialog_fafangdetail_name.setText(StringUtil.formatNullTo_(StringUtil.formatNullTo_(map.get("goodsName")+"")));
						dialog_fafangdetail_gys.setText(StringUtil.formatNullTo_(map.get("suppName")+""));
						dialog_fafangdetail_xinghao_guige.setText(StringUtil.formatNullTo_(map.get("model")+"")+" / "+StringUtil.formatNullTo_(map.get("specs")+""));
						dialog_fafangdetail_shenpiNum.setText(StringUtil.remove0(StringUtil.formatNullTo_(map.get("numPass")+"")));
						//网络请求
						refreshLoadmore.autoRefresh();
					}
				}, new BottomSheetBehavior.BottomSheetCallback() {
					@Override
					public void onStateChanged(View bottomSheet, int newState) {
						// Dragging the sheet to the hidden state dismisses it through the helper,
						// like the close button but without hiding the keyboard.
						if (newState == BottomSheetBehavior.STATE_HIDDEN) {
							bottomSheetDialogHelper.dismiss();
						}
					}
					@Override
					public void onSlide(View bottomSheet, float slideOffset) {
						
					}
				});
			}
		}else if (isShowDialog.equals("0")){
			// Rows without a sheet simply flip "c". The cast expects "c" to be set, as setData
			// does for every row.
			boolean c = (boolean) map.get("c");
			map.put("c",!c);
			adapterFaFangDetail.notifyItemChanged(list.indexOf(map));
		}

	}

	/**
	 * Loads one page of batch rows for goodsId into list_class. pageNo and goodsId travel in the
	 * header map, and params stays empty.
	 */
	private void getClassData(String goodsId, final List list_class,final AdapterFaFangDetailInDialog adapterType, final RefreshLoadmoreLayout refreshLoadmore, int pageNo, final boolean isRefresh, View view) {
		Map params = new HashMap<>();
		Map header = new HashMap<>();
		header.putAll(askServer.getPostInfo());
		header.put("pageNo",pageNo);
		header.put("goodsId",goodsId+"");
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/lv/storeStream/getListOutDetail", params,header, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
				// Only a failed load-more rolls back, and only while dialogPage still holds this
				// request's page. For example, a load-more for page 3 that fails sets the counter
				// back to 2, so the next attempt asks for page 3 again.
				if (!isRefresh && dialogPage!=null && dialogPage[0]==pageNo) {
					dialogPage[0]=pageNo-1;
				}
				onFailer(call, e, response);
			}
			@Override
			public void success(Object object) {
				ApiResultEntity apiResultEntity = (ApiResultEntity)object;
				if(apiResultEntity.getCode()==200) {
					Map map=objToMap(apiResultEntity.getBody());
					List<Map> list=(List)map.get("list");
					if (list!=null){
						for (int i = 0; i < list.size(); i++) {
							Map map1=list.get(i);
							// Every fetched batch row starts with numf "0", so an untouched row
							// adds nothing to the sheet's total.
							map1.put("numf","0");
						}
						// A refresh replaces the batch rows and a load-more appends them. The page
						// counter is advanced before the call and stepped back if a load-more
						// fails.
						if(isRefresh) {
							list_class.clear();
						}
						list_class.addAll(list);
						adapterType.notifyDataSetChanged();
					}
				}else {
					apiNotDone(apiResultEntity);
				}
			}
			@Override
			public void complete() {
				// Both finish calls run whichever action started the request, so the indicator
				// stops on both success and failure.
				refreshLoadmore.finishLoadMore();
				refreshLoadmore.finishRefresh();
			}
		}, 0);
	}

	/**
	 * Sums numf over the given rows and shows the total in the open sheet. For example, "1.5" and
	 * "2" give 3.5 before remove0. Blank or unparseable entries count as 0 here, whereas the
	 * sheet's save button rejects unparseable ones.
	 */
	public void onChangeNum(List list){
		if (dialog_fafangdetail_chooseNum==null)
			return;
		float numS=0f;
		for (int i = 0; i < list.size(); i++) {
			Map map=(Map)list.get(i);
			String numf=map.get("numf")+"";
			if (!numf.trim().equals("")){
				try {
					numS+=Float.parseFloat(numf);
				}catch (Exception e){

				}
			}
		}
		dialog_fafangdetail_chooseNum.setText(StringUtil.remove0(numS+""));
	}
}
