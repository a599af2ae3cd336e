/*
 * Lists stock in/out log rows whose columns and tap target depend on the mode returned by
 * fragmentKuCunCRLog.getType(). That mode is read on every bind and every click, never stored.
 * Modes 1 and 2 show goods name, model/specs, quantity and running stock, while mode 3 hides those
 * and shows applicant, quantity and total price. In mode 1 each row's operateType signs and
 * colours the quantity and chooses the detail screen. Every tap starts an activity for result on
 * the hosting ActivityKuCunCRLog.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.TimeTo2;
import com.pribetro.school.view.yihaopin.ActivityAddPurchaseGoods;
import com.pribetro.school.view.yihaopin.ActivityKuCunCRLog;
import com.pribetro.school.view.yihaopin.ActivityKuCunChuDetail;
import com.pribetro.school.view.yihaopin.ActivityKuCunWupinDetail;
import com.pribetro.school.view.yihaopin.FragmentKuCunCRLog;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterKuCunCRLog extends RecyclerView.Adapter{
    private Context context;
    private List list;
    /**
     * Supplies the current mode; rows already on screen keep their earlier layout until they are
     * bound again after the mode changes.
     */
    private FragmentKuCunCRLog fragmentKuCunCRLog;

    public AdapterKuCunCRLog(Context context, List list, FragmentKuCunCRLog fragmentKuCunCRLog) {
        this.context = context;
        this.list = list;
        this.fragmentKuCunCRLog = fragmentKuCunCRLog;
    }

    // 引入布局文件
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with false gives the item view the RecyclerView's layout params
        // without attaching it, since RecyclerView attaches item views itself.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_kucun_crlog, parent, false));
    }

    // 绑定数据
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map data = (Map) list.get(position);

        if (position % 2 == 0) {
            vh.item_kucun_crlog_ll.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
        } else {
            vh.item_kucun_crlog_ll.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // A missing "inOutTime" reaches timeTo2 as the text "null"; entry 0 fills the large time
        // view and entry 1 the small one.
        vh.item_kucun_crlog_time.setText(TimeTo2.timeTo2(""+data.get("inOutTime"))[0]);
        vh.item_kucun_crlog_timeSmall.setText(TimeTo2.timeTo2(""+data.get("inOutTime"))[1]);

        int type = fragmentKuCunCRLog.getType();
        // A mode other than 1, 2 or 3 sets no columns, leaving a recycled holder with the previous
        // row's visibility and text.
        switch (type){
            case 1:
                setType1_2Data(data,vh,1);break;
            case 2:
                setType1_2Data(data,vh,2);break;
            case 3:
                setType3Data(data,vh);break;
        }
    }

    /**
     * Both setters set visibility on every column group because holders are reused across modes; a
     * holder bound in mode 1 and rebound in mode 3 would otherwise show both groups.
     */
    private void setType3Data(Map data, VH vh) {
        vh.item_kucun_crlog_name.setVisibility(View.GONE);
        vh.item_kucun_crlog_guige_xinghao.setVisibility(View.GONE);
        vh.item_kucun_crlog_num.setVisibility(View.GONE);
        vh.item_kucun_crlog_kucun.setVisibility(View.GONE);

        vh.item_kucun_crlog_lyr.setVisibility(View.VISIBLE);
        vh.item_kucun_crlog_lynum.setVisibility(View.VISIBLE);
        vh.item_kucun_crlog_lyprice.setVisibility(View.VISIBLE);

        vh.item_kucun_crlog_lyr.setText(StringUtil.formatNullTo_(""+data.get("applyName")));
        String num = StringUtil.formatNullTo_(""+data.get("num"));
        vh.item_kucun_crlog_lynum.setText(StringUtil.remove0(num));
        vh.item_kucun_crlog_lyprice.setText(StringUtil.formatNullTo_(""+data.get("totalPrice")));
    }

    private void setType1_2Data(Map data,VH vh,int type) {
        vh.item_kucun_crlog_name.setVisibility(View.VISIBLE);
        vh.item_kucun_crlog_guige_xinghao.setVisibility(View.VISIBLE);
        vh.item_kucun_crlog_num.setVisibility(View.VISIBLE);
        vh.item_kucun_crlog_kucun.setVisibility(View.VISIBLE);

        vh.item_kucun_crlog_lyr.setVisibility(View.GONE);
        vh.item_kucun_crlog_lynum.setVisibility(View.GONE);
        vh.item_kucun_crlog_lyprice.setVisibility(View.GONE);

        vh.item_kucun_crlog_name.setText(StringUtil.formatNullTo_(""+data.get("goodsName")));
        String guigeTxt = StringUtil.formatNullTo_(""+data.get("specs"));
        String xinghaoTxt = StringUtil.formatNullTo_(""+data.get("model"));
        // Model comes first and specs second, for example model "A4" and specs "500" give
        // "A4/500".
        vh.item_kucun_crlog_guige_xinghao.setText(xinghaoTxt+"/"+guigeTxt);

        String num = StringUtil.remove0(StringUtil.formatNullTo_(""+data.get("num")));
        String operateType = ""+data.get("operateType");

        // Mode 1 example with a cleaned quantity of 5: operateType "0" shows "- 5" in the fixed
        // colour #FF9600, operateType "1" shows "+ 5" in text_black, and any other value shows "5"
        // in text_black. Mode 2 always shows it unsigned in text_black. Every branch sets a colour
        // so recycled holders are reset.
        if (type==1) {
            if (operateType.equals("1")) {
                num = "+ " + num;
                vh.item_kucun_crlog_num.setTextColor(context.getResources().getColor(R.color.text_black));
            }else if (operateType.equals("0")){
                num = "- " + num;
                vh.item_kucun_crlog_num.setTextColor(Color.parseColor("#FF9600"));
            }else {
                // 其他
                vh.item_kucun_crlog_num.setTextColor(context.getResources().getColor(R.color.text_black));
            }
        } else {
            vh.item_kucun_crlog_num.setTextColor(context.getResources().getColor(R.color.text_black));
        }

        vh.item_kucun_crlog_num.setText(num);

        // totalNum fills the stock column, cleaned the same way as the quantity.
        String kucun = StringUtil.formatNullTo_(""+data.get("totalNum"));
        vh.item_kucun_crlog_kucun.setText(StringUtil.remove0(kucun));
    }

    // 多少条数据
    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        LinearLayout item_kucun_crlog_ll;
        BaseTextView item_kucun_crlog_time;
        BaseTextView item_kucun_crlog_timeSmall;
        BaseTextView item_kucun_crlog_name;
        BaseTextView item_kucun_crlog_guige_xinghao;
        BaseTextView item_kucun_crlog_num;
        BaseTextView item_kucun_crlog_kucun;
        BaseTextView item_kucun_crlog_lyr;
        BaseTextView item_kucun_crlog_lynum;
        BaseTextView item_kucun_crlog_lyprice;
        public VH(View inflate) {
            super(inflate);
            item_kucun_crlog_ll = inflate.findViewById(R.id.item_kucun_crlog_ll);

            item_kucun_crlog_time = inflate.findViewById(R.id.item_kucun_crlog_time);
            item_kucun_crlog_timeSmall = inflate.findViewById(R.id.item_kucun_crlog_timeSmall);
            item_kucun_crlog_name = inflate.findViewById(R.id.item_kucun_crlog_name);
            item_kucun_crlog_guige_xinghao= inflate.findViewById(R.id.item_kucun_crlog_guige_xinghao);
            item_kucun_crlog_num = inflate.findViewById(R.id.item_kucun_crlog_num);
            item_kucun_crlog_kucun = inflate.findViewById(R.id.item_kucun_crlog_kucun);
            item_kucun_crlog_lyr = inflate.findViewById(R.id.item_kucun_crlog_lyr);
            item_kucun_crlog_lynum = inflate.findViewById(R.id.item_kucun_crlog_lynum);
            item_kucun_crlog_lyprice = inflate.findViewById(R.id.item_kucun_crlog_lyprice);

            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row is resolved at click time; NO_POSITION means the holder has
                    // no current row.
                    int position = getAdapterPosition();
                    if (position==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = (Map) list.get(position);

                    // The mode is read again at tap time, so the screen opened follows the current
                    // mode, not the mode when the row was bound.
                    int type = fragmentKuCunCRLog.getType();
                    switch (type){
                        case 1:setType1Click(map);break;
                        case 2:setType2Click(map);break;
                        case 3:setType3Click(map);break;
                    }
                }
            });
        }
    }

    /**
     * 按操作类型打开对应详情
     * @param data
     */
    private void setType1Click(Map data) {
        // Only operateType "1" and "0" open a screen; any other value makes the tap do nothing.
        // "1" opens ActivityAddPurchaseGoods with type "1" and request code 1, while "0" opens
        // ActivityKuCunWupinDetail with showCKInfo "true" and request code 2.
        String operateType = ""+data.get("operateType");
        if (operateType.equals("1")) {
            Intent intent = new Intent(context, ActivityAddPurchaseGoods.class);
            intent.putExtra("data",JsonHelper.getInstance().mapToJson(data));
            intent.putExtra("type","1");
            ((ActivityKuCunCRLog) context).startActivityForResult(intent,1);
        }else if (operateType.equals("0")){
            Intent intent = new Intent(context, ActivityKuCunWupinDetail.class);
            intent.putExtra("showCKInfo","true");
            intent.putExtra("data",JsonHelper.getInstance().mapToJson(data));
            ((ActivityKuCunCRLog) context).startActivityForResult(intent,2);
        }
    }

    /**
     * 采购物品详情
     * @param data
     */
    private void setType2Click(Map data) {
        // Mode 2 opens the purchase goods screen whatever the operateType, with the same extras
        // and request code as the operateType "1" case in mode 1.
        Intent intent = new Intent(context, ActivityAddPurchaseGoods.class);
        intent.putExtra("data",JsonHelper.getInstance().mapToJson(data));
        intent.putExtra("type","1");
        ((ActivityKuCunCRLog) context).startActivityForResult(intent,1);
    }

    /**
     * 领用详情
     * @param data
     */
    private void setType3Click(Map data) {
        // Mode 3 sends only the data extra and uses request code 2, the same code as the
        // operateType "0" case in mode 1.
        Intent intent = new Intent(context, ActivityKuCunChuDetail.class);
        intent.putExtra("data",JsonHelper.getInstance().mapToJson(data));
        ((ActivityKuCunCRLog)context).startActivityForResult(intent,2);
    }

}
