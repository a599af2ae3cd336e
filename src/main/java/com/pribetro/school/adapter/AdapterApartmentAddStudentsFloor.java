/*
 * Shows one row per floor, labelled with the floor number plus "F". It has two modes chosen by
 * type. Type 1 fills a three-column grid with AdapterApartmentAddStudentBuildingItem cells. Any
 * other type fills separate left and right lists with AdapterApartmentAddStudentsFloorItem and
 * shows a direction label from floorPosition. Because both the holder constructor and binding read
 * type, setType must be called before the RecyclerView creates holders. The context must be an
 * Activity, whose isDanBian extra chooses the right column's data.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterApartmentAddStudentsFloor extends RecyclerView.Adapter {
    /**
     * Defaults to 0, the left/right mode. A change after holders exist switches the adapters used
     * on bind, but not the view visibility already set in those holders.
     */
    private int type=0;
    public void setType(int i){
        type=i;
    }
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }
    private Context context;

    private List list;

    public AdapterApartmentAddStudentsFloor(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_title_recycler_floor,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH)holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // The text colour and white background are reapplied on every bind, so recycled holders
        // always get the same styling.
        vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.cF15A4A));
        vh.btv_resultStr.setBackgroundResource(R.color.white);
        // For example, floorNum 3 shows "3F".
        vh.btv_resultStr.setText(StringUtil.formatNullTo_(map.get("floorNum"))+"F");
        if(type==1){
            List rooms = JsonHelper.getInstance().objToList(map.get("roomList"));
            // The floor number is passed along so that room cells can build their titles and open
            // room details.
            vh.brv_list.setAdapter(new AdapterApartmentAddStudentBuildingItem(context, rooms).setFloorNum(StringUtil.formatNullTo_(map.get("floorNum"))));
        }else{
            List<Map> leftRooms = JsonHelper.getInstance().objToList(map.get("leftRooms"));
            // When isDanBian is 1, the right column takes the floor's "rooms" list. Otherwise it
            // takes "rightRooms". The left column always uses "leftRooms".
            List<Map> rightRooms = ((Activity) context).getIntent().getIntExtra("isDanBian",0)==1?JsonHelper.getInstance().objToList(map.get("rooms")):JsonHelper.getInstance().objToList(map.get("rightRooms"));
            // The two columns share an adapter class and are told apart by setType: 0 for left and
            // 1 for right. Both get the floor number.
            vh.brv_left.setAdapter(new AdapterApartmentAddStudentsFloorItem(context, leftRooms).setType(0).setFloorNum(StringUtil.formatNullTo_(map.get("floorNum"))));
            vh.brv_right.setAdapter(new AdapterApartmentAddStudentsFloorItem(context, rightRooms).setType(1).setFloorNum(StringUtil.formatNullTo_(map.get("floorNum"))));
            String position1 = StringUtil.formatNullTo_(map.get("floorPosition"));
            // Codes 1 to 8 map to the directions in the case comments. Any other value clears the
            // text.
            switch (position1) {
                case "1": {//东1
                    vh.btv_floorPosition.setText("东");
                    break;
                }
                case "2": {//南2
                    vh.btv_floorPosition.setText("南");
                    break;
                }
                case "3": {//西3
                    vh.btv_floorPosition.setText("西");
                    break;
                }
                case "4": {//北4
                    vh.btv_floorPosition.setText("北");
                    break;
                }
                case "5": {//东南5
                    vh.btv_floorPosition.setText("东南");
                    break;
                }
                case "6": {//东北6
                    vh.btv_floorPosition.setText("东北");
                    break;
                }
                case "7": {//西南7
                    vh.btv_floorPosition.setText("西南");
                    break;
                }
                case "8": {//西北8
                    vh.btv_floorPosition.setText("西北");
                    break;
                }
                default: {
                    vh.btv_floorPosition.setText("");
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        private BaseRecyclerView brv_left,brv_right,brv_list;
        BaseTextView btv_floorPosition,btv_resultStr;
        public VH(View itemView) {
            super(itemView);
            btv_floorPosition = (BaseTextView) itemView.findViewById(R.id.btv_floorPosition);
            btv_resultStr = (BaseTextView) itemView.findViewById(R.id.btv_resultStr);
            brv_list = itemView.findViewById(R.id.brv_list);
            // All three nested lists get layout managers whatever the mode, so either mode can
            // bind without a missing manager.
            brv_list.setLayoutManager(new GridLayoutManager(context,3));
            brv_left=itemView.findViewById(R.id.brv_left);
            brv_left.setLayoutManager(new LinearLayoutManager(context));
            brv_right=itemView.findViewById(R.id.brv_right);
            brv_right.setLayoutManager(new LinearLayoutManager(context));
            // There is no else branch, so in the left/right mode visibility is whatever the item
            // layout defines.
            if(type==1){
                brv_left.setVisibility(View.GONE);
                brv_right.setVisibility(View.GONE);
                brv_list.setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.ll_floorPosition).setVisibility(View.GONE);
            }
        }
    }

}
