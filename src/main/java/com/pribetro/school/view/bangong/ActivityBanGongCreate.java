/*
 * Builds the screen for creating a team, with an icon, a name field and a member list. On start it
 * asks the server for the current user's member record and takes the organization id and name from
 * it. It then requests all student organizations. getData, setData and getS form one loading
 * chain, so the loading indicator opened in getData is closed at whichever step the chain ends.
 * Taps on the title bar, the icon and the add-member row go through onClick, and the icon tap
 * opens an image picker whose result comes back to onActivityResult.
 */
package com.pribetro.school.view.bangong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterTeamAdd;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.widget.BaseEditText;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import top.zibin.luban.OnCompressListener;

public class ActivityBanGongCreate extends BaseActivity {
    private RelativeLayout back ;	//返回键
    private RelativeLayout right ;	//保存键

    private ImageView activity_bg_create_icon;		//班组icon
    private BaseEditText activity_bg_create_name_et;		//班组name
    private RelativeLayout activity_bg_create_addrl;	//添加成员
    private RecyclerView activity_bg_create_rv;			//添加成员
    private AdapterTeamAdd adapterTeamAdd;
    /**
     * Raw list of member rows; the same instance is handed to adapterTeamAdd, so changes made to
     * it are what the RecyclerView shows after a notify call.
     */
    private List list;

    /**
     * Both start as empty strings and keep that value when the member record gives no
     * organization, for example for type "2".
     */
    private String orgId = "",orgName="";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bg_create);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);

        activity_bg_create_icon = (ImageView)findViewById(R.id.activity_bg_create_icon);
        activity_bg_create_name_et = (BaseEditText)findViewById(R.id.activity_bg_create_name_et);
        activity_bg_create_addrl = (RelativeLayout)findViewById(R.id.activity_bg_create_addrl);
        activity_bg_create_rv = (RecyclerView)findViewById(R.id.activity_bg_create_rv);
        // Vertical, not reversed: members are listed top to bottom in list order.
        activity_bg_create_rv.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

        // The true flag goes to BaseActivity.setClickListener; the clicks are then routed to this
        // class's onClick.
        setClickListener(back, true) ;
        setClickListener(right, true) ;
        setClickListener(activity_bg_create_icon,true);
        setClickListener(activity_bg_create_addrl,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //数据初始化
        KeyBoardUtil.setKeyboard(activity);
        // The list must exist before the adapter is built, because the adapter is given this very
        // instance; getData runs last, once the RecyclerView is ready.
        list = new ArrayList();
        adapterTeamAdd = new AdapterTeamAdd(activity,list);
        activity_bg_create_rv.setAdapter(adapterTeamAdd);
        getData();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }


    /**
     * Starts the loading chain. A failure or a non-200 code stops the indicator here; a 200
     * response passes the body, read as a Map, to setData, which ends or continues the chain.
     */
    private void getData(){
        showLoading();
        /*用户部分 */
        Map<String, Object> map = new HashMap<String, Object>();
        map.putAll(askServer.getPostInfo());
        // The trailing 10 is passed through to AskServer.request_get unchanged.
        askServer.request_get(activity,"api", AskServer.url_pro + "/app/orgMember/getMemberByUserId", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
                stopLoading();
            }
            @Override
            public void success(Object object) {
                ApiResultEntity entity = (ApiResultEntity) object;
                if (entity.getCode() == 200) {
                    Map map = objToMap(entity.getBody());
                    setData(map);
                }else{
                    apiNotDone(entity);
                    stopLoading();
                }
            }
            @Override
            public void complete() {

            }
        }, 10);
    }

    /**
     * An empty body ends the chain here; otherwise orgId and orgName are filled from the record's
     * type and getS is always called next.
     */
    private void setData(Map map) {
        if (map.isEmpty()) {
            stopLoading();
            return;
        }

        /*个人信息*/
        String type = map.get("type") + "";
        switch (type) {
            case "0"://学生信息
                Map studentMap = (Map) map.get("studentBean");
                if (studentMap != null) {
                    Map organization = (Map) studentMap.get("organization");
                    if (organization != null) {
                        orgId = organization.get("id") + "";
                        orgName = organization.get("name") + "";
                    }
                }
                break;
            // Employees use the parent organization when one exists. For organization {id: 7,
            // parentId: null}, parentId becomes "null", so orgId is "7"; with parentId 3, orgId is
            // "3". orgName is always the employee's own organization name.
            case "1"://员工信息
                Map employeeMap = (Map) map.get("employeeBean");
                if (employeeMap != null) {
                    Map organization = (Map) employeeMap.get("organization");
                    if (organization != null) {
                        String parentId = organization.get("parentId") + "";
                        // Both checks are needed: a key absent from the map gives "null" through
                        // concatenation, while an empty value gives "".
                        if (parentId.equals("") || parentId.equals("null")) {//父级id为空，取自己的组织
                            orgId = organization.get("id") + "";
                        } else {
                            orgId = parentId;
                        }
                        orgName = organization.get("name") + "";
                    }
                }
                break;
            case "2":

                break;
        }
        //获取所有学生
        getS();
    }

    //获取所有学生
    private void getS() {
        Map<String, Object> map = new HashMap<>();
        map.putAll(askServer.getPostInfo());
        // Last link of the chain: its complete callback closes the loading indicator that getData
        // opened.
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/orgMember/getAllStudentOrganization", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity entity = (ApiResultEntity) object;
                if (entity.getCode() == 200) {

                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 10);
    }

    //获取所有老师
    private void getPerson() {
        Map<String, Object> map = new HashMap<>();
        map.putAll(askServer.getPostInfo());
        // Asks for employees of sub-organizations as well, scoped by the orgId chosen in setData,
        // so it gives useful results only after setData has run.
        map.put("containSub", "true");
        map.put("orgId", orgId);
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/orgMember/getAllOrgEmployeeByOrgId", map, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity entity = (ApiResultEntity) object;
                if (entity.getCode() == 200) {

                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 10);
    }

    //选择班级icon
    private void selectIcon(){
        // Opens the image picker for images only; the numeric arguments go to ImgSelector.select
        // as given.
        ImgSelector.select(activity, MimeType.ofImage(),false,true,false,1,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing Intent returns before any request code is examined.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            // Request code 1 is treated as the icon pick; Matisse returns the chosen file paths,
            // and only the first one is used.
            case 1://设置图标
                List<String> mslist = Matisse.obtainPathResult(data);
                if (mslist == null || mslist.size() == 0) {
                    return;
                }
                String imgPath = mslist.get(0);
                // Passes the folder that holds the picked image, taken from its parent path,
                // together with the quality value 100.
                ImgCompressHelper.compress(activity, 100, imgPath, new File(imgPath).getParent(), null, null, new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // BaseActivity gets the click first; the switch below then handles this screen's own views
        // by id.
        super.onClick(v);
        switch (v.getId()){
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
            case R.id.activity_bg_create_icon:
                selectIcon();
                break;
            case R.id.activity_bg_create_addrl:
                ToastUtil.showToast("添加成员");
                break;
        }
    }

    private void save() {

    }


}
