/*
 * Displays the Map rows of a tender application detail, showing each item's requested quantity
 * with its unit and an editable planned quantity. onBindViewHolder copies map values into the
 * views. When editing is off, it colors the planned quantity by comparing it with the requested
 * one. A TextWatcher writes typed planned quantities back into the same map under passNum. canEdit
 * is read in the holder constructor for enabled state and background, so setCanEdit must come
 * before rows are created. A row click opens a goods-info screen with the row serialized to JSON.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zhaobiao.ActivityViewGoodsInfo;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

//招标申报详情
public class AdapterZhaoBiaoShenbaoDetail extends RecyclerView.Adapter{
    /**
     * Used to inflate rows and to start the goods-info activity.
     */
    private Context context;
    private List list;
    /**
     * False by default, so rows are read-only and colored unless setCanEdit(true) is called before
     * holders are built.
     */
    private boolean canEdit=false;

    public AdapterZhaoBiaoShenbaoDetail(Context context, List list){
        this.context=context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_shenbao_detail,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VH vh=(VH)viewHolder;
        Map map= (Map) list.get(i);
        String name_=StringUtil.formatNullTo_(map.get("name")+"");
        String guige_=StringUtil.formatNullTo_(map.get("specs")+"");
        String xinghao_=StringUtil.formatNullTo_(map.get("model")+"");
        vh.item_zhaobiao_shenbao_detail_name.setText(name_);
        vh.item_zhaobiao_shenbao_detail_guige.setText(guige_);
        vh.item_zhaobiao_shenbao_detail_xinghao.setText(xinghao_);
        // num_ holds the unit string, appended after the requested quantity only in the shown
        // text.
        String num_=StringUtil.formatNullTo_(map.get("unit")+"");
        // The requested quantity comes from num, stripped by remove0 and replaced by "-" when
        // empty; this value, without the unit, is reused for the comparison below.
        String xuqiuNum=StringUtil.remove0(StringUtil.formatNullTo_(map.get("num")+""));
        if(xuqiuNum.equals(""))xuqiuNum="-";
        vh.item_zhaobiao_shenbao_detail_xuqiuNum.setText(xuqiuNum+num_);

        // passNum keeps its unstripped form: remove0 applies only to the shown value, while the
        // unstripped string is what gets parsed below.
        String jihuaNum=StringUtil.formatNullTo_(map.get("passNum")+"");
        vh.item_zhaobiao_shenbao_detail_jihuaNum.setText(StringUtil.remove0(jihuaNum));

        //若为非编辑状态，则给计划数量着色
        if(!canEdit){
            // A side that is empty, "-", "null" or not parseable stays 0, as the parse exception
            // is swallowed, so a missing value compares as zero.
            float xuqiuNum_=0.0f;
            float jihuaNum_=0.0f;
            if(!xuqiuNum.equals("") && !xuqiuNum.equals("-") && !xuqiuNum.equals("null")){
                try{
                    xuqiuNum_=Float.parseFloat(xuqiuNum);
                }catch(Exception e){
                }
            }
            if(!jihuaNum.equals("") && !jihuaNum.equals("-") && !jihuaNum.equals("null")){
                try{
                    jihuaNum_=Float.parseFloat(jihuaNum);
                }catch (Exception e){
                }
            }
            // Example: num 5 and passNum 3 give 3 < 5, so #FF9600; 5 and "5.0" both parse to 5.0f,
            // giving #333333; passNum 8 gives #3198CD. In edit mode no color is set here.
            if(jihuaNum_<xuqiuNum_){
                vh.item_zhaobiao_shenbao_detail_jihuaNum.setTextColor(Color.parseColor("#FF9600"));
            }else if(jihuaNum_==xuqiuNum_){
                vh.item_zhaobiao_shenbao_detail_jihuaNum.setTextColor(Color.parseColor("#333333"));
            }else{
                vh.item_zhaobiao_shenbao_detail_jihuaNum.setTextColor(Color.parseColor("#3198CD"));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Views are found once per holder; enabled state, background and listeners are fixed at
     * creation from canEdit.
     */
    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_zhaobiao_shenbao_detail_name,item_zhaobiao_shenbao_detail_guige,item_zhaobiao_shenbao_detail_xinghao,item_zhaobiao_shenbao_detail_xuqiuNum;
        BaseEditText item_zhaobiao_shenbao_detail_jihuaNum;

        RelativeLayout item_zhaobiao_shenbao_detail_jihuaNumrl;

        public VH(View itemView) {
            super(itemView);
            item_zhaobiao_shenbao_detail_name=(BaseTextView) itemView.findViewById(R.id.item_zhaobiao_shenbao_detail_name);
            item_zhaobiao_shenbao_detail_guige=(BaseTextView) itemView.findViewById(R.id.item_zhaobiao_shenbao_detail_guige);
            item_zhaobiao_shenbao_detail_xinghao=(BaseTextView) itemView.findViewById(R.id.item_zhaobiao_shenbao_detail_xinghao);
            item_zhaobiao_shenbao_detail_xuqiuNum=(BaseTextView) itemView.findViewById(R.id.item_zhaobiao_shenbao_detail_xuqiuNum);
            item_zhaobiao_shenbao_detail_jihuaNum=(BaseEditText) itemView.findViewById(R.id.item_zhaobiao_shenbao_detail_jihuaNum);
            // The row layout is shared with the other screen's adapter: only the field rows this one reads show.
            ((View) item_zhaobiao_shenbao_detail_jihuaNum.getParent()).setVisibility(View.VISIBLE);
            item_zhaobiao_shenbao_detail_jihuaNumrl=(RelativeLayout) itemView.findViewById(R.id.item_zhaobiao_shenbao_detail_jihuaNumrl);
            item_zhaobiao_shenbao_detail_name.setEnabled(canEdit);//名称是否可编辑
            item_zhaobiao_shenbao_detail_jihuaNum.setEnabled(canEdit);//计划数量是否可编辑

            if(canEdit){
                item_zhaobiao_shenbao_detail_jihuaNumrl.setBackgroundResource(R.drawable.bg_blue_line);
            }else{
                // Read-only rows get a transparent background instead of the outline, where the
                // approval detail adapter uses white.
                item_zhaobiao_shenbao_detail_jihuaNumrl.setBackgroundColor(Color.TRANSPARENT);
            }
            //计划数量变化时写回passNum
            item_zhaobiao_shenbao_detail_jihuaNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    // The watcher is attached once per holder, so the row is resolved by
                    // getAdapterPosition on every change; with no bind flag, text set by
                    // onBindViewHolder also passes through here.
                    final int position=getAdapterPosition();//注意这里，防止index out of bound
                    if(position==RecyclerView.NO_POSITION) return;
                    Map map= (Map) list.get(position);
                    // passNum is stored as a String, the form onBindViewHolder reads back and
                    // parses for coloring.
                    map.put("passNum",""+item_zhaobiao_shenbao_detail_jihuaNum.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            //单条记录的点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int position=getAdapterPosition();//注意这里，防止index out of bound
                    if(position==RecyclerView.NO_POSITION) return;
                    Map map= (Map) list.get(position);
                    // Type "0" and the current map, with any edits already put into it, go to the
                    // goods-info screen as JSON.
                    Intent intent=new Intent(context, ActivityViewGoodsInfo.class);
                    intent.putExtra("type","0");
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    context.startActivity(intent);
                }
            });

        }
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    /**
     * Affects only holders built afterwards and the coloring in later binds.
     */
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }
}
