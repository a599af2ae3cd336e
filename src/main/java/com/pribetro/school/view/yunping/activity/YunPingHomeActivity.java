/*
 * Shows a four-column grid of locally built tiles and opens a different screen for each tile
 * according to the tile's "name" value. initView sets the title header and the grid layout, and
 * initData attaches an AdapterOAMK to the list that getData fills. onItemClick receives taps on
 * the tiles and maps each name to a target activity and extras. showMenuPop builds a drop-down
 * menu whose entries dismiss the shared popup before acting. One entry calls getSheBei, which
 * sends the stored MAC value to the server and shows a toast when the reply marks the device as
 * unbound.
 */
package com.pribetro.school.view.yunping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterOAMK;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.canyin.activity.activity.CaiDanGuanLiActivity;
import com.pribetro.school.view.canyin.activity.activity.CaiPinJiaGeJieXiActivity;
import com.pribetro.school.view.canyin.activity.activity.CaiPinJieXiActivity;
import com.pribetro.school.view.canyin.activity.activity.CanYinCongYeActivity;
import com.pribetro.school.view.canyin.activity.activity.CanYinYiJianActivity;
import com.pribetro.school.view.canyin.activity.activity.JinRiCaiPuActivity;
import com.pribetro.school.view.canyin.activity.activity.PingJiaChuangKouActivity;
import com.pribetro.school.view.canyin.activity.activity.ShiCaiJiaGeActivity;
import com.pribetro.school.view.canyin.activity.utlis.GetUUIDUtil;
import com.pribetro.school.view.person_mag.lx.ActivityPersonAuthorizationSettings;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;
import com.pribetro.school.widget.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YunPingHomeActivity extends BaseActivity implements OnItemClickListener {
    private BaseRecyclerView brv_team;
    /**
     * Raw list of tile maps, each with the keys "name", "img" and "num". The same object is handed
     * to the adapter in initData and filled afterwards by getData.
     */
    private List list;
    private AdapterOAMK adapterOAFlow;
    /**
     * A single PopUtil is kept so that showMenuPop and every menu click handler check and dismiss
     * the same popup window.
     */
    private PopUtil popUtil=new PopUtil();
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yun_ping_home);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // On a pad the header gets a right-hand "云屏设置" action that opens BanPaiJiHuoActivity.
        // Other devices get an empty label and a null listener, so they have no header action.
        if (Tools.isPad(this)) {
            setTitleHeader("智慧云屏管理", showCollageName(), "云屏设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(activity, BanPaiJiHuoActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            setTitleHeader("智慧云屏管理", showCollageName(), "", null);
        }
        brv_team = findViewById(R.id.brv_team);
        // The grid uses four columns, so the four tiles that getData adds fill a single row.
        brv_team.setLayoutManager(new GridLayoutManager(activity, 4));

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This relies on brv_team already being set in initView. The list is created and passed to
        // the adapter before getData adds the tiles, so the adapter and getData share one list
        // object.
        list = new ArrayList();
        adapterOAFlow = new AdapterOAMK(activity, list);
        adapterOAFlow.setOnItemClickListener(this);
        brv_team.setAdapter(adapterOAFlow);
        getData();
    }
    private void showMenuPop() {
        // The popup opens only when none has been created yet or the current one is hidden, so
        // repeated taps do not stack popups.
        if (popUtil.getmPopWindow() == null || !popUtil.getmPopWindow().isShowing()) {
            popUtil.showAsDropDown(activity, R.layout.pop_team_menu, findViewById(R.id.iv_menu), 0, 0, new PopUtil.OnGetPopViewListener() {
                @Override
                public void onGetPopView(View view) {
                    final BaseTextView tv_sys = view.findViewById(R.id.pop_teammenu_sys);
                    BaseTextView tv_wd = view.findViewById(R.id.pop_teammenu_wd);
                    BaseTextView tv_sb = view.findViewById(R.id.pop_teammenu_sb);
                    BaseTextView tv_kp = view.findViewById(R.id.pop_teammenu_kp);
                    BaseTextView tv_bg = view.findViewById(R.id.pop_teammenu_bg);
                    BaseTextView tv_fkyq = view.findViewById(R.id.pop_teammenu_fkyq);
                    BaseTextView tv_xsxx = view.findViewById(R.id.pop_teachemenu_xsxx);
                    // Six of the seven entries are hidden here. Only tv_sys, which depends on the
                    // SIM check below, and the pop_setting_m view stay visible.
                    tv_wd.setVisibility(View.GONE);
                    tv_sb.setVisibility(View.GONE);
                    tv_kp.setVisibility(View.GONE);
                    tv_bg.setVisibility(View.GONE);
                    tv_fkyq.setVisibility(View.GONE);
                    tv_xsxx.setVisibility(View.GONE);
                    // When GetUUIDUtil reports a SIM card, the settings entry is hidden as well,
                    // and the menu then offers only pop_setting_m.
                    if (GetUUIDUtil.hasSimCard(YunPingHomeActivity.this)) {
                        tv_sys.setVisibility(View.GONE);
                    } else {
                        tv_sys.setVisibility(View.VISIBLE);
                    }
                    // Labels are also set on the hidden entries, so showing one of them again only
                    // needs a visibility change.
                    tv_sys.setText("云屏设置");
                    tv_wd.setText("云屏首页");
                    tv_sb.setText("食材价格设置");
                    tv_kp.setText("管理授权");
                    tv_bg.setText("菜单管理");
                    tv_fkyq.setText("菜品价格解析");
                    tv_sys.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Each handler dismisses the popup before doing anything else. The
                            // null check matches the one in showMenuPop, because getmPopWindow can
                            // return null.
                            if (popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }
                        }
                    });
                    tv_wd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }
                            // The device lookup is started only after the popup is dismissed, so a
                            // later toast is not drawn behind the menu.
                            getSheBei();
                        }
                    });
                    tv_sb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }
                            Intent intent = new Intent();
                            // Passes type 0 as an int extra, unlike the String "type" extras used
                            // in onItemClick.
                            intent.putExtra("type",0);
                            intent.setClass(activity, ShiCaiJiaGeActivity.class);
                            startActivity(intent);
                        }
                    });
                    tv_kp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }
                            Intent intent = new Intent();
                            // The target screen receives model "6" as a String extra.
                            intent.putExtra("model", "6");//权限设置
                            intent.setClass(activity, ActivityPersonAuthorizationSettings.class);
                            startActivity(intent);
                        }
                    });
                    tv_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }
                            Intent intent = new Intent();
                            intent.setClass(activity, CaiDanGuanLiActivity.class);
                            startActivity(intent);
                        }
                    });
                    tv_fkyq.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }
                            Intent intent = new Intent();
                            intent.setClass(activity, CaiPinJiaGeJieXiActivity.class);
                            startActivity(intent);
                        }
                    });
                    // The pop_setting_m view only closes the menu and starts nothing.
                    view.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    //设备管理
    private void getSheBei() {
        Intent intent = new Intent();
        // askServer hands out a shared post map, so it is cleared first to keep keys from earlier
        // requests out of this one.
        Map postInfo = askServer.getPostInfo();
        postInfo.clear();
        // The MAC value is read from SPUtil under the key "sysCacheMap" with "" as the default. It
        // then passes through StringUtil.formatNullTo_ before it is sent.
        postInfo.put("mac", StringUtil.formatNullTo_(SPUtil.getInstance().getValue("sysCacheMap","")));
        requestGetData(postInfo, "/app/cloudScreen/manage/getByMac", new RequestData() {
            @Override
            public void onObject(Object object) {
                // An empty result map ends the call silently. Otherwise only an isBind of exactly
                // "0" produces the toast, and "1" or any other value does nothing.
                Map result = objToMap(object);
                if (result.size() != 0) {
                    String isBind = StringUtil.formatNullTo_(result.get("isBind"));
                    if (isBind.equals("0")){
                        ToastUtil.showToast("设备未绑定房间");
                    }
                }
            }
        });

    }

    /**
     * Builds each tile as a HashMap holding a display name, a mipmap id and a count of 0. Each
     * name must match a case label in onItemClick exactly, or tapping that tile does nothing.
     */
    private void getData() {
        Map item1 = new HashMap();
        item1.put("name", "云屏通知");
        item1.put("img", R.mipmap.hr_infor);
        item1.put("num", 0);
        list.add(item1);

        Map item2 = new HashMap();
        item2.put("name", "云屏管理");
        item2.put("img", R.mipmap.put_in_storage);
        item2.put("num", 0);
        list.add(item2);

        Map item3 = new HashMap();
        item3.put("name", "云屏监听");
        item3.put("img", R.mipmap.ic_yunpaijianting);
        item3.put("num", 0);
        list.add(item3);

        Map item4 = new HashMap();
        item4.put("name", "云屏打卡日记");
        item4.put("img", R.mipmap.ic_yunpaidaka);
        item4.put("num", 0);
        list.add(item4);

        Map item5 = new HashMap();
        item5.put("name", "菜谱解析");
        item5.put("img", R.mipmap.borrow_return);
        item5.put("num", 0);

        Map item6 = new HashMap();
        item6.put("name", "菜谱营养");
        item6.put("img", R.mipmap.asset_check);
        item6.put("num", 0);

        Map item7 = new HashMap();
        item7.put("name", "餐饮管理制度");
        item7.put("img", R.mipmap.employee_management);
        item7.put("num", 0);

        Map item8 = new HashMap();
        item8.put("name", "从业人员管理");
        item8.put("img", R.mipmap.catering_syetem);
        item8.put("num", 0);

    }

    @Override
    public void onItemClick(View view, Map item) {
        Intent intent = new Intent();
        // Dispatches on the tile's name, run through StringUtil.formatNullTo_ before matching. A
        // name that matches no case leaves the intent unused, and nothing opens.
        switch (StringUtil.formatNullTo_(item.get("name"))) {
            case "云屏通知":
                intent.setClass(this,CampusNoticeActivity.class);
                intent.putExtra("type","1");
                startActivity(intent);
                break;
            case "云屏管理":
                intent.setClass(this,SheBeiGuanLiActivity.class);
                // "云屏管理" and "云屏监听" open the same SheBeiGuanLiActivity and differ only in the type
                // extra, "2" versus "3".
                intent.putExtra("type","2");
                startActivity(intent);
                break;
            case "云屏监听":
                intent.setClass(this,SheBeiGuanLiActivity.class);
                intent.putExtra("type","3");
                startActivity(intent);
                break;
            case "云屏打卡日记":
                intent.setClass(this,SignInRecordActivity.class);
                startActivity(intent);
                break;
            case "菜谱解析":
                intent.setClass(activity, CaiPinJieXiActivity.class);
                activity.startActivity(intent);
                break;
            case "从业人员管理":
                intent.setClass(activity, CanYinCongYeActivity.class);
                activity.startActivity(intent);
                break;

            // The remaining cases dispatch by name like those above, but none of the names that
            // getData adds to the list matches them.
            case "今日菜谱":
                intent.setClass(activity, JinRiCaiPuActivity.class);
                activity.startActivity(intent);
                break;
            case "意见与反馈":
                intent.setClass(activity, CanYinYiJianActivity.class);
                activity.startActivity(intent);
                break;
            case "窗口评价":
                intent.setClass(activity, PingJiaChuangKouActivity.class);
                activity.startActivity(intent);
                break;
            case "账实核对":
                break;
            case "激活电子班牌":
                break;

        }
    }
}
