/*
 * Shows one person's medical examination items for a single date, and adds or edits them in the
 * same screen depending on the "type" extra (READ, EDIT or ADD). Loading is a chain of requests:
 * getMemberInfo resolves the member, then getMedicalDate fetches the dates that have records
 * (skipped in ADD), then getMedicalDateByDate loads the items for dateStr into the adapter. The
 * member id from the first response and the shared dateStr are reused by save and delete. In READ
 * mode a menu opens this same activity for result in ADD or EDIT mode. On return, the date the
 * child saved is reloaded.
 */
package com.pribetro.school.view.jjyy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.databinding.ActivityMedicalArchivesBinding;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StrUtil;
import com.pribetro.school.view.jjyy.adapter.AdapterMedicalArchives;
import com.pribetro.school.view.jjyy.rep.MedicalArchivesRep;
import com.pribetro.school.view.jjyy.rep.MemberInfoRep;
import com.pribetro.school.view.oa.lx.rep.MuenValue;
import com.pribetro.school.widget.pop.PopWindowHelp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

//--体检结果页面
public class ActivityMedicalArchives extends BaseActivity {
    /**
     * Screen modes read from the "type" extra. They also serve as request codes in
     * startActivityForResult, which is how onActivityResult tells an EDIT return from an ADD
     * return.
     */
    public static final int READ = 0;
    public static final int EDIT = 1;
    public static final int ADD = 2;

    /**
     * Dates returned by getMedicalDate. They are the choices in the READ/EDIT date picker and stay
     * null until that request succeeds.
     */
    private List<String> dateStrList;
    /**
     * Currently shown date, formatted as yyyy-MM-dd. It is sent with the item load, save and
     * delete requests, and handed back to the caller after a save.
     */
    private String dateStr;
    /**
     * May be null when the activity is opened through startActivity(Context). It is only sent to
     * getMemberInfo and forwarded to child screens; later requests use memberInfoRep.getId()
     * instead.
     */
    private String personId;

    private int type;
    private ActivityMedicalArchivesBinding binding;
    private MemberInfoRep memberInfoRep;
    private AdapterMedicalArchives adapter;
    /**
     * Set once a child editor returns OK, so that getMedicalDate keeps the date the child returned
     * rather than jumping to the first listed date.
     */
    boolean isForResult;

    public static void startActivity(Context context) {
        startActivity(context, null);
    }

    public static void startActivity(Context context, String personId) {
        Intent intent = new Intent(context, ActivityMedicalArchives.class);
        intent.putExtra("personId", personId);
        context.startActivity(intent);
    }

    /**
     * The mode is passed both as an extra and as the request code, so the returned result can be
     * matched back to ADD or EDIT.
     */
    public static void startActivityForResult(Activity context, int type, String dateStr, String personId) {
        Intent intent = new Intent(context, ActivityMedicalArchives.class);
        intent.putExtra("type", type);
        intent.putExtra("personId", personId);
        intent.putExtra("dateStr", dateStr);
        context.startActivityForResult(intent, type);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_medical_archives);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A missing "type" extra means READ, which is the case for both startActivity overloads.
        type = getIntent().getIntExtra("type", READ);
        personId = getIntent().getStringExtra("personId");
        boolean showResultStatus = false;
        // READ gets a header button that opens the add/edit menu; EDIT and ADD get a save button
        // instead. Only EDIT and ADD pass true for showResultStatus to the adapter.
        switch (type) {
            case READ:
                setTitleHeader("体检结果", showCollageName(), 1, view -> {
                    showMen(view);
                });
                break;
            case EDIT:
                setTitleHeader("编辑体检结果", showCollageName(), "保存", view -> save());
                // EDIT opens on the caller's date. ADD gets today's date later, in getMemberInfo.
                dateStr = getIntent().getStringExtra("dateStr");
                showResultStatus = true;
                break;
            case ADD:
                setTitleHeader("添加体检结果", showCollageName(), "保存", view -> save());
                showResultStatus = true;
                break;
        }

