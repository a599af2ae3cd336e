package com.pribetro.school.view.oa.filepicker;

import com.pribetro.school.R;
import com.pribetro.school.view.oa.filepicker.model.FileEntity;
import com.pribetro.school.view.oa.filepicker.model.FileType;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the files chosen in FilePickerActivity until the screen that opened the picker has used
 * them (it reads and clears files itself).
 */
public class PickerManager {
    private static PickerManager instance;

    /** The chosen files. */
    public ArrayList<FileEntity> files = new ArrayList<>();

    private PickerManager() {
    }

    public static synchronized PickerManager getInstance() {
        if (instance == null) {
            instance = new PickerManager();
        }
        return instance;
    }

    /** The kinds of file the picker looks for on the device. */
    public List<FileType> getFileTypes() {
        List<FileType> types = new ArrayList<>();
        types.add(new FileType("PDF", new String[]{"pdf"}, R.mipmap.file_picker_pdf));
        types.add(new FileType("DOC", new String[]{"doc", "docx"}, R.mipmap.file_picker_word));
        types.add(new FileType("PPT", new String[]{"ppt", "pptx"}, R.mipmap.file_picker_ppt));
        types.add(new FileType("XLS", new String[]{"xls", "xlsx"}, R.mipmap.file_picker_excle));
        types.add(new FileType("TXT", new String[]{"txt"}, R.mipmap.file_picker_txt));
        return types;
    }
}
