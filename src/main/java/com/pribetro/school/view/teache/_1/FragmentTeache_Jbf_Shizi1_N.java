/*
 * Shows a paged list fetched from the demandSheet endpoint, and lets the user pick one of three
 * levels, which only changes how the adapter draws rows. A refresh, whether from becoming visible,
 * from refreshData or from a pull, resets page to 1, and a load-more advances it. getData posts
 * pageNo together with the shared post info and an optional collegeId extra. On success, setData
 * pads the rows and either replaces or appends them, depending on the inherited isRefresh flag. A
 * load-more that fails or gets a non-200 code steps page back.
 */
package com.pribetro.school.view.teache._1;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterTeache_Jbf_Shizi1_N;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentTeache_Jbf_Shizi1_N extends BaseFragment{

    private RecyclerView fragment_teache_jbf_shizi_rv;
    private List list;
    private AdapterTeache_Jbf_Shizi1_N  adapterTeache_jbf_shizi;
    private int page=1;
    /**
     * Level selector: its text shows the chosen label, and its tag holds the matching id string
     * once a choice is made.
     */
    private BaseTextView fragment_teache_jbf_shizi_jibie;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's layout_ attributes are not resolved
        // against container.
        mView=inflater.inflate(R.layout.fragment_teache_jbf_shizi1_n,null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        // Load-more stays enabled here, so page can climb past 1 through the listener below.
        fragment_teache_jbf_shizi_rv=mView.findViewById(R.id.fragment_teache_jbf_shizi_rv);
        fragment_teache_jbf_shizi_rv.setLayoutManager(new LinearLayoutManager(activity));
        fragment_teache_jbf_shizi_jibie=mView.findViewById(R.id.fragment_teache_jbf_shizi_jibie);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Taps on the level view are routed to onClick, which opens the level picker.
        setClickListener(fragment_teache_jbf_shizi_jibie,true);
        //监听下拉刷新
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        //监听加载更多
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                // page is advanced before the request, so this call asks for the following page as
                // pageNo, and stepped back if that request fails. A refresh resets it to 1.
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list=new ArrayList();
        adapterTeache_jbf_shizi=new AdapterTeache_Jbf_Shizi1_N(activity,list);
        // jibieType starts as "1", the id of the first picker entry, so rows are drawn for that
        // level before the user picks one.
        adapterTeache_jbf_shizi.setJibieType("1");
        fragment_teache_jbf_shizi_rv.setAdapter(adapterTeache_jbf_shizi);

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // autoRefresh calls the OnRefreshListener, so each time the fragment becomes visible it
        // reloads from page 1.
        refreshLoadmoreLayout.autoRefresh();
    }

    public void refreshData(){
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map sub = new HashMap();
        Map urlParams = new HashMap();
        urlParams.put("pageNo",page);
        // Keys from getPostInfo override pageNo if they carry the same key, because they are added
        // after it.
        urlParams.putAll(askServer.getPostInfo());
        if (getActivity().getIntent().getStringExtra("collegeId") != null){
            urlParams.put("collegeId",""+getActivity().getIntent().getStringExtra("collegeId"));
        }
        askServer.request_content(activity,"POST_CONTENT","api", AskServer.url_pro + "/app/purchase/tendering/demandSheet",
                sub,urlParams, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        // Only a load-more steps back; a refresh always restarts at 1. Example:
                        // page 2, load-more sends 3 and fails, page returns to 2, and the next
                        // load-more asks for 3 again.
                        if (!isRefresh) {
                            page--;
                        }
                        onFailer(call,e,response);
                    }

                    @Override
                    public void success(Object result) {
                        ApiResultEntity entity = (ApiResultEntity) result;
                        if (entity.getCode() == 200) {
                            setNeedRefresh(false);
                            // The body is converted to a list of row maps; a null result leaves
                            // the current rows as they are.
                            setData(objToList(entity.getBody()));
                        } else {
                            // A non-200 answer during load-more rolls page back the same way as a
                            // transport failure.
                            if (!isRefresh) {
                                page--;
                            }
                            apiNotDone(entity);
                        }
                    }

                    @Override
                    public void complete() {
                        // Called for both outcomes, so both the refresh and the load-more
                        // indicators are stopped.
                        refreshLoadmoreLayout.finishLoadMore();
                        refreshLoadmoreLayout.finishRefresh();
                    }
                },0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_teache_jbf_shizi_jibie:
                showJiBieDialog(fragment_teache_jbf_shizi_jibie);
                break;
        }
    }
    private void showJiBieDialog(TextView textView) {
        // Labels and ids are parallel lists: index i of the picker selects label i and id i.
        List jibieList=new ArrayList();
        jibieList.add("省级进步积分");
        jibieList.add("市级进步积分");
        jibieList.add("区县级进步积分");
        List idList=new ArrayList();
        idList.add("1");
        idList.add("2");
        idList.add("3");
        WheelPickerHelper helper = new WheelPickerHelper();
        helper.showOnePicker(activity, jibieList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Example: choosing the third entry (options1 = 2) shows the third label, stores
                // tag "3" and sets jibieType "3".
                textView.setText(""+jibieList.get(options1));
                textView.setTag(""+idList.get(options1));
                adapterTeache_jbf_shizi.setJibieType(""+idList.get(options1));
                // Changing the level only redraws the existing rows with the new jibieType; no
                // request is sent.
                adapterTeache_jbf_shizi.notifyDataSetChanged();
            }
        });
    }

    private void setData(List list_data) {
        // A null list returns before the refresh clear, so the old rows stay even on a refresh.
        if (list_data==null){
            return;
        }
        // Eighteen empty maps are appended after the server rows on every load, so a page of n
        // rows adds n + 18 entries.
        list_data.add(new HashMap());
        list_data.add(new HashMap());
        list_data.add(new HashMap());
        list_data.add(new HashMap());
        list_data.add(new HashMap());
        list_data.add(new HashMap());
        list_data.add(new HashMap());
        list_data.add(new HashMap());
        list_data.add(new HashMap());
        list_data.add(new HashMap());
        list_data.add(new HashMap());
        list_data.add(new HashMap());
        list_data.add(new HashMap());
        list_data.add(new HashMap());
        list_data.add(new HashMap());
        list_data.add(new HashMap());
        list_data.add(new HashMap());
        list_data.add(new HashMap());

        // The clear runs after the padding, so a refresh with 5 server rows leaves 23 entries, and
        // one with an empty list leaves 18.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(list_data);
        adapterTeache_jbf_shizi.notifyDataSetChanged();
    }
}
