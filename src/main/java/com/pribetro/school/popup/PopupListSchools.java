/*
 * Shows a titled, scrollable list in a centered popup that the end icon closes. toShow(list, name)
 * sets the title and binds a fresh adapter over the list, then hands off to the no-argument
 * toShow, which only sets placement and displays. Both steps use views found in onViewCreated,
 * which the library runs after onCreateContentView inflates the layout.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.popup.adapter.AdapterListSchools;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PopupListSchools extends BasePopupWindow implements View.OnClickListener {
    private Context context;
    private BaseRecyclerView	brv_list;			//列表数据
    public int gravity = Gravity.CENTER;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private ImageView iv_end;
    private TextView tv_title;

   
    public PopupListSchools (Context context) {
        super(context);
        this.context = context;
    }

	@Override
    public void onViewCreated(View contentView) {
		tv_title=(TextView) contentView.findViewById(R.id.tv_title);
		iv_end=(ImageView) contentView.findViewById(R.id.iv_end);
		// The end icon closes the popup through its own listener, not through this class's
		// onClick.
		iv_end.setOnClickListener(new View.OnClickListener() {
    		
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
         brv_list = (BaseRecyclerView) contentView.findViewById(R.id.brv_list);

         brv_list.setLayoutManager(new LinearLayoutManager(context));



    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_list_schools);
    }


    /**
     * Each call replaces the adapter, so showing again with another list and name swaps the
     * content and heading.
     */
    public void toShow(List list,String name){
    	tv_title.setText(name);
        AdapterListSchools adapter = new AdapterListSchools(context,list);
        brv_list.setAdapter(adapter);
        toShow();
    }
    /**
     * Leaves the title and adapter as they are, so calling this alone shows whatever the last
     * toShow(list, name) bound, or an empty list if none was bound.
     */
    public void toShow(){

        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        this.dismiss();
    }

}
