/*
 * Declares typed view handles and a single agreement variable for the agreement dialog layout. A
 * concrete subclass decides how that variable is written into the views. Every static inflate and
 * bind overload ends in the data-binding library's inflateInternal or bind with the agreement_dlg
 * layout id. The non-deprecated forms pass the library's default component, while the deprecated
 * forms take a component explicitly, and the result is cast to this type.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrafen.gomocomponents.controls.GMButton;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.entities.Agreement;

public abstract class AgreementDlgBinding extends ViewDataBinding {
  @NonNull
  public final GMButton btnCancel;

  @NonNull
  public final GMButton btnSave;

  @NonNull
  public final GMCheckBox ckAgree;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout llBadge;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout signedPanel;

  @NonNull
  public final GMTextView tvAgreementTitle;

  @NonNull
  public final GMTextView tvDate;

  @NonNull
  public final GMTextView tvSignedBy;

  @NonNull
  public final GMTextView tvTitle;

  @NonNull
  public final View view3;

  @NonNull
  public final WebView wvContent;

  /**
   * The last agreement handed to setAgreement, null until one is set. The concrete setter notifies
   * observers under BR.agreement when it changes.
   */
  @Bindable
  protected Agreement mAgreement;

  /**
   * Receives each view already resolved from the inflated layout; _localFieldCount is the number
   * of observable fields the subclass watches, and it is 0 in the subclass shown.
   */
  protected AgreementDlgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GMButton btnCancel, GMButton btnSave, GMCheckBox ckAgree, LinearLayout linearLayout3,
      LinearLayout llAction, LinearLayout llBadge, LinearLayout llContent, ScrollView scrollView,
      LinearLayout signedPanel, GMTextView tvAgreementTitle, GMTextView tvDate,
      GMTextView tvSignedBy, GMTextView tvTitle, View view3, WebView wvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.ckAgree = ckAgree;
    this.linearLayout3 = linearLayout3;
    this.llAction = llAction;
    this.llBadge = llBadge;
    this.llContent = llContent;
    this.scrollView = scrollView;
    this.signedPanel = signedPanel;
    this.tvAgreementTitle = tvAgreementTitle;
    this.tvDate = tvDate;
    this.tvSignedBy = tvSignedBy;
    this.tvTitle = tvTitle;
    this.view3 = view3;
    this.wvContent = wvContent;
  }

  /**
   * The implementation stores the value, sets the agreement dirty bit and requests a rebind.
   * Passing null clears the texts and returns the visibilities to their defaults on the next pass.
   */
  public abstract void setAgreement(@Nullable Agreement agreement);

  @Nullable
  public Agreement getAgreement() {
    // Returns the stored value as is, with no copy or fallback.
    return mAgreement;
  }

  @NonNull
  public static AgreementDlgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component registered through DataBindingUtil. root and attachToRoot behave
    // as in LayoutInflater.inflate: with attachToRoot false, root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AgreementDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AgreementDlgBinding>inflateInternal(inflater, R.layout.agreement_dlg, root, attachToRoot, component);
  }

  @NonNull
  public static AgreementDlgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the dialog root gets no layout params derived from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AgreementDlgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AgreementDlgBinding>inflateInternal(inflater, R.layout.agreement_dlg, null, false, component);
  }

  public static AgreementDlgBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from agreement_dlg, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AgreementDlgBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's bind result is cast to this type.
    return (AgreementDlgBinding)bind(component, view, R.layout.agreement_dlg);
  }
}
