/*
 * Lists enrollment-number settings, one Map per row, with a 1-based row number, editable "grade"
 * and "gradeCount" fields and a read-only "rankStage" label. Text typed into either EditText is
 * written straight back into that row's map on every change, so the entries themselves hold the
 * edits. Rows whose "isDefault" formats to "1" get a locked grade field with a plain white
 * background.
 */
package com.pribetro.school.view.teache.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

/*  模拟招生人数设置*/
public class AdapterSimulationEnrollmentNumberSetting extends RecyclerView.Adapter{
    private Context context;
    private List list;

    public AdapterSimulationEnrollmentNumberSetting(Context context, List list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_simulation_enrollment_number_setting,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH) holder;
        Map item=JsonHelper.getInstance().objToMap(list.get(position));
        // Row numbers are 1-based: position 0 shows 1, position 4 shows 5.
        vh.tv_num.setText(StringUtil.formatNullTo_(position+1));
        // Default rows get a disabled grade field. The else restores the editable look and the
        // bordered background because a reused holder may have been locked for an earlier row.
        if("1".equals(StringUtil.formatNullTo_(item.get("isDefault")))){
            vh.et_grade.setEnabled(false);
            vh.et_grade.setBackgroundResource(R.color.white);
        }else{
            vh.et_grade.setBackgroundResource(R.drawable.bg_hui_xian);
            vh.et_grade.setEnabled(true);
        }
        // These setText calls also fire the TextWatchers added in VH. When the holder has a
        // position, they copy the shown text back into the row's map as a trimmed String, so a
        // value stored as a number can be replaced by its text form.
        vh.et_grade.setText(StringUtil.formatNullTo_(item.get("grade")));
        vh.et_gradeCount.setText(StringUtil.formatNullTo_(item.get("gradeCount")));
        vh.tv_rankStage.setText(StringUtil.formatNullTo_(item.get("rankStage")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_num,tv_rankStage;
        private EditText et_grade,et_gradeCount;
        public VH(View itemView) {
            super(itemView);
            tv_num=(TextView)itemView.findViewById(R.id.tv_num);
            et_grade=(EditText)itemView.findViewById(R.id.et_grade);
            et_gradeCount=(EditText)itemView.findViewById(R.id.et_gradeCount);
            tv_rankStage=(TextView)itemView.findViewById(R.id.tv_rankStage);
//监听器监听文本的变化
            et_grade.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The position is read when the text changes rather than captured at creation.
                    // A reused holder therefore writes into whichever row it currently shows.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    try {
                        //将当前填制的数据，放进map当中
                        Map m1 = JsonHelper.getInstance().objToMap(list.get(position));
                        // Each keystroke replaces "grade" with the trimmed text. For example,
                        // typing " 3 " stores "3", and clearing the box stores "" instead of
                        // removing the key.
                        m1.put("grade", et_grade.getText().toString().trim());
                    } catch (Exception e) {
                        // On any exception the rank-stage label is cleared and the map keeps its
                        // earlier grade.
                        tv_rankStage.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            et_gradeCount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    try {
                        //将当前填制的数据，放进map当中
                        Map m1 = JsonHelper.getInstance().objToMap(list.get(position));
                        // This is the same write-back for "gradeCount". Grade and count are stored
                        // independently, and neither watcher recomputes "rankStage".
                        m1.put("gradeCount", et_gradeCount.getText().toString().trim());

                    } catch (Exception e) {
                        tv_rankStage.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }
}
