/*
 * Lists FeedbackRep entries, each with a status label, an expandable reply area and call and
 * answer buttons whose taps are passed to a FeedbackClickListener. The adapter owns its list:
 * setData replaces the contents, addData appends, and both redraw every row. Whether a reply is
 * expanded is stored on each FeedbackRep through setOpen, so onBindViewHolder can restore it after
 * a row is recycled. MyViewHolder.isTouchNsv lets outside code test whether a screen point falls
 * inside the row's NestedScrollView.
 */
package com.pribetro.school.view.basic_data.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.ResourcesUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.rep.FeedbackRep;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;

public class AdapterFeedback extends RecyclerView.Adapter<AdapterFeedback.MyViewHolder> {
    /**
     * getData hands out this same list, so changes made to it from outside are drawn only after a
     * notify call.
     */
    private final List<FeedbackRep> data = new ArrayList<>();
    /**
     * May stay null; call and answer taps are then ignored.
     */
    private FeedbackClickListener clickListener;

    @NonNull
    @Override
    public AdapterFeedback.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyViewHolder myViewHolder = new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterFeedback.MyViewHolder holder, int position) {
        FeedbackRep feedBackRep = data.get(position);
        holder.tvName.setText(feedBackRep.getName());
        holder.tvCreateTime.setText(feedBackRep.getCreateTime());
        holder.tvTel.setText(feedBackRep.getTelephone());
        holder.tvMessage.setText(feedBackRep.getMessage());
        // An empty reply text is shown as the placeholder "未回复".
        holder.tvAcceptMessage.setText(StringUtil.isEmpty(feedBackRep.getAcceptMessage()) ? "未回复" : feedBackRep.getAcceptMessage());
        holder.tvAcceptUserName.setText(feedBackRep.getAcceptUserName());
        holder.tvAcceptTime.setText(feedBackRep.getAcceptTime());
        // Expanded shows the down arrow, the full reply text and the accept area; collapsed shows
        // a one-line reply and hides rlAccept, matching what the toggle below does.
        if (feedBackRep.isOpen()) {
            holder.ivAnswer.setImageDrawable(ResourcesUtil.getDrawable(holder.itemView.getContext(), R.drawable.arrowhead_down));
            holder.tvAcceptMessage.setMaxLines(Integer.MAX_VALUE);
            holder.rlAccept.setVisibility(View.VISIBLE);
        } else {
            holder.ivAnswer.setImageDrawable(ResourcesUtil.getDrawable(holder.itemView.getContext(), R.drawable.arrowhead));
            holder.tvAcceptMessage.setMaxLines(1);
            holder.rlAccept.setVisibility(View.GONE);
        }
        // A null status throws NullPointerException at this switch, and a value other than "0" or
        // "1" matches no case, leaving these views as the recycled holder last set them.
        switch (feedBackRep.getStatus()) {
            case "0":
                holder.tvStatus.setText("待回复");
                holder.tvStatus.setTextColor(ResourcesUtil.getColor(holder.itemView.getContext(), R.color.cF17C14));
                holder.btAnswer.setText("回复处理");
                holder.btAnswer.setBackground(ResourcesUtil.getDrawable(holder.itemView.getContext(), R.drawable.bg_green_solid_new));
                break;
            case "1":
                holder.tvStatus.setText("已回复");
                holder.tvStatus.setTextColor(ResourcesUtil.getColor(holder.itemView.getContext(), R.color.cor_666));
                holder.btAnswer.setText("修改处理");
                holder.btAnswer.setBackground(ResourcesUtil.getDrawable(holder.itemView.getContext(), R.drawable.bg_type_suishoupai_solid));
                break;
        }
        // Items still at status "0" cannot be expanded; otherwise the tap applies the same view
        // changes as the bind above and flips the stored flag so the next bind agrees.
        holder.ivAnswer.setOnClickListener(view -> {
            if ("0".equals(feedBackRep.getStatus())) {
                return;
            }
            if (feedBackRep.isOpen()) {
                holder.ivAnswer.setImageDrawable(ResourcesUtil.getDrawable(holder.itemView.getContext(), R.drawable.arrowhead));
                holder.tvAcceptMessage.setMaxLines(1);
                holder.rlAccept.setVisibility(View.GONE);
                feedBackRep.setOpen(false);
            } else {
                holder.ivAnswer.setImageDrawable(ResourcesUtil.getDrawable(holder.itemView.getContext(), R.drawable.arrowhead_down));
                holder.tvAcceptMessage.setMaxLines(Integer.MAX_VALUE);
                holder.rlAccept.setVisibility(View.VISIBLE);
                feedBackRep.setOpen(true);
            }
        });
        // Both button callbacks receive the position captured when this row was bound.
        holder.btCall.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.call(feedBackRep, position);
            }
        });
        holder.btAnswer.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.answer(feedBackRep, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    // 设置数据方法
    public void setData(List<FeedbackRep> newItems) {
        // Clears first, then copies every new item in; a null list makes ArrayList.addAll throw
        // NullPointerException.
        data.clear();
        data.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Appends to the end and redraws every row rather than notifying only the inserted range.
     */
    public void addData(List<FeedbackRep> newItems) {
        data.addAll(newItems);
        notifyDataSetChanged();
    }

    public List<FeedbackRep> getData() {
        return data;
    }

    public void setClickListener(FeedbackClickListener feedbackClickListener) {
        this.clickListener = feedbackClickListener;
    }

    public interface FeedbackClickListener {
        /**
         * 回复点击
         *
         * @param feedbackRep
         * @param position
         */
        void answer(FeedbackRep feedbackRep, int position);

        /**
         * 联系点击
         *
         * @param feedbackRep
         * @param position
         */
        void call(FeedbackRep feedbackRep, int position);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final BaseTextView tvName;
        private final BaseTextView tvCreateTime;
        private final BaseTextView tvTel;
        private final BaseTextView tvMessage;
        private final BaseTextView tvAcceptMessage;
        private final BaseTextView tvAcceptUserName;
        private final BaseTextView tvAcceptTime;
        private final BaseTextView tvStatus;
        private final RelativeLayout rlAccept;
        private final BaseTextView btCall;
        private final BaseTextView btAnswer;
        private final ImageView ivAnswer;
        private final NestedScrollView nsv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvCreateTime = itemView.findViewById(R.id.tv_create_time);
            tvTel = itemView.findViewById(R.id.tv_tel);
            tvMessage = itemView.findViewById(R.id.tv_message);
            tvAcceptMessage = itemView.findViewById(R.id.tv_accept_message);
            tvAcceptUserName = itemView.findViewById(R.id.tv_accept_user_name);
            tvAcceptTime = itemView.findViewById(R.id.tv_accept_time);
            tvStatus = itemView.findViewById(R.id.tv_status);
            rlAccept = itemView.findViewById(R.id.rl_accept);
            btCall = itemView.findViewById(R.id.bt_call);
            btAnswer = itemView.findViewById(R.id.bt_answer);
            ivAnswer = itemView.findViewById(R.id.iv_answer);
            nsv = itemView.findViewById(R.id.nsv);
        }

        /**
         * Builds the NestedScrollView's screen rectangle from its top-left corner and measured
         * size, with all edges inclusive; with a corner at (100, 200), width 300 and height 400, x
         * from 100 to 400 and y from 200 to 600 count as inside, and an unmeasured view yields a
         * zero-size box.
         */
        public boolean isTouchNsv(float rawX, float rawY) {
            int[] location = new int[2];
            nsv.getLocationOnScreen(location); // 获取View在屏幕中的坐标
            int width = nsv.getMeasuredWidth();
            int height = nsv.getMeasuredHeight();
            if (rawX >= location[0] && rawX <= location[0] + width && rawY >= location[1] && rawY <= location[1] + height) {
                return true;
            }
            return false;
        }
    }
}
