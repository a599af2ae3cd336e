/*
 * Renders a list of Map entries as rows whose mediatype value decides whether each row shows text,
 * an image, a video thumbnail, an audio block or a web page, and lets rows be dragged or swiped.
 * The constructor builds an ItemDragAndSwipeCallback and an ItemTouchHelper and attaches them to
 * the given RecyclerView; enableDrag and enableSwipe switch those gestures on later. convert asks
 * FragmentTongZhi.isSimple() whether to use a compact or a full layout, and sends taps back to
 * that fragment through addMap, openFJ, showTextDialog and showUrlDialog.
 */
package com.pribetro.school.adapter;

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
import com.pribetro.school.view.rebang.FragmentTongZhi;
import com.pribetro.school.web.WebHelper;
import com.pribetro.school.web.X5WebView;
import com.pribetro.school.widget.BaseTextView;

import org.jetbrains.annotations.NotNull;

import java.util.List;
import java.util.Map;

public class AdapterRich extends BaseItemDraggableAdapter<Map, BaseViewHolder> {

    /**
     * Map key for the row type. Its value goes through Integer.parseInt, so it must be one of the
     * TYPE_ numbers below, as a number or as text.
     */
    public static final String TYPE = "mediatype";
    public static final int TYPE_TEXT = 0;//文本
    public static final int TYPE_VIDEO = 1;//视频
    public static final int TYPE_IMG = 2;//图片
    public static final int TYPE_AUDIO = 3;//音频
    public static final int TYPE_WEB = 4;//链接（网页）

    private Context context;
    /**
     * The same list handed to the base class, kept by reference rather than copied.
     */
    private List list;
    private OnItemDragListener onItemDragListener;
    private OnItemSwipeListener onItemSwipeListener;
    private ItemDragAndSwipeCallback itemDragAndSwipeCallback;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Owner fragment. It decides compact or full mode and receives every tap from the rows.
     */
    private FragmentTongZhi fragmentTongZhi;

