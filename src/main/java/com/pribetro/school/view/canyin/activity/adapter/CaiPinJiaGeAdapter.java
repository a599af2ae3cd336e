/*
 * Binds food-material price rows in three modes chosen by type: view-only, price setting and
 * selection. For each row, convert fills texts from the item map and its nested foodMaterial map,
 * styles the fields for the mode, then attaches watchers. tv_1 and tv_2 write edits back into the
 * item under rateofNet and rateofNutrientLoss. tv_3, tv_4 and tv_5 recompute one another in a
 * fixed 10:5:1 ratio. The shared flag keeps those three watchers from re-entering one another, and
 * a view tag on tv_1 and tv_2 lets a later bind detach the previous row's watcher.
 */
package com.pribetro.school.view.canyin.activity.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ocr.ui.util.DimensionUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;

import java.util.HashMap;
import java.util.List;

public class CaiPinJiaGeAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {
    private int type = 0;//0不可编辑  1设置价格  2选择
    /**
     * Held true only while one price watcher writes its two siblings; setText fires the sibling's
     * watcher at once, and that watcher sees the flag and returns instead of writing back again.
     */
    private boolean flag = false;//联动赋值时防止监听互相触发

    public CaiPinJiaGeAdapter(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }

    /**
     * Only stores the mode and does not notify the adapter, so rows restyle on their next convert
     * and the caller must refresh the list for a change to show.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        // item must hold a foodMaterial map; image, name and number come from it, while rates,
        // prices and dates come from item itself.
        HashMap foodMaterial = (HashMap) item.get("foodMaterial");
        Glide.with(mContext).load(StringUtil.formatNullTo_(foodMaterial.get("smallImageUrl"))).into((ImageView) helper.getView(R.id.iv_iamge));
        helper.setText(R.id.tv_name, StringUtil.formatNullTo_(foodMaterial.get("name")));
        helper.setText(R.id.tv_bianhao, StringUtil.formatNullTo_(foodMaterial.get("number")));
        // Detaching the watchers from the previous bind must come before the setText calls below,
        // or filling a recycled row would write its new values into the earlier row's map.
        removeTextChangd((EditText) helper.getView(R.id.tv_1));
        removeTextChangd((EditText) helper.getView(R.id.tv_2));
        helper.setText(R.id.tv_1, StringUtil.formatNullTo_(item.get("rateofNet")));
        helper.setText(R.id.tv_2, StringUtil.formatNullTo_(item.get("rateofNutrientLoss")));
        helper.setText(R.id.tv_3, StringUtil.formatNullTo_(item.get("kgPrice")));
        helper.setText(R.id.tv_4, StringUtil.formatNullTo_(item.get("jinPrice")));
        helper.setText(R.id.tv_5, StringUtil.formatNullTo_(item.get("price")));
        helper.setText(R.id.tv_6, StringUtil.formatNullTo_(item.get("updateTime")));
        // Keeps only the text before the first space; a value with no space is shown whole.
        helper.setText(R.id.tv_6, StringUtil.formatNullTo_(item.get("updateTime")).split(" ")[0]);//仅展示年月日
        // dateStatus 1, 2 and 3 each pick one of three colours; any other value sets no colour, so
        // the row keeps whatever colour the recycled view last had.
        switch (StringUtil.formatNullTo_(item.get("dateStatus"))) {
            case "1":
                helper.setTextColor(R.id.tv_6, mContext.getResources().getColor(R.color.cor_666));
                break;
            case "2":
                helper.setTextColor(R.id.tv_6, mContext.getResources().getColor(R.color.cF15A4A));
                break;
            case "3":
                helper.setTextColor(R.id.tv_6, mContext.getResources().getColor(R.color.cFF9600));
                break;
        }
        EditText tv_1 = (EditText) helper.getView(R.id.tv_1);
        EditText tv_2 = (EditText) helper.getView(R.id.tv_2);
        EditText tv_3 = (EditText) helper.getView(R.id.tv_3);
        EditText tv_4 = (EditText) helper.getView(R.id.tv_4);
        EditText tv_5 = (EditText) helper.getView(R.id.tv_5);
        TextView tv_6 = (TextView) helper.getView(R.id.tv_6);
        ImageView iv_checked = (ImageView) helper.getView(R.id.iv_checked);
        // Price mode gives tv_1 to tv_5 an input background, pads tv_5 by 8dp on each side, and
        // hides the date and the check mark.
        if (type == 1) {//设置价格的格式
            tv_6.setVisibility(View.GONE);
            tv_1.setBackground(mContext.getResources().getDrawable(R.drawable.bg_shicaijiageshezhi));
            tv_2.setBackground(mContext.getResources().getDrawable(R.drawable.bg_shicaijiageshezhi));
            tv_3.setBackground(mContext.getResources().getDrawable(R.drawable.bg_shicaijiageshezhi));
            tv_4.setBackground(mContext.getResources().getDrawable(R.drawable.bg_shicaijiageshezhi));
            tv_5.setBackground(mContext.getResources().getDrawable(R.drawable.bg_shicaijiageshezhi));
            tv_5.setPadding(DimensionUtil.dpToPx(8), DimensionUtil.dpToPx(8), DimensionUtil.dpToPx(8), DimensionUtil.dpToPx(8));
            iv_checked.setVisibility(View.GONE);
        } else if (type == 0) {//查看模式
            tv_1.setBackground(null);
            tv_2.setBackground(null);
            tv_3.setBackground(null);
            tv_4.setBackground(null);
            tv_5.setBackground(null);
            tv_1.setEnabled(false);
            tv_2.setEnabled(false);
            tv_3.setEnabled(false);
            tv_4.setEnabled(false);
            tv_5.setEnabled(false);
            tv_6.setEnabled(false);
            tv_6.setVisibility(View.VISIBLE);
            iv_checked.setVisibility(View.GONE);
            tv_5.setPadding(0, 0, 0, 0);
        } else if (type == 2) {
            iv_checked.setVisibility(View.VISIBLE);
            tv_1.setEnabled(false);
            tv_2.setEnabled(false);
            tv_3.setEnabled(false);
            tv_4.setEnabled(false);
            tv_5.setEnabled(false);
            tv_6.setEnabled(false);
            tv_1.setBackground(null);
            tv_2.setBackground(null);
            tv_3.setBackground(null);
            tv_4.setBackground(null);
            tv_5.setBackground(null);
            tv_6.setVisibility(View.VISIBLE);
            tv_5.setPadding(0, 0, 0, 0);
        }
        //净菜率和食材损耗率的修改写回数据
        setTextChangd(item, tv_1, "rateofNet");
        setTextChangd(item, tv_2, "rateofNutrientLoss");
        // These register child clicks with BaseQuickAdapter, so taps on tv_1 to tv_6 reach the
        // adapter's item-child click listener.
        helper.addOnClickListener(R.id.tv_1);
        helper.addOnClickListener(R.id.tv_2);
        helper.addOnClickListener(R.id.tv_3);
        helper.addOnClickListener(R.id.tv_4);
        helper.addOnClickListener(R.id.tv_5);
        helper.addOnClickListener(R.id.tv_6);
        // An isChecked of "1" shows the chosen icon; a missing or any other value shows the
        // unchosen one.
        if ("1".equals(StringUtil.formatNullTo_(item.get("isChecked")))) {
            iv_checked.setImageResource(R.mipmap.office_file_choosen);
        } else {
            iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }
        // Editing tv_3 sets tv_4 to half of it and tv_5 to a tenth. For example, typing 20 gives
        // 10.0 and 2.0, each passed through StringUtil_LX.toNull before display.
        tv_3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (flag) {
                    return;
                }
                flag = true;
                // Empty or non-numeric text, such as a lone minus sign typed so far, changes
                // nothing, so the other two fields keep their values during partial input.
                if (!StringUtil.formatNullTo_(tv_3.getText().toString()).equals("") && isNumber(s.toString())) {
                    Double aDouble = Double.valueOf(s.toString());
                    String jin = aDouble / 10 + "";
                    String liang = aDouble / 2 + "";
                    tv_4.setText(StringUtil_LX.toNull(liang));
                    tv_5.setText(StringUtil_LX.toNull(jin));
                }
                // Cleared after the writes so that the next user edit to any of the three fields
                // is handled again.
                flag = false;
            }
        });
        // Editing tv_4 sets tv_3 to double its value and tv_5 to a fifth; typing 10 gives 20.0 and
        // 2.0.
        tv_4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (flag) {
                    return;
                }
                flag = true;
                if (!StringUtil.formatNullTo_(tv_4.getText().toString()).equals("") && isNumber(s.toString())) {
                    Double aDouble = Double.valueOf(s.toString());
                    String kilogram = aDouble * 2 + "";
                    String jin = aDouble / 5 + "";
                    tv_3.setText(StringUtil_LX.toNull(kilogram));
                    tv_5.setText(StringUtil_LX.toNull(jin));
                }
                flag = false;
            }
        });
        // Unlike the other two, this watcher works in onTextChanged, where the field already holds
        // the new text; typing 2 gives tv_3 20.0 and tv_4 10.0. None of the three price watchers
        // writes into item.
        tv_5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (flag) {
                    return;
                }
                flag = true;
                if (!StringUtil.formatNullTo_(tv_5.getText().toString()).equals("") && isNumber(s.toString())) {
                    Double aDouble = Double.valueOf(s.toString());
                    String kilogram = aDouble * 10 + "";
                    String liang = aDouble * 5 + "";
                    tv_3.setText(StringUtil_LX.toNull(kilogram));
                    tv_4.setText(StringUtil_LX.toNull(liang));
                }
                flag = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * On every change, writes the field's current text into item under the key can. The watcher is
     * kept as a tag keyed by the view's id, so removeTextChangd can find and detach it on the next
     * bind.
     */
    private void setTextChangd(HashMap item, EditText view, String can) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                item.put(can, StringUtil.formatNullTo_(view.getText().toString()));

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        view.addTextChangedListener(watcher);
        view.setTag(view.getId(), watcher);
    }

    /**
     * Does nothing when no watcher has been stored yet, as on a view's first bind.
     */
    private void removeTextChangd(EditText view) {
        Object old = view.getTag(view.getId());
        if (old instanceof TextWatcher) {
            view.removeTextChangedListener((TextWatcher) old);
        }
    }

    /**
     * Accepts whatever Double.valueOf parses, including text with surrounding spaces and forms
     * such as 1e3 or 12.; empty text or a lone dot fails.
     */
    private static boolean isNumber(String s) {
        try {
            Double.valueOf(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
