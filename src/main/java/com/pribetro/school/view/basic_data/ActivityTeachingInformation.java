/*
 * Shows a filtered list of teaching-information records, with four cascading filters (school year,
 * term, stage, major) that are filled from one tree the server returns. initData first requests
 * that condition tree, selects the first entry at each level, and only then calls getData. getData
 * reads the four filter views and refills the adapter's list. Picking a value in the wheel picker
 * resets every lower level to its first child and then triggers a pull refresh, which runs getData
 * again. Deleting a record and returning from the add screen with RESULT_OK also reload the list.
 */
package com.pribetro.school.view.basic_data;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.adapter.AdapterTeachingInformation;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityTeachingInformation extends BaseActivity{
    /**
     * The four filter views are both the display and the state: getData reads their text, and for
     * the major it reads the tag instead.
     */
    private TextView tv_schoolYear,tv_schoolTerm,tv_stage,tv_majors;
    private ImageView iv_add;
    private AdapterTeachingInformation adapterKuCun;
    private BaseRecyclerView brv_list;
    /**
     * list is the same instance the adapter was built with, so it is only cleared and refilled,
     * never reassigned. The other four hold the options for the current level: listSchoolTerm
     * holds the children of the selected year, listStage those of the selected term, and
     * listMajors those of the selected stage.
     */
    private List list,listSchoolYear=new ArrayList(),listSchoolTerm=new ArrayList(),listStage=new ArrayList(),listMajors=new ArrayList();
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_teaching_information);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The subtitle comes from the "collegeName" extra when the caller passed one; otherwise it
        // falls back to the stored "unitNameTwo" value, or "" if that is absent too.
        setTitleHeader("任教信息",getIntent().getStringExtra("collegeName")==null?SPUtil.getInstance().getValue("unitNameTwo",""):getIntent().getStringExtra("collegeName"));
        tv_schoolYear=findViewById(R.id.tv_schoolYear);
        tv_schoolTerm=findViewById(R.id.tv_schoolTerm);
        tv_stage=findViewById(R.id.tv_stage);
        tv_majors=findViewById(R.id.tv_majors);
        iv_add=findViewById(R.id.iv_add);

        brv_list=findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout=findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used. getData sends no page number, so each request replaces the
        // whole list.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    /**
     * Sends the record id to the delete endpoint. On success it shows the loading indicator and
     * reloads the list with the current filters, so the deleted row disappears.
     */
    public void delete(String id){
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("id", id);
        requestDeleteData(postInfo, "/app/orgMember/teachingInfo/deleteTeachingInfo", new RequestData() {
            @Override
            public void onObject(Object data) {
                ToastUtil.showToast("删除成功");
                showLoading();
                getData();
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_schoolYear,true);
        setClickListener(tv_schoolTerm,true);
        setClickListener(tv_stage,true);
        setClickListener(tv_majors,true);
        setClickListener(iv_add,true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh and page are state inherited from the base class. They are set before
                // getData, and the base request handling may read them.
                isRefresh=true;
                page=1;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);

        // Only a super manager keeps the add button; for everyone else it is removed from the
        // layout.
        if(!LoginStateHelper.isSuperManager()){//不是超级管理员
            iv_add.setVisibility(View.GONE);
        }

        // The adapter keeps this list reference, which is why getData mutates it in place.
        list = new ArrayList();
        adapterKuCun = new AdapterTeachingInformation(activity, list);
        brv_list.setAdapter(adapterKuCun);

        // The response is a nested tree: year entries hold "schoolTerms", term entries hold
        // "stages", and stage entries hold "majors". Each level defaults to its first entry, and
        // any level with no entries hides itself and every level below it.
        Map<String, Object> postInfo = askServer.getPostInfo();
        requestGetData(postInfo, "/app/orgMember/teachingInfo/getTeachingInfoCondition", new RequestData() {
            @Override
            public void onObject(Object data) {
                listSchoolYear.clear();
                listSchoolYear.addAll(objToList(data));

                if(listSchoolYear.size()>0){
                    Map mapchildren=objToMap(listSchoolYear.get(0));

                    // formatNullTo_ is applied to every value taken from the tree before it is
                    // shown or used as a tag.
                    tv_schoolYear.setText(StringUtil.formatNullTo_(mapchildren.get("schoolYear")));

                    listSchoolTerm.clear();
                    listSchoolTerm.addAll(objToList(mapchildren.get("schoolTerms")));
                    if(listSchoolTerm.size()>0){
                        mapchildren=objToMap(listSchoolTerm.get(0));

                        tv_schoolTerm.setText(StringUtil.formatNullTo_(mapchildren.get("schoolTerm")));

                        listStage.clear();
                        listStage.addAll(objToList(mapchildren.get("stages")));
                        if(listStage.size()>0){
                            mapchildren=objToMap(listStage.get(0));

                            tv_stage.setText(StringUtil.formatNullTo_(mapchildren.get("stage")));

                            listMajors.clear();
                            listMajors.addAll(objToList(mapchildren.get("majors")));
                            if(listMajors.size()>0){
                                mapchildren=objToMap(listMajors.get(0));
                                tv_majors.setText(StringUtil.formatNullTo_(mapchildren.get("majorName")));
                                // The major is sent to the server by its id, which is stored in
                                // the tag, while the text shows its name.
                                tv_majors.setTag(StringUtil.formatNullTo_(mapchildren.get("majorId")));
                                tv_majors.setVisibility(View.VISIBLE);
                            }else{
                                tv_majors.setVisibility(View.INVISIBLE);
                            }

                            tv_stage.setVisibility(View.VISIBLE);
                        }else{
                            tv_stage.setVisibility(View.INVISIBLE);
                            tv_majors.setVisibility(View.INVISIBLE);
                        }

                        tv_schoolTerm.setVisibility(View.VISIBLE);
                    }else{
                        tv_schoolTerm.setVisibility(View.INVISIBLE);
                        tv_stage.setVisibility(View.INVISIBLE);
                        tv_majors.setVisibility(View.INVISIBLE);
                    }

                    tv_schoolYear.setVisibility(View.VISIBLE);
                }else{
                    tv_schoolYear.setVisibility(View.INVISIBLE);
                    tv_schoolTerm.setVisibility(View.INVISIBLE);
                    tv_stage.setVisibility(View.INVISIBLE);
                    tv_majors.setVisibility(View.INVISIBLE);
                }

                // The list is requested only after the filters are filled, so the first getData
                // already sends the default year, term, stage and major.
                showLoading();
                getData();
            }
        });

    }

    /**
     * Builds the query from the current filter state: trimmed text for year, term and stage, and
     * the major tag for majorId. An unset tag goes through formatNullTo_. On success the shared
     * list is replaced and the adapter is notified.
     */
    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("schoolYear", tv_schoolYear.getText().toString().trim());
        postInfo.put("schoolTerm", tv_schoolTerm.getText().toString().trim());
        postInfo.put("stage", tv_stage.getText().toString().trim());
        postInfo.put("majorId", StringUtil.formatNullTo_(tv_majors.getTag()));
        requestGetData(postInfo, "/app/orgMember/teachingInfo/getTeachingInfo", new RequestData() {
            @Override
            public void onObject(Object data) {
                list.clear();
                list.addAll(objToList(data));
                adapterKuCun.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_schoolYear:
            case R.id.tv_schoolTerm:
            case R.id.tv_stage:
            case R.id.tv_majors:
                // The nested ternaries pick the options list and the view that match the clicked
                // id. For example, tapping tv_stage passes listStage and tv_stage; any other
                // filter id falls through to listMajors and tv_majors.
                selectType(v.getId()==R.id.tv_schoolYear?listSchoolYear:(v.getId()==R.id.tv_schoolTerm?listSchoolTerm:(v.getId()==R.id.tv_stage?listStage:listMajors)),v.getId()==R.id.tv_schoolYear?tv_schoolYear:(v.getId()==R.id.tv_schoolTerm?tv_schoolTerm:(v.getId()==R.id.tv_stage?tv_stage:tv_majors)));
                break;
            case R.id.iv_add:
                Intent intent=new Intent();
                intent.setClass(activity, ActivityTeachingInformationAdd.class);
                // Request code 1 is matched in onActivityResult to refresh after a record is
                // added.
                startActivityForResult(intent,1);
                break;
        }
    }

    /**
     * Turns the option maps into the labels the picker shows, using the key that matches the
     * view's id ("schoolYear", "schoolTerm", "stage" or "majorName"). options1 in the callback is
     * therefore an index into both list2 and the passed list.
     */
    private void selectType(List list,TextView tv) {
        List list2 = new ArrayList();
        for(Object obj:list){
            switch (tv.getId()){
                case R.id.tv_schoolYear:
                    list2.add(objToMap(obj).get("schoolYear"));
                    break;
                case R.id.tv_schoolTerm:
                    list2.add(objToMap(obj).get("schoolTerm"));
                    break;
                case R.id.tv_stage:
                    list2.add(objToMap(obj).get("stage"));
                    break;
                case R.id.tv_majors:
                    list2.add(objToMap(obj).get("majorName"));
                    break;
            }
        }
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        // On selection, the branch for the tapped view sets its text from the chosen entry, then
        // refills every list below it with the first child. Choosing a year resets term, stage and
        // major; choosing a stage resets only the major.
        wheelPickerHelper.showOnePicker(activity, list2, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv.setText(list.get(options1).toString());

                Map map;
                if(tv==tv_schoolYear){
                    map=objToMap(listSchoolYear.get(options1));
                    tv_schoolYear.setText(StringUtil.formatNullTo_(map.get("schoolYear")));

                    listSchoolTerm.clear();
                    listSchoolTerm.addAll(objToList(map.get("schoolTerms")));
                    if(listSchoolTerm.size()>0){
                        map=objToMap(listSchoolTerm.get(0));
                        tv_schoolTerm.setText(StringUtil.formatNullTo_(map.get("schoolTerm")));

                        listStage.clear();
                        listStage.addAll(objToList(map.get("stages")));
                        if(listStage.size()>0){
                            map=objToMap(listStage.get(0));
                            tv_stage.setText(StringUtil.formatNullTo_(map.get("stage")));

                            listMajors.clear();
                            listMajors.addAll(objToList(map.get("majors")));
                            if(listMajors.size()>0){
                                map=objToMap(listMajors.get(0));
                                tv_majors.setText(StringUtil.formatNullTo_(map.get("majorName")));
                                tv_majors.setTag(StringUtil.formatNullTo_(map.get("majorId")));
                                tv_majors.setVisibility(View.VISIBLE);
                            }else{
                                // Unlike initData, an empty lower level here also clears its text
                                // and the major tag. This way getData sends empty values instead
                                // of the previous selection.
                                tv_majors.setText("");
                                tv_majors.setTag("");
                                tv_majors.setVisibility(View.INVISIBLE);
                            }

                            tv_stage.setVisibility(View.VISIBLE);
                        }else{
                            tv_stage.setText("");
                            tv_stage.setVisibility(View.INVISIBLE);
                            tv_majors.setText("");
                            tv_majors.setTag("");
                            tv_majors.setVisibility(View.INVISIBLE);
                        }

                        tv_schoolTerm.setVisibility(View.VISIBLE);
                    }else{
                        tv_schoolTerm.setText("");
                        tv_schoolTerm.setVisibility(View.INVISIBLE);
                        tv_stage.setText("");
                        tv_stage.setVisibility(View.INVISIBLE);
                        tv_majors.setText("");
                        tv_majors.setTag("");
                        tv_majors.setVisibility(View.INVISIBLE);
                    }

                    tv_schoolYear.setVisibility(View.VISIBLE);
                }else if(tv==tv_schoolTerm){
                    map=objToMap(listSchoolTerm.get(options1));
                    tv_schoolTerm.setText(StringUtil.formatNullTo_(map.get("schoolTerm")));

                    listStage.clear();
                    listStage.addAll(objToList(map.get("stages")));
                    if(listStage.size()>0){
                        map=objToMap(listStage.get(0));
                        tv_stage.setText(StringUtil.formatNullTo_(map.get("stage")));

                        listMajors.clear();
                        listMajors.addAll(objToList(map.get("majors")));
                        if(listMajors.size()>0){
                            map=objToMap(listMajors.get(0));
                            tv_majors.setText(StringUtil.formatNullTo_(map.get("majorName")));
                            tv_majors.setTag(StringUtil.formatNullTo_(map.get("majorId")));
                            tv_majors.setVisibility(View.VISIBLE);
                        }else{
                            tv_majors.setText("");
                            tv_majors.setTag("");
                            tv_majors.setVisibility(View.INVISIBLE);
                        }

                        tv_stage.setVisibility(View.VISIBLE);
                    }else{
                        tv_stage.setText("");
                        tv_stage.setVisibility(View.INVISIBLE);
                        tv_majors.setText("");
                        tv_majors.setTag("");
                        tv_majors.setVisibility(View.INVISIBLE);
                    }

                    tv_schoolTerm.setVisibility(View.VISIBLE);
                }else if(tv==tv_stage){
                    map=objToMap(listStage.get(options1));
                    tv_stage.setText(StringUtil.formatNullTo_(map.get("stage")));

                    listMajors.clear();
                    listMajors.addAll(objToList(map.get("majors")));
                    if(listMajors.size()>0){
                        map=objToMap(listMajors.get(0));
                        tv_majors.setText(StringUtil.formatNullTo_(map.get("majorName")));
                        tv_majors.setTag(StringUtil.formatNullTo_(map.get("majorId")));
                        tv_majors.setVisibility(View.VISIBLE);
                    }else{
                        tv_majors.setText("");
                        tv_majors.setTag("");
                        tv_majors.setVisibility(View.INVISIBLE);
                    }

                    tv_stage.setVisibility(View.VISIBLE);
                }else if(tv==tv_majors){
                    map=objToMap(listMajors.get(options1));
                    tv_majors.setText(StringUtil.formatNullTo_(map.get("majorName")));
                    tv_majors.setTag(StringUtil.formatNullTo_(map.get("majorId")));
                    tv_majors.setVisibility(View.VISIBLE);
                }

                // autoRefresh starts the refresh animation and calls the onRefresh listener
                // registered in bindListener, so the list reloads through getData with the new
                // filters.
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add screen opened with request code 1 finished with RESULT_OK.
        // Cancelling it leaves the list as it was.
        if(requestCode == 1 && resultCode== RESULT_OK){
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
