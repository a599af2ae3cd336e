/*
 * Shows a paged list of posts fetched from the getShieldPostList endpoint in a vertical
 * RecyclerView, with pull-to-refresh, load-more and a jump-to-top button. Refresh, an RxBus
 * message and a successful delete from the adapter's callback all reset the paging fields and call
 * getData. getData parses the reply through setListData or setMapData, which write into the same
 * list object the adapter was built with and then notify it. The isRefresh flag, set by whichever
 * path started the request, decides whether the reply replaces the rows or is appended. Scroll
 * handling either hands off to ScrollCalculatorHelper (when autoPlay is on) or stops a video that
 * has scrolled out of view.
 */
package com.pribetro.school.view.wode.pingbi.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.entity.event.NameListBean;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.RxBus;
import com.pribetro.school.video.ScrollCalculatorHelper;
import com.pribetro.school.view.rebang.FragmentInfomation;
import com.pribetro.school.view.wode.pingbi.adapter.PingBiReBangAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Fragment that keeps the row list, the paging cursors and the video playback state for one list
 * screen.
 */
public class PingBiReBangFragment extends BaseFragment {

    private RecyclerView fragment_rebang_rv;
    private PingBiReBangAdapter adapterReBang;
    /**
     * Raw list of Map rows handed to the adapter in initData, so changes made here are what the
     * adapter shows once notified.
     */
    private List list;
    private Call call;
    private LinearLayoutManager linearLayoutManager;
    private int R_layout_item = R.layout.item_rebang_video;
    private int R_id_playerView = R.id.item_rebang_video_playerview;

    private TextView fragment_rebang_totop;

    private ScrollCalculatorHelper scrollCalculatorHelper;
    /**
     * Screen band for auto-play, filled only when autoPlay is true.
     */
    private int playTop;
    private int playBottom;
    private int firstVisibleItem, lastVisibleItem;//当前可见的首尾位置
    @SuppressWarnings("CanBeFinal")
    private boolean autoPlay = false; //true,自动播放
    /**
     * Set from onConfigurationChanged; while true, auto-play scroll tracking is skipped.
     */
    boolean mFull = false;//是否横屏
    private OnScrollListener onScrollListener;
    /**
     * One-based page number sent as pageNum; refresh resets it to 1 and load-more increments it
     * before the request.
     */
    private int page = 1;
    private String type = "0";
    private FragmentInfomation fragmentInfomation;
    /**
     * Paging cursors taken from the last row of each reply and cleared by resetParams.
     */
    private String lastId = "";
    private String updateTime = "";
    private boolean hasData = false;
    /**
     * True when the pending reply should replace the list rather than append to it.
     */
    private boolean isRefresh = false;
    private Subscription rxSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the layout params of the root view are not applied from
        // container.
        mView = inflater.inflate(R.layout.fragment_rebang, null);
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        setStatusBarHeight(mView.findViewById(R.id.fragment_rebang_statusbar));
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableRefresh(true);
        refreshLoadmoreLayout.setEnableLoadMore(true);
        fragment_rebang_rv = mView.findViewById(R.id.fragment_rebang_rv);
        RecyclerView.ItemAnimator itemAnimator = fragment_rebang_rv.getItemAnimator();
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        fragment_rebang_rv.setNestedScrollingEnabled(true);

        linearLayoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        fragment_rebang_rv.setLayoutManager(linearLayoutManager);

