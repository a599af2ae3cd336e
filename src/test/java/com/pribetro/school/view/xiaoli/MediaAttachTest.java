package com.pribetro.school.view.xiaoli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;

import com.pribetro.school.R;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.RowTaps;
import com.pribetro.school.view.ScreenTestBase;
import com.pribetro.school.widget.ChooseMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

/**
 * Media job "attach pictures or a video to a form": on a commemoration day's explanation, the album
 * button opens the picker; the chosen photo is compressed and uploaded to the object store, shown
 * in the attachments, and saving hands the text with the uploaded address back to the day list. A
 * chosen video goes up together with its first frame as its cover.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaAttachTest extends ScreenTestBase {

    @Test
    public void aPickedPhotoIsUploadedAndSavedWithTheExplanation() throws Exception {
        signIn("3");
        Intent intent = new Intent();
        // These three extras are read on opening and handed back unchanged in the result. An empty
        // annex means the form starts with no attachments.
        intent.putExtra("position", 2);
        intent.putExtra("text", "建校六十周年");
        intent.putExtra("annex", "");
        ActivityAddCommemorationExplain screen = Robolectric.buildActivity(ActivityAddCommemorationExplain.class, intent).setup().get();
        MediaContainer attachments = screen.findViewById(R.id.fragment_yhs_mediacontainer);

        // The third button of the media row is the album.
        ((ViewGroup) screen.findViewById(R.id.fragment_yhs_choosemedia)).getChildAt(2).performClick();
        // Pops the last activity started for a result, giving both the picker intent and the
        // request code that the result must be delivered under.
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals(ChooseMedia.REQUEST_CODE_ALBUM, picker.requestCode);

        Intent picked = new Intent().setData(Uri.fromFile(photo(screen)));
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        // Compression and upload run off the main thread, so the test polls until the single
        // attachment lands.
        waitFor(() -> attachments.getPureList().size() == 1);

        // Concatenating with "" turns a missing URL into "null", so the next assertion fails with
        // a readable message instead of a NullPointerException.
        String address = "" + ((Map) attachments.getPureList().get(0)).get("img_url");
        assertTrue(address, address.startsWith(server.url() + "/" + ALiUploadHelper.bucketName + "/"));
        // The container is laid out before its children are counted: one attachment, one child
        // view.
        RowTaps.layout(attachments);
        assertEquals(1, attachments.getChildCount());

        // Saving finishes the screen at once with RESULT_OK and hands back the position, the text
        // and the attachments.
        screen.findViewById(R.id.ui_header_titleBar_rightrl).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent saved = shadowOf(screen).getResultIntent();
        assertEquals(2, saved.getIntExtra("position", -1));
        assertEquals("建校六十周年", saved.getStringExtra("text"));
        // The annex extra is a JSON list; each entry carries the uploaded URL and a type tag, here
        // "type_img".
        List annex = JsonHelper.getInstance().jsonToList(saved.getStringExtra("annex"));
        assertEquals(1, annex.size());
        assertEquals(address, ((Map) annex.get(0)).get("img_url"));
        assertEquals("type_img", ((Map) annex.get(0)).get("type"));
    }

    @Test
    public void aPhotoTheStoreCannotTakeIsReportedAndNotAttached() throws Exception {
        signIn("3");
        // Built with no extras, so position, text and annex are absent here.
        ActivityAddCommemorationExplain screen = Robolectric.buildActivity(ActivityAddCommemorationExplain.class, new Intent()).setup().get();
        MediaContainer attachments = screen.findViewById(R.id.fragment_yhs_mediacontainer);
        // The object store is unreachable (a closed port on this machine).
        AskServer.url_file = "http://127.0.0.1:9";

        ((ViewGroup) screen.findViewById(R.id.fragment_yhs_choosemedia)).getChildAt(2).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(screen))));

        // The failed upload shows a toast, and nothing is added to the container.
        assertEquals("上传失败", waitForToast());
        assertTrue(attachments.getPureList().isEmpty());
    }

    @Test
    public void aPickedVideoIsUploadedWithItsFirstFrameAsCover() throws Exception {
        signIn("3");
        ActivityAddCommemorationExplain screen = Robolectric.buildActivity(ActivityAddCommemorationExplain.class, new Intent()).setup().get();
        MediaContainer attachments = screen.findViewById(R.id.fragment_yhs_mediacontainer);
        // The file only needs to exist at this path. Its 64 zero bytes are never decoded, because
        // the shadow retriever answers frame requests for the path with the registered bitmap.
        File video = new File(screen.getExternalCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[64]);
        }
        // The frame the device's decoder reads first from the clip.
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1, Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));

        // The second button of the media row picks videos.
        ((ViewGroup) screen.findViewById(R.id.fragment_yhs_choosemedia)).getChildAt(1).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        // The video button uses its own request code, separate from the album's.
        assertEquals(ChooseMedia.REQUEST_CODE_CHOOSEVIDEO, picker.requestCode);
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // The video and its cover are both uploaded before the single entry appears.
        waitFor(() -> attachments.getPureList().size() == 1);

        Map attached = (Map) attachments.getPureList().get(0);
        String store = server.url() + "/" + ALiUploadHelper.bucketName + "/";
        assertEquals("type_video", attached.get("type"));
        String videoUrl = "" + attached.get("video_url");
        String coverUrl = "" + attached.get("img_url");
        // The video keeps an .mp4 name and the cover a .jpg name, both under the same bucket
        // prefix.
        assertTrue(videoUrl, videoUrl.startsWith(store) && videoUrl.endsWith(".mp4"));
        assertTrue(coverUrl, coverUrl.startsWith(store) && coverUrl.endsWith(".jpg"));
    }

    /** A photo in the album, as the picker hands it back. */
    private static File photo(Activity activity) throws Exception {
        // A solid-colour 400×300 bitmap, compressed as JPEG at quality 90. Each call overwrites
        // album.jpg in the activity's external cache and returns that file.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        File file = new File(activity.getExternalCacheDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
