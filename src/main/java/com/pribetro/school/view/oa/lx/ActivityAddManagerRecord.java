/*
 * Collects a manager record for one team and sends it to the server. Every input writes into a
 * single AddManagerRecordReq: the radio group sets the record kind, a server-fetched list sets the
 * leave type, a separate screen picks the person, and two wheel pickers set start and end times,
 * which trigger a server lookup of the duration. The add button uploads any externally picked
 * files through ALiUploadHelper first. It then merges their metadata with the media container's
 * items into the annex JSON and posts the request together with the teamId taken from the
 * launching intent.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribetro.school.R;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.databinding.ActivityAddManagerRecordBinding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.filepicker.PickerManager;
import com.pribetro.school.view.oa.filepicker.model.FileEntity;
import com.pribetro.school.view.oa.lx.rep.TeamPersonne;
import com.pribetro.school.view.oa.lx.rep.VacationTypeRep;
import com.pribetro.school.view.oa.lx.req.AddManagerRecordReq;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ActivityAddManagerRecord extends BaseActivity {

    private ActivityAddManagerRecordBinding binding;

    /**
     * The one request object for the whole screen; it is handed to the layout binding, every
     * picker writes into it, and submit sends it as the request body.
     */
    private AddManagerRecordReq recordReq;
    /**
     * Replaced as a whole, not appended to, each time a media pick returns in onActivityResult.
     */
    private final List mediaList = new ArrayList();//已选择的媒体列表
    private String teamId;//团队id
    /**
     * Used by the reason watcher both for the counter text and as the threshold for the warning
     * toast.
     */
    private static final int MAX_LENGTH = 2500;
    /**
     * Kept apart from the 500–504 codes that the media and file results use in onActivityResult.
     */
    private static final int REQUEST_CODE_PERSONNEL = 909;//选择人员

    /**
     * The team id travels as the "teamId" extra and is read back in initData; all three server
     * calls send it.
     */
    public static void startActivity(Context context, String teamId) {
        Intent intent = new Intent(context, ActivityAddManagerRecord.class);
        intent.putExtra("teamId", teamId);
        context.startActivity(intent);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_manager_record);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        binding.btvHeaderTitle1.setText("管理者记录");
        // Header subtitle comes from the stored "unitNameTwo" preference and is empty when nothing
        // is stored.
        String unitName = spUtil.getValue("unitNameTwo", "");
        binding.btvHeaderTitle2.setText(unitName);

        recordReq = new AddManagerRecordReq();
        binding.setReq(recordReq);

        //图片视频添加
        binding.chooseMedia.init(activity);
        binding.mediaContainer.setShowDelIcon(true);
        binding.mediaContainer.setDelResId(R.drawable.rc_cs_delete);
        // The container's own add tile is hidden; new items come back through chooseMedia results
        // handled for codes 500–503.
        binding.mediaContainer.setShowAdd(false);
        // Clicking an item shows the media starting at that index, and the delete icon removes
        // that item's map from the container's list.
        binding.mediaContainer.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List list, int i, Map map) {
                mediaContainer.showMedia(list, i, map);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List list, Map map) {
                mediaContainer.delMedia(list, map);
            }
        });

        //文件布局初始化
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        binding.rvFile.setLayoutManager(manager);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        binding.ivBack.setOnClickListener(view -> finish());
        // Starts the upload-then-submit chain in saveFile.
        binding.btvAdd.setOnClickListener(v -> {
            saveFile();
        });

        binding.setListener(v -> {
            if (v.getId() == R.id.tv_type) {
                selectType();
            } else if (v.getId() == R.id.tv_name) {
                // Passes teamId and the currently chosen userId; the picked person comes back
                // under REQUEST_CODE_PERSONNEL.
                ActivitySingleChoicePersonnel.startActivityForResult(this, REQUEST_CODE_PERSONNEL, teamId, recordReq.getUserId());
            } else if (v.getId() == R.id.tv_start_date) {
                // The argument tells showDatePicker which field to fill: 1 is the start time and 2
                // is the end time.
                showDatePicker(1);
            } else if (v.getId() == R.id.btv_end_date) {
                showDatePicker(2);
            }
        });

        // Maps each option to a record type code, and only rb_2 ("1") shows the leave-type row.
        // For example, rb_3 sets type "2" and hides the row, but any applyType chosen earlier
        // stays in the request.
        binding.rgType.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.rb_2) {
                recordReq.setType("1");
                binding.llType.setVisibility(View.VISIBLE);
            } else if (i == R.id.rb_3) {
                recordReq.setType("2");
                binding.llType.setVisibility(View.GONE);
            } else if (i == R.id.rb_4) {
                recordReq.setType("3");
                binding.llType.setVisibility(View.GONE);
            } else if (i == R.id.rb_5) {
                recordReq.setType("4");
                binding.llType.setVisibility(View.GONE);
            }
        });

        //事由输入监听
        binding.betReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Counter text is rebuilt on every edit, for example 12 characters gives
                // "(12/2500)".
                String numStr = "(" + editable.length() + "/" + MAX_LENGTH + ")";
                binding.fragmentYhsTextnum.setText(numStr);
                // The toast fires again on each further change while the length is at or above the
                // limit.
                if (editable.toString().length() >= MAX_LENGTH) {
                    ToastUtil.showToast("只能输入" + MAX_LENGTH + "个字");
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Read here and used later at click time by selectType, submit and getDuration.
        teamId = getIntent().getStringExtra("teamId");
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled picker, is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 500:
                case 501:
                case 502:
                case 503:
                    // For media codes, the callback receives the full current selection, so
                    // clearing first keeps mediaList equal to it.
                    binding.chooseMedia.handOnActivityResult(binding.mediaContainer, requestCode, resultCode, data, (BaseActivity) activity, list -> {
                        mediaList.clear();
                        mediaList.addAll(list);
                    });
                    break;
                case 504:
                    //选择文件返回
                    binding.chooseMedia.handOnActivityResult(binding.rvFile, requestCode, resultCode, data, (BaseActivity) activity, list -> {
                    });
                    // 继续执行下面的人员结果检查
                case REQUEST_CODE_PERSONNEL:
                    // Missing data or a missing "personne" extra leaves the previous choice
                    // unchanged; otherwise both the request userId and the shown name are updated.
                    if (data != null) {
                        TeamPersonne personne = (TeamPersonne) data.getParcelableExtra("personne");
                        if (personne != null) {
                            recordReq.setUserId(personne.getUserId());
                            binding.tvName.setText(personne.getName());
                        }
                    }
                    break;
            }
        }
    }

    //阿里云上传外部文件
    private void saveFile() {
        // The external file list lives on the PickerManager singleton, so files must be uploaded
        // before the request can reference them.
        if (PickerManager.getInstance().files.size() > 0) {
            showLoading();
            ALiUploadHelper.getInstance().asyncUpload(activity, PickerManager.getInstance().files, ALiUploadHelper.bucketName, new ALiUploadHelper.OSSListResultListener() {
                @Override
                public void onSuccess(List<Map> successed) {
                    // File maps are appended to the container's media list, so the annex holds
                    // both kinds; file entries are marked with type "type_file".
                    List list = binding.mediaContainer.getPureList();
                    for (FileEntity fileEntity : PickerManager.getInstance().files) {
                        // Name, size and suffix are omitted when null, while file_url and type are
                        // always present; the URL is read from each FileEntity, not from the
                        // successed list.
                        Map map = new HashMap(6);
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
                        map.put("type", "type_file");

                        list.add(map);
                    }

                    recordReq.setAnnex(JsonHelper.getInstance().listToJson(list));

                    //上传成功清空外部文件
                    PickerManager.getInstance().files.clear();

                    //提交
                    submit();
                }

                @Override
                public void onFail(List<Map> successArr, List<Map> failedArr) {
                    // Nothing is submitted on failure, and the files stay in PickerManager so
                    // pressing add again retries the upload.
                    ToastUtil.showToast("上传失败");
                }

                @Override
                public void onCompleted() {
                    // Pairs with the showLoading call made before the upload.
                    stopLoading();
                }
            });
        } else {
            // With no external files, the annex is just the media container's list serialized to
            // JSON.
            List list = binding.mediaContainer.getPureList();
            recordReq.setAnnex(JsonHelper.getInstance().listToJson(list));

            submit();
        }
    }

    //提交
    private void submit() {
        Log.d("---", recordReq.toString());
        // The base post parameters plus teamId go in the map, next to recordReq passed as the JSON
        // payload.
        Map map = askServer.getPostInfo();
        map.put("teamId", teamId);

        String url = AskServer.url_pro + "/smartoffice/mobilesign/manageAddApply";//接口地址
        HttpUtil.getInstance().httpJsonPost(url, map, recordReq, new BaseCallBack() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onSuccess(Response response, String rep) {
                ToastUtil.showToast("操作成功");
                // Closes the screen only after the server reports success.
                finish();
            }

            @Override
            public void onError(Response response, int i, Exception e) {
                showError(i, e.getMessage());
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        });
    }

    private void selectType() {
        Map map = askServer.getPostInfo();
        map.put("teamId", teamId);

        String url = AskServer.url_pro + "/smartoffice/mobilesign/getLeaveApplyType";//接口地址
        HttpUtil.getInstance().httpGet(url, map, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onSuccess(Response response, String rep) {
                Type type = new TypeToken<List<VacationTypeRep>>() {
                }.getType();
                // The response is expected to be a JSON array of VacationTypeRep, and titleList is
                // built in the same order. A pick at index i therefore maps back to list.get(i);
                // choosing the second title stores the id of the second element.
                List<VacationTypeRep> list = new Gson().fromJson(rep, type);

                List<String> titleList = new ArrayList<>();
                for (VacationTypeRep typeRep : list) {
                    titleList.add(typeRep.getName());
                }

                // The picker is shown through runOnUiThread so it appears on the main thread.
                runOnUiThread(() -> {
                    WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
                    wheelPickerHelper.showOnePicker(activity, titleList, false, (i, obj1, obj2, view) -> {
                        recordReq.setApplyType(list.get(i).getId());
                        binding.tvType.setText(titleList.get(i));
                    });
                });
            }

            @Override
            public void onError(Response response, int i, Exception e) {
                showError(i, e.getMessage());
            }

            @Override
            public void onFailure(Request request, Exception e) {

            }
        });
    }

    /**
     * 开始时间、结束时间选择器
     *
     * @param startOrEnd 1:开始时间，2结束时间
     */
    private void showDatePicker(int startOrEnd) {
        InputManager manager = new InputManager(activity);
        // Hides the soft keyboard so it does not cover the wheel picker.
        manager.hideSoftInput(100);

        Calendar minDate = Calendar.getInstance();
        // Calendar months start at 0, so month 0 here is January: the earliest selectable day is
        // 1 January 1900.
        minDate.set(1900, 0, 1);

        //最大日期为一年后的今天
        Calendar maxDate = Calendar.getInstance();
        // Same month and day one year ahead, with the current time of day kept. For example, day D
        // of month M in year Y allows picks up to day D of month M in year Y+1.
        maxDate.set(maxDate.get(Calendar.YEAR) + 1, maxDate.get(Calendar.MONTH), maxDate.get(Calendar.DATE));

        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, minDate, maxDate, true, true, true, true, true, false, (obj1, view) -> {
            Date date = obj1;
            // Stored to the minute as "yyyy-MM-dd HH:mm"; getDuration adds the seconds later.
            String dateStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd HH:mm");
            if (startOrEnd == 1) {
                recordReq.setStartDateStr(dateStr);
            } else {
                recordReq.setEndDateStr(dateStr);
            }

            //重新计算时长
            getDuration();
        });
    }

    //获取时长
    private void getDuration() {
        String start = recordReq.getStartDateStr();
        String end = recordReq.getEndDateStr();
        // No request is made until both ends are set, so picking only the start time leaves
        // duration untouched.
        if (!StringUtil.isEmpty(start) && !StringUtil.isEmpty(end)) {
            Map map = askServer.getPostInfo();
            // Appending ":00" turns each minute-precision value into a full "yyyy-MM-dd HH:mm:ss"
            // timestamp.
            map.put("startTime", recordReq.getStartDateStr() + ":00");
            map.put("endTime", recordReq.getEndDateStr() + ":00");
            map.put("teamId", teamId);

            // Uses BaseActivity's requestGetData; the returned value goes through
            // StringUtil.formatNullTo_ before being stored as the duration.
            requestGetData(map, "/smartoffice/mobilesign/getApplyDuration",
                    data -> recordReq.setDuration(StringUtil.formatNullTo_(data)));
        }
    }
}
