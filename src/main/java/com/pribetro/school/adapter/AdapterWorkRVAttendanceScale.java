/*
 * Shows each list element as one text cell; with type 1 the elements are Maps and their "value"
 * entry is shown, otherwise the element's own string form is shown. The type is set through
 * setType, and the holder constructor also reads it once to decide whether the cell gets a fixed
 * width. So setType has to be called before holders are created if the width is to apply.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWorkRVAttendanceScale extends RecyclerView.Adapter {

    private List list;
    private Context context;
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    private int type;

    public int getType() {
        return type;
    }

    /**
     * Returns the adapter so creation and type can be chained, e.g. new
     * AdapterWorkRVAttendanceScale(context, list).setType(1).
     */
    public AdapterWorkRVAttendanceScale setType(int type) {
        this.type = type;
        return this;
    }

    public AdapterWorkRVAttendanceScale(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops the layout params of the item layout's root, so for
        // type 1 the holder supplies its own params.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_lx_textview, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Type is read again on every bind, so changing it later changes how text is built but not
        // the width of holders already created.
        if(type == 1) {
            Map data = (Map) list.get(position);
            // Concatenating with "" turns a missing "value" key into the text "null" rather than
            // throwing.
            vh.btv_resultStr.setText(data.get("value")+"");
        }else{
            vh.btv_resultStr.setText(list.get(position) + "");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_resultStr;
        public VH(View itemView) {
            super(itemView);
            btv_resultStr = itemView.findViewById(R.id.btv_resultStr);
            // The width is fixed only for type 1, and the context must be an Activity here or the
            // cast throws ClassCastException.
            if(type == 1) {
                Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
                int SCREEN_WIDTH = display.getWidth();
                int SCREEN_HEIGHT = display.getHeight();
                int columnCount = 5;
                if(type == 2){
                    columnCount = 7;
                }
                // Integer division gives the column width; with a 1080 px display and 5 columns
                // each cell is 216 px wide, and 1082 px also gives 216.
                itemView.setLayoutParams(new ViewGroup.LayoutParams(SCREEN_WIDTH/columnCount, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
