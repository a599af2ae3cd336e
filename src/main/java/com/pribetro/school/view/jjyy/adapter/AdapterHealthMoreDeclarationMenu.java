/*
 * Shows a menu of measured items, each labelled with its name followed by a grey unit in
 * parentheses. Tapping a row's open icon starts ActivityHealthMoreDetails. It passes the name and
 * time extras copied from the hosting activity's own intent, the whole list serialised as JSON,
 * and the tapped position, so the details page receives every item and knows which one was chosen.
 */
package com.pribetro.school.view.jjyy.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.base.L;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;
import com.pribetro.school.view.jjyy.ActivityHealthMoreDetails;

import java.util.List;
import java.util.Map;

public class AdapterHealthMoreDeclarationMenu extends RecyclerView.Adapter {
    private List list;
    /**
     * Must be an Activity: the click handler casts it to read the hosting intent.
     */
    private Context context;

    private OnItemClickListener onItemClickListener;
    public AdapterHealthMoreDeclarationMenu setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public AdapterHealthMoreDeclarationMenu(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_health_more_declaration_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        // The label is built as HTML: the name, then the unit inside parentheses wrapped in a font
        // tag with colour #999999, so only the unit part is grey.
        vh.tv_name.setText(Html.fromHtml(StringUtil_LX.toNull(StringUtil.formatNullTo_(map.get("name"))) + "<font color='#999999'>(" + StringUtil_LX.toNull(StringUtil.formatNullTo_(map.get("unit"))) + ")</font>"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private ImageView iv_open;

        public VH(View itemView) {
            super(itemView);

            tv_name = itemView.findViewById(R.id.tv_name);
            iv_open = itemView.findViewById(R.id.iv_open);
            // Only the open icon is clickable; this holder sets no click handler on the name.
            iv_open.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is read at tap time, because the item may have shifted since
                    // binding.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)//当数据删除时，会找不到position
                        return;

                    Intent intent = new Intent();
                    intent.setClass(context, ActivityHealthMoreDetails.class);
                    // Logs the time extra before it is forwarded.
                    L.i(((Activity) context).getIntent().getStringExtra("time"));
                    intent.putExtra("name", ((Activity) context).getIntent().getStringExtra("name"));
                    intent.putExtra("time", ((Activity) context).getIntent().getStringExtra("time"));
                    // The whole list goes along with the tapped index, rather than the single
                    // item.
                    intent.putExtra("list", JsonHelper.getInstance().listToJson(list));
                    intent.putExtra("position", position);
                    // Started with startActivity, so no result comes back to this screen.
                    context.startActivity(intent);
                }
            });
        }

    }
}
