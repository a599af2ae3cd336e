/*
 * Lets the user pick a supplier and its main goods, then saves that pairing either as a new entry
 * or as an edit of one passed in as JSON under the "data" extra. initData picks the mode. In add
 * mode it loads the category list and the goods list directly. In edit mode setData first fetches
 * the supplier by id, seeds selected with its goods and only then loads categories and goods, so
 * those goods come up checked. The selection popup built in showLeiBiePick shares listType,
 * listDetail and selected with its adapters, and save posts the supplier fields plus selected.
 */
package com.pribetro.school.view.yihaopin;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWplbCanCheck;
import com.pribetro.school.adapter.AdapterWpmcInDialog;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.BottomSheetDialogHelper;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.ParsePickerData;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//供应商

public class ActivityYhpAddGys extends BaseActivity {

    private RelativeLayout back,right;
    private BaseTextView activity_yihaopin_addgysmd_name,activity_yihaopin_addgysmd_person,activity_yihaopin_addgysmd_tel,activity_yihaopin_addgysmd_zhonglei;
    private BaseTextView activity_yihaopin_addgysmd_address,activity_yihaopin_addgysmd_addressDetail;
    private BottomSheetDialogHelper bottomSheetDialogHelper;
    private LinearLayout activity_yihaopin_addgysmd_infoll;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * Set by the popup's refresh and load-more listeners; when true, setDetailData clears
     * listDetail before appending the newly fetched goods.
     */
    private boolean isRefresh;
    /**
     * Reset to 1 on pull-to-refresh and incremented on load more.
     */
    private int page=1;
    /**
     * Category filter sent by getDetailData; the empty initial value is also the id of the "all
     * categories" row that setTypeData prepends.
     */
    private String categoryId="";
    /**
     * Backing lists shared with the popup adapters; every entry is a map whose boolean "c" marks
     * it as checked.
     */
    private List listType,listDetail;
    private AdapterWpmcInDialog adapterWpmcInDialog;
    /**
     * Entries are maps with goodsId, name and an empty supId; they are joined into the goods field
     * text and sent as "goods" by save.
     */
    private List selected;//当前选中的物品id
    /**
     * Set only after a successful parse; showLeiBiePick refuses to open the popup until both are
     * true.
     */
    private boolean hasTypeData=false,hasDetailData=false;
    /**
     * Three levels of area names filled by parseAreaData; they stay null until parsing succeeds,
     * which showAddressPicker checks before showing the wheel.
     */
    private List options1Items,options2Items,options3Items;
    /**
     * Supplier passed in by the caller; non-null means edit mode, and its "id" is used both to
     * load the supplier and to mark the saved request as an update.
     */
    private Map map;
    private boolean isEdit=false;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yihaopin_addgysmd);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back=(RelativeLayout)findViewById(R.id.ui_header_titleBar_leftrl);
        right=(RelativeLayout)findViewById(R.id.ui_header_titleBar_rightrl);
        activity_yihaopin_addgysmd_name=(BaseTextView)findViewById(R.id.activity_yihaopin_addgysmd_name);
        activity_yihaopin_addgysmd_person=(BaseTextView)findViewById(R.id.activity_yihaopin_addgysmd_person);
        activity_yihaopin_addgysmd_tel=(BaseTextView)findViewById(R.id.activity_yihaopin_addgysmd_tel);
        activity_yihaopin_addgysmd_zhonglei=(BaseTextView)findViewById(R.id.activity_yihaopin_addgysmd_zhonglei);
        activity_yihaopin_addgysmd_address=(BaseTextView)findViewById(R.id.activity_yihaopin_addgysmd_address);
        activity_yihaopin_addgysmd_addressDetail=(BaseTextView)findViewById(R.id.activity_yihaopin_addgysmd_addressDetail);
        activity_yihaopin_addgysmd_infoll=(LinearLayout)findViewById(R.id.activity_yihaopin_addgysmd_infoll);
    }

    /**
     * Sends clicks on the two title bar buttons, the goods field and the supplier name to onClick,
     * which dispatches by view id.
     */
    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
        setClickListener(activity_yihaopin_addgysmd_zhonglei,true);
        setClickListener(activity_yihaopin_addgysmd_name,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        listType=new ArrayList();
        listDetail=new ArrayList();
        selected=new ArrayList();
        bottomSheetDialogHelper = new BottomSheetDialogHelper();
        map=JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        // A null map means add mode, where nothing is preselected, so categories and goods load at
        // once; in edit mode those loads are chained inside setData after selected is filled.
        if(map==null){
            isEdit=false;
            getTypeData();
            getDetailData();
        }else{
            isEdit=true;
            activity_yihaopin_addgysmd_infoll.setVisibility(View.VISIBLE);
            setData(map);
        }
        // Runs in both modes and does not depend on the network loads.
        parseAreaData();
    }

    /**
     * On code 200 it copies each returned goods entry into selected, fills the text fields and
     * then starts the category and goods loads. Because setDetailData checks rows against
     * selected, those loads must come after the copy, which is why they are called from this
     * callback.
     */
    private void setData(final Map map){
        //加载已有供应商信息及其主供物品
        Map child=new HashMap();
        // Common post parameters go in first so the supplier "id" is added on top of them.
        child.putAll(askServer.getPostInfo());
        child.put("id",map.get("id"));
        askServer.request_get(activity, "api", AskServer.url_pro+"/app/lv/supplier/getById", child, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object data) {
                ApiResultEntity entity=(ApiResultEntity)data;
                if(entity.getCode()==200){
                    Map rtnBody=(Map)entity.getBody();
                    List<Map> goods=(List<Map>)rtnBody.get("goods");
                    StringBuilder stringBuilder=new StringBuilder();
                    if(goods!=null)
                        for(int i=0;i<goods.size();i++){
                            // Each entry gets the same shape that onProductClick and selectAll
                            // build, taking its name from goodsName, so all three sources mix in
                            // one list.
                            Map goodM=goods.get(i);
                            Map m=new HashMap();
                            m.put("goodsId",goodM.get("goodsId"));
                            m.put("name",goodM.get("goodsName"));
                            m.put("supId","");
                            selected.add(m);
                            // Names are joined with "、", leaving a trailing separator that is cut
                            // off below; goods A and B give "A、B、" and then "A、B".
                            stringBuilder.append(goodM.get("goodsName")+"、");
                        }
                    // Concatenating with "" turns a missing value into the text "null" before it
                    // reaches formatNullTo_.
                    activity_yihaopin_addgysmd_name.setText(StringUtil.formatNullTo_(rtnBody.get("name")+""));
                    // The tag holds the supplier id; save reads it back as gysId.
                    activity_yihaopin_addgysmd_name.setTag(rtnBody.get("id")+"");
                    activity_yihaopin_addgysmd_person.setText(StringUtil.formatNullTo_(rtnBody.get("duty")+""));
                    activity_yihaopin_addgysmd_tel.setText(StringUtil.formatNullTo_(rtnBody.get("phone")+""));
                    activity_yihaopin_addgysmd_address.setText(StringUtil.formatNullTo_(rtnBody.get("address")+""));
                    activity_yihaopin_addgysmd_addressDetail.setText(StringUtil.formatNullTo_(rtnBody.get("addressDetail")+""));
                    // The length check keeps substring from getting an end index of -1 when there
                    // are no goods.
                    if(stringBuilder.length()!=0){
                        activity_yihaopin_addgysmd_zhonglei.setText(StringUtil.formatNullTo_(stringBuilder.substring(0,stringBuilder.length()-1)));
                    }
                    getTypeData();
                    getDetailData();

                }else{
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
            }
        },0);
    }

    /**
     * Posts the category query with an empty name filter in the content and the common parameters
     * plus pageNo "-1" in the body. The result goes to setTypeData on code 200.
     */
    private void getTypeData(){
        Map child=new HashMap();
        child.put("name","");
        Map body=new HashMap();
        body.putAll(askServer.getPostInfo());
        body.put("pageNo","-1");
        askServer.request_content(activity,"POST_CONTENT","api",AskServer.url_pro+"/app/lv/category/getPage",child,body, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }
            @Override
            public void success(Object data) {
                ApiResultEntity entity=(ApiResultEntity)data;
                if(entity.getCode()==200){
                    setTypeData(objToMap(entity.getBody()));
                }else{
                    apiNotDone(entity);
                }
            }
            @Override
            public void complete() {
                // The refresh layout is assigned only when the popup is built, so this check
                // covers loads that finish before the popup has ever opened.
                if(refreshLoadmoreLayout!=null){
                    refreshLoadmoreLayout.finishLoadMore();
                    refreshLoadmoreLayout.finishRefresh();
                }
            }
        },0);
    }

    /**
     * Fetches the goods of the current categoryId. Popup refreshes reuse this method after
     * onClickType or a pull changes the state.
     */
    private void getDetailData(){
        Map body=new HashMap();
        body.putAll(askServer.getPostInfo());
        body.put("categoryId",categoryId);
        askServer.request_get(activity,"api",AskServer.url_pro+"/app/lv/goods/getByCategoryId",body,new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }
            @Override
            public void success(Object data) {
                ApiResultEntity entity=(ApiResultEntity)data;
                if(entity.getCode()==200){
                    setDetailData(objToList(entity.getBody()));
                }else{
                    apiNotDone(entity);
                }
            }
            @Override
            public void complete() {
                if(refreshLoadmoreLayout!=null){
                    refreshLoadmoreLayout.finishRefresh();
                    refreshLoadmoreLayout.finishLoadMore();
                }
            }
        },0);
    }

    /**
     * Prepends an "all categories" row with id "" that starts checked, then appends the server
     * list. Any row without a "c" flag gets false, so every row ends up with a boolean flag.
     */
    private void setTypeData(Map body){
        if(body==null)
            return;
        Map first=new HashMap();
        first.put("name","全部类别");
        first.put("c",true);
        first.put("id","");
        listType.add(first);
        List list=(List)body.get("list");
        // When the list is missing the header row stays, but hasTypeData stays false, so the popup
        // will not open.
        if(list==null){
            return;
        }
        listType.addAll(list);
        for(int i=0;i<listType.size();i++){
            Map map=(Map)listType.get(i);
            if(map.get("c")==null){
                map.put("c",false);
                listType.set(i,map);
            }
        }
        hasTypeData=true;
    }

    /**
     * Appends a page of goods, or replaces the list when isRefresh is set, then marks each row
     * checked if its id matches any selected goodsId. Ids are compared as strings, so a numeric 12
     * and the text "12" match. Rows that match nothing and have no flag get false; flags that are
     * already set are kept.
     */
    private void setDetailData(List list){
        if(list==null)
            return;
        if(list!=null){
            if (isRefresh){
                listDetail.clear();
            }
            listDetail.addAll(list);
            for(int i=0;i<listDetail.size();i++){
                Map map=(Map)listDetail.get(i);
                for(int j=0;j<selected.size();j++){
                    Map sele=(Map)selected.get(j);
                    if((sele.get("goodsId")+"").equals(map.get("id")+""))
                        map.put("c",true);
                }
                if(map.get("c")==null)
                    map.put("c",false);
                listDetail.set(i,map);
            }
            // The adapter exists only after the popup has been built; before that the data just
            // waits in listDetail.
            if(adapterWpmcInDialog!=null)
                adapterWpmcInDialog.notifyDataSetChanged();
            hasDetailData=true;
        }

    }

    /**
     * Stores the tapped category's id as text (the header row gives "") and starts an automatic
     * refresh, whose listener reloads goods with isRefresh true. The popup must already be built,
     * since refreshLoadmoreLayout is assigned there.
     */
    public void onClickType(Map selectType){
        if(selectType==null)
            return;
        categoryId=selectType.get("id")+"";
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
            case R.id.activity_yihaopin_addgysmd_name:
                // Opens the supplier search; the picked supplier comes back in onActivityResult
                // under request code 1.
                Intent intent=new Intent(activity,ActivitySelectRegisterGysBySearch.class);
                startActivityForResult(intent,1);
                break;
            case R.id.activity_yihaopin_addgysmd_zhonglei:
                showLeiBiePick();
                break;
            case R.id.activity_yihaopin_addgysmd_address://住址
                showAddressPicker(activity_yihaopin_addgysmd_address);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the supplier search is handled; the "data" extra is
        // concatenated with "" before parsing, so a missing extra becomes the text "null".
        if(requestCode==1&&resultCode==RESULT_OK){
            Map resultMap=JsonHelper.getInstance().jsonToMap(data.getStringExtra("data")+"");
            if(resultMap==null)
                return;
            activity_yihaopin_addgysmd_infoll.setVisibility(View.VISIBLE);
            activity_yihaopin_addgysmd_name.setText(StringUtil.formatNullTo_(resultMap.get("name")+""));
            activity_yihaopin_addgysmd_name.setTag(resultMap.get("id")+"");
            activity_yihaopin_addgysmd_person.setText(StringUtil.formatNullTo_(resultMap.get("duty")+""));
            activity_yihaopin_addgysmd_tel.setText(StringUtil.formatNullTo_(resultMap.get("phone")+""));
            // The picked supplier's "address" fills the detail field, which save sends as
            // addressDetail.
            activity_yihaopin_addgysmd_addressDetail.setText(StringUtil.formatNullTo_(resultMap.get("address")+""));
        }

    }

    /**
     * Refuses to open until parseAreaData has stored all three levels. After a pick, the three
     * level names are joined with single spaces into the given view.
     */
    private void showAddressPicker(final TextView textView){
        if(options1Items==null||options2Items==null||options3Items==null){
            ToastUtil.showToast("地区数据加载中...");
            return;
        }
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showThreePicker(activity, options1Items, options2Items, options3Items, false, false, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
                String[] xzq = wheelPickerHelper.getThreeCombinedResult(options1Items, options2Items, options3Items, options1, option2, options3, v);
                textView.setText(xzq[0]+" "+xzq[1]+" "+xzq[2]);
            }
        });
    }

    private void showTimePicker() {
        // Hides the keyboard first, then shows a time wheel from the current time to a fixed end;
        // its selection callback is empty.
        inputManager.hideSoftInput(100);
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050, 1, 1);
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) { }
        });
    }

    /**
     * Opens only once both categories and goods have loaded. It builds a bottom popup holding the
     * category list, a goods list with pull-to-refresh, and select-all, cancel and confirm
     * buttons. Taps inside the popup edit selected directly, so cancel only dismisses and keeps
     * those changes.
     */
    private void showLeiBiePick(){
        if(!hasTypeData){
            ToastUtil.showToast("分类数据获取中，请稍后再试");
            return;
        }
        if(!hasDetailData){
            ToastUtil.showToast("物品数据获取中，请稍后再试");
            return;
        }
        inputManager.hideSoftInput(100);
        PopUtil popUtil=new PopUtil();
        popUtil.showAtLocation(activity,R.layout.dialog_addzhonglei,findViewById(R.id.activity_yihaopin_addgysmd_rl), Gravity.BOTTOM,0,0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View v) {
                BaseTextView bt=(BaseTextView)v.findViewById(R.id.dialog_addzhonglei_selectAll);
                bt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectAll();
                    }
                });
                RecyclerView recyclerView=(RecyclerView)v.findViewById(R.id.dialog_addzhonglei_typeRv);
                recyclerView.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
                AdapterWplbCanCheck adapterWplb=new AdapterWplbCanCheck(activity,listType);
                recyclerView.setAdapter(adapterWplb);

                refreshLoadmoreLayout=(RefreshLoadmoreLayout) v.findViewById(R.id.refreshLayout);
                // Load more is switched off, so goods reload only through pull-to-refresh or
                // onClickType's autoRefresh.
                refreshLoadmoreLayout.setEnableLoadMore(false);
                refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        isRefresh=true;
                        page=1;
                        getDetailData();

                    }
                });
                refreshLoadmoreLayout
                        .setOnLoadMoreListener(new OnLoadMoreListener() {
                            @Override
                            public void onLoadMore(RefreshLayout refreshLayout) {
                                isRefresh=false;
                                page++;
                                getDetailData();
                            }
                        });
                RecyclerView rv=(RecyclerView)v.findViewById(R.id.dialog_addzhonglei_rv);
                ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
                rv.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
                // The adapter works on listDetail itself, so later setDetailData calls show up
                // here through notifyDataSetChanged.
                adapterWpmcInDialog=new AdapterWpmcInDialog(activity,listDetail);
                rv.setAdapter(adapterWpmcInDialog);
                BaseTextView cancel=(BaseTextView)v.findViewById(R.id.dialog_addzhonglei_cancle);
                BaseTextView ok=(BaseTextView)v.findViewById(R.id.dialog_addzhonglei_ok);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rebuilds the goods field text from selected, joined with "、" and without
                        // the trailing separator; an empty selection clears the field.
                        popUtil.getmPopWindow().dismiss();
                        StringBuilder stringBuilder=new StringBuilder();
                        for(int i=0;i<selected.size();i++){
                            stringBuilder.append(((Map)selected.get(i)).get("name")+"、");
                        }
                        if(stringBuilder.length()!=0)
                            activity_yihaopin_addgysmd_zhonglei.setText(stringBuilder.substring(0,stringBuilder.length()-1));
                        else
                            activity_yihaopin_addgysmd_zhonglei.setText("");
                    }
                });

            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    //校验已选供应商及主供品种类后提交保存
    private void save(){
        // The id comes from the name field's tag; with no tag set, concatenation gives "null",
        // which the check below treats like an empty id.
        String gysName=activity_yihaopin_addgysmd_name.getText().toString();
        String gysId=activity_yihaopin_addgysmd_name.getTag()+"";
        String gysPerson=activity_yihaopin_addgysmd_person.getText().toString();
        String gysTel=activity_yihaopin_addgysmd_tel.getText().toString();
        String gysXxdz=activity_yihaopin_addgysmd_addressDetail.getText().toString();
        if(gysId.equals("")||gysId.equals("null")){
            ToastUtil.showToast("请选择供应商");
            return;
        }
        // Requires at least one selected goods entry before any request is made.
        if(selected.size()==0){
            ToastUtil.showToast("请选择主供品种类");
            return;
        }
        // Each goods entry is sent with only goodsId and supId; the display name is dropped from
        // the maps before they are posted.
        for(int i=0;i<selected.size();i++){
            ((Map)selected.get(i)).remove("name");
        }
        Map child=new HashMap();
        // The supplier id goes out as collegeId, the address field is sent empty, and the detail
        // text goes as addressDetail.
        child.put("collegeId",gysId);
        child.put("name",gysName);
        child.put("duty",gysPerson);
        child.put("phone",gysTel);
        child.put("goods",selected);
        child.put("address","");
        child.put("addressDetail",gysXxdz);
        // Only edit mode adds the original record's id, marking the request as an update.
        if(isEdit)
            child.put("id",map.get("id")+"");
        Map body=new HashMap();
        body.putAll(askServer.getPostInfo());
        // The loading indicator is cleared in complete, whether or not the request succeeds.
        showLoading();
        askServer.request_content(activity,"POST_CONTENT","api",AskServer.url_pro+"/app/lv/supplier",child,body, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }
            @Override
            public void success(Object data) {
                ApiResultEntity entity=(ApiResultEntity)data;
                if(entity.getCode()==200){
                    new InputManager(activity).hideSoftInput(100);
                    // On code 200 the caller gets RESULT_OK and the screen closes.
                    setResult(RESULT_OK);
                    finish();
                }else{
                    apiNotDone(entity);
                }
            }
            @Override
            public void complete() {
                stopLoading();
            }
        },0);

    }

    /**
     * Checks every unchecked goods row and appends a matching entry to selected. Rows that are
     * already checked are skipped, so this method adds no duplicate ids. It relies on
     * setDetailData having given every row a boolean "c" and on the popup adapter already
     * existing.
     */
    public void selectAll(){
        for(int i=0;i<listDetail.size();i++){
            Map map=(Map)listDetail.get(i);
            if(!(boolean)map.get("c")){
                map.put("c",true);
                Map m=new HashMap();
                m.put("goodsId",map.get("id")+"");
                m.put("name",map.get("name")+"");
                m.put("supId","");
                selected.add(m);
            }
        }
        adapterWpmcInDialog.notifyDataSetChanged();
    }

    /**
     * Toggles the selection based on the row's current flag. A checked row has all selected
     * entries with its id removed; an unchecked row gets a new entry. The row's "c" flag itself is
     * not changed here.
     */
    public void onProductClick(Map selectMap){
        if((boolean)selectMap.get("c")){//已选中，需删除选中项
            for(int j=0;j<selected.size();j++){
                Map m=(Map)selected.get(j);
                if((m.get("goodsId")+"").equals(selectMap.get("id")+"")){
                    selected.remove(m);
                }
            }
        }else{
            Map m=new HashMap();
            m.put("goodsId",selectMap.get("id")+"");
            m.put("name",selectMap.get("name")+"");
            m.put("supId","");
            selected.add(m);
        }
    }

    /**
     * On success it stores the three area levels for showAddressPicker. On failure nothing is
     * stored, so the address picker keeps showing its loading message.
     */
    private void parseAreaData(){
        ParsePickerData parsePickerData = new ParsePickerData(activity, new ParsePickerData.ParseDataListener() {
            @Override
            public void onSuccess(List<String> options1Items, List<List<String>> options2Items, List<List<List<String>>> options3Items, List<Map> options1ItemsMap1) {
                ActivityYhpAddGys.this.options1Items = options1Items;
                ActivityYhpAddGys.this.options2Items = options2Items;
                ActivityYhpAddGys.this.options3Items = options3Items;
            }

            @Override
            public void onFailed() {

            }
        });
        parsePickerData.start();
    }
}
