/*
 * Holds regex pattern strings and helpers that test input against a pattern, attach regex-based
 * InputFilters to EditTexts, and locate URLs and an optional keyword in text so they can be
 * rendered as clickable spans in a TextView. createPattern is the shared compile step: matches
 * treats an invalid pattern as no match, while a created filter treats it as accept everything.
 * findUrls builds maps with the keys url, sIndex and eIndex, where eIndex is an inclusive end,
 * plus isText in the keyword variant. showUrlOnTextView turns those maps into ClickableSpans and
 * routes clicks to an OnUrlClickListener.
 */
package com.pribetro.school.util;

import android.graphics.Color;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用的正则表达式校验工具类
 * 电话号码(手机号码、固定电话)
 * 常用的正则表达式
 * 匹配由数字、26个英文字母或者下划线组成的字符串 ^\\w+$
 * 匹配中文字符的正则表达式： [\\u4e00-\\u9fa5]
 * 匹配双字节字符(包括汉字在内)：[^\\x00-\\xff]
 * 匹配空行的正则表达式：\\n[\\s| ]*\\r
 * 匹配QQ号：[1-9]([0-9]{4,10})
 * 匹配邮箱地址："\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}"
 * 匹配网址URL：^((https|http|ftp|rtsp|mms)?:\\/\\/)[^\\s]+
 */
public class RegexUtil {

    /**
     * 手机号码
     */
    public final static String PATTERN_CELLPHONE_NUM = "0?(13|14|15|18|17)[0-9]{9}";

    /**
     * 座机
     */
    public final static String PATTERN_LANDLINE_NUM = "[0-9-()（）]{7,18}";

    /**
     * 中文
     */
    public final static String PATTERN_CHINESE = "[\\u4e00-\\u9fa5]";

    /**
     * 只能输入数字最多2位小数
     */
    public final static String PATTERN_MAX2AFTER_POINT =
            "(^[0-9](\\d+)?(\\.\\d{0,2})?$)|(^\\d\\.\\d{0,2}$)";

    /**
     * E-mail地址
     */
    public final static String PATTERN_EMAIL =
            "\\w[-\\w.+]*@([A-Za-z0-9][-A-Za-z0-9]+\\.)+[A-Za-z]{2,14}";

    /**
     * URI地址
     */
    public final static String PATTERN_URL = "^((https|http|ftp|rtsp|mms)?:\\/\\/)[^\\s]+";

    /**
     * QQ号
     */
    public final static String PATTERN_QQ = "[1-9]([0-9]{4,10})";

    /**
     * 身份证号
     */
    public final static String PATTERN_IDCARD_NUM = "\\d{17}[\\dxX]|\\d{15}";

    /**
     * 判断是否匹配正则表达式
     *
     * @param patternString 正则表达式
     * @param input         输入字符串
     * @return 是否匹配
     */
    public static boolean matches(String patternString, String input) {
        // Uses matches, so the whole input must fit the pattern, not just part of it; a null or
        // invalid pattern returns false, and a null input throws from matcher.
        Pattern pattern = createPattern(patternString);
        if (pattern == null) {
            return false;
        }
        return pattern.matcher(input).matches();
    }

    /**
     * 为输入框添加InputFilter
     *
     * @param editText    输入框
     * @param inputFilter 过滤器
     */
    public static void addEditTextFilter(EditText editText, InputFilter inputFilter) {
        if (editText == null || inputFilter == null) {
            return;
        }

        // Copies the current filters and puts the new one last, so it runs after the existing
        // ones; e.g. two existing filters give a three-element array with the new filter at index
        // 2.
        InputFilter[] oldInputFilterArray = editText.getFilters();
        int newInputFilterArraySize = oldInputFilterArray.length + 1;
        InputFilter[] newInputFilterArray = new InputFilter[newInputFilterArraySize];
        for (int index = 0; index < newInputFilterArraySize; index++) {
            if (index != newInputFilterArraySize - 1) {
                newInputFilterArray[index] = oldInputFilterArray[index];
            } else {
                newInputFilterArray[index] = inputFilter;
            }
        }
        editText.setFilters(newInputFilterArray);
    }

    /**
     * 为输入框添加自定义的InputFilter
     *
     * @param editText            输入框
     * @param patternString       正则表达式
     * @param inRange             是否包含在正则的范围之内(如：patternString = "\\w"，则表示录入的字符串包含该表达式中的正则表达式)
     * @param onInterceptListener 拦截监听器
     */
    public static void addEditTextFilter(EditText editText,
                                         final String patternString,
                                         final boolean inRange,
                                         final OnInterceptListener onInterceptListener) {
        InputFilter inputFilter = createInputFilter(
                patternString,
                inRange,
                onInterceptListener
        );
        addEditTextFilter(editText, inputFilter);
    }

