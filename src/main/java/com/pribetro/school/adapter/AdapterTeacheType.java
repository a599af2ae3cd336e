/*
 * Shows a row of category chips, and a tap leaves exactly one highlighted. The tap first forwards
 * the row's map to the host activity if it is ActivityTeacheHome2 or ActivityTeacher, then to each
 * of the four optional fragments that has been set. Only after that does it mark the tapped row's
 * "c" true and all others false, then redraw. Listeners therefore see the row's "c" value as it
 * was before the tap. Any number of fragments may be attached through the setters, and each
 * non-null one is called.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.L;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.teache.ActivityTeacheHome2;
import com.pribetro.school.view.teache.FragmentTeache;
import com.pribetro.school.view.teache.grade.FragmentTeacheGrade;
import com.pribetro.school.view.teache.student.FragmentTeacheStudent;
import com.pribetro.school.view.teache.teacher.ActivityTeacher;
import com.pribetro.school.view.teache.teacher.FragmentTeacherJxsp;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterTeacheType extends RecyclerView.Adapter{
    private Context context;
    private List list;

    private FragmentTeache fragmentTeache;
    private FragmentTeacheStudent fragmentTeacheStudent;
    private FragmentTeacheGrade fragmentTeacheGrade;
    private FragmentTeacherJxsp fragmentTeacherJxsp;

    public AdapterTeacheType(Context context, List list){
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false lets the RecyclerView apply the
        // layout's size parameters without the view being added twice.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_teache_type, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh=(VH)holder;

        vh.item_teache_name.setText(""+map.get("name"));

        // A missing "c" means unselected. A present value must be a Boolean, or the cast throws.
        boolean c = false;
        if(map.get("c")==null){
            c=false;
        }else{
            c = (boolean) map.get("c");
        }
        // Selected chips get the green rounded background and white text. Unselected chips get the
        // light gray outlined background and text_gray.
        if(c){
            vh.item_teache_rl.setBackgroundResource(R.drawable.bg_green_corner20);
            vh.item_teache_name.setTextColor(Color.WHITE);
        }else{
            vh.item_teache_rl.setBackgroundResource(R.drawable.bg_lightgray_line_corner20);
            vh.item_teache_name.setTextColor(context.getResources().getColor(R.color.text_gray));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        RelativeLayout item_teache_rl;
        BaseTextView item_teache_name;

        public VH(View itemView) {
            super(itemView);
            item_teache_name=(BaseTextView)itemView.findViewById(R.id.item_teache_name);
            item_teache_rl=(RelativeLayout)itemView.findViewById(R.id.item_teache_rl);
           itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   int position = getAdapterPosition();
                   // NO_POSITION is reported while the row is being removed or
                   // laid out again.
                   if (position == RecyclerView.NO_POSITION) return;
                   // The raw element is cast to Map, unlike binding, which uses objToMap. The same
                   // map object is passed to the listeners and then updated below.
                   final Map map = (Map) list.get(position);

                   // The two instanceof checks are independent. Only the matching activity type is
                   // called, and any other context is skipped without error.
                   if(context instanceof  ActivityTeacheHome2){
                       ((ActivityTeacheHome2) context).onTypeClick(map);
                   }
                   if(context instanceof  ActivityTeacher){
                       ((ActivityTeacher) context).onTypeClick(map);
                   }
                   // Logs the current fragmentTeache, which is null until setFragmentTeache has
                   // been called.
                   L.i(""+fragmentTeache+"fragmentTeache");
                   if(fragmentTeache!=null){
                       fragmentTeache.onTeacheTypeClick(map);
                   }
                   if(fragmentTeacheStudent!=null){
                       fragmentTeacheStudent.onTeacheTypeClick(map);
                   }
                   if(fragmentTeacheGrade!=null){
                       fragmentTeacheGrade.onTeacheTypeClick(map);
                   }
                   if(fragmentTeacherJxsp!=null) {
                       fragmentTeacherJxsp.onTypeClick(map);
                   }
                   boolean c = Boolean.TRUE.equals(map.get("c"));
                   // The tapped row is set true even if it already was, so tapping it again cannot
                   // clear the selection. notifyDataSetChanged then redraws every chip.
                   for (int i = 0; i < list.size(); i++) {
                       Map map1 = (Map) list.get(i);
                       if (i == position) {
                           map1.put("c", true);
                       } else {
                           map1.put("c", false);
                       }
                   }
                   notifyDataSetChanged();
               }
           });
        }


    }

    public FragmentTeache getFragmentTeache() {
        return fragmentTeache;
    }

    public void setFragmentTeache(FragmentTeache fragmentTeache) {
        L.i("setFragmentTeache="+fragmentTeache);
        this.fragmentTeache = fragmentTeache;
    }

    public FragmentTeacheStudent getFragmentTeacheStudent() {
        return fragmentTeacheStudent;
    }

    public void setFragmentTeacheStudent(FragmentTeacheStudent fragmentTeacheStudent) {
        this.fragmentTeacheStudent = fragmentTeacheStudent;
    }

    public FragmentTeacheGrade getFragmentTeacheGrade() {
        return fragmentTeacheGrade;
    }

    public void setFragmentTeacheGrade(FragmentTeacheGrade fragmentTeacheGrade) {
        this.fragmentTeacheGrade = fragmentTeacheGrade;
    }

    public FragmentTeacherJxsp getFragmentTeacherJxsp() {
        return fragmentTeacherJxsp;
    }

    public void setFragmentTeacherJxsp(FragmentTeacherJxsp fragmentTeacherJxsp) {
        this.fragmentTeacherJxsp = fragmentTeacherJxsp;
    }
}
