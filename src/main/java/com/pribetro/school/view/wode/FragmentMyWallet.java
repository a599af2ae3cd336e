/*
 * Wallet tab. Each time it becomes visible it triggers a pull-to-refresh, which resets to page 1
 * and requests wallet data for the type set through setType. The response fills the balance label
 * and the payment-record list. The withdraw button appears only for a non-"0" balance with a
 * non-zero type. It opens the withdrawal screen, and a RESULT_OK from that screen refreshes the
 * data again.
 */
package com.pribetro.school.view.wode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.wode.adapter.AdapterMyWallet;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**我的钱包
 */
public class FragmentMyWallet extends BaseFragment {
	/**
	 * Page numbers start at 1; refresh resets the page and load-more increments it.
	 */
	private int page = 1;
	private BaseRecyclerView brv_list;
	private TextView tv_balance, tv_open;
	/**
	 * Set by the host before the data loads; a value of 0 hides the withdraw button whatever the
	 * balance.
	 */
	private int type;
	private List list;
	private AdapterMyWallet adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_my_wallet, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		tv_open = (TextView) mView.findViewById(R.id.tv_open);
		tv_balance = (TextView) mView.findViewById(R.id.tv_balance);
		brv_list = (BaseRecyclerView) mView.findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(activity));
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
		// With load-more disabled only the refresh path runs, so the list holds at most the first
		// 20 records.
		refreshLoadmoreLayout.setEnableLoadMore(false);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(tv_open, true);
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// isRefresh is read in onObject: a refresh clears the list first, while load-more
				// appends to it.
				isRefresh = true;
				page = 1;
				getData();
			}
		});
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				isRefresh = false;
				page++;
				getData();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);  //适配editText键盘
		list = new ArrayList();
		adapter = new AdapterMyWallet(activity, list);
		brv_list.setAdapter(adapter);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void onVisible() {
		super.onVisible();
		// autoRefresh fires the refresh listener and so calls getData, which reloads the data each
		// time the fragment is shown.
		refreshLoadmoreLayout.autoRefresh();
	}

	private void getData() {
		Map<String, Object> params = askServer.getPostInfo();
		params.put("type", type);
		params.put("pageNum", page);
		params.put("pageSize", 20);

		requestGetData(params, "/social/user/wallet/getMyWallet", new RequestData() {
			@Override
			public void onObject(Object object) {
				tv_balance.setText(StringUtil.formatNullTo_(objToMap(object).get("balance")));
				// The balance is compared as text: "0" or type 0 gives GONE, while "12.50" with
				// type 1 gives VISIBLE, and so does "0.00" because it is not equal to "0".
				if (!"0".equals(StringUtil.formatNullTo_(objToMap(object).get("balance"))) && type != 0) {
					tv_open.setVisibility(View.VISIBLE);
				} else {
					tv_open.setVisibility(View.GONE);
				}
				// Records come from payRecord.list in the same response that carries the balance.
				Map mapPayRecord = objToMap(objToMap(object).get("payRecord"));
				if (isRefresh) list.clear();
				list.addAll(objToList(mapPayRecord.get("list")));
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.tv_open) {
			Intent intent = new Intent();
			intent.setClass(activity, ActivityWithdrawal.class);
			intent.putExtra("type", type);
			// The balance is passed as the displayed text, trimmed.
			intent.putExtra("balance", tv_balance.getText().toString().trim());
			startActivityForResult(intent, 1);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1, the withdrawal screen, returning RESULT_OK reloads the balance and
		// records.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			refreshLoadmoreLayout.autoRefresh();
		}
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

}
