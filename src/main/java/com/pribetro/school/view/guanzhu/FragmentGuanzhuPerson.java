/*
 * Shows the users the current user follows. One POST request loads them, and they are bound to a
 * RecyclerView through AdapterGuanzhuPerson over the list field. Pull-to-refresh resets page and
 * isRefresh and calls getData. On success, getData passes the body map to setData, which updates
 * the total label and then replaces or extends the list according to isRefresh. The side index bar
 * scrolls to the first entry whose pinyin starts with the touched letter. search and quxiaoGuanzhu
 * are public entry points, and the adapter is given a reference to this fragment.
 */
package com.pribetro.school.view.guanzhu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterGuanzhuPerson;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ScrollItemToTopHelper;
import com.pribetro.school.widget.SideIndexBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 人--我关注的人界面
 */
public class FragmentGuanzhuPerson extends BaseFragment  {
    /**
     * Tapping this row opens ActivityPersonMaybe with request code 1, which onActivityResult
     * matches to reload the list.
     */
    private RelativeLayout fragment_guanzhu_person_toguanzhu;
    private AdapterGuanzhuPerson adapterGuanzhuPerson;
    /**
     * Created once in initData and handed to the adapter; every later change clears, adds to or
     * removes from this same object and then notifies the adapter.
     */
    private List list;
    private RecyclerView fragment_guanzhu_person_rv;
    /**
     * Reset to 1 on refresh and incremented on load-more, but load-more is switched off in
     * initView.
     */
    private int page = 1;
    private SideIndexBar fragment_guanzhu_person_sideIndexbar;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated into mView before delegating, because initView and the data methods look up
        // every view through mView.
        mView = inflater.inflate(R.layout.fragment_guanzhu_person, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    protected void setFieldData(Bundle savedInstanceState) {

    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_guanzhu_person_toguanzhu = mView.findViewById(R.id.fragment_guanzhu_person_toguanzhu);
        fragment_guanzhu_person_rv = mView.findViewById(R.id.fragment_guanzhu_person_rv);
        fragment_guanzhu_person_rv.setLayoutManager(new LinearLayoutManager(activity));
        fragment_guanzhu_person_sideIndexbar = mView.findViewById(R.id.fragment_guanzhu_person_sideIndexbar);
        fragment_guanzhu_person_sideIndexbar.setChoosedColor("#00B388");
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is offered, so the load-more listener bound below does not fire
        // while this stays false.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(fragment_guanzhu_person_toguanzhu,true);
        fragment_guanzhu_person_sideIndexbar.setOnTouchingLetterChangedListener(new SideIndexBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(final String s,int b) {//根据选中的字母找到拼音首字母相同的第一个item的索引值
                // Linear scan for the first item whose pinyin begins with the touched letter,
                // compared in upper case. For example, pinyin values "anna", "bob", "bill" with s
                // = "B" give index 1. Items with empty pinyin are skipped, and if nothing matches
                // the list does not scroll.
                int index = -1;
                for (int i = 0; i < list.size(); i++) {
                    String pinyin = ((Map) list.get(i)).get("pinyin")+"";
                    if (pinyin.length()==0)continue;
                    if (s.equals((pinyin.charAt(0) + "").toUpperCase())) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    ScrollItemToTopHelper helper = new ScrollItemToTopHelper();
                    helper.scrollItemToTop(fragment_guanzhu_person_rv, index);
                }
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and sets isRefresh so that setData replaces the rows
                // instead of appending to them.
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapterGuanzhuPerson = new AdapterGuanzhuPerson(activity,list,this);
        fragment_guanzhu_person_rv.setAdapter(adapterGuanzhuPerson);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // A successful load clears needRefresh through setNeedRefresh(false), so later visibility
        // changes skip the automatic refresh unless the flag is set again.
        if (needRefresh){
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.fragment_guanzhu_person_toguanzhu:
                startActivityForResult(new Intent(activity,ActivityPersonMaybe.class),1);
                break;
        }
    }
    /**
     * 获取数据
     */
    private void getData() {
        // Both maps hold only the common post info from askServer; no page value is added for this
        // endpoint.
        Map param = new HashMap();
        param.putAll(askServer.getPostInfo());
        Map params = new HashMap();
        params.putAll(askServer.getPostInfo());
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/info/follow/getFollowUserList", param, params, new AskServer.OnResult() {
            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                // Only code 200 counts as success; any other code goes to apiNotDone and leaves
                // the list and label unchanged.
                if (apiResultEntity.getCode() == 200) {
                    setNeedRefresh(false);
                    setData(objToMap(apiResultEntity.getBody()));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }
            @Override
            public void complete() {
                // Both finish calls are made so that whichever indicator was started, header or
                // footer, stops.
                refreshLoadmoreLayout.finishRefresh();
                refreshLoadmoreLayout.finishLoadMore();
            }
        }, 0);
    }
    private void setData(Map map) {
        // An empty body changes nothing. A body without a list still updates the label, for
        // example total 12 shows 全部关注(12).
        if (map.isEmpty())return;
        TextView fragment_guanzhu_person_guanzhume = mView.findViewById(R.id.fragment_guanzhu_person_guanzhume);
        fragment_guanzhu_person_guanzhume.setText("全部关注("+map.get("total")+")");
        List listTemp = (List) map.get("list");
        if (listTemp==null)return ;
        // On refresh the old rows are cleared first; otherwise the new rows are appended after
        // them.
        if (isRefresh){
            list.clear();
        }
        list.addAll(listTemp);
        adapterGuanzhuPerson.notifyDataSetChanged();
    }

    /**
     * Opens the person search screen; public so it can be started from outside this class.
     */
    public void search() {
        startActivity(new Intent(activity, ActivityPersonSearch.class));
    }

    /**
     * Asks for confirmation and then calls the cancel-follow endpoint. posi must still be the
     * item's index in list when the response arrives, because success removes by that position.
     */
    public void quxiaoGuanzhu(final Map data, final int posi) {
        try {
            final DiyDialog dialog = new DiyDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("R_LAYOUT_", R.layout.dialog_conf);
            dialog.setArguments(bundle);
            dialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View view, final DiyDialog diyDialog) {
                    BaseTextView quxiao = (BaseTextView) view.findViewById(R.id.dialog_conf_quxiao);
                    BaseTextView ok = (BaseTextView) view.findViewById(R.id.dialog_conf_ok);
                    quxiao.setOnClickListener(new View.OnClickListener() { // 取消
                        @Override
                        public void onClick(View v) {
                            new InputManager(activity).hideSoftInput(100);
                            diyDialog.dismiss();
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog closes before the request starts; showLoading covers the
                            // wait until complete calls stopLoading.
                            new InputManager(activity).hideSoftInput(100);
                            diyDialog.dismiss();
                            Map param = new HashMap(2);
                            // userId comes from stored preferences and followUserId from the
                            // tapped item; both are put into the map returned by getPostInfo.
                            Map params = askServer.getPostInfo();
                            params.put("userId", spUtil.getValue("userId", ""));
                            params.put("followUserId", data.get("followUserId"));
                            showLoading();
                            askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/info/follow/cancelFollowUser", param, params, new AskServer.OnResult() {
                                @Override
                                public void fail(Call call, IOException e, Response response) {
                                    onFailer(call, e, response);
                                }

                                @Override
                                public void success(Object object) {
                                    ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                                    if (apiResultEntity.getCode() == 200) {//取消成功
                                        // Removes by position and notifies a single removal, so
                                        // only that row is taken out; list and adapter indices
                                        // must match.
                                        list.remove(posi);
                                        adapterGuanzhuPerson.notifyItemRemoved(posi);
                                    } else {
                                        apiNotDone(apiResultEntity);
                                    }
                                }

                                @Override
                                public void complete() {
                                    stopLoading();
                                }
                            }, 0);
                        }
                    });
                }
            });
            // Back press and outside taps do not close it; only the two buttons dismiss the
            // dialog.
            dialog.setCancelable(false);
            dialog.show(getActivity().getSupportFragmentManager(), "");
            // Runs the pending show transaction now so getDialog() returns the created dialog and
            // its window dim can be set to 0.5.
            getActivity().getSupportFragmentManager().executePendingTransactions();
            dialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 1, whatever its resultCode, reloads the list so follows added on
        // that screen appear.
        if (requestCode==1){
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
