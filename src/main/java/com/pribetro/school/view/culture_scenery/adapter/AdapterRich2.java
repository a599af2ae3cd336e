/*
 * Binds a list of rich-content blocks into one reusable row layout and lets the rows be dragged
 * and swiped. Each block is a Map whose mediatype value selects text, video, image, audio or
 * web-link display. The host ActivityAddCultureScenery drives the adapter. Its isSimple() flag
 * switches every row between a compact editing look (fixed heights, clipped text, grey background,
 * type marks and an add button) and a full preview. Row taps and add-button taps are routed back
 * to the host's dialog and attachment methods. The constructor attaches an ItemTouchHelper to the
 * RecyclerView, and enableDrag and enableSwipe are called afterwards to switch those gestures on.
 */
package com.pribetro.school.view.culture_scenery.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.pribetro.school.view.culture_scenery.ActivityAddCultureScenery;
import com.pribetro.school.web.WebHelper;
import com.pribetro.school.web.X5WebView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 通知公告--富文本
 */
public class AdapterRich2 extends BaseItemDraggableAdapter<Map,BaseViewHolder> {
    /**
     * Used to read colours from resources and to load images and web pages.
     */
    private Context context;
    private List list;

    /**
     * Map key whose value picks the block kind. It is read with Integer.parseInt on its string
     * form, so it must be an integer or a string of digits. A missing key becomes the string
     * "null", and parseInt then throws NumberFormatException.
     */
    public final static String TYPE = "mediatype";
    /**
     * These are the mediatype values. They are not the codes handed to openFJ, which gets 2 for
     * video, 1 for image and 4 for audio.
     */
    public final static int TYPE_TEXT = 0, TYPE_VIDEO = 1, TYPE_IMG = 2,TYPE_AUDIO = 3,TYPE_WEB = 4;

