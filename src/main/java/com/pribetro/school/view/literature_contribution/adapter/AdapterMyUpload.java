/*
 * Shows document records in a RecyclerView, one row per list entry, as either downloaded or
 * uploaded documents depending on how the hosting activity was launched. Each entry is turned into
 * a map by JsonHelper. The outer map supplies the record time, and its nested "document" map
 * supplies the headline, college name, uploader nickname and file metadata. The file extension
 * picks the row icon. Tapping a row reads that entry again and opens
 * ActivityDocumentSharingDetails for a result, passing the document id.
 */
package com.pribetro.school.view.literature_contribution.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.literature_contribution.ActivityDocumentSharingDetails;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterMyUpload extends RecyclerView.Adapter {
    /**
     * Must be an Activity, because bind reads its launching intent and the click handler starts
     * the details screen from it; both places cast it.
     */
    private Context context;
    /**
     * The caller's list is kept by reference and read directly by getItemCount and every bind, so
     * changes to it only show after a RecyclerView notify call.
     */
    private List list;

    public AdapterMyUpload(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_my_upload, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Each row reads two levels: the outer record map for the time, and its "document" map for
        // everything else.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        Map documentMap = JsonHelper.getInstance().objToMap(map.get("document"));
        vh.btv_name.setText(StringUtil.formatNullTo_(documentMap.get("headline")));
        vh.btv_collegeName.setText(StringUtil.formatNullTo_(documentMap.get("collegeName")));
        // The label follows the host activity's intent. A "page" extra of 1 gives the
        // download-time label, and any other value, or no extra at all (default 0), gives the
        // upload-time label. Either way the value shown is the record's recordTime.
        if (((Activity) context).getIntent().getIntExtra("page", 0)==1){
            vh.btv_createTime.setText("下载时间："+StringUtil.formatNullTo_(map.get("recordTime")));
        }else{
            vh.btv_createTime.setText("上传时间："+StringUtil.formatNullTo_(map.get("recordTime")));
        }
        // The nickname sits one level deeper than the other fields, under document.user.
        vh.btv_nickName.setText("来自："+StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(documentMap.get("user")).get("nickName")));
        Map metadataMap = JsonHelper.getInstance().objToMap(documentMap.get("metadata"));

        // Starts at the unknown-format icon, which stays when no extension branch matches.
        int fileId = R.mipmap.file_format_unknow;
        // Appending "" turns a missing extension into the text "null", which matches no branch.
        // equalsIgnoreCase makes case irrelevant, so ext "DOCX" lands in the doc branch and gives
        // file_format_doc. Note that xls and xlsx get separate icons while doc and docx share one.
        if ("txt".equalsIgnoreCase(metadataMap.get("ext") + "")){
            fileId = R.mipmap.file_format_txt;
        }else if ("doc".equalsIgnoreCase(metadataMap.get("ext") + "")||"docx".equalsIgnoreCase(metadataMap.get("ext") + "")){
            fileId = R.mipmap.file_format_doc;
        }else if ("ppt".equalsIgnoreCase(metadataMap.get("ext") + "")||"pptx".equalsIgnoreCase(metadataMap.get("ext") + "")){
            fileId = R.mipmap.file_format_ppt;
        }else if ("xls".equalsIgnoreCase(metadataMap.get("ext") + "")){
            fileId = R.mipmap.file_format_xls;
        }else if ("xlsx".equalsIgnoreCase(metadataMap.get("ext") + "")){
            fileId = R.mipmap.file_format_xlsx;
        }else if ("png".equalsIgnoreCase(metadataMap.get("ext") + "")){
            fileId = R.mipmap.file_format_png;
        }else if ("pdf".equalsIgnoreCase(metadataMap.get("ext") + "")){
            fileId = R.mipmap.file_format_pdf;
        }else if ("jpg".equalsIgnoreCase(metadataMap.get("ext") + "")){
            fileId = R.mipmap.file_format_empty;
        }else if ("zip".equalsIgnoreCase(metadataMap.get("ext") + "")||"rar".equalsIgnoreCase(metadataMap.get("ext") + "")){
            fileId = R.mipmap.file_format_zip;
        }else if ("img".equalsIgnoreCase(metadataMap.get("ext") + "")){
            fileId = R.mipmap.file_img;
        }else if ("audio".equalsIgnoreCase(metadataMap.get("ext") + "")){
            fileId = R.mipmap.file_audio;
        }else if ("video".equalsIgnoreCase(metadataMap.get("ext") + "")){
            fileId = R.mipmap.file_video;
        }
        vh.iv_type.setImageResource(fileId);


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_name;
        BaseTextView btv_collegeName;
        BaseTextView btv_nickName;
        BaseTextView btv_createTime;
        private ImageView iv_type;
        /**
         * Views are looked up once per holder and reused across binds. The click listener is also
         * set here, so it must resolve the row at click time instead of capturing a bound
         * position.
         */
        public VH(View itemView) {
            super(itemView);
            iv_type = (ImageView) itemView.findViewById(R.id.iv_type);
            btv_name = (BaseTextView) itemView.findViewById(R.id.btv_name);
            btv_nickName = (BaseTextView) itemView.findViewById(R.id.btv_nickName);
            btv_collegeName = (BaseTextView) itemView.findViewById(R.id.btv_collegeName);
            btv_createTime = (BaseTextView) itemView.findViewById(R.id.btv_createTime);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION is returned while the item is being removed or
                    // not yet laid out. Indexing the list with it would fail.
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    // The entry is re-read from the list at click time so it matches the row
                    // currently shown at that position.
                    Map map = JsonHelper.getInstance().objToMap(list.get(position));
                    Map documentMap = JsonHelper.getInstance().objToMap(map.get("document"));
                    Intent intent = new Intent();
                    // Request code 1 comes back with the result in the hosting activity's result
                    // callback.
                    intent.setClass(context,ActivityDocumentSharingDetails.class);
                    intent.putExtra("id",StringUtil.formatNullTo_(documentMap.get("id")));
                    ((Activity) context).startActivityForResult(intent,1);
                }
            });
        }
    }
}
