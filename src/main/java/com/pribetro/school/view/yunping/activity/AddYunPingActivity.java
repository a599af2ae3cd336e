/*
 * Collects the details of a cloud screen device and posts them to the server as a new device. The
 * user picks a device, a screen type, a manager, dates and optionally an asset name, brand and
 * model; typing an asset name fetches matching entries into a suggestion list, and choosing a row
 * there fills several fields at once. Pickers for people, departments, culture sites, asset types
 * and devices run as child screens whose results arrive in onActivityResult by request code, while
 * the install address arrives through the static setYunpInfo. The chosen screen type, held in
 * mYptype, decides which rows are shown, which checks save applies and which member list is sent.
 */
package com.pribetro.school.view.yunping.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterRegisterWarehousing;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.setting.ActivityArea;
import com.pribetro.school.view.setting.lx.ActivitySelectAssetType;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 添加云屏信息
 */
public class AddYunPingActivity extends BaseActivity {
    private TextView headtt;
    private TextView tv_yunping;
    private TextView tv_biaoshi;

    private TextView tv_zichantype;
    BaseEditText bet_brandName;
    private EditText et_changjia;
    private EditText et_gongying;
    private EditText et_jiage;
    private TextView tv_time;
    private TextView headt2;
    /**
     * Static so that setYunpInfo can reach it without an instance. It refers to the view of the
     * most recently created instance of this screen until that instance is destroyed.
     */
    private static TextView tv_install_address;

    private ImageView iv_back;

    private TextView headsave;
    private TextView tv_didian;
    private TextView tv_createTime;
    private EditText et_name;
    private SwitchCompat sc_isEnable;

    private AdapterRegisterWarehousing adapter;
    private BaseRecyclerView lv_list;
    /**
     * Suggestion rows for the asset-name search. The adapter keeps this same instance, so getData
     * refills it with clear and addAll rather than assigning a new list.
     */
    private List list;
    /**
     * Set false when a suggestion is chosen and reset to true by the next text change. This lets
     * onTextChanged skip the search that the chosen row's own setText would otherwise start.
     */
    private boolean isData=true;
    private LinearLayout ll_asset;
    private ImageView titImg;
    private LinearLayout ll_in_storage;
    private SwitchCompat in_storage;

    BaseEditText bet_name;

    BaseEditText input_yunping_name;
    TextView tv_yunping_manager;
    //部门或人员
    LinearLayout select_department_ll;
    TextView select_department_line;
    TextView tv_department;

