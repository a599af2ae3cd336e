/*
 * Hosts FragmentDownloadUploadTemp pages in a pager that cannot be swiped. The page's type comes
 * from the comma-separated "type" extra, and the "cData" extra is passed on as JSON. With one type
 * that type is used. With two, the second is used when the "page" extra is 1, and the first when
 * the pair is "2","10"; in any other case the pager gets no fragment. The indicator is bound to
 * the pager with the collected titles, and both the header back button and the system back button
 * return RESULT_OK.
 */
package com.pribetro.school.view.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/*上传下载模板*/
public class ActivityDownloadUploadTemp extends BaseActivity {

    private RelativeLayout back;
    private RelativeLayout right;
    private String type = "";
    /**
     * Parsed from the cData extra and turned back into JSON for each fragment's arguments.
     */
    private Map cData;
    private MagicIndicator activity_download_upload_temp_indicator;
    private NoScrollViewPager activity_download_upload_temp_vp;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_download_upload_temp);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        activity_download_upload_temp_indicator = (MagicIndicator) findViewById(R.id.activity_download_upload_temp_indicator);
        activity_download_upload_temp_vp = (NoScrollViewPager) findViewById(R.id.activity_download_upload_temp_vp);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra becomes the text "null", which splits into one element, so it takes the
        // single-fragment branch with type "null".
        type = ("" + getIntent().getStringExtra("type"));
        String cDataStr = ("" + getIntent().getStringExtra("cData"));
        cData = JsonHelper.getInstance().jsonToMap(cDataStr);
        List<Fragment> fragmentList = new ArrayList<>();
        FragmentManager manager = getSupportFragmentManager();
        // Java's split drops trailing empty strings: "2,10" gives ["2","10"], while "2," gives
        // ["2"] and is handled as a single type.
        String[] typesArray = type.split(",");
        List<String> titleList = new ArrayList<>();
        L.i("type=" + type + "____________typesArray=" + typesArray);
        // The indicator is hidden and the fragment receives the whole type string unchanged.
        if (typesArray.length == 1) {
            activity_download_upload_temp_indicator.setVisibility(View.GONE);
            FragmentDownloadUploadTemp tempFragment = new FragmentDownloadUploadTemp();
            Bundle args = new Bundle();
            args.putString("type", type);
            args.putString("cData", JsonHelper.getInstance().mapToJson(cData));
            tempFragment.setArguments(args);
            addFragmentToList(activity, fragmentList, manager, tempFragment);
        } else if (typesArray.length == 2) {
            activity_download_upload_temp_indicator.setVisibility(View.GONE);
            // The page extra defaults to 0; a value of 1 picks the second type, so "2,10" with
            // page 1 gives a fragment of type "10".
            if (getIntent().getIntExtra("page", 0) == 1) {
                FragmentDownloadUploadTemp tempFragment = new FragmentDownloadUploadTemp();
                Bundle args = new Bundle();
                args.putString("type", typesArray[1]);
                args.putString("cData", JsonHelper.getInstance().mapToJson(cData));
                tempFragment.setArguments(args);
                addFragmentToList(activity, fragmentList, manager, tempFragment);
            } else if (typesArray[0].equals("2") && typesArray[1].equals("10")) {
                titleList.add("基本信息");
                FragmentDownloadUploadTemp tempFragment = new FragmentDownloadUploadTemp();
                Bundle args = new Bundle();
                args.putString("type", typesArray[0]);
                args.putString("cData", JsonHelper.getInstance().mapToJson(cData));
                tempFragment.setArguments(args);
                addFragmentToList(activity, fragmentList, manager, tempFragment);
            }
        }
        CFragmentPagerAdapter cFragmentPagerAdapter = new CFragmentPagerAdapter(manager, 1, fragmentList);
        // The offscreen limit equals the fragment count, so every created page is kept alive.
        activity_download_upload_temp_vp.setOffscreenPageLimit(fragmentList.size());
        activity_download_upload_temp_vp.setAdapter(cFragmentPagerAdapter);
        // The indicator is bound even when hidden, using titleList, which holds at most one title.
        IndicatorHelper.bindIndicator(activity, activity_download_upload_temp_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), activity_download_upload_temp_vp, titleList, true, new IndicatorHelper.IndicatorListener() {
            @Override
            public void onItemClick(List list, int index, ViewPager vp) {
                // Tapping a title moves the pager to that page.
                vp.setCurrentItem(index);
            }

            @Override
            public void onGetIPagerTitleView(IPagerTitleView titleView, int index) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                // Both exits report RESULT_OK, so the caller gets the same result either way.
                setResult(RESULT_OK);
                finish();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }


}
