/*
 * Shows a searchable, pageable list of staff family members and lets the user replace one member's
 * photo. Refresh and load-more callbacks set the inherited isRefresh and page fields and then call
 * getData. getData sends the search text, the focus checkbox state and the page, then replaces or
 * extends the list shared with AdapterZhigongJiashu. setImage records the tapped row in position
 * and opens an image picker. onActivityResult compresses and uploads the picked file, posts the
 * new URL for that row's id and updates the row in place, so position must still point at the same
 * row when the upload returns.
 */
package com.pribetro.school.view.setting.lx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterZhigongJiashu;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentPersonnelManagementFamilyMembers extends BaseFragment {

    /**
     * Sent as userType when a member's photo is saved; it is 2 unless setType changes it.
     */
    private int type=2;

    private CheckBox cb_isFocus;
    private EditText et_search;
    private TextView tv_reset;
    private BaseRecyclerView brv_list;

    private List list;
    private AdapterZhigongJiashu adapter;
    /**
     * Index in list of the row whose photo is being replaced; setImage writes it and only the
     * upload callback reads it.
     */
    private int position;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is stored in the inherited mView before the base call, and initView finds
        // every widget through mView.
        mView=inflater.inflate(R.layout.fragment_personnel_management_family_members,container,false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        cb_isFocus=mView.findViewById(R.id.cb_isFocus);
        et_search=mView.findViewById(R.id.et_search);
        tv_reset=mView.findViewById(R.id.tv_reset);
        refreshLoadmoreLayout=mView.findViewById(R.id.refreshLayout);
        brv_list=mView.findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(@Nullable Bundle savedInstanceState) {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a refresh, and returning true consumes
                // it; other actions return false and keep their default handling.
                if(actionId== EditorInfo.IME_ACTION_SEARCH){
                    refreshLoadmoreLayout.autoRefresh();
                    return true;
                }
                return false;
            }
        });
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is cleared before refreshing so that the new request sends an empty
                // search term.
                et_search.setText("");
                refreshLoadmoreLayout.autoRefresh();
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts at page 1 and marks the response to replace the list rather
                // than append to it.
                isRefresh=true;
                page=1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more advances page and leaves isRefresh false, so getData appends the next
                // page; after pages 1 and 2 the list holds both pages in order.
                isRefresh=false;
                page++;
                getData();
            }
        });
        cb_isFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the checkbox refetches from page 1 so that isFocus in the request
                // matches the new state.
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        // The same list instance is handed to the adapter, so later clear and addAll calls change
        // what the adapter shows once it is notified.
        list = new ArrayList();
        adapter = new AdapterZhigongJiashu(activity, list);
        brv_list.setAdapter(adapter);
    }

    @Override
    protected void setFieldData(@Nullable Bundle savedInstanceState) {

    }

    /** 可见才执行 */
    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible, the list is reloaded from page 1.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData(){
        Map m = askServer.getPostInfo();
        m.put("curPage",page);
        // The checkbox is sent as 1 when checked and 0 otherwise, and the search term is trimmed,
        // so "  abc " is sent as "abc".
        m.put("isFocus",cb_isFocus.isChecked()?1:0);
        m.put("search",et_search.getText().toString().trim());
        requestGetData(m, "/app/orgMember/empFamily/getPage", new RequestData() {
            @Override
            public void onObject(Object o) {
                // A refresh drops the old rows before adding the page's rows, while load-more
                // keeps them; rows come from the "list" entry of the response map.
                if(isRefresh){
                    list.clear();
                }
                list.addAll(objToList(objToMap(o).get("list")));
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void setImage(final int position)   {
        this.position = position;
        // Opens the selector restricted to JPEG, PNG and WEBP; the remaining arguments go to
        // ImgSelector unchanged.
        ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), true, true, false, 1, 501);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request code 1 only triggers a reload; any other code that carries data is treated as an
        // image-picker result.
        if (requestCode == 1) {
            refreshLoadmoreLayout.autoRefresh();
        } else if (data != null) {
            List<String> paths = Matisse.obtainPathResult(data);
            // An empty selection returns before showLoading, so no loading indicator is left open.
            if (paths == null || paths.size() == 0) {
                return;
            }

            showLoading();
            ImgCompressHelper.compressImgs(activity, paths, new ImgCompressHelper.OnCompressCompleteListener() {
                @Override
                public void OnCompressComplete(List<File> files) {
                    // Compressed files are uploaded to ALiUploadHelper.bucketName, and the loading
                    // indicator shown above is cleared in onCompleted.
                    ALiUploadHelper.getInstance().asyncUpload(activity, files, ALiUploadHelper.bucketName, null,
                            new ALiUploadHelper.OSSListResultListener() {
                                @Override
                                public void onSuccess(List<Map> result) {
                                    // Only the first upload result is used, and nothing is posted
                                    // when the result list is empty.
                                    if (result.size()>0){
                                        final Map itemMap = objToMap( list.get(position));
                                        Map m=askServer.getPostInfo();
                                        m.put("userType",type);

                                        // The update endpoint takes a list body holding one entry
                                        // with the row's id and the new URL, sent together with
                                        // the userType map.
                                        List list1=new ArrayList();
                                        Map m2=new HashMap();
                                        m2.put("id",itemMap.get("id"));
                                        m2.put("imageUrl",StringUtil.formatNullTo_(objToMap(result.get(0)).get("url")));
                                        list1.add(m2);

                                        requestPostData(m,list1, "/app/orgMember/updateMemberImageUrl", new RequestData() {
                                            @Override
                                            public void onObject(Object o) {
                                                // After the server accepts, the URL is written into
                                                // the row's own map and only that row is rebound
                                                // through notifyItemChanged.
                                                itemMap.put("imageUrl",StringUtil.formatNullTo_(objToMap(result.get(0)).get("url")));
                                                itemMap.put("imageUrl",StringUtil.formatNullTo_(objToMap(result.get(0)).get("url")));
                                                adapter.notifyItemChanged(position);
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onFail(List<Map> successed, List<Map> failed) {
                                    // A failed upload only shows a toast, and the row keeps its
                                    // old image.
                                    ToastUtil.showToast("上传失败");
                                }

                                @Override
                                public void onCompleted() {
                                    // The loading indicator is dismissed here, once the upload
                                    // reports completion.
                                    stopLoading();
                                }
                            });
                }
            });
        }
    }
}
