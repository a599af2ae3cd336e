package com.pribetro.school.view.literature_contribution.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.pribetro.school.app.App;
import com.pribetro.school.file.FileUtil;
import com.pribetro.school.file.MimeTypeUtil;

import java.io.File;

/**
 * Where downloaded documents are kept, and how a kept document is opened with another app.
 */
public class FileUtils {
    /** The folder downloaded documents are saved in. */
    public static final String SDPATH = Environment.getExternalStorageDirectory() + File.separator + "Download" + File.separator;

    /**
     * An ACTION_VIEW intent for the file with the MIME type of its name ending; null when the file
     * is null or does not exist.
     */
    public static Intent openFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        MimeTypeUtil mimeTypeUtil = new MimeTypeUtil();
        String type = mimeTypeUtil.getMimeTypeByEndName(mimeTypeUtil.getEndname(file.getName()));
        Uri uri = App.context != null ? FileUtil.getFileUri(App.context, file, App.context.getPackageName() + ".FileProvider") : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, type);
        return intent;
    }
}
