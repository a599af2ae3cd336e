/*
 * Binds a list of Map rows into one shared item layout, showing only the views that fit each row's
 * "mediatype" tag: 0 text, 1 video, 2 image, 3 audio or 4 web. The RiJiXiangQingActivity passed in
 * steers the binding. Its isSimple() picks between a compact look (fixed heights, five text lines,
 * gray background, a type marker and an add button) and a full one. It also receives each row tap
 * through openFJ, showTextDialog, showUrlDialog and addMap. The constructor attaches an
 * ItemTouchHelper to the RecyclerView, but dragging and swiping stay off until enableDrag or
 * enableSwipe runs with its listener present.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.tencent.smtt.sdk.WebViewClient;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.view.wode.RiJiXiangQingActivity;
import com.pribetro.school.web.WebHelper;
import com.pribetro.school.web.X5WebView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterRich1 extends BaseItemDraggableAdapter<Map, BaseViewHolder> {

    private Context context;
    private List list;
    private OnItemDragListener onItemDragListener;
    private OnItemSwipeListener onItemSwipeListener;
    private ItemTouchHelper itemTouchHelper;
    private ItemDragAndSwipeCallback itemDragAndSwipeCallback;
    /**
     * convert calls this unconditionally on every bind and every tap, so it must be non-null from
     * construction on.
     */
    private RiJiXiangQingActivity fragmentTongZhi;

    /**
     * These codes are compared against the integer parsed from each row's TYPE entry; a value
     * outside 0 to 4 matches no case in convert.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMG = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_WEB = 4;
    public static final String TYPE = "mediatype";

    /**
     * resId is the single layout inflated for every row, whatever its type, and list becomes the
     * base adapter's data. Either listener may be null; that only makes the matching enableDrag or
     * enableSwipe do nothing.
     */
    public AdapterRich1(Context context, RiJiXiangQingActivity fragmentTongZhi, int resId, RecyclerView mRecyclerView, List list, OnItemDragListener onItemDragListener, OnItemSwipeListener onItemSwipeListener) {
        super(resId, list);
        this.context = context;
        this.list = list;
        this.onItemDragListener = onItemDragListener;
        this.onItemSwipeListener = onItemSwipeListener;
        this.fragmentTongZhi = fragmentTongZhi;

        //关联Recyclerview
        itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(this) {
            // Returning true for every source and target pair accepts each move the user drags to,
            // without consulting the inherited onMove.
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                return true;
            }
        };
        // The helper is attached here once, so enableDrag can later hand this same helper to the
        // base adapter instead of creating another.
        itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Runs on each bind of a recycled holder, so every branch sets the visibility and size of each
     * view it touches; leaving one out would let a row show state from whatever item or mode last
     * used that holder. Each map must hold a mediatype that parses as an integer. The value is
     * turned into text with + "", so Integer 2 and String "2" both work, while a missing key gives
     * "null" and parseInt throws NumberFormatException.
     */
    @Override
    protected void convert(BaseViewHolder helper, Map map) {

        BaseTextView tv = helper.getView(R.id.item_tongzhi_tv);
        ImageView img = helper.getView(R.id.item_tongzhi_img);
        ImageView videoimg = helper.getView(R.id.item_tongzhi_videoimg);
        RelativeLayout videort = helper.getView(R.id.item_tongzhi_video_rl);
        RelativeLayout audiort = helper.getView(R.id.item_tongzhi_audio_rl);
        X5WebView webView = helper.getView(R.id.item_tongzhi_web);
        BaseTextView mark_text = helper.getView(R.id.item_tongzhi_mark_text);
        BaseTextView mark_img = helper.getView(R.id.item_tongzhi_mark_img);
        BaseTextView mark_video = helper.getView(R.id.item_tongzhi_mark_video);
        BaseTextView mark_audio = helper.getView(R.id.item_tongzhi_mark_audio);
        BaseTextView mark_link = helper.getView(R.id.item_tongzhi_mark_link);
        ImageView iv_add = helper.getView(R.id.iv_add);
        BaseTextView mark_linktv = helper.getView(R.id.item_tongzhi_mark_linktv);

        // In compact mode the heights of 200 and 300 are plain pixels, because LayoutParams takes
        // pixel sizes, so their physical size changes with screen density.
        if (fragmentTongZhi.isSimple()) {
            Log.e(TAG, "convert: " + true);
            iv_add.setVisibility(View.VISIBLE);
            tv.setMaxLines(5);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = 200;
            img.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams1 = videoimg.getLayoutParams();
            layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams1.height = 200;
            videoimg.setLayoutParams(layoutParams1);
            ViewGroup.LayoutParams webparams = webView.getLayoutParams();
            webparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            webparams.height = 300;
            webView.setLayoutParams(webparams);
            helper.getView(R.id.item_tongzhi_ll).setBackgroundColor(context.getResources().getColor(R.color.lightgray));


            // The position is read when the button is tapped, not captured at bind time. After a
            // drag reorders rows, the activity therefore still gets the row's current index; it is
            // RecyclerView.NO_POSITION (-1) while the row is being removed.
            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragmentTongZhi.addMap(helper.getAdapterPosition());
                }
            });
        } else {
            // The listener set in compact mode stays attached, but GONE keeps the button from
            // being tapped in full mode.
            iv_add.setVisibility(View.GONE);
            // Integer.MAX_VALUE lifts the five-line cap that a holder may still carry from an
            // earlier compact bind.
            tv.setMaxLines(Integer.MAX_VALUE);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            img.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams lp = videoimg.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            videoimg.setLayoutParams(lp);
            ViewGroup.LayoutParams webp = webView.getLayoutParams();
            webp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            webp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            webView.setLayoutParams(webp);
            helper.getView(R.id.item_tongzhi_ll).setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // Row taps go to the activity by type: audio calls openFJ(4), image openFJ(1) and video
        // openFJ(2), so these first arguments are their own codes and not the TYPE values. For
        // example, a row with mediatype 2 takes the TYPE_IMG case and calls openFJ(1, map). Text
        // rows also pass the current adapter position, web rows pass only the map, and any other
        // type does nothing. The type is parsed again at tap time, so the map's value at that
        // moment decides.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (Integer.parseInt(map.get(AdapterRich1.TYPE) + "")) {
                    case AdapterRich1.TYPE_AUDIO:
                        fragmentTongZhi.openFJ(4, map);
                        break;
                    case AdapterRich1.TYPE_IMG:
                        fragmentTongZhi.openFJ(1, map);
                        break;
                    case AdapterRich1.TYPE_TEXT:
                        fragmentTongZhi.showTextDialog(map, helper.getAdapterPosition());
                        break;
                    case AdapterRich1.TYPE_VIDEO:
                        fragmentTongZhi.openFJ(2, map);
                        break;
                    case AdapterRich1.TYPE_WEB:
                        fragmentTongZhi.showUrlDialog(map);
                        break;

                }
            }
        });
        // Shows the one content view for the type and hides the others. The mark_ labels appear
        // only in compact mode, one per type, and all are hidden in full mode. An unmatched type
        // changes nothing here, leaving the views as the holder's last bind set them.
        switch (Integer.parseInt(map.get(AdapterRich1.TYPE) + "")) {
            case AdapterRich1.TYPE_AUDIO:
                tv.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                videort.setVisibility(View.GONE);
                audiort.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                mark_linktv.setVisibility(View.GONE);
                if(fragmentTongZhi.isSimple()){
                    mark_text.setVisibility(View.GONE);
                    mark_img.setVisibility(View.GONE);
                    mark_video.setVisibility(View.GONE);
                    mark_audio.setVisibility(View.VISIBLE);
                    mark_link.setVisibility(View.GONE);
                }else {
                    mark_text.setVisibility(View.GONE);
                    mark_img.setVisibility(View.GONE);
                    mark_video.setVisibility(View.GONE);
                    mark_audio.setVisibility(View.GONE);
                    mark_link.setVisibility(View.GONE);
                }
                break;
            case AdapterRich1.TYPE_IMG:
                tv.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                videort.setVisibility(View.GONE);
                audiort.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                mark_linktv.setVisibility(View.GONE);
                // The image comes from the row's "url" entry; the video case below reads the same
                // key for its thumbnail.
                GlideUtil.setNormalBmp_fitCenter(context, map.get("url"), img, true);
                if(fragmentTongZhi.isSimple()){
                    mark_text.setVisibility(View.GONE);
                    mark_img.setVisibility(View.VISIBLE);
                    mark_video.setVisibility(View.GONE);
                    mark_audio.setVisibility(View.GONE);
                    mark_link.setVisibility(View.GONE);
                }else {
                    mark_text.setVisibility(View.GONE);
                    mark_img.setVisibility(View.GONE);
                    mark_video.setVisibility(View.GONE);
                    mark_audio.setVisibility(View.GONE);
                    mark_link.setVisibility(View.GONE);
                }
                break;
            case AdapterRich1.TYPE_TEXT:
                tv.setVisibility(View.VISIBLE);
                img.setVisibility(View.GONE);
                videort.setVisibility(View.GONE);
                audiort.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);

                // String concatenation turns a missing "text" entry into the word "null" on
                // screen.
                tv.setText("" + map.get("text"));
                mark_linktv.setVisibility(View.GONE);
                if(fragmentTongZhi.isSimple()){
                    mark_text.setVisibility(View.VISIBLE);
                    mark_img.setVisibility(View.GONE);
                    mark_video.setVisibility(View.GONE);
                    mark_audio.setVisibility(View.GONE);
                    mark_link.setVisibility(View.GONE);
                }else {
                    mark_text.setVisibility(View.GONE);
                    mark_img.setVisibility(View.GONE);
                    mark_video.setVisibility(View.GONE);
                    mark_audio.setVisibility(View.GONE);
                    mark_link.setVisibility(View.GONE);
                }
                break;
            case AdapterRich1.TYPE_VIDEO:
                tv.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                videort.setVisibility(View.VISIBLE);
                audiort.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                mark_linktv.setVisibility(View.GONE);
                GlideUtil.setNormalBmp_fitCenter(context, map.get("url"), videoimg, true);
                if(fragmentTongZhi.isSimple()){
                    mark_text.setVisibility(View.GONE);
                    mark_img.setVisibility(View.GONE);
                    mark_video.setVisibility(View.VISIBLE);
                    mark_audio.setVisibility(View.GONE);
                    mark_link.setVisibility(View.GONE);
                }else {
                    mark_text.setVisibility(View.GONE);
                    mark_img.setVisibility(View.GONE);
                    mark_video.setVisibility(View.GONE);
                    mark_audio.setVisibility(View.GONE);
                    mark_link.setVisibility(View.GONE);
                }
                break;
            case AdapterRich1.TYPE_WEB:
                tv.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                videort.setVisibility(View.GONE);
                audiort.setVisibility(View.GONE);
                // A new WebViewClient and WebHelper are made on every bind. The URL is loaded in
                // both modes, even in compact mode where the web view is hidden and the address is
                // shown as text instead.
                webView.setWebViewClient(new WebViewClient());
                WebHelper helper1 = new WebHelper(webView, context);
                helper1.loadUrl(map.get("url") + "");

                if(fragmentTongZhi.isSimple()){
                    mark_text.setVisibility(View.GONE);
                    mark_img.setVisibility(View.GONE);
                    mark_video.setVisibility(View.GONE);
                    mark_audio.setVisibility(View.GONE);
                    webView.setVisibility(View.GONE);
                    mark_link.setVisibility(View.VISIBLE);
                    mark_linktv.setVisibility(View.VISIBLE);
                    // A missing "url" entry shows as "null", since the value is concatenated onto
                    // an empty string.
                    mark_linktv.setText("" + map.get("url"));
                }else {
                    mark_text.setVisibility(View.GONE);
                    mark_img.setVisibility(View.GONE);
                    mark_video.setVisibility(View.GONE);
                    mark_audio.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    mark_link.setVisibility(View.GONE);
                    mark_linktv.setVisibility(View.GONE);
                }
                break;

        }
    }

    /**
     * Must be called after construction for dragging to work; with a null drag listener it returns
     * without enabling anything. The ItemTouchHelper from the constructor is reused, so the
     * RecyclerView given there is the one that gets drag support.
     */
    public void enableDrag() {
        if (null != onItemDragListener) {
            //设置拖拽监听
            setOnItemDragListener(onItemDragListener);
            enableDragItem(itemTouchHelper);
        }
    }

    /**
     * flag is an ItemTouchHelper direction mask, for example ItemTouchHelper.LEFT |
     * ItemTouchHelper.RIGHT (4 | 8 = 12) for sideways swipes. It is stored on the callback before
     * swiping is turned on. With a null swipe listener nothing changes, not even the flags.
     */
    public void enableSwipe(int flag) {
        if (null != onItemSwipeListener) {
            itemDragAndSwipeCallback.setSwipeMoveFlags(flag);
            //设置滑动监听
            setOnItemSwipeListener(onItemSwipeListener);
            enableSwipeItem();
        }
    }

}
