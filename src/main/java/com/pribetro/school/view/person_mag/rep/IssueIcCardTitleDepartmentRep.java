package com.pribetro.school.view.person_mag.rep;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

/**
 * One department tab on the IC card screen. Only the select flag is observable, so the tab
 * redraws when it is selected or cleared.
 */
public class IssueIcCardTitleDepartmentRep extends BaseObservable {

    private String id;
    private String name;
    private boolean select;

    public IssueIcCardTitleDepartmentRep(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Bindable
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
        // generated binding id of the "select" property
        notifyPropertyChanged(49);
    }
}
