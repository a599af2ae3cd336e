/*
 * Lists comments on a work arrangement, each element converted to a Map and shown with a round
 * photo, name, comment text and time. A comment's commentAnnex field is parsed into a list and
 * split in place. Entries of type "type_file" become FileEntity items shown through
 * FilePickerShowAdapter in the row's rl_file list, and the remaining entries go to the row's
 * MediaContainer. Both the photo preview and the container need an Activity, so the context must
 * be one.
 */
package com.pribetro.school.adapter;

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

public class AdapterOAWorkArrangePlan extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterOAWorkArrangePlan(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_work_arrange_plan, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // objToMap converts each element, so the list may hold objects that are not yet maps.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;


        GlideUtil.setRoundBmp_centerCrop(context, "" + map.get("photo"), R.drawable.default_head,
                R.drawable.default_head, vh.iv_photo, true);
        // Registers the photo for tap-to-preview with the same URL loaded just above.
        SingleImgScan.scan((Activity) context, vh.iv_photo, "" + map.get("photo"));
        vh.btv_name.setText(StringUtil.formatNullTo_("" + map.get("name")));
        vh.btv_comment.setText(StringUtil.formatNullTo_("" + map.get("comment")));
        vh.btv_createTime.setText(StringUtil.formatNullTo_("" + map.get("createTime")));
        // commentAnnex is passed through disloadLayerOfList before parsing; a null or empty result
        // takes the else branch.
        List info = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList("" + map.get("commentAnnex")));
        L.i(info);
        if (info != null && info.size() != 0) {
            ArrayList<FileEntity> arr = new ArrayList<>();
            for (int i = 0; i < info.size(); i++) {
                Map<String, String> file = (Map<String, String>) info.get(i);
                // Only entries whose type is exactly "type_file" become files; any other entry
                // stays in info.
                if ("type_file".equals(file.get("type"))) {
                    FileEntity fileEntity = new FileEntity(1, "", "");
                    fileEntity.setUri("" + file.get("file_url"));
                    fileEntity.setSize("" + file.get("size"));
                    fileEntity.setName("" + file.get("name"));

                    String[] subffix = {};
                    int icon = R.mipmap.file_picker_def;
                    // The suffix match is case-sensitive against upper-case names: IMG sets the
                    // icon to 0, and any unlisted suffix keeps file_picker_def.
                    if ("TXT".equals("" + file.get("suffix"))) {
                        icon = R.mipmap.file_picker_txt;
                    } else if ("PDF".equals("" + file.get("suffix"))) {
                        icon = R.mipmap.file_picker_pdf;
                    } else if ("DOC".equals("" + file.get("suffix"))) {
                        icon = R.mipmap.file_picker_word;
                    } else if ("PPT".equals("" + file.get("suffix"))) {
                        icon = R.mipmap.file_picker_ppt;
                    } else if ("XLS".equals("" + file.get("suffix"))) {
                        icon = R.mipmap.file_picker_excle;
                    } else if ("IMG".equals("" + file.get("suffix"))) {
                        icon = 0;
                    }
                    fileEntity.setFileType(new FileType("" + file.get("suffix"), subffix, icon));
                    arr.add(fileEntity);

                    // files go to the file list; the rest stay for the media container
                    info.remove(i);
                    // Stepping back after the removal makes the loop re-check the same index,
                    // which now holds the next entry. For [image, file, image], the file at index
                    // 1 is removed, i goes to 0 and then 1, and the second image is still checked.
                    i--;
                }
            }

            // A new FilePickerShowAdapter is built on every bind, holding only this row's files.
            FilePickerShowAdapter filePickerShowAdapter = new FilePickerShowAdapter(context, arr);
            vh.rl_file.setAdapter(filePickerShowAdapter);


            vh.item_img_mediacontainer.setVisibility(View.VISIBLE);
            // Clearing first keeps a recycled container from showing the previous row's media next
            // to the new entries.
            vh.item_img_mediacontainer.clearData();
            vh.item_img_mediacontainer.addAll(info);
            vh.item_img_mediacontainer.getAdapter().notifyDataSetChanged();
        } else {
            // Hiding the container and detaching the file adapter keep a recycled row from showing
            // an earlier comment's attachments.
            vh.item_img_mediacontainer.setVisibility(View.GONE);
            vh.rl_file.setAdapter(null);
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView iv_photo;
        BaseTextView btv_name, btv_comment, btv_createTime;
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

            // The file list's layout manager and the container are set up once per holder, not on
            // each bind.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rl_file.setLayoutManager(linearLayoutManager);
            item_img_mediacontainer.setShowAdd(false);
            item_img_mediacontainer.setScaleWhenOneImage(false);
            // A tap on a media item calls showMedia, and a delete event calls delMedia on the same
            // container, each with the data and map the container passes in.
            item_img_mediacontainer.init((Activity) context, 5, 3, new MediaContainer.MediaContainerListener() {
                @Override
                public void onItemClick(MediaContainer mediaContainer, List data, int position, Map dataMap) {
                    mediaContainer.showMedia(data, position, dataMap);
                }

                @Override
                public void onDelete(MediaContainer mediaContainer, List data, Map dataMap) {
                    mediaContainer.delMedia(data, dataMap);
                }
            });
        }
    }
}
