package com.pribetro.school.view.canyin.activity.vm;

/**
 * One row of the recipe material list. Type 1 is a group header (titleName); type 2 is a
 * material row (number, name, content, desc).
 */
public class CanPinJieXiVm {

    private int itemType;
    private String titleName;
    private String number;
    private String name;
    private String content;
    private String desc;

    public CanPinJieXiVm(int itemType, String titleName) {
        this.itemType = itemType;
        this.titleName = titleName;
    }

    public CanPinJieXiVm(int itemType, String number, String name, String content, String desc) {
        this.itemType = itemType;
        this.number = number;
        this.name = name;
        this.content = content;
        this.desc = desc;
    }

    public int getItemType() {
        return itemType;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getDesc() {
        return desc;
    }
}
