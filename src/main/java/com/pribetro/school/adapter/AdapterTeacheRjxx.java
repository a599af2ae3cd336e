/*
 * Shows a list of per-term teacher assignment records as rows, one map per row, and sends taps and
 * long presses on each field back to the hosting screen. onBindViewHolder copies map values into
 * the row's text views, and getValue puts each comma-separated entry of the multi-valued fields on
 * its own line. The VH constructor attaches every listener once, and they find their row through
 * getAdapterPosition each time they fire. The list and its maps belong to the caller: remark edits
 * are written straight into the shared map, and clicks and long presses pass that same map to the
 * context, which must be an ActivityTeacheRjxx.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.teache.ActivityTeacheRjxx;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * Uses the raw RecyclerView.Adapter type, so each holder and list element is cast on use: every
 * element must be a Map, and every holder must be a VH.
 */
public class AdapterTeacheRjxx extends RecyclerView.Adapter {
    /**
     * Used both to inflate rows and as the callback target for clicks. Every listener casts it to
     * ActivityTeacheRjxx, so any other Context causes a ClassCastException on the first tap.
     */
    private Context context;
    /**
     * Holds the caller's list by reference, not a copy. Changes the caller makes must be followed
     * by a notify call on this adapter, and remark edits here are visible to the caller through
     * the same map objects.
     */
    private List list;

    public AdapterTeacheRjxx(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout_ parameters are not resolved
        // against the RecyclerView. Every viewType gets the same layout.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_teache_rjxx, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Concatenating with "" turns a missing or null value into the text "null" before
        // StringUtil.formatNullTo_ sees it, so that helper receives a String rather than a null
        // reference.
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        vh.item_teache_rjxx_year.setText(StringUtil.formatNullTo_(map.get("sessionName") + ""));
        vh.item_teache_rjxx_xueqi.setText(StringUtil.formatNullTo_(map.get("type") + ""));
        // The assignment fields here and below can hold several comma-separated entries and go
        // through getValue. Year, term, remark and the two dates are shown as single values.
        vh.item_teache_rjxx_rjkm.setText(getValue("subjectName", map));
        vh.item_teache_rjxx_rjnj.setText(getValue("masterClassGrade", map));
        vh.item_teache_rjxx_rjbj.setText(getValue("masterClassName", map));
        vh.item_teache_rjxx_rjschool.setText(getValue("masterSchoolName", map));
        vh.item_teache_rjxx_glschool.setText(getValue("allSchoolname", map));
        vh.item_teache_rjxx_glzz.setText(getValue("jobName", map));
        vh.item_teache_rjxx_glnj.setText(getValue("allClassGrade", map));
        vh.item_teache_rjxx_glbj.setText(getValue("allClassName", map));
        // Setting the text here also fires the remark TextWatcher added in VH, which writes the
        // shown text back into the map under "remark" for the position the holder reports at that
        // moment.
        vh.item_teache_rjxx_shuoming.setText(StringUtil.formatNullTo_(map.get("remark") + ""));
        vh.item_teache_rjxx_kaixue.setText(StringUtil.formatNullTo_(map.get("beginTime") + ""));
        vh.item_teache_rjxx_fangjia.setText(StringUtil.formatNullTo_(map.get("endTime") + ""));
    }

    /**
     * Builds the display text for one key of a row map. It reads the value with String.valueOf, so
     * an absent key becomes "null", and passes it through StringUtil.formatNullTo_.
     */
    private String getValue(String key, Map map) {
        String value = String.valueOf(map.get(key));
        String temp = "";
        value = StringUtil.formatNullTo_(value + "");
        String[] split = value.split(",");
        // For each of the eight listed keys, every comma becomes a line break, so "Math,Physics"
        // is shown on two lines as "Math" and "Physics". A value without commas is returned as it
        // came from formatNullTo_.
        switch (key) {
            case "subjectName":
                return value.replaceAll(",", "\n");
            case "masterClassGrade":
                return value.replaceAll(",", "\n");
            case "masterClassName":
                return value.replaceAll(",", "\n");
            case "masterSchoolName":
                return value.replaceAll(",", "\n");
            case "allSchoolname":
                return value.replaceAll(",", "\n");
            case "jobName":
                return value.replaceAll(",", "\n");
            case "allClassGrade":
                return value.replaceAll(",", "\n");
            case "allClassName":
                return value.replaceAll(",", "\n");
            default:
                // For any key not listed above, temp is still the empty string at this point, so
                // the method returns "". A new multi-valued field must get its own case to show
                // anything.
                return temp.length() != 0 ? temp.substring(0, temp.length() - 1) : temp;

        }
    }

    @Override
    public int getItemCount() {
        // Reads the live size of the shared list, so the row count follows whatever the caller has
        // put in it by the time the RecyclerView asks.
        return list.size();
    }

