/*
 * Holds one count in the repair acceptance statistics; both counts are kept as strings as
 * received.
 */
package com.pribetro.school.view.weixiu.rep;

/**
 * 维修受理统计项：按状态（count）或按班组、类别（repairCount）的数量。
 */
public class MaintenanceAcceptanceRep {
    private String id;
    private String name;
    private String count;
    private String repairCount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public String getRepairCount() {
        return repairCount;
    }
}
