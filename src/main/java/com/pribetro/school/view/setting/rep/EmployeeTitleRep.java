/*
 * Holds one employee title as a code and a display name, plus a checked flag; only the flag is
 * observable, so a bound view redraws when it changes, while title edits stay silent.
 */
package com.pribetro.school.view.setting.rep;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class EmployeeTitleRep extends BaseObservable {

    private String employeeTitle;
    private String employeeTitleName;
    private boolean isCheck;

    public String getEmployeeTitle() {
        return employeeTitle;
    }

    public void setEmployeeTitle(String employeeTitle) {
        this.employeeTitle = employeeTitle;
    }

    public String getEmployeeTitleName() {
        return employeeTitleName;
    }

    public void setEmployeeTitleName(String employeeTitleName) {
        this.employeeTitleName = employeeTitleName;
    }

    @Bindable
    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Setting the same value again still fires the change notice, because there is no equality
     * check.
     */
    public void setCheck(boolean check) {
        isCheck = check;
        // generated binding id of the "check" property
        notifyPropertyChanged(3);
    }
}
