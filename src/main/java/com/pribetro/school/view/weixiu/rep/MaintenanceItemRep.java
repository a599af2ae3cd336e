/*
 * Holds one top-level repair item and its children. getStatusValue and getSize turn stored fields
 * into display text. The child list can be replaced through its setter, and the select flag is
 * kept out of Java serialization.
 */
package com.pribetro.school.view.weixiu.rep;

import java.util.List;

/**
 * 维修项目设置-顶级项目，repairProList 为其子项目。isOpen 为 "1" 启用，其余停用。
 */
public class MaintenanceItemRep {
    private String id;
    private String name;
    private String orderNum;
    private String isOpen;
    private List<MaintenanceChlidItemRep> repairProList;
    /**
     * 列表中是否选中，只在本地使用，不随保存提交。
     */
    private transient boolean select;

    public String getStatusValue() {
        // Any value other than "1", null included, reads as disabled.
        return "1".equals(isOpen) ? "启用" : "停用";
    }

    /**
     * 子项目个数
     */
    public String getSize() {
        // A null list counts as 0, so both a missing and an empty child list give "0"; the count
        // is a String so it can be shown directly.
        return String.valueOf(repairProList == null ? 0 : repairProList.size());
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public List<MaintenanceChlidItemRep> getRepairProList() {
        return repairProList;
    }

    public void setRepairProList(List<MaintenanceChlidItemRep> repairProList) {
        // Stores the list reference without copying, so later edits to that list change what
        // getSize reports.
        this.repairProList = repairProList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
