/*
 * Shows a full-screen, swipeable viewer for a list of media entries. Callers go through show,
 * which turns the list into JSON with JsonHelper and passes it with a start index as intent
 * extras. getConfig reads them back before super.onCreate. initData turns each entry into a page
 * fragment chosen by its type string, and a page-change listener keeps the top bar's title and
 * "n/total" counter in step with the selected page. The window is made full screen with a
 * transparent status bar.
 */
package com.pribetro.school.media_scan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityScanMedia extends BaseActivity {
    private ViewPager activity_scanimg_vp;

    /**
     * Intent extra keys: the JSON-encoded entry list and the page to open at.
     */
    public static final String IMGS = "imgs";
    public static final String INDEX = "index";
    private ScanAdapter adapter;
    private int index;
    private TextView activity_scanimg_rltop_title;
    private TextView activity_scanimg_rltop_index;
    /**
     * Entries decoded in getConfig; each map is read for type, title, image, video and audio URL
     * and an isLocal flag.
     */
    private List<Map> imgs;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scanimg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so imgs and index are already set if the base class calls
        // initData from its own onCreate.
        getConfig();
        super.onCreate(savedInstanceState);
        setStatusbar();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_scanimg_vp = (ViewPager) findViewById(R.id.activity_scanimg_vp);

        activity_scanimg_rltop_title = (TextView) findViewById(R.id.activity_scanimg_rltop_title);

        activity_scanimg_rltop_index = (TextView) findViewById(R.id.activity_scanimg_rltop_index);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        onPageChange();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        List<Fragment> fragments = new ArrayList<Fragment>();
        //加载viewpage
        for (int i = 0; i < imgs.size(); i++) {
            Map map = imgs.get(i);
            // Prefixing with an empty string turns a missing type into the string "null", which
            // matches no branch instead of throwing.
            if (("" + map.get("type")).equals("type_video")) {
                FragmentScanVideo fragmentScanVideo = new FragmentScanVideo();
                Bundle bundle = new Bundle();
                bundle.putString("video_url", "" + map.get("video_url"));
                bundle.putString("img_url", "" + map.get("img_url"));
                bundle.putString("title", "" + map.get("title"));
                bundle.putBoolean("isLocal", (Boolean) map.get("isLocal"));
                fragmentScanVideo.setArguments(bundle);
                fragments.add(fragmentScanVideo);
            } else if (("" + map.get("type")).equals("type_img")) {
                FragmentScanImage fragmentScanImage = new FragmentScanImage();
                Bundle bundle = new Bundle();
                bundle.putString("img_url", "" + map.get("img_url"));
                bundle.putString("img_load_type", "fitcenter");
                fragmentScanImage.setArguments(bundle);
                fragments.add(fragmentScanImage);
            } else if (("" + map.get("type")).equals("type_audio")) {
                // Audio entries reuse the video page, with the audio URL passed under the
                // video_url key.
                FragmentScanVideo fragmentScanVideo = new FragmentScanVideo();
                Bundle bundle = new Bundle();
                bundle.putString("video_url", "" + map.get("audio_url"));
                bundle.putString("img_url", "" + map.get("img_url"));
                bundle.putString("title", "" + map.get("title"));
                bundle.putBoolean("isLocal", (Boolean) map.get("isLocal"));
                fragmentScanVideo.setArguments(bundle);
                fragments.add(fragmentScanVideo);
            }
        }

        FragmentManager fm = getSupportFragmentManager();
        // With this behaviour only the visible page's fragment is resumed, so FragmentScanVideo,
        // which builds its player in onResume, sets up playback only for the page on screen.
        adapter = new ScanAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);

        // Keeps up to three pages on each side of the current one alive.
        activity_scanimg_vp.setOffscreenPageLimit(3);
        activity_scanimg_vp.setAdapter(adapter);
        activity_scanimg_vp.setCurrentItem(index);
        // Selecting the pager's current item fires no page-selected callback, so fill the top bar here.
        if (index == 0 && !imgs.isEmpty()) {
            showTop(0);
        }

    }

    /**
     * Opens the viewer at index, or does nothing if the list is null or empty or index is past its
     * end; for example, three entries with index 3 is dropped. Transition animations are turned
     * off for the switch.
     */
    public static void show(Activity activity, List<Map> imgs, int index) {
        if (imgs == null || imgs.size() == 0) return;
        if (index > imgs.size() - 1) return;
        Intent intent = new Intent();
        intent.setClass(activity, ActivityScanMedia.class);
        intent.putExtra(IMGS, JsonHelper.getInstance().listToJson(imgs));
        intent.putExtra(INDEX, index);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }

    //设置状态栏
    private void setStatusbar() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(Color.TRANSPARENT);
            // Lets the layout extend under the status bar while keeping stable insets.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // This call replaces the whole flag set with SYSTEM_UI_FLAG_FULLSCREEN alone, which hides
        // the status bar.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    private void getConfig() {
        // A missing index extra defaults to page 0.
        index = getIntent().getIntExtra(INDEX, 0);
        imgs = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra(IMGS));
    }

    /**
     * Fills the top bar for a page. The counter is one-based, so position 2 of 5 entries shows
     * "3/5". A missing title, which string concatenation turns into "null", is shown as empty.
     */
    private void showTop(int position) {
        String content = "" + imgs.get(position).get("title");
        if (content.equals("null")) {
            content = "";
        }
        activity_scanimg_rltop_index.setText((position + 1) + "/" + imgs.size());
        activity_scanimg_rltop_title.setText(content);
    }

    private void onPageChange() {
        activity_scanimg_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires when swiping or when setCurrentItem moves to another page, but not for the
                // initial page 0, which initData handles.
                showTop(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
