/*
 * Binds a list of record maps to a RecyclerView, choosing one of nine row layouts from each
 * record's identification code and filling text, avatars and media from map keys, some of which
 * depend on the owning fragment's getType value. The list is held by reference and shared with
 * every holder: ZanUtil callbacks and setFirstImg write changed values back into it, and
 * notifyItemChanged then rebinds the row. Tapping most rows opens a PopupMoreOperation4 that
 * either starts the matching detail activity for a result or passes the record's shieldId to the
 * listener registered through setOnClickMyTextView, which must be set before that choice is made.
 */
package com.pribetro.school.view.wode.pingbi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.pribetro.school.popup.PopupMoreOperation4;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.RegexUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.video.PlayerView;
import com.pribetro.school.view.rebang.ActivityBiaoBaiDetail;
import com.pribetro.school.view.rebang.ActivityErShouDetail;
import com.pribetro.school.view.rebang.ActivityHuoDongDetail;
import com.pribetro.school.view.rebang.ActivityShiWuDetail;
import com.pribetro.school.view.rebang.ActivityTongZhiDetail;
import com.pribetro.school.view.rebang.ActivityTouPiaoDetail;
import com.pribetro.school.view.rebang.ActivityYouHuaShuoDetail;
import com.pribetro.school.view.rebang.ZanUtil;
import com.pribetro.school.view.wode.pingbi.fragment.PingBiReBangFragment;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Extends the raw RecyclerView.Adapter, so holders arrive untyped and onBindViewHolder tells them
 * apart with instanceof checks. Each holder is an inner class so its click handlers can read the
 * adapter's list, context and fragment directly.
 */