        fragment_rebang_totop = mView.findViewById(R.id.fragment_rebang_totop);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh resets paging to page 1 and marks the reply to replace the current
                // rows.
                isRefresh = true;
                resetParams();
                getData(false);
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more keeps the cursors and asks for the next page, whose rows are appended.
                isRefresh = false;
                page++;
                getData(false);
            }
        });

        setClickListener(fragment_rebang_totop, true);

        if (autoPlay) {
            // The play band is 180dp either side of screen centre; for example, a 1920px screen at
            // density 3 gives playTop 960-540=420 and playBottom 1500.
            playTop = CommonUtil.getScreenHeight(activity) / 2 - CommonUtil.dip2px(activity, 180);
            playBottom = CommonUtil.getScreenHeight(activity) / 2 + CommonUtil.dip2px(activity, 180);
            // Created only here, so the autoPlay branches below depend on this block having run.
            scrollCalculatorHelper = new ScrollCalculatorHelper(R_id_playerView, playTop, playBottom);
        }

        fragment_rebang_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (autoPlay) {
                    scrollCalculatorHelper.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Forwards each scroll to an outside listener set through setOnScrollListener, if
                // any.
                if (onScrollListener != null) {
                    onScrollListener.onScroll(recyclerView, dx, dy);
                }
                if (autoPlay) {
                    firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                    if (!mFull) {
                        // The last argument is the visible span, e.g. rows 4 to 7 give 3.
                        scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
                    }
                } else {
                    normal(recyclerView, dx, dy);
                }
            }
        });

        // Reloads from the first page, so the result replaces the list.
        rxSubscription = RxBus.getInstance().toObserverable(NameListBean.class).subscribe(new Action1<NameListBean>() {
            @Override
            public void call(NameListBean message) {
                // Only this exact message name triggers a reload; any other NameListBean is
                // ignored.
                if (message.getName().equals("分享成功后刷新1")) {
                    isRefresh = true;
                    resetParams();
                    getData(false);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Created before the first getData so the reply has a list to fill.
        list = new ArrayList();
        adapterReBang = new PingBiReBangAdapter(activity, this, list, R_layout_item, R_id_playerView, mScreenWidth, mScreenHeight, mDensity);
        fragment_rebang_rv.setAdapter(adapterReBang);

        getData(false);

        // The adapter reports the row id to unblock, which delPingBi sends to the server.
        adapterReBang.setOnClickMyTextView(new PingBiReBangAdapter.onClickMyTextView() {
            @Override
            public void myJieChuPingBi(String id) {
                delPingBi(id);
            }
        });

    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void releaseAllVideos() {
        GSYVideoManager.releaseAllVideos();
    }

    // 下拉刷新
    public void refreshData() {
        // Guards calls made before initView has found the refresh layout.
        if (refreshLoadmoreLayout == null) {
            return;
        }
        refreshLoadmoreLayout.autoRefresh();
    }

    /**
     * Replaces the fields of every row whose id matches the intent's "id" with the map parsed from
     * its "data" extra.
     */
    public void refreshDataById(Intent data) {
        if (data == null) {
            return;
        }
        // Concatenating with "" turns a missing extra into the string "null" rather than a null
        // reference.
        String postId = "" + data.getStringExtra("id");
        Map newData = JsonHelper.getInstance().jsonToMap("" + data.getStringExtra("data"));
        for (int i = 0; i < list.size(); i++) {
            Map temp = (Map) list.get(i);
            if (("" + temp.get("id")).equals(postId)) {
                // The row map is cleared and refilled in place, so other references to that map
                // see the new fields.
                temp.clear();
                temp.putAll(newData);
                list.set(i, temp);
                adapterReBang.notifyItemChanged(i);
            }
        }
    }

    /**
     * 过滤id，删除帖子
     */
    public void delItemById(Intent data) {
        if (data == null) {
            return;
        }
        String postId = "" + data.getStringExtra("id");
        // A missing extra arrives here as "null" after concatenation, so both it and an empty id
        // are rejected.
        if (postId.equals("") || postId.equals("null")) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            Map temp = (Map) list.get(i);
            if (("" + temp.get("id")).equals(postId)) {
                list.remove(temp);
                // Notifies with the index the row had before removal.
                adapterReBang.notifyItemRemoved(i);
            }
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // 首次加载帖子
        if (!hasData) {
            // Starts the refresh animation, which runs the refresh listener and loads page 1.
            if (refreshLoadmoreLayout != null) {
                refreshLoadmoreLayout.autoRefresh();
            }
        }
    }

    /**
     * Cursors must be reset before getData on a refresh, otherwise the request would continue from
     * the old page.
     */
    public void resetParams() {
        page = 1;
        lastId = "";
        updateTime = "";
    }

    // 获取数据
    private void getData(boolean isShowDialog) {

        if (isShowDialog) {
            showLoading();
        }

        // Re-enabled on every request because an empty reply disables it in setListData or
        // setMapData.
        refreshLoadmoreLayout.setEnableLoadMore(true);

        // Starts from the common post parameters and adds the page number and a fixed page size of
        // 20.
        Map<String, Object> map = askServer.getPostInfo();
        map.put("pageNum", this.page);
        map.put("pageSize", 20);
        requestGetData(map, "/wanwutech/AppHome/getShieldPostList", new RequestData() {
            @Override
            public void onObject(Object object) {

                // The reply may be either a Map holding the rows under "list" or the row List
                // itself.
                if (object instanceof Map) {
                    setMapData(objToMap(object));
                } else if (object instanceof List) {
                    setListData(objToList(object));
                }
            }
        });
    }

    /**
     * Builds a request description for a list type: a map with "url", "body", "urlParams" and
     * "method". For example, type "6" gives url getPage, urlParams with the common post parameters
     * plus curPage=page, and method {"M":"G"}. Types "0" and "-1" fill the body instead of the
     * query parameters, and a type with no case returns an empty url and empty maps.
     */
    private Map getParamsByType(String type) {
        Map parameterMap = new HashMap();
        Map bodyMap = new HashMap();
        Map methodMap = new HashMap();
        String url = "";
        switch (type) {
            case "0"://   获取全校热榜post
                url = "/wanwutech/AppHome/get";
                methodMap.put("M", "P");
                bodyMap.put("userId", "" + spUtil.getValue("userId", ""));
                bodyMap.put("collegeId", "" + spUtil.getValue("collegeId", ""));
                bodyMap.put("sex", "" + spUtil.getValue("sex", ""));
                bodyMap.put("pageNo", page);
                bodyMap.put("displayModuleCode", "");
                bodyMap.put("isActive", "");
                bodyMap.put("redirectType", "");
                break;
            case "-1"://   获取全校热榜post
                url = "/wanwutech/AppHome/get1";
                methodMap.put("M", "P");
                bodyMap.put("userId", "" + spUtil.getValue("userId", ""));
                bodyMap.put("collegeId", "" + spUtil.getValue("collegeId", ""));
                bodyMap.put("sex", "" + spUtil.getValue("sex", ""));
                bodyMap.put("pageNo", page);
                bodyMap.put("displayModuleCode", "");
                bodyMap.put("isActive", "");
                bodyMap.put("redirectType", "");
                break;
            case "8":
                url = "/wanwutech/AppHome/findLatestList";
                methodMap.put("M", "G");
                parameterMap.putAll(askServer.getPostInfo());
                parameterMap.put("id", lastId);
                break;
            case "3":
                url = "/wanwutech/AppHome/findCony";
                methodMap.put("M", "G");
                parameterMap.putAll(askServer.getPostInfo());
                parameterMap.put("updateTime", updateTime);
                break;
            case "2":
                url = "/wanwutech/AppHome/findLatestNext";
                methodMap.put("M", "G");
                parameterMap.putAll(askServer.getPostInfo());
                parameterMap.put("id", lastId);
                break;
            case "1": // 获取全部热榜
                url = "/wanwutech/AppHome/getAll";
                methodMap.put("M", "G");
                parameterMap.putAll(askServer.getPostInfo());
                parameterMap.put("lastId", lastId);
                break;
            case "6":
                url = "/wanwutech/AppHome/getPage";
                methodMap.put("M", "G");
                parameterMap.putAll(askServer.getPostInfo());
                parameterMap.put("curPage", page);
                break;
            case "10":
                url = "/wanwutech/AppHome/getOpinion";
                methodMap.put("M", "G");
                parameterMap.putAll(askServer.getPostInfo());
                bodyMap.put("pageNum", page);
                bodyMap.put("pageSize", 20);
                break;
            case "7": //   丢失招领
                url = "/wanwutech/AppHome/getLostsByCollegeId";
                methodMap.put("M", "G");
                parameterMap.putAll(askServer.getPostInfo());
                parameterMap.put("id", lastId);
                break;
            case "4": // 获取投票活动列表
                url = "/wanwutech/AppHome/findAllVote";
                methodMap.put("M", "G");
                parameterMap.putAll(askServer.getPostInfo());
                parameterMap.put("pageNum", page);
                parameterMap.put("pageSize", 20);
                break;
            case "5": //   获取官方活动热榜
                url = "/wanwutech/AppHome/getActivity";
                methodMap.put("M", "G");
                parameterMap.putAll(askServer.getPostInfo());
                parameterMap.put("lastId", lastId);
                break;
            // This case sets no url, so "url" stays empty.
            case "9":
                methodMap.put("M", "G");
                parameterMap.put("lastId", lastId);
                break;
        }
        Map urlMap = new HashMap();
        urlMap.put("url", url);
        urlMap.put("body", bodyMap);
        urlMap.put("urlParams", parameterMap);
        urlMap.put("method", methodMap);
        return urlMap;
    }


    @SuppressWarnings("Convert2streamapi")
    private void setListData(List list) {

        // An empty page stops further load-more and returns early. On a refresh, the old rows
        // are cleared first.
        if (list.size() == 0) {
            if (isRefresh) {
                this.list.clear();
                adapterReBang.notifyDataSetChanged();
            }
            refreshLoadmoreLayout.setEnableLoadMore(false);
            return;
        }
        // The last row supplies the cursors for the next request; both are taken from its
        // updateTime field.
        Map lastItem = (Map) list.get(list.size() - 1);
        if (lastItem != null) {
            updateTime = "" + lastItem.get("updateTime");
            lastId = "" + lastItem.get("updateTime");
        }

        // Tags each row with an "identification" code chosen by type, e.g. type "2" gives "03".
        // The default type "0" and any type without a case leave rows untagged.
        for (int i = 0; i < list.size(); i++) {
            Map temp = (Map) list.get(i);
            switch (type) {
                case "1":
                    temp.put("identification", "01");
                    break;
                case "2":
                    temp.put("identification", "03");
                    break;
                case "3":
                    temp.put("identification", "05");
                    break;
                case "4":
                    temp.put("identification", "06");
                    break;
                case "5":
                    temp.put("identification", "07");
                    break;
                case "6":
                    temp.put("identification", "08");
                    break;
                case "7":
                    temp.put("identification", "09");
                    break;
                case "8":
                    temp.put("identification", "10");
                    break;
                case "10":
                    temp.put("identification", "03");
                    break;
                case "9":
                    temp.put("identification", "11");
                    break;
            }
            list.set(i, temp);
        }

        // Clearing waits until a non-empty reply arrives, so the old rows stay on screen during
        // the request.
        if (isRefresh){
            this.list.clear();
            adapterReBang.notifyDataSetChanged();
        }

        this.list.addAll(list);
        // Notifies the last list.size() positions of the full list, one per new row; with 25 rows
        // after adding 5, that is positions 24 down to 20.
        for (int i = 0; i < list.size(); i++) {
            if ((this.list.size() - 1 - i) > -1) {
                adapterReBang.notifyItemChanged(this.list.size() - 1 - i);
            }
        }
    }

    /**
     * Same steps as setListData for a Map reply, reading rows from its "list" key, but without
     * tagging rows or clearing on an empty page. A missing "list" changes nothing.
     */
    private void setMapData(Map map) {
        if (map == null) {
            return;
        }
        List list = (List) map.get("list");

        if (list != null) {
            if (list.size() == 0) {
                refreshLoadmoreLayout.setEnableLoadMore(false);
            } else {

                Map lastItem = (Map) list.get(list.size() - 1);
                if (lastItem != null) {
                    updateTime = "" + lastItem.get("updateTime");
                    lastId = "" + lastItem.get("updateTime");
                }
                if (isRefresh){
                    this.list.clear();
                    adapterReBang.notifyDataSetChanged();
                }
                this.list.addAll(list);
            }
        }

        // The list null check sits in the loop condition, so a reply without "list" notifies
        // nothing.
        for (int i = 0; list != null && i < list.size(); i++) {
            if ((this.list.size() - 1 - i) > -1) {
                adapterReBang.notifyItemChanged(this.list.size() - 1 - i);
            }
        }
    }

    // 查询
    private void search() {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Jumps straight to the first row with no smooth scroll.
        if (v.getId() == R.id.fragment_rebang_totop) {
            fragment_rebang_rv.scrollToPosition(0);
        }
    }


    /**
     * Used when autoPlay is off: stops playback once the playing row leaves the visible range. For
     * example, a video playing at position 3 with rows 5 to 9 visible is released.
     */
    private void normal(RecyclerView recyclerView, int dx, int dy) {
        firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

        //不小于0说明有播放
        if (GSYVideoManager.instance().getPlayPosition() >= 0) {
            //当前播放的位置
            int position = GSYVideoManager.instance().getPlayPosition();
            //对应的播放列表TAG
            if (GSYVideoManager.instance().getPlayTag().equals("HolderViedoRebang")) {
                //当前播放的位置
                if ((position < firstVisibleItem || position > lastVisibleItem)) {
                    //滑出可见范围
                    //是否全屏
                    if (!GSYVideoManager.isFullState(activity)) {
                        GSYVideoManager.releaseAllVideos();
                        // Rebinds all rows so the released player's row goes back to its idle
                        // state.
                        adapterReBang.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Anything other than landscape, including portrait and undefined orientations, counts as
        // not full screen.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            //非横屏
            mFull = false;
            return;
        }
        mFull = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses shared playback when the fragment is no longer in the foreground; onResume
        // resumes it.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases players and drops the RxBus subscription so its messages stop reaching this
        // fragment after it is destroyed.
        GSYVideoManager.releaseAllVideos();
        if (rxSubscription != null) {
            rxSubscription.unsubscribe();
        }
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public RecyclerView getRecyclerView() {
        return fragment_rebang_rv;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public FragmentInfomation getFragmentInfomation() {
        return fragmentInfomation;
    }

    public void setFragmentInfomation(FragmentInfomation fragmentInfomation) {
        this.fragmentInfomation = fragmentInfomation;
    }

    /**
     * Callback for the host to observe list scrolling, called from onScrolled with the raw deltas.
     */
    public interface OnScrollListener {
        void onScroll(RecyclerView recyclerView, int dx, int dy);
    }

    /**
     * Sends the given row id to the delete endpoint and, on a reply, auto-refreshes so the list
     * reloads from page 1 rather than removing the row locally.
     */
    private void delPingBi(String lastId){

        Map<String, Object> map = askServer.getPostInfo();
        map.put("id", lastId);

        requestDeleteData(map, "/wanwutech/AppHome/deleteShieldPost", new RequestData() {
            @Override
            public void onObject(Object object) {
                refreshLoadmoreLayout.autoRefresh();
                ToastUtil.showToast("已解除");
            }
        });
    }
}
