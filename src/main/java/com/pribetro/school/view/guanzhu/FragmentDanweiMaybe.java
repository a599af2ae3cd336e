/*
 * Shows a paged list of units fetched from the server, with pull-to-refresh and load-more, and
 * lets the user follow a unit by putting it into a group. A refresh resets the page to 1 and
 * replaces the rows, while load-more advances the page and appends the rows. Tapping follow on a
 * row opens a group dialog that loads the user's groups, can open a second dialog to create a
 * group, and on save posts the follow. Only after the server accepts the follow is the row removed
 * from the list.
 */
package com.pribetro.school.view.guanzhu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterDanweiGroup;
import com.pribetro.school.adapter.AdapterDanweiMaybe;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentDanweiMaybe extends BaseFragment {
	private RecyclerView fragment_danwei_maybe_rv;
	/**
	 * The same list object is handed to the adapter in initData and is then only cleared and
	 * appended to, never reassigned, so the adapter always sees the current rows.
	 */
	private List list;
	private AdapterDanweiMaybe adapterDanweiMaybe;
	/**
	 * One-based page number sent as pageNo; refresh sets it to 1 and load-more adds 1.
	 */
	private int page = 1;
	private String type = "0";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout goes into the inherited mView before the superclass call, and initView later
		// looks up every view on mView.
		mView = inflater.inflate(R.layout.fragment_danwei_maybe, null);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	@Override
	protected void initView(Bundle savedInstanceState) {
		fragment_danwei_maybe_rv = (RecyclerView) mView.findViewById(R.id.fragment_danwei_maybe_rv);
		fragment_danwei_maybe_rv.setLayoutManager(new LinearLayoutManager(activity));
		// The inherited refresh layout is assigned here, and both bindListener and onVisible use
		// it.
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
	}
	@Override
	protected void bindListener(Bundle savedInstanceState) {
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// With isRefresh true, setData clears the old rows before adding the new ones.
				isRefresh = true;
				page = 1;
				getData();
			}
		});
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				isRefresh = false;
				// The page number is advanced before the request is sent and is stepped back if that
				// request fails.
				page+=1;
				getData();
			}
		});
	}
	@Override
	protected void initData(Bundle savedInstanceState) {
		list = new ArrayList();
		adapterDanweiMaybe = new AdapterDanweiMaybe(activity,list);
		fragment_danwei_maybe_rv.setAdapter(adapterDanweiMaybe);
		adapterDanweiMaybe.setOnGuanZhuClickListener(new AdapterDanweiMaybe.OnGuanZhuClickListener() {
			@Override
			public void onGuanzhuClick(Map data, int posi,List data1,AdapterDanweiMaybe adapterDanweiMaybe) {
				guanzhu(data,posi,data1,adapterDanweiMaybe);
			}
		});
	}
	@Override
	public void onVisible() {
		super.onVisible();
		// Each time the fragment becomes visible, autoRefresh fires the refresh listener above, so
		// the list reloads from page 1.
		refreshLoadmoreLayout.autoRefresh();
	}
	@Override
	protected void setFieldData(Bundle savedInstanceState) {
		
	}
	public void autoRefresh(){
		refreshLoadmoreLayout.autoRefresh();
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	private void getData() {
		Map parentMap = new HashMap();
		Map params = new HashMap();
		params.putAll(askServer.getPostInfo());
		params.put("pageNo",page);
		// The page is captured so a failed request steps the page back only when no later refresh
		// or load-more has changed it since. If load-more moves page from 2 to 3 and that request
		// fails, page goes back to 2. If a refresh has already reset page to 1, it stays 1. A
		// failed request for page 1 changes nothing.
		final int requestedPage = page;
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/app/info/follow/getSearchCollegeList",parentMap, params, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
				if(requestedPage > 1 && page == requestedPage)page = requestedPage - 1;
				onFailer(call,e,response);
			}
			
			@Override
			public void success(Object result) {
				ApiResultEntity api = (ApiResultEntity)result;
				// Only code 200 counts as success; any other code is handled like a failure,
				// including the page rollback.
				if(api.getCode() == 200){
					setNeedRefresh(false);
					setData(objToList(api.getBody()));
				}else{
					if(requestedPage > 1 && page == requestedPage)page = requestedPage - 1;
					apiNotDone(api);
				}
			}
			
			@Override
			public void complete() {
				// Both finish calls run on every outcome, because the same request serves both
				// refresh and load-more.
				refreshLoadmoreLayout.finishRefresh();
				refreshLoadmoreLayout.finishLoadMore();
			}
		},0);
	}
	
	private void setData(List newData) {
		// A null body leaves the list as it was, even on a refresh, so the old rows stay on
		// screen.
		if((newData==null))return;
		if(isRefresh)list.clear();
		for (int i = 0; i < newData.size(); i++) {
			Map item = (Map) newData.get(i);
			// Each new row is marked unchecked under key "c" before it is shown.
			item.put("c", false);
		}
		// On load-more the rows are appended after the earlier pages, and an empty page adds
		// nothing.
		list.addAll(newData);
		adapterDanweiMaybe.notifyDataSetChanged();
	}
	/**   个人关注单位   data=单位数据  posi=删除的位置*/
	public void guanzhu(Map data, int posi,List data1,AdapterDanweiMaybe adapterDanweiMaybe) {
		List ids = new ArrayList();
		ids.add(""+data.get("id"));
		showGroupDialog(ids,posi,data1,adapterDanweiMaybe);
	}
	/**   分组弹窗   ids=被关注单位的id数组*/
	private void showGroupDialog(final List ids, final int posi, final List data1, final AdapterDanweiMaybe adapterDanweiMaybe) {
		// Any exception while building or showing the dialog is caught and dropped, so the tap
		// then simply does nothing.
		try {
			final DiyDialog diyDialog = new DiyDialog();
			Bundle b = new Bundle();
			b.putInt("R_LAYOUT_", R.layout.dialog_danwei_group);
			diyDialog.setArguments(b);
			diyDialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
				@Override
				public void getView(View view, DiyDialog d) {
					// This group list is created for each dialog and shared with its adapter.
					// getGroupData fills it, and it is refilled after a new group is created.
					final List groups = new ArrayList();
					final AdapterDanweiGroup adapterDanweiGroup = new AdapterDanweiGroup(activity,groups);
					RecyclerView dialog_danwei_group_rv = (RecyclerView) view.findViewById(R.id.dialog_danwei_group_rv);
					dialog_danwei_group_rv.setLayoutManager(new LinearLayoutManager(activity));
					dialog_danwei_group_rv.setAdapter(adapterDanweiGroup);
					LinearLayout dialog_danwei_group_new = (LinearLayout) view.findViewById(R.id.dialog_danwei_group_new);
					BaseTextView dialog_danwei_group_quxiao = (BaseTextView) view.findViewById(R.id.dialog_danwei_group_quxiao);
					BaseTextView dialog_danwei_group_save = (BaseTextView) view.findViewById(R.id.dialog_danwei_group_save);
					dialog_danwei_group_new.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showAddGroupDialog(groups,adapterDanweiGroup);
						}
					});
					dialog_danwei_group_quxiao.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							InputManager inputManager = new InputManager(activity);
							inputManager.hideSoftInput(100);
							d.dismiss();
						}
					});
					dialog_danwei_group_save.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String id = "";
							// Keeps the id of the last group whose "c" flag is true, so if groups
							// 3 and 5 are both checked, group 5 is used.
							for (int i = 0; i < groups.size(); i++) {
								Map item = (Map) groups.get(i);
								boolean c = (Boolean) item.get("c");
								if(c){
									id = ""+item.get("id");
								}
							}
							// With no group checked, a toast asks the user to choose one and the
							// dialog stays open.
							if(id.equals("")){
								ToastUtil.showToast("请选择分组");
							}else{
								piliangGuanzhu(d,ids,id,posi,data1,adapterDanweiMaybe);
							}
						}
					});
					// The group list request starts as soon as the dialog view is built, so the
					// list starts empty and fills in when the reply arrives.
					getGroupData(groups,adapterDanweiGroup);
				}
			});
			// The dialog can't be dismissed by back or outside taps; only the cancel button or a
			// successful save closes it.
			diyDialog.setCancelable(false);
			diyDialog.show(activity.getSupportFragmentManager(), "");
			// Running the pending transaction makes the dialog exist now, so getDialog() returns
			// it for the dim setting on the next line.
			activity.getSupportFragmentManager().executePendingTransactions();
			diyDialog.getDialog().getWindow().setDimAmount(0.5f);
		} catch (Exception e) {
		}
	}
	/**    添加分组*/
	private void showAddGroupDialog(final List groups, final AdapterDanweiGroup adapterDanweiGroup) {
		try {
			final DiyDialog diyDialog = new DiyDialog();
			Bundle b = new Bundle();
			b.putInt("R_LAYOUT_", R.layout.dialog_danwei_addgroup);
			diyDialog.setArguments(b);
			diyDialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
				@Override
				public void getView(View view, DiyDialog d) {
					final BaseEditText dialog_danwei_addgroup_et = (BaseEditText) view.findViewById(R.id.dialog_danwei_addgroup_et);
					BaseTextView dialog_danwei_addgroup_cancle = (BaseTextView) view.findViewById(R.id.dialog_danwei_addgroup_cancle);
					BaseTextView dialog_danwei_addgroup_ok = (BaseTextView) view.findViewById(R.id.dialog_danwei_addgroup_ok);
					dialog_danwei_addgroup_cancle.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							InputManager inputManager = new InputManager(activity);
							inputManager.hideSoftInput(100);
							d.dismiss();
						}
					});
					dialog_danwei_addgroup_ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String content = dialog_danwei_addgroup_et.getText().toString();
							// Only an empty string is rejected, so a name of spaces is still sent.
							if(content.equals("")){
								ToastUtil.showToast("单位不能为空");
							}else {
								// The add dialog closes right away, without waiting for the
								// server's reply to the create request.
								addGroup(d,content,groups,adapterDanweiGroup);
								InputManager inputManager = new InputManager(activity);
								inputManager.hideSoftInput(100);
								d.dismiss();
							}
						}
					});
				}
			});
			diyDialog.setCancelable(false);
			// The current time as tag gives each add dialog a distinct fragment tag.
			diyDialog.show(getActivity().getSupportFragmentManager(), System.currentTimeMillis()+"");
			getActivity().getSupportFragmentManager().executePendingTransactions();
			diyDialog.getDialog().getWindow().setDimAmount(0.5f);

		} catch (Exception e) {
		}
	}
	private void addGroup(final DiyDialog diyDialog, String content, final List groups, final AdapterDanweiGroup adapterDanweiGroup) {
		Map parentMap = new HashMap();
		Map params = new HashMap();
		params.putAll(askServer.getPostInfo());
		params.put("name",content);
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/app/info/follow/createGroup",parentMap, params, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call,e,response);
			}
			
			@Override
			public void success(Object result) {
				ApiResultEntity api = (ApiResultEntity)result;
				if(api.getCode() == 200){
					InputManager inputManager = new InputManager(activity);
					inputManager.hideSoftInput(100);
					diyDialog.dismiss();
					// After the group is created, the group list is fetched again into the
					// still-open group dialog, so the new group shows up there.
					getGroupData(groups,adapterDanweiGroup);
				}else{
					apiNotDone(api);
				}
			}
			
			@Override
			public void complete() {
			}
		},0);
	}
	private void getGroupData(final List groups, final AdapterDanweiGroup adapterDanweiGroup) {
		Map parentMap = new HashMap();
		Map params = new HashMap();
		params.putAll(askServer.getPostInfo());
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/app/info/follow/getGroupList",parentMap, params, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call,e,response);
			}
			
			@Override
			public void success(Object result) {
				ApiResultEntity api = (ApiResultEntity)result;
				if(api.getCode() == 200){
					// A null body leaves the shown groups unchanged; otherwise the whole list is
					// replaced.
					if(objToList(api.getBody())!=null){
						groups.clear();
						groups.addAll(objToList(api.getBody()));
						adapterDanweiGroup.notifyDataSetChanged();
					}
				}else{
					apiNotDone(api);
				}
			}
			
			@Override
			public void complete() {
			}
		},0);
	}
	/**    单位批量关注*/
	private void piliangGuanzhu(final DiyDialog diyDialog, List ids, String group, final int posi, final List data1, final AdapterDanweiMaybe adapterDanweiMaybe) {
		// Builds one entry per followed id, all with the same group. For ids ["17"] and group "5",
		// the JSON body is [{"followId":"17","groupId":"5"}].
		List maps = new ArrayList();
		for (int i = 0; i < ids.size(); i++) {
			Map map = new HashMap();
			map.put("followId",""+ids.get(i));
			map.put("groupId",group);
			maps.add(map);
		}
		Map params = new HashMap();
		params.putAll(askServer.getPostInfo());
		// The JSON list goes in the argument slot where other requests pass an empty map, with the
		// usual post info as parameters.
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/app/info/follow/insertPeach",JsonHelper.getInstance().listToJson(maps),params, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call,e,response);
			}
			
			@Override
			public void success(Object result) {
				ApiResultEntity api = (ApiResultEntity)result;
				if(api.getCode() == 200){
					InputManager inputManager = new InputManager(activity);
					inputManager.hideSoftInput(100);
					diyDialog.dismiss();
					// The row at the tapped position is removed and the adapter animates only that
					// removal, without rebinding the whole list.
					data1.remove(posi);
					adapterDanweiMaybe.notifyItemRemoved(posi);
				}else{
					apiNotDone(api);
				}
			}
			
			@Override
			public void complete() {
			}
		},0);
	}
}
