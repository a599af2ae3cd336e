/*
 * Lists review entries in item_conduct_study_review_edit rows whose comment box is editable or
 * read-only depending on isEdit. onBindViewHolder copies studentName, commentary and the author
 * and time pair from each entry's Map into the row. Each holder reads isEdit once, when it is
 * built. With 1, its TextWatcher writes every edit back into the entry's commentary, so the caller
 * can read edited comments straight from the list it passed in. With any other value the box is
 * disabled and a row tap opens ActivityConductStudyReviewStudent for a result; tapping the student
 * name opens ActivityStudentInfo in either mode.
 */
package com.pribetro.school.view.student2.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.student2.lx.ActivityConductStudyReviewStudent;
import com.pribetro.school.view.sudent.ActivityStudentInfo;

import java.util.List;
import java.util.Map;

public class AdapterConductStudyReviewEdit  extends RecyclerView.Adapter {
    /**
     * The same list the caller passed in; in edit mode, edits land directly in its Map entries.
     */
    private List list;
    private Context context;
    private int isEdit=0;//是否可以编辑，1可编辑

    public AdapterConductStudyReviewEdit(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Changing this after holders exist affects only holders created later, because the mode is
     * read in the VH constructor.
     */
    public void setIsEdit(int isEdit){
        this.isEdit=isEdit;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_conduct_study_review_edit, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map item = (Map) list.get(position);
        vh.tv_studentName.setText(StringUtil.formatNullTo_(item.get("studentName")));
        vh.et_commentary.setText(StringUtil.formatNullTo_(item.get("commentary")));
        vh.tv_userName_commTime.setText(StringUtil.formatNullTo_(item.get("userName"))+'\n'+StringUtil.formatNullTo_(item.get("commTime")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {

        private TextView tv_studentName,tv_userName_commTime;
        private EditText et_commentary;

        public VH(View itemView) {
            super(itemView);
            tv_studentName = (TextView) itemView.findViewById(R.id.tv_studentName);
            et_commentary = (EditText) itemView.findViewById(R.id.et_commentary);
            tv_userName_commTime = (TextView) itemView.findViewById(R.id.tv_userName_commTime);
            // Any value other than 1, including the default 0, means read-only.
            if(isEdit!=1){
                et_commentary.setEnabled(false);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Map item = (Map) list.get(position);
                        Intent intent = new Intent();
                        // Passes only the entry's studentId; request code 1 lets the host match
                        // the result.
                        intent.putExtra("studentId", StringUtil.formatNullTo_(item.get("studentId")));
                        intent.setClass(context, ActivityConductStudyReviewStudent.class);
                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                });
            }else {
                //addTextChangedListener监听EditText输入内容是否有改变，获取想要的数据
                et_commentary.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Looks up the entry by the holder's current adapter position so the text
                        // goes to the entry now bound, and skips the write while the holder has no
                        // position.
                        int position = getAdapterPosition();
                        if(position==RecyclerView.NO_POSITION){
                            return;
                        }
                        Map map = (Map) list.get(position);
                        // Reads the whole box text rather than the changed span, so the map always
                        // holds the complete current comment.
                        map.put("commentary", et_commentary.getText().toString());

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }

            // Registered in both modes, after the branch above.
            tv_studentName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map item = (Map) list.get(position);
                    Intent intent = new Intent(context, ActivityStudentInfo.class);
                    // data and pageData both carry the same entry as JSON, and list carries the
                    // whole list, alongside position, the index of that entry within list.
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(item));
                    intent.putExtra("position", position);
                    intent.putExtra("list", JsonHelper.getInstance().listToJson(list));
                    intent.putExtra("pageData", JsonHelper.getInstance().mapToJson(item));
                    context.startActivity(intent);
                }
            });
        }
    }
}
