/*
 * Shows a refreshable list of shared documents, with search, an add button and a header menu.
 * initData binds an empty list to the adapter and calls autoRefresh, which reaches getData through
 * the refresh listener set in bindListener; getData then replaces the list contents with the
 * server response. The search key opens a results screen with the typed text. The add icon and the
 * two visible menu entries open other screens with request code 1, and a RESULT_OK return from any
 * of them triggers another refresh.
 */
package com.pribetro.school.view.literature_contribution;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.facebrush.ActivityFaceBrushSetting;
import com.pribetro.school.view.literature_contribution.adapter.AdapterDocumentSharing;
import com.pribetro.school.view.oa.lx.ActivityFaceEquipment;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.List;

//数字文献共享
public class ActivityDocumentSharing extends BaseActivity {
    private BaseEditText bet_search;
    private ImageView iv_add;
    private BaseRecyclerView brv_list;

    private AdapterDocumentSharing adapter;

    /**
     * Raw list that the adapter also holds. getData clears and refills this same instance and
     * never swaps it, so notifyDataSetChanged is enough for the adapter to see new data.
     */
    private List list;

    /**
     * Kept as a field so showMenuPop and the menu click handlers all reach the same popup window,
     * both to check whether it is showing and to dismiss it.
     */
    private PopUtil popUtil = new PopUtil();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_document_sharing);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A click on the header's menu action opens the drop-down menu built in showMenuPop.
        setTitleHeader("数字文献共享",new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                showMenuPop();
            }
        });

        bet_search = (BaseEditText) findViewById(R.id.bet_search);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);

        brv_list.setLayoutManager(new LinearLayoutManager(activity));

        // Load-more is switched off, so no paging is ever requested and each pull-to-refresh
        // reloads the whole list with one request.
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });

        bet_search.showSearchOnKeyboard();
        // Search only runs from the keyboard's search action and shows no results here; it hands
        // the text to a separate list screen.
        bet_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. For example, typing "math" and pressing
                // search starts ActivityDocumentSharingList with the extra search="math". Empty
                // text starts nothing but still returns true, so the action counts as handled. Any
                // other action returns false and keeps default handling.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    String search = bet_search.getText().toString();
                    if(search.length()!=0){
                        Intent intent = new Intent();
                        intent.setClass(activity,ActivityDocumentSharingList.class);
                        intent.putExtra("search",search);
                        startActivity(intent);
                    }
                    return true;
                }
                return false;
            }
        });

        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity,ActivityAddDocumentSharing.class);
                // Request code 1 is the code onActivityResult checks before refreshing, so a
                // successful add reloads the list.
                startActivityForResult(intent,1);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list must exist before the adapter is built, because the adapter keeps this
        // reference for every later refresh.
        list = new ArrayList<>();
        adapter = new AdapterDocumentSharing(activity,list);
        brv_list.setAdapter(adapter);

        // Shows the refresh indicator and fires the onRefresh listener, so the first load goes
        // through getData. It only fetches if bindListener has already set the listener.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        // Sends the shared post parameters to the document page endpoint. The result arrives in
        // onObject and is converted to a list by objToList.
        requestGetData(askServer.getPostInfo(),"/app/document/page",new RequestData(){
            @Override
            public void onObject(Object ret) {
                // Clearing before addAll makes a refresh replace the rows instead of appending. If
                // 10 rows are shown and 8 come back, 8 remain.
                list.clear();
                list.addAll(objToList(ret));
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void showMenuPop() {
        // A new popup is shown only if none has been created yet or the current one is not
        // visible, so tapping again while it is open does nothing.
        if (popUtil.getmPopWindow() == null || !popUtil.getmPopWindow().isShowing()) {
            popUtil.showAsDropDown(activity,R.layout.pop_team_menu, findViewById(R.id.iv_menu), 0, 0, new PopUtil.OnGetPopViewListener() {
                @Override
                public void onGetPopView(View view) {
                    BaseTextView pop_teammenu_sys,pop_teammenu_wd,pop_teammenu_sb,pop_teammenu_kp,pop_teammenu_bg,pop_teammenu_fkyq;
                    pop_teammenu_sys = (BaseTextView) view.findViewById(R.id.pop_teammenu_sys);
                    pop_teammenu_wd = (BaseTextView) view.findViewById(R.id.pop_teammenu_wd);
                    pop_teammenu_sb = (BaseTextView) view.findViewById(R.id.pop_teammenu_sb);
                    pop_teammenu_kp = (BaseTextView) view.findViewById(R.id.pop_teammenu_kp);
                    pop_teammenu_bg = (BaseTextView) view.findViewById(R.id.pop_teammenu_bg);
                    pop_teammenu_fkyq = (BaseTextView) view.findViewById(R.id.pop_teammenu_fkyq);

                    // The layout is a shared menu with six entries. Four are hidden and their text
                    // cleared, leaving the two reused as uploads and downloads.
                    pop_teammenu_sb.setVisibility(View.GONE);
                    pop_teammenu_kp.setVisibility(View.GONE);
                    pop_teammenu_bg.setVisibility(View.GONE);
                    pop_teammenu_fkyq.setVisibility(View.GONE);
                    pop_teammenu_sys.setText("我的上传");
                    pop_teammenu_wd.setText("我的下载");
                    pop_teammenu_kp.setText("");
                    pop_teammenu_bg.setText("");
                    pop_teammenu_fkyq.setText("");

                    pop_teammenu_sys.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup is dismissed before the next screen starts, so it is not
                            // left open when the user returns.
                            if (popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }

                            Intent intent = new Intent();
                            intent.setClass(activity,ActivityMyUpload.class);
                            startActivityForResult(intent,1);
                        }
                    });

                    // Opens the same ActivityMyUpload screen as the uploads entry. The only
                    // difference is the extra page=1.
                    pop_teammenu_wd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }

                            Intent intent = new Intent();
                            intent.setClass(activity,ActivityMyUpload.class);
                            intent.putExtra("page",1);
                            startActivityForResult(intent,1);
                        }
                    });

                    // This entry and the next two are hidden above, so their handlers run only if
                    // those views are made visible again. Each one still dismisses the popup and
                    // opens its screen with request code 1.
                    pop_teammenu_sb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }

                            Intent intent = new Intent();
                            intent.setClass(activity,ActivityTypeColumnSetting.class);
                            startActivityForResult(intent,1);
                        }
                    });

                    pop_teammenu_kp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }

                            Intent intent = new Intent();
                            intent.setClass(activity,ActivityFaceBrushSetting.class);
                            intent.putExtra("page",1);
                            startActivityForResult(intent,1);
                        }
                    });

                    pop_teammenu_bg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }

                            Intent intent = new Intent();
                            intent.setClass(activity,ActivityFaceEquipment.class);
                            intent.putExtra("page",1);
                            startActivityForResult(intent,1);
                        }
                    });

                    // The hidden last entry only dismisses the popup and opens nothing.
                    pop_teammenu_fkyq.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popUtil.getmPopWindow() != null) {
                                popUtil.getmPopWindow().dismiss();
                            }

                        }
                    });

                    // The popup's extra pop_setting_m view likewise only closes the menu.
                    view.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The list reloads only when a screen started with code 1 reports RESULT_OK. Cancelled or
        // other results leave the current rows as they are.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
