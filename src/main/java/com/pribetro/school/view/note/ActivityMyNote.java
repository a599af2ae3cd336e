/*
 * Shows a paged ledger of bookkeeping entries, either for the signed-in user or, when started with
 * the fromOther extra, for another user who shares a book. Filters are kept in fields: time preset
 * or custom range, income/expense type, category, handler and page. Click handlers change a
 * filter, usually reset page to 1 and clear the rows, then call getData. getData sends every
 * filter to the search endpoint, and setData rebuilds the category and handler chip lists, updates
 * the totals and appends the returned rows. Load-more raises page and repeats the request with the
 * same filters, and an empty page switches load-more off until a reset turns it back on. The
 * header also opens a settings popup and a dialog of people sharing with this user, and a result
 * from the add-entry screen resets every filter.
 */
package com.pribetro.school.view.note;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterJSR;
import com.pribetro.school.adapter.AdapterNoteDetail;
import com.pribetro.school.adapter.AdapterNoteShareTome;
import com.pribetro.school.adapter.AdapterZhiChu;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.ShareToMeDialog;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 记账簿
 */
public class ActivityMyNote extends BaseActivity {
    private BaseTextView activity_mynote_quanbu;
    private BaseTextView activity_mynote_benyue;
    private BaseTextView activity_mynote_type_quanbu;
    private BaseTextView activity_mynote_type_quanbu_line;
    private BaseTextView activity_mynote_type_shouru;
    private BaseTextView activity_mynote_type_shouru_line;
    private BaseTextView activity_mynote_type_jsr;
    private BaseTextView activity_mynote_type_jsr_line;
    private BaseTextView activity_mynote_type_zhichu;
    private BaseTextView activity_mynote_type_zhichu_line;
    private BaseTextView activity_mynote_bennian;
    private BaseTextView activity_mynote_shangyue;
    private BaseTextView activity_mynote_shangnian;
    private BaseTextView activity_mynote_quxiao;
    private BaseTextView activity_mynote_ctime;
    private BaseTextView activity_mynote_starttime;
    private BaseTextView activity_mynote_endtime;
    private RecyclerView activity_mynote_rv;
    private RecyclerView activity_mynote_rv_shouru;
    private RecyclerView activity_mynote_rv_zhichu;
    private RecyclerView activity_mynote_rv_jsr;
    private AdapterNoteDetail adapterNoteDetail;
    /**
     * Chip adapter for the income category row. adapterType is the same adapter class, bound to
     * the expense category row.
     */
    private AdapterZhiChu adapterShouru;
    private AdapterZhiChu adapterType;
    private AdapterJSR adapterJSR;
    private BaseTextView activity_mynote_type;
    private BaseTextView activity_mynote_money;
    private RelativeLayout activity_mynote_bili;
    private BaseTextView activity_mynote_bilitypetv;
    private BaseTextView activity_mynote_bilitv;
    private PopupWindow mPopWindow;
    private RelativeLayout right;
    private RelativeLayout back;
    /**
     * An empty string means no category filter. It matches the 全部分类 head chip, whose id is "", so
     * that chip is marked as selected in setData.
     */
    private String settingId = "";//记账分类ID
    /**
     * An empty string means no handler filter. It matches the 全部经手人 head chip, whose handlerId is
     * "".
     */
    private String handlerId = "";//经手人ID
    /**
     * Sent unchanged as the DateType parameter. changeTime maps its buttons to it: 全部→4, 本月→3,
     * 本年→1, 上月→2, 上年→0. A custom range and an activity result both set 4. The first load sends the
     * initial 1.
     */
    private int DateType = 1;
    /**
     * Mapped from the tab buttons in changeType: 全部 tab→0, 支出 tab→1, 收入 tab→2. setData also uses
     * it to pick which total to show.
     */
    private int type = 0;//收支类型 0.全部 1.支出 2.收入
    /**
     * Sent in every request. Nothing in this class changes it except the reset in
     * onActivityResult, which sets it to 0 again.
     */
    private int bookType = 0;
    /**
     * Format yyyy-MM-dd when set by the picker. "" means no custom range. getData receives it as a
     * parameter rather than reading the field.
     */
    private String startDate = "";
    /**
     * Reachable only through its getter and setter. onActivityResult sets it back to null.
     */
    private String secondTime;
    private String endDate = "";
    /**
     * Rows shown by adapterNoteDetail. Each response page is appended to the end, so every filter
     * change clears it and sets page back to 1 first.
     */
    private List list;
    private List shouruTypes;
    private List zhichuTypes;
    private List jsrs;
    private LinearLayout ui_header_titleBar_midrl;
    /**
     * People who share a book with this user, with a 我的 entry put in front. It stays null until
     * getOtherData succeeds, and the title tap checks that before opening the dialog.
     */
    private List other;
    private boolean fromOther;
    /**
     * 1-based page number sent as curPage. Load-more increments it, and every filter change resets
     * it to 1. For example, two load-mores after a reset request pages 2 and 3 and append both.
     */
    private int page = 1;
    private TextView ui_header_titleBar_sanjiao;
    private TextView activity_mynote_jzxf;
    /**
     * happenedDate of the first row shown after a reset. Once it is set, later pages do not
     * overwrite it. It is passed to the add-entry screen as sTime.
     */
    private String latestTime;
    private boolean changeBili = true;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mynote);
    }

    /**
     * Looks up every view. Refresh is switched off so only load-more paging is active, and the
     * three chip rows scroll horizontally while the entry list scrolls vertically.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        ui_header_titleBar_midrl = findViewById(R.id.ui_header_titleBar_midrl);
        setStatusBarHeight(findViewById(R.id.ui_header_statusBar));
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        ui_header_titleBar_sanjiao = findViewById(R.id.ui_header_titleBar_sanjiao);
        activity_mynote_quanbu = findViewById(R.id.activity_mynote_quanbu);
        activity_mynote_type_quanbu = findViewById(R.id.activity_mynote_type_quanbu);
        activity_mynote_type_quanbu_line = findViewById(R.id.activity_mynote_type_quanbu_line);
        activity_mynote_type_shouru = findViewById(R.id.activity_mynote_type_shouru);
        activity_mynote_type_shouru_line = findViewById(R.id.activity_mynote_type_shouru_line);
        activity_mynote_type_jsr = findViewById(R.id.activity_mynote_type_jsr);
        activity_mynote_type_jsr_line = findViewById(R.id.activity_mynote_type_jsr_line);
        activity_mynote_type_zhichu = findViewById(R.id.activity_mynote_type_zhichu);
        activity_mynote_type_zhichu_line = findViewById(R.id.activity_mynote_type_zhichu_line);
        activity_mynote_benyue = findViewById(R.id.activity_mynote_benyue);
        activity_mynote_bennian = findViewById(R.id.activity_mynote_bennian);
        activity_mynote_shangyue = findViewById(R.id.activity_mynote_shangyue);
        activity_mynote_shangnian = findViewById(R.id.activity_mynote_shangnian);
        activity_mynote_quxiao = findViewById(R.id.activity_mynote_quxiao);
        activity_mynote_ctime = findViewById(R.id.activity_mynote_ctime);
        activity_mynote_starttime = findViewById(R.id.activity_mynote_starttime);
        activity_mynote_endtime = findViewById(R.id.activity_mynote_endtime);
        activity_mynote_bili = findViewById(R.id.activity_mynote_bili);
        activity_mynote_jzxf = findViewById(R.id.activity_mynote_jzxf);
        activity_mynote_type = findViewById(R.id.activity_mynote_type);
        activity_mynote_money = findViewById(R.id.activity_mynote_money);
        activity_mynote_bilitypetv = findViewById(R.id.activity_mynote_bilitypetv);
        activity_mynote_bilitv = findViewById(R.id.activity_mynote_bilitv);
        // refreshLoadmoreLayout is declared outside this class. setData and the reset methods
        // toggle its load-more switch.
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableRefresh(false);
        activity_mynote_rv = findViewById(R.id.activity_mynote_rv);
        activity_mynote_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        activity_mynote_rv_shouru = findViewById(R.id.activity_mynote_rv_shouru);
        activity_mynote_rv_shouru.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity_mynote_rv_zhichu = findViewById(R.id.activity_mynote_rv_zhichu);
        activity_mynote_rv_zhichu.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity_mynote_rv_jsr = findViewById(R.id.activity_mynote_rv_jsr);
        activity_mynote_rv_jsr.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(ui_header_titleBar_midrl, true);
        setClickListener(activity_mynote_quanbu, true);
        setClickListener(activity_mynote_benyue, true);
        setClickListener(activity_mynote_bennian, true);
        setClickListener(activity_mynote_shangyue, true);
        setClickListener(activity_mynote_shangnian, true);
        setClickListener(activity_mynote_quxiao, true);
        setClickListener(activity_mynote_ctime, true);
        setClickListener(activity_mynote_starttime, true);
        setClickListener(activity_mynote_endtime, true);
        setClickListener(activity_mynote_jzxf, true);
        setClickListener(activity_mynote_type_quanbu, true);
        setClickListener(activity_mynote_type_shouru, true);
        setClickListener(activity_mynote_type_jsr, true);
        setClickListener(activity_mynote_type_zhichu, true);
        // Load-more keeps every current filter and only moves to the next page. Passing -1 leaves
        // the isKeepOrHandler key out of paged requests, even after a chip click sent 0 or 1.
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getData(startDate, endDate, -1);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // fromOther selects whose book is shown. getData then sends the extra "id" as userId
        // instead of the stored userId.
        fromOther = getIntent().getBooleanExtra("fromOther", false);
        if (fromOther) {
            // Another user's book gets no settings menu and no add-entry button. The title uses
            // the passed nickName instead of the stored one.
            right.setVisibility(View.INVISIBLE);
            ((TextView) findViewById(R.id.ui_header_titleBar_midtv)).setText(getIntent().getStringExtra("nickName") + "的记账簿");
            activity_mynote_jzxf.setVisibility(View.INVISIBLE);//他人的记账簿 没有添加记账功能
        } else {
            ((TextView) findViewById(R.id.ui_header_titleBar_midtv)).setText(spUtil.getValue("nickName", "") + "的记账簿");
        }
        // setData clears and refills these same three lists in place rather than replacing them,
        // then calls notifyDataSetChanged on each adapter. The lists must therefore exist before
        // the first response arrives.
        shouruTypes = new ArrayList();
        adapterShouru = new AdapterZhiChu(activity, shouruTypes);
        activity_mynote_rv_shouru.setAdapter(adapterShouru);
        zhichuTypes = new ArrayList();
        adapterType = new AdapterZhiChu(activity, zhichuTypes);
        activity_mynote_rv_zhichu.setAdapter(adapterType);
        jsrs = new ArrayList();
        adapterJSR = new AdapterJSR(activity, jsrs);
        activity_mynote_rv_jsr.setAdapter(adapterJSR);
        dragView(activity_mynote_jzxf);
        // The row list is created before getData is called, because getData notifies its adapter
        // and setData appends to it.
        list = new ArrayList();
        adapterNoteDetail = new AdapterNoteDetail(activity, list);
        activity_mynote_rv.setAdapter(adapterNoteDetail);
        // Both requests start together. The entry list and chips come from the search call, and
        // the title's drop-down arrow comes from the share list call.
        getData(startDate, endDate, -1);
        getOtherData();
    }


    /**
     * Clears only the custom dates, page and rows. Type, category and handler filters stay as they
     * are. Load-more is switched back on because an earlier empty page may have switched it off.
     */
    public void resetTime() {
        refreshLoadmoreLayout.setEnableLoadMore(true);
        startDate = "";
        endDate = "";
        page = 1;
        list.clear();
    }

    /**
     * Clears the category filter, page and rows. handlerId and the dates stay, so changing the
     * income/expense tab keeps a chosen handler.
     */
    public void resetType() {
        refreshLoadmoreLayout.setEnableLoadMore(true);
        page = 1;
        settingId = "";
        list.clear();
    }

    /**
     * Asks for confirmation, then deletes the entry by its "id". On code 200 the rows are cleared
     * and requested again with the current filters from page 1.
     */
    public void delLatest(Map map) {
        if (map == null) return;
        new AlertDialog.Builder(activity)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // postInfo stays an empty map. The id and the base fields from getPostInfo
                        // travel in post.
                        Map postInfo = new HashMap();
                        Map post = new HashMap();
                        post.putAll(askServer.getPostInfo());
                        post.put("id", map.get("id"));
                        askServer.request_content(activity, "DELETE_CONTENT", "api", askServer.url_pro + "/wanwutech/bookkeeping/deleteBookKeeping", postInfo, post, new AskServer.OnResult() {
                            @Override
                            public void fail(Call call, IOException e, Response response) {
                                onFailer(call, e, response);
                            }

                            @Override
                            public void success(Object data) {
                                ApiResultEntity apiResultEntity = (ApiResultEntity) data;
                                if (apiResultEntity.getCode() == 200) {
                                    // After a delete, the rows are reloaded from page 1 so the
                                    // removed entry disappears. latestTime is left unchanged.
                                    page = 1;
                                    list.clear();
                                    getData(startDate, endDate, -1);
                                } else {
                                    apiNotDone(apiResultEntity);
                                }
                            }

                            @Override
                            public void complete() {
                            }
                        }, 0);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setMessage("确认删除账单")
                .create().show();
    }

    /**
     * Loads the people who share a book with this user. The result only decides whether the title
     * shows its drop-down arrow and what the dialog lists.
     */
    private void getOtherData() {
        Map post = new HashMap();
        post.putAll(askServer.getPostInfo());
        askServer.request_get(activity, "api", askServer.url_pro + "/wanwutech/bookkeeping/getAllMyShareFromPeople", post, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object data) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) data;
                if (apiResultEntity.getCode() == 200) {
                    other = objToList(apiResultEntity.getBody());
                    // The 我的 entry is added only when at least one sharer came back, so a user
                    // with no sharers gets neither an arrow nor a dialog.
                    if (other != null && other.size() != 0) {
                        Map map = new HashMap();
                        map.put("nickName", "我的");
                        map.put("type", "myself");
                        // Index 0 puts the user's own book at the top, ahead of the sharers. It is
                        // marked with type "myself" instead of an id.
                        other.add(0, map);
                        ui_header_titleBar_sanjiao.setVisibility(View.VISIBLE);
                    } else {
                        ui_header_titleBar_sanjiao.setVisibility(View.GONE);
                    }
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
            }
        }, 0);
    }

    /**
     * Read by getData to pick which userId to send.
     */
    public boolean isFromOther() {
        return fromOther;
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    /**
     * Request code 1 is the add-entry launch from the jzxf button. Result 2 and result 3 both
     * clear every filter, the custom dates, the rows, latestTime and the adapter's one id, then
     * reload page 1 with DateType 4.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 2) {
            settingId = "";//记账分类ID
            handlerId = "";//经手人ID
            DateType = 4;
            type = 0;//收支类型 0.全部 1.支出 2.收入
            bookType = 0;
            startDate = "";
            endDate = "";
            page = 1;
            list.clear();
            // Clearing latestTime lets setData take it again from the first row of the fresh list,
            // which can now be the entry just added.
            latestTime = null;
            secondTime = null;
            adapterNoteDetail.setOneId("");
            getData(startDate, endDate, -1);
        } else if (requestCode == 1 && resultCode == 3) {
            settingId = "";//记账分类ID
            handlerId = "";//经手人ID
            DateType = 4;
            type = 0;//收支类型 0.全部 1.支出 2.收入
            bookType = 0;
            startDate = "";
            endDate = "";
            page = 1;
            list.clear();
            latestTime = null;
            secondTime = null;
            adapterNoteDetail.setOneId("");
            getData(startDate, endDate, -1);
        }
    }

    public String getSecondTime() {
        return secondTime;
    }

    public void setSecondTime(String secondTime) {
        this.secondTime = secondTime;
    }

    /**
     * Routes every registered click. Calling super first keeps the base class's own handling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_rightrl:
                mPopWindow = showAsDropDown(activity, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.pop_setting, right, 0, 0, null);
                break;
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.activity_mynote_quanbu:
                changeTime(0);
                break;
            case R.id.activity_mynote_benyue:
                changeTime(1);
                break;
            // Header button 2 maps to type 2 (income) and button 3 maps to type 1 (expense). Both
            // also open the handler chip row.
            case R.id.activity_mynote_type_shouru:
                changeType(2);
                activity_mynote_rv_jsr.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_mynote_type_zhichu:
                changeType(3);
                activity_mynote_rv_jsr.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_mynote_type_jsr:
                // Toggles the handler chip row and turns its arrow to match: 180 degrees when
                // open, 0 when closed. adapterJSR is created in initData, so by the time a click
                // arrives it is set.
                if (adapterJSR == null) {
                    ToastUtil.showToast("数据加载中...");
                } else {
                    if (activity_mynote_rv_jsr.getVisibility() == View.VISIBLE) {
                        activity_mynote_rv_jsr.setVisibility(View.GONE);
                        findViewById(R.id.activity_mynote_type_jsr_sanjiao).setRotation(0);
                    } else if (activity_mynote_rv_jsr.getVisibility() == View.GONE) {
                        activity_mynote_rv_jsr.setVisibility(View.VISIBLE);
                        findViewById(R.id.activity_mynote_type_jsr_sanjiao).setRotation(180);
                    }
                }
                break;
            case R.id.activity_mynote_type_quanbu:
                // Button 1 means all types. It sets type 0 and hides the handler row along with
                // both category rows.
                changeType(1);
                activity_mynote_rv_jsr.setVisibility(View.GONE);
                break;
            case R.id.activity_mynote_bennian:
                changeTime(2);
                break;
            case R.id.activity_mynote_shangyue:
                changeTime(3);
                break;
            case R.id.activity_mynote_shangnian:
                changeTime(4);
                break;
            // quxiao goes back to the preset buttons and ctime switches to the start/end pickers.
            // Neither one sends a request.
            case R.id.activity_mynote_quxiao:
                selectTime();
                break;
            case R.id.activity_mynote_ctime:
                customTime();
                break;
            case R.id.activity_mynote_starttime:
                showTimePicker(1);
                break;
            case R.id.activity_mynote_endtime:
                showTimePicker(2);
                break;
            case R.id.activity_mynote_jzxf:
                // The entry list and latestTime are read here. sTime is sent only when at least
                // one row is shown, and the result comes back through onActivityResult with
                // request code 1.
                Intent intent = new Intent(activity, ActivityAddNote.class);
                if (list != null && list.size() != 0) {
                    Map item = (Map) list.get(0);
                    intent.putExtra("sTime", latestTime);
                }
                startActivityForResult(intent, 1);
                break;
            case R.id.ui_header_titleBar_midrl:
                // other is null before getOtherData succeeds and empty when nobody shares, and
                // either case ignores the tap.
                if (other != null && other.size() != 0) {
                    showShareToMeDialog(other);
                }
                break;
        }
    }

    /**
     * Builds the sharer dialog from the given list. The layout id travels in the arguments under
     * R_LAYOUT_, and the list and close tap are wired in the getView callback.
     */
    private void showShareToMeDialog(final List data) {
        try {
            final ShareToMeDialog diyDialog = new ShareToMeDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("R_LAYOUT_", R.layout.dialog_share_tome);
            diyDialog.setArguments(bundle);
            diyDialog.setOnGetViewListener(new ShareToMeDialog.onGetViewListener() {
                @Override
                public void getView(View root) {
                    RecyclerView rv = root.findViewById(R.id.dialog_share_tome_rv);
                    rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                    AdapterNoteShareTome adapterNoteShareTome = new AdapterNoteShareTome(activity, data);
                    rv.setAdapter(adapterNoteShareTome);
                    RelativeLayout dialog_share_container = root.findViewById(R.id.dialog_share_container);
                    // The container's top padding is 45 dp converted by dp2dx. A tap on the
                    // container closes the dialog.
                    dialog_share_container.setPadding(0, (int) dp2dx(45), 0, 0);
                    dialog_share_container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            L.i("onClick");
                            diyDialog.dismiss();
                        }
                    });
                }
            });
            diyDialog.setCancelable(true);
            diyDialog.show(getSupportFragmentManager(), "");
            // show only queues a fragment transaction. Running it right away makes getDialog
            // return the dialog, so the dim amount can be set on its window in the next line.
            getSupportFragmentManager().executePendingTransactions();
            diyDialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception exception) {

        }
    }

    /**
     * 点击支出分类
     */
    public void onZhiChuItemClick(Map item) {
        // Category chip tap. It replaces settingId with the chip's id and keeps type, dates and
        // handlerId. isKeepOrHandler 0 marks a category search. For example, tapping the chip with
        // id 5 sends settingId "5" and page 1.
        if (item == null) return;
        changeBili = false;
        list.clear();
        page = 1;
        settingId = item.get("id") + "";
        getData(startDate, endDate, 0);
    }

    /**
     * 点击经手人
     */
    public void onJSRItemClick(Map item) {
        // Handler chip tap. It replaces handlerId and keeps settingId, so both filters can
        // combine. isKeepOrHandler 1 marks a handler search.
        if (item == null) return;
        changeBili = false;
        list.clear();
        page = 1;
        handlerId = item.get("handlerId") + "";
        getData(startDate, endDate, 1);
    }

    /**
     * The type parameter (1 = start picker, 2 = end picker) shadows the income/expense field of
     * the same name, so inside the listener type means the picker.
     */
    private void showTimePicker(final int type) {
        // An end date needs a start date first, because it is checked against the start date when
        // picked.
        if (type == 2) {
            if (startDate.equals("")) {
                ToastUtil.showToast(appContext, "请先选择开始时间");
                return;
            }
        }
        // The selectable range runs from the fixed start set here up to the current moment.
        // setType shows year, month and day only.
        Calendar rangeStart = Calendar.getInstance();//起始时间
        rangeStart.set(2010, 1, 1);
        Calendar rangeEnd = Calendar.getInstance();//终止时间
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(ActivityMyNote.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (type == 1) {
                    ActivityMyNote.this.startDate = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                    activity_mynote_starttime.setText(ActivityMyNote.this.startDate);
                    // Picking a start date reloads only if an end date already exists. Otherwise
                    // it just shows the date and waits for the end pick.
                    if (ActivityMyNote.this.endDate != null && ActivityMyNote.this.endDate.length() != 0) {
                        page = 1;
                        list.clear();
                        DateType = 4;
                        refreshLoadmoreLayout.setEnableLoadMore(true);
                        changeBili = true;
                        getData(startDate + "", endDate + "", -1);
                    }
                } else if (type == 2) {
                    String pickedEnd = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                    // A result of 1 rejects the pick with a toast and keeps the old end date. Any
                    // other result sets the date and reloads page 1 with DateType 4.
                    int compareTime = DateUtil.compareTime("yyyy-MM-dd", ActivityMyNote.this.startDate, pickedEnd);
                    if (compareTime == 1) {//开始时间大于结束时间
                        ToastUtil.showToast("结束时间不能小于开始时间！");
                        return;
                    }
                    endDate = pickedEnd;
                    activity_mynote_endtime.setText(ActivityMyNote.this.endDate);
                    page = 1;
                    list.clear();
                    DateType = 4;
                    refreshLoadmoreLayout.setEnableLoadMore(true);
                    changeBili = true;
                    getData(startDate + "", endDate + "", -1);
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(rangeStart, rangeEnd)
                .isCenterLabel(false)
                .build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * The date parameters shadow the fields, so each caller passes the current fields.
     * isKeepOrHandler is -1 when no chip was tapped; otherwise it is 0 or 1 and sent as is.
     */
    private void getData(String startDate, String endDate, int isKeepOrHandler) {
        // Callers may have cleared the rows; the list shows that before the answer comes.
        adapterNoteDetail.notifyDataSetChanged();
        Map post = new HashMap();
        // Another user's book is fetched by the id extra, while tokenId always comes from the
        // stored session.
        if (isFromOther()) {
            post.put("userId", getIntent().getStringExtra("id"));
        } else {
            post.put("userId", spUtil.getValue("userId", ""));
        }
        post.put("tokenId", spUtil.getValue("tokenId", ""));
        post.put("type", type);
        post.put("DateType", DateType);
        post.put("curPage", page);
        post.put("bookType", bookType);
        post.put("startDate", startDate);
        post.put("endDate", endDate);

        post.put("handlerId", handlerId);
        post.put("settingId", settingId);
        // Every search call sends isRefresh "1", including load-more pages.
        post.put("isRefresh", "1");//刷新
        if (isKeepOrHandler != -1) {
            post.put("isKeepOrHandler", isKeepOrHandler);//0为按分类搜索，1为按经手人搜索
        }
        // The loading indicator is cleared in complete, which also ends the load-more spinner.
        showLoading();
        askServer.request_get(activity, "api", askServer.url_pro + "/wanwutech/bookkeeping/getBookKeepingBySearchContent", post, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object data) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) data;
                // A non-200 code leaves the rows and totals unchanged and shows no message.
                if (apiResultEntity.getCode() == 200) {
                    setData(objToMap(apiResultEntity.getBody()));
                }
            }

            @Override
            public void complete() {
                stopLoading();
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    /**
     * Rebuilds all chip lists on every response, including load-more pages. It then updates the
     * totals for the current type and appends the page's rows. A null body changes nothing.
     */
    private void setData(Map map) {
        if (map == null) return;
        // Each chip list starts with an "all" entry whose id is "" and whose c is true. The
        // server's settings are appended after it with c set to false.
        zhichuTypes.clear();
        Map m0 = new HashMap();
        m0.put("name", "全部分类");
        m0.put("id", "");
        m0.put("userId", "");
        m0.put("createTime", "");
        m0.put("c", true);
        zhichuTypes.add(m0);
        List zhichuT = (List) map.get("BookKeepingSettings");
        if (zhichuT != null) {
            for (int i = 0; i < zhichuT.size(); i++) {
                Map mm = (Map) zhichuT.get(i);
                mm.put("c", false);
                zhichuTypes.add(mm);
            }
        }
        shouruTypes.clear();
        Map m1 = new HashMap();
        m1.put("name", "全部分类");
        m1.put("id", "");
        m1.put("userId", "");
        m1.put("createTime", "");
        m1.put("c", true);
        shouruTypes.add(m1);
        List shouT = (List) map.get("BookKeepingSettings");
        if (shouT != null) {
            for (int i = 0; i < shouT.size(); i++) {
                Map mm = (Map) shouT.get(i);
                mm.put("c", false);
                shouruTypes.add(mm);
            }
        }

        jsrs.clear();
        Map m2 = new HashMap();
        m2.put("handlerName", "全部经手人");
        m2.put("id", "");
        m2.put("userId", "");
        m2.put("createTime", "");
        m2.put("handlerId", "");
        m2.put("c", true);
        jsrs.add(m2);
        List jsrT = (List) map.get("BookHandlerSettings");
        if (jsrT != null) {
            for (int i = 0; i < jsrT.size(); i++) {
                Map mm = (Map) jsrT.get(i);
                mm.put("c", false);
                jsrs.add(mm);
            }
        }

        // The c flag marks the selected chip. It is true only where the id, as text, equals
        // settingId. For example, with settingId "" the head chip is marked; with "5", the chip
        // whose id prints as 5 is marked and the head is cleared.
        for (int i = 0; i < zhichuTypes.size(); i++) {
            Map m = (Map) zhichuTypes.get(i);
            if (settingId.equals(m.get("id") + "")) {
                m.put("c", true);
                zhichuTypes.set(i, m);
            } else {
                m.put("c", false);
                zhichuTypes.set(i, m);
            }
        }
        // The handler chips are marked the same way, but compared on handlerId instead of id.
        for (int i = 0; i < jsrs.size(); i++) {
            Map m = (Map) jsrs.get(i);
            if (handlerId.equals(m.get("handlerId") + "")) {
                m.put("c", true);
                jsrs.set(i, m);
            } else {
                m.put("c", false);
                jsrs.set(i, m);
            }
        }
        adapterJSR.notifyDataSetChanged();
        adapterType.notifyDataSetChanged();
        adapterShouru.notifyDataSetChanged();
        // Without a page object the method stops here, so totals, rows and the load-more switch
        // keep their previous state.
        Map pageMap = (Map) map.get("page");
        if (pageMap == null) return;
        // A missing currentBalance turns into the text "null" through string concatenation.
        String total = pageMap.get("currentBalance") + "";
        // Types 0 and 1 show totalPay as the headline amount and type 2 shows totalIncome. The
        // balance is red when its text contains a minus sign and green otherwise.
        switch (type) {
            case 0: //全部
                activity_mynote_type.setText("支出（元）");
                activity_mynote_money.setText("¥" + formatMoney(pageMap.get("totalPay") + ""));
                activity_mynote_bilitypetv.setText("当前余额：");
                if (total.contains("-")) {
                    activity_mynote_bilitv.setTextColor(0xFFFF0000);
                } else {
                    activity_mynote_bilitv.setTextColor(Color.parseColor("#32CD32"));
                }
                total = total.replace("-", "-");
                activity_mynote_bilitv.setText("¥ " + formatMoney(total));
                break;
            case 1: //支出
                activity_mynote_type.setText("支出（元）");
                activity_mynote_money.setText("¥" + formatMoney(pageMap.get("totalPay") + ""));
                activity_mynote_bilitypetv.setText("当前余额：");
                if (total.contains("-")) {
                    activity_mynote_bilitv.setTextColor(0xFFFF0000);
                } else {
                    activity_mynote_bilitv.setTextColor(Color.parseColor("#32CD32"));
                }
                total = total.replace("-", "-");
                activity_mynote_bilitv.setText("¥ " + formatMoney(total));
                break;
            case 2://收入
                activity_mynote_type.setText("收入（元）");
                activity_mynote_money.setText("¥" + formatMoney(pageMap.get("totalIncome") + ""));
                activity_mynote_bilitypetv.setText("当前余额：");
                if (total.contains("-")) {
                    activity_mynote_bilitv.setTextColor(0xFFFF0000);
                } else {
                    activity_mynote_bilitv.setTextColor(Color.parseColor("#32CD32"));
                }
                total = total.replace("-", "-");
                activity_mynote_bilitv.setText("¥ " + formatMoney(total));
                break;
        }
        // Rows are appended rather than replaced. Only a filter change or reset clears them.
        List list1 = (List) pageMap.get("list");
        if (list1 != null) {
            list.addAll(list1);
            adapterNoteDetail.notifyDataSetChanged();
            // latestTime is taken once from the first row after each reset. Later pages never
            // change it.
            if (this.list.size() != 0 && (latestTime == null)) {
                Map latestItem = (Map) this.list.get(0);
                latestTime = latestItem.get("happenedDate") + "";
            }
        }
        // An empty or missing page means there is nothing more to load. Load-more stays off until
        // resetTime, resetType, a picker change or a result turns it on.
        if (list1 == null || list1.size() == 0) {
            refreshLoadmoreLayout.setEnableLoadMore(false);
        }
    }

    /**
     * Parses with BigDecimal and prints without an exponent. For example, "1.5E3" gives "1500" and
     * "-12.30" stays "-12.30". Text that is not a number, such as "null", makes the constructor
     * throw NumberFormatException.
     */
    public String formatMoney(String amount) {
        BigDecimal bd = new BigDecimal(amount);
        String decimal = bd.toPlainString();
        return decimal;
    }

    /**
     * Time preset buttons. resetTime runs first, so the custom dates are cleared before DateType
     * is set. Exactly one of the five buttons gets the bg_qing background and white text, and the
     * rest go back to the gray line style.
     */
    private void changeTime(int selectType) {
        changeBili = true;
        resetTime();
        switch (selectType) {
            case 0://全部
                DateType = 4;
                activity_mynote_quanbu.setBackgroundResource(R.drawable.bg_qing);
                activity_mynote_quanbu.setTextColor(getResources().getColor(R.color.white));
                activity_mynote_benyue.setBackgroundResource(R.drawable.bg_gray_line);
                activity_mynote_benyue.setTextColor(getResources().getColor(R.color.text_black));
                activity_mynote_bennian.setBackgroundResource(R.drawable.bg_gray_line);
                activity_mynote_bennian.setTextColor(getResources().getColor(R.color.text_black));
                activity_mynote_shangyue.setBackgroundResource(R.drawable.bg_gray_line);
                activity_mynote_shangyue.setTextColor(getResources().getColor(R.color.text_black));
                activity_mynote_shangnian.setBackgroundResource(R.drawable.bg_gray_line);
                activity_mynote_shangnian.setTextColor(getResources().getColor(R.color.text_black));
                getData(startDate, endDate, -1);
                break;
            case 1://本月
                DateType = 3;
                activity_mynote_quanbu.setBackgroundResource(R.drawable.bg_gray_line);
                activity_mynote_quanbu.setTextColor(getResources().getColor(R.color.text_black));
                activity_mynote_benyue.setBackgroundResource(R.drawable.bg_qing);
                activity_mynote_benyue.setTextColor(getResources().getColor(R.color.white));
                activity_mynote_bennian.setBackgroundResource(R.drawable.bg_gray_line);
                activity_mynote_bennian.setTextColor(getResources().getColor(R.color.text_black));
                activity_mynote_shangyue.setBackgroundResource(R.drawable.bg_gray_line);
                activity_mynote_shangyue.setTextColor(getResources().getColor(R.color.text_black));
                activity_mynote_shangnian.setBackgroundResource(R.drawable.bg_gray_line);
                activity_mynote_shangnian.setTextColor(getResources().getColor(R.color.text_black));
                getData(startDate, endDate, -1);
                break;
            case 2://本年
                DateType = 1;
                activity_mynote_quanbu.setBackgroundResource(R.drawable.bg_gray_line);
                activity_mynote_quanbu.setTextColor(getResources().getColor(R.color.text_black));
                activity_mynote_benyue.setBackgroundResource(R.drawable.bg_gray_line);
                activity_mynote_benyue.setTextColor(getResources().getColor(R.color.text_black));
                activity_mynote_bennian.setBackgroundResource(R.drawable.bg_qing);
                activity_mynote_bennian.setTextColor(getResources().getColor(R.color.white));
                activity_mynote_shangyue.setBackgroundResource(R.drawable.bg_gray_line);
                activity_mynote_shangyue.setTextColor(getResources().getColor(R.color.text_black));
                activity_mynote_shangnian.setBackgroundResource(R.drawable.bg_gray_line);
                activity_mynote_shangnian.setTextColor(getResources().getColor(R.color.text_black));
                getData(startDate, endDate, -1);
                break;
            case 3://上月
                DateType = 2;
                activity_mynote_quanbu.setBackgroundResource(R.drawable.bg_gray_line);
                activity_mynote_quanbu.setTextColor(getResources().getColor(R.color.text_black));
                activity_mynote_benyue.setBackgroundResource(R.drawable.bg_gray_line);
                activity_mynote_benyue.setTextColor(getResources().getColor(R.color.text_black));
                activity_mynote_bennian.setBackgroundResource(R.drawable.bg_gray_line);
                activity_mynote_bennian.setTextColor(getResources().getColor(R.color.text_black));
                activity_mynote_shangyue.setBackgroundResource(R.drawable.bg_qing);
                activity_mynote_shangyue.setTextColor(getResources().getColor(R.color.white));
                activity_mynote_shangnian.setBackgroundResource(R.drawable.bg_gray_line);
                activity_mynote_shangnian.setTextColor(getResources().getColor(R.color.text_black));
                getData(startDate, endDate, -1);
                break;
            case 4://上年
                DateType = 0;
                activity_mynote_quanbu.setBackgroundResource(R.drawable.bg_gray_line);
                activity_mynote_quanbu.setTextColor(getResources().getColor(R.color.text_black));
                activity_mynote_benyue.setBackgroundResource(R.drawable.bg_gray_line);
                activity_mynote_benyue.setTextColor(getResources().getColor(R.color.text_black));
                activity_mynote_bennian.setBackgroundResource(R.drawable.bg_gray_line);
                activity_mynote_bennian.setTextColor(getResources().getColor(R.color.text_black));
                activity_mynote_shangyue.setBackgroundResource(R.drawable.bg_gray_line);
                activity_mynote_shangyue.setTextColor(getResources().getColor(R.color.text_black));
                activity_mynote_shangnian.setBackgroundResource(R.drawable.bg_qing);
                activity_mynote_shangnian.setTextColor(getResources().getColor(R.color.white));
                getData(startDate, endDate, -1);
                break;
        }

    }

    /**
     * Income/expense tabs. resetType runs first, so the category filter is dropped while the
     * handler filter stays. The chosen tab gets the qing text color and its underline, and only
     * the matching category row stays visible.
     */
    private void changeType(int sType) {
        changeBili = false;
        resetType();
        switch (sType) {
            case 1://全部收支
                type = 0;
                activity_mynote_type_quanbu.setTextColor(getResources().getColor(R.color.qing));
                activity_mynote_type_quanbu_line.setVisibility(View.VISIBLE);
                activity_mynote_type_shouru.setTextColor(getResources().getColor(R.color.text_black));
                activity_mynote_type_shouru_line.setVisibility(View.INVISIBLE);
                activity_mynote_type_zhichu.setTextColor(getResources().getColor(R.color.text_black));
                activity_mynote_type_zhichu_line.setVisibility(View.INVISIBLE);
                activity_mynote_type_jsr.setTextColor(getResources().getColor(R.color.text_black));
                activity_mynote_type_jsr_line.setVisibility(View.INVISIBLE);
                activity_mynote_rv_zhichu.setVisibility(View.GONE);
                activity_mynote_rv_shouru.setVisibility(View.GONE);
                getData(startDate, endDate, -1);
                break;
            case 2: //收入
                type = 2;
                activity_mynote_type_quanbu.setTextColor(getResources().getColor(R.color.text_black));
                activity_mynote_type_quanbu_line.setVisibility(View.INVISIBLE);
                activity_mynote_type_shouru.setTextColor(getResources().getColor(R.color.qing));
                activity_mynote_type_shouru_line.setVisibility(View.VISIBLE);
                activity_mynote_type_zhichu.setTextColor(getResources().getColor(R.color.text_black));
                activity_mynote_type_zhichu_line.setVisibility(View.INVISIBLE);
                activity_mynote_type_jsr.setTextColor(getResources().getColor(R.color.text_black));
                activity_mynote_type_jsr_line.setVisibility(View.INVISIBLE);
                activity_mynote_rv_zhichu.setVisibility(View.GONE);
                activity_mynote_rv_shouru.setVisibility(View.VISIBLE);
                getData(startDate, endDate, -1);
                break;
            case 3: //支出
                type = 1;
                activity_mynote_type_quanbu.setTextColor(getResources().getColor(R.color.text_black));
                activity_mynote_type_quanbu_line.setVisibility(View.INVISIBLE);
                activity_mynote_type_shouru.setTextColor(getResources().getColor(R.color.text_black));
                activity_mynote_type_shouru_line.setVisibility(View.INVISIBLE);
                activity_mynote_type_zhichu.setTextColor(getResources().getColor(R.color.qing));
                activity_mynote_type_zhichu_line.setVisibility(View.VISIBLE);
                activity_mynote_type_jsr.setTextColor(getResources().getColor(R.color.text_black));
                activity_mynote_type_jsr_line.setVisibility(View.INVISIBLE);
                // When this returns early, the tab is highlighted and filters are reset but no
                // request is sent.
                if (adapterType == null) {
                    ToastUtil.showToast("数据加载中...");
                    return;
                }
                // Resets the expense chip adapter before its row is shown again.
                adapterType.reset();
                activity_mynote_rv_zhichu.setVisibility(View.VISIBLE);
                activity_mynote_rv_shouru.setVisibility(View.GONE);
                getData(startDate, endDate, -1);
                break;
        }
    }

    public void updateType() {
    }

    /**
     * Brings back the preset buttons and clears the custom dates and their labels. No request is
     * sent, so the rows from the last search stay until another filter is chosen.
     */
    private void selectTime() {
        activity_mynote_quanbu.setVisibility(View.VISIBLE);
        activity_mynote_benyue.setVisibility(View.VISIBLE);
        activity_mynote_bennian.setVisibility(View.VISIBLE);
        activity_mynote_shangyue.setVisibility(View.VISIBLE);
        activity_mynote_shangnian.setVisibility(View.VISIBLE);
        activity_mynote_ctime.setVisibility(View.VISIBLE);
        activity_mynote_quxiao.setVisibility(View.GONE);
        activity_mynote_starttime.setVisibility(View.GONE);
        activity_mynote_endtime.setVisibility(View.GONE);
        activity_mynote_starttime.setText("开始时间");
        activity_mynote_endtime.setText("结束时间");
        startDate = "";
        endDate = "";
    }

    /**
     * Switches to the start/end pickers and clears both dates. Again no request is sent; the first
     * reload happens once both dates are picked.
     */
    private void customTime() {
        startDate = "";
        endDate = "";
        activity_mynote_quanbu.setVisibility(View.GONE);
        activity_mynote_benyue.setVisibility(View.GONE);
        activity_mynote_bennian.setVisibility(View.GONE);
        activity_mynote_shangyue.setVisibility(View.GONE);
        activity_mynote_shangnian.setVisibility(View.GONE);
        activity_mynote_ctime.setVisibility(View.GONE);
        activity_mynote_quxiao.setVisibility(View.VISIBLE);
        activity_mynote_starttime.setVisibility(View.VISIBLE);
        activity_mynote_endtime.setVisibility(View.VISIBLE);
    }

    /**
     * The popup is built as not focusable, so any touch on the activity closes it here before
     * normal dispatch runs.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Dismissing here closes the popup's window before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Returns the popup that is already showing. Otherwise it inflates a fresh settings menu each
     * time, shows it under brotherView and keeps it in mPopWindow. onClick passes no animator.
     */
    public PopupWindow showAsDropDown(Context context, int w, int h, int Rlayout_pop, View brotherView, int offsetX, int offsetY, ObjectAnimator objectAnimator) {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            return mPopWindow;
        }
        View mViewPopWindow = LayoutInflater.from(context).inflate(Rlayout_pop, null);
        // A tap on the menu's outer area (pop_setting_m) closes it.
        mViewPopWindow.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        TextView pop_jsr = mViewPopWindow.findViewById(R.id.pop_jsr);
        TextView pop_share = mViewPopWindow.findViewById(R.id.pop_share);
        TextView pop_manager = mViewPopWindow.findViewById(R.id.pop_manager);
        TextView pop_share2me = mViewPopWindow.findViewById(R.id.pop_share2me);
        // The manager entry is shown only when the stored identity is "2". Otherwise it keeps its
        // visibility from the layout.
        String identity = "" + spUtil.getValue("identity", "");
        if (identity.equals("2")) {
            pop_manager.setVisibility(View.VISIBLE);
        }
        // Each menu entry closes the popup before starting its screen, so the dismiss listener
        // restores the window alpha first.
        pop_jsr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                startActivity(ActivityShowJSR.class, false);
            }
        });
        pop_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                startActivity(ActivityShareNote.class, false);
            }
        });
        pop_share2me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                startActivity(ActivityNoteShareToMe.class, false);
            }
        });
        pop_manager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
                startActivity(ActivityZCTypeManager.class, false);
            }
        });
        // The last argument false makes the popup not focusable, so touches reach
        // dispatchTouchEvent.
        mPopWindow = new PopupWindow(mViewPopWindow, w, h, false);
        // 设置视图
        mPopWindow.setContentView(mViewPopWindow);
        // 设置可触
        mPopWindow.setOutsideTouchable(true);
        // 设置背景
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The activity window is dimmed to 0.5 alpha while the popup shows. The dismiss listener
        // restores 1 whichever way the popup closes.
        // The menu under the header's right button stays on the screen (PopUtil.inScreen).
        offsetX = PopUtil.inScreen(brotherView, mViewPopWindow, offsetX);
        mPopWindow.showAsDropDown(brotherView, offsetX, offsetY);
        // lp is the activity window's attributes object, and both the dim below and the dismiss
        // listener write their alpha into it.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                L.i("onDismiss");
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        if (objectAnimator != null)
            objectAnimator.start();
        return mPopWindow;
    }
}
