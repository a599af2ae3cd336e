/*
 * Checks both directions of an asset's QR code. Two tests open the stock-taking list with type 1
 * and id "d3" and tap its scan button. They feed a made-up scanner result back by hand with
 * receiveResult, then see which screen, if any, starts next. The third test registers an asset
 * through MyAssetJobsTest.registerAsset, filling in the maker and production date. It opens the
 * asset's detail by its server-assigned id and decodes the shown label image with ZXing to compare
 * the full text.
 */
package com.pribetro.school.view.zichan.lx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pribetro.school.R;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.zichan.MyAssetJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


/**
 * QR jobs "scan during stock-taking to open an asset for checking" (the second line of the code is
 * the asset id; a one-line code opens nothing) and "show an asset's QR label" (the label reads back
 * as the asset's name, number (its id, which the scan opens), maker and dates).
 */
@RunWith(RobolectricTestRunner.class)
public class AssetQrJobsTest extends ScreenTestBase {

    @Test
    public void aScannedLabelOpensTheAssetForChecking() throws Exception {
        ShadowActivity shadow = scanFromStockTaking();

        ShadowActivity.IntentForResult scanner = shadow.getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // The scanner must be started for a result with request code 8, and its result comes back
        // with code 9; both values are kept as given.
        assertEquals(8, scanner.requestCode);
        // The result has three lines, and the second line, "42", must come out as the id extra
        // below.
        shadow.receiveResult(scanner.intent, 9, new Intent().putExtra("RESULT", "投影仪\n42\n某厂"));

        Intent opened = shadow.getNextStartedActivity();
        assertEquals(ActivityRegisterWarehousing.class.getName(), opened.getComponent().getClassName());
        assertEquals("42", opened.getStringExtra("id"));
        // The checking screen gets check = 1 and operateType = 7 as well as the id.
        assertEquals(1, opened.getIntExtra("check", 0));
        assertEquals(7, opened.getIntExtra("operateType", 0));
    }

    @Test
    public void aOneLineCodeOpensNothing() throws Exception {
        ShadowActivity shadow = scanFromStockTaking();

        ShadowActivity.IntentForResult scanner = shadow.getNextStartedActivityForResult();
        // A one-line code has no second line to read an id from.
        shadow.receiveResult(scanner.intent, 9, new Intent().putExtra("RESULT", "42"));

        // Drains every started intent. Only scanner launches may appear, so any other screen fails
        // the test.
        for (Intent started = shadow.getNextStartedActivity(); started != null; started = shadow.getNextStartedActivity()) {
            assertEquals(CaptureActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void theAssetsLabelReadsBackAsItsDetails() throws Exception {
        signIn("7");
        // 登记入库 saves the projector with its maker and dates; the server numbers it.
        MyAssetJobsTest.registerAsset("投影仪", "设备", "5600", "5", "2021-03-01", null, null, form -> {
            ((EditText) form.findViewById(R.id.bet_manufactor)).setText("光明厂");
            ((TextView) form.findViewById(R.id.btv_productionDate)).setText("2020-01-01");
        });
        // Only one asset is registered, so record 0 is that asset. Its id is turned into a string
        // for the intent extra.
        String id = String.valueOf(server.records("/api/app/assetInfo").get(0).get("id"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityRegisterWarehousingDetail.class).putExtra("id", id);
        ActivityRegisterWarehousingDetail detail = Robolectric.buildActivity(ActivityRegisterWarehousingDetail.class, intent).setup().get();

        ImageView label = detail.findViewById(R.id.iv_ewm);
        // Waits until the QR bitmap has been set on the label.
        waitFor(() -> label.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) label.getDrawable()).getBitmap();
        // The ARGB pixels are copied for RGBLuminanceSource, and HybridBinarizer turns them into
        // the black-and-white image that QRCodeReader decodes.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));

        // The expected text is name, id, maker, production date + 出厂 and purchase date + 购入, each
        // followed by a newline. The id on the second line matches what the scan tests read.
        assertEquals("投影仪\n" + id + "\n光明厂\n2020-01-01出厂\n2021-03-01购入\n", new QRCodeReader().decode(image).getText());
    }

    /** The stock-taking list's scan button, as opened from a stock-taking row. */
    private ShadowActivity scanFromStockTaking() throws Exception {
        signIn("7");
        // The list is opened with type 1 and stock-taking id "d3" before its scan button is
        // tapped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityRealAccountCheckList.class)
                .putExtra("type", 1).putExtra("id", "d3");
        ActivityRealAccountCheckList list = Robolectric.buildActivity(ActivityRealAccountCheckList.class, intent).setup().get();
        list.findViewById(R.id.btv_open).performClick();
        return shadowOf(list);
    }
}
