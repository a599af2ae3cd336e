/*
 * Lists followed people, each row showing a round avatar from imageUrl and the nickName. Each row
 * also shows the description, or a fixed fallback sentence when that is empty. Tapping a row's
 * statell container calls FragmentGuanzhuPerson.quxiaoGuanzhu with the person's map and current
 * position. Unlike AdapterGuanzhuDanwei2, no list or adapter is handed over, so the fragment gets
 * only the item and its index.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StrUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.guanzhu.FragmentGuanzhuPerson;
import com.pribetro.school.widget.BaseImageView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 关注人-列表
 */
public class AdapterGuanzhuPerson extends RecyclerView.Adapter {
    private Context context;
    /**
     * Each element is converted to a Map through JsonHelper at bind time, and the item count is
     * this list's size.
     */
    private List list;
    private FragmentGuanzhuPerson fragmentGuanzhuPerson;

    public AdapterGuanzhuPerson(Context context, List list, FragmentGuanzhuPerson fragmentGuanzhuPerson) {
        this.context = context;
        this.list = list;
        this.fragmentGuanzhuPerson = fragmentGuanzhuPerson;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_guanzhu_person, null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // The avatar URL is stringified, so a missing imageUrl is passed as the text "null";
        // default_head is given for both drawable arguments.
        GlideUtil.setRoundBmp_centerCrop(context, map.get("imageUrl") + "", R.drawable.default_head, R.drawable.default_head, vh.item_guanzhu_person_icon, true);
        vh.item_guanzhu_person_name.setText(StringUtil.formatNullTo_(map.get("nickName") + ""));
        // Here description is passed to formatNullTo_ as the raw value without "" appended. The
        // result is tested with StrUtil.isEmpty, which picks either the stored text or the fixed
        // fallback sentence.
        if (StrUtil.isEmpty(StringUtil.formatNullTo_(map.get("description")))){
            vh.item_guanzhu_person_sign.setText("这个人很懒什么也没留下");
        }else {
            vh.item_guanzhu_person_sign.setText(StringUtil.formatNullTo_(map.get("description")));
        }
        vh.item_guanzhu_person_dongtai.setText(StringUtil.formatNullTo_(map.get("") + ""));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseImageView item_guanzhu_person_icon;
        BaseTextView item_guanzhu_person_name;
        BaseTextView item_guanzhu_person_sign;
        BaseTextView item_guanzhu_person_dongtai;
        LinearLayout item_guanzhu_person_statell;

        public VH(View itemView) {
            super(itemView);

            // No casts are needed on these lines because findViewById is generic and infers the
            // field's type.
            item_guanzhu_person_icon = itemView.findViewById(R.id.item_guanzhu_person_icon);
            item_guanzhu_person_name = itemView.findViewById(R.id.item_guanzhu_person_name);
            item_guanzhu_person_sign = itemView.findViewById(R.id.item_guanzhu_person_sign);
            item_guanzhu_person_dongtai = itemView.findViewById(R.id.item_guanzhu_person_dongtai);
            item_guanzhu_person_statell = (LinearLayout) itemView.findViewById(R.id.item_guanzhu_person_statell);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    // A tap during removal or before layout
                    // does nothing.
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);
                }
            });

            item_guanzhu_person_statell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The statell container has its own listener, and it reads the adapter
                    // position at tap time so it still matches the right row after earlier rows
                    // are removed.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The element is cast directly rather than converted through JsonHelper, so
                    // the list must hold Maps for this tap to reach the fragment.
                    Map map = (Map) list.get(adapterPosition);
                    fragmentGuanzhuPerson.quxiaoGuanzhu(map,adapterPosition);
                }
            });
        }
    }
}
