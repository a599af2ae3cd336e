package com.pribetro.school.view.oa.filepicker.adapter;

import com.pribetro.school.view.oa.filepicker.model.FileEntity;

import java.util.ArrayList;

/**
 * Called when the delete icon of a file in FilePickerShowAdapter is tapped, with the adapter's
 * list and the file; the listener removes it.
 */
public interface OnDeleteListener {
    void delete(ArrayList<FileEntity> files, FileEntity file);
}
