/*
 * Shows media entries, each a Map with "type" and "img_url" keys, as a non-scrolling grid that can
 * end with an add tile. init must run first: it builds the grid layout, the uniform margin
 * decoration, the backing list and the adapter, and the list methods after it assume that, while
 * isShowAdd is on, the last entry is the add tile. Taps on a tile or its delete icon pass from the
 * view holder to the registered listener, which may then call showMedia to open ActivityScanMedia
 * or delMedia to remove an entry. Long presses go to a separate, optional listener.
 */
package com.pribetro.school.media_scan;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaContainer1 extends RecyclerView {
    private Activity activity;
    private GridLayoutManager gridLayoutManager;
    private int margin_px;
    private int spanCount = 3;
    private List list;
    private AdapterImgVideo adapterImgVideo;
    /**
     * Set on the delete icon at bind time, and only while showDelIcon is true.
     */
    private int delResId = R.mipmap.face_recognition_upload;
    /**
     * Copied into the add tile's img_url when init builds the list, so a change after init does
     * not reach the existing tile.
     */
    private int addResId = R.mipmap.ic_launcher;
    private boolean showDelIcon = false;
    /**
     * Read by init, getPureList, addAll, clearData and showMedia, which all treat the last entry
     * as the add tile while this is true; set it before init so the list's contents and these
     * methods agree.
     */
    private boolean isShowAdd = true;
    /**
     * Picks centerCrop or fitCenter loading at bind time, and at holder creation decides with
     * isSqareWhenFitCenter whether the image stays inside its square container.
     */
    private boolean isCenterCrop = true;
    private boolean isSqareWhenFitCenter = false;
    /**
     * Checked only in addAll, which switches between one column and spanCount.
     */
    private boolean isScaleWhenOneImage = false;
    private MediaContainerListener mediaContainerListener;
    private MediaContainerLongListener mediaContainerLongListener;

    public MediaContainer1(Context context) {
        super(context);
    }

    public MediaContainer1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaContainer1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMediaContainerLongListener(MediaContainerLongListener mediaContainerLongListener) {
        this.mediaContainerLongListener = mediaContainerLongListener;
    }

    //-----------------------------------长按-----------------------------------------
//region 长按
    public interface MediaContainerLongListener {
        /**
         * Fired with no arguments on a long press of any tile, the add tile included.
         */
        void onItemLongClick();
    }
    //endregion


    //-----------------------------------点击事件-----------------------------------------
/*region 点击事件*/

    public interface MediaContainerListener {
        /**
         * Receives the adapter's list and the tapped index; the add tile arrives here too, so an
         * implementation tells it apart by its "type" value.
         */
        void onItemClick(MediaContainer1 mediaContainer, List list, int pos, Map imgVideo); //imgVideo是有值的

        /**
         * Only a request: nothing is removed until the implementation calls delMedia or edits the
         * list itself.
         */
        void onDelete(MediaContainer1 mediaContainer, List list, Map imgVideo);
    }
/*endregion*/

    //--------------------------------------初始化--------------------------------------------
/*region 初始化*/
    public void init(Activity activity, int margin_px, int spanCount, MediaContainerListener mediaContainerListener) {
        // A null listener leaves list, layout manager and adapter unset, and every later method
        // assumes init has completed.
        if (mediaContainerListener == null) {
            return; //没有监听是不能初始化的
        }
        this.activity = activity;
        this.margin_px = margin_px;
        this.spanCount = spanCount;
        this.mediaContainerListener = mediaContainerListener;

        setNestedScrollingEnabled(false);//不要滑动
        setHasFixedSize(true);//布局确定大小
        // spanCount is kept in a field so addAll can restore it after switching to a single
        // column.
        setLayoutManager(gridLayoutManager = new GridLayoutManager(getContext(), spanCount));
        addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDrawOver(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                // Every side gets margin_px, so neighbouring tiles sit two margins apart: 8 px
                // gives 16 px gaps between tiles and 8 px at the edges.
                outRect.set(MediaContainer1.this.margin_px, MediaContainer1.this.margin_px, MediaContainer1.this.margin_px, MediaContainer1.this.margin_px);//四周间距均为margin_px
            }
        });
        // A fresh list replaces any list handed to setList before init; with the add tile on, that
        // tile is its only entry.
        list = new ArrayList();
        if (isShowAdd) {
            addAddIcon();
        }
        // The adapter holds the same list object, so edits made through this class show after the
        // next notify call.
        setAdapter(adapterImgVideo = new AdapterImgVideo(getContext(), list));
    }
