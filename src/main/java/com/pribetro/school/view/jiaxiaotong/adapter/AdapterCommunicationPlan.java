/*
 * Binds each reply map in the list into a row with avatar, name, reply text, time and attachments.
 * The "attached" value is parsed into a list of maps and split in place. Entries whose "type" is
 * "type_file" become FileEntity rows in a vertical nested RecyclerView via FilePickerShowAdapter.
 * Every other entry stays in the parsed list and goes to the MediaContainer grid. Each holder sets
 * up its nested list and media container once, and binding only swaps in data, so the context must
 * be an Activity for both the holder and the bind casts.
 */
package com.pribetro.school.view.jiaxiaotong.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.L;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.filepicker.adapter.FilePickerShowAdapter;
import com.pribetro.school.view.oa.filepicker.model.FileEntity;
import com.pribetro.school.view.oa.filepicker.model.FileType;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Elements of list must be Maps, since onBindViewHolder casts each one directly.
 */
public class AdapterCommunicationPlan extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterCommunicationPlan(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_communication_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        // The `+ ""` concatenation turns a missing photo into the text "null", so Glide falls back
        // to the default_head placeholder and error images.
        GlideUtil.setRoundBmp_centerCrop(context, map.get("userPhoto") + "", R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);
        // The cast throws ClassCastException unless the adapter was built with an Activity
        // context.
        SingleImgScan.scan((Activity) context, vh.iv_photo, map.get("userPhoto") + "");
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("userName")));
        vh.btv_comment.setText(StringUtil.formatNullTo_(map.get("reply")));
        vh.btv_createTime.setText(StringUtil.formatNullTo_(map.get("replyTime")));
        // The attached text passes through two StringUtil helpers before jsonToList. The result
        // may be null, which the next check handles.
        List fileEntities = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(StringUtil.formatNullTo_(map.get("attached"))));
        L.i(fileEntities);
        // Null or empty attachments clear the file adapter and hide the media container, so a
        // recycled holder shows nothing from its previous row.
        if(fileEntities!=null  && fileEntities.size() !=0){
            ArrayList<FileEntity> filePickers = new ArrayList<>();
            for(int i=0;i<fileEntities.size();i++){
                Map attached = (Map) fileEntities.get(i);
                // Only "type_file" entries become file rows. Anything else is left in fileEntities
                // and later fed to the media container.
                if("type_file".equals(attached.get("type"))){
                    FileEntity file = new FileEntity(1, "", "");
                    file.setUri(attached.get("file_url")+"");
                    file.setSize(attached.get("size")+"");
                    file.setName(attached.get("name")+"");
                    String[] fileSuffix ={};
                    // This is the icon when no suffix matches. Comparisons are exact and
                    // case-sensitive, so "pdf" in lowercase keeps the default icon.
                    int fileResId = R.mipmap.file_picker_def;
                    if("TXT".equals(attached.get("suffix")+"")){//txt
                        fileResId = R.mipmap.file_picker_txt;
                    }else if("PDF".equals(attached.get("suffix")+"")){//pdf
                        fileResId = R.mipmap.file_picker_pdf;
                    }else if("DOC".equals(attached.get("suffix")+"")){//word
                        fileResId = R.mipmap.file_picker_word;
                    }else if("PPT".equals(attached.get("suffix")+"")){//ppt
                        fileResId = R.mipmap.file_picker_ppt;
                    }else if("XLS".equals(attached.get("suffix")+"")){//excle
                        fileResId = R.mipmap.file_picker_excle;
                    }else if("IMG".equals(attached.get("suffix")+"")){//图片
                        // An "IMG" suffix gets resource id 0 instead of a mipmap icon.
                        fileResId = 0;
                    }
                    FileType fileType = new FileType(attached.get("suffix")+"", fileSuffix, fileResId);
                    file.setFileType(fileType);
                    filePickers.add(file);
                    // Removing here is what splits the list. For example, with [img, file, img],
                    // i=1 removes the file, i goes back to 0 then up to 1, and the second img is
                    // checked. The result is fileEntities=[img, img] and filePickers=[file].
                    fileEntities.remove(i);
                    // stay on this index, the next element has moved into it
                    i--;
                }

            }
            FilePickerShowAdapter adapter = new FilePickerShowAdapter(context, filePickers);
            vh.rl_file.setAdapter(adapter);
            vh.item_img_mediacontainer.setVisibility(View.VISIBLE);
            // Clearing first is needed because the holder is reused, so addAll would otherwise
            // append to the previous row's media.
            vh.item_img_mediacontainer.clearData();
            vh.item_img_mediacontainer.addAll(fileEntities);
            vh.item_img_mediacontainer.getAdapter().notifyDataSetChanged();
        }else {
            vh.rl_file.setAdapter(null);
            vh.item_img_mediacontainer.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView iv_photo;
        BaseTextView btv_name;
        BaseTextView btv_comment;
        BaseTextView btv_createTime;
        MediaContainer item_img_mediacontainer;
        RecyclerView rl_file;

        public VH(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_comment = itemView.findViewById(R.id.btv_comment);
            btv_createTime = itemView.findViewById(R.id.btv_createTime);
            item_img_mediacontainer = itemView.findViewById(R.id.item_img_mediacontainer);
            rl_file = itemView.findViewById(R.id.rl_file);
            // The vertical layout manager is attached once per holder. Binding only replaces the
            // adapter.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.VERTICAL);//添加为垂直方向
            rl_file.setLayoutManager(manager);//给RecyclerView在绑定LinearLayoutManager


            // The container is set up for display only, with no add tile and no special scaling
            // for a single image.
            item_img_mediacontainer.setShowAdd(false);
            item_img_mediacontainer.setScaleWhenOneImage(false);
            // The listener hands item clicks and deletes straight back to the same container's
            // showMedia and delMedia.
            item_img_mediacontainer.init((Activity) context, 5, 3, new MediaContainer.MediaContainerListener() {




                @Override
                public void onItemClick(MediaContainer mediaContainer, List list, int itemPosition, Map map) {
                    mediaContainer.showMedia(list, itemPosition, map);
                }

                @Override
                public void onDelete(MediaContainer mediaContainer, List list, Map map) {
                    mediaContainer.delMedia(list, map);
                }
            });
        }
    }


}
