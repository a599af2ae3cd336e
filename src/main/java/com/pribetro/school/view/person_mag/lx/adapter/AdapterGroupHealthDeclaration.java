/*
 * Shows one editable health-declaration row per person in a group and writes each edit straight
 * back into that row's Map in the list. onBindViewHolder draws a row purely from map keys. The
 * click listeners, the temperature TextWatcher and the remark popup callback are set up once in
 * each VH; they change those keys, and all but the TextWatcher then call notifyItemChanged so
 * onBindViewHolder redraws the row. Ticking "normal" and ticking any symptom exclude each other,
 * and each tap also sets the matching ...Type key to 1, which switches that icon's image. Because
 * a holder is reused across rows, handlers look up their item through getAdapterPosition at the
 * moment they fire.
 */
package com.pribetro.school.view.person_mag.lx.adapter;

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
 * The list is raw and its elements must be Maps, or the casts in onBindViewHolder and in every
 * handler throw ClassCastException. The maps are edited in place, so whoever holds this same list
 * reads the user's edits from it.
 */
public class AdapterGroupHealthDeclaration extends RecyclerView.Adapter {
    /**
     * Used both to inflate rows and to build each holder's PopupRemark.
     */
    private Context context;
    private List list;

    public AdapterGroupHealthDeclaration(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_group_health_declaration, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        vh.btv_identityNo.setText(StringUtil.formatNullTo_(map.get("identityNo")));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // Calling setText here also fires the TextWatcher added in VH, so binding a row runs its
        // onTextChanged as well.
        vh.bet_temp.setText(StringUtil.formatNullTo_(map.get("temp")));
        // An icon is shown only when its flag formats to exactly "1"; any other value, including a
        // missing key, makes it INVISIBLE. Unlike GONE, INVISIBLE keeps the icon's space in the
        // layout.
        vh.iv_isNormal.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isNormal"))) ? View.VISIBLE : View.INVISIBLE);
        vh.iv_isHeadache.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isHeadache"))) ? View.VISIBLE : View.INVISIBLE);
        vh.iv_isCough.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isCough"))) ? View.VISIBLE : View.INVISIBLE);
        vh.iv_isThroat.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isThroat"))) ? View.VISIBLE : View.INVISIBLE);
        vh.iv_isNose.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isNose"))) ? View.VISIBLE : View.INVISIBLE);
        // The remark icon follows the opposite test: it is hidden only when the remark formats to
        // an empty string, and any other text shows it.
        vh.iv_remark.setVisibility("".equals(StringUtil.formatNullTo_(map.get("remark"))) ? View.INVISIBLE : View.VISIBLE);

        // The Type key picks the image. Exactly "0" gives student_gou, and anything else,
        // including a missing key, gives gou_blue. The tap handlers set Type to 1 on both
        // branches, so an item the user touched draws gou_blue from then on, even after it is
        // unticked.
        vh.iv_isNormal.setImageResource(("0".equals(StringUtil.formatNullTo_(map.get("isNormalType")))) ? R.mipmap.student_gou : R.mipmap.gou_blue);
        vh.iv_isHeadache.setImageResource(("0".equals(StringUtil.formatNullTo_(map.get("isHeadacheType")))) ? R.mipmap.student_gou : R.mipmap.gou_blue);
        vh.iv_isCough.setImageResource(("0".equals(StringUtil.formatNullTo_(map.get("isCoughType")))) ? R.mipmap.student_gou : R.mipmap.gou_blue);
        vh.iv_isThroat.setImageResource(("0".equals(StringUtil.formatNullTo_(map.get("isThroatType")))) ? R.mipmap.student_gou : R.mipmap.gou_blue);
        vh.iv_isNose.setImageResource(("0".equals(StringUtil.formatNullTo_(map.get("isNoseType")))) ? R.mipmap.student_gou : R.mipmap.gou_blue);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_identityNo;
        BaseTextView btv_name;
        BaseEditText bet_temp;

        ImageView iv_isNormal;
        ImageView iv_isHeadache;
        ImageView iv_isCough;
        ImageView iv_isThroat;
        ImageView iv_isNose;
        ImageView iv_remark;

        LinearLayout ll_isNormal;
        LinearLayout ll_isHeadache;
        LinearLayout ll_isCough;
        LinearLayout ll_isThroat;
        LinearLayout ll_isNose;
        LinearLayout ll_remark;

        /**
         * One popup per holder. Its callback resolves the row only when it fires, so the remark
         * goes to whichever item the holder shows at that moment.
         */
        private PopupRemark popupRemark;

        public VH(@NonNull View itemView) {
            super(itemView);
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
                public void onItemClick(View view, Map dataMap) {
                    // Every handler has this guard. NO_POSITION means the holder is not
                    // tied to a current item, and list.get(-1) would throw.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // The popup's "text" entry becomes the row's remark. The rebind that follows
                    // then shows the remark icon, unless the formatted text is empty.
                    map.put("remark", dataMap.get("text"));
                    notifyItemChanged(position);
                }
            });

