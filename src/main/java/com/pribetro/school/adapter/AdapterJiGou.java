/*
 * Shows organisation records in a RecyclerView hosted by ActivitySelectOrg, one row per list
 * element, converted to a Map with JsonHelper for binding. Binding reads the activity's
 * getSelectType and getType to decide whether the member-count cell shows and how the name is
 * coloured. Row taps, taps on the child-count cell and taps on the member-count cell each take the
 * Map at the current adapter position and hand it back to the activity through onOrgSelected,
 * toNext or allPerson. The context must be an ActivitySelectOrg, because binding and every click
 * handler cast it to that type.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.weixiu.ActivitySelectOrg;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

//机构
public class AdapterJiGou extends RecyclerView.Adapter {
    private Context context;
    /**
     * Rows in display order; binding converts each element through JsonHelper, but the click
     * handlers cast elements straight to Map, so every element must already be a Map.
     */
    private List list;

    public AdapterJiGou(Context context, List list){
        this.context=context;
        this.list=list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout root's own layout params are not resolved
        // against the RecyclerView.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_jigou,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // The number cell is 1-based, so position 0 shows "1".
        vh.item_jigou_num.setText(""+(position+1));
        // String concatenation turns a missing key into the text "null" instead of throwing.
        vh.item_jigou_name.setText(""+map.get("name"));
        vh.item_jigou_zbm.setText(""+map.get("childOrgCount"));
        // type is only consulted in the selectType "2" branch below.
        String type = ""+((ActivitySelectOrg)context).getType();
        String selectType=((ActivitySelectOrg)context).getSelectType();
        // A selectType other than "1" or "2" changes neither visibility nor colour, so a recycled
        // holder keeps what its last row set.
        if(selectType.equals("1")){  //选择人
            ((ViewGroup) vh.item_jigou_zrs.getParent()).setVisibility(View.VISIBLE);
            vh.item_jigou_zrs.setText(""+map.get("memberCount"));
        }else if(selectType.equals("2")){
            ((ViewGroup) vh.item_jigou_zrs.getParent()).setVisibility(View.GONE);
            // A missing department key counts as false; a present value that is not a Boolean
            // would fail the cast.
            boolean isDepartment = false;
            if(map.get("department")!=null){
                isDepartment = (boolean)map.get("department");
            }

            // Only type "6" marks departments with green text and a suffix; every other row is
            // reset to black so a recycled holder does not keep a previous row's green.
            if(type.equals("6")){
                  if(isDepartment){
                    vh.item_jigou_name.setTextColor(context.getResources().getColor(R.color.green_s));
                    vh.item_jigou_name.setText(map.get("name")+"  (院系)");
                }else{
                    vh.item_jigou_name.setTextColor(context.getResources().getColor(R.color.text_black));
                }
            }else{
                vh.item_jigou_name.setTextColor(context.getResources().getColor(R.color.text_black));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_jigou_num;
        BaseTextView item_jigou_name;
        BaseTextView item_jigou_zbm;
        BaseTextView item_jigou_zrs;

        public VH(@NonNull View itemView) {
            super(itemView);
            item_jigou_num = itemView.findViewById(R.id.item_area_num);
            item_jigou_name = itemView.findViewById(R.id.item_area_address);
            item_jigou_zbm = itemView.findViewById(R.id.item_area_lynum);
            item_jigou_zrs = itemView.findViewById(R.id.item_area_lysheshi);
            itemView.setOnClickListener(new View.OnClickListener() { //单选
                @Override
                public void onClick(View v) {
                    // NO_POSITION is given while the row is being removed or laid
                    // out, so the tap is ignored.
                    int i = getAdapterPosition();
                    if(i==RecyclerView.NO_POSITION){
                        return;
                    }
                    // The element is cast directly here, unlike binding, which converts it through
                    // JsonHelper.
                    Map map = (Map) list.get(i);
                    String selectType=""+((ActivitySelectOrg)context).getSelectType();
                    // Under selectType "1" a row tap does nothing; only "2" reports the
                    // organisation back as the choice.
                    if(selectType.equals("1")){  //选择人

                    }else if(selectType.equals("2")){ //选择组织名称
                        ((ActivitySelectOrg)context).onOrgSelected(map);
                    }
                }
            });
            item_jigou_zbm.setOnClickListener(new View.OnClickListener() {// 下级机构
                @Override
                public void onClick(View v) {
                    int i = getAdapterPosition();
                    // Same stale-position guard as the row click.
                    if(i==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = (Map) list.get(i);
                    // Compared as text: a count whose text is exactly "0" stops with a toast,
                    // while any other text, including "null" for a missing key, goes on to toNext.
                    String childOrgCount = ""+map.get("childOrgCount");
                    if(childOrgCount.equals("0")){
                        ToastUtil.showToast("当前机构无下级机构了");
                        return;
                    }
                    ((ActivitySelectOrg)context).toNext(map);
                }
            });
            // The cell's parent is hidden under selectType "2", so in practice this fires when it
            // is visible under "1".
            item_jigou_zrs.setOnClickListener(new View.OnClickListener() {//查看全员
                @Override
                public void onClick(View v) {
                    int i = getAdapterPosition();
                    if(i==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = (Map) list.get(i);
                    ((ActivitySelectOrg)context).allPerson(map);
                }
            });

        }
    }
}
