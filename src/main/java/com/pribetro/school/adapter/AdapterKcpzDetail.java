/*
 * Edits subject and coefficient rows for ActivityKcPeizhiDetail. Binding copies kemuName and xishu
 * from each element's Map into the row, and typing in the coefficient field writes the text
 * straight back into that element's Map under xishu, so the list itself holds the edits. Tapping
 * the name passes the row's Map, the whole list and this adapter to the activity's selectKc.
 * getList and setList let the activity read or swap the backing list.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.setting.ActivityKcPeizhiDetail;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterKcpzDetail extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterKcpzDetail(Context context, List list){
        this.context=context;
        this.list=list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout root's params are not resolved against the
        // RecyclerView.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_kcpz_detail,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // Concatenation shows a missing key as the text "null".
        vh.item_kcpz_detail_name.setText(""+map.get("kemuName"));
        vh.item_kcpz_detail_xishu.setText(""+map.get("xishu"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public List getList() {
        return list;
    }

    /**
     * Does not notify the RecyclerView; the caller must trigger a refresh for the new list to
     * appear, while the handlers read the field at event time and use the new list at once.
     */
    public void setList(List list) {
        this.list = list;
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_kcpz_detail_name;//科目名称
        BaseEditText item_kcpz_detail_xishu;//系数

        public VH(@NonNull View itemView) {
            super(itemView);
            item_kcpz_detail_name=itemView.findViewById(R.id.item_kcpz_detail_name);//科目名称
            item_kcpz_detail_xishu=itemView.findViewById(R.id.item_kcpz_detail_xishu);//系数

            item_kcpz_detail_name.setOnClickListener(new View.OnClickListener() {//选择科目
                @Override
                public void onClick(View v) {
                    int i = getAdapterPosition();
                    // -1 is RecyclerView.NO_POSITION; taps on a row not bound to a position are
                    // dropped.
                    if(i==-1){
                        return;
                    }
                    // Cast directly, so elements must be Maps, not only values that objToMap can
                    // convert.
                    Map map = (Map) list.get(i);
                    ((ActivityKcPeizhiDetail)context).selectKc(map,list,AdapterKcpzDetail.this);
                }
            });


            // One watcher lives as long as the holder and serves whichever row it is bound to, so
            // it looks up the position on every change instead of capturing one at bind time.
            item_kcpz_detail_xishu.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int i = getAdapterPosition();
                    if(i==-1){
                        return;
                    }
                    Map map = (Map) list.get(i);
                    // Stored as raw text, empty string included; nothing here checks that it is a
                    // number.
                    map.put("xishu",item_kcpz_detail_xishu.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }
}
