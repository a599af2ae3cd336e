/*
 * Lists work-arrangement entries, each a Map, in one of two modes selected by type. Mode 0 shows a
 * status icon and the creator; mode 1 shows the work content with read, unread and reply counts.
 * Both modes show the title, the creation time and an attachment icon when the entry's annex field
 * parses to a non-empty list. Tapping a row opens the plan or dispatch screen for that entry's id,
 * so the context must be an Activity.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.L;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.lx.ActivityWorkArrangeDispatch;
import com.pribetro.school.view.oa.lx.ActivityWorkArrangePlan;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterOAWorkArrange extends RecyclerView.Adapter {
    private Context context;
    private List list;
    //0计划 1 派工
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterOAWorkArrange(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_work_arrange, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Elements are cast directly to Map, so the list must already hold maps.
        Map<String, String> map = (Map<String, String>) list.get(position);
        VH vh = (VH) holder;
        if (type == 0) {
            // A status of "0" gets the icon_yuan image; anything else, including a missing status,
            // gets the hui image.
            if ("0".equals("" + map.get("status"))) {
                vh.iv_status.setImageResource(R.drawable.icon_yuan);
            } else {
                vh.iv_status.setImageResource(R.drawable.hui);
            }
            vh.btv_createName.setText(StringUtil.formatNullTo_("" + map.get("createName")));

            // INVISIBLE keeps the counts block's space in the layout while hiding it, unlike the
            // GONE used for the content.
            vh.btv_number.setVisibility(View.INVISIBLE);
            vh.btv_workContent.setVisibility(View.GONE);
        } else {
            vh.btv_createName.setVisibility(View.GONE);
            vh.iv_status.setVisibility(View.GONE);
            vh.btv_workContent.setText(StringUtil.formatNullTo_("" + map.get("workContent")));
            vh.btv_readCount.setText(StringUtil.formatNullTo_("" + map.get("readCount")) + "人已读 ");
            // unReadCount must hold an integer string here, because parseInt throws on anything
            // else. A count above zero is wrapped in an HTML font tag so only the number takes the
            // #F15A4A color: "3人未读" shows with the 3 colored.
            if (Integer.parseInt(StringUtil.formatNullTo_("" + map.get("unReadCount"))) > 0) {
                vh.btv_unReadCount.setText(Html.fromHtml("<font color='#F15A4A'>" + StringUtil.formatNullTo_("" + map.get("unReadCount")) + "</font>人未读"));
            } else {
                vh.btv_unReadCount.setText(StringUtil.formatNullTo_("" + map.get("unReadCount")) + "人未读");
            }
            vh.btv_commentCount.setText(StringUtil.formatNullTo_("" + map.get("commentCount")) + "人回复 ");
        }
        // The annex value is passed through disloadLayerOfList before JSON parsing; only a
        // non-null, non-empty result shows the attachment icon.
        List annex = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList("" + map.get("annex")));
        L.i(annex);
        if (annex != null && annex.size() > 0) {
            vh.iv_annex.setVisibility(View.VISIBLE);
        } else {
            vh.iv_annex.setVisibility(View.GONE);
        }

        vh.btv_title.setText(StringUtil.formatNullTo_("" + map.get("title")));
        vh.btv_createTime.setText(StringUtil.formatNullTo_("" + map.get("createTime")));
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView iv_status, iv_annex;
        BaseTextView btv_title, btv_createName, btv_workContent, btv_createTime, btv_readCount, btv_unReadCount, btv_commentCount;
        android.widget.LinearLayout btv_number;

        public VH(View itemView) {
            super(itemView);
            iv_status = itemView.findViewById(R.id.iv_status);
            iv_annex = itemView.findViewById(R.id.iv_annex);
            btv_title = itemView.findViewById(R.id.btv_title);
            btv_createName = itemView.findViewById(R.id.btv_createName);
            btv_workContent = itemView.findViewById(R.id.btv_workContent);
            btv_number = itemView.findViewById(R.id.btv_number);
            btv_createTime = itemView.findViewById(R.id.btv_createTime);
            btv_readCount = itemView.findViewById(R.id.btv_readCount);
            btv_unReadCount = itemView.findViewById(R.id.btv_unReadCount);
            btv_commentCount = itemView.findViewById(R.id.btv_commentCount);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because the row may have moved since
                    // binding; NO_POSITION means the holder is no longer tied to an item.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map<String, String> map = (Map<String, String>) list.get(pos);
                    Intent intent = new Intent();
                    // Copies every extra of the hosting Activity's intent so the next screen
                    // receives the same context, then adds this entry's id and the mode.
                    intent.putExtras(((Activity) context).getIntent());
                    // Mode 0 opens ActivityWorkArrangePlan; any other mode opens
                    // ActivityWorkArrangeDispatch.
                    if (type == 0) {
                        intent.setClass(context, ActivityWorkArrangePlan.class);
                    } else {
                        intent.setClass(context, ActivityWorkArrangeDispatch.class);
                    }
                    if (map != null) {
                        intent.putExtra("id", "" + map.get("id"));
                        intent.putExtra("type", type);
                    }
                    ((Activity) context).startActivityForResult(intent, 1);

                }
            });
        }
    }
}
