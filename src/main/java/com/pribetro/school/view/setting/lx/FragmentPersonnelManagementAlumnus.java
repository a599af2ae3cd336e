/*
 * Shows a paged, searchable list of alumni, with a radio group that switches between two groups,
 * swipe-to-delete, and avatar replacement for a row. Pull-to-refresh, the search key, the reset
 * button and the fragment becoming visible all go through the refresh layout. Its refresh listener
 * resets page to 1 and fetches both the list and the per-group counts shown on the radio labels;
 * load more advances page and appends. The list is shared with the adapter, so each server
 * callback changes it and then notifies the adapter. Avatar changes start in setImage and finish
 * in onActivityResult, which compresses, uploads and posts the new URL for the remembered row.
 */
package com.pribetro.school.view.setting.lx;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.adapter.AdapterPersonnelManagementAlumnus;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentPersonnelManagementAlumnus extends BaseFragment {
    /**
     * Sent as userType when an avatar is updated, and changed only through setType; the list
     * request takes its type from the radio selection instead.
     */
    private int type = 2;  // 类型（1学生2职工）
    /**
     * Copied as text into each fetched item under the key "xianshi"; nothing in this class changes
     * it from 0, so every item gets "0".
     */
    private int xianshi = 0;

    private RadioButton rb_1, rb_2;
    private RadioGroup rg_type;
    private EditText et_search;
    private TextView tv_reset;
    private BaseSwipRecyclerView brv_list;
    /**
     * Raw list of response maps shared by reference with the adapter: cleared on refresh, appended
     * on load more, trimmed on delete.
     */
    private List list;
    private AdapterPersonnelManagementAlumnus adapter;
    /**
     * Row index remembered by setImage and read only after the upload succeeds, so it must still
     * point at the intended row by then.
     */
    private int position;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates into mView, which initView reads; the view returned comes from the base class.
        mView = inflater.inflate(R.layout.fragment_personnel_management_alumnus, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        rb_1 = mView.findViewById(R.id.rb_1);
        et_search = mView.findViewById(R.id.et_search);
        tv_reset = mView.findViewById(R.id.tv_reset);
        rb_2 = mView.findViewById(R.id.rb_2);
        rg_type = mView.findViewById(R.id.rg_type);
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        brv_list = mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        // A swipe on a row opens a confirmation dialog; the server delete runs only after the
        // positive button.
        SwipeRvHelper.setDel(activity, brv_list, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                new AlertDialog.Builder(activity)
                        .setTitle("确认删除吗？")
                        .setMessage("删除后不可恢复，请慎重操作")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The delete request is the shared post parameters plus the swiped
                                // item's id sent as alumniId.
                                Map infoMap = askServer.getPostInfo();
                                // The item object is captured now so the success callback can find
                                // it again.
                                final Object item = list.get(posi);
                                infoMap.put("alumniId", objToMap(item).get("id"));
                                requestDeleteData(infoMap, "/app/orgMember/alumni/delete", new RequestData() {
                                    @Override
                                    public void onObject(Object object) {
                                        ToastUtil.showToast("移除成功");
                                        // Looks the item up again instead of reusing posi, because
                                        // a refresh or page load may have replaced or shifted the
                                        // list while the request was pending; if it is no longer
                                        // present, nothing is removed.
                                        int index = list.indexOf(item);
                                        if (index >= 0) {
                                            list.remove(index);
                                            adapter.notifyItemRemoved(index);
                                        }
                                    }
                                });
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a refresh; returning false leaves other
                // actions to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text before refreshing makes the next request send an empty search.
                et_search.setText("");
                refreshLoadmoreLayout.autoRefresh();
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh restarts at page 1, and the response replaces the list. This is
                // the only path that also reloads the group counts.
                isRefresh = true;
                page = 1;
                getData();
                getAlumniTypeCount();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load more advances page, and the response is appended to the list.
                isRefresh = false;
                page++;
                getData();
            }
        });

        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching groups reloads page 1 directly, with a loading indicator, rather than
                // through autoRefresh, so the counts on the labels are not fetched again.
                showLoading();
                isRefresh = true;
                page = 1;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The same list instance is handed to the adapter, so changes made here appear after a
        // notify call; brv_list must already have been found in initView.
        list = new ArrayList();
        adapter = new AdapterPersonnelManagementAlumnus(activity, list, this);
        brv_list.setAdapter(adapter);
    }

    public int getType() {
        return type;
    }

    /**
     * Changes only the userType sent with avatar updates, not which group the list loads.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible, it reloads from page 1 through the refresh
        // listener.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map infoMap = askServer.getPostInfo();
        // Maps the radio selection to the request type: a checked rb_1 (staff alumni) sends 2 and
        // anything else sends 1, matching the 1 student / 2 staff convention noted on the type
        // field.
        infoMap.put("type", rg_type.getCheckedRadioButtonId() == R.id.rb_1 ? 2 : 1);
        infoMap.put("pageNum", page);
        infoMap.put("search", et_search.getText().toString().trim());
        requestGetData(infoMap, "/app/orgMember/alumni/getListByIndustry", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The isRefresh value set by whichever listener started this request decides
                // between replacing and appending. For example, after two load-mores page is 3 and
                // that page's results are added to the end.
                if (isRefresh) {
                    list.clear();
                }
                List dataList = objToList(objToMap(object).get("list"));
                for (int i = 0; i < dataList.size(); i++) {
                    Map ntem = (Map) dataList.get(i);
                    // Each fetched map is tagged before it is added: tag "0", and xianshi as text.
                    ntem.put("tag", "0");
                    ntem.put("xianshi", xianshi + "");
                }
                list.addAll(dataList);
                // The adapter gets the same 2 or 1 type that was just requested, recomputed from
                // the current radio selection.
                adapter.setType(rg_type.getCheckedRadioButtonId() == R.id.rb_1 ? 2 : 1);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void getAlumniTypeCount() {
        // 校友分类和统计
        Map infoMap = askServer.getPostInfo();
        // Sends the same type and page as the list request. The response's empAlumniCount and
        // stuAlumniCount become the bracketed counts on both radio labels, whichever one is
        // checked.
        infoMap.put("type", rg_type.getCheckedRadioButtonId() == R.id.rb_1 ? 2 : 1);
        infoMap.put("pageNum", page);
        requestGetData(infoMap, "/app/orgMember/alumni/getAlumniTypeCount", new RequestData() {
            @Override
            public void onObject(Object object) {
                rb_1.setText("职工校友(" + StringUtil.formatNullTo_(objToMap(object).get("empAlumniCount")) + ")");
                rb_2.setText("学生校友(" + StringUtil.formatNullTo_(objToMap(object).get("stuAlumniCount")) + ")");
            }
        });
    }

    // 更换头像
    public void setImage(int position) {
        // Remembers which row to update, then opens the picker limited to JPEG, PNG and WEBP; the
        // chosen image arrives in onActivityResult.
        this.position = position;
        ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP),
                true, true, false, 1, 501);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. Request code 1 just reloads the list, and any other
        // code is treated as an image picker result.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                refreshLoadmoreLayout.autoRefresh();
            } else {
                if (data == null) {
                    return;
                }
                // Paths are read with Matisse; a missing intent or an empty selection returns
                // before the loading indicator is shown.
                List<String> paths = Matisse.obtainPathResult(data);
                if (paths == null || paths.size() == 0) {
                    return;
                }
                showLoading();
                ImgCompressHelper.compressImgs(activity, paths, new ImgCompressHelper.OnCompressCompleteListener() {
                    @Override
                    public void OnCompressComplete(List<File> imgs) {
                        // Uploads the compressed files; onCompleted stops the loading indicator
                        // started above.
                        ALiUploadHelper.getInstance().asyncUpload(activity, imgs, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                            @Override
                            public void onSuccess(List<Map> urlList) {
                                // Only the first uploaded URL is used, and the row at the
                                // remembered position supplies the id.
                                if (urlList.size() > 0) {
                                    Map itemMap = objToMap(list.get(position));
                                    Map infoMap = askServer.getPostInfo();
                                    // userType comes from the type field, not from the radio
                                    // selection.
                                    infoMap.put("userType", type);
                                    // The request body is a one-element list holding that row's id
                                    // and new imageUrl.
                                    List userList = new ArrayList();
                                    Map imageMap = new HashMap();
                                    imageMap.put("id", itemMap.get("id"));
                                    imageMap.put("imageUrl", StringUtil.formatNullTo_(objToMap(urlList.get(0)).get("url")));
                                    userList.add(imageMap);
                                    // 修改头像
                                    requestPostData(infoMap, userList, "/app/orgMember/updateMemberImageUrl", new RequestData() {
                                        @Override
                                        public void onObject(Object object) {
                                            // After the server accepts the change, the row's
                                            // imageUrl is updated in place and only that row is
                                            // redrawn, so no reload is needed.
                                            itemMap.put("imageUrl", StringUtil.formatNullTo_(objToMap(urlList.get(0)).get("url")));
                                            itemMap.put("imageUrl", StringUtil.formatNullTo_(objToMap(urlList.get(0)).get("url")));
                                            adapter.notifyItemChanged(position);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFail(List<Map> successed, List<Map> failed) {
                                // An upload failure only shows a toast and leaves the row
                                // unchanged.
                                ToastUtil.showToast("上传失败");
                            }

                            @Override
                            public void onCompleted() {
                                stopLoading();
                            }
                        });
                    }
                });
            }
        }
    }


}
