/*
 * Binds a list of row maps to the rows of a health declaration form and writes each edit straight
 * back into those same maps. The row handlers in VH change the map at getAdapterPosition() and
 * then call notifyItemChanged, so onBindViewHolder redraws the row from the map. The map is the
 * row's only state, and the views are rebuilt from it on every bind. The temperature field is
 * copied into "isHot" as it is typed and again before each toggle rebinds the row. Every toggle
 * also sets the matching "...Type" key to 1, which switches that checkmark's drawable.
 */
package com.pribetro.school.view.student2.lx.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.popup.PopupRemark;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * Each list entry must be a Map, because onBindViewHolder and every handler cast it. Any other
 * element type throws ClassCastException.
 */
public class AdapterStudentGroupHealthDeclaration extends RecyclerView.Adapter{

    /**
     * This is the caller's own list, stored by reference. The handlers change its maps in place,
     * so the caller sees each edit without any callback.
     */
    private  List list;
    private  Context context;
    /**
     * A value of 1 reveals ll_szpz_sbzd during binding. Any other value leaves that section's
     * visibility untouched.
     */
    private int isLook=0;

    public AdapterStudentGroupHealthDeclaration(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Does not notify the adapter, so the new value only affects rows bound after the call.
     */
    public void setIsLook(int isLook) {
        this.isLook = isLook;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView adds the row view itself.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_student_group_health_declaration, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VH vh = (VH) viewHolder;
        // Flags are read by comparing them with the string "1" after StringUtil.formatNullTo_. The
        // click handlers below store them as Integer 0 or 1.
        Map dataMap = (Map) list.get(i);
        vh.btv_identityNo.setText(StringUtil.formatNullTo_(dataMap.get("identityNo")));
        vh.btv_name.setText(StringUtil.formatNullTo_(dataMap.get("name")));
        // Setting the text can fire the TextWatcher registered in VH, which copies the same text
        // back into "isHot".
        vh.bet_temp.setText(StringUtil.formatNullTo_(dataMap.get("isHot")));
        vh.bet_temp.setFocusableInTouchMode(true);
        // A flag of "1" shows its checkmark. Any other value makes it INVISIBLE, which still keeps
        // its layout space.
        vh.iv_isNormal.setVisibility("1".equals(StringUtil.formatNullTo_(dataMap.get("isNormal"))) ? View.VISIBLE : View.INVISIBLE);
        vh.iv_isHeadache.setVisibility("1".equals(StringUtil.formatNullTo_(dataMap.get("isHeadache"))) ? View.VISIBLE : View.INVISIBLE);
        vh.iv_isCough.setVisibility("1".equals(StringUtil.formatNullTo_(dataMap.get("isCough"))) ? View.VISIBLE : View.INVISIBLE);
        vh.iv_isThroat.setVisibility("1".equals(StringUtil.formatNullTo_(dataMap.get("isThroat"))) ? View.VISIBLE : View.INVISIBLE);
        vh.iv_isNose.setVisibility("1".equals(StringUtil.formatNullTo_(dataMap.get("isNose"))) ? View.VISIBLE : View.INVISIBLE);
        vh.iv_isNasalCount.setVisibility("1".equals(StringUtil.formatNullTo_(dataMap.get("isNasalCount"))) ? View.VISIBLE : View.INVISIBLE);
        vh.iv_isJointCount.setVisibility("1".equals(StringUtil.formatNullTo_(dataMap.get("isJointCount"))) ? View.VISIBLE : View.INVISIBLE);
        // The remark icon is hidden only when the formatted remark equals the empty string. Any
        // other text shows it.
        vh.iv_remark.setVisibility("".equals(StringUtil.formatNullTo_(dataMap.get("remark"))) ? View.INVISIBLE : View.VISIBLE);
        // A Type of "0" draws student_gou and any other value draws gou_blue. Example: with
        // isCoughType "0" and isCough "1", the row shows student_gou. One tap on ll_isCough sets
        // isCough 0 and isCoughType 1, which hides the icon. A second tap sets isCough 1 and shows
        // gou_blue.
        vh.iv_isNormal.setImageResource("0".equals(StringUtil.formatNullTo_(dataMap.get("isNormalType"))) ? R.mipmap.student_gou : R.mipmap.gou_blue);
        vh.iv_isHeadache.setImageResource("0".equals(StringUtil.formatNullTo_(dataMap.get("isHeadacheType"))) ? R.mipmap.student_gou : R.mipmap.gou_blue);
        vh.iv_isCough.setImageResource("0".equals(StringUtil.formatNullTo_(dataMap.get("isCoughType"))) ? R.mipmap.student_gou : R.mipmap.gou_blue);
        vh.iv_isThroat.setImageResource("0".equals(StringUtil.formatNullTo_(dataMap.get("isThroatType"))) ? R.mipmap.student_gou : R.mipmap.gou_blue);
        vh.iv_isNose.setImageResource("0".equals(StringUtil.formatNullTo_(dataMap.get("isNoseType"))) ? R.mipmap.student_gou : R.mipmap.gou_blue);
        vh.iv_isNasalCount.setImageResource("0".equals(StringUtil.formatNullTo_(dataMap.get("isNasalCountType"))) ? R.mipmap.student_gou : R.mipmap.gou_blue);
        vh.iv_isJointCount.setImageResource("0".equals(StringUtil.formatNullTo_(dataMap.get("isJointCountType"))) ? R.mipmap.student_gou : R.mipmap.gou_blue);
        // This only ever sets VISIBLE. For any other isLook the section keeps its inflated or
        // last-set visibility.
        if(isLook==1){
            vh.ll_szpz_sbzd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The size is read live, so the list must change on the main thread and be followed by a
        // notify call.
        return list.size();
    }

    /**
     * Inner, non-static holder, so its handlers can read list and call notifyItemChanged. Views
     * and listeners are set up once per holder and then reused across rows. For that reason every
     * handler looks up its row through getAdapterPosition rather than a bound index.
     */
    private class VH extends RecyclerView.ViewHolder{

        BaseTextView btv_identityNo,btv_name;
        BaseEditText bet_temp;
        ImageView iv_isNormal,iv_remark,iv_isThroat,iv_isNose,iv_isHeadache,iv_isCough,iv_isNasalCount,iv_isJointCount;
        LinearLayout ll_isNormal,ll_szpz_sbzd,ll_isHeadache,ll_isCough,ll_isThroat,ll_isNose,ll_isNasalCount,ll_isJointCount,ll_remark;
        /**
         * One popup per holder, built with the adapter's context. It edits whichever row the
         * holder shows at the moment its listener fires.
         */
        private PopupRemark popupRemark;

        public VH(@NonNull View itemView) {
            super(itemView);
            ll_szpz_sbzd = itemView.findViewById(R.id.ll_szpz_sbzd);
            iv_isNasalCount = itemView.findViewById(R.id.iv_isNasalCount);
            iv_isJointCount = itemView.findViewById(R.id.iv_isJointCount);
            ll_isNasalCount = itemView.findViewById(R.id.ll_isNasalCount);
            ll_isJointCount = itemView.findViewById(R.id.ll_isJointCount);
            btv_identityNo = itemView.findViewById(R.id.btv_identityNo);
            btv_name = itemView.findViewById(R.id.btv_name);
            bet_temp = itemView.findViewById(R.id.bet_temp);
            iv_isNormal = itemView.findViewById(R.id.iv_isNormal);
            iv_isHeadache = itemView.findViewById(R.id.iv_isHeadache);
            iv_isCough = itemView.findViewById(R.id.iv_isCough);
            iv_isThroat = itemView.findViewById(R.id.iv_isThroat);
            iv_isNose = itemView.findViewById(R.id.iv_isNose);
            iv_remark = itemView.findViewById(R.id.iv_remark);
            ll_isNormal = itemView.findViewById(R.id.ll_isNormal);
            ll_isHeadache = itemView.findViewById(R.id.ll_isHeadache);
            ll_isCough = itemView.findViewById(R.id.ll_isCough);
            ll_isThroat = itemView.findViewById(R.id.ll_isThroat);
            ll_isNose = itemView.findViewById(R.id.ll_isNose);
            ll_remark = itemView.findViewById(R.id.ll_remark);

            popupRemark = new PopupRemark(context);
            popupRemark.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View v, Map dataMap) {
                    int position = getAdapterPosition();
                    // NO_POSITION is returned, for example, after the item was removed.
                    // Calling list.get(-1) would throw.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map itemDataMap = (Map) list.get(position);
                    // The popup's map supplies "text", which becomes this row's "remark". The
                    // rebind then shows or hides iv_remark to match.
                    itemDataMap.put("remark",dataMap.get("text"));
                    notifyItemChanged(position);
                }
            });

            ll_isNormal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map itemDataMap = (Map) list.get(position);
                    // Toggles the normal flag. Turning it on clears headache, cough, throat,
                    // nose, isNasalCount and isJointCount.
                    if ("1".equals(StringUtil.formatNullTo_(itemDataMap.get("isNormal")))) {
                        itemDataMap.put("isNormal", 0);
                    } else {
                        // Example: with isNormal "0" and isCough 1, one tap sets isNormal 1 and
                        // all six symptom flags to 0, so only the normal checkmark shows. A second
                        // tap sets isNormal 0 and does not restore any symptom.
                        itemDataMap.put("isNormal", 1);
                        itemDataMap.put("isHeadache", 0);
                        itemDataMap.put("isCough", 0);
                        itemDataMap.put("isThroat", 0);
                        itemDataMap.put("isNose", 0);
                        itemDataMap.put("isNasalCount", 0);
                        itemDataMap.put("isJointCount", 0);
                    }
                    // Set on both branches, so any tap switches this item's icon to gou_blue from
                    // then on.
                    itemDataMap.put("isNormalType",1);
                    // Saves the field's current text first, because the rebind below calls setText
                    // from "isHot" and would replace the text otherwise.
                    itemDataMap.put("isHot", bet_temp.getText().toString());
                    // Takes focus off the temperature field before the row rebinds. Binding
                    // sets it focusable in touch mode again.
                    bet_temp.setFocusableInTouchMode(false);
                    bet_temp.clearFocus();
                    notifyItemChanged(position);
                }
            });
            // Symptom toggles share one rule. Switching a symptom on forces isNormal to 0, while
            // switching it off changes only that flag. Every tap sets the matching Type to 1 and
            // saves the temperature before rebinding.
            ll_isHeadache.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map itemDataMap = (Map) list.get(position);
                    if ("1".equals(StringUtil.formatNullTo_(itemDataMap.get("isHeadache")))) {
                        itemDataMap.put("isHeadache", 0);
                    } else {
                        itemDataMap.put("isHeadache", 1);
                        // Clearing isNormal here keeps "normal" and any symptom from both being
                        // "1" after a tap on a symptom.
                        itemDataMap.put("isNormal",0);
                    }
                    itemDataMap.put("isHeadacheType",1);
                    itemDataMap.put("isHot", bet_temp.getText().toString());
                    bet_temp.setFocusableInTouchMode(false);
                    bet_temp.clearFocus();
                    notifyItemChanged(position);
                }
            });
            // Same rule as the headache toggle, applied to isCough and isCoughType.
            ll_isCough.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map itemDataMap = (Map) list.get(position);
                    if ("1".equals(StringUtil.formatNullTo_(itemDataMap.get("isCough")))) {
                        itemDataMap.put("isCough", 0);
                    } else {
                        itemDataMap.put("isCough", 1);
                        itemDataMap.put("isNormal",0);
                    }
                    itemDataMap.put("isCoughType",1);
                    itemDataMap.put("isHot", bet_temp.getText().toString());
                    bet_temp.setFocusableInTouchMode(false);
                    bet_temp.clearFocus();
                    notifyItemChanged(position);
                }
            });
            // Same rule, applied to isThroat and isThroatType.
            ll_isThroat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map itemDataMap = (Map) list.get(position);
                    if ("1".equals(StringUtil.formatNullTo_(itemDataMap.get("isThroat")))) {
                        itemDataMap.put("isThroat", 0);
                    } else {
                        itemDataMap.put("isThroat", 1);
                        itemDataMap.put("isNormal",0);
                    }
                    itemDataMap.put("isThroatType",1);
                    itemDataMap.put("isHot", bet_temp.getText().toString());
                    bet_temp.setFocusableInTouchMode(false);
                    bet_temp.clearFocus();
                    notifyItemChanged(position);
                }
            });
            // Same rule, applied to isNose and isNoseType.
            ll_isNose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map itemDataMap = (Map) list.get(position);
                    if ("1".equals(StringUtil.formatNullTo_(itemDataMap.get("isNose")))) {
                        itemDataMap.put("isNose", 0);
                    } else {
                        itemDataMap.put("isNose", 1);
                        itemDataMap.put("isNormal",0);
                    }
                    itemDataMap.put("isNoseType",1);
                    itemDataMap.put("isHot", bet_temp.getText().toString());
                    bet_temp.setFocusableInTouchMode(false);
                    bet_temp.clearFocus();
                    notifyItemChanged(position);
                }
            });
            // Same rule, applied to isNasalCount and isNasalCountType.
            ll_isNasalCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map itemDataMap = (Map) list.get(position);
                    if ("1".equals(StringUtil.formatNullTo_(itemDataMap.get("isNasalCount")))) {
                        itemDataMap.put("isNasalCount", 0);
                    } else {
                        itemDataMap.put("isNasalCount", 1);
                        itemDataMap.put("isNormal",0);
                    }
                    itemDataMap.put("isNasalCountType",1);
                    itemDataMap.put("isHot", bet_temp.getText().toString());
                    bet_temp.setFocusableInTouchMode(false);
                    bet_temp.clearFocus();
                    notifyItemChanged(position);
                }
            });
            // Same rule, applied to isJointCount and isJointCountType.
            ll_isJointCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map itemDataMap = (Map) list.get(position);
                    if ("1".equals(StringUtil.formatNullTo_(itemDataMap.get("isJointCount")))) {
                        itemDataMap.put("isJointCount", 0);
                    } else {
                        itemDataMap.put("isJointCount", 1);
                        itemDataMap.put("isNormal",0);
                    }
                    itemDataMap.put("isJointCountType",1);
                    itemDataMap.put("isHot", bet_temp.getText().toString());
                    bet_temp.setFocusableInTouchMode(false);
                    bet_temp.clearFocus();
                    notifyItemChanged(position);
                }
            });
            // Only opens the popup. The entered text reaches a map only through the listener set
            // above, for the row current when it fires.
            ll_remark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupRemark.toShow();
                }
            });
            bet_temp.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Copies every keystroke into "isHot", so typed text survives when this holder
                    // is recycled for another row. Edits made while the holder has no adapter
                    // position are dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map itemDataMap = (Map) list.get(position);
                    itemDataMap.put("isHot", bet_temp.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

}
