/*
 * Shows category names as chips, where each map's boolean "c" marks selection: selected chips get
 * white text on bg_qing, and the others get black text on a gray background. A click hides the
 * soft keyboard. The last position then calls showRight on the host, while any other position
 * toggles its own "c", clears "c" on every other map and rebinds everything. At most one chip is
 * selected after a click. The host must be an ActivityAddNote for the last-position path.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.view.note.ActivityAddNote;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterClassify extends RecyclerView.Adapter {
    private List list;
    private Activity activity;
    private boolean isshow;

    public AdapterClassify(Activity activity, List list, boolean isshow) {
        this.activity = activity;
        this.list = list;
        this.isshow = isshow;
    }

    /**
     * No redraw is needed because binding does not read isshow; the new value applies from the
     * next click.
     */
    public void setIshow(Boolean isshow) {
        this.isshow = isshow;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(activity).inflate(R.layout.item_classity, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        // Unboxing requires every map to hold a non-null Boolean under "c", or this throws.
        if ((boolean) map.get("c")) {
            vh.item_classify_tv.setTextColor(activity.getResources().getColor(R.color.white));
            vh.item_classify_tv.setBackgroundResource(R.drawable.bg_qing);
        } else {
            vh.item_classify_tv.setTextColor(activity.getResources().getColor(R.color.text_black));
            vh.item_classify_tv.setBackgroundResource(R.drawable.bg_gray_solid);
        }
        vh.item_classify_tv.setText(map.get("name") + "");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_classify_tv;

        public VH(View itemView) {
            super(itemView);
            item_classify_tv = itemView.findViewById(R.id.item_classify_tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks do nothing while isshow is false.
                    if (isshow) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        new InputManager(activity).hideSoftInput();
                        // The final position acts as an action entry rather than a category, so it
                        // never takes part in the selection toggle.
                        if (position == list.size() - 1) {
                            ((ActivityAddNote) activity).showRight();
                        } else {
                            Map map;
                            for (int i = 0; i < list.size(); i++) {
                                map = (Map) list.get(i);
                                if (i == position) {
                                    // Toggling means that tapping the already selected chip
                                    // deselects it, leaving no chip selected.
                                    map.put("c", !(Boolean) map.get("c"));
                                } else {
                                    map.put("c", false);
                                }
                                // This stores the same map reference back, so the list changes
                                // only through the put calls above.
                                list.set(i, map);
                            }
                            // A full rebind is used because up to two rows, the old selection and
                            // the new one, change colour.
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }
}
