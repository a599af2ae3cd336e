/*
 * Screen for creating or editing one food-material record: the intent's id extra picks the mode,
 * and the mode decides both the first load and the save endpoint. In add mode the nutrient element
 * list is fetched into mListData. In edit mode the stored record fills the name, category, image
 * and element rows. The category comes from a wheel picker whose chosen id is kept as the TextView
 * tag, and the image is picked, compressed and uploaded, leaving its URL in imgUrl. Saving reads
 * these shared fields, posts the record with its element rows and closes with RESULT_OK on
 * success.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.canyin.activity.adapter.AddShiCaiAdapter;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddShiCaiActivity extends BaseActivity {

    /**
     * Empty until an upload succeeds or the edit-mode record is loaded; onSave refuses to post
     * while it is empty, and the same URL is sent as both the small and the large image.
     */
    private String imgUrl ="";
    private BaseSwipRecyclerView mRecycler;
    /**
     * Rows shown by the adapter; onSave turns each row into an elementId/id/content entry, and del
     * looks rows up here first by position, then by identity.
     */
    private List<HashMap> mListData =new ArrayList<>();
    private AddShiCaiAdapter mAdapter;
    private EditText et_name;
    private EditText et_remark;
    private ImageView activity_addcollege_img;
    private TextView tv_object;
    private String title="";
    /**
     * Endpoint path set by onSave just before posting: save for a new record, edit when an id
     * extra is present.
     */
    private String quanUrl="";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_shi_cai);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // An id extra that formats to the empty string means a new record; the same check is
        // repeated in initView, onSave and initData, so the title, swipe delete, first load and
        // endpoint all agree.
        if(StringUtil.formatNullTo_(getIntent().getStringExtra("id")).equals("")){
            title="新增食材";
        }else{
            title="编辑";
        }
        // The header's right-hand button is the only path into onSave.
        setTitleHeader(title,"","保存",new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                onSave();
            }
        });

        // Clicks go to this activity's onClick, where this view id opens the category picker.
        findViewById(R.id.rl_select2).setOnClickListener(this);

        tv_object =findViewById(R.id.tv_object);
        activity_addcollege_img =findViewById(R.id.activity_addcollege_img);

        mRecycler =findViewById(R.id.rv_recyclerview);
        et_name =findViewById(R.id.et_name);
        et_remark =findViewById(R.id.et_remark);
        // Swipe-to-delete is attached only in edit mode, and each swipe asks for confirmation
        // before del sends anything.
        if(!StringUtil.formatNullTo_(getIntent().getStringExtra("id")).equals("")){
            SwipeRvHelper.setDel(activity, mRecycler, new SwipeRvHelper.OnDelListener() {
                @Override
                public void onDel(int posi) {
                    new AlertDialog.Builder(activity)
                            .setMessage("确认删除吗？删除后，数据将无法恢复？")
                            .setNegativeButton("取消",null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    del(posi);
                                }
                            }).create().show();
                }});
        }
        mAdapter = new AddShiCaiAdapter(R.layout.item_addshicai,mListData);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        // Keeps the list out of nested scrolling with a scrolling parent.
        mRecycler.setNestedScrollingEnabled(false);
    }

    /**
     * The row is removed locally only after the server confirms the delete. posi picks the row when
     * the swipe happens; its current index is looked up again when the reply arrives.
     */
    private void del(int posi){
        Map postInfo = askServer.getPostInfo();
        final HashMap row = mListData.get(posi);
        // The row's id, read through objToMap, is the only field added to the delete request.
        postInfo.put("id",objToMap(row).get("id"));
        requestDeleteData(postInfo, "/app/repast/foodmaterial/element/delete", new RequestData() {
            @Override
            public void onObject(Object object) {
                int index = mListData.indexOf(row);
                // A negative index means the row is no longer in the list, for example after a
                // reload, so nothing is removed or notified.
                if (index >= 0) {
                    mListData.remove(index);
                    mAdapter.notifyItemRemoved(index);
                }
            }
        });
    }

    private void onSave() {
        // Only the category and the image are required; an empty name is sent as it is.
        if(StringUtil.formatNullTo_(tv_object.getText().toString()).equals("")){
            ToastUtil.showToast("请选择食材类别");
            return;
        }
        if(StringUtil.formatNullTo_(imgUrl).equals("")){
            ToastUtil.showToast("请添加图片");
            return;
        }
        Map<String, Object> postInfo = askServer.getPostInfo();
        Map<String, Object> map = new HashMap<>();
        // The tag holds the category id set by selectNations or getXiangQing; the visible text is
        // only the name.
        map.put("typeId", StringUtil.formatNullTo_(tv_object.getTag()));
        map.put("name", StringUtil.formatNullTo_(et_name.getText().toString()));
        map.put("smallImageUrl", imgUrl);
        map.put("largeImageUrl", imgUrl);
        map.put("desc", et_remark.getText().toString());

        List<Map<String, Object>> data = new ArrayList<>();
        // Each row is reduced to elementId, id and content, each passed through formatNullTo_; any
        // other keys in the row are dropped.
        for(HashMap map1 : mListData){
            Map<String, Object> map2 = new HashMap<>();
            map2.put("elementId",StringUtil.formatNullTo_(map1.get("elementId")));
            map2.put("id",StringUtil.formatNullTo_(map1.get("id")));
            map2.put("content",StringUtil.formatNullTo_(map1.get("content")));
            data.add(map2);
        }

        map.put("elementList", data);
        if(StringUtil.formatNullTo_(getIntent().getStringExtra("id")).equals("")){
            quanUrl ="/app/repast/foodmaterial/save";
        }else{
            // Edit mode adds the record id to the body alongside the edit endpoint.
            map.put("id", StringUtil.formatNullTo_(getIntent().getStringExtra("id")));
            quanUrl ="/app/repast/foodmaterial/edit";
        }
        requestPostData(postInfo, map, quanUrl, new RequestData() {
            @Override
            public void onObject(Object object) {
                // The calling screen gets RESULT_OK only after a successful post; if the post
                // fails, the screen stays open.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        activity_addcollege_img.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Add mode starts from the nutrient element list; edit mode loads the stored record, whose
        // elementList carries its rows.
        if(StringUtil.formatNullTo_(getIntent().getStringExtra("id")).equals("")){
            getData();
        }else{
            getXiangQing();
        }
    }

    private void getXiangQing() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("id",StringUtil.formatNullTo_(getIntent().getStringExtra("id")));
        requestGetData(postInfo, "/app/repast/foodmaterial/getById", new RequestData() {
            @Override
            public void onObject(Object object) {
                HashMap map = (HashMap) objToMap(object);
                et_name.setText(StringUtil.formatNullTo_(map.get("name")));
                tv_object.setText(StringUtil.formatNullTo_(map.get("typeName")));
                // The category id goes into the tag in the same form selectNations stores it, so
                // onSave can resend it unchanged.
                tv_object.setTag(StringUtil.formatNullTo_(map.get("typeId")));

                GlideUtil.showImageView(AddShiCaiActivity.this, StringUtil.formatNullTo_(map.get("largeImageUrl")), activity_addcollege_img);
                // Keeping the loaded URL lets an edit be saved without uploading a new image.
                imgUrl = StringUtil.formatNullTo_(map.get("largeImageUrl"));

                List<HashMap> data = (List<HashMap>) map.get("elementList");
                mAdapter.replaceData(data);

            }
        });
    }

    private void getData() {
        requestGetData(askServer.getPostInfo(), "/app/repast/nutrientelement/get", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Cleared first, so a repeated load replaces the rows instead of appending to
                // them.
                mListData.clear();
                List list = objToList(object);
                mListData.addAll(list);
                mAdapter.replaceData(mListData);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_select2:
                selectNations();
                break;
            case R.id.activity_addcollege_img:
                // onActivityResult reacts only to request code 2, the same number passed last
                // here.
                ImgSelector.select(activity, MimeType.ofImage(),false, true, false, 1, 2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a null intent is ignored, and imgUrl keeps its old value.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            List<String> uploadImgs = Matisse.obtainPathResult(data);
            showLoading();
            //压缩图片然后上传
            ImgCompressHelper.compressImgs(activity, uploadImgs, new ImgCompressHelper.OnCompressCompleteListener() {
                @Override
                public void OnCompressComplete(List<File> imgs) {
                    ALiUploadHelper.getInstance().asyncUpload(activity, imgs, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                        @Override
                        public void onSuccess(List<Map> result) {
                            // Only the first uploaded URL is kept; an empty result leaves both the
                            // shown image and imgUrl as they were.
                            if(result!=null && result.size()!=0) {
                                Map map = result.get(0);
                                imgUrl = map.get("url") + "";
                                GlideUtil.setRoundBmp_centerCrop(activity,imgUrl,activity_addcollege_img,false);
                            }
                        }
                        @Override
                        public void onFail(List<Map> successed, List<Map> failed) {
                            ToastUtil.showToast("上传失败");
                        }
                        @Override
                        public void onCompleted() {
                            // The loading indicator shown before compression is stopped here, not
                            // in onSuccess or onFail.
                            stopLoading();
                        }
                    });
                }
            });
        }
    }

    private void selectNations(){
        // Names go into strList in the same order as the raw list, so the picker's options1
        // indexes both. For example, with types [{id 7, name A}, {id 9, name B}], picking index 1
        // shows B and sets the tag to 9.
        final List strList =new ArrayList();
        // The type list is fetched again on every tap, and the picker opens only after the reply
        // arrives.
        requestGetData(askServer.getPostInfo(), "/app/repast/foodtype/get", new RequestData() {
            @Override
            public void onObject(Object object) {
                strList.clear();
                List list = objToList(object);
                for(HashMap map : (List<HashMap>)list){
                    strList.add(StringUtil.formatNullTo_(map.get("name")));
                }
                new WheelPickerHelper().showOnePicker(activity, strList,false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        HashMap<Object,Object> map = (HashMap<Object, Object>) list.get(options1);
                        tv_object.setText(StringUtil.formatNullTo_(strList.get(options1)));
                        tv_object.setTag(StringUtil.formatNullTo_(map.get("id")));
                    }
                });
            }
        });
    }
}
