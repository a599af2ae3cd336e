/*
 * Shows a centered list popup of the items passed to toShow and forwards the tapped item's map to
 * the caller's listener, then closes. The items are converted to JSON and back and added into the
 * field list given to the adapter. The adapter is created on the first non-empty call and reused
 * afterwards. Tapping iv_delete only closes the popup.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.popup.adapter.AdapterPopupSelectRankingExamination;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupSelectRankingExamination extends BasePopupWindow implements View.OnClickListener {
    public int gravity = Gravity.CENTER;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private ImageView iv_delete;
    private BaseRecyclerView brv_list;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private AdapterPopupSelectRankingExamination adapter;
    private List list = new ArrayList();

    public PopupSelectRankingExamination(Context context) {
        super(context);
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onViewCreated(View contentView) {
        iv_delete = (ImageView) contentView.findViewById(R.id.iv_delete);
        brv_list = (BaseRecyclerView) contentView.findViewById(R.id.brv_list);
        // The list must have a layout manager before toShow sets the adapter, so it is attached
        // here once.
        brv_list.setLayoutManager(new LinearLayoutManager(context));
        iv_delete.setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_select_ranking_examination);
    }

    /**
     * An empty argument clears the list and returns without opening the popup. The argument must
     * not be null, since size() is called on it. The field list is refilled in place because the
     * adapter keeps a reference to it; a reused adapter is then told through notifyDataSetChanged.
     */
    public void toShow(List lists) {
        list.clear();
        if (lists.size() == 0) {
            return;
        }
        list.addAll(JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(lists)));
        if (adapter == null) {
            adapter = new AdapterPopupSelectRankingExamination(context, list);
            // Each tap goes to the outer listener and then dismisses, so setOnItemClickListener
            // must be called before the first tap.
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, Map map) {
                    onItemClickListener.onItemClick(view, map);
                    dismiss();
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
        brv_list.setAdapter(adapter);

        setBlurBackgroundEnable(false);//是否背景模糊

        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
