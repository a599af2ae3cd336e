/*
 * Fills one reward-or-penalty record row from a HashMap. It shows a 1-based row number, the name,
 * type name, group object name and creation time. It then splits the person object text across two
 * views: tv_41 gets the person's own name and tv_42 gets the rest of the text.
 */
package com.pribetro.school.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil_LX;

import java.util.HashMap;
import java.util.List;

public class JiangCheng1Adapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {
    public JiangCheng1Adapter(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        // The int addition runs before the string concatenation, so position 2 gives "3", not
        // "21".
        helper.setText(R.id.tv_1, helper.getPosition() + 1 + "");
        helper.setText(R.id.tv_2, StringUtil_LX.toNull(item.get("name")));
        helper.setText(R.id.tv_3, StringUtil_LX.toNull(item.get("typeName")));
        helper.setText(R.id.tv_4,StringUtil_LX.toNull(item.get("groupObjectName")));
        helper.setText(R.id.tv_5, StringUtil_LX.toNull(item.get("createTime")));
        helper.setText(R.id.tv_42, StringUtil_LX.toNull(item.get("personObjectName")));
        // Show the person's own name separately from the rest of the group
        String  personObjectName=StringUtil_LX.toNull(item.get("personObjectName"));
        String personName=StringUtil_LX.toNull(item.get("personName"));
        // Example: personObjectName "AliceBob" with personName "Alice" gives tv_41 "Alice" and
        // tv_42 "Bob". replace removes every occurrence of the name. When there is no match, tv_41
        // shows the whole text and tv_42 keeps its default.
        if(personObjectName.indexOf(personName)!=-1){
            helper.setText(R.id.tv_41, personName);
            helper.setText(R.id.tv_42, StringUtil_LX.toNull(personObjectName.replace(personName,"")));
        }else {
            helper.setText(R.id.tv_41, personObjectName);
        }
    }
}
