/*
 * Fragment that hosts a rich text editor built in code, plus a toolbar of LinearLayout buttons for
 * undo, redo, paste, bold, italic, strike-through, underline, three alignments, image and link.
 * onCreateView runs initView, bindListener and initData in that order: the views must exist before
 * listeners are bound, and initData creates the URL list that the text listener fills. Editor text
 * changes cache the HTML, a plain-text copy and the quoted http URLs. Both the editor's decoration
 * callback and the button clicks update style flags, which setStyle shows as button alpha. Image
 * and link insertion are handed to a RichTextListener, and onResume shows the paste button only
 * when clipboard text has been read.
 */
package com.pribetro.school.richtext.editor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pribetro.school.R;
import com.pribetro.school.richtext.CustomRichEditor;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

public class RichTextFragment extends Fragment implements View.OnClickListener {

    /**
     * Created in initView, then destroyed and set to null in onDestroy.
     */
    private CustomRichEditor fragment_richeditor_re;

    private LinearLayout fragment_richeditor_chexiao_ll;
    private LinearLayout fragment_richeditor_huifu_ll;
    private LinearLayout fragment_richeditor_paste_ll;
    private LinearLayout fragment_richeditor_bold_ll;
    private LinearLayout fragment_richeditor_italic_ll;
    private LinearLayout fragment_richeditor_delline_ll;
    private LinearLayout fragment_richeditor_shangbiao_ll;
    private LinearLayout fragment_richeditor_img_ll;
    private LinearLayout fragment_richeditor_link_ll;
    private LinearLayout fragment_richeditor_zuo_ll;
    private LinearLayout fragment_richeditor_zhong_ll;
    private LinearLayout fragment_richeditor_you_ll;
    private LinearLayout fragment_richeditor_container;


    private View mView;

    private ClipboardManager cm;
    /**
     * Last text read from the clipboard in onResume; it is kept when a later clip has no text, so
     * the paste button can still insert the older text.
     */
    private String pasteContent = "";
    private float mDensity;
    private int mScreenWidth;
    private int mScreenHeight;


    /**
     * HTML from the latest text change callback; while it is empty, the formatting and alignment
     * buttons do nothing.
     */
    private String text = "";
    /**
     * Plain-text form of text produced by delHtmlTags, with all whitespace removed.
     */
    private String textOnly = "";
    /**
     * Quoted http URLs found in the latest HTML; the list is created in initData and cleared and
     * refilled on every text change.
     */
    private List<String> urls;


    /**
     * Alpha for an inactive toolbar button (0.3); ALPHA_1 marks an active one.
     */
    private final float ALPHA_0_5 = 0.3f;
    private final float ALPHA_1 = 1f;

    private RichTextListener richTextListener;

    /**
     * onInsertImg and onInsertLink fire on the image and link buttons and pass this fragment, so
     * the host can call insertImage or insertLink on it; onReady fires once at the end of
     * initData.
     */
    public interface RichTextListener {
        void onInsertImg(RichTextFragment richTextFragment);

        void onInsertLink(RichTextFragment richTextFragment);


        void onReady();
    }

    /**
     * Must be set before onCreateView runs for onReady to be delivered, because initData calls it
     * only there.
     */
    public void setRichTextListener(RichTextListener richTextListener) {
        this.richTextListener = richTextListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; this view is the fragment's root and the holder for the
        // findViewById lookups.
        mView = inflater.inflate(R.layout.fragment_richeditor, null);

        initView();

        bindListener();

        initData();

        return mView;

    }

