/*
 * Lists team workers in an editable form, each a map with name, telephone and laborName. The phone
 * field writes every edit back into that entry's telephone. Tapping the labor name passes the
 * entry map to ActivityAddTeamWorks.getWorkType, so the context must be that activity.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.repair.ActivityAddTeamWorks;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterAddTeamWorks extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterAddTeamWorks(Context context, List list){
        this.context=context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_add_team_works,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VH vh = (VH) viewHolder;
        // The watcher and click handler cast entries straight to Map, so entries must be Maps for
        // edits to stick.
        Map map = JsonHelper.getInstance().objToMap(list.get(i));
        // Rows are numbered from 1, so position 0 shows 1 and position 4 shows 5.
        vh.btv_num.setText((i+1)+"");
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // Setting the phone text fires the watcher set in VH, which copies the same text back into
        // telephone.
        vh.bet_picPhone.setText(StringUtil.formatNullTo_(map.get("telephone")));
        vh.btv_laborName.setText(StringUtil.formatNullTo_(map.get("laborName")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView btv_num;
        BaseTextView btv_name;
        BaseEditText bet_picPhone;
        BaseTextView btv_laborName;
        public VH(@NonNull View itemView) {
            super(itemView);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_name = itemView.findViewById(R.id.btv_name);
            bet_picPhone = itemView.findViewById(R.id.bet_picPhone);
            btv_laborName = itemView.findViewById(R.id.btv_laborName);

            bet_picPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // With no adapter position, for example while the holder is being removed, the
                    // edit is not stored.
                    int position = getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // Each change stores the box's full text, so telephone matches what is shown
                    // after every edit.
                    map.put("telephone",bet_picPhone.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            btv_laborName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    // The map itself is passed, not a copy, so the host can write into this entry
                    // directly.
                    Map map = (Map) list.get(position);
                    ((ActivityAddTeamWorks)context).getWorkType(map);
                }
            });
        }
    }
}