            // Worked example: a row with isNormal 0 and isCough 1 is tapped here. isNormal becomes
            // 1, all four symptoms become 0 and isNormalType becomes 1. After the rebind only the
            // normal icon shows, drawn as gou_blue.
            ll_isNormal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    String isNormal = StringUtil.formatNullTo_(map.get("isNormal"));
                    if ("1".equals(isNormal)) {
                        // Unticking normal leaves the symptoms at 0, so a row can end up with
                        // nothing ticked.
                        map.put("isNormal", 0);
                    } else {
                        // Marking as normal clears every symptom
                        map.put("isNormal", 1);
                        map.put("isHeadache", 0);
                        map.put("isCough", 0);
                        map.put("isThroat", 0);
                        map.put("isNose", 0);
                    }
                    // Set on both branches, so the image switch records that the item was touched,
                    // not whether it is ticked.
                    map.put("isNormalType", 1);
                    notifyItemChanged(position);
                }
            });

            // Each symptom handler below follows one pattern: a tap toggles its own flag, ticking
            // it also clears isNormal, and unticking it leaves isNormal unchanged.
            ll_isHeadache.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    String isHeadache = StringUtil.formatNullTo_(map.get("isHeadache"));
                    if ("1".equals(isHeadache)) {
                        map.put("isHeadache", 0);
                    } else {
                        map.put("isHeadache", 1);
                        // Example: isNormal 1 and isHeadache 0 become isHeadache 1 and isNormal 0,
                        // so after the rebind the normal icon hides and the headache icon shows.
                        map.put("isNormal", 0);
                    }
                    map.put("isHeadacheType", 1);
                    notifyItemChanged(position);
                }
            });

            // Same toggle as headache, applied to the cough flag and isCoughType.
            ll_isCough.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    String isCough = StringUtil.formatNullTo_(map.get("isCough"));
                    if ("1".equals(isCough)) {
                        map.put("isCough", 0);
                    } else {
                        map.put("isCough", 1);
                        map.put("isNormal", 0);
                    }
                    map.put("isCoughType", 1);
                    notifyItemChanged(position);
                }
            });

            // Same toggle, applied to the throat flag and isThroatType.
            ll_isThroat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    String isThroat = StringUtil.formatNullTo_(map.get("isThroat"));
                    if ("1".equals(isThroat)) {
                        map.put("isThroat", 0);
                    } else {
                        map.put("isThroat", 1);
                        map.put("isNormal", 0);
                    }
                    map.put("isThroatType", 1);
                    notifyItemChanged(position);
                }
            });

            // Same toggle, applied to the nose flag and isNoseType.
            ll_isNose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    String isNose = StringUtil.formatNullTo_(map.get("isNose"));
                    if ("1".equals(isNose)) {
                        map.put("isNose", 0);
                    } else {
                        map.put("isNose", 1);
                        map.put("isNormal", 0);
                    }
                    map.put("isNoseType", 1);
                    notifyItemChanged(position);
                }
            });

            ll_remark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only opens the popup. Which row receives the text is decided later, in the
                    // popup's callback.
                    popupRemark.toShow();
                }
            });

            bet_temp.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Unlike the other handlers, this one calls no notifyItemChanged. A rebind
                    // would call setText on this same field, which fires this watcher again.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // Stores the field's whole current text as a String on every change, while the
                    // flag handlers store Integer 0 or 1.
                    map.put("temp", bet_temp.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }
}
