/*
 * Shows the systems returned by /cardsafe/faceBrushSystem/getFaceBrushSystemList as groups, each
 * of which may hold child systems under faceBrushSystems, and lets an entry be marked through
 * selectFaceBrush. The title-bar confirm collects every entry flagged "1" and hands the entries
 * back through DataTransfer under "list", not in the result intent. Load-more is turned off, so
 * the refresh listener is the only loader and each refresh replaces the whole list.
 */
package com.pribetro.school.view.facebrush;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.facebrush.adapter.AdapterSelectFaceBrush;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitySelectFaceBrush extends BaseActivity {

    private TextView ui_header_titleBar_unit;
    private BaseRecyclerView activity_apply_rv;
    private AdapterSelectFaceBrush adapter;
    private List list;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_face_brush);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("选择所属系统", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A group that has children adds only its ticked children, never itself; a group
                // with no children adds itself when ticked. For example, group A with children a1
                // (ticked) and a2, plus a ticked childless group B, gives [a1, B].
                List selectList = new ArrayList();
                for (Object object : list) {
                    Map map = objToMap(object);
                    List subList = objToList(map.get("faceBrushSystems"));
                    if (subList.size() > 0) {
                        for (Object subObject : subList) {
                            Map mapp = objToMap(subObject);
                            if ("1".equals(StringUtil.formatNullTo_(mapp.get("isChecked")))) {
                                selectList.add(subObject);
                            }
                        }
                    } else {
                        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                            selectList.add(map);
                        }
                    }
                }
                // With an empty selection a toast is shown, no result is set and the screen stays
                // open.
                if (selectList.size() == 0) {
                    ToastUtil.showToast("当前未选中任何一个系统");
                    return;
                }

                Map<String, Object> dataMap = new HashMap();
                dataMap.put("list", selectList);
                // The caller must read the selection from DataTransfer after RESULT_OK. The
                // returned intent is the launching one and gets no new extras.
                DataTransfer.setData(dataMap);
                setResult(RESULT_OK, getIntent());
                finish();
            }
        });

        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", "") + "");
        activity_apply_rv = (BaseRecyclerView) findViewById(R.id.brv_floor);

        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapter = new AdapterSelectFaceBrush(activity, list);
        activity_apply_rv.setAdapter(adapter);

        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        requestGetData(postInfo, "/cardsafe/faceBrushSystem/getFaceBrushSystemList", new RequestData() {
            @Override
            public void onObject(Object object) {
                setData(objToList(object));
            }
        });
    }

    private void setData(List data) {
        // A null response leaves the previous list on screen.
        if (data == null)
            return;
        list.clear();
        list.addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Single-select marking: it clears isChecked on every group and every child, then sets it on
     * oMap. oMap has to be one of these row maps for the mark to appear after
     * notifyDataSetChanged. After this call at most one entry is flagged when confirm runs.
     */
    public void selectFaceBrush(Map oMap) {
        for (Object object : list) {
            Map map = objToMap(object);
            List childList = objToList(map.get("faceBrushSystems"));
            map.put("isChecked", 0);
            if (childList.size() > 0) {
                for (Object cObject : childList) {
                    Map cMap = objToMap(cObject);
                    cMap.put("isChecked", 0);
                }
            }
        }
        oMap.put("isChecked", 1);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
