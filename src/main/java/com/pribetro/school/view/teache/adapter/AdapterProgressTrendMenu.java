/*
 * Renders the header row of the progress-trend table using the same cell layout and the same
 * tenth-of-screen width unit as the row adapter, but with no text coloring. Each bind sets the
 * title, hides the cell's child container, and picks showGovernment or showSchool from the host
 * Activity's "pageType" extra, where "0" means government. The chosen method uses the fragment's
 * getType() to set each column's width and shows the child container for columns past a
 * type-specific index. Its width table differs from the row adapter's, and columns past the listed
 * ones get 3 units instead of 1.5.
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

public class AdapterProgressTrendMenu extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private FragmentProgressTrend fragment;

    /**
     * Takes no row index because header cells are colored the same whatever the row.
     */
    public AdapterProgressTrendMenu(Context context, List list, FragmentProgressTrend fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_progress_trend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh= (VH) holder;
        vh.tv_title.setText(StringUtil.formatNullTo_(list.get(position)));
        vh.tv_title.setText(StringUtil.formatNullTo_(list.get(position)));
        vh.ll_itemView.setVisibility(View.GONE);
        // Casts context to Activity, so the adapter must be hosted by an Activity whose intent
        // carries "pageType".
        if("0".equals(StringUtil.formatNullTo_(((Activity)context).getIntent().getStringExtra("pageType"))))
            showGovernment(position,vh.itemView,vh.ll_itemView);
        else
            showSchool(position,vh.itemView,vh.ll_itemView);
    }

    private void showSchool(int position, View view, LinearLayout ll_itemView){
        // Uses the same base unit as the row adapter: on a 1080-pixel-wide display, unitWidth is
        // 108 and a 3-unit header cell is 324 pixels.
        int unitWidth=((Activity)context).getWindowManager().getDefaultDisplay().getWidth()/10;
        // Handles only types 2 to 5. For any other type the container stays hidden and the layout
        // params are unchanged.
        switch (fragment.getType()){
            case 2:
                // Shows the container from column 3 onward for type 2. Columns 0 to 2 are 1, 1.5
                // and 2 units wide, and the rest are 3 units.
                if(position>2)
                    ll_itemView.setVisibility(View.VISIBLE);
                switch (position){
                    case 0:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth , ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 1:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*3/2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 2:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    default:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*3, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                break;
            case 3:
                // For type 3, the container appears from column 5. Columns 0 and 2 are 1 unit,
                // columns 1, 3 and 4 are 2 units, and the rest are 3 units.
                if(position>4)
                    ll_itemView.setVisibility(View.VISIBLE);
                switch (position){
                    case 0:
                    case 2:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 1:
                    case 3:
                    case 4:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    default:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*3, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                break;
            case 4:
                // Type 4 shows the container from column 5 like type 3, but column 3 is 1.5 units
                // wide.
                if(position>4)
                    ll_itemView.setVisibility(View.VISIBLE);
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
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    default:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*3, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                break;
            case 5:
                // For type 5, the container appears from column 4 onward.
                if(position>3)
                    ll_itemView.setVisibility(View.VISIBLE);
                switch (position){
                    case 0:
                    case 2:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 1:
                    case 3:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    default:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*3, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                break;
        }
    }

    private void showGovernment(int position, View view, LinearLayout ll_itemView){
        int unitWidth=((Activity)context).getWindowManager().getDefaultDisplay().getWidth()/10;

        // Also handles type 1. Any type outside 1 to 5 leaves the container hidden and the params
        // unchanged.
        switch (fragment.getType()){
            case 1:
                if(position>2)
                    ll_itemView.setVisibility(View.VISIBLE);
                // Column 1 has no case here, so it falls to the default and is 3 units wide, like
                // the columns from 3 onward.
                switch (position){
                    case 0:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 2:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    default:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*3, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                break;
            case 2:
                if(position>3)
                    ll_itemView.setVisibility(View.VISIBLE);
                // Column 2 has no case and falls to the default of 3 units. The container appears
                // from column 4.
                switch (position){
                    case 0:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 1:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*3/2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 3:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    default:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*3, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                break;
            case 3:
                if(position>4)
                    ll_itemView.setVisibility(View.VISIBLE);
                // For type 3, column 2 falls to the default of 3 units and the container appears
                // from column 5.
                switch (position){
                    case 0:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 1:
                    case 3:
                    case 4:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    default:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*3, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                break;
            case 4:
                if(position>3)
                    ll_itemView.setVisibility(View.VISIBLE);
                // For type 4, column 2 falls to the default of 3 units and the container appears
                // from column 4.
                switch (position){
                    case 0:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 1:
                    case 3:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    default:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*3, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                break;
            case 5:
                if(position>3)
                    ll_itemView.setVisibility(View.VISIBLE);
                // For type 5, columns 0 and 2 are 1 unit, columns 1 and 3 are 2 units, and the
                // container appears from column 4.
                switch (position){
                    case 0:
                    case 2:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    case 1:
                    case 3:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*2, ViewGroup.LayoutParams.WRAP_CONTENT));
                        break;
                    default:
                        view.setLayoutParams(new ViewGroup.LayoutParams(unitWidth*3, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        private TextView tv_title;
        private LinearLayout ll_itemView;

        public VH(View itemView) {
            super(itemView);
            tv_title=itemView.findViewById(R.id.tv_title);
            ll_itemView=itemView.findViewById(R.id.ll_itemView);
            // Hidden at creation. Binding hides it again before deciding, so a recycled holder
            // does not keep the visibility it had last.
            ll_itemView.setVisibility(View.GONE);

        }
    }
}