    /**
     * The old editor is non-null only when onCreateView runs again before onDestroy; it is
     * destroyed before being replaced by a new one.
     */
    private void initView() {
        if (fragment_richeditor_re != null) {
            fragment_richeditor_re.destroy();
        }
        // Built with the application context rather than the activity, then added to the layout's
        // container.
        fragment_richeditor_re = new CustomRichEditor(getActivity().getApplicationContext());
        fragment_richeditor_container = (LinearLayout) mView.findViewById(R.id.fragment_richeditor_container);
        fragment_richeditor_container.addView(fragment_richeditor_re);

        //设置富文本编辑器的宽高
        ViewGroup.LayoutParams layoutParams = fragment_richeditor_re.getLayoutParams();
        // addView has already given the editor default params, so
        // getLayoutParams is not null here.
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        fragment_richeditor_re.setLayoutParams(layoutParams);

        // Loads the editor's stylesheet from the app's assets folder.
        fragment_richeditor_re.loadCSS("file:///android_asset/rich_editor_img.css");

        fragment_richeditor_chexiao_ll = (LinearLayout) mView.findViewById(R.id.fragment_richeditor_chexiao_ll);
        fragment_richeditor_huifu_ll = (LinearLayout) mView.findViewById(R.id.fragment_richeditor_huifu_ll);
        fragment_richeditor_paste_ll = (LinearLayout) mView.findViewById(R.id.fragment_richeditor_paste_ll);
        fragment_richeditor_bold_ll = (LinearLayout) mView.findViewById(R.id.fragment_richeditor_bold_ll);
        fragment_richeditor_italic_ll = (LinearLayout) mView.findViewById(R.id.fragment_richeditor_italic_ll);
        fragment_richeditor_delline_ll = (LinearLayout) mView.findViewById(R.id.fragment_richeditor_delline_ll);
        fragment_richeditor_shangbiao_ll = (LinearLayout) mView.findViewById(R.id.fragment_richeditor_shangbiao_ll);
        fragment_richeditor_link_ll = (LinearLayout) mView.findViewById(R.id.fragment_richeditor_link_ll);
        fragment_richeditor_zuo_ll = (LinearLayout) mView.findViewById(R.id.fragment_richeditor_zuo_ll);
        fragment_richeditor_zhong_ll = (LinearLayout) mView.findViewById(R.id.fragment_richeditor_zhong_ll);
        fragment_richeditor_you_ll = (LinearLayout) mView.findViewById(R.id.fragment_richeditor_you_ll);
        fragment_richeditor_img_ll = (LinearLayout) mView.findViewById(R.id.fragment_richeditor_img_ll);

        // Reads the current display metrics; mDensity feeds dp2dx.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
        mDensity = dm.density;

    }

