/*
 * Fills a ranked list of rows from the item_teache_jbf_shizi layout. Each row shows its 1-based
 * rank, colored separately for the first three places, two fixed text fields, and five numeric
 * strings chosen by the jibieType switch. The four c values go through setTextColor, which colors
 * each one by its sign. jibieType is state shared by all rows and read at bind time, so it must be
 * set before rows are bound or rebound. The row count comes from list.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;

public class AdapterTeache_Jbf_Shizi extends RecyclerView.Adapter {

    private Context context;
    private List list;

    /**
     * The list is kept by reference and getItemCount reads its size. It must therefore be
     * non-null, and the caller must notify the adapter after changing it.
     */
    public AdapterTeache_Jbf_Shizi(Context context, List list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {

        VH vh = null;
        View view = LayoutInflater.from(context).inflate(R.layout.item_teache_jbf_shizi, null);
        vh = new VH(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) viewHolder;
        // Rank is position plus one, so position 0 shows "1". Ranks 1 to 3 get their own colors
        // and every later rank falls back to text_black. That fallback must be set explicitly,
        // since a recycled holder may still carry a top-three color.
        vh.item_teacht_jbf_shizi_sort.setText((position+1)+"");
        if ((position+1)==1){
            vh.item_teacht_jbf_shizi_sort.setTextColor(Color.parseColor("#38BCA4"));
        }else if ((position+1)==2){
            vh.item_teacht_jbf_shizi_sort.setTextColor(Color.parseColor("#FF9600"));
        }
        else if ((position+1)==3){
            vh.item_teacht_jbf_shizi_sort.setTextColor(Color.parseColor("#438FE2"));
        }else {
            vh.item_teacht_jbf_shizi_sort.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        vh.item_teacht_jbf_shizi_xzname.setText("张三");
        vh.item_teacht_jbf_shizi_dwname.setText("示例学校");

        String jbValue="";
        String c1Value="";
        String c2Value="";
        String c3Value="";
        String c4Value="";
        // The five values depend only on jibieType, not on position, so every row shows the same
        // numbers. For any key other than "1", "2" or "3", all five texts are cleared and c1 to c4
        // keep whatever color they last had. A null jibieType makes this switch throw
        // NullPointerException.
        switch (jibieType){
            case "1":
                jbValue="58.23";
                c1Value="99.99";
                // For key "1", c1 "99.99" parses above zero and gets the positive color, while c2
                // "-99.99" gets the non-positive one.
                setTextColor(vh.item_teacht_jbf_shizi_c1,c1Value);
                c2Value="-99.99";
                setTextColor(vh.item_teacht_jbf_shizi_c2,c2Value);
                c3Value="99.99";
                setTextColor(vh.item_teacht_jbf_shizi_c3,c3Value);
                c4Value="-99.99";
                setTextColor(vh.item_teacht_jbf_shizi_c4,c4Value);
                break;
            case "2":
                jbValue="-11.23";
                c1Value="-99.99";
                setTextColor(vh.item_teacht_jbf_shizi_c1,c1Value);
                c2Value="-4.99";
                setTextColor(vh.item_teacht_jbf_shizi_c2,c2Value);
                c3Value="44.44";
                setTextColor(vh.item_teacht_jbf_shizi_c3,c3Value);
                c4Value="75.75";
                setTextColor(vh.item_teacht_jbf_shizi_c4,c4Value);
                break;
            case "3":
                jbValue="7.23";
                c1Value="52.99";
                setTextColor(vh.item_teacht_jbf_shizi_c1,c1Value);
                c2Value="-4.99";
                setTextColor(vh.item_teacht_jbf_shizi_c2,c2Value);
                c3Value="-44.44";
                setTextColor(vh.item_teacht_jbf_shizi_c3,c3Value);
                c4Value="15.75";
                setTextColor(vh.item_teacht_jbf_shizi_c4,c4Value);
                break;

        }
        // jbValue is never passed through setTextColor, so the jibie column keeps its layout color
        // whatever its sign.
        vh.item_teacht_jbf_shizi_jibie.setText(jbValue);
        vh.item_teacht_jbf_shizi_c1.setText(c1Value);
        vh.item_teacht_jbf_shizi_c2.setText(c2Value);
        vh.item_teacht_jbf_shizi_c3.setText(c3Value);
        vh.item_teacht_jbf_shizi_c4.setText(c4Value);

    }

    /**
     * Parses value as a double and picks one of two colors by its sign. Zero counts as
     * non-positive, so "0.00" gets the second color. A string that does not parse throws
     * NumberFormatException, which is caught and ignored, leaving the view's current color in
     * place.
     */
    private void setTextColor(TextView textView, String value) {
        try {
            if (Double.parseDouble(value) > 0) {
                //正值
                textView.setTextColor(Color.parseColor("#00A17A"));
            } else {
                //非正值
                textView.setTextColor(Color.parseColor("#F15A4A"));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Defaults to "1". Because it is read only in onBindViewHolder, a change made through
     * setJibieType appears only on rows bound afterwards, so the caller has to trigger a rebind.
     */
    private String jibieType="1";

    public String getJibieType() {
        return jibieType;
    }

    public void setJibieType(String jibieType) {
        this.jibieType = jibieType;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Static because it needs nothing from the adapter. All eight text views are looked up once
     * per holder, so binding makes no findViewById calls.
     */
    private static class VH extends RecyclerView.ViewHolder {
        BaseTextView item_teacht_jbf_shizi_sort,item_teacht_jbf_shizi_xzname,item_teacht_jbf_shizi_dwname;
        BaseTextView item_teacht_jbf_shizi_jibie,item_teacht_jbf_shizi_c1,item_teacht_jbf_shizi_c2,item_teacht_jbf_shizi_c3,item_teacht_jbf_shizi_c4;

        public VH(View itemView) {
            super(itemView);
            item_teacht_jbf_shizi_sort=itemView.findViewById(R.id.item_teacht_jbf_shizi_sort);
            item_teacht_jbf_shizi_xzname=itemView.findViewById(R.id.item_teacht_jbf_shizi_xzname);
            item_teacht_jbf_shizi_dwname=itemView.findViewById(R.id.item_teacht_jbf_shizi_dwname);

            item_teacht_jbf_shizi_jibie=itemView.findViewById(R.id.item_teacht_jbf_shizi_jibie);
            item_teacht_jbf_shizi_c1=itemView.findViewById(R.id.item_teacht_jbf_shizi_c1);
            item_teacht_jbf_shizi_c2=itemView.findViewById(R.id.item_teacht_jbf_shizi_c2);
            item_teacht_jbf_shizi_c3=itemView.findViewById(R.id.item_teacht_jbf_shizi_c3);
            item_teacht_jbf_shizi_c4=itemView.findViewById(R.id.item_teacht_jbf_shizi_c4);
        }
    }
}
