package com.pribetro.school.view.setting.rep;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.pribetro.school.R;

import java.util.List;

/**
 * A level-1 physical examination item (体检项目) of /app/homeCare/medicalItem/getWithLevel, with its
 * level-2 items. Its rows observe it, so opening or closing it redraws the row.
 */
public class PhysicalExaminationItems1Rep extends BaseObservable {

    private String id;
    private String name;
    private String level;
    private List<PhysicalExaminationItems2Rep> childItemList;
    private transient boolean open;

    public String getId() {
        return id;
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

    public List<PhysicalExaminationItems2Rep> getChildItemList() {
        return childItemList;
    }

    public void setChildItemList(List<PhysicalExaminationItems2Rep> childItemList) {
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
