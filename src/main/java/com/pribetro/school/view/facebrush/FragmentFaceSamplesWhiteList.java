/*
 * Lists the people of one category for one device in three tabs. It lets the user pick rows, set a
 * validity period, attach a face photo, and send the picked rows to upload or delete endpoints.
 * The type field picks the list endpoint, typeTwo picks the tab and adapter, and macAddress picks
 * the device. Changing any of them is followed by autoRefresh, which resets page to 1 and calls
 * getData. Rows are maps kept in one list, and each row's isChecked flag marks it as picked.
 * getStatistics copies the picked rows into listFloors, so it must run after any change to flags,
 * dates or photos and before save or delete read that list.
 */
package com.pribetro.school.view.facebrush;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.facebrush.adapter.AdapterFaceSamplesWhiteList;
import com.pribetro.school.view.facebrush.adapter.AdapterFaceSamplesWhiteNumber;
import com.pribetro.school.view.kebiao.LabelsView;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public   class FragmentFaceSamplesWhiteList extends BaseFragment {
    private AdapterFaceSamplesWhiteList adapterOAFlow;
    private LinearLayout  ll_inputCount , ll_checked  ,ll_section_date ,ll_rlybs ,ll_qt;
   private BaseTextView btv_deviceSampleCount, btv_unUploadCount, btv_uploadCount , btv_statistics , btv_one ,btv_two ,btv_startDate, btv_endDate;;
    private CheckBox  cb_all;
    /**
     * type picks which list endpoint getData calls (cases 1 to 4). page is the 1-based page number
     * sent as pageNum. typeTwo is the current tab: 0 not uploaded, 1 uploaded, 2 the third tab,
     * which uses the number adapter.
     */
    private int type = 0 , page = 1 ,typeTwo = 0 ;   private String macAddress;// 1学生，2成员，3校友会，4亲友
    /**
     * list holds the row maps of the current tab. Both adapters are built on this same instance,
     * so clearing or filling it changes whichever adapter is attached.
     */
    private List list;private BaseRecyclerView fragment_oa_flow_rv;private AdapterFaceSamplesWhiteNumber adapterFaceSamplesBlack;
    private LabelsView lv_course;
    /**
     * listDevices holds the device label maps with their isChecked flags. position is the row
     * index saved by setImage and read back when the photo upload succeeds.
     */
    private List listDevices;private int position ;
    /**
     * listFloors is the payload for save and delete. It holds copies of the checked rows and is
     * rebuilt from scratch by each getStatistics call.
     */
    List listFloors = new ArrayList<>();
    /**
     * The list adapter receives this value only once, in initData. A later call changes the
     * endpoint used by getData but not the adapter's copy.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView  (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into mView first, because the init methods below look up every
        // widget through mView.
        mView = inflater.inflate(R.layout.fragment_face_samples_white_list, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_unUploadCount = mView.findViewById(R.id.btv_unUploadCount);
        btv_uploadCount = mView.findViewById(R.id.btv_uploadCount);
        btv_deviceSampleCount = mView.findViewById(R.id.btv_deviceSampleCount);
        lv_course = mView.findViewById(R.id.lv_course);
        btv_one = mView.findViewById(R.id.btv_one);
        btv_two = mView.findViewById(R.id.btv_two);
        btv_startDate = mView.findViewById(R.id.btv_startDate);
        btv_endDate = mView.findViewById(R.id.btv_endDate);
        ll_inputCount = mView.findViewById(R.id.ll_inputCount);
        ll_checked = mView.findViewById(R.id.ll_checked);
        ll_section_date = mView.findViewById(R.id.ll_section_date);
        cb_all = mView.findViewById(R.id.cb_all);
        btv_statistics= mView.findViewById(R.id.btv_statistics);
        ll_rlybs= mView.findViewById(R.id.ll_rlybs);
        ll_qt= mView.findViewById(R.id.ll_qt);
        refreshLoadmoreLayout =  mView.findViewById(R.id.refreshLayout);
        fragment_oa_flow_rv =  mView.findViewById(R.id.fragment_oa_flow_rv);
        fragment_oa_flow_rv.setLayoutManager(new LinearLayoutManager(activity));
        // Load more is switched off here, so the load-more listener is not reached unless it is
        // enabled again. Only pull-to-refresh and autoRefresh load data.
        refreshLoadmoreLayout.setEnableLoadMore(false);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_unUploadCount,true);
        setClickListener(btv_uploadCount,true);
        setClickListener(btv_deviceSampleCount,true);
        setClickListener(btv_one,true);
        setClickListener(btv_two,true);
        setClickListener(btv_startDate,true);
        setClickListener(btv_endDate,true);
        setClickListener(cb_all,true);
        // Refresh and load more both use getData. isRefresh tells its callback whether to clear
        // list first, so a refresh replaces the rows and a load more appends the next page.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
        // Tapping a device label makes it the only checked device. Every device flag is set to 0
        // and the tapped one to 1, the labels are rebuilt to show the new colours, and the list
        // reloads for the new macAddress.
        lv_course.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                Map map = objToMap(data);
                macAddress = StringUtil.formatNullTo_(map.get("macAddress"));
                for (Object obj : listDevices) {
                    objToMap(obj).put("isChecked", 0);
                }
                map.put("isChecked", 1);
                getAdapterLabels();
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A device passed in the arguments skips the device list. When it is empty, onVisible
        // fetches the devices and uses the first one.
        macAddress = StringUtil.formatNullTo_(getArguments().getString("macAddress"));
        listDevices = new ArrayList();
        // On the not-uploaded tab, getData copies these two texts into every row as its start and
        // end dates until the picker changes them.
        btv_startDate.setText(DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
        btv_endDate.setText(DateUtil.getYearday("yyyy-MM-dd HH:mm:ss"));
        list = new ArrayList();
        typeTwo = getArguments().getInt("typeTwo");
        // Both adapters wrap the same list, and getData chooses which one the RecyclerView shows.
        adapterFaceSamplesBlack = new AdapterFaceSamplesWhiteNumber(activity,list);
        adapterOAFlow = new AdapterFaceSamplesWhiteList(activity,list,this);
        adapterOAFlow.setType(type);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // With no device chosen yet, the device list is loaded first and its callback starts the
        // first load. Otherwise the list reloads each time the fragment becomes visible.
        if("".equals(macAddress))
            getDevicesBySystemId();
        else
          refreshLoadmoreLayout.autoRefresh();
    }


    /**
     * @des  获取导入状态数量
     */
    private void getWhiteHeaderCount() {
        // Counts are requested for the category in type and the current device. The reply fills
        // the three tab titles; for example, unUploadCount 5 shows 未上传(5).
        Map map = askServer.getPostInfo();
        map.put("type", type);
        map.put("macAddress", macAddress);
        requestGetData(map, "/cardsafe/faceSampleEntry/getWhiteHeaderCount", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                btv_unUploadCount.setText("未上传(" + StringUtil.formatNullTo_(map.get("unUploadCount"))+")");
                btv_uploadCount.setText("已上传(" + StringUtil.formatNullTo_(map.get("uploadCount"))+")");
                btv_deviceSampleCount.setText("样本数(" + StringUtil.formatNullTo_(map.get("deviceSampleCount"))+")");
            }
        });
    }

    private void getDevicesBySystemId() {
        Map map = askServer.getPostInfo();
        // Devices are fetched for the system id given in the arguments.
        map.put("systemId", getArguments().getString("id"));
        requestGetData(map, "/cardsafe/devices/getDevicesBySystemId", new RequestData() {
            @Override
            public void onObject(Object object) {
                listDevices.clear();
                listDevices.addAll(objToList(object));
                // With an empty reply nothing is loaded and macAddress stays empty, so the next
                // onVisible asks again.
                if (listDevices.size() > 0) {
                    // The first device is checked and becomes macAddress. The labels are then
                    // drawn and the first page is loaded by calling getData directly rather than
                    // through autoRefresh.
                    objToMap(listDevices.get(0)).put("isChecked", 1);
                    macAddress = StringUtil.formatNullTo_(objToMap(listDevices.get(0)).get("macAddress"));
                    getAdapterLabels();
                    showLoading();
                    getData();
                }

            }
        });
    }

    /**
     * Rebuilding the labels is how the checked state is shown: checked devices get the green
     * background and white text, others grey. Each label reads the name, a dash, and an in or out
     * mark taken from the inout field, where "0" gives in and any other value gives out.
     */
    private void getAdapterLabels() {
        lv_course.setLabels(listDevices, new LabelsView.LabelTextProvider<Object>() {

            @Override
            public CharSequence getLabelText(TextView label, int position, Object o) {
                Map map = objToMap(o);
                if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                    label.setBackgroundResource(R.color.c00A17A);  label.setTextColor(getResources().getColor(R.color.white));
                }else{
                    label.setBackgroundResource(R.color.cF6F6F6);  label.setTextColor(getResources().getColor(R.color.text_gray));
                }
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                return StringUtil.formatNullTo_(map.get("name")) + "-" + (StringUtil.formatNullTo_(map.get("inout")).equals("0") ? "入" : "出");

            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each tab button sets typeTwo, highlights itself and reloads through autoRefresh. getData
        // then swaps the adapter and button texts for that tab.
        switch (v.getId()) {
            case R.id.btv_unUploadCount: //未上传
                btv_unUploadCount.setTextColor(getResources().getColor(R.color.c00A17A));
                btv_uploadCount.setTextColor(getResources().getColor(R.color.text_black));
                btv_deviceSampleCount.setTextColor(getResources().getColor(R.color.text_black));
                typeTwo = 0;
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.btv_uploadCount: //已上传
                btv_unUploadCount.setTextColor(getResources().getColor(R.color.text_black));
                btv_uploadCount.setTextColor(getResources().getColor(R.color.c00A17A));
                btv_deviceSampleCount.setTextColor(getResources().getColor(R.color.text_black));
                typeTwo = 1;
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.btv_deviceSampleCount: //黑名单
                btv_unUploadCount.setTextColor(getResources().getColor(R.color.text_black));
                btv_uploadCount.setTextColor(getResources().getColor(R.color.text_black));
                btv_deviceSampleCount.setTextColor(getResources().getColor(R.color.c00A17A));
                typeTwo = 2;
                refreshLoadmoreLayout.autoRefresh();
                break;

            // Select all writes the box's state into every loaded row, then rebuilds listFloors
            // and the picked count.
            case R.id.cb_all:
                for(Object obj:list){
                    objToMap(obj).put("isChecked",cb_all.isChecked()?1:0);
                }
                adapterOAFlow.notifyDataSetChanged();
                getStatistics();
                break;
            // What the two action buttons do depends on the tab. As getData labels them,
            // deviceUserType 1 goes with the blacklist action and 0 with the whitelist upload, and
            // on the uploaded tab the first button deletes. On the third tab neither button does
            // anything.
            case R.id.btv_one:  //删除
                if(typeTwo == 0){
                   save(1);
                }else if(typeTwo ==1){
                    delete();
                }
                break;
            case R.id.btv_two: //上传
                if(typeTwo == 0){
                   save(0);
                }else if(typeTwo ==1){
                  save(1);
                }
                break;
            case R.id.btv_startDate: //开始时间
                showDatePicker(btv_startDate);
                break;
            case R.id.btv_endDate: //结束时间
                showDatePicker(btv_endDate);
                break;
        }
    }

    /**
     * @des  上传
     */
    private void save(int deviceUserType) {
        // Sends the picked rows in listFloors to the upload endpoint with the given deviceUserType
        // and the current device; nothing is sent when no row is picked. The reply's success and
        // fail counts are shown, the activity result is set to OK, and the list is fetched again
        // with the current page and isRefresh.
        if(listFloors.size() ==0){
            ToastUtil.showToast("请选择人员");
            return;
        }
        showLoading();
        Map map = askServer.getPostInfo();
        Map map1 = new HashMap();
        map1.put("deviceUserType",deviceUserType);
        map1.put("macAddress",macAddress);
        map1.put("deviceFaceSamples",listFloors);
        requestPostData(map, map1, "/cardsafe/faceSampleEntry/uploadFaceSample", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                ToastUtil.showToast("成功"+map.get("successCount")+"人，失败"+map.get("failCount")+"人");
                activity.setResult(Activity.RESULT_OK);
                getData();
            }
        });
    }

    /**
     * Uploads a single row given as a map, and only on the uploaded tab. It builds its own
     * one-entry list from the row's six fields, so the picked rows in listFloors are neither used
     * nor changed, and deviceUserType is always 0.
     */
    public void  saveItem(Map map1){
        if(typeTwo == 1){
            List listFloors = new ArrayList<>();
            Map map = new HashMap<>();
            map.put("id",map1.get("id"));
            map.put("identityNo",map1.get("identityNo"));
            map.put("name",map1.get("name"));
            map.put("faceSample",map1.get("faceSample"));
            map.put("peoplestartdate",map1.get("peoplestartdate"));
            map.put("peopleenddate",map1.get("peopleenddate"));
            listFloors.add(map);
            showLoading();
            Map map2 = askServer.getPostInfo();
            Map map3 = new HashMap();
            map3.put("deviceUserType",0);
            map3.put("macAddress",macAddress);
            map3.put("deviceFaceSamples",listFloors);
            requestPostData(map2, map3, "/cardsafe/faceSampleEntry/uploadFaceSample", new RequestData() {
                @Override
                public void onObject(Object object) {
                    Map map = objToMap(object);
                    ToastUtil.showToast("成功"+map.get("successCount")+"人，失败"+map.get("failCount")+"人");
                    activity.setResult(Activity.RESULT_OK);
                    getData();
                }
            });
        }
    }

    /**
     * @des  删除
     */
    private void delete() {
        // Asks for confirmation first, and only the positive button posts listFloors and the
        // device to the delete endpoint. listFloors is read when that button is pressed, not when
        // the dialog opens.
        if(listFloors.size() ==0){
            ToastUtil.showToast("请选择人员");
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("确认删除吗？")
                .setMessage("删除后不可恢复，请慎重操作")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Map map = askServer.getPostInfo();
                        Map map1 = new HashMap();
                        map1.put("macAddress",macAddress);
                        map1.put("deviceFaceSamples",listFloors);
                        requestPostData(map, map1, "/cardsafe/faceSampleEntry/deleteDeviceFaceSample", new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                ToastUtil.showToast("删除成功");
                                activity.setResult(Activity.RESULT_OK);
                                getData();
                            }
                        });
                    }

                }).show();
    }

    private void showDatePicker(BaseTextView textView) {
        // Hides the soft keyboard before the wheel picker opens.
        new InputManager(activity).hideSoftInput(100);
        Calendar calendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        //最大日期为2030年
        endCalendar.set(2030, 11, 31);

        new WheelPickerHelper().showTimePicker(activity,
                calendar,
                endCalendar,
                true,//选择年
                true,
                true,
                true,//选择时
                true,
                true,
                new OnTimeSelectListener(){
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // After either date is picked, both current texts are copied into every
                        // loaded row, so all rows share one period. listFloors is then rebuilt so
                        // the next upload sends the new dates; picking only an end date still
                        // rewrites each row's start date from btv_startDate.
                        String strDate = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(),"yyyy-MM-dd HH:mm:ss");
                        textView.setText(strDate);
                        for(Object object :list){
                            objToMap(object).put("peoplestartdate",btv_startDate.getText().toString().trim());
                            objToMap(object).put("peopleenddate",btv_endDate.getText().toString().trim());
                        }
                        adapterOAFlow.notifyDataSetChanged();
                        getStatistics();
                    }
                }
        );
    }
    /**
     * Rebuilds listFloors from the rows whose isChecked reads "1", copying only id, identityNo,
     * name, faceSample and the two dates. Because these are copies, later edits to a row reach an
     * upload only after this runs again. The count is shown with the number in orange; for
     * example, three checked rows give 已选3人.
     */
    public void getStatistics(){
        listFloors.clear();
        for (Object obj : list) {
            Map map = objToMap(obj);
            if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
                Map map1 = new HashMap<>();
                map1.put("id",map.get("id"));
                map1.put("identityNo",map.get("identityNo"));
                map1.put("name",map.get("name"));
                map1.put("faceSample",map.get("faceSample"));
                map1.put("peoplestartdate",map.get("peoplestartdate"));
                map1.put("peopleenddate",map.get("peopleenddate"));
                listFloors.add(map1);
            }
        }
        btv_statistics.setText(Html.fromHtml("已选<font color='#FF9600'>" + listFloors.size() + "</font>人") );
    }

    /**
     * Builds the page request from typeTwo, the device, page and a fixed page size of 20. It then
     * sets the tab's adapter and panels, adds the category filters from type, and picks the
     * endpoint.
     */
    private void getData() {
        Map map = askServer.getPostInfo();
        map.put("type", typeTwo);
        map.put("macAddress", macAddress);
        map.put("pageNum", page);
        map.put("pageSize", 20);
        String url = "";
        // The third tab shows only the rlybs panel and the number adapter. The other two tabs show
        // the selection, action and date panels with the selectable adapter.
        if(typeTwo == 2 ){  //黑名单
            fragment_oa_flow_rv.setAdapter(adapterFaceSamplesBlack);
            ll_checked.setVisibility(View.GONE);
            ll_qt.setVisibility(View.GONE);
            ll_section_date.setVisibility(View.GONE);
            ll_rlybs.setVisibility(View.VISIBLE);

        }else{
            if(typeTwo ==1){   //已上传
                btv_one.setText("删除");  btv_one.setTextColor(getResources().getColor(R.color.cF15A4A));
                btv_two.setText("转至黑名单");
            }else{  //未上传
                 btv_one.setText("转至黑名单");btv_one.setTextColor(getResources().getColor(R.color.text_gray999));
                btv_two.setText("上传白名单");
            }
            ll_qt.setVisibility(View.VISIBLE);
            ll_checked.setVisibility(View.VISIBLE);
            ll_section_date.setVisibility(View.VISIBLE);
            ll_rlybs.setVisibility(View.GONE);
             fragment_oa_flow_rv.setAdapter(adapterOAFlow);
        }
        // Students are filtered by session and class names and members by department id, both
        // taken from the arguments. Alumni and family have no extra filter but show the device
        // labels and the count panel. For a type outside 1 to 4, url stays empty.
        switch (type) {
            case 1:
                ll_inputCount.setVisibility(View.GONE);
                lv_course.setVisibility(View.GONE);
                map.put("sessionName", getArguments().getString("sessionName"));
                map.put("className", getArguments().getString("className"));
                url = "/cardsafe/faceSampleEntry/getFaceSampleUploadStudentList";
                break;
            case 2:
                ll_inputCount.setVisibility(View.GONE);
                lv_course.setVisibility(View.GONE);
                map.put("departmentId", getArguments().getString("departmentId"));
                url = "/cardsafe/faceSampleEntry/getFaceSampleUploadMemberList";
                break;
            case 3:
                ll_inputCount.setVisibility(View.VISIBLE);
                lv_course.setVisibility(View.VISIBLE);
                url = "/cardsafe/faceSampleEntry/getFaceSampleUploadAlumniList";
                break;
            case 4:
                ll_inputCount.setVisibility(View.VISIBLE);
                lv_course.setVisibility(View.VISIBLE);
                url = "/cardsafe/faceSampleEntry/getFaceSampleUploadFamilyList";
                break;
        }
        requestGetData(map, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                // A refresh replaces the rows, while a load more keeps them and appends the new
                // page.
                if (isRefresh) {
                    list.clear();
                }
                list.addAll(objToList(objToMap(object).get("list")));
                // On the not-uploaded tab every loaded row, old and new, gets the current date
                // texts.
                if(typeTwo == 0 ){
                    for(Object obj :list){
                        objToMap(obj).put("peoplestartdate",btv_startDate.getText().toString().trim());
                        objToMap(obj).put("peopleenddate",btv_endDate.getText().toString().trim());
                    }
                }
                // Only the two selectable tabs update the picked count and the header counts.
                if(typeTwo == 2 ){   //黑名单
                    adapterFaceSamplesBlack.notifyDataSetChanged();
                }else{
                    adapterOAFlow.notifyDataSetChanged();
                    getStatistics();
                    getWhiteHeaderCount();
                }

            }
        });
    }


   /**
    * Remembers the row and opens the image selector for one JPEG, PNG or WEBP image with request
    * code 501. The result comes back through onActivityResult.
    */
   public void setImage( int position){
       this.position = position;
       ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), true, true, false, 1, 501);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 only triggers a reload. Any other OK result is handled as a picked image.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                refreshLoadmoreLayout.autoRefresh();
            } else {
                if (data == null)
                    return;
                List<String> listImg = Matisse.obtainPathResult(data);
                if (listImg == null || listImg.size() == 0)
                    return;
                showLoading();
                // The picked image is compressed and uploaded, and the first returned url is
                // written into the row remembered by setImage.
                ImgCompressHelper.compressImgs(activity, listImg, new ImgCompressHelper.OnCompressCompleteListener() {
                    @Override
                    public void OnCompressComplete(List<File> compressFiles) {
                        ALiUploadHelper.getInstance().asyncUpload(activity, compressFiles, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                            @Override
                            public void onSuccess(List<Map> successList) {
                                if(successList.size() > 0) {
                                    // position is read only here, after compression and upload,
                                    // and indexes list as it is at that moment. The row is then
                                    // redrawn and listFloors rebuilt, so a checked row sends the
                                    // new photo.
                                    objToMap(list.get(position)).put("faceSample",StringUtil.formatNullTo_(objToMap(successList.get(0)).get("url")));
                                    adapterOAFlow.notifyItemChanged(position);
                                    getStatistics();
                                }
                            }

                            @Override
                            public void onFail(List<Map> successList, List<Map> failList) {
                                ToastUtil.showToast("上传失败");
                            }

                            @Override
                            public void onCompleted() {
                               // The loading indicator shown before compression is stopped here.
                               stopLoading();
                            }

                        });
                    }
                });
            }
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }
}
