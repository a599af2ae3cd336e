/*
 * Lists pricing rows as pairs of editable fields and writes every edit straight back into the
 * caller's List under "name" and "rate". Binding fills the fields from each element through
 * JsonHelper. Those setText calls fire the watchers, which store the shown text back into the same
 * element. The rate field gets a digit pattern before its watcher is attached, and every element
 * must be a Map, since the watchers cast it.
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
import com.pribetro.school.widget.BaseEditText;

import java.util.List;
import java.util.Map;

//维修-计价方式
public class AdapterWxPrice extends RecyclerView.Adapter
{
    private Context context;
    private List list;

    public AdapterWxPrice(Context context, List list)
    {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // A null parent means the layout manager's default params replace the root's layout_*
        // attributes from item_wxprice.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_wxprice, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        VH vh = (VH) holder;
        final Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.item_wxprice_jibie.setText(StringUtil.formatNullTo_("" + map.get("name")));
        // A missing "rate" becomes the text "null" before formatting, since "" + null yields
        // "null"; the watcher then stores the shown text back.
        vh.item_wxprice_price.setText(StringUtil.formatNullTo_("" + map.get("rate")));
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder
    {
        BaseEditText item_wxprice_jibie;
        BaseEditText item_wxprice_price;

        public VH(View itemView)
        {
            super(itemView);

            item_wxprice_jibie = itemView.findViewById(R.id.item_wxprice_jibie);
            item_wxprice_price = itemView.findViewById(R.id.item_wxprice_price);

            item_wxprice_jibie.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    int position = getAdapterPosition();
                    // Returning here avoids list.get(-1) while the holder is not tied to a row.
                    if (position == RecyclerView.NO_POSITION)
                    {
                        return;
                    }

                    // Edits go into the list's own element, not the objToMap result used while
                    // binding, so the caller sees them when it reads the List.
                    Map map = (Map) list.get(position);
                    map.put("name", item_wxprice_jibie.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s)
                {

                }
            });

            // The pattern accepts digits with an optional dot and at most two fraction digits:
            // "12", "12.5", "0.25" and "3." match, while "1.234" and ".5" do not.
            item_wxprice_price.setPattern("(^[0-9](\\d+)?(\\.\\d{0,2})?$)|(^\\d\\.\\d{0,2}$)", "最多输入两位小数哦", false);
            item_wxprice_price.addTextChangedListener(new TextWatcher()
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
                    // The rate is stored as typed text, not as a number; a cleared field stores an
                    // empty String.
                    map.put("rate", item_wxprice_price.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s)
                {

                }
            });
        }
    }


}
