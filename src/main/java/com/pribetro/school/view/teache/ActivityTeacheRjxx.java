/*
 * Lets a user view and edit a list of job records for one employee, with each row held as a map
 * and shown by AdapterTeacheRjxx. The employee map ("data") and an optional college map ("cData")
 * arrive as JSON intent extras. A pull-to-refresh, also fired once at start, posts them to the
 * server and fills list with the returned rows. Rows are edited in place through the public
 * onItemClick and onItemLongClick entry points: wheel pickers or selection screens write into
 * selectMap, and a confirmed long press blanks a field. The header's right button appends a blank
 * row, a swipe removes one locally, and the save button posts the whole list back as JSON.
 */
package com.pribetro.school.view.teache;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterTeacheRjxx;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.SystemBarHelper;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityTeacheRjxx extends BaseActivity {

    /**
     * Header buttons: back closes the screen, right appends a row and save posts the list; all
     * three are dispatched in onClick.
     */
    private RelativeLayout back, right,save;
    private TextView ui_header_titleBar_name;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_teache_rjxx);
    }

    private AdapterTeacheRjxx adapterTeacheRjxx;
    /**
     * Swipeable list of job rows; SwipeRvHelper attaches swipe-to-delete to it in bindListener.
     */
    private BaseSwipRecyclerView activity_teache_rjxx_rv;
    @Override
    protected void initView(Bundle savedInstanceState) {
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        save = findViewById(R.id.ui_header_titleBar_save);
        ui_header_titleBar_name = findViewById(R.id.ui_header_titleBar_name);
        activity_teache_rjxx_rv = findViewById(R.id.activity_teache_rjxx_rv);
        activity_teache_rjxx_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load-more is turned off, so rows arrive only through the refresh path, which replaces
        // the whole list.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(save, true);
        // A swipe delete passes the adapter position of the swiped row to del.
        SwipeRvHelper.setDel(activity, activity_teache_rjxx_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Setting isRefresh before the request makes setData clear list first, so each
                // refresh replaces the rows instead of appending duplicates.
                isRefresh = true;
                getData();
            }
        });
    }

    /**
     * Removes the row at posi from list and tells the adapter that one item went away. Both
     * branches do the same thing whether or not the row has a server id, and no request is sent
     * here.
     */
    private void del(final int posi){
        Map map = (Map) list.get(posi);
        if(map.get("id") == null){
            list.remove(posi);
            adapterTeacheRjxx.notifyItemRemoved(posi);
        }else {
            list.remove(posi);
            adapterTeacheRjxx.notifyItemRemoved(posi);
        }
    }

    /**
     * Rows shown by the adapter; every change to this list is followed by a notify call on
     * adapterTeacheRjxx.
     */
    private List list;
    /**
     * Employee map parsed from the "data" extra; its "id" becomes employeeId in both requests, and
     * its "name" becomes the header title.
     */
    private Map data;
    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        landscape();
        SystemBarHelper.hideNavigationBar(activity,false);
        // Prefixing "" means a missing extra is parsed as the text "null" instead of being passed
        // as null.
        data = JsonHelper.getInstance().jsonToMap("" + getIntent().getStringExtra("data"));
        // cData is optional: when it parses to a map, its id overrides the college used in
        // requests and in new rows.
        cData = JsonHelper.getInstance().jsonToMap("" + getIntent().getStringExtra("cData"));
        L.i(data);
        if(data != null){
            ui_header_titleBar_name.setText(""+data.get("name"));
        }
        // list and adapter are built here, before autoRefresh, because the refresh callback that
        // follows writes into both.
        list = new ArrayList();
        adapterTeacheRjxx = new AdapterTeacheRjxx(activity, list);
        activity_teache_rjxx_rv.setAdapter(adapterTeacheRjxx);

        // autoRefresh starts the first load; the refresh listener bound in bindListener runs
        // getData, and the request's complete callback ends the refresh indicator.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Loads every job row for the employee: it sends an empty body map plus form params from
     * askServer.getPostInfo, adding collegeId only when cData exists. A 200 code hands the
     * converted body to setData, any other code goes to apiNotDone, and a transport failure goes
     * to onFailer. complete stops both the refresh and load-more indicators.
     */
    private void getData() {
        Map bodyParams = new HashMap();
        Map params = askServer.getPostInfo();
        if(cData != null){
            params.put("collegeId", cData.get("id"));
        }
        // employeeId is sent as text, so a data map without an id sends the string "null".
        params.put("employeeId", ""+data.get("id"));
        params.put("sessionId", "");
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/teacher/getAlltearcherInfo",
                bodyParams, params, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        ActivityTeacheRjxx.this.onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object object) {
                        ApiResultEntity result = (ApiResultEntity) object;
                        // 200 is the only code treated as success; anything else, including other
                        // 2xx codes, goes to apiNotDone.
                        if (result.getCode() == 200) {
                            // objToList turns the response body into a list of row maps, and
                            // setData ignores a null list.
                            setData(objToList(result.getBody()));
                        } else {
                            apiNotDone(result);
                        }
                    }

                    @Override
                    public void complete() {
                        refreshLoadmoreLayout.finishRefresh();
                        refreshLoadmoreLayout.finishLoadMore();
                    }
                }, 0);
    }

    /**
     * College map from the "cData" extra, or null; it is also forwarded as "cData" to the
     * selection and setting screens.
     */
    private Map cData;
    /**
     * Merges fetched rows into list: a null result leaves the rows untouched, and when isRefresh
     * is set the old rows are dropped first. For example, three shown rows and a refresh returning
     * two leave two rows. The whole adapter is redrawn because every position may have shifted.
     */
    private void setData(List data){
        if(data == null){ return;}
        if(isRefresh){
            list.clear();
        }
        list.addAll(data);
        adapterTeacheRjxx.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first, so any handling in BaseActivity happens before the header
        // buttons are dispatched.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ui_header_titleBar_leftrl) {
            finish();
        }else if(id == R.id.ui_header_titleBar_rightrl){
            add();
        }else if(id == R.id.ui_header_titleBar_save){
            save();
        }
    }

    /**
     * Appends a blank row whose home-school and all-school fields are preset to one college. The
     * default comes from stored preferences ("collegeId" and "unitNameTwo"). When cData is
     * present, its id and name replace the default, and the same college fills both the
     * masterSchool and allSchool keys. The row has no id and is added at the end of list.
     */
    private void add(){
        Map map = new HashMap();
        String collegeId = spUtil.getValue("collegeId","");
        String collegeName = spUtil.getValue("unitNameTwo","");
        if(cData != null){
            collegeId = cData.get("id")+"";
            collegeName = cData.get("name")+"";
        }
        map.put("masterSchoolId", collegeId);
        map.put("masterSchoolName", collegeName);

        map.put("allSchoolId", collegeId);
        map.put("allSchoolname", collegeName);
        list.add(map);
        adapterTeacheRjxx.notifyDataSetChanged();
    }

    /**
     * Posts the full list, not just the changed rows. list is turned into JSON and parsed back,
     * each parsed row loses its "add" key, and the result is sent as the request body to
     * insertOrSaveJob with employeeId and, when cData exists, collegeId as params. showLoading
     * here is paired with stopLoading in complete. A 200 code only shows a success toast and
     * leaves list as it is; other codes go to apiNotDone.
     */
    private void save() {
        List data = JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(list));

        for(int i = 0;i < data.size();i++) {
            Map map = (Map) data.get(i);
            // The "add" key is dropped so that it is not part of the posted JSON.
            map.remove("add");
        }
        String jsonData = JsonHelper.getInstance().listToJson(data);
        Map params = askServer.getPostInfo();
        params.put("employeeId", "" + this.data.get("id"));
        if(cData != null){
            params.put("collegeId", "" + cData.get("id"));
        }
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/teacher/insertOrSaveJob",jsonData,params
                , new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        ActivityTeacheRjxx.this.onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object object) {
                        ApiResultEntity result = (ApiResultEntity) object;
                        if (result.getCode() == 200) {
                            ToastUtil.showToast("操作成功");
                        } else {
                            apiNotDone(result);
                        }
                    }

                    @Override
                    public void complete() {
                        stopLoading();
                    }
                }, 0);

    }

    /**
     * Row that last opened a picker or selection screen; onActivityResult writes results into this
     * map and finds its position with list.indexOf. Because indexOf matches maps by content, the
     * first row with equal content is the one redrawn.
     */
    private Map selectMap;
   /*
    1=所教学年
    2=所教学期
    3=所教科目
    4=所带班级年级
    5=所带班级
    6=岗位名称
    10=开始时间
    11=结束时间
     */
   public void onItemClick(Map map, int type){
       // selectMap is set before any branch so that the picker callbacks and onActivityResult both
       // update the row that was tapped.
       selectMap = map;
       // The intent is built for every type but launched only by the selection cases; types 1, 2,
       // 10 and 11 use in-screen pickers and ignore it.
       Intent intent = new Intent(activity, ActivityTeacheSelect.class);
       intent.putExtra("type",type+"");
       intent.putExtra("data",JsonHelper.getInstance().mapToJson(map));
       intent.putExtra("cData",JsonHelper.getInstance().mapToJson(cData));
       switch (type){
           case 1:
            showXueNianPicker(map);
               break;
           case 2:
               showXueqiPicker(map);
               break;
           case 3:
               // The request code equals the type, so onActivityResult can tell which field of
               // selectMap to fill.
               startActivityForResult(intent,type);
               break;
           case 4:
               startActivityForResult(intent,type);
               break;
           case 5:
               startActivityForResult(intent,type);
               break;
           case 6:
               startActivityForResult(intent,type);
               break;
           case 7:
               startActivityForResult(intent,type);
               break;
           case 8:
               startActivityForResult(intent,type);
               break;
           case 9:
               // Type 9 reuses the intent but points it at the setting screen with request code
               // 500, whose result either inserts a new row or merges into selectMap.
               intent.setClass(activity, ActivityTeacheRjxxSetting.class);
               intent.putExtra("cData",JsonHelper.getInstance().mapToJson(cData));
               startActivityForResult(intent,500);
               break;
           case 10:
               // Types 10 and 11 write a yyyy-MM-dd date under beginTime or endTime of the tapped
               // row.
               showDatePicker(map, "beginTime");
               break;
           case 11:
               showDatePicker(map, "endTime");
               break;
               case 12:
                   startActivityForResult(intent,type);
                   break;
               case 13:
                   startActivityForResult(intent,type);
                   break;
       }
       // Runs for every type, including the picker types that start no activity.
       overridePendingTransition(0,0);
   }

    /**
     * Opens a date wheel; the chosen date is formatted as yyyy-MM-dd, stored under key in map, and
     * the row is redrawn at the map's position in list.
     */
    private void showDatePicker(final Map map, final String key) {
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 is January. The range runs from 1900 to the
        // year after the current one.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Month index 1 is February, so the last selectable day falls on the first of February of
        // the following year.
        endDate.set(DateUtil.getCurrentTime()[0]+1, 1, 1);
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                map.put(key,time);
                adapterTeacheRjxx.notifyItemChanged(list.indexOf(map));
            }
        });
    }

    /**
     * Offers ten school-year labels counting back from the current year: with current year Y, the
     * entries run "Y-(Y+1)", "(Y-1)-Y" and so on down to "(Y-9)-(Y-8)". The chosen label goes into
     * sessionName. If the row already has type "1" or "2", the begin and end dates are derived
     * from it as well.
     */
    private void showXueNianPicker(final Map map){
        inputManager.hideSoftInput(100);

        int year = DateUtil.getCurrentTime()[0];
        final List data = new ArrayList();
        for(int i = 0;i < 10;i++) {
            int num = year - i;
            // num + 0 is added numerically before the dash is appended, so the label is the start
            // year, a dash and the following year.
            data.add(num + 0 + "-" + (num + 1 + 0));
        }
        new WheelPickerHelper().showOnePicker(activity, data, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                map.put("sessionName",data.get(options1)+"");

                if(map.get("sessionName") != null && map.get("type") != null){
                    // Splitting a label "A-B" on the dash gives two parts; any other shape skips
                    // the date derivation.
                    String[] dateData = (""+map.get("sessionName")).split("-");
                    String type = ""+map.get("type");
                    // For the label "A-B", type "1" runs from A-08-01 to B-02-01, and type "2"
                    // runs from B-02-15 to B-07-15, entirely within year B.
                    if(dateData.length == 2 && (type.equals("1") || type.equals("2"))){
                        String remark = ""+map.get("remark");
                        if(type.equals("1")){//一学期
                            map.put("beginTime",dateData[0]+"-08-01");
                            map.put("endTime",dateData[1]+"-02-01");
                        }else {//二学期
                            map.put("beginTime",dateData[1]+"-02-15");
                            map.put("endTime",dateData[1]+"-07-15");
                        }
                    }
                }

                // indexOf compares content, and the map was changed in place, so it still finds
                // this row after the puts above.
                adapterTeacheRjxx.notifyItemChanged(list.indexOf(map));
            }
        });
    }

    /**
     * Lets the user pick term "1" or "2" into type, then repeats the same date derivation as
     * showXueNianPicker. Whichever of sessionName and type is set second therefore fills beginTime
     * and endTime, and the two copies must be changed together.
     */
    private void showXueqiPicker(final Map map){
        inputManager.hideSoftInput(100);

        final List data = new ArrayList();
        data.add("1");
        data.add("2");
        new WheelPickerHelper().showOnePicker(activity, data, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                map.put("type",data.get(options1)+"");

                if(map.get("sessionName") != null && map.get("type") != null){
                    String[] dateData = (""+map.get("sessionName")).split("-");
                    String type = ""+map.get("type");
                    if(dateData.length == 2 && (type.equals("1") || type.equals("2"))){
                        String remark = ""+map.get("remark");
                        if(type.equals("1")){//一学期
                            map.put("beginTime",dateData[0]+"-08-01");
                            map.put("endTime",dateData[1]+"-02-01");
                        }else {//二学期
                            map.put("beginTime",dateData[1]+"-02-15");
                            map.put("endTime",dateData[1]+"-07-15");
                        }
                    }
                }
                adapterTeacheRjxx.notifyItemChanged(list.indexOf(map));
            }
        });
    }

    /**
     * 点击进入设置界面
     * @param map
     */
    private void setting(Map map){
        Intent intent = new Intent(activity, ActivityTeacheRjxxSetting.class);
        intent.putExtra("data",JsonHelper.getInstance().mapToJson(map));
        intent.putExtra("cData",JsonHelper.getInstance().mapToJson(cData));
        startActivityForResult(intent,500);
        overridePendingTransition(0,0);
    }

    /**
     * Every branch requires RESULT_OK, so a cancelled screen changes nothing. Request 500 carries
     * one row as JSON: it is inserted at the top or merged into selectMap. The other codes each
     * carry a list of maps with id and name, which are joined into comma-separated strings and
     * written into keys of selectMap. Codes 4 and 7 keep only the names.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 500 && resultCode == RESULT_OK){
            if(data == null){return;}
            Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
            if(map != null){
                // A missing "add" extra counts as true, so such a result is inserted as a new row
                // instead of merged.
                boolean add = data.getBooleanExtra("add", true);
                if(add){
                    list.add(0,map);
                    adapterTeacheRjxx.notifyItemInserted(0);
                }else {
                    selectMap.putAll(map);
                    adapterTeacheRjxx.notifyItemChanged(list.indexOf(selectMap));
                }
            }
        }else if(requestCode == 3 && resultCode == RESULT_OK){
            List data1 = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
            if(data1 != null){
                // Each value gets a trailing comma and the last comma is cut off: rows with ids 3
                // and 5 named a and b give "3,5" and "a,b". Here names collects the ids and ids
                // collects the names, so subject receives the ids and subjectName the names. An
                // empty selection writes empty strings.
                String names = "";
                String ids = "";
                for(int i = 0;i < data1.size();i++){
                    Map map = (Map) data1.get(i);
                    names = names + map.get("id")+",";
                    ids = ids + map.get("name")+",";
                }
                if(names.length() != 0){
                    names = names.substring(0,names.length()-1);
                }
                if(ids.length() != 0){
                    ids = ids.substring(0,ids.length()-1);
                }
                selectMap.put("subject",names);
                selectMap.put("subjectName",ids);
                adapterTeacheRjxx.notifyItemChanged(list.indexOf(selectMap));
            }
        }else if(requestCode == 4 && resultCode == RESULT_OK){
            List data1 = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
            if(data1 != null){
                String names = "";
                for(int i = 0;i < data1.size();i++){
                    Map map = (Map) data1.get(i);
                    names = names + map.get("name")+",";
                }
                if(names.length() != 0){
                    names = names.substring(0,names.length()-1);
                }
                // Codes 4 and 7 store names only, with no matching id key.
                selectMap.put("masterClassGrade",names);
                adapterTeacheRjxx.notifyItemChanged(list.indexOf(selectMap));
            }
        }else if(requestCode == 5 && resultCode == RESULT_OK){
            List data1 = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
            if(data1 != null){
                String names = "";
                String ids = "";
                for(int i = 0;i < data1.size();i++){
                    Map map = (Map) data1.get(i);
                    names = names + map.get("name")+",";
                    ids =  ids + map.get("id") +",";
                }
                if(names.length() != 0){
                    names = names.substring(0,names.length()-1);
                }
                if(ids.length() != 0){
                    ids = ids.substring(0,ids.length()-1);
                }
                // Code 5 puts the ids in masterClass and the names in masterClassName.
                selectMap.put("masterClass",ids);
                selectMap.put("masterClassName",names);
                adapterTeacheRjxx.notifyItemChanged(list.indexOf(selectMap));
            }
        }else if(requestCode == 6 && resultCode == RESULT_OK){
            List data1 = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
            if(data1 != null){
                String names = "";
                String ids = "";
                for(int i = 0;i < data1.size();i++){
                    Map map = (Map) data1.get(i);
                    names = names + map.get("id")+",";
                    ids = ids + map.get("name")+",";
                }
                if(names.length() != 0){
                    names = names.substring(0,names.length()-1);
                }
                if(ids.length() != 0){
                    ids = ids.substring(0,ids.length()-1);
                }
                // As with code 3, names holds the ids, so jobId gets the ids and jobName the
                // names.
                selectMap.put("jobId",names);
                selectMap.put("jobName",ids);
                adapterTeacheRjxx.notifyItemChanged(list.indexOf(selectMap));
            }
        }else if(requestCode == 7 && resultCode == RESULT_OK){
            List data1 = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
            if(data1 != null){
                String names = "";
                for(int i = 0;i < data1.size();i++){
                    Map map = (Map) data1.get(i);
                    names = names + map.get("name")+",";
                }
                if(names.length() != 0){
                    names = names.substring(0,names.length()-1);
                }
                selectMap.put("allClassGrade",names);
                adapterTeacheRjxx.notifyItemChanged(list.indexOf(selectMap));
            }
        }else if(requestCode == 8 && resultCode == RESULT_OK){
            List data1 = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
            if(data1 != null){
                String names = "";
                String ids = "";
                for(int i = 0;i < data1.size();i++){
                    Map map = (Map) data1.get(i);
                    names = names + map.get("id")+",";
                    ids = ids + map.get("name")+",";
                }
                if(names.length() != 0){
                    names = names.substring(0,names.length()-1);
                }
                if(ids.length() != 0){
                    ids = ids.substring(0,ids.length()-1);
                }
                // Likewise allClass receives the ids and allClassName the names.
                selectMap.put("allClass",names);
                selectMap.put("allClassName",ids);
                adapterTeacheRjxx.notifyItemChanged(list.indexOf(selectMap));
            }
        }else if(requestCode == 12 && resultCode == RESULT_OK){
            List data1 = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
            if(data1 != null){
                String ids = "";
                String names = "";
                for(int i = 0;i < data1.size();i++){
                    Map map = (Map) data1.get(i);
                    ids = ids + map.get("id")+",";
                    names = names + map.get("name")+",";
                }
                if(ids.length() != 0){
                    ids = ids.substring(0,ids.length()-1);
                }
                if(names.length() != 0){
                    names = names.substring(0,names.length()-1);
                }
                // Codes 12 and 13 fill the school keys that add presets, replacing the default
                // college with the chosen ones.
                selectMap.put("masterSchoolId",ids);
                selectMap.put("masterSchoolName",names);
                adapterTeacheRjxx.notifyItemChanged(list.indexOf(selectMap));
            }
        }else if(requestCode == 13 && resultCode == RESULT_OK){
            List data1 = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
            if(data1 != null){
                String ids = "";
                String names = "";
                for(int i = 0;i < data1.size();i++){
                    Map map = (Map) data1.get(i);
                    ids = ids + map.get("id")+",";
                    names = names + map.get("name")+",";
                }
                if(ids.length() != 0){
                    ids = ids.substring(0,ids.length()-1);
                }
                if(names.length() != 0){
                    names = names.substring(0,names.length()-1);
                }
                selectMap.put("allSchoolId",ids);
                // allSchoolname keeps its lowercase n, matching the key that add and
                // onItemLongClick use.
                selectMap.put("allSchoolname",names);
                adapterTeacheRjxx.notifyItemChanged(list.indexOf(selectMap));
            }
        }
    }



    /**
     * Asks for confirmation and, on OK, blanks the field chosen by type in map by writing empty
     * strings, then redraws row posi; cancel only closes the dialog. These codes follow their own
     * order: 1 sessionName, 2 type, 3 subject, 4 masterClassGrade, 5 masterClass, 6 master school,
     * 7 all school, 8 job, 9 allClassGrade, 10 allClass, 11 beginTime, 12 endTime.
     */
    public void onItemLongClick(final Map map, final int posi, final int type){
        new AlertDialog.Builder(activity).setMessage("确定要删除此信息")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Fields are set to "" rather than removed, so the keys stay in the row
                        // and save posts them as empty values.
                        dialog.dismiss();
                        switch (type){
                            case 1:
                                map.put("sessionName","");
                                // posi from the caller is used directly here, unlike the picker
                                // paths that look the row up with indexOf.
                                adapterTeacheRjxx.notifyItemChanged(posi);
                                break;
                            case 2:
                                map.put("type","");
                                adapterTeacheRjxx.notifyItemChanged(posi);
                                break;
                            case 3:
                                map.put("subjectName","");
                                map.put("subject","");
                                adapterTeacheRjxx.notifyItemChanged(posi);
                                break;
                            case 4:
                                map.put("masterClassGrade","");
                                adapterTeacheRjxx.notifyItemChanged(posi);
                                break;
                            case 5:
                                map.put("masterClassName","");
                                map.put("masterClass","");
                                adapterTeacheRjxx.notifyItemChanged(posi);
                                break;
                            case 6:
                                map.put("masterSchoolName","");
                                map.put("masterSchoolId","");
                                adapterTeacheRjxx.notifyItemChanged(posi);
                                break;
                            case 7:
                                map.put("allSchoolname","");
                                map.put("allSchoolId","");
                                adapterTeacheRjxx.notifyItemChanged(posi);
                                break;
                            case 8:
                                map.put("jobName","");
                                map.put("jobId","");
                                adapterTeacheRjxx.notifyItemChanged(posi);
                                break;
                            case 9:
                                map.put("allClassGrade","");
                                adapterTeacheRjxx.notifyItemChanged(posi);
                                break;
                            case 10:
                                map.put("allClassName","");
                                map.put("allClass","");
                                adapterTeacheRjxx.notifyItemChanged(posi);
                                break;
                            case 11:
                                map.put("beginTime","");
                                adapterTeacheRjxx.notifyItemChanged(posi);
                                break;
                            case 12:
                                map.put("endTime","");

                                adapterTeacheRjxx.notifyItemChanged(posi);
                                break;
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
}
