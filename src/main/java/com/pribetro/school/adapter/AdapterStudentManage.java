/*
 * Binds rows of statistic maps into a RecyclerView, where each row shows a name and several
 * student counts, and turns taps on those counts into navigation. Row colours depend on position,
 * and the row's type value decides which of the two middle count views is shown. Every click
 * handler gets the current adapter position and lets the attached FragmentStudentManage claim the
 * row through handleCenter. It then skips the row named 合计, and finally either calls back into the
 * fragment or starts ActivityStudentList or ActivityStudentNations with the map serialized to
 * JSON. setFragmentStudentManage must be called before any holder is created, because the holder
 * constructor reads the fragment's arguments.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.sudent.ActivityStudentList;
import com.pribetro.school.view.sudent.ActivityStudentNations;
import com.pribetro.school.view.sudent.FragmentStudentManage;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterStudentManage extends RecyclerView.Adapter {

    private Context context;
    /**
     * Held by reference, not copied. Binding and every click cast each element to Map, so elements
     * must be Map instances.
     */
    private List list;
    /**
     * Null until setFragmentStudentManage is called. Holder construction and every click read it,
     * so it must be set before the RecyclerView creates holders.
     */
    private FragmentStudentManage fragmentStudentManage;

    public AdapterStudentManage(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_student_manage, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This is the same Map object the click handlers later read, and some of them add keys to
        // it.
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;

        // Position 0 is drawn differently, with a light gray background and black text. Both
        // branches set every colour, so a recycled holder that last showed row 0 is fully
        // repainted when bound to another row, and the reverse.
        if (position == 0) {
            vh.item_smag_ll.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
            vh.item_smag_boynum.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.item_smag_girlnum.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.item_smag_nationnum.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.item_smag_nianjinum.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.item_smag_banjinum.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.item_smag_totalnum.setTextColor(context.getResources().getColor(R.color.text_black));
        } else {
            vh.item_smag_ll.setBackgroundColor(context.getResources().getColor(R.color.white));
            vh.item_smag_boynum.setTextColor(context.getResources().getColor(R.color.green_s));
            vh.item_smag_girlnum.setTextColor(context.getResources().getColor(R.color.green_s));
            vh.item_smag_nationnum.setTextColor(context.getResources().getColor(R.color.green_s));
            vh.item_smag_nianjinum.setTextColor(context.getResources().getColor(R.color.green_s));
            vh.item_smag_banjinum.setTextColor(context.getResources().getColor(R.color.green_s));
            vh.item_smag_totalnum.setTextColor(context.getResources().getColor(R.color.green_s));
        }

        // Prefixing "" turns a missing type into the text "null", which matches no case. Type 1
        // shows only nianjinum, type 2 only banjinum, and type 3 neither. Any other value leaves
        // both visibilities as the recycled holder last had them.
        String type = "" + map.get("type");
        switch (type) {
            case "1":
                vh.item_smag_nianjinum.setVisibility(View.VISIBLE);
                vh.item_smag_banjinum.setVisibility(View.GONE);
                break;
            case "2":
                vh.item_smag_nianjinum.setVisibility(View.GONE);
                vh.item_smag_banjinum.setVisibility(View.VISIBLE);
                break;
            case "3":
                vh.item_smag_nianjinum.setVisibility(View.GONE);
                vh.item_smag_banjinum.setVisibility(View.GONE);
                break;
        }

        // Each value is prefixed with "", so an absent key reaches formatNullTo_ as the text
        // "null" rather than as a null reference.
        vh.item_smag_name.setText(StringUtil.formatNullTo_("" + map.get("name")));
        // nianjinum is filled from classTotal and banjinum from gradeTotal.
        vh.item_smag_nianjinum.setText(StringUtil.formatNullTo_("" + map.get("classTotal")));
        vh.item_smag_banjinum.setText(StringUtil.formatNullTo_("" + map.get("gradeTotal")));
        vh.item_smag_totalnum.setText(StringUtil.formatNullTo_("" + map.get("totalStudent")));
        vh.item_smag_boynum.setText(StringUtil.formatNullTo_("" + map.get("menTotalStudent")));
        vh.item_smag_girlnum.setText(StringUtil.formatNullTo_("" + map.get("wowenTotalStudent")));
        vh.item_smag_nationnum.setText(StringUtil.formatNullTo_("" + map.get("nationTotalStudent")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row views once and attaches one listener per view. The listeners read the
     * position at click time instead of capturing it, so they stay correct after the holder is
     * recycled or the list shifts.
     */
    private class VH extends RecyclerView.ViewHolder {

        LinearLayout item_smag_ll;
        BaseTextView item_smag_name;
        BaseTextView item_smag_nianjinum;
        BaseTextView item_smag_banjinum;
        BaseTextView item_smag_totalnum;
        BaseTextView item_smag_boynum;
        BaseTextView item_smag_girlnum;
        BaseTextView item_smag_nationnum;

        public VH(View itemView) {
            super(itemView);
            item_smag_ll = (LinearLayout) itemView.findViewById(R.id.item_smag_ll);
            item_smag_name = (BaseTextView) itemView.findViewById(R.id.item_smag_name);
            item_smag_nianjinum = (BaseTextView) itemView.findViewById(R.id.item_smag_nianjinum);
            item_smag_banjinum = (BaseTextView) itemView.findViewById(R.id.item_smag_banjinum);
            item_smag_totalnum = (BaseTextView) itemView.findViewById(R.id.item_smag_totalnum);
            item_smag_boynum = (BaseTextView) itemView.findViewById(R.id.item_smag_boynum);
            item_smag_girlnum = (BaseTextView) itemView.findViewById(R.id.item_smag_girlnum);
            item_smag_nationnum = (BaseTextView) itemView.findViewById(R.id.item_smag_nationnum);

            // Read once per holder, so the fragment must already be set and carry arguments here.
            // This value is reused by every later nation click from this holder, even if the
            // fragment's arguments change afterward.
            final String style = fragmentStudentManage.getArguments().getString("style");

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is what a holder reports while it is removed
                    // or waiting for layout. Indexing the list with it would throw.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    // If the fragment's handleCenter returns true it has handled this row and
                    // nothing else runs. Every handler below opens with the same check, before the
                    // total-row test.
                    if (fragmentStudentManage.handleCenter(map)) {
                        return;
                    }
                    // 合计行，不可以进
                    if (("" + map.get("name")).equals("合计")) {
                        return;
                    }
                    // Tapping the row outside the count views hands the position and map to the
                    // fragment.
                    fragmentStudentManage.onNameClick(position, map);
                }
            });
            item_smag_banjinum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    if (fragmentStudentManage.handleCenter(map)) {
                        return;
                    }
                    // 合计行，不可以进
                    if (("" + map.get("name")).equals("合计")) {
                        return;
                    }
                    // banjinum taps go to onType2Click, and nianjinum taps further down go to
                    // onType1Click.
                    fragmentStudentManage.onType2Click(position, map);
                }
            });

            item_smag_nianjinum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    if (fragmentStudentManage.handleCenter(map)) {
                        return;
                    }
                    // 合计行，不可以进
                    if (("" + map.get("name")).equals("合计")) {
                        return;
                    }
                    fragmentStudentManage.onType1Click(position, map);
                }
            });
            item_smag_totalnum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    if (fragmentStudentManage.handleCenter(map)) {
                        return;
                    }
                    // 合计行，不可以进
                    if (("" + map.get("name")).equals("合计")) {
                        return;
                    }
                    // map is the row object held in list, so this put adds orgName to that row for
                    // good. It is then part of the JSON sent now and on any later click of the
                    // same row.
                    map.put("orgName",fragmentStudentManage.getOrgName());
                    Intent intent = new Intent(context, ActivityStudentList.class);
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    // The total, boy and girl views all open ActivityStudentList with the same
                    // data and differ only in this style extra: -1 for total, 0 for boys, 1 for
                    // girls.
                    intent.putExtra("style", "-1");
                    context.startActivity(intent);
                }
            });

            item_smag_boynum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    if (fragmentStudentManage.handleCenter(map)) {
                        return;
                    }
                    // 合计行，不可以进
                    if (("" + map.get("name")).equals("合计")) {
                        return;
                    }
                    map.put("orgName",fragmentStudentManage.getOrgName());
                    Intent intent = new Intent(context, ActivityStudentList.class);
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    intent.putExtra("style", "0");
                    context.startActivity(intent);
                }
            });
            item_smag_girlnum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    if (fragmentStudentManage.handleCenter(map)) {
                        return;
                    }
                    // 合计行，不可以进
                    if (("" + map.get("name")).equals("合计")) {
                        return;
                    }
                    map.put("orgName",fragmentStudentManage.getOrgName());
                    Intent intent = new Intent(context, ActivityStudentList.class);
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    intent.putExtra("style", "1");
                    context.startActivity(intent);
                }
            });
            item_smag_nationnum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    if (fragmentStudentManage.handleCenter(map)) {
                        return;
                    }
                    // 合计行，不可以进
                    if (("" + map.get("name")).equals("合计")) {
                        return;
                    }
                    map.put("orgName",fragmentStudentManage.getOrgName());
                    // For type 2 or 3 rows, id is overwritten in the shared row map with collegeId
                    // as text. A missing collegeId becomes "null", and the change stays for later
                    // clicks.
                    if ( ("" + map.get("type")).equals("2") || ("" + map.get("type")).equals("3")) {
                        map.put("id","" + map.get("collegeId"));
                    }

                    Intent intent = new Intent(context, ActivityStudentNations.class);
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    // Unlike the count clicks, this forwards the style argument captured when the
                    // holder was built.
                    intent.putExtra("style", style);
                    context.startActivity(intent);
                }
            });
        }
    }

    public FragmentStudentManage getFragmentStudentManage() {
        return fragmentStudentManage;
    }

    /**
     * Replacing the fragment later changes which fragment existing holders call on click, but not
     * the style those holders already captured.
     */
    public void setFragmentStudentManage(FragmentStudentManage fragmentStudentManage) {
        this.fragmentStudentManage = fragmentStudentManage;
    }
}
