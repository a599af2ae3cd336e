/*
 * Renders one row of a scrollable table, one cell per entry of the given list, showing each
 * entry's "name" value. The type string picks a column scheme. In each scheme the first few
 * positions are fixed label columns, and every later position is a value column coloured by the
 * sign of its number. The parentPosi value changes colours, alignment, value-column width and
 * click handling. Each width is a fraction of mSw, so setmSw and setParentPosi must be called
 * before the first bind. Clicks go to the listener of the owning AdapterTeache_Jbf, passing the
 * row-level map given to the constructor.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterTeacheJbfDetail extends RecyclerView.Adapter {

    /**
     * One Map per cell, read by position. Its size is the item count, so it must not be null.
     */
    private List list;
    private Context context;
    /**
     * Owning adapter. Only its listener is used, on item clicks.
     */
    private AdapterTeache_Jbf adapterTeache_jbf;
    /**
     * Index of this row in the owning list. Most styling rules compare it against 0, and
     * setStyleRrak also checks 1, 2 and 3. It is read at bind time, so changing it after binding
     * takes effect only on rebind.
     */
    private int parentPosi;
    /**
     * Column scheme "1" to "8". The switch on it throws NullPointerException for null; any other
     * value leaves cells unstyled and unsized.
     */
    private String type = "";
    private float mDensity;
    /**
     * Row width in pixels that every float width fraction is multiplied by. While it stays 0,
     * every cell gets width 0.
     */
    private int mSw;
    /**
     * Row-level map handed unchanged to the click listener. It is distinct from the per-cell maps
     * held in list.
     */
    private Map data;

    public AdapterTeacheJbfDetail(Context context, List list, String type, Map data, AdapterTeache_Jbf adapterTeache_jbf) {
        this.context = context;
        this.list = list;
        this.type = type;
        this.adapterTeache_jbf = adapterTeache_jbf;
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_teache_jbf_detail, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // This local per-cell map shadows the row-level data field inside this method.
        Map data = (Map) list.get(position);
        // String concatenation turns a missing or null "name" into the text "null" instead of
        // throwing.
        vh.item_teache_jbfdetail_tv.setText(data.get("name") + "");
        setStyleByType(position, vh, data);
    }

    private void setStyleByType(int position, VH vh, Map data) {
        // Holders are recycled between positions, so the extra layout is hidden first. Only the
        // value-cell branches below make it visible again; without this reset a reused holder
        // would keep it showing.
        vh.ll_itemView.setVisibility(View.GONE);
        switch (type){
            case "1":
                setType1(position, vh, data);
                break;
            case "2":
                setType2(position, vh, data);
                break;
            case "3":
                setType3(position, vh, data);
                break;
            case "4":
                setType4(position, vh, data);
                break;
            case "5":
                setType5(position, vh, data);
                break;
            case "6":
                setType6(position, vh, data);
                break;
            case "7":
                setType7(position, vh, data);
                break;
            case "8":
                setType8(position, vh, data);
                break;
        }
    }

    /**
     * Scheme 8 has four fixed columns (rank, class, two centred gray columns) totalling 0.1 + 3 ×
     * 0.225 = 0.775 of mSw. Every position from 4 on is a value column.
     */
    private void setType8(int position, VH vh, Map data) {
        switch (position){
            case 0:
                setStyleRrak(vh.item_teache_jbfdetail_tv);
                break;
            case 1:
                setStyleClassName(vh.item_teache_jbfdetail_tv);
                break;
            case 2:
                setStyleCenterGray(vh.item_teache_jbfdetail_tv);
                break;
            case 3:
                setStyleCenterGray(vh.item_teache_jbfdetail_tv);
                break;
            default:
                setStyleColorByValue(vh.item_teache_jbfdetail_tv, data.get("name")+"");
                // The extra layout appears only on value cells of row 0.
                if(parentPosi == 0){
                    vh.ll_itemView.setVisibility(View.VISIBLE);
                }
        }
        switch (position){
            case 0:
                setWidth(vh.item_teache_jbfdetail_tv, (float) 0.1);
                break;
            case 1:
                setWidth(vh.item_teache_jbfdetail_tv, (float) 0.225);
                break;
            case 2:
                setWidth(vh.item_teache_jbfdetail_tv, (float) 0.225);
                break;
            case 3:
                setWidth(vh.item_teache_jbfdetail_tv, (float) 0.225);
                break;
            default:
                // Value columns are twice as wide in row 0. For example, with mSw = 1080 a value
                // cell is 432 px in row 0 and 216 px in other rows.
                if(parentPosi == 0){
                    setWidth(vh.item_teache_jbfdetail_tv, (float) 0.4);
                }else{
                    setWidth(vh.item_teache_jbfdetail_tv, (float) 0.2);
                }
        }
    }

    /**
     * Scheme 7 has five fixed columns, with position 2 in gray school-name style. Their widths sum
     * to 0.1 + 4 × 0.225 = 1.0, so the fixed columns alone already span mSw.
     */
    private void setType7(int position, VH vh, Map data) {
        switch (position){
            case 0:
                setStyleRrak(vh.item_teache_jbfdetail_tv);
                break;
            case 1:
                setStyleClassName(vh.item_teache_jbfdetail_tv);
                break;
            case 2:
                setStyleSchoolNameGray(vh.item_teache_jbfdetail_tv);
                break;
            case 3:
                setStyleCenterGray(vh.item_teache_jbfdetail_tv);
                break;
            case 4:
                setStyleCenterGray(vh.item_teache_jbfdetail_tv);
                break;
            default:
                setStyleColorByValue(vh.item_teache_jbfdetail_tv, data.get("name")+"");
                if(parentPosi == 0){
                    vh.ll_itemView.setVisibility(View.VISIBLE);
                }
        }
        switch (position){
            case 0:
                setWidth(vh.item_teache_jbfdetail_tv, (float) 0.1);
                break;
            case 1:
                setWidth(vh.item_teache_jbfdetail_tv, (float) 0.225);
                break;
            case 2:
                setWidth(vh.item_teache_jbfdetail_tv, (float) 0.225);
                break;
            case 3:
                setWidth(vh.item_teache_jbfdetail_tv, (float) 0.225);
                break;
            case 4:
                setWidth(vh.item_teache_jbfdetail_tv, (float) 0.225);
                break;
            default:
                if(parentPosi == 0){
                    setWidth(vh.item_teache_jbfdetail_tv, (float) 0.4);
                }else{
                    setWidth(vh.item_teache_jbfdetail_tv, (float) 0.2);
                }
        }
    }

    /**
     * Styling and widths match scheme 8. Scheme 6 differs only in the click handler, where it
     * shares the rank-toggle behaviour with scheme 5.
     */
    private void setType6(int position, VH vh, Map data) {
        switch (position){
            case 0:
                setStyleRrak(vh.item_teache_jbfdetail_tv);
                break;
            case 1:
                setStyleClassName(vh.item_teache_jbfdetail_tv);
                break;
            case 2:
                setStyleCenterGray(vh.item_teache_jbfdetail_tv);
                break;
            case 3:
                setStyleCenterGray(vh.item_teache_jbfdetail_tv);
                break;
            default:
                setStyleColorByValue(vh.item_teache_jbfdetail_tv, data.get("name")+"");
                if(parentPosi == 0){
                    vh.ll_itemView.setVisibility(View.VISIBLE);
                }
        }
        switch (position){
            case 0:
                setWidth(vh.item_teache_jbfdetail_tv, (float) 0.1);
                break;
            case 1:
                setWidth(vh.item_teache_jbfdetail_tv, (float) 0.225);
                break;
            case 2:
                setWidth(vh.item_teache_jbfdetail_tv, (float) 0.225);
                break;
            case 3:
                setWidth(vh.item_teache_jbfdetail_tv, (float) 0.225);
                break;
            default:
                if(parentPosi == 0){
                    setWidth(vh.item_teache_jbfdetail_tv, (float) 0.4);
                }else{
                    setWidth(vh.item_teache_jbfdetail_tv, (float) 0.2);
                }
        }
    }

    /**
     * Same styling as scheme 6, but with narrower class and wider gray columns: 0.1 + 0.15 + 0.27
     * + 0.27 = 0.79 of mSw before the value columns.
     */
    private void setType5(int position, VH vh, Map data) {
        switch (position){
            case 0:
                setStyleRrak(vh.item_teache_jbfdetail_tv);
                break;
            case 1:
                setStyleClassName(vh.item_teache_jbfdetail_tv);
                break;
            case 2:
                setStyleCenterGray(vh.item_teache_jbfdetail_tv);
                break;
            case 3:
                setStyleCenterGray(vh.item_teache_jbfdetail_tv);
                break;
            default:
                setStyleColorByValue(vh.item_teache_jbfdetail_tv, data.get("name")+"");
                if(parentPosi == 0){
                    vh.ll_itemView.setVisibility(View.VISIBLE);
                }
        }
        switch (position){
            case 0:
                setWidth(vh.item_teache_jbfdetail_tv, (float) 0.1);
                break;
            case 1:
                setWidth(vh.item_teache_jbfdetail_tv, (float) 0.15);
                break;
            case 2:
                setWidth(vh.item_teache_jbfdetail_tv, (float) 0.27);
                break;
            case 3:
                setWidth(vh.item_teache_jbfdetail_tv, (float) 0.27);
                break;
            default:
                if(parentPosi == 0){
                    setWidth(vh.item_teache_jbfdetail_tv, (float) 0.4);
                }else{
                    setWidth(vh.item_teache_jbfdetail_tv, (float) 0.2);
                }
        }
    }

    /**
     * Only positions 0 and 1 get label styles. Position 2 is already styled as a value cell, yet
     * it gets its own fixed 0.3 width, and the row-dependent width only applies from position 3.
     */
    private void setType4(int position, VH vh, Map data) {
        switch (position){
            case 0:
                setStyleRrak(vh.item_teache_jbfdetail_tv);
                break;
            case 1:
                setStyleClassName(vh.item_teache_jbfdetail_tv);
                break;
            default:
                setStyleColorByValue(vh.item_teache_jbfdetail_tv, data.get("name")+"");
                if(parentPosi == 0){
                    vh.ll_itemView.setVisibility(View.VISIBLE);
                }
        }
        switch (position){
            case 0:
                setWidth(vh.item_teache_jbfdetail_tv, (float) 0.1);
                break;
            case 1:
                setWidth(vh.item_teache_jbfdetail_tv, (float) 0.2);
                break;
            case 2:
                setWidth(vh.item_teache_jbfdetail_tv, (float) 0.3);
                break;
            default:
                if(parentPosi == 0){
                    setWidth(vh.item_teache_jbfdetail_tv, (float) 0.4);
                }else{
                    setWidth(vh.item_teache_jbfdetail_tv, (float) 0.2);
                }
        }
    }

    /**
     * Fixed columns take 0.1 + 0.1 + 0.2 + 0.2 = 0.6 of mSw. Position 2 gets the same gray centred
     * style applied twice, which leaves the same result as once.
     */
    private void setType3(int position, VH vh, Map data) {
        switch (position){
            case 0:
                setStyleRrak(vh.item_teache_jbfdetail_tv);
                break;
            case 1:
                setStyleClassName(vh.item_teache_jbfdetail_tv);
                break;
            case 2:
                setStyleCenterGray(vh.item_teache_jbfdetail_tv);
                setStyleCenterGray(vh.item_teache_jbfdetail_tv);
                break;
            case 3:
                setStyleCenterGray(vh.item_teache_jbfdetail_tv);
                break;
            default:
                setStyleColorByValue(vh.item_teache_jbfdetail_tv, data.get("name")+"");
                if(parentPosi == 0){
                    vh.ll_itemView.setVisibility(View.VISIBLE);
                }
        }
        switch (position){
            case 0:
                setWidth(vh.item_teache_jbfdetail_tv, (float) 0.1);
                break;
            case 1:
                setWidth(vh.item_teache_jbfdetail_tv, (float) 0.1);
                break;
            case 2:
                setWidth(vh.item_teache_jbfdetail_tv, (float) 0.2);
                break;
            case 3:
                setWidth(vh.item_teache_jbfdetail_tv, (float) 0.2);
                break;
            default:
                if(parentPosi == 0){
                    setWidth(vh.item_teache_jbfdetail_tv, (float) 0.4);
                }else{
                    setWidth(vh.item_teache_jbfdetail_tv, (float) 0.2);
                }
        }
    }

    /**
     * Three fixed columns (rank, class, one gray) at 0.1, 0.1 and 0.2 of mSw. Value columns start
     * at position 3.
     */
    private void setType2(int position, VH vh, Map data) {
        switch (position){
            case 0:
                setStyleRrak(vh.item_teache_jbfdetail_tv);
                break;
            case 1:
                setStyleClassName(vh.item_teache_jbfdetail_tv);
                break;
            case 2:
                setStyleCenterGray(vh.item_teache_jbfdetail_tv);
                break;
            default:
                setStyleColorByValue(vh.item_teache_jbfdetail_tv, data.get("name")+"");
                if(parentPosi == 0){
                    vh.ll_itemView.setVisibility(View.VISIBLE);
                }
        }
        switch (position){
            case 0:
                setWidth(vh.item_teache_jbfdetail_tv, (float) 0.1);
                break;
            case 1:
                setWidth(vh.item_teache_jbfdetail_tv, (float) 0.1);
                break;
            case 2:
                setWidth(vh.item_teache_jbfdetail_tv, (float) 0.2);
                break;
            default:
                if(parentPosi == 0){
                    setWidth(vh.item_teache_jbfdetail_tv, (float) 0.4);
                }else{
                    setWidth(vh.item_teache_jbfdetail_tv, (float) 0.2);
                }
        }
    }

    /**
     * Positions 1 and 2 use the school-name style, which is start-aligned outside row 0. Fixed
     * widths are 0.12, 0.28 and 0.2 of mSw.
     */
    private void setType1(int position, VH vh, Map data) {
        switch (position){
            case 0:
                setStyleRrak(vh.item_teache_jbfdetail_tv);
                break;
            case 1:
                setStyleSchoolName(vh.item_teache_jbfdetail_tv);
                break;
            case 2:
                setStyleSchoolName(vh.item_teache_jbfdetail_tv);
                break;
            default:
                setStyleColorByValue(vh.item_teache_jbfdetail_tv, data.get("name")+"");
                if(parentPosi == 0){
                    vh.ll_itemView.setVisibility(View.VISIBLE);
                }
        }
        switch (position){
            case 0:
                setWidth(vh.item_teache_jbfdetail_tv, (float) 0.12);
                break;
            case 1:
                setWidth(vh.item_teache_jbfdetail_tv, (float) 0.28);
                break;
            case 2:
                setWidth(vh.item_teache_jbfdetail_tv, (float) 0.2);
                break;
            default:
                if(parentPosi == 0){
                    setWidth(vh.item_teache_jbfdetail_tv, (float) 0.4);
                }else{
                    setWidth(vh.item_teache_jbfdetail_tv, (float) 0.2);
                }
        }
    }

    /**
     * Pixel overload. Overload resolution picks this one for an int argument, so a bare int
     * literal sets raw pixels rather than a fraction; the callers above cast to float to reach the
     * fractional version.
     */
    private void setWidth(View view, int width){
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }
    private void setWidth(View view, float w){
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The fraction is truncated after scaling, so 0.2 with mSw = 1080 gives 216 px. The change
        // is written back through setLayoutParams so the view re-measures.
        layoutParams.width = (int) (w*mSw);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Rank cell: always bold and centred. Row 0 and rows beyond 3 use the text_black resource,
     * while rows 1, 2 and 3 each get their own fixed colour. Bold is set here but never cleared by
     * the other styles, so it stays on a recycled TextView.
     */
    private void setStyleRrak(TextView tv){
        if(parentPosi == 0){
            tv.setTextColor(context.getResources().getColor(R.color.text_black));
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if(parentPosi == 1){
                tv.setTextColor(Color.parseColor("#38BCA4"));
            }else if(parentPosi == 2){
                tv.setTextColor(Color.parseColor("#FF9600"));
            }else if(parentPosi == 3){
                tv.setTextColor(Color.parseColor("#438FE2"));
            }else{
                tv.setTextColor(context.getResources().getColor(R.color.text_black));
            }
        }
        tv.setGravity(Gravity.CENTER);
    }

    /**
     * Class-name cell: always centred. It is gray in row 0 and green_s in other rows.
     */
    private void setStyleClassName(TextView tv){
        if(parentPosi == 0){
            tv.setTextColor(context.getResources().getColor(R.color.text_gray));
            tv.setGravity(Gravity.CENTER);
        }else{
            tv.setTextColor(context.getResources().getColor(R.color.green_s));
            tv.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Like setStyleClassName, except that outside row 0 the text is only vertically centred, so it
     * sits at the start edge of its column.
     */
    private void setStyleSchoolName(TextView tv){
        if(parentPosi == 0){
            tv.setTextColor(context.getResources().getColor(R.color.text_gray));
            tv.setGravity(Gravity.CENTER);
        }else{
            tv.setTextColor(context.getResources().getColor(R.color.green_s));
            tv.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Same alignment rule as setStyleSchoolName, but gray in every row.
     */
    private void setStyleSchoolNameGray(TextView tv){
        if(parentPosi == 0){
            tv.setTextColor(context.getResources().getColor(R.color.text_gray));
            tv.setGravity(Gravity.CENTER);
        }else{
            tv.setTextColor(context.getResources().getColor(R.color.text_gray));
            tv.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    /**
     * Both branches are identical: gray, centred, whatever the row.
     */
    private void setStyleCenterGray(TextView tv){
        if(parentPosi == 0){
            tv.setTextColor(context.getResources().getColor(R.color.text_gray));
            tv.setGravity(Gravity.CENTER);
        }else{
            tv.setTextColor(context.getResources().getColor(R.color.text_gray));
            tv.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Value cell colour. Row 0 is always gray without parsing. In other rows, a number above 0
     * gets one colour, while 0, negative numbers and "NaN" get the other. Text that does not
     * parse, such as "null" from a missing key, falls back to text_black.
     */
    private void setStyleColorByValue(TextView tv, String v){
        if(parentPosi == 0){
            tv.setTextColor(context.getResources().getColor(R.color.text_gray));
        }else{
            try {
                // Double.parseDouble trims surrounding whitespace, so " 3.5 " still counts as
                // positive.
                double data = Double.parseDouble(v);
                if(data > 0){
                    tv.setTextColor(Color.parseColor("#00A17A"));
                }else{
                    tv.setTextColor(Color.parseColor("#F15A4A"));
                }
            }catch (Exception e){
                tv.setTextColor(context.getResources().getColor(R.color.text_black));
            }
        }
        tv.setGravity(Gravity.CENTER);
    }

    @Override
    public int getItemCount() {
        // Throws if list is null, as the constructor does not check it.
        return list.size();
    }

    public int getmSw() {
        return mSw;
    }

    /**
     * Row pixel width used by the float setWidth overload. It must be set before binding, because
     * widths are computed only during bind.
     */
    public void setmSw(int mSw) {
        this.mSw = mSw;
    }

    public float getmDensity() {
        return mDensity;
    }

    public void setmDensity(float mDensity) {
        this.mDensity = mDensity;
    }

    /**
     * Converts dp to pixels by truncating. For example, 10 dp at density 2.75 gives 27.
     */
    protected int dp2dx(int dp){
        return (int) (dp * mDensity);
    }

    /**
     * Holds the cell text view and the extra layout, and installs one click handler per holder.
     * That handler reads the adapter's current type and parentPosi at click time, not at creation.
     */
    private class VH extends RecyclerView.ViewHolder {

        BaseTextView item_teache_jbfdetail_tv;
        private LinearLayout ll_itemView;

        public VH(View itemView) {
            super(itemView);
            // The layout's text view must be a BaseTextView, or this cast throws
            // ClassCastException.
            item_teache_jbfdetail_tv = (BaseTextView) itemView.findViewById(R.id.item_teache_jbfdetail_tv);
            ll_itemView = (LinearLayout) itemView.findViewById(R.id.ll_itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    // NO_POSITION is returned while the holder is not bound to an
                    // adapter position. Indexing list with it would throw.
                    if(posi == RecyclerView.NO_POSITION){
                        return;
                    }
                    // Per-cell map, used only for the rank toggle. The listener below still
                    // receives the row-level data field.
                    Map _data = (Map) list.get(posi);
                    // In schemes 5 and 6 every click reaches the listener, even in row 0. Clicking
                    // position 0 flips its text between the two order labels; text containing
                    // neither label is left as is.
                    if(type.equals("5") || type.equals("6")){
                        // the rank header cell toggles between ascending and descending
                        if(posi == 0){
                            if((_data.get("name")+"").contains("升序")){
                                _data.put("name", "排名\n降序");
                            }else if((_data.get("name")+"").contains("降序")){
                                _data.put("name", "排名\n升序");
                            }
                        }
                        // Rebinds the clicked cell so the new label shows. For positions other
                        // than 0 nothing has changed, so this only re-applies the same style.
                        notifyItemChanged(posi);
                    }else if(parentPosi == 0){
                        return;
                    }
                    // The listener's second argument is 0 for row 0 and 1 for every other row. In
                    // the schemes other than 5 and 6, only the 1 case can reach here.
                    if(parentPosi == 0){
                        adapterTeache_jbf.getListener().onItemClick(data, 0);
                    }else{
                        adapterTeache_jbf.getListener().onItemClick(data, 1);
                    }
                }
            });
        }
    }

    public int getParentPosi() {
        return parentPosi;
    }

    /**
     * Must be set before the first bind and before clicks, since both styling and click routing
     * read it.
     */
    public void setParentPosi(int parentPosi) {
        this.parentPosi = parentPosi;
    }
}
