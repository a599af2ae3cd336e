/*
 * Shows administrator-management statistics for the category set by setType, loaded in a chain of
 * requests. Each time the fragment becomes visible it loads unit-type counts into the horizontal
 * list and selects the first one. Selecting a unit type stores it in unitType, loads per-region
 * counts into the menu list and then the college list. setProvince, setCity and setArea narrow
 * that last query and trigger a refresh, which reruns only the college-list request with the
 * current unit type and region.
 */
package com.pribetro.school.view.setting.lx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.adapter.AdapterCompanyPlatformSupertube;
import com.pribetro.school.view.setting.lx.adapter.AdapterCompanyPlatformSupertubeList;
import com.pribetro.school.view.setting.lx.adapter.AdapterCompanyPlatformSupertubeMenu;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//单位平台的超管
public class FragmentCompanyPlatformSupertube extends BaseFragment{
    /**
     * Sent as type with every request, so it must be set through setType before the fragment
     * becomes visible.
     */
    private int type;
    private BaseRecyclerView brv_list;
    private List list_menu,list_sub;
    /**
     * Created at construction so that the horizontal adapter can be given this same list on the
     * first response and updated in place afterwards.
     */
    private List list_unitType=new ArrayList();
    private AdapterCompanyPlatformSupertube adapterSub;
    private AdapterCompanyPlatformSupertubeMenu adapterMenu;
    private BaseRecyclerView brv_menu;
    private BaseRecyclerView brv_sub;
    private int page=1;
    /**
     * All start empty and are sent as province, city and county in the college-list request; they
     * persist across visibility changes.
     */
    private String province="",city="",area="";

    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // mView is assigned here so that initView and the other methods can find their views
            // in it.
            mView = inflater.inflate(R.layout.fragment_company_platform_supertube, container, false);

        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        brv_list = (BaseRecyclerView) mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false));

        brv_menu = (BaseRecyclerView) mView.findViewById(R.id.brv_menu);
        brv_menu.setLayoutManager(new LinearLayoutManager(activity));
        brv_sub = (BaseRecyclerView) mView.findViewById(R.id.brv_sub);
        brv_sub.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);//没有分页
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

        // A pull-to-refresh, or autoRefresh from the region setters, fetches only the college list
        // with the current filters.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh=true;
                page=1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh=false;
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

        // Passing this fragment lets the menu adapter call back into it, for example through the
        // region setters.
        list_menu=new ArrayList();
        adapterMenu = new AdapterCompanyPlatformSupertubeMenu(activity, list_menu,this);
        brv_menu.setAdapter(adapterMenu);


        list_sub=new ArrayList();
        adapterSub=new AdapterCompanyPlatformSupertube(activity,list_sub,this);
        brv_sub.setAdapter(adapterSub);

    }

    @Override
    public void onVisible() {
        // Every time the fragment becomes visible the whole chain restarts from the unit types, so
        // the selection falls back to the first unit type.
        super.onVisible();
        showLoading();
        getAdminManageUnitTypeCount();
    }

    private void getAdminManageUnitTypeCount(){
        Map<String, Object> params = askServer.getPostInfo();
        params.put("type", type);

        requestGetData(params, "/app/common/adminManage/getAdminManageUnitTypeCount", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The response replaces list_unitType in place because the adapter keeps a
                // reference to that list.
                List list=objToList(object);
                list_unitType.clear();
                list_unitType.addAll(list);
                // The adapter is created once, on the first response, and shares list_unitType.
                if (brv_list.getAdapter()==null) {
                    brv_list.setAdapter(new AdapterCompanyPlatformSupertubeList(activity, list_unitType).setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Map map) {
                            onClickItem(map);
                        }
                    }));
                }else{
                    brv_list.getAdapter().notifyDataSetChanged();
                }
                // The first unit type is marked checked and its data loaded. With an empty
                // response no further request is made.
                if (list.size()>0){
                    Map map=objToMap(list.get(0));
                    map.put("isChecked",1);
                    onClickItem(map);
                }

            }
        });
    }
    String unitType="";
    /**
     * Stores the selected unit type, which both the region-count request and the college-list
     * request send.
     */
    public void onClickItem(Map map){
        //查询
        unitType=StringUtil.formatNullTo_(map.get("unitType"));

        showLoading();
        getRegionCodes();
    }

    //取这个类型按地区的统计信息
    private void getRegionCodes(){
        Map<String, Object> params = askServer.getPostInfo();
        params.put("type", type);
        params.put("unitType", unitType);

        requestGetData(params, "/app/common/adminManage/getAdminManageCountByRegion", new RequestData() {
            @Override
            public void onObject(Object object) {
                list_menu.clear();
                list_menu.addAll(objToList(object));
                adapterMenu.notifyDataSetChanged();
                // The college list is requested only after the region counts arrive, so the two
                // requests run one after the other.
                getData();
            }
        });

    }

    /**
     * Choosing a province clears city and area, so that a city from another province is not kept.
     * Example: with province A, city B and area C set, setProvince("D") leaves D with an empty
     * city and area.
     */
    public void setProvince(String province){
        this.province=province;
        city="";
        area="";
        refreshLoadmoreLayout.autoRefresh();
    }
    /**
     * Choosing a city clears only the area; the province is kept.
     */
    public void setCity(String city){
        this.city=city;
        area="";
        refreshLoadmoreLayout.autoRefresh();
    }
    public void setArea(String area){
        this.area=area;
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData(){
        Map<String, Object> params = askServer.getPostInfo();
        params.put("type", type);
        params.put("unitType", unitType);
        params.put("province", province);
        params.put("city", city);
        // The area filter is sent under the key county.
        params.put("county", area);

        requestGetData(params, "/app/common/adminManage/getAdminManageCollegeList", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The whole response replaces the list, since this query is not paged.
                list_sub.clear();
                list_sub.addAll(objToList(object));
                adapterSub.notifyDataSetChanged();
            }
        });
    }
}
