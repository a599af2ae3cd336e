/*
 * Shows one journal entry passed in as JSON under the "data" extra: creation time, address and
 * weather fill three text views, and the "content" field is unwrapped and parsed into a list that
 * AdapterRichShow draws in a vertical RecyclerView. The parsed map is kept in a field and read
 * again later. The edit path re-serialises it for RiJiXiangQingActivity, and the delete path takes
 * the entry id from it. Both menu actions run through a dropdown anchored on the title bar's right
 * area. Edit waits for a result with request code 1, and delete finishes the screen once the
 * server call succeeds.
 */
package com.pribetro.school.view.wode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterRichShow;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

import java.util.List;
import java.util.Map;

//日记
public class RiJiXiangQingActivity2 extends BaseActivity {

    /**
     * Anchor view that the menu dropdown hangs from in showMenuPop.
     */
    private RelativeLayout right;
    /**
     * One PopUtil instance serves every menu, and each button listener dismisses the menu through
     * getmPopWindow() on this same instance.
     */
    private PopUtil popUtil = new PopUtil();
    private TextView tv_createTime;
    private TextView tv_didian;
    private TextView tv_tianqi;
    private RecyclerView activity_xxd_rv;
    private AdapterRichShow adapterRichShow;
    /**
     * Raw map parsed in initData and read later by the edit and delete paths, so both depend on
     * initData having filled it.
     */
    private Map map;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ri_ji_xiang_qing2);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {


        right=findViewById(R.id.ui_header_titleBar_rightrl);
        tv_createTime= findViewById(R.id.tv_createTime);
        tv_didian= findViewById(R.id.tv_didian);
        tv_tianqi= findViewById(R.id.tv_tianqi);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenuPop();
            }
        });

        activity_xxd_rv=  findViewById(R.id.activity_xxd_rv);
        // With nested scrolling off, the list does not dispatch its drags and flings as nested
        // scrolls to a scrolling parent.
        activity_xxd_rv.setNestedScrollingEnabled(false);
        activity_xxd_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
    }




    @Override
    protected void bindListener(Bundle savedInstanceState) {
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //上个页面的数据
        map = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));

        // Each field goes through StringUtil.formatNullTo_ before display, so keys missing from
        // the map still give text to show.
        tv_createTime.setText(StringUtil.formatNullTo_(map.get("createTime")));
        tv_didian.setText(StringUtil.formatNullTo_(map.get("address")));
        tv_tianqi.setText(StringUtil.formatNullTo_(map.get("weather")));

        // Concatenating with "" turns a missing content value into the string "null" instead of
        // throwing. The result then passes through disloadLayerOfList before it is parsed as a
        // JSON list.
        String content=StringUtil.disloadLayerOfList(map.get("content")+"");
        List list = JsonHelper.getInstance().jsonToList(content);
        if (list!=null&&list!=null){
            // The adapter is set only when parsing yields a list; otherwise the RecyclerView stays
            // empty. collegeName gets the same concatenation, so a missing value arrives as
            // "null".
            adapterRichShow=new AdapterRichShow(activity,R.layout.item_tongzhi_show,activity_xxd_rv,list,null,null).setCollegeName(map.get("collegeName")+"");
            activity_xxd_rv.setAdapter(adapterRichShow);
        }
    }




    private void showMenuPop(){

        // Zero x and y offsets place the menu directly under the anchor. The callback receives the
        // inflated popup view so its buttons can be wired.
        popUtil.showAsDropDown(activity, R.layout.pop_rvdetail_menu, right,0,0, new PopUtil.OnGetPopViewListener() {
            @Override
            public void onGetPopView(View view) {

                BaseTextView editView =  view.findViewById(R.id.pop_rvdetail_edit); //编辑
                BaseTextView delView =  view.findViewById(R.id.pop_rvdetail_del); //删除
                editView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        popUtil.getmPopWindow().dismiss();//让pop取消
                        Intent intent=new Intent(activity,RiJiXiangQingActivity.class);
                        intent.putExtra("data",JsonHelper.getInstance().mapToJson(map));
                        // Request code 1 is the only one onActivityResult acts on.
                        startActivityForResult(intent,1);
                    }
                });
                delView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        popUtil.getmPopWindow().dismiss();
                        del();
                    }
                });

                view.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {//关闭
                    @Override
                    public void onClick(View view) {

                        popUtil.getmPopWindow().dismiss();//让pop取消
                    }
                });
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any return from the editor closes this screen and
        // passes result 1 back. The list screen reloads on request code 1 whatever the result.
        if (requestCode == 1) {
            setResult(1);
            finish();
        }
    }

    /**
     * Sends only the entry id from map. The screen closes in the success callback and stays open
     * if that callback never runs. Closing returns to the list screen under request code 1, which
     * triggers its reload.
     */
    private void del() {
        Map postInfo = askServer.getPostInfo();
        postInfo.put("id", map.get("id"));

        requestDeleteData(postInfo, "/app/user/journal/deleteById", new RequestData() {
            @Override
            public void onObject(Object object) {
                finish();
            }
        });

    }
}
