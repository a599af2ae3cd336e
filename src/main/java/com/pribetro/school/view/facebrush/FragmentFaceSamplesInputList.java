/*
 * Lists people of one category whose face samples are entered or not, and lets the user either
 * attach a new face photo per row and save, or tick rows and approve or reject them. A refresh
 * (triggered when the fragment becomes visible, on a tab click or after a save or approval) runs
 * getData, which picks the endpoint from type and sends typeTwo as the filter. Each response then
 * refreshes the adapter, rebuilds the selected-id list and reloads the header counts. The rows in
 * list are shared with the adapter and edited in place (isChecked, faceSample), so every change is
 * followed by a notify call.
 */
package com.pribetro.school.view.facebrush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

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
import com.pribetro.school.view.facebrush.adapter.AdapterFaceSamplesInputList;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能:人脸录入审核
 */

public class FragmentFaceSamplesInputList extends BaseFragment {
    private BaseRecyclerView fragment_oa_flow_rv;
    private AdapterFaceSamplesInputList adapterOAFlow;
    /**
     * Rows from the server's "list" field, read through objToMap; the same list object is handed
     * to the adapter, so the isChecked and faceSample values written here are what it shows.
     */
    private List list;
    /**
     * Person category set through setType; getData picks the endpoint from it (1 students, 2
     * staff, 3 alumni, 4 parents), and it is sent as "type" for the header counts and for saving.
     */
    private int type = 0;
    private int page = 1;
    /**
     * Comes first from the "typeTwo" argument, where 2 shows the selection bar instead of the save
     * button. The two count tabs later set it to 0 (not entered) or 1 (entered), and getData sends
     * it as the server's "type" parameter.
     */
    private int typeTwo = 0;
    private BaseTextView btv_unInputCount;//未录入
    private BaseTextView btv_inputCount;//已录入
    private BaseTextView btv_tongguo;
    private BaseTextView btv_bohui;
    private LinearLayout ll_checked;
    private CheckBox cb_all;
    private BaseTextView btv_statistics;
    private BaseTextView btv_save;
    private LinearLayout ll_inputCount;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_face_samples_input_list, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_tongguo = mView.findViewById(R.id.btv_tongguo);
        btv_bohui = mView.findViewById(R.id.btv_bohui);
        ll_checked = mView.findViewById(R.id.ll_checked);
        cb_all = mView.findViewById(R.id.cb_all);
        btv_statistics = mView.findViewById(R.id.btv_statistics);
        btv_save = mView.findViewById(R.id.btv_save);
        ll_inputCount = mView.findViewById(R.id.ll_inputCount);
        btv_unInputCount = mView.findViewById(R.id.btv_unInputCount);
        btv_inputCount = mView.findViewById(R.id.btv_inputCount);

        refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
        fragment_oa_flow_rv = (BaseRecyclerView) mView.findViewById(R.id.fragment_oa_flow_rv);
        fragment_oa_flow_rv.setLayoutManager(new LinearLayoutManager(activity));
        // Load-more is turned off, so each refresh shows one page of at most 20 rows, even though
        // bindListener still attaches a load-more handler.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }


    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_tongguo, true);
        setClickListener(btv_bohui, true);
        setClickListener(cb_all, true);
        setClickListener(btv_save, true);
        setClickListener(btv_unInputCount, true);
        setClickListener(btv_inputCount, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1 and marks the next response as replacing the
                // rows rather than appending to them.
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
        list = new ArrayList();
        // Arguments must be set before this runs, since getInt is called on them directly.
        typeTwo = getArguments().getInt("typeTwo");
        if (typeTwo == 2) {
            btv_save.setVisibility(View.GONE);
            ll_checked.setVisibility(View.VISIBLE);
        } else {
            btv_save.setVisibility(View.VISIBLE);
            ll_checked.setVisibility(View.GONE);
        }
        adapterOAFlow = new AdapterFaceSamplesInputList(activity, list, this);
        adapterOAFlow.setType(type);
        fragment_oa_flow_rv.setAdapter(adapterOAFlow);
    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // autoRefresh fires the refresh listener, so the list reloads from page 1 each time the
        // fragment becomes visible.
        refreshLoadmoreLayout.autoRefresh();
    }

    /*获取数量*/
    private void getWhiteHeaderCount() {
        Map map = askServer.getPostInfo();
        map.put("type", type);
        requestGetData(map, "/cardsafe/faceSampleEntry/getSampleInputHeaderCount", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map objToMap = objToMap(object);
                // A response with unInputCount 5 and inputCount 12 shows "未录入(5)" and "已录入(12)".
                btv_unInputCount.setText("未录入(" + StringUtil.formatNullTo_(objToMap.get("unInputCount")) + ")");
                btv_inputCount.setText("已录入(" + StringUtil.formatNullTo_(objToMap.get("inputCount")) + ")");
            }
        });
    }

    /**
     * Ids of the rows ticked when getStatistics last ran; approveFaceSample sends this list as
     * "ids", so it must be rebuilt after any change to isChecked.
     */
    List listFloors = new ArrayList();

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_tongguo://通过
                approveFaceSample(1);
                break;
            case R.id.btv_bohui://驳回
                approveFaceSample(2);
                break;
            // Select-all writes 1 or 0 into every row's isChecked, then redraws and recounts so
            // the counter and listFloors follow the checkbox.
            case R.id.cb_all:
                int value;
                if (cb_all.isChecked()) {
                    value = 1;
                } else {
                    value = 0;
                }
                for (Object object : list) {
                    Map objToMap = objToMap(object);
                    objToMap.put("isChecked", value);
                }
                adapterOAFlow.notifyDataSetChanged();
                getStatistics();
                break;
            case R.id.btv_save://保存
                // Only rows that have a non-empty faceSample (for example one set by an upload in
                // onActivityResult) are sent, each with its id, largeImageUrl and faceSample.
                List listNew = new ArrayList();
                for (Object object : list) {
                    Map objToMap = objToMap(object);
                    String faceSample = StringUtil.formatNullTo_(objToMap.get("faceSample"));
                    if (!"".equals(faceSample)) {
                        Map map = new HashMap();
                        map.put("id", objToMap.get("id"));
                        map.put("largeImageUrl", objToMap.get("largeImageUrl"));
                        map.put("faceSample", objToMap.get("faceSample"));
                        listNew.add(map);
                    }
                }
                Map getServerInfo = askServer.getPostInfo();
                getServerInfo.put("type", type);
                Map map = new HashMap();
                map.put("faceSamples", listNew);
                requestPostData(getServerInfo, map, "/cardsafe/faceSampleEntry/submitFaceSample", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("操作成功");
                        activity.setResult(Activity.RESULT_OK);
                        getData();
                    }
                });
                break;
            case R.id.btv_unInputCount://未录入
                btv_unInputCount.setTextColor(getResources().getColor(R.color.c00A17A));
                btv_inputCount.setTextColor(getResources().getColor(R.color.text_black));
                // Switching tabs changes only the filter; autoRefresh then reloads from page 1
                // with it.
                typeTwo = 0;
                refreshLoadmoreLayout.autoRefresh();
                break;
            case R.id.btv_inputCount://已录入
                btv_unInputCount.setTextColor(getResources().getColor(R.color.text_black));
                btv_inputCount.setTextColor(getResources().getColor(R.color.c00A17A));
                typeTwo = 1;
                refreshLoadmoreLayout.autoRefresh();
                break;
        }
    }

    /*审批状态  1--通过 2--驳回*/
    private void approveFaceSample(final int type) {
        // The type parameter here is the approval status and hides the category field, so no
        // category is sent; the ids come from listFloors as getStatistics last built it.
        Map getServerInfo = askServer.getPostInfo();
        Map map = new HashMap();
        map.put("approveStatus", type);
        map.put("ids", listFloors);
        requestPostData(getServerInfo, map, "/cardsafe/faceSampleEntry/approveFaceSample", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("操作成功");
                activity.setResult(Activity.RESULT_OK);
                getData();
            }
        });
    }

    /*获取多选的数据来统计*/
    public void getStatistics() {
        // Rebuilt from scratch each time, comparing isChecked as text with "1"; with three ticked
        // rows listFloors holds their three ids and the counter reads "已选3人", with the number in
        // orange.
        listFloors.clear();
        for (Object object : list) {
            Map objToMap = objToMap(object);
            if ("1".equals(StringUtil.formatNullTo_(objToMap.get("isChecked")))) {
                listFloors.add(StringUtil.formatNullTo_(objToMap.get("id")));
            }
        }
        String text = "已选" + "<font color='#FF9600'>" + listFloors.size() + "</font>人";
        btv_statistics.setText(Html.fromHtml(text));
    }

    /**
     * 获取数据
     */

    private void getData() {
        Map map = askServer.getPostInfo();
        // The entered/not-entered filter travels as "type"; the category only chooses the endpoint
        // below.
        map.put("type", typeTwo);
        map.put("pageNum", page);
        map.put("pageSize", 20);
        String url = "";
        // For a type outside 1 to 4 the url stays empty. Only alumni and parents show the
        // entered/not-entered count tabs.
        switch (type) {
            case 1://学生
                ll_inputCount.setVisibility(View.GONE);
                url = "/cardsafe/faceSampleEntry/getFaceSampleStudentList";
                map.put("sessionName", getArguments().getString("sessionName"));
                map.put("className", getArguments().getString("className"));
                break;
            case 2://员工
                ll_inputCount.setVisibility(View.GONE);
                url = "/cardsafe/faceSampleEntry/getFaceSampleMemberList";
                map.put("departmentId", getArguments().getString("departmentId"));
                break;
            case 3://校友
                ll_inputCount.setVisibility(View.VISIBLE);
                url = "/cardsafe/faceSampleEntry/getFaceSampleAlumniList";
                break;
            case 4://家长
                ll_inputCount.setVisibility(View.VISIBLE);
                url = "/cardsafe/faceSampleEntry/getFaceSampleFamilyList";
                break;
        }
        requestGetData(map, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                // isRefresh is set by the refresh listener; when it is false, the new page is
                // appended to the rows already held.
                if (isRefresh) {
                    list.clear();
                }
                list.addAll(objToList(objToMap(object).get("list")));
                adapterOAFlow.notifyDataSetChanged();
                // Counts are recomputed after each load, because a replaced list drops earlier
                // ticks and listFloors must match it.
                getStatistics();
                getWhiteHeaderCount();
            }
        });
    }

    /**
     * Row that receives the next uploaded photo; it is stored here because the picked image comes
     * back later through onActivityResult.
     */
    private int position;

    /**
     * 设置图片
     *
     * @param position
     */
    public void setImage(int position) {
        this.position = position;
        ImgSelector.select(
                activity,
                EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP),
                true,
                true,
                false,
                1,
                501);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 only triggers a reload; any other successful result that carries data is
        // treated as picker output.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                refreshLoadmoreLayout.autoRefresh();
            } else if (data != null) {
                // The picked files are compressed, then uploaded, with the loading indicator shown
                // until the upload reports completion.
                final List<String> fileList = Matisse.obtainPathResult(data);
                if (fileList != null && fileList.size() != 0) {
                    showLoading();
                    ImgCompressHelper.compressImgs(activity, fileList, new ImgCompressHelper.OnCompressCompleteListener() {
                        @Override
                        public void OnCompressComplete(List<File> files) {//图片压缩完成的回调
                            ALiUploadHelper.getInstance().asyncUpload(activity, files, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                                @Override
                                public void onSuccess(List<Map> successed) {
                                    // Only the first uploaded file's "url" is used; it becomes the
                                    // faceSample of the row saved in position, which btv_save
                                    // later submits.
                                    if (successed.size() > 0) {
                                        Map objToMap = objToMap(list.get(position));
                                        objToMap.put("faceSample", StringUtil.formatNullTo_(objToMap(successed.get(0)).get("url")));
                                        adapterOAFlow.notifyItemChanged(position);
                                    }
                                }

                                @Override
                                public void onFail(List<Map> successed, List<Map> failed) {
                                    ToastUtil.showToast("上传失败");
                                }

                                @Override
                                public void onCompleted() {
                                    // Runs once the upload finishes whether it succeeded or
                                    // failed, so the loading indicator is always cleared.
                                    stopLoading();
                                }
                            });
                        }
                    });
                }
            }
        }
    }
}
