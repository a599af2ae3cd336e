/*
 * Lets the user search units by name, page through the results with pull-to-refresh and load-more,
 * and follow one result into a chosen group. Pressing the keyboard's search action saves the query
 * and starts a refresh. The refresh listener resets page to 1 and load-more increments it, and
 * both call getData, whose response setData either replaces or extends the shared list. Tapping
 * follow on a row opens a group picker that loads groups from the server and can create a new
 * group. Saving posts the follow and removes that row from the results.
 */
package com.pribetro.school.view.guanzhu;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterDanweiGroup;
import com.pribetro.school.adapter.AdapterDanweiMaybe;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//搜索
public class ActivityDanWeiSearchWgz extends BaseActivity {
    //取消
    private RelativeLayout activity_danweisearch_wgz_cancle;
    //搜索框
    private BaseEditText activity_danweisearch_wgz_et;
    //搜索结果
    private RecyclerView activity_danweisearch_wgz_rv;
    //单位 待关注
    private List list;
    /**
     * Adapter built in initData over the same list object that setData clears and fills, so a
     * notifyDataSetChanged after each change keeps the screen in step with the data.
     */
    private AdapterDanweiMaybe adapterDanweiMaybe;
    //第几页
    private int page=1;
    //搜索内容
    private String content="";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_danwei_searchwgz);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarHeight(findViewById(R.id.activity_danweisearch_wgz_statusbar));
        activity_danweisearch_wgz_et=findViewById(R.id.activity_danweisearch_wgz_et);
        activity_danweisearch_wgz_et.showSearchOnKeyboard();
        activity_danweisearch_wgz_rv=findViewById(R.id.activity_danweisearch_wgz_rv);
        activity_danweisearch_wgz_rv.setLayoutManager(new LinearLayoutManager(activity));
        // refreshLoadmoreLayout is an inherited field assigned here; the listeners bound in
        // bindListener dereference it, so they rely on initView having run first.
        refreshLoadmoreLayout=findViewById(R.id.refreshLayout);
        activity_danweisearch_wgz_cancle=findViewById(R.id.activity_danweisearch_wgz_cancle);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_danweisearch_wgz_cancle,true);
        activity_danweisearch_wgz_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action leaves
                // the default editor handling in place.
                if(actionId==EditorInfo.IME_ACTION_SEARCH) {
                    inputManager.hideSoftInput();
                    // The query is captured once at submit, so later load-more pages keep using it
                    // even if the text box is edited afterwards.
                    content=activity_danweisearch_wgz_et.getText().toString();
                    // autoRefresh fires the refresh listener below, so a new search always
                    // restarts from page 1 instead of appending to the old results.
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isRefresh is an inherited flag. It tells setData whether to clear or append, and
                // it tells the failure paths whether the page number needs undoing.
                isRefresh=true;
                page=1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh=false;
                // page is raised before the request is sent. Every failure path lowers it again,
                // so a failed load-more retries the same page: loaded up to 2, load-more makes it
                // 3, an error brings it back to 2.
                page++;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The follow callback hands back the adapter's list and the adapter itself, and guanzhu
        // forwards them so that the eventual removal hits the list this adapter displays.
        list=new ArrayList();
        adapterDanweiMaybe=new AdapterDanweiMaybe(activity,list);
        activity_danweisearch_wgz_rv.setAdapter(adapterDanweiMaybe);
        adapterDanweiMaybe.setOnGuanZhuClickListener(new AdapterDanweiMaybe.OnGuanZhuClickListener() {
            @Override
            public void onGuanzhuClick(Map entity,int posi,List list, AdapterDanweiMaybe adapter) {
                guanzhu(entity,posi,list,adapter);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the OK code is set, with no data Intent, before the screen closes.
        if(v.getId()==R.id.activity_danweisearch_wgz_cancle) {
            //本页面需要回调
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * The header map is sent empty. The body starts from askServer.getPostInfo() and adds the
     * query and the page, so an empty search sends name as "".
     */
    private void getData() {
        Map headMap=new HashMap();
        Map postMap=new HashMap();
        postMap.putAll(askServer.getPostInfo());
        postMap.put("name",content);
        postMap.put("pageNo",page);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/info/follow/getSearchCollegeList", headMap, postMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // A refresh failure leaves page at 1; only a load-more failure needs its increment
                // undone.
                if(!isRefresh) {
                    page--;
                }
                onFailer(call,e,response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity=(ApiResultEntity)result;
                // Only code 200 counts as success; any other code is passed to apiNotDone, and the
                // shown results stay as they were.
                if ( apiResultEntity.getCode()== 200) {
                    setData(objToList(apiResultEntity.getBody()));
                }else{
                    if(!isRefresh) {
                        page--;
                    }
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // The same callback serves both gestures, so both the refresh and the load-more
                // indicators are stopped whichever one started the request.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        },0);
    }

    /**
     * Merges one page of results into the shared list according to isRefresh.
     */
    private void setData(List listData) {
        // A body that objToList cannot turn into a list is handled like a failure: a load-more
        // gives its page back and the shown list is left untouched.
        if (listData == null ) {
            if(!isRefresh) {
                page--;
            }
            return;
        }
        // On refresh an empty page clears the screen. On load-more an empty page appends nothing
        // but keeps the raised page number, so the next load-more asks for the page after it.
        if(isRefresh) {
            list.clear();
        }
        list.addAll(listData);
        adapterDanweiMaybe.notifyDataSetChanged();
    }

    //一个个关注
    public void guanzhu(Map entity,int posi,List list, AdapterDanweiMaybe adapter) {
        // The single id is wrapped as a string in a one-element list so that the batch path in
        // piliangGuanzhu can serve a one-row follow; id 42 becomes ["42"].
        List listPeople=new ArrayList();
        listPeople.add(""+entity.get("id"));
        showGroupDialog(listPeople,posi,list, adapter);
    }

    //选择分组弹窗
    private void showGroupDialog(List listPeople,int posi,List list, AdapterDanweiMaybe adapter) {
        // The dialog's layout is passed through the "R_LAYOUT_" argument, and its views are wired
        // in the getView callback once the dialog inflates them.
        try {
            DiyDialog diyDialog = new DiyDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("R_LAYOUT_", R.layout.dialog_danwei_group);
            diyDialog.setArguments(bundle);
            diyDialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View view, DiyDialog diyDialog) {
                    // groups starts empty and is filled in place by getGroupData; creating a new
                    // group refills it, so the adapter keeps pointing at the same list.
                    List groups=new ArrayList();
                    AdapterDanweiGroup adapterDanweiGroup=new AdapterDanweiGroup(activity,groups);
                    RecyclerView dialog_danwei_group_rv=view.findViewById(R.id.dialog_danwei_group_rv);
                    dialog_danwei_group_rv.setLayoutManager(new LinearLayoutManager(activity));
                    dialog_danwei_group_rv.setAdapter(adapterDanweiGroup);

                    LinearLayout dialog_danwei_group_new=view.findViewById(R.id.dialog_danwei_group_new);
                    BaseTextView dialog_danwei_group_quxiao=view.findViewById(R.id.dialog_danwei_group_quxiao);
                    BaseTextView dialog_danwei_group_save=view.findViewById(R.id.dialog_danwei_group_save);
                    dialog_danwei_group_new.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showAddGroupDialog(groups,adapterDanweiGroup);
                        }
                    });
                    dialog_danwei_group_quxiao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new InputManager(activity).hideSoftInput(100);
                            diyDialog.dismiss();
                        }
                    });
                    dialog_danwei_group_save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //取最后一个选中的分组
                            String groupId="";
                            // Every group map must carry a Boolean under "c". The loop keeps
                            // overwriting groupId, so with flags true, false, true the third
                            // group's id is used.
                            for(int i=0;i<groups.size();i++) {
                                Map daohangMap=(Map)groups.get(i);
                                if((boolean)daohangMap.get("c")) {
                                    groupId=""+daohangMap.get("id");
                                }
                            }
                            // With no group checked a toast is shown and the dialog stays open for
                            // another try.
                            if(groupId.equals("")) {
                                ToastUtil.showToast("请选择分组");
                            }else{
                                piliangGuanzhu(diyDialog,listPeople,groupId,posi,list, adapter);
                            }
                        }
                    });
                    // Group loading starts only after the views are wired, so the adapter already
                    // exists when the response arrives.
                    getGroupData(groups,adapterDanweiGroup);
                }
            });
            //不让点击外面和返回退出
            diyDialog.setCancelable(false);
            // executePendingTransactions makes the dialog fragment show at once, so that
            // getDialog() on the next lines returns a dialog whose window can be dimmed.
            diyDialog.show(((BaseActivity) activity).getSupportFragmentManager(), "");
            ((BaseActivity) activity).getSupportFragmentManager().executePendingTransactions();
            //背景变暗
            diyDialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {
        }
    }

    //新建分组
    private void showAddGroupDialog(List groups,AdapterDanweiGroup adapterDanweiGroup) {
        // Small dialog that reads a name and hands it to addGroup along with the picker's group
        // list and adapter.
        try {
            DiyDialog diyDialog = new DiyDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("R_LAYOUT_", R.layout.dialog_danwei_addgroup);
            diyDialog.setArguments(bundle);
            diyDialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View view, DiyDialog diyDialog) {
                    BaseEditText dialog_danwei_addgroup_et=view.findViewById(R.id.dialog_danwei_addgroup_et);
                    BaseTextView dialog_danwei_addgroup_cancle=view.findViewById(R.id.dialog_danwei_addgroup_cancle);
                    BaseTextView dialog_danwei_addgroup_ok=view.findViewById(R.id.dialog_danwei_addgroup_ok);
                    dialog_danwei_addgroup_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new InputManager(activity).hideSoftInput(100);
                            diyDialog.dismiss();
                        }
                    });
                    dialog_danwei_addgroup_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String name=dialog_danwei_addgroup_et.getText().toString();
                            // Only an exactly empty name is refused; a name made of spaces passes
                            // through to the server.
                            if(name.equals("")) {
                                ToastUtil.showToast("单位不能为空");
                            }else{
                                // The input dialog closes right after sending, without waiting for
                                // the reply; the group list is reloaded only when the server
                                // answers 200.
                                addGroup(diyDialog,name,groups,adapterDanweiGroup);
                                new InputManager(activity).hideSoftInput(100);
                                diyDialog.dismiss();
                            }
                        }
                    });
                }
            });
            //不让点击外面和返回退出
            diyDialog.setCancelable(false);
            // A time-based tag gives this dialog a tag of its own while the group picker beneath
            // it, shown with tag "", stays open.
            diyDialog.show(getSupportFragmentManager(), "" + System.currentTimeMillis());
            getSupportFragmentManager().executePendingTransactions();
            //背景变暗
            diyDialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {
        }
    }

    //新建分组
    private void addGroup(DiyDialog diyDialog,String name, List groups, AdapterDanweiGroup adapterDanweiGroup) {
        // Posts the new group's name; on success it reloads the picker's list through getGroupData
        // so the new group appears in it.
        Map headMap=new HashMap();
        Map postMap=new HashMap();
        postMap.putAll(askServer.getPostInfo());
        postMap.put("name",name);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/info/follow/createGroup", headMap, postMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity=(ApiResultEntity)result;
                if ( apiResultEntity.getCode()== 200) {
                    new InputManager(activity).hideSoftInput(100);
                    diyDialog.dismiss();
                    getGroupData(groups,adapterDanweiGroup);
                }else{
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
            }
        },0);
    }

    //获取分组列表
    private void getGroupData(List groups,AdapterDanweiGroup adapterDanweiGroup) {
        Map headMap=new HashMap();
        Map postMap=new HashMap();
        postMap.putAll(askServer.getPostInfo());
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/info/follow/getGroupList", headMap, postMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity=(ApiResultEntity)result;
                if ( apiResultEntity.getCode()== 200) {
                    // Groups are replaced only when the body converts to a list; otherwise the
                    // previously loaded groups stay on screen.
                    if(objToList(apiResultEntity.getBody())!=null) {
                        groups.clear();
                        groups.addAll(objToList(apiResultEntity.getBody()));
                        adapterDanweiGroup.notifyDataSetChanged();
                    }
                }else{
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
            }
        },0);
    }

    //一起关注
    private void piliangGuanzhu(DiyDialog diyDialog, List listPeople,String groupId,int posi,List list, AdapterDanweiMaybe adapter) {
        // Each id becomes one {followId, groupId} entry; one id with group 7 gives
        // [{"followId":"42","groupId":"7"}].
        List moreDate=new ArrayList();
        for(int i=0;i<listPeople.size();i++){
            Map itemMap=new HashMap();
            itemMap.put("followId",""+listPeople.get(i));
            itemMap.put("groupId",groupId);
            moreDate.add(itemMap);
        }
        Map postMap=new HashMap();
        postMap.putAll(askServer.getPostInfo());

        // The JSON array goes in the argument slot where the other requests pass an empty header
        // map, with the common post info alongside it.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/info/follow/insertPeach", JsonHelper.getInstance().listToJson(moreDate), postMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity=(ApiResultEntity)result;
                if ( apiResultEntity.getCode()== 200) {
                    new InputManager(activity).hideSoftInput(100);
                    diyDialog.dismiss();
                    // posi is the row's position when it was tapped; removing it with
                    // notifyItemRemoved drops the followed unit from the results without reloading
                    // the page.
                    list.remove(posi);
                    adapter.notifyItemRemoved(posi);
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
