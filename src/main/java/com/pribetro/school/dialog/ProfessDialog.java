/*
 * Builds an AlertDialog with two tag flows, one for duties and one for classes, and reports the
 * picks to whichever submit listeners are set. Multi-selections are joined with commas into
 * values1 for duties and values2 for classes. Tapping a tag in either flow stores that single item
 * in values and reassigns the other flow's adapter. Submit passes values1 and values2 to
 * OnSubmitListener and values to OnSingleSubmitListener. Submit and cancel both dismiss the dialog
 * and reset all three values to "". The setters return this so calls can chain into show().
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
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ProfessDialog {
    @BindView(R.id.tagFlowDuty)
    TagFlowLayout tagFlowDuty;

    @BindView(R.id.tagFlowClass)
    TagFlowLayout tagFlowClass;

    @BindView(R.id.submit)
    Button submit;

    @BindView(R.id.cancel)
    Button cancel;

    private Context context;
    private AlertDialog alertDialog;

    private TagAdapter<String> tagAdapterDuty;
    private TagAdapter<String> tagAdapterClass;
    /**
     * Item from the last tag tapped in either flow; null until the first tap, and "" after submit
     * or cancel.
     */
    private String values;
    /**
     * Comma-joined selected duty items.
     */
    private String values1;
    /**
     * Comma-joined selected class items.
     */
    private String values2;

    private OnSubmitListener onSubmitListener;
    private OnSingleSubmitListener onSingleSubmitListener;


    public ProfessDialog(Context context, List<String> list, List<String> classNS) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.customer_profess_duty_class, null);
        // Binding must come before any use of the @BindView fields, which stay null until then.
        ButterKnife.bind(this, view);

        tagAdapterDuty = new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {

                TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_textview_choose, null);
                textView.setText(s);
                return textView;
            }
        };
        tagFlowDuty.setAdapter(tagAdapterDuty);

        tagAdapterClass = new TagAdapter<String>(classNS) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {

                TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_textview_choose, null);
                textView.setText(s);
                return textView;
            }
        };
        tagFlowClass.setAdapter(tagAdapterClass);


        tagFlowDuty.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                List<String> list = new ArrayList<>();
                Iterator<Integer> iterator = selectPosSet.iterator();
                while (iterator.hasNext()){
                    // Order in the joined string follows the set's iterator, so picks "A" and "B"
                    // may come out as "A,B" or "B,A".
                    list.add(tagAdapterDuty.getItem(iterator.next()));
                }
                values1 = TextUtils.join(",", list);//拼接
            }
        });

        tagFlowDuty.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A duty tap reassigns the class flow's adapter and then records the duty item as
                // the single value.
                tagFlowClass.setAdapter(tagAdapterClass);
                values = tagAdapterDuty.getItem(position);
                return false;
            }
        });

        tagFlowClass.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                List<String> list = new ArrayList<>();
                Iterator<Integer> iterator = selectPosSet.iterator();
                while (iterator.hasNext()){
                    list.add(tagAdapterClass.getItem(iterator.next()));
                }
                values2 = TextUtils.join(",", list);//拼接
            }
        });

        tagFlowClass.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A class tap mirrors the duty tap: it reassigns the duty flow's adapter and
                // records the class item.
                tagFlowDuty.setAdapter(tagAdapterDuty);
                values = tagAdapterClass.getItem(position);
                return false;
            }
        });

        // Created once in the constructor, so show() can be called again on the same instance.
        alertDialog = new AlertDialog.Builder(context).setView(view).create();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                values1 = "";
                values2 = "";
                values = "";
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Both listeners may be set, and each gets its own form of the result. Before any
                // selection, the fields are still null, so listeners can receive null rather than
                // "".
                if (onSubmitListener != null) onSubmitListener.onItemValues(values1, values2);
                if (onSingleSubmitListener != null) onSingleSubmitListener.onItemValues(values);
                values1 = "";
                values2 = "";
                values = "";
            }
        });
    }


    public ProfessDialog show() {
        alertDialog.show();
        return this;
    }

    /**
     * Receives the duty selection, then the class selection, each joined with commas.
     */
    public interface OnSubmitListener {
        void onItemValues(String item1, String item2);
    }

    public ProfessDialog setOnSubmitListener(OnSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
        return this;
    }

    /**
     * Receives the single item from the last tapped tag.
     */
    public interface OnSingleSubmitListener {
        void onItemValues(String item);
    }

    public ProfessDialog setOnSingleSubmitListener(OnSingleSubmitListener onSingleSubmitListener) {
        this.onSingleSubmitListener = onSingleSubmitListener;
        return this;
    }
}
