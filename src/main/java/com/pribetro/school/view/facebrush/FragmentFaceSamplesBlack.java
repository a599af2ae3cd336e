/*
 * Shows the face samples stored for one access device, picked from a row of labels, and lets the
 * user tick rows and post them to upload, delete or submit endpoints. On becoming visible it loads
 * the devices for the "id" argument, marks the first one checked, keeps its macAddress, draws the
 * labels and loads the first page. Each page response updates list and calls getStatistics, which
 * rebuilds listFloors from the ticked rows; save and delete post listFloors as it stands. setImage
 * remembers a row and opens the picker, and onActivityResult compresses, uploads and writes the
 * returned url into that row's faceSample.
 */
package com.pribetro.school.view.facebrush;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.facebrush.adapter.AdapterFaceSamplesBlack;
import com.pribetro.school.view.kebiao.LabelsView;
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

public class FragmentFaceSamplesBlack extends BaseFragment {

    private AdapterFaceSamplesBlack adapterOAFlow;
    private BaseRecyclerView fragment_oa_flow_rv;
    /**
     * Must be set through setType before initData runs, because initData copies it into the
     * adapter once; it is also sent as "type" when loading pages and submitting.
     */
    private int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the root is kept in mView so initView can look up the child
        // views from it.
        mView = inflater.inflate(R.layout.fragment_face_samples_black, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private BaseTextView btv_one, btv_two, btv_statistics;
    private LabelsView lv_course;
    private CheckBox cb_all;
    private LinearLayout ll_checked;

    @Override
    protected void initView(Bundle savedInstanceState) {
        lv_course = mView.findViewById(R.id.lv_course);
        btv_one = mView.findViewById(R.id.btv_one);
        btv_two = mView.findViewById(R.id.btv_two);
        ll_checked = mView.findViewById(R.id.ll_checked);
        cb_all = mView.findViewById(R.id.cb_all);
        btv_statistics = mView.findViewById(R.id.btv_statistics);
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        fragment_oa_flow_rv = (BaseRecyclerView) mView.findViewById(R.id.fragment_oa_flow_rv);
        fragment_oa_flow_rv.setLayoutManager(new LinearLayoutManager(activity));
        // With load-more disabled, page loads normally come from the refresh listener, the device
        // label clicks and the callbacks after save, delete or submit.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_one, true);
        setClickListener(btv_two, true);
        setClickListener(cb_all, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // isRefresh makes the getData callback clear list before adding, so a refresh
                // replaces the rows instead of appending page 1 again.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
        lv_course.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // Moves the single check to the tapped device: every entry's isChecked is set to
                // 0, the tapped one to 1, macAddress follows it, the labels are redrawn for the
                // new colours and autoRefresh reloads page 1 for that device.
                Map map = objToMap(data);
                macAddress = StringUtil.formatNullTo_(map.get("macAddress"));
                for (Object listDevice : listDevices) {
                    objToMap(listDevice).put("isChecked", 0);
                }
                map.put("isChecked", 1);
                getAdapterLabels();
                refreshLoadmoreLayout.autoRefresh();
            }
        });
    }

    private List listDevices, list;
    private String macAddress;

    @Override
    protected void initData(Bundle savedInstanceState) {
        listDevices = new ArrayList();
        list = new ArrayList();
        adapterOAFlow = new AdapterFaceSamplesBlack(activity, list, this);
        adapterOAFlow.setType(type);
        fragment_oa_flow_rv.setAdapter(adapterOAFlow);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        getDevicesBySystemId();
    }

    private void getDevicesBySystemId() {
        Map postInfo = askServer.getPostInfo();
        // Requires arguments carrying an "id" string, which is sent as systemId.
        postInfo.put("systemId", getArguments().getString("id"));
        requestGetData(postInfo, "/cardsafe/devices/getDevicesBySystemId", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Runs on every onVisible, so the selection goes back to the first device each
                // time; if no devices come back, macAddress and the rows stay as they were and no
                // page is requested.
                listDevices.clear();
                listDevices.addAll(objToList(object));
                if (listDevices.size() > 0) {
                    objToMap(listDevices.get(0)).put("isChecked", 1);
                    macAddress = StringUtil.formatNullTo_(objToMap(listDevices.get(0)).get("macAddress"));
                    getAdapterLabels();
                    getData();
                }
            }
        });
    }

    private void getAdapterLabels() {
        lv_course.setLabels(listDevices, new LabelsView.LabelTextProvider<Object>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Object data) {
                Map map = objToMap(data);
                // A checked device gets the highlight background with white text; any other value,
                // including a missing isChecked, gets the gray style.
                if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                    label.setBackgroundResource(R.color.c00A17A);
                    label.setTextColor(getResources().getColor(R.color.white));
                } else {
                    label.setBackgroundResource(R.color.cF6F6F6);
                    label.setTextColor(getResources().getColor(R.color.text_gray));
                }
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                // The text is name, a dash, and a one-character suffix chosen by inout: "0" gives
                // the first suffix, any other or missing value gives the second.
                return StringUtil.formatNullTo_(map.get("name")) + "-" + (StringUtil.formatNullTo_(map.get("inout")).equals("0") ? "入" : "出");
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_one://删除
                delete();
                break;
            case R.id.btv_two:// 录入
                save(0);
                break;
            case R.id.cb_all:// 全选
                // Copies the checkbox state into every row, redraws, then rebuilds listFloors so
                // the selection count and later posts match what is shown.
                for (Object o : list) {
                    objToMap(o).put("isChecked", cb_all.isChecked() ? 1 : 0);
                }
                adapterOAFlow.notifyDataSetChanged();
                getStatistics();
                break;

            case R.id.btv_save://保存人像照
                // Only rows with a non-empty faceSample are submitted, each cut down to id,
                // largeImageUrl and faceSample; for example 20 rows where 2 have a picture post a
                // two-item list.
                List listPost = new ArrayList();
                for (Object o : list) {
                    Map map = objToMap(o);
                    if (!"".equals(StringUtil.formatNullTo_(map.get("faceSample")))) {
                        Map mapPost = new HashMap();
                        mapPost.put("id", map.get("id"));
                        mapPost.put("largeImageUrl", map.get("largeImageUrl"));
                        mapPost.put("faceSample", map.get("faceSample"));
                        listPost.add(mapPost);
                    }
                }
                Map postInfo = askServer.getPostInfo();
                // type goes with the request parameters while the sample list goes in the second
                // map under "faceSamples".
                postInfo.put("type", type);
                Map postInfoSave = new HashMap();
                postInfoSave.put("faceSamples", listPost);
                requestPostData(postInfo, postInfoSave, "/cardsafe/faceSampleEntry/submitFaceSample", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("操作成功");
                        activity.setResult(Activity.RESULT_OK);
                        getData();
                    }
                });
                break;
        }
    }

    /**
     * Snapshot of the ticked rows built by getStatistics; save and delete post it directly, so it
     * has to be rebuilt after any change to a row's isChecked.
     */
    List listFloors = new ArrayList();

    /**
     * The only caller here passes 0 for deviceUserType; an empty selection shows a toast and sends
     * nothing.
     */
    private void save(int deviceUserType) {
        if (listFloors.size() == 0) {
            ToastUtil.showToast("请选择人员");
            return;
        }
        showLoading();
        Map postInfo = askServer.getPostInfo();
        Map postInfoSave = new HashMap();
        postInfoSave.put("deviceUserType", deviceUserType);
        postInfoSave.put("macAddress", macAddress);// 选择的门禁
        postInfoSave.put("deviceFaceSamples", listFloors);
        requestPostData(postInfo, postInfoSave, "/cardsafe/faceSampleEntry/uploadFaceSample", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // The response map's successCount and failCount are shown together; RESULT_OK
                // tells the host activity something changed, and the rows are reloaded.
                ToastUtil.showToast("成功" + map.get("successCount") + "人，失败" + map.get("failCount") + "人");
                activity.setResult(Activity.RESULT_OK);
                getData();
            }
        });
    }

    //删除
    private void delete() {
        if (listFloors.size() == 0) {
            ToastUtil.showToast("请选择人员");
            return;
        }
        // The delete request is sent only from the positive button; the negative button has no
        // listener and just closes the dialog.
        new AlertDialog.Builder(activity).setTitle("确认删除吗？").setMessage("删除后不可恢复，请慎重操作")
                .setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Map postInfo = askServer.getPostInfo();
                Map postInfoDelete = new HashMap();
                postInfoDelete.put("macAddress", macAddress);
                postInfoDelete.put("deviceFaceSamples", listFloors);
                requestPostData(postInfo, postInfoDelete, "/cardsafe/faceSampleEntry/deleteDeviceFaceSample", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("删除成功");
                        activity.setResult(Activity.RESULT_OK);
                        getData();
                    }
                });
            }
        }).show();
    }

    // 已选统计
    public void getStatistics() {
        // Cleared first so rows that were unticked drop out; with 20 rows and 3 ticked, listFloors
        // ends with 3 maps and the text shows 3.
        listFloors.clear();
        for (Object o : list) {
            Map map = objToMap(o);
            if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                // Each entry is a new map holding only the six fields the upload and delete
                // endpoints receive.
                Map mapPost = new HashMap();
                mapPost.put("id", map.get("id"));
                mapPost.put("identityNo", map.get("identityNo"));
                mapPost.put("name", map.get("name"));
                mapPost.put("faceSample", map.get("faceSample"));
                mapPost.put("peoplestartdate", map.get("peoplestartdate"));
                mapPost.put("peopleenddate", map.get("peopleenddate"));
                listFloors.add(mapPost);
            }
        }
        // The count is coloured through an inline HTML font tag.
        btv_statistics.setText(Html.fromHtml("已选<font color='#FF9600'>" + listFloors.size() + "</font>人"));
    }

    //获取数据
    private void getData() {
        Map postInfo = askServer.getPostInfo();
        postInfo.put("pageNum", page);
        // Pages are fixed at 20 rows; page and isRefresh come from the base class and are set by
        // the refresh and load-more listeners.
        postInfo.put("pageSize", 20);
        postInfo.put("type", type);
        postInfo.put("macAddress", macAddress);
        requestGetData(postInfo, "/cardsafe/faceSampleEntry/getBlackFaceSample", new RequestData() {
            @Override
            public void onObject(Object object) {
                // When isRefresh is false the new page is appended after the rows already loaded.
                if (isRefresh) {
                    list.clear();
                }
                // The response is read as a map whose "list" entry holds the rows.
                list.addAll(objToList(objToMap(object).get("list")));
                adapterOAFlow.notifyDataSetChanged();
                getStatistics();
            }
        });
    }

    private int position;

    public void setImage(int position) {
        // The row index is kept because the picked image only arrives later in onActivityResult,
        // which writes the uploaded url into list at this position.
        this.position = position;
        ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), true, true, false, 1, 501);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 1 only triggers a refresh; any other code with data is handled as an
            // image pick.
            if (requestCode == 1) {
                refreshLoadmoreLayout.autoRefresh();
            } else if (data == null) {
                return;
            } else {
                List<String> paths = Matisse.obtainPathResult(data);
                if (paths == null || paths.size() == 0) {
                    return;
                }
                // showLoading here is matched by stopLoading in onCompleted after the upload
                // finishes.
                showLoading();
                ImgCompressHelper.compressImgs(activity, paths, new ImgCompressHelper.OnCompressCompleteListener() {
                    @Override
                    public void OnCompressComplete(List<File> files) {
                        ALiUploadHelper.getInstance().asyncUpload(activity, files, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                            @Override
                            public void onSuccess(List<Map> listMap) {
                                // Only the first uploaded file's url is used, written into the row
                                // remembered by setImage and redrawn with notifyItemChanged.
                                if (listMap.size() > 0) {
                                    objToMap(list.get(position)).put("faceSample", StringUtil.formatNullTo_(objToMap(listMap.get(0)).get("url")));
                                    adapterOAFlow.notifyItemChanged(position);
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

                    }
                });
            }
        }
    }
}
