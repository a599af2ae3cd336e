/*
 * Searches as the text in bet_search changes, using two sources. One is the app server, given the
 * text and the position from the starting intent; the other is AMap POI search for addresses. The
 * page extra picks the mode: 0 shows at most three items of each kind, 1 shows every server result
 * alone and 2 every POI result alone. The "more" buttons reopen this activity in mode 1 or 2 for a
 * result. A RESULT_OK coming back is passed up and closes this screen, so stacked search screens
 * unwind together.
 */
package com.pribetro.school.view.culture_scenery;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.L;
import com.pribetro.school.gaode.map.ActivityAMap;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.culture_scenery.adapter.AdapterCultureScenerySearch;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述 :文化景观 搜索结果
 */
public class ActivityCultureScenerySearch extends ActivityAMap {
    /**
     * brv_scenery, adapter and listSearch hold server results with adapter type 0. brv_address,
     * adapterAddress and listAddress hold POI results, built as maps, with type 1.
     */
    private BaseRecyclerView brv_scenery,brv_address;
    private AdapterCultureScenerySearch adapter,adapterAddress;
    private List listSearch,listAddress;
    private BaseTextView btv_open_scenery,btv_open_address,btv_scenery,btv_address,btv_more_scenery,btv_more_address,btv_end;
    private BaseEditText bet_search;
    private LinearLayout ll_one,ll_two;
    private ImageView iv_delete;
    private int page = 0;//0=首页，1=景观增强列表，2=地址增强列表

