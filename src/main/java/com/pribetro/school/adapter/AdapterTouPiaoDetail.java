/*
 * Shows the options of a vote as a list. Each row is bound from a map in the shared list, and its
 * look also depends on state from the hosting ActivityTouPiaoDetail: whether results show, whether
 * voting repeats, whether the user has voted, and single or multiple choice. Typing and clicks
 * change the row maps through the holder's listeners, and the adapter then rebinds so
 * onBindViewHolder redraws from those maps. The context must be that activity, since it is cast to
 * it on bind and on click.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.rebang.ActivityTouPiaoDetail;
import com.pribetro.school.widget.BaseTextView;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdapterTouPiaoDetail extends RecyclerView.Adapter {

    private Context context;
    private List list;
    /**
     * When 1, holders built afterwards get no row click listener, so options cannot be picked. It
     * is read only in the VH constructor, so changing it does not affect holders that already
     * exist.
     */
    private int isEdit=0;


    public AdapterTouPiaoDetail(Context context, List list) {
        this.context = context;
        this.list = list;
    }
    public void setIsEdit(int isEdit){
        this.isEdit=isEdit;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_toupiao_detail, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        final VH vh = (VH) viewHolder;
        Map map = (Map) list.get(i);
        vh.et_opinion.setText(StringUtil.formatNullTo_(map.get("opinion")));
        // After layout, the line count of the opinion decides whether the expand/collapse link
        // shows. More than two lines makes it visible; otherwise it is INVISIBLE, hidden but still
        // taking its space.
        vh.et_opinion.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                vh.et_opinion.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                if(vh.et_opinion.getLineCount()>2){
                    vh.et_opinion.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    vh.tv_look.setVisibility(View.VISIBLE);
                }else{
                    vh.tv_look.setVisibility(View.INVISIBLE);
                }
            }
        });

        // An isLook of 1 lifts the three-line cap so the full opinion shows and the link offers
        // collapse. Any other value, including a missing key, caps the opinion at three lines and
        // the link offers expand.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isLook")))) {
            vh.et_opinion.setMaxLines(1000000);
            vh.tv_look.setText("收起");
        } else {
            vh.tv_look.setText("展开");
            vh.et_opinion.setMaxLines(3);
        }

        vh.item_toupiao_detail_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.item_toupiao_detail_num.setText(StringUtil.formatNullTo_(map.get("count")) + "票");
        // percent is parsed as text. A missing value becomes "null", fails to parse and leaves 0,
        // and the int cast drops the fraction, so "66.7" draws as 66.
        double progress = 0d;
        try {
            progress = Double.parseDouble("" + map.get("percent"));
        } catch (Exception e) {
        }
        vh.item_toupiao_detail_progress.setProgress((int) progress);
        // The percentage bar block shows only while the activity reports results as visible. GONE
        // also removes its space.
        if (((ActivityTouPiaoDetail) context).isShowResult()) {
            vh.item_toupiao_detail_progress_rl.setVisibility(View.VISIBLE);
        } else {
            vh.item_toupiao_detail_progress_rl.setVisibility(View.GONE);
        }

        // 1为可重复投票，0为不可重复投票
        if (((ActivityTouPiaoDetail) context).getRepeatable().equals("1")) {
            vh.itemView.setEnabled(true);
            vh.et_opinion.setEnabled(true);
        } else if (((ActivityTouPiaoDetail) context).getRepeatable().equals("0")) {
            if (((ActivityTouPiaoDetail) context).getIsVoted().equals("0")) {
                vh.itemView.setEnabled(true);
                vh.et_opinion.setEnabled(true);
            } else if (((ActivityTouPiaoDetail) context).getIsVoted().equals("1")) {
                vh.et_opinion.setEnabled(false);
                vh.itemView.setEnabled(false);
            }
        }

        // Concatenation turns a null smallImageUrl into "null", so a null or an empty value both
        // hide the image and remove its space.
        String url = "" + map.get("smallImageUrl");
        if (url.equals("null") || url.equals("")) {
            vh.item_toupiao_detail_img.setVisibility(View.GONE);
        } else {
            vh.item_toupiao_detail_img.setVisibility(View.VISIBLE);
            GlideUtil.setNormalBmp_fitCenter(context, url, vh.item_toupiao_detail_img,false);
        }

        // A checked row shows the pressed tick, and shows the opinion input only when
        // isOtherOpinion is 1. Unchecked rows always hide the input.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            vh.item_toupiao_detail_state.setBackgroundResource(R.drawable.tick_press8_8);
            if ("1".equals(StringUtil.formatNullTo_(map.get("isOtherOpinion")))) {
                vh.ll_opinion.setVisibility(View.VISIBLE);
            }else{
                vh.ll_opinion.setVisibility(View.GONE);
            }
        } else {
            vh.ll_opinion.setVisibility(View.GONE);
            vh.item_toupiao_detail_state.setBackgroundResource(R.drawable.tick_nor8_8);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_toupiao_detail_name;
        TextView item_toupiao_detail_state;
        ImageView item_toupiao_detail_img;
        RelativeLayout item_toupiao_detail_progress_rl;
        ProgressBar item_toupiao_detail_progress;
        BaseTextView item_toupiao_detail_num;
        private LinearLayout ll_opinion;
        private EditText et_opinion;
        TextView tv_look;

        public VH(final View itemView) {
            super(itemView);
            ll_opinion=itemView.findViewById(R.id.ll_opinion);
            et_opinion=itemView.findViewById(R.id.et_opinion);
            tv_look=itemView.findViewById(R.id.tv_look);
            item_toupiao_detail_state = itemView.findViewById(R.id.item_toupiao_detail_state);
            item_toupiao_detail_name = itemView.findViewById(R.id.item_toupiao_detail_name);
            item_toupiao_detail_progress = itemView.findViewById(R.id.item_toupiao_detail_progress);
            item_toupiao_detail_num = itemView.findViewById(R.id.item_toupiao_detail_num);
            item_toupiao_detail_img = itemView.findViewById(R.id.item_toupiao_detail_img);
            item_toupiao_detail_progress_rl = itemView.findViewById(R.id.item_toupiao_detail_progress_rl);


            et_opinion.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every edit is written back into the row map so that a rebind shows the typed
                    // text. NO_POSITION means the holder is no longer tied to a row.
                    int positio= getAdapterPosition();
                    if(positio==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map=(Map)list.get(positio);
                    map.put("opinion",et_opinion.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            tv_look.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int positio= getAdapterPosition();
                    if(positio==RecyclerView.NO_POSITION){
                        return;
                    }
                    // Flips isLook between 1 and 0 in the map objToMap returns for this row. It
                    // then rebinds only this row, so the max-lines branch in onBindViewHolder
                    // applies.
                    Map map = JsonHelper.getInstance().objToMap(list.get(positio));
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isLook")))) {
                        map.put("isLook", 0);
                    } else {
                        map.put("isLook", 1);
                    }
                    notifyItemChanged(positio);
                }
            });
            if(isEdit!=1){
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int positio = getAdapterPosition();
                        if (positio == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Type "0" is single choice: isChecked is cleared on every row and set
                        // only on the clicked one, so clicking row 2 of 4 leaves only row 2
                        // checked. Type "1" toggles just the clicked row, and any other type does
                        // nothing. Both branches redraw the whole list.
                        String type = "" + ((ActivityTouPiaoDetail) context).getType();
                        Map map = JsonHelper.getInstance().objToMap(list.get(positio));
                        if (type.equals("0")) {//单选
                            Iterator iterator = list.iterator();
                            while (iterator.hasNext()) {
                                Map map2 = JsonHelper.getInstance().objToMap(iterator.next());
                                map2.put("isChecked", 0);
                            }
                            map.put("isChecked", 1);
                            notifyDataSetChanged();
                        } else if (type.equals("1")) {//多选
                            if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                                map.put("isChecked", 0);
                            } else {
                                map.put("isChecked", 1);
                            }
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }
    }

}
