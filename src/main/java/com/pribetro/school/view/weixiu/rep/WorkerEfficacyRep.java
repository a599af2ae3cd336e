/*
 * Holds one worker's row in the efficacy list. MaintenanceWorkerEfficacyFragment builds these with
 * a default Gson from the countByWorker JSON response, so field names must match the response keys
 * exactly. All values are strings, counts and averages included.
 */
package com.pribetro.school.view.weixiu.rep;

/**
 * @类描述：工人效能列表
 */
public class WorkerEfficacyRep {
    /**
     * Passed by the fragment to the detail screen together with name when a cell is tapped.
     */
    private String workerUserId;
    private String name;//	String	负责人名称
    /**
     * The eight fields from here on follow the same order as the column titles after 负责人 in
     * requestData, 总数 through 平均时长.
     */
    private String repairCount;//	总数	String
    private String unReceiveOrderCount;//	待接单	String
    private String alreadyReceiveOrderCount;//	已接单	String
    private String repairingCount;//	维修中	String
    private String alreadyCompletedCount;//	已完成	String
    private String alreadyEvaluateCount;//	已评价	String
    /**
     * Averages are strings as received; no rounding or formatting happens here.
     */
    private String avgEvaluateStar;//	平均评价	String
    private String avgDuration;//	平均时长	String

    public String getWorkerUserId() {
        return workerUserId;
    }

    public void setWorkerUserId(String workerUserId) {
        this.workerUserId = workerUserId;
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

    public String getUnReceiveOrderCount() {
        return unReceiveOrderCount;
    }

    public void setUnReceiveOrderCount(String unReceiveOrderCount) {
        this.unReceiveOrderCount = unReceiveOrderCount;
    }

    public String getAlreadyReceiveOrderCount() {
        return alreadyReceiveOrderCount;
    }

    public void setAlreadyReceiveOrderCount(String alreadyReceiveOrderCount) {
        this.alreadyReceiveOrderCount = alreadyReceiveOrderCount;
    }

    public String getRepairingCount() {
        return repairingCount;
    }

    public void setRepairingCount(String repairingCount) {
        this.repairingCount = repairingCount;
    }

    public String getAlreadyCompletedCount() {
        return alreadyCompletedCount;
    }

    public void setAlreadyCompletedCount(String alreadyCompletedCount) {
        this.alreadyCompletedCount = alreadyCompletedCount;
    }

    public String getAlreadyEvaluateCount() {
        return alreadyEvaluateCount;
    }

    public void setAlreadyEvaluateCount(String alreadyEvaluateCount) {
        this.alreadyEvaluateCount = alreadyEvaluateCount;
    }

    public String getAvgEvaluateStar() {
        return avgEvaluateStar;
    }

    public void setAvgEvaluateStar(String avgEvaluateStar) {
        this.avgEvaluateStar = avgEvaluateStar;
    }

    public String getAvgDuration() {
        return avgDuration;
    }

    public void setAvgDuration(String avgDuration) {
        this.avgDuration = avgDuration;
    }
}
