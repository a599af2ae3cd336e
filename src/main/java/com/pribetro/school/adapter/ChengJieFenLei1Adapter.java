/*
 * Shows one row per reward group, each with a flow-laid-out nested list of its entries, and lets
 * the user add or delete entries through dialogs. During binding the nested list is taken from the
 * group's "types" value, and a marker entry named "+添加" is put at its head, so index 0 is the add
 * button and real entries start at 1. A tap on index 0 opens the add dialog, and a long press on
 * any other index asks whether to delete that entry. Both changes edit the list in place and
 * report to the OnAddClickListener, which must be set before either dialog is confirmed.
 */
package com.pribetro.school.adapter;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.NestedRecyclerView;
import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;

import java.util.LinkedHashMap;
import java.util.List;

public class ChengJieFenLei1Adapter extends BaseQuickAdapter<LinkedHashMap, BaseViewHolder> {

    /**
     * Receives add and delete results. It is set through setOnAddClickListener and used without a
     * null check when a dialog is confirmed.
     */
    ChengJieFenLei1Adapter.OnAddClickListener onItemAddClick;


    public ChengJieFenLei1Adapter(int layoutResId, List<LinkedHashMap> data) {
        super(layoutResId, data);
    }

    /**
     * Replaces the whole group list through replaceData, which rebinds every row and so rebuilds
     * each nested adapter.
     */
    public void setData(List<LinkedHashMap> data){
        replaceData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LinkedHashMap item) {
        helper.setText(R.id.tv_name,item.get("name").toString());
        NestedRecyclerView recyclerView = helper.getView(R.id.rv_recyclerview);
        recyclerView.setLayoutManager(new FlowLayoutManager());
        // The cast list is the map's own object, so the marker insert and later adds and deletes
        // change the group data itself.
        List <LinkedHashMap>itemList = (List<LinkedHashMap>)item.get("types");
        LinkedHashMap map =new LinkedHashMap();
        map.put("name","+添加");
        map.put("id","11231");
        // The marker carries the group's id as rewardType, which add reads when the marker is the
        // entry passed to it.
        map.put("rewardType",item.get("id").toString());
        // Rebinding the same row, for example after notifyDataSetChanged in add, finds the marker
        // already at index 0 and skips the insert, so each list holds one add entry.
        if(itemList.isEmpty() || !"11231".equals(itemList.get(0).get("id"))){
            itemList.add(0,map);
        }
        ItemChengJieFenLei1Adapter adapter = new ItemChengJieFenLei1Adapter(R.layout.item_item_chengjiefenlei1, itemList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only index 0 reacts to a tap. When the marker is the only entry, the marker
                // itself is handed to add; otherwise the entry at index 1 is handed over, and add
                // reads only its rewardType.
                if(position==0){
                    if(itemList.size()==1){
                        add(itemList.get(position),itemList);
                    }else{
                        add(itemList.get(position+1),itemList);
                    }


                }
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The marker at index 0 can't be deleted. The position is captured here and used
                // later, when the dialog is confirmed.
                if(position!=0) {
                    new AlertDialog.Builder(mContext).setTitle("是否删除表彰")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if(position!=0){
                                        //删除
                                        onItemAddClick.onItemdelete(itemList.get(position).get("id").toString());
                                        itemList.remove(position);
                                        adapter.replaceData(itemList);
                                    }
                                }
                            }).show();
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });


    }

    public void setOnAddClickListener(ChengJieFenLei1Adapter.OnAddClickListener onItemAddClick) {
        this.onItemAddClick = onItemAddClick;
    }

    /**
     * Opens a dialog for a reward name and a sort number. itemList supplies the rewardType, and
     * itemList1 is the nested list, marker included, that receives the new entry.
     */
    public void add(LinkedHashMap itemList,List<LinkedHashMap> itemList1) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_pxm_text_num, null);
        ((TextView)inflate.findViewById(R.id.tv_title2)).setText("表彰奖励");
        EditText et_num=inflate.findViewById(R.id.et_num);
        EditText et_text=inflate.findViewById(R.id.et_text);
        new AlertDialog.Builder(mContext)
                .setView(inflate)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Checks run in order: text, then sort code present, then a number not above
                        // the list size, then above 0. The first failure shows a toast and keeps the
                        // entry out.
                        if("".equals(et_text.getText().toString().trim())){
                            ToastUtil.showToast("请输入表彰");
                            return;
                        }
                        if("".equals(et_num.getText().toString().trim())){
                            ToastUtil.showToast("请输入排序码");
                            return;
                        }
                        int num;
                        try {
                            // Input that isn't digits, or that is beyond int range, gets the same
                            // toast as a number that is too large.
                            num = Integer.parseInt(et_num.getText().toString());
                        } catch (NumberFormatException e) {
                            ToastUtil.showToast("排序码不得大于当前表彰");
                            return;
                        }
                        // Because the marker sits at 0, num is used directly as the insert index.
                        // For example, with [+添加, A, B] (size 3), num 1 gives [+添加, new, A, B],
                        // num 2 puts the entry between A and B, num 3 appends, and num 4 is
                        // rejected.
                        if(num>itemList1.size()){
                            ToastUtil.showToast("排序码不得大于当前表彰");
                            return;
                        }
                        if(num<=0){
                            ToastUtil.showToast("排序码不得是0");
                            return;
                        }
                        LinkedHashMap mp= new LinkedHashMap();
                        mp.put("name",et_text.getText().toString().trim());
                        mp.put("rewardType",itemList.get("rewardType"));
                        if(num==itemList1.size()){
                            itemList1.add(mp);
                        }else{
                            itemList1.add(num,mp);
                        }
                        // The outer adapter is notified, not the nested one, so the row rebinds
                        // and builds a new nested adapter over the updated list.
                        ChengJieFenLei1Adapter.this.notifyDataSetChanged();
                        // Reports type "1", the group's rewardType, and the trimmed name and sort
                        // text exactly as entered.
                        onItemAddClick.onAddData("1",itemList.get("rewardType").toString(), et_text.getText().toString().trim(),et_num.getText().toString().trim());
                    }
                })
                .create().show();



    }

    /**
     * onAddData runs after a confirmed add, and onItemdelete gets the entry id before the entry is
     * removed.
     */
    public interface OnAddClickListener{
        void onAddData(String type,String rewardType,String text,String sortNum);
        void onItemdelete(String id);
    }

}
