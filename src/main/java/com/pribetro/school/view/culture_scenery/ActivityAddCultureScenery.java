/*
 * Builds the screen for creating or editing a culture scenery entry. It holds a form with
 * location, name, type and description, a grid of attached media, and an ordered list of rich
 * content pieces shown through AdapterRich2. Pieces are added through the content bar, the add
 * button or openFJ. Media is picked or recorded in other activities, then compressed, uploaded
 * through ALiUploadHelper and turned into maps in onActivityResult. The fields position and
 * itemMap are set before a picker opens, and they decide whether a result is inserted at an index
 * or written into an existing map. The publish button in the title bar validates the form and
 * posts everything as JSON, to the update endpoint when an id extra was passed and to the create
 * endpoint otherwise.
 */
package com.pribetro.school.view.culture_scenery;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.compress.video_compress.VideoCompressHelper;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.permission.PermissionHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.VideoUtil;
import com.pribetro.school.view.ActivityChooseAddress;
import com.pribetro.school.view.ActvivityRecordAudio;
import com.pribetro.school.view.culture_scenery.adapter.AdapterRich2;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia;
import com.pribetro.school.widget.PopUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sight.ActivitySightVideo;

public class ActivityAddCultureScenery extends BaseActivity {

    private TextView ui_header_titleBar_midtv, ui_header_titleBar_unit;
    private MediaContainer activity_wangong_mc_hou;
    private ChooseMedia activity_wxsb_cm;
    private BaseTextView btv_collegeName;
    private BaseTextView btv_type, btv_location;
    private BaseEditText bet_name;
    private EditText bet_description;
    private RelativeLayout fragment_tz_text, fragment_tz_img, fragment_tz_video, fragment_tz_audio, fragment_tz_link;
    private BaseTextView fragment_tz_mode;
    private RecyclerView fragment_tz_rv;
    private RelativeLayout fragment_tzd_tipsll;
    private ImageView iv_add;
    /**
     * True means edit mode: drag, left swipe and the add button are on, and the mode button shows
     * the preview label. False turns all three off. Only the mode button flips it, and other code
     * reads it through isSimple().
     */
    private boolean isSimple = true;
    private AdapterRich2 adapterRich;
    /**
     * Ordered content pieces, each a map keyed by mediatype: 0 is text under text, 1 is video
     * under videourl with a cover under url, 2 is image under url, 3 is voice under voiceurl, 4 is
     * a link under url. The list is given to the adapter at creation, and publish serialises it as
     * content.
     */
    private List list = new ArrayList<>();
    /**
     * Kept as strings. They are filled from the intent extras for a new entry, from the server
     * when editing, or from the address picker result.
     */
    private String latitude, longitude;//纬度、经度
    private PopUtil popUtil = new PopUtil();
    /**
     * Index where the next new content piece goes. Only addMap sets it, and it starts at 0, so
     * pieces added from the content bar before any addMap call go to the top. Every insert caps it
     * with Math.min against the current list size.
     */
    private int position;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_culture_scenery);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Sets up the title bar, whose right button publishes, and then looks up every view. The
     * header unit label and the college name both show the stored unitNameTwo value, or an empty
     * string when none is stored.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("添加文化景观", "发布", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in the order location, name, type, and the first empty field
                // stops the publish with a toast. Description, attachments and content may all be
                // empty.
                if ("".equals(btv_location.getText().toString().trim())) {
                    ToastUtil.showToast("请选择景观位置");
                    return;
                }
                if ("".equals(bet_name.getText().toString().trim())) {
                    ToastUtil.showToast("请选择景观名称");
                    return;
                }
                if ("".equals(btv_type.getText().toString().trim())) {
                    ToastUtil.showToast("请选择景观类型");
                    return;
                }
                // The same post info map supplies collegeId and is also the first argument of
                // requestPostData.
                Map mapInfo = askServer.getPostInfo();
                Map map = new HashMap<>();
                map.put("collegeId", mapInfo.get("collegeId"));
                // typeId is the tag that the type picker or getData set, not the visible label.
                map.put("typeId", btv_type.getTag());
                map.put("name", bet_name.getText().toString().trim());
                map.put("description", bet_description.getText().toString().trim());
                map.put("address", btv_location.getText().toString().trim());
                map.put("latitude", latitude);
                map.put("longitude", longitude);
                // Both media collections are sent as JSON strings: attached comes from the media
                // grid's pure list, content from the rich content list.
                map.put("attached", JsonHelper.getInstance().listToJson(activity_wangong_mc_hou.getPureList()));
                map.put("content", JsonHelper.getInstance().listToJson(list));
                String url = "/social/compustours/create";
                // An id extra switches the request to update and adds the id to the body. Without
                // it a new entry is created.
                if (getIntent().getStringExtra("id") != null) {
                    map.put("id", getIntent().getStringExtra("id"));
                    url = "/social/compustours/update";
                }
                // On success the screen returns RESULT_OK to its caller and closes.
                requestPostData(mapInfo, map, url, new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("操作成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
            }
        });
        ui_header_titleBar_midtv = findViewById(R.id.ui_header_titleBar_midtv);
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText("" + spUtil.getValue("unitNameTwo", ""));
        activity_wangong_mc_hou = findViewById(R.id.activity_wangong_mc_hou);
        activity_wxsb_cm = findViewById(R.id.activity_wxsb_cm);
        btv_collegeName = findViewById(R.id.btv_collegeName);
        btv_collegeName.setText("" + spUtil.getValue("unitNameTwo", ""));
        btv_type = findViewById(R.id.btv_type);
        btv_location = findViewById(R.id.btv_location);
        bet_name = findViewById(R.id.bet_name);
        bet_description = findViewById(R.id.bet_description);
        fragment_tz_text = findViewById(R.id.fragment_tz_text);
        fragment_tz_img = findViewById(R.id.fragment_tz_img);
        // The field is bound to the view with id fragment_tz_selectvideo, and that is the id
        // onClick tests for video.
        fragment_tz_video = findViewById(R.id.fragment_tz_selectvideo);
        fragment_tz_audio = findViewById(R.id.fragment_tz_audio);
        fragment_tz_link = findViewById(R.id.fragment_tz_link);

        fragment_tz_mode = findViewById(R.id.fragment_tz_mode);
        iv_add = findViewById(R.id.iv_add);

        fragment_tz_rv = findViewById(R.id.fragment_tz_rv);
    }

    /**
     * Registers this activity's onClick for the type and location fields, the add button, the five
     * content buttons and the mode button. It also sets up the attachment grid with red delete
     * icons and no add tile.
     */
    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_type, true);
        setClickListener(btv_location, true);
        activity_wxsb_cm.init(activity);
        activity_wangong_mc_hou.setShowAdd(false);
        activity_wangong_mc_hou.setDelResId(R.drawable.delred);
        activity_wangong_mc_hou.setShowDelIcon(true);
        // The listener hands both actions back to the container: taps preview the media at that
        // position and deletes remove the given map.
        activity_wangong_mc_hou.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mc, List list, int position, Map map) {
                mc.showMedia(list, position, map);
            }

            @Override
            public void onDelete(MediaContainer mc, List list, Map map) {
                mc.delMedia(list, map);
            }
        });
        setClickListener(iv_add, true);
        setClickListener(fragment_tz_text, true);
        setClickListener(fragment_tz_img, true);
        setClickListener(fragment_tz_audio, true);
        setClickListener(fragment_tz_video, true);
        setClickListener(fragment_tz_link, true);
        setClickListener(fragment_tz_mode, true);
    }

    /**
     * Loads or prefills the form, then builds the adapter and applies the mode. getData starts
     * here, but its result handler uses adapterRich, which is only assigned further down in this
     * method.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        if (getIntent().getStringExtra("id") != null) {
            ui_header_titleBar_midtv.setText("编辑文化景观");
            getData();
        } else {
            btv_location.setText(StringUtil.formatNullTo_(getIntent().getStringExtra("address")));
            // For a new entry, missing coordinates default to 0 and are stored in text form.
            latitude = StringUtil.formatNullTo_(getIntent().getDoubleExtra("latitude", 0));
            longitude = StringUtil.formatNullTo_(getIntent().getDoubleExtra("longitude", 0));
        }
        // A dragged row is lifted to 80% opacity and 110% scale, and it is reset to full size and
        // opacity when the drag ends.
        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {
                viewHolder.itemView.setAlpha(0.8f);
                viewHolder.itemView.setScaleX(1.1f);
                viewHolder.itemView.setScaleY(1.1f);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int i, RecyclerView.ViewHolder viewHolder1, int i1) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {
                viewHolder.itemView.setAlpha(1f);
                viewHolder.itemView.setScaleX(1f);
                viewHolder.itemView.setScaleY(1f);
            }
        };

        // All swipe callbacks here do nothing.
        OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int i) {
            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int i) {
            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float v, float v1, boolean b) {

            }
        };
        adapterRich = new AdapterRich2(activity, this, R.layout.item_tongzhi, fragment_tz_rv, list, onItemDragListener, onItemSwipeListener);
        LinearLayoutManager manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        fragment_tz_rv.setLayoutManager(manager);
        fragment_tz_rv.setAdapter(adapterRich);
        // isSimple starts true, so the list opens in edit mode with drag and swipe enabled.
        setModeStyle();
    }

    /**
     * Fetches the entry by the id extra and fills the form fields, the coordinates, the content
     * list and the attachment grid.
     */
    private void getData() {
        requestGetData(askServer.getPostInfo(), "/social/compustours/" + StringUtil.formatNullTo_(getIntent().getStringExtra("id")), new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                btv_type.setText(StringUtil.formatNullTo_(map.get("typeName")));
                // The type id goes into the tag, so a later publish sends it unchanged unless a
                // new type is picked.
                btv_type.setTag(StringUtil.formatNullTo_(map.get("typeId")));
                bet_name.setText(StringUtil.formatNullTo_(map.get("name")));
                bet_description.setText(StringUtil.formatNullTo_(map.get("description")));
                btv_location.setText(StringUtil.formatNullTo_(map.get("address")));
                latitude = StringUtil.formatNullTo_(map.get("latitude"));
                longitude = StringUtil.formatNullTo_(map.get("longitude"));
                // content arrives as a JSON string and is parsed into a list of piece maps for the
                // adapter.
                adapterRich.replaceData(JsonHelper.getInstance().jsonToList((String) map.get("content")));
                // attached is passed through StringUtil.disloadLayerOfList before it is parsed as
                // JSON.
                String attached = StringUtil.disloadLayerOfList(StringUtil.formatNullTo_(map.get("attached")));
                List listWXSB = JsonHelper.getInstance().jsonToList(attached);
                // When there are no attachments the grid keeps whatever it already shows.
                if (listWXSB == null || listWXSB.size() <= 0) {
                    return;
                }
                // The old items are cleared before the new ones are added, so loading again does
                // not duplicate them.
                activity_wangong_mc_hou.clearData();
                activity_wangong_mc_hou.addAll(listWXSB);
                activity_wangong_mc_hou.getAdapter().notifyDataSetChanged();
            }
        });
    }

    /**
     * The entry of list that the next media result will overwrite. Only openFJ assigns it, and
     * addMap passes null. It keeps its value until the next openFJ call or the next click handled
     * by onClick, which clears it so the bottom bar buttons add new entries.
     */
    private Map itemMap;

    /**
     * Routes results by request code: 2 is images, 3 is a picked video, 4 is a recorded video, 5
     * is voice and 6 is the address. Anything else goes to the ChooseMedia handler for the
     * attachment grid, and that includes results for codes 1 to 5 that are not OK or have no data.
     * Codes 2 to 5 upload files and then either insert new maps at position or, when itemMap is
     * set, copy the uploaded fields into that map.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            //不做处理
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {//图片选择
            List<String> imgPathsSelect = Matisse.obtainPathResult(data);
            // Returns without showing the loading indicator when the picker gives an empty list.
            if (imgPathsSelect != null && imgPathsSelect.size() == 0) {
                return;
            }
            // stopLoading is called from the upload's onCompleted callback.
            showLoading();
            ImgCompressHelper.compressImgs(activity, imgPathsSelect, new ImgCompressHelper.OnCompressCompleteListener() {
                @Override
                public void OnCompressComplete(List<File> listFile) {
                    //图片上传
                    ALiUploadHelper.getInstance().asyncUpload(activity, listFile, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                        @Override
                        public void onSuccess(List<Map> list_) {
                            // Each uploaded image becomes a mediatype 2 map with empty width and
                            // height.
                            List listImg = new ArrayList<>();
                            for (int i = 0; i < list_.size(); i++) {
                                Map map = list_.get(i);
                                Map mapImg = new HashMap<>();
                                mapImg.put("mediatype", 2);
                                mapImg.put("url", "" + map.get("url"));
                                mapImg.put("width", "");
                                mapImg.put("height", "");
                                // When itemMap is set, every result is written into that same map,
                                // so only the last one's fields remain. For example, two uploaded
                                // images leave itemMap holding the second url.
                                if (itemMap == null) {
                                    listImg.add(mapImg);
                                } else {
                                    itemMap.putAll(mapImg);
                                }
                            }

                            if (itemMap == null) {
                                // Inserts at the index stored by addMap, capped at the list size,
                                // and shifts the later entries down. For example, position 2 in a
                                // list of 5 puts the new items at index 2 onward, with the old
                                // item 2 after them.
                                list.addAll(Math.min(position, list.size()), listImg);
                            }
                            // One notifyDataSetChanged covers both the insert and an in-place
                            // update of itemMap.
                            adapterRich.notifyDataSetChanged();
                        }

                        @Override
                        public void onFail(List<Map> list_success, List<Map> list_failed) {
                            // Only a toast is shown on failure. Nothing is added to the list.
                            ToastUtil.showToast("上传失败");
                        }

                        @Override
                        public void onCompleted() {
                            stopLoading();
                        }
                    });
                }
            });
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null) {//选取视频
            List<String> mSelected = Matisse.obtainPathResult(data);
            if (mSelected != null && mSelected.size() == 0) {
                return;
            }
            showLoading();
            // Picked videos are compressed into the external cache directory before they are
            // uploaded.
            VideoCompressHelper.compressVideos(mSelected, activity.getExternalCacheDir().getPath(), new VideoCompressHelper.MultiCompressListener() {

                @Override
                public void onResult(List<String> listFile) {
                    List<File> listVideo = new ArrayList<>();
                    List<File> listImg = new ArrayList<>();
                    for (int i = 0; i < listFile.size(); i++) {
                        listVideo.add(new File("" + listFile.get(i)));
                        // A first-frame image is taken from each compressed video under the cache
                        // directory. It is uploaded alongside the video and becomes the cover.
                        listImg.add(new File(VideoUtil.getFirstImgFromVideo(listFile.get(i), activity.getCacheDir().getPath())));
                    }
                    ALiUploadHelper.getInstance().asyncUpload(activity, listVideo, listImg, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                        @Override
                        public void onSuccess(List<Map> list_) {
                            List listVideoAll = new ArrayList<>();
                            for (int i = 0; i < list_.size(); i++) {
                                Map map = list_.get(i);
                                Map mapImg = new HashMap<>();
                                mapImg.put("mediatype", 1);
                                // Each result's url1 is stored as the video url and url2 as the
                                // cover url, because the cover files were passed as the second
                                // upload list.
                                mapImg.put("videourl", "" + map.get("url1"));
                                mapImg.put("url", "" + map.get("url2"));
                                mapImg.put("width", "");
                                mapImg.put("height", "");
                                if (itemMap == null) {
                                    listVideoAll.add(mapImg);
                                } else {
                                    itemMap.putAll(mapImg);
                                }
                            }
                            if (itemMap == null) {
                                // Uses the same capped insert at position as the image branch.
                                list.addAll(Math.min(position, list.size()), listVideoAll);
                            }
                            adapterRich.notifyDataSetChanged();
                        }

                        @Override
                        public void onFail(List<Map> list_success, List<Map> list_failed) {
                            ToastUtil.showToast("上传失败");
                        }

                        @Override
                        public void onCompleted() {
                            stopLoading();
                        }
                    });
                }
            });
        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK && data != null) {//拍摄视频
            // Recording returns one path in the path extra. It is wrapped in a one-item list so it
            // goes through the same compress and upload steps as picked videos.
            List<String> mSelected = new ArrayList<>();
            mSelected.add("" + data.getStringExtra("path"));
            showLoading();
            VideoCompressHelper.compressVideos(mSelected, activity.getExternalCacheDir().getPath(), new VideoCompressHelper.MultiCompressListener() {

                @Override
                public void onResult(List<String> listFile) {
                    List<File> listVideo = new ArrayList<>();
                    List<File> listImg = new ArrayList<>();
                    for (int i = 0; i < listFile.size(); i++) {
                        listVideo.add(new File("" + listFile.get(i)));
                        listImg.add(new File(VideoUtil.getFirstImgFromVideo(listFile.get(i), activity.getCacheDir().getPath())));
                    }
                    ALiUploadHelper.getInstance().asyncUpload(activity, listVideo, listImg, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                        @Override
                        public void onSuccess(List<Map> list_) {
                            List<Map> listVideoAll = new ArrayList<>();
                            for (int i = 0; i < list_.size(); i++) {
                                Map map = list_.get(i);
                                Map mapImg = new HashMap<>();
                                mapImg.put("mediatype", 1);
                                mapImg.put("videourl", "" + map.get("url1"));
                                mapImg.put("url", "" + map.get("url2"));
                                mapImg.put("width", "");
                                mapImg.put("height", "");
                                if (itemMap == null) {
                                    listVideoAll.add(mapImg);
                                } else {
                                    itemMap.putAll(mapImg);
                                }
                            }
                            if (itemMap == null) {
                                list.addAll(Math.min(position, list.size()), listVideoAll);
                            }
                            adapterRich.notifyDataSetChanged();
                        }

                        @Override
                        public void onFail(List<Map> list_success, List<Map> list_failed) {
                            ToastUtil.showToast("上传失败");
                        }

                        @Override
                        public void onCompleted() {
                            stopLoading();
                        }
                    });
                }
            });
        } else if (requestCode == 5 && resultCode == Activity.RESULT_OK && data != null) {//音频
            // The recording is uploaded as it is, without compression, and becomes a mediatype 3
            // map under voiceurl.
            String audioFilePath = data.getStringExtra("path");
            List<File> list_ = new ArrayList<>();
            list_.add(new File(audioFilePath));
            ALiUploadHelper.getInstance().asyncUpload(activity, list_, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                @Override
                public void onSuccess(List<Map> list_) {
                    List audioList = new ArrayList<>();
                    for (int i = 0; i < list_.size(); i++) {
                        Map map = list_.get(i);
                        Map mapImg = new HashMap<>();
                        mapImg.put("mediatype", 3);
                        mapImg.put("voiceurl", "" + map.get("url"));
                        if (itemMap == null) {
                            audioList.add(mapImg);
                        } else {
                            itemMap.putAll(mapImg);
                        }
                    }

                    if (itemMap == null) {
                        list.addAll(Math.min(position, list.size()), audioList);
                    }
                    adapterRich.notifyDataSetChanged();
                }

                @Override
                public void onFail(List<Map> list_success, List<Map> list_failed) {
                    ToastUtil.showToast("上传失败");
                }

                @Override
                public void onCompleted() {
                    stopLoading();
                }
            });
        } else if (resultCode == RESULT_OK && requestCode == 6) {
            if (data != null) {
                // The address picker returns lat, lng and address strings, and the location label
                // shows the address.
                latitude = StringUtil.formatNullTo_(data.getStringExtra("lat"));
                longitude = StringUtil.formatNullTo_(data.getStringExtra("lng"));
                String address = data.getStringExtra("address");
                btv_location.setText(address);
            }
        } else {//默认选择图片
            // Every other result goes to ChooseMedia, which feeds the attachment grid. The
            // completion callback does nothing more.
            activity_wxsb_cm.handOnActivityResult(activity_wangong_mc_hou, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack() {
                @Override
                public void onComplete(List<Map> list_) {

                }
            });
        }
    }

    /**
     * Handles taps on the views registered through setClickListener. itemMap is cleared first, so
     * each content button creates new pieces instead of updating a piece chosen through openFJ.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        itemMap = null;
        if (id == R.id.fragment_tz_text) {//文字
            showTextDialog(null, -1);
            new InputManager(activity).hideSoftInput();
        } else if (id == R.id.fragment_tz_img) {//照片
            // The trailing 2 is the same number that onActivityResult uses for image results.
            ImgSelector.select(activity, MimeType.ofImage(), false, false, false, 9, 2);
            new InputManager(activity).hideSoftInput();
        } else if (id == R.id.fragment_tz_audio) {//音频
            Intent intent3 = new Intent(activity, ActvivityRecordAudio.class);
            // Code 5 routes the recorded voice to the upload branch of onActivityResult.
            startActivityForResult(intent3, 5);
            new InputManager(activity).hideSoftInput();
        } else if (id == R.id.fragment_tz_selectvideo) {//视频
            showVideoPop();
        } else if (id == R.id.fragment_tz_link) {//链接
            showUrlDialog(null);
        } else if (id == R.id.iv_add) {
            // The add button appends: position becomes the list size, so the chosen piece goes at
            // the end.
            addMap(list.size());
        } else if (id == R.id.fragment_tz_mode) {
            // Flips between edit and preview mode and reapplies the styling.
            isSimple = !isSimple;
            setModeStyle();
        } else if (id == R.id.btv_type) {
            // Opens the type picker, fetching the types first when none are cached.
            getBrandInfoByName();
        } else if (id == R.id.btv_location) {
            // Result code 6 brings back the chosen coordinates and address.
            ActivityChooseAddress.open(activity, 6);
        }
    }

    private List types;   //所有景观分类

    private void getBrandInfoByName() {
        // The types are cached after a fetch. A null or empty cache causes a new request on the
        // next tap.
        if (types == null || types.size() == 0) {
            requestGetData(askServer.getPostInfo(), "/social/compustours/type/getAll", new RequestData() {
                @Override
                public void onObject(Object object) {
                    types = objToList(object);
                    seleteBrandInfoByName();
                }
            });
        } else {
            seleteBrandInfoByName();
        }
    }

    /**
     * Builds a list of names in the same order as types, so the picked index options1 selects both
     * the label and the matching id. For example, picking the third name sets the tag to the id of
     * the map at index 2 of types.
     */
    private void seleteBrandInfoByName() {
        final List strList = new ArrayList<>();
        for (Object obj : types) {
            Map map = objToMap(obj);
            strList.add(map.get("name"));
        }

        new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                btv_type.setText(StringUtil.formatNullTo_(strList.get(options1)));
                btv_type.setTag(objToMap(types.get(options1)).get("id"));
            }
        });
    }

    /**
     * Applies isSimple to the mode label, drag, left swipe and the add button's visibility. It
     * then sets the adapter again and refreshes, so every row redraws in the new mode.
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
        // Setting the adapter again makes the RecyclerView discard its current rows and bind them
        // afresh.
        fragment_tz_rv.setAdapter(adapterRich);
        adapterRich.notifyDataSetChanged();
    }

    /**
     * Exposes the mode flag; true means edit mode.
     */
    public boolean isSimple() {
        return isSimple;
    }

    /**
     * Opens the content source chosen by index, in the order of addMap's choices: 0 text, 1 image,
     * 2 video, 3 link, 4 voice. map is kept in itemMap, so image, video and voice results
     * overwrite it in place when it is non-null. Text and link always open empty dialogs that add
     * new pieces at position. Any other index only sets itemMap.
     */
    public void openFJ(int index, Map map) {
        itemMap = map;
        switch (index) {
            case 0://文字
                showTextDialog(null, -1);
                new InputManager(activity).hideSoftInput();
                break;
            case 1://图片
                // Uses the same trailing 2 as the image button in onClick, so the result reaches
                // the image branch.
                ImgSelector.select(activity, MimeType.ofImage(), true, true, false, 9, 2);
                new InputManager(activity).hideSoftInput();
                break;
            case 2://视频
                showVideoPop();
                break;
            case 3://链接
                showUrlDialog(null);
                break;
            case 4://语音
                Intent intent3 = new Intent(activity, ActvivityRecordAudio.class);
                startActivityForResult(intent3, 5);
                new InputManager(activity).hideSoftInput();
                break;
        }
    }

    /**
     * Shows a popup from layout pop_video at the bottom of the window. One button leads to
     * selectVideo, one to takeVideo and one only closes it, and each button dismisses the popup
     * first.
     */
    private void showVideoPop() {
        popUtil.showAtLocation(activity, R.layout.pop_video, getWindow().getDecorView(), Gravity.BOTTOM, 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View view) {
                popUtil.showTranslationYAnim();
                BaseTextView pop_video_xiangce, pop_video_paishe, pop_video_quxiao;
                pop_video_xiangce = view.findViewById(R.id.pop_video_xiangce);
                pop_video_paishe = view.findViewById(R.id.pop_video_paishe);
                pop_video_quxiao = view.findViewById(R.id.pop_video_quxiao);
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
     * The trailing 3 matches the picked-video branch of onActivityResult.
     */
    private void selectVideo() {
        ImgSelector.select(activity, MimeType.ofVideo(), false, false, false, 1, 3);
    }

    /**
     * Asks for camera, audio recording and storage write permissions. When they are granted it
     * opens the recorder with code 4; otherwise it shows a toast asking for them. The keyboard is
     * hidden at once, without waiting for the permission result.
     */
    private void takeVideo() {
        PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object obj) {
                Intent intent2 = new Intent(activity, ActivitySightVideo.class);
                startActivityForResult(intent2, 4);
            }
        }, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object obj) {
                ToastUtil.showToast("请开启读写内存卡、相机、音频录制权限");
            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new InputManager(activity).hideSoftInput();
    }


    /**
     * Shows a non-cancelable text dialog. With map null it adds new text pieces at position; with
     * map and p it prefills the map's text and replaces the piece at index p. The split button
     * lets one entry become several consecutive text pieces.
     */
    public void showTextDialog(Map map, int p) {
        try {
            final DiyDialog dialog_text = new DiyDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("R_LAYOUT_", R.layout.dialog_text);
            dialog_text.setArguments(bundle);
            dialog_text.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View view, DiyDialog self) {
                    final BaseEditText dialog_text_tv = view.findViewById(R.id.dialog_text_tv);
                    if (map != null) {
                        dialog_text_tv.setText("" + map.get("text"));
                    }
                    BaseTextView dialog_text_ok = view.findViewById(R.id.dialog_text_ok);
                    BaseTextView dialog_text_cancle = view.findViewById(R.id.dialog_text_cancle);
                    RelativeLayout dialog_text_link = view.findViewById(R.id.dialog_text_link);
                    final BaseEditText dialog_text_urlet = view.findViewById(R.id.dialog_text_urlet);
                    RelativeLayout dialog_text_fenge = view.findViewById(R.id.dialog_text_fenge);
                    TextView tv_name2 = view.findViewById(R.id.tv_name2);
                    dialog_text_fenge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Inserts the split marker at the cursor, then resets the whole text
                            // so every marker, old or new, is colored red.
                            int position = dialog_text_tv.getSelectionStart();
                            dialog_text_tv.getText().insert(position, "【分割点】");
                            SpannableString spanStr = setSpanColorStr(dialog_text_tv.getText().toString(), "【分割点】", Color.RED);
                            dialog_text_tv.setText(spanStr);
                        }
                    });
                    dialog_text_link.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This button only hides the url field of this dialog.
                            dialog_text_urlet.setVisibility(View.GONE);
                        }
                    });
                    dialog_text_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // dismiss runs first, so the dialog closes even when the text turns
                            // out to be empty.
                            self.dismiss();
                            dialog_text_tv.clearFocus();
                            // When editing, the old entry at p is removed before the empty-text
                            // check below. Confirming an empty text therefore deletes the entry
                            // without adding anything. New pieces go in at p when editing,
                            // otherwise at the field position.
                            if (map != null) {
                                list.remove(p);
                            }
                            // Hides the keyboard using the 500 passed to hideSoftInput, after the
                            // dialog has been dismissed.
                            new InputManager(activity).hideSoftInput(500);
                            //添加文字
                            String text = dialog_text_tv.getText().toString();
                            if (text.length() == 0) {
                                ToastUtil.showToast("添加内容为空");
                                adapterRich.notifyDataSetChanged();
                                return;
                            }
                            // Splitting on the marker gives one piece per segment. Java's split
                            // drops trailing empty segments, so a trailing marker adds nothing,
                            // while a leading marker gives an empty first piece.
                            String[] texts = StringUtil.formatNullTo_(text).split("【分割点】");
                            int index = map != null ? p : Math.min(position, list.size());
                            // Inserting from the last segment back to the first at the same index
                            // keeps reading order. For segments a and b at index 3, b goes to 3
                            // first, then a goes to 3 and pushes b to 4.
                            for (int i = texts.length; i > 0; i--) {
                                Map map = new HashMap<>();
                                map.put("mediatype", 0);
                                map.put("text", texts[i - 1]);
                                list.add(index, map);
                            }
                            // replaceData hands the edited list to the adapter to redraw.
                            adapterRich.replaceData(list);
                        }
                    });
                    dialog_text_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            self.dismiss();
                            dialog_text_tv.clearFocus();
                            new InputManager(activity).hideSoftInput(500);
                        }
                    });
                }
            });
            // Not cancelable, so only the two buttons close the dialog.
            dialog_text.setCancelable(false);
            dialog_text.show(getSupportFragmentManager(), "");
            // executePendingTransactions makes the show take effect now, so getDialog returns the
            // created dialog before the dim amount is set.
            getSupportFragmentManager().executePendingTransactions();
            dialog_text.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {
        }
    }

    /**
     * Shows a non-cancelable link dialog. With map null it inserts a new mediatype 4 piece at
     * position; otherwise it overwrites that map's url in place. Confirming an empty entry only
     * shows a toast and changes nothing.
     */
    public void showUrlDialog(Map map) {
        try {
            final DiyDialog dialog_url = new DiyDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("R_LAYOUT_", R.layout.dialog_url);
            dialog_url.setArguments(bundle);
            dialog_url.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View view, DiyDialog self) {
                    final BaseEditText dialog_text_tv = view.findViewById(R.id.dialog_text_tv);
                    if (map != null) {
                        dialog_text_tv.setText("" + map.get("url"));
                    }
                    BaseTextView dialog_text_ok = view.findViewById(R.id.dialog_text_ok);
                    BaseTextView dialog_text_cancle = view.findViewById(R.id.dialog_text_cancle);
                    dialog_text_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            self.dismiss();
                            dialog_text_tv.clearFocus();
                            new InputManager(activity).hideSoftInput(500);
                            //添加链接
                            String text = dialog_text_tv.getText().toString();
                            if (text.length() == 0) {
                                ToastUtil.showToast("添加内容为空");
                                return;
                            }
                            if (map == null) {
                                Map map = new HashMap<>();
                                map.put("mediatype", 4);
                                map.put("url", text);
                                list.add(Math.min(position, list.size()), map);
                            } else {
                                map.put("url", text);
                            }
                            // The refresh covers both a new piece and a url changed in place.
                            adapterRich.notifyDataSetChanged();
                        }
                    });
                    dialog_text_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            self.dismiss();
                            dialog_text_tv.clearFocus();
                            new InputManager(activity).hideSoftInput(500);
                        }
                    });
                }
            });
            dialog_url.setCancelable(false);
            dialog_url.show(getSupportFragmentManager(), "");
            getSupportFragmentManager().executePendingTransactions();
            dialog_url.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {
        }
    }

    /**
     * Stores the insert index, then shows a list of five piece kinds. The tapped row goes to
     * openFJ with no target map. The listener's own position parameter is the tapped row, not the
     * stored field.
     */
    public void addMap(int position) {
        this.position = position;
        // The order of this array defines the index values that openFJ switches on.
        String[] arr = new String[]{"文字", "图片", "视频", "链接", "语音"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setItems(arr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                dialog.dismiss();
                openFJ(position, null);
            }
        });
        builder.create().show();
    }

    /**
     * Returns str with every occurrence of subStr drawn in the given color through a ClickableSpan
     * that has no underline and an empty click handler. It walks a shrinking copy of str and adds
     * start to map each match back to the original offsets. For example, x, then a five-character
     * subStr, then y, then subStr again gives spans from 1 to 6 and from 7 to 12.
     */
    public static SpannableString setSpanColorStr(String str, String subStr, final int color) {
        SpannableString spanString = new SpannableString(str);
        // Without any match the plain SpannableString is returned.
        if (str.contains(subStr)) {
            int start = 0;
            while (str.contains(subStr)) {
                spanString.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {

                    }
                }, start + str.indexOf(subStr), start + str.indexOf(subStr) + subStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // length counts the copy up to and including this match. It is cut from the copy
                // and added to start, so start stays equal to the offset of the copy within the
                // original.
                int length = str.indexOf(subStr) + subStr.length();
                start += length;
                str = str.substring(length);
            }
        }
        return spanString;
    }
}
