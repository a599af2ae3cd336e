/*
 * Bindable model of one medical result, with nested child records of the same type.
 * getResultStatus works out an up or down arrow from the result and the bounds of medicalItem, so
 * medicalItem must be set before that getter is read. Setters raise data binding change
 * notifications, and the open flag picks the expand arrow icon.
 */
package com.pribetro.school.view.jjyy.rep;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.util.NumFormat;
import com.pribetro.school.util.ResourcesUtil;
import com.pribetro.school.util.StrUtil;

import java.util.List;

public class MedicalArchivesRep extends BaseObservable {

    private String itemId;

    private String result;

    private String medicalDate;

    private String resultStatus;

    private MedicalItemRep medicalItem;

    private List<MedicalArchivesRep> childRecordList;

    /**
     * New records start open.
     */
    private boolean isOpen = true;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    @Bindable
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
        // Raises change notifications for two bindable ids.
        notifyPropertyChanged(56);
        notifyPropertyChanged(46);
    }

    @Bindable
    public String getResultStatus() {
        //设置上下标
        if (!StrUtil.isEmpty(medicalItem.getMetricsUpper()) && !StrUtil.isEmpty(medicalItem.getMetricsLower())) {
            if (NumFormat.str2Double(result) > NumFormat.str2Double(medicalItem.getMetricsUpper())) {
                resultStatus = "↑";
            } else if (NumFormat.str2Double(result) >= NumFormat.str2Double(medicalItem.getMetricsLower())) {
                resultStatus = null;
            } else {
                resultStatus = "↓";
            }
        }

        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
        notifyPropertyChanged(46);

    }

    public MedicalItemRep getMedicalItem() {
        return medicalItem;
    }

    public void setMedicalItem(MedicalItemRep medicalItem) {
        this.medicalItem = medicalItem;
    }

    public List<MedicalArchivesRep> getChildRecordList() {
        return childRecordList;
    }

    public void setChildRecordList(List<MedicalArchivesRep> childRecordList) {
        this.childRecordList = childRecordList;
    }

    public String getMedicalDate() {
        return medicalDate;
    }

    public void setMedicalDate(String medicalDate) {
        this.medicalDate = medicalDate;
    }

    @Bindable
    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
        notifyPropertyChanged(37);
        notifyPropertyChanged(20);
    }

    @Bindable
    public int getImageRes() {
        // Open shows the down arrow and closed shows the up arrow.
        if (isOpen) {
            return R.mipmap.office_arrow_down;
        } else {
            return R.mipmap.office_arrow_up;
        }
    }

    @Bindable
    public int getStatusColor() {

            // Always returns the red colour, whatever the result status.
            return ResourcesUtil.getColor(App.context, R.color.red);

    }
}
