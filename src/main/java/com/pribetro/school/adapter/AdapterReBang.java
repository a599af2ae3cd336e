/*
 * Binds a mixed feed of rows, each a raw Map of server fields, into a RecyclerView, using nine
 * holder classes chosen from each row's identification code. getItemViewType turns that code into
 * a view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder copies fields
 * from the row map into the holder's views. While copying it tries alternate keys and, in several
 * branches, picks a key by the owning fragment's getType(). The row list is shared with the
 * caller, and both binding (through setFirstImg) and like callbacks write changed maps back into
 * it. Most holders register their click listeners once in the constructor and look up the current
 * row by adapter position when clicked, to open a detail screen, share the item or toggle its like
 * state and redraw the row.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.app.App;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.RegexUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.video.PlayerView;
import com.pribetro.school.view.ActivityWeb;
import com.pribetro.school.view.rebang.ActivityBiaoBaiDetail;
import com.pribetro.school.view.rebang.ActivityErShouDetail;
import com.pribetro.school.view.rebang.ActivityHuoDongDetail;
import com.pribetro.school.view.rebang.ActivityShiWuDetail;
import com.pribetro.school.view.rebang.ActivityTongZhiDetail;
import com.pribetro.school.view.rebang.ActivityTouPiaoDetail;
import com.pribetro.school.view.rebang.ActivityYouHuaShuoDetail;
import com.pribetro.school.view.rebang.FragmentReBang;
import com.pribetro.school.view.rebang.ZanUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Extends the raw RecyclerView.Adapter with no holder type argument, because the rows need
 * unrelated holder classes. onBindViewHolder therefore receives the base ViewHolder and dispatches
 * with instanceof checks. Every holder is an inner class and reaches the outer list, context and
 * fragmentReBang directly.
 */
public class AdapterReBang extends RecyclerView.Adapter {


    /**
     * View type returned for identification "05" and matched by onCreateViewHolder. The other view
     * types are bare literals 5 to 12, written in both getItemViewType and onCreateViewHolder. A
     * new row kind therefore needs an unused number added in both methods and a matching
     * instanceof branch in onBindViewHolder.
     */
    private final static int type_video = 1;
    /**
     * Assigned by reference in the constructor, so the caller, setFirstImg and every like callback
     * read and modify the very same list and maps. getItemCount and every bind and click index
     * into it without a null check, so it must be non-null. After changing it outside the adapter,
     * the caller has to notify the adapter itself.
     */
    private List<Map> list = null;
    private Context context = null;
    /**
     * Owning fragment. Its getType() string picks the content key in the Img, ErShou and BiaoBai
     * branches, and its getActivity() is cast to BaseActivity for like requests and passed to two
     * media containers. The TouPiao row click also forwards getType() to the detail screen under
     * "from".
     */
    private FragmentReBang fragmentReBang;
    private int holderHeight = 100;
    /**
     * Layout resource and player view id for the video row, supplied by the caller.
     * onCreateViewHolder inflates the layout, and VH_Video both hands the id to its superclass and
     * looks up its PlayerView with it.
     */
    private int R_layout_itemvideo;
    private int R_id_playerView;
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected float mDensity;

    /**
     * Stores its arguments without validation. The context must be an Activity, because every
     * detail and share click and the ErShou media container cast it to Activity and would throw
     * ClassCastException otherwise. fragmentReBang must be non-null before the first bind, because
     * several branches call getType() on it.
     */
    public AdapterReBang(Context context, FragmentReBang fragmentReBang, List<Map> list, int R_layout_itemvideo,//videoHolder视图的布局
                         int R_id_playerView,  int mScreenWidth, int mScreenHeight, float mDensity) {


        this.list = list;
        this.context = context;
        this.R_layout_itemvideo = R_layout_itemvideo;
        this.R_id_playerView = R_id_playerView;
        this.mScreenWidth = mScreenWidth;
        this.mScreenHeight = mScreenHeight;
        this.mDensity = mDensity;
        this.fragmentReBang = fragmentReBang;
    }