/*endregion*/

    //--------------------------------------增删改查--------------------------------------------
/*region 增删查*/
    public List getList() {
        return list;
    }

    /**
     * Drops the last entry as the add tile: [a, b, add] gives a new list [a, b], and [add] gives
     * an empty one. Without the add tile the live list itself is returned, not a copy.
     */
    public List getPureList() {
        if (isShowAdd) {
            List new_list = new ArrayList();
            for (int i = 0; i < list.size() - 1; i++) {
                if (i != list.size() - 1) {
                    new_list.add(list.get(i));
                }
            }
            return new_list;
        } else {
            return list;
        }
    }

    public void setList(List list) {
        // Both the view and the adapter switch to the new list before the redraw. No add tile is
        // appended, so with isShowAdd on the caller's list has to end with one for addAll,
        // clearData and getPureList to work on it.
        this.list = list;
        if (adapterImgVideo != null) {
            adapterImgVideo.list = list;
            adapterImgVideo.notifyDataSetChanged();
        }
    }

    public void setDelResId(int delResId) {
        this.delResId = delResId;
    }

    public void setAddResId(int addResId) {
        this.addResId = addResId;
    }

    //---------------------------------------显示属性----------------------------------------------
/*region 显示属性*/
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

    public boolean isScaleWhenOneImage() { //只有一项时改为单列显示
        return isScaleWhenOneImage;
    }

    public void setScaleWhenOneImage(boolean scaleWhenOneImage) {
        isScaleWhenOneImage = scaleWhenOneImage;
    }
