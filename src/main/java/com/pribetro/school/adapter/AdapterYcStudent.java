/*
 * Shows a list of student records in a RecyclerView, one row per element, with a running number,
 * college, name, start time, class and a sex label. onBindViewHolder turns each element into a map
 * through JsonHelper and fills the row. The holder sends the clicked row's map to the hosting
 * ActivityYcStudents. The adapter keeps the caller's list object itself, so the caller changes
 * that list and then notifies the adapter.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.sudent.ActivityYcStudents;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterYcStudent extends RecyclerView.Adapter{
    private List list;
    private Context context;
    /**
     * Stores the caller's list without copying it; on a click each element is cast straight to
     * Map, so elements must be maps.
     */
    public AdapterYcStudent(Context context,  List list){
        this.context=context;
        this.list=list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the inflater does not apply the layout_* attributes of the item root,
        // so the row uses default layout params from the RecyclerView.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_ycstudent,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        VH vh= (VH) holder;
        // String concatenation turns a missing sex into the text "null", which matches neither
        // branch and keeps the unknown label.
        String sex=""+map.get("sex");
        String sexName="未知";
        // The code "0" gives the male label and "1" the female label; any other value, including a
        // number such as 0.0 after JSON parsing, keeps the unknown label.
        if(sex.equals("0")){
            sexName="男";
        }else if(sex.equals("1")){
            sexName="女";
        }
        // The int sum is evaluated before the concatenation, so position 0 shows "1" and position
        // 9 shows "10".
        vh.item_ycstudent_num.setText(position+1+"");
        // A key that is absent from the map is shown as the text "null", because of the
        // empty-string concatenation.
        vh.item_ycstudent_school.setText(""+map.get("collegeName"));
        vh.item_ycstudent_name.setText(""+map.get("name"));
        vh.item_ycstudent_rxnj.setText(""+map.get("beginTime"));
        vh.item_ycstudent_bj.setText(""+map.get("className"));
        vh.item_ycstudent_sex.setText(sexName);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_ycstudent_num;
        BaseTextView item_ycstudent_school;
        BaseTextView item_ycstudent_name;
        BaseTextView item_ycstudent_sex;
        BaseTextView item_ycstudent_rxnj;
        BaseTextView item_ycstudent_bj;
        public VH(View itemView) {
            super(itemView);
            item_ycstudent_num=(BaseTextView)itemView.findViewById(R.id.item_ycstudent_num);
            item_ycstudent_school=(BaseTextView)itemView.findViewById(R.id.item_ycstudent_school);
            item_ycstudent_sex=(BaseTextView)itemView.findViewById(R.id.item_ycstudent_sex);
            item_ycstudent_name=(BaseTextView)itemView.findViewById(R.id.item_ycstudent_name);
            item_ycstudent_rxnj=(BaseTextView)itemView.findViewById(R.id.item_ycstudent_rxnj);
            item_ycstudent_bj=(BaseTextView)itemView.findViewById(R.id.item_ycstudent_bj);
            // The click listener is set once per holder, and the current position is read at click
            // time, so a recycled holder still reports the row it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position=getAdapterPosition();
                    // NO_POSITION means the holder has no adapter position, for example while the list is
                    // changing, so the click is ignored.
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    // This uses the raw list element, not the objToMap copy made in
                    // onBindViewHolder, and the context must be an ActivityYcStudents or the cast
                    // throws.
                    Map item=(Map)list.get(position);
                    ((ActivityYcStudents)context).onItemClick(item);
                }
            });
        }
    }
}
