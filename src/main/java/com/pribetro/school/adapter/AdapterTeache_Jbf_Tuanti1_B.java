/*
 * Binds a caller-supplied list to ranked table rows. The list sets the row count, while the shown
 * values come from fixed strings in this class. onBindViewHolder asks the attached fragment for
 * its show type to choose one of two column layouts, and picks one of three value sets by
 * jibieType. It then colours each value cell by its sign through setTextColor.
 * setFragmentTeache_jbf_tuanti1_b must run before the first bind, and a jibieType change reaches
 * only rows bound after it.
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
import com.pribetro.school.view.teache._1.FragmentTeache_Jbf_Tuanti1_B;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterTeache_Jbf_Tuanti1_B extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference, so getItemCount and each bind see the caller's list as it is at that
     * moment; entries are cast to Map in the row click handler.
     */
    private List list;

    /**
     * Selects which of the three fixed value sets every row shows; any value other than "1", "2"
     * or "3" leaves all value cells empty.
     */
    private String jibieType = "1";

    public AdapterTeache_Jbf_Tuanti1_B(Context context, List list) {
        this.context = context;
        this.list = list;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null parent the root's layout width and height attributes are not resolved
        // against a parent, and RecyclerView supplies default layout params for the row.
        View view = LayoutInflater.from(context).inflate(R.layout.item_teache_jbf_tuanti1_b, null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;

        // The rank text is the adapter position itself, so row 0 would read "0"; it is hidden
        // below, and positions 1 to 3 get their own colours.
        vh.item_teacht_jbf_tuanti_sort.setText(position + "");

        // INVISIBLE rather than GONE keeps the rank column's width, so the first row stays aligned
        // with the ranked rows.
        if (position == 0) {
            vh.item_teacht_jbf_tuanti_sort.setVisibility(View.INVISIBLE);
        } else vh.item_teacht_jbf_tuanti_sort.setVisibility(View.VISIBLE);

        // Colour is reset on every bind, including the fallback branch, because holders are
        // recycled; a holder moved from position 2 to 7 returns to text_black instead of keeping
        // the position 2 colour.
        if (position == 1)
            vh.item_teacht_jbf_tuanti_sort.setTextColor(Color.parseColor("#38BCA4"));
        else if (position == 2)
            vh.item_teacht_jbf_tuanti_sort.setTextColor(Color.parseColor("#FF9600"));
        else if (position == 3)
            vh.item_teacht_jbf_tuanti_sort.setTextColor(Color.parseColor("#438FE2"));
        else
            vh.item_teacht_jbf_tuanti_sort.setTextColor(context.getResources().getColor(R.color.text_black));

        // These stay empty when the show type is neither "2" nor "3", or when jibieType matches no
        // case; setTextColor then leaves those cells' colours as they were.
        String jibie = "";
        String c1 = "";
        String c2 = "";
        String c3 = "";
        String c4 = "";

        // The fragment is dereferenced on every bind, so binding throws NullPointerException if it
        // was never set. Show type "2" hides the two extra columns, shows c4 and puts one fixed
        // school name on each row.
        if (fragmentTeache_jbf_tuanti1_b.getShowType().equals("2")) {
            vh.item_teacht_jbf_tuanti_shiji.setVisibility(View.GONE);
            vh.item_teacht_jbf_tuanti_kaoshi.setVisibility(View.GONE);
            vh.item_teacht_jbf_tuanti_c4.setVisibility(View.VISIBLE);
            vh.item_teacht_jbf_tuanti_name.setText("示例学校");
            switch (jibieType) {
                case "1":
                    jibie = "58.23";
                    c1 = "99.99";
                    c2 = "-99.99";
                    c3 = "99.99";
                    c4 = "-99.99";
                    break;
                case "2":
                    jibie = "-11.23";
                    c1 = "-99.99";
                    c2 = "-4.99";
                    c3 = "44.44";
                    c4 = "75.75";
                    break;
                case "3":
                    jibie = "7.23";
                    c1 = "52.99";
                    c2 = "-4.99";
                    c3 = "-44.44";
                    c4 = "15.75";
                    break;
            }
        } else if (fragmentTeache_jbf_tuanti1_b.getShowType().equals("3")) {
            vh.item_teacht_jbf_tuanti_shiji.setVisibility(View.VISIBLE);
            vh.item_teacht_jbf_tuanti_kaoshi.setVisibility(View.VISIBLE);
            vh.item_teacht_jbf_tuanti_c4.setVisibility(View.GONE);

            vh.item_teacht_jbf_tuanti_name.setText((position + 1) + "班");
            switch (jibieType) {
                case "1":
                    jibie = "58.23";
                    c1 = "99.99";
                    c2 = "-99.99";
                    c3 = "99.99";
                    c4 = "-99.99";
                    break;
                case "2":
                    jibie = "-11.23";
                    c1 = "-99.99";
                    c2 = "-4.99";
                    c3 = "44.44";
                    c4 = "75.75";
                    break;
                case "3":
                    jibie = "7.23";
                    c1 = "52.99";
                    c2 = "-4.99";
                    c3 = "-44.44";
                    c4 = "15.75";
                    break;
            }
        }

        vh.item_teacht_jbf_tuanti_jibie.setText(jibie);

        // Each value cell gets its text and colour together; with jibieType "2", c2 "-4.99" takes
        // the non-positive colour and c3 "44.44" the positive one.
        vh.item_teacht_jbf_tuanti_c1.setText(c1);
        setTextColor(vh.item_teacht_jbf_tuanti_c1, c1);
        vh.item_teacht_jbf_tuanti_c2.setText(c2);
        setTextColor(vh.item_teacht_jbf_tuanti_c2, c2);
        vh.item_teacht_jbf_tuanti_c3.setText(c3);
        setTextColor(vh.item_teacht_jbf_tuanti_c3, c3);
        vh.item_teacht_jbf_tuanti_c4.setText(c4);
        setTextColor(vh.item_teacht_jbf_tuanti_c4, c4);
    }

    //根据数值,来设置颜色
    private void setTextColor(TextView tv, String c) {
        // Parses the text as a double: a value above zero takes one colour, and zero or a negative
        // value the other. Non-numeric text, including the empty defaults, throws
        // NumberFormatException, which is swallowed, so the view keeps its current colour.
        try {
            double value = Double.parseDouble(c);
            if (value > 0) tv.setTextColor(Color.parseColor("#00A17A"));
            else tv.setTextColor(Color.parseColor("#F15A4A"));
        } catch (Exception e) {
        }
    }


    /**
     * Finds the row's views once when the holder is created, so each bind only sets text, colour
     * and visibility.
     */
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_teacht_jbf_tuanti_shiji, item_teacht_jbf_tuanti_kaoshi;
        BaseTextView item_teacht_jbf_tuanti_sort;
        BaseTextView item_teacht_jbf_tuanti_name;
        BaseTextView item_teacht_jbf_tuanti_jibie;
        BaseTextView item_teacht_jbf_tuanti_c1, item_teacht_jbf_tuanti_c2, item_teacht_jbf_tuanti_c3, item_teacht_jbf_tuanti_c4;

        public VH(@NonNull View itemView) {
            super(itemView);
            item_teacht_jbf_tuanti_shiji = itemView.findViewById(R.id.item_teacht_jbf_tuanti_shiji);
            item_teacht_jbf_tuanti_kaoshi = itemView.findViewById(R.id.item_teacht_jbf_tuanti_kaoshi);
            item_teacht_jbf_tuanti_sort = itemView.findViewById(R.id.item_teacht_jbf_tuanti_sort);
            item_teacht_jbf_tuanti_name = itemView.findViewById(R.id.item_teacht_jbf_tuanti_name);
            item_teacht_jbf_tuanti_jibie = itemView.findViewById(R.id.item_teacht_jbf_tuanti_jibie);
            item_teacht_jbf_tuanti_c1 = itemView.findViewById(R.id.item_teacht_jbf_tuanti_c1);
            item_teacht_jbf_tuanti_c2 = itemView.findViewById(R.id.item_teacht_jbf_tuanti_c2);
            item_teacht_jbf_tuanti_c3 = itemView.findViewById(R.id.item_teacht_jbf_tuanti_c3);
            item_teacht_jbf_tuanti_c4 = itemView.findViewById(R.id.item_teacht_jbf_tuanti_c4);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION is the value a holder reports when it is not bound to a current item;
                    // returning early avoids list.get(-1).
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                }
            });
        }
    }

    public String getJibieType() {
        return jibieType;
    }

    public void setJibieType(String jibieType) {
        // Only stores the value; rows already on screen keep their old numbers until RecyclerView
        // binds them again.
        this.jibieType = jibieType;
    }

    private FragmentTeache_Jbf_Tuanti1_B fragmentTeache_jbf_tuanti1_b;

    public FragmentTeache_Jbf_Tuanti1_B getFragmentTeache_jbf_tuanti1_b() {
        return fragmentTeache_jbf_tuanti1_b;
    }

    public void setFragmentTeache_jbf_tuanti1_b(FragmentTeache_Jbf_Tuanti1_B fragmentTeache_jbf_tuanti1_b) {
        // Needed before the list is first laid out, because onBindViewHolder reads getShowType
        // from this fragment.
        this.fragmentTeache_jbf_tuanti1_b = fragmentTeache_jbf_tuanti1_b;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size even though the row text does not depend on the
        // entries.
        return list.size();
    }
}
