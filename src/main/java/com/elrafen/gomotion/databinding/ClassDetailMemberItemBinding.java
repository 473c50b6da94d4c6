/*
 * Connects the class_detail_member_item layout to typed references for its avatar group and three
 * text views. Both inflate overloads end in bind, and callers holding an already inflated view can
 * call bind directly. bind looks up each required child by ID and builds the holder only when
 * every one is found, so a holder never carries a null view. The root view must be a
 * RelativeLayout, because bind casts it to that type.
 */
package com.elrafen.gomotion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.gomocomponents.widgets.GMTextView;
import com.elrafen.gomotion.R;
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView;

public final class ClassDetailMemberItemBinding implements ViewBinding {
  /**
   * Kept private, and getRoot returns it with the narrower RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AvatarIndicatorImageGroupView swimmerAvatar;

  @NonNull
  public final GMTextView txtAttendances;

  @NonNull
  public final GMTextView txtName;

  @NonNull
  public final GMTextView txtSkills;

  private ClassDetailMemberItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AvatarIndicatorImageGroupView swimmerAvatar, @NonNull GMTextView txtAttendances,
      @NonNull GMTextView txtName, @NonNull GMTextView txtSkills) {
    this.rootView = rootView;
    this.swimmerAvatar = swimmerAvatar;
    this.txtAttendances = txtAttendances;
    this.txtName = txtName;
    this.txtSkills = txtSkills;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassDetailMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassDetailMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes this call return the item root rather than the
    // parent. The root is then added by hand, so passing attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.class_detail_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassDetailMemberItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first ID that was not found.
    missingId: {
      id = R.id.swimmerAvatar;
      AvatarIndicatorImageGroupView swimmerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (swimmerAvatar == null) {
        break missingId;
      }

      id = R.id.txtAttendances;
      GMTextView txtAttendances = ViewBindings.findChildViewById(rootView, id);
      if (txtAttendances == null) {
        break missingId;
      }

      id = R.id.txtName;
      GMTextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtSkills;
      GMTextView txtSkills = ViewBindings.findChildViewById(rootView, id);
      if (txtSkills == null) {
        break missingId;
      }

      return new ClassDetailMemberItemBinding((RelativeLayout) rootView, swimmerAvatar,
          txtAttendances, txtName, txtSkills);
    }
    // Turns the numeric ID into its resource name for the message. The checks run in field order,
    // so if two views are missing only the first one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
