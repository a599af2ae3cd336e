/*
 * Drives a two-level settings screen: categories from the server on one side, and on the other the
 * unit types of the selected category. initData builds both lists and their adapters, then calls
 * getData. getData reloads the whole config and re-selects the category at count, and onCleckItem
 * copies that category's unit types into the second list. A successful add calls getData again, so
 * new entries come from the server and are not inserted locally. Deleting a unit type is done by
 * swiping, after a confirmation dialog, and is applied to the local lists once the server
 * succeeds.
 */
package com.pribetro.school.view.literature_contribution;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.literature_contribution.adapter.AdapterTypeTwoSetting;
import com.pribetro.school.view.literature_contribution.adapter.AdapterTypeTwoSettingMenu;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能:单位类型/类别参数设置
 *
 */
public class ActivityUnitTypeCategoryParameterSetting extends BaseActivity{
    private BaseSwipRecyclerView bsrv_post, bsrv_sub;
    private TextView tv_title1,tv_title2;
    private BaseTextView btv_addMenu, btv_addSub;
    /**
     * list holds the category maps and listSub the unit types of the selected category. The
     * adapters keep these same instances, so the code clears and refills them and never reassigns
     * them.
     */
    private List list,listSub;
    private AdapterTypeTwoSettingMenu adapterMenu;
    private AdapterTypeTwoSetting adapterSub;
    /**
     * Defaults to 0, so the first load selects the first category. getData keeps this index, so
     * the same category stays selected after an add.
     */
    private int count=0;//标记菜单点击了哪个条目
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_type_two_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("单位类型/类别参数",null,null);
        tv_title1=(TextView) findViewById(R.id.tv_title1);
        tv_title1.setText("类别");
        tv_title2=(TextView) findViewById(R.id.tv_title2);
        tv_title2.setText("单位类型");
        btv_addMenu=(BaseTextView) findViewById(R.id.btv_addMenu);
        btv_addMenu.setText("添加类别");
        btv_addSub=(BaseTextView) findViewById(R.id.btv_addSub);
        btv_addSub.setText("添加单位类型");
        bsrv_post=(BaseSwipRecyclerView) findViewById(R.id.bsrv_post);
        bsrv_post.setLayoutManager(new LinearLayoutManager(activity));
        bsrv_sub=(BaseSwipRecyclerView) findViewById(R.id.bsrv_sub);
        bsrv_sub.setLayoutManager(new LinearLayoutManager(activity));

        // The swipe-to-delete action is attached only to the unit-type list. Categories have no
        // delete path here.
        SwipeRvHelper.setDel(activity, bsrv_sub, "删除", new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(final int posi) {
                AlertDialog.Builder del=new AlertDialog.Builder(activity).setTitle("提示").setMessage("删除后不可恢复，相关数据将会受到影响，请慎重操作！")
                        .setNegativeButton("否", null);
                del.setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map requestParams=askServer.getPostInfo();
                        // The id sent for deletion is read from the swiped row of listSub as it
                        // stands when the user confirms.
                        requestParams.put("id",objToMap(listSub.get(posi)).get("id"));
                        requestDeleteData(requestParams, "/common/config/deleteCollegeUnitTypeNameById", new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                // The row is removed from listSub and a copy of listSub is written
                                // back under the selected category's "unitTypeNamess" key.
                                // Selecting that category again then shows the deletion without a
                                // reload.
                                listSub.remove(posi);
                                objToMap(list.get(count)).put("unitTypeNamess", new ArrayList(listSub));
                                adapterSub.notifyItemRemoved(posi);
                            }
                        });
                    }
                }).create().show();
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_addMenu, true);
        setClickListener(btv_addSub, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both adapters are built over these list instances. Later loads only mutate them and call
        // the notify methods.
        list=new ArrayList();
        adapterMenu=new AdapterTypeTwoSettingMenu(activity, list);
        bsrv_post.setAdapter(adapterMenu);
        listSub=new ArrayList();
        adapterSub=new AdapterTypeTwoSetting(activity, listSub);
        adapterSub.setType(1);
        bsrv_sub.setAdapter(adapterSub);

        getData();
    }

    //获取数据
    private void getData(){
        showLoading();
        // Each load replaces the whole category list. If the response is shorter than count + 1,
        // nothing is re-selected and the unit-type list keeps its previous rows.
        requestGetData(askServer.getPostInfo(), "/common/config/getCollegeUnitTypeConfig", new RequestData() {

            @Override
            public void onObject(Object object) {
                list.clear();
                list.addAll(objToList(object));
                adapterMenu.notifyDataSetChanged();
                if (list.size()>count){
                    Map item = objToMap(list.get(count));
                    // Marks the restored selection on the category map before filling the second
                    // list from it. For example, with count 2 and five categories, the third
                    // category gets isChecked = 1 and its unit types are shown.
                    item.put("isChecked",1);
                    onCleckItem(item,count);
                }

            }
        });
    }

    /**
     * 菜单条目点击回调
     * @param item  菜单条目
     * @param posi  菜单条目位置
     */
    public void onCleckItem(Map item,int posi){
        // Only posi is read. The item argument is not used, and the unit types always come from
        // list.get(posi).
        count=posi;
        listSub.clear();
        listSub.addAll(objToList(objToMap(list.get(count)).get("unitTypeNamess")));
        adapterSub.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btv_addMenu:
                add(0);
                break;
            case R.id.btv_addSub:
                // A unit type needs a parent category, because add(1) reads "unitType" from
                // list.get(count). With no categories, only a toast is shown.
                if (list.size()>0){
                    add(1);
                }else {
                    ToastUtil.showToast("请先添加类别");
                }

                break;
        }
    }

    /**
     * 添加
     * @param position 添加方式
     *                 0、添加类别
     *                 1、添加单位类型
     */
    public void add(final int position){
        // The dialog title reuses the text of the button that was tapped, for example "添加类别" for
        // position 0.
        String title=position==0?btv_addMenu.getText().toString().trim():btv_addSub.getText().toString().trim();
        View view= LayoutInflater.from(activity).inflate(R.layout.item_edittext,null);
        final BaseEditText baseEditText=(BaseEditText) view.findViewById(R.id.bet_text);
        AlertDialog.Builder add=new AlertDialog.Builder(activity).setMessage(title).setView(view)
                .setNegativeButton("取消", null);
        add.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Blank or whitespace-only input sends no request. As the positive button of an
                // AlertDialog, it still closes the dialog.
                if("".equals(baseEditText.getText().toString().trim())){
                    ToastUtil.showToast("输入信息不能为空！");
                    return;
                }
                Map requestParams=askServer.getPostInfo();
                Map map=new HashMap();
                String url="";
                if (position==0){//添加类别
                    map.put("name", baseEditText.getText().toString().trim());
                    url="/common/config/addCollegeUnitType";
                }else {//添加单位类型
                    map.put("unitTypeName", baseEditText.getText().toString().trim());//内容
                    // The new unit type is linked to the selected category through that category's
                    // "unitType" value.
                    map.put("unitType",StringUtil.formatNullTo_(objToMap(list.get(count)).get("unitType")));//菜单类别id
                    url="/common/config/addCollegeUnitTypeName";
                }
                requestPostData(requestParams, map, url, new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        inputManager.hideSoftInput(100);
                        ToastUtil.showToast("添加成功");
                        // Reloading after a successful add rebuilds both lists from the server.
                        // count is unchanged, so the same category stays selected.
                        getData();
                    }
                });
            }
        }).create().show();
    }
}
