/*
 * Binds editable ingredient rows, each showing its 1-based position, a name, a unit, a function
 * and a content field. The name, unit and function come from the nested "element" map when it is
 * present, and from the row map otherwise. Edits to the content field are written back into the
 * row's "content" key as the user types.
 */
package com.pribetro.school.view.canyin.activity.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;
import com.pribetro.school.widget.BaseEditText;

import java.util.HashMap;
import java.util.List;

/**
 * 功能描述：添加食材
 */
public class AddShiCaiAdapter extends BaseQuickAdapter<HashMap , BaseViewHolder> {

    public AddShiCaiAdapter(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        // Numbering comes from the adapter position plus one, so the first row shows 1.
        helper.setText(R.id.btv_num , StringUtil.formatNullTo_( helper.getAdapterPosition()+1));
        BaseEditText btv_brandName = helper.getView(R.id.btv_brandName);
        // The watcher is kept under a keyed tag, which leaves the plain view tag free. It is
        // removed before the text is set so that binding a recycled view does not write into the
        // previous row's map.
        Object oldWatcher = btv_brandName.getTag(R.id.btv_brandName);
        if (oldWatcher instanceof TextWatcher) {
            btv_brandName.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // The text is set while no watcher is attached, so filling in the field never counts as an
        // edit.
        helper.setText(R.id.btv_brandName, StringUtil_LX.toNull(item.get("content")));
        HashMap element = (HashMap) item.get("element");
        // A row without "element" reads its unit, function and name from its own top-level keys.
        if (element == null){
            helper.setText(R.id.btv_modelName, StringUtil.formatNullTo_( item.get("unit")) );
            helper.setText(R.id.btv_totalPrice, StringUtil.formatNullTo_( item.get("function")) );
            helper.setText(R.id.btv_goodsName, StringUtil.formatNullTo_( item.get("name")));
        }else{
            helper.setText(R.id.btv_modelName, StringUtil.formatNullTo_( element.get("unit")) );
            helper.setText(R.id.btv_totalPrice, StringUtil.formatNullTo_( element.get("function")) );
            helper.setText(R.id.btv_goodsName, StringUtil.formatNullTo_( element.get("name")));
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.put("content",btv_brandName.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // The new watcher is bound to this row's map and is tagged so that the next bind can
        // detach it.
        btv_brandName.addTextChangedListener(watcher);
        btv_brandName.setTag(R.id.btv_brandName, watcher);
    }
}
