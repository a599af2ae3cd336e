/*
 * Read-only repair item as received; only the names are exposed, since neither id has a getter.
 */
package com.pribetro.school.view.weixiu.rep;

import java.util.List;

/**
 * 维修项目（只读展示）：项目名称及其子项目。
 */
public class MaintenanceItemsRep {
    private String id;
    private String name;
    private List<RepairProList> repairProList;

    public String getName() {
        return name;
    }

    public List<RepairProList> getRepairProList() {
        return repairProList;
    }

    public static class RepairProList {
        private String id;
        private String name;

        public String getName() {
            return name;
        }
    }
}