        binding.rvMedicalArchives.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AdapterMedicalArchives(showResultStatus);
        adapter.setTextViewClickListener((textView, text) -> {
            showTextView(textView, text);
        });
        // Only READ opens the per-item history, passing the loaded member id, the tapped item's id
        // and its item name.
        adapter.setItemClickListener((view, pos, data) -> {
            if (type == READ) {
                ActivityPastMedicalArchives.startActivity(this, memberInfoRep.getId(), data.getItemId(), data.getMedicalItem().getName());
            }
        });
        adapter.setResultStatusClickListener((view, pos, data) -> {
            // options1 is the index of the picked row in abnormal_prompt_arr, and that string is
            // written into the tapped item's result status.
            List<String> arr = Arrays.asList(getResources().getStringArray(R.array.abnormal_prompt_arr));
            new WheelPickerHelper().showOnePicker(activity, arr, false, (options1, options2, options3, v) -> {
                data.setResultStatus(arr.get(options1));
            });
        });
        binding.rvMedicalArchives.setAdapter(adapter);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // One listener serves the layout's clickable views and dispatches on view id.
        binding.setClickListener(view -> {
            int id = view.getId();
            if (id == R.id.ll_select_date) {
                showDatePicker();
            } else if (id == R.id.ll_delete) {
                deleteMedicalArchives();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts the load chain; the item list fills only after the member and date requests
        // succeed.
        getMemberInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child leaves this screen as it was. Both modes reload the date list and keep
        // the returned date, or the current one if no data came back.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == EDIT) {
                isForResult = true;
                if (data != null) {
                    dateStr = data.getStringExtra("dateStr");
                }
                getMedicalDate();
            } else if (requestCode == ADD) {
                isForResult = true;
                if (data != null) {
                    dateStr = data.getStringExtra("dateStr");
                }
                getMedicalDate();
            }
        }
    }

    /**
     * Nothing opens for empty text. The first argument becomes the dialog title.
     */
    private void showTextView(String title, String text) {
        if (StrUtil.isEmpty(text)) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(text)
                .setNegativeButton("关闭", (dialog, which) -> dialog.dismiss())
                .create().show();
    }

    /**
     * Two-entry drop-down, one third of the screen wide. Entry 1 opens ADD with no date; any other
     * entry opens EDIT on the date shown now. Both forward personId.
     */
    private void showMen(View view) {
        List<MuenValue> list = new ArrayList<>();
        list.add(new MuenValue(1, "添加"));
        list.add(new MuenValue(2, "编辑"));
        new PopWindowHelp.PopupWindowBuilder()
                .width(mScreenWidth / 3)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .outsideTouchable(true)
                .offsetX(0)
                .offsetY(0)
                .alpha(0.5f)
                .build()
                .showAsDropDown(this, view, list, value -> {
                    if (value.getId() == 1) {
                        startActivityForResult(this, ADD, null, personId);
                    } else {
                        startActivityForResult(this, EDIT, dateStr, personId);
                    }
                });

    }

    /**
     * ADD lets the user pick any calendar day, starting at the current dateStr; other modes choose
     * only among dateStrList. In every branch the choice is shown and the items for it are
     * reloaded.
     */
    private void showDatePicker() {
        if (type == ADD) {
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.set(2010, 1, 1);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.set(2099, 1, 1);
            Calendar nowCalendar = Calendar.getInstance();
            nowCalendar.setTime(DateUtil.formate_yyyyMMddHHmmssToDate("yyyy-MM-dd", dateStr));
            new WheelPickerHelper().showTimePicker(activity, startCalendar, endCalendar, true, true,
                    true, false,
                    false, false,
                    (date, view) -> {
                        dateStr = DateUtil.dateFormate(date, "yyyy-MM-dd");
                        binding.tvDate.setText(dateStr);
                        getMedicalDateByDate();
                    });
        } else {
            // options1 indexes dateStrList, so this branch needs getMedicalDate to have filled the
            // list.
            new WheelPickerHelper().showOnePicker(activity, dateStrList, false, (options1, options2, options3, v) -> {
                dateStr = dateStrList.get(options1);
                binding.tvDate.setText(dateStr);
                getMedicalDateByDate();
            });
        }
    }

