/*
 * Form screen for adding a supplier. Each edit to the name box that the user types sends a server
 * search and lists the matches in a dropdown popup. Picking a match fills and locks the other
 * fields, and stores the match id in the name box's tag. Unit type and region come from wheel
 * pickers, which put the display text in the view and the code in its tag. Saving first checks the
 * required fields. It then posts the id of the picked supplier, or, for a new name, the goods list
 * returned by the settings screen. The popup must be built in initData before any typing can reach
 * the text watcher.
 */
package com.pribetro.school.view.zhaobiao;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.ParsePickerData;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivitySettingYwfw;
import com.pribetro.school.view.zhaobiao.lx.adapter.AdapteZhaoBiaoAddGys;
import com.pribetro.school.view.zichan.lx.MaxHeightRecyclerView;
import com.pribetro.school.view.zichan.lx.ScaleUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityZhaoBiaoAddGys extends BaseActivity {
    //搜索字段
    private TextView tv_open,tv_provinceCode,tv_unitType;
    private EditText et_name,et_address,et_principal,et_principalPhone;
    private AdapteZhaoBiaoAddGys adapter;
    /**
     * Built once by showMenuPop() from initData. The text watcher, the item click and getData()
     * all dismiss or show this same instance.
     */
    PopupWindow popupWindow;
    //选省市区
    private List<String> options1Items;
    private List<List<String>> options2Items;
    private List<List<List<String>>> options3Items;
    private List<Map> areaData;
    /**
     * The same list instance is handed to the adapter, so getData() must clear and refill it in
     * place for notifyDataSetChanged() to show the new results.
     */
    private List list;
    private Map map;//编辑时原数据 目前暂不用
    private boolean isEdit = false;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zhaobiao_addgysmd);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("添加供应商", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        et_name= (EditText) findViewById(R.id.et_name);
        tv_unitType= (TextView) findViewById(R.id.tv_unitType);
        et_principal= (EditText) findViewById(R.id.et_principal);
        et_principalPhone= (EditText) findViewById(R.id.et_principalPhone);
        tv_provinceCode= (TextView) findViewById(R.id.tv_provinceCode);
        et_address= (EditText) findViewById(R.id.et_address);
        tv_open= (TextView) findViewById(R.id.tv_open);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Clicks on these three views are routed to the onClick switch below.
        setClickListener(tv_open,true);
        setClickListener(tv_provinceCode,true);
        setClickListener(tv_unitType,true);
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //用isData标记跳过选中条目时setText引起的那一次变化
                if (isData){
                    // A non-empty typed name drops any earlier pick: the empty tag marks a new
                    // supplier, and the locked fields become editable again. The text those fields
                    // already hold is kept. Emptying the box only closes the popup.
                    if (!"".equals(et_name.getText().toString())){
                        et_name.setTag("");
                        //清空点击选择的数据
                        et_address.setEnabled(true);
                        et_principal.setEnabled(true);
                        et_principalPhone.setEnabled(true);
                        et_name.setEnabled(true);
                        tv_provinceCode.setEnabled(true);
                        tv_unitType.setEnabled(true);

                        getData();
                    }else{
                        popupWindow.dismiss();
                    }

                    // Setting this back to true means only the single change that follows an item
                    // click is skipped.
                    isData=true;
                }else{
                    isData=true;

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The popup and adapter are set up before the region data parse starts, so text changes
        // can already use popupWindow.
        KeyBoardUtil.setKeyboard(activity);
        setListPopupWindow();
        //解析省市区
        parsePickerData();
        map= JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
    }

    private void setListPopupWindow() {
        list= new ArrayList();
        // The adapter shares the same list object that getData() refills.
        adapter = new AdapteZhaoBiaoAddGys(activity,list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Map data) {
                // Cleared before et_name.setText below, so the text watcher treats that change as
                // a selection and does not search again.
                isData=false;
                // Each field is filled and locked only when the match has a non-empty value.
                // Otherwise the field stays editable and keeps whatever it held before.
                if (!"".equals(StringUtil.formatNullTo_(data.get("address")))){
                    et_address.setEnabled(false);
                    et_address.setText(StringUtil.formatNullTo_(data.get("address")));
                }
                if (!"".equals(StringUtil.formatNullTo_(data.get("principal")))){
                    et_principal.setEnabled(false);
                    et_principal.setText(StringUtil.formatNullTo_(data.get("principal")));
                }
                if (!"".equals(StringUtil.formatNullTo_(data.get("principalPhone")))){
                    et_principalPhone.setEnabled(false);
                    et_principalPhone.setText(StringUtil.formatNullTo_(data.get("principalPhone")));
                }
                if (!"".equals(StringUtil.formatNullTo_(data.get("location")))){
                    tv_provinceCode.setEnabled(false);
                    tv_provinceCode.setText(StringUtil.formatNullTo_(data.get("location")));
                    // The tag has the same "province-city-county" code shape that selectAddress()
                    // stores, so save() can send it unchanged as provinceCode.
                    tv_provinceCode.setTag(StringUtil.formatNullTo_(data.get("province"))+"-"+StringUtil.formatNullTo_(data.get("city"))+"-"+StringUtil.formatNullTo_(data.get("county")));

                }
                if (!"".equals(StringUtil.formatNullTo_(data.get("unitTypeName")))){
                    tv_unitType.setEnabled(false);
                    tv_unitType.setText(StringUtil.formatNullTo_(data.get("unitTypeName")));
                    tv_unitType.setTag(StringUtil.formatNullTo_(data.get("unitType")));
                }
                et_name.setText(StringUtil.formatNullTo_(data.get("name")));
                // A non-empty id tag marks an existing supplier. onClick and save() branch on this
                // tag.
                et_name.setTag(StringUtil.formatNullTo_(data.get("id")));
                popupWindow.dismiss();
            }
        });
        showMenuPop();
    }

    private void showMenuPop() {
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mRootView = mLayoutInflater.inflate(R.layout.pop_zhao_biao_add_gys, null, false);
        // The popup covers the screen. It is focusable so it
        // takes touches.
        popupWindow=new PopupWindow(mRootView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);
        // Colour 0 is fully transparent ARGB, so the screen under the full-size popup stays
        // visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        MaxHeightRecyclerView commList = mRootView.findViewById(R.id.commList);
        commList.setLayoutManager(new LinearLayoutManager(activity));
        // Limits the result list to 250dp, converted to pixels for the current screen density.
        commList.setListViewHeight(ScaleUtils.dip2px(activity, 250.0F));
        commList.setAdapter(adapter);
        // A tap on the popup's root view, outside the list, closes only the popup.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    private void getData() {
        // Searches by the current name box text and takes 20 results per page. page is not
        // declared in this class.
        Map params = askServer.getPostInfo();
        params.put("pageNum", page);
        params.put("pageSize", 20);
        params.put("search",et_name.getText().toString());
        requestGetData(params, "/app/info/college/searchCollegeByName", new RequestData() {
            @Override
            public void onObject(Object object) {
                // An empty result closes the popup and returns before the adapter is notified. A
                // non-empty one opens the popup under et_name if it is not already showing, then
                // refreshes the rows.
                list.clear();
                list.addAll(objToList(object));
                if (list.size()==0){
                    if (popupWindow.isShowing()){
                       popupWindow.dismiss();
                    }
                    return;
                }else{
                    if (!popupWindow.isShowing()){
                        popupWindow.showAsDropDown(et_name);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // The name and the unit type must be filled in first. An empty field shows its hint as
            // a toast.
            case R.id.tv_open:
                if ("".equals(StringUtil.formatNullTo_(et_name.getText().toString().trim()))){
                    ToastUtil.showToast(et_name.getHint());
                    return;
                }
                if ("".equals(StringUtil.formatNullTo_(tv_unitType.getText().toString().trim()))){
                    ToastUtil.showToast(tv_unitType.getHint());
                    return;
                }
                // With no picked id, the settings screen gets the current goods list, the name and
                // the unit type text. It is opened with request code 1, so onActivityResult can
                // take back the edited list.
                if ("".equals(StringUtil.formatNullTo_(et_name.getTag()))){
                    //没有搜索的新添加走设置界面
                    Intent intent = new Intent();
                    intent.putExtra("list", JsonHelper.getInstance().listToJson(collegeGoodsVos));
                    intent.putExtra("name", et_name.getText().toString().trim());
                    intent.putExtra("unitType", tv_unitType.getText().toString().trim());
                    intent.setClass(activity, ActivitySettingYwfw.class);
                    startActivityForResult(intent, 1);
                }else{
                    //去设置业务范围
                    startActivity(ActivitySettingYwfw.class,"id",et_name.getTag(),false);
                }
                break;
            case R.id.tv_provinceCode:
                selectAddress(tv_provinceCode);

                break;
            case R.id.tv_unitType:
                showDanWeiTypePicker(tv_unitType);
                break;
        }
    }

    private void save() {
        // The checks run in the order name, unit type, region, principal, phone. The first empty
        // one shows its hint and stops. Address is optional.
        if ("".equals(StringUtil.formatNullTo_(et_name.getText().toString().trim()))){
            ToastUtil.showToast(et_name.getHint());
            return;
        }
        if ("".equals(StringUtil.formatNullTo_(tv_unitType.getText().toString().trim()))){
            ToastUtil.showToast(tv_unitType.getHint());
            return;
        }
        if ("".equals(StringUtil.formatNullTo_(tv_provinceCode.getText().toString().trim()))){
            ToastUtil.showToast(tv_provinceCode.getHint());
            return;
        }
        if ("".equals(StringUtil.formatNullTo_(et_principal.getText().toString().trim()))){
            ToastUtil.showToast(et_principal.getHint());
            return;
        }
        if ("".equals(StringUtil.formatNullTo_(et_principalPhone.getText().toString().trim()))){
            ToastUtil.showToast(et_principalPhone.getHint());
            return;
        }
        Map params=new HashMap();
        // A new supplier sends its goods list from the settings screen, with the isChecked key
        // removed from each entry. A picked supplier sends only its id.
        if ("".equals(StringUtil.formatNullTo_(et_name.getTag()))){
            for (Object obj:collegeGoodsVos){
                objToMap(obj).remove("isChecked");//不提交此字段
            }
            params.put("collegeGoodsVos",collegeGoodsVos);
        }else{
            params.put("id",StringUtil.formatNullTo_(et_name.getTag()));
        }
        params.put("name",et_name.getText().toString().trim());
        params.put("unitType",StringUtil.formatNullTo_(tv_unitType.getTag()));
        params.put("unitTypeName",tv_unitType.getText().toString().trim());
        params.put("provinceCode",StringUtil.formatNullTo_(tv_provinceCode.getTag()));
        params.put("principal",et_principal.getText().toString().trim());
        params.put("principalPhone",et_principalPhone.getText().toString().trim());
        params.put("address",et_address.getText().toString().trim());
        // Header values come from askServer.getPostInfo(), separate from the body params built
        // above.
        Map<String,Object> mapHead=askServer.getPostInfo();
        showLoading();
        requestPostData(mapHead, params, "/app/info/college/addSpplierCollege", new RequestData() {
            @Override
            public void onObject(Object object) {
                // On success the caller receives RESULT_OK, and this screen closes.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Empty until the settings screen returns. onActivityResult replaces its whole content each
     * time.
     */
    List collegeGoodsVos=new ArrayList();//网格数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 from tv_open is handled. A null parsed list keeps the previous goods
        // unchanged.
        if (requestCode==1&&resultCode==RESULT_OK){
            List list=JsonHelper.getInstance().jsonToList(data.getStringExtra("list"));
            if (list==null)return;
            collegeGoodsVos.clear();
            collegeGoodsVos.addAll(list);
        }
    }

    //选单位类型
    private void showDanWeiTypePicker(TextView tv) {
        inputManager.hideSoftInput(100);
        // code and job are parallel lists: the label at index i submits the code at index i. For
        // example, index 2 gives tag "2" and index 7 gives tag "9". Several labels share a code,
        // such as indices 0 and 1 both giving "1". Any new label needs its code at the same
        // position.
        final List code = new ArrayList();
        code.add("1");
        code.add("1");
        code.add("2");
        code.add("2");
        code.add("2");
        code.add("3");
        code.add("4");
        code.add("9");
        code.add("5");
        code.add("6");
        code.add("7");
        code.add("10");
        code.add("8");
        final List job = new ArrayList();
        job.add("本科院校");
        job.add("职业学院");
        job.add("高中");
        job.add("职业高中");
        job.add("完全中学");
        job.add("初中");
        job.add("小学");
        job.add("幼儿园");
        job.add("政府");
        job.add("企业");
        job.add("事业单位");
        job.add("居民小区");
        job.add("其他单位");
        new WheelPickerHelper().showOnePicker(activity, job, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tv.setText(""+job.get(options1));
                tv.setTag(""+code.get(options1));
            }
        });
    }

    private void parsePickerData() {
        // onFailed does nothing, so after a failure areaData stays null, and the region picker
        // keeps showing the loading toast.
        ParsePickerData parsePickerData = new ParsePickerData(activity, new ParsePickerData.ParseDataListener() {
            @Override
            public void onSuccess(List<String> options1Items, List<List<String>> options2Items, List<List<List<String>>> options3Items, List<Map> areaData) {
                ActivityZhaoBiaoAddGys.this.options1Items = options1Items;
                ActivityZhaoBiaoAddGys.this.options2Items = options2Items;
                ActivityZhaoBiaoAddGys.this.options3Items = options3Items;
                ActivityZhaoBiaoAddGys.this.areaData = areaData;

            }

            @Override
            public void onFailed() {

            }
        });
        parsePickerData.start();
    }
    private void selectAddress(TextView tv) {
        inputManager.hideSoftInput(100);
        // The picker is refused until the parse has stored areaData and the option lists.
        if (areaData==null){
            ToastUtil.showToast("省市区数据加载中...请稍后");
            return;
        }
        final WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        //三级联动选择器
        wheelPickerHelper.showThreePicker(activity, options1Items, options2Items, options3Items, false, false, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The names from the three levels are joined with "-" for display. The matching
                // codes, found through the nested "citylist" and "arealist" keys, are joined the
                // same way into the tag.
                String[] result = wheelPickerHelper.getThreeCombinedResult(options1Items, options2Items, options3Items, options1, options2, options3, v);
                String[] strings = ParsePickerData.getValueByIndex(areaData, "citylist", "arealist", options1, options2, options3, "code", "code", "code");
                tv.setText(result[0] + "-" + result[1] + "-" + result[2]);
                tv.setTag(strings[0] + "-" + strings[1] + "-" + strings[2]);

            }
        });

    }
    /**
     * Starts true so typing searches. Only an item click sets it false, and that skips one change.
     */
    private boolean isData=true;//自动搜索标记
}
