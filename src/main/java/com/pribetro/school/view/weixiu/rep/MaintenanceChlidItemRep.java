/*
 * Holds one child repair item under a top-level item. Its name, order, status, image and parent
 * can be set, for example when editing, while id has no setter. select is the only field kept out
 * of Java serialization.
 */
package com.pribetro.school.view.weixiu.rep;

/**
 * 维修项目设置-子项目。isOpen 为 "1" 启用，其余停用。
 */
public class MaintenanceChlidItemRep {
    private String id;
    private String parentId;
    private String name;
    private String orderNum;
    private String isOpen;
    private String imageUrl;
    /**
     * 列表中是否选中，只在本地使用，不随保存提交。
     */
    private transient boolean select;

    /**
     * Any value other than "1", null included, reads as disabled.
     */
    public String getStatusValue() {
        return "1".equals(isOpen) ? "启用" : "停用";
    }

    public String getId() {
        return id;
    }

    /**
     * parentId and orderNum can be set but no getter in this class reads them back.
     */
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