    public AdapterRich(Context context,FragmentTongZhi fragmentTongZhi, int layoutResId, RecyclerView recyclerView, List data, OnItemDragListener onItemDragListener, OnItemSwipeListener onItemSwipeListener) {
        super(layoutResId, data);
        this.context = context;
        this.list = data;
        this.onItemDragListener = onItemDragListener;
        this.onItemSwipeListener = onItemSwipeListener;
        this.fragmentTongZhi = fragmentTongZhi;
        // onMove returns true for any pair of holders, so this callback refuses no drop target.
        itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(this) {
            @Override
            public boolean onMove(@NotNull RecyclerView recyclerView, @NotNull RecyclerView.ViewHolder source, @NotNull RecyclerView.ViewHolder target) {
                return true;
            }
        };
        // The helper is attached here, but drag and swipe stay off until enableDrag or enableSwipe
        // is called.
        itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @NotNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Map map) {
        // Every view is fetched on each bind. Visibility, size and listeners are then set afresh
        // because holders are reused across rows of different types and modes.
        BaseTextView tvContent = helper.getView(R.id.item_tongzhi_tv);
        ImageView imgPic = helper.getView(R.id.item_tongzhi_img);
        ImageView videoimg = helper.getView(R.id.item_tongzhi_videoimg);
        RelativeLayout videoRl = helper.getView(R.id.item_tongzhi_video_rl);
        RelativeLayout audioRl = helper.getView(R.id.item_tongzhi_audio_rl);
        X5WebView webContent = helper.getView(R.id.item_tongzhi_web);
        BaseTextView markText = helper.getView(R.id.item_tongzhi_mark_text);
        BaseTextView markImg = helper.getView(R.id.item_tongzhi_mark_img);
        BaseTextView markVideo = helper.getView(R.id.item_tongzhi_mark_video);
        BaseTextView markAudio = helper.getView(R.id.item_tongzhi_mark_audio);
        BaseTextView markLink = helper.getView(R.id.item_tongzhi_mark_link);
        ImageView ivAdd = helper.getView(R.id.iv_add);
        BaseTextView markLinkTv = helper.getView(R.id.item_tongzhi_mark_linktv);
        // Compact mode caps the text at five lines with an ellipsis and makes the image and video
        // thumbnail 200 pixels tall and the web view 300. It also sets a light gray background and
        // shows the add button.
        if (fragmentTongZhi.isSimple()) {
            Log.e(TAG, "convert: true");
            ivAdd.setVisibility(View.VISIBLE);
            tvContent.setMaxLines(5);
            tvContent.setEllipsize(TextUtils.TruncateAt.END);

            ViewGroup.LayoutParams lp = imgPic.getLayoutParams();
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = 200;
            imgPic.setLayoutParams(lp);

            ViewGroup.LayoutParams lp2 = videoimg.getLayoutParams();
            lp2.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp2.height = 200;
            videoimg.setLayoutParams(lp2);

            ViewGroup.LayoutParams lp3 = webContent.getLayoutParams();
            lp3.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp3.height = 300;
            webContent.setLayoutParams(lp3);
            helper.getView(R.id.item_tongzhi_ll).setBackgroundColor(context.getResources().getColor(R.color.lightgray));
            // The add button passes the holder's position at tap time, not at bind time, so it
            // follows rows that moved after they were bound.
            ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragmentTongZhi.addMap(helper.getAdapterPosition());
                }
            });
        } else {
            // Full mode undoes every compact setting: unlimited lines, wrap_content heights, a
            // white background and a hidden add button. Leaving any of these out would let a
            // compact row's size or colour carry over into a full row.
            Log.e(TAG, "convert: falas");
            ivAdd.setVisibility(View.GONE);
            tvContent.setMaxLines(Integer.MAX_VALUE);
            tvContent.setEllipsize(TextUtils.TruncateAt.END);

            ViewGroup.LayoutParams lp = imgPic.getLayoutParams();
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            imgPic.setLayoutParams(lp);

            ViewGroup.LayoutParams lp2 = videoimg.getLayoutParams();
            lp2.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp2.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            videoimg.setLayoutParams(lp2);

            ViewGroup.LayoutParams lp3 = webContent.getLayoutParams();
            lp3.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp3.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            webContent.setLayoutParams(lp3);
            helper.getView(R.id.item_tongzhi_ll).setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // Tap routing sends video to openFJ with 2, image with 1 and audio with 4. Text and web
        // open their dialogs instead. The map is read when the tap happens, so the routing uses
        // its value at that moment.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing or non-numeric mediatype makes parseInt throw here on tap, just as the
                // same parse below throws during binding.
                int type = Integer.parseInt("" + map.get(AdapterRich.TYPE));
                switch (type) {
                    case AdapterRich.TYPE_VIDEO:
                        fragmentTongZhi.openFJ(2, map);
                        break;
                    case AdapterRich.TYPE_IMG:
                        fragmentTongZhi.openFJ(1, map);
                        break;
                    case AdapterRich.TYPE_AUDIO:
                        fragmentTongZhi.openFJ(4, map);
                        break;
                    case AdapterRich.TYPE_TEXT:
                        fragmentTongZhi.showTextDialog(map);
                        break;
                    case AdapterRich.TYPE_WEB:
                        fragmentTongZhi.showUrlDialog(map);
                        break;
                }
            }
        });
        // The same parse drives the layout. A number outside 0 to 4 matches no case and leaves
        // every view as the recycled holder had it.
        int type = Integer.parseInt("" + map.get(TYPE));

        Log.e(TAG, "convert:-------- " + type);
        // In each case, only the mark label for that type is shown, and only in compact mode; full
        // mode hides all five mark labels.
        switch (type) {
            case TYPE_VIDEO:
                tvContent.setVisibility(View.GONE);
                imgPic.setVisibility(View.GONE);
                videoRl.setVisibility(View.VISIBLE);
                audioRl.setVisibility(View.GONE);
                webContent.setVisibility(View.GONE);
                markLinkTv.setVisibility(View.GONE);

                // The url value is loaded into the thumbnail ImageView inside the video block.
                GlideUtil.setNormalBmp_fitCenter(context, map.get("url"), videoimg, true);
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

                break;
            case TYPE_WEB:
                tvContent.setVisibility(View.GONE);
                imgPic.setVisibility(View.GONE);
                videoRl.setVisibility(View.GONE);
                audioRl.setVisibility(View.GONE);
                // The page loads in both modes, even though compact mode hides the web view and
                // shows the url as text. A missing url becomes the text null through
                // concatenation.
                webContent.setWebViewClient(new WebViewClient());
                new WebHelper(webContent, context).loadUrl(map.get("url") + "");
                if (fragmentTongZhi.isSimple()) {
                    markText.setVisibility(View.GONE);
                    markImg.setVisibility(View.GONE);
                    markVideo.setVisibility(View.GONE);
                    markAudio.setVisibility(View.GONE);
                    webContent.setVisibility(View.GONE);
                    markLink.setVisibility(View.VISIBLE);

                    // markLinkTv becomes visible only for web rows in compact mode; every other
                    // case hides it.
                    markLinkTv.setVisibility(View.VISIBLE);
                    markLinkTv.setText(map.get("url")+"");
                } else {
                    markText.setVisibility(View.GONE);
                    markImg.setVisibility(View.GONE);
                    markVideo.setVisibility(View.GONE);
                    markAudio.setVisibility(View.GONE);
                    webContent.setVisibility(View.VISIBLE);
                    markLink.setVisibility(View.GONE);
                    markLinkTv.setVisibility(View.GONE);
                }
                break;
            case TYPE_TEXT:
                tvContent.setVisibility(View.VISIBLE);
                imgPic.setVisibility(View.GONE);
                videoRl.setVisibility(View.GONE);
                audioRl.setVisibility(View.GONE);
                webContent.setVisibility(View.GONE);
                // Concatenation shows a missing text key as null instead of failing.
                tvContent.setText("" + map.get("text"));
                markLinkTv.setVisibility(View.GONE);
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
            case TYPE_IMG:
                tvContent.setVisibility(View.GONE);
                imgPic.setVisibility(View.VISIBLE);
                videoRl.setVisibility(View.GONE);
                audioRl.setVisibility(View.GONE);
                webContent.setVisibility(View.GONE);
                markLinkTv.setVisibility(View.GONE);

                GlideUtil.setNormalBmp_fitCenter(context, map.get("url"), imgPic, true);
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
                tvContent.setVisibility(View.GONE);
                imgPic.setVisibility(View.GONE);
                videoRl.setVisibility(View.GONE);
                audioRl.setVisibility(View.VISIBLE);
                webContent.setVisibility(View.GONE);
                markLinkTv.setVisibility(View.GONE);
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
        }
    }

    /**
     * Has an effect only when a drag listener was given to the constructor; otherwise the call
     * does nothing.
     */
    public void enableDrag() {
        if (onItemDragListener != null) {
            setOnItemDragListener(onItemDragListener);
            enableDragItem(itemTouchHelper);
        }
    }

    /**
     * The flag is stored on the callback as its swipe move flags before swiping is turned on.
     * Without a swipe listener from the constructor, the call does nothing.
     */
    public void enableSwipe(int flag) {
        if (onItemSwipeListener != null) {
            itemDragAndSwipeCallback.setSwipeMoveFlags(flag);
            setOnItemSwipeListener(onItemSwipeListener);
            enableSwipeItem();
        }
    }

}
