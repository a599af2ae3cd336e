/*
 * Popup for adding or editing a department's role assignment: the department, its asset manager
 * and its leader. toShow fills the three fields from a map and treats id "0" as a new record. Each
 * field shows a name as text and holds the matching id as its tag. Pickers are started through the
 * fragment with request codes 2, 3 and 4, and showDepartmentName, showManagerName and
 * showLeaderName write a chosen name and ids back. Confirm validates the texts, builds a map from
 * the tags and passes it with the id to the fragment's save.
 */
package com.pribetro.school.popup;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.ActivityDepartmentLeadersSelect;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.zichan.lx.FragmentDepartmentRole;
import com.pribetro.school.widget.BaseTextView;

import java.util.HashMap;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class PopupAddDepartmentRole extends BasePopupWindow implements View.OnClickListener {
    public int gravity = Gravity.CENTER;
    public GravityMode gravityMode = GravityMode.RELATIVE_TO_ANCHOR;

    private Context context;
    /**
     * Validation reads these fields' texts, while the saved map is built from their tags.
     */
    private BaseTextView btv_quxiao,btv_queding,btv_departmentName,btv_managerName,btv_leaderName;
    private String id="";
    /**
     * Receives the picker launches and the final save; because the pickers start through the
     * fragment, their results are delivered to the fragment rather than to the activity.
     */
    private FragmentDepartmentRole fragmentDepartmentRole;

    public PopupAddDepartmentRole(Context context,FragmentDepartmentRole fragmentDepartmentRole) {
        super(context);
        this.context = context;
        this.fragmentDepartmentRole=fragmentDepartmentRole;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_add_department_role);
    }

    @Override
    public void onViewCreated(View contentView) {
        btv_departmentName = (BaseTextView)findViewById(R.id.btv_departmentName);
        btv_managerName = (BaseTextView)contentView.findViewById(R.id.btv_managerName);
        btv_leaderName = (BaseTextView)contentView.findViewById(R.id.btv_leaderName);
        btv_quxiao = (BaseTextView)contentView.findViewById(R.id.btv_quxiao);
        btv_queding = (BaseTextView)contentView.findViewById(R.id.btv_queding);
        btv_quxiao.setOnClickListener(this);
        btv_queding.setOnClickListener(this);

        btv_departmentName.setOnClickListener(this);
        btv_leaderName.setOnClickListener(this);
        btv_managerName.setOnClickListener(this);
    }

    public void toShow(Map map,String id) {
        this.id=id;
        // Id "0" means a new record, so the department stays pickable and starts empty. Any other
        // id locks the department and removes its compound drawables, which leaves only the
        // manager and the leader editable.
        if("0".equals(id)){
            btv_departmentName.setEnabled(true);
            btv_departmentName.setText("");
            btv_departmentName.setTag("");
        }else{
            btv_departmentName.setEnabled(false);
            btv_departmentName.setCompoundDrawables(null,null,null,null);
            btv_departmentName.setText(StringUtil.formatNullTo_(map.get("departmentName")));
            // The map key is spelled "departmenId", the same key confirm writes for a new record.
            btv_departmentName.setTag(StringUtil.formatNullTo_(map.get("departmenId")));
        }
        btv_managerName.setText(StringUtil.formatNullTo_(map.get("managerName")));
        btv_managerName.setTag(StringUtil.formatNullTo_(map.get("departmentManager")));
        btv_leaderName.setText(StringUtil.formatNullTo_(map.get("leaderName")));
        btv_leaderName.setTag(StringUtil.formatNullTo_(map.get("departmentLeader")));
        setBlurBackgroundEnable(false);
        setPopupGravity(gravityMode, gravity);
        showPopupWindow();
    }

    public void showDepartmentName(String name,String ids) {
        btv_departmentName.setText(name);
        btv_departmentName.setTag(ids);
    }

    public void showManagerName(String name,String ids) {
        btv_managerName.setText(name);
        btv_managerName.setTag(ids);
    }
    public void showLeaderName(String name,String ids) {
        btv_leaderName.setText(name);
        btv_leaderName.setTag(ids);
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btv_quxiao:
                dismiss();
                break;
            case R.id.btv_queding:
                // The checks run in the order department, manager, leader; the first empty text
                // shows its toast and returns with the popup still open.
                if("".equals(btv_departmentName.getText().toString().trim())){
                    ToastUtil.showToast("请选择部门");
                    return;
                }else if("".equals(btv_managerName.getText().toString().trim())){
                    ToastUtil.showToast("请选择资产管理员");
                    return;
                }else if("".equals(btv_leaderName.getText().toString().trim())){
                    ToastUtil.showToast("请选择领导");
                    return;
                }
                Map map=new HashMap();
                // A new record sends the chosen department's tag, and an edit sends only the
                // record id because the department cannot change. Example: id "0" with department
                // tag "12" gives departmenId=12 plus the manager and leader tags.
                if("0".equals(id)){
                    map.put("departmenId",btv_departmentName.getTag());
                }else{
                    map.put("id",id);
                }
                map.put("departmentManager",btv_managerName.getTag());
                map.put("departmentLeader",btv_leaderName.getTag());
                fragmentDepartmentRole.save(map,id);
                dismiss();
                break;
            case R.id.btv_departmentName:
                intent.setClass(context, ActivitySelectMechanismPeople.class);
                // Request code 2 picks a department from ActivitySelectMechanismPeople, with
                // isOrganization set to 1.
                intent.putExtra("isOrganization", 1);
                fragmentDepartmentRole.startActivityForResult(intent, 2);
                break;
            case R.id.btv_managerName:
                // Request code 3 picks the asset manager from the same picker, with type 6,
                // isInput 1 and isUser 1.
                intent.setClass(context, ActivitySelectMechanismPeople.class);
                intent.putExtra("type", 6);
                intent.putExtra("isInput", 1);
                intent.putExtra("isUser", 1);
                fragmentDepartmentRole.startActivityForResult(intent, 3);
                break;
            case R.id.btv_leaderName:
                intent.setClass(context, ActivityDepartmentLeadersSelect.class);
                intent.putExtra("type", 6);
                intent.putExtra("isInput", 1);
                // The leader picker receives the current department tag, which is empty for a new
                // record until a department has been chosen.
                intent.putExtra("departmentId", StringUtil.formatNullTo_(btv_departmentName.getTag()));
                intent.putExtra("isUser", 1);
                fragmentDepartmentRole.startActivityForResult(intent, 4);
                break;
            default:
                break;
        }
    }
}