    /**
     * Builds the holder for the view type returned by getItemViewType. Only type 1 and types 5 to
     * 12 have a branch here; any other type gets an empty holder that shows nothing.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == type_video) {
            // Most layouts are inflated with a null root, so attributes on each layout's root
            // element that depend on a parent, such as its layout width and height, are not turned
            // into layout params at inflation time. Only the type 7 layout is inflated against
            // parent with attachToRoot false, which keeps those attributes.
            View view = LayoutInflater.from(context).inflate(R_layout_itemvideo, null);
            return new VH_Video(context, view, R_id_playerView);
        }else if (viewType == 5) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_img, null, false);
            return new VH_Img(view);
        }else if (viewType == 6) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_xiaoxi, null, false);
            return new VH_XiaoXi(view);
        }else if (viewType == 7) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_toupiao, parent,false);
            return new VH_TouPiao(view);
        }else if (viewType == 8) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_huodong, null, false);
            return new VH_HuoDong(view);
        }else if (viewType == 9) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_ershou, null, false);
            return new VH_ErShou(view);
        }else if(viewType == 10){
            View view = LayoutInflater.from(context).inflate(R.layout.item_shiwu, null, false);
            return new VH_ShiWu(view);
        }else if (viewType == 11) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_biaobai, null, false);
            return new VH_BiaoBai(view);
        }else if (viewType == 12) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_shangxun, null, false);
            return new VH_ShangXun(view);
        }

        return new RecyclerView.ViewHolder(new View(context)) {};
    }

    /**
     * Dispatches on the holder's class rather than on getItemViewType, relying on
     * onCreateViewHolder having built the right holder for this row's identification. The holder
     * returned for unknown types matches no branch, so such rows stay empty. Each branch reads
     * list.get(position) at bind time. Any view a branch neither sets nor resets keeps what an
     * earlier row bound into a reused holder.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VH_Video) {
            VH_Video vh_video = (VH_Video) holder;
            // On every bind the holder first receives this adapter through setRecyclerBaseAdapter,
            // then the position and row map through onBind, and only after that are the text
            // fields below filled from the same map.
            vh_video.setRecyclerBaseAdapter(this);
            vh_video.onBind(position, list.get(position));
            Map currData = list.get(position);
            //大视频内容
            String title = StringUtil.formatNullTo_(currData.get("title"));
            if (title.equals(""))
                title = StringUtil.formatNullTo_(currData.get("content"));
            vh_video.item_rebang_video_content.setText(title);
            GlideUtil.setRoundBmp_centerCrop(context,StringUtil.formatNullTo_( currData.get("smallPortrait")), vh_video.item_rebang_video_icon,true);
            vh_video.item_rebang_video_name.setText(StringUtil.formatNullTo_(currData.get("nickName")));
            vh_video.item_rebang_video_address.setText(StringUtil.formatNullTo_(currData.get("collegeName")));
            vh_video.item_rebang_video_msgnum.setText(StringUtil.formatNullTo_(currData.get("commentCount")));
            vh_video.item_rebang_video_sharenum.setText(StringUtil.formatNullTo_(currData.get("shareCount")));
            // Two spellings of the creation time key are tried in order, createTime and then
            // create_time, and the first non-empty one is shown.
            String dateTime = StringUtil.formatNullTo_(currData.get("createTime"));
            if (dateTime.equals(""))
                dateTime = StringUtil.formatNullTo_(currData.get("create_time"));

            String isLiked = StringUtil.formatNullTo_(currData.get("isLiked"));

            // Only the values "0" and "1" change the like icon's background. Any other isLiked
            // value, including an absent key, leaves the background from this holder's previous
            // bind. Every other branch applies the same two-value rule to its like icon.
            if (isLiked.equals("0")) {

                vh_video.item_rebang_video_zanicon.setBackgroundResource(R.drawable.zan_nor);
            } else if (isLiked.equals("1")) {

                vh_video.item_rebang_video_zanicon.setBackgroundResource(R.drawable.xin);
            }

            vh_video.item_rebang_video_time.setText(dateTime);
            vh_video.item_rebang_video_zannum.setText(StringUtil.formatNullTo_(currData.get("likeCount")));

        } else if (holder instanceof VH_Img) {
            VH_Img vh_img = (VH_Img) holder;
            Map map = list.get(position);

            String content = "";
            // Fragment type "1" reads the text key; type "0" and every other type read content, so
            // only a "1" fragment uses a different field for these rows.
            if(fragmentReBang.getType().equals("0")){
                content = StringUtil.formatNullTo_(map.get("content"));
            }else if(fragmentReBang.getType().equals("1")){
                content = StringUtil.formatNullTo_(map.get("text"));
            }else{
                content = StringUtil.formatNullTo_(map.get("content"));
            }
            // The text is handed to RegexUtil.showUrlOnTextView together with a callback. Whenever
            // that callback is called with a url, the url opens in ActivityWeb with a fixed title
            // and the final boolean argument set to true.
            RegexUtil.showUrlOnTextView(content, vh_img.item_img_content,
                    url -> ActivityWeb.show(context, "外部连接", url, true));

            vh_img.item_img_name.setText(StringUtil.formatNullTo_(map.get("nickName")));
            vh_img.item_img_address.setText(StringUtil.formatNullTo_(map.get("collegeName")));
            vh_img.item_img_msgnum.setText(StringUtil.formatNullTo_(map.get("commentCount")));
            vh_img.item_img_sharenum.setText(StringUtil.formatNullTo_(map.get("shareCount")));
            vh_img.item_img_time.setText(StringUtil.formatNullTo_(map.get("createTime")));
            vh_img.item_img_zannum.setText(StringUtil.formatNullTo_(map.get("likeCount")));

            String isLiked = StringUtil.formatNullTo_(map.get("isLiked"));

            if (isLiked.equals("0")) {

                vh_img.item_img_zanicon.setBackgroundResource(R.drawable.zan_nor);
            } else if (isLiked.equals("1")) {

                vh_img.item_img_zanicon.setBackgroundResource(R.drawable.xin);
            }
            // setIcon loads default_head when the portrait key formats to empty, so a row without
            // a portrait still replaces whatever avatar a reused holder was showing.
            setIcon(map,vh_img.item_img_icon,"smallPortrait");
            // Concatenation with the empty string turns an absent or null imageUrl into the
            // four-letter text "null", and any other object into its toString(), before
            // StringUtil.disloadLayerOfList and jsonToList receive it.
            String imgStr = "" + map.get("imageUrl");
            imgStr = StringUtil.disloadLayerOfList(imgStr);

            List<Map> imgList = JsonHelper.getInstance().jsonToList(imgStr);
            // A null or empty parsed list hides the media container. Otherwise the container is
            // shown, cleared, filled with this row's image entries and has its adapter notified. A
            // reused holder therefore shows the current row's images rather than the previous
            // row's.
            if (imgList != null && imgList.size() != 0) {

                vh_img.item_img_mediacontainer.setVisibility(View.VISIBLE);
                vh_img.item_img_mediacontainer.clearData();
                vh_img.item_img_mediacontainer.addAll(imgList);
                vh_img.item_img_mediacontainer.getAdapter().notifyDataSetChanged();
            } else {
                vh_img.item_img_mediacontainer.setVisibility(View.GONE);

            }
        }else if (holder instanceof VH_XiaoXi) {
            VH_XiaoXi vh_xiaoxi = (VH_XiaoXi) holder;
            Map map = list.get(position);

            // shareCount falls back to reportCount when it formats to the empty string. The vote
            // branch below repeats this fallback for its own share count view.
            String shareCount = StringUtil.formatNullTo_(map.get("shareCount"));
            if(shareCount.equals("")){
                shareCount = StringUtil.formatNullTo_( map.get("reportCount"));
            }
            vh_xiaoxi.item_xiaoxi_sharenum.setText(shareCount);
            String name = StringUtil.formatNullTo_(map.get("nickName"));

            int facePosi = name.indexOf("舆情");
            // setFirstImg must run before the content text is set. When the row's link list is
            // non-empty it replaces the map's content with text or a link drawn from that list and
            // stores the map back into the adapter list at this position. The content setText that
            // follows then reads the replaced value.
            setFirstImg(map,vh_xiaoxi.item_xiaoxi_img,position);

            vh_xiaoxi.item_xiaoxi_title.setText(StringUtil.formatNullTo_(map.get("title")));
            vh_xiaoxi.item_xiaoxi_content.setText(StringUtil.formatNullTo_(map.get("content")));
            vh_xiaoxi.item_xiaoxi_name.setText(StringUtil.formatNullTo_(map.get("nickName")));
            vh_xiaoxi.item_xiaoxi_address.setText(StringUtil.formatNullTo_(map.get("collegeName")));
            vh_xiaoxi.item_xiaoxi_msgnum.setText(StringUtil.formatNullTo_(map.get("commentCount")));
            vh_xiaoxi.item_xiaoxi_zannum.setText(StringUtil.formatNullTo_(map.get("likeCount")));
            vh_xiaoxi.item_xiaoxi_time.setText(StringUtil.formatNullTo_(map.get("createTime")));
            //头像
            setIcon(map, vh_xiaoxi.item_xiaoxi_icon, "smallPortrait");
            String isLiked = StringUtil.formatNullTo_(map.get("isLiked"));

            if (isLiked.equals("0")) {

                vh_xiaoxi.item_xiaoxi_zanicon.setBackgroundResource(R.drawable.zan_nor);
            } else if (isLiked.equals("1")) {

                vh_xiaoxi.item_xiaoxi_zanicon.setBackgroundResource(R.drawable.xin);
            }

        }else if (holder instanceof VH_TouPiao) {
            VH_TouPiao vh_toupiao = (VH_TouPiao) holder;
            Map map = list.get(position);
            String shareCount = StringUtil.formatNullTo_(map.get("shareCount"));
            if(shareCount.equals("")){
                shareCount = StringUtil.formatNullTo_( map.get("reportCount"));
            }
            vh_toupiao.item_xiaoxi_sharenum.setText(shareCount);
            vh_toupiao.item_xiaoxi_msgnum.setText(StringUtil.formatNullTo_(map.get("commentCount")));
            vh_toupiao.item_xiaoxi_zannum.setText(StringUtil.formatNullTo_(map.get("likeCount")));

            String isLiked = StringUtil.formatNullTo_(map.get("isLiked"));

            if (isLiked.equals("0")) {

                vh_toupiao.item_xiaoxi_zanicon.setBackgroundResource(R.drawable.zan_nor);
            } else if (isLiked.equals("1")) {
                vh_toupiao.item_xiaoxi_zanicon.setBackgroundResource(R.drawable.xin);
            }
            // Starts empty and is written into tv_tpyjs on every bind, so the empty value also
            // clears a prefix that a reused holder showed for an earlier row. It is set only when
            // the time check below returns a negative result.
            String toupiao_mark = "";

            String expireTime = StringUtil.formatNullTo_(map.get("expireTime"));

            // The current time is formatted with the same pattern used to read expireTime, so
            // DateUtil.compareTime compares two strings in one format. An expireTime in any other
            // format is not compared as intended.
            String sysTime = DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");

            int compareTime = DateUtil.compareTime("yyyy-MM-dd HH:mm:ss",expireTime,sysTime);
            // A negative comparison hides item_toupiao_mark and sets the bracketed prefix; zero or
            // a positive result shows the mark and keeps the prefix empty.
            if(compareTime < 0){

                vh_toupiao.item_toupiao_mark.setVisibility(View.GONE);
                toupiao_mark = "[投票已结束] ";
            }else {
                vh_toupiao.item_toupiao_mark.setVisibility(View.VISIBLE);

            }


            String actionRange = StringUtil.formatNullTo_(map.get("actionRange"));
            // actionRange "3" shows ll_toupiao; every other value, including an empty one, hides
            // it.
            if ("3".equals(actionRange)) {
                vh_toupiao.ll_toupiao.setVisibility(View.VISIBLE);
            } else {
                vh_toupiao.ll_toupiao.setVisibility(View.GONE);
            }


            String imgurl = StringUtil.formatNullTo_(map.get("imageUrl"));
            imgurl = StringUtil.disloadLayerOfList(imgurl);
            // This local list shadows the adapter's row list field for the rest of the branch. Any
            // use of list from here to the end of this branch means the parsed image entries, not
            // the rows.
            List<Map> list = JsonHelper.getInstance().jsonToList(imgurl);
            if (list != null && list.size() != 0) {
                // Walks the image entries in order. Each entry whose img_url formats to empty
                // hides the picture frame; the first entry with a non-empty url is loaded with
                // corner radius 0, the frame is shown and the loop ends. Example: urls "",
                // "b.jpg", "c.jpg" hide the frame, then load b.jpg and show it, and c.jpg is never
                // read. If every url is empty the frame stays hidden.
                for (int i = 0; i < list.size(); i++) {
                    String url = StringUtil.formatNullTo_(list.get(i).get("img_url"));
                    if (url.equals("") || url.equals("")) {
                        vh_toupiao.item_toupiao_imgrl.setVisibility(View.GONE);
                    } else {
                        GlideUtil.setCornerBmp_centerCrop(context,url, vh_toupiao.item_toupiao_img, 0, true);
                        vh_toupiao.item_toupiao_imgrl.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            } else {
                vh_toupiao.item_toupiao_imgrl.setVisibility(View.GONE);
            }

            vh_toupiao.item_toupiao_title.setText(StringUtil.formatNullTo_(map.get("title")));
            vh_toupiao.tv_tpyjs.setText(toupiao_mark);
            vh_toupiao.item_toupiao_endtime.setText("截止时间：" + StringUtil.formatNullTo_(map.get("expireTime")));
            vh_toupiao.item_toupiao_name.setText(StringUtil.formatNullTo_(map.get("nickName")));
            vh_toupiao.item_toupiao_address.setText(StringUtil.formatNullTo_(map.get("collegeName")));
            vh_toupiao.item_toupiao_time.setText(StringUtil.formatNullTo_(map.get("createTime")));
            setIcon(map, vh_toupiao.item_toupiao_icon, "smallPortrait");
            // The three small avatars and the looknum line are filled with a bundled drawable and
            // a fixed text. All four end this bind with visibility GONE, so none of them appear on
            // these rows.
            vh_toupiao.item_toupiao_p1.setVisibility(View.GONE);
            vh_toupiao.item_toupiao_p2.setVisibility(View.GONE);
            vh_toupiao.item_toupiao_p3.setVisibility(View.GONE);

            GlideUtil.setRoundBmp_centerCrop(context,R.drawable.testicon,vh_toupiao.item_toupiao_p1,true);
            GlideUtil.setRoundBmp_centerCrop(context,R.drawable.testicon,vh_toupiao.item_toupiao_p2,true);

            GlideUtil.setRoundBmp_centerCrop(context,R.drawable.testicon,vh_toupiao.item_toupiao_p3,true);

            vh_toupiao.item_toupiao_looknum.setText("10" + "人正在围观");
            vh_toupiao.item_toupiao_looknum.setVisibility(View.GONE);
        }else if (holder instanceof VH_HuoDong) {
            VH_HuoDong vh_huodong = (VH_HuoDong) holder;
            Map map = list.get(position);
            // content is preferred, and description is the fallback when content formats to the
            // empty string. The ShiWu branch uses the same pair of keys.
            String content = StringUtil.formatNullTo_(map.get("content"));
            if(content.equals(""))
                content = StringUtil.formatNullTo_(map.get("description"));
            vh_huodong.item_huodong_content.setText(content);

            //头像
            setIcon(map, vh_huodong.item_huodong_icon, "smallPortrait");
            vh_huodong.item_huodong_title.setText(StringUtil.formatNullTo_(map.get("title")));
            vh_huodong.item_huodong_name.setText(StringUtil.formatNullTo_(map.get("nickName")));
            vh_huodong.item_huodong_msgnum.setText(StringUtil.formatNullTo_(map.get("commentCount")));
            vh_huodong.item_huodong_sharenum.setText(StringUtil.formatNullTo_(map.get("shareCount")));
            vh_huodong.item_huodong_time.setText(StringUtil.formatNullTo_(map.get("createTime")));
            vh_huodong.item_huodong_zannum.setText(StringUtil.formatNullTo_(map.get("likeCount")));
            vh_huodong.item_huodong_leixing.setText(StringUtil.formatNullTo_(map.get("typeName")));
            vh_huodong.item_huodong_address.setText("地点：" + StringUtil.formatNullTo_(map.get("address")));

            String startTime = StringUtil.formatNullTo_(map.get("startTime"));
            String endTime = StringUtil.formatNullTo_(map.get("endTime"));
            // endTime falls back to expireTime. For example, startTime "S" with an empty endTime
            // and expireTime "E" shows the time prefix followed by "S  -  E".
            if(endTime.equals("")) {
                endTime = StringUtil.formatNullTo_(map.get("expireTime"));
            }
            vh_huodong.item_huodong_startTime.setText("时间：" + startTime + "  -  " + endTime );

            String isLiked = StringUtil.formatNullTo_(map.get("isLiked"));

            if (isLiked.equals("0")) {

                vh_huodong.item_huodong_zanicon.setBackgroundResource(R.drawable.zan_nor);
            } else if (isLiked.equals("1")) {
                vh_huodong.item_huodong_zanicon.setBackgroundResource(R.drawable.xin);
            }

            String imgurl = StringUtil.formatNullTo_(map.get("imageUrl"));
            imgurl = StringUtil.disloadLayerOfList(imgurl);
            List<Map> list = JsonHelper.getInstance().jsonToList(imgurl);
            if (list != null && list.size() != 0) {
                // Unlike the vote branch, an entry with an empty img_url loads the bundled tzgg
                // picture with fitCenter instead of hiding the view, and the loop keeps going. The
                // first non-empty url then replaces it with a centerCrop load and stops the loop.
                // A null or empty list also shows tzgg, so this image view always receives a
                // picture.
                for (int i = 0; i < list.size(); i++) {
                    String url = StringUtil.formatNullTo_(list.get(i).get("img_url"));
                    if (url.equals("") || url.equals("")) {
                        GlideUtil.setCornerBmp_fitCenter(context,R.mipmap.tzgg, vh_huodong.item_huodong_img, 0, true);
                    } else {
                        GlideUtil.setCornerBmp_centerCrop(context,url, vh_huodong.item_huodong_img, 0, true);
                        break;
                    }

                }
            } else {
                GlideUtil.setCornerBmp_fitCenter(context,R.mipmap.tzgg, vh_huodong.item_huodong_img, 0, true);
            }

        }else if (holder instanceof VH_ErShou) {
            final VH_ErShou vh_erShou = (VH_ErShou) holder;
            final Map map = list.get(position);

            // Content is set only when the fragment type is "0" (content key) or "6" (description
            // key). For any other type this bind leaves the content view with whatever text it
            // already had.
            if(fragmentReBang.getType().equals("0")){

                // The content is set from a Runnable posted to item_ershou_chengxin, so that its
                // width is read after this bind returns and the view has had a chance to be laid
                // out; a view that has never been laid out reports width 0. That width plus 10 is
                // passed as the second argument of BaseTextView.setText. The map and holder are
                // final so the Runnable can capture them.
                vh_erShou.item_ershou_chengxin.post(new Runnable() {
                    @Override
                    public void run() {
                        vh_erShou.item_ershou_content.setText(StringUtil.formatNullTo_(map.get("content")), vh_erShou.item_ershou_chengxin.getWidth()+10);
                    }
                });
            }else if(fragmentReBang.getType().equals("6")){
                vh_erShou.item_ershou_chengxin.post(new Runnable() {
                    @Override
                    public void run() {
                        vh_erShou.item_ershou_content.setText(StringUtil.formatNullTo_(map.get("description")), vh_erShou.item_ershou_chengxin.getWidth()+10);
                    }
                });

            }


            vh_erShou.item_ershou_title.setText(StringUtil.formatNullTo_(map.get("title")));
            vh_erShou.item_ershou_name.setText(StringUtil.formatNullTo_(map.get("nickName")));
            vh_erShou.item_ershou_address.setText(StringUtil.formatNullTo_(map.get("address")));
            vh_erShou.item_ershou_msgnum.setText(StringUtil.formatNullTo_(map.get("commentCount")));
            vh_erShou.item_ershou_time.setText(StringUtil.formatNullTo_(map.get("createTime")));
            vh_erShou.item_ershou_zannum.setText(StringUtil.formatNullTo_(map.get("likeCount")));
            // money is shown after a fixed currency sign and space, so a money value 25 shows "¥
            // 25". The chengxin view is filled from newRate.
            vh_erShou.item_ershou_money.setText("¥ "+ StringUtil.formatNullTo_(map.get("money")));
            vh_erShou.item_ershou_chengxin.setText(StringUtil.formatNullTo_(map.get("newRate")));
            vh_erShou.item_biaobai_zanicon.setText(StringUtil.formatNullTo_(map.get("shareCount")));

            //头像
            setIcon(map, vh_erShou.item_ershou_icon, "smallPortrait");
            String isLiked = StringUtil.formatNullTo_(map.get("isLiked"));

            if (isLiked.equals("0")) {

                vh_erShou.item_ershou_zanicon.setBackgroundResource(R.drawable.zan_nor);
            } else if (isLiked.equals("1")) {
                vh_erShou.item_ershou_zanicon.setBackgroundResource(R.drawable.xin);
            }

            // Same image handling as the Img branch: an absent imageUrl becomes the text "null"
            // before parsing, and a null or empty result hides item_ershou_mc.
            String imgStr = "" + map.get("imageUrl");
            imgStr = StringUtil.disloadLayerOfList(imgStr);
            List<Map> imgList = JsonHelper.getInstance().jsonToList(imgStr);
            if (imgList != null && imgList.size() != 0) {

                vh_erShou.item_ershou_mc.setVisibility(View.VISIBLE);
                vh_erShou.item_ershou_mc.clearData();
                vh_erShou.item_ershou_mc.addAll(imgList);
                vh_erShou.item_ershou_mc.getAdapter().notifyDataSetChanged();
            } else {
                vh_erShou.item_ershou_mc.setVisibility(View.GONE);

            }
        }else if (holder instanceof VH_ShiWu) {
            VH_ShiWu vh_shiWu = (VH_ShiWu) holder;
            Map map = list.get(position);

            vh_shiWu.item_shiwu_name.setText(StringUtil.formatNullTo_(map.get("nickName")));
            vh_shiWu.item_shiwu_address.setText(StringUtil.formatNullTo_(map.get("collegeName")));
            vh_shiWu.item_shiwu_msgnum.setText(StringUtil.formatNullTo_(map.get("commentCount")));
            vh_shiWu.item_shiwu_time.setText(StringUtil.formatNullTo_(map.get("createTime")));
            vh_shiWu.item_biaobai_zanicon.setText(StringUtil.formatNullTo_(map.get("shareCount")));

            //头像
            setIcon(map, vh_shiWu.item_shiwu_icon, "smallPortrait");
            // type is concatenated with the empty string, so an absent key becomes "null". "1" and
            // "2" each set a one-character label and its background. Any other value leaves the
            // label from the previous bind.
            if (("" + map.get("type")).equals("1")) {
                vh_shiWu.item_shiwu_state.setText("丢");
                vh_shiWu.item_shiwu_state.setBackgroundResource(R.drawable.chengdian);
            } else if (("" + map.get("type")).equals("2")) {
                vh_shiWu.item_shiwu_state.setText("拾");
                vh_shiWu.item_shiwu_state.setBackgroundResource(R.drawable.icon_gather);
            }

            String content = StringUtil.formatNullTo_(map.get("content"));
            if(content.equals(""))
                content = StringUtil.formatNullTo_(map.get("description"));
            vh_shiWu.item_shiwu_content.setText(content);
            // The title comes from lostName, not title. Place and time are shown from address and
            // lostTime after fixed prefixes.
            vh_shiWu.item_shiwu_title.setText(StringUtil.formatNullTo_(map.get("lostName")));
            vh_shiWu.item_shiwu_lostAddress.setText("地点：" + StringUtil.formatNullTo_(map.get("address")));
            vh_shiWu.item_shiwu_lostTime.setText("时间：" + StringUtil.formatNullTo_(map.get("lostTime")));


            String imgurl = StringUtil.formatNullTo_(map.get("imageUrl"));
            imgurl = StringUtil.disloadLayerOfList(imgurl);
            List<Map> list = JsonHelper.getInstance().jsonToList(imgurl);
            if (list != null && list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    String url = StringUtil.formatNullTo_(list.get(i).get("img_url"));
                    // An entry with an empty img_url loads the bundled shiwudef picture and the
                    // loop continues; the first non-empty url replaces it and stops the loop. A
                    // null or empty list also loads shiwudef, so the image view never keeps a
                    // previous row's picture.
                    if (url.equals("") || url.equals("")) {
                        GlideUtil.setCornerBmp_centerCrop(context,R.drawable.shiwudef, vh_shiWu.item_shiwu_img, 0, true);

                    } else {
                        GlideUtil.setCornerBmp_centerCrop(context,url, vh_shiWu.item_shiwu_img, 0, true);
                        break;
                    }

                }
            } else {
                GlideUtil.setCornerBmp_centerCrop(context,R.drawable.shiwudef, vh_shiWu.item_shiwu_img, 0, true);

            }

        }else if (holder instanceof VH_BiaoBai) {
            VH_BiaoBai vh_biaobai = (VH_BiaoBai) holder;
            Map map = list.get(position);
            // Fragment type "0" reads content and type "8" reads text. For any other type the
            // content view is not set in this bind.
            if(fragmentReBang.getType().equals("0")){
                vh_biaobai.item_biaobai_content.setText(StringUtil.formatNullTo_(map.get("content")));
            }else if(fragmentReBang.getType().equals("8")){
                vh_biaobai.item_biaobai_content.setText(StringUtil.formatNullTo_(map.get("text")));
            }
            // The receiver line is the receivedName value after a fixed "TO:" prefix, so
            // receivedName "X" gives "TO:X".
            vh_biaobai.item_biaobai_receiced.setText("TO:" + StringUtil.formatNullTo_(map.get("receivedName")));
            vh_biaobai.item_biaobai_msgnum.setText(StringUtil.formatNullTo_(map.get("commentCount")));
            vh_biaobai.item_biaobai_time.setText(StringUtil.formatNullTo_(map.get("createTime")));
            vh_biaobai.item_biaobai_zannum.setText(StringUtil.formatNullTo_(map.get("likeCount")));
            vh_biaobai.item_biaobai_address.setText(StringUtil.formatNullTo_(map.get("collegeName")));
            vh_biaobai.item_biaobai_zanicon.setText(StringUtil.formatNullTo_(map.get("shareCount")));

            //判断匿名
            String isAnon = "" + map.get("isAnon");
            // Only isAnon "1" shows the nickname and the portrait through setIcon. Any other
            // value, including an absent key that concatenates to "null", shows the fixed
            // anonymous name and a bundled avatar chosen from the sex and girl fields.
            if (isAnon.equals("1")) {

                vh_biaobai.item_biaobai_name.setText(StringUtil.formatNullTo_(map.get("nickName")));
                setIcon(map, vh_biaobai.item_biaobai_icon, "smallPortrait");
            } else {
                vh_biaobai.item_biaobai_name.setText("匿名");
                //判断性别
                String sex = "" + map.get("sex");
                String girl = "" + map.get("girl");
                if (sex.equals("0")) {
                    GlideUtil.setRoundBmp_centerCrop(context,R.drawable.boy, vh_biaobai.item_biaobai_icon,true);
                } else if (girl.equals("1")) {
                    GlideUtil.setRoundBmp_centerCrop(context,R.drawable.boy, vh_biaobai.item_biaobai_icon,true);
                } else {
                    GlideUtil.setRoundBmp_centerCrop(context,R.drawable.default_head, vh_biaobai.item_biaobai_icon,true);
                }
            }

            String isLiked = StringUtil.formatNullTo_(map.get("isLiked"));

            // This branch sets the like icon with setImageResource on an ImageView, while the
            // other branches set a background drawable.
            if (isLiked.equals("0")) {
                vh_biaobai.item_zan_icon.setImageResource(R.drawable.zan_nor);
            } else if (isLiked.equals("1")) {
                vh_biaobai.item_zan_icon.setImageResource(R.drawable.xin);
            }


            String imgStr = "" + map.get("imageUrl");
            imgStr = StringUtil.disloadLayerOfList(imgStr);
            List<Map> imgList = JsonHelper.getInstance().jsonToList(imgStr);
            if (imgList != null && imgList.size() != 0) {

                vh_biaobai.item_img_mediacontainer.setVisibility(View.VISIBLE);
                vh_biaobai.item_img_mediacontainer.clearData();
                vh_biaobai.item_img_mediacontainer.addAll(imgList);
                vh_biaobai.item_img_mediacontainer.getAdapter().notifyDataSetChanged();
            } else {
                vh_biaobai.item_img_mediacontainer.setVisibility(View.GONE);

            }
        }else if (holder instanceof VH_ShangXun) {
            VH_ShangXun vh_shangxun = (VH_ShangXun) holder;
            Map map = list.get(position);

            vh_shangxun.item_shangxun_content.setText(StringUtil.formatNullTo_(map.get("content")));
            vh_shangxun.item_shangxun_name.setText(StringUtil.formatNullTo_(map.get("nickName")));
            vh_shangxun.item_shangxun_msgnum.setText(StringUtil.formatNullTo_(map.get("commentCount")));
            vh_shangxun.item_shangxun_looknum.setText(StringUtil.formatNullTo_(map.get("shareCount")));
            // The portrait is loaded straight from smallPortrait, without setIcon's empty-value
            // check and default_head fallback. This row type has no like icon, and its looknum
            // view shows shareCount.
            GlideUtil.setRoundBmp_centerCrop(context,StringUtil.formatNullTo_( map.get("smallPortrait")), vh_shangxun.item_shangxun_icon,true);
        }

    }

    //设置用户头像
    private void setIcon(Map map, ImageView imageView, String key) {
        //头像
        String icon_url = "" + map.get(key);
        // The value is concatenated with the empty string, so an absent key becomes "null" before
        // formatting. When formatting yields the empty string, a round default_head is loaded.
        // Otherwise the url goes to the GlideUtil overload that also takes default_head twice,
        // with the same rounded centerCrop style.
        if ("".equals(StringUtil.formatNullTo_(icon_url))) {
            GlideUtil.setRoundBmp_centerCrop(context,R.drawable.default_head, imageView,true);
        } else {
            GlideUtil.setRoundBmp_centerCrop(context,icon_url, R.drawable.default_head, R.drawable.default_head, imageView, true);
        }
    }

    //获取第一张图
    private void setFirstImg(Map map, ImageView imageView, int posi) {
        // Reads the row's link field and parses it as a list of media entries. That list is used
        // both to choose the picture for imageView and to rewrite the row's content. The position
        // parameter is used only to store the changed map back into the adapter list.
        String linkStr = StringUtil.formatNullTo_(map.get("link"));

        linkStr = StringUtil.disloadLayerOfList(linkStr);
        L.i("***************linkParse="+linkStr);
        List<Map> linkList = JsonHelper.getInstance().jsonToList(linkStr);

        if (linkList != null && linkList.size() != 0) {
            // Shows the first entry whose url is non-empty and whose mediatype is neither "4" nor
            // "0", with corner radius 5, then stops. Every entry skipped before it sets the view
            // GONE. Example: entries {mediatype "0", text "hi"} and {mediatype "1", url "a.jpg"}
            // hide the view, then show a.jpg. If no entry qualifies, the view ends hidden.
            for(int i = 0; i < linkList.size(); i++){
                Map currMap = linkList.get(i);
                String imgUrl = StringUtil.formatNullTo_(currMap.get("url"));
                // mediatype is concatenated with the empty string, so an absent value becomes
                // "null". That is neither "4" nor "0", so an entry with a url and no mediatype
                // still qualifies.
                String mediatype = ""+currMap.get("mediatype");
                if (!imgUrl.equals("") && !imgUrl.equals("") && !mediatype.equals("4") && !mediatype.equals("0")) {
                    imageView.setVisibility(View.VISIBLE);
                    //首图
                    GlideUtil.setCornerBmp_centerCrop(context,imgUrl, imageView, 5, true);
                    break;
                }else{
                    imageView.setVisibility(View.GONE);
                }
            }

            // Runs whenever the link list is non-empty, so content is overwritten even when
            // getContentFromList returns the empty string. The map is changed in place and set
            // back at posi, so later binds and the detail screen, which serializes this map, see
            // the derived content.
            String content = getContentFromList(linkList);
            map.put("content",content);
            this.list.set(posi,map);
        }else{
            // A null or empty parsed link list hides the picture and leaves the map's content
            // untouched.
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts every row, including rows whose identification maps to no known type; those still
        // occupy a position and get the empty holder.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // identification is compared as exact text, so "1" does not match "01", and codes outside
        // the listed two-digit values keep type -1. Several codes share a holder: "01" and "02"
        // give 5, and "03", "04" and "12" give 6. Those rows bind and react to clicks identically
        // apart from their map contents.
        String identification = StringUtil.formatNullTo_(list.get(position).get("identification"));
        int type = -1;
        switch (identification) {
            case "01"://优化说
                type = 5;
                break;
            case "02":
                type = 5;
                break;
            case "03"://通知
                type = 6;
                break;
            case "04"://舆情
                type = 6;
                break;

            case "05"://随手拍
                // The literal 1 here is the same value as type_video, which onCreateViewHolder
                // checks.
                type = 1;
                break;
            case "06"://投票
                type = 7;
                break;
            case "07"://活动
                type = 8;
                break;

            case "08"://二手
                type = 9;
                break;
            case "09"://失物
                type = 10;
                break;
            case "10"://表白
                type = 11;
                break;

            case "11"://上讯
                type = 12;
                break;
            case "12":
                type = 6;
                break;

        }
        return type;
    }

    /**
     * Derives display text from a parsed media list in two passes, preferring plain text over a
     * link.
     */
    private String getContentFromList(List<Map> list){
        String result = "";
        for(int i = 0; i < list.size(); i++){
            Map currMap = list.get(i);
            String mediatype = ""+currMap.get("mediatype");
            // The first pass looks only at mediatype "0" entries and stops at the first non-empty
            // text. An entry with empty text just leaves result empty, and the loop continues to
            // later entries.
            if(mediatype.equals("0")){
                result = StringUtil.formatNullTo_(currMap.get("text"));
                if(!result.equals("")){
                    break;
                }
            }
        }
        // The second pass runs only when no text was found: the first mediatype "4" entry with a
        // non-empty url becomes the result, prefixed with "链接：". Example: [{mediatype "0", text
        // ""}, {mediatype "4", url "u"}] returns "链接：u". With an extra {mediatype "0", text "hi"}
        // anywhere in the list, the result is "hi". With neither, the empty string is returned.
        if(result.equals("")){
            for(int i = 0; i < list.size(); i++){
                Map currMap = list.get(i);
                String mediatype = ""+currMap.get("mediatype");
                if(mediatype.equals("4")){
                    result = StringUtil.formatNullTo_(currMap.get("url"));
                    if(!result.equals("")){
                        result = "链接："+result;
                        break;
                    }
                }
            }
        }
        return result;
    }

