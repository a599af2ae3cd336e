/*
 * Video activity whose screen shows a SurfaceView from the test layout. It fetches the view's
 * holder, sizes it from the layout and registers surface callbacks. All three callbacks are empty,
 * and the remaining lifecycle hooks add nothing to the base class.
 */
package com.pribetro.school.view;

import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pribetro.school.R;
import com.pribetro.school.video.ActivityVideo;

public class Test extends ActivityVideo {

		private SurfaceView mSurfaceView;
        private SurfaceHolder mSurfaceHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setView(Bundle savedInstanceState) {
    setContentView(R.layout.test);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
            mSurfaceView = findViewById(R.id.sf);
            mSurfaceHolder = mSurfaceView.getHolder();// 取得holder
            // The surface takes its size from the SurfaceView's layout size rather than a fixed
            // buffer size.
            mSurfaceHolder.setSizeFromLayout(); //调整大小
            // The callbacks report when the surface is created, changes size or format, or is
            // destroyed.
            mSurfaceHolder.addCallback(new SurfaceHolder.Callback() { // holder加入回调接口
                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceCreated(SurfaceHolder holder) {

                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                }
            });
            // The surface is marked as receiving buffers pushed in by another source.
            mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
       super.onDestroy();
    }
}
