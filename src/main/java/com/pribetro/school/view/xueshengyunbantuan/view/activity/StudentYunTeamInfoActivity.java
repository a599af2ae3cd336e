/*
 * Shows and edits one team's profile. It loads the team by the teamId extra of the launching
 * intent and fills the name, intro, date, member count, avatar, two switches and a member list.
 * Taps go through onClick to editor screens, member screens, a picker dialog, a QR screen, or a
 * popup whose item taps are sent back into the same onClick. Results come back through
 * onActivityResult by request code: 1 reloads or closes the screen, 4 adds the chosen users, and
 * any other code is treated as an image pick, which is compressed, uploaded and saved as the team
 * image. Every request reuses the teamId extra, and the list field is shared by setData and
 * addUserToTeam.
 */
package com.pribetro.school.view.xueshengyunbantuan.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterTeamInfo;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.popup.PopupTeam;
import com.pribetro.school.swh.SwitchHelper;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.ActivityChoosingStudents;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.oa.lx.ActivityShowQRCode;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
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

public class StudentYunTeamInfoActivity extends BaseActivity {
     private LinearLayout activity_team_info_addll;
     private RelativeLayout activity_team_info_clearll;
     private BaseTextView activity_team_info_date,activity_team_info_name,activity_team_info_num,activity_team_info_js,btv_open_edit;
     private SwitchCompat activity_team_info_gongkai,activity_team_info_mianshenpi;
     private ImageView activity_team_info_icon;
     private PopupTeam popupTeam;
     private RelativeLayout activity_team_info_members,activity_team_info_scan;
     private BaseRecyclerView activity_team_info_rv;
     private LinearLayout activity_team_info_morell;
     private AdapterTeamInfo adapterTeamInfo;
     @Override
     protected void setView(Bundle savedInstanceState) {
          setContentView(R.layout.activity_team_info);
     }
     /**
      * Holds the member maps shown by adapterTeamInfo. setData replaces it with the server's list
      * and builds the adapter on that same reference, so later appends in addUserToTeam show after
      * notifyDataSetChanged.
      */
     private List list = new ArrayList<>();
     @Override
     protected void initView(Bundle savedInstanceState) {
          setTitleParams("团队资料", null, null);
          activity_team_info_rv = findViewById(R.id.activity_team_info_rv);
           // The member list scrolls horizontally.
           activity_team_info_rv.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false));
          activity_team_info_num =  findViewById(R.id.activity_team_info_num);
          activity_team_info_addll =  findViewById(R.id.activity_team_info_addll);
          activity_team_info_name =  findViewById(R.id.activity_team_info_name);
          activity_team_info_icon =  findViewById(R.id.activity_team_info_icon);
          activity_team_info_scan =  findViewById(R.id.activity_team_info_scan);
          activity_team_info_js =  findViewById(R.id.activity_team_info_js);
          activity_team_info_date =  findViewById(R.id.activity_team_info_date);
          activity_team_info_clearll =  findViewById(R.id.activity_team_info_clearll);
          activity_team_info_gongkai =  findViewById(R.id.activity_team_info_gongkai);
          activity_team_info_mianshenpi =  findViewById(R.id.activity_team_info_mianshenpi);
          activity_team_info_morell =  findViewById(R.id.activity_team_info_morell);
          activity_team_info_members =  findViewById(R.id.activity_team_info_members);
          btv_open_edit =  findViewById(R.id.btv_open_edit);
          new SwitchHelper(activity_team_info_gongkai).setClassicalStyle();
          new SwitchHelper(activity_team_info_mianshenpi).setClassicalStyle();
     }

     @Override
     protected void bindListener(Bundle savedInstanceState) {
          setClickListener(activity_team_info_icon,true);
          setClickListener(btv_open_edit,true);
          setClickListener(activity_team_info_name,true);
          setClickListener(activity_team_info_members,true);
          setClickListener(activity_team_info_addll,true);
          setClickListener(activity_team_info_scan,true);
          setClickListener(activity_team_info_clearll,true);
          setClickListener(activity_team_info_morell,true);
          // The switches are handled in onClick rather than by a checked-change listener. A
          // CompoundButton toggles before its click listener runs, so isChecked there is the new
          // state, and setChecked calls in setData send no update request.
          setClickListener(activity_team_info_gongkai,true);
          setClickListener(activity_team_info_mianshenpi,true);
          L.i(getIntent().getStringExtra("userRole"));
          // Only a userRole extra of exactly "0" shows the more entry. Any other value, or a
          // missing extra, leaves the layout's own visibility.
          if("0".equals(getIntent().getStringExtra("userRole"))){
               activity_team_info_morell.setVisibility(View.VISIBLE);
          }
     }

     @Override
     protected void initData(Bundle savedInstanceState) {
          getData();
     }
     private void getData(){
          list.clear();
          Map data = new HashMap<>();
          data = askServer.getPostInfo();
          // The teamId extra is added to the base post map from askServer.getPostInfo. If the
          // extra is absent, null is put under the key.
          data.put("teamId",getIntent().getStringExtra("teamId"));
          showLoading();
          requestGetData(data, "/app/cloudClass/team/getTeamInfo", new RequestData() {
               @Override
               public void onObject(Object object) {
                    setData(objToMap(object));
               }
          });
     }

     @Override
     protected void setFieldData(Bundle savedInstanceState) {

     }
     private void setData(Map map){
          // An empty response map returns before any view is touched, so the previous values stay.
          if (map.isEmpty()) return;
          // For example, a memberCount of 5 gives the text 共5人.
          activity_team_info_num.setText("共"+map.get("memberCount")+"人");
          // Concatenating with "" turns a missing value into the text null before
          // StringUtil.formatNullTo_ receives it.
          activity_team_info_name.setText(StringUtil.formatNullTo_(map.get("teamName")+""));
          GlideUtil.setRoundBmp_centerCrop(activity,map.get("teamImage")+"",activity_team_info_icon,true);
          activity_team_info_js.setText(StringUtil.formatNullTo_(map.get("teamIntro")+""));
          activity_team_info_date.setText(StringUtil.formatNullTo_(map.get("createTime")+""));
          // A teamIsApproval of "0" checks the mianshenpi switch. Any other value, including a
          // missing one, unchecks it. onClick sends the same mapping back, checked as "0".
          if("0".equals(StringUtil.formatNullTo_(map.get("teamIsApproval")+""))){
               activity_team_info_mianshenpi.setChecked(true);
          }else {
               activity_team_info_mianshenpi.setChecked(false);
          }
          // Here the mapping is inverted: a teamStatus of "0" unchecks gongkai and anything else
          // checks it. onClick mirrors this, sending "0" when unchecked.
          if("0".equals(StringUtil.formatNullTo_(map.get("teamStatus")+""))){
               activity_team_info_gongkai.setChecked(false);
          }else {
               activity_team_info_gongkai.setChecked(true);
          }
          // The cast assumes teamUsers is a JSON array parsed to a List, and any other type
          // throws. If it is null, list stays as getData cleared it and the old adapter is kept.
          // Otherwise a new adapter is built on every load.
          List dataList = (List) map.get("teamUsers");
          if(dataList!=null){
               this.list = dataList;
               adapterTeamInfo =new AdapterTeamInfo(activity,list);
               activity_team_info_rv.setAdapter(adapterTeamInfo);
          }
     }

     @Override
     public void onClick(View v) {
          super.onClick(v);
          // One Intent is shared by the cases that start a screen. The other cases leave it
          // unused.
          Intent intent = new Intent();
          switch (v.getId()){
               case R.id.activity_team_info_name:
                    // Type 0 edits the name and type 1 edits the intro. Both use request code 1,
                    // so onActivityResult either reloads the team or closes this screen.
                    intent.setClass(this,StudentYunTeamEditActivity.class);
                    intent.putExtra("type",0);
                    intent.putExtra("text",activity_team_info_name.getText().toString());
                    intent.putExtra("teamId",getIntent().getStringExtra("teamId"));
                    startActivityForResult(intent,1);
                    break;
               case R.id.btv_open_edit:
                    intent.setClass(this,StudentYunTeamEditActivity.class);
                    intent.putExtra("type",1);
                    intent.putExtra("text",activity_team_info_js.getText().toString());
                    intent.putExtra("teamId",getIntent().getStringExtra("teamId"));
                    startActivityForResult(intent,1);
                    break;
               case R.id.activity_team_info_icon:
                    // 2 is passed on as the request code for the picker, so its result takes the
                    // last branch of onActivityResult.
                    selectImg(2);
                    break;
               case R.id.activity_team_info_members:
               // The tv_item ids are handled here because the popup's clicks are routed to this
               // onClick. The members row and item 1 both open the member screen with type 1, and
               // item 2 opens it with type 3.
               case R.id.tv_item_1:
                    membs(1);
                    break;
               case R.id.tv_item_2:
                    membs(3);
                    break;
               case R.id.tv_item_3:
                    // The team is deleted only when the positive button of this confirmation is
                    // pressed. The negative button just closes the dialog.
                    AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("提示").setMessage("是否解散团队").setNegativeButton("否", null).setPositiveButton("是", new DialogInterface.OnClickListener() {
                         @Override
                         public void onClick(DialogInterface dialog, int which) {
                              getDeleteTeam();
                         }
                    }).create();
                    alertDialog.show();
                    break;
               case R.id.tv_item_4:
                    popupTeam.dismiss();
                    break;
               case R.id.activity_team_info_addll:
                    // The picker dialog reuses a layout whose third and fourth rows are hidden,
                    // leaving two choices. Both choices start their screen with request code 4, so
                    // either selection reaches addUserToTeam through DataTransfer.
                    View using_xianjin = LayoutInflater.from(this).inflate(R.layout.dialog_tianjiatuanti, null);
                    TextView tv_zhigong = using_xianjin.findViewById(R.id.tv_zhigong);
                    TextView tv_zhigong_x = using_xianjin.findViewById(R.id.tv_zhigong_x);
                    using_xianjin.findViewById(R.id.ll_layout_3).setVisibility(View.GONE);
                    using_xianjin.findViewById(R.id.ll_layout_4).setVisibility(View.GONE);
                    tv_zhigong.setText("职工");
                    tv_zhigong_x.setText("学生");
                    final AlertDialog dialog = new AlertDialog.Builder(this).setView(using_xianjin).create();
                    dialog.show();
                    tv_zhigong.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                              Intent intent1 = new Intent(activity,ActivitySelectMechanismPeople.class);
                              intent1.putExtra("type",6);
                              intent1.putExtra("isUser",1);
                              startActivityForResult(intent1,4);
                              dialog.dismiss();
                         }
                    });
                    tv_zhigong_x.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                              dialog.dismiss();
                              Intent intent1 = new Intent(activity,ActivityChoosingStudents.class);
                              intent1.putExtra("kaitong","1");
                              startActivityForResult(intent1,4 );
                         }
                    });

                    break;
               case R.id.activity_team_info_scan:
                    // The QR screen receives the teamId under the key bitmap.
                    startActivity(ActivityShowQRCode.class,"bitmap",getIntent().getStringExtra("teamId"),false);
                    break;
               case R.id.activity_team_info_morell:
                    // The popup is created once and reused. Its click listener is set again on
                    // each show.
                    if (popupTeam == null) {
                         popupTeam = new PopupTeam(activity);
                    }
                    popupTeam.toShow();
                    popupTeam.setOnClickListener(this::onClick);
                    break;
               case R.id.activity_team_info_gongkai:
                    // An unchecked switch sends "0", matching how setData reads teamStatus.
                    getApprovalTeam(0,activity_team_info_gongkai.isChecked()==false?"0":"1");
                    break;
               case R.id.activity_team_info_mianshenpi:
                    // A checked switch sends "0", matching how setData reads teamIsApproval.
                    getApprovalTeam(1,activity_team_info_mianshenpi.isChecked()==true?"0":"1");
                    break;
          }
     }

     /**
      * getIntent returns this activity's own intent, so the member screen gets the same teamId and
      * userRole extras. The type extra is written into that intent and stays there for later
      * calls.
      */
     private void membs(int type) {
          Intent intent = getIntent();
          intent.putExtra("type",type);
          startActivityForResult(StudentYunMemberActivity.class,intent,false);
     }

     /**
      * Type 0 sends teamStatus and type 1 sends teamIsApproval. Any other type sends only teamId.
      * The response is ignored, because the switch already shows the new state.
      */
     private void getApprovalTeam(int type,String message){
          Map data = new HashMap<>();
          data = askServer.getPostInfo();
          data.put("teamId",getIntent().getStringExtra("teamId"));
          Map stringMap = new HashMap<>();
          stringMap.put("teamId",getIntent().getStringExtra("teamId"));
          if(type==0){
               stringMap.put("teamStatus",message);
          }else if(type==1){
               stringMap.put("teamIsApproval",message);
          }
          // teamId goes in both the base map and the body map.
          requestPostData(data, stringMap,"/app/cloudClass/team/updateTeamInfo", new RequestData() {
               @Override
               public void onObject(Object object) {
               }
          });
     }

     @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
          super.onActivityResult(requestCode, resultCode, data);
           // A successful edit that returns isRefresh true closes this screen. Any other
           // successful edit, including one with no data, reloads the team.
           if (requestCode == 1 && resultCode == RESULT_OK) {
                if(data!=null&&data.getBooleanExtra("isRefresh",false)){
                     finish();
                }else {
                     Log.e("=====>>", "onActivityResult: " );
                     getData();
                }
          }else if (requestCode == 4 && resultCode == RESULT_OK) {
                // The selection screens pass their result through DataTransfer rather than the
                // result Intent. A null map, or a missing or empty list, ends here without a
                // request.
                Map paramDatas = (Map) DataTransfer.getData();
                if (paramDatas == null){
                     return;
                }
                List<Map> datalist = (List<Map>) paramDatas.get("list");
                if(datalist==null||datalist.size()==0){
                     return;
                }
                addUserToTeam(datalist);
           }else {
                if (data == null) return;
                List<String> localPathList = Matisse.obtainPathResult(data);
                if(localPathList== null || localPathList.size()==0){
                     return;
                }
                // The loading indicator is stopped only in the upload's onCompleted callback.
                showLoading();
                ImgCompressHelper.compressImgs(activity, localPathList, new ImgCompressHelper.OnCompressCompleteListener() {
                     @Override
                     public void OnCompressComplete(List<File> localPathList) {
                          ALiUploadHelper.getInstance().asyncUpload(activity, localPathList, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                               @Override
                               public void onSuccess(List<Map> list) {
                                    List<String> finalImgUrlArray = new ArrayList<>();
                                    // Only the first uploaded URL is saved. selectImg limits the
                                    // pick to one image anyway.
                                    for (int i = 0; i < list.size(); i++) {
                                         if(i==0){
                                              String url = list.get(i).get("url") + "";
                                              getTeamImage(url);
                                         }
                                    }
                               }
                               @Override
                               public void onFail(List<Map> list, List<Map> list1) {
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
     private void selectImg(int resultCode) {
          // Accepts JPEG, PNG and WEBP, with a maximum of one image. The parameter named
          // resultCode is really the request code passed to the picker.
          ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), false, true, false, 1, resultCode);
     }

     /**
      * The new image URL is saved for the team. The icon is reloaded only after the server's
      * success callback, so a failed save leaves the old image on screen.
      */
     private void getTeamImage(String url){
          Map data = new HashMap<>();
          data = askServer.getPostInfo();
          data.put("teamId",getIntent().getStringExtra("teamId"));
          Map stringMap = new HashMap<>();
          stringMap.put("teamId",getIntent().getStringExtra("teamId"));
          stringMap.put("teamImage",url);
          requestPostData(data, stringMap,"/app/cloudClass/team/updateTeamInfo", new RequestData() {
               @Override
               public void onObject(Object object) {
                    GlideUtil.setRoundBmp_centerCrop(activity,url,activity_team_info_icon,true);
               }
          });
     }

     private void getDeleteTeam(){
          Map data = new HashMap<>();
          data = askServer.getPostInfo();
          data.put("teamId",getIntent().getStringExtra("teamId"));
          // The same map is passed as both of request_content's map arguments. Code 200 sets
          // RESULT_OK and closes the screen, so the caller can react to the dissolved team. Other
          // codes go to apiNotDone, and network failures go to onFailer.
          askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/smartoffice/teamuser/deleteTeam", data, data, new AskServer.OnResult() {
               @Override
               public void success(Object object) {
                    ApiResultEntity resultEntity = (ApiResultEntity) object;
                    if (resultEntity.getCode() == 200) {
                         setResult(RESULT_OK);
                         finish();
                    } else {
                         apiNotDone(resultEntity);
                    }
               }

               @Override
               public void complete() {

               }

               @Override
               public void fail(Call call, IOException e, Response response) {
                    onFailer(call, e, response);
               }
          },  0);
     }

     /**
      * Collects the userId of each selected map into the users list. The body also carries the
      * current user's userId from the post info, and the teamId.
      */
     private void addUserToTeam(List datalist){
          List list = new ArrayList<>();
          for (int i = 0; i < datalist.size(); i++) {
               Map map = (Map) datalist.get(i);
               list.add(map.get("userId"));
          }
          Map data = new HashMap<>();
          data.put("userId",askServer.getPostInfo().get("userId"));
          data.put("teamId",getIntent().getStringExtra("teamId"));
          data.put("users",list);
          L.i(list);
          askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/smartoffice/team/addUserToTeam", data, null, new AskServer.OnResult() {
               @Override
               public void success(Object object) {
                    ApiResultEntity resultEntity = (ApiResultEntity) object;
                    if (resultEntity.getCode() == 200) {
                         // On success the full selected maps, not just their ids, are appended to
                         // the shared list and the adapter is refreshed if one exists. The team is
                         // not reloaded from the server.
                         StudentYunTeamInfoActivity.this.list.addAll(datalist);
                         if (adapterTeamInfo != null) adapterTeamInfo.notifyDataSetChanged();
                    } else {
                         apiNotDone(resultEntity);
                    }
               }

               @Override
               public void complete() {

               }

               @Override
               public void fail(Call call, IOException e, Response response) {
                    onFailer(call, e, response);
               }
          }, 0);
     }
}
