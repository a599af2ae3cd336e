/*
 * Creates or edits one bookkeeping entry: amount, expense or income kind, category, time, summary,
 * handler and voucher images. The intent extra "from" selects new (0) or edit (1) mode. In edit
 * mode the entry arrives as a JSON string in "data" and is copied into the form once, after the
 * first category load. getData fetches the user's categories for the current kind, and setData
 * rebuilds the shared check and uncheck lists that three adapters read, always appending a "+"
 * placeholder at the end of check. Picked images are compressed, uploaded and collected as URLs in
 * imgs, which save joins into one comma list for the insert or update request.
 */
package com.pribetro.school.view.note;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.Adapter9Image;
import com.pribetro.school.adapter.AdapterClassify;
import com.pribetro.school.adapter.AdapterClassifyOper;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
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

public class ActivityAddNote extends BaseActivity {

    private RelativeLayout back, right, activity_addnote_classrl, activity_addnote_pingzheng, activity_addnote_jsrrl;
    private TextView righttv, activity_addnote_shourutv, activity_addnote_zhichutv;
    private BaseTextView activity_addnote_classtv, activity_addnote_cancle, activity_addnote_ok, activity_addnote_del, activity_addnote_save, activity_addnote_chooseTime, activity_addnote_jsrtv;
    private RecyclerView activity_addnote_rv, activity_addnote_rv_checked, activity_addnote_rv_unchecked, activity_addnote_imgs_rv;
    private LinearLayout activity_addnote_zhichull, activity_addnote_shourull;
    private BaseEditText activity_addnote_zhaiyao;
    private BaseEditText activity_addnote_money;
    private DrawerLayout activity_addnote_dl;

    /**
     * check holds the user's categories and is shared by adapterClassify and adapterCheck, so the
     * main grid and the drawer show the same maps; its last element is the "+" placeholder added
     * in setData. uncheck holds the categories not yet added. Each map carries a Boolean under "c"
     * that marks the chosen category.
     */
    private List check, uncheck, check_zhichu, uncheck_zhichu, check_shouru, uncheck_shouru;
    private AdapterClassify adapterClassify;
    private AdapterClassifyOper adapterCheck, adapterUnCheck;
    /**
     * The entry being edited, parsed from the "data" extra; it is only assigned in edit mode, and
     * delete and update read its "id".
     */
    private Map data;
    private List imgs;
    private Adapter9Image adapter9Image;
    /**
     * Category requests send type - 1, so expense 1 becomes 0 and income 2 becomes 1, while the
     * entry payload in save sends type unchanged.
     */
    private int type = 1;//1支出 2收入
    /**
     * Read from the intent in initData; save sends a request only for 0 (insert) or 1 (update).
     */
    private int from = 0;//0新建 1编辑
    /**
     * Empty strings mean "not chosen" and are what save checks against; the handler values come
     * from the handler picker result or the edited entry, the setting values from the checked
     * category.
     */
    private String handlerId = "", handlerName = "", settingId = "", typeName = "";
    /**
     * Refilled with compressed file paths for each picked batch, then handed to uploadPingZheng.
     */
    private List<String> images = new ArrayList<>(); //所有图片路径
    /**
     * simages is rebuilt in save as the comma-joined contents of imgs.
     */
    private String simages = "", limages = "";//小图地址，大图地址
    private boolean isFromOther = false;
    private boolean showDel = false;
    /**
     * setData runs again on every switch between expense and income, so this flag limits copying
     * the edited entry into the form to the first load and keeps later user changes.
     */
    private boolean isEchoed = false;

    @Override
    protected void setView(Bundle bundle) {
        setContentView(R.layout.activity_addnote);
    }

