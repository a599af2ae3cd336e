/*
 * Shows and edits a college's course set, filtered by study stage and by major when the college
 * uses them. getCollegeStuSystemParam reads two flags and picks one of three chains: stages, then
 * majors, then courses; majors, then courses; or courses alone. The lists that are not used are
 * hidden. The fields stage, majorId and count hold the current selection and go into every course
 * request, so each load or add uses whatever is selected at that moment. Super managers can swipe
 * a course to delete it and can open PopupMoreOperation3 with the add button, and every request
 * adds collegeId only when the launching intent carries it.
 */
package com.pribetro.school.view.setting.lx;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.OnItemClickPoitionListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterProfessionalCoursesSub;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.popup.PopupMoreOperation3;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.adapter.AdapterProfessionalCoursesMenu;
import com.pribetro.school.view.student2.lx.adapter.AdapterStage;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 *
 * 专业课程
 */
public class ActivityProfessionalCourses extends BaseActivity implements OnItemClickPoitionListener{


    /**
     * Hidden in initView for anyone who is not a super manager, so only super managers can reach
     * add().
     */
    private ImageView iv_add;


    /***
     *   获取学段
     */
    private BaseRecyclerView brv_stage;
    List nations=new ArrayList();
    /**
     * 1 when the college's student system has a major level; after a stage is chosen, it decides
     * whether majors are reloaded or courses are loaded straight away.
     */
    int isMajor=0;
    private TextView tv_post;
    /**
     * bsrv_post lists the majors and bsrv_sub lists the courses of the selected stage and major.
     */
    private BaseSwipRecyclerView bsrv_post,bsrv_sub;
    private AdapterProfessionalCoursesMenu adapterMenu;
    private AdapterProfessionalCoursesSub adapterSub;
    /**
     * Course rows shown by adapterSub; getData replaces them wholesale and a confirmed delete
     * removes one in place.
     */
    private List listSub;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_professional_coures);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("课程设置",showCollageName());
        iv_add=(ImageView)findViewById(R.id.iv_add);
        brv_stage=(BaseRecyclerView)findViewById(R.id.brv_stage);
        // The stage selector is a horizontal strip.
        brv_stage.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false));
        tv_post=(TextView)findViewById(R.id.tv_post);
        bsrv_post=(BaseSwipRecyclerView)findViewById(R.id.bsrv_post);
        bsrv_post.setLayoutManager(new LinearLayoutManager(activity));
        bsrv_sub=(BaseSwipRecyclerView)findViewById(R.id.bsrv_sub);
        bsrv_sub.setLayoutManager(new LinearLayoutManager(activity));

        // Only super managers get swipe-to-delete on the course list; for everyone else the add
        // button is hidden instead.
        if(LoginStateHelper.isSuperManager()){
            SwipeRvHelper.setDel(activity, bsrv_sub, "删除", new SwipeRvHelper.OnDelListener() {
                @Override
                public void onDel(int posi) {
                    // The "否" button has no listener and only closes the dialog, so nothing is
                    // sent unless the user confirms.
                    new AlertDialog.Builder(activity).setTitle("提示").setMessage("删除后不可恢复，相关数据将会受到影响，请慎重操作！").setNegativeButton("否",null).setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Map<String, Object> postInfo = askServer.getPostInfo();
                            if(getIntent().getStringExtra("collegeId")!=null)
                                postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
                            // posi is the row position when the swipe happened. After the server
                            // confirms, that row is removed locally wherever it is by then, and
                            // nothing is reloaded.
                            final Object item = listSub.get(posi);
                            postInfo.put("id",StringUtil.formatNullTo_(objToMap(item).get("id")));
                            requestDeleteData(postInfo, "/app/baseData/courseSet/deleteCourseSet", new RequestData() {
                                @Override
                                public void onObject(Object object) {
                                    ToastUtil.showToast("删除成功");
                                   // The row is found again by equality instead of reusing posi,
                                   // because getData may have refilled listSub while the request
                                   // ran; if the row is gone, index is -1 and nothing changes.
                                   int index = listSub.indexOf(item);
                                   if (index >= 0) {
                                       listSub.remove(index);
                                       adapterSub.notifyItemRemoved(index);
                                   }
                                }
                            });
                        }
                    }).create().show();
                }
            });
        } else
            iv_add.setVisibility(View.GONE);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

        setClickListener(iv_add,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The majors adapter is built over listMajors and reports clicks to this activity's
        // onItemClick(int, Map).
        adapterMenu=new AdapterProfessionalCoursesMenu(activity,listMajors);
        adapterMenu.setOnItemClickListener(this);
        bsrv_post.setAdapter(adapterMenu);

        listSub=new ArrayList();
        adapterSub=new AdapterProfessionalCoursesSub(activity,listSub);
        adapterSub.setType(1);
        bsrv_sub.setAdapter(adapterSub);
        // Starts the load chain; stages, majors and courses are fetched only after the system
        // parameters come back.
        getCollegeStuSystemParam();
    }

    private void getCollegeStuSystemParam() {
        showLoading();
        Map<String, Object> postInfo = askServer.getPostInfo();
        if(getIntent().getStringExtra("collegeId")!=null)
            postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
        requestGetData(postInfo, "/app/org/student/getCollegeStuSystemParam", new RequestData() {
            @Override
            public void onObject(Object object) {
                // With isLearnStage "1", isMajor is only recorded here, because getStagesByCollege
                // chooses the next step once a stage is set; for example, "1" and "0" lead to
                // stages and then courses.
                if("1".equals(StringUtil.formatNullTo_(objToMap(object).get("isLearnStage")))){
                    if("1".equals(StringUtil.formatNullTo_(objToMap(object).get("isMajor"))))
                        isMajor=1;
                    getStagesByCollege();
                }else{
                    if("1".equals(StringUtil.formatNullTo_(objToMap(object).get("isMajor")))) {
                        isMajor = 1;
                        brv_stage.setVisibility(View.GONE);
                        getMajorsByCollege();
                    }else {
                        // No stage and no major: all three selectors are hidden and courses load
                        // with an empty stage and an empty majorId.
                        isMajor = 0;
                        tv_post.setVisibility(View.GONE);
                        bsrv_post.setVisibility(View.GONE);
                        brv_stage.setVisibility(View.GONE);
                        getData("");
                    }
                }
            }
        });
    }


    private List listStage=new ArrayList();

    /**
     * Selected stage code; it stays empty when the college has no stages or the stage list comes
     * back empty.
     */
    private String stage ="";
    private void getStagesByCollege() {
        showLoading();
        Map<String, Object> postInfo = askServer.getPostInfo();
        if(getIntent().getStringExtra("collegeId")!=null)
            postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
        requestGetData(postInfo, "/app/baseDate/stuSystem/getStagesByCollege", new RequestData() {
            @Override
            public void onObject(Object object) {

                listStage.clear();
                listStage.addAll(objToList(object));
                // Tapping a stage stores its code, then reloads either that stage's majors (count
                // keeps the major position) or the courses directly.
                brv_stage.setAdapter(new AdapterStage(activity, listStage).setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View vItem, Map map) {
                        stage = StringUtil.formatNullTo_(map.get("stage"));
                        if(isMajor==1)
                            getMajorsByCollege();
                        else {
                            showLoading();
                            getData("");
                        }
                    }
                }));
                // The loop does not stop at the first match, so if several entries have isDefault
                // "1" the last one becomes the stage.
                for(Object o :listStage){
                    if("1".equals(StringUtil.formatNullTo_(objToMap(o).get("isDefault")))){
                        stage=StringUtil.formatNullTo_(objToMap(o).get("stage"));
                    }
                }
                // When no entry is flagged, the first stage is flagged and chosen, so stages A and
                // B with no default give stage = A; an empty list hides the strip and leaves stage
                // empty.
                if(listStage.size()>0){
                    if("".equals(StringUtil.formatNullTo_(stage))){
                        objToMap(listStage.get(0)).put("isDefault",1);
                        stage=StringUtil.formatNullTo_(objToMap(listStage.get(0)).get("stage"));
                        brv_stage.getAdapter().notifyDataSetChanged();
                    }
                    brv_stage.setVisibility(View.VISIBLE);
                }else
                    brv_stage.setVisibility(View.GONE);
                if(isMajor==1)
                    getMajorsByCollege();
                else {
                    tv_post.setVisibility(View.GONE);
                    bsrv_post.setVisibility(View.GONE);
                    showLoading();
                    getData("");
                }
            }
        });
    }



    /**
     * Major rows shown by adapterMenu; the list is cleared and refilled in place so the adapter's
     * reference stays valid.
     */
    private List listMajors=new ArrayList();


    /**
     * Loads the majors of the current stage and, unless the list is empty, always finishes by
     * selecting one through onItemClick.
     */
    private void getMajorsByCollege() {
        showLoading();
        Map<String, Object> postInfo = askServer.getPostInfo();
        if(getIntent().getStringExtra("collegeId")!=null)
            postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
        postInfo.put("stage", StringUtil.formatNullTo_(stage));
        requestGetData(postInfo, "/app/baseDate/stuSystem/getMajorsByCollege", new RequestData() {
            @Override
            public void onObject(Object object) {
                listMajors.clear();
                listMajors.addAll(objToList(object));
                adapterMenu.notifyDataSetChanged();
                // count still holds the index last picked, so a reload keeps that position when it
                // exists: with count 2 and five majors the third one is picked, and with two
                // majors the code falls through to index 0.
                if(listMajors.size()>count){
                    Map map=objToMap(listMajors.get(count));
                    map.put("isChecked",1);
                    onItemClick(count,map);
                    return;
                }
                // No majors: majorId is cleared so a later add sends an empty majorId, and the
                // course list is emptied without a request.
                if(listMajors.size()==0){
                    majorId="";
                    listSub.clear();
                    adapterSub.notifyDataSetChanged();
                    return;
                }
                count=0;
                Map map=objToMap(listMajors.get(count));
                map.put("isChecked",1);
                onItemClick(count,map);
            }
        });
    }

    /**
     * Index of the last selected major, kept across reloads of the major list.
     */
    private int count=0;
    /**
     * The majorId parameter hides the field of the same name; callers pass "" when majors are not
     * used, and the current stage is always sent.
     */
    private void getData(String majorId) {
        showLoading();
        Map<String, Object> postInfo = askServer.getPostInfo();
        if(getIntent().getStringExtra("collegeId")!=null)
            postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
        postInfo.put("stage", StringUtil.formatNullTo_(stage));
        postInfo.put("majorId", StringUtil.formatNullTo_(majorId));
        requestGetData(postInfo, "/app/baseData/courseSet/getCourseSet", new RequestData() {
            @Override
            public void onObject(Object object) {
                // listSub is refilled rather than replaced, so adapterSub stays bound to the same
                // list.
                listSub.clear();
                listSub.addAll(objToList(object));
                adapterSub.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id=v.getId();
        if(id==R.id.iv_add){
            add();
        }
    }
    private PopupMoreOperation3 popupMoreOperation;
    /**
     * Each add builds a new popup and replaces any earlier one, and edit() will reuse that popup
     * afterwards.
     */
    private void add() {
        popupMoreOperation=new PopupMoreOperation3(activity);
        popupMoreOperation.toShow();
        // huidiao dereferences popupMoreOperation, so the popup has to exist before the callback
        // is attached.
        huidiao();
    }

    @Override
    public void onItemClick(int position, Map map) {
        count=position;
        majorId=StringUtil.formatNullTo_( map.get("majorId"));
        getData(majorId);
    }
    /**
     * Selected major id; empty when no major is selected or the college has none.
     */
    private String majorId="";

    /**
     * The popup is built here only if none exists yet; after that it is reused, with its id,
     * subject and projectType refreshed from the row before it is shown.
     */
    public void edit(int position, Map map) {
        if(popupMoreOperation==null)
            popupMoreOperation=new PopupMoreOperation3(activity,StringUtil.formatNullTo_( map.get("subject")),StringUtil.formatNullTo_( map.get("projectType")));
        if(popupMoreOperation!=null){
            popupMoreOperation.setId(StringUtil.formatNullTo_( map.get("id")));
            popupMoreOperation.setString(StringUtil.formatNullTo_( map.get("subject")),StringUtil.formatNullTo_( map.get("projectType")));
            popupMoreOperation.toShow();
            huidiao();
        }
    }
    /**
     * Installs the submit callback on the current popup; stage and majorId are read when the user
     * submits, so the request follows whatever is selected then.
     */
    private void huidiao() {
        popupMoreOperation.setOnClickMyTextView(new PopupMoreOperation3.onClickMyTextView() {
            @Override
            public void myTextViewClick(String etAssTitle, String tvClass, String id) {
                Map<String, Object> postInfo = askServer.getPostInfo();
                if(getIntent().getStringExtra("collegeId")!=null)
                    postInfo.put("collegeId", getIntent().getStringExtra("collegeId"));
                Map map=new HashMap();
                map.put("subject",etAssTitle);
                map.put("stage", StringUtil.formatNullTo_(stage));
                map.put("majorId", StringUtil.formatNullTo_(majorId));
                map.put("projectType",tvClass);
                // Add and edit both post to addCourseSet; the id the popup hands back is sent as
                // it is.
                map.put("id",id);
                requestPostData(postInfo, map, "/app/baseData/courseSet/addCourseSet", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        // After saving, the courses are reloaded from the server with the current
                        // majorId instead of being inserted locally.
                        getData(majorId);
                        ToastUtil.showToast("添加成功");
                    }
                });
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
