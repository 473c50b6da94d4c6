/*
 * Declares typed handles and a single agreement variable for one agreement list row, with a
 * concrete subclass writing the agreement into the views. Every inflate and bind overload resolves
 * against the agreement_item layout. The non-deprecated forms use the library's default binding
 * component, and the deprecated forms take one explicitly.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.entities.Agreement;

public abstract class AgreementItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout ctlContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final GMTextView tvLocation;

  @NonNull
  public final GMTextView tvName;

  @NonNull
  public final GMTextView tvStatus;

  @NonNull
  public final GMTextView tvTime;

  @NonNull
  public final View view;

  @NonNull
  public final View view2;

  /**
   * Holds the last agreement set for this row, null until setAgreement runs; getAgreement returns
   * it unchanged.
   */
  @Bindable
  protected Agreement mAgreement;

  /**
   * The views arrive already found in the inflated layout; in the subclass shown, ctlContainer
   * comes from slot 0, the layout root.
   */
  protected AgreementItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout ctlContainer, View divider, ImageView imageView2, GMTextView tvLocation,
      GMTextView tvName, GMTextView tvStatus, GMTextView tvTime, View view, View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctlContainer = ctlContainer;
    this.divider = divider;
    this.imageView2 = imageView2;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.view = view;
    this.view2 = view2;
  }

  /**
   * Replacing the agreement here is what refreshes the row's texts, status color and visibility on
   * the next rebind.
   */
  public abstract void setAgreement(@Nullable Agreement agreement);

  @Nullable
  public Agreement getAgreement() {
    return mAgreement;
  }

  @NonNull
  public static AgreementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root still supplies layout params but the row is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AgreementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AgreementItemBinding>inflateInternal(inflater, R.layout.agreement_item, root, attachToRoot, component);
  }

  @NonNull
  public static AgreementItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row root gets no layout params derived from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AgreementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AgreementItemBinding>inflateInternal(inflater, R.layout.agreement_item, null, false, component);
  }

  public static AgreementItemBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from agreement_item, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AgreementItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind result is cast to this type.
    return (AgreementItemBinding)bind(component, view, R.layout.agreement_item);
  }
}
