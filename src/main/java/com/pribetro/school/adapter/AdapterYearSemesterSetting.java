/*
 * Lists school years, semesters and holidays as rows, numbered from the end of the list, with
 * dates and a week span. A row whose isHoliday value is "1" shows a holiday name in place of year
 * and term. Clicks are wired only when LoginStateHelper reports a super manager at the time a
 * holder is created. A non-holiday row then opens ActivityAddYearSemester for editing with the row
 * as JSON, and tapping a holiday name opens a one-column picker whose choice is sent with the row
 * id to the OnItemClickListener. The hosting context must be an Activity.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xiaoli.ActivityAddYearSemester;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterYearSemesterSetting extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private boolean isEdit;

    /**
     * Must be set before a super manager picks a holiday name, because the picker callback calls
     * the listener without a null check.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public AdapterYearSemesterSetting(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it keeps the item root's layout_*
        // attributes, which RecyclerView then attaches itself.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_year_semester_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map item = (Map) list.get(position);
        // Both branches set all three views, so a recycled holder never keeps the visibility of
        // its previous row; INVISIBLE keeps the hidden views' space so the columns stay aligned.
        if ("1".equals(StringUtil.formatNullTo_(item.get("isHoliday")))) {
            vh.btv_holidayName.setVisibility(View.VISIBLE);
            vh.btv_year.setVisibility(View.INVISIBLE);
            vh.btv_schoolTerm.setVisibility(View.INVISIBLE);
        } else {
            vh.btv_holidayName.setVisibility(View.INVISIBLE);
            vh.btv_year.setVisibility(View.VISIBLE);
            vh.btv_schoolTerm.setVisibility(View.VISIBLE);
        }
        // Numbers count down: with 5 rows, position 0 shows "5" and position 4 shows "1".
        vh.btv_num.setText(list.size() - position + "");
        vh.btv_year.setText(StringUtil.formatNullTo_(item.get("name")));
        vh.btv_schoolTerm.setText(StringUtil.formatNullTo_(item.get("schoolTerm")));
        vh.btv_holidayName.setText(StringUtil.formatNullTo_(item.get("holidayName")));
        vh.btv_startDate.setText(StringUtil.formatNullTo_(item.get("startDate")));
        vh.btv_endDate.setText(StringUtil.formatNullTo_(item.get("endDate")));
        vh.brv_weekNum.setText(StringUtil.formatNullTo_(item.get("timeSpan")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        BaseTextView btv_num;
        BaseTextView btv_holidayName;
        BaseTextView btv_year;
        BaseTextView btv_schoolTerm;
        BaseTextView btv_startDate;
        BaseTextView btv_endDate;
        BaseTextView brv_weekNum;

        public VH(View itemView) {
            super(itemView);
            btv_num = (BaseTextView) itemView.findViewById(R.id.btv_num);
            btv_holidayName = (BaseTextView) itemView.findViewById(R.id.btv_holidayName);
            btv_year = (BaseTextView) itemView.findViewById(R.id.btv_year);
            btv_schoolTerm = (BaseTextView) itemView.findViewById(R.id.btv_schoolTerm);
            btv_startDate = (BaseTextView) itemView.findViewById(R.id.btv_startDate);
            btv_endDate = (BaseTextView) itemView.findViewById(R.id.btv_endDate);
            brv_weekNum = (BaseTextView) itemView.findViewById(R.id.brv_weekNum);
            // The role is checked once, when the holder is created, so holders created before a
            // role change keep their old click behaviour.
            if(LoginStateHelper.isSuperManager()){
                btv_holidayName.setOnClickListener(this);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Map item = (Map) list.get(position);
                        boolean isHoliday = "1".equals(StringUtil.formatNullTo_(item.get("isHoliday")));
                        // A holiday row does nothing on a row tap; its name is edited through the
                        // picker instead.
                        if (!isHoliday) {
                            //不是假期，可跳编辑页
                            Intent intent = new Intent();
                            // Copies every extra of the hosting Activity's intent into the edit
                            // intent before adding the row JSON, so the editor receives the same
                            // context the list screen got.
                            intent.putExtras(((Activity) context).getIntent());
                            intent.putExtra("json", JsonHelper.getInstance().mapToJson(item));
                            intent.setClass(context, ActivityAddYearSemester.class);
                            ((Activity) context).startActivityForResult(intent, 1);
                        }
                    }
                });
            }
        }
        /**
         * Only btv_holidayName is registered to this listener, and that registration happens only
         * for a super manager, so the role check here repeats the constructor's check.
         */
        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Map item = (Map) list.get(position);
            int id = v.getId();
            if (id == R.id.btv_holidayName) {
                if(LoginStateHelper.isSuperManager()){
                    getJiaQi(btv_holidayName, item);
                }
            }
        }

        /**
         * The row's map in the list is not changed here; only the text view and the listener see
         * the new name, so a rebind shows the old holidayName until the list itself changes.
         */
        private void getJiaQi(BaseTextView textView, Map map) {
            List strList = new ArrayList();
            strList.add("暑假");
            strList.add("寒假");
            strList.add("假期");
            // The picker has one column, so only options1, the index into strList, is used.
            new WheelPickerHelper().showOnePicker(context, strList, false, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    textView.setText(StringUtil.formatNullTo_(strList.get(options1)));
                    Map newMap = new HashMap();
                    // Sends the chosen name and the row's id, both run through
                    // StringUtil.formatNullTo_.
                    newMap.put("name", StringUtil.formatNullTo_(strList.get(options1)));
                    newMap.put("id", StringUtil.formatNullTo_(map.get("id")));
                    onItemClickListener.onItemClick(v, newMap);
                }
            });
        }
    }
}
