/*
 * Read-only list of workers showing name, sex, phone, work type, a labour label with rate, and an
 * idle or busy status. Binding does all the work. It flattens the nested user and labor maps into
 * display strings, turns coded values into labels, and hides the labour label when there is
 * nothing to show.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWxgManage extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterWxgManage(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_wxgmanage, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        Map user = (Map) map.get("user");//用户基本信息
        Map laborMap = (Map) map.get("labor");//工种
        String isLabor = map.get("idleStatus") + "";//忙闲状态，0为闲，1为忙
        String jobType = map.get("workType") + "";//工作的工种，这个是文字标题
        String name = "";
        String tel = "";
        String sex = "";
        // Without a user, name, phone and sex stay empty. With a user, absent fields show as
        // "null" because each value is concatenated with "". Codes "0" and "1" become the two sex
        // labels, and any other value is shown unchanged.
        if (user != null) {
            name = user.get("nickName") + "";
            tel = user.get("phone") + "";
            sex = user.get("sex") + "";
            if (sex.equals("0")) {
                sex = "男";
            } else if (sex.equals("1")) {
                sex = "女";
            }
        }

        String style = "";//工种的名字
        // For example, labor name Plumber with rate 80 gives "Plumber   工价80元", displayed as
        // "(Plumber   工价80元)". A null rate leaves just "Plumber".
        if (laborMap!=null){
            String rate = laborMap.get("rate") + "";
            String laborName = laborMap.get("name") + "";//工种的名字
            style = laborName;
            if (!rate.equals("null")) {
                style += "   工价" + rate + "元";
            }
        }
        vh.item_wxgmanage_name.setText(name);
        vh.item_wxgmanage_sex.setText(sex);
        vh.item_wxgmanage_tel.setText(tel);
        vh.item_wxgmanage_gongzhong.setText(jobType);



        // style is empty when there is no labor map, or when name is an empty string and rate is
        // null; the view is then hidden. A labor map without a name still yields the text "null"
        // and stays visible.
        if (style.equals("")) {
            vh.item_wxgmanage_jibie.setVisibility(View.GONE);
            vh.item_wxgmanage_jibie.setText("(" + style + ")");
        } else {
            vh.item_wxgmanage_jibie.setVisibility(View.VISIBLE);
            vh.item_wxgmanage_jibie.setText("(" + style + ")");
        }
        // idleStatus "0" shows in green and "1" in red. A missing value arrives as "null" and
        // falls into the unknown-status branch, also red. Text and colour are set in every branch,
        // so recycled rows never keep the previous state.
        if (isLabor.equals("0")) {
            vh.item_wxgmanage_state.setText("闲");
            vh.item_wxgmanage_state.setTextColor(context.getResources().getColor(R.color.green));
        } else if (isLabor.equals("1")) {
            vh.item_wxgmanage_state.setText("忙");
            vh.item_wxgmanage_state.setTextColor(Color.RED);
        } else {
            vh.item_wxgmanage_state.setText("状态未知");
            vh.item_wxgmanage_state.setTextColor(Color.RED);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_wxgmanage_name;//     姓名
        BaseTextView item_wxgmanage_sex;//  性别
        BaseTextView item_wxgmanage_tel;//     电话
        BaseTextView item_wxgmanage_gongzhong;//    工作类型
        BaseTextView item_wxgmanage_jibie;//   级别
        BaseTextView item_wxgmanage_state;//   忙闲状态

        public VH(View itemView) {
            super(itemView);
            item_wxgmanage_name = itemView.findViewById(R.id.item_wxgmanage_name);
            item_wxgmanage_sex = itemView.findViewById(R.id.item_wxgmanage_sex);
            item_wxgmanage_tel = itemView.findViewById(R.id.item_wxgmanage_tel);
            item_wxgmanage_gongzhong = itemView.findViewById(R.id.item_wxgmanage_gongzhong);
            item_wxgmanage_jibie = itemView.findViewById(R.id.item_wxgmanage_jibie);
            item_wxgmanage_state = itemView.findViewById(R.id.item_wxgmanage_state);
        }
    }
}
