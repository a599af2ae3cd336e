/*
 * Lists candidate people to share with, one row per map showing the nickname and a line of sex,
 * age, xxmc and departmentName. Tapping a row's share area passes that person's map to the host's
 * add method. The activity must be an ActivityAddShare, since the tap handler casts to it.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.view.note.ActivityAddShare;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterAddSharePerson extends RecyclerView.Adapter{

    private List<Map> list;
    private Activity activity;

    public AdapterAddSharePerson(Activity activity, List<Map> list){
        this.activity=activity;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup viewGroup,  int i) {
        return new VH(LayoutInflater.from(activity).inflate(R.layout.item_add_shareperson,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VH vh=(VH)viewHolder;
        Map map = list.get(i);
        vh.item_add_shareperson_name.setText(""+map.get("nickName"));
        // Fields are joined by four spaces; Java string concatenation turns a missing field into
        // the text null.
        vh.item_add_shareperson_info.setText(formatSex(map)+"    "+map.get("age")+"    "+map.get("xxmc")+"    "+map.get("departmentName"));
    }

    /**
     * sex "0" gives the male label and "1" the female one; any other value gives the unknown
     * label, including a missing one, which concatenates to "null".
     */
    public String formatSex(Map map){
        if((""+map.get("sex")).equals("0")){
            return  "男";
        }
        if((""+map.get("sex")).equals("1")){
            return  "女";
        }
        return  "性别未知";
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        RelativeLayout item_add_shareperson_share;
        BaseTextView item_add_shareperson_name;
        BaseTextView item_add_shareperson_info;
        BaseTextView item_add_shareperson_school;

        public VH(View itemView){
            super(itemView);
            item_add_shareperson_share=itemView.findViewById(R.id.item_add_shareperson_share);
            item_add_shareperson_name=itemView.findViewById(R.id.item_add_shareperson_name);
            item_add_shareperson_info=itemView.findViewById(R.id.item_add_shareperson_info);
            item_add_shareperson_school=itemView.findViewById(R.id.item_add_shareperson_school);
            // Only the share area reacts to taps, not the whole row, and the tapped entry's map is
            // handed over as it is.
            item_add_shareperson_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map=list.get(position);
                    ((ActivityAddShare)activity).add(map);
                }
            });
        }
    }
}
