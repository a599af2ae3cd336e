/*
 * Popup for editing one plot division's number, name, level and area. toShow keeps the given map,
 * fills the fields from it and creates the level picker. Confirm writes the trimmed field values
 * back into that same map and passes it to the registered OnItemClickListener. The level choices
 * are three fixed entries shown by PopupSelectOne, and the chosen entry's id is kept as
 * btv_level's tag. toShow must run before the level field is clicked, and a listener must be set
 * before confirm.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupAddPlotDivision extends BasePopupWindow implements View.OnClickListener {
    public int gravity = Gravity.CENTER;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private PopupSelectOne popupSelectOne;
    /**
     * Holds the caller's map itself, so confirm updates it in place and the listener receives the
     * same object the caller passed in.
     */
    private Map map;

    private Context context;
    private BaseTextView btv_quxiao, btv_queding, btv_level;
    private OnItemClickListener onItemClickListener;
    private BaseEditText bet_blockNum, bet_blockName;
    private EditText et_area;

    public PopupAddPlotDivision(Context context) {
        super(context);
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_add_plot_division);
    }

    @Override
    public void onViewCreated(View contentView) {
        btv_level = (BaseTextView) findViewById(R.id.btv_level);
        et_area = (EditText) findViewById(R.id.et_area);
        bet_blockNum = (BaseEditText) contentView.findViewById(R.id.bet_blockNum);
        bet_blockName = (BaseEditText) contentView.findViewById(R.id.bet_blockName);
        btv_quxiao = (BaseTextView) contentView.findViewById(R.id.btv_quxiao);
        btv_queding = (BaseTextView) contentView.findViewById(R.id.btv_queding);
        btv_quxiao.setOnClickListener(this);
        btv_queding.setOnClickListener(this);
        btv_level.setOnClickListener(this);
    }

    public void toShow(Map map) {
        this.map = map;

        // A new PopupSelectOne is made on each opening; its callback puts the chosen entry's name
        // into the level text and its id into the tag.
        popupSelectOne = new PopupSelectOne(context);
        popupSelectOne.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Map map) {
                btv_level.setText(StringUtil.formatNullTo_(map.get("name")));
                btv_level.setTag(map.get("id"));
            }
        });

        et_area.setText(StringUtil.formatNullTo_(map.get("area")));
        btv_level.setText(StringUtil.formatNullTo_(map.get("levelName")));
        // The tag takes the raw "level" value without formatting, so it keeps whatever type the
        // caller stored.
        btv_level.setTag(map.get("level"));
        bet_blockNum.setText(StringUtil.formatNullTo_(map.get("blockNum")));
        bet_blockName.setText(StringUtil.formatNullTo_(map.get("blockName")));
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btv_level:
                // Builds the three level entries on each click, with Integer ids 1, 2 and 3, and
                // the picker shows them by their "name" key.
                List list = new ArrayList();
                Map map = new HashMap();
                map.put("name", "一级");
                map.put("id", 1);
                Map map1 = new HashMap();
                map1.put("name", "二级");
                map1.put("id", 2);
                Map map2 = new HashMap();
                map2.put("name", "三级");
                map2.put("id", 3);
                list.add(map);
                list.add(map1);
                list.add(map2);
                popupSelectOne.toShow(list, "name");
                break;
            case R.id.btv_quxiao:
                dismiss();
                break;
            case R.id.btv_queding:
                // Number, name and level are checked in that order; area is not checked and is
                // saved even when empty.
                if ("".equals(bet_blockNum.getText().toString().trim())) {
                    ToastUtil.showToast("请输入编号");
                    return;
                } else if ("".equals(bet_blockName.getText().toString().trim())) {
                    ToastUtil.showToast("请输入名称");
                    return;
                } else if ("".equals(btv_level.getText().toString().trim())) {
                    ToastUtil.showToast("请选择级别");
                    return;
                }
                this.map.put("blockName", bet_blockName.getText().toString().trim());
                this.map.put("blockNum", bet_blockNum.getText().toString().trim());
                this.map.put("levelName", btv_level.getText().toString().trim());
                this.map.put("area", et_area.getText().toString().trim());
                // The level is saved from the tag, so picking the entry with id 2 stores the
                // Integer 2, while levelName stores its text.
                this.map.put("level", btv_level.getTag());
                // The confirm view itself is passed as the view argument.
                onItemClickListener.onItemClick(v, this.map);
                dismiss();
                break;
            default:
                break;
        }
    }
}
