/*
 * Shows a paged asset list for one property parameter in two side-by-side RecyclerViews that get
 * the same rows and scroll together. Pull-to-refresh resets page to 1 and load-more increments it.
 * getData then sends a GET with type, page, paramId and an optional search text. setData appends
 * the returned "list". On refresh it first clears both lists and puts an empty map at index 0 of
 * each. onItemClick opens the detail screen with the tapped id and every row id. A RESULT_OK reply
 * to request code 1 refreshes the list.
 */
package com.pribetro.school.view.zichan;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterZcglLeft;
import com.pribetro.school.adapter.AdapterZcglRight;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//资产管理
public class ActivityZiChanGLDetail extends BaseActivity {

    private TextView title;
    private RelativeLayout back,activity_zcgl_detail_searchrl,activity_zcgl_detail_scanrl;
    private RecyclerView activity_zcgl_detail_rvleft,activity_zcgl_detail_rvright;

    /**
     * Parsed from the "data" extra and may be null. It supplies paramName for the title and
     * paramId for the request, and both uses check for null.
     */
    private Map data;
    /**
     * 1-based page number sent as curPage. A failed load-more rolls it back.
     */
    private int page = 1;

    /**
     * Both lists hold the same rows in the same order. After a refresh, index 0 is an empty
     * placeholder map.
     */
    private List left,right;

