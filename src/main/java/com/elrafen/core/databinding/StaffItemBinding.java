/*
 * Maps the staff_item layout onto final fields: a RelativeLayout root with a divider line, an info
 * panel, an AvatarIndicatorImageGroupView and two GMTextViews. Inflation yields the root, and bind
 * checks the five children in order. It constructs the binding only when all five exist, and
 * otherwise throws a NullPointerException with the resource name of the first missing id.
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
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;

public final class StaffItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  /**
   * Found under the id info_panel rather than an id matching the field name.
   */
  @NonNull
  public final LinearLayout infoPanel;

  @NonNull
  public final AvatarIndicatorImageGroupView staffAvatar;

  @NonNull
  public final GMTextView txtContactType;

  @NonNull
  public final GMTextView txtName;

  private StaffItemBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
      @NonNull LinearLayout infoPanel, @NonNull AvatarIndicatorImageGroupView staffAvatar,
      @NonNull GMTextView txtContactType, @NonNull GMTextView txtName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.infoPanel = infoPanel;
    this.staffAvatar = staffAvatar;
    this.txtContactType = txtContactType;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without parent-generated layout params and left
   * unattached, and the caller adds it to a hierarchy.
   */
  @NonNull
  public static StaffItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StaffItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.staff_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StaffItemBinding bind(@NonNull View rootView) {
    // On a missing view, id is left holding the id of the first view not found.
    int id;
    // For example, if bottomLine and info_panel exist but staffAvatar does not, the search ends at
    // the third lookup with id holding R.id.staffAvatar, and txtContactType and txtName are not
    // searched.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.info_panel;
      LinearLayout infoPanel = ViewBindings.findChildViewById(rootView, id);
      if (infoPanel == null) {
        break missingId;
      }

      id = R.id.staffAvatar;
      AvatarIndicatorImageGroupView staffAvatar = ViewBindings.findChildViewById(rootView, id);
      if (staffAvatar == null) {
        break missingId;
      }

      id = R.id.txtContactType;
      GMTextView txtContactType = ViewBindings.findChildViewById(rootView, id);
      if (txtContactType == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new StaffItemBinding((RelativeLayout) rootView, bottomLine, infoPanel, staffAvatar,
          txtContactType, txtName);
    }
    // Only the missing-view exits reach this line. Because the constructor runs after the last
    // check, no binding with null fields is created.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
