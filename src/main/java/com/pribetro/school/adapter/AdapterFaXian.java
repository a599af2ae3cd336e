/*
 * Builds a feed whose row layout depends only on position. Row 0 is a banner header, rows 1 and 2
 * each hold a horizontal nested RecyclerView, and every row from 3 on is a job-detail card. The
 * backing list decides only how many rows exist: binding never reads its elements and fills each
 * row with fixed text, images and tags instead. mScreenWidth, supplied by the caller, sizes the
 * banner and is handed to the nested adapters. Holders for rows 1 and 2 build their nested lists
 * once in their constructors, so rebinding those rows only resets the section title.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.pribetro.school.R;
import com.pribetro.school.banner.BannerHelper;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.widget.BaseTextView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class AdapterFaXian extends RecyclerView.Adapter{
    private Context context;
    /**
     * Only its size is used. With fewer than four elements no job cards appear; for example, a
     * size of 2 shows just the banner and row 1.
     */
    private List list;
    /**
     * Used as pixels: it sets the banner height and is passed on to AdapterRecoDetail and
     * AdapterSchoolDetail.
     */
    protected int mScreenWidth;
    protected float mDensity;

    public AdapterFaXian(Context context, List list,int mScreenWidth,float mDensity) {
        this.context = context;
        this.list = list;
        this.mDensity = mDensity;
        this.mScreenWidth=mScreenWidth;
    }

    /**
     * Positions 0, 1 and 2 map one-to-one to types 0, 1 and 2, and every position from 3 upward
     * maps to type 3. A list of six gives one banner, one of each nested row and three identical
     * job cards.
     */
    @Override
    public int getItemViewType(int position) {
        //暂定4种
        if(position==0){
            return 0;
        }else if(position==1){
            return 1;
        }else if(position==2){
            return 2;
        }else {
            return 3;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is always 0 to 3 here because getItemViewType returns nothing else, so the null
        // branch is not reached.
        if(viewType==0){
            return new VH_Title(LayoutInflater.from(context).inflate(R.layout.item_faxian_title,null));
        }else if(viewType==1){
            return new VH_Reco(LayoutInflater.from(context).inflate(R.layout.item_faxian_reco,null));
        }else if(viewType==2){
            return new VH_School(LayoutInflater.from(context).inflate(R.layout.item_faxian_school,null));
        }else if(viewType==3){
            return new VH_Youzhi(LayoutInflater.from(context).inflate(R.layout.item_youzhi_detail,null));
        }else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof VH_Title){
            VH_Title vh_title= (VH_Title) holder;
            // This local list shadows the field. It holds three references to the same drawable
            // resource as the banner images.
            List list=new ArrayList();
            list.add(R.drawable.testbanner);
            list.add(R.drawable.testbanner);
            list.add(R.drawable.testbanner);
            // A new BannerHelper configures the banner on every bind of row 0, including rebinds
            // after scrolling back to the top.
            BannerHelper bannerHelper=new BannerHelper();
            bannerHelper.setBanner(vh_title.item_faxian_title_banner,list, 1, true, 2500, new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            }, new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {

                }
            });
        }else if(holder instanceof VH_Reco){
            VH_Reco vh_reco= (VH_Reco) holder;
            // Only the title is bound here; the nested list items were set up once in the VH_Reco
            // constructor.
            vh_reco.item_faxian_reco_name.setText("可能认识的人");
        }else if(holder instanceof VH_School){
            VH_School vh_school= (VH_School) holder;
            vh_school.item_faxian_school_name.setText("热门学校");
        }else if(holder instanceof VH_Youzhi){
            // Every job card shows the same fixed fields, since position is not used to pick
            // content.
            VH_Youzhi vh_youzhi= (VH_Youzhi) holder;
            vh_youzhi.item_youzhi_detail_zhiwei.setText("俄罗斯语翻译");
            vh_youzhi.item_youzhi_detail_salary.setText("10k - 15k");
            vh_youzhi.item_youzhi_detail_bumen.setText("外国语大学  |  外国语学院");
            vh_youzhi.item_youzhi_detail_num.setText("招聘2名");
            GlideUtil.setRoundBmp_centerCrop(context,R.drawable.testicon,vh_youzhi.item_youzhi_detail_icon,false);
            vh_youzhi.item_youzhi_detail_person.setText("张三ㆍ人事");
            // Another local list, this time of tag labels for the FlexboxLayout.
            List list=new ArrayList();
            list.add("本科");
            list.add("领导nice");
            list.add("能喝酒");
            list.add("弹性工作");
            list.add("零食小吃");
            list.add("不加班");
            list.add("五险一金");
            addViewToFl(list,vh_youzhi.item_youzhi_detail_rl);
        }
    }
    /**
     * Turns each element of data into a styled tag view inside fl. Null data or a null layout
     * leaves fl untouched, and an empty list just clears it.
     */
    private void addViewToFl(List data, FlexboxLayout fl){
        if(data==null||fl==null)
            return;
        // Clearing first matters because holders are recycled: without it each rebind would append
        // another set of tags to the ones already there.
        fl.removeAllViews();
        for(int i=0;i<data.size();i++){
            BaseTextView btv=new BaseTextView(context);
            // The view is added before its margins are set because addView gives it layout params
            // generated by the FlexboxLayout, which are margin params. Before adding,
            // getLayoutParams would return null and the cast below would fail.
            fl.addView(btv);
            btv.setText(""+data.get(i));
            btv.setTextColor(context.getResources().getColor(R.color.text_gray));
            btv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
            btv.setBackgroundResource(R.drawable.bg_lightgray_solid);
            // Padding here and the margins below are raw pixels, not dp.
            btv.setPadding(10,3,10,3);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) btv.getLayoutParams();
            // The params object is changed in place without setLayoutParams. This still takes
            // effect because addView already requested a layout that reads these margins when it
            // runs.
            params.setMargins(0,0,30,12);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH_Title extends RecyclerView.ViewHolder{
        Banner item_faxian_title_banner;
        LinearLayout item_faxian_title_pengyoull,item_faxian_title_xuexiaoll,item_faxian_title_gongzuoll,item_faxian_title_daoshill,item_faxian_title_quyoull;
        public VH_Title(@NonNull View itemView) {
            super(itemView);
            item_faxian_title_banner=itemView.findViewById(R.id.item_faxian_title_banner);
            ViewGroup.LayoutParams ivLayoutParams= item_faxian_title_banner.getLayoutParams();
            // Fixes the banner at a 16:8 aspect, that is, half the screen width: a width of 1080
            // gives a height of 540.
            ivLayoutParams.height= (int) (mScreenWidth*1.0*8/16);
            item_faxian_title_banner.setLayoutParams(ivLayoutParams);

            item_faxian_title_pengyoull=itemView.findViewById(R.id.item_faxian_title_pengyoull);
            item_faxian_title_pengyoull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            item_faxian_title_xuexiaoll=itemView.findViewById(R.id.item_faxian_title_xuexiaoll);
            item_faxian_title_xuexiaoll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            item_faxian_title_gongzuoll=itemView.findViewById(R.id.item_faxian_title_gongzuoll);
            item_faxian_title_gongzuoll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            item_faxian_title_daoshill=itemView.findViewById(R.id.item_faxian_title_daoshill);
            item_faxian_title_daoshill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            item_faxian_title_quyoull=itemView.findViewById(R.id.item_faxian_title_quyoull);
            item_faxian_title_quyoull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * Row 1 holder: the nested horizontal list gets its adapter and five empty-string items once,
     * at creation, not on each bind.
     */
    private class VH_Reco extends RecyclerView.ViewHolder{
        BaseTextView item_faxian_reco_name;
        RecyclerView item_faxian_reco_rv;
        List list_reco;
        AdapterRecoDetail adapterRecoDetail;
        public VH_Reco(@NonNull View itemView) {
            super(itemView);
            item_faxian_reco_name=itemView.findViewById(R.id.item_faxian_reco_name);
            item_faxian_reco_rv=itemView.findViewById(R.id.item_faxian_reco_rv);
            item_faxian_reco_rv.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
            list_reco=new ArrayList();
            list_reco.add("");
            list_reco.add("");
            list_reco.add("");
            list_reco.add("");
            list_reco.add("");
            adapterRecoDetail=new AdapterRecoDetail(context,list_reco,mScreenWidth);
            item_faxian_reco_rv.setAdapter(adapterRecoDetail);
        }
    }

    /**
     * Same setup as VH_Reco, with AdapterSchoolDetail and its own five placeholder items.
     */
    private class VH_School extends RecyclerView.ViewHolder{
        BaseTextView item_faxian_school_name;
        RecyclerView item_faxian_school_rv;
        List list_school;
        AdapterSchoolDetail adapterSchoolDetail;
        public VH_School(@NonNull View itemView) {
            super(itemView);
            item_faxian_school_name=itemView.findViewById(R.id.item_faxian_school_name);
            item_faxian_school_rv=itemView.findViewById(R.id.item_faxian_school_rv);
            item_faxian_school_rv.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
            list_school=new ArrayList();
            list_school.add("");
            list_school.add("");
            list_school.add("");
            list_school.add("");
            list_school.add("");
            adapterSchoolDetail=new AdapterSchoolDetail(context,list_school,mScreenWidth);
            item_faxian_school_rv.setAdapter(adapterSchoolDetail);
         }
    }

    /**
     * Only looks up views; all content for the job card is written in onBindViewHolder.
     */
    private class VH_Youzhi extends RecyclerView.ViewHolder{
        BaseTextView item_youzhi_detail_zhiwei;
        BaseTextView item_youzhi_detail_salary;
        BaseTextView item_youzhi_detail_bumen;
        BaseTextView item_youzhi_detail_num;
        BaseTextView item_youzhi_detail_person;
        ImageView item_youzhi_detail_icon;
        FlexboxLayout item_youzhi_detail_rl;
        public VH_Youzhi(@NonNull View itemView) {
            super(itemView);
            item_youzhi_detail_zhiwei=itemView.findViewById(R.id.item_youzhi_detail_zhiwei);
            item_youzhi_detail_salary=itemView.findViewById(R.id.item_youzhi_detail_salary);
            item_youzhi_detail_bumen=itemView.findViewById(R.id.item_youzhi_detail_bumen);
            item_youzhi_detail_num=itemView.findViewById(R.id.item_youzhi_detail_num);
            item_youzhi_detail_person=itemView.findViewById(R.id.item_youzhi_detail_person);
            item_youzhi_detail_icon=itemView.findViewById(R.id.item_youzhi_detail_icon);
            item_youzhi_detail_rl=itemView.findViewById(R.id.item_youzhi_detail_rl);

         }
    }


}
