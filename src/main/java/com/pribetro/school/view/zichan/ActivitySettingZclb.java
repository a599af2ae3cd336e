/*
 * Lets the user edit a tree of up to three levels of named nodes, either asset categories or
 * organizations depending on the "type" extra, and save the whole tree to the server in one
 * request. initView picks the title and the map key under which each node keeps its children, and
 * initData parses the incoming JSON into the root list the adapter shows. Clicks then add siblings
 * or children, delete a node, or save. Adding and deleting act on the selection held in
 * selectedMap, selectList, selectAdapter and cengji, which setSelectData or the add-new button
 * sets. Saving strips view-only keys, numbers every node by position and marks the ancestors of
 * changed nodes before posting a copy.
 */
package com.pribetro.school.view.zichan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterSettingZclb1;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.ListUtil;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivitySettingZclb extends BaseActivity {
    private RelativeLayout activity_setting_zclb1_addnew;
    private BaseSwipRecyclerView activity_setting_zclb_rv;
    /**
     * Root-level nodes, each a Map that may hold its child list under key_list; the adapter shows
     * this same list object and save sends a copy of it.
     */
    private List list;
    private AdapterSettingZclb1 adapterSettingZclb1;
    private RelativeLayout back;
    private RelativeLayout right;
    private RelativeLayout activity_setting_zclb_add_edit;
    private RelativeLayout activity_setting_zclb_add_ziji;
    private RelativeLayout activity_setting_zclb_del;
    private Map selectedMap;//当前选中对象
    private List selectList;//当前选中对象所在列表
    private RecyclerView.Adapter selectAdapter;//当前选中对象所在列表的适配器
    private String type="";//zclb资产类别 sydw机构设置
    public static final String TYPE_ZCLB="zclb";
    public static final String TYPE_SYDW="sydw";
    private int cengji = 0;//选中的层级
    private RelativeLayout activity_setting_zclb_add_pingji;
    /**
     * Parsed from the "cData" extra; its "id", as a string, becomes the collegeId of new nodes and
     * of save and delete requests.
     */
    private Map cData;
    /**
     * Map key of each node's child list: "organList" for sydw, "propertyParamList" for zclb, and
     * it stays empty for any other type.
     */
    private String key_list="";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting_zclb);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_setting_zclb1_addnew = (RelativeLayout) findViewById(R.id.activity_setting_zclb1_addnew);


        activity_setting_zclb_rv = ((BaseSwipRecyclerView) findViewById(R.id.activity_setting_zclb_rv));
        activity_setting_zclb_rv.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL, false));
        // Long-press dragging reaches onItemMove below, which reorders root nodes.
        activity_setting_zclb_rv.setLongPressDragEnabled(true);

        back = ((RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl));
        right = ((RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl));
        activity_setting_zclb_add_edit = ((RelativeLayout) findViewById(R.id.activity_setting_zclb_add_edit));
        activity_setting_zclb_add_pingji = ((RelativeLayout) findViewById(R.id.activity_setting_zclb_add_pingji));
        activity_setting_zclb_add_ziji = ((RelativeLayout) findViewById(R.id.activity_setting_zclb_add_ziji));
        activity_setting_zclb_del = ((RelativeLayout) findViewById(R.id.activity_setting_zclb_del));

        // The caller must pass "type"; it selects the title, child key, source extra and server
        // endpoints for the whole screen.
        type = getIntent().getStringExtra("type");
        TextView ui_header_titleBar_midtv = (TextView) findViewById(R.id.ui_header_titleBar_midtv);
        if(type.equals(TYPE_SYDW)) {//机构设置
            ui_header_titleBar_midtv.setText("机构设置");
            key_list="organList";
        }else if(type.equals(TYPE_ZCLB)) {//资产类别设置
            ui_header_titleBar_midtv.setText("资产类别设置");
            key_list="propertyParamList";
        }
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_setting_zclb1_addnew,true);
        setClickListener(back,true);
        setClickListener(right,true);
        setClickListener(activity_setting_zclb_add_edit,true);
        setClickListener(activity_setting_zclb_add_ziji,true);
        setClickListener(activity_setting_zclb_del,true);
        setClickListener(activity_setting_zclb_add_pingji,true);


        // Handles drag and swipe on the root RecyclerView and changes only the root list, not
        // nested child lists.
        OnItemMoveListener mItemMoveListener = new OnItemMoveListener(){

            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // 两个ViewHolder交换位置。
                int fromPosition = srcHolder.getAdapterPosition();

                // Every root node is flagged as changed, because a swap changes the positions that
                // save turns into orderNum and sortNum.
                for (int i=0;i<list.size();i++){
                    Map map = (Map) list.get(i);
                    map.put("updateFlag",1);
                }

                int toPosition = targetHolder.getAdapterPosition();
                // The data list is swapped before the adapter is told, so both stay in step; e.g.
                // moving from position 0 to 2 swaps elements 0 and 2.
                Collections.swap(list, fromPosition, toPosition);
                adapterSettingZclb1.notifyItemMoved(fromPosition, toPosition);

                // Returning true accepts the move.
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
                // A swiped-away root node is removed only locally; no delete request is sent, and
                // save later posts the list without it.
                int position = srcHolder.getAdapterPosition();
                list.remove(position);
                adapterSettingZclb1.notifyItemRemoved(position);
            }
        };
        activity_setting_zclb_rv.setOnItemMoveListener(mItemMoveListener);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // Concatenating "" turns a missing extra into the string "null" rather than a null
        // reference before parsing; cData is still null-checked wherever it is used.
        cData= JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("cData")+"");
        list = new ArrayList();
        List list_type = null;
        // Asset categories come from the "list_type" extra and organizations from "list_danwei";
        // with any other type list_type stays null and format adds nothing.
        if(type.equals(TYPE_ZCLB)) {
            list_type = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("list_type"));
        }else if(type.equals(TYPE_SYDW)){
            list_type = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("list_danwei"));
        }
        format(list_type);

        // The adapter receives the list object itself, so later changes to list appear after a
        // notify call.
        adapterSettingZclb1 = new AdapterSettingZclb1(activity, list);
        adapterSettingZclb1.setScene(2);
        adapterSettingZclb1.setKey_list(key_list);
        activity_setting_zclb_rv.setAdapter(adapterSettingZclb1);

        // The screen opens directly in edit mode.
        setEnable(true);
    }


    /**
     * Switches the four add and delete buttons and the adapter's drag and edit modes together,
     * then redraws all rows so each picks up the new mode.
     */
    private void setEnable(boolean enable) {
        if(enable){
            enabled(activity_setting_zclb_add_pingji);
            enabled(activity_setting_zclb_add_ziji);
            enabled(activity_setting_zclb_del);
            enabled(activity_setting_zclb1_addnew);

            adapterSettingZclb1.setCanDrag(true);
            adapterSettingZclb1.setEditMode(true);
            adapterSettingZclb1.notifyDataSetChanged();
        }else{
            disabled(activity_setting_zclb_add_pingji);
            disabled(activity_setting_zclb_add_ziji);
            disabled(activity_setting_zclb_del);
            disabled(activity_setting_zclb1_addnew);

            adapterSettingZclb1.setCanDrag(false);
            adapterSettingZclb1.setEditMode(false);
            adapterSettingZclb1.notifyDataSetChanged();
        }
    }

    /**
     * Copies the parsed nodes into list and sets "zk" to false on each root node and on each of
     * its direct children; third-level nodes are left as they are. A null input leaves list empty.
     */
    private void format(List list_type) {
        if(list_type!=null) {
            list.addAll(list_type);
            for (int i = 0; i < list.size(); i++) {
                Map map = (Map) list.get(i);
                boolean zk = false;
                map.put("zk", zk);
                List son = (List) map.get(key_list);
                if(son!=null) {
                    for (int j = 0; j < son.size(); j++) {
                        Map item3 = (Map) son.get(j);
                        boolean zk2 = false;
                        item3.put("zk", zk2);
                    }
                }
            }
        }
    }


    /**
     * 选择类别
     * @param cengji 层级
     * @param inData 选中对象
     * @param selectList 所在列表
     * @param selectAdapter 显示列表的适配器
     */
    public void setSelectData(int cengji, Map inData, List selectList, RecyclerView.Adapter selectAdapter){
        // Records the node that the sibling, child and delete buttons act on next. The updateFlag
        // it receives makes save mark it and its ancestors as changed even when the node was only
        // selected.
        this.selectedMap = inData;
        this.cengji = cengji;
        this.selectList = selectList;
        this.selectAdapter = selectAdapter;
        inData.put("updateFlag",1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ui_header_titleBar_leftrl:{
                finish();
            }break;
            case R.id.ui_header_titleBar_rightrl:{
                // The save button stays disabled until the request's complete callback re-enables
                // it, so a second tap cannot post again while one request is running.
                disabled(right);
                save();
            }break;
            case R.id.activity_setting_zclb1_addnew:{
                // "Add new" always works at level 1 and adds to the root list, clearing the
                // selection.
                this.cengji = 1;
                this.selectedMap = null;
                this.selectList = list;
                this.selectAdapter = adapterSettingZclb1;
                add(false,adapterSettingZclb1);
            }break;
            case R.id.activity_setting_zclb_add_edit:{
                // Shows the save button and turns edit mode on.
                right.setVisibility(View.VISIBLE);
                setEnable(true);
            }break;
            case R.id.activity_setting_zclb_add_pingji:{
                // Adds an empty sibling to the list that holds the current selection; while cengji
                // is still 0 nothing is added.
                add(false,selectAdapter);
            }break;
            case R.id.activity_setting_zclb_add_ziji:{
                // Level 3 is the deepest; e.g. a selected level-2 node can get a child at level 3,
                // but a selected level-3 node cannot.
                if(cengji==3){
                    ToastUtil.showToast("当前目录不能添加子目录！");
                    return;
                }
                add(true,selectAdapter);
            }break;
            case R.id.activity_setting_zclb_del:{
                // Deleting needs a recorded node, its list and its adapter; after add-new clears
                // selectedMap, delete does nothing until a node is selected again.
                if(selectedMap!=null&&selectList!=null&&selectAdapter!=null) {
                    new AlertDialog.Builder(activity)
                            .setTitle("提示")
                            .setMessage("删除后不可恢复，请慎重操作")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    del(selectList, selectedMap, selectAdapter);
                                }
                            })
                            .show();
                }
            }break;
        }
    }

    private void save() {
        // Order matters: view keys are stripped from the live nodes first, then the list is
        // deep-copied through a JSON round trip, so the numbering and flag changes below never
        // touch the nodes on screen.
        delParams();

        List listCopy = JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(list));
        listCopy = ListUtil.removeUnusefulParamsFromList(listCopy, key_list, key_list, "zk", "c");

        // Nodes are numbered by their index in their own parent list, so orderNum and sortNum
        // restart at 0 at each level; e.g. with roots [A, B] and B's children [C, D], B and D both
        // get 1.
        for (int j = 0; j < listCopy.size(); j++) {
            Map item1 = (Map) listCopy.get(j);
            item1.put("orderNum",j);
            item1.put("sortNum",j);
            //2
            List item2_list = (List) item1.get(key_list);
            if(item2_list!=null) {
                for (int k = 0; k < item2_list.size(); k++) {
                    Map item2 = (Map) item2_list.get(k);
                    item2.put("orderNum",k);
                    item2.put("sortNum",k);
                    //如果子项有修改，则父项的updateFlag也为1
                    if (item2.get("updateFlag") != null) {
                        item1.put("updateFlag", 1);
                    }
                    //3
                    List item3_list = (List) item2.get(key_list);
                    if(item3_list!=null) {
                        for (int k3 = 0; k3 < item3_list.size(); k3++) {
                            Map item3 = (Map) item3_list.get(k3);
                            item3.put("orderNum",k3);
                            item3.put("sortNum",k3);
                            //如果子项有修改，则父项的updateFlag也为1
                            if (item3.get("updateFlag") != null) {
                                item1.put("updateFlag", 1);
                                item2.put("updateFlag", 1);
                            }
                        }
                    }
                }
            }
        }

        Map param = new HashMap();
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        // Without cData the request carries no collegeId.
        if(cData!=null){
            param.put("collegeId", cData.get("id") + "");
        }
        String url="";
        // Asset categories go in as propertyParams, with an extra type entry of 0 in the second
        // map; organizations go in as organs, with no type entry.
        if(type.equals(TYPE_ZCLB)) {//资产类别设置
            param.put("propertyParams",listCopy);
            map.put("type",0);
            url = "/app/property/insertPropertyParams";
        }else if(type.equals(TYPE_SYDW)){//机构设置
            param.put("organs",listCopy);
            url = "/app/organ/insertOrgans";
        }
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + url, param, map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object o) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) o;
                // On code 200 the screen returns RESULT_OK to its caller and closes; any other
                // code goes to apiNotDone and the screen stays open for another try.
                if(apiResultEntity.getCode()==200){
                    ToastUtil.showToast("保存成功");
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Stops the loading indicator and re-enables the save button that onClick
                // disabled.
                stopLoading();
                enabled(right);
            }
        },0);

    }

    /**
     * Removes the "zk" and "c" keys in place from nodes of the live list, so they also vanish from
     * the nodes on screen, not only from the copy that is sent.
     */
    private void delParams() {
        for (int i=0;i<list.size();i++){
            Map item = (Map) list.get(i);
            item.remove("zk");
            item.remove("c");
            //2
            List listCopy2 = (List) item.get(key_list);
            if(listCopy2!=null) {
                for (int j = 0; j < listCopy2.size(); j++) {
                    Map item2 = (Map) listCopy2.get(j);
                    item2.remove("zk");
                    item2.remove("c");
                    //3
                    List listCopy3 = (List) item.get(key_list);
                    if(listCopy3!=null) {
                        for (int k = 0; k < listCopy3.size(); k++) {
                            Map item3 = (Map) listCopy3.get(k);
                            item3.remove("zk");
                            item3.remove("c");
                            //4
                            List item3_list = (List) item3.get(key_list);
                            if(item3_list!=null) {
                                for (int k3 = 0; k3 < item3_list.size(); k3++) {
                                    Map item4 = (Map) item3_list.get(k3);
                                    item4.remove("zk");
                                    item4.remove("c");
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A node without an id exists only locally and is removed at once; a node with an id is
     * removed from its list only after the server answers code 200, and the id is sent in both
     * request maps.
     */
    public void del(List selectList, Map inData, RecyclerView.Adapter selectAdapter) {
        if(inData.get("id")==null) {
            int position = selectList.indexOf(inData);
            // indexOf returns -1 when the node is no longer in the list, and then nothing is
            // removed or notified.
            if(position>=0) {
                selectList.remove(inData);
                selectAdapter.notifyItemRemoved(position);
            }
        }else{
            Map param = new HashMap();
            param.put("id",inData.get("id"));
            Map map = new HashMap();
            map.putAll(askServer.getPostInfo());
            if(cData!=null){
                param.put("collegeId", cData.get("id") + "");
            }
            map.put("id",inData.get("id"));

            String url = "";
            if(type.equals(TYPE_ZCLB)) {//资产类别设置
                url = "/app/property/deletePropertyParamById";
            }else if(type.equals(TYPE_SYDW)){//机构设置
                url = "/app/organ/deleteById";
            }
            askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + url, param, map, new AskServer.OnResult() {
                @Override
                public void fail(Call call, IOException e, Response response) {
                    onFailer(call,e,response);
                }

                @Override
                public void success(Object o) {
                    ApiResultEntity apiResultEntity = (ApiResultEntity) o;
                    if(apiResultEntity.getCode()==200){
                        // The position is looked up when the answer arrives, so it matches the
                        // list as it is at that moment.
                        int position = selectList.indexOf(inData);
                        selectList.remove(inData);
                        selectAdapter.notifyItemRemoved(position);
                    }else{
                        apiNotDone(apiResultEntity);
                    }
                }

                @Override
                public void complete() {

                }
            },0);
        }
    }


    /**
     * Every node added from this screen starts with an empty name; type true asks for a child of
     * selectedMap, false for a sibling in selectList.
     */
    public void add(boolean type, RecyclerView.Adapter adapter){
        String content = "";
        addContent(type, content,adapter);
    }

    /**
     * Builds the new node according to the current level cengji. collegeId defaults to the stored
     * "collegeId" preference and is replaced by cData's id when cData is present. New nodes at
     * levels 1 and 2 get an empty child list under key_list; new level-3 nodes get none, so they
     * stay leaves.
     */
    private void addContent(boolean type, String content, RecyclerView.Adapter adapter) {
        L.i("selectList="+selectList);
        L.i("cengji="+cengji);
        L.i("selectedMap="+selectedMap);
        switch (cengji){
            case 1:{
                if(type){
                    // A child needs a parent, so with no selection nothing is added and the final
                    // refresh is skipped as well.
                    if(selectedMap==null){
                        return;
                    }
                    if(selectedMap.get(key_list)==null){
                        selectedMap.put(key_list,new ArrayList<>());
                    }
                    List list = (List) selectedMap.get(key_list);
                    Map map = new HashMap();
                    map.put("collegeId",spUtil.getValue("collegeId",""));
                    if(cData!=null){
                        map.put("collegeId", cData.get("id") + "");
                    }
                    map.put("name",content);
                    map.put("zk",true);
                    map.put(key_list,new ArrayList());
                    list.add(map);
                }else{
                    Map map = new HashMap();
                    map.put("collegeId",spUtil.getValue("collegeId",""));
                    if(cData!=null){
                        map.put("collegeId", cData.get("id") + "");
                    }
                    map.put("name",content);
                    map.put("zk",true);
                    map.put(key_list,new ArrayList());
                    // When no selection list has been recorded yet, a new level-1 sibling goes
                    // into the root list.
                    if(selectList==null){
                        selectList=list;
                    }
                    selectList.add(map);
                }
            }break;
            case 2:{
                if(type){
                    // A child of a level-2 node lands at level 3, so it gets no child list of its
                    // own.
                    if (selectedMap.get(key_list) == null) {
                        selectedMap.put(key_list, new ArrayList<>());
                    }
                    List list = (List) selectedMap.get(key_list);
                    Map map = new HashMap();
                    map.put("zk", true);
                    map.put("collegeId", spUtil.getValue("collegeId", ""));
                    if(cData!=null){
                        map.put("collegeId", cData.get("id") + "");
                    }
                    map.put("name",content);
                    list.add(map);
                } else {
                    Map map = new HashMap();
                    map.put("collegeId", spUtil.getValue("collegeId", ""));
                    if(cData!=null){
                        map.put("collegeId", cData.get("id") + "");
                    }
                    map.put("name", content);
                    map.put("zk", true);
                    map.put(key_list, new ArrayList<>());
                    selectList.add(map);
                }
            }break;
            case 3:{
                //第三层不能添加子目录，只能添加平级
                if(!type){
                    Map map = new HashMap();
                    map.put("collegeId", spUtil.getValue("collegeId", ""));
                    if(cData!=null){
                        map.put("collegeId", cData.get("id") + "");
                    }
                    map.put("name", content);
                    selectList.add(map);
                }
            }break;
        }
        // Redraws every root row whichever case ran; with cengji 0 no case matches and only this
        // refresh happens.
        adapterSettingZclb1.notifyDataSetChanged();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }
}
