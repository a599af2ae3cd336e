/*
 * Lists culture-scenery types from the server in a swipe-to-delete list and lets the user add or
 * edit a type through a popup. getData fetches the types; setData clears the shared list on a
 * refresh and appends otherwise, then redraws the adapter. save creates a type when its id is
 * empty and updates it otherwise, del sends the swiped row's id, and both reload the list when the
 * server answers. Picked images returning with request code 1 are compressed and uploaded, and the
 * first uploaded url is handed to the popup as the icon.
 */
package com.pribetro.school.view.setting.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterCultureSceneryType;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.popup.PopupAddCultureSceneryType;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文化景观类型
 */
public class ActivityCultureSceneryType extends BaseActivity {
    private BaseSwipRecyclerView activity_fileflow_rv;
    private PopupAddCultureSceneryType popupAddCultureSceneryType;
    private AdapterCultureSceneryType adapterFileFlow;
    private BaseTextView activity_fileflow_add;
    /**
     * The same list instance is given to the adapter and changed in place, so clearing or adding
     * here followed by notifyDataSetChanged is what updates the rows.
     */
    private List list;
    private int page = 1;
    private String model = "";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_culture_scenery_type);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("文化景观类型",null, null);

        activity_fileflow_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_fileflow_rv);
        activity_fileflow_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_fileflow_add = (BaseTextView) findViewById(R.id.activity_fileflow_add);
        // Assigned to a field that this class does not declare; its refresh and load-more
        // listeners are set in bindListener.
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // With load-more off, pull-to-refresh and the autoRefresh in initData start loads through
        // the listener, and save and del reload directly.
        refreshLoadmoreLayout.setEnableLoadMore(false);

        popupAddCultureSceneryType = new PopupAddCultureSceneryType(activity);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_fileflow_add, true);
        // The swipe helper reports the row position, which del uses as an index into the list.
        SwipeRvHelper.setDel(activity, activity_fileflow_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Setting isRefresh to true makes setData replace the list instead of appending,
                // and page returns to 1.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapterFileFlow = new AdapterCultureSceneryType(activity, list);
        activity_fileflow_rv.setAdapter(adapterFileFlow);
        // autoRefresh fires the refresh listener, which makes the first load, so the list and
        // adapter must already exist, as they do just above.
        refreshLoadmoreLayout.autoRefresh();
    }


    private void getData() {
        requestGetData(askServer.getPostInfo(), "/social/compustours/type/getAll", new RequestData() {
            @Override
            public void onObject(Object object) {
                List result_list = objToList(object);
                setData(result_list);
            }
        });
    }

    private void setData(List result_list) {
        // A null result leaves the current rows untouched, even on a refresh.
        if(result_list==null){return;}
        // save and del call getData without setting isRefresh, so they rely on its last value;
        // with load-more disabled it is true after the first refresh, and a reload replaces the
        // rows instead of duplicating them.
        if(isRefresh){list.clear();}
        list.addAll(result_list);
        adapterFileFlow.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.activity_fileflow_add:
                popupAddCultureSceneryType.toShow();
                break;
        }
    }

    /**
     * An empty id selects create; any other id selects update and is sent in the body, and a null
     * id is not equal to "" here, so it also goes to update.
     */
    public void save(String name, String icon,String id) {
        Map<String, Object> postInfo = askServer.getPostInfo();
        Map childMap = new HashMap();
        String url = "";
        if(!"".equals(id)){
            url = "/social/compustours/type/update";
            childMap.put("id",id);
        }else{
            url = "/social/compustours/type/create";
        }
        childMap.put("name", name);
        childMap.put("icon", icon);
        requestPostData(postInfo, childMap, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("提交成功");
                showLoading();
                // Reloading after success shows the new or changed type without a manual pull.
                getData();
            }
        });
    }

    private void del(int posi) {
        // posi indexes the list directly, so adapter positions must line up with list indices;
        // only the row's id is sent.
        Map map = objToMap(list.get(posi));
        Map childMap = askServer.getPostInfo();
        childMap.put("id", map.get("id"));
        requestDeleteData(childMap, "/social/compustours/type/delete", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("删除成功");
                showLoading();
                getData();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 is read as a Matisse pick result, and a missing intent or an empty
            // path list ends handling before any loading is shown.
            case 1:
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    List<String> paths = Matisse.obtainPathResult(data);
                    if (paths == null || paths.size() == 0) {
                        return;
                    }
                    showLoading();
                    // Images are compressed first, and only the compressed files are uploaded to
                    // the bucket named by ALiUploadHelper.bucketName.
                    ImgCompressHelper.compressImgs(activity, paths, new ImgCompressHelper.OnCompressCompleteListener() {
                        @Override
                        public void OnCompressComplete(List<File> imgs) {
                            ALiUploadHelper.getInstance()
                                    .asyncUpload(activity, imgs, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                                        @Override
                                        public void onSuccess(List<Map> successed) {
                                            // Only the first uploaded image's url becomes the
                                            // popup icon; an empty success list leaves the icon
                                            // unchanged.
                                            if (successed.size() > 0) {
                                                popupAddCultureSceneryType.setIcon(StringUtil.formatNullTo_(objToMap(successed.get(0)).get("url")));
                                            }
                                        }

                                        @Override
                                        public void onFail(List<Map> successed, List<Map> failed) {
                                            ToastUtil.showToast("上传失败");
                                        }

                                        @Override
                                        public void onCompleted() {
                                            // This stopLoading balances the showLoading called
                                            // before compression began.
                                            stopLoading();
                                        }
                                    });
                        }
                    });
                }
                break;
        }
    }
}