    /**
     * 创建InputFilter
     *
     * @param patternString       正则表达式
     * @param inRange             是否包含在正则的范围之内(如：patternString = "\\w"，则表示录入的字符串包含该表达式中的正则表达式)
     * @param onInterceptListener 拦截监听器
     * @return InputFilter
     */
    public static InputFilter createInputFilter(final String patternString,
                                                final boolean inRange,
                                                final OnInterceptListener onInterceptListener) {
        // Returning null keeps the proposed text and returning "" drops it. The pattern is
        // recompiled on every edit, and an invalid pattern makes the filter accept everything.
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source,
                                       int start,
                                       int end,
                                       Spanned dest,
                                       int dstart,
                                       int dend) {
                Pattern pattern = createPattern(patternString);
                if (pattern == null) {
                    return null;
                }

                // Only source, the newly inserted text, is matched in full, not the resulting
                // field content. With "[0-9]" and inRange true, typing "5" is kept, while typing
                // "a" or pasting "12" is rejected. On a deletion source is empty, so the listener
                // may fire with "", but returning "" still removes the text.
                boolean result = pattern
                        .matcher(source)
                        .matches();
                // inRange false inverts the test, so the same pattern can describe either allowed
                // or forbidden input.
                boolean accept = inRange ? result : !result;
                if (!accept) {
                    if (onInterceptListener != null) {
                        onInterceptListener.onIntercept(source);
                    }
                    return "";
                }
                return null;
            }
        };
    }

    /**
     * 创建正则表达式模式
     *
     * @param patternString 正则表达式字符串
     * @return Pattern，表达式无效时为null
     */
    public static Pattern createPattern(String patternString) {
        if (patternString != null) {
            try {
                // A PatternSyntaxException is swallowed and reported only as the null return.
                return Pattern.compile(patternString);
            } catch (Exception e) {
            }
        }
        return null;
    }

    public interface OnInterceptListener {
        /**
         * 拦截回调
         *
         * @param source 原本打算录入的字符串
         */
        void onIntercept(CharSequence source);
    }


    /**
     * 获取url地址及关键字位置
     * @param text
     * @param collegeName
     * @return
     */
    public static List<Map> findUrls(String text,String collegeName){
        // Each URL entry holds the matched text under "url", isText 0 and its start offset; the
        // keyword entries appended later use isText 1 and store the keyword under "url".
        List<Map> urls = new ArrayList();// 用来存储获取到的信息
        String urlRegex = "(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]";
        Pattern pattern = Pattern.compile(urlRegex);
        Matcher m = pattern.matcher(text);

        while(m.find()){
            String urlStr = m.group();

            Map url = new HashMap();
            url.put("url", urlStr);
            url.put("isText",0);
            url.put("sIndex",m.start());
            urls.add(url);

            text.replace(urlStr,"");
        }
        for (int j=0;j<urls.size();j++) {
            Map url = urls.get(j);

            String keyUrl = ""+url.get("url");
            int startIndex = (int) url.get("sIndex");
            // eIndex is inclusive: a URL starting at 4 with 14 characters gets eIndex 17, which is
            // why the span code adds 1. This loop runs before keyword entries are appended, so it
            // touches only URL entries.
            int endIndex = (startIndex + keyUrl.length()) -1;

            url.put("sIndex",startIndex);
            url.put("eIndex",endIndex);
            urls.set(j,url);
        }

        //关键字
        int index=0;
        // Keyword hits are collected without overlap, with the search restarting after each one;
        // for text "abab" and key "ab" this adds entries 0–1 and 2–3, then indexOf returns -1. An
        // empty key adds a single entry with eIndex -1, and a null key throws.
        while(index != -1){
            Map college = new HashMap();
            index = text.indexOf(collegeName,index);
            if (index == -1){
                break;
            }else{
                int startIndex = index;
                int endIndex = (startIndex + collegeName.length()) -1;
                // 从关键字之后继续查找；空关键字只记录一次
                index = collegeName.length() == 0 ? -1 : endIndex + 1;
                college.put("url",collegeName);
                college.put("isText",1);
                college.put("sIndex",startIndex);
                college.put("eIndex",endIndex);
                urls.add(college);
            }
        }

        return urls;
    }
    /**
     * 获取url地址
     * @param text
     * @return
     */
    public static List<Map> findUrls(String text){
        // Runs the same URL scan as the keyword variant but adds no isText field and no keyword
        // entries.
        List<Map> urls = new ArrayList();// 用来存储获取到的信息
        String urlRegex = "(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]";
        Pattern pattern = Pattern.compile(urlRegex);
        Matcher m = pattern.matcher(text);

        while(m.find()){

            String urlStr = m.group();

            Map url = new HashMap();
            url.put("url", urlStr);
            url.put("sIndex",m.start());
            urls.add(url);

            text.replace(urlStr,"");
        }
        for (int j=0;j<urls.size();j++) {
            Map url = urls.get(j);

            String keyUrl = ""+url.get("url");
            int startIndex = (int) url.get("sIndex");
            int endIndex = (startIndex + keyUrl.length()) -1;

            url.put("sIndex",startIndex);
            url.put("eIndex",endIndex);
            urls.set(j,url);
        }

        return urls;
    }
    /**
     * TextView 中图文显示（在特殊位置加点击功能）
     * @param text
     * @param textView
     * @param onUrlClickListener
     */
    public static void showUrlOnTextView(String text, TextView textView, final OnUrlClickListener onUrlClickListener) {
        // The concatenation turns a null text into the string "null", so the rest of the method
        // never sees null.
        text = "" + text;

        List<Map> urls = findUrls(text);
        if (urls != null && urls.size() != 0) {
            // LinkMovementMethod is needed for ClickableSpan.onClick to receive touches; without
            // it the spans are drawn but do not respond.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            final SpannableString sp = new SpannableString(text);
            for (int i=0;i<urls.size();i++) {
                final Map url = urls.get(i);
                ClickableSpan clickable = new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        // Reads the TextView selection, which LinkMovementMethod sets to the
                        // touched span, so urlStr is the clicked link text rather than the stored
                        // map value.
                        TextView tv = (TextView) widget;
                        String urlStr = tv.getText()
                                .subSequence(tv.getSelectionStart(),
                                        tv.getSelectionEnd()).toString();

                        if (onUrlClickListener != null) {
                            onUrlClickListener.onUrlClick(urlStr);
                        }

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.BLUE);
                        ds.setUnderlineText(true);
                    }
                };
                // eIndex + 1 converts the inclusive end into the exclusive end that setSpan
                // expects.
                sp.setSpan(clickable, (int)url.get("sIndex"), (int)url.get("eIndex")+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                textView.setText(sp);
            }
        }else
            textView.setText(text);

    }
    /**
     * TextView 中图文显示（在特殊位置加点击功能）
     * @param text
     * @param key
     * @param textView
     * @param onUrlClickListener
     */
    public static void showUrlOnTextView(String text,String key, TextView textView, final OnUrlClickListener onUrlClickListener) {
        text = "" + text;

        List<Map> urls = findUrls(text,key);
        if (urls != null && urls.size() != 0) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            final SpannableString sp = new SpannableString(text);
            for (int i=0;i<urls.size();i++) {
                final Map url = urls.get(i);
                // isText is 1 for keyword entries and 0 for URL entries, as set by findUrls(text,
                // key).
                final int isText = Integer.parseInt(StringUtil.formatNullTo_(url.get("isText")));
                ClickableSpan clickable = new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        TextView tv = (TextView) widget;
                        String urlStr = tv.getText()
                                .subSequence(tv.getSelectionStart(),
                                        tv.getSelectionEnd()).toString();
                        // Keyword entries get clickable spans too, but only URL spans pass the
                        // click on to the listener.
                        if(isText != 1){
                            if (onUrlClickListener != null) {
                                onUrlClickListener.onUrlClick(urlStr);
                            }
                        }

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        if(isText != 1){
                            ds.setColor(Color.BLUE);
                            ds.setUnderlineText(true);
                        }else{
                            // Keyword text gets a fixed ARGB color without underline, while URL
                            // spans keep the blue underlined link look.
                            ds.setColor(0xfff15a4a);
                            ds.setUnderlineText(false);
                        }


                    }
                };
                sp.setSpan(clickable, (int)url.get("sIndex"), (int)url.get("eIndex")+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                textView.setText(sp);
            }
        }else
            textView.setText(text);

    }

    /**
     * Url点击回调
     */
    public interface OnUrlClickListener {
        /**
         * url地址点击
         *
         * @param url url地址
         */
        void onUrlClick(String url);
    }

}
