/*
 * Manages a two-level list of post names for one content type: major categories fill the first
 * list and the sub-items of the selected major fill the second. The field count holds the selected
 * major's index, and several methods depend on it. getData reloads everything and reselects that
 * index, onCleckItem copies the chosen major's subList into listSub, and add, setPost and the
 * delete handlers read list.get(count) to find the parent. Each insert or update request reloads
 * through getData on success, while deletions patch the local lists in place.
 */
package com.pribetro.school.view.setting.lx;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterPostTypeSetting;
import com.pribetro.school.adapter.AdapterPostTypeSettingMenu;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.popup.PopupAddPost;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//职务大类小类设置
public class ActivityTitlePostTypeSetting extends BaseActivity {
    /**
     * Shows the major categories from list through adapterMenu; swipe-delete is attached here
     * unless isSelect is 1.
     */
    private BaseSwipRecyclerView bsrv_post;
    /**
     * Shows listSub, the sub-items of the major at index count, through adapterSub.
     */
    private BaseSwipRecyclerView bsrv_sub;
    private BaseTextView btv_addMenu,btv_addSub;
    /**
     * list holds the major maps from getAllByContent, each read for id, postCode and subList.
     * listSub is the object adapterSub was built with, so it is cleared and refilled rather than
     * replaced.
     */
    private List list,listSub;
    private AdapterPostTypeSettingMenu adapterMenu;
    private AdapterPostTypeSetting adapterSub;
    /**
     * Read from the intent extra content, default 0; 1 switches the screen to the 职称 variant. It
     * is sent with the load and with inserts.
     */
    private int content;
    private TextView title;
    private LinearLayout ll_zc;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_title_post_type_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("设置", null, null);
        title= (TextView) findViewById(R.id.ui_header_titleBar_midtv);
        ll_zc= (LinearLayout) findViewById(R.id.ll_zc);
        btv_addMenu = (BaseTextView) findViewById(R.id.btv_addMenu);
        btv_addSub= (BaseTextView) findViewById(R.id.btv_addSub);
        bsrv_post = (BaseSwipRecyclerView) findViewById(R.id.bsrv_post);
        bsrv_post.setLayoutManager(new LinearLayoutManager(activity));
        bsrv_sub= (BaseSwipRecyclerView) findViewById(R.id.bsrv_sub);
        bsrv_sub.setLayoutManager(new LinearLayoutManager(activity));

