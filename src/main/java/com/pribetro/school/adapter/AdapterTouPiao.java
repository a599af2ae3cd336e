/*
 * Shows the editable options of a vote being created, one EditText and one image per list entry.
 * Each entry is a Map holding content, img and isOtherOpinion. Typing writes the text straight
 * back into that entry's map. Tapping the image hands the position to the fragment's addItemImg.
 * Rows that come back on screen have their field disabled and re-enabled.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.rebang.FragmentTouPiao;

import java.util.List;
import java.util.Map;

/**
 * Description:
 * 创建投票-投票项数据
 */
public class AdapterTouPiao extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private FragmentTouPiao fragmentTouPiao;

    public AdapterTouPiao(Context context, FragmentTouPiao fragmentTouPiao, List list) {
        this.context = context;
        this.list = list;
        this.fragmentTouPiao = fragmentTouPiao;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated against the parent without attaching to it.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_toupiao_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.item_toupiao_item_content.setHint("请输入选项" + (position + 1));
        // String concatenation turns a missing content into the text "null". Setting the text also
        // fires onTextChanged, which writes the same value back.
        vh.item_toupiao_item_content.setText(map.get("content") + "");
        GlideUtil.setNormalBmp_centerCrop(context, map.get("img"), vh.item_toupiao_item_img, false);
        // isOtherOpinion "1" marks a free-answer option and gets its own hint; any other value is
        // treated as a choice option.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isOtherOpinion")))) {
            vh.item_toupiao_item_content.setHint("请输入问答题选项");
        } else {
            vh.item_toupiao_item_content.setHint("请输入选择题选项");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView item_toupiao_item_img;
        EditText item_toupiao_item_content;

        public VH(@NonNull View itemView) {
            super(itemView);
            item_toupiao_item_img = itemView.findViewById(R.id.item_toupiao_item_img);
            item_toupiao_item_content = itemView.findViewById(R.id.item_toupiao_item_content);
            // One watcher per holder, so the text is written to whatever row the holder shows when
            // the change happens.
            item_toupiao_item_content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The element is cast directly, so every list entry must already be a Map or
                    // this throws ClassCastException.
                    Map map = (Map) list.get(pos);
                    map.put("content", item_toupiao_item_content.getText().toString());
                    list.set(pos, map);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            item_toupiao_item_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The fragment does the image picking and is expected to update the entry at
                    // this position.
                    fragmentTouPiao.addItemImg(pos);
                }
            });

        }

    }
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        VH viewHolder = (VH) holder;
        // Disabling a focused view clears its focus, so a reattached row no longer holds the focus
        // it had when it was recycled.
        viewHolder.item_toupiao_item_content.setEnabled(false);//失去焦点
        viewHolder.item_toupiao_item_content.setEnabled(true);//恢复焦点
    }
}
