/*
 * Lists evaluation criteria, each a Map with a name, a standard text and an optional integer
 * score, and lets the user set a score by tapping one of five stars on each row. VH builds the
 * five star views once per inflated row. Tapping a star stores that star's index as the row's
 * "score" and rebinds the row, and onBindViewHolder then lights the stars through setStars. The
 * score is written into the caller's list, so the caller reads the results from there.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWxPingjia extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterWxPingjia(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_wx_pingjia, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        vh.item_wx_pingjia_name.setText(StringUtil.formatNullTo_("" + map.get("name")));
        vh.item_wx_pingjia_biaozhun.setText("评价标准：" + StringUtil.formatNullTo_("" + map.get("standard")));
        // A score that is absent or not an integer leaves all the stars gray.
        setStars(-1, vh.item_wx_pingjia_ll);
        if (map.get("score") != null) {
            try {
                // Concatenating with "" lets both Integer and String scores parse, and the Integer
                // stored by a star tap parses back to the same number.
                int score = Integer.parseInt("" + map.get("score"));
                setStars(score, vh.item_wx_pingjia_ll);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_wx_pingjia_name, item_wx_pingjia_biaozhun;
        LinearLayout item_wx_pingjia_ll;

        public VH(View itemView) {
            super(itemView);
            item_wx_pingjia_name = itemView.findViewById(R.id.item_wx_pingjia_name);
            item_wx_pingjia_ll = itemView.findViewById(R.id.item_wx_pingjia_ll);
            item_wx_pingjia_biaozhun = itemView.findViewById(R.id.item_wx_pingjia_biaozhun);
            //添加星星
            for (int i = 0; i < 5; i++) {
                TextView tv = new TextView(context);
                tv.setBackgroundResource(R.drawable.star_gray);
                item_wx_pingjia_ll.addView(tv);
                // Layout params exist only after addView. The LinearLayout parent supplies
                // LinearLayout.LayoutParams, which is a MarginLayoutParams, so this cast holds.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tv.getLayoutParams();
                // These sizes and margins are raw pixels, not dp, so the stars look smaller on
                // denser screens.
                params.height = 50;
                params.width = 50;
                params.setMargins(10, 10, 10, 10);//4个参数按顺序分别是左上右下
                tv.setLayoutParams(params);
                // The tag holds the star's index, from 0 for the leftmost star through 4.
                tv.setTag(i);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int posi = getAdapterPosition();
                        if (posi == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Map m = (Map) list.get(posi);
                        // Stores the zero-based index, so tapping the third star saves a score of
                        // 2.
                        m.put("score", (int) tv.getTag());
                        notifyItemChanged(posi);
                    }
                });
            }
        }
    }

    /**
     * Lights every child whose index is at most score. A score of 2 lights three stars, 4 or more
     * lights all five, and -1 or lower lights none.
     */
    private void setStars(int score, LinearLayout item_wx_pingjia_ll) {
        for (int i = 0; i < item_wx_pingjia_ll.getChildCount(); i++) {
            TextView tv = (TextView) item_wx_pingjia_ll.getChildAt(i);
            if (i <= score) {
                tv.setBackgroundResource(R.drawable.star_light);
            } else {
                tv.setBackgroundResource(R.drawable.star_gray);
            }
        }
    }
}
