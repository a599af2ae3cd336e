/*
 * Renders a selectable list of person records for a fragment, one row per list entry. Each entry
 * is turned into a Map, and its fields fill a card: sex and age, nation, ID number, job fields, a
 * platform-user badge, an avatar and a check mark. The fragment's getType value decides whether
 * the lower info lines show an employee number, or who opened or closed the account and when.
 * Tapping a row flips the entry's "c" flag in the shared list, redraws that row and hands the
 * entry to the fragment's add method. A static helper also computes whole years of age from a
 * yyyy-MM-dd birthday.
 */
package com.pribetro.school.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.FragmentZGKtzh;
import com.pribetro.school.widget.BaseTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class AdapterZGKtzh extends RecyclerView.Adapter {
    /**
     * Row data shared with the click listener, which writes the "c" selection flag back into these
     * entries, so an entry must be a mutable Map by the time its row is tapped.
     */
    private List             list;
    private Context          context;
    /**
     * Host fragment, read for getType on every bind and told about each tapped entry through add.
     */
    private FragmentZGKtzh fragmentKtzh;

    public AdapterZGKtzh(Context context, List list, FragmentZGKtzh fragment) {
        this.context = context;
        this.list = list;
        this.fragmentKtzh = fragment;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zgktzh,null));
    }

    @SuppressLint({"ResourceAsColor", "WrongConstant"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder basicHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns VH.
        VH holder = (VH) basicHolder;
        Map item = JsonHelper.getInstance().objToMap(list.get(position));
        // Only the strings "0" and "1" get the two fixed labels; anything else, including a
        // missing value that becomes the text "null" through this concatenation, gets the
        // unknown-sex label.
        String sex = item.get("sex") + "";
        switch (sex) {
            case "0":
                sex = "男";
                break;
            case "1":
                sex = "女";
                break;
            default:
                sex = "性别未知";
                break;
        }
        String ageStr = item.get("age")+"";
        String parentName = "";
        // organization is optional; parentName stays empty when it is absent.
        Map organization = (Map) item.get("organization");
        if (organization!=null){
            parentName = organization.get("parentNameAll")+"";
        }
        holder.item_rygl_person_nation.setText("民族:"+ StringUtil.formatNullTo_(""+item.get("nationName")));
        holder.item_rygl_person_njbj.setText("年级班级:"+ StringUtil.formatNullTo_(""+item.get("classRealName")));
        String zhiwu = item.get("getJobTitle")+"";
        if (!parentName.equals("null")){
            String department = ""+parentName;
        }
        zhiwu.equals("null");
        String state = "非平台用户";
        // Entries without a userId get the gray badge and have it hidden, while entries with one
        // get the green badge shown; both branches set color, background and visibility so a
        // recycled holder never keeps the previous row's look.
        if (item.get("userId")==null){
            holder.item_rygl_person_state.setTextColor(context.getResources().getColor(R.color.gray));
            holder.item_rygl_person_state.setBackgroundResource(R.drawable.bg_gray_line);
            state = "非平台用户";
            holder.item_rygl_person_state.setVisibility(View.GONE);
        }else {
            holder.item_rygl_person_state.setTextColor(context.getResources().getColor(R.color.green));
            holder.item_rygl_person_state.setBackgroundResource(R.drawable.bg_green_line);
            state = "平台用户";
            holder.item_rygl_person_state.setVisibility(View.VISIBLE);
        }
        // num only reaches the screen for type 1; the other types reuse the same view for the
        // opener or closer.
        String num = "工号：        "+ StringUtil.formatNullTo_(""+item.get("employeeNo"));
        holder.item_rygl_person_state.setText(state);
        holder.item_rygl_person_sex_age.setText(sex+" / "+ageStr);
        if (num.equals("") || num.equals("null")){
            holder.item_rygl_person_num.setVisibility(View.GONE);
        }else {
            holder.item_rygl_person_num.setVisibility(View.VISIBLE);
        }
        holder.item_rygl_person_name.setText(item.get("name")+"");
        holder.item_rygl_person_zhiwu.setText("职务："+StringUtil.formatNullTo_(""+item.get("jobTitle")));
        holder.item_rygl_person_zhicheng.setText("职称："+StringUtil.formatNullTo_(""+item.get("jobName")));
        holder.item_rygl_person_idnum.setText("身份证号："+StringUtil.formatNullTo_(""+item.get("identityNo")));
        // Type 1 shows the employee number and hides the class line; type 2 reuses the number and
        // class views for the opener and opening time; every other type value shows the closer and
        // closing time there.
        if (fragmentKtzh.getType()==1){
            holder.item_rygl_person_num.setText(num);
            holder.item_rygl_person_njbj.setVisibility(View.GONE);
        }else if(fragmentKtzh.getType()==2){
            holder.item_rygl_person_njbj.setVisibility(View.VISIBLE);
            holder.item_rygl_person_num.setText("开通人:"+ item.get("createUser"));
            holder.item_rygl_person_njbj.setText("开通时间："+StringUtil.formatNullTo_(""+item.get("createTime")));
        }else{
            holder.item_rygl_person_njbj.setVisibility(View.VISIBLE);
            holder.item_rygl_person_num.setText("关闭人:"+ item.get("closeUser"));
            holder.item_rygl_person_njbj.setText("关闭时间："+StringUtil.formatNullTo_(""+item.get("closeTime")));
        }
        // imageUrl is used when it starts with "http", else largeImageUrl is tried; a relative
        // imageUrl with an absolute largeImageUrl loads the large one, and if neither starts with
        // "http" the icon is hidden.
        String headImg = item.get("imageUrl")+"";
        if(!headImg.startsWith("http")){
            headImg = ""+item.get("largeImageUrl");//相对路径，取大头像地址
        }
        if(headImg.startsWith("http")){
            holder.item_rygl_person_icon.setVisibility(View.VISIBLE);
            GlideUtil.setRoundBmp_centerCrop(context,headImg,holder.item_rygl_person_icon,true);
        }else{
            holder.item_rygl_person_icon.setVisibility(View.GONE);
        }
        // The "c" flag is the row's selected state and an absent flag counts as unselected; it
        // picks the yellow or the gray check image.
        boolean c = false;
        if(item.get("c")!=null){
            c = (Boolean) item.get("c");
        }
        if(c){
            holder.item_ktzh_check.setBackgroundResource(R.mipmap.choosen_yellow);
        }else{
            holder.item_ktzh_check.setBackgroundResource(R.mipmap.unchoosen_gray);
        }
    }

    /**
     * Holds the card's views, looked up once per inflated row, and attaches the whole row's
     * selection click.
     */
    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_rygl_person_name;
        BaseTextView item_rygl_person_state;
        BaseTextView item_rygl_person_sex_age;
        BaseTextView item_rygl_person_zuzhi;
        BaseTextView item_rygl_person_idnum;
        BaseTextView item_rygl_person_num;
        ImageView item_rygl_person_icon;
        BaseTextView item_rygl_person_zhiwu;
        BaseTextView item_rygl_person_zhicheng;
        BaseTextView item_rygl_person_nation;
        BaseTextView item_rygl_person_njbj;
        TextView   item_ktzh_check;

        public VH(@NonNull View itemView) {
            super(itemView);
            item_rygl_person_name = (BaseTextView) itemView.findViewById(R.id.item_rygl_person_name);
            item_rygl_person_state = (BaseTextView) itemView.findViewById(R.id.item_rygl_person_state);
            item_rygl_person_sex_age = (BaseTextView) itemView.findViewById(R.id.item_rygl_person_sex_age);
            item_rygl_person_zuzhi = (BaseTextView) itemView.findViewById(R.id.item_rygl_person_zuzhi);
            item_rygl_person_idnum = (BaseTextView) itemView.findViewById(R.id.item_rygl_person_idnum);
            item_rygl_person_num = (BaseTextView) itemView.findViewById(R.id.item_rygl_person_num);
            item_rygl_person_icon = (ImageView) itemView.findViewById(R.id.item_rygl_person_icon);
            item_rygl_person_zhiwu = (BaseTextView) itemView.findViewById(R.id.item_rygl_person_zhiwu);
            item_rygl_person_zhicheng = (BaseTextView) itemView.findViewById(R.id.item_rygl_person_zhicheng);
            item_rygl_person_nation = (BaseTextView) itemView.findViewById(R.id.item_rygl_person_nation);
            item_rygl_person_njbj = (BaseTextView) itemView.findViewById(R.id.item_rygl_person_njbj);
            item_ktzh_check = (TextView) itemView.findViewById(R.id.item_ktzh_check);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is given while the row is being removed or
                    // relaid out, so the click is dropped.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition==RecyclerView.NO_POSITION)return;
                    Map item = (Map) list.get(adapterPosition);
                    // Flipping the flag in the list entry itself lets the next bind read the new
                    // state; notifyItemChanged schedules that rebind before the fragment is told
                    // about the entry.
                    item.put("c",!(Boolean)item.get("c"));
                    notifyItemChanged(adapterPosition);
                    fragmentKtzh.add(item);
                }
            });
        }
    }

    /**
     * Returns whole years between a yyyy-MM-dd birthday and today, or 0 for a null or empty
     * string. The year difference is lowered by one when this year's birthday has not come yet,
     * judged by month first and then by day; e.g. today month 5 day 10, born month 5 day 11 twenty
     * years earlier gives month 0 and day -1, so 19. The same Calendar first supplies today's
     * fields and is then reset to the birthday, so today's values must be read before setTime.
     */
    public static int getAgeByBirthday(String birthday) {
        //1.合法性验证
        if(TextUtils.isEmpty(birthday)){
            return 0;
        }

        //2.获取今天日期以及日期中的年月日
        final Calendar c = Calendar.getInstance();
        int todayYear = c.get(Calendar.YEAR);
        int todayMonth = c.get(Calendar.MONTH) + 1; //系统月份默认是从0开始
        int todayDay = c.get(Calendar.DAY_OF_MONTH);

        //3.birthday参数是yyyy-MM-dd格式，先转换成Calendar对象
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {
            c.setTime(sdf.parse(birthday));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int birthYear = c.get(Calendar.YEAR);
        int birthMonth = c.get(Calendar.MONTH) + 1;
        int birthDay = c.get(Calendar.DAY_OF_MONTH);

        //4.计算年月日各自的差值
        int day = todayDay - birthDay;
        int month = todayMonth - birthMonth;
        int year = todayYear - birthYear;

        //5.算周岁
        //先判月
        if(month<0){ //不够月肯定不够年，年份差不为0时减一
            if(year!=0){
                year = year-1;
            }
        }else if(month == 0){ //月份相等的话就看天
            if(day<0 && year!=0){ //当天不够不过生日，年份差不为0时减一
                year = year-1;
            }
        }

        return year;
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list directly, so outside changes to it need a notify
        // call before the next layout.
        return list.size();
    }

}
