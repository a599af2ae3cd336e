/*
 * Builds a form for moving staff members into another department. The user picks a target
 * department and a set of members through ActivitySelectMechanismPeople, and the members appear in
 * a swipe-to-delete list with a running head count. The header's save action posts the member ids
 * and the department id to /app/orgMember/updateMemberDepartment. The list backs the adapter
 * directly, so every add or remove edits the list first and then notifies the adapter. On success
 * the screen returns RESULT_OK and closes.
 */
package com.pribetro.school.view.setting.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.setting.lx.adapter.AdapterPersonnelOrganizationTransfer;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**职工部门调动*/
public class ActivityPersonnelOrganizationTransfer extends BaseActivity {
    private TextView tv_statistics,tv_department;
    private LinearLayout ll_memberIds;
    private BaseSwipRecyclerView brv_list;
    private AdapterPersonnelOrganizationTransfer adapter;
    /**
     * Raw list of member maps shared with the adapter, created in initData; each entry is read
     * through objToMap for its memberId.
     */
    private List list;
@Override
protected void setView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_personnel_organization_transfer);
}

@Override
protected void initView(Bundle savedInstanceState) {
    setTitleHeader("职工部门调动", "保存", new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Validation reads the department label's text, but the id sent to the server comes
            // from its tag, and onActivityResult sets both together.
            if("".equals(tv_department.getText().toString().trim())){
                ToastUtil.showToast("请选择新调入的部门");
                return;
            }
            if(list.size()==0){
                ToastUtil.showToast("请选择待调入职工");
                return;
            }
            Map postInfo = askServer.getPostInfo();
            // collegeId from the launching intent is added to postInfo only when that extra is
            // present.
            if(getIntent().getStringExtra("collegeId")!=null){
                postInfo.put("collegeId",getIntent().getStringExtra("collegeId"));
            }
            Map params=new HashMap();
            // Ids keep the list's order, e.g. members with memberId 7 and 9 give memberIds [7, 9].
            List ids=new ArrayList<String>();
            for (Object object : list) {//参与成员
                ids.add(StringUtil.formatNullTo_(objToMap(object).get("memberId")));
            }
            params.put("memberIds", ids);
            params.put("departmentId", tv_department.getTag());
            requestPostData(postInfo, params, "/app/orgMember/updateMemberDepartment", new RequestData() {
                @Override
                public void onObject(Object object) {
                    ToastUtil.showToast("保存成功");
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    });
    tv_statistics = findViewById(R.id.tv_statistics);
    ll_memberIds = (LinearLayout) findViewById(R.id.ll_memberIds);
    tv_department = (TextView) findViewById(R.id.tv_department);
    brv_list = (BaseSwipRecyclerView) findViewById(R.id.brv_list);
    brv_list.setLayoutManager(new LinearLayoutManager(activity));
    SwipeRvHelper.setDel(activity, brv_list, new SwipeRvHelper.OnDelListener() {
        @Override
        public void onDel(int posi) {
            // Removing by adapter position works because the adapter reads this same list; the
            // count label is refreshed afterwards.
            list.remove(posi);
            adapter.notifyItemRemoved(posi);
            tv_statistics.setText("共计："+list.size()+"人");
        }
    });
}

@Override
protected void setFieldData(Bundle savedInstanceState) {

}

@Override
protected void bindListener(Bundle savedInstanceState) {
    setClickListener(ll_memberIds, true);
    setClickListener(tv_department, true);
}

@Override
protected void initData(Bundle savedInstanceState) {
    list=new ArrayList();
    adapter = new AdapterPersonnelOrganizationTransfer(activity, list);
    brv_list.setAdapter(adapter);
}

@Override
public void onClick(View v) {
    super.onClick(v);
    Intent intent = new Intent();
    // Copies every extra of this screen's launch intent, so values such as collegeId also reach
    // the picker.
    intent.putExtras(getIntent());
    switch (v.getId()) {
        case R.id.ll_memberIds:
            intent.setClass(activity, ActivitySelectMechanismPeople.class);
            intent.putExtra("type",6);
            // Request code 2 picks members (type 6) and request code 1 below picks a department
            // (isOrganization 1); onActivityResult branches on these codes.
            startActivityForResult(intent,2);
            break;
        case R.id.tv_department:
            intent.setClass(activity, ActivitySelectMechanismPeople.class);
            intent.putExtra("isOrganization",1);
            startActivityForResult(intent,1);
            break;
    }
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A picker closed without RESULT_OK changes nothing.
    if(resultCode==RESULT_OK){
        if(requestCode==1){// 调动部门
            if(data==null){
                return;
            }
            tv_department.setText(StringUtil.formatNullTo_(data.getStringExtra("orgName")));
            tv_department.setTag(StringUtil.formatNullTo_(data.getStringExtra("orgId")));
        }else if(requestCode==2){// 添加调动人员
            // Picked members arrive through DataTransfer rather than the result intent, as a map
            // whose "list" entry holds the chosen members.
            Map map = (Map)DataTransfer.getData();
            if(map==null){
                return;
            }
            List openIds= objToList(map.get("list"));
            if(openIds==null||openIds.size()==0){
                return;
            }
            // 去掉已在列表中的人员
            for (Object o : list) {
                // Drops incoming entries whose memberId matches one already listed, and i-- keeps
                // the index on the element that shifts into the removed slot. Example: list [A, B]
                // and incoming [B, C] leave incoming [C], so the list becomes [A, B, C] and the
                // label shows 3.
                for (int i = 0; i < openIds.size(); i++) {
                    Object oo = openIds.get(i);
                    if (StringUtil.formatNullTo_(objToMap(o).get("memberId"))
                            .equals(StringUtil.formatNullTo_(objToMap(oo).get("memberId")))) {
                        openIds.remove(i);
                        i--;
                    }
                }
            }
            list.addAll(openIds);
            adapter.notifyDataSetChanged();
            tv_statistics.setText("共计："+list.size()+"人");
        }
    }
}

}
