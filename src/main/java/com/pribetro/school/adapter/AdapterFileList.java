/*
 * Lists local files with an icon, a name and a last-modified time, and hands a tapped row's map to
 * the hosting ActivityFileHandle. On bind, each element is converted to a map through JsonHelper
 * and must carry "fileName" and a java.io.File under "file". The click handler instead casts the
 * raw element to Map, so elements are expected to be maps already. The context passed in must be
 * an ActivityFileHandle for clicks to reach onItemClick.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.file.ActivityFileHandle;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.widget.BaseTextView;

import java.io.File;
import java.util.List;
import java.util.Map;

public class AdapterFileList extends RecyclerView.Adapter{
    private Context context;
    private List list;
    public AdapterFileList(Context context,List list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_filelist,null));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;
        Map data = JsonHelper.getInstance().objToMap(list.get(position));
        String fileName = data.get("fileName") + "";
        File file = (File) data.get("file");

        vh.item_filelist_name.setText("" + fileName);
        // Only the end of the name picks the icon: names ending in xls or xlsx get the spreadsheet
        // drawable, and anything else gets the unknown one. For example, "a.xlsx" fails the first
        // test and matches the second branch.
        if (fileName.endsWith("xls")) {
            GlideUtil.setNormalBmp_fitCenter(context,R.drawable.excel, vh.item_filelist_img, true);
        } else if (fileName.endsWith("xlsx")) {
            GlideUtil.setNormalBmp_fitCenter(context,R.drawable.excel, vh.item_filelist_img, true);
        } else {
            GlideUtil.setNormalBmp_fitCenter(context,R.drawable.unknown, vh.item_filelist_img, true);
        }
        // lastModified() returns epoch milliseconds, which DateUtil formats with the pattern
        // passed here. The map must hold a File under "file" for this call.
        String lastModifyDate = DateUtil.formateLongTo_yyyyMMddHHmmss(file.lastModified(), "yyyy-MM-dd HH:mm:ss");
        vh.item_filelist_info.setText(lastModifyDate);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView item_filelist_img;
        BaseTextView item_filelist_name;
        BaseTextView item_filelist_info;
        public VH(View itemView) {
            super(itemView);
            item_filelist_img=itemView.findViewById(R.id.item_filelist_img);
            item_filelist_name=itemView.findViewById(R.id.item_filelist_name);
            item_filelist_info=itemView.findViewById(R.id.item_filelist_info);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so a recycled holder reports the row it
                    // shows now. NO_POSITION means the holder is detached, and the click is
                    // dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map data = (Map) list.get(position);
                    ((ActivityFileHandle)context).onItemClick(data);
                }
            });
        }
    }
}
