/*
 * Hosts one asset-record fragment and wires the title bar to it. initData copies the "id" and
 * "ids" intent extras into the fragment's arguments and places the fragment in the container. The
 * left button finishes the activity and the right button hands saving to the fragment. The right
 * button therefore depends on initData having created the fragment.
 */
package com.pribetro.school.view.zichan;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.OperateFragments;

public class ActivityZcglProductDetail extends BaseActivity {

    private RelativeLayout back,right;

    /**
     * Created in initData; save() forwards to it.
     */
    private FragmentZcglInfo fragmentZcglInfo;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_zcgl_product_detail);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back =  findViewById(R.id.ui_header_titleBar_leftrl);
        right =  findViewById(R.id.ui_header_titleBar_rightrl);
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
        KeyBoardUtil.setKeyboard(activity);

        fragmentZcglInfo = new FragmentZcglInfo();
        Bundle bundle = new Bundle();
        bundle.putString("id",getIntent().getStringExtra("id"));
        // "ids" is passed through unchanged; the list screen fills it with a JSON list of every
        // row id.
        bundle.putString("ids",getIntent().getStringExtra("ids"));
        fragmentZcglInfo.setArguments(bundle);

        OperateFragments operateFragments = new OperateFragments((BaseActivity) activity);
        // A tag built from the current time gives each replace a distinct tag.
        operateFragments.replace(R.id.activity_zcgl_productdetail_container,fragmentZcglInfo,System.currentTimeMillis()+"");
        operateFragments.commit();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
        }
    }

    /**
     * The fragment owns the whole save. On success it sets RESULT_OK and finishes this activity.
     */
    private void save(){
        fragmentZcglInfo.save();
    }

}
