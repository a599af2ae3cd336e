/*
 * Shows one goods entry of a purchase demand and, depending on the intent's type extra, lets the
 * user edit quantity, manufacturer and remark. The intent's data JSON is either shown as it is or
 * used only for its goodsId to fetch the detail from the server; both paths end in setData, which
 * fills the text views and the media strip. initData relies on the views found in initView, since
 * setPageStyle and setData write to them. On save, type "1" hands the edited fields back to the
 * caller as JSON, while type "2" first posts them to the server and returns them only after a 200
 * reply.
 */
package com.pribetro.school.view.zhaobiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityViewGoodsInfo extends BaseActivity
{
    private RelativeLayout back,right;
    /**
     * Parsed from the intent's data extra in initData; it supplies goodsId for the detail request
     * and id for the saved map. When jsonToMap returns null nothing is loaded and saved maps carry
     * no id.
     */
    private Map data;
    /**
     * True means data already holds the full goods fields and is shown without any request.
     */
    private boolean useNativeData=false;
    /**
     * Selects the mode: "1" and "2" make the page editable, any other value makes it read-only;
     * read from the intent in initData.
     */
    private String type="";
    private BaseEditText activity_goodsinfo_neednum,activity_goodsinfo_changjia,activity_goodsinfo_remark;
    private BaseTextView activity_goodsinfo_name,activity_goodsinfo_category,activity_goodsinfo_xinghao,activity_goodsinfo_guige,activity_goodsinfo_code
        ,activity_goodsinfo_sldw,activity_goodsinfo_pzwh;
    private MediaContainer activity_goodsinfo_mc;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_goodsinfo);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back= findViewById(R.id.ui_header_titleBar_leftrl);
        right= findViewById(R.id.ui_header_titleBar_rightrl);

        activity_goodsinfo_neednum= findViewById(R.id.activity_goodsinfo_neednum);
        activity_goodsinfo_changjia= findViewById(R.id.activity_goodsinfo_changjia);
        activity_goodsinfo_remark= findViewById(R.id.activity_goodsinfo_remark);

        activity_goodsinfo_name= findViewById(R.id.activity_goodsinfo_name);
        activity_goodsinfo_category= findViewById(R.id.activity_goodsinfo_category);
        activity_goodsinfo_xinghao= findViewById(R.id.activity_goodsinfo_xinghao);
        activity_goodsinfo_guige= findViewById(R.id.activity_goodsinfo_guige);
        activity_goodsinfo_code= findViewById(R.id.activity_goodsinfo_code);
        activity_goodsinfo_sldw= findViewById(R.id.activity_goodsinfo_sldw);
        activity_goodsinfo_pzwh= findViewById(R.id.activity_goodsinfo_pzwh);
        activity_goodsinfo_mc= findViewById(R.id.activity_goodsinfo_mc);

        activity_goodsinfo_mc.setAddResId(R.mipmap.property_add_picture);
        activity_goodsinfo_mc.setShowDelIcon(false);
        activity_goodsinfo_mc.setShowAdd(false);
        activity_goodsinfo_mc.setDelResId(R.drawable.delred);
        activity_goodsinfo_mc.init(activity, 5, 4, new MediaContainer.MediaContainerListener(){
            @Override
            public void onItemClick(MediaContainer mc, List mediaList, int index, Map obj)
            {
                // Appending "" turns a missing type into the text "null" instead of throwing, so
                // items without a type are previewed too; only the "type_add" entry is ignored.
                if(!(obj.get("type")+"").equals("type_add"))
                {
                    mc.showMedia(mediaList, index, obj);
                }
            }

            @Override
            public void onDelete(MediaContainer mc, List mediaList, Map obj)
            {
                mc.delMedia(mediaList,obj);
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right,true);
        setClickListener(activity_goodsinfo_category,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        useNativeData=getIntent().getBooleanExtra("useNativeData",false);
        // Concatenating with "" turns an absent extra into "null", so a caller that sends no type
        // gets the read-only page rather than a NullPointerException in setPageStyle.
        type=""+getIntent().getStringExtra("type");
        // Must run after initView, because it changes the header button and edit fields found
        // there.
        setPageStyle();

        KeyBoardUtil.setKeyboard(activity);
        data= JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        // With no data nothing is loaded and the page stays blank; with data it is either shown
        // directly or its goodsId drives a server fetch.
        if(data!=null)
        {
            if(useNativeData)
                setData(data);
            else
                getData();
        }
    }

    /**
     * Makes the save button and the three editable fields live only for types "1" and "2"; since
     * the button is hidden otherwise, save can only be reached in those two modes.
     */
    private void setPageStyle()
    {
        if(type.equals("1") || type.equals("2"))
        {
            right.setVisibility(View.VISIBLE);
            activity_goodsinfo_changjia.setEnabled(true);
            activity_goodsinfo_neednum.setEnabled(true);
            activity_goodsinfo_remark.setEnabled(true);
        }else
        {
            right.setVisibility(View.GONE);
            activity_goodsinfo_changjia.setEnabled(false);
            activity_goodsinfo_neednum.setEnabled(false);
            activity_goodsinfo_remark.setEnabled(false);
        }
    }

    private void getData()
    {
        Map headers=new HashMap();
        Map postInfo=new HashMap();
        postInfo.putAll(askServer.getPostInfo());
        postInfo.put("collegeId", ZhaoBiaoConfig.collegeId);
        // If goodsId is absent the request still goes out, carrying the text "null".
        postInfo.put("goodsId",""+data.get("goodsId"));
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/app/purchase/demand/goodsDetail", headers, postInfo, new AskServer.OnResult() {
            @Override
            public void success(Object result) {
                ApiResultEntity body=(ApiResultEntity)result;
                // Only code 200 fills the page; other codes go to apiNotDone and the fields keep
                // their previous content.
                if(body.getCode()==200)
                {
                    setData(objToMap(body.getBody()));
                }else
                    apiNotDone(body);
            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }

            @Override
            public void complete() {
                stopLoading();
            }
        },0);
    }

    /**
     * Fills every field from the map. Each value is turned into a string first, so a missing key
     * reaches formatNullTo_ as "null". The category view also keeps categoryId in its tag.
     */
    private void setData(Map map)
    {
        if(map==null)
            return;
        activity_goodsinfo_name.setText(StringUtil.formatNullTo_(""+map.get("name")));
        activity_goodsinfo_category.setText(StringUtil.formatNullTo_(""+map.get("categoryName")));
        activity_goodsinfo_category.setTag(""+map.get("categoryId"));
        activity_goodsinfo_xinghao.setText(StringUtil.formatNullTo_(""+map.get("model")));
        activity_goodsinfo_guige.setText(StringUtil.formatNullTo_(""+map.get("specs")));

        activity_goodsinfo_neednum.setText(StringUtil.formatNullTo_(""+map.get("num")));
        activity_goodsinfo_code.setText(StringUtil.formatNullTo_(""+map.get("number")));
        activity_goodsinfo_sldw.setText(StringUtil.formatNullTo_(""+map.get("unit")));
        activity_goodsinfo_pzwh.setText(StringUtil.formatNullTo_(""+ map.get("approvalNumber")));
        activity_goodsinfo_changjia.setText(StringUtil.formatNullTo_(""+map.get("createName")));
        activity_goodsinfo_remark.setText(StringUtil.formatNullTo_(""+map.get("remark")));

        //文件
        String url = "" + map.get("url");
        // The url field holds a JSON list of media entries. When it yields no list the strip keeps
        // whatever it showed before; otherwise it is cleared and refilled.
        List list = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(url));
        if (list != null) {
            activity_goodsinfo_mc.clearData();
            activity_goodsinfo_mc.addAll(list);
            // The adapter is told explicitly after the bulk change so the strip redraws.
            activity_goodsinfo_mc.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then the header buttons: left closes the page, right saves.
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
        }
    }

    /**
     * Builds a map of the edited num, remark and createName, plus id from data when data is
     * present; the values are sent exactly as typed, with no checks.
     */
    private void save()
    {
        String num=activity_goodsinfo_neednum.getText().toString();
        String createName=activity_goodsinfo_changjia.getText().toString();
        String remark=activity_goodsinfo_remark.getText().toString();
        Map goodsMap=new HashMap();
        if(data!=null)
            goodsMap.put("id",""+data.get("id"));
        goodsMap.put("num",num);
        goodsMap.put("remark",remark);
        goodsMap.put("createName",createName);

        Map postInfo=new HashMap();
        postInfo.putAll(askServer.getPostInfo());
        postInfo.put("collegeId", ZhaoBiaoConfig.collegeId);

        // Type "1" only returns the map to the caller as JSON under "data", with no request made.
        if(type.equals("1")) {
            Intent intent = new Intent();
            intent.putExtra("data", JsonHelper.getInstance().mapToJson(goodsMap));
            setResult(RESULT_OK, intent);
            finish();
        }else if(type.equals("2"))
        {
            showLoading();
            // Type "2" posts the edit to updateEntity and returns the same JSON to the caller only
            // after a 200 reply; on other codes or on failure the page stays open.
            askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/purchase/demand/updateEntity", goodsMap, postInfo, new AskServer.OnResult() {
                @Override
                public void success(Object result) {
                    ApiResultEntity body = (ApiResultEntity) result;
                    if (body.getCode() == 200) {
                        ToastUtil.showToast("修改成功");

                        Intent intent = new Intent();
                        intent.putExtra("data", JsonHelper.getInstance().mapToJson(goodsMap));
                        setResult(RESULT_OK, intent);
                        finish();
                    } else
                        apiNotDone(body);
                }

                @Override
                public void fail(Call call, IOException e, Response response) {
                    onFailer(call, e, response);
                }

                @Override
                public void complete() {
                    stopLoading();
                }
            }, 0);
        }
    }
}
