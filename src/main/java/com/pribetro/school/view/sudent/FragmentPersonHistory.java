/*
 * Shows one person's history as a paged list inside a host ActivityPersonHistory, whose intent
 * extras and start and end times feed each request. Pull-to-refresh resets to page 1 and load-more
 * moves to the next page; both call getData, which posts to the history endpoint and hands the
 * decoded body to setData. The isRefresh flag is shared by the listeners, the request callbacks
 * and setData, and decides whether old rows are cleared before new ones are appended. When type is
 * "-1", a day count and a collapsible block of names from the response's "date" list are also
 * shown, and tapping a row opens ActivityHealthStateHistory through onItemClick.
 */
package com.pribetro.school.view.sudent;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterPersonHistory;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentPersonHistory extends BaseFragment {
    private AdapterPersonHistory adapterPersonHistory;
    /**
     * Row list the adapter is built on in initData; setData changes it in place and then notifies
     * the adapter, so it must not be replaced by a new list afterwards.
     */
    private List list;
    private RecyclerView fragment_person_history_rv;
    private ActivityPersonHistory activityPersonHistory;
    /**
     * Sent as the "type" field on every request and read by setData, where "-1" turns on the count
     * and names block; the adapter only gets the value held when initData runs.
     */
    private String type="";
    private BaseTextView fragment_person_history_wsbtime;
    private LinearLayout fragment_person_history_wsbll;
    private RelativeLayout rl_szpz,rl_sbzd;
    /**
     * Taken from the response's "date" key; each element is read as a map whose "name" entry is
     * shown.
     */
    private List list_time;
    private BaseTextView fragment_person_history_num;

    private String beginTime="";
    private String endTime="";

    /**
     * Starts at 1; refresh sets it back to 1 and load-more raises it before the request is sent.
     */
    private int page=1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_person_history, null);
        return super.onCreateView(inflater, container, savedInstanceState);

    }
    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rl_szpz =  mView.findViewById(R.id.rl_szpz);
        rl_sbzd =  mView.findViewById(R.id.rl_sbzd);
        refreshLoadmoreLayout= (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        fragment_person_history_rv =  (RecyclerView) mView.findViewById(R.id.fragment_person_history_rv);
        fragment_person_history_rv.setLayoutManager(new LinearLayoutManager(activity));
        fragment_person_history_wsbtime =  mView.findViewById(R.id.fragment_person_history_wsbtime);
        fragment_person_history_wsbll =  mView.findViewById(R.id.fragment_person_history_wsbll);
        fragment_person_history_num =  mView.findViewById(R.id.fragment_person_history_num);
    }

    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page=1;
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
        setClickListener(fragment_person_history_wsbll,true);
    }

    protected void initData(Bundle savedInstanceState) {
        // The two rows stay visible only when the stored "unitTypeTwo" is "4" or "9"; a missing
        // value reads as "" and hides them.
        if (!"4".equals(SPUtil.getInstance().getValue("unitTypeTwo",""))&&!"9".equals(SPUtil.getInstance().getValue("unitTypeTwo",""))){
            rl_szpz.setVisibility(View.GONE);
            rl_sbzd.setVisibility(View.GONE);
        }
        // The host must be an ActivityPersonHistory or this cast throws; getData reads its times
        // and intent extras on every request.
        activityPersonHistory = (ActivityPersonHistory) getActivity();
        list = new ArrayList();
        adapterPersonHistory = new AdapterPersonHistory(activity, list);
        adapterPersonHistory.setFragmentPersonHistory(this);
        adapterPersonHistory.setType(type);
        fragment_person_history_rv.setAdapter(adapterPersonHistory);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // autoRefresh fires the refresh listener, so page 1 is reloaded each time the fragment
        // becomes visible.
        refreshLoadmoreLayout.autoRefresh();
    }
    public void refresh() {
        refreshLoadmoreLayout.autoRefresh();
    }
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }



    private void getData() {
        // The range is read again on each request, so a range changed in the host applies from the
        // next refresh or load-more.
        beginTime=activityPersonHistory.getStartTime();
        endTime=activityPersonHistory.getEndTime();
        Map receiveMap = new HashMap();

        Map postMap = askServer.getPostInfo();
        postMap.put("pageNo", page);
        postMap.put("personId", StringUtil.formatNullTo_(activityPersonHistory.getIntent().getStringExtra("personId")));
        postMap.put("sessionName", StringUtil.formatNullTo_(activityPersonHistory.getIntent().getStringExtra("sessionName")));
        postMap.put("classId", StringUtil.formatNullTo_(activityPersonHistory.getIntent().getStringExtra("classId")));
        // collegeId2 is copied from the collegeId that getPostInfo already put in the map.
        postMap.put("collegeId2", postMap.get("collegeId"));
        postMap.put("beginTime", beginTime);
        postMap.put("endTime", endTime);
        postMap.put("type", type);
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/shenbao/getHistotyByStartTimeToEndTime", receiveMap, postMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                // A failed load-more steps the page back, e.g. a request for page 3 that fails
                // leaves page at 2, so the next load-more asks for 3 again.
                if (!isRefresh) page--;
                onFailer(call, e, response);
            }
            @Override
            public void success(Object body) {
                ApiResultEntity entity = (ApiResultEntity) body;
                // Only code 200 counts as success. Other codes go to apiNotDone and leave the list
                // as it is; a refused load-more leaves its page to be asked for again.
                if (entity.getCode() == 200) {
                    setData(objToMap(entity.getBody()));
                    setNeedRefresh(false);
                } else {
                    if (!isRefresh) page--;
                    apiNotDone(entity);
                }
            }
            @Override
            public void complete() {
                // Both finish calls run, since either a refresh or a load-more may be the one in
                // progress; this stops its spinner on success and failure alike.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    private void setData(Map map) {
        // An empty body returns before anything is cleared, so even a refresh leaves the old rows
        // in place.
        if (map.isEmpty() )
            return;
        // This local list shadows the field; new rows are copied into this.list, which the adapter
        // shows.
        List list = (List) map.get("list");
        list_time = (List) map.get("date");
        // A refresh replaces the rows and a load-more appends to them.
        if (isRefresh) {
            this.list.clear();//清空历史数据
        }
        this.list.addAll(list);
        adapterPersonHistory.notifyDataSetChanged();
        if(type.equals("-1")){
            fragment_person_history_num.setText(map.get("count")+"天");
            if (list_time==null ||list_time.size() ==0){
                fragment_person_history_wsbll.setVisibility(View.GONE);
                fragment_person_history_wsbtime.setVisibility(View.GONE);
            }else {
                StringBuilder stringBuilder = new StringBuilder();
                // Names are joined one per line and the last newline is cut below, e.g. names A
                // and B give "A\nB\n" and then "A\nB".
                for (int i=0;i< list_time.size();i++){
                    stringBuilder.append(((Map)list_time.get(i)).get("name")+"\n");
                }
                String s="";
                // The length check keeps substring from being called with -1 on an empty builder.
                if (stringBuilder.length()!=0){
                    s=stringBuilder.substring(0,stringBuilder.length()-1);
                }
                fragment_person_history_wsbll.setVisibility(View.VISIBLE);
                fragment_person_history_wsbtime.setText(s);
            }
        }else {
            fragment_person_history_wsbll.setVisibility(View.GONE);
            fragment_person_history_wsbtime.setVisibility(View.GONE);
        }

    }


    /**
     * Opens ActivityHealthStateHistory for a row with request code 1, passing the host's extras
     * and the row's createTime; the ""+ prefix turns a missing extra into the text "null" rather
     * than null.
     */
    public void onItemClick(Map map) {
        Intent intent=new Intent(activity, ActivityHealthStateHistory.class);
        intent.putExtra("personId",""+activityPersonHistory.getIntent().getStringExtra("personId"));
        intent.putExtra("sessionName",""+activityPersonHistory.getIntent().getStringExtra("sessionName"));
        intent.putExtra("classId",""+activityPersonHistory.getIntent().getStringExtra("classId"));
        // Unlike the request in getData, collegeId2 here comes from the host's intent and not from
        // the post map.
        intent.putExtra("collegeId2",""+activityPersonHistory.getIntent().getStringExtra("collegeId2"));
        intent.putExtra("name",getActivity().getIntent().getStringExtra("name"));
        intent.putExtra("createTime",""+map.get("createTime"));
        startActivityForResult(intent,1);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only VISIBLE and GONE are toggled; a view left INVISIBLE is not changed by a tap.
        if (view.getId() == R.id.fragment_person_history_wsbll) {//收起展开未上报人员
            if (fragment_person_history_wsbtime.getVisibility() == View.VISIBLE) {
                fragment_person_history_wsbtime.setVisibility(View.GONE);//布局不可见的同时不占任何空间
            } else if (fragment_person_history_wsbtime.getVisibility() == View.GONE) {
                fragment_person_history_wsbtime.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Builds a DiyDialog from dialog_glo_config; the cancel button hides the soft keyboard and
     * dismisses it. Any exception here is caught and ignored, so a failure shows no dialog and no
     * error.
     */
    private void showDialog(final TextView tv) {
        try {
            final DiyDialog dialog = new DiyDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("R_LAYOUT_", R.layout.dialog_glo_config);
            dialog.setArguments(bundle);
            dialog.setOnGetViewListener(new DiyDialog.
                    OnGetViewListener() {
                public void getView(View view, DiyDialog diyDialog) {
                    BaseTextView dialog_config_quxiao = (BaseTextView) view.findViewById(R.id.dialog_config_quxiao);
                    dialog_config_quxiao.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view2) {
                            new InputManager(activity).hideSoftInput(100);
                            diyDialog.dismiss();
                        }
                    });
                    BaseTextView dialog_config_ok = (BaseTextView) view.findViewById(R.id.dialog_config_ok);
                    dialog_config_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view2) {

                        }
                    });
                }
            });
            // Not cancelable, so back and outside taps do not close it; only the cancel button
            // does.
            dialog.setCancelable(false);
            dialog.show(getActivity().getSupportFragmentManager(), "");
            // Running the pending transaction first makes the dialog exist now, so getDialog does
            // not return null when the dim amount is set.
            getActivity().getSupportFragmentManager().executePendingTransactions();
            dialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {
        }
    }

}