    private void bindListener() {
        fragment_richeditor_link_ll.setOnClickListener(this);
        fragment_richeditor_chexiao_ll.setOnClickListener(this);
        fragment_richeditor_paste_ll.setOnClickListener(this);
        fragment_richeditor_huifu_ll.setOnClickListener(this);
        fragment_richeditor_bold_ll.setOnClickListener(this);
        fragment_richeditor_italic_ll.setOnClickListener(this);
        fragment_richeditor_delline_ll.setOnClickListener(this);
        fragment_richeditor_shangbiao_ll.setOnClickListener(this);
        fragment_richeditor_zuo_ll.setOnClickListener(this);
        fragment_richeditor_zhong_ll.setOnClickListener(this);
        fragment_richeditor_you_ll.setOnClickListener(this);
        fragment_richeditor_img_ll.setOnClickListener(this);

        // Returning true consumes the long press, so no further long-click handling runs on the
        // editor.
        fragment_richeditor_re.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
        // Each change stores the HTML, rescans it for URLs and rebuilds the plain-text copy.
        fragment_richeditor_re.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String s) {
                text = s;
                getImgUrls(s);
                textOnly = delHtmlTags(s);
            }
        });
        // The four style flags are reset and then rebuilt from the reported types, but alignType
        // changes only when a JUSTIFY type is present. Example: types [BOLD, JUSTIFYCENTER] give
        // isBold true, the other flags false, and alignType 0.
        fragment_richeditor_re.setOnDecorationChangeListener(new RichEditor.OnDecorationStateListener() {
            @Override
            public void onStateChangeListener(String s, List<RichEditor.Type> types) {
                isBold = false;
                isItalic = false;
                isUnderline = false;
                isStrikeThrough = false;
                for (int i = 0; i < types.size(); i++) {
                    RichEditor.Type type = types.get(i);
                    if (type == RichEditor.Type.BOLD) {
                        isBold = true;
                    }
                    if (type == RichEditor.Type.ITALIC) {
                        isItalic = true;
                    }
                    if (type == RichEditor.Type.UNDERLINE) {
                        isUnderline = true;
                    }
                    if (type == RichEditor.Type.STRIKETHROUGH) {
                        isStrikeThrough = true;
                    }
                    if (type == RichEditor.Type.JUSTIFYLEFT) {
                        alignType = -1;
                    } else if (type == RichEditor.Type.JUSTIFYCENTER) {
                        alignType = 0;
                    } else if (type == RichEditor.Type.JUSTIFYRIGHT) {
                        alignType = 1;
                    }
                }
                setStyle();
            }
        });

    }

    /**
     * Strips script blocks, then style blocks, then any remaining tags, then all whitespace, in
     * that order. Example: "<p>a b</p>\n" becomes "a b\n" after the tags go, then "ab".
     */
    public String delHtmlTags(String htmlStr) {
        //定义script的正则表达式
        String scriptRegex = "<script[^>]*?>[\\s\\S]*?<\\/script>";
        //定义style的正则表达式
        String styleRegex = "<style[^>]*?>[\\s\\S]*?<\\/style>";
        //定义HTML标签的正则表达式
        String htmlRegex = "<[^>]+>";
        // The \s* alternative matches every whitespace run, spaces included, so the tab and
        // line-break alternatives are already covered by it.
        String lineBreakRegex = "\\s*|\t|\r|\n";
        //过滤script标签
        htmlStr = htmlStr.replaceAll(scriptRegex, "");
        //过滤style标签
        htmlStr = htmlStr.replaceAll(styleRegex, "");
        //过滤html标签
        htmlStr = htmlStr.replaceAll(htmlRegex, "");
        htmlStr = htmlStr.replaceAll(lineBreakRegex, "");
        return htmlStr.trim();
    }

    private List<String> getImgUrls(String html) {
        urls.clear();
        int start = 0;
        int end = 0;
        while (start != -1 && end != -1) {
            // The search always starts at index 0 because html has already been shortened past the
            // previous match.
            start = html.indexOf("http://");
            if (start != -1) {
                end = html.indexOf("\"", start);
            }
            if (start != -1 && end != -1) {
                String imgUrl = html.substring(start, end);
                String last = html.substring(end, html.length());
                html = last;
                urls.add(imgUrl);
            }
        }
        return urls;
    }


    /**
     * With all style flags false and alignType -1, the first setStyle dims every style button and
     * highlights left alignment. onReady fires only after the editor's font colour and size have
     * been set.
     */
    private void initData() {
        cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        urls = new ArrayList<>();
        setEditorFontColor(Color.parseColor("#333333"));
        setEditorFontSize(14);
        setStyle();
        if (richTextListener != null) {
            richTextListener.onReady();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clearing focus and then focusing the editor again puts the caret back in the editor when
        // the fragment resumes.
        fragment_richeditor_re.clearFocusEditor();
        fragment_richeditor_re.focusEditor();
        // Only the first clip item is read.
        ClipData clip = cm.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            //剪贴板条目可能没有文本（如URI或Intent）
            CharSequence clipText = clip.getItemAt(0).getText();
            if (clipText != null) {
                pasteContent = clipText.toString();
            }
        }
        // The paste button is hidden only when no clipboard text has ever been read.
        if (pasteContent.equals("")) {
            fragment_richeditor_paste_ll.setVisibility(View.GONE);
        } else {
            fragment_richeditor_paste_ll.setVisibility(View.VISIBLE);
        }
    }

    //设置字号
    public void setEditorFontSize(int px) {
        fragment_richeditor_re.setEditorFontSize(px);
    }

    //设置字体颜色
    public void setEditorFontColor(int color) {
        fragment_richeditor_re.setEditorFontColor(color);
    }

    //设置字体背景颜色
    public void setTextBackgroundColor(int color) {
        fragment_richeditor_re.setTextBackgroundColor(color);
    }

    //插入图片
    public void insertImage(String url, String alt) {
        fragment_richeditor_re.insertImage(url, alt);
    }

    //插入链接
    public void insertLink(String href, String title) {
        fragment_richeditor_re.insertLink(href, title);
    }

    //获取文本的内容
    public String getText() {
        // Returns the value cached by the last change callback, or "" before any edit; getHtml
        // asks the editor instead.
        return text;
    }

    //获取纯文本的内容
    public String getTextOnly() {
        return textOnly;
    }

    //获取HTML的内容
    public String getHtml() {
        return fragment_richeditor_re.getHtml();
    }

    //获取文本编辑器
    public CustomRichEditor getRichEditor() {
        return fragment_richeditor_re;
    }

    protected float dp2dx(int dp) {
        // Multiplies dp by screen density; for example, 10 dp at density 2.0 gives 20 px. It
        // returns 0 before initView has read the metrics.
        return dp * mDensity;
    }


    /**
     * These flags mirror the editor's style at the caret. The decoration callback and onClick both
     * write them, and setStyle reads them.
     */
    private boolean isBold = false;
    private boolean isItalic = false;
    private boolean isStrikeThrough = false;
    private boolean isUnderline = false;
    private int alignType = -1;  //对齐 -1：left 0：center 1：right

    /**
     * Active buttons get alpha 1 and inactive ones 0.3. An alignType outside -1..1 leaves all
     * three alignment buttons unchanged.
     */
    private void setStyle() {
        //粗体
        if (isBold) {
            fragment_richeditor_bold_ll.setAlpha(ALPHA_1);
        } else {
            fragment_richeditor_bold_ll.setAlpha(ALPHA_0_5);
        }
        //斜体
        if (isItalic) {
            fragment_richeditor_italic_ll.setAlpha(ALPHA_1);
        } else {
            fragment_richeditor_italic_ll.setAlpha(ALPHA_0_5);
        }
        //删除线
        if (isStrikeThrough) {
            fragment_richeditor_delline_ll.setAlpha(ALPHA_1);
        } else {
            fragment_richeditor_delline_ll.setAlpha(ALPHA_0_5);
        }
        //下划线
        if (isUnderline) {
            // The underline state is shown on the shangbiao button, which onClick also uses for
            // underline.
            fragment_richeditor_shangbiao_ll.setAlpha(ALPHA_1);
        } else {
            fragment_richeditor_shangbiao_ll.setAlpha(ALPHA_0_5);
        }
        //设置对齐
        if (alignType == -1) {
            fragment_richeditor_zuo_ll.setAlpha(ALPHA_1);
            fragment_richeditor_zhong_ll.setAlpha(ALPHA_0_5);
            fragment_richeditor_you_ll.setAlpha(ALPHA_0_5);
        } else if (alignType == 0) {
            fragment_richeditor_zuo_ll.setAlpha(ALPHA_0_5);
            fragment_richeditor_zhong_ll.setAlpha(ALPHA_1);
            fragment_richeditor_you_ll.setAlpha(ALPHA_0_5);
        } else if (alignType == 1) {
            fragment_richeditor_zuo_ll.setAlpha(ALPHA_0_5);
            fragment_richeditor_zhong_ll.setAlpha(ALPHA_0_5);
            fragment_richeditor_you_ll.setAlpha(ALPHA_1);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_richeditor_chexiao_ll://撤销
                fragment_richeditor_re.undo();
                break;
            case R.id.fragment_richeditor_huifu_ll://恢复
                fragment_richeditor_re.redo();
                break;
            case R.id.fragment_richeditor_delline_ll://删除线
                // Formatting is ignored on an empty editor, with no toast, unlike the alignment
                // buttons.
                if (text.length() == 0) {
                    return;
                }
                fragment_richeditor_re.setStrikeThrough();
                // The flag is flipped locally so the button updates at once; the next decoration
                // callback overwrites it with the editor's real state.
                isStrikeThrough = !isStrikeThrough;
                setStyle();
                break;
            case R.id.fragment_richeditor_shangbiao_ll://下划线
                if (text.length() == 0) {
                    return;
                }
                fragment_richeditor_re.setUnderline();
                isUnderline = !isUnderline;
                setStyle();
                break;
            case R.id.fragment_richeditor_paste_ll://粘贴
                // Inserts pasteContent as read in onResume, not a fresh read of the clipboard.
                insert();
                break;
            case R.id.fragment_richeditor_bold_ll://加粗
                if (text.length() == 0) {
                    return;
                }
                fragment_richeditor_re.setBold();
                isBold = !isBold;
                setStyle();
                break;
            case R.id.fragment_richeditor_italic_ll://斜体
                if (text.length() == 0) {
                    return;
                }
                fragment_richeditor_re.setItalic();
                isItalic = !isItalic;
                setStyle();
                break;
            case R.id.fragment_richeditor_img_ll://图片
                // The host decides how to get the image and then calls insertImage.
                if (richTextListener != null) {
                    richTextListener.onInsertImg(this);
                }
                break;
            case R.id.fragment_richeditor_link_ll://超链接
                if (richTextListener != null) {
                    richTextListener.onInsertLink(this);
                }
                break;
            case R.id.fragment_richeditor_zuo_ll://左对齐
                if (text.length() == 0) {
                    // On an empty editor, alignment shows a toast and stops.
                    Toast.makeText(getContext(), "请先输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                fragment_richeditor_re.setAlignLeft();
                alignType = -1;
                setStyle();
                break;
            case R.id.fragment_richeditor_zhong_ll://居中
                if (text.length() == 0) {
                    Toast.makeText(getContext(), "请先输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                fragment_richeditor_re.setAlignCenter();
                // Center and right alignment clear focus and then focus the editor again after
                // applying the change; left alignment does not.
                fragment_richeditor_re.clearFocusEditor();
                fragment_richeditor_re.focusEditor();
                alignType = 0;
                setStyle();
                break;
            case R.id.fragment_richeditor_you_ll://右对齐
                if (text.length() == 0) {
                    Toast.makeText(getContext(), "请先输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                fragment_richeditor_re.setAlignRight();
                fragment_richeditor_re.clearFocusEditor();
                fragment_richeditor_re.focusEditor();
                alignType = 1;
                setStyle();
                break;
        }
    }


    /**
     * 给输入框插入剪贴板中的内容
     */
    private void insert() {
        // Inserts an empty string if no clipboard text was read, though the button is hidden in
        // that case.
        fragment_richeditor_re.insertContent(pasteContent);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the editor's view, and setting the field to null keeps initView from destroying
        // it a second time.
        fragment_richeditor_re.destroy();
        fragment_richeditor_re = null;
    }
}
