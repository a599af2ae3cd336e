/*
 * Renders clock-in entries as cells each a fifth of the display width. Position 0 is a header
 * whose Map "value" is shown as the time, with the result label hidden. Later items carry a
 * "mobileSignIn" object that JsonHelper turns into a Map; its signTime, valid, result, resultStr,
 * intervalMin and address fields decide the time text, the label and its colour. Tapping a cell
 * reads the label back from the view and, for three approval states, opens the shared
 * PopupWorkApproval with the sign-in fields. The context must be an Activity.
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
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.popup.PopupWorkApproval;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWorkRVMyclock extends RecyclerView.Adapter {

    private List list;
    private Context context;
    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * One popup is kept for the whole adapter, and each new holder replaces it with a fresh
     * instance, so clicks always use the most recently created popup.
     */
    private PopupWorkApproval popupWorkApproval;

    public AdapterWorkRVMyclock(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent; the holder sets its own width and height params.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_my_clock, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map data = (Map) list.get(position);
        // Row 0 is always treated as the header, whatever its Map contains.
        if(position == 0) {
            vh.btv_time.setText(StringUtil.formatNullTo_(data.get("value")));
            vh.btv_resultStr.setVisibility(View.GONE);
        }else{
            // signTime is the only field read once; every other field below is converted from
            // "mobileSignIn" again at its point of use.
            String signTime = StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(data.get("mobileSignIn")).get("signTime"));
            // More than 16 characters are required so substring(11,16) stays in range; for a
            // "yyyy-MM-dd HH:mm:ss" value, characters 11 to 15 are the HH:mm part. Shorter values
            // skip the whole block, so the cell keeps whatever text and visibility an earlier bind
            // left.
            if(signTime.length() > 16){
                vh.btv_resultStr.setVisibility(View.VISIBLE);
                if("1".equals(StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(data.get("mobileSignIn")).get("valid")))){//有效打卡
                    vh.btv_time.setText(signTime.substring(11,16));
                    // The raw resultStr value is concatenated before formatNullTo_ is applied, so
                    // a missing resultStr shows as "null" followed by the interval.
                    vh.btv_resultStr.setText(StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(data.get("mobileSignIn")).get("resultStr")
                                + StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(data.get("mobileSignIn")).get("intervalMin"))));
                    // Codes 1 and 2 colour the label cF15A4A, and 0, 3 and 4 use text_black; any
                    // other code leaves the colour from the holder's previous bind.
                    switch (StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(data.get("mobileSignIn")).get("result"))){//0，早到；1，迟到；2，早退；3，延时；4，正常；
                        case "0":
                            vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.text_black));
                            break;
                        case "1":
                            vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                            break;
                        case "2":
                            vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                            break;
                        case "3":
                            vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.text_black));
                            break;
                        case "4":
                            vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.text_black));
                            break;
                    }
                }else{//无效打卡
                    // An invalid sign-in whose formatted address is not the empty string shows its
                    // time with a second line "范围外" and hides the label. One without an address
                    // gets a label built from the result code.
                    if(!"1".equals(StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(data.get("mobileSignIn")).get("valid")))
                    && !"".equals(StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(data.get("mobileSignIn")).get("address")))){
                        vh.btv_time.setText(signTime.substring(11,16) + "\n" + "范围外");
                        vh.btv_resultStr.setVisibility(View.GONE);
                    }else{
                        vh.btv_time.setText(signTime.substring(11,16));
                        // Here the label is built locally from a fixed word per code plus
                        // intervalMin instead of taking resultStr from the data; an unknown code
                        // leaves both label text and colour as they were.
                        switch (StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(data.get("mobileSignIn")).get("result"))){//0，早到；1，迟到；2，早退；3，延时；4，正常；
                            case "0":
                                vh.btv_resultStr.setText(StringUtil.formatNullTo_("早到" + StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(data.get("mobileSignIn")).get("intervalMin"))));
                                vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.text_black));
                                break;
                            case "1":
                                // For example, result "1" with intervalMin 5 shows "迟到5" in
                                // cF15A4A.
                                vh.btv_resultStr.setText(StringUtil.formatNullTo_("迟到" + StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(data.get("mobileSignIn")).get("intervalMin"))));
                                vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                                break;
                            case "2":
                                vh.btv_resultStr.setText(StringUtil.formatNullTo_("早退" + StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(data.get("mobileSignIn")).get("intervalMin"))));
                                vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                                break;
                            case "3":
                                vh.btv_resultStr.setText(StringUtil.formatNullTo_("延时" + StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(data.get("mobileSignIn")).get("intervalMin"))));
                                vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.text_black));
                                break;
                            case "4":
                                vh.btv_resultStr.setText(StringUtil.formatNullTo_("正常" + StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(data.get("mobileSignIn")).get("intervalMin"))));
                                vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.text_black));
                                break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_time;
        BaseTextView btv_resultStr;
        public VH(View itemView) {
            super(itemView);
            btv_time = itemView.findViewById(R.id.btv_time);
            btv_resultStr = itemView.findViewById(R.id.btv_resultStr);
            //屏幕宽度
            Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
            int SCREEN_WIDTH = display.getWidth();
            int SCREEN_HEIGHT = display.getHeight();
            // Each cell is a fifth of the display width, so five cells fill one screen width.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(SCREEN_WIDTH/5, ViewGroup.LayoutParams.WRAP_CONTENT));
            // This runs for every holder created, replacing the adapter-wide popup each time.
            popupWorkApproval = new PopupWorkApproval(context);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is seen while the item is being removed or not
                    // yet laid out. The click is ignored then.
                    int posi = getAdapterPosition();
                    if (posi == RecyclerView.NO_POSITION){
                        return;
                    }
                    // The label is read from the view, so it reflects exactly what
                    // onBindViewHolder last wrote, including the locally built labels.
                    String resultStr = btv_resultStr.getText().toString().trim();
                    Map map = JsonHelper.getInstance().objToMap(list.get(posi));
                    Map mobileSignIn = JsonHelper.getInstance().objToMap(map.get("mobileSignIn"));
                    // The popup receives the sign-in fields with resultStr replaced by the
                    // displayed label.
                    mobileSignIn.put("resultStr", resultStr);
                    // Only these three approval labels open the popup; taps on cells with any
                    // other label do nothing.
                    if("待审批".equals(resultStr) || "不通过".equals(resultStr) || "通过".equals(resultStr)) {
                        popupWorkApproval.setMap(mobileSignIn).toShow();
                    }
                }
            });
        }
    }
}
