/*
 * Displays Map rows with the same mediatype codes as a read-only list: convert shows the one view
 * that fits each row's type and wires its handlers. Tapping an audio, image or video row opens
 * ActivityScanMedia with a one-item list built from the row. A long press on an image row offers
 * to pass the loaded bitmap to FileUtil.saveImage. Text rows go through RegexUtil with collegeName
 * so that found links open via an ACTION_VIEW intent, and web rows load their URL into a web view
 * that takes no touches. Drag and swipe are attached in the constructor and become active only
 * after enableDrag or enableSwipe.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.media_scan.ActivityScanMedia;
import com.pribetro.school.util.FileUtil;
import com.pribetro.school.util.RegexUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.web.WebHelper;
import com.pribetro.school.web.X5WebView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterRichShow extends BaseItemDraggableAdapter<Map, BaseViewHolder> {

    private Context context;
    private List list;
    private OnItemDragListener onItemDragListener;
    private OnItemSwipeListener onItemSwipeListener;
    private ItemTouchHelper itemTouchHelper;
    private ItemDragAndSwipeCallback itemDragAndSwipeCallback;

    public static final int TYPE_TEXT = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_IMG = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_WEB = 4;
    public static final String TYPE = "mediatype";

    /**
     * This name is handed to RegexUtil for each text row; it stays null until setCollegeName is
     * called.
     */
    private String collegeName;
    public AdapterRichShow(Context context, int resId, RecyclerView mRecyclerView, List list, OnItemDragListener onItemDragListener, OnItemSwipeListener onItemSwipeListener) {
        super(resId, list);
        this.context = context;
        this.list = list;
        this.onItemDragListener = onItemDragListener;
        this.onItemSwipeListener = onItemSwipeListener;

        //关联Recyclerview
        itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(this) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                return true;
            }
        };
        itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

    }

    /**
     * Returns this so the call can be chained onto the constructor. Rows already bound keep the
     * old name until they are bound again.
     */
    public AdapterRichShow setCollegeName(String collegeName) {
        this.collegeName = collegeName;
        return this;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map map) {
        Log.e(TAG, "convert: " + map);
        BaseTextView tv = helper.getView(R.id.item_tongzhi_tv);
        ImageView img = helper.getView(R.id.item_tongzhi_img);
        ImageView videoimg = helper.getView(R.id.item_tongzhi_videoimg);
        RelativeLayout videort = helper.getView(R.id.item_tongzhi_video_rl);
        RelativeLayout audiort = helper.getView(R.id.item_tongzhi_audio_rl);
        X5WebView webView = helper.getView(R.id.item_tongzhi_web);
        // Returning true consumes every touch before the web view handles it, so the embedded page
        // can be neither scrolled nor tapped.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        // Only image rows get the save prompt. The type is parsed here the same way as in the
        // switches below, so a missing mediatype already throws NumberFormatException at this
        // point.
        if(Integer.parseInt(map.get(AdapterRichShow.TYPE) + "")==AdapterRichShow.TYPE_IMG){
            helper.itemView.setOnLongClickListener(v -> {
                new AlertDialog.Builder(v.getContext()).setTitle("提示").setMessage("您确定要将该图片保存到相册吗？")
                        .setPositiveButton("确定", (di, i) -> {
                            // The drawable is read when the user confirms, not at bind time. If
                            // the view holds no drawable, or a kind other than BitmapDrawable,
                            // instanceof is false and nothing is saved.
                            if (img.getDrawable() instanceof BitmapDrawable) {
                                FileUtil.saveImage(((BitmapDrawable)img.getDrawable()).getBitmap());
                            }
                        }).setNegativeButton("取消", null).show();
                return true;
            });
        } else {
            // recycled holders must not keep the image-save listener
            helper.itemView.setOnLongClickListener(null);
        }
        // Only audio, image and video have cases, so taps on text and web rows do nothing. Each
        // case casts context to Activity, which throws ClassCastException if the adapter was built
        // with any other Context.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (Integer.parseInt(map.get(AdapterRichShow.TYPE) + "")) {
                    case AdapterRichShow.TYPE_AUDIO:
                        List list = new ArrayList();
                        // Unlike the other two cases, audio writes type, isLocal and audio_url
                        // (copied from voiceurl) into the row's own map, so the adapter's data
                        // item keeps these keys after the first tap.
                        map.put("type", "type_audio");
                        map.put("isLocal", false);
                        map.put("audio_url", map.get("voiceurl"));
                        list.add(map);
                        ActivityScanMedia.show((Activity) context, list, 0);
                        break;
                    case AdapterRichShow.TYPE_IMG:
                        List list1 = new ArrayList();
                        // A fresh map leaves the row untouched. img_url comes from the row's url,
                        // and index 0 opens the single entry.
                        Map map1 = new HashMap();
                        map1.put("type", "type_img");
                        map1.put("img_url", map.get("url"));
                        list1.add(map1);
                        ActivityScanMedia.show((Activity) context, list1, 0);
                        break;
                    case AdapterRichShow.TYPE_VIDEO:
                        List list2 = new ArrayList();
                        Map map2 = new HashMap();
                        // Here url serves as the poster image and videourl as the playable file,
                        // matching how convert loads url as the thumbnail.
                        map2.put("type", "type_video");
                        map2.put("isLocal", false);
                        map2.put("img_url", map.get("url"));
                        map2.put("video_url", map.get("videourl"));
                        list2.add(map2);
                        ActivityScanMedia.show((Activity) context, list2, 0);
                        break;

                }
            }
        });
        switch (Integer.parseInt(map.get(AdapterRichShow.TYPE) + "")) {
            // Audio rows only reveal the audio panel; no field of the map is bound to it.
            case AdapterRichShow.TYPE_AUDIO:
                tv.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                videort.setVisibility(View.GONE);
                audiort.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);

                break;
            case AdapterRichShow.TYPE_IMG:
                tv.setVisibility(View.GONE);
                img.setVisibility(View.VISIBLE);
                videort.setVisibility(View.GONE);
                audiort.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                GlideUtil.setNormalBmp_fitCenter(context,map.get("url"),img,true);
                break;
            case AdapterRichShow.TYPE_TEXT:
                tv.setVisibility(View.VISIBLE);
                img.setVisibility(View.GONE);
                videort.setVisibility(View.GONE);
                audiort.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                // The text and url entries are each passed through StringUtil.formatNullTo_ and
                // joined into one string, and RegexUtil binds it to tv with a link-tap callback.
                // Uri.parse accepts any string, so startActivity throws ActivityNotFoundException
                // when no app can view the URI.
                RegexUtil.showUrlOnTextView(StringUtil.formatNullTo_(map.get("text")) + StringUtil.formatNullTo_(map.get("url")), collegeName, tv, new RegexUtil.OnUrlClickListener() {
                    @Override
                    public void onUrlClick(String url) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    }
                });
                break;
            case AdapterRichShow.TYPE_VIDEO:
                tv.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                videort.setVisibility(View.VISIBLE);
                audiort.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                GlideUtil.setNormalBmp_fitCenter(context, map.get("url"), videoimg, true);
                break;
            case AdapterRichShow.TYPE_WEB:
                tv.setVisibility(View.GONE);
                img.setVisibility(View.GONE);
                videort.setVisibility(View.GONE);
                audiort.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                WebHelper helper1 = new WebHelper(webView, context);
                helper1.loadUrl(map.get("url") + "");
                // The client is set after loadUrl. Once the page finishes, the height is reset to
                // WRAP_CONTENT so the view is measured again against the loaded content.
                webView.setWebViewClient(new WebViewClient(){
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        ViewGroup.LayoutParams linearParams = view.getLayoutParams(); //取控件当前的布局参数
                        linearParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;// 控件的高强制设成wrap_content
                        view.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
                    }
                });
                break;

        }
    }

    /**
     * Does nothing when the drag listener is null; otherwise it hands the constructor's
     * ItemTouchHelper to the base adapter.
     */
    public void enableDrag() {
        if (null != onItemDragListener) {
            //设置拖拽监听
            setOnItemDragListener(onItemDragListener);
            enableDragItem(itemTouchHelper);
        }
    }

    /**
     * flag is an ItemTouchHelper direction mask applied before swiping is enabled; a null swipe
     * listener leaves everything unchanged.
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
