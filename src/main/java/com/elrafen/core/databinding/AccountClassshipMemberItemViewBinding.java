/*
 * Binds the views of the account_classship_member_item_view layout to typed fields so callers
 * avoid repeated findViewById calls. Either inflate overload builds the view tree from the layout
 * resource and hands its root to bind. bind looks up five children by id and builds the binding
 * only when all of them are present. The single-argument inflate delegates with no parent and no
 * attachment. Fields are set once in the private constructor and never change, so a binding stays
 * tied to the one tree it was built from.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.AvatarImageGroupView;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class AccountClassshipMemberItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icnClass;

  @NonNull
  public final AvatarImageGroupView imgView;

  @NonNull
  public final ODTextView vPersonName;

  @NonNull
  public final ODTextView vSubtitle;

  private AccountClassshipMemberItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull View divider, @NonNull ImageView icnClass, @NonNull AvatarImageGroupView imgView,
      @NonNull ODTextView vPersonName, @NonNull ODTextView vSubtitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.icnClass = icnClass;
    this.imgView = imgView;
    this.vPersonName = vPersonName;
    this.vSubtitle = vSubtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountClassshipMemberItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountClassshipMemberItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent, when given, only supplies layout parameters for
    // the root, and attachment is done by hand below so bind always receives the layout root
    // itself.
    View root = inflater.inflate(R.layout.account_classship_member_item_view, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountClassshipMemberItemViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icnClass;
      ImageView icnClass = ViewBindings.findChildViewById(rootView, id);
      if (icnClass == null) {
        break missingId;
      }

      id = R.id.imgView;
      AvatarImageGroupView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.vPersonName;
      ODTextView vPersonName = ViewBindings.findChildViewById(rootView, id);
      if (vPersonName == null) {
        break missingId;
      }

      id = R.id.vSubtitle;
      ODTextView vSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (vSubtitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Another root type fails with
      // ClassCastException, and only after all five lookups succeed.
      return new AccountClassshipMemberItemViewBinding((RelativeLayout) rootView, divider, icnClass,
          imgView, vPersonName, vSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
