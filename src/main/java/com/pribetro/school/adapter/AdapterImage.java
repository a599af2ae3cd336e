/*
 * Binds each string item as the url variable of the item_image data-binding layout, inside the
 * BaseAdapterPop framework.
 */
package com.pribetro.school.adapter;

import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.databinding.ItemImageBinding;
import com.pribetro.school.widget.pop.BaseAdapterPop;

public class AdapterImage extends BaseAdapterPop<String> {
    @Override
    public int getLayoutId() {
        return R.layout.item_image;
    }

    @Override
    public void bindData(ViewDataBinding binding, String data) {
        ItemImageBinding color = (ItemImageBinding) binding;
        color.setUrl(data);
    }
}
