package com.pribetro.school.view.oa.lx.req;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

/**
 * The body of a record a manager adds for a team member (/smartoffice/mobilesign/manageAddApply).
 * The dates, duration and destination are observable, so the bound form shows them when they are
 * set from code; the reason and destination are written back from the form.
 */
public class AddManagerRecordReq extends BaseObservable {
    private String userId;
    private String type;
    private String applyType;
    private String startDateStr;
    private String endDateStr;
    private String duration;
    private String destination;
    private String reason;
    private String annex;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    @Bindable
    public String getStartDateStr() {
        return startDateStr;
    }

    public void setStartDateStr(String startDateStr) {
        this.startDateStr = startDateStr;
        // generated binding id of the "startDateStr" property
        notifyPropertyChanged(55);
    }

    @Bindable
    public String getEndDateStr() {
        return endDateStr;
    }

    public void setEndDateStr(String endDateStr) {
        this.endDateStr = endDateStr;
        // generated binding id of the "endDateStr" property
        notifyPropertyChanged(19);
    }

    @Bindable
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
        // generated binding id of the "duration" property
        notifyPropertyChanged(17);
    }

    @Bindable
    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
        // generated binding id of the "destination" property
        notifyPropertyChanged(15);
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setAnnex(String annex) {
        this.annex = annex;
    }

    @Override
    public String toString() {
        return "AddManagerRecordReq{userId='" + userId + "', type='" + type + "', applyType='" + applyType
                + "', startDateStr='" + startDateStr + "', endDateStr='" + endDateStr + "', duration='" + duration
                + "', destination='" + destination + "', reason='" + reason + "', annex='" + annex + "'}";
    }
}
