/*
 * Popup that lists housing-rule attributes in a three-column grid, in one of two modes chosen by
 * the type passed to toShow. Type 1 works on the prevent list, and any other value works on the
 * prompt list. Each opening copies the source list into a working list and gives that list to the
 * adapter. Confirm hands the working list to the hosting ActivityApartmentAllocationHousingRule,
 * and every click then dismisses.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterApartmentAllocationHousingRulePop;
import com.pribetro.school.view.xsgy.ActivityApartmentAllocationHousingRule;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class PopupAddHousingRule extends BasePopupWindow implements View.OnClickListener {
    public int gravity = Gravity.CENTER;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;
    private BaseTextView btv_quxiao;
    private BaseTextView btv_queding, tv_item_0;
    private BaseRecyclerView brv_housing_rule;

    private Context context;
    /**
     * The constructor replaces prompts and prevents with the caller's lists; the *Checked lists
     * are the working copies used by the adapter and by confirm.
     */
    private List prompts = new ArrayList<>();
    private List promptsChecked = new ArrayList<>();
    private List prevents = new ArrayList<>();
    private List preventsChecked = new ArrayList<>();
    /**
     * Set by toShow and read by confirm to choose which list to pass and which activity method to
     * call.
     */
    private int type=0;

    public PopupAddHousingRule(Context context, List prompts, List prevents) {
        super(context);
        this.context = context;
        this.prompts = prompts;
        this.prevents = prevents;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_housing_rule);
    }

    @Override
    public void onViewCreated(View contentView) {
        brv_housing_rule = (BaseRecyclerView) findViewById(R.id.brv_housing_rule);
        brv_housing_rule.setLayoutManager(new GridLayoutManager(context, 3));
        btv_quxiao = (BaseTextView) contentView.findViewById(R.id.btv_quxiao);
        btv_queding = (BaseTextView) contentView.findViewById(R.id.btv_queding);
        tv_item_0 = (BaseTextView) contentView.findViewById(R.id.tv_item_0);
        btv_quxiao.setOnClickListener(this);
        btv_queding.setOnClickListener(this);
    }


    public void toShow(int type) {
        this.type=type;
        if(type==1){
            tv_item_0.setText("避免属性选择");
            // Clear followed by addAll rebuilds the working list on every opening, replacing any
            // earlier copy; the new list holds the same element objects as the source list.
            preventsChecked.clear();
            preventsChecked.addAll(prevents);
            // Only the prevent mode calls setType(1) on the adapter.
            brv_housing_rule.setAdapter(new AdapterApartmentAllocationHousingRulePop(context, preventsChecked).setType(1));
        }else{
            tv_item_0.setText("促使属性选择的");
            promptsChecked.clear();
            promptsChecked.addAll(prompts);
            brv_housing_rule.setAdapter(new AdapterApartmentAllocationHousingRulePop(context, promptsChecked));
        }
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The context is cast to ActivityApartmentAllocationHousingRule, so confirm works only
            // inside that activity.
            case R.id.btv_queding:
                if(type==1){
                    ((ActivityApartmentAllocationHousingRule)context).showPrevents(preventsChecked);
                }else{
                    ((ActivityApartmentAllocationHousingRule)context).showPrompts(promptsChecked);
                }
                break;
            default:
                break;
        }
        // Runs after the switch, so confirm, cancel and any other click all close the popup.
        dismiss();
    }
}
