/*
 * Shows a reorderable list of mixed-media entries for an ActivityAddMemorabilia screen. Each entry
 * is a Map whose "mediatype" value chooses text, video, image, audio or web display. The
 * constructor attaches drag-and-swipe touch handling to the given RecyclerView, and enableDrag and
 * enableSwipe later switch those gestures on if the matching listener was supplied. On each bind,
 * convert asks the activity whether it is in simple mode, sizes and colors the row for that mode,
 * and shows only the views for the entry's type. Row clicks and the add button are routed back to
 * the activity.
 */
package com.pribetro.school.view.wode.adapter;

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
import com.pribetro.school.view.xiaoli.ActivityAddMemorabilia;
import com.pribetro.school.web.WebHelper;
import com.pribetro.school.web.X5WebView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * Items are raw Maps. Besides "mediatype", the code reads "text" for text entries and "url" for
 * video, image and web entries.
 */
public class AdapterRich3 extends BaseItemDraggableAdapter<Map, BaseViewHolder> {
    private Context context;
    /**
     * The owning screen. It is asked for the display mode on every bind and called back on every
     * click, so it must be non-null before the first bind.
     */
    private ActivityAddMemorabilia fragmentTongZhi;
    private List list;
    /**
     * Values of the "mediatype" entry. Both convert and the click handler switch on these five
     * values; any other value matches no case, so no visibility changes and a click does nothing.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMG = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_WEB = 4;
    public static final String TYPE = "mediatype";

    /**
     * The drag and swipe listeners are only stored here; they take effect once enableDrag or
     * enableSwipe is called. The same list object is handed to the base adapter as its data.
     */
    public AdapterRich3(Context context, ActivityAddMemorabilia fragmentTongZhi, int layoutResId, RecyclerView recyclerView, List list,  OnItemDragListener onItemDragListener, OnItemSwipeListener onItemSwipeListener) {
        super( layoutResId, list);
        this.context = context;
        this.list = list;
        this.onItemDragListener = onItemDragListener;
        this.onItemSwipeListener = onItemSwipeListener;
        this.fragmentTongZhi = fragmentTongZhi;

        // Returning true from onMove accepts every move target, so a dragged row may pass over any
        // other row.
        itemDragAndSwipeCallback  = new ItemDragAndSwipeCallback(this) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                //始终允许移动
                return true;
            }
        };
        // The helper is attached to the RecyclerView at once, but the gestures stay off until
        // enableDrag or enableSwipe turns them on.
        itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * Runs on every bind, including for recycled rows. That is why each branch below sets every
     * mode-dependent and type-dependent view state explicitly rather than relying on what the
     * layout or a previous bind left behind.
     */
    @Override
    protected void convert(BaseViewHolder helper, Map map) {
        BaseTextView tv = helper.getView(R.id.item_tongzhi_tv);
        ImageView img = helper.getView(R.id.item_tongzhi_img);
        ImageView video = helper.getView(R.id.item_tongzhi_videoimg);
        RelativeLayout videoRl = helper.getView(R.id.item_tongzhi_video_rl);
        RelativeLayout audioRl = helper.getView(R.id.item_tongzhi_audio_rl);
        X5WebView webview = helper.getView(R.id.item_tongzhi_web);
        BaseTextView markText = helper.getView(R.id.item_tongzhi_mark_text);
        BaseTextView markImg = helper.getView(R.id.item_tongzhi_mark_img);
        BaseTextView markVideo = helper.getView(R.id.item_tongzhi_mark_video);
        BaseTextView markAudio = helper.getView(R.id.item_tongzhi_mark_audio);
        BaseTextView markLink = helper.getView(R.id.item_tongzhi_mark_link);
        ImageView iv_add = helper.getView(R.id.iv_add);
        BaseTextView tv_linktv = helper.getView(R.id.item_tongzhi_mark_linktv);


        // Simple mode gives compact fixed-height previews on a light gray background and shows the
        // add button. The mode is read on each bind, so switching it changes only the rows that
        // are bound again.
        if (fragmentTongZhi.isSimple()) {
            Log.e(TAG, "convert: true");
            iv_add.setVisibility(View.VISIBLE);
            //简略混排,只显示五行文字,修改为200等高
            tv.setMaxLines(5);
            tv.setEllipsize(TextUtils.TruncateAt.END);

            // Heights here are raw pixel values, not dp: 200 px for the image and video previews
            // and 300 px for the web view.
            ViewGroup.LayoutParams par = img.getLayoutParams();
            par.width = ViewGroup.LayoutParams.MATCH_PARENT;
            par.height = 200;
            img.setLayoutParams(par);

            par = video.getLayoutParams();
            par.width = ViewGroup.LayoutParams.MATCH_PARENT;
            par.height = 200;
            video.setLayoutParams(par);

            par = webview.getLayoutParams();
            par.width = ViewGroup.LayoutParams.MATCH_PARENT;
            par.height = 300;
            webview.setLayoutParams(par);

            helper.getView(R.id.item_tongzhi_ll).setBackgroundColor(context.getResources().getColor(R.color.lightgray));

            // The listener is recreated on every bind. Reading getAdapterPosition at click time
            // gives the row's current index even after a drag has moved it, and addMap receives
            // that index.
            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragmentTongZhi.addMap(helper.getAdapterPosition());
                }
            });
        } else {
            // Detailed mode hides the add button, lets the text and media take their full height,
            // and uses a white background.
            iv_add.setVisibility(View.GONE);
            //详细混排,显示全部文字,高度自适应
            tv.setMaxLines(Integer.MAX_VALUE);
            tv.setEllipsize(TextUtils.TruncateAt.END);

            ViewGroup.LayoutParams par = img.getLayoutParams();
            par.width = ViewGroup.LayoutParams.MATCH_PARENT;
            par.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            img.setLayoutParams(par);

            par = video.getLayoutParams();
            par.width = ViewGroup.LayoutParams.MATCH_PARENT;
            par.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            video.setLayoutParams(par);

            par = webview.getLayoutParams();
            par.width = ViewGroup.LayoutParams.MATCH_PARENT;
            par.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            webview.setLayoutParams(par);

            helper.getView(R.id.item_tongzhi_ll).setBackgroundColor(context.getResources().getColor(R.color.white));


        }

        // Row clicks go back to the activity by type. Text opens a text dialog with the row's
        // current position; video, image and audio call openFJ with 2, 1 and 4 respectively; web
        // opens the URL dialog.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value is turned into text and then parsed, so it may be stored as an Integer
                // or as a String such as "2". A missing key prints as "null", and a value such as
                // 2.0 prints as "2.0"; both make parseInt throw NumberFormatException.
                int type = Integer.parseInt(map.get(TYPE) + "");
                switch (type) {
                    case TYPE_TEXT:
                        fragmentTongZhi.showTextDialog(map, helper.getAdapterPosition());
                        break;
                    case TYPE_VIDEO:
                        fragmentTongZhi.openFJ(2, map);
                        break;
                    case TYPE_IMG:
                        fragmentTongZhi.openFJ(1, map);
                        break;
                    case TYPE_AUDIO:
                        fragmentTongZhi.openFJ(4, map);
                        break;
                    case TYPE_WEB:
                        fragmentTongZhi.showUrlDialog(map);
                        break;
                }
            }
        });

        // Shows only the content view for the entry's type. In simple mode the matching mark label
        // is shown as well, while detailed mode hides all five marks. Example: mediatype 2 in
        // simple mode leaves img and markImg visible and every other view gone.
        switch (Integer.parseInt(map.get(TYPE) + "")) {
            case TYPE_TEXT:
                tv.setVisibility(View.VISIBLE);
                img.setVisibility(View.GONE);
                videoRl.setVisibility(View.GONE);
                audioRl.setVisibility(View.GONE);
                webview.setVisibility(View.GONE);
                // Concatenating with "" shows a missing text value as the word "null".
                tv.setText(map.get("text") + "");
                tv_linktv.setVisibility(View.GONE);
                if (fragmentTongZhi.isSimple()) {
                    markText.setVisibility(View.VISIBLE);
                    markImg.setVisibility(View.GONE);
                    markVideo.setVisibility(View.GONE);
                    markAudio.setVisibility(View.GONE);
                    markLink.setVisibility(View.GONE);
                } else {
                    markText.setVisibility(View.GONE);
                    markImg.setVisibility(View.GONE);
                    markVideo.setVisibility(View.GONE);
                    markAudio.setVisibility(View.GONE);
                    markLink.setVisibility(View.GONE);
                }

                break;
            case TYPE_VIDEO:
                tv.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                videoRl.setVisibility(View.VISIBLE);
                audioRl.setVisibility(View.GONE);
                webview.setVisibility(View.GONE);
                tv_linktv.setVisibility(View.GONE);
                // Passes the "url" value to GlideUtil to fill the preview image inside videoRl.
                GlideUtil.setNormalBmp_fitCenter(context, map.get("url"), video, true);
                if (fragmentTongZhi.isSimple()) {
                    markText.setVisibility(View.GONE);
                    markImg.setVisibility(View.GONE);
                    markVideo.setVisibility(View.VISIBLE);
                    markAudio.setVisibility(View.GONE);
                    markLink.setVisibility(View.GONE);
                } else {
                    markText.setVisibility(View.GONE);
                    markImg.setVisibility(View.GONE);
                    markVideo.setVisibility(View.GONE);
                    markAudio.setVisibility(View.GONE);
                    markLink.setVisibility(View.GONE);
                }
                tv_linktv.setVisibility(View.GONE);
                break;
            case TYPE_IMG:
                tv.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                videoRl.setVisibility(View.GONE);
                audioRl.setVisibility(View.GONE);
                webview.setVisibility(View.GONE);
                tv_linktv.setVisibility(View.GONE);
                // Image entries pass their "url" value to GlideUtil the same way, into img.
                GlideUtil.setNormalBmp_fitCenter(context, map.get("url"), img, true);
                if (fragmentTongZhi.isSimple()) {
                    markText.setVisibility(View.GONE);
                    markImg.setVisibility(View.VISIBLE);
                    markVideo.setVisibility(View.GONE);
                    markAudio.setVisibility(View.GONE);
                    markLink.setVisibility(View.GONE);
                } else {
                    markText.setVisibility(View.GONE);
                    markImg.setVisibility(View.GONE);
                    markVideo.setVisibility(View.GONE);
                    markAudio.setVisibility(View.GONE);
                    markLink.setVisibility(View.GONE);
                }
                break;
            case TYPE_AUDIO:
                tv.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                videoRl.setVisibility(View.GONE);
                audioRl.setVisibility(View.VISIBLE);
                webview.setVisibility(View.GONE);
                tv_linktv.setVisibility(View.GONE);
                // Audio entries bind no data from the map; only the audio container is shown, plus
                // its mark in simple mode.
                if (fragmentTongZhi.isSimple()) {
                    markText.setVisibility(View.GONE);
                    markImg.setVisibility(View.GONE);
                    markVideo.setVisibility(View.GONE);
                    markAudio.setVisibility(View.VISIBLE);
                    markLink.setVisibility(View.GONE);
                } else {
                    markText.setVisibility(View.GONE);
                    markImg.setVisibility(View.GONE);
                    markVideo.setVisibility(View.GONE);
                    markAudio.setVisibility(View.GONE);
                    markLink.setVisibility(View.GONE);
                }
                break;
            // The web view's visibility is left to the mode branch below, which runs after loading
            // starts.
            case TYPE_WEB:
                tv.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                videoRl.setVisibility(View.GONE);
                audioRl.setVisibility(View.GONE);
                // A new WebViewClient and WebHelper are made on every bind. The "url" value is
                // loaded in both modes, although simple mode then keeps the web view gone.
                webview.setWebViewClient(new WebViewClient());
                WebHelper webHelper = new WebHelper(webview, context);
                webHelper.loadUrl(map.get("url") + "");
                // Simple mode replaces the page with the URL shown as text beside the link mark.
                // Detailed mode shows the loaded page and hides that text.
                if (fragmentTongZhi.isSimple()) {
                    markText.setVisibility(View.GONE);
                    markImg.setVisibility(View.GONE);
                    markVideo.setVisibility(View.GONE);
                    markAudio.setVisibility(View.GONE);
                    webview.setVisibility(View.GONE);
                    markLink.setVisibility(View.VISIBLE);
                    tv_linktv.setVisibility(View.VISIBLE);
                    tv_linktv.setText(map.get("url")+"");
                } else {
                    markText.setVisibility(View.GONE);
                    markImg.setVisibility(View.GONE);
                    markVideo.setVisibility(View.GONE);
                    markAudio.setVisibility(View.GONE);
                    webview.setVisibility(View.VISIBLE);
                    markLink.setVisibility(View.GONE);
                    tv_linktv.setVisibility(View.GONE);
                }

                break;
        }
    }
    //拖拽、滑动相关代码
    private OnItemDragListener onItemDragListener;
    /**
     * Both listeners come from the constructor. If either is null, the matching enable method does
     * nothing.
     */
    private OnItemSwipeListener onItemSwipeListener;
    /**
     * Both are built in the constructor, so they are non-null whenever enableDrag or enableSwipe
     * runs.
     */
    private ItemDragAndSwipeCallback itemDragAndSwipeCallback;
    private ItemTouchHelper itemTouchHelper;

    /**
     * 开启拖动（需已设置拖动监听）
     */
    public void enableDrag() {
        // Without a drag listener the call is ignored and rows cannot be dragged.
        if (onItemDragListener != null) {
            //开启拖动
            setOnItemDragListener(onItemDragListener);
            enableDragItem(itemTouchHelper);
        }
    }

    /**
     * 开启滑动（需已设置滑动监听）
     *
     * @param swipeMoveFlags 滑动方向标志
     */
    public void enableSwipe(int swipeMoveFlags) {
        // The direction flags are stored on the callback before swiping is enabled, so the first
        // swipe already uses them. Calling this again replaces the flags.
        if (onItemSwipeListener != null) {
            //开启滑动
            itemDragAndSwipeCallback.setSwipeMoveFlags(swipeMoveFlags);
            setOnItemSwipeListener(onItemSwipeListener);
            enableSwipeItem();
        }
    }
}
