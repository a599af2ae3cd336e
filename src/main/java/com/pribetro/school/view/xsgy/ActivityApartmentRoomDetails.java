/*
 * Shows one room's details and its beds, fetched with the roomId extra of the starting Intent, and
 * acts on a bed's occupant through PopupApartmentRoomUser. getData fills the header text views and
 * refills the two-column bed grid from one response, and it runs on each refresh and again after
 * setShepherd succeeds. getPersonDetail chains into isQuanXian, so the popup opens with the
 * person's data only after the permission request answers. Extras written onto this activity's own
 * Intent (isMore, roomTitle, showQuanxian, shepherPage) act as shared state that any code holding
 * the activity can read through getIntent().
 */
package com.pribetro.school.view.xsgy;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterApartmentRoomDetailsUser;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.popup.PopupApartmentRoomUser;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//房间详情
public class ActivityApartmentRoomDetails extends BaseActivity {

    private BaseTextView btv_collegeAreaName;
    private BaseTextView btv_premisesName;
    private BaseTextView btv_roomNum;
    private BaseTextView btv_dormType;
    private BaseTextView btv_feeScale;
    private BaseTextView btv_area;
    private BaseTextView btv_eleczye;
    private BaseTextView btv_waterzye;
    private BaseRecyclerView bsrv_roomUser;
    private AdapterApartmentRoomDetailsUser adapterHousingSetting;
    private List list;
    /**
     * Created once in initView and reused: setShepherd dismisses it and isQuanXian shows it with
     * new data.
     */
    private PopupApartmentRoomUser popupWorkMessage;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apartment_room_details);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("房间详情", null, null);
        btv_collegeAreaName = findViewById(R.id.btv_collegeAreaName);
        btv_premisesName = findViewById(R.id.btv_premisesName);
        btv_roomNum = findViewById(R.id.btv_roomNum);
        btv_dormType = findViewById(R.id.btv_dormType);
        btv_feeScale = findViewById(R.id.btv_feeScale);
        btv_area = findViewById(R.id.btv_area);
        btv_eleczye = findViewById(R.id.btv_eleczye);
        btv_waterzye = findViewById(R.id.btv_waterzye);
        bsrv_roomUser = findViewById(R.id.bsrv_roomUser);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);//控制加载更多是否开启


        popupWorkMessage = new PopupApartmentRoomUser(activity);

        // Writes onto the activity's own Intent, not a new one, so the flag can be read through
        // getIntent() by code holding this activity.
        getIntent().putExtra("isMore", 1);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        // Load-more is switched off in initView, and getData sends no page value, so either
        // listener reloads the whole room.
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page += 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterHousingSetting = new AdapterApartmentRoomDetailsUser(activity, list);
        // Beds are laid out two per row.
        bsrv_roomUser.setLayoutManager(new GridLayoutManager(activity, 2));
        bsrv_roomUser.setAdapter(adapterHousingSetting);
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    private void getData() {
        Map sendMap = askServer.getPostInfo();
        // roomId is read from the starting Intent on each call; getData and setShepherd both send
        // it to identify the room.
        sendMap.put("roomId", getIntent().getStringExtra("roomId"));
        requestGetData(sendMap, "/apartment/lodgingInfo/getRoomDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                btv_collegeAreaName.setText(StringUtil.formatNullTo_(map.get("collegeAreaName")));
                btv_premisesName.setText(StringUtil.formatNullTo_(map.get("premisesName")));
                btv_roomNum.setText(StringUtil.formatNullTo_(map.get("roomNum")));
                String dormType = StringUtil.formatNullTo_(map.get("dormType"));
                String dorm = "";
                // Only "1" maps to the male dorm label; any other value, including what
                // formatNullTo_ gives for a missing field, shows the female label.
                if ("1".equals(dormType)) {
                    dorm = "男生宿舍";
                } else {
                    dorm = "女生宿舍";
                }
                btv_dormType.setText(dorm);
                // The area gets the square-metre unit appended, so 25 shows as 25㎡.
                btv_area.setText(StringUtil.formatNullTo_(map.get("area")) + "㎡");
                btv_eleczye.setText(StringUtil.formatNullTo_(map.get("eleczye")));
                btv_feeScale.setText(StringUtil.formatNullTo_(map.get("feeScale")));
                btv_waterzye.setText(StringUtil.formatNullTo_(map.get("waterzye")));
                // Stored as roomTitle on this activity's Intent: for floorNum 3 and roomNum 302
                // the text is the bedDetail value followed by 3层302号房间.
                getIntent().putExtra("roomTitle", StringUtil.formatNullTo_(map.get("bedDetail")) + StringUtil.formatNullTo_(map.get("floorNum")) +
                        "层" + StringUtil.formatNullTo_(map.get("roomNum")) + "号房间");
                // The list is cleared on every load, since the response holds the room's whole bed
                // set rather than one page of it.
                list.clear();
                List beds = objToList(map.get("beds"));
                if (beds == null) {
                    return;
                }
                list.addAll(beds);
                adapterHousingSetting.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Takes a bed map whose id field names the bed; the popup is closed first, then that id is
     * posted together with this screen's roomId.
     */
    public void setShepherd(Map map) {

        if (popupWorkMessage != null) {
            popupWorkMessage.dismiss();
        }

        Map sendMap = askServer.getPostInfo();
        sendMap.put("roomId", getIntent().getStringExtra("roomId"));
        sendMap.put("id", StringUtil.formatNullTo_(map.get("id")));
        requestPostData(sendMap, sendMap, "/apartment/lodgingInfo/setShepherd", new RequestData() {
            @Override
            public void onObject(Object object) {
                //设置为牧羊人成功
                ToastUtil.showToast("设置成功");
                // On success the details reload, and RESULT_OK goes to whoever started this screen.
                showLoading();
                getData();
                setResult(RESULT_OK);
            }
        });
    }


    /**
     * Looks up the occupant by the map's studentId and the bed by its id; only the onObject
     * callback continues to isQuanXian, so the popup opens only after this request returns data.
     */
    public void getPersonDetail(Map map) {
        Map sendMap = askServer.getPostInfo();
        sendMap.put("studentId", StringUtil.formatNullTo_(map.get("studentId")));
        sendMap.put("bedId", StringUtil.formatNullTo_(map.get("id")));
        requestGetData(sendMap, "/apartment/lodgingInfo/getPersonDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                isQuanXian(map);
            }
        });

    }

    /**
     * dataMap is the person detail captured by the callback below; the permission request itself
     * sends only the base post info.
     */
    private void isQuanXian(Map dataMap) {
        Map sendMap = askServer.getPostInfo();
        requestGetData(sendMap, "/apartment/studentApartment/isHaveApartmentManagerPower", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // power "1" or "2" sets showQuanxian to "1", any other value sets "0"; both
                // branches set shepherPage to 1 and show the popup with the same dataMap.
                if ("1".equals(StringUtil.formatNullTo_(map.get("power"))) || "2".equals(StringUtil.formatNullTo_(map.get("power")))) {
                    //有权限
                    getIntent().putExtra("shepherPage", 1);
                    getIntent().putExtra("showQuanxian", "1");
                    popupWorkMessage.toShow(dataMap);
                } else {
                    getIntent().putExtra("showQuanxian", "0");
                    getIntent().putExtra("shepherPage", 1);
                    popupWorkMessage.toShow(dataMap);
                }
            }
        });
    }
}
