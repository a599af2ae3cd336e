/*
 * Shows the list of blocked users as a paged list with pull-to-refresh and load-more, and lets the
 * user unblock one entry through a confirm dialog. Rows arrive as maps from the blacklist list
 * request in pages of 20 and are kept in mListData. The refresh, load-more and delete paths all
 * end in getData, steered by the shared page field: page 1 clears the list before adding, while
 * other pages append. A confirmed unblock posts the row's userId to the delete request and then
 * reloads from page 1.
 */
package com.pribetro.school.view.wode.pingbi.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.wode.pingbi.adapter.PingBiUserAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PingBiUserFragment extends BaseFragment {
    private RecyclerView mRecycler;
    private PingBiUserAdapter mAdapter;
    /**
     * One map per blocked user; getData fills it, and it is the source of both the adapter's rows
     * and the count in tv_pngbi.
     */
    private List<HashMap> mListData = new ArrayList<>();
    /**
     * Header that shows how many rows are loaded right now, taken from mListData.size() rather
     * than from a server total.
     */
    private TextView tv_pngbi;

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    public static PingBiUserFragment newInstance() {
        PingBiUserFragment fragment = new PingBiUserFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is kept in mView, which initView then searches for the recycler, the refresh
        // layout and the header.
        mView = inflater.inflate(R.layout.fragment_ping_bi_user, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecycler = mView.findViewById(R.id.rv_recyclerview);
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        tv_pngbi = mView.findViewById(R.id.tv_pngbi);

        // The adapter is built on mListData with item_pingbiuser as the row layout, and getData
        // later hands the same list to replaceData.
        mAdapter = new PingBiUserAdapter(R.layout.item_pingbiuser, mListData);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Setting page to 1 makes getData clear the old rows before adding the new ones.
                isRefresh = true;
                page = 1;
                getData();
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // The page advances only once at least 20 rows, one full page, are held; with
                // fewer, the same page number is asked for again. For example, with 20 rows page
                // goes from 1 to 2, and with 7 rows it stays at its current value.
                if (mListData.size() >= 20) {
                    page++;
                }
                getData();
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on tv_button open the dialog; any other child id does nothing here.
                if (view.getId() == R.id.tv_button) {
                    View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_pxm_text_num, null);
                    // The row is read when the dialog opens, so a reload before 确定 is pressed
                    // does not change which user is removed.
                    final HashMap map = mListData.get(position);
                    AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                            .setView(inflate)
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The target id is the row's userId value, passed through
                                    // StringUtil.formatNullTo_ before it is sent.
                                    dle(StringUtil.formatNullTo_(map.get("userId")));
                                }
                            })
                            .create();
                    alertDialog.show();
                }
            }
        });


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }


    /**
     * 获取数据
     */
    private void getData() {
        // Each request starts from askServer's post info, then adds the page number and a fixed
        // page size of 20, the same figure the load-more check compares against.
        Map<String, Object> info = askServer.getPostInfo();
        info.put("pageNum", page);
        info.put("pageSize", 20);
        requestGetData(info, "/app/user/blacklist/getListByUserId", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map<String, Object> result = objToMap(object);
                List<HashMap> list = objToList(result.get("list"));
                // The first page replaces the whole list; later pages are added to it.
                if (page == 1) {
                    mListData.clear();
                }
                mListData.addAll(list);
                // With several pages on the server, this count grows as more pages are loaded.
                tv_pngbi.setText("已屏蔽用户" + "（" + mListData.size() + "）");
                mAdapter.replaceData(mListData);

            }
        });

    }


    private void dle(String id) {
        Map<String, Object> info = askServer.getPostInfo();
        info.put("targetUserId", id);
        // Nothing is removed locally here; the row only goes away when the reload in the callback
        // returns.
        requestDeleteData(info, "/app/user/blacklist/delete", new RequestData() {
            @Override
            public void onObject(Object object) {
                // After a delete the list is fetched again from the first page, so both the list
                // and the count reflect the removal.
                page = 1;
                getData();
            }
        });


    }
}
