/*
 * Shows a dialog of string tags laid out in a flow, lets the user pick several, and hands the
 * picks to a listener as one comma-joined string. The tag layout's select listener rebuilds the
 * shared values field from the current selection on every change. Cancel and submit both dismiss
 * the dialog, clear values and re-attach the adapter. Submit first passes values to the listener.
 * The setters return this, so a caller can chain title, maximum, listener and show.
 */
package com.pribetro.school.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribetro.school.R;
import com.pribetro.school.view.flowlayout.FlowLayout;
import com.pribetro.school.view.flowlayout.TagAdapter;
import com.pribetro.school.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ProfessMultiDialog {

    private Context context;
    private TagAdapter<String> tagAdapter;
    private AlertDialog alertDialog;
    /**
     * Comma-joined text of the tags now selected, for example "A,C" when those two tags are
     * picked.
     */
    private String values;
    private OnSubmitMultiListener onSubmitListener;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tagFlow)
    TagFlowLayout tagFlow;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.submit)
    Button submit;


    public ProfessMultiDialog(Context context, List<String> list) {
        this.context = context;
        // Inflated without a parent because the view is handed to the AlertDialog below.
        // ButterKnife must bind before the adapter and click handlers are set on the bound fields,
        // or those fields are still null.
        View view = LayoutInflater.from(context).inflate(R.layout.customer_profess_multi, null);
        ButterKnife.bind(this, view);
        tagAdapter = new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.customer_textview_choose, null);
                textView.setText(s);
                return textView;
            }
        };
        tagFlow.setAdapter(tagAdapter);

        tagFlow.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Built from the whole selection set each time, so a deselection is reflected too.
                // An empty set gives an empty string. The order follows the set's iteration.
                List<String> checkList = new ArrayList<>();
                for (Integer position : selectPosSet) {
                    checkList.add(tagAdapter.getItem(position));
                }
                values = TextUtils.join(",", checkList);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Reset after every close, the shown selection with it, so values keeps mirroring
                // it. Values is null only before the first selection or close, which is the one
                // case where onValues receives null.
                values = "";
                tagFlow.setAdapter(tagAdapter);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The listener is optional. Without one, submit still closes the dialog and resets
                // it.
                if (onSubmitListener != null) {
                    onSubmitListener.onValues(values);
                }
                // Reset only after the listener has been given the value.
                values = "";
                tagFlow.setAdapter(tagAdapter);
            }
        });

        // Created last, which works because the click handlers read alertDialog only when a button
        // is clicked.
        alertDialog = new AlertDialog.Builder(context).setView(view)
                .create();
    }

    public interface OnSubmitMultiListener {
        void onValues(String values);
    }

    /**
     * Passed straight to the tag layout, which enforces the limit on how many tags can be picked.
     */
    public ProfessMultiDialog setMaxMum(int maxMum) {
        tagFlow.setMaxSelectCount(maxMum);
        return this;
    }

    public ProfessMultiDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public ProfessMultiDialog show() {
        alertDialog.show();
        return this;
    }

    public ProfessMultiDialog setOnSubmitListener(OnSubmitMultiListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
        return this;
    }
}
