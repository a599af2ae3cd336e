/*
 * Binds the child rows of a standard-recipe entry, with each row showing a number, a name, a
 * description and an editable content field. Those values come from the nested "foodMaterial" map
 * when it exists, and from the row map otherwise. Whatever the user types is written back into the
 * row's own "content" key, so the text survives a rebind. Type 3 makes the rows read-only.
 */
package com.pribetro.school.view.canyin.activity.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.HashMap;
import java.util.List;

/**
 * 功能描述：添加标准菜谱
 */
public class AddBiaoZhunErJiAdapter extends BaseQuickAdapter<HashMap , BaseViewHolder> {
    /**
     * Only the value 3 changes the binding, and every other value leaves the views as inflated.
     */
    private int type;
    public AddBiaoZhunErJiAdapter(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }
    public void setType(int type){
        this.type=type;
    }
    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        BaseEditText btv_brandName = helper.getView(R.id.btv_brandName);
        // The old watcher is detached before any setText so that a recycled field does not write
        // this row's text into the map of the row it showed before.
        if (btv_brandName.getTag() instanceof TextWatcher) {
            btv_brandName.removeTextChangedListener((TextWatcher) btv_brandName.getTag());
        }
        if (item.get("foodMaterial") != null){
            HashMap map = (HashMap) item.get("foodMaterial");
            helper.setText(R.id.btv_num ,StringUtil.formatNullTo_( map.get("number")));
            helper.setText(R.id.btv_goodsName,StringUtil.formatNullTo_( map.get("name")) );
            helper.setText(R.id.btv_totalPrice, StringUtil.formatNullTo_( map.get("desc")) );
            btv_brandName.setText(StringUtil.formatNullTo_( map.get("content")) );
        }else {
            helper.setText(R.id.btv_num ,StringUtil.formatNullTo_( item.get("number")) );
            helper.setText(R.id.btv_goodsName,StringUtil.formatNullTo_( item.get("name")) );
            helper.setText(R.id.btv_totalPrice, StringUtil.formatNullTo_( item.get("desc")) );
            btv_brandName.setText("");
        }
        // Typed content beats the foodMaterial content. For example, if foodMaterial holds "A" and
        // the user has typed "B", then "B" is shown.
        if (!StringUtil.formatNullTo_( item.get("content")).equals("")){
            btv_brandName.setText(StringUtil.formatNullTo_( item.get("content")) );
        }
        // In read-only mode the edit and price backgrounds are removed and editing is turned off.
        if (type ==3){
            btv_brandName.setBackground(null);
            BaseTextView tv_totalPrice = helper.getView(R.id.btv_totalPrice);
            tv_totalPrice.setBackground(null);
            btv_brandName.setEditable(false);
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This fires on every keystroke, so the map always holds the current text without
                // a save step.
                item.put("content",btv_brandName.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        btv_brandName.addTextChangedListener(watcher);
        // The watcher is stored in the plain tag so that the next bind of this view can find it
        // and remove it.
        btv_brandName.setTag(watcher);
    }
}
