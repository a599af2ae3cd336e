package com.pribetro.school.view.setting.rep;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.pribetro.school.R;

import java.util.List;

/**
 * A level-2 physical examination item: its reference range (metricsLower..metricsUpper, in
 * dataUnit), what it means, and its level-3 items. Its rows observe it, so opening or closing it
 * redraws the row.
 */
public class PhysicalExaminationItems2Rep extends BaseObservable {

    private String id;
    private String parentId;
    private String name;
    private String level;
    private String metricsLower;//下限
    private String metricsUpper;//上限
    private String dataUnit;//单位
    private String meaning;//临床意义
    private List<PhysicalExaminationItems3Rep> childItemList;
    private transient boolean open;

    public String getId() {
        return id;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMetricsLower() {
        return metricsLower;
    }

    public void setMetricsLower(String metricsLower) {
        this.metricsLower = metricsLower;
    }

    public String getMetricsUpper() {
        return metricsUpper;
    }

    public void setMetricsUpper(String metricsUpper) {
        this.metricsUpper = metricsUpper;
    }

    public String getDataUnit() {
        return dataUnit;
    }

    public void setDataUnit(String dataUnit) {
        this.dataUnit = dataUnit;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public List<PhysicalExaminationItems3Rep> getChildItemList() {
        return childItemList;
    }

    public void setChildItemList(List<PhysicalExaminationItems3Rep> childItemList) {
        this.childItemList = childItemList;
    }

    /**
     * Whether the row's child list is shown. Screen state only, not sent to the server.
     */
    @Bindable
    public boolean isOpen() {
        return open;
    }

    /**
     * Raises the open flag's id (37) and the arrow's id (20), so the bound list visibility and the
     * arrow refresh together.
     */
    public void setOpen(boolean open) {
        this.open = open;
        notifyPropertyChanged(37);
        notifyPropertyChanged(20);
    }

    /**
     * Down arrow while open, up arrow while closed.
     */
    @Bindable
    public int getImageRes() {
        if (open) {
            return R.mipmap.office_arrow_down;
        } else {
            return R.mipmap.office_arrow_up;
        }
    }
}
