/*
 * Shows one editable row per list element with three text fields and a delete button, and uses the
 * caller's List as the live store of what the user types. Binding reads each element through
 * JsonHelper and fills the fields. Each field's TextWatcher then writes its current text back into
 * that element's Map under "name", "weight" or "standard", so the caller can read edited values
 * from the same List it passed in. The delete button hands the element to ActivityWxPjxm.del. The
 * Context must be that activity and every element a Map, or the casts in the listeners throw
 * ClassCastException.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.weixiu.ActivityWxPjxm;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWxPjxm extends RecyclerView.Adapter
{
    private Context context;
    /**
     * Shared with the caller and changed in place by the text watchers; item count and positions
     * come straight from it, so the caller must notify the adapter after adding or removing
     * elements.
     */
    private List list;

    public AdapterWxPjxm(Context context, List list)
    {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflating with a null parent means the root's layout_* attributes in item_wxpjxm are not
        // applied, and the layout manager's default params are used instead.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_wxpjxm, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        VH vh = (VH) holder;
        final Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Each setText fires the watchers added in VH, which write the shown string back into the
        // element when the holder reports a position, so after a bind the key holds the formatted
        // text as a String. A missing key first becomes the text "null", because "" + null yields
        // "null".
        vh.item_wxpjxm_weidu.setText(StringUtil.formatNullTo_("" + map.get("name")));
        vh.item_wxpjxm_quanzhong.setText(StringUtil.formatNullTo_("" + map.get("weight")));
        vh.item_wxpjxm_biaozhun.setText(StringUtil.formatNullTo_("" + map.get("standard")));
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder
    {
        BaseEditText item_wxpjxm_weidu;
        BaseEditText item_wxpjxm_quanzhong;
        BaseEditText item_wxpjxm_biaozhun;
        BaseTextView item_wxpjxm_del;

        public VH(View itemView)
        {
            super(itemView);

            item_wxpjxm_weidu = itemView.findViewById(R.id.item_wxpjxm_weidu);
            item_wxpjxm_quanzhong = itemView.findViewById(R.id.item_wxpjxm_quanzhong);
            item_wxpjxm_biaozhun = itemView.findViewById(R.id.item_wxpjxm_biaozhun);
            item_wxpjxm_del = itemView.findViewById(R.id.item_wxpjxm_del);

            item_wxpjxm_del.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is not tied to a row, and
                    // list.get(-1) would throw.
                    if (position == RecyclerView.NO_POSITION)
                    {
                        return;
                    }

                    // The element is read from list and cast directly, so del receives the very
                    // object held in the list, not the result of objToMap.
                    Map map = (Map) list.get(position);
                    ((ActivityWxPjxm) context).del(map);
                }
            });

            // Runs on every keystroke and also on each setText during binding; writing into
            // list.get(position) keeps an edit attached to its row even after this holder is
            // recycled for another one.
            item_wxpjxm_weidu.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                    {
                        return;
                    }

                    Map map = (Map) list.get(position);
                    // Whatever type the key held before, it holds a String from here on.
                    map.put("name", item_wxpjxm_weidu.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s)
                {

                }
            });

            item_wxpjxm_quanzhong.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                    {
                        return;
                    }

                    Map map = (Map) list.get(position);
                    // The weight is kept as raw typed text with no parsing, so clearing the field
                    // stores an empty String.
                    map.put("weight", item_wxpjxm_quanzhong.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s)
                {

                }
            });

            item_wxpjxm_biaozhun.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                    {
                        return;
                    }

                    Map map = (Map) list.get(position);
                    map.put("standard", item_wxpjxm_biaozhun.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s)
                {

                }
            });

        }
    }


}
