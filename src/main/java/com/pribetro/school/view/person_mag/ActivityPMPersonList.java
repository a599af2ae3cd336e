/*
 * Shows a paged list of employees from the server, with a horizontal path bar and a bar of filter
 * titles whose options are picked in an in-page popup. initData starts a refresh and loads the
 * filter conditions through getFilterData. Each refresh or load-more calls getData, which turns
 * the options flagged "c" in list_filter into a JSON body, adds query parameters from the
 * launching Intent and the current page, and hands the rows to setData. list_filter holds the
 * displayed filter state, while list_filter_copy keeps the conditions as received so their
 * original names can be restored and posted.
 */
package com.pribetro.school.view.person_mag;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterPMEmp;
import com.pribetro.school.adapter.AdapterPMFilter;
import com.pribetro.school.adapter.AdapterPMFilterInner;
import com.pribetro.school.adapter.AdapterPath;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityPMPersonList extends BaseActivity {
    /**
     * Sent as pageNo; reset to 1 on refresh and incremented on load-more.
     */
    private int page=1;
    private RecyclerView activity_pm_personlist_rv;
    /**
     * list backs AdapterPMEmp and collects rows across pages.
     */
    private AdapterPMEmp adapterPMEmp; private List list;
    private AdapterPath adapterPath; private List listPath;
    private BaseRecyclerView activity_pm_mulu_rv;
    private RecyclerView activity_pm_filter_rv;
    /**
     * list_filter holds the titles shown in the bar, each a map with name, status, id, a nested
     * option list and a "c" selected flag; list_filter_copy is a JSON copy of the conditions as
     * received, indexed in step with list_filter.
     */
    private AdapterPMFilter adapterPMFilter; private List list_filter;private List list_filter_copy;
    /**
     * One popup container serves every filter title; clickFilter rebinds its children each time it
     * opens.
     */
    private LinearLayout pop_pm_filter;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pm_personlist);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_pm_personlist_rv=findViewById(R.id.activity_pm_personlist_rv);
        activity_pm_personlist_rv.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout=findViewById(R.id.refreshLayout);
        setTitleParams(getIntent().getStringExtra("title"),null,null);

        activity_pm_mulu_rv=findViewById(R.id.activity_pm_mulu_rv);
        activity_pm_mulu_rv.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false));

        activity_pm_filter_rv=findViewById(R.id.activity_pm_filter_rv);
        activity_pm_filter_rv.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false));

        pop_pm_filter=findViewById(R.id.pop_pm_filter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and sets isRefresh so setData replaces the rows
                // instead of appending.
                page=1;
                isRefresh=true;
                getData();
            }
        });
        // Load-more asks for the next page and clears isRefresh so setData appends its rows.
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) { page++;isRefresh=false;getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list_filter=new ArrayList<>();
        // Each title cell is a quarter of mScreenWidth minus dp2dx(14); if mScreenWidth is 1080
        // and dp2dx(14) returns 42, the width is 228.
        adapterPMFilter=new AdapterPMFilter(activity,list_filter,(int)(mScreenWidth*0.25-dp2dx(14)));
        adapterPMFilter.setOnFilterClickListener(new AdapterPMFilter.OnFilterClickListener() {
            @Override
            public void onFilterClick(List rvList, Map map) {
                clickFilter(rvList,map);
            }
        });
        activity_pm_filter_rv.setAdapter(adapterPMFilter);
        list=new ArrayList();
        adapterPMEmp=new AdapterPMEmp(activity,list);
        activity_pm_personlist_rv.setAdapter(adapterPMEmp);
        // This may run before getFilterData has filled list_filter; getData then skips its loop
        // and posts an empty condition array.
        refreshLoadmoreLayout.autoRefresh();

        // Appending "" turns a missing extra into the text "null"; if parsing yields null, the
        // path falls back to an empty list.
        listPath= JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("path")+"");
        if(listPath==null){ listPath=new ArrayList();}
        adapterPath=new AdapterPath(activity,listPath);
        adapterPath.setOnPathClickListener(new AdapterPath.OnPathClickListener() {
            @Override
            public void onPathClick(Map map, int posi, List list) {
                clickPath(map,posi,list);
            }
        });
        activity_pm_mulu_rv.setAdapter(adapterPath);

        getFilterData();
    }

    //筛选条件
    private void getFilterData(){
        Map<String,Object> params=new HashMap();
        // The empty map is replaced by the one from askServer.getPostInfo(), and the query values
        // are added to it.
        params=askServer.getPostInfo();
        params.put("pageNo",page);
        String departMentId=getIntent().getStringExtra("departMentId")+"";
        // A missing extra becomes "null" through the concatenation above, so departMentId is sent
        // only when the caller supplied one.
        if(!((departMentId).equals("null"))){
            params.put("departMentId",departMentId);
        }
            // collegeId is put even when the extra is absent.
            params.put("collegeId",getIntent().getStringExtra("collegeId"));
        if(!StringUtil.formatNullTo_(getIntent().getStringExtra("employeeStatus")).equals("")){
            params.put("employeeStatus", StringUtil.formatNullTo_(
                getIntent().getStringExtra("employeeStatus") + ""));
        }
        // The body is an empty JSON array. A 200 code passes the body list to setFilterData, other
        // codes go to apiNotDone, and failures go to onFailer.
        askServer.request_content(activity,"POST_CONTENT","api",
                AskServer.url_pro + "/app/education/humen/queryConditionList", "[]", params, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call,e,response);
                    }

                    @Override
                    public void success(Object o) {
                        ApiResultEntity apiResultEntity = (ApiResultEntity) o;
                        if (apiResultEntity.getCode() == 200) {
                            setFilterData(objToList(apiResultEntity.getBody()));
                        } else {
                            apiNotDone(apiResultEntity);
                        }
                    }

                    @Override
                    public void complete() { }
                },0);
    }

    private void setFilterData(List body){
        if(body==null){return;}
        // The copy is taken before any "c" flag is added, so it keeps the received names and no
        // selection state. setFilterCheck and getData read names from it after list_filter's names
        // have been overwritten.
        list_filter_copy= JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(body));//复制一份
        for(int i=0;i<body.size();i++){
            Map item1=(Map)body.get(i); item1.put("c",false);
            List list=(List)item1.get("list");
            if(list!=null){
                for(int r=0;r<list.size();r++){ Map item2=(Map)list.get(r);item2.put("c",false); }//c 为是否选择
            }
        }
        // The list given to AdapterPMFilter is refilled in place rather than replaced.
        list_filter.clear();
        list_filter.addAll(body);
        adapterPMFilter.notifyDataSetChanged();
    }

    //数据
    private void getData() {
        //准备筛选条件的数据
        List<Map> listTemp = JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(list_filter));
        // listTemp is a JSON copy of list_filter, so removing "c" from its options leaves the
        // displayed selection intact. postList gets one entry per title, holding only the selected
        // options.
        List postList=new ArrayList();
        for(int i=0;i<listTemp.size();i++){
            Map map=listTemp.get(i);
            // Name and status come from the copy because setFilterCheck replaces a selected
            // title's name with its picks. For example, a title showing "A、B" still posts its
            // received name.
            Map mapPost=(Map)list_filter_copy.get(i);
            List listPost=new ArrayList();
            List list=(List)map.get("list");
            if(list!=null){
                for(int r=0;r<list.size();r++){
                    Map item=(Map)list.get(r);
                    // Options get "c" in setFilterData or showYearPicker. The flag is stripped
                    // before the option is posted.
                    if((Boolean) item.get("c")){
                        item.remove("c");
                        listPost.add(item);
                    }
                }
            }
            Map temp=new HashMap();
            temp.put("name",mapPost.get("name")+"");temp.put("status",mapPost.get("status")+"");temp.put("list",listPost);
            postList.add(temp);
        }
        Map<String, Object> params = new HashMap();
        params = askServer.getPostInfo();
        params.put("pageNo", page);
        String departMentId = getIntent().getStringExtra("departMentId") + "";
        String sex=getIntent().getStringExtra("sex") + "";
        String nationId=getIntent().getStringExtra("nationId") + "";
        // Each optional extra is sent only when present; a missing one reads "null" after
        // concatenation.
        if(!(departMentId.equals("null"))){
            params.put("departMentId",departMentId);
        }
        if(!(sex.equals("null"))){
            params.put("sex",sex);
        }
        if(!(nationId.equals("null"))){
            params.put("nationId",nationId);
        }

        params.put("collegeId",getIntent().getStringExtra("collegeId"));
        // The state its caller hands as "personStatus" (the one picked in 人员状态) or, from the
        // statistics, as "employeeStatus".
        String personStatus = StringUtil.formatNullTo_(getIntent().getStringExtra("personStatus"));
        params.put("employeeStatus", personStatus.isEmpty() ? StringUtil.formatNullTo_(getIntent().getStringExtra("employeeStatus")) : personStatus);
        // unitType falls back to the number 0 when formatNullTo_ gives an empty string; otherwise
        // the extra's text is sent.
        if("".equals(StringUtil.formatNullTo_(getIntent().getStringExtra("unitType")))){
            params.put("unitType",0);
        }else{
            params.put("unitType",StringUtil.formatNullTo_(getIntent().getStringExtra("unitType")));
        }
        // The selected conditions go as the JSON body, and the other values go as request
        // parameters.
        String postJson = JsonHelper.getInstance().listToJson(postList);
        askServer.request_content(activity,"POST_CONTENT","api",
                AskServer.url_pro + "/app/education/humen/queryEmplList", postJson, params, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call,e,response);
                    }

                    @Override
                    public void success(Object o) {
                        ApiResultEntity apiResultEntity = (ApiResultEntity) o;
                        if (apiResultEntity.getCode() == 200) {
                            setData(objToMap(apiResultEntity.getBody()));
                        } else {
                            apiNotDone(apiResultEntity);
                        }
                    }

                    @Override
                    public void complete() {
                        // Both indicators are ended because complete does not know whether a
                        // refresh or a load-more started the request.
                        refreshLoadmoreLayout.finishLoadMore();
                        refreshLoadmoreLayout.finishRefresh();
                    }
                },0);
    }

    /**
     * Adds one page of rows and copies the response's total onto every row as text; for example,
     * total 57 gives each row "total" = "57".
     */
    private void setData(Map body){
        // An empty body or a missing list leaves the shown rows unchanged, even on a refresh.
        if(body.isEmpty()){return;}
        String total=body.get("total")+"";
        List list1=(List)body.get("list");
        if(list1==null){return;}
        for(int i=0;i<list1.size();i++){
            ((Map)list1.get(i)).put("total",total);
        }
        // isRefresh is set by the listener before the request, so a refresh replaces the rows and
        // a load-more appends to them.
        if(isRefresh){this.list.clear();}
        this.list.addAll(list1);
        adapterPMEmp.notifyDataSetChanged();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) { }

    @Override
    public void onClick(View v) { super.onClick(v); }

    /**
     * Opens ActivityEmpInfo with the row's id under the key "employyeeId", and forwards
     * departMentId, which reads "null" when the extra was absent.
     */
    public void onItemClick(Map map){
        Intent intent =new Intent(activity,ActivityEmpInfo.class);
        intent.putExtra("employyeeId",map.get("id")+"");
        intent.putExtra("departMentId", getIntent().getStringExtra("departMentId") + "");
        startActivity(intent);
    }


    //点击路径
    private void clickPath(Map map,int posi,List list){
        // The last entry is the current level.
        if(posi==(list.size()-1)){ return; }//当前位置不必处理
        //返回
        Intent intent=new Intent();
        // num counts the path entries strictly between the tapped one and the last one. With four
        // entries, tapping position 1 gives 4-1-2 = 1, and position 2 gives 0.
        intent.putExtra("num",list.size()-posi-2);
        setResult(RESULT_OK,intent);
        finish();
        // Passing 0,0 removes the exit transition.
        overridePendingTransition(0,0);
    }


    //筛选条件点击item检测
    private void setFilterCheck(){
        // Rebuilds each title's label and "c" flag from its options: the selected names joined by
        // "、", or the received name when nothing is selected. For example, picking A and C shows
        // "A、C".
        for(int i=0;i<list_filter.size();i++){
            List listT=new ArrayList();StringBuilder title= new StringBuilder();
            Map map_title=(Map)list_filter.get(i);
            List list=(List)map_title.get("list");
            Map map_title_copy=(Map)list_filter_copy.get(i);
            if(list!=null){
                for(int r=0;r<list.size();r++){
                    Map map=(Map)list.get(r);
                    if((Boolean)map.get("c")){
                        listT.add(map);
                        title.append(map.get("name") + "、");
                    }
                }
            }
            int size=listT.size();
            if(size==0){
                map_title.put("c",false);//没有选中
                // The received name comes from list_filter_copy, because this map's name may hold
                // an earlier selection.
                map_title.put("name",map_title_copy.get("name")+"");
                adapterPMFilter.notifyDataSetChanged(); continue;
            }

            String t_title=title.toString();
            if(t_title.length()!=0){
                // Drops the separator appended after the last name.
                t_title=t_title.substring(0,t_title.length()-1);
            }
            map_title.put("c",true);//选中了
            map_title.put("name",t_title);
            adapterPMFilter.notifyDataSetChanged();
        }
    }

    //弹框
    private void clickFilter(final List list, Map map_title){
        pop_pm_filter.setVisibility(View.VISIBLE);
        final View view=pop_pm_filter;
        List listData=(List)map_title.get("list");
        // The new empty list is stored back into the title, so custom age entries added later live
        // in list_filter and reach getData.
        if(listData==null){ listData=new ArrayList(); map_title.put("list",listData); }
        final List finalData = listData==null ? new ArrayList() : listData;
        // A status of "2" allows multi-select; any other status, including a missing one, is
        // single-select.
        final boolean finalCanMultiSelect = (map_title.get("status") + "").equals("2");
        final RecyclerView pop_pm_filter_rv=view.findViewById(R.id.pop_pm_filter_rv);
        pop_pm_filter_rv.setLayoutManager(new GridLayoutManager(activity,2));
        final AdapterPMFilterInner adapterPMFilterInner=new AdapterPMFilterInner(activity,finalData);
        adapterPMFilterInner.setOnPMFilterInnerClickListener(new AdapterPMFilterInner.OnPMFilterInnerClickListener() {
            @Override
            public void onClick(List rvlist, Map map, RecyclerView.Adapter adapter) {
                if(finalCanMultiSelect){//能多选
                    // Multi-select toggles only the tapped option.
                    map.put("c",!((Boolean) map.get("c")));
                    adapter.notifyItemChanged(rvlist.indexOf(map));
                }else{//单选
                    // Single-select compares by reference and leaves only the tapped option
                    // selected, so tapping it again keeps it selected.
                    for(int i=0;i<rvlist.size();i++){
                        Map map1=(Map)rvlist.get(i);
                        if(map1==map){
                            map1.put("c",true);
                        }else{
                            map1.put("c",false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
                setFilterCheck();//设置筛选标题
            }
        });
        pop_pm_filter_rv.setAdapter(adapterPMFilterInner);
        LinearLayout pop_pm_filter_customll=view.findViewById(R.id.pop_pm_filter_customll);
        final BaseTextView pop_pm_filter_et1=view.findViewById(R.id.pop_pm_filter_et1);
        final BaseTextView pop_pm_filter_et2=view.findViewById(R.id.pop_pm_filter_et2);
        BaseTextView pop_pm_filter_reset=view.findViewById(R.id.pop_pm_filter_reset);
        BaseTextView pop_pm_filter_ok=view.findViewById(R.id.pop_pm_filter_ok);
        TextView pop_pm_filter_misk=view.findViewById(R.id.pop_pm_filter_misk);
        if((map_title.get("id")+"").equals("1")){//年龄段为可自定义
            // A title with id "1" shows the min/max fields, and each field opens the wheel picker.
            pop_pm_filter_customll.setVisibility(View.VISIBLE);
            pop_pm_filter_et1.setHint("最小年龄");pop_pm_filter_et1.setInputType(InputType.TYPE_CLASS_NUMBER);
            pop_pm_filter_et2.setHint("最大年龄");pop_pm_filter_et2.setInputType(InputType.TYPE_CLASS_NUMBER);
            pop_pm_filter_et1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showYearPicker(pop_pm_filter_et1,finalData,adapterPMFilterInner,pop_pm_filter_et1,pop_pm_filter_et2);
                }
            });
            pop_pm_filter_et2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showYearPicker(pop_pm_filter_et2,finalData,adapterPMFilterInner,pop_pm_filter_et1,pop_pm_filter_et2);
                }
            });
        }else{
            pop_pm_filter_customll.setVisibility(View.GONE);
        }
        // Reset unselects every option of this title, updates the bar label and empties both age
        // fields. A custom entry stays in the list, unselected.
        pop_pm_filter_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(int i=0;i<finalData.size();i++){((Map)finalData.get(i)).put("c",false); }
                adapterPMFilterInner.notifyDataSetChanged();
                setFilterCheck();
                pop_pm_filter_et1.setText("");
                pop_pm_filter_et2.setText("");
            }
        });
        // autoRefresh runs the refresh listener, which resets page to 1 and posts the new
        // selection through getData.
        pop_pm_filter_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.setVisibility(View.GONE);
                refreshLoadmoreLayout.autoRefresh();
            }
        });
        // Tapping the mask applies the selection the same way OK does.
        pop_pm_filter_misk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.setVisibility(View.GONE);
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    //年龄选择
    private void showYearPicker(TextView textView,List finalData,AdapterPMFilterInner adapterPMFilterInner,TextView pop_pm_filter_et1,TextView pop_pm_filter_et2){
        // The keyboard is hidden because a field tap opens the wheel instead.
        new InputManager(activity).hideSoftInput(100);
        // The choices are "1" to "149", and options1 indexes this list, so index 0 is "1".
        final List list = new ArrayList();
        for(int i=1;i<150;i++){
            list.add(i+"");
        }
        new WheelPickerHelper().showOnePicker(activity, list, false, new
               OnOptionsSelectListener() {
               @Override
               public void onOptionsSelect(int options1, int option2, int options3,View v) {
                   textView.setText(list.get(options1) + "");

                   // Until both fields hold a value, a pick only updates the field.
                   if(pop_pm_filter_et1.getText().length()==0 || pop_pm_filter_et2.getText().length()==0){ return; }

                   for(int i=0;i<finalData.size();i++){((Map)finalData.get(i)).put("c",false);}//取消所有选择(自定义选择是与其他选择互斥的)

                   // The custom option has id "0" and a min-max name; for example, picks 20 and 35
                   // give "20-35". It is the only selected option after the loop above.
                   Map map=new HashMap();
                   map.put("id","0");
                   map.put("name",pop_pm_filter_et1.getText()+"-"+pop_pm_filter_et2.getText());
                   map.put("c",true);

                   //末尾已是自定义项(id 为 0)则替换,否则追加
                   if(finalData.size()!=0 && (((Map)finalData.get(finalData.size()-1)).get("id")+"").equals("0")){
                       finalData.set(finalData.size()-1,map);
                   }else{
                       finalData.add(map);
                   }

                   // This updates only the grid and the bar label; the request waits for OK or the
                   // mask.
                   adapterPMFilterInner.notifyDataSetChanged();
                   setFilterCheck();//设置筛选标题
               }});

    }

}
