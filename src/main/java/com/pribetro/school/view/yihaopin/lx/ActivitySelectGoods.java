/*
 * Shows a paged, searchable stock list for the stored base, lets the user filter it by category,
 * and hands the checked rows back to the caller as JSON. The refresh and load-more listeners set
 * isRefresh and page, then call getData, whose response goes through setData into the list the
 * adapter draws. Categories are fetched the first time the category view is tapped, and the picker
 * built then is reused afterwards. A successful result from the add screen is passed straight back
 * to the caller, and this screen then closes.
 */
package com.pribetro.school.view.yihaopin.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.popup.PopupSelectPicker;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.lx.adapter.AdapterSelectGoods;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitySelectGoods extends BaseActivity {
    private int page = 1;
    private ImageView iv_add;
    private BaseRecyclerView brv_list;
    private AdapterSelectGoods adapterKuCun;
    private List list;
    private TextView ui_header_titleBar_unit;
    private BaseTextView btv_typeId;
    private BaseEditText bet_search;
    private PopupSelectPicker popupSelectPicker;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_goods);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // On confirm, every loaded row whose "isChecked" value formats to "1" is collected and
        // returned under "list" with RESULT_OK; if nothing is checked, an empty JSON list is still
        // returned. The local list shadows the field, so this.list is needed to reach the loaded
        // rows.
        setTitleParams("选择物品", "确定", view1 -> {
            List list = new ArrayList<>();
            for (Object obj : this.list) {
                Map map = objToMap(obj);
                if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                    list.add(obj);
                }
            }
            Intent intent = new Intent();
            intent.putExtra("list", JsonHelper.getInstance().listToJson(list));
            setResult(RESULT_OK, intent);
            finish();
        });

        iv_add = findViewById(R.id.iv_add);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        // The header shows the base name saved in preferences, or an empty string when none is
        // stored.
        ui_header_titleBar_unit.setText(spUtil.getValue("baseName", ""));

        btv_typeId = findViewById(R.id.btv_typeId);

        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));

        bet_search = findViewById(R.id.bet_search);

        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_add, true);
        setClickListener(btv_typeId, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh tells setData to clear the old rows before adding the new ones.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more appends, and page moves forward, for example from 1 to 2, so with
                // pageSize 20 the next request asks for rows 21 to 40.
                isRefresh = false;
                page++;
                getData();
            }
        });
        bet_search.showSearchOnKeyboard();
        bet_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key starts a refresh, so the trimmed search text is applied from page
                // 1. Other actions return false and get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only an int extra "page" equal to 1 shows the add icon; a missing extra reads as 0 and
        // hides it.
        if (getIntent().getIntExtra("page", 0) == 1) {
            iv_add.setVisibility(View.VISIBLE);
        } else {
            iv_add.setVisibility(View.GONE);
        }
        // This one list instance is shared with the adapter, and setData only clears and appends
        // to it, so notifyDataSetChanged always sees the current rows. Assigning a new list later
        // would leave the adapter showing the old one.
        list = new ArrayList();

        adapterKuCun = new AdapterSelectGoods(activity, list);
        brv_list.setAdapter(adapterKuCun);

        // autoRefresh fires onRefresh, so the first load takes the same path as a pull-down: page
        // 1, replacing the rows.
        refreshLoadmoreLayout.autoRefresh();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.iv_add:
                Intent intent = new Intent();
                intent.setClass(activity, ActivityAddGoods.class);
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(intent, 1);
                break;
            case R.id.btv_typeId:
                getType();
                break;
        }
    }

    private void getData() {
        Map postInfo = askServer.getPostInfo();
        postInfo.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", 20);
        // The category id comes from the tag the picker sets on btv_typeId; the text in bet_search
        // is sent trimmed.
        postInfo.put("categoryId", StringUtil.formatNullTo_(btv_typeId.getTag()));
        postInfo.put("search", bet_search.getText().toString().trim());
        requestGetData(postInfo, "/app/lowValue/base/getStockInfoList", new RequestData() {
            @Override
            public void onObject(Object o) {
                Map map = objToMap(o);
                List list = objToList(map.get("list"));
                setData(list);
            }
        });
    }

    /**
     * A null list leaves the rows as they are. Otherwise a refresh replaces the rows and a
     * load-more appends to them.
     */
    private void setData(List list) {
        if (list == null) {
            return;
        }
        if (isRefresh) {
            this.list.clear();
        }
        this.list.addAll(list);
        adapterKuCun.notifyDataSetChanged();
    }

    /**
     * Cached categories. A null or empty list makes getType fetch them again before showing the
     * picker.
     */
    private List typeList;

    private void getType() {
        if (typeList == null || typeList.size() == 0) {
            typeList = new ArrayList<>();
            Map postInfo = askServer.getPostInfo();
            postInfo.put("baseId", SPUtil.getInstance().getValue("baseId", ""));
            requestGetData(postInfo, "/app/lv/category/getLvTypeInBase", new RequestData() {
                @Override
                public void onObject(Object o) {
                    typeList.clear();
                    // An entry with a name and no id goes first, so choosing it stores the
                    // formatted missing id as the category tag.
                    Map map = new HashMap<>();
                    map.put("name", "全部类别");
                    typeList.add(map);
                    typeList.addAll(objToList(o));

                    popupSelectPicker = new PopupSelectPicker(activity, typeList, "name", "lvCategories", "name");
                    popupSelectPicker.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Map map) {
                            btv_typeId.setText(StringUtil.formatNullTo_(map.get("name")));
                            btv_typeId.setTag(StringUtil.formatNullTo_(map.get("id")));
                            // A new category restarts loading from page 1 with the new filter.
                            refreshLoadmoreLayout.autoRefresh();
                        }
                    });
                    seleteType();

                }
            });
        } else {
            // On later taps the cached list and the picker built with it are shown again without a
            // request.
            seleteType();
        }

    }

    private void seleteType() {
        popupSelectPicker.toShow();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add screen's result is forwarded unchanged as this screen's result.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