        // With isSelect equal to 1, neither list gets a swipe-delete handler and both add buttons
        // are hidden, so this screen then offers no add or delete.
        if (getIntent().getIntExtra("isSelect",0)!=1){
            SwipeRvHelper.setDel(activity, bsrv_post, "删除", new SwipeRvHelper.OnDelListener() {
                @Override
                public void onDel(int posi) {
                    new AlertDialog.Builder(activity)
                            .setTitle("提示")
                            .setMessage("删除后不可恢复，相关数据将会受到影响，请慎重操作！")
                            .setNegativeButton("否", null)
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // posi is the swiped row's index, and the id is read from the
                                    // major at that index when the user confirms.
                                    Map params = askServer.getPostInfo();
                                    params.put("id",objToMap(list.get(posi)).get("id"));
                                    requestDeleteData(params, "/social/postName/delete", new RequestData() {
                                        @Override
                                        public void onObject(Object object) {
                                            // The local list is patched instead of reloaded, so
                                            // the selected index count must be corrected before it
                                            // is used again.
                                            list.remove(posi);
                                            if (list.isEmpty()){
                                                //最后一个大类已删除，清空小类
                                                count=0;
                                                listSub.clear();
                                                adapterSub.notifyDataSetChanged();
                                            }else{
                                                // If the selected major category was the last one,
                                                // count now equals the new size, so step it back
                                                // one. Example: 3 items, count 2, delete index 2,
                                                // size becomes 2 and count becomes 1. Otherwise the
                                                // same index now points at the following item.
                                                // If an item before the selected one was deleted,
                                                // the selected item moved up one index.
                                                if (posi<count){
                                                    count--;
                                                }else if (list.size()==count){
                                                    count=list.size()-1;
                                                }

                                                // The major now at count is marked checked and its
                                                // subList is loaded into the second list;
                                                // onCleckItem stores count again.
                                                Map map=objToMap(list.get(count));
                                                map.put("isChecked",1);
                                                onCleckItem(map,count);
                                            }

                                            // This is a full refresh rather than
                                            // notifyItemRemoved, because another row's checked
                                            // flag may have changed as well.
                                            adapterMenu.notifyDataSetChanged();
                                        }
                                    });
                                }
                            })
                            .create()
                            .show();
                }
            });
            // Sub-items go to the same delete endpoint as majors and are keyed only by id.
            SwipeRvHelper.setDel(activity, bsrv_sub, "删除", new SwipeRvHelper.OnDelListener() {
                @Override
                public void onDel(int posi) {
                    new AlertDialog.Builder(activity)
                            .setTitle("提示")
                            .setMessage("删除后不可恢复，相关数据将会受到影响，请慎重操作！")
                            .setNegativeButton("否", null)
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Map params = askServer.getPostInfo();
                                    params.put("id",objToMap(listSub.get(posi)).get("id"));
                                    requestDeleteData(params, "/social/postName/delete", new RequestData() {
                                        @Override
                                        public void onObject(Object object) {
                                            listSub.remove(posi);
                                            // The selected major's subList is replaced with a copy
                                            // of the shortened listSub, so selecting that major
                                            // again before a reload shows the deletion. Using a
                                            // copy keeps it a separate object from listSub, which
                                            // onCleckItem clears before refilling.
                                            objToMap(list.get(count)).put("subList",new ArrayList(listSub));
                                            // Only the one row is removed here, because no
                                            // selection changes when a sub-item goes.
                                            adapterSub.notifyItemRemoved(posi);
                                        }
                                    });
                                }
                            })
                            .create()
                            .show();
                }
            });
        }else{
            // The add buttons are hidden only in this branch; the click listeners are still bound
            // in bindListener.
            btv_addMenu.setVisibility(View.GONE);
            btv_addSub.setVisibility(View.GONE);
        }

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_addMenu, true);
        setClickListener(btv_addSub, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // 1 selects the 职称 layout and titles; any other value, including a missing extra, gives
        // the 职务 variant.
        content=getIntent().getIntExtra("content",0);

        if (content==1){
            //职称
            title.setText("职称类型设置");
            ll_zc.setVisibility(View.VISIBLE);
        }else{
            ll_zc.setVisibility(View.GONE);
            title.setText("职务类型设置");
        }

        // The adapters are built on the same list objects that getData and onCleckItem later
        // refill in place.
        list = new ArrayList();
        adapterMenu = new AdapterPostTypeSettingMenu(activity, list);
        bsrv_post.setAdapter(adapterMenu);

        listSub = new ArrayList();
        adapterSub = new AdapterPostTypeSetting(activity, listSub);
        adapterSub.setType(1);
        bsrv_sub.setAdapter(adapterSub);

        getData();
    }

    private void getData(){
        showLoading();
        Map<String, Object> params = askServer.getPostInfo();
        params.put("content",content);
        // The response is a list of majors, each carrying its sub-items under subList, so one
        // request fills both levels.
        requestGetData(params, "/social/postName/getAllByContent", new RequestData() {
            @Override
            public void onObject(Object object) {
                list.clear();
                list.addAll(objToList(object));
                adapterMenu.notifyDataSetChanged();

                // On the first load count is 0, so the first major is selected. After a reload,
                // count still holds the earlier selection, so the same index is reselected. If the
                // list has shrunk to count items or fewer, nothing is selected.
                if (list.size()>count){
                    //开始时默认选中第一个
                    Map map=objToMap(list.get(count));
                    map.put("isChecked",1);
                    onCleckItem(map,count);
                }

            }
        });


    }
/**
 * Index in list of the selected major. add, setPost and both delete handlers rely on it pointing
 * at an existing entry.
 */
