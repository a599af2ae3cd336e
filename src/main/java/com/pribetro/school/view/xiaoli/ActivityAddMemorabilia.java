/*
 * Builds and submits a form for one record: a title, a date, a range and a type chosen from server
 * config lists, a scope radio group with an optional college, a share switch, an ordered list of
 * rich content items, and an attachment strip. Content items are plain maps keyed by mediatype.
 * Text and links come from in-app dialogs. Images, videos and audio come back through
 * onActivityResult, where they are compressed where needed, uploaded to OSS, and inserted into the
 * shared list at a stored position. The adapter renders that list. save() checks the required
 * fields, serializes the list and the attachments to JSON, and calls the insert endpoint when id
 * is empty or the update endpoint otherwise.
 */
package com.pribetro.school.view.xiaoli;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.compress.video_compress.VideoCompressHelper;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.permission.PermissionHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.swh.SwitchHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.VideoUtil;
import com.pribetro.school.view.ActvivityRecordAudio;
import com.pribetro.school.view.oa.filepicker.PickerManager;
import com.pribetro.school.view.setting.ActivitySettingUnit;
import com.pribetro.school.view.wode.adapter.AdapterRich3;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia_LX;
import com.pribetro.school.widget.PopUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import sight.ActivitySightVideo;

/**
 * Shared state ties the flows together: list holds the content items and is handed to adapterRich,
 * position says where new items go, and itemMap decides whether an upload adds items or fills an
 * existing one.
 */
public class ActivityAddMemorabilia extends BaseActivity {

    private BaseTextView btv_date, btv_range, btv_type, btv_college;
    private EditText bet_content;
    private BaseEditText bet_title;
    private ChooseMedia_LX fragment_yhs_choosemedia;
    private MediaContainer fragment_yhs_mediacontainer;
    /**
     * Replaced in full by each ChooseMedia_LX result in the fallback branch of onActivityResult;
     * save() reads attachments from the media container instead.
     */
    private List mediaList = new ArrayList();
    private RadioGroup rg_type;
    private LinearLayout ll_college;
    /**
     * id stays empty for a new record, which makes save() call the insert endpoint. Loading a JSON
     * extra fills it, and save() then calls update. college holds the unit id sent when type is 0.
     */
    private String id = "", college;
    /**
     * Scope sent as isCollegeEvent: 0 for rb_1 (college row shown and college sent), 1 for rb_2, 2
     * for rb_3.
     */
    private int type = 0;
    private RecyclerView fragment_tz_rv;
    private ImageView iv_add;
    private String createTime;
    private RelativeLayout fragment_tz_link, fragment_tz_img, fragment_tz_video, fragment_tz_text, fragment_tz_audio;
    private BaseTextView fragment_tz_mode;
    private AdapterRich3 adapterRich;


    /**
     * Config keys, not display text. The pickers store item key here and show item value in the
     * text views; save() refuses to submit while either is empty.
     */
    private String eventType = "", eventRange = "";
    /**
     * True means editing: drag, left swipe and the add button are enabled. Toggled by
     * fragment_tz_mode, and read by setModeStyle() and isSimple().
     */
    private boolean isSimple = true;

