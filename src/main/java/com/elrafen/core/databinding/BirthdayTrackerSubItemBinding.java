/*
 * Binds the birthday_tracker_sub_item layout, a RelativeLayout row with a checkbox, an avatar
 * group view, and name and description texts. bind resolves four children by id in order and
 * throws a NullPointerException naming the first absent one; inflate builds the view tree and
 * delegates to bind.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;
import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;

public final class BirthdayTrackerSubItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GMCheckBox chkSelect;

  /**
   * Refers to the same object as the root returned by getRoot, not to a separate child view.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final AvatarIndicatorImageGroupView swimmerAvatar;

  @NonNull
  public final GMTextView txtDescription;

  @NonNull
  public final GMTextView txtName;

  private BirthdayTrackerSubItemBinding(@NonNull RelativeLayout rootView,
      @NonNull GMCheckBox chkSelect, @NonNull RelativeLayout container,
      @NonNull AvatarIndicatorImageGroupView swimmerAvatar, @NonNull GMTextView txtDescription,
      @NonNull GMTextView txtName) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.container = container;
    this.swimmerAvatar = swimmerAvatar;
    this.txtDescription = txtDescription;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BirthdayTrackerSubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirthdayTrackerSubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the row itself; attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.birthday_tracker_sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthdayTrackerSubItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chkSelect;
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      // The container is the root view itself, which findChildViewById would not return because it
      // searches only descendants, so it is taken by cast; id is not updated because this step
      // cannot fail with a missing view.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.swimmerAvatar;
      AvatarIndicatorImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      GMTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new BirthdayTrackerSubItemBinding((RelativeLayout) rootView, chkSelect, container,
          swimmerAvatar, txtDescription, txtName);
    }
    // Reached only through a break, when id still holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
