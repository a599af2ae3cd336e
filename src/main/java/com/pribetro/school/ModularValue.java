/*
 * Holds one module entry's number, display name and image resource id, fixed at construction and
 * read through getters only.
 */
package com.pribetro.school;

/**
 * 模块入口：编号、名称、图标
 */
public class ModularValue {
    private int id;
    private String name;
    private int imgRes;

    public ModularValue(int id, String name, int imgRes) {
        this.id = id;
        this.name = name;
        this.imgRes = imgRes;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getImgRes() {
        return imgRes;
    }
}
