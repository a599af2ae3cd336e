/*
 * Holds typed references to the views of the add-manager-record form, plus two bindable variables
 * that the layout's expressions read: a request object and a click listener. Callers get an
 * instance from an inflate overload, which builds the view tree from
 * R.layout.activity_add_manager_record, or from bind on a view that already exists. Each overload
 * without a component argument forwards to its deprecated twin with the default binding component.
 * The setters are abstract, so the concrete subclass decides how assigning req or listener marks
 * views for a refresh, while the getters only return the stored fields.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.view.oa.lx.req.AddManagerRecordReq;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia_LX;

/**
 * Every public view field is final and assigned once in the constructor, so each keeps referring
 * to the same view for the life of the binding.
 */
public abstract class ActivityAddManagerRecordBinding extends ViewDataBinding {
  @NonNull
  public final BaseEditText betReason;

  @NonNull
  public final BaseTextView btvAdd;

  @NonNull
  public final BaseTextView btvDuration;

  @NonNull
  public final BaseTextView btvEndDate;

  @NonNull
  public final BaseTextView btvHeaderTitle1;

  @NonNull
  public final BaseTextView btvHeaderTitle2;

  @NonNull
  public final ChooseMedia_LX chooseMedia;

  @NonNull
  public final RelativeLayout fragmentYhsAddrl;

  @NonNull
  public final BaseTextView fragmentYhsTextnum;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llType;

  @NonNull
  public final MediaContainer mediaContainer;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rb3;

  @NonNull
  public final RadioButton rb4;

  @NonNull
  public final RadioButton rb5;

  @NonNull
  public final RadioGroup rgType;

  @NonNull
  public final RecyclerView rvFile;

  @NonNull
  public final BaseTextView tvName;

  @NonNull
  public final BaseTextView tvStartDate;

  @NonNull
  public final BaseTextView tvType;

  @NonNull
  public final RelativeLayout uiHeaderStatusBar;

  /**
   * Returned by getReq and assigned by the subclass's setReq, which in the concrete binding also
   * starts watching the request for property changes.
   */
  @Bindable
  protected AddManagerRecordReq mReq;

  /**
   * One listener shared by several clickable views; in the concrete binding a null value removes
   * their click handling.
   */
  @Bindable
  protected View.OnClickListener mListener;

  /**
   * Receives views already found in the inflated tree and stores them; _localFieldCount is the
   * number of observable objects the binding may watch, and it goes straight to ViewDataBinding.
   */
  protected ActivityAddManagerRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BaseEditText betReason, BaseTextView btvAdd, BaseTextView btvDuration,
      BaseTextView btvEndDate, BaseTextView btvHeaderTitle1, BaseTextView btvHeaderTitle2,
      ChooseMedia_LX chooseMedia, RelativeLayout fragmentYhsAddrl, BaseTextView fragmentYhsTextnum,
      ImageView ivBack, LinearLayout llName, LinearLayout llType, MediaContainer mediaContainer,
      RadioButton rb2, RadioButton rb3, RadioButton rb4, RadioButton rb5, RadioGroup rgType,
      RecyclerView rvFile, BaseTextView tvName, BaseTextView tvStartDate, BaseTextView tvType,
      RelativeLayout uiHeaderStatusBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.betReason = betReason;
    this.btvAdd = btvAdd;
    this.btvDuration = btvDuration;
    this.btvEndDate = btvEndDate;
    this.btvHeaderTitle1 = btvHeaderTitle1;
    this.btvHeaderTitle2 = btvHeaderTitle2;
    this.chooseMedia = chooseMedia;
    this.fragmentYhsAddrl = fragmentYhsAddrl;
    this.fragmentYhsTextnum = fragmentYhsTextnum;
    this.ivBack = ivBack;
    this.llName = llName;
    this.llType = llType;
    this.mediaContainer = mediaContainer;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rb4 = rb4;
    this.rb5 = rb5;
    this.rgType = rgType;
    this.rvFile = rvFile;
    this.tvName = tvName;
    this.tvStartDate = tvStartDate;
    this.tvType = tvType;
    this.uiHeaderStatusBar = uiHeaderStatusBar;
  }

  /**
   * Null is accepted; the concrete binding then gives null text to every view bound to the
   * request.
   */
  public abstract void setReq(@Nullable AddManagerRecordReq req);

  @Nullable
  public AddManagerRecordReq getReq() {
    return mReq;
  }

  public abstract void setListener(@Nullable View.OnClickListener listener);

  @Nullable
  public View.OnClickListener getListener() {
    return mListener;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place the returned root, for
   * example through setContentView.
   */
  @NonNull
  public static ActivityAddManagerRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddManagerRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ActivityAddManagerRecordBinding>inflateInternal(inflater, R.layout.activity_add_manager_record, null, false, _bindingComponent);
  }

  @NonNull
  public static ActivityAddManagerRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the new view is added to root at once; as with LayoutInflater, root
   * must then be non-null.
   */
  @NonNull
  @Deprecated
  public static ActivityAddManagerRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<ActivityAddManagerRecordBinding>inflateInternal(inflater, R.layout.activity_add_manager_record, root, attachToRoot, _bindingComponent);
  }

  /**
   * The view must have been inflated from R.layout.activity_add_manager_record, because the lookup
   * is keyed on that layout id.
   */
  @NonNull
  public static ActivityAddManagerRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAddManagerRecordBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    return (ActivityAddManagerRecordBinding)bind(_bindingComponent, view, R.layout.activity_add_manager_record);
  }
}
