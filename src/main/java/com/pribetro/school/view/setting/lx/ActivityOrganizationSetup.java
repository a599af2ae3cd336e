/*
 * Edits an organization tree of up to three levels and saves it back in one request. The tree
 * arrives through DataTransfer as a list of maps, each of which may hold its children under
 * "organList", and the same nested maps are mutated in place by the buttons, the drag handler and
 * save. The current selection is kept as three indices, one per level, with -1 for an unselected
 * level; the add-sibling, add-child and delete buttons act on the deepest selected level. Deleting
 * an item that already has an id asks for confirmation and calls the server at once, while new
 * items are only removed locally.
 */
package com.pribetro.school.view.setting.lx;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.adapter.AdapterOrganizationSetupOne;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityOrganizationSetup extends BaseActivity implements View.OnTouchListener {
    private BaseTextView btv_bx, btv_zx, btv_sc;
    private BaseSwipRecyclerView brv_list;
    private List list;
    private AdapterOrganizationSetupOne adapter;
    /**
     * Selected index at levels one, two and three; -1 means nothing is selected at that level. A
     * deeper index only has meaning when the shallower ones are set, e.g. (2, 0, -1) is the first
     * child of the third top-level item.
     */
    private int itemTypeOne = -1, itemTypeTwo = -1, itemTypeThree = -1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_organization_setup);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("机构设置", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        btv_bx = findViewById(R.id.btv_bx);
        btv_zx = findViewById(R.id.btv_zx);
        btv_sc = findViewById(R.id.btv_sc);
        brv_list = findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        // Long-press drag reorders rows through the OnItemMoveListener set in bindListener.
        brv_list.setLongPressDragEnabled(true);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_bx, true);
        setClickListener(btv_zx, true);
        setClickListener(btv_sc, true);
        // A view's touch listener runs before its click is performed, so focus moves to the button
        // before the click handler reads the tree; see onTouch.
        btv_bx.setOnTouchListener(this);
        btv_zx.setOnTouchListener(this);
        btv_sc.setOnTouchListener(this);
        OnItemMoveListener onItemMoveListener = new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                // Adapter positions index list directly, so swapping the list entries keeps the
                // data and the rows in step.
                Collections.swap(list, fromPosition, toPosition);
                adapter.notifyItemMoved(fromPosition, toPosition);
                // The stored indices would point at moved rows after a swap, so the selection is
                // cleared.
                setItemType(-1, -1, -1);
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
                int adapterPosition = srcHolder.getAdapterPosition();
                // A dismissed row is only dropped from the local list; no delete request is sent
                // here.
                list.remove(adapterPosition);
                adapter.notifyItemRemoved(adapterPosition);
                setItemType(-1, -1, -1);
            }
        };
        brv_list.setOnItemMoveListener(onItemMoveListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // The caller's list is used as is, so every edit mutates the object handed over through
        // DataTransfer, even when the screen is left without saving.
        list = (List) DataTransfer.getData();
        L.i(list);
        adapter = new AdapterOrganizationSetupOne(activity, list);
        brv_list.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_bx: {
                // Add-sibling: with no level-two selection a new empty top-level item is appended,
                // even if a top-level item is selected.
                if (itemTypeTwo == -1) {
                    list.add(new HashMap());
                    adapter.notifyItemInserted(list.size() - 1);
                } else {
                    // With a level-two selection the new empty map joins the siblings in the
                    // selected top-level item's organList; with a level-three selection it joins
                    // the selected level-two item's children.
                    if (itemTypeThree == -1) {
                        List arr = objToList(objToMap(list.get(itemTypeOne)).get("organList"));
                        arr.add(new HashMap());
                        // Nested items are drawn inside their top-level row, so refreshing that
                        // one row is enough.
                        adapter.notifyItemChanged(itemTypeOne);
                    } else {
                        List arr = objToList(objToMap(objToList(objToMap(list.get(itemTypeOne)).get("organList")).get(itemTypeTwo)).get("organList"));
                        arr.add(new HashMap());
                        adapter.notifyItemChanged(itemTypeOne);
                    }
                }
            }
            break;
            case R.id.btv_zx: {
                // Add-child needs a selection; the new empty map goes one level below the deepest
                // selected item.
                if (itemTypeOne == -1) {
                    ToastUtil.showToast("请先选择");
                } else if (itemTypeTwo == -1) {
                    Map one = objToMap(list.get(itemTypeOne));
                    // isChecked is a display-only key here: save removes it from every node before
                    // posting.
                    one.put("isChecked", 1);
                    List two = objToList(one.get("organList"));
                    two.add(new HashMap());
                    // The list is stored back under organList so the parent map holds the list
                    // just extended.
                    one.put("organList", two);
                    adapter.notifyItemChanged(itemTypeOne);
                } else {
                    if (itemTypeThree == -1) {
                        Map one = objToMap(list.get(itemTypeOne));
                        one.put("isChecked", 1);
                        Map two = objToMap(objToList(one.get("organList")).get(itemTypeTwo));
                        two.put("isChecked", 1);
                        List three = objToList(two.get("organList"));
                        three.add(new HashMap());
                        two.put("organList", three);
                        adapter.notifyItemChanged(itemTypeOne);
                    } else {
                        // A level-three item cannot get children, which caps the tree at three
                        // levels.
                        ToastUtil.showToast("不能添加子项");
                    }
                }
            }
            break;
            case R.id.btv_sc: {
                if (itemTypeOne == -1) {
                    ToastUtil.showToast("请先选择");
                } else if (itemTypeTwo == -1) {
                    // Size checks guard against a stale index left over from an earlier change to
                    // the list.
                    if (list.size() > itemTypeOne) {
                        Map one = objToMap(list.get(itemTypeOne));
                        // A missing or empty id marks an item not yet saved; it is removed locally
                        // with no server call and the selection moves up to its parent, e.g.
                        // deleting at (0, 1, -1) leaves (0, -1, -1).
                        if ("".equals(StringUtil.formatNullTo_(one.get("id")))) {
                            list.remove(itemTypeOne);
                            adapter.notifyItemRemoved(itemTypeOne);
                            setItemType(-1, -1, -1);
                        } else
                            del(one, list, itemTypeOne);
                    }
                } else {
                    if (itemTypeThree == -1) {
                        List two = objToList(objToMap(list.get(itemTypeOne)).get("organList"));
                        if (two.size() > itemTypeTwo) {
                            Map item = objToMap(two.get(itemTypeTwo));
                            if ("".equals(StringUtil.formatNullTo_(item.get("id")))) {
                                two.remove(itemTypeTwo);
                                adapter.notifyItemChanged(itemTypeOne);
                                setItemType(itemTypeOne, -1, -1);
                            } else
                                del(item, two, itemTypeTwo);
                        }
                    } else {
                        List three = objToList(objToMap(objToList(objToMap(list.get(itemTypeOne)).get("organList")).get(itemTypeTwo)).get("organList"));
                        if (three.size() > itemTypeThree) {
                            Map item = objToMap(three.get(itemTypeThree));
                            if ("".equals(StringUtil.formatNullTo_(item.get("id")))) {
                                three.remove(itemTypeThree);
                                adapter.notifyItemChanged(itemTypeOne);
                                setItemType(itemTypeOne, itemTypeTwo, -1);
                            } else
                                del(item, three, itemTypeThree);
                        }
                    }
                }
                adapter.notifyItemChanged(itemTypeOne);
            }
            break;
        }
    }

    /**
     * Public, so other classes can record a selection; within this class it is only called to
     * clear or narrow the selection after structural changes.
     */
    public void setItemType(int one, int two, int three) {
        itemTypeOne = one;
        itemTypeTwo = two;
        itemTypeThree = three;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Making the touched button focusable and requesting focus takes focus away from the view
        // that held it; returning false lets the click still be handled.
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        return false;
    }

    private void save() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        // Each node gets orderNum and sortNum equal to its index among its siblings, e.g. the
        // third top-level item gets 2 and its first child gets 0, plus updateFlag 1 and the
        // collegeId from the post info.
        for (int i = 0; i < list.size(); i++) {
            Map one = objToMap(list.get(i));
            one.remove("isChecked");
            one.put("updateFlag", 1);
            one.put("orderNum", i);
            one.put("sortNum", i);
            one.put("collegeId", postInfo.get("collegeId"));
            // On the first blank name the save stops with a toast and nothing is sent; nodes
            // already visited keep their new stamps and have lost isChecked.
            if ("".equals(StringUtil.formatNullTo_(one.get("name")))) {
                ToastUtil.showToast("内容不能为空");
                return;
            }

            List two = objToList(one.get("organList"));
            for (int j = 0; j < two.size(); j++) {
                Map two_item = objToMap(two.get(j));
                two_item.remove("isChecked");
                two_item.put("updateFlag", 1);
                two_item.put("orderNum", j);
                two_item.put("sortNum", j);
                two_item.put("collegeId", postInfo.get("collegeId"));
                if ("".equals(StringUtil.formatNullTo_(two_item.get("name")))) {
                    ToastUtil.showToast("内容不能为空");
                    return;
                }

                List three = objToList(two_item.get("organList"));
                for (int k = 0; k < three.size(); k++) {
                    Map three_item = objToMap(three.get(k));
                    three_item.remove("isChecked");
                    three_item.put("updateFlag", 1);
                    three_item.put("orderNum", k);
                    three_item.put("sortNum", k);
                    three_item.put("collegeId", postInfo.get("collegeId"));
                    if ("".equals(StringUtil.formatNullTo_(three_item.get("name")))) {
                        ToastUtil.showToast("内容不能为空");
                        return;
                    }
                }
            }
        }

        // The whole tree, including unchanged nodes, is posted under "organs" in one request.
        Map parmas = new HashMap();
        parmas.put("organs", list);
        showLoading();
        requestPostData(postInfo, parmas, "/app/organ/insertOrgans", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("保存成功");
                // RESULT_OK reports the saved change to the calling screen before this one closes.
                activity.setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Asks for confirmation, then deletes map by its id on the server; only after success is it
     * removed from data, the list that holds it at its level. Removal is by object, so it does not
     * depend on an index that may have moved.
     */
    public void del(final Map map, List data, final int position) {
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("删除后不可恢复，请慎重操作")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    //添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                        Map<String, Object> postInfo = askServer.getPostInfo();
                        postInfo.put("id", map.get("id"));
                        showLoading();
                        requestDeleteData(postInfo, "/app/organ/deleteById", new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                ToastUtil.showToast("删除成功");
                                // The caller is told of a change even if this screen is later left
                                // without saving, since the server delete has already happened.
                                activity.setResult(RESULT_OK);
                                data.remove(map);
                                adapter.notifyDataSetChanged();
                                // Indices may be stale after the removal, so the selection is
                                // cleared and the whole list redrawn.
                                setItemType(-1, -1, -1);
                            }
                        });
                    }
                }).show();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
