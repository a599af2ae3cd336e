/*
 * Shows the goods lines of an approval as rows: name, model and specs, stock count, requested
 * count, remark, and an editable approved count. The approved count is two-way. Binding writes
 * numPass from the row's map into the edit field, and a TextWatcher on that field writes each user
 * edit back into the same map, so the caller reads the entered counts from its own list. On each
 * bind, canEdit decides whether the field is enabled and which background its container gets. The
 * binding flag keeps the watcher from treating bind-time text as user input.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**详情
 *
 */
public class AdapterShenPiDetail extends RecyclerView.Adapter {

    /**
     * 可编辑  true可以   false不可
     */
    private boolean canEdit=true;

    private Context context;
    private List list;

    /**
     * True only during the setText call in onBindViewHolder. It is one field shared by all
     * holders, which works because binds and text callbacks run one at a time on the UI thread.
     */
    private boolean binding;

    public AdapterShenPiDetail(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_shenpi_detail, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);

        // Both states are set on every bind because holders are recycled and keep the last row's
        // enabled state and background.
        if(canEdit){
            vh.item_shenpi_detail_shenpinum.setEnabled(true);
            vh.item_shenpi_detail_shenpinumrl.setBackgroundResource(R.drawable.bg_blue_line);
        }else{
            vh.item_shenpi_detail_shenpinum.setEnabled(false);
            vh.item_shenpi_detail_shenpinumrl.setBackgroundColor(Color.WHITE);
        }



        String goodsName = StringUtil.formatNullTo_("" + map.get("goodsName"));
        String specs = StringUtil.formatNullTo_("" + map.get("specs"));
        String model = StringUtil.formatNullTo_("" + map.get("model"));

        vh.item_shenpi_detail_name.setText(goodsName);
        // Displayed as model, a spaced slash, then specs; with model A1 and specs 500ml the text
        // is A1 / 500ml.
        vh.item_shenpi_detail_xinghao_guige.setText(model+" / "+specs);

        String storeNum = StringUtil.formatNullTo_("" + map.get("storeNum"));
        vh.item_shenpi_detail_kucunnum.setText(StringUtil.remove0(storeNum));

        String num = StringUtil.formatNullTo_("" + map.get("num"));
        vh.item_shenpi_detail_applynum.setText(StringUtil.remove0(num));

        String numPass = StringUtil.formatNullTo_("" + map.get("numPass"));
        // setText also fires the watcher added in VH; binding is set so that it does not write
        // the displayed text back into numPass.
        binding = true;
        vh.item_shenpi_detail_shenpinum.setText(StringUtil.remove0(numPass));
        // Reset right after setText so that later typing in this field reaches the map.
        binding = false;


        // Like the other fields, remark goes through formatNullTo_.
        vh.item_shenpi_detail_beizhu.setText(StringUtil.formatNullTo_(""+map.get("remark")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        BaseTextView item_shenpi_detail_name//名字
                , item_shenpi_detail_xinghao_guige//型号 / 规格
                ,item_shenpi_detail_guige//规格
                ,item_shenpi_detail_xinghao//型号
                ,item_shenpi_detail_kucunnum//库存数量
                ,item_shenpi_detail_applynum//申请数量
                ,item_shenpi_detail_beizhu//备注
                ;
        BaseEditText item_shenpi_detail_shenpinum;//审批数量

        RelativeLayout item_shenpi_detail_shenpinumrl;

        public VH(View view) {
            super(view);
            item_shenpi_detail_name = view.findViewById(R.id.item_shenpi_detail_name);//名字
            item_shenpi_detail_xinghao_guige = view.findViewById(R.id.item_shenpi_detail_xinghao_guige);//型号 / 规格
            item_shenpi_detail_guige = view.findViewById(R.id.item_shenpi_detail_guige);//规格
            item_shenpi_detail_xinghao = view.findViewById(R.id.item_shenpi_detail_xinghao);//型号
            item_shenpi_detail_kucunnum = view.findViewById(R.id.item_shenpi_detail_kucunnum);//库存数量
            item_shenpi_detail_applynum = view.findViewById(R.id.item_shenpi_detail_applynum);//申请数量
            item_shenpi_detail_shenpinum = view.findViewById(R.id.item_shenpi_detail_shenpinum);//审批数量
            // The row layout is shared with the other screen's adapter: only the field rows this one reads show.
            ((View) item_shenpi_detail_shenpinum.getParent()).setVisibility(View.VISIBLE);
            item_shenpi_detail_beizhu = view.findViewById(R.id.item_shenpi_detail_beizhu);//备注

            item_shenpi_detail_shenpinumrl=view.findViewById(R.id.item_shenpi_detail_shenpinumrl);//审批数量rl

            item_shenpi_detail_shenpinum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // NO_POSITION means the holder has no adapter position, so there is no
                    // row to write to.
                    int position = getAdapterPosition();
                    // While binding is true, the text change comes from onBindViewHolder, so it is
                    // skipped.
                    if (position == RecyclerView.NO_POSITION || binding)
                        return;
                    Map map = (Map) list.get(position);
                    // The raw typed text is stored, not the remove0 form shown on bind. Clearing
                    // the field stores an empty string.
                    map.put("numPass",""+item_shenpi_detail_shenpinum.getText().toString());

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

        }
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    /**
     * Takes effect only as rows are bound, so rows already on screen keep their old state until
     * the adapter is notified.
     */
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

}
