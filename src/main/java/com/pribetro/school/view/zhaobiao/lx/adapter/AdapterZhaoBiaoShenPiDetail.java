/*
 * Shows each goods row of an approval detail and lets the approver edit the approved count,
 * approved unit and price. Each edit goes straight back into that row's Map in the shared list, so
 * whoever owns the list reads the edited values from it. The VH constructor wires its listeners
 * once, and each listener finds its current row through getAdapterPosition when it fires, so a
 * recycled holder writes to the row it now shows. onBindViewHolder fills the fields, fills empty
 * approval values from the plan values, and then locks or unlocks the inputs according to status.
 * setStatus has to be called before rows are bound, or be followed by a refresh, because status is
 * read only during binding.
 */
package com.pribetro.school.view.zhaobiao.lx.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.popup.PopupQuantityUnitSelection;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhaobiao.lx.ActivityViewGoodsInfo;

import java.util.List;
import java.util.Map;

//审批详情 商品
public class AdapterZhaoBiaoShenPiDetail extends RecyclerView.Adapter{

    private Context context;
    /**
     * Raw list of Map rows, stored as given rather than copied, so every put made by the listeners
     * is visible to the list's owner; getItemCount follows its size.
     */
    private List list;
    /**
     * Only the value "0" makes the inputs editable; the default empty string, like any other
     * value, leaves every row read-only.
     */
    private String status="";

    public AdapterZhaoBiaoShenPiDetail(Context context, List list) {
        this.context=context;
        this.list=list;
    }

    /**
     * Takes effect only when a row is next bound; rows already on screen keep their enabled state
     * until they are rebound.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_shenpi_detail,parent,false));

    }
    /**
     * Caches the row's views and attaches the listeners once per holder in the constructor rather
     * than in onBindViewHolder, so a recycled holder does not collect a second set of watchers.
     */
    private class VH extends RecyclerView.ViewHolder{
        TextView  tv_name;

        TextView  tv_brandName;
        TextView  tv_modelName;
        TextView  tv_planCount;
        TextView  tv_planUnit;
        EditText  et_approveCount;
        TextView  tv_approveUnit;
        EditText  et_blockPrice;
        public VH(View i) {

            super(i);
            tv_approveUnit=i.findViewById(R.id.tv_approveUnit);

            tv_name=i.findViewById(R.id.tv_name);
            tv_planUnit=i.findViewById(R.id.tv_planUnit);

            tv_brandName=i.findViewById(R.id.tv_brandName);
            tv_modelName=i.findViewById(R.id.tv_modelName);
            tv_planCount=i.findViewById(R.id.tv_planCount);
            et_approveCount=i.findViewById(R.id.et_approveCount);
            et_blockPrice=i.findViewById(R.id.et_blockPrice);
            // The row layout is shared with the other screen's adapter: only the field rows this one reads show.
            ((View) et_approveCount.getParent()).setVisibility(View.VISIBLE);
            ((View) et_blockPrice.getParent()).setVisibility(View.VISIBLE);
            ((View) tv_brandName.getParent()).setVisibility(View.VISIBLE);

            // Fires for user typing and also for the setText calls in onBindViewHolder, so
            // whatever text binding shows is stored as the row's approveCount, as a string with no
            // numeric check.
            et_approveCount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The position is NO_POSITION when the holder is not tied to a row; returning here
                    // avoids list.get(-1).
                    int position=getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map goodsInfo=(Map)list.get(position);
                    goodsInfo.put("approveCount",""+et_approveCount.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });


            tv_approveUnit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new popup is built on every tap and anchored to the unit label; the
                    // position is read again inside the callback because the holder may have been
                    // rebound while the popup was open, and the chosen entry's "value" becomes
                    // approveUnit.
                    new PopupQuantityUnitSelection(context, 49).toShow(tv_approveUnit, new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, Map value) {
                            int position=getAdapterPosition();
                            if(position==RecyclerView.NO_POSITION){
                                return;
                            }
                            Map goodsInfo=(Map)list.get(position);
                            goodsInfo.put("approveUnit",value.get("value"));
                        }
                    });
                }
            });

            // Same pattern as the count watcher: typed or bound text is stored under blockPrice as
            // a plain string.
            et_blockPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    int position=getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map goodsInfo=(Map)list.get(position);
                    goodsInfo.put("blockPrice",""+et_blockPrice.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            // Tapping the whole row opens ActivityViewGoodsInfo with type "0" and the row as a
            // JSON string from mapToJson, so edits made on that screen do not reach this list
            // through this path.
            i.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position=getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map goodsInfo=(Map)list.get(position);

                    Intent intent=new Intent(context, ActivityViewGoodsInfo.class);
                    intent.putExtra("type","0");
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(goodsInfo));
                    context.startActivity(intent);

                }
            });

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VH holder=(VH)viewHolder;
        Map goodsInfo=(Map)list.get(i);
        holder.tv_name.setText(StringUtil.formatNullTo_(goodsInfo.get("name")));
        holder.tv_brandName.setText(StringUtil.formatNullTo_(goodsInfo.get("brandName")));
        holder.tv_modelName.setText(StringUtil.formatNullTo_(goodsInfo.get("modelName")));
        holder.tv_planCount.setText(StringUtil.formatNullTo_(goodsInfo.get("planCount")));
        holder.tv_planUnit.setText(StringUtil.formatNullTo_(goodsInfo.get("planUnit")));
        holder.et_approveCount.setText(StringUtil.formatNullTo_(goodsInfo.get("approveCount")));
        holder.et_blockPrice.setText(StringUtil.formatNullTo_(goodsInfo.get("blockPrice")));
        // Each setText on an EditText here fires the watchers in VH, which write the same text
        // back into the row map.
        holder.tv_approveUnit.setText(StringUtil.formatNullTo_(goodsInfo.get("approveUnit")));

        //采购数量为0 直接赋值 需求数量
        if("0".equals(StringUtil.formatNullTo_(goodsInfo.get("approveCount")))){
            holder.et_approveCount.setText(StringUtil.formatNullTo_(goodsInfo.get("planCount")));
        }
        //采购单位为空
        if("".equals(StringUtil.formatNullTo_(goodsInfo.get("approveUnit")))){
            holder.tv_approveUnit.setText(StringUtil.formatNullTo_(goodsInfo.get("planUnit")));
            goodsInfo.put("approveUnit",goodsInfo.get("planUnit"));
        }


        // Any status other than "0" disables the three inputs and gives them a white background;
        // the enabled branch only re-enables them and sets no background.
        if(!"0".equals(status)){
            holder.et_approveCount.setBackgroundResource(R.color.white);
            holder.et_approveCount.setEnabled(false);
            holder.et_blockPrice.setBackgroundResource(R.color.white);
            holder.et_blockPrice.setEnabled(false);
            holder.tv_approveUnit.setBackgroundResource(R.color.white);
            holder.tv_approveUnit.setEnabled(false);
        }else{
            holder.et_approveCount.setEnabled(true);
            holder.et_blockPrice.setEnabled(true);
            holder.tv_approveUnit.setEnabled(true);
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
