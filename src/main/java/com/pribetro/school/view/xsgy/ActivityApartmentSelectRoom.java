/*
 * Shows the dormitory premises for the sex passed in the launching intent, lets the user pick
 * whole premises or carry back partial room picks, and returns the chosen room ids with room and
 * bed totals. getData loads groups into the shared list, each group holding a "premises" list of
 * maps that the adapter renders. The select-all box, onActivityResult and getStatistics all read
 * or change those nested maps in place, and each change is followed by notifyDataSetChanged. The
 * next button gathers ids from the same maps and finishes with RESULT_OK.
 */
package com.pribetro.school.view.xsgy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterApartmentSelectRoom;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityApartmentSelectRoom extends BaseActivity{
    private BaseRecyclerView activity_apply_rv;
    private BaseTextView activity_apply_toapply;
    /**
     * Raw group maps from the server, shared by reference with the adapter, so in-place edits show
     * after notifyDataSetChanged.
     */
    private List list;
    private AdapterApartmentSelectRoom adapterFaceEquipment;
    private CheckBox cb_all;
    private BaseTextView btv_statistics,btv_xiayibu;
    private TextView ui_header_titleBar_unit;

    /**
     * Totals are rebuilt from zero by getStatistics and returned to the caller by the next button.
     */
    private int roomCount = 0;//统计方便使用
    private int bedCount = 0;//统计方便使用

    /**
     * Bed text from the last partial pick; when set, it replaces the computed bed total on screen
     * and is returned as well.
     */
    private String bedCount1= "";//统计方便使用

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apartment_select_room);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("选择房源", null, null);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        // A sex extra of 1 shows the girls' label; any other value, including the default 0, shows
        // the boys' label.
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo","")+(getIntent().getIntExtra("sex",0)==1?"女生宿舍":"男生宿舍"));
        activity_apply_toapply = findViewById(R.id.activity_apply_toapply);
        activity_apply_rv = findViewById(R.id.brv_floor);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // With load more off, only pull-to-refresh reaches getData, so page stays at 1.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        cb_all = (CheckBox)findViewById(R.id.cb_all);

        btv_statistics = (BaseTextView)findViewById(R.id.btv_statistics);
        btv_xiayibu = findViewById(R.id.btv_xiayibu);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_xiayibu, true);
        setClickListener(cb_all, true);
        setClickListener(activity_apply_toapply, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterFaceEquipment = new AdapterApartmentSelectRoom(activity,list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);
        // autoRefresh fires onRefresh, which sets isRefresh and page 1 before the first request.
        refreshLoadmoreLayout.autoRefresh();
        disabled(activity_apply_toapply);
    }

    private void getData(){
        Map<String,Object> param = askServer.getPostInfo();
        // The sex extra goes to the server with the request so the listing matches the header
        // label.
        param.put("sex",getIntent().getIntExtra("sex",0));
        requestGetData(param, "/apartment/autoAssignRoom/getSelectListingsCount", new RequestData() {
            @Override
            public void onObject(Object data) {
                setData(objToList(data));
            }
        });
    }
    private void setData(List data){
        if(data == null) return;
        // A refresh replaces the list; any other load appends to it. Null data leaves the list
        // unchanged.
        if(isRefresh)
            list.clear();
        list.addAll(data);
        adapterFaceEquipment.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            // Sets isChecked on every premises to 1 or 0 to match the box. Unchecking also removes
            // the partial-pick keys, so getStatistics then counts those premises as 0.
            case R.id.cb_all:
                for(Object o : list) {
                    Map map = objToMap(o);
                    List premises = objToList(map.get("premises"));
                    for (Object preO : premises) {
                        Map preMap = objToMap(preO);
                        preMap.put("isChecked", cb_all.isChecked()?1:0);
                        if(!cb_all.isChecked()){
                            preMap.remove("roomIds");
                            preMap.remove("roomCount");
                            preMap.remove("bedCount");
                        }
                    }
                }
                // An empty argument makes the display use the computed bed total instead of a
                // stored bed string.
                getStatistics("");
                adapterFaceEquipment.notifyDataSetChanged();
                break;
            case R.id.btv_xiayibu:
                List<String> selectedRoomIds = new ArrayList<>();//选中的宿舍id集合
                for(Object o : list) {
                    Map map = objToMap(o);
                    List premises = objToList(map.get("premises"));
                    for (Object preO : premises) {
                        Map preMap = objToMap(preO);

                        // A fully checked premises (isChecked 1) adds every emptyDorms id. Any
                        // other state adds only the ids in the roomIds JSON string from a partial
                        // pick, if one was stored.
                        if("1".equals(StringUtil.formatNullTo_(preMap.get("isChecked")))){// 0:代表全不选 1:代表全选 2:代表选中一部分
                            List emptyDorms = objToList(preMap.get("emptyDorms"));
                            for (Object emptyDormObj : emptyDorms) {
                                Map emptyDormMap = objToMap(emptyDormObj);
                                selectedRoomIds.add(StringUtil.formatNullTo_(emptyDormMap.get("id")));
                            }
                        }else{
                            if(!"".equals(StringUtil.formatNullTo_(preMap.get("roomIds")))){
                                String roomIds = StringUtil.formatNullTo_(preMap.get("roomIds"));
                                selectedRoomIds.addAll((List<String>) JsonHelper.getInstance().jsonToList(roomIds));
                            }
                        }
                    }
                }
                // Nothing is returned when no premises gives any id.
                if(selectedRoomIds.size()<=0){
                    ToastUtil.showToast("请选择房间");
                    return;
                }
                Intent intent = new Intent();
                // Ids go back as one JSON string. The totals are those from the last getStatistics
                // call.
                intent.putExtra("data",JsonHelper.getInstance().listToJson(selectedRoomIds));
                intent.putExtra("roomCount", roomCount);
                intent.putExtra("bedCount", bedCount);
                intent.putExtra("bedCount1", bedCount1);

                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for request code 1 carries the partial pick. Its "count" extra indexes the
        // outer group list and "position" indexes that group's premises.
        if(requestCode==1&&resultCode==RESULT_OK){
            Map map = objToMap(list.get(data.getIntExtra("count", 0)));
            Map preMap = objToMap(objToList(map.get("premises")).get(data.getIntExtra("position", 0)));
            preMap.put("roomIds", data.getStringExtra("roomIds"));
            // The bed count comes from the "shuliang" extra of this activity's own launching
            // intent, not from the result intent.
            preMap.put("bedCount", getIntent().getStringExtra("shuliang"));//床位数
            preMap.put("bedCount1", data.getStringExtra("bedCount1"));
            bedCount1 = data.getStringExtra("bedCount1");
            preMap.put("roomCount", data.getIntExtra("roomCount", 0));
            adapterFaceEquipment.notifyDataSetChanged();
            // Recount and show the returned bed string as the bed total.
            getStatistics(StringUtil.formatNullTo_(data.getStringExtra("bedCount1")));
        }
    }

    /**
     * 获取选中选择的房间和床位
     * @param bedCount1 床位数,为空时显示统计出的床位数
     */
    public void getStatistics(String bedCount1){
        // Totals restart at zero because every call rebuilds them from all premises.
        roomCount = 0;
        bedCount = 0;
        for(Object o : list) {
            Map map = objToMap(o);
            List premises = objToList(map.get("premises"));
            for (Object preO : premises) {
                Map preMap = objToMap(preO);
                // A fully checked premises counts rooms as emptyDormCount plus haveStuDormCount
                // and beds as allUnUseBedCount. For example, 3 empty and 2 occupied dorms with 10
                // unused beds add 5 rooms and 10 beds. Empty values count as 0.
                if("1".equals(StringUtil.formatNullTo_(preMap.get("isChecked")))){//0全不选 1全选 2选中一部分
                    String emptyDormCount = StringUtil.formatNullTo_(preMap.get("emptyDormCount"));
                    if("".equals(emptyDormCount)){
                        emptyDormCount = "0";
                    }
                    String haveStuDormCount = StringUtil.formatNullTo_(preMap.get("haveStuDormCount"));
                    if("".equals(haveStuDormCount)){
                        haveStuDormCount = "0";
                    }
                    roomCount += Integer.parseInt(emptyDormCount);
                    roomCount += Integer.parseInt(haveStuDormCount);

                    String allUnUseBedCount = StringUtil.formatNullTo_(preMap.get("allUnUseBedCount"));
                    if("".equals(allUnUseBedCount)){
                        allUnUseBedCount = "0";
                    }
                    bedCount += Integer.parseInt(allUnUseBedCount);
                }else{
                    // This local variable hides the field, so the total must be written through
                    // this.roomCount. Partly picked or unchecked premises add their stored
                    // roomCount and bedCount, which are removed on uncheck and so count as 0.
                    String roomCount = StringUtil.formatNullTo_(preMap.get("roomCount"));
                    if("".equals(roomCount)){
                        roomCount = "0";
                    }
                    this.roomCount += Integer.parseInt(roomCount);

                    String _bedCount = StringUtil.formatNullTo_(preMap.get("bedCount"));
                    if("".equals(_bedCount)){
                        _bedCount = "0";
                    }
                    bedCount += Integer.parseInt(_bedCount);
                }
            }

        }
        // With an empty argument the computed bedCount is shown. Otherwise the given string is
        // shown as it is, while the computed bedCount stays in the field and is still returned.
        if(StringUtil.formatNullTo_(bedCount1).equals("")){
            //拼接统计字符串
            btv_statistics.setText(Html.fromHtml("已选宿舍<font color='#FF9600'>"+roomCount+"</font>个，已选床位<font color='#FF9600'>"+bedCount+"</font>个"));
        }else{
            btv_statistics.setText(Html.fromHtml("已选宿舍<font color='#FF9600'>"+roomCount+"</font>个，已选床位<font color='#FF9600'>"+bedCount1+"</font>个"));
        }

    }

    /**
     * Nothing to set here; all data is loaded through initData and the refresh listener.
     */
    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }
}