    //视频
    private class VH_Video extends HolderViedoRebang {
        /**
         * Video holder built on HolderViedoRebang. Its constructor hands the outer fragment and
         * the same row list to that superclass, so the base class and this adapter read one shared
         * list. Only the like and share areas get listeners here.
         */
        PlayerView playerView;
        ImageView item_rebang_video_icon;
        BaseTextView item_rebang_video_name, item_rebang_video_time, item_rebang_video_address, item_rebang_video_zannum, item_rebang_video_msgnum, item_rebang_video_sharenum, item_rebang_video_content;
        TextView item_rebang_video_zanicon;
        LinearLayout item_rebang_video_zannumrl, item_rebang_video_msgnumrl, item_rebang_video_sharenumrl;
        BaseTextView item_rebang_video_type;

        public VH_Video(final Context context,
                        View v,
                        int R_id_playerView) {
            super(AdapterReBang.this.fragmentReBang, AdapterReBang.this.list, context, v, R_id_playerView);
            playerView = (PlayerView) v.findViewById(R_id_playerView);
            item_rebang_video_icon = (ImageView) v.findViewById(R.id.item_rebang_video_icon);
            item_rebang_video_name = (BaseTextView) v.findViewById(R.id.item_rebang_video_name);
            item_rebang_video_time = (BaseTextView) v.findViewById(R.id.item_rebang_video_time);
            item_rebang_video_address = (BaseTextView) v.findViewById(R.id.item_rebang_video_address);
            item_rebang_video_zannum = (BaseTextView) v.findViewById(R.id.item_rebang_video_zannum);
            item_rebang_video_msgnum = (BaseTextView) v.findViewById(R.id.item_rebang_video_msgnum);
            item_rebang_video_sharenum = (BaseTextView) v.findViewById(R.id.item_rebang_video_sharenum);
            item_rebang_video_content = (BaseTextView) v.findViewById(R.id.item_rebang_video_content);
            item_rebang_video_zanicon = (TextView) v.findViewById(R.id.item_rebang_video_zanicon);

            item_rebang_video_zannumrl = (LinearLayout) v.findViewById(R.id.item_rebang_video_zannumrl);
            item_rebang_video_msgnumrl = (LinearLayout) v.findViewById(R.id.item_rebang_video_msgnumrl);
            item_rebang_video_sharenumrl = (LinearLayout) v.findViewById(R.id.item_rebang_video_sharenumrl);
            item_rebang_video_type = (BaseTextView) v.findViewById(R.id.item_rebang_video_type);

            //点赞
            item_rebang_video_zannumrl.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    final int posi = getAdapterPosition();
                    // getAdapterPosition() returns NO_POSITION while the holder is being removed or its
                    // position is not yet known. Returning here avoids indexing the row list with
                    // -1. Every click handler in the holders below follows the same rule.
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }

