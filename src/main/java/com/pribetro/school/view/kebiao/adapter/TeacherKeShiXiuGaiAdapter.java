/*
 * Editable class-hour row, where et_5 and et_6 edit the item's "incr" and "decr" values. Each bind
 * first removes the TextWatcher left on a recycled EditText, which is kept in the view's tag under
 * its own id. It then fills the fields from the item and attaches fresh watchers. These write
 * every edit back into the item map and report it through the listener from setOnClickMyTextView.
 * That listener must be set before the user types, because the watchers call it directly.
 */
package com.pribetro.school.view.kebiao.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.adapter.TianJiaTuanTiAdapter;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;

import java.util.HashMap;
import java.util.List;

public class TeacherKeShiXiuGaiAdapter extends BaseQuickAdapter<HashMap,BaseViewHolder>{
    /**
     * Typed with TianJiaTuanTiAdapter's interface, not the onClickMyTextView interface nested in
     * this class.
     */
    private TianJiaTuanTiAdapter.onClickMyTextView onClickMyTextView;

    public TeacherKeShiXiuGaiAdapter(int layoutResId, List<HashMap> data) {
        super(layoutResId,data);
    }

    public void setOnClickMyTextView(TianJiaTuanTiAdapter.onClickMyTextView onClickMyTextView) {
        this.onClickMyTextView = onClickMyTextView;
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        helper.setText(R.id.tv_1, "" + (helper.getAdapterPosition() + 1));
        GlideUtil.setRoundBmp_centerCrop(mContext, item.get("largeImageUrl"), (ImageView) helper.getView(R.id.iv_image), true);
        helper.setText(R.id.tv_2, StringUtil.formatNullTo_(item.get("name")));
        helper.setText(R.id.tv_3, StringUtil.formatNullTo_(item.get("subject")));
        helper.setText(R.id.tv_4, StringUtil.formatNullTo_(item.get("totalClassHours")));
        EditText et_5 = helper.getView(R.id.et_5);
        EditText et_6 = helper.getView(R.id.et_6);
        // The old watcher must come off before setText. Otherwise setting this item's value would
        // fire the previous item's watcher and write into the previous item's map, and watchers
        // would pile up with each rebind.
        if (et_5.getTag(R.id.et_5) instanceof TextWatcher) {
            et_5.removeTextChangedListener((TextWatcher) et_5.getTag(R.id.et_5));
        }
        if (et_6.getTag(R.id.et_6) instanceof TextWatcher) {
            et_6.removeTextChangedListener((TextWatcher) et_6.getTag(R.id.et_6));
        }
        // incr is formatted with StringUtil_LX.toNull and decr with StringUtil.formatNullTo_.
        helper.setText(R.id.et_5, StringUtil_LX.toNull(item.get("incr")));
        helper.setText(R.id.et_6, StringUtil.formatNullTo_(item.get("decr")));
        TextWatcher watcher5 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including each keystroke. item is the map from this bind,
                // so edits always land in the row the watcher was attached for.
                item.put("incr", s.toString());
                // incr edits are reported through myTextViewClick and decr edits through
                // myNummerViewClick, each with the text and row position.
                onClickMyTextView.myTextViewClick(s.toString(), helper.getPosition());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        et_5.addTextChangedListener(watcher5);
        // The watcher is stored under the field's own id so the next bind of this view can find
        // and remove it.
        et_5.setTag(R.id.et_5, watcher5);
        TextWatcher watcher6 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.put("decr", s.toString());
                onClickMyTextView.myNummerViewClick(s.toString(), helper.getPosition());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        et_6.addTextChangedListener(watcher6);
        et_6.setTag(R.id.et_6, watcher6);
    }

    /**
     * A callback pair for the two edit fields: the first method is for the incr field and the
     * second for the decr field, each receiving the new text and the row position.
     */
    public interface onClickMyTextView{
        void myTextViewClick(String text, int position);

        void myNummerViewClick(String text, int position);
    }
}
