/*
 * Renders a comment thread for FragmentComment. Each list entry is a Map whose "comment" Map holds
 * the comment itself and whose "rs" list holds its replies. onBindViewHolder fills the avatar,
 * name, like state and count, time, text, college, an image grid and a nested reply list from
 * those Maps. Each holder wires reply, like and delete clicks that find the current row by adapter
 * position and pass its comment Map to the fragment's replay, zan and delComment methods.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.rebang.FragmentComment;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdapterComment extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * The host fragment supplies the Activity for the media grid, the isShowZan switch and all the
     * reply, like and delete actions.
     */
    private FragmentComment fragmentComment;

    public AdapterComment(Context context, List list, FragmentComment fragmentComment) {
        this.context = context;
        this.list = list;
        this.fragmentComment = fragmentComment;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_comment_detail, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VH vh = (VH) viewHolder;
        Map map = (Map) list.get(i);
        // Each entry must carry a comment Map, because its fields are read below without a null
        // check.
        Map item_comment = (Map) map.get("comment");
        //头像
        String smallPortrait = item_comment.get("smallPortrait") + "";
        if (!smallPortrait.equals("null")) {
            GlideUtil.setRoundBmp_centerCrop(context, smallPortrait, vh.item_comment_img, true);
        }
        //点赞状态
        if (("" + item_comment.get("isLiked")).equals("0")) {
            vh.item_comment_zanicon.setBackgroundResource(R.drawable.zan_nor);
        } else if (("" + item_comment.get("isLiked")).equals("1")) {
            vh.item_comment_zanicon.setBackgroundResource(R.drawable.xin);
        }

        //名字
        Map user = (Map) item_comment.get("user");
        // When a nested user Map exists, its portrait replaces the avatar set above and its
        // nickName is shown; otherwise the comment's own nickName is used.
        if (user != null) {
            String userImg = user.get("smallPortrait") + "";
            //头像
            GlideUtil.setRoundBmp_centerCrop(context, userImg, vh.item_comment_img, true);
            vh.item_comment_name.setText(user.get("nickName") + "");
        } else {
            vh.item_comment_name.setText(item_comment.get("nickName") + "");
        }
        //赞的人数
        vh.item_comment_zannum.setText(item_comment.get("likeCount") + "");
        //评论时间
        vh.item_comment_time.setText(item_comment.get("createTime") + "");
        //评论内容
        vh.item_comment_content.setText(item_comment.get("text") + "");
        //单位
        vh.item_comment_college.setText(item_comment.get("collegeName") + "");

        // The fragment decides whether the like area is shown, for every row alike rather than per
        // comment.
        if (fragmentComment.isShowZan()) {
            vh.item_comment_zanll.setVisibility(View.VISIBLE);
        }else {
            vh.item_comment_zanll.setVisibility(View.GONE);
        }

        //回复
        List rs = (List) map.get("rs");

        // Replies are copied into the holder's own list, so the nested AdapterHuifu, created once
        // in the constructor over that list, only needs to be notified.
        if (rs != null) {
            vh.replayList.clear();
            vh.replayList.addAll(rs);
            vh.adapterHuifu.notifyDataSetChanged();

        }
        //图片集合

        String jsonItem;
        // Images come from smallImageUrl when it formats to a non-empty string, and otherwise from
        // annex. Either string goes through StringUtil.disloadLayerOfList and is then parsed by
        // JsonHelper into a list.
        if ("".equals(StringUtil.formatNullTo_(item_comment.get("smallImageUrl")))) {
            jsonItem = StringUtil.disloadLayerOfList(item_comment.get("annex") + "");
        } else {
            jsonItem = StringUtil.disloadLayerOfList(item_comment.get("smallImageUrl") + "");
        }
        final List typeItem = JsonHelper.getInstance().jsonToList(jsonItem);
        // A null or empty list hides the grid; otherwise the grid's contents are cleared and
        // replaced, not appended to, before its adapter is notified.
        if (typeItem != null && typeItem.size() != 0) {
            vh.item_comment_mc.setVisibility(View.VISIBLE);
            vh.item_comment_mc.clearData();
            vh.item_comment_mc.addAll(typeItem);
            vh.item_comment_mc.getAdapter().notifyDataSetChanged();
        } else {
            vh.item_comment_mc.setVisibility(View.GONE);
        }

        //本人或超级管理员可删除
        boolean type;
        // Delete is offered only when the comment has a user Map and either that user's id is the
        // logged-in user or the current user is a super manager; comments without a user never
        // show it.
        type = user != null && (LoginStateHelper.isSelf(user.get("id") + "") || LoginStateHelper.isSuperManager());
        if (type) {
            vh.item_comment_del.setVisibility(View.VISIBLE);
        } else {
            vh.item_comment_del.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the views for one comment plus its own reply list and reply adapter, so each recycled
     * row keeps a single nested adapter instance.
     */
    private class VH extends RecyclerView.ViewHolder {
        ImageView item_comment_img;
        BaseTextView item_comment_name;
        BaseTextView item_comment_time;
        BaseTextView item_comment_content;
        BaseTextView item_comment_rlname;
        BaseTextView item_comment_rrname;
        BaseTextView item_comment_college;
        LinearLayout item_comment_namell;
        LinearLayout item_comment_zanll;
        BaseTextView item_comment_zannum;
        RelativeLayout item_comment_del;
        RecyclerView item_comment_rv;
        MediaContainer item_comment_mc;
        RelativeLayout item_comment_huifu;
        AdapterHuifu adapterHuifu;
        List replayList;
        TextView item_comment_zanicon;

        public VH(@NonNull View itemView) {
            super(itemView);
            item_comment_img = itemView.findViewById(R.id.item_comment_img);
            item_comment_name = itemView.findViewById(R.id.item_comment_name);
            item_comment_time = itemView.findViewById(R.id.item_comment_time);
            item_comment_content = itemView.findViewById(R.id.item_comment_content);
            item_comment_namell = itemView.findViewById(R.id.item_comment_namell);
            item_comment_rlname = itemView.findViewById(R.id.item_comment_rlname);
            item_comment_rrname = itemView.findViewById(R.id.item_comment_rrname);
            item_comment_college = itemView.findViewById(R.id.item_comment_college);
            item_comment_huifu = itemView.findViewById(R.id.item_comment_huifu);
            item_comment_zanll = itemView.findViewById(R.id.item_comment_zanll);
            item_comment_zanicon = itemView.findViewById(R.id.item_comment_zanicon);
            item_comment_zannum = itemView.findViewById(R.id.item_comment_zannum);
            item_comment_del = itemView.findViewById(R.id.item_comment_del);
            item_comment_rv = itemView.findViewById(R.id.item_comment_rv);

            //回复
            replayList = new ArrayList();
            // The nested adapter receives replayList by reference, which is why onBindViewHolder
            // fills that list instead of creating a new adapter.
            adapterHuifu = new AdapterHuifu(context, replayList, fragmentComment, getAdapterPosition());
            item_comment_rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            item_comment_rv.setAdapter(adapterHuifu);

            //图片集合
            item_comment_mc = itemView.findViewById(R.id.item_comment_mc);
            // The grid is display-only: the delete icons and the add tile are turned off before
            // init.
            item_comment_mc.setShowDelIcon(false);
            item_comment_mc.setShowAdd(false);
            item_comment_mc.init(fragmentComment.getActivity(), 5, 3, new MediaContainer.MediaContainerListener() {
                @Override
                public void onItemClick(MediaContainer mc, List list, int i, Map map) {
                    mc.showMedia(list, i, map);
                }

                @Override
                public void onDelete(MediaContainer mc, List list, Map map) {
                    mc.delMedia(list, map);
                }
            });
            //回复评论
            item_comment_huifu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because the holder may have been rebound
                    // or detached since it was created.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    Map comment = (Map) map.get("comment");
                    fragmentComment.replay(comment);


                }
            });    //赞的逻辑
            item_comment_zanll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点赞
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    Map comment = (Map) map.get("comment");
                    // A like falls back to the whole row Map when the row has no comment entry,
                    // and the adapter position is passed along with it.
                    if (comment != null) {
                        fragmentComment.zan(comment, position, true, 0, null);
                    } else {
                        fragmentComment.zan(map, position, true, 0, null);
                    }

                }
            });
            //删除评论
            item_comment_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    Map comment = (Map) map.get("comment");
                    // Delete uses the same fallback from the comment Map to the row Map as the
                    // like handler.
                    if (comment != null) {
                        fragmentComment.delComment(true, comment, position, 0, null, null);

                    } else {
                        fragmentComment.delComment(true, map, position, 0, null, null);

                    }
                }
            });
        }
    }
}
