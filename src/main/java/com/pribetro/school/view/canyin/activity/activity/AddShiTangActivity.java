/*
 * Creates a canteen record, or shows, edits and deletes an existing one, depending on whether the
 * launching intent carries a non-empty "id" extra. In create mode the header's save button calls
 * onSave. In detail mode the record and its first staff page are loaded and the form is locked,
 * and a header menu unlocks the form, saves or deletes. Pickers for floor (request 4), principal
 * (3) and staff (5) report back through onActivityResult. Picked ids are kept in view tags and
 * premisesId so that onSave can send ids while the views show names.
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
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.canyin.activity.adapter.ShiTangRenYuanAdapter;
import com.pribetro.school.view.facebrush.ActivitySelectFloor;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia;
import com.pribetro.school.widget.PopUtil;
import com.pribetro.school.widget.SwipeRvHelper;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//添加食堂
public class AddShiTangActivity extends BaseActivity {

    private EditText et_name;
    private BaseTextView btv_areaId;
    private EditText et_dizhi;
    private EditText et_mianji;
    private EditText et_jiucan;
    private TextView tv_starttime;
    private EditText et_shouji;
    private MediaContainer fragment_yhs_mediacontainer;
    private ChooseMedia fragment_yhs_choosemedia;
    /**
     * Set from the loaded record's "premisesId" or from the picked floor's "id", and sent
     * unchanged by onSave; it stays empty until one of those happens.
     */
    private String premisesId = "";
    /**
     * Its contents are replaced with the selected items by the ChooseMedia callback in
     * onActivityResult.
     */
    private List mediaList = new ArrayList();

    /**
     * Holds the create caption until initView finds an id and switches it to the detail caption;
     * the comparison before the staff section is shown then uses it as the mode flag.
     */
    String title = "添加食堂";
    private BaseEditText et_paixu;

    private ImageView mIvPhoto;
    private BaseSwipRecyclerView mRecycler;
    private ShiTangRenYuanAdapter mAdapter;
    /**
     * Backing rows for mAdapter: getRenYuan fills it from the server and del removes single rows;
     * each row is a map whose "id" is sent to the worker delete call.
     */
    private List<HashMap> mRenList = new ArrayList<>();
    private LinearLayout ll_renyuanlayout;
    private TextView tv_gongzuorenyuan;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_shi_tang);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Picks the header action by mode, binds views, shows the staff section only in detail mode
     * and wires swipe-to-delete on the staff list.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        // An id extra that formats to an empty string means a new canteen, so the header gets a
        // save button instead of the detail menu.
        if(StringUtil.formatNullTo_(getIntent().getStringExtra("id")).equals("")){
            setTitleHeader(title, "", "保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //保存
                    onSave();
                }
            });
        }else{
            // Reassigned here, before the views are bound, because the visibility check below
            // reads this value to decide whether the staff section appears.
            title = "食堂详情";
            setTitleHeader("食堂详情","",1,new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    showMenuPop();
                }
            });
        }

        et_paixu = (BaseEditText) findViewById(R.id.et_paixu);
        et_name = (EditText) findViewById(R.id.et_name);
        btv_areaId = (BaseTextView) findViewById(R.id.btv_areaId);
        et_dizhi = (EditText) findViewById(R.id.et_dizhi);
        et_mianji = (EditText) findViewById(R.id.et_mianji);
        et_jiucan = (EditText) findViewById(R.id.et_jiucan);
        tv_starttime = (TextView) findViewById(R.id.tv_starttime);
        et_shouji = (EditText) findViewById(R.id.et_shouji);
        fragment_yhs_mediacontainer = (MediaContainer) findViewById(R.id.fragment_yhs_mediacontainer);
        fragment_yhs_choosemedia = (ChooseMedia) findViewById(R.id.fragment_yhs_choosemedia);

        mIvPhoto= (ImageView) findViewById(R.id.iv_photo);
        mRecycler= (BaseSwipRecyclerView) findViewById(R.id.rv_recyclerview);
        tv_gongzuorenyuan = (TextView) findViewById(R.id.tv_gongzuorenyuan);
        ll_renyuanlayout = (LinearLayout) findViewById(R.id.ll_renyuanlayout);

        // Staff can only be attached to a saved canteen, because worker/save sends the intent's id
        // as canteenId, so the section is hidden in create mode.
        if(title.equals("食堂详情")){
            ll_renyuanlayout.setVisibility(View.VISIBLE);
        }else{
            ll_renyuanlayout.setVisibility(View.GONE);
        }

        // A swipe only opens a confirmation dialog; the server delete in del(posi) runs only after
        // the positive button, and the row leaves the list only on success.
        SwipeRvHelper.setDel(activity, mRecycler, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                new AlertDialog.Builder(activity)
                        .setMessage("确认删除吗？删除后，数据将无法恢复？")
                        .setNegativeButton("取消",null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                del(posi);
                            }
                        })
                        .create()
                        .show();
            }
        });

        // The adapter is built over mRenList, the same list that getRenYuan and del change.
        mAdapter = new ShiTangRenYuanAdapter(R.layout.item_shitangrenyuan,mRenList);
        mRecycler.setLayoutManager(new LinearLayoutManager(activity));
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Click handling for these four views goes to onClick below. The media container's listener
     * separates the add tile from real images.
     */
    @Override
    protected void bindListener(Bundle savedInstanceState) {
        mIvPhoto.setOnClickListener(this);
        tv_starttime.setOnClickListener(this);
        btv_areaId.setOnClickListener(this);
        tv_gongzuorenyuan.setOnClickListener(this);

        fragment_yhs_choosemedia.init(activity);
        fragment_yhs_mediacontainer.setShowDelIcon(true);//设置是否显示删除按钮
        fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
        fragment_yhs_mediacontainer.setShowAdd(true);
        fragment_yhs_mediacontainer.setAddResId(R.mipmap.add_picture);
        fragment_yhs_mediacontainer.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer container, List list, int index, Map data) {
                // The "" + prefix turns a missing "type" into the text "null" instead of throwing,
                // so such items fall through to the preview branch.
                if (("" + data.get("type")).equals("type_add")) {
                    selectImage();
                } else {
                    container.showMedia(list, index, data);
                }
            }

            @Override
            public void onDelete(MediaContainer container, List list, Map data) {
                container.delMedia(list, data);
            }
        });
    }

    /**
     * Same call as the iv_photo click; its request code 501 comes back through onActivityResult,
     * where ChooseMedia gets every successful result.
     */
    private void selectImage() {
        ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP),true, true, false, 9, 501);
    }

    /**
     * In detail mode the record and staff requests start together without waiting on each other.
     * The inputs are then locked and image delete icons hidden, so the form stays read-only until
     * the menu's edit item unlocks it.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        if(!StringUtil.formatNullTo_(getIntent().getStringExtra("id")).equals("")){
            getXiangQing(StringUtil.formatNullTo_(getIntent().getStringExtra("id")));
            getRenYuan(StringUtil.formatNullTo_(getIntent().getStringExtra("id")));
            et_paixu.setEditable(false);
            et_name.setEnabled(false);
            btv_areaId.setEnabled(false);
            et_dizhi.setEnabled(false);
            et_mianji.setEnabled(false);
            et_jiucan.setEnabled(false);
            tv_starttime.setEnabled(false);
            et_shouji.setEnabled(false);
            fragment_yhs_mediacontainer.setShowDelIcon(false);//设置是否显示删除按钮
            fragment_yhs_mediacontainer.notifyDataSetChanged();
        }
    }



    /**
     * Requests one page of 20 workers for this canteen using the current page value. A reply for
     * page 1 clears mRenList first, so a reload replaces the rows; later pages are appended. The
     * adapter is then refreshed with the whole list.
     */
    private void getRenYuan(String id) {
        Map<String,Object> postInfo = askServer.getPostInfo();
        postInfo.put("canteenId",id);
        postInfo.put("pageNum",page);
        postInfo.put("pageSize",20);
        requestGetData(postInfo, "/app/repast/worker/getByPage", new RequestData() {
            @Override
            public void onObject(Object toObject) {
                Map objMap = objToMap(toObject);
                List list = (List) objMap.get("list");
                if(page==1){
                    mRenList.clear();
                }
                mRenList.addAll(list);
                mAdapter.replaceData(mRenList);
            }
        });
    }

    /**
     * Copies the record into the form. Names go into the visible text and ids into tags or
     * premisesId, so that a save without re-picking sends the same ids back.
     */
    private void getXiangQing(String id) {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("id",id);
        requestGetData(postInfo,"/app/repast/canteen/getById", new RequestData() {

            @Override
            public void onObject(Object toObject) {
                Map objMap = objToMap(toObject);

                et_paixu.setText(StringUtil.formatNullTo_(objMap.get("orderNum")));
                et_name.setText(StringUtil.formatNullTo_(objMap.get("name")));
                btv_areaId.setText(StringUtil.formatNullTo_(objMap.get("areaName")));
                btv_areaId.setTag(StringUtil.formatNullTo_(objMap.get("areaId")));
                premisesId = StringUtil.formatNullTo_(objMap.get("premisesId"));
                et_dizhi.setText(StringUtil.formatNullTo_(objMap.get("address")));
                et_mianji.setText(StringUtil.formatNullTo_(objMap.get("buildArea")));
                et_jiucan.setText(StringUtil.formatNullTo_(objMap.get("eatArea")));
                // This view holds the principal, not a time: principalName is displayed and the
                // principal id goes in the tag two lines below.
                tv_starttime.setText(StringUtil.formatNullTo_(objMap.get("principalName")));
                et_shouji.setText(StringUtil.formatNullTo_(objMap.get("telephone")));
                tv_starttime.setTag(StringUtil.formatNullTo_(objMap.get("principal")));

                // "attached" is a comma-separated list; for example "a.jpg,b.jpg" becomes two maps
                // with img_url "a.jpg" and "b.jpg", each of type type_img.
                String attached = (String) objMap.get("attached");
                if(!StringUtil.formatNullTo_(attached).equals("")){
                    List<String> list = Arrays.asList(attached.split(","));
                    ArrayList tempList = new ArrayList();
                    for(String a : list){
                        HashMap temp = new HashMap();
                        temp.put("img_url",a);
                        temp.put("type","type_img");
                        tempList.add(temp);
                    }

                    // The container is cleared before the images are added, so loading again does
                    // not duplicate them.
                    fragment_yhs_mediacontainer.clearData();
                    fragment_yhs_mediacontainer.addAll(tempList);
                    fragment_yhs_mediacontainer.getAdapter().notifyDataSetChanged();


                }
            }
        });
    }

    /**
     * Each picker gets its own request code so that onActivityResult can tell them apart: 4 for
     * floor, 3 for principal, 5 for staff, and 501 for photos.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent();
        switch (v.getId()) {

            //  选择楼栋
            case R.id.btv_areaId:
                intent.setClass(activity, ActivitySelectFloor.class);
                intent.putExtra("page", 1);
                intent.putExtra("single", 1);
                startActivityForResult(intent, 4);
                break;

            case R.id.iv_photo:
                ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP),true, true, false, 9, 501);
                break;

            case R.id.tv_starttime:
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                intent.putExtra("type", 6);
                // The principal picker differs from the staff picker below only by this isInput
                // extra; the staff picker's result is read from DataTransfer, not from the intent.
                intent.putExtra("isInput",1);
                startActivityForResult(intent, 3);
                break;

            case R.id.tv_gongzuorenyuan:
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                intent.putExtra("type", 6);
                startActivityForResult(intent, 5);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing.
        if(resultCode == RESULT_OK){
            //选择楼栋后得到的id
            if(requestCode == 4){
                // The picked floors arrive as a JSON list. Each iteration overwrites the text, tag
                // and premisesId, so if several entries come back the last one wins; an empty list
                // changes nothing.
                List temp = JsonHelper.getInstance().jsonToList(data.getStringExtra("list"));
                for (Object o:temp){
                    btv_areaId.setText(StringUtil.formatNullTo_(objToMap(o).get("name")));
                    btv_areaId.setTag(StringUtil.formatNullTo_(objToMap(o).get("areaId")));
                    premisesId = StringUtil.formatNullTo_(objToMap(o).get("id"));
                }
            }else if(requestCode == 3){
                // Only the principal branch checks for a missing intent. This return also skips
                // the media handling below.
                if (data == null) {
                    return;
                }
                tv_starttime.setText(StringUtil.formatNullTo_(data.getStringExtra("name")));
                tv_starttime.setTag(StringUtil.formatNullTo_(data.getStringExtra("memberId")));
            }else if(requestCode == 5){
                //用户
                Map data1 = (Map)DataTransfer.getData();
                if(data1 == null)return;
                List list = objToList(data1.get("list"));
                for(Object a:list){
                    HashMap temp = (HashMap) a;
                    addRenYuan(StringUtil.formatNullTo_(temp.get("id")));
                }
            }

            // Runs after the branches above for each successful result, whatever its request code;
            // its callback replaces mediaList with the selected media.
            fragment_yhs_choosemedia.handOnActivityResult(fragment_yhs_mediacontainer, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack() {
                @Override
                public void onComplete(List<Map> selectMediaList) {
                    mediaList.clear();
                    mediaList.addAll(selectMediaList);
                }
            });
        }
    }

    /**
     * Joins the container's image urls with commas and trims the trailing comma. For example, urls
     * u1 and u2 build "u1,u2," and are sent as "u1,u2", and an empty container sends "". In create
     * mode id is sent as an empty string. On success the activity returns RESULT_OK and finishes.
     */
    private void onSave() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        HashMap map = new HashMap();

        List tempList = fragment_yhs_mediacontainer.getPureList();
        String photoPaths = "";
        for (int a = 0 ;a < tempList.size();a++){
            photoPaths += ((Map) tempList.get(a)).get("img_url") + ",";
        }
        // The length check keeps substring from running with an end index of -1 when there are no
        // images.
        if(photoPaths.length() != 0)photoPaths = photoPaths.substring(0,photoPaths.length()-1);


        map.put("id",StringUtil.formatNullTo_(getIntent().getStringExtra("id")));
        map.put("name",et_name.getText().toString());
        // The area id comes from the tag, which is set when a record loads or when a floor is
        // picked.
        map.put("areaId",StringUtil.formatNullTo_(btv_areaId.getTag()));
        map.put("premisesId",premisesId);
        // The principal id is read from the tag, which is set by getXiangQing or by the request-3
        // picker result.
        map.put("principal",StringUtil.formatNullTo_(tv_starttime.getTag()));
        map.put("address",et_dizhi.getText().toString());
        map.put("buildArea",et_mianji.getText().toString());
        map.put("eatArea",et_jiucan.getText().toString());
        map.put("telephone",et_shouji.getText().toString());
        map.put("orderNum",et_paixu.getText().toString());
        map.put("attached",photoPaths);


        requestPostData(postInfo, map, "/app/repast/canteen/save", new RequestData() {
            @Override
            public void onObject(Object toObject) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Stays 0 until the menu's edit item is tapped; after that the menu's first item reads "保存"
     * and saves.
     */
    int xiugai = 0;
    PopUtil popUtil = new PopUtil();
    /**
     * Returns early if the popup is already showing, so repeated taps don't stack popups. The
     * shared team-menu layout is reused: four items are hidden, and the remaining two become
     * edit/save and delete.
     */
    private void showMenuPop() {
        if (popUtil.getmPopWindow() != null && (popUtil.getmPopWindow().isShowing())) {
            return;
        }

        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, iv_menu, 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View contentView) {
                //    用作 编辑食堂/保存
                BaseTextView pop_teammenu_sys = (BaseTextView) contentView.findViewById(R.id.pop_teammenu_sys);
                //    用作 删除食堂
                BaseTextView pop_teammenu_wd = (BaseTextView) contentView.findViewById(R.id.pop_teammenu_wd);
                BaseTextView pop_teammenu_sb = (BaseTextView) contentView.findViewById(R.id.pop_teammenu_sb);
                BaseTextView pop_teammenu_kp = (BaseTextView) contentView.findViewById(R.id.pop_teammenu_kp);
                BaseTextView pop_teammenu_bg = (BaseTextView) contentView.findViewById(R.id.pop_teammenu_bg);
                BaseTextView pop_teammenu_fkyq = (BaseTextView) contentView.findViewById(R.id.pop_teammenu_fkyq);

                pop_teammenu_sb.setVisibility(View.GONE);
                pop_teammenu_kp.setVisibility(View.GONE);
                pop_teammenu_bg.setVisibility(View.GONE);
                pop_teammenu_fkyq.setVisibility(View.GONE);

                if(xiugai == 0){
                    pop_teammenu_sys.setText("编辑食堂");
                }else{
                    pop_teammenu_sys.setText("保存");
                }

                pop_teammenu_wd.setText("删除食堂");

                pop_teammenu_sys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }

                        // The choice goes by the item's current label. "编辑食堂" sets xiugai to 1 and
                        // unlocks the same controls that initData locked. Any other label (the
                        // "保存" shown once xiugai is 1) submits through onSave.
                        if(pop_teammenu_sys.getText().equals("编辑食堂")){
                            xiugai = 1;
                            pop_teammenu_sys.setText("提交");
                            et_paixu.setEditable(true);
                            et_name.setEnabled(true);
                            btv_areaId.setEnabled(true);
                            et_dizhi.setEnabled(true);
                            et_mianji.setEnabled(true);
                            et_jiucan.setEnabled(true);
                            tv_starttime.setEnabled(true);
                            et_shouji.setEnabled(true);
                            // Turns image delete icons back on, because initData hid them for the
                            // read-only view.
                            fragment_yhs_mediacontainer.setShowDelIcon(true);//设置是否显示删除按钮
                            fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
                            fragment_yhs_mediacontainer.notifyDataSetChanged();
                        }else{
                            onSave();
                        }

                    }
                });

                // Deleting the canteen goes through a confirmation dialog; only the positive
                // button calls delete().
                pop_teammenu_wd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        new AlertDialog.Builder(activity)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        delete();
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        dialog.dismiss();
                                    }
                                })
                                .setMessage("确认删除")
                                .create()
                                .show();
                    }
                });

                // A tap on pop_setting_m closes the popup without doing anything else.
                View popView = contentView.findViewById(R.id.pop_setting_m);
                popView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                    }
                });

            }
        });

    }

    /**
     * Deletes the canteen named by the intent's id. On success the activity returns RESULT_OK and
     * finishes, the same way onSave does.
     */
    private void delete() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("id",StringUtil.formatNullTo_(getIntent().getStringExtra("id")));
        requestDeleteData(postInfo, "/app/repast/canteen/delete", new RequestData() {
            @Override
            public void onObject(Object toObject) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Links one user to this canteen, with type "1" and an empty windowId. After success the staff
     * list is fetched again, and a page-1 reply replaces the rows.
     */
    private void addRenYuan(String userId) {
        Map<String, Object> postInfo = askServer.getPostInfo();
        HashMap map = new HashMap();
        map.put("empId",userId);
        map.put("type","1");
        map.put("canteenId",StringUtil.formatNullTo_(getIntent().getStringExtra("id")));
        map.put("windowId","");
        requestPostData(postInfo, map, "/app/repast/worker/save", new RequestData() {
            @Override
            public void onObject(Object toObject) {
                getRenYuan(StringUtil.formatNullTo_(getIntent().getStringExtra("id")));
            }
        });
    }

    /**
     * The row is taken now, while posi still matches the list, and its id is what the server
     * deletes.
     */
    private void del(int posi) {
        Map<String,Object> postInfo = askServer.getPostInfo();
        final HashMap row = mRenList.get(posi);
        postInfo.put("id",StringUtil.formatNullTo_(row.get("id")));
        requestDeleteData(postInfo, "/app/repast/worker/delete", new RequestData() {
            @Override
            public void onObject(Object toObject) {
                // The row is looked up again, since the list may have changed. The list removal and
                // notifyItemRemoved use that same index, so no full refresh is needed.
                int index = mRenList.indexOf(row);
                if (index >= 0) {
                    mRenList.remove(index);
                    mAdapter.notifyItemRemoved(index);
                }
            }
        });
    }

}
