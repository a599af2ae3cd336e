/*
 * Binds reply comments under a parent comment, showing author and reply-target names, text, like
 * count and icon, time, college, attached images, and a delete button for the author or a super
 * manager. Each row's reply, like and delete clicks are forwarded to the owning FragmentComment
 * together with the tapped position, this adapter and, for likes, the parent index. That fragment
 * also decides whether the like area is shown. Every row is read as a Map, from list via
 * JsonHelper while binding and by direct cast in the click handlers.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.rebang.FragmentComment;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterHuifu extends RecyclerView.Adapter {

    private Context context;
    private List list;
    /**
     * The fragment receives all row actions and supplies the activity for the media viewer and the
     * like-area visibility.
     */
    private FragmentComment fragmentComment;
    /**
     * Passed through unchanged to the fragment's zan call so it can tell which parent comment this
     * reply list belongs to.
     */
    private int index;

    public AdapterHuifu(Context context, List list, FragmentComment fragmentComment, int index) {
        this.context = context;
        this.list = list;
        this.fragmentComment = fragmentComment;
        this.index = index;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_huifu, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;

        Map comment = JsonHelper.getInstance().objToMap(list.get(position));

        // The text is set after layout because the name row's width is 0 until it has been
        // measured; the content view gets that width plus 8.
        vh.item_huifu_namell.post(new Runnable() {
            @Override
            public void run() {
                vh.item_huifu_content.setText(comment.get("text")+"",vh.item_huifu_namell.getWidth()+8);
            }
        });

        // Only "0" and "1" change the icon; any other isLiked value, including a missing one,
        // leaves the background the recycled view already had.
        if((comment.get("isLiked")+"").equals("0")){
            vh.item_huifu_zanicon.setBackgroundResource(R.drawable.zan_nor);
        }else if((comment.get("isLiked")+"").equals("1")){
            vh.item_huifu_zanicon.setBackgroundResource(R.drawable.xin);
        }

        vh.item_huifu_zannum.setText(comment.get("likeCount") + "");
        vh.item_huifu_time.setText(comment.get("createTime") + "");
        vh.item_huifu_college.setText(comment.get("collegeName") + "");

        Map replyUser = (Map) comment.get("replyUser");
        // A nested user map is preferred for the left name; without it the comment's own nickName
        // is shown.
        Map user = (Map) comment.get("user");

        if(user != null){
            vh.item_huifu_name_left.setText(user.get("nickName") + "");
        }else{
            vh.item_huifu_name_left.setText(comment.get("nickName") + "");
        }

        // The reply target's name and the joining text are always made visible, so every row reads
        // as a reply to someone.
        vh.item_huifu_name_right.setText(replyUser.get("nickName") + "");
        vh.item_huifu_name_right.setVisibility(View.VISIBLE);
        vh.item_huifu_tv.setVisibility(View.VISIBLE);

        // The fragment's isShowZan decides for all rows at once whether the like area is shown.
        if (fragmentComment.isShowZan()) {
            vh.item_huifu_zanll.setVisibility(View.VISIBLE);
        } else {
            vh.item_huifu_zanll.setVisibility(View.GONE);
        }

        // The stored image value is passed through StringUtil.disloadLayerOfList and parsed as a
        // JSON list; a null or empty result hides the media container.
        String smallImageUrl = StringUtil.disloadLayerOfList(comment.get("smallImageUrl") + "");

        List urls2 = JsonHelper.getInstance().jsonToList(smallImageUrl);

        if(urls2 == null || urls2.size() == 0){
            vh.item_huifu_mc.setVisibility(View.GONE);
        }else{
            vh.item_huifu_mc.setVisibility(View.VISIBLE);
            // Old items are cleared before adding, so a recycled container does not keep images
            // from an earlier comment.
            vh.item_huifu_mc.clearData();
            vh.item_huifu_mc.addAll(urls2);
            vh.item_huifu_mc.getAdapter().notifyDataSetChanged();
        }

        boolean showDelIcon = false;

        // The delete button is shown only when the comment has a user map whose id is the
        // logged-in user, or when the logged-in user is a super manager; without a user map it
        // stays hidden.
        if (user != null) {
            if (LoginStateHelper.isSelf("" + user.get("id"))  || LoginStateHelper.isSuperManager()) {
                showDelIcon = true;
            }
        }

        if (showDelIcon) {
            vh.item_huifu_del.setVisibility(View.VISIBLE);
        } else {
            vh.item_huifu_del.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        LinearLayout item_huifu_namell;
        BaseTextView item_huifu_name_left, item_huifu_tv, item_huifu_name_right, item_huifu_content;
        LinearLayout item_huifu_zanll;
        RelativeLayout item_huifu_del, item_huifu_huifu;
        TextView item_huifu_zanicon;
        BaseTextView item_huifu_zannum, item_huifu_time, item_huifu_college;
        MediaContainer item_huifu_mc;

        public VH(View itemView) {
            super(itemView);
            item_huifu_namell = itemView.findViewById(R.id.item_huifu_namell);
            item_huifu_name_left = itemView.findViewById(R.id.item_huifu_name_left);
            item_huifu_tv = itemView.findViewById(R.id.item_huifu_tv);
            item_huifu_name_right = itemView.findViewById(R.id.item_huifu_name_right);
            item_huifu_content = itemView.findViewById(R.id.item_huifu_content);
            item_huifu_del = itemView.findViewById(R.id.item_huifu_del);
            item_huifu_huifu = itemView.findViewById(R.id.item_huifu_huifu);
            item_huifu_zanll = itemView.findViewById(R.id.item_huifu_zanll);
            item_huifu_zanicon = itemView.findViewById(R.id.item_huifu_zanicon);
            item_huifu_zannum = itemView.findViewById(R.id.item_huifu_zannum);
            item_huifu_time = itemView.findViewById(R.id.item_huifu_time);
            item_huifu_college = itemView.findViewById(R.id.item_huifu_college);
            item_huifu_mc = itemView.findViewById(R.id.item_huifu_mc);

            // Images here are view-only: no delete badges and no add tile.
            item_huifu_mc.setShowDelIcon(false);
            item_huifu_mc.setShowAdd(false);

            // Tapping an image opens it through the container's own showMedia.
            item_huifu_mc.init(fragmentComment.getActivity(), 5, 3, new MediaContainer.MediaContainerListener() {
                @Override
                public void onItemClick(MediaContainer mediaContainer, List list, int position, Map data) {
                    mediaContainer.showMedia(list, position, data);
                }

                @Override
                public void onDelete(MediaContainer mediaContainer, List list, Map data) {
                    mediaContainer.delMedia(list, data);
                }
            });

            // Replying hands the whole tapped comment map to the fragment.
            item_huifu_huifu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    if (posi == RecyclerView.NO_POSITION) {
                        return;
                    }

                    Map comment = (Map) list.get(posi);

                    fragmentComment.replay(comment);
                }
            });

            item_huifu_zanll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    if (posi == RecyclerView.NO_POSITION) {
                        return;
                    }

                    Map comment = (Map) list.get(posi);

                    // The false argument and this adapter go along with the comment, parent index
                    // and row position, so the fragment can update and refresh this row.
                    fragmentComment.zan(comment, index, false, posi, AdapterHuifu.this);
                }
            });

            item_huifu_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    if (posi == RecyclerView.NO_POSITION) {
                        return;
                    }

                    Map comment = (Map) list.get(posi);

                    // The fragment receives the backing list and this adapter as well, so it can
                    // remove the row and refresh the view itself.
                    fragmentComment.delComment(false, comment, 0, posi, list, AdapterHuifu.this);
                }
            });
        }
    }
}
