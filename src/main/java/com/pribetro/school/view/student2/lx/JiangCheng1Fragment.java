/*
 * Lists reward or punishment records page by page and lets the user filter, search, edit and
 * delete them. The type argument from newInstance ("1" for rewards, anything else for punishments)
 * sets the labels and is sent with every list and category request. getData builds one request
 * from the search text plus the typeId and object filter fields, then replaces or appends
 * mListData depending on isRefresh. Refresh, search, the filter pickers and an RxBus message all
 * reset to page 1 before calling it.
 */
package com.pribetro.school.view.student2.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.JiangCheng1Adapter;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.entity.event.NameListBean;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.RxBus;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 奖惩 奖励1  惩戒其他
 */
public class JiangCheng1Fragment extends BaseFragment {
    private JiangCheng1Adapter mAdapter;
    /**
     * Backing rows, handed to the adapter after each response; positions from clicks and swipes
     * index into it.
     */
    private List<HashMap> mListData = new ArrayList<>();

    private BaseSwipRecyclerView mRecycler;
    private EditText mEtSearch;

    private TextView mTvType;
    private TextView mTvObject;
    /**
     * Reward or punishment code read from the arguments; initView calls equals on it, so it must
     * not be null.
     */
    private String type;

    /**
     * Both filters start empty, so the first load sends no category or object filter; a refresh
     * keeps whatever the pickers last set.
     */
    private String typeId = "";//类别

    private String object = "";//对象
    /**
     * Held so onDestroyView can unsubscribe from the bus.
     */
    private Subscription rxSbscription;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_jiang_cheng1, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public static JiangCheng1Fragment newInstance(String type) {
        //创建fragment的时候传参数
        JiangCheng1Fragment fragment = new JiangCheng1Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Needs the arguments bundle that newInstance sets; without it getArguments returns null
        // here.
        type = getArguments().getString("type");
        mView.findViewById(R.id.rl_select1).setOnClickListener(this);
        mView.findViewById(R.id.rl_select2).setOnClickListener(this);

        mTvType = mView.findViewById(R.id.tv_type);
        mTvObject = mView.findViewById(R.id.tv_object);

        mRecycler = mView.findViewById(R.id.rv_recyclerview);
        mEtSearch = mView.findViewById(R.id.et_search);
        refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);


        TextView tv_titlename = mView.findViewById(R.id.tv_titlename);
        TextView tv_titletype = mView.findViewById(R.id.tv_titletype);
        TextView tv_titleobj = mView.findViewById(R.id.tv_titleobj);
        TextView tv_titletime = mView.findViewById(R.id.tv_titletime);
        if (type.equals("1")) {
            mTvType.setText("奖励类别");
            mTvObject.setText("奖励对象");

            tv_titlename.setText("奖励名称");
            tv_titletype.setText("奖励类别");
            tv_titleobj.setText("奖励对象");
            tv_titletime.setText("奖励时间");
        } else {
            mTvType.setText("惩戒类别");
            mTvObject.setText("惩戒对象");

            tv_titlename.setText("惩戒名称");
            tv_titletype.setText("惩戒类别");
            tv_titleobj.setText("惩戒对象");
            tv_titletime.setText("惩戒时间");
        }

