/*
 * Holds one row of asset value data as strings, plus two derived accessors.
 * getQuantityAndTypeCount joins quantity and typeCount with a slash. isClick decides whether a row
 * can be opened: it refuses the row whose id is "total" and any row whose childCount
 * NumFormat.str2Int turns into zero.
 */
package com.pribetro.school.view.zichan.rep;

import com.pribetro.school.util.NumFormat;

public class ValueChangeRep {
    private String id;
    private String name;
    /**
     * Supplies the part after the slash in getQuantityAndTypeCount.
     */
    private String childCount;
    private String typeCount;
    private String assetNameCount;//	资产种类数量
    private String quantity;//	资产数量
    private String assetOriginalValue;//	资产原值
    private String currentPeriodDepreciation;//	本期折旧
    private String totalConsumption;//	折旧总计
    private String existingValue;//	现有价值

    /**
     * This is plain concatenation with no null check: quantity "12" and typeCount "3" give "12/3",
     * and a null field appears as the text "null", as in "null/3".
     */
    public String getQuantityAndTypeCount() {
        return quantity
                +"/"+typeCount;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChildCount() {
        return childCount;
    }

    public void setChildCount(String childCount) {
        this.childCount = childCount;
    }

    public String getTypeCount() {
        return typeCount;
    }

    public void setTypeCount(String typeCount) {
        this.typeCount = typeCount;
    }

    public String getAssetNameCount() {
        return assetNameCount;
    }

    public void setAssetNameCount(String assetNameCount) {
        this.assetNameCount = assetNameCount;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getAssetOriginalValue() {
        return assetOriginalValue;
    }

    public void setAssetOriginalValue(String assetOriginalValue) {
        this.assetOriginalValue = assetOriginalValue;
    }

    public String getCurrentPeriodDepreciation() {
        return currentPeriodDepreciation;
    }

    public void setCurrentPeriodDepreciation(String currentPeriodDepreciation) {
        this.currentPeriodDepreciation = currentPeriodDepreciation;
    }

    public String getTotalConsumption() {
        return totalConsumption;
    }

    public void setTotalConsumption(String totalConsumption) {
        this.totalConsumption = totalConsumption;
    }

    public String getExistingValue() {
        return existingValue;
    }

    public void setExistingValue(String existingValue) {
        this.existingValue = existingValue;
    }

    // The summary row ("total") and rows without children cannot be drilled into
    public boolean isClick() {
        // Comparing from the literal keeps a null id from throwing; it simply fails to match and
        // falls through.
        if("total".equals(id)){
            return false;
        }
        // childCount "5" gives true and "0" gives false. The result for null or non-numeric text
        // depends on what NumFormat.str2Int returns.
        return NumFormat.str2Int(childCount)!=0;
    }
}
