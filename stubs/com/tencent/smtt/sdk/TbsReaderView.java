// Stand-in for Tencent X5's document reader, com.tencent.smtt.sdk.TbsReaderView (not served here):
// only the members this app calls. It shows the local file named by the "filePath" key of the
// bundle given to openFile: PDF pages through android.graphics.pdf.PdfRenderer, text, HTML and
// images through android.webkit.WebView. Other types (Office documents) are not supported, so
// preOpen answers false for them.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class TbsReaderView extends FrameLayout {

    public static final String KEY_FILE_PATH = "filePath";

    private static final List<String> WEB_TYPES = Arrays.asList("txt", "html", "htm", "jpg", "jpeg", "png", "gif", "bmp", "webp");

    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }

    /**
     * Stored but never called in this stub, while the X5 reader reports its events through this
     * callback.
     */
    private final ReaderCallback callback;
    private android.webkit.WebView webView;
    private PdfRenderer pdfRenderer;
    private ParcelFileDescriptor pdfFile;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        this.callback = callback;
    }

    /** True when the file type (extension) can be shown. */
    public boolean preOpen(String fileType, boolean unused) {
        // Only PDF and the WEB_TYPES extensions count as openable here, and the second argument is
        // ignored; the X5 reader also opens Office documents such as doc, xls and ppt.
        if (fileType == null) {
            return false;
        }
        String type = fileType.toLowerCase(Locale.ROOT);
        return "pdf".equals(type) || WEB_TYPES.contains(type);
    }

    public void openFile(Bundle bundle) {
        String path = bundle == null ? null : bundle.getString(KEY_FILE_PATH);
        if (path == null) {
            return;
        }
        File file = new File(path);
        removeAllViews();
        if (path.toLowerCase(Locale.ROOT).endsWith(".pdf")) {
            showPdf(file);
        } else {
            webView = new android.webkit.WebView(getContext());
            addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            webView.loadUrl(Uri.fromFile(file).toString());
        }
    }

    private void showPdf(File file) {
        try {
            pdfFile = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            pdfRenderer = new PdfRenderer(pdfFile);
        } catch (IOException | RuntimeException e) {
            onStop();
            return;
        }
        ScrollView scroll = new ScrollView(getContext());
        LinearLayout pages = new LinearLayout(getContext());
        pages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(pages);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        for (int i = 0; i < pdfRenderer.getPageCount(); i++) {
            PdfRenderer.Page page = pdfRenderer.openPage(i);
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, page.getWidth()), Math.max(1, page.getHeight()), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            ImageView image = new ImageView(getContext());
            image.setAdjustViewBounds(true);
            image.setImageBitmap(bitmap);
            pages.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    public void onStop() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        if (pdfRenderer != null) {
            pdfRenderer.close();
            pdfRenderer = null;
        }
        if (pdfFile != null) {
            try {
                pdfFile.close();
            } catch (IOException ignored) {
            }
            pdfFile = null;
        }
    }
}
