/*
 * Edits a course's week periods, one row per period, each holding startWeek, endWeek, a repeat
 * choice ("isChecked": every, odd or even weeks) and a derived "timeTables" list. Each row's
 * timeTables is shown through a nested AdapterAddCourseItem. The wheel pickers and radio buttons
 * change the row map and then call getData, which rebuilds timeTables from the week range and the
 * repeat choice and rebinds that row. In period mode (isTimeTables 1), picking an end week before
 * the last week reshapes the list so that one following row covers the remaining weeks. The total
 * week count comes from the hosting Activity's "weekNum" intent extra.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterAddCourse extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * When page is 1, the repeat choice is read from the first timetable entry's weekType and the
     * delete icon is shown. type is only passed on to the nested adapter. Neither setter refreshes
     * the list, so a change shows on the next bind.
     */
    private int page=0,type=0;

    public void setType(int type) {
        this.type = type;
    }

    public void setPage(int page) {
        this.page = page;
    }

    private int isTimeTables;//0：按周数; 1:按时段
    public void setIsTimeTables(int isTimeTables) {
        this.isTimeTables=isTimeTables;
        // A full refresh is needed because every row's label depends on this mode.
        notifyDataSetChanged();
    }

    public AdapterAddCourse(Context context, List list) {
        this.context=context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_add_course,parent,false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        VH vh=(VH) holder;
        final Map map = (Map) list.get(position);
        vh.btv_startWeek.setText(StringUtil.formatNullTo_(map.get("startWeek")));
        vh.btv_endWeek.setText(StringUtil.formatNullTo_(map.get("endWeek")));
        // A new nested adapter is built on each bind, with the row position as its count. This is
        // how a getData rebuild becomes visible.
        AdapterAddCourseItem adapter=new AdapterAddCourseItem(context, JsonHelper.getInstance().objToList(map.get("timeTables")))
                .setCount(position).setType(type);
        vh.brv_course_item.setAdapter(adapter);
        String isChecked="";
        if(page==1)
            isChecked=""+JsonHelper.getInstance().objToMap(JsonHelper.getInstance().objToList(map.get("timeTables")).get(0)).get("weekType");
        else
            isChecked=StringUtil.formatNullTo_(map.get("isChecked"));
        // Only "0", "1" and "2" check a radio button; any other value leaves the buttons as they
        // are.
        switch (isChecked){
            case "0":
                vh.rb_1.setChecked(true);
                break;
            case "1":
                vh.rb_2.setChecked(true);
                break;
            case "2":
                vh.rb_3.setChecked(true);
                break;
        }

        // With several rows, the label is numbered even in week mode. For example, the row at
        // position 0 reads "时段1" in blue, and a single row in week mode reads "周数" in black.
        if(isTimeTables==1||list.size()>1){//按时段
            vh.btv_sectionStr.setText("时段"+(position+1));
            vh.btv_sectionStr.setTextColor(context.getResources().getColor(R.color.c438FE2));
        }else{
            vh.btv_sectionStr.setText("周数");
            vh.btv_sectionStr.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        if(page==1){
            vh.iv_delete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder implements View.OnClickListener{
        private BaseTextView btv_startWeek,btv_endWeek,btv_sectionStr;
        private RadioButton rb_1,rb_2,rb_3;
        private BaseRecyclerView brv_course_item;
        private ImageView iv_delete;
        /**
         * These are reused per holder and refilled before each picker opens. The picker callback
         * reads the chosen value from them by index, so they must not change while a picker is
         * showing.
         */
        private List startList,endList;

        public VH(View itemView) {
            super(itemView);
            iv_delete=(ImageView) itemView.findViewById(R.id.iv_delete);
            btv_sectionStr=(BaseTextView)itemView.findViewById(R.id.btv_sectionStr);
            btv_startWeek=(BaseTextView) itemView.findViewById(R.id.btv_startWeek);
            btv_endWeek=(BaseTextView) itemView.findViewById(R.id.btv_endWeek);
            rb_1=(RadioButton) itemView.findViewById(R.id.rb_1);
            rb_2=(RadioButton) itemView.findViewById(R.id.rb_2);
            rb_3=(RadioButton) itemView.findViewById(R.id.rb_3);
            brv_course_item=(BaseRecyclerView)itemView.findViewById(R.id.brv_course_item);
            brv_course_item.setLayoutManager(new LinearLayoutManager(context));
            rb_1.setOnClickListener(this);
            rb_2.setOnClickListener(this);
            rb_3.setOnClickListener(this);
            startList=new ArrayList();
            endList=new ArrayList();
            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int posi=getAdapterPosition();
                    if(posi==RecyclerView.NO_POSITION)
                        return;
                    list.remove(posi);
                    // A full refresh is used because removing a row shifts the position of every
                    // row after it, and those positions also appear in the period labels.
                    notifyDataSetChanged();
                }
            });
            btv_startWeek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The start picker offers weeks 1 to the current endWeek. For example, endWeek
                    // 16 gives "1" to "16", so the start can never be later than the end.
                    startList.clear();
                    final int posi=getAdapterPosition();
                    if(posi==RecyclerView.NO_POSITION)
                        return;
                    int count=0;
                    final Map map= (Map) list.get(posi);
                    count=Integer.parseInt(StringUtil.formatNullTo_(map.get("endWeek")));
                    for (int i = 0; i < count; i++) {
                        startList.add(""+(i+1));
                    }
                    WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
                    wheelPickerHelper.showOnePicker(context, startList, false, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            map.put("startWeek",startList.get(options1));
                            getData(map,posi);
                        }
                    });
                }
            });
            btv_endWeek.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int posi=getAdapterPosition();
                    if(posi==RecyclerView.NO_POSITION)
                        return;
                    final Map map= (Map) list.get(posi);
                    int count=Integer.parseInt(StringUtil.formatNullTo_(map.get("startWeek")));
                    // The hosting context is cast to Activity to read the total week count. If the
                    // extra is missing the count is 0, and the end list comes out empty.
                    final int weekNum = ((Activity) context).getIntent().getIntExtra("weekNum", 0);
                    endList.clear();
                    // The options run from startWeek+1 to weekNum. For example, startWeek 5 and
                    // weekNum 20 give "6" to "20".
                    for (int i = count; i < weekNum; i++) {
                        endList.add(""+(i+1));
                    }
                    WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
                    wheelPickerHelper.showOnePicker(context, endList, false, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3, View v) {
                            map.put("endWeek",endList.get(options1));

                            getData(map,posi);
                            // Example with weekNum 20: picking end week 12 leaves one following
                            // row covering weeks 13–20. Picking 20 removes every row after this
                            // one.
                            if(isTimeTables==1){//剩余周数放入下一时段
                                int endWeek=Integer.parseInt(endList.get(options1).toString());
                                if(endWeek!=weekNum){//相等则为1个时段，
                                    Map item=new HashMap();
                                    // The next row is read before the rows after posi are removed.
                                    // Without this order it would already be gone, and its other
                                    // fields would be lost.
                                    if(list.size()>posi+1){//有下一个
                                        item=JsonHelper.getInstance().objToMap(list.get(posi+1));
                                    }else{
                                        // With no next row, the new row starts as a copy of this
                                        // row's fields; its weeks and timeTables are then
                                        // replaced.
                                        item.putAll(map);
                                    }
                                    item.put("startWeek",endWeek+1);
                                    item.put("endWeek",weekNum);
                                    // Rows are removed from the end backwards so that the indices
                                    // still to be removed stay valid.
                                    for(int i=list.size()-1;i>posi;i--){
                                        list.remove(i);
                                    }
                                    list.add(item);
                                    // The appended row's timeTables is rebuilt for its new range
                                    // before the full refresh.
                                    getData(item,posi+1);
                                    notifyDataSetChanged();
                                }else{
                                    for(int i=list.size()-1;i>posi;i--){
                                        list.remove(i);
                                    }
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    });

                }
            });
        }

        @Override
        public void onClick(View view) {
            int posi=getAdapterPosition();
            if(posi==RecyclerView.NO_POSITION)
                return;
            Map map= (Map) list.get(posi);
            switch (view.getId()){
                case R.id.rb_1://0每周
                    map.put("isChecked","0");
                    break;
                case R.id.rb_2://单周
                    map.put("isChecked","1");
                    break;
                case R.id.rb_3://双周
                    map.put("isChecked","2");
                    break;
            }
            // Changing the repeat choice rebuilds this row's timetable entries right away.
            getData(map,posi);
        }

        /**
         * Rebuilds map's "timeTables" from its week range and repeat choice, then rebinds the row
         * at position. It starts three entries (every, odd and even weeks), each defaulting
         * isFixedClass to 1. Fields from existing entries are merged in by weekType, so the other
         * details carry over. Then weeks and weekType are overwritten. For start 3 and end 7 the
         * weeks are "3,4,5,6,7" for every week, "3,5,7" for odd weeks and "4,6" for even weeks. If
         * start is after end, all three are "".
         */
        private void getData(Map map, int position){
            int end=Integer.parseInt(StringUtil.formatNullTo_(map.get("endWeek")));
            List data=new ArrayList();
            String singleWeek="",doubleWeek="",weekNum="";
            int start=Integer.parseInt(StringUtil.formatNullTo_(map.get("startWeek")));
            for(int i=start;i<=end;i++){
                weekNum=weekNum+","+i;
                if(i%2==0)
                    doubleWeek=doubleWeek+","+i;
                else
                    singleWeek=singleWeek+","+i;
            }
            Map everyWeek=new HashMap();everyWeek.put("isFixedClass",1);
            Map singMap=new HashMap();singMap.put("isFixedClass",1);
            Map doubleMap=new HashMap();doubleMap.put("isFixedClass",1);
            List listTimes=JsonHelper.getInstance().objToList(map.get("timeTables"));
            // Entries whose weekType is neither "1" nor "2" are merged into the every-week entry.
            // Later entries of the same type overwrite earlier ones.
            if(listTimes!=null){
                for (Object o : listTimes) {
                    Map m=JsonHelper.getInstance().objToMap(o);
                    if("1".equals(StringUtil.formatNullTo_(m.get("weekType")))){//单周
                        singMap.putAll(m);
                    }else if("2".equals(StringUtil.formatNullTo_(m.get("weekType")))){//双周
                        doubleMap.putAll(m);
                    }else{
                        everyWeek.putAll(m);
                    }
                }
            }
            // Each week was added with a leading comma, so substring(1) removes the first comma.
            if(weekNum.length()>0)
                everyWeek.put("weeks",weekNum.substring(1));
            else
                everyWeek.put("weeks","");
            everyWeek.put("weekType","0");
            if(singleWeek.length()>0)
                singMap.put("weeks",singleWeek.substring(1));
            else
                singMap.put("weeks","");
            singMap.put("weekType","1");
            if(doubleWeek.length()>0)
                doubleMap.put("weeks",doubleWeek.substring(1));
            else
                doubleMap.put("weeks","");
            doubleMap.put("weekType","2");
            String isChecked=StringUtil.formatNullTo_(map.get("isChecked"));//0每周1单周2双周
            // "1" stores the odd entry first and then the even one, "2" stores the even entry
            // first, and any other value stores only the every-week entry. On page 1 the radio
            // state is read back from whichever entry comes first.
            switch (isChecked){
                case "1":
                    data.add(singMap);
                    data.add(doubleMap);
                    break;
                case "2":
                    data.add(doubleMap);
                    data.add(singMap);
                    break;
                default:
                    data.add(everyWeek);
                    break;
            }

            map.put("timeTables",data);
            notifyItemChanged(position);
        }
    }
}
