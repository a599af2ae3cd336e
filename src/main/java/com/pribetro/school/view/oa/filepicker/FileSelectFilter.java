/*
 * Lists every directory, and lists every file when types is null or empty. Otherwise it lists only
 * files whose names end with one of the types.
 */
package com.pribetro.school.view.oa.filepicker;

import java.io.File;
import java.io.FileFilter;

/**
 * 文件选择过滤器。通过构造方法传入要显示的文件类型。
 */
public class FileSelectFilter implements FileFilter{
    private String[] mTypes;

    public FileSelectFilter(String[] types){
        this.mTypes = types;
    }

    @Override
    public boolean accept(File pathname) {
        if (pathname.isDirectory()){
            return true;
        } else if (mTypes != null && mTypes.length > 0){
            for (int i = 0; i < mTypes.length; i++) {
                // Each type is tried in all-lower and all-upper case: with "pdf", a.pdf and a.PDF
                // pass but a.Pdf does not.
                if (pathname.getName().endsWith(mTypes[i].toLowerCase()) || pathname.getName().endsWith(mTypes[i].toUpperCase())){
                    return true;
                }
            }
            return false;
        }

        return true;
    }
}
