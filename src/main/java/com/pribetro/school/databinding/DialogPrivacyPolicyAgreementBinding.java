/*
 * Declares the three text views of dialog_privacy_policy_agreement as public final fields, with no
 * variables or setters. Every inflate overload ends in ViewDataBinding.inflateInternal with that
 * layout id, and bind wraps an existing tree. The forms without a component argument pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseTextView;

/**
 * Binding for dialog_privacy_policy_agreement: the policy text and the agree / disagree buttons.
 */
public abstract class DialogPrivacyPolicyAgreementBinding extends ViewDataBinding {
  @NonNull
  public final BaseTextView tvAgree;

  /**
   * Sits between the two buttons in the parameter order, which is alphabetical rather than
   * on-screen.
   */
  @NonNull
  public final BaseTextView tvContent;

  @NonNull
  public final BaseTextView tvDisagree;

  /**
   * Only a subclass calls this, passing agree, content and disagree in that order; a mismatch
   * would bind the wrong text to each field.
   */
  protected DialogPrivacyPolicyAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseTextView tvAgree,
      BaseTextView tvContent,
      BaseTextView tvDisagree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAgree = tvAgree;
    this.tvContent = tvContent;
    this.tvDisagree = tvDisagree;
  }

  @NonNull
  public static DialogPrivacyPolicyAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot true adds the root to the parent given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPrivacyPolicyAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPrivacyPolicyAgreementBinding>inflateInternal(inflater, R.layout.dialog_privacy_policy_agreement, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPrivacyPolicyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the caller to place the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPrivacyPolicyAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogPrivacyPolicyAgreementBinding>inflateInternal(inflater, R.layout.dialog_privacy_policy_agreement, null, false, component);
  }

  public static DialogPrivacyPolicyAgreementBinding bind(@NonNull View view) {
    // Works on a view tree already inflated, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a view tree inflated from dialog_privacy_policy_agreement.
   */
  @Deprecated
  public static DialogPrivacyPolicyAgreementBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds for a view inflated from this layout.
    return (DialogPrivacyPolicyAgreementBinding)bind(component, view, R.layout.dialog_privacy_policy_agreement);
  }
}
