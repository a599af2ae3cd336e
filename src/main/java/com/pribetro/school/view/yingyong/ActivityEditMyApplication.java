/*
 * Lets the user edit their app desktop through two lists: a four-column grid of chosen apps that
 * can be reordered by dragging, and a vertical list of app categories whose entries can be added
 * to the grid. Both lists arrive as JSON extras on the launching Intent. initData calls getData to
 * parse them, formatData removes already chosen apps from the categories, and setData builds the
 * draggable grid adapter. Adding an app moves an entry from a category into list_myapps
 * (onActivityResult, onOper), and onDelete puts one back into its category. Saving posts the
 * comma-joined moudleId values of list_myapps in their current order and returns RESULT_OK on
 * success.
 */
package com.pribetro.school.view.yingyong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterApplicationEdit;
import com.pribetro.school.adapter.DragAndSwipAdapterEdit;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 描述:应用桌面设置
 */
public class ActivityEditMyApplication extends BaseActivity {

    /**
     * Grid of the user's chosen apps; reordering happens here through the ItemTouchHelper attached
     * in setData.
     */
    private RecyclerView activity_editapps_myapps_rv;
    /**
     * Chosen apps as maps carrying at least a moudleId key. clearView reassigns it to the
     * adapter's sorted list after each drag, so the save button sends the order shown on screen.
     */
    private List list_myapps;
    private DragAndSwipAdapterEdit adapterMyApplication;

