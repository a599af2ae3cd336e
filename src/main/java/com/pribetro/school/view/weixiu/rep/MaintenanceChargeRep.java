/*
 * Holds one worker's row in the maintenance charge statistics: repair counts and fees overall,
 * paid publicly, and paid by the owner, all as strings. It contains no logic. Nothing here ties
 * the totals to the public and self-paid parts, so any sums come only from the data source.
 */
package com.pribetro.school.view.weixiu.rep;

/**
 * @类描述：楼宇维修统计-收费统计
 */
public class MaintenanceChargeRep {
    /**
     * Both a worker user id and a worker id are kept as separate values; neither is derived from
     * the other.
     */
    private String workerUserId;
    private String workerId;
    private String name;//	String	负责人名称
    /**
     * Counts and fees are strings, so any arithmetic or comparison needs parsing first.
     */
    private String repairCount;//	总数	String
    private String totalFee;//	总收费	String

    private String publicPayRepairCount;//	公家支付数	String
    private String publicPayFee;//	公家支付金额	String

    private String selfPayRepairCount;//	业主自行支付数	String
    private String selfPayFee;//	业主自行支付金额	String

    public String getWorkerUserId() {
        return workerUserId;
    }

    public void setWorkerUserId(String workerUserId) {
        this.workerUserId = workerUserId;
    }
    public String getWorkerId() {
        return workerId;
    }

    public void setWorkerId(String workerId) {
        this.workerId = workerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRepairCount() {
        return repairCount;
    }

    public void setRepairCount(String repairCount) {
        this.repairCount = repairCount;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getPublicPayRepairCount() {
        return publicPayRepairCount;
    }

    public void setPublicPayRepairCount(String publicPayRepairCount) {
        this.publicPayRepairCount = publicPayRepairCount;
    }

    public String getPublicPayFee() {
        return publicPayFee;
    }

    public void setPublicPayFee(String publicPayFee) {
        this.publicPayFee = publicPayFee;
    }

    public String getSelfPayRepairCount() {
        return selfPayRepairCount;
    }

    public void setSelfPayRepairCount(String selfPayRepairCount) {
        this.selfPayRepairCount = selfPayRepairCount;
    }

    public String getSelfPayFee() {
        return selfPayFee;
    }

    public void setSelfPayFee(String selfPayFee) {
        this.selfPayFee = selfPayFee;
    }
}
