/*
 * Turns a list of row maps into communication list items and, on tap, opens a detail screen for
 * the tapped row. The type field drives both paths. In binding, type 1 draws a sent row: the
 * status icon is hidden and the line reads "发给". Any other value draws a received row: the status
 * icon is shown and the line reads "来自". Within each case, the stored "userType" preference
 * chooses between a line naming a student's parent with college and class, and a line listing the
 * person's posts from "userPost". The click handler in VH reads the same list and type, and it
 * needs the context to be an Activity.
 */
package com.pribetro.school.view.jiaxiaotong.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jiaxiaotong.ActivityCommunicationDispatch;
import com.pribetro.school.view.jiaxiaotong.ActivityCommunicationPlan;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterCommunication extends RecyclerView.Adapter{
    private Context context;
    private List list;
    /**
     * In binding, 1 selects the sent layout and anything else the received layout. In the click
     * handler, 0 opens the plan screen and anything else opens the dispatch screen. So a value
     * such as 2 shows as received and opens dispatch. Defaults to 0 until setType is called.
     */
    private int type;

    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }

    /**
     * The list is kept by reference, not copied. Every element must be a Map, because both binding
     * and clicks cast elements straight to Map.
     */
    public AdapterCommunication(Context context, List list){
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the item the parent's layout params
        // while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_communication, parent, false);
        VH vh = new VH(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A non-Map element throws ClassCastException here.
        Map map = (Map) list.get(position);
        VH vh = (VH)holder;
        vh.btv_title.setText(StringUtil.formatNullTo_(map.get("title")));
        vh.btv_createTime.setText(StringUtil.formatNullTo_(map.get("createTime")));
        // The same createTime value fills both time views.
        vh.btv_createTime2.setText(StringUtil.formatNullTo_(map.get("createTime")));
        vh.btv_content.setText(StringUtil.formatNullTo_(map.get("content")));
        // Only sent rows hide the read-status icon; received rows show it and swap its image below.
        if(type == 1){//发出的沟通
            vh.iv_status.setVisibility(View.GONE);
            // If the preference is unset, the empty default does not match "2", so the post-list
            // branch is used.
            if("2".equals(SPUtil.getInstance().getValue("userType",""))){
                // Compared as text, so only a value that formats to exactly "1" counts as a single
                // recipient. Otherwise the count is appended, e.g. receiveCount 3 ends the line
                // with "的家长)    等3人".
                if("1".equals(StringUtil.formatNullTo_(map.get("receiveCount")))){
                    //发给
                    vh.btv_receiveCount.setText(Html.fromHtml("发给<font color='#438fe2'>" + StringUtil.formatNullTo_(map.get("parentName"))
                                                                + "</font>("                  + StringUtil.formatNullTo_(map.get("collegeName"))
                                                                + "/"                         + StringUtil.formatNullTo_(map.get("className"))
                                                                + "-<font color='#333333'>"   + StringUtil.formatNullTo_(map.get("studentName"))
                                                                + "</font>的家长)"));
                }else{
                    //发给多人
                    vh.btv_receiveCount.setText(Html.fromHtml("发给<font color='#438fe2'>" + StringUtil.formatNullTo_(map.get("parentName"))
                                                                + "</font>("                 + StringUtil.formatNullTo_(map.get("collegeName"))
                                                                + "/"                        + StringUtil.formatNullTo_(map.get("className"))
                                                                + "-<font color='#333333'>"  + StringUtil.formatNullTo_(map.get("studentName"))
                                                                + "</font>的家长)    等" + StringUtil.formatNullTo_(map.get("receiveCount")) + "人"));
                }
            }else{
                //发给
                List list = JsonHelper.getInstance().objToList(map.get("userPost"));
                // Builds "(str-post;str-post)" from each entry of userPost. For entries {str:A,
                // post:B} and {str:C, post:D} it gives "(A-B;C-D)", with each post wrapped in a
                // grey font tag. An empty list gives "()".
                StringBuffer sb = new StringBuffer();
                sb.append("(");
                for (Object object : list) {
                    Map mapPost = JsonHelper.getInstance().objToMap(object);
                    // The opening "(" already makes the length 1, so this test is false only for
                    // the first entry. That keeps the ";" out of the front.
                    if(sb.length()>1){
                        sb.append(";");
                        sb.append(StringUtil.formatNullTo_(mapPost.get("str")));
                        sb.append("-<font color='#333333'>" + StringUtil.formatNullTo_(mapPost.get("post")) + "</font>");
                    }else{
                        sb.append(StringUtil.formatNullTo_(mapPost.get("str")));
                        sb.append("-<font color='#333333'>" + StringUtil.formatNullTo_(mapPost.get("post")) + "</font>");
                    }
                }
                sb.append(")");
                // The recipient name is coloured blue and placed ahead of the bracketed post list.
                // The whole string then goes through Html.fromHtml so the font tags take effect.
                vh.btv_receiveCount.setText(Html.fromHtml("发给<font color='#438fe2'>" + StringUtil.formatNullTo_(map.get("receiveUserName")) + "</font>" + sb.toString()));
            }
        }else{//接收到的沟通
            vh.iv_status.setVisibility(View.VISIBLE);
            // readStatus "0" shows the icon_yuan image; any other value, including a missing one
            // after formatting, shows the hui image.
            if("0".equals(StringUtil.formatNullTo_(map.get("readStatus")))){
                vh.iv_status.setImageResource(R.drawable.icon_yuan);
            }else{
                vh.iv_status.setImageResource(R.drawable.hui);
            }
            // For userType "2" the line names the sender's identity and the sender as the parent
            // of a student in a college and class.
            if("2".equals(SPUtil.getInstance().getValue("userType",""))){
                vh.btv_receiveCount.setText(Html.fromHtml("来自<font color='#438fe2'>" + StringUtil.formatNullTo_(map.get("sendUserIdentity"))
                                                                + "</font>("                  + StringUtil.formatNullTo_(map.get("collegeName"))
                                                                + "/"                         + StringUtil.formatNullTo_(map.get("className"))
                                                                + "-<font color='#333333'>"   + StringUtil.formatNullTo_(map.get("sendUserName"))
                                                                + "</font>的家长)"));
            }else{
                // Same bracketed post list as the sent branch, except that the name shown comes
                // from createName.
                List list = JsonHelper.getInstance().objToList(map.get("userPost"));
                StringBuffer sb = new StringBuffer();
                sb.append("(");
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
                sb.append(")");
                vh.btv_receiveCount.setText(Html.fromHtml("来自<font color='#438fe2'>" + StringUtil.formatNullTo_(map.get("createName")) + "</font>" + sb.toString()));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's views once per holder. Its click listener resolves the row from the current
     * adapter position, not from the bind position.
     */
    private class VH extends RecyclerView.ViewHolder{
        BaseTextView btv_receiveCount,btv_unReadCount,btv_replyCount;
        LinearLayout ll_type;
        ImageView iv_status;
        BaseTextView btv_createTime,btv_createTime2,btv_title,btv_content;
        public VH(@NonNull View itemView) {
            super(itemView);
            btv_receiveCount = (BaseTextView)itemView.findViewById(R.id.btv_receiveCount);
            btv_unReadCount = (BaseTextView)itemView.findViewById(R.id.btv_unReadCount);
            btv_replyCount = (BaseTextView)itemView.findViewById(R.id.btv_replyCount);
            ll_type = (LinearLayout)itemView.findViewById(R.id.ll_type);
            iv_status = (ImageView)itemView.findViewById(R.id.iv_status);
            btv_createTime = (BaseTextView)itemView.findViewById(R.id.btv_createTime);
            btv_createTime2 = (BaseTextView)itemView.findViewById(R.id.btv_createTime2);
            btv_title = (BaseTextView)itemView.findViewById(R.id.btv_title);
            btv_content = (BaseTextView)itemView.findViewById(R.id.btv_content);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION while the item is being removed
                    // or an update is pending; reading the list with it would throw.
                    int potion = getAdapterPosition();
                    if(potion == RecyclerView.NO_POSITION){
                        return;
                    }
                    // The map is looked up again at click time, so it reflects the list's current
                    // contents at that position.
                    Map map = (Map)list.get(potion);
                    Intent intent = new Intent();
                    // Copies every extra of the host activity's intent, so the detail screen gets
                    // the same parameters the list screen was started with.
                    intent.putExtras(((Activity)context).getIntent());
                    if(type == 0){
                        //沟通方案
                        intent.setClass(context, ActivityCommunicationPlan.class);
                    }else{
                        //沟通派发
                        intent.setClass(context, ActivityCommunicationDispatch.class);
                    }
                    // The id is concatenated with "", so a missing id is passed as the string
                    // "null". Results come back to the host activity under request code 1.
                    if(map != null){
                        intent.putExtra("id", "" + map.get("id"));
                    }
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}
