/*
 * Shows one stock item's details and its record list. The item JSON passed in the Intent extra
 * data is parsed in initData and supplies goodsId for each request and for the photo screen.
 * autoRefresh fires the refresh listener, which resets page and calls getData. The response's
 * detail map fills the header views and image, and its list fills the list shared with the
 * adapter. Tapping the image opens the photo screen only when the item has more than one image.
 */
package com.pribetro.school.view.yihaopin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterKuCunDetail;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityKuCunDetail extends BaseActivity {

    private ImageView activity_kucun_detail_img;
    private BaseTextView activity_kucun_detail_name,  activity_kucun_detail_xinghao, activity_kucun_detail_guige, activity_kucun_detail_zdkc, activity_kucun_detail_cfwz, activity_kucun_detail_totalPrice, activity_kucun_detail_kucun,activity_kucun_detail_imgmore;
    private RecyclerView activity_kucun_detail_rv;
    private AdapterKuCunDetail adapterKuCunDetail;
    private RelativeLayout back, right;
    /**
     * Backing list shared with the adapter and changed in place by setData.
     */
    private List list;
    /**
     * Item map parsed from the launching Intent. When it is null, getData sends no goodsId.
     */
    private Map data;
    private int page = 1;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_kucun_detail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_kucun_detail_img = findViewById(R.id.activity_kucun_detail_img);
        activity_kucun_detail_name = findViewById(R.id.activity_kucun_detail_name);
        activity_kucun_detail_xinghao= findViewById(R.id.activity_kucun_detail_xinghao);
        activity_kucun_detail_guige= findViewById(R.id.activity_kucun_detail_guige);
        activity_kucun_detail_zdkc= findViewById(R.id.activity_kucun_detail_zdkc);
        activity_kucun_detail_cfwz= findViewById(R.id.activity_kucun_detail_cfwz);
        activity_kucun_detail_totalPrice= findViewById(R.id.activity_kucun_detail_totalPrice);
        activity_kucun_detail_kucun= findViewById(R.id.activity_kucun_detail_kucun);
        activity_kucun_detail_imgmore=findViewById(R.id.activity_kucun_detail_imgmore);
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Load-more is switched off, so rows arrive through refresh, which asks for page 1.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        activity_kucun_detail_rv = findViewById(R.id.activity_kucun_detail_rv);
        activity_kucun_detail_rv.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_kucun_detail_img, true);
        setClickListener(back, true);
        setClickListener(right, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Parsed before the first request because getData reads goodsId from it.
        data= JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        list = new ArrayList();
        adapterKuCunDetail = new AdapterKuCunDetail(activity, list);
        activity_kucun_detail_rv.setAdapter(adapterKuCunDetail);
        refreshLoadmoreLayout.autoRefresh();
    }
    private void getData(){
        Map header=new HashMap();
        Map map=new HashMap();
        map.put("pageNo",page);
        map.putAll(askServer.getPostInfo());
        if (data!=null){
            // String concatenation turns a missing goodsId into the text null instead of dropping
            // the key.
            map.put("goodsId",""+data.get("goodsId"));
        }
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/app/lv/store/getStoreDetail", header,map, new AskServer.OnResult() {

            @Override
            public void fail(Call call, IOException e, Response response) {
                // A failure leaves page and the shown rows unchanged and hands the call, exception
                // and response to onFailer.
                onFailer(call, e, response);
            }

            @Override
            public void success(Object resultMessage) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) resultMessage;
                if (apiResultEntity.getCode()==200){
                    setData(objToMap(apiResultEntity.getBody()));
                }else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // Both indicators are finished because one callback serves either kind of load.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
            }
        }, 0);
    }

    /**设置数据
     * @param map
     */
    private void setData(Map map) {
        if (map==null){
            return;
        }
        // Header fields are filled only when a detail map is present. The list below is handled
        // whether or not it is.
        Map detail= (Map) map.get("detail");
        if (detail!=null){
            String img=""+detail.get("imageUrl");
            // imageUrl arrives as a string. It is passed through disloadLayerOfList and parsed as
            // a JSON list of maps, each read for img_url.
            List imgList= JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(img));
            // With no images, the more marker is hidden and the image view keeps whatever it
            // showed before.
            if (imgList==null||imgList.size()==0){
                activity_kucun_detail_imgmore.setVisibility(View.GONE);
            }else {
                // The marker is shown only for two or more images, and it doubles as the click
                // gate in onClick. Example: a single image hides it, so tapping the picture does
                // nothing.
                if (imgList.size()>1){
                    activity_kucun_detail_imgmore.setVisibility(View.VISIBLE);
                }else {
                    activity_kucun_detail_imgmore.setVisibility(View.GONE);
                }
                // Only the first image is shown here. The others are reached through the photo
                // screen.
                String imgUrl=""+ ((Map)imgList.get(0)).get("img_url");
                GlideUtil.setNormalBmp_centerCrop(activity,imgUrl,activity_kucun_detail_img,true);
                // goodsId is kept as the marker's tag so that onClick can pass it on.
                activity_kucun_detail_imgmore.setTag(""+data.get("goodsId"));
            }
            //名称
            activity_kucun_detail_name.setText(StringUtil.formatNullTo_(""+detail.get("goodsName")));
            //型号
            activity_kucun_detail_xinghao.setText(StringUtil.formatNullTo_(""+detail.get("model")));
            //规格
            activity_kucun_detail_guige.setText(StringUtil.formatNullTo_(""+detail.get("specs")));
            //最低库存
            activity_kucun_detail_zdkc.setText(StringUtil.formatNullTo_(""+detail.get("lowNum")));
            //存放位置
            activity_kucun_detail_cfwz.setText(StringUtil.formatNullTo_(""+detail.get("location")));
            //占用金额
            activity_kucun_detail_totalPrice.setText(StringUtil.formatNullTo_(""+detail.get("totalPrice")));
            //库存数量
            String num=StringUtil.formatNullTo_(""+detail.get("num"));
            // The count goes through formatNullTo_ and then remove0 before display, while the
            // other fields only go through formatNullTo_.
            activity_kucun_detail_kucun.setText(StringUtil.remove0(num));
        }


        // A missing list returns after the header fields are already filled, and the old rows are
        // kept.
        List list= (List) map.get("list");
        if (list==null){
            return;
        }
        // A refresh replaces the rows. Any other response appends them.
        if(isRefresh){
            this.list.clear();
        }
        this.list.addAll(list);
        adapterKuCunDetail.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_kucun_detail_img:
                // The marker's visibility, set in setData, stands for the item having more than
                // one image.
                if (activity_kucun_detail_imgmore.getVisibility()!=View.GONE){
                    String goodId=String.valueOf(activity_kucun_detail_imgmore.getTag());
                    // goodsId is passed on as a string under the extra key data.
                    startActivity(ActivityYhpGoodsPhotos.class,"data",""+goodId,false);
                }
                break;
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 with RESULT_OK reloads the details and list from page 1.
        if (requestCode==0&&resultCode==RESULT_OK){
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
