/*
 * Describes one column header of the repair statistics table; the one-argument constructor leaves
 * id null and sort 0, so that column starts unsorted.
 */
package com.pribetro.school.view.weixiu.rep;

/**
 * 维修统计表头：id 为排序字段，sort 为排序方向（1、-1，0 表示未按此列排序）。
 */
public class CategoryTitleRep {
    private String id;
    private String name;
    private int sort;

    public CategoryTitleRep(String name) {
        this.name = name;
    }

    public CategoryTitleRep(String id, String name, int sort) {
        this.id = id;
        this.name = name;
        this.sort = sort;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    /**
     * Sort is the only field that changes after construction; id and name stay as built.
     */
    public void setSort(int sort) {
        this.sort = sort;
    }
}
