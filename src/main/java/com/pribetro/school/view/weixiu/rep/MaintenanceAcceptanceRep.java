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

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getRepairCount() {
        return repairCount;
    }

    public void setRepairCount(String repairCount) {
        this.repairCount = repairCount;
    }
}
