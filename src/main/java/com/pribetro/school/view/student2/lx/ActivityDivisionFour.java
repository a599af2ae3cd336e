/*
 * Final confirmation of a class division: each proposed class appears as a tile in a four-column
 * menu, and the students of the selected class appear below with a tally. The first class is
 * selected on start. onItemClick replaces the student list with that class's "studentInfos". The
 * confirm button marks the shown class with "isQD". Submitting requires every class to be
 * confirmed, strips the UI flags and posts all classes, finishing with OK on success.
 */
package com.pribetro.school.view.student2.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.lx.adapter.AdapterDivision;
import com.pribetro.school.view.student2.lx.adapter.AdapterDivisionFourMenu;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseSwipRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityDivisionFour extends BaseActivity {

    private ImageView iv_back;
    private TextView tv_open_next;
    private BaseSwipRecyclerView brv_list;
    private BaseRecyclerView brv_menu;
    private TextView tv_className_statistics, tv_statistics;
    private AdapterDivision adapter;
    private List list;
    private List menuList;
    private TextView tv_qrmd;
    private TextView tv_px;
    private TextView tv_fb;
    /**
     * The class map currently shown; the confirm button flags this entry. It stays null while
     * menuList is empty.
     */
    private Map itemMap;
    private TextView btv_header_title1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_division_four);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_qrmd = findViewById(R.id.tv_qrmd);
        tv_px = findViewById(R.id.tv_px);
        tv_fb = findViewById(R.id.tv_fb);
        tv_open_next = findViewById(R.id.tv_open_next);
        tv_className_statistics = findViewById(R.id.tv_className_statistics);
        tv_statistics = findViewById(R.id.tv_statistics);
        iv_back = findViewById(R.id.iv_back);
        btv_header_title1 = findViewById(R.id.btv_header_title1);
        btv_header_title1.setText(spUtil.getValue("unitNameTwo", "") + "分班");
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));

        brv_menu = findViewById(R.id.brv_menu);
        brv_menu.setLayoutManager(new GridLayoutManager(activity, 4));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_qrmd, true);
        setClickListener(tv_px, true);
        setClickListener(iv_back, true);
        setClickListener(tv_open_next, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapter = new AdapterDivision(activity, list);
        brv_list.setAdapter(adapter);
        // Initial rows come from the "data" JSON extra; when any class exists, onItemClick below
        // replaces them with that class's students.
        List objList = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("data"));
        if (objList != null) {
            list.addAll(objList);
            adapter.notifyDataSetChanged();
        }
        // The class entries are shared through DataTransfer under "data2". size() is called
        // directly, so a list must have been stored there.
        menuList = DataTransfer.getList("data2");
        if (menuList.size() > 0) {
            Map<String, Object> objectObjectHashMap = objToMap(menuList.get(0));
            // The first class is flagged and selected before the menu adapter is created, so the
            // adapter sees the flag from its first bind.
            objectObjectHashMap.put("isChecked", 1);
            onItemClick(objectObjectHashMap);
        }
        brv_menu.setAdapter(new AdapterDivisionFourMenu(activity, menuList));
        // The division type and the tally text from the earlier screen are shown as they were
        // passed.
        tv_fb.setText(getIntent().getStringExtra("fb"));
        tv_statistics.setText(getIntent().getStringExtra("tj"));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_qrmd:
                if (itemMap == null) break;
                // Stores integer 1; the submit check reads it back through formatNullTo_ and
                // compares it with the string "1".
                itemMap.put("isQD", 1);
                // The whole menu is redrawn so the confirmed class shows its new state.
                brv_menu.getAdapter().notifyDataSetChanged();
                break;
            case R.id.tv_open_next:
                // Every class is checked first. Flags are removed only once all classes are confirmed.
                for (Object obj : menuList) {
                    // Every class is checked before any flag is removed, so one unconfirmed class
                    // aborts with a toast and leaves all state untouched.
                    if (!"1".equals(StringUtil.formatNullTo_(objToMap(obj).get("isQD")))) {
                        ToastUtil.showToast("请确认名单");
                        return;
                    }
                }
                // These are the same maps the menu displays, so once the flags are stripped, a
                // failed request leaves every class unconfirmed and the user has to confirm each
                // one again.
                for (Object obj : menuList) {
                    objToMap(obj).remove("isQD");
                    objToMap(obj).remove("isChecked");
                }
                save(1, menuList);
                break;
        }
    }

    /**
     * Posts the classes as "studentInfoVos" in the request body, alongside the base parameters
     * from askServer. Only the success callback is handled: it toasts, sets OK and finishes so the
     * caller can close too.
     */
    private void save(int i, List list) {
        showLoading();
        Map<String, Object> params = askServer.getPostInfo();
        Map<String, Object> map = new HashMap<>();
        map.put("studentInfoVos", list);

        showLoading();
        requestPostData(params, map, "/app/studentManage/devide/submitResult", new RequestData() {
            @Override
            public void onObject(Object o) {
                ToastUtil.showToast("确认成功");
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Makes the given class current: it becomes the target of the confirm button, its
     * "studentInfos" replace the rows in place, and the header tally is rebuilt. For example,
     * class "A" with sexes "1", "1", "0" gives "A：总人数3人（男：1人，女：2人）".
     */
    public void onItemClick(Map objectObjectHashMap) {
        this.itemMap = objectObjectHashMap;
        list.clear();
        list.addAll(objToList(objectObjectHashMap.get("studentInfos")));
        adapter.notifyDataSetChanged();
        int male = 0;
        int woman = 0;
        for (Object obj : list) {
            if ("1".equals(StringUtil.formatNullTo_(objToMap(obj).get("sex"))))
                woman++;
            else male++;
        }
        tv_className_statistics.setText(StringUtil.formatNullTo_(objectObjectHashMap.get("className")) + "：总人数" + list.size() + "人（男：" + male + "人，女：" + woman + "人）");
    }
}
