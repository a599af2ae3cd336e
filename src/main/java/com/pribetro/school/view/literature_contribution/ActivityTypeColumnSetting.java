/*
 * Manages two levels of server data: categories in one list, and the entries of the selected
 * category in the other. initData creates both lists and adapters, then getData loads the
 * categories and selects the one at index count through onCleckItem, which fetches that category's
 * entries with getDocument. Two ItemTouchHelper callbacks handle vertical drags, and SwipeRvHelper
 * delete actions ask for confirmation before calling the delete paths. add and setEdit post a
 * one-item list to the matching save path, then reload everything through getData. count is the
 * shared state that drags, deletions and selection all adjust so it keeps pointing at the selected
 * category.
 */
package com.pribetro.school.view.literature_contribution;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.literature_contribution.adapter.AdapterTypeColumnSetting;
import com.pribetro.school.view.literature_contribution.adapter.AdapterTypeColumnSettingMenu;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityTypeColumnSetting extends BaseActivity {
    private BaseSwipRecyclerView bsrv_post, bsrv_sub;
    private AdapterTypeColumnSettingMenu adapterMenu;
    private AdapterTypeColumnSetting adapterSub;
    private BaseTextView btv_addMenu, btv_addSub;
    /**
     * Category items, each read as a map through objToMap; initData hands this list to
     * adapterMenu, and clearView replaces the reference with adapterMenu.getSortedDataList() after
     * each drag.
     */
    private List list;
    /**
     * Entries of the selected category; getDocument refills it in place with clear and addAll
     * rather than reassigning it.
     */
    private List listSub;
    // index of the currently selected category
    private int count = 0;

    /**
     * Category drag handling: it records the selected category object when a drag starts and looks
     * it up again after the drop, so count follows that category to its new index.
     */
    ItemTouchHelper.Callback callbackMenu = new ItemTouchHelper.Callback() {
        // the selected category at the start of a drag
        private Object selected;

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Swipe flags are 0, so ItemTouchHelper never swipes rows and onSwiped stays empty;
            // deletion comes from the SwipeRvHelper actions set up in initView.
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            if (adapterMenu != null) {
                // Each step of a drag passes the two adapter positions to the adapter; returning
                // true accepts the move so the drag can continue.
                adapterMenu.onMove(source.getAdapterPosition(), target.getAdapterPosition());
            }
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setAlpha(0.9f);
                // Kept as an object rather than an index because indices shift while rows move; if
                // count is out of range, for example on an empty list, selected is null and
                // clearView leaves count alone.
                selected = list.size() > count ? list.get(count) : null;
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setAlpha(1f);
            if (adapterMenu != null) {
                adapterMenu.notifyDataSetChanged();
                // Example: categories A, B, C with count 1 (B selected); dragging C to the top
                // gives C, A, B, so indexOf(B) is 2 and count becomes 2.
                list = adapterMenu.getSortedDataList();
                int i = selected == null ? -1 : list.indexOf(selected);
                // i is -1 when nothing was recorded or the object is not in the sorted list, and
                // count then stays unchanged.
                if (i >= 0) {
                    count = i;
                }
            }
        }
    };

    /**
     * Entry drag handling; it works like callbackMenu but tracks no selection, because count
     * refers only to categories.
     */
    ItemTouchHelper.Callback callbackSub = new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            if (adapterSub != null) {
                adapterSub.onMove(source.getAdapterPosition(), target.getAdapterPosition());
            }
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setAlpha(0.9f);
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setAlpha(1f);
            if (adapterSub != null) {
                adapterSub.notifyDataSetChanged();
                // Keeps listSub in step with the order the adapter now shows, so a later delete at
                // a position removes the row the user sees there.
                listSub = adapterSub.getSortedDataList();
            }
        }
    };

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_type_column_setting);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("类别栏目设置", null, null);
        btv_addMenu = findViewById(R.id.btv_addMenu);
        btv_addSub = findViewById(R.id.btv_addSub);
        bsrv_post = findViewById(R.id.bsrv_post);
        bsrv_post.setLayoutManager(new LinearLayoutManager(activity));
        bsrv_sub = findViewById(R.id.bsrv_sub);
        bsrv_sub.setLayoutManager(new LinearLayoutManager(activity));

        // Category deletion: after confirmation it sends the category id, then repairs count so a
        // valid category stays selected.
        SwipeRvHelper.setDel(activity, bsrv_post, "删除", new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(final int posi) {
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("删除后不可恢复，相关数据将会受到影响，请慎重操作！")
                        .setNegativeButton("否", null)
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Map postInfo = askServer.getPostInfo();
                                // posi was captured when the delete action was triggered and is
                                // read from list only when the user confirms.
                                postInfo.put("id", objToMap(list.get(posi)).get("id"));
                                requestDeleteData(postInfo, "/app/document/column/delete", new RequestData() {
                                    @Override
                                    public void onObject(Object object) {

                                        list.remove(posi);
                                        // Removing a row above the selection shifts the selected
                                        // item up by one; for example, with count 3, deleting posi
                                        // 1 gives count 2 and the same category stays selected.
                                        if (posi < count) {
                                            count--;
                                        }
                                        // no category left: nothing to select
                                        if (list.isEmpty()) {
                                            // With no category left there is nothing to load
                                            // entries for, so the entry list is emptied directly
                                            // instead of calling onCleckItem.
                                            count = 0;
                                            listSub.clear();
                                            adapterSub.notifyDataSetChanged();
                                            adapterMenu.notifyDataSetChanged();
                                            return;
                                        }
                                        // Happens when the selected last row was removed. Example:
                                        // size 3 and count 2, deleting posi 2 leaves posi < count
                                        // false and size 2 equal to count, so count becomes 1. If
                                        // a middle selected row was removed, count now points at
                                        // the row that followed it.
                                        if (list.size() == count) {
                                            count = list.size() - 1;
                                        }
                                        // Re-selection marks the map with isChecked 1, the flag
                                        // setEdit uses to tell categories from entries, and
                                        // reloads that category's entries.
                                        Map map = objToMap(list.get(count));
                                        map.put("isChecked", 1);
                                        onCleckItem(map, count);
                                        adapterMenu.notifyDataSetChanged();
                                    }
                                });
                            }
                        })
                        .create().show();
            }
        });

        // Entry deletion touches only listSub; count and the category list are unaffected.
        SwipeRvHelper.setDel(activity, bsrv_sub, "删除", new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(final int posi) {
                new AlertDialog.Builder(activity)
                        .setTitle("提示")
                        .setMessage("删除后不可恢复，相关数据将会受到影响，请慎重操作！")
                        .setNegativeButton("否", null)
                        .setPositiveButton("是", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Map postInfo = askServer.getPostInfo();
                                postInfo.put("id", objToMap(listSub.get(posi)).get("id"));
                                requestDeleteData(postInfo, "/app/document/type/delete", new RequestData() {
                                    @Override
                                    public void onObject(Object object) {
                                        // Removal uses the position captured at swipe time, so the
                                        // list and adapter must not have changed between the swipe
                                        // and the server reply.
                                        listSub.remove(posi);
                                        adapterSub.notifyItemRemoved(posi);
                                    }
                                });
                            }
                        })
                        .create().show();
            }
        });
    }


    @Override
    protected void bindListener(Bundle savedInstanceState) {
        this.setClickListener(btv_addMenu, true);
        this.setClickListener(btv_addSub, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both lists must exist before getData runs, because its callback clears and fills them.
        list = new ArrayList();
        adapterMenu = new AdapterTypeColumnSettingMenu(activity, list);
        bsrv_post.setAdapter(adapterMenu);
        listSub = new ArrayList();
        adapterSub = new AdapterTypeColumnSetting(activity, listSub);
        adapterSub.setType(1);
        bsrv_sub.setAdapter(adapterSub);
        getData();
    }

    /**
     * Reloads all categories and re-selects index count, which survives reloads. After an add or
     * edit the same position stays selected; if count is no longer below the size, nothing is
     * selected and the entries are not reloaded.
     */
    private void getData() {
        showLoading();
        requestGetData(askServer.getPostInfo(), "/app/document/column/get", new RequestData() {
            @Override
            public void onObject(Object object) {
                list.clear();
                list.addAll(objToList(object));
                adapterMenu.notifyDataSetChanged();

                if (list.size() > count) {
                    Map map = objToMap(list.get(count));
                    map.put("isChecked", 1);
                    onCleckItem(map, count);
                }

            }
        });
    }

    /**
     * columnId is the selected category's id passed through StringUtil.formatNullTo_; the reply
     * replaces every entry shown.
     */
    private void getDocument(String columnId) {
        showLoading();
        Map postInfo = askServer.getPostInfo();
        postInfo.put("columnId", columnId);
        requestGetData(postInfo, "/app/document/type/get", new RequestData() {
            @Override
            public void onObject(Object object) {
                listSub.clear();
                List list = objToList(object);
                listSub.addAll(list);
                adapterSub.notifyDataSetChanged();
            }
        });
    }

    /**
     * count is set before the request, so add(1) files new entries under this category even while
     * the entries are still loading.
     */
    public void onCleckItem(Map map, int i) {
        count = i;
        getDocument(StringUtil.formatNullTo_(map.get("id")));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_addMenu:
                add(0);
                break;
            case R.id.btv_addSub:
                // Entries can only be added under an existing category, because add(1) reads
                // list.get(count).
                if (list.size() > 0) {
                    add(1);
                } else {
                    ToastUtil.showToast("请先添加类别");
                }
                break;
        }
    }

    /**
     * type 0 adds a category, any other value adds an entry under the selected category.
     */
    public void add(int type) {
        String t = type == 0 ? "添加类别" : "添加栏目";
        View view = LayoutInflater.from(activity).inflate(R.layout.item_edittext_num, null);
        final BaseEditText bet_num = view.findViewById(R.id.bet_num);
        // Here list is the field, so the suggested sort number is the category count for both
        // types; for example, with 4 categories the field is prefilled with "4".
        bet_num.setText(list.size() + "");
        final BaseEditText baseEditText = view.findViewById(R.id.bet_text);
        new AlertDialog.Builder(activity)
                .setMessage(t)
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty or whitespace-only name only shows a toast and sends nothing.
                        if ("".equals(baseEditText.getText().toString().trim())) {
                            ToastUtil.showToast("输入信息不能为空！");
                            return;
                        }
                        Map<String, Object> postInfo = askServer.getPostInfo();
                        String st = "";
                        Map item = new HashMap();
                        item.put("sortNo", bet_num.getText().toString().trim());
                        item.put("name", baseEditText.getText().toString().trim());
                        // The request body is {"list": [item]}; this local list hides the field,
                        // which is why the entry branch reaches the categories through
                        // ActivityTypeColumnSetting.this.list.
                        Map map = new HashMap();
                        List list = new ArrayList();
                        list.add(item);
                        map.put("list", list);
                        if (type == 0) {
                            st = "/app/document/column/save";
                        } else {
                            // The new entry is tied to the id of the category selected at the
                            // moment of confirming.
                            item.put("columnId", objToMap(ActivityTypeColumnSetting.this.list.get(count)).get("id"));
                            st = "/app/document/type/save";
                        }
                        requestPostData(postInfo, map, st, new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                inputManager.hideSoftInput(100);
                                ToastUtil.showToast("添加成功");
                                // Only getData is called; it reloads the categories and then the
                                // entries of the category at count, so both lists reflect the new
                                // item.
                                getData();
                            }
                        });
                    }
                }).create().show();
    }

    /**
     * Edits either level: dataMap counts as a category only when its isChecked field formats to
     * "1", the flag this code puts on the category it selects; otherwise it is saved as an entry.
     */
    public void setEdit(final Map dataMap) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_edittext_num, null);
        final BaseEditText baseEditText = view.findViewById(R.id.bet_text);
        baseEditText.setText(StringUtil.formatNullTo_(dataMap.get("name")));
        final BaseEditText bet_num = view.findViewById(R.id.bet_num);
        bet_num.setText(StringUtil.formatNullTo_(dataMap.get("sortNo")));
        // The same isChecked test picks the dialog title here and the save path below, so both
        // always agree.
        String t = "1".equals(StringUtil.formatNullTo_(dataMap.get("isChecked"))) ? "编辑类别" : "编辑栏目";
        new AlertDialog.Builder(activity)
                .setMessage(t)
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if ("".equals(baseEditText.getText().toString().trim())) {
                            ToastUtil.showToast("输入信息不能为空！");
                            return;
                        }
                        Map<String, Object> postInfo = askServer.getPostInfo();
                        String st = "";
                        Map item = new HashMap();
                        // Sending the existing id turns the save call into an update of that item
                        // instead of a new one.
                        item.put("id", dataMap.get("id"));
                        item.put("sortNo", bet_num.getText().toString().trim());
                        item.put("name", baseEditText.getText().toString().trim());
                        Map map = new HashMap();
                        List list = new ArrayList();
                        list.add(item);
                        map.put("list", list);
                        if ("1".equals(StringUtil.formatNullTo_(dataMap.get("isChecked")))) {
                            st = "/app/document/column/save";
                        } else {
                            // The entry keeps the columnId from its own map, so it stays under its
                            // current category even if another one is selected.
                            item.put("columnId", dataMap.get("columnId"));
                            st = "/app/document/type/save";
                        }
                        requestPostData(postInfo, map, st, new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                inputManager.hideSoftInput(100);
                                ToastUtil.showToast("修改成功");
                                // The whole screen is reloaded after an edit, as after an add, so
                                // the edited name and sort number show in the right order.
                                getData();
                            }
                        });
                    }
                }).create().show();
    }
}
