/*
 * Builds a team from a name, an introduction, an optional icon and a member list, then posts it to
 * the createTeam endpoint. The add button opens a two-choice dialog that launches a staff picker
 * or a student picker, both with request code 2. Their results are read through DataTransfer and
 * appended to the list shown by AdapterTeamPerson. The icon button picks an image with request
 * code 1; it is compressed and uploaded, and the first returned URL is stored in url and shown on
 * the icon. save reads the current list and url when the title-bar button is pressed.
 */
package com.pribetro.school.view.xueshengyunbantuan.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterTeamPerson;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.view.kebiao.ActivityChoosingStudents;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.widget.BaseEditText;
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

public class StudentYunCreateActivity extends BaseActivity {

    private BaseEditText activity_team_create_name;
    private BaseEditText activity_team_create_js;
    private LinearLayout activity_team_create_add;
    private BaseSwipRecyclerView activity_team_create_rv;


    /**
     * Member maps shown in the RecyclerView. Adding and swipe-deleting change this list, and the
     * adapter is notified after each change.
     */
    private List list;
    private AdapterTeamPerson adapterTeamPerson;
    /**
     * Stays null until an icon upload succeeds, so a team saved without an icon sends null as
     * teamImage.
     */
    private String url;
    private ImageView activity_team_create_icon;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_team_create);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("创建团队", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        activity_team_create_add = (LinearLayout) findViewById(R.id.activity_team_create_add);
        activity_team_create_name = (BaseEditText) findViewById(R.id.activity_team_create_name);
        activity_team_create_icon = (ImageView) findViewById(R.id.activity_team_create_icon);
        activity_team_create_js = (BaseEditText) findViewById(R.id.activity_team_create_js);
        activity_team_create_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_team_create_rv);
        activity_team_create_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_team_create_icon,true);
        setClickListener(activity_team_create_add,true);
        // A swipe-delete passes the row position to del, which removes that entry from list.
        SwipeRvHelper.setDel(activity, activity_team_create_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // list must exist before the adapter is built. The same list object is passed to the
        // adapter.
        this.list = new ArrayList();
        adapterTeamPerson = new AdapterTeamPerson(activity, this.list);
        activity_team_create_rv.setAdapter(adapterTeamPerson);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

            case R.id.activity_team_create_add: //添加成员
                View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_tianjiatuanti, null);
                TextView tv_zhigong = inflate.findViewById(R.id.tv_zhigong);
                TextView tv_zhigong_x = inflate.findViewById(R.id.tv_zhigong_x);
                // Hides the third and fourth options, so the dialog offers only staff and
                // students.
                inflate.findViewById(R.id.ll_layout_3).setVisibility(View.GONE);
                inflate.findViewById(R.id.ll_layout_4).setVisibility(View.GONE);

                tv_zhigong.setText("职工");
                tv_zhigong_x.setText("学生");
                AlertDialog builder = new AlertDialog.Builder(this).setView(inflate).create();
                builder.show();

                tv_zhigong.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPeople(2);//选人
                        builder.dismiss();
                    }
                });

                tv_zhigong_x.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Student picker, launched with "kaitong" "1" under the same request code
                        // 2 as the staff picker, so both results are merged the same way.
                        builder.dismiss();
                        Intent intent = new Intent(activity, ActivityChoosingStudents.class);
                        intent.putExtra("kaitong","1");
                        StudentYunCreateActivity.this.startActivityForResult(intent, 2);
                    }
                });
                break;
            case R.id.activity_team_create_icon:
                selectImg(1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picked image is compressed, then uploaded. Loading stops in
        // onCompleted whether the upload succeeds or fails.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // 图片或者视频选择结果回调
            if (data != null) {
                // If Matisse returns no paths, the method returns before showLoading, so no
                // loading indicator is left running.
                List<String> pathResults = Matisse.obtainPathResult(data);
                if(pathResults==null||pathResults.size()==0){
                    return;
                }
                showLoading();
                ImgCompressHelper.compressImgs(activity, pathResults, new ImgCompressHelper.OnCompressCompleteListener() {
                    @Override
                    public void OnCompressComplete(List<File> outputLists) {
                        ALiUploadHelper.getInstance().asyncUpload(activity,outputLists,ALiUploadHelper.bucketName,null,
                                new ALiUploadHelper.OSSListResultListener() {
                                    @Override
                                    public void onSuccess(List<Map> urls) {
                                        List listImgs = new ArrayList();
                                        // Only the entry at index 0 is used. For example, if two
                                        // URLs came back, url and the icon would take the first
                                        // one only.
                                        for (int i = 0; i < urls.size(); i++) {
                                            if(i==0){
                                                Map map = urls.get(i);
                                                url = map.get("url")+"";
                                                GlideUtil.setRoundBmp_centerCrop(activity, url, activity_team_create_icon, true);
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
                    }
                });
            }
        }else if (requestCode == 2 && resultCode == RESULT_OK) {
            // Picked members are read from DataTransfer, not from the intent. A null map, or a
            // missing or empty "list", leaves the members unchanged. addAll appends, so picking
            // the same person twice lists them twice.
            Map mData = (Map) DataTransfer.getData();
            if (mData == null) return;

            List listData = (List) mData.get("list");
            if(listData!=null&&listData.size()!=0){
                list.addAll(listData);
                adapterTeamPerson.notifyDataSetChanged();
            }
        }
    }

    /**
     * Opens the staff picker with the fixed extras type 6 and isUser 1 under request code 2.
     */
    private void selectPeople(int type) {
        Intent intent = new Intent(activity, ActivitySelectMechanismPeople.class);
        intent.putExtra("type", 6);
        intent.putExtra("isUser", 1);
        startActivityForResult(intent, 2);
    }

    private void selectImg(int resuestCode) {
        ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), false, true, false, 1, resuestCode);
    }

    /**
     * The removal and the notify use the same index, so posi must be the row's current position in
     * list.
     */
    private void del(int posi) {
        list.remove(posi);
        adapterTeamPerson.notifyItemRemoved(posi);
    }

    private void save() {
        // The name is not trimmed, so only an empty string is refused and a name of spaces passes.
        // The introduction may be empty.
        String name = activity_team_create_name.getText().toString();
        String js = activity_team_create_js.getText().toString();
        if ("".equals(name)) {
            ToastUtil.showToast("请输入团队名称");
            return;
        }

        Map<String, Object> postInfo = askServer.getPostInfo();
        Map<String, Object> postData = new HashMap<>();
        postData.put("teamName", name);
        postData.put("teamIntro", js);
        postData.put("teamImage", url);
        List listUsers = new ArrayList();
        // Each member becomes userId, plus personId taken from memberId. userType is "2" for every
        // member, whether staff or student. A missing key is sent as the string "null".
        for (int i = 0; i < list.size(); i++) {
            Map users = new HashMap();
            Map data = (Map) list.get(i);
            users.put("userId",data.get("userId")+"");
            users.put("userType","2");
            users.put("personId",data.get("memberId")+"");
            listUsers.add(users);
        }
        postData.put("teamUsers", listUsers);

        // On success a toast is shown, RESULT_OK is set and the screen closes. No failure callback
        // is supplied here.
        requestPostData(postInfo, postData, "/app/cloudClass/team/createTeam", new RequestData() {
            @Override
            public void onObject(Object data) {
                ToastUtil.showToast("创建成功");
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
