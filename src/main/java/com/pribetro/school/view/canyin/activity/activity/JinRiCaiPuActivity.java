/*
 * Lists today's recipes page by page, filtered by five selector bars (rl_1 to rl_5). Each selector
 * writes its visible label and its query value into the matching TextView: the text holds the
 * label and the tag holds the value. getData reads those tags to build the request. Type, window
 * and sort choices reset page to 1 and reload immediately, while meat and taste choices only store
 * a tag that the next getData call picks up. Refresh sets page to 1 so the response replaces the
 * list; load-more increments page so the response appends. Opening an item waits for a result, and
 * RESULT_OK refreshes the list.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupSelect;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.canyin.activity.adapter.JInRiCaiPuAdapter;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JinRiCaiPuActivity extends BaseActivity {
    private BaseSwipRecyclerView mRecycler;
    private JInRiCaiPuAdapter mAdapter;
    private List<HashMap> mListData=new ArrayList<>();
    /**
     * Multi-select popup for the options of config model "54"; its item callback in bindListener
     * writes the chosen labels and keys into tv_5.
     */
    private PopupSelect popupSelectPeople;
    /**
     * tv_1 to tv_5 each hold a selector's label as text and, as tag, the value getData sends for
     * it.
     */
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jin_ri_cai_pu);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The right-hand header action gets an empty listener, so tapping it does nothing here.
        setTitleHeader("今日菜谱", showCollageName(), "菜单管理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ImageView iv_search=(ImageView)findViewById(R.id.iv_search);
        iv_search.setVisibility(View.VISIBLE);
        // The activity itself is the listener; onClick below dispatches on the view id.
        iv_search.setOnClickListener(this);
        mRecycler=(BaseSwipRecyclerView)findViewById(R.id.rv_recyclerview);
        refreshLoadmoreLayout=(RefreshLoadmoreLayout)findViewById(R.id.refreshLayout);
        findViewById(R.id.rl_1).setOnClickListener(this);
        findViewById(R.id.rl_2).setOnClickListener(this);
        findViewById(R.id.rl_3).setOnClickListener(this);
        findViewById(R.id.rl_4).setOnClickListener(this);
        findViewById(R.id.rl_5).setOnClickListener(this);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_5 = (TextView) findViewById(R.id.tv_5);
        popupSelectPeople = new PopupSelect(this);
        mAdapter=new JInRiCaiPuAdapter(R.layout.item_jinricaipu,mListData);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        popupSelectPeople.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Map map) {
                // Each option map carries "isChecked", "key" and "value". A leading comma is added
                // before every checked entry and substring(1) removes the first one: checked keys
                // a and b give ",a,b" and then "a,b".
                List list = objToList(map.get("list"));
                StringBuffer userNames = new StringBuffer();
                StringBuffer userIds = new StringBuffer();
                for (Object o : list) {
                    Map map1 = objToMap(o);
                    if ("1".equals(StringUtil.formatNullTo_(map1.get("isChecked")))) {
                        userNames.append("," + map1.get("value"));
                        userIds.append("," + map1.get("key"));
                    }
                }
                // When nothing is checked, tv_5 keeps its previous text and tag.
                if (userNames.length() > 0) {
                    tv_5.setText(userNames.toString().substring(1));
                    tv_5.setTag(userIds.toString().substring(1));
                }
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // page must be 1 before getData so that the response handler clears the old rows
                // instead of appending to them.
                isRefresh=true;
                page=1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Because page is no longer 1, the response handler appends the new page to
                // mListData.
                isRefresh=false;
                page++;
                getData();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent();
                intent.setClass(activity,CaiPinXiangQingActivity.class);
                intent.putExtra("id",StringUtil.formatNullTo_(mListData.get(position).get("id")));
                // Request code 1 is the one onActivityResult checks before refreshing.
                startActivityForResult(intent,1);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Sends the current page, page size and every filter tag. An unpicked filter has no tag, and
     * formatNullTo_ turns it into a string.
     */
    private void getData() {
        Map<String,Object> postInfo = askServer.getPostInfo();
        postInfo.put("pageNum",page);
        postInfo.put("pageSize",pageSize);
        postInfo.put("typeId", StringUtil.formatNullTo_(tv_1.getTag()));
        postInfo.put("meatType", StringUtil.formatNullTo_(tv_4.getTag()));
        postInfo.put("tasteType", StringUtil.formatNullTo_(tv_5.getTag()));
        // With no sort picked, "0" is sent; otherwise the tag is one of the codes "1" to "4" set
        // in selectNations3.
        if(StringUtil.formatNullTo_(tv_3.getTag()).equals("")){
            postInfo.put("sort", "0");
        }else{
            postInfo.put("sort", StringUtil.formatNullTo_(tv_3.getTag()));//1 2 3 4
        }
        postInfo.put("windowId", StringUtil.formatNullTo_(tv_2.getTag()));
        postInfo.put("search", "");
        requestGetData(postInfo, "/app/repast/window/recipe/getTodayRecipe", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // Each caller sets page to 1 before calling getData when it wants a fresh list;
                // any other page number appends to the existing rows.
                if (page == 1) {
                    mListData.clear();
                }
                List<HashMap> list = (List<HashMap>) map.get("list");
                mListData.addAll(list);
                mAdapter.replaceData(mListData);
            }
        });
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids not listed here get only the superclass handling.
        switch (v.getId()){
            case R.id.iv_search:
                startActivity(new Intent(activity,JinRiCaiPuSearchActivity.class));
                break;
            case R.id.rl_1:
                selectNations();
                break;
            case R.id.rl_2:
                selectNations2();
                break;
            case R.id.rl_3:
                selectNations3();
                break;
            case R.id.rl_4:
                selectNations4();
                break;
            case R.id.rl_5:
                selectNations5();
                break;
        }
    }

    /**
     * Loads the options of config model "54" and shows them in the multi-select popup; the
     * selection is handled by the popup callback in bindListener, not here.
     */
    private void selectNations5() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("model", "54");
        requestGetData(postInfo, "/common/config/getConfigDetailByModel", new RequestData() {
            @Override
            public void onObject(Object object) {
                List list = objToList(object);
                popupSelectPeople.toShow(list,"value");
            }
        });
    }

    /**
     * Loads config model "53" into a single-column wheel. strList is filled in the same order as
     * list, so the picked index options1 addresses both. The chosen key only goes into tv_4's tag,
     * and it takes effect on the next getData call.
     */
    private void selectNations4() {
        List strList=new ArrayList();
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("model", "53");
        requestGetData(postInfo, "/common/config/getConfigDetailByModel", new RequestData() {
            @Override
            public void onObject(Object object) {
                strList.clear();
                List<HashMap> list = objToList(object);
                for (HashMap map : list) {
                    strList.add(StringUtil.formatNullTo_(map.get("value")));
                }
                new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        HashMap hashMap=list.get(options1);
                        tv_4.setText(StringUtil.formatNullTo_(strList.get(options1)));
                        tv_4.setTag(StringUtil.formatNullTo_(hashMap.get("key")));
                    }
                });
            }
        });

    }

    /**
     * Loads the recipe types into the wheel; picking one stores its "id" in tv_1's tag and reloads
     * from page 1.
     */
    private void selectNations() {
        List strList=new ArrayList();
        requestGetData(askServer.getPostInfo(), "/app/repast/recipeType/get", new RequestData() {
            @Override
            public void onObject(Object object) {
                strList.clear();
                List<HashMap> list=objToList(object);
                for(HashMap map:list){
                    strList.add(StringUtil.formatNullTo_(map.get("name")));
                }
                new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        HashMap hashMap=list.get(options1);
                        tv_1.setText(StringUtil.formatNullTo_(strList.get(options1)));
                        tv_1.setTag(StringUtil.formatNullTo_(hashMap.get("id")));
                        page=1;
                        getData();
                    }
                });
            }
        });
    }
    /**
     * Same flow as selectNations, but with the windows returned by getPowerWindow, stored in tv_2.
     */
    private void selectNations2() {
        List strList=new ArrayList();
        requestGetData(askServer.getPostInfo(), "/app/repast/canteen/window/getPowerWindow", new RequestData() {
            @Override
            public void onObject(Object object) {
                strList.clear();
                List<HashMap> list=objToList(object);
                for(HashMap map:list){
                    strList.add(StringUtil.formatNullTo_(map.get("name")));
                }
                new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        HashMap hashMap=list.get(options1);
                        tv_2.setText(StringUtil.formatNullTo_(strList.get(options1)));
                        tv_2.setTag(StringUtil.formatNullTo_(hashMap.get("id")));
                        page=1;
                        getData();
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the detail screen opened with request code 1 that reports RESULT_OK
        // asks the refresh layout to refresh.
        if(requestCode==1&&resultCode==RESULT_OK){
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    /**
     * strList and strList2 are parallel lists: the label at an index is shown and the code at the
     * same index becomes the sort tag. Picking the third entry (index 2) sets the tag to "3".
     */
    private void selectNations3() {
        List<String> strList = new ArrayList<>();
        strList.add("价格降序");
        strList.add("价格升序");
        strList.add("星级降序");
        strList.add("评论数降序");
        final List<String> strList2 = new ArrayList<>();
        strList2.add("1");
        strList2.add("2");
        strList2.add("3");
        strList2.add("4");
        new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tv_3.setText(StringUtil.formatNullTo_(strList.get(options1)));
                tv_3.setTag(StringUtil.formatNullTo_(strList2.get(options1)));
                page=1;
                getData();
            }
        });
    }
}
