/*
 * Renders one thumbnail page of the gallery, built entirely in code: a RelativeLayout holding a
 * full-size PinchImageView with a 30dp marker view centered on top. The type argument decides what
 * is shown: video gets the play icon over its image, audio the audio icon over a gray background,
 * images just the picture, and anything else only the placeholder. Taps on the picture are passed
 * to the listener set through setOnGallyItemClickListener.
 */
package com.pribetro.school.media_scan;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;

/***
 *
 * 画廊中的一项(图片、视频或音频)
 *
 */
public class FragmentGallyItem extends Fragment {
    private PinchImageView pinchImageView;
    private RelativeLayout mView;
    private TextView markView;
    private OnGallyItemClickListener onGallyItemClickListener;
    private int videoIconRes=R.drawable.video_play_normal;//视频播放播放图标
    private int audioIconRes=R.drawable.img_audio;//音频播放播放图标
    private int audioBackgroundRes =R.drawable.bg_gray;//音频默认背景
    private int placeholder=R.drawable.hui;//默认占位颜色

    public FragmentGallyItem() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is a new RelativeLayout each time the view is created; initView must run first
        // because bindListener and initData use the views it makes.
        mView = new RelativeLayout(getContext());

        initView();
        bindListener();
        initData();
        return mView;
    }

    private void initView() {
        pinchImageView = new PinchImageView(getContext());
        mView.addView(pinchImageView);

        // The placeholder is loaded first so the page shows a gray fill until initData loads the
        // real image over it.
        GlideUtil.setNormalBmp_centerCrop(getContext(), placeholder, pinchImageView, true);
        // After addView the view already has layout params from its RelativeLayout parent, so they
        // can be edited and reapplied.
        ViewGroup.LayoutParams layParams = pinchImageView.getLayoutParams();
        layParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        pinchImageView.setLayoutParams(layParams);

        markView = new TextView(getContext());
        mView.addView(markView);

        DisplayMetrics dm = new DisplayMetrics();//屏幕宽高
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        float density = dm.density;
        // The cast holds because markView was added to a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) markView.getLayoutParams();
        // A 30dp square; at density 2.0 this is 60 by 60 pixels.
        params.height = params.width = (int) (30*density);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);//水平垂直居中
        markView.setLayoutParams(params);
        // Hidden by default; initData shows it only for audio and video.
        markView.setVisibility(View.GONE);
    }

    private void bindListener() {
        pinchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap does nothing.
                if(onGallyItemClickListener!=null){
                    onGallyItemClickListener.onItemClick(view);
                }
            }
        });
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Arguments must be set; a missing type falls to the default case and keeps the
        // placeholder.
        String type = bundle.getString("type", "");
        String img_url = bundle.getString("img_url", "");
        switch (type){
            case "type_audio":
                markView.setVisibility(View.VISIBLE);
                markView.setBackgroundResource(audioIconRes);
                //画廊音频背景图颜色
                GlideUtil.setNormalBmp_centerCrop(getContext(), audioBackgroundRes, pinchImageView, true);
                break;
            case "type_video":
                markView.setVisibility(View.VISIBLE);
                markView.setBackgroundResource(videoIconRes);
                GlideUtil.setNormalBmp_centerCrop(getContext(), img_url, pinchImageView, true);
                break;
            case "type_img":
                markView.setVisibility(View.GONE);
                GlideUtil.setNormalBmp_centerCrop(getContext(), img_url, pinchImageView, true);
                break;
            default:markView.setVisibility(View.GONE);break;
        }
    }

    public void setOnGallyItemClickListener(OnGallyItemClickListener onGallyItemClickListener) {
        this.onGallyItemClickListener = onGallyItemClickListener;
    }

    public interface OnGallyItemClickListener {
        public void onItemClick(View view);
    }

}
