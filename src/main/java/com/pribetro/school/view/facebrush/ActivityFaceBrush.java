/*
 * Shows the face-brush system list for the current unit, plus a header drop-down menu that opens
 * related screens. initView sets up the list and a pull-to-refresh layout with load-more turned
 * off. initData creates the backing list and adapter and starts a refresh. Each refresh requests
 * both the list and the user's device-manager status. List replies refill the shared list in
 * place. Every screen opened from the menu uses request code 1, and a RESULT_OK reply from any of
 * them triggers another refresh.
 */
package com.pribetro.school.view.facebrush;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.view.facebrush.adapter.AdapterFaceBrush;
import com.pribetro.school.view.oa.lx.ActivityFaceEquipment;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityFaceBrush extends BaseActivity {

    private BaseRecyclerView activity_apply_rv;
    private AdapterFaceBrush adapter;
    /**
     * Backing rows shared with the adapter, which is built over this exact instance; setData
     * clears and refills it instead of replacing it so the adapter keeps seeing the same list.
     */
    private List list;

    private RelativeLayout right;
    /**
     * Owns the menu popup; its getmPopWindow() is checked to block a second popup and to dismiss
     * the menu before opening another screen.
     */
    private PopUtil popUtil = new PopUtil();
    private TextView ui_header_titleBar_unit;

    @Override
    protected void setView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_face_brush);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        setTitleParams("刷脸通", null, null);
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        // Prefixing "" turns whatever stored value comes back into a string; the default "" leaves
        // the unit label blank when nothing is saved.
        ui_header_titleBar_unit.setText("" + spUtil.getValue("unitNameTwo", ""));

        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);

        activity_apply_rv = (BaseRecyclerView) findViewById(R.id.brv_floor);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used, because the list comes back from a single request with no
        // paging.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Taps on the header's right area reach onClick below, whose id check opens the menu.
        setClickListener(right, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Each refresh issues two independent requests, and neither waits for the other,
                // so their replies may arrive in either order.
                getData();
                getDeviceManager();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        list = new ArrayList();
        adapter = new AdapterFaceBrush(activity, list);
        activity_apply_rv.setAdapter(adapter);
        // autoRefresh fires the listener registered in bindListener, so the first load takes the
        // same path as a manual pull.
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Sends the common post info as parameters; the reply is converted with objToList and handed
     * to setData.
     */
    private void getData() {
        requestGetData(askServer.getPostInfo(), "/cardsafe/faceBrushSystem/getFaceBrushSystemList", new RequestData() {
            @Override
            public void onObject(Object object) {
                setData(objToList(object));
            }
        });
    }

    /**
     * Asks whether the current user may manage devices and stores the answer for this activity.
     */
    private void getDeviceManager() {
        requestGetData(askServer.getPostInfo(), "/cardsafe/deviceEmpower/isDeviceManager", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Only the exact string "1" counts as a manager; a missing key, a numeric 1 or any
                // other value stores 0. The flag is an int extra on this activity's own launch
                // intent, so later getIntent() reads here see the latest answer.
                if ("1".equals(objToMap(object).get("power"))) {
                    getIntent().putExtra("isDeviceManager", 1);

                } else {
                    getIntent().putExtra("isDeviceManager", 0);

                }
            }
        });
    }

    /**
     * A null list, for example when a reply cannot be converted, leaves the rows already shown;
     * otherwise all rows are replaced and the adapter is told the whole data set changed.
     */
    private void setData(List list) {
        if (list == null) {
            return;
        }
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.ui_header_titleBar_rightrl) {
            showMenuPop();

        }
    }

    private void showMenuPop() {
        // Returns early while the menu is open, so repeated taps do not stack popups.
        if (popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing()) {
            return;
        }

        popUtil.showAsDropDown(activity, R.layout.pop_team_menu, right, 0, 0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View popView) {
                // Local names and view ids do not line up: pop_teammenu_kp holds the view with id
                // pop_teammenu_sys, pop_teammenu_sys holds pop_teammenu_wd, and so on. The labels,
                // visibility and click actions below follow the variable, not the id.
                BaseTextView pop_teammenu_kp = (BaseTextView) popView.findViewById(R.id.pop_teammenu_sys);
                BaseTextView pop_teammenu_sys = (BaseTextView) popView.findViewById(R.id.pop_teammenu_wd);
                BaseTextView pop_teammenu_wd = (BaseTextView) popView.findViewById(R.id.pop_teammenu_sb);
                BaseTextView pop_teammenu_sb = (BaseTextView) popView.findViewById(R.id.pop_teammenu_kp);
                BaseTextView pop_teammenu_bg = (BaseTextView) popView.findViewById(R.id.pop_teammenu_bg);
                BaseTextView pop_teammenu_kp1 = (BaseTextView) popView.findViewById(R.id.pop_teammenu_fkyq);
                 // The view bound as pop_teammenu_kp1 is hidden and given empty text, so it never
                 // shows in this menu.
                 pop_teammenu_kp1.setVisibility(View.GONE);

                // Only super managers see the management entries; the first entry is always shown
                if (!LoginStateHelper.isSuperManager()) {
                    pop_teammenu_sys.setVisibility(View.GONE);
                    pop_teammenu_wd.setVisibility(View.GONE);
                    pop_teammenu_sb.setVisibility(View.GONE);
                    pop_teammenu_bg.setVisibility(View.GONE);
                }

                // Labels are set in code and override whatever text the pop_team_menu layout
                // defines.
                pop_teammenu_kp.setText("我的人脸样本");
                pop_teammenu_sys.setText("人脸样本录入");
                pop_teammenu_wd.setText("设备管理授权");
                pop_teammenu_sb.setText("刷脸系统设置");
                pop_teammenu_bg.setText("添加刷脸设备");
                pop_teammenu_kp1.setText("");
                // Every menu entry first dismisses the popup, then opens its screen with request
                // code 1 so that onActivityResult can refresh the list on return.
                pop_teammenu_kp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityFaceSamples.class);
                        startActivityForResult(intent, 1);
                    }
                });
                pop_teammenu_sys.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityFaceSamplesInput.class);
                        startActivityForResult(intent, 1);
                    }
                });
                pop_teammenu_wd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityFaceBrushAuthorization.class);
                        intent.putExtra("page", 1);
                        startActivityForResult(intent, 1);

                    }
                });
                pop_teammenu_sb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityFaceBrushSetting.class);
                        intent.putExtra("page", 1);
                        startActivityForResult(intent, 1);

                    }
                });
                pop_teammenu_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setClass(activity, ActivityFaceEquipment.class);
                        intent.putExtra("page", 1);
                        startActivityForResult(intent, 1);

                    }
                });
                pop_teammenu_kp1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popUtil.getmPopWindow() != null) {
                            popUtil.getmPopWindow().dismiss();
                        }
                    }
                });

                // pop_setting_m only closes the popup and opens nothing.
                popView.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is shared by all five menu targets; a return with any result other than
        // RESULT_OK, such as a back press, leaves the list as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }

    }
}