    private AdapterZcglLeft adapterZcglLeft;
    private AdapterZcglRight adapterZcglRight;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zcgl_detail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        title = findViewById(R.id.ui_header_titleBar_midtv);
        back =  findViewById(R.id.ui_header_titleBar_leftrl);
        activity_zcgl_detail_searchrl =  findViewById(R.id.activity_zcgl_detail_searchrl);
        activity_zcgl_detail_scanrl =  findViewById(R.id.activity_zcgl_detail_scanrl);
        activity_zcgl_detail_rvleft =  findViewById(R.id.activity_zcgl_detail_rvleft);
        activity_zcgl_detail_rvleft.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        activity_zcgl_detail_rvright =  findViewById(R.id.activity_zcgl_detail_rvright);
        activity_zcgl_detail_rvright.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        // refreshLoadmoreLayout and isRefresh are not declared here, so they come from
        // BaseActivity.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(true);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh tells setData to clear both lists before appending.
                isRefresh = true;
                page = 1;
                getData();
            }
        });

        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps the existing rows and asks for the next page.
                isRefresh = false;
                page++;
                getData();
            }
        });

        setClickListener(back,true);
        setClickListener(activity_zcgl_detail_searchrl,true);
        setClickListener(activity_zcgl_detail_scanrl,true);

        // Mirrors vertical scrolling of the right list onto the left list. The listener named left
        // below does the reverse.
        final RecyclerView.OnScrollListener rightt = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                activity_zcgl_detail_rvleft.scrollBy(0, dy);
            }
        };

        final RecyclerView.OnScrollListener left = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                activity_zcgl_detail_rvright.scrollBy(0, dy);
            }
        };

        // On a drag of the left list, the right list stops flinging and loses its mirror listener,
        // so the scrollBy it receives is not echoed back. The left listener is removed and
        // re-added so it is attached exactly once. Returning false lets the RecyclerView still
        // handle the touch.
        activity_zcgl_detail_rvleft.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        //停止右侧列表的滚动
                        activity_zcgl_detail_rvright.stopScroll();
                        activity_zcgl_detail_rvright.removeOnScrollListener(rightt);
                        activity_zcgl_detail_rvleft.removeOnScrollListener(left);
                        activity_zcgl_detail_rvleft.addOnScrollListener(left);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // Same scheme as the left list with the roles swapped: only the list being dragged keeps a
        // mirror listener.
        activity_zcgl_detail_rvright.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        //停止左侧列表的滚动
                        activity_zcgl_detail_rvleft.stopScroll();
                        activity_zcgl_detail_rvleft.removeOnScrollListener(left);
                        activity_zcgl_detail_rvright.removeOnScrollListener(rightt);
                        activity_zcgl_detail_rvright.addOnScrollListener(rightt);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The title shows paramName. If data is null, the title keeps its layout text.
        data =  JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        if(data != null){
            title.setText(data.get("paramName")+"");
        }

        left = new ArrayList();
        adapterZcglLeft = new AdapterZcglLeft(activity,left,mDensity);
        activity_zcgl_detail_rvleft.setAdapter(adapterZcglLeft);

        right = new ArrayList();
        adapterZcglRight = new AdapterZcglRight(activity,right,mDensity);
        activity_zcgl_detail_rvright.setAdapter(adapterZcglRight);

        // Both lists get the same pinned-header decoration, so their header rows stay aligned.
        activity_zcgl_detail_rvleft.addItemDecoration(new PinnedHeaderItemDecoration.Builder(0).create());
        activity_zcgl_detail_rvright.addItemDecoration(new PinnedHeaderItemDecoration.Builder(0).create());

        // autoRefresh fires the refresh listener, which makes the first page load.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map map = new HashMap<>();
        // Request parameters start from askServer's shared post info, and the keys below are added
        // on top.
        map.putAll(askServer.getPostInfo());

        // Concatenation turns a missing "type" extra into the text "null".
        map.put("type",""+getIntent().getStringExtra("type"));
        map.put("curPage",page);
        if(data != null) {
            map.put("propertyParamId", "" + data.get("paramId"));
        }

        // A missing "search" extra becomes the text "null" through concatenation. That is why it
        // is compared to "null" and omitted in that case.
        String search = ""+getIntent().getStringExtra("search");
        if(!search.equals("null")){
            map.put("searchContent", search);
        }

        askServer.request_get(activity, "api", AskServer.url_pro + "/app/property/getAllBySearchContent", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // Undo the increment from load-more so the same page is requested next time. For
                // example, a failed load of page 3 sets page back to 2. On refresh page is 1, so
                // nothing changes.
                if(!isRefresh && page > 1){
                    page--;
                }
                onFailer(call,e,response);
            }

            @Override
            public void success(Object data) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) data;
                if(apiResultEntity.getCode() == 200){
                    setData(objToMap(apiResultEntity.getBody()));
                }else{
                    if(!isRefresh && page > 1){
                        page--;
                    }
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Both indicators are finished whichever one started the request, on success and
                // on failure.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        },0);

    }

    private void setData( Map map){
        // An empty body or a missing "list" leaves both lists and adapters untouched.
        if(map.isEmpty()){
            return;
        }
        List list = (List) map.get("list");
        if(list ==  null){
            return;
        }

        if(isRefresh){
            left.clear();
            right.clear();
            // The empty map at index 0 is the header row, and onItemClick skips it.
            left.add(new HashMap());
            right.add(new HashMap());
        }

        // The same rows go to both lists, so position n in one view matches position n in the
        // other.
        left.addAll(list);

        right.addAll(list);

        adapterZcglLeft.notifyDataSetChanged();
        adapterZcglRight.notifyDataSetChanged();
    }

    /**
     * Collects every row id except the placeholder at index 0, in list order. For example, left =
     * [{}, {id:5}, {id:9}] gives ids ["5","9"], which are sent as a JSON list together with the
     * tapped id.
     */
    public void onItemClick(Map map){
        List ids = new ArrayList();
        for(int i = 0;i < left.size(); i++){
            if(i != 0){
                ids.add(""+((Map)left.get(i)).get("id"));
            }
        }
        String id = ""+map.get("id");

        Intent intent =new Intent(activity,ActivityZcglProductDetail.class);
        intent.putExtra("ids", JsonHelper.getInstance().listToJson(ids));
        intent.putExtra("id", id);
        // Request code 1 is what onActivityResult checks before refreshing.
        startActivityForResult(intent,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen sets RESULT_OK only after a successful save, so only a save reloads
        // the list from page 1.
        if (requestCode == 1 && resultCode == RESULT_OK){
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
        }
    }
}
