package com.pribetro.school.media_scan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.pribetro.school.glide.GlideUtil;

/**
 * Shows one image full screen in a PinchImageView built in code, loading it through GlideUtil;
 * tapping the image closes the host activity with no exit animation.
 */
public class FragmentScanImage extends Fragment {
    private ViewGroup mView;
    private PinchImageView pinchImageView;

    public FragmentScanImage() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = new RelativeLayout(getContext());
        initView();
        bindListener();
        initData();
        return mView;
    }

    private void initView() {
        pinchImageView = new PinchImageView(getContext());
        mView.addView(pinchImageView);

        // The params come from the RelativeLayout parent after addView and are widened to fill it.
        ViewGroup.LayoutParams layParams = pinchImageView.getLayoutParams();
        layParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        pinchImageView.setLayoutParams(layParams);
    }

    private void bindListener() {
        pinchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap can arrive after the fragment is detached, when there is no activity to
                // close.
                if (getActivity() == null) {
                    return;
                }
                getActivity().finish();
                // Zero animations match the no-transition opening in ActivityScanMedia.show.
                getActivity().overridePendingTransition(0, 0);
            }
        });
    }

    private void initData() {
        Bundle bundle = getArguments();
        String img_url = bundle.getString("img_url", "");
        // ActivityScanMedia always passes fitcenter; centercrop loads a cropped image, and any
        // other value loads nothing.
        String img_load_type = bundle.getString("img_load_type", "fitcenter");
        if (img_load_type.equals("fitcenter")) {
            GlideUtil.showImageView(getContext(), img_url, pinchImageView);
        } else if (img_load_type.equals("centercrop")) {
            GlideUtil.setNormalBmp_centerCrop(getContext(), img_url, pinchImageView, false);
        }
    }

}
