/*
 * Shows a paged list of food ingredients fetched from the server and filtered by category, search
 * text, sort column and nutrient element ids. The screen runs in one of three modes chosen by the
 * "type" intent extra. initView picks the mode and builds the views and adapter, bindListener
 * wires search, refresh, load-more and row taps, and initData issues the first fetch. Each filter
 * change resets page to 1 and calls getData, which replaces the list on page 1 and appends on
 * later pages. Selection mode returns the checked rows as JSON, while the other modes open screens
 * whose OK results trigger a refresh.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.canyin.activity.adapter.TongYongShiCaiAdapter;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TongYongShiCaiActivity extends BaseActivity{
	private BaseTextView btv_menu;
	private TextView tv_object;
	private LinearLayout ll_fzzsc,ll_qd1,ll_qd,ll_qd2,ll_cdzt,ll_zdyc;
	private ImageView iv_fzzsc,iv_qd1,iv_qd,iv_qd2,iv_cdzt,iv_zdyc;
	private ImageView iv_add;
	private EditText et_search;
	private TongYongShiCaiAdapter mAdaprer;
	private BaseSwipRecyclerView mRecycler;
	/**
	 * Backing list for the adapter: the same instance is handed to the adapter below and is
	 * changed in place by getData and del. mListData1 gathers the rows whose isChecked is "1" when
	 * the confirm action runs.
	 */
	private List<HashMap> mListData = new ArrayList<HashMap>();
	private List<HashMap> mListData1 = new ArrayList<HashMap>();
	/**
	 * Holds the code "0" to "5" of the last tapped sort header and stays empty until one is
	 * tapped. sortWay is sent as the "sort" parameter and is flipped in setSortTypeSortStatus.
	 */
	private String sortType = "";
	private int sortWay = 0;
	/**
	 * Decides what a row tap does: 0 opens the editor for that row, 1 toggles its isChecked flag.
	 */
	private int type = 0;//0是展示，1是选择
	/**
	 * Set from the nutrient screen's result (request code 2) and sent unchanged with every fetch.
	 */
	private String elementIds="";

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_tong_yong_shi_cai);
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		iv_add = (ImageView)findViewById(R.id.iv_add);
		btv_menu = (BaseTextView) findViewById(R.id.btv_menu);
		// Extra "2" is selection mode: the add button is hidden and the header's right action
		// returns the checked rows.
		if(StringUtil.formatNullTo_(getIntent().getStringExtra("type")).equals("2")) {
			iv_add.setVisibility(View.GONE);
			type = 1;
			setTitleHeader("选择食材", "","确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// getData gives every loaded row an isChecked entry, so the equals call below
					// always has a value to compare. The JSON goes back with the incoming
					// "position" extra passed through unchanged.
					for(HashMap h:mListData){
						if(h.get("isChecked").equals("1")){
							mListData1.add(h);
						}
					}
					Intent intent = new Intent();
					intent.putExtra("data", JsonHelper.getInstance().listToJson(mListData1));
					intent.putExtra("position", getIntent().getStringExtra("position"));
					setResult(RESULT_OK, intent);
					finish();
				}
			});
		}else if(StringUtil.formatNullTo_(getIntent().getStringExtra("type")).equals("3")) {
			type = 0;
			iv_add.setVisibility(View.GONE);
			// Extra "3" stays in display mode but offers a nutrient filter, whose result arrives
			// with request code 2.
			setTitleHeader("食材营养","","营养元素选择",new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(TongYongShiCaiActivity.this,YingYangShaiXuanActivity.class);
					startActivityForResult(intent,2);
				}
			});
		}else {
			type = 0;
			setTitleHeader("通用食材设置","","食材类别设置", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ShuLiangDanWeiActivity.show(activity,"60","数量单位设置",true);
				}
			});
		}
		
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
		mRecycler = (BaseSwipRecyclerView) findViewById(R.id.rv_recyclerview);
		tv_object = (TextView) findViewById(R.id.tv_object);
		ll_fzzsc = (LinearLayout) findViewById(R.id.ll_fzzsc);
		ll_qd1 = (LinearLayout) findViewById(R.id.ll_qd1);
		ll_qd = (LinearLayout) findViewById(R.id.ll_qd);
		ll_qd2 = (LinearLayout) findViewById(R.id.ll_qd2);
		ll_cdzt = (LinearLayout) findViewById(R.id.ll_cdzt);
		ll_zdyc = (LinearLayout) findViewById(R.id.ll_zdyc);
		ll_fzzsc.setOnClickListener(this);
		ll_qd1.setOnClickListener(this);
		ll_qd.setOnClickListener(this);
		ll_qd2.setOnClickListener(this);
		ll_cdzt.setOnClickListener(this);
		ll_zdyc.setOnClickListener(this);
		iv_fzzsc = (ImageView) findViewById(R.id.iv_fzzsc);
		iv_qd1 = (ImageView) findViewById(R.id.iv_qd1);
		iv_qd = (ImageView) findViewById(R.id.iv_qd);
		iv_qd2 = (ImageView) findViewById(R.id.iv_qd2);
		iv_cdzt = (ImageView) findViewById(R.id.iv_cdzt);
		iv_zdyc = (ImageView) findViewById(R.id.iv_zdyc);
		
		iv_add.setOnClickListener(this);
		findViewById(R.id.rl_select2).setOnClickListener(this);
		et_search = (EditText) findViewById(R.id.et_search);
		// A swipe only opens a confirmation dialog. del runs only on the positive button, and
		// cancel does nothing.
		SwipeRvHelper.setDel(activity, mRecycler, new SwipeRvHelper.OnDelListener() {
			@Override
			public void onDel(int posi) {
				new AlertDialog.Builder(activity)
						.setMessage("确认删除吗？删除后，数据将无法恢复？")
						.setNegativeButton("取消",null)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								del(posi);
							}
						})
						.create().show();
			}
		});
		mAdaprer = new TongYongShiCaiAdapter(R.layout.item_shicaitongyong, mListData);
		// Must come after the mode branch above, because type is fixed there.
		mAdaprer.setType(type);
		mRecycler.setLayoutManager(new LinearLayoutManager(this));
		mRecycler.setAdapter(mAdaprer);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is handled and consumed. Blank or whitespace-only text
				// shows a toast and skips the fetch, although getData sends the untrimmed text.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if("".equals(et_search.getText().toString().trim())){
						ToastUtil.showToast("请输入搜索内容");
					}else{
						// Page 1 makes getData clear the list before adding the results.
						page = 1;
						getData();
					}
					return true;
				}
				return false;
			}
		});
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				isRefresh = true;
				// Pull-to-refresh restarts at page 1 so the whole list is replaced.
				page = 1;
				getData();
			}
		});
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				isRefresh = false;
				// The page is incremented before fetching, so getData appends the next page to the
				// rows already shown.
				page++;
				getData();
			}
		});
		mAdaprer.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view,int position) {
                // The position indexes mListData directly, because the adapter shares this list.
                HashMap h = mListData.get(position);
                if(type==0){
                    Intent intent = new Intent(TongYongShiCaiActivity.this,AddShiCaiActivity.class);
                    intent.putExtra("id",StringUtil.formatNullTo_(h.get("id")));
                    startActivityForResult(intent,1);
                }else {
                    // Flips the flag between "0" and "1" and then redraws every row so the check
                    // state shows.
                    if(h.get("isChecked").equals("1")){
                        h.put("isChecked","0");
                    }else {
                        h.put("isChecked","1");
                    }
                    mAdaprer.notifyDataSetChanged();
                }
            }
        });
	}

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

	private void getData() {
		// Each fetch sends all current filters together. For example, picking a category and then
		// tapping the third sort header sends that category's id as typeId, sortType "2", sort 0
		// and pageNum 1.
		Map<String, Object> params = askServer.getPostInfo();
		// The tag is set in selectNations and stays unset until a category is picked.
		params.put("typeId", StringUtil.formatNullTo_(tv_object.getTag()));
		params.put("search", StringUtil.formatNullTo_(et_search.getText().toString()));
		params.put("sortType",sortType);
		params.put("sort",sortWay);
		params.put("elementIds",elementIds);
		params.put("pageNum",page);
		params.put("pageSize",pageSize);
		requestGetData(params, "/app/repast/foodmaterial/get", new RequestData() {
			@Override
			public void onObject(Object object) {
				HashMap map = (HashMap) objToMap(object);
				// Later pages skip the clear and are appended.
				if (page == 1)
					mListData.clear();
				List<HashMap> newRows = objToList(map.get("list"));
				mListData.addAll(newRows);
				// Each response marks only its newly loaded rows unchecked, so a selection made
				// before a load-more is kept.
				for(HashMap h:newRows){
					h.put("isChecked","0");
				}
				mAdaprer.replaceData(mListData);
			}
		});
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		int clickId = v.getId();
		switch (clickId) {
			// Each of the six sort headers passes its own code, "0" to "5", together with its
			// arrow icon.
			case R.id.iv_add:// 新建
				startActivityForResult(new Intent(TongYongShiCaiActivity.this,AddShiCaiActivity.class),1);
				break;
			case R.id.ll_fzzsc:
				setSortTypeSortStatus("0", iv_fzzsc);
				break;
			case R.id.ll_qd1:
				setSortTypeSortStatus("1", iv_qd1);
				break;
			case R.id.ll_qd:
				setSortTypeSortStatus("2", iv_qd);
				break;
			case R.id.ll_qd2:
				setSortTypeSortStatus("3", iv_qd2);
				break;
			case R.id.ll_cdzt:
				setSortTypeSortStatus("4", iv_cdzt);
				break;
			case R.id.ll_zdyc:
				setSortTypeSortStatus("5", iv_zdyc);
				break;
			case R.id.rl_select2:
				selectNations();
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results matter. Code 1 comes back from the add/edit screen, and code 2 from the
		// nutrient screen carrying the "data" ids and a "title" label.
		if (resultCode == RESULT_OK) {
			if(requestCode == 1){
				// Starts a refresh so the list is refetched from page 1 and picks up the added or
				// edited item.
				refreshLoadmoreLayout.autoRefresh();
			}else if(requestCode == 2){
				elementIds = data.getStringExtra("data");
				String titles = data.getStringExtra("title");
				btv_menu.setText(titles);
				refreshLoadmoreLayout.autoRefresh();
			}
		}
	}

	/**
	 * All six arrows are reset first so that only the tapped header shows a direction. Tracing it:
	 * a new header sets sortWay to 1, which the branch turns into 0 with a down arrow. Tapping the
	 * same header again gives 1 with an up arrow, then 0 with a down arrow, and so on.
	 */
	private void setSortTypeSortStatus(String SortType, ImageView imageView) {
		iv_qd1.setImageResource(R.mipmap.multiple_sort_none);
		iv_fzzsc.setImageResource(R.mipmap.multiple_sort_none);
		iv_qd.setImageResource(R.mipmap.multiple_sort_none);
		iv_cdzt.setImageResource(R.mipmap.multiple_sort_none);
		iv_zdyc.setImageResource(R.mipmap.multiple_sort_none);
		iv_qd2.setImageResource(R.mipmap.multiple_sort_none);
		if(!sortType.equals(SortType)){
			sortWay = 1;
		}
		sortType = SortType;
		if(sortWay == 1){
			sortWay = 0;
			imageView.setImageResource(R.mipmap.multiple_sort_down);
		}else{
			sortWay = 1;
			imageView.setImageResource(R.mipmap.multilpe_sort_up);
		}
		page = 1;
		getData();
	}

	/**
	 * Fetches the food types on every tap and shows their names in a single-column picker. The
	 * picked index is mapped back to the same response list to find the type's id.
	 */
	private void selectNations(){
		List strList = new ArrayList<String>();
		requestGetData(askServer.getPostInfo(), "/app/repast/foodtype/get", new RequestData() {
			@Override
			public void onObject(Object object) {
				strList.clear();
				List<HashMap> list = objToList(object);
				for(HashMap h:list){
					strList.add(StringUtil.formatNullTo_(h.get("name")));
				}
				WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
				wheelPickerHelper.showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int options1, int option2, int options3, View v) {
						// strList was built from list in the same order, so options1 indexes both
						// lists alike.
						HashMap h = list.get(options1);
						tv_object.setText(StringUtil.formatNullTo_(strList.get(options1)));
						tv_object.setTag(StringUtil.formatNullTo_(h.get("id")));
						page = 1;
						getData();
					}
				});
			}
		});
	}

	/**
	 * The row is removed locally only after the server confirms the delete; posi picks the row when
	 * the swipe happens, and its current index is looked up again when the reply arrives.
	 */
	private void del(int posi){
		Map params = askServer.getPostInfo();
		// The row object is captured now because the list may change before the delete reply
		// arrives.
		final HashMap row = mListData.get(posi);
		params.put("id", objToMap(row).get("id"));
		requestDeleteData(params, "/app/repast/foodmaterial/delete", new RequestData() {
			@Override
			public void onObject(Object object) {
				// If a reload replaced the list in the meantime, indexOf returns -1 and nothing is
				// removed, unless an equal map is present, since HashMap equality compares
				// contents.
				int index = mListData.indexOf(row);
				if (index >= 0) {
					mListData.remove(index);
					// notifyItemRemoved animates just the one row instead of redrawing the whole
					// list.
					mAdaprer.notifyItemRemoved(index);
				}
			}
		});
	}
}
