/*
 * Edits course weightings, group by group, for one school level. A left list shows groups fetched
 * from the server, and the right list shows the entries of whichever group carries the "c" flag.
 * initData starts two independent requests: getData fills the group list through setData, and
 * getKc loads the course choices that selectKc offers in a wheel picker. add, del and the picker
 * all change the selected group's own entry list and then notify the detail adapter, so those
 * lists are what save later reads. save checks every weighting, stamps each entry with its group
 * and level, and posts them all as one JSON list.
 */
package com.pribetro.school.view.setting;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterKcpzDetail;
import com.pribetro.school.adapter.AdapterKcpzMenu;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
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

public class ActivityKcPeizhiDetail extends BaseActivity {


    /**
     * Course choices from getKc; this stays null until that request succeeds, and selectKc reports
     * the null as a load failure.
     */
    private List listKc;
    private String type = "";   //类型  1=大学;2=高中;3=初中;4=小学;9=幼儿园
    /**
     * Passed in by the caller and sent to the server as "type" by both getData and save.
     */
    private String from = "";  //来源
    private RecyclerView activity_kcpeizhidetail_menu_rv;
    /**
     * Group maps from getData; each holds its entries under "list" and a boolean under "c" that
     * marks it as selected.
     */
    private List list_menu;
    private AdapterKcpzMenu adapterKcpzMenu;
    private BaseSwipRecyclerView activity_kcpeizhidetail_detail_rv;
    private BaseTextView activity_kcpeizhidetail_detail_add;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kcpeizhidetail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("教学评估参数配置", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        activity_kcpeizhidetail_menu_rv = findViewById(R.id.activity_kcpeizhidetail_menu_rv);
        activity_kcpeizhidetail_menu_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_kcpeizhidetail_detail_rv = findViewById(R.id.activity_kcpeizhidetail_detail_rv);
        activity_kcpeizhidetail_detail_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_kcpeizhidetail_detail_add = (BaseTextView) findViewById(R.id.activity_kcpeizhidetail_detail_add);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_kcpeizhidetail_detail_add, true);
        SwipeRvHelper.setDel(activity, activity_kcpeizhidetail_detail_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Concatenating with "" turns a missing extra into the text "null" rather than a null
        // reference, so later puts and comparisons never see null.
        type = "" + getIntent().getStringExtra("type");
        from = "" + getIntent().getStringExtra("from");
        list_menu = new ArrayList();
        adapterKcpzMenu = new AdapterKcpzMenu(activity, list_menu);
        activity_kcpeizhidetail_menu_rv.setAdapter(adapterKcpzMenu);
        // The two requests are not ordered against each other; the picker refuses to open until
        // getKc has filled listKc.
        getData();
        getKc();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void getData() {
        HashMap headers = new HashMap();
        Map postParams = new HashMap();
        // The base post fields go in first so that unitType and type below override any keys with
        // the same names.
        postParams.putAll(askServer.getPostInfo());
        postParams.put("unitType", type);
        postParams.put("type", from);

        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/kemu/getKemuList", headers, postParams, new AskServer.OnResult() {


            @Override
            public void fail(Call call, IOException e, Response response) {

                onFailer(call, e, response);
            }

            @Override
            public void success(Object body) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) body;
                // Any code other than 200 goes to apiNotDone and leaves the group list unchanged.
                if (apiResultEntity.getCode() == 200) {
                    List list = objToList(apiResultEntity.getBody());
                    setData(list);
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
     * Prepares the fetched groups and binds the first group's entries to the detail list; a null
     * list leaves the screen as it is.
     */
    private void setData(List list) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Map map_menu = (Map) list.get(i);
            // Groups without entries get an empty list, so add and save can cast and append
            // without null checks.
            if (map_menu.get("list") == null) {
                map_menu.put("list", new ArrayList());
            }
            List kclist = (List) map_menu.get("list");
            // Only the first group starts selected; with three groups, index 0 gets "c" true and
            // indexes 1 and 2 get false, so add and del act on the first group until another group
            // is tapped.
            if (i == 0) {
                map_menu.put("c", true);
                AdapterKcpzDetail adapter = new AdapterKcpzDetail(activity, kclist);
                activity_kcpeizhidetail_detail_rv.setAdapter(adapter);
            } else {
                map_menu.put("c", false);
            }
        }
        // isRefresh is inherited; when it is set, earlier groups are dropped, and otherwise the
        // fetched groups are appended after them.
        if (isRefresh) {
            list_menu.clear();
        }
        list_menu.addAll(list);
        adapterKcpzMenu.notifyDataSetChanged();


    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_kcpeizhidetail_detail_add:
                add();
                break;
        }
    }

    /**
     * Appends a blank entry to each group flagged "c", with empty name, weighting and code, so
     * save rejects the entry until a weighting is typed.
     */
    private void add() {
        for (int i = 0; i < list_menu.size(); i++) {
            Map map = (Map) list_menu.get(i);
            // The cast relies on setData having stored a Boolean under "c" for every group; a
            // missing value would fail to unbox.
            boolean c = (boolean) map.get("c");
            if (c) {
                List list = (List) map.get("list");
                Map map_zj = new HashMap();
                map_zj.put("kemuName", "");//课程名称
                map_zj.put("xishu", "");//加权系数
                map_zj.put("kemuCode", "");//课程编码
                list.add(map_zj);
                activity_kcpeizhidetail_detail_rv.getAdapter().notifyDataSetChanged();
            }
        }
    }

    //列表item选中
    public void onItemClick(Map map) {
        // Marks the tapped group as selected and gives the detail list a fresh adapter over that
        // group's entries.
        inputManager.hideSoftInput(100);
        map.put("c", true);
        List list = (List) map.get("list");
        AdapterKcpzDetail adapter = new AdapterKcpzDetail(activity, list);
        activity_kcpeizhidetail_detail_rv.setAdapter(adapter);

    }

    /**
     * Removes the swiped row at posi from the selected group's entries and animates only that row
     * away, instead of redrawing the whole list.
     */
    private void del(int posi) {
        for (int i = 0; i < list_menu.size(); i++) {
            Map map_menu = (Map) list_menu.get(i);
            boolean c = (boolean) map_menu.get("c");
            if (c) {
                List list = (List) map_menu.get("list");
                list.remove(posi);
                activity_kcpeizhidetail_detail_rv.getAdapter().notifyItemRemoved(posi);
            }
        }
    }

    private void save() {
        List list_post = new ArrayList();
        // Walks every group, not only the selected one, so all edits made on this screen are sent
        // together.
        for (int i = 0; i < list_menu.size(); i++) {
            Map map_menu = (Map) list_menu.get(i);
            List list = (List) map_menu.get("list");
            if (list != null) {
                for (int j = 0; j < list.size(); j++) {
                    Map map_detail = (Map) list.get(j);
                    // Concatenation turns a missing weighting into "null", so both absent and
                    // empty values stop the save with a toast, and no request is sent.
                    String xishu = "" + map_detail.get("xishu");
                    if (xishu.equals("") || xishu.equals("null")) {
                        ToastUtil.showToast("加权系数不能为空");
                        return;
                    }
                    // Each entry gets its group's gradeId and this screen's level; for example,
                    // two entries under a group with gradeId 5 yield two posted maps, both
                    // carrying gradeId 5 and unitType equal to type.
                    map_detail.put("gradeId", map_menu.get("gradeId"));
                    map_detail.put("unitType", type);
                    list_post.add(map_detail);
                }
            }
        }

        Map map_send = askServer.getPostInfo();
        map_send.put("type", from);
        showLoading();
        // The entries go as one JSON array in the argument slot that getData fills with headers,
        // while the post info plus type travels as the parameter map.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/kemu/inserKemu", JsonHelper.getInstance().listToJson(list_post), map_send, new AskServer.OnResult() {


            @Override
            public void fail(Call call, IOException e, Response response) {

                onFailer(call, e, response);
            }

            @Override
            public void success(Object body) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) body;
                if (apiResultEntity.getCode() == 200) {

                    ToastUtil.showToast("保存成功");
                    // The screen closes only after the server answers 200; otherwise it stays open
                    // with the edits intact.
                    finish();
                } else {

                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Closes the loading indicator that was shown just before the request.
                stopLoading();
            }
        }, 0);
    }

    /**
     * Lets the user pick a course for entry map inside the group list list; the picker labels
     * follow listKc order, so the chosen index options1 maps straight back to the same listKc
     * element.
     */
    public void selectKc(Map map, List list, RecyclerView.Adapter adapter) {
        inputManager.hideSoftInput(100);
        if (this.listKc == null) {
            ToastUtil.showToast("课程数据加载失败");
            return;
        }
        if (this.listKc.size() == 0) {
            ToastUtil.showToast("请先添加课程");
            return;
        }
        List lableMale = new ArrayList();//可选课程名称
        for (int i = 0; i < this.listKc.size(); i++) {
            Map map_item = (Map) this.listKc.get(i);
            lableMale.add(map_item.get("name") + "");
        }
        // Holds the codes already used in this group; because the entry being edited is included,
        // picking its current course again is also reported as existing.
        List check = new ArrayList();//当前已选
        for (int i = 0; i < list.size(); i++) {
            Map map_item = (Map) list.get(i);
            check.add(map_item.get("kemuCode") + "");
        }
        new WheelPickerHelper().showOnePicker(activity, lableMale, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                Map map1 = (Map) ActivityKcPeizhiDetail.this.listKc.get(options1);
                // For example, if listKc holds A with code 01 and B with code 02 and the group
                // already uses 01, choosing A shows the toast, while choosing B writes B and 02
                // into map.
                if (check.contains(map1.get("code") + "")) {
                    ToastUtil.showToast("课程已存在");
                } else {
                    map.put("kemuName", map1.get("name") + "");
                    map.put("kemuCode", map1.get("code") + "");
                    // Refreshes only the edited row, located by its position in the group's list.
                    adapter.notifyItemChanged(list.indexOf(map));
                }
            }
        });
    }

    //获取课程列表
    private void getKc() {
        HashMap headers = new HashMap();
        Map postParams = new HashMap();
        postParams.putAll(askServer.getPostInfo());
        // The course choices are looked up with the level code as parentId.
        postParams.put("parentId", type);

        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/kemu/selectByParentId", headers, postParams, new AskServer.OnResult() {


            @Override
            public void fail(Call call, IOException e, Response response) {

                onFailer(call, e, response);
            }

            @Override
            public void success(Object body) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) body;
                if (apiResultEntity.getCode() == 200) {
                    // Only a 200 response replaces listKc; failures keep the previous value, which
                    // is null before any success.
                    listKc = objToList(apiResultEntity.getBody());
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }
}
