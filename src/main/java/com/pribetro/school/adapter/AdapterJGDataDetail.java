/*
 * Renders the cells of one table row: each list element is converted to a map whose "v" entry is
 * the cell text and whose "x" entry decides whether the cell is styled and handled as a title or
 * as content. One parentPosi value, set from outside through setParentPosi, applies to every cell.
 * It picks the background colour and is the only value passed back to the FragmentSelf host when a
 * cell is clicked. setFragmentSelf must be called before any cell can be clicked, because the
 * click handler calls the host without checking it.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.ClickAlpha;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.FragmentSelf;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * jgDataDetail里的图表
 */
public class AdapterJGDataDetail extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Index of the owning row in an outer list; it is shared by every cell of this adapter, and
     * the value 0 selects the light green background.
     */
    private int parentPosi;
    private FragmentSelf fragmentSelf;

    public AdapterJGDataDetail(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_jgdata_detail,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // objToMap turns the element into a Map, so elements need not already be Map instances
        // here; a missing "v" becomes the text "null" through the string concatenation before
        // formatNullTo_ is applied.
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        VH vh= (VH) holder;
        vh.item_jgdata_detail_tv.setText(StringUtil.formatNullTo_(""+map.get("v")));
        // Both branches set a colour, so a recycled view never keeps the background of the row it
        // showed before.
        if (parentPosi==0){
            vh.itemView.setBackgroundColor(context.getResources().getColor(R.color.lightgreen));
        }else {
            vh.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // A null "x" marks a text cell whose colour alternates by position (0 black, 1 grey, 2
        // black, and so on); any non-null "x" marks a numeric cell drawn in green.
        if (map.get("x")==null){//字符串
            if (position%2==0){
                vh.item_jgdata_detail_tv.setTextColor(context.getResources().getColor(R.color.text_black));
            }else {
                vh.item_jgdata_detail_tv.setTextColor(context.getResources().getColor(R.color.text_gray999));
            }
        }else {//数字
            vh.item_jgdata_detail_tv.setTextColor(context.getResources().getColor(R.color.green_s));
        }
    }

    public int getParentPosi() {
        return parentPosi;
    }

    public void setParentPosi(int parentPosi) {
        this.parentPosi = parentPosi;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public FragmentSelf getFragmentSelf() {
        return fragmentSelf;
    }

    public void setFragmentSelf(FragmentSelf fragmentSelf) {
        this.fragmentSelf = fragmentSelf;
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_jgdata_detail_tv;
        public VH(@NonNull View itemView) {
            super(itemView);
            item_jgdata_detail_tv=itemView.findViewById(R.id.item_jgdata_detail_tv);

            ClickAlpha.setClickAlpha(itemView);
            itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    int posi=getAdapterPosition();
                    // NO_POSITION means the item has no adapter position (removed or not yet laid out), so
                    // the click is ignored.
                    if (posi==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map= (Map) list.get(posi);
                    // The same null test on "x" as in binding picks the callback: a title cell
                    // reports parentPosi through onItemClick, a content cell through xia, and the
                    // cell's own position is not passed on.
                    if (map.get("x")==null){//点击表格title
                        fragmentSelf.onItemClick(parentPosi);
                    }else {//点击表格content
                        fragmentSelf.xia(parentPosi);
                    }
                }
            });
        }
    }
}
