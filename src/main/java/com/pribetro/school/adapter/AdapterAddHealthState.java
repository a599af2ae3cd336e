/*
 * Lists health-state options as a checklist whose first entry excludes all others, and keeps the
 * choices in the shared list of maps. Each map carries a name, a checked flag c, a showet flag and
 * a free-text value. Taps flip c and edits in the text box write value, both directly into the map
 * at the holder's position, so the host reads results from the same list. Selecting the entry at
 * position 0 clears every other row, and selecting any other row clears it. canEdit disables the
 * text box and makes taps do nothing.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterAddHealthState extends RecyclerView.Adapter{

    private Context context;
    private List list;
    /**
     * True by default. setCanEdit does not refresh rows, so the text box state changes only as
     * rows are next bound, while taps check the flag at once.
     */
    private boolean canEdit =true;

    public AdapterAddHealthState(Context context, List list){
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup viewGroup,  int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_addhealthstate,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The tap and text handlers cast entries straight to Map, so entries must be Maps for
        // editing to work.
        Map map = JsonHelper.getInstance().objToMap(list.get(i));
        VH vh = (VH) viewHolder;
        // The bottom view is shown only on the first row.
        if(i==0){
            vh.item_addhealthstate_bottom.setVisibility(View.VISIBLE);
        }else{
            vh.item_addhealthstate_bottom.setVisibility(View.GONE);
        }
        // A missing c or showet counts as false.
        boolean c =false;
        if(map.get("c")!=null){
            c = (boolean) map.get("c");
        }
        if(c){
            vh.item_addhealthstate_check.setBackgroundResource(R.mipmap.choosen_yellow);
        }else{
            vh.item_addhealthstate_check.setBackgroundResource(R.mipmap.unchoosen_gray);
        }
        boolean showet =false;
        if(map.get("showet")!=null){
            showet = (boolean) map.get("showet");
        }
        // The text box row appears only for the entry named 体温 (temperature), and only when both
        // showet and c are true. Every entry needs a name, or this call throws.
        if(map.get("name").equals("体温")){
            if(showet&&c){
                vh.item_addhealthstate_etll.setVisibility(View.VISIBLE);
            }else{
                vh.item_addhealthstate_etll.setVisibility(View.GONE);
            }
        }else{
            vh.item_addhealthstate_etll.setVisibility(View.GONE);
        }
        vh.item_addhealthstate_name.setText(map.get("name")+"");
        // setText fires the watcher set in VH, which writes the shown text back into the entry's
        // value.
        vh.item_addhealthstate_et.setText(StringUtil.formatNullTo_(map.get("value")+""));
        vh.item_addhealthstate_et.setEnabled(canEdit);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_addhealthstate_check;
        BaseTextView item_addhealthstate_name;
        BaseEditText item_addhealthstate_et;
        LinearLayout item_addhealthstate_etll;
        BaseTextView item_addhealthstate_bottom;
        public VH( View itemView) {
            super(itemView);
            item_addhealthstate_check = itemView.findViewById(R.id.item_addhealthstate_check);
            item_addhealthstate_name = itemView.findViewById(R.id.item_addhealthstate_name);
            item_addhealthstate_et = itemView.findViewById(R.id.item_addhealthstate_et);
            item_addhealthstate_etll = itemView.findViewById(R.id.item_addhealthstate_etll);
            item_addhealthstate_bottom = itemView.findViewById(R.id.item_addhealthstate_bottom);
            item_addhealthstate_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    int position = getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // Every keystroke replaces value with the box's full text.
                    map.put("value",item_addhealthstate_et.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!canEdit){
                        return;
                    }
                    int position = getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }

                    Map map=(Map) list.get(position);
                    // For example, with three rows where rows 1 and 2 are checked, tapping row 0
                    // sets c to true, false, false and redraws the whole list.
                    if(position==0){
                        for (int j=0;j<list.size();j++){
                            Map map1=(Map) list.get(j);
                            if(j==0){
                                map1.put("c",true);
                            }else{
                                map1.put("c",false);
                            }
                        }
                        notifyDataSetChanged();
                    }else{
                        ((Map) list.get(0)).put("c",false);
                        notifyItemChanged(0);
                        map.put("c",!(boolean) map.get("c"));
                        notifyItemChanged(position);
                    }
                }
            });
        }
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }
}
