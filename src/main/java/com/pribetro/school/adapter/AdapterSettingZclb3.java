/*
 * Displays a list of row maps as editable name fields whose look depends on the edit mode of the
 * linked AdapterSettingZclb1 and on each row's "c" flag. setAdapterSettingZclb1 has to be called
 * before the first bind, because onBindViewHolder and the click handler dereference that field.
 * Typing writes the name back into the row map. A tap flips the tapped row's flag, clears every
 * other row's flag, redraws the list and passes the row to setItemClick with 3. Gaining focus
 * moves the cursor to the end and, when the host is an ActivitySettingZclb, sends the row and list
 * to setSelectData.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.setting.ActivitySettingZichanInfo;
import com.pribetro.school.view.zichan.ActivitySettingZclb;
import com.pribetro.school.widget.BaseEditText;

import java.util.List;
import java.util.Map;

public class AdapterSettingZclb3 extends RecyclerView.Adapter {

    private Context context;
    /**
     * Rows must be Map instances, since the listeners cast each element to Map and write into it.
     */
    private List list;

    public AdapterSettingZclb3(Context context, List list) {
        this.context = context;
        this.list = list;
    }
    /**
     * Stays null until setAdapterSettingZclb1 is called, and nothing here checks for null before
     * use.
     */
    private AdapterSettingZclb1 adapterSettingZclb1;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root layout parameters from the XML are not applied to
        // the item view.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_setting_zclb3, null));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // The bind reads the row through objToMap, while the listeners cast the raw element and
        // write into it.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        vh.item_setting_zclb3_name.setText(map.get("name") + "");
        // Edit mode shows every row in the plain, unhighlighted colours.
        if (adapterSettingZclb1.isEditMode()) {
            vh.item_setting_zclb3_name.setTextColor(context.getResources().getColor(R.color.text_gray));
            vh.itemView.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
            vh.item_setting_zclb3_tdrl.setVisibility(View.VISIBLE);
            vh.item_setting_zclb3_name.setEditable(true);
        } else {
            vh.item_setting_zclb3_tdrl.setVisibility(View.GONE);
            vh.item_setting_zclb3_name.setEditable(false);
            //判断是否是背景色
            boolean c = map.get("c") != null ? (boolean) map.get("c") : false;
            // A missing "c" counts as false. Only a flagged row gets the white background and
            // green text, and every other row falls back to gray.
            if (c) {
                vh.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                vh.item_setting_zclb3_name.setTextColor(context.getResources().getColor(R.color.green_s));
            } else {
                vh.item_setting_zclb3_name.setTextColor(context.getResources().getColor(R.color.text_gray));
                vh.itemView.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public AdapterSettingZclb1 getAdapterSettingZclb1() {
        return adapterSettingZclb1;
    }

    public void setAdapterSettingZclb1(AdapterSettingZclb1 adapterSettingZclb1) {
        this.adapterSettingZclb1 = adapterSettingZclb1;
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseEditText item_setting_zclb3_name;
        TextView item_setting_zclb3_state;
        RelativeLayout item_setting_zclb3_tdrl;

        public VH(@NonNull View itemView) {
            super(itemView);
            item_setting_zclb3_name = itemView.findViewById(R.id.item_setting_zclb3_name);
            item_setting_zclb3_state = itemView.findViewById(R.id.item_setting_zclb3_state);
            item_setting_zclb3_tdrl = itemView.findViewById(R.id.item_setting_zclb3_tdrl);

            // The watcher also fires when onBindViewHolder calls setText, so the displayed text is
            // written back into the row at the holder's current position.
            item_setting_zclb3_name.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is not bound to a current row, for example
                    // while it is being removed. Indexing the list then would fail.
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    Map map = (Map) list.get(position);
                    map.put("name", item_setting_zclb3_name.getText().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            item_setting_zclb3_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Puts the cursor after the last character so editing continues at the end
                        // of the name.
                        item_setting_zclb3_name.setSelection(item_setting_zclb3_name.getText().toString().length());
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION)
                            return;
                        Map map = (Map) list.get(position);
                        // Only an ActivitySettingZclb host receives the row, tagged with 3 and
                        // passed together with the full list and this adapter.
                        if (context instanceof ActivitySettingZclb)
                            ((ActivitySettingZclb) context).setSelectData(3, map, list, AdapterSettingZclb3.this);
                        else if (context instanceof ActivitySettingZichanInfo) {//设置资产参数
                            adapterSettingZclb1.getFragmentSettingZichanInfoCategroy();
                        }
                    }
                }
            });
            item_setting_zclb3_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    // Captured before the loop, so setItemClick gets this same map after its "c"
                    // value has been flipped.
                    Map map = (Map) list.get(position);

                    //设置背景色
                    for (int i = 0; i < list.size(); i++) {
                        Map m = (Map) list.get(i);
                        if (i == position) {
                            //设置背景色
                            m.put("c", m.get("c") == null || !(boolean) m.get("c"));
                        } else
                            m.put("c", false);
                    }
                    // A full refresh is needed because the loop can change the flag on every row.
                    // With flags [true,false,false], tapping row 2 gives [false,false,true], and
                    // tapping row 0 instead gives all false.
                    notifyDataSetChanged();
                    adapterSettingZclb1.setItemClick(map, 3);
                }
            });
        }
    }
}
