/*
 * Feeds a pop-up list: each String row uses item_update_reminder, and bindData casts to that
 * layout's generated binding to set its content.
 */
package com.pribetro.school.dialog;

import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemUpdateReminderBinding;
import com.pribetro.school.widget.pop.BaseAdapterPop;

public class UpdateReminderAdapter extends BaseAdapterPop<String> {
    @Override
    public void bindData(ViewDataBinding viewDataBinding, String o) {
        ((ItemUpdateReminderBinding)viewDataBinding).setContent(o);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_update_reminder;
    }
}
