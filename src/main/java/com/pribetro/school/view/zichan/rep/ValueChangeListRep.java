/*
 * Holds one row of asset value and check-progress data, with a getter and a setter for each field
 * and one derived getter. getBrandAndModel joins brand and model with a slash and puts a dash in
 * place of any part that StrUtil.isEmpty reports as empty. Counts, amounts and completeRate are
 * all kept as text exactly as they were set, so any arithmetic or formatting is left to the
 * caller.
 */
package com.pribetro.school.view.zichan.rep;

import com.pribetro.school.util.StrUtil;

public class ValueChangeListRep {
    private String id;
    private String name;
    private String assetNum;//	资产编号
    private String brandName;//	品牌
    private String modelName;//	型号
    private String childCount;//子类数量
    private String assetNameCount;//	资产种类数量
    /**
     * Numeric values stay strings, so "12" and "12.0" remain different values and nothing here
     * parses them.
     */
    private String quantity;//	资产数量
    private String assetOriginalValue;//	资产原值
    private String currentPeriodDepreciation;//	本期折旧
    private String totalConsumption;//	折旧总计
    private String existingValue;//	现有价值
    private String assetAllCount;//	资产总数
    private String waitCheckCount;//	待核对
    private String alreadyCheckCount;//	已核对
    /**
     * Stored as the raw string; no percent sign is added and no parsing is done here.
     */
    private String completeRate;//	完成率
    /**
     * brandName "X" and modelName "M2" give "X/M2". If StrUtil.isEmpty reports the model empty,
     * the result is "X/-"; if it reports both empty, the result is "-/-".
     */
    public String getBrandAndModel() {
        return (StrUtil.isEmpty(brandName)?"-":brandName)+"/"
                +(StrUtil.isEmpty(modelName)?"-":modelName);
    }

    /**
     * These accessors store and return each field unchanged, with no validation or trimming.
     */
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

    public String getAssetNum() {
        return assetNum;
    }

    public void setAssetNum(String assetNum) {
        this.assetNum = assetNum;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getChildCount() {
        return childCount;
    }

    public void setChildCount(String childCount) {
        this.childCount = childCount;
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

    public String getAssetAllCount() {
        return assetAllCount;
    }

    public void setAssetAllCount(String assetAllCount) {
        this.assetAllCount = assetAllCount;
    }

    public String getWaitCheckCount() {
        return waitCheckCount;
    }

    public void setWaitCheckCount(String waitCheckCount) {
        this.waitCheckCount = waitCheckCount;
    }

    public String getAlreadyCheckCount() {
        return alreadyCheckCount;
    }

    public void setAlreadyCheckCount(String alreadyCheckCount) {
        this.alreadyCheckCount = alreadyCheckCount;
    }

    public String getCompleteRate() {
        return completeRate;
    }

    public void setCompleteRate(String completeRate) {
        this.completeRate = completeRate;
    }
}
