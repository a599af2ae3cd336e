/*
 * Manages bookkeeping categories for the kind selected in the two tabs, with type 0 for 支出 and 1
 * for 收入, shown in a three-column grid that supports drag reordering through AdapterZCTypeDrag.
 * Clicking a tab sets type, empties the grid and refetches that kind's categories from the server.
 * Adding goes through a DiyDialog whose entered name is posted with the current type, and the
 * returned row is appended; deleting asks for confirmation, sends the row id and removes matching
 * rows locally. save numbers the rows by their position in list, strips statistic fields, sends
 * the whole list as JSON, and closes the screen once the server accepts it. All of these paths
 * read and write the single list field that the adapter was built with.
 */
package com.pribetro.school.view.note;

import android.content.DialogInterface;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterZCTypeDrag;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityZCTypeManager extends BaseActivity {

    /**
     * right opens the add dialog, back closes the screen, and activity_zctype_save uploads the
     * current order.
     */
    private RelativeLayout right, back, activity_zctype_save;
    private BaseTextView activity_zctype_zhichu, activity_zctype_shouru;
    private RecyclerView activity_zctype_rv;
    private List list;
    private AdapterZCTypeDrag adapterZCType;
    /**
     * Category kind, 0 or 1, set only by the tab clicks; getData sends it as the "type" parameter
     * and add sends it with each new name, so both always use the tab the user last picked.
     */
    private int type = 0;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zctype);

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_zctype_save = (RelativeLayout) findViewById(R.id.activity_zctype_save);
        activity_zctype_rv = (RecyclerView) findViewById(R.id.activity_zctype_rv);
        // Three categories per row.
        activity_zctype_rv.setLayoutManager(new GridLayoutManager(activity,3));

        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        right.setVisibility(View.VISIBLE);
        TextView ui_header_titleBar_righttv = (TextView) findViewById(R.id.ui_header_titleBar_righttv);
        ui_header_titleBar_righttv.setText("添加");
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        TextView ui_header_titleBar_midtv = (TextView) findViewById(R.id.ui_header_titleBar_midtv);
        ui_header_titleBar_midtv.setText("支出类型管理");

        activity_zctype_zhichu = (BaseTextView) findViewById(R.id.activity_zctype_zhichu);
        activity_zctype_shouru = (BaseTextView) findViewById(R.id.activity_zctype_shouru);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(right,true);
        setClickListener(back,true);
        setClickListener(activity_zctype_zhichu,true);
        setClickListener(activity_zctype_shouru,true);
        setClickListener(activity_zctype_save,true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Drag callbacks change only how the dragged cell looks: 80% opacity and 110% scale while
        // held, restored to 1.0 when it is dropped.
        OnItemDragListener onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                viewHolder.itemView.setAlpha(0.8f);
                viewHolder.itemView.setScaleX(1.1f);
                viewHolder.itemView.setScaleY(1.1f);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                viewHolder.itemView.setAlpha(1f);
                viewHolder.itemView.setScaleX(1.0f);
                viewHolder.itemView.setScaleY(1.0f);
            }
        };
        // Swipe callbacks do nothing; below, only drag is enabled on the adapter.
        OnItemSwipeListener onItemSwipeListener = new OnItemSwipeListener() {
            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
            }

        };
        list = new ArrayList();
        adapterZCType = new AdapterZCTypeDrag(activity, R.layout.item_zctype, activity_zctype_rv, list, onItemDragListener, onItemSwipeListener);
        activity_zctype_rv.setAdapter(adapterZCType);
        // Drag is turned on after the adapter is attached to the RecyclerView.
        adapterZCType.enableDrag();
        getData();
    }

    private void getData() {
        showLoading();
        Map params = new HashMap();
        params.putAll(askServer.getPostInfo());
        // The type value selects which set of categories the server returns.
        params.put("type", type);
        askServer.request_get(activity, "api", AskServer.url_pro + "/wanwutech/bookkeeping/getAllSystemBookKeepingSettings", params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    // If objToList yields null, setData returns early and the grid keeps whatever
                    // rows it had.
                    setData(objToList(apiResultEntity.getBody()));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }


    private void setData(List listData) {
        if (listData == null)
            return;
        // Cleared and refilled in place, since this is the list instance the adapter was built
        // with.
        list.clear();
        list.addAll(listData);
        adapterZCType.notifyDataSetChanged();
    }


    /**
     * The confirmation shows the row's "name"; only 确定 sends a request, while 取消 does nothing
     * further.
     */
    public void del(final Map map) {
        AlertDialog.Builder confirm_builder = new AlertDialog.Builder(activity).setMessage("确定要删除" + map.get("name") + "分类吗?").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HashMap pathParams = new HashMap();
                Map postInfo = new HashMap();
                postInfo.put("id", map.get("id"));
                // Base post info is merged after "id", so a key of the same name in it would
                // replace the row id.
                postInfo.putAll(askServer.getPostInfo());
                // The dialog is closed before the loading indicator appears, and complete hides
                // that indicator on every outcome.
                dialog.dismiss();
                showLoading();
                askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/wanwutech/bookkeeping/deleteSystemBookKeepingSetting"
                        , pathParams, postInfo, new AskServer.OnResult() {
                            @Override
                            public void fail(Call call, IOException e, Response response) {
                                onFailer(call, e, response);
                            }

                            @Override
                            public void success(Object result) {
                                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                                if (apiResultEntity.getCode() == 200) {
                                    for (int i = 0; i < list.size(); i++) {
                                        Map m = (Map) list.get(i);
                                        // Ids are compared as strings, so an Integer id and its
                                        // text form match.
                                        if (("" + map.get("id")).equals(m.get("id") + "")) {
                                            list.remove(m);
                                            adapterZCType.notifyDataSetChanged();
                                        }
                                    }
                                    // The success message appears for any 200 answer, whether or
                                    // not a local row matched.
                                    ToastUtil.showToast("删除成功！");
                                } else {
                                    apiNotDone(apiResultEntity);
                                }
                            }

                            @Override
                            public void complete() {
                                stopLoading();
                            }
                        }, 0);

            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        confirm_builder.create().show();
    }

    /**
     * The dialog layout is passed as a resource id under the bundle key "R_LAYOUT_", and DiyDialog
     * hands the inflated view back through getView, where the input and OK button are wired.
     */
    public void add() {
        try {
            final DiyDialog dialog = new DiyDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("R_LAYOUT_", R.layout.dialog_addtype);
            dialog.setArguments(bundle);

            dialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View view, DiyDialog diyDialog) {
                    final BaseEditText dialog_addtype_et = (BaseEditText) view.findViewById(R.id.dialog_addtype_et);
                    final BaseTextView dialog_addtype_ok = (BaseTextView) view.findViewById(R.id.dialog_addtype_ok);
                    dialog_addtype_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String name = dialog_addtype_et.getText().toString();
                            // Only an exactly empty name is rejected; a name of spaces passes this
                            // check.
                            if (name.equals("")) {
                                ToastUtil.showToast("分类不能为空！");
                                return;
                            }
                            diyDialog.dismiss();
                            inputManager.hideSoftInput();
                            // Name and type travel in the same argument slot that save fills with
                            // the JSON list, while the base post info goes in the next one.
                            HashMap<String,Object> params = new HashMap<>();
                            params.put("name",name);
                            params.put("type",type);
                            Map postInfo = new HashMap();
                            postInfo.putAll(askServer.getPostInfo());
                            final String url = AskServer.url_pro + "/wanwutech/bookkeeping/insertSystemBookpingSetting";
                            askServer.request_content(activity, "POST_CONTENT", "api", url, params, postInfo, new AskServer.OnResult() {

                                @Override
                                public void fail(Call call, IOException e, Response response) {
                                    onFailer(call, e, response);
                                }

                                @Override
                                public void success(Object result) {
                                    ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                                    if (apiResultEntity.getCode() == 200) {
                                        // The server's returned row is appended at the end; a null
                                        // body leaves the grid unchanged and shows no message.
                                        Map m = objToMap(apiResultEntity.getBody());
                                        if (m!=null){
                                            list.add(m);
                                            adapterZCType.notifyDataSetChanged();
                                            ToastUtil.showToast("添加成功！");
                                        }
                                    } else {
                                        apiNotDone(apiResultEntity);
                                    }
                                }

                                @Override
                                public void complete() {
                                    stopLoading();
                                }
                            }, 0);
                        }
                    });
                }
            });
            dialog.setCancelable(true);
            dialog.show(getSupportFragmentManager(), "");
            // Running the pending fragment transaction makes the dialog exist now, so getDialog()
            // returns it and the dim amount of 0.5 can be set on its window.
            getSupportFragmentManager().executePendingTransactions();
            dialog.getDialog().getWindow().setDimAmount(0.5f);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                add();
                break;
            case R.id.activity_zctype_zhichu:
                // Tab switch: the old kind's rows are cleared and the grid redrawn before the
                // fetch, so they are not shown while the new kind loads.
                type = 0;
                activity_zctype_zhichu.setTextColor(getResources().getColor(R.color.qing));
                activity_zctype_shouru.setTextColor(getResources().getColor(R.color.text_gray));
                list.clear();
                adapterZCType.notifyDataSetChanged();
                getData();
                break;
            case R.id.activity_zctype_shouru:
                activity_zctype_zhichu.setTextColor(getResources().getColor(R.color.text_gray));
                activity_zctype_shouru.setTextColor(getResources().getColor(R.color.qing));
                type = 1;
                list.clear();
                adapterZCType.notifyDataSetChanged();
                getData();
                break;
            case R.id.activity_zctype_save:
                save();
                break;
        }
    }

    /**
     * For example, with three rows in the grid the first gets sortNum 0 and the last gets 2; the
     * rows are changed in place, so the grid's own maps lose money, precentage and totalMoney too.
     */
    private void save() {
        showLoading();
        // store the current (dragged) order and drop the statistic fields before uploading
        for (int i=0;i<list.size();i++){
            Map m = (Map) list.get(i);
            m.put("sortNum",i);
            m.remove("money");
            m.remove("precentage");
            m.remove("totalMoney");
            list.set(i,m);
        }

        Map postInfo = new HashMap();
        postInfo.putAll(askServer.getPostInfo());
        String url = AskServer.url_pro + "/wanwutech/bookkeeping/updateAllSystemBookKeepingSetting";
        // The whole list is serialised to JSON by JsonHelper and sent as a PUT together with the
        // base post info.
        askServer.request_content(activity, "PUT_CONTENT", "api", url, JsonHelper.getInstance().listToJson(list), postInfo, new AskServer.OnResult() {

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    // The screen closes only after a 200 answer; any other answer keeps it open
                    // with the reordered rows so the user can retry.
                    finish();
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }
}