public class PingBiReBangAdapter extends RecyclerView.Adapter {
    /**
     * Rows shown by the adapter, one map per item. Only the reference is stored, so getItemCount,
     * every bind and every click handler read the caller's own list. A null list makes
     * getItemCount throw, and values written here (isLiked, likeCount, derived content) are
     * visible to the caller too.
     */
    private List<Map> list =null;
    /**
     * Used for inflating, image loading and starting activities. Several click paths cast it to
     * Activity, so it must be an Activity instance or those taps throw ClassCastException.
     */
    private Context context=null;
    /**
     * Layout resource for video rows, supplied by the caller instead of being fixed here; it is
     * inflated only for view type 1.
     */
    private int R_layout_itemvideo;
    /**
     * View id that VH_Video uses to find its PlayerView inside the caller-supplied layout; it is
     * also forwarded to the holder's superclass.
     */
    private int R_id_playerView;
    /**
     * Holds the same value, 1, that getItemViewType returns for identification "05" and that
     * onCreateViewHolder checks as a literal.
     */
    private static final int type_video = 1;
    private int holderHeight = 100;
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected float mDensity;
    /**
     * Owning fragment. Its getType string decides which map key supplies the body text for several
     * row types. Its getActivity result hosts the media containers and is cast to BaseActivity for
     * ZanUtil calls, so the fragment must be attached whenever holders are created or like
     * counters are tapped.
     */
    private PingBiReBangFragment fragmentReBang;
    /**
     * Stores every argument as given; nothing is validated or copied, so later changes to the
     * passed list appear once the caller issues a notify call.
     */
    public PingBiReBangAdapter(Context context,PingBiReBangFragment fragmentReBang, List<Map> list, int R_layout_itemvideo, int R_id_playerView, int mScreenWidth, int mScreenHeight, float mDensity) {
        this.list = list;
        this.context =context;
        this.R_layout_itemvideo =R_layout_itemvideo;
        this.R_id_playerView = R_id_playerView;
        this.mScreenWidth = mScreenWidth;
        this.mScreenHeight = mScreenHeight;
        this.mDensity = mDensity;
        this.fragmentReBang = fragmentReBang;
    }
    /**
     * Maps each view type from getItemViewType to a layout and holder: 1 VH_Video, 5 VH_Img, 6
     * VH_XiaoXi, 7 VH_TouPiao, 8 VH_HuoDong, 9 VH_ErShou, 10 VH_ShiWu, 11 VH_BiaoBai, 12
     * VH_ShangXun. Any other value, including the -1 returned for an unknown identification, gets
     * a plain empty View, and no branch of onBindViewHolder matches it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder =null;
        if(viewType == 1){
            // Inflated with a null root, so layout parameters declared on the layout's root
            // element are not applied and RecyclerView supplies default ones when it adds the
            // view. The item_toupiao layout is the only one inflated against the parent.
            View v = LayoutInflater.from(context).inflate(R_layout_itemvideo, null);
            viewHolder = new VH_Video(context, v, R_id_playerView);
        }else if (viewType == 5) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_img, null);
            viewHolder = new VH_Img(v);
        }else if(viewType == 6){
            View v = LayoutInflater.from(context).inflate(R.layout.item_xiaoxi, null);
            viewHolder = new VH_XiaoXi(v);
        }else if(viewType == 7){
            // Passing parent with attachToRoot false resolves the root's XML layout parameters
            // against the RecyclerView without attaching the view; RecyclerView attaches it itself
            // later.
            View v = LayoutInflater.from(context).inflate(R.layout.item_toupiao, parent,false);
            viewHolder = new VH_TouPiao(v);
        }else if(viewType == 8){
            View v = LayoutInflater.from(context).inflate(R.layout.item_huodong, null);
            viewHolder = new VH_HuoDong(v);
        }else if(viewType == 9){
            View v = LayoutInflater.from(context).inflate(R.layout.item_ershou, null);
            viewHolder = new VH_ErShou(v);
        }else if(viewType == 10){
            View v = LayoutInflater.from(context).inflate(R.layout.item_shiwu, null);
            viewHolder = new VH_ShiWu(v);
        }else if(viewType == 11){
            View v = LayoutInflater.from(context).inflate(R.layout.item_biaobai, null);
            viewHolder = new VH_BiaoBai(v);
        }else if(viewType == 12){
            View v = LayoutInflater.from(context).inflate(R.layout.item_shangxun, null);
            viewHolder = new VH_ShangXun(v);
        }else{
            // ViewHolder is abstract, so an empty anonymous subclass wraps the bare View.
            viewHolder = new RecyclerView.ViewHolder(new View(context)) {};
        }

        return viewHolder;
    }

    /**
     * Fills one row from list.get(position). Each branch reads string fields through
     * StringUtil.formatNullTo_ and compares results with the empty string to spot absent values.
     * Because holders are recycled, any view a branch leaves untouched keeps whatever an earlier
     * row put there.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VH_Video) {
            final VH_Video vh_video = (VH_Video) holder;
            // The holder's base class gets the adapter before onBind is called with this row's
            // position and map; the text fields below are then filled by this adapter itself.
            vh_video.setRecyclerBaseAdapter(this);
            vh_video.onBind(position, list.get(position));
            // The map is fetched again after onBind so this method can read its own keys; both
            // calls return the same entry.
            Map map = list.get(position);
            final String title = StringUtil.formatNullTo_(map.get("title"));
            String content = StringUtil.formatNullTo_(map.get("content"));
            // Title wins over content: title "" with content "abc" shows "abc", while title "T"
            // shows "T" whatever content holds.
            String contentFianl = title.equals("") ? content : title;
            vh_video.item_rebang_video_content.setText(contentFianl);
            // Video rows load the portrait URL straight into a round image, without the
            // empty-value check to default_head that setIcon applies.
            GlideUtil.setRoundBmp_centerCrop(context, StringUtil.formatNullTo_(map.get("smallPortrait")), vh_video.item_rebang_video_icon, true);
            vh_video.item_rebang_video_name.setText(StringUtil.formatNullTo_(map.get("nickName")));
            vh_video.item_rebang_video_address.setText(StringUtil.formatNullTo_(map.get("collegeName")));
            vh_video.item_rebang_video_msgnum.setText(StringUtil.formatNullTo_(map.get("commentCount")));
            vh_video.item_rebang_video_sharenum.setText(StringUtil.formatNullTo_(map.get("shareCount")));

            // Records may carry the time as createTime or create_time; the second key is read only
            // when the first yields an empty string.
            String createTime = StringUtil.formatNullTo_(map.get("createTime"));
            if(createTime.equals("")){
                createTime = StringUtil.formatNullTo_(map.get("create_time"));
            }
            // Only "0" and "1" change the like background, to zan_nor or xin; any other value,
            // such as an empty string for a missing key, leaves whichever background this recycled
            // holder last had.
            String isLiked = StringUtil.formatNullTo_(map.get("isLiked"));
            if(isLiked.equals("0")){
                vh_video.item_rebang_video_zanicon.setBackgroundResource(R.drawable.zan_nor);
            }else if(isLiked.equals("1")){
                vh_video.item_rebang_video_zanicon.setBackgroundResource(R.drawable.xin);
            }
            vh_video.item_rebang_video_time.setText(createTime);
            vh_video.item_rebang_video_zannum.setText(StringUtil.formatNullTo_( map.get("likeCount")));

        } else if (holder instanceof VH_Img) {
            final VH_Img vh_img = (VH_Img) holder;

            // The body text key depends on the fragment type: "0" reads content, "1" reads text,
            // and every other type reads content. RegexUtil renders the text with detected URLs
            // made tappable, each routed to the listener below.
            final Map map = list.get(position);

            // 显示内容（识别网址）
            RegexUtil.showUrlOnTextView((fragmentReBang.getType().equals("0") ?StringUtil.formatNullTo_(map.get("content")):(fragmentReBang.getType().equals("1") ?StringUtil.formatNullTo_(map.get("text")):StringUtil.formatNullTo_(map.get("content"))))
                    , vh_img.item_img_content, new RegexUtil.OnUrlClickListener() {
                @Override
                public void onUrlClick(String url) {
                    // Opens the tapped URL with ACTION_VIEW through the adapter context; if no
                    // installed app handles the URI, startActivity throws
                    // ActivityNotFoundException.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                }
            });

            vh_img.item_img_name.setText(StringUtil.formatNullTo_(map.get("nickName")));
            vh_img.item_img_address.setText(StringUtil.formatNullTo_(map.get("collegeName")));
            vh_img.item_img_msgnum.setText(StringUtil.formatNullTo_(map.get("commentCount")));
            vh_img.item_img_sharenum.setText(StringUtil.formatNullTo_(map.get("shareCount")));
            // Unlike the video branch, only createTime is read here; a record holding just
            // create_time shows an empty time.
            vh_img.item_img_time.setText(StringUtil.formatNullTo_(map.get("createTime")));
            vh_img.item_img_zannum.setText(StringUtil.formatNullTo_(map.get("likeCount")));
            // Same two-value isLiked mapping as the video branch.
            String isLiked = StringUtil.formatNullTo_(map.get("isLiked"));
            if(isLiked.equals("0")){
                vh_img.item_img_zanicon.setBackgroundResource(R.drawable.zan_nor);
            }else if(isLiked.equals("1")){
                vh_img.item_img_zanicon.setBackgroundResource(R.drawable.xin);
            }
            // setIcon falls back to default_head when the portrait value is empty.
            setIcon(map, vh_img.item_img_icon,"smallPortrait");
            // String concatenation turns a missing imageUrl into the text "null" rather than null;
            // the result goes through disloadLayerOfList and is parsed as JSON into a list of
            // media entries.
            String urlMedia = StringUtil.disloadLayerOfList(""+map.get("imageUrl"));
            List mediaList = JsonHelper.getInstance().jsonToList(urlMedia);
            // A null result and an empty list are treated alike: the grid is hidden and its old
            // data is left in place until a later row with media clears it.
            if (mediaList == null || mediaList.size() == 0) {
                vh_img.item_img_mediacontainer.setVisibility(View.GONE);
            }else {
                vh_img.item_img_mediacontainer.setVisibility(View.VISIBLE);
                // The container belongs to a recycled holder, so its old data is cleared before
                // this row's media is added and its inner adapter is told to redraw; without
                // clearData a reused row would also show the previous row's media.
                vh_img.item_img_mediacontainer.clearData();
                vh_img.item_img_mediacontainer.addAll(mediaList);
                vh_img.item_img_mediacontainer.getAdapter().notifyDataSetChanged();
            }

        } else if (holder instanceof VH_XiaoXi   ) {

            VH_XiaoXi xiaoXiVh = (VH_XiaoXi) holder;
            final Map map = list.get(position);
            // The counter view named for shares shows shareCount, or reportCount when shareCount
            // is empty.
            String shareCount =   StringUtil.formatNullTo_(map.get("shareCount"));
            if(shareCount.equals("")){
                shareCount =  StringUtil.formatNullTo_(map.get("reportCount"));
            }
            xiaoXiVh.item_xiaoxi_sharenum.setText(shareCount);
            // Rows whose nickName contains the given marker text take their picture from imageUrl
            // as a comma-separated list; all other VH_XiaoXi rows derive both picture and content
            // from the link JSON in setFirstImg.
            if((StringUtil.formatNullTo_(map.get("nickName"))).indexOf("舆情") != -1) {
                if("".equals(StringUtil.formatNullTo_(map.get("imageUrl")))){
                    xiaoXiVh.item_xiaoxi_img.setVisibility(View.GONE);
                }else{
                    // split drops trailing empty strings, so imageUrl "," yields a zero-length
                    // array and the image's visibility is left as it was; "a.jpg,b.jpg" yields two
                    // entries and only a.jpg is loaded, with corner radius 5.
                    String[] tempPath = StringUtil.formatNullTo_(map.get("imageUrl")).split(",");
                    if(tempPath.length > 0){
                        xiaoXiVh.item_xiaoxi_img.setVisibility(View.VISIBLE);
                        GlideUtil.setCornerBmp_centerCrop(
                                context, tempPath[0], xiaoXiVh.item_xiaoxi_img, 5, true);
                    }
                }
                }else{
                    // Must stay before the content text is set below: setFirstImg overwrites the
                    // map's content with text derived from link, and the setText further down
                    // reads that new value.
                    setFirstImg(map, xiaoXiVh.item_xiaoxi_img, position);
                }
            xiaoXiVh.item_xiaoxi_title.setText(StringUtil.formatNullTo_(map.get("title")));
            // Reads content after setFirstImg may have replaced it, so for non-marker rows this
            // shows the link-derived text.
            xiaoXiVh.item_xiaoxi_content.setText(StringUtil.formatNullTo_(map.get("content")));
            xiaoXiVh.item_xiaoxi_name.setText(StringUtil.formatNullTo_(map.get("nickName")));
            xiaoXiVh.item_xiaoxi_address.setText(StringUtil.formatNullTo_(map.get("collegeName")));
            xiaoXiVh.item_xiaoxi_msgnum.setText(StringUtil.formatNullTo_(map.get("commentCount")));
            xiaoXiVh.item_xiaoxi_zannum.setText(StringUtil.formatNullTo_(map.get("likeCount")));
            xiaoXiVh.item_xiaoxi_time.setText(StringUtil.formatNullTo_(map.get("createTime")));
            setIcon(map, xiaoXiVh.item_xiaoxi_icon, "smallPortrait");
            String isLiked = StringUtil.formatNullTo_(map.get("isLiked"));
            if(isLiked.equals("0")){
                xiaoXiVh.item_xiaoxi_zanicon.setBackgroundResource(R.drawable.zan_nor);
            }else if(isLiked.equals("1")){
                xiaoXiVh.item_xiaoxi_zanicon.setBackgroundResource(R.drawable.xin);
            }
        }else if(holder instanceof VH_TouPiao){
            VH_TouPiao vh_touPiao = (VH_TouPiao)holder;
            final Map map = list.get(position);
            // Same shareCount-to-reportCount fallback as VH_XiaoXi rows.
            String shareCount = StringUtil.formatNullTo_(map.get("shareCount"));
            if(shareCount.equals("")){
                shareCount = StringUtil.formatNullTo_(map.get("reportCount"));
            }

            vh_touPiao.item_xiaoxi_sharenum.setText(shareCount);
            vh_touPiao.item_xiaoxi_msgnum.setText(StringUtil.formatNullTo_(map.get("commentCount")));
            vh_touPiao.item_xiaoxi_zannum.setText(StringUtil.formatNullTo_(map.get("likeCount")));
            String isLiked = StringUtil.formatNullTo_(map.get("isLiked"));
            if(isLiked.equals("0")){
                vh_touPiao.item_xiaoxi_zanicon.setBackgroundResource(R.drawable.zan_nor);
            }else if(isLiked.equals("1")){
                vh_touPiao.item_xiaoxi_zanicon.setBackgroundResource(R.drawable.xin);
            }
            // Stays empty unless the expireTime check below finds the record ended; then it holds
            // the prefix shown in tv_tpyjs.
            String  tp_year_service =  "";

                // Compares expireTime with the current time, both in the same date pattern. A
                // negative result counts as ended, hiding item_toupiao_mark and setting the
                // prefix; zero or more shows the mark.
                int red = DateUtil.compareTime("yyyy-MM-dd HH:mm:ss"
                        , StringUtil.formatNullTo_(map.get("expireTime"))
                        , DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
                if(red < 0){
                    vh_touPiao.item_toupiao_mark.setVisibility(View.GONE);
                    tp_year_service = "[投票已结束] ";
                }else{
                    vh_touPiao.item_toupiao_mark.setVisibility(View.VISIBLE);
                }
                // ll_toupiao is shown only when actionRange is exactly "3"; any other value, an
                // empty one included, hides it.
                if("3".equals(StringUtil.formatNullTo_(map.get("actionRange")))){
                    vh_touPiao.ll_toupiao.setVisibility(View.VISIBLE);
                }else{
                    vh_touPiao.ll_toupiao.setVisibility(View.GONE);
                }
                // Scans the parsed image list for the first entry with a non-empty img_url.
                // Entries with an empty path hide the frame, but a later usable entry shows it
                // again and stops the loop, so [{img_url:""},{img_url:"a.jpg"}] ends visible with
                // a.jpg. Each entry must be a Map or the cast throws ClassCastException.
                String img = StringUtil.disloadLayerOfList(StringUtil.formatNullTo_(map.get("imageUrl")));
                List imgList = JsonHelper.getInstance().jsonToList(img);
                if(imgList == null || imgList.size()==0){
                    vh_touPiao.item_toupiao_imgrl.setVisibility(View.GONE);
                }else{
                    for(int i=0;i<imgList.size();i++){
                        Map temp=(Map)imgList.get(i);
                        String path = StringUtil.formatNullTo_(temp.get("img_url"));
                        if(path.equals("") || path.equals("")){
                            vh_touPiao.item_toupiao_imgrl.setVisibility(View.GONE);
                        }else{
                            GlideUtil.setCornerBmp_centerCrop(
                                    context, path, vh_touPiao.item_toupiao_img, 0, true);
                            vh_touPiao.item_toupiao_imgrl.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }
                vh_touPiao.item_toupiao_title.setText(StringUtil.formatNullTo_(map.get("title")));
                // Setting the possibly empty prefix every time clears any prefix a recycled holder
                // showed for an earlier, ended record.
                vh_touPiao.tv_tpyjs.setText(tp_year_service);
                // The end-time label is shown for ended and open records alike, with expireTime as
                // stored.
                vh_touPiao.item_toupiao_endtime.setText("截止时间："+ StringUtil.formatNullTo_(map.get("expireTime")));
                vh_touPiao.item_toupiao_name.setText(StringUtil.formatNullTo_(map.get("nickName")));
                vh_touPiao.item_toupiao_address.setText(StringUtil.formatNullTo_(map.get("collegeName")));
                vh_touPiao.item_toupiao_time.setText(StringUtil.formatNullTo_(map.get("createTime")));
                setIcon(map, vh_touPiao.item_toupiao_icon,"smallPortrait");

                // These three round images and the viewer count are given fixed drawables and
                // fixed text, then hidden; no field of the record feeds them.
                vh_touPiao.item_toupiao_p1.setVisibility(View.GONE);
                vh_touPiao.item_toupiao_p2.setVisibility(View.GONE);
                vh_touPiao.item_toupiao_p3.setVisibility(View.GONE);
                GlideUtil.setRoundBmp_centerCrop(context, R.drawable.testicon, vh_touPiao.item_toupiao_p1, true);
                GlideUtil.setRoundBmp_centerCrop(context, R.drawable.testicon, vh_touPiao.item_toupiao_p2, true);
                GlideUtil.setRoundBmp_centerCrop(context, R.drawable.testicon, vh_touPiao.item_toupiao_p3, true);
                vh_touPiao.item_toupiao_looknum.setText("10人正在围观");
                vh_touPiao.item_toupiao_looknum.setVisibility(View.GONE);

        }else if(holder instanceof VH_HuoDong){
            VH_HuoDong vh_huoDong = (VH_HuoDong)holder;
            final Map map = list.get(position);
            // Body text comes from content, or from description when content is empty.
            String description = StringUtil.formatNullTo_(map.get("content"));
            if(description.equals("")){
                description =  StringUtil.formatNullTo_(map.get("description"));
            }
            vh_huoDong.item_huodong_content.setText(description);
            setIcon(map, vh_huoDong.item_huodong_icon, "smallPortrait");
            vh_huoDong.item_huodong_title.setText(StringUtil.formatNullTo_(map.get("title")));
            vh_huoDong.item_huodong_name.setText(StringUtil.formatNullTo_(map.get("nickName")));
            vh_huoDong.item_huodong_msgnum.setText(StringUtil.formatNullTo_(map.get("commentCount")));
            vh_huoDong.item_huodong_sharenum.setText(StringUtil.formatNullTo_(map.get("shareCount")));
            vh_huoDong.item_huodong_time.setText(StringUtil.formatNullTo_( map.get("createTime")));
            vh_huoDong.item_huodong_zannum.setText(StringUtil.formatNullTo_( map.get("likeCount")));
            vh_huoDong.item_huodong_leixing.setText(StringUtil.formatNullTo_( map.get("typeName")));
            vh_huoDong.item_huodong_address.setText("地点："+StringUtil.formatNullTo_(map.get("address")));
            String startTime = StringUtil.formatNullTo_(map.get("startTime"));
            String endTime = StringUtil.formatNullTo_(map.get("endTime"));
            // The end of the range is endTime, or expireTime when endTime is empty: startTime "A",
            // endTime "" and expireTime "B" give "时间：A  -  B".
            String eTime = endTime.equals("") ? StringUtil.formatNullTo_(map.get("expireTime")) : endTime;
            vh_huoDong.item_huodong_startTime.setText("时间："+startTime+"  -  "+eTime);
            String isLiked = StringUtil.formatNullTo_(map.get("isLiked"));
            if(isLiked.equals("0")){
                vh_huoDong.item_huodong_zanicon.setBackgroundResource(R.drawable.zan_nor);
            }else if(isLiked.equals("1")){
                vh_huoDong.item_huodong_zanicon.setBackgroundResource(R.drawable.xin);
            }
            // Same first-usable-entry scan as VH_TouPiao rows, but the fallback is the tzgg
            // drawable loaded fit-center, used both for an empty list and for entries with an
            // empty img_url; a later usable path replaces it center-cropped.
            String img = StringUtil.disloadLayerOfList(StringUtil.formatNullTo_(map.get("imageUrl")));
            List imgList = JsonHelper.getInstance().jsonToList(img);
            if(imgList == null || imgList.size()==0){
                GlideUtil.setCornerBmp_fitCenter(context, R.mipmap.tzgg, vh_huoDong.item_huodong_img, 0, true);
            }else{
                for(int i=0;i<imgList.size();i++){
                    Map temp=(Map)imgList.get(i);
                    String path = StringUtil.formatNullTo_(temp.get("img_url"));
                    if(path.equals("") || path.equals("")){
                        GlideUtil.setCornerBmp_fitCenter(context, R.mipmap.tzgg, vh_huoDong.item_huodong_img, 0, true);
                    }else{
                        GlideUtil.setCornerBmp_centerCrop(
                                context, path, vh_huoDong.item_huodong_img, 0, true);

                        break;
                    }
                }
            }
        }else if(holder instanceof VH_ErShou){
            final VH_ErShou vh_erShou = (VH_ErShou)holder;
            final Map map = list.get(position);
            // The body text is deferred with post, so it runs after this bind returns, when
            // item_ershou_chengxin already holds its newRate text from below and, once laid out,
            // has a measured width; that width plus 10 goes to BaseTextView's two-argument
            // setText. Type "0" reads content, "6" reads description, and any other type leaves
            // the content view as the recycled holder had it.
            if(fragmentReBang.getType().equals("0")){
                vh_erShou.item_ershou_chengxin.post(new Runnable() {
                    @Override
                    public void run() {
                        vh_erShou.item_ershou_content.setText(StringUtil.formatNullTo_(map.get("content")),vh_erShou.item_ershou_chengxin.getWidth() + 10);
                    }
                });

            }else if(fragmentReBang.getType().equals("6")){
                vh_erShou.item_ershou_chengxin.post(new Runnable() {
                    @Override
                    public void run() {
                        vh_erShou.item_ershou_content.setText(StringUtil.formatNullTo_(map.get("description")),vh_erShou.item_ershou_chengxin.getWidth() + 10);
                    }
                });
            }

            // Unlike the body text, the title and the remaining fields are set immediately during
            // bind.
            vh_erShou.item_ershou_title.setText(StringUtil.formatNullTo_(map.get("title")));
            vh_erShou.item_ershou_name.setText(StringUtil.formatNullTo_(map.get("nickName")));
            // This row shows address where most other rows show collegeName.
            vh_erShou.item_ershou_address.setText(StringUtil.formatNullTo_(map.get("address")));
            vh_erShou.item_ershou_msgnum.setText(StringUtil.formatNullTo_(map.get("commentCount")));
            vh_erShou.item_ershou_time.setText(StringUtil.formatNullTo_(map.get("createTime")));
            vh_erShou.item_ershou_zannum.setText(StringUtil.formatNullTo_( map.get("likeCount")));
            // The price always gets the yen prefix, so a missing money value still shows the sign
            // alone.
            vh_erShou.item_ershou_money.setText("¥ "+StringUtil.formatNullTo_( map.get("money")));
            vh_erShou.item_ershou_chengxin.setText(StringUtil.formatNullTo_( map.get("newRate")));
            setIcon(map, vh_erShou.item_ershou_icon, "smallPortrait");
            String isLiked = StringUtil.formatNullTo_(map.get("isLiked"));
            if(isLiked.equals("0")){
                vh_erShou.item_ershou_zanicon.setBackgroundResource(R.drawable.zan_nor);
            }else if(isLiked.equals("1")){
                vh_erShou.item_ershou_zanicon.setBackgroundResource(R.drawable.xin);
            }
            // The local list declared below hides the adapter's list field for the rest of this
            // branch; it holds only the parsed media entries.
            String erShouImg = StringUtil.disloadLayerOfList(""+map.get("imageUrl"));
            List list = JsonHelper.getInstance().jsonToList(erShouImg);
            // Same grid refresh as VH_Img rows: hide on a null or empty parse result, otherwise
            // clear, add and notify.
            if (list == null || list.size() == 0) {
                vh_erShou.item_ershou_mc.setVisibility(View.GONE);
            } else {
                vh_erShou.item_ershou_mc.setVisibility(View.VISIBLE);
                vh_erShou.item_ershou_mc.clearData();
                vh_erShou.item_ershou_mc.addAll(list);
                vh_erShou.item_ershou_mc.getAdapter().notifyDataSetChanged();
            }

        }else if(holder instanceof  VH_ShiWu){
            VH_ShiWu vh_shiWu = (VH_ShiWu)holder;
            final Map map = list.get(position);
            vh_shiWu.item_shiwu_name.setText(StringUtil.formatNullTo_(map.get("nickName")));
            vh_shiWu.item_shiwu_address.setText(StringUtil.formatNullTo_( map.get("collegeName")));
            vh_shiWu.item_shiwu_msgnum.setText(StringUtil.formatNullTo_(map.get("commentCount")));
            vh_shiWu.item_shiwu_time.setText(StringUtil.formatNullTo_(map.get("createTime")));
            // shareCount is written into the view this holder keeps as item_biaobai_zanicon, found
            // under that id in the item_shiwu layout.
            vh_shiWu.item_biaobai_zanicon.setText(StringUtil.formatNullTo_(map.get("shareCount")));
            setIcon(map, vh_shiWu.item_shiwu_icon, "smallPortrait");
            // type "1" and "2" set the state label's text and background; any other type leaves
            // the label as the recycled holder had it.
            if((""+map.get("type")).equals("1")){ // 失物类型
                vh_shiWu.item_shiwu_state.setText("丢");
                vh_shiWu.item_shiwu_state.setBackgroundResource(R.drawable.chengdian);
            }else if((""+map.get("type")).equals("2")){ // 失物类型
                vh_shiWu.item_shiwu_state.setText("拾");
                vh_shiWu.item_shiwu_state.setBackgroundResource(R.drawable.icon_gather);
            }
            String description = StringUtil.formatNullTo_(map.get("content"));
            if(description.equals("")){
                description =  StringUtil.formatNullTo_(map.get("description"));
            }
            vh_shiWu.item_shiwu_content.setText(description);
            // The title comes from lostName, not from title as in other row types.
            vh_shiWu.item_shiwu_title.setText(StringUtil.formatNullTo_(map.get("lostName")));
            vh_shiWu.item_shiwu_lostAddress.setText("地点："+StringUtil.formatNullTo_( map.get("address")));
            vh_shiWu.item_shiwu_lostTime.setText("时间："+StringUtil.formatNullTo_(map.get("lostTime")));
            // Same first-usable-entry image scan, falling back to the shiwudef drawable for an
            // empty list or for entries with empty paths.
            String img = StringUtil.disloadLayerOfList(StringUtil.formatNullTo_(map.get("imageUrl")));
            List imgList = JsonHelper.getInstance().jsonToList(img);
            if(imgList == null || imgList.size()==0){
                GlideUtil.setCornerBmp_centerCrop(context, R.drawable.shiwudef, vh_shiWu.item_shiwu_img, 0, true);
            }else{
                for(int i=0;i<imgList.size();i++){
                    Map temp=(Map)imgList.get(i);
                    String path = StringUtil.formatNullTo_(temp.get("img_url"));
                    if(path.equals("") || path.equals("")){
                        GlideUtil.setCornerBmp_centerCrop(context, R.drawable.shiwudef, vh_shiWu.item_shiwu_img, 0, true);
                    }else{
                        GlideUtil.setCornerBmp_centerCrop(
                                context, path, vh_shiWu.item_shiwu_img, 0, true);
                        break;
                    }
                }
            }
        }else if(holder instanceof VH_BiaoBai){
            VH_BiaoBai vh_biaoBai = (VH_BiaoBai) holder;
            final  Map map =list.get(position);
            // Fragment type "0" reads content and "8" reads text; with any other type this view
            // keeps a recycled row's text.
            if(fragmentReBang.getType().equals("0")){
                vh_biaoBai.item_biaobai_content.setText(StringUtil.formatNullTo_(map.get("content")));
            }else if(fragmentReBang.getType().equals("8")){
                vh_biaoBai.item_biaobai_content.setText(StringUtil.formatNullTo_(map.get("text")));
            }
            // The recipient line prefixes receivedName with "TO:", so a missing name shows just
            // the prefix.
            vh_biaoBai.item_biaobai_receiced.setText("TO:"+StringUtil.formatNullTo_(map.get("receivedName")));
            vh_biaoBai.item_biaobai_msgnum.setText(StringUtil.formatNullTo_(map.get("commentCount")));
            vh_biaoBai.item_biaobai_time.setText(StringUtil.formatNullTo_( map.get("createTime")));
            vh_biaoBai.item_biaobai_zannum.setText(StringUtil.formatNullTo_(map.get("likeCount")));
            vh_biaoBai.item_biaobai_address.setText(StringUtil.formatNullTo_(map.get("collegeName")));
            /** isAnon 为 1 时显示发布者，否则匿名 */
            if((""+map.get("isAnon")).equals("1")){
                vh_biaoBai.item_biaobai_name.setText(StringUtil.formatNullTo_(map.get("nickName")));
                setIcon(map, vh_biaoBai.item_biaobai_icon, "smallPortrait");
            }else{
                vh_biaoBai.item_biaobai_name.setText("匿名");
                // For anonymous rows the icon follows two keys: sex equal to "0", or else girl
                // equal to "1", loads the boy drawable; every other case loads default_head.
                if((""+map.get("sex")).equals("0")){
                    GlideUtil.setRoundBmp_centerCrop(context, R.drawable.boy, vh_biaoBai.item_biaobai_icon, true);
                }else if((""+map.get("girl")).equals("1")){
                    GlideUtil.setRoundBmp_centerCrop(context, R.drawable.boy, vh_biaoBai.item_biaobai_icon, true);
                }else{
                    GlideUtil.setRoundBmp_centerCrop(context, R.drawable.default_head, vh_biaoBai.item_biaobai_icon, true);
                }
            }
            // This layout's like indicator is an ImageView, so the drawable is set as its image
            // rather than as a background.
            String isLiked = StringUtil.formatNullTo_(map.get("isLiked"));
            if(isLiked.equals("0")){
                vh_biaoBai.item_zan_icon.setImageResource(R.drawable.zan_nor);
            }else if(isLiked.equals("1")){
                vh_biaoBai.item_zan_icon.setImageResource(R.drawable.xin);
            }

