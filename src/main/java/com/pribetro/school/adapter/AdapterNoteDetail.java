/*
 * Lists money records (times, remarks, category, handler, signed amount and running balance) and
 * opens ActivityAddNote for a tapped record. The activity passed in must be an ActivityMyNote,
 * because binding and clicks cast it to call formatMoney, isFromOther, setSecondTime and
 * getSecondTime. oneId stores the id of the first list entry the first time any row is bound. A
 * tap compares the tapped entry's id with oneId, so ActivityAddNote learns whether it is editing
 * that first record. Passing "" to setOneId makes the next bind capture the current first entry
 * again.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.note.ActivityAddNote;
import com.pribetro.school.view.note.ActivityMyNote;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterNoteDetail extends RecyclerView.Adapter {
    private Activity activity;
    private List<Map> list;
    /**
     * An empty value means the first entry's id has not been captured yet.
     */
    private String oneId = "";

    public AdapterNoteDetail(Activity activity, List<Map> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(activity).inflate(R.layout.item_notedetail, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = list.get(position);
        // The id is captured only while oneId is empty. If a record is later inserted at index 0
        // without a reset, oneId still holds the old first record's id. For example, with list [A,
        // B] the first bind stores A's id; inserting X at 0 leaves oneId as A's id.
        if (list.size() != 0 && oneId.equals("")) {
            oneId = list.get(0).get("id") + "";
        }
        vh.item_notedetail_time1.setText(map.get("happenedDateStr1") + "");
        vh.item_notedetail_time2.setText(map.get("happenedDateStr2") + "");
        vh.item_notedetail_content.setText(map.get("remarks") + "");
        vh.item_notedetail_typeName.setText(map.get("settingName") + "");
        vh.item_notedetail_name.setText(map.get("handlerName") + "");
        // The test is on the formatted text, so any minus sign from formatMoney turns the balance
        // red.
        String left = "余额：¥" + ((ActivityMyNote) activity).formatMoney(map.get("balance") + "");
        if (left.contains("-")) {
            vh.item_notedetail_left.setTextColor(Color.RED);
        } else {
            vh.item_notedetail_left.setTextColor(activity.getResources().getColor(R.color.text_lightgray));
        }
        vh.item_notedetail_left.setText(left);
        // Type "1" shows the amount with a leading "-" in one color and type "2" shows it unsigned
        // in another. Any other type leaves the text and color a reused row had before.
        if ((map.get("type") + "").equals("1")) {
            vh.item_notedetail_money.setText("-" + ((ActivityMyNote) activity).formatMoney(map.get("money") + ""));
            vh.item_notedetail_money.setTextColor(activity.getResources().getColor(R.color.zong));
        } else if ((map.get("type") + "").equals("2")) {
            vh.item_notedetail_money.setText(((ActivityMyNote) activity).formatMoney(map.get("money") + ""));
            vh.item_notedetail_money.setTextColor(activity.getResources().getColor(R.color.qing));
        }
        // This local list hides the adapter's field inside this method. The images themselves are
        // not shown; their presence only toggles the indicator view.
        List list = (List) map.get("image");
        if (list == null || list.size() == 0) {
            vh.item_notedetail_img.setVisibility(View.GONE);
        } else {
            vh.item_notedetail_img.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView item_notedetail_img;
        BaseTextView item_notedetail_time1;
        BaseTextView item_notedetail_time2;
        BaseTextView item_notedetail_content;
        BaseTextView item_notedetail_typeName;
        BaseTextView item_notedetail_name;
        BaseTextView item_notedetail_money;
        BaseTextView item_notedetail_left;

        public VH(View itemView) {
            super(itemView);
            item_notedetail_img = (TextView) itemView.findViewById(R.id.item_notedetail_img);
            item_notedetail_time1 = (BaseTextView) itemView.findViewById(R.id.item_notedetail_time1);
            item_notedetail_time2 = (BaseTextView) itemView.findViewById(R.id.item_notedetail_time2);
            item_notedetail_content = (BaseTextView) itemView.findViewById(R.id.item_notedetail_content);
            item_notedetail_typeName = (BaseTextView) itemView.findViewById(R.id.item_notedetail_typeName);
            item_notedetail_name = (BaseTextView) itemView.findViewById(R.id.item_notedetail_name);
            item_notedetail_money = (BaseTextView) itemView.findViewById(R.id.item_notedetail_money);
            item_notedetail_left = (BaseTextView) itemView.findViewById(R.id.item_notedetail_left);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = list.get(position);
                    // With two or more records, the second record's happenedDate is stored in the
                    // activity and read back below as "sTime". With only one record, the value
                    // stored earlier is sent.
                    if (list.size() > 1) {
                        ((ActivityMyNote) activity).setSecondTime(list.get(1).get("happenedDate") + "");
                    }
                    boolean isOne = (map.get("id") + "").equals(oneId);
                    Intent intent = new Intent(activity, ActivityAddNote.class);
                    // from=1 and the position tell ActivityAddNote which record it is editing, and
                    // the result comes back under request code 1.
                    intent.putExtra("from", 1);
                    intent.putExtra("i", position);
                    if (((ActivityMyNote) activity).isFromOther()) {
                        intent.putExtra("isFromOther", true);
                    } else {
                        intent.putExtra("isFromOther", false);
                    }
                    intent.putExtra("sTime", ((ActivityMyNote) activity).getSecondTime());
                    intent.putExtra("isOne", isOne);
                    // The tapped map is sent whole as JSON, not just its id.
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    activity.startActivityForResult(intent, 1);
                }
            });
        }


    }

    public String getOneId() {
        return oneId;
    }

    public void setOneId(String oneId) {
        this.oneId = oneId;
    }
}
