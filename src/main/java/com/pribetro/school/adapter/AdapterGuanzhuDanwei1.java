/*
 * Shows a RecyclerView of first-level groups, each row giving the group's name and sumFollow
 * count. When the row's map has "c" set to true, the row rotates its arrow and shows a nested list
 * of the group's "list" entries, drawn by AdapterGuanzhuDanwei2. The adapter never changes "c"
 * itself. A tap only hands the group map to FragmentGuanzhuDanwei.onGroupClick, so the arrow and
 * nested list change only when the row is bound again with new data.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.guanzhu.FragmentGuanzhuDanwei;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

//关注-单位-一级分组
public class AdapterGuanzhuDanwei1 extends RecyclerView.Adapter {
    private Context context;
    /**
     * Backing rows; the item count is this list's size, and each element is turned into a Map
     * through JsonHelper when it is bound.
     */
    private List list;
    private FragmentGuanzhuDanwei fragmentGuanzhuDanwei;

    public AdapterGuanzhuDanwei1(Context context, List list, FragmentGuanzhuDanwei fragmentGuanzhuDanwei) {
        this.context = context;
        this.list = list;
        this.fragmentGuanzhuDanwei = fragmentGuanzhuDanwei;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_guanzhu_danwei1, null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Concatenating with "" turns a missing value into the text "null" before it reaches
        // formatNullTo_.
        vh.item_guanzhu_danwei1_name.setText(StringUtil.formatNullTo_(map.get("name") + ""));
        vh.item_guanzhu_danwei1_num.setText(StringUtil.formatNullTo_(map.get("sumFollow") + ""));
        //箭头,组下元素展开
        boolean c = map.get("c") != null ? (boolean) map.get("c") : false;
        if (c) {
            vh.item_guanzhu_danwei1_arr.setRotation(90);
            vh.item_guanzhu_danwei1_rv.setVisibility(View.VISIBLE);
            // Each expanded bind builds a fresh nested adapter, so the child rows match whichever
            // group this recycled holder now shows; with no "list" entry the nested view is
            // emptied instead.
            if (map.get("list") != null) {
                vh.list2 = (List) map.get("list");
                vh.adapterGuanzhuDanwei2 = new AdapterGuanzhuDanwei2(context, vh.list2, fragmentGuanzhuDanwei);
                vh.item_guanzhu_danwei1_rv.setAdapter(vh.adapterGuanzhuDanwei2);
            } else {
                vh.list2 = null;
                vh.adapterGuanzhuDanwei2 = null;
                vh.item_guanzhu_danwei1_rv.setAdapter(null);
            }
        } else {
            // Collapsing only hides the nested view and resets the arrow; the adapter set by an
            // earlier bind stays attached, out of sight.
            vh.item_guanzhu_danwei1_arr.setRotation(0);
            vh.item_guanzhu_danwei1_rv.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_guanzhu_danwei1_arr;
        BaseTextView item_guanzhu_danwei1_name;
        BaseTextView item_guanzhu_danwei1_num;
        private RecyclerView item_guanzhu_danwei1_rv;
        private AdapterGuanzhuDanwei2 adapterGuanzhuDanwei2;
        private List list2;

        public VH(View itemView) {
            super(itemView);
            item_guanzhu_danwei1_arr = (BaseTextView) itemView.findViewById(R.id.item_guanzhu_danwei1_arr);
            item_guanzhu_danwei1_name = (BaseTextView) itemView.findViewById(R.id.item_guanzhu_danwei1_name);
            item_guanzhu_danwei1_num = (BaseTextView) itemView.findViewById(R.id.item_guanzhu_danwei1_num);
            item_guanzhu_danwei1_rv = itemView.findViewById(R.id.item_guanzhu_danwei1_rv);
            // The nested list gets its vertical layout manager once per holder, so later binds
            // only swap its adapter.
            item_guanzhu_danwei1_rv.setLayoutManager(new LinearLayoutManager(context));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    // NO_POSITION means the holder is no longer tied to an
                    // item, so the click is ignored.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The element is cast straight to Map here rather than converted through
                    // JsonHelper as in binding, so the elements must already be Maps for a tap to
                    // work.
                    Map map = (Map) list.get(adapterPosition);
                    fragmentGuanzhuDanwei.onGroupClick(map);
                }
            });
        }
    }
}
