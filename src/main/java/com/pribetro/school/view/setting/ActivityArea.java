/*
 * Shows the areas of one college in a swipeable, pull-to-refresh list and lets super managers
 * create, edit and delete them through server calls. The intent's "type" extra picks the mode. "1"
 * shows a view-only list. "3" passes a building, floor and room choice to AddYunPingActivity and
 * closes at once. Any other value adds a header action that opens room usage statistics. The
 * college map parsed in initData supplies the collegeId for each request. getData results go into
 * the one list that also backs AdapterArea. ActivityBuildingsList and
 * ActivitySpaceUsageTypeSettings are opened with request code 1 so that returning from them
 * reloads the list.
 */
package com.pribetro.school.view.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterArea;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivityRoomUsageStatistics;
import com.pribetro.school.view.setting.lx.ActivitySpaceUsageTypeSettings;
import com.pribetro.school.view.weixiu.ActivityBuildingsList;
import com.pribetro.school.view.yunping.activity.AddYunPingActivity;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//区域建筑
public class ActivityArea extends BaseActivity {
    /**
     * Button that opens the create dialog. initView hides it for type "1", and initData hides it
     * for users who are not super managers.
     */
    private TextView add;
    /**
     * College map parsed from the "data" extra. When it is non-null, its "id" is sent as collegeId
     * with each request in this class.
     */
    private Map data;
    private BaseSwipRecyclerView activity_area_rv;
    /**
     * Rows shown by AdapterArea. The adapter is given this same instance, so changing it and then
     * calling notify updates the screen without building a new adapter.
     */
    private List list;
    private AdapterArea adapterArea;
    /**
     * areaName, areaId and structure hold the last area picked through showBuildings or
     * onMuluClick.
     */
    private String areaName = "";
    private String areaId = "";
    private String structure = "";//1是户外楼栋
    /**
     * The "0" default is replaced in initView by getStringExtra, which may give null. A null type
     * falls into the else branch there, because "1".equals(null) and "3".equals(null) are both
     * false.
     */
    private String type = "0";
    private PopUtil popUtil = new PopUtil();

    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_area);
    }

    protected void initView(Bundle savedInstanceState) {
        add = (TextView) findViewById(R.id.activity_area_add);
        type = getIntent().getStringExtra("type");

        // Type "1" is a read-only listing with a plain title and no add button.
        if ("1".equals(type)) {
            setTitleHeader("区域建筑");
            add.setVisibility(View.GONE);
        } else if ("3".equals(type)) {
            String nameAera = getIntent().getStringExtra("nameAera");
            String nameFl = getIntent().getStringExtra("nameFl");
            String floats = getIntent().getStringExtra("floats");
            String romms = getIntent().getStringExtra("romms");
            Log.e("TAG", "selectBuild:9999999999999999999999999 ");
            AddYunPingActivity.setYunpInfo(nameAera,nameFl,floats,romms);
            refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
            activity_area_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_area_rv);
            finish();
            return;
        } else {
            // In the default mode the header gets a right-side action that opens
            // ActivityRoomUsageStatistics without waiting for a result.
            setTitleHeader("区域建筑","房间用途统计",new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(activity, ActivityRoomUsageStatistics.class);
                    startActivity(intent);
                }
            });
            add.setVisibility(View.VISIBLE);
        }


        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);

        activity_area_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_area_rv);
        // Gives the list a vertical layout, top to bottom, not reversed.
        activity_area_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }

    protected void bindListener(Bundle savedInstanceState) {
        // Swipe-to-delete is registered only for super managers. Each swipe asks for confirmation
        // before del sends anything to the server.
        setClickListener(add, true);
        if (LoginStateHelper.isSuperManager()) {
            SwipeRvHelper.setDel(activity, activity_area_rv, new SwipeRvHelper.OnDelListener() {
                public void onDel(int posi) {//swipe左滑删除回调
                    new AlertDialog.Builder(activity).setMessage("确认删除吗？删除后，数据将无法恢复？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    del(posi);
                                }
                            }).create().show();
                }
            });
        }


        // Refresh sets isRefresh so setAreaData replaces the list. Load more clears it so new rows
        // are appended instead.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                getData();
            }
        });
    }

    /**
     * Deletes the area at posi on the server. The row map is taken before the request. On a 200
     * reply its index is looked up again with indexOf rather than reusing posi, because a refresh
     * during the request may have moved or replaced it. If the row is gone (i < 0), nothing is
     * removed. The local data here hides the field, so the college map is reached as this.data.
     */
    private void del(final int posi) {
        final Map data = (Map) list.get(posi);
        Map head = new HashMap();
        Map content = new HashMap();
        // Starts from the shared post parameters, then adds collegeId and the areaId to delete.
        content.putAll(askServer.getPostInfo());

        if (this.data != null) {
            content.put("collegeId", "" + this.data.get("id"));
        }
        content.put("areaId", "" + data.get("id"));
        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/app/areaPremises/deleteArea", head, content, new AskServer.OnResult() {
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            public void success(Object obj) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
                // Only code 200 changes the list. Any other code goes to apiNotDone and the row
                // stays.
                if (apiResultEntity.getCode() == 200) {
                    int i = list.indexOf(data);
                    if (i >= 0) {
                        list.remove(i);
                        // notifyItemRemoved at the index actually removed keeps the adapter in
                        // step with the list without redrawing every row.
                        adapterArea.notifyItemRemoved(i);
                    }
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            public void complete() {
            }
        }, 0);
    }

    /**
     * Parses the college map, wires the adapter to the shared list, then starts the first load.
     * Load more is turned off, so only pull-to-refresh fetches, and each fetch replaces the rows.
     */
    protected void initData(Bundle savedInstanceState) {
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));

        refreshLoadmoreLayout.setEnableLoadMore(false);

        list = new ArrayList();
        adapterArea = new AdapterArea(activity, list);
        activity_area_rv.setAdapter(adapterArea);
        adapterArea.setType(type);
        // autoRefresh fires the refresh listener and then getData. It comes after the list and
        // adapter are created because setAreaData writes to both.
        refreshLoadmoreLayout.autoRefresh();//放在中最后加载数据
        // Runs after initView may have shown the add button, so for non-super managers this hides
        // it again, along with the menu icon.
        if (!LoginStateHelper.isSuperManager()) {//系统管理员才有编辑权限
            add.setVisibility(View.GONE);
            findViewById(R.id.iv_menu).setVisibility(View.GONE);
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Requests the college's premises and marks each returned map through setTypeData. Failures
     * and non-200 codes take the same handlers as the other requests.
     */
    private void getTypeData() {
        Map content = new HashMap();
        content.putAll(askServer.getPostInfo());
        if (data != null) {
            content.put("collegeId", "" + data.get("id"));
        }

        askServer.request_get(activity, "api", AskServer.url_pro + "/app/repair/setting/area/getPremises", content, new AskServer.OnResult() {
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            public void success(Object obj) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
                if (apiResultEntity.getCode() == 200) {
                    setTypeData(objToList(apiResultEntity.getBody()));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            public void complete() {
            }
        }, 0);
    }

    /**
     * Sets "zk" to false on each top-level map and on each map in its "areas" list, changing them
     * in place. A null list, or an entry without "areas", is skipped.
     */
    private void setTypeData(List data) {
        if (data == null) {
            return;
        }

        for (int i = 0; i < data.size(); i++) {
            Map map = (Map) data.get(i);
            map.put("zk", false);
            List areas = (List) map.get("areas");
            if (areas != null) {
                for (int j = 0; j < areas.size(); j++) {
                    Map _map = (Map) areas.get(j);
                    _map.put("zk", false);
                }
            }
        }
    }

    /**
     * Loads the college's area list. Success goes to setAreaData, a non-200 code goes to
     * apiNotDone, and a network failure goes to onFailer.
     */
    private void getData() {
        Map content = new HashMap();
        content.putAll(askServer.getPostInfo());
        if (data != null) {
            content.put("collegeId", "" + data.get("id"));
        }

        askServer.request_get(activity, "api", AskServer.url_pro + "/app/areaPremises/getArea", content, new AskServer.OnResult() {
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            public void success(Object obj) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
                if (apiResultEntity.getCode() == 200) {
                    setAreaData(objToList(apiResultEntity.getBody()));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            // Stops both the refresh and the load-more indicators, because this callback cannot
            // tell which gesture started the request.
            public void complete() {
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }

    /**
     * A null body leaves the list as it was. Otherwise, for example, 5 rows plus a refresh
     * returning 3 rows gives 3 rows. The same reply on load more gives 8 rows.
     */
    private void setAreaData(List data) {
        if (data == null) {
            return;
        }
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data);
        adapterArea.notifyDataSetChanged();
    }

    public void onClick(View v) {
        super.onClick(v);
        // Only the add button is handled here. super.onClick runs first, so the base class still
        // sees every click.
        if (v.getId() == R.id.activity_area_add) {
            showAreaDialog(null);
        }
    }

    /**
     * Opens the create/edit dialog. A null dataMap means create, with an "添加" button and posting
     * to createArea. A non-null dataMap prefills the fields, labels the button "修改" and posts to
     * updateArea with its id.
     */
    public void showAreaDialog(final Map dataMap) {
        try {
            final DiyDialog dialog = new DiyDialog();
            Bundle b = new Bundle();
            b.putInt("R_LAYOUT_", R.layout.dialog_area);
            dialog.setArguments(b);
            dialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                public void getView(View view, final DiyDialog diyDialog) {
                    final BaseEditText dialog_area_num = (BaseEditText) view.findViewById(R.id.dialog_area_num);
                    final BaseEditText dialog_area_sortet = (BaseEditText) view.findViewById(R.id.dialog_area_sortet);
                    final BaseEditText dialog_area_nameet = (BaseEditText) view.findViewById(R.id.dialog_area_nameet);
                    final BaseEditText dialog_area_beizhuet = (BaseEditText) view.findViewById(R.id.dialog_area_beizhuet);
                    BaseTextView dialog_area_cancle = (BaseTextView) view.findViewById(R.id.dialog_area_cancle);
                    final BaseTextView dialog_area_save = (BaseTextView) view.findViewById(R.id.dialog_area_save);

                    if (dataMap != null) {//修改
                        // A missing key becomes the text "null" through String.valueOf. Only
                        // description is passed through StringUtil.formatNullTo_.
                        dialog_area_num.setText("" + String.valueOf(dataMap.get("num")));
                        dialog_area_sortet.setText("" + String.valueOf(dataMap.get("sort")));
                        dialog_area_nameet.setText("" + String.valueOf(dataMap.get("name")));
                        dialog_area_beizhuet.setText(StringUtil.formatNullTo_("" + String.valueOf(dataMap.get("description"))));
                        dialog_area_save.setText("修改");
                    } else {
                        dialog_area_save.setText("添加");
                    }

                    dialog_area_cancle.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            diyDialog.dismiss();
                        }
                    });
                    dialog_area_save.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            String num = dialog_area_num.getText().toString();
                            String sort = dialog_area_sortet.getText().toString();
                            String name = dialog_area_nameet.getText().toString();
                            String description = dialog_area_beizhuet.getText().toString();

                            // Number, sort code and name are checked in that order, and the first
                            // empty one shows a toast and stops. Description may be empty. The
                            // text is not trimmed, so a single space passes.
                            if (num.equals("")) {
                                ToastUtil.showToast("请输入区域编号");
                                return;
                            }

                            if (sort.equals("")) {
                                ToastUtil.showToast("请输入排序码");
                                return;
                            }

                            if (name.equals("")) {
                                ToastUtil.showToast("请输入区域名称");
                                return;
                            }

                            Map content = new HashMap();
                            content.put("num", num);
                            content.put("sort", sort);
                            content.put("name", name);
                            content.put("description", description);
                            // collegeId is first filled from stored preferences, then replaced by
                            // the college map's id when that map exists.
                            content.put("picUserId", spUtil.getValue("userId", ""));
                            content.put("collegeId", spUtil.getValue("collegeId", ""));
                            if (data != null) {
                                content.put("collegeId", "" + String.valueOf(data.get("id")));
                            }

                            // The form carries the shared post parameters and the same collegeId
                            // override as content.
                            Map form = new HashMap();
                            form.putAll(askServer.getPostInfo());
                            if (data != null) {
                                form.put("collegeId", "" + String.valueOf(data.get("id")));
                            }

                            // Save is disabled until complete re-enables it, so repeated taps
                            // cannot send duplicate create or update requests.
                            disabled(dialog_area_save);
                            String url = dataMap == null ? "/app/areaPremises/createArea" : ("/app/areaPremises/updateArea");
                            if (dataMap != null) {//修改
                                // Only updates send the existing id. Creates leave id out.
                                content.put("id", dataMap.get("id"));
                            }
                            askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + url, content, form, new AskServer.OnResult() {
                                public void success(Object obj) {
                                    ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
                                    if (apiResultEntity.getCode() == 200) {
                                        // On success the keyboard is hidden and the dialog closed,
                                        // then autoRefresh reloads the list so the new or changed
                                        // area appears.
                                        inputManager.hideSoftInput(100);
                                        ToastUtil.showToast("操作成功");
                                        diyDialog.dismiss();
                                        refreshLoadmoreLayout.autoRefresh();

                                    } else {
                                        apiNotDone(apiResultEntity);
                                    }
                                }

                                public void complete() {
                                    enabled(dialog_area_save);
                                }

                                public void fail(Call call, IOException e, Response response) {
                                    onFailer(call, e, response);
                                }
                            }, 0);
                        }
                    });
                }
            });
            // Not cancelable, so back or an outside tap leaves the dialog open and only the cancel
            // button or a save closes it.
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "");
            // Running pending transactions makes the dialog exist at once, so getDialog() is
            // non-null when the dim amount is set on the next line.
            getSupportFragmentManager().executePendingTransactions();
            dialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {
        }
    }

    public void onBulidClick(Map data) {
    }

    /**
     * Request code 2 relays the chosen area name, floor name, floor and room to this activity's
     * caller and closes. Request code 1 reloads the list after a child screen returns OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {//返回选择的楼栋，楼层。房间
                    Intent intent = new Intent();
                    String nameAera = data.getStringExtra("nameAera");
                    String nameFl = data.getStringExtra("nameFl");
                    String floats = data.getStringExtra("floats");
                    String romms = data.getStringExtra("romms");
                    intent.putExtra("nameAera", nameAera);
                    intent.putExtra("nameFl", nameFl);
                    intent.putExtra("floats", floats);
                    intent.putExtra("romms", romms);
                    Log.e("TAG", "selectBuild:9999999999999999999999999 ");
                    setResult(Activity.RESULT_OK, intent);
                    finish();
            } else if (requestCode == 1) {
                refreshLoadmoreLayout.autoRefresh();
            }
        }
    }

    /**
     * Stores the tapped area and opens its buildings list. isOut true gives structure "1", false
     * gives "0". The college map is passed as JSON under "cData". Request code 1 means an OK
     * return reloads the list.
     */
    public void showBuildings(Map data, boolean isOut, String tag) {
        if (data == null) {
            return;
        }
        areaName = "" + data.get("name");
        if (isOut) {
            structure = "1";
        } else {
            structure = "0";
        }
        areaId = "" + data.get("id");
        Intent intent = new Intent(activity, ActivityBuildingsList.class);
        intent.putExtra("areaId", areaId);
        intent.putExtra("structure", structure);
        intent.putExtra("title", areaName);
        intent.putExtra("type", tag);
        // Uses this.data because the parameter named data is the area row, not the college.
        intent.putExtra("cData", JsonHelper.getInstance().mapToJson(this.data));
        startActivityForResult(intent, 1);
    }

    /**
     * Only index 1 records the area name and id. Other index values and a null map change nothing.
     */
    public void onMuluClick(Map data, int index) {
        if (data == null) {
            return;
        }
        if (index == 1) {
            areaName = "" + data.get("name");
            areaId = "" + data.get("id");
        }
    }

    /**
     * Returns early if the popup is already showing, so repeated taps do not stack windows.
     */
    private void showMenuPop() {
        if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing()) {
            return;
        }
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, findViewById(R.id.iv_menu), 0, 0, new PopUtil.OnGetPopViewListener() {

            @Override
            public void onGetPopView(View popView) {
                BaseTextView sys = (BaseTextView) popView.findViewById(R.id.pop_teammenu_sys);
                BaseTextView wd = (BaseTextView) popView.findViewById(R.id.pop_teammenu_wd);
                BaseTextView sb = (BaseTextView) popView.findViewById(R.id.pop_teammenu_sb);
                BaseTextView kp = (BaseTextView) popView.findViewById(R.id.pop_teammenu_kp);
                BaseTextView bg = (BaseTextView) popView.findViewById(R.id.pop_teammenu_bg);
                BaseTextView fkyq = (BaseTextView) popView.findViewById(R.id.pop_teammenu_fkyq);
                // The shared menu layout has six entries. Four are hidden and the other two are
                // relabelled for room usage statistics and room usage settings.
                sb.setVisibility(View.GONE);
                kp.setVisibility(View.GONE);
                bg.setVisibility(View.GONE);
                fkyq.setVisibility(View.GONE);

                wd.setText("房间用途统计");
                sys.setText("房屋用途设置");

                wd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each menu action first closes the popup, so it is not left open over the
                        // next screen.
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }

                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityRoomUsageStatistics.class);
                        startActivity(intent);
                    }
                });
                sys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }

                        Intent intent = new Intent();
                        intent.setClass(activity, ActivitySpaceUsageTypeSettings.class);
                        // Opened for result with request code 1, so a changed usage setting brings
                        // the list back refreshed.
                        startActivityForResult(intent, 1);
                    }
                });
                // The pop_setting_m view only closes the popup.
                popView.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                    }
                });
            }
        });
    }

    protected void onDestroy() {
        super.onDestroy();
    }

}
