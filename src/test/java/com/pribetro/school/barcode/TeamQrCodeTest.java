/*
 * Checks under Robolectric that the QR screen, opened with a text extra, draws a code that decodes
 * back to that same text. The test builds the screen with "team-12" under the "bitmap" extra and
 * takes the bitmap from the screen's code ImageView. It turns the pixels into a ZXing luminance
 * source, binarizes it, runs the QR reader and compares the text.
 */
package com.pribetro.school.barcode;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pribetro.school.R;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.oa.lx.ActivityShowQRCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * QR job "show a team's QR code for joining": the team screen opens the QR screen with the team
 * id, and the code shown reads back as that id.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamQrCodeTest extends ScreenTestBase {

    @Test
    public void theTeamsCodeReadsBackAsItsId() throws Exception {
        signIn("7");
        Intent intent = new Intent();
        // The key is "bitmap", but the value is the text to encode, not an image.
        intent.putExtra("bitmap", "team-12");
        ActivityShowQRCode activity = Robolectric.buildActivity(ActivityShowQRCode.class, intent).setup().get();

        ImageView code = activity.findViewById(R.id.iv_show_code);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The stride equals the width, so the rows lie one after another in the array, which is
        // the layout RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));

        // decode throws when it finds no code, so an unreadable picture fails the test with an
        // exception rather than a text mismatch.
        assertEquals("team-12", new QRCodeReader().decode(image).getText());
    }
}
