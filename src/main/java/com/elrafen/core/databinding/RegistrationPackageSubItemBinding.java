/*
 * Connects the registration_package_sub_item layout to typed fields. inflate builds the tree from
 * that layout and passes its root to bind. bind looks up eight children by id in a fixed order and
 * passes them, with the RelativeLayout root, to the private constructor. If any lookup returns
 * null, bind throws a NullPointerException naming that id instead of returning a binding.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class RegistrationPackageSubItemBinding implements ViewBinding {
  /**
   * Root of the layout and the value getRoot returns; the cast in bind requires a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout btnPdf;

  @NonNull
  public final LinearLayout btnZip;

  @NonNull
  public final ImageView icnPdf;

  @NonNull
  public final ImageView icnZip;

  @NonNull
  public final LinearLayout ltName;

  @NonNull
  public final GMTextView txtDate;

  @NonNull
  public final GMTextView txtName;

  /**
   * Private, so every instance has passed the null checks in bind.
   */
  private RegistrationPackageSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull LinearLayout btnPdf, @NonNull LinearLayout btnZip,
      @NonNull ImageView icnPdf, @NonNull ImageView icnZip, @NonNull LinearLayout ltName,
      @NonNull GMTextView txtDate, @NonNull GMTextView txtName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.btnPdf = btnPdf;
    this.btnZip = btnZip;
    this.icnPdf = icnPdf;
    this.icnZip = icnZip;
    this.ltName = ltName;
    this.txtDate = txtDate;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationPackageSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: if attachToParent is true, parent must not be null, since addView is called on
   * it. The inflater is always told not to attach, so the value it returns is the layout root that
   * bind needs.
   */
  @NonNull
  public static RegistrationPackageSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.registration_package_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are looked up in field order. A layout missing both btnPdf and icnZip therefore reports
   * btnPdf, the earlier one.
   */
  @NonNull
  public static RegistrationPackageSubItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that failed.
    int id;
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.btnPdf;
      // The found view is cast to LinearLayout; a view of another class with this id throws
      // ClassCastException here.
      LinearLayout btnPdf = ViewBindings.findChildViewById(rootView, id);
      if (btnPdf == null) {
        break missingId;
      }

      id = R.id.btnZip;
      LinearLayout btnZip = ViewBindings.findChildViewById(rootView, id);
      if (btnZip == null) {
        break missingId;
      }

      id = R.id.icnPdf;
      ImageView icnPdf = ViewBindings.findChildViewById(rootView, id);
      if (icnPdf == null) {
        break missingId;
      }

      id = R.id.icnZip;
      ImageView icnZip = ViewBindings.findChildViewById(rootView, id);
      if (icnZip == null) {
        break missingId;
      }

      id = R.id.ltName;
      LinearLayout ltName = ViewBindings.findChildViewById(rootView, id);
      if (ltName == null) {
        break missingId;
      }

      id = R.id.txtDate;
      GMTextView txtDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null.
      return new RegistrationPackageSubItemBinding((RelativeLayout) rootView, bottomLine, btnPdf,
          btnZip, icnPdf, icnZip, ltName, txtDate, txtName);
    }
    // Builds the message from the resource name of the missing id. getResourceName throws
    // Resources.NotFoundException if the id is not found in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
