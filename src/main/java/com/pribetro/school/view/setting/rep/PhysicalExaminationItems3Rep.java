/*
 * Holds one leaf examination item as plain strings. Unlike levels 1 and 2, it has no child list
 * and no observable open state. parentId and level have setters but no getters in this class.
 */
package com.pribetro.school.view.setting.rep;

/**
 * A level-3 (leaf) physical examination item with its reference range (metricsLower..metricsUpper,
 * in dataUnit) and what it means.
 */
public class PhysicalExaminationItems3Rep {

    private String id;
    private String parentId;
    private String name;
    private String level;
    /**
     * Kept as text, like metricsUpper, so the value is stored exactly as it was received or
     * entered. Nothing here parses it as a number or checks that it is not above metricsUpper.
     */
    private String metricsLower;//下限
    private String metricsUpper;//上限
    private String dataUnit;//单位
    private String meaning;//临床意义

    public String getId() {
        return id;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMetricsLower() {
        return metricsLower;
    }

    public void setMetricsLower(String metricsLower) {
        this.metricsLower = metricsLower;
    }

    public String getMetricsUpper() {
        return metricsUpper;
    }

    public void setMetricsUpper(String metricsUpper) {
        this.metricsUpper = metricsUpper;
    }

    public String getDataUnit() {
        return dataUnit;
    }

    public void setDataUnit(String dataUnit) {
        this.dataUnit = dataUnit;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }
}
