/*
 * Shows the disease configuration list from the server and lets the user add or edit entries in a
 * dialog, delete them by swiping, and, in select mode, return the names of the checked ones. Every
 * request picks a doctor-specific endpoint when the "doctorId" intent extra is present and a
 * platform endpoint otherwise. The field list is the one instance shared by the adapter, the
 * swipe-delete handler and the select button, so it is changed in place and each change is
 * followed by an adapter notify call. Loading goes through the refresh layout: autoRefresh in
 * initData fires the listener set in bindListener, which calls getData.
 */
package com.pribetro.school.view.setting.lx;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.adapter.AdapterDiseaseSetting;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityDiseasSetting extends BaseActivity {
   private BaseSwipRecyclerView brv_list;
    private AdapterDiseaseSetting adapter;
    /**
     * Created once in initData and handed to the adapter; getData and the delete callback mutate
     * it rather than reassigning it, otherwise the adapter would keep showing the old list.
     */
    private List list;
     private ImageView iv_add;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_disease_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iv_add = (ImageView) findViewById(R.id.iv_add);
        // In select mode, the header button returns the names of the checked diseases
        if(getIntent().getIntExtra("isSelect",0)==1){
            setTitleHeader("病症设置", showCollageName(), "确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List list1=new ArrayList();
                    for(Object obj:list){
                        // Each element is read as a map through objToMap; only entries whose
                        // isChecked formats to the string "1" are collected.
                        if("1".equals(StringUtil.formatNullTo_(objToMap(obj).get("isChecked")))){
                            list1.add(objToMap(obj).get("name"));
                        }
                    }
                    // The chosen names are handed over through DataTransfer instead of the result
                    // Intent; the caller is expected to read them once it gets RESULT_OK.
                    DataTransfer.setData(list1);
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }else {
            setTitleHeader("病症设置", showCollageName());
        }

        brv_list = (BaseSwipRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);

        SwipeRvHelper.setDel(activity, brv_list, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(final int posi) {
                Map map = askServer.getPostInfo();
                // The item object is captured before the request so the callback can find it again
                // by identity, because posi may no longer point to it once the response arrives.
                final Object item = list.get(posi);
                map.put("id", objToMap(item).get("id"));
                Log.e("=====>>", "onDel: " + getIntent().getStringExtra("doctorId"));
                // Doctor-specific config when a doctorId is given, platform config otherwise
                String url = "";
                if (getIntent().getStringExtra("doctorId") != null) {
                     url = "/app/homeCare/doctor/deleteDoctorDiseaseConfig";
                } else {
                     url = "/common/config/deletePlatformDiseaseConfig";
                }
                requestDeleteData(map, url, new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("删除成功");
                        // The row is dropped locally only after the server confirms the delete,
                        // wherever it is by then.
                        int index = list.indexOf(item);
                        if (index >= 0) {
                            list.remove(index);
                            adapter.notifyItemRemoved(index);
                        }
                        // RESULT_OK is set after a delete even outside select mode, so the caller
                        // learns that the configuration changed.
                        setResult(RESULT_OK);
                    }
                });
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Each pull-to-refresh reloads the whole list; load-more is switched off in
                // initView, so there is no paging.
                getData();
            }
        });
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add(null);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapter = new AdapterDiseaseSetting(activity, list);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Map map) {
                add(map);
            }
        });
        brv_list.setAdapter(adapter);
        // This depends on brv_list and refreshLoadmoreLayout already being assigned in initView
        // and the refresh listener from bindListener; autoRefresh leads to getData through that
        // listener.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        String url;
        // getPostInfo supplies the base request parameters; doctorId is added to them only for the
        // doctor endpoint.
        Map map = askServer.getPostInfo();
        if (getIntent().getStringExtra("doctorId") != null) {
            map.put("doctorId", getIntent().getStringExtra("doctorId"));
            url = "/app/homeCare/doctor/getDoctorDiseaseConfig";
        } else {
            url = "/common/config/getPlatformDiseaseConfig";
        }
        requestGetData(map, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                // Clearing and refilling keeps the same list instance the adapter holds, and
                // notifyDataSetChanged redraws all rows.
                list.clear();
                list.addAll(objToList(object));
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Opens the edit dialog: a null map means a new entry, and a non-null map is an existing row
     * whose values prefill the fields.
     */
    public void add(final Map map) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_pxm_text_num1j, null);
        ((TextView) view.findViewById(R.id.tv_title2)).setText("病症名称");
        final EditText et_num = view.findViewById(R.id.et_num);
        final EditText et_text = view.findViewById(R.id.et_text);
        if (map != null) {
            et_num.setText(StringUtil.formatNullTo_(map.get("orderNum")));
            et_text.setText(StringUtil.formatNullTo_(map.get("name")));
        } else {
            // A new entry proposes the next order number, e.g. with 5 rows loaded the field starts
            // as "6".
            et_num.setText(StringUtil.formatNullTo_(list.size() + 1));
        }
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty or whitespace-only name only shows the field's hint as a toast;
                        // the dialog still closes, because AlertDialog buttons dismiss it after
                        // the click.
                        if ("".equals(et_text.getText().toString().trim())) {
                            ToastUtil.showToast(et_text.getHint().toString().trim());
                        } else {
                            // requestMap carries the base parameters and data carries the entry
                            // body; both go to requestPostData separately.
                            Map requestMap = askServer.getPostInfo();

                            // An existing item keeps its id so the entry is updated
                            Map data = new HashMap();
                            if (map != null) {
                                data.put("id", map.get("id"));
                            }
                            // The order number is sent as the trimmed text without any numeric
                            // check.
                            data.put("orderNum", et_num.getText().toString().trim());
                            data.put("name", et_text.getText().toString().trim());
                            String url = "";
                            if (getIntent().getStringExtra("doctorId") != null) {
                                data.put("doctorId", getIntent().getStringExtra("doctorId"));
                                url = "/app/homeCare/doctor/addDoctorDiseaseConfig";
                            } else {
                                url = "/common/config/addPlatformDiseaseConfig";
                            }

                            requestPostData(requestMap, data, url, new RequestData() {
                                @Override
                                public void onObject(Object object) {
                                    // After saving, the list is reloaded from the server instead
                                    // of being patched locally, so ids the server assigns and any
                                    // reordering show up.
                                    inputManager.hideSoftInput(100);
                                    ToastUtil.showToast("添加成功");
                                    showLoading();
                                    getData();
                                }
                            });
                        }
                    }
                }).create();
        alertDialog.show();
    }


    /**
     * Nothing is filled here; all data arrives through getData.
     */
    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