    /**
     * Host activity. It is asked for isSimple() on every bind and receives every row action.
     */
    private ActivityAddCultureScenery fragmentTongZhi;
    public AdapterRich2(Context context, ActivityAddCultureScenery fragmentTongZhi, int layoutResId, RecyclerView rv, List list, OnItemDragListener onItemDragListener, OnItemSwipeListener onItemSwipeListener) {
        super(layoutResId, list);
        this.context = context;
        this.list = list;
        this.onItemDragListener = onItemDragListener;
        this.onItemSwipeListener = onItemSwipeListener;
        this.fragmentTongZhi = fragmentTongZhi;

        // onMove answers true for every source and target pair, so a dragged row may pass over any
        // other row whatever its view type.
        itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(this) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                return true;
            }
        };
        // The helper is attached once here. enableDrag later hands this same helper to the base
        // adapter.
        itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(rv);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Runs on every bind, including for recycled holders. That is why each branch below sets every
     * view's size, visibility and listener explicitly; anything left unset would keep the previous
     * row's state.
     */
    @Override
    protected void convert(BaseViewHolder helper, Map map) {
        BaseTextView tvContent = helper.getView(R.id.item_tongzhi_tv);
        ImageView imgPic = helper.getView(R.id.item_tongzhi_img);
        ImageView imgVideoCover = helper.getView(R.id.item_tongzhi_videoimg);
        RelativeLayout rlVideo = helper.getView(R.id.item_tongzhi_video_rl);
        RelativeLayout rlAudio = helper.getView(R.id.item_tongzhi_audio_rl);

        X5WebView webView = (X5WebView) helper.getView(R.id.item_tongzhi_web);


        BaseTextView mark_tv = helper.getView(R.id.item_tongzhi_mark_text);
        BaseTextView mark_img = helper.getView(R.id.item_tongzhi_mark_img);
        BaseTextView mark_video = helper.getView(R.id.item_tongzhi_mark_video);
        BaseTextView mark_audio = helper.getView(R.id.item_tongzhi_mark_audio);

        BaseTextView mark_link = helper.getView(R.id.item_tongzhi_mark_link);
        ImageView iv_add = helper.getView(R.id.iv_add);
        BaseTextView brv_mark_linktv = helper.getView(R.id.item_tongzhi_mark_linktv);
        // Compact mode gives images and video covers a fixed 200 px height and the web view 300
        // px, since LayoutParams sizes are in pixels. It also cuts text to 5 lines with an
        // ellipsis, shows the add button and turns the row light grey.
        if(fragmentTongZhi.isSimple()){
            Log.e(TAG, "convert: true");
            iv_add.setVisibility(View.VISIBLE);
            tvContent.setMaxLines(5);
            tvContent.setEllipsize(TextUtils.TruncateAt.END);
            ViewGroup.LayoutParams params1 = imgPic.getLayoutParams();
            params1.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params1.height = 200;
            imgPic.setLayoutParams(params1);

            ViewGroup.LayoutParams params2 = imgVideoCover.getLayoutParams();
            params2.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params2.height = 200;
            imgVideoCover.setLayoutParams(params2);

            ViewGroup.LayoutParams params5 = webView.getLayoutParams();
            params5.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params5.height = 300;
            webView.setLayoutParams(params5);

            helper.getView(R.id.item_tongzhi_ll).setBackgroundColor(context.getResources().getColor(R.color.lightgray));

            // The position is read at click time rather than captured at bind, so after drags or
            // inserts addMap receives the row's current index.
            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragmentTongZhi.addMap(helper.getAdapterPosition());
                }
            });
        }else {
            iv_add.setVisibility(View.GONE);
            // Integer.MAX_VALUE removes the 5-line limit that a recycled holder may carry over
            // from compact mode.
            tvContent.setMaxLines(Integer.MAX_VALUE);
            tvContent.setEllipsize(TextUtils.TruncateAt.END);
            ViewGroup.LayoutParams params1 = imgPic.getLayoutParams();
            params1.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params1.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            imgPic.setLayoutParams(params1);

            ViewGroup.LayoutParams params2 = imgVideoCover.getLayoutParams();
            params2.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params2.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            imgVideoCover.setLayoutParams(params2);

            ViewGroup.LayoutParams params5 = webView.getLayoutParams();
            params5.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params5.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            webView.setLayoutParams(params5);

            helper.getView(R.id.item_tongzhi_ll).setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // The type is parsed again at tap time, so the action follows the map's mediatype at that
        // moment. Text and web rows open the host's dialogs, while video, image and audio rows go
        // to openFJ with codes 2, 1 and 4. A type outside 0 to 4 does nothing.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = Integer.parseInt(""+map.get(TYPE));
                switch (type) {
                    case TYPE_TEXT:
                        fragmentTongZhi.showTextDialog(map,helper.getAdapterPosition());
                        break;
                    case TYPE_VIDEO://视频
                        fragmentTongZhi.openFJ(2, map);
                        break;
                    case TYPE_IMG://图片
                        fragmentTongZhi.openFJ(1, map);
                        break;
                    case TYPE_AUDIO://音频
                        fragmentTongZhi.openFJ(4, map);
                        break;
                    case TYPE_WEB:
                        fragmentTongZhi.showUrlDialog(map);
                        break;
                }
            }
        });

        // A type outside 0 to 4 matches no case below. The views then keep the visibilities a
        // recycled holder last had.
        int type = Integer.parseInt(""+map.get(TYPE));

        switch (type) {
            // The URL is loaded on every bind in both modes, even when compact mode hides the web
            // view and shows the address as text instead. A missing url is passed on as the string
            // "null".
            case TYPE_WEB://网址
                tvContent.setVisibility(View.GONE);
                imgPic.setVisibility(View.GONE);
                rlVideo.setVisibility(View.GONE);
                rlAudio.setVisibility(View.GONE);

                webView.setWebViewClient(new WebViewClient());
                WebHelper webHelper = new WebHelper(webView, context);
                webHelper.loadUrl(map.get("url")+"");
                // Each case follows the same pattern: compact mode shows only the mark matching
                // the row's type and hides the rest, and full mode hides every mark.
                if(fragmentTongZhi.isSimple()){
                    mark_tv.setVisibility(View.GONE);
                    mark_img.setVisibility(View.GONE);
                    mark_video.setVisibility(View.GONE);
                    mark_audio.setVisibility(View.GONE);
                    webView.setVisibility(View.GONE);

                    mark_link.setVisibility(View.VISIBLE);
                    brv_mark_linktv.setVisibility(View.VISIBLE);
                    brv_mark_linktv.setText(map.get("url")+"");
                }else {
                    mark_tv.setVisibility(View.GONE);
                    mark_img.setVisibility(View.GONE);
                    mark_video.setVisibility(View.GONE);
                    mark_audio.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);

                    mark_link.setVisibility(View.GONE);
                    brv_mark_linktv.setVisibility(View.GONE);
                }
                break;
            case TYPE_TEXT:
                tvContent.setVisibility(View.VISIBLE);
                imgPic.setVisibility(View.GONE);
                rlVideo.setVisibility(View.GONE);
                rlAudio.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                // The value is string-concatenated, so a missing text key displays as "null".
                tvContent.setText(""+map.get("text"));
                brv_mark_linktv.setVisibility(View.GONE);
                if(fragmentTongZhi.isSimple()){
                    mark_tv.setVisibility(View.VISIBLE);
                    mark_img.setVisibility(View.GONE);
                    mark_video.setVisibility(View.GONE);
                    mark_audio.setVisibility(View.GONE);
                    mark_link.setVisibility(View.GONE);
                }else {
                    mark_tv.setVisibility(View.GONE);
                    mark_img.setVisibility(View.GONE);
                    mark_video.setVisibility(View.GONE);
                    mark_audio.setVisibility(View.GONE);
                    mark_link.setVisibility(View.GONE);
                }
                break;
            case TYPE_VIDEO:
                tvContent.setVisibility(View.GONE);
                imgPic.setVisibility(View.GONE);
                rlVideo.setVisibility(View.VISIBLE);
                rlAudio.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                // The video cover is loaded from the same url value as an image, fitted to centre,
                // through GlideUtil.
                GlideUtil.setNormalBmp_fitCenter(context, map.get("url"), imgVideoCover, true);
                if(fragmentTongZhi.isSimple()){
                    mark_tv.setVisibility(View.GONE);
                    mark_img.setVisibility(View.GONE);
                    mark_video.setVisibility(View.VISIBLE);
                    mark_audio.setVisibility(View.GONE);
                    mark_link.setVisibility(View.GONE);
                }else {
                    mark_tv.setVisibility(View.GONE);
                    mark_img.setVisibility(View.GONE);
                    mark_video.setVisibility(View.GONE);
                    mark_audio.setVisibility(View.GONE);
                    mark_link.setVisibility(View.GONE);
                }
                brv_mark_linktv.setVisibility(View.GONE);
                break;
            case TYPE_IMG:
                tvContent.setVisibility(View.GONE);
                imgPic.setVisibility(View.VISIBLE);
                rlVideo.setVisibility(View.GONE);
                rlAudio.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                brv_mark_linktv.setVisibility(View.GONE);
                // Passes the raw url object from the map to GlideUtil, not its string form as the
                // web case does.
                GlideUtil.setNormalBmp_fitCenter(context, map.get("url") , imgPic, true);
                if(fragmentTongZhi.isSimple()){
                    mark_tv.setVisibility(View.GONE);
                    mark_img.setVisibility(View.VISIBLE);
                    mark_video.setVisibility(View.GONE);
                    mark_audio.setVisibility(View.GONE);
                    mark_link.setVisibility(View.GONE);
                }else {
                    mark_tv.setVisibility(View.GONE);
                    mark_img.setVisibility(View.GONE);
                    mark_video.setVisibility(View.GONE);
                    mark_audio.setVisibility(View.GONE);
                    mark_link.setVisibility(View.GONE);
                }
                break;
            // Audio rows load no content; only the audio container is made visible.
            case TYPE_AUDIO:
                tvContent.setVisibility(View.GONE);
                imgPic.setVisibility(View.GONE);
                rlVideo.setVisibility(View.GONE);
                rlAudio.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                brv_mark_linktv.setVisibility(View.GONE);
                if(fragmentTongZhi.isSimple()){
                    mark_tv.setVisibility(View.GONE);
                    mark_img.setVisibility(View.GONE);
                    mark_video.setVisibility(View.GONE);
                    mark_audio.setVisibility(View.VISIBLE);
                    mark_link.setVisibility(View.GONE);
                }else {
                    mark_tv.setVisibility(View.GONE);
                    mark_img.setVisibility(View.GONE);
                    mark_video.setVisibility(View.GONE);
                    mark_audio.setVisibility(View.GONE);
                    mark_link.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Listeners given to the constructor. A null listener makes the matching enable method do
     * nothing.
     */
    private OnItemDragListener onItemDragListener;
    private OnItemSwipeListener onItemSwipeListener;
    private ItemTouchHelper itemTouchHelper;

    /**
     * Kept so that enableSwipe can set its swipe flags after construction.
     */
    private ItemDragAndSwipeCallback itemDragAndSwipeCallback;

    /**
     * Registers the stored drag listener and passes the constructor's ItemTouchHelper to the base
     * adapter to turn on dragging.
     */
    public void enableDrag() {
        if (onItemDragListener != null) {
            setOnItemDragListener(onItemDragListener);
            enableDragItem(itemTouchHelper);
        }
    }

    /**
     * deleteFlag goes straight to the callback as swipe move flags, so it takes ItemTouchHelper
     * direction bits such as START or END. The flags are set before swiping is enabled.
     */
    public void enableSwipe(int deleteFlag) {
        if (onItemSwipeListener != null) {
            itemDragAndSwipeCallback.setSwipeMoveFlags(deleteFlag);
            setOnItemSwipeListener(onItemSwipeListener);
            enableSwipeItem();
        }
    }
}
