/*
 * Finds matching documents under a folder. scan gathers every ending of the given types into one
 * filter, collect walks the folders depth first through listFiles with that filter, and typeOf
 * picks the type for each file so the entity carries its icon. The AsyncTask wrapper runs scan off
 * the main thread and hands the result list to the listener on the main thread. FormetFileSize is
 * a separate size formatter that the scan does not call.
 */
package com.pribetro.school.view.oa.filepicker;

import android.os.AsyncTask;

import com.pribetro.school.view.oa.filepicker.model.FileEntity;
import com.pribetro.school.view.oa.filepicker.model.FileType;
import com.pribetro.school.view.oa.filepicker.util.FileUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Walks a folder of the device's storage in the background and collects every file whose name
 * ends with one of the given types' endings. Hidden files and folders are skipped.
 */
public class FileScannerTask extends AsyncTask<Void, Void, List<FileEntity>> {

    public interface FileScannerListener {
        void scannerResult(List<FileEntity> entities);
    }

    private File root;
    private List<FileType> types;
    private FileScannerListener listener;

    public FileScannerTask(File root, List<FileType> types, FileScannerListener listener) {
        this.root = root;
        this.types = types;
        this.listener = listener;
    }

    @Override
    protected List<FileEntity> doInBackground(Void... voids) {
        return scan(root, types);
    }

    @Override
    protected void onPostExecute(List<FileEntity> entities) {
        if (listener != null) {
            listener.scannerResult(entities);
        }
    }

    /**
     * The files under root that match one of the types, each with its type, size and path.
     */
    public static List<FileEntity> scan(File root, List<FileType> types) {
        List<FileEntity> result = new ArrayList<>();
        List<String> endings = new ArrayList<>();
        for (FileType type : types) {
            for (String ending : type.getFilterType()) {
                endings.add(ending);
            }
        }
        collect(root, new FileSelectFilter(endings.toArray(new String[0])), types, result);
        return result;
    }

    private static void collect(File dir, FileSelectFilter filter, List<FileType> types, List<FileEntity> result) {
        if (dir == null) {
            return;
        }
        // listFiles returns null when dir is not a readable folder or an I/O error occurs, which
        // ends this branch without failing the whole scan.
        File[] children = dir.listFiles(filter);
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, filter, types, result);
            } else {
                // Files the filter lets through still need a type; names without a matching ending
                // are dropped here.
                FileType type = typeOf(child.getName(), types);
                if (type == null) {
                    continue;
                }
                // The id is the index the entity gets in result, so ids run 0, 1, 2 in the order
                // the files are found.
                FileEntity entity = new FileEntity(result.size(), child.getName(), child.getPath());
                entity.setFile(child);
                entity.setSize(FileUtils.getReadableFileSize(child.length()));
                entity.setFileType(type);
                result.add(entity);
            }
        }
    }

    private static FileType typeOf(String name, List<FileType> types) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (FileType type : types) {
            for (String ending : type.getFilterType()) {
                // Matching ignores case and requires the dot, so "Report.PDF" matches the pdf type
                // while "xpdf" does not. The first type in list order with a matching ending wins.
                if (lower.endsWith("." + ending.toLowerCase(Locale.ROOT))) {
                    return type;
                }
            }
        }
        return null;
    }

    /**
     * A byte count as text in B, K, M or G with two decimals, e.g. 2048 gives "2.00K".
     */
    public static String FormetFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#0.00");
        // Example: 1536 is not below 1024 but is below 1048576, so it gives 1536 / 1024 = 1.5,
        // formatted as "1.50K".
        if (size < 1024) {
            return df.format((double) size) + "B";
        } else if (size < 1048576) {
            return df.format((double) size / 1024) + "K";
        } else if (size < 1073741824) {
            return df.format((double) size / 1048576) + "M";
        } else {
            return df.format((double) size / 1073741824) + "G";
        }
    }
}
