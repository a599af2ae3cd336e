/*
 * Binds each MedicalArchivesRep row of a pop-up list to the item_past_medical_archives layout by
 * casting the generated binding and setting its item.
 */
package com.pribetro.school.view.jjyy;

import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemPastMedicalArchivesBinding;
import com.pribetro.school.view.jjyy.rep.MedicalArchivesRep;
import com.pribetro.school.widget.pop.BaseAdapterPop;

public class AdapterPastMedicalArchives extends BaseAdapterPop<MedicalArchivesRep> {
    @Override
    public void bindData(ViewDataBinding itemBinding, MedicalArchivesRep medicalArchivesRep) {
        ((ItemPastMedicalArchivesBinding)itemBinding).setItem(medicalArchivesRep);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_past_medical_archives;
    }
}
