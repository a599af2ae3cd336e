/*
 * Shows a paged list of alumni, filtered by extras in the launching Intent and loaded twenty rows
 * at a time from one of two server endpoints. Pull-to-refresh and load-more set the inherited page
 * and isRefresh fields before calling getData, whose callback either replaces or extends the list.
 * Each row is a Map carrying two string flags for the adapter: "tag" ("1" when the row is
 * selected) and "xianshi" ("1" while batch-action controls are shown). Super managers get a menu
 * to add an alumnus, or to enter a batch delete or restore-to-student mode. In those modes the
 * selected row ids are posted to the server and the list is reloaded from page 1.
 */
package com.pribetro.school.view.basic_data;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationAlumnus;
import com.pribetro.school.view.setting.lx.adapter.AdapterPersonnelManagementAlumnus;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：校友列表
 */
public class ActivityAlumnusList extends BaseActivity {

    private BaseSwipRecyclerView brv_list;
    private ImageView iv_checked;
    /**
     * tv_rennum shows the number of selected rows; tv_shanchu is the batch-action button, and its
     * text decides which action runs.
     */
    private TextView tv_shanchu,tv_rennum;
    private AdapterPersonnelManagementAlumnus adapterKuCun;
    private List list;
    private RelativeLayout rl_button;
    /**
     * Select-all state: true after the select-all icon has marked every row.
     */
    private boolean isClick = false;
    private Map cMap;
    /**
     * Current batch mode ("1" shown, 0 hidden); it is stamped onto each newly loaded row so pages
     * fetched during a mode keep its controls.
     */
    private int xianshi=0;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_swip_recycler);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only super managers get the "管理操作" header action that opens the management menu.
        if(LoginStateHelper.isSuperManager()){
            setTitleHeader("校友列表", "管理操作", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenuPop();
                }
            });
        }else {
            setTitleHeader("校友列表");
        }

        brv_list = (BaseSwipRecyclerView) findViewById(R.id.brv_list);
        iv_checked = (ImageView) findViewById(R.id.iv_checked);
        tv_rennum = (TextView) findViewById(R.id.tv_rennum);
        tv_shanchu = (TextView) findViewById(R.id.tv_shanchu);
        // Both views route to this class's onClick.
        iv_checked.setOnClickListener(this);
        tv_shanchu.setOnClickListener(this);
        rl_button = (RelativeLayout) findViewById(R.id.rl_button);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        // refreshLoadmoreLayout is an inherited field, so it must be set here before bindListener
        // attaches listeners to it.
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                // A refresh restarts at page 1 and sets isRefresh, so the callback in getData
                // clears the list before adding rows.
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                // Load-more moves to the next page, keeps isRefresh false, and appends to the
                // current list.
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        cMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        list = new ArrayList();
        adapterKuCun = new AdapterPersonnelManagementAlumnus(activity, list);
        brv_list.setAdapter(adapterKuCun);
        // The automatic refresh triggers the onRefresh listener above, so the first page is loaded
        // through the same path as a manual pull; the adapter must already be attached.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_checked:
                // Toggles selection for every loaded row. Selecting all with 20 rows loaded sets
                // each tag to "1" and the counter to "20"; clearing sets all tags back to "0" and
                // the counter to "0".
                if (isClick) {
                    iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
                    for (int i = 0; i < list.size(); i++) {
                        Map map1 = (Map) list.get(i);
                        map1.put("tag", "0");
                    }
                    tv_rennum.setText("0");

                } else {
                    iv_checked.setImageResource(R.mipmap.office_file_choosen);
                    tv_rennum.setText("" + list.size());
                    for (int i = 0; i < list.size(); i++) {
                        Map map1 = (Map) list.get(i);
                        map1.put("tag", "1");
                    }
                }
                isClick = !isClick;
                adapterKuCun.notifyDataSetChanged();
                break;
            case R.id.tv_shanchu:
                // The button text is set by the menu item that opened the mode: "删除" means delete,
                // and any other text means restore to student.
                if (tv_shanchu.getText().equals("删除")) {
                    del();
                } else {
                    huifu();
                }
                break;
        }
    }

    private void  getData(){
        /*用户部分 */
        Map<String, Object> map = askServer.getPostInfo();
        String url;
        // sex is an optional filter sent to both endpoints.
        if(getIntent().getStringExtra("sex")!=null){
            map.put("sex", getIntent().getStringExtra("sex"));
        }
        // Page size is fixed at 20; pageNum is the inherited page counter that the refresh and
        // load-more listeners keep.
        map.put("pageNum",page);
        map.put("pageSize",20);
        // zg_xs equal to 1 selects the alumni statistics endpoint with up to five optional
        // filters; any other value, including a missing extra, uses the employee endpoint, with
        // the "id" extra sent as departmentId.
        if(getIntent().getIntExtra("zg_xs",0)==1){
            if(getIntent().getStringExtra("stage")!=null){
                map.put("stage", getIntent().getStringExtra("stage"));
            }
            if(getIntent().getStringExtra("departmentId")!=null){
                map.put("departmentId", getIntent().getStringExtra("departmentId"));
            }
            if(getIntent().getStringExtra("majorId")!=null){
                map.put("majorId", getIntent().getStringExtra("majorId"));
            }
            if(getIntent().getStringExtra("sessionName")!=null){
                map.put("sessionName", getIntent().getStringExtra("sessionName"));
            }
            if(getIntent().getStringExtra("className")!=null){
                map.put("className", getIntent().getStringExtra("className"));
            }
            url="/app/alumni/count/getAlumniList";
        }else{
            if(getIntent().getStringExtra("id")!=null){
                map.put("departmentId", getIntent().getStringExtra("id"));
            }
            url="/app/orgMember/alumni/getAlumniListByEmp";
        }
        requestGetData(map, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                // On a refresh the old rows and the select-all state are reset before the new page
                // is added.
                if (isRefresh) {
                    list.clear();
                    isClick = false;
                    iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
                    tv_rennum.setText("0");
                }
                // start marks where the new page begins. With 20 rows already loaded and 20 more
                // returned, only indexes 20 to 39 get tag "0" and the current xianshi, so
                // selections on earlier rows are kept.
                int start = list.size();
                list.addAll(objToList(objToMap(object).get("list")));
                for (int i = start; i < list.size(); i++) {
                    Map map = (Map) list.get(i);
                    map.put("tag", "0");
                    map.put("xianshi", xianshi+"");
                }
                adapterKuCun.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the add-alumnus screen started from the menu; a successful return
        // reloads the list from the top.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
    /**
     * 功能：管理菜单
     */
    private void showMenuPop() {
        // The menu is anchored under btv_menu, an inherited header view.
        final PopUtil popUtil = new PopUtil();
        if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing()) {
            return;
        }
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, btv_menu, 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View popView) {
                BaseTextView pop_teammenu_sys = (BaseTextView) popView.findViewById(R.id.pop_teammenu_sys);
                BaseTextView pop_teammenu_wd = (BaseTextView) popView.findViewById(R.id.pop_teammenu_wd);
                BaseTextView pop_teammenu_sb = (BaseTextView) popView.findViewById(R.id.pop_teammenu_sb);
                BaseTextView pop_teammenu_kp = (BaseTextView) popView.findViewById(R.id.pop_teammenu_kp);
                BaseTextView pop_teammenu_bg = (BaseTextView) popView.findViewById(R.id.pop_teammenu_bg);
                BaseTextView pop_teammenu_fkyq = (BaseTextView) popView.findViewById(R.id.pop_teammenu_fkyq);
                //是否显示某一选项
                pop_teammenu_kp.setVisibility(View.GONE);
                pop_teammenu_bg.setVisibility(View.GONE);
                pop_teammenu_fkyq.setVisibility(View.GONE);
                pop_teammenu_sys.setText("添加校友");
                pop_teammenu_wd.setText("删除校友");
                pop_teammenu_sb.setText("恢复学生身份");
                //添加校友
                pop_teammenu_sys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i=new Intent();
                        // Launches the alumnus form with type 3 and request code 1, which
                        // onActivityResult uses to refresh.
                        i.putExtra("type",3);
                        i.setClass(activity,ActivityBasicInformationAlumnus.class);
                        startActivityForResult(i,1);
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                    }
                });
                //删除校友
                pop_teammenu_wd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Enters delete mode: shows the bottom bar, labels the button "删除" for
                        // onClick, and marks every loaded row to show its controls.
                        xianshi = 1;
                        rl_button.setVisibility(View.VISIBLE);
                        tv_shanchu.setText("删除");
                        tv_shanchu.setBackgroundResource(R.drawable.bg_swip_shanchu);

                        for (int i = 0; i < list.size(); i++) {
                            Map map = (Map) list.get(i);
                            map.put("xianshi", "1");
                        }
                        adapterKuCun.notifyDataSetChanged();
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                    }
                });
                //恢复学生身份
                pop_teammenu_sb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Enters restore mode the same way; only the button text and background
                        // differ, and those route the button to huifu.
                        xianshi = 1;
                        rl_button.setVisibility(View.VISIBLE);
                        tv_shanchu.setText("恢复学生身份");
                        tv_shanchu.setBackgroundResource(R.drawable.bg_swip_shanchu1);

                        for (int i = 0; i < list.size(); i++) {
                            Map map = (Map) list.get(i);
                            map.put("xianshi", "1");
                        }
                        adapterKuCun.notifyDataSetChanged();
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                    }
                });


                // Leaving the menu by this view ends any batch mode: it hides the bar and clears
                // xianshi on the field and on every row, but only when the popup window exists.
                popView.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                            rl_button.setVisibility(View.GONE);
                            xianshi=0;
                            for (int i = 0; i < list.size(); i++) {
                                Map map = (Map) list.get(i);
                                map.put("xianshi", "0");
                            }
                            adapterKuCun.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    /**
     * Counts rows whose tag is "1" and shows the total, for example "3" when 3 of 20 rows are
     * selected. Every row gets a tag in getData, so get("tag") is non-null. The label is written
     * inside the loop, so with an empty list it keeps its old text.
     */
    public void setRennum(){
        checkedCount=0;
        for (int i = 0; i < list.size(); i++) {
            Map map=(Map)list.get(i);
            if(map.get("tag").equals("1")){
                checkedCount++;
            }
            tv_rennum.setText(checkedCount+"");
        }
    }
    int checkedCount = 0;
    /**
     * Collects the ids of rows tagged "1", casting each to String, and posts them as {"ids":
     * [...]} along with the post info map. On success it reloads from page 1, which also resets
     * selection, and sets the counter to "0".
     */
    private void del(){
        final Map<String, Object> map = askServer.getPostInfo();
        List<String> ids = new ArrayList<>();
        Map map1 = new HashMap();
        for (int i = 0; i<list.size() ; i++) {
            Map map2 = (Map) list.get(i);
            if(map2.get("tag").equals("1")){
                ids.add((String) map2.get("id"));
            }
        }
        adapterKuCun.notifyDataSetChanged();
        map1.put("ids",ids);
        requestPostData(map,map1,"/app/orgMember/alumni/deleteBatch", new RequestData() {
            @Override
            public void onObject(Object object) {
               isRefresh = true;
               page = 1;
               getData();
                tv_rennum.setText("0");
            }
        });
    }

    /**
     * Same flow as del, but sends the selected ids to the restore-to-student endpoint.
     */
    private void huifu(){
        final Map<String, Object> map = askServer.getPostInfo();
        List<String> ids = new ArrayList<>();
        Map map1 = new HashMap();
        for (int i = 0; i<list.size() ; i++) {
            Map map2 = (Map) list.get(i);
            if(map2.get("tag").equals("1")){
                ids.add((String) map2.get("id"));
            }
        }
        adapterKuCun.notifyDataSetChanged();
        map1.put("ids",ids);
        requestPostData(map,map1,"/app/orgMember/alumni/recoveryToStudent", new RequestData() {
            @Override
            public void onObject(Object object) {
               isRefresh = true;
               page = 1;
               getData();
                tv_rennum.setText("0");
            }
        });
    }

}
