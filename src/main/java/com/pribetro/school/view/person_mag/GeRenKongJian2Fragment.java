/*
 * Shows a person's shared photos in a two-column staggered grid and lets the viewer like or unlike
 * each one. getData fetches /social/photo/getAll with the person id from the arguments and refills
 * images, the list the adapter shares. A text tap opens ActivityPhotosScan with the photo's fields
 * as string extras and passes the whole list to DataTransfer. An image tap goes to onZanClick,
 * which calls the like or unlike endpoint chosen by the photo's current isLiked value and flips
 * that value locally on success. Pull, load-more and one named RxBus event each reload the whole
 * list.
 */
package com.pribetro.school.view.person_mag;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterPhotos;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.entity.event.NameListBean;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.RxBus;
import com.pribetro.school.view.photos.ActivityPhotosScan;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import rx.Subscription;
import rx.functions.Action1;

public class GeRenKongJian2Fragment extends BaseFragment {


    private RecyclerView activity_photos_rv;
    /**
     * Holds the raw list of photo maps and is created in initData. The adapter and the click
     * handlers all use this same object, so after setup it is cleared and refilled rather than
     * reassigned.
     */
    private List images;
    private AdapterPhotos adapterPhotos;
    private Subscription rxSubscription;

    public static GeRenKongJian2Fragment newInstance(String personId) {
        GeRenKongJian2Fragment fragment = new GeRenKongJian2Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("personId",personId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_ge_ren_kong_jian2, container, false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void initView(Bundle savedInstanceState) {
        activity_photos_rv = (RecyclerView) mView.findViewById(R.id.activity_photos_rv);
         refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
        activity_photos_rv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

    }


    protected void bindListener(Bundle savedInstanceState) {
        // Kept so onDestroyView can cancel it. The event name must match exactly to trigger
        // autoRefresh.
        rxSubscription = RxBus.getInstance().toObserverable(NameListBean.class).subscribe(new Action1<NameListBean>() {
            @Override
            public void call(NameListBean message) {
                if (message.getName().equals("个人空间相册界面通知刷新"))
                    refreshLoadmoreLayout.autoRefresh();
            }
        });
        refreshLoadmoreLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No page is tracked here, so load-more fetches the same full list as a refresh.
                isRefresh = false;
                getData();
            }
        });
    }

    protected void initData(Bundle savedInstanceState) {
        // images and the adapter are made here rather than in initView, so getData and the click
        // handlers depend on initData having run.
        images = new ArrayList();
        adapterPhotos = new AdapterPhotos(activity, images, mScreenWidth, 1);
        adapterPhotos.setType(1);
        activity_photos_rv.setAdapter(adapterPhotos);
        getData();
        adapterPhotos.setOnClickMyTextView(new AdapterPhotos.onClickMyTextView() {
            @Override
            public void myTextViewClick(int pos) {
                Intent intent = new Intent(activity, ActivityPhotosScan.class);
                intent.putExtra("index", pos);
                // Every extra below is built as "" + value, so a missing key arrives as the text
                // "null" rather than as an absent extra.
                Map map = JsonHelper.getInstance().objToMap(images.get(pos));
                intent.putExtra("id", "" + map.get("id"));
                intent.putExtra("largeImageUrl", "" + map.get("largeImageUrl"));
                intent.putExtra("smallImageUrl", "" + map.get("smallImageUrl"));
                intent.putExtra("createTime", "" + map.get("createTime"));
                intent.putExtra("likeCount", "" + map.get("likeCount"));
                intent.putExtra("status", "" + map.get("status"));
                intent.putExtra("isLiked", "" + map.get("isLiked"));
                intent.putExtra("width", "" + map.get("width"));
                intent.putExtra("height", "" + map.get("height"));
                intent.putExtra("describes", "" + map.get("describes"));
                intent.putExtra("image", "" + map.get("image"));
                // Uses the same rule as the article list: personId is sent when viewing someone
                // else, or when isHavePower is not "1".
                if (!LoginStateHelper.isSelf(getArguments().getString("personId")) || !GeRenKongJianActivity.isHavePower.equals("1")) {
                    intent.putExtra("personId", getArguments().getString("personId"));
                }
                startActivityForResult(intent, 1);
                // Hands the whole images list to DataTransfer alongside the single-photo extras
                // put on the intent.
                DataTransfer.setData(images);
            }

            @Override
            public void myImageViewClick(int pos) {
                onZanClick((Map) images.get(pos));
            }
        });
    }

    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
            rxSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * 点赞
     */
    public void onZanClick(final Map map) {
        // A null map is ignored. Otherwise the map must be the same object held in images, because
        // success updates it in place and finds its row by indexOf.
        if (map == null)
            return;
        String tag = "";
        // The body map stays empty, while the base post info and the photo id go into the header
        // map.
        Map postMap = new HashMap();
        Map headMap = new HashMap();
        headMap.putAll(askServer.getPostInfo());
        String tag1 = String.valueOf(map.get("id"));

        String url = "";
        headMap.put("id", "" + tag1);
        String isLiked = "" + map.get("isLiked");
        // isLiked "0" picks the create endpoint and "1" picks the delete one. Any other value
        // leaves tag and url empty, and the request still goes out to AskServer.url_pro alone.
        if (isLiked.equals("0")) {
            tag = "POST_CONTENT";
            url = "/social/photo/like/create";
        } else if (isLiked.equals("1")) {
            tag = "DELETE_CONTENT";
            url = "/social/photo/like/delete";
        }
        askServer.request_content(activity, tag, "api", AskServer.url_pro + url, postMap, headMap, new AskServer.OnResult() {
            @Override
            public void fail(okhttp3.Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                // Only code 200 flips the local state; for example, isLiked "0" becomes "1" and
                // that row is redrawn. Any other code goes to apiNotDone and leaves the map
                // unchanged.
                if (apiResultEntity.getCode() == 200) {
                    String state = "" + map.get("isLiked");
                    if (state.equals("0")) {
                        state = "1";
                    } else if (state.equals("1")) {
                        state = "0";
                    }
                    map.put("isLiked", state);
                    adapterPhotos.notifyItemChanged(images.indexOf(map));
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    private void getData() {
        Map postMap = new HashMap();
        postMap.putAll(askServer.getPostInfo());
        postMap.put("personId",getArguments().getString("personId"));
        postMap.put("isShare","1");
        requestGetData(postMap, "/social/photo/getAll", new RequestData() {
            @Override
            public void onObject(Object object) {
                // objToList turns the answer into rows, which replace images wholesale before the
                // adapter is told.
                List listData = objToList(object);
                images.clear();
                images.addAll(listData);
                adapterPhotos.notifyDataSetChanged();
            }
        });

    }

}
