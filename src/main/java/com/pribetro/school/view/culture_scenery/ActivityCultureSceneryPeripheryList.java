/*
 * Lists culture scenery near the latitude and longitude from the starting intent, filtered by
 * distance range, type and sort order. Tapping the nearby or sort header opens the ll_tc panel,
 * and its reset and three options change range or sortType depending on which of those headers was
 * chosen last. The type header opens a label list, and picking a label sets typeId. Every filter
 * change calls refreshLoadmoreLayout.autoRefresh, whose listener runs getData with the current
 * range, typeId and sortType. The first successful load after isRefresh is cleared also fetches
 * per-type counts for the current range, and these fill the labels.
 */
package com.pribetro.school.view.culture_scenery;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.culture_scenery.adapter.AdapterCultureSceneryList;
import com.pribetro.school.view.kebiao.LabelsView;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述 :周边文化景观 列表
 */
public class ActivityCultureSceneryPeripheryList extends BaseActivity {
    /**
     * tv_mr is the reset option and tv_1 to tv_3 are the three panel options, whose meaning
     * follows type. tv_fj, tv_lx and tv_px are the nearby, type and sort headers.
     */
    private TextView tv_mr,tv_1,tv_2,tv_3,tv_fj,tv_lx,tv_px,tv_address;
    private LinearLayout ll_tc;
    private BaseRecyclerView activity_apply_rv;
    private LabelsView lv_course;
    private AdapterCultureSceneryList adapter;
    /**
     * list backs the recycler adapter and is replaced whole on every load. labels holds the
     * type-count entries shown in lv_course, read as maps with id, name, count and an isChecked
     * flag set in this class.
     */
    private List list,labels;
    private int type = 0;//0=附近 1=排序
    /**
     * These are the defaults for the first load, and reset restores range and sortType. The panel
     * sets range to "3", "5" or "10", shown as 3km, 5km and 10km. typeId stays empty until a label
     * is picked.
     */
    private String range = "20",typeId="",sortType = "0";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_culture_scenery_periphery_list);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("周边文化景观",StringUtil.formatNullTo_(getIntent().getStringExtra("fuTitle")));

        tv_mr = (TextView) findViewById(R.id.tv_mr);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        ll_tc = (LinearLayout) findViewById(R.id.ll_tc);
        tv_fj = (TextView) findViewById(R.id.tv_fj);
        tv_lx = (TextView) findViewById(R.id.tv_lx);
        tv_px = (TextView) findViewById(R.id.tv_px);
        tv_address = (TextView) findViewById(R.id.tv_address);
        activity_apply_rv = (BaseRecyclerView) findViewById(R.id.brv_floor);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load-more is off, so each request replaces the whole list instead of appending pages.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        lv_course = (LabelsView) findViewById(R.id.lv_course);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {//事件
        setClickListener(tv_mr,true);
        setClickListener(tv_1,true);
        setClickListener(tv_2,true);
        setClickListener(tv_3,true);
        setClickListener(tv_fj,true);
        setClickListener(tv_lx,true);
        setClickListener(tv_px,true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData();
            }
        });

        // Picking a label hides the list and stores its id as typeId. It then moves the isChecked
        // flag from every label to this one. Finally it reloads the scenery with the new typeId
        // and redraws the labels so the new selection's colours show.
        lv_course.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                Map map = objToMap(data);
                lv_course.setVisibility(View.GONE);
                typeId = StringUtil.formatNullTo_(map.get("id"));//类型ID

                for (Object o : labels) {
                    Map map1 = objToMap(o);
                    map1.put("isChecked", 0);
                }
                map.put("isChecked", 1);
                refreshLoadmoreLayout.autoRefresh();
                getAdapterLabels();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        labels = new ArrayList();

        tv_address.setText(getIntent().getStringExtra("address"));
        //布局
        list = new ArrayList();
        adapter = new AdapterCultureSceneryList(activity,list);
        activity_apply_rv.setAdapter(adapter);

        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {//数据
        Map map = askServer.getPostInfo();
        // Location is read from the starting intent on every request and defaults to 0.0 when
        // absent.
        map.put("longitude", getIntent().getDoubleExtra("longitude",0.0));//当前经度
        map.put("latitude", getIntent().getDoubleExtra("latitude",0.0));//当前纬度
        map.put("range", range);
        map.put("typeId", typeId);
        map.put("sortType", sortType);
        requestGetData(map, "/social/compustours/map/getPeripheryTours", new RequestData() {
            @Override
            public void onObject(Object object) {
                setData(objToList(object));

                // isRefresh gates the counts request, so once it is true, refreshes only reload
                // the list. The range options and reset clear it, so the counts follow the new
                // range after the next successful load.
                if (!isRefresh) {
                    isRefresh = true;
                    getTypeCountByLonAndLat();//获取分类
                }
            }
        });
    }

    /**
     * Requests scenery counts per type within the current range; neither typeId nor sortType is
     * sent.
     */
    private void getTypeCountByLonAndLat() {
        Map map = askServer.getPostInfo();
        map.put("longitude", getIntent().getDoubleExtra("longitude",0.0));//当前经度
        map.put("latitude", getIntent().getDoubleExtra("latitude",0.0));//当前纬度
        map.put("range", range);

        requestGetData(map, "/social/compustours/type/getTypeCountByLonAndLat", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Each reload of the counts marks the label matching typeId as checked, or the
                // first label when no type is picked. typeId is not changed here.
                labels.clear();
                labels.addAll(objToList(object));
                // Take labels with ids "a", "b" and "c". With typeId "b" the loop ends with
                // checked = 1. With typeId "x" checked stays -1 and no label is marked. With
                // typeId "" the first label is marked. If several labels share the matching id,
                // the last one wins.
                int checked = typeId.isEmpty() ? 0 : -1;
                for (int i = 0; i < labels.size(); i++) {
                    if (!typeId.isEmpty() && typeId.equals(StringUtil.formatNullTo_(objToMap(labels.get(i)).get("id")))) {
                        checked = i;
                    }
                }
                if (labels.size() > 0 && checked >= 0) {
                    Map map = objToMap(labels.get(checked));
                    map.put("isChecked", 1);
                }
                getAdapterLabels();
            }
        });
    }


    /**
     * 设置数据
     */
    private void setData(List data) {
        // A null reply leaves the current list on screen; an empty list clears it.
        if (data == null) {
            return;
        }
        list.clear();
        list.addAll(data);
        adapter.notifyDataSetChanged();
    }
    /**
     * 点击
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Any click first closes both the option panel and the label list, so each header case
        // below reopens only its own.
        ll_tc.setVisibility(View.GONE);
        lv_course.setVisibility(View.GONE);

        // setCompoundDrawables uses the drawable's own bounds, so each arrow is given its
        // intrinsic size here. With empty bounds it would draw nothing.
        Drawable drawableUp = getResources().getDrawable(R.mipmap.small_arrow_up);
        drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
        Drawable drawableDown = getResources().getDrawable(R.mipmap.small_arrow_down);
        drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());

        switch (v.getId()) {
            case R.id.tv_mr://重置
                // In nearby mode, reset restores range "20" and requests the type counts at once.
                // It also clears isRefresh, so the next successful load fetches them too. In sort
                // mode it restores sortType "0".
                if (type == 0) {
                    range = "20";
                    getTypeCountByLonAndLat();
                    isRefresh = false;
                } else {
                    sortType = "0";
                }
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.tv_1:
                // tv_1 to tv_3 follow one pattern. In nearby mode they set range to "3", "5" or
                // "10" and clear isRefresh. In sort mode they set sortType to "1", "2" or "3".
                if (type == 0) {
                    range = "3";
                    isRefresh = false;
                } else {
                    sortType = "1";
                }
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.tv_2:
                if (type == 0) {
                    range = "5";
                    isRefresh = false;
                } else {
                    sortType = "2";
                }
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.tv_3:
                if (type == 0) {
                    range = "10";
                    isRefresh = false;
                } else {
                    sortType = "3";
                }
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.tv_fj://附近

                // The nearby header sets type to 0 and relabels the options as distances. The up
                // arrow and the c00A17A colour mark the active header.
                tv_fj.setCompoundDrawables(null, null,drawableUp, null);
                tv_lx.setCompoundDrawables(null, null,drawableDown, null);
                tv_px.setCompoundDrawables(null, null,drawableDown, null);
                type = 0;
                ll_tc.setVisibility(View.VISIBLE);
                tv_1.setText("3km");
                tv_2.setText("5km");
                tv_3.setText("10km");

                tv_fj.setTextColor(getResources().getColor(R.color.c00A17A));
                tv_lx.setTextColor(getResources().getColor(R.color.text_black));
                tv_px.setTextColor(getResources().getColor(R.color.text_black));
                break;
            case R.id.tv_lx://类型
                // The type header leaves type unchanged, so the panel options keep acting on
                // whichever of range or sortType was chosen last.
                lv_course.setVisibility(View.VISIBLE);
                tv_lx.setTextColor(getResources().getColor(R.color.c00A17A));
                tv_fj.setTextColor(getResources().getColor(R.color.text_black));
                tv_px.setTextColor(getResources().getColor(R.color.text_black));
                
                tv_lx.setCompoundDrawables(null, null,drawableUp, null);
                tv_fj.setCompoundDrawables(null, null,drawableDown, null);
                tv_px.setCompoundDrawables(null, null,drawableDown, null);
                break;
            case R.id.tv_px://排序
                tv_px.setCompoundDrawables(null, null,drawableUp, null);
                tv_fj.setCompoundDrawables(null, null,drawableDown, null);
                tv_lx.setCompoundDrawables(null, null,drawableDown, null);
                type = 1;
                ll_tc.setVisibility(View.VISIBLE);
                tv_1.setText("最新发布");
                tv_2.setText("点赞最多");
                tv_3.setText("评论最多");

                tv_px.setTextColor(getResources().getColor(R.color.c00A17A));
                tv_fj.setTextColor(getResources().getColor(R.color.text_black));
                tv_lx.setTextColor(getResources().getColor(R.color.text_black));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // RESULT_OK for request code 1 reloads the list and passes RESULT_OK on to this
                // screen's caller.
                if (resultCode == RESULT_OK) {
                    refreshLoadmoreLayout.autoRefresh();
                    setResult(RESULT_OK);
                }
                break;
        }
    }
    //标签
    private void getAdapterLabels() {
        // setLabels gets the whole labels list each time, so calling this after any isChecked
        // change restyles every label. Checked labels get the cFF9600 background with white text,
        // and the others get cF6F6F6 with gray text.
        lv_course.setLabels(labels, new LabelsView.LabelTextProvider<Object>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Object data) {
                Map map = objToMap(data);
                if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {//选中
                    label.setBackgroundResource(R.color.cFF9600);
                    label.setTextColor(getResources().getColor(R.color.white));
                } else {//未选中
                    label.setBackgroundResource(R.color.cF6F6F6);
                    label.setTextColor(getResources().getColor(R.color.text_gray));
                }
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);

                // The text is the name followed by the count in parentheses, so name "Park" with
                // count 4 shows "Park(4)".
                return StringUtil.formatNullTo_(map.get("name"))+"("+StringUtil.formatNullTo_(map.get("count"))+")";
            }
        });
    }
}
