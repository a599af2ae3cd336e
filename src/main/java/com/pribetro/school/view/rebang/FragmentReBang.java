/*
 * Shows a scrolling feed of items and videos with pull-to-refresh and load-more, and fetches each
 * page from a server endpoint chosen by the type string. A refresh or load-more gesture updates
 * the paging state (page, lastId, updateTime), then getData asks getParamsByType for the URL,
 * parameters and HTTP method. The response is passed to setMapData or setListData, which append
 * the items to the shared list, store the last item's cursor values and notify the adapter. Scroll
 * callbacks and lifecycle methods drive GSYVideoManager: a playing video is released once its row
 * leaves the screen, or, with autoPlay, ScrollCalculatorHelper picks what to play. refreshDataById
 * and delItemById edit single rows in place from Intent extras.
 */
package com.pribetro.school.view.rebang;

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
import com.pribetro.school.adapter.AdapterReBang;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.video.ScrollCalculatorHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentReBang extends BaseFragment {

    private LinearLayoutManager linearLayoutManager;
    private int itemLayout = R.layout.item_rebang_video;
    private int playerViewId = R.id.item_rebang_video_playerview;
    private RecyclerView fragment_rebang_rv;
    /**
     * autoPlay is read both in bindListener and in the scroll callbacks; scrollCalculatorHelper is
     * only created when this flag is true at bindListener time.
     */
    private boolean autoPlay = false;//是否自动播放
    private int playTop;//可以播放的view距离屏幕顶部距离
    private int playBottom;//可以播放的view距离屏幕底部距离
    private ScrollCalculatorHelper scrollCalculatorHelper;
    private AdapterReBang adapterReBang;
    /**
     * Raw list of Map rows. It is given to the adapter in initData, and every later change to it
     * here is followed by an adapter notify call.
     */
    private List list;
    private int firstVisibleItem, lastVisibleItem;//屏幕上第一个和最后一个可见的item的下标
    private FragmentInfomation fragmentInfomation;
    private TextView fragment_rebang_totop;
    private Call call;

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root layout params from container are not applied;
        // mView must be set before the base call.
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
        ((SimpleItemAnimator) fragment_rebang_rv.getItemAnimator()).setSupportsChangeAnimations(false);
        fragment_rebang_rv.setNestedScrollingEnabled(true);
        linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        fragment_rebang_rv.setLayoutManager(linearLayoutManager);

        fragment_rebang_totop = mView.findViewById(R.id.fragment_rebang_totop);
    }

    public void releaseAllVideos() {
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        // The adapter gets the same list instance that setListData, setMapData, refreshDataById
        // and delItemById later mutate.
        adapterReBang = new AdapterReBang(activity, FragmentReBang.this, list, itemLayout, playerViewId, mScreenWidth, mScreenHeight, mDensity);
        fragment_rebang_rv.setAdapter(adapterReBang);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh tells setListData and setMapData to clear the old rows before
                // appending the first page.
                isRefresh = true;
                // Resetting to page 1 and empty cursors makes getParamsByType build a first-page
                // request.
                resetParams();
                getData(false);
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // page is advanced before the request, because getParamsByType reads it when
                // building the parameters.
                page++;
                getData(false);
            }
        });

        setClickListener(fragment_rebang_totop, true);

        // The playable band is the middle of the screen, half-height ± 180dp. Example: a 1920px
        // screen at density 3 gives 180dp = 540px, so the band is 420..1500px.
        if (autoPlay) {
            //设置自动播放，计算距离顶部和底部的距离
            playTop = CommonUtil.getScreenHeight(activity) / 2 - CommonUtil.dip2px(activity, 180);
            playBottom = CommonUtil.getScreenHeight(activity) / 2 + CommonUtil.dip2px(activity, 180);

            //创建视频滚动自动间隙播放帮助类，传入播放控件的id，并配置播放的顶部和底部
            scrollCalculatorHelper = new ScrollCalculatorHelper(playerViewId, playTop, playBottom);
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
                // An outside listener, if one was set through setOnScrollListener, receives every
                // scroll delta before the playback logic runs.
                if (onScrollListener != null) {
                    onScrollListener.onScroll(recyclerView, dx, dy);
                }

                if (autoPlay) {

                    // These positions feed the helper and are also reused by normal().
                    firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    //非全屏时才计算自动播放
                    if (!mFull) {
                        // The third argument is last minus first. For example, visible rows 3..6
                        // give 3.
                        scrollCalculatorHelper.onScroll(recyclerView, firstVisibleItem, lastVisibleItem, lastVisibleItem - firstVisibleItem);
                    }

                } else {
                    // Without autoPlay, scrolling only has to stop a video whose row has left the
                    // screen.
                    normal(recyclerView, dx, dy);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 下拉刷新; does nothing before initView has set the refresh layout.
    public void refreshData() {
        if (refreshLoadmoreLayout != null) {
            // autoRefresh triggers the OnRefreshListener from bindListener, so the reset and
            // reload run the same way as after a manual pull.
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    //通过id刷新
    public void refreshDataById(Intent data) {
        if (data == null) {
            return;
        }
        // Appending "" turns a missing extra into the string "null", which is why both "" and
        // "null" are rejected.
        String id = data.getStringExtra("id") + "";
        if (id.equals("") || id.equals("null")) {
            return;
        }
        Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data") + "");

        for (int i = 0; i < list.size(); i++) {
            Map item = (Map) list.get(i);
            // Ids are compared as strings, so a numeric id in the map still matches the extra.
            if (("" + item.get("id")).equals(id)) {
                // The map is cleared and refilled in place, so the same object held in the list
                // gets the new fields. Every row with this id is updated, not only the first.
                item.clear();
                item.putAll(map);
                list.set(i, item);
                adapterReBang.notifyItemChanged(i);
            }
        }
    }

    //通过id删除
    public void delItemById(Intent data) {
        if (data == null) {
            return;
        }
        String id = data.getStringExtra("id") + "";
        if (id.equals("") || id.equals("null")) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            Map item = (Map) list.get(i);
            if (("" + item.get("id")).equals(id)) {
                // remove(Object) drops the first equal map. Earlier rows with this id were already
                // removed, so this is the row at index i.
                list.remove(item);
                adapterReBang.notifyItemRemoved(i);
                // Stepping back re-checks index i, which now holds the row shifted up by the
                // removal.
                i--;
            }
        }
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // hasData only becomes true after a response with code 200. Until then, each time the
        // fragment becomes visible it starts another refresh.
        if (!hasData && refreshLoadmoreLayout != null) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    /****************************************************API**********************************************************/

    private int page = 1;
    /**
     * Selects the endpoint in getParamsByType and the identification tag in setListData. "0" uses
     * the POST home endpoint.
     */
    private String type = "0";

    public void resetParams() {
        page = 1;
        lastId = "";
        updateTime = "";
    }

    private String lastId = "";
    private String updateTime = "";
    private boolean hasData = false;
    private boolean isRefresh = false;

    /**
     * refresh_ only controls the loading indicator; both gesture listeners pass false, so the
     * refresh layout's own animation is the only indicator.
     */
    private void getData(boolean refresh_) {
        if (refresh_) {
            showLoading();
        }
        // Load-more is re-enabled on every request, so an earlier empty page does not keep it
        // switched off after a refresh.
        refreshLoadmoreLayout.setEnableLoadMore(true);

        Map paramsByType = getParamsByType(type);
        Map method = (Map) paramsByType.get("method");
        // Concatenating with "" makes the comparison work even when no M entry exists. For a type
        // the switch does not list, method is empty, so neither branch runs and no request is
        // sent.
        if (("" + method.get("M")).equals("P")) {
            call = askServer.request_body(activity, "POST_FORM", "api", AskServer.url_pro + paramsByType.get("url"), (Map) paramsByType.get("body"), (Map) paramsByType.get("urlParams"), new AskServer.OnResult() {
                @Override
                public void fail(Call call, IOException e, Response response) {
                    onFailer(call, e, response);
                }

                @Override
                public void success(Object result) {
                    ApiResultEntity apiResultEntity = (ApiResultEntity) result;

                    // Only code 200 updates the rows and marks hasData. Every other code goes to
                    // apiNotDone.
                    if (apiResultEntity.getCode() == 200) {
                        // A Map body is treated as a wrapper holding backList, and a List body as
                        // the rows themselves.
                        if (apiResultEntity.getBody() instanceof Map) {
                            Map map = objToMap(apiResultEntity.getBody());
                            setMapData(map);
                        } else if (apiResultEntity.getBody() instanceof List) {
                            List list = objToList(apiResultEntity.getBody());
                            setListData(list);
                        }

                        hasData = true;

                    } else {
                        apiNotDone(apiResultEntity);
                    }
                }

                @Override
                public void complete() {
                    // Both finish calls run after every request, because either gesture may have
                    // started it.
                    refreshLoadmoreLayout.finishRefresh();
                    refreshLoadmoreLayout.finishLoadMore();
                    stopLoading();
                }
            }, 0);
        } else if (("" + method.get("M")).equals("G")) {
            call = askServer.request_get(activity, "api", AskServer.url_pro + paramsByType.get("url"), (Map) paramsByType.get("urlParams"), new AskServer.OnResult() {
                @Override
                public void fail(Call call, IOException e, Response response) {
                    onFailer(call, e, response);
                }

                @Override
                public void success(Object result) {
                    ApiResultEntity apiResultEntity = (ApiResultEntity) result;

                    if (apiResultEntity.getCode() == 200) {
                        // For GET types other than "0", a Map body holds its rows under "list".
                        if (apiResultEntity.getBody() instanceof Map) {
                            if (type.equals("0")) {
                                Map map = objToMap(apiResultEntity.getBody());
                                setMapData(map);

                            } else if (type.equals("6")) {
                                Map map = objToMap(apiResultEntity.getBody());
                                if (map == null) {
                                    // When the body cannot be turned into a map, returning here
                                    // skips hasData, so the next onVisible tries again.
                                    return;
                                }
                                List list = (List) map.get("list");
                                setListData(list);

                            } else {
                                Map map = objToMap(apiResultEntity.getBody());
                                if (map == null) {
                                    return;
                                }
                                List list = (List) map.get("list");
                                setListData(list);
                            }
                        } else if (apiResultEntity.getBody() instanceof List) {
                            List list = objToList(apiResultEntity.getBody());
                            setListData(list);
                        }
                        hasData = true;

                    } else {
                        apiNotDone(apiResultEntity);
                    }
                }

                @Override
                public void complete() {
                    refreshLoadmoreLayout.finishRefresh();
                    refreshLoadmoreLayout.finishLoadMore();
                    stopLoading();
                }
            }, 0);
        }
    }

    /**
     * Returns a map with url, body (form fields for POST), urlParams (query for GET) and method (M
     * = "P" or "G"). Types "0" and "-1" post the stored user fields with pageNo. The GET types add
     * getPostInfo entries plus one paging value: lastId, updateTime or the page number. Example:
     * type "4" on page 2 gives pageNum 2 and pageSize 20.
     */
    private Map getParamsByType(String type) {

        String url = "";
        Map params = new HashMap();
        Map urlParams = new HashMap();
        Map method = new HashMap();

        switch (type) {
            case "0":
                method.put("M", "P");
                // Appending "" turns stored values that are not strings into strings before they
                // go into the form body.
                params.put("userId", spUtil.getValue("userId", "") + "");
                params.put("collegeId", spUtil.getValue("collegeId", "") + "");
                params.put("sex", spUtil.getValue("sex", "") + "");
                params.put("pageNo", page);
                params.put("displayModuleCode", "");
                params.put("isActive", "");
                params.put("redirectType", "");
                url = "/wanwutech/AppHome/get";
                break;

            case "-1":
                method.put("M", "P");
                params.put("userId", spUtil.getValue("userId", "") + "");
                params.put("collegeId", spUtil.getValue("collegeId", "") + "");
                params.put("sex", spUtil.getValue("sex", "") + "");
                params.put("pageNo", page);
                params.put("displayModuleCode", "");
                params.put("isActive", "");
                params.put("redirectType", "");
                url = "/wanwutech/AppHome/get1";
                break;

            case "1":
                method.put("M", "G");
                urlParams.putAll(askServer.getPostInfo());
                urlParams.put("lastId", lastId);
                url = "/wanwutech/AppHome/getAll";
                break;

            case "2":
                method.put("M", "G");
                urlParams.putAll(askServer.getPostInfo());
                urlParams.put("id", lastId);
                url = "/wanwutech/AppHome/findLatestNext";
                break;

            case "3":
                method.put("M", "G");
                urlParams.putAll(askServer.getPostInfo());
                urlParams.put("updateTime", updateTime);
                url = "/wanwutech/AppHome/findCony";
                break;

            case "4":
                method.put("M", "G");
                urlParams.putAll(askServer.getPostInfo());
                urlParams.put("pageNum", page);
                urlParams.put("pageSize", 20);
                url = "/wanwutech/AppHome/findAllVote";
                break;

            case "5":
                method.put("M", "G");
                urlParams.putAll(askServer.getPostInfo());
                urlParams.put("lastId", lastId);
                url = "/wanwutech/AppHome/getActivity";
                break;

            case "6":
                method.put("M", "G");
                urlParams.putAll(askServer.getPostInfo());
                urlParams.put("curPage", page);
                url = "/wanwutech/AppHome/getPage";
                break;

            case "7":
                method.put("M", "G");
                urlParams.putAll(askServer.getPostInfo());
                urlParams.put("id", lastId);
                url = "/wanwutech/AppHome/getLostsByCollegeId";
                break;

            case "8":
                method.put("M", "G");
                urlParams.putAll(askServer.getPostInfo());
                urlParams.put("id", lastId);
                url = "/wanwutech/AppHome/findLatestList";
                break;

            case "9":
                // Unlike the other GET types, "9" sets no path and adds no getPostInfo entries;
                // only lastId is sent.
                method.put("M", "G");
                urlParams.put("lastId", lastId);
                break;

            case "10":
                method.put("M", "G");
                urlParams.putAll(askServer.getPostInfo());
                urlParams.put("pageNum", page);
                urlParams.put("pageSize", 20);
                url = "/wanwutech/AppHome/getOpinion";
                break;
        }

        Map map = new HashMap();
        map.put("url", url);
        map.put("body", params);
        map.put("urlParams", urlParams);
        map.put("method", method);
        return map;
    }

    /**
     * An empty page switches off load-more and leaves the current rows in place, even during a
     * refresh.
     */
    private void setListData(List list_) {
        if (list_.size() == 0) {
            refreshLoadmoreLayout.setEnableLoadMore(false);
        } else {
            // The last row of the page supplies the cursor values that the next load-more request
            // sends.
            Map m = (Map) list_.get(list_.size() - 1);
            if (m != null) {
                updateTime = m.get("updateTime") + "";
                lastId = m.get("updateTime") + "";
            }

            if (isRefresh) {
                list.clear();
            }

            for (int i = 0; i < list_.size(); i++) {
                Map item = (Map) list_.get(i);

                // Tags each row with the identification value for this type, which sets how that
                // row is shown. Types "2" and "10" share "03", and types with no case here, such
                // as "0" and "-1", leave rows untagged.
                switch (type) {

                    case "1":
                        item.put("identification", "01");
                        break;

                    case "2":
                        item.put("identification", "03");
                        break;

                    case "3":
                        item.put("identification", "05");
                        break;

                    case "4":
                        item.put("identification", "06");
                        break;

                    case "5":
                        item.put("identification", "07");
                        break;

                    case "6":
                        item.put("identification", "08");
                        break;

                    case "7":
                        item.put("identification", "09");
                        break;

                    case "8":
                        item.put("identification", "10");
                        break;

                    case "9":
                        item.put("identification", "11");
                        break;

                    case "10":
                        item.put("identification", "03");
                        break;
                }
                list_.set(i, item);
            }

            list.addAll(list_);
            // After the full rebind, the appended tail is notified row by row. Example: 20 old
            // rows plus 10 new gives 30, and j = 0..9 notifies positions 29 down to 20.
            adapterReBang.notifyDataSetChanged();

            //逐个刷新末尾新增的条目
            for (int j = 0; j < list_.size(); j++) {
                // The check keeps the computed position from going below zero.
                if (list.size() - 1 - j > -1) {
                    adapterReBang.notifyItemChanged(list.size() - 1 - j);
                }
            }
        }
    }

    private void search() {
    }

    private void setMapData(Map map) {
        if (map == null) {
            return;
        }
        // The wrapper's rows sit under backList. When that key is missing, nothing changes and the
        // tail loop below does not run.
        List backList = (List) map.get("backList");
        if (backList != null) {
            if (backList.size() == 0) {
                if (refreshLoadmoreLayout != null) {
                    refreshLoadmoreLayout.setEnableLoadMore(false);
                }
            } else {
                Map m = (Map) backList.get(backList.size() - 1);
                if (m != null) {
                    updateTime = m.get("updateTime") + "";
                    lastId = m.get("updateTime") + "";
                }

                if (isRefresh) {
                    list.clear();
                }

                // Rows are appended untagged, unlike in setListData.
                list.addAll(backList);
                adapterReBang.notifyDataSetChanged();
            }
        }

        //逐个刷新末尾新增的条目
        for (int j = 0; backList != null && j < backList.size(); j++) {
            if (list.size() - 1 - j > -1) {
                adapterReBang.notifyItemChanged(list.size() - 1 - j);
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_rebang_totop:
                // scrollToPosition jumps to the top without a smooth scroll animation.
                fragment_rebang_rv.scrollToPosition(0);
                break;
        }
    }

    /**
     * GSYVideoManager has one global play position. When it is negative, nothing is playing and
     * the visible range does not matter.
     */
    private void normal(RecyclerView recyclerView, int dx, int dy) {
        firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        //大于0说明有播放,
        if (GSYVideoManager.instance().getPlayPosition() >= 0) {
            //当前播放的位置
            int position = GSYVideoManager.instance().getPlayPosition();
            //对应的播放列表TAG
            if (GSYVideoManager.instance().getPlayTag().equals("HolderViedoRebang")
                    && (position < firstVisibleItem || position > lastVisibleItem)) {

                //滑出屏幕上方或下方时，非全屏则释放
                if (!GSYVideoManager.isFullState(activity)) {
                    // Releasing in fullscreen would end the video the user is watching, so it only
                    // happens when the player is not full screen.
                    GSYVideoManager.releaseAllVideos();
                    // Rebinding every row resets the player views after the release.
                    adapterReBang.notifyDataSetChanged();
                }
            }
        }
    }

    /***************************************video**********************************************/

    boolean mFull = false;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape is taken to mean fullscreen, and every other orientation clears the flag.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mFull = false;
        } else {
            mFull = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback follows the fragment lifecycle: pause here, resume in onResume, release in
        // onDestroy.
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
        GSYVideoManager.releaseAllVideos();
    }


    /**
     * 用于滚动RecyclerView 的监听接口。
     */
    public interface OnScrollListener {
        void onScroll(RecyclerView recyclerView, int dx, int dy);
    }

    /**
     * Null until setOnScrollListener is called; onScrolled checks for null before using it.
     */
    private OnScrollListener onScrollListener;

    /**
     * 设置用于滚动RecyclerView 的监听接口。
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * 获取 RecyclerView 的方法
     */
    public RecyclerView getRecyclerView() {
        return fragment_rebang_rv;
    }

    /**
     * 获取分类的方法
     */
    public String getType() {
        return type;
    }

    /**
     * 设置分类的方法。
     */
    public void setType(String type) {
        // type is read when each request is built. Changing it does not reset page or the cursors;
        // that only happens through resetParams on refresh.
        this.type = type;
    }

    public FragmentInfomation getFragmentInfomation() {
        return fragmentInfomation;
    }

    public void setFragmentInfomation(FragmentInfomation fragmentInfomation) {
        this.fragmentInfomation = fragmentInfomation;
    }


}
