/*
 * Shows an organization structure: a main list of organizations and a left drawer listing every
 * organ of a college. initData takes unitType from the "data" extra, or from the stored preference
 * when there is no data, then loads the drawer through getMuluData and the main list through
 * autoRefresh and getData. getData asks for the college-level list, or for the next level when
 * organizationId is set. Choosing a drawer entry switches organizationId and refreshes. Item
 * clicks reopen this screen one level down or open person lists. The header menu opens
 * organization setup or personnel transfer, and returning with request code 1 reloads both lists.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterJggl;
import com.pribetro.school.adapter.AdapterSettingZclb1;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivityOrganizationSetup;
import com.pribetro.school.view.setting.lx.ActivityPersonnelOrganizationTransfer;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityJggl extends BaseActivity {
    /**
     * College map from the "data" extra. When it is null, unitType comes from spUtil and collegeId
     * is left out of both requests.
     */
    private Map data;
    private boolean hasMuludata = false;
    /**
     * Holds the menu popup; showMenuPop checks its window so that a second popup is not opened
     * over a visible one.
     */
    private PopUtil popUtil = new PopUtil();
    /**
     * Null selects the college-level endpoint in getData. The value is set from the intent extra
     * or by onMuluClick.
     */
    private String organizationId;

    //元素
    private RecyclerView activity_jggl_rv, activity_jggl_mlrv;
    /**
     * Placeholder text inside the drawer that shows loading, failure or empty states, and is also
     * the retry button.
     */
    private BaseTextView activity_jggl_muluzhanwei;
    private RelativeLayout activity_jggl_show;
    private DrawerLayout activity_jggl_dl;

    private AdapterJggl adapterJggl;
    /**
     * list feeds the main adapter and list_mulu feeds the drawer adapter. list_mulu is also handed
     * to the setup screen through DataTransfer.
     */
    private List list, list_mulu;
    private AdapterSettingZclb1 adapterSettingZclb1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jggl);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Clicking the header opens the menu popup.
        setTitleHeader("组织机构", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuPop();
            }
        });
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);

        activity_jggl_show = findViewById(R.id.activity_jggl_show);
        activity_jggl_dl = findViewById(R.id.activity_jggl_dl);
        // Locking the drawer closed stops swipe gestures from opening it; it opens only through
        // openDrawer when activity_jggl_show is clicked.
        activity_jggl_dl.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
        activity_jggl_mlrv = findViewById(R.id.activity_jggl_mlrv);
        activity_jggl_mlrv.setLayoutManager(new LinearLayoutManager(activity));
        activity_jggl_muluzhanwei = findViewById(R.id.activity_jggl_muluzhanwei);

        activity_jggl_rv = findViewById(R.id.activity_jggl_rv);
        activity_jggl_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_jggl_show, true);
        setClickListener(activity_jggl_muluzhanwei, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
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
    protected void initData(Bundle savedInstanceState) {
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        organizationId = getIntent().getStringExtra("organizationId");
        list_mulu = new ArrayList();
        adapterSettingZclb1 = new AdapterSettingZclb1(activity, list_mulu);
        // The drawer adapter is configured before it is attached: edit mode off, scene 3 and list
        // key "organList", values read by AdapterSettingZclb1.
        adapterSettingZclb1.setEditMode(false);
        adapterSettingZclb1.setScene(3);
        adapterSettingZclb1.setKey_list("organList");
        activity_jggl_mlrv.setAdapter(adapterSettingZclb1);

        list = new ArrayList();
        // With data present, a missing "unitType" key yields the string "null", which matches no
        // case in the switch below.
        String unitType = data == null ? spUtil.getValue("unitType", "") : "" + data.get("unitType");
        adapterJggl = new AdapterJggl(activity, list, unitType);
        activity_jggl_rv.setAdapter(adapterJggl);

        getMuluData();
        refreshLoadmoreLayout.autoRefresh();

        // "1" shows the activity_jggl_xs view and "2" through "10" hide it. Any other value leaves
        // the layout's default visibility.
        switch (unitType) {
            case "1":
                findViewById(R.id.activity_jggl_xs).setVisibility(View.VISIBLE);
                break;
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
            case "7":
            case "8":
            case "9":
            case "10":
                findViewById(R.id.activity_jggl_xs).setVisibility(View.GONE);
                break;
        }

        // Hides the header menu icon for users who are not super managers.
        if (!LoginStateHelper.isSuperManager()) {
            findViewById(R.id.iv_menu).setVisibility(View.GONE);
        }
    }

    //获取数据
    private void getData() {
        String apiName = "/app/orgMember/getOrganizationByCollegeForAuth";
        Map post = new HashMap();
        // Parameters are copied into a fresh HashMap, so the keys added below do not go into the
        // map returned by getPostInfo.
        post.putAll(askServer.getPostInfo());
        if (data != null)
            post.put("collegeId", "" + data.get("id"));

        // Example: opened with organizationId "12", the request goes to getNextOrganization with
        // organizationId=12, plus collegeId when data exists.
        if (organizationId != null) {
            post.put("organizationId", organizationId);
            apiName = "/app/orgMember/getNextOrganization";
        }


        askServer.request_get(activity, "api", AskServer.url_pro + apiName, post, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultJo = (ApiResultEntity) object;
                if (apiResultJo.getCode() == 200) {
                    setData(objToList(apiResultJo.getBody()));
                } else
                    apiNotDone(apiResultJo);
            }

            @Override
            public void complete() {
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }

    private void setData(List data) {
        if (data == null) return;

        // Load-more is disabled, so a response normally replaces the list; only a load-more would
        // append.
        if (isRefresh) list.clear();
        list.addAll(data);
        adapterJggl.notifyDataSetChanged();
    }

    //获取目录数据
    private void getMuluData() {
        // The loading text shows until the response arrives. Success hides it, and failure swaps
        // it for the retry text.
        activity_jggl_muluzhanwei.setVisibility(View.VISIBLE);
        activity_jggl_muluzhanwei.setText("数据加载中...");
        Map post = new HashMap();
        post.putAll(askServer.getPostInfo());
        if (data != null)
            post.put("collegeId", "" + data.get("id"));
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/organ/getAllByCollegeId", post, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);

                // After the base failure handling, the placeholder switches to a retry prompt, and
                // a tap on it calls getMuluData again.
                activity_jggl_muluzhanwei.setVisibility(View.VISIBLE);
                activity_jggl_muluzhanwei.setText("数据加载失败，点击重试");
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultJo = (ApiResultEntity) object;
                if (apiResultJo.getCode() == 200) {
                    activity_jggl_muluzhanwei.setVisibility(View.GONE);
                    setMuluData(objToMap(apiResultJo.getBody()));
                } else {
                    apiNotDone(apiResultJo);
                    activity_jggl_muluzhanwei.setVisibility(View.VISIBLE);
                    activity_jggl_muluzhanwei.setText("数据加载失败，点击重试");
                }
            }

            @Override
            public void complete() {

            }
        }, 10);
    }

    private void setMuluData(Map data) {
        // The body must be a map whose "organs" entry is a list of maps; any other element type
        // fails at the cast below.
        List list = (List) data.get("organs");
        // A body without "organs" keeps the previous directory; if that is empty, "暂无数据" shows.
        if (list == null) {
            // A body without "organs" keeps the previous directory and shows "暂无数据" only if that
            // directory is empty.
            if (list_mulu.size() == 0) {
                activity_jggl_muluzhanwei.setVisibility(View.VISIBLE);
                activity_jggl_muluzhanwei.setText("暂无数据");
            }
            return;
        }

        // Every fetched organ has its "zk" flag set to false, so each reload starts from the same
        // flag state.
        for (int i = 0; i < list.size(); i++) {
            ((Map) list.get(i)).put("zk", false);
        }
        // The list is cleared and refilled in place, because the drawer adapter holds this same
        // list instance.
        list_mulu.clear();
        list_mulu.addAll(list);
        adapterSettingZclb1.setEditMode(false);
        if (list_mulu.size() == 0) {
            activity_jggl_muluzhanwei.setVisibility(View.VISIBLE);
            activity_jggl_muluzhanwei.setText("暂无数据");
        } else
            activity_jggl_muluzhanwei.setVisibility(View.GONE);
        // getAdapter returns adapterSettingZclb1, which was attached in initData.
        activity_jggl_mlrv.getAdapter().notifyDataSetChanged();
        hasMuludata = true;
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The placeholder is clickable in every state, so a tap during "数据加载中..." or "暂无数据"
            // also starts a reload.
            case R.id.activity_jggl_muluzhanwei://目录重试
                getMuluData();
                break;
            case R.id.activity_jggl_show://目录
                activity_jggl_dl.openDrawer(Gravity.LEFT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code for request 1 reloads both the drawer and the main list, whether or not
        // the child screen changed anything.
        if (requestCode == 1) {
            getMuluData();
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    /**
     * Switching organizationId makes the next getData call use getNextOrganization for the chosen
     * organ. A toast then shows its name.
     */
    public void onMuluClick(Map m) {
        organizationId = "" + m.get("id");
        refreshLoadmoreLayout.autoRefresh();
        ToastUtil.showToast(m.get("name"));
    }

    /**
     * Type 1 opens this screen again with the child's id as organizationId and the same college
     * data. Types 2 and 3 both open ActivityPersonList for that organ, passing "type" "2" and "1"
     * respectively.
     */
    public void onItemClick(int type, Map mData) {
        switch (type) {
            case 1://再进入
                startActivity(ActivityJggl.class, "organizationId", StringUtil.formatNullTo_(mData.get("id")), "type", "2", "data", JsonHelper.getInstance().mapToJson(data), false);
                break;
            case 2:
                startActivity(ActivityPersonList.class, "orgId", StringUtil.formatNullTo_(mData.get("id")), "type", "2", "cData", JsonHelper.getInstance().mapToJson(data), false);
                break;
            case 3:
                startActivity(ActivityPersonList.class, "orgId", StringUtil.formatNullTo_(mData.get("id")), "type", "1", "cData", JsonHelper.getInstance().mapToJson(data), false);

                break;
        }
    }

    //菜单弹出框
    private void showMenuPop() {
        // Returns early while the popup is showing, so repeated header taps do not stack popups.
        if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing()) {
            return;
        }
        View target = findViewById(R.id.iv_menu);

        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, target, 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View view) {
                BaseTextView pop_teammenu_sys = view.findViewById(R.id.pop_teammenu_sys);
                BaseTextView pop_teammenu_wd = view.findViewById(R.id.pop_teammenu_wd);
                BaseTextView pop_teammenu_sb = view.findViewById(R.id.pop_teammenu_sb);
                BaseTextView pop_teammenu_kp = view.findViewById(R.id.pop_teammenu_kp);
                BaseTextView pop_teammenu_bg = view.findViewById(R.id.pop_teammenu_bg);
                BaseTextView pop_teammenu_fkyq = view.findViewById(R.id.pop_teammenu_fkyq);
                // The shared menu layout has six entries; four are hidden and blanked, leaving
                // "机构设置" and "人员配置".
                pop_teammenu_sb.setVisibility(View.GONE);
                pop_teammenu_kp.setVisibility(View.GONE);
                pop_teammenu_bg.setVisibility(View.GONE);
                pop_teammenu_fkyq.setVisibility(View.GONE);

                pop_teammenu_sys.setText("机构设置");
                pop_teammenu_wd.setText("人员配置");
                pop_teammenu_sb.setText("");
                pop_teammenu_kp.setText("");
                pop_teammenu_bg.setText("");
                pop_teammenu_fkyq.setText("");

                pop_teammenu_sys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent(activity, ActivityOrganizationSetup.class);
                        // The directory list goes through DataTransfer instead of the intent, and
                        // only the college map is serialized as an extra.
                        DataTransfer.setData(list_mulu);
                        intent.putExtra("cData", JsonHelper.getInstance().mapToJson(data));
                        intent.putExtra("type", "sydw");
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
                        // Copies every extra of this screen's own intent, including data and
                        // organizationId, to the transfer screen.
                        intent.putExtras(getIntent());
                        intent.setClass(activity, ActivityPersonnelOrganizationTransfer.class);
                        startActivityForResult(intent, 1);
                    }
                });


                // A tap on pop_setting_m only dismisses the popup.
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
}
