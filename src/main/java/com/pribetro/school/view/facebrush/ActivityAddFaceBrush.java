/*
 * Creates or edits a face-brush system: a name, whether it has sub-systems, and each entry's
 * install address and devices, then saves it to the server. The list field holds one map per entry
 * and is shared with AdapterAddFaceBrush. Adding entries, device-picker results and device
 * removals all change those maps and then refresh the adapter. The "id" Intent extra switches
 * between create mode (one blank entry, delete hidden) and edit mode (details fetched, delete
 * shown). Device selection is a round trip: openSelectFaceEquipment starts the picker with request
 * code 1, and onActivityResult merges what comes back into the entry at the returned position.
 */
package com.pribetro.school.view.facebrush;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.facebrush.adapter.AdapterAddFaceBrush;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 刷脸系统-添加刷脸系统
 */
public class ActivityAddFaceBrush extends BaseActivity {

    private BaseEditText bet_faceSystemName;
    private AdapterAddFaceBrush adapter;
    private BaseRecyclerView brv_face_brush;
    private BaseTextView btv_add_faceBrushSystems, btv_delete;
    private TextView ui_header_titleBar_unit, ui_header_titleBar_midtv;
    private RadioGroup rg_type;
    /**
     * One map per system entry, using keys faceSystemName, installAddress and devices. The adapter
     * holds this same list object, so it is changed in place with clear and add and is never
     * reassigned.
     */
    private List list;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_face_brush);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("创建刷脸系统", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed first, so a name of only spaces counts as empty.
                if ("".equals(bet_faceSystemName.getText().toString().trim())) {
                    ToastUtil.showToast("请输入系统名称");
                    return;
                }
                Map postInfo = askServer.getPostInfo();
                Map data = new HashMap();
                data.put("faceSystemName", bet_faceSystemName.getText().toString().trim());
                // Selecting rb_1 means the system has sub-systems and posts isHaveChild as 1; any
                // other choice posts 0.
                data.put("isHaveChild", rg_type.getCheckedRadioButtonId() == R.id.rb_1 ? 1 : 0);
                if (getIntent().getStringExtra("id") != null) {
                    data.put("id", getIntent().getStringExtra("id"));
                }
                //判断系统是否填写完成
                for (Object object : list) {
                    Map map = objToMap(object);
                    // Sub-system names are required only when rb_1 is selected, while every entry
                    // needs an install address. The first missing field shows a toast and stops
                    // the save.
                    if (rg_type.getCheckedRadioButtonId() == R.id.rb_1) {
                        if ("".equals(StringUtil.formatNullTo_(map.get("faceSystemName")))) {
                            ToastUtil.showToast("请输入子系统名称");
                            return;
                        }
                    }
                    if ("".equals(StringUtil.formatNullTo_(map.get("installAddress")))) {
                        ToastUtil.showToast("请输入安装位置");
                        return;
                    }

                    // Each device is rebuilt as a map holding only its id and stored back under
                    // devices before the list is posted.
                    List devices = new ArrayList();
                    for (Object o : JsonHelper.getInstance().objToList(map.get("devices"))) {
                        Map params = new HashMap();
                        params.put("id", objToMap(o).get("id"));
                        devices.add(params);
                    }
                    map.put("devices", devices);
                }
                //list拿到后进行数据的封装
                data.put("faceBrushSystems", list);
                String url;
                // The same id extra that adds id to the body also chooses the update endpoint;
                // without it the create endpoint is used.
                if (getIntent().getStringExtra("id") != null) {
                    url = "/cardsafe/faceBrushSystem/updateFaceBrushSystem";//修改刷脸系统
                } else {
                    url = "/cardsafe/faceBrushSystem/createFaceBrushSystem";//创建刷脸系统
                }
                requestPostData(postInfo, data, url, new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("操作成功");
                        // On success the result code is set to RESULT_OK before the screen
                        // finishes.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });

        btv_delete = (BaseTextView) findViewById(R.id.btv_delete);
        ui_header_titleBar_midtv = (TextView) findViewById(R.id.ui_header_titleBar_midtv);
        bet_faceSystemName = (BaseEditText) findViewById(R.id.bet_faceSystemName);
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText("" + spUtil.getValue("unitNameTwo", ""));
        brv_face_brush = (BaseRecyclerView) findViewById(R.id.brv_face_brush);
        brv_face_brush.setLayoutManager(new LinearLayoutManager(activity));
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        btv_add_faceBrushSystems = (BaseTextView) findViewById(R.id.btv_add_faceBrushSystems);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_add_faceBrushSystems, true);
        setClickListener(btv_delete, true);
        // Switching the type discards every entry. Each existing device gets its own delete
        // request, and then the list is reset to a single blank entry.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //删除接口
                for (Object object : list) {
                    Map map = objToMap(object);
                    // This local list shadows the field only inside the loop body. The clear and
                    // add after the loop act on the field.
                    List list = objToList(map.get("devices"));
                    if (list.size() > 0) {
                        for (Object o : list) {
                            Map params = askServer.getPostInfo();
                            params.put("deviceId", objToMap(o).get("id"));
                            Map m = new HashMap();
                            requestPostData(params, m, "/cardsafe/faceBrushSystem/deleteSystemDevices", new RequestData() {
                                @Override
                                public void onObject(Object object) {
                                    // Only the result code is set here. The list has already been
                                    // reset below, however these requests end.
                                    setResult(RESULT_OK);
                                }
                            });
                        }
                    }
                }
                list.clear();
                list.add(new HashMap());
                // Selecting rb_1 passes 0 to the adapter and any other choice passes 1, the
                // reverse of the isHaveChild value posted on save.
                if (checkedId == R.id.rb_1) {
                    btv_add_faceBrushSystems.setVisibility(View.VISIBLE);
                    adapter.setIsHaveChild(0);
                } else {
                    btv_add_faceBrushSystems.setVisibility(View.GONE);
                    adapter.setIsHaveChild(1);
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapter = new AdapterAddFaceBrush(activity, list);
        // The adapter starts at 1, the same value the type listener gives when rb_1 is not
        // selected.
        adapter.setIsHaveChild(1);
        brv_face_brush.setAdapter(adapter);
        // Create mode starts with one blank entry. Edit mode leaves the list empty until getData
        // fills it.
        if (getIntent().getStringExtra("id") == null) {
            //创建刷脸系统
            Map data = new HashMap();
            list.add(data);
            adapter.notifyDataSetChanged();
            btv_delete.setVisibility(View.GONE);
        } else {
            //修改刷脸系统
            ui_header_titleBar_midtv.setText("修改刷脸系统");
            getData();
            btv_delete.setVisibility(View.VISIBLE);
        }
    }

    private void getData() {
        // Fetches the saved system and fills the form. rg_type.check runs before the list is
        // refilled: if it changes the selection, the change listener runs against the list as it
        // stands and appends a blank entry, which the clear below removes. A value other than "1"
        // leaves the radio group as it was.
        Map params = askServer.getPostInfo();
        params.put("id", getIntent().getStringExtra("id"));
        requestGetData(params, "/cardsafe/faceBrushSystem/getFaceBrushSystemDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                bet_faceSystemName.setText(StringUtil.formatNullTo_(map.get("faceSystemName")));
                if ("1".equals(StringUtil.formatNullTo_(map.get("isHaveChild")))) {
                    rg_type.check(R.id.rb_1);
                }
                list.clear();
                list.addAll(objToList(map.get("faceBrushSystems")));
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // A new sub-system starts as an empty map; its fields are only checked when saving.
            case R.id.btv_add_faceBrushSystems:
                //添加子系统
                Map map = new HashMap();
                list.add(map);
                adapter.notifyDataSetChanged();
                break;
            // Deletes the whole system by id after confirmation. The button is only visible in
            // edit mode.
            case R.id.btv_delete:
                //删除该刷脸系统
                new AlertDialog.Builder(activity).setMessage("确认删除吗？删除后，数据将无法恢复？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map params = askServer.getPostInfo();
                        params.put("id", getIntent().getStringExtra("id"));
                        Map data = new HashMap();
                        requestPostData(params, data, "/cardsafe/faceBrushSystem/deleteSystem", new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                ToastUtil.showToast("删除成功");
                                setResult(RESULT_OK);
                                finish();
                            }
                        });
                    }
                }).create().show();
                break;
        }
    }

    //选择刷脸设备之后的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 pairs with openSelectFaceEquipment. The chosen devices arrive through
        // DataTransfer rather than in the Intent, and a null there ends the handling.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Map m = (Map) DataTransfer.getData();
            if (m == null) {
                return;
            }
            List list = objToList(m.get("list"));
            // The entry index comes from the result Intent, defaulting to 0. The picked devices
            // are appended to that entry's current devices, and the list is written back under
            // devices.
            int position = data.getIntExtra("position", 0);
            Map map = objToMap(this.list.get(position));
            List devices = objToList(map.get("devices"));
            devices.addAll(list);
            map.put("devices", devices);
            adapter.notifyDataSetChanged();
        }
    }

    //移除设备
    public void deleteFace(int position, int positionItem) {
        // position picks the entry and positionItem the device within it. The server delete is
        // sent first, and the local removal and row refresh happen only in its success callback.
        Map map = (Map) list.get(position);
        List devices = JsonHelper.getInstance().objToList(map.get("devices"));
        Map m = objToMap(devices.get(positionItem));
        Map params = askServer.getPostInfo();
        params.put("deviceId", m.get("id"));
        Map data = new HashMap();
        requestPostData(params, data, "/cardsafe/faceBrushSystem/deleteSystemDevices", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("删除成功");
                setResult(RESULT_OK);
                devices.remove(positionItem);
                adapter.notifyItemChanged(position);
            }
        });
    }

    //选择刷脸设备
    public void openSelectFaceEquipment(Intent intent) {
        //需要传递去选择界面已经选到的设备
        List selected = new ArrayList();
        // Ids are gathered from every entry, so the picker receives devices already assigned
        // anywhere in this system. The data extra is added only when at least one id exists.
        for (Object object : list) {
            Map map = objToMap(object);
            for (Object o : JsonHelper.getInstance().objToList(map.get("devices"))) {
                selected.add(objToMap(o).get("id"));
            }
        }
        if (selected.size() > 0) {
            intent.putExtra("data", JsonHelper.getInstance().listToJson(selected));
        }
        // Request code 1 routes the picker's result to onActivityResult.
        startActivityForResult(intent, 1);
    }
}
