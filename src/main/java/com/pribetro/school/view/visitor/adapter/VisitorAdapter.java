/*
 * Binds visitor appointment rows when type is 0 and binds nothing for other types. A row shows the
 * visitor and unit, a channel tag and a colored status badge from visitStatus. It also shows a
 * round photo, start and end times, the reason, the creation time, the approval reply or a
 * placeholder, and the person being visited. Every resource lookup and the photo load go through
 * context.
 */
package com.pribetro.school.view.visitor.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class VisitorAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {

    private int type = 0;

    /**
     * Needed for resources and the photo load in type 0, so the three-argument constructor is
     * required; the two-argument one leaves it null.
     */
    private Context context;

    public VisitorAdapter(int layoutResId, @Nullable List<HashMap> data) {
        super(layoutResId, data);
    }

    public VisitorAdapter(int layoutResId, @Nullable List<HashMap> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        switch (type) {
            case 0:
                helper.setText(R.id.btv_vistor_name, "访客：" + StringUtil.formatNullTo_(item.get("name")));
                helper.setText(R.id.btv_vistor_unit, StringUtil.formatNullTo_(item.get("workUnit")));
                // type "1" shows 网约 and any other value shows 门卫; the next lines pick a matching
                // blue or red background by the same test.
                helper.setText(R.id.btv_vistor_type, StringUtil.formatNullTo_(item.get("type")).equals("1") ? "网约" : "门卫");
                TextView btv_vistor_type = (TextView) helper.getView(R.id.btv_vistor_type);
                btv_vistor_type.setBackground(StringUtil.formatNullTo_(item.get("type")).equals("1") ? context.getResources().getDrawable(R.drawable.bg_blue_type, null) : context.getResources().getDrawable(R.drawable.bg_red_type, null));
                TextView visitor_status = (TextView) helper.getView(R.id.visitor_status);

                // Codes "0" to "4" each set the badge's color, background and text. Any other
                // value sets none of them, so a recycled view keeps the previous row's badge.
                switch (StringUtil.formatNullTo_(item.get("visitStatus"))) {
                    case "0":
                        visitor_status.setTextColor(context.getResources().getColor(R.color.cF17C14));
                        visitor_status.setBackground(context.getResources().getDrawable(R.drawable.bg_visitor_staus_dsp, null));
                        helper.setText(R.id.visitor_status, "待审批");
                        break;
                    case "1":
                        visitor_status.setTextColor(context.getResources().getColor(R.color.cor_00A17A));
                        visitor_status.setBackground(context.getResources().getDrawable(R.drawable.bg_visitor_staus_1, null));
                        helper.setText(R.id.visitor_status, "已通过");
                        break;
                    case "2":
                        visitor_status.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                        visitor_status.setBackground(context.getResources().getDrawable(R.drawable.bg_visitor_staus_2, null));
                        helper.setText(R.id.visitor_status, "已驳回");
                        break;
                    case "3":
                        visitor_status.setTextColor(context.getResources().getColor(R.color.gray));
                        visitor_status.setBackground(context.getResources().getDrawable(R.drawable.bg_visitor_staus_3, null));
                        helper.setText(R.id.visitor_status, "已取消");
                        // A cancelled visit also turns the channel tag gray. This runs after the
                        // blue or red background was set above, so gray wins for status "3".
                        btv_vistor_type.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_type));
                        break;
                    case "4":
                        visitor_status.setTextColor(context.getResources().getColor(R.color.gray));
                        visitor_status.setBackground(context.getResources().getDrawable(R.drawable.bg_white_type, null));
                        helper.setText(R.id.visitor_status, "已结束");
                        break;
                }
                ImageView visitor_img = (ImageView) helper.getView(R.id.visitor_img);
                // String concatenation turns a missing photo into the text "null" rather than
                // null; default_head is passed as both placeholder and error image.
                GlideUtil.setRoundBmp_centerCrop(context, item.get("photo") + "", R.drawable.default_head, R.drawable.default_head, visitor_img, true);
                // Start and end share appointmentDay. Example: day D with start time S and end
                // time E shows "D S" and "D E".
                helper.setText(R.id.visitor_start_time, StringUtil.formatNullTo_(item.get("appointmentDay")) + " " + StringUtil.formatNullTo_(item.get("appointmentStartTime")));
                helper.setText(R.id.visitor_end_time, StringUtil.formatNullTo_(item.get("appointmentDay")) + " " + StringUtil.formatNullTo_(item.get("appointmentEndTime")));
                helper.setText(R.id.visitor_content, "事由：" + StringUtil.formatNullTo_(item.get("reason")));
                helper.setText(R.id.visitor_status_time, StringUtil.formatNullTo_(item.get("createTime")));
                String reply = StringUtil.formatNullTo_(item.get("approvalReply"));
                // An empty reply shows 暂未回复 instead of a blank line.
                helper.setText(R.id.visitor_ack, "".equals(reply) ? "暂未回复" : reply);
                // The visited member's name and college are joined by three spaces after the 被访者
                // label.
                helper.setText(R.id.visitored_name_unit, "被访者：" + StringUtil.formatNullTo_(item.get("visitMemberName")) + "   " + StringUtil.formatNullTo_(item.get("visitCollegeName")));
                break;
        }

    }


}
