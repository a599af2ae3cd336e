/*
 * Edits a numbered list of keyword values in place. Each element's Map supplies its "value" text
 * at bind time, and every edit in the row's field is written back under the same key, so whoever
 * owns the list reads the current keywords from it.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

//关键词过滤
public class AdapterKeywordFilter extends RecyclerView.Adapter {
    private Context context;
    private List list;
    public AdapterKeywordFilter(Context context, List list){
        this.context=context;
        this.list=list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_keywordfilter,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        vh.item_keywordfilter_sort.setText(""+(position+1));
        // The value is concatenated before formatNullTo_ sees it, so a missing key arrives as the
        // text "null".
        vh.item_keywordfilter_et.setText(StringUtil.formatNullTo_(""+map.get("value")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_keywordfilter_sort;
        EditText item_keywordfilter_et;

        public VH(@NonNull View itemView) {
            super(itemView);
            item_keywordfilter_sort=itemView.findViewById(R.id.item_keywordfilter_sort);
            item_keywordfilter_et=itemView.findViewById(R.id.item_keywordfilter_et);

            // One watcher is attached per holder and reused across rows, so it resolves the row's
            // position on each change instead of fixing it at bind time.
            item_keywordfilter_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A change on a row being removed or relaid
                    // out is not stored.
                    int i = getAdapterPosition();
                    if(i==RecyclerView.NO_POSITION){
                        return;
                    }
                    // The edit is written into the list element itself, so each element must be a
                    // mutable Map.
                    Map map = (Map) list.get(i);
                    // Saved as plain text on every keystroke, including an empty string when the
                    // field is cleared.
                    map.put("value",item_keywordfilter_et.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }
    }
}
