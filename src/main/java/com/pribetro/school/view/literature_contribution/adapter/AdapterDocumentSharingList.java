/*
 * Binds a list of shared documents: fee or a free label, headline, college, creation time,
 * uploader nickname and a file-type icon. The icon is chosen from the metadata's "ext" value,
 * which is derived from the file URL when it is blank. Tapping a row opens
 * ActivityDocumentSharingDetails with the document id.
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

public class AdapterDocumentSharingList extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterDocumentSharingList(Context context, List list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_document_sharing_list,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Only the exact text "0.0" counts as free and is shown as "免费" in the blue colour. Any
        // other value, such as "0", is shown as given in the red colour.
        if ("0.0".equals(StringUtil.formatNullTo_(map.get("fee")))) {
            vh.btv_fee.setText("免费");
            vh.btv_fee.setTextColor(context.getResources().getColor(R.color.c438FE2));
        }else {
            vh.btv_fee.setTextColor(context.getResources().getColor(R.color.cF15A4A));
            vh.btv_fee.setText(StringUtil.formatNullTo_(map.get("fee")));
        }
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("headline")));
        vh.btv_collegeName.setText(StringUtil.formatNullTo_(map.get("collegeName")));
        vh.btv_createTime.setText(StringUtil.formatNullTo_(map.get("createTime")));
        // The nickname is read from the nested "user" map and prefixed with "来自：".
        vh.btv_nickName.setText("来自："+StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(map.get("user")).get("nickName")));
        Map objToMap = JsonHelper.getInstance().objToMap(map.get("metadata"));
        // When "ext" is blank, the text after the last dot of fileUrl is stored back into the
        // metadata map as the extension. For example, "a/report.final.PDF" splits into [a/report,
        // final, PDF], which gives "PDF". A URL without a dot gives the whole string.
        if ("".equals(StringUtil.formatNullTo_(objToMap.get("ext")))) {
            String[] splitStr = (StringUtil.formatNullTo_(objToMap.get("fileUrl"))).split("\\.");
            objToMap.put("ext",splitStr[splitStr.length-1]);
        }
        // Falls back to the unknown-format icon when no branch matches. Every comparison ignores
        // case, so "PDF" selects the pdf icon.
        int img=R.mipmap.file_format_unknow;
        if ("txt".equalsIgnoreCase(""+objToMap.get("ext"))){
            img=R.mipmap.file_format_txt;
        }else if ("doc".equalsIgnoreCase(""+objToMap.get("ext"))||
                "docx".equalsIgnoreCase(""+objToMap.get("ext"))){
            img=R.mipmap.file_format_doc;
        }else if ("ppt".equalsIgnoreCase(""+objToMap.get("ext"))||
                "pptx".equalsIgnoreCase(""+objToMap.get("ext"))){
            img=R.mipmap.file_format_ppt;
        }else if ("xls".equalsIgnoreCase(""+objToMap.get("ext"))){
            img=R.mipmap.file_format_xls;
        }else if ("xlsx".equalsIgnoreCase(""+objToMap.get("ext"))){
            img=R.mipmap.file_format_xlsx;
        }else if ("png".equalsIgnoreCase(""+objToMap.get("ext"))){
            img=R.mipmap.file_format_png;
        }else if ("pdf".equalsIgnoreCase(""+objToMap.get("ext"))){
            img=R.mipmap.file_format_pdf;
        }else if ("jpg".equalsIgnoreCase(""+objToMap.get("ext"))){
            img=R.mipmap.file_format_empty;
        }else if ("zip".equalsIgnoreCase(""+objToMap.get("ext"))||
                "rar".equalsIgnoreCase(""+objToMap.get("ext"))){
            img=R.mipmap.file_format_zip;
        }else if ("img".equalsIgnoreCase(""+objToMap.get("ext"))){
            // Besides real file extensions, the generic values "img", "audio" and "video" are also
            // matched, each to its own media icon.
            img=R.mipmap.file_img;
        }else if ("audio".equalsIgnoreCase(""+objToMap.get("ext"))){
            img=R.mipmap.file_audio;
        }else if ("mp4".equalsIgnoreCase(""+objToMap.get("ext"))||
                "video".equalsIgnoreCase(""+objToMap.get("ext"))){
            img=R.mipmap.file_video;
        }
        vh.iv_type.setImageResource(img);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder{
        BaseTextView btv_fee;
        BaseTextView btv_name;
        BaseTextView btv_nickName;
        BaseTextView btv_collegeName;
        BaseTextView btv_createTime;
        private ImageView iv_type;

        public VH(View itemView) {
            super(itemView);
            iv_type=itemView.findViewById(R.id.iv_type);
            btv_fee=itemView.findViewById(R.id.btv_fee);
            btv_name=itemView.findViewById(R.id.btv_name);
            btv_nickName=itemView.findViewById(R.id.btv_nickName);
            btv_collegeName=itemView.findViewById(R.id.btv_collegeName);
            btv_createTime=itemView.findViewById(R.id.btv_createTime);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks arriving while the holder has no adapter position are ignored.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition==RecyclerView.NO_POSITION){
                        return;
                    }
                    // Only the id is passed to the details screen, through startActivityForResult
                    // with request code 1, and the context must be an Activity for the cast to
                    // succeed.
                    Map item = (Map)list.get(adapterPosition);

                    Intent intent = new Intent();
                    intent.setClass(context,ActivityDocumentSharingDetails.class);
                    intent.putExtra("id",StringUtil.formatNullTo_(item.get("id")));
                    ((Activity)context).startActivityForResult(intent,1);
                }
            });

        }
    }
}
