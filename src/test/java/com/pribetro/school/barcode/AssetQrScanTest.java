package com.pribetro.school.barcode;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.client.android.CaptureActivity;
import com.pribetro.school.R;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.view.zichan.ActivityZiChanGL;
import com.pribetro.school.view.zichan.ActivityZiChanGLDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * QR job "scan an asset's QR code to find it": the scan button opens the scanner (request 8);
 * its answer (result 9) is read as JSON and its "num" opens the asset search.
 */
@RunWith(RobolectricTestRunner.class)
public class AssetQrScanTest extends ScreenTestBase {

    @Test
    public void aScannedAssetCodeOpensThatAsset() throws Exception {
        signIn("7");
        // Not made visible: activity_zcgl's DrawerLayout is drafted wrap_content, which cannot be
        // measured (a layout fix for the assets module).
        ActivityZiChanGL activity = Robolectric.buildActivity(ActivityZiChanGL.class).create().start().resume().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);

        activity.findViewById(R.id.activity_zcgl_scanrl).performClick();

        ShadowActivity.IntentForResult scanner = shadow.getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
        assertEquals(8, scanner.requestCode);

        Intent answer = new Intent();
        answer.putExtra("RESULT", "{\"num\":\"ZC-0042\",\"name\":\"投影仪\"}");
        shadow.receiveResult(scanner.intent, 9, answer);

        Intent opened = shadow.getNextStartedActivity();
        assertEquals(ActivityZiChanGLDetail.class.getName(), opened.getComponent().getClassName());
        assertEquals("ZC-0042", opened.getStringExtra("search"));
    }
}
