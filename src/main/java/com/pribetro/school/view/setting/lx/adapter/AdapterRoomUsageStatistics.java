/*
 * Fills a statistics table of room usage, one row per list element. Each row shows its 1-based
 * number, the use-type name, area, area rate, count and count rate. Elements are converted to a
 * Map with JsonHelper.objToMap before reading, and the first row gets a transparent background
 * while all others are white.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterRoomUsageStatistics extends RecyclerView.Adapter {
  private Context context;
  private List list;
  private int type = 1;
  public AdapterRoomUsageStatistics(Context context, List list) {
    this.context = context;
    this.list = list;
  }

  /**
   * Returns the adapter itself so the call can be chained onto the constructor.
   */
  public AdapterRoomUsageStatistics setType(int type) {
    this.type = type;
    return this;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
    return new VH(LayoutInflater.from(context).inflate(R.layout.item_room_usage_statistics, viewGroup, false));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    VH vh = ((VH) viewHolder);
    // objToMap is applied to each element, so the list may hold any object that converts to a Map
    // with these keys, not only Maps.
    Map map = JsonHelper.getInstance().objToMap(list.get(i));
    vh.tv_num.setText(StringUtil.formatNullTo_(i + 1));
    vh.tv_useTypeName.setText(StringUtil.formatNullTo_(map.get("useTypeName")));
    vh.tv_area.setText(StringUtil.formatNullTo_(map.get("area")));
    vh.tv_areaRate.setText(StringUtil.formatNullTo_(map.get("areaRate")));
    vh.tv_count.setText(StringUtil.formatNullTo_(map.get("count")));
    vh.tv_countRate.setText(StringUtil.formatNullTo_(map.get("countRate")));
    // Both branches set a background, so a recycled holder that once showed row 0 is reset to
    // white at any other position.
    if (i == 0) {
      vh.itemView.setBackgroundResource(R.color.transparent);
    } else {
      vh.itemView.setBackgroundResource(R.color.white);
    }
  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  private class VH extends RecyclerView.ViewHolder {

    private TextView tv_num, tv_useTypeName, tv_area, tv_areaRate, tv_count, tv_countRate;


    public VH(View itemView) {
      super(itemView);
      tv_num = itemView.findViewById(R.id.tv_num);
      tv_useTypeName = itemView.findViewById(R.id.tv_useTypeName);
      tv_area = itemView.findViewById(R.id.tv_area);
      tv_areaRate = itemView.findViewById(R.id.tv_areaRate);
      tv_count = itemView.findViewById(R.id.tv_count);
      tv_countRate = itemView.findViewById(R.id.tv_countRate);

    }
  }
}
