/*
 * Renders the top level of an editable two-level list for ActivityTwoLayerSetting. Each row holds
 * an editable name, a check state and, under the key the Activity returns from getKey_list, a
 * child list shown by AdapterMember2. Edits are written straight into the row Maps of the shared
 * list, and focus on a name reports the row to the Activity as level 1. Toggling a row's check
 * passes the new state down to its children. The Context must be that Activity, and each row needs
 * a Boolean under c, plus a Boolean under zk when it has children.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.weixiu.ActivityTwoLayerSetting;
import com.pribetro.school.widget.BaseEditText;

import java.util.List;
import java.util.Map;

public class AdapterMember extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterMember(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        VH holder = new VH(LayoutInflater.from(context).inflate(R.layout.item_member, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Values are read from the Map produced by JsonHelper.objToMap, but the placeholder fix-up
        // below writes into the list element itself.
        Map<String, Object> map1= JsonHelper.getInstance().objToMap(list.get(position));
       VH vh= (VH) holder;
       //显示
        if(   StringUtil.formatNullTo_( map1.get("name")).equals("请添加内容")){
            // A name equal to the placeholder is shown as a hint over an empty field. setText("")
            // can fire the text watcher, which stores the field's empty text as the row name, so
            // the put after it restores the placeholder name.
            vh.item_selectm_name.setText("");
            ((Map) list.get(position)).put("name", map1.get("name"));
            vh.item_selectm_name. setHint(""+map1.get("name"));
        } else vh.item_selectm_name.setText(""+map1.get("name"));
        // Each bind builds a fresh AdapterMember2 over the row's current child list, so a
        // notifyItemChanged on this row also redraws its children.
        if(map1.get(((ActivityTwoLayerSetting)context).getKey_list())!=null){
            vh.list2=( List<Object>) map1.get(((ActivityTwoLayerSetting)context).getKey_list());
            vh.item_selectm_rv.setVisibility(View.VISIBLE);
            vh.adapterMember2=new AdapterMember2(context,vh.list2);
            vh.item_selectm_rv.setAdapter(vh.adapterMember2);
            // zk decides whether the children are expanded. It is unboxed, so it must be present
            // whenever a child list is.
            if( (Boolean) map1.get("zk")){vh.item_selectm_rv.setVisibility(View.VISIBLE);}else{vh.item_selectm_rv.setVisibility(View.GONE);}
        }else{vh.item_selectm_rv .setVisibility(View.GONE);}
       // c must be a non-null Boolean, since it is unboxed; true shows the checked icon.
       if( (Boolean) map1.get("c")){
           vh.item_selectm_state.setBackgroundResource(R.mipmap.pess);
       }else{
           vh.item_selectm_state.setBackgroundResource(R.drawable.uncheck);
       }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        //是否选中checkOne的选中状态
        TextView item_selectm_state;
        //name
        BaseEditText item_selectm_name;
        //data的状态rl
        RelativeLayout item_selectm_staterl;
        //rv
        RecyclerView item_selectm_rv;
        /**
         * The child list and adapter of the row this holder last bound; both are replaced on each
         * bind.
         */
        List list2;
        AdapterMember2 adapterMember2;
        public VH(@NonNull View itemView) {
            super(itemView);
            item_selectm_state = itemView.findViewById(R.id.item_selectm_state);
            item_selectm_name = itemView.findViewById(R.id.item_selectm_name);
            item_selectm_staterl = itemView.findViewById(R.id.item_selectm_staterl);
            item_selectm_rv = itemView.findViewById(R.id.item_selectm_rv);
            // Set once per holder; only the adapter changes between binds.
            item_selectm_rv.setLayoutManager(new LinearLayoutManager(context));
            item_selectm_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Each change copies the whole field text into the row's name, including
                    // changes made by setText during binding.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    map.put("name", item_selectm_name.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            item_selectm_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){
                        //有焦点
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Gaining focus passes level 1, this row, the whole top-level list and
                        // this adapter to the Activity's selectedData.
                        final Map map = (Map) list.get(position);
                            ((ActivityTwoLayerSetting)context).selectedData(1,map,list,AdapterMember.this);
                     }
                }
            });
            item_selectm_staterl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // Sets updateFlag to 1 on every toggle, then inverts c, which must already
                    // hold a Boolean.
                    map.put("updateFlag", 1);
                    map.put("c", !(Boolean) map.get("c"));
                    //修改child的状态
                    List list2=(List) map.get(((ActivityTwoLayerSetting)context).getKey_list());
                    //非空判断
                    if(list2!=null){
                        // Children take the parent's new state whatever they held before, e.g.
                        // unchecking a row unchecks all its children.
                        for (int i = 0; i <list2.size() ; i++) {
                            ((Map) list2.get(i)).put("c",(boolean)map.get("c"));
                        }
                    }
                    // Rebinding the row also rebuilds the nested adapter, which redraws the
                    // children's check icons.
                    notifyItemChanged(position);
                }
            });
        }
    }
}
