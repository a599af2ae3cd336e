/*
 * Lets the user edit the college's list of commemoration days. getData clears the shared list
 * field, fetches the saved rows and appends them, and the adapter shows that same list instance.
 * The add icon puts a blank editable row at the top, and a swipe removes a row either locally or
 * through a server delete. The title bar's save button checks every row, strips the local-only
 * keys and posts them all in one request. initData must create list and adapter before anything
 * else touches them, because every handler mutates list in place and then calls
 * notifyDataSetChanged.
 */
package com.pribetro.school.view.xiaoli;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterCommemorationDaySetting;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置纪念日
 */
public class ActivityCommemorationDaySetting extends BaseActivity {


    private ImageView iv_add;

    private BaseSwipRecyclerView bsrv_year_semester;

    private AdapterCommemorationDaySetting adapterFaceEquipment;
    /**
     * Rows are maps and are edited in place. The adapter holds this same instance, so every add,
     * remove or clear must be followed by a notify call to keep the screen in step.
     */
    private List list;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_commemoration_day_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("设置纪念日", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // postInfo supplies the collegeId that is stamped on every row sent.
                Map postInfo = askServer.getPostInfo();

                // An empty list is refused before any request is built.
                if (list.size() == 0) {
                    ToastUtil.showToast("无有效数据");
                    return;
                }
                List list_new = new ArrayList();

                // If any row lacks a date, festivalName or abbreviation, the whole save stops at
                // that row with a toast and nothing is sent. A null value is turned into a string
                // before the check, so missing and blank are treated the same.
                for (Object item : list) {
                    Map Itemmap = objToMap(item);

                    if ("".equals(StringUtil.formatNullTo_(Itemmap.get("date")))) {
                        ToastUtil.showToast("提交的参数有空值");
                        return;
                    }
                    if ("".equals(StringUtil.formatNullTo_(Itemmap.get("festivalName")))) {
                        ToastUtil.showToast("提交的参数有空值");
                        return;
                    }
                    if ("".equals(StringUtil.formatNullTo_(Itemmap.get("abbreviation")))) {
                        ToastUtil.showToast("提交的参数有空值");
                        return;
                    }
                    // A row with isText "0" is sent without its text and annex. For example,
                    // {isText:"0", text:"a", annex:"b"} goes out with neither key.
                    if ("0".equals(StringUtil.formatNullTo_(Itemmap.get("isText")))) {
                        Itemmap.remove("text");
                        Itemmap.remove("annex");
                    }

                    // isEdit and isText are screen-only flags and are never part of the saved
                    // festival.
                    Itemmap.remove("isEdit");
                    Itemmap.remove("isText");
                    Itemmap.put("collegeId", postInfo.get("collegeId"));

                    list_new.add(Itemmap);
                }


                // The body has the shape {festivals: [row, row, ...]}, and every row is sent each
                // time, not just the changed ones.
                Map map = new HashMap();
                map.put("festivals", list_new);

                requestPostData(postInfo, map, "/app/kalendar/setFestival", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("保存成功");
                        // Reloading after a save gives newly added rows their server ids, so they
                        // can later be deleted on the server. RESULT_OK tells the
                        // caller to refresh.
                        getData();
                        setResult(RESULT_OK);
                    }
                });


            }
        });

        iv_add = findViewById(R.id.iv_add);
        bsrv_year_semester = findViewById(R.id.bsrv_year_semester);
        bsrv_year_semester.setLayoutManager(new LinearLayoutManager(activity));
        // posi is the adapter position of the swiped row, which is the same index in list.
        SwipeRvHelper.setDel(activity, bsrv_year_semester, "删除", new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {

                Map map1 = objToMap(list.get(posi));

                // Unsaved entries have no id and are only removed locally
                if ("".equals(StringUtil.formatNullTo_(map1.get("id")))) {
                    list.remove(posi);
                    adapterFaceEquipment.notifyDataSetChanged();
                    return;
                }

                // A saved row is deleted on the server by its id, sent as festivalId. The local
                // row is removed only in the success callback, so a failed request leaves it on
                // screen.
                Map map = askServer.getPostInfo();
                map.put("festivalId", objToMap(list.get(posi)).get("id"));
                requestDeleteData(map, "/app/kalendar/deleteFestival", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        list.remove(posi);
                        adapterFaceEquipment.notifyDataSetChanged();
                        // A completed server delete also marks the result OK so the caller
                        // refreshes.
                        setResult(RESULT_OK);
                    }
                });
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new row starts with isEdit 1 and no id, so until it is saved a swipe removes
                // it only locally. Inserting at index 0 makes it appear at the top.
                Map map = new HashMap();
                map.put("isEdit", 1);
                list.add(0, map);
                adapterFaceEquipment.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // list must exist before the adapter is built on it and before getData clears it.
        list = new ArrayList();

        adapterFaceEquipment = new AdapterCommemorationDaySetting(activity, list);
        bsrv_year_semester.setAdapter(adapterFaceEquipment);

        getData();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * The list is cleared and shown empty before the request, so old rows are not displayed while
     * the reload is pending.
     */
    private void getData() {
        list.clear();
        adapterFaceEquipment.notifyDataSetChanged();
        Map map = askServer.getPostInfo();

        requestGetData(map, "/app/kalendar/getFestivalSetByCollegeId", new RequestData() {
            @Override
            public void onObject(Object object) {
                setData(objToMap(object));
            }
        });
    }

    private void setData(Map map) {
        // An empty response or one without festivals leaves the list as getData cleared it.
        if (map.isEmpty()) return;

        List festivals = (List) map.get("festivals");
        if (festivals == null) {
            return;
        }
        // When the inherited isRefresh flag is set, the list is cleared again before the server
        // rows are appended.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(festivals);
        adapterFaceEquipment.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returns text and annex for one row. They are written into the map for the
        // row at the returned position extra, which defaults to 0, and the result is logged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Map map = objToMap(list.get(data.getIntExtra("position", 0)));
            map.put("text", data.getStringExtra("text"));
            map.put("annex", data.getStringExtra("annex"));
            L.i(map);


        }
    }
}
