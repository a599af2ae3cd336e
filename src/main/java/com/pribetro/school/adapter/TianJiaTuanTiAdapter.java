package com.pribetro.school.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Rows for groups (a class or a department, named by zzjg), each with an index, category and up to
 * two inputs (level, amount). Edits in those inputs are reported to the listener with the row
 * position.
 */
public class TianJiaTuanTiAdapter extends BaseQuickAdapter<LinkedHashMap, BaseViewHolder> {
    private onClickMyTextView onClickMyTextView;

    public TianJiaTuanTiAdapter(int layoutResId, List<LinkedHashMap> data) {
        super(layoutResId, data);
    }

    public void setOnClickMyTextView(onClickMyTextView onClickMyTextView) {
        this.onClickMyTextView = onClickMyTextView;
    }

    @Override
    protected void convert(final BaseViewHolder helper, LinkedHashMap item) {
        helper.setText(R.id.tv_id, "" + (helper.getPosition() + 1));
        // A non-empty collegeName is prefixed to the group name.
        helper.setText(R.id.tv_name, StringUtil.formatNullTo_(item.get("collegeName")) + StringUtil_LX.toNull(item.get("zzjg")));
        // Keeps this holder out of reuse, so the text watchers added below stay with their row.
        helper.setIsRecyclable(false);
        helper.setVisible(R.id.v_view, helper.getPosition() != 0);
        // leibie "2" marks a department group; other groups are classes of students.
        helper.setText(R.id.tv_tuanti, StringUtil_LX.toNull(item.get("leibie")).equals("2") ? "职工" : "学生");

        EditText et_name = helper.getView(R.id.et_name);
        EditText et_nummer = helper.getView(R.id.et_nummer);
        // The amount is only for rewards.
        et_nummer.setVisibility(StringUtil_LX.toNull(item.get("jiangcheng")).equals("jiang") ? View.VISIBLE : View.GONE);
        boolean editable = !StringUtil_LX.toNull(item.get("xiugai")).equals("1");
        et_name.setEnabled(editable);
        et_nummer.setEnabled(editable);
        if (item.get("rewardLevel") != null) {
            et_name.setText(StringUtil_LX.toNull(item.get("rewardLevel")));
        }
        if (item.get("rewardMoney") != null) {
            et_nummer.setText(StringUtil_LX.toNull(item.get("rewardMoney")));
        }

        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onClickMyTextView != null) {
                    onClickMyTextView.myTextViewClick(s.toString(), helper.getPosition());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_nummer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (onClickMyTextView != null) {
                    onClickMyTextView.myNummerViewClick(s.toString(), helper.getPosition());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public interface onClickMyTextView {
        void myTextViewClick(String text, int position);

        void myNummerViewClick(String text, int position);
    }
}
