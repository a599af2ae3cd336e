/*
 * Shows a centered popup for switching identities. The header label and avatar come from the
 * current identity's userType, and a list of the other identities is shown through
 * AdapterSwitchIdentities. toShow(model) reads "currentIdentity" and "identityList" from the
 * model, fills the header and list, then opens the popup. Taps on list items are forwarded
 * unchanged to the listener set through setOnItemClickListener, and tv_end dismisses.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.popup.adapter.AdapterSwitchIdentities;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupSwitchIdentities extends BasePopupWindow implements View.OnClickListener {
    private ImageView iv_head;
    private TextView tv_idenType;
    private BaseRecyclerView brv_list;
    private TextView tv_end;

    public int gravity = Gravity.CENTER;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    /**
     * Must be set before any list item is tapped, since the forwarding listener in toShow calls it
     * directly.
     */
    private OnItemClickListener onItemClickListener;
    private Context context;

    public PopupSwitchIdentities(Context context) {
        super(context);
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_switch_identities);
    }

    @Override
    public void onViewCreated(View contentView) {
        iv_head = contentView.findViewById(R.id.iv_head);
        tv_idenType = contentView.findViewById(R.id.tv_idenType);
        brv_list = contentView.findViewById(R.id.brv_list);
        // The layout manager is set once at view creation; toShow only replaces the adapter.
        brv_list.setLayoutManager(new LinearLayoutManager(context));
        tv_end = contentView.findViewById(R.id.tv_end);
        tv_end.setOnClickListener(this);
    }

    public void toShow(Map model) {
        // currentIdentity is converted to a map in each branch to read userType. "1" shows 学生 with
        // student_head, "2" shows 职工 with worker_head, and "5" shows the studentName value
        // followed by 家长 with parents_head. Any other userType leaves the header as it was.
        if ("1".equals(StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(model.get("currentIdentity")).get("userType")))) {
            tv_idenType.setText("学生");
            iv_head.setImageResource(R.mipmap.student_head);
        } else if ("2".equals(StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(model.get("currentIdentity")).get("userType")))) {
            tv_idenType.setText("职工");
            iv_head.setImageResource(R.mipmap.worker_head);
        } else if ("5".equals(StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(model.get("currentIdentity")).get("userType")))) {
            tv_idenType.setText(StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(model.get("currentIdentity")).get("studentName")) + "家长");
            iv_head.setImageResource(R.mipmap.parents_head);
        }
        // identityList is converted to a list for the adapter. The wrapper listener passes the
        // tapped view and its item map through unchanged, so the caller receives the adapter's map
        // for that identity.
        brv_list.setAdapter(new AdapterSwitchIdentities(context, JsonHelper.getInstance().objToList(model.get("identityList"))).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Map map) {
                onItemClickListener.onItemClick(view, map);
            }
        }));
        toShow();
    }

    /**
     * Shown without background blur at the public gravity settings.
     */
    public void toShow() {
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    /**
     * Only tv_end is given this listener, so this closes the popup without a selection.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
