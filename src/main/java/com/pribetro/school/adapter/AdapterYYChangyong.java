/*
 * Shows each entry as a cell with an image passed to GlideUtil from the entry's "img" value and a
 * caption from its "name". Each cell's container is sized to one fifth of the screen width given
 * to the constructor, so five cells together span that width.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/*
*  应用 - 常用
* */
public class AdapterYYChangyong extends RecyclerView.Adapter {

    private Context context;
    private List list;
    /**
     * Supplied by the caller and read only when a holder is created.
     */
    private int mScreenWidth;

    public AdapterYYChangyong(Context context, List list, int mScreenWidth) {
        this.context = context;
        this.list = list;
        this.mScreenWidth = mScreenWidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_yy_changyong, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VH vh = (VH) viewHolder;

        Map map = JsonHelper.getInstance().objToMap(list.get(i));
        GlideUtil.setNormalBmp_centerCrop(context,map.get("img"),vh.item_yy_changyong_img,true);
        // Concatenating with an empty string shows the text "null" when "name" is absent.
        vh.item_yy_changyong_name.setText(map.get("name")+"");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        ImageView item_yy_changyong_img;
        BaseTextView item_yy_changyong_name;
        RelativeLayout item_yy_changyong_rl;

        public VH(View itemView) {
            super(itemView);
            item_yy_changyong_img = itemView.findViewById(R.id.item_yy_changyong_img);
            item_yy_changyong_name = itemView.findViewById(R.id.item_yy_changyong_name);
            item_yy_changyong_rl = itemView.findViewById(R.id.item_yy_changyong_rl);
            ViewGroup.LayoutParams layoutParams = item_yy_changyong_rl.getLayoutParams();
            // The width is set once per holder, not on each bind. Example: 1080 gives 216. For
            // 1081 the result is 216.2, which the int cast truncates to 216.
            layoutParams.width= (int) ((mScreenWidth*1.0)/5);
            item_yy_changyong_rl.setLayoutParams(layoutParams);
        }
    }
}
