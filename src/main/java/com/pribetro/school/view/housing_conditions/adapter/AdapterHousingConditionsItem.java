/*
 * Binds premises records to rows with a name, a structure label chosen from a code, and three room
 * counts. Tapping a row opens ActivityHousingConditionsFloor for a result with request code 1,
 * passing the premises id, name and structure. The click handler casts the Context to Activity,
 * and it copies useType and title from that Activity's own starting Intent. The host Context must
 * therefore be an Activity whose result callback receives the request.
 */
package com.pribetro.school.view.housing_conditions.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.housing_conditions.ActivityHousingConditionsFloor;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterHousingConditionsItem extends RecyclerView.Adapter{
    private Context context;
    private List list;
    private int type=1;
    public AdapterHousingConditionsItem(Context context, List list){
        this.context=context;
        this.list=list;
    }

    public void setType(int type) {
        this.type= type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_housing_conditions_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;

                Map map = JsonHelper.getInstance().objToMap(list.get(position));

        // Three leading spaces indent the premises name under its group row, which uses one space.
        vh.btv_name.setText("   "+ StringUtil.formatNullTo_(map.get("name")));



        // Codes "1" to "5" map to fixed labels, for example "3" shows 点式楼. Any other value,
        // including a missing one, sets an empty string. The default must still call setText,
        // because a recycled holder would otherwise keep the previous row's label.
        switch (StringUtil.formatNullTo_(map.get("structure"))  ){
            case "1":
                vh.btv_structure.setText("过道筒子楼"  );
                break;
            case "2":
                vh.btv_structure.setText("多单元板式楼"  );
                break;
            case "3":
                vh.btv_structure.setText( "点式楼"  );
                break;
            case "4":
                vh.btv_structure.setText( "楼外设施"  );
                break;
            case "5":
                vh.btv_structure.setText("单面楼"  );
                break;
            default:
                vh.btv_structure.setText("");
                break;
        }
        vh.btv_typeRoomCount.setText(StringUtil.formatNullTo_(map.get("typeRoomCount"))  );
        vh.btv_useRoomCount.setText(StringUtil.formatNullTo_(map.get("useRoomCount"))  );
        vh.btv_unUseRoomCount.setText(StringUtil.formatNullTo_(map.get("unUseRoomCount"))  );





    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The holder keeps the five text views and installs the click handler once, when it is
     * created.
     */
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_name,btv_structure,btv_typeRoomCount,btv_useRoomCount,btv_unUseRoomCount;
        public VH(View itemView) {
            super(itemView);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_structure = itemView.findViewById(R.id.btv_structure);
            btv_typeRoomCount = itemView.findViewById(R.id.btv_typeRoomCount);
            btv_useRoomCount = itemView.findViewById(R.id.btv_useRoomCount);
            btv_unUseRoomCount = itemView.findViewById(R.id.btv_unUseRoomCount);
            // The handler is attached once per holder and asks for the position only when tapped.
            // The record it opens therefore follows the holder after recycling or moves, rather
            // than a position captured at bind time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION means the holder has no adapter position, e.g. its item was removed
                    // before the next layout. Returning early avoids list.get(-1).
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    // The element is cast straight to Map here, while bind goes through objToMap.
                    // A tap therefore needs every element to already be a Map instance, or the
                    // cast throws ClassCastException.
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent(context, ActivityHousingConditionsFloor.class);
                    intent.putExtra("id",StringUtil.formatNullTo_(map.get("id"))  );
                    intent.putExtra("name",StringUtil.formatNullTo_(map.get("name"))  );
                    // Code "5" (单面楼) is sent as structure "1" plus the extra isDanBian=1. Every
                    // other code, including an empty one, is passed through unchanged, and
                    // isDanBian is then not set.
                    if("5".equals( StringUtil.formatNullTo_(map.get("structure")) )){
                        intent.putExtra("structure","1"  );
                        intent.putExtra("isDanBian", 1);//是单边
                    }else{
                        intent.putExtra("structure",StringUtil.formatNullTo_(map.get("structure"))  );
                    }
                    // The value falls back to 0 when the host's Intent has no useType. title can
                    // be null if the host Intent lacks it. The result of startActivityForResult
                    // with request code 1 is delivered to the host Activity's onActivityResult.
                    intent.putExtra("useType",((Activity)context).getIntent().getIntExtra("useType",0));
                    intent.putExtra("title",((Activity)context).getIntent().getStringExtra("title"));
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });
        }

    }
}
