/*
 * Screen for creating a team: the user enters a name and an intro, picks one icon image and adds
 * members. The icon is compressed, uploaded, and the first returned url is kept in url. Members
 * come back from a picker and are appended to list, and a swipe on a row removes that member.
 * save() posts the name, intro, url and every member's userId to the createTeam endpoint, and on
 * code 200 it finishes with RESULT_OK. onActivityResult tells the two flows apart by request code:
 * 1 for the image and 2 for people.
 */
package com.pribetro.school.view.oa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterTeamPerson;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityCreate extends BaseActivity {
    private LinearLayout activity_team_create_add;
    private ImageView activity_team_create_icon;
    private BaseEditText activity_team_create_js,activity_team_create_name;
    private BaseSwipRecyclerView activity_team_create_rv;
    private AdapterTeamPerson adapterTeamPerson;
    /**
     * Raw list of member maps shared with adapterTeamPerson; save() reads "userId" from each
     * entry, so entries must be maps.
     */
    private List list;
    /**
     * Remote url of the uploaded icon; it stays null until an upload succeeds, and save() sends
     * whatever it holds as teamImage.
     */
    private String url;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_team_create);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("创建团队", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        activity_team_create_add = findViewById(R.id.activity_team_create_add);
        activity_team_create_name = findViewById(R.id.activity_team_create_name);
        activity_team_create_icon = findViewById(R.id.activity_team_create_icon);
        activity_team_create_js = findViewById(R.id.activity_team_create_js);
        activity_team_create_rv = findViewById(R.id.activity_team_create_rv);
        activity_team_create_rv.setLayoutManager(new LinearLayoutManager(activity));

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_team_create_icon, true);
        setClickListener(activity_team_create_add, true);

        // A swipe on a row reports its adapter position, which del() removes from list.
        SwipeRvHelper.setDel(activity, activity_team_create_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterTeamPerson = new AdapterTeamPerson(activity, list);
        activity_team_create_rv.setAdapter(adapterTeamPerson);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.activity_team_create_add:
                selectPeople(2);
                break;
            case R.id.activity_team_create_icon:
                selectImg(1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from selectImg(1) via the icon click.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                List<String> mSelected = Matisse.obtainPathResult(data);
                if (mSelected == null || mSelected.size() == 0) {
                    return;
                }
                // The loading indicator is stopped only in the upload's onCompleted callback,
                // after success or failure.
                showLoading();
                ImgCompressHelper.compressImgs(activity, mSelected, new ImgCompressHelper.OnCompressCompleteListener() {
                    @Override
                    public void OnCompressComplete(List<File> mSelectPathBack) {
                        ALiUploadHelper.getInstance().asyncUpload(activity, mSelectPathBack, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                            @Override
                            public void onSuccess(List<Map> objects) {
                                List<String> newResults = new ArrayList<>();
                                // Only the first uploaded object is used; any others are ignored.
                                for (int i = 0; i < objects.size(); i++) {
                                    if (i == 0) {
                                        Map map = objects.get(i);
                                        // Concatenating with "" means a missing "url" key yields
                                        // the string "null" rather than null.
                                        url = map.get("url") + "";
                                        GlideUtil.setRoundBmp_centerCrop(activity, url, (activity_team_create_icon), true);
                                    }
                                }
                            }

                            @Override
                            public void onFail(List<Map> successed, List<Map> failMessage) {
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
            // The picker's result is read from DataTransfer, not from the Intent extras; it must
            // be a Map holding the chosen members under "list".
            Map map = (Map) DataTransfer.getData();
            if (map == null) {
                return;
            }
            List list22 = (List) map.get("list");
            if (list22 == null || list22.size() == 0) {
                return;
            }
            // New picks are appended to the existing members; repeated picks of the same person
            // are not filtered, so they can appear twice.
            list.addAll(list22);
            adapterTeamPerson.notifyDataSetChanged();
        }
    }
    /**
     * 选择人员
     */
    private void selectPeople(int requestcode) {
        // The request code is fixed at 2 here, which is the value onActivityResult checks for
        // people results.
        Intent intent = new Intent(activity, ActivitySelectMechanismPeople.class);
        intent.putExtra("type", 6);
        intent.putExtra("isUser",1);
        startActivityForResult(intent, 2);
    }

    /**
     * 选择图
     *
     * @param requestCode
     */
    private void selectImg(int requestCode) {
        ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), false, true, false, 1, requestCode);
    }

    // 点击删除
    private void del(int posi) {
        // Removing first and then notifying at the same position keeps the adapter's rows in step
        // with list.
        list.remove(posi);
        adapterTeamPerson.notifyItemRemoved(posi);
    }

    private void save() {
        String name = activity_team_create_name.getText().toString();
        String js = activity_team_create_js.getText().toString();
        // Only an exactly empty name is rejected; a name of spaces passes.
        if ("".equals(name)) {
            ToastUtil.showToast("请输入团队名称");
            return;
        }

        Map params = new HashMap();
        params.put("teamName",name);
        params.put("teamIntro",js);
        Map postInfo = askServer.getPostInfo();
        // postInfo is merged after teamName and teamIntro, so any same-named key in postInfo would
        // overwrite them. teamImage is put afterwards, so it always wins, and tokenId is stripped
        // from the merged map.
        params.putAll(postInfo);
        params.put("teamImage",url);
        params.remove("tokenId");

        List list2 = new ArrayList();
        // Builds a list of userId strings, one per member, in list order; a member map without
        // userId contributes "null".
        for (int i = 0; i < list.size(); i++) {
            Map map = (Map) list.get(i);
            list2.add(""+map.get("userId"));
        }
        params.put("users",list2);

        // params travels as the first map and an empty HashMap as the second.
        askServer.request_content(activity, "POST_CONTENT",
                "api", AskServer.url_pro + "/smartoffice/team/createTeam", params, new HashMap(),
                new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object result) {
                        ApiResultEntity apiResultEntity = (ApiResultEntity) result;

                        int code = apiResultEntity.getCode();
                        // Only code 200 counts as success: the caller gets RESULT_OK and this
                        // screen closes. Any other code goes to apiNotDone.
                        if (code == 200) {
                            ToastUtil.showToast("创建成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            apiNotDone(apiResultEntity);
                        }
                    }

                    @Override
                    public void complete() {

                    }
                }, 0);
    }

}
