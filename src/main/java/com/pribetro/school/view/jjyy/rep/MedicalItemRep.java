package com.pribetro.school.view.jjyy.rep;

/**
 * One examination item: its name, entry name, reference range with its bounds and unit, and its meaning.
 */
public class MedicalItemRep {

    private String name;

    private String entryMame;

    private String range;

    private String metricsLower;

    private String metricsUpper;

    private String dataUnit;

    private String meaning;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEntryMame() {
        return entryMame;
    }

    public String getRange() {
        return range;
    }

    public String getMetricsLower() {
        return metricsLower;
    }

    public String getMetricsUpper() {
        return metricsUpper;
    }

    public String getDataUnit() {
        return dataUnit;
    }

    public String getMeaning() {
        return meaning;
    }
}
