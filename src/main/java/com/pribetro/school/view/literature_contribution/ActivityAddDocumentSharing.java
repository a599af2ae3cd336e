/*
 * Builds a screen for publishing a shared document or editing one. It collects a headline, column
 * and type, keywords, summary and fee, plus either typed text or picked files and media. The
 * publish button checks the form and then takes one of three paths. Edit mode resends the file
 * data loaded by getData. New text is written to a local .txt file and uploaded. New files are
 * uploaded through ALiUploadHelper, or the media container's own list is used instead. Each path
 * ends in save(), which posts to the server. The singleton PickerManager.getInstance().files list
 * is shared across these steps and is cleared when the mode switches, after an upload and after a
 * successful save.
 */
package com.pribetro.school.view.literature_contribution;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.filepicker.FileScannerTask;
import com.pribetro.school.view.oa.filepicker.PickerManager;
import com.pribetro.school.view.oa.filepicker.adapter.FilePickerShowAdapter;
import com.pribetro.school.view.oa.filepicker.model.FileEntity;
import com.pribetro.school.view.oa.filepicker.model.FileType;
import com.pribetro.school.view.oa.filepicker.util.FileUtils;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia_Single;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 文档
 */
public class ActivityAddDocumentSharing extends BaseActivity {
    private EditText bet_headline;
    /**
     * The column and type labels hold the chosen item's id in their view tag; the pickers set it,
     * getTepe reads the column id and save reads the type id.
     */
    private BaseTextView btv_columnName, btv_typeName;
    private EditText bet_keywords;
    private TextView tv_size;
    private EditText bet_summary;
    private EditText bet_fee;
    private BaseTextView btv_menu, btv_title, btv_title1;
    private EditText bet_content;
    private RadioGroup rg_type;
    /**
     * Raw server lists cached after the first fetch; types is emptied whenever a new column is
     * picked, so the next type tap refetches for that column.
     */
    private List columns, types;
    private ChooseMedia_Single fragment_yhs_choosemedia;
    private MediaContainer fragment_yhs_mediacontainer;
    private BaseRecyclerView mRecyclerView;
    /**
     * Set only by getData in edit mode and sent back unchanged by the edit branch of the publish
     * handler.
     */
    private String fileUrl, ext;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_document_sharing);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_title1 = findViewById(R.id.btv_header_title1);
        btv_menu = findViewById(R.id.btv_menu);
        // The publish handler needs a headline and a type. A type can only be picked after a
        // column, and picking a column blanks the type, so a non-empty type also implies a column.
        setTitleHeader("文献制作与选择", spUtil.getValue("unitNameTwo", ""), "发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(bet_headline.getText().toString().trim())) {
                    ToastUtil.showToast("请输入标题");
                    return;
                }
                if ("".equals(btv_typeName.getText().toString().trim())) {
                    ToastUtil.showToast("请选择栏目");
                    return;
                }

                // An "id" extra means edit mode: nothing is uploaded again, and the stored fileUrl
                // and ext go out with the size currently shown.
                if (getIntent().getStringExtra("id") != null) {//编辑
                    Map map = new HashMap<>();
                    map.put("fileUrl", fileUrl);
                    map.put("prettySize", tv_size.getText().toString().trim());
                    map.put("ext", ext);
                    map.put("id", getIntent().getStringExtra("id"));
                    showLoading();
                    save(map);
                } else {//普通新增
                    // In text mode the content becomes a .txt file through getString, which then
                    // goes through the same upload as picked files.
                    if (rg_type.getCheckedRadioButtonId() == R.id.rb_1) {//文本
                        if ("".equals(bet_content.getText().toString().trim())) {
                            ToastUtil.showToast("请输入内容");
                            return;
                        }
                        showLoading();
                        getString(bet_content.getText().toString().trim());
                    } else {//文件
                        // At least one entry is needed, either in the shared picker list or in the
                        // media container; saveFile then picks whichever source is non-empty.
                        if (PickerManager.getInstance().files.size() == 0 && fragment_yhs_mediacontainer.getPureList().size() == 0) {
                            ToastUtil.showToast("请选择文件");
                            return;
                        }
                        showLoading();
                        saveFile();
                    }
                }
            }
        });
        btv_title = findViewById(R.id.btv_title);
        bet_content = findViewById(R.id.bet_content);
        rg_type = findViewById(R.id.rg_type);
        bet_headline = findViewById(R.id.bet_headline);
        btv_columnName = findViewById(R.id.btv_columnName);
        btv_typeName = findViewById(R.id.btv_typeName);
        bet_keywords = findViewById(R.id.bet_keywords);
        tv_size = findViewById(R.id.tv_size);
        bet_summary = findViewById(R.id.bet_summary);
        bet_fee = findViewById(R.id.bet_fee);
        fragment_yhs_choosemedia = findViewById(R.id.fragment_yhs_choosemedia);
        fragment_yhs_mediacontainer = findViewById(R.id.fragment_yhs_mediacontainer);
        mRecyclerView = findViewById(R.id.rl_file);
        // Shows picked or loaded non-media files as a vertical list.
        LinearLayoutManager verticalLayoutManager
                = new LinearLayoutManager(ActivityAddDocumentSharing.this);
        mRecyclerView.setLayoutManager(verticalLayoutManager);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Both labels route their taps to onClick below.
        setClickListener(btv_columnName, true);
        setClickListener(btv_typeName, true);
        fragment_yhs_choosemedia.init(activity);

        //最多可以选择9张图片
        fragment_yhs_choosemedia.setMaxCount(9);
        //媒体的容器布局(图片列表)
        fragment_yhs_mediacontainer.setShowDelIcon(true);
        fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
        fragment_yhs_mediacontainer.setShowAdd(false);
        // Tapping an item previews it through the container, and the delete icon removes it
        // through the container itself.
        fragment_yhs_mediacontainer.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List listuri, int position, Map data) {
                mediaContainer.showMedia(listuri, position, data);
            }

            @Override
            public void onDelete(MediaContainer mContainer, List list, Map map) {
                mContainer.delMedia(list, map);
            }
        });

        // Switching modes discards what the other mode collected, so a publish only ever sends one
        // kind of content.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_1) {//正文
                    // Switching to text discards the previous content, its size and the files
                    // picked before, as switching to files does.
                    PickerManager.getInstance().files.clear();
                    bet_content.setText("");
                    tv_size.setText("");
                    bet_content.setVisibility(View.VISIBLE);
                    fragment_yhs_choosemedia.setVisibility(View.GONE);
                    fragment_yhs_mediacontainer.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                    btv_title.setText("正文");
                } else {//文件
                    // 点击选择文件切换单选的时候要删除之前已经点击的文件
                    PickerManager.getInstance().files.clear();
                    // The recycler has no adapter until a file pick or getData sets one, hence the
                    // null check.
                    if (mRecyclerView.getAdapter() != null)
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                    // The media list is emptied in place and its adapter is refreshed so that the
                    // cleared items disappear on screen.
                    fragment_yhs_mediacontainer.getPureList().clear();
                    fragment_yhs_mediacontainer.getAdapter().notifyDataSetChanged();
                    tv_size.setText("");
                    bet_content.setVisibility(View.GONE);
                    fragment_yhs_choosemedia.setVisibility(View.VISIBLE);
                    fragment_yhs_mediacontainer.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    btv_title.setText("选择文件");
                }
            }
        });
        // For text, the shown size is the byte length of the trimmed content, taken when the field
        // loses focus. getBytes uses the default charset, so "abc" counts 3 bytes, while multibyte
        // characters count more than one each.
        bet_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) { //失去焦点
                    byte[] data = bet_content.getText().toString().trim().getBytes();
                    tv_size.setText(FileScannerTask.FormetFileSize(data.length));
                }
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Edit mode hides the mode radio group and shows the file widgets. Only the stored file can be
     * resent, so the text path is not reachable when editing.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);

        if (getIntent().getStringExtra("id") != null) {
            btv_title1.setText("编辑文件 ");
            btv_menu.setText("保存");
            bet_content.setVisibility(View.GONE);
            fragment_yhs_choosemedia.setVisibility(View.VISIBLE);
            fragment_yhs_mediacontainer.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            rg_type.setVisibility(View.GONE);
            btv_title.setText("文件");
            getData();
        }
    }

    /**
     * Loads the record by id and fills the form. It keeps fileUrl and ext for the edit save and
     * shows the stored file either as a media item or as a file row.
     */
    private void getData() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("id", getIntent().getStringExtra("id"));
        requestGetData(postInfo, "/app/document/getById", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                bet_headline.setText(StringUtil.formatNullTo_(map.get("headline")));
                btv_columnName.setText(StringUtil.formatNullTo_(map.get("columnName")));
                btv_typeName.setText(StringUtil.formatNullTo_(map.get("typeName")));
                bet_keywords.setText(StringUtil.formatNullTo_(map.get("keywords")));
                bet_fee.setText(StringUtil.formatNullTo_(map.get("fee")));
                bet_summary.setText(StringUtil.formatNullTo_(map.get("summary")));

                Map metadata = objToMap(map.get("metadata"));
                tv_size.setText(StringUtil.formatNullTo_(metadata.get("prettySize")));
                // The fee is written again here with the same value as above.
                bet_fee.setText(StringUtil.formatNullTo_(map.get("fee")));
                fileUrl = StringUtil.formatNullTo_(metadata.get("fileUrl"));
                ext = StringUtil.formatNullTo_(metadata.get("ext"));
                // With no stored ext, the suffix after the last dot of fileUrl is put into
                // metadata, e.g. ".../report.pdf" gives "pdf". A URL without a dot gives the whole
                // URL. The ext field keeps the value it was given above.
                if ("".equals(StringUtil.formatNullTo_(metadata.get("ext")))) {
                    String url = StringUtil.formatNullTo_(metadata.get("fileUrl"));
                    String[] arr = url.split("\\.");
                    metadata.put("ext", arr[arr.length - 1]);
                }

                Map mediaItem = new HashMap<>();
                int res = R.mipmap.file_format_unknow;
                // Image, audio and video extensions fill mediaItem for the media container. The
                // other known extensions only choose an icon, and an unknown one keeps
                // file_format_unknow.
                if ("png".equalsIgnoreCase(metadata.get("ext") + "") || "jpg".equalsIgnoreCase(metadata.get("ext") + "") || "img".equalsIgnoreCase(metadata.get("ext") + "")) {//图片
                    mediaItem.put("type", "type_img");
                    mediaItem.put("img_url", StringUtil.formatNullTo_(metadata.get("fileUrl")));

                } else if ("audio".equalsIgnoreCase(metadata.get("ext") + "")) {
                    mediaItem.put("audio_url", StringUtil.formatNullTo_(metadata.get("fileUrl")));
                    mediaItem.put("type", "type_audio");
                    mediaItem.put("isLocal", false);
                } else if ("mp4".equalsIgnoreCase(metadata.get("ext") + "") || "video".equalsIgnoreCase(metadata.get("ext") + "")) {
                    mediaItem.put("video_url", StringUtil.formatNullTo_(metadata.get("fileUrl")));
                    mediaItem.put("type", "type_video");
                    mediaItem.put("isLocal", false);
                } else if ("txt".equalsIgnoreCase(metadata.get("ext") + "")) {
                    res = R.mipmap.file_format_txt;
                } else if ("doc".equalsIgnoreCase(metadata.get("ext") + "") || "docx".equalsIgnoreCase(metadata.get("ext") + "")) {
                    res = R.mipmap.file_format_doc;
                } else if ("ppt".equalsIgnoreCase(metadata.get("ext") + "") || "pptx".equalsIgnoreCase(metadata.get("ext") + "")) {
                    res = R.mipmap.file_format_ppt;
                } else if ("xls".equalsIgnoreCase(metadata.get("ext") + "")) {
                    res = R.mipmap.file_format_xls;
                } else if ("xlsx".equalsIgnoreCase(metadata.get("ext") + "")) {
                    res = R.mipmap.file_format_xlsx;
                } else if ("pdf".equalsIgnoreCase(metadata.get("ext") + "")) {
                    res = R.mipmap.file_format_pdf;
                } else if ("zip".equalsIgnoreCase(metadata.get("ext") + "") || "rar".equalsIgnoreCase(metadata.get("ext") + "")) {
                    res = R.mipmap.file_format_zip;
                }
                // 非图片、音频、视频的都按文件列表展示
                if (mediaItem.isEmpty()) {
                    //类型一(文件)
                    ArrayList<FileEntity> fileTypes = new ArrayList<FileEntity>();
                    // The appended "" turns missing metadata values into the text "null" rather
                    // than a null reference.
                    FileEntity entity = new FileEntity(1, "", "");
                    entity.setUri(metadata.get("fileUrl") + "");
                    entity.setSize(metadata.get("prettySize") + "");
                    entity.setName(metadata.get("name") + "");
                    entity.setFileType(new FileType(metadata.get("ext") + "", new String[]{}, res));
                    fileTypes.add(entity);
                    // Replaces any earlier adapter, so the recycler shows exactly this one stored
                    // file.
                    FilePickerShowAdapter shwoadapter = new FilePickerShowAdapter(activity, fileTypes);
                    mRecyclerView.setAdapter(shwoadapter);
                    mRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    // The container is cleared before the single media item is added, so any
                    // earlier content is replaced.
                    List listMedia = new ArrayList<>();
                    listMedia.add(mediaItem);
                    fragment_yhs_mediacontainer.setVisibility(View.VISIBLE);
                    fragment_yhs_mediacontainer.clearData();
                    fragment_yhs_mediacontainer.addAll(listMedia);
                    fragment_yhs_mediacontainer.getAdapter().notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Only the column and type labels are handled here; other clicks go to the base class.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_columnName:
                getColumn();
                break;
            case R.id.btv_typeName:
                getTepe();
                break;
        }
    }

    /**
     * Columns are fetched once and cached; an empty response leaves the cache empty, so the next
     * tap fetches again.
     */
    private void getColumn() {
        if (columns == null || columns.size() == 0) {
            Map<String, Object> postInfo = askServer.getPostInfo();
            requestGetData(postInfo, "/app/document/column/get", new RequestData() {
                @Override
                public void onObject(Object object) {
                    columns = objToList(object);
                    seleteColumn();
                }
            });
        } else {
            seleteColumn();
        }
    }

    /**
     * The picker shows the column names in server order, so options1 indexes both strList and
     * columns. Picking a column stores its id in the tag and clears the cached types and the type
     * text, so a type from another column cannot be sent.
     */
    private void seleteColumn() {
        List strList = new ArrayList<>();
        for (Object o : columns) {
            Map m = objToMap(o);
            strList.add(m.get("name"));
        }
        new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                btv_columnName.setText(StringUtil.formatNullTo_(strList.get(options1)));
                btv_columnName.setTag(objToMap(columns.get(options1)).get("id"));
                if (types != null && types.size() != 0) {
                    types.clear();
                }
                btv_typeName.setText("");
            }
        });
    }

    /**
     * A type list only exists per column, so a column must be chosen first; its id from the
     * label's tag is sent as columnId.
     */
    private void getTepe() {
        if ("".equals(btv_columnName.getText().toString().trim())) {
            ToastUtil.showToast("请先选择栏目");
            return;
        }
        if (types == null || types.size() == 0) {
            Map<String, Object> postInfo = askServer.getPostInfo();
            postInfo.put("columnId", btv_columnName.getTag());
            requestGetData(postInfo, "/app/document/type/get", new RequestData() {
                @Override
                public void onObject(Object object) {
                    types = objToList(object);
                    // An empty result shows a notice, and seleteType then returns without opening
                    // a picker.
                    if (types.size() == 0)
                        ToastUtil.showToast("您所选择的文献类别里，没有文献栏目，请重新选择文献类别！");
                    seleteType();
                }
            });
        } else {
            seleteType();
        }
    }

    /**
     * Mirrors seleteColumn, but the selected type id in the tag is what save sends as typeId.
     */
    private void seleteType() {
        if (types == null || types.size() == 0) {
            return;
        }
        List strList = new ArrayList<>();
        for (Object o : types) {
            Map m = objToMap(o);
            strList.add(m.get("name"));
        }
        new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                btv_typeName.setText(StringUtil.formatNullTo_(strList.get(options1)));
                btv_typeName.setTag(objToMap(types.get(options1)).get("id"));
            }
        });
    }

    /**
     * Every successful result first empties the media container. Request code 504 is handled into
     * the file list in mRecyclerView. Any other code is treated as a gallery pick and also empties
     * the shared file list, so only one source remains filled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            fragment_yhs_mediacontainer.getPureList().clear();
            fragment_yhs_mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
            if (requestCode == 504) {
                fragment_yhs_choosemedia.handOnActivityResult(mRecyclerView, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia_Single.CallBack() {
                    @Override
                    public void onComplete(List<Map> result) {
                        // The loop leaves tv_size showing the size of the last file in the shared
                        // list.
                        for (FileEntity entity : PickerManager.getInstance().files) {
                            tv_size.setText(StringUtil.formatNullTo_(entity.getSize()));
                        }
                    }
                });
            } else { //图库
                // 从图库选择时清除之前已选择的文件
                PickerManager.getInstance().files.clear();
                if (mRecyclerView.getAdapter() != null)
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                fragment_yhs_choosemedia.handOnActivityResult(fragment_yhs_mediacontainer, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia_Single.CallBack() {
                    @Override
                    public void onComplete(List<Map> result) {

                    }
                });
            }

        }
    }

    /**
     * Writes the text to a myTxt folder on external storage, or under the download cache directory
     * when storage is not mounted. The file is named txt_dd-MM-yyyy_N.txt, with N from 0 to 49.
     * FileOutputStream truncates an existing file of the same name. The new file is added to the
     * shared picker list and uploaded by saveFile.
     */
    public void getString(String content) {
        String dirPath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            dirPath = Environment.getExternalStorageDirectory().toString() + "/myTxt/";
        } else {
            dirPath = Environment.getDownloadCacheDirectory().toString() + "/myTxt/";
        }
        Random r = new Random();
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        String name = format.format(new Date()) + "_" + r.nextInt(50);
        String fileName = dirPath + "txt_" + name + ".txt";
        try {
            File file = new File(fileName);
            if (!file.exists()) {
                // Parent folders are created before the empty file, since createNewFile needs them
                // to exist.
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }
            FileOutputStream outStream = new FileOutputStream(file);
            outStream.write(content.getBytes());
            outStream.close();
            ToastUtil.showToast("创建成功");
            FileEntity fileEntity = new FileEntity(1, "", "");
            fileEntity.setFile(file);
            fileEntity.setPath(file.getPath());
            // The name stored for upload is the full local path, not just the file name.
            fileEntity.setName(file.getPath());
            fileEntity.setSize(FileUtils.getReadableFileSize(file.length()));
            PickerManager.getInstance().files.add(fileEntity);
            saveFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With entries in the shared picker list, all of them are uploaded together, and loading stops
     * in onCompleted. Otherwise the media container's list is sent directly without an upload
     * step.
     */
    private void saveFile() {

        if (PickerManager.getInstance().files.size() > 0) {
            ALiUploadHelper.getInstance().asyncUpload(activity, PickerManager.getInstance().files, ALiUploadHelper.bucketName, new ALiUploadHelper.OSSListResultListener() {
                @Override
                public void onSuccess(List<Map> result) {

                    // On upload success each FileEntity becomes a map with name, size, suffix and
                    // url. These are the keys that saveFile(List) reads back as fileUrl,
                    // prettySize and ext.
                    List<Map> fileList = new ArrayList<>();
                    for (FileEntity it : PickerManager.getInstance().files) {
                        Map fileMap = new HashMap();
                        if (it.getName() != null) fileMap.put("name", it.getName());
                        if (it.getSize() != null) fileMap.put("size", it.getSize());
                        if (it.getFileType() != null && it.getFileType().getTitle() != null)
                            fileMap.put("suffix", it.getFileType().getTitle());
                        fileMap.put("file_url", it.geturl());
                        fileMap.put("url", it.geturl());
                        fileMap.put("type", "type_file");
                        fileList.add(fileMap);
                    }
                    // 值传完，集合清空
                    saveFile(fileList);
                    // The maps already hold the values, so the shared list is cleared after
                    // building them.
                    PickerManager.getInstance().files.clear();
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
        } else {
            // The media container's maps must carry url, size and suffix keys for saveFile(List)
            // to find them.
            saveFile(fragment_yhs_mediacontainer.getPureList());
        }
    }

    /**
     * Sends one save request per entry, so several files create several records that share the
     * same headline and form fields. An empty list sends nothing.
     */
    private void saveFile(List annexe) {
        for (Object o : annexe) {
            Map ma = objToMap(o);
            Map map = new HashMap<>();
            // Each value is read through StringUtil.formatNullTo_ before it is sent.
            map.put("fileUrl", StringUtil.formatNullTo_(ma.get("url")));
            map.put("prettySize", StringUtil.formatNullTo_(ma.get("size")));
            map.put("ext", StringUtil.formatNullTo_(ma.get("suffix")));
            save(map);
        }
    }

    /**
     * Adds the shared form fields to the given map and posts it to the edit endpoint when an "id"
     * extra exists, or to uploadNew otherwise. The first successful response sets RESULT_OK,
     * clears the shared list and finishes the screen, even if further requests from the same batch
     * are still pending.
     */
    private void save(Map map) {
        Map<String, Object> postInfo = askServer.getPostInfo();
        // typeId comes from the type label's tag, which is set only by seleteType.
        map.put("typeId", btv_typeName.getTag());
        map.put("headline", bet_headline.getText().toString().trim());
        map.put("keywords", bet_keywords.getText().toString().trim());
        map.put("summary", bet_summary.getText().toString().trim());
        map.put("fee", bet_fee.getText().toString().trim());

        requestPostData(postInfo, map, getIntent().getStringExtra("id") != null ? "/app/document/edit" : "/app/document/uploadNew", new RequestData() {
            @Override
            public void onObject(Object object) {

                ToastUtil.showToast("操作成功");
                setResult(RESULT_OK);
                PickerManager.getInstance().files.clear();
                finish();
            }
        });

    }

}
