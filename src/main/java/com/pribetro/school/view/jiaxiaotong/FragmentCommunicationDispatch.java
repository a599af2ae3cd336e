/*
 * Lists the recipients of one communication and lets the user send a reminder to those who have
 * not read it. setList is the only entry point: it copies the rows, marks unread ones with a
 * "text" value of "提醒", builds a fresh adapter, and wires its text click to the remind request.
 * When a reminder request succeeds, that row's text becomes "已提醒" and the list is redrawn. Nothing
 * is loaded on creation, since the data hooks are empty.
 */
package com.pribetro.school.view.jiaxiaotong;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jiaxiaotong.adapter.AdapterCommunicationDispatch;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentCommunicationDispatch extends BaseFragment {
    private BaseSwipRecyclerView fragment_oa_flow_rv;
    /**
     * setList clears and refills this instance, and adds a "text" entry only to the unread rows.
     */
    private List<HashMap> mlist = new ArrayList<>();

    private AdapterCommunicationDispatch adapterOAFlow;

    /**
     * Passed to the adapter constructor on each setList call.
     */
    private int type = 0;
    /**
     * Identifies the communication; it is sent as id with each reminder.
     */
    private String id;

    /**
     * Must run after initView, because it uses fragment_oa_flow_rv; each call replaces the adapter
     * and its click listener.
     */
    public void setList(List list, String id,int type) {
        this.type = type;
        this.id = id;
        mlist.clear();
        mlist.addAll(list);
        // 未读的条目显示提醒按钮
        for(HashMap map:mlist){
           // A row counts as unread when its readTime, passed through formatNullTo_, equals the
           // empty string; rows that have been read get no "text" entry.
           if("".equals(StringUtil.formatNullTo_(map.get("readTime")))){
               map.put("text","提醒");
           }
        }
        adapterOAFlow = new AdapterCommunicationDispatch(activity,mlist, type);
        fragment_oa_flow_rv.setAdapter(adapterOAFlow);
        adapterOAFlow.setOnClickMyTextView(new AdapterCommunicationDispatch.onClickMyTextView() {
            @Override
            public void myTextViewClick(Map map, int posi) {
                Map<String, Object> postInfo = askServer.getPostInfo();
                // The recipient comes from the clicked row's userId, and the communication id
                // comes from setList.
                postInfo.put("toUserId",StringUtil.formatNullTo_(map.get("userId")));
                postInfo.put("id",id);
                requestGetData(postInfo, "/app/homeSchoolConn/communicate/remind", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        // posi indexes mlist directly, so it assumes the list has not changed
                        // since the click; the label changes only in onObject.
                        mlist.get(posi).put("text","已提醒");
                        adapterOAFlow.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_work_communication_dispatch, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_oa_flow_rv = (BaseSwipRecyclerView) mView.findViewById(R.id.fragment_rv);
        fragment_oa_flow_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
