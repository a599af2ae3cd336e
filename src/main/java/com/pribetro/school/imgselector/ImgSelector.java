/*
 * Opens a Matisse media picker, and it does so only after the storage and camera runtime
 * permissions are granted; the picked items go back to the calling activity under the given
 * request code. The picker always uses a portrait, three-column grid with Glide thumbnails and
 * camera capture through AUTHORITY. The two capture helpers skip the picker and launch the camera
 * directly through Matisse's MediaStoreCompat.
 */
package com.pribetro.school.imgselector;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.permission.PermissionHelper;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.utils.MediaStoreCompat;
import com.zhihu.matisse.listener.OnCheckedListener;

import java.util.Set;

public class ImgSelector {

   /**
    * Built once, when the class is first loaded, so App.getInstance() must already be set by then.
    * FileProvider only hands out capture URIs for an authority that is declared for it in the
    * manifest.
    */
   public static final String AUTHORITY = App.getInstance().getPackageName() + ".imgProvider";

   public static void select(final Activity act, final Set<MimeType> mimeTypes, final boolean countable, final boolean capture, final boolean originalEnable, final int max, final int requestCode) {
      String[] permissions;
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
         permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
      } else {
         permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
      }
      final boolean[] yzResult = {false};
      PermissionHelper.requestRuntimePermission(act, new PermissionHelper.PermissionResult() {
         @Override
         public void onResult(Object o) {
            yzResult[0] = true;
            openPicker(act, mimeTypes, countable, capture, originalEnable, max, requestCode);
         }
      }, new PermissionHelper.PermissionResult() {
         @Override
         public void onResult(Object o) {
            yzResult[0] = false;
            ToastUtil.showToast("请开启读写内存卡权限");
         }
      }, permissions);
      // The picker opens from the grant callback; on denial a toast is shown and nothing opens.
   }

   /**
    * Options fixed here: a three-column grid, portrait lock, 0.85 thumbnail scale, a single media
    * type shown at a time, and originals capped at 10 by maxOriginalSize. Camera URIs are issued
    * under AUTHORITY.
    */
   private static void openPicker(Activity act, Set<MimeType> mimeTypes, boolean countable, boolean capture, boolean originalEnable, int max, int requestCode) {
      Matisse.from(act)
              .choose(mimeTypes, false)
              .countable(countable)
              .capture(capture)
              .captureStrategy(
                      new CaptureStrategy(true, AUTHORITY))
              .maxSelectable(max)
              .spanCount(3)
              .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
              .thumbnailScale(0.85f)
              .imageEngine(new Glide4Engine())
              .originalEnable(originalEnable)
              .showSingleMediaType(true)
              .maxOriginalSize(10)
              .theme(R.style.Matisse_Dracula)
              .setOnCheckedListener(new OnCheckedListener() {
                 @Override
                 public void onCheck(boolean isChecked) {
                    // Only logs the state of the original-image toggle; it has no effect on the
                    // selection.
                    L.i("原图=" + isChecked);
                 }
              })
              .forResult(requestCode);
   }

   /**
    * 拍照获取图片
    *
    * @return 返回图片路径
    */
   public static String capture_path(Activity act, CaptureStrategy captureStrategy, int requestCode) {
      // The photo file is created and the camera intent dispatched before the path is read, so the
      // path names the file the camera is asked to write. The image exists only once the activity
      // receives the result for requestCode, so the caller must keep this value until then.
      MediaStoreCompat mediaStoreCompat = new MediaStoreCompat(act);
      mediaStoreCompat.setCaptureStrategy(captureStrategy);
      mediaStoreCompat.dispatchCaptureIntent(act, requestCode);
      return mediaStoreCompat.getCurrentPhotoPath();
   }

   /**
    * 拍照获取图片
    *
    * @return 返回图片Uri
    */
   public static Uri capture_uri(Activity act, CaptureStrategy captureStrategy, int requestCode) {
      // Same flow as capture_path, but it returns the content Uri for the file, issued under the
      // authority that captureStrategy carries.
      MediaStoreCompat mediaStoreCompat = new MediaStoreCompat(act);
      mediaStoreCompat.setCaptureStrategy(captureStrategy);
      mediaStoreCompat.dispatchCaptureIntent(act, requestCode);
      return mediaStoreCompat.getCurrentPhotoUri();
   }

}