    LinearLayout select_person_ll;
    TextView select_person_line;
    TextView tv_person;
    BaseEditText input_capital_name;
    TextView tv_capital_type;
    BaseTextView btv_select_model;
    LinearLayout tv_install_address_ll;
    TextView tv_install_address_line;
    TextView tv_yp_install_time;
    /**
     * The three location ids are static and written only by setYunpInfo. They are shared by every
     * instance, keep their last values after this screen closes, and are sent by save as they are.
     */
    private static String premisesId;
    private static String roomId;
    private static String areaId;
    private String assetParentTypeId;//资产父类Id
    private String assetTypeId;//资产子类Id
    private String installTime; private String buyTime;
    LinearLayout wenhua_ll;
    TextView tv_wenhua;
    TextView btv_select_brand;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_yun_ping);
    }

    /**
     * Binds the views and sets the starting state. The header reads as an add screen with a save
     * button, the in-storage switch is off with its row hidden, and the person and culture rows
     * are hidden. The install date defaults to today as yyyy-MM-dd, so it is not empty on a fresh
     * screen.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_yunping=findViewById(R.id.tv_yunping);
        tv_biaoshi=findViewById(R.id.tv_biaoshi);
        tv_zichantype=findViewById(R.id.tv_zichantype);
        bet_brandName=findViewById(R.id.bet_brandName);
        bet_name=findViewById(R.id.bet_name);
        et_changjia=findViewById(R.id.et_changjia);
        et_gongying=findViewById(R.id.et_gongying);
        et_jiage=findViewById(R.id.et_jiage);
        tv_time=findViewById(R.id.tv_time);
        tv_didian=findViewById(R.id.tv_didian);
        tv_createTime=findViewById(R.id.tv_createTime);
        et_name=findViewById(R.id.et_name);
        sc_isEnable=findViewById(R.id.sc_isEnable);
        headtt=findViewById(R.id.btv_header_title1);
        headtt.setText("添加云屏");
        headt2=(TextView)findViewById(R.id.btv_header_title2);
        headt2.setVisibility(View.GONE);
        titImg=findViewById(R.id.iv_menu);
        titImg.setVisibility(View.GONE);
        headsave=(TextView)findViewById(R.id.btv_save);
        headsave.setText("保存");
        headsave.setVisibility(View.VISIBLE);
        iv_back=(ImageView)findViewById(R.id.iv_back);

        input_yunping_name= findViewById(R.id.input_yunping_name);
        tv_yunping_manager= findViewById(R.id.tv_yunping_manager);
        //部门或人员
        select_department_ll= findViewById(R.id.select_department_ll);
        select_department_line= findViewById(R.id.select_department_line);
        tv_department= findViewById(R.id.tv_department);

        select_person_ll= findViewById(R.id.select_person_ll);
        select_person_line= findViewById(R.id.select_person_line);
        tv_person= findViewById(R.id.tv_person);

        ll_in_storage= findViewById(R.id.ll_in_storage);
        in_storage= findViewById(R.id.in_storage);
        in_storage.setChecked(false);
        ll_in_storage.setVisibility(View.GONE);

        input_capital_name= findViewById(R.id.input_capital_name);
        tv_capital_type= findViewById(R.id.tv_capital_type);
        btv_select_model= findViewById(R.id.btv_select_model);

        tv_install_address_ll= findViewById(R.id.tv_install_address_ll);
        tv_install_address_line= findViewById(R.id.tv_install_address_line);
        tv_install_address= findViewById(R.id.tv_install_address);
        tv_yp_install_time= findViewById(R.id.tv_yp_install_time);

        wenhua_ll= findViewById(R.id.wenhua_ll);
        tv_wenhua= findViewById(R.id.tv_wenhua);
        btv_select_brand= findViewById(R.id.btv_select_brand);

        wenhua_ll.setVisibility(View.GONE);
        select_person_ll.setVisibility(View.GONE);

        tv_yp_install_time.setText(DateUtil.formateLongTo_yyyyMMddHHmmss(new Date().getTime(), "yyyy-MM-dd"));

        lv_list=(BaseRecyclerView) findViewById(R.id.commList);
        lv_list.setLayoutManager(new LinearLayoutManager(this));
        ll_asset=findViewById(R.id.ll_asset);
    }

    /**
     * Routes the clicks of the header, pickers and date fields to onClick, shows the in-storage
     * row only while its switch is on, and starts the asset-name search as the name is typed.
     */
    @Override
    protected void bindListener(Bundle savedInstanceState) {
        headsave.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        tv_yunping.setOnClickListener(this);
        input_yunping_name.setOnClickListener(this);
        tv_person.setOnClickListener(this);
        tv_department.setOnClickListener(this);
        bet_brandName.setOnClickListener(this);
        btv_select_model.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_yp_install_time.setOnClickListener(this);
        tv_zichantype.setOnClickListener(this);
        tv_wenhua.setOnClickListener(this);
        tv_install_address.setOnClickListener(this);
        tv_capital_type.setOnClickListener(this);
        btv_select_brand.setOnClickListener(this);

        tv_yunping_manager.setOnClickListener(this);
        in_storage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    ll_in_storage.setVisibility(View.VISIBLE);
                }else{
                    ll_in_storage.setVisibility(View.GONE);
                }
            }
        });
        input_capital_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // On each edit, a non-empty name fetches suggestions and an empty one hides the list. When
        // isData is false the edit came from a chosen suggestion, so the flag goes back to true
        // and no request is made. For example, picking a row sets isData false, its setText fires
        // this once, and the next keystroke searches again.
        input_capital_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(isData){
                    if(!"".equals(input_capital_name.getText().toString())){
                        getData();
                    }else{
                        ll_asset.setVisibility(View.GONE);
                    }
                }else{
                    isData=true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    //选择品牌
    private void selectBrand() {
        // Needs a non-empty asset name because the brand list is looked up by that name. The reply
        // is a list of maps, and an empty reply returns with no picker shown.
        if("".equals(input_capital_name.getText().toString().trim())){
            ToastUtil.showToast("请先选择资产名称");
            return;
        }
        Map map = askServer.getPostInfo();
        map.put("assetName",input_capital_name.getText().toString().trim());
        requestGetData(map, "/app/assetName/searchBrandByAssetNameForInput", new RequestData() {
            @Override
            public void onObject(Object data) {
                List list=objToList(data);
                if(list.size()==0){
                    return;
                }
                // Names are collected in the same order as the reply, so the picker index options1
                // points at the same entry in strList and in list. The chosen name goes into the
                // brand text and its id into the brand tag.
                List strList=new ArrayList();
                for(Object obj:list){
                    Map temMap=objToMap(obj);
                    strList.add(temMap.get("name"));
                }
                WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
                wheelPickerHelper.showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        bet_brandName.setText(StringUtil.formatNullTo_(strList.get(options1)));
                        bet_brandName.setTag(objToMap(list.get(options1)).get("id"));
                    }
                });
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Sets up the keyboard handling for this screen and builds the suggestion list and its
        // adapter.
        KeyBoardUtil.setKeyboard(activity);
        setListPopupWindow();
    }
    /**
     * Creates the suggestion list and its adapter. Choosing a row fills asset name, brand and
     * model, with their ids in the tags. It also sets the type label as parent/child, stores both
     * type ids and hides the list.
     */
    private void setListPopupWindow() {
        list = new ArrayList();
        adapter = new AdapterRegisterWarehousing(activity, list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Map map) {
                // Set before the first setText so that the text watcher ignores this programmatic
                // change instead of searching again for the chosen name.
                isData=false;
                input_capital_name.setText(StringUtil.formatNullTo_(map.get("assetName")));
                input_capital_name.setTag(StringUtil.formatNullTo_(map.get("assetNameId")));

                bet_brandName.setText(StringUtil.formatNullTo_(map.get("brandName")));
                bet_brandName.setTag(StringUtil.formatNullTo_(map.get("brandId")));

                bet_name.setText(StringUtil.formatNullTo_(map.get("name")));
                bet_name.setTag(StringUtil.formatNullTo_(map.get("id")));

                // For example, a row with parentName 电子设备 and assetTypeName 显示屏 shows 电子设备/显示屏,
                // while the ids come from assetTypeId and parentId.
                tv_capital_type.setText(StringUtil.formatNullTo_(map.get("parentName"))+"/"+StringUtil.formatNullTo_(map.get("assetTypeName")));
                assetTypeId=StringUtil.formatNullTo_(map.get("assetTypeId"));
                assetParentTypeId=StringUtil.formatNullTo_(map.get("parentId"));

                ll_asset.setVisibility(View.GONE);
            }
        });
        lv_list.setAdapter(adapter);
    }

    /**
     * Requests one page of up to 20 asset names matching the current text, using the inherited
     * page value, then replaces the suggestions. The list is shown and the adapter notified only
     * when the reply holds at least one row; otherwise the list is hidden.
     */
    private void getData(){
        Map map = askServer.getPostInfo();
        map.put("pageNum",page);
        map.put("pageSize",20);
        map.put("search",input_capital_name.getText().toString());
        requestGetData(map, "/app/assetName/searchAssetNameForInput", new RequestData() {
            @Override
            public void onObject(Object data) {
                list.clear();
                list.addAll(objToList(objToMap(data).get("list")));
                if(list.size()==0){
                    ll_asset.setVisibility(View.GONE);
                }else{
                    ll_asset.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * Dispatches by view id after the base class handling. Each child screen gets its own request
     * code, and onActivityResult uses that code to choose the handler: 1 device, 2 department, 3
     * manager, 4 culture site, 7 people, 10 asset type.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btv_select_model:
                selectModel();
              break;
            case R.id.btv_select_brand:
                selectBrand();
                break;
            case R.id.btv_save:
                save();
                break;
            case R.id.tv_person:
                // When people are already chosen, the current list is handed over through
                // DataTransfer to SelectedPersonActivity with isSelect 1; otherwise the
                // organisation picker opens. Both use request code 7, and case 7 in
                // onActivityResult reads the list back from DataTransfer.
                if (memberMaps != null && memberMaps.size() > 0) {
                    Map dataMap = new HashMap();
                    dataMap.put("type", 1);
                    dataMap.put("list", memberMaps);
                    DataTransfer.setData(dataMap);
                    intent.setClass(activity, SelectedPersonActivity.class);
                    intent.putExtra("isSelect", 1);
                    startActivityForResult(intent, 7);
                } else {
                    intent.setClass(activity, ActivitySelectMechanismPeople.class);
                    intent.putExtra("type", 7);
                    intent.putExtra("isUser", 1);
                    startActivityForResult(intent, 7);
                }
                break;
            case R.id.tv_yunping_manager:
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                intent.putExtra("type", 6);
                intent.putExtra("isInput", 1);
                startActivityForResult(intent, 3);
                break;
            case R.id.tv_department:
                intent.setClass(this, ActivitySelectMechanismPeople.class);
                intent.putExtra("isOrganization", 1);
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_wenhua:
                intent.setClass(this, SelectWHJGActivity.class);
                startActivityForResult(intent, 4);
                break;
            case R.id.tv_capital_type:
                intent.setClass(this, ActivitySelectAssetType.class);
                startActivityForResult(intent, 10);
                break;
            case R.id.tv_yunping://选择云屏设备
                intent.setClass(this, SelectYPActivity.class);
                startActivityForResult(intent, 1);
                break;
            // Opened without a request code, so no onActivityResult case handles it. The address
            // text and location ids are set by setYunpInfo instead.
            case R.id.tv_install_address:
                intent.putExtra("type", "1");
                intent.setClass(this, ActivityArea.class);
                startActivity(intent);
                break;
            case R.id.tv_zichantype:
                selectYpType();
                break;
            case R.id.tv_time:
                showDatePicker(tv_time,1);
                break;
            case R.id.tv_yp_install_time:
                showDatePicker(tv_yp_install_time,0);
                break;
        }
    }
    /**
     * Looks up models by the current asset name and brand, so the brand text must be non-empty;
     * the asset name is sent as typed. As in selectBrand, an empty reply shows nothing and the
     * picker index matches the reply order.
     */
    private void selectModel(){
        if("".equals(bet_brandName.getText().toString().trim())){
            ToastUtil.showToast("请先选择品牌");
            return;
        }
        Map map = askServer.getPostInfo();
        map.put("assetName",input_capital_name.getText().toString().trim());
        map.put("assetBrand",bet_brandName.getText().toString().trim());
        requestGetData(map, "/app/assetName/searchModelByNameBrandForInput", new RequestData() {
            @Override
            public void onObject(Object data) {
                List list=objToList(data);
                if(list.size()==0){
                    return;
                }
                List strList=new ArrayList();
                for(Object obj:list){
                    Map temMap=objToMap(obj);
                    strList.add(temMap.get("name"));
                }
                WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
                wheelPickerHelper.showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // The chosen model's name and id are written to bet_name.
                        bet_name.setText(StringUtil.formatNullTo_(strList.get(options1)));
                        bet_name.setTag(objToMap(list.get(options1)).get("id"));
                    }
                });
            }
        });
    }


    /**
     * Offers the four screen types in a dialog. The chosen label is shown and passed to refrashUI,
     * which matches on that exact text, so the labels here and the cases there must stay
     * identical.
     */
    private void selectYpType() {

        String[] items = new String[]{"教室云屏", "工作云屏", "部门云屏", "其他云屏"};

        new AlertDialog.Builder(this).setTitle("选择云屏类型").setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                tv_zichantype.setText(items[which]);
                refrashUI(items[which]);
                dialog.dismiss();
            }
        }).setNegativeButton("", null).setPositiveButton("", null).create().show();

    }

    /**
     * Screen type sent as "type": 1 classroom, 2 work, 3 department, 0 other. It starts at 0, the
     * same value as 其他云屏, before any type is picked, but save refuses to run until the type label
     * is set.
     */
    int mYptype=0;
    /**
     * Sets mYptype and the row visibility for the chosen label. The classroom type hides the
     * department and person rows, work shows only the person row, and department shows both. Each
     * of these three shows the address row and hides the culture row. 其他云屏 hides the address row
     * and shows the culture row, leaving the person and department rows as the earlier choice set
     * them. An unknown label changes nothing.
     */
    private void refrashUI(String item) {

        switch (item) {

            case "教室云屏":
                mYptype = 1;
                select_department_ll.setVisibility(View.GONE);
                select_department_line.setVisibility(View.GONE);

                select_person_ll.setVisibility(View.GONE);
                select_person_line.setVisibility(View.GONE);

                tv_install_address_ll.setVisibility(View.VISIBLE);


                wenhua_ll.setVisibility(View.GONE);

                break;
            case "工作云屏":
                mYptype = 2;
                select_department_ll.setVisibility(View.GONE);
                select_department_line.setVisibility(View.GONE);

                select_person_ll.setVisibility(View.VISIBLE);
                select_person_line.setVisibility(View.VISIBLE);

                tv_install_address_ll.setVisibility(View.VISIBLE);


                wenhua_ll.setVisibility(View.GONE);

                break;

            case "部门云屏":
                mYptype = 3;

                tv_install_address_ll.setVisibility(View.VISIBLE);

                select_department_ll.setVisibility(View.VISIBLE);
                select_department_line.setVisibility(View.VISIBLE);

                select_person_ll.setVisibility(View.VISIBLE);
                select_person_line.setVisibility(View.VISIBLE);

                wenhua_ll.setVisibility(View.GONE);

                break;
            case "其他云屏":
                mYptype = 0;

                tv_install_address_ll.setVisibility(View.GONE);


                wenhua_ll.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * Stores the chosen location ids in the static fields and shows the area name on the live
     * screen's address view when one exists. The ids are kept even when no screen is open.
     */
    public static void setYunpInfo(String nameAera,String rooId,String premiseId,String areId){
        premisesId=premiseId;
        roomId=rooId;
        areaId=areId;
        if (tv_install_address != null) {
            tv_install_address.setText(nameAera);
        }
    }

    /**
     * Clears the static address view only when it still points at this instance's own view. This
     * way, destroying an older instance does not detach the view of a newer one that replaced it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tv_install_address != null && tv_install_address == findViewById(R.id.tv_install_address)) {
            tv_install_address = null;
        }
    }
    /**
     * Shows a date picker bounded by the two calendars and writes the picked day, formatted
     * yyyy-MM-dd, into the given text view, which is what save reads. Type 0 also stores the day
     * as installTime and any other type as buyTime.
     */
    private void showDatePicker(TextView textView,int type) {
        inputManager.hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 here is February: the range runs from 1
        // February 2015 to 1 February 2050.
        startDate.set(2015,1,1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2050,1,1);
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true,true,true,false,false,false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time =  DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(),"yyyy-MM-dd");
                if(type==0){
                    installTime=time;
                }else{
                    buyTime=time;
                }
                textView.setText(time);
            }
        });
    }
    /**
     * People chosen for work and department screens. It starts empty and is replaced by each
     * result with request code 7. It feeds both the count label and the member list sent by save.
     */
    private List<Map> memberMaps = new ArrayList<Map>();
    /**
     * Ignores any result other than RESULT_OK, then handles the result by its request code. Codes
     * not listed pass through with no effect.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            //选择云屏设备
            case 1:
                // The device name fills both the device label and the editable screen name. The
                // mac goes into the identifier view, which save sends as "mac".
                String ypName = data.getStringExtra("ypName");
                String mac = data.getStringExtra("mac");
                tv_yunping.setText(ypName);
                tv_biaoshi.setText(mac);
                input_yunping_name.setText(ypName);
                break;
            case 10:
                //资产类型列表
                List resultList = JsonHelper.getInstance().jsonToList(data.getStringExtra("list"));
                for (Object object : resultList) {
                    if(objToMap(object).get("parentName")==null){
                        tv_capital_type.setText(StringUtil.formatNullTo_(objToMap(object).get("assetTypeName") ));
                        assetTypeId=StringUtil.formatNullTo_(objToMap(object).get("assetTypeId"));
                        assetParentTypeId=StringUtil.formatNullTo_(objToMap(object).get("id"));
                        tv_capital_type.setText(StringUtil.formatNullTo_(objToMap(object).get("name") ));
                        tv_capital_type.setTag(assetTypeId);
                    }else{
                        tv_capital_type.setText(StringUtil.formatNullTo_(objToMap(object).get("assetTypeName") ));
                        assetTypeId=StringUtil.formatNullTo_(objToMap(object).get("id"));
                        assetParentTypeId=StringUtil.formatNullTo_(objToMap(object).get("parentId"));
                        tv_capital_type.setText(StringUtil.formatNullTo_(objToMap(object).get("parentName")) +"/"+ StringUtil.formatNullTo_(objToMap(object).get("name") ));
                        tv_capital_type.setTag(assetTypeId);
                    }
                }
                break;
            case 7://接收人员
                // The list comes back through the shared DataTransfer holder, not the intent. A
                // missing or empty list leaves the label unchanged; otherwise the label shows the
                // count, for example 已选3人 for three people.
                Map dataMap = (Map) DataTransfer.getData();
                if (dataMap == null) {
                    return;
                }
                memberMaps = (List<Map>) dataMap.get("list");
                if (memberMaps == null || memberMaps.size() == 0) {
                    return;
                }
                tv_person.setText("已选" + memberMaps.size() + "人");
                break;
            case 4:
                String collegeName = data.getStringExtra("collegeName");
                String id = data.getStringExtra("id");
                tv_wenhua.setText(collegeName);
                tv_wenhua.setTag(id);
                break;
            // Writes the manager's name to the label and the member id to its tag, which save
            // sends as principal.
            case 3://云屏管理人
                if (data == null) {
                    return;
                }
                String name = StringUtil.formatNullTo_(data.getStringExtra("name"));
                tv_yunping_manager.setText(name);
                tv_yunping_manager.setTag(StringUtil.formatNullTo_(data.getStringExtra("memberId")));
                break;

            case 2://部门
                if (data == null) {
                    return;
                }
                // String concatenation turns a missing extra into the text null rather than an
                // empty string, so the tag is never a Java null here.
                String department_id = "" + data.getStringExtra("orgId");
                String department_name = "" + data.getStringExtra("orgName");
                tv_department.setText(department_name);
                tv_department.setTag(department_id);

                break;
        }
    }

    /**
     * Checks the required fields in order and stops at the first failure with a toast: device,
     * screen name, address when its row is visible, type, manager, install date, then people for
     * types 2 and 3 and a culture site for type 0. It then builds the body and posts it, and on
     * success shows a toast and closes the screen.
     */
    public void save() {
        if ("".equals(tv_yunping.getText().toString().trim())) {
            ToastUtil.showToast("请选择云屏");
            return;
        }
        if ("".equals(input_yunping_name.getText().toString().trim())) {
            ToastUtil.showToast("请输入云屏名称");
            return;
        }
        // The address is required only while its row is shown, and refrashUI hides that row for
        // 其他云屏.
        if (tv_install_address_ll.getVisibility() == View.VISIBLE && "".equals(tv_install_address.getText().toString().trim())) {
            ToastUtil.showToast("请选择安装地址");
            return;
        }
        if ("".equals(tv_zichantype.getText().toString().trim())) {
            ToastUtil.showToast("请选择云屏类型");
            return;
        }
        if ("".equals(tv_yunping_manager.getText().toString().trim())) {
            ToastUtil.showToast("请选择云屏负责人");
            return;
        }
        if ("".equals(tv_yp_install_time.getText().toString().trim())) {
            ToastUtil.showToast("请选择安装日期");
            return;
        }
        if(mYptype==2||mYptype==3){
            if(memberMaps.size()<=0){
                ToastUtil.showToast("请选择人员");
                return;
            }
        }
        if(mYptype==0){
            if ("".equals(tv_wenhua.getText().toString().trim())) {
                ToastUtil.showToast("请选择云文化景观");
                return;
            }
        }
        Map map = askServer.getPostInfo();
        Map bizMap = new HashMap<>();
        bizMap.put("assetName", StringUtil.formatNullTo_(input_capital_name.getText().toString().trim()));
        bizMap.put("assetBrand", StringUtil.formatNullTo_(bet_brandName.getText().toString().trim()));
        bizMap.put("assetModel", StringUtil.formatNullTo_(bet_name.getText().toString().trim()));
        bizMap.put("assetTypeId", assetTypeId);
        bizMap.put("assetParentTypeId", assetParentTypeId);
        bizMap.put("mac",  StringUtil.formatNullTo_(tv_biaoshi.getText().toString().trim()));
        bizMap.put("timestamp", StringUtil.formatNullTo_(tv_biaoshi.getText().toString().trim()));
        bizMap.put("assetManufacturer",  StringUtil.formatNullTo_(et_changjia.getText().toString().trim()));
        bizMap.put("assetSupplier",  StringUtil.formatNullTo_(et_gongying.getText().toString().trim()));
        bizMap.put("assetPrice",  StringUtil.formatNullTo_(et_jiage.getText().toString().trim()));
        bizMap.put("assetPurchaseDate",  StringUtil.formatNullTo_(tv_time.getText().toString().trim()));
        bizMap.put("name", StringUtil.formatNullTo_(input_yunping_name.getText().toString().trim()));
        bizMap.put("type", mYptype);
        // The department id is added only for type 3 and the culture site id only for type 0, each
        // read from the tag set by the matching onActivityResult case.
        if(mYptype==3){
            bizMap.put("departmentId", StringUtil.formatNullTo_(tv_department.getTag()).trim());
        }
        if(mYptype==0){
            bizMap.put("campusTourId",StringUtil.formatNullTo_( tv_wenhua.getTag().toString().trim()));
        }
        bizMap.put("areaId", areaId);
        bizMap.put("premisesId", premisesId);
        bizMap.put("roomId", roomId);
        // The manager id is read from the tag that result case 3 sets together with the manager
        // name checked above.
        bizMap.put("principal",  StringUtil.formatNullTo_(tv_yunping_manager.getTag().toString().trim()));
        bizMap.put("installDate",  StringUtil.formatNullTo_(tv_yp_install_time.getText().toString().trim()));
        // Each switch is sent as "1" when checked and "0" otherwise: sc_isEnable as isAttendance
        // and in_storage as isEnable.
        bizMap.put("isAttendance",sc_isEnable.isChecked()?"1":"0");
        bizMap.put("isEnable",in_storage.isChecked()?"1":"0");


        // For types 2 and 3, only memberId and userType are copied from each chosen person. Type 2
        // sends the copy as workMembers and type 3 as orgMembers, while other types send neither.
        List tragetArray = new ArrayList();
        if(mYptype==2||mYptype==3) {
            for(int i=0;i<memberMaps.size();i++){
                Map temMap=new HashMap();
                temMap.put("memberId",memberMaps.get(i).get("memberId"));
                temMap.put("userType",memberMaps.get(i).get("userType"));
                tragetArray.add(temMap);
            }
        }
        if(mYptype==2) {
            bizMap.put("workMembers",tragetArray);
        }else if(mYptype==3){
            bizMap.put("orgMembers",tragetArray);
        }



        requestPostData(map, bizMap, "/app/cloudScreen/manage/addDevice", new RequestData() {
            @Override
            public void onObject(Object data) {
                ToastUtil.showToast("添加成功");
                finish();
            }
        });
    }
}
