/*
 * Edits one notice made of a title field and an ordered list of item maps that AdapterRich shows
 * in a RecyclerView, where each map's "mediatype" selects its kind: 0 text, 1 video, 2 image, 3
 * voice, 4 link. Text and link items come from DiyDialog input, while images, videos and voice
 * come back through onActivityResult, are compressed where needed, uploaded with ALiUploadHelper,
 * and turned into maps from the returned URLs. Two fields carry state between the click handlers
 * and the asynchronous callbacks: position is the list index where new items go, and itemMap, when
 * not null, receives upload results in place of new items. setData loads a saved notice into the
 * title and list, and getResultMap checks the input and packs it back into a request map. initData
 * needs the RecyclerView from initView, and setData needs the adapter and list from initData.
 */
package com.pribetro.school.view.rebang;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterRich;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.compress.video_compress.VideoCompressHelper;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.permission.PermissionHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.VideoUtil;
import com.pribetro.school.view.ActvivityRecordAudio;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sight.ActivitySightVideo;

/**
 * mView, activity, spUtil, askServer, setClickListener, showLoading and stopLoading are used here
 * but declared in the BaseFragment hierarchy.
 */
public class FragmentTongZhi extends BaseFragment {
    private BaseEditText activity_rv_fb_tongzhi_title_et;
    private RecyclerView fragment_tz_rv;
    private AdapterRich adapterRich;
    /**
     * The same instance is handed to AdapterRich, so every add below followed by
     * notifyDataSetChanged is what makes rows appear; the list order is both the display order and
     * the order saved by getResultMap.
     */
    private List list;

    private RelativeLayout fragment_tz_text, fragment_tz_img, fragment_tz_video, fragment_tz_audio, fragment_tz_link;
    private BaseTextView fragment_tz_mode;
    /**
     * True turns on dragging, left swipe and the add button; the mode button flips it.
     */
    private boolean isSimple = true;
    private RelativeLayout fragment_tzd_tipsll;
    private ImageView iv_add;
    private PopUtil popUtil = new PopUtil();
    /**
     * Filled only by setData and echoed back in getResultMap, so both stay null for a new notice.
     */
    private String id;
    private String createTime;
    /**
     * Only openFJ assigns it. While it is not null, each upload callback merges its result into
     * this map with putAll and inserts nothing into the list.
     */
    private Map itemMap;//需要添加图片、视频时，所属的map

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root layout params are not resolved against container.
        mView = inflater.inflate(R.layout.fragment_tz, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_rv_fb_tongzhi_title_et = (BaseEditText) mView.findViewById(R.id.activity_rv_fb_tongzhi_title_et);
        fragment_tz_rv = (RecyclerView) mView.findViewById(R.id.fragment_tz_rv);
        fragment_tz_rv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        fragment_tz_text = (RelativeLayout) mView.findViewById(R.id.fragment_tz_text);
        fragment_tz_img = (RelativeLayout) mView.findViewById(R.id.fragment_tz_img);
        fragment_tz_video = (RelativeLayout) mView.findViewById(R.id.fragment_tz_selectvideo);
        fragment_tz_audio = (RelativeLayout) mView.findViewById(R.id.fragment_tz_audio);
        fragment_tz_link = (RelativeLayout) mView.findViewById(R.id.fragment_tz_link);
        fragment_tz_mode = (BaseTextView) mView.findViewById(R.id.fragment_tz_mode);
        fragment_tzd_tipsll = (RelativeLayout) mView.findViewById(R.id.fragment_tzd_tipsrl);
        iv_add = (ImageView) mView.findViewById(R.id.iv_add);

        // The tips banner stays visible until tapping it stores true under gettongzhitips, so
        // later openings of this fragment skip it.
        if (!spUtil.getValue("gettongzhitips", false)) {
            fragment_tzd_tipsll.setVisibility(View.VISIBLE);
        } else {
            fragment_tzd_tipsll.setVisibility(View.GONE);
        }
    }