    /**
     * Insertion index for new content items. Only addMap() assigns it, so bottom-bar buttons reuse
     * the last value, or 0 before any addMap() call. Every use is clamped with Math.min against
     * list.size(), because items may have been removed since it was set.
     */
    private int position;
    /**
     * When non-null, upload results are merged into this existing item instead of being inserted
     * as new items. openFJ() sets it on every call, to null when called from addMap(), and every
     * click handled by onClick() clears it, so the bottom bar buttons add new items.
     */
    private Map itemMap;
    /**
     * Its checked state becomes isShareToHot, "1" or "0", in save().
     */
    SwitchCompat sc_isEnable;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_memorabilia);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle bundle) {
        // The title bar action runs save(); nothing else submits the form.
        setTitleParams("大事记-录入", "保存", v -> save());
        btv_date = (BaseTextView) findViewById(R.id.btv_date);
        bet_title = (BaseEditText) findViewById(R.id.bet_title);
        bet_content = (EditText) findViewById(R.id.bet_content);
        btv_range = (BaseTextView) findViewById(R.id.btv_range);
        btv_type = (BaseTextView) findViewById(R.id.btv_type);
        btv_college = (BaseTextView) findViewById(R.id.btv_college);
        ll_college = (LinearLayout) findViewById(R.id.ll_college);
        fragment_yhs_choosemedia = (ChooseMedia_LX) findViewById(R.id.fragment_yhs_choosemedia);
        fragment_yhs_mediacontainer = (MediaContainer) findViewById(R.id.fragment_yhs_mediacontainer);
        rg_type = (RadioGroup) findViewById(R.id.rg_type);

        sc_isEnable = findViewById(R.id.sc_isEnable);
        SwitchHelper switchHelper = new SwitchHelper(sc_isEnable);
        switchHelper.setClassicalStyle();


        fragment_tz_text = (RelativeLayout) findViewById(R.id.fragment_tz_text);
        fragment_tz_img = (RelativeLayout) findViewById(R.id.fragment_tz_img);
        fragment_tz_video = (RelativeLayout) findViewById(R.id.fragment_tz_selectvideo);
        fragment_tz_audio = (RelativeLayout) findViewById(R.id.fragment_tz_audio);
        fragment_tz_link = (RelativeLayout) findViewById(R.id.fragment_tz_link);
        fragment_tz_mode = (BaseTextView) findViewById(R.id.fragment_tz_mode);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        fragment_tz_rv = (RecyclerView) findViewById(R.id.fragment_tz_rv);
    }

    @Override
    protected void bindListener(Bundle bundle) {
        setClickListener(btv_date, true);
        setClickListener(btv_range, true);
        setClickListener(btv_type, true);
        setClickListener(btv_college, true);
        // Keeps type in step with the checked button. It also fires when initData() calls
        // rg_type.check(), so the college row visibility follows both user taps and programmatic
        // selection.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                               @Override
                                               public void onCheckedChanged(RadioGroup radioGroup, int i) {
                                                   switch (i) {
                                                       case R.id.rb_1:
                                                           type = 0;
                                                           ll_college.setVisibility(View.VISIBLE);
                                                           break;
                                                       case R.id.rb_2:
                                                           type = 1;
                                                           ll_college.setVisibility(View.GONE);

                                                           break;
                                                       case R.id.rb_3:
                                                           type = 2;
                                                           ll_college.setVisibility(View.GONE);
                                                           break;
                                                   }
                                               }
                                           }
        );
        // The attachment widgets are wired once here. Picking is handled by ChooseMedia_LX, and
        // display with delete icons by MediaContainer, whose own add tile is hidden.
        fragment_yhs_choosemedia.init(activity, false);
        fragment_yhs_choosemedia.setMaxCount(100);
        fragment_yhs_mediacontainer.setShowDelIcon(true);
        fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
        fragment_yhs_mediacontainer.setShowAdd(false);
        fragment_yhs_mediacontainer.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List list, int position, Map map) {
                mediaContainer.showMedia(list, position, map);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List list, Map map) {
                mediaContainer.delMedia(list, map);
            }
        });
        // These clicks route to onClick(), which clears itemMap first, so each of them creates new
        // items rather than filling an existing one.
        setClickListener(iv_add, true);
        setClickListener(fragment_tz_text, true);
        setClickListener(fragment_tz_img, true);
        setClickListener(fragment_tz_audio, true);
        setClickListener(fragment_tz_video, true);
        setClickListener(fragment_tz_link, true);
        setClickListener(fragment_tz_mode, true);
    }

    /**
     * Content items in display order, each a Map with a mediatype key: 0 text, 1 video, 2 image, 3
     * audio, 4 link. The same instance is given to AdapterRich3, so changes here only show after a
     * notify call on the adapter.
     */
    private List list = new ArrayList();


    @Override
    protected void initData(Bundle bundle) {
        // The college defaults come from stored preferences, so a new record starts with the
        // user's saved unit name and id.
        KeyBoardUtil.setKeyboard(activity);
        btv_college.setText(SPUtil.getInstance().getValue("unitNameTwo", ""));
        college = SPUtil.getInstance().getValue("collegeIdTwo", "");
        // Only visual feedback: a dragged row turns slightly transparent at 0.8 and grows to 1.1
        // scale, then returns to 1 when dropped. Reordering itself is left to the adapter.
        OnItemDragListener mOnItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                viewHolder.itemView.setAlpha(0.8f);
                viewHolder.itemView.setScaleX(1.1f);
                viewHolder.itemView.setScaleY(1.1f);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                viewHolder.itemView.setAlpha(1f);
                viewHolder.itemView.setScaleX(1f);
                viewHolder.itemView.setScaleY(1f);
            }
        };
        // All swipe callbacks are empty, so any removal on swipe is handled inside the adapter.
        OnItemSwipeListener mOnItemSwipeListener = new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {

            }


            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {

            }
        };
        // The activity passes itself so the adapter can call back into public methods such as
        // addMap, openFJ, showTextDialog, showUrlDialog and isSimple.
        adapterRich = new AdapterRich3(activity, this, R.layout.item_tongzhi, fragment_tz_rv, list, mOnItemDragListener, mOnItemSwipeListener);
        fragment_tz_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        fragment_tz_rv.setAdapter(adapterRich);
        // Must run after adapterRich is created, because it enables or disables drag and swipe on
        // it.
        setModeStyle();
        //定义类型
        switch (getIntent().getIntExtra("type", 0)) {
            // Maps the launching type extra to a scope: 0 and 1 select rb_2, 2 selects rb_3, and 3
            // selects rb_1. Any other value leaves type at 0 with no button checked. A loaded
            // record below can override this.
            case 0:
            case 1:
                type = 1;
                rg_type.check(R.id.rb_2);
                break;
            case 2:
                type = 2;
                rg_type.check(R.id.rb_3);
                break;
            case 3:
                type = 0;
                rg_type.check(R.id.rb_1);
                break;
        }

        // Edit mode: a non-empty json extra is parsed as the stored record and fills every field,
        // including the keys eventRange and eventType, so save() can pass validation without
        // reopening the pickers.
        if (getIntent().getStringExtra("json") != null && !"".equals(getIntent().getStringExtra("json"))) {
            Map map = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("json"));
            id = StringUtil.formatNullTo_(map.get("id"));
            eventRange = StringUtil.formatNullTo_(map.get("eventRange"));
            eventType = StringUtil.formatNullTo_(map.get("eventType"));
            bet_title.setText(StringUtil.formatNullTo_(map.get("title")));
            btv_date.setText(StringUtil.formatNullTo_(map.get("date")));
            btv_range.setText(StringUtil.formatNullTo_(map.get("eRange")));
            btv_type.setText(StringUtil.formatNullTo_(map.get("eType")));
            bet_content.setText(StringUtil.formatNullTo_(map.get("content")));
            // The stored content is the JSON list of items that save() writes, so it is parsed
            // back into items for the adapter as well as shown raw in bet_content.
            adapterRich.replaceData(JsonHelper.getInstance().jsonToList((String) map.get("content")));
            // The stored scope wins over the intent extra. An unknown or empty value leaves
            // whatever the intent switch chose.
            switch (StringUtil.formatNullTo_(map.get("isCollegeEvent"))) {
                case "0":
                    type = 0;
                    rg_type.check(R.id.rb_1);
                    break;
                case "1":
                    type = 1;
                    rg_type.check(R.id.rb_2);
                    break;
                case "2":
                    type = 2;
                    rg_type.check(R.id.rb_3);
                    break;
            }

            // This local list holds attachments and hides the field of the same name. The content
            // list is untouched here.
            List list = JsonHelper.getInstance().jsonToList(StringUtil.formatNullTo_(map.get("annex")));
            if (list != null && list.size() != 0) {
                fragment_yhs_mediacontainer.clearData();
                fragment_yhs_mediacontainer.setVisibility(View.VISIBLE);
                fragment_yhs_mediacontainer.addAll(list);
                fragment_yhs_mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
            } else {
                fragment_yhs_mediacontainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Cleared before the switch, so the image, video, audio, text and link buttons below
        // always add new items.
        itemMap = null;
        switch (v.getId()) {
            case R.id.btv_college:
                // Only platform managers can change the college. Other users keep the default
                // loaded from preferences in initData().
                if (LoginStateHelper.isPlateformManager()) {
                    Intent intent = new Intent(activity, ActivitySettingUnit.class);
                    intent.putExtra("type", "0");
                    intent.putExtra("page", 1);
                    startActivityForResult(intent, 6);
                }
                break;
            case R.id.btv_date:
                showDatePicker(btv_date);
                break;
            case R.id.btv_range:
                getSJFW();
                break;
            case R.id.btv_type:
                getHYLX();
                break;
            // Passing list.size() makes new items append after the last one.
            case R.id.iv_add:
                //添加
                addMap(list.size());
                break;
            case R.id.fragment_tz_text:
                // A null map with index -1 means a new text entry, inserted at the current
                // position.
                showTextDialog(null, -1);
                new InputManager(activity).hideSoftInput();
                break;
            case R.id.fragment_tz_link:
                showUrlDialog(null);

                break;
            case R.id.fragment_tz_img:
                // Selected images come back under request code 2, which is also the last argument
                // here.
                ImgSelector.select(activity, MimeType.ofImage(), false, false, false, 9, 2);
                new InputManager(activity).hideSoftInput();


                break;
            case R.id.fragment_tz_selectvideo:
                showVideoPop();

                break;
            case R.id.fragment_tz_audio:
                // The recorder returns a file path under request code 5.
                Intent intent = new Intent(activity, ActvivityRecordAudio.class);
                startActivityForResult(intent, 5);
                new InputManager(activity).hideSoftInput();
                break;
            case R.id.fragment_tz_mode:
                // Flips between editing and preview, then reapplies drag, swipe and add-button
                // state.
                isSimple = !isSimple;
                setModeStyle();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the request code: 2 picked images, 3 picked videos, 4 a captured video, 5
        // recorded audio, 6 a chosen unit. Any result not caught above, including a cancelled one
        // for these codes, falls to the final else and goes to ChooseMedia_LX. An OK result with
        // data for code 1 does nothing.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {

            List<String> paths = Matisse.obtainPathResult(data);
            // An empty selection returns before the loading indicator is shown.
            if (paths != null && paths.size() == 0) {
                return;
            }
            showLoading();
            // Images are compressed first, and the compressed files are what get uploaded.
            ImgCompressHelper.compressImgs(activity, paths, new ImgCompressHelper.OnCompressCompleteListener() {

                @Override
                public void OnCompressComplete(List<File> compressedFiles) {
                    ALiUploadHelper.getInstance().asyncUpload(activity, compressedFiles, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                        @Override
                        public void onSuccess(List<Map> datas) {
                            List list = new ArrayList();
                            for (int i = 0; i < datas.size(); i++) {
                                Map map = datas.get(i);
                                Map item = new HashMap();
                                // Image items carry only url, with width and height left empty.
                                item.put("mediatype", 2);//0文字,1视频，2图片，3音频，4链接
                                item.put("url", map.get("url") + "");
                                item.put("width", "");
                                item.put("height", "");
                                // When an existing item is being filled, each result's keys
                                // overwrite the same keys in it. With several uploads the item
                                // ends with the last one's values; otherwise all results are
                                // collected in order.
                                if (itemMap == null) {
                                    list.add(item);
                                } else {
                                    itemMap.putAll(item);
                                }
                            }
                            if (itemMap == null) {
                                // Math.min keeps the index valid. With position 5 and a list of 3
                                // items, the new images go at index 3, the end.
                                ActivityAddMemorabilia.this.list.addAll(Math.min(position, ActivityAddMemorabilia.this.list.size()), list);
                            }
                            adapterRich.notifyDataSetChanged();
                        }

                        @Override
                        public void onFail(List<Map> sucessdatas, List<Map> failDatas) {
                            ToastUtil.showToast("上传失败");
                        }

                        @Override
                        public void onCompleted() {
                            // Runs after success or failure, so the loading indicator started
                            // above is always dismissed.
                            stopLoading();

                        }
                    });

                }
            });

        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null) {
            //视频选择，可多选，循环添加
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths != null && paths.size() == 0) {
                return;
            }
            showLoading();
            // Videos are compressed into the external cache directory before upload.
            VideoCompressHelper.compressVideos(paths, activity.getExternalCacheDir().getPath(), new VideoCompressHelper.MultiCompressListener() {
                @Override
                public void onResult(List<String> list) {
                    List<File> files = new ArrayList<File>();
                    List<File> files2 = new ArrayList<File>();
                    for (int i = 0; i < list.size(); i++) {
                        files.add(new File("" + list.get(i)));
                        // A first-frame image is taken from each compressed video into the
                        // internal cache. It is uploaded alongside the video, in a second list of
                        // matching order.
                        files2.add(new File(VideoUtil.getFirstImgFromVideo(list.get(i), activity.getCacheDir().getPath())));
                    }
                    ALiUploadHelper.getInstance().asyncUpload(activity, files, files2, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                        @Override
                        public void onSuccess(List<Map> datas) {
                            List list = new ArrayList();
                            for (int i = 0; i < datas.size(); i++) {
                                Map map = datas.get(i);
                                Map item = new HashMap();
                                item.put("mediatype", 1);//0文字,1视频，2图片，3音频，4链接
                                // The upload result gives two URLs: url1 becomes videourl and url2
                                // becomes url.
                                item.put("videourl", map.get("url1") + "");
                                item.put("url", map.get("url2") + "");
                                item.put("width", "");
                                item.put("height", "");
                                if (itemMap == null) {
                                    list.add(item);
                                } else {
                                    itemMap.putAll(item);
                                }
                            }
                            if (itemMap == null) {
                                ActivityAddMemorabilia.this.list.addAll(Math.min(position, ActivityAddMemorabilia.this.list.size()), list);
                            }
                            adapterRich.notifyDataSetChanged();
                        }

                        @Override
                        public void onFail(List<Map> sucessdatas, List<Map> failDatas) {
                            ToastUtil.showToast("上传失败");
                        }

                        @Override
                        public void onCompleted() {
                            stopLoading();
                        }
                    });
                }
            });

        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK && data != null) {

            //视频拍摄 path
            List<String> paths = new ArrayList<>();
            // Capture returns one path extra, so it is wrapped in a one-element list to reuse the
            // same compress-and-upload flow as picked videos.
            paths.add(data.getStringExtra("path") + "");
            showLoading();
            VideoCompressHelper.compressVideos(paths, activity.getExternalCacheDir().getPath(), new VideoCompressHelper.MultiCompressListener() {
                @Override
                public void onResult(List<String> list) {
                    List<File> files = new ArrayList<File>();
                    List<File> files2 = new ArrayList<File>();
                    for (int i = 0; i < list.size(); i++) {
                        files.add(new File("" + list.get(i)));
                        files2.add(new File(VideoUtil.getFirstImgFromVideo(list.get(i), activity.getCacheDir().getPath())));
                    }
                    ALiUploadHelper.getInstance().asyncUpload(activity, files, files2, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                        @Override
                        public void onSuccess(List<Map> datas) {
                            List list = new ArrayList();
                            for (int i = 0; i < datas.size(); i++) {
                                Map map = datas.get(i);
                                Map item = new HashMap();
                                item.put("mediatype", 1);//0文字,1视频，2图片，3音频，4链接
                                item.put("videourl", map.get("url1") + "");
                                item.put("url", map.get("url2") + "");
                                item.put("width", "");
                                item.put("height", "");

                                if (itemMap == null) {
                                    list.add(item);
                                } else {
                                    itemMap.putAll(item);
                                }
                            }
                            if (itemMap == null) {
                                ActivityAddMemorabilia.this.list.addAll(Math.min(position, ActivityAddMemorabilia.this.list.size()), list);
                            }
                            adapterRich.notifyDataSetChanged();
                        }

                        @Override
                        public void onFail(List<Map> sucessdatas, List<Map> failDatas) {
                            ToastUtil.showToast("上传失败");
                        }

                        @Override
                        public void onCompleted() {
                            stopLoading();
                        }
                    });
                }
            });

        } else if (requestCode == 5 && resultCode == Activity.RESULT_OK && data != null) {
            //音频录制
            String path = data.getStringExtra("path");
            // Audio is uploaded as recorded, without compression, and stored under voiceurl.
            List<File> files = new ArrayList<File>();
            files.add(new File(path));
            ALiUploadHelper.getInstance().asyncUpload(activity, files, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                @Override
                public void onSuccess(List<Map> datas) {
                    List list = new ArrayList();
                    for (int i = 0; i < datas.size(); i++) {
                        Map map = datas.get(i);
                        Map item = new HashMap();
                        item.put("mediatype", 3);
                        item.put("voiceurl", map.get("url") + "");
                        if (itemMap == null) {
                            list.add(item);
                        } else {
                            itemMap.putAll(item);
                        }
                    }
                    if (itemMap == null) {
                        ActivityAddMemorabilia.this.list.addAll(Math.min(position, ActivityAddMemorabilia.this.list.size()), list);
                    }
                    adapterRich.notifyDataSetChanged();
                }

                @Override
                public void onFail(List<Map> sucessdatas, List<Map> failDatas) {
                    ToastUtil.showToast("上传失败");
                }

                @Override
                public void onCompleted() {
                    stopLoading();
                }
            });
        } else if (resultCode == Activity.RESULT_OK && requestCode == 6) {
            if (data != null) {
                // The unit picker returns a JSON object. Its name is shown, and its id becomes the
                // college that save() sends when type is 0.
                Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
                btv_college.setText(map.get("name") + "");
                college = map.get("id") + "";

            }
        } else {
            // Shows the attachment strip and lets ChooseMedia_LX take over the result, then copies
            // its selection into mediaList.
            fragment_yhs_mediacontainer.setVisibility(View.VISIBLE);
            fragment_yhs_choosemedia.handOnActivityResult(fragment_yhs_mediacontainer, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia_LX.CallBack() {
                @Override
                public void onComplete(List<Map> selecteddata) {
                    mediaList.clear();

                    mediaList.addAll(selecteddata);

                }
            });
        }

    }

    private void save() {
        // Both fields are trimmed, so text made only of spaces counts as empty for the title
        // check.
        String sw_title = bet_title.getText().toString().trim();
        String sw_content = bet_content.getText().toString().trim();
        // Checks run in order: title, then eventType, then eventRange. The first missing one shows
        // its toast and stops the save. The date is not checked.
        if ("".equals(sw_title)) {
            ToastUtil.showToast("请输入标题");
            return;
        }
        if ("".equals(eventType)) {
            ToastUtil.showToast("请选择行业类型！");
            return;
        }
        if ("".equals(eventRange)) {
            ToastUtil.showToast("请选择事件范围！");
            return;
        }

        // Base request info also supplies the userId put into params below.
        Map contactInfo = askServer.getPostInfo();
        Map params = new HashMap();
        // College is sent only for scope 0, matching the radio listener that hides the college row
        // for the other scopes.
        if (type == 0) {
            params.put("college", college);
        }
        params.put("id", id);
        params.put("isCollegeEvent", type);

        params.put("userId", contactInfo.get("userId"));
        params.put("content", sw_content);
        params.put("date", btv_date.getText().toString().trim());
        params.put("eventRange", eventRange);
        params.put("eventType", eventType);
        params.put("title", sw_title);
        // Writing content a second time replaces the trimmed text with the JSON of the item list,
        // so the server receives the rich content here.
        params.put("content", JsonHelper.getInstance().listToJson(list));
        params.put("isShareToHot", sc_isEnable.isChecked() ? "1" : "0");
        // Attachments are taken straight from the media container, not from mediaList.
        params.put("annex", JsonHelper.getInstance().listToJson(fragment_yhs_mediacontainer.getPureList()));

        String cmdKey, url;
        // An empty id means a new record, sent to the insert endpoint with POST_CONTENT. Otherwise
        // the update endpoint is called with PUT_CONTENT.
        if ("".equals(id)) {
            url = "/social/memorabilia/insert";
            cmdKey = "POST_CONTENT";
        } else {
            url = "/social/memorabilia/update";
            cmdKey = "PUT_CONTENT";
        }
        askServer.request_content(activity, cmdKey, "api", AskServer.url_pro + url, params, contactInfo,
                new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object obj) {
                        ApiResultEntity entity = (ApiResultEntity) obj;
                        // Only code 200 counts as saved. It clears the shared picker file list and
                        // returns RESULT_OK with the launching intent before finishing. Any other
                        // code is passed to apiNotDone().
                        if (entity.getCode() == 200) {
                            PickerManager.getInstance().files.clear();
                            setResult(Activity.RESULT_OK, getIntent());
                            finish();
                        } else {
                            apiNotDone(entity);
                        }
                    }

                    @Override
                    public void complete() {
                    }

                }, 0
        );
    }

    /**
     * Loads the range options from the config service, shows their values in a one-column wheel
     * picker, and stores the key of the chosen entry.
     */
    private void getSJFW() {
        Map params = askServer.getPostInfo();
        params.put("model", "30");
        requestGetData(params, "/common/config/getConfigDetailByModel", new RequestData() {
            @Override
            public void onObject(Object obj) {
                List list = objToList(obj);
                List strList = new ArrayList();
                // strList and list share indexes, so options1 from the picker indexes both the
                // label and its source map.
                for (Map map : (List<Map>) list) {
                    strList.add(map.get("value"));
                }
                new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Shows the label but keeps the key, which is what save() sends as
                        // eventRange.
                        Map item = (Map) list.get(options1);
                        btv_range.setText(strList.get(options1) + "");

                        eventRange = item.get("key") + "";
                    }

                });
            }
        });
    }

    /**
     * Same flow as getSJFW() with a different model value. The chosen key goes to eventType and
     * the label to btv_type.
     */
    private void getHYLX() {
        Map params = askServer.getPostInfo();
        params.put("model", "31");
        requestGetData(params, "/common/config/getConfigDetailByModel", new RequestData() {
            @Override
            public void onObject(Object obj) {
                List list = objToList(obj);
                List strList = new ArrayList();
                for (Map map : (List<Map>) list) {
                    strList.add(map.get("value"));
                }
                new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        Map item = (Map) list.get(options1);
                        btv_type.setText(strList.get(options1) + "");
                        eventType = item.get("key") + "";
                    }


                });
            }

        });
    }


    /**
     * Calendar months are zero-based, so the range runs from 1 January of year 1 to 31 December
     * 2220. The result is written as yyyy-MM-dd.
     */
    private void showDatePicker(BaseTextView textView) {
        new InputManager(activity).hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        startDate.set(1, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2220, 11, 31);
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked date is stored as a yyyy-MM-dd string in the text view, and save()
                // sends that text unchanged.
                String str = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(str);

            }
        });
    }

    /**
     * Applies the isSimple state. In editing, drag is enabled, left swipe is enabled and the add
     * button shows. In preview, all three are off.
     */
    private void setModeStyle() {
        if (isSimple) {
            fragment_tz_mode.setText("预览模式");

            adapterRich.enableDrag();
            adapterRich.enableSwipe(ItemTouchHelper.LEFT);
            iv_add.setVisibility(View.VISIBLE);
        } else {
            fragment_tz_mode.setText("编辑模式");
            adapterRich.disableDragItem();
            adapterRich.disableSwipeItem();
            iv_add.setVisibility(View.GONE);
        }
        // Setting the adapter again and notifying makes existing rows rebind under the new mode.
        fragment_tz_rv.setAdapter(adapterRich);
        adapterRich.notifyDataSetChanged();
    }

    /**
     * The adapter receives this activity in its constructor and can read the mode here.
     */
    public boolean isSimple() {
        return isSimple;
    }

    /**
     * The index follows the option order in addMap(): 0 text, 1 image, 2 video, 3 link, 4 audio.
     * map is stored in itemMap, so image, video and audio uploads fill it. Text and link always
     * open their dialogs with null, so they still add new items.
     */
    public void openFJ(int i, Map map) {
        itemMap = map;
        switch (i) {
            case 0:
                //文字
                showTextDialog(null, -1);//直接输入，自己分割
                new InputManager(activity).hideSoftInput();

                break;
            case 1:
                //图片
                ImgSelector.select(activity, MimeType.ofImage(), true, true, false, 9, 2);
                new InputManager(activity).hideSoftInput();


                break;
            case 2:
                //视频
                showVideoPop();

                break;
            case 3:
                //链接
                showUrlDialog(null);

                break;
            case 4:
                //音频
                Intent intent = new Intent(activity, ActvivityRecordAudio.class);
                startActivityForResult(intent, 5);
                new InputManager(activity).hideSoftInput();
                break;
        }

    }

    /**
     * One instance is reused, so the popup's own buttons can dismiss the window it shows.
     */
    private PopUtil popUtil = new PopUtil();



    //视频pop
    private void showVideoPop() {
        // A bottom popup with three choices: pick a video from the gallery, record one, or cancel.
        // Each choice dismisses the popup first.
        popUtil.showAtLocation(activity, R.layout.pop_video, getWindow().getDecorView(), Gravity.BOTTOM, 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View view) {
                popUtil.showTranslationYAnim();
                BaseTextView pop_video_xiangce = (BaseTextView) view.findViewById(R.id.pop_video_xiangce);
                BaseTextView pop_video_paishe = (BaseTextView) view.findViewById(R.id.pop_video_paishe);
                BaseTextView pop_video_quxiao = (BaseTextView) view.findViewById(R.id.pop_video_quxiao);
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

    /**
     * The last argument matches the request code 3 branch of onActivityResult, which compresses
     * and uploads the picked videos.
     */
    private void selectVideo() {
        ImgSelector.select(activity, MimeType.ofVideo(), false, false, false, 1, 3);
    }

    /**
     * The first callback starts capture under request code 4. The second shows a toast asking for
     * camera, recording and storage permissions.
     */
    private void takeVideo() {
        PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object o) {
                Intent intent = new Intent(activity, ActivitySightVideo.class);
                startActivityForResult(intent, 4);
            }
        }, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object o) {
                ToastUtil.showToast("请开启读写内存卡、相机、音频录制权限");
            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new InputManager(activity).hideSoftInput();
    }

    /**
     * A non-null map is the text item being edited. The position parameter is that item's index
     * for removal and reinsertion, while new text is inserted at the field this.position.
     */
    public void showTextDialog(Map map, int position) {
        try {
            DiyDialog diyDialog = new DiyDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("R_LAYOUT_", R.layout.dialog_text);
            diyDialog.setArguments(bundle);
            diyDialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View view, DiyDialog diyDialog) {
                    // When editing, the dialog starts with the item's current text.
                    final BaseEditText dialog_text_tv = (BaseEditText) view.findViewById(R.id.dialog_text_tv);
                    if (map != null) {
                        dialog_text_tv.setText(map.get("text") + "");
                    }
                    BaseTextView dialog_text_ok = (BaseTextView) view.findViewById(R.id.dialog_text_ok);
                    BaseTextView dialog_text_cancle = (BaseTextView) view.findViewById(R.id.dialog_text_cancle);
                    RelativeLayout dialog_text_link = (RelativeLayout) view.findViewById(R.id.dialog_text_link);
                    BaseEditText dialog_text_urlet = (BaseEditText) view.findViewById(R.id.dialog_text_urlet);
                    RelativeLayout dialog_text_fenge = (RelativeLayout) view.findViewById(R.id.dialog_text_fenge);
                    TextView tv_name2 = (TextView) view.findViewById(R.id.tv_name2);
                    //分割线【分割点】

                    dialog_text_fenge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //分割点
                            int index = dialog_text_tv.getSelectionStart();
                            // The marker goes in at the cursor. The whole text is then rebuilt so
                            // every marker, old and new, is painted red.
                            dialog_text_tv.getText().insert(index, "【分割点】");
                            SpannableString ss = setSpanColorStr(dialog_text_tv.getText().toString(), "【分割点】", Color.RED);
                            dialog_text_tv.setText(ss);
                        }
                    });
                    // Only hides the URL field; nothing from it is read when OK is pressed.
                    dialog_text_link.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog_text_urlet.setVisibility(View.GONE);

                        }
                    });
                    dialog_text_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            diyDialog.dismiss();
                            dialog_text_tv.clearFocus();
                            // An edited item is removed first and its replacement pieces are
                            // inserted at the same index. If the edited text is emptied, the item
                            // is removed and nothing takes its place.
                            if (map != null) {
                                list.remove(position);
                            }
                            new InputManager(activity).hideSoftInput(500);
                            String text = dialog_text_tv.getText().toString();

                            // Empty input still notifies the adapter, because an edit may already
                            // have removed an item above.
                            if (text.length() == 0) {
                                ToastUtil.showToast("添加内容为空");
                                adapterRich.notifyDataSetChanged();
                                return;
                            } else {
                                //【分割点】用它来分成多个数据，图文混排
                                String[] array = StringUtil.formatNullTo_(text).split("【分割点】");
                                // Edits reuse the item's own index. New text goes at the stored
                                // position, clamped to the list end.
                                int index = map != null ? position : Math.min(ActivityAddMemorabilia.this.position, list.size());
                                //切割，逆序添加
                                for (int i = array.length; i > 0; i--) {
                                    // Splitting on the marker turns one entry into several text
                                    // items. Inserting from last to first at a single index keeps
                                    // their order: "A【分割点】B" gives A then B. A trailing marker
                                    // adds no empty item, because split drops trailing empty
                                    // strings.
                                    Map item = new HashMap();
                                    item.put("mediatype", 0);//0文字,1视频，2图片，3音频，4链接
                                    item.put("text", array[i - 1]);

                                    list.add(index, item);
                                }
                            }
                            // The list field itself is handed back to the adapter after it has
                            // changed.
                            adapterRich.replaceData(list);
                        }
                    });
                    dialog_text_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            diyDialog.dismiss();
                            dialog_text_tv.clearFocus();
                            new InputManager(activity).hideSoftInput(500);
                        }
                    });
                }
            });
            // Outside taps cannot close the dialog, so it ends only through OK or cancel, both of
            // which hide the keyboard.
            diyDialog.setCancelable(false);
            diyDialog.show(getSupportFragmentManager(), "");
            // DialogFragment.show() commits asynchronously. Running pending transactions makes
            // getDialog() non-null for the dim setting on the next line.
            getSupportFragmentManager().executePendingTransactions();
            diyDialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {
        }
    }

    public void showUrlDialog(Map map) {
        try {
            DiyDialog diyDialog = new DiyDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("R_LAYOUT_", R.layout.dialog_url);
            diyDialog.setArguments(bundle);
            diyDialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View view, DiyDialog diyDialog) {
                    final BaseEditText dialog_text_tv = (BaseEditText) view.findViewById(R.id.dialog_text_tv);
                    if (map != null) {
                        dialog_text_tv.setText(map.get("url") + "");
                    }
                    BaseTextView dialog_text_ok = (BaseTextView) view.findViewById(R.id.dialog_text_ok);
                    BaseTextView dialog_text_cancle = (BaseTextView) view.findViewById(R.id.dialog_text_cancle);
                    dialog_text_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            diyDialog.dismiss();
                            dialog_text_tv.clearFocus();
                            new InputManager(activity).hideSoftInput(500);
                            String text = dialog_text_tv.getText().toString();

                            // Empty input leaves the list unchanged and skips the adapter refresh.
                            if (text.length() == 0) {
                                ToastUtil.showToast("添加内容为空");
                                return;
                            } else {
                                if (map == null) {
                                    // New links are inserted at the clamped position. An existing
                                    // link map has its url replaced in place, so the item keeps
                                    // its place in the list.
                                    Map item = new HashMap();
                                    item.put("mediatype", 4);//0文字,1视频，2图片，3音频，4链接
                                    item.put("url", text);

                                    list.add(Math.min(position, list.size()), item);
                                } else {
                                    map.put("url", text);
                                }
                            }
                            adapterRich.notifyDataSetChanged();
                        }
                    });
                    dialog_text_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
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

    /**
     * Remembers where the new item goes, then offers the five content kinds. The chosen index goes
     * to openFJ() with a null map, so the item is always added rather than merged.
     */
    public void addMap(int p) {
        position = p;
        final String[] arrTitle = {"文字", "图片", "视频", "链接", "语音"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setItems(arrTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                openFJ(which, null);
            }
        });
        AlertDialog oneDialog = builder.create();
        oneDialog.show();
    }

    /**
     * Paints every occurrence of searchText in the given color with no underline. It uses
     * ClickableSpan with an empty onClick only for its styling hook.
     */
    public static SpannableString setSpanColorStr(String str, String searchText, final int color) {
        SpannableString resultSpan = new SpannableString(str);
        int start = 0;
        // With no match, the unstyled string is returned as it was given.
        if (!str.contains(searchText)) {
            return resultSpan;
        }
        while (str.contains(searchText)) {
            // Positions are found in the shrinking remainder str and shifted by start into the
            // original string. For "a【分割点】b【分割点】" the first span is 1 to 6, then the remainder
            // "b【分割点】" gives 1 plus 6, a span from 7 to 12.
            resultSpan.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(color);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                }
            }, str.indexOf(searchText) + start, start + str.indexOf(searchText) + searchText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // offset of the remaining text within the original string
            int end = str.indexOf(searchText) + searchText.length();
            // After each match, start grows by the consumed length. In the example it grows by 6,
            // then by 6 more to 12, and the remainder becomes empty, which ends the loop.
            start += end;
            str = str.substring(end);


        }

        return resultSpan;
    }

}
