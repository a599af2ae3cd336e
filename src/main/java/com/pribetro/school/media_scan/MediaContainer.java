/*
 * Shows a grid of image, video and audio items, each a Map with "type" and "img_url" keys, with an
 * optional trailing add tile, and hands clicks and delete taps to a caller-supplied listener. init
 * must run first: it sets a grid layout, equal margins on every cell, a new backing list (ending
 * with the add tile when isShowAdd) and the adapter that shares that list. The adapter loads each
 * item's image through GlideUtil and shows the video, audio or delete badges by type. List
 * mutators such as addAll and clearData do not refresh the grid, so callers follow them with
 * notifyDataSetChanged; showMedia opens ActivityScanMedia with the media list minus the add tile.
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

public class MediaContainer extends RecyclerView {

    private MediaContainerListener mediaContainerListener;
    private MediaContainerLongListener mediaContainerLongListener;        //长按
    private Activity activity;
    /**
     * Applied to all four sides of every cell, so two neighbouring cells end up 2 * margin_px
     * apart.
     */
    private int margin_px;

    private AdapterImgVideo adapterImgVideo;
    /**
     * Raw list of Maps, the same object the adapter reads; when isShowAdd its last element is the
     * add tile, which getPureList, addAll and clearData rely on.
     */
    private List list;

    /**
     * Column count given to init; addAll restores it after a one-column layout when
     * isScaleWhenOneImage is on.
     */
    private int spanCount = 3;
    private int delResId = R.mipmap.ic_launcher;
    /**
     * Read only when addAddIcon builds the tile inside init, so a new value must be set before
     * init to show.
     */
    private int addResId = R.mipmap.ic_launcher;
    private boolean showDelIcon = false;
    /**
     * Read by init to decide whether to append the add tile, and by later list operations to skip
     * it; changing it after init leaves the list and this flag out of step.
     */
    private boolean isShowAdd = true;
    /**
     * Read with isSqareWhenFitCenter when each view holder is built: if both are false the square
     * wrapper is removed from the cell.
     */
    private boolean isCenterCrop = true;
    private boolean isSqareWhenFitCenter = false;
    /**
     * When on, addAll switches the grid to a single column while the list holds exactly one
     * element.
     */
    private boolean isScaleWhenOneImage = false;
    private GridLayoutManager gridLayoutManager;

    public interface MediaContainerListener {
        void onDelete(MediaContainer mediaContainer, List list, Map item);

        void onItemClick(MediaContainer mediaContainer, List list, int position, Map item);
    }

    public interface MediaContainerLongListener {
        void onItemLongClick();
    }

    public MediaContainer(Context context) {
        super(context);
    }

    public MediaContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMediaContainerLongListener(MediaContainerLongListener mediaContainerLongListener) {
        this.mediaContainerLongListener = mediaContainerLongListener;
    }

    /**
     * With a null listener nothing is set up: list, adapter and layout manager stay null.
     */
    public void init(Activity activity, int margin_px, int spanCount, MediaContainerListener mediaContainerListener) {
        if (mediaContainerListener == null) {
            return;
        }
        this.activity = activity;

        this.margin_px = margin_px;

        this.spanCount = spanCount;

        this.mediaContainerListener = mediaContainerListener;

        setNestedScrollingEnabled(false);
        setHasFixedSize(true);

        setLayoutManager(gridLayoutManager = new GridLayoutManager(getContext(), spanCount));
        addItemDecoration(new ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull State state) {
                super.onDrawOver(c, parent, state);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
                // Example: margin_px 8 gives 8 px at the grid edges and 16 px between adjacent
                // cells.
                outRect.set(MediaContainer.this.margin_px, MediaContainer.this.margin_px, MediaContainer.this.margin_px, MediaContainer.this.margin_px);
            }
        });

        // A fresh list each time, so the add tile is its only element after init and sits at
        // position 0.
        list = new ArrayList();

        if (isShowAdd) {
            addAddIcon();
        }

        // The adapter keeps this same list object, so later changes through addAll, clearData or
        // delMedia appear after a notify call.
        setAdapter(adapterImgVideo = new AdapterImgVideo(getContext(), list));

    }

    public List getList() {
        return list;
    }

    /**
     * Copies every element except the last, e.g. [a, b, add] gives [a, b]; without the add tile it
     * returns the live list itself, not a copy.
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
        }
        return this.list;
    }

    /**
     * Swaps the list for both container and adapter but does not refresh the grid; with isShowAdd
     * the last element of the new list is treated as the add tile.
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
        Map item = new HashMap();
        item.put("type", "type_add");
        // A resource id, not a URL, is stored here, so the adapter loads the tile through the same
        // GlideUtil call as media.
        item.put("img_url", addResId);
        list.add(item);
    }

    /**
     * Inserts before the add tile, e.g. [add] plus [a, b] gives [a, b, add]; with isShowAdd an
     * empty list is left unchanged, since there is no tile to insert before.
     */
    public void addAll(List list) {
        if (this.list == null) {
            return;
        }
        if (list == null) {
            return;
        }
        if (isShowAdd) {
            if (this.list.size() == 0) {
                return;
            }
            this.list.addAll(this.list.size() - 1, list);
        } else {
            this.list.addAll(list);
        }

        if (isScaleWhenOneImage) {
            // The size counts the add tile, so with isShowAdd one column is chosen only when the
            // list held just the tile and nothing was added.
            if (this.list.size() == 1) {
                if (gridLayoutManager.getSpanCount() != 1) {
                    gridLayoutManager.setSpanCount(1);
                }
            } else {
                if (gridLayoutManager.getSpanCount() != spanCount) {
                    gridLayoutManager.setSpanCount(spanCount);
                }
            }
        }

    }


    /**
     * Keeps only the last element when isShowAdd, on the rule that it is the add tile; span count
     * and grid refresh are left to the caller.
     */
    public void clearData() {
        if (list.size() == 0) {
            return;
        }
        if (isShowAdd) {
            Map addIcon = (Map) list.get(list.size() - 1);
            list.clear();
            list.add(addIcon);
        } else {
            list.clear();
        }
    }

    public AdapterImgVideo getAdapterImgVideo() {
        return adapterImgVideo;
    }

    /**
     * Only reports the tap; removing the item is left to the listener, for example through
     * delMedia.
     */
    private void del(Map item) {
        if (item == null) {
            return;
        }
        if (mediaContainerListener != null) {
            mediaContainerListener.onDelete(this, list, item);
        }
    }

    /**
     * List.remove(Object) drops the first element equal to item, and HashMap equality compares
     * entries, so of two maps with identical contents the earlier one goes; the whole grid is then
     * redrawn.
     */
    public void delMedia(List list, Map item) {
        list.remove(item);
        adapterImgVideo.notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        adapterImgVideo.notifyDataSetChanged();
    }

    /**
     * The list passed on includes the add tile, so the listener can tell a tap on it by the item's
     * "type" being "type_add".
     */
    private void onClickImgVideo(List list, int position, Map item) {
        if (item == null) {
            return;
        }
        if (mediaContainerListener != null) {
            mediaContainerListener.onItemClick(this, list, position, item);
        }
    }

    /**
     * Because the add tile is always last, a media position in the full list is the same index in
     * getPureList; data is ignored when isShowAdd.
     */
    public void showMedia(List data, int position, Map itemData) {
        if (isShowAdd) {
            ActivityScanMedia.show(activity, getPureList(), position);
        } else {
            ActivityScanMedia.show(activity, data, position);
        }
    }

    /**
     * 适配器ImgVideo
     */
    public class AdapterImgVideo extends RecyclerView.Adapter {

        private Context context;
        private List list;

        public AdapterImgVideo(@NonNull Context context, @NonNull List list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(context).inflate(R.layout.item_media, null));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            VH vh = (VH) holder;
            // The adapter's own list reference, which setList keeps equal to the container's.
            Map item = (Map) list.get(position);
            if (isCenterCrop) {
                GlideUtil.setNormalBmp_centerCrop(context, item.get("img_url"), vh.item_media_img, true);
            } else {
                GlideUtil.setNormalBmp_fitCenter(context, item.get("img_url"), vh.item_media_img, true);
            }

            // Only the image resource is set here; the visibility for each type is chosen below.
            if (showDelIcon) {
                vh.item_media_del_icon.setImageResource(delResId);
            }
            // An item with a missing or unknown type matches no branch, so the three badges keep
            // the visibility left from this holder's previous item.
            if (("" + item.get("type")).equals("type_img")) {
                //图片
                vh.item_media_video_icon.setVisibility(View.GONE);
                vh.item_media_audio_icon.setVisibility(View.GONE);
                if (showDelIcon) {
                    vh.item_media_del_icon.setVisibility(View.VISIBLE);
                } else {
                    vh.item_media_del_icon.setVisibility(View.GONE);
                }
            } else if (("" + item.get("type")).equals("type_video")) {
                //视频
                vh.item_media_video_icon.setVisibility(View.VISIBLE);
                vh.item_media_audio_icon.setVisibility(View.GONE);
                if (showDelIcon) {
                    vh.item_media_del_icon.setVisibility(View.VISIBLE);
                } else {
                    vh.item_media_del_icon.setVisibility(View.GONE);
                }
            } else if (("" + item.get("type")).equals("type_audio")) {
                //音频
                vh.item_media_video_icon.setVisibility(View.GONE);
                vh.item_media_audio_icon.setVisibility(View.VISIBLE);
                if (showDelIcon) {
                    vh.item_media_del_icon.setVisibility(View.VISIBLE);
                } else {
                    vh.item_media_del_icon.setVisibility(View.GONE);
                }
            } else if (("" + item.get("type")).equals("type_add")) {
                //添加按钮
                vh.item_media_video_icon.setVisibility(View.GONE);
                vh.item_media_audio_icon.setVisibility(View.GONE);
                // The add tile never shows a delete badge, whatever showDelIcon says, so it cannot
                // be passed to onDelete.
                vh.item_media_del_icon.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        private class VH extends RecyclerView.ViewHolder {

            RelativeLayout item_media_container;
            ResizableImageView item_media_img;
            ImageView item_media_del_icon;
            TextView item_media_video_icon;
            TextView item_media_audio_icon;
            SRelativeLayout item_media_srl;

            public VH(View itemView) {
                super(itemView);

                item_media_container = (RelativeLayout) itemView.findViewById(R.id.item_media_container);
                item_media_img = (ResizableImageView) itemView.findViewById(R.id.item_media_img);
                item_media_del_icon = (ImageView) itemView.findViewById(R.id.item_media_del_icon);
                item_media_video_icon = (TextView) itemView.findViewById(R.id.item_media_video_icon);
                item_media_audio_icon = (TextView) itemView.findViewById(R.id.item_media_audio_icon);
                item_media_srl = (SRelativeLayout) itemView.findViewById(R.id.item_media_srl);

                item_media_img.setBackgroundColor(Color.parseColor("#eeeeee"));

                // These flags are read once when the holder is built, so changing them later only
                // affects holders created afterwards.
                if (isCenterCrop || isSqareWhenFitCenter) {

                } else {
                    //非正方形：移除方形容器，图片高度自适应
                    item_media_srl.removeView(item_media_img);
                    ((ViewGroup) itemView).removeView(item_media_srl);
                    ((ViewGroup) itemView).addView(item_media_img);
                    // The image was detached from the wrapper first because a view can have only
                    // one parent; it is now a direct child of the cell root.
                    ViewGroup.LayoutParams layoutParams = item_media_img.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    item_media_img.setLayoutParams(layoutParams);
                }

                item_media_container.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO_POSITION is returned when the item has been removed but the layout
                        // has not yet caught up, so the tap is ignored rather than reading a wrong
                        // index.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Map item = (Map) list.get(position);
                        onClickImgVideo(list, position, item);
                    }
                });

                item_media_del_icon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // Read from the adapter's list at tap time, so the map passed to del is
                        // the one currently at that position.
                        Map item = (Map) list.get(position);
                        del(item);
                    }
                });

                itemView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mediaContainerLongListener != null) {
                            mediaContainerLongListener.onItemLongClick();
                        }
                        // Returns false, so the long press is reported as not consumed.
                        return false;
                    }
                });

            }
        }
    }

}
