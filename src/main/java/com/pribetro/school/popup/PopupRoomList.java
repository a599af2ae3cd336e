/*
 * Shows a centered, read-only list of the items given at construction, drawn by AdapterRoomList in
 * a vertical RecyclerView. The list reference is kept as given and wrapped in a new adapter each
 * time toShow runs. Changes the caller makes to the list before a show therefore appear in that
 * show. The iv_end view closes the popup.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterRoomList;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PopupRoomList extends BasePopupWindow implements View.OnClickListener {
    public int gravity= Gravity.CENTER;
    public BasePopupWindow.GravityMode gravityMode = BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR;
    private Context context;
    private List list;
    private BaseRecyclerView brv_room;
    private ImageView iv_end;

    public PopupRoomList(Context context, List list) {
        super(context);
        this.context=context;
        this.list=list;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_room_list);
    }

    @Override
    public void onViewCreated(View contentView) {
        brv_room = contentView.findViewById(R.id.brv_room);
        brv_room.setLayoutManager(new LinearLayoutManager(context));
        iv_end = contentView.findViewById(R.id.iv_end);
        iv_end.setOnClickListener(this);
    }
    public void toShow() {
        // Builds a fresh adapter on every call. This relies on onViewCreated having bound
        // brv_room.
        brv_room.setAdapter(new AdapterRoomList(context,list));
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        // Every view registered with this listener closes the popup, and iv_end is the only one
        // registered.
        dismiss();
    }
}
