/*
 * Renders the child level of the two-level list in ActivityTwoLayerSetting, with one editable name
 * and check state per child Map. AdapterMember creates it on each bind of a parent row and hands
 * it that row's child list, so edits and toggles here change the parent's data directly. Focus on
 * a name reports the row to the Activity as level 2. The Context must be that Activity.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.weixiu.ActivityTwoLayerSetting;
import com.pribetro.school.widget.BaseEditText;

import java.util.List;
import java.util.Map;

public class AdapterMember2 extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterMember2(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH holder = new VH(LayoutInflater.from(context).inflate(R.layout.item_member2, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
       // Values are read through objToMap, while the placeholder fix-up writes back into the list
       // element itself.
       Map<String, Object> map1= JsonHelper.getInstance().objToMap(list.get(position));
       VH vh= (VH) holder;
        //显示名称
        if(   StringUtil.formatNullTo_( map1.get("name")).equals("请添加内容")){
            // A placeholder name is shown as a hint over an empty field. The text watcher may
            // store "" during setText(""), so the put afterwards restores the placeholder name in
            // the row.
            vh.item_selectm2_name.setText("");
            ((Map) list.get(position)).put("name", map1.get("name"));
            vh.item_selectm2_name. setHint(""+map1.get("name"));
        } else vh.item_selectm2_name.setText(""+map1.get("name"));
        //显示
        if( (Boolean) map1.get("c")){
            // c must be a non-null Boolean, since it is unboxed before this choice.
            vh.item_selectm2_state.setBackgroundResource(R.mipmap.pess);
        }else{
            vh.item_selectm2_state.setBackgroundResource(R.drawable.uncheck);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        //是否选中checkOne的选中状态
        TextView item_selectm2_state;
        //name
        BaseEditText item_selectm2_name;
        //data的状态rl
        RelativeLayout item_selectm2_staterl;
        public VH(@NonNull View itemView) {
            super(itemView);
            item_selectm2_state = itemView.findViewById(R.id.item_selectm2_state);
            item_selectm2_name = itemView.findViewById(R.id.item_selectm2_name);
            item_selectm2_staterl = itemView.findViewById(R.id.item_selectm2_staterl);
            item_selectm2_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Copies the whole field text into the child row on every change, so the
                    // shared child list follows what is typed.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    map.put("name", item_selectm2_name.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            item_selectm2_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){
                        //有焦点
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Level 2 tells selectedData that it receives a child row, the child list
                        // and this child adapter.
                        final Map map = (Map) list.get(position);
                        ((ActivityTwoLayerSetting)context).selectedData(2,map,list,AdapterMember2.this);
                    }
                }
            });
            item_selectm2_staterl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // Only this child flips, and the parent's c is left unchanged, so a parent can
                    // stay checked while one of its children is unchecked.
                    map.put("updateFlag", 1);
                    map.put("c", !(Boolean) map.get("c"));
                    // Redraws just this child's icon from its new c.
                    notifyItemChanged(position);
                }
            });
        }
    }
}
