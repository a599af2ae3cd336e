/*
 * An Android activity that shows one room's details and the people on its stations in a
 * four-column grid. initData binds the adapter to the shared list and calls getData, which posts
 * ids taken from the launching intent and refills the header texts and the list from the reply. An
 * intent extra "page" equal to 1 switches to a refresh-only mode with another endpoint. Otherwise
 * the title-bar button opens a menu for station setup or an edit mode tracked by isEdit. Users
 * returned under request code 2 and deletions confirmed in onItemClick both post to the same
 * station-user endpoint, then reload through getData.
 */
package com.pribetro.school.view.officespace;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterRoomUser;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.lx.ActivitySetStation;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityBuildingSlabGongWei extends BaseActivity implements OnItemClickListener {
    private RelativeLayout right;
    private BaseTextView btv_roomNum;
    private BaseTextView btv_roomName;
    private BaseTextView btv_stationCount;
    private BaseRecyclerView brv_roomUser;
    private AdapterRoomUser adapterRoomUser;
    private TextView ui_header_titleBar_righttv;
    private ImageView iv_muen;
    /**
     * Set true by the menu's second entry and false again by the next title-bar click; onClick
     * reads it to decide whether that click leaves edit mode or opens the menu.
     */
    private boolean isEdit = false;
    /**
     * Raw list of station maps that AdapterRoomUser renders; getData clears and refills this same
     * instance, so the object handed to the adapter in initData is the one that changes.
     */
    private List list = new ArrayList();
@Override
protected void setView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_building_slab_details_gongwei);
}

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("房间详情", "取消", null);
        ui_header_titleBar_righttv = (TextView) findViewById(R.id.ui_header_titleBar_righttv);
        iv_muen = (ImageView) findViewById(R.id.iv_muen);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrlpop);
        // A "page" extra of 1 turns the right-hand title button into a text refresh button; any
        // other value (0 when absent) starts with the menu icon shown.
        if (getIntent().getIntExtra("page",0)==1){
            ui_header_titleBar_righttv.setText("刷新");
            iv_muen.setVisibility(View.GONE);
            ui_header_titleBar_righttv.setVisibility(View.VISIBLE);
        }else if(isEdit){
            ui_header_titleBar_righttv.setVisibility(View.VISIBLE);
            iv_muen.setVisibility(View.GONE);
        }else {
            iv_muen.setVisibility(View.VISIBLE);
            ui_header_titleBar_righttv.setVisibility(View.GONE);
        }
        btv_roomNum = (BaseTextView) findViewById(R.id.btv_roomNum);
        btv_roomName = (BaseTextView) findViewById(R.id.btv_roomName);
        btv_stationCount = (BaseTextView) findViewById(R.id.btv_stationCount);
        brv_roomUser = (BaseRecyclerView) findViewById(R.id.brv_roomUser);
        // Four station cells per row.
        GridLayoutManager manager = new GridLayoutManager(activity,4);
        brv_roomUser.setLayoutManager(manager);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Only the title-bar right area is wired here; its clicks arrive in onClick under
        // ui_header_titleBar_rightrlpop.
        setClickListener(right,true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter must exist before getData runs, because the response callback calls
        // notifyDataSetChanged on it.
        adapterRoomUser = new AdapterRoomUser(activity,list);
        brv_roomUser.setAdapter(adapterRoomUser);
        adapterRoomUser.setOnItemClickListener(this);
        getData();
    }

    private void getData() {
        // The room is identified by four intent extras; note that the room id travels in the extra
        // named "id" and is sent as roomId.
        Map<String, Object> m = askServer.getPostInfo();
        m.put("floorId", getIntent().getStringExtra("floorId"));
        m.put("premisesId", getIntent().getStringExtra("premisesId"));
        m.put("roomId", getIntent().getStringExtra("id"));
        m.put("collegeId", getIntent().getStringExtra("collegeId"));
        // Page 1 asks the office-status endpoint and every other page the room-detail endpoint;
        // both replies are read the same way in onObject.
        requestPostData(m, m, getIntent().getIntExtra("page",0)==1?"/app/officeset/getSingleRoomOfficeStatus":"/app/officeset/getSingleRoomDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // Each header line shows the view's hint in grey followed by the value, with a
                // missing value passed through StringUtil.formatNullTo_ rather than printed as
                // null.
                btv_roomNum.setText(Html.fromHtml("<font color='#999999'>"+btv_roomNum.getHint()+"</font>" + StringUtil.formatNullTo_(map.get("roomNum"))));
                btv_roomName.setText(Html.fromHtml("<font color='#999999'>"+btv_roomName.getHint()+"</font>" + StringUtil.formatNullTo_(map.get("roomName"))));
                btv_stationCount.setText(Html.fromHtml("<font color='#999999'>"+btv_stationCount.getHint()+"</font>" + StringUtil.formatNullTo_(map.get("stationCount"))+"个"));
                // Clearing before addAll replaces rather than appends, so repeated refreshes do
                // not duplicate stations.
                list.clear();
                list.addAll(objToList(map.get("stations")));
                adapterRoomUser.notifyDataSetChanged();
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_rightrlpop:
                // One button, three behaviours: reload in page-1 mode, leave edit mode when isEdit
                // is set, otherwise open the menu.
                if (getIntent().getIntExtra("page",0)==1){
                    getData();
                }else if(isEdit){
                    isEdit = false;
                    iv_muen.setVisibility(View.VISIBLE);
                    ui_header_titleBar_righttv.setVisibility(View.GONE);
                    // Tells the adapter to leave its user-selection state, matching the icon swap
                    // above.
                    adapterRoomUser.setUserChecked(false);
                }else {
                    showMenuPop();
                }

                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            // Request code 1 only needs a reload.
            if (requestCode == 1) {
                getData();
            }else if(requestCode == 2){
                // Selected users arrive as a JSON string in the "data" extra; if it cannot be
                // parsed into a list, nothing is sent.
                List mapList = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
                if (mapList==null){
                    return;
                }
                List<Map> sendList = new ArrayList<>();
                // Each selected user becomes one station entry carrying the result's "id" extra,
                // operatType "2", and the user's id, name and largePortrait as photo; for example,
                // picking two users sends two entries that share the same id.
                for (int i = 0; i < mapList.size(); i++) {
                    Map map = (Map) mapList.get(i);
                    Map map1 = new HashMap();
                    map1.put("id",data.getStringExtra("id"));
                    map1.put("operatType","2");
                    map1.put("userId",StringUtil.formatNullTo_(map.get("userId")));
                    map1.put("name",StringUtil.formatNullTo_(map.get("name")));
                    map1.put("photo",StringUtil.formatNullTo_(map.get("largePortrait")));
                    sendList.add(map1);
                }
                Map<String, Object> m = askServer.getPostInfo();
                Map mm = new HashMap();
                // The floorId key is filled from the intent's "id" extra, the same value getData
                // sends as roomId.
                mm.put("floorId", getIntent().getStringExtra("id"));
                mm.put("premisesId", getIntent().getStringExtra("premisesId"));
                mm.put("stations", sendList);
                // The base request map goes first and the payload second; on success the room is
                // reloaded so the grid shows the new assignment.
                requestPostData(m, mm, "/app/officeset/setSingleRoomStationUser"   , new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        getData();
                    }
                });
            }
        }
    }
    @Override
    public void onItemClick(View view, Map dataMap) {
        // Only clicks on an item's delete icon are handled; other item views fall through.
        switch (view.getId()){
            case R.id.iv_delete:
                L.i(dataMap);
                // Nothing is sent until the user confirms; the cancel button has no listener and
                // just closes the dialog.
                new AlertDialog.Builder(activity).setTitle("提示").setMessage("是否删除人员").setNegativeButton("取消",null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This local list shadows the field, so the adapter's data is untouched
                        // until getData reloads it after the server replies.
                        List<Map> list = new ArrayList<>();
                        Map map = new HashMap<>();
                        map.put("id", dataMap.get("id"));
                        // The delete sends a single station entry with operatType "1", against "2"
                        // for the additions in onActivityResult, to the same endpoint and with the
                        // same floorId and premisesId keys.
                        map.put("operatType", "1");
                        map.put("userId",dataMap.get("userId"));
                        map.put("name",dataMap.get("name"));
                        map.put("photo",dataMap.get("largePortrait"));
                        list.add(map);
                        Map<String, Object> m = askServer.getPostInfo();
                        Map mm = new HashMap();
                        mm.put("floorId", getIntent().getStringExtra("id"));
                        mm.put("premisesId", getIntent().getStringExtra("premisesId"));
                        mm.put("stations", list);
                        requestPostData(m, mm, "/app/officeset/setSingleRoomStationUser"   , new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                getData();
                            }
                        });
                    }
                }).show();
                break;
        }
    }
    /**
     * Reuses a shared menu layout anchored under the title-bar area, hiding four of its six
     * entries and relabelling the remaining two.
     */
    private void showMenuPop() {
        final PopUtil popUtil = new PopUtil();
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, right, 0, 0,
                new PopUtil.OnGetPopViewListener() {

                    @Override
                    public void onGetPopView(View popView) {
                        BaseTextView sys = (BaseTextView) popView.findViewById(R.id.pop_teammenu_sys);
                        BaseTextView wd = (BaseTextView) popView.findViewById(R.id.pop_teammenu_wd);
                        BaseTextView sb = (BaseTextView) popView.findViewById(R.id.pop_teammenu_sb);
                        BaseTextView kp = (BaseTextView) popView.findViewById(R.id.pop_teammenu_kp);
                        BaseTextView bg = (BaseTextView) popView.findViewById(R.id.pop_teammenu_bg);
                        BaseTextView fk = (BaseTextView) popView.findViewById(R.id.pop_teammenu_fkyq);
                        sb.setVisibility(View.GONE);
                        kp.setVisibility(View.GONE);
                        bg.setVisibility(View.GONE);
                        fk.setVisibility(View.GONE);
                        sys.setText("工位设置");
                        wd.setText("删除添加人员");
                        sys.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Each entry dismisses the popup first; the null check covers a
                                // window that PopUtil has not created.
                                if (popUtil.getmPopWindow() != null) {
                                    popUtil.getmPopWindow().dismiss();
                                }
                                Intent intent = new Intent();
                                // Station setup receives only the room id.
                                intent.putExtra("roomId",getIntent().getStringExtra("id"));
                                startActivityForResult(ActivitySetStation.class,intent,false);

                            }
                        });
                        wd.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (popUtil.getmPopWindow() != null) {
                                    popUtil.getmPopWindow().dismiss();
                                }
                                // Entering edit mode swaps the menu icon for the text button, so
                                // the next title-bar click goes to the isEdit branch of onClick.
                                isEdit = true;
                                iv_muen.setVisibility(View.GONE);
                                ui_header_titleBar_righttv.setVisibility(View.VISIBLE);
                                // Tells the adapter to show user selection, which is where the
                                // iv_delete clicks handled in onItemClick come from.
                                adapterRoomUser.setUserChecked(true);
                            }
                        });
                        // The pop_setting_m view only closes the menu.
                        popView.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (popUtil.getmPopWindow() != null) {
                                    popUtil.getmPopWindow().dismiss();
                                }
                            }
                        });
                    }
                });
    }
}
