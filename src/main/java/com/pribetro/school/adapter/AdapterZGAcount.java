/*
 * Lists staff account summaries for ActivityZGAccountManage, which must be the context. One type
 * string, fixed per adapter, chooses which Map fields each row shows. Four count cells each report
 * a tap to the activity with their own code, 1 to 4.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.setting.ActivityZGAccountManage;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 职工管理
 */
public class AdapterZGAcount extends RecyclerView.Adapter {

    private Context context;
    private List list;
    /**
     * Type "1" and "3" rows fill all five cells, and "2" fills only the name. Any other type
     * leaves rows as inflated.
     */
    private String type = "";

    public AdapterZGAcount(Context context, List list,String type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zg_account,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding tolerates non-Map entries through objToMap, but the click handlers below cast
        // entries to Map directly, so taps need Map entries.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;

        switch (type){
            // Type "3" shows a name with a department total and three student counts. Type "1"
            // shows the same counts with a class total instead.
            case "3":
                vh.item_account_name.setText(""+map.get("name"));
                vh.item_account_xia.setText(""+map.get("totalDepartment"));
                vh.item_account_wkt.setText(""+map.get("noStudent"));
                vh.item_account_ykt.setText(""+map.get("openStudent"));
                vh.item_account_ygb.setText(""+map.get("closeStudent"));
                break;
            case "1":
                vh.item_account_name.setText(""+map.get("name"));
                vh.item_account_xia.setText(""+map.get("classTotal"));
                vh.item_account_wkt.setText(""+map.get("noStudent"));
                vh.item_account_ykt.setText(""+map.get("openStudent"));
                vh.item_account_ygb.setText(""+map.get("closeStudent"));
                break;
            case "2":
                // Type "2" reads "className" and sets no counts. Because every row of one adapter
                // shares this type, the other four cells keep their layout text.
                vh.item_account_name.setText(""+map.get("className"));
                break;

        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{

        BaseTextView item_account_name,item_account_xia,item_account_wkt,item_account_ykt,item_account_ygb;

        public VH(View itemView) {
            super(itemView);
            item_account_name = (BaseTextView) itemView.findViewById(R.id.item_account_name);
            item_account_xia = (BaseTextView) itemView.findViewById(R.id.item_account_xia);
            item_account_wkt = (BaseTextView) itemView.findViewById(R.id.item_account_wkt);
            item_account_ykt = (BaseTextView) itemView.findViewById(R.id.item_account_ykt);
            item_account_ygb = (BaseTextView) itemView.findViewById(R.id.item_account_ygb);

            // Codes map cells to meaning: 1 is the total, 2 is noStudent, 3 is openStudent and 4
            // is closeStudent.
            item_account_xia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time and NO_POSITION is skipped, so a row being
                    // removed is never looked up. The same guard repeats for each cell.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    ((ActivityZGAccountManage)context).onItemClick(map,1);
                }
            });

            item_account_wkt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);

                    ((ActivityZGAccountManage)context).onItemClick(map,2);
                }
            });

            item_account_ykt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    ((ActivityZGAccountManage)context).onItemClick(map,3);
                }
            });

            item_account_ygb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    ((ActivityZGAccountManage)context).onItemClick(map,4);
                }
            });
        }
    }
}
