/*
 * Binds the second level of the same map tree, one row per child map of a top-level row, and nests
 * an AdapterSettingZclb3 in each row for the third level. Edit mode, the drag setting and the
 * child-list key all come from the AdapterSettingZclb1 passed to setAdapterSettingZclb1. That
 * adapter must be set before any holder is created, because the holder constructor already reads
 * it. Name edits, drag swaps and swipe removals change the shared maps and lists in place. A tap
 * toggles the row, closes its siblings and clears third-level flags, then reports the map to the
 * top adapter with level 2, which picks the host activity.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.setting.ActivitySettingZichanInfo;
import com.pribetro.school.view.zichan.ActivitySettingZclb;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AdapterSettingZclb2 extends RecyclerView.Adapter{
    private Context context;
    /**
     * The parent row's child list, shared by reference, so reorders, removals and renames here
     * show up in the top-level data.
     */
    private List list;
    /**
     * Source of the child-list key, edit mode, the drag setting and click dispatch. It is used at
     * holder creation, at bind and on click, so it must be set before this adapter is attached.
     */
    private AdapterSettingZclb1 adapterSettingZclb1;
    public AdapterSettingZclb2(Context context, List list) {
        this.context=context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_setting_zclb2,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH) holder;
        Map map= (Map) list.get(position);
        // A child without "zk" binds as expanded, the opposite of the level-one default.
        boolean zk=map.get("zk")!=null?(boolean) map.get("zk"):true;
        List children = (List)map.get(adapterSettingZclb1.getKey_list());
        // Missing grandchildren become an empty list, which in read-only mode shows the dot
        // instead of the toggle.
        List list3 = children!=null?children:new ArrayList();
        vh.item_setting_zclb2_name.setText(""+map.get("name"));
        // In edit mode the toggle ends up visible and the dot hidden whatever the child count, and
        // the name turns editable and grey. Only the icon and the nested list follow "zk".
        if(adapterSettingZclb1.isEditMode()){
            vh.item_setting_zclb2_state.setVisibility(View.GONE);
            vh.item_setting_zclb2_tdrl.setVisibility(View.VISIBLE);//托动拖拽显示
            vh.item_setting_zclb2_name.setEditable(true);
            vh.item_setting_zclb2_name.setTextColor(context.getResources().getColor(R.color.text_gray));
            vh.item_setting_zclb2_statepoint.setVisibility(View.GONE);
            vh.item_setting_zclb2_state.setVisibility(View.VISIBLE);

            if(zk){
                vh.item_setting_zclb2_state.setBackgroundResource(R.drawable.zhankai);
                vh.item_setting_zclb2_rv3.setVisibility(View.VISIBLE);
            }else {
                vh.item_setting_zclb2_state.setBackgroundResource(R.drawable.zhedie);
                vh.item_setting_zclb2_rv3.setVisibility(View.GONE);
            }
        }else {
            vh.item_setting_zclb2_state.setVisibility(View.VISIBLE);
            vh.item_setting_zclb2_tdrl.setVisibility(View.GONE);//托动拖拽隐藏
            vh.item_setting_zclb2_name.setEditable(false);
            if(list3.size()==0){//内容为空时是绿色的点，展开收起按钮隐藏
                vh.item_setting_zclb2_statepoint.setVisibility(View.VISIBLE);
                vh.item_setting_zclb2_state.setVisibility(View.GONE);
            }else {//内容不为空时是展开收起按钮，绿色点隐藏
                vh.item_setting_zclb2_statepoint.setVisibility(View.GONE);
                vh.item_setting_zclb2_state.setVisibility(View.VISIBLE);
            }
            // Read-only rows also recolor: an open row gets green text on white, a closed one grey
            // text on light grey.
            if (zk) {
                vh.item_setting_zclb2_name.setTextColor(context.getResources().getColor(R.color.green_s));
                vh.item_setting_zclb2_state.setBackgroundResource(R.drawable.zhankai);
                vh.item_setting_zclb2_rv3.setVisibility(View.VISIBLE);
                vh.item_setting_zclb2_ll.setBackgroundColor(context.getResources().getColor(R.color.white));
            } else {
                vh.item_setting_zclb2_name.setTextColor(context.getResources().getColor(R.color.text_gray));
                vh.item_setting_zclb2_state.setBackgroundResource(R.drawable.zhedie);
                vh.item_setting_zclb2_rv3.setVisibility(View.GONE);
                vh.item_setting_zclb2_ll.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
            }
        }
        // The grandchild list is passed by reference. The new third-level adapter receives the top
        // adapter, not this one, so the deeper level reaches key_list and dispatch directly.
        vh.listData3=list3;
        vh.adapterSettingZclb3=new AdapterSettingZclb3(context,vh.listData3);
        vh.adapterSettingZclb3.setAdapterSettingZclb1(adapterSettingZclb1);
        vh.item_setting_zclb2_rv3.setAdapter(vh.adapterSettingZclb3);
    }

    private class VH extends RecyclerView.ViewHolder{
        TextView item_setting_zclb2_statepoint;
        LinearLayout item_setting_zclb2_ll;
        BaseEditText item_setting_zclb2_name;
        TextView item_setting_zclb2_state;
        BaseSwipRecyclerView item_setting_zclb2_rv3;
        AdapterSettingZclb3 adapterSettingZclb3;
        List listData3;
        RelativeLayout item_setting_zclb2_tdrl;
        public VH(View itemView) {
            super(itemView);
            item_setting_zclb2_statepoint=itemView.findViewById(R.id.item_setting_zclb2_statepoint);
            item_setting_zclb2_ll=itemView.findViewById(R.id.item_setting_zclb2_ll);
            item_setting_zclb2_name=itemView.findViewById(R.id.item_setting_zclb2_name);
            item_setting_zclb2_state=itemView.findViewById(R.id.item_setting_zclb2_state);
            item_setting_zclb2_rv3=itemView.findViewById(R.id.item_setting_zclb2_rv3);
            item_setting_zclb2_rv3.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
            // Drag is fixed at creation from the top adapter's canDrag, which is why that adapter
            // must be set before the RecyclerView creates holders.
            item_setting_zclb2_rv3.setLongPressDragEnabled(adapterSettingZclb1.isCanDrag());
            OnItemMoveListener mItemMoveListener = new OnItemMoveListener() {
                @Override
                public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                    // Item被拖拽时，交换数据，并更新adapter。
                    int fromPosition = srcHolder.getAdapterPosition();
                    // Flags every sibling at this level with "updateFlag" 1, then swaps the two
                    // slots: a move from 2 to 1 in [A, B, C] gives [A, C, B].
                    for(int k=0;k<listData3.size();k++){
                        Map item=(Map)listData3.get(k);
                        item.put("updateFlag",1);
                    }
                    int toPosition = targetHolder.getAdapterPosition();
                    Collections.swap(listData3, fromPosition, toPosition);
                    adapterSettingZclb3.notifyItemMoved(fromPosition, toPosition);
                    return true;// 返回true，表示被拖拽的Item的位置发生改变；返回false，表示没有改变。
                }

                @Override
                public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
                    // Item被滑动删除时，删除数据，并更新adapter。
                    int position = srcHolder.getAdapterPosition();
                    // Deletes the grandchild from the list held in this row's map, so it also
                    // leaves the data tree.
                    listData3.remove(position);
                    adapterSettingZclb3.notifyItemRemoved(position);
                }
            };
            item_setting_zclb2_rv3.setOnItemMoveListener(mItemMoveListener);
            item_setting_zclb2_tdrl=itemView.findViewById(R.id.item_setting_zclb2_tdrl);
            //文字改变监听
            item_setting_zclb2_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int position=getAdapterPosition();//当前ViewHolder在Adapter中位置,id=-1表示已删除
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map= (Map) list.get(position);
                    // Writes the full current text to this child's "name" on every change. The
                    // position check above skips holders no longer in the adapter.
                    map.put("name",item_setting_zclb2_name.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            item_setting_zclb2_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        item_setting_zclb2_name.setSelection(item_setting_zclb2_name.getText().toString().length());
                        int position = getAdapterPosition();//当前ViewHolder在Adapter中位置,id=-1表示已删除
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Map map = (Map) list.get(position);
                        // On the category-settings screen the focused child is reported with level
                        // 2, its map, its sibling list and this adapter.
                        if (context instanceof ActivitySettingZclb) {
                            ((ActivitySettingZclb) context).setSelectData(2, map, list, AdapterSettingZclb2.this);
                        } else if (context instanceof ActivitySettingZichanInfo) {
                            adapterSettingZclb1.getFragmentSettingZichanInfoCategroy();
                        }
                    }
                }
            });
            item_setting_zclb2_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setNameClick();
                }
            });
            //展开收起
            item_setting_zclb2_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setNameClick();
                }
            });
        }
        /**
         * Accordion for this level. It flips the tapped row, sets "zk" false on all siblings, and
         * clears "c" on every third-level row, then rebinds each row. A tapped row without "zk"
         * counts as expanded, matching the default used in binding.
         */
        private void setNameClick(){
            int position=getAdapterPosition();//当前ViewHolder在Adapter中位置,id=-1表示已删除
            if(position==RecyclerView.NO_POSITION){
                return;
            }
            Map map= (Map) list.get(position);
            for (int i=0;i<list.size();i++){
                Map item= (Map) list.get(i);
                // Children are read per row under the shared key taken from the top adapter.
                List children = (List) item.get(adapterSettingZclb1.getKey_list());
                if(i==position){
                    item.put("zk",map.get("zk")!=null?!(boolean)map.get("zk"):false);
                }else {
                    item.put("zk",false);
                }
                if(children!=null){
                    for(int j=0;j<children.size();j++){
                        Map item2= (Map) children.get(j);
                        item2.put("c",false);
                    }
                }
                // Each sibling is rebound so its toggle, colors and nested list match the new
                // flags, and its binding also replaces its third-level adapter.
                notifyItemChanged(i);
            }
            // Dispatch goes through the top adapter with level 2, so its scene decides which
            // activity receives the map.
            adapterSettingZclb1.setItemClick(map,2);
        }
    }
    public AdapterSettingZclb1 getAdapterSettingZclb1() {
        return adapterSettingZclb1;
    }

    public void setAdapterSettingZclb1(AdapterSettingZclb1 adapterSettingZclb1) {
        this.adapterSettingZclb1 = adapterSettingZclb1;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
