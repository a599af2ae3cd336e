/*
 * Shows a dispatch list supplied by the caller and sends a reminder when an item is clicked.
 * setList builds a new adapter on each call and registers this fragment as its click listener, so
 * it needs initView to have created the RecyclerView first. The click handler adds the clicked
 * row's user, team and arrange id to the post info, posts it to the remind endpoint and shows a
 * toast on success.
 */
package com.pribetro.school.view.oa.lx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterWorkArrangeDispatch;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.List;
import java.util.Map;

//工作分发
public class FragmentWorkArrangeDispatch extends BaseFragment implements OnItemClickListener{
    private BaseSwipRecyclerView fragment_oa_flow_rv;
    private AdapterWorkArrangeDispatch adapterOAFlow;

    public void setList(List list) {
        // The caller's list is given to the adapter as is, and any earlier adapter is replaced.
        adapterOAFlow = new AdapterWorkArrangeDispatch(activity, list);
        adapterOAFlow.setOnItemClickListener(this);
        fragment_oa_flow_rv.setAdapter(adapterOAFlow);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_work_arrange_dispatch, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_oa_flow_rv = mView.findViewById(R.id.fragment_rv);
        fragment_oa_flow_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onItemClick(View view, Map dataMap) {
        // remindUserId, teamId and id are put straight into the map that getPostInfo returns, and
        // that same map is sent as both parameter arguments.
        Map map = askServer.getPostInfo();
        map.put("remindUserId", dataMap.get("userId"));
        map.put("teamId", dataMap.get("teamId"));
        // The request's id comes from the row's arrangeId key.
        map.put("id", dataMap.get("arrangeId"));
        requestPostData(map,map,  "/smartoffice/workschedule/remindSchedule", new RequestData() {
            @Override
            public void onObject(Object obj) {
                ToastUtil.showToast("提醒成功");
            }
        });
    }
}
