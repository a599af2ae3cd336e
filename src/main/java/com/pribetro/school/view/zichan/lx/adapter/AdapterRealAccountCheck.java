/*
 * Binds inventory-check summary rows to a row layout showing a name, a child count, the total
 * asset count, the checked and waiting counts and a completion percentage. Each row comes from
 * JsonHelper as a Map. The owning screen sets type, type1 and the time range through the setters.
 * These fields are read when a row is bound or tapped, so a setter call takes effect on the next
 * bind or click without any change notification. Tapping the child count drills down into
 * ActivityRealAccountCheckList. Tapping any of the three asset counts opens
 * ActivityRealAccountList for the row's id, with a type extra of 1, 2 or 3.
 */
package com.pribetro.school.view.zichan.lx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.L;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.zichan.lx.ActivityRealAccountCheckList;
import com.pribetro.school.view.zichan.lx.ActivityRealAccountList;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterRealAccountCheck extends RecyclerView.Adapter {
    private Context context;
    /**
     * Backing rows, owned by the caller. Binding converts each element with objToMap, but the
     * click handlers cast it straight to Map, so a tap expects the elements to already be Maps.
     */
    private List list;
    /**
     * Sent as the "type" extra to the drill-down list and as the "page" extra to the asset list.
     * It defaults to 1 until setType is called.
     */
    private int type=1;
    /**
     * Read only during binding, where it is compared with 2 to decide whether to hide the
     * child-count view.
     */
    private int type1=1;
    /**
     * Copied into every asset-list intent together with endTime. Both start as empty strings, so
     * if the setters are never called the opened list receives empty strings.
     */
    private String startTime="";
    private String endTime="";

    public AdapterRealAccountCheck(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setType1(int type1) {
        this.type1 = type1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_real_account_check, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH) holder;
        // The element is converted to a Map for each bind. A key that is absent yields null from
        // get, and that null is passed to formatNullTo_.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_childCount.setText(StringUtil.formatNullTo_(map.get("childCount")));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // The view ids do not match the keys they show: btv_assetNameCount shows assetAllCount,
        // btv_quantity shows alreadyCheckCount, btv_assetOriginalValue shows waitCheckCount and
        // btv_totalConsumption shows completeRatePercentage.
        vh.btv_assetNameCount.setText(StringUtil.formatNullTo_(map.get("assetAllCount")));
        vh.btv_quantity.setText(StringUtil.formatNullTo_(map.get("alreadyCheckCount")));
        vh.btv_assetOriginalValue.setText(StringUtil.formatNullTo_(map.get("waitCheckCount")));
        vh.btv_totalConsumption.setText(StringUtil.formatNullTo_(map.get("completeRatePercentage")));

        // Only the value 2 acts here. Any other value leaves the child-count view's visibility as
        // the layout or an earlier bind of this holder set it. Hiding the view also removes its
        // drill-down click.
        if(type1==2){
            vh.btv_childCount.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Finds the six count views once per inflated row and attaches their click handlers. Each
     * handler resolves its row from getAdapterPosition at click time rather than capturing a
     * position at bind, so it follows inserts and removals.
     */
    private class VH extends RecyclerView.ViewHolder {

        BaseTextView btv_childCount;
        BaseTextView btv_assetNameCount;
        BaseTextView btv_name;
        BaseTextView btv_quantity;
        BaseTextView btv_assetOriginalValue;
        BaseTextView btv_totalConsumption;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_childCount = itemView.findViewById(R.id.btv_childCount);
            btv_assetNameCount = itemView.findViewById(R.id.btv_assetNameCount);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_quantity = itemView.findViewById(R.id.btv_quantity);
            btv_assetOriginalValue = itemView.findViewById(R.id.btv_assetOriginalValue);
            btv_totalConsumption = itemView.findViewById(R.id.btv_totalConsumption);

            btv_childCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is seen when the row is being removed or the
                    // data changed before the next layout. Returning here keeps it from being used
                    // as a list index.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // No drill-down happens when the row's childCount is "0" or when the row is at
                    // position 0; the first row is skipped whatever its count. For example, a row
                    // at position 2 with childCount "3" opens the check list with its id.
                    if("0".equals(StringUtil.formatNullTo_(map.get("childCount")))||position==0){

                    }else {
                        Intent intent=new Intent();
                        intent.setClass(context,ActivityRealAccountCheckList.class);
                        // The drill-down screen receives type under the key "type". The asset-list
                        // handlers below instead send type as "page" and use "type" for the kind
                        // of count.
                        intent.putExtra("type",type);
                        intent.putExtra("id",StringUtil.formatNullTo_(map.get("id")));
                        context.startActivity(intent);
                    }
                }
            });
            // Opens the asset list for this row's id, parentId and name, within the current
            // startTime and endTime. The three count handlers are identical except for the type
            // extra of 1, 2 or 3.
            btv_assetNameCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);

                    Intent intent=new Intent();
                    intent.setClass(context,ActivityRealAccountList.class);
                    // Logs the current type just before it is sent as the page extra.
                    L.i(type);
                    intent.putExtra("page",type);
                    intent.putExtra("id",StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("parentId",StringUtil.formatNullTo_(map.get("parentId")));
                    intent.putExtra("name",StringUtil.formatNullTo_(map.get("name")));
                    intent.putExtra("type",1);//1、资产名称数量 2、已盘点数量 3、待盘点数量
                    intent.putExtra("startTime",startTime);
                    intent.putExtra("endTime",endTime);
                    context.startActivity(intent);
                }
            });
            // Same navigation as the asset-name count, with type 2.
            btv_quantity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);

                    Intent intent=new Intent();
                    intent.setClass(context,ActivityRealAccountList.class);
                    intent.putExtra("page",type);
                    intent.putExtra("id",StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("parentId",StringUtil.formatNullTo_(map.get("parentId")));
                    intent.putExtra("name",StringUtil.formatNullTo_(map.get("name")));
                    intent.putExtra("type",2);//1、资产名称数量 2、已盘点数量 3、待盘点数量
                    intent.putExtra("startTime",startTime);
                    intent.putExtra("endTime",endTime);
                    context.startActivity(intent);
                }
            });
            // Same navigation again, with type 3.
            btv_assetOriginalValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);

                    Intent intent=new Intent();
                    intent.setClass(context,ActivityRealAccountList.class);
                    intent.putExtra("page",type);
                    intent.putExtra("id",StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("parentId",StringUtil.formatNullTo_(map.get("parentId")));
                    intent.putExtra("name",StringUtil.formatNullTo_(map.get("name")));
                    intent.putExtra("type",3);//1、资产名称数量 2、已盘点数量 3、待盘点数量
                    intent.putExtra("startTime",startTime);
                    intent.putExtra("endTime",endTime);
                    context.startActivity(intent);
                }
            });
        }
    }
}
