/*
 * Binds the message_type_selection layout, rooted in a ConstraintLayout, to typed fields for an
 * avatar, a date-of-birth group with its title and description, email, push and SMS selection
 * items, an SMS group, a progress bar and an included button bar. Callers obtain it through either
 * inflate overload or through bind on an existing root. Both reach bind, which resolves every
 * child in a fixed order and throws on the first one missing. The button bar is the one field that
 * is itself a binding, built from the view found under the bottomButtons ID.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMSimpleCheckSelectionItemView;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;

public final class LayoutMessageTypeSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AvatarIndicatorImageGroupView avatar;

  /**
   * Held as a PartialDlgActionButtons2Binding built by that class's bind from the found view, not
   * as a plain View.
   */
  @NonNull
  public final PartialDlgActionButtons2Binding bottomButtons;

  @NonNull
  public final GMTextView dobDescription;

  @NonNull
  public final RelativeLayout dobGroup;

  @NonNull
  public final GMSimpleCheckSelectionItemView emailSelectionItem;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final GMSimpleCheckSelectionItemView pushSelectionItem;

  @NonNull
  public final GMTextView recipientDOBTitle;

  @NonNull
  public final LinearLayout smsGroup;

  @NonNull
  public final GMSimpleCheckSelectionItemView smsSelectionItem;

  private LayoutMessageTypeSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarIndicatorImageGroupView avatar,
      @NonNull PartialDlgActionButtons2Binding bottomButtons,
      @NonNull GMTextView dobDescription, @NonNull RelativeLayout dobGroup,
      @NonNull GMSimpleCheckSelectionItemView emailSelectionItem,
      @NonNull ProgressBar progressBar,
      @NonNull GMSimpleCheckSelectionItemView pushSelectionItem,
      @NonNull GMTextView recipientDOBTitle, @NonNull LinearLayout smsGroup,
      @NonNull GMSimpleCheckSelectionItemView smsSelectionItem) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.bottomButtons = bottomButtons;
    this.dobDescription = dobDescription;
    this.dobGroup = dobGroup;
    this.emailSelectionItem = emailSelectionItem;
    this.progressBar = progressBar;
    this.pushSelectionItem = pushSelectionItem;
    this.recipientDOBTitle = recipientDOBTitle;
    this.smsGroup = smsGroup;
    this.smsSelectionItem = smsSelectionItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessageTypeSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageTypeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false while passing parent gives the root that parent's layout params;
    // attaching happens afterward, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_message_type_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessageTypeSelectionBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it identifies exactly the child that
    // was not found.
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarIndicatorImageGroupView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bottomButtons;
      // The include's root is first found as a plain View, so a missing ID takes the same break
      // path as the other children.
      View bottomButtons = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtons == null) {
        break missingId;
      }
      // Wrapping happens before the remaining lookups, so any exception thrown by
      // PartialDlgActionButtons2Binding.bind escapes before later children are checked.
      PartialDlgActionButtons2Binding binding_bottomButtons = PartialDlgActionButtons2Binding.bind(bottomButtons);

      id = R.id.dobDescription;
      GMTextView dobDescription = ViewBindings.findChildViewById(rootView, id);
      if (dobDescription == null) {
        break missingId;
      }

      id = R.id.dobGroup;
      RelativeLayout dobGroup = ViewBindings.findChildViewById(rootView, id);
      if (dobGroup == null) {
        break missingId;
      }

      id = R.id.emailSelectionItem;
      GMSimpleCheckSelectionItemView emailSelectionItem = ViewBindings.findChildViewById(rootView, id);
      if (emailSelectionItem == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.pushSelectionItem;
      GMSimpleCheckSelectionItemView pushSelectionItem = ViewBindings.findChildViewById(rootView, id);
      if (pushSelectionItem == null) {
        break missingId;
      }

      id = R.id.recipientDOBTitle;
      GMTextView recipientDOBTitle = ViewBindings.findChildViewById(rootView, id);
      if (recipientDOBTitle == null) {
        break missingId;
      }

      id = R.id.smsGroup;
      LinearLayout smsGroup = ViewBindings.findChildViewById(rootView, id);
      if (smsGroup == null) {
        break missingId;
      }

      id = R.id.smsSelectionItem;
      GMSimpleCheckSelectionItemView smsSelectionItem = ViewBindings.findChildViewById(rootView, id);
      if (smsSelectionItem == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root must be a ConstraintLayout for the
      // cast to hold.
      return new LayoutMessageTypeSelectionBinding((ConstraintLayout) rootView, avatar,
          binding_bottomButtons, dobDescription, dobGroup, emailSelectionItem, progressBar,
          pushSelectionItem, recipientDOBTitle, smsGroup, smsSelectionItem);
    }
    // Example: if dobGroup is absent, id equals R.id.dobGroup when the block exits, and the
    // message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
