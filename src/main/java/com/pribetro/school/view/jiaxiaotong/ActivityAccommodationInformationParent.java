/*
 * Shows the accommodation floor of a student linked to the current user. initData calls
 * getUserRelateStudent, which loads the linked students for the collegeId extra, selects the first
 * one and stores its id as the tag of btv_select. getStudentPremisesType then reads that tag to
 * choose type and a matching layout manager, and calls getData. getData loads the floor and picks
 * one of two adapters by type. Choosing another student in the picker, or pulling to refresh,
 * reruns part of this chain. The tag of btv_select is the shared state that carries the selected
 * student id into both requests.
 */
package com.pribetro.school.view.jiaxiaotong;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jiaxiaotong.adapter.AdapterAccommodationInformationParentBuildingItem;
import com.pribetro.school.view.jiaxiaotong.adapter.AdapterAccommodationInformationParentFloorItem;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityAccommodationInformationParent extends BaseActivity {

    private BaseTextView btv_floorNum;
    private BaseRecyclerView brv_list;
    /**
     * Holds the raw student records. A picker index selects from it, in the same order as the
     * names shown.
     */
    private List ksmcList;
    private BaseTextView btv_select;
    private List list;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_accommodation_information_parent);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("住宿信息",null,null);
        btv_floorNum = findViewById(R.id.btv_floorNum);
        brv_list = findViewById(R.id.brv_list);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Load-more is switched off, so only pull-to-refresh triggers getData from this layout.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        btv_select = findViewById(R.id.btv_select);
        // setCompoundDrawables draws using the drawable's bounds, so without setBounds the arrow
        // would have zero size and not appear.
        Drawable drawable= getResources().getDrawable(R.mipmap.education_arrow_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btv_select.setCompoundDrawables(null, null, drawable, null);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_select,true);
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
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        getUserRelateStudent();


    }

    /**
     * studentId comes from the tag of btv_select, which stays null until a student has been
     * selected. getData is only called after a selection: from getStudentPremisesType or from a
     * refresh.
     */
    private void getData(){
        Map<String, Object> map = askServer.getPostInfo();
        map.put("studentId",btv_select.getTag());

        requestGetData(map, "/apartment/studentApartment/getStudentApartmentFloor", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map=objToMap(object);
                btv_floorNum.setText(StringUtil.formatNullTo_(map.get("floorNum"))+"F");
                // type 1, meaning a grid of three, uses roomList with the building adapter. type
                // 0, meaning a linear list, uses leftRooms, rightRooms and floorPosition with the
                // floor adapter. type must be set before this callback runs, which
                // getStudentPremisesType does before it calls getData.
                if(type == 1){
                    List list=JsonHelper.getInstance().objToList(map.get("roomList"));
                    brv_list.setAdapter(new AdapterAccommodationInformationParentBuildingItem(activity,list).setFloorNum(StringUtil.formatNullTo_(map.get("floorNum"))));
                }else {
                    brv_list.setAdapter(new AdapterAccommodationInformationParentFloorItem(activity,
                            JsonHelper.getInstance().objToList(map.get("leftRooms")),
                            JsonHelper.getInstance().objToList(map.get("rightRooms")))
                            .setFloorPosition(StringUtil.formatNullTo_(map.get("floorPosition")))
                            .setFloorNum(StringUtil.formatNullTo_(map.get("floorNum")))
                    );
                }


            }
        });


    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Only btv_select is handled here; other ids fall through to the superclass handling
        // above.
        switch (view.getId()){
            case R.id.btv_select:
                seleteKSMC();
                break;
        }
    }

    /**
     * 获取 用户 的 关联学生
     */
    private void getUserRelateStudent() {
        // The list is replaced before the request, so the picker has nothing to show, and returns
        // early, until the response arrives.
        ksmcList = new ArrayList();
        Map<String, Object> map = askServer.getPostInfo();
        map.put("collegeId",getIntent().getStringExtra("collegeId"));
        requestGetData(map, "/app/homeSchoolConn/common/getUserRelateStudent", new RequestData() {
            @Override
            public void onObject(Object object) {
                ksmcList.clear();
                ksmcList.addAll(objToList(object));
                // An empty response leaves btv_select unset and stops the chain, so no floor
                // request is made.
                if (ksmcList.size() > 0) {
                    btv_select.setText(StringUtil.formatNullTo_(objToMap(ksmcList.get(0)).get("name")));
                    // The first student's id is stored as the String from formatNullTo_, whereas
                    // the picker stores the raw id object. Both are sent as studentId.
                    btv_select.setTag(StringUtil.formatNullTo_(objToMap(ksmcList.get(0)).get("id")));
                    getStudentPremisesType();
                }
            }
        });
    }
    /**
     * 选择人
     */
    private void seleteKSMC() {
        // Guards against a tap before the student request has returned, or after it returned no
        // students.
        if (ksmcList != null && ksmcList.size() > 0) {
            List strList = new ArrayList();
            for (Object object : ksmcList) {
                strList.add(StringUtil.formatNullTo_(objToMap(object).get("name")));
            }
            new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 indexes both strList and ksmcList, which holds because strList is
                    // built from ksmcList in the same order.
                    btv_select.setText(StringUtil.formatNullTo_(strList.get(options1)));
                    btv_select.setTag(objToMap(ksmcList.get(options1)).get("id"));
                    // The premises type is requested again for the new student, which picks the
                    // matching layout and then reloads the floor data.
                    getStudentPremisesType();
                }
            });
        }
    }
    /**
     * Set by getStudentPremisesType: 0 for a response of "1", otherwise 1.
     */
    int type=0;
    /**
     * Both branches show loading and call getData; they differ only in type and layout manager.
     * The layout manager is set before getData, so the adapter created in getData's callback is
     * laid out by the manager that matches it.
     */
    private void getStudentPremisesType() {

        Map<String, Object> map = askServer.getPostInfo();

        map.put("studentId",btv_select.getTag());
        requestGetData(map, "/apartment/studentApartment/getStudentPremisesType", new RequestData() {
            @Override
            public void onObject(Object object) {
                // A response of "1" gives type 0 and a vertical list. Any other value, such as "2"
                // or a null response, gives type 1 and a three-column grid.
                if("1".equals(StringUtil.formatNullTo_(object))){
                    type=0;
                    brv_list.setLayoutManager(new LinearLayoutManager(activity));
                    showLoading();
                    getData();
                }else {
                    type=1;
                    brv_list.setLayoutManager(new GridLayoutManager(activity,3));
                    showLoading();
                    getData();
                }


            }
        });

    }


}
