/*
 * Shows a list of school cards whose count comes from the list size, each bound with the same
 * school name and the same drawable loaded through GlideUtil. Each card's inner layout gets a
 * minimum width of half the screen width passed in, and tapping a card shows a toast.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;

public class AdapterSchoolDetail extends RecyclerView.Adapter {

    private Context context;
    private List list;
    /**
     * Screen width as given by the caller; it is read only when a holder is created.
     */
    protected int mScreenWidth;

    public AdapterSchoolDetail(Context context, List list, int mScreenWidth) {
        this.context = context;
        this.list = list;
        this.mScreenWidth = mScreenWidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_school_detail, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderOrg, int position) {
        final VH holder = (VH) holderOrg;

        // The list element at this position is not read; only the number of elements matters.
        holder.item_school_detail_name.setText("示例学院");
        GlideUtil.setRoundBmp_centerCrop(context, R.drawable.ssd, holder.item_school_detail_img, false);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView item_school_detail_img;
        BaseTextView item_school_detail_name;
        LinearLayout item_school_detail_ll;

        public VH(View itemView) {
            super(itemView);
            item_school_detail_img = itemView.findViewById(R.id.item_school_detail_img);
            item_school_detail_name = itemView.findViewById(R.id.item_school_detail_name);
            item_school_detail_ll = itemView.findViewById(R.id.item_school_detail_ll);

            // Divides as a double, then truncates: a width of 1080 gives 540, and 1081 also gives
            // 540.
            item_school_detail_ll.setMinimumWidth((int) (mScreenWidth/1d/2));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toast text is the same for every card, since the click does not read the
                    // position.
                    ToastUtil.showToast("学校被点击了");
                }
            });
        }
    }

}
