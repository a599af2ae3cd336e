/*
 * Shows a two-pane editor of goods grouped by category: the left list holds category maps and the
 * right list holds the "collegeGoods" of the selected category. When no college id arrives, the
 * groups come from the caller's "list" JSON extra, and every add or delete is written back as a
 * "list" JSON result. Otherwise they are loaded, added and deleted through the collegeGoods
 * business-operation endpoints and reloaded after each change. initData builds both adapters
 * before getData fills them, and onCleckItem is the one method that refills the right pane and
 * records the selected index. Adding goes through a selection screen started with request code 1.
 */
package com.pribetro.school.view.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterSettingYwfwDetail;
import com.pribetro.school.adapter.AdapterSettingYwfwMenu;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhaobiao.lx.ActivityBiddingSelectGoodsJYYWFW;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业务服务
 * */
public class ActivitySettingYwfw extends BaseActivity {
    private BaseSwipRecyclerView bsrv_post,bsrv_sub;//左右
    private AdapterSettingYwfwMenu adapterMenu;//菜单
    private AdapterSettingYwfwDetail adapterSub;//详情
    /**
     * Null means local mode, where nothing is sent to the server and changes are returned to the
     * caller; initData and the getData fallback decide it.
     */
    private String collegeId;//学校id
    /**
     * Raw lists of maps. Each left entry carries its goods under "collegeGoods", and listSub holds
     * the goods of the entry at index count.
     */
    private List list,listSub;//左边集合 和右边集合
    private ImageView iv_add;//添加商品
    /**
     * Index of the selected category. getData and onActivityResult reselect this index after the
     * list changes, and only do so while it stays below list.size().
     */
    private int count=0;//选中的位置

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_ywfw);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        String nameFrom = intent.getStringExtra("unitType");
        if (name != null){
            // The title is the "name" extra, with "unitType" or the saved "unitNameTwo" as the
            // second text; without a name a fixed title is used, with "collegeName" or the same
            // saved fallback.
            setTitleHeader(name,nameFrom == null ? SPUtil.getInstance().getValue("unitNameTwo","") : nameFrom);
        }else {
            setTitleHeader("主供物品",getIntent().getStringExtra("collegeName") == null ? SPUtil.getInstance().getValue("unitNameTwo","") : getIntent().getStringExtra("collegeName"));
        }
        iv_add = (ImageView) findViewById(R.id.iv_add);

        bsrv_post = (BaseSwipRecyclerView) findViewById(R.id.bsrv_post);
        bsrv_post.setLayoutManager(new LinearLayoutManager(activity));

        bsrv_sub = (BaseSwipRecyclerView) findViewById(R.id.bsrv_sub);
        bsrv_sub.setLayoutManager(new LinearLayoutManager(activity));

        // Swipe delete is registered only for super managers, and everyone else also loses the add
        // button, so their lists are read-only.
        if(LoginStateHelper.isSuperManager()){//管理员才可以删除 和 添加
            SwipeRvHelper.setDel(activity, bsrv_post, "删除", new SwipeRvHelper.OnDelListener() {
                @Override
                public void onDel(int posi) {
                    // In local mode the category is removed at once without a dialog; in server
                    // mode delete asks first and removes it only after the request succeeds.
                    if (collegeId == null){
                        list.remove(posi);
                        adapterMenu.notifyItemRemoved(posi);
                        if (list.size() > 0){
                            // Selection falls back to the first category because the removed one
                            // may have been the selected one or may have sat before it, which
                            // would shift the index.
                            count = 0;
                            //选中第一项 刷新右边集合
                            onCleckItem(objToMap(list.get(count)), count);
                        }else {
                            listSub.clear();
                            adapterSub.notifyDataSetChanged();
                        }
                        Intent intent = new Intent();
                        // The whole remaining grouping is returned, so the caller gets the state
                        // after the latest change.
                        intent.putExtra("list",JsonHelper.getInstance().listToJson(list));
                        setResult(RESULT_OK,intent);
                    }else {
                        delete(StringUtil.formatNullTo_(objToMap(list.get(posi)).get("id")), 1, posi);
                    }
                }
            });

            SwipeRvHelper.setDel(activity, bsrv_sub, "删除", new SwipeRvHelper.OnDelListener() {
                @Override
                public void onDel(int posi) {
                    if (collegeId == null){
                        listSub.remove(posi);
                        adapterSub.notifyItemRemoved(posi);
                        // Writes a copy of the shortened goods list back into the selected
                        // category, so the JSON returned below no longer contains the removed
                        // item.
                        objToMap(list.get(count)).put("collegeGoods", new ArrayList(listSub));
                        Intent intent = new Intent();
                        intent.putExtra("list",JsonHelper.getInstance().listToJson(list));
                        setResult(RESULT_OK,intent);
                    }else {
                        // Type 2 tells the server a goods item is deleted; the left list passes
                        // type 1 for a category.
                        delete(StringUtil.formatNullTo_(objToMap(listSub.get(posi)).get("id")), 2, posi);
                    }
                }
            });
        }else {
            iv_add.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for confirmation, then posts the id with its type (1 category, 2 goods) to the delete
     * endpoint. On success the row at posi is removed locally and getData reloads both panes from
     * the server; declining the dialog changes nothing.
     */
    private void delete(String id,int type,int posi) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("删除后不可恢复，相关数据将会受到影响，请慎重操作！")
                .setNegativeButton("否",null)
                .setPositiveButton("是", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, Object> map = askServer.getPostInfo();
                        map.put("id", id);
                        map.put("type",type);
                        requestDeleteData(map, "/app/info/collegeGoods/deleteBusinessOperation", new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                // A removed category resets the selection to the first remaining
                                // one, as in local mode.
                                if (type == 1){
                                    list.remove(posi);
                                    adapterMenu.notifyItemRemoved(posi);
                                    if (list.size() > 0){
                                        count = 0;
                                        onCleckItem(objToMap(list.get(count)), count);
                                    }
                                }else {
                                    listSub.remove(posi);
                                    adapterSub.notifyItemRemoved(posi);
                                }
                               //删除了就要刷新数据
                                getData();
                            }
                        });
                    }
                }).create().show();
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_add,true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {}

    @Override
    protected void initData(Bundle savedInstanceState) {
        // "collegeId" wins over "id"; when both are missing the activity starts in local mode.
        if (getIntent().getStringExtra("collegeId") != null){
            collegeId = getIntent().getStringExtra("collegeId");
        }else {
            collegeId = getIntent().getStringExtra("id");
        }
        // The adapters get these list instances and are notified after in-place changes, so the
        // fields are filled and cleared rather than reassigned.
        list=new ArrayList();
        adapterMenu=new AdapterSettingYwfwMenu(activity,list);
        bsrv_post.setAdapter(adapterMenu);


        listSub=new ArrayList();
        adapterSub=new AdapterSettingYwfwDetail(activity,listSub);
        bsrv_sub.setAdapter(adapterSub);

        getData();
    }

    /**
     * In local mode the groups are always re-read from the original "list" extra; in server mode
     * they are fetched for collegeId. In both cases the entry at count is marked with "isChecked"
     * 1 and its goods are shown.
     */
    private void getData() {
        Map<String, Object> map = askServer.getPostInfo();
        if (collegeId == null){
            String listJson = getIntent().getStringExtra("list");
            List list = JsonHelper.getInstance().jsonToList(listJson);
            if (list != null){
                this.list.clear();
                this.list.addAll(list);
                adapterMenu.notifyDataSetChanged();
                if (this.list.size() > count){
                    Map map2=objToMap(this.list.get(count));
                    map2.put("isChecked", 1);
                    onCleckItem(map2, count);
                }
            }else {
                // Without a usable "list" extra, the stored college id is taken and the method
                // calls itself, so the second pass runs the server branch.
                collegeId = spUtil.getValue("collegeId", "");
                getData();
            }

        }else {
            map.put("collegeId",collegeId);
            requestGetData(map, "/app/info/collegeGoods/getBusinessOperation", new RequestData() {
                @Override
                public void onObject(Object object) {
                    ActivitySettingYwfw.this.list.clear();
                    ActivitySettingYwfw.this.list.addAll(objToList(object));
                    adapterMenu.notifyDataSetChanged();
                    if (ActivitySettingYwfw.this.list.size() > count){
                        Map map=objToMap(ActivitySettingYwfw.this.list.get(count));
                        map.put("isChecked", 1);
                        onCleckItem(map, count);
                    }
                }
            });
        }
    }

    /**
     * Takes the map of a category and its index, records the index as the selection and replaces
     * the right pane with that category's "collegeGoods".
     */
    public void onCleckItem(Map map, int posi) {
        count = posi;
        listSub.clear();
        listSub.addAll(objToList(map.get("collegeGoods")));
        adapterSub.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_add){
            Intent intent = new Intent();
            // Every extra of this screen, including any college id, is passed on to the selection
            // screen.
            intent.putExtras(getIntent());
            intent.setClass(activity, ActivityBiddingSelectGoodsJYYWFW.class);
            startActivityForResult(intent, 1);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The picked items are flat maps with "id", "name", "type", "parentCategoryId" and
            // "parentCategoryName".
            List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("list"));
            if (list == null)return;
            Map<String, Object> map = askServer.getPostInfo();
            if (collegeId == null){
                // Each picked item is merged into the category whose "parentTypeId" matches its
                // "parentCategoryId", compared as strings, and only the first matching category is
                // used. Example: picking id 7 under category 3 adds nothing if category 3 already
                // holds nameId 7, and appends to category 3 if it does not. If no category 3
                // exists, a new category 3 is created at the end of the list.
                for (Object datum : list) {
                    boolean one=true;
                    Map childT = objToMap(datum);
                    for (Object o : this.list) {
                        boolean two=true;
                        Map parentT = objToMap(o);
                        if (StringUtil.formatNullTo_(childT.get("parentCategoryId")).equals(StringUtil.formatNullTo_(parentT.get("parentTypeId")))) {
                            one = false;
                            List nameList = objToList(parentT.get("collegeGoods"));
                            for (Object c : nameList) {
                                Map item = objToMap(c);
                                // If an existing entry's "id" or "nameId" equals the picked id,
                                // the entry is not added.
                                if (StringUtil.formatNullTo_(item.get("id")).equals(StringUtil.formatNullTo_(childT.get("id"))) || StringUtil.formatNullTo_(item.get("nameId")).equals(StringUtil.formatNullTo_(childT.get("id"))))two = false;
                            }
                            if (two) {
                                // A new goods entry keeps the picked id as "nameId" and gets no
                                // "id" key of its own.
                                Map<String, Object> childrenM = new HashMap<>();
                                childrenM.put("parentTypeId", childT.get("parentCategoryId"));
                                childrenM.put("parentTypeName", childT.get("parentCategoryName"));
                                childrenM.put("type", childT.get("type"));
                                childrenM.put("nameId", childT.get("id"));
                                childrenM.put("name", childT.get("name"));
                                nameList.add(childrenM);
                                parentT.put("collegeGoods", nameList);
                            }
                            break;
                        }
                    }
                    // No category matched, so a new one is created holding just this item.
                    if (one) {
                        Map<String, Object> parentMap = new HashMap<>();
                        parentMap.put("parentTypeId", childT.get("parentCategoryId"));
                        parentMap.put("parentTypeName", childT.get("parentCategoryName"));
                        Map<String, Object> childrenM = new HashMap<>();
                        childrenM.put("parentTypeId", childT.get("parentCategoryId"));
                        childrenM.put("parentTypeName", childT.get("parentCategoryName"));
                        childrenM.put("type", childT.get("type"));
                        childrenM.put("nameId", childT.get("id"));
                        childrenM.put("name", childT.get("name"));
                        List children = new ArrayList();
                        children.add(childrenM);
                        parentMap.put("collegeGoods", children);
                        this.list.add(parentMap);
                    }
                }
                // Reselecting the current index refreshes the right pane when items were added to
                // the selected category.
                if (this.list.size() > count){
                    Map map2=objToMap(this.list.get(count));
                    map2.put("isChecked", 1);
                    onCleckItem(map2, count);
                }
                adapterMenu.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra("list",JsonHelper.getInstance().listToJson(this.list));
                // The whole grouping is returned, so each later add replaces the
                // earlier result.
                setResult(RESULT_OK,intent);
            }else {
                //直接添加到接口
                List<Map<String,Object>> listMap=new ArrayList<>();
                // Server mode maps each picked item to the same shape as the local goods entries
                // and posts them all in one request body, with collegeId among the parameters.
                for (Object o : list) {
                    Map map2=objToMap(o);
                    Map<String,Object> mapc=new HashMap<>();
                    mapc.put("type", map2.get("type"));
                    mapc.put("parentTypeId", map2.get("parentCategoryId"));
                    mapc.put("parentTypeName", map2.get("parentCategoryName"));
                    mapc.put("nameId", map2.get("id"));
                    mapc.put("name", map2.get("name"));
                    listMap.add(mapc);
                }

                map.put("collegeId", collegeId);
                requestPostData(map, listMap, "/app/info/collegeGoods/addBusinessOperation", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("添加成功");
                        // The reload after a successful add shows the loading indicator; the fresh
                        // list replaces the left pane while the selected index is kept.
                        ActivitySettingYwfw.this.showLoading();
                        getData();
                    }
                });
            }
        }
    }

}
