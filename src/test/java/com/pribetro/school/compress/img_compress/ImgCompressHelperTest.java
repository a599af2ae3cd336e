package com.pribetro.school.compress.img_compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Image compression job: a picked photo goes through ImgCompressHelper.compressImgs (as the
 * upload screens call it) and the file handed on is a smaller JPEG of at most 1280 px a side.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImgCompressHelperTest {

    @Test
    public void aLargePhotoIsHandedOnAsASmallerJpeg() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap big = Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888);
        Random random = new Random(1);
        int[] row = new int[2000];
        for (int y = 0; y < 1500; y++) {
            for (int x = 0; x < 2000; x++) {
                row[x] = 0xFF000000 | random.nextInt(0x1000000);
            }
            big.setPixels(row, 0, 2000, 0, y, 2000, 1);
        }
        File photo = new File(app.getFilesDir(), "picked.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        big.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();

        final List<File>[] result = new List[1];
        ImgCompressHelper.compressImgs(app, Collections.singletonList(photo.getPath()),
                new ImgCompressHelper.OnCompressCompleteListener() {
                    @Override
                    public void OnCompressComplete(List<File> files) {
                        result[0] = files;
                    }
                });
        for (int i = 0; i < 200 && result[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(result[0]);
        assertEquals(1, result[0].size());
        File handedOn = result[0].get(0);
        assertTrue(handedOn.getPath().startsWith(app.getExternalCacheDir().getPath()));
        assertTrue(handedOn.length() < photo.length());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        byte[] bytes = Files.readAllBytes(handedOn.toPath());
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        assertEquals("image/jpeg", options.outMimeType);
        assertTrue(Math.max(options.outWidth, options.outHeight) <= 1280);
    }
}
