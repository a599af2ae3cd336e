// Stand-in for Matisse's MediaStoreCompat (com.zhihu.matisse.internal.utils, not served here): only the members this app calls.
package com.zhihu.matisse.internal.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Opens the camera app to take a photo into a new file shared through the capture strategy's FileProvider. */
public class MediaStoreCompat {

    private final Activity mActivity;
    private CaptureStrategy mCaptureStrategy;
    private String mCurrentPhotoPath;
    private Uri mCurrentPhotoUri;

    public MediaStoreCompat(Activity activity) {
        mActivity = activity;
    }

    public void setCaptureStrategy(CaptureStrategy strategy) {
        mCaptureStrategy = strategy;
    }

    /**
     * Creates the photo file and asks the camera app to write into it; the result arrives under
     * requestCode. If the file cannot be made or no camera app answers, path and uri stay null.
     */
    public void dispatchCaptureIntent(Activity activity, int requestCode) {
        mCurrentPhotoPath = null;
        mCurrentPhotoUri = null;
        if (mCaptureStrategy == null) {
            return;
        }
        File dir = mCaptureStrategy.isPublic && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            return;
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File photoFile = new File(dir, "JPEG_" + timeStamp + ".jpg");
        Uri uri;
        try {
            uri = FileProvider.getUriForFile(mActivity, mCaptureStrategy.authority, photoFile);
        } catch (IllegalArgumentException e) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            return;
        }
        mCurrentPhotoPath = photoFile.getAbsolutePath();
        mCurrentPhotoUri = uri;
    }

    public String getCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }

    public Uri getCurrentPhotoUri() {
        return mCurrentPhotoUri;
    }
}
