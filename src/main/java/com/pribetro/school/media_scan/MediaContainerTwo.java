/*
 * Shows images, videos and audio entries as a grid of thumbnails inside a RecyclerView, optionally
 * followed by an add tile. Each entry is a Map keyed by ScanConfig constants. The container and
 * its inner AdapterImgVideo share one list object, and while the add tile is on it is kept as the
 * last element, which addAll, clearData, getPureList and showMedia all rely on. Taps and delete
 * taps are not acted on here but passed to a MediaContainerListener, which can call delMedia or
 * showMedia back. setShowAdd and setAddResId must come before init, and setCenterCrop and
 * setSqareWhenFitCenter before holders are created, since they are read at those points.
 */
package com.pribetro.school.media_scan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaContainerTwo extends RecyclerView {
    private MediaContainerListener mediaContainerListener;
    /**
     * Raw list of Map entries; while isShowAdd is on, its last element is the add placeholder
     * built by addAddIcon.
     */
    private List list;
    private GridLayoutManager gridLayoutManager;
    /**
     * Column count that addAll restores whenever isScaleWhenOneImage has dropped the grid to one
     * column; init overwrites this default of 3.
     */
    private int spanCount = 3;
    private int margin_px;
    /**
     * Both ids default to the launcher icon. addResId is copied into the add tile only once,
     * inside init, so setAddResId must be called first to take effect; delResId is read again on
     * every bind.
     */
    private int delResId = R.mipmap.ic_launcher;
    private int addResId = R.mipmap.ic_launcher;
    private boolean showDelIcon = false;
    private boolean isShowAdd = true;
    private AdapterImgVideo adapterImgVideo;
    private Activity activity;

    public MediaContainerTwo(Context context) {
        super(context);
    }

    public MediaContainerTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaContainerTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private MediaContainerLongListener mediaContainerLongListener;

    public void setMediaContainerLongListener(MediaContainerLongListener mediaContainerLongListener) {
        this.mediaContainerLongListener = mediaContainerLongListener;
    }

    //是否使用centerCrop加载图片
    private boolean isCenterCrop = true;
    //非centerCrop时是否保持正方形布局
    private boolean isSqareWhenFitCenter = false;
    //列表只有一项时是否将列数变成1
    private boolean isScaleWhenOneImage = false;

    /**
     * Does nothing at all when the listener is null, so no layout manager or adapter gets
     * attached. Otherwise it builds a grid with spanCount columns, equal margins and a fresh list;
     * isShowAdd is read here, so a later setShowAdd neither adds nor removes the tile.
     */
    public void init(Activity activity, int margin_px, int spanCount, MediaContainerListener mediaContainerListener) {
        if (mediaContainerListener == null)
            return;
        this.activity = activity;
        this.margin_px = margin_px;
        this.spanCount = spanCount;

        this.mediaContainerListener = mediaContainerListener;

        setNestedScrollingEnabled(false);
        setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        setLayoutManager(gridLayoutManager);

        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, State state) {
                super.onDrawOver(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                // Every side gets margin_px, so neighbouring cells sit twice that apart while the
                // outer edges get it once: with margin_px = 8 that is 16 px between cells and 8 px
                // at the border.
                outRect.set(MediaContainerTwo.this.margin_px, MediaContainerTwo.this.margin_px, MediaContainerTwo.this.margin_px, MediaContainerTwo.this.margin_px);
            }
        };
        addItemDecoration(itemDecoration);
        list = new ArrayList();
        if (isShowAdd)
            addAddIcon();
        // The adapter receives this same list instance, so whatever addAll or clearData change is
        // what it renders.
        setAdapter(adapterImgVideo = new AdapterImgVideo(getContext(), list));
    }

    public List getList() {
        return list;
    }

    /**
     * Returns a copy without the last element when the add tile is shown, otherwise the live list
     * itself. With [a, b, add] it gives [a, b]; an empty list gives an empty copy, because the
     * loop bound is then -1.
     */
    public List getPureList() {
        if (isShowAdd) {
            List list = new ArrayList();
            for (int i = 0; i < this.list.size() - 1; i++) {
                if (i != this.list.size() - 1) {
                    list.add(this.list.get(i));
                }
            }
            return list;
        } else return list;

    }


    /**
     * Replaces the list in both the container and the adapter so they keep pointing at one object.
     * The caller's list is used as is, so with isShowAdd on it must already end with the add tile.
     */
    public void setList(List list) {
        this.list = list;
        if (adapterImgVideo != null) {
            adapterImgVideo.list = list;
        }
    }

    public void setDelResId(int delResId) {
        this.delResId = delResId;
    }

    public void setAddResId(int addResId) {
        this.addResId = addResId;
    }

    public boolean isShowDelIcon() {
        return showDelIcon;
    }

    public void setShowDelIcon(boolean showDelIcon) {
        this.showDelIcon = showDelIcon;
    }

    public boolean isShowAdd() {
        return isShowAdd;
    }

    public void setShowAdd(boolean showAdd) {
        isShowAdd = showAdd;
    }

    public boolean isCenterCrop() {
        return isCenterCrop;
    }

    public void setCenterCrop(boolean centerCrop) {
        isCenterCrop = centerCrop;
    }

    public boolean isSqareWhenFitCenter() {
        return isSqareWhenFitCenter;
    }

    public void setSqareWhenFitCenter(boolean sqareWhenFitCenter) {
        isSqareWhenFitCenter = sqareWhenFitCenter;
    }

    public boolean isScaleWhenOneImage() {
        return isScaleWhenOneImage;
    }

    public void setScaleWhenOneImage(boolean scaleWhenOneImage) {
        isScaleWhenOneImage = scaleWhenOneImage;
    }

    private void addAddIcon() {
        Map add_media = new HashMap();
        add_media.put(ScanConfig.TYPE, ScanConfig.TYPE_ADD);
        add_media.put(ScanConfig.IMG_URL, addResId);
        list.add(add_media);
    }

    /**
     * Ignores a null list or null data. With the add tile on, data goes in just before the last
     * element so the tile stays at the end, for example [add] plus [a, b] gives [a, b, add]; an
     * empty list is left unchanged, as there is no tile to insert before.
     */
    public void addAll(List data) {
        if (list == null)
            return;
        if (data == null)
            return;
        if (isShowAdd) {
            if (list.size() == 0)
                return;
            list.addAll(list.size() - 1, data);
        } else
            list.addAll(data);

        // The size counts the add tile too: with spanCount 3, one photo plus the tile gives size
        // 2, so three columns stay. Only a list of exactly one entry, such as one photo without
        // the tile, switches to a single column.
        if (isScaleWhenOneImage) {
            if (this.list.size() == 1) {
                if (gridLayoutManager.getSpanCount() != 1)
                    gridLayoutManager.setSpanCount(1);
            } else {
                if (gridLayoutManager.getSpanCount() != spanCount)
                    gridLayoutManager.setSpanCount(spanCount);
            }
        }
    }

    public void clearData() {
        if (list.size() == 0)
            return;
        // The add tile is taken from the last slot and put back alone, so the grid keeps its tile
        // after clearing.
        if (isShowAdd) {
            Map add_media = (Map) list.get(list.size() - 1);
            list.clear();
            list.add(add_media);
        } else
            list.clear();
    }

    public AdapterImgVideo getAdapterImgVideo() {
        return adapterImgVideo;
    }

    /**
     * Only reports the delete request to the listener, together with the live list; removal itself
     * happens in delMedia.
     */
    private void del(Map item) {
        if (item == null)
            return;
        if (mediaContainerListener != null)
            mediaContainerListener.onDelete(MediaContainerTwo.this, list, item);
    }

    /**
     * Removes item from the list passed in, not from the container's field, then redraws the whole
     * grid; passing the list received in onDelete keeps these the same object.
     */
    public void delMedia(List list, Map item) {
        list.remove(item);
        adapterImgVideo.notifyDataSetChanged();
    }

    private void onClickImgVideo(List list, int position, Map item) {
        if (item == null)
            return;
        if (mediaContainerListener != null)
            mediaContainerListener.onItemClick(MediaContainerTwo.this, list, position, item);
    }

    /**
     * With the add tile on, the viewer gets a copy without it. Because the tile is last, real
     * entries keep their indices, so position still points at the tapped item.
     */
    public void showMedia(List list, int position, Map item) {
        if (isShowAdd) {
            ActivityScanMedia.show(activity, getPureList(), position);
        } else {
            ActivityScanMedia.show(activity, list, position);
        }
    }

    /**
     * Binds each Map entry to an item_media_lx cell; its list field must stay the same object as
     * the container's list, which init and setList keep in step.
     */
    public class AdapterImgVideo extends RecyclerView.Adapter {
        private Context context;
        private List list;

        public AdapterImgVideo(Context context, List list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(context).inflate(R.layout.item_media_lx, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            VH vh = (VH) holder;
            Map item = (Map) list.get(position);
            // The thumbnail is loaded from IMG_URL for every type, including the add tile, whose
            // value there is a resource id.
            if (isCenterCrop)
                GlideUtil.setNormalBmp_centerCrop(context, item.get(ScanConfig.IMG_URL), vh.item_media_img, true);
            else
                GlideUtil.setNormalBmp_fitCenter(context, item.get(ScanConfig.IMG_URL), vh.item_media_img, true);

            if (showDelIcon)
                vh.item_media_del_icon.setImageResource(delResId);

            // Concatenating with an empty string turns the stored type, even null, into text, so
            // equals never throws. Image, video and audio rows differ only in which overlay label
            // shows; for these three the delete icon follows showDelIcon.
            if (("" + item.get(ScanConfig.TYPE)).equals(ScanConfig.TYPE_IMG)) {
                vh.item_media_video_icon.setVisibility(GONE);
                vh.item_media_audio_icon.setVisibility(GONE);
                if (showDelIcon)//展示del
                    vh.item_media_del_icon.setVisibility(VISIBLE);
                else//不展示del
                    vh.item_media_del_icon.setVisibility(GONE);
            } else if (("" + item.get(ScanConfig.TYPE)).equals(ScanConfig.TYPE_VIDEO)) {
                vh.item_media_video_icon.setVisibility(VISIBLE);
                vh.item_media_audio_icon.setVisibility(GONE);
                if (showDelIcon)//展示del
                    vh.item_media_del_icon.setVisibility(VISIBLE);
                else//不展示del
                    vh.item_media_del_icon.setVisibility(GONE);
            } else if (("" + item.get(ScanConfig.TYPE)).equals(ScanConfig.TYPE_AUDIO)) {
                vh.item_media_video_icon.setVisibility(GONE);
                vh.item_media_audio_icon.setVisibility(VISIBLE);
                if (showDelIcon)//展示del
                    vh.item_media_del_icon.setVisibility(VISIBLE);
                else//不展示del
                    vh.item_media_del_icon.setVisibility(GONE);
            } else if (("" + item.get(ScanConfig.TYPE)).equals(ScanConfig.TYPE_ADD)) {
                // The add tile never shows overlay labels or the delete icon, whatever showDelIcon
                // says.
                vh.item_media_video_icon.setVisibility(GONE);
                vh.item_media_audio_icon.setVisibility(GONE);
                vh.item_media_del_icon.setVisibility(GONE);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Holds one cell's views. The image layout is fixed when the holder is created, from
         * isCenterCrop and isSqareWhenFitCenter at that moment.
         */
        private class VH extends ViewHolder {

            RelativeLayout item_media_container;
            ResizableImageView item_media_img;
            ImageView item_media_del_icon;
            TextView item_media_video_icon;//标识视频
            TextView item_media_audio_icon;//标识音频
            SRelativeLayout item_media_srl;

            public VH(@NonNull View itemView) {
                super(itemView);
                item_media_container = itemView.findViewById(R.id.item_media_container);
                item_media_img = itemView.findViewById(R.id.item_media_img);
                item_media_del_icon = itemView.findViewById(R.id.item_media_del_icon);
                item_media_video_icon = itemView.findViewById(R.id.item_media_video_icon);
                item_media_audio_icon = itemView.findViewById(R.id.item_media_audio_icon);
                item_media_srl = itemView.findViewById(R.id.item_media_srl);

                item_media_img.setBackgroundColor(Color.parseColor("#eeeeee"));

                // For fit-center without the square option, the image is lifted out of
                // item_media_srl into the root, the wrapper is dropped, and the height becomes
                // wrap content so the cell height follows the loaded image.
                if (!isCenterCrop && !isSqareWhenFitCenter) {
                    item_media_srl.removeView(item_media_img);//去除img
                    ((ViewGroup) itemView).removeView(item_media_srl);//去除布局
                    ((ViewGroup) itemView).addView(item_media_img);//加入img
                    ViewGroup.LayoutParams layoutParams = item_media_img.getLayoutParams();//修改Height
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    item_media_img.setLayoutParams(layoutParams);
                }

                // Cell taps go to onClickImgVideo with the adapter's list and the current adapter
                // position, so items moved after binding still report the right entry.
                item_media_container.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = VH.this.getAdapterPosition();
                        // NO_POSITION means the holder is no longer tied to a position, for example during
                        // removal. Reading the list with it would fail.
                        if (position == RecyclerView.NO_POSITION)
                            return;
                        Map item = (Map) list.get(position);
                        onClickImgVideo(list, position, item);
                    }
                });
                item_media_del_icon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = VH.this.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION)
                            return;
                        Map item = (Map) list.get(position);
                        del(item);
                    }
                });

                // Returning false reports the long press as not handled; the listener is told
                // nothing about which cell was pressed.
                itemView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mediaContainerLongListener != null)
                            mediaContainerLongListener.onItemLongClick();
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Both callbacks receive the container and its live list, so a handler can pass them straight
     * on to delMedia or showMedia.
     */
    public interface MediaContainerListener {
        public void onDelete(MediaContainerTwo container, List list, Map item);

        public void onItemClick(MediaContainerTwo container, List list, int position, Map item);
    }

    public interface MediaContainerLongListener {
        public void onItemLongClick();
    }
}
