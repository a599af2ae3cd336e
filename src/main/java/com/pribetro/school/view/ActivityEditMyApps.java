/*
 * Lets the user choose which modules appear in their own app list. It reads five JSON lists from
 * the launching intent, tags each entry map with "add" and "type", removes from the four category
 * lists any module already in the user's list, and shows every list in a four-column grid, with
 * the user's grid draggable. onOper, given an entry map, moves it between the user's list and its
 * category list and refreshes both grids. Tapping the right title-bar area posts the user's module
 * IDs and, on code 200, returns all five lists as JSON with result code 2.
 */
package com.pribetro.school.view;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterEditApps;
import com.pribetro.school.adapter.DragAndSwipAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The five list fields are the state shared by data loading, onOper and editSuccess. Each holds
 * Map entries keyed by "moudleId", "add" and "type".
 */
public class ActivityEditMyApps extends BaseActivity {
    private RelativeLayout right;
    private RelativeLayout left;
    private RecyclerView activity_editapps_zygl_rv;
    private RecyclerView activity_editapps_znjw_rv;
    private RecyclerView activity_editapps_znhq_rv;
    private RecyclerView activity_editapps_zhhj_rv;
    private RecyclerView activity_editapps_myapps_rv;


    /**
     * Entries the user already has; formatData tags them with "add" false.
     */
    private List list_myapps;

