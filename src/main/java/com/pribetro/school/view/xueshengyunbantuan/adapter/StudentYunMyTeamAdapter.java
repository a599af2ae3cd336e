/*
 * Shows team groups as expandable rows, each holding its own nested list. The group named "班级团队"
 * gets a StudentYunAdapterMyTeamD1 whose taps are forwarded to the registered onClickMyTextView.
 * Other groups get a StudentYunMyTeamAdapterAdapter. editMode is copied into each nested adapter
 * when its group binds. Toggling participation writes the new flag into the row map shared with
 * the nested adapter, then reports it through the callback.
 */
package com.pribetro.school.view.xueshengyunbantuan.adapter;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentYunMyTeamAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {
    //切换模式，编辑，true
    private boolean editMode;
    /**
     * Receives every nested tap for the class-team group. It is called without a null check, so it
     * must be registered before those rows can be tapped.
     */
    private onClickMyTextView mListener;

    public void setOnClickMyTextView(onClickMyTextView listener) {
        this.mListener = listener;
    }


    public StudentYunMyTeamAdapter(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        // The group map must carry "c" as a Boolean and a non-null "name"; otherwise the unboxing
        // cast and the equals call below fail.
        Map object = JsonHelper.getInstance().objToMap(item);

                /**
                 * c:收缩状态 true收缩  false展开
                 * num：数量
                 * name：组名
                 * list：组下的列表
                 */
        boolean if_drop = (boolean) object.get("c");
        BaseRecyclerView recyclerView = helper.getView(R.id.item_myteam_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        TextView item_myteam_arr = helper.getView(R.id.item_myteam_arr);
        View v_view = helper.getView(R.id.v_view);

        // The divider v_view is shown only on the second group row.
        if (helper.getAdapterPosition() == 1) {
            v_view.setVisibility(View.VISIBLE);
        } else {
            v_view.setVisibility(View.GONE);
        }

        // An expanded first group shows the label "参与" in place of its count; every other case
        // shows num.
        if (!if_drop)
            if (helper.getAdapterPosition() == 0) {
                helper.setText(R.id.item_myteam_arr1, "参与");
            } else {
                helper.setText(R.id.item_myteam_arr1, object.get("num") + "");
            }
        else
            helper.setText(R.id.item_myteam_arr1, object.get("num") + "");


        // Expanded groups show their list and turn the arrow 90 degrees; collapsed ones hide the
        // list and reset the rotation.
        if (!if_drop) {
            recyclerView.setVisibility(View.VISIBLE);
            item_myteam_arr.setRotation(90);

        } else {
            recyclerView.setVisibility(View.GONE);
            item_myteam_arr.setRotation(0);

        }


        // Its elements must be HashMaps, since the callbacks below cast them.
        final List data = (List) object.get("list");
        Log.e(TAG, "convert: ====》》" + object.get("name"));
        if (object.get("name").equals("班级团队")) {
            helper.setText(R.id.item_myteam_name, object.get("name") + "");
            // A new nested adapter is built on each bind over the same list, so its rows share the
            // maps held in the group.
            final StudentYunAdapterMyTeamD1 adapterMyTeamD = new StudentYunAdapterMyTeamD1(R.layout.item_myteam_d2, data);
            adapterMyTeamD.setC(editMode);
            recyclerView.setAdapter(adapterMyTeamD);
            adapterMyTeamD.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    mListener.myTextViewClick2((HashMap) data.get(position));

                }
            });

            //0为没参与班级团队
            //1为参与班级团队
            adapterMyTeamD.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.item_myteam_d_change) {
                        mListener.myTextViewClick1((HashMap)data.get( position));
                    } else if (view.getId() == R.id.iv_image) {
                        // Any value other than "0" counts as participating, so "1" flips to "0"
                        // and "0" flips to "1". The callback gets the teamId and the new flag.
                        HashMap hashMap = (HashMap) data.get(position);
                        if (StringUtil.formatNullTo_(hashMap.get("isUserParticipate")).equals("0")) {
                            hashMap.put("isUserParticipate", "1");
                            mListener.myTextViewClick(StringUtil.formatNullTo_(hashMap.get("teamId")), "1");
                        } else {
                            hashMap.put("isUserParticipate", "0");
                            mListener.myTextViewClick(StringUtil.formatNullTo_(hashMap.get("teamId")), "0");
                        }
                        // The nested row reads isUserParticipate from this same map, so redrawing
                        // it shows the new icon.
                        adapterMyTeamD.notifyDataSetChanged();
                    }
                }
            });
        } else {
            helper.setText(R.id.item_myteam_name, object.get("name") + "");
            // Other groups also receive the group's adapter position.
            StudentYunMyTeamAdapterAdapter adapter = new StudentYunMyTeamAdapterAdapter(mContext, data, helper.getAdapterPosition());
            adapter.setC(editMode);
            recyclerView.setAdapter(adapter);
        }

    }

    public boolean isC() {
        return editMode;
    }

    /**
     * Nested adapters take the new mode only when their group rows rebind, for example after
     * notifyDataSetChanged.
     */
    public void setC(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * 回调
     */
    public interface onClickMyTextView {
        /**
         * Receives a team id and its new participation flag, "1" or "0".
         */
        void myTextViewClick(String i, String s);
        void myTextViewClick1(HashMap item);//班级团队时修改备注名
        /**
         * Receives the whole team row when the row itself is tapped.
         */
        void myTextViewClick2(HashMap item);
    }
}