        // A swipe-delete hands the row position to delete.
        SwipeRvHelper.setDel(activity, mRecycler, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                delete(posi);
            }
        });
        mAdapter = new JiangCheng1Adapter(R.layout.item_jiangcheng1, mListData);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecycler.setAdapter(mAdapter);


    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData("");
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;

                // Moves to the next page; getData appends one page of pageSize 20 when not
                // refreshing.
                page++;

                // Refresh sends an empty search; load more keeps the text in the search box.
                getData(mEtSearch.getText().toString().trim());
            }
        });

        // Any NameListBean whose name equals this exact string triggers a page-1 reload through
        // the refresh listener; other names are ignored.
        rxSbscription = RxBus.getInstance().toObserverable(NameListBean.class).subscribe(new Action1<NameListBean>() {
            @Override
            public void call(NameListBean message) {
                if (message.getName().equals("添加界面通知刷新"))
                    refreshLoadmoreLayout.autoRefresh();
            }
        });
        //搜索监听
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // A blank query only shows a toast, and the key
                // is consumed either way.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if ("".equals(mEtSearch.getText().toString().trim())) {
                        ToastUtil.showToast("请输入搜索内容");
                    } else {
                        // A search starts over at page 1 and replaces the list.
                        isRefresh = true;
                        page = 1;
                        getData(mEtSearch.getText().toString().trim());
                    }
                    return true;
                }
                return false;
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the edit screen for the tapped row, passing its id and typeId and "item"
                // under xiugai; the values are cast, so they must be strings in the row map.
                Intent intent = new Intent(getContext(), JiangChengTiJiaoActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("id", (String) mListData.get(position).get("id"));
                intent.putExtra("typeId", (String) mListData.get(position).get("typeId"));
                intent.putExtra("xiugai", "item");
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData("");
    }

    @Override
    public void onDestroyView() {
        // Releases the bus subscription, so messages sent after the view is destroyed no longer
        // reach refreshLoadmoreLayout.
        if (rxSbscription != null && !rxSbscription.isUnsubscribed())
            rxSbscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the two filter rows are handled here.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.rl_select1:
                getZzData();
                break;

            case R.id.rl_select2:
                getZzData1();
                break;
        }
    }


    /**
     * 删除
     *
     * @param posi
     */
    private void delete(int posi) {
        // The id is read before the row is removed, since removal shifts the later positions.
        final Map<String, Object> params = askServer.getPostInfo();
        params.put("id", mListData.get(posi).get("id"));
        // The row disappears right away, before the server answers; the toast appears only in the
        // success callback.
        mListData.remove(posi);
        mAdapter.notifyDataSetChanged();

        requestDeleteData(params, "/app/rewardPunish/delete", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("删除成功");
            }
        });
    }


    /**
     * 获取数据
     *
     * @param kw
     */
    void getData(String kw) {
        // Copies the base post info into a new map so the filter keys added below go onto this
        // copy.
        final Map<String, Object> params = new HashMap<>();
        params.putAll(askServer.getPostInfo());
        params.put("type", type);
        params.put("search", kw);
        params.put("typeId", typeId);
        params.put("object", object);
        // A refresh asks for page 1 of 20; one load more asks for page 2 and appends it, so two
        // full pages leave 40 rows.
        params.put("pageNum", page);
        params.put("pageSize", "20");
        requestGetData(params, "/app/rewardPunish/getByPage", new RequestData() {

            @Override
            public void onObject(Object object) {
                // A refresh replaces the list; otherwise the page is appended.
                if (isRefresh)
                    mListData.clear();
                // Rows are read from the response map's "list" key.
                Object list = objToMap(object).get("list");

                mListData.addAll(objToList(list));
                mAdapter.replaceData(mListData);

            }
        });
    }

    /**
     * Options for whichever picker was fetched last; both fetches clear and refill it, and
     * selectNations and its callback read it by position.
     */
    List nations = new ArrayList();

    //类别
    private void getZzData() {
        final Map<String, Object> params = new HashMap<>();
        params.putAll(askServer.getPostInfo());
        // The category list depends on reward or punishment, so type is sent here but not for the
        // object list.
        params.put("type", type);

        requestGetData(params, "/app/rewardPunish/getType", new RequestData() {

            @Override
            public void onObject(Object object) {
                nations.clear();
                nations.addAll(objToList(object));
                // An empty response shows no picker.
                if (nations.size() > 0)
                    selectNations("1");
            }
        });
    }

    //对象
    private void getZzData1() {
        final Map<String, Object> params = new HashMap<>();
        params.putAll(askServer.getPostInfo());
        requestGetData(params, "/app/rewardPunish/getObject", new RequestData() {

            @Override
            public void onObject(Object object) {
                nations.clear();
                nations.addAll(objToList(object));
                if (nations.size() > 0)
                    selectNations("2");
            }
        });
    }


    //选择类别或对象
    private void selectNations(String type) {
        // Here type is this method's own parameter, "1" for category and "2" for object, shadowing
        // the field.
        List strList = new ArrayList();
        if (type.equals("1")) {
            // Category entries are maps shown by their name; object entries are shown as they are.
            for (Object map : nations)
                strList.add(objToMap(map).get("name"));
        } else {
            for (Object str : nations)
                strList.add(str);
        }
        new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (type.equals("1")) {
                    mTvType.setText(StringUtil.formatNullTo_(strList.get(options1)));
                    mTvType.setTag(objToMap(nations.get(options1)).get("key"));
                    // typeId comes from scanning for the entry whose name equals the chosen label,
                    // so with duplicate names the last match wins. With names A, B, A, choosing
                    // either A sets typeId from the third entry.
                    for (int i = 0; i < nations.size(); i++) {
                        HashMap hashMap = (HashMap) nations.get(i);
                        if (hashMap.get("name").equals(StringUtil.formatNullTo_(strList.get(options1)))) {
                            typeId = (String) hashMap.get("id");
                        }
                    }
                } else {
                    mTvObject.setText(StringUtil.formatNullTo_(nations.get(options1)));
                    // The chosen object's string form becomes the object filter that getData
                    // sends.
                    object = StringUtil.formatNullTo_(nations.get(options1));
                    mTvObject.setTag(objToMap(nations.get(options1)).get("key"));
                }
                // Reloads the first page with the new filter and an empty search.
                isRefresh = true;
                page = 1;
                getData("");
            }
        });
    }

}