    // 查询类
    private PoiSearch.Query query;
    // POI查询搜索
    private PoiSearch poiSearch;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_culture_scenery_search);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ll_one = (LinearLayout) findViewById(R.id.ll_one);
        ll_two = (LinearLayout) findViewById(R.id.ll_two);

        btv_open_scenery = (BaseTextView) findViewById(R.id.btv_open_scenery);
        btv_open_address = (BaseTextView) findViewById(R.id.btv_open_address);
        btv_scenery = (BaseTextView) findViewById(R.id.btv_scenery);
        btv_address = (BaseTextView) findViewById(R.id.btv_address);
        btv_more_scenery = (BaseTextView) findViewById(R.id.btv_more_scenery);
        btv_more_address = (BaseTextView) findViewById(R.id.btv_more_address);
        btv_end = (BaseTextView) findViewById(R.id.btv_end);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        bet_search = (BaseEditText) findViewById(R.id.bet_search);

        brv_scenery = (BaseRecyclerView) findViewById(R.id.brv_scenery);
        brv_scenery.setLayoutManager(new LinearLayoutManager(activity));
        brv_address = (BaseRecyclerView) findViewById(R.id.brv_address);
        brv_address.setLayoutManager(new LinearLayoutManager(activity));

        // The box starts with the value stored under "unitNameTwo", and both searches run for it
        // straight away.
        bet_search.setText(spUtil.getValue("unitNameTwo",""));
        getData();
        query(bet_search.getText().toString().trim());
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {//事件
        setClickListener(btv_open_scenery,true);
        setClickListener(btv_open_address,true);
        setClickListener(btv_more_scenery,true);
        setClickListener(btv_more_address,true);
        setClickListener(btv_end,true);
        setClickListener(iv_delete,true);

        bet_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text re-runs only the sources the current mode shows. Empty text
                // clears both lists, and in mode 0 it swaps the results layout ll_two back to
                // ll_one.
                if (!"".equals(bet_search.getText().toString().trim())) {
                    if (page == 1) {
                        getData();
                    } else if(page == 2){
                        query(bet_search.getText().toString().trim());
                    } else {
                        getData();
                        query(bet_search.getText().toString().trim());
                    }
                } else {
                    listSearch.clear();
                    adapter.notifyDataSetChanged();
                    listAddress.clear();
                    adapterAddress.notifyDataSetChanged();
                    if (page == 0) {
                        ll_one.setVisibility(View.VISIBLE);
                        ll_two.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // A missing "page" extra means mode 0, the home view.
        page = getIntent().getIntExtra("page", 0);//0=首页，1=景观增强列表，2=地址增强列表
        listSearch = new ArrayList();
        adapter = new AdapterCultureScenerySearch(activity,listSearch);
        adapter.setType(0);
        brv_scenery.setAdapter(adapter);

        listAddress = new ArrayList();
        adapterAddress = new AdapterCultureScenerySearch(activity,listAddress);
        adapterAddress.setType(1);
        brv_address.setAdapter(adapterAddress);

        // Modes 1 and 2 hide the other source's header and list plus both "more" buttons, then
        // show the results layout. Setting the text here fires the text watcher if it is already
        // attached.
        if (page == 1) {
            bet_search.setText(getIntent().getStringExtra("search"));
            btv_address.setVisibility(View.GONE);
            btv_more_address.setVisibility(View.GONE);
            btv_more_scenery.setVisibility(View.GONE);
            brv_address.setVisibility(View.GONE);
            ll_one.setVisibility(View.GONE);
            ll_two.setVisibility(View.VISIBLE);
        } else if (page == 2) {
            bet_search.setText(getIntent().getStringExtra("search"));
            btv_scenery.setVisibility(View.GONE);
            btv_more_address.setVisibility(View.GONE);
            btv_more_scenery.setVisibility(View.GONE);
            brv_scenery.setVisibility(View.GONE);
            ll_one.setVisibility(View.GONE);
            ll_two.setVisibility(View.VISIBLE);
        }
    }

    private void getData() {//数据
        Map map = askServer.getPostInfo();
        // The text is captured so the reply can be checked against the box, and a reply for older
        // text is ignored. Position is sent as text, with 0 when the intent has none.
        final String search = bet_search.getText().toString().trim();
        map.put("search", search);
        map.put("latitude", StringUtil.formatNullTo_(getIntent().getDoubleExtra("latitude",0)));//当前纬度
        map.put("longitude", StringUtil.formatNullTo_(getIntent().getDoubleExtra("longitude",0)));//当前经度
        requestGetData(map, "/social/compustours/map/getByLonAndLat", new RequestData() {
            @Override
            public void onObject(Object object) {
                if (!search.equals(bet_search.getText().toString().trim())) {
                    return;
                }
                ll_one.setVisibility(View.GONE);
                ll_two.setVisibility(View.VISIBLE);
                List list = objToList(object);
                listSearch.clear();
                // Outside mode 1 only the first three results are kept: 5 results show 3, and 2
                // results show 2.
                if (page != 1) {
                    for (int i = 0; i < (list.size() < 3 ? list.size() : 3); i++) {
                        listSearch.add(list.get(i));
                    }
                } else {
                    listSearch.addAll(list);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * 点击
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each child screen gets this screen's latitude and longitude, so its server search uses
        // the same position.
        Intent intent = new Intent();
        intent.putExtra("latitude", getIntent().getDoubleExtra("latitude", 0));
        intent.putExtra("longitude", getIntent().getDoubleExtra("longitude", 0));
        switch (v.getId()) {
            // The open and more buttons for a kind both start its expanded mode with the current
            // text, under request code 1.
            case R.id.btv_open_scenery://更多景观
            case R.id.btv_more_scenery:
                intent.setClass(activity, ActivityCultureScenerySearch.class);
                intent.putExtra("page", 1);
                intent.putExtra("search", bet_search.getText().toString().trim());
                startActivityForResult(intent, 1);
                break;
            case R.id.btv_open_address://更多地址
            case R.id.btv_more_address:
                intent.setClass(activity, ActivityCultureScenerySearch.class);
                intent.putExtra("page", 2);
                intent.putExtra("search", bet_search.getText().toString().trim());
                startActivityForResult(intent, 1);
                break;
            case R.id.btv_end://取消
                finish();
                break;
            case R.id.iv_delete://删除
                // Clearing the text goes through the text watcher, which empties both result
                // lists.
                bet_search.setText("");
                break;
        }
    }

    /**
     * 高德地图搜索
     *
     * @param keyWord 搜索文字
     */
    private void query(final String keyWord) {
        // The query has the keyword only, with empty type and city strings. It asks for one page
        // of up to 20 POIs, limited to the city.
        query = new PoiSearch.Query(keyWord, "", "");//查询文字
        query.setPageSize(20);
        query.setPageNum(1);
        query.setCityLimit(true);//仅 搜索城市
        try {
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // A reply is used only when it is non-null, its code is 1000 and keyword still
                // equals the box text, so an older keyword cannot overwrite newer results.
                // Suggestion cities and keywords are only logged.
                if (poiResult != null && i == 1000 && keyWord.equals(bet_search.getText().toString().trim())) {
                    List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();
                    for (SuggestionCity city : suggestionCities
                    ) {
                        L.i(city.getCityCode());
                        L.i(city.getCityName());
                        L.i(city.getAdCode());
                        L.i(city.getSuggestionNum());
                    }
                    List<String> list = poiResult.getSearchSuggestionKeywords();
                    L.i(list.size());
                    ll_one.setVisibility(View.GONE);
                    ll_two.setVisibility(View.VISIBLE);
                    listAddress.clear();
                    // Mode 2 keeps every POI on the page, at most 20 given the page size, while
                    // other modes keep at most 3. For example, 12 POIs give 12 in mode 2 and 3
                    // otherwise.
                    int size = page == 2 ? poiResult.getPois().size() : (poiResult.getPois().size() < 3 ? poiResult.getPois().size() : 3);
                    for (int i1 = 0; i1 < size; i1++) {
                        Map map = new HashMap();
                        map.put("name", poiResult.getPois().get(i1).getTitle());
                        // address joins the province, city, getAdName and snippet with no
                        // separators. Latitude and longitude come from the POI's point.
                        map.put("address", poiResult.getPois().get(i1).getProvinceName() + poiResult.getPois().get(i1).getCityName() + poiResult.getPois().get(i1).getAdName() + poiResult.getPois().get(i1).getSnippet());
                        map.put("latitude", poiResult.getPois().get(i1).getLatLonPoint().getLatitude());
                        map.put("longitude", poiResult.getPois().get(i1).getLatLonPoint().getLongitude());
                        listAddress.add(map);
                    }
                    adapterAddress.notifyDataSetChanged();
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {
            }
        });
        // The search runs asynchronously, and results reach the listener above later.
        poiSearch.searchPOIAsyn();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // When a child returns RESULT_OK, its data intent is handed to this screen's
                // caller and this screen closes.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }
    }
}
