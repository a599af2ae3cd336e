/*
 * Shows one row per person handling projects: name, sex, phone, handled-project count and
 * department. Each element is turned into a map with JsonHelper.objToMap; personal fields come
 * from its nested "user" map, while phone and projectCount come from the top level. Missing nested
 * maps fall back to empty or prefix-only text instead of failing.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSlrManage extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterSlrManage(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_slrmanage, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        Map user = (Map) map.get("user");
        // Defaults kept when "user" is absent: sex and name stay empty and the department shows
        // only its "部门：" prefix.
        String sex = "";
        String nickName = "";
        String deptName = "部门：";
        if (user != null) {
            // Concatenating with "" turns a missing value into the text "null", which falls into
            // the unknown branch; "0" gives 男 and "1" gives 女.
            sex = user.get("sex") + "";
            if (sex.equals("0")) {
                sex = "男";
            } else if (sex.equals("1")) {
                sex = "女";
            } else {
                sex = "性别未知";
            }
            nickName = user.get("nickName") + "";
            Map userMember = (Map) user.get("userMember");
            // The path user, userMember, employeeBean, organization is checked one level at a
            // time; parentNameAll is appended only when all four maps exist.
            if (userMember != null) {
                Map employeeBean = (Map) userMember.get("employeeBean");
                if (employeeBean != null) {
                    Map organization = (Map) employeeBean.get("organization");
                    if (organization != null) {
                        deptName += organization.get("parentNameAll") + "";
                    }
                }
            }
        }
        vh.item_slrmanage_name.setText(nickName);//姓名
        vh.item_slrmanage_sex.setText(sex);//性别
        vh.item_slrmanage_tel.setText(map.get("phone") + "");//电话
        // The count is appended right after the label, so a projectCount of 3 shows "受理项目3".
        vh.item_slrmanage_num.setText("受理项目" + map.get("projectCount"));//受理项目数量
        vh.item_slrmanage_bumen.setText(deptName);//部门
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_slrmanage_name;//姓名
        BaseTextView item_slrmanage_sex;//性别
        BaseTextView item_slrmanage_tel;//电话
        BaseTextView item_slrmanage_num;//受理项目数量
        BaseTextView item_slrmanage_bumen;//部门


        public VH(View itemView) {
            super(itemView);
            item_slrmanage_name = (BaseTextView) itemView.findViewById(R.id.item_slrmanage_name);
            item_slrmanage_sex = (BaseTextView) itemView.findViewById(R.id.item_slrmanage_sex);
            item_slrmanage_tel = (BaseTextView) itemView.findViewById(R.id.item_slrmanage_tel);
            item_slrmanage_num = (BaseTextView) itemView.findViewById(R.id.item_slrmanage_num);
            item_slrmanage_bumen = (BaseTextView) itemView.findViewById(R.id.item_slrmanage_bumen);
        }
    }
}
