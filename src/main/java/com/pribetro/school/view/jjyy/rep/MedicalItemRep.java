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

    public void setEntryMame(String entryMame) {
        this.entryMame = entryMame;
    }

    public String getRange() {
        return range;
    }

    public void setRange(String range) {
        this.range = range;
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
