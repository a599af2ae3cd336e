package com.pribetro.school.view.oa.filepicker.model;

/**
 * A kind of file: its title (shown and sent as the "suffix"), the name endings that belong to it
 * and the icon shown for it.
 */
public class FileType {
    private String title;
    private String[] filterType;
    private int iconStyle;

    public FileType(String title, String[] filterType, int iconStyle) {
        this.title = title;
        this.filterType = filterType;
        this.iconStyle = iconStyle;
    }

    public String getTitle() {
        return title;
    }

    public String[] getFilterType() {
        return filterType;
    }

    public int getIconStyle() {
        return iconStyle;
    }
}
