/*
 * Edits one diary entry: a date, place and weather fields, plus an ordered list of content blocks
 * shown in a RecyclerView through AdapterRich1 and saved as JSON. Each block is a map whose
 * "mediatype" sets its kind: 0 text, 1 video, 2 image, 3 voice, 4 link. All blocks live in the
 * shared `list`, which the adapter also holds. New blocks go in at the shared `position` index,
 * which onClick and addMap set before a dialog, picker or recorder opens. Text and link dialogs
 * insert directly, while media come back through onActivityResult, where they are compressed where
 * needed, uploaded with ALiUploadHelper and then turned into block maps. save() posts the fields
 * and the serialized list, and closes the screen once the server answers.
 */
package com.pribetro.school.view.wode;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterRich1;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.compress.video_compress.VideoCompressHelper;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.permission.PermissionHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.VideoUtil;
import com.pribetro.school.view.ActvivityRecordAudio;
import com.pribetro.school.view.xiaoliyuan.TimeUtils;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sight.ActivitySightVideo;

//日记详细
public class RiJiXiangQingActivity extends BaseActivity {
    /**
     * Tip banner. It shows until it is tapped once, and the preference "gettongzhitips" keeps it
     * dismissed on later visits.
     */
    private RelativeLayout fragment_tzd_tipsll;//提示
    /**
     * Toolbar buttons that add a text, image, video, voice or link block. Each id has its own case
     * in onClick.
     */
    private RelativeLayout fragment_tz_text,fragment_tz_img,fragment_tz_video,fragment_tz_audio,fragment_tz_link;
    private BaseTextView fragment_tz_mode;
    private RecyclerView fragment_tz_rv;
    /**
     * Mode flag that setModeStyle reads. When true, drag, swipe and the add button are on. It
     * starts true, so the screen opens with them enabled.
     */
    private boolean isSimple=true;
    private ImageView iv_add;//添加
    /**
     * Raw list of content block maps, passed by reference into AdapterRich1 in initData. Edits
     * made through this field show in the adapter only while both still refer to the same object,
     * so it must be reassigned before the adapter is built, as initView does.
     */
    private List list=new ArrayList();
    private AdapterRich1 adapterRich;
    private TextView tv_createTime;//日期
    private EditText et_didian,et_tianqi;//地点、天气

