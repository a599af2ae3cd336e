/*
 * Displays health-declaration rows in a RecyclerView, one row per Map in the list, using
 * item_student_health_declaration for every row. When isSameDay is 1, a row shows one person's
 * symptom check icons, hot text and a remark marker. Otherwise it shows count columns, with row 0
 * styled as the totals row. The setters and the fragment's current and next values choose both
 * what is drawn and which activity a tap starts. Each tap copies the host activity's intent
 * extras, adds keys from the tapped Map, and starts the next screen with request code 1.
 */
package com.pribetro.school.view.student2.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.lx.ActivityStudentAbnormalCondition;
import com.pribetro.school.view.student2.lx.ActivityStudentHealth;
import com.pribetro.school.view.student2.lx.ActivityStudentHealthDeclaration;
import com.pribetro.school.view.student2.lx.ActivityStudentHealthDeclarationCollege;
import com.pribetro.school.view.student2.lx.FragmentStudentHealthDeclaration;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * Raw adapter types mean each list element is cast to Map in onBindViewHolder and in the click
 * handlers, so an element of any other type throws ClassCastException when it is bound or tapped.
 */
public class AdapterStudentHealthDeclaration extends RecyclerView.Adapter {
    /**
     * Read only when the unnormal-count cell is tapped: 1 opens ActivityStudentHealth, and any
     * other value, including this default 0, opens ActivityStudentAbnormalCondition.
     */
    private int isYiChang=0;
    /**
     * 1 selects the per-person icon layout; any other value, including the default 0, selects the
     * count-column layout.
     */
    private int isSameDay;
    private int isLook;
    /**
     * Chooses which icons may show in the per-person layout (1, 2 or anything else) and, for taps,
     * whether college extras are sent and which activity opens (0 or non-zero).
     */
    private int type;
    private Context context;
    /**
     * The same list object is read by getItemCount, binding and the click handlers, so any change
     * to it must be followed by a notify call.
     */
    private List list;
    /**
     * Its current and next fields are read at bind and click time, not copied here.
     */
    private FragmentStudentHealthDeclaration fragment;
    public AdapterStudentHealthDeclaration(Context context, List list, FragmentStudentHealthDeclaration fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    /**
     * None of the setters calls a notify method, so rows that are already bound keep their old
     * look until the adapter is notified or they are rebound.
     */
    public void setIsSameDay(int isSameDay) {
        this.isSameDay = isSameDay;
    }

    public void setIsLook(int isLook) {
        this.isLook = isLook;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIsYiChang(int isYiChang) {
        this.isYiChang = isYiChang;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; passing parent
        // still gives the row its layout params.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_student_health_declaration, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both modes' views exist in every row, so each bind makes one container VISIBLE and the
        // other GONE; a recycled holder would otherwise keep the last mode.
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        if (isSameDay == 1) {
            vh.btv_name2.setText(StringUtil.formatNullTo_(map.get("name")));
            vh.ll_same_day.setVisibility(View.VISIBLE);
            vh.ll_not_same_day.setVisibility(View.GONE);
            // The icon image depends only on the matching Type key: gou_blue when it equals "1",
            // student_gou otherwise. Visibility is decided separately below.
            vh.iv_isNormal.setImageResource("1".equals(StringUtil.formatNullTo_(map.get("isNormalType"))) ? R.mipmap.gou_blue : R.mipmap.student_gou);
            vh.iv_isHeadache.setImageResource("1".equals(StringUtil.formatNullTo_(map.get("isHeadacheType"))) ? R.mipmap.gou_blue : R.mipmap.student_gou);
            vh.iv_isCough.setImageResource("1".equals(StringUtil.formatNullTo_(map.get("isCoughType"))) ? R.mipmap.gou_blue : R.mipmap.student_gou);
            vh.iv_isThroat.setImageResource("1".equals(StringUtil.formatNullTo_(map.get("isThroatType"))) ? R.mipmap.gou_blue : R.mipmap.student_gou);
            vh.iv_isNose.setImageResource("1".equals(StringUtil.formatNullTo_(map.get("isNoseType"))) ? R.mipmap.gou_blue : R.mipmap.student_gou);
            vh.iv_isNasalCount.setImageResource("1".equals(StringUtil.formatNullTo_(map.get("isNasalCountType"))) ? R.mipmap.gou_blue : R.mipmap.student_gou);
            vh.iv_isJointCount.setImageResource("1".equals(StringUtil.formatNullTo_(map.get("isJointCountType"))) ? R.mipmap.gou_blue : R.mipmap.student_gou);
            // With type 1, an icon shows only when its Type key is "0" and its flag is "1". Since
            // Type "0" means student_gou, every visible icon in this mode is student_gou. For
            // example, isCoughType "0" with isCough "1" is visible, but isCoughType "1" with
            // isCough "1" is INVISIBLE.
            if (type == 1) {
                vh.iv_isNormal.setVisibility("0".equals(StringUtil.formatNullTo_(map.get("isNormalType"))) && "1".equals(StringUtil.formatNullTo_(map.get("isNormal"))) ? View.VISIBLE : View.INVISIBLE);
                vh.iv_isHeadache.setVisibility("0".equals(StringUtil.formatNullTo_(map.get("isHeadacheType"))) && "1".equals(StringUtil.formatNullTo_(map.get("isHeadache"))) ? View.VISIBLE : View.INVISIBLE);
                // tv_isHot depends only on isHotType here, not on any isHot flag.
                vh.tv_isHot.setVisibility("0".equals(StringUtil.formatNullTo_(map.get("isHotType"))) ? View.VISIBLE : View.INVISIBLE);
                vh.iv_isCough.setVisibility("0".equals(StringUtil.formatNullTo_(map.get("isCoughType"))) && "1".equals(StringUtil.formatNullTo_(map.get("isCough"))) ? View.VISIBLE : View.INVISIBLE);
                vh.iv_isThroat.setVisibility("0".equals(StringUtil.formatNullTo_(map.get("isThroatType"))) && "1".equals(StringUtil.formatNullTo_(map.get("isThroat"))) ? View.VISIBLE : View.INVISIBLE);
                vh.iv_isNose.setVisibility("0".equals(StringUtil.formatNullTo_(map.get("isNoseType"))) && "1".equals(StringUtil.formatNullTo_(map.get("isNose"))) ? View.VISIBLE : View.INVISIBLE);
                vh.iv_isNasalCount.setVisibility("0".equals(StringUtil.formatNullTo_(map.get("isNasalCountType"))) && "1".equals(StringUtil.formatNullTo_(map.get("isNasalCount"))) ? View.VISIBLE : View.INVISIBLE);
                vh.iv_isJointCount.setVisibility("0".equals(StringUtil.formatNullTo_(map.get("isJointCountType"))) && "1".equals(StringUtil.formatNullTo_(map.get("isJointCount"))) ? View.VISIBLE : View.INVISIBLE);
            } else if (type == 2) {
                vh.iv_isNormal.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isNormalType"))) && "1".equals(StringUtil.formatNullTo_(map.get("isNormal"))) ? View.VISIBLE : View.INVISIBLE);
                vh.tv_isHot.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isHotType"))) ? View.VISIBLE : View.INVISIBLE);
                vh.iv_isHeadache.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isHeadacheType"))) && "1".equals(StringUtil.formatNullTo_(map.get("isHeadache"))) ? View.VISIBLE : View.INVISIBLE);
                vh.iv_isCough.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isCoughType"))) && "1".equals(StringUtil.formatNullTo_(map.get("isCough"))) ? View.VISIBLE : View.INVISIBLE);
                vh.iv_isThroat.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isThroatType"))) && "1".equals(StringUtil.formatNullTo_(map.get("isThroat"))) ? View.VISIBLE : View.INVISIBLE);
                vh.iv_isNose.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isNoseType"))) && "1".equals(StringUtil.formatNullTo_(map.get("isNose"))) ? View.VISIBLE : View.INVISIBLE);
                vh.iv_isNasalCount.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isNasalCountType"))) && "1".equals(StringUtil.formatNullTo_(map.get("isNasalCount"))) ? View.VISIBLE : View.INVISIBLE);
                vh.iv_isJointCount.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isJointCountType"))) && "1".equals(StringUtil.formatNullTo_(map.get("isJointCount"))) ? View.VISIBLE : View.INVISIBLE);
            } else {
                vh.iv_isNormal.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isNormal"))) ? View.VISIBLE : View.INVISIBLE);
                vh.iv_isHeadache.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isHeadache"))) ? View.VISIBLE : View.INVISIBLE);
                vh.iv_isCough.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isCough"))) ? View.VISIBLE : View.INVISIBLE);
                vh.iv_isThroat.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isThroat"))) ? View.VISIBLE : View.INVISIBLE);
                vh.iv_isNose.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isNose"))) ? View.VISIBLE : View.INVISIBLE);
                vh.iv_isNasalCount.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isNasalCount"))) ? View.VISIBLE : View.INVISIBLE);
                vh.iv_isJointCount.setVisibility("1".equals(StringUtil.formatNullTo_(map.get("isJointCount"))) ? View.VISIBLE : View.INVISIBLE);
            }

            // INVISIBLE rather than GONE keeps the column width, so the icons stay aligned across
            // rows.
            vh.iv_remark.setVisibility("".equals(StringUtil.formatNullTo_(map.get("remark"))) ? View.INVISIBLE : View.VISIBLE);
            vh.tv_isHot.setText(StringUtil.formatNullTo_(map.get("isHot")));
        } else {
            vh.ll_same_day.setVisibility(View.GONE);
            vh.ll_not_same_day.setVisibility(View.VISIBLE);
            vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
            // showHeJi colours each count cell and sets the row background, giving row 0 the
            // totals style. It must run before showText, which overwrites the text colour of the
            // cells it is given.
            showHeJi(vh.itemView, vh.btv_name, position);
            showHeJi(vh.itemView, vh.btv_totalNum, position);
            showHeJi(vh.itemView, vh.btv_isNormalCount, position);
            showHeJi(vh.itemView, vh.btv_isUnNormalCount, position);
            showHeJi(vh.itemView, vh.btv_isHotCount, position);
            showHeJi(vh.itemView, vh.btv_isHeadacheCount, position);
            showHeJi(vh.itemView, vh.btv_isCoughCount, position);
            showHeJi(vh.itemView, vh.btv_isThroatCount, position);
            showHeJi(vh.itemView, vh.btv_isNoseCount, position);
            showHeJi(vh.itemView, vh.btv_isNasalCount, position);
            showHeJi(vh.itemView, vh.btv_isJointCount, position);
            showHeJi(vh.itemView, vh.btv_remarkCount, position);


            // For cells passed to showText, the final colour depends only on whether the text is
            // "0". The green that showHeJi sets on non-zero rows is replaced by black or grey.
            showText(vh.btv_name, StringUtil.formatNullTo_(map.get("name")));
            showText(vh.btv_totalNum, StringUtil.formatNullTo_(map.get("totalStudent")));
            showText(vh.btv_isNormalCount, StringUtil.formatNullTo_(map.get("isNormalCount")));
            // This cell skips showText, so it keeps showHeJi's colour unless a case below replaces
            // it.
            vh.btv_isUnNormalCount.setText(StringUtil.formatNullTo_(map.get("totalNoNormal")));
            // Worked cases: "0" is grey on any row. "3" on row 2 is red. "3" on row 0 has no
            // branch here, so it stays the bold black set by showHeJi.
            if ("0".equals(StringUtil.formatNullTo_(map.get("totalNoNormal")))) {
                vh.btv_isUnNormalCount.setTextColor(context.getResources().getColor(R.color.text_grayqian));
            } else {
                if (position != 0) {
                    vh.btv_isUnNormalCount.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                }
            }
            showText(vh.btv_isNormalCount, StringUtil.formatNullTo_(map.get("isNormalCount")));
            showText(vh.btv_isHotCount, StringUtil.formatNullTo_(map.get("isHotCount")));
            showText(vh.btv_isHeadacheCount, StringUtil.formatNullTo_(map.get("isHeadacheCount")));
            showText(vh.btv_isCoughCount, StringUtil.formatNullTo_(map.get("isCoughCount")));
            showText(vh.btv_isThroatCount, StringUtil.formatNullTo_(map.get("isThroatCount")));
            showText(vh.btv_isNoseCount, StringUtil.formatNullTo_(map.get("isNoseCount")));
            showText(vh.btv_isNasalCount, StringUtil.formatNullTo_(map.get("isNasalCount")));
            showText(vh.btv_isJointCount, StringUtil.formatNullTo_(map.get("isJointCount")));
            showText(vh.btv_remarkCount, StringUtil.formatNullTo_(map.get("remarkCount")));
            // Nothing in this adapter sets ll_szpz_sbzd back to GONE. Once shown, it stays shown
            // on that holder, as long as isLook is fixed for the adapter's lifetime.
            if (isLook == 1) {
                vh.ll_szpz_sbzd.setVisibility(View.VISIBLE);
            }
        }
        if (isLook == 1) {
            vh.ll_szpz_sbzd.setVisibility(View.VISIBLE);
        }
        // fragment.current is compared as a String; on level "5" the ll_zrs container is hidden,
        // and it is never made visible again in this adapter.
        if ("5".equals(fragment.current)) {
            vh.ll_zrs.setVisibility(View.GONE);
        }
    }

    /**
     * Row 0 gets a grey background and bold black text; all other rows get a white background and
     * normal green text. itemView's background is set again on every call, always to the same
     * value for a given position.
     */
    private void showHeJi(View itemView, BaseTextView btv, int position) {
        if (position == 0) {
            itemView.setBackgroundResource(R.color.cF6F6F6);
            btv.setTextColor(context.getResources().getColor(R.color.text_black));
            btv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            itemView.setBackgroundResource(R.color.white);
            btv.setTextColor(context.getResources().getColor(R.color.c00A17A));
            btv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * "0" is drawn grey and any other text black, including an empty string.
     */
    private void showText(BaseTextView btv, String text) {
        btv.setText(text);
        if ("0".equals(text)) {
            btv.setTextColor(context.getResources().getColor(R.color.text_grayqian));
        } else {
            btv.setTextColor(context.getResources().getColor(R.color.text_black));
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null; a null list would throw here as soon as RecyclerView asks for
        // the count.
        return list.size();
    }

    /**
     * The views for both layout modes are looked up once per holder and reused across binds, so
     * binding must reset every property it changes.
     */
    private class VH extends RecyclerView.ViewHolder {
        private LinearLayout ll_zrs, ll_not_same_day, ll_same_day;
        private BaseTextView btv_name, btv_totalNum, btv_isNormalCount, btv_isUnNormalCount, btv_isHotCount, btv_isHeadacheCount, btv_isCoughCount, btv_isThroatCount, btv_isNoseCount, btv_isNasalCount, btv_isJointCount, btv_remarkCount, btv_name2;
        private LinearLayout ll_szpz_sbzd2, ll_szpz_sbzd;
        private ImageView iv_isNormal, iv_isHeadache, iv_isCough, iv_isThroat, iv_isNose, iv_isNasalCount, iv_isJointCount, iv_remark;
        private TextView tv_isHot;

        public VH(View itemView) {
            super(itemView);

            ll_zrs = itemView.findViewById(R.id.ll_zrs);
            ll_not_same_day = itemView.findViewById(R.id.ll_not_same_day);
            ll_same_day = itemView.findViewById(R.id.ll_same_day);
            btv_isNasalCount = itemView.findViewById(R.id.btv_isNasalCount);
            btv_isJointCount = itemView.findViewById(R.id.btv_isJointCount);
            ll_szpz_sbzd = itemView.findViewById(R.id.ll_szpz_sbzd);

            btv_name = itemView.findViewById(R.id.btv_name);
            btv_totalNum = itemView.findViewById(R.id.btv_totalNum);
            btv_isNormalCount = itemView.findViewById(R.id.btv_isNormalCount);
            btv_isUnNormalCount = itemView.findViewById(R.id.btv_isUnNormalCount);
            btv_isHotCount = itemView.findViewById(R.id.btv_isHotCount);
            btv_isHeadacheCount = itemView.findViewById(R.id.btv_isHeadacheCount);
            btv_isCoughCount = itemView.findViewById(R.id.btv_isCoughCount);
            btv_isThroatCount = itemView.findViewById(R.id.btv_isThroatCount);
            btv_isNoseCount = itemView.findViewById(R.id.btv_isNoseCount);
            btv_remarkCount = itemView.findViewById(R.id.btv_remarkCount);
            btv_name2 = itemView.findViewById(R.id.btv_name2);
            iv_isNasalCount= itemView.findViewById(R.id.iv_isNasalCount);
            iv_isJointCount= itemView.findViewById(R.id.iv_isJointCount);
            ll_szpz_sbzd2 = itemView.findViewById(R.id.ll_szpz_sbzd2);


            btv_name = itemView.findViewById(R.id.btv_name);
            iv_isNormal = itemView.findViewById(R.id.iv_isNormal);
            tv_isHot = itemView.findViewById(R.id.tv_isHot);
            iv_isHeadache = itemView.findViewById(R.id.iv_isHeadache);
            iv_isCough = itemView.findViewById(R.id.iv_isCough);
            iv_isThroat = itemView.findViewById(R.id.iv_isThroat);
            iv_isNose = itemView.findViewById(R.id.iv_isNose);
            iv_remark = itemView.findViewById(R.id.iv_remark);
            // Only the unnormal-count cell opens this screen. It is a separate listener from the
            // row listener below, so a tap on this cell starts only this screen.
            btv_isUnNormalCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder has no adapter position, for example while it is being
                    // removed. Row 0 is the totals row styled by showHeJi and opens nothing.
                    if (position == RecyclerView.NO_POSITION || position == 0) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent();
                    // The host's extras are copied first, so the putExtra calls below replace any
                    // same-named keys. The cast requires context to be an Activity, or a
                    // ClassCastException is thrown here.
                    intent.putExtras(((Activity) context).getIntent());
                    intent.putExtra("studentId", StringUtil.formatNullTo_(map.get("studentId")));
                    intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
                    intent.putExtra("stage", StringUtil.formatNullTo_(map.get("stage")));
                    intent.putExtra("majorId", StringUtil.formatNullTo_(map.get("majorId")));
                    intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
                    intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("sessionName")));
                    intent.putExtra("className", StringUtil.formatNullTo_(map.get("className")));
                    // College name and id are added only when type is non-zero, the same split
                    // used for the row tap below.
                    if (type != 0) {
                        intent.putExtra("collegeName", StringUtil.formatNullTo_(map.get("collegeName")));
                        intent.putExtra("collegeId", StringUtil.formatNullTo_(map.get("collegeId")));
                    }
                    // The returned result goes to the Activity's onActivityResult with request
                    // code 1, not to this adapter.
                    if(isYiChang==1){
                        intent.setClass(context, ActivityStudentHealth.class);
                        ((Activity) context).startActivityForResult(intent, 1);
                    }else {
                        intent.setClass(context, ActivityStudentAbnormalCondition.class);
                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                }
            });
            // Row taps drill one level down. With type 0, the next screen depends on the
            // fragment's current level; with any other type, the college screen opens.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION and the totals row 0 fall into this empty branch, so tapping
                    // them does nothing.
                    if (position == RecyclerView.NO_POSITION || position == 0) {

                    } else {
                        Map map = (Map) list.get(position);
                        Intent intent = new Intent();
                        // As in the cell handler, the extras copied here include the host's
                        // "current", which is then replaced by the value below.
                        intent.putExtras(((Activity) context).getIntent());
                        if (type == 0) {
                            // Level "5" opens a single student's health screen with only studentId
                            // and name added.
                            if ("5".equals(fragment.current)) {
                                intent.setClass(context, ActivityStudentHealth.class);
                                intent.putExtra("studentId", StringUtil.formatNullTo_(map.get("studentId")));
                                intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
                            } else {
                                // Level "4" sends "5" explicitly; any other level sends
                                // fragment.next. For example, current "4" opens
                                // ActivityStudentHealthDeclaration at level "5", and tapping a row
                                // there then opens ActivityStudentHealth.
                                if ("4".equals(fragment.current)){
                                    intent.putExtra("current", "5");
                                }else {
                                    intent.putExtra("current", fragment.next);
                                }
                                intent.putExtra("stage", StringUtil.formatNullTo_(map.get("stage")));
                                intent.putExtra("majorId", StringUtil.formatNullTo_(map.get("majorId")));
                                intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
                                intent.putExtra("sessionName", StringUtil.formatNullTo_(map.get("sessionName")));
                                intent.putExtra("className", StringUtil.formatNullTo_(map.get("className")));
                                intent.putExtra("nationId", StringUtil.formatNullTo_(map.get("nationId")));
                                intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                                intent.setClass(context, ActivityStudentHealthDeclaration.class);
                            }
                            ((Activity) context).startActivityForResult(intent, 1);
                        } else {
                            // Non-zero type sends only name and college fields on top of the
                            // copied extras.
                            intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
                            intent.putExtra("collegeName", StringUtil.formatNullTo_(map.get("collegeName")));
                            intent.putExtra("collegeId", StringUtil.formatNullTo_(map.get("collegeId")));
                            intent.setClass(context, ActivityStudentHealthDeclarationCollege.class);
                            ((Activity) context).startActivityForResult(intent, 1);
                        }
                    }
                }
            });
        }
    }
}
