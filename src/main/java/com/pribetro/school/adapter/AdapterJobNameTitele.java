/*
 * Lists name and count pairs, one text view per row, building each row's text as HTML so the name
 * part is grey and the count keeps the view's default colour.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.pickerview.OnItemClickListener;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterJobNameTitele extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    public AdapterJobNameTitele(Context context, List list){
        this.context=context;
        this.list=list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false keeps the layout root's width and
        // height params without adding it to the parent.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_textview_5dp,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Both values pass through formatNullTo_ before joining; the name sits inside a font tag
        // with colour #999999 followed by a full-width colon, and since Html.fromHtml parses the
        // whole string, markup characters in name or count are read as HTML.
        vh.btv_btv5.setText(Html.fromHtml("<font color='#999999'>"+ StringUtil.formatNullTo_(map.get("name"))+"：</font>"+StringUtil.formatNullTo_(map.get("count"))));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView btv_btv5;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_btv5=itemView.findViewById(R.id.btv_btv5);

        }
    }
}
