/*
 * Shows a privacy-policy and service-agreement prompt as a DialogFragment that a Builder sizes and
 * wires. The fragment reads the Builder's width and height when the view is created and again on
 * every resume. The body text holds two blue clickable links that call agreement() or policy().
 * The agree and disagree buttons dismiss the dialog and then call agree() or disagree(). With no
 * listener set, links do nothing and buttons only dismiss.
 */
package com.pribetro.school.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pribetro.school.R;
import com.pribetro.school.databinding.DialogPrivacyPolicyAgreementBinding;

import java.util.Objects;

/**
 * description: 隐私政策、服务协议弹框
 */
public class PrivacyPolicyAgreementDialog extends DialogFragment {

    /**
     * Holds all configuration; it is final, so a fragment keeps the builder it was constructed
     * with.
     */
    private final Builder builder;
    private DialogPrivacyPolicyAgreementBinding binding;

    /**
     * 外部调用的点击事件接口
     */
    public interface ClickListener {
        void agree();

        void disagree();

        void agreement();

        void policy();
    }

    /**
     * Used by the FragmentManager when it recreates the fragment; starts from an empty builder.
     */
    public PrivacyPolicyAgreementDialog() {
        this(new Builder());
    }

    /**
     * Typical use is new Builder().listener(l).width(w).height(h).build().show(fm).
     */
    public PrivacyPolicyAgreementDialog(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Applies the CustomDialog style; the content comes from onCreateView.
        return new Dialog(getContext(), R.style.CustomDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //设置弹框宽高并居中
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        // A fresh Builder leaves width and height at 0, so the window size comes entirely from
        // what the caller set.
        window.setLayout(builder.width,builder.height);
        window.setGravity(Gravity.CENTER);
        DialogPrivacyPolicyAgreementBinding binding = DataBindingUtil.inflate(inflater
                ,R.layout.dialog_privacy_policy_agreement,container,false);
        // Stored because onViewCreated reads the text view and both buttons from it.
        this.binding = binding;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each button requests dismissal first, so the listener runs after dismissal has been
        // requested.
        initContent(binding.tvContent);
        //同意
        binding.tvAgree.setOnClickListener(clickView -> {
            hideSoftInputAndDissmissDialog();
            if (null != builder.listener)
                builder.listener.agree();
        });
        //不同意
        binding.tvDisagree.setOnClickListener(clickView -> {
            hideSoftInputAndDissmissDialog();
            if (null != builder.listener)
                builder.listener.disagree();
        });
    }

    /**
     * 初始化文案
     * @param txt
     */
    private void initContent(TextView txt) {
        txt.append("感谢您使用《万物智慧APP》，在您使用本软件过程中，" +
                "我们肯能会对您的部分个人信息进行收集、使用和共享。请您仔细阅读");

        //服务协议
        SpannableString deleteConversationSs =
                new SpannableString("《服务协议》");
        // The span covers the whole 《服务协议》 string; updateDrawState keeps the default link drawing
        // and only forces the colour to blue.
        deleteConversationSs.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (null != builder.listener)
                    builder.listener.agreement();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
            }
        }, 0, deleteConversationSs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt.append(deleteConversationSs);
        //与
        txt.append("与");

        //隐私政策
        SpannableString privacyPolicySs =
                new SpannableString("《隐私政策》");
        // Same pattern as the agreement link, routed to policy() instead.
        privacyPolicySs.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (null != builder.listener)
                    builder.listener.policy();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
            }
        }, 0, privacyPolicySs.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt.append(privacyPolicySs);

        // The LinkMovementMethod set after this text is what lets the two spans receive taps;
        // without it, they would only be drawn.
        txt.append("，并确定完全了解我们对您个人信息的处理规则。如果您同意《服务协议》与《隐私政策》，" +
                "请点击“同意”开始使用《万物智慧APP》，我们会尽全力保护您的个人信息安全");
        //添加可点击事件
        txt.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 关闭弹框并隐藏键盘
     */
    private void hideSoftInputAndDissmissDialog() {
        // Unlike dismiss, dismissAllowingStateLoss does not throw when the host's state is already
        // saved.
        dismissAllowingStateLoss();
        //始终隐藏软键盘
        if (null != getActivity())
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the builder size each time the fragment resumes.
        Objects.requireNonNull(getDialog()).getWindow().setLayout(builder.width,builder.height);
    }

    public void show(FragmentManager fragmentManager) {
        // Always shows under the fixed tag "dialogFragment".
        super.show(fragmentManager, "dialogFragment");
    }

    /**
     * Each setter returns this for chaining; fields left unset stay null or 0.
     */
    public static class Builder {
        //点击事件
        ClickListener listener;
        //弹框宽
        int width;
        //弹框高
        int height;

        public Builder() { }

        public Builder listener(ClickListener listener) {
            this.listener = listener;
            return this;
        }
        public Builder width(int width) {
            this.width = width;
            return this;
        }
        public Builder height(int height) {
            this.height = height;
            return this;
        }

        /**
         * 创建默认样式对话框
         * @return
         */
        public PrivacyPolicyAgreementDialog build(){
            return new PrivacyPolicyAgreementDialog(this);
        }
    }
}
