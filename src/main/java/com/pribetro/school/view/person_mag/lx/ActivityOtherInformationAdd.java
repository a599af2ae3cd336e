/*
 * Attaches files or media to a contract under a user-chosen category and posts them to the server.
 * Categories come from the server in getCollegeSetSubject and are shown as labels by
 * getAdapterLabels, with a trailing "+添加" entry that opens an add-category dialog. A label click
 * stores the chosen category id in attachTypeId, and a long press deletes that category on the
 * server. On save, picked files are uploaded first, then merged with the media container's items
 * into one JSON list that save posts with the contract id taken from the intent.
 */
package com.pribetro.school.view.person_mag.lx;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.LabelsView;
import com.pribetro.school.view.oa.filepicker.PickerManager;
import com.pribetro.school.view.oa.filepicker.model.FileEntity;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.ChooseMedia_LX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityOtherInformationAdd extends BaseActivity {
    private ChooseMedia_LX fragment_yhs_choosemedia;
    private MediaContainer fragment_yhs_mediacontainer;
    /**
     * Raw list of category maps from the server, plus one map that holds only a name and is always
     * kept as the last element as the add entry. Both label listeners treat index size()-1 as that
     * entry.
     */
    private List labels;
    private LabelsView lv_course;
    private RecyclerView mRecyclerView;
    /**
     * Id of the selected category, or "" when none is selected. saveFile refuses to proceed while
     * it is "".
     */
    private String attachTypeId="";
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_other_information_add);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("添加其他资料", "保存", new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                saveFile();
            }
        });

        lv_course = (LabelsView) findViewById(R.id.lv_course);
        fragment_yhs_choosemedia = (ChooseMedia_LX) findViewById(R.id.fragment_yhs_choosemedia);
        fragment_yhs_mediacontainer = (MediaContainer) findViewById(R.id.fragment_yhs_mediacontainer);
        mRecyclerView = (RecyclerView) findViewById(R.id.rl_file);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // The media container below has its add tile hidden, so new media and files appear to come
        // through this chooser, whose results arrive in onActivityResult.
        fragment_yhs_choosemedia.init(activity, false, true, false,true);
        fragment_yhs_mediacontainer.setShowDelIcon(true);
        fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
        fragment_yhs_mediacontainer.setShowAdd(false);
        fragment_yhs_mediacontainer.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            public void onItemClick(MediaContainer mediaContainer, List datas, int index, Map data) {
                mediaContainer.showMedia(datas, index, data);
            }

            public void onDelete(MediaContainer mediaContainer, List datas, Map data) {
                mediaContainer.delMedia(datas, data);
            }
        });
        //标签点击事件，最后一项为添加标签
        lv_course.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, final int position) {
                // Any label except the trailing add entry selects a category.
                if (position != labels.size() - 1) {
                    Map map = objToMap(data);
                    // Clearing every flag before setting the clicked one keeps at most one label
                    // marked. The add entry also receives isChecked 0, which still renders it in
                    // the unselected style.
                    for (Object o : labels) {
                        Map map1 = objToMap(o);
                        map1.put("isChecked", 0);
                    }
                    map.put("isChecked", 1);
                    attachTypeId = StringUtil.formatNullTo_(map.get("id"));
                    // Redraws all labels so the new isChecked flags show up as colours.
                    getAdapterLabels();
                } else {
                    final LayoutInflater inflater = LayoutInflater.from(activity);
                    View view = inflater.inflate(R.layout.item_edittext, null);
                    final BaseEditText baseEditText = (BaseEditText) view.findViewById(R.id.bet_text);
                    new AlertDialog.Builder(activity).setMessage("添加资料标签").setView(view).setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Trimmed input is checked, so text of only spaces is rejected and the
                            // dialog closes without a request.
                            if ("".equals(baseEditText.getText().toString().trim())) {
                                ToastUtil.showToast("输入信息不能为空！");
                                return;
                            }
                            Map<String,Object> map = askServer.getPostInfo();
                            map.put("name", baseEditText.getText().toString().trim());
                            requestPostData(map, "/app/orgMember/contract/addContractAttachType", new RequestData() {
                                @Override
                                public void onObject(Object object) {
                                    inputManager.hideSoftInput(100);
                                    ToastUtil.showToast("添加成功");
                                    showLoading();
                                    // Reloads the whole category list instead of adding the new
                                    // name locally, so the new label gets its server-assigned id.
                                    // Through getCollegeSetSubject's reload logic, the current
                                    // selection survives if its id is still returned.
                                    getCollegeSetSubject();
                                }
                            });


                        }
                    }).create().show();
                }
            }
        });
        //标签长按事件，删除标签
        lv_course.setOnLabelLongClickListener(new LabelsView.OnLabelLongClickListener() {
            @Override
            public boolean onLabelLongClick(TextView label, Object data, final int position) {
                // Long-pressing the add entry does nothing, so it cannot be deleted.
                if (position != labels.size() - 1) {
                    new AlertDialog.Builder(activity).setTitle("提示").setMessage("是否删除资料标签").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Map map = askServer.getPostInfo();
                            map.put("id", objToMap(labels.get(position)).get("id"));
                            showLoading();
                            requestDeleteData(map, "/app/orgMember/contract/deleteContractAttachType", new RequestData() {
                                @Override
                                public void onObject(Object object) {
                                    ToastUtil.showToast("删除成功");
                                    // If the deleted category was the selected one, the selection
                                    // is cleared so saveFile cannot post an id that no longer
                                    // exists.
                                    if ("1".equals(StringUtil.formatNullTo_(objToMap(labels.get(position)).get("isChecked")))){
                                        attachTypeId="";
                                    }
                                    // Removes the entry locally instead of refetching. The add
                                    // entry is still the last element afterwards.
                                    labels.remove(position);
                                    getAdapterLabels();
                                }
                            });

                        }
                    }).show();
                }
                return false;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // labels is assigned only here. The label listeners and getAdapterLabels read it, so this
        // has to run before any label is drawn or clicked.
        labels = new ArrayList();
        getCollegeSetSubject();
    }
    /**
     * Fetches the category list and rebuilds labels. For example, if attachTypeId is "7" and the
     * server returns ids "3" and "7", the label with id "7" is checked again and attachTypeId
     * stays "7". If "7" is not returned, attachTypeId ends as "".
     */
    private void getCollegeSetSubject() {
        requestGetData(askServer.getPostInfo(), "/app/orgMember/contract/getContractAttachType", new RequestData() {
            @Override
            public void onObject(Object object) {
                labels.clear();
                labels.addAll(objToList(object));
                // The current selection is kept only if its category is still in the list.
                String selected = attachTypeId;
                // Reset before the loop, so a selection whose category has disappeared is dropped
                // instead of surviving with no matching label.
                attachTypeId = "";
                for (Object o : labels) {
                    Map m = objToMap(o);
                    if (!"".equals(selected) && selected.equals(StringUtil.formatNullTo_(m.get("id")))) {
                        m.put("isChecked", 1);
                        attachTypeId = selected;
                    }
                }
                Map map=new HashMap();
                map.put("name","+添加");
                // The add entry is appended after the server items so it always sits at index
                // size()-1.
                labels.add(map);
                getAdapterLabels();

            }
        });
    }

    /**
     * Rebinds the whole list on every call. The text provider also sets each label's colours and
     * size from its isChecked flag.
     */
    private void getAdapterLabels() {
        lv_course.setLabels(labels, new LabelsView.LabelTextProvider<Object>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, Object data) {
                Map map=objToMap(data);
                if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                    label.setBackgroundResource(R.drawable.bg_cheng_yuan20);
                    label.setTextColor(getResources().getColor(R.color.white));
                } else {
                    label.setBackgroundResource(R.drawable.bg_qianhui_yuan20);
                    label.setTextColor(getResources().getColor(R.color.text_gray));
                }
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                // The add entry is shown exactly as named. Every category label gets a "#" prefix,
                // for example "#合同".
                if (position == labels.size() - 1) {
                    return StringUtil.formatNullTo_(map.get("name"));
                }
                return "#" + StringUtil.formatNullTo_(map.get("name"));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request code 504 sends the chooser's result into the file RecyclerView. Every other
            // successful request code goes to the media container. Both callbacks are empty, so
            // the chooser itself updates those views.
            if (requestCode == 504){
                fragment_yhs_choosemedia.handOnActivityResult(mRecyclerView, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia_LX.CallBack() {
                    @Override
                    public void onComplete(List<Map> images) {

                    }
                });
            }else {
                fragment_yhs_choosemedia.handOnActivityResult(fragment_yhs_mediacontainer, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia_LX.CallBack() {
                    @Override
                    public void onComplete(List<Map> images) {

                    }
                });
            }
        }
    }
    /**
     * Runs from the header's save button. Without a category it only shows a toast. With files in
     * PickerManager it uploads them first and saves on success. Otherwise it saves the media list
     * at once.
     */
    private void saveFile() {
        if ("".equals(attachTypeId)){
            ToastUtil.showToast("请选择类别");
            return;
        }
        if (PickerManager.getInstance().files.size() > 0) {
            showLoading();
            ALiUploadHelper.getInstance().asyncUpload(activity, PickerManager.getInstance().files, ALiUploadHelper.bucketName, new ALiUploadHelper.OSSListResultListener() {
                @Override
                public void onSuccess(List<Map> ossKeys) {
                    // The uploaded file entries are appended to the media container's list, so one
                    // "attached" JSON array carries both media and files.
                    final List datas = fragment_yhs_mediacontainer.getPureList();
                    for (FileEntity fileEntity : PickerManager.getInstance().files) {
                        Map fileMap = new HashMap();
                        if (fileEntity.getName() != null)
                            fileMap.put("name", fileEntity.getName());
                        if (fileEntity.getSize() != null)
                            fileMap.put("size", fileEntity.getSize());
                        if (fileEntity.getFileType() != null && fileEntity.getFileType().getTitle() != null)
                            fileMap.put("suffix", fileEntity.getFileType().getTitle());
                        // file_url is read from the FileEntity after the upload rather than from
                        // ossKeys, so it relies on the upload helper having filled in each
                        // entity's url.
                        fileMap.put("file_url", fileEntity.geturl());
                        // The "type_file" marker tells file entries apart from the media items in
                        // the same array.
                        fileMap.put("type", "type_file");
                        datas.add(fileMap);
                    }
                    stopLoading();
                    // Clearing the shared picker list stops the same files from being uploaded
                    // again on a later save or on the next screen that uses PickerManager.
                    PickerManager.getInstance().files.clear();
                    save(JsonHelper.getInstance().listToJson(datas));
                }

                @Override
                public void onFail(List<Map> successed, List<Map> failed) {
                    // On a partial or full failure nothing is saved and the picker list is kept,
                    // so a retry uploads every file again.
                    ToastUtil.showToast("上传失败");
                    stopLoading();
                }

                @Override
                public void onCompleted() {
                    stopLoading();

                }
            });
        } else {
            List datas = fragment_yhs_mediacontainer.getPureList();
            save(JsonHelper.getInstance().listToJson(datas));
        }
    }
    /**
     * Posts the attachment record: contract id from the intent's "id" extra, the selected
     * category, and the JSON list. On success it returns RESULT_OK to the caller and closes the
     * screen.
     */
    private void save(String annexe) {
        Map<String,Object> map=askServer.getPostInfo();
        Map<String, Object> map1 = new HashMap<>();
        map1.put("contractId",getIntent().getStringExtra("id"));
        map1.put("attachTypeId",attachTypeId);
        map1.put("attached",annexe);
        requestPostData(map, map1, "/app/orgMember/contract/addOtherAttach", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("保存成功");
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }
}
