/*
 * Shows one vote post and lets the user vote on it, like, share, comment on, edit, delete, block
 * or follow it. initData loads the post either from the server by the "id" extra or from the JSON
 * "data" extra, and keeps it in the shared map `data`. setData then fills the header, the item
 * list in `list` (shared with AdapterTouPiaoDetail), the counters, the comment fragment and the
 * image pager from that map. save sends one record per item to voteRecord. Most other actions read
 * `data`, send one request, and on success finish the activity with a result for the caller.
 */
package com.pribetro.school.view.rebang;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterTouPiaoDetail;
import com.pribetro.school.app.App;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.entity.event.NameListBean;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.BaseCallBack;
import com.pribetro.school.http.HttpUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.GallyViewPager;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.NumFormat;
import com.pribetro.school.util.RegexUtil;
import com.pribetro.school.util.RxBus;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia;
import com.pribetro.school.widget.CommentView;
import com.pribetro.school.widget.PopUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import rx.Subscription;
import rx.functions.Action1;

public class ActivityTouPiaoDetail extends BaseActivity {

    private RelativeLayout right;
    private RecyclerView activity_tpd_rv;
    private RelativeLayout back;
    private ImageView activity_tpd_icon;
    private BaseTextView activity_tpd_name;
    private BaseTextView activity_tpd_des;
    private BaseTextView activity_tpd_gototp;
    private BaseTextView activity_tpd_save;
    private BaseTextView activity_tpd_colleng;
    private BaseTextView activity_tpd_endTime;
    private BaseTextView activity_tpd_totalNum;
    private BaseTextView activity_tpd_time;
    private GallyViewPager activity_tpd_gvp;
    private CommentView activity_tpd_cv;
    private RelativeLayout rl_toupiao;
    private RelativeLayout activity_yhs_container;
    private TextView activity_yhs_detail_zanxin;
    private BaseTextView activity_yhs_detail_msgnum;
    private BaseTextView activity_yhs_detail_sharenum;
    private BaseTextView activity_yhs_detail_zannum;
    private LinearLayout activity_yhs_detail_zanll;
    private LinearLayout activity_yhs_detail_msgll;
    private LinearLayout activity_yhs_detail_sharell;
    private FragmentComment fragmentComment;
    /**
     * initData sets this to "" + the "from" extra, so a missing extra gives the string "null"
     * rather than null.
     */
    private String from = "";
    /**
     * Kept so onDestroy can unsubscribe; without it the bus would keep calling into this activity
     * after it is destroyed.
     */
    private Subscription busSubscription;

    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tpd);
    }

    protected void initView(Bundle savedInstanceState) {
        rl_toupiao = (RelativeLayout) findViewById(R.id.rl_toupiao);
        activity_yhs_container = (RelativeLayout) findViewById(R.id.activity_yhs_container);
        activity_tpd_cv = findViewById(R.id.activity_tpd_cv);
        activity_yhs_detail_zanll = (LinearLayout) findViewById(R.id.activity_yhs_detail_zanll);
        activity_yhs_detail_zanxin = (TextView) findViewById(R.id.activity_yhs_detail_zanxin);
        activity_yhs_detail_zannum = (BaseTextView) findViewById(R.id.activity_yhs_detail_zannum);
        activity_yhs_detail_msgll = (LinearLayout) findViewById(R.id.activity_yhs_detail_msgll);
        activity_yhs_detail_msgnum = (BaseTextView) findViewById(R.id.activity_yhs_detail_msgnum);
        activity_yhs_detail_sharell = (LinearLayout) findViewById(R.id.activity_yhs_detail_sharell);
        activity_yhs_detail_sharenum = (BaseTextView) findViewById(R.id.activity_yhs_detail_sharenum);
        right = findViewById(R.id.ui_header_titleBar_rightrl);

        activity_tpd_rv = (RecyclerView) findViewById(R.id.activity_tpd_rv);
        activity_tpd_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));

        back = findViewById(R.id.ui_header_titleBar_leftrl);

        activity_tpd_icon = findViewById(R.id.activity_tpd_icon);
        activity_tpd_des = findViewById(R.id.activity_tpd_des);
        activity_tpd_gototp = findViewById(R.id.activity_tpd_gototp);
        activity_tpd_endTime = findViewById(R.id.activity_tpd_endTime);
        activity_tpd_totalNum = findViewById(R.id.activity_tpd_totalNum);
        activity_tpd_save = findViewById(R.id.activity_tpd_save);
        activity_tpd_name = findViewById(R.id.activity_tpd_name);
        activity_tpd_colleng = findViewById(R.id.activity_tpd_colleng);
        activity_tpd_time = findViewById(R.id.activity_tpd_time);
        activity_tpd_gvp = findViewById(R.id.activity_tpd_gvp);
    }

    protected void bindListener(Bundle savedInstanceState) {
        // follow() returns at once while `data` is still null, so a tap before the post has loaded
        // does nothing.
        findViewById(R.id.tv_gz).setOnClickListener(v -> {
            follow();
        });
        // The ids registered here are the ones handled by the switch in onClick below.
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_tpd_gototp, true);
        setClickListener(activity_tpd_save, true);
        setClickListener(activity_yhs_detail_zanll, true);
        setClickListener(activity_yhs_detail_msgll, true);
        setClickListener(activity_yhs_detail_sharell, true);

        // Every NameListBean posted on the bus reaches this callback, but only one whose name
        // equals the fixed text below changes the share counter.
        busSubscription = RxBus.getInstance().toObserverable(NameListBean.class).subscribe(new Action1<NameListBean>() {
            @Override
            public void call(NameListBean message) {
                if (message.getName().equals("\u5206\u4eab\u6210\u529f\u540e\u5237\u65b0")) {
                    // Raises the shareCount held in data by one and shows it. The cast requires
                    // shareCount to be stored as an Integer.
                    data.put("shareCount", ((int) (data.get("shareCount"))) + 1);
                    // The + "" makes this the setText(CharSequence) overload; passing the int
                    // alone would be read as a string resource id.
                    activity_yhs_detail_sharenum.setText(data.get("shareCount") + "");
                }
            }
        });
    }

    /**
     * The adapter holds this same list object, so setData clears and refills it in place;
     * assigning a new list here would leave the adapter showing the old items.
     */
    private List list;
    private AdapterTouPiaoDetail adapterTouPiaoDetail;
    /**
     * The raw post map; null until initData has loaded it, which is why the click handlers check
     * it before use.
     */
    private Map data;

    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapterTouPiaoDetail = new AdapterTouPiaoDetail(activity, list);
        activity_tpd_rv.setAdapter(adapterTouPiaoDetail);
        from = "" + getIntent().getStringExtra("from");
        // With an "id" extra the post is fetched asynchronously; otherwise it is decoded
        // synchronously from the "data" extra.
        if (getIntent().getStringExtra("id") != null) {
            Map post = askServer.getPostInfo();
            post.put("id", getIntent().getStringExtra("id"));
            requestGetData(post, "/social/votes/getVoteById", new RequestData() {
                @Override
                public void onObject(Object obj) {
                    data = objToMap(obj);
                    setData(data);
                    // This runs after setData, so it overrides the save-button state set there.
                    // The code treats a negative compareTime result (expireTime first, current
                    // time second) as expired: the button gets a fixed text, is shown dimmed at
                    // alpha 0.5, repeatable becomes "0", showResult becomes true and the adapter
                    // is switched with setIsEdit(1).
                    if (DateUtil.compareTime("yyyy-MM-dd HH:mm:ss", data.get("expireTime") + "", DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss")) < 0) {
                        activity_tpd_save.setText("\u6295\u7968\u5df2\u7ecf\u7ed3\u675f");
                        activity_tpd_save.setVisibility(View.VISIBLE);
                        activity_tpd_save.setAlpha(0.5f);
                        repeatable = "0";
                        showResult = true;
                        adapterTouPiaoDetail.setIsEdit(1);
                        adapterTouPiaoDetail.notifyDataSetChanged();
                    }
                }
            });

        } else {
            data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
            setData(data);
            // Same expiry handling as the server branch; the two blocks have to be changed
            // together.
            if (DateUtil.compareTime("yyyy-MM-dd HH:mm:ss", data.get("expireTime") + "", DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss")) < 0) {
                activity_tpd_save.setText("\u6295\u7968\u5df2\u7ecf\u7ed3\u675f");
                activity_tpd_save.setVisibility(View.VISIBLE);
                activity_tpd_save.setAlpha(0.5f);
                repeatable = "0";
                showResult = true;
                adapterTouPiaoDetail.setIsEdit(1);
                adapterTouPiaoDetail.notifyDataSetChanged();
            }
        }
    }

    public void onClick(View v) {
        // super.onClick runs before the switch, so base-class handling happens for every click,
        // including ids not listed here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_yhs_detail_zanll:
                if (data == null) break;
                // The callback returns the new like state and count; isLiked is stored first so
                // setZanStyle picks the matching drawable.
                ZanUtil.zan("toupiao", data, (BaseActivity) activity, new ZanUtil.ZanResultListener() {
                    @Override
                    public void onResult(String il, String zanNum) {
                        activity_yhs_detail_zannum.setText(zanNum);
                        isLiked = il;
                        setZanStyle();
                    }
                });
                break;
            case R.id.activity_yhs_detail_sharell:
                if (data == null) {
                    break;
                }
                App.shareOpen(activity, data, StringUtil.formatNullTo_(data.get("id")), "06");
                break;
            case R.id.activity_yhs_detail_msgll:
                activity_tpd_cv.clearReplay();
                break;
            case R.id.activity_tpd_save:
                save();
                break;
            case R.id.ui_header_titleBar_leftrl:
                // Same path as the back key: finish with RESULT_OK and the current post.
                returnResult();
                break;
            case R.id.activity_tpd_gototp:
                startActivity(ActivityReBangFaBu.class, "show", "toupiao", false);
                break;
            case R.id.ui_header_titleBar_rightrl:
                showMenuPop();
                break;
        }
    }

    /**
     * A single instance is kept so the listeners inside the popup can dismiss the window it showed
     * through getmPopWindow().
     */
    private PopUtil popUtil = new PopUtil();

    /**
     * Each menu action dismisses the popup before running. The edit entry is shown only when the
     * post's userId is the logged-in user; the delete and the two pingbi entries are always wired.
     */
    private void showMenuPop() {
        popUtil.showAsDropDown(activity, R.layout.pop_rvdetail_menu1, right, 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View v) {
                BaseTextView pop_rvdetail_edit = (BaseTextView) v.findViewById(R.id.pop_rvdetail_edit);
                BaseTextView pop_rvdetail_del = (BaseTextView) v.findViewById(R.id.pop_rvdetail_del);
                BaseTextView pop_rvdetail_pingbi_ren = v.findViewById(R.id.pop_rvdetail_pingbi_ren);
                BaseTextView pop_rvdetail_pingbi_dongtai = v.findViewById(R.id.pop_rvdetail_pingbi_dongtai);
                pop_rvdetail_pingbi_dongtai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                        pingbiDongTai();
                    }
                });
                pop_rvdetail_pingbi_ren.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                        pingbiRen();
                    }
                });
                // "" + data.get("userId") turns a missing id into "null" before the isSelf check.
                if (LoginStateHelper.isSelf("" + data.get("userId"))) {
                    pop_rvdetail_edit.setVisibility(View.VISIBLE);
                } else {
                    pop_rvdetail_edit.setVisibility(View.GONE);
                }

                pop_rvdetail_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                        edit(data);
                    }
                });
                pop_rvdetail_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                        delInfo();
                    }
                });
                v.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popUtil.getmPopWindow().dismiss();
                    }
                });
            }
        });
    }

    /**
     * Opens the editor with request code 1; onActivityResult finishes this screen with RESULT_OK
     * when that editor returns RESULT_OK.
     */
    private void edit(Map data) {
        if (data == null) {
            return;
        }
        Intent intent = new Intent(activity, ActivityReBangFaBu.class);
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(data));
        intent.putExtra("item", "toupiao");
        startActivityForResult(intent, 1);
    }

    /**
     * Nothing is sent until the positive button is pressed; the negative button has no listener,
     * so it only closes the dialog.
     */
    private void delInfo() {
        new AlertDialog.Builder(activity)
                .setTitle("\u786e\u8ba4\u5220\u9664\u5417\uff1f")
                .setMessage("\u5220\u9664\u540e\u4e0d\u53ef\u6062\u590d\uff0c\u8bf7\u614e\u91cd\u64cd\u4f5c")
                .setNegativeButton("\u53d6\u6d88", null)
                .setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // A fresh HashMap is filled from getPostInfo and the same map is passed as
                        // both map arguments of request_content.
                        Map map = new HashMap();
                        map.putAll(askServer.getPostInfo());
                        showLoading();
                        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/social/votes/" + data.get("id"), map, map, new AskServer.OnResult() {
                            public void fail(Call call, IOException e, Response response) {
                                onFailer(call, e, response);
                            }

                            public void success(Object result) {
                                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                                // On code 200 the deleted post's id is returned to the caller
                                // before finishing; any other code goes to apiNotDone and the
                                // screen stays open.
                                if (apiResultEntity.getCode() == 200) {
                                    Intent intent = new Intent();
                                    intent.putExtra("id", data.get("id") + "");
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    apiNotDone(apiResultEntity);
                                }
                            }

                            public void complete() {
                                // Pairs with the showLoading call made before the request.
                                stopLoading();
                            }
                        }, 0);
                    }
                })
                .show();
    }

    /**
     * Starts false and is only ever set to true: in setData when the user has voted on a
     * non-repeatable post, or by the expiry check in initData.
     */
    private boolean showResult = false;

    public boolean isShowResult() {
        return showResult;
    }

    /**
     * Copied from the post's "repeatable" value as a string ("0" or "1"); the expiry check forces
     * "0".
     */
    private String repeatable = "0";

    public String getRepeatable() {
        return repeatable;
    }

    /**
     * Joins the "id" of each entry's "small" map with commas, skipping entries that have none.
     * Example: [{small:{id:5}}, {large:{id:9}}, {small:{id:7}}] gives "5,7"; a null or empty list
     * gives "". Each entry must be a Map, or the cast throws.
     */
    public String getSmall(List imgList) {
        if (imgList == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < imgList.size(); i++) {
            Map map = (Map) imgList.get(i);
            Map small = (Map) map.get("small");
            Map big = (Map) map.get("large");
            if (small != null) {
                text.append(small.get("id") + ",");
            }
        }
        String result = text.toString();
        // Drops the trailing comma; the empty check is needed because substring(0, -1) would throw
        // when nothing was appended.
        result = result.length() == 0 ? result : result.substring(0, result.length() - 1);
        return result;
    }

    /**
     * Same as getSmall, but collects the ids of each entry's "large" map.
     */
    public String getLarge(List imgList) {
        if (imgList == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < imgList.size(); i++) {
            Map map = (Map) imgList.get(i);
            Map small = (Map) map.get("small");
            Map big = (Map) map.get("large");
            if (big != null) {
                text.append(big.get("id") + ",");
            }
        }
        String result = text.toString();
        result = result.length() == 0 ? result : result.substring(0, result.length() - 1);
        return result;
    }

    /**
     * Builds one record for every item in list order, checked or not. Each record holds itemId
     * (from the item's "id"), voteId and isChecked, plus opinion only for items whose isChecked
     * formats to "1". The records are posted with the post id; on success the screen finishes with
     * RESULT_OK.
     */
    private void save() {
        if (data == null) {
            return;
        }
        showLoading();
        List items = new ArrayList();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Map map = objToMap(iterator.next());
            Map params = new HashMap();
            params.put("itemId", map.get("id"));
            params.put("voteId", (map.get("voteId")));
            params.put("isChecked", (map.get("isChecked")));
            if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                params.put("opinion", (map.get("opinion")));
            }
            items.add(params);
        }
        Map param = new HashMap();
        param.put("id", "" + data.get("id"));
        param.put("records", items);
        requestPostData(askServer.getPostInfo(), param, "/social/votes/voteRecord", new RequestData() {
            @Override
            public void onObject(Object obj) {
                setResult(RESULT_OK);
                finish();
                ToastUtil.showToast("\u6295\u7968\u6210\u529f");
            }
        });
    }

    /**
     * Set from the post's "type" in setData; "" + null gives "null" when the key is missing.
     */
    private String type = "0";

    public String getType() {
        return type;
    }

    private String isVoted = "0";

    public String getIsVoted() {
        return isVoted;
    }

    /**
     * Parsed from the post's voteCount in setData; stays at its previous value (0 at first) when
     * that value does not parse.
     */
    private int voteCount = 0;

    // true: total is summed from item counts; false: total is voteCount
    private void getPercent(boolean caclCount) {
        // Every item needs a "count" that parses as an int, or Integer.parseInt throws. Example
        // with counts 3 and 1: the true branch totals 4 and formats 75.0 and 25.0 to 2 places;
        // with voteCount 8 the false branch formats 37.5 and 12.5. When the total is 0, "percent"
        // is left as it was.
        if (caclCount) {
            int totalCount = 0;
            for (int i = 0; i < list.size(); i++) {
                totalCount += Integer.parseInt("" + ((Map) list.get(i)).get("count"));
            }
            for (int i = 0; i < list.size(); i++) {
                Map map = (Map) list.get(i);
                int count = Integer.parseInt("" + map.get("count"));
                if (totalCount != 0) {
                    map.put("percent", NumFormat.formatDoubleToString(count * 100.0 / totalCount, 2));
                    // The map is already changed in place; set stores the same object again at the
                    // same index.
                    list.set(i, map);
                }
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                Map map = (Map) list.get(i);
                int count = Integer.parseInt("" + map.get("count"));
                if (voteCount != 0) {
                    map.put("percent", NumFormat.formatDoubleToString(count * 100.0 / voteCount, 2));
                    list.set(i, map);
                }
            }
        }
    }

    /**
     * Both callers pass `data` itself, so the reads from `map` and from `data` below see the same
     * object. The order matters: voteCount is parsed before getPercent(false) uses it.
     */
    private void setData(Map map) {
        if (map == null) {
            return;
        }
        // The menu button is only made visible here, never hidden, so for other users it keeps its
        // layout state.
        if (LoginStateHelper.isSelf("" + data.get("userId")) || LoginStateHelper.isSuperManager()) {
            right.setVisibility(View.VISIBLE);
        }
        String path = "" + map.get("smallPortrait");
        // "" + null yields "null", so both the empty string and "null" mean there is no portrait
        // to load.
        if (path.equals("") == false && path.equals("null") == false) {
            GlideUtil.setRoundBmp_centerCrop(activity, path, activity_tpd_icon, false);
        }

        activity_tpd_name.setText("" + map.get("nickName"));
        activity_yhs_detail_sharenum.setText("" + map.get("shareCount"));
        // The title gets a fixed text prefix and collegeName as the second argument; any link the
        // helper reports is opened with an ACTION_VIEW intent.
        RegexUtil.showUrlOnTextView("\u4e3b\u9898\uff1a" + map.get("title"), "" + data.get("collegeName"), activity_tpd_des, new RegexUtil.OnUrlClickListener() {
            @Override
            public void onUrlClick(String url) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            }
        });
        activity_tpd_time.setText("" + map.get("createTime"));
        activity_tpd_colleng.setText("" + map.get("collegeName"));
        activity_tpd_totalNum.setText(map.get("voteCount") + "\u4eba\u5df2\u7ecf\u6295\u7968");
        activity_tpd_endTime.setText("\u622a\u6b62\uff1a" + map.get("expireTime"));
        // A missing key becomes "null", which matches neither "0" nor "1" in the checks below, so
        // the save button then keeps its layout visibility.
        repeatable = "" + map.get("repeatable");
        isVoted = "" + map.get("isVoted");
        if (isVoted.equals("1") && repeatable.equals("0")) {
            showResult = true;
        }
        try {
            // The empty catch leaves voteCount unchanged when the value is missing or not a
            // number.
            voteCount = Integer.parseInt("" + map.get("voteCount"));
        } catch (Exception e) {
        }

        // repeatable "1" shows save; repeatable "0" shows it when isVoted is "0" and hides it when
        // isVoted is "1".
        if (repeatable.equals("1")) {
            activity_tpd_save.setVisibility(View.VISIBLE);
        } else if (repeatable.equals("0")) {
            if (isVoted.equals("0")) {
                activity_tpd_save.setVisibility(View.VISIBLE);
            } else if (isVoted.equals("1")) {
                activity_tpd_save.setVisibility(View.GONE);
            }
        }

        // Only actionRange "3" shows rl_toupiao and the comment-fragment container; the comment
        // view stays visible in both cases.
        if ("3".equals(StringUtil.formatNullTo_(map.get("actionRange")))) {
            rl_toupiao.setVisibility(View.VISIBLE);
            activity_tpd_cv.setVisibility(View.VISIBLE);
            activity_yhs_container.setVisibility(View.VISIBLE);
        } else {
            activity_yhs_container.setVisibility(View.GONE);
            activity_tpd_cv.setVisibility(View.VISIBLE);
            rl_toupiao.setVisibility(View.GONE);
        }
        type = "" + map.get("type");
        List tem = null;
        // voteItems may arrive as a parsed list or as a JSON string; any other type leaves tem
        // null.
        if (map.get("voteItems") instanceof List) {
            tem = (List) map.get("voteItems");
        } else if (map.get("voteItems") instanceof String) {
            tem = JsonHelper.getInstance().jsonToList("" + map.get("voteItems"));
        }
        // When no items could be read, list keeps whatever it held before.
        if (tem != null) {
            list.clear();
            list.addAll(tem);
            getPercent(false);
            adapterTouPiaoDetail.notifyDataSetChanged();
        }
        isLiked = "" + data.get("isLiked");
        setZanStyle();
        activity_yhs_detail_zannum.setText("" + data.get("likeCount"));
        activity_yhs_detail_msgnum.setText("" + data.get("commentCount"));
        activity_yhs_detail_sharenum.setText("" + data.get("shareCount"));

        // The fragment is placed in activity_yhs_container. The ChooseMedia returned by init is
        // kept in cm for onActivityResult, and the listener keeps the comment counter in step with
        // adds and deletes.
        fragmentComment = FragmentComment.show(this, R.id.activity_yhs_container, "toupiao", "" + spUtil.getValue("collegeId", ""), "" + data.get("id"), "" + data.get("commentCount"));
        cm = activity_tpd_cv.init(this, fragmentComment, askServer, data, "toupiao");
        fragmentComment.setCommentView(activity_tpd_cv);
        fragmentComment.setData(data);
        fragmentComment.setListener(new FragmentComment.OnChangeCommentListener() {
            @Override
            public void onAdd(int commentCount) {
                activity_yhs_detail_msgnum.setText(commentCount + "");
            }

            @Override
            public void onDelete(int commentCount) {
                activity_yhs_detail_msgnum.setText(commentCount + "");
            }
        });

        // This local list of images hides the field `list`; the vote items are not touched here.
        // With no images, the pager is hidden.
        List list = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList("" + data.get("imageUrl")));
        if (list == null || list.size() == 0) {
            activity_tpd_gvp.setVisibility(View.GONE);
        } else {
            activity_tpd_gvp.setVisibility(View.VISIBLE);
            activity_tpd_gvp.init(list, (FragmentActivity) activity);
        }
    }


    /**
     * "0" or "1" as read from the post or returned by ZanUtil; setZanStyle leaves the background
     * as it is for any other value.
     */
    private String isLiked = "0";

    private void setZanStyle() {
        if (isLiked.equals("0")) {
            activity_yhs_detail_zanxin.setBackgroundResource(R.drawable.zan_nor);
        } else if (isLiked.equals("1")) {
            activity_yhs_detail_zanxin.setBackgroundResource(R.drawable.xin);
        }
    }

    /**
     * Assigned in setData, so it stays null until the post has loaded and onActivityResult then
     * skips the media step.
     */
    private ChooseMedia cm;

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (cm != null) {
            // Media results are passed to cm along with the MediaContainer inside the comment
            // view; the completion callback does nothing further.
            cm.handOnActivityResult((MediaContainer) activity_tpd_cv.findViewById(R.id.view_comment_mc), requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack() {
                @Override
                public void onComplete(List<Map> result) {

                }
            });
        }
        // Request code 1 is the edit screen started by edit(); a successful edit closes this
        // screen with RESULT_OK.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }

    private boolean returnResult = false;

    /**
     * super is not called; returnResult finishes the activity itself, so leaving by back always
     * reports RESULT_OK.
     */
    public void onBackPressed() {
        returnResult();
    }


    private void returnResult() {
        Intent intent = new Intent();
        // The post JSON and its id are added only once the post has loaded; before that, the
        // result carries an empty intent.
        if (data != null) {
            intent.putExtra("data", JsonHelper.getInstance().mapToJson(data));
            intent.putExtra("id", data.get("id") + "");
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    protected void onDestroy() {
        // Unsubscribe before super.onDestroy so no bus event reaches the activity while it is
        // being torn down.
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    /**
     * Posts the author's userId as targetUserId to the blacklist endpoint; on success the screen
     * finishes with RESULT_OK and shows a fixed toast.
     */
    private void pingbiRen() {
        Map post = askServer.getPostInfo();
        post.put("targetUserId", data.get("userId") + "");
        requestPostData(post, "/app/user/blacklist/add", new RequestData() {
            @Override
            public void onObject(Object obj) {
                setResult(RESULT_OK);
                finish();
                ToastUtil.showToast("\u5df2\u5c4f\u853d");
            }
        });
    }

    /**
     * Sends the post id and its "identification" as type. On success it finishes without calling
     * setResult, so the caller gets RESULT_CANCELED unless a result was set earlier.
     */
    private void pingbiDongTai() {
        Map post = askServer.getPostInfo();
        post.put("postId", data.get("id") + "");
        post.put("type", StringUtil.formatNullTo_(data.get("identification")));
        requestPostData(post, "/wanwutech/AppHome/shieldPost", new RequestData() {
            @Override
            public void onObject(Object obj) {
                finish();
                ToastUtil.showToast("\u5df2\u5c4f\u853d");
            }
        });
    }

    /**
     * Sends followUserId through HttpUtil instead of requestPostData. Loading is shown in
     * onRequestBefore and stopped in each of the three outcome callbacks; onError also shows the
     * status code and the exception message.
     */
    private void follow() {
        if (data == null) {
            return;
        }
        String url = AskServer.url_pro + "/app/info/follow/followUser";
        Map map = askServer.getPostInfo();
        // An empty header map with initial capacity 2; no headers are added.
        HashMap headers = new HashMap<>(2);
        map.put("followUserId", data.get("userId"));
        HttpUtil.getInstance().httpJsonPost(url, map, headers, new BaseCallBack() {
            @Override
            public void onRequestBefore() {
                showLoading();
            }

            @Override
            public void onFailure(Request request, Exception e) {
                stopLoading();
            }

            @Override
            public void onSuccess(Response response, String rep) {
                stopLoading();
                ToastUtil.showToast("\u5173\u6ce8\u6210\u529f");
            }

            @Override
            public void onError(Response response, int code, Exception e) {
                stopLoading();
                showError(code, e.getMessage());
            }
        });
    }

    /**
     * Left empty; this screen sets up its state in initData instead.
     */
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
