/*
 * Shows one row per student group: read-only type, level and student count, plus five editable
 * counts stored under "aCount" through "eCount". Each EditText has its own TextWatcher that writes
 * the trimmed text back into that row's map on every change, so the list given to the constructor
 * ends up holding what the user entered. Binding fills the boxes from the same keys, which fires
 * those watchers again. The watchers find their row through getAdapterPosition, so a recycled
 * holder writes to whichever row it currently shows.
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
import com.pribetro.school.util.StringUtil_LX;

import java.util.List;
import java.util.Map;

/* 学生等级设置*/
public class AdapterStudentLevelSetting extends RecyclerView.Adapter{
    private Context context;
    /**
     * Holds the caller's list reference. The watchers change its entries in place, and this
     * adapter has no separate save step.
     */
    private List list;

    public AdapterStudentLevelSetting(Context context, List list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_student_level_setting,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH) holder;
        Map item=JsonHelper.getInstance().objToMap(list.get(position));
        // The three labels go through formatNullTo_, while the editable counts below are filled
        // through StringUtil_LX.toNull instead.
        vh.tv_typeName.setText(StringUtil.formatNullTo_(item.get("typeName")));
        vh.tv_levelName.setText(StringUtil.formatNullTo_(item.get("levelName")));
        vh.tv_stuCount.setText(StringUtil.formatNullTo_(item.get("stuCount")));
        // Each setText fires that field's watcher, which can write the shown text back under the
        // same key as a trimmed String. A count held as a number may therefore come back as text
        // after binding.
        vh.et_aCount.setText(StringUtil_LX.toNull(item.get("aCount")));
        vh.et_bCount.setText(StringUtil_LX.toNull(item.get("bCount")));
        vh.et_cCount.setText(StringUtil_LX.toNull(item.get("cCount")));
        vh.et_dCount.setText(StringUtil_LX.toNull(item.get("dCount")));
        vh.et_eCount.setText(StringUtil_LX.toNull(item.get("eCount")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_typeName,tv_levelName,tv_stuCount;
        private EditText et_aCount,et_bCount,et_cCount,et_dCount,et_eCount;
        public VH(View itemView) {
            super(itemView);
            tv_typeName=(TextView)itemView.findViewById(R.id.tv_typeName);
            tv_levelName=(TextView)itemView.findViewById(R.id.tv_levelName);
            tv_stuCount=(TextView)itemView.findViewById(R.id.tv_stuCount);
            et_aCount=(EditText)itemView.findViewById(R.id.et_aCount);
            et_bCount=(EditText)itemView.findViewById(R.id.et_bCount);
            et_cCount=(EditText)itemView.findViewById(R.id.et_cCount);
            et_dCount=(EditText)itemView.findViewById(R.id.et_dCount);
            et_eCount=(EditText)itemView.findViewById(R.id.et_eCount);
            // The five watchers differ only in field and key. Each reads the position at change
            // time rather than capturing one, so it follows the holder when it is rebound to
            // another row.
            et_aCount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder has no current adapter row, for example while it is
                    // being removed or a data change is pending. Calling list.get(-1) would throw.
                    if (position == RecyclerView.NO_POSITION) return;
                    try {
                        //将当前填制的数据，放进map当中
                        Map m1 = JsonHelper.getInstance().objToMap(list.get(position));
                        // Input is stored exactly as typed after trimming, with no number parsing.
                        // Clearing the box leaves aCount = "" rather than removing the key.
                        m1.put("aCount", et_aCount.getText().toString().trim());

                    } catch (Exception e) {
                        // On any exception this box is cleared. That setText fires this same
                        // watcher again, now with empty text.
                        et_aCount.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Same pattern for "bCount", with its own field, key and catch.
            et_bCount.addTextChangedListener(new TextWatcher() {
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
                        m1.put("bCount", et_bCount.getText().toString().trim());

                    } catch (Exception e) {
                        // The catch clears only this field, so the other counts in the row stay as
                        // typed.
                        et_bCount.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Same pattern for "cCount".
            et_cCount.addTextChangedListener(new TextWatcher() {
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
                        m1.put("cCount", et_cCount.getText().toString().trim());

                    } catch (Exception e) {
                        et_cCount.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Same pattern for "dCount". Nothing here checks that the five counts add up to
            // stuCount.
            et_dCount.addTextChangedListener(new TextWatcher() {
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
                        m1.put("dCount", et_dCount.getText().toString().trim());

                    } catch (Exception e) {
                        et_dCount.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // The last watcher, for "eCount". Its catch clears only et_eCount, like the others.
            et_eCount.addTextChangedListener(new TextWatcher() {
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
                        m1.put("eCount", et_eCount.getText().toString().trim());

                    } catch (Exception e) {
                        et_eCount.setText("");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }
}