            // Media grid handling matches VH_Img rows: a null or empty parse result hides the
            // grid, otherwise its data is cleared and replaced.
            String urlMedia = StringUtil.disloadLayerOfList(""+map.get("imageUrl"));
            List mediaList = JsonHelper.getInstance().jsonToList(urlMedia);
            if (mediaList == null || mediaList.size() == 0) {
                vh_biaoBai.item_img_mediacontainer.setVisibility(View.GONE);
            }else {
                vh_biaoBai.item_img_mediacontainer.setVisibility(View.VISIBLE);
                vh_biaoBai.item_img_mediacontainer.clearData();
                vh_biaoBai.item_img_mediacontainer.addAll(mediaList);
                vh_biaoBai.item_img_mediacontainer.getAdapter().notifyDataSetChanged();
            }
        }else if(holder instanceof VH_ShangXun){
            final VH_ShangXun vh_shangXun = (VH_ShangXun) holder;
            final Map map =list.get(position);
            // Only body text, name, the two counters and the portrait are bound, and
            // item_shangxun_looknum shows shareCount. The portrait goes straight to the loader,
            // skipping setIcon's empty check.
            vh_shangXun.item_shangxun_content.setText(StringUtil.formatNullTo_(map.get("content")));
            vh_shangXun.item_shangxun_name.setText(StringUtil.formatNullTo_( map.get("nickName")));
            vh_shangXun.item_shangxun_msgnum.setText(StringUtil.formatNullTo_(map.get("commentCount")));
            vh_shangXun.item_shangxun_looknum.setText(StringUtil.formatNullTo_(map.get("shareCount")));
            GlideUtil.setRoundBmp_centerCrop(context, StringUtil.formatNullTo_(map.get("smallPortrait")), vh_shangXun.item_shangxun_icon, true);
        }
    }

    /**
     * Loads a round avatar from map.get(key). An empty value loads default_head directly;
     * otherwise the URL is loaded with default_head passed as both drawable arguments of the
     * longer overload. The concatenation turns a missing key into the text "null", which is what
     * formatNullTo_ receives.
     */
    private void setIcon(Map map, ImageView iconIV, String key) {
        String icon=""+map.get(key);
        if("".equals(StringUtil.formatNullTo_(icon))){
            GlideUtil.setRoundBmp_centerCrop(context, R.drawable.default_head, iconIV, true);
        }else{
            GlideUtil.setRoundBmp_centerCrop(context, ""+icon, R.drawable.default_head, R.drawable.default_head,iconIV,true);
        }
    }

    /**
     * Parses the record's link JSON into media entries and shows the first one whose url is
     * non-empty and whose mediatype is neither "4" nor "0", with corner radius 5; a null or empty
     * list hides the image. Example: [{mediatype:0,text:"hi"},{mediatype:1,url:"x.jpg"}] hides on
     * the first entry, then shows x.jpg and stops. It also writes derived content back into the
     * map, so binding has a side effect on the list.
     */
    private void setFirstImg(final Map map, final ImageView imageView, int posi) {
        String link = StringUtil.disloadLayerOfList(StringUtil.formatNullTo_(map.get("link")));
        L.i("***************linkParse="+link);
        List mediaList = JsonHelper.getInstance().jsonToList(link);
        if (mediaList == null || mediaList.size() == 0) {
            imageView.setVisibility(View.GONE);
        } else {
            for(int i=0;i<mediaList.size();i++){
                Map temp = (Map)mediaList.get(i);
                String mediaUrl = StringUtil.formatNullTo_(temp.get("url"));
                String  mediatype = ""+temp.get("mediatype");
                // Any rejected entry hides the image and only a later accepted entry makes it
                // visible again, so a list holding only mediatype "0" and "4" entries ends hidden.
                if(mediaUrl.equals("") || mediaUrl.equals("")||mediatype.equals("4")||mediatype.equals("0")){
                    imageView.setVisibility(View.GONE);
                }else{
                    imageView.setVisibility(View.VISIBLE);
                    GlideUtil.setCornerBmp_centerCrop(
                            context, mediaUrl, imageView, 5, true);
                    // Stops at the first accepted entry, so at most one image is loaded per row.
                    break;
                }
            }
            // The map's content is replaced with getContentFromList's result even when that is
            // empty, so an original content value is gone once this row is bound. Later binds
            // derive it again from the same link, so the shown text stays the same.
            map.put("content", getContentFromList(mediaList));
            // Stores the same map object back at the bind position; no notify is issued, since
            // this runs while the row is being bound.
            list.set(posi, map);
        }
    }
    /**
     * Counts every entry, including those whose identification maps to -1 and are shown as empty
     * views.
     */
    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Maps the record's identification code to a view type that onCreateViewHolder understands:
     * "01"/"02" to 5, "03"/"04"/"12" to 6, "05" to 1, "06" to 7, "07" to 8, "08" to 9, "09" to 10,
     * "10" to 11, "11" to 12. Any other code, an empty one included, gives -1.
     */
    @Override
    public int getItemViewType(int position) {
        int type = -1;
        String identification = StringUtil.formatNullTo_(list.get(position).get("identification"));
        switch (identification){
            case "01":
            case "02":
                type = 5;//Img
                break;
            case "03":
            case "04":
            case "12":
                type = 6;//消息
                break;
            case "05":
                type = 1;//视频
                break;
            case "06":
                type = 7;
                break;
            case "07":
                type = 8;
                break;
            case "08":
                type = 9;
                break;
            case "09":
                type = 10;
                break;
            case "11":
                type = 12;
                break;
            case "10":
                type = 11;
                break;
        }
        return type;
    }
    /**
     * Derives text for a media list in two passes: first the text of the first mediatype "0" entry
     * with non-empty text; failing that, the url of the first mediatype "4" entry with non-empty
     * url, prefixed with 链接：. Example: [{mediatype:4,url:"u"}] returns "链接：u"; a list with neither
     * gives the empty string.
     */
    private String getContentFromList(List list) {
        String content="";
        //文字
        for (int i = 0; i < list.size(); i++) {
            Map map = (Map) list.get(i);
            // mediatype is compared as concatenated text, so an Integer 0 and the string "0" both
            // match; each entry must be a Map or the cast throws.
            if (("" + map.get("mediatype")).equals("0")) {
                content = StringUtil.formatNullTo_(map.get("text"));
                if(!content.equals("")){
                    return content;
                }
            }
        }
        //链接
        if (content.equals("")) {
            for (int i = 0; i < list.size(); i++) {
                Map map = (Map) list.get(i);
                if (("" + map.get("mediatype")).equals("4")) {
                    content = StringUtil.formatNullTo_(map.get("url"));
                    if(!content.equals("")){
                        return "链接："+content;
                    }
                }
            }
        }
        // Reached only when neither pass returned; the value here is the empty string.
        return content;
    }
    /**
     * Shows the more-operations popup for one row. The popup title is the record's title, or its
     * content when title is empty, and the record's shieldDate value is passed to setUserId. One
     * popup choice opens a detail screen chosen by type; the other forwards the record's shieldId
     * to mListener.
     */
    private void selectNations(final  Map dateMap, final int type) {
        final PopupMoreOperation4 pop = new  PopupMoreOperation4(context);
        pop.setUserId(StringUtil.formatNullTo_(dateMap.get("shieldDate")));

            String title = StringUtil.formatNullTo_(dateMap.get("title"));
            if(!title.equals("")){
                pop.setTitle(title);
            }else{
                String content = StringUtil.formatNullTo_(dateMap.get("content"));
                pop.setTitle(content);
            }

        // The listener is attached after toShow, so the popup must not call it while it is being
        // shown.
        pop.toShow();
        pop.setOnClickMyTextView(new PopupMoreOperation4.onClickMyTextView() {
            @Override
            public void myTextViewClick(String data) {
                // type selects the detail activity and request code; each activity receives the
                // whole record as JSON under "data". For type 1 the case only breaks, so no
                // activity starts.
                Intent intent = new Intent();
                // Request codes 11, 12 and 14 to 18 come back to the hosting Activity's
                // onActivityResult, which can tell the row types apart by them; the context cast
                // requires an Activity.
                switch(type){
                    case 1:
                        break;
                    case 5:// 图文
                        intent.setClass(context, ActivityYouHuaShuoDetail.class);
                        intent.putExtra("data", JsonHelper.getInstance().mapToJson(dateMap));
                        ((Activity)context).startActivityForResult(intent, 11);
                        break;
                    case 6:
                        intent.setClass(context, ActivityTongZhiDetail.class);
                        intent.putExtra("data", JsonHelper.getInstance().mapToJson(dateMap));
                        ((Activity)context).startActivityForResult(intent, 12);
                        break;
                    case 7: // 投票
                        intent.setClass(context, ActivityTouPiaoDetail.class);
                        // Only the ActivityTouPiaoDetail route also receives the fragment type,
                        // under "from".
                        intent.putExtra("from", fragmentReBang.getType());
                        intent.putExtra("data", JsonHelper.getInstance().mapToJson(dateMap));
                        ((Activity)context).startActivityForResult(intent, 14);
                        break;
                    case 8: // 活动
                        intent.setClass(context, ActivityHuoDongDetail.class);
                        intent.putExtra("data", JsonHelper.getInstance().mapToJson(dateMap));
                        ((Activity)context).startActivityForResult(intent, 15);
                        break;
                    case 9: // 二手
                        intent.setClass(context, ActivityErShouDetail.class);
                        intent.putExtra("data", JsonHelper.getInstance().mapToJson(dateMap));
                        ((Activity)context).startActivityForResult(intent, 16);
                        break;
                    case 10: // 失物
                        intent.setClass(context, ActivityShiWuDetail.class);
                        intent.putExtra("data", JsonHelper.getInstance().mapToJson(dateMap));
                        ((Activity)context).startActivityForResult(intent, 17);
                        break;
                    case 11: // 表白
                        intent.setClass(context, ActivityBiaoBaiDetail.class);
                        intent.putExtra("data", JsonHelper.getInstance().mapToJson(dateMap));
                        ((Activity)context).startActivityForResult(intent, 18);
                        break;
                }

            }

            @Override
            public void myJieChuPingBi() {
                // Passes the record's shieldId to the listener set through setOnClickMyTextView;
                // with no listener set, mListener is null and this choice throws
                // NullPointerException.
                mListener.myJieChuPingBi(StringUtil.formatNullTo_( dateMap.get("shieldId")));
            }
        });
    }
    /**
     * Video row. Its superclass HolderViedoRebang1 receives the fragment, the shared list, the
     * context, the view and the player id, and is driven from onBindViewHolder through
     * setRecyclerBaseAdapter and onBind; the handlers here add the popup, like and share actions.
     */
    private class VH_Video extends HolderViedoRebang1 {
        PlayerView playerView;

        ImageView item_rebang_video_icon;
        BaseTextView item_rebang_video_name;
        BaseTextView item_rebang_video_time;
        BaseTextView item_rebang_video_address;
        BaseTextView item_rebang_video_zannum;
        BaseTextView item_rebang_video_msgnum;
        BaseTextView item_rebang_video_sharenum;
        BaseTextView item_rebang_video_content;
        TextView item_rebang_video_zanicon;
        LinearLayout item_rebang_video_zannumrl;
        LinearLayout item_rebang_video_msgnumrl;
        LinearLayout item_rebang_video_sharenumrl;
        BaseTextView item_rebang_video_type;

        public VH_Video(Context context, View v, int R_id_playerView) {
            // The superclass gets the same list reference, so its reads see the values written by
            // the ZanUtil callback below.
            super(fragmentReBang, list, context, v, R_id_playerView);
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
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Holders get NO_POSITION while removed or
                    // awaiting layout. Indexing the list with it would throw.
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    // Type 1 is passed to selectNations, whose switch starts no activity for it;
                    // the popup's other choice still reaches mListener.
                    Map map= list.get(position);
                    selectNations(map,1);
                }
            });
            // posi and map are captured at tap time and ZanUtil reports the new isLiked and
            // likeCount later. The callback writes them into the same map, stores it back at posi
            // and rebinds that row, so it relies on the list not being reordered or shrunk in
            // between.
            item_rebang_video_zannumrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int posi = getAdapterPosition();
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }
                    final Map map = list.get(posi);
                    // The fragment's activity must be a BaseActivity or this cast throws
                    // ClassCastException; the string key is passed through to ZanUtil as is.
                    ZanUtil.zan("suishoupai",map, (BaseActivity) fragmentReBang.getActivity(), new ZanUtil.ZanResultListener() {
                        @Override
                        public void onResult(String isLiked, String likeCount) {
                            map.put("isLiked",isLiked);
                            map.put("likeCount",likeCount);
                            list.set(posi,map);
                            // notifyItemChanged makes onBindViewHolder run again for this row,
                            // which redraws the like drawable and count from the updated map.
                            notifyItemChanged(posi);
                        }
                    });
                }
            });
            item_rebang_video_sharenumrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = list.get(position);
                    // Share code "05" matches this row type's identification code; each holder
                    // passes the code that getItemViewType maps to its own type.
                    App.shareOpen((Activity) context, map, StringUtil.formatNullTo_(map.get("id")),"05");
                }
            });
        }

    }
    /**
     * Image-text row for view type 5, used by identification "01" and "02".
     */
    private class VH_Img extends RecyclerView.ViewHolder {
        ImageView item_img_icon;
        BaseTextView item_img_content;
        BaseTextView item_img_name;
        BaseTextView item_img_time;
        BaseTextView item_img_address;
        BaseTextView item_img_zannum;
        BaseTextView item_img_msgnum;
        BaseTextView item_img_sharenum;
        TextView item_img_zanicon;
        List list_img;
        LinearLayout item_img_zannumrl;
        LinearLayout item_img_msgnumrl;
        LinearLayout item_img_sharenumrl;
        BaseTextView item_img_type;
        MediaContainer item_img_mediacontainer;
        public VH_Img(View v) {
            super(v);
            item_img_icon = (ImageView) v.findViewById(R.id.item_img_icon);
            item_img_content = (BaseTextView) v.findViewById(R.id.item_img_content);
            item_img_name = (BaseTextView) v.findViewById(R.id.item_img_name);
            item_img_time = (BaseTextView) v.findViewById(R.id.item_img_time);
            item_img_address = (BaseTextView) v.findViewById(R.id.item_img_address);
            item_img_zannum = (BaseTextView) v.findViewById(R.id.item_img_zannum);
            item_img_msgnum = (BaseTextView) v.findViewById(R.id.item_img_msgnum);
            item_img_sharenum = (BaseTextView) v.findViewById(R.id.item_img_sharenum);
            item_img_zanicon = (TextView) v.findViewById(R.id.item_img_zanicon);
            list_img = new ArrayList<Map>();
            item_img_zannumrl = (LinearLayout) v.findViewById(R.id.item_img_zannumrl);
            item_img_msgnumrl = (LinearLayout) v.findViewById(R.id.item_img_msgnumrl);
            item_img_sharenumrl = (LinearLayout) v.findViewById(R.id.item_img_sharenumrl);
            item_img_type = (BaseTextView) v.findViewById(R.id.item_img_type);
            item_img_mediacontainer = (MediaContainer) v.findViewById(R.id.item_img_mediacontainer);
            // The media grid is configured once per holder here; binds only replace its data, so
            // these settings carry over to every row this holder later shows. Taps on media show
            // it, and delete callbacks remove the entry from the container's list.
            item_img_mediacontainer.setShowAdd(false);
            item_img_mediacontainer.setScaleWhenOneImage(true);
            item_img_mediacontainer.init(fragmentReBang.getActivity(), 5, 3, new MediaContainer.MediaContainerListener() {
                @Override
                public void onItemClick(MediaContainer view, List list, int position, Map map) {
                    // showMedia receives the container's list together with the tapped index and
                    // entry.
                    view.showMedia(list, position,map);
                }

                @Override
                public void onDelete(MediaContainer view, List list, Map delete_data) {
                    view.delMedia(list, delete_data);
                }
            });

            // Tapping the body text goes straight to ActivityYouHuaShuoDetail with request code
            // 11, the same target the popup uses for type 5, without showing the popup.
            item_img_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = list.get(position);

                    Intent intent = new Intent(context,ActivityYouHuaShuoDetail.class);
                    intent.putExtra("data",JsonHelper.getInstance().mapToJson(map));
                    ((Activity) context).startActivityForResult(intent,11);
                }
            });
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = list.get(position);
                    // Row taps pass type 5, which the popup maps to ActivityYouHuaShuoDetail and
                    // request code 11.
                    selectNations(map,5);
                }
            });
            item_img_zannumrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int posi = getAdapterPosition();
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }
                    // Same ZanUtil flow as video rows, with the "youhuashuo" key.
                    final Map map = list.get(posi);
                    ZanUtil.zan("youhuashuo",map,(BaseActivity) fragmentReBang.getActivity(), new ZanUtil.ZanResultListener() {
                        @Override
                        public void onResult(String isLiked, String likeCount) {
                            map.put("isLiked",isLiked);
                            map.put("likeCount",likeCount);
                            list.set(posi,map);
                            notifyItemChanged(posi);
                        }
                    });
                }
            });
            item_img_sharenumrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = list.get(position);

                    // Share code "01" is sent for both "01" and "02" records, since both use this
                    // row type.
                    App.shareOpen((Activity) context, map, StringUtil.formatNullTo_(map.get("id")),"01");
                }
            });
        }
    }
    /**
     * Row for view type 6, used by identification "03", "04" and "12"; sharing sends "03" for all
     * three codes.
     */
    private class VH_XiaoXi extends RecyclerView.ViewHolder {
        ImageView item_xiaoxi_icon;
        BaseTextView item_xiaoxi_name;
        BaseTextView item_xiaoxi_time;
        BaseTextView item_xiaoxi_address;
        BaseTextView item_xiaoxi_title;
        BaseTextView item_xiaoxi_content;
        ImageView item_xiaoxi_img;
        BaseTextView item_xiaoxi_zannum;
        BaseTextView item_xiaoxi_msgnum;
        BaseTextView item_xiaoxi_sharenum;
        LinearLayout item_xiaoxi_zannumll;
        LinearLayout item_xiaoxi_msgnumll;
        LinearLayout item_xiaoxi_sharenumll;
        ImageView item_xiaoxi_zanicon;
        public VH_XiaoXi(View v) {
            super(v);
            item_xiaoxi_icon = (ImageView) v.findViewById(R.id.item_xiaoxi_icon);
            item_xiaoxi_name = (BaseTextView) v.findViewById(R.id.item_xiaoxi_name);
            item_xiaoxi_time = (BaseTextView) v.findViewById(R.id.item_xiaoxi_time);
            item_xiaoxi_address = (BaseTextView) v.findViewById(R.id.item_xiaoxi_address);
            item_xiaoxi_title = (BaseTextView) v.findViewById(R.id.item_xiaoxi_title);
            item_xiaoxi_content = (BaseTextView) v.findViewById(R.id.item_xiaoxi_content);
            item_xiaoxi_img = (ImageView) v.findViewById(R.id.item_xiaoxi_img);
            item_xiaoxi_zannum = (BaseTextView) v.findViewById(R.id.item_xiaoxi_zannum);
            item_xiaoxi_msgnum = (BaseTextView) v.findViewById(R.id.item_xiaoxi_msgnum);
            item_xiaoxi_sharenum = (BaseTextView) v.findViewById(R.id.item_xiaoxi_sharenum);
            item_xiaoxi_zannumll = (LinearLayout) v.findViewById(R.id.item_xiaoxi_zannumll);
            item_xiaoxi_msgnumll = (LinearLayout) v.findViewById(R.id.item_xiaoxi_msgnumll);
            item_xiaoxi_sharenumll = (LinearLayout) v.findViewById(R.id.item_xiaoxi_sharenumll);
            item_xiaoxi_zanicon = (ImageView) v.findViewById(R.id.item_xiaoxi_zanicon);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = list.get(position);
                    // Row taps pass type 6, which the popup maps to ActivityTongZhiDetail and
                    // request code 12.
                    selectNations(map,6);
                }
            });
            item_xiaoxi_zannumll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int posi = getAdapterPosition();
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }
                    final Map map = list.get(posi);

                    // Same ZanUtil flow as video rows, with the "tongzhi" key.
                    ZanUtil.zan("tongzhi",map,(BaseActivity) fragmentReBang.getActivity(), new ZanUtil.ZanResultListener() {
                        @Override
                        public void onResult(String isLiked, String likeCount) {
                            map.put("isLiked",isLiked);
                            map.put("likeCount",likeCount);
                            list.set(posi,map);
                            notifyItemChanged(posi);
                        }
                    });
                }
            });
            item_xiaoxi_sharenumll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = list.get(position);
                    App.shareOpen((Activity) context, map,
                            StringUtil.formatNullTo_(map.get("id")),"03");
                }
            });
        }
    }

    /**
     * Row for view type 7, identification "06". Its counter, like and share views are looked up
     * under item_xiaoxi_* ids inside the item_toupiao layout.
     */
    private class VH_TouPiao extends RecyclerView.ViewHolder {
        TextView tv_tpyjs;
        LinearLayout ll_toupiao;
        BaseTextView item_xiaoxi_sharenum;
        BaseTextView item_xiaoxi_msgnum;
        BaseTextView item_xiaoxi_zannum;
        ImageView item_xiaoxi_zanicon;
        LinearLayout item_xiaoxi_zannumll;
        LinearLayout item_xiaoxi_sharenumll;
        ImageView item_toupiao_icon;
        ImageView item_toupiao_img;
        ImageView item_toupiao_p1;
        ImageView item_toupiao_p2;
        ImageView item_toupiao_p3;
        BaseTextView item_toupiao_name;
        BaseTextView item_toupiao_time;
        BaseTextView item_toupiao_address;
        BaseTextView item_toupiao_title;
        BaseTextView item_toupiao_looknum;
        BaseTextView item_toupiao_content;
        RelativeLayout item_toupiao_imgrl;
        BaseTextView item_toupiao_endtime;
        TextView item_toupiao_mark;
        public VH_TouPiao(View v) {
            super(v);
            tv_tpyjs = (TextView) v.findViewById(R.id.tv_tpyjs );
            ll_toupiao = (LinearLayout) v.findViewById(R.id.ll_toupiao );
            item_xiaoxi_sharenum = (BaseTextView) v.findViewById(R.id.item_xiaoxi_sharenum);
            item_xiaoxi_msgnum = (BaseTextView) v.findViewById(R.id.item_xiaoxi_msgnum);
            item_xiaoxi_zannum = (BaseTextView) v.findViewById(R.id.item_xiaoxi_zannum);
            item_xiaoxi_zanicon = (ImageView) v.findViewById(R.id.item_xiaoxi_zanicon);
            item_xiaoxi_zannumll = (LinearLayout) v.findViewById(R.id.item_xiaoxi_zannumll);
            item_xiaoxi_sharenumll = (LinearLayout) v.findViewById(R.id.item_xiaoxi_sharenumll);
            item_toupiao_icon = (ImageView) v.findViewById(R.id.item_toupiao_icon);
            item_toupiao_img = (ImageView) v.findViewById(R.id.item_toupiao_img);
            item_toupiao_p1 = (ImageView) v.findViewById(R.id.item_toupiao_p1);
            item_toupiao_p2 = (ImageView) v.findViewById(R.id.item_toupiao_p2);
            item_toupiao_p3 = (ImageView) v.findViewById(R.id.item_toupiao_p3);
            item_toupiao_name = (BaseTextView) v.findViewById(R.id.item_toupiao_name);
            item_toupiao_time = (BaseTextView) v.findViewById(R.id.item_toupiao_time);
            item_toupiao_address = (BaseTextView) v.findViewById(R.id.item_toupiao_address);
            item_toupiao_title = (BaseTextView) v.findViewById(R.id.item_toupiao_title);
            item_toupiao_looknum = (BaseTextView) v.findViewById(R.id.item_toupiao_looknum);
            item_toupiao_content = (BaseTextView) v.findViewById(R.id.item_toupiao_content);
            item_toupiao_imgrl = (RelativeLayout) v.findViewById(R.id.item_toupiao_imgrl);
            item_toupiao_endtime = (BaseTextView) v.findViewById(R.id.item_toupiao_endtime);
            item_toupiao_mark = (TextView) v.findViewById(R.id.item_toupiao_mark);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = list.get(position);
                    // Row taps pass type 7, which the popup maps to ActivityTouPiaoDetail and
                    // request code 14.
                    selectNations(map,7);
                }
            });
            item_xiaoxi_sharenumll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = list.get(position);
                    App.shareOpen((Activity) context, map,
                            StringUtil.formatNullTo_(map.get("id")),"06");
                }
            });
            item_xiaoxi_zannumll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int posi = getAdapterPosition();
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }
                    final Map map = list.get(posi);
                    // Same ZanUtil flow as video rows, with the "toupiao" key.
                    ZanUtil.zan("toupiao",map,(BaseActivity) fragmentReBang.getActivity(), new ZanUtil.ZanResultListener() {
                        @Override
                        public void onResult(String isLiked, String likeCount) {
                            map.put("isLiked",isLiked);
                            map.put("likeCount",likeCount);
                            list.set(posi,map);
                            notifyItemChanged(posi);
                        }
                    });
                }
            });
        }
    }
    /**
     * Row for view type 8, identification "07"; sharing sends "07".
     */
    private class VH_HuoDong extends RecyclerView.ViewHolder {
        ImageView item_huodong_img;
        ImageView item_huodong_icon;
        BaseTextView item_huodong_name;
        BaseTextView item_huodong_leixing;
        BaseTextView item_huodong_title;
        BaseTextView item_huodong_time;
        BaseTextView item_huodong_content;
        LinearLayout item_huodong_zannumll;
        LinearLayout item_huodong_msgnumll;
        LinearLayout item_huodong_sharenumll;
        BaseTextView item_huodong_zannum;
        BaseTextView item_huodong_msgnum;
        BaseTextView item_huodong_sharenum;
        BaseTextView item_huodong_address;
        BaseTextView item_huodong_startTime;
        TextView item_huodong_zanicon;
        public VH_HuoDong(View v) {
            super(v);
            item_huodong_img = (ImageView) v.findViewById(R.id.item_huodong_img);
            item_huodong_icon = (ImageView) v.findViewById(R.id.item_huodong_icon);
            item_huodong_name = (BaseTextView) v.findViewById(R.id.item_huodong_name);
            item_huodong_leixing = (BaseTextView) v.findViewById(R.id.item_huodong_leixing);
            item_huodong_title = (BaseTextView) v.findViewById(R.id.item_huodong_title);
            item_huodong_time = (BaseTextView) v.findViewById(R.id.item_huodong_time);
            item_huodong_content = (BaseTextView) v.findViewById(R.id.item_huodong_content);
            item_huodong_zannumll = (LinearLayout) v.findViewById(R.id.item_huodong_zannumll);
            item_huodong_msgnumll = (LinearLayout) v.findViewById(R.id.item_huodong_msgnumll);
            item_huodong_sharenumll = (LinearLayout) v.findViewById(R.id.item_huodong_sharenumll);
            item_huodong_zannum = (BaseTextView) v.findViewById(R.id.item_huodong_zannum);
            item_huodong_msgnum = (BaseTextView) v.findViewById(R.id.item_huodong_msgnum);
            item_huodong_sharenum = (BaseTextView) v.findViewById(R.id.item_huodong_sharenum);
            item_huodong_address = (BaseTextView) v.findViewById(R.id.item_huodong_address);
            item_huodong_startTime = (BaseTextView) v.findViewById(R.id.item_huodong_startTime);
            item_huodong_zanicon = (TextView) v.findViewById(R.id.item_huodong_zanicon);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = list.get(position);
                    // Row taps pass type 8, which the popup maps to ActivityHuoDongDetail and
                    // request code 15.
                    selectNations(map,8);
                }
            });
            item_huodong_zannumll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int posi = getAdapterPosition();
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }
                    final Map map = list.get(posi);
                    // Same ZanUtil flow as video rows, with the "huodong" key.
                    ZanUtil.zan("huodong",map,(BaseActivity) fragmentReBang.getActivity(), new ZanUtil.ZanResultListener() {
                        @Override
                        public void onResult(String isLiked, String likeCount) {
                            map.put("isLiked",isLiked);
                            map.put("likeCount",likeCount);
                            list.set(posi,map);
                            notifyItemChanged(posi);
                        }
                    });
                }
            });
            item_huodong_sharenumll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = list.get(position);
                    App.shareOpen((Activity) context, map,
                            StringUtil.formatNullTo_(map.get("id")),"07");
                }
            });
        }
    }
    /**
     * Row for view type 9, identification "08". Its media grid is initialised with the adapter
     * context cast to Activity rather than the fragment's activity, with the delete icon hidden
     * and different init values from the VH_Img grid.
     */
    private class VH_ErShou extends RecyclerView.ViewHolder {
        BaseTextView item_ershou_title;
        List list_img;
        MediaContainer item_ershou_mc;
        LinearLayout item_xiaoxi_sharenumll;
        LinearLayout item_ershou_zannumll;
        LinearLayout item_ershou_msgmll;
        ImageView item_ershou_icon;
        BaseTextView item_ershou_name;
        BaseTextView item_ershou_time;
        BaseTextView item_ershou_address;
        BaseTextView item_ershou_chengxin;
        BaseTextView item_ershou_content;
        BaseTextView item_ershou_zannum;
        BaseTextView item_ershou_msgnum;
        BaseTextView item_ershou_money;
        ImageView item_ershou_zanicon;
        public VH_ErShou(View v) {
            super(v);
            // The generic findViewById lets these assignments skip the cast.
            item_ershou_title =   v.findViewById(R.id.item_ershou_title);
            list_img = new ArrayList<Map>();
            item_ershou_mc = v.findViewById(R.id.item_ershou_mc);
            item_ershou_mc.setShowAdd(false);
            item_ershou_mc.setShowDelIcon(false);
            item_ershou_mc.init((Activity) context, 10, 3, new MediaContainer.MediaContainerListener() {
                @Override
                public void onItemClick(MediaContainer view, List list, int position, Map map) {
                    view.showMedia(list, position, map);
                }
                @Override
                public void onDelete(MediaContainer view, List list, Map delete_data) {
                    view.delMedia(list, delete_data);
                }
            });
            item_xiaoxi_sharenumll = (LinearLayout) v.findViewById(R.id.item_xiaoxi_sharenumll);
            item_ershou_zannumll = (LinearLayout) v.findViewById(R.id.item_ershou_zannumll);
            item_ershou_msgmll = (LinearLayout) v.findViewById(R.id.item_ershou_msgmll);
            item_ershou_icon = (ImageView) v.findViewById(R.id.item_ershou_icon);
            item_ershou_name = (BaseTextView) v.findViewById(R.id.item_ershou_name);
            item_ershou_time = (BaseTextView) v.findViewById(R.id.item_ershou_time);
            item_ershou_address = (BaseTextView) v.findViewById(R.id.item_ershou_address);
            item_ershou_chengxin = (BaseTextView) v.findViewById(R.id.item_ershou_chengxin);
            item_ershou_content = (BaseTextView) v.findViewById(R.id.item_ershou_content);
            item_ershou_zannum = (BaseTextView) v.findViewById(R.id.item_ershou_zannum);
            item_ershou_msgnum = (BaseTextView) v.findViewById(R.id.item_ershou_msgnum);
            item_ershou_money = (BaseTextView) v.findViewById(R.id.item_ershou_money);
            item_ershou_zanicon = (ImageView) v.findViewById(R.id.item_ershou_zanicon);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = list.get(position);
                    // Row taps pass type 9, which the popup maps to ActivityErShouDetail and
                    // request code 16.
                    selectNations(map,9);
                }
            });
            item_xiaoxi_sharenumll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = list.get(position);
                    App.shareOpen((Activity) context, map,
                            StringUtil.formatNullTo_(map.get("id")),"08");
                }
            });
            item_ershou_zannumll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int posi = getAdapterPosition();
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }
                    final Map map = list.get(posi);
                    // Same ZanUtil flow as video rows, with the "ershou" key.
                    ZanUtil.zan("ershou",map,(BaseActivity) fragmentReBang.getActivity(), new ZanUtil.ZanResultListener() {
                        @Override
                        public void onResult(String isLiked, String likeCount) {
                            map.put("isLiked",isLiked);
                            map.put("likeCount",likeCount);
                            list.set(posi,map);
                            notifyItemChanged(posi);
                        }
                    });
                }
            });
        }
    }
    /**
     * Row for view type 10, identification "09". Only the row tap and the share button get
     * listeners here.
     */
    private class VH_ShiWu extends RecyclerView.ViewHolder {
        LinearLayout item_shiwu_looknumll;
        BaseTextView item_shiwu_title;
        BaseTextView item_shiwu_lostTime;
        BaseTextView item_shiwu_lostAddress;
        LinearLayout item_xiaoxi_sharenumll;
        ImageView item_shiwu_icon;
        ImageView item_shiwu_img;
        BaseTextView item_shiwu_name;
        BaseTextView item_shiwu_time;
        BaseTextView item_shiwu_address;
        BaseTextView item_shiwu_content;
        BaseTextView item_shiwu_state;
        LinearLayout item_shiwu_msgnumll;
        BaseTextView item_shiwu_msgnum;
        TextView item_biaobai_zanicon;
        public VH_ShiWu(View v) {
            super(v);
            item_shiwu_title = (BaseTextView) v.findViewById(R.id.item_shiwu_title);
            item_shiwu_lostTime = (BaseTextView) v.findViewById(R.id.item_shiwu_lostTime);
            item_shiwu_lostAddress = (BaseTextView) v.findViewById(R.id.item_shiwu_lostAddress);
            item_xiaoxi_sharenumll = (LinearLayout) v.findViewById(R.id.item_xiaoxi_sharenumll);
            item_shiwu_icon = (ImageView) v.findViewById(R.id.item_shiwu_icon);
            item_shiwu_img = (ImageView) v.findViewById(R.id.item_shiwu_img);
            item_shiwu_name = (BaseTextView) v.findViewById(R.id.item_shiwu_name);
            item_shiwu_time = (BaseTextView) v.findViewById(R.id.item_shiwu_time);
            item_shiwu_address = (BaseTextView) v.findViewById(R.id.item_shiwu_address);
            item_shiwu_content = (BaseTextView) v.findViewById(R.id.item_shiwu_content);
            item_shiwu_state = (BaseTextView) v.findViewById(R.id.item_shiwu_state);
            item_shiwu_icon = (ImageView) v.findViewById(R.id.item_shiwu_icon);
            item_shiwu_icon = (ImageView) v.findViewById(R.id.item_shiwu_icon);
            item_shiwu_icon = (ImageView) v.findViewById(R.id.item_shiwu_icon);
            item_shiwu_msgnumll = (LinearLayout) v.findViewById(R.id.item_shiwu_msgnumll);
            item_shiwu_msgnum = (BaseTextView) v.findViewById(R.id.item_shiwu_msgnum);
            item_biaobai_zanicon = (TextView) v.findViewById(R.id.item_biaobai_zanicon);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = list.get(position);
                    // Row taps pass type 10, which the popup maps to ActivityShiWuDetail and
                    // request code 17.
                    selectNations(map,10);
                }
            });
            item_xiaoxi_sharenumll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = list.get(position);
                    App.shareOpen((Activity) context, map,
                            StringUtil.formatNullTo_(map.get("id")),"09");
                }
            });


        }
    }
    /**
     * Row for view type 11, identification "10". Unlike the VH_Img grid, a single image is not
     * scaled here.
     */
    private class VH_BiaoBai extends RecyclerView.ViewHolder { // 表白
        MediaContainer item_img_mediacontainer;
        BaseTextView item_biaobai_receiced;
        ImageView item_zan_icon;
        ImageView item_biaobai_icon;
        BaseTextView item_biaobai_time;
        BaseTextView item_biaobai_address;
        BaseTextView item_biaobai_name;
        BaseTextView item_biaobai_content;
        LinearLayout item_biaobai_zannumll;
        LinearLayout item_biaobai_msgnumll;
        LinearLayout item_xiaoxi_sharenumll;
        BaseTextView item_biaobai_zannum;
        BaseTextView item_biaobai_msgnum;
        TextView item_biaobai_zanicon;
        // 表白中如果是匿名的话，需要隐藏用户，并按性别显示头像。
        public VH_BiaoBai(View v) {
            super(v);
            item_xiaoxi_sharenumll = (LinearLayout) v.findViewById(R.id.item_xiaoxi_sharenumll);
            item_img_mediacontainer = (MediaContainer) v.findViewById(R.id.item_img_mediacontainer);
            item_biaobai_receiced = (BaseTextView) v.findViewById(R.id.item_biaobai_receiced);
            item_zan_icon = (ImageView) v.findViewById(R.id.item_zan_icon);
            item_biaobai_icon = (ImageView) v.findViewById(R.id.item_biaobai_icon);
            item_biaobai_time = (BaseTextView) v.findViewById(R.id.item_biaobai_time);
            item_biaobai_address = (BaseTextView) v.findViewById(R.id.item_biaobai_address);
            item_biaobai_name = (BaseTextView) v.findViewById(R.id.item_biaobai_name);
            item_biaobai_content = (BaseTextView) v.findViewById(R.id.item_biaobai_content);
            item_biaobai_zannumll = (LinearLayout) v.findViewById(R.id.item_biaobai_zannumll);
            item_biaobai_msgnumll = (LinearLayout) v.findViewById(R.id.item_biaobai_msgnumll);
            item_biaobai_zannum = (BaseTextView) v.findViewById(R.id.item_biaobai_zannum);
            item_biaobai_msgnum = (BaseTextView) v.findViewById(R.id.item_biaobai_msgnum);
            item_biaobai_zanicon = (TextView) v.findViewById(R.id.item_biaobai_zanicon);

            item_img_mediacontainer = (MediaContainer) v.findViewById(R.id.item_img_mediacontainer);
            item_img_mediacontainer.setShowAdd(false);
            item_img_mediacontainer.setScaleWhenOneImage(false);
            item_img_mediacontainer.init(fragmentReBang.getActivity(), 5, 3, new MediaContainer.MediaContainerListener() {
                @Override
                public void onItemClick(MediaContainer view, List list, int position, Map map) {
                    view.showMedia(list, position, map);
                }

                @Override
                public void onDelete(MediaContainer view, List list, Map delete_data) {
                    view.delMedia(list, delete_data);
                }
            });

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = list.get(position);
                    // Row taps pass type 11, which the popup maps to ActivityBiaoBaiDetail and
                    // request code 18.
                    selectNations(map,11);
                }
            });
            item_xiaoxi_sharenumll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map = list.get(position);
                    App.shareOpen((Activity) context, map,
                            StringUtil.formatNullTo_(map.get("id")), "10");
                }
            });
            item_biaobai_zannumll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int posi = getAdapterPosition();
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }
                    final Map map = list.get(posi);
                    // Same ZanUtil flow as video rows, with the "biaobai" key.
                    ZanUtil.zan("biaobai",map,(BaseActivity) fragmentReBang.getActivity(), new ZanUtil.ZanResultListener() {
                        @Override
                        public void onResult(String isLiked, String likeCount) {
                            map.put("isLiked",isLiked);
                            map.put("likeCount",likeCount);
                            list.set(posi,map);
                            notifyItemChanged(posi);
                        }
                    });
                }
            });
        }
    }
    /**
     * Row for view type 12, identification "11". It registers no click listeners, so tapping it
     * opens no popup.
     */
    private class VH_ShangXun  extends RecyclerView.ViewHolder { // 赏寻
        ImageView item_shangxun_icon;
        ImageView item_shangxun_img;
        BaseTextView item_shangxun_name;
        BaseTextView item_shangxun_title;
        BaseTextView item_shangxun_content;
        LinearLayout item_shangxun_looknumll;
        LinearLayout item_shangxun_msgnumll;
        BaseTextView item_shangxun_looknum;
        BaseTextView item_shangxun_msgnum;
        public VH_ShangXun(View v) {
            super(v);
            item_shangxun_icon=v.findViewById(R.id.item_shangxun_icon);
            item_shangxun_img=v.findViewById(R.id.item_shangxun_img);
            item_shangxun_name=v.findViewById(R.id.item_shangxun_name);
            item_shangxun_title=v.findViewById(R.id.item_shangxun_title);
            item_shangxun_content=v.findViewById(R.id.item_shangxun_content);
            item_shangxun_looknumll=v.findViewById(R.id.item_shangxun_looknumll);
            item_shangxun_msgnumll=v.findViewById(R.id.item_shangxun_msgnumll);
            item_shangxun_looknum=v.findViewById(R.id.item_shangxun_looknum);
            item_shangxun_msgnum=v.findViewById(R.id.item_shangxun_msgnum);
        }
    }
    // 解除屏蔽的回调
    public interface onClickMyTextView {
        /**
         * Receives the shieldId string of the record whose unblock choice was picked in the popup.
         */
        void myJieChuPingBi(String shieldId);
    }

    /**
     * Registers the single listener used by every popup; a later call replaces it, and it must be
     * set before any unblock choice is made.
     */
    public void setOnClickMyTextView(onClickMyTextView listener){
        this.mListener = listener;
    }

    /**
     * Read in selectNations without a null check.
     */
    private onClickMyTextView mListener;
}
