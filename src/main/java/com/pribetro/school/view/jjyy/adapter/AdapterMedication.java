/*
 * Shows one editable card per medication item and writes each edit straight back into that item,
 * which must be a Map held in the list. Binding reads the item through JsonHelper.objToMap and
 * fills the labels and fields. The holder's watchers, unit popup, date picker and stop button then
 * look the item up again by getAdapterPosition and update its keys. Dose and stock edits recompute
 * runOutDate, and picking a run-out date recomputes currSurplus, so both stay tied to the daily
 * dose. Stopping an item is handed to the StopMedicationListener given to the constructor, and
 * isLook set to 1 makes the cards read-only.
 */
package com.pribetro.school.view.jjyy.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupQuantityUnitSelection;
import com.pribetro.school.popup.PopupWithdrawal;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AdapterMedication extends RecyclerView.Adapter{
    private Context context;
    private List list;
    /**
     * 1 means view-only and any other value leaves the cards editable. The holder constructor
     * reads it only once, so setIsLook must run before holders are created if their input fields
     * are to be disabled.
     */
    private int isLook=0;
    private StopMedicationListener stopMedicationListener;
    /**
     * List elements must be Maps, because the click and text handlers cast list.get(pos) to Map
     * and put into it. The listener may be null, and then the stop callback is skipped.
     */
    public AdapterMedication(Context context,List list,StopMedicationListener stopMedicationListener){
        this.context=context;
        this.list=list;
        this.stopMedicationListener=stopMedicationListener;
    }



    /**
     * This changes tv_ty visibility on the next bind, but it disables input only in holders
     * created after the call.
     */
    public void setIsLook(int isLook) {
        this.isLook = isLook;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_medication, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;
        // Displayed values come from objToMap of the element, while the handlers write into the
        // element itself, cast to Map.
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        vh.tv_goodsName.setText(StringUtil.formatNullTo_(map.get("goodsName")));
        vh.tv_brandName.setText(StringUtil.formatNullTo_(map.get("brandName")));
        vh.tv_modelName.setText(StringUtil.formatNullTo_(map.get("modelName")));
        vh.tv_runOutDate.setText(StringUtil.formatNullTo_(map.get("runOutDate")));
        vh.tv_minUnit.setText(StringUtil.formatNullTo_(map.get("minUnit")));
        // These setText calls fire the TextWatchers added in VH, so binding also writes the field
        // values back into the item and can recompute runOutDate.
        vh.et_currSurplus.setText(StringUtil_LX.toNull(map.get("currSurplus")));
        vh.et_morningCount.setText(StringUtil_LX.toNull(map.get("morningCount")));
        vh.et_noonCount.setText(StringUtil_LX.toNull(map.get("noonCount")));
        vh.et_nightCount.setText(StringUtil_LX.toNull(map.get("nightCount")));
        vh.et_remark.setText(StringUtil_LX.toNull(map.get("remark")));
        // An item without an id hides the stop button but keeps its space (INVISIBLE). With an id,
        // the button is removed (GONE) in view-only mode and shown otherwise.
        if("".equals(StringUtil.formatNullTo_(map.get("id")))){
            vh.tv_ty.setVisibility(View.INVISIBLE);
        }else{
            if(isLook==1){
                vh.tv_ty.setVisibility(View.GONE);
            }else{
                vh.tv_ty.setVisibility(View.VISIBLE);
            }
        }
        // Any other drugControl value shows the run-out date in the normal colour.
        if("1".equals(StringUtil.formatNullTo_(map.get("drugControl")))){
            vh.tv_runOutDate.setTextColor(context.getResources().getColor(R.color.text_black));
        }else if("2".equals(StringUtil.formatNullTo_(map.get("drugControl")))){
            vh.tv_runOutDate.setTextColor(context.getResources().getColor(R.color.cFF9600));
        }else if("3".equals(StringUtil.formatNullTo_(map.get("drugControl")))){
            vh.tv_runOutDate.setTextColor(context.getResources().getColor(R.color.cF15A4A));
        }else{
            vh.tv_runOutDate.setTextColor(context.getResources().getColor(R.color.text_black));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface StopMedicationListener{
        public void stopMedication(Map item);
    }
    /**
     * Holds one card's views. Each handler resolves its item by getAdapterPosition when the event
     * fires, so a recycled holder edits the item it is bound to at that moment.
     */
    private class VH extends RecyclerView.ViewHolder{
        private TextView tv_goodsName;
        private TextView tv_brandName;
        private TextView tv_modelName;
        private TextView tv_runOutDate;
        private TextView tv_minUnit;
        private EditText et_currSurplus;
        private EditText et_morningCount;
        private EditText et_noonCount;
        private EditText et_nightCount;
        private EditText et_remark;
        private TextView tv_ty;
        private PopupWithdrawal popupWithdrawal;
        public VH(@NonNull View itemView) {
            super(itemView);
            tv_goodsName=itemView.findViewById(R.id.tv_goodsName);
            tv_brandName=itemView.findViewById(R.id.tv_brandName);
            tv_modelName=itemView.findViewById(R.id.tv_modelName);
            tv_runOutDate=itemView.findViewById(R.id.tv_runOutDate);
            tv_minUnit=itemView.findViewById(R.id.tv_minUnit);
            et_currSurplus=itemView.findViewById(R.id.et_currSurplus);
            et_morningCount=itemView.findViewById(R.id.et_morningCount);
            et_noonCount=itemView.findViewById(R.id.et_noonCount);
            et_nightCount=itemView.findViewById(R.id.et_nightCount);
            et_remark=itemView.findViewById(R.id.et_remark);
            tv_ty=itemView.findViewById(R.id.tv_ty);
            if(isLook==1){
                et_currSurplus.setEnabled(false);
                et_morningCount.setEnabled(false);
                et_noonCount.setEnabled(false);
                et_nightCount.setEnabled(false);
                et_remark.setEnabled(false);
                tv_minUnit.setEnabled(false);
                tv_runOutDate.setEnabled(false);
                tv_ty.setVisibility(View.GONE);
            }
            // Each field is tied to the item key of the same name.
            addEdittext(et_currSurplus,"currSurplus");
            addEdittext(et_morningCount,"morningCount");
            addEdittext(et_noonCount,"noonCount");
            addEdittext(et_nightCount,"nightCount");
            addEdittext(et_remark,"remark");

            tv_minUnit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupQuantityUnitSelection popupQuantityUnitSelection=new PopupQuantityUnitSelection(context, 49);
                    popupQuantityUnitSelection.toShow(tv_minUnit, new com.pribetro.school.OnItemClickListener() {
                        @Override
                        public void onItemClick(View convertView, Map item) {
                            // NO_POSITION means the holder is not bound to an item,
                            // so nothing is written.
                            int pos = getAdapterPosition();
                            if (pos == RecyclerView.NO_POSITION) {
                                return;
                            }
                            // Only the item's minUnit key is set here, and it takes the chosen
                            // entry's value field.
                            Map map =(Map) list.get(pos);
                            map.put("minUnit",item.get("value"));
                        }
                    });
                }
            });
            tv_runOutDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDatePicker(tv_runOutDate);
                }
            });

            tv_ty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map=(Map)list.get(pos);
                    // The popup is created once per holder and then reused. The item map is passed
                    // on every toShow, so after rebinding it still shows the current item. Its
                    // callback forwards whatever item the popup reports.
                    if(popupWithdrawal==null){
                        popupWithdrawal=new PopupWithdrawal(context);
                        popupWithdrawal.setOnClickMyTextView(new PopupWithdrawal.onClickMyTextView() {
                            @Override
                            public void myTextViewClick(Map item) {
                                if(stopMedicationListener!=null){
                                    stopMedicationListener.stopMedication(item);
                                }
                            }
                        });
                    }
                    popupWithdrawal.toShow(map);
                }
            });

        }
        /**
         * Adds a watcher that, on each change, stores the field's text as a String under key in
         * the bound item. It then re-estimates runOutDate from currSurplus and the three dose
         * counts, and remark edits trigger the same recomputation.
         */
        private void addEdittext(EditText et,String key){
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map=(Map) list.get(pos);
                    map.put(key,et.getText().toString());
                    // Estimate the run-out date from the remaining stock and the daily dose
                    try {
                        // Empty dose fields count as 0. Example: currSurplus 10 with doses 1, 1
                        // and 1 gives oneDayCount 3, and 10/3 ≈ 3.33 rounds up to 4. runOutDate
                        // then becomes the three parts DateUtil.getTime derives from now and 4,
                        // joined with dashes.
                        double morningCount=0;
                        double noonCount=0;
                        double nightCount=0;
                        if(!"".equals(StringUtil_LX.toNull(map.get("morningCount")))){
                            morningCount=Double.parseDouble(StringUtil.formatNullTo_(map.get("morningCount")));
                        }
                        if(!"".equals(StringUtil_LX.toNull(map.get("noonCount")))){
                            noonCount=Double.parseDouble(StringUtil.formatNullTo_(map.get("noonCount")));
                        }
                        if(!"".equals(StringUtil_LX.toNull(map.get("nightCount")))){
                            nightCount=Double.parseDouble(StringUtil.formatNullTo_(map.get("nightCount")));
                        }
                        if(!"".equals(StringUtil.formatNullTo_(map.get("currSurplus")))){
                            double currSurplus=Double.parseDouble(StringUtil.formatNullTo_(map.get("currSurplus")));
                            double oneDayCount=morningCount+noonCount+nightCount;
                            // A total dose of 0 leaves runOutDate unchanged and never reaches the
                            // division.
                            if(oneDayCount>0){
                                double dayCount=currSurplus/oneDayCount;
                                dayCount= Math.ceil(dayCount);
                                int day= (new Double(dayCount)).intValue();
                                Calendar now=Calendar.getInstance();
                                // day is 0 or less when the stock is 0 or negative, and then the
                                // run-out date is today.
                                if(day>0){
                                    int[] da=DateUtil.getTime(now,day);
                                    map.put("runOutDate",da[0]+"-"+ DateUtil.formatNum(da[1])+"-"+ DateUtil.formatNum(da[2]));
                                    tv_runOutDate.setText(da[0]+"-"+ DateUtil.formatNum(da[1])+"-"+ DateUtil.formatNum(da[2]));
                                }else{
                                    map.put("runOutDate",DateUtil.getToday());
                                    tv_runOutDate.setText(DateUtil.getToday());
                                }
                            }
                        }else {
                            // An empty stock means the item runs out today.
                            map.put("runOutDate",DateUtil.getToday());
                            tv_runOutDate.setText(DateUtil.getToday());
                        }
                    } catch (Exception e) {
                        // A value that Double.parseDouble rejects, such as "abc", ends the
                        // recomputation here; the raw text is already stored by this point.
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        /**
         * Lets the user pick a run-out date from now up to 50 years ahead, stores it, and
         * back-computes currSurplus from it. context must be a BaseActivity, since the keyboard is
         * hidden through that cast.
         */
        private void showDatePicker(TextView tv) {
            final TextView finalTv = tv;
            ((BaseActivity)context).hideSoftInput();
            Calendar startCalendar = Calendar.getInstance();
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.add(Calendar.YEAR, 50);
            new WheelPickerHelper().showTimePicker(context, startCalendar, endCalendar, true, true, true, false, false, false, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date,View v1) {
                    final String 时间=DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(),"yyyy-MM-dd");
                    // The label is set before the position check, so it changes even when the
                    // holder is no longer bound.
                    finalTv.setText(时间);
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map=(Map) list.get(pos);
                    map.put("runOutDate",时间);
                    // Derive the remaining stock from the chosen run-out date and the daily dose
                    try {
                        double morningCount=0;
                        double noonCount=0;
                        double nightCount=0;
                        if(!"".equals(StringUtil_LX.toNull(map.get("morningCount")))){
                            morningCount=Double.parseDouble(StringUtil.formatNullTo_(map.get("morningCount")));
                        }
                        if(!"".equals(StringUtil_LX.toNull(map.get("noonCount")))){
                            noonCount=Double.parseDouble(StringUtil.formatNullTo_(map.get("noonCount")));
                        }
                        if(!"".equals(StringUtil_LX.toNull(map.get("nightCount")))){
                            nightCount=Double.parseDouble(StringUtil.formatNullTo_(map.get("nightCount")));
                        }
                        // 天数 is the first element DateUtil.dateDiff returns for the chosen date
                        // and today, cast to int.
                        int 天数=(int) DateUtil.dateDiff("yyyy-MM-dd", 时间, DateUtil.getToday())[0];

                        double oneDayCount=morningCount+noonCount+nightCount;

                        // Example: doses 1, 0 and 1 give oneDayCount 2; with 天数 5, 余量 is 10.0, and
                        // it is stored as a Double, not a String.
                        double 余量 =oneDayCount * 天数;
                        map.put("currSurplus",余量);
                        // Setting et_currSurplus fires its watcher, which stores the text back as
                        // a String and recomputes runOutDate from the new stock.
                        et_currSurplus.setText(StringUtil_LX.toNull(余量));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

}
