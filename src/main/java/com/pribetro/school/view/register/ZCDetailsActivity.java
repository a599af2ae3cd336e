/*
 * Shows one license record so the user can create, view or edit it, then saves it to the server.
 * initData picks the path: a non-empty id loads the record through getIdData, and a null id
 * prefills an order number through getPaiXu. A personId extra hides the share row and forces
 * sharing on save. The save button's label doubles as the mode flag that onSave reads, so a
 * view-only screen becomes editable before anything is posted. The two date pickers share
 * startTime and endTime, where 1 means unset, to keep the end date on or after the start date;
 * type choices come from a config list, and attachments flow through the MediaContainer and
 * ChooseMedia pair.
 */
package com.pribetro.school.view.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.entity.event.NameListBean;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.swh.SwitchHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.RxBus;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.ChooseMedia;
import com.zhihu.matisse.MimeType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZCDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Epoch milliseconds of the chosen start day; 1 is the unset marker that both date pickers
     * test for.
     */
    private Long startTime = 1L;
    /**
     * Same unset marker for the end day; the end picker moves it back to its previous value after
     * a rejected pick.
     */
    private Long endTime = 1L;
    private EditText mEtName, mEtRemark;
    private TextView mTvPeoples,tv_save;
    private TextView mTvStarttime, mTvEndtime;

    private RelativeLayout rl_gongxianglayout;

    private ImageView mIvPhoto;
    /**
     * Receives the latest image-picker result in onActivityResult; onSave reads the container's
     * getPureList, not this list.
     */
    private List mediaList = new ArrayList();
    private String id;
    private List mmList =new ArrayList<>();
    private BaseEditText  et_paixu;
    /**
     * Holds "0" or "1" and is recomputed from the switch on every save.
     */
    private String isShare="0";

    private MediaContainer fragment_yhs_mediacontainer;
    private ChooseMedia fragment_yhs_choosemedia;

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }


    /**
     * Share switch; it is set from the loaded record's isShare and mapped back to isShare on save.
     */
    SwitchCompat sc_isEnable;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zcdetails);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvPeoples = (TextView) findViewById(R.id.tv_peoples);
        mTvStarttime = (TextView) findViewById(R.id.tv_starttime);
        mTvEndtime = (TextView) findViewById(R.id.tv_endtime);

        mEtName = (EditText) findViewById(R.id.et_name);
        mEtRemark = (EditText) findViewById(R.id.et_remark);

        mIvPhoto = (ImageView) findViewById(R.id.iv_photo);
        sc_isEnable = findViewById(R.id.sc_isEnable);
        rl_gongxianglayout =findViewById(R.id.rl_gongxianglayout);

        tv_save =findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        findViewById(R.id.ui_header_titleBar_leftrl).setOnClickListener(this);
        fragment_yhs_mediacontainer = (MediaContainer) findViewById(R.id.fragment_yhs_mediacontainer);
        fragment_yhs_choosemedia = (ChooseMedia) findViewById(R.id.fragment_yhs_choosemedia);
        et_paixu =(BaseEditText) findViewById(R.id.et_paixu);
        mTvPeoples.setOnClickListener(this);
        mTvStarttime.setOnClickListener(this);
        mTvEndtime.setOnClickListener(this);

        mIvPhoto.setOnClickListener(this);
        SwitchHelper swh = new SwitchHelper(sc_isEnable);
        swh.setClassicalStyle();

        // A type extra of "1" opens the record read-only with the button labelled Edit; any other
        // value opens it editable with Save. onSave reads this label back to choose its branch, so
        // the two texts must stay in step with the checks there.
        if(StringUtil.formatNullTo_(getIntent().getStringExtra("type")).equals("1")){//查看详情进来
            tv_save.setText("编辑");
            et_paixu.setEnabled(false);
            mTvPeoples.setEnabled(false);
            mEtName.setEnabled(false);
            mTvStarttime.setEnabled(false);
            mTvEndtime.setEnabled(false);
            sc_isEnable.setEnabled(false);
            mEtRemark.setEnabled(false);
        }else{//新增进来
            tv_save.setText("保存");
            et_paixu.setEnabled(true);
            mTvPeoples.setEnabled(true);
            mEtName.setEnabled(true);
            mTvStarttime.setEnabled(true);
            mTvEndtime.setEnabled(true);
            sc_isEnable.setEnabled(true);
            mEtRemark.setEnabled(true);
        }

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

        fragment_yhs_choosemedia.init(activity);//初始化资源选择
        fragment_yhs_mediacontainer.setShowDelIcon(true);//设置显示删除按钮
        fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);//设置删除按钮背景
        fragment_yhs_mediacontainer.setShowAdd(true);//设置显示增加按钮
        fragment_yhs_mediacontainer.setAddResId(R.mipmap.add_picture);//设置增加按钮背景
        // Items whose type is type_add are the add tile and open the image picker; every other
        // item, including the type_img maps built from a loaded record, is previewed.
        fragment_yhs_mediacontainer.init(activity, 10, 3,
            new MediaContainer.MediaContainerListener() {
                @Override
                public void onItemClick(MediaContainer mediaContainer,
                                        List items, int position, Map item) {
                    String type = item.get("type") + "";
                    if (type.equals("type_add")) {
                        selectImage();
                    } else {
                        mediaContainer.showMedia(items, position, item);
                    }
                }

                @Override
                public void onDelete(MediaContainer mediaContainer,
                                     List items, Map item) {
                    // Deleting only updates the container; the server sees the change when save
                    // rebuilds the attachment string from what is left.
                    mediaContainer.delMedia(items, item);
                }

            });
    }

    /**
     * Launches the same JPEG, PNG and WEBP selection as tapping the photo view; picks come back
     * through onActivityResult.
     */
    private void selectImage() {
        ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), true, true, false,9, 501);//增加
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // A non-empty id means an existing record to load, and a null id means a new record that
        // gets a suggested order number. An empty id triggers neither request.
        id =getIntent().getStringExtra("id");
        if(getIntent().getStringExtra("personId")!=null){
            // With a personId the share row is hidden, and onSave later forces isShare to 1 for
            // that person.
            rl_gongxianglayout.setVisibility(View.GONE);
        }else{
            rl_gongxianglayout.setVisibility(View.VISIBLE);
        }
        if(id!=null){
            if(!id.equals("")){
                getIdData(id);
            }
        }else{
            getPaiXu();
        }

    }

    /**
     * Asks getMaxOrderNum for an order number, scoped to personId when one was passed, and writes
     * the reply into the order field as the default for a new record.
     */
    private void getPaiXu( ) {
        Map<String, Object> mapPostParams = askServer.getPostInfo();
        if(getIntent().getStringExtra("personId")!=null){
            mapPostParams.put("personId",getIntent().getStringExtra("personId"));
        }
        requestGetData(mapPostParams, "/app/person/license/getMaxOrderNum", new RequestData<Object>() {

            @Override
            public void onObject(Object object) {
                et_paixu.setText(StringUtil.formatNullTo_(object));
            }

        });
    }

    /**
     * Loads one record by id and fills the text fields, the type tag, the date markers, the share
     * switch and the media container from the response map.
     */
    void  getIdData(String id){
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        map.put("id",id);
        requestGetData(map, "/app/person/license/getById", new RequestData<Object>() {

            @Override
            public void onObject(Object object) {

                // These fields are read only from the response. startTime and endTime are set
                // from the loaded dates, so the first date picked after loading is compared with
                // them.
                Map map = objToMap(object);
                // Text and tag are set together because onSave sends the tag, not the shown text,
                // as typeId.
                mTvPeoples.setText(map.get("typeName")+"");
                mTvPeoples.setTag(map.get("typeId"));
                mEtName.setText(map.get("name")+"");
                mTvStarttime.setText(StringUtil.formatNullTo_(map.get("getDate")));
                mTvEndtime.setText(StringUtil.formatNullTo_(map.get("expirationDate")));
                mEtRemark.setText(StringUtil.formatNullTo_(map.get("remark")));
                // Dates are parsed only when present, so an empty field leaves the unset marker 1
                // in place.
                if(!mTvStarttime.getText().toString().equals("")){
                    startTime = getStringToDate(mTvStarttime.getText().toString(), "yyyy-MM-dd");
                }
                if(!mTvEndtime.getText().toString().equals("")){
                    endTime = getStringToDate(mTvEndtime.getText().toString(), "yyyy-MM-dd");
                }
                et_paixu.setText(StringUtil.formatNullTo_(map.get("orderNum")));
                // Only the string "1" turns the switch on; a null, empty or any other value leaves
                // it off.
                String ifOk = StringUtil.formatNullTo_( map.get("isShare"));
                if("1".equals(ifOk)){
                    sc_isEnable.setChecked(true);
                }else{
                    sc_isEnable.setChecked(false);
                }
                // attached is a comma-separated list of image URLs, each turned into a type_img
                // map, so "a,b" yields two tiles. The container is cleared first so a reload does
                // not add the same images twice.
                String attached= (String) map.get("attached");
                if( !StringUtil.formatNullTo_(attached).equals("")){
                    List mmList =Arrays.asList(attached.split(","));
                    List images = new ArrayList();
                    for (String str :(List<String>)mmList){
                        HashMap imageMap  = new HashMap();
                        imageMap.put("img_url", str);
                        imageMap.put("type","type_img");
                        images.add(imageMap);
                    }
                    fragment_yhs_mediacontainer.clearData();
                    fragment_yhs_mediacontainer.addAll(images);
                    fragment_yhs_mediacontainer.getAdapter().notifyDataSetChanged();

                }
            }

        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){

            case R.id.iv_photo:
                ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), true, true, false,9, 501);//增加
                break;
            case R.id.tv_endtime:

                if(startTime.equals("")){
                }else{
                    showDatePicker1(mTvEndtime);
                }

                break;
            case R.id.tv_peoples:
                // The type list is fetched on each tap, so the picker reflects the server's
                // current config.
                getZzData();

                break;
            case R.id.tv_save:
                onSave();
                break;
            case R.id.tv_starttime:
                showDatePicker(mTvStarttime);

                break;
            case R.id.ui_header_titleBar_leftrl:
               finish();
                break;
        }
    }

    private void onSave() {
        // The label is the mode flag: Edit means view-only, so the first tap only unlocks the
        // fields and relabels to Save, and the next tap validates and posts.
        if(tv_save.getText().toString().equals("编辑")){
            et_paixu.setEnabled(true);
            mTvPeoples.setEnabled(true);
            mEtName.setEnabled(true);
            mTvStarttime.setEnabled(true);
            mTvEndtime.setEnabled(true);
            sc_isEnable.setEnabled(true);
            mEtRemark.setEnabled(true);
            tv_save.setText("保存");
        }else{

            String peoples = mTvPeoples.getText().toString();
            String name = mEtName.getText().toString().trim();
            // Checks run in order and stop at the first empty field: type, then name, then start
            // date. The end date, remark, order number and images may stay empty.
            if(peoples.equals("")){
                ToastUtil.showToast("请选择证照类型");
            }else if(name.equals("")){
                ToastUtil.showToast("请输入证照名称");
            }else if(mTvStarttime.getText().toString().equals("")){
                ToastUtil.showToast("请选择获证时间");
            }else{
                Map mapHead = new HashMap();
                Map map =new HashMap();

                mapHead.putAll(askServer.getPostInfo());

                // The id is included only when one was loaded, so a new record posts without it.
                if(id!=null){
                    if(!id.equals("")){
                        map.put("id",id);
                    }
                }


                map.put("name",mEtName.getText().toString().trim());
                map.put("typeId",mTvPeoples.getTag()+"");
                map.put("getDate",mTvStarttime.getText().toString());
                // When the end field still holds that fixed prompt text, no end date was picked,
                // so an empty expirationDate is sent.
                if( mTvEndtime.getText().toString().equals("如无失效期，可不选择")){
                    map.put("expirationDate","");
                }else{
                    map.put("expirationDate",mTvEndtime.getText().toString());
                }

                // Joins the image URLs with commas and drops the trailing one: URLs a and b build
                // "a,b," and send "a,b", and no images send an empty string.
                String photos="";
                List mediaList =fragment_yhs_mediacontainer.getPureList();
                for(int i =0;i<mediaList.size();i++){
                    photos+= ((Map)mediaList.get(i)).get("img_url")+",";
                }
                map.put("attached",photos.length()==0?photos:photos.substring(0,photos.length()-1));
                map.put("remark",mEtRemark.getText().toString().trim());
                if(sc_isEnable.isChecked()){
                    isShare ="1";
                }else{
                    isShare ="0";
                }
                map.put("isShare",isShare);
                // A personId overrides the switch, so the record is saved for that person and
                // always marked shared.
                if(getIntent().getStringExtra("personId")!=null){
                    map.put("personId",getIntent().getStringExtra("personId"));
                    map.put("isShare","1");
                }
                requestPostData(mapHead, map, "/app/person/license/save", new RequestData<Object>() {
                    @Override
                    public void onObject(Object object) {
                        //顺利提交
                        ToastUtil.showToast("操作成功");
                        // The bus event and result code 1 both tell other screens to reload; the
                        // list screen reloads only when it gets result code 1.
                        RxBus.getInstance().post(new NameListBean("1","个人空间界面通知刷新"));//插入数据成功，通知个人空间界面刷新
                        setResult(1);
                        finish();
                    }
                });
            }



        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image picks come back here; ChooseMedia adds them to the container, and the callback
        // keeps a copy in mediaList.
        fragment_yhs_choosemedia.handOnActivityResult(
                fragment_yhs_mediacontainer, requestCode, resultCode, data,
                (BaseActivity) activity, new ChooseMedia.CallBack() {
                    @Override
                    public void onComplete(List<Map> result) {
                        mediaList.clear();
                        mediaList.addAll(result);
                        //处理返回的资源数据
                    }
                });
    }

    List nations = new ArrayList();
    /**
     * Loads the type options for config model 50 and opens the picker only when the reply is
     * non-empty, so an empty list changes nothing.
     */
    private void getZzData() {
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        map.put("model","50");

        requestGetData(map, "/common/config/getConfigDetailByModel", new RequestData<Object>() {
            @Override
            public void onObject(Object object) {
                nations.clear();
                nations.addAll(objToList(object));
                if(nations.size()>0){
                    selectNations();
                }
            }
        });
    }

    /**
     * Each option shows its value and stores its key, and one wheel index serves both strList and
     * nations because they are built in the same order.
     */
    private void selectNations() {
        List  strList = new ArrayList();
        for(Object object:  nations){
            Map stuMap = objToMap(object);
            strList.add(stuMap.get("value"));
        }
        new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                mTvPeoples.setText(StringUtil.formatNullTo_(strList.get(options1)));
                mTvPeoples.setTag(objToMap(nations.get(options1)).get("key"));
            }
        });
    }

    /**
     * 日期选择
     * @param textView
     */
    private void showDatePicker(TextView textView) {
        // startTime is set before the check, and a rejected date restores the previous stored
        // start value.
        inputManager.hideSoftInput(100);
        Calendar calendar1 = Calendar.getInstance();
        // Calendar months start at zero, so the bounds are 1 January 1900 and 1 February 2100. The
        // other date fields keep the current values.
        calendar1.set(1900, 0, 1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(2100, 1, 1);
        new WheelPickerHelper().showTimePicker(activity, calendar1, calendar2, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The pick is formatted to yyyy-MM-dd and parsed back, so startTime holds the
                // start of that day and comparisons with endTime work by whole days.
                String selectTime = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                long oldStart = startTime;
                startTime = getStringToDate(selectTime, "yyyy-MM-dd");

                // With no end day stored, any start is accepted; otherwise the start must not be
                // later than the end. A rejected pick leaves the shown text unchanged.
                if(startTime == 1 && endTime == 1){
                    textView.setText(DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd"));
                }else if(endTime == 1){
                    textView.setText(DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd"));
                }else{
                    if(endTime>=startTime){
                        textView.setText(DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd"));
                    }else{
                        startTime = oldStart;
                        ToastUtil.showToast("失效日期不得小于获证时间");
                    }
                }

            }
        });
    }
    /**
     * Mirror of showDatePicker for the end day: the end is accepted when no start is stored or
     * when it falls on or after the start; otherwise endTime reverts and the text stays.
     */
    private void showDatePicker1(TextView textView) {
        inputManager.hideSoftInput(100);
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(1900, 0, 1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(2100, 1, 1);
        new WheelPickerHelper().showTimePicker(activity, calendar1, calendar2, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String selectTime = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                long oldEnd = endTime;
                endTime = getStringToDate(selectTime, "yyyy-MM-dd");

                if(startTime == 1 && endTime == 1){
                    textView.setText(DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd"));
                }else if(startTime == 1){
                    textView.setText(DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd"));
                }else{
                    // Equal values pass, so the start and end may fall on the same day.
                    if(endTime>=startTime){
                        textView.setText(DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd"));
                    }else{
                        endTime = oldEnd;
                        ToastUtil.showToast("失效日期不得小于获证时间");
                    }
                }

            }
        });
    }
    /**
     * Parses dateString with the given pattern into epoch milliseconds; on a ParseException it
     * returns the current time instead.
     */
    public long getStringToDate(String dateString, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        Date date = new Date();
        try{
            date = dateFormat.parse(dateString);
        } catch(ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }
}
