/*
 * Lists students with an editable score box on each row and writes every edit straight back into
 * that row's Map under "score", so the caller can read the entered scores from the same list it
 * passed in. Each holder attaches one TextWatcher when it is created. Binding fills the box from
 * the Map, and the watcher copies the box's text into whichever row the holder shows at that
 * moment.
 */
package com.pribetro.school.view.teache.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterScoreManualImport extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private String status;
    public void setStatus(String status){
        this.status=status;
    }

    public AdapterScoreManualImport(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num;
        BaseTextView btv_name;
        BaseTextView btv_identityNo;
        BaseEditText bet_score;

        public VH(final View itemView) {
            super(itemView);
            btv_num=itemView.findViewById(R.id.btv_num);
            btv_name=itemView.findViewById(R.id.btv_name);
            btv_identityNo=itemView.findViewById(R.id.btv_identityNo);
            bet_score=itemView.findViewById(R.id.bet_score);
            // The watcher is added once per holder, not once per bind, so it must look the row up
            // by adapter position each time; a position captured at creation would point at the
            // wrong row after recycling.
            bet_score.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(adapterPosition);
                    // The score is stored as the box's String text, so a row whose score arrived
                    // as a number holds a String after any edit, and an emptied box stores "".
                    map.put("score",bet_score.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_score_manual_import, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        vh.btv_num.setText(StringUtil.formatNullTo_(position+1));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.btv_identityNo.setText(StringUtil.formatNullTo_(map.get("identityNo")));
        // setText here also fires the watcher above. The watcher returns early if the holder
        // reports NO_POSITION; otherwise it writes the box's text under "score" of the reported
        // row.
        vh.bet_score.setText(StringUtil.formatNullTo_(map.get("score")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
