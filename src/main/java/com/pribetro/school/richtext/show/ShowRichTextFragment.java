/*
 * Shows HTML content read-only in a CustomRichEditor that is built in code and placed in the
 * layout's container. onCreateView inflates the layout, builds and locks the editor, then tells
 * the listener it is ready. A host should call loadData only after onReady, because showRich is
 * null before initView runs and again after onDestroy.
 */
package com.pribetro.school.richtext.show;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.pribetro.school.R;
import com.pribetro.school.richtext.CustomRichEditor;

public class ShowRichTextFragment extends Fragment {
    private View mView;
    private CustomRichEditor showRich;
    private RelativeLayout fragment_showrich_container;
    /**
     * Must be set before the view is created, or onReady is not called for that view.
     */
    private ShowRichTextFragmentListener showRichTextFragmentListener;

    public void setShowRichTextFragmentListener(ShowRichTextFragmentListener showRichTextFragmentListener) {
        this.showRichTextFragmentListener = showRichTextFragmentListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so the view is not attached here; the fragment framework
        // attaches the returned view.
        mView = inflater.inflate(R.layout.fragment_richshow, null);
        initView();
        bindListener();
        // Runs last so that onReady sees an editor that is fully built and has its listeners in
        // place.
        initData();
        return mView;
    }

    public void initView() {
        fragment_showrich_container = (RelativeLayout) mView.findViewById(R.id.fragment_showrich_container);
        // If the view is rebuilt while this fragment instance lives on, the earlier editor is
        // destroyed before a new one replaces it.
        if (showRich != null) {
            showRich.destroy();
        }
        // Built on the application context rather than on the activity.
        showRich = new CustomRichEditor(getActivity().getApplicationContext());
        fragment_showrich_container.addView(showRich);

        // getLayoutParams only returns the params the container assigned after addView, so this
        // must follow the addView call.
        ViewGroup.LayoutParams layoutParams = showRich.getLayoutParams();
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        showRich.setLayoutParams(layoutParams);
        showRich.loadCSS("file:///android_asset/rich_editor_img.css");
        showRich.clearFocusEditor();
        // Disabling the editor, together with the listeners set in bindListener, makes it
        // display-only.
        showRich.setEnabled(false);
    }

    public void bindListener() {
        showRich.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the editor gets no touch-driven
                // scrolling, selection or focus.
                return true;
            }
        });

        showRich.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        showRich.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true marks a long press as handled.
                return true;
            }
        });
    }

    public void initData() {
        if (showRichTextFragmentListener != null) {
            showRichTextFragmentListener.onReady();
        }
    }

    public void loadData(String content) {
        String documenStart = "<a onselectstart = \"return false\">";
        String documenEnd = "</a>";
        // For example, "abc" becomes <a onselectstart = "return false">abc</a>, with the handler
        // meant to block text selection.
        content = documenStart + content + documenEnd;

        showRich.setHtml(content);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // showRich is null afterwards, so a loadData call from this point throws a
        // NullPointerException.
        showRich.destroy();
        showRich = null;
    }

    public interface ShowRichTextFragmentListener {
        void onReady();
    }
}
