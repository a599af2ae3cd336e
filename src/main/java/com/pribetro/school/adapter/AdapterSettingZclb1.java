/*
 * Binds the first level of a nested category tree held as a list of maps, where each map has a
 * "name", an optional Boolean "zk" for expanded, and a child list under the key set by
 * setKey_list. Each row hosts its own drag-and-swipe RecyclerView, fed by an AdapterSettingZclb2
 * built over that row's child list, so drags, removals and name edits below change the shared maps
 * in place. Tapping a row's name or arrow closes the other rows, toggles the tapped one, resets
 * flags one and two levels down, and reports the map to the host activity chosen by scene.
 * setScene, setKey_list and setCanDrag belong before the first bind, because holders and binds
 * read them.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.L;
import com.pribetro.school.view.setting.ActivityArea;
import com.pribetro.school.view.setting.ActivityJggl;
import com.pribetro.school.view.setting.ActivitySettingZichanInfo;
import com.pribetro.school.view.setting.FragmentSettingZichanInfoCategroy;
import com.pribetro.school.view.zichan.ActivitySettingZclb;
import com.pribetro.school.view.zichan.ActivityZiChanGL;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AdapterSettingZclb1 extends RecyclerView.Adapter{
    private Context context;
    /**
     * Top-level rows, each a Map. The adapter keeps the reference it was given rather than a copy,
     * so name edits and the accordion flags written here are seen by whoever passed the list in,
     * and getList returns that same object.
     */
    private List list;
    /**
     * Starts true. setEditMode only stores the flag, so the caller must notify the adapter before
     * bound rows switch between the editable and read-only looks.
     */
    private boolean isEditMode=true;
    /**
     * Selects which activity type setItemClick casts the context to; any value other than the
     * three listed makes clicks report nothing.
     */
    private int scene = 1;//1：资产类别管理,3：机构管理,4：区域管理
    /**
     * Read only when a holder is constructed, so a later change leaves the nested lists of already
     * created rows with their old long-press drag setting; AdapterSettingZclb2 holders also read
     * it through isCanDrag.
     */
    private boolean canDrag = false;
    /**
     * Map key under which every level stores its child list. Bindings here and in
     * AdapterSettingZclb2 look children up through it, so it must match the data before binding.
     */
    private String key_list = "";
    /**
     * Stored here and handed out through its getter to AdapterSettingZclb2.
     */
    private FragmentSettingZichanInfoCategroy fragmentSettingZichanInfoCategroy;
    public AdapterSettingZclb1(Context context, List list) {
        this.context=context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_setting_zclb1,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH) holder;
        Map map= (Map) list.get(position);
        vh.item_setting_zclb1_name.setText(""+map.get("name"));
        // A row without "zk" binds as collapsed, whereas at level two a missing flag binds as
        // expanded.
        boolean zk= map.get("zk")!=null?(boolean) map.get("zk"):false;
        // In edit mode the drag handle shows and the name is editable. Only the read-only branch
        // recolors the row: white with green text when open, grey with black text when closed.
        if(isEditMode){
            vh.item_setting_zclb1_tdrl.setVisibility(View.VISIBLE);//托动拖拽显示
            vh.item_setting_zclb1_name.setEditable(true);
            if(zk){
                vh.iv_open.setImageResource(R.drawable.zhankai);
                vh.item_setting_zclb1_rv2.setVisibility(View.VISIBLE);
            }else {
                vh.iv_open.setImageResource(R.drawable.zhedie);
                vh.item_setting_zclb1_rv2.setVisibility(View.GONE);
            }
        }else {
            vh.item_setting_zclb1_tdrl.setVisibility(View.GONE);//托动拖拽隐藏
            vh.item_setting_zclb1_name.setEditable(false);
            if(zk){
                vh.iv_open.setImageResource(R.drawable.zhankai);
                vh.item_setting_zclb1_rv2.setVisibility(View.VISIBLE);
                vh.item_setting_zclb1_ll.setBackgroundColor(context.getResources().getColor(R.color.white));
                vh.item_setting_zclb1_name.setTextColor(context.getResources().getColor(R.color.green_s));
            }else {
                vh.iv_open.setImageResource(R.drawable.zhedie);
                vh.item_setting_zclb1_rv2.setVisibility(View.GONE);
                vh.item_setting_zclb1_ll.setBackgroundColor(Color.parseColor("#E0E0E0"));
                vh.item_setting_zclb1_name.setTextColor(context.getResources().getColor(R.color.text_black));
            }
        }
        // Children are taken by reference, so the nested adapter's swaps and removals edit this
        // map's own list. A row without that key gets a fresh empty list that is not stored back
        // into the map.
        List children = (List) map.get(key_list);
        vh.listData2 = children != null ? children : new ArrayList();

        // A new second-level adapter is built on every bind and handed this adapter, which it
        // needs for key_list, edit mode, the drag setting and click dispatch; the holder's move
        // listener uses these per-bind fields.
        vh.adapterSettingZclb2=new AdapterSettingZclb2(context,vh.listData2);
        vh.adapterSettingZclb2.setAdapterSettingZclb1(this);
        vh.item_setting_zclb1_rv2.setAdapter(vh.adapterSettingZclb2);
    }

    /**
     * Wires all listeners once per holder and resolves the row through getAdapterPosition at event
     * time, so a recycled holder acts on the row it currently shows.
     */
    private class VH extends RecyclerView.ViewHolder{
        LinearLayout item_setting_zclb1_ll;
        BaseEditText item_setting_zclb1_name;
        ImageView iv_open;
        BaseSwipRecyclerView item_setting_zclb1_rv2;
        AdapterSettingZclb2 adapterSettingZclb2;
        List listData2;
        RelativeLayout item_setting_zclb1_tdrl;
        public VH(View itemView) {
            super(itemView);
            item_setting_zclb1_ll=itemView.findViewById(R.id.item_setting_zclb1_ll);
            item_setting_zclb1_name=itemView.findViewById(R.id.item_setting_zclb1_name);
            iv_open=itemView.findViewById(R.id.iv_open);
            item_setting_zclb1_rv2=itemView.findViewById(R.id.item_setting_zclb1_rv2);
            item_setting_zclb1_rv2.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
            // canDrag is sampled once here, at creation.
            item_setting_zclb1_rv2.setLongPressDragEnabled(canDrag);
            OnItemMoveListener mItemMoveListener = new OnItemMoveListener() {
                @Override
                public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                    // Item被拖拽时，交换数据，并更新adapter。
                    int fromPosition = srcHolder.getAdapterPosition();
                    // Before the swap, every sibling gets "updateFlag" 1, which marks the whole
                    // level as reordered rather than just the two moved rows.
                    for(int k=0;k<listData2.size();k++){
                        Map item=(Map)listData2.get(k);
                        item.put("updateFlag",1);
                    }
                    int toPosition = targetHolder.getAdapterPosition();
                    // Collections.swap exchanges exactly two slots: a move from 0 to 1 in [A, B,
                    // C] gives [B, A, C].
                    Collections.swap(listData2, fromPosition, toPosition);
                    adapterSettingZclb2.notifyItemMoved(fromPosition, toPosition);
                    return true;// 返回true，表示被拖拽的Item的位置发生改变；返回false，表示没有改变。
                }

                @Override
                public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
                    // Item被滑动删除时，删除数据，并更新adapter。
                    int position = srcHolder.getAdapterPosition();
                    // The removal hits the child list held inside the parent map, so the entry
                    // leaves the data tree and not only the screen.
                    listData2.remove(position);
                    adapterSettingZclb2.notifyItemRemoved(position);
                }
            };
            item_setting_zclb1_rv2.setOnItemMoveListener(mItemMoveListener);
            item_setting_zclb1_tdrl=itemView.findViewById(R.id.item_setting_zclb1_tdrl);
            //文字改变监听
            item_setting_zclb1_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int position=getAdapterPosition();//当前ViewHolder在Adapter中位置,id=-1表示已删除
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    // Every change writes the whole current text back to "name", so the map always
                    // holds the latest edit.
                    Map map= (Map) list.get(position);
                    map.put("name",item_setting_zclb1_name.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            item_setting_zclb1_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Places the cursor after the last character when the field gains focus.
                        item_setting_zclb1_name.setSelection(item_setting_zclb1_name.getText().toString().length());

                        int position = getAdapterPosition();//当前ViewHolder在Adapter中位置,id=-1表示已删除
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Map map = (Map) list.get(position);
                        // On the category-settings screen the focused row is reported with level
                        // 1, its map, the whole top list and this adapter.
                        if (context instanceof ActivitySettingZclb) {
                            ((ActivitySettingZclb) context).setSelectData(1, map, list, AdapterSettingZclb1.this);
                        } else if (context instanceof ActivitySettingZichanInfo) {
                            FragmentSettingZichanInfoCategroy categroy = fragmentSettingZichanInfoCategroy;
                        }
                    }
                }
            });
            item_setting_zclb1_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNameClick();
                }
            });
            //展开收起
            iv_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNameClick();
                }
            });
        }

        /**
         * Accordion toggle shared by the name field and the arrow. The tapped row flips "zk" and
         * every other open row closes. For each row, all level-two children close and level-three
         * "c" flags clear. The map is then reported with level 1.
         */
        private void onNameClick() {
            int position=getAdapterPosition();//当前ViewHolder在Adapter中位置,id=-1表示已删除
            if(position==RecyclerView.NO_POSITION){
                return;
            }
            Map map= (Map) list.get(position);
            for (int i=0;i<list.size();i++){
                Map item= (Map) list.get(i);
                if(i==position){
                    // Unlike binding, which treats a missing "zk" as false, these casts require
                    // every top-level map to hold a Boolean under "zk". map and item are the same
                    // object at this index.
                    item.put("zk",!(boolean)map.get("zk"));
                }else {
                    if((boolean) item.get("zk")){
                        item.put("zk",false);
                    }
                }
                // Children are reset for every row, the tapped one included, so reopening a row
                // shows all of its second-level rows collapsed.
                List list2= (List) item.get(key_list);
                if(list2!=null){
                    for (int m=0;m<list2.size();m++){
                        Map item2= (Map) list2.get(m);
                        item2.put("zk",false);
                        List list3 = (List) item2.get(key_list);
                        if(list3!=null) {
                            for (int n = 0; n < list3.size(); n++) {
                                Map item3 = (Map) list3.get(n);
                                item3.put("c", false);
                            }
                        }
                    }
                }
                // Every row is rebound, not just the two that changed, so arrows, colors and
                // nested adapters pick up the new flags.
                notifyItemChanged(i);
            }
            setItemClick(map,1);
        }
    }

    /**
     * Routes a tapped node to the host activity by scene. level is 1 from this adapter and 2 from
     * AdapterSettingZclb2, and scene 3 does not pass it on. The context must be the activity that
     * matches the scene, or the cast throws ClassCastException.
     */
    public void setItemClick(Map map,int level){
        L.i("scene="+scene);
        switch(scene){
            case 1:
                ((ActivityZiChanGL)context).onZclbClick(map,level);
                break;
            case 3:
                ((ActivityJggl)context).onMuluClick(map);
                break;
            case 4:
                ((ActivityArea)context).onMuluClick(map,level);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    public List getList() {
        return list;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public boolean isCanDrag() {
        return canDrag;
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public String getKey_list() {
        return key_list;
    }

    public void setKey_list(String key_list) {
        this.key_list = key_list;
    }

    public FragmentSettingZichanInfoCategroy getFragmentSettingZichanInfoCategroy() {
        return fragmentSettingZichanInfoCategroy;
    }

    public void setFragmentSettingZichanInfoCategroy(FragmentSettingZichanInfoCategroy fragmentSettingZichanInfoCategroy) {
        this.fragmentSettingZichanInfoCategroy = fragmentSettingZichanInfoCategroy;
    }
}