private int count=0;
    //选中职务大类事件
    public void onCleckItem(Map map,int position){
        // Only the index and the second list change here; setting the isChecked flag on the map is
        // left to the caller.
        count=position;
        listSub.clear();
        listSub.addAll(objToList( map.get("subList")));
        adapterSub.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_addMenu://添加大类
                add(0);
                break;
            case R.id.btv_addSub://添加小类
                // A sub-item needs the selected major's postCode as its parent, so at least one
                // major must exist.
                if (list.size()>0){
                    // For 职称 the popup collects the sub-item instead of a plain text dialog;
                    // setPost takes a name and a level.
                    if (content==1){//职称

                        addXiao();
                    }else{
                        add(1);
                    }

                }else{
                    ToastUtil.showToast("请先添加大类");
                }

                break;
        }
    }

    public void add(int position){

        // position 0 adds a major with parentCode "0". Any other value adds a sub-item under
        // list.get(count), which must therefore exist.
        String parentCode="0";
        String title="添加大类";
        if(position!=0){
            parentCode=StringUtil.formatNullTo_(objToMap(list.get(count)).get("postCode"));
            title="添加小类";
        }
        // A final copy is needed because the anonymous click listener captures it.
        String finalParentCode = parentCode;

        View v= LayoutInflater.from(activity).inflate(R.layout.item_edittext,null);
        BaseEditText bet_text= (BaseEditText) v.findViewById(R.id.bet_text);
        new AlertDialog.Builder(activity)
                .setMessage(title)
                .setView(v)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Blank or whitespace-only input shows a toast and sends nothing. The
                        // dialog still closes, because AlertDialog buttons dismiss it after their
                        // listener runs.
                        if ("".equals(bet_text.getText().toString().trim())) {
                            ToastUtil.showToast("输入信息不能为空！");
                            return;
                        }

                        // The new entry's fields go in the separate param map, next to the base
                        // params from getPostInfo.
                        Map<String, Object> params = askServer.getPostInfo();
                        Map param = new HashMap();
                        param.put("postName", bet_text.getText().toString().trim());
                        param.put("parentCode", finalParentCode);
                        param.put("content", content);
                        requestPostData(params, param, "/social/postName/insert", new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                inputManager.hideSoftInput(100);

                                ToastUtil.showToast("添加成功");
                                // The whole tree is reloaded so that the new entry shows up, and
                                // the major at count is reselected.
                                getData();
                            }
                        });
                    }
                })
                .create()
                .show();
    }

    /**
     * For 职称 (content 1) the map is handed to the popup and nothing is sent here. Otherwise a text
     * dialog edits only the name.
     */
    public void setEdit(Map map){
        if (content==1){
//           职称
            new PopupAddPost(activity).toShow(map);
            return;

        }

        String title="编辑小类";
        View v= LayoutInflater.from(activity).inflate(R.layout.item_edittext,null);
        BaseEditText bet_text= (BaseEditText) v.findViewById(R.id.bet_text);
        // The dialog opens pre-filled with the current name.
        bet_text.setText(StringUtil.formatNullTo_(map.get("postName")));

        new AlertDialog.Builder(activity)
                .setMessage(title)
                .setView(v)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if ("".equals(bet_text.getText().toString().trim())) {
                            ToastUtil.showToast("输入信息不能为空！");
                            return;
                        }

                        Map<String, Object> params = askServer.getPostInfo();
                        Map param = new HashMap();
                        // Only id and postName are sent, so the entry keeps its parent and
                        // content.
                        param.put("id", StringUtil.formatNullTo_(map.get("id")));
                        param.put("postName", bet_text.getText().toString().trim());
                        requestPostData(params, param, "/social/postName/update", new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                inputManager.hideSoftInput(100);

                                ToastUtil.showToast("修改成功");
                                getData();
                            }
                        });
                    }
                })
                .create()
                .show();
    }

//    职称弹窗
    public void addXiao(){
        new PopupAddPost(activity).toShow();
    }


    /**
     * Inserts a sub-item with a level under the selected major, using that major's postCode as
     * parentCode. list must hold an entry at count.
     */
    public void setPost(String name,String level){

                Map<String, Object> params = askServer.getPostInfo();
                Map param = new HashMap();
                param.put("postName", name);
                param.put("parentCode",  StringUtil.formatNullTo_(objToMap(list.get(count)).get("postCode")));
                param.put("content", content);
                param.put("levelName", level);
                requestPostData(params, param, "/social/postName/insert", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        inputManager.hideSoftInput(100);

                        ToastUtil.showToast("添加成功");
                        getData();
                    }
                });
    }


    /**
     * Updates name and level by id, then reloads the tree; the parent is not sent.
     */
    public void setPostEdit(String id,String name,String level){

                Map<String, Object> params = askServer.getPostInfo();
                Map param = new HashMap();
                param.put("id",id);
                param.put("postName", name);
                param.put("levelName", level);
                requestPostData(params, param, "/social/postName/update", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        inputManager.hideSoftInput(100);

                        ToastUtil.showToast("修改成功");
                        getData();
                    }
                });
    }
}
