/*
 * Shows a centered popup with a title and a vertical list of entries supplied by the caller.
 * onViewCreated binds the views and sets the list's layout manager once. Each toShow(model, title)
 * sets the title, installs a new adapter over the given list and opens the popup. Tapping iv_end
 * closes it.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.view.basic_data.adapter.AdapterPoPStudentStatistics;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PopupStudentStatistics extends BasePopupWindow implements View.OnClickListener {
    private TextView tv_title;
    private ImageView iv_end;
    private BaseRecyclerView brv_list;


    public int gravity = Gravity.CENTER;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;

    /**
     * Kept for building the layout manager and each list adapter.
     */
    private Context context;

    public PopupStudentStatistics(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_student_statistics);
    }

    @Override
    public void onViewCreated(View contentView) {
        tv_title = contentView.findViewById(R.id.tv_title);
        iv_end = contentView.findViewById(R.id.iv_end);
        iv_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // 列表
        brv_list = contentView.findViewById(R.id.brv_list);
        // The layout manager is set once here, so each toShow only has to swap the adapter.
        brv_list.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * A new adapter replaces any earlier one on each call. The model list is handed to
     * AdapterPoPStudentStatistics as given.
     */
    public void toShow(List model, String title) {
        tv_title.setText(title);
        brv_list.setAdapter(new AdapterPoPStudentStatistics(context, model));
        toShow();
    }

    public void toShow() {
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    /**
     * Not registered on any view in this class; iv_end closes the popup through its own anonymous
     * listener.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
