package com.pribetro.school.view.oa.filepicker.model;

import java.io.File;

/**
 * One file of a list: a local file picked from the device (path, file) or an attachment already
 * on the server (url). The url is filled in by setUri once the file is uploaded.
 */
public class FileEntity {
    private int id;
    private String name;
    private String path;
    private String size;
    private String date;
    private String url;
    private File file;
    private FileType fileType;
    private boolean selected;

    public FileEntity(int id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String geturl() {
        return url;
    }

    public void setUri(String url) {
        this.url = url;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public FileType getFileType() {
        return fileType;
    }

    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
