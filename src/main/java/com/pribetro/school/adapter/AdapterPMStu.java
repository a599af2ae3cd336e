/*
 * Shows student rows with a rank such as "3/40", a name, a round head image, sex, age, session and
 * class, plus a badge when the row's createUser value is "1". A tap does not open a screen
 * directly. Instead getData posts the row's id and college id, together with the stored user type,
 * to the studentDetail endpoint. Only on a 200 code does it start ActivityStudentInfo with the
 * row, its position and the whole list as JSON. The context has to be an Activity, because the
 * request call casts it. The response is used only for its code or error message; the detail
 * screen gets the local row map.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.L;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.sudent.ActivityStudentInfo;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AdapterPMStu extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterPMStu(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_pm_stu, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VH vh = (VH) holder;
        Map data = (Map) list.get(position);
        // The badge is also set to GONE in the else branch, because holders are recycled. Without
        // it, a row whose createUser is not "1" could keep a VISIBLE badge from an earlier row.
        if (("" + data.get("createUser")).equals("1")) {
            vh.item_pm_emp_ispingtai.setVisibility(View.VISIBLE);
        } else {
            vh.item_pm_emp_ispingtai.setVisibility(View.GONE);
        }

        // The rank is split across two views. Position 2 with a "total" of 40 shows "3" and "/40",
        // and a missing total shows "/null".
        vh.item_pm_emp_sort.setText("" + (position + 1));
        vh.item_pm_emp_sortl.setText("/" + data.get("total"));
        vh.item_pm_emp_name.setText(StringUtil.formatNullTo_("" + data.get("name")));
        String url = "" + data.get("imageUrl");

        // A missing imageUrl is passed as the text "null". The default_head drawable is given for
        // both drawable arguments.
        GlideUtil.setRoundBmp_centerCrop(context, url, R.drawable.default_head, R.drawable.default_head, vh.item_pm_emp_icon, true);
        String sex = StringUtil.formatNullTo_("" + data.get("sex"));
        String s_sex = "";
        if (sex.equals("0")) {
            s_sex = "男";
        } else if (sex.equals("1")) {
            s_sex = "女";
        }
        String s_age = "" + StringUtil.formatNullTo_("" + data.get("age"));
        String s_peoplesName = StringUtil.formatNullTo_("" + data.get("peoplesName"));

        vh.item_pm_emp_sex.setText(s_sex);
        vh.item_pm_emp_age.setText(s_age);
        // The nation view is filled from sessionName and the njbj view from className.
        vh.item_pm_emp_nation.setText(StringUtil.formatNullTo_("" + data.get("sessionName")));
        vh.item_pm_emp_njbj.setText(StringUtil.formatNullTo_("" + data.get("className")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_pm_emp_ispingtai;
        ImageView item_pm_emp_icon;
        BaseTextView item_pm_emp_name, item_pm_emp_sex, item_pm_emp_age, item_pm_emp_nation, item_pm_emp_njbj;
        BaseTextView item_pm_emp_sort, item_pm_emp_sortl;

        public VH(View itemView) {
            super(itemView);
            item_pm_emp_ispingtai = itemView.findViewById(R.id.item_pm_emp_ispingtai);
            item_pm_emp_icon = itemView.findViewById(R.id.item_pm_emp_icon);
            item_pm_emp_name = itemView.findViewById(R.id.item_pm_emp_name);
            item_pm_emp_sex = itemView.findViewById(R.id.item_pm_emp_sex);
            item_pm_emp_age = itemView.findViewById(R.id.item_pm_emp_age);
            item_pm_emp_nation = itemView.findViewById(R.id.item_pm_emp_nation);
            item_pm_emp_njbj = itemView.findViewById(R.id.item_pm_emp_njbj);
            item_pm_emp_sort = itemView.findViewById(R.id.item_pm_emp_sort);
            item_pm_emp_sortl = itemView.findViewById(R.id.item_pm_emp_sortl);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION during removal or before layout is ignored.
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){
                        return;
                    }

                    Map data = (Map) list.get(position);
                    getData(data);
                }
            });
        }

        /**
         * Runs the detail request for a tapped row. data is the same map object held in list, so
         * changes made in success also show up in the list.
         */
        private void getData(final Map data) {
            L.i("getData");
            final int tappedPosition = getAdapterPosition();
            // All row parameters are put into the map returned by getPostInfo, and body stays
            // empty.
            Map body = new HashMap();
            Map map = AskServer.getInstance(context).getPostInfo();
            // With a null row only userType is added, so studentId and collegeId2 are not put into
            // the request map.
            if (data != null) {
                map.put("studentId", "" + data.get("id"));
                map.put("collegeId2", "" + data.get("collegeId"));
            }

            map.put("userType", SPUtil.getInstance().getValue("userType", ""));

            AskServer.getInstance(context).request_content((Activity) context, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/shenbao/studentDetail", body, map, new AskServer.OnResult() {

                @Override
                public void fail(Call call, IOException e, Response response) {
                    ToastUtil.showToast("获取数据失败");
                }

                @Override
                public void success(Object result) {
                    ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                    // Only code 200 opens the detail screen. Any other code shows the message from
                    // getExceptionInfo, which must be a HashMap or the cast throws.
                    if (apiResultEntity.getCode() == 200) {
                        // studentId is copied from id before serialising. As a result the data and
                        // pageData extras carry it, and so does the list extra, which contains
                        // this same map.
                        data.put("studentId", "" + data.get("id"));
                        Intent intent = new Intent(context, ActivityStudentInfo.class);

                        intent.putExtra("data", JsonHelper.getInstance().mapToJson(data));
                        // The position is the one read when the row was tapped.
                        intent.putExtra("position", tappedPosition);
                        intent.putExtra("list", JsonHelper.getInstance().listToJson(list));
                        intent.putExtra("pageData", JsonHelper.getInstance().mapToJson(data));
                        context.startActivity(intent);

                    } else {
                        ToastUtil.showToast(StringUtil.formatNullTo_(((HashMap) apiResultEntity.getExceptionInfo()).get("message")));
                    }
                }

                @Override
                public void complete() {

                }
            }, 0);
        }

    }
}
