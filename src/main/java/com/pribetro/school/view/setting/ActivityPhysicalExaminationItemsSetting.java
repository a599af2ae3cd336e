/*
 * Loads a three-level tree of examination items from the server, shows it in a list whose rows can
 * be dragged to new positions, and lets the user add, delete and save items. The adapter reports
 * the selected item as three indices (top, child, grandchild), and addBx, addZx and remove all
 * read those indices to find the node they act on in the shared list. The header button switches
 * edit mode on, and a second press sends the whole tree back in one save request. initData must
 * have filled list before any add or delete can work, because each of them indexes into it.
 */
package com.pribetro.school.view.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.databinding.ActivityPhysicalExaminationItemsSettingBinding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.StrUtil;
import com.pribetro.school.view.setting.adapter.AdapterPhysicalExaminationItems;
import com.pribetro.school.view.setting.rep.PhysicalExaminationItems1Rep;
import com.pribetro.school.view.setting.rep.PhysicalExaminationItems2Rep;
import com.pribetro.school.view.setting.rep.PhysicalExaminationItems3Rep;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The touch listener is shared by the add-sibling, add-child and delete buttons, so each of them
 * takes focus when pressed.
 */
public class ActivityPhysicalExaminationItemsSetting extends BaseActivity implements View.OnTouchListener {
    private AdapterPhysicalExaminationItems adapter;
    /**
     * The top-level items with their nested child lists, parsed from the server reply; it stays
     * null until the GET in initData succeeds.
     */
    private List<PhysicalExaminationItems1Rep> list;
    /**
     * These three fields are the selected item's index at each level, and -1 means nothing is
     * selected at that level; for example (1, 0, -1) is the first child of the second top-level
     * item.
     */
    private int itemTypeOne = -1;
    private int itemTypeTwo = -1;
    private int itemTypeThree = -1;
    private ActivityPhysicalExaminationItemsSettingBinding binding;
    /**
     * Drives the header button's action and is passed to both the adapter and the binding, so rows
     * and buttons switch between view and edit layouts.
     */
    private boolean isEdit;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ActivityPhysicalExaminationItemsSetting.class);
        context.startActivity(intent);
    }

    @Override
    protected void setView(@Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_physical_examination_items_setting);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // A first press turns on editing and drag; a second press starts save. Drag is switched
        // off at once, but edit mode itself only ends when the save succeeds.
        setTitleHeader("体检项目设置", "编辑", v -> {
            if (isEdit) {
                save();
                binding.brvList.setLongPressDragEnabled(false);
            } else {
                isEdit = true;
                binding.brvList.setLongPressDragEnabled(true);
                btv_menu.setText("保存");
                adapter.setEdit(isEdit);
                binding.setIsEdit(isEdit);
            }
        });
        binding.brvList.setLayoutManager(new LinearLayoutManager(activity));
        binding.brvList.setLongPressDragEnabled(false);
        binding.brvList.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder,
                                      RecyclerView.ViewHolder targetHolder) {
                // Swaps the two rows in the adapter's data rather than shifting the rows between
                // them; dragging row 2 onto row 0 gives the order 2, 1, 0. Returning true tells
                // the view that the move was accepted.
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                Collections.swap(adapter.getData(), fromPosition, toPosition);
                adapter.notifyItemMoved(fromPosition, toPosition);
                return true;
            }

            // Swipe-to-dismiss is not handled, so this is left empty.
            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {

            }
        });
        adapter = new AdapterPhysicalExaminationItems();
        // Whenever the user selects an item, its path is recorded here, replacing the previous
        // selection at all three levels.
        adapter.setListener((typeOne, typeTwo, typeThree) -> {
            itemTypeOne = typeOne;
            itemTypeTwo = typeTwo;
            itemTypeThree = typeThree;
        });
        binding.brvList.setAdapter(adapter);
    }

    @Override
    protected void bindListener(@Nullable Bundle savedInstanceState) {
        binding.btvBx.setOnTouchListener(this);
        binding.btvZx.setOnTouchListener(this);
        binding.btvSc.setOnTouchListener(this);
        // One click handler serves all three buttons and dispatches on the view id.
        binding.setClickListener(v -> {
            int id = v.getId();
            if (id == R.id.btv_bx) {
                addBx();
            } else if (id == R.id.btv_zx) {
                addZx();
            } else if (id == R.id.btv_sc) {
                del();
            }
        });
    }

    @Override
    protected void setFieldData(@Nullable Bundle savedInstanceState) {

    }

    /**
     * The id is taken from the deepest level that has a selection; for example (0, 2, -1) resolves
     * to the third child of the first top-level item.
     */
    private void remove() {
        String id = null;
        if (itemTypeThree != -1) {
            id = list.get(itemTypeOne).getChildItemList().get(itemTypeTwo).getChildItemList().get(itemTypeThree).getId();
        } else if (itemTypeTwo != -1) {
            id = list.get(itemTypeOne).getChildItemList().get(itemTypeTwo).getId();
        } else if (itemTypeOne != -1) {
            id = list.get(itemTypeOne).getId();
        }
        // An item that has no id yet was added locally (addBx and addZx never set one), so it is
        // dropped only from the in-memory tree and the selection is cleared. Items that do have an
        // id are deleted on the server first.
        if (StrUtil.isEmpty(id)) {
            if (itemTypeThree != -1) {
                list.get(itemTypeOne).getChildItemList().get(itemTypeTwo).getChildItemList().remove(itemTypeThree);
                // Child removals refresh the parent row, which renders its nested items; only a
                // top-level removal changes the row count.
                adapter.notifyItemChanged(itemTypeOne);
            } else if (itemTypeTwo != -1) {
                list.get(itemTypeOne).getChildItemList().remove(itemTypeTwo);
                adapter.notifyItemChanged(itemTypeOne);
            } else if (itemTypeOne != -1) {
                list.remove(itemTypeOne);
                adapter.notifyItemRemoved(itemTypeOne);
            }
            itemTypeOne = -1;
            itemTypeTwo = -1;
            itemTypeThree = -1;
        } else {
            Map<String, Object> postInfo = askServer.getPostInfo();
            postInfo.put("id", id);
            String url = AskServer.url_pro + "/app/homeCare/medicalItem/delete";
            HttpUtil.getInstance().httpDelete(url, postInfo, new BaseCallBack() {
                @Override
                public void onRequestBefore() {
                    showLoading();
                }

                @Override
                public void onFailure(Request request, Exception e) {
                    stopLoading();
                }

                @Override
                public void onSuccess(Response response, String rep) {
                    // On success the same node is removed from the local tree. Adapter
                    // notifications are posted to the UI thread because they must run on the main
                    // thread.
                    if (itemTypeThree != -1) {
                        list.get(itemTypeOne).getChildItemList().get(itemTypeTwo).getChildItemList().remove(itemTypeThree);
                    } else if (itemTypeTwo != -1) {
                        list.get(itemTypeOne).getChildItemList().remove(itemTypeTwo);
                    } else if (itemTypeOne != -1) {
                        list.remove(itemTypeOne);
                        stopLoading();
                        // The lambda reads itemTypeOne when it runs, and since nothing in this
                        // path resets the selection, it still holds the removed index.
                        runOnUiThread(() -> adapter.notifyItemRemoved(itemTypeOne));
                        return;
                    }
                    stopLoading();
                    runOnUiThread(() -> adapter.notifyItemChanged(itemTypeOne));
                }

                @Override
                public void onError(Response response, int errorType, Exception e) {
                    stopLoading();
                    showError(errorType, e.getMessage());
                }
            });
        }

    }

    /**
     * Appends a child under the selected node. (2, -1, -1) adds a level-2 item at the end of top
     * item 2's children, (2, 0, -1) adds a level-3 item under that item's first child, and a
     * grandchild selection or no selection only shows a toast, which caps the tree at three
     * levels.
     */
    private void addZx() {
        if (itemTypeOne == -1) {
            ToastUtil.showToast("不能添加子项");
            return;
        }
        if (itemTypeTwo == -1) {
            List<PhysicalExaminationItems2Rep> listTwo = list.get(itemTypeOne).getChildItemList();
            // A null child list is replaced with a new one and stored on the parent, so the item
            // added below is kept in the tree.
            if (listTwo == null) {
                listTwo = new ArrayList<>();
                list.get(itemTypeOne).setChildItemList(listTwo);
            }
            PhysicalExaminationItems2Rep rep = new PhysicalExaminationItems2Rep();
            // The new item takes the parent's id as its parentId, which is null if the parent
            // itself has not been saved yet.
            rep.setParentId(list.get(itemTypeOne).getId());
            rep.setLevel("2");
            listTwo.add(rep);
            adapter.notifyItemChanged(itemTypeOne);
        } else {
            if (itemTypeThree == -1) {
                List<PhysicalExaminationItems3Rep> listThree = list.get(itemTypeOne).getChildItemList().get(itemTypeTwo).getChildItemList();
                if (listThree == null) {
                    listThree = new ArrayList<>();
                    list.get(itemTypeOne).getChildItemList().get(itemTypeTwo).setChildItemList(listThree);
                }
                PhysicalExaminationItems3Rep rep = new PhysicalExaminationItems3Rep();
                rep.setParentId(list.get(itemTypeOne).getChildItemList().get(itemTypeTwo).getId());
                rep.setLevel("3");
                listThree.add(rep);
                adapter.notifyItemChanged(itemTypeOne);
            } else {
                ToastUtil.showToast("不能添加子项");
            }
        }
    }

    /**
     * Inserts a new item at the same level, directly after the selected one. With no selection
     * itemTypeOne is -1, so the new top-level item goes to index 0; a selection of (1, 3, -1) puts
     * a level-2 item at child index 4 of top item 1.
     */
    private void addBx() {
        if (itemTypeTwo == -1) {
            PhysicalExaminationItems1Rep rep = new PhysicalExaminationItems1Rep();
            rep.setLevel("1");
            list.add(itemTypeOne + 1, rep);
            // A top-level insert changes the row count, so the whole list is handed to the adapter
            // again instead of refreshing a single row.
            adapter.setData(list);
        } else {
            if (itemTypeThree == -1) {
                List<PhysicalExaminationItems2Rep> listTwo = list.get(itemTypeOne).getChildItemList();
                if (listTwo == null) {
                    listTwo = new ArrayList<>();
                    list.get(itemTypeOne).setChildItemList(listTwo);
                }
                PhysicalExaminationItems2Rep rep = new PhysicalExaminationItems2Rep();
                rep.setParentId(list.get(itemTypeOne).getId());
                rep.setLevel("2");
                // A non-null child list is only reached after a child was selected from it, so
                // inserting at itemTypeTwo + 1 is at most one past its end.
                listTwo.add(itemTypeTwo + 1, rep);
                adapter.notifyItemChanged(itemTypeOne);
            } else {
                List<PhysicalExaminationItems3Rep> listThree = list.get(itemTypeOne).getChildItemList().get(itemTypeTwo).getChildItemList();
                if (listThree == null) {
                    listThree = new ArrayList<>();
                    list.get(itemTypeOne).getChildItemList().get(itemTypeTwo).setChildItemList(listThree);
                }
                PhysicalExaminationItems3Rep rep = new PhysicalExaminationItems3Rep();
                rep.setParentId(list.get(itemTypeOne).getChildItemList().get(itemTypeTwo).getId());
                rep.setLevel("3");
                listThree.add(itemTypeThree + 1, rep);
                adapter.notifyItemChanged(itemTypeOne);
            }
        }
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The binding starts in view mode, since isEdit is false until the header button is
        // pressed.
        binding.setIsEdit(isEdit);
        KeyBoardUtil.setKeyboard(activity);
        Map<String, Object> postInfo = askServer.getPostInfo();
        String url = AskServer.url_pro + "/app/homeCare/medicalItem/getWithLevel";
        HttpUtil.getInstance().httpGet(url, postInfo, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
                showLoading();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                stopLoading();
                ToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String rep) {
                Gson gson = new Gson();
                // A TypeToken is needed so that Gson builds a typed List of items from the JSON
                // array and not a list of untyped maps.
                list = gson.fromJson(rep, new TypeToken<List<PhysicalExaminationItems1Rep>>() {
                }.getType());
                stopLoading();
                // The adapter is filled on the UI thread because this callback does not say which
                // thread it runs on.
                runOnUiThread(() -> adapter.setData(list));
            }

            @Override
            public void onError(Response response, int errorType, Exception e) {
                stopLoading();
                showError(errorType, e.getMessage());
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Makes the touched button focusable and gives it focus. Returning false lets the normal
        // click handling still run after this.
        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        return false;
    }

    /**
     * Posts the entire tree as a JSON body, including the new order and any unsaved items. If the
     * request fails, edit mode stays on and the next header press tries again.
     */
    private void save() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        String url = AskServer.url_pro + "/app/homeCare/medicalItem/saveWithLevel";
        // The body carries the live list, so any drags and additions made before this call are
        // included.
        HttpUtil.getInstance().httpJsonPost(url, postInfo, list, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
                showLoading();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                stopLoading();
                ToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String rep) {
                stopLoading();
                runOnUiThread(() -> {
                    isEdit = false;
                    btv_menu.setText("编辑");
                    adapter.setEdit(isEdit);
                    binding.setIsEdit(isEdit);
                });
            }

            @Override
            public void onError(Response response, int errorType, Exception e) {
                stopLoading();
                showError(errorType, e.getMessage());
            }
        });
    }

    /**
     * Asks for confirmation first; only the positive button calls remove, while the negative
     * button just closes the dialog.
     */
    public void del() {
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("删除后不可恢复，请慎重操作")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> remove())
                .create();
        alertDialog.show();
    }

}
