/*
 * Collects one attachment and returns it to the calling screen as a JSON string in the "annexe"
 * extra with RESULT_OK. If PickerManager's shared list holds files, they are uploaded through
 * ALiUploadHelper first and each is described as a map with name, size, suffix, url and type. If
 * that list is empty, the media container's list is returned instead. A header action opens
 * ActivityCreateFile under request code 1, and that screen's result is passed straight back.
 * PickerManager's list is global, so save clears it before finishing.
 */
package com.pribetro.school.view.literature_contribution;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.view.oa.filepicker.PickerManager;
import com.pribetro.school.view.oa.filepicker.model.FileEntity;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia_Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附件上传
 */
public class ActivityAddFile extends BaseActivity {

    private BaseTextView btv_save;

    /**
     * Media chooser limited to a single item by setMaxCount(1) in bindListener.
     */
    private ChooseMedia_Single fragment_yhs_choosemedia;
    /**
     * Displays the chosen media with both the add and delete icons hidden. Its list is the
     * fallback result when no files are queued.
     */
    private MediaContainer fragment_yhs_mediacontainer;
    private BaseRecyclerView mRecyclerView;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_file);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("文献资料上传", spUtil.getValue("unitNameTwo", ""), "制作文本文件", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, ActivityCreateFile.class);
                // Request code 1 is matched in onActivityResult, which forwards the created file's
                // result unchanged.
                startActivityForResult(intent, 1);
            }
        });
        btv_save = findViewById(R.id.btv_save);

        fragment_yhs_choosemedia = findViewById(R.id.fragment_yhs_choosemedia);
        fragment_yhs_mediacontainer = findViewById(R.id.fragment_yhs_mediacontainer);
        // Target list for results under request code 504 in onActivityResult.
        mRecyclerView = findViewById(R.id.rl_file);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_save, true);

        fragment_yhs_choosemedia.init(activity);
        fragment_yhs_choosemedia.setMaxCount(1);
        fragment_yhs_mediacontainer.setShowDelIcon(false);
        fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
        fragment_yhs_mediacontainer.setShowAdd(false);
        // A click opens the media viewer for that item. The delete callback removes the entry from
        // the container's data, although the delete icon is hidden above.
        fragment_yhs_mediacontainer.init(activity, 10, 2, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer pmc, List data, int position, Map item) {
                pmc.showMedia(data, position, item);
            }

            @Override
            public void onDelete(MediaContainer pmc, List data, Map obj) {
                pmc.delMedia(data, obj);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_save:
                saveFile();
                break;
        }
    }

    private void saveFile() {
        // Queued files take precedence: when any exist, only they are uploaded, and the media
        // container is ignored.
        if (PickerManager.getInstance().files.size() > 0) {
            showLoading();
            ALiUploadHelper.getInstance().asyncUpload(activity, PickerManager.getInstance().files, ALiUploadHelper.bucketName, new ALiUploadHelper.OSSListResultListener() {
                @Override
                public void onSuccess(List<Map> successed) {
                    List list = new ArrayList();
                    for (FileEntity fileEntity : PickerManager.getInstance().files) {
                        Map map = new HashMap<>();

                        // Null fields are left out, so a result map can lack name, size or suffix.
                        if (fileEntity.getName() != null) {
                            map.put("name", fileEntity.getName());
                        }
                        if (fileEntity.getSize() != null) {
                            map.put("size", fileEntity.getSize());
                        }
                        if (fileEntity.getFileType() != null && fileEntity.getFileType().getTitle() != null) {
                            map.put("suffix", fileEntity.getFileType().getTitle());
                        }
                        map.put("file_url", fileEntity.geturl());
                        // url and file_url carry the same value.
                        map.put("url", fileEntity.geturl());
                        map.put("type", "type_file");

                        list.add(map);
                    }

                    save(JsonHelper.getInstance().listToJson(list));

                    PickerManager.getInstance().files.clear();
                }

                @Override
                public void onFail(List<Map> successed, List<Map> failed) {
                    // On failure, the queued files stay in place and the screen stays open.
                    // onCompleted still hides the loading indicator.
                    ToastUtil.showToast("上传失败");
                }

                @Override
                public void onCompleted() {
                    stopLoading();
                }
            });
        } else {
            // Fallback when no files are queued: the container's current list is returned as is.
            List pureList = fragment_yhs_mediacontainer.getPureList();
            save(JsonHelper.getInstance().listToJson(pureList));
        }
    }

    /**
     * Clears the shared file list so the next picker session starts empty, then returns the JSON
     * to the caller and closes this screen.
     */
    private void save(String annexe) {
        PickerManager.getInstance().files.clear();
        Intent intent = new Intent();
        intent.putExtra("annexe", annexe);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and the current selection is kept.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            //文本文件制作
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == 504) {
            // Request code 504 empties the container first, and the chooser then fills
            // mRecyclerView.
            fragment_yhs_mediacontainer.getPureList().clear();
            fragment_yhs_mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
            fragment_yhs_choosemedia.handOnActivityResult(mRecyclerView, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia_Single.CallBack() {
                @Override
                public void onComplete(List<Map> data) {
                }
            });
        } else {
            // For any other code, the queued files are dropped and the chosen media goes into the
            // container. saveFile then takes its fallback branch.
            PickerManager.getInstance().files.clear();
            if (mRecyclerView.getAdapter() != null) {
                mRecyclerView.getAdapter().notifyDataSetChanged();
            }
            fragment_yhs_choosemedia.handOnActivityResult(fragment_yhs_mediacontainer, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia_Single.CallBack() {
                @Override
                public void onComplete(List<Map> data) {
                }
            });
        }
    }
}
