/*
 * Lists post type entries by postName, optionally with their level name, and turns a row tap into
 * either a selection result or an edit request for the host screen. The host activity's own launch
 * intent decides the mode. With isSelect 1 the tapped entry is returned as JSON and the screen
 * closes; otherwise the entry goes to ActivityTitlePostTypeSetting.setEdit.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivityTitlePostTypeSetting;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterPostTypeSetting extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int type=0;//type=1时显示级别名称
    public AdapterPostTypeSetting(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * type is checked on every bind, so a change shows once rows are rebound.
     */
    public void setType(int type){
        this.type=type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_post_type_setting, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("postName")));
        // The background is set on every bind, so a recycled row shows white whatever it showed
        // before.
        vh.btv_name.setBackgroundResource(R.color.white);
        // Both branches set visibility so a recycled row does not keep the level name from an
        // earlier bind.
        if (type==1){
            vh.btv_levelName.setVisibility(View.VISIBLE);
            vh.btv_levelName.setText(StringUtil.formatNullTo_(map.get("levelName")));
        }else{
            vh.btv_levelName.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_name,btv_levelName;

        public VH(View view) {
            super(view);
            btv_levelName = (BaseTextView) view.findViewById(R.id.btv_levelName);
            btv_name = (BaseTextView) view.findViewById(R.id.btv_name);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // The element is cast straight to Map here, so entries must be maps for
                    // clicks, even though binding goes through objToMap.
                    Map map = (Map) list.get(position);
                    // The mode is read from the hosting activity's launch intent on each tap.
                    // Without the extra it defaults to 0, the edit path. The context must be an
                    // Activity here, and an ActivityTitlePostTypeSetting for editing.
                    int isSelect=((Activity)context).getIntent().getIntExtra("isSelect",0);//1选择
                    if (isSelect==1){//选择
                        Intent intent = new Intent();
                        // The entry is serialized by mapToJson under the key data and returned
                        // with RESULT_OK before the screen finishes.
                        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                        ((Activity)context).setResult(Activity.RESULT_OK, intent);
                        ((Activity)context).finish();
                    }else{//编辑
                        ((ActivityTitlePostTypeSetting)context).setEdit(map);
                    }
                }
            });
        }
    }
}