    /**
     * Inner (non-static) class so its listeners can reach the adapter's list and context. Views
     * are looked up once per holder, and the holder is reused for other positions as rows scroll.
     */
    private class VH extends RecyclerView.ViewHolder {
        private BaseTextView item_teache_rjxx_rjschool;
        private BaseTextView item_teache_rjxx_glschool;
        private BaseTextView item_teache_rjxx_year;
        private BaseTextView item_teache_rjxx_kaixue;
        private BaseTextView item_teache_rjxx_fangjia;
        private BaseTextView item_teache_rjxx_xueqi;
        private BaseTextView item_teache_rjxx_rjkm;
        private BaseTextView item_teache_rjxx_rjnj;
        private BaseTextView item_teache_rjxx_rjbj;
        private BaseTextView item_teache_rjxx_glzz;
        private BaseTextView item_teache_rjxx_glnj;
        private BaseTextView item_teache_rjxx_glbj;
        /**
         * The only editable field in the row. Its contents feed the map's "remark" entry through
         * the watcher below.
         */
        private BaseEditText item_teache_rjxx_shuoming;

        public VH(View itemView) {
            super(itemView);
            // The casts assume item_teache_rjxx declares each of these ids with a matching
            // BaseTextView or BaseEditText type. A missing id leaves the field null, and binding
            // then throws.
            item_teache_rjxx_rjschool = (BaseTextView) itemView.findViewById(R.id.item_teache_rjxx_rjschool);
            item_teache_rjxx_glschool = (BaseTextView) itemView.findViewById(R.id.item_teache_rjxx_glschool);
            item_teache_rjxx_year = (BaseTextView) itemView.findViewById(R.id.item_teache_rjxx_year);
            item_teache_rjxx_kaixue = (BaseTextView) itemView.findViewById(R.id.item_teache_rjxx_kaixue);
            item_teache_rjxx_fangjia = (BaseTextView) itemView.findViewById(R.id.item_teache_rjxx_fangjia);
            item_teache_rjxx_xueqi = (BaseTextView) itemView.findViewById(R.id.item_teache_rjxx_xueqi);
            item_teache_rjxx_rjkm = (BaseTextView) itemView.findViewById(R.id.item_teache_rjxx_rjkm);
            item_teache_rjxx_rjnj = (BaseTextView) itemView.findViewById(R.id.item_teache_rjxx_rjnj);
            item_teache_rjxx_rjbj = (BaseTextView) itemView.findViewById(R.id.item_teache_rjxx_rjbj);
            item_teache_rjxx_glzz = (BaseTextView) itemView.findViewById(R.id.item_teache_rjxx_glzz);
            item_teache_rjxx_glnj = (BaseTextView) itemView.findViewById(R.id.item_teache_rjxx_glnj);
            item_teache_rjxx_glbj = (BaseTextView) itemView.findViewById(R.id.item_teache_rjxx_glbj);
            item_teache_rjxx_shuoming = (BaseEditText) itemView.findViewById(R.id.item_teache_rjxx_shuoming);

            // Long-press codes sent to onItemLongClick run 1 through 12 in this order: year, term,
            // rjkm, rjnj, rjbj, rjschool, glschool, glzz, glnj, glbj, kaixue, fangjia. The
            // activity's handler must use the same numbering.
            item_teache_rjxx_year.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    // getAdapterPosition returns RecyclerView.NO_POSITION while the holder is
                    // being removed or its position is not yet known. Without this check,
                    // list.get(-1) would throw IndexOutOfBoundsException.
                    if (adapterPosition == RecyclerView.NO_POSITION) return false;
                    Map map = (Map) list.get(adapterPosition);
                    ((ActivityTeacheRjxx) context).onItemLongClick(map, adapterPosition, 1);
                    // Returning false leaves the long press unconsumed, so when the finger lifts
                    // the framework can also run this view's click listener, and onItemClick
                    // follows onItemLongClick.
                    return false;
                }
            });
            item_teache_rjxx_xueqi.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return false;
                    Map map = (Map) list.get(adapterPosition);
                    ((ActivityTeacheRjxx) context).onItemLongClick(map, adapterPosition, 2);
                    return false;
                }
            });
            item_teache_rjxx_rjkm.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return false;
                    Map map = (Map) list.get(adapterPosition);
                    ((ActivityTeacheRjxx) context).onItemLongClick(map, adapterPosition, 3);
                    return false;
                }
            });
            item_teache_rjxx_rjnj.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return false;
                    Map map = (Map) list.get(adapterPosition);
                    ((ActivityTeacheRjxx) context).onItemLongClick(map, adapterPosition, 4);
                    return false;
                }
            });
            item_teache_rjxx_rjbj.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return false;
                    Map map = (Map) list.get(adapterPosition);
                    ((ActivityTeacheRjxx) context).onItemLongClick(map, adapterPosition, 5);
                    return false;
                }
            });
            item_teache_rjxx_rjschool.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return false;
                    Map map = (Map) list.get(adapterPosition);
                    ((ActivityTeacheRjxx) context).onItemLongClick(map, adapterPosition, 6);
                    return false;
                }
            });
            item_teache_rjxx_glschool.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return false;
                    Map map = (Map) list.get(adapterPosition);
                    ((ActivityTeacheRjxx) context).onItemLongClick(map, adapterPosition, 7);
                    return false;
                }
            });
            item_teache_rjxx_glzz.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return false;
                    Map map = (Map) list.get(adapterPosition);
                    ((ActivityTeacheRjxx) context).onItemLongClick(map, adapterPosition, 8);
                    return false;
                }
            });
            item_teache_rjxx_glnj.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return false;
                    Map map = (Map) list.get(adapterPosition);
                    ((ActivityTeacheRjxx) context).onItemLongClick(map, adapterPosition, 9);
                    return false;
                }
            });
            item_teache_rjxx_glbj.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return false;
                    Map map = (Map) list.get(adapterPosition);
                    ((ActivityTeacheRjxx) context).onItemLongClick(map, adapterPosition, 10);
                    return false;
                }
            });
            item_teache_rjxx_kaixue.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return false;
                    Map map = (Map) list.get(adapterPosition);
                    ((ActivityTeacheRjxx) context).onItemLongClick(map, adapterPosition, 11);
                    return false;
                }
            });
            item_teache_rjxx_fangjia.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return false;
                    Map map = (Map) list.get(adapterPosition);
                    ((ActivityTeacheRjxx) context).onItemLongClick(map, adapterPosition, 12);
                    return false;
                }
            });

            // Added once per holder, so it outlives rebinding. It looks the row up at event time
            // instead of capturing a position, and every text change, typed or set during binding,
            // lands in the map currently at that position.
            item_teache_rjxx_shuoming.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(adapterPosition);
                    // Writes into the caller's map in place. An edit persists when the row is
                    // recycled, and the activity sees it without any callback.
                    map.put("remark", item_teache_rjxx_shuoming.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Click codes for onItemClick use a different numbering from the long-press codes:
            // year 1, term 2, rjkm 3, rjnj 4, rjbj 5, glzz 6, glnj 7, glbj 8, kaixue 10, fangjia
            // 11, rjschool 12, glschool 13. The same field can send a different number for a tap
            // than for a long press.
            item_teache_rjxx_year.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(adapterPosition);
                    ((ActivityTeacheRjxx) context).onItemClick(map, 1);

                }
            });
            item_teache_rjxx_xueqi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(adapterPosition);
                    ((ActivityTeacheRjxx) context).onItemClick(map, 2);
                }
            });
            item_teache_rjxx_rjkm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(adapterPosition);
                    ((ActivityTeacheRjxx) context).onItemClick(map, 3);
                }
            });
            item_teache_rjxx_rjnj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(adapterPosition);
                    ((ActivityTeacheRjxx) context).onItemClick(map, 4);
                }
            });
            item_teache_rjxx_rjbj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(adapterPosition);
                    ((ActivityTeacheRjxx) context).onItemClick(map, 5);
                }
            });
            // glzz gets click code 6 here but long-press code 8, and rjschool, bound further down,
            // gets 12 here but 6 on long press. Any change to either table must match the
            // activity's switch on these codes.
            item_teache_rjxx_glzz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(adapterPosition);
                    ((ActivityTeacheRjxx) context).onItemClick(map, 6);
                }
            });
            item_teache_rjxx_glnj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(adapterPosition);
                    ((ActivityTeacheRjxx) context).onItemClick(map, 7);
                }
            });
            item_teache_rjxx_glbj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(adapterPosition);
                    ((ActivityTeacheRjxx) context).onItemClick(map, 8);
                }
            });
            // kaixue and fangjia send 10 and 11 here, one lower than their long-press codes of 11
            // and 12.
            item_teache_rjxx_kaixue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(adapterPosition);
                    ((ActivityTeacheRjxx) context).onItemClick(map, 10);
                }
            });
            item_teache_rjxx_fangjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(adapterPosition);
                    ((ActivityTeacheRjxx) context).onItemClick(map, 11);
                }
            });
            item_teache_rjxx_rjschool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(adapterPosition);
                    ((ActivityTeacheRjxx) context).onItemClick(map, 12);
                }
            });
            // glschool is the last click binding and sends 13, the highest click code. The remark
            // field has no click or long-press listener, so taps on it reach only the edit text
            // itself.
            item_teache_rjxx_glschool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(adapterPosition);
                    ((ActivityTeacheRjxx) context).onItemClick(map, 13);
                }
            });


        }
    }
}
