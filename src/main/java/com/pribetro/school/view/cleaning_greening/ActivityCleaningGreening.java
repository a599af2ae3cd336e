/*
 * Shows the cleaning and greening feature grid and a settings popup, and chooses both from the
 * user's permission level on the server. `initData` hides the header menu icon for users who are
 * not super managers, then `isCleanGreenWorker` asks `/app/cg/set/getUserPower` for `power` and
 * `type`. The response handler stores these two values in fields, builds the menu item maps
 * allowed for that `power`, and attaches the adapter. A tapped item is matched by its display name
 * and opens its screen with `types` and `power` attached. The header icon opens a drop-down popup
 * whose entries each start a settings screen for a result.
 */
package com.pribetro.school.view.cleaning_greening;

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
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityCleaningGreening extends BaseActivity implements OnItemClickListener {

    private AdapterOAMK adapterOAFlow;
    private BaseRecyclerView brv_team;
    /**
     * Raw list of item maps handed to the adapter; replaced with a fresh list on every server
     * response rather than cleared.
     */
    private List list;
    /**
     * Both values stay empty until the power request answers, then hold the server's `power` and
     * `type`. They are forwarded to every feature screen and read by the popup.
     */
    private String power = "";
    private String types = "";

    /**
     * One instance kept for the activity's lifetime so `showMenuPop` can check whether its window
     * is already open.
     */
    private PopUtil popUtil = new PopUtil();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_menu_list);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header's second text is the stored `unitNameTwo` value, defaulting to empty; tapping
        // the header action opens the settings popup.
        setTitleHeader("保洁绿化", SPUtil.getInstance().getValue("unitNameTwo", ""), 1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMenuPop();
            }
        });
        brv_team = findViewById(R.id.brv_team);
        // Four items per row, so the five-item menus wrap onto a second row.
        brv_team.setLayoutManager(new GridLayoutManager(activity, 4));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Hidden before the request is sent. The response handler may hide the icon again but
        // never makes it visible, so this choice holds for the `default` branch too.
        if (!LoginStateHelper.isSuperManager()) {
            findViewById(R.id.iv_menu).setVisibility(View.GONE);
        }
        // The request is asynchronous; the grid stays empty until the response builds the adapter.
        isCleanGreenWorker();
    }

    @Override
    public void onItemClick(View itemView, Map item) {
        // Extras are added before the switch so every target screen receives the same `types` and
        // `power`.
        Intent intent = new Intent();
        intent.putExtra("types", types);
        intent.putExtra("power", power);
        // Matches the display names set in `isCleanGreenWorker`, so renaming an item means
        // changing both places. A name that matches no case launches nothing.
        switch (StringUtil.formatNullTo_(item.get("name"))) {
            case "保洁绿化评价":
                intent.setClass(activity, ActivityEvaluationCleaningGreening.class);
                activity.startActivity(intent);
                break;
            case "管护考核":
                intent.setClass(activity, ActivityManagementProtectionEvaluation.class);
                activity.startActivity(intent);
                break;
            case "管护劳酬":
                intent.setClass(activity, ActivityManagementProtectionRemuneration.class);
                activity.startActivity(intent);
                break;
            case "图示管护结果":
                intent.setClass(activity, ActivityPictureManagementProtectionResult.class);
                activity.startActivity(intent);
                break;
            case "地块划分":
                // With power "3" this item opens the person-in-charge screen with `page` = 1
                // instead of the plot division screen.
                if ("3".equals(power)) {
                    intent.putExtra("page", 1);
                    intent.setClass(activity, ActivityManagementProtectionPersonCharge.class);
                    activity.startActivity(intent);
                }else {
                    intent.setClass(activity, ActivityPlotDivision.class);
                    activity.startActivity(intent);
                }
                break;
        }
    }

    /**
     * 获取当前用户的保洁绿化权限并生成菜单
     */
    private void isCleanGreenWorker() {
        // The callback runs once per response and rebuilds the whole menu, so calling this again
        // replaces the grid's adapter.
        super.requestGetData(askServer.getPostInfo(), "/app/cg/set/getUserPower", new RequestData() {
            @Override
            public void onObject(Object object) {

                list = new ArrayList();
                Map worker = new HashMap();
                worker.put("name", "保洁绿化评价");
                worker.put("img", R.mipmap.effective_evaluation);
                // Every item starts with `num` 0; each map holds `name`, `img` and `num`.
                worker.put("num", 0);

                Map plant = new HashMap();
                plant.put("name", "地块划分");
                plant.put("img", R.mipmap.parcel_division);
                plant.put("num", 0);

                Map result = new HashMap();
                result.put("name", "图示管护结果");
                result.put("img", R.mipmap.graphical_result);
                result.put("num", 0);

                Map model = new HashMap();
                model.put("name", "管护考核");
                model.put("img", R.mipmap.management_review);
                model.put("num", 0);

                Map monitor = new HashMap();
                monitor.put("name", "管护劳酬");
                monitor.put("img", R.mipmap.management_reward);
                monitor.put("num", 0);
                Map map = objToMap(object);
                // Each value is passed through `formatNullTo_` before use, and the switch and
                // later string checks compare against the result.
                power = StringUtil.formatNullTo_(map.get("power"));
                types = StringUtil.formatNullTo_(map.get("type"));
                // Item order follows the `add` calls. For example, power "0" gives two items
                // (evaluation, illustrated result), power "3" gives four with no evaluation, and
                // power "2" or any other value gives all five.
                switch (power) {
                    case "0":
                        list.add(worker);
                        list.add(result);
                        findViewById(R.id.iv_menu).setVisibility(View.GONE);
                        break;
                    case "2":
                        list.add(worker);
                        list.add(plant);
                        list.add(result);
                        list.add(model);
                        list.add(monitor);
                        findViewById(R.id.iv_menu).setVisibility(View.GONE);
                        break;
                    case "3":
                        list.add(plant);
                        list.add(result);
                        list.add(model);
                        list.add(monitor);
                        findViewById(R.id.iv_menu).setVisibility(View.GONE);
                        break;
                    // This branch leaves the icon's visibility as `initData` set it, so for
                    // non-super managers the settings button stays hidden here as well.
                    default:
                        // 其他权限显示全部菜单并保留设置按钮
                        list.add(worker);
                        list.add(plant);
                        list.add(result);
                        list.add(model);
                        list.add(monitor);
                        break;
                }
                // The adapter and click listener are attached only here, so `onItemClick` can fire
                // only after `power` and `types` have been filled.
                adapterOAFlow = new AdapterOAMK(activity, list);
                adapterOAFlow.setOnItemClickListener(ActivityCleaningGreening.this);
                brv_team.setAdapter(adapterOAFlow);
            }
        });
    }

    private void showMenuPop() {
        // Returns early while the popup is open, so repeated taps do not stack windows.
        if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing()) {
            return;
        }
        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, findViewById(R.id.iv_menu), 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View popView) {
                BaseTextView sys = popView.findViewById(R.id.pop_teammenu_sys);
                BaseTextView wd = popView.findViewById(R.id.pop_teammenu_wd);
                BaseTextView sb = popView.findViewById(R.id.pop_teammenu_sb);
                BaseTextView kp = popView.findViewById(R.id.pop_teammenu_kp);
                BaseTextView bg = popView.findViewById(R.id.pop_teammenu_bg);
                BaseTextView fkyq = popView.findViewById(R.id.pop_teammenu_fkyq);
                // `power` is read when the popup is built. If the request has not answered yet it
                // is still empty and all six entries show. With power "3" only `kp`, `fkyq` and
                // the close view remain.
                if ("3".equals(power)) {
                    sys.setVisibility(View.GONE);
                    wd.setVisibility(View.GONE);
                    sb.setVisibility(View.GONE);
                    bg.setVisibility(View.GONE);
                }
                // Texts are set on every entry, hidden ones included; they replace whatever the
                // shared `pop_team_menu` layout shows.
                sys.setText("管护等级单价");
                wd.setText("点评等级分值");
                sb.setText("管理授权设置");
                kp.setText("管护人名单");
                bg.setText("个人薪资设置");
                fkyq.setText("计算公式说明");
                sys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The popup is dismissed before the next screen starts, so it is not left
                        // open on return. The null check guards a window that was never created.
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityManagementProtectionGrade.class);
                        // Every popup entry uses request code 1, so results from these screens
                        // cannot be told apart by request code.
                        startActivityForResult(intent, 1);
                    }
                });
                wd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityManagementProtectionScore.class);
                        startActivityForResult(intent, 1);

                    }
                });
                sb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent(activity, ActivityManagementPprotectionGradeAuthorizationManagement.class);
                        startActivityForResult(intent, 1);
                    }
                });
                kp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityManagementProtectionPersonnel.class);
                        startActivityForResult(intent, 1);
                    }
                });
                bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityPersonalSalarySetting.class);
                        startActivityForResult(intent, 1);
                    }
                });
                fkyq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityExplanationCalculationFormula.class);
                        startActivityForResult(intent, 1);
                    }
                });
                // This view only closes the popup and starts nothing.
                popView.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                    }
                });
            }
        });

    }
}
