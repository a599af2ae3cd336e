/*
 * Android screen that creates, shows, edits and deletes one canteen window record through the
 * /app/repast/canteen/window endpoints, and in detail mode also lists and changes the window's
 * staff through the /app/repast/worker endpoints. The "type" extra picks the mode: "3" gives a
 * read-only detail view with a drop-down menu whose first item unlocks the fields and then saves.
 * Any other value gives an add form with a save button. Pickers started in onClick come back
 * through onActivityResult: the person picker fills the principal, the cover image is compressed
 * and uploaded to Aliyun OSS, and attachments go through ChooseMedia into the MediaContainer that
 * onSave reads.
 */
package com.pribetro.school.view.canyin.activity.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.canyin.activity.adapter.ShiTangRenYuanAdapter;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia;
import com.pribetro.school.widget.PopUtil;
import com.pribetro.school.widget.SwipeRvHelper;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddChuangKouActivity extends BaseActivity
{
    /**
     * Form fields. initData disables them when an existing window is loaded, and the menu's edit
     * action enables them again.
     */
    private EditText et_name, et_dizhi, et_mianji, et_shouji;
    private TextView tv_starttime, tv_suoshushitang,tv_gongzuorenyuan;
    private ImageView mIvPhoto, activity_addcollege_img;
    private MediaContainer fragment_yhs_mediacontainer;
    private ChooseMedia fragment_yhs_choosemedia;
    private String premisesId = "";
    /**
     * Filled by the ChooseMedia callback in onActivityResult. onSave reads attachments from the
     * MediaContainer instead, so this list is not what gets saved.
     */
    private List mediaList = new ArrayList();
    /**
     * Doubles as the mode flag. onSave and initView compare it with "添加窗口" and "窗口详情" to decide
     * between add and detail behaviour.
     */
    String title = "添加窗口";
    /**
     * Cover photo URL set after a successful OSS upload. It stays "" unless a new image is
     * uploaded, and it is sent as "photo" by onSave.
     */
    private String imgUrl = "";
    private BaseEditText et_paixu;//排序
    /**
     * Backing list for the staff adapter. getRenYuan refills it, and del removes rows from it.
     */
    private List<HashMap> mRenList = new ArrayList<>();
    private LinearLayout ll_renyuanlayout;
    private ShiTangRenYuanAdapter mAdapter;
    private BaseSwipRecyclerView mRecycler;
    private String shiTangId="";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_chuangkou);
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        // The "type" extra chooses the mode. Only "3" switches title and header to detail mode,
        // with a menu action instead of a save button.
        if (getIntent().getStringExtra("type").equals("3")) {
            title="窗口详情";
            setTitleHeader("窗口详情", "", 1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMenuPop();
                }
            });
        }else {
            setTitleHeader(title, "", "保存", new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onSave();
                }
            });
        }
        et_paixu = (BaseEditText) findViewById(R.id.et_paixu);
        et_name = (EditText) findViewById(R.id.et_name);
        et_dizhi = (EditText) findViewById(R.id.et_dizhi);
        et_mianji = (EditText) findViewById(R.id.et_mianji);
        tv_starttime = (TextView) findViewById(R.id.tv_starttime);
        et_shouji = (EditText) findViewById(R.id.et_shouji);
        fragment_yhs_mediacontainer = (MediaContainer) findViewById(R.id.fragment_yhs_mediacontainer);
        fragment_yhs_choosemedia = (ChooseMedia) findViewById(R.id.fragment_yhs_choosemedia);
        mIvPhoto = (ImageView) findViewById(R.id.iv_photo);
        tv_suoshushitang = (TextView) findViewById(R.id.tv_suoshushitang);
        activity_addcollege_img = (ImageView) findViewById(R.id.activity_addcollege_img);
        mRecycler = (BaseSwipRecyclerView) findViewById(R.id.rv_recyclerview);
        tv_gongzuorenyuan = (TextView) findViewById(R.id.tv_gongzuorenyuan);
        ll_renyuanlayout = (LinearLayout) findViewById(R.id.ll_renyuanlayout);
        // Title was set just above, so the staff section is visible only in detail mode. In add
        // mode the window has no id yet to attach staff to.
        if (title.equals("窗口详情"))
        {
            ll_renyuanlayout.setVisibility(View.VISIBLE);
        }else {
            ll_renyuanlayout.setVisibility(View.GONE);
        }
        // A swipe-delete on a staff row asks for confirmation first, and only the positive button
        // calls del with the swiped position.
        SwipeRvHelper.setDel(activity,mRecycler, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                new AlertDialog.Builder(activity).setMessage("确认删除吗？删除后，数据将无法恢复？").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        del(posi);
                    }
                }).create().show();
            }
        });
        // shiTangId, the id of the window's canteen, is sent as canteenId by every staff request
        // in this screen and by saving an edited window.
        shiTangId = getIntent().getStringExtra("shiTangId");
        // The adapter is built over the same mRenList instance that getRenYuan and del change.
        mAdapter = new ShiTangRenYuanAdapter(R.layout.item_shitangrenyuan, mRenList);
        mRecycler.setLayoutManager(new LinearLayoutManager(activity));
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState)
    {
        mIvPhoto.setOnClickListener(this);
        tv_starttime.setOnClickListener(this);
        activity_addcollege_img.setOnClickListener(this);

        // Must run before handOnActivityResult is used in onActivityResult, which relies on this
        // ChooseMedia having the activity.
        fragment_yhs_choosemedia.init(activity);
        tv_gongzuorenyuan.setOnClickListener(this);

        fragment_yhs_mediacontainer.setShowDelIcon(true);
        fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
        fragment_yhs_mediacontainer.setShowAdd(true);
        fragment_yhs_mediacontainer.setAddResId(R.mipmap.add_picture);
        // Tapping the add tile opens the image picker. Tapping a picture previews it, and the
        // delete icon removes the entry from the container's own list.
        fragment_yhs_mediacontainer.init(activity, 10, 3, new MediaContainer.MediaContainerListener()
        {
            @Override
            public void onItemClick(MediaContainer mc, List list, int position, Map msg)
            {
                // Concatenating with "" turns a missing type into the text "null" instead of
                // throwing, so such items fall through to preview.
                if (("" + msg.get("type")).equals("type_add"))
                {
                    selectImage();
                }
                else
                {
                    mc.showMedia(list, position, msg);
                }
            }

            @Override
            public void onDelete(MediaContainer mc, List list, Map msg)
            {
                mc.delMedia(list, msg);
            }
        });
    }

    private void selectImage()
    {
        // Multi-select, up to 9 images, with request code 501. onActivityResult has no branch of
        // its own for 501, so the result reaches only
        // fragment_yhs_choosemedia.handOnActivityResult.
        ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), true, true, false, 9, 501);
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {
        tv_suoshushitang.setText(getIntent().getStringExtra("name"));
        // An existing window is loaded only when an "id" extra is present and type is not "2".
        // With type "2" the "id" extra is instead used as the canteen id by onSave.
        if (!StringUtil.formatNullTo_(getIntent().getStringExtra("id")).equals("")&&!getIntent().getStringExtra("type").equals("2"))
        {
            // Details and the staff list are requested separately, and each fills its own views
            // when its reply arrives.
            getXiangQing(StringUtil.formatNullTo_(getIntent().getStringExtra("id")));
            getRenYuan(StringUtil.formatNullTo_(getIntent().getStringExtra("id")));
            et_paixu.setEditable(false);
            et_name.setEnabled(false);
            tv_suoshushitang.setEnabled(false);
            et_dizhi.setEnabled(false);
            et_mianji.setEnabled(false);
            activity_addcollege_img.setEnabled(false);
            tv_starttime.setEnabled(false);
            et_shouji.setEnabled(false);
            // Hides the attachment delete icons while the view is read-only. The menu's edit
            // action restores them.
            fragment_yhs_mediacontainer.setShowDelIcon(false);
            fragment_yhs_mediacontainer.notifyDataSetChanged();
        }
    }
    /**
     * Fills the form from the server record. The principal's display name goes into the text, and
     * the principal id goes into the view tag, which onSave sends.
     */
    private void getXiangQing(String id) {
        Map<String, Object> post = askServer.getPostInfo();
        post.put("id", id);
        requestGetData(post, "/app/repast/canteen/window/getById", new RequestData() {
            @Override
            public void onObject(Object object) {
                HashMap hm=(HashMap) objToMap(object);
                et_paixu.setText(StringUtil.formatNullTo_(hm.get("orderNum")));
                et_name.setText(StringUtil.formatNullTo_(hm.get("name")));
                GlideUtil.showImageView(AddChuangKouActivity.this,StringUtil.formatNullTo_(hm.get("photo")),activity_addcollege_img);
                et_dizhi.setText(StringUtil.formatNullTo_(hm.get("address")));
                et_mianji.setText(StringUtil.formatNullTo_(hm.get("buildArea")));
                tv_starttime.setText(StringUtil.formatNullTo_(hm.get("principalName")));
                tv_starttime.setTag(StringUtil.formatNullTo_(hm.get("principal")));
                et_shouji.setText(StringUtil.formatNullTo_(hm.get("telephone")));
                tv_suoshushitang.setText(StringUtil.formatNullTo_(hm.get("canteenName")));
                String attached= (String) hm.get("attached");
                // "attached" is a comma-separated URL string. For example "a.jpg,b.jpg" becomes
                // two img_url entries of type_img that replace the container's contents. An empty
                // or missing value leaves the container untouched.
                if (!StringUtil.formatNullTo_(attached).equals("")) {
                    List<String> atta= Arrays.asList(attached.split(","));
                    List<HashMap> list=new ArrayList<>();
                    for (String s:atta){
                        HashMap hm2=new HashMap();
                        hm2.put("img_url",s);
                        hm2.put("type","type_img");
                        list.add(hm2);
                    }
                    fragment_yhs_mediacontainer.clearData();
                    fragment_yhs_mediacontainer.addAll(list);
                    fragment_yhs_mediacontainer.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        // A fresh Intent is used only by the two person-picker cases. The image cases go through
        // ImgSelector instead.
        Intent it = new Intent();
        switch (v.getId())
        {
            case R.id.iv_photo:
                ImgSelector.select(activity,
                        EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP),
                        true,
                        true,
                        false,
                        9,
                        501);
                break;
            // The principal picker returns name and memberId in the result Intent under request
            // code 3.
            case R.id.tv_starttime:
                it.setClass(activity, ActivitySelectMechanismPeople.class);
                it.putExtra("type", 6);
                it.putExtra("isInput", 1);
                startActivityForResult(it, 3);
                break;
            case R.id.activity_addcollege_img:
                // Single image selection under request code 2, handled by the compress-and-upload
                // branch of onActivityResult.
                ImgSelector.select(activity, MimeType.ofImage(), false, true, false, 1, 2);
                break;
            // The staff picker returns its selection through DataTransfer, not the Intent, under
            // request code 5.
            case R.id.tv_gongzuorenyuan:
                it.setClass(activity, ActivitySelectMechanismPeople.class);
                it.putExtra("type", 6);
                startActivityForResult(it, 5);
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Map dataMap=null;
        // Only OK results update fields. Requests 3 and 5 return early when their data is missing,
        // which also skips the ChooseMedia hand-off below.
        if (resultCode == RESULT_OK)
        {
            if (requestCode == 3)
            {
                if (data==null){
                    return;
                }
                tv_starttime.setText(StringUtil.formatNullTo_(data.getStringExtra("name")));
                tv_starttime.setTag(StringUtil.formatNullTo_(data.getStringExtra("memberId")));
            }
            else if (requestCode == 5)
            {
                // Multi-selected staff are read from the shared DataTransfer holder, which must
                // hold a map with a "list" entry.
                dataMap= (Map) DataTransfer.getData();
                if (dataMap==null){
                    return;
                }
                List<HashMap> userList = (List<HashMap>) objToList(dataMap.get("list"));
                // Each selected person gets its own save request, and every success reloads the
                // staff list. Picking three people triggers three saves and three reloads.
                for (HashMap hm:userList){
                    addRenYuan(StringUtil.formatNullTo_(hm.get("id")));
                }
            }
            // Every OK result reaches ChooseMedia whatever its request code, and the callback
            // replaces mediaList with the returned items.
            fragment_yhs_choosemedia.handOnActivityResult(fragment_yhs_mediacontainer, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack()
            {
                @Override
                public void onComplete(List<Map> datas)
                {
                    mediaList.clear();
                    mediaList.addAll(datas);
                }
            });
        }
        // This check stands outside the RESULT_OK block, so it repeats the result and null checks
        // itself.
        if (requestCode == 2 && resultCode == RESULT_OK && null != data) {
            List<String> path = Matisse.obtainPathResult(data);
            // The loading indicator stays up through compression and upload, and is cleared only
            // in onCompleted.
            showLoading();
            // 进行图片压缩
            ImgCompressHelper.compressImgs(activity, path, new ImgCompressHelper.OnCompressCompleteListener() {
                @Override
                public void OnCompressComplete(List<File> files) {
                    // 图片压缩完成
                    // 进行阿里云的图片上传
                    ALiUploadHelper.getInstance().asyncUpload(activity, files, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                        @Override
                        public void onSuccess(List<Map> result) {
                            // Only the first uploaded URL is kept. The cover picker allows one
                            // image, so at most one file is uploaded here.
                            if (result != null && result.size() != 0) {
                                Map m = result.get(0);
                                imgUrl = "" + m.get("url");
                                GlideUtil.setRoundBmp_centerCrop(activity,imgUrl,activity_addcollege_img,false);
                            }
                        }

                        @Override
                        public void onFail(List<Map> successList, List<Map> failList) {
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
    /*保存*/
    private void onSave()
    {
        Map m = askServer.getPostInfo();
        HashMap hm=new HashMap();
        // Joins attachment URLs with commas and then drops the trailing one. For example, two
        // items a and b give "a,b," and then "a,b". No attachments leave "".
        List<Map> attachList = fragment_yhs_mediacontainer.getPureList();
        String att_imgs="";
        for (int i=0;i<attachList.size();i++){
            att_imgs+=attachList.get(i).get("img_url")+",";
        }
        if (att_imgs.length()!=0){
            att_imgs=att_imgs.substring(0,att_imgs.length()-1);
        }
        // The window id is sent only outside add mode, so the server treats a request without one
        // as a new window.
        if (!title.equals("添加窗口"))
        {
            hm.put("id", StringUtil.formatNullTo_(getIntent().getStringExtra("id")));//编辑
        }
        // Saving is refused until a principal name is shown. The name and its id tag are always
        // set together by getXiangQing and the request 3 result.
        if (StringUtil.formatNullTo_(tv_starttime.getText().toString()).equals("")){
            ToastUtil.showToast("请选择食堂负责人");
            return;
        }
        hm.put("name", et_name.getText().toString());
        // In add mode the "id" extra is the canteen's id. In detail mode "id" is the window's own
        // id, so the canteen comes from shiTangId.
        hm.put("canteenId", StringUtil.formatNullTo_(title.equals("添加窗口") ? getIntent().getStringExtra("id") : shiTangId));
        hm.put("photo", imgUrl);
        hm.put("address", et_dizhi.getText().toString());

        hm.put("buildArea", et_mianji.getText().toString());
        hm.put("principal", tv_starttime.getTag().toString());
        hm.put("telephone", et_shouji.getText().toString());
        hm.put("orderNum", et_paixu.getText().toString());
        hm.put("attached", att_imgs);
        // On success the activity returns RESULT_OK and closes, so the caller can refresh its
        // list.
        requestPostData(m, hm, "/app/repast/canteen/window/save", new RequestData() {
            @Override
            public void onObject(Object object) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
    /**
     * One popup helper is reused so showMenuPop can tell whether its window is already showing.
     */
    PopUtil popUtil = new PopUtil();
    /**
     * xiugai becomes 1 once edit mode is entered. From then on the menu's first item reads "保存"
     * and saves instead of unlocking again.
     */
    int xiugai=0;//0查看，1编辑
    /*菜单*/
    private void showMenuPop() {
        // Returns early so repeated taps on the header menu cannot open a second popup over the
        // first.
        if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing())
            return;
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, iv_menu, 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View v) {
                BaseTextView pop_teammenu_sys= v.findViewById(R.id.pop_teammenu_sys);
                BaseTextView pop_teammenu_wd= v.findViewById(R.id.pop_teammenu_wd);
                BaseTextView pop_teammenu_sb= v.findViewById(R.id.pop_teammenu_sb);
                BaseTextView pop_teammenu_kp= v.findViewById(R.id.pop_teammenu_kp);
                BaseTextView pop_teammenu_bg= v.findViewById(R.id.pop_teammenu_bg);
                BaseTextView pop_teammenu_fkyq= v.findViewById(R.id.pop_teammenu_fkyq);
                // The shared menu layout has six items. This screen shows only the edit/save item
                // and the delete item.
                pop_teammenu_sb.setVisibility(View.GONE);
                pop_teammenu_kp.setVisibility(View.GONE);
                pop_teammenu_bg.setVisibility(View.GONE);
                pop_teammenu_fkyq.setVisibility(View.GONE);
                if (xiugai==0){
                    pop_teammenu_sys.setText("编辑窗口");
                }else {
                    pop_teammenu_sys.setText("保存");
                }
                pop_teammenu_wd.setText("删除窗口");
                pop_teammenu_sys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                        // The action is chosen by the label set when the popup opened. "编辑窗口"
                        // unlocks the same fields initData disabled, and any other label saves.
                        if (pop_teammenu_sys.getText().equals("编辑窗口")) {
                            xiugai=1;
                            pop_teammenu_sys.setText("提交");
                            et_paixu.setEditable(true);
                            et_name.setEnabled(true);
                            tv_suoshushitang.setEnabled(true);
                            et_dizhi.setEnabled(true);
                            et_mianji.setEnabled(true);
                            activity_addcollege_img.setEnabled(true);
                            tv_starttime.setEnabled(true);
                            et_shouji.setEnabled(true);
                            fragment_yhs_mediacontainer.setShowDelIcon(true);
                            fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
                            fragment_yhs_mediacontainer.notifyDataSetChanged();
                        }else {
                            onSave();
                        }
                    }
                });
                pop_teammenu_wd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                        // The window is deleted only after the user confirms. Cancel just closes
                        // the dialog.
                        new AlertDialog.Builder(activity).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delete();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setMessage("确认删除").create().show();
                    }
                });
                v.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null)
                            popUtil.getmPopWindow().dismiss();
                    }
                });
            }
        });
    }
    /**
     * Deletes the window named by the "id" extra. On success it returns RESULT_OK and closes, like
     * onSave.
     */
    private void delete() {
        Map m = askServer.getPostInfo();
        m.put("id", StringUtil.formatNullTo_(getIntent().getStringExtra("id")));
        requestDeleteData(m, "/app/repast/canteen/window/delete", new RequestData() {
            @Override
            public void onObject(Object object) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Links one employee to this window. canteenId travels in the request parameters, while
     * employee, type "1" and window id go in the body. Success reloads the staff list.
     */
    private void addRenYuan(String id){
        Map m=askServer.getPostInfo();
        HashMap hm=new HashMap();
        hm.put("empId",id);
        hm.put("type","1");
        m.put("canteenId",shiTangId);
        hm.put("windowId",StringUtil.formatNullTo_(getIntent().getStringExtra("id")));
        requestPostData(m, hm, "/app/repast/worker/save", new RequestData() {
            @Override
            public void onObject(Object object) {
                getRenYuan(StringUtil.formatNullTo_(getIntent().getStringExtra("id")));
            }
        });
    }
    /**
     * Requests one page of 20 staff for this canteen and window. When the page counter is 1 the
     * list is cleared first, and any other page is appended. Either way the adapter is given the
     * same mRenList.
     */
    private void getRenYuan(String id){
        Map m=askServer.getPostInfo();
        m.put("canteenId",shiTangId);//餐厅id
        m.put("windowId",id);//窗口id
        m.put("pageNum",page);
        m.put("pageSize",20);
        requestGetData(m, "/app/repast/worker/getByPage", new RequestData() {
            @Override
            public void onObject(Object object) {
                List<HashMap> list= (List<HashMap>) objToMap(object).get("list");
                if (page==1){
                    mRenList.clear();
                }
                mRenList.addAll(list);
                mAdapter.replaceData(mRenList);
            }
        });
    }
    /**
     * The row is removed locally only after the server confirms, at the index it has at that
     * moment.
     */
    private void del(int posi) {
        Map m=askServer.getPostInfo();
        // The row is captured before the request, so a later reload or another delete cannot make
        // the reply remove the wrong entry.
        final HashMap row = mRenList.get(posi);
        m.put("id",StringUtil.formatNullTo_(row.get("id")));
        requestDeleteData(m, "/app/repast/worker/delete", new RequestData() {
            @Override
            public void onObject(Object object) {
                // indexOf compares with equals. If a reload has replaced the list with no matching
                // row, the index is -1 and nothing is removed.
                int index = mRenList.indexOf(row);
                if (index >= 0) {
                    mRenList.remove(index);
                    mAdapter.notifyItemRemoved(index);
                }
            }
        });
    }

    /**
     * Nothing to set here. Views are filled in initView and initData.
     */
    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }
}
