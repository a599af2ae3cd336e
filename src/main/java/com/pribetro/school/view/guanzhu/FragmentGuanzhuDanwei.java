/*
 * Shows the user's followed units grouped into folders in a pull-to-refresh list, fetches a
 * group's members the first time it is expanded, files units chosen on another screen into a
 * group, and unfollows single units. A refresh resets the page and calls getData, whose success
 * replaces the contents of the shared list through setData and clears needRefresh, which onVisible
 * checks before auto-refreshing. An OK result for request 1 opens a group-picker dialog filled by
 * getGroupData; its "new" button opens a second dialog that calls addGroup, and Save calls
 * piliangGuanzhu, which refreshes the list on success. A "c" flag on each row map marks an
 * expanded group in the main list and a chosen group in the picker.
 */
package com.pribetro.school.view.guanzhu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterDanweiGroup;
import com.pribetro.school.adapter.AdapterGuanzhuDanwei1;
import com.pribetro.school.adapter.AdapterGuanzhuDanwei2;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.setting.ActivitySettingUnit;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentGuanzhuDanwei extends BaseFragment {

    /**
     * Reset to 1 by pull-to-refresh and advanced by load-more.
     */
    private int page=1;//页码
    private RecyclerView fragment_guanzhu_danwei_rv;
    /**
     * Raw list of group maps. The same instance is handed to AdapterGuanzhuDanwei1 in initData, so
     * afterwards it is only cleared and refilled, never reassigned.
     */
    private List list;
    private AdapterGuanzhuDanwei1 adapterGuanzhuDanwei1;
    private BaseTextView fragment_guanzhu_danwei_more;
    private RelativeLayout fragment_guanzhu_danwei_toguanzhu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView is assigned before super is called, and initView finds every child view through
        // it.
        mView = inflater.inflate(R.layout.fragment_guanzhu_danwei, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_guanzhu_danwei_toguanzhu=mView.findViewById(R.id.fragment_guanzhu_danwei_toguanzhu);
        refreshLoadmoreLayout=mView.findViewById(R.id.refreshLayout);
        // With load-more off, getData is reached only through pull-to-refresh or autoRefresh, even
        // though a load-more listener is registered below.
        refreshLoadmoreLayout.setEnableLoadMore(false);//禁用加载更多
        fragment_guanzhu_danwei_rv=mView.findViewById(R.id.fragment_guanzhu_danwei_rv);
        fragment_guanzhu_danwei_rv.setLayoutManager(new LinearLayoutManager(activity));
        fragment_guanzhu_danwei_more=mView.findViewById(R.id.fragment_guanzhu_danwei_more);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_guanzhu_danwei_toguanzhu,true);
        setClickListener(fragment_guanzhu_danwei_more,true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh path: back to page 1, and isRefresh makes setData clear the list before
                // adding the new rows.
                page=1;
                isRefresh=true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more path: isRefresh is false, so setData appends to the rows already
                // shown.
                page++;
                isRefresh=false;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list=new ArrayList();
        // The adapter gets this fragment along with the shared list, which is why onGroupClick and
        // quxiaoGuanzhu are public.
        adapterGuanzhuDanwei1=new AdapterGuanzhuDanwei1(activity,list,FragmentGuanzhuDanwei.this);
        fragment_guanzhu_danwei_rv.setAdapter(adapterGuanzhuDanwei1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Request codes used here: 3 for the follow screen, 1 for unit settings and 2 for search.
        // onActivityResult tells their results apart by these codes.
        switch (v.getId()){
            case R.id.fragment_guanzhu_danwei_toguanzhu://去关注
                startActivityForResult(new Intent(activity, ActivityDanWeiMaybe.class),3);
                break;
            case R.id.fragment_guanzhu_danwei_more://更多
                more();
                break;
        }
    }

    public void search(){
        // Uses request code 2, and an OK result for code 2 falls into an empty branch in
        // onActivityResult.
        startActivityForResult(new Intent(activity, ActivityDanWeiSearch.class),2);
    }

    private void more() {
        Intent intent=new Intent(activity, ActivitySettingUnit.class);
        // Type "2" is passed as a string. The result for request code 1 returns the chosen units
        // as JSON in the "data" extra.
        intent.putExtra("type","2");
        startActivityForResult(intent,1);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // getData calls setNeedRefresh(false) on success, so once a load succeeds later visits
        // skip the auto-refresh unless the flag is set again.
        if(needRefresh)
            refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        // params stays empty. The request fields come from a fresh map copied from
        // askServer.getPostInfo(), so no put on the copy reaches the shared map.
        HashMap params=new HashMap();
        Map postInfo=new HashMap();
        postInfo.putAll(askServer.getPostInfo());
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro +"/app/info/follow/getFollowList", params, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity entity = (ApiResultEntity) result;
                // Only code 200 counts as success. Any other code goes to apiNotDone and leaves
                // the list and the needRefresh flag as they were.
                if(entity.getCode()==200){
                    setNeedRefresh(false);
                    setData(objToList(entity.getBody()));
                }else
                    apiNotDone(entity);
            }

            @Override
            public void complete() {
                // Both indicators are finished here, whichever one started the request.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        },0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK from unit settings carries the chosen units as JSON. If it parses to null, no
        // dialog opens.
        if(requestCode==1 && resultCode== Activity.RESULT_OK){
            String dataStr=data.getStringExtra("data");
            List list= JsonHelper.getInstance().jsonToList(dataStr);
            if(list!=null){
                showGroupDialog(list);
            }
        }else if(requestCode==2 && resultCode== Activity.RESULT_OK){

        }else if(requestCode==3){
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    private void showGroupDialog(List list) {
        // Picker for filing the units in list. groups starts empty and is filled by getGroupData
        // once the dialog's view exists. Save sends the chosen group's id with every unit.
        try {
            DiyDialog dialog = new DiyDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("R_LAYOUT_",R.layout.dialog_danwei_group);
            dialog.setArguments(bundle);
            dialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {

                @Override
                public void getView(final View view, final DiyDialog diyDialog) {
                    // This one groups instance is shared with the add-group dialog and with
                    // getGroupData, which refill it in place, so a newly created group appears in
                    // this picker.
                    List groups=new ArrayList();
                    AdapterDanweiGroup adapterDanweiGroup=new AdapterDanweiGroup(activity,groups);
                    RecyclerView dialog_danwei_group_rv=(RecyclerView) view.findViewById(R.id.dialog_danwei_group_rv);
                    dialog_danwei_group_rv.setLayoutManager(new LinearLayoutManager(activity));
                    dialog_danwei_group_rv.setAdapter(adapterDanweiGroup);
                    LinearLayout dialog_danwei_group_new=(LinearLayout) view.findViewById(R.id.dialog_danwei_group_new);
                    BaseTextView dialog_danwei_group_quxiao=(BaseTextView) view.findViewById(R.id.dialog_danwei_group_quxiao);
                    BaseTextView dialog_danwei_group_save=(BaseTextView) view.findViewById(R.id.dialog_danwei_group_save);
                    //新增
                    dialog_danwei_group_new.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showAddGroupDialog(groups,adapterDanweiGroup);
                        }
                    });
                    //取消
                    dialog_danwei_group_quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new InputManager(activity).hideSoftInput(100);
                            diyDialog.dismiss();
                        }
                    });
                    //保存
                    dialog_danwei_group_save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Scans every group and keeps the id of the last one whose "c" is
                            // true. With groups [{id:4,c:true},{id:7,c:true}] the result is "7".
                            // An empty result means nothing is selected, so a toast is shown and
                            // no request is sent.
                            String id="";
                            for(int i=0;i<groups.size();i++){
                                Map info=(Map) groups.get(i);
                                boolean c= (boolean) info.get("c");
                                if(c){
                                    // Concatenating with "" turns the id into a string whatever
                                    // type it has in the map.
                                    id=info.get("id")+"";
                                }
                            }
                            if(id.equals("")){
                                ToastUtil.showToast("请选择分组");
                                return;
                            }
                            piliangGuanzhu(diyDialog,list,id);
                        }
                    });
                    // Runs after all listeners are wired, so the list fills in after the dialog's
                    // controls are ready.
                    getGroupData(groups,adapterDanweiGroup);
                }
            });
            // Not cancelable, so only the Cancel button or a successful save closes the picker.
            dialog.setCancelable(false);
            dialog.show(activity.getSupportFragmentManager(),"");
            // Dimming is set once the show transaction has run and the dialog exists; any
            // exception while building or showing is logged.
            activity.getSupportFragmentManager().executePendingTransactions();
            if(dialog.getDialog()!=null && dialog.getDialog().getWindow()!=null)
                dialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //单位分组弹窗
    private void showAddGroupDialog(final List groups,final AdapterDanweiGroup adapterDanweiGroup) {
        // Dialog for naming a new group. The tag is the current time in milliseconds, so each
        // opening gets its own fragment tag.
        try {
            DiyDialog dialog = new DiyDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("R_LAYOUT_",R.layout.dialog_danwei_addgroup);
            dialog.setArguments(bundle);
            dialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {

                @Override
                public void getView(View view, final DiyDialog diyDialog) {
                    final BaseEditText dialog_danwei_addgroup_et=(BaseEditText) view.findViewById(R.id.dialog_danwei_addgroup_et);
                    BaseTextView dialog_danwei_addgroup_cancle=(BaseTextView) view.findViewById(R.id.dialog_danwei_addgroup_cancle);
                    BaseTextView dialog_danwei_addgroup_ok=(BaseTextView) view.findViewById(R.id.dialog_danwei_addgroup_ok);
                    //取消
                    dialog_danwei_addgroup_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new InputManager(activity).hideSoftInput(100);
                            diyDialog.dismiss();
                        }
                    });
                    //确定
                    dialog_danwei_addgroup_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only an exactly empty string is rejected. Text of only spaces passes
                            // through to addGroup.
                            String content=dialog_danwei_addgroup_et.getText().toString();
                            if(content.equals("")){
                                ToastUtil.showToast("单位不能为空");
                                return;
                            }
                            // This dialog is closed right away. addGroup keeps the reference and
                            // calls dismiss on it again on success before reloading the shared
                            // groups list.
                            addGroup(diyDialog,content,groups,adapterDanweiGroup);
                            new InputManager(activity).hideSoftInput(100);
                            diyDialog.dismiss();
                        }
                    });
                }
            });
            dialog.setCancelable(false);
            dialog.show(getActivity().getSupportFragmentManager(), System.currentTimeMillis()+"");
            // Runs the show transaction now so getDialog() returns the created dialog when the dim
            // amount is set next.
            getActivity().getSupportFragmentManager().executePendingTransactions();
            dialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {
        }
    }

    /**
     * Posts the new group's name. On code 200 it closes the dialog and reloads the groups into the
     * list the picker already shows. Failures go through onFailer or apiNotDone.
     */
    private void addGroup(final DiyDialog diyDialog, String content, final List groups, final AdapterDanweiGroup adapterDanweiGroup) {
        HashMap params=new HashMap();
        Map postInfo=new HashMap();
        postInfo.putAll(askServer.getPostInfo());
        // "name" is put on the copied map, not on the map returned by getPostInfo().
        postInfo.put("name",content);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro +"/app/info/follow/createGroup", params, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity entity = (ApiResultEntity) result;
                if(entity.getCode()==200){
                    new InputManager(activity).hideSoftInput(100);
                    diyDialog.dismiss();
                    getGroupData(groups,adapterDanweiGroup);
                }else
                    apiNotDone(entity);
            }

            @Override
            public void complete() {

            }
        },0);
    }

    /**
     * Reloads the group list into the caller's groups in place and notifies that adapter. A null
     * body leaves the previous groups unchanged.
     */
    private void getGroupData(final List groups, final AdapterDanweiGroup adapterDanweiGroup) {
        HashMap params=new HashMap();
        Map postInfo=new HashMap();
        postInfo.putAll(askServer.getPostInfo());
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro +"/app/info/follow/getGroupList", params, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity entity = (ApiResultEntity) result;
                if(entity.getCode()==200){
                    if(objToList(entity.getBody())!=null){
                        // Clearing and refilling, rather than replacing, keeps the list instance
                        // that the adapter and the add-group dialog hold.
                        groups.clear();
                        groups.addAll(objToList(entity.getBody()));
                        adapterDanweiGroup.notifyDataSetChanged();
                    }
                }else
                    apiNotDone(entity);
            }

            @Override
            public void complete() {
            }
        },0);
    }

    /**
     * Builds one entry per chosen unit, with followId set to the element as a string and groupId
     * set to the chosen id. For list [12, 15] and id "3" this sends
     * [{followId:"12",groupId:"3"},{followId:"15",groupId:"3"}].
     */
    private void piliangGuanzhu(final DiyDialog diyDialog, List list, String id) {
        List guanzhus=new ArrayList();
        for(int i=0;i<list.size();i++){
            Map guanzhu=new HashMap();
            guanzhu.put("followId",list.get(i)+"");
            guanzhu.put("groupId",id);
            guanzhus.add(guanzhu);
        }
        Map postInfo=new HashMap();
        postInfo.putAll(askServer.getPostInfo());
        // Here the JSON array is passed where the other calls pass their empty params map, so the
        // entries go in that slot while postInfo still carries the shared fields.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro +"/app/info/follow/insertPeach", JsonHelper.getInstance().listToJson(guanzhus), postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity entity = (ApiResultEntity) result;
                if(entity.getCode()==200){
                    new InputManager(activity).hideSoftInput(100);
                    diyDialog.dismiss();
                    // Reloads the groups so the filed units appear under their new group.
                    refreshLoadmoreLayout.autoRefresh();
                }else
                    apiNotDone(entity);
            }

            @Override
            public void complete() {

            }
        },0);
    }

    /**
     * A null body leaves the list untouched. On refresh the old rows are cleared first. Every
     * incoming row gets "c" = false, so groups always arrive collapsed, and that key exists before
     * onGroupClick casts it.
     */
    private void setData(List data){
        if(data==null)
            return;
        if(isRefresh)
            list.clear();
        for(int i=0;i<data.size();i++){
            Map info=(Map)data.get(i);
            info.put("c",false);
        }
        list.addAll(data);
        adapterGuanzhuDanwei1.notifyDataSetChanged();
    }

    /**
     * Toggles a group open or closed. Opening a group with no cached "list" fetches its members.
     * Example: c=false, list=null fetches and sets c=true; clicking again sets c=false with no
     * request; reopening reuses the cached members.
     */
    public void onGroupClick(Map map) {
        boolean c=(boolean) map.get("c");
        if(!c){
            if(map.get("list")==null){
                getDetailData(map);
            }
        }
        // The flag flips before any fetch returns, so the row redraws expanded at once, and
        // getDetailData redraws it again when the members arrive.
        map.put("c",!c);
        // indexOf compares with equals, so the first row whose map has equal contents is the one
        // redrawn.
        adapterGuanzhuDanwei1.notifyItemChanged(list.indexOf(map));
    }

    //获取分组详情
    private void getDetailData(final Map map) {
        // Posts the group id with a loading indicator up. On success it stores the members under
        // "list" in the group map and redraws that row. complete hides the indicator.
        HashMap params=new HashMap();
        Map postInfo=new HashMap();
        postInfo.putAll(askServer.getPostInfo());
        postInfo.put("groupId",map.get("id"));
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro +"/app/info/follow/getFollowdetail", params, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity entity = (ApiResultEntity) result;
                if(entity.getCode()==200){
                    List list=objToList(entity.getBody());
                    if(list!=null){
                        map.put("list",list);
                        // The local list holds the members, so the outer field is named explicitly
                        // to find the group's row.
                        adapterGuanzhuDanwei1.notifyItemChanged(FragmentGuanzhuDanwei.this.list.indexOf(map));
                    }
                }else{
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        },0);
    }

    //取消关注
    public void quxiaoGuanzhu(final Map map, final int posi, final List list, final AdapterGuanzhuDanwei2 adapterGuanzhuDanwei2) {
        // Confirms unfollowing one unit. list and the adapter are the caller's, a group's member
        // list, not this fragment's list of groups. posi is taken when the dialog opens.
        try {
            DiyDialog dialog = new DiyDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("R_LAYOUT_",R.layout.dialog_conf);
            dialog.setArguments(bundle);
            dialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {

                @Override
                public void getView(View view, final DiyDialog diyDialog) {
                    BaseTextView dialog_conf_quxiao=(BaseTextView) view.findViewById(R.id.dialog_conf_quxiao);
                    BaseTextView dialog_conf_ok=(BaseTextView) view.findViewById(R.id.dialog_conf_ok);
                    //取消
                    dialog_conf_quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new InputManager(activity).hideSoftInput(100);
                            diyDialog.dismiss();
                        }
                    });
                    //确定
                    dialog_conf_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The confirm dialog closes before the request starts, and the loading
                            // indicator covers the wait.
                            new InputManager(activity).hideSoftInput(100);
                            diyDialog.dismiss();

                            HashMap params=new HashMap();
                            Map postInfo=new HashMap();
                            postInfo.putAll(askServer.getPostInfo());
                            // Sends the unit's own "id", not the group's.
                            postInfo.put("id",map.get("id"));
                            showLoading();
                            askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro +"/app/info/follow/deleteEntity", params, postInfo, new AskServer.OnResult() {
                                @Override
                                public void fail(Call call, IOException e, Response response) {
                                    onFailer(call,e,response);
                                }

                                @Override
                                public void success(Object result) {
                                    ApiResultEntity entity = (ApiResultEntity) result;
                                    if(entity.getCode()==200){
                                        // posi is an int, so this removes by index rather than by
                                        // object. The row is removed without reloading the group.
                                        list.remove(posi);
                                        adapterGuanzhuDanwei2.notifyItemRemoved(posi);
                                    }else{
                                        apiNotDone(entity);
                                    }
                                }

                                @Override
                                public void complete() {
                                    stopLoading();
                                }
                            },0);
                        }
                    });
                }
            });
            dialog.setCancelable(false);
            dialog.show(getActivity().getSupportFragmentManager(), "");
            getActivity().getSupportFragmentManager().executePendingTransactions();
            dialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {
        }
    }

}
