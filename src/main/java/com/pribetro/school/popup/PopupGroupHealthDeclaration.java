/*
 * Shows a list, handed over at construction, as a centered popup with no blur. The popup library
 * first calls onCreateContentView to inflate the layout, then onViewCreated, which finds the list
 * view and gives it a vertical linear layout manager. toShow then wraps the stored list in an
 * adapter, applies the gravity fields and displays the window.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.popup.adapter.AdapterPopupGroupHalthDeclaration;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

//消息群组：身体健康申报
public class PopupGroupHealthDeclaration  extends BasePopupWindow implements View.OnClickListener {
    private Context context;
    private BaseRecyclerView	brv_list;			//列表数据
    public int gravity = Gravity.CENTER;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private List 	list;
    /**
     * The list is kept by reference and only read when toShow builds the adapter, so edits made to
     * it before toShow are what gets shown.
     */
    public PopupGroupHealthDeclaration (Context context, List list) {
        super(context);
        this.context = context;
        this.list = list;
    }

	@Override
    public void onViewCreated(View contentView) {
         brv_list = (BaseRecyclerView) contentView.findViewById(R.id.brv_list);
         brv_list.setLayoutManager(new LinearLayoutManager(context));
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_group_health_declaration);
    }


    /**
     * Needs onViewCreated to have run first, since brv_list is set there. Each call builds a new
     * adapter. The public gravity and gravityMode are read here, so a caller can change them
     * before showing.
     */
    public void toShow(){
        AdapterPopupGroupHalthDeclaration adapter = new AdapterPopupGroupHalthDeclaration(context,list);
        brv_list.setAdapter(adapter);
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        this.dismiss();
    }

}
