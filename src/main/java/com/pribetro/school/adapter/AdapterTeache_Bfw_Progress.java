/*
 * Binds a list of ranked records to rows of text cells in a RecyclerView. onBindViewHolder turns
 * each element into a Map through JsonHelper and writes its values as text, coloring the rank cell
 * by row position for the first three rows. Each row holder registers its first six cells with the
 * hosting ActivityTeacheProgress when it is built. A row click passes the clicked item to the
 * fragment, so the fragment must be set through its setter before the RecyclerView creates any
 * holder.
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
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.teache.progress.ActivityTeacheProgress;
import com.pribetro.school.view.teache.progress.FragmentTeache_Bfw_Progress;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterTeache_Bfw_Progress extends RecyclerView.Adapter {
    private Context context;
    /**
     * The list of records is shared by reference with the caller. Each element must also be a Map,
     * because the click handler casts it directly instead of converting it.
     */
    private List list;

    public AdapterTeache_Bfw_Progress(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_teache_bfw_progress, null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Converts the raw element to a Map so every cell below can read it by key. A key absent
        // from the map yields null, which the string concatenations turn into the text "null".
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;

        vh.item_teacht_bfw_tuanti3_sort.setText("" + map.get("brank"));
        // The color follows list position, not the brank value. Position 0 gets #38BCA4, 1 gets
        // #FF9600, 2 gets #438FE2, and every later row falls back to the text_black resource,
        // which also resets a recycled holder that last showed a top-three row.
        if(position == 0){
            vh.item_teacht_bfw_tuanti3_sort.setTextColor(Color.parseColor("#38BCA4"));
        }else if(position == 1){
            vh.item_teacht_bfw_tuanti3_sort.setTextColor(Color.parseColor("#FF9600"));
        }else if(position == 2){
            vh.item_teacht_bfw_tuanti3_sort.setTextColor(Color.parseColor("#438FE2"));
        }else{
            vh.item_teacht_bfw_tuanti3_sort.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        vh.item_teacht_bfw_tuanti3_name.setText(StringUtil.formatNullTo_("" + map.get("name")));
        // The sex code is compared as text after formatting: "1" shows 女, "0" shows 男, and any
        // other value shows "-".
        String sex = StringUtil.formatNullTo_("" + map.get("sex"));
        String sextext = "";
        if(sex.equals("1")){
            sextext = "女";
        }else if(sex.equals("0")){
            sextext = "男";
        }else{
            sextext = "-";
        }
        vh.item_teacht_bfw_tuanti3_sex.setText(sextext);
        vh.item_teacht_bfw_tuanti3_score.setText(StringUtil.formatNullTo_("" + map.get("totalScore")));
        vh.item_teacht_bfw_tuanti3_banji.setText(StringUtil.formatNullTo_("" + map.get("jBaiFenWei")));
        vh.item_teacht_bfw_tuanti3_xiaoji.setText(StringUtil.formatNullTo_("" + map.get("xrank")));
        vh.item_teacht_bfw_tuanti3_quxian.setText(StringUtil.formatNullTo_("" + map.get("jrank")));
        vh.item_teacht_bfw_tuanti3_shi.setText(StringUtil.formatNullTo_("" + map.get("")));
        vh.item_teacht_bfw_tuanti3_sheng.setText(StringUtil.formatNullTo_("" + map.get("")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * This fragment receives row clicks, and its activity receives each holder's cells. It is read
     * inside the VH constructor, so it has to be non-null before the first onCreateViewHolder
     * call, and its activity must be an ActivityTeacheProgress for the cast there.
     */
    private FragmentTeache_Bfw_Progress fragmentTeache_bfw_progress;

    public FragmentTeache_Bfw_Progress getFragmentTeache_bfw_progress() {
        return fragmentTeache_bfw_progress;
    }

    public void setFragmentTeache_bfw_progress(FragmentTeache_Bfw_Progress fragmentTeache_bfw_progress) {
        this.fragmentTeache_bfw_progress = fragmentTeache_bfw_progress;
    }

    /**
     * Holds the nine text cells of one row, looked up once per inflated view so that binding does
     * not search the view tree again.
     */
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_teacht_bfw_tuanti3_sort;
        BaseTextView item_teacht_bfw_tuanti3_name;
        BaseTextView item_teacht_bfw_tuanti3_sex;
        BaseTextView item_teacht_bfw_tuanti3_score;
        BaseTextView item_teacht_bfw_tuanti3_banji;
        BaseTextView item_teacht_bfw_tuanti3_xiaoji;
        BaseTextView item_teacht_bfw_tuanti3_quxian;
        BaseTextView item_teacht_bfw_tuanti3_shi;
        BaseTextView item_teacht_bfw_tuanti3_sheng;

        public VH(View itemView) {
            super(itemView);
            item_teacht_bfw_tuanti3_sort = itemView.findViewById(R.id.item_teacht_bfw_tuanti3_sort);
            item_teacht_bfw_tuanti3_name = itemView.findViewById(R.id.item_teacht_bfw_tuanti3_name);//人员名字
            item_teacht_bfw_tuanti3_sex = itemView.findViewById(R.id.item_teacht_bfw_tuanti3_sex);//性别
            item_teacht_bfw_tuanti3_score = itemView.findViewById(R.id.item_teacht_bfw_tuanti3_score);//总分
            item_teacht_bfw_tuanti3_banji = itemView.findViewById(R.id.item_teacht_bfw_tuanti3_banji);//班级百分位
            item_teacht_bfw_tuanti3_xiaoji = itemView.findViewById(R.id.item_teacht_bfw_tuanti3_xiaoji);//校级
            item_teacht_bfw_tuanti3_quxian = itemView.findViewById(R.id.item_teacht_bfw_tuanti3_quxian);//区县
            item_teacht_bfw_tuanti3_shi = itemView.findViewById(R.id.item_teacht_bfw_tuanti3_shi);//市
            item_teacht_bfw_tuanti3_sheng = itemView.findViewById(R.id.item_teacht_bfw_tuanti3_sheng);//省

            ((ActivityTeacheProgress) fragmentTeache_bfw_progress.getActivity()).setEvaScreen(new View[]{item_teacht_bfw_tuanti3_sort, item_teacht_bfw_tuanti3_name
                    , item_teacht_bfw_tuanti3_sex, item_teacht_bfw_tuanti3_score, item_teacht_bfw_tuanti3_banji, item_teacht_bfw_tuanti3_xiaoji});

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is NO_POSITION while the row is removed or pending a data change,
                    // and such clicks are ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // The element is cast straight to Map here, unlike onBindViewHolder, which
                    // converts it. The fragment is called only when one has been set.
                    Map map = (Map) list.get(position);
                    if (fragmentTeache_bfw_progress != null) {
                        fragmentTeache_bfw_progress.onItemClick(map);
                    }
                }
            });
        }
    }
}
