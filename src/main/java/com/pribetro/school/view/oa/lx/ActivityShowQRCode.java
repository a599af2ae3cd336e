/*
 * Turns the string in the bitmap extra into a 300 by 300 QR code with the ZXing writer and shows
 * it in the page's image view under a team QR code title.
 */
package com.pribetro.school.view.oa.lx;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class ActivityShowQRCode extends BaseActivity {

    private ImageView iv_show_code;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_qr_code);
        setTitleParams("团队二维码", null, null);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iv_show_code = findViewById(R.id.iv_show_code);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        zxing(getIntent().getStringExtra("bitmap"));
    }

    private void zxing(String url) {
        //定义二维码参数
        Map hs = new HashMap();
        // UTF-8 is set so that non-ASCII text in the string is encoded as intended.
        hs.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = null;
        try {
            QRCodeWriter writer = new QRCodeWriter();
            //生成二维码
            matrix = writer.encode(url, BarcodeFormat.QR_CODE, 300, 300, hs);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        //绘制二维码
        int pixels[] = new int[300 * 300];
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * 300 + x] = 0xff000000;
                } else {
                    pixels[y * 300 + x] = 0xffffffff;
                }
            }
        }
        //显示二维码
        iv_show_code.setImageBitmap(Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.RGB_565));
    }
}
