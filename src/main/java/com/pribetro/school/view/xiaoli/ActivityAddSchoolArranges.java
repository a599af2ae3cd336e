/*
 * Lets the user add, edit or view one work arrangement, with start and end dates, a name, an
 * abbreviation, a description and attached images. The "arrangeId" and "page" intent extras choose
 * the mode. With no id the screen adds a record. With an id it loads the record from the server,
 * and page 1 makes the screen read-only. Images go from the picker through compression and cloud
 * upload into the media container. save() checks the fields, posts them with the container's list
 * as JSON, and returns RESULT_OK to the caller.
 */
package com.pribetro.school.view.xiaoli;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainerLX;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.filepicker.PickerManager;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityAddSchoolArranges extends BaseActivity {
    private ImageView iv_select;
    private MediaContainerLX fragment_yhs_mediacontainer;
    private BaseEditText bet_name;
    private BaseEditText bet_abbreviation;
    private EditText bet_text;
    /**
     * Both date views hold plain "yyyy-MM-dd" text, written by showDatePicker or loaded from the
     * server, and save() reads that text back unchanged.
     */
    private BaseTextView btv_startDateStr;
    private BaseTextView btv_endDateStr;
    private int type = 0;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_school_arranges);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Title and save action for add mode; getData() replaces them when an arrangeId extra is
        // present.
        setTitleParams("添加工作安排", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        iv_select = findViewById(R.id.iv_select);
        btv_startDateStr = findViewById(R.id.btv_startDateStr);
        btv_endDateStr = findViewById(R.id.btv_endDateStr);
        bet_name = findViewById(R.id.bet_name);
        bet_abbreviation = findViewById(R.id.bet_abbreviation);
        bet_text = findViewById(R.id.bet_text);
        fragment_yhs_mediacontainer = findViewById(R.id.fragment_yhs_mediacontainer);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_select,true);
        setClickListener(btv_startDateStr,true);
        setClickListener(btv_endDateStr,true);


        fragment_yhs_mediacontainer.setShowDelIcon(true);
        fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
        // The container's own add tile is hidden, because new images arrive through iv_select and
        // onActivityResult instead.
        fragment_yhs_mediacontainer.setShowAdd(false);
        // Tapping an item previews it from the current list, and the delete callback removes that
        // entry, so getPureList() in save() reflects the deletions.
        fragment_yhs_mediacontainer.init(activity, 10, 3, new MediaContainerLX.MediaContainerLXListener() {
            @Override
            public void onItemClick(MediaContainerLX fragmentParent, List list, int position, Map beanItem) {
                fragmentParent.showMedia(list, position, beanItem);
            }

            @Override
            public void onDelete(MediaContainerLX fragmentParent, List list, Map beanItem) {
                fragmentParent.delMedia(list, beanItem);
            }
        });


        bet_abbreviation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The warning appears on every change while the text has five or more characters,
                // so typing a sixth character shows it again. It is skipped in read-only detail
                // mode, where the text is filled from the server rather than typed.
                int counter = s.length();
                // An id counts only when it is neither null nor empty, the same test getData()
                // uses to choose between add mode and the edit or detail modes.
                if (getIntent().getStringExtra("arrangeId") != null && !"".equals(getIntent().getStringExtra("arrangeId"))) {
                    if (getIntent().getIntExtra("page", 0) == 1) {

                    } else {
                        if (s.toString().length() >= 5) {
                            ToastUtil.showToast("只能输入5个字");
                        }
                    }
                } else {
                    if (s.toString().length() >= 5) {
                        ToastUtil.showToast("只能输入5个字");
                    }
                }

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Keyboard setup runs first, then getData() picks the mode and, for an existing record,
        // starts loading it.
        KeyBoardUtil.setKeyboard(activity);
        getData();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void getData() {
        // With no arrangeId, or an empty one, nothing is loaded and the screen stays in add mode.
        if (getIntent().getStringExtra("arrangeId") != null && !"".equals(getIntent().getStringExtra("arrangeId"))) {
            if (getIntent().getIntExtra("page", 0) == 1) {
                // Detail mode: the save action is removed, every input is disabled, and the date
                // arrows are cleared so the fields no longer look tappable.
                setTitleParams("工作安排详情", null, null);
                btv_startDateStr.setEnabled(false);
                btv_endDateStr.setEnabled(false);
                btv_startDateStr.setCompoundDrawables(null,null,null,null);
                btv_endDateStr.setCompoundDrawables(null,null,null,null);

                bet_name.setEnabled(false);
                bet_abbreviation.setEnabled(false);
                bet_text.setEnabled(false);
                iv_select.setVisibility(View.GONE);
                // Hiding the delete icon keeps attached images from being removed in read-only
                // mode.
                fragment_yhs_mediacontainer.setShowDelIcon(false);

            } else {
                // Edit mode keeps a save action; save() then sends the same arrangeId back with
                // the changed fields.
                setTitleParams("修改工作安排", "保存", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        save();
                    }
                });

            }

            // Both edit and detail modes fetch the record by id and copy each field into its view
            // through formatNullTo_.
            Map postInfo = askServer.getPostInfo();
            postInfo.put("id", getIntent().getStringExtra("arrangeId"));
            requestGetData(postInfo, "/app/kalendar/getArrangeById", new RequestData() {
                @Override
                public void onObject(Object object) {

                    Map dataMap = objToMap(object);
                    btv_startDateStr.setText(StringUtil.formatNullTo_(dataMap.get("startDate")));
                    btv_endDateStr.setText(StringUtil.formatNullTo_(dataMap.get("endDate")));
                    bet_name.setText(StringUtil.formatNullTo_(dataMap.get("name")));
                    bet_abbreviation.setText(StringUtil.formatNullTo_(dataMap.get("abbreviation")));
                    bet_text.setText(StringUtil.formatNullTo_(dataMap.get("text")));

                    // The annex value is turned into text, one list layer is removed, and the
                    // result is parsed as JSON. A null or empty list hides the container;
                    // otherwise its items are added and the adapter is refreshed.
                    List list = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(dataMap.get("annex") + ""));
                    if (list != null && list.size() != 0) {
                        fragment_yhs_mediacontainer.setVisibility(View.VISIBLE);
                        fragment_yhs_mediacontainer.addAll(list);
                        fragment_yhs_mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
                    } else {
                        fragment_yhs_mediacontainer.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_select:
                // The final argument, 1, is the request code that onActivityResult checks before
                // it reads the picked paths.
                ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), true, true, false, 100, 1);
                break;
            case R.id.btv_startDateStr:
                showDatePicker(btv_startDateStr);
                break;
            case R.id.btv_endDateStr:
                showDatePicker(btv_endDateStr);
                break;
        }
    }

    private void showDatePicker(BaseTextView button) {
        // The soft keyboard is hidden before the wheel picker opens so the picker is not covered.
        InputManager mInputManager = new InputManager(activity);
        mInputManager.hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this lower bound is 1 January 2000.
        startDate.set(2000, 0, 1);
        Calendar endDate = Calendar.getInstance();
        int year1 = endDate.get(Calendar.YEAR);
        // Month 11 is December, so the range ends on the last day of the year twenty years after
        // the current one.
        endDate.set(year1 + 20, 11, 31);
        WheelPickerHelper mWheelPickerHelper = new WheelPickerHelper();
        mWheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picked Date is stored as "yyyy-MM-dd" text only, without a time part, and
                // that text is what save() sends.
                String timeStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                button.setText(timeStr);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the image selector (request code 1) that succeeded and carry data are
        // handled; an empty path list returns before the loading indicator appears.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            List<String> paths = Matisse.obtainPathResult(data);
            if (paths == null || paths.size() == 0) {
                return;
            }
            // Loading stays visible through compression and upload until the upload's onCompleted
            // callback stops it.
            showLoading();
            ImgCompressHelper.compressImgs(activity, paths, new ImgCompressHelper.OnCompressCompleteListener() {
                @Override
                public void OnCompressComplete(List<File> paths) {
                    ALiUploadHelper.getInstance().asyncUpload(activity, paths, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                        @Override
                        public void onSuccess(List<Map> results) {
                            // Each upload result becomes a container item of type "type_img"
                            // holding its url. For example, two uploads add two image entries
                            // after those already present.
                            List list = new ArrayList();
                            for (int i = 0; i < results.size(); i++) {
                                Map map = results.get(i);
                                Map imgMap = new HashMap();
                                imgMap.put("type", "type_img");
                                imgMap.put("img_url", map.get("url") + "");
                                list.add(imgMap);
                            }
                            fragment_yhs_mediacontainer.setVisibility(View.VISIBLE);
                            fragment_yhs_mediacontainer.addAll(list);
                            fragment_yhs_mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
                        }

                        @Override
                        public void onFail(List<Map> successFiles, List<Map> failFiles) {
                            // On any failed file only a toast is shown, and no uploaded entries
                            // are added to the container.
                            ToastUtil.showToast("上传失败");
                        }

                        @Override
                        public void onCompleted() {
                            // stopLoading() is called here, so it runs once the upload ends,
                            // whether it succeeded or failed.
                            stopLoading();
                        }
                    });

                }
            });

        }
    }

    private void save() {
        String text = bet_text.getText().toString().trim();
        String startDateStr = btv_startDateStr.getText().toString().trim();
        String endDateStr = btv_endDateStr.getText().toString().trim();
        String abbreviation = bet_abbreviation.getText().toString().trim();
        String nameStr = bet_name.getText().toString().trim();
        // The checks run in a fixed order: start date, end date, name, abbreviation, description.
        // The first empty field shows its toast and stops the save.
        if ("".equals(startDateStr)) {
            ToastUtil.showToast("请选择开始时间");
            return;
        }

        if ("".equals(endDateStr)) {
            ToastUtil.showToast("请选择结束时间");
            return;
        }

        if ("".equals(nameStr)) {
            ToastUtil.showToast("请输入工作安排名称");
            return;
        }
        if ("".equals(abbreviation)) {
            ToastUtil.showToast("请输入工作安排简称");
            return;

        }
        if ("".equals(text)) {
            ToastUtil.showToast("请输入工作安排描述");
            return;

        }
        // postInfo supplies userId and collegeId for the body and is also passed along with the
        // request itself.
        Map postInfo = askServer.getPostInfo();

        Map params = new HashMap();
        // arrangeId is sent only when the extra exists, which is what separates an update from a
        // new record in the same createArrange call.
        if (getIntent().getStringExtra("arrangeId") != null) {
            params.put("arrangeId",getIntent().getStringExtra("arrangeId"));
        }
        params.put("startDate", startDateStr);
        params.put("endDate", endDateStr);
        params.put("name", nameStr);
        params.put("userId", postInfo.get("userId"));
        params.put("collegeId", postInfo.get("collegeId"));
        params.put("abbreviation", abbreviation);
        params.put("text", text);
        // The annex is the container's current list serialized to JSON, so images added by upload
        // and entries removed by delete are both included.
        params.put("annex", JsonHelper.getInstance().listToJson(fragment_yhs_mediacontainer.getPureList()));
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/kalendar/createArrange", params, postInfo, new AskServer.OnResult() {

            @Override
            public void success(Object body) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) body;
                // Only code 200 counts as success: the shared picker file list is cleared,
                // RESULT_OK is returned with the original intent, and the screen closes. Any other
                // code is handed to apiNotDone.
                if (apiResultEntity.getCode() == 200) {
                    PickerManager.getInstance().files.clear();
                    setResult(RESULT_OK, getIntent());
                    finish();
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {

            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                // Network or transport failures go to the base activity's onFailer, and the screen
                // stays open.
                onFailer(call, e, response);
            }
        }, 0);
    }
}
