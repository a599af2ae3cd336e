/*
 * Lists subordinate units with a name and a round logo, and sends a tap on a unit to the next
 * screen. Each click copies the current Activity's intent extras and adds the unit's id and name.
 * The next screen then depends on the type field and the inherited page extra. Type 5 drills into
 * another unit list. Page 2 first asks the server for the user's rights and picks a review screen
 * from the answer. Every other case opens people selection. The context must be an Activity, and a
 * BaseActivity for the server call.
 */
package com.pribetro.school.view.jiaxiaotong.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jiaxiaotong.ActivityCommunicationSelectPeopleSchool;
import com.pribetro.school.view.jiaxiaotong.ActivityCommunicationSubordinateUnits;
import com.pribetro.school.view.student2.lx.ActivityConductStudyReview;
import com.pribetro.school.view.student2.lx.ActivityConductStudyReviewEdit;

import java.util.List;
import java.util.Map;

public class AdapterCommunicationSubordinateUnits extends RecyclerView.Adapter {
    private List list;
    private Context context;
    /**
     * Set through setType. Only the value 5 changes click routing, and any other value takes the
     * non-drill path.
     */
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    public AdapterCommunicationSubordinateUnits(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_communication_subordinate_units, parent, false);
        return new AdapterCommunicationSubordinateUnits.VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdapterCommunicationSubordinateUnits.VH vh = (AdapterCommunicationSubordinateUnits.VH) holder;
        // Binding converts the element with JsonHelper, but the click handler casts the raw
        // element to Map, so clicks need the list to hold Map instances.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // Concatenating with "" turns a missing logo into the text "null" rather than a null
        // reference before it reaches GlideUtil and SingleImgScan. Both placeholders are
        // rc_plugin_default.
        GlideUtil. setRoundBmp_centerCrop(context, map.get("logo") + "", R.drawable.rc_plugin_default, R.drawable.rc_plugin_default, vh.iv_logo, true);
        // Casts context to Activity, so the adapter must be built with an Activity.
        SingleImgScan.scan((Activity) context,vh.iv_logo, map.get("logo") + "");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView iv_logo;

        public VH(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_logo = itemView.findViewById(R.id.iv_logo);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = getAdapterPosition();
                    // NO_POSITION is returned while the item is being removed or
                    // is not yet laid out. Such taps are ignored.
                    if (index == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final Map map = (Map) list.get(index);
                    final Intent intent = new Intent();
                    // Copying the current screen's extras first lets values such as page pass down
                    // the chain. The puts below then overwrite any copied collegeId, name and
                    // collegeName.
                    intent.putExtras(((Activity) context).getIntent());
                    intent.putExtra("collegeId", StringUtil.formatNullTo_(map.get("id")));
                    intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
                    // The unit name is sent under both name and collegeName.
                    intent.putExtra("collegeName", StringUtil.formatNullTo_(map.get("name")));
                    if(type==5) {
                        // Page 2 is kept so the drill-down stays in that mode. Any other value,
                        // including none, becomes 1.
                        if(intent.getIntExtra("page",0)!=2) {
                            intent.putExtra("page", 1);
                        }
                        intent.setClass(context, ActivityCommunicationSubordinateUnits.class);
                        ((Activity) context).startActivityForResult(intent, 1);
                    }else{
                        if(intent.getIntExtra("page",0)==2) {
                            // In page 2 mode, navigation waits for the server's permission answer
                            // instead of starting at once.
                            getUserOperatePower(intent);
                        }else {
                            intent.setClass(context, ActivityCommunicationSelectPeopleSchool.class);
                            ((Activity) context).startActivityForResult(intent, 1);
                        }
                    }
                }
            });
        }

        private void getUserOperatePower(final Intent intent) {
            // Request parameters start from AskServer's common post data. collegeId is added only
            // when that extra is non-null.
            Map<String, Object> param = AskServer.getInstance(context).getPostInfo();
            if (intent.getStringExtra("collegeId") != null) {
                param.put("collegeId", intent.getStringExtra("collegeId"));
            }
            ((BaseActivity)context).requestGetData(param, "/app/stuManage/commentary/getUserOperatePower", new RequestData() {

                @Override
                public void onObject(Object obj) {
                    // Each flag counts only when its formatted value is exactly "1".
                    if ("1".equals(StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(obj).get("isView")))) {
                        intent.putExtra("isView",1);
                    }
                    if ("1".equals(StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(obj).get("isEdit")))) {
                        intent.putExtra("isEdit",1);
                    }
                    // With neither view nor edit rights, a toast says the user has no access to
                    // this module and no screen opens.
                    if (!"1".equals(StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(obj).get("isView")))&&
                            !"1".equals(StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(obj).get("isEdit")))) {
                        ToastUtil.showToast("您没有该模块的访问权限");
                        return;
                    }
                    if ("1".equals(StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(obj).get("isHeadMaster")))) {
                        intent.putExtra("isHeadMaster",1);
                    }
                    if ("1".equals(StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(obj).get("isTeacher")))) {
                        intent.putExtra("isTeacher",1);
                    }
                    // The view right wins. isView 1 with isEdit 1 opens
                    // ActivityConductStudyReview, and isEdit 1 alone opens
                    // ActivityConductStudyReviewEdit. These checks read the intent, which also
                    // holds extras copied from the current screen.
                    if(intent.getIntExtra("isView",0)==1){
                        intent.setClass(context, ActivityConductStudyReview.class);
                    }else if(intent.getIntExtra("isEdit",0)==1) {
                        intent.setClass(context,ActivityConductStudyReviewEdit.class);
                    }
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}
