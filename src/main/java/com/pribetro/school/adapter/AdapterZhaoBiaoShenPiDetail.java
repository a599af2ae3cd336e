/*
 * Binds a list of Map rows, one goods item each in an approval detail, to RecyclerView rows and
 * writes edits straight back into those same Map objects. onBindViewHolder copies map values into
 * the views. When editing is off, it also colors the approval quantity by comparing it with
 * passNum. The holder's TextWatchers put typed text back under approveNum, num and maxPrice.
 * canEdit sets the enabled state in the holder constructor, so setCanEdit has to be called before
 * the RecyclerView creates holders. Clicking the name hands the position to the hosting activity;
 * clicking elsewhere on the row opens a goods-info screen with the row as JSON.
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
import com.pribetro.school.view.zhaobiao.ActivityZhaoBiaoShenPiDetail;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

//招标审批详情
public class AdapterZhaoBiaoShenPiDetail extends RecyclerView.Adapter{
    /**
     * Must be the hosting ActivityZhaoBiaoShenPiDetail, because the name click casts it to that
     * type; it is also used to inflate rows and start activities.
     */
    private Context context;
    /**
     * Rows are Map objects held by reference, since the constructor only assigns the list, so the
     * watchers' map.put calls change the caller's own data.
     */
    private List list;
    /**
     * Defaults to true here; the holder constructor reads it for enabled state and backgrounds,
     * and each bind reads it again for coloring.
     */
    private boolean canEdit=true;
    /**
     * True while onBindViewHolder sets the edit fields, so the watchers skip text set by the bind.
     */
    private boolean binding=false;

    public AdapterZhaoBiaoShenPiDetail(Context context,List list){
        this.context=context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_shenpi_detail,null));
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder viewHolder, int i) {
        VH vh=(VH)viewHolder;
        // Each value is turned into text with +"", so a missing key becomes the string "null"
        // before formatNullTo_ sees it, which is why the parse checks below also skip "null".
        Map map= (Map) list.get(i);

        vh.item_zhaobiao_shenpi_detail_name.setText(StringUtil.formatNullTo_(map.get("name")+""));
        vh.item_zhaobiao_shenpi_detail_xinghao.setText(StringUtil.formatNullTo_(map.get("model")+""));
        vh.item_zhaobiao_shenpi_detail_guige.setText(StringUtil.formatNullTo_(map.get("specs")+""));
        // passNum is stripped by remove0 and falls back to "-" when empty; the unit is appended
        // only in the shown text, so passNum itself stays free of it for the comparison.
        String passNum=StringUtil.remove0(StringUtil.formatNullTo_(map.get("passNum")+""));
        if(passNum.equals(""))passNum="-";
        String unit=StringUtil.formatNullTo_(map.get("unit")+"");
        vh.item_zhaobiao_shenpi_detail_jihuaNum.setText(passNum+unit);
        // approveNum keeps its unstripped form: remove0 is applied only to the text put in the
        // field, and the unstripped string is what gets parsed for coloring.
        String approveNum=StringUtil.formatNullTo_(map.get("approveNum")+"");
        // The watchers skip this setText while binding, so the shown text is not written back.
        binding=true;
        vh.item_zhaobiao_shenpi_detail_shenpiNum.setText(StringUtil.remove0(approveNum));
        String maxPrice=StringUtil.formatNullTo_(map.get("maxPrice")+"");
        vh.item_zhaobiao_shenpi_detail_lbj.setText(StringUtil.remove0(maxPrice));
        binding=false;

        //非编辑状态时，按计划数量与审批数量的比较给审批数量着色
        if(!canEdit){
            // Each side starts at 0 and stays 0 when its text is empty, "-", "null" or not
            // parseable, since the parse exception is swallowed.
            float passNumf=0.0f;
            float approveNumf=0.0f;
            if(!passNum.equals("") && !passNum.equals("-") && !passNum.equals("null")){
                try{
                    passNumf=Float.parseFloat(passNum);
                }catch(Exception e){
                }
            }
            if(!approveNum.equals("") && !approveNum.equals("-") && !approveNum.equals("null")){
                try{
                    approveNumf=Float.parseFloat(approveNum);
                }catch (Exception e){
                }
            }
            // Example: passNum 10 and approveNum 8 give 10 > 8, so #FF9600; 10 and "10.0" both
            // parse to 10.0f and give #333333; 10 and 12 give #3198CD. In edit mode no color is
            // set here.
            if(passNumf>approveNumf){
                vh.item_zhaobiao_shenpi_detail_shenpiNum.setTextColor(Color.parseColor("#FF9600"));
            }else if(passNumf==approveNumf){
                vh.item_zhaobiao_shenpi_detail_shenpiNum.setTextColor(Color.parseColor("#333333"));
            }else{
                vh.item_zhaobiao_shenpi_detail_shenpiNum.setTextColor(Color.parseColor("#3198CD"));
            }
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Finds the row's views once and wires its listeners; enabled state and backgrounds are fixed
     * here from canEdit at creation time, so a later setCanEdit leaves existing holders unchanged.
     */
    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_zhaobiao_shenpi_detail_name,item_zhaobiao_shenpi_detail_guige,item_zhaobiao_shenpi_detail_xinghao,item_zhaobiao_shenpi_detail_jihuaNum;
        BaseEditText item_zhaobiao_shenpi_detail_shenpiNum,item_zhaobiao_shenpi_detail_lbj;
        RelativeLayout item_zhaobiao_shenpi_detail_shenpiNumrl,item_zhaobiao_shenpi_detail_lbjrl;

        public VH(View itemView) {
            super(itemView);
            item_zhaobiao_shenpi_detail_name=(BaseTextView) itemView.findViewById(R.id.item_zhaobiao_shenpi_detail_name);
            item_zhaobiao_shenpi_detail_guige=(BaseTextView) itemView.findViewById(R.id.item_zhaobiao_shenpi_detail_guige);
            item_zhaobiao_shenpi_detail_xinghao=(BaseTextView) itemView.findViewById(R.id.item_zhaobiao_shenpi_detail_xinghao);
            item_zhaobiao_shenpi_detail_jihuaNum=(BaseTextView) itemView.findViewById(R.id.item_zhaobiao_shenpi_detail_jihuaNum);
            item_zhaobiao_shenpi_detail_shenpiNum=(BaseEditText) itemView.findViewById(R.id.item_zhaobiao_shenpi_detail_shenpiNum);
            item_zhaobiao_shenpi_detail_shenpiNumrl=(RelativeLayout) itemView.findViewById(R.id.item_zhaobiao_shenpi_detail_shenpiNumrl);
            item_zhaobiao_shenpi_detail_lbj=(BaseEditText)itemView.findViewById(R.id.item_zhaobiao_shenpi_detail_lbj);
            // The row layout is shared with the other screen's adapter: only the field rows this one reads show.
            ((View) item_zhaobiao_shenpi_detail_shenpiNum.getParent()).setVisibility(View.VISIBLE);
            ((View) item_zhaobiao_shenpi_detail_lbj.getParent()).setVisibility(View.VISIBLE);
            ((View) item_zhaobiao_shenpi_detail_guige.getParent()).setVisibility(View.VISIBLE);
            item_zhaobiao_shenpi_detail_lbjrl=(RelativeLayout) itemView.findViewById(R.id.item_zhaobiao_shenpi_detail_lbjrl);

            item_zhaobiao_shenpi_detail_shenpiNum.setEnabled(canEdit);//审批数量是否可编辑
            item_zhaobiao_shenpi_detail_name.setEnabled(canEdit);//名称是否可编辑
            item_zhaobiao_shenpi_detail_lbj.setEnabled(canEdit);
            // Editable fields get the bg_blue_line outline; read-only ones get a plain white
            // background.
            if(canEdit){
                item_zhaobiao_shenpi_detail_shenpiNumrl.setBackgroundResource(R.drawable.bg_blue_line);//蓝色
                item_zhaobiao_shenpi_detail_lbjrl.setBackgroundResource(R.drawable.bg_blue_line);
            }else{
                item_zhaobiao_shenpi_detail_shenpiNumrl.setBackgroundColor(Color.WHITE);
                item_zhaobiao_shenpi_detail_lbjrl.setBackgroundColor(Color.WHITE);
            }

            //点击名称
            item_zhaobiao_shenpi_detail_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int position=getAdapterPosition();//注意这里，防止index out of bound
                    // NO_POSITION is returned while the holder has no current
                    // adapter position.
                    if(position==RecyclerView.NO_POSITION) return;
                    Map map= (Map) list.get(position);
                    ((ActivityZhaoBiaoShenPiDetail)context).onNameClick(position);
                }
            });

            //审批数量变化时写回approveNum和num
            item_zhaobiao_shenpi_detail_shenpiNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    // The watcher is attached once per holder and the holder is reused for other
                    // rows, so the row is looked up by getAdapterPosition on every change.
                    final int position=getAdapterPosition();//注意这里，防止index out of bound
                    if(position==RecyclerView.NO_POSITION) return;
                    Map map= (Map) list.get(position);
                    if(binding) return;
                    // approveNum and num receive the same text, so after any user edit the two
                    // keys hold equal strings.
                    map.put("approveNum",""+item_zhaobiao_shenpi_detail_shenpiNum.getText().toString());
                    map.put("num",""+item_zhaobiao_shenpi_detail_shenpiNum.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            
            //lbj变化时写回maxPrice
            item_zhaobiao_shenpi_detail_lbj.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    final int position=getAdapterPosition();//注意这里，防止index out of bound
                    if(position==RecyclerView.NO_POSITION) return;
                    Map map= (Map) list.get(position);
                    if(binding) return;
                    // The typed text is stored as is, without remove0, so its form can differ from
                    // what a fresh bind shows.
                    map.put("maxPrice",""+item_zhaobiao_shenpi_detail_lbj.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                    
                }
            });

            //单条记录的点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int position=getAdapterPosition();//注意这里，防止index out of bound
                    if(position==RecyclerView.NO_POSITION) return;
                    Map map= (Map) list.get(position);
                    // The goods-info screen gets type "0" and the whole row serialized by
                    // JsonHelper, including any edits already written into the map.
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
     * Only holders created after this call and the coloring in later binds see the new value, so
     * call it before the list creates its rows.
     */
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }
}
