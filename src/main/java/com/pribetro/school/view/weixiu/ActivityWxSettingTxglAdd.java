/*
 * Screen for creating or editing a repair message reminder setting, which is sent to the server as
 * comma-joined strings. initData parses an optional JSON "data" extra into a map. When that map
 * exists, setData pre-selects the status rows, the recipient rows and the weekday row and fills
 * the text fields, and save() then sends a PUT update instead of a POST insert. Selection state
 * lives in a Boolean "c" entry in each adapter row map and in a Boolean tag on each weekday child,
 * and save() reads both back by position. The template text returns from
 * ActivityWxSettingTxglMuban through onActivityResult with request code 1, and custom phone
 * numbers come from the dialog in addPerson.
 */
package com.pribetro.school.view.weixiu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterTxdx;
import com.pribetro.school.adapter.AdapterTzStatus;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityWxSettingTxglAdd extends BaseActivity {
    private RelativeLayout back;
    private RelativeLayout right;
    private BaseEditText activity_wxsetting_txgl_add_name;
    private RecyclerView activity_wxsetting_txgl_add_tz_rv;
    private RecyclerView activity_wxsetting_txgl_add_txdx_rv;
    private LinearLayout activity_wxsetting_txgl_add_addcustomperson;
    private BaseEditText activity_wxsetting_txgl_add_txdx_time;
    private BaseTextView activity_wxsetting_txgl_add_startTime;
    private BaseTextView activity_wxsetting_txgl_add_endTime;
    private BaseTextView activity_wxsetting_txgl_add_mubanTv;
    private LinearLayout activity_wxsetting_txgl_add_muban;
    private LinearLayout activity_wxsetting_txgl_add_weekll;
    private AdapterTzStatus adapterTzStatus;
    private AdapterTxdx adapterTxdx;
    /**
     * Status rows built by addTzData, each a map with "name" and a Boolean "c". A row's index is
     * the postStatus value that is sent to the server and read back from it.
     */
    private List list_tz;
    /**
     * Recipient rows. The five fixed entries of type "1" sit at indices 0 to 4, so each index
     * doubles as a remindObject code. Phone entries of type "0" are appended after them.
     */
    private List list_txdx;
    /**
     * Setting parsed from the "data" intent extra. Null means a new setting, and this decides both
     * the prefill in initData and the insert-or-update choice in save().
     */
    private Map data;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wxsetting_txgl_add);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_wxsetting_txgl_add_weekll=((LinearLayout)findViewById(R.id.activity_wxsetting_txgl_add_weekll));
        back=findViewById(R.id.ui_header_titleBar_leftrl);
        right=findViewById(R.id.ui_header_titleBar_rightrl);
        activity_wxsetting_txgl_add_name=findViewById(R.id.activity_wxsetting_txgl_add_name);
        activity_wxsetting_txgl_add_tz_rv =findViewById(R.id.activity_wxsetting_txgl_add_tz_rv);
        // Both recipient and status lists show two columns per row.
        activity_wxsetting_txgl_add_tz_rv.setLayoutManager(new GridLayoutManager(activity,2));
        activity_wxsetting_txgl_add_txdx_rv =findViewById(R.id.activity_wxsetting_txgl_add_txdx_rv);
        activity_wxsetting_txgl_add_txdx_rv.setLayoutManager(new GridLayoutManager(activity,2));
        activity_wxsetting_txgl_add_addcustomperson=findViewById(R.id.activity_wxsetting_txgl_add_addcustomperson);
        activity_wxsetting_txgl_add_txdx_time=findViewById(R.id.activity_wxsetting_txgl_add_txdx_time);
        activity_wxsetting_txgl_add_startTime=findViewById(R.id.activity_wxsetting_txgl_add_startTime);
        activity_wxsetting_txgl_add_endTime=findViewById(R.id.activity_wxsetting_txgl_add_endTime);
        activity_wxsetting_txgl_add_muban=findViewById(R.id.activity_wxsetting_txgl_add_muban);
        activity_wxsetting_txgl_add_mubanTv=findViewById(R.id.activity_wxsetting_txgl_add_mubanTv);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Each registered view is routed by its id through onClick below.
        setClickListener(back,true);
        setClickListener(right,true);
        setClickListener(activity_wxsetting_txgl_add_addcustomperson,true);
        setClickListener(activity_wxsetting_txgl_add_muban,true);
        setClickListener(activity_wxsetting_txgl_add_startTime,true);
        setClickListener(activity_wxsetting_txgl_add_endTime,true);
        // Every child of the weekday row is cast to BaseTextView and starts with tag false. save()
        // casts each tag to boolean, so a child without a tag would fail there.
        for (int i = 0; i < activity_wxsetting_txgl_add_weekll.getChildCount(); i++) {
            BaseTextView tv=(BaseTextView)activity_wxsetting_txgl_add_weekll.getChildAt(i);
            tv.setTag(false);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the state from before this click. True means the child was
                    // selected, so the click greys it out, while false turns it blue. The tag is
                    // flipped first so that save() sees the new state.
                    Boolean c=(boolean)tv.getTag();
                    tv.setTag(!c);
                    if (c){
                        tv.setTextColor(getResources().getColor(R.color.text_gray));
                        tv.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    }else{
                        tv.setTextColor(0xffffffff);
                        tv.setBackgroundColor(getResources().getColor(R.color.blue));
                    }
                }
            });
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        // Both lists are filled before setData runs because setData marks rows by their index in
        // these lists.
        list_tz=new ArrayList();
        addTzData();
        adapterTzStatus=new AdapterTzStatus(activity,list_tz);
        activity_wxsetting_txgl_add_tz_rv.setAdapter(adapterTzStatus);
        list_txdx=new ArrayList();
        addTxdxData();
        adapterTxdx=new AdapterTxdx(activity,list_txdx);
        activity_wxsetting_txgl_add_txdx_rv.setAdapter(adapterTxdx);

        if (data!=null) {setData();
        }

    }

    private void setData() {
        activity_wxsetting_txgl_add_name.setText(data.get("name")+"");
        // A postStatus of -1 leaves every row as built, all unselected. Any other value selects
        // exactly that row and clears the rest, e.g. 3 selects the fourth row. A value past the
        // last index clears all rows.
        int postStatus = Integer.parseInt(data.get("postStatus")+"");
        if (postStatus!=-1){
            for (int i = 0; i < list_tz.size(); i++) {
                Map map = (Map) list_tz.get(i);
                if (i== postStatus) {
                    map.put("c",true);
                }else{
                    map.put("c",false);
                }
            }
            adapterTzStatus.notifyDataSetChanged();
        }
        // remindObject holds comma-joined indices into the fixed recipient rows, e.g. "0,4" marks
        // the first and fifth rows. Flags are only set to true here, never cleared. Parts that are
        // not integers are skipped by the empty catch blocks. An absent key becomes the text
        // "null", which likewise selects nothing.
        String remindObject=data.get("remindObject")+"";
        if (remindObject.length()!=0){
            if (remindObject.contains(",")){
                String[] split = remindObject.split(",");
                for (int i = 0; i < split.length; i++) {
                    try {
                        int postIndex = Integer.parseInt(split[i]);
                        for (int j = 0; j < list_txdx.size(); j++) {
                            Map map = (Map) list_txdx.get(j);
                            if (j== postIndex) {
                                map.put("c",true);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }else{
                try {
                    int postIndex = Integer.parseInt(remindObject);
                    for (int j = 0; j < list_txdx.size(); j++) {
                        Map map = (Map) list_txdx.get(j);
                        if (j== postIndex) {
                            map.put("c",true);
                        }
                    }
                } catch (Exception e) {
                }
            }
            adapterTxdx.notifyDataSetChanged();
        }
        // Custom phone numbers are appended as selected entries of type "0"
        String remindPhone=data.get("remindPhone")+"";
        // The null check is needed because concatenation turns a missing value into the text
        // "null", which would otherwise be added as a phone row.
        if (data.get("remindPhone")!=null && remindPhone.length()!=0){
            if (remindPhone.contains(",")){
                String[] split = remindPhone.split(",");
                for (int i = 0; i < split.length; i++) {
                    String s = split[i];
                    Map map=new HashMap();
                    map.put("name",s);
                    map.put("c",true);
                    map.put("type","0");
                    list_txdx.add(map);
                }
            }else{
                Map map=new HashMap();
                map.put("name",remindPhone);
                map.put("c",true);
                map.put("type","0");
                list_txdx.add(map);
            }
            adapterTxdx.notifyDataSetChanged();
        }
        activity_wxsetting_txgl_add_txdx_time.setText(""+data.get("interval"));
        activity_wxsetting_txgl_add_startTime.setText(""+data.get("startTime"));
        activity_wxsetting_txgl_add_endTime.setText(""+data.get("endTime"));
        // Each number in remindDate is 1-based and selects the weekday child one position before
        // it, and its tag is set to true so save() counts it as selected.
        String remindDate=data.get("remindDate")+"";
        if (remindDate.length()!=0){
            if (remindDate.contains(",")){
                String[] split = remindDate.split(",");
                for (int i = 0; i < split.length; i++) {
                    try {
                        int postIndex = Integer.parseInt(split[i]);
                        for (int j = 0; j < activity_wxsetting_txgl_add_weekll.getChildCount(); j++) {
                            TextView tv = (TextView) activity_wxsetting_txgl_add_weekll.getChildAt(j);
                            // For example, "1,3" marks children 0 and 2. A 0, or a number above
                            // the child count, marks nothing.
                            if (j== postIndex-1) {
                                tv.setTag(true);
                tv.setTextColor(0xffffffff);
                tv.setBackgroundColor(getResources().getColor(R.color.blue));
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }else{
                try {
                    int postIndex = Integer.parseInt(remindDate);
                    for (int i = 0; i < activity_wxsetting_txgl_add_weekll.getChildCount(); i++) {
                        TextView tv = (TextView) activity_wxsetting_txgl_add_weekll.getChildAt(i);
                        if (i== postIndex-1) {
                            tv.setTag(true);
                tv.setTextColor(0xffffffff);
                tv.setBackgroundColor(getResources().getColor(R.color.blue));
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        activity_wxsetting_txgl_add_mubanTv.setText(""+data.get("template"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                this.finish();
                break;
            case R.id.activity_wxsetting_txgl_add_muban:
                setMuBan();
                break;
            case R.id.activity_wxsetting_txgl_add_addcustomperson:
                addPerson();
                break;
            case R.id.activity_wxsetting_txgl_add_startTime:
                showTimePicker(activity_wxsetting_txgl_add_startTime);
                break;
            case R.id.activity_wxsetting_txgl_add_endTime:
                showTimePicker(activity_wxsetting_txgl_add_endTime);
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
        }
    }

    /**
     * Both the start and end fields get only hours and minutes, written as "HH:mm" text into the
     * given view. save() sends that text unchanged, and nothing compares start with end. Calendar
     * months are 0-based, so the picker bounds are 1 February 2010 and 1 February 2070.
     */
    private void showTimePicker(TextView tv) {
        Calendar startDate=Calendar.getInstance();
        startDate.set(2010,1,1);
        Calendar endDate=Calendar.getInstance();
        endDate.set(2070,1,1);
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, false, false, false, true, true, false, new OnTimeSelectListener(){
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "HH:mm");
                tv.setText(time);
            }
        });
    }

    private void save() {
        String name=activity_wxsetting_txgl_add_name.getText().toString();
        String postStatus="";
        // Only the first row with "c" true counts, and its index becomes the status as text. Later
        // flagged rows are ignored.
        for (int i = 0; i < list_tz.size(); i++) {
            Map map= (Map) list_tz.get(i);
            if ((boolean)map.get("c")){
                postStatus=i+"";
                break;
            }
        }
        String remindPhone="";
        String remindObject="";
        // Rows are split by type. Phone rows of type "0" contribute their name, and fixed rows of
        // type "1" contribute their index. Each item adds a trailing comma, which is removed
        // below. For example, rows 1 and 3 plus phones A and B give remindObject "1,3" and
        // remindPhone "A,B".
        for (int i = 0; i < list_txdx.size(); i++) {
            Map map= (Map) list_txdx.get(i);
            String type=map.get("type")+"";
            if ((boolean)map.get("c")){
                if (type.equals("0")){
                    remindPhone+=map.get("name")+",";
                }else if (type.equals("1")){
                    remindObject+=i+",";
                }
            }
        }
        if (remindPhone.length()!=0)remindPhone=remindPhone.substring(0,remindPhone.length()-1);
        if (remindObject.length()!=0)remindObject=remindObject.substring(0,remindObject.length()-1);
        // An empty interval field is sent as "0". Otherwise the text is sent as typed, with no
        // numeric check here.
        String interval="0";
        String intervalStr=activity_wxsetting_txgl_add_txdx_time.getText().toString();
        if (!intervalStr.equals(""))interval=intervalStr;
        String startTime=activity_wxsetting_txgl_add_startTime.getText().toString();
        String endTime=activity_wxsetting_txgl_add_endTime.getText().toString();
        String remindDate="";
        // Selected weekday children are sent 1-based, e.g. children 0 and 2 give "1,3". This
        // matches how setData reads remindDate.
        for (int i = 0; i < activity_wxsetting_txgl_add_weekll.getChildCount(); i++) {
            TextView tv= (TextView) activity_wxsetting_txgl_add_weekll.getChildAt(i);
            boolean isSelect=(boolean)tv.getTag();
            if (!isSelect)continue;
            remindDate+=(i+1)+",";
        }
        if (remindDate.length()!=0)remindDate=remindDate.substring(0,remindDate.length()-1);
        String template=activity_wxsetting_txgl_add_mubanTv.getText().toString();
        // Checks run in this order and stop at the first failure with a toast. remindPhone and
        // interval are optional, but remindObject is required, so phone numbers alone do not pass.
        if (name.equals("")){
            ToastUtil.showToast("名称不能为空");
            return;
        }
        if (postStatus.equals("")){
            ToastUtil.showToast("请选择帖子状态");
            return;
        }
        if (remindObject.equals("")){
            ToastUtil.showToast("提醒对象不能为空");
            return;
        }
        if (startTime.equals("")){
            ToastUtil.showToast("请选择开始时间");
            return;
        }
        if (endTime.equals("")){
            ToastUtil.showToast("请选择结束时间");
            return;
        }
        if (remindDate.equals("")){
            ToastUtil.showToast("请选择提醒日期");
            return;
        }
        if (template.equals("")){
            ToastUtil.showToast("请填写消息模板");
            return;
        }
        Map params=new HashMap();
        params.put("name",name);
        params.put("postStatus",postStatus);
        params.put("remindObject",remindObject);
        params.put("remindPhone",remindPhone);
        params.put("interval",interval);
        params.put("startTime",startTime);
        params.put("endTime",endTime);
        params.put("remindDate",remindDate);
        params.put("template",template);

        Map headers = new HashMap();
        // Request headers are copied from askServer.getPostInfo() into a new map before the
        // request.
        headers.putAll(askServer.getPostInfo());
        showLoading();
        String method_type="";
        String url_="";
        // The data field decides the endpoint. Null posts a new setting, and otherwise the same
        // params go by PUT to the update path.
        if (data==null){
            method_type="POST_CONTENT";
            url_="/app/repair/system/setting/insertMessageDetailSetting";
        }else {
            method_type="PUT_CONTENT";
            url_="/app/repair/system/setting/updateMessageDetailSetting";
        }
        // url_pro is prefixed to the path. fail delegates to onFailer. success treats code 200 as
        // done, returns RESULT_OK to the caller and closes, and sends any other code to
        // apiNotDone. complete hides the loading shown above.
        askServer.request_content(activity,method_type,"api", AskServer.url_pro+url_,params,headers,new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity arr= (ApiResultEntity) object;
                if (arr.getCode()==200){
                    ToastUtil.showToast("操作成功");
                    setResult(RESULT_OK);
                    finish();
                }else{
                    apiNotDone(arr);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        },0);
    }

    /**
     * Builds the 13 status rows in a fixed order, all unselected. Their positions are the
     * postStatus codes 0 to 12, so inserting or reordering rows changes what stored values mean.
     */
    private void addTzData() {
        Map map0= new HashMap();
        map0.put("name","受理人待响应");
        map0.put("c",false);

        Map map1= new HashMap();
        map1.put("name","受理人响应");
        map1.put("c",false);

        Map map2= new HashMap();
        map2.put("name","受理人取消");
        map2.put("c",false);

        Map map3= new HashMap();
        map3.put("name","受理人派工");
        map3.put("c",false);

        Map map4= new HashMap();
        map4.put("name","受理人转单");
        map4.put("c",false);

        Map map5= new HashMap();
        map5.put("name","受理人关闭");
        map5.put("c",false);

        Map map6= new HashMap();
        map6.put("name","维修工响应");
        map6.put("c",false);

        Map map7= new HashMap();
        map7.put("name","维修工关闭");
        map7.put("c",false);

        Map map8= new HashMap();
        map8.put("name","维修工签到");
        map8.put("c",false);


        Map map9= new HashMap();
        map9.put("name","维修工完工");
        map9.put("c",false);

        Map map10= new HashMap();
        map10.put("name","维修工工时材料");
        map10.put("c",false);

        Map map11= new HashMap();
        map11.put("name","用户评价");
        map11.put("c",false);

        Map map12= new HashMap();
        map12.put("name","用户返修");
        map12.put("c",false);

        list_tz.add(map0);
        list_tz.add(map1);
        list_tz.add(map2);
        list_tz.add(map3);
        list_tz.add(map4);
        list_tz.add(map5);
        list_tz.add(map6);
        list_tz.add(map7);
        list_tz.add(map8);
        list_tz.add(map9);
        list_tz.add(map10);
        list_tz.add(map11);
        list_tz.add(map12);
    }

    /**
     * Builds the five fixed recipient rows of type "1", all unselected. Their positions 0 to 4 are
     * the remindObject codes. They are added before any phone rows so those codes stay valid.
     */
    private void addTxdxData() {
        Map map0= new HashMap();
        map0.put("name","受理人");
        map0.put("c",false);
        map0.put("type","1");

        Map map1= new HashMap();
        map1.put("name","所有受理人");
        map1.put("c",false);
        map1.put("type","1");

        Map map2= new HashMap();
        map2.put("name","负责人");
        map2.put("c",false);
        map2.put("type","1");

        Map map3= new HashMap();
        map3.put("name","申报人");
        map3.put("c",false);
        map3.put("type","1");

        Map map4= new HashMap();
        map4.put("name","维修工");
        map4.put("c",false);
        map4.put("type","1");

        list_txdx.add(map0);
        list_txdx.add(map1);
        list_txdx.add(map2);
        list_txdx.add(map3);
        list_txdx.add(map4);
    }


    /**
     * Here data is the result Intent, not the field map. Request code 1 is the one setMuBan uses,
     * and on RESULT_OK the returned "data" extra becomes the template text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==1) {
            if (resultCode==RESULT_OK) {
                String text = "" + data.getStringExtra("data");
                activity_wxsetting_txgl_add_mubanTv.setText(text);
            }
        }
    }

    /**
     * Passes the current template text under "data" so the template screen can start from it.
     */
    private void setMuBan() {
        Intent intent=new Intent(activity,ActivityWxSettingTxglMuban.class);
        intent.putExtra("data",activity_wxsetting_txgl_add_mubanTv.getText().toString());
        startActivityForResult(intent,1);
    }

    /**
     * Opens a DiyDialog built from the dialog_txgladd_addperson layout. The listener wires the
     * cancel and save buttons once the dialog's view exists.
     */
    private void addPerson() {
        try { final DiyDialog dialog = new DiyDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("R_LAYOUT_", R.layout.dialog_txgladd_addperson);
            dialog.setArguments(bundle);
            dialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View view, DiyDialog diyDialog) {
                    BaseEditText dialog_txgladd_addperson_et=view.findViewById((R.id.dialog_txgladd_addperson_et));
                    BaseTextView dialog_txgladd_addperson_cancle= view.findViewById(R.id.dialog_txgladd_addperson_cancle);
                    BaseTextView dialog_txgladd_addperson_save= view.findViewById(R.id.dialog_txgladd_addperson_save);
                    dialog_txgladd_addperson_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            inputManager.hideSoftInput(100);
                            diyDialog.dismiss();
                        }
                    });
                    dialog_txgladd_addperson_save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String phone=dialog_txgladd_addperson_et.getText().toString();
                            // Only the length is checked: any text of exactly 11 characters
                            // passes. An accepted number becomes a selected row of type "0", so
                            // save() puts it in remindPhone.
                            if (phone.length()!=11){
                                ToastUtil.showToast("手机号码格式不正确");
                                return;
                            }
                            Map map= new HashMap();
                            map.put("c",true);
                            map.put("name",phone);
                            map.put("type","0");
                            list_txdx.add(map);
                            adapterTxdx.notifyDataSetChanged();
                            inputManager.hideSoftInput(100);
                            diyDialog.dismiss();
                        }
                    });
                }
            });
            // The dialog is not cancelable, so only its two buttons close it.
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "");
            // Pending transactions are run so the dialog exists before getDialog() sets the dim
            // amount. Any exception in this block is caught and ignored, and nothing is shown for
            // it.
            getSupportFragmentManager().executePendingTransactions();
            dialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {
        }
    }
}
