/*
 * Lists people added to a reward or penalty entry. Each row shows a 1-based number, name, a
 * category label and an organization text, plus two EditTexts for the level and the amount. The
 * map's "jiangcheng" decides whether the amount box shows, and "xiugai" can lock both boxes. Every
 * keystroke is reported through onClickMyTextView with the text and the row position, leaving it
 * to the host to store the values.
 */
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

public class TianJiaGeRenAdapter extends BaseQuickAdapter<LinkedHashMap, BaseViewHolder> {
    private onClickMyTextView onClickMyTextView;
    public TianJiaGeRenAdapter(int layoutResId, List<LinkedHashMap> data) {
        super(layoutResId, data);
    }
    /**
     * replaceData swaps in the new list and refreshes the whole adapter.
     */
    public void setData(List<LinkedHashMap> data) {
        replaceData(data);
    }
    public void setOnClickMyTextView(onClickMyTextView onClickMyTextView){
        this.onClickMyTextView=onClickMyTextView;
    }
    @Override
    protected void convert(BaseViewHolder helper, LinkedHashMap item) {
        // The position is 0-based, so the first row is numbered 1.
        helper.setText(R.id.tv_id, "" + (helper.getPosition() + 1));
        helper.setText(R.id.tv_name, StringUtil_LX.toNull(item.get("name")));
        // Keeping row views out of the recycle pool ties the text watchers added below to this
        // row's holder instead of moving them to another row's data.
        helper.setIsRecyclable(false);
        if (helper.getPosition() == 0) {
            helper.setVisible(R.id.v_view,false);
        } else  {
            helper.setVisible(R.id.v_view,true);
        }
        // Only "1" is labeled student (学生). Any other value is labeled staff (职工).
        if(StringUtil_LX.toNull(item.get("leibie")).equals("1")){
            helper.setText(R.id.tv_tuanti, "学生");
        }else {
            helper.setText(R.id.tv_tuanti, "职工");
        }

        // When the college name is non-empty it is prefixed to "zzjg". For example, a college
        // "Science" with zzjg "Class A" gives "ScienceClass A".
        if(!StringUtil.formatNullTo_(item.get("collegeName")).equals("")){
            helper.setText(R.id.tv_zuzhi, StringUtil.formatNullTo_(item.get("collegeName"))+StringUtil_LX.toNull(item.get("zzjg")));
        }else {
            helper.setText(R.id.tv_zuzhi, StringUtil_LX.toNull(item.get("zzjg")));
        }


        EditText et_name = helper.getView(R.id.et_name);
        EditText et_nummer = helper.getView(R.id.et_nummer);
        // Only "jiang" shows the amount field; in every other case only the level field is
        // visible.
        if (StringUtil_LX.toNull(item.get("jiangcheng")).equals("jiang")) {
            et_name.setVisibility(View.VISIBLE);
            et_nummer.setVisibility(View.VISIBLE);
        } else {
            et_name.setVisibility(View.VISIBLE);
            et_nummer.setVisibility(View.GONE);
        }
        // A value of "1" disables both fields; any other value enables them, so a row's state is
        // reset on every bind.
        if (StringUtil_LX.toNull(item.get("xiugai")).equals("1")) {
            et_name.setEnabled(false);
            et_nummer.setEnabled(false);
        } else {
            et_name.setEnabled(true);
            et_nummer.setEnabled(true);
        }

        // The fields are set only when a value exists. If it is absent, the EditText keeps
        // whatever text it already has.
        if(item.get("rewardLevel")!=null){
            et_name.setText(StringUtil_LX.toNull(item.get("rewardLevel")));
        }
        if(item.get("rewardMoney")!=null){
            et_nummer.setText(StringUtil_LX.toNull(item.get("rewardMoney")));
        }

        // The watchers are added after the prefill above, so those setText calls do not reach the
        // watchers added in this bind.
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The full current text is sent on each change, together with the position read at
                // that moment. The listener must be set before anyone types.
                onClickMyTextView.myTextViewClick(s.toString(),helper.getPosition());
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
                onClickMyTextView.myNummerViewClick(s.toString(),helper.getPosition());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * The host receives the level text through myTextViewClick and the amount text through
     * myNummerViewClick, each with its row position.
     */
    public interface onClickMyTextView{
        void myTextViewClick(String text,int position);
        void myNummerViewClick(String text,int position);
    }
}