    /**
     * JSON of an existing diary, or null for a new one. When it is non-null it prefills the form
     * and also supplies the id that save sends back.
     */
    private String data;//传递过来的数据

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ri_ji_xiang_qing);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_createTime=findViewById(R.id.tv_createTime);
        et_didian=findViewById(R.id.et_didian);
        et_tianqi=findViewById(R.id.et_tianqi);
        fragment_tzd_tipsll=findViewById(R.id.fragment_tzd_tipsrl);
        fragment_tz_text=findViewById(R.id.fragment_tz_text);
        fragment_tz_img=findViewById(R.id.fragment_tz_img);
        fragment_tz_video=findViewById(R.id.fragment_tz_selectvideo);
        fragment_tz_audio=findViewById(R.id.fragment_tz_audio);
        fragment_tz_link=findViewById(R.id.fragment_tz_link);
        fragment_tz_mode=findViewById(R.id.fragment_tz_mode);
        // Two lookups share this line: the add button and the RecyclerView that shows the blocks.
        iv_add=findViewById(R.id.iv_add);fragment_tz_rv=findViewById(R.id.fragment_tz_rv);
        findViewById(R.id.btv_menu).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // Vertical, non-reversed list, so block order on screen matches index order in `list`.
        fragment_tz_rv.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        // Banner visibility follows the stored flag. It is visible until the flag is true, and the
        // tap handler in onClick sets that.
        if (!spUtil.getValue("gettongzhitips",false))
            fragment_tzd_tipsll.setVisibility(View.VISIBLE);
        else
            fragment_tzd_tipsll.setVisibility(View.GONE);
        // Default date for a new diary is the current time, in the same pattern that
        // showTimePicker writes. An existing diary overwrites it just below.
        String currentTime = DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
        tv_createTime.setText(""+currentTime);
        data = getIntent().getStringExtra("data");
        if (data!=null){
            // The diary JSON is parsed into a map. "content" is itself a JSON string nested inside
            // it, so it is cast to String and parsed again into the block list. save() does the
            // reverse with listToJson.
            HashMap diary = JsonHelper.getInstance().jsonToMap(data);
            tv_createTime.setText(StringUtil.formatNullTo_(diary.get("createTime")));
            et_didian.setText(StringUtil.formatNullTo_(diary.get("address")));
            et_tianqi.setText(StringUtil.formatNullTo_(diary.get("weather")));
            list=JsonHelper.getInstance().jsonToList((String) diary.get("content"));
        }
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Each view registered here is routed to onClick below, where its id picks the action.
        setClickListener(tv_createTime,true);
        setClickListener(fragment_tzd_tipsll,true);
        setClickListener(iv_add,true);
        setClickListener(fragment_tz_text,true);
        setClickListener(fragment_tz_img,true);
        setClickListener(fragment_tz_audio,true);
        setClickListener(fragment_tz_video,true);
        setClickListener(fragment_tz_link,true);
        setClickListener(fragment_tz_mode,true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //拖拽
        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            //拖拽item的事件listener
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder holder, int pos) {
                // While dragging, the row is enlarged by 10% and made slightly transparent.
                // onItemDragEnd restores alpha and scale to 1 so the recycled view does not keep
                // the effect.
                holder.itemView.setAlpha(0.8f);
                holder.itemView.setScaleX(1.1f);
                holder.itemView.setScaleY(1.1f);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder holder, int pos) {
                holder.itemView.setAlpha(1);
                holder.itemView.setScaleX(1);
                holder.itemView.setScaleY(1);
            }
        };
        //侧滑
        OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder holder, int pos) {

            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder holder, float dX, float dY, boolean isCurrentlyActive) {

            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder holder, int pos) {

            }

            @Override
            public void clearView(RecyclerView.ViewHolder holder, int pos) {

            }
        };
        // The adapter gets this activity and the same `list` object, so later changes to `list`
        // appear after a notify or replaceData call.
        adapterRich=new AdapterRich1(activity,this,R.layout.item_tongzhi,fragment_tz_rv,list,onItemDragListener,onItemSwipeListener);
        fragment_tz_rv.setAdapter(adapterRich);
        // Applies the starting mode. It needs adapterRich to exist, so it cannot run before the
        // adapter is created.
        setModeStyle();
    }

    /**
     * Index where the next new block is inserted. Toolbar clicks reset it to the end of the list,
     * addMap sets it explicitly, and showTextDialog moves it to the edited block's slot. itemMap
     * is described on its own line.
     */
    private int position;
    private Map itemMap;//openFJ传入的条目，为null时上传结果作为新条目插入
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Runs on every click, before the switch. Toolbar buttons therefore append at the end
        // unless a later call such as addMap or a text edit changes the index.
        position=list.size();
        switch (v.getId()){
            case R.id.btv_menu:
                save();
                break;
            case R.id.fragment_tz_text:
                showTextDialog(null,-1);
                // Hides the soft keyboard as the text dialog opens.
                new InputManager(activity).hideSoftInput();
                break;
            case R.id.fragment_tz_img:
                // Result arrives in onActivityResult. Its image branch is keyed by request code 2,
                // the last argument here.
                ImgSelector.select(activity, MimeType.ofImage(),false,false,false,9,2);
                new InputManager(activity).hideSoftInput();
                break;
            case R.id.fragment_tz_selectvideo:
                // Lets the user choose between the gallery (request 3) and recording (request 4)
                // for a video.
                showVideoPop();
                break;
            case R.id.fragment_tz_audio:
                // Request code 5 is handled by the voice branch of onActivityResult.
                startActivityForResult(new Intent(activity, ActvivityRecordAudio.class),5);
                new InputManager(activity).hideSoftInput();
                break;
            case R.id.fragment_tz_link:
                // A null argument means a new link block is inserted at `position`.
                showUrlDialog(null);
                break;
            case R.id.fragment_tz_mode:
                // Flips the mode and re-applies drag, swipe and the add button visibility.
                isSimple=!isSimple;
                setModeStyle();
                break;
            case R.id.fragment_tzd_tipsrl:
                spUtil.setValue("gettongzhitips",true);
                fragment_tzd_tipsll.setVisibility(View.GONE);
                break;
            case R.id.iv_add:
                // Appends: list.size() is one past the last index. addMap then asks which kind of
                // block to add.
                addMap(list.size());
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_createTime:
                showTimePicker();
                break;
        }
    }
    //保存
    private void save() {
        // The base request map comes from askServer, and `diary` is sent alongside it as the body.
        Map<String, Object> map = askServer.getPostInfo();
        HashMap<String, Object> diary = new HashMap<>();
        if (data!=null){
            // The id is included only when editing. It is read by parsing `data` again, and the
            // cast assumes the id is stored as a string.
            diary.put("id", (String) JsonHelper.getInstance().jsonToMap(data).get("id"));
        }
        diary.put("address",StringUtil.formatNullTo_(et_didian.getText().toString()));
        diary.put("weather",StringUtil.formatNullTo_(et_tianqi.getText().toString()));
        // The date is sent exactly as displayed, normally "yyyy-MM-dd HH:mm:ss". weekDay on the
        // next line is derived from the same text, so the two always agree.
        diary.put("createTime",""+tv_createTime.getText().toString());
        // The whole block list is serialized to one JSON string. initView parses it back in the
        // same shape.
        diary.put("content", JsonHelper.getInstance().listToJson(list));
        diary.put("weekDay", TimeUtils.getWeekOfDate1(tv_createTime.getText().toString()));
        // On success, result code 1 is set before finishing so the calling screen can see a diary
        // was saved. No failure branch is given here.
        requestPostData(map,diary,  "/app/user/journal/insert", new RequestData() {
            @Override
            public void onObject(Object result) {
                setResult(1);
                finish();
            }
        });
    }
    //输入网址
    public void showUrlDialog(Map urlData){
        try {
            DiyDialog diyDialog = new DiyDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("R_LAYOUT_", R.layout.dialog_url);
            diyDialog.setArguments(bundle);
            diyDialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View view, DiyDialog diyDialog) {
                    BaseEditText dialog_text_tv=view.findViewById(R.id.dialog_text_tv);
                    // Prefills the field with the current URL when editing.
                    if (urlData!=null){ dialog_text_tv.setText(""+urlData.get("url")); }
                    BaseTextView dialog_text_ok=view.findViewById(R.id.dialog_text_ok);
                    BaseTextView dialog_text_cancle=view.findViewById(R.id.dialog_text_cancle);
                    dialog_text_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            diyDialog.dismiss();
                            dialog_text_tv.clearFocus();
                            new InputManager(activity).hideSoftInput(500);
                            String s = dialog_text_tv.getText().toString();
                            // Empty input only shows a toast, and nothing is added or changed.
                            if (s.length() == 0) {
                                ToastUtil.showToast("添加内容为空");
                            } else {
                                if (urlData==null){
                                    Map<Object, Object> objectMap = new HashMap<>();
                                    objectMap.put("mediatype",4);
                                    objectMap.put("url",s);
                                    // The new link is inserted at the shared insertion index, then
                                    // the whole adapter is refreshed.
                                    list.add(position,objectMap);
                                }else
                                    urlData.put("url",s);
                                adapterRich.notifyDataSetChanged();
                            }
                        }
                    });
                    dialog_text_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            diyDialog.dismiss();
                            dialog_text_tv.clearFocus();
                            new InputManager(activity).hideSoftInput(500);
                        }
                    });
                }
            });
            // The dialog cannot be dismissed by back or an outside tap, so only the OK and cancel
            // buttons close it.
            diyDialog.setCancelable(false);
            diyDialog.show(getSupportFragmentManager(), "");
            // Runs the pending show transaction now. A DialogFragment creates its Dialog only when
            // that transaction runs, so without this getDialog() on the next line could return
            // null.
            getSupportFragmentManager().executePendingTransactions();
            diyDialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {

        }
    }
    //设置模式
    private void setModeStyle() {
        // In this mode dragging and swiping are on and the add button is visible. The other branch
        // turns all three off and hides the add button.
        if (isSimple){
            fragment_tz_mode.setText("预览模式");
            adapterRich.enableDrag();
            adapterRich.enableSwipe(4);
            iv_add.setVisibility(View.VISIBLE);
        }else{
            fragment_tz_mode.setText("编辑模式");
            adapterRich.disableDragItem();
            adapterRich.disableSwipeItem();
            iv_add.setVisibility(View.GONE);
        }
        // Setting the adapter again and notifying makes every row rebind, so row content can
        // follow the new mode.
        fragment_tz_rv.setAdapter(adapterRich);
        adapterRich.notifyDataSetChanged();
    }
    //选择时间
    private void showTimePicker(){
        getIntent().getStringExtra("sTime");
        //控制时间范围
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here is January. endDate is the current moment.
        startDate.set(1910, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // The chosen date is formatted in the same "yyyy-MM-dd HH:mm:ss" pattern as the default.
        // That keeps the text save() sends and the weekDay computation consistent.
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, true, true, true, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String format = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd HH:mm:ss");
                tv_createTime.setText(format);
            }
        });
    }
    //添加
    public void addMap(int position){
        this.position=position;
        // Item order is the order of openFJ's `which` cases: 0 text, 1 image, 2 video, 3 link, 4
        // voice.
        String[] items = new String[]{"文字", "图片", "视频","链接","语音"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                openFJ(which,null);
            }
        });
        AlertDialog create = builder.create();
        create.show();
    }
    //输入文字
    public void showTextDialog(Map textData,int place){
        try {
            DiyDialog diyDialog = new DiyDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("R_LAYOUT_", R.layout.dialog_text);
            diyDialog.setArguments(bundle);
            diyDialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View view, DiyDialog diyDialog) {
                    BaseEditText dialog_text_tv=view.findViewById(R.id.dialog_text_tv);
                    if (textData!=null){
                        dialog_text_tv.setText(""+textData.get("text"));
                    }
                    BaseTextView dialog_text_ok=view.findViewById(R.id.dialog_text_ok);
                    BaseTextView dialog_text_cancle=view.findViewById(R.id.dialog_text_cancle);
                    RelativeLayout dialog_text_link=view.findViewById(R.id.dialog_text_link);
                    BaseEditText dialog_text_urlet=view.findViewById(R.id.dialog_text_urlet);
                    RelativeLayout dialog_text_fenge=view.findViewById(R.id.dialog_text_fenge);
                    TextView tv_name2=view.findViewById(R.id.tv_name2);
                    dialog_text_fenge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Inserts the split marker at the cursor. The whole text is then reset
                            // as a SpannableString with every marker colored red.
                            int selectionStart=dialog_text_tv.getSelectionStart();
                            dialog_text_tv.getText().insert(selectionStart,"【分割点】");
                            SpannableString s = setSpanColorStr(dialog_text_tv.getText().toString(), "【分割点】", Color.RED);
                            dialog_text_tv.setText(s);
                        }
                    });
                    dialog_text_link.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The link button only hides the URL field inside this dialog.
                            dialog_text_urlet.setVisibility(View.GONE);
                        }
                    });
                    dialog_text_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            diyDialog.dismiss();
                            dialog_text_tv.clearFocus();
                            // When editing, the old block is removed and its index becomes the
                            // insertion point, so the replacement lands in the same slot. This
                            // removal runs before the empty check below, so an emptied edit leaves
                            // the block removed from `list`.
                            if (textData!=null){
                                list.remove(place);
                                position=place;
                            }
                            new InputManager(activity).hideSoftInput(500);
                            String s = dialog_text_tv.getText().toString();
                            if (s.length()==0){
                                ToastUtil.showToast("添加内容为空");
                            }else{
                                s= StringUtil.formatNullTo_(s);
                                // Each marker splits the text into separate text blocks.
                                // String.split drops trailing empty pieces but keeps leading ones:
                                // "a【分割点】b" gives ["a","b"], "a【分割点】" gives ["a"], and "【分割点】a"
                                // gives ["","a"].
                                String[] split = s.split("【分割点】");
                                // Pieces are inserted from last to first at the same index, so
                                // each earlier piece pushes the later ones down. For ["a","b"] at
                                // index p, "b" goes to p first and then "a" goes to p, which ends
                                // as a, b.
                                for (int i=split.length;i>0;i--){
                                    Map  objectMap= new HashMap<>();
                                    objectMap.put("mediatype",0);
                                    objectMap.put("text",split[i-1]);
                                    list.add(position,objectMap);
                                }
                                // Hands the updated list to the adapter so it redraws with the
                                // inserted pieces.
                                adapterRich.replaceData(list);
                            }
                        }
                    });
                    dialog_text_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            diyDialog.dismiss();
                            dialog_text_tv.clearFocus();
                            new InputManager(activity).hideSoftInput(500);
                        }
                    });
                }
            });
            diyDialog.setCancelable(false);
            diyDialog.show(getSupportFragmentManager(), "");
            getSupportFragmentManager().executePendingTransactions();
            diyDialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {

        }
    }
    //选择附件
    public void openFJ(int which,Map map){
        itemMap=map;
        switch (which){
            case 0:
                // Text and link dialogs are always opened as new inserts here, whatever itemMap
                // holds.
                showTextDialog(null,-1);
                new InputManager(activity).hideSoftInput();
                break;
            case 1:
                // Image picker with different flags from the toolbar's image button. Results still
                // come back under request code 2.
                ImgSelector.select(activity, MimeType.ofImage(),true,true,false,9,2);
                new InputManager(activity).hideSoftInput();
                break;
            case 2:
                showVideoPop();
                break;
            case 3:
                showUrlDialog(null);
                break;
            case 4:
                startActivityForResult(new Intent(activity, ActvivityRecordAudio.class),5);
                new InputManager(activity).hideSoftInput();
                break;
        }
    }
    /**
     * One PopUtil is kept for the activity, so the video pop's buttons can reach its window
     * through getmPopWindow() to dismiss it.
     */
    private PopUtil popUtil=new PopUtil();
    //展示视频弹框
    private void showVideoPop() {
        // The video pop is anchored to the window's decor view at the bottom, with an enter
        // animation started once its view exists.
        popUtil.showAtLocation(activity, R.layout.pop_video, getWindow().getDecorView(), Gravity.BOTTOM,0,0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View view) {
                popUtil.showTranslationYAnim();
                BaseTextView pop_video_xiangce=(BaseTextView) view.findViewById(R.id.pop_video_xiangce);
                BaseTextView pop_video_paishe=(BaseTextView) view.findViewById(R.id.pop_video_paishe);
                BaseTextView pop_video_quxiao=(BaseTextView) view.findViewById(R.id.pop_video_quxiao);
                pop_video_xiangce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                        selectVideo();
                    }
                });
                pop_video_paishe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                        takeVideo();
                    }
                });
                pop_video_quxiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                    }
                });
            }
        });
    }
    //选择视频
    private void selectVideo() {
        // Gallery video picker. Its result comes back under request code 3.
        ImgSelector.select(activity, MimeType.ofVideo(),false,false,false,1,3);
    }
    //录制视频
    private void takeVideo() {
        // Recording needs camera, microphone and storage permissions. The first callback opens the
        // recorder with request code 4, and the second only shows a toast.
        PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object result) {
                Intent intent = new Intent(activity, ActivitySightVideo.class);
                startActivityForResult(intent,4);
            }
        }, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object result) {
                ToastUtil.showToast("请开启读写内存卡、相机、音频录制权限");
            }
        },
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The keyboard is hidden at once, without waiting for the permission result.
        new InputManager(activity).hideSoftInput();
    }
    /**
     * Exposes the current mode so other code holding this activity can read it.
     */
    public boolean isSimple(){
        return isSimple;
    }
    //返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Branches by request code: 3 is a gallery video, 4 a recorded video, 2 images and 5
        // voice. Each branch acts only on RESULT_OK with non-null data.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3){
            if (resultCode == Activity.RESULT_OK && data!=null) {
                List<String> mSelected= Matisse.obtainPathResult(data);
                // An empty selection returns before the loading indicator shows. A null list
                // passes this check.
                if (mSelected!=null&&mSelected.size()==0)return;
                showLoading();
                // Videos are compressed into the external cache directory. A first-frame image of
                // each is then saved in the internal cache, giving two lists in the same order for
                // the upload.
                VideoCompressHelper.compressVideos(mSelected, activity.getExternalCacheDir().getPath(), new VideoCompressHelper.MultiCompressListener() {
                    @Override
                    public void onResult(List<String> pathList) {
                        List<File> fileVideoList = new ArrayList<>();
                        List<File> fileImgList = new ArrayList<>();
                        for (int index=0;index<pathList.size();index++){
                            fileVideoList.add(new File(""+pathList.get(index)));
                            fileImgList.add(new File(VideoUtil.getFirstImgFromVideo(pathList.get(index), activity.getCacheDir().getPath())));
                        }
                        ALiUploadHelper.getInstance().asyncUpload(
                                activity,
                                fileVideoList,
                                fileImgList,
                                ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                                    @Override
                                    public void onSuccess(List<Map> list1) {
                                        List<Map> mapList=new ArrayList<>();
                                        for (int j=0;j<list1.size();j++){
                                            Map map = list1.get(j);
                                            Map<Object, Object> objectMap = new HashMap<>();
                                            objectMap.put("mediatype",1);
                                            objectMap.put("videourl",""+map.get("url1"));
                                            objectMap.put("url",""+map.get("url2"));
                                            objectMap.put("width","");
                                            objectMap.put("height","");
                                            // With itemMap set, every result is merged into that
                                            // one map, so when there are several the last one's
                                            // URLs win. With it null, results are collected and
                                            // inserted together at `position`, keeping their
                                            // order.
                                            if (itemMap==null)
                                                mapList.add(objectMap);
                                            else
                                                itemMap.putAll(objectMap);
                                        }
                                        if (itemMap==null)
                                            list.addAll(position,mapList);
                                        adapterRich.notifyDataSetChanged();
                                    }
                                    @Override
                                    public void onFail(List<Map> successList, List<Map> failList) {
                                        ToastUtil.showToast("上传失败");
                                    }

                                    @Override
                                    public void onCompleted() {
                                        // Called after success or failure, and stops the loading
                                        // indicator started before compression.
                                        stopLoading();
                                    }
                                });
                    }
                });
            }
        }if (requestCode == 4){
            if (resultCode == Activity.RESULT_OK && data!=null) {
                List<String> mSelected = new ArrayList<>();
                // The recorder returns a single file path in the "path" extra. It follows the same
                // compress, thumbnail and upload steps as the gallery branch.
                mSelected.add(""+data.getStringExtra("path"));
                showLoading();
                VideoCompressHelper.compressVideos(mSelected, activity.getExternalCacheDir().getPath(), new VideoCompressHelper.MultiCompressListener() {
                    @Override
                    public void onResult(List<String> pathList) {
                        List<File> fileVideoList = new ArrayList<>();
                        List<File> fileImgList = new ArrayList<>();
                        for (int index=0;index<pathList.size();index++){
                            fileVideoList.add(new File(""+pathList.get(index)));
                            fileImgList.add(new File(VideoUtil.getFirstImgFromVideo(pathList.get(index),activity.getCacheDir().getPath() )));
                        }
                        ALiUploadHelper.getInstance().asyncUpload(
                                activity,
                                fileVideoList,
                                fileImgList, ALiUploadHelper.bucketName,null,  new ALiUploadHelper.OSSListResultListener() {
                            @Override
                            public void onSuccess(List<Map> list1) {
                                List<Map> mapList=new ArrayList<>();
                                for (int j=0;j<list1.size();j++){
                                    Map map = list1.get(j);
                                    Map<Object, Object> objectMap = new HashMap<>();
                                    // Same mapping as the gallery branch: "url1" is the video and
                                    // "url2" is its first-frame image.
                                    objectMap.put("mediatype",1);
                                    objectMap.put("videourl",""+map.get("url1"));
                                    objectMap.put("url",""+map.get("url2"));
                                    objectMap.put("width","");
                                    objectMap.put("height","");
                                    if (itemMap==null)
                                        mapList.add(objectMap);
                                    else
                                        itemMap.putAll(objectMap);
                                }
                                // Inserts new blocks or overwrites the target block, following the
                                // same itemMap rule as the gallery branch.
                                if (itemMap==null)
                                    list.addAll(position,mapList);
                                adapterRich.notifyDataSetChanged();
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
        }if (requestCode == 2){
            if (resultCode == Activity.RESULT_OK&&data!=null) {
                List<String> mSelected= Matisse.obtainPathResult(data);
                if (mSelected!=null&&mSelected.size()==0)return;
                showLoading();
                // Images are compressed first, and the compressed files are what get uploaded.
                ImgCompressHelper.compressImgs(activity, mSelected, new ImgCompressHelper.OnCompressCompleteListener() {
                    @Override
                    public void OnCompressComplete(List<File> fileList) {
                        ALiUploadHelper.getInstance().asyncUpload(activity,
                                fileList,
                                ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                                    @Override
                                    public void onSuccess(List<Map> list) {
                                        List<Map> mapList=new ArrayList<>();
                                        for (int j=0;j<list.size();j++){
                                            Map map = list.get(j);
                                            Map<Object, Object> objectMap = new HashMap<>();
                                            // Image blocks store only the uploaded "url", with
                                            // empty width and height.
                                            objectMap.put("mediatype",2);
                                            objectMap.put("url",""+map.get("url"));
                                            objectMap.put("width","");
                                            objectMap.put("height","");
                                            if (itemMap==null)
                                                mapList.add(objectMap);
                                            else
                                                itemMap.putAll(objectMap);
                                        }
                                        if (itemMap==null)
                                            RiJiXiangQingActivity.this.list.addAll(position,mapList);
                                        adapterRich.notifyDataSetChanged();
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
        if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK&&data!=null) {
                // Voice files are uploaded as recorded, with no compression step.
                String path = data.getStringExtra("path");
                // This local list shadows the field, so the insert below names the field through
                // RiJiXiangQingActivity.this.
                List<File> list=new ArrayList<>();
                list.add(new File(path));
                ALiUploadHelper.getInstance().asyncUpload(activity, list,ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                    @Override
                    public void onSuccess(List<Map> list1) {
                        List<Map> mapList=new ArrayList<>();
                        for (int i=0;i<list1.size();i++){
                            Map map = list1.get(i);
                            Map<Object, Object> objectMap = new HashMap<>();
                            objectMap.put("mediatype",3);
                            // Voice blocks keep their URL under "voiceurl" rather than "url".
                            objectMap.put("voiceurl",""+map.get("url"));
                            if (itemMap==null)
                                mapList.add(objectMap);
                            else
                                itemMap.putAll(objectMap);
                        }
                        if (itemMap==null)
                            RiJiXiangQingActivity.this.list.addAll(position,mapList);
                        adapterRich.notifyDataSetChanged();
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
        }
    }
    /**
     * Colors every occurrence of shouBiaoti in zhengTiStr and leaves the text unchanged. Each
     * match gets a ClickableSpan whose onClick does nothing; it is used only to set the color and
     * remove the underline. Text without the marker comes back with no spans.
     */
    public static SpannableString setSpanColorStr(String zhengTiStr, final String shouBiaoti, final int color){
        SpannableString spanStr = new SpannableString(zhengTiStr);
        if(zhengTiStr.contains(shouBiaoti)){
            int i=0;
            while(zhengTiStr.contains(shouBiaoti)){
                // Span bounds are the match index in the remaining text plus the offset i. For
                // "ab【分割点】c【分割点】" (marker length 5), the first match spans 2 to 7 and sets i to 7.
                // The remainder is "c【分割点】", whose match at 1 spans 8 to 13, and then the loop
                // stops.
                spanStr.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                    }
                    @Override
                    public void onClick(View widget) {}
                }
                        , zhengTiStr.indexOf(shouBiaoti)+i, zhengTiStr.indexOf(shouBiaoti)+i+shouBiaoti.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                //i为剩余字符串在原字符串中的偏移
                int end=zhengTiStr.indexOf(shouBiaoti)+shouBiaoti.length();
                i=i+end;
                // Cuts the text after the current match so the next indexOf finds the following
                // occurrence. The loop ends once the remainder no longer contains the marker.
                zhengTiStr=zhengTiStr.substring(end);
            }
        }
        // Returns the spanned copy. The caller sets it as the EditText's text.
        return spanStr;
    }

}