    @Override
    protected void initView(Bundle bundle) {
        // Holds image URL strings; it has to exist before setData wraps it in Adapter9Image, and
        // it is later changed only in place so that adapter keeps seeing it.
        imgs = new ArrayList();
        activity_addnote_imgs_rv = findViewById(R.id.activity_addnote_imgs_rv);
        activity_addnote_imgs_rv.setLayoutManager(new GridLayoutManager(activity, 3));
        activity_addnote_classrl = findViewById(R.id.activity_addnote_classrl);
        activity_addnote_classtv = findViewById(R.id.activity_addnote_classtv);
        activity_addnote_cancle = findViewById(R.id.activity_addnote_cancle);
        activity_addnote_ok = findViewById(R.id.activity_addnote_ok);
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        TextView midtv = findViewById(R.id.ui_header_titleBar_midtv);
        midtv.setText("记账");
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        righttv = findViewById(R.id.ui_header_titleBar_righttv);
        righttv.setText("编辑");
        righttv.setTextColor(getResources().getColor(R.color.white));
        activity_addnote_pingzheng = findViewById(R.id.activity_addnote_pingzheng);
        activity_addnote_del = findViewById(R.id.activity_addnote_del);
        activity_addnote_zhaiyao = findViewById(R.id.activity_addnote_zhaiyao);
        activity_addnote_save = findViewById(R.id.activity_addnote_save);
        activity_addnote_money = findViewById(R.id.activity_addnote_money);
        // Puts the cursor after any text already in the amount field.
        activity_addnote_money.setSelection(activity_addnote_money.getText().length());
        activity_addnote_zhichull = findViewById(R.id.activity_addnote_zhichull);
        activity_addnote_shourull = findViewById(R.id.activity_addnote_shourull);
        activity_addnote_shourutv = findViewById(R.id.activity_addnote_shourutv);
        activity_addnote_zhichutv = findViewById(R.id.activity_addnote_zhichutv);
        activity_addnote_chooseTime = findViewById(R.id.activity_addnote_chooseTime);
        activity_addnote_jsrrl = findViewById(R.id.activity_addnote_jsrrl);
        activity_addnote_jsrtv = findViewById(R.id.activity_addnote_jsrtv);
        activity_addnote_dl = findViewById(R.id.activity_addnote_dl);
        activity_addnote_rv = findViewById(R.id.activity_addnote_rv);
        // Four-column category grid; nested scrolling is off so it scrolls with its parent rather
        // than on its own.
        activity_addnote_rv.setLayoutManager(new GridLayoutManager(activity, 4));
        activity_addnote_rv.setNestedScrollingEnabled(false);
        activity_addnote_rv_checked = findViewById(R.id.activity_addnote_rv_checked);
        activity_addnote_rv_unchecked = findViewById(R.id.activity_addnote_rv_unchecked);
        activity_addnote_rv_checked.setNestedScrollingEnabled(false);
        activity_addnote_rv_checked.setLayoutManager(new GridLayoutManager(activity, 3));
        activity_addnote_rv_unchecked.setLayoutManager(new GridLayoutManager(activity, 3));
        activity_addnote_rv_unchecked.setNestedScrollingEnabled(false);
        boolean isOne = getIntent().getBooleanExtra("isOne", false);
        int i = getIntent().getIntExtra("i", -1);

        // Shown in every mode, but delLatest returns at once when data is null, so in new mode a
        // tap has no effect.
        activity_addnote_del.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindListener(Bundle bundle) {
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_addnote_zhichull, true);
        setClickListener(activity_addnote_shourull, true);
        setClickListener(activity_addnote_chooseTime, true);
        setClickListener(activity_addnote_jsrrl, true);
        setClickListener(activity_addnote_save, true);
        setClickListener(activity_addnote_ok, true);
        setClickListener(activity_addnote_cancle, true);
        setClickListener(activity_addnote_del, true);
        setClickListener(activity_addnote_pingzheng, true);
        // A click listener makes this view consume its taps even though the handler does nothing.
        findViewById(R.id.activity_addnote_f1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Unlocks every input and shows the voucher picker, the save button and the category grid;
     * used for new entries and when the edit toggle is turned on.
     */
    public void enable() {
        int i = getIntent().getIntExtra("i", -1);
        boolean isOne = getIntent().getBooleanExtra("isOne", false);
        activity_addnote_money.setEnabled(true);
        activity_addnote_zhichull.setEnabled(true);
        activity_addnote_shourull.setEnabled(true);
        activity_addnote_chooseTime.setEnabled(true);
        activity_addnote_jsrrl.setEnabled(true);
        activity_addnote_zhaiyao.setEnabled(true);
        activity_addnote_pingzheng.setVisibility(View.VISIBLE);
        activity_addnote_save.setVisibility(View.VISIBLE);
        activity_addnote_rv.setVisibility(View.VISIBLE);
    }

    /**
     * Locks the inputs and hides save and voucher; it leaves the category grid and category row as
     * they are, so callers set those themselves.
     */
    public void disable() {
        activity_addnote_money.setEnabled(false);
        activity_addnote_zhichull.setEnabled(false);
        activity_addnote_shourull.setEnabled(false);
        activity_addnote_chooseTime.setEnabled(false);
        activity_addnote_jsrrl.setEnabled(false);
        activity_addnote_zhaiyao.setEnabled(false);
        activity_addnote_save.setVisibility(View.GONE);
        activity_addnote_pingzheng.setVisibility(View.GONE);
    }

    /**
     * Lists and adapters are created before the mode is read so the later getData result can fill
     * them. New mode unlocks the form and hides the edit toggle. Edit mode locks it and takes the
     * kind from the entry's "type". The read-only flag is applied last so it overrides either
     * mode, and the category load starts only after type is settled.
     */
    @Override
    protected void initData(Bundle bundle) {
        check_zhichu = new ArrayList();
        uncheck_zhichu = new ArrayList();
        check_shouru = new ArrayList();
        uncheck_shouru = new ArrayList();
        String now = DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
        now = now + "";
        activity_addnote_chooseTime.setText(now);
        check = new ArrayList<Map>();
        uncheck = new ArrayList<Map>();

        // The same check list backs the main grid and the drawer's chosen list, so one notify per
        // adapter after a change shows it in both.
        adapterClassify = new AdapterClassify(activity, check, showDel);
        activity_addnote_rv.setAdapter(adapterClassify);

        adapterCheck = new AdapterClassifyOper(activity, check, true, showDel);
        activity_addnote_rv_checked.setAdapter(adapterCheck);

        adapterUnCheck = new AdapterClassifyOper(activity, uncheck, false, showDel);
        activity_addnote_rv_unchecked.setAdapter(adapterUnCheck);

        from = getIntent().getIntExtra("from", 0);
        isFromOther = getIntent().getBooleanExtra("isFromOther", false);

        if (from == 0) {
            enable();
            // There is nothing to toggle for a new entry, so the edit button is hidden.
            right.setVisibility(View.INVISIBLE);
            activity_addnote_zhichull.setEnabled(true);
            activity_addnote_shourull.setEnabled(true);
            adapterClassify.setIshow(true);
        } else if (from == 1) {
            disable();
            right.setVisibility(View.VISIBLE);
            activity_addnote_money.setEnabled(false);
            adapterClassify.setIshow(false);
            // Later reads such as this.data.get("id") in save and delLatest depend on this parse
            // having succeeded.
            data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
            // Compared as text so any value whose string form is "1" or "2" matches; any other
            // value leaves type at its default 1 (expense).
            if (("" + data.get("type")).equals("1")) {
                type = 1;
            } else if (("" + data.get("type")).equals("2")) {
                type = 2;
            }
        }
        // Opened from another screen: the entry is view-only and cannot be switched into edit
        // mode.
        if (isFromOther) {
            disable();
            right.setVisibility(View.INVISIBLE);
        }
        getData();
    }

    /**
     * Asks for confirmation, then sends a DELETE with the entry id in the params and an empty
     * body. On code 200 it returns result code 3 with the id as a string and closes; other codes
     * go to apiNotDone.
     */
    public void delLatest(final Map map) {
        if (map == null) {
            return;
        }
        new AlertDialog.Builder(activity).setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Map content = new HashMap<>();
                Map params = new HashMap<>();
                params.putAll(askServer.getPostInfo());

                params.put("id", map.get("id"));

                askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/wanwutech/bookkeeping/deleteBookKeeping", content, params, new AskServer.OnResult() {

                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object object) {
                        ApiResultEntity entity = (ApiResultEntity) object;
                        if (entity.getCode() == 200) {
                            ToastUtil.showToast("删除账单成功！");
                            Intent intent = new Intent();
                            intent.putExtra("id", "" + map.get("id"));
                            // Result code 3 marks a deletion, while save returns 2, so the caller
                            // can tell the two outcomes apart.
                            setResult(3, intent);
                            finish();
                        } else {
                            apiNotDone(entity);
                        }
                    }

                    @Override
                    public void complete() {
                    }
                }, 0);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setMessage("确认删除账单").create().show();
    }

    /**
     * Loads the chosen and not-yet-added categories for the current kind, sending type - 1 as
     * "type". The loading indicator is stopped in complete, and a 200 body is passed to setData as
     * a map.
     */
    private void getData() {
        Map params = new HashMap<>();
        params.putAll(askServer.getPostInfo());
        params.put("type", type - 1);

        showLoading();
        askServer.request_get(activity, "api", AskServer.url_pro + "/wanwutech/bookkeeping/getMyBookKeepingSettingsAndNotAddedKeepingSettings", params, new AskServer.OnResult() {

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity entity = (ApiResultEntity) object;
                if (entity.getCode() == 200) {
                    setData(objToMap(entity.getBody()));
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    /**
     * Rebuilds the category lists in place from the response and binds a new Adapter9Image over
     * imgs. Every category gets "c" = false first, so on a reload any earlier choice is dropped
     * and save finds none until the user picks again. In edit mode the first call also copies the
     * entry into the form.
     */
    private void setData(Map data) {
        if (data == null) {
            return;
        }
        adapter9Image = new Adapter9Image(activity, imgs);
        activity_addnote_imgs_rv.setAdapter(adapter9Image);
        // Either key may be absent; a missing list leaves that side empty except for the
        // placeholder.
        List s = (List) data.get("MyBookKeepingSettings");
        List ss = (List) data.get("NotAddedKeepingSettings");
        check.clear();
        if (s != null) {
            addBoolean(s);
            check.addAll(s);
        }
        // Placeholder tile with an empty id, always the last element of check; saveClassify, save
        // and the echo loop skip the last index, and oper inserts before it.
        Map add = new HashMap();
        add.put("id", "");
        add.put("name", "+");
        add.put("c", false);
        check.add(add);

        uncheck.clear();
        if (ss != null) {
            addBoolean(ss);
            uncheck.addAll(ss);
        }

        adapterClassify.notifyDataSetChanged();
        adapterCheck.notifyDataSetChanged();
        adapterUnCheck.notifyDataSetChanged();

        // Runs on the first load only, because the echo loop below needs the freshly loaded check
        // list.
        if (from == 1 && !isEchoed) {
            isEchoed = true;
            activity_addnote_money.setText("" + this.data.get("money"));
            if (type == 1) {
                activity_addnote_zhichutv.setBackgroundResource(R.drawable.checked);
                activity_addnote_shourutv.setBackgroundResource(R.drawable.uncheck);
                // The category row is shown for expense and hidden for income, matching save,
                // which requires a category only for expense.
                activity_addnote_classrl.setVisibility(View.VISIBLE);
                type = 1;
            } else if (type == 2) {
                activity_addnote_zhichutv.setBackgroundResource(R.drawable.uncheck);
                activity_addnote_shourutv.setBackgroundResource(R.drawable.checked);
                activity_addnote_classrl.setVisibility(View.GONE);
                type = 2;
            }
            String time = "" + this.data.get("happenedDate");
            activity_addnote_chooseTime.setText(time);
            activity_addnote_zhaiyao.setText("" + this.data.get("remarks"));
            typeName = "" + this.data.get("settingName");
            settingId = "" + this.data.get("settingId");
            // Categories load with every "c" set to false, so in edit mode the saved settingId
            // is marked here on the first load. Ids are compared as strings.
            for (int i = 0; i < check.size(); i++) {
                // The last index is the "+" placeholder and is skipped.
                if (i != check.size() - 1) {
                    Map m = (Map) check.get(i);
                    if (("" + m.get("id")).equals(settingId)) {
                        m.put("c", true);
                        check.set(i, m);
                    }
                }
            }
            adapterClassify.notifyDataSetChanged();
            activity_addnote_classtv.setText(typeName);
            activity_addnote_jsrtv.setText("" + this.data.get("handlerName"));
            handlerId = "" + this.data.get("handlerId");
            handlerName = "" + this.data.get("handlerName");
            //回显图片
            List ims = (List) this.data.get("image");
            List temp = new ArrayList();
            // If the first item of "image" has both "small" and "large", every item's small "url"
            // is used; otherwise the comma string in "smallImageUrl" is split, e.g. "a.jpg,b.jpg"
            // gives two entries. An empty value, or the text "null" that concatenating a missing
            // value produces, gives none.
            if (ims != null && ims.size() != 0 && ((Map) ims.get(0)).get("small") != null && ((Map) ims.get(0)).get("large") != null) {
                //several imgs
                for (int i = 0; i < ims.size(); i++) {
                    temp.add("" + ((Map) ((Map) ims.get(i)).get("small")).get("url"));
                }
            } else {//comma-separated urls
                String simgs = "" + this.data.get("smallImageUrl");
                if (!simgs.equals("") && !simgs.equals("null")) {
                    String s_[] = simgs.split(",");
                    for (int i = 0; i < s_.length; i++) {
                        temp.add("" + s_[i]);
                    }
                }
            }
            // Replaced in place because adapter9Image wraps this same list object.
            imgs.clear();
            imgs.addAll(temp);
            adapter9Image.notifyDataSetChanged();
        }
    }

    public void showRight() {
        // Opens the drawer attached to the right edge.
        activity_addnote_dl.openDrawer(Gravity.RIGHT);
    }

    /**
     * Sets "c" to false on every map; the maps are changed in place, so the lists later added to
     * check and uncheck hold these same objects.
     */
    private void addBoolean(List<Map> list) {
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Map map = list.get(i);
            map.put("c", false);
            list.set(i, map);
        }
    }

    /**
     * The selectable range runs from 1910 to the current moment; Calendar months count from zero,
     * so the start is 1 February 1910. The chosen date is written back in the same yyyy-MM-dd
     * HH:mm:ss form initData uses for the default time.
     */
    private void showTimePicker() {
        String sTime = getIntent().getStringExtra("sTime");
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(1910, 1, 1);
        Calendar endCalendar = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, startCalendar, endCalendar, true, true, true, true, true, true, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                String dateStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd HH:mm:ss");
                activity_addnote_chooseTime.setText(dateStr);
            }
        });
    }

    /**
     * With b true the map moves from check to uncheck; with b false it moves from uncheck into
     * check just before the placeholder, e.g. [A, B, +] becomes [A, B, C, +]. Both reset "c". The
     * change stays local until saveClassify posts it. remove matches by map equality, so the first
     * map with equal content is the one removed.
     */
    public void oper(Map map, boolean b) {
        if (map == null) {
            return;
        }
        if (b) {//remove
            check.remove(map);
            map.put("c", false);
            uncheck.add(map);
        } else {//ok
            uncheck.remove(map);
            map.put("c", false);
            check.add(check.size() - 1, map);
        }
        adapterClassify.notifyDataSetChanged();
        adapterCheck.notifyDataSetChanged();
        adapterUnCheck.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.activity_addnote_del:
                delLatest(data);
                break;
            case R.id.activity_addnote_pingzheng:
                chooseImg();
                break;
            case R.id.activity_addnote_jsrrl:
                // Request code 1; onActivityResult accepts the handler only when the result code
                // is 2.
                Intent intent = new Intent(activity, ActivityShowJSR.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.activity_addnote_shourull:
                // Tapping the kind already selected does nothing, so categories are not reloaded
                // needlessly; a real switch reloads them for the new kind.
                if (type == 2) {
                    return;
                }
                activity_addnote_zhichutv.setBackgroundResource(R.drawable.uncheck);
                activity_addnote_shourutv.setBackgroundResource(R.drawable.checked);
                type = 2;
                getData();
                break;
            case R.id.activity_addnote_zhichull:
                if (type == 1) {
                    return;
                }
                activity_addnote_zhichutv.setBackgroundResource(R.drawable.checked);
                activity_addnote_shourutv.setBackgroundResource(R.drawable.uncheck);
                type = 1;
                getData();
                break;
            case R.id.activity_addnote_chooseTime:
                // The keyboard is hidden first so it does not cover the wheel picker.
                inputManager.hideSoftInput();
                showTimePicker();
                break;
            case R.id.activity_addnote_cancle:
                activity_addnote_dl.closeDrawers();
                break;
            case R.id.activity_addnote_ok:
                saveClassify();
                break;
            case R.id.activity_addnote_save:
                inputManager.hideSoftInput();
                save();
                break;
            case R.id.ui_header_titleBar_rightrl:
                // The button text is the toggle state: "编辑" enters editing, "取消" leaves it.
                if (righttv.getText().equals("编辑")) {
                    righttv.setText("取消");
                    enable();
                    // While editing, the category row gives way to the selectable grid; leaving
                    // edit mode shows the row again.
                    activity_addnote_classrl.setVisibility(View.GONE);
                    if (type == 1) {
                        activity_addnote_rv.setVisibility(View.VISIBLE);
                    } else if (type == 2) {
                        activity_addnote_rv.setVisibility(View.VISIBLE);
                    }
                    // Read back through isShowDel, and the image adapter is refreshed so it
                    // redraws under the new state.
                    showDel = true;
                    adapterClassify.setIshow(true);
                    if (adapter9Image != null) {
                        adapter9Image.notifyDataSetChanged();
                    }
                } else if (righttv.getText().equals("取消")) {
                    righttv.setText("编辑");
                    disable();
                    activity_addnote_classrl.setVisibility(View.VISIBLE);
                    if (type == 1) {
                        activity_addnote_rv.setVisibility(View.VISIBLE);
                    } else if (type == 2) {
                        activity_addnote_rv.setVisibility(View.VISIBLE);
                    }
                    showDel = false;
                    adapterClassify.setIshow(false);
                    if (adapter9Image != null) {
                        adapter9Image.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    public boolean isFromOther() {
        return isFromOther;
    }

    public boolean isShowDel() {
        return showDel;
    }

    /**
     * posi must be a valid index into imgs; the grid is refreshed right after removal.
     */
    public void delImg(int posi) {
        imgs.remove(posi);
        adapter9Image.notifyDataSetChanged();
    }

    private void chooseImg() {
        ImgSelector.select(activity, MimeType.ofImage(), true, true, false, 9, 3);
    }

    /**
     * Turns each path into a File and uploads them together. On success each result's "url" is
     * appended to imgs, so repeated picks add to the earlier images rather than replacing them. A
     * failure only shows a toast, and the loading indicator is stopped in onCompleted either way.
     */
    private void uploadPingZheng(final List<String> path) {
        List<File> files = new ArrayList<>();
        for (int i = 0; i < path.size(); i++) {
            File file = new File(path.get(i));
            files.add(file);
        }
        showLoading();
        ALiUploadHelper.getInstance().asyncUpload(activity, files, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {

            @Override
            public void onSuccess(List<Map> results) {
                for (int i = 0; i < results.size(); i++) {
                    Map r = results.get(i);
                    imgs.add("" + r.get("url"));
                }
                adapter9Image.notifyDataSetChanged();
            }

            @Override
            public void onFail(List<Map> succeeded, List<Map> failed) {
                ToastUtil.showToast("上传失败");
            }

            @Override
            public void onCompleted() {
                stopLoading();
            }
        });
    }

    /**
     * Posts every chosen category except the placeholder as one JSON list, each stamped with the
     * stored userId and type - 1. The maps in check are changed in place, so they keep those keys
     * afterwards. Categories in uncheck are not sent.
     */
    private void saveClassify() {
        Map params = new HashMap<>();
        params.putAll(askServer.getPostInfo());

        showLoading();
        List zengjia = new ArrayList<>();
        for (int i = 0; i < check.size(); i++) {
            if (i != check.size() - 1) {
                Map m = (Map) check.get(i);
                m.put("userId", spUtil.getValue("userId", ""));
                m.put("type", type - 1);
                zengjia.add(m);
            }
        }

        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/wanwutech/bookkeeping/insertBookKeepingSettingList", JsonHelper.getInstance().listToJson(zengjia), params, new AskServer.OnResult() {

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity entity = (ApiResultEntity) object;
                if (entity.getCode() == 200) {
                    activity_addnote_dl.closeDrawers();
                    ToastUtil.showToast("保存分类成功！");
                    activity_addnote_dl.closeDrawers();
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    /**
     * Request 1 with result 2 is the handler picker: the id and handlerName are stored while the
     * label shows the "name" extra. Request 3 with RESULT_OK carries picked images, which are
     * compressed and then uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 2 && data != null) {
            handlerName = data.getStringExtra("handlerName");
            handlerId = data.getStringExtra("handlerId");
            activity_addnote_jsrtv.setText("" + data.getStringExtra("name"));
        }
        if (requestCode == 3 && resultCode == RESULT_OK && data != null) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            // An empty or missing selection stops here, so nothing is compressed or uploaded.
            if (mSelected == null || mSelected.size() == 0) {
                return;
            }
            ImgCompressHelper.compressImgs(activity, mSelected, new ImgCompressHelper.OnCompressCompleteListener() {

                @Override
                public void OnCompressComplete(List<File> imgs) {
                    // Inside this callback imgs is the compressed File list, shadowing the field
                    // of the same name. images is cleared so only this batch is uploaded.
                    images.clear();
                    for (int i = 0; i < imgs.size(); i++) {
                        String path = imgs.get(i).getPath();
                        images.add(path);
                    }
                    uploadPingZheng(images);
                }
            });
        }
    }

    /**
     * Takes the chosen category from check, then checks in order amount, category (expense only),
     * time, summary and handler, stopping at the first failure with a toast. It then builds the
     * payload and sends an insert for new entries or an update with the entry id for edits,
     * returning result code 2 on success.
     */
    private void save() {
        // The bound size - 1 already leaves out the placeholder. If several maps are checked the
        // last wins, e.g. [A(c=false), B(c=true), +] gives B's id and name. If none is checked,
        // settingId keeps its earlier value: the echoed one or "".
        for (int i = 0; i < check.size() - 1; i++) {
            if (i != check.size() - 1) {
                Map m = (Map) check.get(i);
                if ((Boolean) m.get("c")) {
                    settingId = "" + m.get("id");
                    typeName = "" + m.get("name");
                }
            }
        }

        String money = activity_addnote_money.getText().toString();
        String zhaiyao = activity_addnote_zhaiyao.getText().toString();
        double dou = 0;
        // A parse failure leaves dou at 0, so an empty or non-numeric amount such as "abc" is
        // rejected as zero. The raw text, not dou, is what gets sent.
        try {
            dou = Double.parseDouble(money);
        } catch (Exception e) {

        }
        if (dou == 0) {
            ToastUtil.showToast("记账金额不能为0");
            return;
        }
        // Income entries may be saved without a category.
        if (settingId.equals("") && type == 1) {
            ToastUtil.showToast("请选择分类");
            return;
        }
        if (activity_addnote_chooseTime.getText().equals("")) {
            ToastUtil.showToast("请选择时间");
            return;
        }
        if (zhaiyao.equals("")) {
            ToastUtil.showToast("请输入摘要");
            return;
        }
        if (handlerId.equals("")) {
            ToastUtil.showToast("请选择经手人");
            return;
        }

        Map content = new HashMap<>();
        content.put("userId", spUtil.getValue("userId", ""));
        content.put("type", type);
        content.put("settingName", typeName);
        content.put("settingId", settingId);
        content.put("money", money);
        content.put("balance", "0");
        content.put("handlerName", handlerName);
        content.put("handlerId", handlerId);
        content.put("happenedDate", activity_addnote_chooseTime.getText().toString());
        content.put("remarks", zhaiyao);

        // Joins imgs with commas and trims the trailing one, e.g. ["u1", "u2"] gives "u1,u2,",
        // then "u1,u2"; no images gives "". The same string is sent as both small and large URLs.
        simages = "";
        for (int i = 0; i < imgs.size(); i++) {
            simages += ("" + imgs.get(i) + ",");
        }
        if (simages.length() != 0) {
            simages = simages.substring(0, simages.length() - 1);
        }
        content.put("smallImageUrl", simages);
        content.put("largeImageUrl", simages);

        Map params = new HashMap<>();
        params.putAll(askServer.getPostInfo());
        if (from == 0) {
            askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/wanwutech/bookkeeping/insertBookKeeping", content, params, new AskServer.OnResult() {

                @Override
                public void fail(Call call, IOException e, Response response) {
                    onFailer(call, e, response);
                }

                @Override
                public void success(Object object) {
                    ApiResultEntity entity = (ApiResultEntity) object;
                    if (entity.getCode() == 200) {
                        ToastUtil.showToast("添加成功！");
                        setResult(2);
                        finish();
                    } else {
                        apiNotDone(entity);
                    }
                }

                @Override
                public void complete() {
                    stopLoading();
                }
            }, 0);
        } else if (from == 1) {
            showLoading();
            // The update is matched by the id of the entry passed in through "data".
            content.put("id", "" + data.get("id"));
            askServer.request_content(activity, "PUT_CONTENT", "api", AskServer.url_pro + "/wanwutech/bookkeeping/updateBookKeeping", content, params, new AskServer.OnResult() {

                @Override
                public void fail(Call call, IOException e, Response response) {
                    onFailer(call, e, response);
                }

                @Override
                public void success(Object object) {
                    ApiResultEntity entity = (ApiResultEntity) object;
                    if (entity.getCode() == 200) {
                        ToastUtil.showToast("修改成功！");
                        setResult(2);
                        finish();
                    } else {
                        apiNotDone(entity);
                    }
                }

                @Override
                public void complete() {
                    stopLoading();
                }
            }, 0);
        }
    }

    /**
     * Left empty: all setup is done in initView and initData.
     */
    @Override
    protected void setFieldData(Bundle bundle) {
    }
}