/*endregion*/

    //增加 +号 icon
    private void addAddIcon() {
        // The "type_add" value makes the adapter hide all three icons; img_url carries the
        // resource id for the image loader.
        Map add = new HashMap();
        add.put("type", "type_add");
        add.put("img_url", addResId);
        list.add(add);
    }


    public void addAll(List list) {
        // Returns quietly when init has not built the list yet.
        if (this.list == null) {
            return;
        }
        if (list == null) {
            return;
        }
        // New entries go before the last index so the add tile stays last: [x, add] plus [a, b]
        // becomes [x, a, b, add]. An empty list here means the add tile is missing, and nothing is
        // inserted. No branch notifies the adapter.
        if (isShowAdd) {
            if (this.list.size() == 0) {
                return;
            } else {
                this.list.addAll(this.list.size() - 1, list);
            }
        } else {
            this.list.addAll(list);
        }
        //判断1张的情况
        if (isScaleWhenOneImage) {
            // The size includes the add tile, so with it on, one column is used only when [add] is
            // all that remains; [a, add] has size 2 and gets spanCount back.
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

    public void clearData() {
        // list is read without a null check, so init must have run. With the add tile on, the last
        // entry is kept: [a, b, add] becomes [add]. The adapter is not notified here.
        if (list.size() == 0) {
            return;
        }
        if (isShowAdd) {
            Map add = (Map) list.get(list.size() - 1);
            list.clear();//移除所有
            list.add(add);//添加+号
        } else {
            list.clear();//移除所有
        }
    }

/*endregion*/

    public AdapterImgVideo getAdapterImgVideo() {
        return adapterImgVideo;
    }

    //-----------------------------------------删除-------------------------------------------
/*region 删除*/
    private void del(Map imgVideo) {
        // Removes nothing itself; it hands the container's whole list and the tapped entry to
        // onDelete.
        if (imgVideo == null) {
            return;
        }
        if (mediaContainerListener == null) {
            return;
        } else {
            mediaContainerListener.onDelete(MediaContainer1.this, list, imgVideo);
        }
    }

    public void delMedia(List list, Map imgVideo) {
        // Removes the first entry equal to imgVideo; the redraw reflects this only when the list
        // passed in is the adapter's own list.
        list.remove(imgVideo);
        adapterImgVideo.notifyDataSetChanged();
    }
/*endregion*/

    //-----------------------------------------点击预览-------------------------------------------
/*region 点击预览*/
    private void onClickImgVideo(List list, int pos, Map imgVideo) {
        if (imgVideo == null) {
            return;
        }
        if (mediaContainerListener == null) {
            return;
        } else {
            mediaContainerListener.onItemClick(MediaContainer1.this, list, pos, imgVideo);
        }
    }

    public void showMedia(List list, int pos, Map imgVideo) {
        // pos counts from the start of the full list. Since the add tile is last, the same index
        // names the same media in getPureList, and the list argument is ignored in this branch.
        if (isShowAdd) {
            ActivityScanMedia.show(activity, getPureList(), pos);
        } else {
            ActivityScanMedia.show(activity, list, pos);
        }
    }

/*endregion*/

    //----------------------------------适配器---------------------------------------------
/*region 适配器*/
    public class AdapterImgVideo extends RecyclerView.Adapter {
        private Context context;
        /**
         * The same object as the container's list after init or setList; the holders' click
         * handlers read it as well.
         */
        private List list;

        public AdapterImgVideo(Context context, List list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(context).inflate(R.layout.item_media, null));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VH vh = (VH) holder;
            Map map = (Map) list.get(position);
            Log.e("---->>1", "onBindViewHolder: "+map.size() );
            //图片加载
            if (isCenterCrop) {
                Log.e("---->>", "onBindViewHolder: ");
                GlideUtil.setNormalBmp_centerCrop(context, map.get("img_url"), vh.item_media_img,true);
            } else {
                Log.e("---->>1", "onBindViewHolder: ");
                GlideUtil.setNormalBmp_fitCenter(context, map.get("img_url"), vh.item_media_img,true);
            }

            // Only the drawable is set here; visibility is chosen per type below.
            if (showDelIcon) {
                vh.item_media_del_icon.setImageResource(delResId);
            }
            // Appending "" turns a missing type into "null" rather than throwing. An entry whose
            // type matches none of the four keeps the icon visibility left over from the holder's
            // previous binding.
            if ((map.get("type") + "").equals("type_img")) {
                vh.item_media_video_icon.setVisibility(GONE);
                vh.item_media_audio_icon.setVisibility(GONE);
                if (showDelIcon) {
                    vh.item_media_del_icon.setVisibility(VISIBLE); //显示
                } else {
                    vh.item_media_del_icon.setVisibility(GONE);
                }
            } else if ((map.get("type") + "").equals("type_video")) {
                vh.item_media_video_icon.setVisibility(VISIBLE);
                vh.item_media_audio_icon.setVisibility(GONE);
                if (showDelIcon) {
                    vh.item_media_del_icon.setVisibility(VISIBLE); //显示
                } else {
                    vh.item_media_del_icon.setVisibility(GONE);
                }
            } else if ((map.get("type") + "").equals("type_audio")) {
                vh.item_media_video_icon.setVisibility(GONE);
                vh.item_media_audio_icon.setVisibility(VISIBLE);
                if (showDelIcon) {
                    vh.item_media_del_icon.setVisibility(VISIBLE); //显示
                } else {
                    vh.item_media_del_icon.setVisibility(GONE);
                }
            } else if ((map.get("type") + "").equals("type_add")) {
                vh.item_media_video_icon.setVisibility(GONE);
                vh.item_media_audio_icon.setVisibility(GONE);
                vh.item_media_del_icon.setVisibility(GONE); //默认隐藏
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

                //设置图片的背景色
                item_media_img.setBackgroundColor(Color.parseColor("#eeeeee"));
                //不裁剪且不要求正方形时,去掉方形容器,按图片自身比例显示
                if (!isCenterCrop && !isSqareWhenFitCenter) {
                    // This runs once per holder, so changing isCenterCrop or isSqareWhenFitCenter
                    // later does not reshape holders that already exist.
                    item_media_srl.removeView(item_media_img);
                    ((ViewGroup) itemView).removeView(item_media_srl);
                    ((ViewGroup) itemView).addView(item_media_img);
                    //调整图片高度,设置为wrap,否则使用之前的高度
                    ViewGroup.LayoutParams layoutParams = item_media_img.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    item_media_img.setLayoutParams(layoutParams);
                }

                item_media_container.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = getAdapterPosition();
                        // NO_POSITION is returned while a holder is
                        // being removed or before layout catches up. list.get(-1) would throw.
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The add tile is forwarded too; its map carries type "type_add".
                        Map imgVideo = (Map) list.get(pos);
                        onClickImgVideo(list, pos, imgVideo);
                    }
                });
                item_media_del_icon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        // The delete icon is hidden on the add tile, so this path receives media
                        // entries.
                        Map imgVideo = (Map) list.get(pos);
                        del(imgVideo);
                    }
                });
                itemView.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if(mediaContainerLongListener!=null){
                            mediaContainerLongListener.onItemLongClick();
                        }
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
            }
        }
    }
/*endregion*/

}
