package com.pribetro.school.view.weixiu.rep;

import java.util.List;

/**
 * 维修项目（只读展示）：项目名称及其子项目。
 */
public class MaintenanceItemsRep {
    private String id;
    private String name;
    private List<RepairProList> repairProList;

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

    public List<RepairProList> getRepairProList() {
        return repairProList;
    }

    public void setRepairProList(List<RepairProList> repairProList) {
        this.repairProList = repairProList;
    }

    public static class RepairProList {
        private String id;
        private String name;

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
    }
}
