/*
 * Lists the recipients of a dispatched communication, with photo, read time, reply time and a read
 * button. Tapping the button either opens the reply list or hands the row to a listener. The type
 * is fixed at construction and, together with each row's readTime, decides whether the button
 * shows and what it says. The "userType" preference chooses between a parent-of-student line and a
 * post list. VH saves the layout's initial button text so binding can restore it on recycled rows.
 */
package com.pribetro.school.view.jiaxiaotong.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jiaxiaotong.ActivityCommunicationReplyList;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterCommunicationDispatch extends RecyclerView.Adapter{
    private Context context;
    private List list;
    /**
     * 3 makes the read button visible for every row. For other values it shows only on rows whose
     * readTime is empty.
     */
    private int type;

    /**
     * Stays null until setOnClickMyTextView is called. Until then, taps on unread rows do nothing.
     */
    private onClickMyTextView mListener;

    public interface onClickMyTextView {
        void myTextViewClick(Map map, int position);
    }

    public AdapterCommunicationDispatch(Context context, List list, int type){
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_communication_dispatch, parent, false);
        VH vh = new VH(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH)holder;
        Map map = (Map) list.get(position);
        // Loads the photo round and center-cropped, with default_head as the placeholder and error
        // image. The scan call gets the photo value via string concatenation, so a missing photo
        // becomes the text "null".
        GlideUtil.setRoundBmp_centerCrop(context,map.get("photo"), R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);
        SingleImgScan.scan((Activity) context, vh.iv_photo, map.get("photo") + "");

        // Every space becomes a line break, so a value like "A B" shows A above B. Empty results
        // stay empty.
        vh.btv_readTime.setText(StringUtil.formatNullTo_(map.get("readTime")).replaceAll(" ", "\n"));
        vh.btv_commentTime.setText(StringUtil.formatNullTo_(map.get("replyTime")).replaceAll(" ", "\n"));

        if("2".equals(SPUtil.getInstance().getValue("userType",""))){
            vh.btv_name.setText(StringUtil.formatNullTo_(map.get("receiveUserIdentity")));
            vh.btv_collegeName.setText(Html.fromHtml(StringUtil.formatNullTo_(map.get("collegeName"))  + "/"
                                            + StringUtil.formatNullTo_(map.get("className"))          + "<br/><font color='#333333'>"
                                            + StringUtil.formatNullTo_(map.get("studentName"))        + "</font>的家长"));
        }else{
            vh.btv_name.setText(StringUtil.formatNullTo_(map.get("receiveUserIdentity")));
            // Builds "str-post;str-post" with no surrounding brackets. The buffer starts empty, so
            // the first entry takes the else branch. After it, the length is always above 1
            // because the font tag is appended, so each later entry gets a leading ";".
            List list = JsonHelper.getInstance().objToList(map.get("userPost"));
            StringBuffer sb = new StringBuffer();
            for (Object object : list) {
                Map mapPost = JsonHelper.getInstance().objToMap(object);
                if(sb.length()>1){
                    sb.append(";");
                    sb.append(StringUtil.formatNullTo_(mapPost.get("str")));
                    sb.append("-<font color='#333333'>" + StringUtil.formatNullTo_(mapPost.get("post")) + "</font>");
                }else{
                    sb.append(StringUtil.formatNullTo_(mapPost.get("str")));
                    sb.append("-<font color='#333333'>" + StringUtil.formatNullTo_(mapPost.get("post")) + "</font>");
                }
            }
            vh.btv_collegeName.setText(Html.fromHtml(sb.toString()));
        }
        Log.e("=====??","onBindViewHolder: " + map);
        // This only sets the default; the readTime check below can make the button visible again.
        // For type other than 3, a row with a readTime therefore keeps the button hidden.
        if(type == 3){
            vh.btv_read.setVisibility(View.VISIBLE);
        }else{
            vh.btv_read.setVisibility(View.GONE);
        }
        // An empty readTime means the row is unread. The button is forced visible and shows the
        // row's "text" value. Otherwise it gets back the layout's original text, because a
        // recycled holder may still show a previous row's text.
        if("".equals(StringUtil.formatNullTo_(map.get("readTime")))){

            vh.btv_read.setVisibility(View.VISIBLE);
            vh.btv_read.setText(StringUtil.formatNullTo_(map.get("text")));
        }else{
            vh.btv_read.setText(vh.btv_readDefaultText);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView btv_collegeName,btv_readTime,btv_commentTime,btv_read;
        ImageView iv_photo;
        BaseTextView btv_name;
        CharSequence btv_readDefaultText;
        public VH(@NonNull View itemView) {
            super(itemView);
            btv_collegeName = (BaseTextView)itemView.findViewById(R.id.btv_collegeName);
            iv_photo = (ImageView)itemView.findViewById(R.id.iv_photo);
            btv_name = (BaseTextView)itemView.findViewById(R.id.btv_name);
            btv_readTime = (BaseTextView)itemView.findViewById(R.id.btv_readTime);
            btv_commentTime = (BaseTextView)itemView.findViewById(R.id.btv_commentTime);
            btv_read = (BaseTextView)itemView.findViewById(R.id.btv_read);
            // Read before any bind changes the text, so it holds the text set in the layout.
            btv_readDefaultText = btv_read.getText();
            btv_read.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips taps while the row has no valid adapter position.
                    int potion = getAdapterPosition();
                    if(potion == RecyclerView.NO_POSITION){
                        return;
                    }
                    // The row is resolved again at tap time from the current position.
                    Map map = (Map)list.get(potion);
                    // The two conditions are mutually exclusive. A row with a readTime opens the
                    // reply list for its userId under request code 1; an unread row goes to the
                    // listener instead.
                    if(!"".equals(StringUtil.formatNullTo_(map.get("readTime")))){
                        //跳到回复
                        Intent intent = new Intent();
                        intent.putExtras(((Activity)context).getIntent());
                        intent.putExtra("userId", StringUtil.formatNullTo_(map.get("userId")));
                        intent.setClass(context, ActivityCommunicationReplyList.class);
                        ((Activity)context).startActivityForResult(intent, 1);
                    }
                    if("".equals(StringUtil.formatNullTo_(map.get("readTime"))) && mListener != null){
                        //回复
                        mListener.myTextViewClick(map,potion);
                    }
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off the unread-row callback.
     */
    public void setOnClickMyTextView(onClickMyTextView listener) {
        mListener = listener;
    }
}
