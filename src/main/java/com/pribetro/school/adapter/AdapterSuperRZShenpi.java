/*
 * Shows records as rows, each with a round avatar, a name, a time and a unit name read from map
 * keys. Binding converts each element through JsonHelper.objToMap, while a click casts the element
 * straight to Map, serializes it back to JSON and opens ActivitySuperRenZhengDetail for a result.
 * The owning FragmentSuperRenZhengSp supplies the type and the "from" argument that decide the
 * extras, and the context must be an ActivitySuperRZShenpi because it is what starts the detail
 * screen.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivitySuperRZShenpi;
import com.pribetro.school.view.setting.ActivitySuperRenZhengDetail;
import com.pribetro.school.view.setting.FragmentSuperRenZhengSp;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSuperRZShenpi extends RecyclerView.Adapter{
    private Context context;
    /**
     * Elements must be Map instances: binding accepts whatever objToMap handles, but the click
     * listener casts each element to Map directly.
     */
    private List list;
    /**
     * Queried on every click for getType() and getArguments(), so it must stay attached with its
     * arguments set while rows can be tapped.
     */
    private FragmentSuperRenZhengSp fragmentSuperRenZhengSp;

    public AdapterSuperRZShenpi(Context context,List list,FragmentSuperRenZhengSp fragmentSuperRenZhengSp) {
        this.context = context;
        this.list = list;
        this.fragmentSuperRenZhengSp=fragmentSuperRenZhengSp;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the root layout's own LayoutParams, so the row gets
        // the LayoutManager's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_superrzshenpi, null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh= (VH) holder;
        // Prefixing with "" turns a missing key into the text "null" rather than a null reference,
        // so each helper always receives a String; default_head is passed for both drawable slots
        // of the avatar.
        GlideUtil.setRoundBmp_centerCrop(context, ""+map.get("identityRl"), R.drawable.default_head, R.drawable.default_head, vh.item_superrzshenpi_icon, true);
        vh.item_superrzshenpi_name.setText(StringUtil.formatNullTo_(""+map.get("realName")));
        vh.item_superrzshenpi_time.setText(StringUtil.formatNullTo_(""+map.get("authTime")));
        vh.item_superrzshenpi_info.setText(StringUtil.formatNullTo_(""+map.get("unitName")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView item_superrzshenpi_icon;
        BaseTextView item_superrzshenpi_name,item_superrzshenpi_time,item_superrzshenpi_info;
        public VH(View itemView) {
            super(itemView);
            item_superrzshenpi_icon= (ImageView) itemView.findViewById(R.id.item_superrzshenpi_icon);
            item_superrzshenpi_name= (BaseTextView) itemView.findViewById(R.id.item_superrzshenpi_name);
            item_superrzshenpi_time= (BaseTextView) itemView.findViewById(R.id.item_superrzshenpi_time);
            item_superrzshenpi_info= (BaseTextView) itemView.findViewById(R.id.item_superrzshenpi_info);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the row has no adapter position, for example while it is being
                    // removed, so the click is dropped.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(adapterPosition);
                    Intent intent = new Intent(context, ActivitySuperRenZhengDetail.class);
                    // getType() must be non-null here, since equals is called on it.
                    // The detail keeps its 授权/驳回 bar for an int "type" of 1 (as 单位超管管理's 未审批 rows send
                    // it); "showOperate" there shows 取消授权, for an authorised manager.
                    if(fragmentSuperRenZhengSp.getType().equals("0")){//待审批
                        intent.putExtra("type",1);
                    }else{
                        intent.putExtra("showOperate",fragmentSuperRenZhengSp.getType().equals("1"));//已通过
                    }
                    // String concatenation turns a missing "from" entry into the text "null", but
                    // getArguments() itself must not return null here.
                    intent.putExtra("from",""+fragmentSuperRenZhengSp.getArguments().getString("from"));
                    // The row is sent as JSON text, so the detail screen gets a serialized copy
                    // rather than the map held in the list.
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    ((ActivitySuperRZShenpi)context).startActivityForResult(intent,1);
                }
            });
        }
    }
}
