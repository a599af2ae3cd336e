/*
 * Shows a refreshable list of category records fetched from the server and lets the user add, edit
 * and delete them. A pull-to-refresh calls getData, and its success passes the response body's
 * "list" to setData. setData fills the list shared with the adapter and shows or hides the empty
 * placeholder. Deletion comes from SwipeRvHelper's callback through delItem, and add opens a
 * dialog whose POST or PUT ends in another auto refresh. The list field is created in initData, so
 * it must exist before any request or swipe callback reads it.
 */
package com.pribetro.school.view.yihaopin;

import android.app.Dialog;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWplb;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentYHP_wplb extends BaseFragment {
    private BaseSwipRecyclerView fragment_yhp_wplb_rv;
    private TextView fragment_yhp_wplb_add;
    private BaseTextView fragment_yhp_wplb_zhanwei;

    /**
     * Rows are held as maps from the server and shared by the adapter, setData, delItem and the
     * swipe listener; the list is null until initData creates it.
     */
    private List list;
    private AdapterWplb adapterWplb;

    private int page = 1;
    /**
     * Tells setData whether fetched rows replace the list (true) or are appended to it (false);
     * the refresh and load-more listeners set it just before calling getData.
     */
    private boolean isRefresh;


    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is stored in mView before the base method runs, and initView looks
        // up every child view through mView.
        mView = inflater.inflate(R.layout.fragment_yhp_wplb, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_yhp_wplb_zhanwei=(BaseTextView)mView.findViewById(R.id.fragment_yhp_wplb_zhanwei);
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is enabled, so fetches started from the layout go through the
        // refresh path and replace the whole list.
        refreshLoadmoreLayout.setEnableRefresh(true);
        refreshLoadmoreLayout.setEnableLoadMore(false);
        fragment_yhp_wplb_rv = mView.findViewById(R.id.fragment_yhp_wplb_rv);
        fragment_yhp_wplb_rv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));

        fragment_yhp_wplb_add=(TextView) mView.findViewById(R.id.fragment_yhp_wplb_add);

        // The recycler's own long-press drag and view swipe are switched off; deletion comes
        // instead from SwipeRvHelper, which reports the adapter position of the row to delete.
        fragment_yhp_wplb_rv.setLongPressDragEnabled(false);
        fragment_yhp_wplb_rv.setItemViewSwipeEnabled(false);
        SwipeRvHelper.setDel(activity, fragment_yhp_wplb_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                delItem(posi);
            }
        });
    }

    /**
     * Sends a DELETE with an empty body map and puts the row's "id" in the "ids" header entry.
     * Only a 200 response removes the row locally, at the same position, which keeps the list and
     * adapter in step. Any other code goes to apiNotDone and the row stays.
     */
    private void delItem(int posi) {
        Map map = (Map) list.get(posi);
        Map param = new HashMap();
        Map head = new HashMap();
        head.putAll(askServer.getPostInfo());
        head.put("ids", map.get("id"));
        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/app/lv/category", param, head, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                if (apiResultEntity.getCode() == 200) {
                    list.remove(posi);
                    adapterWplb.notifyItemRemoved(posi);
                    // Shows the empty placeholder once the last row is gone; for example, deleting
                    // the only row leaves size 0.
                    if (list.size() == 0) {
                        fragment_yhp_wplb_zhanwei.setVisibility(View.VISIBLE);
                    }
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
            }
        }, 0);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // A refresh starts over at page 1 and marks the next result to replace the list instead of
        // appending to it.
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });


        // While a row is dragged it is faded to 0.8 alpha and enlarged by 10 percent.
        // onItemDragEnd sets both back to 1, so the row returns to its normal size and opacity.
        onItemDragListener = new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                viewHolder.itemView.setAlpha(0.8f);
                viewHolder.itemView.setScaleX(1.1F);
                viewHolder.itemView.setScaleY(1.1F);
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                viewHolder.itemView.setAlpha(1f);
                viewHolder.itemView.setScaleX(1F);
                viewHolder.itemView.setScaleY(1F);
            }
        };

        // The swipe callbacks only log. onItemSwipeStart looks up the swiped row in list by its
        // position and keeps it in removed.
        onItemSwipeListener = new OnItemSwipeListener() {
            Map removed = null;

            @Override
            public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {
                L.i("clearView");
            }

            @Override
            public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
                removed = (Map) list.get(pos);
            }

            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {
                L.i("onItemSwiped");
            }

            @Override
            public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
            }
        };
        setClickListener(fragment_yhp_wplb_add, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter keeps this list instance, so setData and delItem change this same object and
        // then notify the adapter. The drag and swipe listeners are read here, so they must
        // already be assigned when this runs.
        list = new ArrayList();
        adapterWplb = new AdapterWplb(activity, this, R.layout.item_wplb, fragment_yhp_wplb_rv, list, onItemDragListener, onItemSwipeListener);
        fragment_yhp_wplb_rv.setAdapter(adapterWplb);
        adapterWplb.enableDrag();
        // Calls onVisible directly so that the first load starts here whenever the base class
        // reports a refresh is needed.
        onVisible();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads only when the flag is set. getData clears the flag after a successful fetch, so
        // showing the fragment again does not reload.
        if(isNeedRefresh()){
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    private OnItemDragListener onItemDragListener;
    private OnItemSwipeListener onItemSwipeListener;

    /**
     * Requests the category page with an empty name in the body, and the base post info plus
     * pageNo "-1" in the header. complete runs after either outcome and stops both the refresh and
     * load-more indicators, so whichever one started the request is ended.
     */
    private void getData() {
        Map map = new HashMap();
        map.put("name", "");
        Map head = new HashMap();
        head.putAll(askServer.getPostInfo());
        head.put("pageNo", "-1");
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/lv/category/getPage", map, head, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                if (apiResultEntity.getCode() == 200) {
                    setNeedRefresh(false);
                    setData(objToMap(apiResultEntity.getBody()));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);

    }

    /**
     * An empty body, or one without "list", returns early and leaves both the rows and the
     * placeholder as they were. Otherwise a refresh clears the list first. For example, 3 rows
     * plus a refresh that returns 2 leaves 2 rows, while an append would leave 5. The placeholder
     * is shown only when the result is empty.
     */
    private void setData(Map map) {
        if (map.isEmpty()) {
            return;
        }
        List list1 = (List) map.get("list");
        if (list1 == null) {
            return;
        }
        if (isRefresh) {
            list.clear();
        }
        list.addAll(list1);
        adapterWplb.notifyDataSetChanged();
        if(list.size()==0){
            fragment_yhp_wplb_zhanwei.setVisibility(View.VISIBLE);
        }else{
            fragment_yhp_wplb_zhanwei.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
    }

    /**
     * Opens the add/edit dialog. A null m creates a new record with POST. A non-null m edits that
     * record with PUT: its name and remark are prefilled and its "id" is sent in the body. The
     * adapter is given this fragment at construction.
     */
    public void add(Map m) {
        try {
            DiyDialog diyDialog = new DiyDialog();
            Bundle bundle = new Bundle();
            // DiyDialog takes its layout id from the "R_LAYOUT_" argument, and the dialog's views
            // are wired in the getView callback.
            bundle.putInt("R_LAYOUT_", R.layout.dialog_wplb_add);
            diyDialog.setArguments(bundle);
            diyDialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View view, DiyDialog fragment) {
                    BaseEditText dialog_wplb_add_et = (BaseEditText) view.findViewById(R.id.dialog_wplb_add_et);
                    BaseEditText dialog_wplb_add_beizhu_et = (BaseEditText) view.findViewById(R.id.dialog_wplb_add_beizhu_et);
                    BaseTextView dialog_wplb_add_cancle = (BaseTextView) view.findViewById(R.id.dialog_wplb_add_cancle);
                    BaseTextView dialog_wplb_add_add = (BaseTextView) view.findViewById(R.id.dialog_wplb_add_add);
                    // The fields are prefilled only in edit mode; the remark goes through
                    // StringUtil.formatNullTo_ before it is shown.
                    if(m!=null){
                        dialog_wplb_add_et.setText(""+m.get("name"));
                        dialog_wplb_add_beizhu_et.setText(StringUtil.formatNullTo_(""+m.get("remark")));
                    }
                    dialog_wplb_add_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new InputManager(activity).hideSoftInput(100);
                            fragment.dismiss();
                        }
                    });
                    dialog_wplb_add_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String content = dialog_wplb_add_et.getText().toString();
                            String beizhu = dialog_wplb_add_beizhu_et.getText().toString();

                            // An empty name shows a toast and keeps the dialog open without
                            // sending anything; the remark may be empty.
                            if (content.equals("")) {
                                ToastUtil.showToast("内容不能为空");
                                return;
                            }
                            // The save button stays disabled while the request is running, and
                            // complete re-enables it after success or failure, so repeated taps
                            // cannot send duplicates.
                            disabled(dialog_wplb_add_add);

                            Map param = new HashMap();
                            param.put("name", content);
                            param.put("remark", beizhu);
                            if(m!=null){
                                param.put("id", ""+m.get("id"));
                            }
                            Map head = new HashMap();
                            head.putAll(askServer.getPostInfo());
                            String url = "POST_CONTENT";
                            if(m!=null){
                                url="PUT_CONTENT";
                            }
                            askServer.request_content(activity, url, "api",
                                    AskServer.url_pro + "/app/lv/category", param, head, new AskServer.OnResult() {
                                        @Override
                                        public void fail(Call call, IOException e, Response response) {
                                            onFailer(call, e, response);
                                        }

                                        @Override
                                        public void success(Object object) {
                                            ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                                            // On success the keyboard is hidden, the dialog is
                                            // closed and the list is reloaded through autoRefresh,
                                            // which goes through the refresh listener and replaces
                                            // the rows.
                                            if (apiResultEntity.getCode() == 200) {
                                                new InputManager(activity).hideSoftInput(100);
                                                fragment.dismiss();
                                                refreshLoadmoreLayout.autoRefresh();
                                            } else {
                                                apiNotDone(apiResultEntity);
                                            }
                                        }

                                        @Override
                                        public void complete() {
                                            enabled(dialog_wplb_add_add);
                                        }
                                    }, 0);
                        }

                    });
                }
            });
            // The dialog is not cancelable, so back presses and outside taps do not close it; only
            // the cancel button or a successful save dismisses it.
            diyDialog.setCancelable(false);
            diyDialog.show(activity.getSupportFragmentManager(), "");
            // show only schedules the fragment transaction. Running pending transactions now lets
            // getDialog return the created dialog, so its window dim can be set to 0.5.
            activity.getSupportFragmentManager().executePendingTransactions();
            Dialog dialog = diyDialog.getDialog();
            dialog.getWindow().setDimAmount(0.5f);
        } catch (Exception e) {
        }

    }
}
