/*
 * Creates a health declaration for a patient, or shows and resubmits an existing one when the
 * intent carries an id extra. initData parses the intent's data JSON into cMap. It then fills the
 * health-item rows either from the stored values or from items fetched from the server, and loads
 * any stored attachments into the media container. The header's submit action turns those rows,
 * the time, the description and the attachments into one POST. It refuses when every item value is
 * empty, and on success it returns RESULT_OK and finishes. initData relies on the views that
 * initView looks up, so initView has to run first.
 */
package com.pribetro.school.view.jjyy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jjyy.adapter.AdapterDailyHealthDeclarationAdd;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.ChooseMedia;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityDailyHealthDeclarationAdd extends  BaseActivity{

    /**
     * Parsed from the data extra. It supplies patientId and doctorId in both modes, and in detail
     * mode it also supplies the stored time, description, values and attachments.
     */
    private Map cMap;
    private TextView tv_declareTime;
    private EditText et_healthDesc;
    private AdapterDailyHealthDeclarationAdd adapter;
    private BaseRecyclerView brv_list;
    /**
     * This same list instance is handed to the adapter, so contents are replaced with clear and
     * addAll followed by notifyDataSetChanged. Assigning a new list would leave the adapter
     * showing the old one.
     */
    private List list;
    /**
     * Holds the attachments. Its add button is hidden, so new media reach it only through
     * ChooseMedia results in onActivityResult.
     */
    private MediaContainer activity_wangong_mc_hou;
    private ChooseMedia activity_wxsb_cm;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_daily_health_declaration_add);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("健康申报", showCollageName(), "提交", new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                // Common request info comes from askServer, while the declaration itself travels
                // in map as the request body.
                Map<String, Object> postInfo = askServer.getPostInfo();
                Map map=new HashMap();
                // When an id is present the POST carries it, identifying the stored declaration;
                // without it the same endpoint receives no id.
                if(getIntent().getStringExtra("id")!=null){
                    map.put("id",getIntent().getStringExtra("id"));

                }
                map.put("patientId",cMap.get("patientId"));
                map.put("doctorId",StringUtil.formatNullTo_(cMap.get("doctorId")));
                map.put("declareTime",tv_declareTime.getText().toString().trim());
                map.put("healthDesc",et_healthDesc.getText().toString().trim());
                // Attachments are sent as one JSON string built from the container's getPureList,
                // not as a nested list.
                map.put("attached", JsonHelper.getInstance().listToJson(activity_wangong_mc_hou.getPureList()));
                List valueList=new ArrayList();
                boolean allisempty=true;
                for (Object obj : list) {
                    Map indexMap = objToMap(obj);
                    Map valueMap=new HashMap();
                    // Stored rows already carry their own id and itemId. Template rows (new mode, or
                    // a stored declaration with no values) send the template's id as itemId.
                    if(getIntent().getStringExtra("id")!=null&&indexMap.get("itemId")!=null){
                        valueMap.put("id",indexMap.get("id"));
                        valueMap.put("itemId",indexMap.get("itemId"));

                    }else{
                        valueMap.put("itemId",indexMap.get("id"));
                    }
                    valueMap.put("healthIndexId",indexMap.get("healthIndexId"));
                    valueMap.put("value",indexMap.get("value"));
                    valueList.add(valueMap);
                    // A row counts as filled when its formatted value is not empty. With three
                    // rows where only one has a value, the request proceeds, and all three rows
                    // are still sent.
                    if(!"".equals(StringUtil.formatNullTo_(indexMap.get("value")))){
                        allisempty=false;
                    }
                }
                // When every row is empty the toast is shown and the method returns before
                // showLoading, so no request is made.
                if(allisempty){
                    ToastUtil.showToast("对不起，全空数据不能提交！");
                    return;
                }
                map.put("values",valueList);

                showLoading();
                requestPostData(postInfo, map, "/app/homeCare/patient/declare", new RequestData()
                {
                    @Override
                    public void onObject(Object responseData) {
                        ToastUtil.showToast("保存成功");
                        // RESULT_OK tells the launching screen that the save succeeded before this
                        // screen closes.
                        setResult(RESULT_OK);
                        finish();
                    }
                });

            }
        });
        tv_declareTime = (TextView) findViewById(R.id.tv_declareTime);
        et_healthDesc = (EditText) findViewById(R.id.et_healthDesc);
        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        activity_wangong_mc_hou = (MediaContainer) findViewById(R.id.activity_wangong_mc_hou);
        activity_wxsb_cm = (ChooseMedia) findViewById(R.id.activity_wxsb_cm);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // ChooseMedia must be initialised with the activity before onActivityResult can pass
        // results through it.
        activity_wxsb_cm.init(activity);

        activity_wangong_mc_hou.setShowAdd(false);
        activity_wangong_mc_hou.setDelResId(R.drawable.delred);
        activity_wangong_mc_hou.setShowDelIcon(true);
        // Both callbacks only hand the event back to the container's own showMedia and delMedia.
        activity_wangong_mc_hou.init(activity, 10,3,new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List data, int position, Map obj) {
                mediaContainer.showMedia(data,position,obj);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List data, Map obj) {
                mediaContainer.delMedia(data,obj);
            }
        });

        tv_declareTime.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                // Tapping the time opens the picker. In detail mode the view is disabled, so the
                // time stays as stored.
                showDatePicker(tv_declareTime);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // The default is the current time, in the same yyyy-MM-dd HH:mm:ss format the picker
        // writes.
        tv_declareTime.setText(DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
        list = new ArrayList();
        adapter = new AdapterDailyHealthDeclarationAdd(activity,list);
        brv_list.setAdapter(adapter);
        // When cMap is null neither branch runs, so the list stays empty and no items are fetched.
        cMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        if(cMap!=null){
            if(getIntent().getStringExtra("id")!=null){
                btv_header_title2.setText(StringUtil.formatNullTo_(cMap.get("patientName")));
                btv_header_title1.setText("申报详情");
                // The view is disabled and its drawables removed so the stored declaration time
                // cannot be changed.
                tv_declareTime.setEnabled(false);
                tv_declareTime.setCompoundDrawables(null,null,null,null);
                tv_declareTime.setText(StringUtil.formatNullTo_(cMap.get("declareTime")));
                list.clear();
                list.addAll(objToList(cMap.get("values")));
                adapter.notifyDataSetChanged();
                // A stored declaration without values falls back to the template items. Those rows
                // have no itemId, so submit sends each row's id as itemId.
                if(list.size()==0){
                    getPatientDeclareItem();
                }
                et_healthDesc.setText(StringUtil.formatNullTo_(cMap.get("healthDesc")));
                // The attached text is unwrapped with disloadLayerOfList before parsing. The
                // container is replaced only when the parsed list is non-null and non-empty.
                String val= StringUtil.disloadLayerOfList(StringUtil.formatNullTo_(cMap.get("attached")));
                List mcs= JsonHelper.getInstance().jsonToList(val);
                if(mcs!=null&&mcs.size()>0){
                    activity_wangong_mc_hou.clearData();
                    activity_wangong_mc_hou.addAll(mcs);
                    activity_wangong_mc_hou.getAdapter().notifyDataSetChanged();
                }

            }else{
                getPatientDeclareItem();
            }

        }

    }
    /**
     * Lets the user pick a time from now to 50 years ahead and writes it into textView as
     * yyyy-MM-dd HH:mm:ss. The soft keyboard is hidden first.
     */
    private void showDatePicker(TextView textView) {
        hideSoftInput();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        endDate.add(Calendar.YEAR, 50);
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true,
                true, true, true, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String dateStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd HH:mm:ss");
                        textView.setText(dateStr);
                    }
                });
    }
    /**
     * Fetches the patient's declaration items with type 0 and replaces the rows with the response.
     * The request is asynchronous, so the rows change only when it answers.
     */
    private void getPatientDeclareItem() {
        Map<String,Object> postInfo = askServer.getPostInfo();
        postInfo.put("patientId",StringUtil.formatNullTo_(cMap.get("patientId")));
        postInfo.put("doctorId",StringUtil.formatNullTo_(cMap.get("doctorId")));
        postInfo.put("type",0);
        showLoading();
        requestGetData(postInfo, "/app/homeCare/patient/getPatientDeclareItem", new RequestData() {
            @Override
            public void onObject(Object responseData) {

                list.clear();
                list.addAll(objToList(responseData));
                adapter.notifyDataSetChanged();
            }

        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = this.activity;
        // Request code 1 needs no media handling
        if (resultCode == RESULT_OK && requestCode != 1) {
            // ChooseMedia handles the result and adds media to activity_wangong_mc_hou. The
            // completion callback is empty, so nothing else happens afterwards.
            activity_wxsb_cm.handOnActivityResult(activity_wangong_mc_hou, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack() {
                @Override
                public void onComplete(List<Map> result) {


                }
            });

        }

    }
}
