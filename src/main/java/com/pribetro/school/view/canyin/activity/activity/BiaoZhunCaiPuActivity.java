/*
 * Shows a paged list of recipes loaded from "/app/repast/recipe/get". The list can be filtered by
 * a category tag, search text, a sort column and direction, and element ids. The intent extra
 * "type" picks the mode: "3" and "4" hide the add button and change the header action and what an
 * item tap opens, and any other value keeps the add button. Refresh, load-more, sort headers, the
 * category picker, search and returning screens all change the shared page and filter fields and
 * then call getData. getData clears the list only when page is 1. A row is deleted by swiping and
 * confirming.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.canyin.activity.adapter.BiaoZhunCaiPuAdapter;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * page, pageSize, isRefresh, refreshLoadmoreLayout, askServer and activity are not declared here
 * and come from BaseActivity. The click listeners below pass this, so BaseActivity also supplies
 * the View.OnClickListener that onClick overrides.
 */
public class BiaoZhunCaiPuActivity extends BaseActivity {
    private ImageView iv_add;
    private BaseSwipRecyclerView mRecycler;
    /**
     * Backs the adapter directly. getData clears and appends to it, and del removes from it, so
     * the rows on screen follow this list.
     */
    private List<HashMap> mListData = new ArrayList<>();
    private BiaoZhunCaiPuAdapter mAdaprer;
    private LinearLayout ll_fzzsc, ll_qd, ll_qd1, ll_qd2, ll_cdzt, ll_zdyc;
    private ImageView iv_fzzsc, iv_qd, iv_qd1, iv_qd2, iv_cdzt, iv_zdyc;
    private EditText et_search;
    private TextView tv_object;
    /**
     * Stays empty until a sort header is tapped, then holds that header's code "0" to "5". It is
     * sent as is in every query.
     */
    private String sortType = "";
    /**
     * Only 0 or 1. setSortTypeSortStatus toggles it, and it is sent as the "sort" parameter.
     */
    private int sortWay = 0;
    /**
     * Empty until the element selection screen (request code 2) returns a "data" string. That
     * string is then sent with every query.
     */
    private String elementIds = "";
    private BaseTextView btv_menu;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_biao_zhun_cai_pu);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_menu = findViewById(R.id.btv_menu);
        iv_add = findViewById(R.id.iv_add);
        // Mode "3": the header action opens the element selection screen with request code 2. Its
        // result updates elementIds and btv_menu in onActivityResult.
        if (StringUtil.formatNullTo_(getIntent().getStringExtra("type")).equals("3")) {
            iv_add.setVisibility(View.GONE);
            setTitleHeader("营养菜谱", "", "营养元素选择", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(BiaoZhunCaiPuActivity.this, YingYangShaiXuanActivity.class);
                    startActivityForResult(intent, 2);
                }
            });
        } else if (StringUtil.formatNullTo_(getIntent().getStringExtra("type")).equals("4")) {
            iv_add.setVisibility(View.GONE);
            // In mode "4" the "data" extra must be a JSON object. Its "name" is shown in the
            // header, and the same string is passed on to the add screen.
            String data = getIntent().getStringExtra("data");
            setTitleHeader("从标准菜谱中选择", StringUtil.formatNullTo_(JsonHelper.getInstance().jsonToMap(data).get("name")), "直接添加", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BiaoZhunCaiPuActivity.this, AddBiaoZhunCaiPuActivity.class);
                    intent.putExtra("type", "4");
                    intent.putExtra("data", data);
                    // Request code 3: a RESULT_OK from the add screen closes this screen with
                    // RESULT_OK as well, so saving one recipe ends the selection.
                    startActivityForResult(intent, 3);
                }
            });
        } else {
            setTitleHeader("标准菜品", "", "菜谱类别设置", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Default mode: the header action opens the category settings screen with code
                    // "61". The add button stays visible.
                    ShuLiangDanWeiActivity.show(activity, "61", "菜品类别设置", true);
                }
            });
        }


        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        mRecycler = findViewById(R.id.rv_recyclerview);
        tv_object = findViewById(R.id.tv_object);
        ll_fzzsc = findViewById(R.id.ll_fzzsc);
        ll_qd1 = findViewById(R.id.ll_qd1);
        ll_qd = findViewById(R.id.ll_qd);
        ll_qd2 = findViewById(R.id.ll_qd2);
        ll_cdzt = findViewById(R.id.ll_cdzt);
        ll_zdyc = findViewById(R.id.ll_zdyc);
        // All six sort header rows go to onClick, which maps each one to a sort code.
        ll_fzzsc.setOnClickListener(this);
        ll_qd1.setOnClickListener(this);
        ll_qd.setOnClickListener(this);
        ll_qd2.setOnClickListener(this);
        ll_cdzt.setOnClickListener(this);
        ll_zdyc.setOnClickListener(this);
        iv_fzzsc = findViewById(R.id.iv_fzzsc);
        iv_qd1 = findViewById(R.id.iv_qd1);
        iv_qd = findViewById(R.id.iv_qd);
        iv_qd2 = findViewById(R.id.iv_qd2);
        iv_cdzt = findViewById(R.id.iv_cdzt);
        iv_zdyc = findViewById(R.id.iv_zdyc);
        iv_add.setOnClickListener(this);
        findViewById(R.id.rl_select2).setOnClickListener(this);
        et_search = findViewById(R.id.et_search);
        // The swipe callback only asks for confirmation. The list changes later, in del, once the
        // server replies.
        SwipeRvHelper.setDel(activity, mRecycler, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                new AlertDialog.Builder(activity).setMessage("确认删除吗？删除后，数据将无法恢复？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        del(posi);
                    }
                }).create().show();
            }
        });
        // The adapter is built on mListData itself, so getData and del act on the same list the
        // adapter draws from.
        mAdaprer = new BiaoZhunCaiPuAdapter(R.layout.item_shicaitongyong, mListData);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdaprer);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Setting page to 1 before getData makes the reply replace the list instead of
                // adding to it.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                // page is raised before the request, so the reply is appended as the next page.
                // For example, after page 1 a load-more asks for pageNum 2.
                page++;
                getData();
            }
        });
        mAdaprer.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Item taps branch on the same "type" extra as the header. Mode "3" opens the
                // detail screen with request 1. Mode "4" opens the add screen with the row id and
                // request 3, so a save finishes this screen. Any other mode opens the row for
                // editing with request 1, and a RESULT_OK then triggers a refresh.
                if (StringUtil.formatNullTo_(getIntent().getStringExtra("type")).equals("3")) {
                    Intent intent = new Intent(BiaoZhunCaiPuActivity.this, YingYangCaiPuXiangQingActivity.class);
                    HashMap map = mListData.get(position);
                    intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("fiTitle", StringUtil.formatNullTo_(map.get("name")));
                    startActivityForResult(intent, 1);
                } else if (StringUtil.formatNullTo_(getIntent().getStringExtra("type")).equals("4")) {
                    Intent intent = new Intent(BiaoZhunCaiPuActivity.this, AddBiaoZhunCaiPuActivity.class);
                    HashMap map = mListData.get(position);
                    intent.putExtra("type", "4");
                    intent.putExtra("data", getIntent().getStringExtra("data"));
                    intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                    startActivityForResult(intent, 3);
                } else {
                    Intent intent = new Intent(BiaoZhunCaiPuActivity.this, AddBiaoZhunCaiPuActivity.class);
                    intent.putExtra("id", StringUtil.formatNullTo_(mListData.get(position).get("id")));
                    startActivityForResult(intent, 1);
                }
            }
        });
        //搜索
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard search action is handled. Whitespace-only input shows a toast
                // and sends nothing. Either way it returns true, so the action is consumed. Other
                // actions return false and keep their default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    if ("".equals(et_search.getText().toString().trim())) {
                        ToastUtil.showToast("请输入搜索内容");
                    } else {
                        // Resetting page makes the results replace the list. getData sends the
                        // field text untrimmed.
                        page = 1;
                        getData();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The row is removed locally only after the server confirms the delete. posi picks the row when
     * the swipe happens; its current index is looked up again when the reply arrives.
     */
    private void del(final int posi) {
        Map postInfo = askServer.getPostInfo();
        final HashMap row = mListData.get(posi);
        // The server gets the id of the row captured at swipe time, not of whatever sits at posi
        // when the reply comes.
        postInfo.put("id", objToMap(row).get("id"));
        requestDeleteData(postInfo, "/app/repast/recipe/delete", new RequestData() {
            @Override
            public void onObject(Object object) {
                int index = mListData.indexOf(row);
                if (index >= 0) {
                    mListData.remove(index);
                    mAdaprer.notifyItemRemoved(index);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first load uses whatever filters are set, which are all still empty at this point.
        getData();
    }

    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        // The tag is only set by the category picker in selectNations. Before a pick it is null
        // and goes through formatNullTo_ first.
        postInfo.put("typeId", StringUtil.formatNullTo_(tv_object.getTag()));
        postInfo.put("search", StringUtil.formatNullTo_(et_search.getText().toString()));
        postInfo.put("sortType", sortType);
        // The value of sortWay is sent as "sort". sortType carries the column code.
        postInfo.put("sort", sortWay);
        postInfo.put("elementIds", elementIds);
        // page and pageSize are inherited. Every caller sets page before calling, so pageNum is 1
        // after a filter change and higher after a load-more.
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", pageSize);
        requestGetData(postInfo, "/app/repast/recipe/get", new RequestData() {
            @Override
            public void onObject(Object object) {
                HashMap map = (HashMap) objToMap(object);
                // Page 1 replaces the rows and any later page appends. The rows are read from the
                // reply's "list" field.
                if (page == 1) {
                    mListData.clear();
                }
                mListData.addAll(objToList(map.get("list")));
                mAdaprer.replaceData(mListData);
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so that BaseActivity still handles its own views. This switch
        // only adds this screen's ids.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_add:
                // Request code 1: a RESULT_OK reloads the list through autoRefresh.
                startActivityForResult(new Intent(this, AddBiaoZhunCaiPuActivity.class), 1);
                break;
            case R.id.ll_fzzsc:
                // Each header row has a fixed code from "0" to "5" paired with its own arrow icon.
                // The code is stored in sortType.
                setSortTypeSortStatus("0", iv_fzzsc);
                break;
            case R.id.ll_qd1:
                setSortTypeSortStatus("1", iv_qd1);
                break;
            case R.id.ll_qd:
                setSortTypeSortStatus("2", iv_qd);
                break;
            case R.id.ll_qd2:
                setSortTypeSortStatus("3", iv_qd2);
                break;
            case R.id.ll_cdzt:
                setSortTypeSortStatus("4", iv_cdzt);
                break;
            case R.id.ll_zdyc:
                setSortTypeSortStatus("5", iv_zdyc);
                break;
            case R.id.rl_select2:
                selectNations();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Anything other than RESULT_OK is ignored, so backing out of a child screen keeps the
        // current list.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // autoRefresh goes through the onRefresh listener, which sets page to 1 and
                // reloads.
                refreshLoadmoreLayout.autoRefresh();
            } else if (requestCode == 2) {
                // The element screen returns "data" for the query and "title" for the label. A
                // RESULT_OK without these extras leaves the fields null.
                elementIds = data.getStringExtra("data");
                String stringExtra = data.getStringExtra("title");
                btv_menu.setText(stringExtra);
                refreshLoadmoreLayout.autoRefresh();
            } else if (requestCode == 3) {
                // This forwards the child screen's success to whoever opened this screen in mode
                // "4".
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Clears all six arrows, then sets the tapped column's arrow and direction. Trace: the first
     * tap on "2" finds sortType different, so sortWay becomes 1, flips to 0 and shows the down
     * arrow. A second tap on "2" flips 0 to 1 and shows the up arrow. A tap on "4" then forces 1,
     * flips it to 0 and shows down. So a newly chosen column always starts at 0.
     */
    private void setSortTypeSortStatus(String _sortType, ImageView iv) {
        iv_qd1.setImageResource(R.mipmap.multiple_sort_none);
        iv_fzzsc.setImageResource(R.mipmap.multiple_sort_none);
        iv_qd.setImageResource(R.mipmap.multiple_sort_none);
        iv_cdzt.setImageResource(R.mipmap.multiple_sort_none);
        iv_zdyc.setImageResource(R.mipmap.multiple_sort_none);
        iv_qd2.setImageResource(R.mipmap.multiple_sort_none);
        if (!sortType.equals(_sortType)) {
            sortWay = 1;
        }
        sortType = _sortType;
        if (sortWay == 1) {
            sortWay = 0;
            iv.setImageResource(R.mipmap.multiple_sort_down);
        } else {
            sortWay = 1;
            iv.setImageResource(R.mipmap.multilpe_sort_up);
        }
        // Going back to page 1 makes the sorted results replace the list instead of being
        // appended.
        page = 1;
        getData();
    }

    /**
     * Fetches the categories each time it is called and builds a name list in the same order as
     * the raw list, so the picker's index options1 points to the same entry in both. The chosen
     * name is shown in tv_object and its id is stored as the tag that getData sends.
     */
    private void selectNations() {
        List strList = new ArrayList();
        requestGetData(askServer.getPostInfo(), "/app/repast/recipeType/get", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The list is cleared before it is filled, so the picker shows only this reply's
                // names.
                strList.clear();
                List list = objToList(object);
                for (HashMap map : (List<HashMap>) list) {
                    strList.add(StringUtil.formatNullTo_(map.get("name")));
                }
                new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        HashMap map = (HashMap) list.get(options1);
                        tv_object.setText(StringUtil.formatNullTo_(strList.get(options1)));
                        tv_object.setTag(StringUtil.formatNullTo_(map.get("id")));
                        page = 1;
                        getData();
                    }
                });
            }
        });
    }
}
