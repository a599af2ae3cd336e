/*
 * Renders one row of a progress-trend table, one cell per list entry, with cell widths and text
 * colors set by rules instead of by the layout. Each bind sets the cell text, resets its color to
 * gray, and then reads the host Activity's "pageType" extra. A value of "0" routes to
 * showGovernment and anything else routes to showSchool. Both branch on the fragment's getType()
 * and the cell index to give the cell a width that is a multiple of a tenth of the screen width.
 * From a type-specific column onward, showTextColor colors the cell by whether its text contains a
 * minus sign.
 */
package com.pribetro.school.view.teache.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.teache.lx.FragmentProgressTrend;

import java.util.List;

/**
 * Lays out one table row horizontally. Each adapter position is a column within that row, and the
 * row index comes from the constructor.
 */
public class AdapterProgressTrendItem extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds the cell values, one per column. Any element type works because each one is passed
     * through StringUtil.formatNullTo_ before it is displayed.
     */
    private List list;
    private FragmentProgressTrend fragment;
    /**
     * Holds the index of this row in the surrounding table. It is unrelated to the position
     * argument of onBindViewHolder, which is the column index; the color rules read both.
     */
    private int position;

    public AdapterProgressTrendItem(Context context, List list, FragmentProgressTrend fragment, int position) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
        this.position = position;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder this adapter creates is a VH, so the cast in onBindViewHolder holds.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_progress_trend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh= (VH) holder;
        vh.tv_title.setText(StringUtil.formatNullTo_(list.get(position)));
        // Resets the color before the branch so a recycled holder does not keep another column's
        // color. A column with no color rule, such as column 2 for school type 3, stays gray.
        vh.tv_title.setTextColor(context.getResources().getColor(R.color.text_gray));
        // Casts context to Activity and reads the extra again on every bind, so context must be an
        // Activity whose intent carries "pageType".
        if("0".equals(StringUtil.formatNullTo_(((Activity)context).getIntent().getStringExtra("pageType"))))
            showGovernment(position,vh.itemView,vh.tv_title,vh.ll_itemView);
        else
            showSchool(position,vh.itemView,vh.tv_title,vh.ll_itemView);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Caches the two child views of one cell.
     */
    private class VH extends RecyclerView.ViewHolder{
        private TextView tv_title;
        private LinearLayout ll_itemView;

        public VH(View itemView) {
            super(itemView);
            tv_title=itemView.findViewById(R.id.tv_title);
            ll_itemView=itemView.findViewById(R.id.ll_itemView);
            // Hides the child container when the holder is created. Nothing in this adapter makes
            // it visible again.
            ll_itemView.setVisibility(View.GONE);
        }
    }

    /**
     * 学校
     * @param position
     * @param view
     * @param tv
     * @param ll_itemView
     */
    private void showSchool(int position, View view, TextView tv, LinearLayout ll_itemView){
        // Uses a tenth of the display width as the base unit. For example, a 1080-pixel-wide
        // display gives 108, so a "3/2" cell is 108*3/2 = 162 pixels. The product is computed
        // before the integer division, so a 107-pixel unit gives 321/2 = 160.
        int unitWidth=((Activity)context).getWindowManager().getDefaultDisplay().getWidth()/10;
        // Colors column 0 by row: rows 0, 1 and 2 get their own colors, and any later row gets
        // text_black.
        if(this.position==0&&position==0)
            tv.setTextColor(context.getResources().getColor(R.color.cF15A4A));
        else if(this.position==1&&position==0)
            tv.setTextColor(context.getResources().getColor(R.color.cFF9600));
        else if(this.position==2&&position==0)
            tv.setTextColor(context.getResources().getColor(R.color.c438FE2));
        else if(position==0)
            tv.setTextColor(context.getResources().getColor(R.color.text_black));

        // Column 1 gets c00A17A in every row. This does not conflict with the column-0 check above
        // because the two conditions cannot both hold.
        if (position==1)
            tv.setTextColor(context.getResources().getColor(R.color.c00A17A));

        // Handles only types 2 to 5. For any other type the cell keeps whatever layout params it
        // already had, including ones left over from a recycled use.
        switch (fragment.getType()){
            case 2:
                // For type 2, the widths are 1, 1.5 and 2 units for columns 0, 1 and 2. Sign
                // coloring starts at column 2, and columns 3 and later are 1.5 units wide.
                switch (position){
                    case 0:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 1:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*3/2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 2:
                        showTextColor(tv);
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    default:
                        showTextColor(tv);
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*3/2, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                break;
            case 3:
                // For type 3, columns 0 and 2 are 1 unit wide and columns 1 and 3 are 2 units.
                // Sign coloring starts at column 4, which is 2 units wide; every later column is
                // 1.5 units.
                switch (position){
                    case 0:
                    case 2:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 1:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 3:
                       view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 4:
                        showTextColor(tv);
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    default:
                        showTextColor(tv);
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*3/2, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                break;
            case 4:
                // Type 4 matches type 3 except that column 3 is 1.5 units wide instead of 2.
                switch (position){
                    case 0:
                    case 2:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 1:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 3:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*3/2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 4:
                        showTextColor(tv);
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    default:
                        showTextColor(tv);
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*3/2, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                break;
            case 5:
                // For type 5, sign coloring starts earlier, at column 3, which is 2 units wide.
                // Columns 4 and later are 1.5 units.
                switch (position){
                    case 0:
                    case 2:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 1:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 3:
                        showTextColor(tv);
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    default:
                        showTextColor(tv);
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*3/2, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                break;
        }
    }


    /**
     * 政府
     * @param position
     * @param view
     * @param tv
     * @param ll_itemView
     */

    private void showGovernment(int position, View view,
                                TextView tv, LinearLayout ll_itemView){
        // Computes the same tenth-of-width unit as showSchool and applies the same row and
        // column-1 coloring before the width rules.
        int unitWidth=((Activity)context).getWindowManager().getDefaultDisplay().getWidth()/10;
        if(this.position==0&&position==0)
            tv.setTextColor(context.getResources().getColor(R.color.cF15A4A));
        else if(this.position==1&&position==0)
            tv.setTextColor(context.getResources().getColor(R.color.cFF9600));
        else if(this.position==2&&position==0)
            tv.setTextColor(context.getResources().getColor(R.color.c438FE2));
        else if(position==0)
            tv.setTextColor(context.getResources().getColor(R.color.text_black));
        if (position==1)
            tv.setTextColor(context.getResources().getColor(R.color.c00A17A));

        // Unlike showSchool, this method also handles type 1. Types outside 1 to 5 leave the
        // cell's layout params unchanged.
        switch (fragment.getType()){
            case 1:
                // For type 1, column 1 is the widest at 3 units. Sign coloring starts at column 2,
                // which is 2 units wide, and later columns are 1.5 units.
                switch (position){
                    case 0:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 1:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*3, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 2:
                        showTextColor(tv);
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    default:
                        showTextColor(tv);
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*3/2, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                break;
            case 2:
                // For type 2, column 2 takes 3 units. Sign coloring starts at column 3, which is 2
                // units wide.
                switch (position){
                    case 0:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 1:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*3/2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 2:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*3, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 3:
                        showTextColor(tv);
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    default:
                        showTextColor(tv);
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*3/2, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                break;
            case 3:
                // For type 3, columns 1 and 3 are 2 units and column 2 is 3 units. Sign coloring
                // starts at column 4.
                switch (position){
                    case 0:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 1:
                    case 3:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 2:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*3, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 4:
                        showTextColor(tv);
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    default:
                        showTextColor(tv);
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*3/2, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                break;
            case 4:
                // For type 4, the widths are 1, 2 and 3 units for columns 0 to 2. Sign coloring
                // starts at column 3, which is 2 units wide.
                switch (position){
                    case 0:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 1:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 2:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*3, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 3:
                        showTextColor(tv);
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    default:
                        showTextColor(tv);
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*3/2, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                break;
            case 5:
                // The type 5 rules match showSchool's type 5 rules.
                switch (position){
                    case 0:
                    case 2:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 1:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 3:
                        showTextColor(tv);
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    default:
                        showTextColor(tv);
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*3/2, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                break;

        }

    }

    /**
     * 显示颜色
     * @param tv
     */
    private void showTextColor(TextView tv){
        // Reads the text already set in onBindViewHolder, so it must run after setText. A minus
        // sign anywhere in the trimmed text selects cF15A4A; for example, both "-3" and "1-2" do.
        // Text with no minus sign, including empty text, gets c438FE2.
        if(tv.getText().toString().trim().indexOf("-")==-1)
            tv.setTextColor(context.getResources().getColor(R.color.c438FE2));
        else
            tv.setTextColor(context.getResources().getColor(R.color.cF15A4A));
    }
}