    /**
     * Category lists whose entries are tagged "add" true and "type" "1" to "4", in this order.
     */
    private List list_zygl;
    private List list_znjw;
    private List list_znhq;
    private List list_zhhj;
    private int type = 0;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editapps);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        left = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);

        activity_editapps_zygl_rv = findViewById(R.id.activity_editapps_zygl_rv);
        // Each category grid has four columns and nested scrolling turned off, so the grids do not
        // scroll on their own inside a scrolling parent.
        activity_editapps_zygl_rv.setLayoutManager(new GridLayoutManager(activity, 4));
        activity_editapps_zygl_rv.setNestedScrollingEnabled(false);

        activity_editapps_znjw_rv = findViewById(R.id.activity_editapps_znjw_rv);
        activity_editapps_znjw_rv.setLayoutManager(new GridLayoutManager(activity, 4));
        activity_editapps_znjw_rv.setNestedScrollingEnabled(false);

        activity_editapps_znhq_rv = findViewById(R.id.activity_editapps_znhq_rv);
        activity_editapps_znhq_rv.setLayoutManager(new GridLayoutManager(activity, 4));
        activity_editapps_znhq_rv.setNestedScrollingEnabled(false);

        activity_editapps_zhhj_rv = findViewById(R.id.activity_editapps_zhhj_rv);
        activity_editapps_zhhj_rv.setLayoutManager(new GridLayoutManager(activity, 4));
        activity_editapps_zhhj_rv.setNestedScrollingEnabled(false);

        activity_editapps_myapps_rv = findViewById(R.id.activity_editapps_myapps_rv);
        // The user's grid keeps nested scrolling enabled, unlike the four category grids.
        activity_editapps_myapps_rv.setLayoutManager(new GridLayoutManager(activity, 4));

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Taps on both title-bar areas are handled in onClick below.
        setClickListener(left, true);
        setClickListener(right, true);
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    private void getData() {

        // Each extra is a JSON array of module maps that the caller passes under the same key
        // editSuccess later uses for the result.
        list_myapps = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("list_myapps"));
        list_zygl = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("list_zygl"));
        list_znjw = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("list_znjw"));
        list_znhq = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("list_znhq"));
        list_zhhj = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("list_zhhj"));
        // Tagging runs before the duplicate removal and before setData, so every list shown and
        // every map passed to onOper already has "add" and "type". The index 0 marks the user's
        // list, and 1 to 4 become each category's type.
        formatData(list_myapps,0);
        formatData(list_zygl,1);
        formatData(list_znjw,2);
        formatData(list_znhq,3);
        formatData(list_zhhj,4);
        // 去重
        for (int i = 0; i < list_myapps.size(); i++) {
            String moudleId = "" + ((Map) list_myapps.get(i)).get("moudleId");
            switch (moudleId.charAt(0) + "") {
                case "A":
                    delExists(moudleId, list_zygl);
                    break;
                case "B":
                    delExists(moudleId, list_znjw);
                    break;
                case "C":
                    delExists(moudleId, list_znhq);
                    break;
                case "D":
                    delExists(moudleId, list_zhhj);
                    break;
            }
        }

        setData();
    }

    /**
     * Removes every entry whose moudleId, compared as text, equals the given id. A null id or list
     * leaves everything unchanged.
     */
    public void delExists(String moudleId, List list_new) {
        if (moudleId == null || list_new == null) return;
        for (int j = 0; j < list_new.size(); j++) {
            Map map_new = (Map) list_new.get(j);
            if ((map_new.get("moudleId") + "").equals(moudleId)) {
                list_new.remove(map_new);
                // Stepping back one index keeps the next entry from being skipped. In [X, Y, Y],
                // removing the Y at index 1 shifts the second Y to index 1, which is checked next.
                j--;
            }
        }
    }


    private void setData() {

        // While a cell is dragged, it is shown at 80% opacity and 110% size. onItemDragEnd
        // restores it.
        com.chad.library.adapter.base.listener.OnItemDragListener listener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder source, int pos) {
                source.itemView.setAlpha(0.8f);
                source.itemView.setScaleX(1.1f);
                source.itemView.setScaleY(1.1f);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder target, int pos) {
                target.itemView.setAlpha(1f);
                target.itemView.setScaleX(1f);
                target.itemView.setScaleY(1f);
            }
        };
        // All swipe callbacks are empty. Only drag is enabled at 192, so they never do anything.
        OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {

            }
        };

        // Only the user's list gets the drag adapter. The category lists use AdapterEditApps and
        // cannot be reordered.
        DragAndSwipAdapter dragAndSwipAdapter = new DragAndSwipAdapter(activity, R.layout.item_edit_apps, activity_editapps_myapps_rv, list_myapps, listener, onItemSwipeListener);
        activity_editapps_myapps_rv.setAdapter(dragAndSwipAdapter);//设置适配器
        dragAndSwipAdapter.enableDrag();//开启拖拽


        AdapterEditApps adapterZygl = new AdapterEditApps(activity, list_zygl);
        activity_editapps_zygl_rv.setAdapter(adapterZygl);
        AdapterEditApps adapterZnjw = new AdapterEditApps(activity, list_znjw);
        activity_editapps_znjw_rv.setAdapter(adapterZnjw);
        AdapterEditApps adapterZnhq = new AdapterEditApps(activity, list_znhq);
        activity_editapps_znhq_rv.setAdapter(adapterZnhq);
        AdapterEditApps adapterZhhj = new AdapterEditApps(activity, list_zhhj);
        activity_editapps_zhhj_rv.setAdapter(adapterZhhj);
    }

    /**
     * Fills in "add" and "type" only where they are missing, so existing values are kept. "add" is
     * false in the user's list (i == 0) and true elsewhere.
     */
    private void formatData(List list, int i) {
        if (list == null) return;
        for (int j = 0; j < list.size(); j++) {
            Map map = (Map) list.get(j);
            if (map.get("add") == null) {
                if (i == 0) {// 我的应用
                    map.put("add", false);
                } else {
                    map.put("add", true);
                }
            }
            if (map.get("type") == null) {
                if (i == 0) {// 我的应用
                    // In the user's list, the type comes from the first letter of moudleId,
                    // matching the category index used in getData. For example, "C12" gets "3",
                    // the same type list_znhq entries get. Other letters leave type unset.
                    switch (("" + map.get("moudleId")).charAt(0) + "") {
                        case "A":
                            map.put("type", "1");
                            break;
                        case "B":
                            map.put("type", "2");
                            break;
                        case "C":
                            map.put("type", "3");
                            break;
                        case "D":
                            map.put("type", "4");
                            break;
                    }
                } else {
                    // In a category list, the type is just the list index as text, so every
                    // list_znjw entry becomes "2".
                    map.put("type", i + "");
                }
            }
            list.set(j, map);
        }
    }

    /**
     * Sorts by moudleId as text, so "A10" comes before "A9". Only category lists are sorted. The
     * user's list keeps its drag order.
     */
    private void sort(List list) {
        if (list == null) return;
        Collections.sort(list, new Comparator<Map>() {
            @Override
            public int compare(Map map1, Map map2) {
                return ("" + map1.get("moudleId")).compareTo("" + map2.get("moudleId"));
            }
        });
    }

    /**
     * Expects "add" to hold a Boolean, which formatData ensures. A missing value fails the cast. A
     * false "add" means the entry is in the user's list and is moved out to the category given by
     * "type". A true "add" moves it in. A type outside "1" to "4" changes nothing.
     */
    public void onOper(Map map) {
        if (map == null) return;
        L.i(map.toString());
        boolean isAdd = (boolean) map.get("add");
        if (!isAdd) {
            switch (map.get("type") + "") {
                case "1":// zygl
                    // Flipping "add" to true before adding the entry makes it count as a category
                    // entry again. Re-sorting puts it back in moudleId order.
                    map.put("add", !(boolean) map.get("add"));
                    list_zygl.add(map);
                    list_myapps.remove(map);
                    sort(list_zygl);

                    activity_editapps_myapps_rv.getAdapter().notifyDataSetChanged();
                    activity_editapps_zygl_rv.getAdapter().notifyDataSetChanged();
                    break;
                case "2":// znjw
                    map.put("add", !(boolean) map.get("add"));
                    list_znjw.add(map);
                    list_myapps.remove(map);
                    sort(list_znjw);

                    activity_editapps_myapps_rv.getAdapter().notifyDataSetChanged();
                    activity_editapps_znjw_rv.getAdapter().notifyDataSetChanged();
                    break;
                case "3":// znhq
                    map.put("add", !(boolean) map.get("add"));
                    list_znhq.add(map);
                    list_myapps.remove(map);
                    sort(list_znhq);

                    activity_editapps_myapps_rv.getAdapter().notifyDataSetChanged();
                    activity_editapps_znhq_rv.getAdapter().notifyDataSetChanged();
                    break;
                case "4":// zhhj
                    map.put("add", !(boolean) map.get("add"));
                    list_zhhj.add(map);
                    list_myapps.remove(map);
                    sort(list_zhhj);

                    activity_editapps_myapps_rv.getAdapter().notifyDataSetChanged();
                    activity_editapps_zhhj_rv.getAdapter().notifyDataSetChanged();
                    break;
            }
        } else {
            switch (map.get("type") + "") {
                case "1":// zygl
                    map.put("add", !(boolean) map.get("add"));
                    list_zygl.remove(map);
                    // A returning entry is appended at the end of the user's list without sorting.
                    // This keeps the user's dragged order for the rest.
                    list_myapps.add(map);

                    activity_editapps_myapps_rv.getAdapter().notifyDataSetChanged();
                    activity_editapps_zygl_rv.getAdapter().notifyDataSetChanged();
                    break;
                case "2":// znjw
                    map.put("add", !(boolean) map.get("add"));
                    list_znjw.remove(map);
                    list_myapps.add(map);

                    activity_editapps_myapps_rv.getAdapter().notifyDataSetChanged();
                    activity_editapps_znjw_rv.getAdapter().notifyDataSetChanged();
                    break;
                case "3":// znhq
                    map.put("add", !(boolean) map.get("add"));
                    list_znhq.remove(map);
                    list_myapps.add(map);

                    activity_editapps_myapps_rv.getAdapter().notifyDataSetChanged();
                    activity_editapps_znhq_rv.getAdapter().notifyDataSetChanged();
                    break;
                case "4":// zhhj
                    map.put("add", !(boolean) map.get("add"));
                    list_zhhj.remove(map);
                    list_myapps.add(map);

                    activity_editapps_myapps_rv.getAdapter().notifyDataSetChanged();
                    activity_editapps_zhhj_rv.getAdapter().notifyDataSetChanged();
                    break;
            }

        }
    }

    /**
     * The parameter shadows the field. For example, ids A1 and B2 give "A1,B2", because the
     * trailing comma is cut off. A null or empty list gives "".
     */
    private String getMoudleIds(List list_myapps) {
        if (list_myapps == null) return "";
        StringBuilder moudleIds = new StringBuilder();
        for (int i = 0; i < list_myapps.size(); i++) {
            moudleIds.append(((Map) list_myapps.get(i)).get("moudleId") + ",");
        }
        if (moudleIds.length() == 0) return "";
        String moudleIds_new = moudleIds.substring(0, moudleIds.length() - 1);
        return moudleIds_new.toString();
    }

    private void editSuccess() {
        showLoading();
        // The form sends the stored userId, with "" if none is stored, and the comma-joined ids of
        // the user's current list as subId.
        Map map = new HashMap<>();
        map.put("userId", spUtil.getValue("userId", "") + "");
        map.put("subId", getMoudleIds(list_myapps));
        AskServer.OnResult getData = new AskServer.OnResult() {
            @Override
            public void success(Object response) {
                ApiResultEntity entity = (ApiResultEntity) response;
                // Only code 200 returns the edited lists to the caller, all five as JSON under the
                // keys getData read, with result code 2. Any other code goes to apiNotDone, and
                // the screen stays open.
                if (entity.getCode() == 200) {// 操作成功

                    Intent intent = new Intent();
                    intent.putExtra("list_myapps", JsonHelper.getInstance().listToJson(list_myapps));
                    intent.putExtra("list_zygl", JsonHelper.getInstance().listToJson(list_zygl));
                    intent.putExtra("list_znjw", JsonHelper.getInstance().listToJson(list_znjw));
                    intent.putExtra("list_znhq", JsonHelper.getInstance().listToJson(list_znhq));
                    intent.putExtra("list_zhhj", JsonHelper.getInstance().listToJson(list_zhhj));
                    setResult(2, intent);
                    finish();

                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                // Network failures are passed to the shared handler and leave the screen open.
                onFailer(call, e, response);
            }

            @Override
            public void complete() {
                // Hides the indicator shown at the start of editSuccess.
                stopLoading();
            }
        };
        askServer.request_body(activity, "POST_FORM", "api", AskServer.url_pro + "/acmetech/Application/updateOrInsertPro", map, null, getData, 0);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Leaving by the left area sets no result, so the caller receives none of the edits.
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                editSuccess();
                break;
        }
    }
}
