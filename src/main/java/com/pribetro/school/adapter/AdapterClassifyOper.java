/*
 * Renders category chips in a single style chosen by the constructor's check flag, and hides the
 * text of the last list entry. Tapping a chip whose map has "c" true shows a toast. Tapping any
 * other chip passes that map and the check flag to the host's oper method, so the host must be an
 * ActivityAddNote.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.view.note.ActivityAddNote;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterClassifyOper extends RecyclerView.Adapter {
    private List list;
    private Activity activity;
    private boolean isClink;
    private boolean check;

    public AdapterClassifyOper(Activity activity, List list, boolean check, boolean isClink) {
        this.activity = activity;
        this.list = list;
        this.check = check;
        this.isClink = isClink;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(activity).inflate(R.layout.item_classity, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        // Because check is fixed per adapter, the whole list is either highlighted or plain; a
        // map's own "c" value does not change its look.
        if (check) {
            vh.item_classify_tv.setTextColor(activity.getResources().getColor(R.color.white));
            vh.item_classify_tv.setBackgroundResource(R.drawable.bg_qing);
        } else {
            vh.item_classify_tv.setTextColor(activity.getResources().getColor(R.color.text_black));
            vh.item_classify_tv.setBackgroundResource(R.drawable.bg_gray_solid);
        }
        vh.item_classify_tv.setText(map.get("name") + "");

        // Only the last entry's text view is set to GONE, so every other position shows as a chip.
        // Both branches are set because holders are recycled.
        if (position != list.size() - 1) {
            vh.item_classify_tv.setVisibility(View.VISIBLE);
        } else {
            vh.item_classify_tv.setVisibility(View.GONE);
        }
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
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // "c" must hold a non-null Boolean in the tapped map, or the unboxing throws.
                    boolean state = (boolean) map.get("c");
                    if (state) {
                        // The toast says the currently selected category cannot be cancelled, so a
                        // selected chip is never sent to oper.
                        ToastUtil.showToast("不能取消当前已经选中的分类！");
                    } else {
                        ((ActivityAddNote) activity).oper(map, check);
                    }
                }
            });
        }
    }
}
