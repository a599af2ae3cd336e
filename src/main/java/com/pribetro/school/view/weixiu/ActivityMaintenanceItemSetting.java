/*
 * Edits a two-level tree of maintenance items, where each top-level item holds a repairProList of
 * children, and saves it back as one JSON body. initData loads the tree into itemRepList and the
 * adapter. Tapping a row records it in parentPosition/childPosition and sets its select flag, and
 * the four buttons then add, edit or delete relative to that selection. Adds and edits change
 * itemRepList in memory until save posts the whole list, while deleting an item that already has
 * an id calls the server first. Child rows can also get an image: the picked file is compressed,
 * uploaded, and its url stored on the child.
 */
package com.pribetro.school.view.weixiu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribetro.school.R;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.databinding.ActivityMaintenanceItemSettingBinding;
import com.pribetro.school.dialog.MaintenanceItemDialog;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.util.StrUtil;
import com.pribetro.school.view.weixiu.adapter.MaintenanceItemSettingAdapter;
import com.pribetro.school.view.weixiu.rep.MaintenanceChlidItemRep;
import com.pribetro.school.view.weixiu.rep.MaintenanceItemRep;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能:维修项目设置
 */
public class ActivityMaintenanceItemSetting extends BaseActivity {
    /**
     * Request code passed to the image picker and checked in onActivityResult.
     */
    private static final int SELECT_IMAGE_REQUEST_CODE = 3;
    private ActivityMaintenanceItemSettingBinding binding;
    /**
     * Current selection. parentPosition -1 means nothing is selected. A set parentPosition with
     * childPosition -1 means a top-level item is selected; otherwise it is the child at
     * childPosition within that parent.
     */
    private int parentPosition = -1;
    private int childPosition = -1;
    MaintenanceItemSettingAdapter adapter;
    /**
     * Null until initData's request succeeds. Every add, edit and delete mutates this list and
     * then notifies the adapter by parent row index.
     */
    List<MaintenanceItemRep> itemRepList;
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ActivityMaintenanceItemSetting.class);
        context.startActivity(intent);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_maintenance_item_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("维修项目", "保存", v->{
            save();
        });
        binding.brvList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MaintenanceItemSettingAdapter();
        adapter.setItemClickListener(new MaintenanceItemSettingAdapter.ItemClickListener() {
            @Override
            public void itemClick(int pos1, int pos2) {
                /*
                  位置为-1表示没有选中
                  */
                if (parentPosition != -1 && childPosition == -1) {
                    itemRepList.get(parentPosition).setSelect(false);
                    adapter.notifyItemChanged(parentPosition);
                } else if (parentPosition != -1) {
                    itemRepList.get(parentPosition).getRepairProList().get(childPosition).setSelect(false);
                    adapter.notifyItemChanged(parentPosition);
                }
                parentPosition = pos1;
                childPosition = pos2;
                if (pos2 == -1) {
                    itemRepList.get(pos1).setSelect(true);
                } else {
                    itemRepList.get(pos1).getRepairProList().get(pos2).setSelect(true);
                }
                adapter.notifyItemChanged(pos1);
            }

            @Override
            public void imageClick(int pos1, int pos2) {
                // Image taps don't change the selection; selectImage records its own positions
                // instead.
                selectImage(pos1,pos2);
            }
        });
        binding.brvList.setAdapter(adapter);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        binding.setClickListener(view -> {
            int id = view.getId();
            // All four buttons need a selection. Without one, a toast asks the user to pick an
            // item and nothing runs.
            if (parentPosition == -1) {
                ToastUtil.showToast("请选择项目");
                return;
            }
            if (id == R.id.btv_bx) {
                addThisItem();
            } else if (id == R.id.btv_zx) {
                addSubItem();
            } else if (id == R.id.btv_bj) {
                editItem();
            } else if (id == R.id.btv_sc) {
                delItem();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Loads the whole item tree in one request, with no paging.
        String url = AskServer.url_pro + "/app/repairPro/getAllByCollegeId";
        Map<String, Object> params = askServer.getPostInfo();
        HttpUtil.getInstance().httpGet(url, params, new BaseCallBack() {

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
                stopLoading();
                Gson gson = new Gson();
                Type type = new TypeToken<List<MaintenanceItemRep>>() {
                }.getType();
                // The parsed list becomes the working copy that all edits and save use.
                itemRepList = gson.fromJson(rep, type);
                runOnUiThread(() -> {
                    adapter.setData(itemRepList);
                });
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                stopLoading();
                showError(errorCode, e.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the picker result, and only when it is RESULT_OK with data.
        if (requestCode == SELECT_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    List<String> imgs = Matisse.obtainPathResult(data);
                    // Picked paths are compressed first. The loading indicator is shown for the
                    // upload and stopped in onCompleted.
                    ImgCompressHelper.compressImgs(activity, imgs, s -> {
                        showLoading();
                        ALiUploadHelper.getInstance().asyncUpload(activity, s,
                                ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                                    @Override
                                    public void onSuccess(List<Map> successed) {
                                        if (successed != null && successed.size() != 0) {
                                            // Only the first uploaded entry's "url" value is used,
                                            // turned into a String by concatenation.
                                            String url = successed.get(0).get("url") + "";
                                            // The url is stored only for child entries, at the
                                            // positions saved by selectImage. For a top-level item
                                            // (imageChildPosition -1), the upload result isn't
                                            // stored.
                                            if (imageChildPosition != -1) {
                                                itemRepList.get(imageParentPosition).getRepairProList().get(imageChildPosition).setImageUrl(url);
                                                adapter.notifyItemChanged(imageParentPosition);
                                            }
                                        }
                                    }
                                    @Override
                                    public void onFail(List<Map> successed, List<Map> failed) {
                                        ToastUtil.showToast("上传失败");
                                    }

                                    @Override
                                    public void onCompleted() {
                                        stopLoading();
                                    }
                                });
                    });
                }
            }
        }
    }

    private void delItem() {
        String id;
        // An item with an empty id exists only in memory, so it is removed locally without a
        // request. Top-level removal notifies a removed row, while child removal refreshes the
        // parent row. The selection is reset to -1 because the stored positions no longer point at
        // the removed entry.
        if (childPosition == -1) {
            id = itemRepList.get(parentPosition).getId();
            if (StrUtil.isEmpty(id)) {
                itemRepList.remove(parentPosition);
                adapter.notifyItemRemoved(parentPosition);
                parentPosition = -1;
                childPosition = -1;
                return;
            }
        } else {
            id = itemRepList.get(parentPosition).getRepairProList().get(childPosition).getId();
            if (StrUtil.isEmpty(id)) {
                itemRepList.get(parentPosition).getRepairProList().remove(childPosition);
                adapter.notifyItemChanged(parentPosition);
                parentPosition = -1;
                childPosition = -1;
                return;
            }
        }
        // An item with an id is deleted on the server by that id, and it is removed locally only
        // when the reply's code is 200.
        Map<String, Object> params = askServer.getPostInfo();
        params.put("id", id);
        showLoading();
        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro +
                        "/app/repairPro/deleteById",
                new HashMap(2), params, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object result) {
                        ApiResultEntity entity = (ApiResultEntity) result;
                        if (entity.getCode() == 200) {
                            // The branch and indices are read from the current selection when the
                            // reply arrives.
                            if (childPosition == -1) {
                                itemRepList.remove(parentPosition);
                                adapter.notifyItemRemoved(parentPosition);
                            } else {
                                itemRepList.get(parentPosition).getRepairProList().remove(childPosition);
                                adapter.notifyItemChanged(parentPosition);
                            }
                            parentPosition = -1;
                            childPosition = -1;
                        } else {
                            apiNotDone(entity);
                        }
                    }

                    @Override
                    public void complete() {
                        stopLoading();
                    }
                }, 0);
    }

    private void editItem() {
        // Opens the dialog prefilled with the entry's name and an isOpen switch, where "1" means
        // on. Confirming writes the name and "1"/"0" back in memory; only save sends the change to
        // the server.
        if (childPosition == -1) {
            MaintenanceItemRep rep = itemRepList.get(parentPosition);
            showDialog("编辑", rep.getName(), "1".equals(rep.getIsOpen()), (name, isOpen) -> {
                rep.setName(name);
                rep.setIsOpen(isOpen ? "1" : "0");
                adapter.notifyItemChanged(parentPosition);
            });
        } else {
            MaintenanceChlidItemRep rep = itemRepList.get(parentPosition)
                    .getRepairProList().get(childPosition);
            showDialog("编辑", rep.getName(), "1".equals(rep.getIsOpen()), (name, isOpen) -> {
                rep.setName(name);
                rep.setIsOpen(isOpen ? "1" : "0");
                adapter.notifyItemChanged(parentPosition);
            });
        }
    }

    private void addSubItem() {
        // Only a selected top-level item can get children; a child entry can't.
        if (childPosition != -1) {//当前不是顶级项目不可以添加子选项
            ToastUtil.showToast("无法添加子项");
            return;
        }
        showDialog("添加", null, false, (name, isOpen) -> {
            List<MaintenanceChlidItemRep> list = itemRepList.get(parentPosition).getRepairProList();
            // A parent loaded without children has a null repairProList, so one is created and
            // attached before adding.
            if (list == null) {
                list = new ArrayList<>();
                itemRepList.get(parentPosition).setRepairProList(list);
            }

            MaintenanceChlidItemRep rep = new MaintenanceChlidItemRep();
            // The order number is the child count before this add plus one, as a string: a parent
            // with 3 children gives the new child "4", and an empty one gives "1".
            rep.setOrderNum(itemRepList.get(parentPosition).getRepairProList().size() + 1 + "");
            rep.setName(name);
            rep.setIsOpen(isOpen ? "1" : "0");
            list.add(rep);
            adapter.notifyItemChanged(parentPosition);
        });
    }

    private void addThisItem() {
        // With a top-level item selected, a new top-level item is appended at the end of the list,
        // not after the selection. It gets order number size+1, e.g. "6" after 5 items.
        if (childPosition == -1) { //顶级项目
            showDialog("添加", null, false, (name, isOpen) -> {
                MaintenanceItemRep rep = new MaintenanceItemRep();
                rep.setOrderNum(itemRepList.size() + 1 + "");
                rep.setName(name);
                rep.setIsOpen(isOpen ? "1" : "0");
                itemRepList.add(rep);
                adapter.notifyItemInserted(itemRepList.size() - 1);
            });
        } else { //子项目
            // With a child selected, a new child is appended to the same parent and numbered as in
            // addSubItem. This branch also sets parentId from the parent's id.
            showDialog("添加", null, false, (name, isOpen) -> {
                List<MaintenanceChlidItemRep> list = itemRepList.get(parentPosition).getRepairProList();
                if (list == null) {
                    list = new ArrayList<>();
                    itemRepList.get(parentPosition).setRepairProList(list);
                }

                MaintenanceChlidItemRep rep = new MaintenanceChlidItemRep();
                rep.setOrderNum(itemRepList.get(parentPosition).getRepairProList().size() + 1 + "");
                rep.setParentId(itemRepList.get(parentPosition).getId());
                rep.setName(name);
                rep.setIsOpen(isOpen ? "1" : "0");
                list.add(rep);
                adapter.notifyItemChanged(parentPosition);
            });
        }
    }

    /**
     * Dialog width is two thirds of mScreenWidth (e.g. 1080 gives 720) and height wraps content.
     * Title, name and switch state prefill it, and the listener receives the confirmed name and
     * switch state.
     */
    private void showDialog(String title, String name, boolean isOpen, MaintenanceItemDialog.ClickListener listener) {
        MaintenanceItemDialog dialog = new MaintenanceItemDialog.Builder()
                .width(mScreenWidth * 2 / 3)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .title(title)
                .name(name)
                .enable(isOpen)
                .listener(listener)
                .build();
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Positions of the row whose image was tapped, kept apart from the selection and read when the
     * picker returns.
     */
    int imageParentPosition = -1;
    int imageChildPosition = -1;

    private void selectImage(int pos1, int pos2) {
        imageParentPosition = pos1;
        imageChildPosition = pos2;
        ImgSelector.select(activity, MimeType.ofImage(), false, true, false, 1, SELECT_IMAGE_REQUEST_CODE);
    }

    private void save() {
        // Sends the whole itemRepList, new and edited entries included, as the JSON request body.
        // On code 200 only a toast is shown; the list isn't reloaded.
        Map<String, Object> params = askServer.getPostInfo();
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro +
                "/app/repairPro/insertRepairPros", new Gson().toJson(itemRepList),
                params, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object result) {
                        ApiResultEntity entity = (ApiResultEntity) result;
                        if (entity.getCode() == 200) {
                            ToastUtil.showToast("保存成功");
                        } else {
                            apiNotDone(entity);
                        }
                    }

                    @Override
                    public void complete() {
                        stopLoading();
                    }
                }, 0);
    }
}
