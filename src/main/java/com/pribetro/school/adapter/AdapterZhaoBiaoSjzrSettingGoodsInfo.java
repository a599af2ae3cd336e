/*
 * Lists the suppliers of one item with name, contact person and phone, reading each entry through
 * JsonHelper's objToMap. Tapping the phone number opens the dialer with that number filled in, but
 * only when its text is exactly 11 characters; otherwise a toast is shown and nothing is dialled.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterZhaoBiaoSjzrSettingGoodsInfo extends RecyclerView.Adapter {
    private Context context;
    /**
     * The same list object as the owning row's "suppliers" entry; the outer adapter removes from
     * it and then notifies this adapter.
     */
    private List list;

    public AdapterZhaoBiaoSjzrSettingGoodsInfo(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhaobiao_sjzr_setting_goodinfo, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Display goes through objToMap, but the click handler casts the entry to Map directly, so
        // tapping the phone relies on entries being Map instances.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.item_zhaobiao_sjzr_setting_goodsinfo_gysName.setText(StringUtil.formatNullTo_("" + map.get("name")));
        vh.item_zhaobiao_sjzr_setting_goodsinfo_zrrName.setText(StringUtil.formatNullTo_("" + map.get("director")));
        vh.item_zhaobiao_sjzr_setting_goodsinfo_tel.setText(StringUtil.formatNullTo_("" + map.get("phone")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_zhaobiao_sjzr_setting_goodsinfo_gysName, item_zhaobiao_sjzr_setting_goodsinfo_zrrName, item_zhaobiao_sjzr_setting_goodsinfo_tel;

        public VH(View itemView) {
            super(itemView);
            item_zhaobiao_sjzr_setting_goodsinfo_gysName = itemView.findViewById(R.id.item_zhaobiao_sjzr_setting_goodsinfo_gysName);
            item_zhaobiao_sjzr_setting_goodsinfo_zrrName = itemView.findViewById(R.id.item_zhaobiao_sjzr_setting_goodsinfo_zrrName);
            item_zhaobiao_sjzr_setting_goodsinfo_tel = itemView.findViewById(R.id.item_zhaobiao_sjzr_setting_goodsinfo_tel);
            item_zhaobiao_sjzr_setting_goodsinfo_tel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder has no adapter position.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    String tel = "" + ((Map) list.get(position)).get("phone");
                    // Only the length is checked: a missing phone gives "null" (4 characters) and
                    // is rejected, while any 11-character text passes, e.g. 13812345678.
                    if (tel.length() != 11) {
                        ToastUtil.showToast("电话格式不正确");
                        return;
                    }
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    context.startActivity(intent);
                }
            });

        }
    }
}
