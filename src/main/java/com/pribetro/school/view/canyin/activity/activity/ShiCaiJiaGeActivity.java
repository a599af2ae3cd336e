/*
 * Shows a paged, searchable list of food-material cost records for one screen that works in three
 * modes chosen by the "type" extra, loading pages with a GET and writing changes back with a POST
 * to the same cost path. Mode 0 browses: a menu starts this same activity in mode 1 or 2 for
 * result, and tapping a row opens a detail screen. Mode 1 saves every shown row as it stands. Mode
 * 2 lets rows be checked and then opens a dialog whose three price fields keep each other in step
 * before the checked rows are saved. Every sub-screen that returns RESULT_OK triggers a refresh of
 * the list here.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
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
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;
import com.pribetro.school.view.canyin.activity.adapter.CaiPinJiaGeAdapter;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：食材价格设置
 */
public class ShiCaiJiaGeActivity extends BaseActivity {
    private EditText et_search;
    /**
     * Rows as parsed from the server; the adapter is built over this same list and the click
     * listeners index it by adapter position, so it must stay the list the adapter shows; each row
     * also carries an "isChecked" flag of "0" or "1" that only this screen adds.
     */
    private List<HashMap> mListData = new ArrayList<HashMap>();
    private CaiPinJiaGeAdapter mAdapter;
    private TextView tv_object;
    /**
     * Holds the drop-down menu; showMenuPop checks whether its window is already showing before
     * opening another.
     */
    private PopUtil popUtil = new PopUtil();
    private BaseSwipRecyclerView mRecycler;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shi_cai_jia_ge);
    }
    /**
     * Mode read from the intent in initView (0 when missing); bindListener relies on it already
     * being set when it chooses which row listeners to attach.
     */
    private int type;

    @Override
    protected void initView(Bundle savedInstanceState) {
        et_search = (EditText) findViewById(R.id.et_search);
        mRecycler = (BaseSwipRecyclerView) findViewById(R.id.rv_recyclerview);
        findViewById(R.id.rl_select2).setOnClickListener(this);
        tv_object = (TextView) findViewById(R.id.tv_object);
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        Intent intent = getIntent();
        mAdapter = new CaiPinJiaGeAdapter(R.layout.item_caipinjiage, mListData);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        // A launch without the extra falls into mode 0, the only mode that shows the menu icon
        // action.
        type = intent.getIntExtra("type", 0);
        mAdapter.setType(type);
        if (type == 0) {
            setTitleHeader("食材价格设置", showCollageName(), 1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenuPop();
                }
            });
        } else if (type == 1) {
            // The rows hide their date (tv_6) while prices are edited; so does the column heads' row.
            findViewById(R.id.tv_6).setVisibility(View.GONE);
            setTitleHeader("食材价格设置", showCollageName(),"保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSave(mAdapter.getData());
                }
            });
        } else if (type == 2) {
            // The rows show a check mark before their picture here; the column heads make room for it.
            findViewById(R.id.iv_checked_head).setVisibility(View.INVISIBLE);
            setTitleHeader("食材价格设置",showCollageName(), "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collects only the rows whose flag is "1"; rows never tapped keep the "0"
                    // that getData wrote, so with nothing checked the dialog opens with an empty
                    // list.
                    List<HashMap> mListData = mAdapter.getData();
                    List<HashMap> list = new ArrayList<>();
                    for (HashMap hashMap : mListData) {
                        if (StringUtil.formatNullTo_(hashMap.get("isChecked")).equals("1")) {
                            list.add(hashMap);
                        }
                    }
                    showPop(list);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.rl_select2) {
            selectNations();
        }
    }

    private String content = "";
    private int num = 0;
    /**
     * Builds the dialog's summary from at most the first three chosen names, then wires the save
     * button and the three linked price fields.
     */
    private void showPop(List<HashMap> list) {
        content = "";
        num = 0;
        for (int i = 0; i < list.size(); i++) {
            HashMap foodMaterial = (HashMap) list.get(i).get("foodMaterial");
            // For five chosen rows A to E the loop keeps "A、B、C" and sets num to 5; for one or two
            // rows every name is used; for an empty list content stays "" and num stays 0.
            if (list.size() > 2) {
                if (i == 0) {
                    content = StringUtil.formatNullTo_(foodMaterial.get("name"));
                } else if (i == 1) {
                    content += "、" + StringUtil.formatNullTo_(foodMaterial.get("name"));
                } else if (i == 2) {
                    content += "、" + StringUtil.formatNullTo_(foodMaterial.get("name"));
                }
                num = list.size();
            } else if (list.size() == 2) {
                if (i == 0) {
                    content = StringUtil.formatNullTo_(foodMaterial.get("name"));
                } else if (i == 1) {
                    content += "、" + StringUtil.formatNullTo_(foodMaterial.get("name"));
                }
                num = list.size();
            } else if (list.size() == 1) {
                if (i == 0) {
                    content = StringUtil.formatNullTo_(foodMaterial.get("name"));
                }
                num = list.size();
            }
        }
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_pingliangxiugai, null);
        TextView tv_quxiao = dialogView.findViewById(R.id.tv_quxiao);
        TextView tv_baocun = dialogView.findViewById(R.id.tv_baocun);
        TextView tv_content = dialogView.findViewById(R.id.tv_content);
        EditText et_1 = dialogView.findViewById(R.id.et_1);
        EditText et_2 = dialogView.findViewById(R.id.et_2);
        EditText et_3 = dialogView.findViewById(R.id.et_3);
        EditText et_4 = dialogView.findViewById(R.id.et_4);
        EditText et_5 = dialogView.findViewById(R.id.et_5);

        AlertDialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
        dialog.show();
        // Only more than three rows add the count, for example "已选择A、B、C等5种食材"; exactly three rows
        // show all three names with no count.
        if (num > 3) {
            tv_content.setText("已选择" + content + "等" + num + "种食材");

        } else {
            tv_content.setText("已选择" + content + "食材");

        }
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every chosen row is overwritten with the same five field values, so a blank
                // field sends an empty string for that key on all of them.
                Map<String, Object> postInfo = askServer.getPostInfo();
                HashMap para = new HashMap();
                for (HashMap hashMap : list) {
                    // updateTime is removed from each row before posting, the same step onSave
                    // takes for the full list.
                    hashMap.remove("updateTime");
                    hashMap.put("rateofNet", et_1.getText().toString());
                    hashMap.put("rateofNutrientLoss", et_2.getText().toString());
                    hashMap.put("price", et_5.getText().toString());
                    hashMap.put("jinPrice", et_4.getText().toString());
                    hashMap.put("kgPrice", et_3.getText().toString());
                }
                para.put("list", list);
                requestPostData(postInfo, para, "/app/repast/foodmaterial/cost/save", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        dialog.dismiss();
                        setResult(Activity.RESULT_OK);
                        // The dialog stays on this screen; RESULT_OK is set so the mode-0 screen
                        // refreshes when this one is closed, and autoRefresh reloads page 1 here,
                        // which also clears every check mark.
                        refreshLoadmoreLayout.autoRefresh();
                    }
                });
            }
        });

        // flag keeps the three price fields from re-triggering each other's watchers
        et_3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (flag) {
                    return;
                }
                flag = true;

                // Typing a per-kilo value fills the other two fields, for example 20 gives 20/2 =
                // 10.0 in et_4 and 20/10 = 2.0 in et_5; flag is set first so those two setText
                // calls return early in their own watchers instead of writing back into et_3.
                if (!StringUtil.formatNullTo_(et_3.getText().toString()).equals("") && isNumber(s.toString())) {
                    double kilo = Double.valueOf(s.toString());
                    String jin = kilo / 2 + "";
                    String liang = kilo / 10 + "";

                    et_4.setText(StringUtil_LX.toNull(jin));
                    et_5.setText(StringUtil_LX.toNull(liang));
                }
                // Cleared only after both writes are done; an empty or non-numeric entry changes
                // nothing else and still clears it.
                flag = false;
            }
        });

        et_4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (flag) {
                    return;
                }
                flag = true;

                // Reverse of the et_3 case: 10 here gives 10*2 = 20.0 for et_3 and 10/5 = 2.0 for
                // et_5, matching the ratios used above.
                if (!StringUtil.formatNullTo_(et_4.getText().toString()).equals("") && isNumber(s.toString())) {
                    double jin = Double.valueOf(s.toString());
                    String kilo = jin * 2 + "";
                    et_3.setText(StringUtil_LX.toNull(kilo));
                    String liang = jin / 5 + "";
                    et_5.setText(StringUtil_LX.toNull(liang));
                }
                flag = false;
            }
        });

        et_5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This watcher does its work in onTextChanged rather than afterTextChanged, but
                // shares the same flag, so text set by the other two watchers still returns early
                // here.
                if (flag) {
                    return;
                }
                flag = true;

                // 2 here gives 2*10 = 20.0 for et_3 and 2*5 = 10.0 for et_4, the same ratios run
                // backwards.
                if (!StringUtil.formatNullTo_(et_5.getText().toString()).equals("") && isNumber(s.toString())) {
                    double liang = Double.valueOf(s.toString());
                    String kilo = liang * 10 + "";
                    et_3.setText(StringUtil_LX.toNull(kilo));
                    String jin = liang * 5 + "";
                    et_4.setText(StringUtil_LX.toNull(jin));
                }
                flag = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Shared re-entry guard for all three dialog watchers; setText calls the target field's
     * watcher synchronously, so without it each change would ping-pong between the fields.
     */
    private boolean flag = false;

    /**
     * Relies on Double.valueOf throwing NumberFormatException for text that is not a decimal
     * number, such as "" or "1.2.3"; input like "1e3" or surrounding spaces still parses.
     */
    private static boolean isNumber(String text) {
        try {
            Double.valueOf(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Mode 1 save: posts every row the adapter holds, edited in place by the adapter, as one
     * "list" and closes with RESULT_OK so the caller reloads.
     */
    private void onSave(List<HashMap> mListData) {
        Map<String, Object> postInfo = askServer.getPostInfo();
        HashMap para = new HashMap();
        for (HashMap hashMap : mListData) {
            hashMap.remove("updateTime");
        }
        para.put("list", mListData);
        requestPostData(postInfo, para, "/app/repast/foodmaterial/cost/save", new RequestData() {
            @Override
            public void onObject(Object object) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Returns early while the menu is already open so repeated taps on the icon don't stack
     * windows.
     */
    private void showMenuPop() {
        if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing()) {
            return;
        }
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, findViewById(R.id.iv_menu), 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View view) {
                BaseTextView pop_teammenu_sys = view.findViewById(R.id.pop_teammenu_sys);
                BaseTextView pop_teammenu_wd = view.findViewById(R.id.pop_teammenu_wd);
                BaseTextView pop_teammenu_sb = view.findViewById(R.id.pop_teammenu_sb);
                BaseTextView pop_teammenu_kp = view.findViewById(R.id.pop_teammenu_kp);
                BaseTextView pop_teammenu_bg = view.findViewById(R.id.pop_teammenu_bg);
                BaseTextView pop_teammenu_fkyq = view.findViewById(R.id.pop_teammenu_fkyq);
                BaseTextView pop_teachemenu_xsxx = view.findViewById(R.id.pop_teachemenu_xsxx);


                // Only the "编辑" and "批量修改" entries and pop_setting_m stay usable; the other five
                // are hidden, so the texts set on sb and kp below are never seen.
                pop_teammenu_bg.setVisibility(View.GONE);
                pop_teammenu_fkyq.setVisibility(View.GONE);
                pop_teachemenu_xsxx.setVisibility(View.GONE);
                pop_teammenu_sb.setVisibility(View.GONE);
                pop_teammenu_kp.setVisibility(View.GONE);

                pop_teammenu_sys.setText("编辑");
                pop_teammenu_wd.setText("批量修改");
                pop_teammenu_sb.setText("食材价格设置");
                pop_teammenu_kp.setText("管理授权");


                // Each entry dismisses the menu before launching, so the window is not left open
                // behind the new screen.
                pop_teammenu_sys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ShiCaiJiaGeActivity.class);
                        // Mode 1 opens the edit-and-save screen; request code 1 routes its
                        // RESULT_OK into onActivityResult's refresh.
                        intent.putExtra("type", 1);
                        startActivityForResult(intent, 1);
                    }
                });


                pop_teammenu_wd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ShiCaiJiaGeActivity.class);
                        // Mode 2 opens the check-and-batch-change screen under the same request
                        // code.
                        intent.putExtra("type", 2);
                        startActivityForResult(intent, 1);
                    }
                });

                // This entry only closes the menu.
                view.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                    }
                });


            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Pull-to-refresh restarts at page 1, which makes getData clear the list before adding the
        // new page.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });

        // Load-more advances the page so getData appends instead of clearing.
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                page += 1;
                getData();
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An empty or blank query only shows a toast
                // and sends no request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if ("".equals(et_search.getText().toString().trim())) {
                        ToastUtil.showToast("请输入搜索内容");
                    } else {
                        // A search restarts from page 1 so results replace the current list;
                        // getData reads the query text itself.
                        page = 1;
                        getData();
                    }
                    return true;
                }
                return false;
            }
        });

        // Mode 0 opens the detail screen on a row tap, mode 2 toggles the row's check mark, and
        // mode 1 attaches no row listeners at all.
        if (type == 0) {
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HashMap item = mListData.get(position);
                    Intent intent = new Intent();
                    intent.setClass(ShiCaiJiaGeActivity.this, ShiCaiXaingQingActivity.class);
                    // The row is passed to the detail screen as JSON text; request code 1 makes a
                    // RESULT_OK there reload this list.
                    intent.putExtra("data", StringUtil.formatNullTo_(JsonHelper.getInstance().mapToJson(item)));
                    startActivityForResult(intent, 1);
                }
            });

            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Taps on any of the six text cells act like a tap on the row itself; other
                    // child views are ignored.
                    switch (view.getId()) {
                        case R.id.tv_1:
                        case R.id.tv_2:
                        case R.id.tv_3:
                        case R.id.tv_4:
                        case R.id.tv_5:
                        case R.id.tv_6:
                            HashMap item = mListData.get(position);
                            Intent intent = new Intent();
                            intent.setClass(ShiCaiJiaGeActivity.this, ShiCaiXaingQingActivity.class);
                            intent.putExtra("data", StringUtil.formatNullTo_(JsonHelper.getInstance().mapToJson(item)));
                            startActivityForResult(intent, 1);
                            break;
                    }
                }
            });
        } else if (type == 2) {
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HashMap item = mListData.get(position);
                    // Anything other than "0" counts as checked, so the toggle maps "0" to "1" and
                    // everything else to "0"; notifyDataSetChanged redraws every row so the check
                    // mark follows.
                    if (StringUtil.formatNullTo_(item.get("isChecked")).equals("0")) {
                        item.put("isChecked", "1");
                    } else {
                        item.put("isChecked", "0");
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });

            mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.tv_1:
                        case R.id.tv_2:
                        case R.id.tv_3:
                        case R.id.tv_4:
                        case R.id.tv_5:
                        case R.id.tv_6:
                            HashMap item = mListData.get(position);
                            // Same toggle as the row tap, repeated for the text cells that consume
                            // their own clicks.
                            if (StringUtil.formatNullTo_(item.get("isChecked")).equals("0")) {
                                item.put("isChecked", "1");
                            } else {
                                item.put("isChecked", "0");
                            }
                            mAdapter.notifyDataSetChanged();
                            break;
                    }
                }
            });
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    /**
     * Sends the current type id, search text, page and page size; the same request serves first
     * load, refresh, load-more and search.
     */
    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        // The type id comes from tv_object's tag, which only selectNations sets; the search box
        // text is sent even when empty.
        postInfo.put("typeId", StringUtil.formatNullTo_(tv_object.getTag()));
        postInfo.put("search", StringUtil.formatNullTo_(et_search.getText().toString()));
        postInfo.put("pageNum", page);
        postInfo.put("pageSize", pageSize);
        requestGetData(postInfo, "/app/repast/foodmaterial/cost/get", new RequestData() {
            @Override
            public void onObject(Object object) {
                HashMap map = (HashMap) objToMap(object);
                // Only page 1 clears the list, so load-more keeps earlier pages and appends the
                // new rows to them.
                if (page == 1) {
                    mListData.clear();
                }
                mListData.addAll(objToList(map.get("list")));
                // Runs over all rows, not just the new page, so loading another page unchecks rows
                // checked on earlier pages.
                for (HashMap hashMap : mListData) {
                    hashMap.put("isChecked", "0");
                }
                mAdapter.replaceData(mListData);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is shared by the detail screen and both mode screens; any of them
        // returning RESULT_OK reloads from page 1 through the refresh listener.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    /**
     * Fetches food types each time the selector is tapped and shows their names in a single-column
     * wheel picker.
     */
    private void selectNations() {
        // Filled inside the callback; the names keep the server's order so a picker index also
        // indexes the raw list.
        List strList = new ArrayList<>();
        requestGetData(askServer.getPostInfo(), "/app/repast/foodtype/get", new RequestData() {
            @Override
            public void onObject(Object object) {
                strList.clear();
                List list = objToList(object);
                for (Object o : list) {
                    HashMap map = (HashMap) o;
                    strList.add(StringUtil.formatNullTo_(map.get("name")));
                }

                new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 is the picked wheel index, e.g. 2 picks the third type, so list
                        // and strList are read at the same position.
                        HashMap map = (HashMap) list.get(options1);
                        tv_object.setText(StringUtil.formatNullTo_(strList.get(options1)));
                        // The picked id is stored as the tag that getData sends as typeId, and
                        // autoRefresh then reloads page 1 filtered by it.
                        tv_object.setTag(StringUtil.formatNullTo_(map.get("id")));
                        refreshLoadmoreLayout.autoRefresh();
                    }
                });
            }
        });
    }
}
