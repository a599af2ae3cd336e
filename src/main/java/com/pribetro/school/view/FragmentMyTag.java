/*
 * Loads the user's tags from the server and shows them as wrapping items in a flex layout.
 * initData attaches the adapter to myTags and starts an auto refresh; the refresh listener from
 * bindListener calls getData, which requests the tags and hands the body to setData to rebuild or
 * extend myTags. The add-tag button opens ActivitySelectTag with the current tags as JSON, and an
 * OK result for request 1 triggers a reload.
 */
package com.pribetro.school.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterUserInfoTag;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentMyTag extends BaseFragment {
    private RecyclerView fragment_mytag_rv;
    private BaseTextView fragment_mytag_addTag;
    private List myTags;
    private AdapterUserInfoTag adapterUserInfoTag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_mytag, null);
        return super.onCreateView(inflater,container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout=mView.findViewById(R.id.refreshLayout);
        // With load-more disabled, getData is normally reached through the refresh path with
        // isRefresh true.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        fragment_mytag_rv = mView.findViewById(R.id.fragment_mytag_rv);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(activity);
        // Tags flow left to right and wrap onto new lines.
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        // SPACE_BETWEEN spreads each line's tags to both edges; STRETCH makes tags on one line
        // share that line's height.
        flexboxLayoutManager.setJustifyContent(JustifyContent.SPACE_BETWEEN);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        fragment_mytag_rv.setLayoutManager(flexboxLayoutManager);

        fragment_mytag_addTag = mView.findViewById(R.id.fragment_mytag_addTag);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_mytag_addTag, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh tells setData whether to clear myTags before adding the new tags.
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        myTags = new ArrayList<>();
        adapterUserInfoTag = new AdapterUserInfoTag(activity, myTags);
        fragment_mytag_rv.setAdapter(adapterUserInfoTag);
        // autoRefresh fires the refresh listener set in bindListener, so bindListener must have
        // run before this for anything to load.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map map = new HashMap();
        // Both values come from spUtil and default to an empty string when not stored.
        map.put("userId", spUtil.getValue("userId", ""));
        map.put("tokenId", spUtil.getValue("tokenId", ""));
        askServer.request_get(activity, "api", AskServer.url_pro + "/social/user/lookup/tag/getTags", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity ae = (ApiResultEntity) result;
                if (ae.getCode() == 200) {
                    // Only code 200 counts as success; the body goes through objToMap before
                    // setData reads it.
                    setData(objToMap(ae.getBody()));
                } else {
                    apiNotDone(ae);
                }
            }

            @Override
            public void complete() {
                // Both indicators are finished because this callback serves the refresh and the
                // load-more paths alike.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    private void setData(Map data) {
        // An empty map or a missing myTagList returns early and leaves myTags and the adapter
        // unchanged.
        if(data.isEmpty()){return;}
        List list = (List) data.get("myTagList");
        if(list==null){return;}
        List myTags1=new ArrayList();
        for(int i=0;i<list.size();i++){
            Object obj=list.get(i);
            // Concatenating with an empty string turns any element into text; a null element
            // becomes the string "null".
            String tag=""+obj;
            Map tagMap=new HashMap();
            tagMap.put("value",tag);
            // Each tag becomes a map with its text under value and c set to false. Example:
            // myTagList ["a","b"] on refresh leaves myTags as
            // [{value=a,c=false},{value=b,c=false}].
            tagMap.put("c",false);
            myTags1.add(tagMap);
        }
        // On refresh the old tags are cleared first; otherwise the new ones are appended after
        // them.
        if(isRefresh){
            myTags.clear();
        }
        myTags.addAll(myTags1);
        adapterUserInfoTag.notifyDataSetChanged();
    }

    public List getMyTags() {
        return myTags;
    }

    /**
     * Replaces only the field; setData and selectTag then work on the new list.
     */
    public void setMyTags(List myTags) {
        this.myTags = myTags;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.fragment_mytag_addTag) {//添加
            selectTag();
        }
    }

    private void selectTag() {
        Intent intent=new Intent(activity,ActivitySelectTag.class);
        // The current tags travel as JSON in the data extra; request code 1 is what
        // onActivityResult checks.
        intent.putExtra("data",JsonHelper.getInstance().listToJson(myTags));
        startActivityForResult(intent,1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned intent is not read; an OK result just reloads the tags from the server.
        if(requestCode==1&&resultCode==Activity.RESULT_OK){
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
