/*
 * Binds a list item layout whose LinearLayout root holds one required checkbox. inflate loads the
 * layout and passes its root to bind, which throws NullPointerException naming the id if the
 * checkbox is absent.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.controls.GMCheckBox;

public final class MemberUsasEditDisabilitiesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GMCheckBox chkSelect;

  @NonNull
  public final LinearLayout container;

  private MemberUsasEditDisabilitiesItemBinding(@NonNull LinearLayout rootView,
      @NonNull GMCheckBox chkSelect, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.chkSelect = chkSelect;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberUsasEditDisabilitiesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MemberUsasEditDisabilitiesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the item root, not the parent; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.member_usas_edit_disabilities_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberUsasEditDisabilitiesItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // chkSelect is searched among the views inside the root, and a view of another class under
      // this id throws ClassCastException at this assignment.
      id = R.id.chkSelect;
      GMCheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
      if (chkSelect == null) {
        break missingId;
      }

      // container is not looked up: it is the root itself, cast again, so container and getRoot
      // return the same object.
      LinearLayout container = (LinearLayout) rootView;

      return new MemberUsasEditDisabilitiesItemBinding((LinearLayout) rootView, chkSelect,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