    /**
     * Applies isSimple to the label, the drag and swipe state and the add button. The adapter is
     * then set again and notified, so every visible row binds once more under the new mode.
     */
    private void setModeStyle() {
        if (isSimple) {//简洁样式
            fragment_tz_mode.setText("预览模式");
            adapterRich.enableDrag();
            // Only a swipe toward the left is accepted.
            adapterRich.enableSwipe(ItemTouchHelper.LEFT);
            iv_add.setVisibility(View.VISIBLE);
        } else {//预览样式
            fragment_tz_mode.setText("编辑模式");
            adapterRich.disableDragItem();
            adapterRich.disableSwipeItem();
            iv_add.setVisibility(View.GONE);
        }
        fragment_tz_rv.setAdapter(adapterRich);
        adapterRich.notifyDataSetChanged();
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Every view registered here is routed into onClick below and told apart by view id;
        // fragment_tz_video carries the id fragment_tz_selectvideo.
        setClickListener(iv_add, true);
        setClickListener(fragment_tz_text, true);
        setClickListener(fragment_tz_img, true);
        setClickListener(fragment_tz_audio, true);
        setClickListener(fragment_tz_video, true);
        setClickListener(fragment_tz_link, true);
        setClickListener(fragment_tz_mode, true);
        setClickListener(fragment_tzd_tipsll, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A row being dragged is lifted visually, to 0.8 alpha and 1.1 scale on both axes, and
        // onItemDragEnd puts alpha and scale back to 1.
        OnItemDragListener onItemDragListener = new OnItemDragListener() {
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
                viewHolder.itemView.setScaleX(1.0f);
                viewHolder.itemView.setScaleY(1.0f);
            }
        };

        OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() {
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
        // Created here and never replaced, because the adapter keeps this instance.
        list = new ArrayList();
        // The adapter also gets this fragment and the RecyclerView along with both listeners.
        adapterRich = new AdapterRich(activity, this, R.layout.item_tongzhi, fragment_tz_rv, list, onItemDragListener, onItemSwipeListener);
        fragment_tz_rv.setAdapter(adapterRich);
        // Applies the starting mode (isSimple is true at first), so drag, swipe and the add button
        // start enabled.
        setModeStyle();
    }

    public boolean isSimple() {
        return isSimple;
    }

    /**
     * Only stores the flag; nothing on screen changes until setModeStyle runs again, which happens
     * in initData or on the mode button.
     */
    public void setSimple(boolean simple) {
        isSimple = simple;
    }

    /**
     * Must run after initData. The parsed items are appended to whatever the list already holds,
     * so calling it twice shows each item twice. A missing key turns into the string "null"
     * because of the "" + concatenation.
     */
    public void setData(Map data) {
        if (data == null) {
            return;
        }
        activity_rv_fb_tongzhi_title_et.setText("" + data.get("title"));
        // The "link" value passes through StringUtil.disloadLayerOfList and is then parsed by
        // JsonHelper into a list of item maps; a null result leaves the list as it was.
        String link = StringUtil.disloadLayerOfList("" + data.get("link"));
        List linkList = JsonHelper.getInstance().jsonToList(link);
        if (linkList != null) {
            list.addAll(linkList);
            adapterRich.notifyDataSetChanged();
        }
        id = "" + data.get("id");
        createTime = "" + data.get("createTime");
    }

    /**
     * Read later by the dialog OK handlers and the upload callbacks, so an item lands at whatever
     * index was stored last before that callback ran.
     */
    private int position;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // For example, with three items position becomes 3. The iv_add case then stores the same
        // value through addMap.
        position = list.size();//默认将添加内容放到末尾
        switch (view.getId()) {
            case R.id.iv_add:
                // Opens the kind chooser; the choice goes through openFJ, which also sets itemMap
                // to null.
                addMap(list.size());
                break;
            case R.id.fragment_tz_text:
                // A null map opens an empty field, so confirming always adds new text items.
                showTextDialog(null);
                InputManager inputManager = new InputManager(activity);
                inputManager.hideSoftInput();
                break;
            case R.id.fragment_tz_img:
                // The last argument is the request code; 2 is the image branch in
                // onActivityResult.
                ImgSelector.select(activity, MimeType.ofImage(), false, false, false, 9, 2);
                InputManager inputManager1 = new InputManager(activity);
                inputManager1.hideSoftInput();
                break;
            case R.id.fragment_tz_link:
                showUrlDialog(null);
                break;
            case R.id.fragment_tz_audio:
                Intent intent = new Intent(activity, ActvivityRecordAudio.class);
                // Request code 5 is the voice branch in onActivityResult, which expects the
                // recorded file path in the "path" extra.
                startActivityForResult(intent, 5);
                InputManager inputManager2 = new InputManager(activity);
                inputManager2.hideSoftInput();
                break;
            case R.id.fragment_tz_mode:
                // Flips between editing and preview, then setModeStyle applies the new state to
                // the list.
                isSimple = !isSimple;
                setModeStyle();
                break;
            case R.id.fragment_tz_selectvideo:
                showVideoPop();
                break;
            case R.id.fragment_tzd_tipsrl:
                // Storing the flag keeps the banner hidden on later visits, as checked in
                // initView.
                spUtil.setValue("gettongzhitips", true);
                fragment_tzd_tipsll.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Shows a bottom popup over the window's decor view with three choices. Each choice first
     * dismisses the popup, then picks a video, records one, or does nothing.
     */
    private void showVideoPop() {
        popUtil.showAtLocation(activity, R.layout.pop_video, getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View contentView) {
                // Starts the popup's vertical slide animation as soon as its content view is
                // available.
                popUtil.showTranslationYAnim();
                BaseTextView pop_video_xiangce = (BaseTextView) contentView.findViewById(R.id.pop_video_xiangce);
                BaseTextView pop_video_paishe = (BaseTextView) contentView.findViewById(R.id.pop_video_paishe);
                BaseTextView pop_video_quxiao = (BaseTextView) contentView.findViewById(R.id.pop_video_quxiao);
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
     * Asks for camera, audio recording and external storage write permissions. On grant it starts
     * ActivitySightVideo with request code 4; on denial it only shows a toast. The keyboard is
     * hidden right after the request, whatever the outcome.
     */
    private void takeVideo() {
        PermissionHelper.requestRuntimePermission(activity, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object object) {
                Intent intent1 = new Intent(activity, ActivitySightVideo.class);
                startActivityForResult(intent1, 4);
            }
        }, new PermissionHelper.PermissionResult() {
            @Override
            public void onResult(Object object) {
                ToastUtil.showToast("请开启读写内存卡、相机、音频录制权限");
            }
        }, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        InputManager inputManager1 = new InputManager(activity);
        inputManager1.hideSoftInput();
    }

    private void selectVideo() {
        // Request code 3 is the branch for picked videos in onActivityResult.
        ImgSelector.select(activity, MimeType.ofVideo(), false, false, false, 1, 3);
    }


    /**
     * Shows the text dialog with layout dialog_text passed under "R_LAYOUT_". A non-null map only
     * prefills the field from its "text" value; OK always inserts new text items at position and
     * never writes back into the map. Any exception while building or showing the dialog is caught
     * and printed.
     */
    public void showTextDialog(Map map) {
        try {
            DiyDialog diyDialog = new DiyDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("R_LAYOUT_", R.layout.dialog_text);
            diyDialog.setArguments(bundle);
            diyDialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View view, DiyDialog diyDialog1) {
                    BaseEditText dialog_text_tv = view.findViewById(R.id.dialog_text_tv);
                    if (map != null) {
                        dialog_text_tv.setText("" + map.get("text"));
                    }
                    BaseTextView dialog_text_ok = view.findViewById(R.id.dialog_text_ok);
                    BaseTextView dialog_text_cancle = view.findViewById(R.id.dialog_text_cancle);
                    RelativeLayout dialog_text_link = view.findViewById(R.id.dialog_text_link);
                    BaseEditText dialog_text_urlet = view.findViewById(R.id.dialog_text_urlet);
                    RelativeLayout dialog_text_fenge = view.findViewById(R.id.dialog_text_fenge);
                    dialog_text_fenge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The split marker goes in at the start of the current selection, so a
                            // piece of text can be cut into several items.
                            int currentCursorPosition = dialog_text_tv.getSelectionStart();
                            dialog_text_tv.getText().insert(currentCursorPosition, "【分割点】");
                        }
                    });
                    dialog_text_link.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The link row only hides the URL field inside this dialog.
                            dialog_text_urlet.setVisibility(View.GONE);
                        }
                    });


                    dialog_text_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            diyDialog1.dismiss();
                            // Focus leaves both the title field and the dialog field before the
                            // keyboard is hidden.
                            activity_rv_fb_tongzhi_title_et.clearFocus();
                            dialog_text_tv.clearFocus();

                            InputManager inputManager = new InputManager(activity);
                            inputManager.hideSoftInput(500);

                            String s = dialog_text_tv.getText().toString();
                            if (s.length() == 0) {
                                ToastUtil.showToast("添加内容为空");
                                return;
                            }
                            if (s.length() == 0) {
                                ToastUtil.showToast("添加内容为空");
                                return;
                            }
                            // The text is passed through StringUtil.formatNullTo_ before
                            // splitting.
                            String text = StringUtil.formatNullTo_(s);

                            // String.split drops trailing empty pieces but keeps leading ones: "a"
                            // + marker + "b" gives ["a","b"], "a" + marker gives ["a"], marker +
                            // "a" gives ["", "a"], and the marker alone gives an empty array, so
                            // nothing is added. The marker holds no regex metacharacters, so it
                            // matches literally.
                            String[] split = text.split("【分割点】");
                            // Inserting from the last piece back to the first at one fixed index
                            // keeps the typed order. With position 2 and pieces ["a","b"], "b"
                            // goes to 2, then "a" goes to 2 and pushes "b" to 3.
                            for (int i = split.length; i > 0; i--) {
                                Map mediaItem = new HashMap();
                                mediaItem.put("mediatype", 0);
                                mediaItem.put("text", split[i - 1]);
                                list.add(position, mediaItem);
                            }
                            adapterRich.notifyDataSetChanged();
                        }
                    });
                    dialog_text_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            diyDialog1.dismiss();
                            activity_rv_fb_tongzhi_title_et.clearFocus();
                            dialog_text_tv.clearFocus();

                            InputManager inputManager = new InputManager(activity);
                            inputManager.hideSoftInput(500);
                        }
                    });
                }
            });
            // Not cancelable, so the dialog closes only through its OK or cancel button.
            diyDialog.setCancelable(false);
            diyDialog.show(getActivity().getSupportFragmentManager(), "");
            // Runs the pending show transaction at once, so getDialog() returns the dialog when
            // the dim amount is set.
            getActivity().getSupportFragmentManager().executePendingTransactions();
            diyDialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the URL dialog. With a null map, OK inserts a new item with mediatype 4 at position;
     * with a map, OK replaces that map's "url" in place and adds no row. The text is stored as
     * typed, with only an empty check.
     */
    public void showUrlDialog(Map map) {
        try {
            DiyDialog diyDialog = new DiyDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("R_LAYOUT_", R.layout.dialog_url);
            diyDialog.setArguments(bundle);
            diyDialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View view, DiyDialog diyDialog1) {
                    BaseEditText dialog_text_tv = view.findViewById(R.id.dialog_text_tv);
                    if (map != null) {
                        dialog_text_tv.setText("" + map.get("url"));
                    }
                    BaseTextView dialog_text_ok = view.findViewById(R.id.dialog_text_ok);
                    BaseTextView dialog_text_cancle = view.findViewById(R.id.dialog_text_cancle);

                    dialog_text_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            diyDialog1.dismiss();
                            activity_rv_fb_tongzhi_title_et.clearFocus();
                            dialog_text_tv.clearFocus();

                            InputManager inputManager = new InputManager(activity);
                            inputManager.hideSoftInput(500);

                            String s = dialog_text_tv.getText().toString();
                            if (s.length() == 0) {
                                ToastUtil.showToast("添加内容为空");
                                return;
                            }
                            String url = s;
                            // Editing in place relies on the map being an element of list, so the
                            // change shows after the notify.
                            if (map == null) {
                                Map mediaItem = new HashMap();
                                mediaItem.put("mediatype", 4);
                                mediaItem.put("url", url);
                                list.add(position, mediaItem);
                            } else {
                                map.put("url", url);
                            }
                            adapterRich.notifyDataSetChanged();
                        }
                    });
                    dialog_text_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            diyDialog1.dismiss();
                            activity_rv_fb_tongzhi_title_et.clearFocus();
                            dialog_text_tv.clearFocus();

                            InputManager inputManager = new InputManager(activity);
                            inputManager.hideSoftInput(500);
                        }
                    });
                }
            });
            diyDialog.setCancelable(false);
            diyDialog.show(getActivity().getSupportFragmentManager(), "");
            getActivity().getSupportFragmentManager().executePendingTransactions();
            diyDialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches by request code: 2 for picked images, 3 for picked videos, 4 for a recorded
     * video, 5 for recorded voice. Each branch needs RESULT_OK and non-null data, uploads the
     * files, then either inserts new items at position or merges them into itemMap.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == getActivity().RESULT_OK) {
                if (data != null) {

                }
            }
        }

        if (requestCode == 2) {//选择图片
            if (resultCode == getActivity().RESULT_OK) {
                if (data != null) {
                    List<String> paths = Matisse.obtainPathResult(data);
                    // An empty selection returns before the loading indicator is shown.
                    if (paths != null && paths.size() == 0) return;
                    // Paired with stopLoading in the upload listener's onCompleted.
                    showLoading();
                    ImgCompressHelper.compressImgs(activity, paths, new ImgCompressHelper.OnCompressCompleteListener() {

                        @Override
                        public void OnCompressComplete(List<File> srcFiles) {
                            // Uploads the compressed images; each successful entry carries its URL
                            // under "url".
                            ALiUploadHelper.getInstance().asyncUpload(activity, srcFiles, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                                @Override
                                public void onSuccess(List<Map> successedList) {
                                    List addList = new ArrayList();
                                    for (int i = 0; i < successedList.size(); i++) {
                                        Map map = successedList.get(i);
                                        Map mediaItem = new HashMap();
                                        // Image items get mediatype 2 with empty width and height
                                        // strings.
                                        mediaItem.put("mediatype", 2);
                                        mediaItem.put("url", "" + map.get("url"));
                                        mediaItem.put("width", "");//宽
                                        mediaItem.put("height", "");//高
                                        // With itemMap set, every result is put into that same
                                        // map, so after several results the last one's values
                                        // remain.
                                        if (itemMap == null) {
                                            addList.add(mediaItem);
                                        } else {
                                            itemMap.putAll(mediaItem);
                                        }
                                    }
                                    if (itemMap == null) {
                                        // Inserting the whole batch at one index keeps the upload
                                        // order. With items [x0, x1], position 1 and results A, B,
                                        // the list becomes [x0, A, B, x1].
                                        list.addAll(position, addList);
                                    }
                                    adapterRich.notifyDataSetChanged();
                                }

                                @Override
                                public void onFail(List<Map> successedList, List<Map> failedList) {
                                    // Only a toast is shown here; entries in successedList are not
                                    // added to the list.
                                    ToastUtil.showToast("上传失败");
                                }

                                @Override
                                public void onCompleted() {
                                    // The loading indicator is cleared only here, in onCompleted.
                                    stopLoading();
                                }
                            });
                        }
                    });
                }
            }
        }

        if (requestCode == 3) {//选择视频
            if (resultCode == getActivity().RESULT_OK) {
                if (data != null) {
                    List<String> path = Matisse.obtainPathResult(data);
                    if (path != null && path.size() == 0) return;
                    showLoading();

                    // The compressed copies are written to the external cache directory, and
                    // newPath lists their paths.
                    VideoCompressHelper.compressVideos(path, activity.getExternalCacheDir().getPath(), new VideoCompressHelper.MultiCompressListener() {
                        @Override
                        public void onResult(List<String> newPath) {

                            List<File> videoFiles = new ArrayList<>();
                            List<File> imgFiles = new ArrayList<>();
                            for (int i = 0; i < newPath.size(); i++) {
                                videoFiles.add(new File("" + newPath.get(i)));
                                // The first frame of each compressed video is saved in the cache
                                // directory as its cover, so videoFiles and imgFiles line up by
                                // index.
                                imgFiles.add(new File(VideoUtil.getFirstImgFromVideo(newPath.get(i), activity.getCacheDir().getPath())));
                            }
                            // Uploads each video together with its cover. In each result, "url1"
                            // holds the video and "url2" holds the cover.
                            ALiUploadHelper.getInstance().asyncUpload(activity, videoFiles, imgFiles, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                                @Override
                                public void onSuccess(List<Map> successedList) {
                                    List addList = new ArrayList();

                                    for (int i = 0; i < successedList.size(); i++) {
                                        Map map = successedList.get(i);
                                        Map mediaItem = new HashMap();
                                        // Video items get mediatype 1, with the video under
                                        // "videourl" and the cover under "url".
                                        mediaItem.put("mediatype", 1);
                                        mediaItem.put("videourl", "" + map.get("url1"));
                                        mediaItem.put("url", "" + map.get("url2"));// url为封面
                                        mediaItem.put("width", "");//宽
                                        mediaItem.put("height", "");//高
                                        // As with images, itemMap takes each result in turn
                                        // through putAll, so the last result wins.
                                        if (itemMap == null) {
                                            addList.add(mediaItem);
                                        } else {
                                            itemMap.putAll(mediaItem);
                                        }
                                    }
                                    if (itemMap == null) {
                                        list.addAll(position, addList);
                                    }
                                    adapterRich.notifyDataSetChanged();
                                }

                                @Override
                                public void onFail(List<Map> successedList, List<Map> failedList) {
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
        }
        // The recording's path comes from the "path" extra; the "" + concatenation turns a missing
        // extra into the string "null". From there it goes through the same compress, cover and
        // upload steps as picked videos.
        if (requestCode == 4) {//拍视频
            if (resultCode == getActivity().RESULT_OK) {
                if (data != null) {
                    List<String> paths = new ArrayList<>();
                    String path = data.getStringExtra("path");
                    paths.add("" + path);
                    showLoading();
                    VideoCompressHelper.compressVideos(paths, activity.getExternalCacheDir().getPath(), new VideoCompressHelper.MultiCompressListener() {
                        @Override
                        public void onResult(List<String> newPaths) {

                            List<File> videoFiles = new ArrayList<>();
                            List<File> imgFiles = new ArrayList<>();
                            for (int i = 0; i < newPaths.size(); i++) {
                                videoFiles.add(new File("" + newPaths.get(i)));
                                imgFiles.add(new File(VideoUtil.getFirstImgFromVideo(newPaths.get(i), activity.getCacheDir().getPath())));
                            }
                            ALiUploadHelper.getInstance().asyncUpload(activity, videoFiles, imgFiles, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                                @Override
                                public void onSuccess(List<Map> successedList) {
                                    List addList = new ArrayList();
                                    for (int i = 0; i < successedList.size(); i++) {
                                        Map map = successedList.get(i);
                                        Map mediaItem = new HashMap();
                                        mediaItem.put("mediatype", 1);
                                        mediaItem.put("videourl", "" + map.get("url1"));
                                        mediaItem.put("url", "" + map.get("url2"));// url为封面
                                        mediaItem.put("width", "");//宽
                                        mediaItem.put("height", "");//高
                                        if (itemMap == null) {
                                            addList.add(mediaItem);
                                        } else {
                                            itemMap.putAll(mediaItem);
                                        }
                                    }
                                    if (itemMap == null) {
                                        list.addAll(position, addList);
                                    }
                                    adapterRich.notifyDataSetChanged();
                                }

                                @Override
                                public void onFail(List<Map> successedList, List<Map> failedList) {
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
        }
        // Voice files are uploaded as recorded, with no compression and no showLoading call,
        // though onCompleted still calls stopLoading.
        if (requestCode == 5) {//录音
            if (resultCode == getActivity().RESULT_OK) {
                if (data != null) {
                    String path = data.getStringExtra("path");
                    List<File> files = new ArrayList<>();
                    files.add(new File(path));

                    ALiUploadHelper.getInstance().asyncUpload(activity, files, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                        @Override
                        public void onSuccess(List<Map> fileList) {
                            List addList = new ArrayList();
                            for (int i = 0; i < fileList.size(); i++) {
                                Map map = fileList.get(i);
                                Map mediaItem = new HashMap();
                                // Voice items get mediatype 3 with the upload URL under
                                // "voiceurl".
                                mediaItem.put("mediatype", 3);
                                mediaItem.put("voiceurl", "" + map.get("url"));
                                if (itemMap == null) {
                                    addList.add(mediaItem);
                                } else {
                                    itemMap.putAll(mediaItem);
                                }
                            }
                            if (itemMap == null) {
                                list.addAll(position, addList);
                            }
                            adapterRich.notifyDataSetChanged();
                        }

                        @Override
                        public void onFail(List<Map> successedList, List<Map> failedList) {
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
    }

    /**
     * Builds a one-line summary. It returns the first non-empty text item; failing that, the first
     * non-empty link prefixed with a label; failing both, "". For example, [image, text "", link
     * "u"] skips the empty text and returns the label followed by "u". A text item with no "text"
     * key yields "null", which counts as non-empty.
     */
    private String getContentFromList(List data) {
        String content = "";
        for (int i = 0; i < data.size(); i++) {
            Map map = (Map) data.get(i);
            // mediatype is compared as a string, so the Integer 0 stored by the dialogs matches
            // "0".
            String mediatype = "" + map.get("mediatype");
            if (mediatype.equals("0")) {
                content = "" + map.get("text");
                if (!content.equals("")) {
                    return content;
                }
            }
        }
        if (content.equals("")) {
            for (int i = 0; i < data.size(); i++) {
                Map map = (Map) data.get(i);
                String mediatype = "" + map.get("mediatype");
                if (mediatype.equals("4")) {
                    content = "" + map.get("url");
                    if (!content.equals("")) {
                        return "链接：" + content;
                    }
                }
            }
        }
        return content;
    }

    /**
     * Returns null after a toast when the title is empty or the list has no items; otherwise
     * returns the request map. The summary and the JSON of the whole list are built before these
     * checks. The title is not trimmed, so a title made only of spaces passes.
     */
    public Map getResultMap() {
        Map map = new HashMap();

        String title = activity_rv_fb_tongzhi_title_et.getText().toString();
        String content = getContentFromList(list);

        String linkStr = JsonHelper.getInstance().listToJson(list);

        if (title.equals("")) {
            ToastUtil.showToast("请添加标题");
            return null;
        }
        if (list.size() == 0) {
            ToastUtil.showToast("请添加内容");
            return null;
        }
        map.put("type", "03");
        map.put("id", id);//id
        map.put("createTime", createTime);
        map.put("content", content);
        map.put("title", title);
        map.put("link", linkStr);
        // askServer.getPostInfo is merged after the fields above, so its keys override any of them
        // with the same name; targetId and subject are put afterwards, so they override its
        // values.
        map.putAll(askServer.getPostInfo());
        map.put("targetId", "");
        map.put("subject", "");
        return map;
    }

    /**
     * Stores the insertion index, then offers the five kinds. The index of the chosen entry is
     * passed to openFJ as its type, in the same order as its switch cases.
     */
    public void addMap(int position) {
        this.position = position;
        String[] items = {"文字", "图片", "视频", "链接", "语音"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //点击了某个选项
                dialog.dismiss();
                openFJ(which, null);
            }
        });
        builder.create().show();
    }

    /**
     * Stores map in itemMap before branching, so later upload callbacks know whether to merge or
     * insert. addMap passes null, so additions from the chooser always insert. The text and link
     * cases still open their dialogs with null, so for them map only changes itemMap.
     */
    public void openFJ(int type, Map map) {
        itemMap = map;
        switch (type) {
            case 0://添加文字
                showTextDialog(null);
                InputManager inputManager = new InputManager(activity);
                inputManager.hideSoftInput();
                break;
            case 1://添加图片
                // Request code 2 routes the selection to the image branch of onActivityResult, the
                // same branch as the toolbar image button.
                ImgSelector.select(activity, MimeType.ofImage(), true, true, false, 9, 2);
                InputManager inputManager1 = new InputManager(activity);
                inputManager1.hideSoftInput();
                break;
            case 2://添加视频
                showVideoPop();
                break;
            case 3://添加链接
                showUrlDialog(null);
                break;
            case 4://添加语音
                // Request code 5 sends the recording to the voice branch of onActivityResult.
                Intent intent = new Intent(activity, ActvivityRecordAudio.class);
                startActivityForResult(intent, 5);
                InputManager inputManager2 = new InputManager(activity);
                inputManager2.hideSoftInput();
                break;
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
