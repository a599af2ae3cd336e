/*
 * Loads the list of second-hand item categories for the college saved in preferences and shows
 * each one as a tappable text row. When a row is tapped, its name and id go back to the calling
 * screen as the activity result and this screen closes. initData starts getData, whose success
 * callback builds the rows, and each row's click handler fills type and typeId before save hands
 * them back.
 */
package com.pribetro.school.view.rebang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityErShouType extends BaseActivity {
    private RelativeLayout back,right;
    private LinearLayout activity_ershou_type_ll;

    /**
     * Hold the text and tag of the tapped row; they start empty and are set only in the row click
     * handler, right before save reads them.
     */
    private String type="";
    private String typeId="";
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ershou_type);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back=findViewById(R.id.ui_header_titleBar_leftrl);
        right=findViewById(R.id.ui_header_titleBar_rightrl);
        activity_ershou_type_ll=findViewById(R.id.activity_ershou_type_ll);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back,true);
        setClickListener(right,true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }
     private void getData(){
        Map map=new HashMap();
        // The college id comes from shared preferences and falls back to "" when none is stored,
        // so the request is still sent.
        map.put("collegeId", spUtil.getValue("collegeId", ""));
         askServer.request_get(activity, "api", AskServer.url_pro + "/app/flea/getCategory", map, new AskServer.OnResult() {
             @Override
             public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
             }

             @Override
             public void success(Object object) {
                ApiResultEntity apiResultEntity=(ApiResultEntity)object;
                // Only code 200 builds rows; any other code goes to apiNotDone. A null list from
                // objToList returns early and keeps any rows already shown.
                if(apiResultEntity.getCode()==200){
                    List<Map> list=objToList(apiResultEntity.getBody());
                    if(list==null){
                        return;
                    }
                    // Clearing first means a repeated load replaces the rows instead of adding a
                    // second copy.
                    activity_ershou_type_ll.removeAllViews();
                    for(int i=0;i<list.size();i++){
                        Map map=list.get(i);
                        BaseTextView tv=new BaseTextView(activity);
                        // The view is added before its layout params are read, because the parent
                        // LinearLayout gives it params on addView; the cast below depends on that.
                        activity_ershou_type_ll.addView(tv);
                        // Building these with "" + turns a missing key into the text "null"
                        // instead of throwing.
                        tv.setText(""+map.get("name"));
                        tv.setTag(""+map.get("id"));
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                        tv.setTextColor(getResources().getColor(R.color.text_black));
                        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)tv.getLayoutParams();
                        // Each row is 40dp tall, converted to pixels by dp2dx, with 15dp of left
                        // padding set below.
                        params.height=(int)dp2dx(40);
                        params.weight=-1;
                        tv.setLayoutParams(params);
                        tv.setPadding((int)dp2dx(15),0,0,0);
                        tv.setGravity(Gravity.CENTER_VERTICAL);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The click handler reads the name and id back from the view's
                                // text and tag, so it needs no reference to the row's map.
                                type=""+((BaseTextView)v).getText().toString();
                                typeId=""+v.getTag();
                                save();
                            }
                        });
                    }
                }else{
                    apiNotDone(apiResultEntity);
                }
             }

             @Override
             public void complete() {

             }
         },0);
     }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Back closes the screen without setting a result, so the caller gets Android's
            // default RESULT_CANCELED and no extras.
            case R.id.ui_header_titleBar_leftrl://返回
                finish();
                break;
        }
    }
    /**
     * Returns RESULT_OK with the extras "type" and "typeId", then finishes; the caller reads the
     * chosen category from these two keys.
     */
    private void save(){
        Intent intent=new Intent();
        intent.putExtra("type",type);
        intent.putExtra("typeId",typeId);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }
}
