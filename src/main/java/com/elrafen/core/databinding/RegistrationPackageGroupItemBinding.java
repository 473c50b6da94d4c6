/*
 * Connects the registration_package_group_item layout to typed fields. inflate builds the tree and
 * passes its root to bind, which looks up the five named children in a fixed order and wraps them
 * with the RelativeLayout root. The first lookup that returns null ends the chain with a
 * NullPointerException naming that id, so a returned binding always holds every view.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMTextView;

public final class RegistrationPackageGroupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout ltCount;

  @NonNull
  public final LinearLayout ltTitle;

  @NonNull
  public final View separator;

  @NonNull
  public final GMTextView txtCount;

  @NonNull
  public final GMTextView txtTitle;

  /**
   * Private; only bind creates instances, after each argument has been checked for null.
   */
  private RegistrationPackageGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout ltCount, @NonNull LinearLayout ltTitle, @NonNull View separator,
      @NonNull GMTextView txtCount, @NonNull GMTextView txtTitle) {
    this.rootView = rootView;
    this.ltCount = ltCount;
    this.ltTitle = ltTitle;
    this.separator = separator;
    this.txtCount = txtCount;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationPackageGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent. Inflating with attach set to false keeps the
   * returned view as the layout root, which is what bind expects; addView then attaches it when
   * asked.
   */
  @NonNull
  public static RegistrationPackageGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.registration_package_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout and each child must match its field's type, otherwise a
   * ClassCastException is thrown.
   */
  @NonNull
  public static RegistrationPackageGroupItemBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error path after the block knows which view was
    // missing.
    int id;
    // A break from any null check skips the constructor call and falls through to the throw.
    missingId: {
      id = R.id.ltCount;
      RelativeLayout ltCount = ViewBindings.findChildViewById(rootView, id);
      if (ltCount == null) {
        break missingId;
      }

      id = R.id.ltTitle;
      LinearLayout ltTitle = ViewBindings.findChildViewById(rootView, id);
      if (ltTitle == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.txtCount;
      GMTextView txtCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      GMTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new RegistrationPackageGroupItemBinding((RelativeLayout) rootView, ltCount, ltTitle,
          separator, txtCount, txtTitle);
    }
    // Example: if ltCount and ltTitle are present but separator is not, the chain breaks with id
    // equal to R.id.separator, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