                    final Map map = AdapterReBang.this.list.get(posi);

                    // Category "suishoupai" is passed with the row map and the fragment's host
                    // activity, which must be a BaseActivity or the cast throws
                    // ClassCastException. posi and map are captured at click time and used again
                    // when the result arrives.
                    ZanUtil.zan("suishoupai", map, (BaseActivity) AdapterReBang.this.fragmentReBang.getActivity(), new ZanUtil.ZanResultListener() {
                        @Override
                        public void onResult(String isLiked, String likeCount) {
                            // The result is written into the same map object read at click and
                            // stored back at the captured index. notifyItemChanged then makes
                            // onBindViewHolder redraw the like icon and count from the new isLiked
                            // and likeCount. Every other like listener below does the same with
                            // its own category string.
                            map.put("isLiked", isLiked);
                            map.put("likeCount",likeCount);
                            AdapterReBang.this.list.set(posi,map);
                            AdapterReBang.this.notifyItemChanged(posi);
                        }
                    });

                }
            });
            //分享
            item_rebang_video_sharenumrl.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    int posi = getAdapterPosition();
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }

                    Map map = AdapterReBang.this.list.get(posi);

                    // Share code "05" equals this row type's identification code. Each holder
                    // passes a fixed code of its own, and the id is read from the row map at click
                    // time.
                    App.shareOpen((Activity)context, map, StringUtil.formatNullTo_( map.get("id")),"05");
                }
            });


        }


    }

    //图片
    private class VH_Img extends RecyclerView.ViewHolder {
        ImageView item_img_icon;
        BaseTextView item_img_content, item_img_name, item_img_time, item_img_address, item_img_zannum, item_img_msgnum, item_img_sharenum;
        TextView item_img_zanicon;
        List list_img;
        LinearLayout item_img_zannumrl, item_img_msgnumrl, item_img_sharenumrl;
        BaseTextView item_img_type;
        MediaContainer item_img_mediacontainer;

        public VH_Img(View itemView) {
            super(itemView);
            item_img_icon = (ImageView) itemView.findViewById(R.id.item_img_icon);
            item_img_content = (BaseTextView) itemView.findViewById(R.id.item_img_content);
            item_img_name = (BaseTextView) itemView.findViewById(R.id.item_img_name);
            item_img_time = (BaseTextView) itemView.findViewById(R.id.item_img_time);
            item_img_address = (BaseTextView) itemView.findViewById(R.id.item_img_address);
            item_img_zannum = (BaseTextView) itemView.findViewById(R.id.item_img_zannum);
            item_img_msgnum = (BaseTextView) itemView.findViewById(R.id.item_img_msgnum);
            item_img_sharenum = (BaseTextView) itemView.findViewById(R.id.item_img_sharenum);
            item_img_zanicon = (TextView) itemView.findViewById(R.id.item_img_zanicon);


            list_img = new ArrayList();
            item_img_zannumrl = (LinearLayout) itemView.findViewById(R.id.item_img_zannumrl);
            item_img_msgnumrl = (LinearLayout) itemView.findViewById(R.id.item_img_msgnumrl);
            item_img_sharenumrl = (LinearLayout) itemView.findViewById(R.id.item_img_sharenumrl);
            item_img_type = (BaseTextView) itemView.findViewById(R.id.item_img_type);
            item_img_mediacontainer = (MediaContainer) itemView.findViewById(R.id.item_img_mediacontainer);
            // The image container hides its add tile and scales a lone image. The listener
            // forwards taps to the container's own showMedia and delete requests to delMedia, and
            // init receives the fragment's activity.
            item_img_mediacontainer.setShowAdd(false);
            item_img_mediacontainer.setScaleWhenOneImage(true);
            item_img_mediacontainer.init(fragmentReBang.getActivity(), 5, 3,new MediaContainer.MediaContainerListener() {
                @Override
                public void onItemClick(MediaContainer mediaContainer, List list, int positon, Map map) {
                    mediaContainer.showMedia(list,positon,map);
                }

                @Override
                public void onDelete(MediaContainer mediaContainer, List list, Map map) {
                    mediaContainer.delMedia(list,map);
                }
            });

            // item_img_content gets its own listener doing the same as the row click, so taps on
            // the text also open the same detail screen.
            item_img_content.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }

                    // list here is the adapter's row list field, reached through the inner class.
                    // The row map is serialized to JSON under "data", and the detail screen starts
                    // for a result with request code 11. Each detail holder below uses its own
                    // code, 12 and 14 to 18.
                    Map map = list.get(posi);
                    Intent intent = new Intent(context, ActivityYouHuaShuoDetail.class);
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    ((Activity) context).startActivityForResult(intent, 11);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }

                    Map map = list.get(posi);
                    Intent intent = new Intent(context, ActivityYouHuaShuoDetail.class);
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    ((Activity) context).startActivityForResult(intent, 11);
                }
            });

            //点赞
            item_img_zannumrl.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    final int posi = getAdapterPosition();
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }

                    final Map map = list.get(posi);

                    // Rows of this holder send category "youhuashuo"; the result handling matches
                    // the video row.
                    ZanUtil.zan("youhuashuo", map, (BaseActivity)fragmentReBang.getActivity(), new ZanUtil.ZanResultListener() {
                        @Override
                        public void onResult(String isLiked, String likeCount) {
                            map.put("isLiked", isLiked);
                            map.put("likeCount",likeCount);
                            list.set(posi,map);
                            notifyItemChanged(posi);
                        }
                    });

                }
            });
            //分享
            item_img_sharenumrl.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    int posi = getAdapterPosition();
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }

                    Map map = list.get(posi);

                    // Code "01" is sent for every row this holder shows, including rows whose
                    // identification is "02".
                    App.shareOpen((Activity)context, map, StringUtil.formatNullTo_( map.get("id")),"01");
                }
            });

        }
    }

    //通知、舆情
    private class VH_XiaoXi extends RecyclerView.ViewHolder {
        ImageView item_xiaoxi_icon;
        BaseTextView item_xiaoxi_name, item_xiaoxi_time, item_xiaoxi_address, item_xiaoxi_title, item_xiaoxi_content;
        ImageView item_xiaoxi_img;
        BaseTextView item_xiaoxi_zannum, item_xiaoxi_msgnum, item_xiaoxi_sharenum;
        LinearLayout item_xiaoxi_zannumll, item_xiaoxi_msgnumll, item_xiaoxi_sharenumll;
        ImageView item_xiaoxi_zanicon;

        public VH_XiaoXi(View itemView) {
            super(itemView);
            item_xiaoxi_icon = (ImageView) itemView.findViewById(R.id.item_xiaoxi_icon);
            item_xiaoxi_name = (BaseTextView) itemView.findViewById(R.id.item_xiaoxi_name);
            item_xiaoxi_time = (BaseTextView) itemView.findViewById(R.id.item_xiaoxi_time);
            item_xiaoxi_address = (BaseTextView) itemView.findViewById(R.id.item_xiaoxi_address);
            item_xiaoxi_title = (BaseTextView) itemView.findViewById(R.id.item_xiaoxi_title);
            item_xiaoxi_content = (BaseTextView) itemView.findViewById(R.id.item_xiaoxi_content);
            item_xiaoxi_img = (ImageView) itemView.findViewById(R.id.item_xiaoxi_img);
            item_xiaoxi_zannum = (BaseTextView) itemView.findViewById(R.id.item_xiaoxi_zannum);
            item_xiaoxi_msgnum = (BaseTextView) itemView.findViewById(R.id.item_xiaoxi_msgnum);
            item_xiaoxi_sharenum = (BaseTextView) itemView.findViewById(R.id.item_xiaoxi_sharenum);
            item_xiaoxi_zannumll = (LinearLayout) itemView.findViewById(R.id.item_xiaoxi_zannumll);
            item_xiaoxi_msgnumll = (LinearLayout) itemView.findViewById(R.id.item_xiaoxi_msgnumll);
            item_xiaoxi_sharenumll = (LinearLayout) itemView.findViewById(R.id.item_xiaoxi_sharenumll);
            item_xiaoxi_zanicon = (ImageView) itemView.findViewById(R.id.item_xiaoxi_zanicon);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }

                    // Request code 12. The map serialized here is the one setFirstImg may already
                    // have changed during binding, so the detail screen receives the derived
                    // content.
                    Map map = list.get(posi);
                    Intent intent = new Intent(context, ActivityTongZhiDetail.class);
                    Log.e("====>>", "onClick: "+map);
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    ((Activity) context).startActivityForResult(intent, 12);
                }
            });
            //点赞
            item_xiaoxi_zannumll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    final int posi = getAdapterPosition();
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }

                    final Map map = list.get(posi);
                    ZanUtil.zan("tongzhi", map, (BaseActivity) fragmentReBang.getActivity(), new ZanUtil.ZanResultListener() {
                        @Override
                        public void onResult(String isLiked, String likeCount) {
                            map.put("isLiked", isLiked);
                            map.put("likeCount",likeCount);
                            list.set(posi,map);
                            notifyItemChanged(posi);
                        }
                    });
                }
            });
            //分享
            item_xiaoxi_sharenumll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }

                    Map map = list.get(posi);

                    // Code "03" is sent for all three identification codes that map to this
                    // holder: "03", "04" and "12".
                    App.shareOpen((Activity)context, map, StringUtil.formatNullTo_( map.get("id")),"03");
                }
            });

        }
    }

    //投票
    private class VH_TouPiao extends RecyclerView.ViewHolder {
        TextView tv_tpyjs;
        LinearLayout ll_toupiao;
        BaseTextView item_xiaoxi_sharenum, item_xiaoxi_msgnum, item_xiaoxi_zannum;
        ImageView item_xiaoxi_zanicon;
        LinearLayout item_xiaoxi_zannumll, item_xiaoxi_sharenumll;
        ImageView item_toupiao_icon;
        ImageView item_toupiao_img;
        ImageView item_toupiao_p1, item_toupiao_p2, item_toupiao_p3;//头像
        BaseTextView item_toupiao_name, item_toupiao_time, item_toupiao_address, item_toupiao_title, item_toupiao_looknum, item_toupiao_content;
        RelativeLayout item_toupiao_imgrl;
        BaseTextView item_toupiao_endtime;
        TextView item_toupiao_mark;


        public VH_TouPiao(View itemView) {
            super(itemView);
            tv_tpyjs = (TextView) itemView.findViewById(R.id.tv_tpyjs);
            ll_toupiao = (LinearLayout) itemView.findViewById(R.id.ll_toupiao);
            item_xiaoxi_sharenum = (BaseTextView) itemView.findViewById(R.id.item_xiaoxi_sharenum);
            item_xiaoxi_msgnum = (BaseTextView) itemView.findViewById(R.id.item_xiaoxi_msgnum);
            item_xiaoxi_zannum = (BaseTextView) itemView.findViewById(R.id.item_xiaoxi_zannum);
            item_xiaoxi_zanicon = (ImageView) itemView.findViewById(R.id.item_xiaoxi_zanicon);
            item_xiaoxi_zannumll = (LinearLayout) itemView.findViewById(R.id.item_xiaoxi_zannumll);
            item_xiaoxi_sharenumll = (LinearLayout) itemView.findViewById(R.id.item_xiaoxi_sharenumll);
            item_toupiao_icon = (ImageView) itemView.findViewById(R.id.item_toupiao_icon);
            item_toupiao_img = (ImageView) itemView.findViewById(R.id.item_toupiao_img);

            item_toupiao_p1 = (ImageView) itemView.findViewById(R.id.item_toupiao_p1);
            item_toupiao_p2 = (ImageView) itemView.findViewById(R.id.item_toupiao_p2);
            item_toupiao_p3 = (ImageView) itemView.findViewById(R.id.item_toupiao_p3);
            item_toupiao_name = (BaseTextView) itemView.findViewById(R.id.item_toupiao_name);
            item_toupiao_time = (BaseTextView) itemView.findViewById(R.id.item_toupiao_time);
            item_toupiao_address = (BaseTextView) itemView.findViewById(R.id.item_toupiao_address);
            item_toupiao_title = (BaseTextView) itemView.findViewById(R.id.item_toupiao_title);
            item_toupiao_looknum = (BaseTextView) itemView.findViewById(R.id.item_toupiao_looknum);
            item_toupiao_content = (BaseTextView) itemView.findViewById(R.id.item_toupiao_content);
            item_toupiao_imgrl = (RelativeLayout) itemView.findViewById(R.id.item_toupiao_imgrl);
            item_toupiao_endtime = (BaseTextView) itemView.findViewById(R.id.item_toupiao_endtime);
            item_toupiao_mark = (TextView) itemView.findViewById(R.id.item_toupiao_mark);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    int posi = getAdapterPosition();
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }

                    Map map = list.get(posi);

                    Intent intent = new Intent(context, ActivityTouPiaoDetail.class);
                    // Besides the row JSON, this detail screen receives the fragment's getType()
                    // under "from"; it starts with request code 14.
                    intent.putExtra("from", fragmentReBang.getType());
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    ((Activity) context).startActivityForResult(intent, 14);
                }
            });
            //分享
            item_xiaoxi_sharenumll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }

                    Map map = list.get(posi);

                    App.shareOpen((Activity)context, map, StringUtil.formatNullTo_( map.get("id")),"06");
                }
            });
            //点赞
            item_xiaoxi_zannumll.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    final int posi = getAdapterPosition();
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }

                    final Map map = list.get(posi);
                    ZanUtil.zan("toupiao", map, (BaseActivity) fragmentReBang.getActivity(), new ZanUtil.ZanResultListener() {
                        @Override
                        public void onResult(String isLiked, String likeCount) {
                            map.put("isLiked", isLiked);
                            map.put("likeCount",likeCount);
                            list.set(posi,map);
                            notifyItemChanged(posi);
                        }
                    });
                }
            });
        }
    }

    //活动
    private class VH_HuoDong extends RecyclerView.ViewHolder {
        ImageView item_huodong_img;
        ImageView item_huodong_icon;
        BaseTextView item_huodong_name, item_huodong_leixing, item_huodong_title, item_huodong_time, item_huodong_content;
        LinearLayout item_huodong_zannumll, item_huodong_msgnumll, item_huodong_sharenumll;
        BaseTextView item_huodong_zannum, item_huodong_msgnum, item_huodong_sharenum,item_huodong_address,item_huodong_startTime;
        TextView item_huodong_zanicon;

        public VH_HuoDong(View itemView) {
            super(itemView);
            item_huodong_img = (ImageView) itemView.findViewById(R.id.item_huodong_img);
            item_huodong_icon = (ImageView) itemView.findViewById(R.id.item_huodong_icon);
            item_huodong_name = (BaseTextView) itemView.findViewById(R.id.item_huodong_name);
            item_huodong_leixing = (BaseTextView) itemView.findViewById(R.id.item_huodong_leixing);
            item_huodong_title = (BaseTextView) itemView.findViewById(R.id.item_huodong_title);
            item_huodong_time = (BaseTextView) itemView.findViewById(R.id.item_huodong_time);
            item_huodong_content = (BaseTextView) itemView.findViewById(R.id.item_huodong_content);
            item_huodong_zannumll = (LinearLayout) itemView.findViewById(R.id.item_huodong_zannumll);
            item_huodong_msgnumll = (LinearLayout) itemView.findViewById(R.id.item_huodong_msgnumll);
            item_huodong_sharenumll = (LinearLayout) itemView.findViewById(R.id.item_huodong_sharenumll);
            item_huodong_zannum = (BaseTextView) itemView.findViewById(R.id.item_huodong_zannum);
            item_huodong_msgnum = (BaseTextView) itemView.findViewById(R.id.item_huodong_msgnum);
            item_huodong_sharenum = (BaseTextView) itemView.findViewById(R.id.item_huodong_sharenum);
            item_huodong_address = (BaseTextView) itemView.findViewById(R.id.item_huodong_address);
            item_huodong_startTime = (BaseTextView) itemView.findViewById(R.id.item_huodong_startTime);
            item_huodong_zanicon = (TextView) itemView.findViewById(R.id.item_huodong_zanicon);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }

                    Map map = list.get(posi);
                    // Request code 15. This holder's share code is "07" and its like category is
                    // "huodong".
                    Intent intent = new Intent(context, ActivityHuoDongDetail.class);
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    ((Activity) context).startActivityForResult(intent, 15);
                }
            });
            //点赞
            item_huodong_zannumll.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    final int posi = getAdapterPosition();
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }

                    final Map map = list.get(posi);
                    ZanUtil.zan("huodong", map, (BaseActivity) fragmentReBang.getActivity(), new ZanUtil.ZanResultListener() {
                        @Override
                        public void onResult(String isLiked, String likeCount) {
                            map.put("isLiked", isLiked);
                            map.put("likeCount",likeCount);
                            list.set(posi,map);
                            notifyItemChanged(posi);
                        }
                    });
                }
            });
            //分享
            item_huodong_sharenumll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    int posi = getAdapterPosition();
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }

                    Map map = list.get(posi);

                    App.shareOpen((Activity)context, map, StringUtil.formatNullTo_( map.get("id")),"07");
                }
            });

        }
    }

    //二手
    private class VH_ErShou extends RecyclerView.ViewHolder {
        BaseTextView item_ershou_title;
        List list_img;
        MediaContainer item_ershou_mc;
        LinearLayout item_xiaoxi_sharenumll, item_ershou_zannumll, item_ershou_msgmll;
        ImageView item_ershou_icon;
        BaseTextView item_ershou_name, item_ershou_time, item_ershou_address, item_ershou_chengxin, item_ershou_content,
                item_ershou_zannum, item_ershou_msgnum, item_ershou_money;

        ImageView item_ershou_zanicon;

        BaseTextView item_biaobai_zanicon;

        public VH_ErShou(View itemView) {
            super(itemView);
            item_ershou_title = (BaseTextView) itemView.findViewById(R.id.item_ershou_title);
            list_img = new ArrayList();
            item_ershou_mc = (MediaContainer) itemView.findViewById(R.id.item_ershou_mc);
            item_ershou_mc.setShowAdd(false);
            item_ershou_mc.setShowDelIcon(false);
            // This container is initialized with the adapter context cast to Activity, while the
            // Img and BiaoBai holders pass the fragment's activity. It hides both the add tile and
            // the delete icon.
            item_ershou_mc.init((Activity) context, 10, 3,new MediaContainer.MediaContainerListener() {
                @Override
                public void onItemClick(MediaContainer mediaContainer, List list, int positon, Map map) {
                    mediaContainer.showMedia(list,positon,map);
                }

                @Override
                public void onDelete(MediaContainer mediaContainer, List list, Map map) {
                    mediaContainer.delMedia(list,map);
                }
            });
            item_xiaoxi_sharenumll = (LinearLayout) itemView.findViewById(R.id.item_xiaoxi_sharenumll);
            item_ershou_zannumll = (LinearLayout) itemView.findViewById(R.id.item_ershou_zannumll);
            item_ershou_msgmll = (LinearLayout) itemView.findViewById(R.id.item_ershou_msgmll);
            item_ershou_icon = (ImageView) itemView.findViewById(R.id.item_ershou_icon);
            item_ershou_name = (BaseTextView) itemView.findViewById(R.id.item_ershou_name);
            item_ershou_time = (BaseTextView) itemView.findViewById(R.id.item_ershou_time);
            item_ershou_address = (BaseTextView) itemView.findViewById(R.id.item_ershou_address);
            item_ershou_chengxin = (BaseTextView) itemView.findViewById(R.id.item_ershou_chengxin);
            item_ershou_content = (BaseTextView) itemView.findViewById(R.id.item_ershou_content);
            item_ershou_zannum = (BaseTextView) itemView.findViewById(R.id.item_ershou_zannum);
            item_ershou_msgnum = (BaseTextView) itemView.findViewById(R.id.item_ershou_msgnum);
            item_ershou_money = (BaseTextView) itemView.findViewById(R.id.item_ershou_money);

            item_ershou_zanicon = (ImageView) itemView.findViewById(R.id.item_ershou_zanicon);

            item_biaobai_zanicon = (BaseTextView) itemView.findViewById(R.id.item_biaobai_zanicon);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }

                    Map map = list.get(posi);
                    // Request code 16. This holder's share code is "08" and its like category is
                    // "ershou".
                    Intent intent = new Intent(context, ActivityErShouDetail.class);
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    ((Activity) context).startActivityForResult(intent, 16);
                }
            });
            //分享
            item_xiaoxi_sharenumll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }

                    Map map = list.get(posi);

                    App.shareOpen((Activity)context, map, StringUtil.formatNullTo_( map.get("id")),"08");
                }
            });
            //点赞
            item_ershou_zannumll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int posi = getAdapterPosition();
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }

                    final Map map = list.get(posi);

                    ZanUtil.zan("ershou", map, (BaseActivity) fragmentReBang.getActivity(), new ZanUtil.ZanResultListener() {
                        @Override
                        public void onResult(String isLiked, String likeCount) {
                            map.put("isLiked", isLiked);
                            map.put("likeCount",likeCount);
                            list.set(posi,map);
                            notifyItemChanged(posi);
                        }
                    });

                }
            });
        }
    }

    //失物
    private class VH_ShiWu extends RecyclerView.ViewHolder {
        LinearLayout item_shiwu_looknumll;
        BaseTextView item_shiwu_title, item_shiwu_lostTime, item_shiwu_lostAddress;
        LinearLayout item_xiaoxi_sharenumll;
        ImageView item_shiwu_icon;
        ImageView item_shiwu_img;
        BaseTextView item_shiwu_name, item_shiwu_time, item_shiwu_address, item_shiwu_content;
        BaseTextView item_shiwu_state;
        //评论
        LinearLayout item_shiwu_msgnumll;
        BaseTextView item_shiwu_msgnum;
        BaseTextView item_biaobai_zanicon;

        public VH_ShiWu(View itemView) {
            super(itemView);
            item_shiwu_title = (BaseTextView) itemView.findViewById(R.id.item_shiwu_title);
            item_shiwu_lostTime = (BaseTextView) itemView.findViewById(R.id.item_shiwu_lostTime);
            item_shiwu_lostAddress = (BaseTextView) itemView.findViewById(R.id.item_shiwu_lostAddress);
            item_xiaoxi_sharenumll = (LinearLayout) itemView.findViewById(R.id.item_xiaoxi_sharenumll);
            item_shiwu_icon = (ImageView) itemView.findViewById(R.id.item_shiwu_icon);
            item_shiwu_img = (ImageView) itemView.findViewById(R.id.item_shiwu_img);
            item_shiwu_name = (BaseTextView) itemView.findViewById(R.id.item_shiwu_name);
            item_shiwu_time = (BaseTextView) itemView.findViewById(R.id.item_shiwu_time);
            item_shiwu_address = (BaseTextView) itemView.findViewById(R.id.item_shiwu_address);
            item_shiwu_content = (BaseTextView) itemView.findViewById(R.id.item_shiwu_content);
            item_shiwu_state = (BaseTextView) itemView.findViewById(R.id.item_shiwu_state);
            item_shiwu_icon = (ImageView) itemView.findViewById(R.id.item_shiwu_icon);
            item_shiwu_icon = (ImageView) itemView.findViewById(R.id.item_shiwu_icon);
            item_shiwu_icon = (ImageView) itemView.findViewById(R.id.item_shiwu_icon);
            item_shiwu_msgnumll = (LinearLayout) itemView.findViewById(R.id.item_shiwu_msgnumll);
            item_shiwu_msgnum = (BaseTextView) itemView.findViewById(R.id.item_shiwu_msgnum);
            item_biaobai_zanicon = (BaseTextView) itemView.findViewById(R.id.item_biaobai_zanicon);
            //详情
            itemView.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    int posi = getAdapterPosition();
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }

                    // Request code 17. This holder attaches listeners only to the row and its
                    // share area.
                    Map map = list.get(posi);
                    Intent intent = new Intent(context, ActivityShiWuDetail.class);
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    ((Activity) context).startActivityForResult(intent, 17);
                }
            });
            //分享
            item_xiaoxi_sharenumll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }

                    Map map = list.get(posi);

                    App.shareOpen((Activity)context, map, StringUtil.formatNullTo_( map.get("id")),"09");
                }
            });

        }
    }

    //表白
    private class VH_BiaoBai extends RecyclerView.ViewHolder {

        LinearLayout item_xiaoxi_sharenumll;
        MediaContainer item_img_mediacontainer;
        BaseTextView item_biaobai_receiced;
        ImageView item_zan_icon;
        ImageView item_biaobai_icon;
        BaseTextView item_biaobai_time, item_biaobai_address, item_biaobai_name, item_biaobai_content;
        LinearLayout item_biaobai_zannumll, item_biaobai_msgnumll;
        BaseTextView item_biaobai_zannum, item_biaobai_msgnum, item_biaobai_zanicon;


        public VH_BiaoBai(View itemView) {
            super(itemView);
            item_xiaoxi_sharenumll = (LinearLayout) itemView.findViewById(R.id.item_xiaoxi_sharenumll);
            item_img_mediacontainer = (MediaContainer) itemView.findViewById(R.id.item_img_mediacontainer);
            item_biaobai_receiced = (BaseTextView) itemView.findViewById(R.id.item_biaobai_receiced);
            item_zan_icon = (ImageView) itemView.findViewById(R.id.item_zan_icon);
            item_biaobai_icon = (ImageView) itemView.findViewById(R.id.item_biaobai_icon);
            item_biaobai_time = (BaseTextView) itemView.findViewById(R.id.item_biaobai_time);
            item_biaobai_address = (BaseTextView) itemView.findViewById(R.id.item_biaobai_address);
            item_biaobai_name = (BaseTextView) itemView.findViewById(R.id.item_biaobai_name);
            item_biaobai_content = (BaseTextView) itemView.findViewById(R.id.item_biaobai_content);
            item_biaobai_zannumll = (LinearLayout) itemView.findViewById(R.id.item_biaobai_zannumll);
            item_biaobai_msgnumll = (LinearLayout) itemView.findViewById(R.id.item_biaobai_msgnumll);
            item_biaobai_zannum = (BaseTextView) itemView.findViewById(R.id.item_biaobai_zannum);
            item_biaobai_msgnum = (BaseTextView) itemView.findViewById(R.id.item_biaobai_msgnum);
            item_biaobai_zanicon = (BaseTextView) itemView.findViewById(R.id.item_biaobai_zanicon);
            item_img_mediacontainer = (MediaContainer) itemView.findViewById(R.id.item_img_mediacontainer);
            item_img_mediacontainer.setShowAdd(false);
            // Unlike the Img holder, a lone image is not scaled here.
            item_img_mediacontainer.setScaleWhenOneImage(false);
            item_img_mediacontainer.init(fragmentReBang.getActivity(), 5, 3,new MediaContainer.MediaContainerListener() {
                @Override
                public void onItemClick(MediaContainer mediaContainer, List list, int positon, Map map) {
                    mediaContainer.showMedia(list,positon,map);
                }

                @Override
                public void onDelete(MediaContainer mediaContainer, List list, Map map) {
                    mediaContainer.delMedia(list,map);
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    int posi = getAdapterPosition();
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }

                    Map map = list.get(posi);
                    // Request code 18. This holder's share code is "10" and its like category is
                    // "biaobai".
                    Intent intent = new Intent(context, ActivityBiaoBaiDetail.class);
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    ((Activity) context).startActivityForResult(intent, 18);

                }
            });

            //分享
            item_xiaoxi_sharenumll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = list.get(posi);

                    App.shareOpen((Activity)context, map, StringUtil.formatNullTo_( map.get("id")),"10");
                }
            });
            //点赞
            item_biaobai_zannumll.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    final int posi = getAdapterPosition();
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }

                    final Map map = list.get(posi);

                    ZanUtil.zan("biaobai", map, (BaseActivity) fragmentReBang.getActivity(), new ZanUtil.ZanResultListener() {
                        @Override
                        public void onResult(String isLiked, String likeCount) {
                            map.put("isLiked", isLiked);
                            map.put("likeCount",likeCount);
                            list.set(posi,map);
                            notifyItemChanged(posi);
                        }
                    });
                }
            });


        }
    }

    //上讯
    private class VH_ShangXun extends RecyclerView.ViewHolder {
        ImageView item_shangxun_icon;
        ImageView item_shangxun_img;
        BaseTextView item_shangxun_name, item_shangxun_title, item_shangxun_content;
        LinearLayout item_shangxun_looknumll, item_shangxun_msgnumll;
        BaseTextView item_shangxun_looknum, item_shangxun_msgnum;

        /**
         * Only looks up views. No listeners are attached, so rows of this type react to no taps
         * within this adapter.
         */
        public VH_ShangXun(View itemView) {
            super(itemView);

            item_shangxun_icon = (ImageView) itemView.findViewById(R.id.item_shangxun_icon);
            item_shangxun_img = (ImageView) itemView.findViewById(R.id.item_shangxun_img);
            item_shangxun_name = (BaseTextView) itemView.findViewById(R.id.item_shangxun_name);
            item_shangxun_title = (BaseTextView) itemView.findViewById(R.id.item_shangxun_title);
            item_shangxun_content = (BaseTextView) itemView.findViewById(R.id.item_shangxun_content);
            item_shangxun_looknumll = (LinearLayout) itemView.findViewById(R.id.item_shangxun_looknumll);

            item_shangxun_msgnumll = (LinearLayout) itemView.findViewById(R.id.item_shangxun_msgnumll);
            item_shangxun_looknum = (BaseTextView) itemView.findViewById(R.id.item_shangxun_looknum);
            item_shangxun_msgnum = (BaseTextView) itemView.findViewById(R.id.item_shangxun_msgnum);
        }
    }
}
