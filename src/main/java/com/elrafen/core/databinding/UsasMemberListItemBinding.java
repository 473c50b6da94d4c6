/*
 * Gives typed access to the three views of the usas_member_list_item layout, a LinearLayout root
 * that holds bottomLine, chkSelect and txtName. inflate passes the root to bind, which fails fast
 * with the name of the first missing id.
 */
package com.elrafen.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.widgets.ODTextView;

public final class UsasMemberListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final CheckBox chkSelect;

  @NonNull
  public final ODTextView txtName;

  /**
   * Private, so instances come only from bind, which has already checked that all three arguments
   * are non-null.
   */
  private UsasMemberListItemBinding(@NonNull LinearLayout rootView, @NonNull View bottomLine,
      @NonNull CheckBox chkSelect, @NonNull ODTextView txtName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.chkSelect = chkSelect;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UsasMemberListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UsasMemberListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so bind receives this item's
    // root rather than parent. The addView below does the attaching.
    View root = inflater.inflate(R.layout.usas_member_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UsasMemberListItemBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.chkSelect;
      CheckBox chkSelect = rootView.findViewById(id);
      if (chkSelect == null) {
        break missingId;
      }

      id = R.id.txtName;
      ODTextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      // bottomLine, chkSelect and txtName must all be found before this cast of the root to
      // LinearLayout is attempted.
      return new UsasMemberListItemBinding((LinearLayout) rootView, bottomLine, chkSelect, txtName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
