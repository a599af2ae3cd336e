/*
 * Wraps the Baidu OCR SDK for capturing and recognizing ID cards and general images. A caller
 * obtains an access token, creates an image path in the external cache directory and initializes
 * the native camera helper. Each scan method then launches the SDK's CameraActivity for a result,
 * writing its image to that shared path. parseIdData sends an image file for ID card recognition,
 * and release frees the camera helper and the OCR instance. createFilePath has to run before the
 * scan methods and getSaveFile, because they all read the filePath it sets.
 */
package com.mz.bdocr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;

import java.io.File;

public class BaiDuOcrHelper {

    private String filePath = "";
    /**
     * Changed only through setHasAccessToken; initAccessToken does not touch it, so the caller has
     * to set it from its token listener.
     */
    private boolean hasAccessToken;

    public void initAccessToken(Context context, OnResultListener<AccessToken> onResultListener) {
        // The listener is handed to the SDK together with the application context, and success or
        // failure is reported only through that listener.
        OCR.getInstance(context).initAccessToken(onResultListener, context.getApplicationContext());
    }

    public boolean isHasAccessToken() {
        return hasAccessToken;
    }

    public void setHasAccessToken(boolean hasAccessToken) {
        this.hasAccessToken = hasAccessToken;
    }

    public String getFilePath() {
        return filePath;
    }

    public void createFilePath(Context context) {
        // Example: a cache dir of /x/cache at 12345 ms gives /x/cache/12345.jpg; each call makes a
        // new name, and later scans write to the newest one.
        filePath = context.getExternalCacheDir().getPath() + "/" +
                System.currentTimeMillis() + ".jpg";
    }

    public void initBeforeScan(Context context) {
        // The native camera helper is initialized with the license from the SDK instance; failures
        // only reach onError, which logs them.
        CameraNativeHelper.init(context, OCR.getInstance(context).getLicense(),
                new CameraNativeHelper.CameraNativeInitCallback() {
                    @Override
                    public void onError(int errorCode, Throwable e) {
                        String msg;
                        // Codes 10, 11 and 12 get fixed messages, and any other code is logged as
                        // its number.
                        switch (errorCode) {
                            case 10:
                                msg = "加载so失败，请确保apk中存在ui部分的so";
                                break;
                            case 11:
                                msg = "授权本地质量控制token获取失败";
                                break;
                            case 12:
                                msg = "本地质量控制";
                                break;
                            default:
                                msg = String.valueOf(errorCode);
                        }
                        Log.i("test", "本地质量控制初始化错误，错误原因： " + msg);
                    }
                });
    }

    //通用扫描
    public void ocr_general(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CameraActivity.class);
        // The path is read at launch time, so a path created later does not affect an activity
        // that has already started.
        intent.putExtra("outputFilePath", filePath);
        intent.putExtra("contentType", "general");
        activity.startActivityForResult(intent, requestCode);
    }

    //身份证正面图片扫描
    public void ocr_idcard_forground_img(Activity activity, int REQUEST_CODE_PICK_IMAGE_FRONT) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("outputFilePath", filePath);
        intent.putExtra("contentType", "IDCardFront");
        activity.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE_FRONT);
    }
    //身份证正面扫描
    public void ocr_idcard_forground_scan(Activity activity, int REQUEST_CODE_CAMERA) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("outputFilePath", filePath);
        // The scan variants differ from the matching image variants only by these two extra flags
        // set to true.
        intent.putExtra("nativeEnable", true);
        intent.putExtra("nativeEnableManual", true);
        intent.putExtra("contentType", "IDCardFront");
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    //身份证反面照片扫描
    public void ocr_idcard_background_img(Activity activity, int REQUEST_CODE_PICK_IMAGE_BACK) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("outputFilePath", filePath);
        intent.putExtra("contentType", "IDCardBack");
        activity.startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE_BACK);
    }

    //身份证反面扫描
    public void ocr_idcard_background_scan(Activity activity, int REQUEST_CODE_CAMERA) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("outputFilePath", filePath);
        intent.putExtra("nativeEnable", true);
        intent.putExtra("nativeEnableManual", true);
        intent.putExtra("contentType", "IDCardBack");
        activity.startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }
    /**
     * The filePath parameter shadows the field, so any file can be recognized, not only the one
     * from createFilePath; side is passed as given. The result arrives later through
     * resultListener.
     */
    public void parseIdData(Context context, int imageQuality, String side, String filePath, OnResultListener<IDCardResult> resultListener) {
        // 身份证识别
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        param.setIdCardSide(side);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像压缩质量
        param.setImageQuality(imageQuality);
        OCR.getInstance(context).recognizeIDCard(param, resultListener);
    }

    public File getSaveFile() {
        // Builds a File for the current filePath without checking that it exists.
        return new File(filePath);
    }

    /**
     * 释放内存
     */
    public void release(Context context) {
        // 释放内存资源
        CameraNativeHelper.release();
        OCR.getInstance(context).release();
    }
}
