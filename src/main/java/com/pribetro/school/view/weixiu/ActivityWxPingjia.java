/*
 * Shows a repair order's summary and either collects a rating for it or displays an earlier rating
 * read-only. initData fills the header from the "data" extra. When the "page" extra is 1, it also
 * loads the stored rating from "infoMap" and locks every input. Otherwise the user sets four star
 * ratings, a description and media, and save returns them as JSON with RESULT_OK. Media picked
 * through the chooser arrive in onActivityResult and go to the media container, which save reads
 * back; a pull-to-refresh fetches system settings and fills the list from their evaluateList.
 */
package com.pribetro.school.view.weixiu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWxPingjia;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.RatingBar;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityWxPingjia extends BaseActivity {
    private AdapterWxPingjia adapterWxPingjia;
    private RecyclerView activity_wx_pingjia_rv;
    private List list;
    /**
     * Page counter changed by the listeners: a refresh resets it to 1 and a load-more increments
     * it.
     */
    private int page = 1;
    private BaseTextView btv_serialNumber;
    private BaseTextView btv_teamName;
    private BaseTextView btv_description;
    private BaseTextView btv_address;
    private BaseTextView btv_createTime;
    private RelativeLayout back;
    private RelativeLayout right;
    /**
     * Four independent ratings. save reads each with getStarStep, and read-only mode sets each
     * with setStar, using the same map keys.
     */
    private RatingBar repairStarlevel;
    private RatingBar repairQualityStarLevel;
    private RatingBar serviceStarLevel;
    private RatingBar repairSpeedStarLevel;
    private ChooseMedia activity_wxsb_cm;
    private MediaContainer activity_wangong_mc_hou;
    private BaseEditText bet_description;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wx_pingjia);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        bet_description = (BaseEditText) findViewById(R.id.bet_description);
        repairQualityStarLevel = (RatingBar) findViewById(R.id.repairQualityStarLevel);
        serviceStarLevel = (RatingBar) findViewById(R.id.serviceStarLevel);
        repairSpeedStarLevel = (RatingBar) findViewById(R.id.repairSpeedStarLevel);
        btv_serialNumber = (BaseTextView) findViewById(R.id.btv_serialNumber);
        btv_teamName = (BaseTextView) findViewById(R.id.btv_teamName);
        btv_description = (BaseTextView) findViewById(R.id.btv_description);
        btv_address = (BaseTextView) findViewById(R.id.btv_address);
        btv_createTime = (BaseTextView) findViewById(R.id.btv_createTime);
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        repairStarlevel = (RatingBar) findViewById(R.id.repairStarlevel);
        activity_wangong_mc_hou = (MediaContainer) findViewById(R.id.activity_wangong_mc_hou);
        activity_wxsb_cm = (ChooseMedia) findViewById(R.id.activity_wxsb_cm);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);
        activity_wx_pingjia_rv = findViewById(R.id.activity_wx_pingjia_rv);
        activity_wx_pingjia_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        // The chooser is initialised here before any media can be picked. onActivityResult routes
        // its results into activity_wangong_mc_hou.
        activity_wxsb_cm.init(activity);
        activity_wangong_mc_hou.setShowAdd(false);
        activity_wangong_mc_hou.setDelResId(R.drawable.delred);
        activity_wangong_mc_hou.setShowDelIcon(true);
        // The add button is hidden and a red delete icon is shown, so media enter only through the
        // chooser. Tapping an item previews it, and deleting removes it from the container's list.
        activity_wangong_mc_hou.init(activity, 10, 5, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List mediaList, int index, Map item) {
                mediaContainer.showMedia(mediaList, index, item);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List mediaList, Map item) {
                mediaContainer.delMedia(mediaList, item);
            }
        });




        // isRefresh is set before getData so that setData knows whether to replace or append when
        // the async response arrives.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                isRefresh = false;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterWxPingjia = new AdapterWxPingjia(activity, list);
        activity_wx_pingjia_rv.setAdapter(adapterWxPingjia);
        // A value of 1 selects read-only viewing of an existing rating. Any other value, including
        // an absent extra (read as 0), leaves the form editable.
        if (getIntent().getIntExtra("page",0) == 1) {
            right.setVisibility(View.GONE);
            activity_wxsb_cm.setVisibility(View.GONE);
            Map map = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("infoMap"));
            bet_description.setText(StringUtil.formatNullTo_(map.get("description")));
            bet_description.setEnabled(false);
            repairStarlevel.setClickable(false);
            repairSpeedStarLevel.setClickable(false);
            repairQualityStarLevel.setClickable(false);
            serviceStarLevel.setClickable(false);
            // An empty formatted value sets 0 stars; anything else is parsed as a float, so "4"
            // passes 4.0f to setStar.
            if(!"".equals(StringUtil.formatNullTo_(map.get("repairStarlevel")))){
                repairStarlevel.setStar(Float.parseFloat(StringUtil.formatNullTo_(map.get("repairStarlevel"))));
            } else {
                repairStarlevel.setStar(0);
            }
            if(!"".equals(StringUtil.formatNullTo_(map.get("repairSpeedStarLevel")))){
                repairSpeedStarLevel.setStar(Float.parseFloat(StringUtil.formatNullTo_(map.get("repairSpeedStarLevel"))));
            } else {
                repairSpeedStarLevel.setStar(0);
            }
            if(!"".equals(StringUtil.formatNullTo_(map.get("repairQualityStarLevel")))){
                repairQualityStarLevel.setStar(Float.parseFloat(StringUtil.formatNullTo_(map.get("repairQualityStarLevel"))));
            } else {
                repairQualityStarLevel.setStar(0);
            }
            if(!"".equals(StringUtil.formatNullTo_(map.get("serviceStarLevel")))){
                serviceStarLevel.setStar(Float.parseFloat(StringUtil.formatNullTo_(map.get("serviceStarLevel"))));
            } else {
                serviceStarLevel.setStar(0);
            }
            // attached is a JSON list of media maps, the same form that save writes. The container
            // is replaced and shown only when the list has entries, with delete icons turned off
            // because nothing may be edited in this mode.
            List flist = JsonHelper.getInstance().jsonToList(StringUtil.formatNullTo_(map.get("attached")));
            if (flist != null && flist.size() > 0) {
                activity_wangong_mc_hou.setShowDelIcon(false);
                activity_wangong_mc_hou.clearData();
                activity_wangong_mc_hou.addAll(flist);
                activity_wangong_mc_hou.getAdapter().notifyDataSetChanged();
                activity_wangong_mc_hou.setVisibility(View.VISIBLE);
            }
        }
        // This second map, from the "data" extra, is the order summary and is read in both modes.
        // If it is missing or empty, the header stays blank.
        Map map = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        if (map == null || map.isEmpty()) {
            return;
        }
        btv_serialNumber.setText(StringUtil.formatNullTo_(map.get("serialNumber")));
        btv_teamName.setText(StringUtil.formatNullTo_(map.get("teamName")));
        btv_createTime.setText(StringUtil.formatNullTo_(map.get("createTime")));
        btv_description.setText(StringUtil.formatNullTo_(map.get("description")));
        // Area and premises are joined directly and the address follows a dash, so "A", "B" and
        // "101" give "AB-101".
        btv_address.setText(StringUtil.formatNullTo_(map.get("areaName")) + StringUtil.formatNullTo_(map.get("premisesName")) + "-" + StringUtil.formatNullTo_(map.get("address")));
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * The request carries only the common parameters from askServer. On code 200 the body is
     * converted with objToMap and passed to setData; any other code goes to apiNotDone.
     */
    private void getData() {
        Map map = new HashMap();
        map.putAll(askServer.getPostInfo());
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/repair/system/setting/getSystemSetting", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                int code = apiResultEntity.getCode();
                if (code == 200) {
                    setData(objToMap(apiResultEntity.getBody()));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    /**
     * The local list shadows the field, hence this.list. A null body or a missing evaluateList
     * leaves the current rows untouched. A refresh clears before adding and a load-more appends,
     * so 5 rows plus a load-more page of 5 gives 10.
     */
    private void setData(Map data) {
        if (data == null) {
            return;
        }
        List list = (List) data.get("evaluateList");
        if (list == null) {
            return;
        }
        if (isRefresh) {
            this.list.clear();
        }
        this.list.addAll(list);
        adapterWxPingjia.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ui_header_titleBar_leftrl) {
            finish();
        }  else if (id == R.id.ui_header_titleBar_rightrl) {
            save();
        }
    }

    /**
     * Builds the result under the same keys that read-only mode reads from "infoMap", so the two
     * forms line up. attached is the container's list from getPureList, encoded as a nested JSON
     * string.
     */
    private void save() {
        Intent intent = new Intent();
        Map map = new HashMap();
        map.put("repairQualityStarLevel", repairQualityStarLevel.getStarStep());
        map.put("repairSpeedStarLevel", repairSpeedStarLevel.getStarStep());
        map.put("repairStarlevel", repairStarlevel.getStarStep());
        map.put("serviceStarLevel", serviceStarLevel.getStarStep());
        // Trimmed so that input made only of whitespace is returned as an empty description.
        map.put("description", bet_description.getText().toString().trim());
        map.put("attached", JsonHelper.getInstance().listToJson(activity_wangong_mc_hou.getPureList()));
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, and only successful results reach the chooser
        // along with the media container. The completion callback is empty, so no further work
        // follows a pick.
        if (resultCode == RESULT_OK) {
            activity_wxsb_cm.handOnActivityResult(activity_wangong_mc_hou, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack() {
                @Override
                public void onComplete(List<Map> list) {

                }
            });
        }

    }
}
