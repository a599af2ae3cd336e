/*
 * Edits a list of score bands, where each band has a lower score, an upper score and a level name.
 * Binding converts each element with JsonHelper.objToMap, but the click and text handlers cast the
 * element itself to Map and write into it. Only the first row's upper value can be typed in. A
 * lower value is entered through a dialog, which also copies it into the next row's upper and then
 * rebinds every row. Listeners are attached once in VH, so each one reads the holder's current
 * position when it fires.
 */
package com.pribetro.school.view.cleaning_greening.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterManagementProtectionScore extends RecyclerView.Adapter {
    private Context context;
    private List list;

    /**
     * Starts at 1 until setType is called.
     */
    private int type = 1;

    public void setType(int type) {
        this.type = type;
    }

    public AdapterManagementProtectionScore(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_management_protection_score, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        VH vh = (VH) holder;
        // The element is converted for display only; edits from the handlers below go into
        // list.get(position) cast to Map.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        vh.bet_lower.setText(StringUtil.formatNullTo_(map.get("lower")));       // 评分

        vh.btv_levelName.setText(StringUtil.formatNullTo_(map.get("levelName")));       // 等级
        vh.bet_upper.setText(StringUtil.formatNullTo_(map.get("upper")));

        // Row 0's upper is the only free input. Each later row's upper follows the lower of the
        // row above it, so it is greyed and disabled. Because holders are recycled, both branches
        // must set the enabled state and the colour.
        if (position != 0) {
            vh.bet_upper.setEnabled(false);
            vh.bet_upper.setTextColor(context.getResources().getColor(R.color.text_gray999));
        } else {
            vh.bet_upper.setTextColor(context.getResources().getColor(R.color.text_gray));
            vh.bet_upper.setEnabled(true);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView bet_lower;         // 评分
        BaseTextView btv_levelName;     // 等级
        BaseEditText bet_upper;         // 评分

        public VH(View itemView) {
            super(itemView);
            bet_lower = itemView.findViewById(R.id.bet_lower);
            btv_levelName = itemView.findViewById(R.id.btv_levelName);
            bet_upper = itemView.findViewById(R.id.bet_upper);

            // The listener is created once per holder, so the row is looked up by adapter position
            // at tap time, not at bind time.
            bet_lower.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder has no current adapter position, for example after
                    // removal or before layout, so the tap is dropped.
                    int posi = getAdapterPosition();
                    if (posi == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The map, bet_text and posi from this tap are captured by the dialog
                    // callback. Confirming writes to this row, even if the dialog stayed open for
                    // a while.
                    Map map = (Map) list.get(posi);
                    final View view = LayoutInflater.from(context).inflate(R.layout.item_edittext, null);
                    BaseEditText bet_text = view.findViewById(R.id.bet_text);
                    bet_text.setText(StringUtil.formatNullTo_(map.get("lower")));
                    // Shows a numeric keyboard that allows a decimal point; the result is still
                    // stored as a String.
                    bet_text.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                    new AlertDialog.Builder(context)
                            .setTitle("请输入内容")
                            .setView(view)
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Example: confirming 60 on row 1 sets row 1's lower to "60"
                                    // and row 2's upper to "60". On the last row the next-row step
                                    // is skipped.
                                    map.put("lower", bet_text.getText().toString());
                                    // 下一行的上限与本行的下限保持一致
                                    if (posi < list.size() - 1) {
                                        ((Map) list.get(posi + 1)).put("upper", bet_text.getText().toString());
                                    }
                                    // A full rebind is needed because up to two rows changed, and
                                    // the next row's upper is shown from the map.
                                    notifyDataSetChanged();
                                }
                            }).create().show();
                }
            });

            // When the lower field loses focus, every row is rebound so the views show the values
            // stored in the maps.
            bet_lower.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        notifyDataSetChanged();
                    }
                }
            });

            bet_upper.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every keystroke copies the whole current text into the row's upper, with no
                    // numeric check.
                    int posi = getAdapterPosition();
                    if (posi == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(posi);
                    map.put("upper", bet_upper.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Tapping the row makes the row view focusable in touch mode, so it can take focus
            // away from the score fields.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemView.setFocusable(true);
                    itemView.setFocusableInTouchMode(true);
                }
            });
        }
    }
}
