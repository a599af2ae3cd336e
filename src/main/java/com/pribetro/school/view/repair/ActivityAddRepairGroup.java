/*
 * Creates or edits a repair group: the form collects a name, sort code, owning organization,
 * person in charge, phone, a public/private choice, repair projects, officers and workers, then
 * posts them to the server. If the screen is started with an "id" extra, initData calls getData to
 * fill the form from the detail endpoint, and saving calls updateTeam instead of createTeam.
 * onClick opens pickers with request codes 1 to 5, and onActivityResult merges their results into
 * the shared projects, teamOfficers and teamWorkers lists, which the adapters display. Picked
 * workers go through one more screen (code 6) before they are added. The save handler, the swipe
 * deletes and the result callbacks all use the lists and adapters that initData creates.
 */
package com.pribetro.school.view.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterProjects;
import com.pribetro.school.adapter.AdapterTeamOfficers;
import com.pribetro.school.adapter.AdapterTeamWorkers;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityAddRepairGroup extends BaseActivity{

    /**
     * Only bet_name and bet_sortNo are trimmed before they are checked and sent. bet_picPhone is
     * checked trimmed but sent exactly as typed.
     */
    private BaseEditText bet_name,bet_picPhone,bet_sortNo;
    /**
     * For btv_superOrgId and btv_employeeId, the text shows a name and the view tag holds the
     * matching id. The save handler sends the tag, so the two must always be set together.
     */
    private BaseTextView btv_superOrgId,btv_teamType,btv_employeeId;
    private RadioGroup rg_type;
    private BaseRecyclerView brv_teamType;
    private BaseSwipRecyclerView brv_teamWorkers,brv_teamOfficers;
    private AdapterProjects adapterProjects;
    private AdapterTeamOfficers adapterTeamOfficers;
    private AdapterTeamWorkers adapterTeamWorkers;
    /**
     * Each of these three lists is the same instance handed to its adapter, so the code changes
     * them in place with clear/addAll/remove and never reassigns them. Otherwise the adapter would
     * keep showing a stale list.
     */
    private List projects;
    private List teamOfficers;
    private List teamWorkers;
    private LinearLayout ll_teamOfficers,ll_teamWorkers;
    private TextView ui_header_titleBar_righttv;

    /**
     * Scratch lists of picked names, used by the duplicate check for officers and workers. Every
     * path clears them after the check so that names don't pile up between picks.
     */
    private List<String> mNameList = new ArrayList<>();
    private List<String> mNameList1 = new ArrayList<>();


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_repair_group);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The right-hand title button saves. The checks run in a fixed order and stop at the first
        // empty field: name, sort code, person in charge, phone. Projects are checked later, while
        // the request body is being built.
        setTitleParams("创建维修组", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(bet_name.getText().toString().trim())){
                    ToastUtil.showToast("请输入维修组名称");
                    return;
                }
                if ("".equals(bet_sortNo.getText().toString().trim())){
                    ToastUtil.showToast("请输入排序码");
                    return;
                }
                if ("".equals(btv_employeeId.getText().toString().trim())){
                    ToastUtil.showToast("请选择负责人");
                    return;
                }
                if ("".equals(bet_picPhone.getText().toString().trim())){
                    ToastUtil.showToast("请输入手机号");
                    return;
                }
                // postInfo supplies collegeId and also serves as the base parameters passed to
                // requestPostData.
                Map postInfo = askServer.getPostInfo();
                Map map= new HashMap();
                map.put("collegeId", StringUtil.formatNullTo_(postInfo.get("collegeId")));
                map.put("sortNo",bet_sortNo.getText().toString().trim());
                map.put("name",bet_name.getText().toString().trim());
                // The tag is set together with the visible name, either in getData or by the
                // code-3 picker result, so a non-empty name means an id was stored with it.
                map.put("employeeId",btv_employeeId.getTag());
                map.put("superOrgId",StringUtil.formatNullTo_(btv_superOrgId.getTag()));
                map.put("picPhone",bet_picPhone.getText().toString());
                int checkedRadioButtonId = rg_type.getCheckedRadioButtonId();
                // isPublic is 1 only when rb_1 is checked. rb_2, or no selection at all (-1),
                // gives 0.
                map.put("isPublic",checkedRadioButtonId==R.id.rb_1?1:0);
                // At least one project is required; with none the save stops with a toast.
                // Officers and workers are optional, and an empty list leaves its key out of the
                // request.
                if (projects.size()>0){
                    List projectList = new ArrayList();
                    for (Object o : projects) {
                        Map projectMap = new HashMap();
                        // An entry without categoryId is sent with its own id as the category:
                        // {id:"7"} becomes {categoryId:"7"}. An entry that has one keeps both
                        // fields: {id:"3", categoryId:"7"} becomes {categoryId:"7", id:"3"}.
                        if ("".equals(StringUtil.formatNullTo_(objToMap(o).get("categoryId")))){
                            projectMap.put("categoryId",StringUtil.formatNullTo_(objToMap(o).get("id")));
                        }else {
                            projectMap.put("categoryId",StringUtil.formatNullTo_(objToMap(o).get("categoryId")));
                            projectMap.put("id",StringUtil.formatNullTo_(objToMap(o).get("id")));
                        }
                        projectList.add(projectMap);
                    }
                    map.put("projects",projectList);
                }else {
                    ToastUtil.showToast("请选择维修项目");
                    return;
                }
                if (teamOfficers.size()>0){
                    List tOfficers = new ArrayList();
                    for (Object o : teamOfficers) {
                        Map weiXiuGroupMembers = new HashMap();
                        // An entry may carry employeeId or memberId, and telephone or phone.
                        // employeeId is preferred, otherwise memberId is used; telephone is
                        // preferred over phone. So {memberId:"5", phone:"x"} becomes
                        // {employeeId:"5", phone:"x"}.
                        if ("".equals(StringUtil.formatNullTo_(objToMap(o).get("employeeId")))){
                            weiXiuGroupMembers.put("employeeId",StringUtil.formatNullTo_(objToMap(o).get("memberId")));
                        }else {
                            weiXiuGroupMembers.put("employeeId",StringUtil.formatNullTo_(objToMap(o).get("employeeId")));
                        }
                        if ("".equals(StringUtil.formatNullTo_(objToMap(o).get("telephone")))){
                            weiXiuGroupMembers.put("phone",StringUtil.formatNullTo_(objToMap(o).get("phone")));
                        }else {
                            weiXiuGroupMembers.put("phone",StringUtil.formatNullTo_(objToMap(o).get("telephone")));
                        }
                        tOfficers.add(weiXiuGroupMembers);
                    }
                    map.put("teamOfficers",tOfficers);
                }
                if (teamWorkers.size()>0){
                    List tWorkers = new ArrayList();
                    for (Object o : teamWorkers) {
                        Map twMap = new HashMap();
                        if ("".equals(StringUtil.formatNullTo_(objToMap(o).get("employeeId")))){
                            twMap.put("employeeId",StringUtil.formatNullTo_(objToMap(o).get("memberId")));
                        }else {
                            twMap.put("employeeId",StringUtil.formatNullTo_(objToMap(o).get("employeeId")));
                        }
                        if ("".equals(StringUtil.formatNullTo_(objToMap(o).get("telephone")))){
                            twMap.put("phone",StringUtil.formatNullTo_(objToMap(o).get("phone")));
                        }else {
                            twMap.put("phone",StringUtil.formatNullTo_(objToMap(o).get("telephone")));
                        }
                        // Workers also send laborId, which is filled in on the worker screen
                        // reached through request code 6.
                        twMap.put("laborId",StringUtil.formatNullTo_(objToMap(o).get("laborId")));
                        tWorkers.add(twMap);
                    }
                    map.put("teamWorkers",tWorkers);
                }
                String href = "";
                // The same "id" extra that made initData load existing data also decides here
                // between the update endpoint (with id in the body) and the create endpoint.
                if (getIntent().getStringExtra("id")!=null){
                    map.put("id",getIntent().getStringExtra("id"));
                    href = "/app/repair/setting/group/updateTeam";//App-修改维修组信息接口
                }else {
                    href = "/app/repair/setting/group/createTeam";//App配置-创建维修组-接口
                }

                // On success the toast wording depends on edit or create mode. The screen then
                // sets RESULT_OK and closes.
                requestPostData(postInfo, map,href, new RequestData() {
                        @Override
                        public void onObject(Object object) {
                            if (getIntent().getStringExtra("id")!=null){
                                ToastUtil.showToast("更新成功");
                            }else {
                                ToastUtil.showToast("添加成功");
                            }
                            // RESULT_OK tells the caller that a team was saved.
                            setResult(RESULT_OK);
                            finish();
                        }
                });

            }
        });

        ui_header_titleBar_righttv = (TextView)findViewById(R.id.ui_header_titleBar_righttv);
        bet_name = (BaseEditText)findViewById(R.id.bet_name);//维修组名称
        btv_superOrgId = (BaseTextView)findViewById(R.id.btv_superOrgId);//所属组织
        bet_sortNo = (BaseEditText)findViewById(R.id.bet_sortNo);//排序码
        btv_teamType = (BaseTextView)findViewById(R.id.btv_teamType);
        brv_teamType = (BaseRecyclerView)findViewById(R.id.brv_teamType);
        rg_type = (RadioGroup)findViewById(R.id.rg_type);
        btv_employeeId = (BaseTextView)findViewById(R.id.btv_employeeId);
        bet_picPhone = (BaseEditText)findViewById(R.id.bet_picPhone);
        ll_teamOfficers = (LinearLayout)findViewById(R.id.ll_teamOfficers);
        brv_teamOfficers = (BaseSwipRecyclerView)findViewById(R.id.brv_teamOfficers);
        ll_teamWorkers = (LinearLayout) findViewById(R.id.ll_teamWorkers);
        brv_teamWorkers = (BaseSwipRecyclerView)findViewById(R.id.brv_teamWorkers);
        // Projects show in a 4-column grid; officers and workers use vertical lists.
        brv_teamType.setLayoutManager(new GridLayoutManager(activity,4));
        brv_teamOfficers.setLayoutManager(new LinearLayoutManager(activity));
        brv_teamWorkers.setLayoutManager(new LinearLayoutManager(activity));
        // A swipe-delete removes the item at the adapter position straight from the backing list
        // and then refreshes the whole list. This works because adapter positions match list
        // indexes one to one.
        SwipeRvHelper.setDel(activity, brv_teamOfficers, "删除", new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(final int posi) {
                teamOfficers.remove(posi);
                adapterTeamOfficers.notifyDataSetChanged();
            }
        });
        SwipeRvHelper.setDel(activity, brv_teamWorkers, "删除", new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(final int posi) {
                teamWorkers.remove(posi);
                adapterTeamWorkers.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // These five views send their clicks to onClick, which opens the matching picker.
        setClickListener(btv_superOrgId,true);
        setClickListener(btv_teamType,true);
        setClickListener(btv_employeeId,true);
        setClickListener(ll_teamOfficers,true);
        setClickListener(ll_teamWorkers,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // The lists and adapters are created here before any server data or picker result arrives,
        // since getData and onActivityResult write into these same instances.
        teamOfficers = new ArrayList();
        adapterTeamOfficers = new AdapterTeamOfficers(activity, teamOfficers);
        brv_teamOfficers.setAdapter(adapterTeamOfficers);
        teamWorkers = new ArrayList();
        adapterTeamWorkers = new AdapterTeamWorkers(activity, teamWorkers);
        brv_teamWorkers.setAdapter(adapterTeamWorkers);
        projects = new ArrayList();
        adapterProjects = new AdapterProjects(activity, projects);
        brv_teamType.setAdapter(adapterProjects);
        // Edit mode: the existing group is loaded only when an id was passed in.
        if (getIntent().getStringExtra("id")!=null){
            getData();
        }
    }

    /**
     * Fills every form field from the group detail response. Names go into the text and ids into
     * the tags, in the same text/tag layout the save handler reads. The three lists are replaced
     * with clear plus addAll so the adapters keep their references.
     */
    private void getData(){
        Map params = askServer.getPostInfo();
        params.put("id",getIntent().getStringExtra("id"));
        requestGetData(params, "/app/repair/setting/group/getRepairTeamDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                bet_name.setText(StringUtil.formatNullTo_(map.get("name")));
                btv_superOrgId.setText(StringUtil.formatNullTo_(map.get("superOrgName")));
                // The org tag takes departmentId from the response, while the visible text comes
                // from superOrgName.
                btv_employeeId.setTag(StringUtil.formatNullTo_(map.get("employeeId")));
                btv_superOrgId.setTag(StringUtil.formatNullTo_(map.get("departmentId")));
                bet_sortNo.setText(StringUtil.formatNullTo_(map.get("sortNo")));
                rg_type = (RadioGroup)findViewById(R.id.rg_type);
                btv_employeeId.setText(StringUtil.formatNullTo_(map.get("picName")));
                bet_picPhone.setText(StringUtil.formatNullTo_(map.get("picPhone")));
                // Only the value "1" selects rb_1. Anything else, including a missing value,
                // selects rb_2.
                if ("1".equals(StringUtil.formatNullTo_(map.get("isPublic")))){
                    rg_type.check(R.id.rb_1);
                }else {
                    rg_type.check(R.id.rb_2);
                }
                projects.clear();
                projects.addAll(objToList(map.get("projects")));
                adapterProjects.notifyDataSetChanged();
                teamOfficers.clear();
                teamOfficers.addAll(objToList(map.get("teamOfficers")));
                adapterTeamOfficers.notifyDataSetChanged();
                teamWorkers.clear();
                teamWorkers.addAll(objToList(map.get("teamWorkers")));
                adapterTeamWorkers.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One Intent is filled per click. Each request code here matches a branch in
        // onActivityResult: 1 is the organization, 2 projects, 3 the person in charge, 4 officers
        // and 5 workers.
        Intent intent  = new Intent();
        switch (v.getId()){
            case R.id.btv_superOrgId://所属组织
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                intent.putExtra("isOrganization",1);
                startActivityForResult(intent,1);
                break;
            case R.id.btv_teamType://维修项目
                intent.setClass(activity, ActivityRepairSelect.class);
                intent.putExtra("type",1);
                startActivityForResult(intent,2);
                break;
            case R.id.btv_employeeId://负责人
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                // The person-in-charge picker gets the same type as the officer and worker
                // pickers, plus isInput=1.
                intent.putExtra("type",6);
                intent.putExtra("isInput",1);
                startActivityForResult(intent,3);
                break;
            case R.id.ll_teamOfficers://选择人员
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                intent.putExtra("type",6);
                startActivityForResult(intent,4);
                break;
            case R.id.ll_teamWorkers://选择人员
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                intent.putExtra("type",6);
                startActivityForResult(intent,5);
                break;
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Only RESULT_OK results are handled; a cancelled picker leaves the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            if (requestCode==1){//机构对象回调
                if (data==null)return;
                String orgId = StringUtil.formatNullTo_(data.getStringExtra("orgId"));
                String orgName = StringUtil.formatNullTo_(data.getStringExtra("orgName"));
                btv_superOrgId.setText(orgName);
                btv_superOrgId.setTag(orgId);
            }else if (requestCode==2){//维修项目
                // A new project selection replaces the current projects rather than adding to
                // them.
                List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
                if (list==null)return;
                projects.clear();
                projects.addAll(list);
                adapterProjects.notifyDataSetChanged();
            }else if (requestCode==3){//选择人员
                // Picking the person in charge also pre-fills the phone field with that person's
                // telephone, which can still be edited before saving.
                btv_employeeId.setText(StringUtil.formatNullTo_(data.getStringExtra("name")));
                btv_employeeId.setTag(StringUtil.formatNullTo_(data.getStringExtra("memberId")));
                L.i(btv_employeeId.getTag().toString());
                bet_picPhone.setText(StringUtil.formatNullTo_(data.getStringExtra("telephone")));
            }else if (requestCode==4){
                // Officer picks come back through DataTransfer, not through the Intent, as a map
                // whose "list" key holds the chosen people.
                Map map = (Map)(DataTransfer.getData());
                if (map==null)return;
                List list = objToList(map.get("list"));
                if (list==null||list.size()==0)return;

                // Duplicate check by name. All picked names are collected first, then compared
                // with every name already in teamOfficers. Any match rejects the whole pick: if
                // the list holds A and B and the user picks C and B, only a toast appears and C is
                // not added either.
                for (int i=0;i<list.size();i++){
                    Object o = list.get(i);
                    String officerName = (String) objToMap(o).get("name");
                    mNameList.add(officerName);
                }
                for (int i=0;i<teamOfficers.size();i++){
                    Object o = teamOfficers.get(i);
                    String officerName = (String) objToMap(o).get("name");
                    for (String s : mNameList) {
                        if (s.equals(officerName)){
                            ToastUtil.showToast("请勿重复添加");
                            mNameList.clear();
                            return;
                        }
                    }
                }

                // Reached only when no picked name matches an existing one. All picks are appended
                // and the scratch list is cleared for next time.
                teamOfficers.addAll(list);
                mNameList.clear();
                adapterTeamOfficers.notifyDataSetChanged();

            }else if (requestCode==5){
                Map map = (Map)(DataTransfer.getData());
                if (map==null)return;
                List list = objToList(map.get("list"));
                if (list==null||list.size()==0)return;
                // Picked workers are not added yet. They are sent as JSON to ActivityAddTeamWorks,
                // and what that screen returns arrives as request code 6.
                Intent intent = new Intent();
                intent.setClass(activity, ActivityAddTeamWorks.class);
                intent.putExtra("json",JsonHelper.getInstance().listToJson(list));
                startActivityForResult(intent,6);
            }else if (requestCode==6){
                // The same all-or-nothing name check as for officers, here against teamWorkers and
                // using mNameList1.
                List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
                if (list==null)return;

                for (int i=0;i<list.size();i++){
                    Object o = list.get(i);
                    String workerName = (String) objToMap(o).get("name");
                    mNameList1.add(workerName);
                }
                for (int i=0;i<teamWorkers.size();i++){
                    Object o = teamWorkers.get(i);
                    String workerName = (String) objToMap(o).get("name");
                    for (String s : mNameList1) {
                        if (s.equals(workerName)){
                            ToastUtil.showToast("请勿重复添加");
                            mNameList1.clear();
                            return;
                        }
                    }
                }
                teamWorkers.addAll(list);
                mNameList1.clear();
                adapterTeamWorkers.notifyDataSetChanged();
            }
        }
    }

    /**
     * A flag of 1 appends the map. Any other flag removes the first entry equal to it, so a map
     * that isn't in the list changes nothing. The officer list is redrawn in both cases.
     */
    public void setOfficers(Map map,int flag){//设置负责人
        if (flag==1){
            teamOfficers.add(map);
        }else {
            if (teamOfficers.size()>0){
                teamOfficers.remove(map);
            }
        }
        adapterTeamOfficers.notifyDataSetChanged();
    }
}
