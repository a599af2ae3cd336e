/*
 * Lets the user view, add, edit and delete the carousel images for one type and an optional
 * college, then save them all in one request. initData reads type and collegeId from the Intent,
 * binds the shared list to AdapterBannerSetting and starts a refresh; getData then loads the list
 * and setData fills the rotation-time field. The adapter calls back into onUrlClick, onTimeClick
 * and onItemClick, which either change BannerRep objects in that list in place or open
 * ActivityAddBannerImg. save() posts the whole edited list together with the time. Swipe-to-delete
 * is attached only for a super manager; for other users the time field is disabled and the add
 * button and btv_menu are hidden.
 */
package com.pribetro.school.view.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterBannerSetting;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StrUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.rep.BannerListRep;
import com.pribetro.school.view.setting.rep.BannerRep;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 轮播图设置
 */

public class ActivityBannerSetting extends BaseActivity {
    /**
     * Request code used by both add() and onItemClick(); onActivityResult reloads the list only
     * when this code comes back with RESULT_OK.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Reset to 1 on refresh and raised on load more, but load more is switched off in initView and
     * getData does not send the page.
     */
    private int page = 1;
    /**
     * Single list shared with the adapter; every change made here is followed by a notify call on
     * adapterBannerSetting so the rows stay in step.
     */
    private List<BannerRep> list;
    private AdapterBannerSetting adapterBannerSetting;
    private BaseEditText activity_banner_setting_time;
    private BaseTextView activity_banner_setting_add;
    private BaseSwipRecyclerView activity_banner_setting_rv;
    private Gson mGson = new Gson();
    /**
     * Read from the Intent in initData and sent with every request as "type"; save() also stamps
     * it onto each row.
     */
    private String type = "";
    /**
     * Sent to the server only when it is non-empty.
     */
    private String collegeId;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_banner_setting);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    /**
     * Both extras set here are read back in initData.
     */
    public static void startActivity(Context from, String type, String collegeId) {
        Intent in = new Intent(from, ActivityBannerSetting.class);
        in.putExtra("type", type);
        in.putExtra("collegeId", collegeId);
        from.startActivity(in);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header action button saves the whole list through save().
        setTitleHeader("轮播图设置", showCollageName(), "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        activity_banner_setting_time = (BaseEditText) findViewById(R.id.activity_banner_setting_time);
        activity_banner_setting_add = (BaseTextView) findViewById(R.id.activity_banner_setting_add);
        activity_banner_setting_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_banner_setting_rv);
        activity_banner_setting_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used; the list is loaded in one request.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_banner_setting_add, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(layout -> {
            page += 1;
            isRefresh = false;
            getData();
        });

        // Swipe delete is registered only for a super manager, so other users cannot remove rows.
        if (LoginStateHelper.isSuperManager()) {
            //删除
            SwipeRvHelper.setDel(activity, activity_banner_setting_rv, new SwipeRvHelper.OnDelListener() {
                @Override
                public void onDel(int posi) {
                    ActivityBannerSetting.this.del(posi);
                }
            });
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        collegeId = getIntent().getStringExtra("collegeId");
        type = getIntent().getStringExtra("type");
        // Delegates keyboard setup for this screen to KeyBoardUtil.
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapterBannerSetting = new AdapterBannerSetting(activity, list);
        activity_banner_setting_rv.setAdapter(adapterBannerSetting);

        setModuleCodeByType();

        // autoRefresh goes through the OnRefreshListener from bindListener, so the first load also
        // sets page to 1 and isRefresh to true and clears the list.
        refreshLoadmoreLayout.autoRefresh();
        if (!LoginStateHelper.isSuperManager()) {
            activity_banner_setting_time.setEnabled(false);
            activity_banner_setting_add.setVisibility(View.GONE);
            btv_menu.setVisibility(View.GONE);
        }
    }


    private void getData() {
        Map<String, String> headermap = new HashMap<>(2);
        // Copies the base post parameters into a new map, so adding collegeId and type here does
        // not change the map that askServer returns.
        Map map = new HashMap<>(askServer.getPostInfo());
        if (!StrUtil.isEmpty(collegeId)) {
            map.put("collegeId", collegeId);
        }
        map.put("type", type);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/info/wheel/getListForSet", headermap, map,
                new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object obj) {
                        ApiResultEntity _obj = (ApiResultEntity) obj;
                        if (_obj.getCode() == 200) {
                            // The body is turned back into JSON with Gson and parsed as
                            // BannerListRep, which converts the generic body into the typed model.
                            String jsonStr = mGson.toJson(_obj.getBody());
                            BannerListRep rep = mGson.fromJson(jsonStr, BannerListRep.class);
                            setData(rep);
                        } else {
                            apiNotDone(_obj);
                        }
                    }

                    @Override
                    public void complete() {
                        // Runs after both success and failure, so the refresh indicator always
                        // stops.
                        refreshLoadmoreLayout.finishRefresh();
                        refreshLoadmoreLayout.finishLoadMore();
                    }
                }, 0);
    }

    private void setData(BannerListRep rep) {
        if (rep == null) {
            return;
        }
        // The rotation time is shown even when the returned list is null.
        activity_banner_setting_time.setText(rep.getTime());
        List<BannerRep> _list = rep.getList();
        if (_list == null) {
            return;
        }
        // On refresh the server result replaces the list; otherwise it is appended.
        if (isRefresh) {
            this.list.clear();
        }
        this.list.addAll(_list);
        adapterBannerSetting.notifyDataSetChanged();
    }

    private void del(int posi) {
        // The row is captured before the request so the success handler can find it again even if
        // positions have shifted.
        BannerRep _merchInfo = list.get(posi);
        Map<String, String> headermap = new HashMap<>(2);
        Map map = new HashMap<>(askServer.getPostInfo());
        if (!StrUtil.isEmpty(collegeId)) {
            map.put("collegeId", collegeId);
        }
        map.put("id", _merchInfo.getId());
        map.put("type", type);
        // Rows with no id are removed only from the local list and adapter, with no request; rows
        // that have an id are deleted on the server first.
        if (_merchInfo.getId() == null) {
            list.remove(posi);
            adapterBannerSetting.notifyItemRemoved(posi);
        } else {
            askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/info/wheel/deleteWheel", headermap, map,
                    new AskServer.OnResult() {
                        @Override
                        public void fail(Call call, IOException e, Response response) {
                            onFailer(call, e, response);
                        }

                        @Override
                        public void success(Object obj) {
                            ApiResultEntity _obj = (ApiResultEntity) obj;
                            if (_obj.getCode() == 200) {
                                // The position is looked up again by object, because the list may
                                // have been refreshed or changed while the request was running.
                                int index = list.indexOf(_merchInfo);
                                if (index >= 0) {
                                    list.remove(index);
                                    adapterBannerSetting.notifyItemRemoved(index);
                                }
                            } else {
                                apiNotDone(_obj);
                            }
                        }

                        @Override
                        public void complete() {

                        }
                    }, 0);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.activity_banner_setting_add) {
            add();
        }
    }

    private void save() {
        // Every row gets the current type before the list is serialized into the request.
        for (BannerRep rep : list) {
            rep.setType(type);
        }
        // If the field has no text object, "0" is sent as the time.
        String time = activity_banner_setting_time.getText() != null ? activity_banner_setting_time.getText().toString() : "0";
        Map map = new HashMap<>(askServer.getPostInfo());
        if (!StrUtil.isEmpty(collegeId)) {
            map.put("collegeId", collegeId);
        }
        map.put("time", time);
        map.put("type", type);
        // The whole list goes as JSON, with time, type and collegeId as parameters; on code 200 a
        // toast is shown and the screen closes.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/info/wheel/beachUpdate", JsonHelper.getInstance().listToJson(list), map,
                new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object obj) {
                        ApiResultEntity _obj = (ApiResultEntity) obj;
                        if (_obj.getCode() == 200) {
                            ToastUtil.showToast("修改成功");
                            finish();
                        } else {
                            apiNotDone(_obj);
                        }
                    }

                    @Override
                    public void complete() {

                    }
                }, 0);
    }

    private void add() {
        String time = activity_banner_setting_time.getText() != null ? activity_banner_setting_time.getText().toString() : "0";
        // A null banner opens the add screen for a new image; onItemClick passes an existing one
        // instead.
        ActivityAddBannerImg.startActivity(activity, type, collegeId, time, null, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a cancelled result leaves the list unchanged.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    private void setModuleCodeByType() {
        switch (type) {
            default:
                break;
        }
    }

    /**
     * 连接点击
     *
     * @param bannerRep
     */
    public void onUrlClick(BannerRep bannerRep) {
        // DiyDialog inflates the layout passed under "R_LAYOUT_" and hands the view to getView;
        // any exception while showing it is printed and the dialog is skipped.
        try {
            DiyDialog diyDialog = new DiyDialog();
            Bundle b = new Bundle();
            b.putInt("R_LAYOUT_", R.layout.dialog_banner_seturl);
            diyDialog.setArguments(b);
            diyDialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View view, final DiyDialog diyDialog) {
                    BaseEditText baseEditText = view.findViewById(R.id.dialog_banner_seturl_et);
                    BaseTextView cancle = view.findViewById(R.id.dialog_banner_seturl_cancle);
                    BaseTextView yes = view.findViewById(R.id.dialog_banner_seturl_ok);
                    // StringUtil.formatNullTo_ fills the edit box from the current URL of the
                    // banner.
                    baseEditText.setText(StringUtil.formatNullTo_(bannerRep.getUrl()));
                    cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            inputManager.hideSoftInput(100);
                            diyDialog.dismiss();
                        }
                    });
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String text = baseEditText.getText().toString();
                            // An invalid link shows a toast and leaves the dialog open for
                            // correction.
                            if (!StrUtil.isUrl(text)) {
                                ToastUtil.showToast("链接不正确");
                                return;
                            }
                            // The URL is written only into the in-memory BannerRep; it reaches the
                            // server when save() sends the list.
                            bannerRep.setUrl(text);
                            inputManager.hideSoftInput(100);
                            diyDialog.dismiss();
                            adapterBannerSetting.notifyDataSetChanged();
                        }
                    });
                }
            });
            // Not cancelable, so it closes only through the cancel or confirm buttons.
            diyDialog.setCancelable(false);
            diyDialog.show(getSupportFragmentManager(), "");
            // Runs the pending show transaction at once, so getDialog() returns the created dialog
            // before its dim amount is set.
            getSupportFragmentManager().executePendingTransactions();
            diyDialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 时间点击
     *
     * @param bannerRep
     * @param isStartTime
     */
    public void onTimeClick(BannerRep bannerRep, boolean isStartTime, AdapterBannerSetting adapterBannerSetting, int posi) {
        // Local InputManager, separate from the inherited inputManager field used in onUrlClick.
        InputManager inputManager = new InputManager(activity);
        inputManager.hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // The picker starts one year before today, for example from the same day of the previous
        // year.
        startDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR) - 1);

        Calendar endDate = Calendar.getInstance();
        // Calendar months count from 0, so month 1 sets the upper bound to February 1, 2099.
        endDate.set(2099, 1, 1);
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, true, true, true, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date is stored as a "yyyy-MM-dd HH:mm:ss" string on the start or end
                // field, which save() later sends.
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd HH:mm:ss");
                if (isStartTime) {
                    bannerRep.setStartTime(time);
                } else {
                    bannerRep.setEndTime(time);
                }
                // Only the edited row is redrawn, using the adapter and position given by the
                // caller.
                adapterBannerSetting.notifyItemChanged(posi);
            }
        });
    }

    /**
     * 轮播图点击
     *
     * @param bannerRep
     */
    public void onItemClick(BannerRep bannerRep) {
        String time = activity_banner_setting_time.getText() != null ? activity_banner_setting_time.getText().toString() : "0";
        // Opens the add screen with the existing banner so it can be edited, sending the current
        // rotation time as well.
        ActivityAddBannerImg.startActivity(activity, type, collegeId, time, bannerRep, REQUEST_CODE);
    }
}
