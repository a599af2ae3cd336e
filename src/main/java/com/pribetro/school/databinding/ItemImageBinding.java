/*
 * Declares the binding type for the item_image layout, exposing its ResizableImageView and
 * SRelativeLayout as public final fields and holding a URL string as the bindable url. The
 * factories without a component parameter forward DataBindingUtil's default component. The others
 * either inflate item_image through ViewDataBinding.inflateInternal or cast the binding attached
 * to an existing view. ItemImageBindingImpl implements setUrl and loads the URL into the image
 * view.
 */
package com.pribetro.school.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.R;
import com.pribetro.school.media_scan.ResizableImageView;
import com.pribetro.school.media_scan.SRelativeLayout;

public abstract class ItemImageBinding extends ViewDataBinding {
  /**
   * itemMediaImg is the view that the bound URL is loaded into.
   */
  @NonNull
  public final ResizableImageView itemMediaImg;

  /**
   * itemMediaSrl is the root of the layout, index 0 in the views that mapBindings finds.
   */
  @NonNull
  public final SRelativeLayout itemMediaSrl;

  /**
   * mUrl holds whatever setUrl was last given, and it is null before that.
   */
  @Bindable
  protected String mUrl;

  /**
   * The subclass passes the views found by mapBindings: index 1 becomes itemMediaImg and index 0
   * becomes itemMediaSrl.
   */
  protected ItemImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ResizableImageView itemMediaImg, SRelativeLayout itemMediaSrl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemMediaImg = itemMediaImg;
    this.itemMediaSrl = itemMediaSrl;
  }

  public abstract void setUrl(@Nullable String url);

  @Nullable
  public String getUrl() {
    return mUrl;
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the row is added to root; when it is false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ItemImageBinding>inflateInternal(inflater, R.layout.item_image, root, attachToRoot, component);
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned row is detached.
    return ViewDataBinding.<ItemImageBinding>inflateInternal(inflater, R.layout.item_image, null, false, component);
  }

  public static ItemImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemImageBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated item_image layout for this cast to hold.
    return (ItemImageBinding)bind(component, view, R.layout.item_image);
  }
}
