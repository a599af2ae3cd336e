/*
 * Centered dialog for editing one inventory record's counted quantity. toShow(map) stores the
 * record, shows its goods, brand, model, stock and time read-only, and prefills the editable
 * count. Confirm then sends the record's four ids with the edited count to the listener. Because
 * confirm reads the stored map, toShow must run before the buttons are used.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.HashMap;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupEditSearchInventory extends BasePopupWindow implements View.OnClickListener {
    private Context context;
    public int gravity = Gravity.CENTER;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private OnItemClickListener onItemClickListener;
    /**
     * Record passed to the last toShow; confirm copies its ids from here.
     */
    private Map map;
    private BaseTextView btv_goodsName;
    private BaseTextView btv_brandName;
    private BaseTextView btv_modelName;
    private BaseTextView btv_stockQuantity;
    private BaseTextView btv_inventoryTime;
    private BaseTextView btv_quxiao;
    private BaseTextView btv_queding;
    private BaseEditText bet_inventoryNum;

    public PopupEditSearchInventory(Context context) {
        super(context);
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_edit_search_inventory);
    }

    @Override
    public void onViewCreated(View contentView) {
        btv_goodsName = (BaseTextView) findViewById(R.id.btv_goodsName);
        btv_brandName = (BaseTextView) contentView.findViewById(R.id.btv_brandName);
        btv_modelName = (BaseTextView) contentView.findViewById(R.id.btv_modelName);
        btv_stockQuantity = (BaseTextView) contentView.findViewById(R.id.btv_stockQuantity);
        btv_inventoryTime = (BaseTextView) contentView.findViewById(R.id.btv_inventoryTime);
        bet_inventoryNum = (BaseEditText) contentView.findViewById(R.id.bet_inventoryNum);
        btv_quxiao = (BaseTextView) contentView.findViewById(R.id.btv_quxiao);
        btv_queding = (BaseTextView) contentView.findViewById(R.id.btv_queding);
        btv_quxiao.setOnClickListener(this);
        btv_queding.setOnClickListener(this);
    }

    public void toShow(Map map) {
        this.map = map;
        btv_goodsName.setText(StringUtil.formatNullTo_(map.get("goodsName")));
        btv_brandName.setText(StringUtil.formatNullTo_(map.get("brandName")));
        btv_modelName.setText(StringUtil.formatNullTo_(map.get("modelName")));
        btv_stockQuantity.setText(StringUtil.formatNullTo_(map.get("stockQuantity")));
        btv_inventoryTime.setText(StringUtil.formatNullTo_(map.get("inventoryTime")));
        // Prefilled with the stored count, so confirming without edits sends the existing value
        // back.
        bet_inventoryNum.setText(StringUtil.formatNullTo_(map.get("inventoryNum")));
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        // Only cancel and confirm are registered with this listener.
        switch (v.getId()) {

            case R.id.btv_quxiao:
                dismiss();
                break;
            case R.id.btv_queding:
                // A new map rather than the original, so the listener receives only the ids and
                // the count, not the display fields.
                Map m = new HashMap();
                m.put("inventoryId", map.get("inventoryId"));
                m.put("goodsId", map.get("goodsId"));
                m.put("brandId", map.get("brandId"));
                m.put("modelId", map.get("modelId"));
                // Sent as the trimmed text of the field, not a parsed number, so " 12 " arrives as
                // "12" and an empty field as an empty string.
                m.put("inventoryNum", bet_inventoryNum.getText().toString().trim());
                // setOnItemClickListener must have been called before confirm; the listener is
                // invoked directly.
                onItemClickListener.onItemClick(v, m);
                // Dismissed after the listener returns, so the listener still runs while the
                // dialog is open.
                dismiss();
        }
    }

}
