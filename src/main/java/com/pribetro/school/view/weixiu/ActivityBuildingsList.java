/*
 * Shows the buildings of one area, with totals of rooms and built area, and lets super managers
 * add or delete buildings. initData reads the area, college and filter extras from the launching
 * intent, attaches the adapter and starts a pull-to-refresh; the refresh listener calls getData,
 * whose response goes through setBuildingData into the shared list and the two total labels.
 * Deleting a row first asks for confirmation, then calls the delete endpoint and removes the row
 * locally only after a 200 code. Adding opens a type-picker dialog whose choices start an add
 * screen with request code 1; a successful result triggers another refresh.
 */
package com.pribetro.school.view.weixiu;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterBuilding;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivityAddBuilding;
import com.pribetro.school.view.setting.ActivityArea;
import com.pribetro.school.view.setting.lx.ActivityAddBuildingExternal;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityBuildingsList extends BaseActivity {
    /**
     * Swipe-capable list of buildings; the delete swipe is attached only for super managers in
     * bindListener.
     */
    private BaseSwipRecyclerView activity_buildingslist_rv;
    /**
     * Rows as raw maps, shared with the adapter; created in initData, so it is null before that.
     */
    private List list;
    private AdapterBuilding adapterBuilding;
    private RelativeLayout back;
    private RelativeLayout right;
    private BaseTextView activity_buildingslist_add;
    private TextView title;
    private BaseTextView ui_header_titleBar_unit;
    private BaseTextView btv_roomAllCount;
    private BaseTextView btv_builtArea;
    /**
     * Filter mode passed in by the launching intent; "1" hides the add button, and the value is
     * also handed to the adapter.
     */
    private String type = "0";
    private String nameAera;
    private String areaId;
    /**
     * College data parsed from the "cData" extra; when present its "id" is sent as collegeId on
     * every request and passed on to the add screens.
     */
    private Map cData;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bulidslist);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("建筑设施管理", null, null);
        btv_roomAllCount = findViewById(R.id.btv_roomAllCount);
        btv_builtArea = findViewById(R.id.btv_builtArea);
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        activity_buildingslist_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_buildingslist_rv);
        activity_buildingslist_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load-more is off, so every fetch is a full refresh and the totals always describe the
        // whole list.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        title = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        activity_buildingslist_add = findViewById(R.id.activity_buildingslist_add);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_buildingslist_add, true);
        // Only super managers get swipe-to-delete; other users see the list read-only.
        if (LoginStateHelper.isSuperManager()) {
            SwipeRvHelper.setDel(activity, activity_buildingslist_rv, new SwipeRvHelper.OnDelListener() {
                @Override
                public void onDel(final int posi) {
                    // The delete request is sent only after the user confirms, because removal
                    // cannot be undone on the server.
                    new AlertDialog.Builder(activity).setMessage("确认删除吗？删除后，数据将无法恢复？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            del(posi);
                        }
                    }).create().show();
                }
            });
        }
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh makes setBuildingData clear the old rows before adding the new ones.
                isRefresh = true;


                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With isRefresh false the fetched rows would be appended, but load-more is
                // disabled in initView.
                isRefresh = false;
                getData();
            }
        });
    }

    /**
     * Deletes the building at the swiped position on the server and removes its row only when the
     * server answers 200.
     */
    private void del(int posi) {
        // The map object is kept so the row can be found again after the asynchronous call, even
        // if the list changed meanwhile.
        final Map delMap = (Map) list.get(posi);
        Map files = new HashMap();
        Map par = new HashMap();
        par.putAll(askServer.getPostInfo());
        if (cData != null) {
            par.put("collegeId", cData.get("id") + "");
        }
        // The server identifies the building by the row's "id" field.
        par.put("premisesId", delMap.get("id") + "");
        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/app/areaPremises/deletePremises", files, par, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity response = (ApiResultEntity) result;
                if (response.getCode() == 200) {
                    // The row is looked up again by map equality rather than by posi; if a refresh
                    // removed it in the meantime, indexOf is -1 and nothing is removed.
                    int indexOf = list.indexOf(delMap);
                    if (indexOf >= 0) {
                        list.remove(indexOf);
                        adapterBuilding.notifyItemRemoved(indexOf);
                    }
                } else {
                    apiNotDone(response);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // All screen parameters come from the intent extras; none are read from saved state.
        type = getIntent().getStringExtra("type");
        nameAera = getIntent().getStringExtra("title");
        areaId = getIntent().getStringExtra("areaId");
        cData = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("cData"));
        title.setText(nameAera);
        list = new ArrayList();
        adapterBuilding = new AdapterBuilding(activity, list);
        activity_buildingslist_rv.setAdapter(adapterBuilding);
        // Starts the first load through the refresh listener, so the initial fetch clears the list
        // like any pull-to-refresh.
        refreshLoadmoreLayout.autoRefresh();
        // The add button is hidden for users who are not super managers and also in mode "1".
        if (!LoginStateHelper.isSuperManager()) {
            activity_buildingslist_add.setVisibility(View.GONE);
        }
        if ("1".equals(type)) {
            activity_buildingslist_add.setVisibility(View.GONE);
        }
        adapterBuilding.setType(type, nameAera, areaId);
    }


    /**
     * Fetches the buildings for the area and structure given in the intent, filtered by college
     * when cData exists.
     */
    private void getData() {
        Map par = askServer.getPostInfo();
        if (cData != null) {
            par.put("collegeId", cData.get("id") + "");
        }
        par.put("areaId", getIntent().getStringExtra("areaId"));
        par.put("structure", getIntent().getStringExtra("structure"));
        // The response body is converted to a map, and setBuildingData reads its "premisesList"
        // entry.
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/areaPremises/getPremisesNew", par, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity response = (ApiResultEntity) result;
                if (response.getCode() == 200) {
                    setBuildingData(objToMap(response.getBody()));
                } else {
                    apiNotDone(response);
                }
            }

            @Override
            public void complete() {
                // Both finish calls run after success or failure, so the refresh spinner always
                // stops.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }

    /**
     * Opens the given screen and closes this one, so pressing back skips this list.
     */
    public void startSelect(Intent intent) {
        startActivity(intent);
        finish();
    }

    //设置数据
    private void setBuildingData(Map map) {
        // A missing "premisesList" leaves the rows and totals untouched.
        List<Map> list1 = (List<Map>) map.get("premisesList");
        if (list1 == null) {
            return;
        }
        if (isRefresh) {
            list.clear();
        }
        list.addAll(list1);
        adapterBuilding.notifyDataSetChanged();
        // Totals are summed only over the rows of this response; a value that is not a number is
        // skipped. For example, room counts "12", "8" and "abc" give 20, and areas "120.5" and
        // "80" give 200.5.
        int roomAllCount = 0;
        double builtArea = 0d;
        for (Map item : list1) {
            try {
                roomAllCount += Integer.parseInt(StringUtil.formatNullTo_(item.get("roomAllCount")));
            } catch (NumberFormatException ignored) {
            }
            try {
                builtArea += Double.parseDouble(StringUtil.formatNullTo_(item.get("builtArea")));
            } catch (NumberFormatException ignored) {
            }
        }
        btv_roomAllCount.setText(roomAllCount + "");
        btv_builtArea.setText(builtArea+"");
    }

    //添加建筑
    private void addBuilding() {
        try {
            DiyDialog fragment = new DiyDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("R_LAYOUT_", R.layout.dialog_buildingtype);
            fragment.setArguments(bundle);
            fragment.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View v, final DiyDialog diyDialog) {
                    LinearLayout tzl = v.findViewById(R.id.dialog_btype_tzl);
                    LinearLayout dbl = v.findViewById(R.id.dialog_btype_dbl);
                    LinearLayout ban = v.findViewById(R.id.dialog_btype_ban);
                    LinearLayout dianShape = v.findViewById(R.id.dialog_btype_dian);
                    LinearLayout waiShape = v.findViewById(R.id.dialog_btype_wai);
                    setClickListener(tzl, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            diyDialog.dismiss();
                            Intent intent = new Intent(activity, ActivityAddBuilding.class);
                            // The first two choices both use type "1"; the second also passes page
                            // 1.
                            intent.putExtra("type", "1");
                            intent.putExtra("areaId", getIntent().getStringExtra("areaId"));
                            intent.putExtra("cData", JsonHelper.getInstance().mapToJson(cData));
                            startActivityForResult(intent, 1);
                        }
                    }, true);
                    setClickListener(dbl, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            diyDialog.dismiss();
                            Intent intent = new Intent(activity, ActivityAddBuilding.class);
                            intent.putExtra("type", "1");
                            intent.putExtra("page", 1);
                            intent.putExtra("areaId", getIntent().getStringExtra("areaId"));
                            intent.putExtra("cData", JsonHelper.getInstance().mapToJson(cData));
                            startActivityForResult(intent, 1);
                        }
                    }, true);
                    setClickListener(ban, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            diyDialog.dismiss();
                            Intent intent = new Intent(activity, ActivityAddBuilding.class);
                            intent.putExtra("type", "2");
                            intent.putExtra("areaId", getIntent().getStringExtra("areaId"));
                            intent.putExtra("cData", JsonHelper.getInstance().mapToJson(cData));
                            startActivityForResult(intent, 1);
                        }
                    }, true);
                    setClickListener(dianShape, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            diyDialog.dismiss();
                            Intent intent = new Intent(activity, ActivityAddBuilding.class);
                            intent.putExtra("type", "3");
                            intent.putExtra("areaId", getIntent().getStringExtra("areaId"));
                            intent.putExtra("cData", JsonHelper.getInstance().mapToJson(cData));
                            startActivityForResult(intent, 1);
                        }
                    }, true);
                    setClickListener(waiShape, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The last choice opens a different add screen with type "4".
                            Intent intent = new Intent(activity, ActivityAddBuildingExternal.class);
                            intent.putExtra("type", "4");
                            intent.putExtra("areaId", getIntent().getStringExtra("areaId"));
                            intent.putExtra("cData", JsonHelper.getInstance().mapToJson(cData));
                            startActivityForResult(intent, 1);
                            diyDialog.dismiss();
                        }
                    }, true);

                }
            });
            fragment.setCancelable(true);
            fragment.show(getSupportFragmentManager(), "");
            // Runs the pending show transaction now so getDialog() returns the created dialog
            // before its dim amount is set.
            getSupportFragmentManager().executePendingTransactions();
            fragment.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            // The title-bar right button and the add button open the same type-picker dialog.
            case R.id.ui_header_titleBar_rightrl:
                addBuilding();
                break;
            case R.id.activity_buildingslist_add:
                addBuilding();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A building was added, so the list is reloaded, and RESULT_OK is passed back to this
            // screen's caller.
            if (requestCode == 1) {
                refreshLoadmoreLayout.autoRefresh();
                setResult(RESULT_OK);
            } else if (requestCode == 2) {
                Intent intent = new Intent(this, ActivityArea.class);
                intent.putExtra("nameAera", data.getStringExtra("nameAera"));
                intent.putExtra("nameFl", data.getStringExtra("nameFl"));
                intent.putExtra("floats", data.getStringExtra("floats"));
                intent.putExtra("romms", data.getStringExtra("romms"));
                intent.putExtra("type", "3");
                Log.e("TAG", "onActivityResult: -------------------------------------");
                startActivity(intent);
            }

        }
    }
}