    /**
     * The loading indicator shown here is not stopped on success; it stays up until a following
     * request in the chain stops it.
     */
    private void getMemberInfo() {
        Map<String, Object> fieldMap = askServer.getPostInfo();
        fieldMap.put("personId", personId);
        String url = AskServer.url_pro + "/social/user/getMemberInfo";
        HttpUtil.getInstance().httpGet(url, fieldMap, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
                showLoading();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                stopLoading();
                ToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String result) {
                // The parsed member's id, not the personId extra, is what every later request in
                // this class sends.
                memberInfoRep = new Gson().fromJson(result, MemberInfoRep.class);
                binding.setMemberInfoRep(memberInfoRep);
                // ADD starts on today's date, for example a date formatted as yyyy-MM-dd from new
                // Date(), and loads that day's items directly without fetching the list of
                // existing dates.
                if (type == ADD) {
                    dateStr = DateUtil.dateFormate(new Date(), "yyyy-MM-dd");
                    runOnUiThread(() -> binding.tvDate.setText(dateStr));
                    getMedicalDateByDate();
                } else {
                    getMedicalDate();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                stopLoading();
                showError(code, e.getMessage());
            }
        });
    }

    /**
     * Fetches the dates that already have records for the member.
     */
    private void getMedicalDate() {
        Map<String, Object> fieldMap = askServer.getPostInfo();
        fieldMap.put("personId", memberInfoRep.getId());
        String url = AskServer.url_pro + "/app/homeCare/medical/getMedicalDate";
        HttpUtil.getInstance().httpGet(url, fieldMap, new BaseCallBack() {
            // Shows no indicator of its own. On the first load its stopLoading calls end the
            // indicator that getMemberInfo started.
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {
                stopLoading();
                ToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String result) {
                stopLoading();
                dateStrList = new Gson().fromJson(result, new TypeToken<List<String>>() {
                }.getType());
                // With a null or empty list, neither the date label nor the items are touched.
                if (dateStrList != null && dateStrList.size() > 0) {
                    // On a plain READ load, dateStr becomes the first listed date. EDIT keeps its
                    // intent date, and after a child returns, the returned date is kept even in
                    // READ.
                    if (type == READ && !isForResult) {
                        dateStr = dateStrList.get(0);
                    }
                    runOnUiThread(() -> binding.tvDate.setText(dateStr));
                    getMedicalDateByDate();
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                stopLoading();
                showError(code, e.getMessage());
            }
        });
    }

    /**
     * Loads the items of dateStr. READ sends "1" for isFilterEmpty and the other modes send "0".
     */
    private void getMedicalDateByDate() {
        Map<String, Object> fieldMap = askServer.getPostInfo();
        fieldMap.put("personId", memberInfoRep.getId());
        fieldMap.put("medicalDate", dateStr);
        if (type == READ) { //只有查看过滤掉空数据
            fieldMap.put("isFilterEmpty", "1");
        } else {
            fieldMap.put("isFilterEmpty", "0");
        }
        String url = AskServer.url_pro + "/app/homeCare/medical/getWithLevelByDate";
        HttpUtil.getInstance().httpGet(url, fieldMap, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
                showLoading();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                stopLoading();
                ToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String result) {
                stopLoading();
                List<MedicalArchivesRep> list = new Gson().fromJson(result, new TypeToken<List<MedicalArchivesRep>>() {
                }.getType());
                // The adapter is replaced through runOnUiThread so the list update happens on the
                // UI thread.
                runOnUiThread(() -> adapter.setData(list));
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                stopLoading();
                showError(code, e.getMessage());
            }
        });
    }

    /**
     * The body holds the member id, the user type, the date and the adapter's current items,
     * including any result statuses changed through the picker.
     */
    private void save() {
        Map<String, Object> dataMap = new HashMap<>(5);
        dataMap.put("personId", memberInfoRep.getId());
        dataMap.put("userType", memberInfoRep.getUserType());
        dataMap.put("medicalDate", dateStr);
        dataMap.put("medicalRecordList", adapter.getData());
        // This JSON string is only logged; httpJsonPost receives the map itself.
        String res = new Gson().toJson(dataMap);
        Log.i(TAG, "RES : " + res);

        Map<String, Object> fieldMap = askServer.getPostInfo();
        String url = AskServer.url_pro + "/app/homeCare/medical/saveWithLevel";
        HttpUtil.getInstance().httpJsonPost(url, fieldMap, dataMap, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
                showLoading();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                stopLoading();
                ToastUtil.showToast(e.getMessage());
            }

            // Returning dateStr lets the READ screen that opened this editor reload on the saved
            // date. finish closes the editor.
            @Override
            public void onSuccess(Response response, String result) {
                stopLoading();
                ToastUtil.showToast("保存成功");
                Intent intent = new Intent();
                intent.putExtra("dateStr", dateStr);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                stopLoading();
                showError(code, e.getMessage());
            }
        });
    }

    /**
     * Deletes the records of the shown date for the member, then reloads the date list. In READ
     * without a prior child result, that reload moves dateStr to the first remaining date.
     */
    private void deleteMedicalArchives() {
        Map<String, Object> fieldMap = askServer.getPostInfo();
        fieldMap.put("personId", memberInfoRep.getId());
        fieldMap.put("medicalDate", dateStr);
        String url = AskServer.url_pro + "/app/homeCare/medical/delete";
        HttpUtil.getInstance().httpDelete(url, fieldMap, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
                showLoading();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                stopLoading();
                ToastUtil.showToast(e.getMessage());
            }

            @Override
            public void onSuccess(Response response, String result) {
                stopLoading();
                ToastUtil.showToast("操作成功");
                getMedicalDate();
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                stopLoading();
                showError(code, e.getMessage());
            }
        });
    }
}