    private BaseRecyclerView brv_application;
    private AdapterApplicationEdit adapterApplication;
    /**
     * Category maps, each holding its apps under "list"; filled by formatData and shown by
     * adapterApplication.
     */
    private List applicationList;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_edit_application);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The right-hand title button saves by sending userId and the joined ids. Only a response
        // code of 200 sets RESULT_OK and closes the screen; other codes go to apiNotDone, and
        // complete stops the loading indicator after success or failure.
        setTitleParams("应用桌面设置", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map map = new HashMap();
                map.put("userId", spUtil.getValue("userId", "")+"");
                // subId is built from list_myapps at click time, so two apps with ids X and Y are
                // sent as "X,Y".
                map.put("subId", getMoudleIds(list_myapps));
                askServer.request_body(activity, "POST_FORM", "api", AskServer.url_pro + "/wanwutech/Application/updateOrInsertPro", map, null, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object result) {
                        ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                        if (apiResultEntity.getCode() == 200) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            apiNotDone(apiResultEntity);
                        }
                    }

                    @Override
                    public void complete() {
                        stopLoading();
                    }
                }, 0);
            }
        });
        activity_editapps_myapps_rv = findViewById(R.id.activity_editapps_myapps_rv);
        // Four columns, so six chosen apps show as one full row of four and a second row of two.
        activity_editapps_myapps_rv.setLayoutManager(new GridLayoutManager(activity, 4));
        brv_application = findViewById(R.id.brv_application);
        brv_application.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list and adapter must exist before getData runs, because formatData fills
        // applicationList and notifies adapterApplication.
        applicationList = new ArrayList();
        adapterApplication = new AdapterApplicationEdit(activity, applicationList);
        brv_application.setAdapter(adapterApplication);
        getData();
    }

    private void getData() {
        list_myapps = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("myAppList"));
        // Drops the first and last entries of the passed list, so for five entries only positions
        // 1 to 3 remain. The first removal needs at least one entry in the extra; the second is
        // skipped when nothing is left.
        list_myapps.remove(0);
        if(list_myapps.size()>0){
            list_myapps.remove(list_myapps.size() - 1);
        }
        formatData(JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("appList")));
        setData();
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    /**
     * Allows dragging in all four directions and passes 0 as the swipe flags, so items can be
     * reordered but never swiped away.
     */
    ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN |
                    ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            if (null != adapterMyApplication) {
                // Moves the item inside the adapter's data each time the dragged cell passes over
                // another. Returning true tells ItemTouchHelper the move was accepted.
                adapterMyApplication.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            }
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            // Gives the picked-up item slight transparency; the idle state sent when the gesture
            // ends leaves alpha untouched here.
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setAlpha(0.9f);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        /**
         * 拖动结束时调用，刷新列表并同步排序后的数据
         */
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (null != adapterMyApplication) {
                adapterMyApplication.notifyDataSetChanged();
                list_myapps = adapterMyApplication.getSortedDataList();
            }

        }
    };

    private void setData() {
        // Scales the dragged item to 110% and fades it to 0.8 alpha, then restores both when the
        // drag ends.
        OnItemDragListener onItemDragListener = (new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                viewHolder.itemView.setAlpha(0.8F);
                viewHolder.itemView.setScaleX(1.1F);
                viewHolder.itemView.setScaleY(1.1F);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                viewHolder.itemView.setAlpha(1.0F);
                viewHolder.itemView.setScaleX(1.0F);
                viewHolder.itemView.setScaleY(1.0F);
            }
        });
        // The adapter constructor takes swipe callbacks, but each of them does nothing, matching
        // the disabled swipe flags.
        OnItemSwipeListener onItemSwipeListener = (new OnItemSwipeListener() {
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
        });

        adapterMyApplication = new DragAndSwipAdapterEdit(activity, R.layout.item_edit_apps, activity_editapps_myapps_rv, list_myapps, onItemDragListener, onItemSwipeListener);
        activity_editapps_myapps_rv.setAdapter(adapterMyApplication);
        // Attaches the callback above, whose onMove and clearView keep list_myapps in step with
        // the grid.
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(activity_editapps_myapps_rv);
    }

    /**
     * For every id in the notAppList extra, each category's "list" is rebuilt without children
     * whose moudleId matches, comparing both sides after formatNullTo_. For example, ids [A, B]
     * and a category holding [A, C, B] give [C, B] after the first pass and [C] after the second.
     * With an empty notAppList the loops do not run and categories are added unfiltered.
     */
    private void formatData(List appList2) {
        applicationList.clear();
        List notAppList = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("notAppList"));
        for (Object moudle : notAppList) {
            for (Object object : appList2) {
                Map map = objToMap(object);
                List childList = objToList(map.get("list"));
                List childList2 = new ArrayList();
                for (Object childJson : childList) {
                    Map child = objToMap(childJson);
                    if (!StringUtil.formatNullTo_(moudle.toString()).equals(StringUtil.formatNullTo_(child.get("moudleId")))) {
                        childList2.add(childJson);
                    }
                }
                map.put("list", childList2);
            }
        }
        applicationList.addAll(appList2);
        adapterApplication.notifyDataSetChanged();
    }

    /**
     * Appends each moudleId followed by a comma, then trims the final comma. A null or empty list
     * gives an empty string, and an entry without moudleId contributes the text "null".
     */
    private String getMoudleIds(List appList) {
        if (appList == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < appList.size(); i++) {
            Map map = (Map) appList.get(i);
            stringBuilder.append(map.get("moudleId")+",");
        }
        if (stringBuilder.length() == 0) {
            return "";
        }
        String ids = stringBuilder.substring(0, stringBuilder.length() - 1).toString();
        return ids;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The left title-bar button closes the screen without saving, so no result is set.
        if (R.id.ui_header_titleBar_leftrl == view.getId()) {
            finish();
        }
    }

    /**
     * 描述:点击
     */
    public void onOper(Map myApp) {
        // Appends to the end of the grid and redraws it. The category list is not touched here, so
        // callers remove the entry from its category themselves.
        list_myapps.add(myApp);
        activity_editapps_myapps_rv.getAdapter().notifyDataSetChanged();
    }

    /**
     * 描述:删除
     */
    public void onDelete(Map appMap) {
        // Returns the app to every category whose "moudle" value equals the app's, so several
        // matches each get a copy of the reference and no match adds it nowhere.
        for (Object object : applicationList) {
            if (StringUtil.formatNullTo_(appMap.get("moudle")).equals(StringUtil.formatNullTo_(objToMap(object).get("moudle")))) {
                objToList(objToMap(object).get("list")).add(appMap);
            }
        }
        adapterApplication.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returns the category index (position) and the app index inside it
        // (itemPosition), both defaulting to 0. The app is read and added to the grid before it is
        // removed, because removing first would shift the next app into that index.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            int position = data.getIntExtra("position", 0);
            int itemPosition = data.getIntExtra("itemPosition", 0);
            List appList = objToList(objToMap(applicationList.get(position)).get("list"));
            onOper(objToMap(appList.get(itemPosition)));
            appList.remove(itemPosition);
            adapterApplication.notifyItemChanged(position);
        }
    }

    /**
     * 描述:打开
     */
    public void open(Map myApp) {
        Intent intent = new Intent(activity, ActivityAppIntroduce.class);
        intent.putExtra("ENTER_TYPE", "CANNOT_EDIT");
        // img must hold an Integer or the cast throws. ENTER_TYPE CANNOT_EDIT is passed so the
        // intro screen opens in that mode.
        intent.putExtra("icon", (int) myApp.get("img"));
        intent.putExtra("name", StringUtil.formatNullTo_(myApp.get("name")));
        intent.putExtra("moudleId", StringUtil.formatNullTo_(myApp.get("moudleId")));
        startActivity(intent);
    }
}
